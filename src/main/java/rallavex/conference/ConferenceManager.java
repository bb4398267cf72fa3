package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.snmp.SNMPAgent;
import rallavex.util.Math;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class will be in charge of managing system call conferences.
 */
public final class ConferenceManager implements IMessageListener {

	private static final boolean DEBUG_OUTPUT = false;
	private static final boolean NEW_STATS_ON = false;

	private static ConferenceManager ms_managerOne = null;

	static final String LOWER_CASE_ON = "on";

	protected PHashtable m_conference;
	protected PHashtable m_connection;
	protected PHashtable m_call;
	protected PHashtable m_commChannel;

	private Conference m_holdingConference;

	private boolean m_enableMessage = true;
	private boolean m_localMute = false;
	private boolean m_farMute = false;

	protected int m_nMaxNumberConferences = 1;
	protected int m_nMaxNumberConnections = 3;
	protected int m_nMaxNumberCalls = 8;
	protected int m_nMaxH320Speed = 512;
	protected int m_nMaxH323Speed = 768;
	protected int m_nMaxBandwidthConfernce = 2048;
	private boolean m_bInsufficientBandwidth = false;

	/***********************************************************************
	 	Constructor.
	 */
	private ConferenceManager() {
		
		MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();

		m_conference = new PHashtable(5);
		m_connection = new PHashtable(5);
		m_call = new PHashtable(30);
		m_commChannel = new PHashtable(30);

		// The holding conference must exist before init() runs, because reset() puts it back into
		// m_conference after clearing the tables.
		m_holdingConference = new Conference("-1");
		init();

		synchronized (msgRegistrar) {

			msgRegistrar.subscribe(6, 
								   31, 
								   this);
			msgRegistrar.subscribeConfigUpdate("maxtimeincall", 
								   this);
			msgRegistrar.subscribeConfigUpdate("autospids", 
								   this);
			msgRegistrar.subscribe(9, 
								   43, 
								   this);
			msgRegistrar.subscribe(5,
								   this);
			msgRegistrar.subscribe(3, 
								   88, 
								   this);
		}
		
		// System type 5 keeps its mute state at startup; every other type starts with near and far
		// unmuted.
		if (SystemType.getType () != 5) {
			muteNear(false);
			muteFar(false);
		}
	}

	/***********************************************************************
	 	getInstance.
	 */
	public static synchronized ConferenceManager getInstance () {

		// A single instance is created lazily under the class lock. The constructor subscribes it
		// to the registrar, so there is only ever one listener.
		if (ms_managerOne == null) {
			ms_managerOne = new ConferenceManager();
		}

		return ms_managerOne;
	}

	/***********************************************************************
	 	Clear out all data structures.
	 */
	protected void reset() {

		// Call the init method of all nested object stores:
		if (m_conference.size() > 0) {
			// Conferences and connections are re-initialised before the tables are cleared, so the
			// holding conference, which outlives the clear, starts empty. Calls and comm channels
			// are only dropped from their tables.
			for (Enumeration e = m_conference.elements(); e.hasMoreElements();) {
				Conference conf = (Conference) e.nextElement();
				if (conf != null)
					conf.init();
			}
		}
		if (m_connection.size() > 0) {
			for (Enumeration e = m_connection.elements(); e.hasMoreElements();) {
				Connection conn = (Connection) e.nextElement();
				if (conn != null)
					conn.init();
			}
		}

		// Clear out the tables themselves:
		m_conference.clear();
		m_connection.clear();
		m_call.clear();
		m_commChannel.clear();

		// Re-add a holding conference
		m_conference.put(m_holdingConference.getID(), m_holdingConference);
	}

	/***********************************************************************
	 	init.
	 */
	public void init() {

		reset();
	}

	/***********************************************************************
	 	Given an output tag, dump current status.
	 */
	private void dumpStatus(String tag) {

		Trace.traceDebug(this, "status " + tag);
		Trace.traceDebug(" m_conference = " + m_conference.size());
		Trace.traceDebug(" m_connection = " + m_connection.size());
		Trace.traceDebug(" m_call       = " + m_call.size());
		Trace.traceDebug(" m_commChannel= " + m_commChannel.size());
	}

