package rallavex.api;

/**
 * Static values that are really only used by the API's infrastructure.
 *
 */
public final class APIConstants
{

	/**
	 * The path to the autocomplete data files.
	 */
	public static final String API_PATH = "rallavex/api/CommandData/";
	/**
	 * performs abk related actions
	 */
	public static final String ABK_CMD            = "abkcmds";
	/**
	 * creates an alias for a command.
	 */
	public static final String ALAIS              = "alias";
	/**
	 * interfaces api
	 */
	public static final String API_IF             = "apiif";
	/**
	 * access api
	 */
	public static final String API_AGENT          = "apiagent";
	/**
	 * sets api forwarding
	 */
	public static final String API_FORWARD        = "apiforward";
	/**
	 * exposes the phone/buttonhandler
	 */
	public static final String BUTTON_HANDLER     = "buttonhandler";

	/**
	 * call commands
	 */
	public static final String CALL_CMDS          = "callcmds";
	/**
	 * retrieves information about call order (b/w in-call and near-end)
	 */
	public static final String CALL_ORDER         = "callorder";
	/**
	 * gets call info for all calls.
	 */
	public static final String CALL_STATUS_ALL    = "callinfoall";
	/**
	 * gets call info for a specific call-id.
	 */
	public static final String CALL_STATUS_ID     = "callinfoofcallid";
	/**
	 * manipulate the cameras.
	 */
	public static final String CAMERA             = "camera";
	/**
	 * essesntially the peripheral control key
	 */
	public static final String CHAIR_CONTROL      = "chaircontrol";
	/**
	 * configure PC presentation
	 */
	public static final String CONFIG_PRESENTATION = "configpres";
	/**
	 * display call
	 */
	public static final String DISPLAY_CALL       = "display call";
	/**
	 * display parameters
	 */
	public static final String DISPLAY_PARAMS     = "displayparams";
	/**
	 * dump file info
	 */
	public static final String DUMP_FILE          = "dump";
	/**
	 * execute w/o echo.
	 */
	public static final String EXEC_WITHOUT_RESPONSE = "execwithoutecho";

	/**
	 * perform dial
	 */
	public static final String GENDIAL_CMD        = "gendial";
	/**
	* retrieves registrations
	*/
	public static final String GET_REGISTRATIONS  = "getregistrations";
	/**
	 * dumps help info
	 */
	public static final String HELP_API           = "help";

	/**
	 * sets ir routing.
	 */
	public static final String IR_COMMAND         = "ircommand";
	/**
	 * is the call(id) an mcu
	 */
	public static final String IS_MCU_ID          = "ismcuofcallid";
	/**
	 * mouse commands
	 */
	public static final String MOUSE_CMD          = "mouse";
	/**
	 * nop - does nothing
	 */
	public static final String NOP                = "nop";
	/**
	 * pauses the api
	 */
	public static final String PAUSE_API          = "pauseapi";
	/**
	 * api ping - simple response verification.
	 */
	public static final String API_PING           = "ping";
	/**
	 * registers contracts
	 */
	public static final String REGISTRATION_CMD   = "registration";
	/**
	 * control the screens.
	 */
	public static final String SCREEN_CONTROL     = "screencontrol";
	/**
	 * set packet relay on/off.
	 */
	public static final String STREAM             = "stream";

	/**
	 * translates parameters.
	 */
	public static final String TRANSLATE_PARAM    = "translateparam";
	/**
	 * translates results.
	 */
	public static final String TRANSLATE_RESULT   = "translateresult";
	/**
	 * Controls V.35 call controls
	 */
	public static final String V35_COMMAND        = "v35command";
	/**
	 * identifies the api session_ID
	 */
	public static final String WHOAMI_API         = "whoami";
	/**
	 * retrieves the state of self-view.
	 */
	public static final String VTXSTATE_GET_API   = "vtxstateget";
	/**
	 * get the kenny rogers sound banner state.
	 */
	public static final String KNR_GET_API        = "knrget";
	/**
	 * enable the kenny rogers sound banner.
	 */
	public static final String KNR_YES_API        = "knryes";
	/**
	 * disable the kenny rogers sound banner.
	 */
	public static final String KNR_NO_API         = "knrno";
	/**
	 * get the current volume settings.
	 */
	public static final String VOLUME_GET_API     = "volumeget";
	/**
	 * set the current volume
	 */
	public static final String VOLUME_SET_API     = "volumeset";
	/**
	 * increase all volumes
	 */
	public static final String VOLUME_UP_API      = "volumeup";
	/**
	 * decrease all volumes
	 */
	public static final String VOLUME_DOWN_API    = "volumedown";
	/**
	 * returns the max speaker volume + the max mic volume.
	 */
	public static final String VOLUME_RANGE_API   = "volumerange";
	/**
	 * engages the call detail engine
	 */
	public static final String CALLDETAIL_RETRIEVE = "calldetailretrieve";
	/**
	 * indicates how many call details records are in the last range.
	 */
	public static final String CALLDETAIL_RANGE   = "calldetailrange";
	/**
	 * engages the call detail engine
	 */
	public static final String RECENTCALLS_RETRIEVE = "recentcallsretrieve";
	/**
	 * get call stats
	 */
	public static final String CALLSTATS = "callstats";
	/**
	 * dumps jvm info.
	 */
	public static final String JVMDEBUG   = "jvmdebug";
	/**
	 * Set the input for the camera (C-block/Tower only)
	 */
	public static final String CAMINPUT = "caminput";

