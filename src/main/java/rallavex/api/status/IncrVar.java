package rallavex.api.status;

/**
 * varincr.<number>: the number plus one; vardecr.<number>: the number minus one.
 */
final class IncrVar extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        int nValue = rallavex.util.Math.atoi(getArgument(sVarName).trim());
        boolean bIncrement = getComponent(sVarName, 0).equalsIgnoreCase("varincr");
        return String.valueOf(bIncrement ? nValue + 1 : nValue - 1);
    }
}
