/*
 * Turns keypad, attach, detach, error and status messages from an attached speakerphone into
 * dialing, answering, hang-up, button and configuration actions. processSpeakerphoneUpdate accepts
 * only identifier-78 messages whose first parameter is "speakerphone", and routes on the second
 * parameter to a per-command handler. Dialing goes to ICallHandler, and answer or ignore goes to
 * IConferenceStats. Redial reloads call history from ILocalCDRManager into two PVector fields,
 * filters the rows by one column and dials the first usable row. Interface fields are filled at
 * construction and fetched again from InterfaceStore whenever a handler finds one null.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class SpeakerphoneOnyx extends SpeakerphoneDevice implements IMessageListener
{
  private static final boolean DEBUG_OUTPUT = false;

  /**
   * Static, so it is shared by every instance; it starts as "up", and setNicStateSIP replaces it
   * and copies the new value into SystemSetting.
   */
  private static String ms_speakerphoneNicState_SIP   = "up";

  private boolean         m_vtxSendingHangupVideoCommand = false;
  /**
   * Reset to "" on attach and detach, and set only by onDeviceInfo with a non-empty number.
   */
  private String          m_localNumber                   = null;
  /**
   * Looked up once when the object is built and may still be null then; the dial, hang-up and
   * history methods look it up again when they find it null.
   */
  private ILocalCDRManager m_localCDRManagerInterface = (ILocalCDRManager) InterfaceStore.getInstance().get( "ILocalCDRManager" );
  private ICallHandler    m_callHandlerInterface        = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );

  private final static ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();


  /**
   * Package-private and filled the same lazy way; processDialTypeVoice and redialCallHistoryItem
   * use it without looking it up again, so a null value there just skips the flag update.
   */
  IConferenceStats m_conferenceStatsInterface  = (IConferenceStats) InterfaceStore.getInstance().get( "IConferenceStats" );
  /**
   * Holds either a new vector built by getFilteredEntries or the same object as
   * m_unfilteredRawListData after getAllEntries, so clearing one may clear both.
   */
  private PVector  m_filteredRawListData       = null;
  /**
   * Replaced by whatever getRawCallHistoryData returns; each element is read as a String[] and is
   * used only when it has at least 39 entries.
   */
  private PVector  m_unfilteredRawListData     = null;  //Raw List Data from CDR Manager
  //Types of filters used during data retrieval.
  private static final int ALL_ENTRIES      = 1;
  /**
   * refreshFormattedCallHistoryData sends codes 2 to 6 to getFilteredEntries and any other code to
   * getAllEntries; redial uses only DIALED_ENTRIES.
   */
  private static final int DIALED_ENTRIES   = 2;
  private static final int RECEIVED_ENTRIES = 3;
  private static final int FAILED_ENTRIES   = 4;
  private static final int H323_ENTRIES   = 5;
  private static final int H320_ENTRIES   = 6;
  private static final int SIP_ENTRIES    = 7;


  /**
   * The two keys subscribed here are the ones updateLocalVideoNumbers reads, so a change to either
   * one reaches update(), which rebuilds the local-number string.
   */
  public SpeakerphoneOnyx()
  {
    MessageRegistrar.getInstance().subscribeConfigUpdate("gabipaddress", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("systemtelephonenumber", this);
  }

  public String toString()
  {
    return "SpeakerphoneOnyx.toString() not implemented";
  }

  /** processSpeakerphoneUpdate handles the keypad commands sent by the speakerphone
   * and dispatches each one to its handler.
   */
  protected void processSpeakerphoneUpdate(Message aMessage)
  {
    // A null message is ignored, so callers need no check.
    if (aMessage == null) return;

    int   messageType   = aMessage.getIdentifier();
    String deviceType, uicmdType = "---";

    // Any other identifier is dropped without a trace.
    if (messageType == 78)
    {
      if (aMessage.parameterCount() < 2) return; // msg should look like: deviceType cmd ...

      deviceType = aMessage.parameterAt(0);
      uicmdType  = aMessage.parameterAt(1);

      if (deviceType == null || deviceType.length() == 0 ||
        uicmdType  == null || uicmdType.length()  == 0) return;
      // The device name must match exactly, while the command below is compared ignoring case; an
      // unknown command falls through every branch and does nothing.
      if (!deviceType.equals("speakerphone")) return;

      if (uicmdType.equalsIgnoreCase("dial"))
      {
        processOnyxKeypadDial(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("content"))
      {
        processOnyxKeypadContent(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("answer"))
      {
        processOnyxKeypadAnswer(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("ignore"))
      {
        processOnyxKeypadIgnore(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("hangup"))
      {
        processOnyxKeypadHangup(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("hold"))
      {
        processOnyxKeypadHold(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("unhold"))
      {
        processOnyxKeypadUnhold(aMessage);
      }
      else if (uicmdType.equalsIgnoreCase("keypress"))
      {
        processOnyxKeyPress(aMessage);
      }
    }
  }


//******** PRIVATE ***************************************************************************************************
  private void processOnyxKeypadContent(Message aMessage)
  {
    // Picks which button press to post, based on the system type and, on HDX4000 models, on
    // whether a video conference is up.
    Message msg = null;
    if (SystemType.getType() != SystemType.HDX4000 && SystemType.getType() != SystemType.HDX4000HD)
    {
      // This is a graphics button
      ButtonPressed button =
          RemoteControlManager.getInstance().getButtonPressed("graphics");
      String [] data = new String[] { "graphicsbutton", "speakerphone" };
      msg = MessageFactory.getInstance().getMessage(
              9,
              43,
              data,
              button);
    }
    else
    {
      // The interface may not have been registered at construction time, so it is fetched again
      // here.
      if (m_conferenceStatsInterface == null)
      {
        m_conferenceStatsInterface = (IConferenceStats) InterfaceStore.getInstance().get( "IConferenceStats" );
      }

      // A positive video-conference count selects sendpc; a count of zero, or a missing interface,
      // selects viewpc.
      if (m_conferenceStatsInterface != null && m_conferenceStatsInterface.amIVideoConference() > 0)
      {
        // This is a sendPC button
        ButtonPressed button =
          RemoteControlManager.getInstance().getButtonPressed("sendpc");
        String [] data = new String[] { "sendpcbutton", "speakerphone" };
        msg = MessageFactory.getInstance().getMessage(
                  9,
                  43,
                  data,
                  button);
      }
      else
      {
        // This is a viewPC button
        ButtonPressed button =
          RemoteControlManager.getInstance().getButtonPressed("viewpc");
        String [] data = new String[] { "viewpc", "speakerphone" };
        msg = MessageFactory.getInstance().getMessage(
                  9,
                  43,
                  data,
                  button);
      }
    }
    // Each branch assigns msg, so exactly one message is posted per content press.
    MessageRegistrar.getInstance().post(msg);
  }


  private void processOnyxKeypadDial(Message aMessage)
  {
    // Expects deviceType cmd connType dialRate callType address1 [address2], and routes on
    // connType to the video, voice or generic dial path.
    final int messageParamCount = aMessage.parameterCount();

    String connType, dialRate, callType, address1, address2;
    connType =  dialRate =  callType =  address1 =  address2  = null;

    // With exactly seven parameters, index 6 becomes address2; with six or with eight or more,
    // address2 stays null.
    if (messageParamCount < 6) return; // msg should look like: deviceType cmd connType dialRate callType address1 [address2]

    connType = BigBadMama.nullCheck(aMessage.parameterAt(2), "---");
    dialRate = BigBadMama.nullCheck(aMessage.parameterAt(3), "---");
    callType = BigBadMama.nullCheck(aMessage.parameterAt(4), "---");

    address1 = aMessage.parameterAt(5);
    // An empty first address becomes null; processDialTypeVideo then returns at once, while the
    // voice path just adds no number.
    if (address1.length() == 0) address1 = null;
    address2 = (messageParamCount == 7) ? aMessage.parameterAt(6) : null;

    // "video" is matched ignoring case, but "voice" and "any" must match exactly.
    if (connType.equalsIgnoreCase("video")) processDialTypeVideo(dialRate, connType, callType, address1, address2);
    else if (connType.equals("voice"))      processDialTypeVoice(dialRate, callType, address1, address2);
    else if (connType.equals("any"))
    {
      // Only the generic "any" connection type offers redial, which replays the newest usable
      // dialed entry from call history.
      if      (callType.equalsIgnoreCase("redial")) processDialTypeRedial();
      else
      {
        // Empty addresses are not added, so sendDialInfo can receive an empty numbers list.
        PVector numbers = new PVector(2);
        if (address1 != null && address1.length() > 0) numbers.add(address1);
        if (address2 != null && address2.length() > 0) numbers.add(address2);

        if (m_callHandlerInterface == null) m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );

        m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 102, 100, numbers, null, null );
      }
    }
  }

  /**
   * Answers the pending speakerphone connection whose id is parameter 2, unless a video conference
   * is up.
   */
  private void processOnyxKeypadAnswer(Message aMessage)
  {
    if (m_conferenceStatsInterface == null)
    {
      m_conferenceStatsInterface = (IConferenceStats) InterfaceStore.getInstance().get( "IConferenceStats" );
    }

    if (m_conferenceStatsInterface != null)
    {
      // A positive video-conference count makes the answer press do nothing.
      if (m_conferenceStatsInterface.amIVideoConference() > 0) return;
      else if (m_conferenceStatsInterface.getSpeakerphoneConnectionList() != null &&
               m_conferenceStatsInterface.getSpeakerphoneConnectionList().size() > 0)
      {
        // The external-device flag is set only when amIAudioConference returns exactly 1, and this
        // happens before the parameter-count check below.
        if (m_conferenceStatsInterface.amIAudioConference() == 1) m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
        if (aMessage.parameterCount() >= 3)
        {
          m_conferenceStatsInterface.answerSpeakerphoneConnection(aMessage.parameterAt(2));
          // Clearing the list means another answer press does nothing until the list is filled
          // again.
          m_conferenceStatsInterface.setSpeakerphoneConnectionList(null);
        }
      }
    }
  }

  private void processOnyxKeypadIgnore(Message aMessage)
  {
    if (m_conferenceStatsInterface == null)
    {
      m_conferenceStatsInterface = (IConferenceStats) InterfaceStore.getInstance().get( "IConferenceStats" );
    }

    // The connection id is parameter 2; with fewer than three parameters nothing is hung up.
    if (m_conferenceStatsInterface != null && aMessage.parameterCount() >= 3)
    {
      m_conferenceStatsInterface.hangupSpeakerphoneConnection(aMessage.parameterAt(2));
    }
  }

  private void processOnyxKeypadHold(Message aMessage)
  {
    final int messageParamCount = aMessage.parameterCount();

    String connType = null, connID = null;

    // A hold message needs at least five parameters; the connection id is read from index 3 only
    // when there are exactly six.
    if (messageParamCount < 5) return;

    connType = BigBadMama.nullCheck(aMessage.parameterAt(2), "---");
    connID   = (messageParamCount == 6) ? aMessage.parameterAt(3) : null;

    if (connType.equalsIgnoreCase("video"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
    else if (connType.equals("voice"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
    else if (connType.equals("any"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
  }

  private void processOnyxKeypadUnhold(Message aMessage)
  {
    final int messageParamCount = aMessage.parameterCount();

    String connType = null, connID = null;

    // Same parameter layout as processOnyxKeypadHold: five at least, and the id at index 3 only
    // with exactly six.
    if (messageParamCount < 5) return;

    connType = BigBadMama.nullCheck(aMessage.parameterAt(2), "---");
    connID   = (messageParamCount == 6) ? aMessage.parameterAt(3) : null;

    if (connType.equalsIgnoreCase("video"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
    else if (connType.equals("voice"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
    else if (connType.equals("any"))
    {
      if (connID != null && !connID.equals("-1"))
      {
      }
    }
  }

  private void processOnyxKeypadHangup(Message aMessage)
  {
    final int messageParamCount = aMessage.parameterCount();

    String connType, connID, tgtType;
    connType =  connID =  tgtType = null;

    // Needs deviceType cmd connType connID at the least.
    if (messageParamCount < 4) return;

    connType = BigBadMama.nullCheck(aMessage.parameterAt(2), "---");
    connID   = BigBadMama.nullCheck(aMessage.parameterAt(3), "---");

    // The handler is used without a null check after this lookup.
    if (m_callHandlerInterface == null) m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );

    // Unlike the dial path, "video" here must match exactly; each connection type passes its own
    // numeric code to hangup.
    if (connType.equals("video")) m_callHandlerInterface.hangup( 104 );
    else if (connType.equals("voice")) m_callHandlerInterface.hangup( 105 );
    else if (connType.equals("any"))
    {
      // With exactly six parameters, the line number at index 5 is hung up, and an empty line
      // number hangs up nothing; any other count hangs up through the no-argument hangup().
      if (messageParamCount == 6)
      {
        tgtType   = aMessage.parameterAt(4);
        String lineNumberString = aMessage.parameterAt( 5 );
        if( lineNumberString != null && lineNumberString.length() > 0 )
        {
          m_callHandlerInterface.hangup( lineNumberString );
        }
      }
      else m_callHandlerInterface.hangup();
    }
  }

  private void processOnyxKeyPress(Message aMessage)
  {
    final int messageParamCount = aMessage.parameterCount();

    String connType;

    if (messageParamCount < 3) return; // msg should look like: deviceType cmd key
    else
    {
      // The key is read but not acted on
      connType = BigBadMama.nullCheck(aMessage.parameterAt(2), "---");
    }

  }

  private void processDialTypeVideo(String dialRate, String connType, String callType, String address1, String address2)
  {
    if (address1 == null) return;

    int pos = -1;
    String extension = null;
    String number = address1;

    // This branch rewrites "**" through replaceString and does not turn single '*' into '.'. A
    // string holding both "**" and '#' never reaches the extension split.
    if (number.indexOf("**") > -1)
    {
      number = BigBadMama.replaceString(number, "**", "*");
    }
    else if ((pos = number.indexOf("#")) > -1)
    {
      // The divider is "##"; a lone '#' at the end gives an empty extension.
      extension = number.substring(Math.min(pos + 2, number.length()), number.length());
      number    = number.substring( 0, pos );
      number    = number.replace('*','.');
    }
    else number = number.replace('*','.');

    // Only the rewritten address1 is dialed here; address2 and callType are not passed on.
    PVector numbers = new PVector(2);
    numbers.add(number);

    if (m_callHandlerInterface == null) m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );

    // extension stays null unless a '#' was found.
    m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 104, 100, numbers, extension, null );

  }

  /**
   * Dials an audio call according to callType; an empty or null callType dials nothing.
   */
  private void processDialTypeVoice(String dialRate, String callType, String address1, String address2)
  {

    if (callType != null && callType.length() > 0)
    {
      PVector numbers = new PVector(2);
      if (address1 != null && address1.length() > 0) numbers.add(address1);
      if (address2 != null && address2.length() > 0) numbers.add(address2);

      // The external-device flag is set only when no audio conference is counted, and it is set
      // before any dial is sent.
      if (m_conferenceStatsInterface != null && m_conferenceStatsInterface.amIAudioConference() == 0) m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);

      // Both branches make the same call, so "any" dials the same way whether or not address1 is
      // present.
      if (callType.equalsIgnoreCase("any"))
      {
        if (address1 == null)
        {
          if (m_callHandlerInterface == null) m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );

          m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 105,  100, numbers, null, null );
        }
        else
        {
          if( m_callHandlerInterface == null )
          {
            m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );
          }

          m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 105,  100, numbers, null, null );

        }
      }
      // This is a separate if rather than an else-if, but "any" matches none of the strings below,
      // so at most one dial goes out. Of the three, only "sip_speakerphone" is compared
      // case-sensitively, and each one passes its own final numeric argument.
      if (callType.equals("sip_speakerphone"))
      {
        if( m_callHandlerInterface == null )
        {
          m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );
        }

        m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 106,  10, numbers, null, null );
      }
      else if (callType.equalsIgnoreCase("isdn_phone"))
      {
        if( m_callHandlerInterface == null )
        {
          m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );
        }
        m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 106,  6, numbers, null, null );
      }
      else if (callType.equalsIgnoreCase("pots"))
      {
         if( m_callHandlerInterface == null )
        {
          m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );
        }
        m_callHandlerInterface.sendDialInfo(3, 8, dialRate, 106,  7, numbers, null, null );
      }
    }
  }

  /**
   * Redial first reloads call history filtered to dialed entries, then dials from the filtered
   * list.
   */
  private void processDialTypeRedial()
  {
      refreshFormattedCallHistoryData(DIALED_ENTRIES);

      if (m_filteredRawListData == null || m_filteredRawListData.size() == 0) return;

      redialCallHistoryItem();
  }


  /**
   * Sends a native message of the form speakerphone localnum 0 "isdn:… ip:… pots:…", where each
   * entry appears only if its value is longer than its prefix. Entries are joined by single
   * spaces, so a system with H.323 and POTS but no ISDN gets "ip:…" followed by " pots:…".
   */
  public void updateLocalVideoNumbers()
  {
    final ConfigurationManager configMan = ConfigurationManager.getInstance();
    String msg = "speakerphone localnum 0 \"";
    String isdnA, isdnB, ip, pots;
    isdnA = isdnB = ip = pots = null;

    if (SystemSetting.canDialH320Natively())
    {
      // Both ISDN numbers come from the first active slot and its first active line; the boolean
      // picks which of that line's two numbers is read.
      int slot = configMan.getFirstActiveSlot();
      int line = configMan.getFirstActiveLine(slot);

      isdnA = "isdn:" + configMan.getSlotNumber(slot, line, true);
      isdnB = "isdn:" + configMan.getSlotNumber(slot, line, false);
    }
    else if (SystemSetting.canDialIPGateway())
    {
      // Without native H.320, a gateway number is built as country code, area code and directory
      // number joined by dots.
      isdnA = "isdn:" + configMan.getConfigVar("gatewaynumbercountrycode") + "." +
                        configMan.getConfigVar("gatewaynumberareacode"  ) + "." +
                        configMan.getConfigVar("gatewaydirectorynumber" );
    }

    // H.323 takes precedence over SIP; either way the entry is built from the same "gabipaddress"
    // value, and only one IP entry is made.
    if (SystemSetting.canDialH323()) ip = "ip:"  + ConfigurationManager.getInstance().getConfigVar("gabipaddress");
    else if (SystemSetting.canDialSIP()) {
    	ip = "sip:" + ConfigurationManager.getInstance().getConfigVar("gabipaddress");
		}
		if (SystemSetting.canDialPOTS())
			pots = "pots:" + ConfigurationManager.getInstance().getConfigVar("systemtelephonenumber");

    if (isdnA != null && isdnA.length() > ("isdn:").length()) msg += isdnA;
    if (ip != null && ip.length() > ("ip:").length())
    {
      if (isdnA == null) msg += ip;
      else msg += " " + ip;
    }
    if (pots != null && pots.length() > ("pots:").length())
    {
      if (isdnA == null && ip == null) msg += pots;
      else msg += " " + pots;
    }

    msg += "\"";
    NativeAccess.sendMessage(msg);
  }

  public void onDeviceAttached(Message deviceAttachedMessage)
  {
    if (deviceAttachedMessage == null)
    {
      Trace.traceWarning(this, "onDeviceAttached() message was null.");
      return;
    }

    // Parameter 2 carries the connect state; "error" states are left to onDeviceError.
    String strConnectState = deviceAttachedMessage.parameterAt(2);

    if (strConnectState.equals("error"))
      return;

    // The API update goes out only when the state changes, so repeated attach messages do not send
    // it again.
    if (!ms_attachedState.equals("speakerphoneattached"))
    {
      sendAPIUpdate( Device.getDeviceTypeText(7), "speakerphoneattached" );
    }

    ms_attachedState = "speakerphoneattached";
    m_localNumber = "";
    m_version = "";
    // The version is read only when the message has exactly five parameters; otherwise it stays ""
    // and that empty value is written to configuration.
    switch (deviceAttachedMessage.parameterCount())
    {
      case 5: m_version = deviceAttachedMessage.parameterAt(4); break;
      default: break;
    }
    ConfigurationManager.getInstance().setConfigVar("speakerphoneversion", m_version, true);

    refreshSystemStatusUpdater();
    // The local numbers are pushed after attachment so that the speakerphone receives the current
    // ISDN, IP and POTS entries.
    updateLocalVideoNumbers();
    ConfigurationManager.getInstance().setConfigVar("speakerphonevoiceenable", "True", true);
    if(FeatureSet.isPOTSCapable()) {
    }

  }

  public void onDeviceInfo(String strSpeakerphoneLocalNum)
  {
    // A null or empty number leaves the stored number and the status display unchanged.
    if(strSpeakerphoneLocalNum == null || strSpeakerphoneLocalNum.length() == 0) {
      Trace.traceDebug("#### strSpeakerphoneLocalNum is NULL");
      return;
    }

    m_localNumber = strSpeakerphoneLocalNum;
    updateSpeakerphoneNumber(m_localNumber);
    refreshSystemStatusUpdater();
  }

  public void onDeviceDetached()
  {
    // Detach resets the hook state to -1, clears the number and version, and disables speakerphone
    // voice in configuration.
    if (!ms_attachedState.equals("speakerphonedetached"))
    {
      sendAPIUpdate( Device.getDeviceTypeText(7), "speakerphonedetached" );
    }

    ms_attachedState = "speakerphonedetached";
    ms_hookState = -1;
    m_localNumber = "";
    m_version = "";
    refreshSystemStatusUpdater();
    updateSpeakerphoneNumber( null );
    ConfigurationManager.getInstance().setConfigVar("speakerphoneversion", m_version, true);
    ConfigurationManager.getInstance().setConfigVar("speakerphonevoiceenable", "False", true);
  }

  public void onDeviceError(Message deviceErrorMessage)
  {
    if (deviceErrorMessage == null)
    {
      Trace.traceWarning(this, "onDeviceError() message was null.");
      return;
    }

    String  strConnectState = deviceErrorMessage.parameterAt(2);
    String strErrorType = null;

    // Only messages whose connect state is "error" are handled, and the error type is read from
    // index 4 when there are more than four parameters.
    if (strConnectState == null || strConnectState.equals("error") == false)
      return;

    if (deviceErrorMessage.parameterCount() > 4)
      strErrorType = deviceErrorMessage.parameterAt(4);

    if (strErrorType == null || strErrorType.length() == 0)
      return;

    if (strErrorType.equals("speakerphone-mic_conflict"))
    {
      if (!ms_attachedState.equals("speakerphoneerror"))
      {
        sendAPIUpdate( Device.getDeviceTypeText(7), "speakerphone-mic_conflict" );
      }
      // A microphone conflict moves the shared attached state to "speakerphoneerror".
      ms_attachedState = "speakerphoneerror";
      refreshSystemStatusUpdater();
    }
    else if (strErrorType.equals("speakerphone-mic_conflict-cleared"))
    {
      // When a conflict clears, this method leaves ms_attachedState as it is and instead posts a
      // synthetic detached-state message built from m_strDeviceID.
      if (!ms_attachedState.equals("speakerphonedetached"))
      {
        sendAPIUpdate( Device.getDeviceTypeText(7), "speakerphone-mic_conflict-cleared" );
      }
      String[] detachedValues = new String[4];
      detachedValues[0] = "state";
      detachedValues[1] = m_strDeviceID;
      detachedValues[2] = "detached";
      detachedValues[3] = "speakerphone";

      Message newDetachedMsg = MessageFactory.getInstance().getMessage(
          3,
          13,
          detachedValues);

      MessageRegistrar.getInstance().post(newDetachedMsg);
    }
  }


  public void onDeviceStatus(String strStatusType)
  {
    // getOffHookState runs before the empty check, so it is called even when the status text is
    // empty.
    getOffHookState();

    if (strStatusType == null || strStatusType.length() == 0)
      return;

    try {
      // The status text is parsed as the hook state; non-numeric text stores -1, and both results
      // reach the status menus and the video screen.
      ms_hookState = Integer.parseInt(strStatusType);
    }
    catch (NumberFormatException e) {
      ms_hookState = -1;
    }

    // Update system status menus
    refreshSystemStatusUpdater();

    // Update video display
    updateVideoScreenStatus();
  }

  public static void setNicStateSIP(String nicState)
  {
    // Null or empty values are ignored, so the stored state never becomes empty.
    if (nicState == null) return;
    if (nicState.length() == 0) return;
    ms_speakerphoneNicState_SIP = nicState;
    SystemSetting.setSpeakerphoneNicStateSIP(ms_speakerphoneNicState_SIP);
  }

  public static String getNicStateSIP()
  {
    return ms_speakerphoneNicState_SIP;
  }

  private void updateVideoScreenStatus()
  {
    IVideoScreenDeviceListener videoScreenInterface = (IVideoScreenDeviceListener) InterfaceStore.getInstance().get( "IVideoScreenDeviceListener" );

    // Video screens are notified only when a listener is registered; device type 7 is passed with
    // the current hook state.
    if( videoScreenInterface != null )
    {
      videoScreenInterface.deviceStatusNotification(7, ms_hookState) ;
    }
  }

  public void onSystemReady()
  {
    updateLocalVideoNumbers();
  }


  public void update(Message message)
  {
	  // The subscriptions made in the constructor lead here; the numbers are rebuilt only while
	  // attached and only for messages matching (4, 19, 2).
	  if (isAttached() && message.isMatch(4, 19, 2)) updateLocalVideoNumbers();
  }

//******************************************************************************
  /*
   * Reloads the raw call history from the CDR manager and
   * filters it by the given filter type.
   */
  private void refreshFormattedCallHistoryData(int tempFilterType)
  {
    // Both vectors are reused and emptied, or created on first use, so a failed load leaves the
    // filtered list empty and redial stops.
    if( m_unfilteredRawListData == null )
    {
      m_unfilteredRawListData = new PVector();
    }
    else
    {
      m_unfilteredRawListData.removeAllElements();
    }

    if( m_filteredRawListData == null )
    {
      m_filteredRawListData = new PVector();
    }
    else
    {
      m_filteredRawListData.removeAllElements();
    }

    if( m_localCDRManagerInterface == null )
    {
      m_localCDRManagerInterface = (ILocalCDRManager) InterfaceStore.getInstance().get( "ILocalCDRManager" );
    }

    if( m_localCDRManagerInterface != null )
    {
      //Get raw data from CDR Manager
      m_unfilteredRawListData = m_localCDRManagerInterface.getRawCallHistoryData();
    }

    // A missing interface leaves the unfiltered list as the emptied vector, which ends up here as
    // well.
    if( m_unfilteredRawListData == null || m_unfilteredRawListData.size() > 0 == false )
    {
      Trace.traceWarning( "SpeakerphoneOnyx redial failed due to empty CDR data." );
      return;
    }

    //Get filtered data
    switch(tempFilterType)
    {
      case DIALED_ENTRIES: //fall thru
      case RECEIVED_ENTRIES: //fall thru
      case FAILED_ENTRIES: //fall thru
      case H323_ENTRIES: //fall thru
      case H320_ENTRIES:   getFilteredEntries(tempFilterType); break;
      default: getAllEntries(); break;
    }
  }

  /*
   * getAllEntries gets all entries from the Raw Data
   * Since all that is needed for redial is the unfiltered
   * Raw list data, no further processing is needed, so we
   * set the filtered list data to the unfiltered raw list data
   */
  private void getAllEntries()
  {
    // Aliasing instead of copying means the next refresh, by clearing the unfiltered list, also
    // clears this one.
    m_filteredRawListData = m_unfilteredRawListData;
  }

  /*
   * getFilteredEntries gets only those entries that match
   * the desired type (such as "Out"), using the array index
   * from getFilterIndex and the text from getFilterText.
   */
  private void getFilteredEntries(int tempFilterType)
  {
    // Codes outside 0 to 9 produce no new list, so the filtered list stays as it was after the
    // refresh cleared it.
    if( tempFilterType < 0 || tempFilterType > 9 )
    {
      return;
    }

    if( m_unfilteredRawListData == null )
    {
      return;
    }

    String tempCompareValue;
    String tempFilterText;
    PVector workingRawListData = new PVector();

    for( int i = 0; i < m_unfilteredRawListData.size(); i++ )
    {
      String rawItemData[] = (String[]) m_unfilteredRawListData.elementAt(i);
      // Rows shorter than 39 entries are skipped, which keeps every column index used below in
      // range.
      if( rawItemData == null || rawItemData.length < 39 )
      {
        continue;
      }

      // The column and match text depend only on the filter type; for DIALED_ENTRIES a row is kept
      // when column 13 equals "Out", ignoring case.
      int tempFilterIndex = getFilterIndex(tempFilterType);
      tempFilterText = getFilterText(tempFilterType);

      if( tempFilterIndex > -1 && tempFilterText != null && tempFilterText.length() > 0 )
      {
        tempCompareValue = rawItemData[tempFilterIndex];

        if( tempFilterType == H320_ENTRIES )
        {
          // H320 filtering also keeps rows whose type column reads "v35".
          if( tempCompareValue != null && (tempCompareValue.equalsIgnoreCase(tempFilterText) || tempCompareValue.equalsIgnoreCase("v35") ) )
          {
            workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
          }
        }
        else if( tempFilterType == H323_ENTRIES )
        {
          boolean sipEnabled = CONFIG_MANAGER.getConfigVarBoolean( "sipenable" );
          boolean h323Enabled = CONFIG_MANAGER.getConfigVarBoolean( "iph323enable" );


          // With H.323 and SIP both enabled, rows typed "h323" or "sip" are kept; with only SIP,
          // only "sip" rows; otherwise only "h323" rows. A row can match at most one of the two
          // tests, so it is never added twice.
          if( h323Enabled && sipEnabled )
          {
            if( tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText) )
            {
              workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
            }

            if( tempCompareValue != null && tempCompareValue.equalsIgnoreCase("sip") )
            {
              workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
            }
          }
          else if( !h323Enabled && sipEnabled )
          {
            if( tempCompareValue != null && tempCompareValue.equalsIgnoreCase("sip") )
            {
              workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
            }
          }
          else
          {
            if( tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText) )
            {
              workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
            }
          }
        }
        else
        {
          if( tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText) )
          {
            workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
          }
        } //END if( tempCompareValue != null...
      } //END if(tempFilterIndex > -1 ...
    }
    m_filteredRawListData = workingRawListData;
  }

  private int getFilterIndex(int tempFilterType)
  {
    // Codes 2 and 3 map to column 13, 5 and 6 to column 10, 4 to column 5, and any other code to
    // -1, which makes getFilteredEntries keep nothing.
    int rc = -1;

    switch( tempFilterType )
    {
      case ALL_ENTRIES: break;
      case DIALED_ENTRIES:  //fall thru case
      case RECEIVED_ENTRIES:
        rc = 13;
      break;
      case H323_ENTRIES: //fall thru case
      case H320_ENTRIES:
        rc = 10;
      break;
      case FAILED_ENTRIES:
        rc = 5;
      break;
    }

    return rc;
  }

  private String getFilterText(int tempFilterType)
  {
    String rc = null;

    switch( tempFilterType )
    {
      case ALL_ENTRIES:       break;
      case DIALED_ENTRIES:    rc = "Out"; break;
      case RECEIVED_ENTRIES:  rc = "In"; break;
      // Failed entries are the rows whose column 5 holds exactly "0:00:00".
      case FAILED_ENTRIES:    rc = "0:00:00"; break;
      case H323_ENTRIES:      rc = "h323"; break;
      case H320_ENTRIES:      rc = "h320"; break;
    }

    return rc;
  }

  /**
   * Walks the filtered rows in order and stops at the first row that passes the checks below; rows
   * that fail them are skipped.
   */
  private void redialCallHistoryItem()
  {
    if( m_filteredRawListData == null || m_filteredRawListData.size() == 0 )
    {
      Trace.traceDebug(this, "SpeakerphoneOnyx redialCallHistoryItem() failed due to empty CDR data.");
      return;
    }

    int cdrsize = m_filteredRawListData.size();

    for( int i = 0; i <  cdrsize; i++ )
    {
      String rawItemData[] = (String[]) m_filteredRawListData.elementAt(i);
      if( rawItemData == null || rawItemData.length < 39 )
      {
        continue;
      }

      String tempSysName = rawItemData[7];
      String tempCallNumber1 = rawItemData[8];
      String tempCallNumber2 = rawItemData[9];
      String tempCallSpeed = rawItemData[11];
      String tempCallType = rawItemData[10];

      if( tempCallSpeed == null || tempCallSpeed.equalsIgnoreCase("---") )
      {
        // A missing or "---" speed becomes "Auto", so the speed test below always passes for it.
        tempCallSpeed = "Auto";
      }

      // A "sip_speakerphone" row only sets the external-device flag; it is not dialed, and the
      // loop moves on to the next row.
      if (tempCallType != null && tempCallType.equals("sip_speakerphone"))
      {
        if (m_conferenceStatsInterface != null && m_conferenceStatsInterface.amIAudioConference() == 0)
            m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
      }
      else if( tempCallNumber1 != null && tempCallNumber1.equals("COD") == false &&
               tempCallNumber1.equalsIgnoreCase("---") == false &&
               tempCallSpeed != null && tempCallSpeed.equalsIgnoreCase("---") == false &&
               tempCallType != null && tempCallType.equalsIgnoreCase("---") == false )
      {
        if (tempCallSpeed.endsWith("Kbps"))
        {
          // A trailing "Kbps" is removed, so "384Kbps" becomes "384".
          tempCallSpeed = tempCallSpeed.substring(0, tempCallSpeed.length() - 4);
        }

        // The type is normalized before CallType.asConstant: any type ending in "323" becomes
        // "h323", one ending in "320" becomes "isdn", and "serial" becomes "v35".
        if( tempCallType.endsWith("323") )
        {
          tempCallType = "h323";
        }
        else if( tempCallType.endsWith("320") )
        {
          tempCallType = "isdn";
        }
        else if( tempCallType.equals("serial") )
        {
          tempCallType = "v35";
        }

        if ((tempCallType.equalsIgnoreCase("isdn_phone") || tempCallType.equalsIgnoreCase("pots")) &&
            m_conferenceStatsInterface != null && m_conferenceStatsInterface.amIAudioConference() == 0)
        {
          m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
        }

        // The second number is added only if it is non-empty, so the list holds one or two
        // entries.
        if( tempCallNumber1 != null && tempCallNumber1.length() > 0 )
        {
          PVector numbers = new PVector(2);
          numbers.add(tempCallNumber1);
          if (tempCallNumber2 != null && tempCallNumber2.length() > 0) numbers.add(tempCallNumber2);

          if( m_callHandlerInterface == null )
          {
            m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get( "ICallHandler" );
          }

          m_callHandlerInterface.sendDialInfo(3, 8, tempCallSpeed, 106,  CallType.asConstant(tempCallType), numbers, null, null );
        }

        // The method returns after the first qualifying row, even when an empty first number meant
        // no dial was sent.
        return;
      }
    }
  }

}
