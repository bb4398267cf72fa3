package rallavex.api.status;

import rallavex.constants.SystemSetting;

/**
 * hasbri: the network interface is a BRI (QBRI or SBRI); haspri: it is a PRI (T1 or E1).
 */
final class NicHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        short nType = SystemSetting.getInterfaceEnum(0);
        String sKey = sVarName.toLowerCase();
        if (sKey.equals("hasbri"))
        {
            return toBoolean(SystemSetting.INTERFACE_TYPE_QBRI == nType || SystemSetting.INTERFACE_TYPE_SBRI == nType);
        }
        if (sKey.equals("haspri"))
        {
            return toBoolean(SystemSetting.INTERFACE_TYPE_T1 == nType || SystemSetting.INTERFACE_TYPE_E1 == nType);
        }
        return "";
    }
}
