package rallavex.stats;

import rallavex.constants.StatsConstants;
import rallavex.message.Message;

/**
 * Status of the time (date) server: whether one is used (config variable timeserver, "Off" when
 * not), whether the clock is in sync with it ("insync"/"oosync") and its address.
 */
public class TimeServerStatsData extends SystemStatsData {

    private boolean m_enabled = false;
    private String m_address = "---";

    public TimeServerStatsData() {
        m_statsType = TIME_SERVER_TYPE;
        initDefault();
    }

    /**
     * Reads the setting and asks the system for the server's state ("date server info").
     */
    public void initDefault() {
        String timeServerSetting = m_configMgr.getConfigVar("timeserver");
        m_enabled = (timeServerSetting != null) && !timeServerSetting.equalsIgnoreCase("Off");
        m_status = StatsConstants.TIME_SERVER_DOWN;
        m_address = "---";

        String[] results = sendToSystem(StatsConstants.DATE_SERVER_INFO_QUERY);
        if (results != null && results.length >= StatsConstants.DATE_SERVER_NOTIF_LEN) {
            setServerState(results[StatsConstants.DATE_SERVER_NOTIF_SYNC_POS],
                           results[StatsConstants.DATE_SERVER_NOTIF_ADDRESS_POS]);
        }
    }

    private void setServerState(String sync, String address) {
        if (sync != null && sync.length() > 0) {
            m_status = sync;
        }
        if (address != null && address.length() > 0) {
            m_address = address;
        }
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public String getAddress() {
        return m_address;
    }

    /**
     * Handles "date server <mode> <sync> <address>" notifications. A change of sync state is
     * reported to the API clients.
     */
    protected void processNotification(Message message) {
        if (message == null || message.getIdentifier() != 16
            || message.parameterCount() < StatsConstants.DATE_SERVER_NOTIF_LEN
            || !StatsConstants.DATE_SERVER_NOTIF_TYPE.equals(message.parameterAt(1))) {
            return;
        }
        String previousStatus = m_status;
        String mode = message.parameterAt(StatsConstants.DATE_SERVER_NOTIF_MODE_POS);
        m_enabled = (mode != null) && !mode.equalsIgnoreCase("off");
        setServerState(message.parameterAt(StatsConstants.DATE_SERVER_NOTIF_SYNC_POS),
                       message.parameterAt(StatsConstants.DATE_SERVER_NOTIF_ADDRESS_POS));
        if (!m_status.equalsIgnoreCase(previousStatus)) {
            sendAPIUpdate("timeserver", m_status);
        }
        refreshSystemStatusUpdater();
    }

    protected void processConfigUpdate(String configVarName, String newConfigVal) {
        if (configVarName.equalsIgnoreCase("timeserver")) {
            m_enabled = !newConfigVal.equalsIgnoreCase("Off");
        }
    }
}
