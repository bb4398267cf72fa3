/*
 * Holds a device's provisioning profile as trimmed and normalized string values, one field per
 * setting, and reports which of them differ from the running configuration. Callers get the shared
 * instance through getInstance, fill it through the setters, and then call
 * updateProvisionedValues. That method copies the relevant fields, keyed by configuration variable
 * name, into two shared tables: the provisioned table and the provisionable table.
 * getProvisionableInfo then cuts the provisionable table down to the entries whose values differ,
 * ignoring case, from what ConfigurationManager reports, and isProvisioned answers membership
 * questions against the provisioned table. Two parallel name arrays are turned into a map from
 * configuration variable names to profile tag names, which getProvisionMapTable exposes.
 */
package rallavex.configuration;

import java.util.Enumeration;

import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

// ****************************************************************************
//
//    Description:  This class stores any provisioning information
//    ------------
//
// ****************************************************************************
public class ProvisionInfo
{

     //
     // Singleton instance
     //
     private static ProvisionInfo ms_instance = null;

     //
     // Constants for the XML tags and device specific setting values
     //
     public static final String PROVISION_PROV_ITEMS             = "provItems";
     /**
      * Names of the top-level provisioning groups. The per-setting tag constants that follow carry
      * the same strings as the matching entries of m_saCMANames.
      */
     public static final String PROVISION_XMPP                   = "XMPP";
     public static final String PROVISION_H323                   = "H323";
     public static final String PROVISION_SIP                    = "SIP";
     public static final String PROVISION_LDAP                   = "LDAP";
     public static final String PROVISION_CONFIG                 = "CONFIG";

     //
     // XMPP Variables
     //
     public static final String PROVISION_ENABLE_XMPP_DIR        = "enableXMPPDirectory";
     /**
      * PROVISION_XMPP_URI and PROVISION_SIP_URI are both "uri", so the tag string alone cannot
      * tell the two settings apart.
      */
     public static final String PROVISION_XMPP_URI               = "uri";
     public static final String PROVISION_XMPP_JID               = "jid";

     //
     // H323 Variables
     //
     public static final String PROVISION_ENABLE_H323            = "enableH323";
     /**
      * H.323 tags. In the provision map inboundCallRate pairs with ipmaxincoming and
      * outboundCallRate with globaladdrmaxh323, and updateProvisionedValues fills those two keys
      * from getIPMaxIncoming and getIPPreferredSpeed.
      */
     public static final String PROVISION_GK_ENABLE              = "gatekeeperEnable";
     public static final String PROVISION_GK_ADDRESS             = "gatekeeperAddress";
     public static final String PROVISION_H323_ALIAS             = "h323alias";
     public static final String PROVISION_E164_NUMBER            = "e164number";
     public static final String PROVISION_IN_CALL_RATE           = "inboundCallRate";
     public static final String PROVISION_OUT_CALL_RATE          = "outboundCallRate";
     public static final String PROVISION_USE_PATH_NAV           = "usePathNavForMP";

     //
     // SIP Variables
     //
     public static final String PROVISION_ENABLE_SIP             = "enableSIP";
     /**
      * Same string as PROVISION_XMPP_URI. In the provision map both xmppserveraddress and
      * sipregistrarserver point to "uri".
      */
     public static final String PROVISION_SIP_URI                = "uri";
     public static final String PROVISION_TRANSPORT              = "transport";
     public static final String PROVISION_SIP_ID                 = "sipid";

     //
     // Contact Server Variables
     //
     public static final String PROVISION_ENABLE_LDAP_DIR        = "enableLDAPDirectory";
     /**
      * Directory server tags. serverAddressDirectory and serverAddressH350 carry an address with
      * an optional ":port" suffix, which setServerAddressDirectory and setServerAddressH350 split
      * into separate address and port fields.
      */
     public static final String PROVISION_LDAP_ADDRESS           = "serverAddressDirectory";
     public static final String PROVISION_LDAP_H350_ADDRESS      = "serverAddressH350";
     public static final String PROVISION_LDAP_BASE_DN_PERSON    = "baseDNPerson";
     public static final String PROVISION_LDAP_BASE_DN_GROUP     = "baseDNGroup";
     public static final String PROVISION_LDAP_BASE_DN_H350      = "baseDNH350";
     public static final String PROVISION_LDAP_DEFAULT_GROUP     = "defaultGroup";
     public static final String PROVISION_LDAP_NTLM_REALM        = "ntlmRealm";
     public static final String PROVISION_LDAP_QUERY_GROUPS_LIST = "queryGroupsList";
     public static final String PROVISION_LDAP_QUERY_ALL_MEMBERS_OF_GROUP   = "queryAllMembersOfGroup";
     public static final String PROVISION_LDAP_QUERY_SEARCH_MEMBERS_OF_GROUP = "querySearchMembersOfGroup";


     //
     // System Settings
     //
     public static final String PROVISION_GENERAL_CONFIG         = "generalConfig";

     /**
      * Names of the system-setting groups. They are not keys or values of the provision map, which
      * pairs only individual settings.
      */
     public static final String PROVISION_CALL_SETTINGS          = "callSettings";
     public static final String PROVISION_DATE_TIME              = "dateTime";
     public static final String PROVISION_LOCALE                 = "locale";
     public static final String PROVISION_SECURITY               = "security";
     public static final String PROVISION_FIREWALL               = "firewall";
     public static final String PROVISION_QOS                    = "QoS";
     public static final String PROVISION_SYSTEM_UTILITY         = "systemUtility";
     public static final String PROVISION_SYSTEM_IDENTITY        = "systemIdentity";


     //
     // Other
     //
     public static final String PROVISION_CONFIGURATION          = "configuration";
     /**
      * Generic element and attribute names. The names from configuration through url are not the
      * tag of any single setting and do not occur in m_saCMANames.
      */
     public static final String PROVISION_CONFIG_GROUP           = "configGroup";
     public static final String PROVISION_CONFIG_VALUE           = "configValue";
     public static final String PROVISION_NAME                   = "name";
     public static final String PROVISION_ID                     = "id";
     public static final String PROVISION_VALUE                  = "value";
     public static final String PROVISION_PROTOCOL               = "protocol";
     public static final String PROVISION_ADDRESS                = "address";
     public static final String PROVISION_GATEWAY                = "gateway";
     public static final String PROVISION_URL                    = "url";
     public static final String PROVISION_SOFTUPDATE_CHECK_FREQ  = "softwareUpdateCheckInterval";
     public static final String PROVISION_PROFILE_CHECK_FREQ     = "profileUpdateCheckInterval";
     public static final String PROVISION_DIRECTORY_SEARCH_MECHANISM     = "directorySearch";

     /**
      * Call-handling tags. muteAutoAnswer, maxTimeInCall, useCallLog and dialingMethod map to
      * configuration names with the same words in lower case.
      */
     public static final String PROVISION_ANSWER_SINGLE_CALL     = "answersinglecall";
     public static final String PROVISION_ANSWER_MP_CALL         = "answermultipointcall";
     public static final String PROVISION_MUTE_AUTO_ANSWER       = "muteAutoAnswer";
     public static final String PROVISION_MAX_TIME_IN_CALL       = "maxTimeInCall";
     public static final String PROVISION_USE_CALL_LOG           = "useCallLog";
     public static final String PROVISION_DIALING_METHOD         = "dialingMethod";
     // Date and Time
     public static final String PROVISION_TIME_FORMAT            = "timeformat";
     /**
      * Date and time tags. In the provision map timeformat pairs with the configuration name
      * time1224 and timeZone with timezone.
      */
     public static final String PROVISION_TIME_ZONE              = "timeZone";
     public static final String PROVISION_DST                    = "daylightSavingsTime";
     public static final String PROVISION_TIME_SERVER            = "timeServer";
     public static final String PROVISION_TIME_SERVER_URL        = "timeServerURL";
     public static final String PROVISION_DATE_FORMAT            = "dateFormat";
     // Locale
     public static final String PROVISION_COUNTRY                = "country";
     /**
      * country and language map to configuration names with the same spelling. Language values
      * pass through setLanguage, which rewrites "English" before storing it.
      */
     public static final String PROVISION_LANGUAGE               = "language";
     // Security
     public static final String PROVISION_SECURE_MODE            = "secureMode";
     /**
      * Security tags. roomPassword and adminpassword pair with the configuration names roomsw and
      * sw, and allowVideoDisplayOnWeb pairs with allowwebmonitoring.
      */
     public static final String PROVISION_USE_ROOM_PASSWORD      = "useRoomPassword";
     public static final String PROVISION_ROOM_PASSWORD          = "roomPassword";
     public static final String PROVISION_ADMIN_PASSWORD         = "adminpassword";
     public static final String PROVISION_MEETING_PASSWORD       = "meetingPassword";
     public static final String PROVISION_SNMP_ENABLED           = "SNMPEnabled";
     public static final String PROVISION_TELNET_ENABLED         = "telnetEnabled";
     public static final String PROVISION_WEB_ENABLED            = "webEnabled";
     public static final String PROVISION_WEB_ACCESS_PORT        = "webAccessPort" ;
     public static final String PROVISION_ENCRYPTION_ENABLED     = "enableEncryption" ;
     public static final String PROVISION_ALLOW_VIDEO_ON_WEB     = "allowVideoDisplayOnWeb" ;
     public static final String PROVISION_ALLOW_ADDR_BOOK_EDIT   = "allowAddrBkEdit";
     public static final String PROVISION_ALLOW_USER_SETUP       = "allowUserSetup";
     // Fire Wall
     public static final String PROVISION_FW_USE_FIXED_PORTS     = "useFixedPorts";
     /**
      * Firewall tags. Each one pairs with a differently named configuration variable, for example
      * TCPPort with fixedh323portstcp and NATWANAddress with natoutside.
      */
     public static final String PROVISION_FW_TCP_PORT            = "TCPPort";
     public static final String PROVISION_FW_UDP_PORT            = "UDPPort";
     public static final String PROVISION_FW_H460_FWT            = "H460FireWallTraversal";
     public static final String PROVISION_FW_NAT_CONFIG          = "NATConfig";
     public static final String PROVISION_FW_NAT_WAN_ADDRESS     = "NATWANAddress";
     public static final String PROVISION_FW_NAT_H323_COMPAT     = "NATH323Compatible";
     public static final String PROVISION_FW_ADDRESS_DISPLAY     = "addressDisplay";
     // QoS
     public static final String PROVISION_QOS_SERVICE_TYPE       = "serviceType";
     /**
      * QoS tags. serviceType, audio, video and fecc pair with tosfield, tosaudio, tosvideo and
      * tosfecc, and maxTxUnitSize pairs with mtusize.
      */
     public static final String PROVISION_QOS_AUDIO              = "audio";
     public static final String PROVISION_QOS_VIDEO              = "video";
     public static final String PROVISION_QOS_FECC               = "fecc";
     public static final String PROVISION_QOS_MTU_SIZE           = "maxTxUnitSize";
     public static final String PROVISION_QOS_ENABLE_PVEC        = "enablePVEC";
     public static final String PROVISION_QOS_ENABLE_RSVP        = "enableRSVP";
     public static final String PROVISION_QOS_DYNAMIC_BANDWIDTH  = "dynamicBandwidth";
     public static final String PROVISION_QOS_MAX_TX_BANDWIDTH   = "maxTxBandwidth";
     public static final String PROVISION_QOS_MAX_RX_BANDWIDTH   = "maxRxBandwidth";
     // Misc
     public static final String PROVISION_DISPLAY_CONTACT_LIST   = "displayContactList";
     /**
      * Display and system tags. displayContactList, displayPresenceButton and displayRecentCalls
      * pair with buddylistashomescreen, mainscreendnd and mainscreencallhistory. optionKey has no
      * map entry; its value is copied under mpenabled, and only after setOptionKey has run.
      */
     public static final String PROVISION_DISPLAY_H323_EXT       = "displayH323Extension" ;
     public static final String PROVISION_DISPLAY_DND_BUTTON     = "displayPresenceButton";
     public static final String PROVISION_DISPLAY_RECENT_CALLS   = "displayRecentCalls";
     public static final String PROVISION_SLEEP_TIME             = "sleepTime";
     public static final String PROVISION_SOFTWARE_OPTION_KEY    = "optionKey";
     public static final String PROVISION_SYSTEM_DISPLAY_NAME    = "systemDisplayName";
     public static final String PROVISION_HOST_NAME              = "hostName";


