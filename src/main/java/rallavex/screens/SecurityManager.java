package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.TaskPreformace;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.stats.LoginHistoryHelper;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.Connection;
import rallavex.control.PTextField;
import rallavex.keyboard.KeyboardPanel;
import rallavex.keyboard.SecurityPanel;
import rallavex.util.BigBadMama;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.util.SecurityHandler;
import rallavex.util.ThreadTimer;

/**
 * The SecurityManager class handles admin password prompts.
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener {

    public static final boolean USE_PASSWORD_ENCRYPTION = true;
    
    public static final String USE_TEST_TIMER = "days";
    public static final String USE_TEST_TIMER_ACCOUNT_LOCKOUT = "minutes";

    private int m_securityUpdaterRefreshRate = 15000;
    private boolean m_securityUpdaterEnabled = false;
    private int m_nTimerID = -1;
    private int m_invalidID = -1;

    public static final boolean DEBUG_OUTPUT = false;

    public static final int SECURITY_POPUP_TIMEOUT = 60 * 1000;
    public static final String PW_TYPE_DEFAULT = "default";
    public static final String PW_CHANGE_REPROMPT = "PW_CHANGE_REPROMPT";

    /**
     * The maximum number of times a password can be reused.
     */
    public static final int MAX_PW_REUSE_COUNT = 16;

    public static final int MAX_BANNER_LEN = 640;

    private static final int DEFAULT_LEVEL = 0;

    private static final int SHARED_USER_LEVEL = 1;

    private static final int WEB_ADMIN_LEVEL = 2;

    private static final int ADMIN_LEVEL = 3;

    private static final int ROOT_LEVEL = 4;

    /**
     * Rows are indexed by the level constants (0 to 4), so their order must match DEFAULT_LEVEL
     * through ROOT_LEVEL. The second column is the password name that getReenteredPasswordStatus
     * also takes, and the Default row has none (null).
     */
    private static final String[][] SECURITY_LEVEL_ARRAY = { { "Default",
                                                                    null }, { "User0",
                                                                              "userpassword0" },
                                                                              { "Web",
                                                                              		"sw" }, {
                                                                                          "Admin",
                                                                                          "roomsw" },
                                                                                          { "root",
                                                                                                  "roomsw" } };

    /**
     * Same row order as SECURITY_LEVEL_ARRAY. The second column names the config variable that
     * holds that level's user ID; resetSecurityLevel reads "adminuserid" and "userid0" by these
     * names.
     */
    private static final String[][] SECURITY_LEVEL_USERID_ARRAY = { { "Default",
                                                                    null }, { "User0",
                                                                              "userid0" },
                                                                              { "Web",
                                                                              		"adminuserid" }, {
                                                                                          "Admin",
                                                                                          "adminuserid" },
                                                                                          { "root",
                                                                                                  "adminuserid" } };
    
    public static final String VALID_SPECIAL_CHARACTERS = "`~!@#$%^&*()-_=+[{]}\\|;:'\",<.>/?";

    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    private static final ScreenManager SCREEN_MANAGER = ScreenManager.getInstance();

    private static SecurityManager ms_instance = null;

    private PHashtable m_hashSecureScreens = new PHashtable(); // associates screen ID with the required security level

    private PVector m_loginFailedHistoryUserUnknown = new PVector();

    private int m_currentSecurityLevel = DEFAULT_LEVEL; // current user permissions

    private String m_adminUserID = "admin";

    private String m_sharedUserID = "user";

    private PHashtable m_hashSecureFIPSScreens = new PHashtable(); // associates screen ID with the required security level
    // used for screens registered as FIPS secure screens

    private boolean m_bFirstHomeScreenRequest = true;
    private String m_returnAdminScreen = null;

    /**
     * These timers and statuses are static, so every construction overwrites them; getInstance
     * keeps that to one construction.
     */
    private static TaskPreformace m_accountLockoutTimerAdmin = null;
    private static TaskPreformace m_accountLockoutTimerUser0 = null;
    private static  String m_lockoutStatusAdmin = "Off";
    private static  String m_lockoutStatusUser0 = "Off";
    private static  String m_lockoutAttemptsAdmin = "Off";
    private static  String m_lockoutAttemptsUser0 = "Off";


    private static TaskPreformace m_maxAgeAlarmTimerRoom = null;
    private static TaskPreformace m_maxAgeAlarmTimerMeeting = null;
    private static TaskPreformace m_maxAgeAlarmTimerRemote = null;
    private static TaskPreformace m_maxAgeAlarmTimerUser0 = null;
    private static boolean m_bMaxAgeAlarmEnabledRoom = false;
    private static boolean m_bMaxAgeAlarmEnabledMeeting = false;
    private static boolean m_bMaxAgeAlarmEnabledRemote = false;
    private static boolean m_bMaxAgeAlarmEnabledUser0 = false;


    private static TaskPreformace m_minAgeAlarmTimerRoom = null;
    private static TaskPreformace m_minAgeAlarmTimerMeeting = null;
    private static TaskPreformace m_minAgeAlarmTimerRemote = null;
    private static TaskPreformace m_minAgeAlarmTimerUser0 = null;
    private static boolean m_bMinAgeAlarmEnabledRoom = false;
    private static boolean m_bMinAgeAlarmEnabledMeeting = false;
    private static boolean m_bMinAgeAlarmEnabledRemote = false;
    private static boolean m_bMinAgeAlarmEnabledUser0 = false;

    private static String m_AgeAlarmStatusRoom = "Off";
    private static String m_AgeAlarmStatusMeeting = "Off";
    private static String m_AgeAlarmStatusRemote = "Off";
    private static String m_AgeAlarmStatusUser0 = "Off";

    /**
     * Age status values are a state prefix followed by the account suffix (room, meeting, remote,
     * user0), for example "PW_AGE_EXPIRED" + "user0" as set in the constructor.
     */
    private static String m_MinAgeStatusRoom = "PW_AGE_VALIDroom";
    private static String m_MinAgeStatusMeeting = "PW_AGE_VALIDmeeting";
    private static String m_MinAgeStatusRemote = "PW_AGE_VALIDremote";
    private static String m_MinAgeStatusUser0 = "PW_AGE_VALIDuser0";

    public static String m_reenteredPassword = null;
    public static String m_reenteredMeetingPassword = null;
    public static String m_reenteredRemotePassword = null;
    public static String m_reenteredUserPassword_0 = null;

    public static boolean m_writeReenteredRoomPW = false;
    public static boolean m_writeReenteredSharedUserPW = false;	// user0
    public static boolean m_writeReenteredMeetingPW = false;
    public static boolean m_writeReenteredRemotePW = false;


//---------------------------------------------------------------------------
    /**
     * Default Constructor
     */
    public SecurityManager() {
        doSubscribing();

        resetSecurityLevel();
        InterfaceStore.getInstance().set("ISecurityManager", this);


        /////////////////////////////////////////////////////////////////
        // HOOK IN ALL ADMIN SETTINGS SCREENS HERE FOR LOCKOUT CHECKING
        /////////////////////////////////////////////////////////////////
        add("adminsettings", ADMIN_LEVEL);
        add("adminsettingsnoip", ADMIN_LEVEL);
        add("dialingspeeds", ADMIN_LEVEL);
        add("networkdialing", ADMIN_LEVEL);
        add("sitemap", ADMIN_LEVEL);
        add("yahooserver", ADMIN_LEVEL);
        add("microsoftlcs", ADMIN_LEVEL);
        add("norteldirectoryserver", ADMIN_LEVEL);
        add("server", ADMIN_LEVEL);
        add("softupdateusbnotify", ADMIN_LEVEL);

        // "resetsystem" goes into the FIPS table only when FIPS is supported, and into the normal
        // table otherwise, never both.
        add("resetsystem", ADMIN_LEVEL, SystemSetting.IsFIPSSupported());


        LoginHistoryHelper.getInstance().FixFailedLoginCount();

        String currentPWMaxAgeRoom = CONFIG_MANAGER.getConfigVar("pwmaxageroom");
        String currentPWMaxAgeMeeting = CONFIG_MANAGER.getConfigVar("pwmaxagemeeting");
        String currentPWMaxAgeRemote = CONFIG_MANAGER.getConfigVar("pwmaxageremote");
        String currentPWMaxAgeUser0 = CONFIG_MANAGER.getConfigVar("pwmaxageuser0");

        String currentPWMinAgeRoom = CONFIG_MANAGER.getConfigVar("pwminageroom");
        String currentPWMinAgeMeeting = CONFIG_MANAGER.getConfigVar("pwminagemeeting");
        String currentPWMinAgeRemote = CONFIG_MANAGER.getConfigVar("pwminageremote");
        String currentPWMinAgeUser0 = CONFIG_MANAGER.getConfigVar("pwminageuser0");


        SystemSetting.setLoginScreenEnabled(CONFIG_MANAGER.getConfigVarBoolean("userlogin"));
        String useSecurityBanner = null;

        useSecurityBanner = CONFIG_MANAGER.getConfigVar("enablesecuritybanner");
        // Only the exact, case-sensitive value "Off" disables the banner. The age settings below
        // compare with equalsIgnoreCase.
        if (useSecurityBanner.equals("Off")) {
            SystemSetting.setSecurityBannerEnabled(false);
        } else {
            SystemSetting.setSecurityBannerEnabled(true);
        }


        // each password age alarm is enabled unless its setting is "Off"

        if (currentPWMaxAgeRoom != null && currentPWMaxAgeRoom.equalsIgnoreCase("Off")) {
            // A missing (null) age setting leaves the alarm enabled, just as any value other than
            // "Off" does.
            m_bMaxAgeAlarmEnabledRoom = false;
        } else {
            m_bMaxAgeAlarmEnabledRoom = true;
        }

        if (currentPWMinAgeRoom != null && currentPWMinAgeRoom.equalsIgnoreCase("Off")) {
            m_bMinAgeAlarmEnabledRoom = false;
        } else {
            m_bMinAgeAlarmEnabledRoom = true;
        }

        if (currentPWMaxAgeMeeting != null && currentPWMaxAgeMeeting.equalsIgnoreCase("Off")) {
            m_bMaxAgeAlarmEnabledMeeting = false;
        } else {
            m_bMaxAgeAlarmEnabledMeeting = true;
        }

        if (currentPWMinAgeMeeting != null && currentPWMinAgeMeeting.equalsIgnoreCase("Off")) {
            m_bMinAgeAlarmEnabledMeeting = false;
        } else {
            m_bMinAgeAlarmEnabledMeeting = true;
        }

        if (currentPWMaxAgeRemote != null && currentPWMaxAgeRemote.equalsIgnoreCase("Off")) {
            m_bMaxAgeAlarmEnabledRemote = false;
        } else {
            m_bMaxAgeAlarmEnabledRemote = true;
        }

        if (currentPWMinAgeRemote != null && currentPWMinAgeRemote.equalsIgnoreCase("Off")) {
            m_bMinAgeAlarmEnabledRemote = false;
        } else {
            m_bMinAgeAlarmEnabledRemote = true;
        }

        if (currentPWMaxAgeUser0 != null && currentPWMaxAgeUser0.equalsIgnoreCase("Off")) {
            m_bMaxAgeAlarmEnabledUser0 = false;
        } else {
            m_bMaxAgeAlarmEnabledUser0 = true;
        }

        if (currentPWMinAgeUser0 != null && currentPWMinAgeUser0.equalsIgnoreCase("Off")) {
            m_bMinAgeAlarmEnabledUser0 = false;
        } else {
            m_bMinAgeAlarmEnabledUser0 = true;
        }


        // the user0 and web admin passwords may already be expired at startup;
        // update their age status accordingly
        boolean pwExpiredUser0 = CONFIG_MANAGER.getConfigVarBoolean("pwexpireduser0");
        boolean pwExpiredRemote = CONFIG_MANAGER.getConfigVarBoolean("pwexpiredremote");

        // Only the user0 and remote expiry flags are read here, so the room and meeting statuses
        // start as "Off".
        if (pwExpiredUser0) {
            m_AgeAlarmStatusUser0 = "PW_AGE_EXPIREDuser0";
        }

        if (pwExpiredRemote) {
            m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
        }


        // These resets run last, after all the enable flags and expiry statuses above are set.
        resetAccountLockout("all");


        resetPasswordMinAgeAlarm("all");

        resetPasswordMaxAgeAlarm("all");


    }

    /**
     * Registers a screen that requires the given security level.
     */
    private void add(String key, int level, boolean bFIPSSecureScreen) {
        // The level is stored as its decimal string, so ADMIN_LEVEL 3 is stored as "3". A later
        // add with the same key replaces the earlier entry in that table.
        String value = "" + level;

        if (bFIPSSecureScreen) {
            m_hashSecureFIPSScreens.put(key, value);
        } else {
            m_hashSecureScreens.put(key, value);
        }

    }

    /**
     * Registers a screen that requires the given security level.
     */
    private void add(String key, int level) {
        add(key, level, false);
    }

