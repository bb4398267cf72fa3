package rallavex.api;

/**
 * Base of the API event sources: dispatch sends an event's text to the sessions registered for
 * its key. init(boolean) is called when a key of this source gets its first listener (true) or
 * loses one (false).
 */
public abstract class APIEvent
{
    protected void dispatch(String sKey, String sText)
    {
        APIEventRegistrar.getInstance().dispatch(sKey, sText);
    }

    protected int getListenerCount(String sKey)
    {
        return APIEventRegistrar.getInstance().getListenerCount(sKey);
    }

    protected void init(boolean bHasListeners)
    {
    }

    /**
     * Escapes the field separator ':' (and the escape character '\') in each parameter, in place,
     * so the fields can be joined with ':'. Null entries become empty strings.
     */
    public static String[] escapeParams(String[] sParams)
    {
        if (null != sParams)
        {
            for (int i = 0; i < sParams.length; i++)
            {
                String sParam = (null == sParams[i]) ? "" : sParams[i];
                if (sParam.indexOf(':') >= 0 || sParam.indexOf('\\') >= 0)
                {
                    StringBuffer sb = new StringBuffer(sParam.length() + 4);
                    for (int j = 0; j < sParam.length(); j++)
                    {
                        char ch = sParam.charAt(j);
                        if (':' == ch || '\\' == ch)
                        {
                            sb.append('\\');
                        }
                        sb.append(ch);
                    }
                    sParam = sb.toString();
                }
                sParams[i] = sParam;
            }
        }
        return sParams;
    }
}
