package rallavex.api.status;

import rallavex.api.IAPIStatusVarHandler;
import rallavex.util.BigBadMama;

/**
 * Base of the status variable handlers. A status variable name is dotted: the first component is
 * the key the handler is registered under, the others are its arguments, e.g.
 * "speeds.supported.," or "inrange.5.1.10". By default a name has the value "" and cannot be
 * set.
 */
public abstract class DefaultHandler implements IAPIStatusVarHandler
{
    public String getValue(String sVarName)
    {
        return "";
    }

    public boolean setValue(String sVarName, String sVarValue)
    {
        return false;
    }

    /**
     * The nIndex-th dotted component of the name (0 is the key), or null when there is none.
     */
    protected String getComponent(String sVarName, int nIndex)
    {
        if (null == sVarName || nIndex < 0)
        {
            return null;
        }
        String[] sParts = BigBadMama.split(sVarName, '.');
        return (nIndex < sParts.length) ? sParts[nIndex] : null;
    }

    /**
     * Everything after the key and its dot ("" when there is nothing), for arguments that may
     * themselves hold dots.
     */
    protected String getArgument(String sVarName)
    {
        int nDot = sVarName.indexOf('.');
        return (nDot < 0) ? "" : sVarName.substring(nDot + 1);
    }

    protected static String toBoolean(boolean bValue)
    {
        return bValue ? "True" : "False";
    }
}
