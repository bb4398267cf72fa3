/*
 * Collects the addresses, extension, ISDN numbers and speeds for one video call, plus a vector of
 * Integer call types derived from them. Setters ignore null or empty input and store trimmed
 * values. The IP, extension, SIP and first-ISDN setters can also record call types through
 * addCallType. Only setExtension tries type 4, so IP or ISDN data must be set before it for that
 * type to be recorded.
 */
package rallavex.conference;

import rallavex.util.PVector;

public class VideoCallInfo {

	// some private constants
	private static final int MAX_ISDN_NUMBERS = 2;

	// call type specifiers as a vector
	private PVector m_callTypes = null;

	// various call specifiers
	private String m_strIPAddress = null;
	private String m_strExtension = null;
	private String m_strIPSpeed = null;

	private String m_strSIPAddress = null;
	private String m_strSIPSpeed = null;

	/**
	 * Index 0 is read as number A and index 1 as number B; it stays null until setISDNNumberA
	 * creates it, with MAX_ISDN_NUMBERS used only as the initial size.
	 */
	private PVector m_strISDNNumbers = null;
	private String m_strISDNSpeed = null;

	public VideoCallInfo() {
		m_callTypes = new PVector();
	}

	// call type specifiers
	public PVector getCallTypes() {
		// Returns the field itself, so a caller's changes to the vector show up in this object.
		return m_callTypes;
	}
		
	// add the call type unless it is already present
	public void setSpecifiedCallType(int callType) {
		// Unlike addCallType, this records any type, including 4, without checking the extension
		// or IP/ISDN data; duplicates are still skipped.
		if(m_callTypes != null) {
			boolean bAdd = true;

			// don't add dup types
			for(int i=0; i<m_callTypes.size(); i++) {
				if(((Integer)m_callTypes.get(i)).intValue() == callType)
				{
					bAdd = false;
					break;
				}
			}
			
			if(bAdd) {
				m_callTypes.add(new Integer(callType));
			}
		}
	}
	
	// set call types based on IP and ISDN info set so far
	private void addCallType(int callType) {
		if(m_callTypes != null) {
			boolean bAdd = true;
			
			if(callType == 4) {
				// needs an extension plus IP or ISDN data
				if((m_strExtension == null) || (m_strExtension.length() <= 0)) {
					bAdd = false;
				} else if(((m_strIPAddress == null) || (m_strIPAddress.length() == 0)) &&
						  ((getISDNNumberA() == null) || (getISDNNumberA().length() == 0))) {
					bAdd = false;
				}
			}
			
			if(bAdd) {
				// don't add duplicates
				for(int i=0; i<m_callTypes.size(); i++) {
					if(((Integer)m_callTypes.get(i)).intValue() == callType)	{
						bAdd = false;
						break;
					}
				}
			}
			
			if(bAdd) {
				m_callTypes.add(new Integer(callType));
			}
		}
	}

	// call specifiers
	public String getIPAddress() {
		return m_strIPAddress;
	}
	
	public void setIPAddress(String newIPAddress, boolean addCallType) {
		if((newIPAddress != null) && (newIPAddress.length() > 0)) {
			// Whitespace-only input passes the length test and is stored as an empty string.
			m_strIPAddress = newIPAddress.trim();
			
			if(addCallType)
				addCallType(0);
		}
	}

	public String getExtension() {
		return m_strExtension;
	}
	
	public void setExtension(String newExtension, boolean addCallType) {
		if((newExtension != null) && (newExtension.length() > 0)) {
			m_strExtension = newExtension.trim();
			
			// No later setter retries type 4, so it is added only if IP or ISDN data is already
			// present.
			if(addCallType) {
				addCallType(0);
				// check if with extension, then have IP/ISDN info
				addCallType(4);
			}
		}
	}

	public String getIPSpeed() {
		return m_strIPSpeed;
	}
	
