/*
 * Connection models one endpoint of a conference. It keeps tables of Call and CommChannel objects
 * keyed by ID, a ConnectionProfile with state, address and rate, and a ConnectionEncrypt record.
 * Native events reach it through setState, onMsg, onTermID, onEncrypt and similar handlers. These
 * update the profile, push status-line variables and API messages through ConferenceManager, and
 * raise popups through MessageRegistrar and PopupFrame. Commands such as answer, hangup, transfer,
 * hold and far-site messages are built as text and sent with NativeAccess.sendMessage. A one-shot
 * ThreadTimer subscription enforces a maximum time in call and is re-armed each time the limit is
 * reached, while the inner AnswerConnectionPanel rings, then answers, refuses or forwards an
 * incoming call.
 */
package rallavex.conference;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PPopupWindow;
import rallavex.control.PTextField;
import rallavex.control.PopupButton;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.interfaces.IDirectoryService;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.keyboard.KeyboardPanel;
import rallavex.keyboard.SecurityPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeUtil;
import rallavex.util.BigBadMama;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Implements ITimerListener so that the in-call limit timer calls back into update(int).
 */
public final class Connection implements ITimerListener
{
	private static final int CHECK_IN_CALL_TIMER_VALUE = 60000;
        private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Calls of this connection, keyed by call ID. Each call's ball index is its slot in the array
	 * built by getCalls, so add and delete keep those indexes compact from zero.
	 */
	protected PHashtable	m_call;
	/**
	 * Comm channels keyed by channel ID. While a channel is in this table, its connection ID is
	 * set to this connection's ID.
	 */
	protected PHashtable	m_commChannel;
	protected ConnectionProfile m_profile;
	protected ConnectionEncrypt m_encrypt;
	protected String	m_terminalID;
	protected String	m_remote;
	/**
	 * Dial request behind an outgoing call. State 2 reads it and drops it, and hangup empties and
	 * drops it, so later handling finds null.
	 */
	private DialInfo	m_dialInfo;
	protected String	m_strConnectionID;
	protected String	m_strConferenceID;
	/**
	 * This connection's slot in the conference. It is appended to status-line variable names and
	 * sent in API messages, and -1 means unassigned or out of range.
	 */
	private int			m_nIndex;
	/**
	 * ThreadTimer subscription ID for the max-time-in-call check, or -1 when none is armed.
	 * startCallTimer arms a timer only while this is -1.
	 */
	protected int		m_nInCallTimer;
	/**
	 * Number of times the max-time limit has been reached. The next limit is the maximum times
	 * this count plus one.
	 */
	protected int		m_nInCallTimerExpireCount;
	protected boolean 	m_muted;
	protected boolean 	m_videoMuted;
	/**
	 * Set by hangup. isPending and isActive then report false, and getHangupType returns "near".
	 */
	protected boolean   m_localHangup;
	/**
	 * Wrong passwords received from the far side on an incoming call. The third mismatch hangs up.
	 */
	protected int       m_numberFailedMCUPw;
  protected boolean 	m_bInsufficientBandwidth;
	/**
	 * Passwords this side has sent. Once it is nonzero, sendMCUPassword asks the user instead of
	 * reusing the saved password.
	 */
	protected int		m_numberFailedSentPassword;
	private boolean 	m_conferenceOnDemand;
	protected String	m_directoryName;
	protected String	m_englishDirectoryName;
	protected String	m_dialNumber1;
	protected String	m_dialNumber2;
	protected String	m_dialExtension;
	protected String	m_dialNumber1_complete; // unformatted number.
	protected String	m_dialNumber2_complete; // unformatted number.
	/**
	 * Display text chosen by setDialType. When it is non-empty, getDisplayType uses it in place of
	 * the connection-type text.
	 */
	private String		m_dialType;
	/**
	 * Represents the dial source from which a call was initiated.
	 */
	protected int		m_dialSource; // set from the dial info in setState
	/** The duration for this connection. The value is set from {@link DialInfo} */
	protected long      m_connectionDurnation;
	protected boolean   m_transferring;
  protected boolean   m_holding;
  private String      m_meetingPassword;
  /**
   * Starts true. setState clears it when a dialled connection reaches state 2, and when a
   * disconnect leaves at most one dial entry.
   */
  private boolean     m_apiFilter = true;
	/**
	 * Set only for incoming connections by setAPIIncomingDisconnectedHack, and cleared again on
	 * states 2 and 6.
	 */
	private boolean     m_apiIncomingDisconnectedHack = false;

	/**
	 * Static, so it is shared by every connection. Once a demo check sees more than one video
	 * connection, this latch keeps later checks in demo mode even if the demo setting is off.
	 */
	private static boolean m_sbRunningInDemoMode = false;
	/**
	 * Incoming-call prompt currently shown for this connection. answer() dismisses it and sets
	 * this back to null.
	 */
	private AnswerConnectionPanel m_answerPanel;
	/**
	 * Looked up from InterfaceStore once per instance, when the connection is constructed.
	 */
	private ISecurityManager SECURITY_MANAGER = (ISecurityManager) InterfaceStore.getInstance().get("ISecurityManager");

	/**
	 * Gives every field its idle value, then calls init(). Because the conference ID is "" rather
	 * than "-1", init runs the full reset and sets up the profile and the encryption record with
	 * this connection ID.
	 */
	protected Connection(String strID)
	{
		m_strConnectionID = strID;
		m_strConferenceID = "";
		m_call = new PHashtable();
		m_commChannel = new PHashtable();
		m_profile = new ConnectionProfile();
		m_encrypt = new ConnectionEncrypt();
		m_terminalID = null;
        m_remote = null;
		m_dialInfo = null;
		m_nIndex = -1;
		m_nInCallTimer = -1;
		m_muted = false;
		m_videoMuted = false;
		m_localHangup = false;
	    m_numberFailedMCUPw = 0;
		m_bInsufficientBandwidth = false;
		m_numberFailedSentPassword = 0;
		m_conferenceOnDemand = false;
		m_directoryName = null;
		m_englishDirectoryName = null;
		m_dialNumber1 = null;
		m_dialNumber2 = null;
		m_dialExtension = null;
		m_dialNumber1_complete = null;
		m_dialNumber2_complete = null;
		m_dialType = null;
		m_dialSource = -1;
		m_connectionDurnation = 0;
		m_transferring = false;
		m_holding = false;
		m_meetingPassword = null;
		init();
	}

	public String toString()
	{
		return "Connection[" + m_strConferenceID + "][" + m_strConnectionID + "] ";
	}

	/**
	 * Reset without override, so a connection whose conference ID is "-1" keeps its calls,
	 * channels and dial fields.
	 */
	protected void init()
	{
		init(false);
	}
	/* return if the call has insufficient bandwidth
	 */
	public boolean isInsufficientBandwidth()
	{
		return m_bInsufficientBandwidth;
	}
	/** Setter for m_bInsufficientBandwidth */
	public void setInsufficientBandwidth(boolean bInsufficient)
	{
		m_bInsufficientBandwidth = bInsufficient;
	}


	/**
	 * Resets only when the conference ID is not "-1", or when the caller forces it. Calls and comm
	 * channels are detached and re-initialised, dial fields, counters and the cause-related
	 * profile are cleared, and the in-call timer is stopped. The index, terminal ID, video mute,
	 * dial info, meeting password, hold, transfer and bandwidth flags are left as they are.
	 */
	protected synchronized void init(boolean overRideConferenceId)
	{
		CommChannel commChannel;
		Enumeration e;
		Call	call;

		if(!"-1".equals(m_strConferenceID) || overRideConferenceId)
		{
			e = m_call.elements();
			if(e != null)
			{
				call = null;

				while(e.hasMoreElements())
				{
					call = (Call)e.nextElement();
					if(call != null)
					{
						// delete reads the call's ID, owner and ball index, so it runs before
						// call.init().
						delete(call);
						call.init();
					}
				}
			}
			m_muted = false;
			// Empties the table after every call has been detached and re-initialised.
			m_call.clear();

			e = m_commChannel.elements();
			if(e != null)
			{
				commChannel = null;

				while(e.hasMoreElements())
				{
		 			commChannel = (CommChannel)e.nextElement();
					if(commChannel != null)
					{
						delete(commChannel);
						commChannel.init();
					}
				}
			}
			// Channels get the same treatment as calls: detach through delete, then init, then
			// clear.
			m_commChannel.clear();

	    	m_directoryName = null;
			m_englishDirectoryName = null;
	    	m_dialNumber1 = null;
	    	m_dialNumber2 = null;
	    	m_dialExtension = null;
	    	m_dialNumber1_complete = null;
	    	m_dialNumber2_complete = null;
			m_profile.init();
			m_encrypt.init(m_strConnectionID);
	    	m_numberFailedMCUPw = 0;
			m_numberFailedSentPassword = 0;
			m_dialType = null;
            m_localHangup = false;
            m_nInCallTimerExpireCount = 0;
			m_conferenceOnDemand = false;
			m_dialSource = -1;
			m_connectionDurnation = 0;
			// Cancels any armed max-time timer, because the reset connection no longer has a call
			// in progress.
			stopCallTimer();

            m_remote = null;
		}
	}

	/**
	 * Traces connection fields, then the profile and encryption dumps, then the calls in
	 * ball-index order, then the comm channels. Nested items get the extended header twice, so
	 * each level indents further.
	 */
	protected void dumpStats(String strLineHeader)
	{
		Enumeration 	e;
		CommChannel commChannel;

		Trace.traceDebug("");
		Trace.traceDebug(strLineHeader + "Connection[" + m_strConnectionID + "]");
		Trace.traceDebug(strLineHeader + "Conference[" + m_strConferenceID + "]");
		Trace.traceDebug(strLineHeader + "Index          = " + m_nIndex);
		Trace.traceDebug(strLineHeader + "Terminal ID    = " + m_terminalID);
		if (m_dialInfo == null)
		     Trace.traceDebug(strLineHeader + "DialInfo is null");
		else Trace.traceDebug(strLineHeader + "DialInfo        m_dialInfo = "+m_dialInfo);
		strLineHeader += " ";

		Trace.traceDebug(strLineHeader + "Muted         = " + m_muted);
		Trace.traceDebug(strLineHeader + "Video Muted   = " + m_videoMuted);
		Trace.traceDebug(strLineHeader + "Local hungup  = " + m_localHangup);

		Trace.traceDebug(strLineHeader + "  Dial Info :");
		Trace.traceDebug(strLineHeader + "  Dir Name    = " + m_directoryName);
		Trace.traceDebug(strLineHeader + "  Dir English Name    = " + m_englishDirectoryName);
		Trace.traceDebug(strLineHeader + "  Number1     = " + m_dialNumber1);
		Trace.traceDebug(strLineHeader + "  Number2     = " + m_dialNumber2);
		Trace.traceDebug(strLineHeader + "  Extension   = " + m_dialExtension);
		Trace.traceDebug(strLineHeader + "  Cause Code  = " + getCauseCode());

		m_profile.dumpStats(strLineHeader);
		m_encrypt.dumpStats(strLineHeader);

		Trace.traceDebug(strLineHeader + "Number of Calls = " + m_call.size());
		Call[] calls = getCalls();
		if(calls != null)
		{
			for(int index=0; index<calls.length; index++)
			{
				if(calls[index] != null)
				{
					calls[index].dumpStats(strLineHeader + strLineHeader);
				}
			}
		}

		Trace.traceDebug(this, strLineHeader + "Number of CommChannels = " + m_commChannel.size());
		e = m_commChannel.elements();
		if(e != null)
		{
			commChannel = null;
	
			while(e.hasMoreElements())
			{
	 			commChannel = (CommChannel)e.nextElement();
				if(commChannel != null)
				{
					commChannel.dumpStats(strLineHeader + strLineHeader);
				}
			}
		}
	}

	public boolean getConferenceOnDemand()
	{
		return m_conferenceOnDemand;	
	}

	public void setConferenceOnDemand(boolean b)
	{
		m_conferenceOnDemand = b;	
	}

	/**
	 * Returns an array sized to the number of calls, with each call at its ball index. A call
	 * whose index is negative or at least the size is left out, leaving a null slot. Returns null
	 * when there are no calls. For example, calls with indexes 0 and 1 give [c0, c1], but if both
	 * claimed 0 the result is [one of them, null].
	 */
	protected Call[] getCalls()
	{
		Call[] rc = null;
		Enumeration e;
		Call current;
		int size = m_call.size();

		if(size > 0)
		{			
			e = m_call.elements();

			rc = new Call[size];
			while(e.hasMoreElements())
			{
				current = (Call)e.nextElement();
				if(current != null && current.m_nBallIndex >= 0 && current.m_nBallIndex<size)
				{
					rc[current.m_nBallIndex] = current;
				}
			}
		}
		return rc;
	}