	/***********************************************************************
	 	Once a message has been sent from the message registrar, update any
	 	relavent objects here.

	 	@param aMessage the message to update based on
	 */
	public synchronized void update(Message aMessage) {
		switch (aMessage.getCategory()) {
			case 5:
				boolean bRC = false;

				// While disabled, every category 5 message is dropped before dispatch, including
				// far mute changes. enable(false) runs when "autospids" is set true.
				if (!m_enableMessage) {
					return;
				}

				// An exception thrown by any handler is discarded, so a malformed message never
				// escapes update().
				try {
					switch (aMessage.getIdentifier()) {
						case 23:
							bRC = onConference(aMessage);
							break;
						case 24:
							bRC = onConnection(aMessage);
							break;
						case 25:
							bRC = onCall(aMessage);
							break;
						case 26:
							bRC = onCommChannel(aMessage);
							break;
						case 27:
						case 28:
						case 30:
						case 78:
							bRC = true;
							break;

						// Far mute state change
						case 95:
							// Any parameter other than "true" unmutes the far end.
							if (aMessage.parameterAt(0).equals("true")) {
								muteFar(true);
							} else {
								muteFar(false);
							}
							break;
					}//end switch
				}
				catch (Exception e) {
				}
				break;

			case 3:

				// If shutter status is received (camera), update
				if (aMessage.getIdentifier () == 88) {
					Trace.traceDebug (this, "update(" + aMessage + ")");

					// If for shutter command
					if (aMessage.parameterCount () > 5) {
						String shutter = aMessage.parameterAt (5);
						String standbyCommand = null;

						// If the shutter was opened, then start up the camera
						if (shutter.equalsIgnoreCase ("opened")) {
							SystemSetting.setReaganShutter (true);

							standbyCommand = "camera near setstandby off2 CAMERA1A";
							NativeAccess.sendMessage (standbyCommand);

							// Else send a camera standby on to place camera in torpor
						}
						else if (shutter.equalsIgnoreCase ("closed")) {
							SystemSetting.setReaganShutter (false);
							standbyCommand = "camera near setstandby on CAMERA1A";
							NativeAccess.sendMessage (standbyCommand);
						}

						// The camera LED changes only while a conference exists: "on " when the
						// shutter is open, otherwise "blink ". The trailing space is part of the
						// value passed.
						if (ConferenceStats.getInstance ().amIConference () > 0) {
							if (SystemSetting.getReaganShutter ()) {
								KeypadManager.getInstance ();
								KeypadManager.setReaganCameraLEDstate ("on ");
							}
							else {
								KeypadManager.getInstance ();
								KeypadManager.setReaganCameraLEDstate ("blink ");
							}
						}
					}
				}

				break;

			default:

				switch (aMessage.getIdentifier()) {
					case 19:
						if (aMessage.parameterCount() > 1) {
							String config = aMessage.parameterAt(0);
							String value = aMessage.parameterAt(1);

							// A new maximum call time takes effect by stopping and restarting the
							// timer of every connection in the active conference.
							if ("maxtimeincall".equals(config)) {
								updateConnectionMaxCallTime();
							} else {
								if ("autospids".equals(config)) {
									if (Math.atoiBoolean (value)) {
										enable(false);
									} else {
										enable(true);
									}
								}
							}
						}

						break;

					case 31:
						onAudioMic(aMessage);
						break;

					case 43:
						ButtonPressed button = (ButtonPressed)aMessage.getPayload();

						// A missing payload is ignored, and so are repeat events, so holding the
						// button down toggles mute only once.
						if (button == null) {
							return;
						}

						if (button.isRepeated()) {
							return;
						}

						int ibutton = button.getButtonFunction();
						switch (ibutton) {
							case 17:
								// Button 17 flips the cached near mute state, which onAudioMic
								// also updates from mic messages.
								m_localMute = !m_localMute;
								muteNear(m_localMute);
								break;

							case 24:
								// Unmute the far end if it is muted
								if ((ConferenceManager.getInstance()).getFarMute()) {
									muteFar(false);
								}
								break;
						}//end switch button
						break;
				}
				break;
		}//end switch
	}

	public boolean getFarMute() {
		return m_farMute;
	}

	/***********************************************************************
	 	enable.

	 	@param value boolean value to emable or disable
	 */
	private void enable(boolean value) {

		m_enableMessage = value;
	}

	/**
	 * Set the call timer for all active connections
	 */
	private void updateConnectionMaxCallTime() {

		ConferenceStats stats = ConferenceStats.getInstance();
		String confID = stats.getActiveConference();
		if (confID != null) {
			String[] connIds = stats.getAllConnectionIDs(confID);
			if (connIds != null && connIds.length > 0) {
				for (int index = 0; index < connIds.length; index++) {
					Connection conn = findConnection(connIds[index]);
					if (conn != null) {
						// The timer is stopped before it is started again, so each connection ends
						// with one timer under the new limit.
						conn.stopCallTimer();
						conn.startCallTimer();
					}
				}
			}
		}
	}

	/***********************************************************************
			private void onConference ()

	 	Handle any message associated with a conference context.

	 	@param aMessage the message to address
	 */
	private boolean onConference(Message aMessage) {

		Conference conf;
		Connection conn;
		String strAction = aMessage.parameterAt(0);
		// For "speaker" the conference ID is parameter 2, because parameter 1 holds the speaker
		// kind. Every other action carries it in parameter 1.
		String strConfID = strAction.equals("speaker")? aMessage.parameterAt(2) : aMessage.parameterAt(1);
		String strConnID = null;
		conn = null;
		conf = findConference(strConfID);

		if (strAction.equals("connAdded")) {				// Connection added

			strConnID = aMessage.parameterAt(2);
			conn = findConnection(strConnID);

			// An unknown conference is created and stored only when its ID is non-empty.
			if (conf == null && strConfID.length() > 0) {
				conf = new Conference(strConfID);
				m_conference.put(strConfID, conf);
			}

			if (conn == null) {
				conn = createConnection(strConnID);
			}

			if (conn != null && conf != null && aMessage.parameterCount() > 3) {

				conn.getProfile().setConnection(aMessage.parameterAt(3));

				// If the connection is incoming
				if (conn.m_profile.m_bIncoming
					&&
					(conn.getState() == 6
					||
					conn.getState() == 1))
				{

				 	// Also, if this represents a complete change of info
					if (conf.m_conferenceID == -1) {

						// Send incoming update
						conn.sendApiConnectionMessage(ConnectionStatus.asText(6), false);

						// Fire an incoming call alert
						CallHandler.getInstance().onIncoming(conn);
					}
				}

				else {
					String conferId = conn.m_strConferenceID;
					conn.m_strConferenceID = "";
					conn.m_strConferenceID = conferId;
				}

				conf.add(conn);

				// Call progress lines are refreshed only for conferences with an ID of zero or
				// more.
				if (conf.m_conferenceID >= 0)
				{
					ConferenceStats stats = ConferenceStats.getInstance();

					if (conn.getState () == 6) {
						String number = stats.getConnectionNumber (conn);
						String name = stats.getDisplayName (conn);
						if (name == null || name.length () == 0 || name.equals (number)) {
							name = LanguageBuilder.translateTag ("INVIDEOCALL");
						}
					}

					conn.updateCallProgressLines();
				}
			}
		} else if (conf != null && strAction.equals("connDeleted")) {				// Connection deleted on a conference

			if (aMessage.parameterCount() > 2) {

				strConnID = aMessage.parameterAt(2);
				conn = findConnection(strConnID);

				// When removing the connection, move it to the holding conference
				if (m_holdingConference.equals(conf) == false) {
					conf.delete(conn);
					m_holdingConference.add(conn);
				}

				// If the connection was found, then post a hangup
				if (null != conn) {
					IAPIEventSignal intf = (IAPIEventSignal)InterfaceStore.getInstance()
						.get ("IAPIEventSignal");
					if (null != intf) {
						intf.SignalEvent ("hangup", conn.getID ());
					}
				}
			}

		} else if (strAction.equals("speaker")) {									// Speaker located

			if (aMessage.parameterAt(1).equals("people")) {

				strConnID = aMessage.parameterAt(3);

				if (conf != null) {
					// A speaker connection ID of -1 means no current speaker, so the previous
					// speaker from parameter 4 is kept instead.
					if (Math.atoi(strConnID) != -1) {
						conf.setSpeakerID(strConnID);
					} else {

						// Get the previous connection ID
						String lastSpeakerConn = aMessage.parameterAt(4);

						// Set the speaker ID to that of the connection immediately previous
						conf.setSpeakerID(lastSpeakerConn);
					}
				}
			}

		} else if (strAction.equals("encrypt")) {

			if (conf != null) {
				conf.onEncrypt(aMessage);
			}

		} else {

			// Every remaining action needs a known conference; without one the message is reported
			// as unhandled.
			if (conf == null) {
				return false;
			}

			if (strAction.equals("termList")) {						// Term List

				// Number of parameters
				int paramCount = aMessage.parameterCount();

				// MCU instance
				String mcuInstance = aMessage.parameterAt(2);

				// Term Key items
				String key = null;
				String name = null;

				// Set the MCU instance
				conf.setMCUNumber(mcuInstance);

				// Loop through terminal items to add
				for (int index = 4; index < paramCount; index++) {

					// Terminal keys are prefixed with the MCU instance, so MCU "1" and item "3"
					// give the key "1.3". Items start at parameter 4, and only keys not yet in the
					// term list are joined.
					key = mcuInstance + "." + aMessage.parameterAt(index);

					// If this item currently doesn't exist, then add it
					if (conf.getHashTableTermList().get(key) == null) {
						conf.joinTerminal(key);
					}
				}

			} else if (strAction.equals("termListEnd")) {			// Term List End

				// Resynchronize term names
				conf.refreshTermNames();

			} else if (strAction.equals("termName")) {				// Term Name

				// Join the terminal
				conf.joinTerminal(aMessage.parameterAt(2), aMessage.parameterAt(3));

			} else if (strAction.equals("termJoin")) {				// Term Join

				// Join the terminal
				conf.joinTerminal(aMessage.parameterAt(2));

			} else if (strAction.equals("termDrop")) {				// Term Drop

				// Drop the terminal
				conf.dropTerminal(aMessage.parameterAt(2));

			} else if (strAction.equals("termNum")) {				// Term Number

				// Conference term number indicates the end of incoming included information
				conf.requestTerminalList();

			} else {

				conf.checkCommandResponse(strAction, aMessage);

			}
		}

		return true;
	}

