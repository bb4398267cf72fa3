package rallavex.device;

import rallavex.message.Message;

/**
 * An external audio mixer (device type 9). Its attach state reads "audiomixerattached",
 * "audiomixererror" or "audiomixerdetached", as the system status screens expect.
 */
public class AudioMixerDevice extends Device
{
    protected static String ms_attachedState = "audiomixerdetached";

    protected String m_version = null;

    public AudioMixerDevice()
    {
        m_deviceType = 9;
    }

    public static void initDefault()
    {
        ms_attachedState = "audiomixerdetached";
    }

    /**
     * The version is the parameter after the hardware type: index 4 of a "state" message, index
     * 3 of an "info" message.
     */
    public void onDeviceAttached(Message deviceAttachedMessage)
    {
        super.onDeviceAttached(deviceAttachedMessage);
        ms_attachedState = "audiomixerattached";
        if (deviceAttachedMessage != null)
        {
            int versionPos = "info".equals(deviceAttachedMessage.parameterAt(0)) ? 3 : 4;
            String version = deviceAttachedMessage.parameterAt(versionPos);
            if (version != null)
            {
                m_version = version;
            }
        }
    }

    public void onDeviceDetached()
    {
        super.onDeviceDetached();
        ms_attachedState = "audiomixerdetached";
    }

    public void onDeviceError(Message deviceErrorMessage)
    {
        ms_attachedState = "audiomixererror";
    }

    public String getAttachedState()
    {
        return ms_attachedState;
    }

    public String getVersion()
    {
        return m_version;
    }
}