	/**
	 * Returns the type of the first non-null call in ball-index order, or 101 when there is none.
	 */
	public int getCallType()
	{
		int rc = 101;

		Call[] calls = getCalls();

		if(calls != null)
		{
			for(int index=0; index<calls.length; index++)
			{
				if(calls[index] != null)
				{
					rc = calls[index].getType();
					break;
				}
			}
		}
		return rc;
	}

	/**
	 * Returns the type of the call whose ID equals callId. The result is 100 when callId is null
	 * or empty, or when no call matches.
	 */
	public int getCallType(String callId)
	{
		int rc = 100;
		Call[]		calls;
		String      id;

		if(callId != null && callId.length() > 0)
		{

			calls = getCalls();

			if(calls != null)
			{
				id = null;

				for(int index=0; index<calls.length; index++)
				{
					if(calls[index] != null)
					{
						id = calls[index].getID();
						if(id != null && id.length() > 0 && id.equals(callId))
						{
							rc = calls[index].getType();
							break;
						}
					}
				}
			}
		}

		return rc;
	}

	protected boolean locallyHungup()
	{
		return m_localHangup;
	}
	 
	/**
	 * Builds and shows the incoming-call prompt. The prompt has NO, YES and an optional Transfer
	 * entry, and its text is the ANSWER_INCOMING_CALL tag formatted with the display name and
	 * address. It then registers the connection in a device list for some call types, plays the
	 * ring tone, and picks between the answer panel and the login-screen route.
	 */
	protected void askConferenceToAnswer()
	{
		boolean     transferOnNoAnswer = false;
		String 		messageTag;
		String[]	buttons;
		Message[]   msgs;
		PrintfFormat pFormat;
		String[]	values;
		String		displayText;
		int			index;
		int         maxDataLength;
		int         callType;
		PVector     connectionVector;
  		boolean     addConnectionType;

		messageTag = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
		buttons = new String[3];
		buttons[0] = LanguageBuilder.translateTag("NO");  //Hang-up
		buttons[1] = LanguageBuilder.translateTag("YES"); //answer
		buttons[2] = "*Transfer";

		msgs = new Message[3];
		msgs[0] = MessageFactory.getInstance().getMessage(2, 9, "NO");
		msgs[1] = MessageFactory.getInstance().getMessage(2, 9, "YES");
		msgs[2] = MessageFactory.getInstance().getMessage(2, 9, "transfer");
		// add the address to the popup if available
		values = new String[2];

		// Each formatted value is cut to 15 characters, so a 20-character name keeps only its
		// first 15.
		maxDataLength = 15;
			
		pFormat = new PrintfFormat(messageTag);
		values[0] = ConferenceStats.getInstance().getDisplayName(this);
		values[1] = getAddress();
		addConnectionType = true;
		
		callType = getCallType();
		for(index = 0; index < values.length; index++)
		{
		    if(values[index] != null && values[index].length() > maxDataLength)
		    {
		        values[index] = values[index].substring(0, maxDataLength);
		    }
		}
		// With no display name, "unknown" and the connection-type text fill the two slots, and the
		// call-type line is not appended.
		if(values[0] == null || values[0].length() == 0)
		{
		    values[0] = LanguageBuilder.translateTag("UNKNOWN");
		    values[1] = ConnectionType.asDisplayText(getConnectionType());
		    addConnectionType = false;
		}

		displayText = pFormat.sprintf(values);
		if(addConnectionType)
		{
			displayText += "\n" + CallType.asDisplayText(callType);
		}
		// Forwarding is possible only when canTransfer() is true and the connection type has its
		// forward-on-no-answer setting on. Case 107 reads the h323 key and case 108 the sip key.
		if(canTransfer())
		{
			switch(getConnectionType())
			{
				case(107):
				    transferOnNoAnswer =
					ConfigurationManager.getInstance().getConfigVarBoolean("enableh323forwardonnoanswer");
				    break;
				case(108):
				    transferOnNoAnswer =
					ConfigurationManager.getInstance().getConfigVarBoolean("enablesipforwardonnoanswer");
				    break;
				default:
					transferOnNoAnswer = false;
					break;
			}
		}
		else
			transferOnNoAnswer = false;

		// Without forwarding, the third button and its message are blanked, so only the NO and YES
		// entries carry values.
		if(transferOnNoAnswer == false)
		{
			buttons[2] = null;
			msgs[2] = null;
		}
		//place into the connectionList into the correct location
		switch(callType)
		{
			// Call types 6, 7, 8 and 10 replace a device list with a new list holding only this
			// connection. Type 8 goes to the VTX list and the others to the speakerphone list.
			case(6):
			case(7):
			case(8):
			case(10):
				connectionVector = new PVector();
				connectionVector.add(this);
				if(callType == 8)
					ConferenceStats.getInstance().setVTXConnectionList(connectionVector);
				else
					ConferenceStats.getInstance().setSpeakerphoneConnectionList(connectionVector);
				break;
		}
		// CallHandler decides per call type whether a ring tone plays.
		if(CallHandler.getInstance().playRingTone(callType))
		{
			NativeAccess.playRingTone(true);	
		}
		//display the popup
		if(showIncomingPopup())
		{
			  // With a screen manager there are three cases. If someone is logged in, or the login
			  // screen and banner are both off, the answer panel is shown. If the login screen is
			  // off or a user is logged in but the banner is on, the "banner" placeholder is set
			  // and the call goes to the login screen. If the login screen is on and nobody is
			  // logged in, only the login-screen message is posted.
			  IScreenManager iScreenManager =
					(IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
			  String adminID = SystemSetting.getLocalAdminUserLoggedIn();
			  String userID = SystemSetting.getLocalSharedUserLoggedIn();

                          if(SystemSetting.isSystemAsleep())
                              iScreenManager.setMainMonitorNoSignal(false);

			  if(iScreenManager != null)
              {
				if((adminID != null && adminID.length() != 0) || (userID != null && userID.length() != 0)
				   || !SystemSetting.getLoginScreenEnabled())
				{
					if((adminID != null && adminID.length() != 0) || (userID != null && userID.length() != 0)
					   || !SystemSetting.getSecurityBannerEnabled())
					{
						// Reaching here with nobody logged in means the login screen and the
						// banner are both disabled, so the forcing showPopup is used.
						if((adminID == null || adminID.length() <= 0) && (userID == null || userID.length() <= 0))
						{
							m_answerPanel = new
							AnswerConnectionPanel(
															  displayText,
															  buttons,
															  msgs,
															  transferOnNoAnswer,
															  this);
							PopupFrame.getInstance().showPopup(m_answerPanel,
															  null,
															  m_answerPanel.getPreferredSize(),
															  true,
															  rallavex.util.Math.minToMillisSec(2L));
						}
						else
						{
							// clear the placeholder login set while the security banner was shown
							if("banner".equals(adminID))
								SystemSetting.setLocalAdminUserLoggedIn("");
							else if("banner".equals(userID))
								SystemSetting.setLocalSharedUserLoggedIn("");

							m_answerPanel = new
							AnswerConnectionPanel(
															  displayText,
															  buttons,
															  msgs,
															  transferOnNoAnswer,
															  this);
							PopupFrame.getInstance().showPopup_NoForceWakeUpHome(m_answerPanel,
															  null,
															  m_answerPanel.getPreferredSize(),
															  true,
															  rallavex.util.Math.minToMillisSec(2L));
						}
					}
					else
					{
						// The "banner" placeholder makes later checks treat a user as logged in.
						// The logged-in branch above clears it when it next shows the answer
						// panel.
						SystemSetting.setLocalAdminUserLoggedIn("banner");
						SystemSetting.setLocalSharedUserLoggedIn("banner");
						if(iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
						{
							  String data = "login_incoming_call_text*" + m_strConnectionID;
							  Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);

							  MessageRegistrar.getInstance().post(messageNew);
						}
						else if (iScreenManager.currentScreen().equalsIgnoreCase("screensaver") || iScreenManager.currentScreen().equalsIgnoreCase("logout"))
						{
							// From the screensaver or logout screen, a switch to the login screen
							// is posted first, followed by the same incoming-call message carrying
							// this connection ID after '*'.
							Message messageLogin = MessageFactory.getInstance().getMessage(8, 39, "loginscreen");
							MessageRegistrar.getInstance().post(messageLogin);  
							String data = "login_incoming_call_text*" + m_strConnectionID;
							Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
							MessageRegistrar.getInstance().post(messageNew);
						}
					}
				}
				else if(iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
				{
					  // The login screen is required and nobody is logged in, so the call is
					  // announced only through the login screen. On any other screen nothing is
					  // shown.
					  String data = "login_incoming_call_text*" + m_strConnectionID;
					  Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);

					  MessageRegistrar.getInstance().post(messageNew);
				}
				else if (iScreenManager.currentScreen().equalsIgnoreCase("screensaver") || iScreenManager.currentScreen().equalsIgnoreCase("logout"))
				{
					Message messageLogin = MessageFactory.getInstance().getMessage(8, 39, "loginscreen");
					MessageRegistrar.getInstance().post(messageLogin);  
					String data = "login_incoming_call_text*" + m_strConnectionID;
					Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
					MessageRegistrar.getInstance().post(messageNew);
				}

			  }
			  else{
					// Without a screen manager, the panel is shown with the forcing showPopup
					// whatever the login settings are.
					m_answerPanel = new
					AnswerConnectionPanel(
													  displayText,
													  buttons,
													  msgs,
													  transferOnNoAnswer,
													  this);
					PopupFrame.getInstance().showPopup(m_answerPanel,
													  null,
													  m_answerPanel.getPreferredSize(),
													  true,
													  rallavex.util.Math.minToMillisSec(2L));
				}
		}
	}

	/**
	* TRUE if the incoming call popup should be displayed
	* FALSE if another method is used to announce the call
	*/
	protected boolean showIncomingPopup()
	{
		boolean rc = false; /* default */
		int callType = getCallType();
		int connectionType = getConnectionType();

		//special case for audio only connections
		if(ConferenceStats.getInstance().amIVideoConference() <= 0 && ConnectionType.isVoiceBased(connectionType))
		{
			if(callType != -1 && callType != 100 && callType != 101)
			{
				switch(callType)
				{
					case(6):
					case(7):
					case(10):
						break;

					case(8):
						//an attached VTX announces the call itself
						if(SystemSetting.isVTXAttached())
							return false;
						break;

					default:
						return rc;
				}
				//if nothing attached wake it up
				if(SystemSetting.isSpeakerphoneAttached() == false)
					rc = true;
				//with a speakerphone attached only some system types show the popup
				else if(SystemType.getType() == SystemType.HDX4000HD ||
					SystemType.getType() == SystemType.HDX4000)
					rc = true;
				else
					rc = false;
			}
			return rc;
		}

		return true;
	}
	/**
	 * Posts a screen change to "far" when amIVideoConference() is positive, and to "near"
	 * otherwise.
	 */
	protected void wakeUpToVideoScreen()
	{
		String[] dataScreenChange = new String[1];

		if(ConferenceStats.getInstance().amIVideoConference() > 0)
			dataScreenChange[0] = "far";
		else
			dataScreenChange[0] = "near";

		Message msgScreenChange =
								MessageFactory.getInstance().getMessage(8,
										       39,
											   dataScreenChange);
		MessageRegistrar.getInstance().post(msgScreenChange);		
	}

	/**
	 * Dismisses and forgets the prompt before answering. Dismissal clears the panel's hang-up flag
	 * and its timer ID, so ring ticks stop matching.
	 */
	public void answer()
	{
		if (m_answerPanel != null)
		{
			m_answerPanel.dismiss();
			m_answerPanel = null;
		}

		answer((String) null);
	}
	/**
	 * Sends "answer <active conference> <connection id>", adding the parameter if one is given.
	 * Only a plain answer switches to the call-progress screen and reports the answer to the API.
	 * The "auth" answer from onTermID does neither. The audio mix update is sent before the native
	 * command.
	 */
	protected void answer(String param)
	{
		String cmd = "answer ";
		cmd += ConferenceManager.getInstance().getActiveConference()+ " ";
		cmd += m_strConnectionID;
		if(param != null && param.length() > 0)
		{
			cmd += " " + param;
		}
		else
		{
			CallHandler.getInstance().changeToCallProgress(m_strConnectionID, -1);
			updateAPIAnswerHangup(true);
		}
		/* send the audio mix update */
		ConferenceManager.getInstance().sendAudioCallMixUpdate();
		NativeAccess.sendMessage(cmd);
	}
  /**
   * A cause code of -1 means none is appended to the native hangup command.
   */
  protected void hangup()
  {
      hangup(-1);
  }
  /**
   * Marks a local hangup, then empties and drops the dial info so later state handling sees none.
   * It stops the max-time timer and reports the hangup to the API before sending the native
   * command.
   */
  protected void hangup(int causeCode)
  {
      m_localHangup = true;
	  if (m_dialInfo != null) m_dialInfo.removeAll();
      add((DialInfo)null);
 
	  stopCallTimer();
	  updateAPIAnswerHangup (false);
      hangup(m_strConnectionID, causeCode);
  }

	/**
	 * API message 53 carries the connection ID, "True" for an answer or "False" for a hangup, the
	 * display name and the address.
	 */
	private void updateAPIAnswerHangup (boolean bAnswer)
	{
		String[] apiData = {getID(), bAnswer ? "True" : "False", ConferenceStats.getInstance().getDisplayName(this), getAddress()};	
		ConferenceManager.sendAPIMessage(53, apiData, true); 
	}
	/**
	 * Builds "hangup [id] [cause]", where the cause is added only when it is zero or more. For
	 * example, id "3" with cause 21 gives "hangup 3 21". The directory service's LDAP/XMPP entry
	 * vector is reset before the command is sent.
	 */
	protected static void hangup(String id, int causeCode)
	{
		String command = "hangup";
		if(id != null)
		    {
		        command += " " + id;
			}
		if(causeCode > -1)
		    {
		        command += " " + causeCode;
			}
		IDirectoryService directory = 
			       (IDirectoryService) InterfaceStore.getInstance().get("IDirectoryService");
        directory.resetLDAPXMPPEntryVector();
            
		NativeAccess.sendMessage(command);

	}

	/**
	 * ThreadTimer callback that reacts only to the in-call timer ID. The ID is cleared first so
	 * startCallTimer can re-arm. The check then runs on a new thread and re-arms the timer only
	 * when a limit exists. It always returns false.
	 */
	public boolean update(int nTimerID)
	{
		boolean rc = false;

		if(nTimerID == m_nInCallTimer)
		{
			m_nInCallTimer = -1;
			// check the time in call outside of the timer thread
			final Connection conn = this;
			new Thread()
			{
				{
					start();
				}

				public void run()
				{
					if(conn.checkConnectionForMaxTimeInCall())
					{
						conn.startCallTimer();
					}
				}
			};
			rc = false;
		}
		return rc;
	}

	/**
	 * Posts a directory-search request with this connection's entry, but only while the connection
	 * has no directory name, meaning it was not matched to a directory entry.
	 */
	public void directorySearch()
	{
		Message saveEntry;
		String[] data;

		if(m_directoryName == null)
		{
			data = new String[0];
			saveEntry =
				MessageFactory.getInstance().getMessage(7, 37, data, getDirectoryInfo());
			MessageRegistrar.getInstance().post(saveEntry);
		}
	}
	/**
	 * Offers to save the far site as a directory entry only when there is no directory name and
	 * the current call time in minutes is above zero.
	 */
	public void directorySave()
	{
		Message saveEntry;
		String[] data;

		if(m_directoryName == null && m_profile.getCurrentCallTimeMin() > 0L)
		{
			data = new String[0];
			saveEntry = MessageFactory.getInstance().getMessage(7, 
			                                                       38, 
															         data,
	                                                               getDirectoryInfo());
			MessageRegistrar.getInstance().post(saveEntry);
		}
	}

    /**
     * Sends the localized system name to the far site when the far language ID is set and is
     * neither "en" nor "ek". The name comes from the "sysname_<lang>" setting and is skipped when
     * empty or equal to the plain sysname. Backslashes become '*' and spaces become '_', so "a
     * b\c" is sent as "a_b*c". processConnectionMsgFarSiteCallerIDUTF8 reverses both replacements.
     */
    public void sendPolyCallerIDUTF8()
    {
        String farLanguageID = m_profile.m_farLanguageID;
		char space,line;
		String utf8File;
        String sysNameUTF8;
        String sysName;
        ConfigurationManager config = ConfigurationManager.getInstance();

	if(farLanguageID != "" && (! farLanguageID.equals("en")) && (! farLanguageID.equals("ek")))
	{
            utf8File = "sysname_" + farLanguageID ;

            sysNameUTF8 = config.getConfigVar(utf8File);
            sysName = config.getConfigVar("sysname");

            if(sysNameUTF8==null || sysNameUTF8.length()<=0 || farLanguageID.length()<=0 || sysNameUTF8.equals(sysName))
            {
                Trace.traceDebug(this, "UTF8CallerID: utf8 file empty or equal to sysname.dat");
            }
            else
            {
                String message = "";
                space = " ".charAt(0);
		        line = "_".charAt(0);
		        char star = "*".charAt(0);
		        char backslash = "\\".charAt(0);

		        message = "FarSiteCallerIDUTF8 ";
		        if(sysNameUTF8.length()>0)
		        {		
			        String tempStr = sysNameUTF8.replace(backslash, star);
			        message += tempStr.replace(space, line) + " ";
		        }
		        else message += "- ";

		        if(farLanguageID.length()>0)
			        message += farLanguageID.replace(space, line) +" ";
		        else message += "- ";
			
		        msg(message);
            }
        }
    }

	/**
	 * Sends "FarSiteCallerID", then sysname, the two slot numbers, the IP address and the locale.
	 * The slot numbers are sent only when native H.320 dialling is possible, and the IP address
	 * only when H.323 dialling is possible. Spaces become '_' and an empty field becomes '-', so
	 * every field keeps its position. For example, "Room A" with no numbers, no IP and locale "en"
	 * gives "FarSiteCallerID Room_A - - - en ". Nothing is sent when hideh224info is "all".
	 */
	public void sendPolyCallerID()
	{
		ConfigurationManager config = ConfigurationManager.getInstance();
		String message = "";
		String ip,sysName,num1,num2,languageID;
		char space,line;

		sysName = config.getConfigVar("sysname");
		num1 = SystemSetting.canDialH320Natively()?config.getSlotNumber(0,0,true):"";
		num2 = SystemSetting.canDialH320Natively()?config.getSlotNumber(0,0,false):"";
		space = " ".charAt(0);
		line = "_".charAt(0);
		languageID = LanguageBuilder.getLocaleExtra();
		if(!config.getConfigVar("hideh224info").equalsIgnoreCase("all"))
		{
			if(SystemSetting.canDialH323())
				ip = ConfigurationManager.getInstance().getConfigVar("gabipaddress");
			else
				ip = "";
			message = "FarSiteCallerID ";
			if(sysName.length()>0)
				message += sysName.replace(space, line) + " ";
			else message += "- ";

			if(num1.length()>0)
				message += num1.replace(space, line) +" ";
			else message += "- ";

			if(num2.length()>0)
				message += num2.replace(space, line) +" ";
			else message += "- ";

			if(ip.length()>0)
				message += ip.replace(space, line) + " ";
			else message += "- ";

			if(languageID.length()>0)
				message += languageID.replace(space, line) + " ";
			else message += "- ";
			
			msg(message);
	              }
	      }

	protected void sendLocalMuteState()
	{
	}
	/**
	 * Sends "connection msg <id> <text> " to the native layer, quoting the text when it contains a
	 * space. A null or empty text sends nothing. An UnsatisfiedLinkError from the native call is
	 * ignored.
	 */
	protected void msg(String message)
	{
		String sendMsg = "connection msg " + m_strConnectionID + " ";
		if(message != null && message.length()>0)
		{
			if(message.indexOf(' ') == -1)
				sendMsg += message;
			else sendMsg += "\""+message+"\"";

			sendMsg += " ";
			
			try
			{
				NativeAccess.sendMessage(sendMsg);
			}
			catch(UnsatisfiedLinkError ule){}
		}
	}
	/**
	 * Dispatches a far-site message on its third parameter, after "connection msg" and the ID. The
	 * handlers cover caller ID, far mute, VTX commands, "Debug <n>" star commands and
	 * "gamerequest". A null message is only traced.
	 */
	protected void onMsg(Message msg)
	{
		int parameterCount;
		String command;

		if(msg == null)
		{
			Trace.traceWarning(this, "UTF8: Connection: msg = null");
		}
		else
		{
			// more than connection msg ID ConnectionID
			parameterCount = msg.parameterCount();
			if(parameterCount > 2)
			{
				command = msg.parameterAt(2);
				// The UTF8 prefix must be tested first, because "FarSiteCallerID" is also a prefix
				// of "FarSiteCallerIDUTF8".
				if(command.startsWith("FarSiteCallerIDUTF8"))
				{
					processConnectionMsgFarSiteCallerIDUTF8(msg);
				}
				else if(command.startsWith("FarSiteCallerID"))
				{
					processConnectionMsgFarSiteCallerID(msg);
				}
				else if("FarSiteMuteOn".equals(command))
				{
					setMute(true);
				}
				else if("FarSiteMuteOff".equals(command))
				{
					setMute(false);
				}
				else if(command.startsWith("vtx"))
				{
					onRemoteVTX(command);
				}
				else if(command.startsWith("Debug ") && command.length() > "Debug ".length())
				{
					// "Debug 42" runs star command 42 through the ConfigurationManager.
					int starCommand = rallavex.util.Math.atoi(command.substring("Debug ".length()));
					ConfigurationManager.getInstance().onStarCommand(starCommand);
				}
				else if(command.startsWith("gamerequest") && msg.parameterCount() > 2)
				{
				    // Quotes become spaces before splitting, so "\"gamerequest x\"" yields the
				    // tokens gamerequest and x. The second token is posted as screen data tagged
				    // with this connection ID.
				    String [] commands =  BigBadMama.getTokens(msg.parameterAt(2).replace('"', " ".charAt(0)).trim(), " ");
				    if(commands != null && commands.length > 1)
				    {
					String dataNew[] = { commands[1] };				    
				    MessageRegistrar.getInstance().post (MessageFactory.getInstance().getMessage(8, 39, dataNew, m_strConnectionID ));
				    }
				}
			}
		}
	}

	/**
	 * Stores the plain caller ID sent by sendPolyCallerID. If the whole payload arrived as one
	 * parameter, it is re-split behind a dummy "msg 0" so the fields land at index 3 onward. Index
	 * 3 fills both name fields, 4 and 5 the numbers, 6 the IP address and 7 the language. '_'
	 * turns back into a space, and '-' placeholders are stored as they are. Receiving the language
	 * triggers the UTF-8 caller-ID reply.
	 */
	private void processConnectionMsgFarSiteCallerID(Message msg)
	{
		String command,value;
		String[] parameters;
		char underline,space;

		command = msg.parameterAt(2);
		underline = "_".charAt(0);
		space = " ".charAt(0);

		parameters = msg.getParameters();

		if(parameters.length == 3)
			parameters = BigBadMama.getTokens("msg 0 "+command, " ");
		for(int index=3; index < parameters.length; index++)
		{
			if(parameters[index] != null)
			{
				value = parameters[index].replace(underline, space);
				switch(index)
				{
					case(3):
						m_profile.m_farSystemName = value;
						m_profile.m_farSystemNonUTF8Name = value;
						break;
					case(4):
						m_profile.m_farNumber1 = value;
						break;
					case(5):
						m_profile.m_farNumber2 = value;
						break;
					case(6):
						m_profile.m_farIPAddress = value;
						break;
					case(7):
						m_profile.m_farLanguageID = value;
						sendPolyCallerIDUTF8();
						break;
				}
			}
		}
	}
    // Appends a backslash-u where '*' is followed by 'u'.
    private String restoreCallerID(String inStr)
    {
        String outStr = "" ;
        char c;
        char n;    

        for(int i=0 ; i<inStr.length() ; i++)
        {
            c = inStr.charAt(i);
            if(c=='*')
            {
                n = inStr.charAt(i+1);
                if(n=='u') {outStr += "\\u";}
                else outStr += c;
            }
            else outStr += c;
        }
        return outStr;
    }

	/**
	 * Same re-split and '_'-to-space step as the plain caller ID, plus '*'-to-backslash to undo
	 * the sender's encoding. Only index 3 is used: it is converted with
	 * LanguageBuilder.getNativeString and stored as the far system name. The non-UTF-8 name is
	 * left alone for getName(false).
	 */
	private void processConnectionMsgFarSiteCallerIDUTF8(Message msg)
	{
		String command,value;
		String[] parameters;
		char underline,space,attributesChar,backslash;

		command = msg.parameterAt(2);
		underline = "_".charAt(0);
		space = " ".charAt(0);
		attributesChar = "*".charAt(0);
		backslash = "\\".charAt(0);

		parameters = msg.getParameters();

		if(parameters.length == 3)
			parameters = BigBadMama.getTokens("msg 0 "+command, " ");
		for(int index=3; index < parameters.length; index++)
		{
			if(parameters[index] != null)
			{
				String tempStr = parameters[index].replace(underline, space);

                                value = tempStr.replace(attributesChar, backslash);
				Trace.traceDebug(this, "Caller ID value["+index+"] = "+ value);

				switch(index)
				{
					case(3):
						m_profile.m_farSystemName = LanguageBuilder.getNativeString(value);
						break;
				}
			}
		}
	}
	/**
	 * Ignored unless a VTX is attached. Only "vtxhangup" is acted on, by hanging up the
	 * speakerphone.
	 */
	private void onRemoteVTX(String remoteCommand)
	{
		if(SystemSetting.isVTXAttached() == false)
			return;

		if(remoteCommand.equals("vtxhangup"))
		{
			CallHandler.getInstance().hangupSpeakerphone();
		}
		else Trace.traceWarning(this, "Not sure what to do with <" + remoteCommand + ">");
	}

	/**
	 * If the attached VTX dialled this call through its add-video button, sends "vtxhangup" to the
	 * far site. The button flag is cleared either way.
	 */
	protected void sendRemoteSpeakerPhoneHangup()
	{
		if(SystemSetting.isVTXAttached() == false)
			return;

		VTXDevice speakerPhoneDevice = (VTXDevice)DeviceManager.getInstance().getDevice(2);

		if(speakerPhoneDevice != null)
		{
			if(speakerPhoneDevice.isDialedFromVTXAddVideoSoftBtn())
			{
				String message = "vtxhangup";
				msg("vtxhangup");
			}
			speakerPhoneDevice.setDialedFromVTXAddVideoSoftBtn(false);
		}
	}

	/**
	 * Handles termid requests. For "passwd" on an incoming call, it checks the far side's password
	 * against the saved meeting password. For "passwd" on an outgoing call, it sends this side's
	 * password. For "name" with no value yet, it replies with the quoted sysname.
	 */
	protected void onTermID(Message msg)
	{
		String action;
		String response;
		boolean currentSecureMode;

		if(msg.parameterCount() > 2)
		{
			action = msg.parameterAt(2);
			if("passwd".equals(action))
			{
				if(m_profile.m_bIncoming)
				{

					if(msg.parameterCount() > 2)
					{
						String localPassword;
						String farPassword;
						String farPasswordEncrypted = null;
                        currentSecureMode = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");
						localPassword = getStoredPassword();

						// A missing password is treated as "". In secure mode a non-empty one is
						// SHA-1 digested before the comparison, otherwise it is compared as
						// received.
						farPassword = msg.parameterCount() > 3? msg.parameterAt(3) : "";

						if(currentSecureMode && farPassword != null && farPassword.length() > 0)
						{
							farPasswordEncrypted = SECURITY_MANAGER.generateDigest("SHA-1", farPassword);
						}
						else
							farPasswordEncrypted = farPassword;

						// A fifth parameter "timeout" ends the call before any comparison.
						if(msg.parameterCount() >= 5 && msg.parameterAt(4).equals("timeout"))
						{
							hangup();
							return;
						}

						// With no saved meeting password, any far password is accepted and the
						// call is answered below.
						if(localPassword != null && localPassword.length()>0)
						{
							boolean meetingPWExpired = false;

							if(SECURITY_MANAGER.getPWAgeEnabled("pwmaxage", "meeting"))
							{
								String currentPWAgeStatusMeeting = SECURITY_MANAGER.getMaxAgeStatus("meeting");

								if(currentPWAgeStatusMeeting.startsWith("PW_AGE_EXPIRED"))
									meetingPWExpired = true;
							}

							// on a mismatch or an expired password let the far side prompt again
							if(meetingPWExpired || farPasswordEncrypted == null ||
								       !localPassword.equals(farPasswordEncrypted))
							{
								m_numberFailedMCUPw++;
								
								// The first and second failures re-answer with "auth", and the
								// third failure hangs up.
								if(m_numberFailedMCUPw > 2)
								{
									hangup();
								}
								else
								{
									answer("auth");
								}							
								return;
							}
						}
					}
					else
					{
						hangup();
						return;
					}
				// Reached when the password matched or when no local password is set.
				NativeAccess.playRingTone(true);
				answer();
				}
				else
				{
					sendMCUPassword();
				}
			}
			else if("name".equals(action))
			{
				// Exactly three parameters means the far side is asking for a name that has not
				// been given yet.
				if(msg.parameterCount() == 3)
				{
					response = "termid ";
					response += m_strConnectionID + " ";
					response += "name";
					response += " ";
	
					response += "\"" + ConfigurationManager.getInstance().getConfigVar("sysname") + "\"";
					
					NativeAccess.sendMessage(response);
				}
				else Trace.traceWarning(this,"asking for term id, but there is already an answer there");
			}
		}
	}

	/**
	 * With three or more parameters, takes params[1] as the terminal ID assigned to this
	 * connection.
	 */
	protected void onTerminalIDAssigned(Message msg)
	{
		String[] params;
		params = msg.getParameters();

		if(params.length >= 3)
		{
			m_terminalID = params[1];
		}
	}

	protected String getAssignedTerminalID()
	{
		return m_terminalID;
	}

	/**
	 * params[3] equal to "on" mutes video, and any other value unmutes. A popup with the new On or
	 * Off value is posted only when the value actually changed and the ConfigurationManager flag
	 * checked here is set.
	 */
	protected void onVideoMute(Message msg)
	{
		String[] params;
		params = msg.getParameters();

		if(params.length >= 4)
		{
			boolean prevValue = m_videoMuted;

			if(params[3].equals("on"))
			{
				m_videoMuted = true;
			}
			else
			{
				m_videoMuted = false;
			}

			if(prevValue != m_videoMuted && ConfigurationManager.getInstance().isAvayaActive())
			{
				String[] data = {"showpopup", new StringBuffer().append(LanguageBuilder.translateTag("VIDEO_MUTE")).append(" ").append(m_videoMuted?"*On":"*Off").toString()};
				Message userMessage =  MessageFactory.getInstance().getMessage(8, 39, data);
				MessageRegistrar.getInstance().post(userMessage);
			}
		}
	}

	protected boolean getVideoMute()
	{
		return m_videoMuted;
	}

	protected final String getStoredPassword()
	{
	      return ConfigurationManager.getInstance().getConfigVar("meetingpassword");
	}
	/**
	 * Uses the dial-info password if there is one, otherwise the saved meeting password. After a
	 * first send, or when neither exists, the user is asked instead. Sends "termid <id> passwd
	 * <pw>", quoted if it contains a space, and counts the send. An empty or cancelled entry hangs
	 * up.
	 */
	private void sendMCUPassword()
	{
		String cmd;
		String password = null;
		boolean currentSecureMode = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");

		if(m_meetingPassword == null || m_meetingPassword.length() == 0)
		{
			password = getStoredPassword();
		}
		else
		{
			password = m_meetingPassword;
		}
		if(password == null ||
			password.length() == 0 ||
			m_numberFailedSentPassword > 0)
		{
			password = getPassword(LanguageBuilder.translateTag("MEETINGPSWD"), true);
		}

		if(password != null && password.length() >0)
		{
			cmd = "termid " + m_strConnectionID + " ";
			cmd += "passwd" + " ";
			if(password.indexOf(" ") == -1)
				cmd += password;
			else
			{
				cmd += "\"";
				cmd += password;
				cmd += "\"";
			}
			m_numberFailedSentPassword++;
			NativeAccess.sendMessage(cmd);
		}
		else 
			hangup();
	}

	/**
	 * In alphanumeric mode, shows a masked keyboard popup with a 32-character limit and a
	 * 30-second timeout, and returns the field text after showPopup returns. Otherwise it shows a
	 * security panel in a modal box with OK and Cancel, using ten times the default timeout. Only
	 * OK (index 0) returns the text; anything else returns null.
	 */
	public final String getPassword(String help, boolean alphaNumeric)
	{
		int timeout = 30000;
		String rc;
		KeyboardPanel keyboard;
		String[]  buttons;
		SecurityPanel securityPanel;
		PTextField text;

		rc = null;

		if(alphaNumeric)
		{
			text = new PTextField();
			text.setEchoChar('*');
			text.setMaxChar(32);
			keyboard = new KeyboardPanel(text, help);
			PopupFrame.getInstance().showPopup(keyboard, null, keyboard.getPreferredSize(), true, timeout);
			rc = text.getText();
		}
		else
		{
			securityPanel = new SecurityPanel(help, true, 32);
			buttons = new String[2];
			buttons[0] = LanguageBuilder.translateTag("OK_STR");
			buttons[1] = LanguageBuilder.translateTag("CANCEL_STR");
			if(PopupFrame.getInstance().showModalMessageBox(securityPanel, buttons,
				PopupFrame.getInstance().getDefaultTimeout() * 10) == 0)
			{
				rc = securityPanel.getText();
			}
			else
			{
				rc = null;
			}			
		}
		return rc;
	}


	/**
	 * Parameter 2 is passed to ConnectionEncrypt after its timer is started. Parameter 3 is the
	 * key-exchange algorithm and parameter 4 the check code, and both are optional.
	 */
	protected void onEncrypt(Message msg)
	{
		String[] params;

		params = msg.getParameters();

       if(params.length > 2)
       {
          m_encrypt.startEncryptionTimer();
          m_encrypt.onConnectionEncryptNotification(params[2]);
		  if(params.length > 3)
		  {
			  m_encrypt.m_keyExchangeAlg = params[3];
			  if(params.length > 4)
			  {
				m_encrypt.m_keyExchangeCheckcode = params[4];
			  }
		  }
       }
	}

	protected ConnectionEncrypt getEncrypt()
	{
		return m_encrypt;
	}

	/**
	 * Returns the limit in minutes. It is the dial-info duration if set, otherwise maxtimeincall
	 * with negatives raised to 0. In demo mode the result is capped at 5, and "no limit" also
	 * becomes 5. For example, a setting of 30 in demo gives 5, 0 in demo gives 5, and 3 in demo
	 * gives 3.
	 */
	private long getMaxConnectionMin()
	{
		long rc = m_connectionDurnation;

		if(rc == 0)
		{
			rc = Math.max(0, rallavex.util.Math.atoi(getConfigVar("maxtimeincall")));
		}

		if(runningTempMPFeature())
		{
			if(rc <= 0)
				rc = 5L ;
			else
				rc = Math.min(rc, 5L);
		}

		return rc;
	}

	/**
	 * A valid key returns false and clears the shared latch. Otherwise demo applies only when demo
	 * is enabled or already latched, and there is more than one video connection. That case sets
	 * the latch, and one or fewer video connections clears it.
	 */
	private static final boolean runningTempMPFeature()
	{
		boolean rc = true;
		int videoCount;
		
		if(ConfigurationManager.isMPKeyValid())
		{
			rc = false;
			m_sbRunningInDemoMode = false;
		}
		else
		{
			videoCount = ConferenceStats.getInstance().amIVideoConference();

			if(SystemSetting.isMPDemoEnabled() == false && m_sbRunningInDemoMode == false)
				rc = false;
			else if(videoCount > 1)
			{
				rc = true;
				m_sbRunningInDemoMode = true;
			}
			else
			{
				rc = false;
				m_sbRunningInDemoMode = false;
		 	}
		}

		return rc;
	}

	/**
	 * Returns false only when there is no limit, so update(int) does not re-arm. The limit is
	 * reached when the current minutes are at least the maximum times (count + 1). For example,
	 * with a maximum of 60 the first trigger is at 60 minutes, the count becomes 1 and the next
	 * trigger is at 120. In demo mode it stops the timer, shows a 15-second notice and hangs up
	 * the active conference's connections. With "timeleft" set to True it hangs up, and otherwise
	 * it asks yes or no.
	 */
	final boolean checkConnectionForMaxTimeInCall()
	{
		long lCurrentCallMin = m_profile.getCurrentCallTimeMin();
		long nMaxTimeInCallMin = getMaxConnectionMin();
		long lAllowableMaxTime;
		long msgTimeout;
		String strMessage;
		String[] buttonText;
		Message[] buttonMsg;
		String text;
		String[] bText;
		Message[] bMsg;
		
		String[]   connectionIDs;
		ConferenceManager confMang;
		ConferenceStats   stats;
		
		Connection conn;
		String    conferenceID; 
		
		if (nMaxTimeInCallMin > 0)
		{
			lAllowableMaxTime = nMaxTimeInCallMin * (m_nInCallTimerExpireCount + 1);
			if (lCurrentCallMin >= lAllowableMaxTime)
			{
				strMessage = LanguageBuilder.translateTag("HANGUPCALL_A") + " " + (lAllowableMaxTime) + " " + LanguageBuilder.translateTag("HANGUPCALL_B") ;
				buttonText = new String[2];
				buttonText[0] = LanguageBuilder.translateTag("YES");
				buttonText[1] = LanguageBuilder.translateTag("NO");
				buttonMsg  = new Message[2];
				// The YES button posts message 10/46 carrying this connection ID. NO posts
				// nothing.
				buttonMsg[0] = MessageFactory.getInstance().getMessage(10, 
						46, 
						m_strConnectionID);
				buttonMsg[1] = null;
				msgTimeout = 30000;

	    		if(runningTempMPFeature())
    			{
					text = LanguageBuilder.translateTag("MP_MAX_REACHED");
					bText  = new String[1];
					bText[0] = LanguageBuilder.translateTag("OK_STR");
					bMsg = new Message[1];
					bMsg[0] = buttonMsg[0];
					stopCallTimer();
					PopupFrame.getInstance().showModalMessageBox(text, null, 15000L);
					
					//now hang up all the connections
					confMang = ConferenceManager.getInstance();
					stats = ConferenceStats.getInstance();
					conferenceID = stats.getActiveConference();
					connectionIDs = stats.getAllConnectionIDs(conferenceID);
					if(connectionIDs != null)
					{
					    conn = null;
					    for(int index=0; index < connectionIDs.length -1; index++)
					    {
					        if(connectionIDs[index] != null)
					        {
					            conn = confMang.findConnection(connectionIDs[index]);
					            conn.hangup();
							}
						}						
					}
				}
				else if(getConfigVar("timeleft").equalsIgnoreCase("True"))
				{
          hangup();
				}
				else
				{
					PopupFrame.getInstance().showMessageBox(strMessage, buttonText, buttonMsg, msgTimeout);
				}
				// Raising the count moves the next threshold one full period further, so re-arming
				// does not fire again at once.
				m_nInCallTimerExpireCount++;
			}
			return true;
		}
		else
		{
         trace("Do not have a max time in call value");
			return false;
		}
	}

	/**
	 * Arms a one-shot timer for the minutes left until the next threshold, plus 500 ms, so the
	 * check runs just after the boundary. For example, a maximum of 30, a count of 0 and 12
	 * minutes in gives 18 minutes, which is 1,080,500 ms. No timer is set when no time is left or
	 * there is no limit, when a timer is already armed, or when the conference ID is "-1".
	 */
	protected void startCallTimer()
	{
		long nMaxTimeInCallMin;
		long nCallTimerExpiresMin;
		long nAllowableMaxTime;
		long nCurrentCallTime;

		if(m_nInCallTimer == -1 && !m_strConferenceID.equals("-1"))
		{
			nMaxTimeInCallMin = getMaxConnectionMin();

			nCurrentCallTime = (int)m_profile.getCurrentCallTimeMin();
			nAllowableMaxTime = nMaxTimeInCallMin * (m_nInCallTimerExpireCount + 1);
			
			nCallTimerExpiresMin = nAllowableMaxTime - nCurrentCallTime;
			
			if(nCallTimerExpiresMin < 0)
			{
				nCallTimerExpiresMin = 0;
			}

			stopCallTimer();
			if(nCallTimerExpiresMin > 0)
			{
				trace("Setting call expire at " + nCallTimerExpiresMin + " min");
				m_nInCallTimer = ThreadTimer.getInstance().subscribe(this, //listener
								   (nCallTimerExpiresMin * 60 * 1000) + 500, //time out mills
								   true);//one shot
				trace("Call timer = " + m_nInCallTimer);
			}
			else
			{
				trace("Do not have a max time in call value");
			}
		}
		else
		{
			trace("Connection.startCallTimer() call timer is already stated");
		}
	}

	/**
	 * Unsubscribes only while an ID is held, and always leaves the ID at -1, so repeated calls do
	 * nothing more.
	 */
	protected void stopCallTimer()
	{
		trace("stoping call timer");
		if(m_nInCallTimer != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_nInCallTimer);
		}
		m_nInCallTimer = -1;
	}