//---------------------------------------------------------------------------
    /**
     * Returns the shared SecurityManager instance, creating it on first use.
     *
     * @return SecurityManager
     */
    public static synchronized SecurityManager getInstance() {
        // getInstance is synchronized, so the constructor, and its InterfaceStore registration,
        // runs at most once through this path.
        if (ms_instance == null) {
            ms_instance = new SecurityManager();
        }
        return ms_instance;
    }


    /**
     * pwFileName must not be null. Any name other than the four below returns false.
     */
    public boolean getReenteredPasswordStatus(String pwFileName) {

        boolean rc = false;

        if (pwFileName.equals("roomsw")) {

            rc = m_writeReenteredRoomPW;

        } else if (pwFileName.equals("sw")) {	// web admin

            // "sw" maps to the remote flag, not to a flag named after "sw".
            rc = m_writeReenteredRemotePW;

        } else if (pwFileName.equals("meetingpassword")) {

            rc = m_writeReenteredMeetingPW;

        } else if (pwFileName.equals("userpassword0")) {

            rc = m_writeReenteredSharedUserPW;

        }

        return rc;

    }


    /**
     * Resets the user permissions.
     */
    public void resetSecurityLevel() {
        resetSecurityLevel(null);
    }

    public void resetSecurityLevel(String pwChangeReprompt) {


        // The logout step is skipped only when the argument equals PW_CHANGE_REPROMPT, ignoring
        // case. Null, empty or any other value logs the user out.
        if (pwChangeReprompt == null || pwChangeReprompt.length() == 0 || !pwChangeReprompt.equalsIgnoreCase(PW_CHANGE_REPROMPT)) {

            String adminID = SystemSetting.getLocalAdminUserLoggedIn();
            String userID = SystemSetting.getLocalSharedUserLoggedIn();

            // The admin is checked first, so when an admin ID is present the shared user's login
            // is left untouched.
            if (adminID != null && adminID.length() > 0) {

                // A "banner" ID is kept in place, but the logout message is still logged.
                if (!adminID.equals("banner")) {
                    SystemSetting.setLocalAdminUserLoggedIn("");
                }
                Trace.logSecurityInfoMsg("Admin user logged out. " + CONFIG_MANAGER.getConfigVar("adminuserid"));

            } else if (userID != null && userID.length() > 0) {

                if (!userID.equals("banner")) {
                    SystemSetting.setLocalSharedUserLoggedIn("");
                }
                Trace.logSecurityInfoMsg("User logged out. " + CONFIG_MANAGER.getConfigVar("userid0"));

            }
        }

        // The level returns to DEFAULT_LEVEL on every path, including the reprompt path.
        m_currentSecurityLevel = DEFAULT_LEVEL;

    }


    /**
     * Re-prompts for the admin credentials.
     */
    public boolean checkForAdminPassword() {
        // Passing PW_CHANGE_REPROMPT tells securityReprompt not to treat this as a logout.
        return securityReprompt(true, PW_CHANGE_REPROMPT);
    }


    /**
     * Displays the login information and waits for the user to accept it.
     */
    public boolean showLoginInfoOnly(String userType) {
        boolean rc = false;

        String lockoutStatus = getAccountLockoutStatus(userType);

        // A locked-out account gets false at once and no popup is shown.
        if (lockoutStatus != null && lockoutStatus.equals("lockout")) {
            return false;
        }

        String[] arrBtnNames = { LanguageBuilder.translateTag("CONTINUE_STR") };
        int nPopupBox = -1;

        nPopupBox = PopupFrame.getInstance().showModalMessageBox(LoginHistoryHelper.getInstance().getLoginInfoText(), arrBtnNames, getSecurityBannerTimeout());

        // Only button index 0 (CONTINUE_STR) counts as acceptance. A timeout or any other return
        // value counts as refusal.
        switch (nPopupBox) {
        case 0:
            Trace.logSecurityInfoMsg("Login info: User accepted it.");
            rc = true;
            break;
        default: {
            rc = false;
            break;
        }
        }

        if (rc) {
            // Failed-login history for this user type is cleared only after acceptance.
            LoginHistoryHelper.getInstance().clearLoginHistory("failed",userType);
        }

        return rc;
    }

    private int checkForAdminRoomPassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen) {
        // The default is non-modal.
        return checkForAdminRoomPassword(securityLevel, securityLevelUserID, bFIPSSecureScreen, false);
    }

    private int checkForAdminRoomPassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal) {
        // The defaults here are null and true for the last two arguments.
        return checkForAdminRoomPassword(securityLevel, securityLevelUserID, bFIPSSecureScreen, bUseModal, null, true);
    }

	
    /**
     * Check for admin room password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForAdminRoomPassword(int securityLevel,int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	String debugEnteredPW = null;
    	String debugSavedPW = null;
    	boolean rc = true;

    	int index = 0;
	        
    	String[] passwords = getPossiblePassword(securityLevel);
        
        boolean askForPassword = false;
        int newLevel = -1;
        
		Trace.traceDebug(false, this, "Entered");

    	Trace.traceDebug(false, this, "passwords.length = " + passwords.length);
        
    	while(!askForPassword && (index < passwords.length)) {
	        if ((passwords[index] == null) || (passwords[index].length() <= 0)) {
	        	// continue
	        } else {
	    		askForPassword = true;
	        }
	        index++;
        }
	        
        if (bFIPSSecureScreen) {
        	if (askForPassword == true) {
            	askForPassword = true;
	        }
        }
	        
	    if (askForPassword == true) {
			// prompt to see if password has been entered
			m_reenteredPassword = reenterPasswordPrompt("room", pwChangeReprompt);
		    String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredPassword);
		        
		    if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsroom");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredPassword = null;
                }
            }
            
			rc = false;
			
	        if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
		        String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		        if (pwChangeReprompt == null) {
			        sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		        } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
		        }
				if (showSuccessFailedPopup) {
					if (bUseModal) {
						if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
						}
			        } else {
				        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
			        }
		        }
	        } else {
		        String encryptTypeRoom = CONFIG_MANAGER.getConfigVar("pwencryptiontyperoom");
		        
				for (index = 0; index < passwords.length && !rc; index++) {
					String compareVal = null;
					
		            if (encryptTypeRoom.equals("Clear")) {
		            	compareVal = generateDigest("SHA-1", passwords[index]);
    	        	} else {
                		compareVal = passwords[index];
		            }
		            
			    	if (enteredPasswordEncrypted.equals(compareVal)) {
			    			newLevel = index;
    		       		   	rc = true;

			    	} else {
				    	debugEnteredPW = enteredPasswordEncrypted;
	    		       	debugSavedPW = compareVal;				    	
			    	}
		        }
	
		        if (securityLevelUserID < 0) {
		        	newLevel = -1;
				    rc = false;
		    	}
		    	
				if (rc == false) {
		        	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
	            
			        if (pwChangeReprompt == null) {
			        	sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		            } else {
        				Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
			        }                
					if (showSuccessFailedPopup) {
						if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
						}
			        }
			        
		        } else {
		        	if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Admin room password reprompt entry succeeded.");
            		}      
		        	///////////////////////////////////////////////////////////////////////////////////                
		        	// warn the user if their room, meeting, remote, or user0 password
		        	// is about to expire or already expired
		        	/////////////////////////////////////////////////////////////////////////////////////
                
		        	validateMaxPasswordAge();                
                
		        	String szMessageRoom = null;
		        	String szMessageMeeting = null;
		        	String szMessageRemote = null;
		        	String szMessageUser0 = null;
                
		        	String[] arrBtnNames = {LanguageBuilder.translateTag("CONTINUE_STR"), LanguageBuilder.translateTag("CANCEL_STR")};
		        	
                    boolean useRoomAsRemotePW = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");
                    
                    ///////////////////////////////////////////////////////////////////////////
				    // Check room Password age
				    //////////////////////////////////////////////////////////////////////////
				    
		        	String currentPWMaxAgeRoom = CONFIG_MANAGER.getConfigVar("pwmaxageroom");
		        	                
		        	if (((currentPWMaxAgeRoom != null) && (currentPWMaxAgeRoom.equalsIgnoreCase("Off") == false))) {
		        		if ((m_AgeAlarmStatusRoom != null) && (m_AgeAlarmStatusRoom.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageRoom = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
						} else if ((m_AgeAlarmStatusRoom != null) && (m_AgeAlarmStatusRoom.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageRoom = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }

					///////////////////////////////////////////////////////////////////////////
					// Check meeting Password age
					//////////////////////////////////////////////////////////////////////////
	        		String currentPWMaxAgeMeeting = CONFIG_MANAGER.getConfigVar("pwmaxagemeeting");

                    if (((currentPWMaxAgeMeeting != null) && (currentPWMaxAgeMeeting.equalsIgnoreCase("Off") == false))) {
		        		if ((m_AgeAlarmStatusMeeting != null) && (m_AgeAlarmStatusMeeting.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageMeeting = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusMeeting != null) && (m_AgeAlarmStatusMeeting.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageMeeting = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }

					///////////////////////////////////////////////////////////////////////////
					// Check remote Password age
					//////////////////////////////////////////////////////////////////////////
	       			String currentPWMaxAgeRemote = CONFIG_MANAGER.getConfigVar("pwmaxageremote");

                    if ((useRoomAsRemotePW == false) &&
                    	(currentPWMaxAgeRemote != null) && 
                    	(currentPWMaxAgeRemote.equalsIgnoreCase("Off") == false)) {
		        		if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }
                    
					///////////////////////////////////////////////////////////////////////////
					// Check user0 Password age
					//////////////////////////////////////////////////////////////////////////                    
					String currentPWMaxAgeUser0 = CONFIG_MANAGER.getConfigVar("pwmaxageuser0");

	    	    	if ((currentPWMaxAgeUser0 != null) && (currentPWMaxAgeUser0.equalsIgnoreCase("Off") == false)) {
		        		if ((m_AgeAlarmStatusUser0 != null) && (m_AgeAlarmStatusUser0.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageUser0 = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusUser0 != null) && (m_AgeAlarmStatusUser0.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageUser0 = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }
					
					///////////////////////////////////////////////////////////////////
					// Now Prepare Message to user
					///////////////////////////////////////////////////////////////////
					
					String szMessageFinal = "";
					
					if (szMessageRoom != null ) {
						szMessageFinal += szMessageRoom;
					} else if (szMessageMeeting != null) {
						szMessageFinal += szMessageMeeting;
					} else if (szMessageRemote != null) {
						szMessageFinal += szMessageRemote;
					} else if (szMessageUser0 != null) {
						szMessageFinal += szMessageUser0;
					}
					
					String tempCurrentScreen = ScreenManager.getInstance().currentScreen();
					
					if ((tempCurrentScreen != null) &&
						(tempCurrentScreen.length() > 0) &&
						((tempCurrentScreen.equalsIgnoreCase("loginscreen") == true) ||
						 (tempCurrentScreen.equalsIgnoreCase("passwords") == true)) &&	
						(pwChangeReprompt == null) &&
						(szMessageFinal.equals("") == false)) {
						if (PopupFrame.getInstance().showModalMessageBox(szMessageFinal, arrBtnNames, 60000L) == 0) {
							Message msg = MessageFactory.getInstance().getMessage(8, 39, "passwords");
							MessageRegistrar.getInstance().post(msg);
						} else {
						    newLevel = securityLevel;
						}
			        }
		    	}
		  	}
	    } else {
		    if (securityLevelUserID < 0) {
		    	newLevel = -1;
		    } else {
		    	newLevel = securityLevel;
		    }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		            
				if (pwChangeReprompt == null) {
                	sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
			    } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
			    }
			} else  {
				if (pwChangeReprompt == null) {
		                sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
		        } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry succeeded.");
		        }
			}
		}

        return newLevel;
    }

    /**
     * Check for remote password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForRemotePassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	boolean rc = true;
        String currentRemotePassword = ConfigurationManager.getInstance().getConfigVar("sw");
                    
        boolean askForPassword = false;
        int newLevel = -1;

        if ((currentRemotePassword == null) || (currentRemotePassword.length() <= 0)) {
        } else {
    		askForPassword = true;
        }

   	    if (askForPassword == true) {
        	m_reenteredRemotePassword = reenterPasswordPrompt("remote", pwChangeReprompt);
            String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredRemotePassword);
        
            if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsremote");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredRemotePassword = null;
                }
            }
                
            rc = false;
            
            if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
                String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
        		} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
        		}
                if (showSuccessFailedPopup) {
				if (bUseModal) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
				} else {
			        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
				}
                }
            } else {
            	String encryptTypeRemote = CONFIG_MANAGER.getConfigVar("pwencryptiontyperemote");
				String compareVal = null;
				
	            if (encryptTypeRemote.equals("Clear")) {
            		compareVal = generateDigest("SHA-1", currentRemotePassword);
    	        } else {
            		compareVal = currentRemotePassword;
		        }
		        
                if (enteredPasswordEncrypted.equals(compareVal)) {
            	    rc = true;
    	        	newLevel = ADMIN_LEVEL;
                }
                
                if (securityLevelUserID < 0) {
                	newLevel = -1;
                	rc = false;
                }
            	
                if (rc == false) {
                	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
			    	} else {
        				Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
			    	}                
                    if (showSuccessFailedPopup) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
                    }
                } else {
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("remote", "success", "Login is valid.", "remote", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Admin remote password reprompt entry succeeded.");
            		}      
			        ///////////////////////////////////////////////////////////////////////////////////                
			        	// warn the user if their remote password
			        	// is about to expire or already expired
			        	/////////////////////////////////////////////////////////////////////////////////////
        	        
			        	validateMaxPasswordAge();                
        	        
			        	String szMessageRemote = null;
        		        
			        	/////////////////////////////////
			        	// Check remote MaxAge
			        	////////////////////////////////                    

				    	if (m_bMaxAgeAlarmEnabledRemote == true) {
						    if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_EXPIRED") == true)) {
			                	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
	    		    		} else if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_WARNING") == true)) {
	    			    		szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    	} 
			        	} 
			        	
			        	String szMessageFinal = "";
						if (szMessageRemote != null ) {
							szMessageFinal += szMessageRemote;
			        	}
						
			        	if ((pwChangeReprompt == null) &&
					    	(szMessageFinal.equals("") == false)) {
				    	}
		    		}
		  	}
   	    } else {
		    if (securityLevelUserID < 0) {
		    	newLevel = -1;
		    } else {
		    	newLevel = securityLevel;
		    }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		            
				if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
		    	}
				if (showSuccessFailedPopup) {
				    PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns);
        	    }
			} else {
				if (pwChangeReprompt == null) {
		    		sendSecurityLoginUpdate("remote", "success", "Login is valid.", "remote", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry succeeded.");
		    	}
			}
    	}

    	return newLevel;
    }

    
    /**
     * Check for meeting password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForMeetingPassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	boolean rc = true;
        String currentMeetingPassword = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                    
        boolean askForPassword = false;
        int newLevel = -1;

        if ((currentMeetingPassword == null) || (currentMeetingPassword.length() <= 0)) {
        } else {
    		askForPassword = true;
        }

   	    if (askForPassword == true) {
        	m_reenteredMeetingPassword = reenterPasswordPrompt("meeting", pwChangeReprompt);
            String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredMeetingPassword);
        
            if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredMeetingPassword = null;
                }
            }
                
            rc = false;
                
            if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
                String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
        		} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
        		}
                if (showSuccessFailedPopup) {
				if (bUseModal) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
			    } else {
	                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
			    }
                }
            } else {
            	String encryptTypeMeeting = CONFIG_MANAGER.getConfigVar("pwencryptiontypemeeting");
				String compareVal = null;
				
	            if (encryptTypeMeeting.equals("Clear")) {
            		compareVal = generateDigest("SHA-1", currentMeetingPassword);
    	        } else {
            		compareVal = currentMeetingPassword;
		        }
		        
                if (enteredPasswordEncrypted.equals(compareVal)) {
            	    rc = true;
	        	    newLevel = ADMIN_LEVEL;
                }
                
                if (securityLevelUserID < 0) {
                	newLevel = -1;
                	rc = false;
                }
            	
                if (rc == false) {
                	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
			    	} else {
        				Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
			    	}                
                    if (showSuccessFailedPopup) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
                    }
                } else {
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Meeting password reprompt entry succeeded.");
            		}                
		    	}
		  	}
   	    } else {
            if (securityLevelUserID < 0) {
                newLevel = -1;
            } else {
                newLevel = securityLevel;
            }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
	            
				if (pwChangeReprompt == null) {
	        		sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
		    	}
                if (showSuccessFailedPopup) {
				    PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns);
	        	}
			} else  {
				if (pwChangeReprompt == null) {
		    		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry succeeded.");
		    	}
			}
    	}

    	return newLevel;
    }	
	
	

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
				String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsuser0");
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
					newLevel = SHARED_USER_LEVEL;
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
			m_currentSecurityLevel = DEFAULT_LEVEL;
		}
		else if (null != adminID && adminID.length() > 0 && !adminID.equals("banner"))
		{
			userType = "adminlogin";
			m_currentSecurityLevel = ADMIN_LEVEL;
		}
		else if (null != userID && userID.length() > 0 && !userID.equals("banner"))
		{
			userType = "userlogin";
			m_currentSecurityLevel = SHARED_USER_LEVEL;
		}
		else
		{
			userType = "defaultlogin";
			m_currentSecurityLevel = DEFAULT_LEVEL;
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
						sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", currentAdminID, "adminlogin");
						String lockoutStatus = getAccountLockoutStatus("adminlogin");
						if (lockoutStatus != null && lockoutStatus.equals("lockout")) {
							return false;
						}	
						m_currentSecurityLevel = screenSecurityLevel;
						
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
					newSecurityLevelID = ADMIN_LEVEL;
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
        return changeScreens (screen, promptForUserID, showSecurityBanner, "room", true);
	}
	
	public boolean securityReprompt (boolean promptForUserID, String showSecurityBanner, String pwType, boolean showSuccessFailedPopup)
	{
		resetSecurityLevel(showSecurityBanner);
		String screen = "adminsettings";
        return changeScreens (screen, promptForUserID, showSecurityBanner, pwType, showSuccessFailedPopup);
	}	
	
	
	private String [] getPossiblePassword(int level)
	{
		int possiblePWCount = ROOT_LEVEL - level + 1;
		String[] rc = new String [possiblePWCount];
		int index;
		
		for (index = 0; index < rc.length; ++index)
		{
			String filename = SECURITY_LEVEL_ARRAY[index + level][1];
			rc[index] = CONFIG_MANAGER.getConfigVar(filename);
		}
		return rc;	
	}

    /**
     * Returns the user IDs configured for the given level and every level
     * above it.
     */
    private String[] getPossibleAdminUserID(int level) {
        // One entry for the given level and each level above it, up to row 4. For example, level 2
        // gives 4 - 2 + 1 = 3 IDs, from rows 2, 3 and 4. Level 5 gives an empty array. A level
        // outside 0..5 throws.
        int possibleIDCount = ROOT_LEVEL - level + 1;
        String[] rc = new String[possibleIDCount];
        for (int index = 0; index < rc.length; index++) {
            // Rows 2, 3 and 4 all map to "adminuserid", so the result can repeat the same ID.
            String filename = SECURITY_LEVEL_USERID_ARRAY[index + level][1];
            rc[index] = CONFIG_MANAGER.getConfigVar(filename);
        }
        return rc;
    }

    /**
     * Returns the user IDs configured for the given level and every level
     * above it.
     */
    private String[] getPossibleSharedUserID(int level) {
        // Same count as the admin variant: 4 - level + 1 entries, from rows level..4 of the table.
        int possibleIDCount = ROOT_LEVEL - level + 1;
        String[] rc = new String[possibleIDCount];
        for (int index = 0; index < rc.length; index++) {
            String filename = SECURITY_LEVEL_USERID_ARRAY[index + level][1];
            rc[index] = CONFIG_MANAGER.getConfigVar(filename);
        }
        return rc;
    }

    /**
     * This prompts the user to reenter the password for validation.
     */
    public String reenterPasswordPrompt(String pwType) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = null;
        KeyboardPanel keyboard = null;
        SecurityPanel securityPanel = null;

        // Determine which phrase to use.
        if (pwType.equals("room")) {
            help = LanguageBuilder.translateTag("JITC_ENTERADMINROOMPASS");
        } else if (pwType.equals("meeting")) {
            help = LanguageBuilder.translateTag("JITC_ENTERMEETINGPASS");
        } else if (pwType.equals("remote")) {
            help = LanguageBuilder.translateTag("JITC_ENTERREMOTEACCESSPASS");
        } else if (pwType.startsWith("user")) {
            help = LanguageBuilder.translateTag("JITC_ENTERUSERPASS");
        } else {
            help = "";
        }

        text.setEchoChar('*');
        // The same 370-character cap is used by every prompt in this class.
        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        // The popup is shown with the flag set to true and a limit of 60 * 1000L = 60,000.
        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        // The field is read once showPopup returns. Whatever it holds then is the result, which
        // may be empty.
        returnText = text.getText();

        return returnText;
    }

    /**
     * This prompts the user to reenter and create the new password for
     * validation.
     */
    public String reenterPasswordPrompt(String pwType,
            String changeRepromptType) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = null;
        KeyboardPanel keyboard = null;
        SecurityPanel securityPanel = null;

        // Determine which phrase to use.
        if (pwType.equals("room")) {
            // Unlike the single-argument prompt, the room and user types use the TOCHANGE phrases
            // here. Meeting and remote share the same phrases as that prompt.
            help = LanguageBuilder.translateTag("JITC_TOCHANGE_ENTERADMINPASS");
        } else if (pwType.equals("meeting")) {
            help = LanguageBuilder.translateTag("JITC_ENTERMEETINGPASS");
        } else if (pwType.equals("remote")) {
            help = LanguageBuilder.translateTag("JITC_ENTERREMOTEACCESSPASS");
        } else if (pwType.startsWith("user")) {
            help = LanguageBuilder.translateTag("JITC_TOCHANGE_ENTERUSERPASS");
        } else {
            help = "";
        }

        text.setEchoChar('*');
        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This method prompt the user userid base on the require privilege
     * 
     * @param requiredLevel
     *            the required privilege
     * @param currentIDs
     *            the current userIDS on the system, this is the factory
     *            condition.
     * @return the target userid
     */
    private String askUserForAdminUserID(int requiredLevel, String[] currentIDs) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = LanguageBuilder.translateTag("JITC_ADMINUSERID_C");
        KeyboardPanel keyboard = null;
        String defaultUserID = "admin";
        String currentUserID = null;
        boolean userIDIsDefaultAdminUserID = false;

        // if the user id is the default one then don't ask it from the user.

        for (int index = 0; index < currentIDs.length; index++) {
            // Every element must be non-null, because equals is called on it. The first "admin"
            // found is returned without showing a prompt.
            if (currentIDs[index].equals(defaultUserID)) {
                currentUserID = currentIDs[index];
                userIDIsDefaultAdminUserID = true;
                break;
            }
        }

        if (userIDIsDefaultAdminUserID) {
            return currentUserID;
        }

        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This method prompt the user userid base on the require privilege
     * 
     * @param requiredLevel
     *            the required privilege
     * @param currentIDs
     *            the current userIDS on the system, this is the factory
     *            condition.
     * @return the target userid
     */
    private String askUserForSharedUserID(int requiredLevel, String[] currentIDs) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = LanguageBuilder.translateTag("JITC_USERID_C");
        KeyboardPanel keyboard = null;
        String defaultUserID = "user";
        String currentUserID = null;
        boolean userIDIsDefaultSharedUserID = false;

        for (int index = 0; index < currentIDs.length; index++) {
            // Either "user" or "admin" skips the prompt. Whichever appears first in array order is
            // returned.
            if (currentIDs[index].equals(defaultUserID)
                    || currentIDs[index].equals("admin")) {
                currentUserID = currentIDs[index];
                userIDIsDefaultSharedUserID = true;
                break;
            }
        }

        if (userIDIsDefaultSharedUserID) {
            return currentUserID;
        }

        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This validates the new strong password
     * 
     * @param pwFileName
     *            the password filename
     * @param newPassword
     *            the new password to validate
     */
    public final PVector validateStrongPassword(String pwFileName,
            String newPassword) {
        // A null or empty file name returns null, not a result vector. Callers must tell these two
        // apart.
        if ((pwFileName != null) && (pwFileName.length() > 0)) {

            String pwType = null;

            // Determine what kind of password is used.
            if (pwFileName.equals("sw") || pwFileName.equals("roomsw")
                    || pwFileName.equals("meetingpassword")
                    || pwFileName.equals("userpassword0")) {
                // Only these four file names map to a type. The type becomes the suffix of the
                // rule config names. For example, "pwminlength" + "room" reads "pwminlengthroom".
                if (pwFileName.equals("roomsw"))
                    pwType = "room";
                else if (pwFileName.equals("sw")) {
                    // "sw" is checked against the room rules when useroompassword is on, and
                    // against the remote rules otherwise.
                    if (CONFIG_MANAGER.getConfigVarBoolean("useroompassword"))
                        pwType = "room";
                    else
                        pwType = "remote";
                }

                else if (pwFileName.equals("meetingpassword"))
                    pwType = "meeting";
                else if (pwFileName.equals("userpassword0"))
                    pwType = "user0";
                else
                    return null;
            } else
                return null;

            PVector bResultVector = new PVector();
            int reuseCount = 0;
            String securityProfileType = null;

            // Check for secure mode
            boolean currentSecureMode = CONFIG_MANAGER
                    .getConfigVarBoolean("securemode");
            // Check to see if user login is on or off.
            boolean currentUserLoginEnabled = CONFIG_MANAGER
                    .getConfigVarBoolean("userlogin");
            // Based on user login decide if admin password is room or global.
            boolean useRoomPassword = CONFIG_MANAGER
                    .getConfigVarBoolean("useroompassword");

            // Check possible option for valid
            boolean canContainUserID = CONFIG_MANAGER
                    .getConfigVarBoolean("enablepwcontainsuserid" + pwType);
            String currentAdminID = CONFIG_MANAGER.getConfigVar("adminuserid");
            String currentUserID = CONFIG_MANAGER.getConfigVar("userid0");
            // These values are compared with "Off" without a null check. Each config variable must
            // therefore resolve to a non-null string.
            String requireMinLength = CONFIG_MANAGER.getConfigVar("pwminlength"
                    + pwType);
            String requireMaxRepeatedChars = CONFIG_MANAGER
                    .getConfigVar("pwmaxrepeatedchars" + pwType);
            String requireLowerCase = CONFIG_MANAGER
                    .getConfigVar("pwlowercasecount" + pwType);
            String requireUpperCase = CONFIG_MANAGER
                    .getConfigVar("pwuppercasecount" + pwType);
            String requireNumber = CONFIG_MANAGER.getConfigVar("pwnumbercount"
                    + pwType);
            String requireSpecialChar = CONFIG_MANAGER
                    .getConfigVar("pwspecialcharcount" + pwType);

            // The default password is the serial number.
            String szDefaultPassword = CONFIG_MANAGER
                    .getConfigVar("serialnumber");
            // The serial number must be non-null, because the StringBuffer constructor throws on
            // null. For example, "ABC123" reversed is "321CBA".
            StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
            String szDefaultPasswordReverse = defaultPWBuff.reverse()
                    .toString();

            try {
                // A missing or non-numeric value such as "Off" makes parseInt throw. That leaves
                // the count at 0, which skips the reuse check below.
                reuseCount = Integer.parseInt(CONFIG_MANAGER
                        .getConfigVar("pwreusecount" + pwType));
            } catch (NumberFormatException nfe) {
            }

            // If the new password is null or empty, it fails only when a
            // minimum length is required.
            if ((newPassword == null) || (newPassword.length() == 0)) {
                // Returns right away with a single code, "3" or "0". None of the other rules run
                // on an empty password.
                if (!requireMinLength.equalsIgnoreCase("Off"))
                    bResultVector.add(Integer.toString(3));
                else
                    bResultVector.add(Integer.toString(0));
                return bResultVector;
            }

            // Check security profile.
            securityProfileType = CONFIG_MANAGER
                    .getConfigVar("enablesecureprofile");
            // In secure mode, prevent the password from being Default or
            // Default Reversed.
            if (currentSecureMode) {
                // Make sure new password not match the default or reversed
                // default password
                if ((newPassword.equalsIgnoreCase(szDefaultPassword))
                        || (newPassword
                                .equalsIgnoreCase(szDefaultPasswordReverse))) {
                    // Codes 1, 2 from this block, and 13 end the checks with a single code. Every
                    // later rule adds its code and carries on, so the vector can hold several
                    // codes in the order the checks run.
                    bResultVector.add(Integer.toString(1));
                    return bResultVector;
                }
            }
            // If secure mode is OFF, only check the user password.
            else {
                // Make sure user password cannot be "Default" or "Default
                // Reversed".
                if (pwType.equals("user0")) {
                    if ((newPassword.equalsIgnoreCase(szDefaultPassword))
                            || (newPassword
                                    .equalsIgnoreCase(szDefaultPasswordReverse))) {
                        // Code 2 is shared with the BigBadMama.isValidPassword failure below. A
                        // caller cannot tell the two causes apart by code alone.
                        bResultVector.add(Integer.toString(2));
                        return bResultVector;
                    }
                }

            }

            // Only the exact profile name "DoD DSN" turns on the check against the system's own
            // addresses and numbers.
            if (securityProfileType != null
                    && securityProfileType.equals("DoD DSN")
                    && !validatePasswordWithNumbers(newPassword)) {
                bResultVector.add(Integer.toString(13));
                return bResultVector;
            }

            if (!(BigBadMama.isValidPassword(newPassword)))
                bResultVector.add(Integer.toString(2));

            // checking for minimum number of different passwords
            if (reuseCount > 0) {
                // Runs only when the reuse count parsed to a positive number.
                if (!validPWReuse(reuseCount, pwType, pwFileName, newPassword))
                    bResultVector.add(Integer.toString(11));
            }

            // the length of the new password must reach the current minimum
            // length threshold, else return failed.
            if (!requireMinLength.equalsIgnoreCase("Off")) {
                if (!validPWMinLength(requireMinLength, newPassword, pwType))
                    bResultVector.add(Integer.toString(3));
            }

            // Unless allowed, passwords other than the meeting password
            // cannot contain the user IDs.
            if (!canContainUserID && !(pwType.equals("meeting"))) {
                // The meeting password is always exempt, whatever enablepwcontainsuserid says.
                if (!validPWDoesNotContainUserID(currentAdminID, currentUserID,
                        newPassword, pwType))
                    bResultVector.add(Integer.toString(9));
            }

            // The number of maximum repeated chars, unless Off.
            if (!requireMaxRepeatedChars.equalsIgnoreCase("Off")) {
                if (!validPWMaxRepeatedChars(requireMaxRepeatedChars,
                        newPassword))
                    bResultVector.add(Integer.toString(10));
            }

            // The number of lower case characters, unless Off.
            if (!requireLowerCase.equalsIgnoreCase("Off")) {
                if (!validPWLowerCaseCount(requireLowerCase, newPassword))
                    bResultVector.add(Integer.toString(5));
            }

            // The number of upper case characters, unless Off.
            if (!requireUpperCase.equalsIgnoreCase("Off")) {
                if (!validPWUpperCaseCount(requireUpperCase, newPassword))
                    bResultVector.add(Integer.toString(6));
            }

            // The number of number characters, unless Off.
            if (!requireNumber.equalsIgnoreCase("Off")) {
                if (!validPWNumberCount(requireNumber, newPassword))
                    bResultVector.add(Integer.toString(7));
            }

            // The number of special characters, unless Off.
            if (!requireSpecialChar.equalsIgnoreCase("Off")) {
                if (!validPWSpecialCharCount(requireSpecialChar, newPassword))
                    bResultVector.add(Integer.toString(8));
            }

            // Return 0 for password is OK
            if (bResultVector.size() == 0) {
                // "0" is added only when no rule failed, so it never appears next to a failure
                // code.
                bResultVector.add(Integer.toString(0));
            }
            return bResultVector;
        }
        return null;
    }

    private boolean validatePasswordWithNumbers(String sPassword) {
        boolean bReturn = true;

        String sIPAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
        String sCountryCode = CONFIG_MANAGER.getConfigVar("countrycode");
        String sAreaCode1 = CONFIG_MANAGER.getConfigVar("areacode0_0");
        String sISDN_1A = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");
        String sISDN_1B = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");
        String sISDN_1C = CONFIG_MANAGER.getConfigVar("directorynum0_1_0");
        String sISDN_1D = CONFIG_MANAGER.getConfigVar("directorynum0_1_1");
        String sISDN_1E = CONFIG_MANAGER.getConfigVar("directorynum0_2_0");
        String sISDN_1F = CONFIG_MANAGER.getConfigVar("directorynum0_2_1");
        String sISDN_1G = CONFIG_MANAGER.getConfigVar("directorynum0_3_0");
        String sISDN_1H = CONFIG_MANAGER.getConfigVar("directorynum0_3_1");
        String sRoomPhoneCountryCode = CONFIG_MANAGER
                .getConfigVar("phoneinroomcc");
        String sRoomPhoneAreaCode = CONFIG_MANAGER.getConfigVar("phoneinroomac");
        String sRoomPhoneNumber = CONFIG_MANAGER.getConfigVar("phoneinroomdn");
        String sSystemPhoneCountryCode = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumbercc");
        String sSystemPhoneAreaCode = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumberac");
        String sSystemPhoneNumber = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumberdn");
        String[] arrValues = null;

        // Create possible password arrays
        String[] h323ArrValues = new String[] {
                sIPAddress,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        String[] priArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
        };

        String[] v35ArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sISDN_1B,
                sAreaCode1 + sISDN_1B, sCountryCode + sAreaCode1 + sISDN_1B,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        String[] qbriArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sISDN_1B,
                sAreaCode1 + sISDN_1B, sCountryCode + sAreaCode1 + sISDN_1B,
                sISDN_1C,
                sAreaCode1 + sISDN_1C,
                sCountryCode + sAreaCode1 + sISDN_1C, sISDN_1D,
                sAreaCode1 + sISDN_1D, sCountryCode + sAreaCode1 + sISDN_1D,
                sISDN_1E,
                sAreaCode1 + sISDN_1E,
                sCountryCode + sAreaCode1 + sISDN_1E, sISDN_1F,
                sAreaCode1 + sISDN_1F, sCountryCode + sAreaCode1 + sISDN_1F,
                sISDN_1G,
                sAreaCode1 + sISDN_1G,
                sCountryCode + sAreaCode1 + sISDN_1G, sISDN_1H,
                sAreaCode1 + sISDN_1H, sCountryCode + sAreaCode1 + sISDN_1H,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        // Get the current interface in use.
        short nInterface = SystemSetting.getInterfaceEnum(0);

        // Use the correct values.
        switch (nInterface) {
        // The interface value picks which set of numbers is checked. Any value not listed falls
        // back to the h323 set.
        case SystemSetting.INTERFACE_TYPE_QBRI:
            arrValues = qbriArrValues;
            break;
        case SystemSetting.INTERFACE_TYPE_V35:
            arrValues = v35ArrValues;
            break;
        case SystemSetting.INTERFACE_TYPE_T1:
        case SystemSetting.INTERFACE_TYPE_E1:
        case SystemSetting.INTERFACE_TYPE_SBRI:
            arrValues = priArrValues;
            break;
        default:
            arrValues = h323ArrValues;
            break;
        }

        // The loop stops at the first match. Order only affects speed, not the result.
        for (int nValue = 0; nValue < arrValues.length; nValue++) {
            String sValue = arrValues[nValue];
            String sStrippedValue = BigBadMama.replaceString(sValue, ":", "");
            sStrippedValue = BigBadMama.replaceString(sStrippedValue, ".", "");
            sStrippedValue = BigBadMama.replaceString(sStrippedValue, "-", "");
            int nSlashIndex = sStrippedValue.lastIndexOf("\\");
            if (nSlashIndex > 0) {
                sStrippedValue = sStrippedValue.substring(0, nSlashIndex);
            }
            if (sPassword.equalsIgnoreCase(sStrippedValue)
                    || sPassword.equalsIgnoreCase(sValue)) {
                bReturn = false;
                break;
            }
        }

        return bReturn;
    }
    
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

	/**
	 * Validate Max Password Age alarm.
	 */
	public synchronized void validateMaxPasswordAge() {
		// Each password has its own max-age and alarm-time keys. A missing or empty password makes
		// its branch call the reset instead of checking age.
		String currentPasswordRoom = CONFIG_MANAGER.getConfigVar("roomsw");
		String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
		String currentPasswordRemote = CONFIG_MANAGER.getConfigVar("sw");
		String currentPasswordUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
		String currentMaxAgeRoom = CONFIG_MANAGER.getConfigVar("pwmaxageroom");
		String currentMaxAgeMeeting = CONFIG_MANAGER.getConfigVar("pwmaxagemeeting");
		String currentMaxAgeRemote = CONFIG_MANAGER.getConfigVar("pwmaxageremote");
		String currentMaxAgeUser0 = CONFIG_MANAGER.getConfigVar("pwmaxageuser0");
		String currentAgeAlarmRoom = CONFIG_MANAGER.getConfigVar("pwagealarmtimeroom");
		String currentAgeAlarmMeeting = CONFIG_MANAGER.getConfigVar("pwagealarmtimemeeting");
		String currentAgeAlarmRemote = CONFIG_MANAGER.getConfigVar("pwagealarmtimeremote");
		String currentAgeAlarmUser0 = CONFIG_MANAGER.getConfigVar("pwagealarmtimeuser0");
		// When set, the room branch also drives the remote status and the pwexpiredremote flag,
		// and the remote branch below does no age check of its own.
		boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

		// Check Room Password
		if ((currentPasswordRoom != null) && (currentPasswordRoom.length() > 0)) {
			int currentAgeRoom = 0;
			int maxAgeIntRoom = 0;
			int ageAlarmTimeIntRoom = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireRoom = 0;
			// When no timer exists yet, this pass only calls the reset and posts no status; ages
			// are evaluated from the next pass on.
			if (m_maxAgeAlarmTimerRoom == null) {
				resetPasswordMaxAgeAlarm("roomsw");
			} 
			else {
				// Age is compared in whole days, in the same unit as the configured max age and
				// alarm time.
				if (("days").equals("days"))
					currentAgeRoom = convertMillisToDays(m_maxAgeAlarmTimerRoom.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeRoom = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerRoom.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeRoom = (int)(m_maxAgeAlarmTimerRoom.getElapsedTime() / 1000);
				else
					currentAgeRoom = convertMillisToDays(m_maxAgeAlarmTimerRoom.getElapsedTime());
				// A missing or non-numeric max age leaves 0, which switches the check off ("Off"
				// status) rather than expiring the password.
				try{ maxAgeIntRoom = Integer.parseInt(currentMaxAgeRoom); } catch(NumberFormatException e) {}
				// A missing or non-numeric alarm time leaves 0, so no warning window: the status
				// goes straight from valid to expired.
				try{ ageAlarmTimeIntRoom = Integer.parseInt(currentAgeAlarmRoom); } catch(NumberFormatException e) {}
				if (maxAgeIntRoom == 0)
					m_AgeAlarmStatusRoom = "Offroom";
				else {
					// Example: max age 90, alarm 14. Age 80 leaves 10 days, 10 <= 14 gives
					// WARNING. Age 70 leaves 20, giving VALID. Age 90 or more gives EXPIRED. When
					// expired, time left stays 0, but the expired test comes first.
					if (currentAgeRoom < maxAgeIntRoom)
						timeLeftBeforeExpireRoom = maxAgeIntRoom - currentAgeRoom;
					if (currentAgeRoom >= maxAgeIntRoom) {
						m_AgeAlarmStatusRoom = "PW_AGE_EXPIREDroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
						}
					}
					else if (timeLeftBeforeExpireRoom <= ageAlarmTimeIntRoom) {
						m_AgeAlarmStatusRoom = "PW_AGE_WARNINGroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_WARNINGremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
					else {
						m_AgeAlarmStatusRoom = "PW_AGE_VALIDroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
				}
				// The status is posted on every pass, even when unchanged and even when the check
				// is off.
				Message messageNewRoom = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusRoom);
				MessageRegistrar.getInstance().post(messageNewRoom);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("roomsw");
		}
		
		// Check User Password
		if ((currentPasswordUser0 != null) && (currentPasswordUser0.length() > 0)) {
			int currentAgeUser0 = 0;
			int maxAgeIntUser0 = 0;
			int ageAlarmTimeIntUser0 = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireUser0 = 0;
			if (m_maxAgeAlarmTimerUser0 == null) {
				resetPasswordMaxAgeAlarm("userpassword0");
			} 
			else {
				if (("days").equals("days"))
					currentAgeUser0 = convertMillisToDays(m_maxAgeAlarmTimerUser0.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerUser0.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeUser0 = (int)(m_maxAgeAlarmTimerUser0.getElapsedTime() / 1000);
				else
					currentAgeUser0 = convertMillisToDays(m_maxAgeAlarmTimerUser0.getElapsedTime());
				try{ maxAgeIntUser0 = Integer.parseInt(currentMaxAgeUser0); } catch(NumberFormatException e) {}
				try{ ageAlarmTimeIntUser0 = Integer.parseInt(currentAgeAlarmUser0); } catch(NumberFormatException e) {}
				if (maxAgeIntUser0 == 0)
					m_AgeAlarmStatusUser0 = "Offuser0";
				else {
					if (currentAgeUser0 < maxAgeIntUser0)
						timeLeftBeforeExpireUser0 = maxAgeIntUser0 - currentAgeUser0;
					// Unlike autoExpirePassword, this path leaves pwexpireduser0 unchanged.
					if (currentAgeUser0 >= maxAgeIntUser0)
						m_AgeAlarmStatusUser0 = "PW_AGE_EXPIREDuser0";
					else if (timeLeftBeforeExpireUser0 <= ageAlarmTimeIntUser0)
						m_AgeAlarmStatusUser0 = "PW_AGE_WARNINGuser0";
					else
						m_AgeAlarmStatusUser0 = "PW_AGE_VALIDuser0";
				}
				Message messageNewUser0 = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusUser0);
				MessageRegistrar.getInstance().post(messageNewUser0);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("userpassword0");
		}

		// Check Meeting Password
		if ((currentPasswordMeeting != null) && (currentPasswordMeeting.length() > 0)) {
			int currentAgeMeeting = 0;
			int maxAgeIntMeeting = 0;
			int ageAlarmTimeIntMeeting = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireMeeting = 0;
			if (m_maxAgeAlarmTimerMeeting == null) {
				resetPasswordMaxAgeAlarm("meetingpassword");
			} 
			else {
				if (("days").equals("days"))
					currentAgeMeeting = convertMillisToDays(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeMeeting = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeMeeting = (int)(m_maxAgeAlarmTimerMeeting.getElapsedTime() / 1000);
				else
					currentAgeMeeting = convertMillisToDays(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				try{ maxAgeIntMeeting = Integer.parseInt(currentMaxAgeMeeting); } catch(NumberFormatException e) {}
				try{ ageAlarmTimeIntMeeting = Integer.parseInt(currentAgeAlarmMeeting); } catch(NumberFormatException e) {}
				if (maxAgeIntMeeting == 0)
					m_AgeAlarmStatusMeeting = "Offmeeting";
				else {
					if (currentAgeMeeting < maxAgeIntMeeting)
						timeLeftBeforeExpireMeeting = maxAgeIntMeeting - currentAgeMeeting;
					// Time left is at least 1 whenever the warning test is reached, so the
					// explicit positive check gives the same outcome as the other branches.
					if (currentAgeMeeting >= maxAgeIntMeeting)
						m_AgeAlarmStatusMeeting = "PW_AGE_EXPIREDmeeting";
					else if ((ageAlarmTimeIntMeeting > 0) && (timeLeftBeforeExpireMeeting <= ageAlarmTimeIntMeeting))
						m_AgeAlarmStatusMeeting = "PW_AGE_WARNINGmeeting";
					else
						m_AgeAlarmStatusMeeting = "PW_AGE_VALIDmeeting";
				}
				Message messageNewMeeting = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusMeeting);
				MessageRegistrar.getInstance().post(messageNewMeeting);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("meetingpassword");
		}

		// Check Remote Password (if not enabled same as Room Password)
		if (!useRoomAsRemote) {
			if ((currentPasswordRemote != null) && (currentPasswordRemote.length() > 0)) {			
				int currentAgeRemote = 0;
				int maxAgeIntRemote = 0;
				int ageAlarmTimeIntRemote = 0;
				long sendAlarm = 0;
				int timeLeftBeforeExpireRemote = 0;
				if (m_maxAgeAlarmTimerRemote == null) {
					resetPasswordMaxAgeAlarm("sw");
				}
				else {
					if (("days").equals("days"))
						currentAgeRemote = convertMillisToDays(m_maxAgeAlarmTimerRemote.getElapsedTime());
					else if (("days").equals("minutes"))
						currentAgeRemote = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerRemote.getElapsedTime());
					else if (("days").equals("seconds"))
						currentAgeRemote = (int)(m_maxAgeAlarmTimerRemote.getElapsedTime() / 1000);
					else
						currentAgeRemote = convertMillisToDays(m_maxAgeAlarmTimerRemote.getElapsedTime());
					try{ maxAgeIntRemote = Integer.parseInt(currentMaxAgeRemote); } catch(NumberFormatException e) {}
					try{ ageAlarmTimeIntRemote = Integer.parseInt(currentAgeAlarmRemote); } catch(NumberFormatException e) {}
					if (maxAgeIntRemote == 0)
						m_AgeAlarmStatusRemote = "Offremote";
					else {
						if (currentAgeRemote < maxAgeIntRemote)
							timeLeftBeforeExpireRemote = maxAgeIntRemote - currentAgeRemote;
						if (currentAgeRemote >= maxAgeIntRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
						}
						else if (timeLeftBeforeExpireRemote <= ageAlarmTimeIntRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_WARNINGremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
						else {
							m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
					Message messageNewRemote = MessageFactory.getInstance().getMessage(
							2,
							9,
							m_AgeAlarmStatusRemote);
					MessageRegistrar.getInstance().post(messageNewRemote);
				}
			} 
			else {
				resetPasswordMaxAgeAlarm("sw");
			}
		}
		else if (useRoomAsRemote && (currentPasswordRemote != null) && (currentPasswordRemote.length() > 0)) {
			// With the shared room password, remote takes the room status string as is, "room"
			// suffix included, and the remote timer and remote age settings are not read.
			m_AgeAlarmStatusRemote = m_AgeAlarmStatusRoom;
		}
		else if ((currentPasswordRemote == null) || (currentPasswordRemote.length() == 0)) {
			resetPasswordMaxAgeAlarm("sw");
		}
	}

	/**
	 * Mark the given password as expired and post the new age alarm status.
	 * 
	 * @param pwFileName String - The password name ID.
	 */
	public synchronized void autoExpirePassword(String pwFileName) {
		String pwType = null;

		// Check the parm value
		if ((pwFileName == null) || (pwFileName.length() <= 0)) {
			return;
		}

		// Check the password string
		if (!pwFileName.equals("sw") && !pwFileName.equals("roomsw") && !pwFileName.equals("meetingpassword") && !pwFileName.equals("userpassword0")) {
			return;
		}

		// Get the password type
		if (pwFileName.equals("roomsw"))
			pwType = "room";
		else if (pwFileName.equals("sw"))
			pwType = "remote";
		else if (pwFileName.equals("meetingpassword"))
			pwType = "meeting";
		else if (pwFileName.equals("userpassword0"))
			pwType = "user0";
		else
			pwType = "all";

		if ((pwType == null) || (pwType.length() == 0)) {
			return;
		}

		boolean expireRoom = false;
		boolean expireMeeting = false;
		boolean expireRemote = false;
		boolean expireUser0 = false;

		if (pwType.equals("all")) {
			expireRoom = true;
			expireMeeting = true;
			expireRemote = true;
			expireUser0 = true;
		}
		else if (pwType.equals("room"))
			expireRoom = true;
		else if (pwType.equals("meeting"))
			expireMeeting = true;
		else if (pwType.equals("remote"))
			expireRemote = true;
		else if (pwType.equals("user0"))
			expireUser0 = true;

		String currentPasswordRoom = CONFIG_MANAGER.getConfigVar("roomsw");
		String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
		String currentPasswordRemote = CONFIG_MANAGER.getConfigVar("sw");
		String currentPasswordUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
		// Read fresh on each call, so expiring room also expires remote whenever the two are
		// shared.
		boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

		// Only the status and flags change here, not the timers. The next validateMaxPasswordAge
		// pass recomputes every status from the timers and can overwrite this one, pwexpiredremote
		// included.
		if (expireRoom) {
			m_AgeAlarmStatusRoom = "PW_AGE_EXPIREDroom";
			if (useRoomAsRemote) {
				m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
				CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
			}

		Message messageNewRoom = MessageFactory.getInstance().getMessage(
				2,
				9,
				m_AgeAlarmStatusRoom);
		MessageRegistrar.getInstance().post(messageNewRoom);
		}

		if (expireUser0) {
			m_AgeAlarmStatusUser0 = "PW_AGE_EXPIREDuser0";
			// Only this method writes pwexpireduser0; the periodic check leaves it alone.
			CONFIG_MANAGER.setConfigVar("pwexpireduser0", "True", false, null);
			
			Message messageNewUser0 = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusUser0);
			MessageRegistrar.getInstance().post(messageNewUser0);
		}

		if (expireMeeting) {
			m_AgeAlarmStatusMeeting = "PW_AGE_EXPIREDmeeting";
			Message messageNewMeeting = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusMeeting);
			MessageRegistrar.getInstance().post(messageNewMeeting);
		}
		
		// With the shared room password, a remote-only request does nothing. Remote expiry then
		// follows the room password.
		if (expireRemote && !useRoomAsRemote) {
			m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
			CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);			

			Message messageNewRemote = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusRemote);
			MessageRegistrar.getInstance().post(messageNewRemote);
		}

	}

	/**
	 * Reset Password Min Age Alarm.
	 * 
	 * @param pwFileName String - The password name ID.
	 */
	public void resetPasswordMinAgeAlarm(String pwFileName) {
		resetPasswordMinAgeAlarm(pwFileName, false);
	}

	// -------------------------------- Password Alarms Code
	// --------------------------------------------------------

	public void resetPasswordMinAgeAlarm(String pwFileName, boolean bChangeAge)
	{
		// Restarts or restores the minimum-age timer for the named password file, or for every
		// enabled one when "all" is given.
		String pwType = null;
		if (pwFileName == null || pwFileName.length() <= 0)
		{
			return;
		}
		// Any other name, including null or empty, returns without touching config or the updater.
		if (!pwFileName.equals("all") && !pwFileName.equals("sw") && !pwFileName.equals("roomsw")
				&& !pwFileName.equals("meetingpassword") && !pwFileName.equals("userpassword0"))
		{
			return;
		}
		if (pwFileName.equals("roomsw"))
		{
			pwType = "room";
		}
		else if (pwFileName.equals("sw"))
		{
			pwType = "remote";
		}
		else if (pwFileName.equals("meetingpassword"))
		{
			pwType = "meeting";
		}
		else if (pwFileName.equals("userpassword0"))
		{
			pwType = "user0";
		}
		else
		{
			pwType = "all";
		}
		if (pwType == null || pwType.length() == 0)
		{
			return;
		}
		boolean resetTimeRoom = false;
		boolean resetTimeMeeting = false;
		boolean resetTimeRemote = false;
		boolean resetTimeUser0 = false;
		// "all" resets only the types whose flag is enabled; a single named file is reset whether
		// or not its flag is set.
		if (pwType.equals("all"))
		{
			if (m_bMinAgeAlarmEnabledRoom)
			{
				resetTimeRoom = true;
			}
			if (m_bMinAgeAlarmEnabledMeeting)
			{
				resetTimeMeeting = true;
			}
			if (m_bMinAgeAlarmEnabledRemote)
			{
				resetTimeRemote = true;
			}
			if (m_bMinAgeAlarmEnabledUser0)
			{
				resetTimeUser0 = true;
			}
		}
		else if (pwType.equals("room"))
		{
			resetTimeRoom = true;
		}
		else if (pwType.equals("meeting"))
		{
			resetTimeMeeting = true;
		}
		else if (pwType.equals("remote"))
		{
			resetTimeRemote = true;
		}
		else if (pwType.equals("user0"))
		{
			resetTimeUser0 = true;
		}
		if (resetTimeRoom)
		{
			long newTimeRoom;
			long initTimeRoom = 0;
			String currentPWRoom = CONFIG_MANAGER.getConfigVar("roomsw");
			String currentPWAgeRoom = CONFIG_MANAGER.getConfigVar("pwcreatetimeminroom");
			// An empty stored age is saved as "0", but the local still holds null, so the parse
			// below fails and a fresh time is started.
			if (currentPWAgeRoom == null || currentPWAgeRoom.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", "0", true);
			}
			// An empty password drops the timer and zeroes the stored age, whatever bChangeAge
			// says.
			if (currentPWRoom == null || currentPWRoom.length() == 0)
			{
				m_minAgeAlarmTimerRoom = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerRoom == null)
				{

					// Long.parseLong throws NumberFormatException for null, empty or non-numeric
					// text, which leaves initTimeRoom at 0. For example, a stored "0" or "abc"
					// both start the timer at the current time and write that time back.
					try
					{
						initTimeRoom = Long.parseLong(currentPWAgeRoom);
					}
					catch (NumberFormatException nfe)
					{
					}
					// A positive stored value makes the timer count from the persisted base time
					// instead of from now.
					if (initTimeRoom > 0)
					{
						m_minAgeAlarmTimerRoom = new TaskPreformace(initTimeRoom);
					}
					else
					{
						newTimeRoom = System.currentTimeMillis();
						m_minAgeAlarmTimerRoom = new TaskPreformace(newTimeRoom);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", Long.toString(newTimeRoom), true);
					}
				}
				else if (!bChangeAge)
				{
					// When a timer already exists and bChangeAge is true, nothing for this type
					// changes. Otherwise the timer's base time is written back to config.
					long baseTimeRoom;
					m_minAgeAlarmTimerRoom.getTimeDifference();
					baseTimeRoom = m_minAgeAlarmTimerRoom.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", Long.toString(baseTimeRoom), true);
				}
			}
		}
		// Meeting, remote and user0 follow the same steps as room, each with its own config keys.
		if (resetTimeMeeting)
		{
			long newTimeMeeting;
			long initTimeMeeting = 0;
			String currentPWMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
			String currentPWAgeMeeting = CONFIG_MANAGER.getConfigVar("pwcreatetimeminmeeting");

			if (currentPWAgeMeeting == null || currentPWAgeMeeting.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", "0", true);
			}

			if (currentPWMeeting == null || currentPWMeeting.length() == 0)
			{
				m_minAgeAlarmTimerMeeting = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerMeeting == null)
				{

					try
					{
						initTimeMeeting = Long.parseLong(currentPWAgeMeeting);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeMeeting > 0)
					{
						m_minAgeAlarmTimerMeeting = new TaskPreformace(initTimeMeeting);
					}
					else
					{
						newTimeMeeting = System.currentTimeMillis();
						m_minAgeAlarmTimerMeeting = new TaskPreformace(newTimeMeeting);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", Long.toString(newTimeMeeting), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeMeeting;
					m_minAgeAlarmTimerMeeting.getTimeDifference();
					baseTimeMeeting = m_minAgeAlarmTimerMeeting.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", Long.toString(baseTimeMeeting), true);
				}
			}
		}
		if (resetTimeRemote)
		{
			long newTimeRemote;
			long initTimeRemote = 0;
			String currentPWRemote = CONFIG_MANAGER.getConfigVar("sw");
			String currentPWAgeRemote = CONFIG_MANAGER.getConfigVar("pwcreatetimeminremote");
			if (currentPWAgeRemote == null || currentPWAgeRemote.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", "0", true);
			}
			if (currentPWRemote == null || currentPWRemote.length() == 0)
			{
				m_minAgeAlarmTimerRemote = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerRemote == null)
				{

					try
					{
						initTimeRemote = Long.parseLong(currentPWAgeRemote);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeRemote > 0)
					{
						m_minAgeAlarmTimerRemote = new TaskPreformace(initTimeRemote);
					}
					else
					{
						newTimeRemote = System.currentTimeMillis();
						m_minAgeAlarmTimerRemote = new TaskPreformace(newTimeRemote);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", Long.toString(newTimeRemote), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeRemote;
					m_minAgeAlarmTimerRemote.getTimeDifference();
					baseTimeRemote = m_minAgeAlarmTimerRemote.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", Long.toString(baseTimeRemote), true);
				}
			}
		}
		if (resetTimeUser0)
		{
			long newTimeUser0;
			long initTimeUser0 = 0;
			String currentPWUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
			String currentPWAgeUser0 = CONFIG_MANAGER.getConfigVar("pwcreatetimeminuser0");
			if (currentPWAgeUser0 == null || currentPWAgeUser0.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", "0", true);
			}
			if (currentPWUser0 == null || currentPWUser0.length() == 0)
			{
				m_minAgeAlarmTimerUser0 = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerUser0 == null)
				{

					try
					{
						initTimeUser0 = Long.parseLong(currentPWAgeUser0);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeUser0 > 0)
					{
						m_minAgeAlarmTimerUser0 = new TaskPreformace(initTimeUser0);
					}
					else
					{
						newTimeUser0 = System.currentTimeMillis();
						m_minAgeAlarmTimerUser0 = new TaskPreformace(newTimeUser0);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", Long.toString(newTimeUser0), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeUser0;
					m_minAgeAlarmTimerUser0.getTimeDifference();
					baseTimeUser0 = m_minAgeAlarmTimerUser0.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", Long.toString(baseTimeUser0), true);
				}
			}
		}

		// This runs for every accepted name, even when no type was reset, for example "all" with
		// every flag off.
		toggleSecurityUpdater();
	}

	public void resetPasswordMaxAgeAlarm(String pwFileName)
	{
		// The one-argument form always passes false.
		resetPasswordMaxAgeAlarm(pwFileName, false);
	}

	/*
	 * resetPasswordMaxAgeAlarm
	 * This method sets up the particular password's Max Age timer, or clears it if the password is empty, and posts the age alarm status.
	 * @param pwFileName  - the non-encrypted password file name will be passed into this function.
	 * @param bChangeAge  - if true, an already running timer is left as is; if false, its base time is written back
	 *						to the config.
	 * @return nothing
	 */
	public void resetPasswordMaxAgeAlarm(String pwFileName, boolean bChangeAge) {
		String pwType = null;

		// A null or empty name returns before any timer, config value or message is touched.
		if (pwFileName == null || pwFileName.length() <= 0) return;
		
		// Only these password file names are handled: all, sw, roomsw, meetingpassword, userpassword0
		if ((pwFileName.equals("all")) || (pwFileName.equals("sw")) || (pwFileName.equals("roomsw")) || (pwFileName.equals("meetingpassword")) || (pwFileName.equals("userpassword0")))
		{
			// Mapping: roomsw to room, sw to remote, meetingpassword to meeting, userpassword0 to
			// user0, and "all" to all. Any other name returns with nothing changed or posted.
			if (pwFileName.equals("roomsw"))               pwType = "room";
			else if (pwFileName.equals("sw"))              pwType = "remote";
			else if (pwFileName.equals("meetingpassword")) pwType = "meeting";
			else if (pwFileName.equals("userpassword0"))   pwType = "user0";
			else                                           pwType = "all";
		}
		else
			return;
		
		if (pwType == null || pwType.length() == 0) return;
		
		boolean resetTimeRoom  	  = false;
		boolean resetTimeMeeting  = false;
		boolean resetTimeRemote   = false;
		boolean resetTimeUser0    = false;
		
		// Get the current passwords from the ConfigurationManager
	    String currentPasswordRoom    = CONFIG_MANAGER.getConfigVar("roomsw");
	    // These values are read once and decide the status strings posted later in this method.
	    String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
	    String currentPasswordRemote  = CONFIG_MANAGER.getConfigVar("sw");
	    String currentPasswordUser0   = CONFIG_MANAGER.getConfigVar("userpassword0");

	    // Determine if the user wants to use the ROOM password as the remote password
	     boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

	    ScreenManager.getInstance().currentScreen();
		
		// Now reset the appropriate timers
	    if (pwType.equals("all"))
	    {
	    	// With "all", only passwords whose alarm flag is set are reset. A single named
	    	// password is reset whatever its flag.
	    	if (m_bMaxAgeAlarmEnabledRoom)    resetTimeRoom = true;
	    	if (m_bMaxAgeAlarmEnabledMeeting) resetTimeMeeting = true;
	    	if (m_bMaxAgeAlarmEnabledUser0)   resetTimeUser0 = true;
	    	// Only reset the remote time if we are not using the room password as the remote password
	    	if (m_bMaxAgeAlarmEnabledRemote && !useRoomAsRemote) resetTimeRemote = true;
			
	    } 
	    else if (pwType.equals("room")) resetTimeRoom = true;
	    else if (pwType.equals("meeting")) resetTimeMeeting = true;
	    else if (pwType.equals("remote"))
	    {
	    	// Only reset the remote time if we are not using the room password as the remote password
	    	if (!useRoomAsRemote)
	    		 resetTimeRemote = true;
	    }
	    else if (pwType.equals("user0"))  resetTimeUser0 = true;
	    
	    // The blocks run in the order room, meeting, remote, user0. With "all", several may run,
	    // and each posts its own message.
	    if (resetTimeRoom)
	    {
			long initTimeRoom = 0; // zero value indicates no create time
			
	        // Read the Room roomsw config variable
	        String currentPWRoom       = CONFIG_MANAGER.getConfigVar("roomsw");
	        String currentPWAgeRoom    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxroom");
	        
	        // The local still holds the missing value after "0" is stored, so the parse below
	        // throws, the time stays zero, and the current time is used instead.
	        if (currentPWAgeRoom == null || currentPWAgeRoom.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", "0", true);

	        if (currentPWRoom != null && currentPWRoom.length() != 0)
			{
				// An existing timer is never rebuilt here, so the saved create time is read only
				// when no timer is held yet. The timer fields are static, so all instances share
				// one timer per password.
				if (m_maxAgeAlarmTimerRoom == null)
				{
					try{
						initTimeRoom = Long.parseLong(currentPWAgeRoom);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeRoom > 0) { // create the timer
						// A saved time above zero becomes the timer's base, so the age keeps
						// counting from when the password was created.
						m_maxAgeAlarmTimerRoom = new TaskPreformace(initTimeRoom); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeRoom = System.currentTimeMillis();
						// A zero, negative or unparseable saved time starts the age at the current
						// time and stores it, so a later call with no timer in memory resumes from
						// that same moment.
						m_maxAgeAlarmTimerRoom = new TaskPreformace(newTimeRoom);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", Long.toString(newTimeRoom), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerRoom.getTimeDifference();
					// When bChangeAge is false the running timer's base time is written back to
					// the config. When it is true, the config is left as it is for a running
					// timer.
					long baseTimeRoom = m_maxAgeAlarmTimerRoom.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", Long.toString(baseTimeRoom), true);
				}
			} else { // they have no password so set up so that timer doesn't expire
				// With no password the timer is dropped and "0" is stored, so a password set later
				// starts its age from the time of the next reset.
				m_maxAgeAlarmTimerRoom = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", "0", true);
			}
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordRoom == null) || (currentPasswordRoom.length() == 0))
	        	m_AgeAlarmStatusRoom = "Offroom";
	        else 
	        {
	        	// The status comes from the value read at the top of the method, which uses the
	        	// same key as the one re-read above.
	        	m_AgeAlarmStatusRoom = "PW_AGE_VALIDroom";
	        }
	        
	        // A status message is posted for every reset password, including the "Off" form when
	        // the password is empty.
	        Message messageNewRoom = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusRoom);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewRoom);

	    }
	    if (resetTimeMeeting)
	    {
	    	long initTimeMeeting = 0; // zero value indicates no create time
	        
	        // Read the Meeting meetingpassword config variable
	        String currentPWMeeting       = CONFIG_MANAGER.getConfigVar("meetingpassword");
	        String currentPWAgeMeeting    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxmeeting");
	        
	        if (currentPWAgeMeeting == null || currentPWAgeMeeting.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", "0", true);

	        if (currentPWMeeting != null && currentPWMeeting.length() != 0)
			{
				if (m_maxAgeAlarmTimerMeeting == null)
				{
					try{
						initTimeMeeting = Long.parseLong(currentPWAgeMeeting);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeMeeting > 0) { // create the timer
						m_maxAgeAlarmTimerMeeting = new TaskPreformace(initTimeMeeting); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeMeeting = System.currentTimeMillis();
						m_maxAgeAlarmTimerMeeting = new TaskPreformace(newTimeMeeting);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", Long.toString(newTimeMeeting), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerMeeting.getTimeDifference();
					long baseTimeMeeting = m_maxAgeAlarmTimerMeeting.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", Long.toString(baseTimeMeeting), true);
				}

			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerMeeting = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", "0", true);
			}
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordMeeting == null) || (currentPasswordMeeting.length() == 0))
	        	m_AgeAlarmStatusMeeting = "Offmeeting";
	        else
	        	m_AgeAlarmStatusMeeting = "PW_AGE_VALIDmeeting";
			
	        Message messageNewMeeting = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusMeeting);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewMeeting);
	    }
	    
	    if (resetTimeRemote)
	    {
			long initTimeRemote = 0; // zero value indicates no create time
	        
	        // Read the Remote sw config variable
	        String currentPWRemote       = CONFIG_MANAGER.getConfigVar("sw");
	        String currentPWAgeRemote    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxremote");
	        
	        if (currentPWAgeRemote == null || currentPWAgeRemote.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", "0", true);

	        if (currentPWRemote != null && currentPWRemote.length() != 0)
			{
				if (m_maxAgeAlarmTimerRemote == null)
				{
					try{
						initTimeRemote = Long.parseLong(currentPWAgeRemote);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeRemote > 0) { // create the timer
						m_maxAgeAlarmTimerRemote = new TaskPreformace(initTimeRemote); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeRemote = System.currentTimeMillis();
						m_maxAgeAlarmTimerRemote = new TaskPreformace(newTimeRemote);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", Long.toString(newTimeRemote), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerRemote.getTimeDifference();
					long baseTimeRemote = m_maxAgeAlarmTimerRemote.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", Long.toString(baseTimeRemote), true);
				}
			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerRemote = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", "0", true);
			}
			
			//In any case, update the status to ON or OFF for the active menu item
		        CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
		        // The remote expired flag is set to "False" whether or not a remote password
		        // exists.
		        if ((currentPasswordRemote == null) || (currentPasswordRemote.length() == 0))
		        {
		        	m_AgeAlarmStatusRemote = "Offremote";
		        }
		        else 
		        {
		        	m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
		        	CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
		        }
	        
	        Message messageNewRemote = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusRemote);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewRemote);

	    }
	    
	    if (resetTimeUser0)
	    {
	    	long initTimeUser0 = 0; // zero value indicates no create time
	        
	        // Read the User 0 userpassword0 config variable
	        String currentPWUser0       = CONFIG_MANAGER.getConfigVar("userpassword0");
	        String currentPWAgeUser0    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxuser0");
	        
	        if (currentPWAgeUser0 == null || currentPWAgeUser0.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", "0", true);

	        if (currentPWUser0 != null && currentPWUser0.length() != 0)
			{
				if (m_maxAgeAlarmTimerUser0 == null)
				{
					try{
						initTimeUser0 = Long.parseLong(currentPWAgeUser0);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeUser0 > 0) { // create the timer
						m_maxAgeAlarmTimerUser0 = new TaskPreformace(initTimeUser0); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeUser0 = System.currentTimeMillis();
						m_maxAgeAlarmTimerUser0 = new TaskPreformace(newTimeUser0);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", Long.toString(newTimeUser0), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerUser0.getTimeDifference();
					long baseTimeUser0 = m_maxAgeAlarmTimerUser0.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", Long.toString(baseTimeUser0), true);
				}

			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerUser0 = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", "0", true);
			}
			
			
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordUser0 == null) || (currentPasswordUser0.length() == 0))
	        	m_AgeAlarmStatusUser0 = "Offuser0";
	        else
	        {
	        	m_AgeAlarmStatusUser0 = "PW_AGE_VALIDuser0";
	        	// Only user0 and remote clear an expired flag here. For user0 it happens only when
	        	// a password is set.
	        	CONFIG_MANAGER.setConfigVar("pwexpireduser0", "False", false, null);
	        }
			
	        Message messageNewUser0 = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusUser0);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewUser0);

	    }
	    
        // This runs for every accepted name, even when no block above ran, such as "sw" while the
        // room password serves as the remote one.
        toggleSecurityUpdater();
        
	}

	/*
	 * validateAccountLockout
	 * This method checks the time since the account lockout started and resets the account lockout
	 * if the configured lockout time has elapsed.
	 * @param none
	 * @return none
	 */
    public synchronized void validateAccountLockout()
    {
		// An attempts value of "Off" skips the lockout check for that account entirely.
		String currentMaxLockoutAttemptsAdmin = CONFIG_MANAGER.getConfigVar("lockoutattemptsadmin");   	
		String currentMaxLockoutAttemptsUser0  = CONFIG_MANAGER.getConfigVar("lockoutattemptsuser0");
        
        String currentAccountLockoutAdmin   = CONFIG_MANAGER.getConfigVar("lockouttimeadmin");
        String currentAccountLockoutUser0   = CONFIG_MANAGER.getConfigVar("lockouttimeuser0");
        
        // Admin logins
        if (!currentMaxLockoutAttemptsAdmin.equals("Off"))
        {
    		int currentLockoutAgeAdmin = 0;
    		int currentAccountLockoutAdminInt = 0;
			// No timer means no lockout is running for this account, so nothing is checked.
			if (m_accountLockoutTimerAdmin != null)
			{
				if ("minutes".equals("days"))
					currentLockoutAgeAdmin = convertMillisToDays(m_accountLockoutTimerAdmin.getElapsedTime());
				else if ("minutes".equals("minutes"))
					currentLockoutAgeAdmin = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerAdmin.getElapsedTime());
				else if ("minutes".equals("seconds"))
					currentLockoutAgeAdmin = (int) (m_accountLockoutTimerAdmin.getElapsedTime()/1000);
				else
					currentLockoutAgeAdmin = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerAdmin.getElapsedTime());
					
				try{
					// An unparseable lockout time leaves the limit at zero, so any running lockout
					// ends on the next check.
					currentAccountLockoutAdminInt = Integer.parseInt(currentAccountLockoutAdmin);
				} catch(NumberFormatException ex) {
					// do nothing and currentAccountLockoutAdminInt will remain zero
				}
				
				// The check is inclusive. With lockouttimeadmin "5", the lockout ends once the
				// elapsed time converts to 5 minutes or more.
				if (currentLockoutAgeAdmin >= currentAccountLockoutAdminInt)
				{
					// We're done with lockout, so call the resetAccountLockout method
					Trace.traceDebug("#### Lockout is now over. Calling resetAccountLockout()");
					resetAccountLockout("adminlogin");
				}
			}
        }
        
        // user 0 logins
        if (!currentMaxLockoutAttemptsUser0.equals("Off"))
        {
        	int currentLockoutAgeUser0 = 0;
    		int currentAccountLockoutUser0Int = 0;
			if (m_accountLockoutTimerUser0 != null)
			{
				if ("minutes".equals("days"))
					currentLockoutAgeUser0 = convertMillisToDays(m_accountLockoutTimerUser0.getElapsedTime());
				else if ("minutes".equals("minutes"))
					currentLockoutAgeUser0 = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerUser0.getElapsedTime());
				else if ("minutes".equals("seconds"))
					currentLockoutAgeUser0 = (int) (m_accountLockoutTimerUser0.getElapsedTime()/1000);
				else
					currentLockoutAgeUser0 = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerUser0.getElapsedTime());
					
				try{
					currentAccountLockoutUser0Int = Integer.parseInt(currentAccountLockoutUser0);
				} catch(NumberFormatException ex) {
					// do nothing and currentAccountLockoutUser0Int will remain zero
				}
				
				// The user0 lockout is reset under the name "userlogin", while admin uses
				// "adminlogin".
				if (currentLockoutAgeUser0 >= currentAccountLockoutUser0Int)
				{
					resetAccountLockout("userlogin");
				}
			}
        }   	
     }
	
	/*
	 * Re-evaluates the account lockout state.
	 * If the failed login count has reached the max setting and the max setting is
	 * not "Off", the age of the lockout is compared with the lockout time: once it has
	 * expired the lockout is cleared and the login count since lockout is reset,
	 * otherwise the account is locked and the lockout timer is started or stored.
	 * Else the lockout is cleared.
	 * @param String userType - "adminlogin", "userlogin", or anything else for both
	 */
	public void resetAccountLockout (String userType) {
		
		// A null or empty type returns before anything is read or changed, and
		// toggleSecurityUpdater is not called.
		if (null == userType || userType.length() == 0 ) {
			return;
		}
		
		boolean resetLockoutAdmin = false;
		boolean resetLockoutUser0 = false;
		
		String currentMaxLockoutAttemptsAdmin = CONFIG_MANAGER.getConfigVar( "lockoutattemptsadmin" );
		String currentMaxLockoutAttemptsUser0 = CONFIG_MANAGER.getConfigVar( "lockoutattemptsuser0" );
		// A missing or non-numeric attempts setting leaves the max at 0.
		int currentMaxLockoutAttemptsAdminInt = 0;
		int currentMaxLockoutAttemptsUser0Int = 0;
		
		try {
			currentMaxLockoutAttemptsAdminInt = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "lockoutattemptsadmin" ) );
		} catch ( NumberFormatException e ) {}
		try {
			currentMaxLockoutAttemptsUser0Int = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "lockoutattemptsuser0" ) );
		} catch ( NumberFormatException e ) {}
			
		String currentLockoutAgeAdmin = CONFIG_MANAGER.getConfigVar( "lockoutcreatetimeadmin" );
		String currentLockoutAgeUser0 = CONFIG_MANAGER.getConfigVar( "lockoutcreatetimeuser0" );

		String currentLockoutTimeAdmin = CONFIG_MANAGER.getConfigVar( "lockouttimeadmin" );
		String currentLockoutTimeUser0 = CONFIG_MANAGER.getConfigVar( "lockouttimeuser0" );
		
		long currentLockoutAgeAdminLong = 0;
		long currentLockoutAgeUser0Long = 0;
		int currentLockoutTimeAdminInt = 0;
		int currentLockoutTimeUser0Int = 0;
		int tempAgeAdmin = 0;
		int tempAgeUser0 = 0;
		long elapsedTimeAdmin;
		long elapsedTimeUser0;
		
		if (currentLockoutTimeAdmin != null && currentLockoutTimeAdmin.length() > 0 
				&& currentLockoutAgeAdmin != null && currentLockoutAgeAdmin.length() > 0) {
			currentLockoutAgeAdminLong = Long.parseLong(currentLockoutAgeAdmin);
			elapsedTimeAdmin = 0;
			// A create time of 0 means no lockout has been recorded. Elapsed time stays 0 rather
			// than becoming the whole clock value, so an unset lockout never counts as expired by
			// age alone.
			if (currentLockoutAgeAdminLong > 0 ) {
				elapsedTimeAdmin = System.currentTimeMillis() - currentLockoutAgeAdminLong;
			} 

			// If the lockout time is "Off" or not a number it stays 0, so any non-negative age
			// counts as expired in the check below.
			try {
				currentLockoutTimeAdminInt = Integer.parseInt( 
				currentLockoutTimeAdmin);
			} catch ( NumberFormatException e ) {}
			// The unit literals compare equal only in the "minutes" branch, so the lockout age is
			// always whole minutes, and the lockout time setting is compared in minutes.
			if("minutes".equals("days"))
		
	    	tempAgeAdmin = convertMillisToDays(elapsedTimeAdmin);
	    else if("minutes".equals("minutes"))
	    	tempAgeAdmin = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeAdmin); // age is in minutes
	    else if("minutes".equals("seconds"))
	    	tempAgeAdmin = (int)(elapsedTimeAdmin / 1000);
	    else
	    	tempAgeAdmin = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeAdmin); 
				
		}

		if (currentLockoutTimeUser0 != null && currentLockoutTimeUser0.length() > 0 
				&& currentLockoutAgeUser0 != null && currentLockoutAgeUser0.length() > 0) {
			currentLockoutAgeUser0Long = Long.parseLong(currentLockoutAgeUser0);
			elapsedTimeUser0 = 0;
			if (currentLockoutAgeUser0Long > 0 ) {
				elapsedTimeUser0 = System.currentTimeMillis() - currentLockoutAgeUser0Long;
			} 

			try {
				currentLockoutTimeUser0Int = Integer.parseInt( 
				currentLockoutTimeUser0);
			} catch ( NumberFormatException e ) {}
			if("minutes".equals("days"))
		
	    	tempAgeUser0 = convertMillisToDays(elapsedTimeUser0);
	    else if("minutes".equals("minutes"))
	    	tempAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeUser0); // age is in minutes
	    else if("minutes".equals("seconds"))
	    	tempAgeUser0 = (int)(elapsedTimeUser0 / 1000);
	    else
	    	tempAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeUser0); 
				
		}
			
		int currentFailedLoginCountAdmin = 0;
		int currentFailedLoginCountUser0 = 0;

		
		// A missing or non-numeric failed count is treated as 0 failures.
		try {
			currentFailedLoginCountAdmin = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "failedpostlockoutadmin" ) );
		} catch ( NumberFormatException e ) {}
		
		try {
			currentFailedLoginCountUser0 = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "failedpostlockoutuser" ) );
		} catch ( NumberFormatException e ) {}
		
		// Any value other than "adminlogin" or "userlogin" re-evaluates both accounts.
		if ( userType.equals( "adminlogin" ) ) {
			resetLockoutAdmin = true;
		} else if ( userType.equals( "userlogin" ) ) {
			resetLockoutUser0 = true;
		} else { // reset both
			resetLockoutAdmin = true;
			resetLockoutUser0 = true;
		}
		
		
		
		//
		// Admin account
		//
		if ( resetLockoutAdmin ) {
			long initTimeAdmin = 0;
			long newTimeAdmin = 0;
		
			// An empty create time is normalised to "0", both locally and in the configuration.
			// The parse and the equals("0") checks further down depend on this.
			if ((null == currentLockoutAgeAdmin) || (currentLockoutAgeAdmin.length() == 0)) {
				currentLockoutAgeAdmin = "0";
				CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
			}
			// "Off" does not parse, which leaves the max at 0. That is why the raw string is also
			// checked here: without it, every failed count would be treated as having reached the
			// max.
			if ( 	(currentFailedLoginCountAdmin >= currentMaxLockoutAttemptsAdminInt ) &&
					(!currentMaxLockoutAttemptsAdmin.equals( "Off" ) ) ) {
				//
				// Do check on the timeout here
				//
				if (tempAgeAdmin >= currentLockoutTimeAdminInt) {
					m_lockoutStatusAdmin = "Off";
					m_accountLockoutTimerAdmin = null;
					currentLockoutAgeAdmin = "0";
					LoginHistoryHelper.getInstance().resetLoginCountSinceLockoutExpired( 0 );
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
				} else {
					Trace.logSecurityInfoMsg( "Failed login attempts exceeded. Now locking admin account." );
					if ( null == m_accountLockoutTimerAdmin ) {
						m_lockoutStatusAdmin = "lockout";
						try {
							initTimeAdmin = Long.parseLong( currentLockoutAgeAdmin );
						} catch (NumberFormatException e) {
							
						}
						// When the static timer is null but a create time is stored, the timer
						// starts from that stored time. The lockout age keeps counting from the
						// original lock rather than from this call.
						if (initTimeAdmin > 0 ) {
							m_accountLockoutTimerAdmin = new TaskPreformace( initTimeAdmin );
						} else {
							// On the first lock, the current time becomes the create time and is
							// persisted, so later calls can measure the lockout age from it.
							newTimeAdmin = System.currentTimeMillis();
							m_accountLockoutTimerAdmin = new TaskPreformace( newTimeAdmin );
							CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", Long.toString( newTimeAdmin ), true );
						}
					} else {
						m_accountLockoutTimerAdmin.getTimeDifference();		
						// While the timer exists, its base time is written back on every call,
						// which keeps the persisted create time matched to the running lockout.
						long baseTimeAdmin = m_accountLockoutTimerAdmin.getBaseTime();
						CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", Long.toString(baseTimeAdmin), true );
					}
				}
			} else {
				m_lockoutStatusAdmin = "Off";
				m_accountLockoutTimerAdmin = null;
				// The create time is cleared only when no lockout time is configured and it is not
				// already "0", which avoids rewriting an unchanged value.
				if ( (null == currentLockoutTimeAdmin ||
						currentLockoutTimeAdmin.length() == 0 ||
						currentLockoutTimeAdmin.equals( "Off" )) &&
					!currentLockoutAgeAdmin.equals( "0" ) ) {
					currentLockoutAgeAdmin = "0";
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
				}
			}
		}


		//
		// User account
		//
		if ( resetLockoutUser0 ) {
			long initTimeUser0 = 0;
			long newTimeUser0 = 0;
			if ((null == currentLockoutAgeUser0) || (currentLockoutAgeUser0.length() == 0)) {
				currentLockoutAgeUser0 = "0";
				CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
			}
			if ( 	(currentFailedLoginCountUser0 >= currentMaxLockoutAttemptsUser0Int ) &&
					(!currentMaxLockoutAttemptsUser0.equals( "Off" ) )) {
				//
				// Do check on the timeout here
				//
				if (tempAgeUser0 >= currentLockoutTimeUser0Int) {
					m_lockoutStatusUser0 = "Off";
					m_accountLockoutTimerUser0 = null;
					currentLockoutAgeUser0 = "0";
					LoginHistoryHelper.getInstance().resetLoginCountSinceLockoutExpired( 1 );
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
					
				} else {
					Trace.logSecurityInfoMsg( "Failed login attempts exceeded. Now locking user account." );
					if ( null == m_accountLockoutTimerUser0 ) {
						m_lockoutStatusUser0 = "lockout";
						try {
							initTimeUser0 = Long.parseLong( currentLockoutAgeUser0 );
						} catch (NumberFormatException e) {
							
						}
						if (initTimeUser0 > 0 ) {
							m_accountLockoutTimerUser0 = new TaskPreformace( initTimeUser0 );
						} else {
							newTimeUser0 = System.currentTimeMillis();
							m_accountLockoutTimerUser0 = new TaskPreformace( newTimeUser0 );
							CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", Long.toString( newTimeUser0 ), true );
						}
					} else {
						m_accountLockoutTimerUser0.getTimeDifference();		
						long baseTimeUser0 = m_accountLockoutTimerUser0.getBaseTime();
						CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", Long.toString(baseTimeUser0), true );
					}
				}
			} else {
				m_accountLockoutTimerUser0 = null;
				m_lockoutStatusUser0 = "Off";
				if ( (null == currentLockoutTimeUser0 ||
						currentLockoutTimeUser0.length() == 0 ||
						currentLockoutTimeUser0.equals( "Off" )) &&
					!currentLockoutAgeUser0.equals( "0" ) ) {
					currentLockoutAgeUser0 = "0";
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
				}
			}
		}

		// This runs after both accounts have been evaluated, for every non-empty type.
		toggleSecurityUpdater();
	}
	
	/*
	 * Obtain the stored account lockout status, whether admin or user.
	 * 
	 * @param String userType - "adminlogin" or "userlogin"
	 * @return String "Off" if not locked out, "lockout" if locked out
	 */
	public String getAccountLockoutStatus (String userType) {
		// Unknown types also report "Off", the same as an unlocked account.
		String rc = "Off";
		if (null == userType || userType.length() == 0 ) {
			return rc;
		}
		
		if ( userType.equals( "adminlogin" ) ) {
			rc = m_lockoutStatusAdmin;
				
		} else if ( userType.equals( "userlogin" ) ) {
			rc = m_lockoutStatusUser0;
		}
		
		return rc;
	}
	
	
	/*
	 * Process the password validation codes for a password type in config_saved.
	 * At most the first three codes are processed.
	 * 
	 * @param PVector validationCodeVector - the vector of validation code strings
	 * telling which password rules were not met
	 * @param String pwFileName - the config_saved field that corresponds to the type of
	 * password being entered
	 * @param boolean bIsEmbedded - whether to show the invalid password popup
	 * @return the list of text tags (with their setting values) for the failed rules,
	 * or null for an unknown password type
	 */
	public final PVector processPasswordValidationCode (PVector validationCodeVector, String pwFileName, boolean bIsEmbedded) {
		PVector validationText = new PVector();
		PVector vecReturn = new PVector();
		
		String pwType = null;
		if (null ==pwFileName || pwFileName.length() <= 0)
			return null;
		if ( !(pwFileName.equals("sw") || pwFileName.equals("roomsw") || pwFileName.equals("meetingpassword") ||
			pwFileName.equals("userpassword0"))) {
			return null;
		}
		else if (pwFileName.equals("roomsw") )
			pwType = "room";
		else if (pwFileName.equals("sw")) {//System password
			// The system password is checked against the room rules or the remote rules, depending
			// on the useroompassword setting.
			if (CONFIG_MANAGER.getConfigVarBoolean("useroompassword"))
				pwType = "room";
			else
				pwType = "remote";
		}
		else if (pwFileName.equals("meetingpassword"))
			pwType = "meeting";
		else if (pwFileName.equals("userpassword0"))
			pwType = "user0";
		else
			return null;
	
		String pwTypeText = null;
		// The criteria header is always the first entry, ahead of any per-rule message.
		if (pwType != null && pwType.length() > 0) {
			if (pwType.equalsIgnoreCase("room")) {
				validationText.add(LanguageBuilder.translateTag("JITC_ROOMPASSCRITERIAC"));
				vecReturn.add("JITC_ROOMPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("meeting")) {
				validationText.add(LanguageBuilder.translateTag("JITC_MEETINGPASSCRITERIAC"));
				vecReturn.add("JITC_MEETINGPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("remote")) {
				validationText.add(LanguageBuilder.translateTag("JITC_REMOTEPASSCRITERIAC"));
				vecReturn.add("JITC_REMOTEPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("user0")) {
				validationText.add(LanguageBuilder.translateTag("SWU_ERR_INVALIDUSERPASSWORD"));
				vecReturn.add("SWU_ERR_INVALIDUSERPASSWORD");
			}
		}
		else
			pwType = "room";
		// values are read but not used
		CONFIG_MANAGER.getConfigVarBoolean("enablepwcontainsuserid" + pwType);
		CONFIG_MANAGER.getConfigVar("pwminlength" + pwType);
		CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType );
		CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType );
		CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType);
		String pwReuseCount = CONFIG_MANAGER.getConfigVar("pwreusecount" + pwType );
		// With no codes at all, only the generic secure-password message follows the header.
		if ((validationCodeVector == null) || (validationCodeVector.size() == 0)) {
			
			validationText.add(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
			vecReturn.add("ADMIN_PASSWORD_SECURE_3");
		} else {
			//internationalize the error messages here
			int iValidationCodes = 0;
			// At most three codes are reported; a fourth or later failed rule is dropped.
			if (validationCodeVector.size() > 3) {
				iValidationCodes = 3;
			} else {
				iValidationCodes = validationCodeVector.size();
			}
			for (int x = 0; x < iValidationCodes; x++) {
				// A code that is not a number stays -1 and falls to the default case, adding
				// nothing.
				int validationCode = -1;
				try {
					validationCode = Integer.parseInt(
						(String)validationCodeVector.get(x));
				} catch (NumberFormatException e) {
				}
				switch (validationCode) {
					case 1 : {  // character classes
						validationText.add(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
						vecReturn.add("ADMIN_PASSWORD_SECURE_3");
							break;
						}
					case 2 : {  // invalid characters
						validationText.add(LanguageBuilder.translateTag("PLEENTVALIDCHARS"));
						vecReturn.add("PLEENTVALIDCHARS");
						break;
						}
					case 3 : {  // minimum length
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINLENGTHC") + " "; 
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwminlength" + pwType));
						// Returned entries are the untranslated tag, a space and the raw setting
						// value; for example, "JITC_MINLENGTHC 8" when pwminlength for this type
						// is "8". The popup text uses the translation instead.
						vecReturn.add("JITC_MINLENGTHC " + CONFIG_MANAGER.getConfigVar("pwminlength" + pwType));
						break;
						}
					case 4 : {  // minimum changed characters
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINCHARCHANGEC") + " "; 
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType));
						vecReturn.add("JITC_MINCHARCHANGEC " + CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType));
						break;
						}
					case 5 : {  // lowercase count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQLOWERCASEC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType));
						vecReturn.add("JITC_REQLOWERCASEC " + CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType));
						break;
						}
					case 6 : {  // uppercase count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQUPPERCASEC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType));
						vecReturn.add("JITC_REQUPPERCASEC " + CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType));
						break;
						}
					case 7 : {  // number count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQNUMBERSC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType));
						vecReturn.add("JITC_REQNUMBERSC " + CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType));
						break;
						}
					case 8 : {  // special character count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQSPECIALCHARC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType));
						vecReturn.add("JITC_REQSPECIALCHARC " + CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType));
						break;
						}
					case 9 : {  // contains the user id
						validationText.add(LanguageBuilder.translateTag("JITC_CANNOTCONTAINID"));
						vecReturn.add("JITC_CANNOTCONTAINID");
						break;
						}
					case 10: {  // repeated consecutive characters
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINCONSECCHARC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType));
						vecReturn.add("JITC_MINCONSECCHARC " + CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType));
						break;
						}
					case 11: {  // password reused
						String validationTextStr = LanguageBuilder.translateTag("JITC_PASSREUSEC") + " ";
						// The reuse count is the one read before the loop, not a fresh read.
						validationText.add(validationTextStr + pwReuseCount);
						vecReturn.add("JITC_PASSREUSEC " + pwReuseCount);
						break;
						}
					case 12: {  // login failed
						validationText.add(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
						vecReturn.add("JITC_LOGINFAIL");
						break;
						}
					case 13: {  // contains IP or ISDN address
						validationText.add(LanguageBuilder.translateTag("JITC_CANNOTCONTAIN_IP_ISDN"));
						vecReturn.add("JITC_CANNOTCONTAIN_IP_ISDN");
						break;
						}
					default:
						break;
				}
			}
		}
		// The popup receives the translated text, while the caller always receives the tag list.
		if (bIsEmbedded) {
			showInvalidPasswordPopup(validationText);
		}
		return vecReturn;	
	}

    // Returns the lowercase hex digest of the value using the given algorithm, or "" if the value is empty.
    public String generateDigest(String szDigest, String szValue)
    {
        String szReturn = "";

        // Sanity check
        if (szValue == null || szValue.length() == 0)
            return "";

        final char[] HEXCHARS = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

        try
        {
            MessageDigest digestValue = MessageDigest.getInstance(szDigest);
            byte [] byValue = szValue.getBytes();
            digestValue.update(byValue);
            byte [] byDigest = digestValue.digest();

            for (int nByte = 0; nByte < byDigest.length; ++nByte)
            {
                szReturn += HEXCHARS[(byDigest[nByte] & 0xf0) >> 4];
                szReturn += HEXCHARS[byDigest[nByte] & 0x0f];
            }
        }
        catch (NoSuchAlgorithmException ex)
        {
        }

        return szReturn;
    }

    /**
     * This is a convenience method to display the Invalid Password popup, containing the information stored in the
     * passed-in vector, or a generic message if the vector is empty or null. If the vector is not empty, each individual item
     * will be displayed in a separate line of the popup.
     *
     * @param  validationText The vector that contains information about why the checkRules method failed. Can be empty or null.
     */
    private static void showInvalidPasswordPopup(PVector validationText)
    {
        if (validationText != null && validationText.size() > 0)
        {
            // There is some validation information, so let's show it in the popup.
            if (validationText.size() == 1)
            {
                // There is only one line of text to put into the popup, so do a pretty simple popup message box with only one line of text.
                // Grab the text from the vector.
                String tempText = (String) validationText.get(0);

                // Pop up the dialog box.
                PopupFrame.getInstance().showMessageBox(tempText);
            }
            else
            {
                // There are multiple lines of text to present in the popup, so do a more verbose popup.
                // First setup the "main" panel.
                PPanel mainPanel = new PPanel();
                mainPanel.setLayout(new BorderLayout());
				mainPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
                // Create the panel that holds the remaining lines of text.
                PPanel southPanel = new PPanel();
				southPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
                String line = null;
                final int totalRemainingLines = validationText.size();
                southPanel.setLayout(new GridLayout(totalRemainingLines, 1));
                for (int index = 0; index < totalRemainingLines; index++)
                {
                    line = (String) validationText.get(index);
                    PLabel tempLabel = new PLabel(line.trim());
                    tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    southPanel.add(tempLabel);
                }

                // Add the "remaining" panel to the "main" panel.
                mainPanel.add(southPanel, BorderLayout.CENTER);

                // Lastly, pop up the message dialog.
                String[] buttonText = { LanguageBuilder.translateTag("OK_PROMPT") };
                PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null, PopupFrame.getInstance().getHelpTimeout() * 3);
            }
        }
        else
        {
            PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
        }
    }

    //==============================================================
    // sendSecurityLoginUpdate
    //
    //  This function takes attempts at logins, as information and performs the followup required.
    // type would be:
    // local  --local login to xterm
    // remote  --remote login to xterm
    // telnet  --Telnet session (telnet sessions can be local or remote)

    // client is
    // string representing the client that did the login
    // not used for local (but "system" is passed in).
    public boolean sendSecurityLoginUpdate(String loginType, String statusType, String statusReason, String loginClientAddress, String userID, String userType)
    {
        boolean rc = false;

        if (loginType == null || loginType.length() == 0 || statusType == null || statusType.length() == 0 || statusReason == null || statusReason.length() == 0 || loginClientAddress == null || loginClientAddress.length() == 0 || userID == null || userID.length() == 0 || userType == null || userType.length() == 0)
            return false;

        // Update the logging, account lockout counters and general information.
        rc = updateLoginCache(loginType, statusType, statusReason, loginClientAddress, userID, userType);

        // Send out to the internal message bus only if the login cache reported success.
        if (rc == true)
        {
            // Create an array of current stats to add to the message.
            String[] securityLoginMsg = new String[5];
            securityLoginMsg[0] = userType;
            securityLoginMsg[1] = loginType;
            securityLoginMsg[2] = statusType;
            securityLoginMsg[3] = statusReason;
            securityLoginMsg[4] = loginClientAddress;

            // Send along the stats to anyone that is listening.
            Message msg = MessageFactory.getInstance().getMessage(15, 65, securityLoginMsg);
            MessageRegistrar.getInstance().post(msg);
        }

        return rc;
    }

    //==============================================================
    // processLoginUpdate()
    //
    // Private function to do the processing of the updates for a specific client address and specific login type
    // The normal login types are:
    // telnet_23
    // telnet_24
    // ftp
    // web

    private void processLoginUpdate(String loginType, boolean loginStatusOK, String clientAddress)
    {
        if (loginType == null || loginType.length() == 0 || clientAddress == null || clientAddress.length() == 0)
            return;

        if (loginStatusOK == true)
        {
            // Since this was an acceptable login we can accurately give this update to the logging and account lockout
            // functions.
            // Currently there is no confirmation of account or password (so we arn't telling anyone about the
            // existence of an account perhaps that they shouldn't know).
            sendSecurityLoginUpdate(loginType, "success", "Login is valid.", clientAddress, m_adminUserID, "adminlogin");
        }
        else
        {
            // We have no idea what the account was that was used and it may or may not have been valid.
            sendSecurityLoginUpdate(loginType, "failed", "Login is invalid.", clientAddress, m_adminUserID, "adminlogin");
        }
    }

    //==============================================================
    // updateLoginCache()
    //
    // Implements the main configuration history and login history and account lockout
    //  feature. We will keep a download of failed login attempts and successful logins.
    private boolean updateLoginCache(String loginType, String loginStatus, String statusReason, String loginClientAddress, String loginUserID, String userType)
    {
        boolean rc = false;

        if (loginType == null || loginType.length() == 0 || loginStatus == null || loginStatus.length() == 0 || statusReason == null || statusReason.length() == 0 || loginClientAddress == null || loginClientAddress.length() == 0 || loginUserID == null || loginUserID.length() == 0 || userType == null || userType.length() == 0)
        {
            return false;
        }

        boolean isAdminUserType = false;
        boolean isSharedUserType = false;
        boolean isUnknownUserType = false;

        long currentMaxLockoutAttempts = 0;
        long currentFailedAttempts = 0;
        if (userType.equals("adminlogin")) {
        	isAdminUserType = true;
        } else if (loginUserID.equals(CONFIG_MANAGER.getConfigVar("userid0"))) {
        	isSharedUserType = true;
        } else {
        	isUnknownUserType = true;
        }

        // Grab the maximum number of allowed failed login attempts and the current number of
        // failed login attempts.
        if(isAdminUserType) {
        	try {
        		final String configAttempts = CONFIG_MANAGER.getConfigVar("lockoutattemptsadmin");
        		currentMaxLockoutAttempts = Long.parseLong(configAttempts);
        	} catch (NumberFormatException e) {
        		// Keep the default value if we can't get the value from the Config manager.
        	}

        	currentFailedAttempts = LoginHistoryHelper.getInstance().m_currentFailedLoginCountAdmin;
        }
        else if (isSharedUserType) {
        	try {
        		final String configAttempts = CONFIG_MANAGER.getConfigVar("lockoutattemptsuser0");
        		currentMaxLockoutAttempts = Long.parseLong(configAttempts);
        	} catch (NumberFormatException e) {
        		// Keep the default value if we can't get the value from the Config manager.
        	}

        	currentFailedAttempts = LoginHistoryHelper.getInstance().m_currentFailedLoginCountUser0;
        }
        else {
        	// For all other user types (local, remote, etc...), no action should be taken.  The results should not effect
        	// admin or user account lockout functionality.  If we are allowing more than one failed login, these failed login
        	// attempts can be tracked, but the results are ignored.
        }

        PopupFrame pFrame = PopupFrame.getInstance();
	    String szMessage = LanguageBuilder.translateTag("JITC_SYSTEMLOCKED");
	    String[] arrBtnNamesExpired = { LanguageBuilder.translateTag("OK_STR") };

        // Lockout timeout is only valid for Admin and User accounts, other "unknown" accounts are lockout Off.
	    String lockoutStatus = getAccountLockoutStatus(userType);
        if ( loginStatus.equals("success") && currentMaxLockoutAttempts > 0 && lockoutStatus != null && lockoutStatus.equals("lockout") ) {
    	    // We shouldn't be logging in if the account is currently locked out (this is just a sanity check).
    	    // The only time we should be getting a "Success" login status is using the shared User account to unlock a locked Admin account.
    	    Trace.logSecurityInfoMsg("Login attempt not processed since account is locked.");
            if( pFrame.showModalMessageBox(szMessage, arrBtnNamesExpired, 60000) == 0) {
            	String tempBackScr = SCREEN_MANAGER.getBackScreen(false);
            	if (tempBackScr != null && (tempBackScr.equals("systemsetup") || tempBackScr.equals("systemsetup_a") || tempBackScr.equals("diagnostics"))) {
            		// Back to mainscreen since there is no way to exit from here.
            		Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
                    MessageRegistrar.getInstance().post(msg);
            	}
            }
    		return false;
        }

        // Update the local copy of the failed attempts cache.
        if (loginStatus.equals("failed"))
        {
        	if ( lockoutStatus != null && lockoutStatus.equals("lockout") )
			{
				// If we are already "locked out" and we got this far, just return now.
				Trace.logSecurityInfoMsg("Login attempt not processed since account is locked.");

		        pFrame.showModalMessageBox(szMessage, arrBtnNamesExpired, 60000);

				return false;
			}

        	LoginHistoryHelper.getInstance().updateFailedLoginCache(loginType, loginStatus, statusReason, loginClientAddress, loginUserID, userType);

            // Since this is only one history log/log entry, the screens can look at the failed count
            // and determine the all other lockout counter calculations they need.

            // If this is an account failure make sure that we validate the lockout condition again.
            // Updates the value that the Security Manager reports back to the screens
            resetAccountLockout(userType);
            // Check to see if the condition is now valid to be in lockout state
            validateAccountLockout();
            String lockoutStatus2 = getAccountLockoutStatus(userType);

            // If this is an "unknown" user account then we don't care since the lockout timeout is only valid for
            // Admin and User accounts.  All others are lockout Off.
            if (isUnknownUserType == true)
            {
            	lockoutStatus2 = "Off";
            }

            if (lockoutStatus2 != null && lockoutStatus2.equals("lockout") == false)
            {
                String[] btns = { LanguageBuilder.translateTag("OK_STR") };
                PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns);
            }
            else
            {
            	pFrame.showModalMessageBox(szMessage, arrBtnNamesExpired, 60000);
            }
            rc = false;
        }

        // Create some strings that we can use in forming the error messages for the logging that happens below.
        String sLoginClient = "";
        if (loginType.equals("local") == false) {
            sLoginClient = " remoteclient(" + loginClientAddress + ")";
        }

        Trace.logSecurityInfoMsg("LOGIN_" + loginStatus.toUpperCase() + " Type: " + loginType + " ID: " + loginUserID);
        Trace.logSecurityInfoMsg("LOGIN_COUNT: Total admin failed login attempts since last successful login = " + LoginHistoryHelper.getInstance().m_currentFailedLoginCountAdmin);
        Trace.logSecurityInfoMsg("LOGIN_COUNT: Total user failed login attempts since last successful login = " + LoginHistoryHelper.getInstance().m_currentFailedLoginCountUser0);
        Trace.logSecurityInfoMsg("LOGIN_COUNT: Total unknown user failed login attempts since last successful login = " + LoginHistoryHelper.getInstance().m_currentFailedLoginCountUserUnknown);
        Trace.logSecurityInfoMsg("LOGIN_COUNT: Total all failed login attempts since last successful login = " + LoginHistoryHelper.getInstance().m_currentFailedLoginCountTotal);

        rc = LoginHistoryHelper.getInstance().updateLoginCache(loginType, loginStatus, statusReason, loginClientAddress, loginUserID, userType);

        // The local and remote port accounts work differently than others.
        // If the user logs in to either the local or remote port with either a valid Admin or User account and
        // password, then any locked out account is automatically unlocked.
        if ( (loginType.equals("local") || loginType.equals("remote")) && (isAdminUserType == true || isSharedUserType == true) && loginStatus.equals("success"))
        {
            resetAccountLockout(userType);
            rc = true;
        }

        return rc;
    }

    public synchronized void update(Message message)
    {
        if (message == null) {
            return;
        }

        int tempMsgIdentifier = message.getIdentifier();
        switch(tempMsgIdentifier)
        {
            case 19:
                // Configuration update: password Min and Max Age changes and login status updates.
                processConfigUpdate(message);
                break;
        }
    }

    /**
     * This method is called from this class's update() method.  It is responsible
     * for handling password Min and Max Age config variable updates and the login status
     * updates of the telnet, ftp and web clients.
     *
     * @param  tempMessage Message that describes the event.
     */
    private void processConfigUpdate(Message tempMessage)
    {
        if (tempMessage == null) {
            return;
        }

        int tempParamCount = tempMessage.parameterCount();
        // Sanity check.
        if (tempParamCount < 2)
        {
            return;
        }

        // Grab the information out of the message for local use.
        String configType = tempMessage.parameterAt(0);
        String newConfigVal = tempMessage.parameterAt(1);

        // Verify that there is a valid configuration type and value passed in.
        if (configType == null || configType.length() == 0 || newConfigVal == null || newConfigVal.length() == 0) {
            return;
        }

        // Handle password max/min age config variable updates here.  Apply changes to Software, Room, Meeting
        // and User 0 Max and Min Age passwords.

        // Variables used for the remote and local login alarms/actions.
        boolean loginStatusOK = false;
        String currentClientAddress = null;

	    if (configType.equalsIgnoreCase("pwmaxageroom") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	            m_bMaxAgeAlarmEnabledRoom = false;
	            m_bMaxAgeAlarmEnabledUser0 = false; // Otherwise one is on and the other is off.
	        } else {
	            m_bMaxAgeAlarmEnabledRoom = true;
	            m_bMaxAgeAlarmEnabledUser0 = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMaxAgeAlarmEnabledRoom == false)
	        {
	        	m_maxAgeAlarmTimerRoom = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", "0", true);
	        }
	        resetPasswordMaxAgeAlarm("roomsw", true);
	    }
	    else if (configType.equalsIgnoreCase("pwminageroom") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	    		m_bMinAgeAlarmEnabledRoom = false;
	        } else {
	        	m_bMinAgeAlarmEnabledRoom = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMinAgeAlarmEnabledRoom == false)
	        {
	        	m_minAgeAlarmTimerRoom = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", "0", true);
	        }
	        resetPasswordMinAgeAlarm("roomsw", true);
	    }
	    else if (configType.equalsIgnoreCase("pwmaxagemeeting") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	            m_bMaxAgeAlarmEnabledMeeting = false;
	        } else {
	            m_bMaxAgeAlarmEnabledMeeting = true;
	        }

	    	// If mapped to Off, destroy the timer and reset password created time.
	    	if (m_bMaxAgeAlarmEnabledMeeting == false)
	    	{
	    		m_maxAgeAlarmTimerMeeting = null;
	    		CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", "0", true);
	    	}
	        resetPasswordMaxAgeAlarm("meetingpassword", true);
	    }
	    else if (configType.equalsIgnoreCase("pwminagemeeting") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	    		m_bMinAgeAlarmEnabledMeeting = false;
	        } else {
	        	m_bMinAgeAlarmEnabledMeeting = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMinAgeAlarmEnabledMeeting == false)
	        {
	        	m_minAgeAlarmTimerMeeting = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", "0", true);
	        }
	        resetPasswordMinAgeAlarm("meetingpassword", true);
	    }
	    else if (configType.equalsIgnoreCase("pwmaxageremote") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	            m_bMaxAgeAlarmEnabledRemote = false;
	        } else {
	            m_bMaxAgeAlarmEnabledRemote = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMaxAgeAlarmEnabledRemote == false)
	        {
	        	m_maxAgeAlarmTimerRemote = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", "0", true);
	        }
	        resetPasswordMaxAgeAlarm("sw", true);
	    }
	    else if (configType.equalsIgnoreCase("pwminageremote") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	    		m_bMinAgeAlarmEnabledRemote = false;
	        } else {
	        	m_bMinAgeAlarmEnabledRemote = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMinAgeAlarmEnabledRemote == false)
	        {
	        	m_minAgeAlarmTimerRemote = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", "0", true);
	        }
	        resetPasswordMinAgeAlarm("sw", true);
	    }
	    else if (configType.equalsIgnoreCase("pwmaxageuser0") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	            m_bMaxAgeAlarmEnabledUser0 = false;
	        } else {
	            m_bMaxAgeAlarmEnabledUser0 = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMaxAgeAlarmEnabledUser0 == false)
	        {
	        	m_maxAgeAlarmTimerUser0 = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", "0", true);
	        }
	        resetPasswordMaxAgeAlarm("userpassword0", true);
	    }
	    else if (configType.equalsIgnoreCase("pwminageuser0") == true)
	    {
	    	if (newConfigVal.equalsIgnoreCase("Off") == true) {
	    		m_bMinAgeAlarmEnabledUser0 = false;
	        } else {
	        	m_bMinAgeAlarmEnabledUser0 = true;
	        }

	        // If mapped to Off, destroy the timer and reset password created time.
	        if (m_bMinAgeAlarmEnabledUser0 == false)
	        {
	        	m_minAgeAlarmTimerUser0 = null;
	        	CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", "0", true);
	        }
	        resetPasswordMinAgeAlarm("userpassword0", true);
	    }
        // telnet_client_23_success
        else if (configType.equalsIgnoreCase("telnet_client_23_success") == true)
        {
            loginStatusOK = rallavex.util.Math.atoiBoolean(newConfigVal);
            currentClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("telnet_client_23"), "---");
            processLoginUpdate("telnet_23", loginStatusOK, currentClientAddress);
        }
        // telnet_client_24_success
        else if (configType.equals("telnet_client_24_success") == true)
        {
            loginStatusOK = rallavex.util.Math.atoiBoolean(newConfigVal);
            currentClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("telnet_client_24"), "---");
            processLoginUpdate("telnet_24", loginStatusOK, currentClientAddress);
        }
        // ftp_success
        else if (configType.equals("ftp_success") == true)
        {
            loginStatusOK = rallavex.util.Math.atoiBoolean(newConfigVal);
            currentClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ftp_client"), "---");
            processLoginUpdate("ftp", loginStatusOK, currentClientAddress);
        }
        // web_success
        else if (configType.equals("web_success") == true)
        {
            loginStatusOK = rallavex.util.Math.atoiBoolean(newConfigVal);
            currentClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("web_client"), "---");
            processLoginUpdate("web", loginStatusOK, currentClientAddress);
        }
    }
    /**
     * This method adds a value to the appropriate Password History storage based
     * on which password type was set.  The stored value is first hashed with the
     * SHA-1 algorithm and then stored in the configuration.
     * NOTE: If the password history is currently empty, a vector is created and the
     * value added to it.  If there are any other older passwords history, this
     * password history is added to it.
     *
     * @param  pwFileName to determine what history is to be updated.
     *
     * @param  newPassword to add to the appropriate history data.  This
     * value is hashed before being stored.
     */
    public void addToPasswordHistory(String pwFileName, String newPassword)
    {
        // Sanity check.
        if (pwFileName == null || newPassword == null || newPassword.length() == 0) {
            return;
        }

        // We only support four password types for history storage at the moment.
        if (pwFileName == null || (pwFileName.equals("sw") == false && pwFileName.equals("roomsw") == false && pwFileName.equals("meetingpassword") == false && pwFileName.equals("userpassword0") == false))
        {
            return;
        }

        // Determine the correct password file to access based on the pwFileName passed in.
        String historyFile = null;
        if (pwFileName.equals("roomsw") == true) {
            historyFile = "historyroomsw";
        }
        else if (pwFileName.equals("sw") == true)
        {
            historyFile = "historyremotepassword";
        }
        else if (pwFileName.equals("meetingpassword") == true)
        {
            historyFile = "historymeetingpassword";
        }
        else if (pwFileName.equals("userpassword0") == true)
        {
            historyFile = "historyuserpassword0";
        }

        // Hash the newPassword with SHA-1 before storing in the history.
        String newPasswordEncrypted = null;
        newPassword = generateDigest("SHA-1", newPassword);
        newPasswordEncrypted = newPassword;
        newPassword = null;

        // Grab current Password History vector (if any currently exists) and add the newPassword to the vector.
        final PVector tempPWHistory = CONFIG_MANAGER.getMultiConfigVar(historyFile);

        // Local vector.
        PVector oldPasswords = tempPWHistory;
        if (oldPasswords == null || oldPasswords.size() == 0) {
            oldPasswords = new PVector();
        }

        // Remove the single 'space' if the array currently only contains one.
        if (oldPasswords.size() == 1)
        {
            String isSpace = (String) oldPasswords.get(0);
            if (isSpace.equals(" ") == true) {
                oldPasswords.removeElementAt(0);
            }
        }

        // Ensure the password was hashed properly before adding to the vector.
        if (newPasswordEncrypted == null) {
            return;
        }

        // Hold up to 16 old passwords ...
        if (oldPasswords.size() < 16)
        {
            // Add the new hashed password to the history.
            oldPasswords.add(newPasswordEncrypted);
        }
        else
        {
            // We already contain the maximum number of password histories.  Get rid of the oldest password and add the newest one.
            oldPasswords.removeElementAt(0);
            oldPasswords.add(newPasswordEncrypted);
        }

        // Update the config manager.
        CONFIG_MANAGER.setMultiConfigVar(historyFile, oldPasswords);
    }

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
