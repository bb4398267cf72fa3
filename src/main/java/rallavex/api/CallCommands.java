package rallavex.api;

import rallavex.constants.ConnectionStatus;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Handles display call, callinfo all, callinfo callid and ismcu callid. Every reply goes to
 * objClient through writeResponse.
 */
final class CallCommands implements IAPICmdHandler
{
	static final String NOT_IN_A_CALL = "system is not in a call";
	static final String PENDING_CONF_ID = "-1";

	static final String CALL_STATUS_ALL = "callinfo all";
	static final String CALL_STATUS_ID = "callinfo callid";
	static final String DISPLAY_CALL = "display call";

	static final String IS_MCU_ID = "ismcu callid";


	// Format for the display call command header and data

	static final String SPACE2 = "  ";
	static final String SPACE4 = "    ";

	static final String CALL_ID = "Call ID";
	static final String STATUS = "Status";
	static final String SPEED = "Speed";
	static final String DIALED_NUM = "Dialed Num";
	static final String ESTR = "";

	// width of the Call ID column
	static final int CALLID_WIDTH = 7;

	// width of the Status column
	static final int STATUS_WIDTH = 22;

	// width of the Speed column
	static final int SPEED_WIDTH = 5;

	// width of the Dialed Num column
	static final int DIALNUM_WIDTH = 10;

	/**
	 * Called when the command is received
	 * @param objCommand The command parent object
	 * @param cmdInfo The command object
	 * @param objClient The object that sent the command
	 * @return True if the command was handled
	 */
	public boolean onCommand(CommandProcessor objCommand,
							 CommandInfo cmdInfo,
							 IAPIClient objClient)
	{
		boolean bResult = true;

		String sMainCmd = cmdInfo.getMainCommand();
		String sCommand = cmdInfo.getCommand();

		// Get at this interface one time.

		IConferenceStats confStats = (IConferenceStats) InterfaceStore.
									 getInstance().get("IConferenceStats");

		// No command here can be answered without conference stats, so this is reported as not
		// handled rather than answered.
		if (null == confStats) return false;

		// display call is matched exactly against getCommand. The other commands are matched with
		// equalsIgnoreCase.
		if (cmdInfo.getCommand().equals(DISPLAY_CALL))
		{
			writeDisplayCallHeader
				(cmdInfo, objClient);

			// The header and underline are always written. Rows follow only while amIConference()
			// is positive, so with no call the client gets just the two header lines.
			if (confStats.amIConference() > 0)
			{
				PVector vecConnections = getConnectionVector(confStats);

				for (int i = 0;
	 				 null != vecConnections && i < vecConnections.size();
					 i++)
				{
					IConnectionStats connStats = (IConnectionStats)
						vecConnections.elementAt(i);

					writeCallStatus(cmdInfo,
									objClient,
									connStats,
									confStats);
				}
			}
		}
		else if (sCommand.equalsIgnoreCase(CALL_STATUS_ALL))
		{
			// Outside a call this answers NOT_IN_A_CALL instead of an empty begin/end block.
			if (confStats.amIConference() <= 0)
			{
				objClient.writeResponse(cmdInfo, NOT_IN_A_CALL);
			}
			else
			{
				PVector vecConnections =
					getConnectionVector(confStats);

				// Rows are framed by "<main> begin" and "<main> end". With no connections only
				// these two lines are sent.
				objClient.writeResponse(cmdInfo,
						APIFormatter.format("{0} begin", sMainCmd));

				for (int i = 0;
	 				 null != vecConnections && i < vecConnections.size();
					 i++)
				{
					IConnectionStats connStats = (IConnectionStats)
						vecConnections.elementAt(i);

					String sResponse =
						getConnectionStats
							(confStats,
					 		 connStats,
					 		 sMainCmd);

					objClient.writeResponse(cmdInfo, sResponse);
				}

				objClient.writeResponse(cmdInfo,
						APIFormatter.format("{0} end", sMainCmd));
			}
		}
		else if (sCommand.equalsIgnoreCase(CALL_STATUS_ID))
		{
			// Handle each call seperately.

			String[] sConnID =  cmdInfo.getParamsArray();

			// One reply per requested ID. An unknown ID gives an error line and does not stop the
			// remaining IDs. With no IDs nothing is written.
			for (int i = 0; i < sConnID.length; i++)
			{
				IConnectionStats connStats =
					confStats.getConnectionStats(sConnID[i]);

				String sResponse;

				if (null == connStats)
				{
					sResponse = APIFormatter.format
						("error: call \"{0}\" does not exist",
						sConnID[i]);
				}
				else
				{
					sResponse = getConnectionStats
						(confStats,
						 connStats,
						 sMainCmd);
				}

				objClient.writeResponse(cmdInfo, sResponse);
			}
		}
		else if (sCommand.equalsIgnoreCase(IS_MCU_ID))
		{
			final String NO = "no";
			final String YES = "yes";

			String sConnID = cmdInfo.getParamString();
			IConnectionStats connStats = confStats.getConnectionStats(sConnID);

			String sResponse;

			if (null == connStats)
			{
				sResponse = APIFormatter.format
					("error: call \"{0}\" does not exist",
					sConnID);
			}
			else
			{
				// The reply echoes the command as received plus the ID, e.g. "ismcu callid 2 yes".
				String sCmd = new StringBuffer()
					.append(sCommand)
					.append(" ")
					.append(sConnID)
					.toString();

				String remote = confStats.getConnectionRemote(sConnID);

				// Only a remote reported as "mcu", in any case, answers yes. A null remote answers
				// no.
				if (null != remote && remote.equalsIgnoreCase("mcu"))
				{
					sResponse = APIFormatter.format
						("{0} {1}",
						sCmd,
						YES);
				}
				else
				{
					sResponse = APIFormatter.format
						("{0} {1}",
						sCmd,
						NO);
				}
			}

			objClient.writeResponse(cmdInfo, sResponse);
		}

		// Once conference stats exist this is true for every command, including one that matches
		// no branch.
		return bResult;
	}

