/*
 * Keeps capped in-memory lists of recent login attempts, split by login channel and by account
 * kind, together with failed-login counters that are loaded from configuration variables and
 * written back to them. The singleton built by getInstance restores the stored counters and
 * last-success timestamps, then subscribes for login messages. update hands message 93 to
 * processRemoteLoginUpdate, which updates failure counts first, then the history lists, and on a
 * success clears the failed state for that user type. getLoginInfoText reads the stored values
 * back to build a two-line text for whoever is logged in locally, and LoginCacheEntry records one
 * attempt with its creation time.
 */
package rallavex.stats;

import java.util.Calendar;
import java.util.Date;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Class used to build the various login history cache lists.
 */

public class LoginHistoryHelper implements IMessageListener
{
    //
    // Max number of login cache entries (currently 16 for each type).
    //
    private static final int MAX_CACHE_ENTRIES = 16;

    //
    // Configuration manager.
    //
    private final static ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    //
    // This object (singleton).
    //
    private static LoginHistoryHelper ms_instance = null;

    //
    // Login Vectors
    //
    private PVector m_localLoginHistoryAdmin = new PVector();

    /**
     * Local and remote attempts, successful or failed, by the user whose ID matches the userid0
     * configuration variable; filled by updateLoginCache.
     */
    private PVector m_localLoginHistoryUser0 = new PVector();

    /**
     * Every failed attempt, whatever the user type, as appended by updateFailedLoginCache.
     */
    private PVector m_loginFailedHistoryTotal = new PVector();

    /**
     * Failed attempts whose user type is "adminlogin"; emptied when the admin failed history is
     * cleared.
     */
    private PVector m_loginFailedHistoryAdmin = new PVector();

    private PVector m_loginFailedHistoryRemoteAdmin = new PVector();

    /**
     * Failed attempts for every non-admin user type, which covers both the shared user and unknown
     * users.
     */
    private PVector m_loginFailedHistoryUser0 = new PVector();

    /**
     * Last successful admin login time as a formatted date-time string; restored in the
     * constructor and refreshed by updateLoginCache on an admin success.
     */
    public String m_lastSuccessDateTimeAdmin = null;

    /**
     * Same as the admin value, but for the shared user matching userid0.
     */
    public String m_lastSuccessDateTimeUser0 = null;

    /**
     * Attempts with login type "telnet_23", kept whether they succeeded or failed.
     */
    private PVector m_telnet23LoginHistory = new PVector();

    /**
     * Attempts with login type "telnet_24", kept whether they succeeded or failed.
     */
    private PVector m_telnet24LoginHistory = new PVector();

    /**
     * Attempts with login type "ftp", kept whether they succeeded or failed.
     */
    private PVector m_ftpLoginHistory = new PVector();

    /**
     * Attempts with login type "web", kept whether they succeeded or failed.
     */
    private PVector m_webLoginHistory = new PVector();

    /**
     * Sum of the admin, remote admin, shared user and unknown user counters; it is recomputed
     * whenever one of them changes and is persisted as failedlogincount.
     */
    public long m_currentFailedLoginCountTotal = 0;

    /**
     * Failed local admin logins, persisted as failedlogincountadmin.
     */
    public long m_currentFailedLoginCountAdmin = 0;

    /**
     * Failed remote admin logins, persisted as failedlogincountremoteadmin.
     */
    public long m_currentFailedLoginCountRemoteAdmin = 0;

    /**
     * Failed logins by the shared user, persisted as failedlogincountuser.
     */
    public long m_currentFailedLoginCountUser0 = 0;

    /**
     * Failed logins by IDs that are neither admin nor the shared user, persisted as
     * failedlogincountuserunknown.
     */
    public long m_currentFailedLoginCountUserUnknown = 0;

    /**
     * Incremented alongside the local admin counter but zeroed separately by
     * resetLoginCountSinceLockoutExpired; persisted as failedpostlockoutadmin.
     */
    public long m_currentFailedLoginCountSinceLockoutExpiredAdmin = 0;

    /**
     * Incremented alongside the shared user counter and zeroed by
     * resetLoginCountSinceLockoutExpired; persisted as failedpostlockoutuser.
     */
    public long m_currentFailedLoginCountSinceLockoutExpiredUser0 = 0;

    /**
     * Integer codes for resetLoginCountSinceLockoutExpired; any value other than USER_TYPE_ADMIN
     * is handled as the user case.
     */
    public static final int USER_TYPE_ADMIN = 0;

    public static final int USER_TYPE_USER = 1;

