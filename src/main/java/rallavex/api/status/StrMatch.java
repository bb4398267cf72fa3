package rallavex.api.status;

/**
 * strmatch.<a>.<b>: True when the two texts are equal, ignoring case.
 */
final class StrMatch extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sFirst = getComponent(sVarName, 1);
        String sSecond = getComponent(sVarName, 2);
        return toBoolean(null != sFirst && sFirst.equalsIgnoreCase(null == sSecond ? "" : sSecond));
    }
}