	/**
	 * Set the dial speed, in kbps.
	 */
	public static final String IP_DIAL_SPEED_CMD = "ipdialspeed";
	/**
	 * Set the dial speed, in kbps.
	 */
	public static final String ISDN_DIAL_SPEED_CMD = "isdndialspeed";


	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Old & new-style notifications
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * register as a listener to system-wide mechanism.
	 */
	public static final String LEGACY_NOTIFICATIONS = "register";
	/**
	 * enables notifications on async api.
	 */
	public static final String NOTIFICATIONS = "notify";

	/**
	 * enables notifications on async api.
	 */
	public static final String NOTIFY = "notify";

	/**
	 * disables notifications on async api.
	 */
	public static final String NONOTIFY = "nonotify";

	/**
	 * enables listening for events.
	 */
	public static final String REGISTER = "register";

	/**
	 * disables listening for events.
	 */
	public static final String UNREGISTER = "unregister";

	/**
	 * unregisters an asynchronous listener.
	 */
	public static final String UNREGISTER_ASYNC_EVT = "unregister-async";
	/**
	 * retrieves registrations.
	 */
	public static final String REGISTER_QUERY     = "register-query";
	/**
	 * registers an asynchronous listener.
	 */
	public static final String REGISTER_ASYNC_EVT = "register-async";

	// legacy notifications (synchronous)
	/**
	 * The id of the new button interception.
	 */
	public static final String BUTTON_NOTIFICATION     = "interceptedbutton";
	/**
	 * notification id of calls status
	 */
	public static final String CALL_STATUS_NOTIFICATION = "notifycallstatus";
	/**
	 * notification id of caption/haco text strings..
	 */
	public static final String CAPTION_NOTIFICATION    = "notifycaptions";
	/**
	 * notification id of H.224 data
	 */
	public static final String H224_DATA_NOTIFICATION  = "registerdata";
	/**
	 * notification id of audio changes
	 */
	public static final String LEGACY_AUDIO_NOTIFICATION = "registerlistenaudio";
	/**
	 * notification id of config changes
	 */
	public static final String CONFIGCHANGE_NOTIFICATION = "registerconfigchange";
	/**
	 * notification id of call state changes
	 */
	public static final String LEGACY_CALLSTATE_NOTIFICATION = "registercallstate";
	/**
	 * notification id of camera changes
	 */
	public static final String LEGACY_CAMERA_NOTIFICATION = "registercamera";
	/**
	 * notification id of chair changes
	 */
	public static final String LEGACY_CHAIRCONTROL_NOTIFICATION = "registerchaircontrol";
	/**
	 * notification id of h.235 encryption changes
	 */
	public static final String LEGACY_ENCRYPTION_NOTIFICATION = "registerencryptionstate";
	/**
	 * notification id of phone/registry changes
	 */
	public static final String LEGACY_PHONE_NOTIFICATION = "registerphone";
	/**
	 * notification id of presets changes
	 */
	public static final String LEGACY_PRESET_NOTIFICATION = "registerpreset";
	/**
	 * notification id of screen changes
	 */
	public static final String LEGACY_SCREEN_NOTIFICATION = "registerscreen";
	/**
	 * notification id of sleep/wake changes
	 */
	public static final String LEGACY_SLEEP_NOTIFICATION = "registersleep";
	/**
	 * notification id of system information changes
	 */
	public static final String LEGACY_SYSINFO_NOTIFICATION = "registersysinfo";
	/**
	 * notification id of vcbutton changes
	 */
	public static final String LEGACY_VCBUTTON_NOTIFICATION = "registervcbutton";
	/**
	 * notification id of video changes
	 */
	public static final String LEGACY_VIDEO_NOTIFICATION = "registervideo";
	/**
	 * notification id of volume changes
	 */
	public static final String LEGACY_VOLUME_NOTIFICATION = "registervolume";
	/**
	 * notification id of line state changes
	 */
	public static final String LINE_STATE_NOTIFICATION = "notifylinestatus";
	/**
	 * signals mute state changes
	 */
	public static final String MUTE_STATUS_NOTIFICATION = "notifymutestatus";
	/**
	 * notification id of popup info
	 */
	public static final String POPUP_NOTIFICATION      = "registerpopupinfo";
	/**
	 * notification id of popup state updates
	 */
	public static final String POPUP_STATE_NOTIFICATION = "registerpopupstate";
	/**
	 * notification id of screen changes
	 */
	public static final String SCREEN_CHANGE_NOTIFICATION = "notifyscreenchanges";
	/**
	 * notification id of system alert
	 */
	public static final String SYS_ALERT_NOTIFICATION = "notifysysalerts";
	/**
	 * notification id of system status
	 */
	public static final String SYS_STATUS_NOTIFICATION = "notifysysstatus";
	/**
	 * notification id of video source changes.
	 */
	public static final String VIDSOURCE_CHANGE_NOTIFICATION = "notifyvidsourcechanges";

