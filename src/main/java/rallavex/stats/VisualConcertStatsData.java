/*
 * Keeps the status of device 1 by asking the device manager when the status is read. Notifications
 * and config changes are ignored, so the stored status changes only when getStatus is called.
 */
package rallavex.stats;

import rallavex.constants.StatsConstants;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.message.Message;

/**
 * Status of the PC content device (device type 1): "attached" or "detached", as the device
 * manager knows it.
 */
public class VisualConcertStatsData extends SystemStatsData {

    public VisualConcertStatsData() {
        m_statsType = VISUAL_CONCERT_TYPE;
        initDefault();
    }

    public void initDefault() {
        m_status = StatsConstants.VISUALCONCERT_STATE_DETACHED;
    }

    /**
     * Asks the device manager on every call and stores the answer in m_status. A missing device
     * counts as detached.
     */
    public String getStatus() {
        Device device = DeviceManager.getInstance().getDevice(1);
        m_status = (device != null && device.isAttached()) ? StatsConstants.VISUALCONCERT_STATE_ATTACHED
                                                          : StatsConstants.VISUALCONCERT_STATE_DETACHED;
        return m_status;
    }

    protected void processNotification(Message message) {}

    protected void processConfigUpdate(String configVarName, String newConfigVal) {}
}
