package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;

/**
 * Security Manager to control security related items, for example, passwords and login information.
 */
public class SecurityManager  implements IMessageListener, ISecurityManager, ITimerListener {

    
	/** Config util used with configuration manager */
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	
	/** Max Age alarm timer for Room */
    private static TaskPreformace m_maxAgeAlarmTimerRoom = null;
	/** Max Age alarm timer for Meeting */
    private static TaskPreformace m_maxAgeAlarmTimerMeeting = null;
	/** Max Age alarm timer for Remote */
    private static TaskPreformace m_maxAgeAlarmTimerRemote = null;
	/** Max Age alarm timer for User or User Full Access */
    private static TaskPreformace m_maxAgeAlarmTimerUser0 = null;
	/** Max Age alarm status for Room */
    private static String m_AgeAlarmStatusRoom = "Off";
	/** Max Age alarm status for Meeting */
	private static String m_AgeAlarmStatusMeeting = "Off";
	/** Max Age alarm status for Remote */
	private static String m_AgeAlarmStatusRemote = "Off";
	/** Max Age alarm status for User or User Full Access */
	private static String m_AgeAlarmStatusUser0 = "Off";

	/**
	 * Validate Max Password Age alarm.
	 */
	public synchronized void validateMaxPasswordAge() {
		// Each password has its own max-age and alarm-time keys. A missing or empty password makes
		// its branch call the reset instead of checking age.
		String currentPasswordRoom = CONFIG_MANAGER.getConfigVar("roomsw");
		String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
		String currentPasswordRemote = CONFIG_MANAGER.getConfigVar("sw");
		String currentPasswordUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
		String currentMaxAgeRoom = CONFIG_MANAGER.getConfigVar("pwmaxageroom");
		String currentMaxAgeMeeting = CONFIG_MANAGER.getConfigVar("pwmaxagemeeting");
		String currentMaxAgeRemote = CONFIG_MANAGER.getConfigVar("pwmaxageremote");
		String currentMaxAgeUser0 = CONFIG_MANAGER.getConfigVar("pwmaxageuser0");
		String currentAgeAlarmRoom = CONFIG_MANAGER.getConfigVar("pwagealarmtimeroom");
		String currentAgeAlarmMeeting = CONFIG_MANAGER.getConfigVar("pwagealarmtimemeeting");
		String currentAgeAlarmRemote = CONFIG_MANAGER.getConfigVar("pwagealarmtimeremote");
		String currentAgeAlarmUser0 = CONFIG_MANAGER.getConfigVar("pwagealarmtimeuser0");
		// When set, the room branch also drives the remote status and the pwexpiredremote flag,
		// and the remote branch below does no age check of its own.
		boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

		// Check Room Password
		if ((currentPasswordRoom != null) && (currentPasswordRoom.length() > 0)) {
			int currentAgeRoom = 0;
			int maxAgeIntRoom = 0;
			int ageAlarmTimeIntRoom = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireRoom = 0;
			// When no timer exists yet, this pass only calls the reset and posts no status; ages
			// are evaluated from the next pass on.
			if (m_maxAgeAlarmTimerRoom == null) {
				resetPasswordMaxAgeAlarm("roomsw");
			} 
			else {
				// Age is compared in whole days, in the same unit as the configured max age and
				// alarm time.
				if (("days").equals("days"))
					currentAgeRoom = convertMillisToDays(m_maxAgeAlarmTimerRoom.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeRoom = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerRoom.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeRoom = (int)(m_maxAgeAlarmTimerRoom.getElapsedTime() / 1000);
				else
					currentAgeRoom = convertMillisToDays(m_maxAgeAlarmTimerRoom.getElapsedTime());
				// A missing or non-numeric max age leaves 0, which switches the check off ("Off"
				// status) rather than expiring the password.
				try{ maxAgeIntRoom = Integer.parseInt(currentMaxAgeRoom); } catch(NumberFormatException e) {}
				// A missing or non-numeric alarm time leaves 0, so no warning window: the status
				// goes straight from valid to expired.
				try{ ageAlarmTimeIntRoom = Integer.parseInt(currentAgeAlarmRoom); } catch(NumberFormatException e) {}
				if (maxAgeIntRoom == 0)
					m_AgeAlarmStatusRoom = "Offroom";
				else {
					// Example: max age 90, alarm 14. Age 80 leaves 10 days, 10 <= 14 gives
					// WARNING. Age 70 leaves 20, giving VALID. Age 90 or more gives EXPIRED. When
					// expired, time left stays 0, but the expired test comes first.
					if (currentAgeRoom < maxAgeIntRoom)
						timeLeftBeforeExpireRoom = maxAgeIntRoom - currentAgeRoom;
					if (currentAgeRoom >= maxAgeIntRoom) {
						m_AgeAlarmStatusRoom = "PW_AGE_EXPIREDroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
						}
					}
					else if (timeLeftBeforeExpireRoom <= ageAlarmTimeIntRoom) {
						m_AgeAlarmStatusRoom = "PW_AGE_WARNINGroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_WARNINGremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
					else {
						m_AgeAlarmStatusRoom = "PW_AGE_VALIDroom";
						if (useRoomAsRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
				}
				// The status is posted on every pass, even when unchanged and even when the check
				// is off.
				Message messageNewRoom = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusRoom);
				MessageRegistrar.getInstance().post(messageNewRoom);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("roomsw");
		}
		
		// Check User Password
		if ((currentPasswordUser0 != null) && (currentPasswordUser0.length() > 0)) {
			int currentAgeUser0 = 0;
			int maxAgeIntUser0 = 0;
			int ageAlarmTimeIntUser0 = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireUser0 = 0;
			if (m_maxAgeAlarmTimerUser0 == null) {
				resetPasswordMaxAgeAlarm("userpassword0");
			} 
			else {
				if (("days").equals("days"))
					currentAgeUser0 = convertMillisToDays(m_maxAgeAlarmTimerUser0.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerUser0.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeUser0 = (int)(m_maxAgeAlarmTimerUser0.getElapsedTime() / 1000);
				else
					currentAgeUser0 = convertMillisToDays(m_maxAgeAlarmTimerUser0.getElapsedTime());
				try{ maxAgeIntUser0 = Integer.parseInt(currentMaxAgeUser0); } catch(NumberFormatException e) {}
				try{ ageAlarmTimeIntUser0 = Integer.parseInt(currentAgeAlarmUser0); } catch(NumberFormatException e) {}
				if (maxAgeIntUser0 == 0)
					m_AgeAlarmStatusUser0 = "Offuser0";
				else {
					if (currentAgeUser0 < maxAgeIntUser0)
						timeLeftBeforeExpireUser0 = maxAgeIntUser0 - currentAgeUser0;
					// Unlike autoExpirePassword, this path leaves pwexpireduser0 unchanged.
					if (currentAgeUser0 >= maxAgeIntUser0)
						m_AgeAlarmStatusUser0 = "PW_AGE_EXPIREDuser0";
					else if (timeLeftBeforeExpireUser0 <= ageAlarmTimeIntUser0)
						m_AgeAlarmStatusUser0 = "PW_AGE_WARNINGuser0";
					else
						m_AgeAlarmStatusUser0 = "PW_AGE_VALIDuser0";
				}
				Message messageNewUser0 = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusUser0);
				MessageRegistrar.getInstance().post(messageNewUser0);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("userpassword0");
		}

		// Check Meeting Password
		if ((currentPasswordMeeting != null) && (currentPasswordMeeting.length() > 0)) {
			int currentAgeMeeting = 0;
			int maxAgeIntMeeting = 0;
			int ageAlarmTimeIntMeeting = 0;
			long sendAlarm = 0;
			int timeLeftBeforeExpireMeeting = 0;
			if (m_maxAgeAlarmTimerMeeting == null) {
				resetPasswordMaxAgeAlarm("meetingpassword");
			} 
			else {
				if (("days").equals("days"))
					currentAgeMeeting = convertMillisToDays(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				else if (("days").equals("minutes"))
					currentAgeMeeting = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				else if (("days").equals("seconds"))
					currentAgeMeeting = (int)(m_maxAgeAlarmTimerMeeting.getElapsedTime() / 1000);
				else
					currentAgeMeeting = convertMillisToDays(m_maxAgeAlarmTimerMeeting.getElapsedTime());
				try{ maxAgeIntMeeting = Integer.parseInt(currentMaxAgeMeeting); } catch(NumberFormatException e) {}
				try{ ageAlarmTimeIntMeeting = Integer.parseInt(currentAgeAlarmMeeting); } catch(NumberFormatException e) {}
				if (maxAgeIntMeeting == 0)
					m_AgeAlarmStatusMeeting = "Offmeeting";
				else {
					if (currentAgeMeeting < maxAgeIntMeeting)
						timeLeftBeforeExpireMeeting = maxAgeIntMeeting - currentAgeMeeting;
					// Time left is at least 1 whenever the warning test is reached, so the
					// explicit positive check gives the same outcome as the other branches.
					if (currentAgeMeeting >= maxAgeIntMeeting)
						m_AgeAlarmStatusMeeting = "PW_AGE_EXPIREDmeeting";
					else if ((ageAlarmTimeIntMeeting > 0) && (timeLeftBeforeExpireMeeting <= ageAlarmTimeIntMeeting))
						m_AgeAlarmStatusMeeting = "PW_AGE_WARNINGmeeting";
					else
						m_AgeAlarmStatusMeeting = "PW_AGE_VALIDmeeting";
				}
				Message messageNewMeeting = MessageFactory.getInstance().getMessage(
						2,
						9,
						m_AgeAlarmStatusMeeting);
				MessageRegistrar.getInstance().post(messageNewMeeting);
			}
		} 
		else {
			resetPasswordMaxAgeAlarm("meetingpassword");
		}

		// Check Remote Password (if not enabled same as Room Password)
		if (!useRoomAsRemote) {
			if ((currentPasswordRemote != null) && (currentPasswordRemote.length() > 0)) {			
				int currentAgeRemote = 0;
				int maxAgeIntRemote = 0;
				int ageAlarmTimeIntRemote = 0;
				long sendAlarm = 0;
				int timeLeftBeforeExpireRemote = 0;
				if (m_maxAgeAlarmTimerRemote == null) {
					resetPasswordMaxAgeAlarm("sw");
				}
				else {
					if (("days").equals("days"))
						currentAgeRemote = convertMillisToDays(m_maxAgeAlarmTimerRemote.getElapsedTime());
					else if (("days").equals("minutes"))
						currentAgeRemote = (int)rallavex.util.Math.convertMillisToMin(m_maxAgeAlarmTimerRemote.getElapsedTime());
					else if (("days").equals("seconds"))
						currentAgeRemote = (int)(m_maxAgeAlarmTimerRemote.getElapsedTime() / 1000);
					else
						currentAgeRemote = convertMillisToDays(m_maxAgeAlarmTimerRemote.getElapsedTime());
					try{ maxAgeIntRemote = Integer.parseInt(currentMaxAgeRemote); } catch(NumberFormatException e) {}
					try{ ageAlarmTimeIntRemote = Integer.parseInt(currentAgeAlarmRemote); } catch(NumberFormatException e) {}
					if (maxAgeIntRemote == 0)
						m_AgeAlarmStatusRemote = "Offremote";
					else {
						if (currentAgeRemote < maxAgeIntRemote)
							timeLeftBeforeExpireRemote = maxAgeIntRemote - currentAgeRemote;
						if (currentAgeRemote >= maxAgeIntRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
						}
						else if (timeLeftBeforeExpireRemote <= ageAlarmTimeIntRemote) {
							m_AgeAlarmStatusRemote = "PW_AGE_WARNINGremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
						else {
							m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
							CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
						}
					}
					Message messageNewRemote = MessageFactory.getInstance().getMessage(
							2,
							9,
							m_AgeAlarmStatusRemote);
					MessageRegistrar.getInstance().post(messageNewRemote);
				}
			} 
			else {
				resetPasswordMaxAgeAlarm("sw");
			}
		}
		else if (useRoomAsRemote && (currentPasswordRemote != null) && (currentPasswordRemote.length() > 0)) {
			// With the shared room password, remote takes the room status string as is, "room"
			// suffix included, and the remote timer and remote age settings are not read.
			m_AgeAlarmStatusRemote = m_AgeAlarmStatusRoom;
		}
		else if ((currentPasswordRemote == null) || (currentPasswordRemote.length() == 0)) {
			resetPasswordMaxAgeAlarm("sw");
		}
	}

	/**
	 * Mark the given password as expired and post the new age alarm status.
	 * 
	 * @param pwFileName String - The password name ID.
	 */
	public synchronized void autoExpirePassword(String pwFileName) {
		String pwType = null;

		// Check the parm value
		if ((pwFileName == null) || (pwFileName.length() <= 0)) {
			return;
		}

		// Check the password string
		if (!pwFileName.equals("sw") && !pwFileName.equals("roomsw") && !pwFileName.equals("meetingpassword") && !pwFileName.equals("userpassword0")) {
			return;
		}

		// Get the password type
		if (pwFileName.equals("roomsw"))
			pwType = "room";
		else if (pwFileName.equals("sw"))
			pwType = "remote";
		else if (pwFileName.equals("meetingpassword"))
			pwType = "meeting";
		else if (pwFileName.equals("userpassword0"))
			pwType = "user0";
		else
			pwType = "all";

		if ((pwType == null) || (pwType.length() == 0)) {
			return;
		}

		boolean expireRoom = false;
		boolean expireMeeting = false;
		boolean expireRemote = false;
		boolean expireUser0 = false;

		if (pwType.equals("all")) {
			expireRoom = true;
			expireMeeting = true;
			expireRemote = true;
			expireUser0 = true;
		}
		else if (pwType.equals("room"))
			expireRoom = true;
		else if (pwType.equals("meeting"))
			expireMeeting = true;
		else if (pwType.equals("remote"))
			expireRemote = true;
		else if (pwType.equals("user0"))
			expireUser0 = true;

		String currentPasswordRoom = CONFIG_MANAGER.getConfigVar("roomsw");
		String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
		String currentPasswordRemote = CONFIG_MANAGER.getConfigVar("sw");
		String currentPasswordUser0 = CONFIG_MANAGER.getConfigVar("userpassword0");
		// Read fresh on each call, so expiring room also expires remote whenever the two are
		// shared.
		boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

		// Only the status and flags change here, not the timers. The next validateMaxPasswordAge
		// pass recomputes every status from the timers and can overwrite this one, pwexpiredremote
		// included.
		if (expireRoom) {
			m_AgeAlarmStatusRoom = "PW_AGE_EXPIREDroom";
			if (useRoomAsRemote) {
				m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
				CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
			}

		Message messageNewRoom = MessageFactory.getInstance().getMessage(
				2,
				9,
				m_AgeAlarmStatusRoom);
		MessageRegistrar.getInstance().post(messageNewRoom);
		}

		if (expireUser0) {
			m_AgeAlarmStatusUser0 = "PW_AGE_EXPIREDuser0";
			// Only this method writes pwexpireduser0; the periodic check leaves it alone.
			CONFIG_MANAGER.setConfigVar("pwexpireduser0", "True", false, null);
			
			Message messageNewUser0 = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusUser0);
			MessageRegistrar.getInstance().post(messageNewUser0);
		}

		if (expireMeeting) {
			m_AgeAlarmStatusMeeting = "PW_AGE_EXPIREDmeeting";
			Message messageNewMeeting = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusMeeting);
			MessageRegistrar.getInstance().post(messageNewMeeting);
		}
		
		// With the shared room password, a remote-only request does nothing. Remote expiry then
		// follows the room password.
		if (expireRemote && !useRoomAsRemote) {
			m_AgeAlarmStatusRemote = "PW_AGE_EXPIREDremote";
			CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);			

			Message messageNewRemote = MessageFactory.getInstance().getMessage(
					2,
					9,
					m_AgeAlarmStatusRemote);
			MessageRegistrar.getInstance().post(messageNewRemote);
		}

	}

	/**
	 * Reset Password Min Age Alarm.
	 * 
	 * @param pwFileName String - The password name ID.
	 */
	public void resetPasswordMinAgeAlarm(String pwFileName) {
		resetPasswordMinAgeAlarm(pwFileName, false);
	}

}