     //
     // Provisioned values
     //
     private String                m_enablexmppdirectory           = "False";
     /**
      * XMPP detail fields start as null. A null value is stored as "" in the provisionable table
      * and is kept out of the provisioned table.
      */
     private String                m_xmppserveraddress                = null;
     private String                m_xmppjid                       = null;
     private String                m_xmpppassword                  = null;

     /**
      * Starts as "False" rather than null, so updateProvisionedValues provisions iph323enable even
      * if the profile never set it. toTrueFalse can still turn it into null when the setter gets
      * an empty input.
      */
     private String                m_enableh323                    = "False";
     private String                m_gatekeeperenable              = null;
     private String                m_gkipaddress                   = null;
     private String                m_h323name                      = null;
     private String                m_h323extension                 = null;
     /**
      * ipmaxincoming and ippreferredspeed hold call rates as text. Their setters cap them with
      * checkMaxValue against the choice list named "speeds".
      */
     private String                m_ipmaxincoming                 = null;
     private String                m_ippreferredspeed              = null;
     private String                m_usepathnavigator              = null;
     /**
      * Defaults to "False" like the H.323 flag, and setEnableSIP passes its input through
      * toTrueFalse.
      */
     private String                m_enablesip                     = "False";
     private String                m_sipregistrarserver            = null;
     private String                m_siptransportprotocol          = null;
     private String                m_sipusername                   = null;
     private String                m_sippassword                   = null;
     /**
      * Besides its own setter, setSIPUserName also fills this field from the part of the user name
      * before '@'.
      */
     private String                m_sipaccountname                = null;

     // Parameters for main contacts server
     private String                m_enableLDAPDirectory    = "False";

     // Other directory services
     private String                m_enableGDSDirectory     = "False";
     /**
      * The GDS and LCS flags default to "False", and setEnableLDAPDirectory forces them back to
      * "False" whenever it turns LDAP on.
      */
     private String                m_enableLCSDirectory     = "False";

     /**
      * LDAP and H.350 address and port fields. The port fields are also filled by
      * setServerAddressDirectory and setServerAddressH350 when the incoming address has a ":port"
      * suffix.
      */
     private String                m_ldapserveraddress      = null;
     private String                m_ldapserverport         = null;
     private String                m_ldapbasedn             = null;
     private String                m_ldapgroupdn            = null;
     private String                m_h350serveraddress      = null;
     private String                m_h350serverport         = null;
     private String                m_h350basedn             = null;
     private String                m_ldapdefaultgroup       = null;
     /**
      * Snapshot of the configuration's ldapdefaultgroup value. It is taken each time
      * setLDAPDefaultGroup runs, and no other code in this class writes it.
      */
     private String                m_ldaporiginaldefaultgroup = null;
     private String                m_ldapntlmrealm          = null;
     private String                m_querygroupslist        = null;
     private String                m_queryallmembersofgroup = null;
     private String                m_querysearchmembersofgroup = null;
     private String                m_directorySearchMechanism = null;

     /**
      * The intervals hold the text left after a "PT…S" duration is stripped, for example "3600"
      * from "PT3600S".
      */
     private String                m_softwareupdatecheckinterval= null;
     private String                m_profileupdatecheckinterval = null;
     private String                m_answersinglecall           = null;
     private String                m_answermpcall               = null;
     private String                m_usecalllog                 = null;
     private String                m_muteautoanswer             = null;
     private String                m_maxtimeincall              = null;
     private String                m_dialingmethod              = null;
     // Date/Time
     private String                m_timeserver                 = null;
     private String                m_timeserverurl              = null;
     private String                m_dateformat                 = null;
     /**
      * Date and time fields hold canonical tokens such as 12_Hour or dd_mm_yyyy. The setters
      * produce these tokens instead of keeping the raw profile text.
      */
     private String                m_timeformat                 = null;
     private String                m_timezone                   = null;
     private String                m_daylightsavingstime        = null;
     // Locale
     private String                m_country                    = null;
     private String                m_language                   = null;
     // General Config
     private String                m_securemode                 = null;
     private String                m_useroompassword            = null;
     /**
      * Password fields keep the trimmed text. The setters trace them only as ******** or null.
      */
     private String                m_roompassword               = null;
     private String                m_adminpassword              = null;
     private String                m_meetingpassword            = null;
     private String                m_telnetenabled              = null;
     private String                m_webenabled                 = null;
     private String                m_webaccessport              = null;
     private String                m_snmpenabled                = null;
     /**
      * m_encryptionenabled is normalized against a choice list instead of being forced to True or
      * False like the fields around it.
      */
     private String                m_encryptionenabled          = null;
     private String                m_allowvideodisplayonweb     = null;
     private String                m_allowaddrebkedit           = null;
     private String                m_allowusersetup             = null;

     // Firewall
     private String                m_usefixedports              = null;
     private String                m_tcpport                    = null;
     private String                m_udpport                    = null;
     private String                m_h460firewalltraversal      = null;
     private String                m_natconfig                  = null;
     private String                m_natwanaddress              = null;
     private String                m_nath323compatible          = null;
     private String                m_addressdisplay             = null;

     // QoS
     private String                m_qosservicetype             = null;
     private String                m_qosaudio                   = null;
     private String                m_qosvideo                   = null;
     private String                m_qosfecc                    = null;
     /**
      * setMTUSize sets the MTU mode to "Specify" every time a size arrives, so this field follows
      * the size.
      */
     private String                m_qosmtumode                 = null;
     private String                m_qosmtusize                 = null;
     private String                m_qosenablepvec              = null;
     private String                m_qosenablersvp              = null;
     private String                m_qosdynamicbandwidth        = null;
     private String                m_qosmaxtxbandwidth          = null;
     private String                m_qosmaxrxbandwidth          = null;

     // Misc
     private String                m_displaycontactlist         = null;
     private String                m_displayh323extension       = null;
     private String                m_displaypresencebutton      = null;
     private String                m_displayrecentcalls         = null;
     private String                m_sleeptime                  = null;
     private String                m_optionkey                  = null;
     /**
      * Records that setOptionKey was called at least once, even with a null or empty key. Nothing
      * in this class clears it, and updateProvisionedValues adds mpenabled only while it is true.
      */
     private boolean               m_bOptionKeySet              = false;
     private String                m_systemdisplayname          = null;
     private String                m_hostname                   = null;

     //
     // Debug flag
     //
     private static final boolean DEBUG_OUTPUT = false;


     //
     // Table of variables that can be provisioned.
     //
     private static PHashtable     m_phtProvisionable              = null;

     //
     // Table of variables currently being provisioned.
     //
     private static PHashtable     m_phtProvisioned                = null;

     //
     // Map of configuration variable names to provisioning tag names.
     //
     private static PHashtable     m_phtProvisionMap               = null;

     /**
      * Configuration variable names, parallel to m_saCMANames: the entry at index i pairs with the
      * tag at the same index. Both arrays hold 77 names, and buildProivisionMap loops over this
      * array's length. An entry added here without a matching entry at the same index of the other
      * array would shift every later pair or run past the end of the other array.
      */
     private static String[]           m_saConfigNames = { "enablexmppdirectory",
                                                           "xmppserveraddress",
                                                           "xmppjid",
                                                           "iph323enable",
                                                           "gatekeeperenable",
                                                           "gkipaddress",
                                                           "h323name",
                                                           "h323extension",
                                                           "ipmaxincoming",
                                                           "globaladdrmaxh323",
                                                           "usepathnavigator",
                                                           "sipenable",
                                                           "sipregistrarserver",
                                                           "siptransportprotocol",
                                                           "sipusername",
                                                           "enableldapdirectory",
                                                           "ldapserveraddress",
                                                           "dummyldapbasedn",
                                                           "ldapgroupdn",
                                                           "h350serveraddress",
                                                           "h350basedn",
                                                           "querygroupslist",
                                                           "queryallmembersofgroup",
                                                           "querysearchmembersofgroup",
                                                           "ldapdefaultgroup",
                                                           "provisionpollinginterval",
                                                           "softupdatepollinginterval",
                                                           "muteautoanswer",
                                                           "maxtimeincall",
                                                           "usecalllog",
                                                           "dialingmethod",
                                                           "time1224",
                                                           "timezone",
                                                           "daylightsavingstime",
                                                           "timeserver",
                                                           "timeserverurl",
                                                           "dateformat",
                                                           "country",
                                                           "language",
                                                           "securemode",
                                                           "useroompassword",
                                                           "roomsw",
                                                           "sw",
                                                           "meetingpassword",
                                                           "snmpenabled",
                                                           "telnetenabled",
                                                           "webenabled",
                                                           "webaccessport",
                                                           "allowwebmonitoring",
                                                           "encryptionenable",
                                                           "allowaddrebkedit",
                                                           "allowusersetup",
                                                           "fixedh323ports",
                                                           "fixedh323portstcp",
                                                           "fixedh323portsudp",
                                                           "enablefirewalltraversal",
                                                           "usenataddress",
                                                           "natoutside",
                                                           "h323compatiblenat",
                                                           "gabaddressdisplayed",
                                                           "tosfield",
                                                           "tosaudio",
                                                           "tosvideo",
                                                           "tosfecc",
                                                           "mtusize",
                                                           "pvecenable",
                                                           "rsvpenabled",
                                                           "dynamicbandwidth",
                                                           "maxtxbandwidth",
                                                           "maxrxbandwidth",
                                                           "buddylistashomescreen",
                                                           "displayh323extension",
                                                           "mainscreendnd",
                                                           "mainscreencallhistory",
                                                           "sleeptime",
                                                           "sysname",
                                                           "hostname"
                                                         };

