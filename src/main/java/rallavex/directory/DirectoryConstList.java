/*
 * Holds the directory module's shared constants: category and entry-type codes, limits, LDAP
 * result and authentication codes, popup ids, event and message names, presence states, message
 * parameter positions, storage keys and image names. It also holds a few static lookups over them.
 * A static initializer fills four Hashtables that map integer codes to short tag strings. The
 * lookup methods read these tables in both directions: they turn a tag back into its code by a
 * case-insensitive scan, or a code into its tag, in some methods passed through LanguageBuilder
 * for display text. The tables are filled once at class initialization and only read afterwards.
 */
package rallavex.directory;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.util.BigBadMama;

/**
 * All members are static. Apart from the Hashtable contents filled in the static block, only three
 * non-final fields (the two global entry limits and the provisioning flag) can change after class
 * initialization.
 */
public final class DirectoryConstList {
    
    /**
     * Category codes run 0 to 11 in one sequence. The server categories 3 to 10 carry the same
     * numbers as the matching GLOBAL_SUB_ENTRY_TYPE_* constants below (GDS 3, LDAP 4, Yahoo 5, LCS
     * 6, Nortel 7, MSN 8, TMS 9, XMPP 10), so one int value names both.
     */
    public static final int CATEGORY_ALL = 0;
    public static final int CATEGORY_GLOBAL = 1;
    public static final int CATEGORY_CONTACTS = 2;
    public static final int CATEGORY_GDS_SERVER = 3;
    public static final int CATEGORY_LDAP_SERVER = 4;
    public static final int CATEGORY_YAHOO_SERVER = 5;
	public static final int CATEGORY_MICROSOFTLCS_SERVER = 6;
	public static final int CATEGORY_NORTEL_SERVER = 7;
	public static final int CATEGORY_MSN_SERVER = 8;
	public static final int CATEGORY_TMS_SERVER = 9;
    public static final int CATEGORY_XMPP_SERVER = 10;
    public static final int CATEGORY_EDIT = 11;

    /**
     * These carry the same values as CATEGORY_GLOBAL (1) and CATEGORY_CONTACTS (2).
     */
    public static final int ENTRY_TYPE_LOCAL = 2;
    public static final int ENTRY_TYPE_GLOBAL = 1;
    public static final int GLOBAL_SUB_ENTRY_TYPE_GDS = 3;
    public static final int GLOBAL_SUB_ENTRY_TYPE_NORTEL = 7;

    public static final int GLOBAL_SUB_ENTRY_TYPE_YAHOO = 5;
    public static final int GLOBAL_SUB_ENTRY_TYPE_MICROSOFT_LCS = 6;
    public static final int GLOBAL_SUB_ENTRY_TYPE_MSN = 8;
	public static final int GLOBAL_SUB_ENTRY_TYPE_TMS = 9;
    public static final int GLOBAL_SUB_ENTRY_TYPE_LDAP = 4;
    public static final int GLOBAL_SUB_ENTRY_TYPE_XMPP = 10;
    /**
     * The local sub-types start at 1000, above every global sub-type (3 to 10), so the two groups
     * cannot collide as keys in DIRECTORY_SERVICE_SUB_TYPE.
     */
    public static final int LOCAL_SUB_ENTRY_TYPE_SINGLE = 1000;
    public static final int LOCAL_SUB_ENTRY_TYPE_MULTI = 1001;

    public static final int MAX_NUMBER_LDAP_SERVER = 5;
    public static final int MAX_NUMBER_COMMURI = 4;
    public static final int MAX_NUMBER_ATTRIBUTES = 15;
    public static final int MAX_NUMBER_LDAP_SEARCH_RESULT = 100;
    public static final int LDAP_NETWORK_TIMEOUT = 60;
    public static final int MAX_LDAP_GROUPS = 200;
    public static final int MAX_XMPP_CONTACTS = 200;

    /**
     * Codes 0 to 53 follow the standard LDAP result-code numbering, for example 32 for no such
     * object and 49 for invalid credentials. Gaps such as 5 and 6 are codes this class gives no
     * name.
     */
    public static final int LDAP_NO_ERROR = 0;
    public static final int LDAP_OPERATIONS_ERROR = 1;
    public static final int LDAP_PROTOCOL_ERROR = 2;
    public static final int LDAP_TIMELIMIT_EXCEEDED_ERROR = 3;
    public static final int LDAP_SIZELIMIT_EXCEEDED_ERROR = 4;
    public static final int LDAP_AUTH_METHOD_NOT_SUPPORTED_ERROR = 7;
    public static final int LDAP_STRONG_AUTH_REQUIRED_ERROR = 8;
    public static final int LDAP_CONFIDENTIALITY_REQUIRED_ERROR = 13;
    public static final int LDAP_NO_SUCH_OBJECT_ERROR = 32;
    public static final int LDAP_INVALID_DN_SYNTAX_ERROR = 34;
    public static final int LDAP_INAPPROPRIATE_AUTH_ERROR = 48;
    public static final int LDAP_INVALID_CREDENTIALS_ERROR = 49;
    public static final int LDAP_BUSY_ERROR = 51;
    public static final int LDAP_UNAVAILABLE_ERROR = 52;
    public static final int LDAP_UNWILLING_TO_PERFORM_ERROR = 53;
    /**
     * Codes 100 to 103 and -1 lie outside the standard LDAP result range, so they can travel in
     * the same int as a server result without colliding. Each has its own tag in
     * LDAP_RESULT_CODE_STRING.
     */
    public static final int LDAP_RALLAVEX_DEFINED_GENERIC_ERROR = 100;
    public static final int LDAP_RALLAVEX_DEFINED_BIND_ERROR = 101;
    public static final int LDAP_RALLAVEX_DEFINED_NEED_MORE_INFO_ERROR = 102;
    public static final int LDAP_LAN_NOT_ENABLED = 103;
    public static final int LDAP_CONNECTION_ERROR = -1;

    /**
     * Consecutive codes 0 to 3. Anonymous is 0, the value an int field holds before it is set.
     */
    public static final int AUTHENTICATION_TYPE_ANONYMOUS = 0;
    public static final int AUTHENTICATION_TYPE_BASIC = 1;
    public static final int AUTHENTICATION_TYPE_SASL_PLAIN = 2;
    public static final int AUTHENTICATION_TYPE_SASL_NTLM = 3;

    public static final int LDAP_SEARCH_CRITERIA_ALL = 0;
    public static final int LDAP_SEARCH_CRITERIA_DEVICE_ONLY = 1;

