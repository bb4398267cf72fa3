/*
 * Keeps a cached view of up to five microphone slots, loudspeaker volume settings and headset
 * presence, filled from system queries and config variables and kept current by notifications. The
 * constructor reads each slot's mode and auto-rotation config variables, queries loudspeaker info
 * (and headset config on two system types), then posts a MIC_UPDATE message. processNotification
 * routes identifier 13 to mic error handling, 31 to a mic count ("max") or one slot's state
 * ("state"), and 87 to volume handling. Volume changes are written into SystemSetting and config
 * variables and raise a speaker-change flag, which the timer callback update later clears.
 * getStatus and getMicStatsData read the cached values back out.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

public class MicrophoneStatsData extends SystemStatsData implements ITimerListener
{
	/**
	 * Shared by every instance; used to read per-slot mode, auto-rotation and headset config
	 * variables and to write the speaker volume variables.
	 */
	private static final ConfigurationManager m_configMgr = ConfigurationManager.getInstance();

	/**
	 * Holds -1 while no reset timer is subscribed. processVolumeChange subscribes only when it
	 * sees -1, and update puts -1 back after unsubscribing, so at most one subscription is held at
	 * a time.
	 */
	private int m_resetSpeakerchangeTimerID = -1;

	/**
	 * Passed as the interval to ThreadTimer.subscribe for the timer that clears the speaker-change
	 * flag.
	 */
	private static final int RESET_SPEAKERCHANGE_TIMEOUT = 1000;

	/**
	 * Set by "max" notifications and, through queryMicStatus, by the "mic max" reply.
	 * processMicError sets it to -1 while a config conflict is flagged, so getStatus then reports
	 * "-1".
	 */
	private int m_totalMics = 0;
    /**
     * Last valid mic count saved when a conflict starts, so that "config_error_cleared" can put it
     * back.
     */
    private int m_previousTotalMics = 0;

	/**
	 * Slot 0 fields. resetMicStatsData restores these same defaults. An association of "-1" stays
	 * in place until a report carries a non-null association. Mode and auto-rotation start null
	 * and are filled from config in initDefault.
	 */
	private String m_micID0 = null;
	private String m_micMuteState0 = "off";
	private String m_micType0 = "None";
	private String m_micVersion0 = "None";
	private String m_micState0 = "down";
	private String m_micErrorType0 = "None";
	private String m_micAssociation0 = "-1";
	private String m_micMode0 = null;
	private String m_micAutoRotation0 = null;

	/**
	 * Slot 1 fields, with the same defaults and update rules as slot 0.
	 */
	private String m_micID1 = null;
	private String m_micMuteState1 = "off";
	private String m_micType1 = "None";
	private String m_micVersion1 = "None";
	private String m_micState1 = "down";
	private String m_micErrorType1 = "None";
	private String m_micAssociation1 = "-1";
	private String m_micMode1 = null;
	private String m_micAutoRotation1 = null;

	/**
	 * Slot 2 fields, with the same defaults and update rules as slot 0.
	 */
	private String m_micID2 = null;
	private String m_micMuteState2 = "off";
	private String m_micType2 = "None";
	private String m_micVersion2 = "None";
	private String m_micState2 = "down";
	private String m_micErrorType2 = "None";
	private String m_micAssociation2 = "-1";
	private String m_micMode2 = null;
	private String m_micAutoRotation2 = null;

	/**
	 * Slot 3 fields, with the same defaults and update rules as slot 0.
	 */
	private String m_micID3 = null;
	private String m_micMuteState3 = "off";
	private String m_micType3 = "None";
	private String m_micVersion3 = "None";
	private String m_micState3 = "down";
	private String m_micErrorType3 = "None";
	private String m_micAssociation3 = "-1";
	private String m_micMode3 = null;
	private String m_micAutoRotation3 = null;

	/**
	 * Slot 4 fields. No slot above 4 exists, so every switch on a mic index ignores higher
	 * numbers.
	 */
	private String m_micID4 = null;
	private String m_micMuteState4 = "off";
	private String m_micType4 = "None";
	private String m_micVersion4 = "None";
	private String m_micState4 = "down";
	private String m_micErrorType4 = "None";
	private String m_micAssociation4 = "-1";
	private String m_micMode4 = null;
	private String m_micAutoRotation4 = null;

	/**
	 * Construction has side effects. Through initDefault it queries the system and posts a
	 * MIC_UPDATE message before the object is returned.
	 */
	public MicrophoneStatsData()
	{
		m_statsType = MICROPHONE_TYPE;

		initDefault();
	}

	/**
	 * Loads the mode and auto-rotation variables for slots 0 to 4 from config, then runs the
	 * status queries. resetMicStatsData reads the same ten variable names again.
	 */
	public void initDefault()
	{
		m_micMode0 = m_configMgr.getConfigVar("micmode0");
		m_micMode1 = m_configMgr.getConfigVar("micmode1");
		m_micMode2 = m_configMgr.getConfigVar("micmode2");
		m_micMode3 = m_configMgr.getConfigVar("micmode3");
		m_micMode4 = m_configMgr.getConfigVar("micmode4");
		m_micAutoRotation0 = m_configMgr.getConfigVar("enablestereoautorotation0");
		m_micAutoRotation1 = m_configMgr.getConfigVar("enablestereoautorotation1");
		m_micAutoRotation2 = m_configMgr.getConfigVar("enablestereoautorotation2");
		m_micAutoRotation3 = m_configMgr.getConfigVar("enablestereoautorotation3");
		m_micAutoRotation4 = m_configMgr.getConfigVar("enablestereoautorotation4");

		initMicStatus();
	}
	
	@Override
	public String getStatus()
	{
		// The count is returned as a decimal string, for example "3", or "-1" while a mic config
		// conflict is active.
		return Integer.toString(m_totalMics);
	}

	/**
	 * Returns a new eight-element array: a "micstatsdata" tag followed by the slot's ID, mute
	 * state, type, version, state, error type and association. Mode and auto-rotation are not
	 * included. For example, getMicStatsData(2) gives {"micstatsdata", m_micID2, …,
	 * m_micAssociation2}. An index outside 0 to 4 leaves elements 1 to 7 null.
	 */
	public String[] getMicStatsData(int tempMicID)
	{
		String[] micStatsData = new String[8];

		micStatsData[0] = "micstatsdata";

		switch (tempMicID)
		{
			case 0:
				micStatsData[1] = m_micID0;
				micStatsData[2] = m_micMuteState0;
				micStatsData[3] = m_micType0;
				micStatsData[4] = m_micVersion0;
				micStatsData[5] = m_micState0;
				micStatsData[6] = m_micErrorType0;
				micStatsData[7] = m_micAssociation0;

				break;

			case 1:
				micStatsData[1] = m_micID1;
				micStatsData[2] = m_micMuteState1;
				micStatsData[3] = m_micType1;
				micStatsData[4] = m_micVersion1;
				micStatsData[5] = m_micState1;
				micStatsData[6] = m_micErrorType1;
				micStatsData[7] = m_micAssociation1;

				break;

			case 2:
				micStatsData[1] = m_micID2;
				micStatsData[2] = m_micMuteState2;
				micStatsData[3] = m_micType2;
				micStatsData[4] = m_micVersion2;
				micStatsData[5] = m_micState2;
				micStatsData[6] = m_micErrorType2;
				micStatsData[7] = m_micAssociation2;

				break;

			case 3:
				micStatsData[1] = m_micID3;
				micStatsData[2] = m_micMuteState3;
				micStatsData[3] = m_micType3;
				micStatsData[4] = m_micVersion3;
				micStatsData[5] = m_micState3;
				micStatsData[6] = m_micErrorType3;
				micStatsData[7] = m_micAssociation3;

				break;

			case 4:
				micStatsData[1] = m_micID4;
				micStatsData[2] = m_micMuteState4;
				micStatsData[3] = m_micType4;
				micStatsData[4] = m_micVersion4;
				micStatsData[5] = m_micState4;
				micStatsData[6] = m_micErrorType4;
				micStatsData[7] = m_micAssociation4;

				break;
		}

		return micStatsData;
	}
	
	/**
	 * Queries the loudspeaker first so that SystemSetting volume values exist before the
	 * MIC_UPDATE message is posted.
	 */
	private void initMicStatus()
	{
		queryLoudspeakerStatus();

		int sysType = SystemType.getType();

		// Headset presence is read from config only on these two system types. On other types it
		// stays as SystemSetting holds it.
		if ((sysType == SystemType.HDX4000HD) || (sysType == SystemType.HDX4000))
			queryHeadsetStatus();

		// Post a Stats Update Notification message
		String data = "MIC_UPDATE";
		// Uses the same factory arguments (2, 9, "MIC_UPDATE") as the "state" notification path.
		Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
		MessageRegistrar.getInstance().post(messageNew);
	}

	/**
	 * Sends "loudspeaker info" and repackages tokens 2 to 5 (type, min, max, current) as a
	 * four-parameter message. The factory is given 87, the number processNotification routes to
	 * processVolumeChange, so start-up and later notifications update volume through one path.
	 */
	private void queryLoudspeakerStatus()
	{
		String loudspeakerQuery = "loudspeaker info";
		String[] loudspeakerResults = sendToSystem(loudspeakerQuery);

		// A null or short reply returns at once and leaves all volume settings in SystemSetting
		// unchanged.
		if (loudspeakerResults == null || loudspeakerResults.length < 6)
			return;

		// 0 : expected command to be "loudspeaker"
		// 1 : expected subcommand to be "info"
		// 2 : loudspeaker ID and type
		// 3 : the Minimum volume level
		// 4 : the Maximum volume level
		// 5 : the Current volume level

		String tempSpeakerchangeType = loudspeakerResults[2];
		String tempMinVolume = loudspeakerResults[3];
		String tempMaxVolume = loudspeakerResults[4];
		String tempCurrentVolumeRaw = loudspeakerResults[5];

		// Any null or empty token aborts here. processVolumeChange repeats the same check on the
		// message parameters.
		if ((tempSpeakerchangeType == null) || (tempSpeakerchangeType.length() == 0) ||
			(tempMinVolume == null) || (tempMinVolume.length() == 0) ||
			(tempMaxVolume == null) || (tempMaxVolume.length() == 0) ||
			(tempCurrentVolumeRaw == null) || (tempCurrentVolumeRaw.length() == 0))
		{
			return;
		}

		// Construct the message data to be processed
		String[] strData = new String[4];
		Message msg = null;

		strData[0] = tempSpeakerchangeType;
		strData[1] = tempMinVolume;
		strData[2] = tempMaxVolume;
		strData[3] = tempCurrentVolumeRaw;

		msg = MessageFactory.getInstance().getMessage(3, 87, strData);

		processVolumeChange(msg);
	}

	/**
	 * Reads the mic count from token 3 of the "mic max" reply, then sends one "mic info i" query
	 * for each mic and copies the parsed fields into the matching slot. Example: if token 3 is
	 * "3", mic info 0, 1 and 2 are queried and slots 3 and 4 are left as they were.
	 */
	private void queryMicStatus()
	{
		// Query the max number of mics
		String micMaxQuery = "mic max";
		String[] micMaxResults = sendToSystem(micMaxQuery);

		if (micMaxResults == null || micMaxResults.length < 4)
			return;

		// 3 : number of mics

		try
		{
			// A non-numeric count falls back to 0, so the loop below sends no queries.
			m_totalMics = Integer.parseInt(micMaxResults[3]);
		}
		catch (NumberFormatException e)
		{
			m_totalMics = 0;
		}

		// Query the status of the mics

		for (int i = 0; i < m_totalMics; i++)
		{
			// Builds the query as "mic info " plus the index, for example "mic info 2".
			String statusQuery = new StringBuffer().append("mic info ").append(i).toString();
			String[] parsedStatusResults = sendToSystem(statusQuery);

			// The reply array is passed to the helper as it is, whatever its length. Each slot
			// keeps its previous association whenever the helper reports null.
			MicInfoDataHelper tempMicData = new MicInfoDataHelper(parsedStatusResults);

			if (tempMicData != null)
			{
				switch (i)
				{
					case 0:
						m_micID0 = tempMicData.m_micID;
						m_micMuteState0 = tempMicData.m_micMuteState;
						m_micType0 = tempMicData.m_micType;
						m_micVersion0 = tempMicData.m_micVersion;
						m_micState0 = tempMicData.m_micState;
						m_micErrorType0 = tempMicData.m_micErrorType;

						// Keep the previous association if none was reported

						if (tempMicData.m_micAssociation != null)
							m_micAssociation0 = tempMicData.m_micAssociation;

						break;

					case 1:
						m_micID1 = tempMicData.m_micID;
						m_micMuteState1 = tempMicData.m_micMuteState;
						m_micType1 = tempMicData.m_micType;
						m_micVersion1 = tempMicData.m_micVersion;
						m_micState1 = tempMicData.m_micState;
						m_micErrorType1 = tempMicData.m_micErrorType;

						// Keep the previous association if none was reported

						if (tempMicData.m_micAssociation != null)
							m_micAssociation1 = tempMicData.m_micAssociation;

						break;

					case 2:
						m_micID2 = tempMicData.m_micID;
						m_micMuteState2 = tempMicData.m_micMuteState;
						m_micType2 = tempMicData.m_micType;
						m_micVersion2 = tempMicData.m_micVersion;
						m_micState2 = tempMicData.m_micState;
						m_micErrorType2 = tempMicData.m_micErrorType;

						// Keep the previous association if none was reported

						if (tempMicData.m_micAssociation != null)
							m_micAssociation2 = tempMicData.m_micAssociation;

						break;

					case 3:
						m_micID3 = tempMicData.m_micID;
						m_micMuteState3 = tempMicData.m_micMuteState;
						m_micType3 = tempMicData.m_micType;
						m_micVersion3 = tempMicData.m_micVersion;
						m_micState3 = tempMicData.m_micState;
						m_micErrorType3 = tempMicData.m_micErrorType;

						// Keep the previous association if none was reported

						if (tempMicData.m_micAssociation != null)
							m_micAssociation3 = tempMicData.m_micAssociation;

						break;

					case 4:
						m_micID4 = tempMicData.m_micID;
						m_micMuteState4 = tempMicData.m_micMuteState;
						m_micType4 = tempMicData.m_micType;
						m_micVersion4 = tempMicData.m_micVersion;
						m_micState4 = tempMicData.m_micState;
						m_micErrorType4 = tempMicData.m_micErrorType;

						// Keep the previous association if none was reported

						if (tempMicData.m_micAssociation != null)
							m_micAssociation4 = tempMicData.m_micAssociation;

						break;
				}
			}
		}
	}

	/**
	 * Only the exact values "in" and "out" change headset presence. Any other non-empty value
	 * leaves SystemSetting untouched.
	 */
	private void queryHeadsetStatus()
	{
		String tempHeadsetState = m_configMgr.getConfigVar("reaganhs");

		// If there is no value set for this configVar, do not continue
		if ((tempHeadsetState == null) || (tempHeadsetState.length() == 0))
			return;

		if (tempHeadsetState.equals("in"))
			SystemSetting.setHeadsetPresent(true);

		else if (tempHeadsetState.equals("out"))
			SystemSetting.setHeadsetPresent(false);
	}

	/**
	 * Runs two switches one after the other. Identifier 13 is handled in the first and falls to
	 * default in the second. The parameter-count checks in the second switch return early, which
	 * also skips refreshSystemStatusUpdater.
	 */
	protected void processNotification(Message message)
	{
		if (message == null)
			return;

		int tempMsgIdentifier = message.getIdentifier();
		int tempMsgParamCount = message.parameterCount();

		switch (tempMsgIdentifier)
		{
            case 13:
				processMicError(message);

				break;

			default:
				break;
		}

		switch (tempMsgIdentifier)
		{
			case 31:
			{
				// A message with fewer than two parameters returns without updating or refreshing
				// anything.
				if (tempMsgParamCount < 2) // need to have at least 2 params
					return;

				String messageType = message.parameterAt(0);

				// Slot data is cleared only when the count moves to 0 from a different value. For
				// example, 3 then "0" resets the slots, and -1 (conflict) then "0" also resets
				// them. 0 then "0" leaves them alone. Any other new count keeps the slot data.
				if (messageType.equalsIgnoreCase("max"))
				{
					int previousMicCount = m_totalMics;
					String tempMicCount = message.parameterAt(1);
					
					// An empty or null count parameter leaves m_totalMics as it was, so no reset
					// follows.
					if (tempMicCount != null && tempMicCount.length() > 0)
						m_totalMics = rallavex.util.Math.atoi(tempMicCount);

					if (m_totalMics == 0 && m_totalMics != previousMicCount)
						resetMicStatsData();
				}
				else if (messageType.equalsIgnoreCase("state"))
				{
					// The full parameter list, including the leading "state" token, is handed to
					// the helper to parse.
					String[] micStateArray = message.getParameters();

					MicStateDataHelper tempMicData = new MicStateDataHelper(micStateArray);

					if (tempMicData == null)
						return;

					// Mic ID is defined as 0-4
					String tempMicID = tempMicData.m_micID;
					// The ID must parse as an integer from 0 to 4 to select a slot. A non-numeric
					// ID becomes -1, which matches no case.
					int tempMicIDInt = -1;

					try
					{
						tempMicIDInt = Integer.parseInt(tempMicID);
					}
					catch (NumberFormatException e)
					{
						tempMicIDInt = -1;
					}

					// An ID outside 0 to 4 changes no slot, but the MIC_UPDATE message below is
					// still posted.
					switch (tempMicIDInt)
					{
						case 0:
							m_micID0 = tempMicData.m_micID;
							m_micMuteState0 = tempMicData.m_micMuteState;
							m_micType0 = tempMicData.m_micType;
							m_micVersion0 = tempMicData.m_micVersion;
							m_micState0 = tempMicData.m_micState;
							m_micErrorType0 = tempMicData.m_micErrorType;

							// Keep the previous association if none was reported

							if (tempMicData.m_micAssociation != null)
								m_micAssociation0 = tempMicData.m_micAssociation;

							break;

						case 1:
							m_micID1 = tempMicData.m_micID;
							m_micMuteState1 = tempMicData.m_micMuteState;
							m_micType1 = tempMicData.m_micType;
							m_micVersion1 = tempMicData.m_micVersion;
							m_micState1 = tempMicData.m_micState;
							m_micErrorType1 = tempMicData.m_micErrorType;

							// Keep the previous association if none was reported

							if (tempMicData.m_micAssociation != null)
								m_micAssociation1 = tempMicData.m_micAssociation;

							break;

						case 2:
							m_micID2 = tempMicData.m_micID;
							m_micMuteState2 = tempMicData.m_micMuteState;
							m_micType2 = tempMicData.m_micType;
							m_micVersion2 = tempMicData.m_micVersion;
							m_micState2 = tempMicData.m_micState;
							m_micErrorType2 = tempMicData.m_micErrorType;

							// Keep the previous association if none was reported

							if (tempMicData.m_micAssociation != null)
								m_micAssociation2 = tempMicData.m_micAssociation;

							break;

						case 3:
							m_micID3 = tempMicData.m_micID;
							m_micMuteState3 = tempMicData.m_micMuteState;
							m_micType3 = tempMicData.m_micType;
							m_micVersion3 = tempMicData.m_micVersion;
							m_micState3 = tempMicData.m_micState;
							m_micErrorType3 = tempMicData.m_micErrorType;

							// Keep the previous association if none was reported

							if (tempMicData.m_micAssociation != null)
								m_micAssociation3 = tempMicData.m_micAssociation;

							break;

						case 4:
							m_micID4 = tempMicData.m_micID;
							m_micMuteState4 = tempMicData.m_micMuteState;
							m_micType4 = tempMicData.m_micType;
							m_micVersion4 = tempMicData.m_micVersion;
							m_micState4 = tempMicData.m_micState;
							m_micErrorType4 = tempMicData.m_micErrorType;

							// Keep the previous association if none was reported

							if (tempMicData.m_micAssociation != null)
								m_micAssociation4 = tempMicData.m_micAssociation;

							break;
					}

					// Post a Stats Update Notification message
					String data = "MIC_UPDATE";
					// Posted after every "state" message, whether or not a slot was updated.
					Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
					MessageRegistrar.getInstance().post(messageNew);
				} // state

				// Also runs when the first parameter is neither "max" nor "state".
				refreshSystemStatusUpdater();

				break;
			}

			case 87:
			{
				// Fewer than four parameters returns before processVolumeChange, which reads
				// parameters 0 to 3.
				if (tempMsgParamCount < 4) // needs to have at least 4 params
					return;

				processVolumeChange(message);

				refreshSystemStatusUpdater();

				break;
			}

			default:
				break;
		}
	}

	/**
	 * This method is called whenever an mic device error notification is received and
	 * specific functionality is required based upon the error type received
	 *
	 * @param deviceErrorMessage contains all of the data associated with the mic error state
	 */
	public void processMicError(Message deviceErrorMessage)
	{
		// Acts only when parameter 2 is "error" and parameter 3 is "clink". The error type in
		// parameter 4 and the sub-type in parameter 5 are read only when the message has that many
		// parameters. Example: with a count of 4, "config_error" saves 4 and sets -1. A second
		// "config_error" keeps the saved 4. "config_error_cleared" then restores 4. If no conflict
		// came first, the saved value is still its initial 0 and the count becomes 0.
		if (deviceErrorMessage == null)
			return;

		String strConnectState = deviceErrorMessage.parameterAt(2);
		String strConnectType = deviceErrorMessage.parameterAt(3);

		if ((strConnectState != null) && (strConnectState.equals("error")) && (strConnectType.equals("clink")))
		{
			// The parameter-count test keeps parameterAt from being asked for an index the message
			// does not have.
			String strErrorType = deviceErrorMessage.parameterCount() > 4 ? deviceErrorMessage.parameterAt(4) : null;

			if ((strErrorType == null) || (strErrorType.length() == 0))
				return;

			if (strErrorType.equals("config_error"))
			{
				String strErrorSubType = deviceErrorMessage.parameterCount() > 5 ? deviceErrorMessage.parameterAt(5) : null;

				if ((strErrorSubType == null) || (strErrorSubType.length() == 0))
					return;

				// Flag the microphone conflict and mark the mic count as invalid

                if (m_totalMics != -1)
                    m_previousTotalMics = m_totalMics;
                m_totalMics = -1;

				// The conflict flag is set for every non-empty sub-type. Only the four count
				// sub-types below also show the popup.
				SystemSetting.setMicConflictError(true);

				if (strErrorSubType.equalsIgnoreCase("total device count") ||
				    strErrorSubType.equalsIgnoreCase("onyx count") ||
				    strErrorSubType.equalsIgnoreCase("serendipity count") ||
				    strErrorSubType.equalsIgnoreCase("mica count"))
				{
					// Tell the user that the current microphone count is invalid

					String popupMsgString = LanguageBuilder.translateTag("CURMICCOUNTINVALID");
					String[] data = {"showpopup", popupMsgString};
					// Sends a "showpopup" request that carries the translated text for the
					// CURMICCOUNTINVALID tag.
					Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
					MessageRegistrar.getInstance().post(msg);
				}
            }
			else if (strErrorType.equals("config_error_cleared"))
            {
                // Restore the mic count from before the conflict
                m_totalMics = m_previousTotalMics;
		        // The clear path does not look at a sub-type; any "config_error_cleared" restores
		        // the count and clears the flag.
		        SystemSetting.setMicConflictError(false);
            }
        }
    }

	/**
	 * Expects a non-null message with parameters 0 to 3 laid out as noted. Type "remote" updates
	 * the remote settings and the "speakervolume1" variable; any other type updates the local
	 * settings and "speakervolume". The min and max are stored first, and the raw value is then
	 * checked against them as SystemSetting returns them. Example: min "0", max "10", current "7"
	 * passes; current "12" skips every step after the min and max are stored.
	 */
	public void processVolumeChange(Message aMessage)
	{
		// 0 : the speaker type
		// 1 : the minimum volume
		// 2 : the maximun volume
		// 3 : the current volume

		String tempSpeakerchangeType = aMessage.parameterAt(0);
		String tempMinVolume = aMessage.parameterAt(1);
		String tempMaxVolume = aMessage.parameterAt(2);
		String tempCurrentVolumeRaw = aMessage.parameterAt(3);
		// Stays -1 unless the range check passes.
		int tempCurrentVolumeDisplay = -1;

		if ((tempSpeakerchangeType == null) || (tempSpeakerchangeType.length() == 0) ||
			(tempMinVolume == null) || (tempMinVolume.length() == 0) ||
			(tempMaxVolume == null) || (tempMaxVolume.length() == 0) ||
			(tempCurrentVolumeRaw == null) || (tempCurrentVolumeRaw.length() == 0))
		{
			return;
		}

		// The raw string is converted once. Out-of-range results fail the range check below,
		// leaving the raw and display values unchanged.
		int currentVolumeRawInt = rallavex.util.Math.atoi(tempCurrentVolumeRaw);

		// If it's a remote loudspeaker (volume change)
		if (tempSpeakerchangeType.equals("remote"))
		{
			SystemSetting.setActiveLoudspeakerLocal(false);

			SystemSetting.setMinVolumeRemote(tempMinVolume);
			SystemSetting.setMaxVolumeRemote(tempMaxVolume);

			if ((currentVolumeRawInt >= SystemSetting.getMinVolumeRemote()) && (currentVolumeRawInt <= SystemSetting.getMaxVolumeRemote()))
			{
				// The raw setting is written only when its integer value differs from the stored
				// one.
				if (currentVolumeRawInt != SystemSetting.getCurrentVolumeRemoteRaw())
					SystemSetting.setCurrentVolumeRemoteRaw(tempCurrentVolumeRaw);

				// While a volume update is in progress the stored display value is reused, so the
				// comparison below finds no change and no config variable is written.
				if (!SystemSetting.isVolumeUpdateInProgress())
				{
					tempCurrentVolumeDisplay = StatsHelper.calcNormalizedDisplayVolume(currentVolumeRawInt);

					SystemSetting.setVolumeUpdateInProgress(false);
				}
				else
					tempCurrentVolumeDisplay = SystemSetting.getCurrentVolumeRemoteDisplay();

				// Store the new display volume if it changed
				if (tempCurrentVolumeDisplay != SystemSetting.getCurrentVolumeRemoteDisplay())
				{
					// Set the speaker change in progress
					SystemSetting.setSpeakerChangeInProgress(true);

					// The speaker-change flag is set on every display change, but the timer is
					// subscribed only if none is pending. The flag then stays set until the first
					// matching update call.
					if (m_resetSpeakerchangeTimerID == -1)
						m_resetSpeakerchangeTimerID = ThreadTimer.getInstance().subscribe(this, RESET_SPEAKERCHANGE_TIMEOUT, true);

					// Writes the display value as a decimal string. processConfigUpdate routes
					// this variable name to processVolumeConfigUpdate.
					m_configMgr.setConfigVar("speakervolume1", Integer.toString(tempCurrentVolumeDisplay), true);
				}
			}
		}

		// If it's a local loudspeaker (volume change)
		else
		{
			// Every speaker type other than "remote", including unknown ones, is handled as local.
			SystemSetting.setActiveLoudspeakerLocal(true);

			SystemSetting.setMinVolumeLocal(tempMinVolume);
			SystemSetting.setMaxVolumeLocal(tempMaxVolume);

			if ((currentVolumeRawInt >= SystemSetting.getMinVolumeLocal()) && (currentVolumeRawInt <= SystemSetting.getMaxVolumeLocal()))
			{
				if (currentVolumeRawInt != SystemSetting.getCurrentVolumeLocalRaw())
					SystemSetting.setCurrentVolumeLocalRaw(tempCurrentVolumeRaw);

				if (!SystemSetting.isVolumeUpdateInProgress())
				{
					// Same display calculation as the remote branch, compared against the local
					// display value instead.
					tempCurrentVolumeDisplay = StatsHelper.calcNormalizedDisplayVolume(currentVolumeRawInt);

					SystemSetting.setVolumeUpdateInProgress(false);
				}
				else
					tempCurrentVolumeDisplay = SystemSetting.getCurrentVolumeLocalDisplay();

				// Store the new display volume if it changed
				if (tempCurrentVolumeDisplay != SystemSetting.getCurrentVolumeLocalDisplay())
				{
					// Set the speaker change in progress
					SystemSetting.setSpeakerChangeInProgress(true);

					if (m_resetSpeakerchangeTimerID == -1)
						m_resetSpeakerchangeTimerID = ThreadTimer.getInstance().subscribe(this, RESET_SPEAKERCHANGE_TIMEOUT, true);

					// Local volume goes to "speakervolume", which processConfigUpdate also routes
					// to processVolumeConfigUpdate.
					m_configMgr.setConfigVar("speakervolume", Integer.toString(tempCurrentVolumeDisplay), true);
				}
			}
		}
	}

	public void processVolumeConfigUpdate(String configVarName, String newConfigVal)
	{
		// A new StatsHelper is created for each call, so no helper state carries over between
		// updates.
		StatsHelper helper = new StatsHelper();
		helper.processVolumeConfigUpdate(configVarName, newConfigVal);
	}

	public void processHeadsetConfigUpdate(String configVarName, String newConfigVal)
	{
		// A null or empty name or value is ignored. Only "reaganhs" is acted on, with the same
		// "in"/"out" rule as queryHeadsetStatus.
		if ((configVarName == null) || (configVarName.length() == 0) ||
			(newConfigVal == null) || (newConfigVal.length() == 0))
		{
			return;
		}

		if (configVarName.equals("reaganhs"))
		{
			String tempHeadsetState = newConfigVal;

            if (tempHeadsetState.equals("in"))
				SystemSetting.setHeadsetPresent(true);

			else if (tempHeadsetState.equals("out"))
				SystemSetting.setHeadsetPresent(false);
		}
	}

	/**
	 * Names are matched without regard to case. Mode and auto-rotation values are stored exactly
	 * as given. refreshSystemStatusUpdater runs for every name, including names that match
	 * nothing.
	 */
	protected void processConfigUpdate(String configVarName, String newConfigVal)
	{
		if (configVarName.equalsIgnoreCase("speakervolume"))
			processVolumeConfigUpdate(configVarName, newConfigVal);

		else if (configVarName.equalsIgnoreCase("speakervolume1"))
			processVolumeConfigUpdate(configVarName, newConfigVal);

		else if (configVarName.equalsIgnoreCase("reaganhs"))
			processHeadsetConfigUpdate(configVarName, newConfigVal);

		// Mic mode for mic 0
		else if (configVarName.equalsIgnoreCase("micmode0"))
			m_micMode0 = newConfigVal;

		// Mic mode for mic 1
		else if (configVarName.equalsIgnoreCase("micmode1"))
			m_micMode1 = newConfigVal;

		// Mic mode for mic 2
		else if (configVarName.equalsIgnoreCase("micmode2"))
			m_micMode2 = newConfigVal;

		// Mic mode for mic 3
		else if (configVarName.equalsIgnoreCase("micmode3"))
			m_micMode3 = newConfigVal;

		// Mic mode for mic 4
		else if (configVarName.equalsIgnoreCase("micmode4"))
			m_micMode4 = newConfigVal;

		// Mic auto rotation for mic 0
		else if (configVarName.equalsIgnoreCase("enablestereoautorotation0"))
			m_micAutoRotation0 = newConfigVal;

		// Mic auto rotation for mic 1
		else if (configVarName.equalsIgnoreCase("enablestereoautorotation1"))
			m_micAutoRotation1 = newConfigVal;

		// Mic auto rotation for mic 2
		else if (configVarName.equalsIgnoreCase("enablestereoautorotation2"))
			m_micAutoRotation2 = newConfigVal;

		// Mic auto rotation for mic 3
		else if (configVarName.equalsIgnoreCase("enablestereoautorotation3"))
			m_micAutoRotation3 = newConfigVal;

		// Mic auto rotation for mic 4
		else if (configVarName.equalsIgnoreCase("enablestereoautorotation4"))
			m_micAutoRotation4 = newConfigVal;

		refreshSystemStatusUpdater();
	}

	/**
	 * Restores every slot to the field defaults and reloads mode and auto-rotation from config.
	 * m_totalMics and m_previousTotalMics are not touched.
	 */
	public void resetMicStatsData()
	{
		m_micID0 = null;
		m_micMuteState0 = "off";
		m_micType0 = "None";
		m_micVersion0 = "None";
		m_micState0 = "down";
		m_micErrorType0 = "None";
		m_micAssociation0 = "-1";
		m_micMode0 = m_configMgr.getConfigVar("micmode0");
		m_micAutoRotation0 = m_configMgr.getConfigVar("enablestereoautorotation0");

		m_micID1 = null;
		m_micMuteState1 = "off";
		m_micType1 = "None";
		m_micVersion1 = "None";
		m_micState1 = "down";
		m_micErrorType1 = "None";
		m_micAssociation1 = "-1";
		m_micMode1 = m_configMgr.getConfigVar("micmode1");
		m_micAutoRotation1 = m_configMgr.getConfigVar("enablestereoautorotation1");

		m_micID2 = null;
		m_micMuteState2 = "off";
		m_micType2 = "None";
		m_micVersion2 = "None";
		m_micState2 = "down";
		m_micErrorType2 = "None";
		m_micAssociation2 = "-1";
		m_micMode2 = m_configMgr.getConfigVar("micmode2");
		m_micAutoRotation2 = m_configMgr.getConfigVar("enablestereoautorotation2");

		m_micID3 = null;
		m_micMuteState3 = "off";
		m_micType3 = "None";
		m_micVersion3 = "None";
		m_micState3 = "down";
		m_micErrorType3 = "None";
		m_micAssociation3 = "-1";
		m_micMode3 = m_configMgr.getConfigVar("micmode3");
		m_micAutoRotation3 = m_configMgr.getConfigVar("enablestereoautorotation3");

		m_micID4 = null;
		m_micMuteState4 = "off";
		m_micType4 = "None";
		m_micVersion4 = "None";
		m_micState4 = "down";
		m_micErrorType4 = "None";
		m_micAssociation4 = "-1";
		m_micMode4 = m_configMgr.getConfigVar("micmode4");
		m_micAutoRotation4 = m_configMgr.getConfigVar("enablestereoautorotation4");
	}

	/**
	 * Timer callback. It acts only for the reset timer's ID while the speaker-change flag is set.
	 * It then unsubscribes and sets the ID back to -1 so the next volume change can subscribe
	 * again. If the flag was already false, the subscription and the ID are left as they are. It
	 * returns true in every case.
	 */
	public boolean update(int nTimerID)
	{
		if ((nTimerID == m_resetSpeakerchangeTimerID) && (SystemSetting.isSpeakerChangeInProgress()))
		{
			// Clear the speaker change flag
			SystemSetting.setSpeakerChangeInProgress(false);

			// Unsubscribe from the timer
			ThreadTimer.getInstance().unsubscribe(this, m_resetSpeakerchangeTimerID);
			m_resetSpeakerchangeTimerID = -1;
		}

		return true;
	}

	/**
	 * Traces every cached field. The fields that can be null (ID, mode and auto-rotation) go
	 * through BigBadMama.nullCheck with "---". The rest start non-null and are concatenated
	 * directly.
	 */
	public void dumpStats()
	{
		Trace.traceDebug("#### MicrophoneStatsData.dumpStats() ####");
		Trace.traceDebug("#### m_totalMics = " + m_totalMics);
		Trace.traceDebug("#### m_micID0 = " + BigBadMama.nullCheck(m_micID0, "---"));
		Trace.traceDebug("#### m_micMuteState0 = " + m_micMuteState0);
		Trace.traceDebug("#### m_micType0 = " + m_micType0);
		Trace.traceDebug("#### m_micVersion0 = " + m_micVersion0);
		Trace.traceDebug("#### m_micState0 = " + m_micState0);
		Trace.traceDebug("#### m_micErrorType0 = " + m_micErrorType0);
		Trace.traceDebug("#### m_micAssociation0 = " + m_micAssociation0);
		Trace.traceDebug("#### m_micMode0 = " + BigBadMama.nullCheck(m_micMode0, "---"));
		Trace.traceDebug("#### m_micAutoRotation0 = " + BigBadMama.nullCheck(m_micAutoRotation0, "---"));

		Trace.traceDebug("#### m_micID1 = " + BigBadMama.nullCheck(m_micID1, "---"));
		Trace.traceDebug("#### m_micMuteState1 = " + m_micMuteState1);
		Trace.traceDebug("#### m_micType1 = " + m_micType1);
		Trace.traceDebug("#### m_micVersion1 = " + m_micVersion1);
		Trace.traceDebug("#### m_micState1 = " + m_micState1);
		Trace.traceDebug("#### m_micErrorType1 = " + m_micErrorType1);
		Trace.traceDebug("#### m_micAssociation1 = " + m_micAssociation1);
		Trace.traceDebug("#### m_micMode1 = " + BigBadMama.nullCheck(m_micMode1, "---"));
		Trace.traceDebug("#### m_micAutoRotation1 = " + BigBadMama.nullCheck(m_micAutoRotation1, "---"));

		Trace.traceDebug("#### m_micID2 = " + BigBadMama.nullCheck(m_micID2, "---"));
		Trace.traceDebug("#### m_micMuteState2 = " + m_micMuteState2);
		Trace.traceDebug("#### m_micType2 = " + m_micType2);
		Trace.traceDebug("#### m_micVersion2 = " + m_micVersion2);
		Trace.traceDebug("#### m_micState2 = " + m_micState2);
		Trace.traceDebug("#### m_micErrorType2 = " + m_micErrorType2);
		Trace.traceDebug("#### m_micAssociation2 = " + m_micAssociation2);
		Trace.traceDebug("#### m_micMode2 = " + BigBadMama.nullCheck(m_micMode2, "---"));
		Trace.traceDebug("#### m_micAutoRotation2 = " + BigBadMama.nullCheck(m_micAutoRotation2, "---"));

		Trace.traceDebug("#### m_micID3 = " + BigBadMama.nullCheck(m_micID3, "---"));
		Trace.traceDebug("#### m_micMuteState3 = " + m_micMuteState3);
		Trace.traceDebug("#### m_micType3 = " + m_micType3);
		Trace.traceDebug("#### m_micVersion3 = " + m_micVersion3);
		Trace.traceDebug("#### m_micState3 = " + m_micState3);
		Trace.traceDebug("#### m_micErrorType3 = " + m_micErrorType3);
		Trace.traceDebug("#### m_micAssociation3 = " + m_micAssociation3);
		Trace.traceDebug("#### m_micMode3 = " + BigBadMama.nullCheck(m_micMode3, "---"));
		Trace.traceDebug("#### m_micAutoRotation3 = " + BigBadMama.nullCheck(m_micAutoRotation3, "---"));

		Trace.traceDebug("#### m_micID4 = " + BigBadMama.nullCheck(m_micID4, "---"));
		Trace.traceDebug("#### m_micMuteState4 = " + m_micMuteState4);
		Trace.traceDebug("#### m_micType4 = " + m_micType4);
		Trace.traceDebug("#### m_micVersion4 = " + m_micVersion4);
		Trace.traceDebug("#### m_micState4 = " + m_micState4);
		Trace.traceDebug("#### m_micErrorType4 = " + m_micErrorType4);
		Trace.traceDebug("#### m_micAssociation4 = " + m_micAssociation4);
		Trace.traceDebug("#### m_micMode4 = " + BigBadMama.nullCheck(m_micMode4, "---"));
		Trace.traceDebug("#### m_micAutoRotation4 = " + BigBadMama.nullCheck(m_micAutoRotation4, "---"));
	}
}