    /**
     * Default private singleton constructor.
     */
    private LoginHistoryHelper()
    {
        // get login time
        m_lastSuccessDateTimeAdmin = CONFIG_MANAGER.getConfigVar("lastloginsuccessdatetimeadmin");
        // These timestamps are kept as stored strings and may be null or empty, which
        // getLoginInfoText treats as "no stored time".
        m_lastSuccessDateTimeUser0 = CONFIG_MANAGER.getConfigVar("lastloginsuccessdatetimeuser0");

        try
        {
            // Each counter is parsed in its own try block, so a value that fails to parse,
            // including null, leaves only that counter at its initial 0.
            m_currentFailedLoginCountAdmin = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            m_currentFailedLoginCountAdmin = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            // The remote admin counter is kept apart from the local one, and the two are only
            // added together for totals and for display.
            m_currentFailedLoginCountRemoteAdmin = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountremoteadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            m_currentFailedLoginCountAdmin = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            // The configuration key here is failedlogincountuser, without the user0 suffix that
            // the timestamp key uses.
            m_currentFailedLoginCountUser0 = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountuser"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            // Restores the counter for logins by IDs that match neither admin nor userid0.
            m_currentFailedLoginCountUserUnknown = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountuserunknown"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            // Restores the post-lockout counts, which only updateFailedLoginCache and
            // resetLoginCountSinceLockoutExpired change.
            m_currentFailedLoginCountSinceLockoutExpiredAdmin = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedpostlockoutadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            m_currentFailedLoginCountSinceLockoutExpiredUser0 = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedpostlockoutuser"));
        }

        catch (NumberFormatException e)
        { }

        // The total is rebuilt from the restored counters rather than read from failedlogincount;
        // for example, admin 2, remote 1, user 0 and unknown 3 give 6.
        m_currentFailedLoginCountTotal = m_currentFailedLoginCountAdmin + m_currentFailedLoginCountRemoteAdmin + m_currentFailedLoginCountUser0 + m_currentFailedLoginCountUserUnknown;

        // Subscribing comes last, so any login message delivered to update finds the counters
        // already restored; update itself acts only on identifier 93.
        MessageRegistrar.getInstance().subscribe(15, 93, this);
    }

    /**
     * Gets the singleton instance of this class, creating it if needed.
     *
     * @return This object (singleton).
     */
    public final static LoginHistoryHelper getInstance()
    {
        // The instance is created on the first call, and that is when the stored counters are read
        // and the subscription is made; later calls return the same object.
        if (ms_instance == null)
        {
            ms_instance = new LoginHistoryHelper();
        }

        return ms_instance;
    }

    public void update(Message message)
    {
        // A null message is ignored.
        if (message == null)
        {
            return;
        }

        int tempMsgIdentifier = message.getIdentifier();
        message.parameterCount();

        // Only identifier 93 is acted on; all other identifiers fall through without effect.
        switch (tempMsgIdentifier)
        {
            case 93: // user login success or failure message
                processRemoteLoginUpdate(message);
                break;
            default:
                break;
        }
    }

    /**
     * Process user login updates - both success and failed.
     */
    public void processRemoteLoginUpdate(Message message)
    {
        message.parameterCount();

        // Parameters are positional: 0 user type, 1 login type ("local", "remote", "telnet_23",
        // "telnet_24", "ftp" or "web"), 2 status ("success" or "failed"), 3 reason, 4 user ID, 5
        // client address.
        String userType = message.parameterAt(0);
        String loginType = message.parameterAt(1);
        String statusType = message.parameterAt(2);
        String statusReason = message.parameterAt(3);
        String userName = message.parameterAt(4);
        String clientAddress = message.parameterAt(5);

        // The failure counters and failed lists are updated before the general history, and both
        // run before any clearing below, so a success never increments a counter.
        updateFailedLoginCache(loginType, statusType, statusReason, clientAddress, userName, userType);
        updateLoginCache(loginType, statusType, statusReason, clientAddress, userName, userType);

        // We need to clear cache of failed logins when we get
        // a successful login for someone
        if (statusType.equals("success"))
        {
            // A success for "adminlogin" zeroes both admin counters, and a success for "userlogin"
            // zeroes the shared user counter; in every case the shared user failed list and the
            // unknown user counter are also reset (see clearLoginHistory).
            clearLoginHistory("failed", userType);
        }
    }

    private void addLoginCacheEntry(PVector cacheHistory, LoginCacheEntry newEntry)
    {
        // A null list or entry adds nothing.
        if ((cacheHistory == null) || (newEntry == null))
        {
            return;
        }

        // Remove first element if max cache entries reached.
        if (cacheHistory.size() < MAX_CACHE_ENTRIES)
        {
            cacheHistory.addElement(newEntry);
        }

        else
        {
            // When the list is full, it is copied and emptied while holding this object's lock;
            // entries 1 through 15 are then re-added and the new one is appended. For example,
            // e0..e15 plus n becomes e1..e15,n, so the oldest entry is dropped and the size stays
            // at 16.
            PVector tempVector = null;

            synchronized (this)
            {
                tempVector = (PVector) cacheHistory.clone();
                cacheHistory.removeAllElements();
            }

            for (int i = 1; i < MAX_CACHE_ENTRIES; i++)
            {
                cacheHistory.addElement(tempVector.elementAt(i));
            }

            cacheHistory.addElement(newEntry);
        }
    }

