package rallavex.directory;

import rallavex.constants.GatekeeperStatus;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Setters store null for null or empty input, and getters turn null into "", so the text getters
 * never return null. Indexed fields have INFO_SIZE slots, so an index other than 0 or 1 throws
 * ArrayIndexOutOfBoundsException.
 */
public class EntryInfo
{    
	private static final boolean      DEBUG_OUTPUT = false;
	protected String m_e164Number     = null;
	protected String m_ipAddress      = null;
	protected String m_h323URL        = null;
	protected String[] m_ipExtensions = null;
	protected String   m_ipSpeed		= null;
	
	protected String[] m_sipAddresses = null;
	protected String[] m_sipSpeeds	  = null;
	
	protected String m_isdnCountryCode = null;
	protected String m_isdnAreaCode    = null;
	
	protected String[] m_isdnNumbers    = null;
	protected String m_isdnSpeed	   = null;
	protected String m_isdnExtension   = null;
	
	
	protected String   m_email          = null;

	protected String[] m_nicSlotNumbers = null;
	
	protected String m_globalServerAddress = null;
	protected String m_globalDeviceId = null;

	protected String m_commURIServerAddress = null;
	protected String m_commURIServerPort = null;
	protected String m_commURIBaseDN = null;
	protected String m_commURIFilter = null;
    protected String m_h350OwnerUniqueId = null;

	protected String   m_phoneCountryCode = null;
	protected String   m_phoneAreaCode    = null;
	protected String m_phoneNumber = null;
	protected String m_mobileNumber = null;

    // determines the number of elements in the infor array for example ipExtension and sipAddress
    protected static final int INFO_SIZE = 2;


	/*
	** E.164
	** As set by the user.
	** Has no format.
	*/
	public String getE164()
	{
		if (m_e164Number != null)
			return m_e164Number;
        return "";
	}

	/**
	 * Unlike the ISDN, phone and address setters, this stores the value untrimmed.
	 */
	public void setE164(String e164)
	{ 
		if ((e164 != null) && (e164.length() > 0))
			m_e164Number = e164;
		else
			m_e164Number = null;
	}

	/*
	** IP Address
	** When a gatekeeper is detected and an E.164 number is set,
	** the E.164 number is returned instead.
	*/
    public String getIPAddress()
	{
		// With a gatekeeper detected, a non-empty E.164 number takes precedence over the stored IP
		// address. The stored IP address itself is not changed.
		String e164 = m_e164Number;
		String address = m_ipAddress;
		if (GatekeeperStatus.isGatekeeperDetected() && (e164 != null) && 
        (e164.length() > 0))
		{
			address = e164;
		}
        if (address == null)
            return "";
        return address;        
	}

	public void setIPAddress(String ipAddr)
	{
		if ((ipAddr != null) && (ipAddr.length() > 0))
			m_ipAddress = ipAddr;
		else
			m_ipAddress = null;
	}

	/*
	** H.323 URL
	** As set by the user.
	** Has no format.
	*/
	public String getH323URL()
	{
		if (m_h323URL != null)
			return m_h323URL;
		return "";
	}

	public void setH323URL(String h323URL)
	{
		if ((h323URL != null) && (h323URL.length() > 0))
			m_h323URL = h323URL;
		else
			m_h323URL = null;
	}

	/*
	** IP Extension
	*/
	//To return the IP Extension value given the index, which can be 0 or 1, that is the first 
    //value and the second value respectively
	public String getIPExtension(int index)
	{
		if ((m_ipExtensions != null) && (m_ipExtensions[index]) != null)
			return m_ipExtensions[index];
		return "";
	}
	
	//To set values for the IP extension, given the index, which can be 0 or 1, 
    //that is first or second value respectively
	public void setIPExtension(int index, String ipExtension)
	{
		// The array is created on the first set with both slots null. The slot that was not set
		// reads back as "".
		if (m_ipExtensions == null)
		  m_ipExtensions = new String[INFO_SIZE];
		
		if ((ipExtension != null) && (ipExtension.length() > 0))
			m_ipExtensions[index] = ipExtension;
		else
		{
		  m_ipExtensions[index] = null;
		}
	}

	/*
	** IP Speed
	** Example: "384"
	** Has no format.
	*/
	public String getIPSpeed()
	{
		if (m_ipSpeed != null)
			return DirectoryServiceManager.getInstance().getIPSpeed(m_ipSpeed);
		return "";
	}

