package rallavex.softupdate;

import rallavex.interfaces.IStatusVarManager;
import rallavex.util.PHashtable;

/**
 * Status variables of the software update pages ("session.&lt;var&gt;" in the pages). A variable
 * "&lt;group&gt;.&lt;name&gt;" is answered by the handler of its group: "config.&lt;var&gt;" reads the
 * configuration variable (StatusConfig).
 */
public final class StatusVarManager
    implements IStatusVarManager
{
    private static StatusVarManager ms_instance = null;

    private PHashtable m_hashHandlers = new PHashtable(4);

    private StatusVarManager()
    {
        m_hashHandlers.put(StatusConfig.CONFIG, new StatusConfig());
    }

    public static synchronized StatusVarManager getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new StatusVarManager();
        }
        return ms_instance;
    }

    /**
     * The value of a status variable; "" when no handler knows it.
     */
    public String getVar(String sVarName)
    {
        String sResult = null;
        if (null != sVarName)
        {
            int nDot = sVarName.indexOf('.');
            String sGroup = (nDot < 0) ? sVarName : sVarName.substring(0, nDot);
            IStatusVarHandler handler = (IStatusVarHandler) m_hashHandlers.get(sGroup.toLowerCase());
            if (null != handler)
            {
                sResult = handler.getVar(sVarName);
            }
        }
        return (null == sResult) ? "" : sResult;
    }

    public boolean getVarBoolean(String sVarName)
    {
        return rallavex.util.Math.atoiBoolean(getVar(sVarName));
    }
}
