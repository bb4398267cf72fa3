/*
 * Stand-in for the platform's native system log (com.rallavex.system.SystemLog) of the endpoint:
 * on the device messages go to the system logger with a level, a format and show/cull filters.
 * Here complete lines are appended to a log file (system property rallavex.syslogfile, by default
 * rallavex-syslog.log in java.io.tmpdir). Levels are the Trace bits (1 debug, 2 info, 4 warning,
 * 8 error, 16 critical).
 */
package com.rallavex.system;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SystemLog
{
	private static final int MAX_FILTERS = 10;
	private static final String[] LEVEL_NAMES = { "debug", "info", "warning", "error", "critical" };

	private static int ms_nMinLevel = 1;
	private static String ms_sFormat = "";
	private static String[] ms_showFilters = new String[MAX_FILTERS];
	private static String[] ms_cullFilters = new String[MAX_FILTERS];
	/** Text of each level not yet ended by a line feed (callers may write one char at a time). */
	private static StringBuffer[] ms_pending = new StringBuffer[32];

	private SystemLog()
	{
	}

	/**
	 * Log a message at a level. The text is logged when a line feed ends it.
	 */
	public static synchronized void sysLogMsg(int nLevel, String sMsg)
	{
		if (sMsg == null)
		{
			return;
		}
		int nSlot = nLevel & 31;
		if (ms_pending[nSlot] == null)
		{
			ms_pending[nSlot] = new StringBuffer(128);
		}
		StringBuffer buffer = ms_pending[nSlot];
		buffer.append(sMsg);
		int nEnd;
		while ((nEnd = buffer.toString().indexOf('\n')) >= 0)
		{
			String sLine = buffer.substring(0, nEnd);
			buffer.delete(0, nEnd + 1);
			if (sLine.endsWith("\r"))
			{
				sLine = sLine.substring(0, sLine.length() - 1);
			}
			writeLine(nLevel, sLine);
		}
		// Whole messages without a line feed are logged at once.
		if (sMsg.length() > 1 && buffer.length() > 0)
		{
			writeLine(nLevel, buffer.toString());
			buffer.setLength(0);
		}
	}

	/**
	 * Set the line format: "brief" leaves out the time stamp, anything else keeps it.
	 */
	public static synchronized void format(String sFormat)
	{
		ms_sFormat = (sFormat == null) ? "" : sFormat;
	}

	/**
	 * Set the lowest level logged, by name (debug, info, warning, error, critical) or number.
	 */
	public static synchronized void logLevel(String sLevel)
	{
		if (sLevel == null)
		{
			return;
		}
		for (int i = 0; i < LEVEL_NAMES.length; i++)
		{
			if (LEVEL_NAMES[i].equalsIgnoreCase(sLevel.trim()))
			{
				ms_nMinLevel = 1 << i;
				return;
			}
		}
		try
		{
			ms_nMinLevel = Integer.parseInt(sLevel.trim());
		}
		catch (NumberFormatException e)
		{
			// unknown level: keep the current one
		}
	}

	/**
	 * Set show filter nInstance: when any show filter is set, only lines containing one are logged.
	 */
	public static synchronized void showFilter(int nInstance, String sFilter)
	{
		if (nInstance >= 0 && nInstance < MAX_FILTERS)
		{
			ms_showFilters[nInstance] = emptyToNull(sFilter);
		}
	}

	/**
	 * Set cull filter nInstance: lines containing it are not logged.
	 */
	public static synchronized void cullFilter(int nInstance, String sFilter)
	{
		if (nInstance >= 0 && nInstance < MAX_FILTERS)
		{
			ms_cullFilters[nInstance] = emptyToNull(sFilter);
		}
	}

	private static String emptyToNull(String s)
	{
		return (s == null || s.trim().length() == 0) ? null : s;
	}

	private static void writeLine(int nLevel, String sLine)
	{
		if (nLevel < ms_nMinLevel || !passesFilters(sLine))
		{
			return;
		}
		StringBuffer out = new StringBuffer(sLine.length() + 40);
		if (!ms_sFormat.equalsIgnoreCase("brief"))
		{
			out.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ');
		}
		out.append(levelName(nLevel)).append(": ").append(sLine).append('\n');
		FileWriter writer = null;
		try
		{
			writer = new FileWriter(getLogFile(), true);
			writer.write(out.toString());
		}
		catch (IOException e)
		{
			System.err.print(out.toString());
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	private static boolean passesFilters(String sLine)
	{
		boolean bAnyShow = false;
		boolean bShown = false;
		for (int i = 0; i < MAX_FILTERS; i++)
		{
			if (ms_cullFilters[i] != null && sLine.indexOf(ms_cullFilters[i]) >= 0)
			{
				return false;
			}
			if (ms_showFilters[i] != null)
			{
				bAnyShow = true;
				bShown |= sLine.indexOf(ms_showFilters[i]) >= 0;
			}
		}
		return !bAnyShow || bShown;
	}

	private static String levelName(int nLevel)
	{
		for (int i = LEVEL_NAMES.length - 1; i >= 0; i--)
		{
			if ((nLevel & (1 << i)) != 0)
			{
				return LEVEL_NAMES[i];
			}
		}
		return "level" + nLevel;
	}

	private static File getLogFile()
	{
		String sPath = System.getProperty("rallavex.syslogfile");
		if (sPath == null)
		{
			sPath = new File(System.getProperty("java.io.tmpdir"), "rallavex-syslog.log").getPath();
		}
		return new File(sPath);
	}
}
