package rallavex.screens;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;

/**
 * The deadline countdown shown on the splash screen and the make-a-call clock. It is switched by
 * the "showdeadline" setting (star code on system setup); the two deadlines are dates (yyyy-MM-dd)
 * given by the settings rallavex.deadline1 and rallavex.deadline2.
 */
public class DateCountdown
{
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;

	private DateCountdown()
	{
	}

	public static void enableDateCountdown(boolean enable)
	{
		ConfigurationManager.getInstance().setConfigVar(ConfigNames.SHOW_DEADLINE, enable ? "True" : "False", false);
	}

	public static boolean isDateCountdownEnabled()
	{
		return ConfigurationManager.getInstance().getConfigVarBoolean(ConfigNames.SHOW_DEADLINE)
			&& getFirstDeadlineString() != null;
	}

	public static String getFirstDeadlineString()
	{
		return getDeadlineString(System.getProperty("rallavex.deadline1"));
	}

	public static String getSecondDeadlineString()
	{
		return getDeadlineString(System.getProperty("rallavex.deadline2"));
	}

	/**
	 * @return "N days until <date>", or null with no (or an unreadable, or a past) deadline
	 */
	private static String getDeadlineString(String deadline)
	{
		String rc = null;
		if (deadline != null && deadline.length() > 0)
		{
			try
			{
				Date date = new SimpleDateFormat(DATE_FORMAT).parse(deadline);
				long left = date.getTime() - System.currentTimeMillis() + MILLIS_PER_DAY - 1;
				long days = left / MILLIS_PER_DAY;
				if (left >= 0)
				{
					rc = days + " days until " + deadline;
				}
			}
			catch (ParseException e)
			{
				rc = null;
			}
		}
		return rc;
	}
}
