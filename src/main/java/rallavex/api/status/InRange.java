/*
 * Parses the value, minimum and maximum from dotted components one to three and compares them
 * inclusively.
 */
package rallavex.api.status;

/**
 * inrange.<value>.<min>.<max>: True when min <= value <= max (whole numbers).
 */
final class InRange extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sValue = getComponent(sVarName, 1);
        String sMin = getComponent(sVarName, 2);
        String sMax = getComponent(sVarName, 3);
        // Missing components give "False", not "". For example, inrange.5.1 is False, and
        // inrange.5.10.1 is also False because min exceeds max.
        if (null == sValue || null == sMin || null == sMax)
        {
            return "False";
        }
        int nValue = rallavex.util.Math.atoi(sValue);
        return toBoolean(nValue >= rallavex.util.Math.atoi(sMin) && nValue <= rallavex.util.Math.atoi(sMax));
    }
}
