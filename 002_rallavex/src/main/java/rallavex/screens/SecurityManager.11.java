package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.SecurityHandler;
import rallavex.util.ThreadTimer;

/**
 * Handles all logic on security items
 *
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener
{

    /**
     * The ms refresh rate used for updating the security update checker
     */
    private int m_securityUpdaterRefreshRate = 15000;
    
    /**
     * A flag to indicate if the security updater should be enabled or not
     * (is a password age alarm or an account lockout enabled?)
     */
    private boolean m_securityUpdaterEnabled = false;
    
    /**
     * The ID for which this security manager will use when the update thread timer calls
     */
    private int m_nTimerID = -1;
    
    /**
     * The timer ID marking that no update timer is in use
     */
    private int m_invalidID = -1;

    private static final rallavex.configuration.ConfigurationManager CONFIG_MANAGER = rallavex.configuration.ConfigurationManager.getInstance();
	private static boolean m_bMaxAgeAlarmEnabledRoom = false;
	private static boolean m_bMaxAgeAlarmEnabledMeeting = false;
	private static boolean m_bMaxAgeAlarmEnabledRemote = false;
	private static boolean m_bMaxAgeAlarmEnabledUser0 = false;
	
	private static boolean m_bMinAgeAlarmEnabledRoom = false;
	private static boolean m_bMinAgeAlarmEnabledMeeting = false;
	private static boolean m_bMinAgeAlarmEnabledRemote = false;
	private static boolean m_bMinAgeAlarmEnabledUser0 = false;
	
	private static String m_AgeAlarmStatusRoom = "Off";
	private static String m_AgeAlarmStatusMeeting = "Off";
	private static String m_AgeAlarmStatusRemote = "Off";
	private static String m_AgeAlarmStatusUser0 = "Off";
	
	private static String m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
	private static String m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
	private static String m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
	private static String m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";

	private void reorderPWHistory(String newConfigVal)
	{
	    PVector historyRoom, historyRemote, historyMeeting;
	    
        int tempReuseCount = 0;
        try {
            tempReuseCount = Integer.parseInt(newConfigVal);
        } catch (NumberFormatException e) {
            
        }
        
        //clear all values from history greater than count
        historyRoom = CONFIG_MANAGER.getMultiConfigVar("historyroomsw");
        historyRemote = CONFIG_MANAGER.getMultiConfigVar("historyremotepassword");
        historyMeeting = CONFIG_MANAGER.getMultiConfigVar("historymeetingpassword");
        
        while(historyRoom.size() > tempReuseCount) {
            historyRoom.removeElementAt(0);
        }
        while(historyRemote.size() > tempReuseCount) {
            historyRemote.removeElementAt(0);
        }
        while(historyMeeting.size() > tempReuseCount) {
            historyMeeting.removeElementAt(0);
        }
        
        CONFIG_MANAGER.setMultiConfigVar("historyroomsw",historyRoom);
        CONFIG_MANAGER.setMultiConfigVar("historyremotepassword",historyRemote);
        CONFIG_MANAGER.setMultiConfigVar("historymeetingpassword",historyMeeting);
	}
	
    
	private void doSubscribing() {
        MessageRegistrar er = MessageRegistrar.getInstance();
        er.subscribe(4, 19, this);
	}

	private void doUnsubscribing(){
        MessageRegistrar er = MessageRegistrar.getInstance();
        er.unsubscribe(4, 19, this);
	}
	
	/**
	 * Toggles the security updater timer depending of any enabled
	 * system security features.
	 */
	private void updateSecurityUpdaterThreadTimer()
	{
	    if(getSecurityUpdaterEnabled())
	    {
	        if(getTimerID() == -1)
	        {
	            int newTimerID = ThreadTimer.getInstance().subscribe(this, m_securityUpdaterRefreshRate, true);
	            setTimerID(newTimerID);
	        }
	    }
	    else
	    {
	        setTimerID(m_invalidID);
	    }
	}
	
    /**
     * From ITimerListener
     */
	public boolean update(int nTimerID) {
        boolean bRC = false;
        boolean refreshAlarm = false;
        
        //check the current status of the timer id
        //if this is not marked as false and the id on the thread timer is
        //the same as its id, then update
        synchronized(this)
        {
            refreshAlarm = (getSecurityUpdaterEnabled() && getTimerID() == nTimerID);
        }

        if(refreshAlarm)
        {
			//check the account lockout and the password ages
            validateAccountLockout();
            validateMaxPasswordAge();
            validateMinPasswordAge();
            bRC = true;
        }
        
        return bRC;
    }
	
    /**
     * Retrieves if the security updater is enabeld or not
     * 
     * @return if the security updater is currently enabled or not
     */
    private synchronized boolean getSecurityUpdaterEnabled()
    {
        return m_securityUpdaterEnabled;
    }
    /**
     * Sets if the security updater feature is enabled or not
     * 
     * @param setVal the boolean value to store for the update thread timer feature
     */
    private synchronized void setSecurityUpdaterEnabled(boolean setVal)
    {
        m_securityUpdaterEnabled = setVal;
    }
    
	/**
	 * Gets the current state of the max pw age alarm
	 *
	 * @return		the max pw age alarm status for the given password type, or null if the type is unknown
	 */
	public String getMaxAgeStatus(String tempPWType)
	{
		String bResult = null;
		
		if (tempPWType == null || tempPWType.length() == 0)
			return null;

		if (tempPWType.equals("room"))
			bResult = m_AgeAlarmStatusRoom;
		else if (tempPWType.equals("meeting"))
			bResult = m_AgeAlarmStatusMeeting;
		else if (tempPWType.equals("remote"))
			bResult = m_AgeAlarmStatusRemote;
		else if (tempPWType.equals("user0"))
			bResult = m_AgeAlarmStatusUser0;

		return bResult;
	}
	
	public String getMinAgeStatus(String tempPWType)
	{
		String bResult = null;
		
		if (tempPWType == null || tempPWType.length() == 0)
			return null;

		if (tempPWType.equals("room"))
			bResult = m_MinAgeStatusRoom;
		else if (tempPWType.equals("meeting"))
			bResult = m_MinAgeStatusMeeting;
		else if (tempPWType.equals("remote"))
			bResult = m_MinAgeStatusRemote;
		else if (tempPWType.equals("user0"))
			bResult = m_MinAgeStatusUser0;

		return bResult;
	}
	
	public boolean getPWAgeEnabled(String ageType, String tempPWType)
	{
		boolean bResult = false;
		
		if( ageType==null || ageType.length() == 0 
			|| tempPWType == null || tempPWType.length() == 0)
			return false;
		
		if (ageType.equals("pwminage"))
		{
			if (tempPWType.equals("room"))
				bResult = m_bMinAgeAlarmEnabledRoom;
			else if (tempPWType.equals("meeting"))
				bResult = m_bMinAgeAlarmEnabledMeeting;
			else if (tempPWType.equals("remote"))
				bResult = m_bMinAgeAlarmEnabledRemote;
			else if (tempPWType.equals("user0"))
				bResult = m_bMinAgeAlarmEnabledUser0;
		}
		else if (ageType.equals("pwmaxage"))
		{
			if (tempPWType.equals("room"))
				bResult = m_bMaxAgeAlarmEnabledRoom;
			else if (tempPWType.equals("meeting"))
				bResult = m_bMaxAgeAlarmEnabledMeeting;
			else if (tempPWType.equals("remote"))
				bResult = m_bMaxAgeAlarmEnabledRemote;
			else if (tempPWType.equals("user0"))
				bResult = m_bMaxAgeAlarmEnabledUser0;
		}
		
		return bResult;
	}
	
	/**
	 * Toggles the status of the security update checker from active to non active depending
	 * upon the current state of any security password settings
	 */
	private void toggleSecurityUpdater()
	{
	    String currentLockoutAdmin = CONFIG_MANAGER.getConfigVar("lockoutattemptsadmin");
        String currentLockoutUser0 = CONFIG_MANAGER.getConfigVar("lockoutattemptsuser0");
		
		//check to see if we should turn the updater on or off
		if(m_bMinAgeAlarmEnabledRoom || m_bMinAgeAlarmEnabledMeeting || m_bMinAgeAlarmEnabledRemote || m_bMinAgeAlarmEnabledUser0 || 
		    m_bMaxAgeAlarmEnabledRoom || m_bMaxAgeAlarmEnabledMeeting || m_bMaxAgeAlarmEnabledRemote || m_bMaxAgeAlarmEnabledUser0 ||
           (currentLockoutAdmin == null || currentLockoutAdmin.length() == 0 || !currentLockoutAdmin.equals("Off")) ||
           (currentLockoutUser0 == null || currentLockoutUser0.length() == 0 || !currentLockoutUser0.equals("Off")))
		{
			//turn the updater on unless every setting is off
		    if(!getSecurityUpdaterEnabled())
		        setSecurityUpdaterEnabled(true);
		}
		else
		{
		    //turn the update checker off
		    if(getSecurityUpdaterEnabled())
		        setSecurityUpdaterEnabled(false);
		}
		
		//now check to see if we should add or remove the thread timer
		updateSecurityUpdaterThreadTimer();
	}
	
	public static String getSecurityBannerText() {
	    String bResult = null;
	    StringBuffer customTextBuff = new StringBuffer(640);
        String szMessage = new String();
	
       
		String useCustomText = CONFIG_MANAGER.getConfigVar("enablesecuritybanner");
        if (useCustomText.equalsIgnoreCase("Custom")) {
            String customText = CONFIG_MANAGER.getConfigVar("customsecuritytext");
            String customText2 = CONFIG_MANAGER.getConfigVar("customsecuritytext2");
            String customText3 = CONFIG_MANAGER.getConfigVar("customsecuritytext3");
            String customText4 = CONFIG_MANAGER.getConfigVar("customsecuritytext4");
            String customText5 = CONFIG_MANAGER.getConfigVar("customsecuritytext5");
            String customText6 = CONFIG_MANAGER.getConfigVar("customsecuritytext6");
            String customText7 = CONFIG_MANAGER.getConfigVar("customsecuritytext7");
            String customText8 = CONFIG_MANAGER.getConfigVar("customsecuritytext8");
            String customText9 = CONFIG_MANAGER.getConfigVar("customsecuritytext9");
            String customText10 = CONFIG_MANAGER.getConfigVar("customsecuritytext10");
            if (customText != null && customText.length() > 0) {
                customTextBuff.append(customText);
            }
            if (customText2 != null && customText2.length() > 0) {
                customTextBuff.append(customText2);
            }
            if (customText3 != null && customText3.length() > 0) {
                customTextBuff.append(customText3);
            }
            if (customText4 != null && customText4.length() > 0) {
                customTextBuff.append(customText4);
            }
            if (customText5 != null && customText5.length() > 0) {
                customTextBuff.append(customText5);
            }
            if (customText6 != null && customText6.length() > 0) {
                customTextBuff.append(customText6);
            }
            if (customText7 != null && customText7.length() > 0) {
                customTextBuff.append(customText7);
            }
            if (customText8 != null && customText8.length() > 0) {
                customTextBuff.append(customText8);
            }
            if (customText9 != null && customText9.length() > 0) {
                customTextBuff.append(customText9);
            }
            if (customText10 != null && customText10.length() > 0) {
                customTextBuff.append(customText10);
            }

            String tempCustomTextStr = customTextBuff.toString();
            if( tempCustomTextStr != null && tempCustomTextStr.length() != 0)
                szMessage += tempCustomTextStr;
            else
            	szMessage += "USE OF THIS DoD COMPUTER SYSTEM CONSTITUTES YOUR CONSENT TO MONITORING FOR COMPUTER SECURITY. THIS COMPUTER SYSTEM IS TO BE USED FOR OFFICIAL U.S. GOVERNMENT BUSINESS ONLY. UNAUTHORIZED USE MAY SUBJECT YOU TO CRIMINAL PROSECUTION AND PENALTIES.";
        } else if (useCustomText.equalsIgnoreCase("DoD"))
            szMessage += "USE OF THIS DoD COMPUTER SYSTEM CONSTITUTES YOUR CONSENT TO MONITORING FOR COMPUTER SECURITY. THIS COMPUTER SYSTEM IS TO BE USED FOR OFFICIAL U.S. GOVERNMENT BUSINESS ONLY. UNAUTHORIZED USE MAY SUBJECT YOU TO CRIMINAL PROSECUTION AND PENALTIES.";
            
	    if(szMessage != null && szMessage.length() > 0)
	        bResult = szMessage;
	    else
	        bResult = "USE OF THIS DoD COMPUTER SYSTEM CONSTITUTES YOUR CONSENT TO MONITORING FOR COMPUTER SECURITY. THIS COMPUTER SYSTEM IS TO BE USED FOR OFFICIAL U.S. GOVERNMENT BUSINESS ONLY. UNAUTHORIZED USE MAY SUBJECT YOU TO CRIMINAL PROSECUTION AND PENALTIES.";
	    
	    return bResult;
	}
	
	public static int getSecurityBannerFontSize() {
	    int fontSize = 1;
        
	    String useCustomText = CONFIG_MANAGER.getConfigVar("enablesecuritybanner");
        if (useCustomText.equalsIgnoreCase("Custom")) {
            String customText = CONFIG_MANAGER.getConfigVar("customsecuritytext");
            String customText2 = CONFIG_MANAGER.getConfigVar("customsecuritytext2");
            String customText3 = CONFIG_MANAGER.getConfigVar("customsecuritytext3");
            String customText4 = CONFIG_MANAGER.getConfigVar("customsecuritytext4");
            String customText5 = CONFIG_MANAGER.getConfigVar("customsecuritytext5");
            String customText6 = CONFIG_MANAGER.getConfigVar("customsecuritytext6");
            String customText7 = CONFIG_MANAGER.getConfigVar("customsecuritytext7");
            String customText8 = CONFIG_MANAGER.getConfigVar("customsecuritytext8");
            String customText9 = CONFIG_MANAGER.getConfigVar("customsecuritytext9");
            String customText10 = CONFIG_MANAGER.getConfigVar("customsecuritytext10");
            if (customText != null && customText.length() > 0) {
                fontSize++;
            }
            if (customText2 != null && customText2.length() > 0) {
                fontSize++;
            }
            if (customText3 != null && customText3.length() > 0) {
                fontSize++;
            }
            if (customText4 != null && customText4.length() > 0) {
                fontSize++;
            }
            if (customText5 != null && customText5.length() > 0) {
                fontSize++;
            }
            if (customText6 != null && customText6.length() > 0) {
                fontSize++;
            }
            if (customText7 != null && customText7.length() > 0) {
                fontSize++;
            }
            if (customText8 != null && customText8.length() > 0) {
                fontSize++;
            }
            if (customText9 != null && customText9.length() > 0) {
                fontSize++;
            }
            if (customText10 != null && customText10.length() > 0) {
                fontSize++;
            }
            
            //if the number of lines that the custom text will take up is too large
            //then change the font size down to be 8
            if(fontSize > 8)
                fontSize = 8;
        }
        
        return fontSize;
	}
	
	public static int getSecurityBannerTimeout() {
	    int nResult = 0;
	    int sleepTime = rallavex.util.Math.atoi(CONFIG_MANAGER.getConfigVar("sleeptime"));
	    
	    if (sleepTime > 0) nResult = sleepTime * 60 * 1000;
	    else nResult = 60 * 1000; //no usable sleep time, default to 1 minute
	    return nResult;
	}
	
    
    /**
     * Retrieves the timer ID used by the security manager
     * 
     * @return The timer ID used by the security manager
     */
    private synchronized int getTimerID()
    {
        return m_nTimerID;
    }
    /**
     * Sets the timer ID used by the security manager
     * 
     * @param tempTimerID The timer ID used by the security manager
     */
    private synchronized void setTimerID(int tempTimerID)
    {
        //check to make sure this is valid
        if(tempTimerID >= m_invalidID)
        {
            m_nTimerID = tempTimerID;
        }
    }
    
    /**
     * Generates the MD4 Hash for the given text.
     * 
     * @param szValue the string to generate the MD4 hash for
     * @return the MD4 hash for the string
     */
    public String generateMD4Hash(String szValue) {
        if(szValue == null) {
            return szValue;
        }
        
        //if this already has an MD4 hash, don't rehash here
		if(szValue.startsWith("{MD4}")) {
			return szValue;
		}
		else
		{
		    return SecurityHandler.generateMD4Hash(szValue);
		}
    }
}