     /**
      * Profile tag names, in the same order as m_saConfigNames. "uri" appears twice, at the XMPP
      * and SIP positions, so the map can look up a tag from a configuration name but cannot
      * reliably go the other way.
      */
     private static String[]           m_saCMANames = {  "enableXMPPDirectory",
                                                         "uri",
                                                         "jid",
                                                         "enableH323",
                                                         "gatekeeperEnable",
                                                         "gatekeeperAddress",
                                                         "h323alias",
                                                         "e164number",
                                                         "inboundCallRate",
                                                         "outboundCallRate",
                                                         "usePathNavForMP",
                                                         "enableSIP",
                                                         "uri",
                                                         "transport",
                                                         "sipid",
                                                         "enableLDAPDirectory",
                                                         "serverAddressDirectory",
                                                         "baseDNPerson",
                                                         "baseDNGroup",
                                                         "serverAddressH350",
                                                         "baseDNH350",
                                                         "queryGroupsList",
                                                         "queryAllMembersOfGroup",
                                                         "querySearchMembersOfGroup",
                                                         "defaultGroup",
                                                         "profileUpdateCheckInterval",
                                                         "softwareUpdateCheckInterval",
                                                         "muteAutoAnswer",
                                                         "maxTimeInCall",
                                                         "useCallLog",
                                                         "dialingMethod",
                                                         // Date/Time
                                                         "timeformat",
                                                         "timeZone",
                                                         "daylightSavingsTime",
                                                         "timeServer",
                                                         "timeServerURL",
                                                         "dateFormat",
                                                         // Locale
                                                         "country",
                                                         "language",
                                                         // General Config
                                                         "secureMode",
                                                         "useRoomPassword",
                                                         "roomPassword",
                                                         "adminpassword",
                                                         "meetingPassword",
                                                         "SNMPEnabled",
                                                         "telnetEnabled",
                                                         "webEnabled",
                                                         "webAccessPort",
                                                         "allowVideoDisplayOnWeb",
                                                         "enableEncryption",
                                                         "allowAddrBkEdit",
                                                         "allowUserSetup",
                                                         // Firewall
                                                         "useFixedPorts",
                                                         "TCPPort",
                                                         "UDPPort",
                                                         "H460FireWallTraversal",
                                                         "NATConfig",
                                                         "NATWANAddress",
                                                         "NATH323Compatible",
                                                         "addressDisplay",
                                                         // QoS
                                                         "serviceType",
                                                         "audio",
                                                         "video",
                                                         "fecc",
                                                         "maxTxUnitSize",
                                                         "enablePVEC",
                                                         "enableRSVP",
                                                         "dynamicBandwidth",
                                                         "maxTxBandwidth",
                                                         "maxRxBandwidth",
                                                         // Misc
                                                         "displayContactList",
                                                         "displayH323Extension",
                                                         "displayPresenceButton",
                                                         "displayRecentCalls",
                                                         "sleepTime",
                                                         "systemDisplayName",
                                                         "hostName"
                                                       };


     // ***********************************************************************
     //
     //          ProvisionInfo
     //
     //    Description:  The class constructor.
     //    ------------
     //
     // ***********************************************************************
     public ProvisionInfo()
     {
          // The three tables are static but are created here, so every construction replaces them.
          // Every user of the class shares the tables of whichever instance was built last.
          m_phtProvisionable = new PHashtable();
          m_phtProvisioned   = new PHashtable();
          m_phtProvisionMap  = new PHashtable();

          // Must run after the map table is created on the line above, because it writes straight
          // into m_phtProvisionMap.
          buildProivisionMap();
     }
     // *** END of "ProvisionInfo" function ***



     // ***********************************************************************
     //
     //          getInstance
     //
     //    Description:     Gets a static instance of this class
     //    ------------
     //
     // ***********************************************************************
     public static synchronized ProvisionInfo getInstance()
     {
          // Creates the instance lazily under the class lock, so concurrent first callers still
          // get a single instance. updateProvisionedValues reads all its values through this
          // instance.
          if(ms_instance == null)
          {
               ms_instance = new ProvisionInfo();
          }

          return ms_instance;
     }
     // *** End of "getInstance" method ***



     // ***********************************************************************
     //
     //          buildProivisionMap
     //
     // Description: This method builds a PHashtable that maps each
     // -----------  configuration variable name to its provisioning tag name.
     //
     // Arguments: none.
     //
     // Return:    none
     // ---
     //
     // ***********************************************************************
     //
     private void buildProivisionMap()
     {
          // Pairs the names by index. For example, m_saConfigNames[3] "iph323enable" is stored
          // with m_saCMANames[3] "enableH323".
          for(int i = 0; i < m_saConfigNames.length; i++)
          {
               m_phtProvisionMap.put(m_saConfigNames[i], m_saCMANames[i]);
          }
     }
     // *** End of "buildProivisionMap" method ***


     // ***********************************************************************
     //
     //          getProvisionMapTable
     //
     // Description:    Returns the provision map table
     // -----------
     //
     // Arguments: None
     // ---------
     //
     // ***********************************************************************
     //
     public PHashtable getProvisionMapTable()
     {
          // Returns the shared table itself, not a copy, so any change a caller makes is seen by
          // every other user of the map.
          return (m_phtProvisionMap);
     }
     // *** End of "getProvisionMapTable" method ***



     // ***********************************************************************
     //
     //          addToHashTables
     //
     // Description:  Adds the entry to the provisionable table, and to the
     // -----------   provisioned table when a value is given. Entries
     //               without a value are stored as empty strings.
     //
     // Arguments: key & value for table entry.
     // ---------
     //
     // ***********************************************************************
     private void addToHashTables(String key, String value)
     {
          // A non-null value goes into both tables. A null value is recorded only as
          // provisionable, with "", so the key still shows up in getProvisionableInfo unless the
          // configuration's value for it is exactly "".
          if((key != null) && (value != null))
          {
               addToProvisionedTable(key, value);
               m_phtProvisionable.put(key, value);
          }
          else
          {
               // The provisioned table is left untouched on this path, so any entry already there
               // under this key stays until something removes it.
               m_phtProvisionable.put(key, "");
          }
     }
     // *** End of "addToHashTable" method ***


     private void addToProvisionedTable(String key, String value)
     {
          // Repeats the null checks so it can be called on its own. ldapdefaultgroup is skipped
          // whatever its case, so isProvisioned("ldapdefaultgroup") stays false after any update
          // made by this class.
          if((key != null) && (value != null))
          {
               // ldapdefaultgroup is never added to the provisioned table.
               if(!key.equalsIgnoreCase("ldapdefaultgroup"))
              m_phtProvisioned.put(key, value);
          }
     }



     // ***********************************************************************
     //
     //          removeFromProvisionedTable
     //
     // Description:   Removes a given key value.
     // -----------
     //
     // Arguments: The key
     // ---------
     //
     // ***********************************************************************
     public void removeFromProvisionedTable(String key)
     {
          // Only keys that are present get removed and traced, so asking to remove an absent key
          // does nothing and logs nothing.
          if((key != null) && (m_phtProvisioned.containsKey(key)))
          {
          m_phtProvisioned.remove(key);
          Trace.traceDebug(this, "Removed config parameter: " + key +
                      " from the provisioned values." );

          // mtusize and mtumode go together because setMTUSize also sets the mode, so dropping the
          // size drops the mode as well. The size key matches in any case, but the mode is looked
          // up by the exact lower-case key.
          if(key.equalsIgnoreCase("mtusize") &&
             m_phtProvisioned.containsKey("mtumode"))
          {
              m_phtProvisioned.remove("mtumode");

              Trace.traceDebug(this, "Removed config parameter: mtumode " +
                               "from the provisioned values." );


          }

          }
     }