	/**
	 * Builds one colon-separated line: prefix:id:name:number:speed:state:mute:direction:media.
	 * Returns null if either stats object is null.
	 */
	public static String getConnectionStats
		(IConferenceStats confStats,
		 IConnectionStats connStats,
		 String sPrefix)
	{
		final String STR_MUTED = "muted";
		final String STR_NOT_MUTED = "notmuted";

		final String VOICE_ONLY = "voiceonly";
		final String VIDEO = "videocall";

		final String INCOMING = "incoming";
		final String RINGING = "ringing";

		final String CALL_STATS_PATTERN = "{0}:{1}:{2}:{3}:{4}:{5}:{6}:{7}:{8}";

		String[] sParams = null;

		if (null != connStats && null != confStats)
		{
			String sID = connStats.getID();
			String sSpeed = connStats.getRate();
			String sNumber = connStats.getNumber();

			String sName = connStats.getDisplayName();

			// state
			String sConnectionState = ConnectionStatus.asText
				(confStats.getConnectionState(sID));

			// treat as ringing
			if (sConnectionState.equalsIgnoreCase(INCOMING))
			{
				sConnectionState = RINGING;
			}

			String sMuteStatus = (connStats.isMuted() ?
						STR_MUTED :
						STR_NOT_MUTED);

			String sDirection = connStats.getDirection();

			String sVoiceOnly = (connStats.isVoiceOnly() ?
						VOICE_ONLY :
						VIDEO);

			sParams = new String[]
			{
				sPrefix,
				sID,
				sName,
				sNumber,
				sSpeed,
				sConnectionState,
				sMuteStatus,
				sDirection,
				sVoiceOnly
			};

			// Escaping happens before the join, so the colons added by the pattern are left as
			// they are.
			sParams = APIEvent.escapeParams(sParams);

			String sResult = APIFormatter.format
				(CALL_STATS_PATTERN,
				 sParams);

			return sResult;
		}

		return null;
	}

	// we need to include calls that have not yet been created (i.e. they are
	// not in the connection manager.  The pending list will always be in
	// state connecting, but can go away (if connection fails) or change state
	// (if this is a conference call and one of the ip calls succeeds in
	// dialling).  So take the active entries of the pending list and insert
	// them at the front of the active connection list

