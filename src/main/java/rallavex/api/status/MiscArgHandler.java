package rallavex.api.status;

import rallavex.api.APIUtils;

/**
 * quote.<value>: the value in double quotes; quoteif.<value>: quoted only when it is empty or
 * holds spaces.
 */
final class MiscArgHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sValue = getArgument(sVarName);
        if (getComponent(sVarName, 0).equalsIgnoreCase("quoteif"))
        {
            return APIUtils.quoteString(sValue);
        }
        return "\"" + sValue + "\"";
    }
}