     // ***********************************************************************
     //
     //          updateProvisionedValues
     //
     // Description: Updates the values present in the HashTable
     // -----------  of parameters that were provisioned.
     //
     //
     // Return:      None
     // ------
     //
     // ***********************************************************************
     public void updateProvisionedValues()
     {
          // Make sure that the hashtables are empty prior to getting data.
          m_phtProvisioned.removeAllElements();
          // Emptying the provisionable table here also discards whatever pruning an earlier
          // getProvisionableInfo call did. Each pass therefore starts from the full set of current
          // fields.
          m_phtProvisionable.removeAllElements();

          // Values are read through ms_instance rather than this, so getInstance must have been
          // called first; otherwise ms_instance is null and the call throws NullPointerException.
          // Keys are configuration variable names, the same ones listed in m_saConfigNames where
          // they appear there.
          addToHashTables("enablexmppdirectory",   ms_instance.getEnableXMPPDirectory() );

          // Dependent settings are copied only while their enable flag reads True, ignoring case.
          // When the flag is "False" or null they are removed instead, so the provisioned table
          // does not list settings of a disabled feature. The flag itself is always passed to
          // addToHashTables.
          if( "True".equalsIgnoreCase(ms_instance.getEnableXMPPDirectory()) )
          {
               addToHashTables("xmppserveraddress",    ms_instance.getXMPPServerAddress() );
               addToHashTables("xmppjid",              ms_instance.getXMPPJID()           );
          }
          else
          {
              removeFromProvisionedTable("xmppserveraddress");
              removeFromProvisionedTable("xmppjid");
          }

          addToHashTables("iph323enable",         ms_instance.getEnableH323() );

          // Same gating for H.323: seven settings follow this flag. ipmaxincoming and
          // globaladdrmaxh323 receive rates that their setters have already capped with
          // checkMaxValue.
          if( "True".equalsIgnoreCase(ms_instance.getEnableH323()) )
          {
               addToHashTables("gatekeeperenable",     ms_instance.getGateKeeperEnable() );
               addToHashTables("gkipaddress",          ms_instance.getGateKeeperIPAddress() );
               addToHashTables("h323name",             ms_instance.getH323Alias() );
               addToHashTables("h323extension",        ms_instance.getE164Number() );
               addToHashTables("usepathnavigator",     ms_instance.getUsePathNavigator() );
               addToHashTables("ipmaxincoming",        ms_instance.getIPMaxIncoming() );
               addToHashTables("globaladdrmaxh323",    ms_instance.getIPPreferredSpeed() );
          }
          else
          {
              // Lists the same seven keys as the branch above. Keep both lists in step so that
              // turning the feature off leaves none of its keys in the provisioned table.
              removeFromProvisionedTable("gatekeeperenable");
              removeFromProvisionedTable("gkipaddress");
              removeFromProvisionedTable("h323name");
              removeFromProvisionedTable("h323extension");
              removeFromProvisionedTable("usepathnavigator");
              removeFromProvisionedTable("ipmaxincoming");
              removeFromProvisionedTable("globaladdrmaxh323");
          }

          addToHashTables("enableldapdirectory",    ms_instance.getEnableLDAPDirectory() );

          // The LDAP branch also copies the GDS and LCS flags, both ports and the directory search
          // mechanism. None of these keys has an entry in the provision map.
          if( "True".equalsIgnoreCase(ms_instance.getEnableLDAPDirectory()) )
          {
          // The GDS and LCS flags are copied only while LDAP is enabled, and turning LDAP on
          // through its setter has already forced both of them to "False".
          addToHashTables("enablegdsdirectory",    ms_instance.getEnableGDSDirectory() );
               addToHashTables("enablelcsdirectory",    ms_instance.getEnableLCSDirectory() );
               addToHashTables("ldapserveraddress",     ms_instance.getLDAPServerAddress() );
               addToHashTables("ldapserverport",        ms_instance.getLDAPServerPort() );
               // The configuration name used here is dummyldapbasedn, which the provision map
               // pairs with the baseDNPerson tag.
               addToHashTables("dummyldapbasedn",       ms_instance.getLDAPBaseDN() );
               addToHashTables("ldapgroupdn",           ms_instance.getLDAPGroupDN() );
               // Passes through addToHashTables like the other keys, but addToProvisionedTable
               // drops it. The default group therefore shows up only in the provisionable table,
               // where it can be compared with the configuration.
               addToHashTables("ldapdefaultgroup",      ms_instance.getLDAPDefaultGroup() );
               addToHashTables("h350serveraddress",     ms_instance.getH350ServerAddress() );
               addToHashTables("h350serverport",        ms_instance.getH350ServerPort() );
               addToHashTables("h350basedn",            ms_instance.getH350BaseDN() );
               addToHashTables("querygroupslist",              ms_instance.getQueryGroupsList() );
               addToHashTables("queryallmembersofgroup",       ms_instance.getQueryAllMembersOfGroup() );
               addToHashTables("querysearchmembersofgroup",    ms_instance.getQuerySearchMembersOfGroup() );
          addToHashTables("directorysearch",    		 ms_instance.getDirectorySearchMechanism() );
          }
          else
          {
           removeFromProvisionedTable("enablelcsdirectory");
                removeFromProvisionedTable("enablegdsdirectory");
               removeFromProvisionedTable("ldapserveraddress");
               removeFromProvisionedTable("ldapserverport");
               removeFromProvisionedTable("dummyldapbasedn");
               removeFromProvisionedTable("ldapgroupdn");
               removeFromProvisionedTable("ldapdefaultgroup");
               removeFromProvisionedTable("h350serveraddress");
               removeFromProvisionedTable("h350serverport");
               removeFromProvisionedTable("h350basedn");
              removeFromProvisionedTable("querygroupslist");
              removeFromProvisionedTable("queryallmembersofgroup");
              removeFromProvisionedTable("querysearchmembersofgroup");

          }
     // Settings from here on are copied without any gating. The profile update interval is stored
     // under provisionpollinginterval and the software update interval under
     // softupdatepollinginterval.
     addToHashTables("provisionpollinginterval",   ms_instance.getProfileUpdateCheckInterval() );
          addToHashTables("softupdatepollinginterval",  ms_instance.getSoftwareUpdateCheckInterval() );
          addToHashTables("muteautoanswer",             ms_instance.getMuteAutoAnswer() );
          addToHashTables("maxtimeincall",              ms_instance.getMaxTimeInCall() );
          addToHashTables("usecalllog",                 ms_instance.getUseCallLog() );
          addToHashTables("dialingmethod",              ms_instance.getDialingMethod() );

          // Date and Time
          addToHashTables("timeserver",                 ms_instance.getTimeServer() );
          // dateformat and time1224 receive the canonical tokens built by their setters, for
          // example dd_mm_yyyy or 24_Hour, not the raw profile text.
          addToHashTables("timeserverurl",              ms_instance.getTimeServerURL() );
          addToHashTables("dateformat",                 ms_instance.getDateFormat() );
          addToHashTables("time1224",                   ms_instance.getTimeFormat() );
          addToHashTables("timezone",                   ms_instance.getTimeZone() );
          addToHashTables("daylightsavingstime",        ms_instance.getDaylightSavingsTime() );

          // Locale
          addToHashTables("country" ,                   ms_instance.getCountry() );
          addToHashTables("language" ,                  ms_instance.getLanguage() );

          // General Config
          addToHashTables("securemode",                 ms_instance.getSecureMode() );
          // The admin and room passwords are keyed sw and roomsw, the configuration names that the
          // map pairs with adminpassword and roomPassword.
          addToHashTables("sw",                         ms_instance.getAdminPassword() );
          addToHashTables("roomsw",                     ms_instance.getRoomPassword() );
          addToHashTables("meetingpassword",            ms_instance.getMeetingPassword() );
          addToHashTables("useroompassword",            ms_instance.getUseRoomPassword() );
          addToHashTables("snmpenabled",                ms_instance.getSNMPEnabled() );
          addToHashTables("telnetenabled",              ms_instance.getTelnetEnabled() );
          addToHashTables("webenabled",                 ms_instance.getWebEnabled() );
          addToHashTables("webaccessport",              ms_instance.getWebAccessPort() );
          addToHashTables("encryptionenable",           ms_instance.getEncryptionEnabled() );
          // allowwebmonitoring is the configuration key for the allowVideoDisplayOnWeb setting.
          addToHashTables("allowwebmonitoring",         ms_instance.getAllowVideoDisplayOnWeb() );
          addToHashTables("allowaddrebkedit",           ms_instance.getAllowAddreBkEdit() );
          addToHashTables("allowusersetup",             ms_instance.getAllowUserSetup() );

          // Firewall
          addToHashTables("fixedh323ports",             ms_instance.getUseFixedPorts() );
          // Firewall values are stored under configuration names such as fixedh323portstcp and
          // natoutside, not under their tag names.
          addToHashTables("fixedh323portstcp",          ms_instance.getTCPPort() );
          addToHashTables("fixedh323portsudp",          ms_instance.getUDPPort() );
          addToHashTables("enablefirewalltraversal",   ms_instance.getH460FirewallTraversal() );
          addToHashTables("usenataddress",              ms_instance.getNATConfig() );
          addToHashTables("natoutside",                 ms_instance.getNATWANAddress() );
          addToHashTables("h323compatiblenat",          ms_instance.getNATH323Compatible() );
          addToHashTables("gabaddressdisplayed",        ms_instance.getAddressDisplay() );

          // QoS
          addToHashTables("tosfield",                   ms_instance.getQoSServiceType() );
          addToHashTables("tosaudio",                   ms_instance.getQoSAudio() );
          addToHashTables("tosvideo",                   ms_instance.getQoSVideo() );
          addToHashTables("tosfecc",                    ms_instance.getQoSFECC() );
          // After setMTUSize both mtumode and mtusize are non-null, so both are provisioned.
          // removeFromProvisionedTable relies on this when it drops them as a pair.
          addToHashTables("mtumode",                    ms_instance.getMTUMode() );
          addToHashTables("mtusize",                    ms_instance.getMTUSize() );
          addToHashTables("pvecenable",                 ms_instance.getEnablePVEC() );
          addToHashTables("rsvpenabled",                ms_instance.getEnableRSVP() );
          addToHashTables("dynamicbandwidth",           ms_instance.getDynamicBandwidth() );
          addToHashTables("maxtxbandwidth",             ms_instance.getMaxTxBandwidth() );
          addToHashTables("maxrxbandwidth",             ms_instance.getMaxRxBandwidth() );

          // Main screen display items
          addToHashTables("buddylistashomescreen",      ms_instance.getDisplayContactList() );
          addToHashTables("displayh323extension",       ms_instance.getDisplayH323Extension() );
          addToHashTables("mainscreendnd",              ms_instance.getDisplayPresenceButton() );
          addToHashTables("mainscreencallhistory",      ms_instance.getDisplayRecentCalls() );
          addToHashTables("sleeptime",                  ms_instance.getSleepTime() );
          // mpenabled is added only once setOptionKey has run. If the key was null, the entry
          // lands only in the provisionable table, as "".
          if(m_bOptionKeySet)
          {
          addToHashTables("mpenabled",                  ms_instance.getOptionKey() );
          }

          // As with every ungated entry, a null field here gives an empty provisionable entry and
          // no provisioned entry.
          addToHashTables("sysname",                   ms_instance.getSystemDisplayName() );
          addToHashTables("hostname",                  ms_instance.getHostName() );
     }
     // *** End of "updateProvisionedValues" method ***


     // ***********************************************************************
     //
     //          getProvisionedInfo
     //
     // Description: This method returns the set of provisioned values
     // -----------
     //
     // Return:      The hashtable of provisioned parameters and their values
     // ------
     //
     // ***********************************************************************
     public PHashtable getProvisionedInfo()
     {
          // Returns the shared table itself. Its contents stay the same until the next
          // updateProvisionedValues, which empties and refills the same table in place.
          return m_phtProvisioned;
     }
     // *** END of "getProvisionedInfo" method ***



     // ***********************************************************************
     //
     //          getProvisionableInfo
     //
     // Description: This method returns the set of provisionable parameters
     // -----------  whose values differ from the current configuration.
     //
     // Return:      The hashtable of changed parameters and their values
     // ------
     //
     // ***********************************************************************
     public PHashtable getProvisionableInfo()
     {
          // Prunes m_phtProvisionable in place and returns that same table. A key is removed when
          // its stored value equals the configuration value, ignoring case. For example,
          // "iph323enable" stored as "True" is removed when the configuration holds "true", but
          // stays when it holds "False". A key stored as "" stays unless the configuration returns
          // exactly "". If the configuration returns null for a name, the entry counts as changed
          // and stays.
          String  sVarName  = null;
          String  sVarValue = null;

          // Search the hash table for original values in provisionable profile
          Enumeration enumVars = m_phtProvisionable.keys();
          while (enumVars.hasMoreElements())
          {
            sVarName = (String) enumVars.nextElement();

            sVarValue = null;
            if (sVarName != null)
            {
                // valueChanged calls equalsIgnoreCase on this value, so a null here would throw.
                // Values written by addToHashTables are never null.
                sVarValue = (String) m_phtProvisionable.get(sVarName);
            }

            // Compare values with current assigned values
            if (!valueChanged(sVarName,sVarValue))
            {
               // Not changed, so remove
               m_phtProvisionable.remove(sVarName);
            }
          }
          // Only the changed entries remain. A caller that needs the full provisionable set again
          // must first run updateProvisionedValues.
          return m_phtProvisionable;
     }
     // *** END of "getProvisionableInfo" method ***


