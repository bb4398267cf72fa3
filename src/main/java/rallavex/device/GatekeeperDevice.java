/*
 * Keeps one static copy of the gatekeeper state, shared by every instance: id, state, address,
 * reject reason, type, version, video permission, enable flag and PIN. Three sources keep it
 * current: the native "gatekeeper info" query in checkGatekeeperStatus, which the constructor
 * runs; configuration messages handled in update; and state notifications handled in
 * processGatekeeperUpdate. In the query, notification and disable paths, a change to a different
 * state string goes to sendAPIUpdate before the field is overwritten. State popups depend on UI
 * readiness, OOB mode and two five-second suppression windows that update opens.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.StatsData;
import rallavex.util.trace.Trace;

/**
 * Tracks the gatekeeper registration status and shows status popups.
 *
 */
public class GatekeeperDevice extends Device implements IMessageListener 
{

	private final static boolean DEBUG_OUTPUT			= false;

	/**
	 * Gates the state popups in processGatekeeperUpdate. initDefault sets it from SystemSetting
	 * and onSystemReady forces it true; the video-disabled popup does not check it.
	 */
	private static boolean ms_isUIReady 				= false;
	private static final MessageRegistrar REGISTRAR		= MessageRegistrar.getInstance();
	/**
	 * These fields are static, so every GatekeeperDevice shares them and each new instance resets
	 * most of them through initDefault. checkGatekeeperStatus also resets the id to "0" before
	 * each query.
	 */
	private static String ms_gatekeeperID				= "0";
	private static String ms_gatekeeperState			= "unregistered";
	private static String ms_gatekeeperRejectReasonCode	= null;
	private static String ms_gatekeeperType				= null;
	private static String ms_gatekeeperVersion			= null;
	private static boolean ms_gatekeeperVideoEnabled	= true;
	private static String ms_useGatekeeper 				= null;
	private static String ms_gatekeeperIPAddress 		= null;
	private static String ms_gatekeeperPIN				= null;
	
	public final static String GK_HARDWARE_TYPE = "gatekeeper";
	
	/**
	 * Built once at class load from the initial id "0", so the value is "gatekeeper0". It does not
	 * follow later changes to ms_gatekeeperID.
	 */
	public final static String GK_DEVICE_ID = (new StringBuffer().append(GK_HARDWARE_TYPE).append(ms_gatekeeperID)).toString();

	/* Gatekeeper state values for the gatekeeper info and gatekeeper mib update queries */
	public final static String GK_STATE_REGISTERED		= "registered";
	public final static String GK_STATE_UNREGISTERED	= "unregistered";
	public final static String GK_STATE_DISCOVERING	= "discovering";
	public final static String GK_STATE_DISCOVERED		= "discovered";
	public final static String GK_STATE_REJECTED		= "rejected";
	public final static String GK_STATE_REGISTERING	= "registering";
	public final static String GK_STATE_UNREGISTERING	= "unregistering";
	public final static String GK_STATE_UPDATE			= "update";
	
	/* Gatekeeper type values for the gatekeeper info query */
	public final static String GK_TYPE_PATHNAV		= "pathnavigator";
	public final static String GK_TYPE_AVAYA				= "avaya";
	public final static String GK_TYPE_UNKNOWN			= "unknown";
	
	/* Gatekeeper version values */
	public final static String GK_VERSION_UNKNOWN		= "0.00";
	
	/* Gatekeeper info query field values and array indexes */
	public final static int GK_INFO_QUERY_LEN						= 6;
	public final static int GK_INFO_REGISTERED_QUERY_LEN			= 8;
	/**
	 * Indexes into the parsed info reply. A reply of GK_INFO_QUERY_LEN (6) entries covers indexes
	 * 3 to 5. Type and version at 7 and 8 are read only when the reply has more than 8 entries.
	 */
	public final static int GK_ID_QUERY_INDEX						= 3;
	public final static int GK_CLIENT_STATE_QUERY_INDEX				= 4;
	public final static int GK_IP_ADDRESS_QUERY_INDEX				= 5;
	public final static int GK_REJECT_REASON_QUERY_INDEX			= 6;
	public final static int GK_TYPE_QUERY_INDEX						= 7;
	public final static int GK_VERSION_QUERY_INDEX					= 8;
	
