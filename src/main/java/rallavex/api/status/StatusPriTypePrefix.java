package rallavex.api.status;

import rallavex.constants.SystemSetting;

/**
 * pritype[.<name>]: the PRI interface's type, "t1" or "e1" ("" without a PRI), followed by the
 * name, e.g. pritype.numberingplan gives "t1numberingplan".
 */
final class StatusPriTypePrefix extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        short nType = SystemSetting.getInterfaceEnum(0);
        String sPrefix;
        if (SystemSetting.INTERFACE_TYPE_T1 == nType)
        {
            sPrefix = "t1";
        }
        else if (SystemSetting.INTERFACE_TYPE_E1 == nType)
        {
            sPrefix = "e1";
        }
        else
        {
            return "";
        }
        return sPrefix + getArgument(sVarName);
    }
}
