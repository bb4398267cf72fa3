package rallavex.util;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Lenient number conversions used throughout the application. Inside rallavex.util this class
 * hides java.lang.Math, so the code here names java.lang.Math in full.
 */
public final class Math
{
    private Math()
    {
    }

    /**
     * The integer at the start of the string (after blanks, with an optional sign); 0 when there
     * is none. "384 kbps" gives 384.
     */
    public static int atoi(String str)
    {
        if (str == null)
        {
            return 0;
        }
        String s = str.trim();
        int nIndex = 0;
        boolean bNegative = false;
        if (nIndex < s.length() && (s.charAt(nIndex) == '-' || s.charAt(nIndex) == '+'))
        {
            bNegative = (s.charAt(nIndex) == '-');
            nIndex++;
        }
        long lValue = 0;
        int nStart = nIndex;
        while (nIndex < s.length() && Character.isDigit(s.charAt(nIndex)))
        {
            lValue = lValue * 10 + (s.charAt(nIndex) - '0');
            if (lValue > Integer.MAX_VALUE)
            {
                lValue = Integer.MAX_VALUE;
            }
            nIndex++;
        }
        if (nIndex == nStart)
        {
            return 0;
        }
        return (int) (bNegative ? -lValue : lValue);
    }

    /**
     * The value of a decimal digit, 0 for any other character.
     */
    public static int atoi(char c)
    {
        return Character.isDigit(c) ? (c - '0') : 0;
    }

    /**
     * The decimal number at the start of the string; 0 when there is none.
     */
    public static float atof(String str)
    {
        if (str == null)
        {
            return 0;
        }
        String s = str.trim();
        int nEnd = 0;
        boolean bDot = false;
        if (nEnd < s.length() && (s.charAt(nEnd) == '-' || s.charAt(nEnd) == '+'))
        {
            nEnd++;
        }
        while (nEnd < s.length() && (Character.isDigit(s.charAt(nEnd)) || (s.charAt(nEnd) == '.' && !bDot)))
        {
            bDot |= (s.charAt(nEnd) == '.');
            nEnd++;
        }
        try
        {
            return Float.parseFloat(s.substring(0, nEnd));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * True for "1", "true", "yes" and "on" in any case.
     */
    public static boolean atoiBoolean(String str)
    {
        if (str == null)
        {
            return false;
        }
        String s = str.trim();
        return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("on");
    }

    /**
     * A call speed in kbps: "384" gives 384, "2x64" gives 128, "6x" gives 384 (64 kbps channels);
     * 0 for "Auto" or text without a number.
     */
    public static int atoiSpeed(String str)
    {
        if (str == null)
        {
            return 0;
        }
        String s = str.trim().toLowerCase();
        int nX = s.indexOf('x');
        if (nX > 0)
        {
            int nChannels = atoi(s.substring(0, nX));
            String sRate = s.substring(nX + 1).trim();
            int nRate = (sRate.length() > 0 && Character.isDigit(sRate.charAt(0))) ? atoi(sRate) : 64;
            return nChannels * nRate;
        }
        return atoi(s);
    }

    /**
     * "<width>x<height>" as a Dimension; missing parts are 0.
     */
    public static Dimension atoiDimension(String str)
    {
        int[] values = atoiPair(str);
        return new Dimension(values[0], values[1]);
    }

    /**
     * "<x>x<y>" as a Point; missing parts are 0.
     */
    public static Point atoiPoint(String str)
    {
        int[] values = atoiPair(str);
        return new Point(values[0], values[1]);
    }

    private static int[] atoiPair(String str)
    {
        int[] values = new int[2];
        if (str != null)
        {
            String s = str.trim();
            int nX = s.toLowerCase().indexOf('x');
            if (nX >= 0)
            {
                values[0] = atoi(s.substring(0, nX));
                values[1] = atoi(s.substring(nX + 1));
            }
            else
            {
                values[0] = atoi(s);
            }
        }
        return values;
    }

    /**
     * The number zero-padded on the left to nWidth digits: formatNumber(7, 2) gives "07".
     */
    public static String formatNumber(int nValue, int nWidth)
    {
        String s = String.valueOf(java.lang.Math.abs((long) nValue));
        StringBuffer buffer = new StringBuffer(nWidth + 1);
        if (nValue < 0)
        {
            buffer.append('-');
        }
        for (int i = s.length(); i < nWidth; i++)
        {
            buffer.append('0');
        }
        buffer.append(s);
        return buffer.toString();
    }

    /**
     * Whole minutes in a time in milliseconds.
     */
    public static long convertMillisToMin(long lMillis)
    {
        return lMillis / 60000L;
    }

    /**
     * Seconds in a time in milliseconds.
     */
    public static double convertMillisToSec(long lMillis)
    {
        return lMillis / 1000.0;
    }

    /**
     * Milliseconds in a time in minutes.
     */
    public static long minToMillisSec(long lMinutes)
    {
        return lMinutes * 60000L;
    }
}
