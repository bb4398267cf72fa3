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

}