	/**
	 * First half of sniffable response for IsPopupUp function call.
	 */
	public static final String ISPOPUPUP = "ispopupup: ";
	/**
	 * sniffable first half for retrieving popupinfo.
	 */
	public static final String POPUPINFO = "popupinfo: ";

	/**
	 * Syntax flag used to return extended command information.
	 */
	public static final String SYNTAX = "syntax";
	/**
	 * retrieves terse information.
	 */
	public static final String TERSE = "terse";
	/**
	 * retrieves verbose information
	 */
	public static final String VERBOSE = "verbose";
	/**
	 * retrieves general information.
	 */
	public static final String GET = "get";
	/**
	 * special case for executing commands on connection.
	 */
	public static final String AUTOEXEC_COMMAND = "_execwithoutecho $@";

	/**
	 * generic notification output.
	 */
	public static final String NOTIFICATION = "notification";
	/**
	 * "50's style" event notification output.
	 */
	public static final String LEGACY_NOTIFICATION = "event";

	/**
	 * command disables a line based on suffix.
	 */
	public static final String SLEEP              = "sleep";
	/**
	 * command sets the video source.
	 */
	public static final String SOURCE             = "source";
	/**
	 * command disables a line based on suffix.
	 */
	public static final String WAKE               = "wake";

	/**
	 * Used to delimit local commands (IE transresult terminates with this constant)
	 */
	public static final char CHAR_CMD_DELIMITER = '\n';

	/**
	 * Used to mark the beginning and end of a multi-line response (IE help).
	 * MessageFormat is used to transform these into a valid API command identity.
	 */
	static final String MULTILINE_RESPONSE_BEGIN = "{0} begin";
	/**
	 * Must be formatted with the same argument as MULTILINE_RESPONSE_BEGIN so the two lines frame
	 * one response. For the help command this gives "help begin" ... "help end".
	 */
	static final String MULTILINE_RESPONSE_END = "{0} end";

	/**
	 * setters for AutoExec list
	 */
	static final String PRINT_RESPONSE_FLAG = "printresponseflag";
	/**
	 * setters for AutoExec list
	 */
	static final String ADD_COMMAND_TO_AUTOEXEC = "addcmdtoautoexec";
	/**
	 * setters for AutoExec list
	 */
	static final String REMOVE_COMMAND_FROM_AUTOEXEC = "removecmdfromautoexec";
	/**
	 * setter for AutoExec list
	 */
	static final String SAVE_AUTOEXEC_LIST_FLAG = "saveautoexecflag";
	/**
	 * setter for AutoExec list
	 */
	static final String CLEAR_AUTOEXEC_LIST = "clearautoexec";
	/**
	 * used for formatting AutoExec responses
	 */
	static final String ON_CONNECTION = "onconnection";
	/**
	 * used for formatting AutoExec responses
	 */
	static final String ON_DISCONNECTION = "ondisconnection";
	/**
	 * used for formatting AutoExec responses
	 * command completed successfully
	 */
	static final String COMPLETED = "completed";
	/**
	 * used for formatting AutoExec response
	 * command succeeded, but neutered (if "no" is specified, we don't want verbosity!)
	 */
	static final String SUCCEEDED = "succeeded";
	/**
	 * used for formatting AutoExec responses
	 */
	static final String SUCCESS = "success";
	/**
	 * used for formatting AutoExec responses
	 */
	static final String FAILED = "failed";
	/**
	 * used for turning off an AutoExec command
	 */
	static final String OFF = "off";

