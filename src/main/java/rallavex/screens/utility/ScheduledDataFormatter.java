package rallavex.screens.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.directory.DirectoryServiceManager;
import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.util.BigBadMama;
import rallavex.util.Math;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Turns the scheduler's task lines (number;yyyy-MM-dd HH:mm;repeat;duration;category;identifier;
 * parameter..., see ScheduleInfo) into the rows the scheduler view shows, and finds them again to
 * remove them.
 * A raw row is a String[] of site name, repeat, date, time, site to dial and duration in minutes;
 * the date is written with "-" in the order of the dateformat setting and the month abbreviated
 * (M_JAN...), the time as the clock shows it (12 or 24 hours).
 */
public class ScheduledDataFormatter
{
	private static final String SCHEDULER_TASK = "schedulertask";
	private static final String SEPARATOR = ";";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
	private static final String[] MONTH_TAGS = { "M_JAN", "M_FEB", "M_MAR", "M_APR", "M_MAY", "M_JUN",
		"M_JUL", "M_AUG", "M_SEP", "M_OCT", "M_NOV", "M_DEC" };

	private static ScheduledDataFormatter ms_instance = null;

	private ScheduledDataFormatter()
	{
	}

	public static synchronized ScheduledDataFormatter getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new ScheduledDataFormatter();
		}
		return ms_instance;
	}

	/**
	 * @return one raw row (String[6]) per task line that holds a task
	 */
	public PVector getRawSchedulerViewData(PVector tasks)
	{
		PVector rows = new PVector();
		if (tasks != null)
		{
			for (int i = 0; i < tasks.size(); i++)
			{
				String[] row = getRawRow((String) tasks.elementAt(i));
				if (row != null)
				{
					rows.addElement(row);
				}
			}
		}
		return rows;
	}

	/**
	 * @return the list text of each raw row: display name (quoted, so that the list keeps it one
	 *         field), date, time and duration
	 */
	public PVector getFormattedSchedulerViewData(PVector rawRows)
	{
		PVector lines = new PVector();
		if (rawRows != null)
		{
			for (int i = 0; i < rawRows.size(); i++)
			{
				String[] row = (String[]) rawRows.elementAt(i);
				String name = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(row[0]);
				lines.addElement("\"" + BigBadMama.nullCheck(name, row[0]) + "\" " + row[2] + " " + row[3].trim()
					+ " " + formatDuration(Math.atoi(row[5].trim())));
			}
		}
		return lines;
	}

	/**
	 * @return minutes as hours and minutes, e.g. 90 gives "1:30"
	 */
	public String formatDuration(int minutes)
	{
		return (minutes / 60) + ":" + Math.formatNumber(minutes % 60, 2);
	}

	/**
	 * Removes the task of an edit vector (name, day, month, year, hour, minute, ampm, duration
	 * hours, duration minutes, repeat, site to dial).
	 */
	public void removeScheduledTask(PVector data)
	{
		if (data == null || data.size() < 11)
		{
			return;
		}
		PVector tasks = Scheduler.getInstance().getSchedulerTask();
		PVector remaining = new PVector();
		boolean bRemoved = false;
		for (int i = 0; i < tasks.size(); i++)
		{
			String task = (String) tasks.elementAt(i);
			if (!bRemoved && matches(task, data))
			{
				bRemoved = true;
			}
			else
			{
				remaining.addElement(task);
			}
		}
		if (bRemoved)
		{
			ConfigurationManager.getInstance().setMultiConfigVar(SCHEDULER_TASK, remaining);
		}
		else
		{
			Trace.traceInfo(this, "removeScheduledTask(): no task for " + data.toString());
		}
	}

	/**
	 * @return true if the same call at the same time is scheduled already
	 */
	public boolean isAlreadyScheduled(ScheduleInfo info)
	{
		String newTask = info.toTaskString();
		PVector tasks = Scheduler.getInstance().getSchedulerTask();
		for (int i = 0; i < tasks.size(); i++)
		{
			if (newTask.equals(((String) tasks.elementAt(i)).trim()))
			{
				return true;
			}
		}
		return false;
	}

	private String[] getRawRow(String task)
	{
		String[] fields = getFields(task);
		Calendar cal = (fields == null) ? null : parseDate(fields[1]);
		if (cal == null)
		{
			return null;
		}
		String[] row = new String[6];
		row[0] = fields[0];
		row[1] = fields[2];
		row[2] = formatDate(cal);
		row[3] = PCalendar.getCalenderTime(cal);
		row[4] = (fields.length > 6) ? fields[6] : "";
		row[5] = fields[3];
		return row;
	}

	private boolean matches(String task, PVector data)
	{
		String[] fields = getFields(task);
		Calendar cal = (fields == null) ? null : parseDate(fields[1]);
		if (cal == null || !fields[0].equals(data.toString(0)))
		{
			return false;
		}
		int hour = Math.atoi(data.toString(4).trim());
		String ampm = data.toString(6);
		if (ampm != null && ampm.trim().length() > 0)
		{
			// 12 AM is hour 0, 12 PM is hour 12
			hour = hour % 12;
			if (ampm.trim().equalsIgnoreCase("PM"))
			{
				hour += 12;
			}
		}
		int duration = Math.atoi(data.toString(7).trim()) * 60 + Math.atoi(data.toString(8).trim());
		String siteToDial = (fields.length > 6) ? fields[6] : "";
		return cal.get(Calendar.DATE) == Math.atoi(data.toString(1).trim())
			&& LanguageBuilder.translateTag(MONTH_TAGS[cal.get(Calendar.MONTH)]).equals(data.toString(2).trim())
			&& cal.get(Calendar.YEAR) == Math.atoi(data.toString(3).trim())
			&& cal.get(Calendar.HOUR_OF_DAY) == hour
			&& cal.get(Calendar.MINUTE) == Math.atoi(data.toString(5).trim())
			&& Math.atoi(fields[3].trim()) == duration
			&& siteToDial.trim().equals(data.toString(10).trim());
	}

	/** @return the fields of a task line, or null when it has too few */
	private static String[] getFields(String task)
	{
		if (task == null)
		{
			return null;
		}
		StringTokenizer tokens = new StringTokenizer(task, SEPARATOR);
		if (tokens.countTokens() < 6)
		{
			return null;
		}
		String[] fields = new String[tokens.countTokens()];
		for (int i = 0; i < fields.length; i++)
		{
			fields[i] = tokens.nextToken();
		}
		fields[0] = fields[0].trim();
		return fields;
	}

	private static Calendar parseDate(String date)
	{
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat(DATE_FORMAT).parse(date.trim()));
			return cal;
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/** The date in the dateformat order ("d...", "y..." or month first), month abbreviated. */
	private static String formatDate(Calendar cal)
	{
		String format = ConfigurationManager.getInstance().getConfigVar("dateformat");
		String day = Math.formatNumber(cal.get(Calendar.DATE), 2);
		String month = LanguageBuilder.translateTag(MONTH_TAGS[cal.get(Calendar.MONTH)]);
		String year = String.valueOf(cal.get(Calendar.YEAR));
		char order = (format != null && format.length() > 0) ? format.charAt(0) : 'm';
		switch (order)
		{
		case 'd':
			return day + "-" + month + "-" + year;
		case 'y':
			return year + "-" + month + "-" + day;
		default:
			return month + "-" + day + "-" + year;
		}
	}
}
