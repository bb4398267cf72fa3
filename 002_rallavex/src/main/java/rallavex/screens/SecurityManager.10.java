package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.TaskPreformace;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.stats.LoginHistoryHelper;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * <p>Title: SecurityManager</p>
 * <p>Description: This class contains screen logic for the Security Manager screen.</p>
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener
{
    // Access to the Configuration Manager and Screen Manager.
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private static final ScreenManager SCREEN_MANAGER = ScreenManager.getInstance();

    // Maximum password age expired timers.
    private static TaskPreformace m_maxAgeAlarmTimerRoom = null;
    private static TaskPreformace m_maxAgeAlarmTimerMeeting = null;
    private static TaskPreformace m_maxAgeAlarmTimerRemote = null;
    private static TaskPreformace m_maxAgeAlarmTimerUser0 = null;

    // Need to know current Password Max Age Alarm values for SW Root, Room, Meeting, and User 0 passwords.
    private static boolean m_bMaxAgeAlarmEnabledRoom = false;
    private static boolean m_bMaxAgeAlarmEnabledMeeting = false;
    private static boolean m_bMaxAgeAlarmEnabledRemote = false;
    private static boolean m_bMaxAgeAlarmEnabledUser0 = false;

    // Minimum password age expired timers.
    private static TaskPreformace m_minAgeAlarmTimerRoom = null;
    private static TaskPreformace m_minAgeAlarmTimerMeeting = null;
    private static TaskPreformace m_minAgeAlarmTimerRemote = null;
    private static TaskPreformace m_minAgeAlarmTimerUser0 = null;

    // Need to know current Password Min Age Alarm values for SW Root, Room, Meeting, and User 0 passwords.
    private static boolean m_bMinAgeAlarmEnabledRoom = false;
    private static boolean m_bMinAgeAlarmEnabledMeeting = false;
    private static boolean m_bMinAgeAlarmEnabledRemote = false;
    private static boolean m_bMinAgeAlarmEnabledUser0 = false;

    private String m_adminUserID = "admin";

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
}