    /**
     * "ALL", "GDS", "LDAP", "LCS", "TMS" and "XMPP" equal tags stored in the lookup tables below.
     * For example, directoryServiceSubTypeAsConstant(GROUP_LDAP_STR) returns 4. "YAHOO" has no
     * entry there and yields -1.
     */
    public static final String GROUP_ALL_STR = "ALL";
    public static final String GROUP_LOCAL_STR = "LOCAL";
    public static final String GROUP_LDAP_STR = "LDAP";
    public static final String GROUP_GDS_STR = "GDS";
    public static final String GROUP_LCS_STR = "LCS";
    public static final String GROUP_TMS_STR = "TMS"; 
	public static final String GROUP_XMPP_STR = "XMPP";
    public static final String GROUP_YAHOO_STR = "YAHOO";
    public static final String GROUP_EDIT_STR = "EDIT_CAT1";

    /**
     * GROUP_GLOBAL_STR and GROUP_CONTACTS_STR equal tags in DIRECTORY_SERVICE_TYPE, so
     * directoryServiceTypeAsConstant maps them back to 1 and 2.
     */
    public static final String GROUP_GLOBAL_STR = "GLOBAL";
    public static final String GROUP_RALLAVEX_STR = "RALLAVEX_TEST";
    public static final String GROUP_CONTACTS_STR = "CONTACTS";

    public static final String SUBGROUP_OFFSET = "     ";
    

    public static final String CATEGORY_EDIT_STR = "EDIT_CATEGORY";

    public static final int TOTAL_CSV_DATA_FIELDS = 57;
    public static final int NEW_TOTAL_CSV_DATA_FIELDS = 79;

    /**
     * Not final, so these limits can be reassigned at run time. Every reader sees the current
     * value rather than a copy fixed at compile time.
     */
    public static int MAX_NUMBER_GLOBAL_ENTRIES = 4000;
    public static int MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE = 2500;
    /**
     * Final primitive constants like this one are inlined into the classes that use them when
     * those are compiled, so changing a value here needs those users recompiled too.
     */
    public static final int MAX_NUMBER_LOCAL_ENTRIES = 1000;
    public static final int MAX_NUMBER_CONTACTS = 50;
    
    public static final int MAX_NUMBER_ENTRIES_IN_MULTISITE = 9;
    public static final int NUMBER_OF_CALL_TYPES = 5;
    
    /**
     * Standard HTTP status code values: 400 bad request, 401 unauthorized, 404 not found, 408
     * request timeout, 500 internal server error.
     */
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_CLIENT_TIMEOUT = 408;

    public static final int REQUEST_TO_PLACE_CALL = 1;

    /**
     * Popup ids run from 0 to 43 without gaps, including the two CALLTYPE_ entries at 19 and 20. A
     * new popup taking the next free value, 44, keeps every id distinct.
     */
    public static final int POPUP_DIRECTORY_NEW = 0;
    public static final int POPUP_DIRECTORY_DELETE_CONFIRM = 1;
    public static final int POPUP_DIR_ADD_QUESTION = 2;
    public static final int POPUP_SAVE_QUESTION = 3;
    public static final int POPUP_CALLTYPE_SELECT = 4;
    public static final int POPUP_MP_NOGLOBALDIR = 5;
    public static final int POPUP_MPNOKEY = 6;
    public static final int POPUP_CANNOT_MP_TWICE = 7;
    public static final int POPUP_NOMIXEDCALLS = 8;
    public static final int POPUP_MEETING_NAME_ENTER = 9;
    public static final int POPUP_CANNOT_ADD_MEETING_FULL = 10;
    public static final int POPUP_CANNOT_ADD_SAME_SITE = 11;
    public static final int POPUP_MANUAL_ENTRY_INSTRUCT = 12;
    public static final int POPUP_CANNOT_DELETE_GLOBAL = 13;
    public static final int POPUP_CATEGORY_NAME_ENTER_NO = 14;
    public static final int POPUP_CATEGORY_DELETE = 15;
    public static final int POPUP_STATUS_DOWNLOADING = 16;
    public static final int POPUP_STATUS_DOWNLOAD_COMPLETE = 17;
    public static final int POPUP_STATUS_DOWNLOAD_FAILED = 18;
    public static final int CALLTYPE_IP_MSG = 19;
    public static final int CALLTYPE_ISDN_MSG = 20;
    public static final int POPUP_SYSNAME_INVALID_FIRST_CHAR = 21;
    public static final int POPUP_COD_IN_PROGRESS = 22;
    public static final int POPUP_SITES_CANNOTADD = 23;
    public static final int POPUP_SITE_ALREADY_EXISTS = 24;
    public static final int POPUP_FAILED_TO_RETRIEVE_INFORMATION = 25;
    public static final int POPUP_BUDDY_OFFLINE = 26;

    public static final int POPUP_BUDDY_UNREACH = 27;
    public static final int POPUP_GDS_PSWD_INVALID_REENTER = 28;
    public static final int POPUP_REG_ALREADY_SUCCESSFUL = 29;
    public static final int POPUP_GDS_DUPLICATE_SERVER = 30; 

	// popup if reach maximum number of local entries
    public static final int POPUP_MAX_LOCAL_ENTRIES = 31; 
    public static final int POPUP_COMM_CAUSE_CAUSE2SHORT = 32; 

    public static final int POPUP_CONTACT_OFFLINE_TRY_AGAIN = 33;
    public static final int POPUP_CONTACT_BUSY_TRY_AGAIN = 34;

    public static final int POPUP_CONTACT_UNREACH = 35;

		// popup if add bulk/individual contact twice
    public static final int POPUP_DIR_CONTACTLIST_TWICE = 36;
	public static final int POPUP_GROUP_INVALID_NAME= 37;

	public static final int POPUP_CONTACT_ADDED= 38;

	public static final int POPUP_CONTACTS_REACHED_MAX= 39;

	public static final int POPUP_CANNOT_ADD_XMPP= 40;
	public static final int POPUP_DIRECTORY_CHANGE_DENIED= 41;

    public static final int POPUP_DUPLICATE_ENTRY = 42;

    public static final int POPUP_FEATURE_NOT_SUPPORTED = 43;
    
    /**
     * Each event name's text equals the constant's own name, so a received string can be matched
     * with equals against these fields.
     */
    public static final String SET_REGISTRATION_STATUS_LISTENER = "SET_REGISTRATION_STATUS_LISTENER";
    
