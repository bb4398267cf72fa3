/*
 * Stand-in for the platform's native string helpers (com.rallavex.system.StringUtils) of the
 * endpoint: strspn/strcspn over byte arrays, as the C library does them. The byte sets end with a
 * 0 byte, and a 0 byte in the data ends the span.
 */
package com.rallavex.system;

public final class StringUtils
{
	private StringUtils()
	{
	}

	/**
	 * Number of bytes from nStart on that are all in the set (C strspn).
	 */
	public static int strSpan(byte[] data, int nStart, byte[] set)
	{
		int nIndex = nStart;
		while (nIndex < data.length && data[nIndex] != 0 && isInSet(data[nIndex], set))
		{
			nIndex++;
		}
		return nIndex - nStart;
	}

	/**
	 * Number of bytes from nStart on that are all outside the set (C strcspn).
	 */
	public static int strCSpan(byte[] data, int nStart, byte[] set)
	{
		int nIndex = nStart;
		while (nIndex < data.length && data[nIndex] != 0 && !isInSet(data[nIndex], set))
		{
			nIndex++;
		}
		return nIndex - nStart;
	}

	private static boolean isInSet(byte b, byte[] set)
	{
		for (int i = 0; i < set.length && set[i] != 0; i++)
		{
			if (set[i] == b)
			{
				return true;
			}
		}
		return false;
	}
}
