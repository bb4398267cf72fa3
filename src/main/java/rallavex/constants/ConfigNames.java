/*
 * Holds the string keys that name configuration settings and runtime flags, a set of fixed option
 * values those settings take, and helpers that say whether a key is sensitive. Almost every member
 * is a String constant variable, so other classes get the literal copied in at compile time, and
 * several names share one literal and are therefore interchangeable as keys. OPTIONKEYS pairs
 * fourteen option keys with display labels. When the class loads, its static block copies
 * PROTECTED_FIELDS and PASSWORD_FIELDS into two hashtables keyed by lowercase name, and
 * isProtectedVar, isPasswordVar and isProtectedOrPasswordVar answer by exact lookup in those
 * tables.
 */
package rallavex.constants;

import java.util.Hashtable;

 /*
  * ConfigNames.java
  *
  * Constants defining the variables in the XML file and the Config class, 
  * as well as any other constants that also must be unique.
  */
  
 public final class ConfigNames
 {    
	/**
	 * Each String field here is initialized from a literal, so the compiler copies the text into
	 * every class that reads it; editing a value only reaches classes that are recompiled against
	 * this one, while renaming a field makes their sources fail to compile instead. This pair and
	 * the three line-rate keys below are option flags whose rows appear in OPTIONKEYS.
	 */
	public static final String MP4_ENABLED =           "mp4enabled";
	/**
	 * Second of the two port-count multipoint options; MP_ENABLED below is a third, unnumbered
	 * multipoint key, and all three are separate literals.
	 */
	public static final String MP8_ENABLED =           "mp8enabled";
    /**
     * The three line-rate flags are declared six, eight, four, and OPTIONKEYS lists their rows in
     * that same order, after the two multipoint rows.
     */
    public static final String SIXMBITLINE_ENABLED =   "sixmbpsenabled";
    public static final String EIGHTMBITLINE_ENABLED = "eightmbpsenabled";
    public static final String FOURMBITLINE_ENABLED =  "fourmbpsenabled";
	
    /**
     * Also a row of OPTIONKEYS; the camera and media source keys for the same feature appear much
     * further down, together with the value strings Camera1 to Camera5.
     */
    public static final String WEATHERMAN_ENABLED = "weathermanenabled";
    /**
     * ENCRYPTION_KEY, ENCRYPTION_ENABLE and ENCRYPTIONTYPE further down hold three different
     * literals, so each names its own setting.
     */
    public static final String ENCRYPTION_KEY = "encryptionkey";
    public static final String MP_ENABLED =         "mpenabled";
    /**
     * VCENABLED further down holds "vcenabled", a different literal, so despite the similar name
     * it does not read the same entry as this key.
     */
    public static final String VC_ENABLED = "visualconcertenabled";
    public static final String STEREO_ENABLED = "stereoenabled";
    /**
     * In OPTIONKEYS this key sits in column 0 and a short display label in column 1; the label is
     * display text only and is never a key itself.
     */
    public static final String VCPCLAN_ENABLED =   "vcpclanvsxenabled";
    public static final String AVAYAKEY_ENABLED =  "avayaenabled";
    /**
     * This and the next four keys complete the option set; each of them is referenced once in
     * OPTIONKEYS.
     */
    public static final String SECONDMONITOR_ENABLED = "secondmonitorenabled";
    public static final String VGAINENABLED = "vgainenabled";
    public static final String HDVIDEOIOENABLED = "hdvideoioenabled";
    public static final String PPCIPCONTENTENABLED = "ppcipcontentenabled";
    public static final String DC720P = "dc720penabled";

	/**
	 * Fourteen rows, each a two-element array: index 0 is the option key and index 1 its display
	 * label. A caller walking the table sees the rows in declaration order, from the MP_ENABLED
	 * row to the DC720P row. Callers must treat the rows as read-only, since final fixes only the
	 * outer reference and the class keeps no other copy.
	 */
	public static final String[][] OPTIONKEYS = 
    { 
	{ MP_ENABLED,            "MultiPoint" },
    { VCPCLAN_ENABLED,       "PPCIP" },
	{ AVAYAKEY_ENABLED,      "Avaya" },
	{ SECONDMONITOR_ENABLED, "2nd Monitor" },
	{ VGAINENABLED,          "VGA Input" },
    { MP4_ENABLED,           "4 Port MultiPoint" },
    { MP8_ENABLED,           "8 Port MultiPoint" },
    { SIXMBITLINE_ENABLED,   "6 M bit line rate" },
    { EIGHTMBITLINE_ENABLED, "8 M bit line rate" },
    { FOURMBITLINE_ENABLED,  "4 M bit line rate" },
    { WEATHERMAN_ENABLED,    "Weather Man" }, 
    { HDVIDEOIOENABLED,      "HD Video IO" },
    { PPCIPCONTENTENABLED,   "PPCIP Content" },
    { DC720P,                "720PDecoder" }
    };
 	/**
 	 * Declared right after the option table but not one of its rows, so code iterating OPTIONKEYS
 	 * never sees this key.
 	 */
 	public static final String CFS_KEYRESULTS =       "cfs_keyresults";
 	public static final String R2D2_PRESENT =       "visualconcertenabled"; // same value as the visual concert key
	public static final String SNMP_INIT =          "snmp_init";                   // indication that snmp object has been initialized

	public static final String SNMP_ENABLED =               "snmpenabled";         // flag for run-time enabling there is no nvram for this
	/**
	 * The _prv companion is the base literal with _prv appended; SECURITY_ENABLE_TELNET_PRV
	 * further down follows the same rule for the telnet flag.
	 */
	public static final String SNMP_ENABLED_PRV =           "snmpenabled_prv";     // flag for run-time enabling there is no nvram for this
	public static final String DISPLAY_LAST_NUMBER_DIALED =	"displaylastnumberdialed"; //controls whether the last dialed number is displayed in main screen
	/**
	 * VCENABLED and VC_ENABLED differ only by an underscore in their names, yet their literals
	 * differ too, so picking the wrong constant reads another setting.
	 */
	public static final String VCENABLED =  "vcenabled";
	
	// available keys
    public static final String ENABLE_MPDEMO = "enablempdemo";
	public static final String OUTOFBOX =   "outofbox";
    /**
     * The out-of-box state uses two keys, OUTOFBOX and this one, as separate literals.
     */
    public static final String FIRSTBOOTAFTEROOB =   "firstbootafteroob"; // first boot after out of box

	// general
	public static final String BUILDSTAMP =                     "buildstamp";
	/**
	 * Dial numbers follow the unsuffixed-then-numbered pattern: the first is "dialnumber" and the
	 * second "dialnumber1", so the digit in a constant's name is one more than its literal's
	 * suffix.
	 */
	public static final String DIALNUMBER_1 =                   "dialnumber";
	public static final String DIALNUMBER_2 =                   "dialnumber1";
	public static final String DIALNUMBER_EXT =                 "dialnumberext";
	public static final String MAC_CONNECTIONTYPE =             "macconnectiontype";
	public static final String CALLTYPE =                       "calltype";
	public static final String SPEEDS =                         "speeds";
	/**
	 * PBX prefix keys come in three forms: indexed (PBXPREFIX, PBXPREFIX1), per interface type
	 * (QBRI, T1, E1) and a system telephone prefix. NICSLOT0PBXPREFIX and NICSLOT1PBXPREFIX below
	 * hold the same literals as PBXPREFIX and PBXPREFIX1, so each pair names a single key.
	 */
	public static final String PBXPREFIX =                   "pbxprefix";
	public static final String PBXPREFIX1 =                   "pbxprefix1";
	public static final String QBRIPBXPREFIX =                   "qbripbxprefix";
	public static final String T1PBXPREFIX =                   "t1pbxprefix";
	public static final String E1PBXPREFIX =                   "e1pbxprefix";
	public static final String SYSTEMPOTSPREFIX =		"systemtelephoneprefix";
	public static final String NICSLOT0PBXPREFIX =			"pbxprefix";
	public static final String NICSLOT1PBXPREFIX =			"pbxprefix1";
	public static final String ALLOW_MIXEDDIALING =             "allowmixedcalls";
    public static final String ALLOW_CAMERA_PRESETS =           "allowcamerapresetssetup";
    public static final String CAMERA_TRACKING_MODE =           "cameratrackingmode";
	public static final String CONFERENCEPHONEPREFIX =         "polycomconferencephoneprefix";
	/**
	 * SCHEDULE_OCCURANCE in the scheduling group further down holds this same literal, so both
	 * names refer to one key.
	 */
	public static final String SCHEDULER_REPEAT = "schedulerepeat";
	public static final String HIDE_H224_INFO = "hideh224info"; 

	// Smart dial and mixed dialing
	public static final String ALLOWDIALING =                   "allowdialing";

	// dialing main screen
	public static final String MAC_DIALFIELD_MARQUE =           "dialingdisplay";
	/**
	 * The three values the dialing display setting takes; they are compared as exact text, so
	 * "none" or "NONE" would match none of them, and HD_ACCELERATOR_NONE further down holds the
	 * same "None" text.
	 */
	public static final String MAC_DIALFIELD_MARQUE_NONE =      "None";
	public static final String MAC_DIALFIELD_MARQUE_DIAL =      "Dialing_Entry_Field";
	public static final String MAC_DIALFIELD_MARQUE_MARQUEE =   "Display_Marquee";
	public static final String MAC_MARQUE_TEXT =                "marqueedisplaytext";

	// main screen xml stored data
	public static final String MAC_ADDRESS = "mainscreensetupaddress";
	public static final String MAC_DIRECTORY = "mainscreendirectory";
	public static final String MAC_QUALITY = "mainscreencallquality";
	public static final String MAC_SYS_INFO = "mainscreensysteminfo";
	public static final String MAC_SITES = "mainscreensites";
	public static final String MAC_HISTORY = "mainscreencallhistory";
	public static final String MAC_MULTIPOINT = "mainscreenmultipoint";
	public static final String VAR_MAC_DISPLAYNAME =            "displaysysname";
	public static final String DND_MAC =    "mainscreendnd";
	public static final String MAC_SITEBUTTONNAME =             "sitesbuttonname";

   /**
    * The ISDN, IP and SIP enable literals all end in enable, while the gateway enable keys further
    * down begin with digits instead of a letter.
    */
   public static final String ENABLE_H320 =                "isdnh320enable";
	public static final String ENABLE_H323 =        "iph323enable";
   public static final String ENABLE_SIP =        "sipenable";
	
	
    public static final String ENABLE_POTS =                "potsenable";
    public static final String ENABLE_VOICEISDN =           "voiceenable";
	/**
	 * Separate preference keys for video and voice dialing; PRIMARYCALLTYPE and SECONDARYCALLTYPE
	 * below are further distinct keys, not aliases of these two.
	 */
	public static final String NETWORKVIDEOPREFERENCE = "networkvideodialpreference";
	public static final String NETWORKVOICEPREFERENCE = "networkvoicedialpreference";
	public static final String MAC_SHOW_H323EXT = "displayh323extension";
    public static final String ALLOWUSERSETUP = "allowusersetup";
	public static final String PRIMARYCALLTYPE = "primarycalltype";
	public static final String SECONDARYCALLTYPE = "secondarycalltype";

	// Screen theme
	public static final String UI_TEMPLATE =          					"screentheme";
	public static final int    TEMPLATE_VS_CLASSIC =                20;
	
    public static final String ENABLE_VOICETVX =            "vtxvoiceenable";
    public static final String ENABLE_VOICESPEAKERPHONE =   "speakerphonevoiceenable";
	public static final String ENABLE_H239 = "h239enable";
	public static final String ENABLE_H264 = "h264enable";
	public static final String ENABLE_H264_IN_H239 = "h264inh239enable";
	/**
	 * These two literals begin with digits, unlike almost every other key in the class, which
	 * begins with a letter.
	 */
	public static final String ENABLE_ISDN_GATEWAY = "320gatewayenable";
	public static final String ENABLE_IP_GATEWAY = "323gatewayenable";

	// useful strings
	public static final String BASICMODE =                      "basicmode";

	// Advanced rules for outbound ISDN call routing.
	public static final String OUTBOUND_ISDN_CALL_ROUTE =       "displayisdnaddressingds";
	public static final String CALL_QUAL_CUSTOM =               "displaycustom";


	// Audio Video Quality Settings
	public static final String ADV_AUDIO_QUAL =                 "advaudioqual";
	public static final String ADV_VIDEO_QUAL =                 "advvideoqual";

	/**
	 * COUNTRY and COUNTRYCODE are different keys, and LANGUAGE has several separate variants below
	 * (with wildcard, _smode, _all, with country), each its own literal rather than a suffix added
	 * at run time.
	 */
	public static final String COUNTRY =                        "country";
	public static final String COUNTRYVIDEOFORMAT =             "countryvideoformat";
	public static final String LANGUAGE =                       "language";
	public static final String LANGUAGEWITHWC = "languagewithwc";	
	public static final String LANGUAGE_SMODE =                 "language_smode";
	public static final String LANGUAGE_ALL =                   "language_all";
	public static final String LANGWITHCNTRY =                  "langwithcntry";
	public static final String LANGTOCOUNTRYMAP =               "langtocountrymap";			
	public static final String COUNTRYCODE =                    "countrycode";
	public static final String AREACODEREQUIRED =               "areacoderequired";

	public static final String ISDNINTERNALACCESS =             "isdninternalaccess";
	public static final String PHONEINTERNALACCESS =            "phoneinternalaccess";

	public static final String STATS_MP_SITE =							"mpsitenumstats";
	
	
	// LAN CONFIG SETTINGS
	public static final String SYSNAME =      "sysname";
   public static final String SYSNAMEUTF8 =     "sysnameutf8";  // sysname in the wizard format
	/**
	 * HOSTNAME and SYSNAME are different literals; SYS_NAME further down equals SYSNAME, not
	 * HOSTNAME.
	 */
	public static final String HOSTNAME = "hostname";
	public static final String DOMAINNAME =                     "domainname";
	public static final String H323NAME =                       "h323name";
	/**
	 * CHOICE_DHCPFLG in the choices group holds this same literal, as CHOICE_IPV6_DHCPFLG does for
	 * IPV6_DHCPFLG, so the choice names and the setting names are interchangeable.
	 */
	public static final String DHCPFLG =                        "dhcp_flg";
	public static final String WINSRESOLUTION =                 "winsresolution";

	/**
	 * SYS_IP_ADDRESS further down holds this same literal, so either name reads one key;
	 * DUMMYIPADDRESS on the next line is a separate entry.
	 */
	public static final String IPADDRESS =                      "ipaddress";
     public static final String DUMMYIPADDRESS =                     "dummyipaddress";         // IP address used if a duplicate MAC address is found
	public static final String CONFLICTMAC =                    "conflictmac";            // indicates whether a conflicting MAC address is found
	public static final String SERIAL_NUMBER_VALID =            "snvalid";
	/**
	 * DNS server keys are offset by one: DNSSERVER1 is "dnsserver", DNSSERVER2 "dnsserver1", so
	 * server n uses suffix n-1 and DNSSERVER4 ends in 3.
	 */
	public static final String DNSSERVER1 =                     "dnsserver";
	public static final String DNSSERVER2 =                     "dnsserver1";
	public static final String DNSSERVER3 =                     "dnsserver2";
	public static final String DNSSERVER4 =                     "dnsserver3";
	public static final String DEFAULTGATEWAY =                 "defaultgateway";
	public static final String SUBNETMASK =                     "subnetmask";
	public static final String WINSSERVER =                     "winsserver";
	public static final String LANPORTSPEED =                   "lanportspeed";
	public static final String LANDUPLEXMODE =                	"landuplexmode";
	public static final String PCDUPLEXMODE =                	"pcduplexmode";

	/**
	 * The dot1x group holds an enable flag, an identity and a password; EAP_PASSWORD is listed in
	 * PASSWORD_FIELDS, so isPasswordVar returns true for "dot1xpwd".
	 */
	public static final String EAP_ENABLED =                    "dot1xenabled";
	public static final String EAP_IDENTITY =                   "dot1xid";
	public static final String EAP_PASSWORD =                   "dot1xpwd";
	public static final String COS_VLAN_ENABLE =                "vlanmode";
	public static final String COS_VLANID =                     "vlanid";
	public static final String COS_VIDEO =                      "cosvideo";
	public static final String COS_AUDIO =                      "cosaudio";
	public static final String COS_CONTROL =                    "coscontrol";
	public static final String EMBEDDED_SWITCH_ENABLE =         "embeddedswitchenable";
	// IPV6
	public static final String IPV6_LINKLOCAL =                 "ipv6linklocal";
	public static final String IPV6_SITELOCAL =                 "ipv6sitelocal";
	public static final String IPV6_GLOBALADDRESS =             "ipv6globaladdress" ;
	public static final String IPV6_DEFAULTGATEWAY =            "ipv6defaultgateway";
	public static final String IPV6_DHCPFLG =                    "ipv6dhcp_flg";

	// Firewall tab
	public static final String FIXEDH323PORTSTCP =              "fixedh323portstcp";
	public static final String FIXEDH323PORTSUDP =              "fixedh323portsudp";
	public static final String NUMTCPFIXEDPORTS  =       		"numtcpfixedports";		
 	public static final String NUMUDPFIXEDPORTS  =				"numudpfixedports";
    public static final String ENABLE_FIREWALL_TRAVERSAL =      "enablefirewalltraversal";
	public static final String NAT_H323_COMPATIBLE =       		"h323compatiblenat";
	public static final String AUTODISCOVERNAT =					"autodiscovernat";
	public static final String NATOUTSIDE =					"natoutside" ;
    public static final String IP_DETECTION_URL = "ipdetectionurl"; //url for finding public ip address behind a nat router.

	//CDR
	public static final String CDRCONFID = "cdrconfid";
	public static final String CDR_CONF_ID =                   "cdrconfid";
	public static final String CDRCONNID = "cdrconnid";
	public static final String CDR_CXN_ID    =          "cdrconnid";
	public static final String CDRROWID = "cdrrowid";
	public static final String CDR_ROW_ID    =          "cdrrowid";
	public static final String ACCOUNT_CODE =  "dialaccountnumber";
	public static final String CDR_ACCOUNT_CODE    =          "cdrdialedaccountnumber";
	
    /**
     * System identity aliases: SYS_NAME equals SYSNAME, MODEL equals SYS_MODEL, SYS_IP_ADDRESS
     * equals IPADDRESS and SERIALNUMBER equals SERIAL_NUMBER, so either spelling of each pair
     * reads one key; SERIAL_NUMBER_VALID is a separate key.
     */
    public static final String SYS_NAME = "sysname";
	public static final String MODEL = "model";
    public static final String SYS_MODEL = "model";
    public static final String SYS_IP_ADDRESS = "ipaddress";
	public static final String SERIALNUMBER = "serialnumber";
    public static final String SERIAL_NUMBER = "serialnumber";

	
    public static final String DATE_FORMAT = "dateformat";

	// Clock
    public static final String TIME1224 = "time1224";
    /**
     * Same literal as TIME1224 on the line above, so the two names are interchangeable.
     */
    public static final String TIME_FORMAT = "time1224";
	/**
	 * DATETIME and DATETIME_UTC further down are separate literals, and the date-and-time group
	 * below holds one more key per field for month, day, year, hour, minute and AM/PM.
	 */
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String DATETIME = "datetime";
	
    public static final String DISPLAYLOCALTIME = "displaylocaltime";

	// ping data
	public static final String PINGIPADDRESS = "pingipaddress";
	public static final String PINGRESULTS = "pingresults";
	
	// Network
	public static final String NICSLOTSAVAILABLE = "nicslotsavailable";
	/**
	 * Slot 0 uses INTERFACETYPE and INTERFACE, slot 1 the same literals with 1 appended.
	 * INTERFACE1 and INTERFACE_1 hold the same literal, and NIC_SLOT0_INTERFACE further down
	 * equals INTERFACE.
	 */
	public static final String INTERFACETYPE =              "interfacetype";
	public static final String INTERFACE =                  "interface";
	public static final String INTERFACE1 =                  "interface1";
	public static final String INTERFACE_PREV=              "interface_prev";
	public static final String INTERFACETYPE_1 =            "interfacetype1";
	public static final String INTERFACE_1 =                "interface1";
	/**
	 * V35 port keys follow the interface keys above: unsuffixed for the first, suffix 1 for the
	 * second.
	 */
	public static final String V35PORTSUSED =                "v35ports";
	public static final String V35PORTSUSED_1 =             "v35ports1";
	public static final String TIMEBETWEENPULSESMODE =      "timebetweenpulsesmode";
	public static final String TIMEBETWEENPULSES =          "timebetweenpulses";
	public static final String PULSEWIDTHMODE =             "pulsewidthmode";
	public static final String PULSEWIDTH =                 "pulsewidth";
	public static final String PRITYPE =                    "pritype";
	/**
	 * Listed in PROTECTED_FIELDS, so isProtectedVar("sw") returns true.
	 */
	public static final String SW =                         "sw";
	
	// Security Passwords
	public static final String ADMIN_NAME = "adminuserid";
	/**
	 * Per-user keys end in the user level 0 and admin keys in admin; no method here builds these
	 * names, so each account has its own constant.
	 */
	public static final String USER_NAME_0 = "userid0";
	public static final String LOCKOUT_MAX_ATTEMPTS_ADMIN = "lockoutattemptsadmin";
	public static final String LOCKOUT_MAX_ATTEMPTS_USER_0 = "lockoutattemptsuser0";
	/**
	 * Each account has three lockout keys, the attempt limit, the lockout time and the lockout
	 * creation time; LOGIN_LOCKOUT_ATTEMPTS and LOGIN_LOCKOUT_TIME in the password rules group are
	 * separate global keys.
	 */
	public static final String LOCKOUTTIME_ADMIN = "lockouttimeadmin";
	public static final String LOCKOUTTIME_USER_0 = "lockouttimeuser0"; 
	public static final String LOCKOUT_CREATE_TIME_ADMIN = "lockoutcreatetimeadmin";
	public static final String LOCKOUT_CREATE_TIME_USER_0 = "lockoutcreatetimeuser0";


    public static final String USERLOGIN = "userlogin"; //used to store the running
    //state of user login

	public static final String LOGIN_ID = "loginid"; //used to store the username entered on the login prompt page

	/**
	 * Listed in PASSWORD_FIELDS, so isPasswordVar returns true for "loginpassword".
	 */
	public static final String LOGIN_PASSWORD = "loginpassword"; //used to store the user password
                            // entered on the login prompt page

	public static final String WEB_SW =                     "websw"; 
	/**
	 * ROOM_SW is in PROTECTED_FIELDS while WEB_SW above is in PASSWORD_FIELDS, so isProtectedVar
	 * answers true only for the room key and isPasswordVar only for the web key;
	 * isProtectedOrPasswordVar is true for both.
	 */
	public static final String ROOM_SW =                    "roomsw";                    // room screen user data 		

	/**
	 * Listed in PROTECTED_FIELDS, so isProtectedVar returns true for "userpassword0".
	 */
	public static final String USERPASSWORD_0 =             "userpassword0";             // active system password for user access level = 0
	public static final String PW_EXPIRED_REMOTE =          "pwexpiredremote";           // password expired indicator
	public static final String PW_EXPIRED_USER_0 =          "pwexpireduser0"; 

	/**
	 * Listed in PROTECTED_FIELDS, so isProtectedVar returns true for "meetingpassword".
	 */
	public static final String MEETINGPASSWORD =            "meetingpassword";           // active system password for meeting level

	// the following are used to save old passwords for reuse checking
	public static final String HISTORY_WEB_SW = 		   "historywebsw"; 
	/**
	 * Each history key is the live key's literal with history prepended, for example
	 * "historyroomsw" for ROOM_SW, except HISTORY_SW, whose literal is "historyremotepassword"
	 * rather than "historysw".
	 */
	public static final String HISTORY_ROOM_SW = 		   "historyroomsw"; 
	public static final String HISTORY_MEETINGPASSWORD =	 "historymeetingpassword"; 	 
	public static final String HISTORY_USERPASSWORD_0 =	 "historyuserpassword0"; 
	public static final String HISTORY_SW =                "historyremotepassword"; 

	/**
	 * First entry of PASSWORD_FIELDS, so isPasswordVar returns true for this literal.
	 */
	public static final String SOFTWAREUPDATEPASSWORD = "softwareupdatepassword";

	/**
	 * MPPASSWORD is in PASSWORD_FIELDS; ENCRYPTION_ENABLE on the next line is an ordinary setting
	 * key in neither list.
	 */
	public static final String MPPASSWORD = "mppassword";
	public static final String ENCRYPTION_ENABLE = "encryptionenable";
	// Picture in Picture
	public static final String PIPTIMER =               "piptimer";  //used for creating ui files where
                                                             //piptime needs to be saved - in pip screen
	public static final String PIPSWAPPED =             "pipswapped"; //used for creating ui files where
                                                             //pip swap needs to be saved-pip screen

	public static final String PIP_SETTING = PIPTIMER;
	/**
	 * PIP_SETTING above is initialized from PIPTIMER rather than from its own literal, so it
	 * always carries the same text as PIPTIMER; PIP_STATE and PIPLOCATION are separate keys.
	 */
	public static final String PIP_STATE = "pipstate";

	public static final String PIPLOCATION = "piplocation";
	public static final String BACKCOMP =                   "backcomp";
	public static final String FARFECC =                   "farfecc";
	
	public static final String ALLOWWEBMONITORING =         "allowwebmonitoring";

	// Date and time
    public static final String MONTH =                         "month";
    /**
     * One key per date and time component, kept apart from DATE, TIME and DATETIME in the clock
     * group; DATETIME_UTC is yet another separate key.
     */
    public static final String DAY =                         "day";
    public static final String YEAR =                           "year";
    public static final String HOUR =                           "hour";
    public static final String MINUTE =                         "minute";
    public static final String TIMEAMPM =                       "timeampm";
	public static final String DATETIME_UTC =       			"datetimeutc";

    // QOS CONFIGURATION
    public static final String IPPREC =                     "ipprec";
    /**
     * General QoS keys; the per-stream versions for video, audio and FECC appear later as
     * TOSVIDEO, IPPRECAUDIO, DIFFSERVFECC and their siblings.
     */
    public static final String TYPEOFSERVICEVALUE =         "typeofservicevalue";
    public static final String TOSFIELD =                   "tosfield";
    public static final String DIFFSERV =                   "diffserv";

 	public static final String TOS =                   "tos";

    // H323
    public static final String GATEKEEPERENABLE =           "gatekeeperenable";
	/**
	 * Same literal as GATEKEEPERENABLE, so both names refer to one key.
	 */
	public static final String USE323GK =                   "gatekeeperenable";		

    //audio
	public static final String ECHOCANCELLER =            "echocanceller";
    public static final String SOUNDEFFECTSVOLUME =         "soundeffectsvolume";
	public static final String AUDIOINPUTMUTE =       "audioinputmute";
	/**
	 * The first speaker's volume key has no suffix while its raw key ends in 0; the second uses 1
	 * in both. So SPEAKERVOLUME pairs with "speakervolumeraw0" and SPEAKERVOLUME1 with
	 * "speakervolumeraw1".
	 */
	public static final String SPEAKERVOLUME =              "speakervolume";
     public static final String SPEAKERVOLUME1 =              "speakervolume1";
	public static final String SPEAKERVOLUME_RAW =              "speakervolumeraw0";
     public static final String SPEAKERVOLUME1_RAW =              "speakervolumeraw1";
	public static final String SPEAKER_MUTE = 				"speakermute";
    public static final String BASS =                       "bass";
    public static final String TREBLE =                     "treble";

	//accessories 
	public static final String INTERNALSPEAKERONOFF =       "internalspeakeronoff";

	// alerts
	public static final String ALERTVIDEOTONE =             "alertvideotone";
	public static final String ALERTTELEPHONETONE =         "alerttelephonetone";
	public static final String ALERTUSERTONE =              "alertusertone";

	//accounts
	public static final String REQUIRE_ACCOUNT_NUM =        "requireaccountnumber";
	/**
	 * Require and validate are separate flags, and the dialed account number key below holds the
	 * same literal as ACCOUNT_CODE in the CDR group.
	 */
	public static final String VALIDATE_ACCOUNT_NUM =       "validateaccountnumber";
	public static final String DIAL_ACCOUNT_NUM =           "dialaccountnumber";

	// System Setup Global Directory Server Global Manager URL
	public static final String GMS_URL_ROOT = "globalmanurl";
	/**
	 * GMS_URL_0 repeats GMS_URL_ROOT's literal, and URLs 1 to 9 append their index, so slot n uses
	 * suffix n and slot 0 none; for example GMS_URL_7 is "globalmanurl7".
	 */
	public static final String GMS_URL_0 = "globalmanurl";
	public static final String GMS_URL_1 = "globalmanurl1";
	public static final String GMS_URL_2 = "globalmanurl2";
	public static final String GMS_URL_3 = "globalmanurl3";
	public static final String GMS_URL_4 = "globalmanurl4";
	public static final String GMS_URL_5 = "globalmanurl5";
	public static final String GMS_URL_6 = "globalmanurl6";
	public static final String GMS_URL_7 = "globalmanurl7";
	public static final String GMS_URL_8 = "globalmanurl8";
	public static final String GMS_URL_9 = "globalmanurl9";

    public static final String GMS_TECH_SUPPORT_PHONE = "globalmanagetechsupport";
	public static final String GMS_CONTACT = "globalmanagecontactperson";
	public static final String GMS_CONTACT_NUMBER = "globalmanagecontactnumber";
	public static final String GMS_EMAIL = "globalmanageemail";
	public static final String GMS_FAX = "globalmanagefax";
	public static final String GMS_STATE = "globalmanagestate";
	public static final String GMS_CITY = "globalmanagecity";
    public static final String GMS_TECH_SUPPORT_USER_PHONE = "userphonetechsupport"; //tech support phone entered by user
	
	//Sites
	public static final String MAX_TIME_CALL =              "maxtimeincall";
	
	  //Rooms
	public static final String AUTOANSER_SINGLE =          "answersinglecall";
	/**
	 * Single-call and multipoint auto-answer are separate keys; AUTOANSWER_YES, AUTOANSWER_NO and
	 * AUTOANSWER_DND in the web values group are value strings, not keys.
	 */
	public static final String AUTOANSER_MULTI =          "answermultipointcall";
	public static final String MUTEAUTOANSWER =      "muteautoanswer";
	public static final String SLEEPTIME =                  "sleeptime";
	/**
	 * Marquee keys come in two sets, plain and u_-prefixed copies of the same names;
	 * SCREENSAVERMARQUEE has no suffix while its siblings end in 1 and 2, in both sets.
	 */
	public static final String SLEEPMARQUEE =               "sleepmarquee";
	public static final String SCREENSAVERMARQUEE= "screensavermarquee";
    public static final String SCREENSAVERMARQUEE1= "screensavermarquee1";
	public static final String SCREENSAVERMARQUEE2= "screensavermarquee2";
	public static final String U_SLEEPMARQUEE =               "u_sleepmarquee";
	public static final String U_SCREENSAVERMARQUEE= "u_screensavermarquee";
    
     public static final String U_SCREENSAVERMARQUEE1= "u_screensavermarquee1";
	public static final String U_SCREENSAVERMARQUEE2= "u_screensavermarquee2";

	public static final String RSS_WEBADDRESS =             "rsswebaddress";

    // Dialing    
    public static final String IPNETWORK_ENABLE =           "ipnetworkenable";

    // ISDN PRI
    public static final String ISDNPRI_ENABLE =             "priline1enable";

    // ISDN BRI
    public static final String ISDNBRI_LINE_BASE =          "brilineenable";
    
    public static final String ISDNBRI_LINE1_ENABLE =       "brilineenable0_0";
    public static final String ISDNBRI_LINE2_ENABLE =       "brilineenable0_1";
    public static final String ISDNBRI_LINE3_ENABLE =       "brilineenable0_2";
    public static final String ISDNBRI_LINE4_ENABLE =       "brilineenable0_3";    
    public static final String ISDNBRI_LINE5_ENABLE =       "brilineenable1_0";
    public static final String ISDNBRI_LINE6_ENABLE =       "brilineenable1_1";
    public static final String ISDNBRI_LINE7_ENABLE =       "brilineenable1_2";
    public static final String ISDNBRI_LINE8_ENABLE =       "brilineenable1_3";
    /**
     * Initialized from ISDNBRI_LINE1_ENABLE, so it always reads the first line's key,
     * "brilineenable0_0".
     */
    public static final String ISDNBRI_ENABLE = ISDNBRI_LINE1_ENABLE;
    
    // V.35 
    public static final String V35_ENABLE =                 "v35enable";
    public static final String V35_DIALABLE =                 "v35dialable";

	
    public static final String USENATADDRESS =              "usenataddress";

	//NICs
    public static final String MTUMODE =                    "mtumode";
    public static final String MTUSIZE =                    "mtusize";
    
    // Voice Enhancement for VOIP
    public static final String ENABLE_PVEC =                "pvecenable";    
    public static final String ENABLE_RSVP =                "rsvpenabled";

	/**
	 * The system telephone number and SYSTEMPOTSPREFIX in the general group are separate keys
	 * whose literals share the systemtelephone start.
	 */
	public static final String SYS_TELEPHONE_NUMBER =	"systemtelephonenumber";
	public static final String PHONEINROOM =						"phoneinroom";		
	public static final String SOFTWARE_VERSION =    "softwareversion";
	public static final String NIC_BOOT_VERSION =           "nicbootversion";            // with nic slot 0
	public static final String NIC_FPGA_VERSION =           "nicfpgaversion";
	public static final String NIC_SOFTWARE_VERSION =       "nicsoftwareversion";        // the following 3 are for nic slot 1
	/**
	 * Second-slot version keys are the first-slot literals with 1 appended.
	 */
	public static final String NIC_BOOT_VERSION_2 =         "nicbootversion1";
	public static final String NIC_FPGA_VERSION_2 =         "nicfpgaversion1";
	public static final String NIC_SOFTWARE_VERSION_2 =     "nicsoftwareversion1";
	public static final String SOFTWAREVERSION_OLD =        "systemsoftwareversion_prev" ;         // saved software version
	public static final String RELEASED_SW_VERSIONS =       "releasedswversions";
    public static final String CHECKSTEREO =                "checkstereo";
	public static final String GENERATESPEEDS =             "generatespeeds";
	/**
	 * SYS_SOFTWARE_VERSION and SOFTWARE_VERSION are different literals, and SOFTWAREVERSION_OLD
	 * above is this key's literal with _prev appended.
	 */
	public static final String SYS_SOFTWARE_VERSION =       "systemsoftwareversion";
	public static final String NIC_SLOT0_INTERFACE =        "interface";     // interface of nic slot0
	public static final String ISDNPREF =                   "isdnpref";

	public static final String GLOBAL_ADDR_MAX_H320 =             "globaladdrmaxh320";
	public static final String GLOBAL_ADDR_MAX_H320_INTL =             "globaladdrmaxh320intl";
	public static final String GLOBAL_ADDR_MAX_H323 =             "globaladdrmaxh323";

    // Addressing base rules
    public static final String DIAL_RULE_DIGITS_IN_EXT = "dialruledigitsinext";
    public static final String DIAL_RULE_INTL_DIAL_PREFIX = "dialruleintldialprefix";
	public static final String DIAL_RULE_PUBLIC_NETWORK_ACCESS = "dialrulepubnetworkaccess";	
	public static final String DIAL_RULE_PUBLIC_DIAL_PREFIX = "dialrulepublicnetdialprefix";		
	public static final String DIAL_RULE_SAME_AREA_CODE_PREFIX = "dialrulesameareacodeprefix";
	public static final String DIAL_RULE_PRIVATE_NETWORK_ACCESS = "dialruleprivatenetworkaccess";
	
	public static final String RALLAVEX_CONFERENCE_NUMBER = "polycomconferencephone";
    /**
     * The country code, area code and number parts each have their own key, built from the
     * conference number's literal plus cc, ac or dn.
     */
    public static final String RALLAVEX_CONFERENCE_NUMBER_COUNTRYCODE = "polycomconferencephonecc";
    public static final String RALLAVEX_CONFERENCE_NUMBER_AREACODE = "polycomconferencephoneac";
    public static final String RALLAVEX_CONFERENCE_NUMBER_NUMBER = "polycomconferencephonedn";
    public static final String GATEKEEPER_PIN = "gatekeeperpin";
	public static final String DIAL_RULE_PRIVATE_NET_DIAL_PREFIX = "dialruleprivatenetdialprefix";
	/**
	 * Area-code rules come as four keys, unsuffixed then 1 to 3, each paired with a prefix key of
	 * the same index.
	 */
	public static final String DIAL_RULE_AREACODE = "dialruleareacode";
	public static final String DIAL_RULE_AREACODE1 = "dialruleareacode1";
	public static final String DIAL_RULE_AREACODE2 = "dialruleareacode2";
	public static final String DIAL_RULE_AREACODE3 = "dialruleareacode3"; 
	public static final String DIAL_RULE_AREACODE_PREFIX = "dialruleareacodeprefix";
	public static final String DIAL_RULE_AREACODE_PREFIX1 ="dialruleareacodeprefix1";
	public static final String DIAL_RULE_AREACODE_PREFIX2 = "dialruleareacodeprefix2";
	public static final String DIAL_RULE_AREACODE_PREFIX3 = "dialruleareacodeprefix3";
	public static final String PRIVATENET_AREACODE0 = "privnetareacode0_0";   //first private network area code if not using dialruleareacode[0-3] as private network area code.

	public static final String DID = "did";
	public static final String H323EXTENSION =              "h323extension";
	public static final String GATEWAY_PRE_POST_FIX =       "gatewayprepostfix";
	public static final String GATEWAY_SINGLE_PREFIX =      "gatewayprefix";
	public static final String GWPREFIXSUFFIX_TRANSLATED =  "gwprepostfixtranslated";
	public static final String GATEWAY_NUMBER_COUNTRYCODE = "gatewaynumbercountrycode";
	/**
	 * V35PROFILES holds only "profiles", so its literal carries no V35 text, unlike its neighbour
	 * V35PFXSFX.
	 */
	public static final String V35PROFILES = "profiles";
	public static final String V35PFXSFX = "v35pfxsfx";

	//H320
	public static final String GATEWAYNUMBERAREACODE = "gatewaynumberareacode";
	public static final String GATEWAY_DIRECTORY_NUMBER =   "gatewaydirectorynumber";
    public static final String AREACODE =                   "areacode";
	/**
	 * Numbered area codes use the same two-index layout as the BRI line keys: AREACODE1 to
	 * AREACODE4 are 0_0 to 0_3 and AREACODE5 to AREACODE8 are 1_0 to 1_3. ISDN_AREA_CODE1 below
	 * equals AREACODE1.
	 */
	public static final String AREACODE1 =                 "areacode0_0";
	public static final String AREACODE2 =                 "areacode0_1";
	public static final String AREACODE3 =                 "areacode0_2";
	public static final String AREACODE4 =                 "areacode0_3";
	public static final String AREACODE5 =                 "areacode1_0";
	public static final String AREACODE6 =                 "areacode1_1";
	public static final String AREACODE7 =                 "areacode1_2";
	public static final String AREACODE8 =                 "areacode1_3";
	public static final String QBRIAREACODE = "qbriareacode";
	public static final String T1AREACODE = "t1areacode";
	public static final String E1AREACODE = "e1areacode";
	public static final String ISDN_AREA_CODE1 =                "areacode0_0";
	/**
	 * Directory numbers take three indexes: the digit in the name minus one gives the first, and
	 * letters A to H walk the second index 0 to 3 while the third alternates 0 and 1. So
	 * ISDN_NUMBER1C is "directorynum0_1_0" and ISDN_NUMBER2F is "directorynum1_2_1".
	 */
	public static final String ISDN_NUMBER1A =              "directorynum0_0_0";
	public static final String ISDN_NUMBER1B =              "directorynum0_0_1";
	public static final String ISDN_NUMBER1C =              "directorynum0_1_0";
	public static final String ISDN_NUMBER1D =              "directorynum0_1_1";
	public static final String ISDN_NUMBER1E =              "directorynum0_2_0";
	public static final String ISDN_NUMBER1F =              "directorynum0_2_1";
	public static final String ISDN_NUMBER1G =              "directorynum0_3_0";
	public static final String ISDN_NUMBER1H =              "directorynum0_3_1";
	public static final String ISDN_NUMBER2A =              "directorynum1_0_0";
	public static final String ISDN_NUMBER2B =              "directorynum1_0_1";
	public static final String ISDN_NUMBER2C =              "directorynum1_1_0";
	public static final String ISDN_NUMBER2D =              "directorynum1_1_1";
	public static final String ISDN_NUMBER2E =              "directorynum1_2_0";
	public static final String ISDN_NUMBER2F =              "directorynum1_2_1";
	public static final String ISDN_NUMBER2G =              "directorynum1_3_0";
	public static final String ISDN_NUMBER2H =              "directorynum1_3_1";
	public static final String QBRIDIRECTORYNUM = "qbridirectorynum";
	public static final String SBRIDIRECTORYNUM = "sbridirectorynum";
	public static final String T1DIRECTORYNUM = "t1directorynum";
	public static final String E1DIRECTORYNUM = "e1directorynum";
	public static final String V35DIRECTORYNUM = "v35directorynum";

	/**
	 * SPID keys map differently from the directory numbers: the digit n gives two indexes, (n-1)/4
	 * and (n-1)%4, and A or B gives the third, 0 or 1. So SPID_NUM3A is "spid0_2_0" and SPID_NUM6B
	 * is "spid1_1_1".
	 */
	public static final String SPID_NUM1A =              "spid0_0_0";
	public static final String SPID_NUM1B =              "spid0_0_1";
	public static final String SPID_NUM2A =              "spid0_1_0";
	public static final String SPID_NUM2B =              "spid0_1_1";
	public static final String SPID_NUM3A =              "spid0_2_0";
	public static final String SPID_NUM3B =              "spid0_2_1";
	public static final String SPID_NUM4A =              "spid0_3_0";
	public static final String SPID_NUM4B =              "spid0_3_1";
	public static final String SPID_NUM5A =              "spid1_0_0";
	public static final String SPID_NUM5B =              "spid1_0_1";
	public static final String SPID_NUM6A =              "spid1_1_0";
	public static final String SPID_NUM6B =              "spid1_1_1";
	public static final String SPID_NUM7A =              "spid1_2_0";
	public static final String SPID_NUM7B =              "spid1_2_1";
	public static final String SPID_NUM8A =              "spid1_3_0";
	public static final String SPID_NUM8B =              "spid1_3_1";

	//H323
	public static final String PRIVNETAREACODE1 =                "privnetareacode";
	/**
	 * PRIVNETAREACODE1 is unsuffixed and PRIVNETAREACODE2 ends in 1. Private directory numbers use
	 * two indexes, the digit minus one and then letters A to H as 0 to 7, so PRIVNETDIRECTORYNUM2C
	 * is "privnetdirectorynum1_2".
	 */
	public static final String PRIVNETAREACODE2 =                "privnetareacode1";
	public static final String PRIVNETDIRECTORYNUM1A =    "privnetdirectorynum0_0";
	public static final String PRIVNETDIRECTORYNUM1B =    "privnetdirectorynum0_1";
	public static final String PRIVNETDIRECTORYNUM1C =    "privnetdirectorynum0_2";
	public static final String PRIVNETDIRECTORYNUM1D =    "privnetdirectorynum0_3";
	public static final String PRIVNETDIRECTORYNUM1E =    "privnetdirectorynum0_4";
	public static final String PRIVNETDIRECTORYNUM1F =    "privnetdirectorynum0_5";
	public static final String PRIVNETDIRECTORYNUM1G =    "privnetdirectorynum0_6";
	public static final String PRIVNETDIRECTORYNUM1H =    "privnetdirectorynum0_7";	
	public static final String PRIVNETDIRECTORYNUM2A =    "privnetdirectorynum1_0";
	public static final String PRIVNETDIRECTORYNUM2B =    "privnetdirectorynum1_1";
	public static final String PRIVNETDIRECTORYNUM2C =    "privnetdirectorynum1_2";
	public static final String PRIVNETDIRECTORYNUM2D =    "privnetdirectorynum1_3";
	public static final String PRIVNETDIRECTORYNUM2E =    "privnetdirectorynum1_4";
	public static final String PRIVNETDIRECTORYNUM2F =    "privnetdirectorynum1_5";
	public static final String PRIVNETDIRECTORYNUM2G =    "privnetdirectorynum1_6";
	public static final String PRIVNETDIRECTORYNUM2H =    "privnetdirectorynum1_7";	
	public static final String DIALRULEGABALWAYSDIALCOUNTRYCODE =    "dialrulegabalwaysdialcntrycode";
	/**
	 * FIXEDH323PORTS and FIXED_H323_PORTS three lines down hold the same literal, so either name
	 * reads one key.
	 */
	public static final String FIXEDH323PORTS =             "fixedh323ports";
	public static final String GABADDRESSDISPLAYED =        "gabaddressdisplayed";      // GAB address displayed in see my settings
	public static final String GABIPADDRESS =               "gabipaddress";             // Received GAB address (IP only)
	public static final String FIXED_H323_PORTS =           "fixedh323ports";

	public static final String AUDIO_CONFIRMATION =         "keypadaudioconf";
	
	public static final String DISPLAY_MYINFO =             "displayiph320information";
    /**
     * Every ISDN_NUMBER key's literal begins with this text, followed by its three indexes.
     */
    public static final String DIRECTORYNUM =               "directorynum";
    public static final String GATEWAYNUMBERTYPE =          "gatewaynumbertype";
    public static final String DONOTDISTURB = "donotdisturb";
	//Program, Software, DVS
	public static final String SERVER_IPADDRESS =            "serveripaddress";
	public static final String ENABLE =                 "enable";
	public static final String ENABLE1 =                 "enable1";
	public static final String BOOT_VERSION =               "bootui";                // latest boot version

	//Support    
	public static final String GMT_TIME_DIFFERENCE =        "gmttimedifference";
    public static final String TIMEZONE =                   "timezone";
	/**
	 * DAYLIGHTSAVINGSTIME and DAYLIGHT_SAVINGS share one literal, and GMTTIMEDIFFERENCE in the
	 * AutoSPIDs group repeats GMT_TIME_DIFFERENCE's.
	 */
	public static final String DAYLIGHTSAVINGSTIME =        "daylightsavingstime";
    public static final String DAYLIGHT_SAVINGS =            "daylightsavingstime";
	//Call Statistics
	public static final String TOTALNUMBEROFCALLS =         "totalnumberofcalls";
	/**
	 * Call statistics come as count and time keys for all calls and per IP, ISDN and V35, and each
	 * has an archive twin whose literal appends archive; for example TOTALTIMEIPCALLS_ARCHIVE is
	 * "totaltimeipcallsarchive".
	 */
	public static final String TOTALNUMBEROFIPCALLS = "totalnumberofipcalls";
	public static final String TOTALNUMBEROFISDNCALLS =     "totalnumberofisdncalls";
	public static final String TOTALNUMBEROFV35CALLS =      "totalnumberofv35calls";
	public static final String TOTALTIMEINCALLS =           "totaltimeincalls";
	public static final String TOTALTIMEIPCALLS =           "totaltimeipcalls";
	public static final String TOTALTIMEISDNCALLS =         "totaltimeisdncalls";
	public static final String TOTALTIMEV35CALLS =          "totaltimev35calls";
	public static final String TOTALNUMBEROFCALLS_ARCHIVE = "totalnumberofcallsarchive";
	public static final String TOTALNUMBEROFIPCALLS_ARCHIVE = "totalnumberofipcallsarchive";
	public static final String TOTALNUMBEROFISDNCALLS_ARCHIVE = "totalnumberofisdncallsarchive";
	public static final String TOTALNUMBEROFV35CALLS_ARCHIVE =  "totalnumberofv35callsarchive";
	public static final String TOTALTIMEINCALLS_ARCHIVE =        "totaltimeincallsarchive";
	public static final String TOTALTIMEIPCALLS_ARCHIVE =        "totaltimeipcallsarchive";
	public static final String TOTALTIMEISDNCALLS_ARCHIVE =      "totaltimeisdncallsarchive";
	public static final String TOTALTIMEV35CALLS_ARCHIVE =       "totaltimev35callsarchive";
	/**
	 * Percentage keys exist for the three call types but not for all calls, and neither they nor
	 * TIMEINLASTCALL have an archive form.
	 */
	public static final String PERCENTAGEIPCALLS =          "percentageipcalls";
	public static final String PERCENTAGEISDNCALLS =         "percentageisdncalls";
	public static final String PERCENTAGEV35CALLS =         "percentagev35calls";
	public static final String TIMEINLASTCALL =             "timeinlastcall";

    public static final String ALLOW_GMS_MONITOR =          "allowglobalwebman";
    
    // Global Address and Registrar setup
    public static final String REGISTRATIONNAME = 			"registrationname";
	public static final String GATEKEEPER_IP_ADDRESS =   	"gkipaddress";
	
	// AutoSPIDs
	public static final String AUTOSPIDS =                  "autospids";
	public static final String AUTOSPIDTIMEOUT =            "autospidtimeout";
	public static final String RESTOREPRIPAGE3 =            "restorepripage3";
	public static final String GMTTIMEDIFFERENCE =          "gmttimedifference";
	public static final String SELECTSITE =               	"selectsite";
	
	// Service personnel menu
	public static final String FIXEDH323PORTSTCPHIGH =             "fixedh323portstcphigh";
	public static final String FIXEDH323PORTSUDPHIGH =             "fixedh323portsudphigh";
	
	public static final String LANPORT1 =              "lanport1";
	/**
	 * Distinct from TIMESERVERURL further down, whose literal adds url.
	 */
	public static final String TIME_SERVER = "timeserver";

	/**
	 * CHOICE_SWITCHPROTOCOL in the choices group holds this same literal; T1, E1, QBRI and SBRI
	 * each have their own switch protocol key further down.
	 */
	public static final String SWITCHPROTOCOL = "switchprotocol";
	public static final String NAMEDISPLAY = "farnamedisplaytime"; 

	// Camera
	public static final String CAMERA_NAME_1 =          "cameraname";
	/**
	 * Each camera name has two constants over one literal, camera 1 being unsuffixed and camera n
	 * using suffix n-1, so CAMERA_NAME_4 and CAMERANAME3 are both "cameraname3". The U variants
	 * prepend u_ to the same literals.
	 */
	public static final String CAMERANAME =             "cameraname";
	public static final String CAMERA_NAME_2 =          "cameraname1";
	public static final String CAMERANAME1 =            "cameraname1";
	public static final String CAMERA_NAME_3 =          "cameraname2";
	public static final String CAMERANAME2 =            "cameraname2";
	public static final String CAMERA_NAME_4 =          "cameraname3";
	public static final String CAMERANAME3 =            "cameraname3";
	public static final String CAMERA_NAME_5 =          "cameraname4";
	public static final String CAMERANAME4 =            "cameraname4";
	public static final String CAMERA_NAME_1U =         "u_cameraname";
	public static final String CAMERA_NAME_2U =         "u_cameraname1";
	public static final String CAMERA_NAME_3U =         "u_cameraname2";
	public static final String CAMERA_NAME_4U =         "u_cameraname3";
	public static final String CAMERA_NAME_5U =         "u_cameraname4";

	public static final String CAMERA_ICON_1 = "cameraicon";
	/**
	 * Icon keys keep the n-1 offset, and CAMERA_ICON below holds the same literal as
	 * CAMERA_ICON_1.
	 */
	public static final String CAMERA_ICON_2 = "cameraicon1";
	public static final String CAMERA_ICON_3 = "cameraicon2";
	public static final String CAMERA_ICON_4 = "cameraicon3";
	public static final String CAMERA_ICON_5 = "cameraicon4";
	public static final String CAMERA_ICON =   "cameraicon";
	public static final String CAMERA_TYPE =   "cameratype";

	public static final String CAMERA_1_ASPECT_RATIO =  "cameraaspectratio";
	/**
	 * Aspect ratio keys also use suffix n-1 for camera n, so CAMERA_2_ASPECT_RATIO is
	 * "cameraaspectratio1".
	 */
	public static final String CAMERA_2_ASPECT_RATIO =  "cameraaspectratio1";
	public static final String CAMERA_3_ASPECT_RATIO =  "cameraaspectratio2";
	public static final String CAMERA_4_ASPECT_RATIO =  "cameraaspectratio3";
	public static final String CAMERA_5_ASPECT_RATIO =  "cameraaspectratio4";
	public static final String CAMERA_VIDEO_OUTPUT =    "cameravideooutput";
	/**
	 * PRIMARYCAMERA and PRIMARY_CAMERA share one literal.
	 */
	public static final String PRIMARYCAMERA =          "primarycamera";
	public static final String PRIMARY_CAMERA =    "primarycamera";
	/**
	 * Content keys drop the offset: CAMERA_CONTENT is unsuffixed and CAMERA_CONTENT_1 ends in 1,
	 * so here the number in the constant's name equals the suffix.
	 */
	public static final String CAMERA_CONTENT =    "cameracontent";
	public static final String CAMERA_CONTENT_1 =    "cameracontent1";
	public static final String CAMERA_CONTENT_2 =    "cameracontent2";
	public static final String CAMERA_CONTENT_3 =    "cameracontent3";
	public static final String CAMERA_CONTENT_4 =    "cameracontent4";
	public static final String CAMERA_DIRECTION =    "cameradirection";

	public static final String SHOW_DEADLINE =               "showdeadline";
	public static final String TIME_ELAPSED =                "timeelapsed";
	/**
	 * USECALLLOG and USE_CALL_LOG share one literal.
	 */
	public static final String USECALLLOG =                  "usecalllog";	
    public static final String USE_CALL_LOG =			      "usecalllog";
	public static final String DISPLAY_ICONS_IN_CALL =   "displayiconsincall";
	public static final String BLUETOOTH_PHONE =        "btphone";
	public static final String SPEAKERPHONEVERSION =    "speakerphoneversion";
	public static final String AUDIOMIXERVERSION =      "audiomixerversion";
	public static final String WEB_SNAPSHOT_TIMER =   "websnapshottimer";
	public static final String COLORSYSTEM = "colorsystem";
	/**
	 * A general power frequency key plus one per color system, NTSC and PAL, each its own literal.
	 */
	public static final String CAMERAPOWERFREQ =			"powerfrequency";
	public static final String CAMERAPOWERFREQ_NTSC="powerfrequencyntsc";
	public static final String CAMERAPOWERFREQ_PAL = "powerfrequencypal";

    public static final String ENABLE_MICPOD = "enablepolycommics";
    public static final String ENABLE_BUILTINMICS = "enablebuiltinmic";
    public static final String NUMBEROFROUTERHOPS = "numberofrouterhops";
	/**
	 * Camera 1's input signal has three names over one unsuffixed literal (CAMERA_INPUT_SIGNAL,
	 * CAMERA1INPUT_SIGNAL and CAMERAINPUT_SIGNAL below); cameras 2 to 5 use suffixes 1 to 4.
	 */
	public static final String CAMERA_INPUT_SIGNAL = "camerainputsignal";
	public static final String CAMERA1INPUT_SIGNAL = "camerainputsignal";
	public static final String CAMERA2INPUT_SIGNAL = "camerainputsignal1";
	public static final String CAMERA3INPUT_SIGNAL = "camerainputsignal2";
	public static final String CAMERA4INPUT_SIGNAL = "camerainputsignal3";
	public static final String CAMERA5INPUT_SIGNAL = "camerainputsignal4";
    public static final String CAMERAINPUT_SIGNAL = "camerainputsignal";
	public static final String MONITOR3COPY = "monitor3copy";

	public static final String MONITOR3_SCREENSAVER_OUTPUT_COPY ="monitor3screensavercopy";
	public static final String TRACKINGENABLE_FILE = "trackingenabled";
	/**
	 * CAMERA1TYPE and CAMERA2TYPE put the camera number inside the literal, unlike the n-1
	 * suffixes above; CAMERA_TYPE is a separate unnumbered key.
	 */
	public static final String CAMERA1TYPE = "camera1type";
	public static final String CAMERA2TYPE = "camera2type";
	public static final String CAMERAWBLIST = "camerawblist1";

	
	public static final String   CAMERA_OUTPUT_ASPECTRATIO="cameraoutputaspectratio";
	
   //Motion tracking
   public static final String CAMERA_SLEEP = "camerasleep";
   
   public static final String CAMERA_ROLE = "camerarole";
   
   /**
    * General people and content source keys; the multicast content, far and near source keys near
    * the end of the class are separate literals.
    */
   public static final String PEOPLE_SOURCE = "peoplesource";
   public static final String CONTENT_SOURCE = "contentsource";
   /**
    * Dual Monitor
    */
   public static final String DUALMONITOR = "dualmonitor";
	/**
	 * Monitor display keys put the monitor number 1 to 4 inside the literal, while the output
	 * signal keys below use the unsuffixed-then-1-to-3 scheme, so MONITOR3OUTPUT_SIGNAL is
	 * "monitoroutputsignal2".
	 */
	public static final String MONITOR1DISPLAY =               "monitor1display";
	public static final String MONITOR2DISPLAY =          "monitor2display";
   public static final String MONITOR3DISPLAY =          "monitor3display";
   public static final String MONITOR4DISPLAY =          "monitor4display";
   public static final String VCRMONITORCOPY =			   "vcrmonitorcopy";
   public static final String VCRAUDIOOUT =						"vcraudioouton";
   public static final String VCRRECORDSOURCE =				 "vcrrecordsource"; 
   public static final String MONITOR1OUTPUT_SIGNAL =	"monitoroutputsignal";
   public static final String MONITOR2OUTPUT_SIGNAL =	"monitoroutputsignal1";
   public static final String MONITOR3OUTPUT_SIGNAL =	"monitoroutputsignal2";
   public static final String MONITOR4OUTPUT_SIGNAL =	"monitoroutputsignal3";
   public static final String MONITOR1_SCREENSAVER_OUTPUT = "monitor1screensaveroutput";
	public static final String MONITOR2_SCREENSAVER_OUTPUT = "monitor2screensaveroutput";
	public static final String MONITOR3_SCREENSAVER_OUTPUT = "monitor3screensaveroutput";
	public static final String MONITOR4_SCREENSAVER_OUTPUT = "monitor4screensaveroutput";
	public static final String ZOOMVIDEO =		"zoomvideo";
	public static final String ZOOMCONTENT =	"zoomcontent";
	public static final String PEOPLE_DISPLAY_MODE =       "peopledisplaymode";
	public static final String CONTENT_DISPLAY_MODE =      "contentdisplaymode";
	public static final String MONITOR2VIDEO = 		"monitor2video";
//	We define 3 conditions for each monitors
	public static final String MONITOR1NEAR =               "monitor1near";
	/**
	 * Monitors 1 and 2 and the VCR output each have near, far and content keys, while monitor 4
	 * and the VGA output have only content keys.
	 */
	public static final String MONITOR1FAR =               "monitor1far";
	public static final String MONITOR1CONTENT =               "monitor1content";
	public static final String MONITOR2NEAR =               "monitor2near";
	public static final String MONITOR2FAR =               "monitor2far";
	public static final String MONITOR2CONTENT =               "monitor2content";
 	public static final String MONITOR_VCR_NEAR = "monitorvcrnear";
	public static final String MONITOR_VCR_FAR =  "monitorvcrfar";
	public static final String MONITOR_VCR_CONTENT = "monitorvcrcontent";
	public static final String MONITOR_VGA_CONTENT = "monitorvgacontent";
	public static final String MONITOR4CONTENT =               "monitor4content";
	public static final String VISUAL_CONCERT_CONTENT = 	"visualconcertcontent"; 

	public static final String FARPEOPLEDISPLAYLOCATION =			"farpeopledisplaylocation"; //monitor1  monitor2
	
	/**
	 * VCNX and Graphics
	 */
	public static final String VCNXDISPLAYPLUGGEDIN = "vcnxdisplaypluggedin"; //The last VCNX monitor that was plugged in
	public static final String GRAPHICSWASONVCNX =  "graphicswasonvcnx";

	/**
	 * VGA, DVI and component resolution keys use base, 1, 2 and 3 suffixes, each with _ntsc and
	 * _pal copies; HDMI has one key plus its _ntsc and _pal forms. For example the third DVI key
	 * for PAL is "dviresolution2_pal".
	 */
	public static final String VGA_RESOLUTION =      "vgaresolution";
	public static final String VGA_RESOLUTION1 =     "vgaresolution1";
	public static final String VGA_RESOLUTION2 =     "vgaresolution2";
	public static final String VGA_RESOLUTION3 =     "vgaresolution3";
	public static final String DVI_RESOLUTION=       "dviresolution";
	public static final String DVI_RESOLUTION1=      "dviresolution1";
	public static final String DVI_RESOLUTION2 =     "dviresolution2";
	public static final String DVI_RESOLUTION3 =     "dviresolution3";

	public static final String DVI_RESOLUTION_NTSC = "dviresolution_ntsc";
	public static final String DVI_RESOLUTION1_NTSC =   "dviresolution1_ntsc";
	public static final String DVI_RESOLUTION2_NTSC =   "dviresolution2_ntsc";
	public static final String DVI_RESOLUTION3_NTSC =   "dviresolution3_ntsc";

	public static final String DVI_RESOLUTION_PAL = "dviresolution_pal";
	public static final String DVI_RESOLUTION1_PAL =  "dviresolution1_pal";
	public static final String DVI_RESOLUTION2_PAL =   "dviresolution2_pal";
	public static final String DVI_RESOLUTION3_PAL =   "dviresolution3_pal";

	public static final String   VGA_RESOLUTION_NTSC =   "vgaresolution_ntsc";
	public static final String   VGA_RESOLUTION1_NTSC = "vgaresolution1_ntsc";
	public static final String   VGA_RESOLUTION2_NTSC = "vgaresolution2_ntsc";
	public static final String   VGA_RESOLUTION3_NTSC = "vgaresolution3_ntsc";

	public static final String   VGA_RESOLUTION_PAL =   "vgaresolution_pal";
	public static final String   VGA_RESOLUTION1_PAL = "vgaresolution1_pal";
	public static final String   VGA_RESOLUTION2_PAL = "vgaresolution2_pal";
	public static final String   VGA_RESOLUTION3_PAL = "vgaresolution3_pal";

	public static final String COMPONENT_RESOLUTION =      "componentresolution";
	public static final String COMPONENT_RESOLUTION1 =      "componentresolution1";
	public static final String COMPONENT_RESOLUTION2 =      "componentresolution2";
	public static final String COMPONENT_RESOLUTION3 =      "componentresolution3";

	public static final String COMPONENT_RESOLUTION_NTSC =  "componentresolution_ntsc";
	public static final String COMPONENT_RESOLUTION1_NTSC =  "componentresolution1_ntsc";
	public static final String COMPONENT_RESOLUTION2_NTSC =  "componentresolution2_ntsc";
	public static final String COMPONENT_RESOLUTION3_NTSC =  "componentresolution3_ntsc";

	public static final String COMPONENT_RESOLUTION_PAL =   "componentresolution_pal";
	public static final String COMPONENT_RESOLUTION1_PAL =  "componentresolution1_pal";
	public static final String COMPONENT_RESOLUTION2_PAL =  "componentresolution2_pal";
	public static final String COMPONENT_RESOLUTION3_PAL =  "componentresolution3_pal";

	public static final String HDMI_RESOLUTION = "hdmiresolution";
	public static final String HDMI_RESOLUTION_NTSC = "hdmiresolution_ntsc";
	public static final String HDMI_RESOLUTION_PAL = "hdmiresolution_pal";

	public static final String VC_SW_VERSION = "visualconcertsoftwareversion";
	public static final String VC_INPUT_RES =  "visualconcertinputresolution";
	public static final String VC_OUTPUT_RES = "visualconcertoutputresolution";
					
	public static final String SNAPSHOT_TIMEOUT=     "snapshottimeout";
	
	//dual video outputs -- Audio inputs
	public static final String LINE_IN_1_LEVEL =           "linein1level";
	public static final String LINE_1_IN_MODE  =             "linein1mode"; 
    public static final String LINE_IN_TYPE = "lineintype";
	public static final String ENABLE_MIC_POWER = "enablemicrophonepower";
    public static final String VCR_AUDIO_IN_MODE =           "vcraudioinmode";
	/**
	 * Video mode 3 has a current key, a last key and three content-variant keys, while mode 2 has
	 * only its current key.
	 */
	public static final String DME_2_VIDEO_MODE =           "dme2videomode";
	public static final String DME_3_VIDEO_MODE =           "dme3videomode";
	public static final String DME_3_VIDEO_MODE_LAST =           "lastdme3videomode";
	public static final String DME_3_WAY_ENABLE =           "dme3wayenable";
	public static final String DME_3_VIDEO_MODE_RECEIVE_CONTENT_ONLY = "dme3videomodereceivecontentonly"; 	//Receive Content Only
	public static final String DME_3_VIDEO_MODE_SEND_OR_VIEW_CONTENT_ONLY = "dme3videomodesendorviewcontentonly";	//Send Or View Content Only
	public static final String DME_3_VIDEO_MODE_VIEW_PLUS_RECEIVE_CONTENT = "dme3videomodeviewplusreceivecontent"; //View Plus Receive Content
	public static final String MP_MODE =                    "mpmode";
	public static final String CONTENT_PREVIEW =        "contentpreview";
	public static final String CONTENT_AUTO_PLAY= "contentautoplay";
	public static final String COPY_MONITOR1_TO_MOINTOR2=		"copymonitor1tomonitor2";
	public static final String VGAINPUT_HORIZONTAL=		"vgainputhorizontal";
	public static final String VGAINPUT_VERTICAL	=	"vgainputvertical";
	public static final String VGAINPUT_PHASE	=	"vgainputphase";
	public static final String MONITOR_1_VIDEO_OUT	=	"monitor1videoout";	//near or far screen
	public static final String MONITOR_2_VIDEO_OUT	=	"monitor2videoout";	//far or auto
	public static final String MONITOR_3_VIDEO_OUT = "monitor3videoout"; 
	public static final String MONITOR_4_VIDEO_OUT  = "monitor4videoout"; 
	public static final String NEJPEGRESOLUTION="nejpegresolution";
	public static final String  COLLECT_UI_PERF =	"collectuiperf";
	/**
	 * PATHNAV_ENABLED below is initialized from this constant, so the two always hold the same
	 * text.
	 */
	public static final String PATHNAVENABLED =	 "pathnavenabled";
	public static final String PATHNAV_ENABLED = PATHNAVENABLED;
	
    /** Directory Services */
	public static final String DIRECTORY_SEARCH = "directorysearch";
	public static final String UPDATE_LDAP_GROUPS = "updateldapgroups" ;
	public static final String DIRECTORY_INFO_UPDATED_WITH_SOFTUPDATE = "directoryinfoupdated" ;
	public static final String SHOWDIRECTORYINFO =		 "showdirectoryinfo";
	public static final String ABKIMPORTEXPORT =	 "abkimportexport";
    public static final String ENTRYCALLTYPE =      "directoryentrycalltype"; //video or audio call
    /**
     * Same literal as ENTRYCALLTYPE on the line above.
     */
    public static final String DIRECTORYENTRYCALLTYPE =      "directoryentrycalltype"; //video or audio call
	public static final String CATEGORY  = "category";
	public static final String GROUP = "group";
	public static final String REGISTERSYSTEMONPOWERUP =            "registersystemonpowerup";
	/**
	 * Global directory keys come in five sets for segments 0 to 4, an enabled flag, a URL and a
	 * password, each unsuffixed for 0 and suffixed 1 to 4 after; all five password keys are in
	 * PASSWORD_FIELDS.
	 */
	public static final String GLOBALDIRENABLED =        "globaldirectoryenabled";
	public static final String GLOBALDIRENABLED1 =        "globaldirectoryenabled1";
	public static final String GLOBALDIRENABLED2 =        "globaldirectoryenabled2";
	public static final String GLOBALDIRENABLED3 =        "globaldirectoryenabled3";
	public static final String GLOBALDIRENABLED4 =        "globaldirectoryenabled4";
	public static final String DISPLAYGLOBALADDR = "displayglobaladdress";
	public static final String DIRECTORYSERVICEOPTIONS = "directoryserviceoptions";
	public static final String GDSBACKUP = "gdsbackup"; //flags that the gds url is the backup (1 if it is, 0 if not)
	public static final String GLOBALDIRURL = "globaldirectoryurl";
	public static final String GLOBALDIRURL1 = "globaldirectoryurl1";
	public static final String GLOBALDIRURL2 = "globaldirectoryurl2";
	public static final String GLOBALDIRURL3 = "globaldirectoryurl3";
	public static final String GLOBALDIRURL4 = "globaldirectoryurl4";
	public static final String GLOBALDIRPASSWD =        "globaldirectoryurlsp";
	public static final String GLOBALDIRPASSWD1 =        "globaldirectoryurlsp1";
	public static final String GLOBALDIRPASSWD2 =        "globaldirectoryurlsp2";
	public static final String GLOBALDIRPASSWD3 =        "globaldirectoryurlsp3";
	public static final String GLOBALDIRPASSWD4 =        "globaldirectoryurlsp4";
	public static final String GDSREGSUCCESS =        "gdsregsuccess";   //used to flag an attempt to 
						                                // register with gds that didn't have the correct password
    public static final String GLOBAL_DIR_VERSION =            "globaldirectoryserverversion";
 
	public static final String ALLOWADDREDIT = "allowaddrebkedit";
	public static final String ADDCONFIRM = "addressbookaddconfirm";
	public static final String DELETECONFIRM = "addressbookdeleteconfirm"; //set to 1 to show a confirmation when deleting a site.
	public static final String DIALING_METHOD = "dialingmethod";
	public static final String MANUAL_CALL_TYPE =	"addressbookmanualdial";
	
	/** System Registration */
	public static final String REGISTERSYSTEM =          "registersystem";
	public static final String REGISTRATIONEMAILADDRESS =               "registrationemailaddr";
	
	/* Software Update*/
	public static final String ENCRYPTIONTYPE =  "encryptiontype";
	public static final String SOFTWAREKEY =  "softwarekey";

	/* Miscellaneous*/
	public static final String SERIALNUMBERRESETSYS = "serialnumberresetsys";
	public static final String DELETESYSTEMSETTINGS = "deletesystemsettings";
	public static final String DELETEDIRECTORY = "deletedirectory";
	public static final String RESETSYSTEM =  "resetsystem";
	
/** Maintenance */
	//Service personnel menu
	public static final String PRI_CSU =                   "pri_csu";
	/**
	 * PRI settings come in pairs for two lines, unsuffixed and 1: CSU, line build-out,
	 * call-by-call, line signaling and channel mask. Line build-out also has feet and dB forms,
	 * and signaling and channel mask have T1 and E1 forms, the masks again in two copies.
	 */
	public static final String PRI_CSU1 =                   "pri_csu1";
	public static final String PRILINEBUILDOUT_FEET =      "prilinebuildout_feet";
	public static final String PRILINEBUILDOUT_DB =        "prilinebuildout_db";
	public static final String PRILINEBUILDOUT =        "prilinebuildout";
	public static final String PRILINEBUILDOUT1 =        "prilinebuildout1";
	/**
	 * CHOICE_PRICALLBYCALL in the choices group holds the same literal as PRICALLBYCALL.
	 */
	public static final String PRICALLBYCALL =				 "pricallbycall";
	public static final String PRICALLBYCALL1 =				 "pricallbycall1";
	public static final String PRIT1LINESIG =               "prit1linesig";
	public static final String PRIE1LINESIG  =              "prie1linesig";
	public static final String PRILINESIG   =              "prilinesig";
	public static final String PRILINESIG1   =              "prilinesig1";
	public static final String PRICHANNELMASK =  "prichannelmask";
	public static final String PRICHANNELMASK1 =  "prichannelmask1";
	public static final String PRIT1CHANNELMASK =  "prit1channelmask";
	public static final String PRIE1CHANNELMASK =  "prie1channelmask";
	public static final String PRIT1CHANNELMASK1 =  "prit1channelmask1";
	public static final String PRIE1CHANNELMASK1 =  "prie1channelmask1";

	/* Yahoo */
	public static final String YAHOODISPLAYBUDDIES = "yahoodisplaybuddies";
	/**
	 * This set and the next hold display, personal-list and offline-visibility flags plus account
	 * name and password keys; both sets' password keys are in PASSWORD_FIELDS.
	 */
	public static final String YAHOODISPLAYME =      "yahoodisplayme";
	public static final String YAHOOENABLED = "yahooenabled";
	public static final String YAHOOLOADPERSONALBUDDIES = "yahooloadpersonalbuddies";
	public static final String YAHOOSHOWOFFLINEBUDDIES =  "yahooshowofflinebuddies";
	public static final String YAHOOUSERNAME =      "yahooname";
	public static final String YAHOOPASSWORD =      "yahoopassword";
	
	/* NORTEL */
	public static final String NORTELDISPLAYBUDDIES = "norteldisplayfriends";
	/**
	 * Several constant names in this set say buddies or display me while their literals say
	 * friends or allow friends; only the literal identifies the key.
	 */
	public static final String NORTELDISPLAYME =      "nortelallowfriends";
	public static final String NORTELENABLED = "norteldirectoryenabled";
	public static final String NORTELLOADPERSONALBUDDIES = "nortelloadpersonalbuddies";
	public static final String NORTELSHOWOFFLINEBUDDIES =  "nortelshowofflinefriends";
	public static final String NORTELUSERNAME =      "nortelusername";
	public static final String NORTELPASSWORD =      "norteldirectoryurlsp";	
	public static final String NORTEL_DIR_SERVER =      "norteldirectoryserver";	
	
	/* MSN */
	public static final String MSNDISPLAYBUDDIES = "msndisplaybuddies";
	/**
	 * This set has the same display, enable, personal-list and offline flags as the two above but
	 * no account name or password keys.
	 */
	public static final String MSNDISPLAYME =      "msndisplayme";
	public static final String MSNENABLED = "msnenabled";
	public static final String MSNLOADPERSONALBUDDIES = "msnloadpersonalbuddies";
	public static final String MSNSHOWOFFLINEBUDDIES =  "msnshowofflinebuddies";

	/* MicrosoftLCS */
	public static final String MICROSOFTLCSDISPLAYBUDDIES = "lcsdisplaycontacts";
	/**
	 * Only three keys in this set, with literals that say contacts where the sets above say
	 * buddies.
	 */
	public static final String MICROSOFTLCSAPPEAROFFLINE = "lcsoffline";
	public static final String MICROSOFTLCSSHOWOFFLINEBUDDIES = "lcsshowofflinecontacts";

	/* CUP */
	public static final String ENABLED_GDS_DIRECTORY_SERVICE = "enablegdsdirectory";
	/**
	 * One enable flag per directory service type; the GROUP_* keys further down are a separate set
	 * of per-service flags for local groups.
	 */
	public static final String ENABLED_LCS_DIRECTORY_SERVICE =  "enablelcsdirectory";
	public static final String ENABLED_XMPP_DIRECTORY_SERVICE =  "enablexmppdirectory";
	public static final String ENABLED_LDAP_DIRECTORY_SERVICE =  "enableldapdirectory";

    // LDAP
    /** Directory Services */
	public static final String LDAP_SERVER_ADDRESS = "ldapserveraddress";
	/**
	 * LDAP_PASSWORD and LDAP_BASIC_PASSWORD are in PROTECTED_FIELDS while LDAP_DUMMY_PASSWORD is
	 * in PASSWORD_FIELDS, so isProtectedVar and isPasswordVar answer true for different LDAP
	 * password keys.
	 */
	public static final String LDAP_SERVER_PORT = "ldapserverport";
	public static final String LDAP_BASE_DN = "ldapbasedn";
	public static final String LDAP_AUTHENTICATION_TYPE = "ldapauthenticationtype";
	public static final String LDAP_SSL_ENABLED = "ldapsslenabled";
	public static final String USER_DOMAIN = "userdomain";	
	public static final String LDAP_BIND_DN = "ldapbinddn";	
	public static final String LDAP_BASIC_PASSWORD = "ldapbasicpassword";
	public static final String LDAP_USER_ID = "ldapuserid";
	public static final String LDAP_PASSWORD = "ldappassword";
	public static final String LDAP_GROUP_DN = "ldapgroupdn";
	/**
	 * The dummy keys prepend dummy to the base DN, user ID and password literals.
	 */
	public static final String LDAP_DUMMY_BASE_DN = "dummyldapbasedn";
	public static final String LDAP_DUMMY_USER_ID = "dummyldapuserid";
	public static final String LDAP_DUMMY_PASSWORD = "dummyldappassword";
	public static final String LDAP_QUERY_GROUPS_LIST = "querygroupslist";
	public static final String LDAP_QUERY_ALL_MEMBERS_OF_GROUP = "queryallmembersofgroup";
	public static final String LDAP_QUERY_SEARCH_MEMBERS_OF_GROUP = "querysearchmembersofgroup";

	public static final String H350_SERVER_ADDRESS = "h350serveraddress";
	public static final String H350_SERVER_PORT = "h350serverport";
	public static final String H350_BASE_DN = "h350basedn";

	public static final String LDAP_URI = "ldapuri";
	public static final String LDAP_GROUPS_URI = "ldapgroupsuri";
	public static final String LDAP_DEFAULT_GROUP = "ldapdefaultgroup";
	public static final String GROUP_YAHOO = "groupyahoo"; //on/off for local groups
	public static final String GROUP_NORTEL = "groupnortel"; //on/off for local groups
	public static final String GROUP_TMS = "grouptms"; //on/off for local groups
	public static final String GROUP_RALLAVEX_GDS = "grouppolycomgds"; //on/off for local groups
	public static final String GROUP_LDAP = "groupldap"; //on/off for local groups
	public static final String GROUP_MICROSOFT_LCS = "grouplcs"; //on/off for local groups
	public static final String GROUP_XMPP = "groupxmpp"; //on/off for local groups
	public static final String GROUP_LOCAL = "grouplocal"; //on/off for local groups

   /* Pass the captions to/from event web page */
	public static final String MCAPTION = "enablemsubtitle";
	/**
	 * Caption settings come in M and R pairs for enable, color, position, content and adjustment;
	 * R also has a speed key, and both content keys have a utf8 twin whose literal appends utf8.
	 */
	public static final String RCAPTION = "enablersubtitle";
	public static final String MCOLOR = "colmsubtitle";
	public static final String RCOLOR = "colrsubtitle";
	public static final String MPOSITION = "msubtitleposition";
	public static final String RPOSITION = "rsubtitleposition";
	public static final String MCONTENT = "meetingnametext";
	public static final String MCONTENTUTF8 = "meetingnametextutf8";
	public static final String RCONTENT = "rollingcontenttext";
	public static final String RCONTENTUTF8 = "rollingcontenttextutf8";
	public static final String MADJUSTMENT = "enablemadjust";
	public static final String RADJUSTMENT = "enableradjust";
	public static final String RSPEED = "rollingspeed";
    public static final String FLAG = "flag";
	public static final String UINICINITCOMPLETE = "uinicinitcomplete";
	public static final String T1SWITCHPROTOCOL = "t1switchprotocol";
	public static final String E1SWITCHPROTOCOL = "e1switchprotocol";
	public static final String QBRISWITCHPROTOCOL = "qbriswitchprotocol";
	public static final String SBRISWITCHPROTOCOL = "sbriswitchprotocol";
	public static final String DYNAMIC_BANDWIDTH = "dynamicbandwidth";
	public static final String MAX_TX_BANDWIDTH = "maxtxbandwidth";
	public static final String MAX_RX_BANDWIDTH = "maxrxbandwidth";
	/**
	 * Per-stream QoS keys for video, audio and FECC, each the general key's literal with the
	 * stream name appended, for example "ipprecaudio" from IPPREC.
	 */
	public static final String TOSVIDEO = "tosvideo";
	public static final String IPPRECVIDEO = "ipprecvideo";
	public static final String DIFFSERVVIDEO = "diffservvideo";
	public static final String TOSAUDIO = "tosaudio";
	public static final String IPPRECAUDIO = "ipprecaudio";
	public static final String DIFFSERVAUDIO = "diffservaudio";
	public static final String TOSFECC = "tosfecc";
	public static final String IPPRECFECC = "ipprecfecc";
	public static final String DIFFSERVFECC = "diffservfecc";
	public static final String ALLOWDHCP = "allowdhcp";		
	public static final String REGISTRATIONURL = "registrationurl";	
	
	/***
	 * for DVS
	 **/	
	public static final String NICUPLOAD = "nicupload";
	public static final String NICUPLOAD1 = "nicupload1";
	public static final String ENET0 = "enet0";

	public static final String PRIACTIVECHANNELS = "priactivechannels";

	public static final String PRIDCHANNEL = "pridchannel";

	public static final String PRILINETYPE = "prilinetype";

	/**
	 * Where a setting has a second copy, the second key appends 1, as with DIALPARALLEL1,
	 * ISDNMAXINCOMING1 and NICUPLOAD1.
	 */
	public static final String DIALPARALLEL = "dialparallel";
	public static final String DIALPARALLEL1 = "dialparallel1";

	public static final String PRINUMBERPLAN = "prinumberplan";

	public static final String CONNECTTOMYLAN = "connecttomylan";

	public static final String IPMAXINCOMING = "ipmaxincoming";

	public static final String ISDNMAXINCOMING = "isdnmaxincoming";
	public static final String ISDNMAXINCOMING1 = "isdnmaxincoming1";
	/**
	 * Incoming-call limits also exist per interface type: QBRI, T1, E1 and V35 each have a key
	 * alongside the numbered ISDN pair.
	 */
	public static final String QBRIMAXINCOMING = "qbrimaxincoming";
	public static final String T1MAXINCOMING = "t1maxincoming";
	public static final String E1MAXINCOMING = "e1maxincoming";
	public static final String V35MAXINCOMING = "v35maxincoming";

	public static final String USEPATHNAVIGATOR = "usepathnavigator";

	public static final String USESIPCOD = "usesipcod";

	
	public static final String ADHOCMODE = "adhocmode";
	
	// provisioning service
	public static final String DOPROVISION = "doprovision";
	public static final String PROVISIONSTATUS = "provisionstatus"; // script execution result
	public static final String PROVISIONERRORS = "provisionerrors"; // configuration errors
	public static final String PROVISIONURL = "provisionurl";		
	public static final String PROVISIONSERVERSTATUS = "provisionserverstatus"; // server info
	public static final String PROVISIONSERVERAUTH = "provisionserverauth"; // server info
	/**
	 * ENABLEPROVISIONING and DOPROVISION are distinct keys; PROVISION_SERVER_ADDRESS,
	 * PROVISION_POLLING_INTERVAL and PROVISION_CONTENT_URL near the end of the class add further
	 * provisioning keys.
	 */
	public static final String ENABLEPROVISIONING = "enableprovisioning";
	
	//CUP FEATURES
	public static final String ALLOWSTREAMING = "allowstreaming";
	/**
	 * The streaming port literals carry no stream prefix, "audioport" and "videoport", unlike the
	 * multicast port keys near the end.
	 */
	public static final String STREAM_AUDIOPORT = "audioport";
	public static final String STREAM_VIDEOPORT = "videoport";
	public static final String START_WEB_STREAMING = "startwebstreaming";
	public static final String WEBACCESSPORT = "webaccessport";
	
	public static final String MULAWCOUNTRIES = "mulawcountries";
	public static final String AUDIOENCODERFORISDNTEL = "audioencoderforisdntel";
	
	public static final String TIMESERVERURL = "timeserverurl";

	// this can be used when a popup would be used, when the button can be any button
	public static final String DUMMY_VAR_POPUPBUTTON = "popupbutton";
	
	// Used as a prefix in keys "nicslot0.<name>" to store NIC slot-specific data.
	public static final String NICSLOT_PREFIX = "nicslot";

	// inbound constants used by web server on HTML pages
		
	//country & prefix table choices
	public static final String CHOICE_DIALINGCODES = "cntrydialing";

	//pri switch country exceptions choices
	public static final String CHOICE_PRISWITCHCOUNTRYEXCEPTIONS = "priswitchcountryexceptions";

	//pri default switches
	public static final String CHOICE_ISDNPRIDEFAULTSWITCHESE1 = "isdnpridefaultswitchese1";
	public static final String CHOICE_ISDNPRIDEFAULTSWITCHEST1 = "isdnpridefaultswitchest1";

	// bri country available switches
	public static final String CHOICE_ISDNBRIAVAILABLESWITCHES = "isdnbriavailableswitches";

	public static final String CHOICE_SWITCHPROTOCOL = "switchprotocol";

	/**
	 * Same literal as FARPEOPLEDISPLAYLOCATION, so the choice list and the setting share a name.
	 */
	public static final String CHOICE_FARPEOPLEDISPLAYLOCATION = "farpeopledisplaylocation";

	public static final String CHOICE_PRICALLBYCALL = "pricallbycall";

		// IP configuration settings
    public static final String CHOICE_DHCPFLG = "dhcp_flg";
    public static final String CHOICE_IPV6_DHCPFLG = "ipv6dhcp_flg";

	
	public static final String CHOICE_KEEPDURINGUIRESET = "keepduringuireset";


	//feature requirements
	public static final String CHOICE_FACTORYADDRENTRIES = "factoryaddrentries";

	
	// provisioning
	public static final String CHOICE_PROVISIONORDER = "provisionorder";
	public static final String CHOICE_DONOTPROVISIONLIST = "donotprovisionlist";

	//constants for web values
	public static final String AUTOANSWER_YES = "Yes";
	/**
	 * Web values are case-sensitive text with capitals and underscores, such as "Yes" and
	 * "Do_Not_Disturb", so an equals test against "yes" fails.
	 */
	public static final String AUTOANSWER_NO =  "No";
	public static final String AUTOANSWER_DND =  "Do_Not_Disturb";

	public static final String ELAPSED_TIME = "Elapsed_Time";
	public static final String LOCAL_TIME =  "Local_Time";

	public static final String ON = "On";
	/**
	 * "On" and "Off", capitalized like the other web values.
	 */
	public static final String OFF = "Off";

	public static final String AUTO = "Auto";
	/**
	 * REMOTE holds "Auto", the same text as AUTO, MONITOR_VIDEO_AUTO and MP_MODE_AUTO, so a value
	 * equal to any one of them equals all four and the text alone does not tell them apart.
	 */
	public static final String REMOTE = "Auto";
	public static final String CAMERA = "Camera";
	/**
	 * GRAPHICS_VGA and UI_SIGNAL_TYPE_VGA share the text "VGA", and the constant after
	 * DISPLAY_TYPE_HD shares "VCNX" with GRAPHICS_VCNX.
	 */
	public static final String GRAPHICS_VCNX = "VCNX";
	public static final String GRAPHICS_VGAOUTPUT = "VGAOUTPUT";
	public static final String GRAPHICS_MONITOR_1 = "Monitor_1";
	public static final String GRAPHICS_MONITOR_2 = "Monitor_2";
	public static final String GRAPHICS_VGA  =  "VGA";

	public static final String DISPLAY_TYPE_16X9 = "16:9";
	public static final String DISPLAY_TYPE_4X3 = "4:3";
	
	public static final String DISPLAY_TYPE_SD = "SD";
	public static final String DISPLAY_TYPE_HD = "HD";


	public static final String VISUAL_CONCERT = "VCNX";

	/**
	 * Upper case here, while the resolution key suffixes above are lower case _ntsc and _pal;
	 * equals treats the two spellings as different.
	 */
	public static final String CAMERA_TYPE_PAL   = "PAL";
	public static final String CAMERA_TYPE_NTSC = "NTSC"; 
	/**
	 * UI and video signal types spell two values differently: component is "Component_YPbPr" here
	 * but "Component" below, and S-video "S_Video" here but "SVideo" below. HDMI and composite are
	 * equal in both sets, so equals across the sets matches only those two.
	 */
	public static final String UI_SIGNAL_TYPE_VGA = "VGA";
	public static final String UI_SIGNAL_TYPE_DVI = "DVI";
	public static final String UI_SIGNAL_TYPE_HDMI = "HDMI";
	public static final String UI_SIGNAL_TYPE_COMPOSITE = "Composite";
	public static final String UI_SIGNAL_TYPE_COMPONENT = "Component_YPbPr";
	public static final String UI_SIGNAL_TYPE_S_VIDEO = "S_Video";

	public static final String VIDEO_SIGNAL_TYPE_DVIA = "DVIA";
	public static final String VIDEO_SIGNAL_TYPE_DVID = "DVID";
	public static final String VIDEO_SIGNAL_TYPE_HDMI = "HDMI";
	public static final String VIDEO_SIGNAL_TYPE_COMPOSITE = "Composite";
	public static final String VIDEO_SIGNAL_TYPE_COMPONENT = "Component";
	public static final String VIDEO_SIGNAL_TYPE_SVIDEO = "SVideo";
	/**
	 * "Far_MP" is its own value, so an equals test against MONITOR_VIDEO_FAR does not match it.
	 */
	public static final String MONITOR_VIDEO_AUTO = "Auto";
	public static final String MONITOR_VIDEO_NEAR = "Near";
	public static final String MONITOR_VIDEO_FAR = "Far";
	public static final String MONITOR_VIDEO_FAR_MP = "Far_MP";
	public static final String MONITOR_VIDEO_CONTENT = "Content";
	/**
	 * A lowercase key placed among the capitalized value strings; its literal follows the key
	 * style, not the value style.
	 */
	public static final String WIDESCREEN_VIDEO = "widescreenvideo";
	/**
	 * DME_MODE_FULL_SCREEN and MP_MODE_FULL_SCREEN below are both "Full_Screen", so the text alone
	 * does not tell the two apart.
	 */
	public static final String DME_MODE_SIDE_BY_SIDE = "Side_by_Side";
	public static final String DME_MODE_1_BIG_1_SMALL = "1_Big_1_Small";
	public static final String DME_MODE_1_BIG_2_SMALL = "1_Big_2_Small";
	public static final String DME_MODE_FULL_SCREEN ="Full_Screen";
	public static final String MP_MODE_AUTO = "Auto";
	public static final String MP_MODE_DISCUSSION = "Discussion";
	public static final String MP_MODE_PRESENTATION = "Presentation"; 
	public static final String MP_MODE_FULL_SCREEN = "Full_Screen";
   public static final String GRAPHICS_720P = "720p";

	/**
	 * These keys append translated to a base name, while the autoexec keys below append
	 * _translated; SCHEDULERTASK_TRANSLATED is "schedulestranslated", not SCHEDULER_TASK's literal
	 * plus a suffix.
	 */
	public static final String SPEEDS_TRANSLATED =      "speedstranslated";
	public static final String SCHEDULERTASK_TRANSLATED =      "schedulestranslated";

	public static final String AUTOEXEC_SERIAL_TRANSLATED =      "autoexecforserial_translated";
	public static final String AUTOEXEC_PORT24_TRANSLATED =      "autoexecfor24port_translated";
	public static final String AUTOEXEC_PORT23_TRANSLATED =      "autoexecfor23port_translated";

	//names of png files, for integration with web mgmt
	public static final String MYLOGO_PNG = "mylogo.png";
	/**
	 * The two custom logos each have a .png and a .dat name with the same stem; the other file
	 * names are .png only.
	 */
	public static final String MYLOGO_DAT = "mylogo.dat";
	public static final String MYOEMLOGO_PNG = "myoemlogo.png";
	public static final String MYOEMLOGO_DAT = "myoemlogo.dat";
	public static final String TVLOGO_720P_PNG = "logotv_720p.png";
	public static final String TVLOGO_PNG = "logotv.png";
	public static final String WEBBGLOGO_PNG = "webwelcome_bg.png";
	public static final String SPLASHLOGO1_PNG = "logo001.png";
	public static final String SPLASHLOGO2_PNG = "logo002.png";
	public static final String WEBHEADERLOGO_PNG = "logoheader.png";
	
	//security
	public static final String SECURITY_ENABLE_FTP = "ftpenabled";
	/**
	 * Per-service enable flags for FTP, web and telnet; the cache keys below keep each client's
	 * data and success flag under separate literals.
	 */
	public static final String SECURITY_ENABLE_WEB = "webenabled";
	public static final String SECURITY_ENABLE_TELNET = "telnetenabled";

    public static final String USERPWDIGEST = "userpwdigest";
    public static final String USERPWPLAIN = "userpwplain";
	public static final String SECURITY_ENABLE_TELNET_PRV = "telnetenabled_prv";//to facilitate tracking before/after changes

	public static final String NTLM_VERSION = "ntlmversion";

	// TELNETCLIENT and its feedback from telnetclient
	public static final String CACHE_TELNET_CLIENT_23 = "telnet_client_23";
	/**
	 * Port 24 has two data keys, 24 and 24b, but only one success key, while port 23 has one of
	 * each.
	 */
	public static final String CACHE_TELNET_CLIENT_23_SUCCESS = "telnet_client_23_success";
	public static final String CACHE_TELNET_CLIENT_24 = "telnet_client_24";
	public static final String CACHE_TELNET_CLIENT_24B = "telnet_client_24b";
	public static final String CACHE_TELNET_CLIENT_24_SUCCESS = "telnet_client_24_success";
	//FTP CLIENT and its feedback
	
	public static final String CACHE_FTP_CLIENT = "ftp_client";
	/**
	 * The FTP and web success literals drop the client word: "ftp_success" and "web_success".
	 */
	public static final String CACHE_FTP_CLIENT_SUCCESS = "ftp_success";
	//WEB CLIENT and its feedback
	public static final String CACHE_WEB_CLIENT = "web_client";
	public static final String CACHE_WEB_CLIENT_SUCCESS = "web_success";


	// security on time
	public static final String BUSINESS_HOUR_APPLY = "businesshourapply";
	public static final String BUSINESS_HOUR_START = "businesshourstart";
	public static final String BUSINESS_HOUR_STOP = "businesshourstop";
	
	//snmp
	public static final String SNMP_TRAPVERSION = "snmptrapversion";
	public static final String SNMP_COMMUNITY = "snmpcommunity";
	public static final String SNMP_SETCOMMUNITY = "snmpsetcommunity";
	public static final String SNMP_CONTACTNAME = "snmpcontactname";
	public static final String SNMP_LOCATIONNAME = "snmplocationname";
	public static final String SNMP_SYSDESCRIPTION = "snmpsystemdescription";
	public static final String SNMP_CONSOLEIP = "snmpconsoleipaddress";

	//serial port
	public static final String SERIALPORT_MODE = "rs232controlpass";
	/**
	 * The unsuffixed serial port and ports 2 and 3 have mode, baud rate, parity, stop bit, data
	 * bit and flow control keys, while port 1 has only mode, baud rate and flow control.
	 * RS232CONTROLPASS to RS232CONTROLPASS3 below repeat the four mode literals under second
	 * names.
	 */
	public static final String SERIALPORT_BAUDRATE = "rs232baudrate";
	public static final String SERIALPORT_PARITY = "rs232parity";
	public static final String SERIALPORT_STOPBIT = "rs232stopbit";
	public static final String SERIALPORT_DATABIT = "rs232databit";
	public static final String SERIALPORT_FLOWCTL = "rs232flowcontrol";

	public static final String SERIALPORT_MODE1 = "rs232controlpass1";
	public static final String SERIALPORT_BAUDRATE1 = "rs232baudrate1";
	public static final String SERIALPORT_FLOWCTL1 = "rs232flowcontrol1";

	public static final String SERIALPORT_MODE2 = "rs232controlpass2";
	public static final String SERIALPORT_BAUDRATE2 = "rs232baudrate2";
	public static final String SERIALPORT_FLOWCTL2 = "rs232flowcontrol2";
	public static final String SERIALPORT_STOPBIT2 = "rs232stopbit2";
	public static final String SERIALPORT_DATABIT2 = "rs232databit2";
	public static final String SERIALPORT_PARITY2 = "rs232parity2";	
	
	public static final String SERIALPORT_MODE3 = "rs232controlpass3";
	public static final String SERIALPORT_BAUDRATE3 = "rs232baudrate3";
	public static final String SERIALPORT_FLOWCTL3 = "rs232flowcontrol3";	
	public static final String SERIALPORT_STOPBIT3 = "rs232stopbit3";
	public static final String SERIALPORT_DATABIT3 = "rs232databit3";
	public static final String SERIALPORT_PARITY3 = "rs232parity3";	

	public static final String RS232CONTROLPASS = "rs232controlpass";
	public static final String RS232CONTROLPASS1 = "rs232controlpass1";
	public static final String RS232CONTROLPASS2 = "rs232controlpass2";
	public static final String RS232CONTROLPASS3 = "rs232controlpass3";	

	/**
	 * Serial camera control keys use the same unsuffixed-then-1-to-3 scheme as the serial port
	 * keys.
	 */
	public static final String SERIAL_PORT_CAMERA_CONTROL = "rs232cameracontrol";
	public static final String SERIAL_PORT_CAMERA_CONTROL1 = "rs232cameracontrol1";
	public static final String SERIAL_PORT_CAMERA_CONTROL2 = "rs232cameracontrol2";
	public static final String SERIAL_PORT_CAMERA_CONTROL3 = "rs232cameracontrol3";

	public static final String SERIAL_PORT_CAMERAS_SUPPORTED =   "rs232camerassupported";

	// control
	public static final String RS232CONSOLEENABLED              = "rs232consoleenabled";
	  
	//Date & time
	public static final String FIRST_DAY_OF_WEEK    = "firstdayofweek";
	
	//general
	public static final String STEREOTABLESTYLE ="stereotablestyle";
	public static final String BALANCEDOUTMODE ="balancedoutmode";

	/**
	 * LINEOUT_RED_AND_WHITE holds the same literal as LINEOUT_REDANDWHITE near the end of the
	 * class, so either name reads one key.
	 */
	public static final String LINE_OUT_MODE = "lineoutmode";
	public static final String LINEOUT_RED_AND_WHITE = "lineoutredandwhite";

	//stereo audio
	public static final String STEREOENABLE = "stereoenable";
	/**
	 * STEREOENABLE ("stereoenable") differs from STEREO_ENABLED ("stereoenabled") at the top of
	 * the class by a trailing d, so the two name different settings.
	 */
	public static final String MIDRANGE_ENABLE = "midrangeenable";
	public static final String LINEINRED = "lineinred";
    /**
     * Red and white line inputs each have an echo canceller key, LINEIN_ECHOCANCELLER is a third
     * without a color, and ECHOCANCELLER in the audio group is separate again.
     */
    public static final String LINEINRED_ECHOCANCELLER = "lineinredechocanceller";
	public static final String LINEINWHITE = "lineinwhite";
	public static final String LINEINWHITE_ECHOCANCELLER = "lineinwhiteechocanceller";
	public static final String LINEIN_ECHOCANCELLER = "lineinechocanceller";
    

    /**
     * Not the same as MAC_ADDRESS in the main screen group, whose literal is
     * "mainscreensetupaddress"; the two names differ only by an underscore.
     */
    public static final String MACADDRESS = "macaddress";
	 /**
	  * MULTICASTADDRESS near the end of the class holds "multicastaddress", a different literal
	  * from this key.
	  */
	 public static final String MULTICAST_IP_ADDR = "ipmulticastaddress";

      /**
       * Start time is split into AM/PM, hour and minute and duration into hour and minute, each
       * under its own key.
       */
      public static final String SCHEDULE_AMPM         = "scheduleampm";
    public static final String SCHEDULE_HOUR         = "schedulehour";
    public static final String SCHEDULE_MINUTE       = "scheduleminute";
    public static final String SCHEDULE_DUR_HOUR     = "scheduledurationhour";
    public static final String SCHEDULE_DUR_MINUTE   = "scheduledurationminute";
    public static final String SCHEDULE_OCCURANCE    = "schedulerepeat";

	public static final String SCHEDULER_TASK	= "schedulertask";
	public static final String REMOTE_CONTROL_KEYPAD = "remotecontrolkeypad";

	// presets or tones for keypad buttons
	public static final String PRESETS = "Presets";
	public static final String TONES = "Tones";

	public static final String SNAP_BUTTON_OPTION    = "snapbuttonoption";
	
	/** SIP */
	public static final String  SIPTCP = "siptcp";
	/**
	 * SIPTCP and SIPUDP carry a sip prefix in their text, but SIPBOTH is plain "both".
	 */
	public static final String  SIPUDP = "sipudp"; 
    public static final String  SIPBOTH = "both";  
	public static final String  SIP_TRANSPORT_PROTOCOL = "siptransportprotocol";
	public static final String  SIP_REGISTRAR_ADDRESS ="sipregistrarserver";
	public static final String  SIP_REGISTRAR_TYPE = "sipregistrarservertype";
	public static final String  SIP_PROXY_ADDRESS = "sipproxyserver";	
	public static final String  SIP_CONFERENCE_FACTORY_ADDRESS = "sipconferencefactory";	
	public static final String  SIP_USER_NAME = "sipusername";
	public static final String  SIP_ACCOUNT_NAME = "sipaccountname";
	/**
	 * SIP_PASSWORD is in PASSWORD_FIELDS, so isPasswordVar("sippassword") returns true; the user
	 * and account name keys are in neither list.
	 */
	public static final String  SIP_PASSWORD = "sippassword";	
	
	public static final String ALLOW_USER_H323_CALL_FEATURE = "allowuserh323callfeature";		

	/**
	 * Forward all, on no answer and when busy each have an enable, a number and an access key, and
	 * coverage has the same three kinds with two number keys.
	 */
	public static final String ENABLE_H323_FORWARD_ALL = "enableh323forwardallcalls";
	public static final String ENABLE_H323_FORWARD_NOANSWER = "enableh323forwardonnoanswer";
	public static final String ENABLE_H323_FORWARD_BUSY = "enableh323forwardwhenbusy";
	public static final String ENABLE_H323_COVERAGE = "enableh323coverage";

	/**
	 * Number literals put the action first and number last, for example
	 * "h323forwardwhenbusynumber", while enable literals lead with enable.
	 */
	public static final String NUMBER_H323_FORWARD_ALL = "h323forwardallcallsnumber";
	public static final String NUMBER_H323_FORWARD_BUSY = "h323forwardwhenbusynumber";
	public static final String NUMBER_H323_FORWARD_NOANSWER = "h323forwardonnoanswernumber";
	public static final String NUMBER_H323_COVERAGE = "h323coveragenumber";
	public static final String NUMBER_H323_COVERAGE1 = "h323coveragenumber1";
	
	/**
	 * The access keys also cover conference, drop, hold and transfer, which have no enable or
	 * number keys.
	 */
	public static final String ACCESS_H323_FORWARD_ALL = "h323forwardallcallsaccess";
	public static final String ACCESS_H323_FORWARD_BUSY = "h323forwardwhenbusyaccess";
	public static final String ACCESS_H323_FORWARD_NOANSWER = "h323forwardonnoansweraccess";
	public static final String ACCESS_H323_CONFERENCE = "h323conferenceaccess";
	public static final String ACCESS_H323_COVERAGE = "h323coverageaccess";
	public static final String ACCESS_H323_DROP = "h323dropaccess";
	public static final String ACCESS_H323_HOLD = "h323holdaccess";
	public static final String ACCESS_H323_TRANSFER = "h323transferaccess";
	
	
	public static final String ALLOW_USER_SIP_CALL_FEATURE = "allowusersipcallfeature";		

	/**
	 * SIP forwarding has the same three forward kinds as H.323 with enable and number keys, but no
	 * coverage or access keys.
	 */
	public static final String ENABLE_SIP_FORWARD_ALL = "enablesipforwardallcalls";
	public static final String ENABLE_SIP_FORWARD_NOANSWER = "enablesipforwardonnoanswer";
	public static final String ENABLE_SIP_FORWARD_BUSY = "enablesipforwardwhenbusy";

	public static final String NUMBER_SIP_FORWARD_ALL = "sipforwardallcallsnumber";
	public static final String NUMBER_SIP_FORWARD_BUSY = "sipforwardwhenbusynumber";
	public static final String NUMBER_SIP_FORWARD_NOANSWER = "sipforwardonnoanswernumber";	

//auto update attribute 
	public static final String SOFTUPDATED = "softupdated";
	public static final String DOSWUPDATECHECKS = "doswupdatechecks";
	public static final String CHECKAFTERSWUPDATE = "checkafterswupdate";
	public static final String DOJITCUPGRADECHECKS = "dojitcupgradechecks";
	public static final String SWPOSTCONFIG = "swpostconfig";
	
	public static final String WEBROOT = "rootpath";
	public static final String PROFILE_EXCLUSION_LIST =   "profileexclusionlist";
	public static final String PROFILE_INCLUSION_LIST =   "profileinclusionlist";
	public static final String PROFILE_CHECKSUM	  = "profilechecksum";

	public static final String MOUSE_VISIBLE = "mousevisible";

	// presence (outbound only key)
	public static final String PRESENCE = "presence";
	/**
	 * Presence values are all upper case, unlike the capitalized web values, so equals against
	 * "Available" fails.
	 */
	public static final String PRESENCE_AVAILABLE = "AVAILABLE";
	public static final String PRESENCE_BUSY = "BUSY";

	//Cell phone mode
	public static final String BUDDYLIST_AS_HOMESCREEN = "buddylistashomescreen";
	public static final String CELLPHONEMODE = "cellphonemode";

	// API prefix post fix functionality
	public static final String V35_ADD_PRE_POST_FIX = "apiv35addprepost";
	public static final String V35_DEL_PRE_POST_FIX = "apiv35delprepost";
	public static final String GATEWAY_ADD_PRE_POST_FIX = "apigatewayaddprepost";
	public static final String GATEWAY_DEL_PRE_POST_FIX = "apigatewatdelprepost";

	// camera register for api
	public static final String API_CAMERA_REGISTER = "apicameraregister";

	// API used in mouse onscreen widgets
	public static final String API_MOUSE_ONSCREEN_WIDGETS_ENABLE = "apimouseonscreenwidgetsenable";
	// used by api command line to open the help menu
	public static final String API_HELP_MODE = "api-helpmode"; // a new mode name, lower case required due to how mode works in sw side
	public static final String API_NO_AUTO_DIAL_MODE = "api-noauto"; // a new mode name, lower case required due to how mode works in sw side
	//start of secure items
	public static final String SELFTEST_RESULT = "selftestresult"; //results of selftest
	public static final String SECURE_MODE = "securemode"; //secure mode
	public static final String SECURE_PROFILE = "enablesecureprofile"; // Externally used secure mode
	public static final String USE_ROOMPASSWORD = "useroompassword";
	public static final String FAILED_LOGIN_COUNT = "failedlogincount"; //for account lockout counter (count failed login attempts by username)
	public static final String FAILED_LOGIN_COUNT_USER_UNKNOWN = "failedlogincountuserunknown"; //(count failed login attempts with invalid username)
	public static final String FAILED_LOGIN_COUNT_SINCE_LOCKOUT_EXPIRED = "failedpostlockout"; //number since last lock out.

	// password rules
	public static final String ENABLE_STRONG_PW = "enablestrongpw";
	/**
	 * Strong password rules: a general enable, length, changed-character and repeat limits, count
	 * keys for lower case, upper case, numbers and special characters, and a reuse count. Numbers
	 * have a count key but no require flag.
	 */
	public static final String ENABLE_PW_CONTAINS_USER_ID = "enablepwcontainsuserid";
	public static final String PW_CONFIG_TYPE = "pwconfigtype";
	public static final String PW_MIN_LENGTH = "pwminlength";
	public static final String PW_MIN_CHANGED_CHARS = "pwminchangedchars";
	public static final String PW_MAX_REPEATED_CHARS = "pwmaxrepeatedchars";
	public static final String REQUIRE_PW_LOWER_CASE = "requirepwlowercase";
	public static final String PW_LOWER_CASE_COUNT = "pwlowercasecount";
	public static final String REQUIRE_PW_UPPER_CASE = "requirepwuppercase";
	public static final String PW_UPPER_CASE_COUNT = "pwuppercasecount";
	public static final String PW_NUMBER_COUNT = "pwnumbercount";
	public static final String REQUIRE_PW_SPECIAL_CHAR = "requirepwspecialchar";
	public static final String PW_SPECIAL_CHAR_COUNT = "pwspecialcharcount";
	public static final String PW_REUSE_COUNT = "pwreusecount";


	/**
	 * These global lockout keys are separate from the per-account lockout keys in the security
	 * passwords group.
	 */
	public static final String ENABLE_LOGIN_LOCKOUT = "enableloginlockout";
	public static final String LOGIN_LOCKOUT_ATTEMPTS = "lockoutattempts";
	public static final String LOGIN_LOCKOUT_TIME = "lockouttime";

	/**
	 * An alarm enable, a maximum age, creation time bounds and an alarm time; PW_MIN_AGE and
	 * PW_TIME_SINCE_LAST_CHANGE below add a minimum-age key and an elapsed-time key.
	 */
	public static final String ENABLE_PW_AGE_ALARM = "enablepwagealarm";
	public static final String PW_MAX_AGE = "pwmaxage";
	public static final String PW_CREATE_TIME_MIN = "pwcreatetimemin";
	public static final String PW_CREATE_TIME_MAX = "pwcreatetimemax";
	public static final String PW_AGE_ALARM_TIME = "pwagealarmtime";


	public static final String PW_MIN_AGE = "pwminage";
	public static final String PW_TIME_SINCE_LAST_CHANGE = "pwtimesincelastchange";

	public static final String ENABLE_SECURITY_BANNER = "enablesecuritybanner";
	public static final String ENABLE_CUSTOM_SECURITY_TEXT = "enablecustomsecuritytext";
	public static final String CUSTOM_SECURITY_TEXT   = "customsecuritytext";

	public static final String ENABLE_KEYBOARD_FOR_PW_ENTRY = "enablekeyboardforpwentry";
	/**
	 * The plain "pwencryptiontype" key is not in PASSWORD_FIELDS, but four literals that append
	 * room, meeting, remote and user0 to it are.
	 */
	public static final String PW_ENCRYPTION_TYPE = "pwencryptiontype";	
	//end of secure items
	
	// transcoding
	public static final String TRANSCODING_ENABLED = "transcodingenabled";
	public static final String HD_ACCELERATOR = "hdaccelerator";
	/**
	 * "None" here is the same text as MAC_DIALFIELD_MARQUE_NONE.
	 */
	public static final String HD_ACCELERATOR_NONE = "None";
	public static final String HD_ACCELERATOR_BRUTUST = "BrutusT";
	public static final String HD_ACCELERATOR_BRUTUSP = "BrutusP";
	public static final String HD_ACCELERATOR_BRUTUSDI = "BrutusDI";
	public static final String HD_ACCELERATOR_BRUTUSDR = "BrutusDR";
	public static final String HD_ACCELERATOR_BRUTUSDC = "BrutusDC";
	public static final String MPPLUS_ENABLED =             "mpplusenabled";
	
	// weatherman
	public static final String WEATHERMAN_CAMERA_SOURCE  =     "weathermancamerasource";
	public static final String WEATHERMAN_MEDIA_SOURCE  =     "weathermanmediasource";

	/**
	 * Source values put the camera number 1 to 5 in the text, while the per-camera keys above are
	 * unsuffixed or use suffixes 1 to 4; MODEL_CAMERA_n below follows the value numbering.
	 */
	public static final String WEATHERMAN_CAMERA1 = "Camera1";
	public static final String WEATHERMAN_CAMERA2 = "Camera2";
	public static final String WEATHERMAN_CAMERA3 = "Camera3";
	public static final String WEATHERMAN_CAMERA4 = "Camera4";
	public static final String WEATHERMAN_CAMERA5 = "Camera5";

	public static final String MODEL_CAMERA_1 = "modelcamera1";
	public static final String MODEL_CAMERA_2 = "modelcamera2";
	public static final String MODEL_CAMERA_3 = "modelcamera3";
	public static final String MODEL_CAMERA_4 = "modelcamera4";
	public static final String MODEL_CAMERA_5 = "modelcamera5";

	//connection
	public static final String CONNECTION_PREFERENCE = "connectionpreference";

	//logger
	 public static final String LOGFORMAT = "logformat";
	/**
	 * Show and cull filters each have ten keys, the first unsuffixed and the rest suffixed 1 to 9,
	 * so filter k counted from 0 is the base literal for k = 0 and base plus k otherwise; for
	 * example cull filter 4 is "cullfilter4".
	 */
	public static final String SHOWFILTER = "showfilter";
	public static final String SHOWFILTER1 = "showfilter1";
	public static final String SHOWFILTER2 = "showfilter2";
	public static final String SHOWFILTER3 = "showfilter3";
	public static final String SHOWFILTER4 = "showfilter4";
	public static final String SHOWFILTER5 = "showfilter5";
	public static final String SHOWFILTER6 = "showfilter6";
	public static final String SHOWFILTER7 = "showfilter7";
	public static final String SHOWFILTER8 = "showfilter8";
	public static final String SHOWFILTER9 = "showfilter9";

	public static final String CULLFILTER = "cullfilter";
	public static final String CULLFILTER1 = "cullfilter1";
	public static final String CULLFILTER2 = "cullfilter2";
	public static final String CULLFILTER3 = "cullfilter3";
	public static final String CULLFILTER4 = "cullfilter4";
	public static final String CULLFILTER5 = "cullfilter5";
	public static final String CULLFILTER6 = "cullfilter6";
	public static final String CULLFILTER7 = "cullfilter7";
	public static final String CULLFILTER8 = "cullfilter8";
	public static final String CULLFILTER9 = "cullfilter9";

	public static final String SYSLOGLEVEL = "sysloglevel";
	public static final String UIMSGTRACE = "uimsgtrace";

    //Live music mode configuration
    public static final String ENABLE_LIVE_MUSIC_MODE = "enablelivemusicmode";
	public static final String ENABLE_AGC = "enableagc";
    public static final String ENABLE_AEC = "enableaec";
    public static final String ENABLE_NOISE_SUPPRESSION = "enablenoisesuppression";
    public static final String ENABLE_NOISEFILL = "enablenoisefill";
    public static final String ENABLE_ECHO_SUPPRESSION = "enableechosuppression";
    public static final String ENABLE_MAX_AUDIO_RATE = "enablemaxaudiorate";
    public static final String ENABLE_TAP_SUPPRESSION = "enabletapsuppression";

    //others.
    public static final String REDUCEDUI		=    "reducedui";
	public static final String CACHEUI         =    "cacheui";

	/**
	 * Stereo auto-rotation and mic mode keys run 0 to 4 with the suffix equal to the number in the
	 * name, while MICTYPE and MICVERSION below start unsuffixed and run 1 to 4 over the same five
	 * positions.
	 */
	public static final String ENABLESTEREOAUTOROTATION_0 = "enablestereoautorotation0"  ;
	public static final String ENABLESTEREOAUTOROTATION_1 = "enablestereoautorotation1"  ;
	public static final String ENABLESTEREOAUTOROTATION_2 = "enablestereoautorotation2"  ;
	public static final String ENABLESTEREOAUTOROTATION_3 = "enablestereoautorotation3"  ;
	public static final String ENABLESTEREOAUTOROTATION_4 = "enablestereoautorotation4"  ;

	public static final String MICMODE_0 = "micmode0";    //mono or stereo
	public static final String MICMODE_1 = "micmode1"; 
	public static final String MICMODE_2 = "micmode2"; 
	public static final String MICMODE_3 = "micmode3"; 
	public static final String MICMODE_4 = "micmode4"; 
	public static final String MICMODE_MONO = "micmodemono"; 
	public static final String MICMODE_STEREO = "micmodestereo";
       
                            
	public static final String MICTYPE = "mictype"; //mic pod
	public static final String MICTYPE_1 = "mictype1";
	public static final String MICTYPE_2 = "mictype2";
	public static final String MICTYPE_3 = "mictype3";
	public static final String MICTYPE_4 = "mictype4";

    public static final String MICVERSION = "micversion"; //mic pod
    public static final String MICVERSION_1 = "micversion1";
    public static final String MICVERSION_2 = "micversion2";
    public static final String MICVERSION_3 = "micversion3";
    public static final String MICVERSION_4 = "micversion4";
	
	// headset status
	public static final String HEADSETSTATUS = "reaganhs";
	public static final String TELEPRESENCE = "telepresence"; //telepresence
	public static final String DME_BORDER  = "dmeborder"; //show the optional border for dme mode
   public static final String TPX_CAMERA_CONFIG = "tpxcameraconfig";



   /**
    * Override keys insert override after aspectratio and keep the unsuffixed-then-1-to-4 scheme,
    * so camera 5's override is "cameraaspectratiooverride4".
    */
   public static final String CAMERA_1_ASPECT_RATIO_OVERRIDE =  "cameraaspectratiooverride";
    public static final String CAMERA_2_ASPECT_RATIO_OVERRIDE =  "cameraaspectratiooverride1";
    public static final String CAMERA_3_ASPECT_RATIO_OVERRIDE =  "cameraaspectratiooverride2";
    public static final String CAMERA_4_ASPECT_RATIO_OVERRIDE =  "cameraaspectratiooverride3";
    public static final String CAMERA_5_ASPECT_RATIO_OVERRIDE =  "cameraaspectratiooverride4";

    
	 /**
     * Logging options
     */    
	public static final String UPLOADLOG = "uploadlog"; 
	public static final String LOGNAME = "logname";
	public static final String LOGFOLDERNAME = "logfoldername";	
	public static final String LOGTHRESHOLD = "logthreshold";	
	public static final String LOGPERCENTFILLED = "logpercentfilled";
	public static final String LOGUPLOADFREQUENCY = "loguploadfrequency";	
	public static final String LASTLOGINSUCCESS_DATETIME = "lastloginsuccessdatetime";	
	
	// Wildcards
	public static final String WILDCARD1 = "wildcard1";
	/**
	 * Each wildcard has a full key and a two-character abbreviation, w1 to w3; the two forms are
	 * separate literals and do not match each other.
	 */
	public static final String WILDCARD2 = "wildcard2";
	public static final String WILDCARD3 = "wildcard3";
	public static final String WILDCARD1ABREV = "w1";
	public static final String WILDCARD2ABREV = "w2";
	public static final String WILDCARD3ABREV = "w3";
	
	
	/**
	 * ISDN or H.323 Trace Enabled
	 */
	public static final String ISDN_TRACE_ENABLED = "isdntraceenabled";
	public static final String H323_TRACE_ENABLED = "h323traceenabled";
	
	/**
	 * TMS
	 */
	public static final String TMS_SERVER_ADDRESS = "tmsserveraddress";
	public static final String TMS_WSDL_URI = "tmswsdluri";
	public static final String TMS_LOAD_DIRECTORY = "tmsloaddirectory";
	public static final String TMS_REFRESH_DIRECTORY = "tmsrefresh";
	public static final String TMS_REFRESH_UPON_DIRECTORY_ACCESS = "tmsrefreshuponaccess";	
	
	
   /**
    * Several build info literals differ from their constant names, for example BUILDINFO_VERSION
    * is "productversion" and BUILDINFO_DATETIME is "buildtime"; BUILDSTAMP in the general group is
    * separate from all of them.
    */
   public static final String BUILDINFO_SOFTWAREARCH = "softwarearchitecture";
   public static final String BUILDINFO_PROJECTCODENAME = "projectcodename";
   public static final String BUILDINFO_PROJECTPHASE = "projectphase";
   public static final String BUILDINFO_VERSION = "productversion";
   public static final String BUILDINFO_BUILDNUMBER = "buildnumber";
   public static final String BUILDINFO_DATETIME = "buildtime";
   public static final String BUILDINFO_BUILDPERSON = "builduser";
   public static final String BUILDINFO_STREAM = "buildstream";
   public static final String BUILDINFO_MODEL = "buildmodel"; //model number used for this build
  
   // Primary Directory Server bind DN and password
   public static final String PRIMARYBINDDN = "primarybinddn";
   public static final String PRIMARYBINDPASSWORD = "primarybindpassword";
   /**
    * Listed in PASSWORD_FIELDS, so isPasswordVar returns true for "xmpppassword".
    */
   public static final String XMPP_PASSWORD = "xmpppassword";
   public static final String DUAL_STREAM_TYPE = "dualstreamtype";
   
   /**
    * Multicast
    */
   public static final String MULTICASTAPORT = "multicastaport";     
   public static final String MULTICASTVPORT = "multicastvport";         
   public static final String MULTICASTADDRESS = "multicastaddress";         
   public static final String MULTICASTENABLED = "multicastenabled";
   public static final String MULTICASTSOURCE = "multicastsource";
   public static final String MULTICASTPASSWORD = "multicastpassword";
   public static final String MULTICAST_CONTENT_SOURCE = "multicastcontentsource";
   public static final String MULTICAST_FAR_SOURCE = "multicastfarsource";
   public static final String MULTICAST_NEAR_SOURCE = "multicastnearsource";
   public static final String MULTICAST_SENDING_CONTENT = "multicastsendingcontent";   
   
   /**
    * Copied into ms_hashProtectedFields when the class loads, so isProtectedVar answers only for
    * names in this array at that moment; it holds ROOM_SW, SW, MEETINGPASSWORD, USERPASSWORD_0 and
    * the two LDAP password keys. Both arrays must be declared above the static block that reads
    * them, since Java initializes static members in textual order.
    */
   public static final String PROTECTED_FIELDS[] = 
   { // fields to protect data privacy in user profile document
        ROOM_SW,
        SW,
        MEETINGPASSWORD,
    	USERPASSWORD_0,
		LDAP_PASSWORD,
		LDAP_BASIC_PASSWORD
   };
   
     // Fields holding passwords must add their names here.
   public static final String PASSWORD_FIELDS[] =
    { // fields to be hidden in clear text data download
        SOFTWAREUPDATEPASSWORD,
        GLOBALDIRPASSWD,        //for segment 0
        GLOBALDIRPASSWD1,       //for segment 1
        GLOBALDIRPASSWD2,       //for segment 2
        GLOBALDIRPASSWD3,       //for segment 3
        GLOBALDIRPASSWD4,       //for segment 4
        MPPASSWORD,
        "pwencryptiontyperoom",
        "pwencryptiontypemeeting",
        "pwencryptiontyperemote",
        "pwencryptiontypeuser0",
        SIP_PASSWORD,
        EAP_PASSWORD,
        LOGIN_PASSWORD,
        WEB_SW,
        YAHOOPASSWORD,
        NORTELPASSWORD,
        XMPP_PASSWORD,
        LDAP_DUMMY_PASSWORD
    };

   /**
    * Each table maps a lowercased key to the key as written in its array; the lookups below only
    * test whether get returns non-null, so the stored value never matters. Both are filled once in
    * the static block and only read afterwards.
    */
   private static final Hashtable ms_hashProtectedFields;
    private static final Hashtable ms_hashPasswordFields;     
   
    /**
     * Builds both tables before any method here runs, since a class's static initialization
     * completes before its static methods are first called. Each key is toLowerCase() of the name;
     * every current name is already lower case, so for them the key equals the name, and a name
     * repeated in an array would be stored once.
     */
    static 
   {
        // With six protected names the table's initial capacity is 7.
        ms_hashProtectedFields = new Hashtable( PROTECTED_FIELDS.length + 1 );
        for ( int i = 0; i < PROTECTED_FIELDS.length; i++ )
       {
           // Keys are stored lowercased while the lookups pass the caller's string unchanged, so a
           // mixed-case name finds no entry: "MeetingPassword" misses even though
           // "meetingpassword" is present.
           ms_hashProtectedFields.put( PROTECTED_FIELDS[ i ].toLowerCase(), PROTECTED_FIELDS[ i ] );
       }
       
        // Same construction for the password table; with nineteen names here the initial capacity
        // is 20.
        ms_hashPasswordFields = new Hashtable( PASSWORD_FIELDS.length + 1 );
        for ( int i = 0; i < PASSWORD_FIELDS.length; i++ )
       {
           ms_hashPasswordFields.put( PASSWORD_FIELDS[ i ].toLowerCase(), PASSWORD_FIELDS[ i ] );
       }
       
   }


    /**
     * Returns true only when the exact string is a key of the protected table. The null check
     * comes first because Hashtable.get throws NullPointerException on a null key, so null yields
     * false instead. For example "sw" returns true, "SW" false, and "sippassword" false, since
     * that key is in the password table, not this one.
     */
    public static final boolean isProtectedVar( String sVarName )
   {
        if ( null == sVarName )
       {
           return false;
       }
        boolean bResult = ms_hashProtectedFields.get( sVarName ) != null;
       return bResult;
   }
   
    /**
     * Works like isProtectedVar against the password table: "sippassword" and
     * "pwencryptiontyperoom" return true, "pwencryptiontype" returns false because only its four
     * suffixed forms are listed, and null returns false without reaching Hashtable.get.
     */
    public static final boolean isPasswordVar( String sVarName )
   {
        if ( null == sVarName )
       {
           return false;
       }
        boolean bResult = ms_hashPasswordFields.get( sVarName ) != null;
       return bResult;
   }
   
    /**
     * True when either table holds the name; || short-circuits, so the password table is consulted
     * only when the protected lookup fails. Null is false through both checks, "ldappassword" is
     * true through the first and "websw" through the second.
     */
    public static final boolean isProtectedOrPasswordVar( String sVarName )
   {
        return isProtectedVar( sVarName ) || isPasswordVar( sVarName );
   }
   
	/**
	 * Security
	 */   
   public static final String XMPP_SERVER_ADDRESS = "xmppserveraddress";   // Variable for XMPP server address.
   public static final String XMPP_JID = "xmppjid";   // Variable for XMPP JID Address.
   public static final String PROVISION_SERVER_ADDRESS = "provisionserveraddress";   // Variable for Provision server address.
   public static final String PROVISION_POLLING_INTERVAL = "provisionpollinginterval";   // Variable for Provision Polling interval.
   public static final String SOFTUPDATE_POLLING_INTERVAL = "softupdatepollinginterval";   // Variable for software Update Polling interval.
   /**
    * Distinct from PROVISIONURL in the provisioning service group; the two literals differ.
    */
   public static final String PROVISION_CONTENT_URL = "provisioncontenturl";
   public static final String SECURITY_ACTIVE = "securityactive";   // Software update security flag.

   /**
    * USB out of box software update
    */
  public static final String USB_OOB_STATUS = "usboobstatus";
public static final String USB_OOB_FILE_LIST = "usboobfilelist";   // USB out of box software update file list.
  
   /**
    * Line in/out levels.
    */
   public static final String LINEINLEVEL_RED = "lineinlevelred";
   public static final String LINEINLEVEL_WHITE = "lineinlevelwhite";
   public static final String LINEOUT_REDANDWHITE = "lineoutredandwhite";
   /**
    * LINEOUTLEVEL_REDANDWHITE inserts level into the literal, so it is a separate key from
    * LINEOUT_REDANDWHITE on the line above.
    */
   public static final String LINEOUTLEVEL_REDANDWHITE = "lineoutlevelredandwhite";
   
      
    public static final String DIRTY_REBOOT_COUNT = "dirtyrebootcount"; 
    
    /**
     * A separate key from DUALMONITOR and from the per-monitor display keys, whose literals carry
     * a monitor number.
     */
    public static final String NUMBEROFMONITORS = "numberofmonitors";   

    public static final String PEER_PRODUCT_ID = "peerproductid";      
 } // ConfigNames
