/*
 * Keeps one shared snapshot of device, network and server status as a 116-slot string array, plus
 * a 3-slot array for the main camera error state, and rebuilds both from scratch on every refresh.
 * A refresh starts from a repeating ThreadTimer event while listeners are subscribed, from certain
 * incoming registrar messages, or from the query methods. Each refresh first fills slots through
 * the per-area refresh methods. Then refreshSystemSettings pushes derived values into
 * SystemSetting, GatekeeperStatus and SIPRegistrarStatus, and refreshErrorsAndAlerts counts alerts
 * and posts change notifications when alert flags flip. Only the timer path passes 0 to
 * refreshSystemStatus, so only timer refreshes broadcast the arrays to subscribers. The refresh
 * body runs under m_refreshLock, while the subscriber list and timer ID use this object's monitor.
 */
package rallavex.screens.networkstatus;

import rallavex.conference.ConferenceStats;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.device.AudioMixerDevice;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.SpeakerphoneOnyx;
import rallavex.device.UPnPGatewayDevice;
import rallavex.device.VTXDevice;
import rallavex.directory.DirectoryServiceManager;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.stats.LDAPServerStatus;
import rallavex.stats.LogStatsData;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.NicStatsData;
import rallavex.stats.PasswordStatsData;
import rallavex.stats.ProvisioningServerStatus;
import rallavex.stats.RemoteBatteryStatsData;
import rallavex.stats.SystemStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.stats.TimeServerStatsData;
import rallavex.stats.VisualConcertStatsData;
import rallavex.stats.XMPPServerStatus;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.ThreadTimer;

/**
 * update(Message) receives registrar messages and update(int) receives ThreadTimer events, and
 * both end in refreshSystemStatus. Because the constructor is private, getInstance is the only way
 * to obtain an instance.
 */
public class SystemStatusUpdater implements IMessageListener, ITimerListener, ISystemStatusUpdater {

    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Singleton handles captured once when the class is loaded, so the many call sites below skip
     * a getInstance lookup each time.
     */
    private static final ConferenceStats CONFERENCE_STATS = ConferenceStats.getInstance();
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER = SystemStatusDataManager.getInstance();
    
    /**
     * Set once by getInstance, under the class lock, before init runs.
     */
    private static SystemStatusUpdater ms_instance = null;

    private static final int TEST_COUNTER = 0x00000000;

    private static final boolean TWO_WAN_SLOTS = false;

    protected static final boolean DEBUG_PERFORMANCE = false;

    /**
     * Period handed to ThreadTimer.subscribe when a new timer subscription is made. It is also the
     * floor for rates set by message: a requested rate must be strictly greater than this value to
     * be stored.
     */
    private static final int DEFAULT_REFRESH_RATE = 3000;

    /**
     * Marks that no timer subscription is being tracked; setTimerID rejects any value below it.
     */
    private static final int INVALID_ID  = -1;
 
    /**
     * Slot layout written by the refresh methods: 0-1 header, 2 call state, 3-9 first NIC slot, 17
     * IP state, 18-23 gatekeeper, 24 remote battery, 25 microphone and mixer, 26 visual concert,
     * 27-36 five directory server status/address pairs, 37 auto answer, 38-39 time server, 40-91
     * V35 port values, 92-95 UPnP, 96-100 SIP registrar, 101 provisioning, 102 XMPP, 103-106 log,
     * 107-110 password ages, 111 serial number validity, 112-115 LDAP. Slots 10-16 are never
     * written and stay "---". The field is volatile because each refresh swaps in a new array that
     * other threads read.
     */
    private volatile String[] m_statusData = null; 
    /**
     * Slots 0 and 1 are header strings. Slot 2 becomes "up" or "down" from m_mainCameraPresent. A
     * new array replaces this one on every refresh.
     */
    private volatile String[] m_errorStatusData = null; 
    
    /**
     * Held for the whole of refreshSystemStatus, so a timer refresh and a message or query refresh
     * never fill the same arrays at once. It is kept separate from this object's monitor so that
     * subscribe and unsubscribe do not wait behind a refresh.
     */
    private final Object m_refreshLock = new Object();
    
    /**
     * Read only when updateThreadTimer creates a new timer subscription, so a change does not
     * alter a timer that is already running.
     */
    private int m_refreshRate = DEFAULT_REFRESH_RATE;
    
    /**
     * ID returned by ThreadTimer.subscribe; update(int) refreshes only for events carrying this
     * ID.
     */
    private int m_nTimerID = INVALID_ID;
    
    /**
     * Cleared after the first timer-driven refresh.
     */
    private boolean m_firstUpdate = true;
    
    private boolean m_keepWorking = true;
    
    /**
     * Listeners that receive the broadcast status messages. The list is changed only under this
     * object's monitor and is copied before iteration.
     */
    private PVector m_subscribers = new PVector();
    
    /**
     * This and the following device handles are looked up by numeric index in init. Refresh
     * methods look them up again while they are null. The microphone and UPnP refreshes set their
     * handle back to null when the device reports itself detached.
     */
    private GatekeeperDevice m_gatekeeperDevice = null;
    
    private SIPRegistrarDevice m_sipRegistrarDevice = null;
    
	private VTXDevice m_vtxDevice = null;
	private SpeakerphoneDevice m_speakerphoneDevice = null;
	private AudioMixerDevice m_audioMixerDevice = null;
	
	private UPnPGatewayDevice m_upnpDevice = null;
	
	/**
	 * This and the following stats objects come from SystemStatusDataManager by type constant.
	 * Each refresh method fetches its object again while it is null, and most leave their slots at
	 * "---" when none is available.
	 */
	private RemoteBatteryStatsData m_batteryStatsData = null;
	
	private VisualConcertStatsData m_visualConcertStatsData = null;
	
	private MicrophoneStatsData m_micStatsData = null;
	private TimeServerStatsData m_timeServerStatsData = null;
	
	private NicStatsData m_nicStatsData = null;
	
	private ProvisioningServerStatus m_provisioningServerStatus = null;
	private XMPPServerStatus m_xmppServerStatus = null;
	private LDAPServerStatus m_ldapServerStatus = null;
	private LogStatsData m_logStatsData = null;

	private PasswordStatsData m_passwordStatsData = null;

	/**
	 * Cached config values read in init. They are replaced by identifier-19 messages that carry
	 * the matching config name.
	 */
	private String m_systemSerialNumber = null;
    private String m_systemIPAddress = null;
	private String m_singleCallAutoAnswerStatus = null;
	private String m_serialNumberValid = null;
	
	/**
	 * When true, the do-not-disturb alert is never raised, and an existing one is cleared on the
	 * next refresh.
	 */
	private boolean m_showDNDMainScreen = false;
	
	/**
	 * Latch for the notice posted at the end of refreshErrorsAndAlerts; true means the notice may
	 * be posted on the next error-free pass.
	 */
	private boolean m_sendMACUpdate = true;
	
	/**
	 * Set from "cam1" on/off messages. It is the only input to the system error count and to slot
	 * 2 of the error array.
	 */
	private boolean m_mainCameraPresent = true;
	
	/**
	 * Holds the "usenataddress" config value; the UPnP slots are filled from the device only when
	 * it equals "UPnP", ignoring case.
	 */
	private String m_upnpSetting = null;	
	private boolean m_stereoEnabled = false;	
	private boolean m_activeLoudspeakerLocal = true;	
	/**
	 * The identifier-19 handler acts on a tracking-mode message only when the new mode differs
	 * from this cached value.
	 */
	private String m_cameraTrackingMode = null;	
	/**
	 * Statuses and addresses for five directory servers as of the last refresh. Each new reading
	 * is compared with these to decide which change notifications to post.
	 */
	private int[] m_currentGDSStatuses = new int[5];
	private String[] m_currentGDSAddresses = new String[5];
	/**
	 * Edge flags, one per alert or error. Each records whether its condition was active at the
	 * last report, so that sendAPIUpdate posts only when a condition starts or stops, not on every
	 * refresh.
	 */
	private boolean m_errorExists_MainCamera = false;
	private boolean m_alertExists_Gatekeeper = false;
	private boolean m_alertExists_SipRegistrar = false;
	private boolean m_alertExists_Upnp = false;
	private boolean m_alertExists_GDS = false;
	private boolean m_alertExists_Battery = false;
	private boolean m_alertExists_SerialNum = false;
	private boolean m_alertExists_TimeServer = false;
	private boolean m_alertExists_VTX = false;
	private boolean m_alertExists_Speakerphone = false;
	private boolean m_alertExists_AudioMixer = false;
	private boolean m_alertExists_NoMics = false;
	private boolean m_alertExists_InvalidMics = false;
	private boolean m_alertExists_AutoAnswer = false;
	private boolean m_alertExists_IP = false;
	private boolean m_alertExists_ISDN = false;
	private boolean m_alertExists_ISDNLine1 = false;
	private boolean m_alertExists_ISDNLine2 = false;
	private boolean m_alertExists_ISDNLine3 = false;
	private boolean m_alertExists_ISDNLine4 = false;
	private boolean m_alertExists_ProvisioningServer = false;
	private boolean m_alertExists_XMPPServer = false;
	private boolean m_alertExists_LDAPServer = false;
	private boolean m_alertExists_LogThreshold = false;
	private boolean m_alertExists_PWAgeRoom = false;
	private boolean m_alertExists_PWAgeMeeting = false;
	private boolean m_alertExists_PWAgeRemote = false;
	
	
	
	/**
	 * Private and empty; all setup lives in init, which getInstance calls after storing the new
	 * object in ms_instance.
	 */
	private SystemStatusUpdater() {
	    
	}
	