    public static final String REFRESH_DISPLAYED_LIST = "REFRESH_DISPLAYED_LIST";
    
    public static final String REFRESH_SITE_LIST = "REFRESH_SITE_LIST";
	public static final String SAVE_ENTRY = "SAVE_ENTRY";
    public static final String GDS_REGISTRATION_STATUS_UPDATE = "GDS_REGISTRATION_STATUS_UPDATE";
   
    public static final String YAHOO_REGISTRATION_STATUS_UPDATE = "YAHOO_REGISTRATION_STATUS_UPDATE";
    
    public static final String MICROSOFTLCS_REGISTRATION_STATUS_UPDATE = "MICROSOFTLCS_REGISTRATION_STATUS_UPDATE";

    public static final String XMPP_REGISTRATION_STATUS_UPDATE = "XMPP_REGISTRATION_STATUS_UPDATE";

    public static final String NORTEL_REGISTRATION_STATUS_UPDATE = "NORTEL_REGISTRATION_STATUS_UPDATE";

    public static final String TMS_REGISTRATION_STATUS_UPDATE = "TMS_REGISTRATION_STATUS_UPDATE";

	public static final String UPDATE_PRESENCE_IMAGE = "UPDATE_PRESENCE_IMAGE";

    public static final String ON_UPDATE = "ON_UPDATE";
	 public static final String ON_DIAL = "ON_DIAL";
	 
    public static final String ADD_LDAP_SERVER = "ADD_LDAP_SERVER";
    public static final String EDIT_LDAP_SERVER = "EDIT_LDAP_SERVER";
    public static final String DELETE_LDAP_SERVER = "DELETE_LDAP_SERVER";

    public static final String SHOW_LDAP_ENTRY_INFO = "SHOW_LDAP_ENTRY_INFO";
    public static final String DIAL_LDAP_ENTRY = "DIAL_LDAP_ENTRY";
    public static final String LOOKUP_COMMON_NAME = "LOOKUP_COMMON_NAME";
    public static final String DELETE_ENTRY = "DELETE_ENTRY";
    public static final String UPDATE_DEFAULT_GROUP_MEMBERS = "UPDATE_DEFAULT_GROUP_MEMBERS";

    public static final String DIAL_LDAP_ENTRY_IN_MP_SITE = "DIAL_LDAP_ENTRY_IN_MP_SITE";
    public static final String DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST = "DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST";

    public static final String ADD_LDAP_CONTACT = "ADD_LDAP_CONTACT";

    public static final String SHOW_LDAP_GROUP_MEMBERS = "SHOW_LDAP_GROUP_MEMBERS";
    public static final String UPDATE_LDAP_GROUP_LIST = "UPDATE_LDAP_GROUP_LIST";

    public static final String SHOW_SEARCH_INSTRUCTION = "SHOW_SEARCH_INSTRUCTION";
    public static final String POPULATE_ENTRY_LIST = "POPULATE_ENTRY_LIST";

    /**
     * Name-length limits differ by display mode: 36 by default, 24 for NTSC, and 34 for both 10x7
     * and 720p.
     */
    public static final int DIRECTORY_NAME_LENGTH = 36;
    public static final int DIRECTORY_NAME_LENGTH_NTSC = 24;
    public static final int DIRECTORY_NAME_LENGTH_10X7 = 34;
    public static final int DIRECTORY_NAME_LENGTH_720P = 34;

    public static final int THICK_IMAGE = 0;
    public static final int THIN_IMAGE = 1;
    
    public static final int NUMBER_OF_SITES = 6;
    
	/**
	 * These are boxed Integer objects rather than ints, so they fit where an Object is required,
	 * such as a Hashtable key. Being separate new Integer instances, they must be compared with
	 * equals, not ==.
	 */
	public static final Integer DIRECTORY_SCREEN = new Integer(0);
	public static final Integer ADD_CONTACTS_SCREEN = new Integer(1);

    public static final String DIR_INFO_PANEL = "Directory_InfoPanel.png";
    public static final String DIR_LIST = "DirectoryList.png";
    public static final String DIR_MULTISITE_LIST = "DirMSList.png";
    public static final String SITES_LIST = "SitesList.png";
    public static final String CATEGORY_LIST = "CategoryList.png";

    public static final String DIRECTORY_LEFT_BARS = "DirectorySearchOptionsDS.png";
    /**
     * Resolved once through GUIColor.asConstant when this class is initialized, so the Color
     * objects held here are fixed from that point on.
     */
    public static final Color COLOR_NOFOCUS = GUIColor.asConstant("TitleText");
    public static final Color COLOR_FOCUS = GUIColor.asConstant("FocusText");
    public static final int POPUP_TIMEOUT = 5000;//5 seconds
    
    public static final String MESSAGE_PAD = "Messagepad.png";    

    /**
     * Five file names at indexes 0 to 4, the same count as MAX_NUMBER_LDAP_SERVER.
     */
    public static final String[] GAB_SERVERS = {"gabbackup1.dat", "gabbackup2.dat", "gabbackup3.dat", "gabbackup4.dat",
        "gabbackup5.dat"};

    /**
     * The plain tab labels end in a trailing space while the _JAP set has none, so the two sets
     * differ in both width and string equality.
     */
    public static final String AD_TAB = "A-D ";
    public static final String EH_TAB = "E-H ";
    public static final String IL_TAB = "I-L ";
    public static final String MQ_TAB = "M-Q ";
    public static final String RU_TAB = "R-U ";
    public static final String VZ_TAB = "V-Z ";
    public static final String AD_TAB_JAP = "A-D";
    public static final String EH_TAB_JAP = "E-H";
    public static final String IL_TAB_JAP = "I-L";
    public static final String MQ_TAB_JAP = "M-Q";
    public static final String RU_TAB_JAP = "R-U";
    public static final String VZ_TAB_JAP = "V-Z";
    /**
     * Separators include their surrounding spaces: " / " has one on each side and ": " one after.
     */
    public static final String SLASH = " / ";
    public static final String COLON = ": ";
    public static final String LEFT_HELP_SPACE = "     ";
    public static final String MID_HELP_SPACE = " ";

    /**
     * The dial-preference strings write "H.323"/"H.320" with a dot while the call-setup strings
     * drop it, so a value from one set never equals one from the other.
     */
    public static final String GDS_BOTH = "Both";
    public static final String GDS_DIALPREF_H323 = "H.323";
    public static final String GDS_DIALPREF_H320 = "H.320";
    public static final String GDS_CALLSETUP_H323 = "H323";
    public static final String GDS_CALLSETUP_H320 = "H320";

