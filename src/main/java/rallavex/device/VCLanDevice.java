/*
 * Tracks whether content from a PC on the LAN can be played, from its attach state and its last
 * reported status.
 */
package rallavex.device;

import rallavex.message.Message;

/**
 * Content sent from a PC over the LAN (device type 5).
 */
public class VCLanDevice extends Device
{
    /**
     * Static, so every instance shares one status; "" means none, and attaching clears it.
     */
    protected static String ms_status = "";

    public VCLanDevice()
    {
        m_deviceType = 5;
    }

    public static void initDefault()
    {
        ms_status = "";
    }

    public void onDeviceAttached(Message deviceAttachedMessage)
    {
        super.onDeviceAttached(deviceAttachedMessage);
        ms_status = "";
    }

    public void onDeviceStatus(String strStatusType)
    {
        ms_status = (strStatusType == null) ? "" : strStatusType;
    }

    public boolean readyToPlay()
    {
        return isAttached() && !ms_status.startsWith("error");
    }
}