	/**
	 * An empty string.  Used for readability and lieu of using constant double-quotes.
	 */
	static final String EMPTY_STRING = "";

	/**
	 * Used to signal that a custom-written command modified by SchemeScript has
	 * encountered an unrecoverable condition.
	 */
	static final String API_ERROR_STATUS = "error";

	/**
	 * Constants used for error conditions.
	 */
	static final String API_ERR_UNSUPPORTED = "unsupported";
	/**
	 * The error phrases below are package-private, so only code in rallavex.api can emit them.
	 * Changing their text changes what clients receive.
	 */
	static final String API_ERR_INTERNAL = "internal";
	static final String API_ERR_NO_SCRLISTENER = "no screen listener found";
	static final String API_ERR_NO_MSGLISTENER = "no message listener found";
	static final String API_ERR_ABMIGUOUS = "ambiguous specification";

	/**
	 * These phrases carry no "error: " prefix of their own.
	 */
	static final String API_ERR_ILLEGAL_PARAMS = "command has illegal parameters";
	static final String API_ERR_INTERNAL_EXCEPTION = "internal command exception";
	static final String API_ERR_TOO_MANY_PARAMS = "command has too many parameters";
	static final String API_ERR_DUPE_REGISTATION_REQ = "event/notification already active";
	static final String API_ERR_NO_REGISTRATION_ACTIVE = "event/notification not active";
	static final String API_ERR_CMD_NOT_VALID_ON_SCREEN = "command not allowed on this screen";
	/**
	 * Unlike the phrases above, this and the next value already start with "error: ". Passing
	 * either through FMT_ERR_1_PARAM would give "error: error: no calls active".
	 */
	static final String API_ERR_NO_CALLS_ACTIVE = "error: no calls active";
	static final String API_ERR_COMMAND_EXEC_FAILED = "error: command execution failed";
	/**
	 * MessageFormat pattern: an argument of "x" yields "error: Bad RT: x". If an apostrophe is
	 * added to any of these patterns, MessageFormat reads it as a quote, so it must be doubled.
	 */
	static final String FMT_API_RT_ERR = "error: Bad RT: {0}";

	/**
	 * generic format items
	 */
	static final String FMT_API_CMD_AND_STATUS = "{0} {1}";
	/**
	 * Same text as FMT_API_CMD_AND_STATUS and FMT_RSP_FORMAT. Each is a separate constant, so
	 * editing one leaves the others unchanged.
	 */
	static final String FMT_API_SPACE_DELIM_2 = "{0} {1}";
	static final String FMT_RSP_FORMAT = "{0} {1}";
	/**
	 * Colon with no space: "a" and "b" give "a:b".
	 */
	static final String FMT_API_FEEDBACK = "{0}:{1}";
	/**
	 * Three fields joined by colons: "a", "b" and "c" give "a:b:c".
	 */
	static final String FMT_API_TUPPLE_3 = "{0}:{1}:{2}";
	/**
	 * Same text as FMT_INFO_1_PARAM below; the two are kept as separate constants.
	 */
	static final String FMT_API_INFO_1 = "info: {0}";

	/**
	 * Format items for sending ad-hoc feedback
	 */
	static final String FMT_INFO_1_PARAM = "info: {0}";
	/**
	 * Colon-joined: "a" and "b" give "info: a:b". The three-argument form below uses spaces
	 * instead.
	 */
	static final String FMT_INFO_2_PARAMS = "info: {0}:{1}";
	static final String FMT_INFO_3_PARAMS = "info: {0} {1} {2}";