	/* Gatekeeper MIB update notification field values and array indexes */
	public final static int GK_STATE_NOTIF_LEN						= 5;
	public final static int GK_UPDATE_NOTIF_LEN						= 8;
	/**
	 * Notification layout: index 0 is the kind, "state" or "update". A state notification needs at
	 * least 5 parameters to cover id, state, address and reject reason at 1 to 4. Version and
	 * video flag at 6 and 7 are read only with at least GK_UPDATE_NOTIF_LEN (8) parameters.
	 */
	public final static int GK_NOTIF_TYPE_INDEX						= 0;
	public final static int GK_ID_NOTIF_INDEX						= 1;
	public final static int GK_CLIENT_STATE_NOTIF_INDEX				= 2;
	public final static int GK_IP_ADDRESS_NOTIF_INDEX				= 3;
	public final static int GK_REJECT_REASON_NOTIF_INDEX			= 4;
	public final static int GK_TYPE_NOTIF_INDEX						= 5;
	public final static int GK_VERSION_NOTIF_INDEX					= 6;
	public final static int GK_VIDEO_ENABLED_NOTIF_INDEX			= 7;

	
	/**
	 * Both suppression windows last 5000 ms, counted from the timestamp that update records.
	 */
	private final static long MAX_SHOW_POPUP_TIMEOUT 			= 5000l;
	private final static long MAX_SHOW_UNREG_POPUP_TIMEOUT 		= MAX_SHOW_POPUP_TIMEOUT;
	/**
	 * Limits for resendGatekeeperStatusQuery: a 5000 ms window from construction and a count
	 * compared with 10.
	 */
	private final static long MAX_GK_QUERY_TIMEOUT 				= 5000l;
	private final static long MAX_GK_QUERY_RETRY 				= 10l;
	
	/**
	 * -1 means no suppression window is open; any other value is the millisecond time at which the
	 * window began.
	 */
	private long m_suppressGKMessagesTimeStamp 	= -1L;
	private long m_suppressUnregisteredGKMessagesTimeStamp 	= -1L;

	/**
	 * Set when the instance is built; becomes -1 for good once the resend window closes.
	 */
	private long m_resendGKQueryTimeStamp 			= -1L;
	private int m_resendGKQueryCount				= 0;

	private ISystemStatusUpdater m_statsUpdaterInterface 		= null;
	
	/**
	 * Lets a rejected state raise its popup once. The flag is cleared after that popup and set
	 * again when a registered notification carries a type or when the gatekeeper is turned off.
	 */
	private boolean m_showRejectPopup = true;

	/**
	 * Constructor
	 */
	public GatekeeperDevice() {
		super();

		// The same device type code 3 goes to Device.getDeviceTypeText in every sendAPIUpdate call
		// below.
		m_deviceType = 3;
		// Must run before checkGatekeeperStatus. The query is made only when ms_useGatekeeper,
		// read from configuration here, is non-null and not "Off", and only while the state is not
		// registered; this call resets the state to unregistered.
		GatekeeperDevice.initDefault();

		// May still be null at this point, so each refresh below looks the interface up again
		// before using it.
		m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");

		// Opens the resend window that resendGatekeeperStatusQuery measures against.
		m_resendGKQueryTimeStamp = System.currentTimeMillis();
		
		this.checkGatekeeperStatus();
	}

	/**
	 * Initialize the gatekeeper variable defaults
	 */
	public static void initDefault() {
		ConfigurationManager configMgr = ConfigurationManager.getInstance();
		
	// Reads UI readiness once here. After that only onSystemReady changes it.
	ms_isUIReady					= SystemSetting.isUIReady();
		ms_useGatekeeper	= configMgr.getConfigVar("gatekeeperenable");
		ms_gatekeeperPIN	= configMgr.getConfigVar("gatekeeperpin");

		// Returns the runtime fields to their defaults. The id is left as it is;
		// checkGatekeeperStatus resets it.
		ms_gatekeeperState						= GK_STATE_UNREGISTERED;
		ms_gatekeeperIPAddress					= "0.0.0.0";
		ms_gatekeeperRejectReasonCode			= "---";
		ms_gatekeeperType						= GK_TYPE_UNKNOWN;
		ms_gatekeeperVersion					= GK_VERSION_UNKNOWN;
		ms_gatekeeperVideoEnabled				= true;
	}