	/**
	 * Create a Connection Object
	 */
	protected Connection createConnection(String id) {
		// An existing connection is reused and re-initialised. A new one is registered and placed
		// in the holding conference, so every connection belongs to some conference.
		Connection conn = findConnection(id);

		if (conn == null) {
			conn = new Connection(id);
			m_connection.put(id, conn);
			m_holdingConference.add(conn);
		} else {
			conn.init();
		}

		return conn;
	}

	public boolean isInsufficientBandwidth()
	{
		boolean bReturn = false;
		if( m_connection.size() > 0 )
		{
			Enumeration enumeration = m_connection.elements();
			// The scan stops at the first connection that reports insufficient bandwidth.
			for( ; enumeration.hasMoreElements() && !bReturn ; )
			{
				Connection conn = (Connection)enumeration.nextElement();
				if( conn == null )
				{
					continue;
				}
				bReturn =  conn.isInsufficientBandwidth();
			}
		}

		return bReturn;
	}

	public void handleInsufficientBandwidth() {

		// The flag is set by state 10 in onConnection. It is cleared only once the popup has been
		// shown, so if no popup frame exists the next call tries again.
		if (m_bInsufficientBandwidth == false) {
			return;
		}

		PopupFrame pFrame = PopupFrame.getInstance();
		if (null != pFrame)  {
			String szMsg = LanguageBuilder.translateTag ("VIDEO_INSUFFICIENT_BANDWIDTH");
			pFrame.showMessageBox (szMsg);
			m_bInsufficientBandwidth = false;
		}
	}