	private final PVector getConnectionVector(IConferenceStats confStats)
	{
		PVector vecConnections = confStats.getConferenceStateData();

		PVector vecPendingConnections = confStats.getConferenceStateData
			(PENDING_CONF_ID);

		for (int i = 0;
	 		null != vecPendingConnections && i < vecPendingConnections.size();
			i++)
		{
			IConnectionStats connStats = (IConnectionStats)
				vecPendingConnections.elementAt(i);

			String sID = connStats.getID();

			if (ConnectionStatus.isActiveState
				(confStats.getConnectionState(sID)))
			{
				// Each active pending entry is inserted at index 0. Pending entries therefore come
				// before the established ones, in reverse of their pending order. The vector
				// returned by getConferenceStateData() is changed in place.
				vecConnections.insertElementAt(connStats, 0);
			}
		}

		return vecConnections;
	}

	/**
	 * Writes two lines: the column titles, then dash underlines whose widths come from the *_WIDTH
	 * constants.
	 */
	private void writeDisplayCallHeader
		(CommandInfo cmdInfo, IAPIClient objClient)
	{
		// Start with column headers and then the underline

		objClient.writeResponse(cmdInfo, new StringBuffer()
			.append(SPACE2)
			.append(CALL_ID)
			.append(SPACE4)
			.append(STATUS)
			.append(BigBadMama.centerInFieldOfChar
				("", ' ', 20))
			.append(SPEED)
			.append(SPACE2)
			.append(DIALED_NUM)
			.toString());

		objClient.writeResponse(cmdInfo, new StringBuffer()
			.append(SPACE2)
			.append(BigBadMama.centerInFieldOfChar(ESTR, '-', CALLID_WIDTH))
			.append(SPACE4)
			.append(BigBadMama.centerInFieldOfChar(ESTR, '-', STATUS_WIDTH))
			.append(SPACE4)
			// get the correct amount within space
			.append(BigBadMama.centerInFieldOfChar(ESTR, '-', SPEED_WIDTH))
			.append(SPACE2)
			.append(BigBadMama.centerInFieldOfChar(ESTR, '-', DIALNUM_WIDTH))
			.toString());
	}

	private void writeCallStatus
		(CommandInfo cmdInfo,
		 IAPIClient objClient,
		 IConnectionStats iConn,
		 IConferenceStats iConf)
	{
		// Set the length of the # field to the longest string.  Fill in the
		// rest of the string with blanks.
		final String LEGACY_PREFIX = "CM_CALLINFO_";

		String state = ConnectionStatus.asText(iConf.getConnectionState(iConn.getID()));

		// Only connecting and connected get their own state text. Connecting is split by
		// direction: exactly "incoming" gives RING_IN and anything else gives RING_OUT.
		if (state.equals("connecting"))
		{
			state = new StringBuffer()
				.append(LEGACY_PREFIX)
				.append((iConn.getDirection().equals("incoming"))? "RING_IN" : "RING_OUT")
				.toString();
		}
		else if (state.equals("connected"))
		{
			state = "CM_CALLINFO_CONNECTED";
		}
		else
		{
			// states other then connecting and connected mean we are currently
			// negotiating the call so lumping them in with "call started"
			// makes sense.
			state = "CM_CALLINFO_CALL_STARTED";
		}

			// The state is padded out to STATUS_WIDTH. For example, CM_CALLINFO_RING_OUT is 20
			// characters, leaving 2 for width 22, and CM_CALLINFO_CONNECTED is 21, leaving 1.
			objClient.writeResponse(cmdInfo, new StringBuffer()
			.append(SPACE2)
			.append(BigBadMama.centerInFieldOfChar(iConn.getID(), ' ', 7))
			.append(SPACE4)
			// this is all the legacy support we can muster
			.append(state)
			.append(BigBadMama.centerInFieldOfChar
				("", ' ', STATUS_WIDTH - state.length()))
			// get the correct amount within space
			.append(BigBadMama.centerInFieldOfChar(iConn.getRate(), ' ', DIALNUM_WIDTH))
			.append(' ')
			.append(iConn.getNumber())
			.toString());

	}
}