    /**
     * Resets the login history of the given type; for "failed" it also
     * resets the stored failed login counts.
     */
    public synchronized void clearLoginHistory(String historyType, String userType)
    {
        long currentFailedHistoryAdmin = 0;
        long currentFailedHistoryUser0 = 0;
        long currentFailedHistoryRemoteAdmin = 0;

        // A null or empty history type returns without clearing anything; an unrecognised type
        // also matches no branch and changes nothing.
        if ((historyType == null) || (historyType.length() == 0))
        {
            return;
        }

        if (historyType.equals("local"))
        {
            // For "local" and "failed", userType is dereferenced, so callers must pass a non-null
            // value.
            if (userType.equals("adminlogin"))
            {
                if (m_localLoginHistoryAdmin != null)
                {
                    m_localLoginHistoryAdmin.removeAllElements();
                }
            }

            else if (userType.equals("userlogin"))
            {
                if (m_localLoginHistoryUser0 != null)
                {
                    m_localLoginHistoryUser0.removeAllElements();
                }
            }

            else
            {
                // Any local user type other than adminlogin or userlogin clears both local lists.
                if (m_localLoginHistoryAdmin != null)
                {
                    m_localLoginHistoryAdmin.removeAllElements();
                }

                if (m_localLoginHistoryUser0 != null)
                {
                    m_localLoginHistoryUser0.removeAllElements();
                }
            }
        }

        else if (historyType.equals("telnet_23"))
        {
            // The channel types clear only their own list and leave every counter untouched.
            if (m_telnet23LoginHistory != null)
            {
                m_telnet23LoginHistory.removeAllElements();
            }
        }

        else if (historyType.equals("telnet_24"))
        {
            if (m_telnet24LoginHistory != null)
            {
                m_telnet24LoginHistory.removeAllElements();
            }
        }

        else if (historyType.equals("ftp"))
        {
            if (m_ftpLoginHistory != null)
            {
                m_ftpLoginHistory.removeAllElements();
            }
        }

        else if (historyType.equals("web"))
        {
            if (m_webLoginHistory != null)
            {
                m_webLoginHistory.removeAllElements();
            }
        }

        else if (historyType.equals("failed"))
        {
            if (userType.equals("adminlogin"))
            {
                // Clearing the admin failed state zeroes the post-lockout admin count, the admin
                // failed list and both admin counters, local and remote, and persists the zeros.
                resetLoginCountSinceLockoutExpired(USER_TYPE_ADMIN);

                if (m_loginFailedHistoryAdmin != null)
                {
                    m_loginFailedHistoryAdmin.removeAllElements();
                }

                m_currentFailedLoginCountAdmin = 0;
                m_currentFailedLoginCountRemoteAdmin = 0;
                CONFIG_MANAGER.setConfigVar("failedlogincountadmin", "0", true);
                CONFIG_MANAGER.setConfigVar("failedlogincountremoteadmin", "0", true);
                Trace.logSecurityInfoMsg("Admin failed login attempts reset to 0");
            }

            else if (userType.equals("userlogin"))
            {
                // Clearing the user failed state zeroes the post-lockout user count, the shared
                // user failed list and the shared user counter.
                resetLoginCountSinceLockoutExpired(USER_TYPE_USER);

                if (m_loginFailedHistoryUser0 != null)
                {
                    m_loginFailedHistoryUser0.removeAllElements();
                }

                m_currentFailedLoginCountUser0 = 0;
                CONFIG_MANAGER.setConfigVar("failedlogincountuser", "0", true);
                Trace.logSecurityInfoMsg("User failed login attempts reset to 0");
            }

            // This part runs for every "failed" call whatever the userType, so the shared user
            // failed list and the unknown user counter are reset even when only admin history was
            // requested.
            if (m_loginFailedHistoryUser0 != null)
            {
                m_loginFailedHistoryUser0.removeAllElements();
            }

            m_currentFailedLoginCountUserUnknown = 0;
            CONFIG_MANAGER.setConfigVar("failedlogincountuserunknown", "0", true);
            Trace.logSecurityInfoMsg("Unknown user failed login attempts reset to 0");
            // Worked example: admin 3, remote 2, user 4, unknown 1, cleared with adminlogin, ends
            // with admin 0, remote 0, unknown 0 and user 4, so a total of 4 is written to
            // failedlogincount.
            m_currentFailedLoginCountTotal = m_currentFailedLoginCountUserUnknown + m_currentFailedLoginCountAdmin + m_currentFailedLoginCountRemoteAdmin + m_currentFailedLoginCountUser0;
            CONFIG_MANAGER.setConfigVar("failedlogincount", Long.toString(m_currentFailedLoginCountTotal), true);
        }

        return;
    }

