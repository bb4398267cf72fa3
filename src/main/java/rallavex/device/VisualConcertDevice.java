package rallavex.device;

import rallavex.message.Message;

/**
 * The PC content device (device type 1): a PC's VGA picture brought into the system as content.
 */
public class VisualConcertDevice extends Device
{
    /**
     * Shared by every instance: the last status the system reported for the device, "" when none.
     */
    protected static String ms_status = "";

    public VisualConcertDevice()
    {
        m_deviceType = 1;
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

    /**
     * The device can play once it is attached and its last status is not an error.
     */
    public boolean readyToPlay()
    {
        return isAttached() && !ms_status.startsWith("error");
    }

    /**
     * The VGA input is usable unless the device reported its resolution as out of range.
     */
    public boolean validateVGAInResolution()
    {
        return !ms_status.equalsIgnoreCase("outofrange");
    }
}