	/**
	 * Passing null clears the dial info. hangup and setState use it that way.
	 */
	protected void add(DialInfo dialInfo)
	{
		m_dialInfo = dialInfo;	
	}

	
	protected DialInfo getDialInfo()
	{
		return m_dialInfo;
	}
	
	protected boolean haveDialInfo()
	{
		if (m_dialInfo != null)
		     return true;
		else return false;
	}
	
	/**
	 * Moves the call here from its previous owner, then adds it if it is not already present. The
	 * new ball index is the table size minus one, so the first call gets 0 and the second gets 1.
	 * Ball state is reported unless the conference is "-1". Incoming connections refresh the
	 * bottom status line with the rate.
	 */
	protected void add(Call call)
	{
		Call callCurrent;
		Connection	connRemove;
  
		if(call != null)
		{
			callCurrent = null;
			// A call still owned by another connection is first removed from that connection, so
			// that the old owner's ball indexes are renumbered.
			if(call.getConnectionID().equals(m_strConnectionID) == false)
			{
				connRemove = ConferenceManager.getInstance().findConnection(call.getConnectionID());
				if(connRemove != null)
					connRemove.delete(call);
			}

			callCurrent = (Call)m_call.get(call.getID());
			if(callCurrent!= null && callCurrent == call)
			{
				trace("Call[" + call.getID() + "] is already part of this connection");
			}
			else
			{
				m_call.put(call.getID(), call);
				call.setBallIndex(m_call.size()-1);
				call.setConnection(this);

               if(!(rallavex.util.Math.atoi(m_strConferenceID) == -1))
               {
			         updateBallState(call);
	           }
            }
			if(m_profile.m_bIncoming)
			{
				updateStatusText("StatusLineBottom", getDisplayRate());						
			}		
		}
	}

