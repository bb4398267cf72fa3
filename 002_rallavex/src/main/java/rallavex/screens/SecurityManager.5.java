package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;

/**
 * Handles security functions such as password policy validation and
 * password age tracking.
 */
public class SecurityManager implements IMessageListener, ISecurityManager,
        ITimerListener {
	/** Shared configuration manager. */
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
	
    private static TaskPreformace m_minAgeAlarmTimerRoom = null;
    
    private static TaskPreformace m_minAgeAlarmTimerMeeting = null;
    
    private static TaskPreformace m_minAgeAlarmTimerRemote = null;
    
    private static TaskPreformace m_minAgeAlarmTimerUser0 = null;
    
    private static String m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
    
    private static String m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
    
    private static String m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
    
    private static String m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";
    
    /**
     * Returns true if the digest of tempNewPassword isn't among the last
     * tempReuseCount entries of the password history for its type
     * 
     * @param   tempReuseCount  reuse count to be validated
     * @param   tempPWType  type of password (room, remote, meeting or user0)
     * @param   pwFileName  name of the password file
     * @param   tempNewPassword new password to be validated
     * @return  true if available, false if already in use
     */
    private boolean validPWReuse(int tempReuseCount, String tempPWType, String pwFileName, String tempNewPassword) {
    	// initialize
    	boolean bResult = true;
    	String historyFile = null;
    	
    	// check for null or empty string
    	if ((0 == tempReuseCount) || (null == tempNewPassword) || (0 == tempNewPassword.length()))
    		return true;
    	
    	// check for null or empty string
    	if ((null == tempPWType) || (0 == tempPWType.length())) {
    		return false;
    	}
    	
    	// determine which password history file to use
    	if ("room".equals(tempPWType)) {
    		historyFile = "historyroomsw";
    	}
    	else if ("remote".equals(tempPWType)) {
    		historyFile = "historyremotepassword";
    	}
    	else if ("meeting".equals(tempPWType)) {
    		historyFile = "historymeetingpassword";
    	}
    	else if ("user0".equals(tempPWType)) {
    		historyFile = "historyuserpassword0";
    	}
    	if (null == historyFile)
    		return false;
    	
    	// check configuration
    	PVector historyContents = CONFIG_MANAGER.getMultiConfigVar(historyFile);
    	if ((null == historyContents) || (0 == historyContents.size())) {
    		return true;
    	}
    	
    	// only the most recent tempReuseCount entries are searched
    	int searchCounter = 0;
    	if (tempReuseCount < historyContents.size()) {
    		searchCounter = historyContents.size() - tempReuseCount;
    	}
    	else {
    		searchCounter = 0;
    	}
    	
    	// compute digest
    	String tempNewPasswordEncrypted = generateDigest("SHA-1", tempNewPassword);

    	// check for match
    	for (int i = historyContents.size() - 1; i >= searchCounter; i--) {
    		String tempMatchString = (String) historyContents.get(i);
    		if (tempNewPasswordEncrypted.equals(tempMatchString)) {
    			return false; //match found -- invalid reuse
    		}
    	}

    	// return result
    	return bResult;
    }
    
    /**
     * Returns true if tempNewPassword is at least tempMinLength long
     * 
     * @param   tempMinLength   min length
     * @param   tempNewPassword new password to be validated
     * @param   pwType  type (room or remote) of password
     * @return  true if valid length
     */
    private static boolean validPWMinLength(String tempMinLength, String tempNewPassword, String pwType) {
    	// initialize
    	boolean bResult = true;
    	
        // validate password length
    	int minLength = 0;
    	try {
    		minLength = Integer.parseInt(tempMinLength);
    	}
    	catch (final NumberFormatException nfe) {
    		// an invalid value means no minimum length
    	}
    	if (tempNewPassword.length() < minLength)
    		bResult = false;

    	// return result
    	return bResult;
    }
    
    /**
     * Returns true if tempNewPassword doesn't contain current userID
     * 
     * @param   tempAdminID adminID to check against
     * @param   tempUserID userID to check against
     * @param   tempNewPassword new password to be validated
     * @param   pwType  the password type room, remote or user0
     * @return  true if doesn't contain current ID, false if contains
     */
    private static boolean validPWDoesNotContainUserID(String tempAdminID, String tempUserID, String tempNewPassword, String pwType) {
    	
    	// initialize
    	boolean bResult = true;
    	
    	// check for room or remote password change
    	if (pwType.equals("room") || pwType.equals("remote")) {
	    	// check for null or empty string
	    	if ((null == tempAdminID) || (0 == tempAdminID.length()))
	    		return true;
	    	
	    	// now reverse the current adminID and check against new password
	    	StringBuffer adminIDBuff = new StringBuffer(tempAdminID);
			if (tempAdminID.length() == tempNewPassword.length()) {
				if (tempNewPassword.equals(tempAdminID)) 
		    		return false;
				if (tempNewPassword.equals(adminIDBuff.reverse().toString())) 
		    		return false;
			}
			else {
				// attempt to indexOf the password admin ID string
				if ((tempNewPassword.indexOf(tempAdminID) > -1) ||
					(tempNewPassword.indexOf(adminIDBuff.reverse().toString()) > -1)) {
					return false;
				}
			}
    	}
    	else if (pwType.equals("user0")) {
	    	// check for null or empty string
	    	if ((null == tempUserID) || (0 == tempUserID.length()))
	    		return true;
	    	
	    	// now reverse the current userID and check against new password
	    	StringBuffer userIDBuff = new StringBuffer(tempUserID);
			if (tempUserID.length() == tempNewPassword.length()) {
				if (tempNewPassword.equals(tempUserID)) 
		    		return false;
				if (tempNewPassword.equals(userIDBuff.reverse().toString())) 
		    		return false;
			}
			else {
				// attempt to indexOf the password user ID string
				if ((tempNewPassword.indexOf(tempUserID) > -1) ||
					(tempNewPassword.indexOf(userIDBuff.reverse().toString()) > -1)) {
					return false;
				}
			}
    	}
    	
   		return bResult;
    }
    

    /**
     * validPWMinChangedChars
     * Returns true if tempNewPassword at least has tempMinChangedChars different from tempCurrentPassword
     * 
     * @param   tempMinChangedChars min. characters that must differ
     * @param   tempCurrentPassword the current password
     * @param   tempNewPassword new password to be validated
     * @return  true if password differs by at least tempMinChangedChars
     */
    public boolean validPWMinChangedChars(String tempMinChangedChars, String tempCurrentPassword, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;
    	
    	// check for null or empty string
    	if ((null == tempCurrentPassword) || (0 == tempCurrentPassword.length()))
    		return true;
        if(tempNewPassword.equals(tempCurrentPassword))
            return true;
    	
        // validate password mimimum difference
    	int minChangedChars = 0;
        if(tempMinChangedChars.equalsIgnoreCase("all")){
            minChangedChars = tempCurrentPassword.length();
        }else{
            try {
                minChangedChars = Integer.parseInt(tempMinChangedChars);
            }
            catch (final NumberFormatException nfe) {
                return true;
            }
        }

//Length
        if(tempCurrentPassword.length() < minChangedChars) {
            // current password is shorter than the required number of changed characters
            return true;
        }	
	
//Reverse - currentPW must not be the reverse of newPw
        StringBuffer currentPWBuff = new StringBuffer(tempCurrentPassword); 
        if(tempNewPassword.equals(currentPWBuff.reverse().toString())) {
            return false; 
        }

// Different chars
        char[] matchCharArray = tempCurrentPassword.toCharArray();
        char[] newCharArray = tempNewPassword.toCharArray();
        int matchLen;
        char matchChar1;
        char matchChar2;
    	int diffCtr=0;
        
        // the length difference counts as changed characters
        if (newCharArray.length > matchCharArray.length) {
            diffCtr = newCharArray.length -  matchCharArray.length;
        } else if (newCharArray.length < matchCharArray.length) {
            diffCtr = matchCharArray.length - newCharArray.length;
        }
        if(diffCtr >= minChangedChars) { 
            return true;
        }
        matchLen = (newCharArray.length >= matchCharArray.length) ? matchCharArray.length : newCharArray.length;

        // validate character count
    	for (int i = 0; i < matchLen; i++) {
            matchChar1 = matchCharArray[i];
            matchChar2 = newCharArray[i];
            if (matchChar1 != matchChar2) {
            	diffCtr++;
            }
        }
        
        if (diffCtr >= minChangedChars) 
    		bResult = true;
    	else bResult = false;
    	return bResult;
    }
    
    /**
     * validPWMaxRepeatedChars
     * Returns true if tempNewPassword doesn't have more than tempMaxRepeatedChars consecutive repeated characters
     * 
     * @param   tempMaxRepeatedChars input value to validate
     * @param   tempNewPassword new password to be validated
     * @return  true if no character repeats consecutively more than tempMaxRepeatedChars times
     */
    private static boolean validPWMaxRepeatedChars(String tempMaxRepeatedChars, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;

    	// read max repeated chars config value
    	int maxRepeatedChars = 0;
        if(tempMaxRepeatedChars.equalsIgnoreCase("all")){
            maxRepeatedChars = tempNewPassword.length();
        }else{
            try {
                maxRepeatedChars = Integer.parseInt(tempMaxRepeatedChars);
            }
            catch (final NumberFormatException nfe) {
                return true;
            }
        }
        
    	char matchChar1;
    	char matchChar2;
    	
    	int matchCtr = 1;
    	
        // validate max repeated character count
    	for (int i = 0; i < (tempNewPassword.length() - 1); i++) {
        	matchChar1 = tempNewPassword.charAt(i);
            matchChar2 = tempNewPassword.charAt(i+1);
        	if (matchChar1 == matchChar2) {
        		matchCtr++;
        		if (matchCtr > maxRepeatedChars) {
        			return false;
        		}
        	}
        	else {
        		matchCtr = 1;
        	}	
        }
    	
    	// return result
    	return bResult;
    }

    
    /**
     * validPWLowerCaseCount
     * Returns true if tempNewPassword has at least the number of lower case characters indicated by tempRequireLowerCase
     * 
     * @param   tempRequireLowerCase input value to validate
     * @param   tempNewPassword new password to be validated
     * @return  true if password has at least tempRequireLowerCase characters
     */
    private static boolean validPWLowerCaseCount(String tempRequireLowerCase, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;
    	
    	// init vars
    	char cChar;
    	
    	// verify valid config value
    	int minLowerCase = 0;
    	int lowerCaseCtr = 0;
    	if(tempRequireLowerCase.equalsIgnoreCase("all")){
    		minLowerCase = tempNewPassword.length();
    	}else{
    		try {
    			minLowerCase = Integer.parseInt(tempRequireLowerCase);
    		}
    		catch (final NumberFormatException nfe) {
    			return true;
    		}
    	}
    	
        // parse new password and count number of lower case characters
    	for (int iChar = 0; iChar < tempNewPassword.length(); iChar++) {
    		cChar = tempNewPassword.charAt(iChar);
    		if (Character.isLetterOrDigit(cChar) ) {
    			if (Character.isLowerCase(cChar)) {
    				lowerCaseCtr++;
    			}
    		}
    	}
    	
        // validate character count
    	if (lowerCaseCtr < minLowerCase)
    		bResult = false;
    	
    	// return result
    	return bResult;
    }
    
    /**
     * validPWUpperCaseCount
     * Returns true if tempNewPassword has at least the number of upper case characters indicated by tempRequireUpperCase
     * 
     * @param   tempRequireUpperCase input value to validate
     * @param   tempNewPassword new password to be validated
     * @return  true if password has at least tempRequireUpperCase characters
     */
    private static boolean validPWUpperCaseCount(String tempRequireUpperCase, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;
    	
    	// init vars
    	char cChar;
    	
    	// verify valid config value
    	int minUpperCase = 0;
    	int upperCaseCtr = 0;
        if(tempRequireUpperCase.equalsIgnoreCase("all")){
              minUpperCase = tempNewPassword.length();
        }else{
            try {
                minUpperCase = Integer.parseInt(tempRequireUpperCase);
            }
            catch (final NumberFormatException nfe) {
                return true;
            }
        }
        
        // parse new password and count number of upper case characters
    	for (int iChar = 0; iChar < tempNewPassword.length(); iChar++) {
    		cChar = tempNewPassword.charAt(iChar);
    		if (Character.isLetterOrDigit(cChar)) {
    			if (Character.isUpperCase(cChar)) {
    				upperCaseCtr++;
    			}
    		}
    	}
    	
        // validate character count
    	if (upperCaseCtr < minUpperCase)
    		bResult = false;
    	
    	// return result
    	return bResult;
    }
 
    
    /**
     * validPWNumberCount
     * Returns true if tempNewPassword has at least the number of numbers indicated by tempRequireNumber
     * 
     * @param   tempRequireNumber input value to validate
     * @param   tempNewPassword new password to be validated
     * @return  true if password has at least tempRequireNumber characters
     */
    public static boolean validPWNumberCount(String tempRequireNumber, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;
    	
    	// init vars
    	char cChar;
    	
    	// verify valid config value
    	int minNumberCount = 0;
    	int numberCtr = 0;
        if(tempRequireNumber.equalsIgnoreCase("all")){
              minNumberCount = tempNewPassword.length();
        }else{
            try {
                minNumberCount = Integer.parseInt(tempRequireNumber);
            }
            catch (final NumberFormatException nfe) {
                return true;
            }
        }
 
        // parse new password and count number of numeric characters
    	for (int iChar = 0; iChar < tempNewPassword.length(); iChar++) {
    		cChar = tempNewPassword.charAt(iChar);
    		if (Character.isDigit(cChar)) {
				numberCtr++;
    		}
    	}
    	  
        // validate character count
    	if (numberCtr < minNumberCount)
    		bResult = false;
    	
    	// return result
    	return bResult;
    }
  
    
    /**
     * validPWSpecialCharCount
     * Returns true if tempNewPassword has at least the number of special characters indicated by tempRequireSpecialChar and if all special characters are within the allowed set
     * 
     * @param   tempRequireSpecialChar input value to validate
     * @param   tempNewPassword new password to be validated
     * @return  true if password has at least tempRequireSpecialChar characters and all special characters are within the allowed set
     */
    private static boolean validPWSpecialCharCount(String tempRequireSpecialChar, String tempNewPassword) {
    	// initialize result
    	boolean bResult = true;
    	
    	// init vars
    	char cChar;
    	
    	// verify valid config value
    	int minSpecialCharCount = 0;
    	int specialCharCtr = 0;
        if(tempRequireSpecialChar.equalsIgnoreCase("all")){
              minSpecialCharCount = tempNewPassword.length();
        }else{
            try {
            	minSpecialCharCount = Integer.parseInt(tempRequireSpecialChar);
            }
            catch (final NumberFormatException nfe) {
                return true;
            }
        }
 
        // parse new password and count number of special characters
    	for (int iChar = 0; iChar < tempNewPassword.length(); iChar++) {
    		cChar = tempNewPassword.charAt(iChar);
    		// check for alpha numeric
    		if(!Character.isLetterOrDigit(cChar))  {
    			// check that special is defined
        		if (("`~!@#$%^&*()-_=+[{]}\\|;:'\",<.>/?").indexOf(cChar) < 0)
        			return false;
        		// count for length
    			specialCharCtr++;
    		}
    	}
    	  
        // validate character count
    	if (specialCharCtr < minSpecialCharCount)
    		bResult = false;
    	
    	// return result
    	return bResult;
    }
    
    /**
     * converts millisecs to days rounded down.
     * 
     * @param millis long value of the time in milliseconds.
     * 
     * @return int days as integer for the data.
     */
    private static int convertMillisToDays(long millis) {
    	// init rc
    	int rc = 0;
    	
    	// check rc
    	if (millis > 0) {
    		long minutes = rallavex.util.Math.convertMillisToMin(millis);
    		if (minutes > 0) {
    			int hours = (int)minutes / 60;
    			if (hours > 0) {
    				int days = hours / 24;
    				if (days > 0) {
    					rc = days;
    				}
    			}
    		}
    	}
    	
    	return rc;
    }
    
    public void validatePasswordAge(){ 
    	validateMaxPasswordAge();
    	validateMinPasswordAge();
    }
    
    /**
     * validate min password age
     *
     * Sets the min. age status for the room, meeting, remote and user0
     * passwords from their elapsed time and the configured min. age.
     *
     */
    public static synchronized void validateMinPasswordAge() {

        String currentPasswordRoom = CONFIG_MANAGER.getConfigVar("roomsw");
        String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
        String currentPasswordRemote = CONFIG_MANAGER.getConfigVar("sw");
        String currentPasswordUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");

                
        String currentMinAgeRoom  = CONFIG_MANAGER.getConfigVar("pwminageroom");
        String currentMinAgeMeeting  = CONFIG_MANAGER.getConfigVar("pwminagemeeting");
        String currentMinAgeRemote  = CONFIG_MANAGER.getConfigVar("pwminageremote");
        String currentMinAgeUser0  = CONFIG_MANAGER.getConfigVar("pwminageuser0");
        
        boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");
        
        if (currentPasswordRoom == null || currentPasswordRoom.length() == 0 || 
        		currentMinAgeRoom == null || currentMinAgeRoom.equalsIgnoreCase("Off")) {
        	m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
        }
        
        if (currentPasswordMeeting == null || currentPasswordMeeting.length() == 0 || 
                currentMinAgeMeeting == null || currentMinAgeMeeting.equalsIgnoreCase("Off")) {
            m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
        }

        if (currentPasswordRemote == null || currentPasswordRemote.length() == 0 || 
                currentMinAgeRemote == null || currentMinAgeRemote.equalsIgnoreCase("Off")) {
            m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
        }

        if (currentPasswordUser0 == null || currentPasswordUser0.length() == 0 || 
                currentMinAgeUser0 == null || currentMinAgeUser0.equalsIgnoreCase("Off")) {
            m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";
        }
        
        if (currentPasswordRoom != null && currentPasswordRoom.length() > 0) {
            // get the current password age value
        	int currentAgeRoom = 0;
            if (null != m_minAgeAlarmTimerRoom) {
            	String timeUnits = "days";
                if (timeUnits.equals("days")) {
                	currentAgeRoom = convertMillisToDays(m_minAgeAlarmTimerRoom.getElapsedTime());
                }
                else if (timeUnits.equals("minutes")) {
                	currentAgeRoom = (int)(rallavex.util.Math.convertMillisToMin(m_minAgeAlarmTimerRoom.getElapsedTime()));
                }
                else if (timeUnits.equals("seconds")) {
                	currentAgeRoom = (int)(m_minAgeAlarmTimerRoom.getElapsedTime() / 1000);
                }
                else {
                	currentAgeRoom = convertMillisToDays(m_minAgeAlarmTimerRoom.getElapsedTime());
                }
                
                // get the min password age value from the config file
                int minAgeIntRoom = 0;
                try {
                	minAgeIntRoom = Integer.parseInt(currentMinAgeRoom);
                }
                catch (NumberFormatException e) {
                	// an invalid value means no min age
                }
                
                // compare current (set) password age and min values
                if (minAgeIntRoom == 0) {
                	// if min password age == 0, there is no min age so password is always valid
                	m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
                }
                else if (currentAgeRoom < minAgeIntRoom) {
                	// if current age is less than min then the password may not be changed yet
                	m_MinAgeStatusRoom = "PW_AGE_MIN_TIME_IN_EFFECTroom";
                }
                else {
                	// min age has been reached
                	m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
                }
            }
        }
        
        if (currentPasswordMeeting != null && currentPasswordMeeting.length() > 0) {
            // get the current password age value
            int currentAgeMeeting = 0;
            if (null != m_minAgeAlarmTimerMeeting) {
            	String timeUnits = "days";
                if (timeUnits.equals("days")) {
                	currentAgeMeeting = convertMillisToDays(m_minAgeAlarmTimerMeeting.getElapsedTime());
                }
                else if (timeUnits.equals("minutes")) {
                	currentAgeMeeting = (int)(rallavex.util.Math.convertMillisToMin(m_minAgeAlarmTimerMeeting.getElapsedTime()));
                }
                else if (timeUnits.equals("seconds")) {
                	currentAgeMeeting = (int)(m_minAgeAlarmTimerMeeting.getElapsedTime() / 1000);
                }
                else {
                	currentAgeMeeting = convertMillisToDays(m_minAgeAlarmTimerMeeting.getElapsedTime());
                }
                // get the min password age value from the config file
                int minAgeIntMeeting = 0;
                try {
                	minAgeIntMeeting = Integer.parseInt(currentMinAgeMeeting);
                }
                catch (NumberFormatException e) {
                	// an invalid value means no min age
                }
                
                // compare current (set) password age and min values
                if (minAgeIntMeeting == 0) {
                	// if min password age == 0, there is no min age so password is always valid
                    m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
                }
                else if (currentAgeMeeting < minAgeIntMeeting) {
                	// if current age is less than min then the password may not be changed yet
                    m_MinAgeStatusMeeting = "PW_AGE_MIN_TIME_IN_EFFECTmeeting";
                }
                else {
                	// min age has been reached
                    m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
                }
            }
        }
        
        if (!useRoomAsRemote && currentPasswordRemote != null && currentPasswordRemote.length() > 0) {
            // get the current password age value
            int currentAgeRemote = 0;
            if (null != m_minAgeAlarmTimerRemote) {
            	String timeUnits = "days";
                if (timeUnits.equals("days")) {
                	currentAgeRemote = convertMillisToDays(m_minAgeAlarmTimerRemote.getElapsedTime());
                }
                else if (timeUnits.equals("minutes")) {
                	currentAgeRemote = (int)(rallavex.util.Math.convertMillisToMin(m_minAgeAlarmTimerRemote.getElapsedTime()));
                }
                else if (timeUnits.equals("seconds")) {
                	currentAgeRemote = (int)(m_minAgeAlarmTimerRemote.getElapsedTime() / 1000);
                }
                else {
                	currentAgeRemote = convertMillisToDays(m_minAgeAlarmTimerRemote.getElapsedTime());
                }
                // get the min password age value from the config file
                int minAgeIntRemote = 0;
                try {
                	minAgeIntRemote = Integer.parseInt(currentMinAgeRemote);
                }
                catch (NumberFormatException e) {
                	// an invalid value means no min age
                }
                
                // compare current (set) password age and min values
                if (minAgeIntRemote == 0) {
                	// if min password age == 0, there is no min age so password is always valid
                    m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
                }
                else if (currentAgeRemote < minAgeIntRemote) {
                	// if current age is less than min then the password may not be changed yet
                    m_MinAgeStatusRemote = "PW_AGE_MIN_TIME_IN_EFFECTremote";
                }
                else {
                	// min age has been reached
                    m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
                }
            }
        }
        
        if (currentPasswordUser0 != null && currentPasswordUser0.length() > 0) {
            // get the current password age value
            int currentAgeUser0 = 0;
            if (null != m_minAgeAlarmTimerUser0) {
            	String timeUnits = "days";
                if (timeUnits.equals("days")) {
                	currentAgeUser0 = convertMillisToDays(m_minAgeAlarmTimerUser0.getElapsedTime());
                }
                else if (timeUnits.equals("minutes")) {
                	currentAgeUser0 = (int)(rallavex.util.Math.convertMillisToMin(m_minAgeAlarmTimerUser0.getElapsedTime()));
                }
                else if (timeUnits.equals("seconds")) {
                	currentAgeUser0 = (int)(m_minAgeAlarmTimerUser0.getElapsedTime() / 1000);
                }
                else {
                	currentAgeUser0 = convertMillisToDays(m_minAgeAlarmTimerUser0.getElapsedTime());
                }
                // get the min password age value from the config file
                int minAgeIntUser0 = 0;
                try {
                	minAgeIntUser0 = Integer.parseInt(currentMinAgeUser0);
                }
                catch (NumberFormatException e) {
                	// an invalid value means no min age
                }
                
                // compare current (set) password age and min values
                if (minAgeIntUser0 == 0) {
                	// if min password age == 0, there is no min age so password is always valid
                    m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";
                }
                else if (currentAgeUser0 < minAgeIntUser0) {
                	// if current age is less than min then the password may not be changed yet
                    m_MinAgeStatusUser0 = "PW_AGE_MIN_TIME_IN_EFFECTuser0";
                }
                else {
                	// min age has been reached
                    m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";
                }
            }
        }
    }

}
