package rallavex.api.status;

import rallavex.api.ExceptionTranslateValueExtension;

/**
 * transparam.<value>, transresult.<value>: the value translated as a parameter or result of the
 * current command; the ...ifexist forms give the value itself when there is no translation;
 * transvalue.<command>.<value>: the value translated as a result of the named command, or itself.
 * The translation tables belong to the command processor, so the caller translates.
 */
final class TranslateArgs extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sKey = getComponent(sVarName, 0).toLowerCase();
        String sValue = getArgument(sVarName);
        if (sKey.equals("transvalue"))
        {
            int nDot = sValue.indexOf('.');
            String sCmd = (nDot < 0) ? "" : sValue.substring(0, nDot);
            throw new ExceptionTranslateValueExtension(sCmd, false, true, sValue.substring(nDot + 1));
        }
        boolean bParam = sKey.startsWith("transparam");
        throw new ExceptionTranslateValueExtension(null, bParam, sKey.endsWith("ifexist"), sValue);
    }
}
