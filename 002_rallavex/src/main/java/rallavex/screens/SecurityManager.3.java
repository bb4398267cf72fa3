package rallavex.screens;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.stats.LoginHistoryHelper;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener
{
	private static final String [][] SECURITY_LEVEL_ARRAY = { { "Default", null }, { "User0", "userpassword0" }, { "Web", "sw" }, { "Admin", "roomsw" }, { "root", "roomsw" } };

	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
	
	private PHashtable m_hashSecureScreens = new PHashtable();

	private int m_currentSecurityLevel = 0;
	
	private String m_adminUserID = "admin";
	
	private String m_sharedUserID = "user";
	
	private PHashtable m_hashSecureFIPSScreens = new PHashtable();
	
	private String m_returnAdminScreen = null;
	
	public static String m_reenteredUserPassword_0 = null;	
	
	

	private int checkForSharedUserPassword (int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup)
	{
		boolean rc = true;
		String currentUserPassword = ConfigurationManager.getInstance().getConfigVar("userpassword0");
		boolean askForPassword = false;
		int newLevel = -1;
		
		// Check to see if a password is actually required.
		if(null != currentUserPassword)
		{
			if(currentUserPassword.length() > 0)
			{
				askForPassword = true;
			}
		}		
		if(askForPassword)
		{
			m_reenteredUserPassword_0 = reenterPasswordPrompt("user0", pwChangeReprompt);
			String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredUserPassword_0);
			
			// Default of false here for the rc.
			rc = false;
			// On a reprompt, keep the re-entered password only while the minimum changed characters rule is on.
			if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT"))
			{
				String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsroom");
	    		if(temp == null || temp.equalsIgnoreCase("Off"))
	    		{
	    			m_reenteredUserPassword_0 = null;
	    		}
			}

			if (enteredPasswordEncrypted != null && enteredPasswordEncrypted.length() > 0)
			{
				String encryptTypeUser0 = CONFIG_MANAGER.getConfigVar("pwencryptiontypeuser0");
				String compareVal = null;
				if(encryptTypeUser0.equals("Clear"))
					compareVal = this.generateDigest("SHA-1", currentUserPassword);
				else
					compareVal = currentUserPassword;
							
				if (enteredPasswordEncrypted.equals(compareVal))
				{
					rc = true;
					newLevel = 1;
				}	
				if( securityLevelUserID < 0 )
				{
					newLevel = -1;
					rc = false;
				}
				if (!rc) 
				{
					String []btns = { LanguageBuilder.translateTag( "OK_PROMPT" ) };				
					if(null == pwChangeReprompt)
						sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_sharedUserID, "userlogin");
					else
						Trace.logSecurityInfoMsg("User room password reprompt entry failed.");				
					if (showSuccessFailedPopup) {
					    if (PopupFrame.getInstance().showModalMessageBox (LanguageBuilder.translateTag(
	                                "JITC_LOGINFAIL" ), btns ) == 0)
		                {
		                }
	                }
				}
				else
				{
					if(null == pwChangeReprompt)
						sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_sharedUserID, "userlogin");
					else
						Trace.logSecurityInfoMsg("User room password reprompt entry succeeded.");
				}
			}
			else
			{
				newLevel = -1;
				String []btns = { LanguageBuilder.translateTag( "OK_PROMPT" ) };
				if(null == pwChangeReprompt)
					sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_sharedUserID, "userlogin");
				else
					Trace.logSecurityInfoMsg("User room password reprompt entry failed.");
				if (showSuccessFailedPopup) {
					if (bUseModal) {
						PopupFrame.getInstance().showModalMessageBox (LanguageBuilder.translateTag(
	                            "JITC_LOGINFAIL" ), btns );
					}
					else {
						PopupFrame.getInstance().showMessageBox (LanguageBuilder.translateTag( "JITC_LOGINFAIL" ));
					}
				}
			}
		}
		else
		{
			if( securityLevelUserID < 0 )
			{
				newLevel = -1;
			}
			else
			{
			    newLevel = securityLevel;
			}
			if (newLevel < 0)
			{
	            // User can't log in with an invalid ID.
				String []btns = { LanguageBuilder.translateTag( "OK_PROMPT" ) };
				if(null == pwChangeReprompt)
					sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_sharedUserID, "userlogin");
				else
					Trace.logSecurityInfoMsg("User room password reprompt entry failed.");
				
				if (showSuccessFailedPopup) {
    				PopupFrame.getInstance().showModalMessageBox (LanguageBuilder.translateTag(
                            "JITC_LOGINFAIL" ), btns );
				}
			}else{
				if(null == pwChangeReprompt)
				    sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_sharedUserID, "userlogin");
				else
					Trace.logSecurityInfoMsg("User room password reprompt entry succeeded.");					
			}
		}
		return newLevel;
	}	
	
	private int checkForAdminUserID (int securityLevel, boolean bFIPSSecureScreen)
	{
		return checkForAdminUserID (securityLevel, bFIPSSecureScreen, false);
	}
	
	private int checkForAdminUserID (int securityLevel, boolean bFIPSSecureScreen, boolean bUseModal)
	{
		boolean rc = true;
		String enteredAdminUserID = null;
		String [] adminUserIDs = getPossibleAdminUserID (securityLevel);
		boolean askForAdminUserID = false;
		int newLevel = -1;
		int index;
		
		Trace.traceDebug (false, this, "Entered");
		Trace.traceDebug(false, this, "adminUserIDs.length = " + adminUserIDs.length);		
		
		// Check to see if a userid is actually required.
		for (index = 0; index < adminUserIDs.length && !askForAdminUserID; ++index)
		{
			if (adminUserIDs[index] != null)
			{
				if (adminUserIDs [index].length() > 0)
				{
					askForAdminUserID = true;
				}
			}
		}
	
		if(bFIPSSecureScreen && askForAdminUserID)
		{
			String strSecureMode = CONFIG_MANAGER.getConfigVar("securemode");
			if(!strSecureMode.equalsIgnoreCase("True"))
				askForAdminUserID = false;
		}
		
		Trace.traceDebug(false, this, "Checking for FIPS askForUserID = " + askForAdminUserID);
		
		if (askForAdminUserID)
		{
			enteredAdminUserID = askUserForAdminUserID (securityLevel, adminUserIDs);
			rc = false;
			if (enteredAdminUserID != null && enteredAdminUserID.length() > 0)
			{
				for (index = 0; index < adminUserIDs.length && !rc; ++index)
				{
					if (enteredAdminUserID.equals(adminUserIDs[index]))
					{
						rc = true;
						newLevel = index;
					}
				}
				m_adminUserID = enteredAdminUserID;
			}
		}
		else // No user ID is configured, so grant the requested level.
		{
		    newLevel = securityLevel;
		}
		return newLevel;
		
	}	
	
	private int checkForSharedUserID (int securityLevel, boolean bFIPSSecureScreen)
	{
		return checkForSharedUserID (securityLevel, bFIPSSecureScreen, false);
	}
	
	private int checkForSharedUserID (int securityLevel, boolean bFIPSSecureScreen, boolean bUseModal)
	{
		boolean rc = true;
		String enteredSharedUserID = null;
		String [] sharedUserIDs = getPossibleSharedUserID(securityLevel);
		boolean askForSharedUserID = false;
		int newLevel = -1;
		int index;

		Trace.traceDebug (false, this, "Entered");
		Trace.traceDebug(false, this, "sharedUserIDs.length = " + sharedUserIDs.length);
				
		// Check to see if a userid is actually required.
		for (index = 0; index < sharedUserIDs.length && !askForSharedUserID; ++index)
		{
			if (sharedUserIDs[index] != null)
			{
				if (sharedUserIDs [index].length() > 0)
				{
					askForSharedUserID = true;
				}
			}
		}
		if(bFIPSSecureScreen && askForSharedUserID)
		{
			String strSecureMode = CONFIG_MANAGER.getConfigVar("securemode");
			if(!strSecureMode.equalsIgnoreCase("True"))
				askForSharedUserID = false;
		}

		Trace.traceDebug(false, this, "Checking for FIPS askForSharedUserID = " + askForSharedUserID);
				
		if (askForSharedUserID)
		{
			enteredSharedUserID = askUserForSharedUserID (securityLevel, sharedUserIDs);
			rc = false;
			if( enteredSharedUserID != null && enteredSharedUserID.length() > 0)
			{
				for (index = 0; index < sharedUserIDs.length && !rc; ++index)
				{
					if (enteredSharedUserID.equals(sharedUserIDs[index]))
					{
						rc = true;
						newLevel = index;
					}
				}
				m_sharedUserID = enteredSharedUserID;
			}
		}
		else // No user ID is configured, so grant the requested level.
		{
		    newLevel = securityLevel;
		}
		return newLevel;				
	}	

	
	public String getReturnAdminScreen()
	{
		return m_returnAdminScreen;
	}
	
	public void setReturnAdminScreen (String newScreen)
	{
		if (newScreen != null && newScreen.length() > 0)
		{
			m_returnAdminScreen = newScreen;
		}	
	}
	
	public boolean changeScreens (String screen)
	{
		return changeScreens(screen, true, null, "room", true);
	}

	public boolean changeScreens (String screen, boolean promptForUserID, String pwChangeReprompt, String pwType, boolean showSuccessFailedPopup)
	{
		boolean rc = true;
		boolean bFIPSSecureScreen = false;
		int newSecurityLevelID = -1;
		String userType = null;
        String adminID = SystemSetting.getLocalAdminUserLoggedIn();
        String userID = SystemSetting.getLocalSharedUserLoggedIn();
        
		if (null != pwChangeReprompt && (null == pwChangeReprompt ||pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) )
		{
			userType = "defaultlogin";
			m_currentSecurityLevel = 0;
		}
		else if (null != adminID && adminID.length() > 0 && !adminID.equals("banner"))
		{
			userType = "adminlogin";
			m_currentSecurityLevel = 3;
		}
		else if (null != userID && userID.length() > 0 && !userID.equals("banner"))
		{
			userType = "userlogin";
			m_currentSecurityLevel = 1;
		}
		else
		{
			userType = "defaultlogin";
			m_currentSecurityLevel = 0;
		}
		
			
		
		String tempCurrentScreen = ScreenManager.getInstance().currentScreen();
		String screenLevelStr = (String)m_hashSecureScreens.get (screen);
		
		// Fall back to the FIPS secure screens.
		if (screenLevelStr == null)
		{
			screenLevelStr = (String)m_hashSecureFIPSScreens.get (screen);
			if (screenLevelStr != null) {
				bFIPSSecureScreen = true;
			}
		}
		if (screenLevelStr == null) {
			if (screen.equals("back")) {
				String tempBackScreen = ScreenManager.getInstance().getBackScreen (false).toLowerCase();
				if (tempBackScreen.equals("loginscreen")) {
					String tempScr = "home";
					if (tempCurrentScreen.startsWith("adminsettings")) {
						tempScr = "systemsetup";
					}
					Message msg = MessageFactory.getInstance().getMessage(
	                        8,
	                        39,
	                        tempScr);
	            	MessageRegistrar.getInstance().post(msg);
					return false;
				}
			}
			else if (screen.equals("home") || screen.equals("homescreenbuddylist") || screen.equals("makeacall") || screen.equals("makeacall_classic")) {
				if (tempCurrentScreen != null && (tempCurrentScreen.equalsIgnoreCase("screensaver") || tempCurrentScreen.equalsIgnoreCase("logout"))) {
					if (SystemSetting.getLoginScreenEnabled() || SystemSetting.getSecurityBannerEnabled()) {
						Message msg = MessageFactory.getInstance().getMessage(
		                        8,
		                        39,
		                        "loginscreen");
			            MessageRegistrar.getInstance().post(msg);
						return false;
					}
				}
				else if (tempCurrentScreen != null && tempCurrentScreen.equalsIgnoreCase("loginscreen")) {
					if (m_returnAdminScreen != null && m_returnAdminScreen.length() > 0) {
						if (ScreenManager.getAllowHomeIRButton()) {
							ScreenManager.setAllowHomeIRButton(false);
							m_returnAdminScreen = null;
						}
						else {
							if (userType.equals("adminlogin")) {
								sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", adminID, userType);
								String lockoutStatus = getAccountLockoutStatus(userType);
								if (lockoutStatus != null && lockoutStatus.equals("lockout")) {
									return false;
								}	
								
								if (SystemSetting.getLoginScreenEnabled()) {
									showLoginInfoOnly(userType);
								}
								Message msg = MessageFactory.getInstance().getMessage(
										8,
										39,
										m_returnAdminScreen);
								MessageRegistrar.getInstance().post(msg);
								m_returnAdminScreen = null;
							}
							else {
								Message msg = MessageFactory.getInstance().getMessage(
										8,
										39,
										m_returnAdminScreen);
								MessageRegistrar.getInstance().post(msg);
								m_returnAdminScreen = null;
							}
							return false;
						}
					}
					else {
						boolean incomingCxnExists = false;
						PVector incomingCxnIDs = null;
						int vidCount = ConferenceStats.getInstance().amIVideoConference();
						int audCount = ConferenceStats.getInstance().amIAudioConference();
						if (vidCount > 0 || audCount > 0) {
                            incomingCxnIDs = ConferenceStats.getInstance().getIncomingConnectionIDs();
                            if (incomingCxnIDs != null && incomingCxnIDs.size() > 0) {
                                incomingCxnExists = true;
                            }
						}
						if (incomingCxnExists) {
							sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", adminID, userType);
							LoginHistoryHelper.getInstance().clearLoginHistory("failed", userType);
							Connection conn = null;
							for (int i = 0; i < incomingCxnIDs.size(); i++) {
								conn = ConferenceManager.getInstance().findConnection((String)incomingCxnIDs.get (i));
		                        if (conn != null) {
							        CallHandler.getInstance().onIncoming(conn);
		                        }
							}

						}
						else {
							if (SystemSetting.getLoginScreenEnabled()) {
								showLoginInfoOnly(userType);
							}
						}
					}
				}
			}
		}
		else {
			int screenSecurityLevel = rallavex.util.Math.atoi(screenLevelStr);
			// Check to see if we don't already have the current level set high enough.
			if (m_currentSecurityLevel < screenSecurityLevel) {
				if (null == pwChangeReprompt || !pwChangeReprompt.equals("PW_CHANGE_REPROMPT"))
				{
					if (ConfigurationManager.isRunningOOB()) {
						m_currentSecurityLevel = screenSecurityLevel;
						return true;
					}
					String currentAdminID = CONFIG_MANAGER.getConfigVar("adminuserid");
					String currentAdminPW = CONFIG_MANAGER.getConfigVar("roomsw");
					if (currentAdminID.equals("admin") && (currentAdminPW == null || currentAdminPW.length() == 0))
					{
						m_currentSecurityLevel = screenSecurityLevel;
						sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", currentAdminID, "adminlogin");
						String lockoutStatus = getAccountLockoutStatus(userType);
						if (lockoutStatus != null && lockoutStatus.equals("lockout")) {
							return false;
						}	
						
						if (SystemSetting.getLoginScreenEnabled()) {
							showLoginInfoOnly("adminlogin");
						}
						return true;
					}				
					m_returnAdminScreen = screen;
					Message msg = MessageFactory.getInstance().getMessage(
	                    8,
	                    39,
	                    "loginscreen");
	        		MessageRegistrar.getInstance().post(msg);
					return false;
				}
		
				if (promptForUserID) {
					if(userType.equals("userlogin")) {
						newSecurityLevelID = checkForSharedUserID (screenSecurityLevel, bFIPSSecureScreen);
					}
					else {
						newSecurityLevelID = checkForAdminUserID (screenSecurityLevel, bFIPSSecureScreen);
					}
				}
				else {
					newSecurityLevelID = 3;
				}
				
				int newSecurityLevel = -1; // Security level that the user is granted.
				if (null != pwType && pwType.equals("meeting")) {
					newSecurityLevel = checkForMeetingPassword (screenSecurityLevel, newSecurityLevelID, bFIPSSecureScreen, false, pwChangeReprompt, showSuccessFailedPopup);
				}
				else if (null != pwType && pwType.equals("remote")) {
					newSecurityLevel = checkForRemotePassword (screenSecurityLevel, newSecurityLevelID, bFIPSSecureScreen, false, pwChangeReprompt, showSuccessFailedPopup);
				}
				else if(null != pwType && pwType.startsWith("user")){
					newSecurityLevel = checkForSharedUserPassword (screenSecurityLevel, newSecurityLevelID, bFIPSSecureScreen, false, pwChangeReprompt, showSuccessFailedPopup);
				}
				else {
					newSecurityLevel = checkForAdminRoomPassword (screenSecurityLevel, newSecurityLevelID, bFIPSSecureScreen, false, pwChangeReprompt, showSuccessFailedPopup);
				}
				
				// Check to see that both the user ID and the password were accepted.
				if (newSecurityLevelID >= 0 && newSecurityLevel >= 0) {
					if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
						m_currentSecurityLevel = screenSecurityLevel + newSecurityLevel;
					}
					else {
						m_currentSecurityLevel = screenSecurityLevel + newSecurityLevel;
						LoginHistoryHelper.getInstance().clearLoginHistory("failed", userType);
					}
				}
				else {
					rc = false;
				}
			}
		}
		return rc;
	}
	
	private boolean isRepromptRequired (String tempCurrentScreen) {
		boolean rc = false;
		if (tempCurrentScreen == null)
			return false;

		if (tempCurrentScreen.equalsIgnoreCase("videoscreen") ||
				tempCurrentScreen.equalsIgnoreCase("near") ||
				tempCurrentScreen.equalsIgnoreCase("far") ||
				tempCurrentScreen.equalsIgnoreCase("camera") ||
				tempCurrentScreen.equalsIgnoreCase("preset") ||
				tempCurrentScreen.equalsIgnoreCase("auto") ||
				tempCurrentScreen.equalsIgnoreCase("viewpc") ||
				tempCurrentScreen.equalsIgnoreCase("graphicsbutton")||
				tempCurrentScreen.equalsIgnoreCase("speakerphone_content") ||
				tempCurrentScreen.equalsIgnoreCase("snapshot") ||
				tempCurrentScreen.equalsIgnoreCase("sendpcbutton") ||
				tempCurrentScreen.equalsIgnoreCase("directory") ||
				tempCurrentScreen.equalsIgnoreCase("directorylookup"))
			{
				rc = true;
			}
		return rc;
	}
	
	public boolean securityReprompt (boolean promptForUserID, String showSecurityBanner)
	{
		resetSecurityLevel(showSecurityBanner);
		String screen = "adminsettings";
        boolean rc = changeScreens (screen, promptForUserID, showSecurityBanner, "room", true);
        return rc;
	}
	
	public boolean securityReprompt (boolean promptForUserID, String showSecurityBanner, String pwType, boolean showSuccessFailedPopup)
	{
		resetSecurityLevel(showSecurityBanner);
		String screen = "adminsettings";
        boolean rc = changeScreens (screen, promptForUserID, showSecurityBanner, pwType, showSuccessFailedPopup);
        return rc;
	}	
	
	
	private String [] getPossiblePassword(int level)
	{
		int possiblePWCount = 4 - level + 1;
		String[] rc = new String [possiblePWCount];
		int index;
		
		for (index = 0; index < rc.length; ++index)
		{
			String filename = SECURITY_LEVEL_ARRAY[index + level][1];
			rc[index] = CONFIG_MANAGER.getConfigVar(filename);
		}
		return rc;	
	}
}
