package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * Base of every device the system reports through "SYS device" notifications (or keeps itself,
 * such as the gatekeeper and SIP registrar). DeviceManager creates the subclass from the hardware
 * type text and passes on the attach, detach, error, status and info notifications.
 */
public abstract class Device
{
    /**
     * Hardware type texts by device type. The index is the device type (see getDeviceTypeText).
     */
    private static final String[] DEVICE_TYPE_TEXT =
    {
        "unknown",
        "VisualConcert",
        "vtx",
        "gatekeeper",
        "firewall",
        "vclan",
        "sipregistrar",
        "speakerphone",
        "storage",
        "audiomixer",
    };

    protected int m_deviceType = 0;
    protected String m_strDeviceID = "";
    protected ConfigurationManager m_configMgr = ConfigurationManager.getInstance();
    protected boolean m_bAttached = false;

    /**
     * @return the hardware type text the system uses for a device type, or "unknown"
     */
    public static String getDeviceTypeText(int nDeviceType)
    {
        if (nDeviceType < 0 || nDeviceType >= DEVICE_TYPE_TEXT.length)
        {
            return DEVICE_TYPE_TEXT[0];
        }
        return DEVICE_TYPE_TEXT[nDeviceType];
    }

    public void setDeviceID(String strDeviceID)
    {
        m_strDeviceID = strDeviceID;
    }

    public String getDeviceID()
    {
        return m_strDeviceID;
    }

    public int getDeviceType()
    {
        return m_deviceType;
    }

    /**
     * Subclasses reset their shared state here.
     */
    public static void initDefault()
    {
    }

    /**
     * Subclasses that listen for messages subscribe here.
     */
    public void doSubscribing()
    {
    }

    public void onDeviceAttached(Message deviceAttachedMessage)
    {
        m_bAttached = true;
    }

    public void onDeviceDetached()
    {
        m_bAttached = false;
    }

    public void onDeviceError(Message deviceErrorMessage)
    {
        Trace.traceWarning(this, "Device error: " + deviceErrorMessage);
    }

    public void onDeviceStatus(String strStatusType)
    {
    }

    public void onDeviceInfo(String strInfoType)
    {
    }

    /**
     * Called when the system has finished starting up.
     */
    public void onSystemReady()
    {
    }

    public boolean isAttached()
    {
        return m_bAttached;
    }

    public void dumpStats()
    {
        Trace.traceDebug("Device [" + m_strDeviceID + "] type " + getDeviceTypeText(m_deviceType)
                         + " attached " + isAttached());
    }

    /**
     * Tells the API clients of a device state change: a (13,59) message with the sub type (the
     * device type text) at index 0 and the new state at index 1. Empty values send nothing.
     */
    protected void sendAPIUpdate(String subType, String newStatus)
    {
        if (subType == null || subType.length() == 0 || newStatus == null || newStatus.length() == 0)
        {
            return;
        }
        String[] msgContents = new String[2];
        msgContents[0] = subType;
        msgContents[1] = newStatus;
        Message updateMessage = MessageFactory.getInstance().getMessage(13, 59, msgContents);
        if (updateMessage != null)
        {
            MessageRegistrar.getInstance().post(updateMessage);
        }
    }
}