	/**
	 * Removes the call by ID and clears its owner only if this connection owns it. The remaining
	 * calls are then renumbered from zero in their old ball order, so indexes 0, 1, 2 with 1
	 * removed become 0, 1.
	 */
	protected void delete(Call call)
	{
		Call[] calls;
		int removeIndex;
		int callIndex;

		if(call != null)
		{
			removeIndex = call.m_nBallIndex;
			// The snapshot is taken before removal, so the removed call's old slot can be blanked
			// and the others keep their relative order.
			calls = getCalls();
			m_call.remove(call.getID());

			if(call.getConnectionID().equals(this.m_strConnectionID))
				call.setConnection(null);
			else
			{
				trace("Connection.delete(Call[" + call.getID() + "])");
				trace("  Connection[" + m_strConnectionID + "]" + " is not the owner");
				trace("  Connection[" + call.getConnectionID() + "]" + " is the owner");
			}

			if(calls != null && calls.length > 0 && removeIndex<calls.length)
			{
				callIndex = 0;
				if(removeIndex>=0)
					calls[removeIndex]=null;

				for(int index=0; index<calls.length; index++)
				{
					if(calls[index] != null)
					{
						calls[index].m_nBallIndex = callIndex++;
					}
				}
			}
		}
	}

	/**
	 * Takes the channel from its previous owner. Any different channel stored under the same ID is
	 * deleted, then the new one is stored and its connection ID is set to this connection.
	 */
	protected void add(CommChannel commChannel)
	{
		CommChannel commChannelCurrent;
		Connection	connRemove;

		if(commChannel != null)
		{
			commChannelCurrent = null;
			if(commChannel.getConnectionID().equals(m_strConnectionID) == false)
			{
				connRemove = ConferenceManager.getInstance().findConnection(commChannel.getConnectionID());
				if(connRemove != null)
					connRemove.delete(commChannel);
			}
			commChannelCurrent = (CommChannel)m_commChannel.get(commChannel.getID());
			if(commChannelCurrent != null && commChannelCurrent != commChannel)
			{
				trace("Connection.add(Call)");
				trace("  Call at ["+commChannel.getID()+"]");
				delete(commChannelCurrent);
			}
			m_commChannel.put(commChannel.getID(), commChannel);
			commChannel.setConnectionID(m_strConnectionID);
		}
	}