    /**
     * Returns a String containing the last login information.
     */
    public String getLoginInfoText()
    {
        String loginType = null;
        String rawLoginDateTime = null;
        String formattedLoginDateTime = null;
        String lastSuccessfulLoginTime = null;
        String displayFailedLoginsSinceLastSuccess = null;
        String totalFailedLoginsSinceLastSuccess = null;
        String userFailedLoginsSinceLastSuccess = null;
        String userUnknownFailedLoginsSinceLastSuccess = null;
        String adminFailedLoginsSinceLastSuccess = null;
        String remoteAdminFailedLoginsSinceLastSuccess = null;
        String displayFailedLoginsPopupMsg = null;

        // get currently logged in user ID
        String adminID = SystemSetting.getLocalAdminUserLoggedIn();
        // The admin login is checked first, so if both IDs are set, the admin's timestamp and
        // count are shown.
        String userID = SystemSetting.getLocalSharedUserLoggedIn();

        if ((adminID != null) && adminID.length() > 0)
        {
            loginType = "adminlogin";
            rawLoginDateTime = m_lastSuccessDateTimeAdmin;
        }

        else if ((userID != null) && userID.length() > 0)
        {
            loginType = "userlogin";
            rawLoginDateTime = m_lastSuccessDateTimeUser0;
        }

        else
        {
            // With nobody logged in locally, rawLoginDateTime stays null, so the current time is
            // shown and the unknown user count is used.
            loginType = "defaultlogin";
        }

        // format the date/time
        if ((rawLoginDateTime == null) || (rawLoginDateTime.length() == 0))
        {
            // Without a stored success time, the text shows the current moment, formatted the same
            // way as a stored one.
            Calendar timeStamp = null;

            try
            {
                long workingLoginTime = System.currentTimeMillis();

                // create a new date object from the number of milliseconds
                Date workingLoginTimeDate = new Date(workingLoginTime);

                // Setup a timestamp object using the instantiated time above.
                timeStamp = Calendar.getInstance();
                timeStamp.setTime(workingLoginTimeDate);
            }

            catch (NumberFormatException e)
            { }

            String formattedLoginDate = PCalendar.getCalenderDate(timeStamp);
            String formattedLoginTime = PCalendar.getCalenderTime(timeStamp);

            // Date and time are joined with no separator, matching the form that
            // LoginCacheEntry.getTimeStamp stores, so stored and fallback values look alike.
            formattedLoginDateTime = formattedLoginDate + formattedLoginTime;

        }

        else
        {
            formattedLoginDateTime = rawLoginDateTime;
        }

        // The first line is the translated label, two spaces, then the date-time.
        lastSuccessfulLoginTime = new StringBuffer().append(LanguageBuilder.translateTag("JITC_DATETIMESUC")).append(" ").append(" ").append(formattedLoginDateTime).toString();

        // now build failed count display
        totalFailedLoginsSinceLastSuccess = CONFIG_MANAGER.getConfigVar("failedlogincount");
        // The user and unknown user counts are used as raw configuration strings, while the admin
        // figure is parsed and summed below.
        userUnknownFailedLoginsSinceLastSuccess = CONFIG_MANAGER.getConfigVar("failedlogincountuserunknown");
        userFailedLoginsSinceLastSuccess = CONFIG_MANAGER.getConfigVar("failedlogincountuser");
        long adminFailedCount = 0;
        long remoteAdminFailedCount = 0;
        long totalAdminFailedCount = 0;

        try
        {
            // A value that fails to parse leaves the local admin figure at 0.
            adminFailedCount = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincountadmin"));
        }

        catch (NumberFormatException e)
        { }

        try
        {
            // The remote admin count is read through getConfigVarInt; if it throws
            // NumberFormatException, this figure stays at 0.
            remoteAdminFailedCount = CONFIG_MANAGER.getConfigVarInt("failedlogincountremoteadmin");
        }

        catch (NumberFormatException e)
        { }

        // The admin figure shown combines local and remote failures; for example, 2 local plus 1
        // remote gives "3".
        totalAdminFailedCount = adminFailedCount + remoteAdminFailedCount;

        adminFailedLoginsSinceLastSuccess = Long.toString(totalAdminFailedCount);

        if ((loginType != null) && (loginType.equals("adminlogin")))
        {
            displayFailedLoginsSinceLastSuccess = adminFailedLoginsSinceLastSuccess;
        }

        else if ((loginType != null) && (loginType.equals("userlogin")))
        {
            displayFailedLoginsSinceLastSuccess = userFailedLoginsSinceLastSuccess;
        }

        else if ((loginType != null) && (loginType.equals("defaultlogin")))
        {
            displayFailedLoginsSinceLastSuccess = userUnknownFailedLoginsSinceLastSuccess;
        }

        // A missing or empty value, or the text "Unknown" in any letter case, is shown as 0.
        if ((displayFailedLoginsSinceLastSuccess == null) || (displayFailedLoginsSinceLastSuccess.length() <= 0) ||
        (displayFailedLoginsSinceLastSuccess.equalsIgnoreCase("Unknown")))
        {
            // The zero case puts two spaces after the label and the other case puts one.
            displayFailedLoginsPopupMsg = new StringBuffer().append(LanguageBuilder.translateTag("JITC_NUMLOGINFAIL")).append(" ").append(" ").append("0").toString();
        }

        else
        {
            displayFailedLoginsPopupMsg = new StringBuffer().append(LanguageBuilder.translateTag("JITC_NUMLOGINFAIL")).append(" ").append(displayFailedLoginsSinceLastSuccess).toString();
        }

        // The result is the time line, a newline, then the failed count line.
        String szMessage = "";

        if (lastSuccessfulLoginTime != null)
        {
            szMessage = new StringBuffer().append(szMessage).append(lastSuccessfulLoginTime).append("\n").toString();
        }

        if (displayFailedLoginsPopupMsg != null)
        {
            szMessage = new StringBuffer().append(szMessage).append(displayFailedLoginsPopupMsg).toString();
        }

        return szMessage;
    }