	/**
	 * Handle any message associated with a connection context.
	 *
	 * @param aMessage the call message header with associated body
	 * @return true if the message has been handled
	 */
	private boolean onConnection(Message aMessage) {

		if (aMessage == null) {
			Trace.traceWarning(this, "onConnection: aMessage = null");
			return false;
		}

		String strAction = null;
		String strConnID = null;
		String strParam2 = null;
		String strParam3 = null;
		String strParam4 = null;
		Connection conn = null;

		if (aMessage.parameterCount() >= 2) {
			strAction = aMessage.parameterAt(0);
			strConnID = aMessage.parameterAt(1);
		}

		int state;
		conn = findConnection(strConnID);

		// Parameters 2 to 4 are optional; those not supplied stay null.
		if (aMessage.parameterCount() > 2) {
			strParam2 = aMessage.parameterAt(2);

			if (aMessage.parameterCount() > 3) {
				strParam3 = aMessage.parameterAt(3);
				if (aMessage.parameterCount() > 4) {
					strParam4 = aMessage.parameterAt(4);
				}
			}
		}

		if (strAction.equals("state")) {  	// Change the connection state

			// If incoming
			if (strParam2 != null && strParam2.equals("incoming")) {
				// An "incoming" state creates the connection, or re-initialises it if the ID is
				// already known.
				conn = createConnection(strConnID);
			}

			// Make sure the connection is valid
			if (conn == null) {
				return false;
			}

			// Reinitialize the connection in state 5, keeping its conference ID
			if (5 == conn.getState()) {

				// The conference ID is saved before init() and restored afterwards, so
				// re-initialising the connection does not drop it from its conference. The field
				// is blank while init() runs.
				String conferId = conn.m_strConferenceID;
				conn.m_strConferenceID = "";
				conn.init();
				conn.m_strConferenceID = conferId;
			}

			// Set the state
			int prevState = conn.getState();
			// prevState is read before setState() so the state 6 branch can tell a new entry from
			// a repeat.
			conn.setState(strParam2);
			state = conn.getState();

			// Act on the state change
			switch (state) {
				case 2: // Connected

					// If the rate already exists
					if (conn.getRate() != null) {

						// Send an update for any call log printing
						sendCallLogUpdate("connection", strConnID,
							1);
						sendCallLogUpdate("connection", strConnID,
							2);

						// Check to see if there is a login screen that is currently active which should be notified 
						//	to display the call is in progress.
						IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance()
							.get ("IScreenManager");
						if (iScreenManager != null
							&& (SystemSetting.getLoginScreenEnabled() || SystemSetting.getSecurityBannerEnabled())
							&& iScreenManager.currentScreen().equalsIgnoreCase ("loginscreen")) {

							// Build the datamodel state change allowing other components to update
							String data = "login_connected_call_text";

							Message messageNew = MessageFactory.getInstance()
								.getMessage(2,
											9,
											data);
							MessageRegistrar.getInstance().post (messageNew);
						}
						
						// If the connection contains calls associated to it, notify that a call has entered connected state
						Call[] activeCallArray = conn.getCalls();
						if (activeCallArray != null && activeCallArray.length > 0) {
							for (int i=0; i<activeCallArray.length; i++) {
								if (activeCallArray[i] != null) {
									String tempCallID = activeCallArray[i].getID();
									if (tempCallID != null && tempCallID.length() > 0) {

										// Send an update for any call log printing
										sendCallLogUpdate("call", tempCallID,
											1);
										sendCallLogUpdate("call", tempCallID,
											2);
									}
								}
							}
						}

					}

					// Look up missing terminal names asynchronously
					new AsyncEvent(findConference(conn.getConferenceID())) {

						/**
						 * Request names for terminals that have none yet
						 */
						public void processAsynchEvent() {

							// Get the target conference
							Conference conf = (Conference)getSource();

							// If the target conference is valid
							if (conf != null) {

								String name = null;
								String termID = null;

								// Loop through all the items in the lookup term list
								if (conf.getHashTableTermList() != null) {

									for(Enumeration eenum = conf.getHashTableTermList().keys(); eenum.hasMoreElements ();) {

										// Get the next element in the list (term ID)
										termID = (String)eenum.nextElement();

										if (termID != null) {
										
											name = conf.getTerminalName(termID);

											// Only terminals with no name yet trigger a lookup, so
											// known names are not requested again.
											if (name == null || name.length() == 0) {

												// Because there is no present name look up in term list, perform the lookup
												conf.terminalName(termID);

											}
										}
									}

								}
							}
						}
					};

					break;

				case 5:		// Disconnected

					if (strParam3 != null) {
						// The cause code comes from parameter 3 and defaults to 0 when it is
						// absent.
						conn.setCauseCode (Math.atoi (strParam3));
					} else {
						conn.setCauseCode (0);
					}

					// Send an update for any call log printing
					sendCallLogUpdate("connection", strConnID,
						5);

					// If the connection contains calls associated to it, notify that a call has entered disconnected state
					Call[] activeCallArray = conn.getCalls();
					if (activeCallArray != null && activeCallArray.length > 0){
						for (int i=0; i<activeCallArray.length; i++) {
							if (activeCallArray[i] != null) {
								String tempCallID = activeCallArray[i].getID();
								if (tempCallID != null && tempCallID.length() > 0) {

									// Send an update for any call log printing
									sendCallLogUpdate("call", tempCallID,
										5);
								}
							}
						}
					}

					// The external device flag is cleared when no audio conferences remain, before
					// the mix update reports "external" or "codec".
					if (ConferenceStats.getInstance().amIAudioConference() == 0 )
						ConferenceStats.getInstance().setVoiceInitiatedFromExternalDevice (false);
					sendAudioCallMixUpdate();
					

					// If there are no conferences remaining
					if (ConferenceStats.getInstance ().amIConference () <= 0) {

						// Check to see if there is a login screen that is currently active which should be notified
						//	 to hide the call text.
						IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance()
							.get ("IScreenManager");
						if (iScreenManager != null
							&& (SystemSetting.getLoginScreenEnabled() || SystemSetting.getSecurityBannerEnabled())
							&& iScreenManager.currentScreen ().equalsIgnoreCase ("loginscreen")) {

							// Build the datamodel state change allowing other components to update
							String data = "login_hide_call_text";

							Message messageNew = MessageFactory.getInstance().getMessage(2,
																					 9,
																					 data);
							MessageRegistrar.getInstance ().post (messageNew);
						}

						// The last message time stamp is refreshed only when no conference
						// remains.
						MessageRegistrar.getInstance ().updateLastMessageTimeStamp (aMessage.toString ());

					} else {

						// Check to see if there is a login screen that is currently active which should be notified
						//	 to display the call is in progress.
						IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance()
							.get ("IScreenManager");
						if (iScreenManager != null
							&& (SystemSetting.getLoginScreenEnabled() || SystemSetting.getSecurityBannerEnabled())
							&& iScreenManager.currentScreen ().equalsIgnoreCase ("loginscreen")) {

							// Build the datamodel state change allowing other components to update
							String data = "login_connected_call_text";

							Message messageNew = MessageFactory.getInstance().getMessage(2,
																					 9,
																					 data);
							MessageRegistrar.getInstance().post(messageNew);
						}

					}

					break;

				case 6: 	// Ringing

					// Re-initialise only on entering state 6 from another state. The state is then
					// set again from strParam2, so the connection ends in that state after init().
					if (prevState != 6) {

						// Reinitialize the connection, keeping its conference ID
						String conferID = conn.m_strConferenceID;
						conn.m_strConferenceID = "";
						conn.init();
						conn.m_strConferenceID = conferID;

						// Set the state (again)
						conn.setState(strParam2);
					}

					break;

				case 10: // Insufficient Bandwidth

					// indicate
					m_bInsufficientBandwidth = true;
					// Every connection reaching state 10 sets the shared flag, which
					// handleInsufficientBandwidth() reports once and then clears.
					conn.setInsufficientBandwidth (m_bInsufficientBandwidth);
					break;

				default:

					break;
			}

		} else if (strAction.equals("address")) {  	// Set the address

			conn.setAddress(strParam2, strParam3);

		} else if (strAction.equals("lastNumber")) {  	// Set the address

			conn.setAddressFromLastNumber(strParam2);

		} else if (strAction.equals("rate")) { 		// Bandwidth used by the connection

			conn.setRate(strParam2);

		} else if (strAction.equals("loopback") || strAction.equals("broadcast")) { 	// Loopback

			// Nothing to do

		} else if (strAction.equals("callAdded")) { 	// Calladded

			Call call = findCall(strParam2);

			// A known call ID is reused rather than replaced, so one Call object stays in m_call
			// for each ID.
			if (call == null) {
				call = new Call(strParam2);
				m_call.put(call.getID(), call);
			}

			call.setType(strParam3, strParam4);

			// When the named connection is unknown, the call is first detached from any connection
			// it had.
			if (conn == null && call.getConnection () != null) {
				call.getConnection().delete(call);
			}

			// A call that had disconnected is re-initialised before it is attached again.
			if (call.disconnected ()) {
				call.init ();
			}

			if (conn != null) {

				conn.add(call);

				if (strParam4 != null && strParam4.length() > 0) {

					conn.getProfile().setConnection(strParam4);

					if (strParam4.equalsIgnoreCase("voice")) {

						// For a "voice" connection, "isdn" maps to the "isdn_phone" call type, and
						// an empty type keeps the current call type.
						if (strParam3 != null && strParam3.length() > 0)  {
							if (strParam3.equalsIgnoreCase("isdn") == true) {
								conn.getProfile().setCallType (CallType.asConstant("isdn_phone"));
							}
							else {
								conn.getProfile().setCallType (CallType.asConstant(strParam3));
							}
						}
					}
					else {
						conn.getProfile().setCallType (CallType.asConstant(strParam3));
					}
				}

			} else {
				// An unknown connection is created on the spot as voice, so the call is never left
				// without a connection.
				Trace.traceError(this, "onConnection(CALLADDED): This could only happen if comm and UI mismatch on the max no of entries a system supports");
				conn = createConnection(strConnID);
				conn.getProfile().setConnection ("voice");
				conn.add(call);
			}

			// If the connection protocol is not recognized, use voice, or nothing if there is not
			//	 even an appropriate call type
			if (conn != null && ConnectionType.isValid(conn.getProfile().getTypeString()) == false) {
				int callType = conn.getProfile().getCallType();
				if (callType != 101) {
					if (ConnectionType.isVoiceBased(callType) == true) {
						conn.getProfile().setConnection ("voice");
					}
					else {
						conn.getProfile().setConnection (strParam4);
					}
				}
			}

		} else if (strAction.equals("callDeleted")) { 	// Calldeleted

			// Calls are not removed here

		} else if (strAction.equals("commChanAdded")) { 	// CommChan added

			CommChannel commChannel = findCommChannel(strParam2);

			if (commChannel == null) {

				commChannel = new CommChannel(strParam2);
				m_commChannel.put(commChannel.getID(), commChannel);

			}

			// The channel is re-initialised even when reused, so no state carries over from an
			// earlier connection.
			commChannel.init();
			commChannel.setType(strParam3);
			if (conn != null) {
				conn.add(commChannel);
			}

		} else if (strAction.equals("commChanDeleted")) { 	// CommChan deleted

			CommChannel commChannel = findCommChannel(strParam2);

			if (commChannel != null) {

				conn.delete(commChannel);
				commChannel.init();

			}

		} else if (strAction.equals("msg")) {  	// Msg

			if (conn != null) {
				conn.onMsg(aMessage);
			}

		} else if (strAction.equals("termid")) {  	// Terminal ID

			if (conn != null) {
				conn.onTermID(aMessage);
			}

		} else if (strAction.equals("encrypt")) {  	// Encryption

			if (conn != null) {
				conn.onEncrypt(aMessage);
			}

		} else if (strAction.equals("termidAssigned")) {  	// Terminal ID assignment

			if (conn != null) {
				conn.onTerminalIDAssigned(aMessage);
			}

		} else if (strAction.equals("mute")) {  						// Mute

			// tell conn that it is muted
			CommChannel commChannel = findCommChannel(strParam2);
			// Only mutes on channels whose type starts with "video" reach the connection.
			if (conn != null && commChannel != null && commChannel.getType().startsWith("video")) {
				conn.onVideoMute(aMessage);
			}

		} else if (strAction.equals("remote")) {						// Speakerphone

			// notify conn of speakerphone change
			if (conn != null)
				conn.onRemote(aMessage);

		} else {

			return false;

		}

		return true;
	}