	public void setIPSpeed(String newIPSpeed) {
		if((newIPSpeed != null) && (newIPSpeed.length() > 0)) {
			m_strIPSpeed = newIPSpeed.trim();
		}
	}

	public String getSIPAddress() {
		return m_strSIPAddress;
	}
	
	public void setSIPAddress(String newSIPAddress, boolean addCallType) {
		if((newSIPAddress != null) && (newSIPAddress.length() > 0)) {
			m_strSIPAddress = newSIPAddress.trim();
			
			if(addCallType)
				addCallType(1);
		}
	}

	public String getSIPSpeed() {
		return m_strSIPSpeed;
	}
	
	public void setSIPSpeed(String newSIPSpeed) {
		if((newSIPSpeed != null) && (newSIPSpeed.length() > 0)) {
			m_strSIPSpeed = newSIPSpeed.trim();
		}
	}
	
	public PVector getISDNNumbers() {
		return m_strISDNNumbers;
	}

	public String getISDNNumberA() {
		if(m_strISDNNumbers != null) {
			String temp = (String)m_strISDNNumbers.get(0);
			return temp.trim();
		}
		
		return null;
	}
	
	// adds the first ISDN number (an empty string if none is given)
	// and optionally sets the matching call types
	public void setISDNNumberA(String newISDNNumber, boolean addCallType) {
		if(m_strISDNNumbers == null)
			m_strISDNNumbers = new PVector(MAX_ISDN_NUMBERS);
		// A null or empty number still appends an empty entry and, when asked, records type 3, so
		// a later non-empty number lands at index 1 and getISDNNumberA stays empty.
		if((newISDNNumber == null) || (newISDNNumber.length() == 0)) {
			m_strISDNNumbers.add("");
			
			if(addCallType)
				addCallType(3);
		} else if(!m_strISDNNumbers.contains(newISDNNumber)) {
			// Repeats are skipped: calling twice with "5551234" keeps one entry and records types
			// 2 and 5 once.
			m_strISDNNumbers.add(newISDNNumber.trim());
			
			if(addCallType) {
				addCallType(2);
				addCallType(5);
			}
		}
	}

	public String getISDNNumberB() {
		if((m_strISDNNumbers != null) && (m_strISDNNumbers.size() > 1)) {
			String temp = (String)m_strISDNNumbers.get(1);
			return temp.trim();
		}
		
		return null;
	}
	
	// we should only set this field if the A field has been set first
	public void setISDNNumberB(String newISDNNumber) {
		if(newISDNNumber != null) {
			// Unlike the other setters this accepts an empty string, and it appends at the next
			// free index, so getISDNNumberB sees the value only when it lands at index 1.
			m_strISDNNumbers.add(newISDNNumber.trim());
		}
	}

	public String getISDNSpeed() {
		return m_strISDNSpeed;
	}
	
	public void setISDNSpeed(String newISDNSpeed) {
		if((newISDNSpeed != null) && (newISDNSpeed.length() > 0)) {
			m_strISDNSpeed = newISDNSpeed.trim();
		}
	}
	
	public String toString() {
		String comma = ",";

		// Unset fields print as null inside their brackets, while an unset ISDN vector prints as
		// empty brackets.
		String rc = "< " +
					"ISDNNumbers = [" + (m_strISDNNumbers != null ? m_strISDNNumbers.toString() : "") + "]" + comma + " " + 
					"ISDNSpeed = [" + m_strISDNSpeed + "]" + comma + " " + 
					"IPAddress = [" + m_strIPAddress + "]" + comma + " " + 
					"Extension = [" + m_strExtension + "]" + comma + " " + 
					"IPSpeed = [" + m_strIPSpeed + "]" + comma + " " + 
					"SIPAddress [= " + m_strSIPAddress + "]" + comma + " " + 
					"SIPSpeed = [" + m_strSIPSpeed + "]" + " >";
		
		return rc;
	}
}
