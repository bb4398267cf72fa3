package rallavex.api.status;

/**
 * ch.<code>: the character with the decimal code, e.g. ch.44 is ",".
 */
final class SpecialChar extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        int nCode = rallavex.util.Math.atoi(getArgument(sVarName));
        return (nCode > 0 && nCode <= 0xFFFF) ? String.valueOf((char) nCode) : "";
    }
}