	/***********************************************************************
			private void onCall ()

	 	Handle any message associated with a call context.

	 	@param aMessage the message to address
	 */
	private boolean onCall(Message aMessage) {

		Connection conn = null;
		Call call = null;
		String strAction = aMessage.parameterAt(0);
		String strCallID = aMessage.parameterAt(1);
		String strParam2 = null;
		String strParam3 = null;
		String callerID;

		int paramCount = aMessage.parameterCount();

		if (paramCount > 2) {
			strParam2 = aMessage.parameterAt(2);
			if (paramCount > 3) {
				strParam3 = aMessage.parameterAt(3);
			}
		}

		call = findCall(strCallID);

		if (strAction.equals("state")) {  	// Change the call state
			String prevState;

			// If the call is allocated, create it if needed and reinitialize it
			if (strParam2 != null && strParam2.equals("allocated")) {

				// If the call does not exist
				if (call == null) {
					call = new Call(strCallID);
					m_call.put(call.getID(), call);
				}

				call.init ();
			}

			// Make sure the call is valid
			if (call == null) {
				return false;
			}

			// The previous state is read before setState() because the downspeed popup below
			// depends on the move from "h221multiframealign".
			prevState = call.getState();
			call.setState(strParam2);
			call.setCauseCode(strParam3);
			int state = ConnectionStatus.asConstant(call.getState());

			switch (state) {
				case 3:

					if (call.m_nBallIndex == 0) {
						if (call.m_nBallIndex == 0) {
							Call call1 = call;
							// The popup is shown only on leaving "h221multiframealign", only for a
							// connection in a conference other than -1, and only when no
							// connections are pending.
							if ("h221multiframealign".equalsIgnoreCase (prevState) &&
								call.getConnection() != null &&
								Math.atoi(call.getConnection().m_strConferenceID) != -1 &&
								!ConferenceStats.getInstance().connectionsPending()
								) {
								String tag = LanguageBuilder.translateTag ("CONNECTION_DOWNSPEEDING");
								String text = ConferenceStats.getInstance ().getDisplayName (call.getConnection ()) +
									" " + tag;
								String[] data = {"showpopup", text};
								Message msg = MessageFactory.getInstance().getMessage(8,
																					  39,
																					  data);
								MessageRegistrar.getInstance().post(msg);
							}
						}
					}

					break;

				case 5:
					// A call with ball index 0 passes the new state to its slave calls and stops
					// here. Only the other calls go on to the rate check.
					if (call.m_nBallIndex == 0) {
						call.updateSlaveCalls (strParam2);
						break;
					}


					if (call.getConnection () != null) {
						Connection callConn = call.getConnection ();
						Call[] calls = callConn.getCalls ();

						// If the primary call is still in state 3, drop this call and
						//	 report the reduced rate.
						if (calls != null && calls.length > 1
							&& calls[0] != null && calls[0].m_nBallIndex == 0) {
							int primaryState = ConnectionStatus.asConstant(calls[0].getState());
							if (3 == primaryState) {

								// Remove the current call
								call.setPercent ("0");
								callConn.delete (call);
								// The calls array was read before this call was deleted, so it
								// still counts it, and the minus one leaves it out. Each remaining
								// call adds 64 to the rate: with 3 calls in the array the rate
								// becomes "128".
								callConn.setRate ("" + ((calls.length - 1) * 64));
							}
						}
					}

					break;

				default:

					break;
			}

		} else if (call != null) {

			if (strAction.equals("address")) {  	// Set the address
				callerID = null;
				if (paramCount > 4) {
					callerID = "";
					// Caller ID is every non-empty parameter from index 4 on, joined with no
					// separator, then trimmed: "Ann " and "Lee" give "Ann Lee". It stays null when
					// there are no more than four parameters.
					for (int index = 4; index < aMessage.parameterCount(); index++) {
						if (aMessage.parameterAt(index) != null && aMessage.parameterAt(index).length() > 0)
							callerID = callerID + aMessage.parameterAt(index);
					}
					callerID = callerID.trim();
				}

				call.setAddress(strParam2, strParam3, callerID);
				// The ball state is refreshed after the address changes so it reflects the new
				// address.
				if (call.getConnection() != null) {
					call.getConnection().updateBallState(call);
				}

			} else {
				return false;
			}
		} else {

			return false;

		}

		return true;
	}