    /**
     * Adds an entry to the cache - this is called when a login of some type occurs.
     */
    public boolean updateLoginCache(String loginType, String loginStatus, String statusReason, String loginClientAddress, String loginUserID, String userType)
    {
        boolean isAdminUserType = false;
        boolean isSharedUserType = false;
        boolean isUnknownUserType = false;
        boolean rc = false;

        // The entry's timestamp is taken here, so it records when this call ran.
        LoginCacheEntry newCacheEntry = new LoginCacheEntry(loginType, loginStatus, statusReason, loginClientAddress, loginUserID, userType);

        // Classification order: userType "adminlogin" wins; otherwise a user ID equal to the
        // userid0 variable means the shared user; anything else is unknown.
        if (userType.equals("adminlogin"))
        {
            isAdminUserType = true;
        }

        else if (loginUserID.equals(CONFIG_MANAGER.getConfigVar("userid0")))
        {
            isSharedUserType = true;
        }

        else
        {
            isUnknownUserType = true;
        }

        // Local and remote attempts are only recorded for admin and shared users; unknown users
        // add nothing here, and rc stays false.
        if (loginType.equals("local") || loginType.equals("remote"))
        {
            if (isAdminUserType)
            {
                // Both successes and failures are added, so this list mixes statuses.
                addLoginCacheEntry(m_localLoginHistoryAdmin, newCacheEntry);

                if (loginStatus.equals("success"))
                {
                    if (loginType.equals("local"))
                    {
                        // Only a local success marks the admin as logged in, which is what
                        // getLoginInfoText checks; remote successes update the timestamp alone.
                        SystemSetting.setLocalAdminUserLoggedIn(loginUserID);
                    }

                    // The field takes the previously stored time, and the new time goes only to
                    // configuration. For example, with "X" stored, the field becomes X and the
                    // config becomes now, so the displayed time is the prior success; the field
                    // gets the new time only when nothing was stored.
                    m_lastSuccessDateTimeAdmin = CONFIG_MANAGER.getConfigVar("lastloginsuccessdatetimeadmin");

                    if ((m_lastSuccessDateTimeAdmin == null) || (m_lastSuccessDateTimeAdmin.length() == 0))
                    {
                        m_lastSuccessDateTimeAdmin = newCacheEntry.getTimeStamp();
                        CONFIG_MANAGER.setConfigVar("lastloginsuccessdatetimeadmin", newCacheEntry.getTimeStamp(), false, null);
                    }

                    else
                    {
                        CONFIG_MANAGER.setConfigVar("lastloginsuccessdatetimeadmin", newCacheEntry.getTimeStamp(), false, null);
                    }

                    // For local and remote logins, true means a success by admin or the shared
                    // user; the channel types below return true whatever the status.
                    rc = true;
                }
            }

            else if (isSharedUserType)
            {
                addLoginCacheEntry(m_localLoginHistoryUser0, newCacheEntry);

                if (loginStatus.equals("success"))
                {
                    if (loginType.equals("local"))
                    {
                        SystemSetting.setLocalSharedUserLoggedIn(loginUserID);
                    }

                    // Same read-previous-then-store sequence as the admin branch, using the user0
                    // timestamp key.
                    m_lastSuccessDateTimeUser0 = CONFIG_MANAGER.getConfigVar("lastloginsuccessdatetimeuser0");

                    if ((m_lastSuccessDateTimeUser0 == null) || (m_lastSuccessDateTimeUser0.length() == 0))
                    {
                        m_lastSuccessDateTimeUser0 = newCacheEntry.getTimeStamp();
                        CONFIG_MANAGER.setConfigVar("lastloginsuccessdatetimeuser0", newCacheEntry.getTimeStamp(), false, null);
                    }

                    else
                    {
                        CONFIG_MANAGER.setConfigVar("lastloginsuccessdatetimeuser0", newCacheEntry.getTimeStamp(), false, null);
                    }

                    rc = true;
                }
            }
        }

        else if (loginType.equals("telnet_23"))
        {
            // Channel logins are recorded regardless of user type or status.
            addLoginCacheEntry(m_telnet23LoginHistory, newCacheEntry);
            rc = true;
        }

        else if (loginType.equals("telnet_24"))
        {
            addLoginCacheEntry(m_telnet24LoginHistory, newCacheEntry);
            rc = true;
        }

        else if (loginType.equals("ftp"))
        {
            addLoginCacheEntry(m_ftpLoginHistory, newCacheEntry);
            rc = true;
        }

        else if (loginType.equals("web"))
        {
            addLoginCacheEntry(m_webLoginHistory, newCacheEntry);
            rc = true;
        }

        return rc;
    }