	public void setIPSpeed(String ipSpeed)
	{
		if ((ipSpeed != null) && (ipSpeed.length() > 0))
			m_ipSpeed = ipSpeed;
		else
			m_ipSpeed = null;
	}

	/*
	** SIP Address
	*/
	//To return the SIP Address given the index, which can be 0 or 1, that is 
    //the first value and the second value respectively
	public String getSIPAddress(int index)
	{
		if ((m_sipAddresses != null) && (m_sipAddresses[index] != null))
			return m_sipAddresses[index];
		return "";
	}

	//To set the SIP Address given the index, which can be 0 or 1, that is the
    // first value or the second value respectively
	public void setSIPAddress(int index, String sipAddr)
	{
		if (m_sipAddresses == null)
		  m_sipAddresses = new String[INFO_SIZE];
		
		if ((sipAddr != null) && (sipAddr.length() > 0))
		{
			// Strip off "sip:" schema if present.
			if (sipAddr.startsWith("sip:"))
				sipAddr = sipAddr.substring(4, sipAddr.length());
			m_sipAddresses[index] = sipAddr;
		}
		else
		{
		  m_sipAddresses[index] = null;
		}
	}

	/*
	** SIP IP Speed
	** Example: "384"
	** Has no format.
	*/
	//To return the SIP speed given the index, which can be 0 or 1, that is the 
    //first value and the second value respectively
	public String getSIPSpeed(int index)
	{
		if ((m_sipSpeeds != null) && (m_sipSpeeds[index] != null))
			return DirectoryServiceManager.getInstance().getIPSpeed(m_sipSpeeds[index]);
		return "";
	}

	//To set the SIP speed given the index, which can be 0 or 1, that is the first 
    //value or the second value respectively
	public void setSIPSpeed(int index, String sipSpeed)
	{
		if (m_sipSpeeds == null)
		  m_sipSpeeds = new String[INFO_SIZE];
		
		if ((sipSpeed != null) && (sipSpeed.length() > 0))
			m_sipSpeeds[index] = sipSpeed;
		else
		{
		  m_sipSpeeds[index] = null;
		}
	}

	/*
	** ISDN Country Code
	*/
	public String getISDNCountryCode()
	{
		if (m_isdnCountryCode != null)
		{
			/*
			** Without an area code the country code is returned
			** with the international access code prepended.
			*/
			if ((m_isdnAreaCode == null) ||(m_isdnAreaCode.length() == 0))
				return (DirectoryDialing.getInstance().appendInternationalAccessCode(m_isdnCountryCode));
			else return m_isdnCountryCode;

		}
		else
		{
			/*
			** No country code is stored.  If an ISDN service is configured
			** and the system country code is "1", return "1" when an area
			** code is set and the country code should always be used.
			*/
			DirectoryService ds = 
			DirectoryServiceManager.getInstance().getService(1);
			if (ds != null)
			{
				String countryCode = DirectoryServiceManager.getInstance().getCountryCode();
				if ((countryCode != null) && (countryCode.equals("1")))
				{
					if ((m_isdnAreaCode != null) && (m_isdnAreaCode.length() > 0))
					{
						if (DirectoryServiceManager.getInstance().isAlwaysUseCntryCodeForUSA())
							return "1";
					}
				}
			}
		}
		return "";
	}

	public void setISDNCountryCode(String isdnCountryCode)
	{
		// An empty country code is stored as null.
		if ((isdnCountryCode != null) && (isdnCountryCode.length() > 0))
			m_isdnCountryCode = isdnCountryCode.trim();
		else
			m_isdnCountryCode = null;
	}


	/*
	** ISDN Area Code
	*/
	public String getISDNAreaCode()
	{
		if (m_isdnAreaCode != null)
			return m_isdnAreaCode;
		return "";
	}

	public void setISDNAreaCode(String isdnAreaCode)
	{
		if ((isdnAreaCode != null) && (isdnAreaCode.length() > 0))
			m_isdnAreaCode = isdnAreaCode.trim();
		else
			m_isdnAreaCode = null;
	}

	/*
	** ISDN Number
	*/
	//To return the ISDN number given the index, which can 0 or 1, that is the 
    //first value and the second value respectively
	public String getISDNNumber(int index)
	{
		if ((m_isdnNumbers != null) && (m_isdnNumbers[index] != null))
			return m_isdnNumbers[index];
		return "";
	}