	/**
	 * Resets the channel's connection ID to "" only when this connection owns it. Otherwise the
	 * owner is traced and left unchanged.
	 */
	protected void delete(CommChannel commChannel)
	{
		if(commChannel != null)
		{
			m_commChannel.remove(commChannel.getID());
			if(commChannel.getConnectionID().equals(m_strConnectionID))
				commChannel.setConnectionID("");
			else
			{
				trace("Connection.delete(CommChannel["+commChannel.getID()+"])");
				trace("  Connection["+m_strConnectionID+"]"+" is not the owner");
				trace("  Connection["+commChannel.getConnectionID()+"]"+" is the owner");
			}
		}
	}

	/**
	 * Blanks all three status lines. updateStatusText does nothing while the conference ID is
	 * negative.
	 */
	protected void clearCallProgressLines()
	{
		updateStatusText("StatusLineTop", "");
		updateStatusText("StatusLineMiddle", "");
		updateStatusText("StatusLineBottom", "");
	}

	/**
	 * The top line is the display name, the middle is the type and address from getDisplayType,
	 * and the bottom is the call quality and rate. Nothing is sent for conference "-1".
	 */
	protected void updateCallProgressLines()
	{
		ConferenceStats stats;
		String name;
		String top;
		String middle;
		String bottom;


		stats = ConferenceStats.getInstance();
		name = stats.getDisplayName(this);
		top =  name;
		middle = getDisplayType();
		bottom = getDisplayRate();
		if( ! "-1".equals(m_strConferenceID))
		{
			updateStatusText("StatusLineTop", top);
			updateStatusText("StatusLineMiddle", middle);	
			updateStatusText("StatusLineBottom", bottom );
		}

	}

	/**
	 * Sends API message 52 with the conference, connection and call IDs, the connection index, the
	 * ball index, the far address, the percent and the call state. It sends only when the
	 * conference ID parses to zero or more, and returns whether it sent.
	 */
	protected boolean updateBallState(Call call)
	{
		if(rallavex.util.Math.atoi(m_strConferenceID)>=0)
		{
			String[] data = {	m_strConferenceID,
								m_strConnectionID,
								call.getID(),
	    						Integer.toString(m_nIndex),
								Integer.toString(call.getBallIndex()),
								call.getFarSiteAddress(),
								call.getPercent(),
								call.getState()
			};
			ConferenceManager.sendAPIMessage(52, data, true);
			return true;		
		}
		return false;
	}

	/**
	 * The variable name is the line name plus the connection index, so index 2 updates
	 * "StatusLineBottom2". It returns false without sending while the conference ID is negative.
	 */
	protected boolean updateStatusText(String strStatusLine, String strText)
	{
		if(rallavex.util.Math.atoi(m_strConferenceID)>=0)
		{
			String strVar = strStatusLine + m_nIndex;
			ConferenceManager.sendVariableUpdate(strVar, strText);
			return true;
		}
		return false;
	}

	/**
	 * A negative index becomes -1. An index at or above the conference endpoint maximum, which
	 * takes the path-navigator setting into account when available, also becomes -1, except in
	 * conference "-1". Status lines are redrawn only when the index actually changes.
	 */
	protected void setIndex(int nIndex)
	{
		int prevIndex;
		String usePathNavValue;

		if(nIndex >= 0)
		{
			prevIndex = m_nIndex;
			usePathNavValue = null;

			if(GatekeeperStatus.isPathNavigatorAvailable())
				usePathNavValue = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
			
			if((nIndex >= ConfigSet.getMaxEndpointsPerConference(usePathNavValue)) &&
			   (rallavex.util.Math.atoi(m_strConferenceID)!=-1))
			{
				m_nIndex = -1;
				return;
			}
			m_nIndex = nIndex;
			if(prevIndex != m_nIndex)
				updateCallProgressLines();
		}
		else m_nIndex =-1;
	}

	protected void setMute(boolean b)
	{
		m_muted = b;		
	}

	protected boolean getMute()
	{
		return m_muted;		
	}