    /**
     * Adds a failed login to the caches and updates the failed login counts.
     */
    public void updateFailedLoginCache(String loginType, String loginStatus, String statusReason, String loginClientAddress, String loginUserID, String userType)
    {
        // The entry is built before the status check, but it is stored only for failed attempts.
        LoginCacheEntry newCacheEntry = new LoginCacheEntry(loginType, loginStatus, statusReason, loginClientAddress, loginUserID, userType);
        boolean isAdminUserType = false;
        boolean isSharedUserType = false;
        boolean isUnknownUserType = false;

        if (userType.equals("adminlogin"))
        {
            isAdminUserType = true;
        }

        else if (loginUserID.equals(CONFIG_MANAGER.getConfigVar("userid0")))
        {
            isSharedUserType = true;
        }

        else
        {
            isUnknownUserType = true;
        }

        // Only the exact status "failed" changes anything; other statuses return with no effect.
        if (loginStatus.equals("failed"))
        {
            // Total account counter
            addLoginCacheEntry(m_loginFailedHistoryTotal, newCacheEntry);

            // Non-admin failures, from the shared user or unknown IDs, all go to the shared user
            // failed list.
            if (userType.equals("adminlogin"))
            {
                // Admin account counter
                addLoginCacheEntry(m_loginFailedHistoryAdmin, newCacheEntry);
            }

            else
            {
                addLoginCacheEntry(m_loginFailedHistoryUser0, newCacheEntry);
            }

            // Admin failures are counted only for the local and remote login types; admin failures
            // on other channels are only listed.
            if (userType.equals("adminlogin"))
            {
                if (loginType.equals("local"))
                {
                    // A counter above 999999999 or below zero is reset to 1 with a security error
                    // log, and in that branch the post-lockout count is not incremented. For
                    // example, 1000000000 becomes 1.
                    if ((m_currentFailedLoginCountAdmin > 999999999) || (m_currentFailedLoginCountAdmin < 0))
                    {
                        Trace.logSecurityErrorMsg("FAILED_LOGIN_RESET: admin failed login reset from " + m_currentFailedLoginCountAdmin + " to 1.");
                        m_currentFailedLoginCountAdmin = 1;
                    }

                    else
                    {
                        if (m_currentFailedLoginCountAdmin == 0)
                        {
                            m_currentFailedLoginCountAdmin = 1;
                        }

                        else
                        {
                            m_currentFailedLoginCountAdmin++;
                        }

                        // The post-lockout count grows in step with the local admin counter until
                        // resetLoginCountSinceLockoutExpired zeroes it.
                        if (m_currentFailedLoginCountSinceLockoutExpiredAdmin == 0)
                        {
                            m_currentFailedLoginCountSinceLockoutExpiredAdmin = 1;
                        }

                        else
                        {
                            m_currentFailedLoginCountSinceLockoutExpiredAdmin++;
                        }
                    }

                    // Both values are persisted after every local admin failure, so a restart
                    // resumes from them.
                    CONFIG_MANAGER.setConfigVar("failedlogincountadmin", Long.toString(m_currentFailedLoginCountAdmin), false, null);
                    CONFIG_MANAGER.setConfigVar("failedpostlockoutadmin", Long.toString(m_currentFailedLoginCountSinceLockoutExpiredAdmin), false, null);
                }

                else if (loginType.equals("remote"))
                {
                    // Remote admin failures use the same range rule but have no post-lockout
                    // count.
                    if ((m_currentFailedLoginCountRemoteAdmin > 999999999) || (m_currentFailedLoginCountRemoteAdmin < 0))
                    {
                        Trace.logSecurityErrorMsg("FAILED_LOGIN_RESET: admin failed login reset from " + m_currentFailedLoginCountRemoteAdmin + " to 1.");
                        m_currentFailedLoginCountRemoteAdmin = 1;
                    }

                    else if (m_currentFailedLoginCountRemoteAdmin == 0)
                    {
                        m_currentFailedLoginCountRemoteAdmin = 1;
                    }

                    else
                    {
                        m_currentFailedLoginCountRemoteAdmin++;
                    }

                    CONFIG_MANAGER.setConfigVar("failedlogincountremoteadmin", Long.toString(m_currentFailedLoginCountRemoteAdmin), false, null);
                }
            }

            else if (isSharedUserType)
            {
                // Shared user failures follow the local admin rules: a range reset to 1, otherwise
                // the counter and the post-lockout count each go up by one.
                if ((m_currentFailedLoginCountUser0 > 999999999) || (m_currentFailedLoginCountUser0 < 0))
                {
                    Trace.logSecurityErrorMsg("FAILED_LOGIN_RESET: user failed login reset from " + m_currentFailedLoginCountUser0 + " to 1.");
                    m_currentFailedLoginCountUser0 = 1;
                }

                else
                {
                    if (m_currentFailedLoginCountUser0 == 0)
                    {
                        m_currentFailedLoginCountUser0 = 1;
                    }

                    else
                    {
                        m_currentFailedLoginCountUser0++;
                    }

                    if (m_currentFailedLoginCountSinceLockoutExpiredUser0 == 0)
                    {
                        m_currentFailedLoginCountSinceLockoutExpiredUser0 = 1;
                    }

                    else
                    {
                        m_currentFailedLoginCountSinceLockoutExpiredUser0++;
                    }
                }

                CONFIG_MANAGER.setConfigVar("failedlogincountuser", Long.toString(m_currentFailedLoginCountUser0), false, null);
                CONFIG_MANAGER.setConfigVar("failedpostlockoutuser", Long.toString(m_currentFailedLoginCountSinceLockoutExpiredUser0), false, null);
            }

            else if (isUnknownUserType)
            {
                // Unknown user failures are range-checked and counted, but they have no
                // post-lockout count.
                if ((m_currentFailedLoginCountUserUnknown > 999999999) || (m_currentFailedLoginCountUserUnknown < 0))
                {
                    Trace.logSecurityErrorMsg("FAILED_LOGIN_RESET: unknown user failed login reset from " + m_currentFailedLoginCountUserUnknown + " to 1.");
                    m_currentFailedLoginCountUserUnknown = 1;
                }

                else if (m_currentFailedLoginCountUserUnknown == 0)
                {
                    m_currentFailedLoginCountUserUnknown = 1;
                }

                else
                {
                    m_currentFailedLoginCountUserUnknown++;
                }

                CONFIG_MANAGER.setConfigVar("failedlogincountuserunknown", Long.toString(m_currentFailedLoginCountUserUnknown), false, null);
            }

            // update total count
            m_currentFailedLoginCountTotal = m_currentFailedLoginCountUserUnknown + m_currentFailedLoginCountAdmin + m_currentFailedLoginCountRemoteAdmin + m_currentFailedLoginCountUser0;
            CONFIG_MANAGER.setConfigVar("failedlogincount", Long.toString(m_currentFailedLoginCountTotal), false, null);
        }

        return;
    }