	//To set the ISDN number given the index, which can be 0 or 1, that is the 
    //first value and the second value respectively
	public void setISDNNumber(int index, String isdnNumber)
	{
		if (m_isdnNumbers == null)
		  m_isdnNumbers = new String[INFO_SIZE];
		
		// The H.320 check runs on the raw input before trimming and formatting. A number that
		// fails it clears this slot only.
		if ((isdnNumber != null) && (isdnNumber.length() > 0) && (BigBadMama.isValidH320Number(isdnNumber)))
		{
		  // Trimming must come before formatNumber, which turns spaces into '.' separators.
		  // Otherwise a leading or trailing space would add an empty part and change how the
		  // number is split.
		  isdnNumber = isdnNumber.trim();
		  isdnNumber = formatNumber(isdnNumber);
		  splitNumber(ISDN, index, isdnNumber);
		  
		}
		else
		{
		  m_isdnNumbers[index] = null;
		}
	}

	/*
	** ISDN Extension
	*/
    //Given the index pertaining to which value, which can be 0 or 1, is 
    // the first value and the second value, respectively
	public String getISDNExtension(int index)
	{
		// A stored ISDN extension is returned for every index. Only when it is unset does this
		// fall back to the IP extension at the given index.
		if (m_isdnExtension != null)
			return m_isdnExtension;
        //check if the array of the extenstions is not null
		else if (m_ipExtensions != null && m_ipExtensions[index] != null)
		   return m_ipExtensions[index];
			
		return "";
	}

	//To set the value of the ISDN Extension
	public void setISDNExtension(String isdnExtension)
	{
		if (isdnExtension != null && isdnExtension.length()>0)
			m_isdnExtension = isdnExtension.trim();
		else
			m_isdnExtension = null;
	}

	/*
	** ISDN Speed
	*/
	public String getISDNSpeed()
	{
		if (m_isdnSpeed != null)
			return DirectoryServiceManager.getInstance().getISDNSpeed(m_isdnSpeed,m_isdnCountryCode);
		return "";
	}

	public void setISDNSpeed(String isdnSpeed)
	{
		if ((isdnSpeed != null) && (isdnSpeed.length() > 0))
			m_isdnSpeed = isdnSpeed.trim();
		else
			m_isdnSpeed = null;
	}

	/*
	** Email
	*/
	public String getEmail()
	{
		if (m_email != null)
			return m_email;
		return "";
	}

	public void setEmail(String email)
	{
		if ((email != null) && (email.length() > 0))
			m_email = email.trim();
		else
			m_email = null;
	}

	/*
	** NIC Slot Number
	*/
	//To return the NIC slot value given the index, which can be 0 or 1, that is the first 
	//value and the second value respectively
	public String getNICSlotNumber(int index)
	{
		if ((m_nicSlotNumbers != null) && (m_nicSlotNumbers[index] != null))
			return m_nicSlotNumbers[index];
		return "";
	}

	//To set the NIC slot value given an index, which can be 0 or 1, that is the first value 
    //or the second respectively
	public void setNICSlotNumber(int index, String slotNumber)
	{
		if (m_nicSlotNumbers == null)
		  m_nicSlotNumbers = new String[INFO_SIZE];
		
		// Only "0" or "1" is kept. Any other value clears the slot.
		if (("0".equals(slotNumber)) || ("1".equals(slotNumber)))
		{
			m_nicSlotNumbers[index] = slotNumber;
		}
		else
		{
			m_nicSlotNumbers[index] = null;
		}
	}
	
    /**
     * Get the network prefix for this entry.
     */
    public String getNetworkPrefix()
    {
        return ("");
    }
    
    /**
     * Get the owner unique id for an entry in the global directory that
     * was obtained via H.350.
     *
     * @return - the owner unique id of the entry, or an empty string
     * if none is set.
     */
    public String getH350OwnerUniqueId()
    {
        // An empty id is treated the same as an unset one.
        if ((m_h350OwnerUniqueId != null) && (m_h350OwnerUniqueId.length() > 0))
            return m_h350OwnerUniqueId;
        return "";
    }
    
 	/**
     * Set the owner unique id for an entry in the global directory that
     * was obtained via H.350.
	 */
    public void setH350OwnerUniqueId(String h350OwnerUniqueId)
    {
        if ((h350OwnerUniqueId != null) && (h350OwnerUniqueId.length() > 0))
            m_h350OwnerUniqueId = h350OwnerUniqueId.trim();
        else
            m_h350OwnerUniqueId = null;
    }
    
