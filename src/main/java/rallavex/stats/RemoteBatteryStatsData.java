package rallavex.stats;

import rallavex.constants.StatsConstants;
import rallavex.message.Message;

/**
 * Battery status of the remote control: "good" until the remote reports a low battery with a
 * "lowbattery" button message; initDefault makes it "good" again.
 */
public class RemoteBatteryStatsData extends SystemStatsData {

    public RemoteBatteryStatsData() {
        m_statsType = REMOTE_BATTERY_TYPE;
        initDefault();
    }

    public void initDefault() {
        m_status = StatsConstants.BATTERY_STATE_GOOD;
    }

    protected void processNotification(Message message) {
        if (message == null || message.getIdentifier() != 10 || message.parameterCount() < 3) {
            return;
        }
        if (StatsConstants.LOW_BATTERY_NOTIF_TYPE.equalsIgnoreCase(message.parameterAt(1))) {
            if (!StatsConstants.BATTERY_STATE_LOW.equals(m_status)) {
                sendAPIUpdate(StatsConstants.BATTERY_STR, StatsConstants.BATTERY_STATE_LOW);
            }
            m_status = StatsConstants.BATTERY_STATE_LOW;
            refreshSystemStatusUpdater();
        }
    }

    protected void processConfigUpdate(String configVarName, String newConfigVal) {}
}