    /**
     * Recomputes the total failed login count and stores it if it differs
     * from the configured value.
     */
    public void FixFailedLoginCount()
    {
        // Stays 0 if the stored total fails to parse, in which case the stored value is also
        // overwritten with "0".
        long tempFailedLoginCountTotal = 0;

        try
        {
            tempFailedLoginCountTotal = Long.parseLong(CONFIG_MANAGER.getConfigVar("failedlogincount"));
        }

        catch (NumberFormatException e1)
        {
            CONFIG_MANAGER.setConfigVar("failedlogincount", "0", false, null);
        }

        // The sum of the four in-memory counters is treated as the correct total.
        long currentFailedLoginCountTotal = m_currentFailedLoginCountUserUnknown + m_currentFailedLoginCountAdmin + m_currentFailedLoginCountRemoteAdmin + m_currentFailedLoginCountUser0;

        // The total is written only when it differs; for example, stored "7" with counters summing
        // to 5 writes "5" and sets the field to 5.
        if (tempFailedLoginCountTotal != currentFailedLoginCountTotal)
        {
            CONFIG_MANAGER.setConfigVar("failedlogincount", Long.toString(currentFailedLoginCountTotal), false, null);
            m_currentFailedLoginCountTotal = currentFailedLoginCountTotal;
        }
    }

