/*
 * Holds string constants for the web agents: command names, SSI page names, request parameter
 * keys, response file names and CGI script names. Several values come in pairs, a newer name next
 * to a legacy one.
 */
package rallavex.webagents;

/**
 * WebConstants class.  Contains program wide constants for the web agents.
 */
public final class WebConstants
{
	/** Error page */
	public static final String SECURITY_VIOLATION			= "SECURITY_VIOLATION";

	//
	// Various web agent commands.
	//
	public static final String SCREEN_CAPTURE				= "cgi.util.screencapture";
	/**
	 * Command names for the web agents. They are written as dotted paths, unlike the CGI file
	 * names further down.
	 */
	public static final String PROVISION_SYSTEM				= "cgi.mgmt.provisionsystem";
	public static final String GET_PROVISION_STATUS			= "cgi.mgmt.getprovisionstatus";
	public static final String UPLOAD_LOGO              	= "cgi.util.uploadlogo";
	public static final String REMOVE_LOGO					= "cgi.util.removelogo";
	public static final String FLUSH_IMG_CACHE				= "img.cache.flush";
	public static final String RELOAD_IMG_CACHE				= "img.cache.reload";
	public static final String IS_CALL_CONNECTED			= "cgi.util.iscallconnected";

	//
	// Various SSI commands (used for SSI pages).
	//
	public static final String SSI_CALLINFO					= "callinfo";
	/**
	 * Each newer SSI name starts with its group name and a dot, as "callinfo." here, while each
	 * legacy form is a script name ending in ".cgi".
	 */
	public static final String SSI_GETCALLTYPE				= "callinfo.getcalltype";
	public static final String SSI_LEGACY_GETCALLTYPE		= "a_getCallType.cgi";
	public static final String SSI_LEGACY_GETNUMCALLS		= "a_getNumberOfCalls.cgi";
	public static final String SSI_LEGACY_ISPATHNAVAVAIL	= "a_isPathNavigator.cgi";
	public static final String SSI_ISPCASENABLED			= "sconfig.pcasenabled";
	/**
	 * This legacy value carries a query part, "?option=pcasenabled". Its option matches the last
	 * segment of SSI_ISPCASENABLED, so any match on it must include the query text.
	 */
	public static final String SSI_LEGACY_ISPCASENABLED		= "a_isOptionEnabled.cgi?option=pcasenabled";

	/**
	 * Audio group: the "audioinfo." prefix marks the newer name, and the "a_" script name is the
	 * legacy one.
	 */
	public static final String SSI_AUDIOINFO                = "audioinfo";
    public static final String SSI_VTXSTATE					= "audioinfo.vtxstate";
    public static final String SSI_LEGACY_GETVTXSTATE		= "a_GetVtxState.cgi";
	/**
	 * These two dial-preference values share the "encode.jsarray." prefix instead of a group name
	 * of their own.
	 */
	public static final String SSI_GETVIDCALLPREF			= "encode.jsarray.networkvideodialpreference";
	public static final String SSI_LEGACY_GETVIDCALLPREF	= "a_getVideoCallOrder.cgi";
	public static final String SSI_GETVOICECALLPREF			= "encode.jsarray.networkvoicedialpreference";
	public static final String SSI_LEGACY_GETVOICECALLPREF	= "a_getVoiceCallOrder.cgi";

