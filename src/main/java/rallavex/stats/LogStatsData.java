/*
 * Keeps the current log state for the status display as strings: a log ID, a status word, a
 * storage-space word, a threshold and a percent filled. The constructor runs initDefault. It reads
 * threshold and percent from configuration, asks the native layer for the live log state through
 * queryLogStatus, then ranks the percent against the threshold. Identifier-92 notifications later
 * replace ID, status and percent, and identifier-9 notifications replace the storage-space word. A
 * logthreshold config change reranks the status, and several of these paths end in
 * refreshSystemStatusUpdater.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * This class is the one that is responsible for managing all of the logs
 * related issues.
 */
public class LogStatsData extends SystemStatsData {

    /**
     * Static, so inside this class it hides the inherited instance field of the same name.
     */
    private static final ConfigurationManager m_configMgr = ConfigurationManager.getInstance();

    private String m_logID  = "0";
    private String m_logThreshold = "0";
    private String m_logPercentFilled = "0";
    /**
     * Changed only by identifier-9 notifications carrying one of three storage-space words;
     * initDefault resets it to the below word.
     */
    private String m_logStorageSpaceStatus = "log_storage_space_below";

    public LogStatsData() {
        super();
        m_statsType = SystemStatsData.LOG_TYPE;
        initDefault();
    }

    
    /**
     * Order matters: config values are normalised first so queryLogStatus can overwrite the
     * percent with a live value. Ranking comes last, so any status word from the query is replaced
     * by full, threshold_exceeded, below_threshold or threshold_off.
     */
    public void initDefault() {
        String newMsg = null;
        m_logID = "0";
        m_status = "below_threshold";
        m_logStorageSpaceStatus = "log_storage_space_below";

        m_logThreshold = m_configMgr.getConfigVar("logthreshold");
        m_logPercentFilled = m_configMgr.getConfigVar("logpercentfilled");

        // An Off, empty or missing threshold becomes 0, which later selects threshold_off.
        if (m_logThreshold == null || m_logThreshold.length() == 0 || m_logThreshold.equalsIgnoreCase("Off")) {
            m_logThreshold = "0";
        }
        
        if (m_logPercentFilled == null || m_logPercentFilled.length() == 0 || 
            m_logPercentFilled.equalsIgnoreCase("below_threshold")) {
            m_logPercentFilled = "0";
        }

        // May replace m_logID, m_status and m_logPercentFilled and write the percent back to
        // configuration; on a short or empty reply the config values stay.
        queryLogStatus();

        int currentThreshold = -1;
        int currentPercentFilled = -1;

        try {
            currentThreshold = Integer.parseInt(m_logThreshold);
        }
        catch (NumberFormatException e) {
            currentThreshold = 0;
        }

        try {
            currentPercentFilled = Integer.parseInt(m_logPercentFilled);
        }
        catch (NumberFormatException e) {
            currentPercentFilled = 0;
        }

        // Both values must be positive to rank. With threshold 80, 85 percent gives
        // threshold_exceeded and 40 gives below_threshold, while 100 percent gives full whatever
        // the threshold. A zero on either side gives threshold_off, and that branch skips the
        // refresh.
        if (currentPercentFilled > 0 && currentThreshold > 0) {
            if (currentPercentFilled == 100) {
                m_status = "full";
            }
            else if (currentPercentFilled >= currentThreshold) {
                m_status = "threshold_exceeded";
            }
            else if (currentPercentFilled < currentThreshold) {
                m_status = "below_threshold";
            }
            refreshSystemStatusUpdater();
        }
        else {
            m_status = "threshold_off";
        }
    }

    
    public String getID() {
        return m_logID;
    }

    
    public String getStatus() {
        return m_status;
    }

    
    public String getStorageSpaceStatus() {
        return m_logStorageSpaceStatus;
    }

    
    public String getThreshold() {
        return m_logThreshold;
    }

    
    public String getPercentFilled() {
        return m_logPercentFilled;
    }



    /**
     * Expects at least four fields from the syslog info query: index 0 is skipped, 1 is the ID, 2
     * the state and 3 the percent. Any empty field returns before anything changes.
     */
    private void queryLogStatus() {
        final String syslogQuery = "syslog info";

        String[] syslogResults = sendToSystem(syslogQuery);
        if (syslogResults == null || syslogResults.length < 4) {
            return;
        }

        String tempID   = syslogResults[1];
        String tempState = syslogResults[2];
        String tempPercentFilled = syslogResults[3];
        if (tempID == null || tempID.length() == 0 || tempState == null || tempState.length() == 0
             || tempPercentFilled == null || tempPercentFilled.length() == 0 ) {
            return;
        }

        m_logID     = tempID;
        m_status    = tempState;

        // Parsing and reprinting normalises the number, so 007 is stored as 7; a non-numeric
        // percent keeps the previous value but is still written to configuration below.
        try {
            int temp = Integer.parseInt(tempPercentFilled);
            m_logPercentFilled = Integer.toString(temp);
        }
        catch (NumberFormatException e) {

        }

        if (m_logPercentFilled.equalsIgnoreCase("below_threshold")) {
            m_logPercentFilled = "0";
        }

        m_configMgr.setConfigVar("logpercentfilled", m_logPercentFilled, false);
    }