    /**
     * Private defaults, reachable only through the two getters at the end of the class.
     */
    private static final String SINGLE_ENTRY_NAME = "Rallavex Entry";
    private static final String MP_ENTRY_NAME = "Rallavex MP";

    /**
     * Windows-style path. Each backslash is escaped in the Java literal, and the trailing
     * separator lets a file name be appended directly.
     */
    public static final String WEBSERVER_PATH = "C:\\webserver\\root\\";
    
    public static final String MULTISITE_INDICATOR = "Multisite";
    public static final String STR_DIR_TOKEN_DELIMETER = " ";
    public static final String STR_UNK = "unk";
    
    public static final String CATEGORY_DISPLAY_BACKUP_STR = "DISPLAY_BACKUP";   
    public static final String UNIQUE_ID_SEPARATOR = "$?^";
    public static final String DIRECTORY_IMPORT_EXPORT_FILE = "directory.csv";
    
    /**
     * Import and export states share one 0 to 6 sequence, with failures at 0 and 3, so a single
     * int can hold either direction's status.
     */
    public static final int IMPORT_FAILED = 0;
    public static final int IMPORTING = 1;
    public static final int IMPORT_SUCCEED = 2;
    public static final int EXPORT_FAILED = 3;
    public static final int EXPORTING = 4;
    public static final int EXPORT_SUCCEED = 5;
    public static final int IMPORT_EXPORT_EMPTY = 6;

    
	public static final int DIRECTORY_LOOKUP = 0;
	public static final int SITES_SCREEN = 1;
	public static final int MULTI_SITE_PANEL_SCREEN = 2;
	
	public static final int ALL_GDS = 9999;
	
	public static final int MAX_WAIT = 1800000;
		
	/**
	 * ALL_TIMERS is -1, outside the 0 to 3 range of the individual timer ids, so it never equals
	 * any single timer.
	 */
	public static final int ALL_TIMERS = -1;
	public static final int STAT_TIMER = 0;
	public static final int CONNECT_TIMER = 1;
	public static final int FILE_UPDATE_TIMER = 2;
	public static final int LIST_UPDATE_TIMER = 3;
	
	/**
	 * STR_BOTH is upper case while GDS_BOTH is "Both". They differ under equals but match under
	 * equalsIgnoreCase.
	 */
	public static final String STR_BOTH = "BOTH";

	// directory chat
	public static final int SET_FROM_SITES_SCREEN = 0;
	public static final int SET_FROM_MULTISITE_SCREEN = 1;
	public static final int SET_FROM_SCHEDULER_SCREEN = 2;

	/**
	 * 1001 and 1002 lie well above the category codes 0 to 11.
	 */
	public static final int GDS_NIC_ID = 1001;
	public static final int TMS_NIC_ID = 1002;  

    /**
     * Presence states 0 to 16 index STR_PRESENCES directly. For example, BUSY (4) gives "BUSY" and
     * INCALL (5) gives "IN A CALL". UNK (-1) has no slot, so indexing the array with it throws
     * ArrayIndexOutOfBoundsException and must be checked first.
     */
    public static final int UNK = -1;
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
	public static final int AVAILABLE = 2;
	public static final int UNAVAILABLE = 3;
	public static final int BUSY = 4;	
	public static final int INCALL = 5;
	public static final int DND = 6;
	public static final int UNREACHABLE = 7;
	public static final int DELETE = 8;
	public static final int LOCAL = 9;
	public static final int INVISIBLE = 10;
	public static final int AWAY = 11;	
	public static final int EXTENDED_AWAY = 12;
	public static final int TEMP_UNAVAILABLE = 13;
	public static final int LEGACY_GDS = 14;
    public static final int AVAILABLE_INCALL = 15;
    public static final int INVITED = 16;
	
	/**
	 * Holds 17 labels at positions 0 to 16, found by index alone. A new presence constant needs
	 * its label appended at the matching position.
	 */
	public static final String[] STR_PRESENCES = {
			"OFFLINE", 
			"ONLINE", 
			"AVAILABLE", 
			"UNAVAILABLE",
			"BUSY", 
			"IN A CALL",
			"DO NOT DISTURB", 
			"UNREACHABLE", 
			"DELETE", 
			"UNKNOWN",
			"INVISIBLE",
			"AWAY",
			"EXTENDED AWAY",
			"TEMP UNAVAILABLE",
			"LEGACY GDS",
    	"AVAILABLE INCALL",
    	"INVITED"};
	
	public static final int GDS_VERSION_1 = 0;
	public static final int GDS_VERSION_2 = 1;
	public static final int GDS_VERSION_3 = 2;

	/**
	 * Positions of fields within a userInfo message. This numbering starts at 2.
	 */
	public static final int USER_INFO_PARAM_USER_ID = 2;
	public static final int USER_INFO_PARAM_GROUP_NAME = 3;
	public static final int USER_INFO_PARAM_BUDDY_FLAG = 4;
	public static final int USER_INFO_PARAM_FIRST_NAME = 5;
	public static final int USER_INFO_PARAM_LAST_NAME = 6;
	public static final int USER_INFO_PARAM_PRESENCE = 7;
	public static final int USER_INFO_PARAM_ADDRESS_COUNT = 8;
	public static final int USER_INFO_PARAM_NIC_TYPE_ADDRESS = 9;
	public static final int USER_INFO_PARAM_COUNT = 9;
	public static final int USER_INFO_PARAM_VIDEO_CAPABLE = 9; 
	public static final int USER_INFO_PARAM_INCALL = 10; 
	public static final int USER_INFO_PARAM_CHAT_CAPABLE = 11; 

	/**
	 * Positions of fields within buddy and NIC messages, counted from 1, with a separate *_COUNT
	 * constant per message type.
	 */
	public static final int BUDDY_DELETE_PARAM_NIC_ID = 1;
	public static final int BUDDY_DELETE_PARAM_NAME = 2;
	public static final int BUDDY_DELETE_PARAM_COUNT = 3;
	
	public static final int BUDDY_ADD_PARAM_NIC_ID = 1;
	public static final int BUDDY_ADD_PARAM_USER_ID = 2;
	public static final int BUDDY_ADD_PARAM_GRANTED_DENIED = 3;	
	public static final int BUDDY_ADD_PARAM_COUNT = 3;
	
