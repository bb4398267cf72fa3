package rallavex.api.status;

/**
 * hasnoargs.<count>: True when the count (e.g. $#) is 0 or missing.
 */
final class StatusHasNoArgs extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sCount = getArgument(sVarName).trim();
        return toBoolean(sCount.length() == 0 || sCount.equals("0"));
    }
}
