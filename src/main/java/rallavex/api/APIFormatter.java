package rallavex.api;

/**
 * Fills the {n} places of a reply pattern with the n-th argument. Places without an argument are
 * left as they are; a null argument gives an empty string; a null pattern gives null.
 */
public final class APIFormatter
{
    public static String format(String sPattern, String sArg)
    {
        return format(sPattern, new String[] { sArg });
    }

    public static String format(String sPattern, String sArg0, String sArg1)
    {
        return format(sPattern, new String[] { sArg0, sArg1 });
    }

    public static String format(String sPattern, String[] sArgs)
    {
        if (null == sPattern || null == sArgs || sPattern.indexOf('{') < 0)
        {
            return sPattern;
        }

        StringBuffer sbResult = new StringBuffer(sPattern.length() + 32);
        int nLength = sPattern.length();
        int i = 0;
        while (i < nLength)
        {
            char ch = sPattern.charAt(i);
            int nClose = ('{' == ch) ? sPattern.indexOf('}', i + 1) : -1;
            int nIndex = -1;
            if (nClose > i + 1)
            {
                try
                {
                    nIndex = Integer.parseInt(sPattern.substring(i + 1, nClose));
                }
                catch (NumberFormatException e)
                {
                    nIndex = -1;
                }
            }
            if (nIndex >= 0 && nIndex < sArgs.length)
            {
                sbResult.append(null == sArgs[nIndex] ? "" : sArgs[nIndex]);
                i = nClose + 1;
            }
            else
            {
                sbResult.append(ch);
                i++;
            }
        }
        return sbResult.toString();
    }
}