	/**
	 * System-info group. SSI_SYSSTATUS follows the dotted form; the rest of this block is script
	 * names, most of them starting with "a_".
	 */
	public static final String SSI_SYSINFO					= "sysinfo";
	public static final String SSI_SYSSTATUS				= "sysinfo.sysstatus";
	public static final String SSI_LEGACY_SYSSTATUS			= "a_systemstatus.cgi";
	public static final String SSI_LEGACY_GETLASTCONNINFO	= "a_getLastConnectionMsg.cgi";
	public static final String SSI_NETSTATSSTRING			= "a_netstatsstring.cgi";
	public static final String SSI_ADVANCED_NETSTATS		= "a_advancedstats.cgi";
	public static final String SSI_ADVANCED_NETSTATS_STRING	= "a_advancedstatsstring.cgi";
	public static final String SSI_LEGACY_CHECK_BANDWIDTH   = "a_isInsufficientBandwidth.cgi";
	public static final String SSI_LEGACY_GETCONNMSG		= "a_getconnectionmsg.cgi";
    public static final String SSI_LEGACY_GETCALLSTATUS		= "a_confstatus.cgi";
	public static final String SSI_LEGACY_V35CALLSTATUS		= "a_v35callstatus.cgi";
    public static final String SSI_LEGACY_SYSTEMINFO		= "a_systeminfo.cgi";
	public static final String SSI_LEGACY_PROVISIONRESULTS	= "a_getProvisionResults.cgi";
	public static final String SSI_LEGACY_CHAIRCONTROLSTATUS	= "a_getstatuslist.cgi";
	public static final String SSI_LEGACY_GETTERMLIST       = "a_getterminallist.cgi";
 	public static final String SSI_TRACEROUTE_RESULTS		= "a_getTraceRouteResults.cgi";
	public static final String SSI_INTERFACESTATUS			= "a_interfacestatus.cgi";
	public static final String SSI_NETSTATS					= "a_netstats.cgi";	
	public static final String SSI_LEGACY_AUDIOMETERSTATUS	= "a_audiometerstatus.cgi";	
	public static final String SSI_LEGACY_DIRECTORYSERVICESTATUS = "a_getDirectoryServiceState.cgi";
	/**
	 * Unlike most names in this block, this one has no "a_" prefix.
	 */
	public static final String SSI_WEBSERVERSTATUS			= "getwebserverstatus.cgi";
    public static final String SSI_GETSELECTDSITES          = "a_getselectedsites.cgi";

	//
	// Some HTTP/WEB parameters & file names.
	//
	// File name of the returned/response HTML (htm) file.
	public static final String KEY_RESPONSE = "htmfile";
	// File name of the returned/response ERROR HTML (htm) file.
	public static final String KEY_ERROR_RESPONSE = "errorhtmfile";
	// Simple redirection page - when we are rebooting.
	public static final String REBOOT_PAGE = "a_rebootmeter.htm";
	// File name parameter
	public static final String KEY_FILE = "file";
	// HTTP/WEB parameters (may be used on any given HTTP page).
	public static final String PARAM_COMMAND			= "command";
	/**
	 * General request parameter keys; arg0 and arg1 are positional arguments.
	 */
	public static final String PARAM_XML				= "xml";
	public static final String PARAM_ARG0				= "arg0";
	public static final String PARAM_ARG1				= "arg1";

	//
	// CGI commands.
	//
	public static final String CGI_SAVESETTINGS			= "savesettings.cgi";
	/**
	 * CGI script names. Some start with "a_" and some don't, so a value has to be copied exactly
	 * when it is matched or reused.
	 */
	public static final String CGI_QUERYSTATUS			= "querystatus.cgi";
	public static final String CGI_UPDATETIME			= "updatetime.cgi";

	/**
	 * Call control, API and address book scripts.
	 */
	public static final String CGI_MANUALDIAL			= "a_manualdial.cgi";
	public static final String CGI_CALL_HANGUP			= "a_callhangup.cgi";
	public static final String CGI_APICMD				= "a_apicommand.cgi";
	public static final String CGI_ABK_COMMAND			= "a_abkcommand.cgi";

	/**
	 * Legacy address book and meeting scripts, without the "a_" prefix.
	 */
	public static final String CGI_LEGACY_CATEGORYLIST  = "categorylist.cgi";
	public static final String CGI_LEGACY_GETMAXMEETINGSPEED = "getmaxmeetingspeed.cgi";
	public static final String CGI_LEGACY_ABKLIST	    = "addrbooklist.cgi";
	