	/**
	 * The call name is wrapped in double quotes: "7" gives error: call "7" does not exist.
	 */
	static final String FMT_CALL_UNKNOWN = "error: call \"{0}\" does not exist";
	/**
	 * {1} is the queue position. If a number is passed, MessageFormat formats it with locale
	 * grouping, so 1234 becomes "1,234".
	 */
	static final String FMT_CMD_DEFFERED = "{0} command enqueued (position: {1})";
	static final String FMT_ERR_1_PARAM = "error: {0}";
	/**
	 * The two-parameter error forms differ only by separator: "error: a:b" here against "error: a
	 * b" on the next line.
	 */
	static final String FMT_ERR_2_PARAMS = "error: {0}:{1}";
	static final String FMT_ERR_2_PARAMS_SPACE_DELIM = "error: {0} {1}";

	/**
	 * Same text as FMT_GENERIC_TYPE_SUBTYPE: "a" and "b" give "a: b".
	 */
	static final String FMT_EVENT_1_PARAM = "{0}: {1}";
	static final String FMT_GENERIC_TYPE_SUBTYPE = "{0}: {1}";

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////                                                                                                     ////
	////                   STATIC API SHORTCUT Command constants                                             ////
	////                                                                                                     ////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * support for expressions.
	 */
	public static final String EXPR_EQUALS      = "equals";
	/**
	 * Shortcut command keywords. The value, not the constant name, is the word matched in command
	 * text, so changing a value changes the command clients must send.
	 */
	public static final String IS_SIMULATION = "isdevsim";
	public static final String VAR_DECR = "vardecr";
	public static final String VAR_INCR = "varincr";
	/**
	 * The value is "inrange" and lacks the "var" that the neighbouring values carry.
	 */
	public static final String VAR_INRANGE = "inrange";
	public static final String VAR_STRMATCH = "strmatch";

	// predicate alisaes
	public static final String HAS_VISUAL_CONCERT = "hasvc";
	/**
	 * Hyphenated, unlike the other predicate keywords.
	 */
	public static final String HAS_ENCRYPTION_FEATURE = "has-encryption";
	public static final String VISUAL_CONCERT_RUNNING = "vcrunning";

	/**
	 * Transvars.
	 */
	public static final String TRANS_PARAM  = "transparam";
	public static final String TRANS_RESULT = "transresult";
	/**
	 * The IF_EXIST forms are the base keyword with "ifexist" appended, so "transparam" becomes
	 * "transparamifexist".
	 */
	public static final String TRANS_PARAM_IF_EXIST  = "transparamifexist";
	public static final String TRANS_RESULT_IF_EXIST = "transresultifexist";
	public static final String TRANS_VALUE = "transvalue";

	public static final String QUOTE = "quote";
	public static final String QUOTEIF = "quoteif";
	public static final String COMPARENUM = "comparenum";

	/**
	 * Audio (32 tree)
	 */
	public final static String AUDIO = "audio";
	/**
	 * Dotted key whose first part equals AUDIO, so change both together. The far/near mute keys
	 * below are top-level keys without that prefix.
	 */
	public final static String AUDIO_MUTE_STATUS = "audio.mutestatus";
	public final static String FAR_MUTE_STATUS = "farmutestatus";
	public final static String NEAR_MUTE_STATUS = "nearmutestatus";
	public static final String AUDIO_ISLOUDSPEAKER = "audio.isloudspeaker";
	/**
	 * Same suffix as FEATURE_HASSUBWOOFER, but a different key without the "feature." part.
	 */
	public static final String SUBWOOFER_STATUS = "hassubwoofer";

	/**
	 * Call, general (32 tree)
	 */
	public static final String IS_IN_CALL = "isinacall";
	public static final String NUM_CONNECTIONS = "numconnections";

	/**
	 * Call (32 tree)
	 */
	public final static String CALL = "call";
	/**
	 * Starts with CALL followed by a dot, just as SPEEDS_SUPPORTED below starts with SPEEDS.
	 */
	public static final String CALL_ISCHAIR = "call.ischair";
	public final static String SPEEDS = "speeds";
	public final static String SPEEDS_SUPPORTED = "speeds.supported";

	public final static String PASSWORD = "password";
	/**
	 * Made up of PASSWORD plus ".isdefault", so the two values must stay in step.
	 */
	public final static String PASSWORD_IS_DEFAULT = "password.isdefault";