	public static final int NIC_STATE_CHANGE_PARAM_NIC_ID = 1;
	public static final int NIC_STATE_CHANGE_PARAM_STATE = 2;
	public static final int NIC_STATE_CHANGE_PARAM_UP_DOWN = 3;
	public static final int NIC_STATE_CHANGE_PARAM_COUNT = 4;
	
	public static final int BUDDY_PRESENCE_PARAM_NIC_ID = 1;
	public static final int BUDDY_PRESENCE_PARAM_USER_ID = 2;
	public static final int BUDDY_PRESENCE_PARAM_PRESENCE = 3;
	public static final int BUDDY_PRESENCE_PARAM_COUNT = 4;
	public static final int BUDDY_PRESENCE_PARAM_NUM_ADDRESS = 5;
	public static final int BUDDY_PRESENCE_PARAM_VIDEO_CAPABLE = 6;
	public static final int BUDDY_PRESENCE_PARAM_INCALL = 7;
	public static final int BUDDY_PRESENCE_PARAM_CHAT_CAPABLE = 8;	
	
	public static final int BUDDY_AUTH_PARAM_NIC_ID = 1;
	public static final int BUDDY_AUTH_PARAM_USER_ID = 2;
	public static final int BUDDY_AUTH_PARAM_AUTH_ALG = 3;
	public static final int BUDDY_AUTH_PARAM_GRANTED_DENIED = 4;
	public static final int BUDDY_AUTH_PARAM_COUNT = 5;
	
	public static final int BUDDY_PRESENCE_NOT_VIDEO_CAPABLE = 0;
	public static final int BUDDY_PRESENCE_VIDEO_CAPABLE = 1;

	public static final int BUDDY_PRESENCE_NOT_INCALL = 0;
	public static final int BUDDY_PRESENCE_INCALL = 1;
	
	public static final int BUDDY_PRESENCE_NOT_CHAT_CAPABLE = 0;
	public static final int BUDDY_PRESENCE_CHAT_CAPABLE = 1;
	
	/**
	 * Message names in lower camel case, unlike the upper-case event names above, so the two sets
	 * never overlap.
	 */
	public static final String STATE = "state";
	public static final String USER_INFO = "userInfo";
	public static final String BUDDY_PRESENCE = "buddyPresence";
	public static final String BUDDY_ADD = "buddyAdd";
	public static final String BUDDY_DELETE = "buddyDelete";
	public static final String BUDDY_AUTH = "buddyAuth";
	public static final String BUDDY_ADD_NOTIFY = "buddyAddNotify";
	public static final String BUDDY_DELETE_NOTIFY = "buddyDeleteNotify";
	
	public static final String BUDDY_ADD_GRANTED = "granted";
	public static final String BUDDY_ADD_DENIED = "denied";
	public static final String USER_SEARCH = "userSearch";	
	public static final String IM_MSG = "imMsg";
	public static final String IM_CONF_INVITE_NOTIFY = "imConfInviteNotify";	
	public static final String IM_CONF_USER_JOIN = "imConfUserJoin";
	public static final String IM_CONF_USER_LEAVE = "imConfUserLeave";	
	
    public static final String DEFAULT_GDS_GROUP_NAME = "Rallavex GDS";
	public static final String DEFAULT_TMS_GROUP_NAME = "Tandberg Management Suite";
	public static final String DEFAULT_NORTEL_GROUP_NAME = "Nortel";
	public static final String DEFAULT_LCS_GROUP_NAME = "Microsoft LCS";
	public static final String DEFAULT_XMPP_GROUP_NAME = "XMPP";
    public static final String DEFAULT_YAHOO_GROUP_NAME = "Yahoo";
    public static final String DEFAULT_LDAP_GROUP_NAME = "Rallavex Directory";

    public static final String ADD_SERVER = "ADD_SERVER";
    public static final String EDIT_SERVER = "EDIT_SERVER";
    public static final String DELETE_SERVER = "DELETE_SERVER";

    /**
     * DIR_FILTER and the DIR_SERVER_* and DIR_BASE_DN keys start with an underscore, so they are
     * suffixes joined onto another key. DIR_COMM_URI ends in one, so something follows it.
     */
    public static final String DIR_FILTER = "_filter";

    public static final String DIR_COMM_URI = "commuri_";
    public static final String EMPTY_HOST = "emptyhost";
    public static final String SECURE_LDAP = "ldaps://";
    public static final String DEFAULT_LDAP = "ldap://";
    /**
     * Attribute prefixes ending in "=", so appending a value yields a filter term such as "uid="
     * plus the user id.
     */
    public static final String SAMACCOUNTNAME_FILTER = "sAMAccountName=";
    public static final String UID_FILTER = "uid=";

    public static final String DIR_FILENAME = "filename";
    public static final String DIR_ADDRESS = "address";
    public static final String DIR_LANGUAGE_ID = "langid";
    public static final String DIR_DISPLAY_NAME = "displayname";
    public static final String DIR_NAME = "name";
    public static final String DIR_IP = "ip";
    public static final String DIR_H323 = "h323";
    
    public static final String DIR_IPEXTENSION = "ip_extension";
    public static final String DIR_SIP = "sip";
    public static final String DIR_SPEED = "speed";
    public static final String DIR_ISDN = "isdn";
    public static final String DIR_COUNTRYCODE = "country_code";
    public static final String DIR_AREACODE = "area_code";
    public static final String DIR_NUMBERA = "numberA";
    public static final String DIR_NUMBERB = "numberB";

    public static final String DIR_ISDNEXTENSION = "isdn_extension";
    public static final String DIR_NICSLOT = "NICslot";
    public static final String DIR_NETWORKPREFIX = "networkprefix";

    public static final String DIR_PHONE = "phone";
    public static final String DIR_NUMBER = "number";
    public static final String DIR_MOBILE = "mobile";
    public static final String DIR_EMAIL = "email";
    public static final String DIR_CATEGORY = "category";
    