	/***********************************************************************
			private void onCommChannel ()

	 	Handle any message associated with a commchan context.

	 	@param aMessage the message to address
	 */
	private boolean onCommChannel(Message aMessage) {

		String strAction = aMessage.parameterAt(0);
		String strCommChannelID = aMessage.parameterAt(1);
		CommChannel commChannel = findCommChannel(strCommChannelID);

		String strParam2 = null;
		String strParam3 = null;
		boolean bRC = true;

		if (commChannel != null) {
			Connection conn;
			
			if (aMessage.parameterCount() > 2) {
				strParam2 = aMessage.parameterAt(2);
				if (aMessage.parameterCount() > 3) {
					strParam3 = aMessage.parameterAt(3);
				}
			}

			if (strAction.equals("state")) {							// Change the channel state

				// Set the internal state of the channel
				commChannel.setState(strParam2);

				// The state is compared case-insensitively with the text of status 7.
				if (strParam2.equalsIgnoreCase(ConnectionStatus.asText(7))) {

					// Send an update for any call log printing
					sendCallLogUpdate("commchan", commChannel.getID(),
						7);

					// If the comm channel target type is feccTx
					if (commChannel.getType().equals("feccTx")) {
						
						// Get the parent connection
						conn = findConnection(commChannel.getConnectionID());
						
						if (conn != null) {
							// Execute localized code asynchronously to allow the original thread to
							//	 continue uninterrupted.
							new AsyncEvent(conn) {

								/**
								 * Send out Polycaller ID after channel is connected
								 */
								public void processAsynchEvent() {

									// Get the target connection
									Connection c = (Connection)getSource();
									c.sendPolyCallerID();
									c.sendLocalMuteState();

									// For dial source 7, hang up any remote speaker phone
									if (7 == c.m_dialSource) {
										c.sendRemoteSpeakerPhoneHangup ();
									}
								}};
						}
					}
				}

			} else if (strAction.equals("encrypt")) {					// Encryption algorith

				if (strParam2 != null) {

					commChannel.setEncryptAlg(strParam2);

					if (strParam3 != null) {
						commChannel.setEncryptMode(strParam3);
					}
				}

				// Get the parent connection
				conn = findConnection(commChannel.getConnectionID());
				if (conn != null) {

					// Get the connection encrypt object
					ConnectionEncrypt connEncrypt = conn.getEncrypt();

					// Encryption callbacks and status refreshes run only when the connection has
					// encryption enabled.
					if (connEncrypt != null && connEncrypt.isEncryptionEnabled()) {
				
						// Handle any callbacks that may be appropriate in response to immediate
						//	 encryption failures
						connEncrypt.onChannelEncryptNotification(strParam2);

						// Update any status panes
						conn.updateCallProgressLines ();
					}
				}

			} else {
				bRC = false;
			}
		}

		return bRC;
	}

