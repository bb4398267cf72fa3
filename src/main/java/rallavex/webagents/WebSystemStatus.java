/*
 * Builds a 155-entry string table of status indicators for a web page from the status and error
 * messages SystemStatusUpdater supplies. toStringArray fetches both messages and passes each to
 * update. update accepts only identifier 62 with first parameter "systemstatusupdater", keeps the
 * message in m_currentMessage and dispatches on the second parameter. A "status" message rebuilds
 * the table with init, then process methods read fixed parameter positions and configuration
 * variables and write label tags, icon states or raw text into fixed indices; an "errors" message
 * only updates the camera entry. NIC slot processors store line-enable and V.35 port settings in
 * fields that getDownString and v35PortEnabled read later.
 */
package rallavex.webagents;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.SIPRegistrarDevice;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;

/**
 * Each instance owns its own table and working fields, so two instances fed the same messages
 * build separate arrays; nothing here is static except the constant flag.
 */
public class WebSystemStatus
{
  protected static final boolean DEBUG_OUTPUT = false;

  //============================================================================
  // PRIVATE INSTANCE VARIABLES
  private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
  /**
   * These singleton handles are fetched once when the object is built and reused for every
   * message, so the status, configuration and registrar sources are fixed for the object's
   * lifetime.
   */
  private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();
  private final MessageRegistrar m_registrar = MessageRegistrar.getInstance();
  private final ConfigurationManager m_configManager = ConfigurationManager.getInstance();
  // The message holding all the system status stats
  private Message m_currentMessage = null;
  // The list of webStats
  private String[] m_webStats = null;


  // NIC variables keeping track of state
  // Temporary storage for NIC slot 1 type
  private String m_currentSlot1Type = null;
  // Temporary storage for "brilineenable0_0" setting
  private boolean m_tempEnabledLine1 = false;
  // Temporary storage for "brilineenable0_1" setting
  private boolean m_tempEnabledLine2 = false;
  // Temporary storage for "brilineenable0_2" setting
  private boolean m_tempEnabledLine3 = false;
  // Temporary storage for "brilineenable0_3" setting
  private boolean m_tempEnabledLine4 = false;
  // Temporary storage for the "v35ports" config variable
  private String m_tempV35PortsUsedSlot1 = null;

  // Temporary storage for NIC slot 2 type
  private String m_currentSlot2Type = null;
  private boolean m_tempEnabledLine5 = false;
  private boolean m_tempEnabledLine6 = false;
  private boolean m_tempEnabledLine7 = false;
  private boolean m_tempEnabledLine8 = false;
  // Temporary storage for the "v35ports1" config variable
  private String m_tempV35PortsUsedSlot2 = null;

  // Temporary storage for the time server setting
  private String m_tempTimeServerEnabled = null;

  // Used to track current In A Call status -- Can be inacall, encrypted, or something else
  private String m_currentInACallStatus = "---";
  // Used to track current NIC Slot 1 status -- Can be up, down, or undetermined
  private String m_currentSlot1NicState = "---";
  // Used for the total number of lines configured for use
  private String m_currentSlot1TotalLines = "---";
  // Used to track current line 1 status.
  private String m_currentSlot1Line1State = "---";
  // Used to track current line 2 status.
  private String m_currentSlot1Line2State = "---";
  // Used to track current line 3 status.
  private String m_currentSlot1Line3State = "---";
  // Used to track current line 4 status.
  private String m_currentSlot1Line4State = "---";
  // Used to track current NIC Slot 2 status -- Can be up, down, or undetermined
  private String m_currentSlot2NicState = "---";
  // Used for the total number of lines configured for use
  private String m_currentSlot2TotalLines = "---";
  // Used to track current line 1 status.
  private String m_currentSlot2Line1State = "---";
  // Used to track current line 2 status.
  private String m_currentSlot2Line2State = "---";
  // Used to track current line 3 status.
  private String m_currentSlot2Line3State = "---";
  // Used to track current line 4 status.
  private String m_currentSlot2Line4State = "---";
  // Used to track current IP Network status -- Can be up or down
  private String m_currentIpNetworkStatus = "---";
  // Used to track current Gatekeeper status -- Can be registered or rejected
  private String m_currentGatekeeperStatus = "---";
  // Used to track current Gatekeeper IP Address -- Gatekeeper IP Address string
  private String m_currentGatekeeperIPAddress = "---";
  // Used to track current Gatekeeper Type -- Gatekeeper Type string
  private String m_currentGatekeeperType = "---";
  // Used to track current Gatekeeper Version -- Gatekeeper Version string
  private String m_currentGatekeeperVersion = "---";
  // Used to track current Remote Battery Status
  private String m_currentRemoteBatteryStatus = "---";
  // A count of how many microphones are in use
  private String m_currentMicCount = "0";
  // Used to track current VisualConcert Status
  private String m_currentVisualConcertStatus = "---";
  // Used to track current GDS Status 1
  private String m_currentGDSStatus1 = "---";
  // Used to track current GDS Status 2
  private String m_currentGDSStatus2 = "---";
  // Used to track current GDS Status 3
  private String m_currentGDSStatus3 = "---";
  // Used to track current GDS Status 4
  private String m_currentGDSStatus4 = "---";
  // Used to track current GDS Status 5
  private String m_currentGDSStatus5 = "---";
  // Used to track current GDS IP Address 1 -- IP Address string
  private String m_currentGDSIPAddress1 = "---";
  // Used to track current GDS IP Address 2 -- IP Address string
  private String m_currentGDSIPAddress2 = "---";
  // Used to track current GDS IP Address 3 -- IP Address string
  private String m_currentGDSIPAddress3 = "---";
  // Used to track current GDS IP Address 4 -- IP Address string
  private String m_currentGDSIPAddress4 = "---";
  // Used to track current GDS IP Address 5 -- IP Address string
  private String m_currentGDSIPAddress5 = "---";
  // Used to track current Auto Answer Status
  private String m_currentAutoAnswerStatus = "---";
  // Used to track current Time Server Status
  private String m_currentTimeServerStatus = "---";
  // Used to track current Time Server IP Address
  private String m_currentTimeServerIPAddress = "---";
  // Used to track current Main Camera Status
  private String m_currentMainCameraStatus = "---";
  // Used to track current UPNP Status
  private String m_currentUPNPStatus = "---";
  // Used to track current Gatekeeper Video Enabled string
  private String m_currentGatekeeperVideoEnabled = "---";
  // Used to track current SIPState
  private String m_currentSIPState = "---";
  // Used to track current SIPAddress
  private String m_currentSIPAddress = "---";
  // Used to track current SIPType
  private String m_currentSIPType = "---";
  // Used to track current SIPVersion
  private String m_currentSIPVersion = "---";
  // Used to track current SIP Reject Reason
  private String m_currentSIPRejectCode = "---";
  // Used to track current log status
  private String m_currentLogStatus = "---";
  // Used to track current log threshold
  private String m_currentLogThreshold = "---";
  // Used to track current log percent filled
  private String m_currentLogPercentFilled = "---";
  // Used to track current log storage device status
  private String m_currentLogStorageDeviceStatus = "---";
  // Used to track current Password status
  private String m_currentPWAgeStatusMeeting = "---";

  //--------------------------------------------------------------------------//
  // Constructors                                                             //
  //--------------------------------------------------------------------------//
  public WebSystemStatus()
  {
    // Filling the table at construction lets toStringArray return a complete array of defaults
    // even when neither query yields an acceptable message.
    init();
  }

  /**
   * Every status message calls this first, so any entry a processor leaves untouched shows its
   * default rather than a value left from the previous message. Being public, an outside call
   * discards all current values the same way.
   */
  public void init()
  {
    // A fresh array is allocated each time instead of clearing the old one, so an array a caller
    // already holds keeps its old contents. The highest index written anywhere in the class is
    // 154, hence length 155.
    m_webStats = new String[155];
    for (int temp = 0; temp < m_webStats.length; temp++)
      m_webStats[temp] = "---";
    // Uppercase strings are language tag names, not display text; each sits beside the index its
    // processor fills with a state, for example tag at 0 and call state at 1, tag at 16 and
    // network state at 17, tag at 19 and gatekeeper state at 20.
    m_webStats[0] = "INACALL";
    // Slot 1 defaults: 2 is the label tag, 3 the interface, 4 the line count and 5 to 8 the four
    // line icons. The count starts at "4" so all four line rows show, all as "off".
    m_webStats[3] = "NONE";
    m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
    m_webStats[5] = "off";
    m_webStats[6] = "off";
    m_webStats[7] = "off";
    m_webStats[8] = "off";
    m_webStats[4] = "4";
    // Slot 2 mirrors slot 1 seven indices higher: 9 label, 10 interface, 11 line count, 12 to 15
    // line icons.
    m_webStats[10] = "NONE";
    m_webStats[9] = "UNKNOWN_SLOT_LABEL_TEXT";
    m_webStats[12] = "off";
    m_webStats[13] = "off";
    m_webStats[14] = "off";
    m_webStats[15] = "off";
    m_webStats[11] = "4";
    m_webStats[16] = "IPNETWORK";
    // The IPv4 default and the three blank IPv6 entries stay in place unless
    // processIPNetworkStatus sees the network "up" and copies the configured addresses over them.
    m_webStats[18] = "0.0.0.0";
    m_webStats[131] = "";
    m_webStats[132] = "";
    m_webStats[133] = "";
    m_webStats[19] = "GATEKEEPERC";
    m_webStats[26] = "REMOTE_BATTERY";
    // The same system type test is repeated in processMicrophoneStatus for embedded-only
    // microphones, so both places must change together to keep the default and processed labels
    // consistent.
    if (SystemType.getType() == SystemType.HDX6000HD)
      m_webStats[28] = "MICROPHONE_C";
    else
      m_webStats[28] = "MICS_STR";
    m_webStats[34] = "VISUAL_CONCERTC";
    m_webStats[36] = "AUTANS";
    m_webStats[38] = "TIME_SERVER";
    // The global directory has one label at 41 and five state/address pairs at 42/43 through
    // 50/51; only the state halves get "off" here, the addresses keep "---" until reported.
    m_webStats[41] = "GLOBAL_DIRS";
    m_webStats[42] = "off";
    m_webStats[44] = "off";
    m_webStats[46] = "off";
    m_webStats[48] = "off";
    m_webStats[50] = "off";
    // The camera state at 119 is not given a default here and stays "---" until an "errors"
    // message reaches processMainCameraStatus.
    m_webStats[118] = "CAMERA_MAIN";
    m_webStats[120] = "UNIVPNP";
    m_webStats[121] = "off";

    // Not every label precedes its state: provisioning state is 136 with label 137, XMPP state 138
    // with label 139, LDAP state 150 with label 151, and the serial label at 147 is followed by
    // validity at 148 and number at 149.
    m_webStats[125] = "REGISTRAR_SERVER";
    m_webStats[137] = "PROVISION_SERVERC";
    m_webStats[139] = "PRESENCE_SERVICE";
    m_webStats[151] = "LDAP_SERVER_C";
    m_webStats[140] = "JITC_LOGTHRESC";
    m_webStats[141] = "off";

    m_webStats[145] = "MEETINGPSWD";
    m_webStats[146] = "off";
    m_webStats[147] = "SYSSERNUM";

    // Must come after the array is allocated, because initV35Stats returns without effect while
    // m_webStats is null.
    initV35Stats();
  }