    /**
     * These key strings are used exactly as written. Renaming a constant leaves the key unchanged,
     * but editing its text changes the key that is read and written.
     */
    public static final String DIR_MULTISITENAME = "multisitename";
    public static final String DIR_MEETINGNAME = "meeting_name";
    public static final String DIR_MULTISITESPEED = "multisitespeed";
    public static final String DIR_MEETINGSPEED = "meeting_speed";
    public static final String DIR_MULTISITEPREFCALLTYPE = "mulitsiteprefcalltype";
    public static final String DIR_MULTISITEPREFNUMBER = "mulitsiteprefnumber";
    public static final String DIR_MULTISITETYPE = "mulitsitetype";
    public static final String DIR_MULTISITESERVER_ADDR = "mulitsiteserveraddress";
    public static final String DIR_SITENAME = "site_name_";	//site_name_ + 1...X 
    public static final String DIR_MULTISITEUNIQUEID = "multisiteuniqueid";
    public static final String DIR_MULTISITECOMMUNIQUEID = "multisitecommuniqueid";
    /**
     * DIR_UNIQUE_ID and DIR_GDS_UNIQUE_ID both hold "unique_id", so they address the same key in
     * any map where both are used.
     */
    public static final String DIR_UNIQUE_ID = "unique_id";
    /**
     * Like DIR_SITENAME, these end in an underscore so an index can be appended.
     */
    public static final String DIR_SITETYPE = "site_type_";	
    public static final String DIR_PREFCALLTYPE = "pref_call_type_";
    public static final String DIR_PREFNUMBER = "pref_number_";
    public static final String DIR_SERVERADDR = "server_addr_";
    
    public static final String DIR_GDS_INFO = "gdsInfo";
    public static final String DIR_GDS_UNIQUE_ID = "unique_id";
    public static final String DIR_GDS_SERVER_ADDRESS = "server_address";
    
    public static final String DIR_H350_INFO = "h350Info_";	
    public static final String DIR_COMM_UNIQUE_ID = "commUniqueId";
    
    public static final String DIR_SERVER_ADDR = "_server_address";
    public static final String DIR_SERVER_PORT = "_server_port";
    public static final String DIR_BASE_DN = "_base_dn";
    
    /**
     * Field indexes 0 to 21 form one continuous range: LDAP server settings 0 to 11, H.350
     * settings 12 to 19, and NTLM settings 20 and 21. An array holding all of them needs 22 slots.
     */
    public static final int LDAP_SERVER_ADDRESS = 0;
    public static final int LDAP_SERVER_PORT = 1;
    public static final int LDAP_SERVER_GROUP = 2;
    public static final int LDAP_SERVER_AUTH_TYPE = 3;
    public static final int LDAP_SERVER_SSL = 4;        
    public static final int LDAP_SERVER_USER_ID = 5;
    public static final int LDAP_SERVER_NTLM_PASSWORD = 6;
    public static final int LDAP_SERVER_BIND_DN = 7;
    public static final int LDAP_SERVER_BASIC_PASSWORD = 8;
    public static final int LDAP_SERVER_BASE_DN = 9;
    public static final int LDAP_SERVER_SEARCH_CRITERIA = 10;
    public static final int LDAP_GROUP_DN = 11;
        
    public static final int H350_SERVER_ADDRESS = 12;        
    public static final int H350_SERVER_PORT = 13;        
    public static final int H350_SERVER_AUTH_TYPE = 14;        
    public static final int H350_SERVER_SSL = 15;        
    public static final int H350_SERVER_USER_ID = 16;
    public static final int H350_SERVER_PASSWORD = 17;
    public static final int H350_SERVER_BASE_DN = 18;
    public static final int H350_SERVER_BIND_DN = 19;
    
    public static final int NTLM_REALM = 20;
    public static final int NTLM_VERSION = 21;
    
    public static final String PRESENCE_ONLINE_IMAGE = "dir-status-online.png";
    public static final String PRESENCE_OFFLINE_IMAGE = "dir-status-offline.png";
    public static final String PRESENCE_BUSY_IMAGE = "dir-status-busy.png";
    public static final String PRESENCE_ALERT_IMAGE = "dir-status-alert.png";
    public static final String PRESENCE_BLANK_IMAGE = "dir-status-blank.png";
    public static final String PRESENCE_INCALL_IMAGE = "dir-status-InCall_MP.png";
    public static final String PRESENCE_NONE_IMAGE = "dir-status-NoPresence.png";
    
    public static final String GDS_CONNECTED_FOCUS_IMAGE = "dir-registered-plcm-on_Focus.png";
    public static final String GDS_CONNECTED_NOFOCUS_IMAGE = "dir-registered-plcm-on_NoFocus.png";
    public static final String GDS_NOT_CONNECTED_FOCUS_IMAGE = "dir-registered-plcm-off_Focus.png";
    public static final String GDS_NOT_CONNECTED_NOFOCUS_IMAGE = "dir-registered-plcm-off_NoFocus.png";

    public static final String YAHOO_CONNECTED_FOCUS_IMAGE = "dir-registered-yahoo-on_Focus.png";
    public static final String YAHOO_CONNECTED_NOFOCUS_IMAGE = "dir-registered-yahoo-on_NoFocus.png";
    public static final String YAHOO_NOT_CONNECTED_FOCUS_IMAGE = "dir-registered-yahoo-off_Focus.png";
    public static final String YAHOO_NOT_CONNECTED_NOFOCUS_IMAGE = "dir-registered-yahoo-off_NoFocus.png";

    public static final String MICROSOFTLCS_CONNECTED_FOCUS_IMAGE = "dir-registered-LCS-on_Focus.png";
    public static final String MICROSOFTLCS_CONNECTED_NOFOCUS_IMAGE = "dir-registered-LCS-on_NoFocus.png";
    public static final String MICROSOFTLCS_NOT_CONNECTED_FOCUS_IMAGE = "dir-registered-LCS-off_Focus.png";
    public static final String MICROSOFTLCS_NOT_CONNECTED_NOFOCUS_IMAGE = "dir-registered-LCS-off_NoFocus.png";

    public static final String NORTEL_CONNECTED_FOCUS_IMAGE = "dir-registered-nortel-on_Focus.png";
    public static final String NORTEL_CONNECTED_NOFOCUS_IMAGE = "dir-registered-nortel-on_NoFocus.png";
    public static final String NORTEL_NOT_CONNECTED_FOCUS_IMAGE = "dir-registered-nortel-off_Focus.png";
    public static final String NORTEL_NOT_CONNECTED_NOFOCUS_IMAGE = "dir-registered-nortel-off_NoFocus.png";

    public static final String TMS_CONNECTED_FOCUS_IMAGE = "dir-registered-generic-on_focus.png";
    public static final String TMS_CONNECTED_NOFOCUS_IMAGE = "dir-registered-generic-on_nofocus.png";

