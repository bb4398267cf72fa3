package rallavex.util;

/**
 * Searching in byte arrays.
 */
public final class ByteUtils
{
    private ByteUtils()
    {
    }

    /**
     * First index from nStart on where the bytes of the string (one byte per char) lie wholly
     * before nEnd; -1 when not found.
     */
    public static int indexOf(byte[] data, int nStart, int nEnd, String sPattern)
    {
        if (data == null || sPattern == null)
        {
            return -1;
        }
        int nLength = sPattern.length();
        nStart = java.lang.Math.max(nStart, 0);
        nEnd = java.lang.Math.min(nEnd, data.length);
        for (int nIndex = nStart; nIndex + nLength <= nEnd; nIndex++)
        {
            int i = 0;
            while (i < nLength && data[nIndex + i] == (byte) sPattern.charAt(i))
            {
                i++;
            }
            if (i == nLength)
            {
                return nIndex;
            }
        }
        return -1;
    }

    /**
     * First index of the byte in [nStart, nEnd); -1 when not found.
     */
    public static int indexOf(byte[] data, int nStart, int nEnd, char c)
    {
        return indexOf(data, nStart, nEnd, String.valueOf(c));
    }
}