	/**
	 * The profile parses the state string, and each state then adjusts times, timers, lights and
	 * screens. State 1 resets the call times, 2 starts the call, 4 stops the timer and 5 records
	 * the end and runs cause-code handling. State 6 blinks and returns before any API message, and
	 * every other state ends by sending API message 51.
	 */
	protected void setState(String strState)
	{
		Conference conf;
    boolean bPostAPIMessage = true;

		m_profile.setState(strState);

		switch (m_profile.m_connectionState)
		{

		case 1:
			m_profile.m_lCallStartMillis = 0;
			m_profile.m_lCallEndMillis = 0;
			NativeUtil.light(0, "blink ", "ledGreen ", 3000);
			break;

		case 2:
      m_apiIncomingDisconnectedHack = false;
      // The dial-info duration is taken before startCallTimer, so getMaxConnectionMin sees the
      // per-call limit.
      if (m_dialInfo != null)
               m_connectionDurnation = m_dialInfo.getCallDuration();
			m_profile.m_lCallStartMillis = System.currentTimeMillis();
			startCallTimer();
			if(m_dialInfo != null)
			{
				m_directoryName = m_dialInfo.getNativeName();
				m_englishDirectoryName = m_dialInfo.getEnglishName();
				// use the dialer supplied name when there is one
				if(m_directoryName != null && m_directoryName.length() > 0)
				{
					m_profile.m_name = m_directoryName;
				}
				// When the attached VTX dialled this call through its add-video button, the
				// speakerphone call is hung up once this connection reaches state 2.
				SpeakerphoneDevice speakerphone = (SpeakerphoneDevice)
				  DeviceManager.getInstance().getDevice(2);
				if(speakerphone != null)
				{
					if (((VTXDevice)speakerphone).isDialedFromVTXAddVideoSoftBtn())
					  CallHandler.getInstance().hangupSpeakerphone();
				}
				m_dialSource = m_dialInfo.getSubSourceType();
				m_meetingPassword = m_dialInfo.getPassword();
        setAPIFilter(false);
								// The dial info is emptied and then dropped, so later cause-code
								// handling and hangup find none.
								m_dialInfo.removeAll();
			}
			add((DialInfo)null);
			getCallType();
			// The call-progress and near-screen switch happens only when no other connection is
			// still pending.
			if(!ConferenceStats.getInstance().connectionsPending())
 			{
				if(CallHandler.getInstance().changeToCallProgressScreen(m_strConnectionID, -1))
				{
					Message msg = null;
					String[] strData = new String[1];
	                strData[0] = "near";
	           	    msg = MessageFactory.getInstance().getMessage(8, 
			                                                             39,
					      			                                     strData);
		           	MessageRegistrar.getInstance().post(msg);
				}
			}
			NativeUtil.lightAmber(0);
			// For a profile of type 105, the first call's percent is set to "100".
			if (getProfile().getType () == 105)
			  {	
				  Call calls[] = getCalls ();
				  if (calls != null && calls.length > 0)
							  calls[0].setPercent ("100");
						  }
			conf = ConferenceManager.getInstance().findConference(m_strConferenceID);
			if(conf != null)
				conf.updateSpeakerphoneHangupButtonStatus();
			break;

		case 4:
      stopCallTimer();
      break;

		case 5:
			{
            // With dial info present, the API filter is cleared only when exactly one dial entry
            // is left. Without dial info it is always cleared.
            if (null != m_dialInfo) {
                if (m_dialInfo.getCallInfoListSize() == 1) {
                    setAPIFilter(false);
                }
            } else {
                setAPIFilter(false);
            }
			m_profile.m_lCallEndMillis = System.currentTimeMillis();
		   	conf = ConferenceManager.getInstance().findConference(m_strConferenceID);
		   	if(conf != null)
		      conf.updateSpeakerphoneHangupButtonStatus();

			// postMessage is true here, so failure popups may be shown, unless the login screen is
			// up.
			performTaskBasedOnCauseCode(true, false, false);
			NativeUtil.lightGreen(0);
			break;
      }

		case 6:
      bPostAPIMessage = false;
      m_apiIncomingDisconnectedHack = false;
			NativeUtil.light(0, "blink ", "ledGreen ", 3000);
			return;

    case 7:
			break;

		default:
			 trace("Connection.setState(" + strState + ") unknown state.");
			break;
		}

		/* api call */
		sendApiConnectionMessage(strState, bPostAPIMessage);
	}

	/**
	 * Returns early for call type 7 while potsenable is off, or call type 6 while voiceenable is
	 * off; && binds tighter than ||. Otherwise it sends API message 51 with the IDs, index, state,
	 * rate, display name, complete address, type, cause code and "incoming" or "outgoing".
	 */
	protected void sendApiConnectionMessage(String state, boolean bPost)
	{
    int    nCallType = getCallType();
		if (!ConfigurationManager.getInstance().getConfigVarBoolean ("potsenable") && nCallType == 7 || 
			!ConfigurationManager.getInstance().getConfigVarBoolean ("voiceenable") && nCallType == 6)
      return;

    final String INCOMING = "incoming";
    final String OUTGOING = "outgoing";
    String sIsIncoming = (getIncoming ()) ? INCOMING : OUTGOING;

		String[] dataAPI = {m_strConferenceID,
 	                        m_strConnectionID,
	                        Integer.toString(m_nIndex),
	                        state,
	                        getRate(),
	                        ConferenceStats.getInstance().getDisplayName(this),
                          getAddressComplete(),
                          m_profile.getTypeString(),
                          Integer.toString(getCauseCode()),
                          sIsIncoming};
		ConferenceManager.sendAPIMessage(51, dataAPI, bPost);
	}