	/**
	 * Profile, directory and logo scripts. CGI_UPLOADLOGO and CGI_REMOVELOGO are script forms,
	 * separate from the dotted UPLOAD_LOGO and REMOVE_LOGO commands above.
	 */
	public static final String CGI_APPLYPROFILE			= "a_convertcsvtodatfiles.cgi";
	public static final String CGI_CREATEPROFILE		= "a_createdatfilecsv.cgi";
	public static final String CGI_IMPORTFROMABKFILE	= "a_exportdirectoryasabk.cgi";
	public static final String CGI_EXPORTABKASCSV		= "a_importdirectoryascsv.cgi";
	public static final String CGI_UPLOADLOGO			= "a_uploadlogo.cgi";
	public static final String CGI_REMOVELOGO			= "a_removelogo.cgi";
	public static final String CGI_COLORBAR				= "a_colorbar.cgi";
	public static final String CGI_SPEAKERTEST			= "a_speakertest.cgi";
	public static final String CGI_ISSERVERREADY		= "isserverready.cgi";

	/**
	 * Call state, software update and system reset scripts.
	 */
	public static final String CGI_ISCALLCONNECTED		= "a_iscallconnected.cgi";
	public static final String CGI_SWU_SWITCHMODE		= "swu_switchmode.cgi";
	public static final String CGI_SOFTUPDATE			= "softupdate.cgi";
	public static final String CGI_RESETSYSTEM			= "a_resetsystem.cgi";

	/**
	 * Log download and list scripts, plus the scripts that add and delete entries of the same
	 * kind.
	 */
	public static final String CGI_GET_LOG				= "a_getlog.cgi";
	public static final String CGI_GET_LOG_PKG			= "a_downloadlogpkg.cgi";	
	public static final String CGI_GET_LOG_LIST			= "a_getloglist.cgi";
	public static final String CGI_GET_LOG_CURRENT      = "a_getcurrentlog.cgi";
	public static final String CGI_ADDGMSURL            = "addgmsurl.cgi";
	public static final String CGI_DELETEGMSURL         = "deletegmsurl.cgi";

	/**
	 * Two message scripts: the "a_" form and a variant without the prefix.
	 */
	public static final String CGI_SENDMESSAGE			= "a_sendmessage.cgi";
	public static final String CGI_SENDMESSAGE_GMS			= "sendmessage.cgi";
	public static final String CGI_PROVISIONSYSTEM		= "a_provisionsystem.cgi";
	public static final String CGI_GET_PROVISIONSTATUS	= "a_getprovisionstatus.cgi";
	/**
	 * Image file names, not scripts; they end in ".jpg".
	 */
	public static final String URL_NEAR_VOW_IMAGE		= "near_image_1.jpg";
	public static final String URL_FAR_VOW_IMAGE		= "far_image_1.jpg";
	public static final String CGI_SETSELECTDSITES		= "a_updateselectedsites.cgi";
	public static final String CGI_SETCHAIRCTLFUNC      = "a_setchaircontrolfunction.cgi";
	public static final String CGI_DETECTCAMERA			= "a_detectcamera.cgi";
	public static final String CGI_WRITECLOSEDCAPTION	= "writeclosedcaption.cgi";
	public static final String CGI_CHANGEPASSWORD		= "a_changepassword.cgi";
	public static final String CGI_SECURITY				= "a_security.cgi";
	public static final String CGI_VALIDATE				= "a_validate.cgi";
	public static final String CGI_PING					= "a_ping.cgi";
	public static final String CGI_TRACEROUTE			= "a_traceroute.cgi";
	public static final String CGI_NEARENDLOOP			= "a_nearendloop.cgi";
	public static final String CGI_INSTALL_PACKAGE		= "a_installpkg.cgi";
	public static final String CGI_SCREEN_CAPTURE	    = "a_screencapture.cgi";
	public static final String CGI_GETENTRYCOUNT		= "a_getentrycount.cgi";
	public static final String CGI_CURRENT_SCREEN       = "currentscreen.cgi";
	public static final String CGI_AUTH_PROVISIONING	= "a_authprovisioning.cgi";
	/**
	 * Scripts that return settings, values, CDR XML and directory service status.
	 */
	public static final String CGI_GET_PANASONIC_CAMERA_SETTINGS = "a_downloadpanasonicsettings.cgi";
	public static final String CGI_GET_VALUE = "a_getvalue.cgi";
	public static final String CGI_GET_CDR_XML = "a_getcdr.cgi";
	public static final String CGI_GET_GAB_STATUS = "a_getDirectoryServiceStatus.cgi";
}