	/**
	 * PRI/BRI (32 tree)
	 */
	public final static String NUM_MONITORS = "nummonitors";
	public final static String HAS_ISDN_NIC = "hasisdnnic";
	public final static String HAS_QBRI = "hasqbri";
	public final static String HAS_SBRI = "hassbri";
	public final static String HAS_T1 = "hast1";
	public final static String HAS_E1 = "hase1";
	public final static String HAS_V35 = "hasv35";
	public final static String HAS_PRI = "haspri";
	public final static String HAS_BRI = "hasbri";
	public final static String PRI_TYPE_PREFIX = "pritype";
	public final static String GATEWAY_AFFIX = "gatewayaffix";
	public final static String V35_GET_PREFIX = "v35getprefix";
	public final static String V35_GET_SUFFIX = "v35getsuffix";

	/**
	 * Constants for string values
	 */
	public static final String API_CHAR_COMMA    = "chcomma";
	/**
	 * These are keyword names, not the characters themselves. The literal ',', '|' and '$' already
	 * serve as syntax in INSUFFICIENT_PARAMS_DEFAULT, CMD_DISABLED and AUTOEXEC_COMMAND.
	 */
	public static final String API_CHAR_PIPE     = "chpipe";
	public static final String API_CHAR_DOLLAR   = "chdollar";

	public static final String API_HAS_NO_ARGS  = "hasnoargs";
	/**
	 * A count held as text, "0"; it must be compared as a string, not a number.
	 */
	public static final String API_NO_ARGS      = "0";
	public static final String API_VAR_NONNULL   = "varnonnull";

	/**
	 * alternative constant pool for custom perl commands:
	 */
	public static final String CH_SPECIFIC = "ch";
	/**
	 * CH_SPECIFIC is the leading part of the API_CHAR_* values ("chcomma"), and CLIENT_SPECIFIC is
	 * the part before the dot in the IS_*_CLIENT keys below.
	 */
	public static final String CLIENT_SPECIFIC = "client";
	public static final String PROCESSOR_SPECIFIC = "processor";

	/**
	 * Each key starts with CLIENT_SPECIFIC followed by a dot.
	 */
	public static final String IS_SERIAL_CLIENT = "client.fromserial";
	public static final String IS_TELNET_CLIENT = "client.fromtelnet";
	public static final String IS_POINTMAKER_CLIENT = "client.frompointmaker";

	/**
	 * Constans identifying various communication "channels".
	 */
	public static final String API_DEV_SESSION = "telnet";
	/**
	 * API_SESSION "api" is a prefix of "api-mem" and "api-serial", so a starts-with test on it
	 * matches those too; compare whole values. The developer session value is "telnet" and shares
	 * no part with the others.
	 */
	public static final String API_MEM_SESSION = "api-mem";
	public static final String API_SERIAL_SESSION = "api-serial";
	public static final String API_SESSION = "api";