    /**
     * Resets the failed login count since the last lockout expired for the given user type.
     */
    public void resetLoginCountSinceLockoutExpired(int userType)
    {
        // Only the post-lockout count for the chosen type is zeroed and persisted; the main failed
        // counters are not changed.
        if (userType == USER_TYPE_ADMIN)
        {
            m_currentFailedLoginCountSinceLockoutExpiredAdmin = 0;
            CONFIG_MANAGER.setConfigVar("failedpostlockoutadmin", "0", true);
        }

        else
        {
            m_currentFailedLoginCountSinceLockoutExpiredUser0 = 0;
            CONFIG_MANAGER.setConfigVar("failedpostlockoutuser", "0", true);
        }
    }

    /**
     * Holds one login attempt; the same entry object can sit in several lists at once, as
     * updateFailedLoginCache adds it to the total list and to one per-type list.
     */
    class LoginCacheEntry
    {
        private String m_userType;

        private String m_loginType;

        private String m_status;

        private String m_statusReason;

        private String m_clientAddress;

        private String m_loginUserID;

        private Calendar m_timeStamp;

        public LoginCacheEntry(String tempLoginType, String tempStatus, String tempStatusReason, String tempClientAddress, String tempUserID, String userType)
        {
            m_userType = null;
            m_loginType = null;
            m_status = null;
            m_statusReason = null;
            m_clientAddress = null;
            m_loginUserID = null;
            m_timeStamp = null;

            // Every parameter is passed through nullCheck with the "---" marker before it is
            // stored, and the getters return the stored values unchanged.
            m_loginType = BigBadMama.nullCheck(tempLoginType, "---");
            m_status = BigBadMama.nullCheck(tempStatus, "---");
            m_statusReason = BigBadMama.nullCheck(tempStatusReason, "---");
            m_clientAddress = BigBadMama.nullCheck(tempClientAddress, "---");
            m_loginUserID = BigBadMama.nullCheck(tempUserID, "---");
            m_userType = BigBadMama.nullCheck(userType, "---");

            try
            {
                // The time is captured when the entry is created, so the separate entries built by
                // updateFailedLoginCache and updateLoginCache for one message each get their own
                // timestamp.
                long workingLoginTime = System.currentTimeMillis();

                // create a new date object from the number of milliseconds
                Date workingLoginTimeDate = new Date(workingLoginTime);

                // Setup a timestamp object using the instantiated time above.
                m_timeStamp = Calendar.getInstance();
                m_timeStamp.setTime(workingLoginTimeDate);
            }

            catch (NumberFormatException e)
            { }
        }

        public String getUserType()
        {
            return m_userType;
        }

        public String getLoginType()
        {
            return m_loginType;
        }

        public String getTimeStamp()
        {
            // If the date or the time part comes back null, the translated "---" tag is returned
            // instead.
            String rc = LanguageBuilder.translateTag("---");
            String formattedLoginDate = PCalendar.getCalenderDate(m_timeStamp);
            String formattedLoginTime = PCalendar.getCalenderTime(m_timeStamp);

            if ((formattedLoginDate != null) && (formattedLoginTime != null))
            {
                // This is the same date-then-time concatenation that getLoginInfoText uses for its
                // fallback, and updateLoginCache stores this string as the last success time.
                rc = formattedLoginDate + formattedLoginTime;
            }

            return rc;
        }

        public String getStatus()
        {
            return m_status;
        }

        public String getStatusReason()
        {
            return m_statusReason;
        }

        public String getClientAddress()
        {
            return m_clientAddress;
        }

        public String getLoginUserID()
        {
            return m_loginUserID;
        }

        /**
         * Produces one labelled line per field, starting with a newline and ending without one.
         */
        public String toString()
        {
            StringBuffer tempStrBuff = new StringBuffer();

            tempStrBuff.append(new StringBuffer().append("\nLogin Time: ").append(getTimeStamp()).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("User Type: ").append(m_userType).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("Login Type: ").append(m_loginType).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("User ID: ").append(m_loginUserID).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("Login Status: ").append(m_status).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("Reason: ").append(m_statusReason).append("\n").toString());
            tempStrBuff.append(new StringBuffer().append("Client Address: ").append(m_clientAddress).toString());

            return tempStrBuff.toString();
        }
    }
}
