package rallavex.api.status;

/**
 * comparenum.<a>.<op>.<b>: compares two whole numbers with op eq, ne, lt, le, gt or ge; True or
 * False ("" for an unknown op).
 */
final class CompareValues extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOp = getComponent(sVarName, 2);
        if (null == sOp || null == getComponent(sVarName, 3))
        {
            return "";
        }
        int nFirst = rallavex.util.Math.atoi(getComponent(sVarName, 1));
        int nSecond = rallavex.util.Math.atoi(getComponent(sVarName, 3));
        sOp = sOp.toLowerCase();
        if (sOp.equals("eq")) return toBoolean(nFirst == nSecond);
        if (sOp.equals("ne")) return toBoolean(nFirst != nSecond);
        if (sOp.equals("lt")) return toBoolean(nFirst < nSecond);
        if (sOp.equals("le")) return toBoolean(nFirst <= nSecond);
        if (sOp.equals("gt")) return toBoolean(nFirst > nSecond);
        if (sOp.equals("ge")) return toBoolean(nFirst >= nSecond);
        return "";
    }
}
