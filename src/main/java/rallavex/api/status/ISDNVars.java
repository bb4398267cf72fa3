/*
 * Answers isdn.* queries. The interface type comes from SystemSetting's first interface. The line
 * count and line states come from SystemStatusUpdater's NIC status array, where index 2 holds the
 * count and line n's state sits at index n+2. Unknown items, a missing or wrongly sized array, and
 * out-of-range lines give "".
 */
package rallavex.api.status;

import rallavex.constants.SystemSetting;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * isdn.numlines: the number of ISDN lines; isdn.linestate.<n>: the state of line n (from 1);
 * isdn.type: the network interface (qbri, sbri, t1, e1, v35 or none).
 */
final class ISDNVars extends DefaultHandler
{
    /**
     * Fixed positions in the NIC status array. The array must have exactly NIC_STATUS_LENGTH
     * entries, or count and line queries give "".
     */
    private static final int NIC_LINES = 2;
    private static final int NIC_FIRST_LINE = 3;
    private static final int NIC_STATUS_LENGTH = 15;

    public String getValue(String sVarName)
    {
        String sItem = getComponent(sVarName, 1);
        if (null == sItem)
        {
            return "";
        }
        // Lowercased here because StatusVarManager passes the caller's original case for prefix
        // matches such as "ISDN.Type".
        sItem = sItem.toLowerCase();
        if (sItem.equals("type"))
        {
            // Only the type branch skips the NIC status fetch, so it answers even when that array
            // is unavailable.
            switch (SystemSetting.getInterfaceEnum(0))
            {
                case SystemSetting.INTERFACE_TYPE_QBRI: return "qbri";
                case SystemSetting.INTERFACE_TYPE_SBRI: return "sbri";
                case SystemSetting.INTERFACE_TYPE_T1:   return "t1";
                case SystemSetting.INTERFACE_TYPE_E1:   return "e1";
                case SystemSetting.INTERFACE_TYPE_V35:  return "v35";
                default:                                return "none";
            }
        }

        String[] sNicStatus = SystemStatusUpdater.getInstance().getNicStatus();
        if (null == sNicStatus || sNicStatus.length != NIC_STATUS_LENGTH)
        {
            return "";
        }
        int nLines = rallavex.util.Math.atoi(sNicStatus[NIC_LINES]);
        if (sItem.equals("numlines"))
        {
            return String.valueOf(nLines);
        }
        if (sItem.equals("linestate"))
        {
            int nLine = rallavex.util.Math.atoi(getComponent(sVarName, 2));
            if (nLine >= 1 && nLine <= nLines && NIC_FIRST_LINE + nLine - 1 < NIC_STATUS_LENGTH - 1)
            {
                return sNicStatus[NIC_FIRST_LINE + nLine - 1];
            }
        }
        return "";
    }
}