  /**
   * Sets the V.35 block to its defaults: port enabled flags at 62 to 65, port and signal label
   * tags at 52 to 61, dialing rates at 66 to 69 and 48 signal icons at 70 to 117, which is 4 ports
   * of 12 signals each.
   */
  public void initV35Stats()
  {
    if (m_webStats == null)
      return;

    // Order of the four flags is slot 1 port 1, slot 1 port 2, slot 2 port 1, slot 2 port 2,
    // matching the writes in processV35SignalStatus. Slot 1 starts "True" and slot 2 starts
    // "False".
    m_webStats[62] = "True";
    m_webStats[63] = "True";
    m_webStats[64] = "False";
    m_webStats[65] = "False";
    m_webStats[52] = "PORT1_1";
    m_webStats[53] = "CLOCK_SPEED1C";
    m_webStats[54] = "PORT2_1";
    m_webStats[55] = "CLOCK_SPEED2C";
    m_webStats[56] = "DTR_1";
    m_webStats[57] = "RTS_1";
    m_webStats[58] = "CTS_1";
    m_webStats[59] = "DSR_1";
    m_webStats[60] = "DCD_1";
    m_webStats[61] = "RI";

    // Dialing rates use the same port order as the flags above, so 66 is slot 1 port 1 and 69 is
    // slot 2 port 2.
    m_webStats[66] = "0";
    m_webStats[67] = "0";
    m_webStats[68] = "0";
    m_webStats[69] = "0";

    // The inclusive bounds cover indices 70 through 117, exactly 48 entries.
    for (int ctr = 70; ctr <= 117; ctr++)
      m_webStats[ctr] = "off";
  }

  /**
   * Accepts a message only after the identifier and source checks below, then stores it in
   * m_currentMessage before dispatching, because every process method reads parameters from that
   * field rather than from an argument.
   */
  private void update(Message aMessage)
  {
    // Both values are read up front so the check below fails fast for any message from another
    // source.
    int tempMsgIdentifier = aMessage.getIdentifier();
    int tempMsgParamCount = aMessage.parameterCount();
    // Validate incoming message information
    // If Identifier is 62 and first parameter is "SystemStatusUpdater" then this is a system status message
    if ((tempMsgIdentifier == 62) && (tempMsgParamCount >= 1))
    {
      // Lowercasing makes the source name match regardless of case, so "SystemStatusUpdater" and
      // "systemstatusupdater" are both accepted.
      String messageType = aMessage.parameterAt( 0 ).toLowerCase();
      if( !messageType.equals("systemstatusupdater") )
        return;
    }
    else
    {
      // Messages with any other identifier, or with no parameters at all, leave both the table and
      // m_currentMessage untouched.
      return;
    }

    // Store the msg being processed
    m_currentMessage = aMessage;
    // The subtype is also lowercased; only "status" and "errors" change the table, while any other
    // subtype still replaces m_currentMessage but writes nothing.
    String messageSubType = aMessage.parameterAt( 1 ).toLowerCase();
    // A full status pass begins with init, so the order of processors below matters only where
    // they share entries; the NIC processors must each load their configuration fields before
    // their own helper calls.
    if ( messageSubType.equals ( "status" ) )
    {
      // Removing all old stats from the table
      init();


      // Process the In-A-Call Status
      processInACallStatus();
      // Process IP Network status
      processIPNetworkStatus();
      // Process Gatekeeper status
      processGatekeeperStatus();
      // Process Remote Battery status
      processRemoteBatteryStatus();
      // Process Visual Concert status
      processVisualConcertStatus();
      // Process Auto Answer status
      processAutoAnswerStatus();
      // Process Time Server status
      processTimeServerStatus();
      // Process Provisioning Server status
      processProvisioningServerStatus();
      // Process XMPP Server status
      processXMPPServerStatus();
      // processes LDAP Server status
      processLDAPServerStatus();
      // Process other stats (skipped for the HH)
      if( SystemType.isHuangHe()==false )
      {
          // Process NIC Slot 1
          processNicSlot1Status();
          // Process NIC Slot 2
          processNicSlot2Status();
          //Process Microphone Status
          processMicrophoneStatus();
          // Process Logging status
          processLogStatus();
          // Process Password status
          processPasswordStatus();
      }
      else
      {
          // Only on HuangHe systems is the serial number entry filled; on other systems 148 and
          // 149 keep "---" while the label at 147 still shows.
          processSerialNumberStatus();
      }
      // The directory, UPnP and SIP entries are processed on every platform, after the
      // platform-specific branch.
      processGlobalDirectoryStatus();
      // Process UPNP status
      processUPNPStatus();
      // SIP is processed last; it reads parameters 96 to 99, beyond the ranges used by the other
      // status processors.
      processSIPStatus();
    }
    else if ( messageSubType.equals( "errors" ) )
    {
      // Process the Main Camera Status
      processMainCameraStatus();
    }
      
  }

  /**
   * Process the main camera stats.
   */
  private void processMainCameraStatus()
  {
    // Extract the data
    m_currentMainCameraStatus = m_currentMessage.parameterAt( 2 );

    // Reads parameter 2 of the error message, a different message from the status one whose
    // parameter 2 holds the call state. Only an exact "down" shows as down; every other value,
    // including "up", shows as "off".
    if ( m_currentMainCameraStatus.equals( "down" ) )
      m_webStats[119] = "down";
    else
      m_webStats[119] = "off";
  }
  /**
   * Process the In a Call Stats.  This takes the encrypted state from the system too
   */
  private void processInACallStatus()
  {
    // Extract the data
    m_currentInACallStatus = m_currentMessage.parameterAt( 2 );
    
    // The match is case sensitive: "encrypted" gives its own icon state, "inacall" gives "up", and
    // any other text such as "idle" gives "off".
    if ( m_currentInACallStatus.equals( "encrypted" ) )
        m_webStats[1] = "encrypted";
    else if ( m_currentInACallStatus.equals( "inacall" ) )
        m_webStats[1] = "up";
      else
        m_webStats[1] = "off";
  }

  /**
   * Process the IP Network stats.
   */
  private void processIPNetworkStatus()
  {
    // Extract the data
    m_currentIpNetworkStatus = m_currentMessage.parameterAt( 17 );
    // When parameter 17 is missing, entry 17 keeps the "---" that init wrote, and the address
    // entries keep their defaults.
    if (m_currentIpNetworkStatus != null)
    {
    	if ( m_currentIpNetworkStatus.equals( "up" ) )
	    {
	      m_webStats[17] = "up";
	      m_webStats[18] = BigBadMama.nullCheck( m_configManager.getConfigVar( "ipaddress" ) );
          m_webStats[131] = BigBadMama.nullCheck( m_configManager.getConfigVar( "ipv6globaladdress" ) );
          m_webStats[132] = BigBadMama.nullCheck( m_configManager.getConfigVar( "ipv6linklocal" ) );
          m_webStats[133] = BigBadMama.nullCheck( m_configManager.getConfigVar( "ipv6sitelocal" ) );
	    }
	    else
	      m_webStats[17] = "down";
    }
  }

  /**
   * Uses only configuration, nothing from the current message: the serial number goes to 149 and
   * the boolean "snvalid" picks "up" or "down" for 148.
   */
  private void processSerialNumberStatus()
  {
    // The configured serial number passes through BigBadMama.nullCheck before storage, the same
    // treatment the IP addresses receive.
    m_webStats[149] = BigBadMama.nullCheck( m_configManager.getConfigVar( "serialnumber" ) );

    if (ConfigurationManager.getInstance().getConfigVarBoolean( "snvalid"))
        m_webStats[148] = "up";
    else
        m_webStats[148] = "down";
  }

  /**
   * Parameters 96 to 99 hold SIP state, address, type and version; if state or address is null,
   * entry 126 and its details keep their "---" defaults.
   */
  private void processSIPStatus()
  {
    m_currentSIPState   = m_currentMessage.parameterAt( 96 );
    m_currentSIPAddress = m_currentMessage.parameterAt( 97 );
    m_currentSIPType    = m_currentMessage.parameterAt( 98 );
    m_currentSIPVersion = m_currentMessage.parameterAt( 99 );

    // Update SIP registration health
    if( m_currentSIPState != null && m_currentSIPAddress != null)
    {
      // A registered state fills address, type and version at 127 to 129; a rejected state fills
      // only the address and a language tag at 130; any other state sets "off" and leaves 127 to
      // 130 at "---".
      if( m_currentSIPState.equals( "registered" ) )
      {
        m_webStats[126] = "up";
        m_webStats[127] = m_currentSIPAddress;
        m_webStats[128] = m_currentSIPType;
        m_webStats[129] = m_currentSIPVersion;
      }
      else if( m_currentSIPState.equals( "rejected" ) )
      {
        m_webStats[126] = "down";
        m_webStats[127] = m_currentSIPAddress;
        // The language tag is looked up from SIPRegistrarDevice using the state string read from
        // parameter 96.
        m_webStats[130] = SIPRegistrarDevice.getReasonCodeLanguageTag(m_currentSIPState);
      }
      else
        m_webStats[126] = "off";
    }
  }

  /**
   * Process the Gatekeeper stats.
   */
  private void processGatekeeperStatus()
  {
    // Extract the data
    m_currentGatekeeperStatus = m_currentMessage.parameterAt( 18 );
    // Parameters 18 to 21 and 23 hold status, address, type, version and the video-enabled text;
    // parameter 22 is not read here.
    m_currentGatekeeperIPAddress = m_currentMessage.parameterAt( 19 );
    m_currentGatekeeperType = m_currentMessage.parameterAt( 20 );
    m_currentGatekeeperVersion = m_currentMessage.parameterAt( 21 );
    m_currentGatekeeperVideoEnabled  = m_currentMessage.parameterAt( 23 );

    // Need to do comparisons here because the stats can be null
    // Update registration health
    if( m_currentGatekeeperStatus != null && m_currentGatekeeperIPAddress != null)
    {
      // Both status and address must be non-null to reach here, otherwise entry 20 keeps "---".
      if( m_currentGatekeeperStatus.equals( "registered" ))
      {
        // The type compare ignores case. Only an "avaya" gatekeeper with GatekeeperStatus
        // reporting video disabled shows "warning"; every other registered case shows "up".
        if( m_currentGatekeeperType.equalsIgnoreCase("avaya") && !GatekeeperStatus.videoEnabled() )
          m_webStats[20] = "warning";
        else if( m_currentGatekeeperType.equalsIgnoreCase("avaya") && GatekeeperStatus.videoEnabled() )
          m_webStats[20] = "up";
        else
          m_webStats[20] = "up";

        // The detail entries 21 and 23 to 25 are copied only for a registered gatekeeper; other
        // states leave them at "---".
        m_webStats[21] = m_currentGatekeeperIPAddress;
        m_webStats[23] = m_currentGatekeeperType;
        m_webStats[24] = m_currentGatekeeperVersion;
        m_webStats[25] = m_currentGatekeeperVideoEnabled;
      }
      else
      {
        // When the gatekeeper is disabled the entry is "off" whatever the reported status. When
        // enabled, "rejected" shows "down" and any other unregistered status, for example
        // "pending", shows "off".
        if( !GatekeeperStatus.gatekeeperEnabled() )
          m_webStats[20] = "off";
        else if( m_currentGatekeeperStatus.equals( "rejected" ))
          m_webStats[20] = "down";
        else
          m_webStats[20] = "off";
      }
    }
  }

