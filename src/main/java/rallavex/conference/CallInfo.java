/*
 * Holds the dialing details of one call: a type code, a list of numbers, a second list of original
 * numbers, an extension, a speed and a PBX-prefix flag. The two builders turn these into dial
 * strings: one adds a scheme prefix chosen by the type, the other joins parts with '#' and '*'.
 * Both use only the first number of the list and wrap any result containing a space in double
 * quotes.
 */
package rallavex.conference;

import rallavex.constants.CallType;
import rallavex.util.PVector;

public class CallInfo
{
	public static final int MAX_NUMBERS =  10;			

	/**
	 * -1 until setCallType is called; -1 matches no case in either builder, so both return an
	 * empty string.
	 */
	private int m_callType = -1;
	private PVector m_strNumbers = null;
	private PVector m_strOriginalNumbers = null;
	private String m_strExtension = null;
	private String m_strSpeed = null;
	private boolean m_bPBXPrefixAdded = false;

	public CallInfo()
	{		
		m_strNumbers = new PVector(CallInfo.MAX_NUMBERS);
		m_strOriginalNumbers = new PVector(CallInfo.MAX_NUMBERS);
	}

	public int getCallType()
	{
		return (m_callType);
	}
	
	public String getCallTypeString()
	{
		return (CallType.asText(m_callType));
	}

	public String getCallTypeStringAsDisplayText()
	{
		return (CallType.asDisplayText(m_callType));
	}
	
	public void setCallType(int callType)
	{
		m_callType = callType;
	}

	public PVector getNumbers()
	{
		return (m_strNumbers);
	}

	/**
	 * Null numbers are skipped; others are appended, so the first number added is the one the
	 * builders dial.
	 */
	public void setNumber(String newNumber)
	{
		if (newNumber != null)
		{
			m_strNumbers.add(newNumber);
		}
	}
	
	public void setOriginalNumber(String orgNumber)
	{
		if (orgNumber != null)
		{
			m_strOriginalNumbers.add(orgNumber);
		}
	}
		
	public PVector getOriginalNumbers()
	{
		return (m_strOriginalNumbers);
	}

	public void setOriginalNumbers(PVector orgNumbers)
	{
		m_strOriginalNumbers = orgNumbers;
	}

	/**
	 * Replaces the whole list. The builders treat a null list as having no numbers.
	 */
	public void setNumbers(PVector newNumber)
	{
		m_strNumbers = newNumber;
	}

	public String getExtension()
	{
		return (m_strExtension);
	}

	public void setExtension(String newExtension)
	{
		m_strExtension = newExtension;;
	}

	public String getSpeed()
	{
		return (m_strSpeed);
	}

	public void setSpeed(String newSpeed)
	{
		m_strSpeed = newSpeed;;
	}
	
	public boolean isPBXPrefixAdded()
	{
		return (m_bPBXPrefixAdded);
	}
	
	public void setPBXPrefixAdded(boolean pbxPrefixAdded)
	{
		m_bPBXPrefixAdded = pbxPrefixAdded;
	}

	/**
	 * Get the server number for SIP. Alwasy need Prefix depending on the call type.
	 * 
	 * @return SIP compatible call string
	 */
	public final String getSIPCODNumber()
	{
		String rc = "";
		
		// Types 0 and 5 give h323:, type 1 gives sip:, type 2 gives h320: plus an optional
		// *extension, and type 4 chooses by what is present. Example: type 2 with number 1234 and
		// extension 56 gives h320:1234*56. With no number but an extension, the result is just
		// *56.
		switch (m_callType)
		{
			case 0:
			case 5:
			{
				if ((m_strNumbers != null) && (m_strNumbers.size() > 0))
					rc = ("h323:" + (String) m_strNumbers.get(0));
			}
			break;
				
			case 1:
			{
				if ((m_strNumbers != null) && (m_strNumbers.size() > 0))
					rc = ("sip:" + (String) m_strNumbers.get(0));
			}
			break;
							
			case 2:
			{
				if ((m_strNumbers != null) && (m_strNumbers.size() > 0))
					rc = ("h320:" + (String) m_strNumbers.get(0));
				
				if ((m_strExtension != null) && (m_strExtension.length() > 0))
					rc += ('*' + m_strExtension);
			}
			break;
							
			case 4:
			{
				// Type 4 uses h323 when exactly one of number and extension is present; a null
				// list also takes this path with the extension. Both present gives
				// h320:number*extension, and neither gives an empty string.
				if ((((m_strNumbers != null) && (m_strNumbers.size() > 0)) &&
					((m_strExtension == null) || (m_strExtension.length() == 0))) ||
					((m_strNumbers == null) || 
					 ((m_strNumbers.size() == 0) && 
					  ((m_strExtension != null) && (m_strExtension.length() > 0)))))
				{
					if ((m_strNumbers != null) && (m_strNumbers.size() > 0))	
						rc = ("h323:" + (String) m_strNumbers.get(0));
					else
						rc = ("h323:" + m_strExtension);
				}
				else if (((m_strNumbers != null) && (m_strNumbers.size() > 0)) &&
						 ((m_strExtension != null) && (m_strExtension.length() > 0)))
				{
					rc = ("h320:" + (String) m_strNumbers.get(0) + '*' + m_strExtension);
				}
			}
			break;
				
			default:			
				break;
		}
		
		// Wrap the result in double quotes if it contains a space

		if ((rc != null) && (rc.indexOf(" ") != -1))
		{
			String orgValue = rc;
			rc = "\"" + orgValue + "\"";			
		}
		
		return (rc);
	}
	
	/**
	 * Get the server number for non-SIP.
	 * 
	 * @return Non-SIP compatible call string
	 */
	public final String getCODNumber(boolean twoBy)
	{
		String rc = "";
		
		switch (m_callType)
		{				
			case 0:
			case 1:
			case 2:
						
				// Types 0 to 2 dial the first number unchanged, or the extension when there is no
				// number.
				if ((m_strNumbers != null) && (m_strNumbers.size() > 0))
					rc = (String) m_strNumbers.get(0);
	
				else if ((m_strExtension != null) && (m_strExtension.length() > 0))
					rc = m_strExtension; 		
				break;
			
			case 4:
			case 5:
			{
				// Example: type 4 with number 1234 and extension 56 gives #1234*56. With no
				// number, the extension alone is used, with neither prefix.
				if ((m_strNumbers != null) && (m_strNumbers.size() > 0))
				{
					rc = "#" + (String) m_strNumbers.get(0);
					
					if ((m_strExtension != null) && (m_strExtension.length() > 0))
						rc += ("*" + m_strExtension);
				}
				else if ((m_strExtension != null) && (m_strExtension.length() > 0))
				{
					rc = m_strExtension;
				}
			}
			break;
							
			default:			
				break;
		}
		
		// Wrap the result in double quotes if it contains a space

		if ((rc != null) && (rc.indexOf(" ") != -1))
		{
			String orgValue = rc;
			rc = "\"" + orgValue + "\"";			
		}
		
		return (rc);
	}

	//--------------------------------------------------------------------------------------------
	/** toString
	 */
	//--------------------------------------------------------------------------------------------
	public String toString()
	{
		String comma = (",");
		String numbers = "";

		// Numbers are joined with no separator, and null fields print as "null", e.g.
		// "<12,null,null,false>".
		for (int i = 0; i < m_strNumbers.size(); i++)
			numbers += (String) m_strNumbers.get(i);
				
		String rc = ("<" + numbers + 
					 comma + m_strExtension + 
					 comma + m_strSpeed + 
					 comma + m_bPBXPrefixAdded + ">");
		return(rc);
	}
	
}