	/************************************************************************
	 * Send an update for any call log printing
	 ************************************************************************
	 */
	protected static void sendCallLogUpdate(String callLogUpdateType, String tempID, int tempState) {

		// If there is a valid update type identifier (conference, call, etc..), the id, and the state was provided
		if (callLogUpdateType != null && callLogUpdateType.length() > 0 &&
			tempID != null && tempID.length() > 0 &&
			tempState > -1) {

			final int length = 3;
			String[] strData = new String[length];
			Message msg = null;

			// Initialize the message to update the info
			strData[0] = callLogUpdateType;
			strData[1] = tempID;
			strData[2] = Integer.toString(tempState);

			// Build the call log update message
			msg = MessageFactory.getInstance().getMessage(11,
								  49,
								  strData);

			// Conference updates and every state other than 5 go synchronously through update().
			// State 5 updates for other types go through processMessageInOrder(). SNMP receives the
			// message on both paths.
			if (callLogUpdateType.equals("conference") ||
				tempState != 5) {

				// Perform a synchronous send of data to the recipient of the message
				LocalCallLogManager.getInstance().update(msg);

				//send snmp msg
				SNMPAgent.getInstance().update(msg);

			}
			else {

				// Handle all other state 5 updates, after the updates still queued
				LocalCallLogManager.getInstance().processMessageInOrder(msg);

				//send snmp msg
				SNMPAgent.getInstance().update(msg);

			}
		}
	}

	/************************************************************************
	 * Send an update for any audio call mix
	 ************************************************************************
	 */
	protected void sendAudioCallMixUpdate() {
		
		// Get the current types of calls involved in the conference
		int totalCount = ConferenceStats.getInstance ().amIConference ();
		int videoCount = ConferenceStats.getInstance().amIVideoConference();
		int audioCount = ConferenceStats.getInstance().amIAudioConference();

		String msg = "audiocallmix ";
		// The mix is "none" when no conference exists or when both counts are zero: video 1 with
		// audio 0 gives "video", video 1 with audio 2 gives "voicevideo".
		if (totalCount > 0) {
			if (videoCount > 0 && audioCount > 0)
				msg += "voicevideo";
			else if (videoCount > 0 && audioCount == 0)
				msg += "video";
			else if (videoCount == 0 && audioCount > 0)
				msg += "voice";
			else msg += "none";
		} else
			msg += "none";

		if (ConferenceStats.getInstance().isVoiceInitiatedFromExternalDevice())
			msg += " external";
		else
			msg += " codec";
		
		NativeAccess.sendMessage (msg);
	}

	/************************************************************************
	 * Send an update for any audio call mix.
	 *
	 * @param tempMixType one of "voice", "video", "voicevideo" or "none"
	 ************************************************************************
	 */
	protected void sendAudioCallMixUpdate(String tempMixType) {

		// Any other mix value is ignored and nothing is sent.
		if (tempMixType != null && tempMixType.length() > 0 && (
				tempMixType.equals ("voice") ||
				tempMixType.equals ("video") ||
				tempMixType.equals ("voicevideo") ||
				tempMixType.equals("none") )) {

			ConferenceStats.getInstance ().amIConference ();
			int videoCount = ConferenceStats.getInstance().amIVideoConference();
			int audioCount = ConferenceStats.getInstance().amIAudioConference();
			// && binds tighter than ||, so this reads as ("voice" with video calls) or ("video"
			// with audio calls). Either case widens the mix to "voicevideo".
			if (tempMixType.equals ("voice") &&
				videoCount > 0 || tempMixType.equals ("video") &&
				audioCount > 0) {
			tempMixType = "voicevideo";
			}
			String msg = "audiocallmix ";
			msg += tempMixType;
			if (ConferenceStats.getInstance().isVoiceInitiatedFromExternalDevice())
				msg += " external";
			else
				msg += " codec";
			
			NativeAccess.sendMessage (msg);
		}
	}

	/***********************************************************************
	 * Return the conference call stats for current connection.
	 ***********************************************************************
	 * @param conn the connection object to query
	 * @return the call stat object
	 *
	*/
	protected PVector getCallStats(Connection conn) {

		Call call = null;
		Call[] currentCalls = null;
		PVector temp_vec = new PVector();

		currentCalls = conn.getCalls();

		if (currentCalls != null && currentCalls.length > 0) {

			for (int i = 0; i < currentCalls.length; i++) {

				call = currentCalls[i];

				if (call != null) {
					temp_vec.addElement(new CallStats(call));
				}
			}
		}

		return temp_vec;
	}

	/***********************************************************************
	 * Return the ball state percentages for associated to the connection.
	 ***********************************************************************
	 * @param conn the connection object to query
	 * @return the call stat object
	 *
	*/
	protected PVector getBallStates(Connection conn) {

		Call call = null;
		Call[] currentCalls = null;
		PVector ballStates = new PVector();

		currentCalls = conn.getCalls();

		if (currentCalls != null && currentCalls.length > 0) {

			for (int i = 0; i < currentCalls.length; i++) {

				call = currentCalls[i];

				if (call != null) {

					String callStatePercent = call.getPercent();
					// A call with no percent or a negative ball index contributes "0", so the
					// vector has one entry for each non-null call.
					if (callStatePercent != null && call.getBallIndex() > -1) {
						ballStates.addElement(callStatePercent);
					}
					else {
						ballStates.addElement("0");
					}

				}
			}
		}

		return ballStates;
	}

	/***********************************************************************
	 * Returns an associated connection's bonded satus
	 ***********************************************************************
	 * @param conn the object to query
	 * @return the connection's bonded state
	 *
	 */
	protected boolean getBondedStatus(Connection conn) {

		boolean cxnIsBonded = false;
		Call call = null;
		Call[] currentCalls = null;

		currentCalls = conn.getCalls();
		if (currentCalls != null && currentCalls.length > 0) {

			for (int i = 0; i < currentCalls.length; i++) {

				call = currentCalls[i];

				// The connection counts as bonded if any call at ball index 0 reports itself as
				// the bonded primary.
				if (call != null && call.getBallIndex () == 0) {

					if (call.getBondedPrimary()) {
					cxnIsBonded = true;
						break;
					}

				}
			}
		}

		return (cxnIsBonded);
	}

	/***********************************************************************
	 * Return the ID of the active conference.
	 ***********************************************************************
	 * @return always "0"; there is only one conference
	 *
	 */
	public String getActiveConference() {
		// This always returns "0", so getActiveConf() finds the conference stored under "0".
		return "0";
	}