    // H350 server search results in a separate list
    public static final boolean SEPARATE_H350_LIST = false;

    /**
     * Not final, so this switch can be flipped at run time, and readers see the current value.
     */
    public static boolean ENABLE_STARBURST_PROVISION_FIELD_SUPPORT = false;
    
    public static final int NUMBER_NORMALIZATION_IP = 0;
    public static final int NUMBER_NORMALIZATION_SIP = 1;
    public static final int NUMBER_NORMALIZATION_ISDN = 2;
    public static final int NUMBER_NORMALIZATION_PHONE = 3;
    public static final int NUMBER_NORMALIZATION_MOBILE = 4;
    public static final int NUMBER_NORMALIZATION_EMAIL = 5;
    
    /**
     * These codes are also the keys of LDAP_SEARCH_EVENT_TYPE, so
     * getLDAPSearchEventString(SEARCH_EVENT_SEARCH) returns "SEARCH".
     */
    public static final int SEARCH_EVENT_SEARCH = 0;
    public static final int SEARCH_EVENT_GET_LDAP_GROUP_NAMES = 1;
    public static final int SEARCH_EVENT_GET_LDAP_GROUP_MEMBERS = 2;
    
    /**
     * Created at its declaration, unlike the three tables below, which are blank finals assigned
     * inside the static block. Static initializers run in textual order, so this table already
     * exists when the block fills it.
     */
    private static final Hashtable LDAP_SEARCH_EVENT_TYPE = new Hashtable(10);
    private static final Hashtable DIRECTORY_SERVICE_TYPE;
    private static final Hashtable DIRECTORY_SERVICE_SUB_TYPE;
    
    /**
     * Maps every LDAP_* result constant declared above to a language tag. Several codes share a
     * tag: all five authentication failures (7, 8, 13, 48, 49) map to "LDAP_AUTH_FAILURE".
     */
    private static final Hashtable LDAP_RESULT_CODE_STRING;
    
