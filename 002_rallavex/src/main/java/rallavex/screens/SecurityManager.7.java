package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.util.ITimerListener;

/**
 * Tracks a minimum-age base time for the room, meeting, remote and user0 passwords, and persists
 * each one in milliseconds under its pwcreatetimemin* config variable.
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener
{

	private static final ConfigurationManager	CONFIG_MANAGER					= ConfigurationManager.getInstance();

	/**
	 * These timers are static, so every instance shares them; null means no timer has been started
	 * for that password.
	 */
	private static TaskPreformace				m_minAgeAlarmTimerRoom			= null;
	private static TaskPreformace				m_minAgeAlarmTimerMeeting		= null;
	private static TaskPreformace				m_minAgeAlarmTimerRemote		= null;
	private static TaskPreformace				m_minAgeAlarmTimerUser0			= null;

	/**
	 * These flags are read only when "all" is requested.
	 */
	private static boolean						m_bMinAgeAlarmEnabledRoom		= false;
	private static boolean						m_bMinAgeAlarmEnabledMeeting	= false;
	private static boolean						m_bMinAgeAlarmEnabledRemote		= false;
	private static boolean						m_bMinAgeAlarmEnabledUser0		= false;

	// -------------------------------- Password Alarms Code
	// --------------------------------------------------------

	public void resetPasswordMinAgeAlarm(String pwFileName, boolean bChangeAge)
	{
		// Restarts or restores the minimum-age timer for the named password file, or for every
		// enabled one when "all" is given.
		String pwType = null;
		if (pwFileName == null || pwFileName.length() <= 0)
		{
			return;
		}
		// Any other name, including null or empty, returns without touching config or the updater.
		if (!pwFileName.equals("all") && !pwFileName.equals("sw") && !pwFileName.equals("roomsw")
				&& !pwFileName.equals("meetingpassword") && !pwFileName.equals("userpassword0"))
		{
			return;
		}
		if (pwFileName.equals("roomsw"))
		{
			pwType = "room";
		}
		else if (pwFileName.equals("sw"))
		{
			pwType = "remote";
		}
		else if (pwFileName.equals("meetingpassword"))
		{
			pwType = "meeting";
		}
		else if (pwFileName.equals("userpassword0"))
		{
			pwType = "user0";
		}
		else
		{
			pwType = "all";
		}
		if (pwType == null || pwType.length() == 0)
		{
			return;
		}
		boolean resetTimeRoom = false;
		boolean resetTimeMeeting = false;
		boolean resetTimeRemote = false;
		boolean resetTimeUser0 = false;
		// "all" resets only the types whose flag is enabled; a single named file is reset whether
		// or not its flag is set.
		if (pwType.equals("all"))
		{
			if (m_bMinAgeAlarmEnabledRoom)
			{
				resetTimeRoom = true;
			}
			if (m_bMinAgeAlarmEnabledMeeting)
			{
				resetTimeMeeting = true;
			}
			if (m_bMinAgeAlarmEnabledRemote)
			{
				resetTimeRemote = true;
			}
			if (m_bMinAgeAlarmEnabledUser0)
			{
				resetTimeUser0 = true;
			}
		}
		else if (pwType.equals("room"))
		{
			resetTimeRoom = true;
		}
		else if (pwType.equals("meeting"))
		{
			resetTimeMeeting = true;
		}
		else if (pwType.equals("remote"))
		{
			resetTimeRemote = true;
		}
		else if (pwType.equals("user0"))
		{
			resetTimeUser0 = true;
		}
		if (resetTimeRoom)
		{
			long newTimeRoom;
			long initTimeRoom = 0;
			String currentPWRoom = CONFIG_MANAGER.getConfigVar("roomsw");
			String currentPWAgeRoom = CONFIG_MANAGER.getConfigVar("pwcreatetimeminroom");
			// An empty stored age is saved as "0", but the local still holds null, so the parse
			// below fails and a fresh time is started.
			if (currentPWAgeRoom == null || currentPWAgeRoom.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", "0", true);
			}
			// An empty password drops the timer and zeroes the stored age, whatever bChangeAge
			// says.
			if (currentPWRoom == null || currentPWRoom.length() == 0)
			{
				m_minAgeAlarmTimerRoom = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerRoom == null)
				{

					// Long.parseLong throws NumberFormatException for null, empty or non-numeric
					// text, which leaves initTimeRoom at 0. For example, a stored "0" or "abc"
					// both start the timer at the current time and write that time back.
					try
					{
						initTimeRoom = Long.parseLong(currentPWAgeRoom);
					}
					catch (NumberFormatException nfe)
					{
					}
					// A positive stored value makes the timer count from the persisted base time
					// instead of from now.
					if (initTimeRoom > 0)
					{
						m_minAgeAlarmTimerRoom = new TaskPreformace(initTimeRoom);
					}
					else
					{
						newTimeRoom = System.currentTimeMillis();
						m_minAgeAlarmTimerRoom = new TaskPreformace(newTimeRoom);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", Long.toString(newTimeRoom), true);
					}
				}
				else if (!bChangeAge)
				{
					// When a timer already exists and bChangeAge is true, nothing for this type
					// changes. Otherwise the timer's base time is written back to config.
					long baseTimeRoom;
					m_minAgeAlarmTimerRoom.getTimeDifference();
					baseTimeRoom = m_minAgeAlarmTimerRoom.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminroom", Long.toString(baseTimeRoom), true);
				}
			}
		}
		// Meeting, remote and user0 follow the same steps as room, each with its own config keys.
		if (resetTimeMeeting)
		{
			long newTimeMeeting;
			long initTimeMeeting = 0;
			String currentPWMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
			String currentPWAgeMeeting = CONFIG_MANAGER.getConfigVar("pwcreatetimeminmeeting");

			if (currentPWAgeMeeting == null || currentPWAgeMeeting.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", "0", true);
			}

			if (currentPWMeeting == null || currentPWMeeting.length() == 0)
			{
				m_minAgeAlarmTimerMeeting = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerMeeting == null)
				{

					try
					{
						initTimeMeeting = Long.parseLong(currentPWAgeMeeting);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeMeeting > 0)
					{
						m_minAgeAlarmTimerMeeting = new TaskPreformace(initTimeMeeting);
					}
					else
					{
						newTimeMeeting = System.currentTimeMillis();
						m_minAgeAlarmTimerMeeting = new TaskPreformace(newTimeMeeting);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", Long.toString(newTimeMeeting), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeMeeting;
					m_minAgeAlarmTimerMeeting.getTimeDifference();
					baseTimeMeeting = m_minAgeAlarmTimerMeeting.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminmeeting", Long.toString(baseTimeMeeting), true);
				}
			}
		}
		if (resetTimeRemote)
		{
			long newTimeRemote;
			long initTimeRemote = 0;
			String currentPWRemote = CONFIG_MANAGER.getConfigVar("sw");
			String currentPWAgeRemote = CONFIG_MANAGER.getConfigVar("pwcreatetimeminremote");
			if (currentPWAgeRemote == null || currentPWAgeRemote.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", "0", true);
			}
			if (currentPWRemote == null || currentPWRemote.length() == 0)
			{
				m_minAgeAlarmTimerRemote = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerRemote == null)
				{

					try
					{
						initTimeRemote = Long.parseLong(currentPWAgeRemote);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeRemote > 0)
					{
						m_minAgeAlarmTimerRemote = new TaskPreformace(initTimeRemote);
					}
					else
					{
						newTimeRemote = System.currentTimeMillis();
						m_minAgeAlarmTimerRemote = new TaskPreformace(newTimeRemote);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", Long.toString(newTimeRemote), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeRemote;
					m_minAgeAlarmTimerRemote.getTimeDifference();
					baseTimeRemote = m_minAgeAlarmTimerRemote.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminremote", Long.toString(baseTimeRemote), true);
				}
			}
		}
		if (resetTimeUser0)
		{
			long newTimeUser0;
			long initTimeUser0 = 0;
			String currentPWUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
			String currentPWAgeUser0 = CONFIG_MANAGER.getConfigVar("pwcreatetimeminuser0");
			if (currentPWAgeUser0 == null || currentPWAgeUser0.length() == 0)
			{
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", "0", true);
			}
			if (currentPWUser0 == null || currentPWUser0.length() == 0)
			{
				m_minAgeAlarmTimerUser0 = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", "0", true);
			}
			else
			{
				if (m_minAgeAlarmTimerUser0 == null)
				{

					try
					{
						initTimeUser0 = Long.parseLong(currentPWAgeUser0);
					}
					catch (NumberFormatException nfe)
					{
					}
					if (initTimeUser0 > 0)
					{
						m_minAgeAlarmTimerUser0 = new TaskPreformace(initTimeUser0);
					}
					else
					{
						newTimeUser0 = System.currentTimeMillis();
						m_minAgeAlarmTimerUser0 = new TaskPreformace(newTimeUser0);
						CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", Long.toString(newTimeUser0), true);
					}
				}
				else if (!bChangeAge)
				{
					long baseTimeUser0;
					m_minAgeAlarmTimerUser0.getTimeDifference();
					baseTimeUser0 = m_minAgeAlarmTimerUser0.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimeminuser0", Long.toString(baseTimeUser0), true);
				}
			}
		}

		// This runs for every accepted name, even when no type was reset, for example "all" with
		// every flag off.
		toggleSecurityUpdater();
	}

	public void resetPasswordMaxAgeAlarm(String pwFileName)
	{
		// The one-argument form always passes false.
		resetPasswordMaxAgeAlarm(pwFileName, false);
	}

}
