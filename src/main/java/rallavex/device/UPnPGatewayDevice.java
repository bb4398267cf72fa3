package rallavex.device;

import rallavex.constants.LanguageBuilder;
import rallavex.message.Message;

/**
 * The firewall/NAT gateway found through UPnP (device type 4). Its attach message carries the
 * gateway's friendly name and model name after the hardware type; an error message carries the
 * error code there.
 */
public class UPnPGatewayDevice extends Device
{
    protected String m_friendlyName = null;
    protected String m_modelName = null;
    protected int m_errorCode = 0;

    public UPnPGatewayDevice()
    {
        m_deviceType = 4;
    }

    public void onDeviceAttached(Message deviceAttachedMessage)
    {
        super.onDeviceAttached(deviceAttachedMessage);
        m_errorCode = 0;
        if (deviceAttachedMessage != null)
        {
            int namePos = "info".equals(deviceAttachedMessage.parameterAt(0)) ? 3 : 4;
            m_friendlyName = deviceAttachedMessage.parameterAt(namePos);
            m_modelName = deviceAttachedMessage.parameterAt(namePos + 1);
        }
    }

    public void onDeviceError(Message deviceErrorMessage)
    {
        if (deviceErrorMessage != null)
        {
            m_errorCode = rallavex.util.Math.atoi(deviceErrorMessage.parameterAt(4));
        }
    }

    public String getFriendlyName()
    {
        return m_friendlyName;
    }

    public String getModelName()
    {
        return m_modelName;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    /**
     * The text of tag "UPNPCAUSE<code>", or the code itself when there is no such tag.
     */
    public String getCauseCodeTranslatedText()
    {
        String code = Integer.toString(m_errorCode);
        String rc = LanguageBuilder.translateTag("UPNPCAUSE" + code);
        if ("-unknown-".equals(rc))
        {
            rc = code;
        }
        return rc;
    }
}