	/***********************************************************************
	 * Return a pointer to the currently selected conference.
	 ***********************************************************************
	 * @return the active conference
	*
	 */
	public Conference getActiveConf () {
		return findConference(getActiveConference());
	}

	/***********************************************************************
	 * Find the conference by ID.
	 ***********************************************************************
	 * @param strID the id of the conference to find
	 * @return the object associate with the ID.  NULL if none exists.
	 *
	 */
	public Conference findConference(String strID) {

		Conference rc = null;

		// A null or empty ID returns null without a lookup. getSpecifiedConference does no such
		// check.
		if (strID != null && strID.length() > 0) {

			rc = (Conference)m_conference.get(strID);

		}

		return rc;
	}

	/***********************************************************************
	 * Find the connection by ID.
	 ***********************************************************************
	 * @param strID the call id of the connection to find
	 * @return the object associate with the ID.  NULL if none exists.
	 *
	 */
	public Connection findConnection(String strID) {

		Connection rc = null;

		if (strID != null && strID.length() > 0) {

			rc = (Connection)m_connection.get(strID);

		}

		return rc;
	}

	/***********************************************************************
	 * Find the call by ID.
	 ***********************************************************************
	 * @param strID the call id of the call to find
	 * @return the object associate with the ID.  NULL if none exists.
	 *
	 */
	public Call findCall(String strID) {

		Call rc = null;

		if (strID != null && strID.length() > 0) {

			rc = (Call)m_call.get(strID);

		}

		return rc;
	}

	/***********************************************************************
	 * Find the comm channel by ID.
	 ***********************************************************************
	 * @param strID the call id to find
	 * @return the object associate with the ID.  NULL if none exists.
	 *
	 */
	public CommChannel findCommChannel(String strID) {

		CommChannel rc = null;

		if (strID != null && strID.length() > 0) {

			rc = (CommChannel)m_commChannel.get(strID);

		}

		return rc;
	}

	/***********************************************************************
	 	getSpecifiedConference.
	 */
	public Conference getSpecifiedConference(String strID) {

		return (Conference)m_conference.get(strID);
	}

	/***********************************************************************
	 	protected static final boolean sendVariableUpdate (String strVariable, String strValue)

	 	Post a message containing a variable update.

	 	@param strVariable the variable name
	 	@param strValue the variable value
	 */
	protected static final boolean sendVariableUpdate(String strVariable, String strValue) {

		Message msg;

		// Only the variable name is required; a null value is posted as it is.
		if (strVariable != null && strVariable.length() > 0) {
			final int length = 2;

			String[] strData = new String[length];
			strData[0] = strVariable;
			strData[1] = strValue;

			msg = MessageFactory.getInstance().getMessage(2,
									  9,
									  strData);
			MessageRegistrar.getInstance().post(msg);
			return true;

		}

		return false;
	}

	/***********************************************************************
	 	protected static final void sendAPIMessage (int identifier, String[] data, boolean bPost)

	 	Post or send an API event message.

	 	@param identifier the message identifier
	 	@param data the string array of associated parameter data
	 	@param bPost true to post message, false to send
	 */
	protected static final void sendAPIMessage(int identifier, String[] data, boolean bPost) {

		Message msg = null;

		msg = MessageFactory.getInstance().getMessage(13,
							  identifier,
							  data);

		if (bPost) {
			MessageRegistrar.getInstance().post(msg);
		} else {
			MessageRegistrar.getInstance().send(msg);
		}
	}

	/**
	 * Mute the near end microphones
	 */
	public void muteNear(boolean mute) {
		String firstPart = "mic ";

		// The native command is built from these parts: mute=true gives "mic near mute 0 on".
		String[] muteMsg = {"near", "mute", "0", (mute) ? "on" : "off"};
		NativeAccess.sendMessage(firstPart 
			+ muteMsg[0] + " " +
			muteMsg[1] + " " +
			muteMsg[2] + " " +
			muteMsg[3]);
		// The mute message is published only when not running embedded, or on HuangHe systems.
		if (!SystemConstraint.checkRunningEmbedded() || SystemType.isHuangHe()) {
			Message msg = MessageFactory.getInstance().getMessage(6, 31, muteMsg);
			MessageRegistrar.getInstance().post(msg);
		}
	}

	/**
	 * Mute the far end microphones
	 */
	public void muteFar(boolean mute) {
		String firstPart = "mic ";

		String[] muteMsg = {"far", "mute", "0", (mute) ? "on" : "off"};
		IConfigManager m_configMgr= (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
		Message msg = MessageFactory.getInstance().getMessage(16, 95, muteMsg);
		// The cached far mute state and the "speakermute" config value are updated before the
		// native command is sent.
		m_farMute = mute;
		if (mute)
			m_configMgr.setConfigVar ("speakermute", "true", true);
		else
			m_configMgr.setConfigVar ("speakermute", "false", true);
		NativeAccess.sendMessage(firstPart 
			+ muteMsg[0] + " " +
			muteMsg[1] + " " +
			muteMsg[2] + " " +
			muteMsg[3]);
		
			MessageRegistrar.getInstance().post(msg);
	}
	/**
	 * return near mute state
	 */
	 protected boolean isNearMute () {
		return m_localMute;
	 }

	/**
	 * Handle a mic mute action
	 */
	private void onAudioMic(Message msg) {

		if (msg.parameterCount() > 3) {
			String location = msg.parameterAt(0);
			String action = msg.parameterAt(1);
			String connID = msg.parameterAt(2);
			// The value is lowercased, so "ON" and "On" both count as muted.
			String value = msg.parameterAt(3).toLowerCase();
			if ("far".equals(location)) {
				if (action.equals("mute")) {
					Connection conn = findConnection(connID);
					if (conn != null)
						conn.setMute(LOWER_CASE_ON.equals(value));
				}
			} else if ("near".equals(location)) {
				// The near mute state follows the mic message, and the active conference and
				// keypad LED are updated to match.
				m_localMute = LOWER_CASE_ON.equals(value);
				Conference conf = getActiveConf();
				if (conf != null)
					conf.sendMessageMute();

				KeypadManager.getInstance ().setMuteLEDState (m_localMute);
			}
		}
	}
}