	/**
	 * Popups are suppressed while the login screen is shown. With playRingTone set, it only plays
	 * the busy sound for cause 17 or 42 and returns. Otherwise it acts only when dial info exists.
	 * If more dial info is left to call, the dial info is dropped. If no call-info entries are
	 * left, known cause codes post the home screen and a cause popup. If entries remain, cause 21
	 * clears them and shows the short cause-21 popup.
	 */
	protected void performTaskBasedOnCauseCode(boolean postMessage, boolean setErrorTag, boolean playRingTone)
	{
    Message msg;	
    IScreenManager iScreenManager = 
          (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
	if (iScreenManager != null       &&
    iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
    {
      postMessage = false;
    }
    if(playRingTone)
    {
	      switch(m_profile.causeCode())
        {
          case(17):
          NativeAccess.playSound("slowbusy.wav");
          break;
          case(42):
          NativeAccess.playSound("fastbusy.wav");
          break;
        }
        return;
    }
    if(m_dialInfo != null)
    {
        if(m_dialInfo.moreDialInfoToCall())
        {
            m_dialInfo.removeAll();
            add((DialInfo)null);
        }
        else
        {
            if(m_dialInfo.getCallInfoListSize() < 1)
            {
				switch(m_profile.causeCode())
				{
					case 0:
					{
				    	if(postMessage)
				    	{
							String[] data2 = {"showpopup", ":CAUSE0"};
							msg = MessageFactory.getInstance().getMessage(8, 39, "home");
							MessageRegistrar.getInstance().post(msg);
							msg = MessageFactory.getInstance().getMessage(8, 39, data2);
							MessageRegistrar.getInstance().post(msg);
				    	}
					}
					break;
				    case 17:
					{
				    	if(postMessage)
				    	{
							String[] data21 = {"showpopup", ":CAUSE17"};
							msg = MessageFactory.getInstance().getMessage(8, 39, "home");
							MessageRegistrar.getInstance().post(msg);
							msg = MessageFactory.getInstance().getMessage(8, 39, data21);
							MessageRegistrar.getInstance().post(msg);							
						}
					}
					break;
				    case 21:
					{
				    	if(postMessage)
				    	{
							String[] data22 = {"showpopup", ":CAUSE21SHORT"};
							msg = MessageFactory.getInstance().getMessage(8, 39, "home");
							MessageRegistrar.getInstance().post(msg);
							msg = MessageFactory.getInstance().getMessage(8, 39, data22);
							MessageRegistrar.getInstance().post(msg);	
						}
					}
					break;
				    case 3:
					{
				    	if(postMessage)
				    	{
							String[] data23 = {"showpopup", ":CAUSE3"};
							msg = MessageFactory.getInstance().getMessage(8, 39, "home");
							MessageRegistrar.getInstance().post(msg);
							msg = MessageFactory.getInstance().getMessage(8, 39, data23);
							MessageRegistrar.getInstance().post(msg);
				    	}
					}
					break;
				    case 174:
					case 229:
					{
						if(postMessage)
			    		{
							String[] data3 = {"showpopup", ":ENCRYPTED_CALL_FAILED"};
					  		Message msgHome = MessageFactory.getInstance().getMessage(8, 
						                                                                    39,
                                   																	"home");
          			Message msgPopup = MessageFactory.getInstance().getMessage(8, 
						                                                                     39,
                                   																	        data3);
          			// For causes 174 and 229, the popups are shown only when amIConference() is 0.
          			// Otherwise the error tag is recorded through ErrorHandler instead.
          			if(ConferenceStats.getInstance().amIConference() == 0)
          			{
				    	  	MessageRegistrar.getInstance().post(msgHome);
				    	  	MessageRegistrar.getInstance().post(msgPopup);
          			}
          			else
          			{
          				ErrorHandler.getInstance().setLastErrorLangTag("ENCRYPTED_CALL_FAILED");
          			}							
						}
					}
					break;
				    case 202:
					{
				    	if(postMessage)
				    	{
							String[] data4 = {"showpopup", ":CAUSE202"};
							msg = MessageFactory.getInstance().getMessage(8, 39, "home");
							MessageRegistrar.getInstance().post(msg);
							msg = MessageFactory.getInstance().getMessage(8, 39, data4);
							MessageRegistrar.getInstance().post(msg);
				    	}
					}
					break;					
              	}
            }
            else //more to call
            {
                switch(m_profile.causeCode())
                {
                    case 21:
                    // Cause 21 with entries left empties the call-info list, whether or not popups
                    // are allowed.
                    if(m_dialInfo.getCallInfoListSize() > 0)
                    {
                        m_dialInfo.getCallInfoList().removeAllElements();
                    }
                    if(postMessage)
                    {
                        String[] data1 = {"showpopup", ":CAUSE21SHORT"};

                        msg = MessageFactory.getInstance().getMessage(8, 
                            39, "home");
                        MessageRegistrar.getInstance().post(msg);
                        msg = MessageFactory.getInstance().getMessage(8, 
                            39, data1);
                        MessageRegistrar.getInstance().post(msg);
                    }
                    break;
                }
            }
        }
    }
  }
		
	/**
	 * Runs only on a real change, and handles the cause code without popups. Cause 21 with dial
	 * entries left still clears those entries.
	 */
	protected void setCauseCode(int nCauseCode)
	{
		if(m_profile.causeCode() != nCauseCode)
		{
			m_profile.causeCode(nCauseCode);
			performTaskBasedOnCauseCode(false, true, false);
		}
	}

	protected void setName(String name)
	{
		if(name != null)
		{
        	m_profile.m_name = name;
		}
	}

	/*
	 * if the address variable in the connection is "direct ..." 
	 * then set the address and log the dialnumber entry
	 */
	protected void setAddressFromLastNumber(String lastNumber)
	{
		// The port suffix is stripped first. The address is then set and saved to the dialnumber
		// setting only when no number was dialled and the profile address starts with "direct".
		String strippedLastNumber;

		if(lastNumber!=null && lastNumber.length()>0)
		{
			strippedLastNumber = BigBadMama.stripTrailingPortNumber(lastNumber);

			if((m_dialNumber1 == null || m_dialNumber1.length() == 0) && /*didn't have a number */
				(m_profile != null && m_profile.m_strAddress != null && 
				m_profile.m_strAddress.startsWith("direct")))
			{
				setAddress(strippedLastNumber, strippedLastNumber);
				ConfigurationManager.getInstance().setConfigVar("dialnumber", strippedLastNumber, true);
			}
		}
	}		

	/**
	 * An incoming connection keeps the destination side and an outgoing one keeps the source side.
	 */
	protected void setAddress(String strSource, String strDest)
	{
		if(m_profile.m_bIncoming)
		{
			m_profile.m_strAddress = strDest;
		}
		else
		{
			m_profile.m_strAddress = strSource;
		}
	}


	/**
	 * The far IP is the other end of the one setAddress keeps: the source when incoming, the
	 * destination when outgoing.
	 */
	protected void setFarIPAddress(String strSource, String strDest)
	{
		if(m_profile.m_bIncoming)
		{
			m_profile.m_farIPAddress = strSource;
		}
		else
		{
			m_profile.m_farIPAddress = strDest;
		}
	}

	protected void setConferenceID(String strID)
	{
		m_strConferenceID = strID;
	}

	protected void setRate(String strRate)
	{
		int nRate;
		Call[] calls;

		// Audio only IP call should not have a rate displayed.
		if( (rallavex.util.Math.atoi(m_strConferenceID) == -1) && m_profile.incoming() && getConnectionType() == 109)
		{
			m_profile.m_strRate=""; 
		}
		else 
		{
			// The rate "128" with exactly two calls, where the ball-0 call is not the bonded
			// primary, is shown as "2x64", and "112" is shown as "2x56". Any other rate is stored
			// unchanged.
			nRate = rallavex.util.Math.atoi(strRate);

			if((nRate == 112) || (nRate == 128)) /* shown as two bonded channels */
			{
				calls = getCalls();
				if(calls != null && calls.length == 2)
				{
					for(int index=0; index<calls.length; index++)
					{
						if(calls[index] != null && calls[index].getBallIndex()==0)
						{
							if(!calls[index].getBondedPrimary())
							{
								if(nRate  == 128)
								{
									strRate = "2x64";
								}
								else
								{
									strRate = "2x56";
								}
							}
							break;
						}
					}
				}
			}
			m_profile.m_strRate =  strRate;
		}
		updateStatusText("StatusLineBottom", getDisplayRate());
	}

	protected int getIndex()
	{
		return m_nIndex;
	}

	/**
	 * Returns the call IDs placed at their ball indexes, with the same length as getCalls, or null
	 * when there are no calls.
	 */
	protected String[] getCallID()
	{
		Call[]     	calls;
		String[] rc = null;
		calls = getCalls();

		if(calls != null)
		{
			rc = new String[calls.length];
			for(int index=0; index<calls.length; index++)
			{
				if(calls[index] != null)
				{
					rc[calls[index].m_nBallIndex] = calls[index].getID();
				}
			}
		}

 		return rc;
	}

	/**
	 * Returns the channel IDs in the table's enumeration order, or null when there are none.
	 */
	protected String[] getCommChannelID()
	{
		int nSize;
		Enumeration e;
		CommChannel commChannel;
		String[] strCommChannelID;
		int nCommChannelIndex;

		strCommChannelID = null;
		nSize = m_commChannel.size();
		if(nSize > 0)
		{			
			nCommChannelIndex = 0;
			e = m_commChannel.elements();
			commChannel = null;

			strCommChannelID = new String[nSize];
			while(e.hasMoreElements())
			{
        commChannel = (CommChannel)e.nextElement();
				if(commChannel != null)
				{
					strCommChannelID[nCommChannelIndex] = commChannel.getID();
					nCommChannelIndex++;
				}
			}
		}
		return strCommChannelID;
	}


	/**
	 * Returns the table itself, so any change a caller makes affects this connection.
	 */
	protected PHashtable getCommChannelTable()
	{
		return m_commChannel;
	}

	protected String getConferenceID()
	{
		return m_strConferenceID;
	}

	public String getID()
	{
		return m_strConnectionID;
	}

	protected ConnectionProfile getProfile()
	{
		return m_profile;
	}

	protected int getConnectionType()
	{
	      return m_profile.m_connectionType;
	}

	/**
	 * The dial-type text wins when set, otherwise the text is chosen from the connection type.
	 * Connection type 109 is then forced to call type 3's text when interface 0 is 105. Finally
	 * ':' and the complete address are appended, so dial type "X" with address "123" gives
	 * "X:123".
	 */
	protected String getDisplayType()
	{
		String rc;
		if(m_dialType != null && m_dialType.length() > 0)
		{
		    rc = m_dialType;
		}
		else
		{
		    switch(m_profile.m_connectionType)
		    {
		        case(105):
		            rc = CallType.asDisplayText(getCallType());
		            break;

				case(109):
					if(105 == SystemSetting.getInterfaceEnum(0))
		                rc = CallType.asDisplayText(3);
					else
					  rc = CallType.asDisplayText(2);
		            break;

		        default:
		            rc = ConnectionType.asDisplayText(m_profile.m_connectionType);
		            break;
		    }
		}
		if(105 == SystemSetting.getInterfaceEnum(0) 
					&& m_profile.m_connectionType == 109)
			rc = CallType.asDisplayText(3);

		rc += ":" + getAddressComplete();

		return rc;
	}

	/**
	 * Type 105 maps the given call-type string through CallType, 109 always uses call type 2's
	 * text, and other types use the connection-type text.
	 */
	protected void setDialType(int type, String callType)
	{
		switch(type)
	    {
	        case(105):
	            m_dialType = CallType.asDisplayText(CallType.asConstant(callType));
	            break;

			case(109):
	            m_dialType = CallType.asDisplayText(2);
	            break;

	        default:
	            m_dialType = ConnectionType.asDisplayText(type);
	            break;
	    }
	}

	protected String getDialType()
	{
		return m_dialType;
	}

	protected boolean getIncoming()
	{
		return m_profile.m_bIncoming;
	}

	protected String getName() 
	{
		return getName(true);
	}

	/**
	 * The profile name comes first. If it is empty, the far system name is used (UTF-8 or plain),
	 * and if that is also empty, the directory name (native or English). When a profile name
	 * exists but plain text is requested, a known English directory name replaces it.
	 */
	protected String getName(boolean bUsedUTF8) 
	{
		String rc = null;
		rc = m_profile.m_name;		

		if((rc == null) || rc.length() == 0)
		{

			if(bUsedUTF8)
				rc = m_profile.m_farSystemName;
			else
				rc = m_profile.m_farSystemNonUTF8Name;

			if((rc == null) || rc.length() == 0)
			{
				if(bUsedUTF8)
					rc = m_directoryName;
				else
					rc = m_englishDirectoryName;
			}
		}
		else if(! bUsedUTF8)
		{
			if(m_englishDirectoryName != null)
				rc =m_englishDirectoryName;
		}
		return rc;
	}

	protected String getExtension()
	{
		return m_profile.m_strExtension;
	}

	/**
	 * The first dialled number wins. An incoming IP-based connection uses the far IP when it is
	 * set and not private. Type 105 with a null or "direct" address returns "" for call types 6,
	 * 7, 8 and 10. Every other case uses the profile address.
	 */
	protected String getAddress()
	{
		String rc = m_profile.m_strAddress;

	    if(m_dialNumber1 != null && m_dialNumber1.length() != 0)
    	{
    		rc = m_dialNumber1;
    	}
    	else if(m_profile.incoming() && ConnectionType.isIPBased(m_profile.getType()))
    	{
    		//only display real ip addresses
    		if(m_profile.m_farIPAddress != null && 
    			m_profile.m_farIPAddress.length() > 0 && 
    			!BigBadMama.isPrivateIPAddress( m_profile.m_farIPAddress ))
    		{
				rc = m_profile.m_farIPAddress;
    		}
    	}
    	else if((m_profile.m_strAddress == null || (m_profile.m_strAddress!=null && m_profile.m_strAddress.startsWith("direct"))) && m_profile.getType() == 105)
    	{
			switch(this.getCallType())
			{
				case(8):
				case(7):
				case(6):
				case(10):
					 rc = "";
					 break;
				default:
					 break;
			}
    	}
		return rc;
	}
	
	// address ID 1 returns the second dialed number when there is one


	protected String getAddress(int addressID)
	{
		if(addressID == 1)
		{
			if(m_dialNumber2 != null && m_dialNumber2.length() != 0)
	    	{
	    		return m_dialNumber2;
	    	}
			return getAddress();
		}
		else
			return getAddress();		
	}

	/**
	 * Uses the unformatted first dialled number when set, otherwise getAddress().
	 */
	protected String getAddressComplete()
	{
		if(m_dialNumber1_complete != null && m_dialNumber1_complete.length() != 0)
		{
			return m_dialNumber1_complete;
		}
		return getAddress();
	}

	/**
	 * Returns the CALL_QUALITY tag followed by the rate. With no rate, it uses 64 per call, so two
	 * calls give "128".
	 */
	protected String getDisplayRate()
	{
		int callCount;
		String rate = getRate();

		String rc = LanguageBuilder.translateTag("CALL_QUALITY");
		rc += " ";

		if(rate == null || rate.length() == 0)
		{
			callCount = m_call.size();

			if(callCount > 0)
			{
				rate = "" + (callCount * 64);
			}
		}
		rc += rate;

		return rc;
	}

	protected String getRate()
	{
		return m_profile.m_strRate;
	}

	protected long getCallStartTime()
	{
		return m_profile.m_lCallStartMillis;
	}

	protected long getCallEndTime()
	{
		return m_profile.m_lCallEndMillis;
	}

	/**
	 * Pending means state 1, 4, 6 or 7 without a local hangup.
	 */
	protected boolean isPending()
	{
		boolean rc;
		int state = getState();

		rc = false;
		switch (state)
		{
			case 1:
			case 4:
			case 6:
			case 7:
				if(m_localHangup)
					rc = false;
				else rc = true;
				break;

			default:
				rc = false;
				break;
		}

		return rc;
	}

	/**
	 * Incoming means state 6 without a local hangup.
	 */
	protected boolean isIncoming()
	{
		boolean rc;
		int state = getState();

		rc = false;
		switch (state)
		{
			case 6:
				if(m_localHangup)
					rc = false;
				else rc = true;
				break;

			default:
				rc = false;
				break;
		}

		return rc;
	}

	/**
	 * Active means state 1, 2, 4, 6 or 7 without a local hangup.
	 */
	protected boolean isActive()
	{
		boolean rc;
		int state = getState();

		rc = false;
		switch (state)
		{
			case 1:
			case 2:
			case 4:
			case 6:
			case 7:
				if(m_localHangup)
					rc = false;
				else rc = true;
				break;

			default:
				rc = false;
				break;
		}

		return rc;
	}

	/**
	 * Asks the native layer synchronously with "connection info <id>". On a zero return, the sixth
	 * space-separated token is the status, and the same states as isActive count as active, with
	 * no local-hangup check. A null or empty ID, or fewer than six tokens, gives false.
	 */
	public static boolean isActiveConnection(String sConnID)
	{
		boolean bResult = false;
		
		if ((null != sConnID) && (sConnID.length() > 0))
		{
			final String QUERY_CONN_INFO = "connection info " + sConnID;
			StringBuffer sResult = new StringBuffer();
			
			if (NativeAccess.sendMsgWithResponse(QUERY_CONN_INFO, sResult) == 0)
			{
				final String sTokens[] = BigBadMama.split(sResult.toString(), ' ');
				if ((null != sTokens) && (sTokens.length >= 6))
				{
					final int nStatus = ConnectionStatus.asConstant(sTokens[5].trim());
					switch (nStatus)
					{
						case 1:
						case 2:
						case 4:
						case 6:
						case 7:
							bResult = true;
						break;
						
						default:
							bResult = false;
						break;
					}
				}
			}
		}
		
		return bResult;
	}
	
	public boolean isAudioOnly()
	{
		return 105 == m_profile.getType();
	}
	
	protected int getState()
	{
		return m_profile.m_connectionState;
	}

	protected int getCauseCode()
	{
	       return m_profile.causeCode();
	}
	protected String getCauseCodeText()
	{
		return Call.getCauseCodeText(m_profile.causeCode()+"");
	}
	protected String getCauseCodeTextShort()
	{
		return Call.getCauseCodeTextShort(m_profile.causeCode()+"");
	}

	/**
	 * Returns "near" after a local hangup and "far" otherwise.
	 */
	protected String getHangupType()
	{
		if(m_localHangup)
			return "near";
		return "far";
	}

	/**
	 * Builds a ConnectionEntry with the display name, the type, the extension and the same rate
	 * for every speed field. Addresses are filled by type: 107 sets the IP address and 108 the SIP
	 * address, both from the connection number, plus the far numbers. Type 109 sets the far IP and
	 * one number, chosen from the dialled number (over 2 characters), the far numbers, or the
	 * connection number. It returns null when name, extension, both numbers and IP are all empty.
	 */
	protected DirectoryEntryInfo getDirectoryInfo()
	{
		DirectoryEntryInfo rc = new ConnectionEntry(this);


		rc.setName(ConferenceStats.getInstance().getDisplayName(this));
		rc.setType(getConnectionType());

		rc.setExtension(getExtension());
		rc.setIPSpeed(getRate());
		rc.setSIPSpeed(getRate());
		rc.setISDNSpeed(getRate());

		switch(rc.getType())
		{
			case(107):
				rc.setIPAddress(ConferenceStats.getInstance().getConnectionNumber(this));
				rc.setISDNNumberA(m_profile.m_farNumber1);
				rc.setISDNNumberB(m_profile.m_farNumber2);
				break;

			case(108):
				rc.setSIPAddress(ConferenceStats.getInstance().getConnectionNumber(this));
				rc.setISDNNumberA(m_profile.m_farNumber1);
				rc.setISDNNumberB(m_profile.m_farNumber2);
				break;

			case(109):
				rc.setIPAddress(m_profile.m_farIPAddress);
				if (m_dialNumber1 != null && m_dialNumber1.length() > 2)
					rc.setISDNNumberA(m_dialNumber1);
				else if (m_profile.m_farNumber1 != null && m_profile.m_farNumber1.length() > 2)
				{
					rc.setISDNNumberA(m_profile.m_farNumber1);
					rc.setISDNNumberB(m_profile.m_farNumber2);
				}
				else
					rc.setISDNNumberA(ConferenceStats.getInstance().getConnectionNumber(this));
				break;
		}

		String name = rc.getName();
		if((name == null || name.length() == 0) &&
		   (rc.getExtension() == null || rc.getExtension().length() == 0) &&
			(rc.getISDNNumberA() == null || rc.getISDNNumberA().length() == 0) &&
			(rc.getISDNNumberB() == null || rc.getISDNNumberB().length() == 0) &&
			(rc.getIPAddress() == null || rc.getIPAddress().length() == 0))
		rc = null;


		return rc;
	}

	private final static String getConfigVar(String conf)
	{
		return ConfigurationManager.getInstance().getConfigVar(conf);
	}

    /**
     * Type 107 can transfer only when incoming, type 108 always can, and other types never can.
     */
    protected boolean canTransfer()
    {
    	boolean rc = false;
    	switch(getConnectionType())
    	{
			case(107):
				if(getIncoming())
					rc = true;
				break;

			case(108):
				rc = true;
				break;

			default:
				rc = false;
				break;
		}
		return rc;
    }
	
	/**
	 * Marks the connection as transferring and sends "transfer manual <id> <address>". When
	 * GatekeeperStatus reports its gatekeeper available and the connection is IP-based, it also
	 * posts a "Complete Transfer?" popup and returns false; otherwise it returns true.
	 */
	protected boolean transfer(String address)
	{
		boolean rc;
		Message finishTranfer;
		String[] popupText;
		String[] buttonText;
		Message[] buttonMsg;
		PopupScreenData data;

		rc = true;

		setTransferring(true);

		NativeAccess.sendMessage("transfer manual " + m_strConnectionID + " " + address);

		if(GatekeeperStatus.isAvayaAvailable() && ConnectionType.isIPBased(getConnectionType()))
		{
			{
				rc = false;
				popupText = new String[2];
				popupText[0] = "showpopup";
				popupText[1] = "Complete Transfer?";

				data = new PopupScreenData();
				finishTranfer = MessageFactory.getInstance().getMessage(8, 
        	                                                               39, 
                	                                             	             popupText,
                	                                             	             data);
				buttonText = new String[2];
				buttonText[0] = LanguageBuilder.translateTag("OK_PROMPT");
				buttonText[1] = LanguageBuilder.translateTag("CANCEL_STR");
				buttonMsg = new Message[2];
				//finish the transfer with the keypad message
				buttonMsg[0] = MessageFactory.getInstance().getMessage(3,
												 67,
												 "connection keypad "+ m_strConnectionID + " !");
				buttonMsg[1] = null;
				data.setButtonText(buttonText);
				data.setButtonMsg(buttonMsg);
				data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());

				MessageRegistrar.getInstance().post(finishTranfer);
			}
		}
		return rc;
	}

	protected void setTransferring(boolean value)
	{
		if(m_transferring != value)
		{
			m_transferring = value;
		}
	}
	protected boolean isTransferring()
	{
		return m_transferring;
	}
  /**
   * The hold command is sent only when the value changes, so repeated calls with the same value
   * send nothing.
   */
  protected void setHold(boolean value)
  {
    if(m_holding != value)
    {
      m_holding = value;
			NativeAccess.sendMessage("conn hold "+m_strConnectionID +
                               (m_holding ? " on" : " off"));
    }
  }

  protected boolean isOnHold()
  {
    return m_holding;
  }

	/**
	 * Has an empty body, so every trace line in this class is discarded.
	 */
	private final void trace(String strLine)
	{
	}
	/**
	 * Directory entry tied to this connection. Marking it as in the directory copies its name into
	 * the connection's directory name, after which directorySearch and directorySave no longer
	 * post.
	 */
	public class ConnectionEntry extends DirectoryEntryInfo
	{
	    protected Connection m_connection;

	    public ConnectionEntry(Connection conn)
	    {
	        m_connection = conn;
	    }

	    public void setInDirectory(boolean b)
	    {
	        super.setInDirectory(b);

	        if(m_inDirectory == true && m_connection != null)
	        {
	            m_connection.m_directoryName = getName();
	        }
	    }
	}

  /**
   * Prompt for an incoming call. A one-second timer counts rings, replays the tone every fifth
   * tick, forwards after more than 30 ticks when enabled, and refuses once the native layer no
   * longer reports the connection as active. Remote-control buttons reach it through
   * update(Message).
   */
  public class AnswerConnectionPanel extends PopupPanel implements ITimerListener, IMessageListener
    {

      private static final int RING_TIMER_VALUE = 1000;
      /**
       * With a one-second tick, the ring tone repeats every 5 seconds.
       */
      private static final int RING_EVERY_MOD = 5;
      /**
       * With a one-second tick, the call is forwarded on the 31st tick, about 31 seconds after the
       * prompt appears.
       */
      private static final int RING_COUNT_NO_ANSWER = 30;
      protected static final int BUTTON_HANGUP_INDEX = 0;
      protected static final int BUTTON_ANSWER_INDEX = 1;
      protected static final int BUTTON_TRANSFER_INDEX = 2;
			protected Connection	m_connection;
      protected long  m_timerID;
      private int m_ringCount = 0;
      private boolean m_transferOnNoAnswer = false;
      private boolean m_bActive = true; // ensure that only one thread runs the actionPerformed

      /** Flag to indicate if the connection needs to be hangup. */
      private boolean m_hangupConn = true; // default: hang-up

	  /**
	   * Hides any popup already shown and starts the ring timer. It takes all remote-control
	   * messages and subscribes to remote messages 39 and 40, so remote buttons reach
	   * update(Message), and it marks the keypad as ringing.
	   */
	  public AnswerConnectionPanel(String msg, String[] strActions,
										    Message[] aMessageActions, boolean transferOnNoAnswer, Connection conn)
	  {
		  super(msg, strActions, aMessageActions);
		  m_connection = null;
		  m_timerID = -1;
		  
		  PopupFrame.getInstance().hide(true);
		  // save the peer connection
		  m_connection = conn;
		  m_timerID = ThreadTimer.getInstance().subscribe(this, RING_TIMER_VALUE, true);
          
 		  // Intercept remote control messages
 		  PPopupWindow.setPassAllRemoteControlMessage(this);
          MessageRegistrar.getInstance().subscribeRemote(39, this);
          MessageRegistrar.getInstance().subscribeRemote(40, this);

		  m_transferOnNoAnswer = transferOnNoAnswer;

   		// If call is rejected m_hangupConn is set and actionPerformed calls setCallRefuse
   		KeypadManager.getInstance().setCallRinging(true);
	  }

	  /**
	   * Called from Connection.answer(). Clearing the hang-up flag makes any later actionPerformed
	   * answer instead of refuse. The popup is then hidden and the modal loop ended.
	   */
	  public void dismiss()
	  {
		  m_hangupConn = false; // Answer the call after dismissing the popup

		  // stop the ring timer outside of the caller's thread
		  final AnswerConnectionPanel panel = this;
		  new Thread()
		  {
			  {
				  start();
			  }

			  public void run()
			  {
				  panel.removeAll();
			  }
		  };
		  PopupFrame.getInstance().hide(true);
	      stopModalLoop();				
	  }

       //IMessageListener
	  public void update(Message message)
   	  {
       	// Reacts only to 9/43 button presses. Functions 31 and 40 hang up the connection named in
       	// parameter 1, and 7 and 30 act like the answer button. Function 39 answers the named
       	// connection, and when amIAudioConference() returns 1 it first flags voice as started from
       	// an external device.
       	if (message.isMatch(9, 43))
   		{
        	ButtonPressed button = (ButtonPressed)message.getPayload();

        	switch ( button.getButtonFunction()  )
        	{

    				case 31:
    				case 40:
         		{
         			if (message.parameterCount() >= 2)
         			{
	         			String sConnectionID = message.parameterAt(1);

    	     			Connection conn = ConferenceManager.getInstance().findConnection(sConnectionID);
        	 			if (null != conn)
         				{
         					conn.hangup();
         				}
         			}
         		}
         		break;

    				case 7:
    				case 30:
    				{
         				actionPerformed (BUTTON_ANSWER_INDEX);
         			}
         			break;

    				case 39:
    				{
						if(ConferenceStats.getInstance().amIAudioConference() == 1)
						{
							ConferenceStats.getInstance().setVoiceInitiatedFromExternalDevice(true);
						}

	         			if (message.parameterCount() >= 2)
	         			{
		         			String sConnectionID = message.parameterAt(1);

    		     			Connection conn = ConferenceManager.getInstance().findConnection(sConnectionID);
        		 			if (null != conn)
	         				{
    	     					conn.answer ();
        	 				}
         				}
         			}
         			break;

        		default:
         			break;

         	}

        }

    }
       
		/**
		 * Runs once, guarded by m_bActive. A YES button clears the hang-up flag, then the popup is
		 * hidden, the modal loop stopped and its content removed. The transfer choice forwards the
		 * call, and any other choice answers or refuses it.
		 */
		public void actionPerformed(ActionEvent e)
		{
      String msgAction = null;
      boolean buttonPressed = false;
      IScreenManager iScreenManager = null;
      boolean bSetToNoSignal = false;
      String strMonitor1SleepMode;
      String   strCurrentScreen;
			int numberConnections = ConferenceStats.getInstance().amIVideoConference();
		
			if (m_bActive == false)
				return;
			
			m_bActive = false;

      if (e != null)
      {
  			PopupButton button = (PopupButton) e.getSource();
  		  if (button.getMsgAction().isMatch(2, 9, 1))
  		  {
  		      msgAction = button.getMsgAction().parameterAt(0);
        		if("YES".equals(msgAction))
        		{
        		    m_hangupConn = false;
        		}
        		
        		buttonPressed = true;
        	}
  		        
        ms_answer = button.getText();
      }
      	

		  PopupFrame.getInstance().hide(true);		

		  stopModalLoop();				

		 
		  removeAll();
	
		  // The forwarding number is always read from h323forwardonnoanswernumber.
		  if (m_transferOnNoAnswer && "transfer".equals(msgAction))
		  {
				String number = ConfigurationManager.getInstance().getConfigVar("h323forwardonnoanswernumber");
				m_connection.transfer(number);
	 		}
		  else
			{
        		iScreenManager =
        (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
        strCurrentScreen = iScreenManager.currentScreen();

        // When the call arrives on the screensaver or logout screen, with the banner or the login
        // screen off, and monitor 1 sleeps to "No_Signal", that no-signal output is restored after
        // a refusal.
        if((!SystemSetting.getSecurityBannerEnabled() || !SystemSetting.getLoginScreenEnabled()) && 
          (strCurrentScreen.equals("screensaver") || strCurrentScreen.equals("logout")) )
        {
          strMonitor1SleepMode = ConfigurationManager.getInstance().getConfigVar("monitor1screensaveroutput");
          if(strMonitor1SleepMode.equals("No_Signal"))
            bSetToNoSignal = true;
        }
				if (buttonPressed)
				{
           	if (m_hangupConn)
           	{
				    // Refusing sends hangup with cause code 21 and sets the keypad manager to
				    // refused.
				    m_connection.hangup(21);
	
					// change the status of the keypadmanager
	 				KeypadManager.getInstance().setCallRefuse();
		
					if (bSetToNoSignal)
                       iScreenManager.setMainMonitorNoSignal(true);

           	}
           	else
      		{
       				// change the status of the keypadmanager
					if(numberConnections == 1 || ErrorHandler.getInstance().allowConnectionInMCUCall(m_connection))
					{           			
       					m_connection.answer();	
						KeypadManager.getInstance().setCallRinging(false);
       				}
      			}
      		}
      		else
      		{
           		if (m_hangupConn)
           		{
           			// Without a button press, the refusal is skipped when the conference count is
           			// 1 with a VTX conference, or when any speakerphone conference exists. The ||
           			// groups those two conditions.
           			if(ConferenceStats.getInstance().amIConference() == 1 && ConferenceStats.getInstance().amIVTXConference() > 0
						|| ConferenceStats.getInstance().amISpeakerphoneConference() > 0)
           				return;

           			m_connection.hangup(21);
	
						// change the status of the keypadmanager
					KeypadManager.getInstance().setCallRefuse();
		
					if (bSetToNoSignal)
                       iScreenManager.setMainMonitorNoSignal(true);
           	}
           	else
           	{
				     	// change the status of the keypadmanager
				     	if(numberConnections == 1 || ErrorHandler.getInstance().allowConnectionInMCUCall(m_connection))
						{           				
		     				m_connection.answer();						
							KeypadManager.getInstance().setCallRinging(false);
						}
      		}
      	}
		}
		}

		/**
		 * Clears the timer ID first, so timer ticks still queued no longer match in update(int).
		 */
		public void removeAll()
	 	{	
			m_timerID = -1;
			super.removeAll();
		}

      //---ITimerListener implementation -----------------------------------
		public boolean update(int id)
		{
			boolean rc = false;

			if(m_timerID == id)
			{
				m_ringCount++;
				rc = true;
			
				if (Connection.isActiveConnection(m_connection.getID ()))
		 	    {
	   	    		if (m_ringCount % RING_EVERY_MOD == 0 )
                    {   	    		
   		    		   if(CallHandler.getInstance().playRingTone(m_connection.getCallType()))
   		    		   {			
   		    		      NativeAccess.playRingTone(true);	
   		    		   }
	    		}	
	      		
   		    		if(m_transferOnNoAnswer && m_ringCount > RING_COUNT_NO_ANSWER)
   	    				actionPerformed (BUTTON_TRANSFER_INDEX);
   		    	}
  		      else
	  	      {
   		        	actionPerformed (BUTTON_HANGUP_INDEX);
   		        	rc = false;
  		      }
			}
			return rc;
		}
	}
	public boolean getAPIFilter()
	{
		return m_apiFilter;
	}

	void setAPIFilter(boolean bValue)
	  {
		 m_apiFilter = bValue;
	  }
	/**
	 * Only an incoming connection sets the flag. Entering state 2 or 6 clears it.
	 */
	public void setAPIIncomingDisconnectedHack()
	{
		if((null != m_profile) &&(true == m_profile.incoming()))
		{
			m_apiIncomingDisconnectedHack = true;
		}
	}
	public boolean getAPIIncomingDisconnectedHack()
	{
		return m_apiIncomingDisconnectedHack;
	}	

	/**
	 * True in state 6. Unlike isIncoming, it ignores a local hangup.
	 */
	public boolean isAnswerable()
	{
		return ( getState() == 6 );
	}

	/**
	 * With at least three parameters, stores params[2] as the remote value that getRemote returns.
	 */
	protected void onRemote(Message msg)
	{
		String[] params;
		params = msg.getParameters();
		if(params.length >= 3)
		{
			m_remote = params[2];
		}
	}

	protected String getRemote()
	{
		return m_remote;
	}
}