     // ***********************************************************************
     //
     //          valueChanged
     //
     // Description: This method compares the provisioning value against
     // ----------- the currently assigned value.
     //
     //
     // Return:      true if the values differ, false otherwise
     // ------
     //
     // ***********************************************************************
     public boolean valueChanged(String name, String value)
     {
          // See if current value is the same as the provisioned value
          if (value.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar(name)))
          {
               // Same value - not changed
               return false;
          }

          // Different value - changed
          return true;
     }
     // *** END of "valueChanged" method ***


     // ***********************************************************************
     //
     //          isProvisioned
     //
     // Description: This method checks if the list of attributes have
     // ----------- been provisioned.
     //
     // Arguments: var names
     // ---------
     //
     // Return:    true/false
     // ------
     //
     // ***********************************************************************
     public boolean isProvisioned(String[] names)
     {
          // Checks every name against the provisioned table and returns false at the first missing
          // one. An empty array yields true.
          int         iIndex      =   0;

          for(iIndex = 0; iIndex < names.length; iIndex++)
          {
               if (!isProvisioned(names[iIndex]))
               {
                    return false;
               }
          }

          return true;
     }
     // *** END of "isProvisioned" method ***


     // ***********************************************************************
     //
     //          isProvisioned
     //
     // Description: This method checks if this attribute has been
     // ----------- provisioned.
     //
     // Arguments: var name
     // ---------
     //
     // Return:    true/false
     // ------
     //
     // ***********************************************************************
     public boolean isProvisioned(String name)
     {
          // Answers from the provisioned table only. A setting whose field was null, and
          // ldapdefaultgroup, report false even when they appear in the provisionable table.
          return m_phtProvisioned.containsKey(name);
     }
     // *** END of "isProvisioned" method ***


     // ***********************************************************************
     //
     //          trim
     //
     // Description: Trims a string for leading and/or trailing spaces
     // ----------- includes NULL checking
     //
     // Arguments: oString - Input string
     // ---------
     //
     // Return: oString - input parameter string trimmed for leading
     // ------         and/or trailing spaces
     //
     // ***********************************************************************
     private String trim(String oString)
     {
          // A null input comes back as null, so setters built on this store null for a missing
          // value instead of throwing. An input made only of spaces becomes "".
          if(oString != null)
          {
               oString = oString.trim();
          }

          return oString;
     }
     // ******  End of "trim" function  ******


     // ***********************************************************************
     //
     //          toTrueFalse
     //
     // Description: Converts the passed parameter to "True" or "False".
     // -----------
     //
     // Arguments: oString - parameter
     // ---------
     //
     // Return: The string of either "True" or "False" depending on the
     // ------- leading character of the passed parameter, or null for
     //         a null or empty parameter.
     //
     // ***********************************************************************
     private String toTrueFalse(String oString)
     {
          // Null and "" both give null. Otherwise only the first character decides, and case
          // matters: "True" or "TRUE" give "True", while "true", "yes", "1" or " True" with a
          // leading space give "False".
          if((oString != null) && (oString.length() > 0))
          {
               if(oString.startsWith("T"))
               {
               oString = "True";
               }
               else
               oString = "False";
          }
          else
          {
               oString = null;
          }

          return oString;
     }
     // ******  End of "toTrueFalse" function  ******


     /**
      * Returns the matching entry from the configured choices for this
      * parameter (ignoring case), or the given value if none matches.
      */
     private String normalizeProfileValue(String configName, String value)
     {
         // Keeps the input as given when configName has no choice list or no entry matches, and a
         // null input matches nothing and stays null. For example, if the choices held "TCP" and
         // the input were "tcp", the result would be "TCP".
         String normalizedValue = value;
         String sValue = null;

         PVector choices = ConfigurationChoice.getChoices(configName);

         if (choices != null)
         {
             // Found choices for this parameter ...
             Enumeration enumVals = choices.elements();
             while (enumVals.hasMoreElements())
             {
                 sValue = (String) enumVals.nextElement();
                 // Each element is cast to String, so the choice list must hold Strings. The first
                 // entry that matches ignoring case wins.
                 if (sValue.equalsIgnoreCase(value))
                 {
                     normalizedValue = sValue;
                     break;
                 }
             }
         }

         return normalizedValue;
     }

     /**
      * Limits the value to the maximum choice value of the given parameter.
      */
     private String checkMaxValue(String sNewValue, String sConfigName)
     {
         // Null and "" are returned unchanged. Otherwise the input and the choice list's maximum
         // are compared as ints.
         if((sNewValue != null) && (sNewValue.length() > 0))
         {
             int nNewValue = rallavex.util.Math.atoi(sNewValue);
             // The comparison is numeric, not textual: "1024" exceeds a maximum of 768 even though
             // it sorts lower as text.
             int nMaxValue = ConfigurationChoice.getMaxChoiceValue(sConfigName);

             if(nNewValue > nMaxValue)
             {
                 // Suppose the maximum were 768: an input of "1024" becomes "768", while "512"
                 // comes back as its original text. The cap only ever lowers a value.
                 sNewValue = String.valueOf(nMaxValue);
             }
         }
         return sNewValue;
     }



   /**
    * Returns "True", "False" or null. Null means the setter received an empty or null input.
    */
   public String getEnableH323()
   {
       return m_enableh323;
   }

   /**
    * Passes the input through toTrueFalse, so an empty value sets the flag to null, and
    * updateProvisionedValues then treats H.323 as disabled.
    */
   public void setEnableH323(String enableH323)
   {
       m_enableh323 = toTrueFalse(enableH323);
       Trace.traceDebug(this, "#### EnableH323 is set to: " + m_enableh323);
   }


   public String getGateKeeperEnable()
   {
       return m_gatekeeperenable;
   }

   /**
    * The input is trimmed, then replaced by the spelling from the gatekeeperenable choice list
    * when an entry matches ignoring case.
    */
   public void setGateKeeperEnable(String gateKeeperEnable)
   {
       m_gatekeeperenable = normalizeProfileValue("gatekeeperenable", trim(gateKeeperEnable));
       Trace.traceDebug(this, "#### GateKeeperEnable is set to: " + m_gatekeeperenable);
}


   public String getGateKeeperIPAddress()
   {
       return m_gkipaddress;
   }

   public void setGateKeeperIPAddress(String gateKeeperIPAddress)
   {
       m_gkipaddress = trim(gateKeeperIPAddress);
       Trace.traceDebug(this, "#### GateKeeperIPAddress is set to: " + m_gkipaddress);
   }


   public String getH323Alias()
   {
       return m_h323name;
   }

   public void setH323Alias(String h323Alias)
   {
       m_h323name = trim(h323Alias);
       Trace.traceDebug(this, "#### H323Alias is set to: " + m_h323name);
   }


   public String getE164Number()
   {
       return m_h323extension;
   }

   /**
    * The E.164 number is stored in m_h323extension and provisioned under the h323extension key.
    */
   public void setE164Number(String e164Number)
   {
       m_h323extension = trim(e164Number);
       Trace.traceDebug(this, "#### E164Number is set to: " + m_h323extension);
   }


   public String getIPMaxIncoming()
   {
       return m_ipmaxincoming;
   }

   /**
    * Trimmed first, then capped against the "speeds" choice list. Trimming must come first so that
    * checkMaxValue sees the bare number.
    */
   public void setIPMaxIncoming(String IPMaxIncoming)
   {
      m_ipmaxincoming = trim(IPMaxIncoming);

      m_ipmaxincoming = checkMaxValue(m_ipmaxincoming, "speeds");

       Trace.traceDebug(this, "#### IPMaxIncoming is set to: " + m_ipmaxincoming);
   }


   public String getIPPreferredSpeed()
   {
       return m_ippreferredspeed;
   }

   /**
    * Uses the same "speeds" limit as setIPMaxIncoming. The result is provisioned under
    * globaladdrmaxh323.
    */
   public void setIPPreferredSpeed(String IPPreferredSpeed)
   {
       m_ippreferredspeed = trim(IPPreferredSpeed);
      m_ippreferredspeed = checkMaxValue(m_ippreferredspeed, "speeds");
      Trace.traceDebug(this, "#### IPPreferredSpeed is set to: " + m_ippreferredspeed);
   }


   public String getUsePathNavigator()
   {
       return m_usepathnavigator;
   }

   /**
    * Normalized against the usepathnavigator choice list instead of being forced to True or False.
    */
   public void setUsePathNavigator(String usePathNavigator)
   {
       m_usepathnavigator = normalizeProfileValue("usepathnavigator",trim(usePathNavigator));
       Trace.traceDebug(this, "#### UsePathNavigator is set to: " + m_usepathnavigator);
   }


   public String getEnableSIP()
   {
       return m_enablesip;
   }

   /**
    * Same toTrueFalse rule as the other flags: only a leading upper-case T gives True.
    */
   public void setEnableSIP(String enableSIP)
   {
      m_enablesip = toTrueFalse(enableSIP);
      Trace.traceDebug(this, "#### EnableSIP is set to: " + m_enablesip);
   }


   public String getSIPRegistrarServer()
   {
       return m_sipregistrarserver;
   }

   public void setSIPRegistrarServer(String sipRegistrarServer)
   {
      m_sipregistrarserver = trim(sipRegistrarServer);
      Trace.traceDebug(this, "#### SIPRegistrarServer is set to: " + m_sipregistrarserver);
   }


   public String getSIPTransportProtocol()
   {
       return m_siptransportprotocol;
   }

   public void setSIPTransportProtocol(String sipTransportProtocol)
   {
      // The trimmed value takes the spelling of a matching entry in the siptransportprotocol
      // choice list, if there is one.
      m_siptransportprotocol = normalizeProfileValue("siptransportprotocol",trim(sipTransportProtocol));
      Trace.traceDebug(this, "#### SIPTransportProtocol is set to: " + m_siptransportprotocol);
   }


   public String getSIPUserName()
   {
       return m_sipusername;
   }

   /**
    * When the trimmed name has an '@' after at least one character, the part before the first '@'
    * also becomes the account name, so "user@host" gives "user". A name with no '@', or one that
    * starts with '@', leaves any earlier account name in place.
    */
   public void setSIPUserName(String sipUserName)
   {
       m_sipusername = trim(sipUserName);

       // Set the Account name from the user name (i.e. everything leading up to '@')
       if( (m_sipusername != null) && (m_sipusername.indexOf('@') > 0))
       {
           setSIPAccountName(m_sipusername.substring(0, m_sipusername.indexOf('@')));
       }

       Trace.traceDebug(this, "#### SIPUserName is set to: " + m_sipusername);
   }


   public String getSIPAccountName()
   {
       return m_sipaccountname;
   }

   public void setSIPAccountName(String sipAccountName)
   {
      m_sipaccountname = trim(sipAccountName);
      Trace.traceDebug(this, "#### SIPAccountName is set to: " + m_sipaccountname);
   }


   public String getSIPPassword()
   {
       return m_sippassword;
   }

   /**
    * Trimmed like the other text values. The trace shows ******** instead of the password, or null
    * when none was given.
    */
   public void setSIPPassword(String sipPassword)
   {
      m_sippassword = trim(sipPassword);
      Trace.traceDebug( this, "#### SIPPassword is set to: " + (m_sippassword != null ? "********" : null));
   }


   public String getEnableXMPPDirectory()
   {
       return m_enablexmppdirectory;
   }

   /**
    * The result decides whether updateProvisionedValues copies xmppserveraddress and xmppjid or
    * removes them.
    */
   public void setEnableXMPPDirectory(String enableXMPPDirectory)
   {
      m_enablexmppdirectory = toTrueFalse(enableXMPPDirectory);
      Trace.traceDebug(this, "#### EnableXMPPDirectory is set to: " + m_enablexmppdirectory);
   }


   public String getXMPPServerAddress()
   {
       return m_xmppserveraddress;
   }

   public void setXMPPServerAddress(String xmppServerAddress)
   {
      m_xmppserveraddress = trim(xmppServerAddress);
      Trace.traceDebug(this, "#### XMPPServerAddress is set to: " + m_xmppserveraddress);
   }

   public String getXMPPJID()
   {
       return m_xmppjid;
   }

   public void setXMPPJID(String xmppJID)
   {
      m_xmppjid = trim(xmppJID);
      Trace.traceDebug(this, "#### XMPPJID is set to: " + m_xmppjid);
   }

