/*
 * Provides an LDAP-backed global directory: it turns configured LDAP and H350 values into
 * LDAPServer and H350Server objects, keeps them current from config-change messages, and runs
 * connection-test, group-name, group-member and entry searches against the first server in the
 * list. A search is either handed to the LDAPMonitor worker as an LDAPEventInfo, or run directly
 * through getLDAPServerInfo, errorCheck and the synchronized searchLDAP. searchLDAP calls
 * RallavexLDAPInterface.performLDAPSearch and feeds the XML reply to an XmlLoader. The result code
 * and entry count fields, reset before each search and read after parsing, decide the status
 * message and the UI messages that get posted. Group names gathered into m_groupHash during a
 * group-name search are pushed to GroupHandler by processGroups. initializeService must run first,
 * because the server list stays null until then.
 */
package rallavex.directory.global;

import com.microstar.xml.XmlParser;

import java.io.StringReader;
import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.XmlLoader;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.gms.GMSAgent;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.ldap.RallavexLDAPInterface;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Listens both to bus messages, through update(Message), and to ThreadTimer ticks, through
 * update(int). The timer ticks drive the group polling and the retry loops.
 */
public class LDAPGlobalDirectory extends GlobalDirectory implements
		IMessageListener, ITimerListener {

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * While true, updateLDAPServerList still applies each attribute but skips the follow-up group
	 * fetch or connection check. Callers set it through settingLDAPConfigValue around a batch of
	 * config writes.
	 */
	private boolean m_bSettingLDAPConfigValue = false;

	/**
	 * Stays null until initializeService runs with LDAP enabled. addLDAPServer stops adding at
	 * five entries. Parameter building and searches use element 0, while getEntries and getEntry
	 * walk every element.
	 */
	private PVector m_ldapServerList = null;

	/**
	 * Static, so it is shared by all instances. startLDAPThread spawns a worker only while it is
	 * false, and stopLDAPThread clears it so the next start can spawn again.
	 */
	private static boolean ms_bWorkerThreadStarted = false;

	/**
	 * Maps a group DN to its GroupObject (display name plus default flag). getLDAPGroupNames
	 * empties it before each group-name search, and addGroupNames refills it. It stays null until
	 * the first group-name search or reset.
	 */
	protected PHashtable m_groupHash = null;

	/**
	 * Created lazily by updateH350ServerInfo when the first non-empty H350 value arrives. It stays
	 * null while no H350 value is configured.
	 */
	private H350Server m_h350Server = null;

	private Thread m_ldapWorkerThread = null;

	/**
	 * LDAP_HOST through LDAP_GROUPDN are the keys of the parameter table built by
	 * getLDAPServerInfo. The values only have to be distinct, and searchLDAP reads them back in
	 * the argument order that RallavexLDAPInterface.performLDAPSearch expects.
	 */
	private Integer LDAP_HOST = new Integer(0);

	private Integer LDAP_URI = new Integer(1);

	private Integer LDAP_PORT = new Integer(2);

	private Integer LDAP_BINDDN = new Integer(3);

	private Integer LDAP_SCOPE = new Integer(4);

	private Integer LDAP_BASEDN = new Integer(5);

	private Integer LDAP_FILTER = new Integer(6);

	private Integer LDAP_TIMELIMIT = new Integer(7);

	private Integer LDAP_SIZELIMIT = new Integer(8);

	private Integer LDAP_SIMPLEAUTHPASSWORD = new Integer(9);

	private Integer LDAP_SASLSECURITYPROP = new Integer(10);

	private Integer LDAP_SASLAUTHCID = new Integer(11);

	private Integer LDAP_SASLAUTHZID = new Integer(12);

	private Integer LDAP_SASLPASSWORD = new Integer(13);

	private Integer LDAP_SASLMECHANISM = new Integer(14);

	private Integer LDAP_SASLMECHANISMVERSION = new Integer(15);

	private Integer LDAP_SASLREALM = new Integer(16);

	private Integer LDAP_STARTTLS = new Integer(17);

	private Integer LDAP_USESASL = new Integer(18);

	private Integer LDAP_H350SERVER = new Integer(19);

	private Integer LDAP_GROUPDN = new Integer(20);

	/**
	 * Attribute prefixes that the filter builders wrap in parentheses around an escaped value. For
	 * example, CN_FILTER with "ann*" gives "(cn=ann*)".
	 */
	private static final String CN_FILTER = "cn=";

	private static final String SN_FILTER = "sn=";

	private static final String MIDDLE_NAME_FILTER = "middleName=";

	private static final String SAMACCOUNTNAME_FILTER = "sAMAccountName=";

	private static final String UID_FILTER = "uid=";

	private static final String GIVEN_NAME_FILTER = "givenName=";

	private static final String DISPLAY_NAME_FILTER = "displayName=";

	private static final String LDAP_DISPLAY_NAME_FILTER = "ldapDisplayName=";

	private static final String NAME_FILTER = "name=";

	/**
	 * Public because a search string containing this prefix is treated as a ready-made filter by
	 * generateMemberSearchFilter. It is also the prefix used for the device-id fallback filter.
	 */
	public static final String COMMUNIQUEID_FILTER = "commUniqueId=";

	private static final String XMPP_JID_FILTER = "XmppIdentityURI=";

	/**
	 * Ports are kept as strings because the parameter table stores them that way. validatePort
	 * falls back to DEFAULT_LDAP_PORT for anonymous and basic authentication when no port is
	 * given.
	 */
	private static final String DEFAULT_LDAP_PORT = "389";

	private static final String SECURE_LDAP_PORT = "636";

	/**
	 * The plain and _OLD variants are chosen by whether the queryallmembersofgroup config value
	 * contains "objectClass" past its first character.
	 */
	private static final String GROUP_NAME_FILTER = "(objectCategory=group)";

	private static final String GROUP_NAME_FILTER_OLD = "(objectClass=group)";

	private static final String MEMBEROF_FILTER = "memberOf=";

	private static final String USER_FILTER = "(objectCategory=user)";

	private static final String USER_FILTER_OLD = "(objectClass=user)";

	private static final String PERSON_FILTER = "(objectCategory=person)";

	private static final String PERSON_FILTER_OLD = "(objectClass=person)";

	private static final String OBJECT_CLASS = "objectClass";

	/**
	 * SASL_PLAIN and SASL_SECURITY_PROP are used for authentication code 2. SASL_NTLM names the
	 * mechanism sent for authentication code 3.
	 */
	private static final String SASL_PLAIN = "PLAIN";

	private static final String SASL_NTLM = "GSS-SPNEGO";

	private static final String SASL_SECURITY_PROP = "none";

	private int m_ldapResultCodeForWeb = 0;

	/**
	 * Set to -1 by searchLDAP before each native call, and read afterwards by sendLDAPStatus and
	 * the post-result methods. Outside code can change it only through setLDAPResultCode.
	 */
	private int m_ldapResultCode = 0;

	/**
	 * Starts at -1 and becomes 0 at the start of each search. postEntrySearchResultUpdate compares
	 * it with 100 and postGroupNameResultUpdate compares it with 200.
	 */
	private int m_ldapEntryCount = -1;

	/**
	 * Start time of the current synchronous search, used only for the elapsed-time trace. It is
	 * set back to 0 once the search returns.
	 */
	private static long ms_time = 0;

	/**
	 * Both intervals are in milliseconds: group polling uses 120000, and the group-name and
	 * connection retry timers use 15000.
	 */
	private static final int LDAP_GROUP_UPDATE_INTERVAL = 120000; // 2 minutes

	private static final int LDAP_CONNECTION_INTERVAL = 15000; // 15 seconds

	/**
	 * These are timer subscription ids, where -1 means not subscribed. update(int) compares an
	 * incoming timer id against all three to decide which job to run.
	 */
	private int m_nLDAPGroupPolling = -1;

	private int m_nLDAPGroupNameTimer = -1;

	private int m_nLDAPConnectionTimer = -1;

	/**
	 * Static worker that performLDAPSearch posts asynchronous events to. startLDAPThread assigns a
	 * new instance on every call.
	 */
	private static LDAPMonitor ms_ldapMonitor = null;

	/**
	 * Holds "None" until setLDAPNTLMVersion accepts a value, after which it holds "V1", "V2" or
	 * the caller's spelling of "Auto".
	 */
	private String m_ldapNTLMVersion = "None";

	/**
	 * m_currentNTLMVersion records the version used in the latest NTLM parameter build, and
	 * m_lastNTLMVersion records the one last reported as registered. When the two differ,
	 * sendLDAPStatus sends a registered status again.
	 */
	private static String m_currentNTLMVersion = "None";

	private static String m_lastNTLMVersion = "None";

	/**
	 * When true, an "Auto" setting resolves to "V1" instead of "V2". updateLDAPServerList sets it
	 * back to false on connection-related config changes while the setting is Auto.
	 */
	private static boolean m_bNTLMv2Failed = false;

	private final ConfigurationManager ms_cfgMgr = ConfigurationManager
			.getInstance();

	/**
	 * Subscribes immediately, so config messages can arrive before initializeService builds the
	 * server list. The update handlers cope with a null list by doing nothing.
	 */
	public LDAPGlobalDirectory() {
		Trace.traceDebug(this, "LDAPGlobalDirectory created");
		doSubscribe();
	}

	/**
	 * Registers for message ids 3 and (2, 9) and for a config-update notice on each LDAP and H350
	 * key that update(Message) handles. doUnsubscribe mirrors this list call for call, so any key
	 * added here must also be added there and in update(Message).
	 */
	public void doSubscribe() {
		MessageRegistrar.getInstance().subscribe(3, this);
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"ldapserveraddress", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldapserverport",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldapbasedn",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"ldapauthenticationtype", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldapsslenabled",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldapuserid", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldappassword",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ldapbinddn", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"ldapbasicpassword", this);
		MessageRegistrar.getInstance()
				.subscribeConfigUpdate("userdomain", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("groupldap", this);
		MessageRegistrar.getInstance()
				.subscribeConfigUpdate("ldapgroupdn", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"h350serveraddress", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("h350serverport",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("h350basedn", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"updateldapgroups", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("ntlmversion",
				this);
	}

	/**
	 * Exact mirror of doSubscribe. A key left out here would keep delivering config updates to a
	 * reset directory.
	 */
	public void doUnsubscribe() {
		MessageRegistrar.getInstance().unsubscribe(3, this);
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"ldapserveraddress", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapserverport",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapbasedn",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"ldapauthenticationtype", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"ldapsslenabled", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapuserid",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldappassword",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapbinddn",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"ldapbasicpassword", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("userdomain",
				this);
		MessageRegistrar.getInstance()
				.unsubscribeConfigUpdate("groupldap", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapgroupdn",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"h350serveraddress", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("h350serverport",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("h350basedn",
				this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(
				"updateldapgroups", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("ntlmversion",
				this);

	}

	/**
	 * Does nothing when LDAP is disabled, which leaves m_ldapServerList null. Otherwise it builds
	 * the server list from config and, unless the system runs in OOB mode, starts the worker
	 * thread, loads the LDAP sub groups, converts the NTLM password and applies the NTLM version.
	 */
	public void initializeService() {
		if (!DirectoryServiceManager.getInstance().isLDAPEnabled()) {
			return;
		}

		// Initial capacity of five, matching the limit that addLDAPServer enforces.
		m_ldapServerList = new PVector(5);

		// Without provisioning, the group URI, group DN and default-group files under
		// SystemPath.DAT are deleted so that data left from an earlier provisioned run is not
		// reused.
		if (!ProvisionUpdater.getInstance().isProvisioningEnabled()) {
			Trace
					.traceInfo(this,
							"initializeService() : Deleting provisioned files generated from CMA server");
			String configFile = SystemPath.DAT + "ldapgroupsuri" + ".dat";
			BigBadMama.deleteFile(configFile);

			configFile = SystemPath.DAT + "ldapgroupdn" + ".dat";
			BigBadMama.deleteFile(configFile);

			configFile = SystemPath.DAT + "ldapdefaultgroup" + ".dat";
			BigBadMama.deleteFile(configFile);
		}

		// Servers must exist before the worker starts, because every search built later reads
		// server 0.
		initializeServers();

		if (!ConfigurationManager.isRunningOOB()) {
			startLDAPThread();
			GroupHandler.getInstance().addLDAPGroupSubGroups(null, null, false,
					true);

			String authType = this.getConfigVar("ldapauthenticationtype");
			if (authType != null && authType.length() > 0) {
				// Apply hash conversion with MD4 standard for ldap password
				// which will be used for NTLM
				// when the app starts up.
				if (authType.equalsIgnoreCase("NTLM")) {
					// The MD4 result replaces the stored ldappassword value, with the third
					// argument false. When no ISecurityManager is registered, the stored value is
					// left as it was.
					ISecurityManager SECURITY_MGR = (ISecurityManager) InterfaceStore
							.getInstance().get("ISecurityManager");
					String pwd = ConfigurationManager.getInstance()
							.getConfigVar("ldappassword");
					if (SECURITY_MGR != null) {
						pwd = SECURITY_MGR.generateMD4Hash(pwd);
						ConfigurationManager.getInstance().setConfigVar(
								"ldappassword", pwd, false);
					}
				}
			}

			// Only "NTLMv1", "NTLMv2" and "Auto" (any case) change the stored version. Any other
			// value leaves it at "None".
			String ntlmVersion = this.getConfigVar("ntlmversion");
			if (ntlmVersion != null && ntlmVersion.length() > 0) {
				setLDAPNTLMVersion(ntlmVersion);
			}
		}
	}

	/**
	 * Mirrors the active credentials into the dummy* config keys, then reads every per-server key
	 * into a new LDAPServer and loads the three H350 keys.
	 */
	private void initializeServers() {
		// dummyldapbasedn is overwritten from ldapbasedn unless provisioning is enabled and that
		// key was already provisioned.
		if (!ProvisionUpdater.getInstance().isProvisioningEnabled()
				|| !ProvisionInfo.getInstance().isProvisioned(
						"dummyldapbasedn")) {
			ConfigurationManager.getInstance().setConfigVar("dummyldapbasedn",
					ConfigurationManager.getInstance().getConfigVar(
							"ldapbasedn"), false, null);
		}

		// NTLM copies ldapuserid and ldappassword into the dummy keys, and BASIC copies ldapbinddn
		// and ldapbasicpassword. Any other non-null type leaves dummyldapuserid unchanged but
		// still copies ldappassword into dummyldappassword.
		String authType = this.getConfigVar("ldapauthenticationtype");
		if (authType != null) {
			String ladpPdConfig = "ldappassword";
			if (authType.equalsIgnoreCase("NTLM")) {
				ConfigurationManager.getInstance().setConfigVar(
						"dummyldapuserid",
						ConfigurationManager.getInstance().getConfigVar(
								"ldapuserid"), false, null);
			} else if (authType.equalsIgnoreCase("BASIC")) {
				ladpPdConfig = "ldapbasicpassword";
				ConfigurationManager.getInstance().setConfigVar(
						"dummyldapuserid",
						ConfigurationManager.getInstance().getConfigVar(
								"ldapbinddn"), false, null);
			}
			ConfigurationManager.getInstance().setConfigVar(
					"dummyldappassword",
					ConfigurationManager.getInstance().getConfigVar(
							ladpPdConfig), false, null);
		}

		// These are parallel one-element tables of config keys, where index i of each describes
		// server i, so the loop below runs once and fills server 0.
		String serverAddresses[] = { "ldapserveraddress" };
		String serverPorts[] = { "ldapserverport" };
		String serverBaseDNs[] = { "ldapbasedn" };
		String serverAuthTypes[] = { "ldapauthenticationtype" };
		String serverSSLs[] = { "ldapsslenabled" };
		String serverUserIDs[] = { "ldapuserid" };
		String serverNTLMPasswords[] = { "ldappassword" };
		String serverBasicPasswords[] = { "ldapbasicpassword" };
		String serverGroupss[] = { "groupldap" };
		String serverBindDNs[] = { "ldapbinddn" };
		String ntlmRealms[] = { "userdomain" };
		String groupDN[] = { "ldapgroupdn" };

		String baseDN = null;
		String userID = null;
		String bindDN = null;
		String serverAddress = null;

		LDAPServer ldap = null;

		for (int i = 0; i < serverAddresses.length; i++) {
			// addLDAPServer adds nothing for an empty or duplicate address. In that case the list
			// may stay empty and this block is skipped, or it picks up a server that already sits
			// at index i.
			addLDAPServer(i, ConfigurationManager.getInstance().getConfigVar(
					serverAddresses[i]));
			if (m_ldapServerList.size() > 0) {
				ldap = (LDAPServer) m_ldapServerList.get(i);
				if (ldap != null) {
					serverAddress = ConfigurationManager.getInstance()
							.getConfigVar(serverAddresses[i]);
					Trace
							.traceInfo(this,
									"initializeServers() : server address = "
											+ serverAddress);
					baseDN = ConfigurationManager.getInstance().getConfigVar(
							serverBaseDNs[i]);
					Trace.traceInfo(this,
							"initializeServers() : baseDN = " + baseDN);
					userID = ConfigurationManager.getInstance().getConfigVar(
							serverUserIDs[i]);
					Trace.traceInfo(this,
							"initializeServers() : userID = " + userID);
					bindDN = ConfigurationManager.getInstance().getConfigVar(
							serverBindDNs[i]);
					Trace.traceInfo(this,
							"initializeServers() : bindDN = " + bindDN);

					// The numbers are setLDAPServerAttributes config types: 1 port, 9 base DN, 3
					// auth type, 4 SSL, 5 user id, 6 NTLM password, 8 basic password, 2 group
					// name, 7 bind DN, 20 NTLM realm and 11 group DN. The address (type 0) is
					// already set by the LDAPServer constructor.
					setLDAPServerAttributes(ldap, 1, ConfigurationManager
							.getInstance().getConfigVar(serverPorts[i]));
					setLDAPServerAttributes(ldap, 9, baseDN);
					setLDAPServerAttributes(ldap, 3, ConfigurationManager
							.getInstance().getConfigVar(serverAuthTypes[i]));
					setLDAPServerAttributes(ldap, 4, ConfigurationManager
							.getInstance().getConfigVar(serverSSLs[i]));
					setLDAPServerAttributes(ldap, 5, ConfigurationManager
							.getInstance().getConfigVar(serverUserIDs[i]));
					setLDAPServerAttributes(ldap, 6, ConfigurationManager
							.getInstance().getConfigVar(serverNTLMPasswords[i]));
					setLDAPServerAttributes(ldap, 8, ConfigurationManager
							.getInstance().getConfigVar(serverBasicPasswords[i]));
					setLDAPServerAttributes(ldap, 2, ConfigurationManager
							.getInstance().getConfigVar(serverGroupss[i]));
					setLDAPServerAttributes(ldap, 7, bindDN);
					setLDAPServerAttributes(ldap, 20, ConfigurationManager
							.getInstance().getConfigVar(ntlmRealms[i]));
					setLDAPServerAttributes(ldap, 11, ConfigurationManager
							.getInstance().getConfigVar(groupDN[i]));
				}
			}
		}

		// H350 values go to the separate m_h350Server as types 12 (address), 13 (port) and 18
		// (base DN). Empty values are skipped, so no H350Server is created while none is
		// configured.
		updateH350ServerInfo(12, ConfigurationManager.getInstance()
				.getConfigVar("h350serveraddress"));
		updateH350ServerInfo(13, ConfigurationManager.getInstance()
				.getConfigVar("h350serverport"));
		updateH350ServerInfo(18, ConfigurationManager.getInstance()
				.getConfigVar("h350basedn"));
	}

	/**
	 * Applies one config value to an LDAPServer, chosen by config type. Types with no case, such
	 * as 21, are ignored, and a null server does nothing apart from the trace.
	 */
	private void setLDAPServerAttributes(LDAPServer ldap, int configType,
			String configValue) {
		// passwords are not written to the trace
		String traceValue = configValue;
		// Password types 6 and 8 are traced as asterisks. An empty password is traced as empty, so
		// the log still shows whether one is set.
		if ((configType == 6 || configType == 8) && configValue != null
				&& configValue.length() > 0) {
			traceValue = "*********";
		}
		Trace.traceDebug(this, "setLDAPServerAttributes(" + configType
				+ ") : configValue = " + traceValue);
		if (ldap != null) {
			switch (configType) {
			case 0:
				ldap.setServerAddress(configValue);
				break;
			case 1:
				ldap.setServerPort(rallavex.util.Math.atoi(configValue));
				break;
			case 2:
				// An empty group name is replaced with "Rallavex Directory" and written back to
				// the groupldap config, so later reads of that key see the same default.
				if (configValue == null || configValue.length() <= 0) {
					configValue = "Rallavex Directory";
					ConfigurationManager.getInstance().setConfigVar(
							"groupldap", configValue, false);
				}
				ldap.setGroupName(configValue);
				break;
			case 3:
				// Maps the text to authentication codes: ANONYMOUS is 0, PLAIN is 2, NTLM is 3,
				// and anything else (including BASIC) is 1. getLDAPServerInfo, validatePort and
				// errorCheck all switch on these codes.
				if (configValue.equalsIgnoreCase("ANONYMOUS")) {
					ldap.setAuthenticationType(0);
				} else if (configValue.equalsIgnoreCase("PLAIN")) {
					ldap.setAuthenticationType(2);
				} else if (configValue.equalsIgnoreCase("NTLM")) {
					ldap.setAuthenticationType(3);
				} else {
					ldap.setAuthenticationType(1);
				}
				break;
			case 4:
				boolean bUseSSL = false;
				// The check is case-sensitive, so only the exact string "True" enables SSL; "true"
				// or "TRUE" disable it.
				if (configValue.equals("True")) {
					bUseSSL = true;
				} else {
					bUseSSL = false;
				}
				ldap.useSSL(bUseSSL);
				break;
			case 5:
				ldap.setUserName(configValue);
				break;
			case 6:
				// The NTLM password is stored under slot 3 and the basic password (type 8) under
				// slot 1. These slots match the authentication codes that getLDAPServerInfo passes
				// to getPassword.
				ldap.setPassword(3, configValue);
				break;
			case 7:
				ldap.setBindDN(configValue);
				break;
			case 8:
				ldap.setPassword(1, configValue);
				break;
			case 9:
				ldap.setBaseDN(configValue);
				break;
			case 10:
				int searchCriteria = 1;
				// "VID" in any case selects search criteria 1, and every other value selects 0.
				if (configValue.equalsIgnoreCase("VID")) {
					searchCriteria = 1;
				} else {
					searchCriteria = 0;
				}
				ldap.setSearchCriteria(searchCriteria);
				break;
			case 11:
				ldap.setGroupDN(configValue);
				break;
			case 20:
				ldap.setNTLMRealm(configValue);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Synchronized so that concurrent config updates cannot both pass the size check. It adds a
	 * server only for a non-empty, not-yet-listed address while fewer than five exist, and bumps
	 * the inherited m_numberExtendedGlobalService counter only when a server is really added.
	 */
	protected synchronized void addLDAPServer(int id, String serverAddress) {
		Trace.traceDebug(this, "addLDAPServer() : serverAddress = "
				+ serverAddress);
		if (serverAddress != null && serverAddress.length() > 0
				&& m_ldapServerList != null) {
			int size = m_ldapServerList.size();
			if (size < 5) {
				Trace.traceDebug(this,
						"addLDAPServer() : Creating new LDAPServer("
								+ serverAddress + ") with a id value of " + id);
				if (!serverExists(serverAddress)) {
					LDAPServer ldap = new LDAPServer(id, serverAddress);
					m_ldapServerList.add(ldap);
					m_numberExtendedGlobalService++;
				}
			} else {
				Trace
						.traceDebug(
								this,
								"addLDAPServer("
										+ serverAddress
										+ "): Cannot create LDAPServer; system already have maximum number of LDAP servers");
			}
		}
	}

	/**
	 * Ignores -1 and out-of-range indexes. Before dropping the server it clears its cached entries
	 * (with refresh) and disables it, and it keeps the shared counter from going below zero.
	 */
	protected void removeLDAPServer(int index) {
		if (index != -1 && m_ldapServerList != null
				&& m_ldapServerList.size() > index) {
			LDAPServer ldap = (LDAPServer) m_ldapServerList.get(index);
			if (ldap != null) {
				ldap.resetGlobalList(true);
				ldap.setEnableValue("False");
			}
			m_ldapServerList.removeElementAt(index);
			ldap = null;

			if (m_numberExtendedGlobalService > 0) {
				m_numberExtendedGlobalService--;
			}
		}
	}

	/**
	 * "Auto" in any case resolves to "V2", or to "V1" once m_bNTLMv2Failed is set. Any other
	 * stored value is returned as is, for example "V1" after setLDAPNTLMVersion("ntlmv1"), or
	 * "None" if nothing was ever accepted.
	 */
	public String getLDAPNTLMVersionToUse() {
		if (m_ldapNTLMVersion.equalsIgnoreCase("Auto")) {
			if(m_bNTLMv2Failed){
				return "V1";
			}
			// default to use v2
			return "V2";
		}
		// format to directory service: V1, V2
		return m_ldapNTLMVersion;
	}

	public String getLDAPNTLMVersion() {
		return m_ldapNTLMVersion;
	}

	// parameter format: Auto, NTLMv2, NTLMv1
	public void setLDAPNTLMVersion(String version) {
		if (version != null && version.length() > 0) {
			// convert to directory service format: V1, V2
			if (version.equalsIgnoreCase("NTLMv2")) {
				m_ldapNTLMVersion = "V2";
				
			}
			else if (version.equalsIgnoreCase("NTLMv1")) {
				m_ldapNTLMVersion = "V1";
			}
			// Auto is kept as is
			else if (version.equalsIgnoreCase("Auto")) {
				m_ldapNTLMVersion = version;
			}
		}
	}

	/**
	 * Returns the list object itself, so changes made by a caller affect this directory. It is
	 * null before initializeService.
	 */
	public PVector getServerList() {
		return m_ldapServerList;
	}

	public int getServerListSize() {
		if (m_ldapServerList != null) {
			return m_ldapServerList.size();
		}
		return 0;
	}

	/**
	 * Returns null when the list is null or empty. Otherwise the index is passed straight to get,
	 * so callers pass 0 or an index they have checked against getServerListSize.
	 */
	public LDAPServer getLDAPServer(int index) {
		LDAPServer rc = null;
		if (m_ldapServerList != null && m_ldapServerList.size() > 0) {
			return (LDAPServer) m_ldapServerList.get(index);
		}

		return rc;
	}

	/**
	 * Returns the first server whose address matches, ignoring case, or null when the address is
	 * empty or nothing matches.
	 */
	public LDAPServer getLDAPServer(String serverAddress) {
		LDAPServer rc = null;
		if (serverAddress != null && serverAddress.length() > 0
				&& m_ldapServerList != null) {
			LDAPServer ldap = null;
			for (int i = 0; i < m_ldapServerList.size(); i++) {
				ldap = (LDAPServer) m_ldapServerList.get(i);
				if (ldap != null) {
					if (ldap.getServerAddress().equalsIgnoreCase(serverAddress)) {
						rc = ldap;
						break;
					}
				}
			}
		}

		return rc;
	}

	/**
	 * Adds the given object unless it is already listed. Unlike addLDAPServer, it applies no
	 * five-server limit and does not touch m_numberExtendedGlobalService.
	 */
	public void setLDAPServer(LDAPServer ldapServer) {
		if (m_ldapServerList != null && !m_ldapServerList.contains(ldapServer)) {
			m_ldapServerList.add(ldapServer);
		}
	}

	public int getServiceType() {
		return 4;
	}

	/**
	 * Returns null when there are no servers. With an address, it looks up the server id with
	 * getServerIdByName, uses that id as the list index, and wraps the server's cache in a
	 * GlobalDirectoryList even when the cache is empty. Without an address, it merges the
	 * non-empty filtered lists of every server, so an unknown address yields an empty vector.
	 */
	public PVector getEntries(String filterString, String serverAddress) {
		PVector rtrnList = null;
		if ((m_ldapServerList != null) && (!m_ldapServerList.isEmpty())) {
			rtrnList = new PVector();
			PHashtable globalList = null;
			LDAPServer ldap = null;
			GlobalDirectoryList list = null;

			if (serverAddress != null && serverAddress.length() != 0) {
				int serverId = getServerIdByName(4, serverAddress);
				if (serverId != -1) {
					ldap = (LDAPServer) m_ldapServerList.get(serverId);
					if (ldap != null) {
						globalList = ldap.getGlobalList();
						if (globalList != null) {
							rtrnList = new GlobalDirectoryList(this, ldap,
									filterString);
						}
					}
				}
			} else {
				for (int i = 0; i < m_ldapServerList.size(); i++) {
					ldap = (LDAPServer) m_ldapServerList.get(i);
					if (ldap != null) {
						globalList = ldap.getGlobalList();
						if ((globalList != null) && (!globalList.isEmpty())) {
							list = new GlobalDirectoryList(this, ldap,
									filterString);
							if (list.size() > 0) {
								rtrnList.addCollection(list);
							}
						}
					}
				}
			}
		}

		return rtrnList;
	}

	/**
	 * Looks uniqueId up as the key in each server's cached global list. When the derived device id
	 * is null or equal to uniqueId, a hit counts only if the entry's unique ID equals the
	 * enterprise id. Otherwise the entry must hold an LDAP entry info for that device. A rejected
	 * hit moves the search on to the next server.
	 */
	public DirectoryEntry getEntry(String entryName,
			String h350OwnerServerAddress, String uniqueId) {
		DirectoryEntry de = null;

		if (!DirectoryServiceManager.getInstance().isLDAPEnabled()) {
			return de;
		}

		if (uniqueId != null && uniqueId.length() > 0) {
			String uid = uniqueId;
			uid = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(
					uniqueId, 4);
			String commUniqueId = DirectoryServiceManager.getInstance()
					.getDeviceUniqueId(uniqueId, 4);
			LDAPServer ldap = null;
			int serverListSize = getServerListSize();
			for (int i = 0; i < serverListSize; i++) {
				ldap = (LDAPServer) m_ldapServerList.get(i);
				if ((ldap != null) && (ldap.getGlobalList() != null)
						&& (!ldap.getGlobalList().isEmpty())) {
					de = (DirectoryEntry) ldap.getGlobalList().get(uniqueId);
					if (de != null) {
						// if extension is same but sip is not same, return null
						// if sip is same, return de
						if ((commUniqueId == null)
								|| (commUniqueId.equals(uniqueId))) {
							if (de.getUniqueID().equals(uid)) {
								return de;
							} else {
								de = null;
							}
						} else {
							String commURIUniqueId = null;
							LDAPEntryInfo ldapEntryInfo = null;
							PVector entryInfoList = ((LDAPGlobalDirectoryEntry) de)
									.getLDAPEntryInfoList();
							if (entryInfoList != null) {
								// keep only the entry info whose device unique
								// id matches
								for (int j = 0; j < entryInfoList.size(); j++) {
									ldapEntryInfo = (LDAPEntryInfo) entryInfoList
											.get(j);
									if (ldapEntryInfo != null) {
										commURIUniqueId = ldapEntryInfo
												.getCommURIUniqueId();
										if ((commURIUniqueId != null)
												&& (commURIUniqueId.length() > 0)
												&& (commURIUniqueId
														.equals(commUniqueId))) {
											LDAPEntryInfo removedLDAPEntryInfo = null;
											// Empties the entry's info list by removing its head
											// repeatedly, then puts back the matching info. The
											// cached entry is changed in place, so it now carries
											// only the requested device.
											while (entryInfoList.size() > 0) {
												removedLDAPEntryInfo = (LDAPEntryInfo) entryInfoList
														.get(0);
												entryInfoList
														.removeAll(removedLDAPEntryInfo);
											}
											entryInfoList.add(ldapEntryInfo);
											return de;
										}
									}
								}
								// No info matched the device id, so the entry is still returned as
								// long as its first info exists.
								ldapEntryInfo = (LDAPEntryInfo) entryInfoList
										.get(0);
								if (ldapEntryInfo != null) {
									return de;
								}
							}
							de = null;
						}
					}
				}
			}
		}

		return de;
	}

	/**
	 * Performs no lookup: it hands back the given entry when LDAP is enabled, and null when it is
	 * not.
	 */
	public DirectoryEntry getEntry(DirectoryEntry gde) {
		if (!DirectoryServiceManager.getInstance().isLDAPEnabled()) {
			return null;
		}

		return gde;
	}

	/**
	 * Handles two identifiers. For 11, the first parameter "startupComplete" starts the first
	 * group fetch or connection check. For 19, the first parameter names a config key and the
	 * second carries its new value.
	 */
	public void update(Message msg) {
		if (null != msg) {
			String messageType = null;
			switch (msg.getIdentifier()) {
			case 11:
				if (msg.parameterCount() > 0
						&& "startupComplete".equals(msg.parameterAt(0))) {
					if (ProvisionUpdater.getInstance()
							.isProvisioningEnabled()) {
						// A group fetch happens only once per startup, while no group table exists
						// yet. If searching is not possible yet, a 15-second repeating timer
						// retries through update(int).
						if (m_groupHash == null) {
							if (shouldPerformSearch(1, 0, null)) {
								performLDAPSearch(1, 1, null, null, null,
										null, null, null, 0, true);
							}
							else {
								// subscribe timer for group name
								m_nLDAPGroupNameTimer = ThreadTimer
								.getInstance().subscribe(this,
										LDAP_CONNECTION_INTERVAL, true);
							}
						}
					} else {
						// delete the sub groups received from CMA server
						Trace
								.traceInfo(this,
										"update() : Deleting subgroups received from CMA server");
						// Without provisioning, sub groups left from earlier runs are dropped
						// before the connection is tested, or before the connection retry timer is
						// armed.
						resetLDAPSubGroupNames();
						if (shouldPerformSearch(0, 0, null)) {
							checkLDAPConnection();
						}
						else {
							// subscribe timer for ldap connection
							m_nLDAPConnectionTimer = ThreadTimer
									.getInstance().subscribe(this,
											LDAP_CONNECTION_INTERVAL,
											true);
						}
					}
				}
				break;
			case 19:
				if (msg.parameterCount() > 0) {
					messageType = msg.parameterAt(0);
				}

				if (messageType != null && messageType.length() > 0) {
					int configType = -1;
					int serverIndex = -1;
					// Keys are matched by prefix, and any trailing digits select the server index.
					// For example, "ldapserverport2" has length 15, which is more than 14, so
					// substring(14) is "2" and atoi gives index 2, while plain "ldapserverport"
					// means index 0. Earlier prefixes in this chain win over later ones.
					if (messageType.startsWith("ldapserveraddress")) {
						if (msg.parameterCount() > 1) {
							configType = 0;
							if (messageType.length() > "ldapserveraddress"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapserveraddress".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapserverport")) {
						if (msg.parameterCount() > 1) {
							configType = 1;
							if (messageType.length() > "ldapserverport"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapserverport".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapbasedn")) {
						if (msg.parameterCount() > 1) {
							Trace
									.traceInfo(this,
											"update() : calling updateLDAPServerList()");
							configType = 9;
							if (messageType.length() > "ldapbasedn".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapbasedn".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapauthenticationtype")) {
						if (msg.parameterCount() > 1) {
							configType = 3;
							if (messageType.length() > "ldapauthenticationtype"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapauthenticationtype"
														.length(), messageType
														.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapsslenabled")) {
						if (msg.parameterCount() > 1) {
							configType = 4;
							if (messageType.length() > "ldapsslenabled"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapsslenabled".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapuserid")) {
						if (msg.parameterCount() > 1) {
							configType = 5;
							if (messageType.length() > "ldapuserid".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapuserid".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldappassword")) {
						if (msg.parameterCount() > 1) {
							configType = 6;
							if (messageType.length() > "ldappassword".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldappassword".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapbinddn")) {
						if (msg.parameterCount() > 1) {
							configType = 7;
							if (messageType.length() > "ldapuserid".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapbinddn".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapbasicpassword")) {
						Trace.traceDebug("-----------jdoe--LDAP_BASIC_PASSWORD----");
						if (msg.parameterCount() > 1) {
							configType = 8;
							if (messageType.length() > "ldapbasicpassword"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapbasicpassword".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("groupldap")) {
						if (msg.parameterCount() > 1) {
							configType = 2;
							if (messageType.length() > "groupldap".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"groupldap".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.startsWith("ldapauthenticationtype")) {
						if (msg.parameterCount() > 1) {
							configType = 3;
							if (messageType.length() > "ldapauthenticationtype"
									.length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapauthenticationtype"
														.length(), messageType
														.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("ldapbinddn")) {
						if (msg.parameterCount() > 1) {
							configType = 7;
							if (messageType.length() > "ldapbinddn".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapauthenticationtype"
														.length(), messageType
														.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("ldapgroupdn")) {
						if (msg.parameterCount() > 1) {
							configType = 11;
							if (messageType.length() > "ldapgroupdn".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ldapgroupdn".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("h350serveraddress")) {
						// The H350 keys are matched exactly and carry no index.
						// updateH350ServerInfo ignores empty values.
						if (msg.parameterCount() > 1) {
							configType = 12;
							updateH350ServerInfo(configType, msg.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("h350serverport")) {
						if (msg.parameterCount() > 1) {
							configType = 13;
							updateH350ServerInfo(configType, msg.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("h350basedn")) {
						if (msg.parameterCount() > 1) {
							configType = 18;
							updateH350ServerInfo(configType, msg.parameterAt(1));
						}
					} else if (messageType.equalsIgnoreCase("userdomain")) {
						if (msg.parameterCount() > 1) {
							configType = 20;
							if (messageType.length() > "userdomain".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"userdomain".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							updateLDAPServerList(serverIndex, configType, msg
									.parameterAt(1));
						}
					}else if (messageType.equalsIgnoreCase("updateldapgroups")) {
						// The value is passed as is. updateLDAPGroups starts polling when it
						// begins with "T" and stops it otherwise.
						if (msg.parameterCount() > 1) {
							String update = msg.parameterAt(1);
							updateLDAPGroups(update);
						}
					} else if (messageType.equalsIgnoreCase("ntlmversion")) {
						if (msg.parameterCount() > 1) {
							String update = msg.parameterAt(1);
							configType = 21;
							if (messageType.length() > "ntlmversion".length()) {
								serverIndex = rallavex.util.Math
										.atoi(messageType.substring(
												"ntlmversion".length(),
												messageType.length()));
							} else {
								serverIndex = 0;
							}
							// The stored version is updated first. Config type 21 is then ignored
							// by setLDAPServerAttributes but still takes the re-check path in
							// updateLDAPServerList.
							setLDAPNTLMVersion(update);
							updateLDAPServerList(serverIndex, configType, update);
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
	 * Despite the parameter name, it compares against each server's group name, ignoring case, and
	 * returns that server's id, or -1 when nothing matches.
	 */
	private int findServerId(String serverAddress) {
		int rc = -1;
		if (m_ldapServerList != null) {
			LDAPServer ldapServer = null;
			for (int i = 0; i < m_ldapServerList.size(); i++) {
				ldapServer = (LDAPServer) m_ldapServerList.get(i);
				if (ldapServer != null) {
					if (ldapServer.getGroupName().equalsIgnoreCase(
							serverAddress)) {
						rc = ldapServer.getServerId();
						break;
					}
				}
			}
		}

		return rc;
	}

	/**
	 * Ignores a null value. If serverIndex is not yet in the list, it first tries to create that
	 * server, taking the address from the value itself for type 0, or otherwise from
	 * ldapserveraddress (index 0) or ldapserveraddressN. Because addLDAPServer appends, index N
	 * gets its own server only when N equals the current size.
	 */
	private void updateLDAPServerList(int serverIndex, int configType,
			String configValue) {
		if (configValue != null) {

			LDAPServer ldap = null;
			if (m_ldapServerList != null && m_ldapServerList.size() > 0
					&& serverIndex < m_ldapServerList.size()) {
				Trace.traceDebug(this,
						"updateLDAPServerList() : no need to create ldap server.");
			} else {
				String serverAddress = "";
				if (configType != 0) {
					if (serverIndex == 0) {
						serverAddress = ConfigurationManager.getInstance()
								.getConfigVar("ldapserveraddress");
					} else {
						serverAddress = ConfigurationManager.getInstance()
								.getConfigVar(
										"ldapserveraddress" + serverIndex);
					}
				} else {
					serverAddress = configValue;
				}
				addLDAPServer(serverIndex, serverAddress);
			}

			// The attribute is always applied. For the connection-related types, the code then
			// re-fetches groups (with provisioning) or re-tests the connection (without it). Types
			// 2 and 10 stop after the attribute is applied.
			if ((m_ldapServerList != null) && (m_ldapServerList.size() > 0)) {
				ldap = (LDAPServer) m_ldapServerList.get(serverIndex);
				if (ldap != null) {
					setLDAPServerAttributes(ldap, configType, configValue);

					switch (configType) {
					case 0:
					case 1:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 11:
					case 20:
					case 21:
						// Clearing the failure flag while the setting is Auto lets the next NTLM
						// bind try V2 again after a server, credential or version change.
						if(getLDAPNTLMVersion().equalsIgnoreCase("Auto")){
							m_bNTLMv2Failed = false;
						}
						if (!m_bSettingLDAPConfigValue) {
							if (ms_cfgMgr
									.getConfigVarBoolean("enableprovisioning")) {
								if (shouldPerformSearch(1, 0, null)) {
									getLDAPGroups();
								}
								else {
									// The -1 guard stops a second 15-second retry timer from being
									// subscribed while one is still pending.
									if (m_nLDAPGroupNameTimer == -1) {
										// subscribe timer for group name
										m_nLDAPGroupNameTimer = ThreadTimer
												.getInstance().subscribe(this,
														LDAP_CONNECTION_INTERVAL,
														true);
									}
								}
							} else {
								if (shouldPerformSearch(0, 0, null)) {
								  checkLDAPConnection();
								}
								else {
									if (m_nLDAPConnectionTimer == -1) {
										// subscribe timer for ldap connection
										m_nLDAPConnectionTimer = ThreadTimer
												.getInstance()
												.subscribe(
														this,
														LDAP_CONNECTION_INTERVAL,
														true);
									}
								}
							}
						} else {
							Trace
									.traceInfo(this,
											"updateLDAPServerList() : Not updating the server info because ldap batch update is in progress");
						}
						break;
					default:
						break;
					}
				} else {
					Trace
							.traceDebug(this,
									"updateLDAPServerList() : doing nothing");
				}
			}
		}
	}

	/**
	 * Clears the cached entries of every server. The refresh flag is passed on to resetGlobalList.
	 */
	public void clearEntriesFromLDAPServerList(boolean bRefreshDisplayList) {
		if (m_ldapServerList != null) {
			LDAPServer ldap = null;
			if (m_ldapServerList != null) {
				for (int i = 0; i < m_ldapServerList.size(); i++) {
					ldap = (LDAPServer) m_ldapServerList.get(i);
					if (ldap != null) {
						ldap.resetGlobalList(bRefreshDisplayList);
					}
				}
			} else {
				Trace
						.traceInfo(this,
								"clearEntriesFromLDAPServerList() : m_ldapServerList is null");
			}
		}
	}

	public int getCurrentWorkingEvent() {
		return LDAPMonitor.getCurrentWorkingEvent();
	}

	/**
	 * Removes the entry by unique ID from server 0's cache only, then repopulates the directory
	 * view for the current group. It returns true even when de is null or nothing was removed.
	 */
	public boolean deleteEntry(DirectoryEntry de) {
		boolean bReturn = true;

		if (de != null) {
			// remove entry from LDAP Global Entry list
			String strUniqueId = de.getUniqueID();
			LDAPServer ldapServer = getLDAPServer(0);
			if (ldapServer != null) {
				PHashtable ldapEntryList = ldapServer.getGlobalList();
				if (ldapEntryList != null) {
					ldapEntryList.remove(strUniqueId);
				}
			}

			// Set current category from GroupHandler
			String currentCategory = GroupHandler.getInstance()
					.getCurrentGroupStr();

			// pass the current category to populate
			DirectoryServiceManager.getInstance().populateEntryList(
					currentCategory, true);
		}

		return bReturn;
	}

	/**
	 * Element 0 of the groupldap multi-value holds the main group and is kept; the sub groups from
	 * index 1 on are deleted. Only the last index passes true to deleteCategory, so with four
	 * values, indexes 1 and 2 pass false and index 3 passes true, which gives one file write after
	 * all removals.
	 */
	private void resetLDAPSubGroupNames() {
		if (m_groupHash != null) {
			m_groupHash.clear();
		}

		PVector ldapGroupSubGroupList = ConfigurationManager.getInstance()
				.getMultiConfigVar("groupldap");
		if (ldapGroupSubGroupList != null) {
			String subGroups = null;
			for (int index = 1; index < ldapGroupSubGroupList.size(); index++) {
				subGroups = (String) ldapGroupSubGroupList.get(index);
				if (subGroups != null && subGroups.length() > 0) {
					if (index == ldapGroupSubGroupList.size() - 1) {
						Trace.traceInfo(this,
								"resetLDAPSubGroupNames(" + index
										+ ") : subGroups = " + subGroups
										+ " writing file");
						GroupHandler.getInstance().deleteCategory(4,
								subGroups, true);
					} else {
						Trace.traceInfo(this,
								"resetLDAPSubGroupNames(" + index
										+ ") : subGroups = " + subGroups
										+ " not writing file");
						GroupHandler.getInstance().deleteCategory(4,
								subGroups, false);
					}
				}

			}
		}
	}

	/**
	 * Stops the worker and clears the static flag so that the next startLDAPThread spawns a fresh
	 * thread. It does nothing when no thread was started by this instance.
	 */
	public void stopLDAPThread() {
		Trace.traceInfo(this, "stopLDAPThread() : Stopping LDAP thread");
		if (m_ldapWorkerThread != null) {
			m_ldapWorkerThread.stop();
			ms_bWorkerThreadStarted = false;
		}
	}

	/**
	 * The monitor is replaced on every call, but a thread is spawned only while the static flag is
	 * clear. The thread runs at minimum priority under the name "LDAP".
	 */
	public void startLDAPThread() {
		ms_ldapMonitor = new LDAPMonitor();

		if (!ms_bWorkerThreadStarted) {
			Trace.traceInfo(this, "startLDAPThread() : spawning LDAP thread");
			m_ldapWorkerThread = new Thread(ms_ldapMonitor, "LDAP");
			m_ldapWorkerThread.setPriority(Thread.MIN_PRIORITY);
			m_ldapWorkerThread.start();

			ms_bWorkerThreadStarted = true;
		}
	}

	/**
	 * Servers are removed from the head until the list is empty, because each removal shifts the
	 * rest down. Then the main LDAP group category is deleted and the worker is stopped. Any
	 * exception is only traced.
	 */
	public void resetLDAPDirectoryService() {
		try {
			// If we have multiple servers, we need to remove all of them in a
			// loop
			if (m_ldapServerList != null) {
				while (m_ldapServerList.size() > 0) {
					removeLDAPServer(0);
				}
			}

			GroupHandler.getInstance().deleteCategory(4,
					GroupHandler.getInstance().getLDAPGroupName(), true);

			stopLDAPThread();
		} catch (Exception e) {
			Trace.traceInfo(this,
					"resetLDAPDirectoryService() : caught an exception. "
							+ e.toString());
		}
	}

	public int getLDAPEntryCount() {
		return m_ldapEntryCount;
	}

	/**
	 * The setters are synchronized, which lets code outside this class update the result fields
	 * while a search holds the lock in searchLDAP.
	 */
	public synchronized void setLDAPEntryCount(int count) {
		m_ldapEntryCount = count;
	}

	public int getLDAPResultCode() {
		return m_ldapResultCode;
	}

	public synchronized void setLDAPResultCode(int result) {
		m_ldapResultCode = result;
	}

	/**
	 * Lets batch config writers suppress the searches that updateLDAPServerList would otherwise
	 * trigger for every key.
	 */
	public void settingLDAPConfigValue(boolean val) {
		m_bSettingLDAPConfigValue = val;
	}

	/**
	 * The first non-empty H350 value of any type creates the server, using whatever
	 * h350serveraddress is currently configured. The value is then applied to that server.
	 */
	private void updateH350ServerInfo(int configType, String configValue) {
		Trace.traceDebug(this, "updateH350ServerInfo() : configType = "
				+ configType + " configValue =" + configValue);
		if (configValue != null && configValue.length() > 0) {
			if (m_h350Server == null) {
				String serverAddress = ConfigurationManager.getInstance()
						.getConfigVar("h350serveraddress");
				m_h350Server = new H350Server(0, serverAddress);
			}
			if (m_h350Server != null) {
				Trace.traceDebug(this,
						"updateH350ServerInfo() : calling setLDAPServerAttributes");
				setH350ServerAttributes(configType, configValue);
			}
		}
	}

	/**
	 * Uses the same authentication and SSL mappings as setLDAPServerAttributes, but stores
	 * passwords under the config type itself (6 or 8) rather than under an authentication code.
	 * Within this class, only types 12, 13 and 18 reach here.
	 */
	private void setH350ServerAttributes(int configType, String configValue) {
		if (m_h350Server != null) {
			switch (configType) {
			case 3:
				if (configValue.equalsIgnoreCase("ANONYMOUS")) {
					m_h350Server.setAuthenticationType(0);
				} else if (configValue.equalsIgnoreCase("PLAIN")) {
					m_h350Server.setAuthenticationType(2);
				} else if (configValue.equalsIgnoreCase("NTLM")) {
					m_h350Server.setAuthenticationType(3);
				} else {
					m_h350Server.setAuthenticationType(1);
				}
				break;
			case 4:
				boolean bUseSSL = false;
				if (configValue.equals("True")) {
					bUseSSL = true;
				} else {
					bUseSSL = false;
				}
				m_h350Server.useSSL(bUseSSL);
				break;
			case 5:
				m_h350Server.setUserName(configValue);
				break;
			case 6:
			case 8:
				m_h350Server.setPassword(configType, configValue);
				break;
			case 7:
				m_h350Server.setBindDN(configValue);
				break;
			case 12:
				m_h350Server.setServerAddress(configValue);
				break;
			case 13:
				m_h350Server.setServerPort(rallavex.util.Math
						.atoi(configValue));
				break;
			case 18:
				m_h350Server.setBaseDN(configValue);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Queues an asynchronous member search (event 2) using the default group's name as the
	 * membership value. It returns true when no default group is set, and otherwise returns what
	 * performLDAPSearch returns.
	 */
	public boolean getDefaultLDAPGroupMembers(String callBackFunctionConst,
			int sourceType) {
		boolean rc = true;
		String defaultLDAPGroupName = GroupHandler.getInstance()
				.getDefaultLDAPGroupName();

		if (defaultLDAPGroupName != null && defaultLDAPGroupName.length() > 0) {
			rc = performLDAPSearch(2, 1, callBackFunctionConst, null, null,
					null, defaultLDAPGroupName, null, sourceType, true);
		}

		return rc;
	}

	/**
	 * Posts a five-field state message: "state", registered or unregistered, the code, the
	 * authentication name and the NTLM version. For codes 0 and 4, it sends "registered" unless
	 * GMSAgent already reports registered and the NTLM version is unchanged. For any other code,
	 * it sends "unregistered" only when the current status is "registered" or "---". For example,
	 * code 49 while registered sends ["state","unregistered","49","None","None"].
	 */
	private void sendLDAPStatus(int res) {
		boolean bSendStatus = true;
		boolean bCurrentlyResigtered = false;
		boolean bForceSendStatus = false;

		String currentStatus = GMSAgent.getInstance().getLDAPServerStatus();

		if (currentStatus != null && currentStatus.length() > 0) {
			if (currentStatus.equals("registered")) {
				bCurrentlyResigtered = true;
			}

			if (currentStatus.equals("---")) {
				bForceSendStatus = true;
			}
		}

		Message updateMessage = null;

		String msgContents[] = new String[5];
		msgContents[0] = "state";

		switch (res) {
		case 0:
		case 4:
			if (bCurrentlyResigtered && (m_currentNTLMVersion == m_lastNTLMVersion)) {
				bSendStatus = false;
			} else {
				msgContents[1] = "registered";
				msgContents[2] = Integer.toString(0);
				// Reads server 0 directly, so this path runs only after at least one server
				// exists. Authentication code 2 is reported as "None" by the default case.
				LDAPServer ldap = (LDAPServer) m_ldapServerList.get(0);
				if (ldap != null) {
					switch (ldap.getAuthenticationType()) {
					case 0:
						msgContents[3] = "ANONYMOUS";
						break;
					case 1:
						msgContents[3] = "BASIC";
						break;
					case 3:
						msgContents[3] = "NTLM";
						break;
					default:
						msgContents[3] = "None";
						break;
					}
				} else {
					msgContents[3] = "None";
				}
				msgContents[4] = m_currentNTLMVersion;
				// Remembers the reported version, so the next success with the same version is not
				// sent again.
				m_lastNTLMVersion = m_currentNTLMVersion;
			}
			break;
		default:
			if (bCurrentlyResigtered || bForceSendStatus) {
				msgContents[1] = "unregistered";
				msgContents[2] = Integer.toString(res);
				msgContents[3] = "None";
				msgContents[4] = "None";
			} else {
				bSendStatus = false;
			}
			break;
		}

		if (bSendStatus) {
			Message msg = MessageFactory.getInstance().getMessage(7, 94,
					msgContents);
			MessageRegistrar.getInstance().post(msg);
		}

	}

	/**
	 * Returns false only when shouldPerformSearch refuses; otherwise it returns true whether the
	 * work was queued or done. Asynchronous calls pack the arguments into an LDAPEventInfo, whose
	 * constructor takes groupName, de and xmppJID in that order, and negative events are dropped.
	 */
	public boolean performLDAPSearch(int searchEvent, int searchType,
			String callBackFunctionConst, String enterpriseUID,
			String searchString, String xmppJID, String groupName,
			DirectoryEntry de, int sourceType, boolean async) {
		boolean rc = true;

		if (shouldPerformSearch(searchEvent, sourceType, de)) {
			if (SystemConstraint.checkRunningEmbedded()) {
				if (async) {
					if (searchEvent >= 0) {
						LDAPEventInfo ldapEventInfo = new LDAPEventInfo(
								searchEvent, searchType, callBackFunctionConst,
								enterpriseUID, searchString, groupName, de,
								xmppJID, sourceType);
						if (ms_ldapMonitor != null) {
							ms_ldapMonitor.post(ldapEventInfo);
						}
					}
				} else {
					// ms_time is static and shared, and the trace divides milliseconds by 1000 in
					// integer arithmetic, so 2500 ms is reported as 2 sec.
					ms_time = System.currentTimeMillis();

					// A synchronous search made while the given group (or the current group, if
					// none is given) is an LDAP sub group becomes a member search on that group,
					// even if an entry lookup was asked for.
					if (shouldSearchOnASpecificGroup(de, groupName)) {
						searchEvent = 2;
					}

					switch (searchEvent) {
					case 1:
						Trace
								.traceDebug(this,
										"performLDAPSearch() : calling getLDAPGroupNames() directly");
						getLDAPGroupNames(sourceType);
						break;
					case 2:
						Trace
								.traceDebug(this,
										"performLDAPSearch() : calling getLDAPGroupMembers() directly");
						getLDAPGroupMembers(groupName, searchString, null,
								searchType, sourceType);
						break;
					default:
						boolean displayUpdate = shouldDisplayUpdate(
								sourceType, callBackFunctionConst);
						searchLDAP(de, searchString, enterpriseUID, xmppJID,
								searchType, searchEvent, groupName, sourceType,
								displayUpdate);
						break;
					}

					Trace
							.traceDebug(
									this,
									"performLDAPSearch() : time taken to receive search result = "
											+ ((System.currentTimeMillis() - ms_time) / 1000)
											+ " sec");
					ms_time = 0;
				}
			}
		} else {
			rc = false;
		}

		return rc;
	}

	/**
	 * When neither a unique id nor a search string is given but an entry is, the search value
	 * comes from the entry: subtype 4 uses the selected LDAP info's comm URI filter and subtype 10
	 * uses the unique ID. subEntryType stays 4 unless an entry supplies another value. Exceptions
	 * are traced and swallowed.
	 */
	private void searchLDAP(DirectoryEntry de, String searchString,
			String enterpriseUid, String xmppJID, int searchType,
			int searchEvent, String groupName, int sourceType,
			boolean displayUpdate) {
		try {
			Trace.traceDebug(this,
					"searchLDAP() : searchString = " + searchString);
			Trace.traceDebug(this,
					"searchLDAP() : enterpriseUid = " + enterpriseUid);
			Trace.traceDebug(this, "searchLDAP() : groupName = " + groupName);

			int subEntryType = 4;

			// this means not searching using CN filter. searching by querying
			// different values
			if ((enterpriseUid == null || enterpriseUid.length() == 0)
					&& (searchString == null || searchString.length() == 0)
					&& de != null) {
				subEntryType = de.getSubEntryType();
				switch (subEntryType) {
				case 4:
					searchString = ((LDAPGlobalDirectoryEntry) de)
							.getSelectedLDAPEntryInfoValue()
							.getCommURIFilter();
					break;
				case 10:
					searchString = de.getUniqueID();
					break;
				default:
					break;
				}
			}
			LDAPServer ldap = getLDAPServer(0);
			if (ldap != null) {
				PHashtable ldapInfo = getLDAPServerInfo(de, searchString,
						enterpriseUid, searchType, searchEvent, groupName,
						subEntryType);
				if (ldapInfo != null && ldapInfo.size() > 0) {
					if (errorCheck(ldapInfo, sourceType)) {
						searchLDAP(ldapInfo, de, subEntryType, searchType,
								searchEvent, sourceType, xmppJID, displayUpdate);
					}
				}
			} else {
				Trace.traceInfo(this, "searchLDAP() : ldap is null");
			}
		} catch (Exception ex) {
			Trace.traceError(this, "searchLDAP() : Exception - "
					+ ex.toString());
		}
	}

	/**
	 * Synchronized, so only one native search runs at a time on this instance and the result
	 * fields are not interleaved. A full search (searchType 1) clears the cached lists first.
	 * parseLDAPResult runs even when the call threw or returned null, so the status and UI updates
	 * are still posted using whatever result code remains, -1 unless it was changed through the
	 * setter.
	 */
	private synchronized String searchLDAP(PHashtable ldapInfo,
			DirectoryEntry de, int subEntryType, int searchType,
			int searchEvent, int sourceType, String xmppJID,
			boolean displayUpdate) {
		String rc = null;
		if (ldapInfo != null && ldapInfo.size() > 0) {
			try {
				if (searchType == 1) {
					clearEntriesFromLDAPServerList(false);
				}

				m_ldapResultCode = -1;
				m_ldapEntryCount = 0;

				convertAttributesToUTF8(ldapInfo);
				displayInfo(ldapInfo);

				rc = RallavexLDAPInterface.performLDAPSearch(
						(String) ldapInfo.get(LDAP_HOST),
						(String) ldapInfo.get(LDAP_URI),
						(String) ldapInfo.get(LDAP_PORT),
						(String) ldapInfo.get(LDAP_BINDDN),
						(String) ldapInfo.get(LDAP_SCOPE),
						(String) ldapInfo.get(LDAP_BASEDN),
						(String) ldapInfo.get(LDAP_FILTER),
						(String) ldapInfo.get(LDAP_TIMELIMIT),
						(String) ldapInfo.get(LDAP_SIZELIMIT),
						(String) ldapInfo.get(LDAP_SIMPLEAUTHPASSWORD),
						(String) ldapInfo.get(LDAP_SASLSECURITYPROP),
						(String) ldapInfo.get(LDAP_SASLAUTHCID),
						(String) ldapInfo.get(LDAP_SASLAUTHZID),
						(String) ldapInfo.get(LDAP_SASLPASSWORD),
						(String) ldapInfo.get(LDAP_SASLMECHANISM),
						(String) ldapInfo.get(LDAP_SASLREALM),
						(Boolean) ldapInfo.get(LDAP_STARTTLS),
						(Boolean) ldapInfo.get(LDAP_USESASL),
						(Boolean) ldapInfo.get(LDAP_H350SERVER));
			} catch (Exception ex) {
				// clear the group names if the group name search failed
				switch (searchEvent) {
				// A failed group-name search leaves no valid group table, so the stored sub groups
				// are dropped.
				case 1:
					resetLDAPSubGroupNames();
					break;
				default:
					break;
				}
			}
		}

		parseLDAPResult(rc, de, subEntryType, searchType, searchEvent,
				sourceType, xmppJID, displayUpdate);
		return rc;
	}

	/**
	 * Works out the server address and entry types that XmlLoader needs. Group-name searches
	 * (event 1) keep a null address and entry type 1. A local entry switches to entry type 2 and
	 * subtype 1000. Addresses ending in "emptyhost" are replaced by server 0's address. Status and
	 * result updates are sent even if the reply is empty or fails to parse.
	 */
	private void parseLDAPResult(String ldapResult, DirectoryEntry de,
			int subEntryType, int searchType, int searchEvent, int sourceType,
			String xmppJID, boolean displayUpdate) {

		if (ldapResult != null && ldapResult.length() > 0) {
			try {
				String serverAddress = null;
				int entryType = 1;

				switch (searchEvent) {
				case 1:
					break;
				default:
					LDAPServer ldap = null;
					if (m_ldapServerList != null) {
						ldap = (LDAPServer) m_ldapServerList.get(0);
					}

					if (de != null) {
						if (de.getEntryType() == 1) {
							if (de.getSubEntryType() == 4) {
								LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) de)
										.getSelectedLDAPEntryInfoValue();
								if (ldapEntryInfo != null) {
									serverAddress = ldapEntryInfo
											.getGlobalServerAddress();
									if (serverAddress == null
											|| serverAddress.length() == 0) {
										serverAddress = ldap.getServerAddress();
									}
								}
							}
						} else {
							LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) de)
									.getLocalSingleSiteEntryInfo();
							if (localEntryInfo != null) {
								serverAddress = localEntryInfo
										.getGlobalServerAddress();
							}
							entryType = 2;
							subEntryType = 1000;
						}

						if (serverAddress != null && serverAddress.length() > 0) {
							if (serverAddress.endsWith("emptyhost")) {
								if (ldap != null) {
									serverAddress = ldap.getServerAddress();
								}
							}
						}
					} else {
						if (ldap != null) {
							serverAddress = ldap.getServerAddress();
						}
					}
					break;
				}

				// XmlParser reads the reply from the StringReader and passes the parse callbacks
				// to the XmlLoader set as its handler.
				XmlParser parser = new XmlParser();
				XmlLoader xmlLoader = new XmlLoader(de, entryType,
						subEntryType, serverAddress, searchType, searchEvent,
						sourceType, displayUpdate, xmppJID);
				parser.setHandler(xmlLoader);
				parser.parse(null, null, new StringReader(ldapResult));
			} catch (Exception ex) {
				Trace.traceError(this,
						"parseLDAPResult() : Exception occured ex = "
								+ ex.toString());
			}
		}
		sendLDAPStatus(m_ldapResultCode);
		postResultUpdate(searchEvent, sourceType, displayUpdate);
	}

	/**
	 * Sources 1 and 2 never get display messages. Group-name searches (event 1) go to the group
	 * path and everything else goes to the entry path.
	 */
	private void postResultUpdate(int searchEvent, int sourceType,
			boolean displayUpdate) {
		if (sourceType == 1 || sourceType == 2) {
			displayUpdate = false;
		}

		switch (searchEvent) {
		case 1:
			postGroupNameResultUpdate();
			break;
		default:
			postEntrySearchResultUpdate(sourceType, displayUpdate);
			break;
		}
	}

	/**
	 * For codes 0 and 3, the tag is LDAP_MAX_MATCH at 100 or more entries, matching the default
	 * size limit, and LDAP_NO_MATCH at 0; between 1 and 99 the tag is null. For example, 150
	 * entries gives LDAP_MAX_MATCH and also turns the code into 4 for source 1. Other codes post
	 * LDAP_MAX_MATCH for 4, or DIR_SEARCH_HELP plus an error popup otherwise.
	 */
	private void postEntrySearchResultUpdate(int sourceType,
			boolean displayUpdate) {
		Trace.traceDebug(this, "postEntrySearchResultUpdate() : m_ldapResultCode = " + m_ldapResultCode + " m_ldapEntryCount = " + m_ldapEntryCount);
		switch (m_ldapResultCode) {
		case 0:
		case 3:
			String tag = null;

			if (m_ldapEntryCount > 0) {
				if (m_ldapEntryCount >= 100) {
					if (sourceType == 1) {
						setLDAPResultCode(4);
					}
					tag = "LDAP_MAX_MATCH";
				}
			} else {
				tag = "LDAP_NO_MATCH";
			}

			if (displayUpdate) {
				String[] data = { "SHOW_SEARCH_INSTRUCTION", tag };
				Message messageNew = MessageFactory.getInstance().getMessage(
						2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
			}
			break;
		default:
			if (displayUpdate) {
				String[] data = new String[2];
				if (m_ldapResultCode == 4) {
					data[0] = "SHOW_SEARCH_INSTRUCTION";
					data[1] = "LDAP_MAX_MATCH";
				} else {
					data[0] = "SHOW_SEARCH_INSTRUCTION";
					data[1] = "DIR_SEARCH_HELP";
					showErrorMessage(m_ldapResultCode, 0, sourceType);
				}

				Message messageNew = MessageFactory.getInstance().getMessage(
						2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
			}
			break;
		}
	}

	/**
	 * On codes 0 and 3, zero groups or at least 200 (the group-search size limit) drops the sub
	 * groups, and 200 or more also shows the max-match popup. Because the reset clears
	 * m_groupHash, processGroups then takes its empty branch and clears ldapdefaultgroup.
	 */
	private void postGroupNameResultUpdate() {
		Trace.traceDebug(this, "postGroupNameResultUpdate() : m_ldapResultCode = " 
				 + m_ldapResultCode + " m_ldapEntryCount = " + m_ldapEntryCount);
		switch (m_ldapResultCode) {
		case 0:
		case 3:
			if (m_ldapEntryCount > 0) {
				if (m_ldapEntryCount >= 200) {
					resetLDAPSubGroupNames();
					showErrorMessage(4, 0, 0);
				}
			} else {
				resetLDAPSubGroupNames();
			}
			break;
		default:
			break;
		}
		processGroups();
	}

	/**
	 * Traces each search parameter with passwords masked. It expects the table to hold the three
	 * Boolean entries that getLDAPServerInfo adds, because their values are unboxed.
	 */
	private void displayInfo(PHashtable ldapInfo) {
		if (ldapInfo != null && ldapInfo.size() > 0) {
			Trace.traceDebug(this, "searchLDAP() : host = "
					+ (String) ldapInfo.get(LDAP_HOST));
			Trace.traceDebug(this, "searchLDAP() : URI = "
					+ (String) ldapInfo.get(LDAP_URI));
			Trace.traceDebug(this, "searchLDAP() : port = "
					+ (String) ldapInfo.get(LDAP_PORT));
			Trace.traceDebug(this, "searchLDAP() : bindDN = "
					+ (String) ldapInfo.get(LDAP_BINDDN));
			Trace.traceDebug(this, "searchLDAP() : scope = "
					+ (String) ldapInfo.get(LDAP_SCOPE));
			Trace.traceDebug(this, "searchLDAP() : baseDN = "
					+ (String) ldapInfo.get(LDAP_BASEDN));
			Trace.traceDebug(this, "searchLDAP() : filter = "
					+ (String) ldapInfo.get(LDAP_FILTER));
			Trace.traceDebug(this, "searchLDAP() : timeLimit = "
					+ (String) ldapInfo.get(LDAP_TIMELIMIT));
			Trace.traceDebug(this, "searchLDAP() : sizeLimit = "
					+ (String) ldapInfo.get(LDAP_SIZELIMIT));

			if (ldapInfo.get(LDAP_SIMPLEAUTHPASSWORD) != null
					&& ((String) ldapInfo.get(LDAP_SIMPLEAUTHPASSWORD))
							.length() > 0) {
				Trace.traceDebug(this,
						"performLDAPSearch() : simpleAuthpassword = *********");
			} else {
				Trace.traceDebug(this,
						"performLDAPSearch() : simpleAuthpassword = null");
			}
			Trace.traceDebug(this,
					"performLDAPSearch() : saslSecurityProp = "
							+ (String) ldapInfo.get(LDAP_SASLSECURITYPROP));
			Trace.traceDebug(this,
					"performLDAPSearch() : saslAuthcid = "
							+ (String) ldapInfo.get(LDAP_SASLAUTHCID));
			Trace.traceDebug(this,
					"performLDAPSearch() : saslAuthzid = "
							+ (String) ldapInfo.get(LDAP_SASLAUTHZID));
			if (ldapInfo.get(LDAP_SASLPASSWORD) != null
					&& ((String) ldapInfo.get(LDAP_SASLPASSWORD)).length() > 0) {
				Trace.traceDebug(this,
						"performLDAPSearch() : saslPassword = *********");
			} else {
				Trace.traceDebug(this,
						"performLDAPSearch() : saslPassword = null");
			}
			Trace.traceDebug(this,
					"performLDAPSearch() : saslMechanism = "
							+ (String) ldapInfo.get(LDAP_SASLMECHANISM));
			Trace.traceDebug(this,
					"performLDAPSearch() : saslRealm = "
							+ (String) ldapInfo.get(LDAP_SASLREALM));
			Trace.traceDebug(this,
					"performLDAPSearch() : startTLS = "
							+ ((Boolean) ldapInfo.get(LDAP_STARTTLS))
									.booleanValue());
			Trace.traceDebug(this,
					"performLDAPSearch() : useSASL = "
							+ ((Boolean) ldapInfo.get(LDAP_USESASL))
									.booleanValue());
			Trace.traceDebug(this,
					"performLDAPSearch() : h350Server = "
							+ ((Boolean) ldapInfo.get(LDAP_H350SERVER))
									.booleanValue());
		}
	}

	/**
	 * Returns null when no server exists. Defaults are a 60-second time limit, a size limit of 100
	 * (200 for group-name searches) and an empty scope. With an entry, the host, base DN and port
	 * come from the entry's info, falling back to server 0's values, and the filter is built from
	 * the entry. Without one, server 0 supplies them and the filter depends on the search event.
	 */
	private PHashtable getLDAPServerInfo(DirectoryEntry de,
			String searchString, String enterpriseUid, int searchType,
			int searchEvent, String groupName, int subEntryType) {
		PHashtable ldapInfo = null;
		LDAPServer ldap = getLDAPServer(0);
		if (ldap != null) {

			ldapInfo = new PHashtable(20);

			boolean useSSL = ldap.useSSL();
			int authType = ldap.getAuthenticationType();

			String host = "";
			String URI = "";
			String port = "";
			String bindDN = "";
			String scope = "";
			String baseDN = "";
			String filter = "";
			String timeLimit = String.valueOf(60);
			String sizeLimit = String.valueOf(100);
			String simpleAuthpassword = "";
			String saslSecurityProp = "";
			String saslAuthcid = "";// username
			String saslAuthzid = "";
			String saslPassword = "";
			String saslMechanism = "";
			String saslMechanismVersion = "";
			String saslRealm = "";
			String groupDN = ldap.getGroupDN();
			if (groupDN == null)
				groupDN = "";

			boolean startTLS = false;
			boolean useSASL = false;
			boolean h350Server = false;
			LDAPEntryInfo ldapEntryInfo = null;
			if (de != null) {
				if (de.getEntryType() == 1) {
					if (de.getSubEntryType() == 4) {
						ldapEntryInfo = ((LDAPGlobalDirectoryEntry) de)
								.getSelectedLDAPEntryInfoValue();
						if (ldapEntryInfo != null) {
							host = ldapEntryInfo.getGlobalServerAddress();
							baseDN = ldapEntryInfo.getCommURIBaseDN();
							port = ldapEntryInfo.getCommURIServerPort();
						}
					} else if (de.getSubEntryType() == 10) {
						if (m_h350Server != null) {
							baseDN = m_h350Server.getBaseDN();
						}
					}
				} else {
					LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) de)
							.getLocalSingleSiteEntryInfo();
					if (localEntryInfo != null) {
						host = localEntryInfo.getGlobalServerAddress();
						baseDN = localEntryInfo.getCommURIBaseDN();
						port = localEntryInfo.getCommURIServerPort();
					}
				}

				if (host == null || host.length() == 0) {
					host = ldap.getServerAddress();
				}

				if (baseDN == null || baseDN.length() == 0) {
					baseDN = ldap.getBaseDN();
				}

				if (port == null || port.length() == 0) {
					port = String.valueOf(ldap.getServerPort());
				}

				filter = getFilterBasedOnDirectoryEntry(de, searchString);
			} else {
				host = ldap.getServerAddress();
				if (ldap.getServerPort() > 0) {
					port = String.valueOf(ldap.getServerPort());
				}

				// A group-name search starts from the configured group DN instead of the general
				// base DN, and it allows up to 200 results.
				if (searchEvent == 1) {
					baseDN = groupDN;
					sizeLimit = String.valueOf(200);
				} else {
					baseDN = ldap.getBaseDN();
				}

				if (subEntryType == 10) {
					filter = getUTF8ConvertedFilter(searchType, searchEvent,
							enterpriseUid, null, null, null);
				} else {
					switch (searchEvent) {
					case 2:
						filter = getUTF8ConvertedFilter(searchType, searchEvent,
								enterpriseUid, groupDN, searchString, groupName);
						break;
					default:
						filter = getUTF8ConvertedFilter(searchType, searchEvent,
								enterpriseUid, groupDN, searchString, null);
						break;
					}
				}
			}

			// Chooses credentials by authentication code. Code 0 binds anonymously with an empty
			// DN. Code 1 is a simple bind with the bind DN and basic password. Code 2 is SASL
			// PLAIN with the user name as bind DN. Code 3 is GSS-SPNEGO with the user as authcid,
			// the NTLM realm and an empty port.
			switch (authType) {
			case 0:
				bindDN = "";
				break;
			case 1:
				bindDN = ldap.getBindDN();
				simpleAuthpassword = ldap.getPassword(authType);
				break;
			case 2:
				useSASL = true;
				bindDN = ldap.getUserName();
				saslSecurityProp = SASL_SECURITY_PROP;
				saslMechanism = SASL_PLAIN;
				saslPassword = ldap.getPassword(authType);
				break;
			case 3:
				useSASL = true;
				saslMechanism = SASL_NTLM;
				saslMechanismVersion = getLDAPNTLMVersionToUse();
				// Records which version was used, so sendLDAPStatus can tell when a registered
				// status must be sent again for a new version.
				m_currentNTLMVersion = saslMechanismVersion;
				saslSecurityProp = "";
				port = "";
				bindDN = "";
				saslAuthcid = ldap.getUserName();
				saslPassword = ldap.getPassword(authType);
				saslRealm = ldap.getNTLMRealm();
				break;
			default:
				break;
			}

			if (useSSL) {
				startTLS = true;
			}

			if (searchType == 2) {
				h350Server = true;
			}

			// validateHostURI has to run first, because its result decides whether validatePort
			// blanks the port and whether validateStartTLS uses the server's SSL flag.
			// validateBaseDN may leave the base DN unset, which errorCheck then reports.
			boolean bURI = validateHostURI(ldapInfo, host);
			validatePort(ldapInfo, port, bURI);

			ldapInfo.put(LDAP_BINDDN, bindDN);
			ldapInfo.put(LDAP_SCOPE, scope);
			validateBaseDN(ldapInfo, searchEvent, baseDN, groupDN);
			ldapInfo.put(LDAP_FILTER, filter);
			ldapInfo.put(LDAP_TIMELIMIT, timeLimit);
			ldapInfo.put(LDAP_SIZELIMIT, sizeLimit);
			ldapInfo.put(LDAP_SIMPLEAUTHPASSWORD, simpleAuthpassword);
			ldapInfo.put(LDAP_SASLSECURITYPROP, saslSecurityProp);
			ldapInfo.put(LDAP_SASLAUTHCID, saslAuthcid);
			ldapInfo.put(LDAP_SASLAUTHZID, saslAuthzid);
			ldapInfo.put(LDAP_SASLPASSWORD, saslPassword);
			ldapInfo.put(LDAP_SASLMECHANISM, saslMechanism);
			ldapInfo.put(LDAP_SASLMECHANISMVERSION, saslMechanismVersion);
			ldapInfo.put(LDAP_SASLREALM, saslRealm);
			validateStartTLS(ldapInfo, bURI);
			ldapInfo.put(LDAP_USESASL, new Boolean(useSASL));
			ldapInfo.put(LDAP_H350SERVER, new Boolean(h350Server));
			ldapInfo.put(LDAP_GROUPDN, groupDN);
		}

		return ldapInfo;
	}

	private boolean validateHostURI(PHashtable ldapInfo, String server) {
		boolean bURI = true;

		if (ldapInfo != null && server != null && server.length() > 0) {
			bURI = server.startsWith("ldaps://");

			if (!server.endsWith("emptyhost")) {
				if (bURI) {
					ldapInfo.put(LDAP_HOST, "");
					ldapInfo.put(LDAP_URI, server);
				} else {
					ldapInfo.put(LDAP_HOST, server);
					ldapInfo.put(LDAP_URI, "");
				}
			} else {
				if (bURI) {
					if (ldapInfo.get(LDAP_HOST) != null
							&& ((String) ldapInfo.get(LDAP_HOST)).length() > 0) {
						server = "ldaps://" + (String) ldapInfo.get(LDAP_HOST);
					} else if (ldapInfo.get(LDAP_URI) != null
							&& ((String) ldapInfo.get(LDAP_URI)).length() > 0
							&& !((String) ldapInfo.get(LDAP_URI))
									.startsWith("ldaps://")) {
						server = "ldaps://" + (String) ldapInfo.get(LDAP_URI);
					}
					ldapInfo.put(LDAP_HOST, "");
					ldapInfo.put(LDAP_URI, server);
				}

			}
			// if host starts with ldap://, need to remove it
			server = (String) ldapInfo.get(LDAP_HOST);
			if (server != null && server.startsWith("ldap://")) {
				server = server.substring("ldap://".length(), server.length());
				ldapInfo.put(LDAP_HOST, server);
			}
		}
		return bURI;
	}

	/**
	 * Port 636 is blanked for URI form and for NTLM, and otherwise kept. Port 0 or no port becomes
	 * "389" for authentication codes 0 and 1, and empty for URI form or NTLM. Any other port is
	 * stored as given. For example, port "0" with basic authentication in host form gives "389".
	 */
	private void validatePort(PHashtable ldapInfo, String port, boolean bURI) {
		if (ldapInfo != null) {
			LDAPServer ldap = getLDAPServer(0);

			if (port != null && port.length() > 0) {
				int intPort = Integer.parseInt(port);
				if (intPort == 636) { 	 // default secure port
					if (bURI) {
						ldapInfo.put(LDAP_PORT, ""); 	 // port is included in host/URI
					} else {
						if (ldap != null) {
							switch (ldap.getAuthenticationType()) { 	 // security form
							case 3:
								port = ""; 	 // negotiate without port
								break;
							default:
								break;
							}
						}
						ldapInfo.put(LDAP_PORT, port);
					}
				} else if (intPort == 0) { 	 // no port number is provided
					port = (String) ldapInfo.get(LDAP_PORT);
					if (port == null || port.length() == 0) {
						if (bURI) {
							port = ""; 	 // port is included in host/URI
						} else if (ldap != null) {
							switch (ldap.getAuthenticationType()) { 	 // security
																		// form
							case 0:
							case 1:
								port = DEFAULT_LDAP_PORT;
								break;
							case 3:
								port = ""; 	 // negotiate without port
								break;
							default:
								break;
							}
						}
					}
					ldapInfo.put(LDAP_PORT, port);
				} else {
					ldapInfo.put(LDAP_PORT, port);
				}
			} else { 	 // port value is not specified
				port = (String) ldapInfo.get(LDAP_PORT);
				if (port == null || port.length() == 0) {
					if (bURI) {
						port = ""; 	 // port is included in host/URI
					} else if (ldap != null) {
						switch (ldap.getAuthenticationType()) { 	 // security
																	// form
						case 0:
						case 1:
							port = DEFAULT_LDAP_PORT;
							break;
						case 3:
							port = ""; 	 // negotiate without port
							break;
						default:
							break;
						}
					}
				}
				ldapInfo.put(LDAP_PORT, port);
			}
		}
	}

	/**
	 * URI form stores false, because the ldaps URI already implies TLS. Host form uses server 0's
	 * SSL flag, or true when there is no server.
	 */
	private void validateStartTLS(PHashtable ldapInfo, boolean bURI) {
		if (ldapInfo != null) {
			LDAPServer ldap = getLDAPServer(0);
			if (bURI) {
				ldapInfo.put(LDAP_STARTTLS, new Boolean(false)); 	 // use LDAPs
			} else {
				boolean bSSL = true;
				if (ldap != null) {
					bSSL = ldap.useSSL();
				}
				ldapInfo.put(LDAP_STARTTLS, new Boolean(bSSL));
			}
		}
	}

	/**
	 * Events 1 and 2 search under the group DN, and other events under the base DN. An empty value
	 * leaves the key unset, so an event-2 search with no group DN fails errorCheck.
	 */
	private void validateBaseDN(PHashtable ldapInfo, int searchEvent,
			String baseDN, String groupDN) {
		if (ldapInfo != null) {
			switch (searchEvent) {
			case 1:
			case 2:
				if (groupDN != null && groupDN.length() > 0) {
					ldapInfo.put(LDAP_BASEDN, groupDN);
				}
				break;
			default:
				if (baseDN != null && baseDN.length() > 0) {
					ldapInfo.put(LDAP_BASEDN, baseDN);
				}
				break;
			}
		}
	}

	/**
	 * Checks every rule without stopping at the first failure, so several popups with code 102 can
	 * be posted for one search. The host or URI and the base DN are always required;
	 * authentication code 1 also needs the bind DN and password, and code 3 needs the authcid and
	 * password. Only the bind DN and authcid popups pass sourceType, so only those are muted for
	 * background sources.
	 */
	private boolean errorCheck(PHashtable ldapInfo, int sourceType) {
		boolean valid = true;

		if (ldapInfo != null && ldapInfo.size() > 0) {
			String host = (String) ldapInfo.get(LDAP_HOST);
			String uri = (String) ldapInfo.get(LDAP_URI);
			String bindDN = (String) ldapInfo.get(LDAP_BINDDN);
			String simpleAuthPassword = (String) ldapInfo
					.get(LDAP_SIMPLEAUTHPASSWORD);
			String saslAuthCID = (String) ldapInfo.get(LDAP_SASLAUTHCID);
			String saslNTLMPassword = (String) ldapInfo
					.get(LDAP_SASLPASSWORD);
			String baseDN = (String) ldapInfo.get(LDAP_BASEDN);

			if ((host == null || host.length() == 0)
					&& (uri == null || uri.length() == 0)) {
				showErrorMessage(102, 0, 0);
				Trace.traceDebug(this,
						"errorCheck() : host is null. returning -1");
				valid = false;
			}

			if (baseDN == null || baseDN.length() == 0) {
				showErrorMessage(102, 0, 0);
				Trace.traceDebug(this,
						"errorCheck() : baseDN is null. returning -1");
				valid = false;
			}

			LDAPServer ldap = getLDAPServer(0);
			if (ldap != null) {
				switch (ldap.getAuthenticationType()) {
				case 1:
					if (bindDN == null || bindDN.length() == 0) {
						showErrorMessage(102, 0, sourceType);
						valid = false;
					}

					if (simpleAuthPassword == null
							|| simpleAuthPassword.length() == 0) {
						showErrorMessage(102, 0, 0);
						Trace
								.traceDebug(this,
										"errorCheck() : Basic password is null. returning -1");
						valid = false;
					}
					break;
				case 3:
					if (saslAuthCID == null || saslAuthCID.length() == 0) {
						showErrorMessage(102, 0, sourceType);
						valid = false;
					}

					if (saslNTLMPassword == null
							|| saslNTLMPassword.length() == 0) {
						showErrorMessage(102, 0, 0);
						Trace.traceDebug(this,
								"errorCheck() : NTLM password is null. returning -1");
						valid = false;
					}
					break;
				default:
					break;
				}
			}
		}

		return valid;
	}

	/**
	 * Event 0 filters on the unique id if there is one, and otherwise on a name-prefix search.
	 * Event 1 uses a group filter, or an empty filter when queryallmembersofgroup is unset. Event
	 * 2 builds a membership filter. indexOf greater than 0 means a value that begins with
	 * "objectClass" still selects the objectCategory form.
	 */
	private String getUTF8ConvertedFilter(int searchType, int searchEvent,
			String enterpriseUid, String groupDN, String searchString,
			String memberFilter) {
		String utf8Filter = "";

		switch (searchEvent) {
		case 0:// test connection
			if (enterpriseUid != null && enterpriseUid.length() > 0) {
				utf8Filter = generateUniqueIDFilter(enterpriseUid);
			} else if (searchString != null && searchString.length() > 0) {
				utf8Filter = generateSearchFilter(searchString);
			}
			break;
		case 1:
			String searchObject = this.getConfigVar("queryallmembersofgroup");
			if (searchObject != null && searchObject.length() > 0) {
				if (searchObject.indexOf(OBJECT_CLASS) > 0)
					utf8Filter = BigBadMama
							.getUTF8ConvertedString(GROUP_NAME_FILTER_OLD);
				else
					utf8Filter = BigBadMama
							.getUTF8ConvertedString(GROUP_NAME_FILTER);
			}
			break;
		case 2:
			utf8Filter = generateMemberSearchFilter(searchType, enterpriseUid,
					searchString, memberFilter);
			break;
		default:
			break;
		}

		return utf8Filter;
	}

	/**
	 * Escapes the enterprise id, then matches it on either uid or sAMAccountName. For example,
	 * "user1" gives "(|(uid=user1)(sAMAccountName=user1))".
	 */
	private String generateUniqueIDFilter(String uniqueId) {
		String utf8Filter = "";
		if (uniqueId != null && uniqueId.length() > 0) {
			String uid = DirectoryServiceManager.getInstance()
					.getEnterpriseUniqueId(uniqueId, 4);

			utf8Filter = BigBadMama.getUTF8ConvertedString(validateSearchFilter(uid));
			utf8Filter = "(|(" + UID_FILTER + utf8Filter + ")("
					+ SAMACCOUNTNAME_FILTER + utf8Filter + "))";
		}
		return utf8Filter;
	}

	/**
	 * Escaping happens before the trailing "*" is added, so a "*" typed by the user becomes \2A
	 * and only the appended wildcard is active. For example, "Ann" gives
	 * "(|(cn=Ann*)(sn=Ann*)(givenName=Ann*)(displayName=Ann*))".
	 */
	private String generateSearchFilter(String searchString) {
		String utf8Filter = "";
		if (searchString != null && searchString.length() > 0) {
			searchString = validateSearchFilter(searchString);
			searchString = searchString + "*";
			utf8Filter = BigBadMama.getUTF8ConvertedString(searchString);
			String cnFilter = "(" + CN_FILTER + utf8Filter + ")";
			String snFilter = "(" + SN_FILTER + utf8Filter + ")";
			String givenNameFilter = "(" + GIVEN_NAME_FILTER + utf8Filter + ")";
			String middleNameFilter = "(" + MIDDLE_NAME_FILTER + utf8Filter
					+ ")";

			String displayNameFilter = "(" + DISPLAY_NAME_FILTER + utf8Filter
					+ ")";
			String ldapDisplayName = "(" + LDAP_DISPLAY_NAME_FILTER
					+ utf8Filter + ")";

			utf8Filter = "(|" + cnFilter + snFilter + givenNameFilter
					+ displayNameFilter + ")";
		}
		return utf8Filter;
	}

	/**
	 * Builds "(memberOf=<escaped DN or name>)", wrapped as "(&(|user person)membership)" when
	 * queryallmembersofgroup is set. A plain search string is ANDed in as a name-prefix filter. A
	 * string containing "commUniqueId=" is used raw with "*" appended, except that searchType 2
	 * uses only the membership part. With no string, a unique id adds the uid filter; otherwise
	 * only membership remains.
	 */
	private String generateMemberSearchFilter(int searchType,
			String uniqueId, String searchString, String memberFilter) {
		String utf8Filter = "";

		memberFilter = validateSearchFilter(memberFilter);

		// have to use &( nameFilter )( memberFilter )
		memberFilter = "(" + MEMBEROF_FILTER + memberFilter + ")";
		String searchObject = this.getConfigVar("queryallmembersofgroup");
		if (searchObject != null && searchObject.length() > 0) {
			if (searchObject.indexOf(OBJECT_CLASS) > 0) {
				memberFilter = "(&(|" + USER_FILTER_OLD + PERSON_FILTER_OLD + ")"
						+ memberFilter + ")";
			} else {
				memberFilter = "(&(|" + USER_FILTER + PERSON_FILTER + ")"
						+ memberFilter + ")";
			}
		}

		String utf8MemberFilter = BigBadMama
				.getUTF8ConvertedString(memberFilter);

		if (searchString != null && searchString.length() > 0) {
			// a search string containing "commUniqueId=" is already a filter
			if (searchString.indexOf(COMMUNIQUEID_FILTER) < 0) {
				String nameFilter = generateSearchFilter(searchString);
				utf8Filter = "(&" + nameFilter + utf8MemberFilter + ")";
			} else {
				searchString = searchString + "*";
				utf8Filter = BigBadMama.getUTF8ConvertedString(searchString);

				if (searchType != 2) {
					utf8Filter = "(&" + utf8MemberFilter + utf8Filter + ")";
				} else {
					utf8Filter = utf8MemberFilter;
				}
			}
		} else {
			if (uniqueId != null && uniqueId.length() > 0) {
				String uidFilter = generateUniqueIDFilter(uniqueId);
				utf8Filter = "(&" + utf8MemberFilter + uidFilter + ")";
			} else {
				utf8Filter = utf8MemberFilter;
			}
		}

		return utf8Filter;
	}

	/**
	 * For global entries, subtype 4 uses the given value as a ready-made filter, and subtype 10
	 * wraps the escaped value in XmppIdentityURI=. Local entries use the value raw. If that yields
	 * nothing, the filter falls back to commUniqueId of global device id 0, and failing that, to
	 * uid or sAMAccountName of the entry's unique ID.
	 */
	private String getFilterBasedOnDirectoryEntry(DirectoryEntry de,
			String filterValue) {
		String filter = null;

		if (de != null) {

			if (de.getEntryType() == 1) {
				switch (de.getSubEntryType()) {
				case 4:
					filter = BigBadMama.getUTF8ConvertedString(filterValue);
					break;
				case 10:
					filterValue = BigBadMama
							.getUTF8ConvertedString(validateSearchFilter(filterValue));
					filter = new StringBuffer().append("(")
							.append(XMPP_JID_FILTER).append(filterValue)
							.append(")").toString();
					break;
				default:
					break;
				}
			} else {
				filter = BigBadMama.getUTF8ConvertedString(filterValue);
				
			}

			if (filter == null || filter.length() == 0) {
				filter = BigBadMama.getUTF8ConvertedString(validateSearchFilter(de
						.getGlobalDeviceId(0)));
				if (filter != null && filter.length() != 0) {
					filter = new StringBuffer().append("(")
							.append(COMMUNIQUEID_FILTER).append(filter)
							.append(")").toString();
				} else
				{
					filter = BigBadMama.getUTF8ConvertedString(validateSearchFilter(de.getUniqueID()));// default
																				// searching
																				// for
																				// uid
					filter = new StringBuffer().append("(|(").append(UID_FILTER)
							.append(filter)
							.append(")(").append(SAMACCOUNTNAME_FILTER)
							.append(filter)
							.append("))").toString();
				}
			}
		}
		return filter;
	}

	/**
	 * An empty group name falls back to the current group. The result is true when GroupHandler
	 * reports that name as an LDAP sub group.
	 */
	private boolean shouldSearchOnASpecificGroup(DirectoryEntry de,
			String groupName) {
		boolean rc = false;

		if ((groupName == null) || (groupName.length() == 0)) {
			groupName = GroupHandler.getInstance().getCurrentGroupStr();
		}

		GroupHandler.getInstance().findMainGroupType(groupName);
		
		if (GroupHandler.getInstance().isLDAPSubGroup(groupName)) {
			rc = true;
		}

		return rc;
	}

	/**
	 * Collects every reason to refuse instead of returning early, so every trace and side effect
	 * happens: a LAN popup (code 103) when not connected, and a status with code 49 when
	 * provisioning is on and any earlier check failed. Events 1 and 2 also need provisioning.
	 * Local entries pass only with subtype 1000 and H350 info, and global subtypes 3 and 6 are
	 * refused.
	 */
	private boolean shouldPerformSearch(int searchEvent, int sourceType,
			DirectoryEntry de) {
		boolean performSearch = true;
		if (DirectoryServiceManager.getInstance().isLDAPEnabled()) {
			LDAPServer ldap = getLDAPServer(0);
			if (ldap == null) {
				Trace
						.traceDebug(
								this,
								"shouldPerformSearch() : returning because there is no ldap server available.");
				performSearch = false;
			}

			if (!SystemConstraint.checkRunningEmbedded()) {
				Trace
						.traceDebug(this,
								"shouldPerformSearch() : returning because not running on embedded UI");
				performSearch = false;
			}

			if (ConfigurationManager.isRunningOOB()) {
				Trace
						.traceDebug(
								this,
								"shouldPerformSearch() : returning because system is running in OOB mode");
				performSearch = false;
			}

			if (!SystemSetting.isUIReady()
					|| !SystemSetting.isLANPortActive()
					|| !SystemSetting.isConnectedToLAN()) {
				Trace
						.traceDebug(this,
								"shouldPerformSearch() : returning because ui is not up or lan is inactive");
				performSearch = false;
				if (!SystemSetting.isConnectedToLAN()) {
					showErrorMessage(103, 0, sourceType);
				}
			}

			if (ProvisionUpdater.getInstance().isProvisioningEnabled()) {
				if (ProvisionUpdater.getInstance().isProvisionInProgress()) {
					Trace
							.traceDebug(this,
									"shouldPerformSearch() : returning because provision is in progress");
					performSearch = false;
				}
				String auth = ConfigurationManager.getInstance()
						.getConfigVar("provisionserverauth");
				Trace.traceDebug(this,
						"shouldPerformSearch() : auth = " + auth);
				if (auth != null
						&& auth.length() > 0
						&& (auth.equalsIgnoreCase("FAILURE") || auth
								.equalsIgnoreCase("INPROGRESS"))) {
					Trace
							.traceDebug(this,
									"shouldPerformSearch() : returning because system fails to authenticate with CMA server");
					performSearch = false;
				}

				if (!performSearch) {
					sendLDAPStatus(49);
				}
			}

			switch (searchEvent) {
			case 1:
			case 2:
				if (!ProvisionUpdater.getInstance().isProvisioningEnabled()) {
					Trace
							.traceDebug(this,
									"shouldPerformSearch() : returning because system is not provisioned by CMA server");
					performSearch = false;
				}
				break;
			default:
				break;
			}

			if (performSearch) {
				if (de != null) {
					if (de.isLocal()) {
						int subEntryType = de.getSubEntryType();
						switch (subEntryType) {
						case 1000:
							if (!((LocalSingleSiteDirectoryEntry) de)
									.isH350InfoAvailable()) {
								Trace
										.traceDebug(this,
												"shouldPerformSearch() : returning because no h350 info available");
								performSearch = false;
							}
							break;
						default:
							Trace
									.traceDebug(this,
											"shouldPerformSearch() : returning because it is a multisite entry");
							performSearch = false;
							break;
						}
					} else {
						switch (de.getSubEntryType()) {
						case 3:
						case 6:
							performSearch = false;
							break;
						default:
							break;
						}
					}
				}
			}

		} else {
			Trace.traceDebug(this,
					"shouldPerformSearch() : returning because ldap is not enabled");
			performSearch = false;
		}

		return performSearch;
	}

	/**
	 * Sources 1 and 2, and the four listed callback constants, suppress the search-instruction
	 * message after the result.
	 */
	private boolean shouldDisplayUpdate(int sourceType, String callBack) {
		boolean update = true;

		if (sourceType == 1 || sourceType == 2) {
			update = false;
		} else if (callBack != null && callBack.length() > 0) {
			if (callBack.equals("SHOW_LDAP_ENTRY_INFO")
					|| callBack.equals("DIAL_LDAP_ENTRY")
					|| callBack.equals("DIAL_LDAP_ENTRY_IN_MP_SITE")
					|| callBack.equals("DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST")) {
				update = false;
			}
		}

		return update;
	}

	/**
	 * The base DN is converted unconditionally. The bind DN, simple password and realm are
	 * converted only when non-empty. The SASL authcid goes through convertToUnicodeString instead,
	 * and the SASL password is left as it is.
	 */
	private void convertAttributesToUTF8(PHashtable ldapInfo) {
		if (ldapInfo != null && ldapInfo.size() > 0) {
			String baseDN = (String) ldapInfo.get(LDAP_BASEDN);
			baseDN = BigBadMama.getUTF8ConvertedString(baseDN);
			ldapInfo.put(LDAP_BASEDN, baseDN);

			String bindDN = (String) ldapInfo.get(LDAP_BINDDN);
			if (bindDN != null && bindDN.length() > 0) {
				bindDN = BigBadMama.getUTF8ConvertedString(bindDN);
				ldapInfo.put(LDAP_BINDDN, bindDN);
			}

			String simplePassword = (String) ldapInfo
					.get(LDAP_SIMPLEAUTHPASSWORD);
			if (simplePassword != null && simplePassword.length() > 0) {
				simplePassword = BigBadMama.getUTF8ConvertedString(simplePassword);
				ldapInfo.put(LDAP_SIMPLEAUTHPASSWORD, simplePassword);
			}

			String authID = (String) ldapInfo.get(LDAP_SASLAUTHCID);
			if (authID != null && authID.length() > 0) {
				authID = BigBadMama.convertToUnicodeString(authID);
				ldapInfo.put(LDAP_SASLAUTHCID, authID);
			}

			String realm = (String) ldapInfo.get(LDAP_SASLREALM);
			if (realm != null && realm.length() > 0) {
				realm = BigBadMama.getUTF8ConvertedString(realm);
				ldapInfo.put(LDAP_SASLREALM, realm);
			}
		}
	}

	/**
	 * Empties or creates m_groupHash before searching, so that addGroupNames fills a fresh table
	 * while the reply is parsed. It then runs a synchronous group-name search (event 1, searchType
	 * 1, source 0) with no display update.
	 */
	private void getLDAPGroupNames(int sourceType) {
		try {
			if (m_groupHash != null) {
				m_groupHash.removeAllElements();
			} else {
				m_groupHash = new PHashtable();
			}

			LDAPServer ldap = getLDAPServer(0);
			if (ldap != null) {
				PHashtable ldapInfo = getLDAPServerInfo(null, null, null, 1,
						1, null, -1);
				if (ldapInfo != null && ldapInfo.size() > 0) {
					if (errorCheck(ldapInfo, sourceType)) {
						searchLDAP(ldapInfo, null, 4, 1, 1, 0, null, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list from the first groupldap value (the main group) followed by each collected
	 * group's display name, gives it to GroupHandler and posts UPDATE_LDAP_GROUP_LIST. It relies
	 * on keys() and elements() visiting the entries in the same order. An empty table removes the
	 * sub groups and clears ldapdefaultgroup.
	 */
	private void processGroups() {
		if (m_groupHash != null && m_groupHash.size() > 0) {
			PVector ldapGroupSubGroupList = null;
			Trace.traceDebug(this, "processGroups() : m_groupHash size is "
					+ m_groupHash.size());
			int cnt = 0;
			String groupDN = null;
			GroupObject groupObject = null;
			PVector groupNames = new PVector();

			ldapGroupSubGroupList = ConfigurationManager.getInstance()
					.getMultiConfigVar("groupldap");
			if (ldapGroupSubGroupList != null
					&& ldapGroupSubGroupList.size() > 0) {
				groupNames.add((String) ldapGroupSubGroupList.get(0));
			}

			Enumeration keys = m_groupHash.keys();
			Enumeration elements = m_groupHash.elements();

			while (keys.hasMoreElements()) {
				groupDN = (String) keys.nextElement();
				groupObject = (GroupObject) elements.nextElement();
				if (groupDN != null) {
					cnt++;
					groupNames.add(groupObject.m_groupName);
				}
			}

			Trace.traceInfo(this, "getGroupNames() : groupNames size = "
					+ groupNames.size());
			GroupHandler.getInstance().setLDAPGroupSubGroups(groupNames);

			String data = "UPDATE_LDAP_GROUP_LIST";
			Message messageNew = MessageFactory.getInstance().getMessage(
					2, 9, data);
			MessageRegistrar.getInstance().post(messageNew);
		} else {
			GroupHandler.getInstance().removeLDAPSubGroups();
			ConfigurationManager.getInstance().setConfigVar(
					"ldapdefaultgroup", null, true);
		}
	}

	/**
	 * m_groupHash must already exist, which getLDAPGroupNames ensures before the parse. Empty
	 * names are skipped, and a repeated DN replaces its earlier entry.
	 */
	public void addGroupNames(String groupDN, String grpName,
			boolean defaultGroup) {
		if (grpName != null && grpName.length() > 0) {
			GroupObject groupObject = new GroupObject(grpName, defaultGroup);
			m_groupHash.put(groupDN, groupObject);
		}
	}

	/**
	 * Trims the name and strips its group type prefix. With no search string, "ALL" and top-level
	 * LDAP groups search nothing. The default group is searched by its name, and any other name is
	 * looked up in m_groupHash, ignoring case, and searched by its DN. A name that is not found
	 * searches nothing.
	 */
	protected void getLDAPGroupMembers(String groupName, String searchString,
			String enterpriseUID, int searchType, int sourceType) {
		if (groupName != null && groupName.length() > 0) {
			groupName = groupName.trim();
			groupName = GroupHandler.getInstance()
					.getSubgroupNameWithoutGroupType(groupName);

			Trace.traceDebug(this, "getLDAPGroupMembers(" + groupName + ")");

			try {
				if ((searchString == null || searchString.length() == 0)
						&& (groupName.equalsIgnoreCase("ALL") ||
								GroupHandler.getInstance().isLDAPGroup(groupName))) {
					return;
				} else if (groupName
						.equalsIgnoreCase(GroupHandler.getInstance()
								.getDefaultLDAPGroupName())) {
					doGroupMemberSearch(enterpriseUID, searchString, searchType,
							sourceType, groupName);
				} else {
					if (m_groupHash != null && m_groupHash.size() > 0) {
						String groupDN = null;
						GroupObject groupObject = null;

						Enumeration keys = m_groupHash.keys();
						Enumeration elements = m_groupHash.elements();

						while (keys.hasMoreElements()) {
							groupDN = (String) keys.nextElement();
							groupObject = (GroupObject) elements.nextElement();

							if (groupObject != null) {
								if (groupObject.m_groupName
										.equalsIgnoreCase(groupName)) {
									doGroupMemberSearch(enterpriseUID,
											searchString, searchType,
											sourceType, groupDN);
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The caller's searchType shapes the filter, but searchLDAP is called with searchType 1. That
	 * means the cached lists are cleared for every member search.
	 */
	private void doGroupMemberSearch(String enterpriseUID,
			String searchString, int searchType, int sourceType,
			String groupDN) {
		try {
			LDAPServer ldap = getLDAPServer(0);
			if (ldap != null) {
				PHashtable ldapInfo = getLDAPServerInfo(null, searchString,
						enterpriseUID, searchType, 2, groupDN, 4);
				if (ldapInfo != null && ldapInfo.size() > 0) {
					if (errorCheck(ldapInfo, sourceType)) {
						boolean displayUpdate = true;
						if (sourceType == 1 || sourceType == 2) {
							displayUpdate = false;
						}

						searchLDAP(ldapInfo, null, 4, 1, 2, 0, null,
								displayUpdate);
					}// if(errorcheck)
				}// if(ldapInfo)
			}// if(ldap)
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stays silent for sources 1 and 2, and on the directory screens while the current group is
	 * "ALL". Otherwise it posts a popup for each code listed below. Code 3 shows a popup only when
	 * entryCount is 0, and unlisted codes show nothing.
	 */
	public void showErrorMessage(int result, int entryCount, int sourceType) {
		if (sourceType == 1 || sourceType == 2) {
			return;
		}

		IScreenManager iScreenManager = (IScreenManager) InterfaceStore
				.getInstance().get("IScreenManager");
		if (iScreenManager != null) {
			String currentScreen = iScreenManager.currentScreen();
			if (currentScreen != null) {
				if (currentScreen.equalsIgnoreCase("directorylookup")
						|| currentScreen.equalsIgnoreCase("directory")) {
					String group = GroupHandler.getInstance()
							.getCurrentGroupStr();
					if (group != null && group.length() > 0) {
						if (group.equalsIgnoreCase("ALL")) {
							return;
						}
					}
				}
			}
		}

		String[] data = null;
		Message msg = null;
		switch (result) {
		case -1:
			data = new String[] { "showpopup",
					LanguageBuilder.translateTag("DIR_SERVER_UNABLE") };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 1:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 2:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 3:
			if (entryCount == 0) {
				data = new String[] { "showpopup",
						DirectoryConstList.getLDAPResultCodeString(result) };
				msg = MessageFactory.getInstance().getMessage(8, 39, data);
				MessageRegistrar.getInstance().post(msg);
			}
			break;
		case 4:
			data = new String[] { "showpopup",
					LanguageBuilder.translateTag("LDAP_MAX_MATCH") };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 7:
		case 8:
		case 13:
		case 48:
		case 49:
			data = new String[] { "showpopup",
					LanguageBuilder.translateTag("LDAP_AUTH_FAILURE") };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 32:
		case 34:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 51:
		case 52:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 53:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 100:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 101:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 102:
			data = new String[] { "showpopup",
					DirectoryConstList.getLDAPResultCodeString(result) };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		case 103:
			data = new String[] { "showpopup",
					LanguageBuilder.translateTag("LAN_NOT_ENABLED") };
			msg = MessageFactory.getInstance().getMessage(8, 39, data);
			MessageRegistrar.getInstance().post(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs a connection-test search (event 0). With NTLM, the configured user id becomes the
	 * search string, so the test is a name-prefix search for that user; otherwise the filter is
	 * empty.
	 */
	public void checkLDAPConnection() {
		Trace.traceDebug(this, "Check LDAP connection...");
		String userName = null;
		String authType = ms_cfgMgr
				.getConfigVar("ldapauthenticationtype");

		if (authType.equalsIgnoreCase("NTLM")) {
			userName = ms_cfgMgr.getConfigVar("ldapuserid");
		}
		performLDAPSearch(0, 1, null, null, userName, null, null, null, 0,
				true);
	}

	/**
	 * getLDAPGroups and testGroupAndMember queue the same asynchronous group-name search, and
	 * testDirectorySearch queues an asynchronous event-0 search with no search string.
	 */
	public void getLDAPGroups() {
		performLDAPSearch(1, 1, null, null, null, null, null, null, 0, true);
	}

	public void testDirectorySearch() {
		performLDAPSearch(0, 1, null, null, null, null, null, null, 0, true);
	}

	public void testGroupAndMember() {
		performLDAPSearch(1, 1, null, null, null, null, null, null, 0, true);
	}

	/**
	 * An empty or null address counts as existing, which is what makes addLDAPServer skip it.
	 * Addresses are compared ignoring case.
	 */
	private boolean serverExists(String serverAddress) {
		boolean exists = false;
		if (serverAddress != null && serverAddress.length() > 0) {
			if (m_ldapServerList != null) {
				LDAPServer ldap = null;
				for (int i = 0; i < m_ldapServerList.size(); i++) {
					ldap = (LDAPServer) m_ldapServerList.get(i);
					if (ldap != null) {
						String address = ldap.getServerAddress();
						if (address != null && address.length() > 0) {
							if (address.equalsIgnoreCase(serverAddress)) {
								exists = true;
								break;
							}
						}
					}
				}
			}
		} else {
			exists = true;
		}

		return exists;
	}

	/**
	 * A null value stops polling. When polling is idle, a value starting with "T" starts it and
	 * any other value stops it. When polling is running, the timer is always unsubscribed and is
	 * subscribed again only for a "T" value; for example, "True" restarts the two-minute interval
	 * from zero.
	 */
	private void updateLDAPGroups(String update) {
		boolean start = false;
		boolean stop = false;

		if (update == null) {
			stop = true;
		} else {
			// polling is not running yet
			if (m_nLDAPGroupPolling == -1) {
				if (update.startsWith("T")) {
					start = true;
				}
				else {
					stop = true;
				}

			// polling is running: restart it if updates stay enabled
			} else {
				stop = true;

				if (update.startsWith("T")) {
					start = true;
				}
			}


		}

		if (stop) {
			ThreadTimer.getInstance().unsubscribe(this, m_nLDAPGroupPolling);
			m_nLDAPGroupPolling = -1;
		}

		if (start) {
			m_nLDAPGroupPolling = ThreadTimer.getInstance().subscribe(this,
					LDAP_GROUP_UPDATE_INTERVAL, false);
		}
	}

	/**
	 * The polling timer and the group-name retry timer both run a group fetch and post
	 * UPDATE_DEFAULT_GROUP_MEMBERS. The retry timer is dropped once a search is possible or
	 * provisioning is off. The connection timer stays subscribed until the LAN is up and a search
	 * is allowed, and then it runs one connection check.
	 */
	public boolean update(int nTimerID) {
		if (nTimerID == m_nLDAPGroupPolling
				|| nTimerID == m_nLDAPGroupNameTimer) {
			if (nTimerID == m_nLDAPGroupNameTimer) {
				if (shouldPerformSearch(1, 0, null)
						|| !ProvisionUpdater.getInstance()
								.isProvisioningEnabled()) {
					// unsubscribe
					if (m_nLDAPGroupNameTimer != -1) {
						ThreadTimer.getInstance().unsubscribe(this,
								m_nLDAPGroupNameTimer);
						m_nLDAPGroupNameTimer = -1;
					}
				}
			}

			performLDAPSearch(1, 1, null, null, null, null, null, null, 0,
					true);
			Message messageNew = MessageFactory.getInstance().getMessage(
					2, 9, "UPDATE_DEFAULT_GROUP_MEMBERS");
			MessageRegistrar.getInstance().post(messageNew);
		}

		if (m_nLDAPConnectionTimer != -1
				&& nTimerID == m_nLDAPConnectionTimer) {
			if (SystemSetting.isConnectedToLAN()
					&& shouldPerformSearch(0, 0, null)) {
				ThreadTimer.getInstance().unsubscribe(this,
						m_nLDAPConnectionTimer);
				m_nLDAPConnectionTimer = -1;
				checkLDAPConnection();
			}
		}

		return true;
	}

	public H350Server getH350Server() {
		return m_h350Server;
	}

	/**
	 * Value stored in m_groupHash under a group DN. The outer class reads m_groupName directly to
	 * match and list groups.
	 */
	public class GroupObject {
		protected String m_groupName = null;
		protected boolean m_bDefaultGroup = false;

		public GroupObject(String groupName, boolean defaultGroup) {
			m_groupName = groupName;
			m_bDefaultGroup = defaultGroup;
		}

		public boolean isDefaultGroup() {
			return m_bDefaultGroup;
		}

		public void setDefaultGroup(boolean defaultGroup) {
			m_bDefaultGroup = defaultGroup;
		}
	}

	/**
	 * Replaces each filter-special character with a backslash and its two-digit hex code, and does
	 * the same for %, _, " and $. For example, "a*(b)" becomes "a\2A\28b\29". Null or empty input
	 * is returned unchanged.
	 */
	public String validateSearchFilter(String input) {
		String rc = input;

		if (input != null && input.length() > 0) {
			StringBuffer escaped = new StringBuffer(input.length());
			for (int i = 0; i < input.length(); i++) {
				char c = input.charAt(i);
				switch (c) {
				case '\\':
					escaped.append("\\5C");
					break;
				case '*':
					escaped.append("\\2A");
					break;
				case '(':
					escaped.append("\\28");
					break;
				case ')':
					escaped.append("\\29");
					break;
				case '\0':
					escaped.append("\\00");
					break;
				case '%':
					escaped.append("\\25");
					break;
				case '_':
					escaped.append("\\5F");
					break;
				case '\"':
					escaped.append("\\22");
					break;
				case '$':
					escaped.append("\\24");
					break;
				default:
					escaped.append(c);
					break;
				}
			}

			rc = escaped.toString();
		}

		return rc;
	}
}