    public String getGlobalDeviceId()
    {
        if (m_globalDeviceId != null && m_globalDeviceId.length()>0)
            return m_globalDeviceId;
        else
            return "";
    }
    
    public void setGlobalDeviceUniqueId(String globalUniqueId)
    {
        if (globalUniqueId != null && globalUniqueId.length() > 0)
            m_globalDeviceId = globalUniqueId.trim();
        else
            m_globalDeviceId = null;
    }
    
    public String getGlobalServerAddress()
    {
        if (m_globalServerAddress != null)
            return m_globalServerAddress;
        else
            return "";
    }
    
    public void setGlobalServerAddress(String globalServerAddress)
    {
        if (globalServerAddress != null && globalServerAddress.length() > 0)
            m_globalServerAddress = globalServerAddress.trim();
        else
            m_globalServerAddress = null;
    }
       
    public String getCommURIServerPort()
    {
        if (m_commURIServerPort != null)
            return m_commURIServerPort;
        else
            return "";
    }

    public void setCommURIServerPort(String h350ServerPort)
    {
        if (h350ServerPort != null && h350ServerPort.length() > 0)
            m_commURIServerPort = h350ServerPort.trim();
        else
            m_commURIServerPort = null;
    }

    public String getCommURIBaseDN()
    {
        if (m_commURIBaseDN != null)
            return m_commURIBaseDN;
        else
            return "";
    }
    
    public void setCommURIBaseDN(String h350BaseDN)
    {
        if (h350BaseDN != null && h350BaseDN.length()>0)
            m_commURIBaseDN = h350BaseDN.trim();
        else
            m_commURIBaseDN = null;
    }

    public String getCommURIFilter()
    {
        if (m_commURIFilter != null && m_commURIFilter.length() > 0)
            return m_commURIFilter;
        else
            return "";
    }
    
    public void setCommURIFilter(String h350Filter)
    {
        if (h350Filter != null && h350Filter.length()>0)
            m_commURIFilter = h350Filter.trim();
        else
            m_commURIFilter = null;
    }
    
    public void setCommURIFilter(PVector filters)
    {
        if (filters != null && filters.size()>0)
        {
            // Builds an LDAP OR filter from the first two elements. For example, "(a=1)" and
            // "(b=2)" give "(|(a=1)(b=2))".
            m_commURIFilter = (filters.size() == 1) ? (String)filters.get(0) :
            "(|" + (String)filters.get(0) + (String)filters.get(1) + ")";
        }
        else
        {
            m_commURIFilter = null;
        }
    }
	
	/*
	** Phone Country Code
	*/
	public String getPhoneCountryCode()
	{
		if (m_phoneCountryCode != null)
			return m_phoneCountryCode;
		return "";
	}

	public void setPhoneCountryCode(String phoneCountryCode)
	{
		if ((phoneCountryCode != null) && (phoneCountryCode.length() > 0))
			m_phoneCountryCode = phoneCountryCode.trim();
		else
			m_phoneCountryCode = null;
	}
	/*
	** Phone Area Code
	*/
	public String getPhoneAreaCode()
	{
		if (m_phoneAreaCode != null)
			return m_phoneAreaCode;
		return "";
	}

	public void setPhoneAreaCode(String phoneAreaCode)
	{
		if ((phoneAreaCode != null) && (phoneAreaCode.length() > 0))
			m_phoneAreaCode = phoneAreaCode.trim();
		else
			m_phoneAreaCode = null;
	}
 
	/*
	** Phone Number field that contains the full phone number
	*/
	public String getPOTS()
	{
		// POTS is the same field as the phone number, and both accessors share its formatting and
		// splitting.
		return getPhoneNumber();
	}

	public void setPOTS(String phoneNumber)
	{
		setPhoneNumber(phoneNumber);
	}
	
	/*
	** Phone Number field that contains the broken down phone number
	*/
	public String getPhoneNumber()
	{
		if (m_phoneNumber != null)
			return m_phoneNumber;
		return "";
	}

    /*
     ** Stick the phone number into the entry variable here and 
     ** get it later
     */
	public void setPhoneNumber(String phoneNumber)
	{
		if ((phoneNumber != null) && (phoneNumber.length() > 0))
		{
		  phoneNumber = phoneNumber.trim();
			phoneNumber = formatNumber(phoneNumber);
		  // The index is used only for ISDN, so -1 is passed here.
		  splitNumber(POTS, -1, phoneNumber);
			
		}
		else
			m_phoneNumber = null;

	}
  
	
  public void setMobileCountryCode(String cc)
  {}
   
  
  public void setMobileAreaCode(String ac)
  {}
  
   
	/*
	** Phone Mobile Number
	*/
	public String getMobileNumber()
	{
		if (m_mobileNumber != null)
			return m_mobileNumber;
		return "";
	}