// LDAP
   public String getEnableLDAPDirectory()
   {
       return m_enableLDAPDirectory;
   }

   /**
    * After conversion, a True result also forces GDS and LCS to "False". A False or null result
    * leaves those two flags as they were.
    */
   public void setEnableLDAPDirectory(String enableLDAPDirectory)
   {
      m_enableLDAPDirectory = toTrueFalse(enableLDAPDirectory);
      Trace.traceDebug(this, "#### EnableLDAPDirectory is set to: " + m_enableLDAPDirectory);
      if("True".equalsIgnoreCase(m_enableLDAPDirectory))
      {
          // If we are enabling LDAP then set all other directory to False
          setEnableGDSDirectory("False");
          setEnableLCSDirectory("False");
      }
   }

   public String getEnableGDSDirectory()
   {
       return m_enableGDSDirectory;
   }

   /**
    * Goes through toTrueFalse, so the "False" that setEnableLDAPDirectory passes in is kept as it
    * is. The flag reaches the tables only while LDAP is enabled.
    */
   public void setEnableGDSDirectory(String enableGDSDirectory)
   {
      m_enableGDSDirectory = toTrueFalse(enableGDSDirectory);
      Trace.traceDebug(this, "#### EnableGDSDirectory is set to: " + m_enableGDSDirectory);
   }

   public String getEnableLCSDirectory()
   {
       return m_enableLCSDirectory;
   }

   public void setEnableLCSDirectory(String enableLCSDirectory)
   {
      m_enableLCSDirectory = toTrueFalse(enableLCSDirectory);
      Trace.traceDebug(this, "#### EnableLCSDirectory is set to: " + m_enableLCSDirectory);
   }

   public String getLDAPServerAddress()
   {
       return m_ldapserveraddress;
   }

   public void setLDAPServerAddress(String ldapServerAddress)
   {
      m_ldapserveraddress = trim(ldapServerAddress);
      Trace.traceDebug(this, "#### LDAPServerAddress is set to: " + m_ldapserveraddress);
   }

   public String getLDAPServerPort()
   {
       return m_ldapserverport;
   }

   public void setLDAPServerPort(String ldapServerPort)
   {
      m_ldapserverport = trim(ldapServerPort);
      Trace.traceDebug(this, "#### LDAPServerPort is set to: " + m_ldapserverport);
   }


   /**
    * Splits an "address:port" value into the LDAP server address and port.
    */
   public void setServerAddressDirectory(String serverAddressDirectory)
   {
      // trim passes null through, so a null argument reaches indexOf and throws
      // NullPointerException. Callers must pass a value.
      String serverAddress = trim(serverAddressDirectory);
      String port = null;

      // Splits at the first colon, and only when it comes after the first character.
      // "ldaphost:389" gives address "ldaphost" and port "389", and "a:b:c" gives port "b:c".
      // Without a colon the port field keeps its earlier value, and ":389" is stored whole as the
      // address.
      if((serverAddress.indexOf(":")) > 0)
      {
          port = serverAddress.substring((serverAddress.indexOf(":")+1));
          setLDAPServerPort(port);
          serverAddress = serverAddress.substring(0,serverAddress.indexOf(":"));
      }
      // Both setters trim again, so "host : 389" ends up as address "host" and port "389".
      setLDAPServerAddress(serverAddress);
   }


   public String getH350ServerAddress()
   {
       return m_h350serveraddress;
   }

   public void setH350ServerAddress(String h350ServerAddress)
   {
      m_h350serveraddress = trim(h350ServerAddress);
      Trace.traceDebug(this, "#### H350ServerAddress is set to: " + m_h350serveraddress);
   }

   public String getH350ServerPort()
   {
       return m_h350serverport;
   }

   public void setH350ServerPort(String h350ServerPort)
   {
      m_h350serverport = trim(h350ServerPort);
      Trace.traceDebug(this, "#### H350ServerPort is set to: " + m_h350serverport);
   }

   /**
    * Splits an "address:port" value into the H350 server address and port.
    */
   public void setServerAddressH350(String serverAddressH350)
   {
      // Same null precondition and splitting rules as setServerAddressDirectory, but it writes the
      // H.350 address and port fields.
      String serverAddress = trim(serverAddressH350);
      String port = null;

      if((serverAddress.indexOf(":")) > 0)
      {
          port = serverAddress.substring((serverAddress.indexOf(":")+1));
          setH350ServerPort(port);
          serverAddress = serverAddress.substring(0,serverAddress.indexOf(":"));
      }
      setH350ServerAddress(serverAddress);
   }


   public String getLDAPDefaultGroup()
   {
       return m_ldapdefaultgroup;
   }

   /**
    * Besides storing the trimmed group, reads the configuration's ldapdefaultgroup on every call.
    * getLDAPOriginalDefaultGroupName therefore reports the value seen at the most recent call.
    */
   public void setLDAPDefaultGroup(String ldapDefaultGroup)
   {
      m_ldapdefaultgroup = trim(ldapDefaultGroup);
      // Remember the default group name currently in the configuration
      m_ldaporiginaldefaultgroup = ConfigurationManager.getInstance().getConfigVar("ldapdefaultgroup");
      Trace.traceDebug(this, "#### LDAPDefaultGroup is set to: " + m_ldapdefaultgroup);
   }

   /**
    * Null until setLDAPDefaultGroup has run at least once.
    */
   public String getLDAPOriginalDefaultGroupName()
   {
       return m_ldaporiginaldefaultgroup;
   }

   public String getLDAPBaseDN()
   {
       return m_ldapbasedn;
   }

   /**
    * Provisioned under the configuration name dummyldapbasedn.
    */
   public void setLDAPBaseDN(String ldapBaseDN)
   {
      m_ldapbasedn = trim(ldapBaseDN);
      Trace.traceDebug(this, "#### LDAPBaseDN is set to: " + m_ldapbasedn);
   }

   public String getLDAPGroupDN()
   {
       return m_ldapgroupdn;
   }

   public void setLDAPGroupDN(String ldapGroupDN)
   {
      m_ldapgroupdn = trim(ldapGroupDN);
      Trace.traceDebug(this, "#### LDAPGroupDN is set to: " + m_ldapgroupdn);
   }


   public String getH350BaseDN()
   {
       return m_h350basedn;
   }

   public void setH350BaseDN(String h350BaseDN)
   {
      m_h350basedn = trim(h350BaseDN);
      Trace.traceDebug(this, "#### H350BaseDN is set to: " + m_h350basedn);
   }

   public String getNTLMRealm()
   {
       return m_ldapntlmrealm;
   }

   public void setNTLMRealm(String ldapNTLMRealm)
   {
      m_ldapntlmrealm = trim(ldapNTLMRealm);
      Trace.traceDebug(this, "#### LDAPNTLMRealm is set to: " + m_ldapntlmrealm);
   }

   public String getQueryGroupsList()
   {
       return m_querygroupslist;
   }


   public void setQueryGroupsList(String queryGroupsList)
   {
      m_querygroupslist = trim(queryGroupsList);
      Trace.traceDebug(this, "#### QueryGroupsList is set to: " + m_querygroupslist);
   }


   public String getQueryAllMembersOfGroup()
   {
       return m_queryallmembersofgroup;
   }

   public void setQueryAllMembersOfGroup(String queryAllMembersOfGroup)
   {
      m_queryallmembersofgroup = trim(queryAllMembersOfGroup);
      Trace.traceDebug(this, "#### QueryAllMembersOfGroup is set to: " + m_queryallmembersofgroup);
   }

   public String getQuerySearchMembersOfGroup()
   {
       return m_querysearchmembersofgroup;
   }

   public void setQuerySearchMembersOfGroup(String querySearchMembersOfGroup)
   {
      m_querysearchmembersofgroup = trim(querySearchMembersOfGroup);
      Trace.traceDebug(this, "#### QuerySearchMembersOfGroup is set to: " + m_querysearchmembersofgroup);
   }



   public String getSoftwareUpdateCheckInterval()
   {
       return m_softwareupdatecheckinterval;
   }

   /**
    * Accepts a plain value or a duration like "PT...S", from which the
    * part between "T" and "S" is kept.
    */
   public void setSoftwareUpdateCheckInterval(String softwareUpdateCheckInterval)
   {
      // Null or "" clears the field. Otherwise the trimmed text is kept, except that a value
      // starting with P and ending with S keeps only the text from just after the first T up to
      // the first S. So "PT3600S" gives "3600", and "P1DT60S" gives "60", which drops the day
      // part.
      if((softwareUpdateCheckInterval != null) &&
         (softwareUpdateCheckInterval.length() > 0))
      {
    String interval = softwareUpdateCheckInterval.trim();

    if(interval.startsWith("P") && (interval.endsWith("S")))
    {
            interval = interval.substring(interval.indexOf("T")+1,interval.indexOf("S"));
    }

      m_softwareupdatecheckinterval = interval;
      }
      else
      {
          m_softwareupdatecheckinterval = null;
      }

      Trace.traceDebug(this, "#### SoftwareUpdateCheckInterval is set to: " +
                               m_softwareupdatecheckinterval);
   }


   public String getProfileUpdateCheckInterval()
   {
       return m_profileupdatecheckinterval;
   }

   /**
    * Accepts a plain value or a duration like "PT...S", from which the
    * part between "T" and "S" is kept.
    */
   public void setProfileUpdateCheckInterval(String profileUpdateCheckInterval)
   {
      // Same duration handling as setSoftwareUpdateCheckInterval. The result is provisioned under
      // provisionpollinginterval.
      if((profileUpdateCheckInterval != null) &&
         (profileUpdateCheckInterval.length() > 0))
      {
        String interval = profileUpdateCheckInterval.trim();

        if(interval.startsWith("P") && (interval.endsWith("S")))
        {
                interval = interval.substring(interval.indexOf("T")+1,interval.indexOf("S"));
        }
      m_profileupdatecheckinterval = interval;
      }
      else
      {
          m_profileupdatecheckinterval = null;
      }

      Trace.traceDebug(this, "#### ProfileUpdateCheckInterval is set to: " +
                               m_profileupdatecheckinterval);
   }


   public String getUseCallLog()
   {
       return m_usecalllog;
   }

   /**
    * Goes through toTrueFalse, so "true" in lower case is stored as "False".
    */
   public void setUseCallLog(String useCallLog)
   {
      m_usecalllog = toTrueFalse(useCallLog);
      Trace.traceDebug(this, "#### UseCallLog is set to: " + m_usecalllog);
   }

   public String getAnswerSingleCall()
   {
       return m_answersinglecall;
   }


   /**
    * Only trimmed; no choice list or True/False conversion is applied.
    */
   public void setAnswerSingleCall(String answerSingleCall)
   {
      m_answersinglecall = trim(answerSingleCall);
      Trace.traceDebug(this, "#### AnswerSingleCall is set to: " + m_answersinglecall);
   }


   public String getAnswerMPCall()
   {
       return m_answermpcall;
   }

   public void setAnswerMPCall(String answerMPCall)
   {
      m_answermpcall = trim(answerMPCall);
      Trace.traceDebug(this, "#### AnswerMPCall is set to: " + m_answermpcall);
   }

   public String getMuteAutoAnswer()
   {
       return m_muteautoanswer;
   }

   public void setMuteAutoAnswer(String muteAutoAnswer)
   {
      m_muteautoanswer = toTrueFalse(muteAutoAnswer);
      Trace.traceDebug(this, "#### MuteAutoAnswer is set to: " + m_muteautoanswer);
   }


   public String getMaxTimeInCall()
   {
       return m_maxtimeincall;
   }

   public void setMaxTimeInCall(String maxTimeInCall)
   {
      m_maxtimeincall = trim(maxTimeInCall);
      Trace.traceDebug(this, "#### MaxTimeInCall is set to: " + m_maxtimeincall);
   }


   public String getTimeServer()
   {
       return m_timeserver;
   }

   /**
    * Normalized against the timeserver choice list. The server URL is kept separately in
    * m_timeserverurl.
    */
   public void setTimeServer(String timeServer)
   {
      m_timeserver = normalizeProfileValue("timeserver", trim(timeServer));
      Trace.traceDebug(this, "#### TimeServer is set to: " + m_timeserver);
   }

   public String getDialingMethod()
   {
       return m_dialingmethod;
   }

   /**
    * Normalized against the dialingmethod choice list, so a matching value takes the list's
    * spelling.
    */
   public void setDialingMethod(String dialingMethod)
   {
      m_dialingmethod = normalizeProfileValue("dialingmethod", trim(dialingMethod));
      Trace.traceDebug(this, "#### DialingMethod is set to: " + m_dialingmethod);
   }

   public String getTimeServerURL()
   {
       return m_timeserverurl;
   }

   public void setTimeServerURL(String timeServerURL)
   {
      m_timeserverurl = trim(timeServerURL);
      Trace.traceDebug(this, "#### TimeServerURL is set to: " + m_timeserverurl);
   }


   public String getDateFormat()
   {
       return m_dateformat;
   }

   public void setDateFormat(String dateFormat)
   {
      // Only the first two characters decide, and they must be all lower case or all upper case:
      // "DD/MM/YYYY" gives "dd_mm_yyyy" and "mm-dd-yy" gives "mm_dd_yyyy". Input that matches none
      // of the three prefixes, such as "Dd.." or " dd" with a leading space, leaves the previous
      // value in place instead of clearing it.
      if((dateFormat != null) && (dateFormat.length() > 0))
      {
          if((dateFormat.startsWith("dd")) || (dateFormat.startsWith("DD")))
              m_dateformat = "dd_mm_yyyy";
          else if((dateFormat.startsWith("mm")) || (dateFormat.startsWith("MM")))
              m_dateformat = "mm_dd_yyyy";
         else if((dateFormat.startsWith("yy")) || (dateFormat.startsWith("YY")))
             m_dateformat = "yyyy_mm_dd";
      }
      else
      {
          m_dateformat = null;
      }

      Trace.traceDebug(this, "#### DateFormat is set to: " + m_dateformat);
   }


   public String getTimeFormat()
   {
       return m_timeformat;
   }

   public void setTimeFormat(String timeFormat)
   {
      // Any non-empty text that does not start with "12" is taken as 24-hour. "12h" gives
      // "12_Hour", while "24", "13" or " 12" with a leading space give "24_Hour".
      if((timeFormat != null) && (timeFormat.length() > 0))
      {
         m_timeformat = timeFormat.startsWith("12") ? "12_Hour" : "24_Hour";
      }
      else
      {
          m_timeformat = null;
      }

      Trace.traceDebug(this, "#### TimeFormat is set to: " + m_timeformat);
   }

   public String getTimeZone()
   {
       return m_timezone;
   }

   public void setTimeZone(String timeZone)
   {
      // A value with the case-sensitive prefix TIMEZONE_ keeps everything after its first
      // underscore, untrimmed; any other value is only trimmed. For example, "TIMEZONE_X1" gives
      // "X1".
      if((timeZone != null) && (timeZone.length() > 0))
      {
          if( timeZone.startsWith("TIMEZONE_") )
          {
            m_timezone = timeZone.substring(timeZone.indexOf("_")+1);
          }
          else
          {
            m_timezone = timeZone.trim();
          }
      }
      else
      {
          m_timezone = null;
      }

      Trace.traceDebug(this, "#### TimeZone is set to: " + m_timezone);
   }

   public String getDaylightSavingsTime()
   {
       return m_daylightsavingstime;
   }

   public void setDaylightSavingsTime(String daylightSavingsTime)
   {
      m_daylightsavingstime = toTrueFalse(daylightSavingsTime);
      Trace.traceDebug(this, "#### DaylightSavingsTime is set to: " + m_daylightsavingstime);
   }

   public String getCountry()
   {
       return m_country;
   }

   public void setCountry(String country)
   {
      m_country = trim(country);
      Trace.traceDebug(this, "#### Country is set to: " + m_country);
   }

   public String getLanguage()
   {
       return m_language;
   }

   /**
    * The input must not be null, because equalsIgnoreCase is called on it before any trimming. The
    * comparison uses the raw text, so "english" becomes "EnglishUS", while " English " fails the
    * check and is stored trimmed as "English".
    */
   public void setLanguage(String language)
   {
      // "English" is stored as "EnglishUS"
      if(language.equalsIgnoreCase("English"))
      {
        m_language = "EnglishUS";
      }
      else
      {
        m_language = trim(language);
      }

      Trace.traceDebug(this, "#### Language is set to: " + m_language);
   }

   public String getAllowVideoDisplayOnWeb()
   {
       return m_allowvideodisplayonweb;
   }

   /**
    * Converted with toTrueFalse and provisioned under the configuration name allowwebmonitoring.
    */
   public void setAllowVideoDisplayOnWeb(String allowVideoDisplayOnWeb)
   {
      m_allowvideodisplayonweb = toTrueFalse(allowVideoDisplayOnWeb);
      Trace.traceDebug(this, "#### AllowVideoDisplayOnWeb  is set to: " + m_allowvideodisplayonweb);
   }

   public String getAllowAddreBkEdit()
   {
       return m_allowaddrebkedit;
   }

   public void setAllowAddreBkEdit(String allowAddreBkEdit)
   {
      m_allowaddrebkedit = toTrueFalse(allowAddreBkEdit);
      Trace.traceDebug(this, "#### AllowAddreBkEdit is set to: " + m_allowaddrebkedit);
   }


   public String getAllowUserSetup()
   {
       return m_allowusersetup;
   }

   public void setAllowUserSetup(String allowUserSetup)
   {
      m_allowusersetup = toTrueFalse(allowUserSetup);
      Trace.traceDebug(this, "#### AllowUserSetup is set to: " + m_allowusersetup);
   }

   public String getSecureMode()
   {
       return m_securemode;
   }

   /**
    * Converted with toTrueFalse, so an empty input stores null and the key then appears only in
    * the provisionable table.
    */
   public void setSecureMode(String secureMode)
   {
      m_securemode = toTrueFalse(secureMode);
      Trace.traceDebug(this, "#### SecureMode is set to: " + m_securemode);
   }

   public String getTelnetEnabled()
   {
       return m_telnetenabled;
   }

   public void setTelnetEnabled(String telnetEnabled)
   {
      m_telnetenabled = toTrueFalse(telnetEnabled);
      Trace.traceDebug(this, "#### TelnetEnabled is set to: " + m_telnetenabled);
   }


   public String getWebEnabled()
   {
       return m_webenabled;
   }

   public void setWebEnabled(String webEnabled)
   {
      m_webenabled = toTrueFalse(webEnabled);
      Trace.traceDebug(this, "#### WebEnabled is set to: " + m_webenabled);
   }


   public String getWebAccessPort()
   {
       return m_webaccessport;
   }

   public void setWebAccessPort(String webAccessPort)
   {
      m_webaccessport = trim(webAccessPort);
      Trace.traceDebug(this, "#### WebAccessPort is set to: " + m_webaccessport);
   }


   public String getSNMPEnabled()
   {
       return m_snmpenabled;
   }

   public void setSNMPEnabled(String snmpEnabled)
   {
      m_snmpenabled = toTrueFalse(snmpEnabled);
      Trace.traceDebug(this, "#### SNMPEnabled is set to: " + m_snmpenabled);
   }


   public String getEncryptionEnabled()
   {
       return m_encryptionenabled;
   }

   /**
    * Unlike the other security flags, this one is matched against the encryptionenable choice
    * list, so values other than True or False can be kept.
    */
   public void setEncryptionEnabled(String encryptionEnabled)
   {
      m_encryptionenabled = normalizeProfileValue("encryptionenable",trim(encryptionEnabled));
      Trace.traceDebug(this, "#### EncryptionEnabled is set to: " + m_encryptionenabled);
   }

   public String getAdminPassword()
   {
       return m_adminpassword;
   }

   /**
    * Provisioned under the configuration name sw.
    */
   public void setAdminPassword(String adminPassword)
   {
      m_adminpassword = trim(adminPassword);
      Trace.traceDebug(this, "#### AdminPassword is set to: " + (m_adminpassword != null ? "********" : null));
   }


   public String getRoomPassword()
   {
       return m_roompassword;
   }

   /**
    * Provisioned under the configuration name roomsw.
    */
   public void setRoomPassword(String roomPassword)
   {
      m_roompassword = trim(roomPassword);
      Trace.traceDebug(this, "#### RoomPassword is set to: " + (m_roompassword != null ? "********" : null));
   }

   public String getMeetingPassword()
   {
       return m_meetingpassword;
   }

   public void setMeetingPassword(String meetingPassword)
   {
      m_meetingpassword = trim(meetingPassword);
      Trace.traceDebug(this, "#### MeetingPassword is set to: " + (m_meetingpassword != null ? "********" : null));
   }

   public String getUseRoomPassword()
   {
       return m_useroompassword;
   }

   public void setUseRoomPassword(String useRoomPassword)
   {
      m_useroompassword = toTrueFalse(useRoomPassword);
      Trace.traceDebug(this, "#### UseRoomPassword is set to: " + m_useroompassword);
   }

   public String getUseFixedPorts()
   {
       return m_usefixedports;
   }

   public void setUseFixedPorts(String useFixedPorts)
   {
      m_usefixedports = toTrueFalse(useFixedPorts);
      Trace.traceDebug(this, "#### UseFixedPorts is set to: " + m_usefixedports);
   }

   public String getTCPPort()
   {
       return m_tcpport;
   }

   public void setTCPPort(String tcpPort)
   {
      m_tcpport = trim(tcpPort);
      Trace.traceDebug(this, "#### TcpPort is set to: " + m_tcpport);
   }

   public String getUDPPort()
   {
       return m_udpport;
   }

   public void setUDPPort(String udpPort)
   {
      m_udpport = trim(udpPort);
      Trace.traceDebug(this, "#### UDPPort is set to: " + m_udpport);
   }

   public String getH460FirewallTraversal()
   {
       return m_h460firewalltraversal;
   }

   public void setH460FirewallTraversal(String h460FirewallTraversal)
   {
       m_h460firewalltraversal = toTrueFalse(h460FirewallTraversal);
      Trace.traceDebug(this, "#### H460FirewallTraversal is set to: " + m_h460firewalltraversal);
   }

   public String getNATConfig()
   {
       return m_natconfig;
   }

   /**
    * Normalized against the usenataddress choice list, the configuration name this value is
    * provisioned under.
    */
   public void setNATConfig(String natConfig)
   {
      m_natconfig = normalizeProfileValue("usenataddress",trim(natConfig));
      Trace.traceDebug(this, "#### NATConfig is set to: " + m_natconfig);
   }

   public String getNATWANAddress()
   {
       return m_natwanaddress;
   }

   public void setNATWANAddress(String natWANAddress)
   {
       m_natwanaddress = trim(natWANAddress);
      Trace.traceDebug(this, "#### NATWANAddress is set to: " + m_natwanaddress);
   }

   public String getNATH323Compatible()
   {
       return m_nath323compatible;
   }

   public void setNATH323Compatible(String natH323Compatible)
   {
       m_nath323compatible = toTrueFalse(natH323Compatible);
      Trace.traceDebug(this, "#### NATH323Compatible is set to: " + m_nath323compatible);
   }

   public String getAddressDisplay()
   {
       return m_addressdisplay;
   }

   /**
    * Normalized against the gabaddressdisplayed choice list, the configuration name this value is
    * provisioned under.
    */
   public void setAddressDisplay(String addressDisplay)
   {
      m_addressdisplay = normalizeProfileValue("gabaddressdisplayed",trim(addressDisplay));
      Trace.traceDebug(this, "#### AddressDisplay is set to: " + m_addressdisplay);
   }

   public String getQoSServiceType()
   {
       return m_qosservicetype;
   }

   /**
    * Normalized against the tosfield choice list; the audio, video and FECC values that follow are
    * only trimmed.
    */
   public void setQoSServiceType(String qosServiceType)
   {
      m_qosservicetype = normalizeProfileValue("tosfield", trim(qosServiceType));
      Trace.traceDebug(this, "#### QoSServiceType is set to: " + m_qosservicetype);
   }

   public String getQoSAudio()
   {
       return m_qosaudio;
   }

   public void setQoSAudio(String qosAudio)
   {
      m_qosaudio = trim(qosAudio);
      Trace.traceDebug(this, "#### QoSAudio is set to: " + m_qosaudio);
   }

   public String getQoSVideo()
   {
       return m_qosvideo;
   }

   public void setQoSVideo(String qosVideo)
   {
      m_qosvideo = trim(qosVideo);
      Trace.traceDebug(this, "#### QoSVideo is set to: " + m_qosvideo);
   }

   public String getQoSFECC()
   {
       return m_qosfecc;
   }

   public void setQoSFECC(String qosFECC)
   {
      m_qosfecc = trim(qosFECC);
      Trace.traceDebug(this, "#### QoSFECC is set to: " + m_qosfecc);
   }

   public String getMTUMode()
   {
       return m_qosmtumode;
   }

   /**
    * Public, but setMTUSize calls it too, so a later setMTUSize replaces any mode set here with
    * "Specify".
    */
   public void setMTUMode(String mtuMode)
   {
      m_qosmtumode = trim(mtuMode);
      Trace.traceDebug(this, "#### MTUMode is set to: " + m_qosmtumode);
   }

   public String getMTUSize()
   {
       return m_qosmtusize;
   }

   /**
    * The mode is set even when the size is null or empty. In that case mtumode is provisioned as
    * "Specify" while mtusize is left out of the provisioned table.
    */
   public void setMTUSize(String mtuSize)
   {
      // Set the MTU Mode to "Specify" when setting the size.
      setMTUMode("Specify");
      m_qosmtusize = trim(mtuSize);
      Trace.traceDebug(this, "#### MTUSize is set to: " + m_qosmtusize);
   }

   public String getEnablePVEC()
   {
       return m_qosenablepvec;
   }

   public void setEnablePVEC(String enablePVEC)
   {
      m_qosenablepvec = toTrueFalse(enablePVEC);
      Trace.traceDebug(this, "#### EnablePVEC is set to: " + m_qosenablepvec);
   }

   public String getEnableRSVP()
   {
       return m_qosenablersvp;
   }

   public void setEnableRSVP(String enableRSVP)
   {
      m_qosenablersvp = toTrueFalse(enableRSVP);
      Trace.traceDebug(this, "#### EnableRSVP is set to: " + m_qosenablersvp);
   }


   public String getDynamicBandwidth()
   {
       return m_qosdynamicbandwidth;
   }

   public void setDynamicBandwidth(String dynamicBandwidth)
   {
      m_qosdynamicbandwidth = toTrueFalse(dynamicBandwidth);
      Trace.traceDebug(this, "#### DynamicBandwidth is set to: " + m_qosdynamicbandwidth);
   }

   public String getMaxTxBandwidth()
   {
       return m_qosmaxtxbandwidth;
   }

   /**
    * Capped against the maxtxbandwidth choice list after trimming. The receive setter below does
    * the same with maxrxbandwidth.
    */
   public void setMaxTxBandwidth(String maxTxBandwidth)
   {
      m_qosmaxtxbandwidth = trim(maxTxBandwidth);
      m_qosmaxtxbandwidth = checkMaxValue(m_qosmaxtxbandwidth, "maxtxbandwidth");
      Trace.traceDebug(this, "#### MaxTxBandwidth is set to: " + m_qosmaxtxbandwidth);
   }

   public String getMaxRxBandwidth()
   {
       return m_qosmaxrxbandwidth;
   }

   public void setMaxRxBandwidth(String maxRxBandwidth)
   {
      m_qosmaxrxbandwidth = trim(maxRxBandwidth);
      m_qosmaxrxbandwidth = checkMaxValue(m_qosmaxrxbandwidth, "maxrxbandwidth");
      Trace.traceDebug(this, "#### MaxRxBandwidth is set to: " + m_qosmaxrxbandwidth);
   }

   public String getDisplayContactList()
   {
       return m_displaycontactlist;
   }

   /**
    * Provisioned under the configuration name buddylistashomescreen.
    */
   public void setDisplayContactList(String displayContactList)
   {
      m_displaycontactlist = toTrueFalse(displayContactList);
      Trace.traceDebug(this, "#### DisplayContactList is set to: " + m_displaycontactlist);
   }

   public String getDisplayH323Extension()
   {
       return m_displayh323extension;
   }

   public void setDisplayH323Extension(String displayH323Extension)
   {
      m_displayh323extension = toTrueFalse(displayH323Extension);
      Trace.traceDebug(this, "#### DisplayH323Extension is set to: " + m_displayh323extension);
   }

   public String getDisplayPresenceButton()
   {
       return m_displaypresencebutton;
   }

   /**
    * Provisioned under the configuration name mainscreendnd.
    */
   public void setDisplayPresenceButton(String displayPresenceButton)
   {
      m_displaypresencebutton = toTrueFalse(displayPresenceButton);
      Trace.traceDebug(this, "#### DisplayPresenceButton is set to: " + m_displaypresencebutton);
   }

   public String getDisplayRecentCalls()
   {
       return m_displayrecentcalls;
   }

   public void setDisplayRecentCalls(String displayRecentCalls)
   {
      m_displayrecentcalls = toTrueFalse(displayRecentCalls);
      Trace.traceDebug(this, "#### DisplayRecentCalls is set to: " + m_displayrecentcalls);
   }

   public String getOptionKey()
   {
       return m_optionkey;
   }

   /**
    * Sets the flag even for a null or blank key, which makes updateProvisionedValues add mpenabled
    * on every later call.
    */
   public void setOptionKey(String optionKey)
   {
       m_optionkey = trim(optionKey);
       m_bOptionKeySet = true;
       Trace.traceDebug(this, "#### OptionKey is set to: " + m_optionkey);
   }

   public String getSystemDisplayName()
   {
       return m_systemdisplayname;
   }

   /**
    * Provisioned under the configuration name sysname.
    */
   public void setSystemDisplayName(String systemDisplayName)
   {
       m_systemdisplayname = trim(systemDisplayName);
       Trace.traceDebug(this, "#### SystemDisplayName is set to: " + m_systemdisplayname);
   }

   public String getHostName()
    {
        return m_hostname;
    }

    public void setHostName(String hostName) {
        m_hostname = trim(hostName);
        Trace.traceDebug(this, "#### HostName is set to: " + m_hostname);
    }

   public String getSleepTime()
   {
       return m_sleeptime;
   }

   public void setSleepTime(String sleepTime)
   {
       m_sleeptime = trim(sleepTime);
       Trace.traceDebug(this, "#### SleepTime is set to: " + m_sleeptime);
   }

   //directorySearch
   public void setDirectorySearchMechanism(String searchMechanism)
   {
       // Provisioned under the directorysearch key, and only while LDAP is enabled.
       m_directorySearchMechanism = trim(searchMechanism);
       Trace.traceDebug(this, "#### setDirectorySearchMechanism is set to: " + m_directorySearchMechanism);
   }
   public String  getDirectorySearchMechanism()
   {
      return m_directorySearchMechanism;
   }


} // *** End of "ProvisionInfo" class ***