	/**
	 * Registers for messages, caches config values and the five directory server states, and looks
	 * up the device and stats handles. Any lookup may return null; the refresh methods retry those
	 * lookups later.
	 */
	private void init() {
	    doSubscribing();
	    
        m_systemSerialNumber = CONFIG_MANAGER.getConfigVar("serialnumber");
        m_serialNumberValid = CONFIG_MANAGER.getConfigVar("snvalid");
        m_systemIPAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
		m_showDNDMainScreen = CONFIG_MANAGER.getConfigVarBoolean("mainscreendnd");
		m_upnpSetting = CONFIG_MANAGER.getConfigVar("usenataddress");
		m_singleCallAutoAnswerStatus = CONFIG_MANAGER.getConfigVar("answersinglecall");
        m_stereoEnabled = CONFIG_MANAGER.getConfigVarBoolean("stereoenable");
        
        m_cameraTrackingMode = CONFIG_MANAGER.getConfigVar("cameratrackingmode");
        
        // Seeding the previous directory states here means the first refresh posts a change
        // notification only for servers whose status moved after construction.
        for (int i = 0; i < 5; i++) {
		    m_currentGDSStatuses[i] = SystemSetting.getGDSRegistrationStatus(i);			
		    m_currentGDSAddresses[i] = SystemSetting.getGDSServerAddress(i);		
		}
	    
	    // Each cast assumes DeviceManager returns the matching subclass for that index; a null
	    // handle is allowed here.
	    m_gatekeeperDevice = (GatekeeperDevice) DeviceManager.getInstance().getDevice(3);

	    m_sipRegistrarDevice = (SIPRegistrarDevice) DeviceManager.getInstance().getDevice(6);
	    
		m_vtxDevice = (VTXDevice) DeviceManager.getInstance().getDevice(2);
		m_speakerphoneDevice = (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(7);
		m_audioMixerDevice = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
	    
	    m_upnpDevice = (UPnPGatewayDevice) DeviceManager.getInstance().getDevice(4);	    
	    m_batteryStatsData = (RemoteBatteryStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
	   	    
	    m_visualConcertStatsData = (VisualConcertStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.VISUAL_CONCERT_TYPE);

	    m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
	    m_timeServerStatsData = (TimeServerStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
	    
	    m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
	    
	    m_provisioningServerStatus = (ProvisioningServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.PROVISIONING_SERVER_TYPE);
	    m_xmppServerStatus = (XMPPServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.XMPP_SERVER_TYPE);
	    m_ldapServerStatus = (LDAPServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.LDAP_SERVER_TYPE);
	    
	    m_logStatsData = (LogStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.LOG_TYPE);
		m_passwordStatsData = (PasswordStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.PASSWORD_TYPE);

        // Publishes this object under the "ISystemStatusUpdater" key, so other code can reach it
        // through InterfaceStore.
        InterfaceStore.getInstance().set("ISystemStatusUpdater", this);
        }

	/**
	 * Synchronized on the class, so concurrent first calls create and initialise exactly one
	 * instance.
	 */
	public static synchronized SystemStatusUpdater getInstance() {
	    if (null == ms_instance) {
			ms_instance = new SystemStatusUpdater();
			ms_instance.init();
		}
	    
	    return ms_instance;
	}

	/**
	 * Dispatches on the message identifier. Each handled case checks the parameter count first and
	 * returns early when there are too few; unknown identifiers are ignored.
	 */
	public void update(Message message) {
		
		int tempMsgIdentifier = message.getIdentifier();
		int tempMsgParamCount = message.parameterCount();
		
		switch(tempMsgIdentifier){
		// Only parameter 0 "cam1" with parameter 1 "on" or "off" changes camera presence. The
		// refresh passes 1, so the error count and error array are updated without broadcasting to
		// subscribers.
		case 0:
			if(tempMsgParamCount < 2)
				return;
			String strOn = "on";
			String strOff = "off";
			String cameraMessageType = message.parameterAt(0);
			String cameraStatus = message.parameterAt(1);
			if(cameraMessageType.equals("cam1") && cameraStatus.equals(strOff.trim())){
				m_mainCameraPresent = false;
				refreshSystemStatus(1);
			} else if(cameraMessageType.equals("cam1") && cameraStatus.equals(strOn.trim())){
				m_mainCameraPresent = true;
				refreshSystemStatus(1);
			}
			break;
			
		// Parameter 0 is a config name and parameter 1 its new value; a null or empty name or
		// value ends handling. Most names are matched ignoring case, but "stereoenable" and
		// "cameratrackingmode" need an exact match.
		case 19:
			if(tempMsgParamCount < 2)
				return;
			String messageType = message.parameterAt(0);
			String newConfigVal = message.parameterAt(1);
			
			if(messageType == null) return;
			
			if(messageType.length() == 0) return;
			
			if(newConfigVal == null) return;
			
			if(newConfigVal.length() == 0) return;

			if (messageType.equalsIgnoreCase("serialnumber")) {
				m_systemSerialNumber = newConfigVal;
				refreshSystemStatus(1);
				return;
			}
			
			if (messageType.equalsIgnoreCase("snvalid")) {
				m_serialNumberValid = newConfigVal;
				refreshSystemStatus(1);
				return;
			}
			
			if (messageType.equalsIgnoreCase("ipaddress")) {
				m_systemIPAddress = newConfigVal.trim();
				refreshSystemStatus(1);
				return;
			}
			
			if (messageType.equalsIgnoreCase("answersinglecall")) {
				m_singleCallAutoAnswerStatus = newConfigVal;
				refreshSystemStatus(1); 
				return;
			}
			
			if (messageType.equalsIgnoreCase("gatekeeperenable")) {
				refreshSystemStatus(1); 
				return;
			}

			if (messageType.equalsIgnoreCase("usenataddress")) {
				m_upnpSetting = newConfigVal;
				refreshSystemStatus(1); 
				return;
			}
			
			// The do-not-disturb and stereo flags are stored without a refresh. A DND change
			// therefore reaches the alert count at the next refresh from any source.
			if (messageType.equalsIgnoreCase("mainscreendnd")) {
				m_showDNDMainScreen = rallavex.util.Math.atoiBoolean(newConfigVal);
				return;
			}
			
			if (messageType.equals("stereoenable")) {
				m_stereoEnabled = rallavex.util.Math.atoiBoolean(newConfigVal);
				return;
			}
			
			// Acts only when the mode changed, ignoring case. For "off", the call passes
			// sendNativeMsgs true and showCalibrationPopup false; for any other mode it passes the
			// reverse. writeToDat is true in both cases. A mode equal to the cached one falls
			// through to break.
			if (messageType.equals("cameratrackingmode")) {
				if (m_cameraTrackingMode.equalsIgnoreCase(newConfigVal) == false) {
					m_cameraTrackingMode = newConfigVal;
					if (m_cameraTrackingMode.equalsIgnoreCase("off") == true) {
						setCameraTracking("near", newConfigVal, true, false, true);
					} else {
						setCameraTracking("near", newConfigVal, false, true, true);
					}
					return;
				}
			}
			break;
			
		// Needs three parameters: type, test name and result. For type "fips", a test name found
		// in the chain below is written as the "selftestresult" config value; a name not in the
		// chain leaves that value unchanged.
		case 17:
			
			if(tempMsgParamCount < 3)
				return;

			String testType = message.parameterAt(0);
			String testName = message.parameterAt(1);
			String testResult = message.parameterAt(2);
			
			if( testType.compareTo("fips") == 0 )
			{
				if( testName.compareTo("all") == 0 )
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "all", false);
				else if( testName.compareTo("rng_kat") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "rng_kat", false);
				else if( testName.compareTo("rng_cont") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "rng_cont", false);
				else if( testName.compareTo("aes_cbc") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "aes_cbc", false);
				else if( testName.compareTo("aes_ofb") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "aes_ofb", false);
				else if( testName.compareTo("des_ncbc") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ncbc", false);
				else if( testName.compareTo("des_ecb") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ecb", false);
				else if( testName.compareTo("des_ecb3") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ecb3", false);
				else if( testName.compareTo("des_pcbc") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_pcbc", false);
				else if( testName.compareTo("des_cfb") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_cfb", false);
				else if( testName.compareTo("des_ofb") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ofb", false);
				else if( testName.compareTo("des_cfb64") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_cfb64", false);
				else if( testName.compareTo("des_ede3ofb64") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ede3ofb64", false);
				else if( testName.compareTo("des_ede3cfb64") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ede3cfb64", false);
				else if( testName.compareTo("des_ofb64") == 0 ) 
					ConfigurationManager.getInstance().setConfigVar( "selftestresult", "des_ofb64", false);
			}
			
			// Posted for every message that reaches this point, whatever its type, including ones
			// that changed no config value.
			Message msg = MessageFactory.getInstance().getMessage( 8, 39, "selftestresults" );
			MessageRegistrar.getInstance().post(msg);
			
			break;
			
		case 62:
			// parameterAt(0) holds the class, parameterAt(1) the subtype within that class
			if(tempMsgParamCount < 2)
				return;
			
			String screenUpdateType = message.parameterAt(0);
			if(!screenUpdateType.equalsIgnoreCase("systemstatusupdater")) {
				return;
			}
			String screenUpdateSubType = message.parameterAt(1);
			// Only the "systemstatusupdater" / "refreshrate" pair is handled, with the rate in
			// parameter 2. The rate must exceed DEFAULT_REFRESH_RATE: 2000 or 3000 is ignored,
			// while 5000 is stored. A non-numeric rate makes Integer.parseInt throw
			// NumberFormatException out of this method. The stored rate is used only when
			// updateThreadTimer next creates a timer subscription.
			if(screenUpdateSubType.equalsIgnoreCase("refreshrate")) {
				int newRefreshRate = Integer.parseInt(message.parameterAt(2));
				if (newRefreshRate > DEFAULT_REFRESH_RATE) {
				    setRefreshRate(newRefreshRate);
				}
			}
			break;
			
		// Refreshes without broadcasting when parameter 0 is "max", ignoring case.
		case 31:
			if(tempMsgParamCount < 2)
				return;
			
			messageType = message.parameterAt(0);
			if(messageType.equalsIgnoreCase("max")) {
				refreshSystemStatus(1);
			}
			
			break;
			
		// Same pattern, triggered when parameter 0 is "state".
		case 92:
			if(tempMsgParamCount < 2)
				return;
			
			messageType = message.parameterAt(0);
			if(messageType.equalsIgnoreCase("state")) {
				refreshSystemStatus(1);
			}
			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Reflects the value read in init and any later "stereoenable" messages.
	 */
	public boolean getStereoEnabled(){
		return this.m_stereoEnabled;
	}
	
	/**
	 * Creates a timer subscription when listeners exist and none is tracked. With no listeners it
	 * only forgets the ID, so later events from the old subscription fail the ID check in
	 * update(int). Within this class, ThreadTimer.unsubscribe is called only by shutdown.
	 */
	private void updateThreadTimer() {
	    if (getSubscriberCount() > 0) {
	        if (getTimerID() == INVALID_ID) {
	            int newTimerID = ThreadTimer.getInstance().subscribe(this, m_refreshRate, true);
	            setTimerID(newTimerID);
	        }
	    } else {
	        setTimerID(INVALID_ID);
	    }
	}

	/**
     * Check to see if it is time to refresh the stats.
     * 
     * @param nTimerID Timer event, ThreadTimer event number, which just occurred.
     * 
     * @return True to indicate that this function handled a timer event.
     */
	public boolean update( int nTimerID )
	{
	    //  If there is an event from this screen.
	    boolean bRC = false;
	    // Count and ID are read together under this object's monitor. The refresh then runs
	    // outside that monitor, so subscribe and unsubscribe are not held up by it.
	    boolean refreshStats = false;
	    synchronized(this)
	    {
	        refreshStats = ((getSubscriberCount() > 0) && (getTimerID() == nTimerID))?true:false;
	    }
	    
		if( refreshStats == true )
		{
		    // Argument 0 makes refreshSystemStatus broadcast both arrays to subscribers.
		    refreshSystemStatus(0);
		    
		    if( m_firstUpdate == true )
		        m_firstUpdate = false;
		    
		    bRC = true;
		}
		return( bRC );
	}

	/**
	 * A requireUpdates of 0 broadcasts the new arrays to subscribers; any other value only
	 * rebuilds them and the derived settings. The previous pass's values are discarded first, so a
	 * source that is unavailable this time shows "---" instead of an old value.
	 */
	public void refreshSystemStatus(int requireUpdates) {
	    synchronized (m_refreshLock) {
	    
	    TaskPreformace refreshSystemStatusTaskTimer = null;

	    initStatusData();
	    initErrorStatusData();
	    
	    // These slot writers must run before refreshSystemSettings and refreshErrorsAndAlerts,
	    // which read slots 3, 6-9, 17, 18-23, 25, 38, 96-100 and others written here.
	    refreshIPStatus();
	    refreshNicStatus();
	    refreshGatekeeperStatus();
	    refreshSIPRegistrarStatus();
	    refreshTimeServerStatus();
	    refreshProvisioningServerStatus();
	    refreshXMPPServerStatus();
	    refreshLDAPServerStatus();
	    refreshMicrophoneStatus();
	    refreshInACallStatus();
	    refreshRemoteBatteryStatus();
	    refreshVisualConcertStatus();
	    refreshAutoAnswerStatus();
	    refreshGlobalDirectoryStatus();
	    refreshUPNPStatus();
	    refreshLogStatus();
	    refreshPasswordStatus();
	    
	    // Slot 111 is written only for this system type. On other types it stays "---", which the
	    // serial number check treats as valid, because only null or "False" raises that alert.
	    if(SystemType.isHuangHe()) {
	    	refreshSerialNumberStatus();
	    }
	    
	    // Derived settings come before the alert pass, which reads GatekeeperStatus.videoEnabled
	    // as set here.
	    refreshSystemSettings();
	    refreshErrorsAndAlerts();
	    
	    if( requireUpdates == 0 ) {
	    	
	    	sendSystemStatusUpdate(m_statusData);
	    	sendErrorStatusUpdate(m_errorStatusData);
	    }
	    }
	}
	
	/**
	 * Turns raw slots into settings used elsewhere: microphone count and attached audio devices
	 * from slot 25, time server state from slot 38, and LAN port state from slot 17. It also sets
	 * gatekeeper and SIP registrar flags, and the per-line bandwidth of the first NIC slot.
	 */
	private void refreshSystemSettings() {
	    
        // Slot 25 takes one of four shapes, tested in this order: a "vtx" prefix, a "speakerphone"
        // prefix, a value ending in "audiomixerattached", or anything else. The last case is
        // normally a count, possibly followed by a colon and the mixer status appended by
        // refreshMicrophoneStatus.
        String tempMicCount = m_statusData[25].trim();
        int oldMicCount = SystemSetting.getTotalMicCount();
        // A VTX counts as exactly one microphone. The "checkstereo" config flag is set whenever
        // the total count differs from the previous one.
        if(tempMicCount != null && tempMicCount.startsWith("vtx")) {
        	SystemSetting.setTotalMicCount(1);
        	if(oldMicCount != 1)
        	{
        		CONFIG_MANAGER.setConfigVar("checkstereo","True",true);
        	}
        	SystemSetting.setVTXAttached(true);
        	if(tempMicCount.equals("vtxattachedoffhook"))
        		SystemSetting.setVTXOffHook(true);
        	else
        		SystemSetting.setVTXOffHook(false);
        } else if(tempMicCount != null && tempMicCount.startsWith("speakerphone")) {
        	
        	// The speakerphone branch dereferences these handles, so each one is fetched again if
        	// it is still null.
        	if(this.m_speakerphoneDevice == null) {
        		this.m_speakerphoneDevice = (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(7);
        	}
        	
        	if(m_nicStatsData == null) {
        		m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
        	}
        	
        	if(m_micStatsData == null) {
        		m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        	}
        	
        	String tempVersion = this.m_speakerphoneDevice.getVersion();
   	    	SystemSetting.setSpeakerphoneVersion(tempVersion);
   	    	// For versions starting with the tested prefix, the NIC's SIP status is copied into
   	    	// SpeakerphoneOnyx through a static setter. refreshMicrophoneStatus reads it back
   	    	// through the static getter on a later pass.
   	    	if(this.m_speakerphoneDevice != null && m_nicStatsData != null && tempVersion != null) {
   	    		if(tempVersion.startsWith("ONYX"))
				{
   	    			SpeakerphoneOnyx m_speakerphoneDevice = (SpeakerphoneOnyx)this.m_speakerphoneDevice;
   	    			SpeakerphoneOnyx.setNicStateSIP(m_nicStatsData.getSpeakerphoneStatusSIP());
				}    	    		
   	    	}

        	// The count comes from the microphone stats string, clamped to 0..5: "3" gives 3, "7"
        	// gives 0, and a non-number gives 0.
        	String tempMicStatsDataMicCount = m_micStatsData.getStatus();
        	int tempMicCountInt1 = 0;
        	try{
        		tempMicCountInt1 = (Integer.parseInt(tempMicStatsDataMicCount));
        		if(tempMicCountInt1 < 0 || tempMicCountInt1 > 5)
        			tempMicCountInt1 = 0;
        	}catch(NumberFormatException nfe){
        		tempMicCountInt1 = 0;
        	}
        	SystemSetting.setTotalMicCount(tempMicCountInt1);
        	if(oldMicCount != tempMicCountInt1)
    		{
    			CONFIG_MANAGER.setConfigVar("checkstereo","True",true);
    		}
        	
        	SystemSetting.setSpeakerphoneAttached(true);
        	if(tempMicCount.equals("speakerphoneattachedoffhook"))
        		SystemSetting.setSpeakerphoneOffHook(true);
        	else
        		SystemSetting.setSpeakerphoneOffHook(false);
        	// A colon in slot 25 means refreshMicrophoneStatus appended a mixer status, so the
        	// mixer is marked attached and its version recorded.
        	int firstColonIndex1 = -1;
    		firstColonIndex1 = tempMicCount.indexOf(":");
    		if(firstColonIndex1 > -1){

    			if(m_audioMixerDevice == null) {
    				m_audioMixerDevice = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
    			}
    			String tempAudioMixerVersion = m_audioMixerDevice.getVersion();
    			SystemSetting.setAudioMixerVersion(tempAudioMixerVersion);
    			SystemSetting.setAudioMixerAttached(true);
    		}else{
    			SystemSetting.setAudioMixerAttached(false);
    			SystemSetting.setAudioMixerVersion("---");
    		}
        	
        } else if(tempMicCount != null && (tempMicCount.endsWith("audiomixerattached")||tempMicCount.endsWith("audiomixerattached"))) {
        	// Reached for values such as "2:audiomixerattached", where the part before the colon
        	// is the count, giving 2. Without a colon the substring stays null, so
        	// Integer.parseInt throws NumberFormatException and the count becomes 0.
        	if(m_audioMixerDevice == null) {
				m_audioMixerDevice = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
			}
        	String tempVersion = m_audioMixerDevice.getVersion();
        	SystemSetting.setAudioMixerVersion(tempVersion);
        	SystemSetting.setAudioMixerAttached(true);
        	SystemSetting.setVTXAttached(false);
        	SystemSetting.setVTXOffHook(false);
        	SystemSetting.setSpeakerphoneAttached(false);
        	SystemSetting.setSpeakerphoneOffHook(false);
        	SystemSetting.setSpeakerphoneVersion("---");
        	String parsedMicCountString = null;
        	int firstColonIndex = -1;
    		firstColonIndex = tempMicCount.indexOf(":");
    		if(firstColonIndex > -1){
    			parsedMicCountString = tempMicCount.substring(0, firstColonIndex);
    		}
    		try {
    			SystemSetting.setTotalMicCount(Integer.parseInt(parsedMicCountString));	
    		} catch(Exception e) {
    			SystemSetting.setTotalMicCount(0);
    		}
        } else {
    	    // The plain case clears the VTX and speakerphone settings and parses the whole slot as
    	    // a count: "4" gives 4, while "9", "-1" or text give 0.
    	    SystemSetting.setVTXAttached(false);
    		SystemSetting.setVTXOffHook(false);
    		SystemSetting.setSpeakerphoneAttached(false);
    		SystemSetting.setSpeakerphoneOffHook(false);
    		SystemSetting.setSpeakerphoneVersion("---");
    		int tempMicCountInt = 0;
        	try{
        		tempMicCountInt = (Integer.parseInt(tempMicCount));
        		if(tempMicCountInt < 0 || tempMicCountInt > 5)
        			tempMicCountInt = 0;
        	}catch(NumberFormatException nfe){
        		tempMicCountInt = 0;
        	}
        	SystemSetting.setTotalMicCount(tempMicCountInt);
        	// When the mic count changes, flag the stereo setting for a recheck (not for system types 3 and 12).
        	if(oldMicCount != tempMicCountInt && (SystemType.getType()!=SystemType.VSX3000)&&(SystemType.getType()!=SystemType.VSX3000A))
    		{
    			CONFIG_MANAGER.setConfigVar("checkstereo","True",true);
    		}
        	// A colon means a mixer status was appended. The mixer counts as attached only if a
        	// handle can be found; otherwise its version resets to "---".
        	int firstColonIndex = -1;
        	firstColonIndex = tempMicCount.indexOf(":");
    		if(firstColonIndex > -1){
    			
    			if(m_audioMixerDevice == null) {
    				m_audioMixerDevice = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
    			}
    			if(m_audioMixerDevice != null) {
    				String tempAudioMixerVersion = m_audioMixerDevice.getVersion();
    				SystemSetting.setAudioMixerVersion(tempAudioMixerVersion);
    				SystemSetting.setAudioMixerAttached(true);
    			}else{
    				SystemSetting.setAudioMixerAttached(false);
    				SystemSetting.setAudioMixerVersion("---");
    			}
    		}else{
				SystemSetting.setAudioMixerAttached(false);
				SystemSetting.setAudioMixerVersion("---");
			}
        } 
        
        // The time server counts as enabled whenever its stats object says so. It counts as
        // synchronised unless slot 38 is null or "oosync", ignoring case.
        if(m_timeServerStatsData != null && m_timeServerStatsData.isEnabled()) {
        	String tempTimeServerConnectStatus = m_statusData[38];
    		if(tempTimeServerConnectStatus != null && !tempTimeServerConnectStatus.equalsIgnoreCase("oosync")) {
    			SystemSetting.enableTimeServer(true);
    			SystemSetting.setTimeServerStatus(true);
    		} else {
    			SystemSetting.enableTimeServer(true);
    			SystemSetting.setTimeServerStatus(false);
    		}
        } else {
    		SystemSetting.enableTimeServer(false);
    		SystemSetting.setTimeServerStatus(false);
        }
        
        String tempIPNetworkStatus = m_statusData[17];
        if(tempIPNetworkStatus != null && tempIPNetworkStatus.equalsIgnoreCase("up")) {
            if(!BigBadMama.validIPAddress(m_systemIPAddress) || m_systemIPAddress.equals("..waiting..") || m_systemIPAddress.equals("0.0.0.0") || m_systemIPAddress.equals("0.0.0.0")) {
            	SystemSetting.setLANPortActiveStatus(false);
            } else {
            	SystemSetting.setLANPortActiveStatus(true);
            }
        } else {
        	SystemSetting.setLANPortActiveStatus(false);
        	if (SystemConstraint.getRunningEmbedded() == false) {
                SystemSetting.setLANPortActiveStatus(true);
        	}
        }
        
        // Gatekeeper state, type, version, reject code and video flag come from slots 18-23.
        // gatekeeperActive is sampled before any setter runs, so a change in detection can be
        // noticed after them.
        String tempGatekeeperState = m_statusData[18];
        String tempGatekeeperRejectReasonCode = m_statusData[22];
        String tempGatekeeperType = m_statusData[20];
        String tempGatekeeperVersion = m_statusData[21];
        boolean tempGatekeeperVideoEnabled = rallavex.util.Math.atoiBoolean(m_statusData[23]);
        boolean tempPathNavEnabled = CONFIG_MANAGER.getConfigVarBoolean("pathnavenabled");
        boolean gatekeeperActive = GatekeeperStatus.isGatekeeperDetected();
        
        // When registered, the reject code resets to "---" and the type decides the flags. The
        // first recognised type forces video on and sets the "pathnavenabled" config to "True".
        // The second takes video from slot 23 and sets the config to "False". Any other type
        // enables video and sets "False". The config is written only when its current value
        // differs, so a steady state causes no writes.
        if(tempGatekeeperState != null && tempGatekeeperState.equalsIgnoreCase("registered")) {
            GatekeeperStatus.setGatekeeperStatus(true);
            GatekeeperStatus.setGKRejectCode("---");
            if (tempGatekeeperType.equalsIgnoreCase("pathnavigator")){
                GatekeeperStatus.setPathNavigatorStatus(true);
            	GatekeeperStatus.setAvayaStatus(false);
    			GatekeeperStatus.setVideoEnabled(true);
    			if(tempPathNavEnabled != true)
    					CONFIG_MANAGER.setConfigVar("pathnavenabled", "True", true);
            } else if (tempGatekeeperType.equalsIgnoreCase("avaya")){
            	GatekeeperStatus.setPathNavigatorStatus(false);
            	GatekeeperStatus.setAvayaStatus(true);
    			GatekeeperStatus.setVideoEnabled(tempGatekeeperVideoEnabled);
    			if(tempPathNavEnabled != false)
    					CONFIG_MANAGER.setConfigVar("pathnavenabled", "False", true);
            } else {
            	GatekeeperStatus.setPathNavigatorStatus(false);
            	GatekeeperStatus.setAvayaStatus(false);
    			GatekeeperStatus.setVideoEnabled(true);
    			if(tempPathNavEnabled != false)
    					CONFIG_MANAGER.setConfigVar("pathnavenabled", "False", true);
            }
        } else {
            // When not registered, all type flags are cleared and video is enabled. The reject
            // code is kept only for state "rejected" with a non-null code; otherwise it becomes
            // "---".
            GatekeeperStatus.setGatekeeperStatus(false);
            GatekeeperStatus.setPathNavigatorStatus(false);
            GatekeeperStatus.setAvayaStatus(false);
			GatekeeperStatus.setVideoEnabled(true);
			if(tempPathNavEnabled != false)
					CONFIG_MANAGER.setConfigVar("pathnavenabled", "False", true);
        	if(tempGatekeeperState != null && tempGatekeeperState.equalsIgnoreCase("rejected") && tempGatekeeperRejectReasonCode != null){
                GatekeeperStatus.setGKRejectCode(tempGatekeeperRejectReasonCode);
        	}
        	else{
        	    GatekeeperStatus.setGKRejectCode("---");
        	}
        }
        
        // If the gatekeeper detection changes update the network preference.
        if (gatekeeperActive != GatekeeperStatus.isGatekeeperDetected()) {
            // Runs only on a transition in gatekeeper detection, not on every refresh.
            NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", null);
        }
        
        // The SIP registrar follows the same pattern from slots 96-100, choosing one of two type
        // flags by the type string, ignoring case.
        String tempSIPRegistrarState = m_statusData[96];
        String tempSIPRegistrarRejectReasonCode = m_statusData[100];
        String tempSIPRegistrarType = m_statusData[98];
        String tempSIPRegistrarVersion = m_statusData[99];
        if(tempSIPRegistrarState != null && tempSIPRegistrarState.equalsIgnoreCase("registered")) {
            SIPRegistrarStatus.setSIPStatus(true);
            SIPRegistrarStatus.setSIPRejectCode("---");
            if (tempSIPRegistrarType.equalsIgnoreCase("Nortel")){
                SIPRegistrarStatus.setNortelStatus(true);
                SIPRegistrarStatus.setMicrosoftLCSStatus(false);
            } else if (tempSIPRegistrarType.equalsIgnoreCase("Microsoft")){
                SIPRegistrarStatus.setNortelStatus(false);
            SIPRegistrarStatus.setMicrosoftLCSStatus(true);
            } else {
                SIPRegistrarStatus.setNortelStatus(false);
                SIPRegistrarStatus.setMicrosoftLCSStatus(false);
            }
        } else {
            SIPRegistrarStatus.setSIPStatus(false);
            SIPRegistrarStatus.setNortelStatus(false);
            SIPRegistrarStatus.setMicrosoftLCSStatus(false);
        	if(tempSIPRegistrarState != null && tempSIPRegistrarState.equalsIgnoreCase("rejected") && tempSIPRegistrarRejectReasonCode != null){
        		SIPRegistrarStatus.setSIPRejectCode(tempSIPRegistrarRejectReasonCode);
        	}
        	else{
        		SIPRegistrarStatus.setSIPRejectCode("---");
        	}
        	// When not running embedded, the SIP status is set true even though registration did
        	// not succeed.
        	if (SystemConstraint.getRunningEmbedded() == false) {
                SIPRegistrarStatus.setSIPStatus(true);
        	}
        }
        
        if (SystemSetting.isH320Enabled() == false) {
            // Set all ports to zero bandwidth
        	SystemSetting.setLineBandwidth(0, 0, 0);
        	// With H320 disabled, every line of the first slot gets zero bandwidth.
        	SystemSetting.setLineBandwidth(0, 1, 0);
        	SystemSetting.setLineBandwidth(0, 2, 0);
        	SystemSetting.setLineBandwidth(0, 3, 0);
        } else {

        	// Bandwidth is set only when slot 0 reports a type other than "NONE" or "UNKNOWN";
        	// otherwise the earlier values stay in SystemSetting.
        	String tempEnabledSlot1Type = null;
    	    if(m_nicStatsData == null) {
				m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
			}
		    if(m_nicStatsData != null) {
		    	tempEnabledSlot1Type = m_nicStatsData.getEnabledSlotType(0);
		    }
		    
		    
	        if (tempEnabledSlot1Type != null && !tempEnabledSlot1Type.equalsIgnoreCase("NONE") && !tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN")) {
		        String tempSlot1Line1Status = m_statusData[6];
		        String tempSlot1Line2Status = m_statusData[7];
		        String tempSlot1Line3Status = m_statusData[8];
		        String tempSlot1Line4Status = m_statusData[9];
		        
		    	
		        String tempChannelMaskSlot1 = m_nicStatsData.getChannelMask(0);	        
		    	boolean tempEnabledSlot1Port1 = m_nicStatsData.getV35PortEnabledStatus(0,1);
		    	boolean tempEnabledSlot1Port2 = m_nicStatsData.getV35PortEnabledStatus(0,2);
		    	boolean tempEnabledLine1 = m_nicStatsData.getLineEnabledStatus(0,1);
		    	boolean tempEnabledLine2 = m_nicStatsData.getLineEnabledStatus(0,2);
		    	boolean tempEnabledLine3 = m_nicStatsData.getLineEnabledStatus(0,3);
		    	boolean tempEnabledLine4 = m_nicStatsData.getLineEnabledStatus(0,4);
		        
		        if (tempEnabledSlot1Type.indexOf("PRI") > -1) {	        
		        	if (tempSlot1Line1Status != null && tempChannelMaskSlot1 != null && tempSlot1Line1Status.equalsIgnoreCase("up")) {
						// Parse the mask and determine how many channels are active.
		        		int totalActiveChannels = parseTotalActiveChannels(tempChannelMaskSlot1);
		        		// A T1/E1 channel is 64kbs, so we compute the bandwidth.
		        		if (tempEnabledSlot1Type.indexOf("T1") > -1) {
		        			if (totalActiveChannels <= 23) {
		        				SystemSetting.setLineBandwidth(0, 0, totalActiveChannels * 64);
		        			} else {
		        				SystemSetting.setLineBandwidth(0, 0, 1472);		        				
		        			}
		        		} else if (tempEnabledSlot1Type.indexOf("E1") > -1) {
		        			if (totalActiveChannels <= 30) {
		        				SystemSetting.setLineBandwidth(0, 0, totalActiveChannels * 64);
		        			} else {
		        				SystemSetting.setLineBandwidth(0, 0, 1920);		        				
		        			}
		        		} else {
			        		SystemSetting.setLineBandwidth(0, 0, 0);		        				
		        		}
		        		SystemSetting.setLineBandwidth(0, 1, 0);
		        		SystemSetting.setLineBandwidth(0, 2, 0);
		        		SystemSetting.setLineBandwidth(0, 3, 0);
		        	} else {
		        		SystemSetting.setLineBandwidth(0, 0, 0);
		        		SystemSetting.setLineBandwidth(0, 1, 0);
		        		SystemSetting.setLineBandwidth(0, 2, 0);
		        		SystemSetting.setLineBandwidth(0, 3, 0);
		        	}			        	
		        } else if (tempEnabledSlot1Type.indexOf("V35") > -1) {
		        	if (tempSlot1Line1Status != null && tempSlot1Line1Status.equalsIgnoreCase("up")) {
						if(tempEnabledSlot1Port1 == true) {
							SystemSetting.setLineBandwidth(0, 0, 2048);
						} else {
							SystemSetting.setLineBandwidth(0, 0, 0);
						}
						
						if(tempEnabledSlot1Port2 == true) {
							SystemSetting.setLineBandwidth(0, 1, 64);
						} else {
							SystemSetting.setLineBandwidth(0, 1, 0);													
						}
						SystemSetting.setLineBandwidth(0, 2, 0);
						SystemSetting.setLineBandwidth(0, 3, 0);
		        	} else {
						SystemSetting.setLineBandwidth(0, 0, 0);
						SystemSetting.setLineBandwidth(0, 1, 0);
						SystemSetting.setLineBandwidth(0, 2, 0);
						SystemSetting.setLineBandwidth(0, 3, 0);
		        	}
		        } else {
					// For any other type, each of the four lines gets 128 when its status is "up"
					// and NIC stats mark it enabled, and 0 otherwise.
					if(tempSlot1Line1Status != null && tempSlot1Line1Status.equalsIgnoreCase("up") && tempEnabledLine1 == true) {
						SystemSetting.setLineBandwidth(0, 0, 128);
					} else {
						SystemSetting.setLineBandwidth(0, 0, 0);
					}
					
					if(tempSlot1Line2Status != null && tempSlot1Line2Status.equalsIgnoreCase("up") && tempEnabledLine2 == true) {
						SystemSetting.setLineBandwidth(0, 1, 128);
					} else {
						SystemSetting.setLineBandwidth(0, 1, 0);													
					}
					
					if(tempSlot1Line3Status != null && tempSlot1Line3Status.equalsIgnoreCase("up") && tempEnabledLine3 == true) {
						SystemSetting.setLineBandwidth(0, 2, 128);
					} else {
						SystemSetting.setLineBandwidth(0, 2, 0);													
					}
					
					if(tempSlot1Line4Status != null && tempSlot1Line4Status.equalsIgnoreCase("up") && tempEnabledLine4 == true) {
						SystemSetting.setLineBandwidth(0, 3, 128);
					} else {
						SystemSetting.setLineBandwidth(0, 3, 0);													
					}
		        }
	        }
        }
	}
  
	/**
	 * Slot 2 is "notinacall" unless amIConference returns a positive value. In that case,
	 * encryption status 1 for the active conference gives "encrypted", and anything else gives
	 * "inacall".
	 */
	private void refreshInACallStatus() {

		String inACallStatus = "notinacall";
		int inACallStatusInt = -1;
        inACallStatusInt = CONFERENCE_STATS.amIConference();
        if(inACallStatusInt > 0) {
        	// Check for encryption
        	int encryptStatus = CONFERENCE_STATS.getConferenceEncryptStatus(CONFERENCE_STATS.getActiveConference());
            if(encryptStatus == 1) {
                inACallStatus = "encrypted";
            } else {
                inACallStatus = "inacall";
            }
        }
        m_statusData[2] = inACallStatus;
	}
	
	/**
	 * Slot 37 falls back to "No" when the cached auto-answer value is null, empty or "---".
	 */
	private void refreshAutoAnswerStatus() {
		String autoAnswerStatus = "No";
		if(m_singleCallAutoAnswerStatus != null && m_singleCallAutoAnswerStatus.length() > 0 && !m_singleCallAutoAnswerStatus.equalsIgnoreCase("---")) {			
			autoAnswerStatus = m_singleCallAutoAnswerStatus;
		}
		m_statusData[37] = autoAnswerStatus;
	}
	
	/**
	 * Slots 38 and 39 keep "---" when no time server stats object can be found.
	 */
	private void refreshTimeServerStatus() {
		if(m_timeServerStatsData == null) {
			m_timeServerStatsData = (TimeServerStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
		}
		if(m_timeServerStatsData != null) {
	    	m_statusData[38] = m_timeServerStatsData.getStatus();
	    	m_statusData[39] = m_timeServerStatsData.getAddress();
		}
	}
	
	/**
	 * The provisioning, XMPP and LDAP refreshes share one pattern: fetch the stats object if it is
	 * still null, then copy its values into slots 101, 102 and 112-115.
	 */
	private void refreshProvisioningServerStatus(){
		if(m_provisioningServerStatus == null) {
			m_provisioningServerStatus = (ProvisioningServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.PROVISIONING_SERVER_TYPE);
		}
		if(m_provisioningServerStatus != null) {
			m_statusData[101] = m_provisioningServerStatus.getStatus();
	    }
	}
	
	private void refreshXMPPServerStatus(){
		if(m_xmppServerStatus == null) {
			m_xmppServerStatus = (XMPPServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.XMPP_SERVER_TYPE);
		}
		if(m_xmppServerStatus != null) {
			m_statusData[102] = m_xmppServerStatus.getStatus();
	    }
	}
	
	private void refreshLDAPServerStatus(){
		if(m_ldapServerStatus == null) {
			m_ldapServerStatus = (LDAPServerStatus)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.LDAP_SERVER_TYPE);
		}
		if(m_ldapServerStatus != null) {
			m_statusData[112] = m_ldapServerStatus.getStatus();
			m_statusData[113] = m_ldapServerStatus.getAuthProtocol();
			m_statusData[114] = m_ldapServerStatus.getAuthProtocolVersion();
			m_statusData[115] = m_ldapServerStatus.getLDAPFailureReasonCode();
	    }
	}
	
	/**
	 * Off the embedded target the IP state is always "up". On the target, a null NIC object or a
	 * null state leaves "---".
	 */
	private void refreshIPStatus() {
		String tempNicIPState = null;
		if(SystemConstraint.getRunningEmbedded() == false) {
			tempNicIPState = "up";
		} else {
		    if(m_nicStatsData == null) {
		        m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
		    }
		    if(m_nicStatsData != null) {
		        tempNicIPState = m_nicStatsData.getIPStatus();
		    }
		}
		m_statusData[17] = BigBadMama.nullCheck( tempNicIPState, "---" );
	}
	
	/**
	 * With no battery stats the slot keeps "---", which the battery check treats as an alert,
	 * because only "good" clears it.
	 */
	private void refreshRemoteBatteryStatus() {
		if(m_batteryStatsData == null) {
			m_batteryStatsData = (RemoteBatteryStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
		}
		if(m_batteryStatsData != null) {
	        m_statusData[24] = m_batteryStatsData.getStatus();
		}
	}
	
	/**
	 * Slot 103 drives the log alert. Slot 106 feeds the storage test that applies with the
	 * "threshold_exceed" upload setting.
	 */
	private void refreshLogStatus() {
		if(m_logStatsData == null) {
			m_logStatsData = (LogStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.LOG_TYPE);
		}
		if(m_logStatsData != null) {
	        m_statusData[103] = m_logStatsData.getStatus();
	        m_statusData[104] = m_logStatsData.getThreshold();
	        m_statusData[105] = m_logStatsData.getPercentFilled();
	        m_statusData[106] = m_logStatsData.getStorageSpaceStatus();
		}
	}
	
	/**
	 * Four password ages go to slots 107-110, but the alert pass reads only slot 108.
	 */
	private void refreshPasswordStatus() {
		if(m_passwordStatsData == null) {
			m_passwordStatsData = (PasswordStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.PASSWORD_TYPE);
		}
		if(m_passwordStatsData != null) {
	        m_statusData[107] = m_passwordStatsData.getAgeStatus("room");
	        m_statusData[108] = m_passwordStatsData.getAgeStatus("meeting");
	        m_statusData[109] = m_passwordStatsData.getAgeStatus("remote");
	        m_statusData[110] = m_passwordStatsData.getAgeStatus("user0");
		}
	}
	
	private void refreshVisualConcertStatus() {
		if(m_visualConcertStatsData == null) {
			m_visualConcertStatsData = (VisualConcertStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.VISUAL_CONCERT_TYPE);
		}
		if(m_visualConcertStatsData != null) {
			m_statusData[26] = m_visualConcertStatsData.getStatus();
		}
	}	
	/**
	 * Picks the source of slot 25 in priority order: an attached VTX, then a speakerphone, then
	 * the microphone stats count, using "0" when nothing is available. If a mixer handle exists,
	 * its state is appended after a colon. A device reporting itself detached has its handle set
	 * to null, so the next refresh asks DeviceManager again.
	 */
	private void refreshMicrophoneStatus() {
		
		if(this.m_vtxDevice == null) {
			this.m_vtxDevice = (VTXDevice) DeviceManager.getInstance().getDevice(2);
		}
		if(this.m_speakerphoneDevice == null) {
			this.m_speakerphoneDevice = (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(7);
		}
		if(m_audioMixerDevice == null) {
			m_audioMixerDevice = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
		}
		if(m_micStatsData == null) {
			m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
		}
		// With no device handles at all, the plain microphone count is used.
		if(this.m_vtxDevice == null && this.m_speakerphoneDevice == null && m_audioMixerDevice == null) {
			if(m_micStatsData != null) {
	        	m_statusData[25] = m_micStatsData.getStatus();
			} else {
				m_statusData[25] = "0";
			}
		} else {
			// VTX states: "vtxattached" becomes "vtxattachedoffhook" or "vtxattachedonhook" from
			// the hook state, and "vtxerror" passes through. "vtxdetached" drops the handle and
			// uses the count. An empty state gives "0", and any other state leaves "---".
			if(this.m_vtxDevice != null) {
				String tempVTXAttachedState = this.m_vtxDevice.getAttachedState();
				if(tempVTXAttachedState != null && tempVTXAttachedState.length() != 0) {
					if(tempVTXAttachedState.equals("vtxattached")) {
						tempVTXAttachedState = (this.m_vtxDevice.getOffHookState())?"vtxattachedoffhook":"vtxattachedonhook";
						m_statusData[25] = tempVTXAttachedState;
					} else if(tempVTXAttachedState.equals("vtxerror")) {
						m_statusData[25] = tempVTXAttachedState;
					} else if(tempVTXAttachedState.equals("vtxdetached")) {
			            this.m_vtxDevice = null;
				        if(m_micStatsData != null) {
				        	m_statusData[25] = m_micStatsData.getStatus();
						} else {
							m_statusData[25] = "0";
						}
					}
				} else {
					m_statusData[25] = "0";
				}
			} else if(this.m_speakerphoneDevice != null) {
				
				String tempSpeakerphoneAttachedState = this.m_speakerphoneDevice.getAttachedState();
				// Defaults to "up", so only speakerphones whose version starts with the tested
				// prefix have a NIC state checked.
				String tempSpeakerphoneNicState = "up";
				
				String tempVersion = this.m_speakerphoneDevice.getVersion();
		    	if(tempVersion != null && tempVersion.startsWith("ONYX")) {
		    		SpeakerphoneOnyx m_speakerphoneDevice = (SpeakerphoneOnyx)this.m_speakerphoneDevice;
		    		tempSpeakerphoneNicState = SpeakerphoneOnyx.getNicStateSIP();
		    	}
				// An attached speakerphone with NIC state "up" reports its hook state, and with
				// NIC state "down" it reports "speakerphoneerror". With any other NIC state the
				// slot stays "---".
				if(tempSpeakerphoneAttachedState != null && tempSpeakerphoneAttachedState.length() != 0 && tempSpeakerphoneNicState != null && tempSpeakerphoneNicState.length() != 0) {
					if(tempSpeakerphoneAttachedState.equals("speakerphoneattached") && tempSpeakerphoneNicState.equals("up")) {
						tempSpeakerphoneAttachedState = (this.m_speakerphoneDevice.getOffHookState())?"speakerphoneattachedoffhook":"speakerphoneattachedonhook";
						m_statusData[25] = tempSpeakerphoneAttachedState;
					} else if(tempSpeakerphoneAttachedState.equals("speakerphoneattached") && tempSpeakerphoneNicState.equals("down")) {
						tempSpeakerphoneAttachedState = "speakerphoneerror";
						m_statusData[25] = tempSpeakerphoneAttachedState;
					} else if(tempSpeakerphoneAttachedState.equals("speakerphoneerror")) {
						m_statusData[25] = tempSpeakerphoneAttachedState;
					} else if(tempSpeakerphoneAttachedState.equals("speakerphonedetached")) {
			            this.m_speakerphoneDevice = null;
				        if(m_micStatsData != null) {
				        	m_statusData[25] = m_micStatsData.getStatus();
						} else {
							m_statusData[25] = "0";
						}
					}
				} else {
					m_statusData[25] = "0";
				}
			} else if(m_micStatsData != null) {
			    m_statusData[25] = m_micStatsData.getStatus();
			} else {
				m_statusData[25] = "0";
			}
		}
		
		// The mixer status is appended to whatever slot 25 already holds. An attached mixer beside
		// two microphones gives "2:audiomixerattached", and a detached one gives the count twice,
		// as in "2:2".
		if(m_audioMixerDevice != null) {
			String tempAudioMixerStatus = null;
			String tempAudioMixerAttachedState = m_audioMixerDevice.getAttachedState();
			String tempAudioMixerVersion = m_audioMixerDevice.getVersion();
			if(tempAudioMixerAttachedState != null && tempAudioMixerAttachedState.length() != 0) {
				if(tempAudioMixerAttachedState.equals("audiomixerattached")) {
					tempAudioMixerStatus = tempAudioMixerAttachedState;
				} else if(tempAudioMixerAttachedState.equals("audiomixererror")) {
					tempAudioMixerStatus = tempAudioMixerAttachedState;
				} else if(tempAudioMixerAttachedState.equals("audiomixerdetached")) {
			        m_audioMixerDevice = null;
			        if(m_micStatsData != null) {
			        	
			        	tempAudioMixerStatus = m_micStatsData.getStatus();
			        	
					} else {
						tempAudioMixerStatus = "0";
					}
				}
			} else {
				tempAudioMixerStatus = "0";
			}
			m_statusData[25] = m_statusData[25] + ":" + tempAudioMixerStatus;
		}
		
	}
	
	/**
	 * Reads all five directory servers and posts an identifier-59 update for each one whose status
	 * changed. It then stores the new readings and writes status/address pairs to slots 27-36. For
	 * example, server 2 moving from 4 to 1 posts subtype "gds2" with "1" and sets slot 31 to "1".
	 */
	private void refreshGlobalDirectoryStatus(){
		int[] tempCurrentGDSStatuses = new int[5];
		String[] tempCurrentGDSAddresses = new String[5];
		
		for(int i = 0; i < 5; i++){
			tempCurrentGDSStatuses[i] = SystemSetting.getGDSRegistrationStatus(i);
			tempCurrentGDSAddresses[i] = SystemSetting.getGDSServerAddress(i);
		}
		
		// Send an API update when a status changes
		if(m_currentGDSStatuses[0] != tempCurrentGDSStatuses[0]) {
        	sendAPIUpdate(59,"gds0",(tempCurrentGDSStatuses[0]+""));
	    }
		if(m_currentGDSStatuses[1] != tempCurrentGDSStatuses[1]) {
        	sendAPIUpdate(59,"gds1",(tempCurrentGDSStatuses[1]+""));
		} 
		if(m_currentGDSStatuses[2] != tempCurrentGDSStatuses[2]) {
        	sendAPIUpdate(59,"gds2",(tempCurrentGDSStatuses[2]+""));
		}
		if(m_currentGDSStatuses[3] != tempCurrentGDSStatuses[3]) {
        	sendAPIUpdate(59,"gds3",(tempCurrentGDSStatuses[3]+""));
		}
		if(m_currentGDSStatuses[4] != tempCurrentGDSStatuses[4]) {
        	sendAPIUpdate(59,"gds4",(tempCurrentGDSStatuses[4]+""));
	    }
		
		m_currentGDSStatuses[0] = tempCurrentGDSStatuses[0];
		m_currentGDSAddresses[0] = tempCurrentGDSAddresses[0];
		m_currentGDSStatuses[1] = tempCurrentGDSStatuses[1];
        m_currentGDSAddresses[1] = tempCurrentGDSAddresses[1];
		m_currentGDSStatuses[2] = tempCurrentGDSStatuses[2];
        m_currentGDSAddresses[2] = tempCurrentGDSAddresses[2];
		m_currentGDSStatuses[3] = tempCurrentGDSStatuses[3];
        m_currentGDSAddresses[3] = tempCurrentGDSAddresses[3];
		m_currentGDSStatuses[4] = tempCurrentGDSStatuses[4];
        m_currentGDSAddresses[4] = tempCurrentGDSAddresses[4];

        
		// Status ints become decimal strings; null addresses become "---".
		m_statusData[27] = ""+m_currentGDSStatuses[0];
		m_statusData[28] = BigBadMama.nullCheck( m_currentGDSAddresses[0], "---" );
		m_statusData[29] = ""+m_currentGDSStatuses[1];
		m_statusData[30] = BigBadMama.nullCheck( m_currentGDSAddresses[1], "---" );
		m_statusData[31] = ""+m_currentGDSStatuses[2];
		m_statusData[32] = BigBadMama.nullCheck( m_currentGDSAddresses[2], "---" );
		m_statusData[33] = ""+m_currentGDSStatuses[3];
		m_statusData[34] = BigBadMama.nullCheck( m_currentGDSAddresses[3], "---" );
		m_statusData[35] = ""+m_currentGDSStatuses[4];
		m_statusData[36] = BigBadMama.nullCheck( m_currentGDSAddresses[4], "---" );
		
	}
	
	/**
	 * Slots 18-23 keep "---" while no gatekeeper device can be found.
	 */
	private void refreshGatekeeperStatus() {
		if(m_gatekeeperDevice == null) {
			m_gatekeeperDevice = (GatekeeperDevice) DeviceManager.getInstance().getDevice(3);
		}	
		if(m_gatekeeperDevice != null) {
		    m_statusData[18] = m_gatekeeperDevice.getGatekeeperState();
		    m_statusData[19] = m_gatekeeperDevice.getGatekeeperIPAddress();
		    m_statusData[22] = m_gatekeeperDevice.getGatekeeperRejectReasonCode();
		    m_statusData[20] = m_gatekeeperDevice.getGatekeeperType();
            m_statusData[21] = m_gatekeeperDevice.getGatekeeperVersion();
            m_statusData[23] = m_gatekeeperDevice.getGatekeeperVideoEnabledString();
		} 
	}
	
	/**
	 * Slots 96-100 keep "---" while no registrar device can be found.
	 */
	private void refreshSIPRegistrarStatus() {
		if(m_sipRegistrarDevice == null) {
			m_sipRegistrarDevice = (SIPRegistrarDevice) DeviceManager.getInstance().getDevice(6);
		}	
		if(m_sipRegistrarDevice != null) {
		    m_statusData[96] = m_sipRegistrarDevice.getSIPRegistrarState();
		    m_statusData[97] = m_sipRegistrarDevice.getSIPRegistrarIPAddress();
            m_statusData[100] = m_sipRegistrarDevice.getSIPRegistrarRejectReasonCode();
            m_statusData[98] = m_sipRegistrarDevice.getSIPRegistrarType();
            m_statusData[99] = m_sipRegistrarDevice.getSIPRegistrarVersion();
		} 
	}
	
	/**
	 * UPnP slots hold 92 state, 93 friendly name, 94 model, and 95, which is always "---". With
	 * the setting off, slot 92 is "off"; with no device, it is "detached". An attached device
	 * reports "attached" when its error code is 0, else its translated cause text. A device no
	 * longer attached has its handle dropped so the next refresh looks it up again.
	 */
	private void refreshUPNPStatus() {

		if(m_upnpDevice == null) {
			m_upnpDevice = (UPnPGatewayDevice) DeviceManager.getInstance().getDevice(4);
		}
		
		if( (m_upnpSetting != null) && m_upnpSetting.equalsIgnoreCase("UPnP")) {
			
			
			if(m_upnpDevice != null) {
			    m_statusData[93] = BigBadMama.nullCheck( m_upnpDevice.getFriendlyName() );
			    m_statusData[94] = BigBadMama.nullCheck( m_upnpDevice.getModelName() );
		        m_statusData[95] = BigBadMama.nullCheck( null, "---" );
		        if(m_upnpDevice.isAttached()) {
		            if(m_upnpDevice.getErrorCode() == 0) {
		                m_statusData[92] = "attached";
		            } else {
		                m_statusData[92] = BigBadMama.nullCheck( m_upnpDevice.getCauseCodeTranslatedText() );
		            }
		        } else {
		            m_statusData[92] = "detached";
		            m_upnpDevice = null;
		        }
			} else {
			    m_statusData[92] = "detached";
			    m_statusData[93] = "unknown";
				m_statusData[94] = "unknown";
				m_statusData[95] = "---";
			}
		} else {		
		    m_statusData[92] = "off";
			m_statusData[93] = "unknown";
			m_statusData[94] = "unknown";
			m_statusData[95] = "---";
		}
	}

	/**
	 * Only NIC slot 0 is copied into the status array. Per-port V35 values are added when its type
	 * contains lowercase "v35".
	 */
	private void refreshNicStatus() {
		
	    if(m_nicStatsData == null) {
			m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
		}	

		if(m_nicStatsData != null) {

			String tempNicID0 = m_nicStatsData.getNicID(0);
		    String tempNicType0 = m_nicStatsData.getNicType(0);
		    String tempNicState0 = m_nicStatsData.getNicState(0);
			int tempTotalNicLines0 = m_nicStatsData.getTotalLineCount(0);
			
			String tempNicLine1State = m_nicStatsData.getLineState(0, 1);
			String tempNicLine2State = m_nicStatsData.getLineState(0, 2);
			String tempNicLine3State = m_nicStatsData.getLineState(0, 3);
			String tempNicLine4State = m_nicStatsData.getLineState(0, 4);
			
			m_statusData[3] = BigBadMama.nullCheck( tempNicType0, "---" );
			m_statusData[4] = BigBadMama.nullCheck( tempNicState0, "---" );
			// The line count is written as a decimal string; for example, 4 becomes "4".
			m_statusData[5] = Integer.toString(tempTotalNicLines0);
			
			m_statusData[6] = BigBadMama.nullCheck( tempNicLine1State, "---" );
			m_statusData[7] = BigBadMama.nullCheck( tempNicLine2State, "---" );
			m_statusData[8] = BigBadMama.nullCheck( tempNicLine3State, "---" );
			m_statusData[9] = BigBadMama.nullCheck( tempNicLine4State, "---" );
			
			if (tempNicType0 != null && tempNicType0.indexOf("v35") > -1) {
				refreshV35Vals(0, 1);
				refreshV35Vals(0, 2);
			}
		}
	}
	
	/**
	 * Copies 13 values per port into a 13-slot block, with value index 100 first and then indexes
	 * 0 to 11. Blocks start at 40 for slot 0 port 1, 53 for slot 0 port 2, 66 for slot 1 port 1
	 * and 79 for slot 1 port 2. So slot 0 port 2, index 11, lands in slot 65. Other slot/port
	 * pairs write nothing.
	 */
	private void refreshV35Vals(int slotNum, int portNum) {
	  
	    if(m_nicStatsData == null) {
			m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
		}
	    if (m_nicStatsData == null) {
            return;
        }
		
		if (slotNum == 0 && portNum == 1) {
            String tempClockSpeedSlot1Port1 = m_nicStatsData.getV35Val(slotNum, portNum, 100);
    		String tempCRQStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 0);
    		String tempDPRStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 1);
    		String tempDTRStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 2);
    		String tempRTSStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 3);
    		String tempDSCStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 4);
    		String tempCTSStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 5);
    		String tempDCDStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 6);
    		String tempDSRStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 7);
    		String tempDLOStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 8);
    	    String tempPNDStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 9);
    		String tempACRStateSlot1Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 10);
    		String tempRIStateSlot1Port1    = m_nicStatsData.getV35Val(slotNum, portNum, 11);
    		
    		m_statusData[40] = BigBadMama.nullCheck( tempClockSpeedSlot1Port1, "---");
    	    m_statusData[41] = BigBadMama.nullCheck( tempCRQStateSlot1Port1,   "---");
    		m_statusData[42] = BigBadMama.nullCheck( tempDPRStateSlot1Port1,   "---");
    		m_statusData[43] = BigBadMama.nullCheck( tempDTRStateSlot1Port1,   "---");
    		m_statusData[44] = BigBadMama.nullCheck( tempRTSStateSlot1Port1,   "---");
    		m_statusData[45] = BigBadMama.nullCheck( tempDSCStateSlot1Port1,   "---");
    		m_statusData[46] = BigBadMama.nullCheck( tempCTSStateSlot1Port1,   "---");
    		m_statusData[47] = BigBadMama.nullCheck( tempDCDStateSlot1Port1,   "---");
    		m_statusData[48] = BigBadMama.nullCheck( tempDSRStateSlot1Port1,   "---");
    		m_statusData[49] = BigBadMama.nullCheck( tempDLOStateSlot1Port1,   "---");
    		m_statusData[50] = BigBadMama.nullCheck( tempPNDStateSlot1Port1,   "---");
    		m_statusData[51] = BigBadMama.nullCheck( tempACRStateSlot1Port1,   "---");
    		m_statusData[52] = BigBadMama.nullCheck( tempRIStateSlot1Port1,    "---");
		} else if (slotNum == 0 && portNum == 2) {
            String tempClockSpeedSlot1Port2 = m_nicStatsData.getV35Val(slotNum, portNum, 100);
    		String tempCRQStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 0);
    		String tempDPRStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 1);
    		String tempDTRStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 2);
    		String tempRTSStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 3);
    		String tempDSCStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 4);
    		String tempCTSStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 5);
    		String tempDCDStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 6);
    		String tempDSRStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 7);
    		String tempDLOStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 8);
    	    String tempPNDStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 9);
    		String tempACRStateSlot1Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 10);
    		String tempRIStateSlot1Port2    = m_nicStatsData.getV35Val(slotNum, portNum, 11);
    		
    		m_statusData[53] = BigBadMama.nullCheck( tempClockSpeedSlot1Port2, "---");
    	    m_statusData[54] = BigBadMama.nullCheck( tempCRQStateSlot1Port2,   "---");
            m_statusData[55] = BigBadMama.nullCheck( tempDPRStateSlot1Port2,   "---");
            m_statusData[56] = BigBadMama.nullCheck( tempDTRStateSlot1Port2,   "---");
            m_statusData[57] = BigBadMama.nullCheck( tempRTSStateSlot1Port2,   "---");
            m_statusData[58] = BigBadMama.nullCheck( tempDSCStateSlot1Port2,   "---");
            m_statusData[59] = BigBadMama.nullCheck( tempCTSStateSlot1Port2,   "---");
            m_statusData[60] = BigBadMama.nullCheck( tempDCDStateSlot1Port2,   "---");
            m_statusData[61] = BigBadMama.nullCheck( tempDSRStateSlot1Port2,   "---");
            m_statusData[62] = BigBadMama.nullCheck( tempDLOStateSlot1Port2,   "---");
            m_statusData[63] = BigBadMama.nullCheck( tempPNDStateSlot1Port2,   "---");
            m_statusData[64] = BigBadMama.nullCheck( tempACRStateSlot1Port2,   "---");
            m_statusData[65] = BigBadMama.nullCheck( tempRIStateSlot1Port2,    "---");
		}
		if (slotNum == 1 && portNum == 1) {
            String tempClockSpeedSlot2Port1 = m_nicStatsData.getV35Val(slotNum, portNum, 100);
    		String tempCRQStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 0);
    		String tempDPRStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 1);
    		String tempDTRStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 2);
    		String tempRTSStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 3);
    		String tempDSCStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 4);
    		String tempCTSStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 5);
    		String tempDCDStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 6);
    		String tempDSRStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 7);
    		String tempDLOStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 8);
    	    String tempPNDStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 9);
    		String tempACRStateSlot2Port1   = m_nicStatsData.getV35Val(slotNum, portNum, 10);
    		String tempRIStateSlot2Port1    = m_nicStatsData.getV35Val(slotNum, portNum, 11);
    		
    		m_statusData[66] = BigBadMama.nullCheck( tempClockSpeedSlot2Port1, "---");
        	m_statusData[67] = BigBadMama.nullCheck( tempCRQStateSlot2Port1,   "---");
    		m_statusData[68] = BigBadMama.nullCheck( tempDPRStateSlot2Port1,   "---");
    		m_statusData[69] = BigBadMama.nullCheck( tempDTRStateSlot2Port1,   "---");
    		m_statusData[70] = BigBadMama.nullCheck( tempRTSStateSlot2Port1,   "---");
    		m_statusData[71] = BigBadMama.nullCheck( tempDSCStateSlot2Port1,   "---");
    		m_statusData[72] = BigBadMama.nullCheck( tempCTSStateSlot2Port1,   "---");
    		m_statusData[73] = BigBadMama.nullCheck( tempDCDStateSlot2Port1,   "---");
    		m_statusData[74] = BigBadMama.nullCheck( tempDSRStateSlot2Port1,   "---");
    		m_statusData[75] = BigBadMama.nullCheck( tempDLOStateSlot2Port1,   "---");
    		m_statusData[76] = BigBadMama.nullCheck( tempPNDStateSlot2Port1,   "---");
    		m_statusData[77] = BigBadMama.nullCheck( tempACRStateSlot2Port1,   "---");
    		m_statusData[78] = BigBadMama.nullCheck( tempRIStateSlot2Port1,    "---");
		} else if (slotNum == 1 && portNum == 2) {
            String tempClockSpeedSlot2Port2 = m_nicStatsData.getV35Val(slotNum, portNum, 100);
    		String tempCRQStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 0);
    		String tempDPRStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 1);
    		String tempDTRStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 2);
    		String tempRTSStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 3);
    		String tempDSCStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 4);
    		String tempCTSStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 5);
    		String tempDCDStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 6);
    		String tempDSRStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 7);
    		String tempDLOStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 8);
    	    String tempPNDStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 9);
    		String tempACRStateSlot2Port2   = m_nicStatsData.getV35Val(slotNum, portNum, 10);
    		String tempRIStateSlot2Port2    = m_nicStatsData.getV35Val(slotNum, portNum, 11);
    		
    		m_statusData[79] = BigBadMama.nullCheck( tempClockSpeedSlot2Port2, "---");
        	m_statusData[80] = BigBadMama.nullCheck( tempCRQStateSlot2Port2,   "---");
        	m_statusData[81] = BigBadMama.nullCheck( tempDPRStateSlot2Port2,   "---");
        	m_statusData[82] = BigBadMama.nullCheck( tempDTRStateSlot2Port2,   "---");
        	m_statusData[83] = BigBadMama.nullCheck( tempRTSStateSlot2Port2,   "---");
        	m_statusData[84] = BigBadMama.nullCheck( tempDSCStateSlot2Port2,   "---");
        	m_statusData[85] = BigBadMama.nullCheck( tempCTSStateSlot2Port2,   "---");
        	m_statusData[86] = BigBadMama.nullCheck( tempDCDStateSlot2Port2,   "---");
        	m_statusData[87] = BigBadMama.nullCheck( tempDSRStateSlot2Port2,   "---");
        	m_statusData[88] = BigBadMama.nullCheck( tempDLOStateSlot2Port2,   "---");
        	m_statusData[89] = BigBadMama.nullCheck( tempPNDStateSlot2Port2,   "---");
        	m_statusData[90] = BigBadMama.nullCheck( tempACRStateSlot2Port2,   "---");
        	m_statusData[91] = BigBadMama.nullCheck( tempRIStateSlot2Port2,    "---");
		}
	}
	
	/**
	 * Returns the NIC stats object's own query result, or null when no stats object is available.
	 */
	public PVector queryNicStatus() {
	    PVector result = null;
	    
	    if(m_nicStatsData == null) {
			m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
		}	

		if(m_nicStatsData != null) {
	        result = m_nicStatsData.queryNicStatus();
	    }
	    
	    return result;
	}

	/**
	 * Unlike refreshNicStatus, this reads both NIC slots straight from the stats object and leaves
	 * m_statusData untouched. Entries 0-6 hold slot 0's type, state, line count and four line
	 * states; 7-13 hold the same for slot 1; 14 holds the IP state. Null strings become "---".
	 */
	public String[] getNicStatus() {
	    String[] currentNicStatus = null;
	    
	    if(m_nicStatsData == null) {
			m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
		}
		
		if (m_nicStatsData == null) {
		    return null;
		}
	    
        String tempNicIPState = m_nicStatsData.getIPStatus();

        String tempNicID0 = m_nicStatsData.getNicID(0);
        String tempNicType0 = m_nicStatsData.getNicType(0);
        String tempNicState0 = m_nicStatsData.getNicState(0);
        int tempTotalNicLines0 = m_nicStatsData.getTotalLineCount(0);
        
        String tempNicLine1State = m_nicStatsData.getLineState(0, 1);
        String tempNicLine2State = m_nicStatsData.getLineState(0, 2);
        String tempNicLine3State = m_nicStatsData.getLineState(0, 3);
        String tempNicLine4State = m_nicStatsData.getLineState(0, 4);
        
        String tempNicID1 = m_nicStatsData.getNicID(1);
        String tempNicType1 = m_nicStatsData.getNicType(1);
        String tempNicState1 = m_nicStatsData.getNicState(1);
        int tempTotalNicLines1 = m_nicStatsData.getTotalLineCount(1);
        
        String tempNicLine5State = m_nicStatsData.getLineState(1, 1);
        String tempNicLine6State = m_nicStatsData.getLineState(1, 2);
        String tempNicLine7State = m_nicStatsData.getLineState(1, 3);
        String tempNicLine8State = m_nicStatsData.getLineState(1, 4);
        
        currentNicStatus = new String[15];
        
        currentNicStatus[0] = BigBadMama.nullCheck( tempNicType0, "---" );
        currentNicStatus[1] = BigBadMama.nullCheck( tempNicState0, "---" );
        currentNicStatus[2] = Integer.toString(tempTotalNicLines0);
        
        currentNicStatus[3] = BigBadMama.nullCheck( tempNicLine1State, "---" );
        currentNicStatus[4] = BigBadMama.nullCheck( tempNicLine2State, "---" );
        currentNicStatus[5] = BigBadMama.nullCheck( tempNicLine3State, "---" );
        currentNicStatus[6] = BigBadMama.nullCheck( tempNicLine4State, "---" );
        
        currentNicStatus[7] = BigBadMama.nullCheck( tempNicType1, "---" );
        currentNicStatus[8] = BigBadMama.nullCheck( tempNicState1, "---" );
        currentNicStatus[9] = Integer.toString(tempTotalNicLines1);
        
        currentNicStatus[10] = BigBadMama.nullCheck( tempNicLine5State, "---" );
        currentNicStatus[11] = BigBadMama.nullCheck( tempNicLine6State, "---" );
        currentNicStatus[12] = BigBadMama.nullCheck( tempNicLine7State, "---" );
        currentNicStatus[13] = BigBadMama.nullCheck( tempNicLine8State, "---" );
        
        currentNicStatus[14] = BigBadMama.nullCheck( tempNicIPState, "---" );
        
		return currentNicStatus;
	}
	

	/**
	 * An alert exists when any of the five directory status slots parses to a value other than -1
	 * and 4. For statuses "4", "---", "4", "2", "4", the fourth server raises it. "---" and
	 * non-numbers count as -1 and never raise it.
	 */
	private boolean gdsAlertExists(){
		boolean tempGDSAlertExists = false;
		int gdsStatus1 = validateGDSStatus(m_statusData[27]);
		int gdsStatus2 = validateGDSStatus(m_statusData[29]);
		int gdsStatus3 = validateGDSStatus(m_statusData[31]);
		int gdsStatus4 = validateGDSStatus(m_statusData[33]);
		int gdsStatus5 = validateGDSStatus(m_statusData[35]);


		if(((gdsStatus1 != -1) && (gdsStatus1 != 4))||((gdsStatus2 != -1) && (gdsStatus2 != 4))||((gdsStatus3 != -1) && (gdsStatus3 != 4))||((gdsStatus4 != -1) && (gdsStatus4 != 4))||((gdsStatus5 != -1) && (gdsStatus5 != 4)))
		{
			tempGDSAlertExists = true;
		}
		return tempGDSAlertExists;
	}
	
	/**
	 * Returns -1 for null, empty, "---" or non-numeric text, and the parsed int otherwise.
	 */
	private int validateGDSStatus(String tempGDSStatus){
		int newGDSStatus = -1;
		if(tempGDSStatus == null || tempGDSStatus.length() == 0 || tempGDSStatus.equals("---"))
		{
			return -1;
		} else {
			try{
				newGDSStatus = (Integer.parseInt(tempGDSStatus));
			}catch(NumberFormatException nfe){
				newGDSStatus = -1;
			}
		}
		return newGDSStatus;
	}
	
	/**
	 * Writes slot 2 of the error array from m_mainCameraPresent. It returns without effect if no
	 * refresh has created the array yet.
	 */
	public void checkMainCameraErrStatus() {
		
		if (m_errorStatusData == null || m_errorStatusData.length < 3) {
        return;
    }
		
		if(m_mainCameraPresent){
			m_errorStatusData[2] = "up";
		} else {
			m_errorStatusData[2] = "down";
		}
		
	}
	
	/**
	 * Drops any type other than 57, 58 or 59, and any null or empty subtype or status. Callers
	 * flip their edge flag before calling, so a null status still changes the flag even though
	 * nothing is posted.
	 */
	private void sendAPIUpdate(int updateType,String subType, String newStatus) {
		
		if (updateType != 57 &&
				updateType != 58 &&
				updateType != 59) {
			return;
		}
		
		if (subType == null || subType.length() == 0 || newStatus == null || newStatus.length() == 0) {
			return;
		}
		
        Message updateMessage = null;
        String[] msgContents = new String[2];
        msgContents[0] = subType;
        msgContents[1] = newStatus;

        // Each posted message carries the subtype and the status as its two parameters.
        updateMessage = MessageFactory.getInstance().getMessage( 13, updateType, msgContents );
        if( updateMessage != null )
        {
        	MessageRegistrar.getInstance().post( updateMessage );
        }
	}

    /**
     * Rebuilds the alert and error counts from the current status data and posts
     * an API update whenever an alert or error state changes.
     */
	@SuppressWarnings("unchecked")
	public void refreshErrorsAndAlerts() {
	    
	    // The two pages are only counted, and their sizes go to SystemSetting at the end. A new
	    // alert therefore only needs to be added to the right page here.
	    PVector currentAlertMessagesPage1 = new PVector();
	    PVector currentAlertMessagesPage2 = new PVector();
	    int totalISDNErrors = 0;
	    
	    // Everything down to the ISDN checks needs a full 116-slot array. Without one, only the
	    // closing H320 notice and camera parts run, with zero ISDN errors.
	    if (m_statusData != null && m_statusData.length == 116) {
	        
	        // GATEKEEPER ERRORS:
	        String tempGatekeeperStatus = m_statusData[18];
	        String tempGatekeeperType = m_statusData[20];
	        
	    	// While the gatekeeper is enabled, a null or "rejected" state raises the alert, and so
	    	// does the second recognised type while video is disabled. Each change is posted with
	    	// identifier 58. Disabling the gatekeeper clears an active alert with status "off".
	    	if (GatekeeperStatus.gatekeeperEnabled()) {
		        if(tempGatekeeperStatus != null &&
		                                    !tempGatekeeperStatus.equalsIgnoreCase("rejected")) {
		            if (tempGatekeeperType.equalsIgnoreCase("avaya") && !GatekeeperStatus.videoEnabled()){
		        		currentAlertMessagesPage2.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
		            	if (!m_alertExists_Gatekeeper) {
		            		m_alertExists_Gatekeeper = true;
		            		sendAPIUpdate(58, Device.getDeviceTypeText( 3 ), tempGatekeeperStatus); 
		        		}            	
		            }
		            else {
		            	if (m_alertExists_Gatekeeper) {
		            		m_alertExists_Gatekeeper = false;
		            		sendAPIUpdate(58, Device.getDeviceTypeText( 3 ), tempGatekeeperStatus); 
		        		} 
		            }
		        }
		        else {
		        	currentAlertMessagesPage2.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
		        	if (!m_alertExists_Gatekeeper) {
		        		m_alertExists_Gatekeeper = true;
		        		sendAPIUpdate(58, Device.getDeviceTypeText( 3 ), tempGatekeeperStatus); 
		        	}
		        }
	    	} else {
	    		if (m_alertExists_Gatekeeper) {
	        		m_alertExists_Gatekeeper = false;
	        		sendAPIUpdate(58, Device.getDeviceTypeText( 3 ), "off"); 
	    		} 
	    	}
	        
	        //SIP REGISTRAR ERRORS:
	        String tempSIPRegistrarStatus = m_statusData[96];
	        String tempSIPRegistrarType = m_statusData[98];
	        
	        // The SIP registrar alert is raised for a null or "rejected" state while SIP is
	        // enabled, and cleared with "off" when SIP is disabled.
	        if (SIPRegistrarStatus.isSIPEnabled()) {
		        if(tempSIPRegistrarStatus != null &&
		                                    !tempSIPRegistrarStatus.equalsIgnoreCase("rejected")) {
		        	if (m_alertExists_SipRegistrar) {
		        		m_alertExists_SipRegistrar = false;
		        		sendAPIUpdate(58, Device.getDeviceTypeText( 6 ), tempSIPRegistrarStatus); 
		        	}            	
		        }
		        else {
		        	currentAlertMessagesPage2.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
		        	if (!m_alertExists_SipRegistrar) {
		        		m_alertExists_SipRegistrar = true;
		        		sendAPIUpdate(58, Device.getDeviceTypeText( 6 ), tempSIPRegistrarStatus); 
		        	}
		        }
	        } else {
	        	if (m_alertExists_SipRegistrar) {
	        		m_alertExists_SipRegistrar = false;
	        		sendAPIUpdate(58, Device.getDeviceTypeText( 6 ), "off"); 
	    		} 
	        }
	        
	    	// GDS ERRORS:
	    	if (gdsAlertExists()) {
	    		// Page 2 gets the directory alert whenever gdsAlertExists finds a server in a
	    		// state other than 4. Its edge notifications use "down" and "up".
	    		currentAlertMessagesPage2.add(LanguageBuilder.translateTag("GDS_DOWN_MSG"));
	    		if (!m_alertExists_GDS) {
	    			m_alertExists_GDS = true;
	    			sendAPIUpdate(58, "gds", "down"); 
	    		}
	    	} else {
	    		if (m_alertExists_GDS) {
	    			m_alertExists_GDS = false;
            		sendAPIUpdate(58, "gds", "up"); 
	    		} 
	    	}
	    	
	        // SYSTEM SERIAL NUMBER INVALID
	        String serialNumberStatus = m_statusData[111]; 
	        // Only null or "False", in any case, raises this page 1 alert. Raising it posts
	        // subtype "sninvalid" and clearing it posts "snvalid".
	        if(serialNumberStatus != null && !serialNumberStatus.equalsIgnoreCase("False") ) {
	        	if (m_alertExists_SerialNum) {
	        		m_alertExists_SerialNum = false;
	        		sendAPIUpdate(58, "snvalid", serialNumberStatus); 
	        	}
	        }
	 		else {
	 			currentAlertMessagesPage1.add(LanguageBuilder.translateTag("SYSSERNUM_INVALID"));
	 			if (!m_alertExists_SerialNum) {
	 				m_alertExists_SerialNum = true;
	 				sendAPIUpdate(58, "sninvalid", serialNumberStatus); 
	 			}
			}

	        // Any battery status other than "good", including "---", raises the alert.
	        String tempBatteryStatus = m_statusData[24];
	        if(tempBatteryStatus != null && tempBatteryStatus.equalsIgnoreCase("good")) {
	        	if (m_alertExists_Battery) {
	        		m_alertExists_Battery = false;
	        		sendAPIUpdate(58, "battery", tempBatteryStatus); 
	        	}
	        }
	 		else {
	 			currentAlertMessagesPage1.add(LanguageBuilder.translateTag("REMOTE_BATTERY_ERR_MSG"));
	 			if (!m_alertExists_Battery) {
	 				m_alertExists_Battery = true;
	 				sendAPIUpdate(58, "battery", tempBatteryStatus); 
	 			}
			}
 	    
	        // Checked only while the time server stats say it is enabled; a null or "oosync"
	        // status raises the alert. Disabling the server clears an active alert with "off".
	        String timeServerStatus = m_statusData[38];
	        if (m_timeServerStatsData != null && m_timeServerStatsData.isEnabled()) {
		        if(timeServerStatus != null && !timeServerStatus.equalsIgnoreCase("oosync")) {
		        	if (m_alertExists_TimeServer) {
		        		m_alertExists_TimeServer = false;
		        		sendAPIUpdate(58, "timeserver", timeServerStatus); 
		        	}
		        }
		 		else {
		 			currentAlertMessagesPage2.add(LanguageBuilder.translateTag("TIME_SERVER_DOWN_MSG"));
		 			if (!m_alertExists_TimeServer) {
		 				m_alertExists_TimeServer = true;
		 				sendAPIUpdate(58, "timeserver", timeServerStatus); 
		 			}
				}
	        }
	        else {
	 			if (m_alertExists_TimeServer) {
	 				m_alertExists_TimeServer = false;
	 				sendAPIUpdate(58, "timeserver", "off"); 
	 			}
	        }
	        
	        // While LDAP is enabled, a null or "unregistered" status raises the alert; while it is
	        // disabled, this block leaves the flag as it is.
	        String tempLDAPServerStatus = m_statusData[112];
	        if(DirectoryServiceManager.getInstance().isLDAPEnabled()) {
		        if(tempLDAPServerStatus != null &&
		                                    !tempLDAPServerStatus.equalsIgnoreCase("unregistered")) {
		        	if (m_alertExists_LDAPServer) {
		        		m_alertExists_LDAPServer = false;
		        		sendAPIUpdate(58, "ldapserver", tempLDAPServerStatus); 
		        	}            	
		        }
		        else {
		        	currentAlertMessagesPage2.add(LanguageBuilder.translateTag("LDAP_AUTH_FAILURE"));
		        	if (!m_alertExists_LDAPServer) {
		        		m_alertExists_LDAPServer = true;
		        		sendAPIUpdate(58, "ldapserver", tempLDAPServerStatus); 
		        	}
		        }
	        }
	        // Provisioning and XMPP are checked only when "enableprovisioning" is "True". The
	        // provisioning alert is raised when slot 101 or the "provisionserverauth" config is
	        // "failure"; both cases share one message and one flag.
	        String eProvision = ConfigurationManager.getInstance().getConfigVar("enableprovisioning");
	 		if (eProvision!=null && eProvision.equalsIgnoreCase("True")) {
				String tempProvisioningServerStatus = m_statusData[101];
				String tempProvisioningServerAuth = CONFIG_MANAGER.getConfigVar("provisionserverauth");
				

				if (tempProvisioningServerStatus.equalsIgnoreCase("failure")) {
					currentAlertMessagesPage2.add(LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"));
					if (!m_alertExists_ProvisioningServer) {
						m_alertExists_ProvisioningServer = true;
						sendAPIUpdate(58, "provisioningserver", tempProvisioningServerStatus); 
					}					
				}
	                    	
			    else if (tempProvisioningServerAuth.equalsIgnoreCase("failure")) {
			    	currentAlertMessagesPage2.add(LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"));
			        if (!m_alertExists_ProvisioningServer) {
			        	m_alertExists_ProvisioningServer = true;
						sendAPIUpdate(58, "provisioningserver", tempProvisioningServerStatus); 
					}
			     }
			     else {
			    	 if (m_alertExists_ProvisioningServer) {
			    			 m_alertExists_ProvisioningServer = false;
							 sendAPIUpdate(58, "provisioningserver", tempProvisioningServerStatus); 
			    		 }
			      }
			             
				// XMPP alerts for any status other than "registered", including "---".
				String tempXMPPServerStatus = m_statusData[102];
				if(tempXMPPServerStatus != null && tempXMPPServerStatus.equalsIgnoreCase("registered")) {
					if (m_alertExists_XMPPServer) {
						m_alertExists_XMPPServer = false;
						sendAPIUpdate(58, "xmppserver", tempXMPPServerStatus); 
					}            	
				}
				else {
					currentAlertMessagesPage2.add(LanguageBuilder.translateTag("PRESENCE_SERVICE_STATUS_BAD"));
					if (!m_alertExists_XMPPServer) {
						m_alertExists_XMPPServer = true;
						sendAPIUpdate(58, "xmppserver", tempXMPPServerStatus); 
					}
				}
	   	 	}
	        
		    // A threshold status that is neither "threshold_off" nor "below_threshold" is itself
		    // added as the alert text, untranslated. For "below_threshold" the upload setting
		    // decides: "now" clears the alert, and "threshold_exceed" clears it only when slot 106
		    // is "log_storage_space_below" and raises it otherwise. "threshold_off" leaves the
		    // flag unchanged.
		    String logThresholdStatus = m_statusData[103];
		    String logStorageDeviceStatus = m_statusData[106];
		    if (logThresholdStatus != null && !logThresholdStatus.equalsIgnoreCase("threshold_off") && !logThresholdStatus.equalsIgnoreCase("below_threshold")) {
	    		currentAlertMessagesPage1.add(logThresholdStatus);
		    	if (!m_alertExists_LogThreshold) {
		    		m_alertExists_LogThreshold = true;
		    		sendAPIUpdate(58, "log_threshold", logThresholdStatus); 
		    	}
		    } else if (logThresholdStatus != null && !(logThresholdStatus.equalsIgnoreCase("threshold_off"))) {
		    	String tempLogUploadSetting = CONFIG_MANAGER.getConfigVar("loguploadfrequency");
		    	if(tempLogUploadSetting.equalsIgnoreCase("now")) {
		    		if (m_alertExists_LogThreshold) {
		    			m_alertExists_LogThreshold = false;
		    			sendAPIUpdate(58, "log_threshold", logThresholdStatus); 
			    	}
		    	} else if (tempLogUploadSetting.equalsIgnoreCase("threshold_exceed")){
		    		if(logStorageDeviceStatus != null && logStorageDeviceStatus.equalsIgnoreCase("log_storage_space_below")) {
		    			if (m_alertExists_LogThreshold) {
		    				m_alertExists_LogThreshold = false;
		    				sendAPIUpdate(58, "log_threshold", logThresholdStatus); 
			    		} 
		    		} else {
		    			currentAlertMessagesPage1.add(logThresholdStatus);
		    			if(!m_alertExists_LogThreshold) {
		    				m_alertExists_LogThreshold = true;
		    				sendAPIUpdate(58, "log_threshold", logThresholdStatus); 
		    			} 
		    		}
		    	}
		    }
	        
	        // PW AGE: only the meeting password is checked
	        String pwAgeStatusMeeting = m_statusData[108];
	    	// Warning and expired share the meeting flag, so switching from one to the other posts
	    	// nothing new.
	    	if(pwAgeStatusMeeting.equalsIgnoreCase("PW_AGE_WARNING")) {
	            currentAlertMessagesPage1.add("PW_AGE_WARNING");
	            if (!m_alertExists_PWAgeMeeting) {
	            	m_alertExists_PWAgeMeeting = true;
	            	sendAPIUpdate(58, "meeting", pwAgeStatusMeeting);
	            }
	    	} else if (pwAgeStatusMeeting.equalsIgnoreCase("PW_AGE_EXPIRED")) {
	    	    currentAlertMessagesPage1.add("PW_AGE_EXPIRED");
		        if (!m_alertExists_PWAgeMeeting) {
		        	m_alertExists_PWAgeMeeting = true;
		        	sendAPIUpdate(58, "meeting", pwAgeStatusMeeting);
		        }
	    	} else {
		        if (m_alertExists_PWAgeMeeting) {
		        	m_alertExists_PWAgeMeeting = false;
		        	sendAPIUpdate(58, "meeting", pwAgeStatusMeeting);
		        }
	    	}
	     
	        // Checked in order: exact "vtxerror"; a "speakerphoneerror" prefix with an optional
	        // mixer error after the colon; exact "audiomixererror"; then anything but "0". "-1"
	        // raises the invalid-count alert, and any other value clears all microphone flags. "0"
	        // touches no flag.
	        String microphoneStatus = m_statusData[25]; 
	    	if (microphoneStatus != null && microphoneStatus.equals("vtxerror")) {
	    		currentAlertMessagesPage1.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
	    		if (m_alertExists_VTX != true) {
	    			m_alertExists_VTX = true;
	    			sendAPIUpdate(58, Device.getDeviceTypeText( 2 ), microphoneStatus); 
	    		}
	    	} else if (microphoneStatus != null && microphoneStatus.startsWith("speakerphoneerror")) {
	    		currentAlertMessagesPage1.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
	    		if (m_alertExists_Speakerphone != true) {
	    			m_alertExists_Speakerphone = true;
	    			sendAPIUpdate(58, Device.getDeviceTypeText( 7 ), microphoneStatus); 
	    		}
				// The mixer part is whatever follows the first colon, so
				// "speakerphoneerror:audiomixererror" raises both alerts.
				int firstColonIndex = -1;
				firstColonIndex = microphoneStatus.indexOf(":");
				if(firstColonIndex > -1){
					String audioMixerStatus = microphoneStatus.substring(firstColonIndex+1);
					if(audioMixerStatus != null && audioMixerStatus.equals("audiomixererror")) {
						currentAlertMessagesPage1.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
				    	if (m_alertExists_AudioMixer != true) {
				    		m_alertExists_AudioMixer = true;
				    		sendAPIUpdate(58, Device.getDeviceTypeText( 9 ), microphoneStatus); 
				        }
	    			}
				}
	    	} else if(microphoneStatus != null && microphoneStatus.equals("audiomixererror")) {
	    		currentAlertMessagesPage1.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
	        	if (m_alertExists_AudioMixer != true) {
	        		m_alertExists_AudioMixer = true;
	        		sendAPIUpdate(58, Device.getDeviceTypeText( 9 ), microphoneStatus); 
	            }
	        } else if (microphoneStatus == null || !microphoneStatus.equals("0")) {
	        	if (microphoneStatus != null && microphoneStatus.equals("-1")) {
	    			currentAlertMessagesPage1.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID")); 
	    			if (m_alertExists_InvalidMics != true) {
	    				m_alertExists_InvalidMics = true;
	    				sendAPIUpdate(58, "micsconnected", microphoneStatus); 
					}
	    		} else {
	    			if (m_alertExists_VTX) {
			    		m_alertExists_VTX = false;
			    		sendAPIUpdate(58, Device.getDeviceTypeText( 2 ), microphoneStatus); 
					}
					if (m_alertExists_Speakerphone) {
						m_alertExists_Speakerphone = false;
						sendAPIUpdate(58, Device.getDeviceTypeText( 7 ), microphoneStatus); 
					}
					if (m_alertExists_AudioMixer) {
						m_alertExists_AudioMixer = false;
						sendAPIUpdate(58, Device.getDeviceTypeText( 9 ), microphoneStatus); 
					}
		        	if (m_alertExists_NoMics) {
		        		m_alertExists_NoMics = false;
		        		sendAPIUpdate(58, "micsconnected", microphoneStatus); 
		        	}
		        	if (m_alertExists_InvalidMics) {
		        		m_alertExists_InvalidMics = false;
		        		sendAPIUpdate(58, "micsconnected", microphoneStatus); 
		        	}
	    		}

	        }

 			
		    // Raised only for "Do_Not_Disturb", ignoring case, and only while m_showDNDMainScreen
		    // is false.
		    String autoAnswerStatus = m_statusData[37];
		    if (!m_showDNDMainScreen) {
			    if (autoAnswerStatus != null && autoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb")) {
			    	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("DND_ON_MAC"));
			       if (!m_alertExists_AutoAnswer) {
			    	   m_alertExists_AutoAnswer = true;
			    	   sendAPIUpdate(58, "autoanswer", autoAnswerStatus);
			       }
			    }
		 		else {
		 			if (m_alertExists_AutoAnswer) {
		 				m_alertExists_AutoAnswer = false;
		 				sendAPIUpdate(58, "autoanswer", autoAnswerStatus); 
		 			}
		 		}
			} else {
	 			if (m_alertExists_AutoAnswer) {
	 				m_alertExists_AutoAnswer = false;
	 				sendAPIUpdate(58, "autoanswer", autoAnswerStatus); 
	 			}
			}
		    
		    // IP is checked only when connected to a LAN and running embedded. A down link, or an
		    // up link with an invalid or placeholder address, raises the alert. Otherwise an
		    // active alert is cleared with "off".
		    String tempIpNetworkStatus = m_statusData[17];
		    if(SystemSetting.isConnectedToLAN() && SystemConstraint.getRunningEmbedded()) {
				if(tempIpNetworkStatus != null && tempIpNetworkStatus.equalsIgnoreCase("up")) {
			        if(!BigBadMama.validIPAddress(m_systemIPAddress) || m_systemIPAddress.equals("..waiting..") || m_systemIPAddress.equals("0.0.0.0") || m_systemIPAddress.equals("0.0.0.0")) {
						currentAlertMessagesPage1.add(LanguageBuilder.translateTag("IP_NETWORK_DOWN_MSG"));
		        		if (m_alertExists_IP != true) {
		        			m_alertExists_IP = true;
		        			sendAPIUpdate(58, "IP", tempIpNetworkStatus); 
			        	}
			        } 
			        else {
		        		if (m_alertExists_IP) {
		        			m_alertExists_IP = false;
		        			sendAPIUpdate(58, "IP", tempIpNetworkStatus); 
			        	}
			        }
			    }
			    else {
			    	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("IP_NETWORK_DOWN_MSG"));
					if (m_alertExists_IP != true) {
						m_alertExists_IP = true;
						sendAPIUpdate(58, "IP", tempIpNetworkStatus); 
			        } 
			    }
		    }
		    else {
	        	if (m_alertExists_IP) {
	        		m_alertExists_IP = false;
	        		sendAPIUpdate(58, "IP", "off"); 
	        	}
		    }
            
            // ISDN line checks for the first NIC slot run only with H320 enabled and a usable slot
            // type. A line counts as down only when its status is non-null and not "up", so a
            // "---" slot counts as down and a null one as up. Each reported line alert adds one to
            // totalISDNErrors.
            if (SystemSetting.isH320Enabled() == true) {
            	
            	String tempEnabledSlot1Type = null;
        	    if(m_nicStatsData == null) {
    				m_nicStatsData = (NicStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.NIC_TYPE);
    			}
    		    if(m_nicStatsData != null) {
    		    	tempEnabledSlot1Type = m_nicStatsData.getEnabledSlotType(0);
    		    }
    		    
    	        if(tempEnabledSlot1Type != null && !tempEnabledSlot1Type.equalsIgnoreCase("NONE") && !tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") && !tempEnabledSlot1Type.equalsIgnoreCase("")) {
                    
        	    	String slot1line1 = "up";		
        	    	String slot1line2 = "up";	
        	        String slot1line3 = "up";	
        	        String slot1line4 = "up";		
        	        
                    String tempSlot1Type = m_statusData[3];
        	        String tempSlot1Line1Status = m_statusData[6];
        	        String tempSlot1Line2Status = m_statusData[7];
        	        String tempSlot1Line3Status = m_statusData[8];
        	        String tempSlot1Line4Status = m_statusData[9];
        	        
                    boolean tempEnabledSlot1Port1 = m_nicStatsData.getV35PortEnabledStatus(0,1);
                	boolean tempEnabledSlot1Port2 = m_nicStatsData.getV35PortEnabledStatus(0,2);
                	boolean tempEnabledLine1 = m_nicStatsData.getLineEnabledStatus(0,1);
                	boolean tempEnabledLine2 = m_nicStatsData.getLineEnabledStatus(0,2);
                	boolean tempEnabledLine3 = m_nicStatsData.getLineEnabledStatus(0,3);
                	boolean tempEnabledLine4 = m_nicStatsData.getLineEnabledStatus(0,4);
        	    	
        	        if(tempSlot1Line1Status != null && !tempSlot1Line1Status.equalsIgnoreCase("up")) {
        	        	slot1line1 = "down";
        	        }
        	        if(tempSlot1Line2Status != null && !tempSlot1Line2Status.equalsIgnoreCase("up")) {
        	        	slot1line2 = "down";
        	        }
        	        if(tempSlot1Line3Status != null && !tempSlot1Line3Status.equalsIgnoreCase("up")) {
        	        	slot1line3 = "down";
        	        }
        	        if(tempSlot1Line4Status != null && !tempSlot1Line4Status.equalsIgnoreCase("up")) {
        	        	slot1line4 = "down";
        	        }
        	        
                	if (tempSlot1Type.equalsIgnoreCase("v35")) {
                		m_alertExists_ISDNLine3 = false;
                		m_alertExists_ISDNLine4 = false;
                		if (slot1line1.equals("down") && slot1line2.equals("down") && tempEnabledSlot1Port1 && tempEnabledSlot1Port2) {
                			currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_ALL_LINES_DOWN"));
                			totalISDNErrors++;
                	    	if (m_alertExists_ISDNLine1 != true) {
                	    		m_alertExists_ISDNLine1 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line1); 
                	    	}
                	    	if (m_alertExists_ISDNLine2 != true) {
                	    		m_alertExists_ISDNLine2 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line2); 
                	    	}
                		} 
                		else if (tempEnabledSlot1Port1 && slot1line1.equals("down")) {
                        	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
                        	totalISDNErrors++;
                	    	if (m_alertExists_ISDNLine1 != true) {
                	    		m_alertExists_ISDNLine1 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line1); 
                	    	}
                		} 
                		else if (tempEnabledSlot1Port2 && slot1line2.equals("down")) {
                        	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE2_DOWN"));
                        	totalISDNErrors++;
                	    	if (m_alertExists_ISDNLine2 != true) {
                	    		m_alertExists_ISDNLine2 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line2); 
                	    	}
                		} 
                		else {
                			if (m_alertExists_ISDNLine1) {
    		        			m_alertExists_ISDNLine1 = false;
    		        			sendAPIUpdate(58, tempSlot1Type, slot1line1); 
                			} 
                			if (m_alertExists_ISDNLine2) {
    		        			m_alertExists_ISDNLine2 = false;
    		        			sendAPIUpdate(58, tempSlot1Type, slot1line2); 
                			} 
                		}
                	} 
                	else {
                		if (slot1line1.equals("down") && slot1line2.equals("down") && slot1line3.equals("down") && slot1line4.equals("down") &&
                				tempEnabledLine1 && tempEnabledLine2 && tempEnabledLine3 && tempEnabledLine4) {
                			currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_ALL_LINES_DOWN"));
                			totalISDNErrors++;
                	    	if (m_alertExists_ISDNLine1 != true) {
                	    		m_alertExists_ISDNLine1 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line1); 
                	    	}
                	    	if (m_alertExists_ISDNLine2 != true) {
                	    		m_alertExists_ISDNLine2 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line2); 
                	    	}
                	    	if (m_alertExists_ISDNLine3 != true) {
                	    		m_alertExists_ISDNLine3 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line3); 
                	    	}
                	    	if (m_alertExists_ISDNLine4 != true) {
                	    		m_alertExists_ISDNLine4 = true;
                	    		sendAPIUpdate(58, tempSlot1Type, slot1line4); 
                	    	}
	                    } 
    	                else if(tempSlot1Type.equalsIgnoreCase("pri")) {
    	                	if (slot1line1.equals("down")) {
    		                	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
    		                	totalISDNErrors++;
					    	    if (m_alertExists_ISDNLine1 != true) {
					    	    	m_alertExists_ISDNLine1 = true;
					    	    	sendAPIUpdate(58, tempSlot1Type, slot1line1); 
					    	    }
    	                	}
    	                	else {
    		        			if (m_alertExists_ISDNLine1) {
    		        				m_alertExists_ISDNLine1 = false;
    		        				sendAPIUpdate(58, tempSlot1Type, slot1line1); 
    		        			}
    	                	}
    	                }
    	                else {
    	                	if (tempEnabledLine1 && slot1line1.equals("down")) {
    		                	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
    		                	totalISDNErrors++;
					    	    if (m_alertExists_ISDNLine1 != true) {
					    	    	m_alertExists_ISDNLine1 = true;
					    	    	sendAPIUpdate(58, tempSlot1Type, slot1line1); 
					    	    }
    	                	} 
    	                	else if (tempEnabledLine2 && slot1line2.equals("down")) {
    		                	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE2_DOWN"));
    		                	totalISDNErrors++;
					    	    if (m_alertExists_ISDNLine2 != true) {
					    	    	m_alertExists_ISDNLine2 = true;
					    	    	sendAPIUpdate(58, tempSlot1Type, slot1line2); 
					    	    }
    	                	} 
    	                	else if (tempEnabledLine3 && slot1line3.equals("down")) {
    		                	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE3_DOWN"));
    		                	totalISDNErrors++;
					    	    if (m_alertExists_ISDNLine3 != true) {
					    	    	m_alertExists_ISDNLine3 = true;
					    	    	sendAPIUpdate(58, tempSlot1Type, slot1line3); 
					    	    }
    	                	} 
    	                	else if (tempEnabledLine4 && slot1line4.equals("down")) {
    		                	currentAlertMessagesPage1.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE4_DOWN"));
    		                	totalISDNErrors++;
					    	    if (m_alertExists_ISDNLine4 != true) {
					    	    	m_alertExists_ISDNLine4 = true;
					    	    	sendAPIUpdate(58, tempSlot1Type, slot1line4); 
					    	    }
    	                	} 
    	                	else {
    		        			if (m_alertExists_ISDNLine1) {
    		        				m_alertExists_ISDNLine1 = false;
    		        				sendAPIUpdate(58, tempSlot1Type, slot1line1); 
    		        			}
    		        			if (m_alertExists_ISDNLine2) {
    		        				m_alertExists_ISDNLine2 = false;
    		        				sendAPIUpdate(58, tempSlot1Type, slot1line2); 
    		        			}
    		        			if (m_alertExists_ISDNLine3) {
    		        				m_alertExists_ISDNLine3 = false;
    		        				sendAPIUpdate(58, tempSlot1Type, slot1line3); 
    		        			}
    		        			if (m_alertExists_ISDNLine4) {
    		        				m_alertExists_ISDNLine4 = false;
    		        				sendAPIUpdate(58, tempSlot1Type, slot1line4); 
    		        			}
    	                	}
	                    }    	                                	

        	        }
        	    }
        	    else {
        	    	// An unusable slot type, or H320 disabled below, clears an active ISDN flag
        	    	// with "off".
        	    	if (m_alertExists_ISDN) {
        	    		m_alertExists_ISDN = false;
        	    		sendAPIUpdate(58, "ISDN", "off"); 
        	    	}
        	    }
            }
            else {
            	if (m_alertExists_ISDN) {
            		m_alertExists_ISDN = false;
            		sendAPIUpdate(58, "ISDN", "off"); 
            	}
            }
	    }
	  
	    // One-shot notice: with no ISDN errors and H320 dialing possible, the message is posted
	    // once and the latch is closed. Any pass with errors, or without dialing, reopens the
	    // latch, so the notice repeats after the next recovery.
	    if (totalISDNErrors == 0 && SystemSetting.canDialH320()) {
	    	if(m_sendMACUpdate) {
	    		m_sendMACUpdate = false;
	    		String[] data = { "displayiph320information",
    	                   "---" };
			    Message msg = MessageFactory.getInstance().getMessage( 4, 19, data );
			    REGISTRAR.post(msg);
	    	}
	    }
	    else {
	    	m_sendMACUpdate = true;
	    }
	    
	    // Alert counts replace the previous values on every pass, so an alert that clears drops
	    // out of the count at once.
	    if (currentAlertMessagesPage1 != null) {
	        SystemSetting.setSystemAlertsPage1(currentAlertMessagesPage1.size());
	    }
	    
	    if (currentAlertMessagesPage2 != null) {
	        SystemSetting.setSystemAlertsPage2(currentAlertMessagesPage2.size());
	    }
	    
	    // Only the main camera counts as a system error, so the total is 0 or 1.
	    int tempTotalSystemErrors = 0;
	    checkMainCameraErrStatus();
	    
	   if(!m_mainCameraPresent) {
			tempTotalSystemErrors++;
			if (!m_errorExists_MainCamera) {
				m_errorExists_MainCamera = true;
				sendAPIUpdate(57, "maincamera", "down"); 
			}
		} else {
			if (m_errorExists_MainCamera) {
				m_errorExists_MainCamera = false;
				sendAPIUpdate(57, "maincamera", "up"); 
			}
		}
		
	   SystemSetting.setSystemErrors(tempTotalSystemErrors);
	}

	/**
	 * Defaults to "False", which raises the serial number alert, when the cached value is null,
	 * empty or "---".
	 */
	private void refreshSerialNumberStatus() {
		String serialNumberValid = "False";
		if(m_serialNumberValid != null && m_serialNumberValid.length() > 0 && !m_serialNumberValid.equalsIgnoreCase("---")) {			
			serialNumberValid = m_serialNumberValid;
		}
		m_statusData[111] = serialNumberValid;
	}

	/**
	 * Forwards a non-empty query to NetworkStatsUpdater and parses the raw results with StatsData.
	 * It returns null for a null or empty query, or when there are no results.
	 */
	public String[] sendToSystem(String queryString) {
	    Object[] statusResults = null;
	    String[] parsedStatusResults = null;
	    
	    if (queryString != null && queryString.length() > 0) {
	        statusResults = NetworkStatsUpdater.sendToSystem(queryString);
	        if(statusResults != null && statusResults.length > 0) {
	            parsedStatusResults = StatsData.parseQueryResults(statusResults);
	        }
	    }
	    return parsedStatusResults;
	}
	
	/**
	 * Both arrays are sent with the same message identifiers; slot 1, "status" or "errors", is
	 * what tells them apart. An array of the wrong length is not sent.
	 */
	private void sendSystemStatusUpdate(String[] tempSystemStatusData) {
	    
	    if (tempSystemStatusData != null && tempSystemStatusData.length == 116) {
           Message systemStatusMessage = MessageFactory.getInstance().getMessage( 14, 62, tempSystemStatusData );
           updateAllSubscribers(systemStatusMessage);
        }
	}
	
	private void sendErrorStatusUpdate(String[] tempErrorStatusData) {
	    
	    if (tempErrorStatusData != null && tempErrorStatusData.length == 3) {
           Message systemErrorStatusMessage = MessageFactory.getInstance().getMessage( 14, 62, tempErrorStatusData );
           updateAllSubscribers(systemErrorStatusMessage);
        }
	}
	
	/**
	 * Rebuilds without broadcasting and returns the new array wrapped in a message, or null if its
	 * length is not 116. The array is read after the refresh lock is released, so a concurrent
	 * refresh may already have swapped in a newer one.
	 */
	public Message querySystemStatus() {
	    Message querySystemStatusMessage = null;
	    refreshSystemStatus(1);
	    if (m_statusData != null && m_statusData.length == 116) {
	    	querySystemStatusMessage = MessageFactory.getInstance().getMessage( 14, 62, m_statusData );
	    }
	    return querySystemStatusMessage;
	}
	
	/**
	 * Same as querySystemStatus, for the 3-slot error array.
	 */
	public Message queryErrorStatus() {
	    Message queryErrorStatusMessage = null;
	    refreshSystemStatus(1);
	    if (m_errorStatusData != null && m_errorStatusData.length == 3) {
	        queryErrorStatusMessage = MessageFactory.getInstance().getMessage( 14, 62, m_errorStatusData );
	    }
	    return queryErrorStatusMessage;
	}
	
	/**
	 * Adding the first listener starts the timer subscription through updateThreadTimer.
	 */
	public void subscribe(IMessageListener listener) throws IllegalArgumentException
    {
	    //  Verify that an invalid listener was not passed in.
		if (null == listener)
			throw new IllegalArgumentException( "Null listener argument" );

		synchronized (this)
		{
			m_subscribers.addElement( listener );
		}
		updateThreadTimer();
    }
	
	/**
	 * Every removal also resets the battery stats to their defaults. Removing the last listener
	 * stops timer refreshes through updateThreadTimer.
	 */
	public void unsubscribe(IMessageListener listener) throws IllegalArgumentException
	{
		if (null == listener)
			throw new IllegalArgumentException( "Null listener argument" );

		synchronized (this)
		{
			m_subscribers.removeElement( listener );
		}
		if (m_batteryStatsData != null) {
			m_batteryStatsData.initDefault();
		}
		updateThreadTimer();
	}
	
	/**
	 * Casts to IMessageListener, so any other object type throws ClassCastException.
	 */
	public void subscribe(Object listener) throws IllegalArgumentException
	{
		subscribe( (IMessageListener) listener );
	}
	
	public void unsubscribe(Object listener) throws IllegalArgumentException
    {
		unsubscribe( (IMessageListener) listener );
    }

    /**
     * Pass the message to the model's listeners.
     * 
     * @param tempMessage Message to be broadcast.
     */
	private void updateAllSubscribers(Message tempMessage)
    {
        // Delivers to a copy of the list, so a listener may subscribe or unsubscribe from inside
        // its update callback without affecting this pass. Null entries are skipped.
        if (tempMessage != null) {
            
            PVector subscriberClone = cloneSubscribers();
            if (subscriberClone != null && subscriberClone.size() > 0) {
                for (int i = 0; i < subscriberClone.size(); i++) {
                    IMessageListener tempSubscriber = (IMessageListener) subscriberClone.elementAt(i);
                    if (tempSubscriber != null) {
                        tempSubscriber.update(tempMessage);
                    }
                }
            }
        }
    }

    /**
     * Make a clone of the subscribers list where we can later iterate through
     * it without blocking other threads trying to add/remove subscribers.
     * 
     * @return List of subscribers.
     */
    private PVector cloneSubscribers()
    {
        // Taken under this object's monitor, so the copy reflects one consistent state of the
        // list.
        synchronized (this)
        {
            return (PVector) m_subscribers.clone();
        }
    }

    /**
     * Synchronized, so update(int) and updateThreadTimer see a count consistent with subscribe and
     * unsubscribe.
     */
    public synchronized int getSubscriberCount() 
    {
    	return( m_subscribers.size() );
    }
    
    private synchronized int getTimerID() 
    {
    	return( m_nTimerID );
    }
    
    /**
     * Values below INVALID_ID are ignored, leaving the previous ID in place.
     */
    private synchronized void setTimerID(int tempTimerID) {
        if(tempTimerID >= INVALID_ID) {
            m_nTimerID = tempTimerID;
        }
    }
    
    /**
     * Returned as a long, although the rate is stored as an int.
     */
    public synchronized long getRefreshRate() {
        
    	return m_refreshRate;
      
    }
    
    
    private synchronized void setRefreshRate(int setVal) {
        m_refreshRate = setVal;
    }

	/**
	 * Clears the timer ID before leaving ThreadTimer, so an event delivered during shutdown no
	 * longer matches in update(int). It then drops the registrar subscriptions; listeners stay in
	 * m_subscribers.
	 */
	public void shutdown() {
		
	    int shutdownTimerID = INVALID_ID;
	    setTimerID(shutdownTimerID);
		ThreadTimer.getInstance().unsubscribe(this);
		doUnsubscribing();
	}
	
    /**
     * Slots 0 and 1 carry "systemstatusupdater" and "status". All other slots start at "---", the
     * same marker the refresh methods use for missing values.
     */
    private void initStatusData() {
	    // Filled before it is published: a refresh on another thread never sees a null slot.
	    String[] tempStatusData = new String[116];
	    tempStatusData[0] = "systemstatusupdater";
	    tempStatusData[1] = "status";
	    for (int i = 2; i < 116; i++) {
	        tempStatusData[i] = "---";
	    }
	    m_statusData = tempStatusData;
	}
	
    /**
     * Slot 2 stays "---" until checkMainCameraErrStatus runs later in the same refresh.
     */
    private void initErrorStatusData() {
	    String[] tempErrorStatusData = new String[3];
	    tempErrorStatusData[0] = "systemstatusupdater";
	    tempErrorStatusData[1] = "errors";
	    tempErrorStatusData[2] = "---";
	    m_errorStatusData = tempErrorStatusData;
	}
	
    /**
     * Makes the numeric registrar subscriptions plus a config-update subscription for "ipaddress".
     * Holding the registrar's monitor keeps the group together with respect to other code that
     * synchronizes on it.
     */
    private void doSubscribing()
	{
		synchronized(REGISTRAR)
		{
		    
			REGISTRAR.subscribe( 3, this );
			REGISTRAR.subscribe( 6, this );
			REGISTRAR.subscribe( 5, this );
			REGISTRAR.subscribe( 2, this );
		    REGISTRAR.subscribeConfigUpdate( "ipaddress", this );
			REGISTRAR.subscribe( 4, 19, this );
			REGISTRAR.subscribe( 0, 0, this );
			
		}
	}
	
	/**
	 * Removes the numeric registrar subscriptions; shutdown is its caller.
	 */
	private void doUnsubscribing() {
		REGISTRAR.unsubscribe( 3, this );
		REGISTRAR.unsubscribe( 6, this );
		REGISTRAR.unsubscribe( 5, this );
		REGISTRAR.unsubscribe( 2, this );
		REGISTRAR.unsubscribe( 4, 19, this );
		REGISTRAR.unsubscribe( 0, this );
	}

	/**
	 * Counts '1' characters, treating any other character as an inactive channel. "0110" gives 2,
	 * and a null or empty mask gives 0.
	 */
	private int parseTotalActiveChannels( String tempChannelMask ) {
	    
	    int totalActiveChannels = 0;	  
	    if( tempChannelMask != null && tempChannelMask.length() > 0 ) {
	    	
	    	char[] rawChars = tempChannelMask.toCharArray();
	    	if( rawChars != null && rawChars.length > 0 ) {
	    		
	    		for(int i = 0; i < rawChars.length; i++) {
		            if (rawChars[i] == '1') totalActiveChannels++;
		        }
	    	}
	    }
	    return totalActiveChannels;
	}
	
    /**
     * Sets a config variable when both the name and the value are non-empty.
     * 
     * @param configVarName Name of config variable to update.
     * @param configVarValue New value for the config variable.
     */
    public static void setNewConfigValue(String configVarName, String configVarValue)
    {
        // Static, so callers need no instance. A null or empty name or value writes nothing.
        if (configVarName != null && configVarName.length() > 0) {
            if (configVarValue != null && configVarValue.length() > 0) {
                ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
            }
        }
    }
	
    /**
     * Returns false for null, "", "---", and "unknown" or "none" in any case; a type such as "PRI"
     * passes.
     */
    public boolean validNicType(String nicType) {
        boolean validFlag = true;
        if (nicType != null) {
            if (nicType.equals("") || nicType.equals("---") || nicType.toUpperCase().equals("UNKNOWN") || nicType.toUpperCase().equals("NONE") ) validFlag = false;
        }
        else
            validFlag = false;
        return validFlag;
    }
    
    /**
     * Both overloads delegate to ContentDirector. The five-argument one is used by update(Message)
     * when the tracking mode changes.
     */
    public void setCameraTracking(String strNearFar, String mode) {
    	ContentDirector.getInstance().setCameraTracking(strNearFar, mode);
    }
    
    public void setCameraTracking(String strNearFar, String mode, boolean sendNativeMsgs, boolean showCalibrationPopup, boolean writeToDat) {
    	ContentDirector.getInstance().setCameraTracking(strNearFar, mode, sendNativeMsgs, showCalibrationPopup, writeToDat);
    }
}