    static {
        LDAP_SEARCH_EVENT_TYPE.put(new Integer(SEARCH_EVENT_SEARCH), "SEARCH");
        LDAP_SEARCH_EVENT_TYPE.put(new Integer(SEARCH_EVENT_GET_LDAP_GROUP_NAMES), "GROUP NAMES");
        LDAP_SEARCH_EVENT_TYPE.put(new Integer(SEARCH_EVENT_GET_LDAP_GROUP_MEMBERS), "GROUP MEMBERS");

        // Holds three entries: 0 "ALL", 1 "GLOBAL" and 2 "CONTACTS". The capacity argument is only
        // a starting size, and the Hashtable grows as entries are added.
        DIRECTORY_SERVICE_TYPE = new Hashtable(2);  
        DIRECTORY_SERVICE_TYPE.put(new Integer(CATEGORY_ALL), "ALL");
		DIRECTORY_SERVICE_TYPE.put(new Integer(CATEGORY_CONTACTS), "CONTACTS");
		DIRECTORY_SERVICE_TYPE.put(new Integer(CATEGORY_GLOBAL), "GLOBAL");

        // Holds seven entries: five global sub-types (GDS, LDAP, LCS, XMPP, TMS) and the two local
        // ones. Yahoo, Nortel and MSN have no entry, so the sub-type lookups give -1 or null for
        // them.
        DIRECTORY_SERVICE_SUB_TYPE = new Hashtable(6);
        DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(GLOBAL_SUB_ENTRY_TYPE_GDS), "GDS");
		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(GLOBAL_SUB_ENTRY_TYPE_LDAP), "LDAP");
		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(GLOBAL_SUB_ENTRY_TYPE_MICROSOFT_LCS), "LCS");
		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_XMPP), "XMPP");

		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(GLOBAL_SUB_ENTRY_TYPE_TMS), "TMS");
		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(LOCAL_SUB_ENTRY_TYPE_SINGLE), "SINGLE");
		DIRECTORY_SERVICE_SUB_TYPE.put(new Integer(LOCAL_SUB_ENTRY_TYPE_MULTI), "MULTI");
        
        // All twenty LDAP_* codes declared in this class get an entry below, so
        // getLDAPResultCodeString returns null only for codes not declared here.
        LDAP_RESULT_CODE_STRING = new Hashtable(17);
        // Ldap Index lookup error
        
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_NO_ERROR),"LDAP_NO_MATCH");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_OPERATIONS_ERROR),"LDAP_OPERATION_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_PROTOCOL_ERROR),"LDAP_PROTOCOL_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_BUSY_ERROR),"LDAP_UNWILLING_TO_PERFORM_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_UNAVAILABLE_ERROR),"LDAP_UNAVAILABLE_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_UNWILLING_TO_PERFORM_ERROR),"LDAP_UNWILLING_TO_PERFORM_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_SIZELIMIT_EXCEEDED_ERROR),"LDAP_MAX_MATCH");
        // Login error
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_AUTH_METHOD_NOT_SUPPORTED_ERROR),"LDAP_AUTH_FAILURE");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_STRONG_AUTH_REQUIRED_ERROR),"LDAP_AUTH_FAILURE");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_CONFIDENTIALITY_REQUIRED_ERROR),"LDAP_AUTH_FAILURE");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_INAPPROPRIATE_AUTH_ERROR),"LDAP_AUTH_FAILURE");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_INVALID_CREDENTIALS_ERROR), "LDAP_AUTH_FAILURE");
        // Others
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_INVALID_DN_SYNTAX_ERROR), "LDAP_INVALID_DN_SYNTAX_ERROR");
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_NO_SUCH_OBJECT_ERROR), "LDAP_NO_SUCH_OBJECT_ERROR");
        // Time limit exceeded (3) is reported with the search-error tag, while size limit exceeded
        // (4) above uses "LDAP_MAX_MATCH".
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_TIMELIMIT_EXCEEDED_ERROR), "LDAP_SEARCH_ERROR");
        // Generic Errors
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_RALLAVEX_DEFINED_GENERIC_ERROR),"LDAP_OPERATION_ERROR");
        // LDAP Bind Error        
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_RALLAVEX_DEFINED_BIND_ERROR),"LDAP_BIND_ERROR");
        // Missing Host or Base DN
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_RALLAVEX_DEFINED_NEED_MORE_INFO_ERROR),"LDAP_UNADEQUATE_INFO_ERROR");
        // LAN not enabled
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_LAN_NOT_ENABLED),"LAN_NOT_ENABLED");
        // Directory server unreachable
        LDAP_RESULT_CODE_STRING.put(new Integer(LDAP_CONNECTION_ERROR),"DIR_SERVER_UNABLE");
        
    }
    
    /**
     * Reverse lookup from tag to code by a linear scan over DIRECTORY_SERVICE_TYPE with a
     * case-insensitive comparison. "global" returns 1 and "Contacts" returns 2, while null, empty
     * or unknown input returns -1.
     */
    public static int directoryServiceTypeAsConstant(final String dsType) {
        int rc = -1;
        
        if ((dsType != null) && (dsType.length() > 0)) {
            boolean bFound = false;
            Integer key = null;
            String content = null;
            // keys() and elements() are walked in step, one of each per loop, so the key taken at
            // a step is treated as the key of the value taken at that step. This pairing relies on
            // both enumerations visiting the unchanged table in the same order.
            Enumeration keys = DIRECTORY_SERVICE_TYPE.keys();
            Enumeration values = DIRECTORY_SERVICE_TYPE.elements();
            
            while (values.hasMoreElements()) {
                key = (Integer)keys.nextElement();
                content = (String)values.nextElement();
                
                // Empty values are skipped, so an empty tag can never match. The static block
                // stores only non-empty strings here.
                if (null != content && (content.length() > 0)) {
                    if (content.equalsIgnoreCase(dsType)) {                    
                        rc = key.intValue();
                        bFound = true;
                        break;
                    }
                }                
            }
            
            if (!bFound) {
                rc = -1;
            }
        }
        
        return rc;
    }
    
    /**
     * Same scan over DIRECTORY_SERVICE_SUB_TYPE: "ldap" returns 4, "single" returns 1000 and
     * "MULTI" returns 1001. "YAHOO" has no entry and returns -1, as do null and empty input.
     */
    public static int directoryServiceSubTypeAsConstant(final String dsSubType) {
        int rc = -1;
        
        if ((dsSubType != null) && (dsSubType.length() > 0)) {
            boolean bFound = false;
            Integer key = null;
            String content = null;
            Enumeration keys = DIRECTORY_SERVICE_SUB_TYPE.keys();
            Enumeration values = DIRECTORY_SERVICE_SUB_TYPE.elements();
            
            while (values.hasMoreElements()) {
                key = (Integer)keys.nextElement();
                content = (String)values.nextElement();
                
                if (null != content && (content.length() > 0)) {
                    if (content.equalsIgnoreCase(dsSubType)) {                    
                        rc = key.intValue();
                        bFound = true;
                        break;
                    }
                }                
            }
            
            if (!bFound) {
                rc = -1;
            }
        }
        
        return rc;
    }
    
    /**
     * Direct code-to-tag lookup: 2 gives "CONTACTS", and a code without an entry, such as 11,
     * gives null.
     */
    public static String directoryServiceNameAsConstantString(final int dsType) {
        String rc = null;
        
        rc = (String)DIRECTORY_SERVICE_TYPE.get(new Integer(dsType));
        
        return rc;
    }
    
    /**
     * Code to sub-type tag: 9 gives "TMS" and 1001 gives "MULTI". Codes without an entry, such as
     * 5 for Yahoo, give null.
     */
    public static String subDirectoryServiceNameAsConstantString(final int dsSubType) {
        String rc = null;
        
        rc = (String)DIRECTORY_SERVICE_SUB_TYPE.get(new Integer(dsSubType));
        
        return rc;
    }
    
    /**
     * Takes the same tag as directoryServiceNameAsConstantString, then passes it to
     * LanguageBuilder.translateChoice under the "group" choice to get display text. For an unknown
     * code the value passed on is null.
     */
    public static String directoryServiceNameAsDisplayString(final int dsType) {
        String rc = null;
        
        rc = (String)DIRECTORY_SERVICE_TYPE.get(new Integer(dsType));
        
        rc = LanguageBuilder.translateChoice("group", rc);
        
        return rc;
    }
    
    /**
     * Sub-type counterpart: the tag comes from DIRECTORY_SERVICE_SUB_TYPE and is then translated
     * under the "group" choice. For an unknown code the value passed on is null.
     */
    public static String subDirectoryServiceNameAsDisplaytring(final int dsSubType) {
        String rc = null;
        
        rc = (String)DIRECTORY_SERVICE_SUB_TYPE.get(new Integer(dsSubType));
        
        rc = LanguageBuilder.translateChoice("group", rc);
        
        return rc;
    }
    
    /**
     * Returns the label for a search event code: 2 gives "GROUP MEMBERS", and any value outside 0
     * to 2 gives null.
     */
    public static String getLDAPSearchEventString(final int searchEvent) {
        String rc = null;
        
        rc = (String)LDAP_SEARCH_EVENT_TYPE.get(new Integer(searchEvent));
        
        return rc;
    }
    
    /**
     * Maps a result code to its tag, then translates it unless sourceType is 1. For result 49,
     * sourceType 1 returns "LDAP_AUTH_FAILURE" as is, while sourceType 0 or any other value
     * returns LanguageBuilder.translateTag("LDAP_AUTH_FAILURE").
     */
    public static String getLDAPResultCodeString(final int result, final int sourceType) {
        String rc = null;
        
        rc = (String)LDAP_RESULT_CODE_STRING.get(new Integer(result));
        // Translation runs only for a non-null, non-empty tag, so an unknown code returns null
        // without reaching LanguageBuilder.
        if ((rc != null) && (rc.length() > 0)) {
            switch (sourceType)
            {
                case 1:	// LDAP group
                    break;
                    
                default: // LDAP contact or search
                    rc = LanguageBuilder.translateTag(rc);
                    break;
            }
        }
        
        return rc;
    }
    
    /**
     * Passes sourceType 0, so a known code always comes back as translated text.
     */
    public static String getLDAPResultCodeString(final int result) {        
        return getLDAPResultCodeString(result, 0);
    }
    
    /**
     * Converts SINGLE_ENTRY_NAME through BigBadMama.getUTF8ConvertedString on every call; the
     * result is not cached.
     */
    public static String getDefaultSingleEntryName() {
        return BigBadMama.getUTF8ConvertedString(SINGLE_ENTRY_NAME);
    }
    
    /**
     * Converts MP_ENTRY_NAME the same way on every call, giving the default multipoint entry name.
     */
    public static String getDefaultMPEntryName() {
        return BigBadMama.getUTF8ConvertedString(MP_ENTRY_NAME);
    }
    
}