  /**
   * Process the UPNP stats.
   */
  private void processUPNPStatus()
  {
    // Extract the data
    m_currentUPNPStatus = m_currentMessage.parameterAt( 92 );
    // Three outcomes: "attached" gives "up", the literal "off" gives "off", and any other text
    // gives "down". The match is case sensitive.
    if ( m_currentUPNPStatus.equals( "attached" ) )
        m_webStats[121] = "up";
    else if ( m_currentUPNPStatus.equals( "off" ) )
            m_webStats[121] = "off";
        else
            m_webStats[121] = "down";
  }


  /**
   * Process the Remote Battery stats.
   */
  private void processRemoteBatteryStatus()
  {
    // Extract the data
    m_currentRemoteBatteryStatus = m_currentMessage.parameterAt( 24 );

    // A missing battery value leaves entry 27 at "---"; "good" gives "up" and any other value,
    // such as "low", gives "down".
    if( m_currentRemoteBatteryStatus != null)
    {
      if( m_currentRemoteBatteryStatus.equals( "good" ))
        m_webStats[27] = "up";
      else
        m_webStats[27] = "down";
    }
  }

  /**
   * Process the Microphone status
   */
  private void processMicrophoneStatus()
  {
    // Extract the data
    String tempMicCount = m_currentMessage.parameterAt( 25 );
    // The system-wide count from SystemSetting serves two roles: it gates the single-row device
    // cases below, and it replaces the parsed count when parameter 25 names a speakerphone or
    // mixer.
    int totalSystemMicCount = SystemSetting.getTotalMicCount();

    // "None" marks that parameter 25 had no colon, so no mixer suffix was found; the single-row
    // and count cases test against it.
    String audioMixerStatus = "None";

    // Skip these system types and missing microphone status
    if( ( SystemType.getType()         == SystemType.V500 ) ||
        ( SystemType.getType()         == SystemType.VSX3000 ) ||
        ( SystemType.getType()         == SystemType.VSX3000A ) ||
        ( tempMicCount == null ) ||
        ( tempMicCount.length()        == 0 ) )
      return;

    if ( tempMicCount != null && tempMicCount.length() != 0 )
    {
      // The audio mixer status follows the first ":"
      int firstColonIndex = -1;
      // Only the first colon splits the value, so "speakerphoneattached:audiomixerattached" yields
      // a mixer status of "audiomixerattached" and any later colons remain part of that suffix.
      firstColonIndex = tempMicCount.indexOf( ":" );
      if( firstColonIndex > -1 )
      {
          // The offset adds the separator length, 1, so the suffix starts just after the colon and
          // is then trimmed of surrounding spaces.
          audioMixerStatus = tempMicCount.substring( firstColonIndex + ( ":" ).length() );
          audioMixerStatus = audioMixerStatus.trim();
      }

      // The whole trimmed value, suffix included, is what the named-device branches copy into
      // entry 29 as the display text.
      m_currentMicCount = tempMicCount.trim();

      // Check if we have the V.Tx attached
      if ( m_currentMicCount.startsWith( "vtxattached" ) )
      {
        // A V.Tx device takes one row: label at 28, raw text at 29, row icon at 30 and the
        // remaining rows 31 to 33, 134 and 135 off. Attached uses a prefix match while the error
        // case needs the exact text "vtxerror".
        m_webStats[28] = "VTX_LABEL_TEXT_COLON";
        m_webStats[29] = m_currentMicCount;
        m_webStats[30] = "up";
        m_webStats[31] = "off";
        m_webStats[32] = "off";
        m_webStats[33] = "off";
        m_webStats[134] = "off";
        m_webStats[135] = "off";
      }
      else if ( m_currentMicCount.equals( "vtxerror" ) )
      {
        m_webStats[28] = "VTX_LABEL_TEXT_COLON";
        m_webStats[29] = m_currentMicCount;
        m_webStats[30] = "down";
        m_webStats[31] = "off";
        m_webStats[32] = "off";
        m_webStats[33] = "off";
        m_webStats[134] = "off";
        m_webStats[135] = "off";
      }
      // Rallavex Audio Mixer -- Single Row
      // Check if we have embedded microphones with audio mixer (attached) and no external mic arrays detected
      else if ( m_currentMicCount.endsWith( "audiomixerattached" ) && totalSystemMicCount == 0 )
      {
        // The mixer-only single row needs no external microphones, so "audiomixerattached" with a
        // system count of 0 lands here, while the same text with a count of 2 falls through to the
        // multi-row branch.
        m_webStats[28] = "SOUNDSTRUCTUREC";
        m_webStats[29] = m_currentMicCount;
        m_webStats[30] = "up";
        m_webStats[31] = "off";
        m_webStats[32] = "off";
        m_webStats[33] = "off";
        m_webStats[134] = "off";
        m_webStats[135] = "off";
      }
      // Check if we have embedded microphones with audio mixer (error) and no external mic arrays detected
      else if ( m_currentMicCount.endsWith( "audiomixererror" ) && totalSystemMicCount == 0 )
      {
        m_webStats[28] = "SOUNDSTRUCTUREC";
        m_webStats[29] = m_currentMicCount;
        m_webStats[30] = "down";
        m_webStats[31] = "off";
        m_webStats[32] = "off";
        m_webStats[33] = "off";
        m_webStats[134] = "off";
        m_webStats[135] = "off";
      }
      // SoundStation IP -- Single Row
      // Check if we have the SoundStation IP microphone (speakerphone) attached and at most one external mic
      else if ( m_currentMicCount.startsWith( "speakerphoneattached" ) && totalSystemMicCount <= 1)
      {
    	// A speakerphone with at most one external microphone shows as one or two rows. Example
    	// "speakerphoneattached:audiomixerattached" gives the mixer label with rows 30 and 31
    	// "up"; "speakerphoneattached:audiomixererror" gives row 30 "up" and row 31 "down".
    	if ( audioMixerStatus.equals("None") == false )
    	{
    	  // Check if we have audio mixer detected (attached)
    	  if ( audioMixerStatus.equals( "audiomixerattached" ) )
    	  {
    	    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
  		    m_webStats[29] = m_currentMicCount;
  		    m_webStats[30] = "up";
  		    m_webStats[31] = "up";
  		    m_webStats[32] = "off";
  		    m_webStats[33] = "off";
  		    m_webStats[134] = "off";
  		    m_webStats[135] = "off";
    	  }
    	  // Check if we have audio mixer detected (error)
    	  else if ( audioMixerStatus.equals( "audiomixererror" ) )
    	  {
    	    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "up";
            m_webStats[31] = "down";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
    	  }
    	  else
    	  {
    	    // A colon was present but the suffix is neither mixer word, so the speakerphone is
    	    // shown alone exactly as when no suffix exists.
    	    m_webStats[28] = "SOUNDSTATION_IPC";
    	    m_webStats[29] = m_currentMicCount;
    	    m_webStats[30] = "up";
    	    m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
    	  }
    	}
    	else
    	{
    	  m_webStats[28] = "SOUNDSTATION_IPC";
          m_webStats[29] = m_currentMicCount;
          m_webStats[30] = "up";
          m_webStats[31] = "off";
          m_webStats[32] = "off";
          m_webStats[33] = "off";
          m_webStats[134] = "off";
          m_webStats[135] = "off";
    	}
      }
      // Check if we have the SoundStation IP microphone (speakerphone) in error and at most one external mic
      else if ( m_currentMicCount.startsWith( "speakerphoneerror" ) && totalSystemMicCount <= 1)
      {
    	// The error twin of the branch above: the speakerphone row 30 is "down" and the mixer,
    	// when present, still controls row 31 with "up" for attached and "down" for error.
    	if ( audioMixerStatus.equals("None") == false )
        {
          // Check if we have audio mixer detected (attached)
          if ( audioMixerStatus.equals( "audiomixerattached" ) )
          {
            m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "down";
            m_webStats[31] = "up";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
          }
          // Check if we have audio mixer detected (error)
          else if ( audioMixerStatus.equals( "audiomixererror" ) )
          {
            m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "down";
            m_webStats[31] = "down";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
          }
          else
          {
            m_webStats[28] = "SOUNDSTATION_IPC";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "down";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
          }
        }
        else
        {
          m_webStats[28] = "SOUNDSTATION_IPC";
          m_webStats[29] = m_currentMicCount;
          m_webStats[30] = "down";
          m_webStats[31] = "off";
          m_webStats[32] = "off";
          m_webStats[33] = "off";
          m_webStats[134] = "off";
          m_webStats[135] = "off";
        }
      }
      else
      {
        // Reached when no single-row case matched, for example "speakerphoneattached" with a
        // system count of 3. The label is picked by which device words appear, and the row count
        // comes from the logic below.
        if ( !m_currentMicCount.startsWith( "speakerphoneattached" ) &&
             !m_currentMicCount.startsWith( "speakerphoneerror" ) )
        {
          if ( !m_currentMicCount.endsWith( "audiomixerattached" ) &&
               !m_currentMicCount.endsWith( "audiomixererror" ) )
          {
            // Embedded microphones only -- label depends on system type
            if (SystemType.getType() == SystemType.HDX6000HD)
              m_webStats[28] = "MICROPHONE_C";
            else
              m_webStats[28] = "MICS_STR";
          }
          else
          {
            // Rallavex Audio Mixer microphones
            m_webStats[28] = "RALLAVEX_MIXER_MICROPHONES";
          }
        }
        else if ( !m_currentMicCount.endsWith( "audiomixerattached" ) &&
                  !m_currentMicCount.endsWith( "audiomixererror" ) )
        {
          // A speakerphone without a mixer suffix shares rows with the external microphones under
          // its own label.
          m_webStats[28] = "SPEAKERPHONE_MICS_LABEL_TEXT";
        }
        else
        {
          m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
        }

        // The count starts at 0 and is replaced below either by the system count or by a parsed
        // number.
        int tempMicCountInt = 0;
        // Try to parse the incoming microphone count from the status message
        try
        {
          // Any speakerphone or mixer text cannot be parsed as a number, so the system count is
          // used instead; for example "speakerphoneattached" with a system count of 3 gives 3.
          if ( m_currentMicCount.startsWith( "speakerphoneattached" ) ||
               m_currentMicCount.endsWith( "audiomixerattached" ) ||
               m_currentMicCount.startsWith( "speakerphoneerror" ) ||
               m_currentMicCount.endsWith( "audiomixererror" ) )
          {
            tempMicCountInt = totalSystemMicCount;
          }
          else
          {
            // Plain text such as "3" parses to 3; text such as "abc" throws and is turned into -1
            // by the handler below.
            tempMicCountInt = Integer.parseInt( m_currentMicCount );
          }

          // Only 0 to 5 microphones have rows; 6 or a negative number becomes -1 and the display
          // text becomes "-1".
          if (tempMicCountInt < 0 || tempMicCountInt > 5)
          {
            tempMicCountInt = -1;
            m_currentMicCount = "-1";
          }
        }
        catch ( NumberFormatException nfe )
        {
          tempMicCountInt = -1;
          m_currentMicCount = "-1";
        }

        switch(tempMicCountInt)
        {
          // An invalid count shows "-1" with the first row "down" and every other row "off".
          case -1 :   // Invalid microphone count
          {
            m_webStats[29] = "-1";
            m_webStats[30] = "down";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
          case 0 :
          {
            // With no microphones, the HDX4000 family shows its built-in microphone setting in row
            // 30; other systems show "down" only when SystemSetting reports a microphone conflict.
            m_webStats[29] = "0";

            if ( ( SystemType.getType() == SystemType.HDX4000HD ) ||
                 ( SystemType.getType() == SystemType.HDX4000 ) )
            {
              // These systems show the built-in microphone setting
              if (ConfigurationManager.getInstance().getConfigVarBoolean( "enablebuiltinmic" ) == true)
                m_webStats[30] = "up";
              else
                m_webStats[30] = "off";
            }
            else
            {
              // Without a conflict, row 30 is "off" and the count stays "0".
              if ( SystemSetting.getMicConflictError() == true )
                m_webStats[30] = "down";
              else
                m_webStats[30] = "off";
            }
            // Ensure additional mic rows are disabled
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
          case 1 :
          {
            // A detected mixer adds one to the displayed count and takes row 30: one microphone
            // with an attached mixer shows "2" with rows 30 and 31 "up"; with a mixer error row 30
            // is "down" and the microphone row 31 stays "up".
            if ( audioMixerStatus.equals( "audiomixerattached" ) )
            {
              m_webStats[29] = "2";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
            }
            else if ( audioMixerStatus.equals( "audiomixererror" ) )
            {
              m_webStats[29] = "2";
              m_webStats[30] = "down";
              m_webStats[31] = "up";
            }
            else
            {
              // No audio mixer detected
              m_webStats[29] = "1";
              m_webStats[30] = "up";
              m_webStats[31] = "off";
            }
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
          case 2 :
          {
            // Same pattern for two microphones: with a mixer the count shows "3" and rows 30 to 32
            // are filled; without one the count shows "2" and only rows 30 and 31 are "up".
            if ( audioMixerStatus.equals( "audiomixerattached" ) )
            {
              m_webStats[29] = "3";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
            }
            else if ( audioMixerStatus.equals( "audiomixererror" ) )
            {
              m_webStats[29] = "3";
              m_webStats[30] = "down";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
            }
            else
            {
              // No audio mixer detected
              m_webStats[29] = "2";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "off";
            }
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
          case 3 :
          {
            if ( audioMixerStatus.equals( "audiomixerattached" ) )
            {
              m_webStats[29] = "4";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
            }
            else if ( audioMixerStatus.equals( "audiomixererror" ) )
            {
              m_webStats[29] = "4";
              m_webStats[30] = "down";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
            }
            else
            {
              // No audio mixer detected
              m_webStats[29] = "3";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "off";
            }
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
          case 4 :
          {
            if ( audioMixerStatus.equals( "audiomixerattached" ) )
            {
              // The row list is not contiguous: after row 33 the next rows are 134 and 135. Four
              // microphones plus a mixer show "5" with rows 30, 31, 32, 33 and 134 filled.
              m_webStats[29] = "5";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "up";
            }
            else if ( audioMixerStatus.equals( "audiomixererror" ) )
            {
              m_webStats[29] = "5";
              m_webStats[30] = "down";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "up";
            }
            else
            {
              // No audio mixer detected
              m_webStats[29] = "4";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "off";
            }
            m_webStats[135] = "off";
            break;
          }
          case 5 :
          {
            if ( audioMixerStatus.equals( "audiomixerattached" ) )
            {
              // Five microphones with a mixer fill all six rows and show "6"; without a mixer 135
              // stays "off" and the count shows "5".
              m_webStats[29] = "6";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "up";
              m_webStats[135] = "up";
            }
            else if ( audioMixerStatus.equals( "audiomixererror" ) )
            {
              m_webStats[29] = "6";
              m_webStats[30] = "down";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "up";
              m_webStats[135] = "up";
            }
            else
            {
              // No audio mixer detected
              m_webStats[29] = "5";
              m_webStats[30] = "up";
              m_webStats[31] = "up";
              m_webStats[32] = "up";
              m_webStats[33] = "up";
              m_webStats[134] = "up";
              m_webStats[135] = "off";
            }
            break;
          }
          default :
          {
            m_webStats[29] = "1";
            m_webStats[30] = "warning";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
            break;
          }
        }
      }
    }
    else
    {
      m_currentMicCount = "0";
      m_webStats[29] = "0";
      m_webStats[30] = "off";
      m_webStats[31] = "off";
      m_webStats[32] = "off";
      m_webStats[33] = "off";
    }
  }

  /**
   * Process the VisualConcert status
   */
  private void processVisualConcertStatus()
  {
    // Extract the data, lower case for the comparison
    m_currentVisualConcertStatus = m_currentMessage.parameterAt( 26 ).toLowerCase();

    if( m_currentVisualConcertStatus != null)
    {
      // Parameter 26 is lowercased before comparison, so "Attached" also gives "up"; any other
      // text gives "off".
      if ( m_currentVisualConcertStatus.equals( "attached" ) )
        m_webStats[35] = "up";
      else
        m_webStats[35] = "off";
    }
  }

  /**
   * Process the Auto Answer status
   */
  private void processAutoAnswerStatus()
  {
    // Extract the data
    m_currentAutoAnswerStatus = m_currentMessage.parameterAt( 37 );

    if( m_currentAutoAnswerStatus != null)
    {
      // Compared with exact case: "Yes" gives "up", "Do_Not_Disturb" gives "warning", and "No" or
      // any other text gives "off".
      if ( m_currentAutoAnswerStatus.equals( "Yes" ) )
        m_webStats[37] = "up";
      else if ( m_currentAutoAnswerStatus.equals( "No" ) )
          m_webStats[37] = "off";
      else if ( m_currentAutoAnswerStatus.equals( "Do_Not_Disturb" ) )
          m_webStats[37] = "warning";
      else
        m_webStats[37] = "off";
    }
  }

  /**
   * Process the Time Server Status
   */
  private void processTimeServerStatus()
  {
    // Extract the data, lower case for the comparison
    m_currentTimeServerStatus = m_currentMessage.parameterAt( 38 ).toLowerCase();
    // Only the status at 38 is lowercased; the address at 39 is shown as received.
    m_currentTimeServerIPAddress = m_currentMessage.parameterAt( 39 );

    if( m_currentTimeServerStatus != null)
    {
      // If the time server is set to off show it as off with no address
      m_tempTimeServerEnabled = m_configManager.getConfigVar( "timeserver" );
      // The configured "timeserver" value overrides the reported status: an exact "Off" shows
      // "off" with the address cleared to "---". Otherwise "insync" gives "up" and any other
      // status gives "down", both with the reported address.
      if( m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
      {
        m_webStats[39] = "off";
        m_webStats[40] = "---";
      }
      else if ( m_currentTimeServerStatus.equals( "insync" ) )
      {
        m_webStats[39] = "up";
        m_webStats[40] = m_currentTimeServerIPAddress;
      }
      else
      {
        m_webStats[39] = "down";
        m_webStats[40] = m_currentTimeServerIPAddress;
      }
    }
  }

  /**
   * Process the log status
   */
  private void processLogStatus()
  {
	  
	    // Extract the data
	    m_currentLogStatus      = m_currentMessage.parameterAt( 103 );
	    // Parameters 103 to 106 hold log status, threshold, fill level and storage state; the last
	    // three go to 142 to 144 as received, even when null.
	    m_currentLogThreshold   = m_currentMessage.parameterAt( 104 );
	    m_currentLogPercentFilled = m_currentMessage.parameterAt( 105 );
	    m_currentLogStorageDeviceStatus = m_currentMessage.parameterAt( 106 );
	    m_webStats[142]         = m_currentLogThreshold;
	    m_webStats[143]         = m_currentLogPercentFilled;
	    m_webStats[144] = m_currentLogStorageDeviceStatus;

	    // Indicate log status
	    if( m_currentLogStatus != null &&
	    	m_currentLogStorageDeviceStatus != null)
	    {
	      // The checks run in priority order. Example: status "full" with storage
	      // "log_storage_space_exceeded" shows "warning", because the warning test runs before the
	      // "full" test. Only the combination of below-threshold and space-below gives "up".
	      if( (m_currentLogStatus.equals( "below_threshold" ) ) &&
	    	  (m_currentLogStorageDeviceStatus.equals( "log_storage_space_below" ) ) )
	        m_webStats[141] = "up";
	      else if( (m_currentLogStatus.equals( "threshold_exceeded" ) ||
	                (m_currentLogStorageDeviceStatus.equals( "log_storage_space_exceeded" )) ||
	                (m_currentLogStorageDeviceStatus.equals( "log_storage_space_not_available" ) ) ))
	        m_webStats[141] = "warning";
	      else if ( m_currentLogStatus.equals( "full" ) )
	        m_webStats[141] = "down";
	      else
	        m_webStats[141] = "off";
	    }
  }

  /**
   * Process the Password Status
   */
  private void processPasswordStatus()
  {
    String currentMeetingPW = null;

    // Extract the data
    m_currentPWAgeStatusMeeting = m_currentMessage.parameterAt( 108 );

  	// Get current password for the meeting password
  	currentMeetingPW = ConfigurationManager.getInstance().getConfigVar( "meetingpassword" );

    // if not set, then don't show a status
    if (currentMeetingPW != null && currentMeetingPW.length() != 0 )
    {
      // Parameter 108 holds the age status; only the exact warning and expired texts change the
      // icon, and any other text with a password set shows "up".
      if ( m_currentPWAgeStatusMeeting.equals("PW_AGE_WARNING") )
        m_webStats[146] = "warning";
      else if ( m_currentPWAgeStatusMeeting.equals("PW_AGE_EXPIRED") )
          m_webStats[146] = "down";
      else
        m_webStats[146] = "up";
    }
    else
    {
      m_webStats[146] = "off";
    }
  }

  /**
   * Provisioning Server status.
   */
  private void processProvisioningServerStatus()
  {
    // Extract the data
    String tempProvisioningServerStatus = m_currentMessage.parameterAt( 101 ).toLowerCase();
    // Status comes from parameter 101 of the message while the authentication result comes from
    // configuration; both must agree for "up".
    String tempProvisioningServerAuth = ConfigurationManager.getInstance().getConfigVar( "provisionserverauth" );
    String eProvision = ConfigurationManager.getInstance().getConfigVar( "enableprovisioning" );

    if ( eProvision != null && eProvision.equalsIgnoreCase( "True" ) )
    {
        // With provisioning enabled, status "success" plus authentication "success" or
        // "inprogress" gives "up"; status "success" with authentication "failed" gives "down". All
        // comparisons ignore case.
        if ( tempProvisioningServerStatus.equalsIgnoreCase( "success" ) &&
             ( tempProvisioningServerAuth.equalsIgnoreCase( "success" ) || tempProvisioningServerAuth.equalsIgnoreCase( "inprogress" ) ) )
        {
          m_webStats[136] = "up";
        }
        else
        {
          m_webStats[136] = "down";
        }
    }
    else
    {
      m_webStats[136] = "off";
    }
  }

  /**
   * XMPP Server status.
   */
  private void processXMPPServerStatus()
  {
    // Extract the data
    String tempXMPPServerStatus = m_currentMessage.parameterAt( 102 ).toLowerCase();

    // Uses the same provisioning switch as the provisioning entry, so turning provisioning off
    // shows both entries as "off".
    String eProvision = ConfigurationManager.getInstance().getConfigVar( "enableprovisioning" );

    if ( eProvision != null && eProvision.equalsIgnoreCase( "True" ) )
    {
        if ( tempXMPPServerStatus.equalsIgnoreCase( "registered" ) )
        {
          m_webStats[138] = "up";
        }
        else if ( tempXMPPServerStatus.equalsIgnoreCase( "unregistered" ) )
        {
          m_webStats[138] = "down";
        }
        else
          m_webStats[138] = "off";
    }
    else
    {
      m_webStats[138] = "off";
    }
  }

  /**
   * LDAP Server status.
   */
  private void processLDAPServerStatus()
  {
    // Extract the data
    String tempLDAPServerStatus = m_currentMessage.parameterAt( 112 ).toLowerCase();
    // LDAP enablement comes from a boolean configuration value and gates both the "up" and "down"
    // outcomes below.
    boolean tempLDAPEnabled = ConfigurationManager.getInstance().getConfigVarBoolean( "enableldapdirectory" );

    // A registered LDAP server fills 152 and 153 from parameters 113 and 114; an unregistered one
    // fills only 154 from parameter 115. Disabled LDAP, or any other status, sets the text
    // "unknown" rather than "off".
    if ( tempLDAPEnabled && tempLDAPServerStatus.equalsIgnoreCase( "registered" ) )
    {
      m_webStats[150] = "up";
      m_webStats[152] = m_currentMessage.parameterAt( 113 );
      m_webStats[153] = m_currentMessage.parameterAt( 114 );
    }
    else if ( tempLDAPEnabled && tempLDAPServerStatus.equalsIgnoreCase( "unregistered" ) )
    {
        m_webStats[150] = "down";
        m_webStats[154] = m_currentMessage.parameterAt( 115 );
    }
    else
      m_webStats[150] = "unknown";
  }

  /**
   * Process the GDS Status.
   */
  private void processGlobalDirectoryStatus()
  {
    // Extract the data
    m_currentGDSStatus1 = m_currentMessage.parameterAt( 27 );
    // Parameters 27 to 36 alternate status and address for five directory servers, for example 27
    // and 28 for the first, 29 and 30 for the second.
    m_currentGDSIPAddress1 = m_currentMessage.parameterAt( 28 );
    m_currentGDSStatus2 = m_currentMessage.parameterAt( 29 );
    m_currentGDSIPAddress2 = m_currentMessage.parameterAt( 30 );
    m_currentGDSStatus3 = m_currentMessage.parameterAt( 31 );
    m_currentGDSIPAddress3 = m_currentMessage.parameterAt( 32 );
    m_currentGDSStatus4 = m_currentMessage.parameterAt( 33 );
    m_currentGDSIPAddress4 = m_currentMessage.parameterAt( 34 );
    m_currentGDSStatus5 = m_currentMessage.parameterAt( 35 );
    m_currentGDSIPAddress5 = m_currentMessage.parameterAt( 36 );

    if( m_currentGDSStatus1 != null && m_currentGDSIPAddress1 != null)
    {
      // Status strings are compared against numbers rendered as text: "4" gives "up", "-1" gives
      // "off" and anything else, such as "2", gives "down". The address is copied whenever both
      // values are present, regardless of state.
      if ( m_currentGDSStatus1.equals( Integer.toString( 4 ) ) )
        m_webStats[42] = "up";
      else if ( m_currentGDSStatus1.equals( Integer.toString( -1 ) ) )
        m_webStats[42] = "off";
      else
        m_webStats[42] = "down";

      m_webStats[43] = m_currentGDSIPAddress1;
    }

    if( m_currentGDSStatus2 != null && m_currentGDSIPAddress2 != null)
    {
      if ( m_currentGDSStatus2.equals( Integer.toString( 4 ) ) )
        m_webStats[44] = "up";
      else if ( m_currentGDSStatus2.equals( Integer.toString( -1 ) ) )
        m_webStats[44] = "off";
      else
        m_webStats[44] = "down";

      m_webStats[45] = m_currentGDSIPAddress2;
    }

    if( m_currentGDSStatus3 != null && m_currentGDSIPAddress3 != null)
    {
      if ( m_currentGDSStatus3.equals( Integer.toString( 4 ) ) )
       m_webStats[46] = "up";
      else if ( m_currentGDSStatus3.equals( Integer.toString( -1 ) ) )
        m_webStats[46] = "off";
      else
          m_webStats[46] = "down";

      m_webStats[47] = m_currentGDSIPAddress3;
    }

    if( m_currentGDSStatus4 != null && m_currentGDSIPAddress4 != null)
    {
      if ( m_currentGDSStatus4.equals( Integer.toString( 4 ) ) )
        m_webStats[48] = "up";
      else if ( m_currentGDSStatus4.equals( Integer.toString( -1 ) ) )
          m_webStats[48] = "off";
      else
        m_webStats[48] = "down";

      m_webStats[49] = m_currentGDSIPAddress4;
    }

    if( m_currentGDSStatus5 != null && m_currentGDSIPAddress5 != null)
    {
      if ( m_currentGDSStatus5.equals( Integer.toString( 4 ) ) )
          m_webStats[50] = "up";
      else if ( m_currentGDSStatus5.equals( Integer.toString( -1 ) ) )
          m_webStats[50] = "off";
      else
          m_webStats[50] = "down";

      m_webStats[51] = m_currentGDSIPAddress5;
    }
  }

  /**
   * Process the NIC Slot 1 stats.
   */
  private void processNicSlot1Status()
  {
    // Extract the data
    m_currentSlot1Type = m_currentMessage.parameterAt( 3 );
    // If the current type is not a valid nic type don't do anything
    if( m_sysStatsUpdater.validNicType(m_currentSlot1Type) == false)
      return;

    // Read in the line enable settings from the configuration manager
    m_tempEnabledLine1 = m_configManager.getConfigVarBoolean( "brilineenable0_0" );
    // Line enable flags and the V.35 port setting are stored in fields before the state is read,
    // because getDownString and v35PortEnabled read those fields further down this method.
    m_tempEnabledLine2 = m_configManager.getConfigVarBoolean( "brilineenable0_1" );
    m_tempEnabledLine3 = m_configManager.getConfigVarBoolean( "brilineenable0_2" );
    m_tempEnabledLine4 = m_configManager.getConfigVarBoolean( "brilineenable0_3" );
    m_tempV35PortsUsedSlot1 = m_configManager.getConfigVar( "v35ports" );

    // Parameters 4 to 9 hold NIC state, total lines and four line states; slot 2 reads the same
    // layout from 11 to 16.
    m_currentSlot1NicState = m_currentMessage.parameterAt( 4 );
    m_currentSlot1TotalLines = m_currentMessage.parameterAt( 5 );
    m_currentSlot1Line1State = m_currentMessage.parameterAt( 6 );
    m_currentSlot1Line2State = m_currentMessage.parameterAt( 7 );
    m_currentSlot1Line3State = m_currentMessage.parameterAt( 8 );
    m_currentSlot1Line4State = m_currentMessage.parameterAt( 9 );

    // "---" is treated like a missing state, sending the slot to the unknown branch at the end of
    // this method.
    if( m_currentSlot1NicState != null && !m_currentSlot1NicState.equals("---"))
    {
      // The interface name comes from configuration, not from the message.
      m_webStats[3] = m_configManager.getConfigVar( "interface" );
      
      populateSlot1Label();
      
      // Type is matched by substring in the order "pri", "v35", "bri", so a type string holding
      // more than one of these takes the first match.
      if ( m_currentSlot1Type.indexOf( "pri" ) > -1 )
      {
        // This is ISDN_PRI
        if ( SystemSetting.isH320Enabled() == true )
        {
	      // PRI is a single line: with H.320 enabled the NIC state alone picks "up" or "down".
	      if ( m_currentSlot1NicState.equals( "up" ) )
	      {
	    	m_webStats[5] = "up";
	      }
	      else
	      {
	        m_webStats[5] = "down";
          }
        }
        else
        {
          // Set this here so everything will be off
          m_webStats[5] = "off";
        }
        // Setting the count to "1" limits the display to the first line row, which carries the PRI
        // state.
        m_webStats[4] = "1";
      }
      else if ( m_currentSlot1Type.indexOf( "v35" ) > -1 )
      {
        // This is V35_449_530_SLOT1
	    if ( SystemSetting.isH320Enabled() == true )
        {
          if ( m_currentSlot1NicState.equals( "up" ) )
      	  {
	        int totalLinesInt = 0;
            try
            {
              // Unparseable totals become 0, which reaches the "not valid" branch below and
              // disables both ports.
              totalLinesInt = Integer.parseInt( m_currentSlot1TotalLines );
            }
            catch ( NumberFormatException nfe )
            {
              totalLinesInt = 0;
		    }

	        // Determine if port 1/2 is setup for use
            boolean tempPort1Enabled = v35PortEnabled( 0,1 );

	        if ( totalLinesInt == 1 )
            {
              if( tempPort1Enabled )
              {
            	if( m_currentSlot1Line1State.equals( "up" ) )
	            {
                  m_webStats[5] = "up";
	    	    }
                else
                {
                  m_webStats[5] = "down";
                }
              }
              else
              {
            	m_webStats[5] = "off";
              }

            m_webStats[4] = "1";
            // Copies port 1 dialing rate and signal icons, or clears them when the port is not
            // enabled.
            processV35SignalStatus( 0, 1, tempPort1Enabled );
		    }
		    else if ( totalLinesInt == 2 )
            {
              // Determine if port 2/2 is setup for use
	          boolean tempPort2Enabled = v35PortEnabled( 0,2 );
              if( tempPort1Enabled )
              {
                if( m_currentSlot1Line1State.equals( "up" ) )
                {
	              m_webStats[5] = "up";
	            }
                else
                {
                  m_webStats[5] = "down";
	            }
              }
              else
              {
                m_webStats[5] = "off";
	          }

              if( tempPort2Enabled )
              {
                if( m_currentSlot1Line2State.equals( "up" ) )
                {
	              m_webStats[6] = "up";
	            }
                else
                {
                  m_webStats[6] = "down";
	            }
              }
              else
              {
                m_webStats[6] = "off";
	          }

              m_webStats[4] = "2";
              processV35SignalStatus( 0, 1, tempPort1Enabled );
              processV35SignalStatus( 0, 2, tempPort2Enabled );
		    }
		    else
		    {
              // Total lines value not valid
              m_webStats[4] = "0";
              processV35SignalStatus( 0, 1, false );
              processV35SignalStatus( 0, 2, false );
		    }
          }
          else
		  {
            // H320 V.35 NIC current state is DOWN

            // Determine if port 1/2 is setup for use
            boolean port1Enabled = v35PortEnabled( 0,1 );
            // With the NIC down, every enabled port shows "down" and every disabled one "off"; the
            // count is forced to "2" whatever the message reports, and signal data is still copied
            // for enabled ports.
            boolean port2Enabled = v35PortEnabled( 0,2 );

            if( port1Enabled )
              m_webStats[5] = "down";
            else
              m_webStats[5] = "off";

            if( port2Enabled )
              m_webStats[6] = "down";
            else
              m_webStats[6] = "off";

            m_webStats[4] = "2";
            processV35SignalStatus( 0, 1, port1Enabled );
            processV35SignalStatus( 0, 2, port2Enabled );
		  }
        }
	    else
        {
          // H320 is not enabled, so force them to off
          m_webStats[4] = "2";
	      // With H.320 disabled, both ports show "off" and their signal entries are cleared, while
	      // the count stays at "2".
	      m_webStats[5] = "off";
          m_webStats[6] = "off";

          processV35SignalStatus( 0, 1, false );
          processV35SignalStatus( 0, 2, false );
        }
      }
      else if ( m_currentSlot1Type.indexOf( "bri" ) > -1 )
      {
        // This is BRI
        // First check to see this is a H320 or H323, then handle it accordingly
        if ( SystemSetting.isH320Enabled() == true )
        {
          // BRI needs all six values present and not "---"; if any one is missing, the branch
          // below marks every line through getDownString.
          if( m_currentSlot1NicState != null &&
              !m_currentSlot1NicState.equals("---") &&
              m_currentSlot1TotalLines != null &&
              !m_currentSlot1TotalLines.equals("---") &&
              m_currentSlot1Line1State != null &&
              !m_currentSlot1Line1State.equals("---") &&
              m_currentSlot1Line2State != null &&
              !m_currentSlot1Line2State.equals("---") &&
              m_currentSlot1Line3State != null &&
              !m_currentSlot1Line3State.equals("---") &&
              m_currentSlot1Line4State != null &&
              !m_currentSlot1Line4State.equals("---") )
          {
        	// With the NIC up, each of the first n lines shows its own state if enabled in
        	// configuration, else "off"; lines beyond n keep the "off" from init.
        	if ( m_currentSlot1NicState.equals( "up" ) )
            {
              int totalLinesInt = 0;
              try
              {
                totalLinesInt = Integer.parseInt( m_currentSlot1TotalLines );
              }
              catch ( NumberFormatException nfe )
              {
                totalLinesInt = 0;
              }

              switch (totalLinesInt)
              {
                case 0:
                {
                  m_webStats[4] = "0";
                  break;
                }
                case 1:
                {
                  if ( m_tempEnabledLine1 )
                  {
                	if( m_currentSlot1Line1State.equals( "up" ) )
					{
                      m_webStats[5] = "up";
					}
                    else
					{
                      m_webStats[5] = "down";
                    }
                  }
                  else
				  {
	                m_webStats[5] = "off";
                  }
                  m_webStats[4] = "1";
                  break;
                }
                case 2:
                {
                  if ( m_tempEnabledLine1 )
                  {
	                if( m_currentSlot1Line1State.equals( "up" ) )
				    {
                      m_webStats[5] = "up";
				    }
                    else
				    {
                      m_webStats[5] = "down";
                    }
                  }
                  else
				  {
	                m_webStats[5] = "off";
                  }

                  if ( m_tempEnabledLine2 )
                  {
	                if( m_currentSlot1Line2State.equals( "up" ) )
	                {
	            	  m_webStats[6] = "up";
                    }
                    else
				    {
                      m_webStats[6] = "down";
                    }
                  }
                  else
                  {
	                m_webStats[6] = "off";
                  }

                  m_webStats[4] = "2";
                  break;
                }
                case 3:
                {
                  if ( m_tempEnabledLine1 )
                  {
                    if( m_currentSlot1Line1State.equals( "up" ) )
					{
                      m_webStats[5] = "up";
					}
                    else
					{
                      m_webStats[5] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[5] = "off";
                  }

                  if ( m_tempEnabledLine2 )
                  {
                    if( m_currentSlot1Line2State.equals( "up" ) )
				    {
                      m_webStats[6] = "up";
					}
                    else
					{
                      m_webStats[6] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[6] = "off";
                  }

                  if ( m_tempEnabledLine3 )
                  {
                    if( m_currentSlot1Line3State.equals( "up" ) )
					{
                      m_webStats[7] = "up";
					}
                    else
					{
                      m_webStats[7] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[7] = "off";
                  }

                  m_webStats[4] = "3";
                  break;
                }
                case 4:
                {
                  if ( m_tempEnabledLine1 )
                  {
                    if( m_currentSlot1Line1State.equals( "up" ) )
				    {
                      m_webStats[5] = "up";
				    }
                    else
				    {
                      m_webStats[5] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[5] = "off";
                  }

                  if ( m_tempEnabledLine2 )
                  {
                    if( m_currentSlot1Line2State.equals( "up" ) )
				    {
                      m_webStats[6] = "up";
                    }
                    else
				    {
                      m_webStats[6] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[6] = "off";
                  }

                  if ( m_tempEnabledLine3 )
                  {
                    if( m_currentSlot1Line3State.equals( "up" ) )
				    {
                      m_webStats[7] = "up";
                    }
                    else
				    {
                      m_webStats[7] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[7] = "off";
                  }

                  if ( m_tempEnabledLine4 )
                  {
                    if( m_currentSlot1Line4State.equals( "up" ) )
				    {
                      m_webStats[8] = "up";
                    }
                    else
				    {
                      m_webStats[8] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[8] = "off";
                  }

                  m_webStats[4] = "4";
                  break;
                }
                default:
                {
                  m_webStats[4] = "0";
                  break;
                }
              }
            }
            else
            {
              int totalLinesInt = 0;
              try
              {
                totalLinesInt = Integer.parseInt( m_currentSlot1TotalLines );
              }
              catch ( NumberFormatException nfe )
              {
                totalLinesInt = 0;
              }

              switch (totalLinesInt)
              {
                case 0:
                  m_webStats[4] = "0";
                  break;
                case 1:
                  m_webStats[5] = getDownString(1);
                  m_webStats[4] = "1";
                  break;
                case 2:
                  m_webStats[5] = getDownString(1);
                  m_webStats[6] = getDownString(2);
                  m_webStats[4] = "2";
                  break;
                case 3:
                  m_webStats[5] = getDownString(1);
                  m_webStats[6] = getDownString(2);
                  m_webStats[7] = getDownString(3);
                  m_webStats[4] = "3";
                  break;
                case 4:
                  m_webStats[5] = getDownString(1);
                  m_webStats[6] = getDownString(2);
                  m_webStats[7] = getDownString(3);
                  m_webStats[8] = getDownString(4);
                  m_webStats[4] = "4";
                  break;
                default:
                  m_webStats[4] = "0";
                  break;
              }
            }
          }
          else
          {
            // Incomplete data still shows all four lines, "down" for enabled lines and "off" for
            // disabled ones, with count "4".
            m_webStats[5] = getDownString(1);

            m_webStats[6] = getDownString(2);

            m_webStats[7] = getDownString(3);

            m_webStats[8] = getDownString(4);
            m_webStats[4] = "4";
          }
        }
        else
        {
          // When H.320 is disabled, BRI lines show "off" regardless of the reported NIC state.
          m_webStats[5] = "off";
          m_webStats[6] = "off";
          m_webStats[7] = "off";
          m_webStats[8] = "off";
          m_webStats[4] = "4";
        }
      }
    }
    else
    {
      // A missing NIC state resets the slot to the unknown interface and label with all four lines
      // "off", matching the init layout except interface "UNKNOWN" instead of "NONE".
      m_webStats[3] = "UNKNOWN";
      m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
      m_webStats[5] = "off";
      m_webStats[6] = "off";
      m_webStats[7] = "off";
      m_webStats[8] = "off";
      m_webStats[4] = "4";
    }
  }

  /**
   * Process the NIC Slot 2 stats.
   */
  private void processNicSlot2Status()
  {
    // Extract the data
    m_currentSlot2Type = m_currentMessage.parameterAt( 10 );
    // If the current type is not a valid nic type don't do anything
    if( m_sysStatsUpdater.validNicType(m_currentSlot2Type) == false)
      return;
    // Read in the line enable settings from the configuration manager
    m_tempEnabledLine5 = m_configManager.getConfigVarBoolean( "brilineenable1_0" );
    // Slot 2 flags come from the brilineenable1_x keys and the "v35ports1" setting, used by
    // getDownString cases 5 to 8 and v35PortEnabled slot 1.
    m_tempEnabledLine6 = m_configManager.getConfigVarBoolean( "brilineenable1_1" );
    m_tempEnabledLine7 = m_configManager.getConfigVarBoolean( "brilineenable1_2" );
    m_tempEnabledLine8 = m_configManager.getConfigVarBoolean( "brilineenable1_3" );
    m_tempV35PortsUsedSlot2  = m_configManager.getConfigVar( "v35ports1" );

    // The same parameter layout as slot 1, shifted by seven: NIC state at 11, total lines at 12,
    // line states at 13 to 16.
    m_currentSlot2NicState = m_currentMessage.parameterAt( 11 );
    m_currentSlot2TotalLines = m_currentMessage.parameterAt( 12 );
    m_currentSlot2Line1State = m_currentMessage.parameterAt( 13 );
    m_currentSlot2Line2State = m_currentMessage.parameterAt( 14 );
    m_currentSlot2Line3State = m_currentMessage.parameterAt( 15 );
    m_currentSlot2Line4State = m_currentMessage.parameterAt( 16 );

    // Slot 2 fills its label inline in each branch below instead of using a helper like
    // populateSlot1Label.
    if( m_currentSlot2NicState != null && !m_currentSlot2NicState.equals("---"))
    {
      m_webStats[10] = m_configManager.getConfigVar( "interface1" );
          
      // The label check compares entry 9 with the translated text of the tag and, when they
      // differ, stores the tag name itself.
      if ( m_currentSlot2Type.indexOf( "pri" ) > -1 )
      {
        // This is ISDN_PRI
        if( !m_webStats[9].equals( LanguageBuilder.translateTag( "ISDN_PRI_SLOT2_LABEL_TEXT" ) ) )
          m_webStats[9] = "ISDN_PRI_SLOT2_LABEL_TEXT";
        
        if ( SystemSetting.isH320Enabled() == true )
        {
	      if ( m_currentSlot2NicState.equals( "up" ) )
	      {
	        m_webStats[12] = "up";
          }
          else
          {
            m_webStats[12] = "down";
          }
        }
        else
        {
          //Set this here so everything will be off
          m_webStats[12] = "off";
        }

        m_webStats[11] = "1";
      }
      else if ( m_currentSlot2Type.indexOf( "v35" ) > -1 )
      {
        // This is V35_449_530_SLOT2
        if( !m_webStats[9].equals( LanguageBuilder.translateTag( "V35_449_530_SLOT2" ) ) )
          m_webStats[9] = "V35_449_530_SLOT2";
        
        if ( SystemSetting.isH320Enabled() == true )
        {
          if ( m_currentSlot2NicState.equals( "up" ) )
      	  {
	        int totalLinesInt = 0;
            try
            {
              totalLinesInt = Integer.parseInt( m_currentSlot2TotalLines );
            }
            catch ( NumberFormatException nfe )
            {
              totalLinesInt = 0;
            }

	        // Determine if port 1/2 is setup for use
            boolean tempPort1Enabled = v35PortEnabled( 1,1 );

	        // As for slot 1, one reported line shows only port 1, and unparseable or other totals
	        // disable both ports with count "0".
	        if ( totalLinesInt == 1 )
            {
              if( tempPort1Enabled )
              {
            	if( m_currentSlot2Line1State.equals( "up" ) )
            	{
                  m_webStats[12] = "up";
            	}
                else
                {
                  m_webStats[12] = "down";
                }
              }
              else
              {
            	m_webStats[12] = "off";
              }

            m_webStats[11] = "1";
            processV35SignalStatus( 1, 1, tempPort1Enabled );
		    }
		    else if ( totalLinesInt == 2 )
            {
              // Determine if port 2/2 is setup for use
	          boolean tempPort2Enabled = v35PortEnabled( 1,2 );
              if( tempPort1Enabled )
              {
                if( m_currentSlot2Line1State.equals( "up" ) )
                {
	              m_webStats[12] = "up";
	            }
                else
                {
                  m_webStats[12] = "down";
	            }
              }
              else
              {
                m_webStats[12] = "off";
	          }

              if( tempPort2Enabled )
              {
                if( m_currentSlot2Line2State.equals( "up" ) )
                {
	              m_webStats[13] = "up";
	            }
                else
                {
                  m_webStats[13] = "down";
	            }
              }
              else
              {
                m_webStats[13] = "off";
	          }

              m_webStats[11] = "2";
              processV35SignalStatus( 1, 1, tempPort1Enabled );
              processV35SignalStatus( 1, 2, tempPort2Enabled );
		    }
		    else
		    {
              // Total lines value not valid
              m_webStats[11] = "0";
              processV35SignalStatus( 1, 1, false );
              processV35SignalStatus( 1, 2, false );
		    }
          }
          else
		  {
            // H320 V.35 NIC current state is DOWN

            // Determine if port 1/2 is setup for use
            boolean port1Enabled = v35PortEnabled( 1,1 );
            // Slot index 1 in v35PortEnabled selects the "v35ports1" value read at the start of
            // this method.
            boolean port2Enabled = v35PortEnabled( 1,2 );

            if( port1Enabled )
              m_webStats[12] = "down";
            else
              m_webStats[12] = "off";

            if( port2Enabled )
              m_webStats[13] = "down";
            else
              m_webStats[13] = "off";

            m_webStats[11] = "2";
            processV35SignalStatus( 1, 1, port1Enabled );
            processV35SignalStatus( 1, 2, port2Enabled );
		  }
        }
	    else
        {
          // H320 is not enabled, so force them to off
          m_webStats[11] = "2";
	      m_webStats[12] = "off";
          m_webStats[13] = "off";

          processV35SignalStatus( 1, 1, false );
          processV35SignalStatus( 1, 2, false );
        }
      }
      else if ( m_currentSlot2Type.indexOf( "bri" ) > -1 )
      {
        // This is BRI
        if( !m_webStats[9].equals( LanguageBuilder.translateTag( "ISDN_BRI" ) ) )
          m_webStats[9] = "ISDN_BRI";
        
        // Check to see this is a H320 or H323, then handle it accordingly
        if ( SystemSetting.isH320Enabled() == true )
        {
          // All six slot 2 values must be present and not "---" before lines are judged
          // individually.
          if( m_currentSlot2NicState != null &&
              !m_currentSlot2NicState.equals("---") &&
              m_currentSlot2TotalLines != null &&
              !m_currentSlot2TotalLines.equals("---") &&
              m_currentSlot2Line1State != null &&
              !m_currentSlot2Line1State.equals("---") &&
              m_currentSlot2Line2State != null &&
              !m_currentSlot2Line2State.equals("---") &&
              m_currentSlot2Line3State != null &&
              !m_currentSlot2Line3State.equals("---") &&
              m_currentSlot2Line4State != null &&
              !m_currentSlot2Line4State.equals("---") )
          {
        	if ( m_currentSlot2NicState.equals( "up" ) )
            {
              int totalLinesInt = 0;
              try
              {
                totalLinesInt = Integer.parseInt( m_currentSlot2TotalLines );
              }
              catch ( NumberFormatException nfe )
              {
                totalLinesInt = 0;
              }

              switch (totalLinesInt)
              {
                case 0:
                {
                  m_webStats[11] = "0";
                  break;
                }
                case 1:
                {
                  if ( m_tempEnabledLine5 )
                  {
                	if( m_currentSlot2Line1State.equals( "up" ) )
					{
                      m_webStats[12] = "up";
					}
                    else
					{
                      m_webStats[12] = "down";
                    }
                  }
                  else
				  {
	                m_webStats[12] = "off";
                  }
                  m_webStats[11] = "1";
                  break;
                }
                case 2:
                {
                  if ( m_tempEnabledLine5 )
                  {
	                if( m_currentSlot2Line1State.equals( "up" ) )
				    {
                      m_webStats[12] = "up";
				    }
                    else
				    {
                      m_webStats[12] = "down";
                    }
                  }
                  else
				  {
	                m_webStats[12] = "off";
                  }

                  if ( m_tempEnabledLine6 )
                  {
	                if( m_currentSlot2Line2State.equals( "up" ) )
	                {
	            	  m_webStats[13] = "up";
                    }
                    else
				    {
                      m_webStats[13] = "down";
                    }
                  }
                  else
                  {
	                m_webStats[13] = "off";
                  }

                  m_webStats[11] = "2";
                  break;
                }
                case 3:
                {
                  if ( m_tempEnabledLine5 )
                  {
                    if( m_currentSlot2Line1State.equals( "up" ) )
					{
                      m_webStats[12] = "up";
					}
                    else
					{
                      m_webStats[12] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[12] = "off";
                  }

                  if ( m_tempEnabledLine6 )
                  {
                    if( m_currentSlot2Line2State.equals( "up" ) )
				    {
                      m_webStats[13] = "up";
					}
                    else
					{
                      m_webStats[13] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[13] = "off";
                  }

                  if ( m_tempEnabledLine7 )
                  {
                    if( m_currentSlot2Line3State.equals( "up" ) )
					{
                      m_webStats[14] = "up";
					}
                    else
					{
                      m_webStats[14] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[14] = "off";
                  }

                  m_webStats[11] = "3";
                  break;
                }
                case 4:
                {
                  if ( m_tempEnabledLine5 )
                  {
                    if( m_currentSlot2Line1State.equals( "up" ) )
				    {
                      m_webStats[12] = "up";
				    }
                    else
				    {
                      m_webStats[12] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[12] = "off";
                  }

                  if ( m_tempEnabledLine6 )
                  {
                    if( m_currentSlot2Line2State.equals( "up" ) )
				    {
                      m_webStats[13] = "up";
                    }
                    else
				    {
                      m_webStats[13] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[13] = "off";
                  }

                  if ( m_tempEnabledLine7 )
                  {
                    if( m_currentSlot2Line3State.equals( "up" ) )
				    {
                      m_webStats[14] = "up";
                    }
                    else
				    {
                      m_webStats[14] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[14] = "off";
                  }

                  if ( m_tempEnabledLine8 )
                  {
                    if( m_currentSlot2Line4State.equals( "up" ) )
				    {
                      m_webStats[15] = "up";
                    }
                    else
				    {
                      m_webStats[15] = "down";
                    }
                  }
                  else
				  {
                    m_webStats[15] = "off";
                  }

                  m_webStats[11] = "4";
                  break;
                }
                default:
                {
                  m_webStats[11] = "0";
                  break;
                }
              }
            }
            else
            {
              int totalLinesInt = 0;
              try
              {
                totalLinesInt = Integer.parseInt( m_currentSlot2TotalLines );
              }
              catch ( NumberFormatException nfe )
              {
                totalLinesInt = 0;
              }

              switch (totalLinesInt)
              {
                case 0:
                  m_webStats[11] = "0";
                  break;
                case 1:
                  m_webStats[12] = getDownString(5);
                  m_webStats[11] = "1";
                  break;
                case 2:
                  m_webStats[12] = getDownString(5);
                  m_webStats[13] = getDownString(6);
                  m_webStats[11] = "2";
                  break;
                case 3:
                  m_webStats[12] = getDownString(5);
                  m_webStats[13] = getDownString(6);
                  m_webStats[14] = getDownString(7);
                  m_webStats[11] = "3";
                  break;
                case 4:
                  m_webStats[12] = getDownString(5);
                  m_webStats[13] = getDownString(6);
                  m_webStats[14] = getDownString(7);
                  m_webStats[15] = getDownString(8);
                  m_webStats[11] = "4";
                  break;
                default:
                  m_webStats[11] = "0";
                  break;
              }
            }
          }
          else
          {
            // Missing slot 2 data shows all four lines through getDownString with count "4".
            m_webStats[12] = getDownString(5);

            m_webStats[13] = getDownString(6);

            m_webStats[14] = getDownString(7);

            m_webStats[15] = getDownString(8);

            m_webStats[11] = "4";
          }
        }
        else
        {
          m_webStats[12] = "off";
          m_webStats[13] = "off";
          m_webStats[14] = "off";
          m_webStats[15] = "off";
          m_webStats[11] = "4";
        }
      }
    }
    else
    {
      // Slot 2 without a NIC state resets to the unknown interface, unknown label and four "off"
      // lines.
      m_webStats[10] = "UNKNOWN";
      m_webStats[9] = "UNKNOWN_SLOT_LABEL_TEXT";
      m_webStats[12] = "off";
      m_webStats[13] = "off";
      m_webStats[14] = "off";
      m_webStats[15] = "off";
      m_webStats[11] = "4";
    }
  }

  /**
   * Converts a raw signal value into an icon state: null or empty gives "off", exact "on" gives
   * "up", and anything else, including "ON" or "off", gives "down".
   */
  private String getV35SignalStateIcon( String signalState )
  {
    if( signalState == null || signalState.length() == 0)
      return "off";

    String displayIcon = null;

    // The comparison is case sensitive, so only lowercase "on" reads as active.
    if( signalState.equals("on"))
      displayIcon = "up";
    else
      displayIcon = "down";

    return displayIcon;
  }
  // This function extracts the V35 stats from the current message
  private void processV35SignalStatus( int tempSlotNum, int tempPortNum, boolean portEnabled )
  {
    // Maps a slot (0 or 1) and port (1 or 2) to a block of 13 message parameters, one rate and 12
    // signals, and to the matching table entries; other slot or port numbers write nothing.
    if (tempSlotNum == 0)
    {
      // If this is slot 1
      if (tempPortNum == 1)
      {
        // If this is port 1/2
        if( portEnabled )
        {
    	  // Slot 1 port 1 reads rate from parameter 40 and signals from 41 to 52 into entries 70
    	  // to 81; each following port block moves up by 13 parameters and 12 entries.
    	  m_webStats[62] = "True";

    	  // Dialing rate for slot 1/port 1
          m_webStats[66]         = m_currentMessage.parameterAt( 40 );

          // Signal states for slot 1/port 1
          m_webStats[70]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 41 ) );
          m_webStats[71]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 42 ) );
          m_webStats[72]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 43 ) );
          m_webStats[73]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 44 ) );
          m_webStats[74]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 45 ) );
          m_webStats[75]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 46 ) );
          m_webStats[76]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 47 ) );
          m_webStats[77]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 48 ) );
          m_webStats[78]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 49 ) );
          m_webStats[79]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 50 ) );
          m_webStats[80]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 51 ) );
          m_webStats[81]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 52 ) );
        }
        else
        {
          // Port not enabled
          m_webStats[62] = "False";
          m_webStats[66] = "0";
          // A disabled port shows "False", rate "0" and its 12 signal icons "off", the same as the
          // initV35Stats defaults for slot 2.
          for (int ctr1_1 = 70; ctr1_1 <= 81; ctr1_1++)
            m_webStats[ctr1_1] = "off";
        }
      }
      else if (tempPortNum == 2)
      {
        // This is port 2/2
        if( portEnabled )
        {
    	  // Slot 1 port 2 reads rate from 53 and signals from 54 to 65 into entries 82 to 93.
    	  m_webStats[63] = "True";

    	  // Dialing rate for slot 1/port 2
          m_webStats[67]         = m_currentMessage.parameterAt( 53 );

          // Signal states for slot 1/port 2
          m_webStats[82]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 54 ) );
          m_webStats[83]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 55 ) );
          m_webStats[84]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 56 ) );
          m_webStats[85]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 57 ) );
          m_webStats[86]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 58 ) );
          m_webStats[87]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 59 ) );
          m_webStats[88]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 60 ) );
          m_webStats[89]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 61 ) );
          m_webStats[90]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 62 ) );
          m_webStats[91]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 63 ) );
          m_webStats[92]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 64 ) );
          m_webStats[93]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 65 ) );
        }
        else
        {
          // Port not enabled
          m_webStats[63] = "False";
          m_webStats[67] = "0";
          for (int ctr1_2 = 82; ctr1_2 <= 93; ctr1_2++)
            m_webStats[ctr1_2] = "off";
        }
      }
    }
    else if (tempSlotNum == 1)
    {
      // If this is slot 2
      if (tempPortNum == 1)
      {
        // If this is port 1/2
        if( portEnabled )
        {
    	  // Slot 2 port 1 reads rate from 66 and signals from 67 to 78 into entries 94 to 105.
    	  m_webStats[64] = "True";

      	  // Dialing rate for slot 2/port 1
          m_webStats[68]         = m_currentMessage.parameterAt( 66 );

          // Signal states for slot 2/port 1
          m_webStats[94]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 67 ) );
          m_webStats[95]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 68 ) );
          m_webStats[96]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 69 ) );
          m_webStats[97]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 70 ) );
          m_webStats[98]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 71 ) );
          m_webStats[99]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 72 ) );
          m_webStats[100]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 73 ) );
          m_webStats[101]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 74 ) );
          m_webStats[102]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 75 ) );
          m_webStats[103]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 76 ) );
          m_webStats[104]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 77 ) );
          m_webStats[105]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 78 ) );
        }
        else
        {
          // Port not enabled
          m_webStats[64] = "False";
          m_webStats[68] = "0";
          for (int ctr2_1 = 94; ctr2_1 <= 105; ctr2_1++)
            m_webStats[ctr2_1] = "off";
        }
      }
      else if (tempPortNum == 2)
      {
        // This is port 2/2
        if( portEnabled )
        {
    	  // Slot 2 port 2 reads rate from 79 and signals from 80 to 91 into entries 106 to 117,
    	  // the last signal index in the table.
    	  m_webStats[65] = "True";

      	  // Dialing rate for slot 2/port 2
          m_webStats[69]         = m_currentMessage.parameterAt( 79 );

          // Signal states for slot 2/port 2
          m_webStats[106]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 80 ) );
          m_webStats[107]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 81 ) );
          m_webStats[108]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 82 ) );
          m_webStats[109]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 83 ) );
          m_webStats[110]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 84 ) );
          m_webStats[111]         = getV35SignalStateIcon( m_currentMessage.parameterAt( 85 ) );
          m_webStats[112]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 86 ) );
          m_webStats[113]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 87 ) );
          m_webStats[114]  = getV35SignalStateIcon( m_currentMessage.parameterAt( 88 ) );
          m_webStats[115]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 89 ) );
          m_webStats[116]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 90 ) );
          m_webStats[117]           = getV35SignalStateIcon( m_currentMessage.parameterAt( 91 ) );
        }
        else
        {
          // Port not enabled
          m_webStats[65] = "False";
          m_webStats[69] = "0";
          for (int ctr2_2 = 106; ctr2_2 <= 117; ctr2_2++)
            m_webStats[ctr2_2] = "off";
        }
      }
    }
  }

  /**
   * Determine if a port on a NIC is enabled for use -- This function examines the v35ports/v35ports1 config vars
   *
   * @return    Boolean value indicating if a port is enabled or not enabled
   */
  private boolean v35PortEnabled( int tempSlotNum, int tempPortNum )
  {
    // Reads the fields loaded by the NIC slot processors, not configuration, so it reflects this
    // pass only when called after that slot has read its settings.
    boolean portEnabled = false;
    String v35PortsSetting = null;

    if( tempSlotNum == 0)
    {
      // The v35ports config variable for slot 1
      v35PortsSetting = m_tempV35PortsUsedSlot1;
    }
    else if( tempSlotNum == 1 )
    {
      // The v35ports1 config variable for slot 2
      v35PortsSetting = m_tempV35PortsUsedSlot2;
    }
    else
    {
      // If the temp slot num isn't valid, don't do anything and return
      return false;
    }

    if ( v35PortsSetting != null )
    {
      if( tempPortNum == 1)
      {
        // Port 1 is enabled by an exact "1" or "1+2"; a value such as "2" or null leaves both
        // ports disabled.
        if( v35PortsSetting.equals( "1" ) || v35PortsSetting.equals( "1+2" ) )
        {
          portEnabled = true;
        }
      }
      else if( tempPortNum == 2 )
      {
        // Port 2 needs the exact text "1+2"; a port number other than 1 or 2 returns false.
        if( v35PortsSetting.equals( "1+2" ) )
        {
          portEnabled = true;
        }
      }
    }

    return portEnabled;
  }

  /**
   * This function will populate the Slot 1 label field
   */
  private void populateSlot1Label()
  {
    // First check to see that this is a valid nic type
    if( m_sysStatsUpdater.validNicType(m_currentSlot1Type) == false)
    {
      m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
      return;
    }

    String compareTagPRI = null;
    String compareTagBRI = null;
    String compareTagV35 = null;
    String compareTagText = null;
    
    // The listed system types use slot-specific label tags; all other types use the generic tags
    // below.
    if( SystemType.getType() == SystemType.VSX9000 ||
    	SystemType.getType() == SystemType.VSX8000 ||
    	SystemType.getType() == SystemType.VSX7000e ||
    	SystemType.getType() == SystemType.VSX8000A ||
    	SystemType.getType() == SystemType.HDX9006 ||
    	SystemType.getType() == SystemType.HDX9004 ||
    	SystemType.getType() == SystemType.HDX9003 ||
    	SystemType.getType() == SystemType.HDX9002 ||
    	SystemType.getType() == SystemType.HDX9001 ||
    	SystemType.getType() == SystemType.HDX8000HD ||
    	SystemType.getType() == SystemType.HDX4000HD ||
    	SystemType.getType() == SystemType.HDX8000 ||
    	SystemType.getType() == SystemType.HDX4000 ||
    	SystemType.getType() == SystemType.HDX7000 ||
    	SystemType.getType() == SystemType.HDX7000HD )
    {
      compareTagPRI = "ISDN_PRI_SLOT1_LABEL_TEXT";
      compareTagBRI = "ISDN_BRI_SLOT1_LABEL_TEXT";
      compareTagV35 = "V35_449_530_SLOT1";
    }
    else
    {
      compareTagPRI = "ISDN_PRIC";
      compareTagBRI = "ISDN_BRI";
      compareTagV35 = "V35_449_530C";
    }

    if ( m_currentSlot1Type.indexOf( "pri" ) > -1 )
    {
        // Compares the current entry with the translated text and, when they differ, stores the
        // tag name rather than that text.
        compareTagText = LanguageBuilder.translateTag( compareTagPRI);
        if( !m_webStats[2].equals( compareTagText ) )
            m_webStats[2] = compareTagPRI;
    }
    else if ( m_currentSlot1Type.indexOf( "v35" ) > -1 )
    {
        compareTagText = LanguageBuilder.translateTag( compareTagV35);
        if( !m_webStats[2].equals( compareTagText ) )
            m_webStats[2] = compareTagV35;
    }
    else if ( m_currentSlot1Type.indexOf( "bri" ) > -1 )
    {
        compareTagText = LanguageBuilder.translateTag( compareTagBRI);
        if( !m_webStats[2].equals( compareTagText ) )
            m_webStats[2] = compareTagBRI;
    }
    else
    {
        // A type that passes validNicType but holds none of the three substrings gets the unknown
        // label.
        m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
    }

  }

  /**
   * This function will determine the proper down string DOWN or OFF based on the line number being passed to it
   * @return    Down String for valid line number. DOWN if line number is not valid.
   */
  private String getDownString(int lineNumber)
  {
    String downString = null;
    switch (lineNumber)
    {
    case 1:
      if ( m_tempEnabledLine1 )
        downString = "down";
      else
        downString = "off";
      break;

    case 2:
      if ( m_tempEnabledLine2 )
        downString = "down";
      else
        downString = "off";
      break;

    case 3:
      if ( m_tempEnabledLine3 )
        downString = "down";
      else
        downString = "off";
      break;

    case 4:
      if ( m_tempEnabledLine4 )
        downString = "down";
      else
        downString = "off";
      break;

    case 5:
      if ( m_tempEnabledLine5 )
        downString = "down";
      else
        downString = "off";
      break;

    case 6:
      if ( m_tempEnabledLine6 )
        downString = "down";
      else
        downString = "off";
      break;

    case 7:
      if ( m_tempEnabledLine7 )
        downString = "down";
      else
        downString = "off";
      break;

    case 8:
      if ( m_tempEnabledLine8 )
        downString = "down";
      else
        downString = "off";
      break;

    // A line number outside 1 to 8 gives "down" without checking any flag.
    default:
      downString = "down";
      break;
    }

    return downString;
  }
  
  /**
   * This function will update the system stats from the current status and error messages
   * @return    String array of the system stats for use in web
   */
  public String[] toStringArray()
  {

    // Status is applied before errors because the status pass calls init, which resets the camera
    // entry 119; applying the error message afterwards restores it.
    Message tempMessage = m_sysStatsUpdater.querySystemStatus();
    Message tempErrorMessage = m_sysStatsUpdater.queryErrorStatus();
    if( tempMessage != null )
     update(tempMessage);
    if( tempErrorMessage != null)
     update(tempErrorMessage);
    // The internal array is returned, so later error updates change what the caller holds, while
    // the next status message makes init allocate a new array.
    return m_webStats;
  }

}
