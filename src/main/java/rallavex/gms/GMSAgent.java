/*
 * Acts as a singleton event thread that connects the local message bus to up to ten remote
 * management-server listeners (GMSListener), and renders system, interface and conference status
 * as XML strings on request. Messages arrive through update and are queued on the EventThread.
 * processEvent then handles them one at a time: it filters each message, builds a parameter array
 * that starts with the serial number, and fans it out through updateAllGMSListeners, which calls
 * updateGMSListener once for each subscribed listener. The listener set lives in
 * m_subscriberHashTable, keyed by the globalmanurl config var names, and each slot is mirrored in
 * its config var, with "---" marking an empty slot. Config values used by the XML are cached at
 * construction and refreshed when a configuration-changed message names them. Connection IDs sent
 * to the servers are renumbered per conference in m_gmsCxnIDs.
 */
package rallavex.gms;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.GMSConstants;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.interfaces.ICallStats;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.FlashIO;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * This class is the main interface between the Global Management System (GMS)
 * and the system.
 */

public final class GMSAgent extends EventThread implements IMessageListener, IGMSAgent {

	// Private fields
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Created lazily by getInstance under the class lock. It is also the monitor for every
	 * synchronized(getInstance()) block, and synchronized instance methods lock the same object,
	 * so both kinds of code share one lock over m_subscriberHashTable.
	 */
	private static GMSAgent ms_instance = null;

	/**
	 * Upper bound on listener slots, matching the ten keys in m_subscriberHashKeys: position 0
	 * maps to globalmanurl and positions 1 to 9 to globalmanurl1 through globalmanurl9. The range
	 * checks in addGMSURL and getGMSListener and the loop in removeAllSubscribers rely on the two
	 * agreeing.
	 */
	private static final int MAX_SUBSCRIBER_COUNT = 10;
	public static final long MAX_HTTP_POST_ATTEMPTS = 25;

	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	/**
	 * Both singletons are captured when the class loads. CONFIG_MANAGER is read by the field
	 * initializers of each new instance, so configuration must be available before getInstance is
	 * first called.
	 */
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	/**
	 * Wall-clock milliseconds, stamped once after the first instance finishes init.
	 * getSystemUpTime subtracts it from the current time; until it is stamped it stays 0.
	 */
	private static long ms_systemStartupTime = 0;

	// A Hashtable to store the potential GMSListener subscribers in sync with
	// the system config vars.
	// The key names match the actual system config var names.
	private PHashtable m_subscriberHashTable = new PHashtable(MAX_SUBSCRIBER_COUNT);

	/**
	 * Looked up once, when the agent is constructed, and kept for the agent's life.
	 * getGMSConferenceID, getGMSConnectionID and getConferenceStatusXML call it directly, so
	 * IConferenceStats must be registered in InterfaceStore before getInstance first runs.
	 */
	private final IConferenceStats m_conferenceStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
	/**
	 * Same one-time lookup for ISystemStatusUpdater. Callers check it for null, so a missing
	 * updater only means no NIC data in the interface XML and no system-state query.
	 */
	private final ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");

	/**
	 * Set to false by the first addGMSURL call after that call runs its one-time subscriber load
	 * and state check. It is read and written only inside the synchronized(getInstance()) block
	 * there.
	 */
	private boolean m_firstUpdate = true;
	/**
	 * Null until checkSystemState stores a reply or a SYSTEM_STATE "down" message arrives. Both
	 * run and addGMSURL query the system only while this is null, so the first stored value stops
	 * any further queries.
	 */
	private String m_systemState = null;
	/**
	 * Serial number cached by init. Most outgoing notifications are skipped while it is null or
	 * empty, and quitWorking sets it to null, which silences those branches.
	 */
	private String m_systemSerialNumber = null;
	/**
	 * Cached by init and replaced in the ipaddress branch of the configuration-changed handler,
	 * which needs the previous value to report both the old and the new address.
	 */
	private String m_systemIPAddress = null;
	/**
	 * Gatekeeper enable value, cached by init and updated by configuration changes. Only the value
	 * "Off" triggers an "unregistered" notification.
	 */
	private String m_useGatekeeper = null;
	/**
	 * Copied from the cdrconfid config var when a conference reaches state 2, and cleared at state
	 * 5. While it is null or empty, getGMSConferenceID falls back to the conference layer's active
	 * conference ID.
	 */
	private String m_uniqueGMSConferenceID = null;
	/**
	 * Counter behind the sequential connection IDs sent to the servers. It is incremented before
	 * each use, so the first connection of a conference gets "1". It is reset to 0 together with
	 * m_gmsCxnIDs at conference state 5, and reorderGMSCxnIDs rebuilds it.
	 */
	private int m_currentGMSCxnID = 0;
	/**
	 * Last XMPP and LDAP link states received on message identifiers 90 and 94.
	 * getXMPPServerStatus and getLDAPServerStatus report "---" while these are null or empty.
	 */
	private String m_currentXMPPStatus = null;
	private String m_currentLDAPStatus = null;
	/**
	 * Maps each raw connection ID from the conference layer to its GMS connection ID string. Both
	 * keys and values are Strings.
	 */
	private PHashtable m_gmsCxnIDs = new PHashtable();

	/**
	 * The index into this array is the subscriber position. Index 0 is the unsuffixed name and
	 * index n is "globalmanurl" + n, the same rule that addGMSURL, removeGMSURL and
	 * updateSubscriber rebuild by hand. Each key is used both as a config var name and as a hash
	 * table key.
	 */
	final String[] m_subscriberHashKeys = { "globalmanurl", "globalmanurl1", "globalmanurl2", "globalmanurl3", "globalmanurl4", "globalmanurl5", "globalmanurl6",
			"globalmanurl7", "globalmanurl8", "globalmanurl9" };

