package rallavex.webagents.ssi;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.web.SSIExecHandler;

/**
 * Manages the query aliases and list of SSI handlers that is responsible
 * for each variable query.
 * <P>
 */
public final class SSIRegistrar {

	/** Reference to the status variable manager. */
	protected static StatusVarManager ms_statusMgr = StatusVarManager.getInstance();

	/**
	 * Set only after every registration succeeds. If a register call throws, a later call runs the
	 * whole registration again.
	 */
	private static boolean ms_bInitialized = false;


	/**
	 * Register the aliases for all the web commands.
	 */
	public static synchronized void registerHandlers() {
		// Registration runs once. The synchronized method stops two threads from registering at
		// the same time.
		if ( ms_bInitialized ) {
			return;
		}

		SSIExecHandler.setSystemManagers(ConfigurationManager.getInstance(),
		ms_statusMgr);

		SSIExecHandler instance = SSIExecHandler.getInstance();

		// Each row maps an alias to the expression name it stands for. That expression must also
		// be answered by a handler registered below, or the alias resolves to nothing. The
		// pcasenabled alias includes its query string, so only that exact option is aliased.
		final String[][] ALIASES = {
			// a_getCallType.cgi
			{"a_getCallType.cgi", "callinfo.getcalltype",},
			// a_getNumberOfCalls.cgi
			{"a_getNumberOfCalls.cgi", "numconnections",},
			// a_isPathNavigator.cgi
			{"a_isPathNavigator.cgi", "status.gatekeeper.ispathnavavailable",},
			// a_isOptionEnabled.cgi?option=pcasenabled
			{"a_isOptionEnabled.cgi?option=pcasenabled", "sconfig.pcasenabled",},
			// a_GetVtxState.cgi
			{"a_GetVtxState.cgi", "audioinfo.vtxstate",},
			// a_getVideoCallOrder.cgi a_getVoiceCallOrder.cgi
			{"a_getVideoCallOrder.cgi", "encode.jsarray.networkvideodialpreference",},
			{"a_getVoiceCallOrder.cgi", "encode.jsarray.networkvoicedialpreference",},
			// a_systemstatus.cgi
			{"a_systemstatus.cgi", "sysinfo.sysstatus",},
		};

		for (int i = 0; i < ALIASES.length; i++) {
			// Both sides are lowercased. Handler names below keep their mixed case, which works
			// only because every handler compares names ignoring case.
			instance.register(ALIASES[i][0].toLowerCase(), ALIASES[i][1].toLowerCase());
		}

		// Register the objects that handle ssi queries
		// Call info
		CallInfo objCallInfo = new CallInfo();
		// One handler instance serves several names. The name passed to evalSSI selects the
		// branch, so each name registered here needs a matching branch in CallInfo.
		instance.register("callinfo", objCallInfo);
		instance.register("a_getLastConnectionMsg.cgi",
		objCallInfo);
		instance.register("a_isInsufficientBandwidth.cgi",
		objCallInfo);
		instance.register("a_getconnectionmsg.cgi", objCallInfo);
		instance.register("a_confstatus.cgi", objCallInfo);
		instance.register("a_v35callstatus.cgi", objCallInfo);

		// Chair Control
		ChairControlInfo objChairInfo = new ChairControlInfo();
		instance.register("a_getstatuslist.cgi", objChairInfo);
		instance.register("a_getterminallist.cgi", objChairInfo);

		// Stats info
		StatsInfo objStatsInfo = new StatsInfo();
		instance.register("a_netstats.cgi", objStatsInfo);
		instance.register("a_advancedstats.cgi", objStatsInfo);
		instance.register("a_advancedstatsstring.cgi", objStatsInfo);
		instance.register("a_interfacestatus.cgi", objStatsInfo);
		instance.register("a_getTraceRouteResults.cgi", objStatsInfo);
		instance.register("a_netstatsstring.cgi", objStatsInfo);

		// Audio info
		AudioInfo objAudioInfo = new AudioInfo();
		instance.register("audioinfo", objAudioInfo);
		instance.register("a_audiometerstatus.cgi", objAudioInfo);

		// Directory info
		DirectoryInfo objDirectoryInfo = new DirectoryInfo();
		instance.register("a_getDirectoryServiceState.cgi", objDirectoryInfo);
		instance.register("a_getselectedsites.cgi", objDirectoryInfo);

		// System Info
		SysInfo objSysInfo = new SysInfo();
		instance.register("sysinfo", objSysInfo);
		instance.register("a_systeminfo.cgi", objSysInfo);
		instance.register("a_getProvisionResults.cgi", objSysInfo);
		instance.register("getwebserverstatus.cgi", objSysInfo);

		// simple pass-through queries
		// ******* Note: do not attempt to replace these with VarGetter()
		StatusGetter objGetter = new StatusGetter();
		// a_getNumberOfCalls.cgi
		instance.register("numconnections", objGetter);
		// a_isPathNavigator.cgi
		instance.register("status.gatekeeper.ispathnavavailable", objGetter);
		// a_isOptionEnabled.cgi?option=pcasenabled
		instance.register("sconfig.pcasenabled", objGetter);
		// a_getVideoCallOrder.cgi
		instance.register("encode.jsarray.networkvideodialpreference",
		objGetter);
		// a_getVoiceCallOrder.cgi
		instance.register("encode.jsarray.networkvoicedialpreference",
		objGetter);

		ms_bInitialized = true;
	}

}