	/**
	 * Perform any necessary subscribing from the IMessageListener interface
	 */
	public void doSubscribing() {
		// Config updates arrive for these four keys; update acts only on gatekeeperenable,
		// gkipaddress and gatekeeperpin.
		REGISTRAR.subscribeConfigUpdate("ipaddress", this);
		REGISTRAR.subscribeConfigUpdate("gkipaddress", this);
		REGISTRAR.subscribeConfigUpdate("gatekeeperenable", this);
		REGISTRAR.subscribeConfigUpdate("gatekeeperpin", this);
		// This subscription uses identifier 18, which the first case in update handles.
		REGISTRAR.subscribe(4, 18, this);

	}

	/**
	 * Message handler for configuration updates.
	 * 
	 * @param message
	 *            Message object
	 */
	public void update(Message message) {

		if(message == null)
			return;
		// Both cases need non-empty parameters 0 (key) and 1 (value). Identifier 18 only opens
		// suppression windows; identifier 19 applies the new setting to the shared fields.
		switch (message.getIdentifier()) {
				case 18:
					// suppress gatekeeper popups for a while after these settings are requested
					String requestType = message.parameterAt(0);
					String newRequestVal = message.parameterAt(1);
					// Example: key "gatekeeperenable" with value "On" opens the unregistered-popup
					// window. The value "off" in any case opens nothing.
					if ((requestType != null && requestType.length() != 0) && 	(newRequestVal != null && newRequestVal.length() != 0)) {
						if (requestType.equalsIgnoreCase("usenataddress")) {
							// A usenataddress request holds back every state popup, through
							// showGatekeeperPopups. A gkipaddress request, or enabling the
							// gatekeeper, holds back only unregistered popups.
							m_suppressGKMessagesTimeStamp = System.currentTimeMillis();
						} else if (requestType.equalsIgnoreCase("gkipaddress")) {
							m_suppressUnregisteredGKMessagesTimeStamp = System.currentTimeMillis();
						} else if (requestType.equalsIgnoreCase("gatekeeperenable") && !newRequestVal.equalsIgnoreCase("Off")){
							m_suppressUnregisteredGKMessagesTimeStamp = System.currentTimeMillis();
						}
					}	
					break;
					
				case 19:
						// check to see if the config setting was one we care about or just insignificant.
						String messageType = message.parameterAt(0);
						String newConfigVal = message.parameterAt(1);
						if ((messageType != null && messageType.length() != 0) && 	(newConfigVal != null && newConfigVal.length() != 0)) {
							if (messageType.equalsIgnoreCase("gatekeeperenable")) {
							ms_useGatekeeper = newConfigVal;
							
							// Turning the gatekeeper off clears state, reason, type, version and
							// video flag and re-arms the reject popup. The id and address keep
							// their current values.
							if( ms_useGatekeeper != null && ms_useGatekeeper.equalsIgnoreCase("Off") )
							{
							    if(!ms_gatekeeperState.equals(GK_STATE_UNREGISTERED)){
									// Reported only when the state actually changes, so repeated
									// "Off" settings send no further update.
									sendAPIUpdate(Device.getDeviceTypeText(3), GatekeeperDevice.GK_STATE_UNREGISTERED);
								}
								ms_gatekeeperState						= GK_STATE_UNREGISTERED;
								ms_gatekeeperRejectReasonCode			= "---";
								ms_gatekeeperType						= GK_TYPE_UNKNOWN;
								ms_gatekeeperVersion					= GK_VERSION_UNKNOWN;
								ms_gatekeeperVideoEnabled				= true;
								m_showRejectPopup = true;
							}
							
							} else if (messageType.equalsIgnoreCase("gkipaddress")) {
								// A new configured gatekeeper address replaces the stored one
								// right away, without a fresh query.
								ms_gatekeeperIPAddress			= BigBadMama.stripTrailingPortNumber(newConfigVal);
							} else if (messageType.equalsIgnoreCase("gatekeeperpin")) {
								ms_gatekeeperPIN				= newConfigVal;
							}
						
							// Runs for any non-empty key/value pair, including keys no branch
							// above matches, such as "ipaddress". The lookup is retried here
							// because the constructor may have found no interface.
							if(m_statsUpdaterInterface == null) {
								m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
							}
							if(m_statsUpdaterInterface != null) {
								m_statsUpdaterInterface.refreshSystemStatus(1);
							}
						}
						
						break;
					
				default:
					break;
		}
	}