	/**
	 * feature(s) of the system.
	 */
	public final static String FEATURE                          = "feature";
	/**
	 * Every key below is FEATURE followed by a dot and a suffix. Suffixes do not always follow the
	 * constant names, so look keys up by value.
	 */
	public final static String FEATURE_DOCCAMID                 = "feature.doccamid";
	public final static String FEATURE_VCRCAMID                 = "feature.vcrcamid";
	public final static String FEATURE_AUXCAMID                 = "feature.auxcamid";
	public final static String FEATURE_LANCAMID                 = "feature.lancamid";
	public final static String FEATURE_NUMCAMERAS               = "feature.numcameras";
	public final static String FEATURE_NUMSERIALPORTS           = "feature.numserialports";
	public final static String FEATURE_HASVCROUT                = "feature.hasvcrout";
	/**
	 * The suffix "issmonvgacapable" is shorter than the constant name suggests.
	 */
	public final static String FEATURE_ISSINGLEMONVGACAPABLE    = "feature.issmonvgacapable";
	public final static String FEATURE_HASSUBWOOFER             = "feature.hassubwoofer";
	/**
	 * The value ends in "hasmidrange", without "speaker".
	 */
	public final static String FEATURE_HASMIDRANGESPEAKER       = "feature.hasmidrange";
	public final static String FEATURE_POTSCAPABLE              = "feature.potscapable";
	/**
	 * The value reads "hasbuiltinvconcert", not the abbreviation used in the name.
	 */
	public final static String FEATURE_HASBUILTINVCNX           = "feature.hasbuiltinvconcert";
	public final static String FEATURE_HASCONFLINK              = "feature.hasconflink";
	public final static String FEATURE_ISCAMFIXED               = "feature.iscamfixed";
	public final static String FEATURE_ISMPCAPABLE              = "feature.ismpcapable";
	public final static String FEATURE_ISSTEREOCAPABLE          = "feature.isstereocapable";
	public final static String FEATURE_CANUSEPATHNAV            = "feature.canusepathnav";
	public final static String FEATURE_HASFULLRANGESPEAKER      = "feature.hasfullrangespeaker";
	public final static String FEATURE_MAXSPEED                 = "feature.maxspeed";
	public final static String FEATURE_CAMTRACKCAPABLE          = "feature.camtrackcapable";
	public final static String FEATURE_ISCAMERAPTZ              = "feature.iscameraptz";
	public final static String FEATURE_ISFIPSSUPPORTED          = "feature.isfipssupported";
	/**
	 * The name spells "CONFGURABLE" while the key spells "configurable"; clients send the key.
	 */
	public final static String FEATURE_ISVGAOUTCONFGURABLE      = "feature.isvgaoutconfigurable";
	public final static String FEATURE_NEEDTOMONVCAUDIO         = "feature.needtomonvcaudio";
	/**
	 * This key and the four after it keep a "get" in the suffix, e.g. "feature.getmaxconf".
	 */
	public final static String FEATURE_GETMAXCONF               = "feature.getmaxconf";
	/**
	 * The name drops the "GET" that the key "feature.getendpointsperconf" carries.
	 */
	public final static String FEATURE_ENDPOINTSPERCONF         = "feature.getendpointsperconf";
	public final static String FEATURE_VIDEOENDPOINTSPERCONF    = "feature.getvideoendpointsperconf";
	public final static String FEATURE_AUDIOENDPOINTSPERCONF    = "feature.getaudioendpointsperconf";
	public final static String FEATURE_ECFIELDNAME              = "feature.getecfieldname";
	public final static String FEATURE_NEED2NDMONKEY            = "feature.need2ndmonkey";
	public final static String FEATURE_NEEDPPCIPKEY             = "feature.needppcipkey";
	public final static String FEATURE_HASORIONCAMERA           = "feature.hasorioncamera";
	public final static String FEATURE_ISWEATHERMANCAPABLE      = "feature.isweathermancapable";
	public final static String FEATURE_ISPPCIPCONTENTCAPABLE    = "feature.isppcipcontentcapable";
	public final static String FEATURE_ISVIDEOIOENABLED         = "feature.isvideoioenabled";
	public final static String FEATURE_ISAUDIOMIXERATTACHED     = "feature.isaudiomixerattached";

	/**
	 * configuration key ("tree" in TR-39 parlance.
	 */
	public final static String CONFIG                  = "config";
	/**
	 * configuration key ("tree" in TR-39 parlance.
	 */
	public final static String SCONFIG                  = "sconfig";
	/**
	 * status tree key.
	 */
	public static final String STATUS = "status";
	/**
	 * ISDN tree key.
	 */
	public static final String ISDN = "isdn";
	/**
	 * encode tree key.
	 */
	public static final String ENCODE = "encode";
	/**
	 * signals config change.
	 */
	public static final String CONFIG_CHANGE = "configchange";
	/**
	 * gatekeeper status key.
	 */
	public static final String STATUS_GK = "status.gatekeeper";

	/**
	 * gatekeeper status - pathnav
	 */
	public static final String GK_ISPATHNAVAVAIL = "status.gatekeeper.ispathnavavailable";

	/**
	 * encode multi-var key.
	 */
	public static final String ENCODE_MULTIVAR = "encode.multivar";

	/**
	 * encode vector of choices.
	 */
	public static final String ENCODE_CHOICE = "encode.choice";

	/**
	 * encode vector of choices, JS array style.
	 */
	public static final String ENCODE_JSARRAY = "encode.jsarray";
	/**
	 * a distinct config key - provisioned values.
	 */
	public static final String PROVISIONED_VALUES = "provisionedvalues";

	/**
	 * simple case - no video input signal.
	 */
	public static final String VGA_SIGNAL_NONE = "no vga input signal detected";

	/**
	 * used when parsing fresh syntax fails to get past first guard;
	 */
	public static final String INSUFFICIENT_PARAMS_DEFAULT =
		 "getstatus,False,False,False,0,%[transresult._notenoughparams],nop";

	/**
	 * Used for provided commands that are disabled.
	 */
	public static final String CMD_DISABLED = "nop|";

}

/* end APIConstants.java */