	/**
	 * Snapshot of the config vars named in GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY, taken when
	 * the agent is constructed; element i holds the value of name i. getSystemXMLFileAffected
	 * writes back by the same index, so the constants array must hold exactly these 26 names.
	 * getSystemXML reads the entries by fixed index.
	 */
	private String[] m_systemXMLConfigValueArray = new String[] { CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[0]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[1]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[2]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[3]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[4]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[5]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[6]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[7]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[8]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[9]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[10]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[11]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[12]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[13]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[14]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[15]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[16]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[17]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[18]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[19]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[20]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[21]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[22]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[23]), CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[24]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[25]), };

	/**
	 * Same scheme for INTERFACE_XML_CONFIG_FILE_ARRAY, with 60 entries. getInterfaceXML,
	 * processWANElement and getConferenceStatusXML read the entries by fixed index, and
	 * getInterfaceXMLFileAffected writes them by the matching index of the name list.
	 */
	private String[] m_interfaceXMLConfigValueArray = new String[] { CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[0]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[1]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[2]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[3]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[4]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[5]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[6]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[7]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[8]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[9]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[10]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[11]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[12]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[13]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[14]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[15]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[16]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[17]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[18]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[19]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[20]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[21]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[22]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[23]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[24]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[25]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[26]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[27]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[28]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[29]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[30]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[31]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[32]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[33]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[34]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[35]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[36]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[37]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[38]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[39]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[40]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[41]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[42]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[43]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[44]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[45]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[46]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[47]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[48]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[49]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[50]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[51]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[52]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[53]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[54]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[55]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[56]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[57]), CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[58]),
			CONFIG_MANAGER.getConfigVar(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[59]), };

	// Private constructor
	private GMSAgent() {
		// Only getInstance constructs the agent. The field initializers above run as part of
		// construction, so the config reads and InterfaceStore lookups happen here, before init.
		super("GMSAgent");
	}

	/* Helper Routines - Called by the Lazy Singleton during initialization */

	// Perform class initialization
	private void init() {
		// A subscriber slot whose config var is null or empty is written as "---". The rest of the
		// class can then treat "---" as the one empty-slot marker; setNewConfigValue refuses empty
		// values, so an empty string could not be written back anyway.
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			String tempURL = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[index]);
			if ((tempURL == null) || (tempURL.length() == 0)) {
				setNewConfigValue(m_subscriberHashKeys[index], "---");
			}
		}

		// Message subscriptions are made once per instance, here; doUnsubscribing reverses them in
		// quitWorking.
		doSubscribing();

		// Initialize some variables
		m_systemSerialNumber = CONFIG_MANAGER.getConfigVar("serialnumber");
		m_systemIPAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
		// The serial number, IP address and gatekeeper value are cached only here and changed
		// afterwards only by processEvent or quitWorking.
		m_useGatekeeper = CONFIG_MANAGER.getConfigVar("gatekeeperenable");

		// Setup the interface reference for external access
		InterfaceStore.getInstance().set("IGMSAgent", this);
	}

	/**
	 * Call to instantiate a reference
	 * 
	 * @return the singleton instance
	 */
	public synchronized static GMSAgent getInstance() {
		// The class-level lock makes creation happen once. init runs after the instance is stored,
		// and the startup time is stamped after init, so uptime counts from the end of
		// initialization.
		if (ms_instance == null) {
			// Ensure the class has been instantiated
			ms_instance = new GMSAgent();

			// Now that the class is stable, perform object level initializations
			ms_instance.init();

			setSystemStartupTime();
		}
		return ms_instance;
	}

	/* Interface Method(s) */

	/**
	 * Handles incoming messages for the agent. This routine is part of the IMessageListener interface.
	 * 
	 * @param message
	 */
	public void update(Message message) {
		// Only queues the message on the EventThread. All handling happens later in processEvent
		// on the agent's own thread, not on the caller's thread.
		add(message);
	}

	/**
	 * Processes queued IMessage events for the agent. This routine is part of the EventThread model.
	 * 
	 * @param event
	 */
	public void processEvent(Object event) {

		// Process all the queued events
		Message message = (Message) event;
		int tempMsgIdentifier = message.getIdentifier();
		int tempMsgParamCount = message.parameterCount();
		// Dispatches on the message identifier. Each case checks the parameter count first and
		// returns early, so a short message is dropped without any notification. Unknown
		// identifiers reach default and are ignored.
		switch (tempMsgIdentifier) {

		// Subtype: RESULTS_UPDATE
		case 10:
			// Three parameters are required, though only index 1 is read. A "lowbattery" value
			// (any case) goes out as sub-type 1005 carrying only the serial number.
			if (tempMsgParamCount < 3) {
				return;
			}
			String tempButtonValue = message.parameterAt(1);
			if (tempButtonValue.equalsIgnoreCase("lowbattery") && ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0))) {
				String[] lowBatteryMsg = new String[1];
				lowBatteryMsg[0] = m_systemSerialNumber;
				updateAllGMSListeners(1005, lowBatteryMsg);
			}
			break;

			// Subtype: SYSTEM_STATE
		case 11:
			// Parameter 0 must be "state" and parameter 1 is the new state. Only "down" is
			// recorded and forwarded, as sub-type 1004; any other state leaves m_systemState
			// unchanged.
			if (tempMsgParamCount < 2) {
				return;
			}
			String tempMsgType = message.parameterAt(0);
			if (!tempMsgType.equalsIgnoreCase("state")) {
				return;
			}
			String tempSystemState = message.parameterAt(1);
			if (tempSystemState.equalsIgnoreCase("down") && ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0))) {
				// Storing a non-null state here also stops run and addGMSURL from querying the
				// system later, since they query only while m_systemState is null.
				m_systemState = tempSystemState;
				String[] sysDownMsg = new String[1];
				sysDownMsg[0] = m_systemSerialNumber;
				updateAllGMSListeners(1004, sysDownMsg);
			}
			break;

			// Subtype: IP_STATE
		case 15:
			if (tempMsgParamCount < 1) {
				return;
			}
			String tempMsgType2 = message.parameterAt(0);
			if (!tempMsgType2.equalsIgnoreCase("state")) {
				return;
			}
			String[] ipStateArray = message.getParameters();
			if ((ipStateArray != null) && (ipStateArray.length >= 3)) {
				// IP state messages are not forwarded to the listeners
				ipStateArray[2].trim();
			}
			break;

			// Subtype: CONFIGURATION_CHANGED
		case 19:
			// Parameter 0 is the config var name and parameter 1 its new value; both must be
			// non-empty. The name is matched in order against gatekeeperenable, ipaddress and any
			// name starting with globalmanurl. Anything else is checked against both the system
			// and the interface XML name lists, and a name in both lists produces two notices.
			if (tempMsgParamCount < 2) {
				return;
			}
			String tempMsgType4 = message.parameterAt(0);
			String newConfigVal = message.parameterAt(1);
			if ((tempMsgType4 == null) || (tempMsgType4.length() == 0) || (newConfigVal == null) || (newConfigVal.length() == 0)) {
				return;
			}
			if (tempMsgType4.equalsIgnoreCase("gatekeeperenable")) {
				// The new gatekeeper value is stored only when a serial number is known. Switching
				// to "Off" sends sub-type 1010 with "unregistered" as the client state, the same
				// sub-type used for gatekeeper state reports.
				if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
					m_useGatekeeper = newConfigVal;
					if ((m_useGatekeeper != null) && (m_useGatekeeper.equalsIgnoreCase("Off"))) {
						String[] gkUnregisterMsg = new String[2];
						gkUnregisterMsg[0] = m_systemSerialNumber;
						gkUnregisterMsg[1] = "unregistered";
						updateAllGMSListeners(1010, gkUnregisterMsg);
					}
				}
			} else if (tempMsgType4.equalsIgnoreCase("ipaddress")) {
				// Example: cached address A and new value B, not equal ignoring case, send
				// [serial, A, B] as sub-type 1007, and the cache becomes B. An equal value, or no
				// cached address, sends nothing and leaves the cache as it was.
				if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
					if ((m_systemIPAddress != null) && (m_systemIPAddress.length() > 0)) {
						String newIPAddress = newConfigVal;
						if ((newIPAddress != null) && (newIPAddress.length() > 0) && (!m_systemIPAddress.equalsIgnoreCase(newIPAddress))) {
							String[] ipChangeMsg = new String[3];
							ipChangeMsg[0] = m_systemSerialNumber;
							ipChangeMsg[1] = m_systemIPAddress;
							ipChangeMsg[2] = newIPAddress;
							m_systemIPAddress = newIPAddress;
							updateAllGMSListeners(1007, ipChangeMsg);
						}
					}
				}
			} else if (tempMsgType4.startsWith("globalmanurl")) {
				// updateSubscriber runs first, so the slot's listener is created, repointed or
				// removed before the notice goes out. A listener added by that call is in the
				// table when updateAllGMSListeners copies it, so it also receives this 1009 notice
				// naming management.xml.
				updateSubscriber(tempMsgType4);
				String[] gmsConfigChangeMsg = new String[2];
				gmsConfigChangeMsg[0] = m_systemSerialNumber;
				gmsConfigChangeMsg[1] = "management.xml";
				updateAllGMSListeners(1009, gmsConfigChangeMsg);
			} else {
				// system.xml
				String systemXMLFileName = getSystemXMLFileAffected(tempMsgType4, newConfigVal);
				if ((systemXMLFileName != null) && (systemXMLFileName.length() > 0)) {
					String[] configChangeMsg = new String[2];
					configChangeMsg[0] = m_systemSerialNumber;
					configChangeMsg[1] = systemXMLFileName;
					updateAllGMSListeners(1009, configChangeMsg);
				}

				// interface.xml
				String interfaceXMLFileName = getInterfaceXMLFileAffected(tempMsgType4, newConfigVal);
				if ((interfaceXMLFileName != null) && (interfaceXMLFileName.length() > 0)) {
					String[] configChangeMsg = new String[2];
					configChangeMsg[0] = m_systemSerialNumber;
					configChangeMsg[1] = interfaceXMLFileName;
					updateAllGMSListeners(1009, configChangeMsg);
				}
			}
			break;

			// Subtype: LINEAVAILABLESTATE
		case 27:
			// Parameter 0 must be "state". No line details are forwarded; sub-type 1006 carries
			// only the serial number.
			if (tempMsgParamCount < 1) {
				return;
			}
			String tempMsgType5 = message.parameterAt(0);
			if (!tempMsgType5.equalsIgnoreCase("state")) {
				return;
			}
			if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
				String[] lineStateMsg = new String[1];
				lineStateMsg[0] = m_systemSerialNumber;
				updateAllGMSListeners(1006, lineStateMsg);
			}
			break;

			// Subtype: GATEKEEPERSTATE
		case 28:
			// Parameters are "state", server ID, client state and server IP, and all three values
			// must be non-empty. Only the client state is forwarded, with the serial number, as
			// sub-type 1010.
			if (tempMsgParamCount < 4) {
				return;
			}
			String tempMsgType3 = message.parameterAt(0);
			if (!tempMsgType3.equalsIgnoreCase("state")) {
				return;
			}
			String tempGatekeeperServerID = message.parameterAt(1);
			String tempGatekeeperClientState = message.parameterAt(2);
			String tempGatekeeperServerIPAddress = message.parameterAt(3);
			if (((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) && (tempGatekeeperServerID != null) && (tempGatekeeperServerID.length() > 0)
					&& (tempGatekeeperClientState != null) && (tempGatekeeperClientState.length() > 0) && (tempGatekeeperServerIPAddress != null)
					&& (tempGatekeeperServerIPAddress.length() > 0)) {
				String[] gkStateMsg = new String[2];
				gkStateMsg[0] = m_systemSerialNumber;
				gkStateMsg[1] = tempGatekeeperClientState;
				updateAllGMSListeners(1010, gkStateMsg);
			}
			break;

			// This subtype used for GMS_CONF messages
		case 50: {

			// Conference state, connection state and user assist updates.
			if (tempMsgParamCount < 1) {
				return;
			}
			String tempMsgType6 = message.parameterAt(0);
			// Parameter 0 selects one of three actions by case-insensitive match; any other value
			// falls through to the break with no effect.
			if (tempMsgType6.equalsIgnoreCase("GMS_CONF_STATE_UPDATE")) {

				// Parameter 1 is the conference ID and parameter 2 its numeric state. A
				// non-numeric state stays -1 and the update is ignored.
				if (tempMsgParamCount < 3) {
					return;
				}

				String currentConfID = message.parameterAt(1);
				String currentConfState = message.parameterAt(2);
				int currentConfStateInt = -1;
				try {
					currentConfStateInt = Integer.parseInt(currentConfState);
				} catch (NumberFormatException numExc) {
				}

				if ((currentConfID != null) && (currentConfID.length() > 0) && (currentConfStateInt > -1)) {
					// State 2 captures the cdrconfid config var as the conference ID reported to
					// servers. State 5 drops it and restarts connection numbering, so the next
					// conference's first connection is again "1". Other states change nothing.
					if (currentConfStateInt == 2) {
						m_uniqueGMSConferenceID = CONFIG_MANAGER.getConfigVar("cdrconfid");
					} else if (currentConfStateInt == 5) {
						m_uniqueGMSConferenceID = null;
						m_currentGMSCxnID = 0;
						m_gmsCxnIDs.removeAllElements();
					}
				}

			} else if (tempMsgType6.equalsIgnoreCase("GMS_CXN_STATE_UPDATE")) {
				// The whole parameter array, with the tag still at index 0, goes to
				// buildCxnStateUpdateMessage, which reads from index 1 onward.
				String[] messageParams = message.getParameters();
				if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
					String[] cxnStateMsg = buildCxnStateUpdateMessage(messageParams);
					if ((cxnStateMsg != null) && (cxnStateMsg.length > 0)) {
						updateAllGMSListeners(1008, cxnStateMsg);
					}
				}
			} else if (tempMsgType6.equalsIgnoreCase("userAssist")) {
				// With no user support phone configured, only a local popup is shown and nothing
				// reaches the servers. Otherwise showTechSupportContactedPopup runs first, and
				// listeners get sub-type 1001 with the serial number and phone only after it
				// returns.
				String userContactPhone = CONFIG_MANAGER.getConfigVar("userphonetechsupport");
				if ((userContactPhone == null) || (userContactPhone.length() == 0)) {
					showPopupHelper(LanguageBuilder.translateTag("USER_ASSIST_BLANK_ENTRY_MSG"));
				} else {
					if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
						showTechSupportContactedPopup();

						String[] userAssistParams = new String[2];
						userAssistParams[0] = m_systemSerialNumber;
						userAssistParams[1] = userContactPhone;
						updateAllGMSListeners(1001, userAssistParams);
					}
				}
			}

			break;
		}

			// Subtype: PARAM (Conference Statistics)
		case 62: {

			// Conference State update
			if (tempMsgParamCount < 1) {
				// Parameters are the "ConferenceStatsUpdater" tag, an update type, an ID and a
				// numeric state at index 3; the stats object arrives as the message payload. A
				// message with no payload is dropped.
				return;
			}
			String messageTypeStats = message.parameterAt(0);
			String tempUpdateType = message.parameterAt(1);
			if (!messageTypeStats.equals("ConferenceStatsUpdater")) {
				return;
			}
			String tempID = message.parameterAt(2);
			int tempState = Integer.parseInt(message.parameterAt(3));
			IConferenceStatsData tempConfStatsData = (IConferenceStatsData) message.getPayload();
			if (tempConfStatsData == null) {
				return;
			}

			// Conference updates repeat the GMS_CONF_STATE_UPDATE handling (state 2 captures the
			// ID, state 5 resets numbering). Connection updates build the 14-element sub-type 1008
			// array from the payload stats.
			if (tempUpdateType.equals("conference") && (tempState == 2)) {

				m_uniqueGMSConferenceID = CONFIG_MANAGER.getConfigVar("cdrconfid");

			} else if (tempUpdateType.equals("conference") && (tempState == 5)) {

				m_uniqueGMSConferenceID = null;
				m_currentGMSCxnID = 0;
				m_gmsCxnIDs.removeAllElements();

			} else if (tempUpdateType.equals("connection")) {
				if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0)) {
					String[] cxnStateMsg = buildCxnStateUpdateMessage(tempConfStatsData, tempID, tempState);
					if ((cxnStateMsg != null) && (cxnStateMsg.length > 0)) {
						updateAllGMSListeners(1008, cxnStateMsg);
					}
				}
			}
			break;
		}
		
		// Subtype: XMPP link state changed
		case 90:
			// Needs a "state" tag and a non-empty link state. The state is forwarded as sub-type
			// 1011 and then cached; with no serial number neither happens, so getXMPPServerStatus
			// keeps its earlier value.
			if (message.parameterCount() > 1) {
				String messageType = message.parameterAt(0);
				String nicState = message.parameterAt(1);
				if (messageType.equalsIgnoreCase("state")) {
					if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0) && (nicState != null) && (nicState.length() > 0)) {
						String[] xmppStateMsg = new String[2];

						xmppStateMsg[0] = m_systemSerialNumber;
						xmppStateMsg[1] = nicState;
						
						updateAllGMSListeners(1011, xmppStateMsg);
						m_currentXMPPStatus = nicState;
					}
				}

			}

			break;
			
		// Subtype: LDAP link state changed
		case 94:
			// Same pattern as the XMPP case, using sub-type 1012 and m_currentLDAPStatus.
			if (message.parameterCount() > 1) {
				String messageType = message.parameterAt(0);
				String connState = message.parameterAt(1);
				if (messageType.equalsIgnoreCase("state")) {
					if ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0) && (connState != null) && (connState.length() > 0)) {
						String[] ldapStateMsg = new String[2];

						ldapStateMsg[0] = m_systemSerialNumber;
						ldapStateMsg[1] = connState;
						
						updateAllGMSListeners(1012, ldapStateMsg);
						m_currentLDAPStatus = connState;
					}
				}

			}

			break;
			
		default:
			break;
		}
	}

	/**
	 * Adds a GMS server URL address
	 * 
	 * @param tempURLString
	 * @return
	 */
	public boolean addGMSURL(String tempURLString) {
		// The first call loads listeners from config if the table is empty and queries the system
		// state if none is known. m_firstUpdate, under the instance lock, makes this happen once
		// per agent.
		synchronized (getInstance()) {
			if (m_firstUpdate) {
				if ((m_subscriberHashTable.size() == 0)) {
					initSubscriberList();
				}
				if (m_systemState == null) {
					checkSystemState();
				}
				m_firstUpdate = false;
			}
		}
		boolean addSuccessful = false;
		// The URL goes into the lowest free slot; with all ten slots occupied this is -1 and the
		// add fails. Example: listeners in slots 0 and 1 give position 2, so the value is written
		// to config var globalmanurl2.
		int availableListPos = getFirstAvailableURLListPosition();
		if ((availableListPos > -1) && (availableListPos < MAX_SUBSCRIBER_COUNT)) {
			String workingURLString = validateURL(tempURLString);
			if (workingURLString == null || workingURLString.length() == 0 || workingURLString.equalsIgnoreCase("---")) {
				return addSuccessful;
			}
			// A URL that any listener already holds, compared ignoring case, is refused. On
			// success this method has written only the config var; it creates no listener itself.
			boolean duplicateURL = checkDuplicateURL(workingURLString);
			if (!duplicateURL) {
				if (availableListPos == 0) {
					addSuccessful = setNewConfigValue("globalmanurl", workingURLString);
				} else {
					addSuccessful = setNewConfigValue("globalmanurl" + availableListPos, workingURLString);
				}
			}
		}
		return addSuccessful;
	}

	/**
	 * Removes a GMS server URL address
	 * 
	 * @param tempURLString
	 * @return
	 */
	public boolean removeGMSURL(String tempURLString) {
		boolean removeSuccessful = false;
		// The input is normalised the same way addGMSURL normalised it, so it compares equal to
		// the URL stored in the listener.
		String workingURLString = validateURL(tempURLString);
		if (workingURLString == null || workingURLString.length() == 0 || workingURLString.equalsIgnoreCase("---")) {
			return removeSuccessful;
		}

		PHashtable currentSubscribers = null;
		synchronized (getInstance()) {
			// Working on a clone keeps the lock only for the copy, so the loop and the config
			// writes run without holding it.
			currentSubscribers = (PHashtable) m_subscriberHashTable.clone();
		}
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			if (currentSubscribers.get(m_subscriberHashKeys[index]) == null) {
				continue;
			}
			String checkURLString = ((GMSListener) currentSubscribers.get(m_subscriberHashKeys[index])).getURLString();
			if (checkURLString == null || checkURLString.length() == 0 || checkURLString.equalsIgnoreCase("---")) {
				continue;
			}

			// Only the first slot whose listener URL matches is cleared to "---". The listener
			// stays in the table, since this method does not call unsubscribe. The result is
			// whether that config write succeeded.
			if (workingURLString.equalsIgnoreCase(checkURLString)) {
				if (index == 0) {
					removeSuccessful = setNewConfigValue("globalmanurl", "---");
				} else {
					removeSuccessful = setNewConfigValue("globalmanurl" + index, "---");
				}
				break;
			}
		}
		return removeSuccessful;
	}

	/**
	 * Associates a new GMSListener with the GMSAgent, so it can receive event callbacks.
	 * 
	 * @param listener
	 */
	private synchronized void subscribe(String hashKey, GMSListener listener) {
		// Empty keys, null listeners, and listeners whose URL is empty or "---" are ignored.
		if ((hashKey == null) || (hashKey.length() <= 0) || (listener == null)) {
			return;
		}
		String tempURL = listener.getURLString();
		if ((tempURL == null) || (tempURL.length() <= 0) || (tempURL.equals("---"))) {
			return;
		}

		boolean existingSubscriber = false;
		// If the slot already holds a listener with the same URL (ignoring case), the slot is
		// refreshed through updateSubscriber instead of being replaced.
		if (m_subscriberHashTable.get(hashKey) != null) {
			String checkURL = ((GMSListener) m_subscriberHashTable.get(hashKey)).getURLString();
			if (checkURL.equalsIgnoreCase(listener.getURLString())) {
				existingSubscriber = true;
			}
		}

		if (!existingSubscriber) {
			// A URL held by another slot is not added, and this slot's config var is reset to
			// "---", so one URL ends up in at most one slot.
			boolean duplicateURL = checkDuplicateURL(tempURL);
			if (!duplicateURL) {
				m_subscriberHashTable.put(hashKey, listener);
			} else {
				setNewConfigValue(hashKey, "---");
			}
		} else {
			updateSubscriber(hashKey);
		}
	}

	/**
	 * Remove all listener(s) associated with a particular GMSListener.
	 * 
	 * @param listener
	 */
	private synchronized void unsubscribe(String hashKey, GMSListener listener) {
		// The stored listener is stopped and removed only when its URL matches the argument's,
		// ignoring case. A null argument returns at once, which covers an already-empty slot
		// passed in from updateSubscriber.
		if ((hashKey == null) || (hashKey.length() <= 0) || (listener == null) || (listener.getURLString() == null)) {
			return;
		}

		if (m_subscriberHashTable.get(hashKey) != null) {
			String checkURL = ((GMSListener) m_subscriberHashTable.get(hashKey)).getURLString();
			if (checkURL.equalsIgnoreCase(listener.getURLString())) {
				((GMSListener) m_subscriberHashTable.get(hashKey)).quitWorking();
				m_subscriberHashTable.remove(hashKey);
			}
		}
	}

	/**
	 * Update the remote subscribers with a new GMS server URL value
	 * 
	 * @param configFileName
	 */
	private synchronized void updateSubscriber(String configFileName) {
		// Re-reads the slot's config var and brings the table in line with it. A valid URL with no
		// listener creates and subscribes one; a new valid URL in an occupied slot repoints that
		// slot's listener; "---" or an empty value removes the listener and compacts the list. A
		// name that is none of the ten keys only refreshes the registered flag.
		if ((configFileName != null) && (configFileName.startsWith("globalmanurl"))) {

			String hashKey = configFileName;
			String gmsURLString = null;
			int subscriberPosition = -1;
			if (configFileName.equalsIgnoreCase("globalmanurl")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl");
				subscriberPosition = 0;
			} else if (configFileName.equalsIgnoreCase("globalmanurl1")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl1");
				subscriberPosition = 1;
			} else if (configFileName.equalsIgnoreCase("globalmanurl2")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl2");
				subscriberPosition = 2;
			} else if (configFileName.equalsIgnoreCase("globalmanurl3")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl3");
				subscriberPosition = 3;
			} else if (configFileName.equalsIgnoreCase("globalmanurl4")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl4");
				subscriberPosition = 4;
			} else if (configFileName.equalsIgnoreCase("globalmanurl5")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl5");
				subscriberPosition = 5;
			} else if (configFileName.equalsIgnoreCase("globalmanurl6")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl6");
				subscriberPosition = 6;
			} else if (configFileName.equalsIgnoreCase("globalmanurl7")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl7");
				subscriberPosition = 7;
			} else if (configFileName.equalsIgnoreCase("globalmanurl8")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl8");
				subscriberPosition = 8;
			} else if (configFileName.equalsIgnoreCase("globalmanurl9")) {
				gmsURLString = CONFIG_MANAGER.getConfigVar("globalmanurl9");
				subscriberPosition = 9;
			}

			if ((subscriberPosition > -1) && (subscriberPosition < MAX_SUBSCRIBER_COUNT)) {
				if ((gmsURLString != null) && (gmsURLString.length() > 0) && (!gmsURLString.equalsIgnoreCase("---"))) {
					// The duplicate check covers every listener, including this slot's own. An
					// unchanged URL therefore counts as a duplicate, takes neither branch below,
					// and nothing happens.
					boolean duplicateURL = checkDuplicateURL(gmsURLString);

					if (!duplicateURL && m_subscriberHashTable.get(hashKey) == null) {
						// Subscribe listener to receive event callbacks.
						GMSListener tempGMSListener = new GMSListener(gmsURLString);
						// If subscribing throws, the new listener is stopped and the slot's config
						// var is reset to "---", so the config never names a URL without a
						// listener.
						try {
							if (tempGMSListener != null) {
								subscribe(hashKey, tempGMSListener);
							}
						} catch (Exception mExc) {
							// Unsubscribe the listener.
							if (tempGMSListener != null) {
								tempGMSListener.quitWorking();
							}
							// Update the system config var with a "---".
							if (subscriberPosition == 0) {
								setNewConfigValue("globalmanurl", "---");
							} else {
								setNewConfigValue("globalmanurl" + subscriberPosition, "---");
							}
						}
					} else if (!duplicateURL) {
						// A changed URL in an occupied slot reuses the existing listener. If
						// setURL throws, only the config var is cleared; the listener stays in the
						// table.
						try {
							((GMSListener) m_subscriberHashTable.get(hashKey)).setURL(gmsURLString);
						} catch (Exception e) {
							if (subscriberPosition == 0) {
								setNewConfigValue("globalmanurl", "---");
							} else {
								setNewConfigValue("globalmanurl" + subscriberPosition, "---");
							}
						}
					}
				} else {
					// Remove the subscriber from the remote subscribers
					unsubscribe(hashKey, (GMSListener) m_subscriberHashTable.get(hashKey));
					// The remaining listeners are moved up only when the config vars show a "---"
					// gap before a used slot. Example: slots 0, 1 and 2 in use and slot 1 removed:
					// slot 2's listener moves to slot 1 and globalmanurl2 becomes "---".
					if (reorderListNeeded()) {
						reorderSubscriberList();
					}
				}
			}
			// Runs on every call, including for unknown keys, so the GMS registered flag tracks
			// whether any listener remains.
			updateGMSRegisteredStatus();
		}
	}

	/**
	 * Case-insensitive search of the system XML name list. On a match the cached value at the same
	 * index is replaced and "system.xml" returned; otherwise the result is null and nothing
	 * changes.
	 */
	private String getSystemXMLFileAffected(String configFileName, String newConfigVal) {
		String tempXMLFileName = null;
		if (tempXMLFileName == null) {
			for (int i = 0; i < GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY.length; i++) {
				if (configFileName.equalsIgnoreCase(GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[i])) {
					m_systemXMLConfigValueArray[i] = newConfigVal;
					tempXMLFileName = "system.xml";
					break;
				}
			}
		}
		return tempXMLFileName;
	}

	/**
	 * Same search over the interface XML name list, returning "interface.xml" on a match.
	 */
	private String getInterfaceXMLFileAffected(String configFileName, String newConfigVal) {
		String tempXMLFileName = null;
		if (tempXMLFileName == null) {
			for (int j = 0; j < GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY.length; j++) {
				if (configFileName.equalsIgnoreCase(GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[j])) {
					m_interfaceXMLConfigValueArray[j] = newConfigVal;
					tempXMLFileName = "interface.xml";
					break;
				}
			}
		}
		return tempXMLFileName;
	}

	/**
	 * Renders the system XML.
	 * 
	 * @return
	 */
	public String getSystemXML() {
		// Builds the SYSTEM document from cached values in a fixed element order. Each value goes
		// through nullCheck, so an element is written even when its value is missing. Serial and
		// IP come from the agent's own fields, and uptime, flash space and link states are
		// computed at call time.
		StringBuffer systemXML = new StringBuffer();
		systemXML.append(startTag("SYSTEM"));
		/* Name */
		systemXML.append(startTag("NAME") + nullCheck(m_systemXMLConfigValueArray[0]) + endTag("NAME"));
		/* Model */
		systemXML.append(startTag("MODEL") + nullCheck(m_systemXMLConfigValueArray[1]) + endTag("MODEL"));
		/* Modelcode */
		if ((SystemType.getType() == SystemType.HDX9003) || (SystemType.getType() == SystemType.HDX9006) || (SystemType.getType() == SystemType.HDX9004) || (SystemType.getType() == SystemType.HDX9002)
				|| (SystemType.getType() == SystemType.HDX9001) || (SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX8000)
				|| (SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD) || (SystemType.getType() == SystemType.HDX6000HD)) {
			// The model code is chosen from SystemType: one fixed string for the listed set of
			// system types, another when SystemType.isHuangHe is true, and a third for every other
			// type.
			systemXML.append(startTag("MODELCODE") + "HDX9" + endTag("MODELCODE"));
		} else if (SystemType.isHuangHe()) {
			systemXML.append(startTag("MODELCODE") + "QDX" + endTag("MODELCODE"));
		} else {
			systemXML.append(startTag("MODELCODE") + "VSX7" + endTag("MODELCODE"));
		}
		/* Serial */
		systemXML.append(startTag("SERIAL") + nullCheck(m_systemSerialNumber) + endTag("SERIAL"));
		/* SW Version */
		systemXML.append(startTag("SOFTWAREVERSION") + nullCheck(m_systemXMLConfigValueArray[3]) + endTag("SOFTWAREVERSION"));
		/* Boot Version */
		systemXML.append(startTag("BOOTVERSION") + nullCheck(m_systemXMLConfigValueArray[4]) + endTag("BOOTVERSION"));
		/* Country */
		systemXML.append(startTag("COUNTRY") + nullCheck(m_systemXMLConfigValueArray[5]) + endTag("COUNTRY"));
		/* Language */
		systemXML.append(startTag("LANGUAGE") + nullCheck(m_systemXMLConfigValueArray[6]) + endTag("LANGUAGE"));
		/* VideoNumber */
		systemXML.append(startTag("VIDEONUMBER"));
		// Country Code
		systemXML.append(startTag("COUNTRYCODE") + nullCheck(m_systemXMLConfigValueArray[7]) + endTag("COUNTRYCODE"));
		// Area Code
		systemXML.append(startTag("AREACODE") + nullCheck(m_systemXMLConfigValueArray[8]) + endTag("AREACODE"));
		// Directory Number
		systemXML.append(startTag("DIRECTORYNUMBER") + nullCheck(m_systemXMLConfigValueArray[9]) + endTag("DIRECTORYNUMBER"));
		systemXML.append(endTag("VIDEONUMBER"));
		/* Host Name */
		systemXML.append(startTag("LANHOSTNAME") + nullCheck(m_systemXMLConfigValueArray[10]) + endTag("LANHOSTNAME"));
		/* IP Address */
		systemXML.append(startTag("IPADDRESS") + nullCheck(m_systemIPAddress) + endTag("IPADDRESS"));
		/* Contact */
		systemXML.append(startTag("CONTACT"));
		// Contact Name
		systemXML.append(startTag("CONTACTNAME") + nullCheck(m_systemXMLConfigValueArray[11]) + endTag("CONTACTNAME"));
		// Phone
		systemXML.append(startTag("PHONE") + nullCheck(m_systemXMLConfigValueArray[12]) + endTag("PHONE"));
		// Email
		systemXML.append(startTag("EMAIL") + nullCheck(m_systemXMLConfigValueArray[13]) + endTag("EMAIL"));
		// Fax
		systemXML.append(startTag("FAX") + nullCheck(m_systemXMLConfigValueArray[14]) + endTag("FAX"));
		// Support Title or Company
		systemXML.append(startTag("SUPPORT") + nullCheck(m_systemXMLConfigValueArray[15]) + endTag("SUPPORT"));
		// Country
		systemXML.append(startTag("CONTACTCOUNTRY") + nullCheck(m_systemXMLConfigValueArray[5]) + endTag("CONTACTCOUNTRY"));
		// State or Province
		systemXML.append(startTag("STATEPROV") + nullCheck(m_systemXMLConfigValueArray[16]) + endTag("STATEPROV"));
		// City
		systemXML.append(startTag("CITY") + nullCheck(m_systemXMLConfigValueArray[17]) + endTag("CITY"));
		systemXML.append(endTag("CONTACT"));
		/* GMT Offset */
		systemXML.append(startTag("GMTOFFSET") + nullCheck(m_systemXMLConfigValueArray[18]) + endTag("GMTOFFSET"));
		/* Daylight Savings */
		systemXML.append(startTag("DAYLIGHTSAVINGS") + nullCheck(m_systemXMLConfigValueArray[19]) + endTag("DAYLIGHTSAVINGS"));
		/* Require Account Number */
		systemXML.append(startTag("REQUIREACCTNUMBER") + nullCheck(m_systemXMLConfigValueArray[20]) + endTag("REQUIREACCTNUMBER"));
		/* Validate Account Number */
		systemXML.append(startTag("VALIDATEACCTNUMBER") + nullCheck(m_systemXMLConfigValueArray[21]) + endTag("VALIDATEACCTNUMBER"));
		/* Up Time */
		systemXML.append(startTag("UPTIME") + getSystemUpTime() + endTag("UPTIME"));
		/* Total Calls */
		systemXML.append(startTag("TOTALCALLS") + nullCheck(m_systemXMLConfigValueArray[22]) + endTag("TOTALCALLS"));
		/* Total Time */
		systemXML.append(startTag("TOTALTIME") + nullCheck(m_systemXMLConfigValueArray[23]) + endTag("TOTALTIME"));
		/* flash_free_space */
		int tempFlashAvail = FlashIO.flash_Free_Space(false);
		// A result of -1 is rendered through nullCheck(null) rather than as a number; any other
		// value is written as the integer.
		if (tempFlashAvail == -1) {
			systemXML.append(startTag("FLASHAVAIL") + nullCheck(null) + endTag("FLASHAVAIL"));
		} else {
			systemXML.append(startTag("FLASHAVAIL") + tempFlashAvail + endTag("FLASHAVAIL"));
		}
		/* Allow remote monitoring */
		systemXML.append(startTag("ALLOWREMOTEMONITORING") + nullCheck(m_systemXMLConfigValueArray[24]) + endTag("ALLOWREMOTEMONITORING"));
		/* Gatekeeper status */
		systemXML.append(startTag("GATEKEEPERSTATUS") + getGatekeeperStatus() + endTag("GATEKEEPERSTATUS"));
		/* XMPP status */
		systemXML.append(startTag("XMPPSTATUS") + getXMPPServerStatus() + endTag("XMPPSTATUS"));
		/* LDAP status */
		systemXML.append(startTag("LDAPSTATUS") + getLDAPServerStatus() + endTag("LDAPSTATUS"));
		/* Encryption Enabled Status */
		systemXML.append(startTag("ENCRYPTIONENABLE") + nullCheck(m_systemXMLConfigValueArray[25]) + endTag("ENCRYPTIONENABLE"));
		systemXML.append(endTag("SYSTEM"));

		return systemXML.toString();
	}

	/**
	 * Renders the interface status XML.
	 * 
	 * @return the interface status XML
	 */
	public String getInterfaceXML() {
		// Any exception while building WAN or LAN content is caught, and the closing
		// INTERFACESTATUS tag is still appended, so the result always ends with that tag.
		StringBuffer interfaceXML = new StringBuffer();
		interfaceXML.append(startTag("INTERFACESTATUS"));

		/* WAN */
		try {
			// Entries 0 and 1 hold the configured types of WAN slots 1 and 2.
			String tempEnableSlot1 = m_interfaceXMLConfigValueArray[0];
			String tempEnableSlot2 = m_interfaceXMLConfigValueArray[1];

			// The NIC table is queried when slot 1 has a real type and H.320 is enabled, or when
			// slot 2 has a real type regardless of the H.320 setting. A real type is non-null and
			// not "UNKNOWN", "NONE" or empty.
			if ((SystemSetting.isH320Enabled() && ((tempEnableSlot1 != null) && (!tempEnableSlot1.equalsIgnoreCase("UNKNOWN")) && (!tempEnableSlot1.equalsIgnoreCase("NONE")) && (!tempEnableSlot1
					.equalsIgnoreCase(""))))
					|| ((tempEnableSlot2 != null) && (!tempEnableSlot2.equalsIgnoreCase("UNKNOWN")) && (!tempEnableSlot2.equalsIgnoreCase("NONE")) && (!tempEnableSlot2
							.equalsIgnoreCase("")))) {

				// Each element of the NIC status vector holds the data for one slot.
				PVector nicInfoResults = null;
				if (m_statsUpdaterInterface != null) {
					nicInfoResults = m_statsUpdaterInterface.queryNicStatus();
				}
				if (nicInfoResults != null) {
					// Each NIC entry is a String array with the slot number at index 7. Entries
					// shorter than eight elements, or with no slot number, are skipped.
					for (int dataCtr = 0; dataCtr < nicInfoResults.size(); dataCtr++) {
						String[] tempSlotDataArray = null;
						String tempSlotNum = null;
						String wanElementSlot = null;

						tempSlotDataArray = (String[]) nicInfoResults.elementAt(dataCtr);
						if ((tempSlotDataArray == null) || (tempSlotDataArray.length < 8)) {
							continue;
						}

						tempSlotNum = tempSlotDataArray[7];
						if (tempSlotNum == null || tempSlotNum.length() <= 0) {
							continue;
						}

						wanElementSlot = processWANElement(tempSlotNum, tempSlotDataArray);
						if ((wanElementSlot != null) && (wanElementSlot.length() > 0)) {
							interfaceXML.append(wanElementSlot);
						}
					}
				}

			} else { // No enabled WAN slot
				// With neither slot configured, two disabled placeholder WAN elements (ids 1 and
				// 2) keep the document shape the same.
				interfaceXML.append("<WAN id=\"1\" type=\"\" enabled=\"No\">");
				interfaceXML.append(startTag("COUNTRYCODE") + nullCheck(null) + endTag("COUNTRYCODE"));
				interfaceXML.append("</WAN>");
				interfaceXML.append("<WAN id=\"2\" type=\"\" enabled=\"No\">");
				interfaceXML.append(startTag("COUNTRYCODE") + nullCheck(null) + endTag("COUNTRYCODE"));
				interfaceXML.append("</WAN>");
			}

			/* LAN */
			if (SystemSetting.isConnectedToLAN()) {
				interfaceXML.append("<LAN enabled=\"Yes\">");
			} else {
				interfaceXML.append("<LAN enabled=\"No\">");
			}
			// LAN fields come from interface entries 56, 54 and 55 and the cached IP address.
			String tempIPAddress = nullCheck(m_systemIPAddress);
			String tempHostName = nullCheck(m_interfaceXMLConfigValueArray[56]);
			String tempH323Name = nullCheck(m_interfaceXMLConfigValueArray[54]);
			String tempH323Extension = nullCheck(m_interfaceXMLConfigValueArray[55]);

			interfaceXML.append(startTag("IPADDR") + tempIPAddress + endTag("IPADDR"));
			interfaceXML.append(startTag("HOSTNAME") + tempHostName + endTag("HOSTNAME"));
			interfaceXML.append(startTag("H323NAME") + tempH323Name + endTag("H323NAME"));
			interfaceXML.append(startTag("H323EXT") + tempH323Extension + endTag("H323EXT"));
			interfaceXML.append("</LAN>");

		} catch (Exception e) {
		}

		interfaceXML.append(endTag("INTERFACESTATUS"));
		return interfaceXML.toString();
	}

	/**
	 * Turns one NIC entry into a WAN element. Raw slot "0" becomes WAN id "1" and "1" becomes "2".
	 * The configured slot type, not the reported one, decides whether lines are listed, and the
	 * reported NIC type at index 0 must agree with it for any line to appear.
	 */
	private String processWANElement(String rawTempID, String[] tempSlotData) {
		StringBuffer wanXML = new StringBuffer();

		String tempID = null;
		if (rawTempID != null) {
			if (rawTempID.equals("0")) {
				tempID = "1";
			} else if (rawTempID.equals("1")) {
				tempID = "2";
			}
		} else {
			tempID = "0";
		}

		try {
			if ((tempSlotData != null) && (tempSlotData.length > 0)) {
				String tempCountryCode = m_systemXMLConfigValueArray[7]; // dialing country code
				String tempEnabledSlotType = null;
				int totalLines = 0;

				// Step 1. Get the PSTN Slot Type
				// Step 2. Get the Line Availability
				// Step 3. If the number of lines is > 0 ...
				// Step 3a. Get the line Status for enabled lines
				// Step 3b. Get the three number Groups for Enabled Lines

				// STEP 1: Get the PSTN Slot Type
				tempEnabledSlotType = null;

				// Slot id "1" takes its type from interface entry 0 and id "2" from entry 1.
				if (tempID.equals("1")) {
					tempEnabledSlotType = m_interfaceXMLConfigValueArray[0];
				} else if (tempID.equals("2")) {
					tempEnabledSlotType = m_interfaceXMLConfigValueArray[1];
				}

				// STEP 2: Check the Line Availability for the Slot ID
				String tempSlotDataNicType = tempSlotData[0];

				// Index 2 holds the line count; an unparsable value counts as zero lines.
				try {
					totalLines = Integer.parseInt(tempSlotData[2]);
				} catch (Exception e) {
					totalLines = 0;
				}

				// A configured type that is null, "UNKNOWN", "NONE" or empty produces a disabled
				// element whose type attribute comes from the reported NIC type instead.
				if ((tempEnabledSlotType != null) && (!(tempEnabledSlotType.equalsIgnoreCase("UNKNOWN")))
						&& (!(tempEnabledSlotType.equalsIgnoreCase("NONE"))) && (!(tempEnabledSlotType.equalsIgnoreCase("")))) {

					wanXML.append("<WAN id=\"" + tempID + "\" type=\"" + tempEnabledSlotType + "\" enabled=\"Yes\">");

					// STEP 3: Get Country Code
					wanXML.append(startTag("COUNTRYCODE") + nullCheck(tempCountryCode) + endTag("COUNTRYCODE"));

					// PRI lines are listed only when exactly one line is reported and both the
					// configured type (contains "PRI") and the reported type ("pri") agree. The
					// line status is index 3.
					if ((totalLines == 1) && (tempEnabledSlotType.indexOf("PRI") > -1) && (tempSlotDataNicType.equalsIgnoreCase("pri"))) {

						// STEP 3a: Line Status
						String tempLineState = tempSlotData[3];
						wanXML.append("<LINE id=\"1\" present=\"Yes\">");
						wanXML.append(startTag("STATUS") + tempLineState + endTag("STATUS"));

						// STEP 3b: 3-Digit Groups
						wanXML.append("<NUMBERS>");
						if (tempID.equalsIgnoreCase("1")) {
							wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[11]) + endTag("AREACODE"));
							wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[19]) + endTag("A"));
							wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[20]) + endTag("B"));
							wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
							wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[37]) + endTag("ALTA"));
							wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[38]) + endTag("ALTB"));
						} else if (tempID.equalsIgnoreCase("2")) {
							wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[15]) + endTag("AREACODE"));
							wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[27]) + endTag("A"));
							wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[28]) + endTag("B"));
							wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
							wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[45]) + endTag("ALTA"));
							wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[46]) + endTag("ALTB"));
						}
						wanXML.append("</NUMBERS>");
						wanXML.append("</LINE>");

						wanXML.append("</WAN>");

					} else if ((totalLines <= 2) && (tempEnabledSlotType.indexOf("V35") > -1) && (tempSlotDataNicType.equalsIgnoreCase("v35"))) {

						// STEP 3a: Line Status

						// LINE 1
						if (totalLines >= 1) {
							if (v35PortEnabled(tempID, 1)) {
								String tempLineState = tempSlotData[3];
								wanXML.append("<LINE id=\"1\" present=\"Yes\">");
								wanXML.append(startTag("STATUS") + tempLineState + endTag("STATUS"));

								// STEP 3b: Number Groups
								wanXML.append("<NUMBERS>");
								if (tempID.equalsIgnoreCase("1")) {
									wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[11]) + endTag("AREACODE"));
									wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[19]) + endTag("A"));
									wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[20]) + endTag("B"));
									wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
									wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[37]) + endTag("ALTA"));
									wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[38]) + endTag("ALTB"));
								} else if (tempID.equalsIgnoreCase("2")) {
									wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[15]) + endTag("AREACODE"));
									wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[27]) + endTag("A"));
									wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[28]) + endTag("B"));
									wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
									wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[45]) + endTag("ALTA"));
									wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[46]) + endTag("ALTB"));
								}
								wanXML.append("</NUMBERS>");

								wanXML.append("</LINE>");
							} else {
								wanXML.append("<LINE id=\"1\" present=\"No\">");
								wanXML.append("</LINE>");
							}
						}

						// LINE 2
						if (totalLines == 2) {
							if (v35PortEnabled(tempID, 2)) {
								String tempLineState2 = tempSlotData[4];
								wanXML.append("<LINE id=\"2\" present=\"Yes\">");
								wanXML.append(startTag("STATUS") + tempLineState2 + endTag("STATUS"));
								wanXML.append("<NUMBERS>");

								if (tempID.equalsIgnoreCase("1")) {
									wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[12]) + endTag("AREACODE"));
									wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[21]) + endTag("A"));
									wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[22]) + endTag("B"));
									wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
									wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[39]) + endTag("ALTA"));
									wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[40]) + endTag("ALTB"));
								} else if (tempID.equalsIgnoreCase("2")) {
									wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[16]) + endTag("AREACODE"));
									wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[29]) + endTag("A"));
									wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[30]) + endTag("B"));
									wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
									wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[47]) + endTag("ALTA"));
									wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[48]) + endTag("ALTB"));
								}
								wanXML.append("</NUMBERS>");

								wanXML.append("</LINE>");
							} else {
								wanXML.append("<LINE id=\"2\" present=\"No\">");
								wanXML.append("</LINE>");
							}
						}

						wanXML.append("</WAN>");

					} else if ((totalLines >= 1) && (tempEnabledSlotType.indexOf("BRI") > -1) && (tempSlotDataNicType.equalsIgnoreCase("bri"))) {

						// STEP 3a: Line Status
						String lineID = null;
						String briLineEnabled = null;
						final int START_POS_FOR_LINE_STATE = 2;

						// Example: slot 2 reporting three lines emits LINE ids 1 to 3, using
						// enable entries 7, 8 and 9 and statuses at indexes 3, 4 and 5.
						for (int lineCtr = 1; lineCtr < (totalLines + 1); lineCtr++) {
							lineID = Integer.toString(lineCtr);

							switch (lineCtr) {
							case 1:
								if (tempID.equalsIgnoreCase("1")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[3];
								} else if (tempID.equalsIgnoreCase("2")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[7];
								}
								break;
							case 2:
								if (tempID.equalsIgnoreCase("1")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[4];
								} else if (tempID.equalsIgnoreCase("2")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[8];
								}
								break;
							case 3:
								if (tempID.equalsIgnoreCase("1")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[5];
								} else if (tempID.equalsIgnoreCase("2")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[9];
								}
								break;
							case 4:
								if (tempID.equalsIgnoreCase("1")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[6];
								} else if (tempID.equalsIgnoreCase("2")) {
									briLineEnabled = m_interfaceXMLConfigValueArray[10];
								}
								break;
							}

							// A line is present only when its flag equals "True" ignoring case;
							// any other value writes present="No", as does a null flag below.
							if (briLineEnabled != null) {
								if (briLineEnabled.equalsIgnoreCase("True")) {
									String tempLineState = tempSlotData[START_POS_FOR_LINE_STATE + lineCtr];
									wanXML.append("<LINE id=\"" + lineID + "\" present=\"Yes\">");
									wanXML.append(startTag("STATUS") + tempLineState + endTag("STATUS"));

									// STEP 3b: 3-Digit Groups
									wanXML.append("<NUMBERS>");
									// By line, slot 1 uses area code entries 11 to 14, A/B pairs
									// from 19 to 26 and alternate pairs from 37 to 44. Slot 2 uses
									// 15 to 18, 27 to 34 and 45 to 52. Each slot has one alternate
									// area code (35 or 36).
									if (tempID.equalsIgnoreCase("1")) {
										switch (lineCtr) {
										case 1:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[11]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[19]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[20]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[37]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[38]) + endTag("ALTB"));
											break;
										case 2:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[12]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[21]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[22]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[39]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[40]) + endTag("ALTB"));
											break;
										case 3:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[13]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[23]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[24]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[41]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[42]) + endTag("ALTB"));
											break;
										case 4:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[14]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[25]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[26]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[35]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[43]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[44]) + endTag("ALTB"));
											break;
										}
									} else if (tempID.equalsIgnoreCase("2")) {
										switch (lineCtr) {
										case 1:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[15]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[27]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[28]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[45]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[46]) + endTag("ALTB"));
											break;
										case 2:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[16]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[29]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[30]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[47]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[48]) + endTag("ALTB"));
											break;
										case 3:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[17]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[31]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[32]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[49]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[50]) + endTag("ALTB"));
											break;
										case 4:
											wanXML.append(startTag("AREACODE") + nullCheck(m_interfaceXMLConfigValueArray[18]) + endTag("AREACODE"));
											wanXML.append(startTag("A") + nullCheck(m_interfaceXMLConfigValueArray[33]) + endTag("A"));
											wanXML.append(startTag("B") + nullCheck(m_interfaceXMLConfigValueArray[34]) + endTag("B"));
											wanXML.append(startTag("ALTAREACODE") + nullCheck(m_interfaceXMLConfigValueArray[36]) + endTag("ALTAREACODE"));
											wanXML.append(startTag("ALTA") + nullCheck(m_interfaceXMLConfigValueArray[51]) + endTag("ALTA"));
											wanXML.append(startTag("ALTB") + nullCheck(m_interfaceXMLConfigValueArray[52]) + endTag("ALTB"));
											break;
										}
									}
									wanXML.append("</NUMBERS>");

									wanXML.append("</LINE>");
								} else {
									wanXML.append("<LINE id=\"" + lineID + "\" present=\"No\">");
									wanXML.append("</LINE>");
								}
							} else { // Value is NULL
								wanXML.append("<LINE id=\"" + lineID + "\" present=\"No\">");
								wanXML.append("</LINE>");
							}
						}

						// End WAN
						wanXML.append("</WAN>");

					} else {
						// Slot type is enabled, but no line information is available.
						wanXML.append("</WAN>");
					}
				} else {
					wanXML.append("<WAN id=\"" + tempID + "\" type=\"" + tempSlotDataNicType + "\" enabled=\"No\">");
					wanXML.append(startTag("COUNTRYCODE") + nullCheck(tempCountryCode) + endTag("COUNTRYCODE"));
					wanXML.append("</WAN>");
				}
			}

		} catch (Exception e) {
			// Any exception, for example a status index past the end of a short NIC array, appends
			// a disabled WAN element for this id with the country code passed through
			// nullCheck(null).
			wanXML.append("<WAN id=\"" + tempID + "\" type=\"\" enabled=\"No\">");
			wanXML.append(startTag("COUNTRYCODE") + nullCheck(null) + endTag("COUNTRYCODE"));
			wanXML.append("</WAN>");
		}
		return wanXML.toString();
	}

	/**
	 * Returns the captured cdrconfid value for the current conference. When none has been
	 * captured, it returns whatever the conference layer reports as active.
	 */
	public String getGMSConferenceID() {
		if (m_uniqueGMSConferenceID == null || m_uniqueGMSConferenceID.length() <= 0) {
			return m_conferenceStats.getActiveConference();
		} else {
			return m_uniqueGMSConferenceID;
		}
	}

	/**
	 * Prefers the number assigned by buildCxnStateUpdateMessage. Without one it uses the 1-based
	 * connection index, so index 0 gives "1". A null or empty raw ID skips the table lookup.
	 */
	public String getGMSConnectionID(String rawCxnID) {
		String rc = null;
		if ((rawCxnID != null) && (rawCxnID.length() > 0) && (m_gmsCxnIDs != null) && (m_gmsCxnIDs.size() > 0)) {
			rc = (String) m_gmsCxnIDs.get(rawCxnID);
		}
		if (rc == null) {
			rc = "" + (m_conferenceStats.getConnectionIndex(rawCxnID) + 1);
		}
		return rc;
	}

	/**
	 * Renders the conference status XML.
	 * 
	 * @return the conference status XML
	 */
	public String getConferenceStatusXML() {
		// totalCallCounter runs across all connections, not per connection. It selects which ISDN
		// number entry fills an empty local call number.
		int totalCallCounter = 0;
		StringBuffer confStatusXML = new StringBuffer();
		confStatusXML.append(startTag("CONFERENCESTATUS"));

		PVector currentConferenceStateData = m_conferenceStats.getConferenceStateData();

		// With no conference data, the result is an empty CONFERENCESTATUS element with no
		// CONFERENCE child.
		if ((currentConferenceStateData != null) && (currentConferenceStateData.size() > 0)) {
			confStatusXML.append("<CONFERENCE id=\"" + nullCheck(getGMSConferenceID()) + "\"/>");

			for (int i = 0; i < currentConferenceStateData.size(); i++) {
				IConnectionStats tempCxnStateData = (IConnectionStats) currentConferenceStateData.elementAt(i);
				if (tempCxnStateData != null) {
					String tempCxnID = nullCheck(getGMSConnectionID(tempCxnStateData.getID()));
					String tempCxnAddress = tempCxnStateData.getNumber();
					String tempCxnRate = tempCxnStateData.getRate();
					String tempCxnDirection = tempCxnStateData.getDirection();

					// GMS only handles H.320 or H.323.
					// Change ISDN to H.320.
					String tempCxnType = tempCxnStateData.getType();
					if (tempCxnType.equalsIgnoreCase("isdn")) {
						tempCxnType = "h320";
					}

					String tempCxnDisplayName = m_conferenceStats.getDisplayName(tempCxnStateData.getID(), false);
					PVector tempCallStatsVector = tempCxnStateData.getCallStatsVector();

					if (tempCallStatsVector != null) {
						int totalCalls = tempCallStatsVector.size();

						// A connection with no call stats, or an empty list, gets no CONNECTION
						// element at all.
						if (totalCalls > 0) {

							confStatusXML.append(startTag("CONNECTION id=\"" + nullCheck(tempCxnID) + "\""));
							confStatusXML.append(startTag("NUMBER") + nullCheck(BigBadMama.stripTrailingPortNumber(tempCxnAddress)) + endTag("NUMBER"));
							confStatusXML.append(startTag("LINESPEED") + nullCheck(tempCxnRate) + endTag("LINESPEED"));
							confStatusXML.append(startTag("DIRECTION") + nullCheck(tempCxnDirection) + endTag("DIRECTION"));
							confStatusXML.append(startTag("TYPE") + nullCheck(tempCxnType) + endTag("TYPE"));
							confStatusXML.append(startTag("DISPLAYNAME") + nullCheck(tempCxnDisplayName) + endTag("DISPLAYNAME"));

							int callCtr = 0;
							while (callCtr < totalCalls) {
								ICallStats tempCallStats = (ICallStats) tempCallStatsVector.elementAt(callCtr);

								if (tempCallStats != null) {
									// Call ids are the ball index plus one.
									confStatusXML.append(startTag("CALL id=\"" + (tempCallStats.getBallIndex() + 1) + "\""));
									confStatusXML.append(startTag("STATUS") + nullCheck(tempCallStats.getBallState()) + endTag("STATUS"));
									String nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripTrailingPortNumber(tempCallStats.getLocalSiteAddress()));

									// A local address that comes back from nullCheck as "---" is
									// filled in. h323 and gateway320 use the system IP. For h320,
									// isdn and voice, a connection with more than eight calls uses
									// the digits of the connection address; otherwise the running
									// call count picks interface entries 19 to 26. Example: the
									// second call overall gives counter 1 and entry 20; from the
									// ninth call overall the default case leaves "---".
									if (nullCheckTempLocalSiteAddress.equalsIgnoreCase("---") && (tempCxnType != null)) {
										if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("gateway320")) {
											String localIPAddress = m_systemIPAddress;
											nullCheckTempLocalSiteAddress = nullCheck(localIPAddress);
										} else if (tempCxnType.equalsIgnoreCase("h320") || tempCxnType.equalsIgnoreCase("isdn") || tempCxnType.equalsIgnoreCase("voice")) {
											if (totalCalls > 8) {
												nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(tempCxnAddress));
											} else {
												switch (totalCallCounter) {
												case 0:
													String ISDNAddress1a = m_interfaceXMLConfigValueArray[19];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1a));
													break;
												case 1:
													String ISDNAddress1b = m_interfaceXMLConfigValueArray[20];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1b));
													break;
												case 2:
													String ISDNAddress1c = m_interfaceXMLConfigValueArray[21];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1c));
													break;
												case 3:
													String ISDNAddress1d = m_interfaceXMLConfigValueArray[22];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1d));
													break;
												case 4:
													String ISDNAddress1e = m_interfaceXMLConfigValueArray[23];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1e));
													break;
												case 5:
													String ISDNAddress1f = m_interfaceXMLConfigValueArray[24];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1f));
													break;
												case 6:
													String ISDNAddress1g = m_interfaceXMLConfigValueArray[25];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1g));
													break;
												case 7:
													String ISDNAddress1h = m_interfaceXMLConfigValueArray[26];
													nullCheckTempLocalSiteAddress = nullCheck(BigBadMama.stripNonNumeric(ISDNAddress1h));
													break;
												default:
													break;
												}
											}
										}
									}

									confStatusXML.append(startTag("LOCALCALLNUMBER") + nullCheckTempLocalSiteAddress + endTag("LOCALCALLNUMBER"));
									
									// For h323 the far number is the connection's own address;
									// every other type uses the call's far-site address.
									if (tempCxnType != null && tempCxnType.equals("h323")) {
										confStatusXML.append(startTag("FARCALLNUMBER") + nullCheck(BigBadMama.stripTrailingPortNumber(tempCxnAddress)) + endTag("FARCALLNUMBER"));
									} else {
										confStatusXML.append(startTag("FARCALLNUMBER") + nullCheck(BigBadMama.stripTrailingPortNumber(tempCallStats.getFarSiteAddress())) + endTag("FARCALLNUMBER"));	
									}
									confStatusXML.append(startTag("CAUSECODE") + nullCheck(tempCallStats.getCauseCode()) + endTag("CAUSECODE"));
									confStatusXML.append(endTag("CALL"));

								}
								// Both counters advance even for a null call entry, so a gap still
								// uses up one ISDN number entry.
								callCtr++;
								totalCallCounter++;
							}
							confStatusXML.append(endTag("CONNECTION"));
						}
					}
				}
			}
		}

		confStatusXML.append(endTag("CONFERENCESTATUS"));

		return confStatusXML.toString();
	}

	/**
	 * @return String The code (XML) of the network status object
	 */
	public String getNetworkStatsXML() {
		// A new stats object is built on each call, so nothing is kept between calls; the same
		// holds for the three methods below.
		GMSNetworkStats gmsNetStats = new GMSNetworkStats();
		return gmsNetStats.getXML();
	}

	/**
	 * @return String The delimited string version of the network status object
	 */
	public String getNetworkStatsDelimString() {
		GMSNetworkStats gmsNetStats = new GMSNetworkStats();
		return gmsNetStats.getDelimitedString();
	}

	public String getAdvancedNetworkStatsXML() {
		GMSAdvancedNetworkStats gmsAdvancedNetStats = new GMSAdvancedNetworkStats();
		return gmsAdvancedNetStats.getXML();
	}

	/**
	 * @return String The delimited string version of the advanced network status object
	 */
	public String getAdvancedNetworkStatsDelimString() {
		GMSAdvancedNetworkStats gmsAdvancedNetStats = new GMSAdvancedNetworkStats();
		return gmsAdvancedNetStats.getDelimitedString();
	}

	/**
	 * Builds the 14-element array that updateGMSListener expects for sub-type 1008 from a stats
	 * payload. Returns null for a null payload, an empty ID or a negative state, and also when the
	 * conference ID or the GMS connection ID cannot be found.
	 */
	private String[] buildCxnStateUpdateMessage(IConferenceStatsData tempConfStatsData, String tempID, int tempCxnState) {

		String[] cxnStateMsg = null;
		PVector cxnStateVector = new PVector();

		// If the conference can't send back any valid stats data, it's time to
		// stop processing...
		if (tempConfStatsData == null || tempID == null || tempID.length() == 0 || tempCxnState < 0) {
			return null;
		}

		String tempConfID = tempConfStatsData.getConferenceID();
		String tempCxnID = tempID;
		String tempCxnDirection = tempConfStatsData.getStat(tempID, 21);
		String tempFarSiteDisplayName = tempConfStatsData.getStat(tempID, 12);
		String tempCxnAddress = tempConfStatsData.getStat(tempID, 6);
		String tempCxnRate = tempConfStatsData.getStat(tempID, 8);

		// GMS only deals in H.320 and H.323. Change ISDN to H.320
		String tempCxnType = tempConfStatsData.getStat(tempID, 4);
		if (tempCxnType.equalsIgnoreCase("isdn")) {
			tempCxnType = "h320";
		}

		String tempCxnBallStates = tempConfStatsData.getStat(tempID, 203);

		// This data is populated by a conference disconnect msg.
		String tempCxnHangupType = "---";
		// Stat 15 "near" becomes "Local" and "far" becomes "Remote"; anything else, including
		// null, stays "---".
		String workingCxnHangupType = tempConfStatsData.getStat(tempID, 15);
		if ((workingCxnHangupType != null) && (workingCxnHangupType.equals("near"))) {
			tempCxnHangupType = "Local";
		} else if ((workingCxnHangupType != null) && (workingCxnHangupType.equals("far"))) {
			tempCxnHangupType = "Remote";
		}

		// This data is populated by a conference disconnect msg.
		String tempCxnCauseCode = tempConfStatsData.getStat(tempID, 16);
		String tempCxnRolloverCode = "---";

		// rollover code
		boolean workingCxnOneDial = rallavex.util.Math.atoiBoolean(tempConfStatsData.getStat(tempID, 22));
		// The stat is converted with atoiBoolean, and getRolloverCode then maps true to "0" and
		// false to "-1".
		tempCxnRolloverCode = getRolloverCode(workingCxnOneDial);

		if ((tempConfID != null) && (tempCxnID != null) && (tempCxnState > -1)) {
			// create the unique GMS ID for the connection
			String gmsConfID = getGMSConferenceID();
			String gmsCxnID = null;
			// State 1 always takes the next number, even if this connection already had one. State
			// 5 reuses the existing number, allocating one if missing, and then, when other
			// connections exist, removes this connection and renumbers the rest from 1; the
			// message still carries the number the connection had. Example: A=1, B=2, C=3; B at
			// state 5 reports 2, and A and C become 1 and 2 in key order. Other states only look
			// the number up.
			if (tempCxnState == 1) {
				m_currentGMSCxnID++;
				gmsCxnID = Integer.toString(m_currentGMSCxnID);
				m_gmsCxnIDs.put(tempCxnID, gmsCxnID);
			} else if (tempCxnState == 5) {
				gmsCxnID = (String) m_gmsCxnIDs.get(tempCxnID);
				if (gmsCxnID == null || gmsCxnID.length() == 0) {
					m_currentGMSCxnID++;
					gmsCxnID = Integer.toString(m_currentGMSCxnID);
					m_gmsCxnIDs.put(tempCxnID, gmsCxnID);
				}
				// If this isn't the only connection, re-sort the GMS IDs
				if (m_gmsCxnIDs.size() > 1) {
					reorderGMSCxnIDs(tempCxnID);
				}
			} else {
				gmsCxnID = (String) m_gmsCxnIDs.get(tempCxnID);
			}

			if ((gmsConfID != null) && (gmsConfID.length() > 0) && (gmsCxnID != null) && (gmsCxnID.length() > 0)) {
				cxnStateVector.addElement(nullCheck(m_systemSerialNumber));
				cxnStateVector.addElement(nullCheck(gmsConfID));
				cxnStateVector.addElement(nullCheck(gmsCxnID));
				cxnStateVector.addElement(nullCheck(tempCxnDirection));
				cxnStateVector.addElement(nullCheck(tempFarSiteDisplayName));
				cxnStateVector.addElement(nullCheck(BigBadMama.stripTrailingPortNumber(tempCxnAddress)));
				cxnStateVector.addElement(nullCheck(tempCxnRate));
				cxnStateVector.addElement(nullCheck(tempCxnType));
				cxnStateVector.addElement(nullCheck(ConnectionStatus.asText(tempCxnState)));
				cxnStateVector.addElement(nullCheck(tempCxnHangupType));
				cxnStateVector.addElement(nullCheck(tempCxnCauseCode));
				cxnStateVector.addElement(nullCheck(tempCxnRolloverCode));
				// Only outgoing connections carry an account code, and getAccountCode supplies one
				// only when account numbers are required.
				if (tempCxnDirection.equalsIgnoreCase("outgoing")) {
					cxnStateVector.addElement(getAccountCode());
				} else {
					cxnStateVector.addElement(nullCheck(null));
				}
				cxnStateVector.addElement(nullCheck(tempCxnBallStates));
			}

			// Each element is passed through nullCheck again as it is copied into the returned
			// array.
			if (cxnStateVector.size() > 0) {
				cxnStateMsg = new String[cxnStateVector.size()];
				for (int dataCtr = 0; dataCtr < cxnStateVector.size(); dataCtr++) {
					cxnStateMsg[dataCtr] = nullCheck((String) cxnStateVector.elementAt(dataCtr));
				}
			}

		}

		return cxnStateMsg;
	}

	/**
	 * Same output, built from a GMS_CXN_STATE_UPDATE parameter list. Index 1 is the state, 2 the
	 * conference ID and 3 the connection ID. Indexes 4 to 11 carry direction, display name,
	 * address, rate, type, hangup type, cause code and rollover code as received, and index 12
	 * onward are ball states. At least 12 entries are required.
	 */
	private String[] buildCxnStateUpdateMessage(String[] messageParams) {
		String[] cxnStateMsg = null;
		PVector cxnStateVector = new PVector();
		int tempCxnState = -1;

		if ((messageParams == null) || (messageParams.length < 12)) {
			return null;
		}

		try {

			// An unparsable state stays -1, which makes the method return null without touching
			// the ID table.
			tempCxnState = Integer.parseInt(messageParams[1]);

		} catch (Exception e) {
		}

		String tempConfID = messageParams[2];
		String tempCxnID = messageParams[3];
		String tempCxnDirection = messageParams[4];
		String tempFarSiteDisplayName = messageParams[5];

		String tempCxnAddress = messageParams[6];
		String tempCxnRate = messageParams[7];

		// GMS only deals in H.320 and H.323. Change ISDN to H.320
		String tempCxnType = messageParams[8];
		if (tempCxnType.equalsIgnoreCase("isdn")) {
			tempCxnType = "h320";
		}

		// This data is populated by a conference disconnect msg.
		String tempCxnHangupType = messageParams[9];

		// This data is populated by a conference disconnect msg.
		String tempCxnCauseCode = messageParams[10];

		String tempCxnRolloverCode = messageParams[11];

		if ((tempConfID != null) && (tempCxnID != null) && (tempCxnState > -1)) {

			// create the unique GMS ID for the connection
			String gmsConfID = getGMSConferenceID();
			String gmsCxnID = null;
			String[] tempAllCxnIDs = m_conferenceStats.getAllConnectionIDs(m_conferenceStats.getActiveConference());
			if ((tempAllCxnIDs != null) && (tempAllCxnIDs.length == 1)) {
			}

			if (tempCxnState == 1) {
				m_currentGMSCxnID++;
				gmsCxnID = Integer.toString(m_currentGMSCxnID);
				m_gmsCxnIDs.put(tempCxnID, gmsCxnID);
			} else if (tempCxnState == 5) {
				gmsCxnID = (String) m_gmsCxnIDs.get(tempCxnID);
				if (gmsCxnID == null || gmsCxnID.length() == 0) {
					m_currentGMSCxnID++;
					gmsCxnID = Integer.toString(m_currentGMSCxnID);
					m_gmsCxnIDs.put(tempCxnID, gmsCxnID);
				}
				// If this isn't the only connection, re-sort the GMS IDs
				if (m_gmsCxnIDs.size() > 1) {
					reorderGMSCxnIDs(tempCxnID);
				}
			} else {
				gmsCxnID = (String) m_gmsCxnIDs.get(tempCxnID);
			}

			if ((gmsConfID != null) && (gmsConfID.length() > 0) && (gmsCxnID != null) && (gmsCxnID.length() > 0)) {
				cxnStateVector.addElement(nullCheck(m_systemSerialNumber));
				cxnStateVector.addElement(nullCheck(gmsConfID));
				cxnStateVector.addElement(nullCheck(gmsCxnID));
				cxnStateVector.addElement(nullCheck(tempCxnDirection));
				cxnStateVector.addElement(nullCheck(tempFarSiteDisplayName));
				cxnStateVector.addElement(nullCheck(BigBadMama.stripTrailingPortNumber(tempCxnAddress)));
				cxnStateVector.addElement(nullCheck(tempCxnRate));
				cxnStateVector.addElement(nullCheck(tempCxnType));
				cxnStateVector.addElement(nullCheck(ConnectionStatus.asText(tempCxnState)));
				cxnStateVector.addElement(nullCheck(tempCxnHangupType));
				cxnStateVector.addElement(nullCheck(tempCxnCauseCode));
				cxnStateVector.addElement(nullCheck(tempCxnRolloverCode));

				if (tempCxnDirection.equalsIgnoreCase("outgoing")) {
					cxnStateVector.addElement(getAccountCode());
				} else {
					cxnStateVector.addElement(nullCheck(null));
				}

				// Add any ball state data to the message.
				StringBuffer ballStateStringBuff = new StringBuffer();
				// Ball states are joined with commas and the trailing comma is removed, so
				// ["a","b"] gives "a,b". With exactly 12 parameters the joined string is empty
				// before nullCheck.
				for (int ballStateCtr = 12; ballStateCtr < messageParams.length; ballStateCtr++) {
					ballStateStringBuff.append(messageParams[ballStateCtr]);
					ballStateStringBuff.append(",");
				}
				String ballStateString = ballStateStringBuff.toString();
				if (ballStateString.length() > 0) {
					ballStateString = ballStateString.substring(0, (ballStateString.length() - 1));
				}
				cxnStateVector.addElement(nullCheck(ballStateString));

			}

			if (cxnStateVector.size() > 0) {
				cxnStateMsg = new String[cxnStateVector.size()];
				for (int dataCtr = 0; dataCtr < cxnStateVector.size(); dataCtr++) {
					cxnStateMsg[dataCtr] = nullCheck((String) cxnStateVector.elementAt(dataCtr));
				}
			}

		}

		return cxnStateMsg;
	}

	/**
	 * Drops the given connection and renumbers the remaining ones 1..n in the order the table
	 * enumerates its keys. m_currentGMSCxnID is left at n, so the next new connection gets n+1.
	 */
	private synchronized void reorderGMSCxnIDs(String tempCxnID) {

		m_currentGMSCxnID = 0;
		m_gmsCxnIDs.remove(tempCxnID);

		// get all the connection keys from the table and put them in a vector
		Enumeration keyList = m_gmsCxnIDs.keys();
		PVector workingCxnIDs = new PVector();
		String workingCxnID = null;
		String workingGMSID = null;
		String newGMSID = null;
		while (keyList.hasMoreElements()) {
			// Keys are copied out first because the table is cleared before it is refilled.
			workingCxnIDs.add((String) keyList.nextElement());
		}

		// Clear out the existing gms connection ids table
		m_gmsCxnIDs.removeAllElements();

		// Now set a new connection id
		for (int i = 0; i < workingCxnIDs.size(); i++) {
			workingCxnID = (String) workingCxnIDs.get(i);
			m_currentGMSCxnID++;
			newGMSID = Integer.toString(m_currentGMSCxnID);
			m_gmsCxnIDs.put(workingCxnID, newGMSID);
		}
	}

	private void printGMSCxnIDs() {
		if (m_gmsCxnIDs == null) {
			return;
		}
		// get all the connection keys from the table.
		Enumeration keyList = m_gmsCxnIDs.keys();
		String tempCxnID = null;
		String tempGMSID = null;
		while (keyList.hasMoreElements()) {
			tempCxnID = (String) keyList.nextElement();
			tempGMSID = (String) m_gmsCxnIDs.get(tempCxnID);
		}
	}

	/**
	 * Update all the active GMSListener(s) with the passed values.
	 * 
	 * @param msgSubType
	 * @param msgParams
	 */
	public void updateAllGMSListeners(int msgSubType, String[] msgParams) {
		// Listeners are copied under the lock and then updated outside it, so a listener update
		// never runs while holding the lock. Subscribers added meanwhile miss this message. Slots
		// are visited in key order, globalmanurl first.
		PHashtable currentSubscribers = null;
		synchronized (getInstance()) {
			currentSubscribers = (PHashtable) m_subscriberHashTable.clone();
		}
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			if (currentSubscribers.get(m_subscriberHashKeys[index]) == null) {
				continue;
			}
			updateGMSListener((GMSListener) currentSubscribers.get(m_subscriberHashKeys[index]), msgSubType, msgParams);
		}
	}

	/**
	 * Returns the listener at position 0 to 9 from a copy of the table. An empty slot or an
	 * out-of-range position gives null.
	 */
	public GMSListener getGMSListener(int listenerPosition) {
		GMSListener tempListener = null;
		if (listenerPosition < 0 || listenerPosition >= MAX_SUBSCRIBER_COUNT) {
			return tempListener;
		}

		PHashtable currentSubscribers = null;
		synchronized (getInstance()) {
			currentSubscribers = (PHashtable) m_subscriberHashTable.clone();
		}
		if (currentSubscribers != null) {
			tempListener = (GMSListener) currentSubscribers.get(m_subscriberHashKeys[listenerPosition]);
		}

		return tempListener;
	}

	/**
	 * Update the passed GMSListener listener with the passed values. This method builds the correct format for the GMS data based on the msgSubType
	 * parameter, and then passes the values to the GMSListener. Limit the code in this method to the message building and passing action.
	 * 
	 * @param listener
	 * @param msgSubType
	 * @param msgParams
	 */
	public static void updateGMSListener(GMSListener listener, int msgSubType, String[] msgParams) {

		// Each sub-type reads a fixed number of entries from msgParams, so callers must supply at
		// least that many. The built array starts with "GMS_MSG_TYPE" and the sub-type as text,
		// followed by the values after nullCheck. Unknown sub-types build nothing and send
		// nothing.
		String[] updateMsgParams = null;
		if ((listener == null) || (msgSubType <= -1) || (msgParams == null)) {
			return;
		}

		String gmsMessageType = "GMS_MSG_TYPE";
		String gmsMessageSubType = Integer.toString(msgSubType);

		// Example: sub-type 1007 with [S, A, B] becomes ["GMS_MSG_TYPE", "1007", S, A, B].
		switch (msgSubType) {
		/* Account code validation */
		case 1000:
			String accountCodeToValidate = msgParams[0];
			// Build the msg params
			updateMsgParams = new String[3];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(accountCodeToValidate);
			break;

		/* System Startup */
		case 1003:
			String startupSerialNum = msgParams[0];
			String startupIPAddress = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(startupSerialNum);
			updateMsgParams[3] = nullCheck(startupIPAddress);
			break;

		/* System Shutdown */
		case 1004:
			String shutdownSerialNum = msgParams[0];
			updateMsgParams = new String[3];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(shutdownSerialNum);
			break;

		/* User Assist */
		case 1001:
			String userAssistSerialNum = msgParams[0];
			String tempUserEntry = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(userAssistSerialNum);
			updateMsgParams[3] = nullCheck(tempUserEntry);

			break;

		/* Low battery */
		case 1005:
			String lowBatterySerialNum = msgParams[0];
			updateMsgParams = new String[3];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(lowBatterySerialNum);
			break;

		/* Line state change */
		case 1006:
			String lineStateSerialNum = msgParams[0];
			updateMsgParams = new String[3];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(lineStateSerialNum);
			break;

		/* Gkeeper state change */
		case 1010:
			String gkChangeSerialNum = msgParams[0];
			String gkChangeClientState = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(gkChangeSerialNum);
			updateMsgParams[3] = nullCheck(gkChangeClientState);
			break;
			
		/* XMPP state change */
		case 1011:
			String xmppChangeSerialNum = msgParams[0];
			String xmppChangeClientState = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(xmppChangeSerialNum);
			updateMsgParams[3] = nullCheck(xmppChangeClientState);
			break;
			
		/* Ldap state change */
		case 1012:
			String ldapChangeSerialNum = msgParams[0];
			String ldapChangeClientState = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(ldapChangeSerialNum);
			updateMsgParams[3] = nullCheck(ldapChangeClientState);
			break;

		/* IP address change */
		case 1007:
			String ipChangeSerialNum = msgParams[0];
			String oldIP = msgParams[1];
			String newIP = msgParams[2];
			// Build the msg params
			updateMsgParams = new String[5];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(ipChangeSerialNum);
			updateMsgParams[3] = nullCheck(oldIP);
			updateMsgParams[4] = nullCheck(newIP);
			break;

		/* Config file update */
		case 1009:
			String configChangeSerialNum = msgParams[0];
			String configChangeXMLFileName = msgParams[1];
			// Build the msg params
			updateMsgParams = new String[4];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(configChangeSerialNum);
			updateMsgParams[3] = nullCheck(configChangeXMLFileName);
			break;

		/* Call State update */
		case 1008:

			// Sub-type 1008 needs all 14 entries, in the order produced by
			// buildCxnStateUpdateMessage; the ISDN-to-h320 conversion is applied again to the
			// type.
			String cxnStateSerialNum = msgParams[0x00];
			String tempGMSConfID = msgParams[0x01];
			String tempGMSCxnID = msgParams[0x02];
			String tempCxnDirection = msgParams[0x03];
			String tempFarSiteDisplayName = msgParams[0x04];
			String tempCxnAddress = msgParams[0x05];
			String tempCxnRate = msgParams[0x06];

			String tempCxnType = msgParams[0x07];
			if (tempCxnType.equalsIgnoreCase("isdn")) {
				tempCxnType = "h320";
			}

			String tempCxnState = msgParams[0x08];
			String tempCxnHangupType = msgParams[0x09];
			String tempCxnCauseCode = msgParams[0x0a];
			String tempCxnRolloverCode = msgParams[0x0b];
			String tempCxnAccountCode = msgParams[0x0c];
			String tempCxnBallStates = msgParams[0x0d];

			// Build the msg params
			updateMsgParams = new String[16];
			updateMsgParams[0] = gmsMessageType;
			updateMsgParams[1] = gmsMessageSubType;
			updateMsgParams[2] = nullCheck(cxnStateSerialNum);
			updateMsgParams[3] = nullCheck(tempGMSConfID);
			updateMsgParams[4] = nullCheck(tempGMSCxnID);
			updateMsgParams[5] = nullCheck(tempCxnDirection);
			updateMsgParams[6] = nullCheck(tempFarSiteDisplayName);
			updateMsgParams[7] = nullCheck(tempCxnAddress);
			updateMsgParams[8] = nullCheck(tempCxnRate);
			updateMsgParams[9] = nullCheck(tempCxnType);
			updateMsgParams[10] = nullCheck(tempCxnState);
			updateMsgParams[11] = nullCheck(tempCxnHangupType);
			updateMsgParams[12] = nullCheck(tempCxnCauseCode);
			updateMsgParams[13] = nullCheck(tempCxnRolloverCode);
			updateMsgParams[14] = nullCheck(tempCxnAccountCode);
			updateMsgParams[15] = nullCheck(tempCxnBallStates);
			break;

		default:
			break;
		}

		// Update the GMSListener
		if ((updateMsgParams != null) && (updateMsgParams.length > 0)) {
			// The message is handed straight to the listener's update method, not posted through
			// the registrar.
			Message newUpdateMessage = MessageFactory.getInstance().getMessage(12, 50, updateMsgParams);
			listener.update(newUpdateMessage);
		}
	}

	private String validateURL(String tempURLPath) {
		String validURLString = null;
		try {
			if ((tempURLPath != null) && (tempURLPath.length() > 0) && (tempURLPath.startsWith("http://"))) {

				String checkURLPathString = tempURLPath.substring(7);
				if ((checkURLPathString == null) || (checkURLPathString.equals(""))) {
					return validURLString;
				}

				URL tempURL = new URL(tempURLPath);
				if (tempURL.getProtocol().toLowerCase().startsWith("http")) {
					validURLString = tempURL.toString();
				}
			}
		} catch (Exception e) {
			validURLString = null;
		}
		return validURLString;
	}

	/**
	 * Compares case-insensitively against the URL of every listener in a copy of the table. Null,
	 * empty and "---" never count as duplicates.
	 */
	private boolean checkDuplicateURL(String tempURLString) {
		boolean duplicateURL = false;
		if ((tempURLString != null) && (tempURLString.length() > 0) && (!tempURLString.equalsIgnoreCase("---"))) {
			// get all the subscribers from the hash table.
			PHashtable t = null;
			synchronized (getInstance()) {
				t = (PHashtable) m_subscriberHashTable.clone();
			}
			for (int index = 0; index < m_subscriberHashKeys.length; index++) {
				if ((GMSListener) t.get(m_subscriberHashKeys[index]) == null) {
					continue;
				}
				String checkURLString = ((GMSListener) t.get(m_subscriberHashKeys[index])).getURLString();
				if (tempURLString.equalsIgnoreCase(checkURLString)) {
					duplicateURL = true;
					break;
				}
			}
		}
		return duplicateURL;
	}

	/**
	 * Formats end minus start as hh:mm:ss, with hours not wrapped at 24. Example: 90061000 ms
	 * gives 25 hours, 1501 minutes % 60 = 1 and 90061 seconds % 60 = 1, so "25:01:01". A null
	 * argument gives "00:00:00".
	 */
	private String calcTimeDifference(Date tempStartDateTime, Date tempEndDateTime) {
		String tempTimeDiff = null;
		if ((tempStartDateTime != null) && (tempEndDateTime != null)) {
			Calendar tempStartTimeCal = new GregorianCalendar();
			tempStartTimeCal.setTime(tempStartDateTime);
			Calendar tempEndTimeCal = new GregorianCalendar();
			tempEndTimeCal.setTime(tempEndDateTime);

			long diffHours = ((tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / 3600000);
			long diffMinutes = ((tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / 60000);
			long diffSeconds = ((tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / 1000);

			diffMinutes = diffMinutes % 60;
			diffSeconds = diffSeconds % 60;

			tempTimeDiff = leftPadWithZero(Long.toString(diffHours), 2) + ":" + leftPadWithZero(Long.toString(diffMinutes), 2) + ":"
					+ leftPadWithZero(Long.toString(diffSeconds), 2);

			return tempTimeDiff;
		} else {
			tempTimeDiff = "00:00:00";
			return tempTimeDiff;
		}
	}

	/**
	 * Prepends zeros until the string reaches the length, so ("7", 2) gives "07". A longer string
	 * is returned unchanged: ("123", 2) gives "123".
	 */
	private String leftPadWithZero(String value, int length) {
		String zero = "0";
		while (value.length() < length) {
			value = zero.concat(value);
		}
		return value;
	}

	/**
	 * Tries each start offset in turn and returns true at the first one that starts with
	 * matchString. A null or empty argument, or a match string longer than the base string, gives
	 * false.
	 */
	private boolean containsString(String baseString, String matchString) {
		boolean matchFound = false;
		if ((baseString != null) && (baseString.length() > 0) && (matchString != null) && (matchString.length() > 0) && (matchString.length() <= baseString.length())) {
			for (int i = 0; i < baseString.length(); i++) {
				String compareString = baseString.substring(i);
				if (compareString.startsWith(matchString)) {
					matchFound = true;
					break;
				}
			}
		}
		return matchFound;
	}

	// This popup displays the tech support (global manager tech support) phone number.
	private void showTechSupportContactedPopup() {
		// Shows the configured global tech-support phone, or "---" when none is set, and waits for
		// the answer. -1 returns with no action; 0, the single OK button, posts a follow-up
		// message; any other value does nothing. Without an IUserQuestion the follow-up message is
		// posted directly.
		String messageTag = null;
		String messageString = null;

		String techSupportPhone = CONFIG_MANAGER.getConfigVar("globalmanagetechsupport");
		if ((techSupportPhone == null) || (techSupportPhone.length() == 0)) {
			techSupportPhone = "---";
		}

		IUserQuestion questionInterface = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
		if (questionInterface != null) {
			messageTag = LanguageBuilder.translateTag("HELPHASBEENREQUESTED");
			messageString = messageTag + " " + techSupportPhone;
			String[] buttons = { LanguageBuilder.translateTag("OK_PROMPT") };

			int selection = questionInterface.ask(messageString, buttons, questionInterface.getDefaultTimeout());
			if (selection == -1) {
				return;
			} else if (selection == 0) {
				// Perform the user defined action
				Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
				MessageRegistrar.getInstance().post(msg);
			}
		} else {
			// Perform the user defined action
			Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
			MessageRegistrar.getInstance().post(msg);
		}

	}

	/**
	 * Writes only when the stored value differs ignoring case, and returns true when the value is
	 * already equal. A null or empty name or value returns false without writing, so an empty slot
	 * has to be written as "---".
	 */
	public boolean setNewConfigValue(String configVarName, String configVarValue) {
		boolean success = false;
		if ((configVarName == null) || (configVarName.length() <= 0) || (configVarValue == null) || (configVarValue.length() <= 0)) {
			return success;
		}

		String currentConfigVarValue = CONFIG_MANAGER.getConfigVar(configVarName);
		if ((currentConfigVarValue == null) || !currentConfigVarValue.equalsIgnoreCase(configVarValue)) {
			// Perform the system config file update
			success = ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
		} else {
			success = true;
		}

		return success;
	}

	/**
	 * Sends "system info" through the status updater and takes entry 2 of the reply, which must
	 * have at least four entries, as the state. Any non-empty state is stored; only "up" with a
	 * known serial number and IP sends sub-type 1003.
	 */
	private void checkSystemState() {
		String statusQuery = null;

		statusQuery = "system info";
		if (statusQuery != null) {
			String[] parsedStatusResults = null;
			if (m_statsUpdaterInterface != null) {
				parsedStatusResults = m_statsUpdaterInterface.sendToSystem(statusQuery);
			}
			if ((parsedStatusResults != null) && (parsedStatusResults.length >= 4)) {
				String tempSystemState = null;
				tempSystemState = parsedStatusResults[2];
				if ((tempSystemState != null) && (tempSystemState.length() > 0)) {
					m_systemState = tempSystemState;
					if ((m_systemState.equalsIgnoreCase("up")) && ((m_systemSerialNumber != null) && (m_systemSerialNumber.length() > 0))
							&& ((m_systemIPAddress != null) && (m_systemIPAddress.length() > 0))) {
						String[] sysUpMsg = new String[2];
						sysUpMsg[0] = m_systemSerialNumber;
						sysUpMsg[1] = m_systemIPAddress;
						updateAllGMSListeners(1003, sysUpMsg);
					}
				}
			}
		}
	}

	/**
	 * Populates the subscriber hash table with the GMS updater URL(s) listed in the system config vars.
	 */
	private void initSubscriberList() {
		// Runs updateSubscriber for each slot in order, so a URL that repeats one from an earlier
		// slot counts as a duplicate and gets no listener.
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			updateSubscriber(m_subscriberHashKeys[index]);
		}
		updateGMSRegisteredStatus();
	}

	/**
	 * The registered flag is true exactly when the table holds at least one listener.
	 */
	private synchronized void updateGMSRegisteredStatus() {
		if ((m_subscriberHashTable != null) && (m_subscriberHashTable.size() > 0)) {
			SystemSetting.setGMSRegisteredStatus(true);
		} else {
			SystemSetting.setGMSRegisteredStatus(false);
		}
	}

	/**
	 * Called after a subscriber is removed from the subscriber hash table. The subscribers are moved to the front of the table and the config vars are
	 * updated to reflect the subscriber hash table values.
	 */
	private synchronized void reorderSubscriberList() {
		// Moves the listeners into the lowest keys, keeping their slot order, then rewrites all
		// ten config vars, with "---" after the last listener. Example: listeners in slots 0 and 3
		// end up in slots 0 and 1, and globalmanurl3 becomes "---".
		PVector currentSubscribers = new PVector();

		// Get all the subscribers from the hash table and put them in a vector.
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			if (m_subscriberHashTable.get(m_subscriberHashKeys[index]) != null) {
				currentSubscribers.addElement((GMSListener) m_subscriberHashTable.get(m_subscriberHashKeys[index]));
				m_subscriberHashTable.remove(m_subscriberHashKeys[index]);
			}
		}

		// Put the subscribers back into the hash table.
		for (int subscriberIndex = 0; subscriberIndex < currentSubscribers.size(); subscriberIndex++) {
			m_subscriberHashTable.put(m_subscriberHashKeys[subscriberIndex], (GMSListener) currentSubscribers.elementAt(subscriberIndex));
		}

		// Do the same thing for the system config vars.
		for (int keyIndex = 0; keyIndex < m_subscriberHashKeys.length; keyIndex++) {
			if (keyIndex < currentSubscribers.size()) {
				setNewConfigValue(m_subscriberHashKeys[keyIndex], ((GMSListener) currentSubscribers.elementAt(keyIndex)).getURLString());
			} else {
				setNewConfigValue(m_subscriberHashKeys[keyIndex], "---");
			}
		}
	}

	/**
	 * This routine determines whether the remote subscriber URLs in the system config vars should be re-ordered. After a subscriber URL is removed from the
	 * system config var, a value of "---" remains. If there are any subscribers after the spot with the "---" value, the subscriber list needs to be re-ordered,
	 * and the config vars updated.
	 * 
	 * @return boolean <b>TRUE</b> if the current list of subscribers needs to be reordered;
	 *         <b>FALSE</b> if no empty config var spot is found before a subscriber value
	 */
	private boolean reorderListNeeded() {
		// Only the first "---" slot is examined: the result is true if any later slot holds a real
		// URL. Null or empty config values are not treated as gaps.
		boolean reorderNeeded = false;
		for (int i = 0; i < m_subscriberHashKeys.length; i++) {
			String tempURLString = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
			if ((tempURLString != null) && (tempURLString.length() > 0) && (tempURLString.equals("---"))) {
				for (int j = (i + 1); j < m_subscriberHashKeys.length; j++) {
					String tempURLString2 = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[j]);
					if ((tempURLString2 != null) && (tempURLString2.length() > 0) && (!tempURLString2.equals("---"))) {
						reorderNeeded = true;
						break;
					}
				}
				break;
			}
		}
		return reorderNeeded;
	}

	/**
	 * Removes all the GMS server URLs.
	 */
	public void removeAllSubscribers() {
		// Feeds each slot's current config value to removeGMSURL, which clears a config var only
		// when a listener holds the same URL.
		for (int index = 0; index < MAX_SUBSCRIBER_COUNT; index++) {
			if (index == 0) {
				removeGMSURL(CONFIG_MANAGER.getConfigVar("globalmanurl"));
			} else {
				removeGMSURL(CONFIG_MANAGER.getConfigVar("globalmanurl" + index));
			}
		}
		updateGMSRegisteredStatus();
	}

	public synchronized int getSubscriberCount() {
		return m_subscriberHashTable.size();
	}

	/**
	 * This routine is called by the addGMSURL method before it adds a new GMS updater URL.
	 * 
	 * @return int This value indicates the position in the remote subscribers list of the first available spot which can receive a new GMS updater URL value.
	 *         This value corresponds with the matching array of subscriber hash keys to properly define the key name ("globalmanurl", "globalmanurl1",
	 *         "globalmanurl2", etc).
	 */
	private int getFirstAvailableURLListPosition() {
		// Returns the lowest index with no listener in a copy of the table, or -1 when all ten
		// slots are taken. A slot whose config var holds a URL but which has no listener counts as
		// free.
		int availableListPosition = -1;
		PHashtable t = null;

		synchronized (getInstance()) {
			t = (PHashtable) m_subscriberHashTable.clone();
		}
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			if (t.get(m_subscriberHashKeys[index]) == null) {
				availableListPosition = index;
				break;
			}
		}

		return availableListPosition;
	}

	/**
	 * Returns the GMS server URLs currently set in the config vars.
	 * 
	 * @return
	 */
	private PVector getRegisteredURLs() {
		// Reads the config vars rather than the listener table, so it lists configured URLs
		// whether or not listeners exist for them.
		PVector registeredURLs = new PVector();
		for (int i = 0; i < m_subscriberHashKeys.length; i++) {
			String tempURLString = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
			if ((tempURLString != null) && (tempURLString.length() > 0) && (!tempURLString.equalsIgnoreCase("---"))) {
				registeredURLs.addElement(tempURLString);
			}
		}
		return registeredURLs;
	}

	/**
	 * True only for an array of at least four entries whose index 1 is "up", ignoring case.
	 */
	private boolean getNicAvailable(String[] tempArray) {
		boolean enabledFlag = false;

		if ((tempArray == null) || (tempArray.length < 4)) {
			return enabledFlag;
		}

		String tempNicState = tempArray[1];
		if ((tempNicState != null) && (tempNicState.equalsIgnoreCase("up"))) {
			enabledFlag = true;
		}
		return enabledFlag;
	}

	/**
	 * @return String This string contains up time for the system in the following format: hh:mm:ss.
	 */
	private String getSystemUpTime() {
		// Measures from the startup time stamped in getInstance; any exception gives "---".
		String formattedUpTime = null;

		try {
			long currentTime = System.currentTimeMillis(); // in milliseconds
			Date workingCurrentTimeDate = new Date(currentTime);
			Date workingStartupTimeDate = new Date(ms_systemStartupTime);
			formattedUpTime = calcTimeDifference(workingStartupTimeDate, workingCurrentTimeDate);
		} catch (Exception e) {
			formattedUpTime = "---";
		}

		return formattedUpTime;
	}

	/**
	 * Device 3 is fetched from DeviceManager and cast to GatekeeperDevice. An empty state, or any
	 * exception including a failed cast, gives "---"; when the device is null the result stays
	 * null.
	 */
	public String getGatekeeperStatus() {
		String currentGatekeeperStatus = null;
		try {
			GatekeeperDevice device = (GatekeeperDevice) DeviceManager.getInstance().getDevice(3);
			if (device != null) {
				currentGatekeeperStatus = device.getGatekeeperState();
				if ((currentGatekeeperStatus == null) || (currentGatekeeperStatus.length() == 0)) {
					currentGatekeeperStatus = "---";
				}
			}
		} catch (Exception e) {
			currentGatekeeperStatus = "---";
		}
		return currentGatekeeperStatus;
	}
	
	public String getXMPPServerStatus() {
		String currentXMPPStatus = m_currentXMPPStatus;
		if ((currentXMPPStatus == null) || (currentXMPPStatus.length() == 0)) {
			currentXMPPStatus = "---";
		}
		return currentXMPPStatus;
	}
	
	public String getLDAPServerStatus() {
		String currentLDAPStatus = m_currentLDAPStatus;
		if ((currentLDAPStatus == null) || (currentLDAPStatus.length() == 0)) {
			currentLDAPStatus = "---";
		}
		return currentLDAPStatus;
	}

	/**
	 * Called at system startup time. This value is used for generating the system up time value.
	 */
	private static void setSystemStartupTime() {
		ms_systemStartupTime = System.currentTimeMillis();
	}

	private void doSubscribing() {
		// All subscriptions are made while holding the registrar's monitor, so code that
		// synchronizes on the registrar sees them together.
		synchronized (REGISTRAR) {
			REGISTRAR.subscribe(3, this);
			REGISTRAR.subscribe(5, this);
			REGISTRAR.subscribe(4, this);
			REGISTRAR.subscribe(12, this);
			REGISTRAR.subscribe(14, 62, this);
			REGISTRAR.subscribe(7, 94, this);
		}
	}

	private void doUnsubscribing() {
		REGISTRAR.unsubscribe(3, this);
		REGISTRAR.unsubscribe(5, this);
		REGISTRAR.unsubscribe(4, this);
		REGISTRAR.unsubscribe(12, this);
		REGISTRAR.unsubscribe(14, this);
		REGISTRAR.unsubscribe(7, 94, this);

	}

	/**
	 * Clears the subscriber config slots, stops receiving messages, and forgets the serial number
	 * and IP so later notification branches are skipped. It then halts the event thread.
	 */
	public synchronized void quitWorking() {
		removeAllSubscribers();
		doUnsubscribing();
		m_systemSerialNumber = null;
		m_systemIPAddress = null;
		halt();
	}

	public void run() {
		// Priority 1 is Thread.MIN_PRIORITY. Before the event loop starts, listeners are loaded
		// and the system state checked once under the instance lock. addGMSURL performs the same
		// steps on first use, and the size and null checks keep either from repeating the work.
		setPriority(1);
		yield();
		synchronized (getInstance()) {
			if (m_subscriberHashTable.size() == 0) {
				initSubscriberList();
			}
			if (m_systemState == null) {
				checkSystemState();
			}
		}
		super.run();
	}

	private void printRegisteredURLs() {
		for (int i = 0; i < m_subscriberHashKeys.length; i++) {
			String tempURLString = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
			if ((tempURLString != null) && (tempURLString.length() > 0) && (!tempURLString.equalsIgnoreCase("---"))) {
			}
		}
	}

	private void printSubscriberList() {
		PHashtable currentSubscribers = null;
		synchronized (getInstance()) {
			currentSubscribers = (PHashtable) m_subscriberHashTable.clone();
		}
		for (int index = 0; index < m_subscriberHashKeys.length; index++) {
			String tempURLStr = "---";
			if (currentSubscribers.get(m_subscriberHashKeys[index]) != null) {
				tempURLStr = ((GMSListener) currentSubscribers.get(m_subscriberHashKeys[index])).getURLString();
			}
		}
	}

	/**
	 * Slot "1" reads v35ports and slot "2" reads v35ports1; any other slot has no enabled ports.
	 * Port 1 is enabled by "1" or "1+2", port 2 only by "1+2".
	 */
	private boolean v35PortEnabled(String tempSlotNum, int tempPortNum) {
		boolean portEnabled = false;
		String v35PortsSetting = null;

		if (tempSlotNum == "1") {
			v35PortsSetting = CONFIG_MANAGER.getConfigVar("v35ports");
		} else if (tempSlotNum == "2") {
			v35PortsSetting = CONFIG_MANAGER.getConfigVar("v35ports1");
		} else {
			return false;
		}

		if (v35PortsSetting != null) {
			if (tempPortNum == 1) {
				if ((v35PortsSetting.equals("1")) || (v35PortsSetting.equals("1+2"))) {
					portEnabled = true;
				}
			} else if (tempPortNum == 2) {
				if (v35PortsSetting.equals("1+2")) {
					portEnabled = true;
				}
			}
		}

		return portEnabled;
	}

	/**
	 * Posts a popup request with one OK button and the default timeout, and does not wait for an
	 * answer. Empty text or no IUserQuestion shows nothing.
	 */
	private void showPopupHelper(String displayText) {
		IUserQuestion questionInterface = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
		if ((displayText == null) || (displayText.length() == 0) || (questionInterface == null)) {
			return;
		}

		String[] popupMessage = { "showpopup", displayText };
		PopupScreenData data = new PopupScreenData();
		data.setTimeout(questionInterface.getDefaultTimeout());
		data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
		Message msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
		msg.setPayload(data);
		MessageRegistrar.getInstance().post(msg);
	}

	private String getAccountCode() {
		// Returns the dialed account number only when requireaccountnumber is true; otherwise it
		// returns nullCheck(null).
		String currentAccountCode = null;
		boolean tempRequireAccountCode = false;

		tempRequireAccountCode = CONFIG_MANAGER.getConfigVarBoolean("requireaccountnumber");
		if (tempRequireAccountCode) {
			currentAccountCode = CONFIG_MANAGER.getConfigVar("cdrdialedaccountnumber");
		}

		return nullCheck(currentAccountCode);
	}

	public String getStaticString() {
		return "GMSAgentStaticString";
	}

	public void loopConfStatus(int loopCount) {
		// Renders the conference XML loopCount times and discards each result; zero or a negative
		// count does nothing.
		for (int i = 0; i < loopCount; i++) {
			getConferenceStatusXML();
		}
	}
	
	public String getCallStatusXML() {
		
		return "<DEPRECATED></DEPRECATED>";
	}

	private String getRolloverCode(boolean rawVal) {
		String tempRolloverCode = null;

		if (rawVal) {
			tempRolloverCode = "0";
		} else {
			tempRolloverCode = "-1";
		}

		return tempRolloverCode;
	}

	// XML building helpers
	private static String startTag(String tag) {
		// Tag text is inserted verbatim, so callers can include attributes, as the CONNECTION and
		// CALL elements do.
		return "<" + tag + ">";
	}

	private static String endTag(String tag) {
		return "</" + tag + ">";
	}

	private static String nullCheck(String value) {
		// All XML values and listener parameters pass through this one delegate, so its handling
		// of null and empty values applies to both.
		return BigBadMama.nullCheck(value);
	}

}