	/**
	 * Get the current Gatekeeper status
	 */
	public void checkGatekeeperStatus() {	
		String statusQuery = null;
		String[] parsedStatusResults;
		String tempGatekeeperID;
		String tempGatekeeperClientState;
		String tempGatekeeperIPAddress;
		String tempGatekeeperType;
		String tempGatekeeperVersion;
		String tempGatekeeperRejectReasonCode;
		
		// Reset before the query string is built, so the query is always "gatekeeper info 0".
		ms_gatekeeperID							= "0";
		
		// The query runs only when the gatekeeper is enabled and not registered. Otherwise the
		// else branch sends an unregistered update if needed and resets every field, including id
		// and address.
		if( ms_useGatekeeper != null && !ms_useGatekeeper.equalsIgnoreCase("Off") &&
			!ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) )
		{
			statusQuery = new StringBuffer().append("gatekeeper info ").append(ms_gatekeeperID).toString();
			// Returns null on a failed native call or an empty result. That leaves everything but
			// the id as it was.
			parsedStatusResults = sendAndParse(statusQuery);
			if( parsedStatusResults != null &&
				parsedStatusResults.length >= GK_INFO_QUERY_LEN ){
				// Fields from index 3 on hold the gatekeeper id, client state and address.
				tempGatekeeperID = parsedStatusResults[GK_ID_QUERY_INDEX];
				tempGatekeeperClientState = parsedStatusResults[GK_CLIENT_STATE_QUERY_INDEX];
				tempGatekeeperIPAddress = parsedStatusResults[GK_IP_ADDRESS_QUERY_INDEX];
				// All three fields must be non-empty; otherwise the reply is ignored and nothing
				// is stored.
				if( tempGatekeeperID 		!= null && tempGatekeeperID.length() > 0 &&
					tempGatekeeperClientState 		!= null && tempGatekeeperClientState.length() > 0 &&
					tempGatekeeperIPAddress	!= null && tempGatekeeperIPAddress.length() > 0 ) {
					ms_gatekeeperID 			= tempGatekeeperID;
					if(!ms_gatekeeperState.equals(tempGatekeeperClientState)){
						// Compared against the old state before it is overwritten, so
						// sendAPIUpdate fires only on a real change.
						sendAPIUpdate(Device.getDeviceTypeText(3), tempGatekeeperClientState);
					}
					ms_gatekeeperState 			= tempGatekeeperClientState;
					// The address comes from the reply here. processGatekeeperUpdate takes it from
					// the gkipaddress setting instead.
					ms_gatekeeperIPAddress 		= BigBadMama.stripTrailingPortNumber(tempGatekeeperIPAddress);

					// Type and version need at least 9 entries. Example: version "7.00.3" is
					// stored as "7.00", while "6.2" is stored as it is.
					if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) &&
						parsedStatusResults.length > GK_VERSION_QUERY_INDEX ) {
						tempGatekeeperType = parsedStatusResults[GK_TYPE_QUERY_INDEX];
						tempGatekeeperVersion = parsedStatusResults[GK_VERSION_QUERY_INDEX];
						if( tempGatekeeperType != null && tempGatekeeperType.length() > 0 &&
							tempGatekeeperVersion != null && tempGatekeeperVersion.length() > 0 ) {
							if (tempGatekeeperVersion.startsWith("7.00")) {
								ms_gatekeeperVersion = "7.00";
							} else {
								ms_gatekeeperVersion = tempGatekeeperVersion;
							}
							ms_gatekeeperType = tempGatekeeperType;
						}
					}

					// For a rejected state, a non-empty reason at index 6 replaces the stored one;
					// if it is missing, the previous reason stays. Any other state resets the
					// reason to "---".
					if(ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED)) {
						if( parsedStatusResults.length > GK_REJECT_REASON_QUERY_INDEX ) {
							tempGatekeeperRejectReasonCode = parsedStatusResults[GK_REJECT_REASON_QUERY_INDEX];
							if( tempGatekeeperRejectReasonCode != null && tempGatekeeperRejectReasonCode.length() > 0 ) {
								ms_gatekeeperRejectReasonCode 	= tempGatekeeperRejectReasonCode;
							}
						}
					} else {
						ms_gatekeeperRejectReasonCode = "---";
					}
				}
			}
   	}else{ // gk not enabled or already registered.
	    // Reached when the gatekeeper is off, unset, or already registered.
	    if(!ms_gatekeeperState.equals(GK_STATE_UNREGISTERED)){
			sendAPIUpdate(Device.getDeviceTypeText(3), GatekeeperDevice.GK_STATE_UNREGISTERED);
		}
			
			ms_gatekeeperID							= "0";
			ms_gatekeeperState						= GK_STATE_UNREGISTERED;
			ms_gatekeeperIPAddress					= "0.0.0.0";
			ms_gatekeeperRejectReasonCode			= "---";
			ms_gatekeeperType						= GK_TYPE_UNKNOWN;
			ms_gatekeeperVersion					= GK_VERSION_UNKNOWN;
			ms_gatekeeperVideoEnabled				= true;  
   	}

	}

	/**
	 * Gatekeeper State Update handler.
	 * 
	 * @param message
	 *            Message object
	 */
	protected void processGatekeeperUpdate(Message message){
		
		// Only identifier 28 is handled; other messages fall through to the default case and
		// change nothing.
		if(message == null) {
			return;
		}
		String tempMsgType;
		int tempMsgParamCount;
		String tempGatekeeperServerID;
		String tempGatekeeperClientState;
		String tempGatekeeperServerIPAddress;
		String tempGatekeeperType;
		String tempGatekeeperVersion;
		String tempGatekeeperRejectReasonCode;
		switch (message.getIdentifier()) {
				case 28:
					tempMsgType			= null;
					tempGatekeeperServerID	= null;
					tempGatekeeperServerIPAddress = null;
					tempGatekeeperVersion 	= null;
					tempMsgParamCount		= message.parameterCount();
					tempMsgType 			= message.parameterAt(0);
					boolean tempVideoEnabled = true;
					if( tempMsgType == null ){
						return;
					}
					
					// The kind is compared without regard to case. Kinds other than "state" or
					// "update", or too few parameters, leave the state unchanged.
					if( tempMsgType.equalsIgnoreCase("state") && 
							   tempMsgParamCount >= GK_STATE_NOTIF_LEN ) {				
						tempGatekeeperServerID 		= message.parameterAt(GK_ID_NOTIF_INDEX);
						tempGatekeeperClientState 		= message.parameterAt(GK_CLIENT_STATE_NOTIF_INDEX);
						tempGatekeeperServerIPAddress	= message.parameterAt(GK_IP_ADDRESS_NOTIF_INDEX);
						
						if( tempGatekeeperServerID 		!= null && tempGatekeeperServerID.length() > 0 &&
							tempGatekeeperClientState 	!= null && tempGatekeeperClientState.length() > 0 &&
							tempGatekeeperServerIPAddress != null && tempGatekeeperServerIPAddress.length() > 0 ) {
							ms_gatekeeperID 			= tempGatekeeperServerID;
							// sendAPIUpdate runs before the overwrite so that the comparison sees
							// the old state.
							if(!ms_gatekeeperState.equals(tempGatekeeperClientState)){
								sendAPIUpdate(Device.getDeviceTypeText(3), tempGatekeeperClientState);
							}
							ms_gatekeeperState 			= tempGatekeeperClientState;
							// The address is taken from the gkipaddress setting. The
							// notification's address field at index 3 only has to be non-empty.
							ms_gatekeeperIPAddress 		= BigBadMama.stripTrailingPortNumber(m_configMgr.getConfigVar("gkipaddress"));
		
							// Same rule as the query path: a missing reason keeps the old one, and
							// any state other than rejected resets it to "---".
							if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED) ) {
								tempGatekeeperRejectReasonCode = message.parameterAt(GK_REJECT_REASON_NOTIF_INDEX);
								if( tempGatekeeperRejectReasonCode != null && tempGatekeeperRejectReasonCode.length() > 0 ) {
									ms_gatekeeperRejectReasonCode 	= tempGatekeeperRejectReasonCode;
								}
							} else {
								ms_gatekeeperRejectReasonCode = "---";
							}
		
							// Popups depend on the state. Registered needs UI ready, no OOB mode
							// and no open general window. Unregistered also needs the unregistered
							// window closed. Rejected shows once until re-armed. Other states,
							// such as discovering, show none.
							if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) ) {
								
								if( ms_isUIReady && !isRunningOOB() && showGatekeeperPopups() ) {
									showGatekeeperPopupMessage();
								}
								if( tempMsgParamCount >= GK_STATE_NOTIF_LEN ) {	
									// A non-empty type re-arms the reject popup, so a rejection
									// after a successful registration is shown again.
									tempGatekeeperType = message.parameterAt(GK_TYPE_NOTIF_INDEX);
									if( tempGatekeeperType != null && tempGatekeeperType.length() > 0 ) {
										ms_gatekeeperType = tempGatekeeperType;
										m_showRejectPopup = true;
									}
								}
								// Version and video flag need the full 8 parameters. The version
								// is cut to "7.00" the same way as in the query path.
								if( tempMsgParamCount >= GK_UPDATE_NOTIF_LEN ) {
									tempGatekeeperVersion = message.parameterAt(GK_VERSION_NOTIF_INDEX);
									if( tempGatekeeperVersion != null && tempGatekeeperVersion.length() > 0 ) {
										if (tempGatekeeperVersion.startsWith("7.00")) {
											ms_gatekeeperVersion = "7.00";
										} else {
											ms_gatekeeperVersion = tempGatekeeperVersion;
										}
									}
									tempVideoEnabled = rallavex.util.Math.atoiBoolean(message.parameterAt(GK_VIDEO_ENABLED_NOTIF_INDEX));
									// The popup fires only when permission goes from true to
									// false. A repeated false, or a change back to true, shows
									// nothing.
									if(ms_gatekeeperVideoEnabled && !tempVideoEnabled) {
											showGatekeeperVideoDisabledMessage();
									}
									ms_gatekeeperVideoEnabled			= tempVideoEnabled;								
								}			
							}else if(ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERED)){
								if(ms_isUIReady && !isRunningOOB() && showGatekeeperPopups() && showUnregisteredGatekeeperPopups() ) {
									showGatekeeperPopupMessage();
								}
							}else if(ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED)){
								if(ms_isUIReady && !isRunningOOB() && (m_showRejectPopup)) {
									showGatekeeperPopupMessage();
									// don't show a popup more than once
									m_showRejectPopup = false;
								}
							}
	
							
							// Refresh the gatekeeper system status
							if(m_statsUpdaterInterface == null) {
								m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
							}
							if(m_statsUpdaterInterface != null) {
								m_statsUpdaterInterface.refreshSystemStatus(1);
							}
						}
					
					}else if( tempMsgType.equalsIgnoreCase(GK_STATE_UPDATE) &&
							  tempMsgParamCount >= GK_UPDATE_NOTIF_LEN )
					{			
						// An update notification changes only the video flag and then refreshes
						// the status; id, state and address stay as they are.
						tempVideoEnabled = rallavex.util.Math.atoiBoolean(message.parameterAt(GK_VIDEO_ENABLED_NOTIF_INDEX));
						if( ms_gatekeeperVideoEnabled && !tempVideoEnabled ) {
								showGatekeeperVideoDisabledMessage();
						}
						ms_gatekeeperVideoEnabled			= tempVideoEnabled;
						
						if(m_statsUpdaterInterface == null) {
							m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
						}
						if(m_statsUpdaterInterface != null) {
							m_statsUpdaterInterface.refreshSystemStatus(1);
						}
					}

					break;
					
				default:
					break;
		}
	}

	/**
	 * When we get this on Device, we know we are ready to enable popups for gatekeeper status.
	 */
	public void onSystemReady() {
		// Opens state popups from now on. initDefault can overwrite this value with
		// SystemSetting.isUIReady() when another instance is built.
		ms_isUIReady = true;
	}
	
	private boolean isRunningOOB() {
		return ConfigurationManager.isRunningOOB();
	}

	/**
	 * Returns true, counting up, while within 5000 ms of construction and the count is at most 10.
	 * Example: eleven calls in the first 5 s return true and the twelfth returns false. Once it
	 * returns false, the timestamp becomes -1 and every later call returns false.
	 */
	private boolean resendGatekeeperStatusQuery() {
		boolean rc = false;
		if( m_resendGKQueryTimeStamp > -1L ) {
			if( System.currentTimeMillis() - m_resendGKQueryTimeStamp <= MAX_GK_QUERY_TIMEOUT &&
				m_resendGKQueryCount <= MAX_GK_QUERY_RETRY ) {
				m_resendGKQueryCount++;
				rc = true;
			} else {
				m_resendGKQueryTimeStamp = -1L;
				rc = false;
			}
		}
		return rc;
	}
	
	/**
	 * The popup text comes from the current shared state. It is posted as a message with
	 * identifiers 8 and 39 and the data "showpopup" plus that text.
	 */
	private void showGatekeeperPopupMessage() {
		String popupMsgString = getGatekeeperReasonCodeText();
		final String[] data = {"showpopup",popupMsgString};
		
		final Message msg = MessageFactory.getInstance().getMessage(8,39,data);
				REGISTRAR.post(msg);
	}

	private void showGatekeeperVideoDisabledMessage() {
		
		String popupMsgString = LanguageBuilder.translateTag("VIDEO_PERMISSIONS_OFF");
		final String[] data = {"showpopup",popupMsgString};
		final Message msg = MessageFactory.getInstance().getMessage(8,39,data);
		REGISTRAR.post(msg);
	}

	/**
	 * Checking the window also closes it once it has expired. Example: a request at time t gives
	 * false at t+3000 and true at t+6000, which also resets the timestamp to -1.
	 */
	private boolean showGatekeeperPopups() {
		boolean rc = true;
		if( m_suppressGKMessagesTimeStamp > -1L ) {
			if( System.currentTimeMillis() - m_suppressGKMessagesTimeStamp > MAX_SHOW_POPUP_TIMEOUT )
			{
				m_suppressGKMessagesTimeStamp = -1L;
				rc = true;
			} else {
				rc = false;
			}
		}
		return rc;
	}

	/**
	 * Works like showGatekeeperPopups, but on the window opened by gkipaddress and enable
	 * requests.
	 */
	private boolean showUnregisteredGatekeeperPopups() {
		boolean rc = true;
		if( m_suppressUnregisteredGKMessagesTimeStamp > -1L ) {
			if( System.currentTimeMillis() - m_suppressUnregisteredGKMessagesTimeStamp > MAX_SHOW_UNREG_POPUP_TIMEOUT )
			{
				m_suppressUnregisteredGKMessagesTimeStamp = -1L;
				rc = true;
			} else {
				rc = false;
			}
		}
		return rc;
	}

	/**
	 * Maps the state to translated text, ignoring case. A null state, "---" or any state not
	 * listed gets the GATEKEEPER_DOWN_MSG_1 text. getGatekeeperReasonCodeLanguageTag applies the
	 * same mapping but returns the tag.
	 */
	public String getGatekeeperReasonCodeText() {
		String tempReasonText = null;
		
		if( ms_gatekeeperState != null && !ms_gatekeeperState.equals("---") ) {
			if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_REGISTERED");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERED) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_UNREGISTERED");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERING) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_DISCOVERING");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERED) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_DISCOVERED");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_REJECTED");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERING) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_REGISTERING");
			} else if( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERING) ) {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_UNREGISTERING");
			} else {
				tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1");
			}
		} else {
			tempReasonText = LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1");
		}

		return tempReasonText;
	}
	
	/**
	 * Static form for any state string; for example, "Rejected" gives "GATEKEEPER_REJECTED"
	 * because the comparisons ignore case.
	 */
	public static String getGatekeeperReasonCodeLanguageTag(String tempGatekeeperState) {
		String tempReasonTag = null;
		
		if( tempGatekeeperState != null && !tempGatekeeperState.equals("---") ) {
			if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) ) {
				tempReasonTag = "GATEKEEPER_REGISTERED";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERED) ) {
				tempReasonTag = "GATEKEEPER_UNREGISTERED";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERING) ) {
				tempReasonTag = "GATEKEEPER_DISCOVERING";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERED) ) {
				tempReasonTag = "GATEKEEPER_DISCOVERED";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED) ) {
				tempReasonTag = "GATEKEEPER_REJECTED";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERING) ) {
				tempReasonTag = "GATEKEEPER_REGISTERING";
			} else if( tempGatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERING) ) {
				tempReasonTag = "GATEKEEPER_UNREGISTERING";
			} else {
				tempReasonTag = "GATEKEEPER_DOWN_MSG_1";
			}
		} else {
			tempReasonTag = "GATEKEEPER_DOWN_MSG_1";
		}

		return tempReasonTag;
	}
	
	/**
	 * Returns null for a null or empty query, or when sendToSystem yields nothing. Otherwise it
	 * returns the fields that StatsData.parseQueryResults splits out.
	 */
	public static String[] sendAndParse(String queryString) {
		Object[] statusResults		= null;
		String[] parsedStatusResults = null;
	
		if( queryString != null && queryString.length() > 0 ){
			statusResults = sendToSystem(queryString);
	
			if( statusResults != null && statusResults.length > 0 ) {
				parsedStatusResults = StatsData.parseQueryResults(statusResults);
			}
		}
		return parsedStatusResults;
	}	

	public static Object[] sendToSystem(String queryMessage) {
		Object[] queryResults = null;
		if (queryMessage == null || queryMessage.length() == 0) {
			return null;
		}
	
		CmdResult resultObj = new CmdResult();
		int queryResultInt = -1;
	
		// NativeAccess.sendMessage fills resultObj. Results are kept only when both the return
		// value and resultObj.resultCode() are 0; otherwise null is returned.
		queryResultInt = NativeAccess.sendMessage(queryMessage, resultObj);
		
		if( queryResultInt == 0 && resultObj.resultCode() == 0) {
			if(resultObj.result()!=null) {
				queryResults = resultObj.result();
			}
		} 
		return queryResults;
	}
	
	/**
	 * Get the Attached state of this device.
	 * 
	 * @return Whether or not the device is attached.
	 */
	public boolean isAttached() { return true; }

	/**
	 * Handler for device attached message
	 * 
	 * @param deviceAttachedMessage
	 *            A DeviceAttached message.
	 */
	public void onDeviceAttached(Message deviceAttachedMessage) { }

	/**
	 * Handler for device error message
	 * 
	 * @param deviceErrorMessage
	 *            A DeviceError message
	 */
	public void onDeviceError(Message deviceErrorMessage) { }

	public String getUseGatekeeper() {
		return ms_useGatekeeper;
	}
	
	public String getGatekeeperID() {
		return ms_gatekeeperID;
	}

	public String getGatekeeperState() {
		return ms_gatekeeperState;
	}
	
	/**
	 * The stored address was already passed through stripTrailingPortNumber; it goes through the
	 * same call again on read.
	 */
	public String getGatekeeperIPAddress() {
		return BigBadMama.stripTrailingPortNumber(ms_gatekeeperIPAddress);
	}
	
	public String getGatekeeperRejectReasonCode() {
		return ms_gatekeeperRejectReasonCode;
	}
	
	public String getGatekeeperType() {
		return ms_gatekeeperType;
	}
	
	public String getGatekeeperVersion() {
		return ms_gatekeeperVersion;
	}
	
	public boolean getGatekeeperVideoEnabled() {
		return ms_gatekeeperVideoEnabled;
	}
	
	/**
	 * Returns "true" or "false".
	 */
	public String getGatekeeperVideoEnabledString() {
		Boolean tempBool = new Boolean(ms_gatekeeperVideoEnabled);
		return tempBool.toString();
	}
	
	public String getGatekeeperPIN() {
		return ms_gatekeeperPIN;
	}
	
	/**
	 * Writes every shared field to the trace at debug level, except the OOB flag, which goes out
	 * at info level.
	 */
	public void dumpStats() {
		Trace.traceDebug( "#### GatekeeperDevice.dumpStats()" );
		Trace.traceDebug( "#### ms_isUIReady = " + ms_isUIReady );
		Trace.traceInfo( "#### isRunningOOB() = " + isRunningOOB() );
		Trace.traceDebug( "#### ms_useGatekeeper = " + getUseGatekeeper() );
		Trace.traceDebug( "#### ms_gatekeeperID = " + getGatekeeperID() );
		Trace.traceDebug( "#### ms_gatekeeperState = " + getGatekeeperState() );
		Trace.traceDebug( "#### ms_gatekeeperIPAddress = " + getGatekeeperIPAddress() );
		Trace.traceDebug( "#### ms_gatekeeperRejectReasonCode = " + getGatekeeperRejectReasonCode() );
		Trace.traceDebug( "#### ms_gatekeeperType = " + getGatekeeperType() );
		Trace.traceDebug( "#### ms_gatekeeperVersion = " + getGatekeeperVersion() );
		Trace.traceDebug( "#### ms_gatekeeperVideoEnabled = " + getGatekeeperVideoEnabled() );
		Trace.traceDebug( "#### ms_gatekeeperPIN = " + getGatekeeperPIN() );
	}
	
	/**
	 * Sets the emulation flag to "True" through setConfigVar. It then forces a registered state
	 * with version "0.00" and video off, and tells GatekeeperStatus. The state is set directly,
	 * without sendAPIUpdate, a popup or a status refresh.
	 */
	public static void setAvayaEmulation() {
                ConfigurationManager configMgr = ConfigurationManager.getInstance();
                configMgr.setConfigVar("avayaenabled", "True", false);
                ms_gatekeeperType = "avaya";
                ms_gatekeeperVersion = "0.00";
                ms_gatekeeperVideoEnabled = false;
                ms_gatekeeperState = GK_STATE_REGISTERED;

                GatekeeperStatus.setAvayaStatus(true);
	}
}