    protected void processNotification(Message message) {
        if (message == null) {
            return;
        }

        final int tempMsgIdentifier = message.getIdentifier();
        final int tempMsgParamCount = message.parameterCount();

        switch(tempMsgIdentifier) {
            // Only the three known storage-space words are stored; other values are ignored, and
            // this case never refreshes the status updater.
            case 9: {
                String messageType = message.parameterAt(0);
                if (messageType.equals("log_storage_space_exceeded") ||
                    messageType.equals("log_storage_space_below")    ||
                    messageType.equals("log_storage_space_not_available")) {
                    m_logStorageSpaceStatus = messageType;
                }
            }
            break;
            // Needs four or more parameters; the first must be state, ignoring case, and the next
            // three are ID, state and percent as in queryLogStatus. The state word is stored as
            // sent, not reranked against the threshold.
            case 92: {
                if (tempMsgParamCount < 4) {
                    return;
                }

                String messageType = message.parameterAt(0);

                if (messageType.equalsIgnoreCase("state")) {
                    String[] logStateArray = message.getParameters();

                    String tempID = logStateArray[1];
                    String tempState = logStateArray[2];
                    String tempPercentFilled = logStateArray[3];

                    if (tempID == null || tempID.length() == 0 ||
                         tempState == null || tempState.length() == 0 ||
                         tempPercentFilled == null || tempPercentFilled.length() == 0  ) {
                        return;
                    }

                    m_logID     = tempID;
                    m_status    = tempState;

                    try {
                        int temp = Integer.parseInt(tempPercentFilled);
                        m_logPercentFilled = Integer.toString(temp);
                    }
                    catch (NumberFormatException e) { 
                    }

                    if (m_logPercentFilled.equalsIgnoreCase("below_threshold")) {
                        m_logPercentFilled = "0";
                    }

                    m_configMgr.setConfigVar("logpercentfilled", m_logPercentFilled, false);
                }
                // Runs for every identifier-92 message with four or more parameters, even when the
                // first is not state. It is skipped when a field was empty, because that path
                // returns early.
                refreshSystemStatusUpdater();
            }
            break;
            default: break;
        }
    }

    
    /**
     * configVarName must not be null. Only logthreshold with a non-empty value changes state; Off
     * fails to parse, becomes 0 and yields threshold_off. Example: a new threshold of 90 at 85
     * percent gives below_threshold.
     */
    protected void processConfigUpdate(String configVarName, String newConfigVal) {
        if (configVarName.equalsIgnoreCase("logthreshold")) {
            if (newConfigVal != null && newConfigVal.length() > 0) {
                m_logThreshold = newConfigVal;

                // If the threshold is "Off" then set the current state to threshold_off.
                // If the current percent full reaches the new threshold then status goes to "full" 
                //  if it is 100% full or "threshold_exceeded" if it is not yet 100% full,
                // else "below_threshold".
                String newMsg = null;

                int currentThreshold = -1;
                int currentPercentFilled = -1;

                try {
                    currentThreshold = Integer.parseInt(m_logThreshold);
                }
                catch (NumberFormatException e) {
                    currentThreshold = 0;
                }

                try {
                    currentPercentFilled = Integer.parseInt(m_logPercentFilled);
                }
                catch (NumberFormatException e) {
                    currentPercentFilled = 0;
                }

                if (currentPercentFilled > 0 && currentThreshold > 0) {
                    if (currentPercentFilled == 100) {
                        m_status = "full";
                    }
                    else if (currentPercentFilled >= currentThreshold) {
                        m_status = "threshold_exceeded";
                    }
                    else if (currentPercentFilled < currentThreshold) {
                        m_status = "below_threshold";
                    }
                }
                else {
                    m_status = "threshold_off";
                }
            }
        }
        // Called for every config update, including unrelated names and empty values.
        refreshSystemStatusUpdater();
    }


    
    public void dumpStats() {
        Trace.traceDebug("#### LogStatsData.dumpStats() ####");
        Trace.traceDebug("#### m_logID = "+ m_logID);
        Trace.traceDebug("#### m_status = "+ m_status);
        Trace.traceDebug("#### m_logThreshold = "+ m_logThreshold);
        Trace.traceDebug("#### m_logPercentFilled = "+ m_logPercentFilled);
        Trace.traceDebug("#### m_logStorageSpaceStatus = "+ m_logStorageSpaceStatus);
    }

 
}
