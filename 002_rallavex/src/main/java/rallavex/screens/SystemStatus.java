package rallavex.screens;
import java.awt.Component;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.TaskPreformace;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.BigBadMama;

/**
 * A class containing all System Status elements.
 */
public class SystemStatus extends ContentPanel {
	protected static final boolean DEBUG_OUTPUT = false;
	protected static final boolean DEBUG_PERFORMANCE = false;
	private static final String STR_TAB = "    ";
	private static final boolean TWO_WAN_SLOTS = false;
	
	/* SYSTEM MANAGERS */
	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	private static final ConfigurationManager	CONFIG_MANAGER 			= ConfigurationManager.getInstance();
	private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER	= SystemStatusDataManager.getInstance();

	/* LOCAL MANAGERS */
	private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

	private Component m_defaultFocusComp = null;

	/* LAST MESSAGE */
	private Message m_currentMessage = null;

	/* INITIAL CONFIG */
	private String m_systemSerialNumber	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("serialnumber"));
	/**
	 * All config values are read once when the panel is constructed and do not follow later config
	 * changes unless reassigned.
	 */
	private String m_systemIPAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"));

	private String m_IPv6GlobalAddress		= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
	private String m_IPv6LinkLocalAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
	private String m_IPv6SiteLocalAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));
	
	/**
	 * Unlike the address fields above, the interface, V.35 and DHCP values are not passed through
	 * nullCheck.
	 */
	private String m_currentSlot1Type	= CONFIG_MANAGER.getConfigVar("interface");
    private boolean m_tempEnabledLine1  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    private String m_tempV35PortsUsedSlot1  	= CONFIG_MANAGER.getConfigVar("v35ports");
    
	private boolean m_bSlot1NICIsUploaded = getConfigValBoolean("nicupload");
	
	
	private String m_currentSlot2Type	= CONFIG_MANAGER.getConfigVar("interface1");
	
    /**
     * Slot 2 uses the same key names with a 1 prefix or suffix: brilineenable1_0 to 1_3 give lines
     * 5 to 8, just as 0_0 to 0_3 give lines 1 to 4 for slot 1.
     */
    private boolean m_tempEnabledLine5  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
	
	
    private String m_tempV35PortsUsedSlot2 	= CONFIG_MANAGER.getConfigVar("v35ports1");
    private boolean m_bSlot2NICIsUploaded = getConfigValBoolean("nicupload1");
    
	private String  m_ipAddressType = CONFIG_MANAGER.getConfigVar("dhcp_flg");
	
	/* CURRENT VALUES */
	private String m_currentSlot1NicState 		= "---";
	/**
	 * A value of "---" is shown until the first status for that item arrives.
	 */
	private String m_currentSlot1TotalLines 	= "---";
	private String m_currentSlot1Line1State 	= "---";
	private String m_currentSlot1Line2State 	= "---";
	private String m_currentSlot1Line3State 	= "---";
	private String m_currentSlot1Line4State 	= "---";
	
	private String m_currentSlot2NicState 		= "---";
	private String m_currentSlot2TotalLines 	= "---";
	private String m_currentSlot2Line1State 	= "---";
	private String m_currentSlot2Line2State 	= "---";
	private String m_currentSlot2Line3State 	= "---";
	private String m_currentSlot2Line4State 	= "---";
	
	
	private boolean m_currentEnabledSlot1Port1 = false;
	private boolean m_currentEnabledSlot1Port2 = false;
	private boolean m_currentEnabledSlot2Port1 = false;
	private boolean m_currentEnabledSlot2Port2 = false;
	
	private String m_currentIpNetworkStatus 			= "---";
	private String m_currentRemoteBatteryStatus 		= "---";
	private String m_currentLogStatus					= "---";
	private String m_currentLogStorageDeviceStatus		= "---";
	private String m_currentLogThreshold				= "---";
	private String m_currentLogPercentFilled			= "---";
	private String m_currentPWAgeStatusRoom				= "---";
	private String m_currentPWAgeStatusMeeting			= "---";
	private String m_currentPWAgeStatusRemote			= "---";
	/**
	 * The microphone count starts at "0", not "---".
	 */
	private String m_currentMicCount					= "0";
	/**
	 * Each microphone data array stays null until stats for that microphone are filled in.
	 */
	private String[] m_currentMicStatsData1				= null;
	private String[] m_currentMicStatsData2				= null;
	private String[] m_currentMicStatsData3				= null;
	private String[] m_currentMicStatsData4				= null;
	private String[] m_currentMicStatsData5				= null;
	private MicrophoneStatsData m_micStatsData			= null;
	private String m_currentAutoAnswerStatus			= "---";
	private String m_currentSeralNumbertatus			= "---";
	
	private boolean m_bShowNext = true;

	private boolean m_bVTXError 	= false;
	
	private boolean m_bSpeakerphoneError	= false;
	private boolean m_bAudioMixerError	= false;


	public void init() {
		
		TaskPreformace taskTimer = null;
		// The base panel is initialised before any subscription, so messages are only registered
		// for a panel that is already set up.
		super.init();
		subscribe(2);
		REGISTRAR.subscribe(4, 19,  this);
		REGISTRAR.subscribeRemote(14, this);

		// Whatever the data manager holds under 3 must be a MicrophoneStatsData, or this cast
		// throws ClassCastException and init stops before the widgets are built.
		m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(3);
		
		initAllWidgets();
		
		// The panel is subscribed to the updater before the first refresh is requested, so it is
		// already registered when that refresh runs.
		m_sysStatsUpdater.subscribe(this);

		m_sysStatsUpdater.refreshSystemStatus(0);

	}

}