	public void setMobileNumber(String mobileNumber)
	{
		if ((mobileNumber != null) && (mobileNumber.length() > 0))
		{
		  mobileNumber = mobileNumber.trim();
			mobileNumber = formatNumber(mobileNumber);
		  splitNumber(MOBILE, -1, mobileNumber);
			
		}
		else
		{
	  	m_mobileNumber = null;
		}
	}
	
	public String[] getIpExtensions()
	{
		// Returns the internal array itself. Changes made by the caller are seen by this entry.
		return m_ipExtensions;
	}
	
	public void setIpExtensions(String[] extensions)
	{
		// Keeps the caller's array by reference, and the indexed accessors use it as is.
		m_ipExtensions = extensions;
	}
	
	// formatNumber(String number)
	// Removes a leading '+' and parentheses, and turns ' ', '+' and '-'
	// into '.' separators
	private String formatNumber(String number)
	{
	  if (number != null && number.length()>0)
	  {
	  	// remove '+' if first character
	  	if (number.charAt(0)=='+')
	  	{ 
	  		// Only a '+' at position 0 is removed. A '+' anywhere else is turned into a '.'
	  		// separator below.
	  		number = number.substring(1,number.length());
	  	}
	  	// drop parentheses, replace other separators with '.'
	  	number = BigBadMama.replaceString(number,"(","");
	  	number = BigBadMama.replaceString(number,")","");
	  	number = BigBadMama.replaceString(number," ",".");
	  	number = BigBadMama.replaceString(number,"+",".");
	  	// Example: "+1 (512) 555-1234" becomes "1.512.555.1234". The leading '+' is removed, the
	  	// parentheses are dropped, and the space and '-' become '.'.
	  	number = BigBadMama.replaceString(number,"-",".");
	  }
	  return number; 
	}  
	
	// splitNumber(int type, int index, String number)
	// Split number up into the corresponding fields
	final static private int ISDN = 0, POTS = 1, MOBILE = 2;
	private void splitNumber(int type, int index, String number)
	{
		if (number != null && number.length()>0)
		{
		  String[] strData = BigBadMama.split(number,'.');
		  if (strData != null && strData.length==3 || strData.length==4)
		  {
		  	// Four parts are merged so that parts 1 and 2 become one area code. For example,
		  	// "1.512.555.1234" gives country "1", area "512555" and number "1234", while three
		  	// parts such as "44.20.79460000" map one to one.
		  	if (strData.length==4)
		  	{
		  		strData[1] += strData[2];
		  		strData[2] = strData[3];
		  		strData[3] = null;
		  	}
			// Only the ISDN case uses the index. It relies on m_isdnNumbers having been created by
			// setISDNNumber.
			switch (type)
        {
          case ISDN:
		  		    // The ISDN country and area codes are shared by both number slots, so
		  		    // splitting the number for index 1 replaces the codes derived from index 0.
		  		    m_isdnCountryCode = strData[0];
		  		    m_isdnAreaCode = strData[1];
		  		    m_isdnNumbers[index] = strData[2];
		  		    break;
		  			case POTS:
		  			  m_phoneCountryCode = strData[0];
		  				m_phoneAreaCode = strData[1];
		  				m_phoneNumber = strData[2];
		  				break;
		  			case MOBILE:
		  				// The country and area parts go through these setters, and only the local
		  				// number is kept in a field of this class.
		  				setMobileCountryCode(strData[0]);
		  				setMobileAreaCode(strData[1]);
		  				m_mobileNumber = strData[2];
		  				break;
		  			default:
        }
      }
      else    	
      { 
      	// put numbers in without splitting if not of format <countryCode>.<areaCode>.<number> 
      	
      	switch (type)
      	{
      		case ISDN:
      			// A number that is not split is stored whole, and any country and area codes
      			// already held are left unchanged.
      			m_isdnNumbers[index] = number;
      			break;
      		case POTS:
      			m_phoneNumber = number;
      			break;
      		case MOBILE:
      		  m_mobileNumber = number;
      		  break;
      		default:
      	}
      }
    }
	}
	
}
