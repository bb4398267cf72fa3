/*
 * Holds the shared vocabulary of the stats and system-status code. It defines message-type and
 * keyword strings, device and server state strings, and status image file names. It also defines
 * integer positions into several flat field layouts: the network, advanced and content name
 * arrays, the system-status update, the web status list, and the stats data message with its
 * snapshot. Several index groups are chained, each constant being the previous one plus one, so a
 * layout's length works out to its last index plus one. The only behaviour is asText and
 * asConstant, which delegate to two private get overloads over CONF_STAT_TYPES to map a stat id to
 * its name and a name back to its id, ignoring case.
 */
package rallavex.constants;

/**
 * Every field except the four arrays is a compile-time constant: a literal, or an expression such
 * as X + 1 built from constants. Under Java's rules these int, boolean and String values are
 * copied into each class that reads them. Changing a value here, NEW_STATS_ON included, therefore
 * takes effect in other classes only after those classes are recompiled. The four arrays are not
 * constants in that sense, so they are read from this class at run time.
 */
public final class StatsConstants
{
    // Flag to determine if new stats page is enabled or not
    public static final boolean NEW_STATS_ON = false;

    // Used to signify the transmit and receive connections
    public static final String TX_UPPER_CASE = "TX";
    /**
     * TX and RX are upper-case. String.equals is case-sensitive, so a lower-case "tx" or "rx"
     * matches them only through equalsIgnoreCase; the same holds for "COMM" below.
     */
    public static final String RX_UPPER_CASE = "RX";
    
    // Used to signify a comm channel
    public static final String COMM_UPPER_CASE = "COMM";

    // Used to signify isdn sync communication channel
    public static final String ISDN_SYNC = "Sync";
    
    // Text used while waiting for information
    public static final String OLD_WAITING_FOR_IP_TEXT = "..waiting..";
    
    // ID of the active conference
    public static final String ACTIVE_CONF_ID = "0";

    // ID signifying that an inactive conference ID is being referenced.
    public static final String INACTIVE_CONF_ID = "-1";
    
    // Stats query types
    public static final int CONN_INFO_QUERY = 0;
    /**
     * The four query types are numbered 0 to 3 with no gaps: connection, call, comm channel,
     * system. That is the same order as the four snapshot index groups further down, and any of
     * them can index a four-entry array kept in that order.
     */
    public static final int CALL_INFO_QUERY = 1;
    public static final int COMM_CHANNEL_INFO_QUERY = 2;
    public static final int SYS_INFO_QUERY = 3;

    //message received from API to update Call Stats page info
    public static final String CONF_STATS_UPDATER_MSG_TYPE = "ConferenceStatsUpdater";

    // constants for network stats updater messages
    public static final String NET_STATS_UPDATER_MSG_TYPE = "NetworkStatsUpdater";
    /**
     * The network-stats verbs are capitalised ("Subscribe", "RefreshRate", "NoActiveConference").
     * The system-status verbs further down are all lower case ("subscribe", "refreshrate"). Each
     * set has to be compared with its own spelling whenever case-sensitive equality is used.
     */
    public static final String NET_STATS_UPDATER_SUBSCRIBE_MSG = "Subscribe";
    public static final String NET_STATS_UPDATER_UNSUBSCRIBE_MSG = "Unsubscribe";
    public static final String NET_STATS_UPDATER_REFRESH_RATE_MSG = "RefreshRate";
    public static final String NET_STATS_UPDATER_NO_ACTIVE_CONF_MSG = "NoActiveConference";
    
    /**
     * Unlike the other strings of the network-stats group, this value is entirely lower case.
     */
    public static final String NET_STATS_UPDATER_VIDEO_RATE_USED_MSG = "videorateused";
    
    public static final int NET_STATS_UPDATER_NO_ACTIVE_CONF_MSG_PARAM = 1;
    
    // Minimum length of a stats message
    public static final int MINIMUM_STATS_MSG_LEN = 20;

    //default multipoint site number
    public static final String DEFAULT_MP_SITE_NUM = "1";

    // Constants for 802.1x Ethernet Authentication Protocol (EAP) status
    public static final String EAP_DETECTED_STATUS = "detected";
    /**
     * Six status strings are listed, but the numeric codes below cover only five of them.
     * "detected" has no numeric partner in that list, so converting it to an int needs handling
     * outside these pairs.
     */
    public static final String EAP_DISABLED_STATUS = "disabled";
    public static final String EAP_ENABLED_STATUS = "enabled";
    public static final String EAP_AUTHENTICATING_STATUS = "authenticating";
    public static final String EAP_AUTHENTICATED_STATUS = "authenticated";
    public static final String EAP_FAILURE_STATUS = "failure";
    
    // EAP status values
    public static final int EAP_DISABLED_Int = 0;  // EAP support is disabled.
    /**
     * The numeric codes are 0, 1, 4, 6 and 9, not contiguous, so they cannot index a five-entry
     * array of the status strings. Converting between a code and its string needs an explicit case
     * per value, for example 6 to EAP_AUTHENTICATED_STATUS and 9 to EAP_FAILURE_STATUS.
     */
    public static final int EAP_ENABLED_Int = 1;  // EAP support is enabled.
    public static final int EAP_AUTHENTICATING_Int = 4;  // Authenticating.
    public static final int EAP_AUTHENTICATED_Int = 6;  // Successfully authenticated.
    public static final int EAP_FAILURE_Int = 9;  // Failed to authenticate.       
    
    // 802.1x EAP authenticating methods
    public static final String EAP_AUTHMETHOD_UNCHALLENGED = "Unchallenged";
    /**
     * Each method string has an int code with the same name stem below. The string values are not
     * uniform in case: "Unchallenged" and "Undefined" are capitalised words, while the four EAP
     * methods are upper-case with an underscore.
     */
    public static final String EAP_AUTHMETHOD_UNDEFINED = "Undefined";
    public static final String EAP_AUTHMETHOD_TTLS = "EAP_TTLS";
    public static final String EAP_AUTHMETHOD_PEAP = "EAP_PEAP";
    public static final String EAP_AUTHMETHOD_EAPMD5 = "EAP_MD5";
    public static final String EAP_AUTHMETHOD_MSCHAPV2 = "EAP_MSCHAPV2";
    /**
     * The codes run from -1 for undefined through 0 to 4. The -1 keeps them from serving directly
     * as array positions; after adding one, undefined becomes 0 and MSCHAPv2 becomes 5.
     */
    public static final int EAP_AUTHMETHOD_UNDEFINED_Int = -1; // undefined
    public static final int EAP_AUTHMETHOD_UNCHALLENGED_Int      = 0; // unchallenged
    public static final int EAP_AUTHMETHOD_TTLS_Int              = 1; // EAP TTLS
    public static final int EAP_AUTHMETHOD_PEAP_Int              = 2; // EAP PEAP
    public static final int EAP_AUTHMETHOD_EAPMD5_Int            = 3; // EAP MD5
    public static final int EAP_AUTHMETHOD_MSCHAPV2_Int          = 4; // EAP MSCHAPv2
    
    //MultiPoint stat ids
    public static final String[] NETWORK_STATS_VAR_NAMES = 
    {
        "mpSiteCombo", "farSiteNameVar", "farSiteNumberVar", "farSiteSystemVar",
        "callTypeVar", "txCallSpeedVar", "rxCallSpeedVar", "line2TxCallSpeedVar", "line2RxCallSpeedVar",
        "txTotalPacketLossVar", "rxTotalPacketLossVar", "txPercentPacketLossVar", "rxPercentPacketLossVar", 
        "txVidProVar", "rxVidProVar", "txVidProAnnexVar", "rxVidProAnnexVar",
        "txVidForVar", "rxVidForVar", "txAudProVar", "rxAudProVar", 
        "txComProVar", "rxComProVar", "encryptionVar"
    };
    
    //MultiPoint Network stats indices
    public static final int NETSTATS1_MP_SITE_COMBO_INDEX = 0;
    /**
     * Each NETSTATS1 index equals its name's position in NETWORK_STATS_VAR_NAMES, which has 24
     * entries. For example, NETSTATS1_CALL_TYPE_INDEX 4 selects "callTypeVar". Entries 0 to 4
     * (site selector, far-site name, number, system and call type) open all three name arrays.
     * Reordering either the array or these numbers breaks the pairing.
     */
    public static final int NETSTATS1_FARSITE_NAME_INDEX = 1;
    public static final int NETSTATS1_FARSITE_NUMBER_INDEX = 2;
    public static final int NETSTATS1_FARSITE_SYSTEM_INDEX = 3;
    public static final int NETSTATS1_CALL_TYPE_INDEX = 4;
    public static final int NETSTATS1_TX_CALL_SPEED_INDEX = 5;
    public static final int NETSTATS1_RX_CALL_SPEED_INDEX = 6;
    /**
     * Indices 7 and 8 select "line2TxCallSpeedVar" and "line2RxCallSpeedVar". They come right
     * after the first speeds at 5 and 6.
     */
    public static final int NETSTATS1_B2_TX_CALL_SPEED_INDEX = 7;       // Second line's channel speeds
    public static final int NETSTATS1_B2_RX_CALL_SPEED_INDEX = 8;       // Second line's channel speeds
    public static final int NETSTATS1_TX_TOT_PACKET_LOSS_INDEX = 9;
    public static final int NETSTATS1_RX_TOT_PACKET_LOSS_INDEX = 10;
    public static final int NETSTATS1_TX_PERCENT_PACKET_LOSS_INDEX = 11;
    public static final int NETSTATS1_RX_PERCENT_PACKET_LOSS_INDEX = 12;
    public static final int NETSTATS1_TX_VID_PROT_INDEX = 13;
    public static final int NETSTATS1_RX_VID_PROT_INDEX = 14;
    public static final int NETSTATS1_TX_VID_ANNEX_INDEX = 15;
    public static final int NETSTATS1_RX_VID_ANNEX_INDEX = 16;
    public static final int NETSTATS1_TX_VID_FORMAT_INDEX = 17;
    public static final int NETSTATS1_RX_VID_FORMAT_INDEX = 18;
    public static final int NETSTATS1_TX_AUD_PROT_INDEX = 19;
    public static final int NETSTATS1_RX_AUD_PROT_INDEX = 20;
    public static final int NETSTATS1_TX_COM_PROT_INDEX = 21;
    public static final int NETSTATS1_RX_COM_PROT_INDEX = 22;
    /**
     * Index 23, "encryptionVar", is the last of the 24 names and the only field after the shared
     * prefix without a TX/RX partner. The highest valid NETSTATS1 index is therefore 23.
     */
    public static final int NETSTATS1_ENCRYPTION_INDEX = 23;
    
    //Advanced Multipoint page
    public static final String[] ADV_NETWORK_STATS_VAR_NAMES = 
    {
        "mpSiteCombo", "farSiteNameVar", "farSiteNumberVar", "farSiteSystemVar",
        "callTypeVar", "txAudioRateVar", "rxAudioRateVar", "txVideoRateVar", "rxVideoRateVar",
        "txVideoRateUsedVar", "rxVideoRateUsedVar", "txVideoFrameRateVar", "rxVideoFrameRateVar",
        "txVideoPacketLossVar", "rxVideoPacketLossVar", "txVideoJitterVar", "rxVideoJitterVar", 
        "txAudioPacketLossVar", "rxAudioPacketLossVar", "txAudioJitterVar", "rxAudioJitterVar",
        "videoFecErrorsVar"
};

    //Advanced MultiPoint Network stats indices
    public static final int NETSTATS2_MP_SITE_COMBO_INDEX = 0;
    /**
     * Each NETSTATS2 index equals its name's position in ADV_NETWORK_STATS_VAR_NAMES, which has 22
     * entries and shares the same first five names. For example, NETSTATS2_TX_VID_JITTER_INDEX 15
     * selects "txVideoJitterVar" and 16 its RX partner.
     */
    public static final int NETSTATS2_FARSITE_NAME_INDEX = 1;
    public static final int NETSTATS2_FARSITE_NUMBER_INDEX = 2;
    public static final int NETSTATS2_FARSITE_SYSTEM_INDEX = 3;
    public static final int NETSTATS2_CALL_TYPE_INDEX = 4;
    public static final int NETSTATS2_TX_AUD_RATE_INDEX = 5;
    public static final int NETSTATS2_RX_AUD_RATE_INDEX = 6;
    public static final int NETSTATS2_TX_VID_RATE_INDEX = 7;
    public static final int NETSTATS2_RX_VID_RATE_INDEX = 8;
    /**
     * Indices 9 and 10 select "txVideoRateUsedVar" and "rxVideoRateUsedVar". They sit directly
     * after the video rates at 7 and 8.
     */
    public static final int NETSTATS2_TX_VID_RATE_USED_INDEX = 9;
    public static final int NETSTATS2_RX_VID_RATE_USED_INDEX = 10;
    public static final int NETSTATS2_TX_VID_FRAME_RATE_INDEX = 11;
    public static final int NETSTATS2_RX_VID_FRAME_RATE_INDEX = 12;
    public static final int NETSTATS2_TX_VID_PACKET_LOSS_INDEX = 13;
    public static final int NETSTATS2_RX_VID_PACKET_LOSS_INDEX = 14;
    public static final int NETSTATS2_TX_VID_JITTER_INDEX = 15;
    public static final int NETSTATS2_RX_VID_JITTER_INDEX = 16;
    public static final int NETSTATS2_TX_AUD_PACKET_LOSS_INDEX = 17;
    public static final int NETSTATS2_RX_AUD_PACKET_LOSS_INDEX = 18;
    public static final int NETSTATS2_TX_AUD_JITTER_INDEX = 19;
    public static final int NETSTATS2_RX_AUD_JITTER_INDEX = 20;
    /**
     * Index 21, "videoFecErrorsVar", is the last of the 22 names. It is the only advanced field
     * after the shared prefix that has no TX/RX partner.
     */
    public static final int NETSTATS2_VID_FEC_ERRORS_INDEX = 21;
    
    /* Content call stats variable names */
    public static final String[] CONTENT_STATS_VAR_NAMES = 
    {
        "mpSiteCombo", "farSiteNameVar", "farSiteNumberVar", "farSiteSystemVar",
        "callTypeVar", "txVideoDataProtocolVar", "rxVideoDataProtocolVar", 
        "txVideoDataProtocolAnnexVar", "rxVideoDataProtocolAnnexVar",
        "txVideoDataFormatVar", "rxVideoDataFormatVar", "txVideoDataRateVar", 
        "rxVideoDataRateVar", "txVideoDataRateUsedVar", "rxVideoDataRateUsedVar", 
        "txVideoDataFrameRateVar", "rxVideoDataFrameRateVar", 
        "txVideoDataPacketLossVar", "rxVideoDataPacketLossVar"
    };
    
    // Content call stat indices
    public static final int CONTENTSTATS_MP_SITE_COMBO_INDEX = 0;
    /**
     * Each CONTENTSTATS index equals its name's position in CONTENT_STATS_VAR_NAMES. That array
     * has 19 entries: the shared five-name prefix followed by seven TX/RX pairs (protocol, annex,
     * format, rate, rate used, frame rate and packet loss). For example, index 11 selects
     * "txVideoDataRateVar", and 18 is the last valid index.
     */
    public static final int CONTENTSTATS_FARSITE_NAME_INDEX = 1;
    public static final int CONTENTSTATS_FARSITE_NUMBER_INDEX = 2;
    public static final int CONTENTSTATS_FARSITE_SYSTEM_INDEX = 3;
    public static final int CONTENTSTATS_CALL_TYPE_INDEX = 4;
    public static final int CONTENTSTATS_TX_VID_DATA_PROTOCOL_INDEX = 5;
    public static final int CONTENTSTATS_RX_VID_DATA_PROTOCOL_INDEX = 6;
    public static final int CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_INDEX = 7;
    public static final int CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_INDEX = 8;
    public static final int CONTENTSTATS_TX_VID_DATA_FORMAT_INDEX = 9;
    public static final int CONTENTSTATS_RX_VID_DATA_FORMAT_INDEX = 10;
    public static final int CONTENTSTATS_TX_VID_DATA_RATE_INDEX = 11;
    public static final int CONTENTSTATS_RX_VID_DATA_RATE_INDEX = 12;
    public static final int CONTENTSTATS_TX_VID_DATA_RATE_USED_INDEX = 13;
    public static final int CONTENTSTATS_RX_VID_DATA_RATE_USED_INDEX = 14;
    public static final int CONTENTSTATS_TX_VID_DATA_FRAME_RATE_INDEX = 15;
    public static final int CONTENTSTATS_RX_VID_DATA_FRAME_RATE_INDEX = 16;
    public static final int CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_INDEX = 17;
    /**
     * Index 18, "rxVideoDataPacketLossVar", closes the content array; any new content field would
     * be index 19.
     */
    public static final int CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_INDEX = 18;
    
    // APIs for start and stop stats updates messages
    public static final int UPDATES_REQUIRED = 0;
    /**
     * Zero requests updates and one requests none. The values are ints, not booleans, so a test
     * against zero identifies the updates-required case.
     */
    public static final int NO_UPDATES_REQUIRED = 1; 

    // constants for System Status page
    public static final String SYS_STATUS_UPDATER_MSG_TYPE = "systemstatusupdater";
    /**
     * The system-status verbs mirror the network-stats ones in lower case. "status" and "errors"
     * are added, and they have no network-stats counterpart.
     */
    public static final String SYS_STATUS_UPDATER_SUBSCRIBE_MSG = "subscribe";
    public static final String SYS_STATUS_UPDATER_UNSUBSCRIBE_MSG = "unsubscribe";
    public static final String SYS_STATUS_UPDATER_REFRESH_RATE_MSG = "refreshrate";
    public static final String SYS_STATUS_UPDATER_STATUS_MSG = "status";
    public static final String SYS_STATUS_UPDATER_ERRORS_MSG = "errors";

    // NIC type strings   
    public static final String NIC_TYPE_PRI_LOWER = "pri";
    /**
     * Each NIC type has a lower-case and an upper-case constant with the same letters, so "pri"
     * and "PRI" are separate values. NIC_TYPE_V35_UPPER has the same text, "V35", as
     * NIC_INTERFACE_V35 below.
     */
    public static final String NIC_TYPE_BRI_LOWER = "bri";
    public static final String NIC_TYPE_V35_LOWER = "v35";
    public static final String NIC_TYPE_PRI_UPPER = "PRI";
    public static final String NIC_TYPE_BRI_UPPER = "BRI";
    public static final String NIC_TYPE_V35_UPPER = "V35";
    
    // NIC interface modes
    public static final String NIC_INTERFACE_PRI_T1 = "T1";
    /**
     * PRI has two mode strings, T1 and E1. V35 has a single mode string equal to its upper-case
     * type name.
     */
    public static final String NIC_INTERFACE_PRI_E1 = "E1";
    public static final String NIC_INTERFACE_V35 = "V35";
    
    // NIC states
    public static final String NIC_STATE_UP = "up";
    /**
     * "up" and "down" recur as MIC_STATE_UP/DOWN, SYS_STATE_DOWN, SYS_STATUS_UP/DOWN and
     * WEB_SYS_STATUS_UP/DOWN. Since String.equals compares content, a value of "down" matches
     * every one of these, and the string alone does not tell which device reported it.
     */
    public static final String NIC_STATE_DOWN = "down";
    
    // headset/microphone connection states
    public static final String MIC_STATE_UP = "up";
    /**
     * Microphone state has a third value, "headset", besides the "up" and "down" it shares with
     * the NIC states. HEADSET_NOTIF_TYPE has the same text.
     */
    public static final String MIC_STATE_HEADSET = "headset";
    public static final String MIC_STATE_DOWN = "down";     
    
    // System state
    public static final String SYS_STATE_DOWN="down";
    
    // IP address states
    public static final String IP_ADDRESS_CONFLICT = "ipconflict";
    /**
     * "ipconflict" is also the value of SYS_STATUS_IP_ADDRESS_CONFLICT. "off" is also the value of
     * SYS_STATUS_OFF, WEB_SYS_STATUS_OFF and STATIC_IP_ADDRESS_TYPE, and "on" the value of
     * WEB_SYS_STATUS_ON. These constants are interchangeable in content comparisons.
     */
    public static final String OFF_STATE = "off";
    public static final String ON_STATE = "on";
    
    // Log server threshold messages
    public static final String LOG_THRESHOLD_OFF = "threshold_off";
    /**
     * Of the four fill-level values, only LOG_FULL's "full" carries no threshold wording. The
     * other three all contain "threshold".
     */
    public static final String LOG_THRESHOLD_BELOW = "below_threshold";
    public static final String LOG_THRESHOLD_EXCEEDED = "threshold_exceeded";
    public static final String LOG_FULL = "full";  
    
    // Log server storage device messages
    public static final String LOG_THRESHOLD_STR = "log_threshold";
    /**
     * LOG_THRESHOLD_STR, "log_threshold", is a key distinct from the fill-level values above. The
     * three storage-space strings share the "log_storage_space_" prefix and differ only in their
     * ending: below, exceeded or not available.
     */
    public static final String LOG_STORAGE_SPACE_BELOW = "log_storage_space_below";
    public static final String LOG_STORAGE_SPACE_EXCEEDED = "log_storage_space_exceeded";
    public static final String LOG_STORAGE_SPACE_NOT_AVAILABLE = "log_storage_space_not_available";
    
    // Incoming Call
    public static final String LOGIN_INCOMING_CALL_TEXT = "login_incoming_call_text";    
    
    // In A Call
    public static final String LOGIN_CONNECTED_CALL_TEXT = "login_connected_call_text";
    
    // Hide Incoming Calls and Calls In Progress
    public static final String LOGIN_HIDE_CALL_TEXT = "login_hide_call_text"; 
    
    // Password age messages
    public static final String PW_AGE_VALID = "PW_AGE_VALID";
    /**
     * Each password-age value is exactly its constant's name, for example PW_AGE_EXPIRED is
     * "PW_AGE_EXPIRED", so logged values read the same as the source.
     */
    public static final String PW_AGE_EXPIRED = "PW_AGE_EXPIRED";
    public static final String PW_AGE_WARNING = "PW_AGE_WARNING";
    public static final String PW_AGE_MIN_TIME_IN_EFFECT = "PW_AGE_MIN_TIME_IN_EFFECT";    
    
    // In-call status messages
    public static final String INACALL_YES = "inacall";
    /**
     * There are three in-call values: "inacall", "notinacall" and "encrypted". The text
     * "encrypted" is also WEB_SYS_STATUS_ENCRYPTED.
     */
    public static final String INACALL_NO = "notinacall";
    public static final String INACALL_ENCRYPTED = "encrypted";

    // Remote Battery Monitor messages
    public static final String BATTERY_STATE_GOOD = "good";
    /**
     * BATTERY_STATE_GOOD and BATTERY_STATE_LOW are state values. BATTERY_STR, "battery", is a
     * separate keyword rather than a third state.
     */
    public static final String BATTERY_STATE_LOW = "low";
    public static final String BATTERY_STR = "battery";
    
    // Time Server messages
    public static final String TIME_SERVER_UP = "insync";
    /**
     * Time-server sync is represented as "insync" for up and "oosync" for down. The constant names
     * say UP and DOWN, but the text itself does not.
     */
    public static final String TIME_SERVER_DOWN = "oosync";
    
    // Serial Number messages
    public static final String SERIAL_NUMBER_VALID = "snvalid";
    /**
     * Both serial-number values begin with "sn", so a prefix test cannot separate "snvalid" from
     * "sninvalid"; only a full comparison can.
     */
    public static final String SERIAL_NUMBER_INVALID = "sninvalid";

    // Provisioning server messages
    public static final String PROVISIONING_SERVER_UP = "success";
    /**
     * PROVISIONING_SERVER_UP is "success" and DOWN is "failure", the same text as
     * EAP_FAILURE_STATUS. "inprogress" is the third provisioning value.
     */
    public static final String PROVISIONING_SERVER_DOWN = "failure";
    public static final String PROVISIONING_SERVER_IN_PROGRESS = "inprogress";
    
    // XMPP server messages
    public static final String XMPP_SERVER_REGISTERED = "registered";
    /**
     * XMPP, GDS and LDAP all use "registered" and "unregistered". XMPP and LDAP also share
     * "unknown", which UPNP_MAKER_UNKNOWN, UPNP_MODEL_UNKNOWN and WEB_SYS_STATUS_UNKNOWN hold too.
     */
    public static final String XMPP_SERVER_UNREGISTERED = "unregistered";
    public static final String XMPP_SERVER_UNKNOWN = "unknown";
    
    // Generic Directory Service messages
    public static final String GDS_STATE_REGISTERED = "registered";
    public static final String GDS_STATE_UNREGISTERED = "unregistered";
    
    // LDAP server messages
    public static final String LDAP_STATE_REGISTERED = "registered";
    public static final String LDAP_STATE_UNREGISTERED = "unregistered";
    public static final String LDAP_SERVER_UNKNOWN = "unknown";
    
    // Visual Concert messages
    public static final String VISUALCONCERT_STATE_ATTACHED = "attached";
    /**
     * "attached" and "detached" are also the UPnP state strings further down.
     */
    public static final String VISUALCONCERT_STATE_DETACHED = "detached";
    
    // VTX messages
    public static final String VTX_STATE_ATTACHED = "vtxattached";
    /**
     * Every VTX state string begins with "vtx". The attached state has plain, on-hook and off-hook
     * forms.
     */
    public static final String VTX_STATE_ATTACHED_ONHOOK = "vtxattachedonhook";
    public static final String VTX_STATE_ATTACHED_OFFHOOK = "vtxattachedoffhook";
    public static final String VTX_STATE_DETACHED = "vtxdetached";
    public static final String VTX_STATE_ERROR = "vtxerror";
    /**
     * The cleared value is the conflict value plus "-cleared". The speakerphone and audio mixer
     * sets follow the same pattern with their own prefixes.
     */
    public static final String VTX_ERROR_CONFLICT = "vtx-mic_conflict";
    public static final String VTX_ERROR_CONFLICT_CLEARED = "vtx-mic_conflict-cleared";
    /**
     * The two popup image names are the same two files the speakerphone constants name.
     * AUDIOMIXER_ERROR_POPUP_IMAGE reuses the first of them.
     */
    public static final String VTX_ERROR_POPUP_IMAGE = "Configs.png";
    public static final String VTX_ERROR_POPUP_IMAGE_ANGELFIRE = "ConfigsAF.png";
    
    // Microphone error messages
    public static final String MIC_ERROR_CONFLICT = "config_error";
    /**
     * The mic conflict pair follows the suffix pattern too: "config_error" and
     * "config_error_cleared".
     */
    public static final String MIC_ERROR_CONFLICT_CLEARED = "config_error_cleared";
    /**
     * The count keys and the topology key contain spaces. The spaces are part of each value, so
     * matching has to include them.
     */
    public static final String MIC_ERROR_TOTAL_DEVICE_COUNT = "total device count";
    public static final String MIC_ERROR_SPEAKERPHONE_COUNT = "onyx count";
    public static final String MIC_ERROR_SERENDIPITY_COUNT = "serendipity count";
    public static final String MIC_ERROR_MICA_COUNT = "mica count";
    public static final String MIC_ERROR_TOPOLOGY = "topology"; 
    
    // Speakerphone messages
    public static final String SPEAKERPHONE_STATE_ATTACHED = "speakerphoneattached";
    /**
     * The speakerphone strings repeat the VTX set under a "speakerphone" prefix, including the
     * on-hook and off-hook forms of attached.
     */
    public static final String SPEAKERPHONE_STATE_ATTACHED_ONHOOK = "speakerphoneattachedonhook";
    public static final String SPEAKERPHONE_STATE_ATTACHED_OFFHOOK = "speakerphoneattachedoffhook";
    public static final String SPEAKERPHONE_STATE_DETACHED = "speakerphonedetached";
    public static final String SPEAKERPHONE_STATE_ERROR = "speakerphoneerror";
    public static final String SPEAKERPHONE_ERROR_CONFLICT = "speakerphone-mic_conflict";
    public static final String SPEAKERPHONE_ERROR_CONFLICT_CLEARED = "speakerphone-mic_conflict-cleared";
    public static final String SPEAKERPHONE_ERROR_POPUP_IMAGE = "Configs.png";
    public static final String SPEAKERPHONE_ERROR_POPUP_IMAGE_ANGELFIRE = "ConfigsAF.png";
    
    // Audio Mixer messages
    public static final String AUDIOMIXER_STATE_ATTACHED = "audiomixerattached";
    /**
     * The audio mixer set has attached, detached, error and the two conflict strings. It has no
     * on-hook or off-hook forms.
     */
    public static final String AUDIOMIXER_STATE_DETACHED = "audiomixerdetached";
    public static final String AUDIOMIXER_STATE_ERROR = "audiomixererror";
    public static final String AUDIOMIXER_ERROR_CONFLICT = "audiomixer-mic_conflict";
    public static final String AUDIOMIXER_ERROR_CONFLICT_CLEARED = "audiomixer-mic_conflict-cleared";
	public static final String AUDIOMIXER_ERROR_POPUP_IMAGE = "Configs.png";
    
    // UPnP messages
    public static final String UPNP_STATE_ATTACHED = "attached";
    /**
     * Maker and model use the text "unknown". The version uses "0.00", a string rather than a
     * number.
     */
    public static final String UPNP_STATE_DETACHED = "detached";
    public static final String UPNP_MAKER_UNKNOWN = "unknown";
    public static final String UPNP_MODEL_UNKNOWN = "unknown";
    public static final String UPNP_VERSION_UNKNOWN = "0.00";
    
    //error status message length
    public static final int ERR_STATUS_UPDATE_LEN = 3;
    /**
     * An error status update spans three entries, and the main camera sits at index 2, the last of
     * them.
     */
    public static final int ERR_STATUS_MAIN_CAMERA_INDEX = 2;
    
    // System status update indices
    public static final int SYS_STATUS_UPDATE_TYPE_INDEX = 0;
    /**
     * The system status update is a flat list of 116 positions, numbered 0 to 115. Position 0
     * holds the update type, 1 the subtype and 2 the in-call state; each later index picks one
     * field out of that list.
     */
    public static final int SYS_STATUS_UPDATE_SUBTYPE_INDEX = 1;
    public static final int SYS_STATUS_INACALL_INDEX = 2;
    public static final int SYS_STATUS_SLOT1_TYPE_INDEX = 3;
    public static final int SYS_STATUS_SLOT1_STATE_INDEX = 4;
    public static final int SYS_STATUS_SLOT1_TOTAL_LINES_INDEX = 5;
    public static final int SYS_STATUS_SLOT1_LINE1_INDEX = 6;
    public static final int SYS_STATUS_SLOT1_LINE2_INDEX = 7;
    public static final int SYS_STATUS_SLOT1_LINE3_INDEX = 8;
    public static final int SYS_STATUS_SLOT1_LINE4_INDEX = 9;
    public static final int SYS_STATUS_SLOT2_TYPE_INDEX = 10;
    public static final int SYS_STATUS_SLOT2_STATE_INDEX = 11;
    public static final int SYS_STATUS_SLOT2_TOTAL_LINES_INDEX = 12;
    public static final int SYS_STATUS_SLOT2_LINE1_INDEX = 13;
    public static final int SYS_STATUS_SLOT2_LINE2_INDEX = 14;
    public static final int SYS_STATUS_SLOT2_LINE3_INDEX = 15;
    public static final int SYS_STATUS_SLOT2_LINE4_INDEX = 16;
    /**
     * The IP network entry at 17 follows the slots. Six gatekeeper fields then take 18 to 23:
     * state, address, type, version, reject reason code and video enabled.
     */
    public static final int SYS_STATUS_IP_NETWORK_INDEX = 17;
    public static final int SYS_STATUS_GK_STATE_INDEX = 18;
    public static final int SYS_STATUS_GK_ADDRESS_INDEX = 19;
    public static final int SYS_STATUS_GK_TYPE_INDEX = 20;
    public static final int SYS_STATUS_GK_VERSION_INDEX = 21;
    public static final int SYS_STATUS_GK_REJECT_REASON_CODE_INDEX = 22;
    public static final int SYS_STATUS_GK_VIDEO_ENABLED_INDEX = 23;
    /**
     * Remote battery, mic count and the visual concert entry occupy 24 to 26, ahead of the GDS
     * pairs.
     */
    public static final int SYS_STATUS_REMOTE_BATTERY_INDEX = 24;
    public static final int SYS_STATUS_MIC_COUNT_INDEX = 25;
    public static final int SYS_STATUS_VISUAL_CONCERT_INDEX = 26;
    /**
     * Five GDS servers take two positions each, state then address, starting at 27. Server n's
     * state is at 27 + 2(n - 1), so GDS5 state is 35 and its address 36.
     */
    public static final int SYS_STATUS_GDS_STATE_INDEX = 27;
    public static final int SYS_STATUS_GDS_ADDRESS_INDEX = 28;
    public static final int SYS_STATUS_GDS2_STATE_INDEX = 29;
    public static final int SYS_STATUS_GDS2_ADDRESS_INDEX = 30;
    public static final int SYS_STATUS_GDS3_STATE_INDEX = 31;
    public static final int SYS_STATUS_GDS3_ADDRESS_INDEX = 32;
    public static final int SYS_STATUS_GDS4_STATE_INDEX = 33;
    public static final int SYS_STATUS_GDS4_ADDRESS_INDEX = 34;
    public static final int SYS_STATUS_GDS5_STATE_INDEX = 35;
    public static final int SYS_STATUS_GDS5_ADDRESS_INDEX = 36;
    /**
     * Auto answer at 37, then time server status and address at 38 and 39, close the block before
     * the V35 port data.
     */
    public static final int SYS_STATUS_AUTO_ANSWER_INDEX = 37;
    public static final int SYS_STATUS_TIME_SERVER_INDEX = 38;
    public static final int SYS_STATUS_TIME_SERVER_ADDRESS_INDEX = 39;
    /**
     * Each V35 port takes 13 positions: its clock speed, then twelve signal states CRQ, DPR, DTR,
     * RTS, DSC, CTS, DCD, DSR, DLO, PND, ACR and RI. Slot 1 port 1 starts at 40, slot 1 port 2 at
     * 53, slot 2 port 1 at 66 and slot 2 port 2 at 79. The same signal in the next port is 13
     * higher, so RTS of slot 2 port 1 is 44 + 26 = 70.
     */
    public static final int SYS_STATUS_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX = 40;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_CRQ_STATE_INDEX = 41;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DPR_STATE_INDEX = 42;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DTR_STATE_INDEX = 43;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_RTS_STATE_INDEX = 44;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DSC_STATE_INDEX = 45;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_CTS_STATE_INDEX = 46;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DCD_STATE_INDEX = 47;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DSR_STATE_INDEX = 48;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_DLO_STATE_INDEX = 49;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_PND_STATE_INDEX = 50;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_ACR_STATE_INDEX = 51;
    public static final int SYS_STATUS_SLOT1_PORT1_V35_RI_STATE_INDEX = 52;
    /**
     * The slot 1 port 2 block starts at 53 = 40 + 13, with the same field order as port 1.
     */
    public static final int SYS_STATUS_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX = 53;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_CRQ_STATE_INDEX = 54;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DPR_STATE_INDEX = 55;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DTR_STATE_INDEX = 56;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_RTS_STATE_INDEX = 57;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DSC_STATE_INDEX = 58;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_CTS_STATE_INDEX = 59;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DCD_STATE_INDEX = 60;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DSR_STATE_INDEX = 61;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_DLO_STATE_INDEX = 62;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_PND_STATE_INDEX = 63;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_ACR_STATE_INDEX = 64;
    public static final int SYS_STATUS_SLOT1_PORT2_V35_RI_STATE_INDEX = 65;
    /**
     * The slot 2 port 1 block starts at 66 = 40 + 2 × 13.
     */
    public static final int SYS_STATUS_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX = 66;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_CRQ_STATE_INDEX = 67;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DPR_STATE_INDEX = 68;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DTR_STATE_INDEX = 69;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_RTS_STATE_INDEX = 70;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DSC_STATE_INDEX = 71;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_CTS_STATE_INDEX = 72;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DCD_STATE_INDEX = 73;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DSR_STATE_INDEX = 74;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_DLO_STATE_INDEX = 75;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_PND_STATE_INDEX = 76;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_ACR_STATE_INDEX = 77;
    public static final int SYS_STATUS_SLOT2_PORT1_V35_RI_STATE_INDEX = 78;
    /**
     * The slot 2 port 2 block starts at 79 = 40 + 3 × 13 and ends with RI at 91, the last V35
     * position.
     */
    public static final int SYS_STATUS_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX = 79;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_CRQ_STATE_INDEX = 80;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DPR_STATE_INDEX = 81;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DTR_STATE_INDEX = 82;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_RTS_STATE_INDEX = 83;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DSC_STATE_INDEX = 84;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_CTS_STATE_INDEX = 85;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DCD_STATE_INDEX = 86;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DSR_STATE_INDEX = 87;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_DLO_STATE_INDEX = 88;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_PND_STATE_INDEX = 89;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_ACR_STATE_INDEX = 90;
    public static final int SYS_STATUS_SLOT2_PORT2_V35_RI_STATE_INDEX = 91;
    /**
     * UPnP state, maker, model and version take 92 to 95, directly after the last V35 entry.
     */
    public static final int SYS_STATUS_UPNP_STATE_INDEX = 92;
    public static final int SYS_STATUS_UPNP_MAKER_INDEX = 93;
    public static final int SYS_STATUS_UPNP_MODEL_INDEX = 94;
    public static final int SYS_STATUS_UPNP_VERSION_INDEX = 95;
    /**
     * SIP registration has the same five fields, in the same order, as gatekeeper positions 18 to
     * 22: state, address, type, version and reject reason code. Here they sit at 96 to 100.
     */
    public static final int SYS_STATUS_SIP_REG_STATE_INDEX = 96;
    public static final int SYS_STATUS_SIP_REG_ADDRESS_INDEX = 97;
    public static final int SYS_STATUS_SIP_REG_TYPE_INDEX = 98;
    public static final int SYS_STATUS_SIP_REG_VERSION_INDEX = 99;
    public static final int SYS_STATUS_SIP_REG_REJECT_REASON_CODE_INDEX = 100;
    /**
     * Provisioning and XMPP server status sit at 101 and 102.
     */
    public static final int SYS_STATUS_PROVISIONING_SERVER_INDEX = 101;
    public static final int SYS_STATUS_XMPP_SERVER_INDEX = 102;
    /**
     * Log state, threshold, percent filled and storage device state take 103 to 106.
     */
    public static final int SYS_STATUS_LOG_STATE_INDEX = 103;
    public static final int SYS_STATUS_LOG_THRESHOLD_INDEX = 104;
    public static final int SYS_STATUS_LOG_PERCENT_FILLED_INDEX = 105;
    public static final int SYS_STATUS_LOG_STORAGE_DEVICE_STATE_INDEX = 106;
    /**
     * Four password-age entries, for room, meeting, remote and user0, take 107 to 110.
     */
    public static final int SYS_STATUS_PW_AGE_ROOM_INDEX = 107;
    public static final int SYS_STATUS_PW_AGE_MEETING_INDEX = 108;
    public static final int SYS_STATUS_PW_AGE_REMOTE_INDEX = 109;
    public static final int SYS_STATUS_PW_AGE_USER0_INDEX = 110;
    /**
     * The serial number is at 111, and four LDAP fields follow at 112 to 115, the last position of
     * the list.
     */
    public static final int SYS_STATUS_SERIAL_NUMBER_INDEX = 111;
    public static final int SYS_STATUS_LDAP_SERVER_INDEX = 112;
    public static final int SYS_STATUS_LDAP_AUTH_PROTOCOL_INDEX = 113;
    public static final int SYS_STATUS_LDAP_AUTH_PROTOCOL_VERSION_INDEX = 114;
    public static final int SYS_STATUS_LDAP_FAILURE_REASON_INDEX = 115;
    /**
     * 116 is the LDAP failure reason index, 115, plus one. This length is a literal, not derived
     * from the last index, so a field appended after 115 also requires raising this value.
     */
    public static final int SYS_STATUS_UPDATE_LEN = 116; // length for system status update
    
    // New system status message indices 
    public static final int SYS_STATUS_API_NIC_RESPONSE_LEN = 15;
    /**
     * The newer NIC response carries only the slot and IP network fields, in the same order as
     * positions 3 to 17 of the older update but starting at 0. Each API index is the old index
     * minus 3; for example, slot 2 type is 7 here and 10 there. The length of 15 equals the IP
     * network index, 14, plus one.
     */
    public static final int SYS_STATUS_API_SLOT1_TYPE_INDEX = 0;
    /**
     * From here on each index is the previous one plus one. Inserting a field means pointing the
     * next constant at the new one, after which every later index shifts by one automatically; the
     * literal length of 15 does not shift.
     */
    public static final int SYS_STATUS_API_SLOT1_STATE_INDEX = SYS_STATUS_API_SLOT1_TYPE_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT1_TOTAL_LINES_INDEX = SYS_STATUS_API_SLOT1_STATE_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT1_LINE1_INDEX = SYS_STATUS_API_SLOT1_TOTAL_LINES_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT1_LINE2_INDEX = SYS_STATUS_API_SLOT1_LINE1_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT1_LINE3_INDEX = SYS_STATUS_API_SLOT1_LINE2_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT1_LINE4_INDEX = SYS_STATUS_API_SLOT1_LINE3_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_TYPE_INDEX = SYS_STATUS_API_SLOT1_LINE4_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_STATE_INDEX = SYS_STATUS_API_SLOT2_TYPE_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_TOTAL_LINES_INDEX = SYS_STATUS_API_SLOT2_STATE_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_LINE1_INDEX = SYS_STATUS_API_SLOT2_TOTAL_LINES_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_LINE2_INDEX = SYS_STATUS_API_SLOT2_LINE1_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_LINE3_INDEX = SYS_STATUS_API_SLOT2_LINE2_INDEX + 1;
    public static final int SYS_STATUS_API_SLOT2_LINE4_INDEX = SYS_STATUS_API_SLOT2_LINE3_INDEX + 1;
    /**
     * This evaluates to 14, the last position of the 15-entry response.
     */
    public static final int SYS_STATUS_API_IP_NETWORK_INDEX = SYS_STATUS_API_SLOT2_LINE4_INDEX + 1;
    
    // Ethernet info indices
    public static final int LAN_INFO_RESPONSE_LEN = 5; // [EOS]LAN_INFO_ID_POS[EOS]LAN_INFO_STATE_POS[EOS]
    /**
     * The LAN ID is at 2 and the state at 4; the state index is the last position, one below the
     * length of 5.
     */
    public static final int LAN_INFO_ID_POS = 2;
    public static final int LAN_INFO_STATE_POS = 4;
        
    // Ethernet state update indices
    public static final int LAN_ID_POS = 2;
    /**
     * The state-update positions have the same values, 2 and 4, as the info-response positions
     * above.
     */
    public static final int LAN_STATE_POS = 4;

    // Ethernet notification message indices
    public static final int LAN_NOTIF_LEN = 3; // [EOS]LAN_NOTIF_ID_POS[EOS]LAN_NOTIF_STATE_POS
    /**
     * Notification positions start lower than the info response: the ID is at 1 and the state at
     * 2, the last of three positions.
     */
    public static final int LAN_NOTIF_ID_POS = 1;
    public static final int LAN_NOTIF_STATE_POS = 2;

    // IP Address notification message indices
    public static final int LAN_ADDRESS_NOTIF_LEN = 4;
    public static final int LAN_ADDRESS_NOTIF_ID_POS = 1;
    public static final int LAN_ADDRESS_POS = 2;
    public static final int REQUESTING_MAC_POS = 3;
    public static final int LAN_ADDRESS_MSG_TYPE_POS = 4;
    
    // Date notification message indices
    public static final int DATE_SERVER_NOTIF_LEN = 5; 
    /**
     * Mode is at 2, sync state at 3 and server address at 4. Position 4 is the last, so the length
     * is 4 + 1 = 5.
     */
    public static final int DATE_SERVER_NOTIF_MODE_POS = 2;
    public static final int DATE_SERVER_NOTIF_SYNC_POS = 3;
    public static final int DATE_SERVER_NOTIF_ADDRESS_POS = 4;

    // New system status notification type constants
    public static final String STATE_NOTIF_TYPE = "state";
    /**
     * DATE_SERVER_NOTIF_TYPE has the value "server", not "date". HEADSET_NOTIF_TYPE has the same
     * "headset" text as MIC_STATE_HEADSET.
     */
    public static final String MAX_NOTIF_TYPE = "max";
    public static final String HEADSET_NOTIF_TYPE = "headset";
    public static final String LOW_BATTERY_NOTIF_TYPE = "lowbattery";
    public static final String DATE_SERVER_NOTIF_TYPE = "server";
    public static final String ADDRESS_NOTIF_TYPE = "address";
     
    
    // Data keywords for system status page query
    public static final String DATE_SERVER_INFO_QUERY = "date server info";  
    /**
     * The query keywords are lower-case phrases with embedded spaces, such as "nic max" and "v35
     * info". The spaces are part of each value.
     */
    public static final String NIC_MAX_QUERY = "nic max";
    public static final String MIC_MAX_QUERY = "mic max";    
    public static final String NIC_INFO_QUERY = "nic info";    
    public static final String MIC_INFO_QUERY = "mic info";
    public static final String V35_INFO_QUERY = "v35 info";
	public static final String LAN_INFO_QUERY = "lan info";
    public static final String LOUDSPEAKER_QUERY = "loudspeaker info";
    public static final String HEADSET_QUERY = "headset info";
    public static final String SYSLOG_QUERY = "syslog info";
    /**
     * This is the mixed-case type string for stats data updates. In that message the type sits at
     * STATS_DATA_MESSAGE_TYPE_DATA_DEF_POS, position 0 of the header defined further down.
     */
    public static final String STATS_DATA_MSG_TYPE = "StatsDataUpdate";
    
    /**
     * Zero marks a successful initialisation, so any non-zero result is not success.
     */
    public static final int STATS_DATA_INIT_SUCCESS = 0;
    /**
     * 17 is the last connection message position, 16, plus one: three header entries and fourteen
     * connection fields. 14 is the last connection snapshot position, 13, plus one.
     */
    public static final int STATS_DATA_CXN_INFO_RESULTS_LEN = 17;
    public static final int STATS_DATA_CXN_INFO_LEN = 14;
    /**
     * 10 is the last call snapshot position, 9 (the H.323 alias), plus one. 8, used for both the
     * minimum and the ISDN lengths, spans snapshot positions 0 to 7 and ends at the sync field.
     */
    public static final int STATS_DATA_MIN_CALL_INFO_LEN = 8;
    public static final int STATS_DATA_IP_CALL_INFO_LEN = 10;
    public static final int STATS_DATA_ISDN_CALL_INFO_LEN = 8;
    /**
     * 11 spans comm channel snapshot positions 0 to 10, ending at the encryption algorithm. 19,
     * for both IP and ISDN, spans every position up to total packets lost at 18.
     */
    public static final int STATS_DATA_MIN_COMM_CHAN_INFO_LEN = 11;
    public static final int STATS_DATA_IP_COMM_CHAN_INFO_LEN = 19;
    public static final int STATS_DATA_ISDN_COMM_CHAN_INFO_LEN = 19;

    /*
     * Indices for the relevant connection parameters identifiers in the
     * stats data message.
     */    
    public static final int CONNECTION_ID_MESSAGE_PARAM_POS = 3;
    /**
     * Connection fields in the message begin at 3, right after the three header entries. That 3 is
     * written as a literal rather than taken from STATS_DATA_HEADER_OFFSET, so changing the header
     * size also means changing this literal, and likewise for the call and comm channel chains.
     * The chain gives 4 for type, 5 for state, 6 for receive rate and 7 for transmit rate, so
     * receive precedes transmit.
     */
    public static final int CONNECTION_TYPE_MESSAGE_PARAM_POS = 
        CONNECTION_ID_MESSAGE_PARAM_POS + 1;
    public static final int CONNECTION_STATE_MESSAGE_PARAM_POS = 
        CONNECTION_TYPE_MESSAGE_PARAM_POS + 1;
    public static final int RECEIVE_RATE_MESSAGE_PARAM_POS = 
        CONNECTION_STATE_MESSAGE_PARAM_POS + 1;
    public static final int TRANSMIT_RATE_MESSAGE_PARAM_POS = 
        RECEIVE_RATE_MESSAGE_PARAM_POS + 1;
    public static final int NUM_CALLS_FOR_THIS_CONNECTION_MESSAGE_PARAM_POS = 
        TRANSMIT_RATE_MESSAGE_PARAM_POS + 1;
    public static final int CONNECTION_SOURCE_ADDRESS_MESSAGE_PARAM_POS = 
        NUM_CALLS_FOR_THIS_CONNECTION_MESSAGE_PARAM_POS + 1;
    public static final int CONNECTION_DESTINATION_ADDRESS_MESSAGE_PARAM_POS = 
        CONNECTION_SOURCE_ADDRESS_MESSAGE_PARAM_POS + 1;
    public static final int REMOTE_SYS_ID_MESSAGE_PARAM_POS = 
        CONNECTION_DESTINATION_ADDRESS_MESSAGE_PARAM_POS + 1;
    public static final int REMOTE_ENDPOINT_TYPE_MESSAGE_PARAM_POS = 
        REMOTE_SYS_ID_MESSAGE_PARAM_POS + 1;
    public static final int CONNECTION_ENCRYPT_STATE_MSG_PARAM_POS = 
        REMOTE_ENDPOINT_TYPE_MESSAGE_PARAM_POS + 1;
    public static final int CONNECTION_KEY_EXCHANGE_ALGORITHM_MSG_PARAM_POS = 
        CONNECTION_ENCRYPT_STATE_MSG_PARAM_POS + 1;
    public static final int REMOTE_CONTENT_CAPABILITY_MSG_PARAM_POS = 
        CONNECTION_KEY_EXCHANGE_ALGORITHM_MSG_PARAM_POS + 1;
    /**
     * The chain ends here at 16; adding the header gives the 17 of
     * STATS_DATA_CXN_INFO_RESULTS_LEN.
     */
    public static final int CONNECTION_NUM_ERRORS_MSG_PARAM_POS = 
        REMOTE_CONTENT_CAPABILITY_MSG_PARAM_POS + 1;

    /*
     * Indices for the relevant call parameters identifiers in the stats data
     * message.
     */    
    public static final int CALL_ID_MESSAGE_PARAM_POS = 3;
    /**
     * Call fields also start at 3, so call and connection messages put their ID at the same
     * position. This chain runs from type at 4 to the H.323 alias at 12.
     */
    public static final int CALL_TYPE_MESSAGE_PARAM_POS = 
        CALL_ID_MESSAGE_PARAM_POS + 1;
    public static final int CALL_STATE_MESSAGE_PARAM_POS = 
        CALL_TYPE_MESSAGE_PARAM_POS + 1;
    public static final int CALL_RATE_MESSAGE_PARAM_POS = 
        CALL_STATE_MESSAGE_PARAM_POS + 1;
    public static final int CALL_SOURCE_ADDRESS_MESSAGE_PARAM_POS = 
        CALL_RATE_MESSAGE_PARAM_POS + 1;
    public static final int CALL_DESTINATION_ADDRESS_MESSAGE_PARAM_POS = 
        CALL_SOURCE_ADDRESS_MESSAGE_PARAM_POS + 1;
    public static final int CALL_NUM_ERRORS_MESSAGE_PARAM_POS = 
        CALL_DESTINATION_ADDRESS_MESSAGE_PARAM_POS + 1;
    public static final int CALL_SYNC_MESSAGE_PARAM_POS = 
        CALL_NUM_ERRORS_MESSAGE_PARAM_POS + 1;
    public static final int CALL_NUM_ENDPOINT_ALIAS_MESSAGE_PARAM_POS = 
        CALL_SYNC_MESSAGE_PARAM_POS + 1;
    /**
     * This evaluates to 12, the last call message position and nine above the ID.
     */
    public static final int CALL_H323_ALIAS_MESSAGE_PARAM_POS = 
        CALL_NUM_ENDPOINT_ALIAS_MESSAGE_PARAM_POS + 1;
    
    /*
     * Indices for the relevant comm channel parameter identifiers in the stats
     * data message.
     */    
    public static final int COMM_CHAN_ID_MESSAGE_PARAM_POS = 3;
    /**
     * Comm channel fields also start at 3 and run to total packets lost at 21, nineteen fields in
     * all.
     */
    public static final int COMM_CHAN_TYPE_MESSAGE_PARAM_POS = 
        COMM_CHAN_ID_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_STATE_MESSAGE_PARAM_POS = 
        COMM_CHAN_TYPE_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_ALGORITHM_MESSAGE_PARAM_POS = 
        COMM_CHAN_STATE_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_FORMAT_MESSAGE_PARAM_POS = 
        COMM_CHAN_ALGORITHM_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_ANNEX_MESSAGE_PARAM_POS = 
        COMM_CHAN_FORMAT_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_RATE_MESSAGE_PARAM_POS = 
        COMM_CHAN_ANNEX_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_USED_RATE_MESSAGE_PARAM_POS = 
        COMM_CHAN_RATE_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_FRAME_RATE_MESSAGE_PARAM_POS = 
        COMM_CHAN_USED_RATE_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_NUM_ERRORS_MESSAGE_PARAM_POS = 
        COMM_CHAN_FRAME_RATE_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_ENCRYPTION_ALG_MESSAGE_PARAM_POS = 
        COMM_CHAN_NUM_ERRORS_MESSAGE_PARAM_POS + 1;
    /**
     * Total packet loss at 14 and total packets lost at 21 are separate fields. Error concealment
     * at 20 sits between the destination address and total packets lost.
     */
    public static final int COMM_CHAN_TOTAL_PACKET_LOSS_MESSAGE_PARAM_POS = 
        COMM_CHAN_ENCRYPTION_ALG_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_PERCENT_PACKET_LOSS_MESSAGE_PARAM_POS = 
        COMM_CHAN_TOTAL_PACKET_LOSS_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_JITTER_MESSAGE_PARAM_POS = 
        COMM_CHAN_PERCENT_PACKET_LOSS_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_LATENCY_MESSAGE_PARAM_POS = 
        COMM_CHAN_JITTER_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_SOURCE_ADDRESS_PORT_MESSAGE_PARAM_POS =
        COMM_CHAN_LATENCY_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_DEST_ADDRESS_PORT_MESSAGE_PARAM_POS =
        COMM_CHAN_SOURCE_ADDRESS_PORT_MESSAGE_PARAM_POS + 1;
    public static final int COMM_CHAN_ERROR_CONCEALMENT_MESSAGE_PARAM_POS =
        COMM_CHAN_DEST_ADDRESS_PORT_MESSAGE_PARAM_POS + 1;
    /**
     * This evaluates to 21, the highest position in any of the three message chains.
     */
    public static final int COMM_CHAN_TOTAL_PACKETS_LOST_MESSAGE_PARAM_POS = 
        COMM_CHAN_ERROR_CONCEALMENT_MESSAGE_PARAM_POS + 1;

    /*
     * Indices for the relevant connection parameter identifiers in the stats
     * data snapshot. Each identifier is represented as a string value.
     */
    public static final int STATS_DATA_CXN_ID_SNAPSHOT_POS = 0;
    /**
     * The snapshot holds only the fields, so each snapshot position is the message position minus
     * the header offset of 3. Connection ID is 0 against 3, receive rate 3 against 6, and number
     * of errors 13 against 16.
     */
    public static final int STATS_DATA_CXN_TYPE_SNAPSHOT_POS = 
        STATS_DATA_CXN_ID_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_STATE_SNAPSHOT_POS = 
        STATS_DATA_CXN_TYPE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_RX_RATE_SNAPSHOT_POS =
        STATS_DATA_CXN_STATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_TX_RATE_SNAPSHOT_POS = 
        STATS_DATA_CXN_RX_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_NUM_CALLS_SNAPSHOT_POS = 
        STATS_DATA_CXN_TX_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_SOURCE_ADDRESS_SNAPSHOT_POS = 
        STATS_DATA_CXN_NUM_CALLS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_DEST_ADDRESS_SNAPSHOT_POS = 
        STATS_DATA_CXN_SOURCE_ADDRESS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_REMOTE_SYS_ID_SNAPSHOT_POS = 
        STATS_DATA_CXN_DEST_ADDRESS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_REMOTE_ENDPOINT_TYPE_SNAPSHOT_POS = 
        STATS_DATA_CXN_REMOTE_SYS_ID_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_ENCRYPT_STATE_SNAPSHOT_POS = 
        STATS_DATA_CXN_REMOTE_ENDPOINT_TYPE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_KEY_EXCHANGE_ALGORITHM_SNAPSHOT_POS = 
        STATS_DATA_CXN_ENCRYPT_STATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CXN_REMOTE_CNTNT_CAP_SNAPSHOT_POS = 
        STATS_DATA_CXN_KEY_EXCHANGE_ALGORITHM_SNAPSHOT_POS + 1;
    /**
     * This evaluates to 13, the last connection snapshot position, which gives
     * STATS_DATA_CXN_INFO_LEN of 14.
     */
    public static final int STATS_DATA_CXN_NUM_ERRORS_SNAPSHOT_POS =
        STATS_DATA_CXN_REMOTE_CNTNT_CAP_SNAPSHOT_POS + 1;

    /*
     * Indices for the relevant call identifiers in the stats
     * data snapshot. Each identifier is a string value.
     */    
    public static final int STATS_DATA_CALL_ID_SNAPSHOT_POS = 0; 
    /**
     * Call snapshot positions run 0 to 9, again the message positions minus 3. The sync field is 7
     * here and 10 in the message.
     */
    public static final int STATS_DATA_CALL_TYPE_SNAPSHOT_POS = 
        STATS_DATA_CALL_ID_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_STATE_SNAPSHOT_POS = 
        STATS_DATA_CALL_TYPE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_RATE_SNAPSHOT_POS = 
        STATS_DATA_CALL_STATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_SOURCE_ADDRESS_SNAPSHOT_POS = 
        STATS_DATA_CALL_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_DEST_ADDRESS_SNAPSHOT_POS = 
        STATS_DATA_CALL_SOURCE_ADDRESS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_NUM_ERRORS_SNAPSHOT_POS = 
        STATS_DATA_CALL_DEST_ADDRESS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_SYNC_SNAPSHOT_POS = 
        STATS_DATA_CALL_NUM_ERRORS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_NUM_ENDPOINT_ALIAS_SNAPSHOT_POS = 
        STATS_DATA_CALL_SYNC_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_CALL_H323_ALIAS_SNAPSHOT_POS =
        STATS_DATA_CALL_NUM_ENDPOINT_ALIAS_SNAPSHOT_POS + 1;

    /*
     * Indices for the relevant comm channel parameter identifiers in the stats
     * data snapshot. Each identifier is represented as a string value.
     */
    public static final int STATS_DATA_COMM_CHAN_ID_SNAPSHOT_POS = 0;
    /**
     * Comm channel snapshot positions run 0 to 18, the message positions minus 3. For example,
     * jitter is 13 here and 16 in the message.
     */
    public static final int STATS_DATA_COMM_CHAN_TYPE_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_ID_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_STATE_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_TYPE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_ALGORITHM_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_STATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_FORMAT_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_ALGORITHM_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_ANNEX_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_FORMAT_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_RATE_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_ANNEX_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_USED_RATE_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_FRAME_RATE_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_USED_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_NUM_ERRORS_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_FRAME_RATE_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_ENCRYPTION_ALG_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_NUM_ERRORS_SNAPSHOT_POS + 1;
    /**
     * Total packet loss at 11 and total packets lost at 18 keep the order of their message
     * positions, 14 and 21.
     */
    public static final int STATS_DATA_COMM_CHAN_TOT_PKT_LOSS_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_ENCRYPTION_ALG_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_PERCENT_PKT_LOSS_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_TOT_PKT_LOSS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_JITTER_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_PERCENT_PKT_LOSS_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_LATENCY_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_JITTER_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_SOURCE_ADDRESS_PORT_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_LATENCY_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_DEST_ADDRESS_PORT_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_SOURCE_ADDRESS_PORT_SNAPSHOT_POS + 1;
    public static final int STATS_DATA_COMM_CHAN_ERROR_CONCEALMENT_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_DEST_ADDRESS_PORT_SNAPSHOT_POS + 1;
    /**
     * This evaluates to 18, the last comm channel snapshot position and the basis of the 19-entry
     * IP and ISDN lengths.
     */
    public static final int STATS_DATA_COMM_CHAN_TOT_PKTS_LOST_SNAPSHOT_POS = 
        STATS_DATA_COMM_CHAN_ERROR_CONCEALMENT_SNAPSHOT_POS + 1;

    /*
     * Indices for the system parameters identifiers in the stats data
     * snapshot. Each identifier is represented as a string object.
     */ 
    public static final int STATS_DATA_SYS_STATE_SNAPSHOT_POS = 0;
    /**
     * The system snapshot has only two entries: state at 0 and software version at 1.
     */
    public static final int STATS_DATA_SYS_SOFTWARE_VERSION_SNAPSHOT_POS = 
        STATS_DATA_SYS_STATE_SNAPSHOT_POS + 1;
    
    /*
     * Message type, conference ID and total comm channels are the first
     * 3 entries in the stats data message.
     */
    public static final int STATS_DATA_HEADER_OFFSET = 3;
    /**
     * The header occupies positions 0 to 2. The offset of 3 is the first field position after
     * them, equal to the literal start of the three message chains above.
     */
    public static final int STATS_DATA_MESSAGE_TYPE_DATA_DEF_POS = 0;
    public static final int STATS_DATA_CONFERENCE_ID_DATA_DEF_POS = 1;
    public static final int STATS_DATA_TOT_COMM_CHANNELS_DATA_DEF_POS = 2;

    // Status indicator images
    public static final String SYS_STATUS_DOWN_IMAGE = "StatusArrow_Down.png";  
    /**
     * Several indicators share the same image files. For example, "StatusRectangle_Grey.png" is
     * the value of SYS_STATUS_DOWN_GRAY_IMAGE, GATEKEEPER_DOWN_GRAY_IMAGE and GDS_DOWN_GRAY_IMAGE.
     */
    public static final String SYS_STATUS_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
    public static final String SYS_STATUS_UP_IMAGE = "StatusArrow_Up.png";
    public static final String SYS_STATUS_UP_YELLOW_IMAGE = "StatusArrow_Yellow.png";
    public static final String LINE1_DOWN_IMAGE = "StatusArrow_Down01.png";
    public static final String LINE1_DOWN_GRAY_IMAGE = "StatusRectangle_Grey01.png";
    public static final String LINE1_UP_IMAGE = "StatusArrow_Up01.png";
    public static final String LINE2_DOWN_IMAGE = "StatusArrow_Down02.png";
    public static final String LINE2_DOWN_GRAY_IMAGE = "StatusRectangle_Grey02.png";
    public static final String LINE2_UP_IMAGE = "StatusArrow_Up02.png";
    public static final String LINE3_DOWN_IMAGE = "StatusArrow_Down03.png";
    public static final String LINE3_DOWN_GRAY_IMAGE = "StatusRectangle_Grey03.png";
    public static final String LINE3_UP_IMAGE = "StatusArrow_Up03.png";
    public static final String LINE4_DOWN_IMAGE = "StatusArrow_Down04.png";
    public static final String LINE4_DOWN_GRAY_IMAGE = "StatusRectangle_Grey04.png";
    public static final String LINE4_UP_IMAGE = "StatusArrow_Up04.png";
    public static final String LINE5_DOWN_IMAGE = "StatusArrow_Down05.png";
    public static final String LINE5_DOWN_GRAY_IMAGE = "StatusRectangle_Grey05.png";
    public static final String LINE5_UP_IMAGE = "StatusArrow_Up05.png";
    /**
     * The gatekeeper images carry the same four values as the SYS_STATUS images, yellow included.
     */
    public static final String GATEKEEPER_DOWN_IMAGE = "StatusArrow_Down.png";
    public static final String GATEKEEPER_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
    public static final String GATEKEEPER_UP_IMAGE = "StatusArrow_Up.png";
    public static final String GATEKEEPER_UP_YELLOW_IMAGE = "StatusArrow_Yellow.png";
    /**
     * GDS has three of those four values; it has no yellow variant.
     */
    public static final String GDS_DOWN_IMAGE = "StatusArrow_Down.png";
    public static final String GDS_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
    public static final String GDS_UP_IMAGE = "StatusArrow_Up.png";

    // general     
    public static final String SYS_STATUS_UP = "up";
    /**
     * These general strings equal NIC_STATE_UP, NIC_STATE_DOWN, IP_ADDRESS_CONFLICT and OFF_STATE
     * in content.
     */
    public static final String SYS_STATUS_DOWN = "down";
    public static final String SYS_STATUS_IP_ADDRESS_CONFLICT = "ipconflict";
    public static final String SYS_STATUS_OFF = "off";

    /**
     * Two DHCP address types, client and server, are kept as plain words.
     */
    public static final String DHCP_CLIENT_IP_ADDRESS_TYPE = "client";
    public static final String DHCP_SERVER_IP_ADDRESS_TYPE = "server";
    /**
     * The static address type is represented by "off", the same text as the off states, so a
     * comparison on "off" alone cannot tell the two meanings apart.
     */
    public static final String STATIC_IP_ADDRESS_TYPE = "off";

    // NIC state constants
    public static final int SYS_STATUS_NIC_DISABLED = 0;
    /**
     * NIC states are the ints 0, 1 and 2 for disabled, down and up, in increasing order. They are
     * separate from the "up" and "down" strings elsewhere in this class.
     */
    public static final int SYS_STATUS_NIC_DOWN = 1;
    public static final int SYS_STATUS_NIC_UP = 2;

    // local HTML page (web server) state constants (for html system status monitor)    
    public static final String WEB_SYS_STATUS_UP = "up";
    /**
     * Apart from "warning", each web status string has the same text as a state string defined
     * earlier; for example, "encrypted" matches INACALL_ENCRYPTED and "unknown" matches
     * XMPP_SERVER_UNKNOWN.
     */
    public static final String WEB_SYS_STATUS_DOWN = "down";
    public static final String WEB_SYS_STATUS_UNKNOWN = "unknown";
    public static final String WEB_SYS_STATUS_WARNING = "warning";
    public static final String WEB_SYS_STATUS_ENCRYPTED = "encrypted";
    public static final String WEB_SYS_STATUS_OFF = "off";
	public static final String WEB_SYS_STATUS_ON = "on";
        
    // indices into the status data for the local HTML page (system status monitor)
    public static final int WEB_INACALL_LABEL_TAG_INDEX = 0;
    /**
     * The web status layout is a single chain starting at 0, each index the previous one plus one,
     * and it ends in a length of 155. Most groups pair a label tag index with one or more value
     * indices, such as the in-call label at 0 and its status at 1.
     */
    public static final int WEB_INACALL_STATUS_INDEX = WEB_INACALL_LABEL_TAG_INDEX + 1;
    public static final int WEB_SLOT1_LABEL_TAG_INDEX = WEB_INACALL_STATUS_INDEX + 1;
    public static final int WEB_SLOT1_TYPE_INDEX = WEB_SLOT1_LABEL_TAG_INDEX + 1;
    public static final int WEB_SLOT1_TOTAL_VISIBLE_LINES_INDEX = WEB_SLOT1_TYPE_INDEX + 1;
    /**
     * Each slot has four line status indices: slot 1 lines at 5 to 8 and slot 2 lines at 12 to 15.
     * Each group follows a label tag, a type and a visible-line count.
     */
    public static final int WEB_SLOT1_LINE1_STATUS_INDEX = WEB_SLOT1_TOTAL_VISIBLE_LINES_INDEX + 1;
    public static final int WEB_SLOT1_LINE2_STATUS_INDEX = WEB_SLOT1_LINE1_STATUS_INDEX + 1;
    public static final int WEB_SLOT1_LINE3_STATUS_INDEX = WEB_SLOT1_LINE2_STATUS_INDEX + 1;
    public static final int WEB_SLOT1_LINE4_STATUS_INDEX = WEB_SLOT1_LINE3_STATUS_INDEX + 1;
    public static final int WEB_SLOT2_LABEL_TAG_INDEX = WEB_SLOT1_LINE4_STATUS_INDEX + 1;
    public static final int WEB_SLOT2_TYPE_INDEX = WEB_SLOT2_LABEL_TAG_INDEX + 1;
    public static final int WEB_SLOT2_TOTAL_VISIBLE_LINES_INDEX = WEB_SLOT2_TYPE_INDEX + 1;
    public static final int WEB_SLOT2_LINE1_STATUS_INDEX = WEB_SLOT2_TOTAL_VISIBLE_LINES_INDEX + 1;
    public static final int WEB_SLOT2_LINE2_STATUS_INDEX = WEB_SLOT2_LINE1_STATUS_INDEX + 1;
    public static final int WEB_SLOT2_LINE3_STATUS_INDEX = WEB_SLOT2_LINE2_STATUS_INDEX + 1;
    public static final int WEB_SLOT2_LINE4_STATUS_INDEX = WEB_SLOT2_LINE3_STATUS_INDEX + 1;
    /**
     * IP network label, status and address take 16 to 18.
     */
    public static final int WEB_IP_NETWORK_LABEL_TAG_INDEX = WEB_SLOT2_LINE4_STATUS_INDEX + 1;
    public static final int WEB_IP_NETWORK_STATUS_INDEX = WEB_IP_NETWORK_LABEL_TAG_INDEX + 1;
    public static final int WEB_IP_ADDRESS_INDEX = WEB_IP_NETWORK_STATUS_INDEX + 1;
    /**
     * The gatekeeper group runs from 19 to 25. Its reject reason entry is a tag, while the SIP
     * group further down holds a reject reason code.
     */
    public static final int WEB_GATEKEEPER_LABEL_TAG_INDEX = WEB_IP_ADDRESS_INDEX + 1;    
    public static final int WEB_GATEKEEPER_STATUS_INDEX = WEB_GATEKEEPER_LABEL_TAG_INDEX + 1;
    public static final int WEB_GATEKEEPER_ADDRESS_INDEX = WEB_GATEKEEPER_STATUS_INDEX + 1;
    public static final int WEB_GATEKEEPER_REJECT_REASON_TAG_INDEX = WEB_GATEKEEPER_ADDRESS_INDEX + 1;
    public static final int WEB_GATEKEEPER_TYPE_INDEX = WEB_GATEKEEPER_REJECT_REASON_TAG_INDEX + 1;
    public static final int WEB_GATEKEEPER_VERSION_INDEX = WEB_GATEKEEPER_TYPE_INDEX + 1;
    public static final int WEB_GATEKEEPER_VIDEO_ENABLED_INDEX = WEB_GATEKEEPER_VERSION_INDEX + 1;
    public static final int WEB_REMOTE_BATTERY_LABEL_TAG_INDEX = WEB_GATEKEEPER_VIDEO_ENABLED_INDEX + 1;
    public static final int WEB_REMOTE_BATTERY_STATUS_INDEX = WEB_REMOTE_BATTERY_LABEL_TAG_INDEX + 1;
    /**
     * The mic label is at 28, the visible mic count at 29, and mics 1 to 4 at 30 to 33. Mics 5 and
     * 6 sit much later at 134 and 135, so the six mic statuses are not contiguous.
     */
    public static final int WEB_MIC_LABEL_TAG_INDEX = WEB_REMOTE_BATTERY_STATUS_INDEX + 1;
    public static final int WEB_TOTAL_VISIBLE_MICS_INDEX = WEB_MIC_LABEL_TAG_INDEX + 1;    
    public static final int WEB_MIC1_STATUS_INDEX = WEB_TOTAL_VISIBLE_MICS_INDEX + 1;
    public static final int WEB_MIC2_STATUS_INDEX = WEB_MIC1_STATUS_INDEX + 1;
    public static final int WEB_MIC3_STATUS_INDEX = WEB_MIC2_STATUS_INDEX + 1;
    public static final int WEB_MIC4_STATUS_INDEX = WEB_MIC3_STATUS_INDEX + 1;
    public static final int WEB_VISUAL_CONCERT_LABEL_TAG_INDEX = WEB_MIC4_STATUS_INDEX + 1;
    public static final int WEB_VISUAL_CONCERT_STATUS_INDEX = WEB_VISUAL_CONCERT_LABEL_TAG_INDEX + 1;
    public static final int WEB_AUTO_ANSWER_LABEL_TAG_INDEX = WEB_VISUAL_CONCERT_STATUS_INDEX + 1;
    public static final int WEB_AUTO_ANSWER_STATUS_INDEX = WEB_AUTO_ANSWER_LABEL_TAG_INDEX + 1;
    public static final int WEB_TIME_SERVER_LABEL_TAG_INDEX = WEB_AUTO_ANSWER_STATUS_INDEX + 1;
    public static final int WEB_TIME_SERVER_STATUS_INDEX = WEB_TIME_SERVER_LABEL_TAG_INDEX + 1;
    public static final int WEB_TIME_SERVER_ADDRESS_INDEX = WEB_TIME_SERVER_STATUS_INDEX + 1;
    /**
     * One GDS label tag at 41 is followed by status and address pairs for five servers at 42 to
     * 51. GDS n status is 42 + 2(n - 1), so GDS5 status is 50.
     */
    public static final int WEB_GDS_LABEL_TAG_INDEX = WEB_TIME_SERVER_ADDRESS_INDEX + 1;
    public static final int WEB_GDS_STATUS_INDEX = WEB_GDS_LABEL_TAG_INDEX + 1;
    public static final int WEB_GDS_ADDRESS_INDEX = WEB_GDS_STATUS_INDEX + 1;
    public static final int WEB_GDS2_STATUS_INDEX = WEB_GDS_ADDRESS_INDEX + 1;
    public static final int WEB_GDS2_ADDRESS_INDEX = WEB_GDS2_STATUS_INDEX + 1;
    public static final int WEB_GDS3_STATUS_INDEX = WEB_GDS2_ADDRESS_INDEX + 1;
    public static final int WEB_GDS3_ADDRESS_INDEX = WEB_GDS3_STATUS_INDEX + 1;    
    public static final int WEB_GDS4_STATUS_INDEX = WEB_GDS3_ADDRESS_INDEX + 1;
    public static final int WEB_GDS4_ADDRESS_INDEX = WEB_GDS4_STATUS_INDEX + 1;
    public static final int WEB_GDS5_STATUS_INDEX = WEB_GDS4_ADDRESS_INDEX + 1;
    public static final int WEB_GDS5_ADDRESS_INDEX = WEB_GDS5_STATUS_INDEX + 1;
    /**
     * V35 label tags come next: port 1, port 1 clock speed, port 2, port 2 clock speed, then DTR,
     * RTS, CTS, DSR, DCD and RI, at 52 to 61. Only six of the twelve signal states get a label
     * tag.
     */
    public static final int WEB_PORT1_LABEL_TAG_INDEX = WEB_GDS5_ADDRESS_INDEX + 1;
    public static final int WEB_PORT1_CLOCK_SPEED_LABEL_TAG_INDEX = WEB_PORT1_LABEL_TAG_INDEX + 1;
    public static final int WEB_PORT2_LABEL_TAG_INDEX = WEB_PORT1_CLOCK_SPEED_LABEL_TAG_INDEX + 1;
    public static final int WEB_PORT2_CLOCK_SPEED_LABEL_TAG_INDEX = WEB_PORT2_LABEL_TAG_INDEX + 1;
    public static final int WEB_DTR_LABEL_TAG_INDEX = WEB_PORT2_CLOCK_SPEED_LABEL_TAG_INDEX + 1;
    public static final int WEB_RTS_LABEL_TAG_INDEX = WEB_DTR_LABEL_TAG_INDEX + 1;
    public static final int WEB_CTS_LABEL_TAG_INDEX = WEB_RTS_LABEL_TAG_INDEX + 1;
    public static final int WEB_DSR_LABEL_TAG_INDEX = WEB_CTS_LABEL_TAG_INDEX + 1;
    public static final int WEB_DCD_LABEL_TAG_INDEX = WEB_DSR_LABEL_TAG_INDEX + 1;
    public static final int WEB_RI_LABEL_TAG_INDEX = WEB_DCD_LABEL_TAG_INDEX + 1;
    /**
     * Four show flags, one per slot and port, take 62 to 65. The four clock speeds follow at 66 to
     * 69 in the same slot and port order.
     */
    public static final int WEB_SHOW_SLOT1_PORT1_INDEX = WEB_RI_LABEL_TAG_INDEX + 1;
    public static final int WEB_SHOW_SLOT1_PORT2_INDEX = WEB_SHOW_SLOT1_PORT1_INDEX + 1;
    public static final int WEB_SHOW_SLOT2_PORT1_INDEX = WEB_SHOW_SLOT1_PORT2_INDEX + 1;
    public static final int WEB_SHOW_SLOT2_PORT2_INDEX = WEB_SHOW_SLOT2_PORT1_INDEX + 1;
    /**
     * In the system status update each port's clock speed heads its own 13-entry block. Here, by
     * contrast, all four clock speeds are grouped ahead of the signal states.
     */
    public static final int WEB_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX = WEB_SHOW_SLOT2_PORT2_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX = WEB_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX = WEB_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX = WEB_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX + 1;
    /**
     * Each port has twelve signal states, CRQ through RI, in four blocks: slot 1 port 1 at 70 to
     * 81, slot 1 port 2 at 82 to 93, slot 2 port 1 at 94 to 105 and slot 2 port 2 at 106 to 117.
     * The same signal in the next port is 12 higher; for example, DTR is at 72, 84, 96 and 108.
     */
    public static final int WEB_SLOT1_PORT1_V35_CRQ_STATE_INDEX = WEB_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DPR_STATE_INDEX = WEB_SLOT1_PORT1_V35_CRQ_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DTR_STATE_INDEX = WEB_SLOT1_PORT1_V35_DPR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_RTS_STATE_INDEX = WEB_SLOT1_PORT1_V35_DTR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DSC_STATE_INDEX = WEB_SLOT1_PORT1_V35_RTS_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_CTS_STATE_INDEX = WEB_SLOT1_PORT1_V35_DSC_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DCD_STATE_INDEX = WEB_SLOT1_PORT1_V35_CTS_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DSR_STATE_INDEX = WEB_SLOT1_PORT1_V35_DCD_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_DLO_STATE_INDEX = WEB_SLOT1_PORT1_V35_DSR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_PND_STATE_INDEX = WEB_SLOT1_PORT1_V35_DLO_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_ACR_STATE_INDEX = WEB_SLOT1_PORT1_V35_PND_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT1_V35_RI_STATE_INDEX = WEB_SLOT1_PORT1_V35_ACR_STATE_INDEX + 1;
    /**
     * The slot 1 port 2 block starts at 82, directly after port 1's RI at 81.
     */
    public static final int WEB_SLOT1_PORT2_V35_CRQ_STATE_INDEX = WEB_SLOT1_PORT1_V35_RI_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DPR_STATE_INDEX = WEB_SLOT1_PORT2_V35_CRQ_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DTR_STATE_INDEX = WEB_SLOT1_PORT2_V35_DPR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_RTS_STATE_INDEX = WEB_SLOT1_PORT2_V35_DTR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DSC_STATE_INDEX = WEB_SLOT1_PORT2_V35_RTS_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_CTS_STATE_INDEX = WEB_SLOT1_PORT2_V35_DSC_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DCD_STATE_INDEX = WEB_SLOT1_PORT2_V35_CTS_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DSR_STATE_INDEX = WEB_SLOT1_PORT2_V35_DCD_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_DLO_STATE_INDEX = WEB_SLOT1_PORT2_V35_DSR_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_PND_STATE_INDEX = WEB_SLOT1_PORT2_V35_DLO_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_ACR_STATE_INDEX = WEB_SLOT1_PORT2_V35_PND_STATE_INDEX + 1;
    public static final int WEB_SLOT1_PORT2_V35_RI_STATE_INDEX = WEB_SLOT1_PORT2_V35_ACR_STATE_INDEX + 1;
    /**
     * The slot 2 port 1 block starts at 94.
     */
    public static final int WEB_SLOT2_PORT1_V35_CRQ_STATE_INDEX = WEB_SLOT1_PORT2_V35_RI_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DPR_STATE_INDEX = WEB_SLOT2_PORT1_V35_CRQ_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DTR_STATE_INDEX = WEB_SLOT2_PORT1_V35_DPR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_RTS_STATE_INDEX = WEB_SLOT2_PORT1_V35_DTR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DSC_STATE_INDEX = WEB_SLOT2_PORT1_V35_RTS_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_CTS_STATE_INDEX = WEB_SLOT2_PORT1_V35_DSC_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DCD_STATE_INDEX = WEB_SLOT2_PORT1_V35_CTS_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DSR_STATE_INDEX = WEB_SLOT2_PORT1_V35_DCD_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_DLO_STATE_INDEX = WEB_SLOT2_PORT1_V35_DSR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_PND_STATE_INDEX = WEB_SLOT2_PORT1_V35_DLO_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_ACR_STATE_INDEX = WEB_SLOT2_PORT1_V35_PND_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT1_V35_RI_STATE_INDEX = WEB_SLOT2_PORT1_V35_ACR_STATE_INDEX + 1;
    /**
     * The slot 2 port 2 block starts at 106 and ends with RI at 117.
     */
    public static final int WEB_SLOT2_PORT2_V35_CRQ_STATE_INDEX = WEB_SLOT2_PORT1_V35_RI_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DPR_STATE_INDEX = WEB_SLOT2_PORT2_V35_CRQ_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DTR_STATE_INDEX = WEB_SLOT2_PORT2_V35_DPR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_RTS_STATE_INDEX = WEB_SLOT2_PORT2_V35_DTR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DSC_STATE_INDEX = WEB_SLOT2_PORT2_V35_RTS_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_CTS_STATE_INDEX = WEB_SLOT2_PORT2_V35_DSC_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DCD_STATE_INDEX = WEB_SLOT2_PORT2_V35_CTS_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DSR_STATE_INDEX = WEB_SLOT2_PORT2_V35_DCD_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_DLO_STATE_INDEX = WEB_SLOT2_PORT2_V35_DSR_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_PND_STATE_INDEX = WEB_SLOT2_PORT2_V35_DLO_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_ACR_STATE_INDEX = WEB_SLOT2_PORT2_V35_PND_STATE_INDEX + 1;
    public static final int WEB_SLOT2_PORT2_V35_RI_STATE_INDEX = WEB_SLOT2_PORT2_V35_ACR_STATE_INDEX + 1;
    /**
     * Main camera label and status take 118 and 119.
     */
    public static final int WEB_MAIN_CAMERA_LABEL_TAG_INDEX = WEB_SLOT2_PORT2_V35_RI_STATE_INDEX + 1;
    public static final int WEB_MAIN_CAMERA_STATUS_INDEX = WEB_MAIN_CAMERA_LABEL_TAG_INDEX + 1;
    /**
     * UPnP label, status, maker, model and version occupy 120 to 124.
     */
    public static final int WEB_UPNP_LABEL_TAG_INDEX = WEB_MAIN_CAMERA_STATUS_INDEX + 1;
    public static final int WEB_UPNP_STATUS_INDEX = WEB_UPNP_LABEL_TAG_INDEX + 1;
    public static final int WEB_UPNP_MAKER_INDEX = WEB_UPNP_STATUS_INDEX + 1;
    public static final int WEB_UPNP_MODEL_INDEX = WEB_UPNP_MAKER_INDEX + 1;
    public static final int WEB_UPNP_VERSION_INDEX = WEB_UPNP_MODEL_INDEX + 1;    
    /**
     * The SIP label at 125 is followed by registration state, address, type, version and reject
     * reason code at 126 to 130, the same order the SIP fields have in the system status update.
     */
    public static final int WEB_SIP_LABEL_TAG_INDEX = WEB_UPNP_VERSION_INDEX + 1;
    public static final int WEB_SIP_REG_STATE_INDEX = WEB_SIP_LABEL_TAG_INDEX + 1;
    public static final int WEB_SIP_REG_ADDRESS_INDEX = WEB_SIP_REG_STATE_INDEX + 1;
    public static final int WEB_SIP_REG_TYPE_INDEX = WEB_SIP_REG_ADDRESS_INDEX + 1;
    public static final int WEB_SIP_REG_VERSION_INDEX = WEB_SIP_REG_TYPE_INDEX + 1;
    public static final int WEB_SIP_REG_REJECT_REASON_CODE_INDEX = WEB_SIP_REG_VERSION_INDEX + 1;
    /**
     * Three IPv6 addresses, global, link and site, take 131 to 133.
     */
    public static final int WEB_IPV6_GLOBAL_ADDRESS_INDEX = WEB_SIP_REG_REJECT_REASON_CODE_INDEX + 1;
    public static final int WEB_IPV6_LINK_ADDRESS_INDEX = WEB_IPV6_GLOBAL_ADDRESS_INDEX + 1;
    public static final int WEB_IPV6_SITE_ADDRESS_INDEX = WEB_IPV6_LINK_ADDRESS_INDEX + 1;
    /**
     * Mics 5 and 6 take 134 and 135, well after mics 1 to 4.
     */
    public static final int WEB_MIC5_STATUS_INDEX = WEB_IPV6_SITE_ADDRESS_INDEX + 1;
    public static final int WEB_MIC6_STATUS_INDEX = WEB_MIC5_STATUS_INDEX + 1;
	/**
	 * For provisioning at 136 and 137 and XMPP at 138 and 139, the status index comes before its
	 * label tag, the reverse of most groups.
	 */
	public static final int WEB_PROVISIONING_SERVER_STATUS_INDEX = WEB_MIC6_STATUS_INDEX + 1;
	public static final int WEB_PROVISIONING_SERVER_LABEL_TAG_INDEX = WEB_PROVISIONING_SERVER_STATUS_INDEX + 1;
	public static final int WEB_XMPP_SERVER_STATUS_INDEX = WEB_PROVISIONING_SERVER_LABEL_TAG_INDEX + 1;
	public static final int WEB_XMPP_SERVER_LABEL_TAG_INDEX = WEB_XMPP_SERVER_STATUS_INDEX + 1;
    /**
     * Log label tag, status, threshold, percent filled and storage device status take 140 to 144.
     */
    public static final int WEB_LOG_THRESHOLD_LABEL_TAG_INDEX = WEB_XMPP_SERVER_LABEL_TAG_INDEX + 1;
    public static final int WEB_LOG_THRESHOLD_STATUS_INDEX = WEB_LOG_THRESHOLD_LABEL_TAG_INDEX + 1;
    public static final int WEB_LOG_THRESHOLD_INDEX = WEB_LOG_THRESHOLD_STATUS_INDEX + 1;
    public static final int WEB_LOG_PERCENT_FILLED_INDEX = WEB_LOG_THRESHOLD_INDEX + 1;
    public static final int WEB_LOG_STORAGE_DEVICE_STATUS_INDEX = WEB_LOG_PERCENT_FILLED_INDEX + 1;
    /**
     * Meeting password label and status take 145 and 146. Serial number label, status and number
     * follow at 147 to 149.
     */
    public static final int WEB_MEETINGPW_LABEL_TAG_INDEX = WEB_LOG_STORAGE_DEVICE_STATUS_INDEX + 1;
    public static final int WEB_MEETINGPW_STATUS_INDEX = WEB_MEETINGPW_LABEL_TAG_INDEX + 1;
    public static final int WEB_SERIAL_NUMBER_LABEL_TAG_INDEX = WEB_MEETINGPW_STATUS_INDEX + 1;
    public static final int WEB_SERIAL_NUMBER_STATUS_INDEX = WEB_SERIAL_NUMBER_LABEL_TAG_INDEX + 1;
    public static final int WEB_SERIAL_NUMBER_INDEX = WEB_SERIAL_NUMBER_STATUS_INDEX + 1;
	/**
	 * LDAP also places its status, at 150, before its label tag at 151.
	 */
	public static final int WEB_LDAP_SERVER_STATUS_INDEX = WEB_SERIAL_NUMBER_INDEX + 1;
	public static final int WEB_LDAP_SERVER_LABEL_TAG_INDEX = WEB_LDAP_SERVER_STATUS_INDEX + 1;
	/**
	 * LDAP auth protocol, its version and the failure reason take 152 to 154, the last web index.
	 */
	public static final int WEB_LDAP_AUTH_PROTOCOL_INDEX = WEB_LDAP_SERVER_LABEL_TAG_INDEX + 1;
	public static final int WEB_LDAP_AUTH_PROTOCOL_VERSION_INDEX = WEB_LDAP_AUTH_PROTOCOL_INDEX + 1;
	public static final int WEB_LDAP_FAILURE_REASON_INDEX = WEB_LDAP_AUTH_PROTOCOL_VERSION_INDEX + 1;
    /**
     * This evaluates to 154 + 1 = 155. Unlike SYS_STATUS_UPDATE_LEN, it follows the chain,
     * provided any field appended at the end becomes the base of this expression.
     */
    public static final int WEB_SYS_STATUS_UPDATE_LEN = WEB_LDAP_FAILURE_REASON_INDEX + 1;

    // V35 Clock Speeds connected to a WAN Option board
    public static final int ISDN_64 = 64;
    /**
     * These per-channel rates, 64 and 56, are the factors in the clock speed names below.
     */
    public static final int ISDN_56 = 56;
    /**
     * Clock speed codes 0 to 5 alternate a 64 variant and a 56 variant. Each pair gives the same
     * product: 7 × 64 = 8 × 56 = 448, 14 × 64 = 16 × 56 = 896 and 21 × 64 = 24 × 56 = 1344.
     */
    public static final int ISDN_7X64 = 0;
    public static final int ISDN_8X56 = 1;
    public static final int ISDN_14X64 = 2;
    public static final int ISDN_16X56 = 3;
    public static final int ISDN_21X64 = 4;
    public static final int ISDN_24X56 = 5;    
    // Text for the WAN Option Clock Speeds
    public static final String ISDN_7X64_DISPLAY_TEXT = "7x64";
    /**
     * The display texts are in the same order as codes 0 to 5, so code n pairs with the n-th text
     * of this list; for example, ISDN_16X56, which is 3, pairs with "16x56".
     */
    public static final String ISDN_8X56_DISPLAY_TEXT = "8x56";
    public static final String ISDN_14X64_DISPLAY_TEXT = "14x64";
    public static final String ISDN_16X56_DISPLAY_TEXT = "16x56";
    public static final String ISDN_21X64_DISPLAY_TEXT = "21x64";
    public static final String ISDN_24X56_DISPLAY_TEXT = "24x56";	
    
    // Conference stat identifiers; each is the index of its name in CONF_STAT_TYPES
    public static final int STAT_UNKNOWN = 0;
    /**
     * The stat ids run from 0 to 204 with no gaps. After the unknown id at 0 and this one at 1
     * come connection ids 2 to 22 and call ids 23 to 32. Ten channel blocks follow at 33 to 198,
     * then late call and connection ids at 199 to 204.
     */
    public static final int STAT_CONF_ENCRYPT = 1;
    
    /**
     * Connection ids span 2 to 22. Four more connection ids, video muted, bonded, ball states and
     * number of errors, are numbered 201 to 204 at the end.
     */
    public static final int STAT_CXN_TOTAL_CALLS = 2;
    public static final int STAT_CXN_TOTAL_COMM_CHANS = 3;
    public static final int STAT_CXN_TYPE = 4;
    public static final int STAT_CXN_STATE = 5;
    public static final int STAT_CXN_NUM = 6;
    public static final int STAT_CXN_RX_RATE = 7;
    public static final int STAT_CXN_TX_RATE = 8;
    public static final int STAT_CXN_SOURCE_ADDRESS = 9;
    public static final int STAT_CXN_DEST_ADDRESS = 10;
    public static final int STAT_CXN_REMOTE_TRANSPORT_ADDRESS = 11;
    public static final int STAT_CXN_REMOTE_SYS_NAME = 12;
    public static final int STAT_CXN_REMOTE_SYS_ID = 13;
    public static final int STAT_CXN_REMOTE_ENDPOINT_TYPE = 14;   
    public static final int STAT_CXN_HANGUP_TYPE = 15;    
    public static final int STAT_CXN_CAUSE_CODE = 16;
    public static final int STAT_CXN_ENCRYPT_ENABLED = 17;
    public static final int STAT_CXN_ENCRYPT_ALG = 18;
    public static final int STAT_CXN_KEY_EXCHANGE_ALG = 19;
    public static final int STAT_CXN_KEY_EXCHANGE_CHECKCODE = 20;    
    public static final int STAT_CXN_DIRECTION = 21;
    public static final int STAT_CXN_ONE_DIAL = 22;

    /**
     * Call ids span 23 to 32. Call number and far-site address are numbered later, at 199 and 200.
     */
    public static final int STAT_CALL_TYPE = 23;
    public static final int STAT_CALL_STATE = 24;
    public static final int STAT_CALL_RATE = 25;
    public static final int STAT_CALL_SOURCE_ADDRESS = 26;
    public static final int STAT_CALL_DEST_ADDRESS = 27;
    public static final int STAT_CALL_NUM_ERRORS = 28;
    public static final int STAT_CALL_SYNC = 29;
    public static final int STAT_CALL_NUM_ENDPOINT_ALIAS = 30;
    public static final int STAT_CALL_H323_ALIAS = 31;
    public static final int STAT_CALL_CAUSE_CODE = 32;    

    /**
     * Each video, FECC, video data and T120 direction block holds 17 ids in one order: state,
     * algorithm, format, annex, rate, used rate, frame rate, errors, encryption algorithm, total
     * packets lost, total packet loss, percent loss, jitter, latency, source port, destination
     * port and error concealment. Video TX is 33 to 49.
     */
    public static final int STAT_VIDEO_TX_STATE = 33;
    public static final int STAT_VIDEO_TX_ALG = 34;
    public static final int STAT_VIDEO_TX_FORMAT = 35;
    public static final int STAT_VIDEO_TX_ANNEX = 36;    
    public static final int STAT_VIDEO_TX_RATE = 37;
    public static final int STAT_VIDEO_TX_USED_RATE = 38;
    public static final int STAT_VIDEO_TX_FRAME_RATE = 39;
    public static final int STAT_VIDEO_TX_NUM_ERRORS = 40;    
    public static final int STAT_VIDEO_TX_ENCRYPT_ALG = 41;    
    public static final int STAT_VIDEO_TX_TOTAL_PACKETS_LOST = 42;
    public static final int STAT_VIDEO_TX_TOTAL_PACKET_LOSS = 43;
    public static final int STAT_VIDEO_TX_PERCENT_PACKET_LOSS = 44;
    public static final int STAT_VIDEO_TX_JITTER = 45;
    public static final int STAT_VIDEO_TX_LATENCY = 46;
    public static final int STAT_VIDEO_TX_SOURCE_ADDRESS_PORT = 47;
    public static final int STAT_VIDEO_TX_DEST_ADDRESS_PORT = 48;
    public static final int STAT_VIDEO_TX_ERROR_CONCEALMENT = 49;
    
    /**
     * Video RX is 50 to 66, so each field's RX id is its TX id plus 17; for example, jitter is 45
     * and 62.
     */
    public static final int STAT_VIDEO_RX_STATE = 50;
    public static final int STAT_VIDEO_RX_ALG = 51;
    public static final int STAT_VIDEO_RX_FORMAT = 52;
    public static final int STAT_VIDEO_RX_ANNEX = 53;    
    public static final int STAT_VIDEO_RX_RATE = 54;
    public static final int STAT_VIDEO_RX_USED_RATE = 55;
    public static final int STAT_VIDEO_RX_FRAME_RATE = 56;
    public static final int STAT_VIDEO_RX_NUM_ERRORS = 57;    
    public static final int STAT_VIDEO_RX_ENCRYPT_ALG = 58;    
    public static final int STAT_VIDEO_RX_TOTAL_PACKETS_LOST = 59;
    public static final int STAT_VIDEO_RX_TOTAL_PACKET_LOSS = 60;
    public static final int STAT_VIDEO_RX_PERCENT_PACKET_LOSS = 61;
    public static final int STAT_VIDEO_RX_JITTER = 62;
    public static final int STAT_VIDEO_RX_LATENCY = 63;
    public static final int STAT_VIDEO_RX_SOURCE_ADDRESS_PORT = 64;
    public static final int STAT_VIDEO_RX_DEST_ADDRESS_PORT = 65;
    public static final int STAT_VIDEO_RX_ERROR_CONCEALMENT = 66;

    /**
     * Audio blocks have 15 ids, without annex and frame rate. Audio TX is 67 to 81.
     */
    public static final int STAT_AUDIO_TX_STATE = 67;
    public static final int STAT_AUDIO_TX_ALG = 68;
    public static final int STAT_AUDIO_TX_FORMAT = 69;
    public static final int STAT_AUDIO_TX_RATE = 70;
    public static final int STAT_AUDIO_TX_USED_RATE = 71;
    public static final int STAT_AUDIO_TX_NUM_ERRORS = 72;    
    public static final int STAT_AUDIO_TX_ENCRYPT_ALG = 73;    
    public static final int STAT_AUDIO_TX_TOTAL_PACKETS_LOST = 74;
    public static final int STAT_AUDIO_TX_TOTAL_PACKET_LOSS = 75;
    public static final int STAT_AUDIO_TX_PERCENT_PACKET_LOSS = 76;
    public static final int STAT_AUDIO_TX_JITTER = 77;
    public static final int STAT_AUDIO_TX_LATENCY = 78;
    public static final int STAT_AUDIO_TX_SOURCE_ADDRESS_PORT = 79;
    public static final int STAT_AUDIO_TX_DEST_ADDRESS_PORT = 80;
    public static final int STAT_AUDIO_TX_ERROR_CONCEALMENT = 81;
    
    /**
     * Audio RX is 82 to 96, so each RX id is its TX id plus 15; for example, jitter is 77 and 92.
     */
    public static final int STAT_AUDIO_RX_STATE = 82;
    public static final int STAT_AUDIO_RX_ALG = 83;
    public static final int STAT_AUDIO_RX_FORMAT = 84;
    public static final int STAT_AUDIO_RX_RATE = 85;
    public static final int STAT_AUDIO_RX_USED_RATE = 86;
    public static final int STAT_AUDIO_RX_NUM_ERRORS = 87;    
    public static final int STAT_AUDIO_RX_ENCRYPT_ALG = 88;    
    public static final int STAT_AUDIO_RX_TOTAL_PACKETS_LOST = 89;
    public static final int STAT_AUDIO_RX_TOTAL_PACKET_LOSS = 90;
    public static final int STAT_AUDIO_RX_PERCENT_PACKET_LOSS = 91;
    public static final int STAT_AUDIO_RX_JITTER = 92;
    public static final int STAT_AUDIO_RX_LATENCY = 93;
    public static final int STAT_AUDIO_RX_SOURCE_ADDRESS_PORT = 94;
    public static final int STAT_AUDIO_RX_DEST_ADDRESS_PORT = 95;
    public static final int STAT_AUDIO_RX_ERROR_CONCEALMENT = 96;
    
    /**
     * FECC TX follows at 97 to 113 with the full 17-id layout.
     */
    public static final int STAT_FECC_TX_STATE = 97;
    public static final int STAT_FECC_TX_ALG = 98;
    public static final int STAT_FECC_TX_FORMAT = 99;
    public static final int STAT_FECC_TX_ANNEX = 100;
    public static final int STAT_FECC_TX_RATE = 101;
    public static final int STAT_FECC_TX_USED_RATE = 102;
    public static final int STAT_FECC_TX_FRAME_RATE = 103;
    public static final int STAT_FECC_TX_NUM_ERRORS = 104;    
    public static final int STAT_FECC_TX_ENCRYPT_ALG = 105;    
    public static final int STAT_FECC_TX_TOTAL_PACKETS_LOST = 106;
    public static final int STAT_FECC_TX_TOTAL_PACKET_LOSS = 107;
    public static final int STAT_FECC_TX_PERCENT_PACKET_LOSS = 108;
    public static final int STAT_FECC_TX_JITTER = 109;
    public static final int STAT_FECC_TX_LATENCY = 110;
    public static final int STAT_FECC_TX_SOURCE_ADDRESS_PORT = 111;
    public static final int STAT_FECC_TX_DEST_ADDRESS_PORT = 112;
    public static final int STAT_FECC_TX_ERROR_CONCEALMENT = 113;
    
    /**
     * FECC RX is 114 to 130, each id being its TX id plus 17.
     */
    public static final int STAT_FECC_RX_STATE = 114;
    public static final int STAT_FECC_RX_ALG = 115;
    public static final int STAT_FECC_RX_FORMAT = 116;
    public static final int STAT_FECC_RX_ANNEX = 117;
    public static final int STAT_FECC_RX_RATE = 118;
    public static final int STAT_FECC_RX_USED_RATE = 119;
    public static final int STAT_FECC_RX_FRAME_RATE = 120;
    public static final int STAT_FECC_RX_NUM_ERRORS = 121;    
    public static final int STAT_FECC_RX_ENCRYPT_ALG = 122;    
    public static final int STAT_FECC_RX_TOTAL_PACKETS_LOST = 123;
    public static final int STAT_FECC_RX_TOTAL_PACKET_LOSS = 124;
    public static final int STAT_FECC_RX_PERCENT_PACKET_LOSS = 125;
    public static final int STAT_FECC_RX_JITTER = 126;
    public static final int STAT_FECC_RX_LATENCY = 127;
    public static final int STAT_FECC_RX_SOURCE_ADDRESS_PORT = 128;
    public static final int STAT_FECC_RX_DEST_ADDRESS_PORT = 129;
    public static final int STAT_FECC_RX_ERROR_CONCEALMENT = 130;
    
    /**
     * Video data TX takes 131 to 147 in the 17-id layout.
     */
    public static final int STAT_VIDEO_DATA_TX_STATE = 131;
    public static final int STAT_VIDEO_DATA_TX_ALG = 132;
    public static final int STAT_VIDEO_DATA_TX_FORMAT = 133;
    public static final int STAT_VIDEO_DATA_TX_ANNEX = 134;
    public static final int STAT_VIDEO_DATA_TX_RATE = 135;
    public static final int STAT_VIDEO_DATA_TX_USED_RATE = 136;
    public static final int STAT_VIDEO_DATA_TX_FRAME_RATE = 137;
    public static final int STAT_VIDEO_DATA_TX_NUM_ERRORS = 138;    
    public static final int STAT_VIDEO_DATA_TX_ENCRYPT_ALG = 139;    
    public static final int STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST = 140;
    public static final int STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS = 141;
    public static final int STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS = 142;
    public static final int STAT_VIDEO_DATA_TX_JITTER = 143;
    public static final int STAT_VIDEO_DATA_TX_LATENCY = 144;
    public static final int STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT = 145;
    public static final int STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT = 146;
    public static final int STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT = 147;

    /**
     * Video data RX takes 148 to 164.
     */
    public static final int STAT_VIDEO_DATA_RX_STATE = 148;
    public static final int STAT_VIDEO_DATA_RX_ALG = 149;
    public static final int STAT_VIDEO_DATA_RX_FORMAT = 150;
    public static final int STAT_VIDEO_DATA_RX_ANNEX = 151;
    public static final int STAT_VIDEO_DATA_RX_RATE = 152;
    public static final int STAT_VIDEO_DATA_RX_USED_RATE = 153;
    public static final int STAT_VIDEO_DATA_RX_FRAME_RATE = 154;
    public static final int STAT_VIDEO_DATA_RX_NUM_ERRORS = 155;    
    public static final int STAT_VIDEO_DATA_RX_ENCRYPT_ALG = 156;    
    public static final int STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST = 157;
    public static final int STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS = 158;
    public static final int STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS = 159;
    public static final int STAT_VIDEO_DATA_RX_JITTER = 160;
    public static final int STAT_VIDEO_DATA_RX_LATENCY = 161;
    public static final int STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT = 162;
    public static final int STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT = 163;
    public static final int STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT = 164;

    /**
     * T120 TX takes 165 to 181.
     */
    public static final int STAT_T120_TX_STATE = 165;
    public static final int STAT_T120_TX_ALG = 166;
    public static final int STAT_T120_TX_FORMAT = 167;
    public static final int STAT_T120_TX_ANNEX = 168;
    public static final int STAT_T120_TX_RATE = 169;
    public static final int STAT_T120_TX_USED_RATE = 170;
    public static final int STAT_T120_TX_FRAME_RATE = 171;
    public static final int STAT_T120_TX_NUM_ERRORS = 172;    
    public static final int STAT_T120_TX_ENCRYPT_ALG = 173;
    public static final int STAT_T120_TX_TOTAL_PACKETS_LOST = 174;
    public static final int STAT_T120_TX_TOTAL_PACKET_LOSS = 175;
    public static final int STAT_T120_TX_PERCENT_PACKET_LOSS = 176;
    public static final int STAT_T120_TX_JITTER = 177;
    public static final int STAT_T120_TX_LATENCY = 178;
    public static final int STAT_T120_TX_SOURCE_ADDRESS_PORT = 179;
    public static final int STAT_T120_TX_DEST_ADDRESS_PORT = 180;
    public static final int STAT_T120_TX_ERROR_CONCEALMENT = 181;

    /**
     * T120 RX takes 182 to 198, the last of the ten channel blocks.
     */
    public static final int STAT_T120_RX_STATE = 182;
    public static final int STAT_T120_RX_ALG = 183;
    public static final int STAT_T120_RX_FORMAT = 184;
    public static final int STAT_T120_RX_ANNEX = 185;
    public static final int STAT_T120_RX_RATE = 186;
    public static final int STAT_T120_RX_USED_RATE = 187;
    public static final int STAT_T120_RX_FRAME_RATE = 188;
    public static final int STAT_T120_RX_NUM_ERRORS = 189;
    public static final int STAT_T120_RX_ENCRYPT_ALG = 190;
    public static final int STAT_T120_RX_TOTAL_PACKETS_LOST = 191;
    public static final int STAT_T120_RX_TOTAL_PACKET_LOSS = 192;
    public static final int STAT_T120_RX_PERCENT_PACKET_LOSS = 193;
    public static final int STAT_T120_RX_JITTER = 194;
    public static final int STAT_T120_RX_LATENCY = 195;
    public static final int STAT_T120_RX_SOURCE_ADDRESS_PORT = 196;
    public static final int STAT_T120_RX_DEST_ADDRESS_PORT = 197;
    public static final int STAT_T120_RX_ERROR_CONCEALMENT = 198;
    
    /**
     * These call ids come after all the channel blocks, and CONF_STAT_TYPES holds their names at
     * the same positions, 199 and 200.
     */
    public static final int STAT_CALL_NUM = 199;
    public static final int STAT_CALL_FAR_SITE_ADDRESS = 200;
    
    /**
     * These are the final four connection ids, 201 to 204. 204 is the highest id and the last
     * index of CONF_STAT_TYPES.
     */
    public static final int STAT_CXN_VIDEO_MUTED = 201;
    public static final int STAT_CXN_BONDED = 202;
    public static final int STAT_CXN_BALL_STATES = 203;
    public static final int STAT_CXN_NUM_ERRORS = 204;
    
    // Names of the conference stat identifiers
    public static final String STAT_UNKNOWN_STR = "STAT_UNKNOWN";
    /**
     * Each name string is the exact text of its int constant's identifier, so
     * asText(STAT_CONF_ENCRYPT) returns "STAT_CONF_ENCRYPT".
     */
    public static final String STAT_CONF_ENCRYPT_STR = "STAT_CONF_ENCRYPT";
    
    public static final String STAT_CXN_TOTAL_CALLS_STR = "STAT_CXN_TOTAL_CALLS";
    public static final String STAT_CXN_TOTAL_COMM_CHANS_STR = "STAT_CXN_TOTAL_COMM_CHANS";
    public static final String STAT_CXN_TYPE_STR = "STAT_CXN_TYPE";
    public static final String STAT_CXN_STATE_STR = "STAT_CXN_STATE";
    public static final String STAT_CXN_NUM_STR = "STAT_CXN_NUM";
    public static final String STAT_CXN_RX_RATE_STR = "STAT_CXN_RX_RATE";
    public static final String STAT_CXN_TX_RATE_STR = "STAT_CXN_TX_RATE";
    public static final String STAT_CXN_SOURCE_ADDRESS_STR = "STAT_CXN_SOURCE_ADDRESS";
    public static final String STAT_CXN_DEST_ADDRESS_STR = "STAT_CXN_DEST_ADDRESS";
    public static final String STAT_CXN_REMOTE_TRANSPORT_ADDRESS_STR = "STAT_CXN_REMOTE_TRANSPORT_ADDRESS";
    public static final String STAT_CXN_REMOTE_SYS_NAME_STR = "STAT_CXN_REMOTE_SYS_NAME";
    public static final String STAT_CXN_REMOTE_SYS_ID_STR = "STAT_CXN_REMOTE_SYS_ID";
    public static final String STAT_CXN_REMOTE_ENDPOINT_TYPE_STR = "STAT_CXN_REMOTE_ENDPOINT_TYPE";
    public static final String STAT_CXN_HANGUP_TYPE_STR = "STAT_CXN_HANGUP_TYPE";
    public static final String STAT_CXN_CAUSE_CODE_STR = "STAT_CXN_CAUSE_CODE";
    public static final String STAT_CXN_ENCRYPT_ENABLED_STR = "STAT_CXN_ENCRYPT_ENABLED";
    public static final String STAT_CXN_ENCRYPT_ALG_STR = "STAT_CXN_ENCRYPT_ALG";
    public static final String STAT_CXN_KEY_EXCHANGE_ALG_STR = "STAT_CXN_KEY_EXCHANGE_ALG";
    public static final String STAT_CXN_KEY_EXCHANGE_CHECKCODE_STR = "STAT_CXN_KEY_EXCHANGE_CHECKCODE";    
    public static final String STAT_CXN_DIRECTION_STR = "STAT_CXN_DIRECTION";
    public static final String STAT_CXN_ONE_DIAL_STR = "STAT_CXN_ONE_DIAL";
    /**
     * These four connection names are declared with the other connection names, but the lookup
     * table holds them at 201 to 204, after the T120 names. Only the array order matters for
     * lookups, not the order of declaration.
     */
    public static final String STAT_CXN_VIDEO_MUTED_STR = "STAT_CXN_VIDEO_MUTED";
    public static final String STAT_CXN_BONDED_STR = "STAT_CXN_BONDED";
    public static final String STAT_CXN_BALL_STATES_STR = "STAT_CXN_BALL_STATES";
    public static final String STAT_CXN_NUM_ERRORS_STR = "STAT_CXN_NUM_ERRORS";
    
    /**
     * Likewise, these two are declared with the call names but placed at 199 and 200 in the table.
     */
    public static final String STAT_CALL_NUM_STR = "STAT_CALL_NUM";
    public static final String STAT_CALL_FAR_SITE_ADDRESS_STR = "STAT_CALL_FAR_SITE_ADDRESS";
    public static final String STAT_CALL_TYPE_STR = "STAT_CALL_TYPE";
    public static final String STAT_CALL_STATE_STR = "STAT_CALL_STATE";
    public static final String STAT_CALL_RATE_STR = "STAT_CALL_RATE";
    public static final String STAT_CALL_SOURCE_ADDRESS_STR = "STAT_CALL_SOURCE_ADDRESS";
    public static final String STAT_CALL_DEST_ADDRESS_STR = "STAT_CALL_DEST_ADDRESS";
    public static final String STAT_CALL_NUM_ERRORS_STR = "STAT_CALL_NUM_ERRORS";
    public static final String STAT_CALL_SYNC_STR = "STAT_CALL_SYNC";
    public static final String STAT_CALL_NUM_ENDPOINT_ALIAS_STR = "STAT_CALL_NUM_ENDPOINT_ALIAS";
    public static final String STAT_CALL_H323_ALIAS_STR = "STAT_CALL_H323_ALIAS";
    public static final String STAT_CALL_CAUSE_CODE_STR = "STAT_CALL_CAUSE_CODE";    

    public static final String STAT_VIDEO_TX_STATE_STR = "STAT_VIDEO_TX_STATE";
    public static final String STAT_VIDEO_TX_ALG_STR = "STAT_VIDEO_TX_ALG";
    public static final String STAT_VIDEO_TX_FORMAT_STR = "STAT_VIDEO_TX_FORMAT";
    public static final String STAT_VIDEO_TX_ANNEX_STR = "STAT_VIDEO_TX_ANNEX";    
    public static final String STAT_VIDEO_TX_RATE_STR = "STAT_VIDEO_TX_RATE";
    public static final String STAT_VIDEO_TX_USED_RATE_STR = "STAT_VIDEO_TX_USED_RATE";
    public static final String STAT_VIDEO_TX_FRAME_RATE_STR = "STAT_VIDEO_TX_FRAME_RATE";
    public static final String STAT_VIDEO_TX_NUM_ERRORS_STR = "STAT_VIDEO_TX_NUM_ERRORS";    
    public static final String STAT_VIDEO_TX_ENCRYPT_ALG_STR = "STAT_VIDEO_TX_ENCRYPT_ALG";    
    public static final String STAT_VIDEO_TX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_TX_TOTAL_PACKETS_LOST";
    public static final String STAT_VIDEO_TX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_TX_TOTAL_PACKET_LOSS";
    public static final String STAT_VIDEO_TX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_TX_PERCENT_PACKET_LOSS";
    public static final String STAT_VIDEO_TX_JITTER_STR = "STAT_VIDEO_TX_JITTER";
    public static final String STAT_VIDEO_TX_LATENCY_STR = "STAT_VIDEO_TX_LATENCY";
    public static final String STAT_VIDEO_TX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_TX_SOURCE_ADDRESS_PORT";
    public static final String STAT_VIDEO_TX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_TX_DEST_ADDRESS_PORT";
    public static final String STAT_VIDEO_TX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_TX_ERROR_CONCEALMENT";
    
    public static final String STAT_VIDEO_RX_STATE_STR = "STAT_VIDEO_RX_STATE";
    public static final String STAT_VIDEO_RX_ALG_STR = "STAT_VIDEO_RX_ALG";
    public static final String STAT_VIDEO_RX_FORMAT_STR = "STAT_VIDEO_RX_FORMAT";
    public static final String STAT_VIDEO_RX_ANNEX_STR = "STAT_VIDEO_RX_ANNEX";    
    public static final String STAT_VIDEO_RX_RATE_STR = "STAT_VIDEO_RX_RATE";
    public static final String STAT_VIDEO_RX_USED_RATE_STR = "STAT_VIDEO_RX_USED_RATE";
    public static final String STAT_VIDEO_RX_FRAME_RATE_STR = "STAT_VIDEO_RX_FRAME_RATE";
    public static final String STAT_VIDEO_RX_NUM_ERRORS_STR = "STAT_VIDEO_RX_NUM_ERRORS";    
    public static final String STAT_VIDEO_RX_ENCRYPT_ALG_STR = "STAT_VIDEO_RX_ENCRYPT_ALG";    
    public static final String STAT_VIDEO_RX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_RX_TOTAL_PACKETS_LOST";
    public static final String STAT_VIDEO_RX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_RX_TOTAL_PACKET_LOSS";
    public static final String STAT_VIDEO_RX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_RX_PERCENT_PACKET_LOSS";
    public static final String STAT_VIDEO_RX_JITTER_STR = "STAT_VIDEO_RX_JITTER";
    public static final String STAT_VIDEO_RX_LATENCY_STR = "STAT_VIDEO_RX_LATENCY";
    public static final String STAT_VIDEO_RX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_RX_SOURCE_ADDRESS_PORT";
    public static final String STAT_VIDEO_RX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_RX_DEST_ADDRESS_PORT";
    public static final String STAT_VIDEO_RX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_RX_ERROR_CONCEALMENT";

    public static final String STAT_AUDIO_TX_STATE_STR = "STAT_AUDIO_TX_STATE";
    public static final String STAT_AUDIO_TX_ALG_STR = "STAT_AUDIO_TX_ALG";
    public static final String STAT_AUDIO_TX_FORMAT_STR = "STAT_AUDIO_TX_FORMAT";
    public static final String STAT_AUDIO_TX_RATE_STR = "STAT_AUDIO_TX_RATE";
    public static final String STAT_AUDIO_TX_USED_RATE_STR = "STAT_AUDIO_TX_USED_RATE";
    public static final String STAT_AUDIO_TX_NUM_ERRORS_STR = "STAT_AUDIO_TX_NUM_ERRORS";    
    public static final String STAT_AUDIO_TX_ENCRYPT_ALG_STR = "STAT_AUDIO_TX_ENCRYPT_ALG";    
    public static final String STAT_AUDIO_TX_TOTAL_PACKETS_LOST_STR = "STAT_AUDIO_TX_TOTAL_PACKETS_LOST";
    public static final String STAT_AUDIO_TX_TOTAL_PACKET_LOSS_STR = "STAT_AUDIO_TX_TOTAL_PACKET_LOSS";
    public static final String STAT_AUDIO_TX_PERCENT_PACKET_LOSS_STR = "STAT_AUDIO_TX_PERCENT_PACKET_LOSS";
    public static final String STAT_AUDIO_TX_JITTER_STR = "STAT_AUDIO_TX_JITTER";
    public static final String STAT_AUDIO_TX_LATENCY_STR = "STAT_AUDIO_TX_LATENCY";
    public static final String STAT_AUDIO_TX_SOURCE_ADDRESS_PORT_STR = "STAT_AUDIO_TX_SOURCE_ADDRESS_PORT";
    public static final String STAT_AUDIO_TX_DEST_ADDRESS_PORT_STR = "STAT_AUDIO_TX_DEST_ADDRESS_PORT";
    public static final String STAT_AUDIO_TX_ERROR_CONCEALMENT_STR = "STAT_AUDIO_TX_ERROR_CONCEALMENT";
    
    public static final String STAT_AUDIO_RX_STATE_STR = "STAT_AUDIO_RX_STATE";
    public static final String STAT_AUDIO_RX_ALG_STR = "STAT_AUDIO_RX_ALG";
    public static final String STAT_AUDIO_RX_FORMAT_STR = "STAT_AUDIO_RX_FORMAT";
    public static final String STAT_AUDIO_RX_RATE_STR = "STAT_AUDIO_RX_RATE";
    public static final String STAT_AUDIO_RX_USED_RATE_STR = "STAT_AUDIO_RX_USED_RATE";
    public static final String STAT_AUDIO_RX_NUM_ERRORS_STR = "STAT_AUDIO_RX_NUM_ERRORS";    
    public static final String STAT_AUDIO_RX_ENCRYPT_ALG_STR = "STAT_AUDIO_RX_ENCRYPT_ALG";    
    public static final String STAT_AUDIO_RX_TOTAL_PACKETS_LOST_STR = "STAT_AUDIO_RX_TOTAL_PACKETS_LOST";
    public static final String STAT_AUDIO_RX_TOTAL_PACKET_LOSS_STR = "STAT_AUDIO_RX_TOTAL_PACKET_LOSS";
    public static final String STAT_AUDIO_RX_PERCENT_PACKET_LOSS_STR = "STAT_AUDIO_RX_PERCENT_PACKET_LOSS";
    public static final String STAT_AUDIO_RX_JITTER_STR = "STAT_AUDIO_RX_JITTER";
    public static final String STAT_AUDIO_RX_LATENCY_STR = "STAT_AUDIO_RX_LATENCY";
    public static final String STAT_AUDIO_RX_SOURCE_ADDRESS_PORT_STR = "STAT_AUDIO_RX_SOURCE_ADDRESS_PORT";
    public static final String STAT_AUDIO_RX_DEST_ADDRESS_PORT_STR = "STAT_AUDIO_RX_DEST_ADDRESS_PORT";
    public static final String STAT_AUDIO_RX_ERROR_CONCEALMENT_STR = "STAT_AUDIO_RX_ERROR_CONCEALMENT";
    
    public static final String STAT_FECC_TX_STATE_STR = "STAT_FECC_TX_STATE";
    public static final String STAT_FECC_TX_ALG_STR = "STAT_FECC_TX_ALG";
    public static final String STAT_FECC_TX_FORMAT_STR = "STAT_FECC_TX_FORMAT";
    public static final String STAT_FECC_TX_ANNEX_STR = "STAT_FECC_TX_ANNEX";
    public static final String STAT_FECC_TX_RATE_STR = "STAT_FECC_TX_RATE";
    public static final String STAT_FECC_TX_USED_RATE_STR = "STAT_FECC_TX_USED_RATE";
    public static final String STAT_FECC_TX_FRAME_RATE_STR = "STAT_FECC_TX_FRAME_RATE";
    public static final String STAT_FECC_TX_NUM_ERRORS_STR = "STAT_FECC_TX_NUM_ERRORS";    
    public static final String STAT_FECC_TX_ENCRYPT_ALG_STR = "STAT_FECC_TX_ENCRYPT_ALG";    
    public static final String STAT_FECC_TX_TOTAL_PACKETS_LOST_STR = "STAT_FECC_TX_TOTAL_PACKETS_LOST";
    public static final String STAT_FECC_TX_TOTAL_PACKET_LOSS_STR = "STAT_FECC_TX_TOTAL_PACKET_LOSS";
    public static final String STAT_FECC_TX_PERCENT_PACKET_LOSS_STR = "STAT_FECC_TX_PERCENT_PACKET_LOSS";
    public static final String STAT_FECC_TX_JITTER_STR = "STAT_FECC_TX_JITTER";
    public static final String STAT_FECC_TX_LATENCY_STR = "STAT_FECC_TX_LATENCY";
    public static final String STAT_FECC_TX_SOURCE_ADDRESS_PORT_STR = "STAT_FECC_TX_SOURCE_ADDRESS_PORT";
    public static final String STAT_FECC_TX_DEST_ADDRESS_PORT_STR = "STAT_FECC_TX_DEST_ADDRESS_PORT";
    public static final String STAT_FECC_TX_ERROR_CONCEALMENT_STR = "STAT_FECC_TX_ERROR_CONCEALMENT";
    
    public static final String STAT_FECC_RX_STATE_STR = "STAT_FECC_RX_STATE";
    public static final String STAT_FECC_RX_ALG_STR = "STAT_FECC_RX_ALG";
    public static final String STAT_FECC_RX_FORMAT_STR = "STAT_FECC_RX_FORMAT";
    public static final String STAT_FECC_RX_ANNEX_STR = "STAT_FECC_RX_ANNEX";
    public static final String STAT_FECC_RX_RATE_STR = "STAT_FECC_RX_RATE";
    public static final String STAT_FECC_RX_USED_RATE_STR = "STAT_FECC_RX_USED_RATE";
    public static final String STAT_FECC_RX_FRAME_RATE_STR = "STAT_FECC_RX_FRAME_RATE";
    public static final String STAT_FECC_RX_NUM_ERRORS_STR = "STAT_FECC_RX_NUM_ERRORS";    
    public static final String STAT_FECC_RX_ENCRYPT_ALG_STR = "STAT_FECC_RX_ENCRYPT_ALG";    
    public static final String STAT_FECC_RX_TOTAL_PACKETS_LOST_STR = "STAT_FECC_RX_TOTAL_PACKETS_LOST";
    public static final String STAT_FECC_RX_TOTAL_PACKET_LOSS_STR = "STAT_FECC_RX_TOTAL_PACKET_LOSS";
    public static final String STAT_FECC_RX_PERCENT_PACKET_LOSS_STR = "STAT_FECC_RX_PERCENT_PACKET_LOSS";
    public static final String STAT_FECC_RX_JITTER_STR = "STAT_FECC_RX_JITTER";
    public static final String STAT_FECC_RX_LATENCY_STR = "STAT_FECC_RX_LATENCY";
    public static final String STAT_FECC_RX_SOURCE_ADDRESS_PORT_STR = "STAT_FECC_RX_SOURCE_ADDRESS_PORT";
    public static final String STAT_FECC_RX_DEST_ADDRESS_PORT_STR = "STAT_FECC_RX_DEST_ADDRESS_PORT";
    public static final String STAT_FECC_RX_ERROR_CONCEALMENT_STR = "STAT_FECC_RX_ERROR_CONCEALMENT";
    
    public static final String STAT_VIDEO_DATA_TX_STATE_STR = "STAT_VIDEO_DATA_TX_STATE";
    public static final String STAT_VIDEO_DATA_TX_ALG_STR = "STAT_VIDEO_DATA_TX_ALG";
    public static final String STAT_VIDEO_DATA_TX_FORMAT_STR = "STAT_VIDEO_DATA_TX_FORMAT";
    public static final String STAT_VIDEO_DATA_TX_ANNEX_STR = "STAT_VIDEO_DATA_TX_ANNEX";    
    public static final String STAT_VIDEO_DATA_TX_RATE_STR = "STAT_VIDEO_DATA_TX_RATE";
    public static final String STAT_VIDEO_DATA_TX_USED_RATE_STR = "STAT_VIDEO_DATA_TX_USED_RATE";
    public static final String STAT_VIDEO_DATA_TX_FRAME_RATE_STR = "STAT_VIDEO_DATA_TX_FRAME_RATE";
    public static final String STAT_VIDEO_DATA_TX_NUM_ERRORS_STR = "STAT_VIDEO_DATA_TX_NUM_ERRORS";    
    public static final String STAT_VIDEO_DATA_TX_ENCRYPT_ALG_STR = "STAT_VIDEO_DATA_TX_ENCRYPT_ALG";    
    public static final String STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST";
    public static final String STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS";
    public static final String STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS";
    public static final String STAT_VIDEO_DATA_TX_JITTER_STR = "STAT_VIDEO_DATA_TX_JITTER";
    public static final String STAT_VIDEO_DATA_TX_LATENCY_STR = "STAT_VIDEO_DATA_TX_LATENCY";
    public static final String STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT";
    public static final String STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT";
    public static final String STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT";

    public static final String STAT_VIDEO_DATA_RX_STATE_STR = "STAT_VIDEO_DATA_RX_STATE";
    public static final String STAT_VIDEO_DATA_RX_ALG_STR = "STAT_VIDEO_DATA_RX_ALG";
    public static final String STAT_VIDEO_DATA_RX_FORMAT_STR = "STAT_VIDEO_DATA_RX_FORMAT";
    public static final String STAT_VIDEO_DATA_RX_ANNEX_STR = "STAT_VIDEO_DATA_RX_ANNEX";    
    public static final String STAT_VIDEO_DATA_RX_RATE_STR = "STAT_VIDEO_DATA_RX_RATE";
    public static final String STAT_VIDEO_DATA_RX_USED_RATE_STR = "STAT_VIDEO_DATA_RX_USED_RATE";
    public static final String STAT_VIDEO_DATA_RX_FRAME_RATE_STR = "STAT_VIDEO_DATA_RX_FRAME_RATE";
    public static final String STAT_VIDEO_DATA_RX_NUM_ERRORS_STR = "STAT_VIDEO_DATA_RX_NUM_ERRORS";    
    public static final String STAT_VIDEO_DATA_RX_ENCRYPT_ALG_STR = "STAT_VIDEO_DATA_RX_ENCRYPT_ALG";    
    public static final String STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST";
    public static final String STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS";
    public static final String STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS";
    public static final String STAT_VIDEO_DATA_RX_JITTER_STR = "STAT_VIDEO_DATA_RX_JITTER";
    public static final String STAT_VIDEO_DATA_RX_LATENCY_STR = "STAT_VIDEO_DATA_RX_LATENCY";
    public static final String STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT";
    public static final String STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT";
    public static final String STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT";

    public static final String STAT_T120_TX_STATE_STR = "STAT_T120_TX_STATE";
    public static final String STAT_T120_TX_ALG_STR = "STAT_T120_TX_ALG";
    public static final String STAT_T120_TX_FORMAT_STR = "STAT_T120_TX_FORMAT";
    public static final String STAT_T120_TX_ANNEX_STR = "STAT_T120_TX_ANNEX";
    public static final String STAT_T120_TX_RATE_STR = "STAT_T120_TX_RATE";
    public static final String STAT_T120_TX_USED_RATE_STR = "STAT_T120_TX_USED_RATE";
    public static final String STAT_T120_TX_FRAME_RATE_STR = "STAT_T120_TX_FRAME_RATE";
    public static final String STAT_T120_TX_NUM_ERRORS_STR = "STAT_T120_TX_NUM_ERRORS";    
    public static final String STAT_T120_TX_ENCRYPT_ALG_STR = "STAT_T120_TX_ENCRYPT_ALG";    
    public static final String STAT_T120_TX_TOTAL_PACKETS_LOST_STR = "STAT_T120_TX_TOTAL_PACKETS_LOST";
    public static final String STAT_T120_TX_TOTAL_PACKET_LOSS_STR = "STAT_T120_TX_TOTAL_PACKET_LOSS";
    public static final String STAT_T120_TX_PERCENT_PACKET_LOSS_STR = "STAT_T120_TX_PERCENT_PACKET_LOSS";
    public static final String STAT_T120_TX_JITTER_STR = "STAT_T120_TX_JITTER";
    public static final String STAT_T120_TX_LATENCY_STR = "STAT_T120_TX_LATENCY";
    public static final String STAT_T120_TX_SOURCE_ADDRESS_PORT_STR = "STAT_T120_TX_SOURCE_ADDRESS_PORT";
    public static final String STAT_T120_TX_DEST_ADDRESS_PORT_STR = "STAT_T120_TX_DEST_ADDRESS_PORT";
    public static final String STAT_T120_TX_ERROR_CONCEALMENT_STR = "STAT_T120_TX_ERROR_CONCEALMENT";

    public static final String STAT_T120_RX_STATE_STR = "STAT_T120_RX_STATE";
    public static final String STAT_T120_RX_ALG_STR = "STAT_T120_RX_ALG";
    public static final String STAT_T120_RX_FORMAT_STR = "STAT_T120_RX_FORMAT";
    public static final String STAT_T120_RX_ANNEX_STR = "STAT_T120_RX_ANNEX";
    public static final String STAT_T120_RX_RATE_STR = "STAT_T120_RX_RATE";
    public static final String STAT_T120_RX_USED_RATE_STR = "STAT_T120_RX_USED_RATE";
    public static final String STAT_T120_RX_FRAME_RATE_STR = "STAT_T120_RX_FRAME_RATE";
    public static final String STAT_T120_RX_NUM_ERRORS_STR = "STAT_T120_RX_NUM_ERRORS";    
    public static final String STAT_T120_RX_ENCRYPT_ALG_STR = "STAT_T120_RX_ENCRYPT_ALG";    
    public static final String STAT_T120_RX_TOTAL_PACKETS_LOST_STR = "STAT_T120_RX_TOTAL_PACKETS_LOST";
    public static final String STAT_T120_RX_TOTAL_PACKET_LOSS_STR = "STAT_T120_RX_TOTAL_PACKET_LOSS";
    public static final String STAT_T120_RX_PERCENT_PACKET_LOSS_STR = "STAT_T120_RX_PERCENT_PACKET_LOSS";
    public static final String STAT_T120_RX_JITTER_STR = "STAT_T120_RX_JITTER";
    public static final String STAT_T120_RX_LATENCY_STR = "STAT_T120_RX_LATENCY";
    public static final String STAT_T120_RX_SOURCE_ADDRESS_PORT_STR = "STAT_T120_RX_SOURCE_ADDRESS_PORT";
    public static final String STAT_T120_RX_DEST_ADDRESS_PORT_STR = "STAT_T120_RX_DEST_ADDRESS_PORT";
    public static final String STAT_T120_RX_ERROR_CONCEALMENT_STR = "STAT_T120_RX_ERROR_CONCEALMENT";
   
    /**
     * The table has 205 names, and each position equals its int id. A new id means appending its
     * name at the matching position. Inserting a name mid-array would shift every later name, so
     * asText and asConstant would then disagree with the constants.
     */
    private static final String [] CONF_STAT_TYPES = 
    {
      STAT_UNKNOWN_STR, STAT_CONF_ENCRYPT_STR, STAT_CXN_TOTAL_CALLS_STR,
      STAT_CXN_TOTAL_COMM_CHANS_STR, STAT_CXN_TYPE_STR, STAT_CXN_STATE_STR,
      STAT_CXN_NUM_STR, STAT_CXN_RX_RATE_STR, STAT_CXN_TX_RATE_STR,
      STAT_CXN_SOURCE_ADDRESS_STR, STAT_CXN_DEST_ADDRESS_STR, STAT_CXN_REMOTE_TRANSPORT_ADDRESS_STR, 
      STAT_CXN_REMOTE_SYS_NAME_STR, STAT_CXN_REMOTE_SYS_ID_STR, STAT_CXN_REMOTE_ENDPOINT_TYPE_STR,
      STAT_CXN_HANGUP_TYPE_STR, STAT_CXN_CAUSE_CODE_STR, STAT_CXN_ENCRYPT_ENABLED_STR, 
      STAT_CXN_ENCRYPT_ALG_STR, STAT_CXN_KEY_EXCHANGE_ALG_STR, STAT_CXN_KEY_EXCHANGE_CHECKCODE_STR,
      STAT_CXN_DIRECTION_STR, STAT_CXN_ONE_DIAL_STR, STAT_CALL_TYPE_STR, 
      STAT_CALL_STATE_STR, STAT_CALL_RATE_STR, STAT_CALL_SOURCE_ADDRESS_STR,
      STAT_CALL_DEST_ADDRESS_STR, STAT_CALL_NUM_ERRORS_STR, STAT_CALL_SYNC_STR,
      STAT_CALL_NUM_ENDPOINT_ALIAS_STR, STAT_CALL_H323_ALIAS_STR, STAT_CALL_CAUSE_CODE_STR,
      STAT_VIDEO_TX_STATE_STR, STAT_VIDEO_TX_ALG_STR, STAT_VIDEO_TX_FORMAT_STR, 
      STAT_VIDEO_TX_ANNEX_STR, STAT_VIDEO_TX_RATE_STR, STAT_VIDEO_TX_USED_RATE_STR,
      STAT_VIDEO_TX_FRAME_RATE_STR, STAT_VIDEO_TX_NUM_ERRORS_STR, 
      STAT_VIDEO_TX_ENCRYPT_ALG_STR, STAT_VIDEO_TX_TOTAL_PACKETS_LOST_STR, 
      STAT_VIDEO_TX_TOTAL_PACKET_LOSS_STR, STAT_VIDEO_TX_PERCENT_PACKET_LOSS_STR, 
      STAT_VIDEO_TX_JITTER_STR, STAT_VIDEO_TX_LATENCY_STR, 
      STAT_VIDEO_TX_SOURCE_ADDRESS_PORT_STR, STAT_VIDEO_TX_DEST_ADDRESS_PORT_STR
      ,STAT_VIDEO_TX_ERROR_CONCEALMENT_STR, STAT_VIDEO_RX_STATE_STR, 
      STAT_VIDEO_RX_ALG_STR, STAT_VIDEO_RX_FORMAT_STR, STAT_VIDEO_RX_ANNEX_STR, 
      STAT_VIDEO_RX_RATE_STR, STAT_VIDEO_RX_USED_RATE_STR, STAT_VIDEO_RX_FRAME_RATE_STR,
      STAT_VIDEO_RX_NUM_ERRORS_STR, STAT_VIDEO_RX_ENCRYPT_ALG_STR, 
      STAT_VIDEO_RX_TOTAL_PACKETS_LOST_STR, STAT_VIDEO_RX_TOTAL_PACKET_LOSS_STR,
      STAT_VIDEO_RX_PERCENT_PACKET_LOSS_STR, STAT_VIDEO_RX_JITTER_STR,
      STAT_VIDEO_RX_LATENCY_STR, STAT_VIDEO_RX_SOURCE_ADDRESS_PORT_STR, 
      STAT_VIDEO_RX_DEST_ADDRESS_PORT_STR, STAT_VIDEO_RX_ERROR_CONCEALMENT_STR,
      STAT_AUDIO_TX_STATE_STR, STAT_AUDIO_TX_ALG_STR, STAT_AUDIO_TX_FORMAT_STR,
      STAT_AUDIO_TX_RATE_STR, STAT_AUDIO_TX_USED_RATE_STR, STAT_AUDIO_TX_NUM_ERRORS_STR, 
      STAT_AUDIO_TX_ENCRYPT_ALG_STR, STAT_AUDIO_TX_TOTAL_PACKETS_LOST_STR,
      STAT_AUDIO_TX_TOTAL_PACKET_LOSS_STR, STAT_AUDIO_TX_PERCENT_PACKET_LOSS_STR, 
      STAT_AUDIO_TX_JITTER_STR, STAT_AUDIO_TX_LATENCY_STR, 
      STAT_AUDIO_TX_SOURCE_ADDRESS_PORT_STR, STAT_AUDIO_TX_DEST_ADDRESS_PORT_STR, 
      STAT_AUDIO_TX_ERROR_CONCEALMENT_STR, STAT_AUDIO_RX_STATE_STR,
      STAT_AUDIO_RX_ALG_STR, STAT_AUDIO_RX_FORMAT_STR, STAT_AUDIO_RX_RATE_STR, 
      STAT_AUDIO_RX_USED_RATE_STR, STAT_AUDIO_RX_NUM_ERRORS_STR, STAT_AUDIO_RX_ENCRYPT_ALG_STR,
      STAT_AUDIO_RX_TOTAL_PACKETS_LOST_STR, STAT_AUDIO_RX_TOTAL_PACKET_LOSS_STR,
      STAT_AUDIO_RX_PERCENT_PACKET_LOSS_STR, STAT_AUDIO_RX_JITTER_STR, 
      STAT_AUDIO_RX_LATENCY_STR, STAT_AUDIO_RX_SOURCE_ADDRESS_PORT_STR, 
      STAT_AUDIO_RX_DEST_ADDRESS_PORT_STR, STAT_AUDIO_RX_ERROR_CONCEALMENT_STR,  //96
      STAT_FECC_TX_STATE_STR, STAT_FECC_TX_ALG_STR, STAT_FECC_TX_FORMAT_STR,
      STAT_FECC_TX_ANNEX_STR, STAT_FECC_TX_RATE_STR, STAT_FECC_TX_USED_RATE_STR, 
      STAT_FECC_TX_FRAME_RATE_STR, STAT_FECC_TX_NUM_ERRORS_STR, STAT_FECC_TX_ENCRYPT_ALG_STR,
      STAT_FECC_TX_TOTAL_PACKETS_LOST_STR, STAT_FECC_TX_TOTAL_PACKET_LOSS_STR,
      STAT_FECC_TX_PERCENT_PACKET_LOSS_STR, STAT_FECC_TX_JITTER_STR, 
      STAT_FECC_TX_LATENCY_STR, STAT_FECC_TX_SOURCE_ADDRESS_PORT_STR,
      STAT_FECC_TX_DEST_ADDRESS_PORT_STR, STAT_FECC_TX_ERROR_CONCEALMENT_STR,
      STAT_FECC_RX_STATE_STR, STAT_FECC_RX_ALG_STR, STAT_FECC_RX_FORMAT_STR,
      STAT_FECC_RX_ANNEX_STR, STAT_FECC_RX_RATE_STR, STAT_FECC_RX_USED_RATE_STR,
      STAT_FECC_RX_FRAME_RATE_STR, STAT_FECC_RX_NUM_ERRORS_STR, 
      STAT_FECC_RX_ENCRYPT_ALG_STR, STAT_FECC_RX_TOTAL_PACKETS_LOST_STR, 
      STAT_FECC_RX_TOTAL_PACKET_LOSS_STR, STAT_FECC_RX_PERCENT_PACKET_LOSS_STR, 
      STAT_FECC_RX_JITTER_STR, STAT_FECC_RX_LATENCY_STR, 
      STAT_FECC_RX_SOURCE_ADDRESS_PORT_STR, STAT_FECC_RX_DEST_ADDRESS_PORT_STR, 
      STAT_FECC_RX_ERROR_CONCEALMENT_STR, STAT_VIDEO_DATA_TX_STATE_STR, 
      STAT_VIDEO_DATA_TX_ALG_STR, STAT_VIDEO_DATA_TX_FORMAT_STR,
      STAT_VIDEO_DATA_TX_ANNEX_STR, STAT_VIDEO_DATA_TX_RATE_STR, 
      STAT_VIDEO_DATA_TX_USED_RATE_STR, STAT_VIDEO_DATA_TX_FRAME_RATE_STR, 
      STAT_VIDEO_DATA_TX_NUM_ERRORS_STR, STAT_VIDEO_DATA_TX_ENCRYPT_ALG_STR, 
      STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST_STR, STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS_STR, 
      STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS_STR, STAT_VIDEO_DATA_TX_JITTER_STR, 
      STAT_VIDEO_DATA_TX_LATENCY_STR, STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT_STR, 
      STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT_STR, STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT_STR,
      STAT_VIDEO_DATA_RX_STATE_STR, 
      STAT_VIDEO_DATA_RX_ALG_STR, STAT_VIDEO_DATA_RX_FORMAT_STR,
      STAT_VIDEO_DATA_RX_ANNEX_STR, STAT_VIDEO_DATA_RX_RATE_STR, 
      STAT_VIDEO_DATA_RX_USED_RATE_STR, STAT_VIDEO_DATA_RX_FRAME_RATE_STR, 
      STAT_VIDEO_DATA_RX_NUM_ERRORS_STR, STAT_VIDEO_DATA_RX_ENCRYPT_ALG_STR, 
      STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST_STR, STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS_STR, 
      STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS_STR, STAT_VIDEO_DATA_RX_JITTER_STR, 
      STAT_VIDEO_DATA_RX_LATENCY_STR, STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT_STR, 
      STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT_STR, STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT_STR,
      STAT_T120_TX_STATE_STR, STAT_T120_TX_ALG_STR, STAT_T120_TX_FORMAT_STR,
      STAT_T120_TX_ANNEX_STR, STAT_T120_TX_RATE_STR, STAT_T120_TX_USED_RATE_STR,
      STAT_T120_TX_FRAME_RATE_STR, STAT_T120_TX_NUM_ERRORS_STR, STAT_T120_TX_ENCRYPT_ALG_STR, 
      STAT_T120_TX_TOTAL_PACKETS_LOST_STR, STAT_T120_TX_TOTAL_PACKET_LOSS_STR, 
      STAT_T120_TX_PERCENT_PACKET_LOSS_STR, STAT_T120_TX_JITTER_STR, 
      STAT_T120_TX_LATENCY_STR, STAT_T120_TX_SOURCE_ADDRESS_PORT_STR, 
      STAT_T120_TX_DEST_ADDRESS_PORT_STR, STAT_T120_TX_ERROR_CONCEALMENT_STR, 
      STAT_T120_RX_STATE_STR, STAT_T120_RX_ALG_STR, STAT_T120_RX_FORMAT_STR,
      STAT_T120_RX_ANNEX_STR, STAT_T120_RX_RATE_STR, STAT_T120_RX_USED_RATE_STR,
      STAT_T120_RX_FRAME_RATE_STR, STAT_T120_RX_NUM_ERRORS_STR, 
      STAT_T120_RX_ENCRYPT_ALG_STR, STAT_T120_RX_TOTAL_PACKETS_LOST_STR,
      STAT_T120_RX_TOTAL_PACKET_LOSS_STR, STAT_T120_RX_PERCENT_PACKET_LOSS_STR, 
      STAT_T120_RX_JITTER_STR, STAT_T120_RX_LATENCY_STR, 
      STAT_T120_RX_SOURCE_ADDRESS_PORT_STR, STAT_T120_RX_DEST_ADDRESS_PORT_STR, 
      STAT_T120_RX_ERROR_CONCEALMENT_STR, STAT_CALL_NUM_STR, STAT_CALL_FAR_SITE_ADDRESS_STR,
      STAT_CXN_VIDEO_MUTED_STR, STAT_CXN_BONDED_STR, STAT_CXN_BALL_STATES_STR,
      STAT_CXN_NUM_ERRORS_STR
    };
    
    /**
     * Returns the name for a stat id by position in CONF_STAT_TYPES. asText(5) gives
     * "STAT_CXN_STATE". asText(-1) and asText(205) fall back to "STAT_UNKNOWN", which is also what
     * asText(0) returns.
     */
    public static String asText(int nIndex)
    {
      // The int argument selects the positional overload of get.
      return(get(CONF_STAT_TYPES, nIndex));
    }   

    /**
     * Returns the id whose name matches while ignoring case; asConstant("stat_cxn_state") gives 5.
     * An unmatched, empty or null name gives -1, not STAT_UNKNOWN's 0, while "STAT_UNKNOWN" itself
     * gives 0.
     */
    public static int asConstant(String strLookingFor)
    {
      // The String argument selects the searching overload of get, a linear scan over the 205
      // names.
      return(get(CONF_STAT_TYPES, strLookingFor));
    }
        
    /**
     * Returns the string stored at nIndex in strArray
     *
     * @param nIndex    - index into the specified array
     *
     * @return          - the string at nIndex, or STAT_UNKNOWN_STR if
     *                    the array is null or nIndex is out of range.
    */
    private static String get(String[] strArray, int nIndex)
    {
        // nIndex > -1 is a lower bound of 0. Together with nIndex < strArray.length, it admits 0
        // to 204 for CONF_STAT_TYPES and rejects anything else before the array is read, so no
        // ArrayIndexOutOfBoundsException occurs.
        if (strArray != null && nIndex > -1 && nIndex < strArray.length)
        {
            return(strArray[nIndex]);
        }
        
        // This fallback for a null array or an out-of-range index is the same text stored at
        // position 0. The result alone therefore cannot distinguish a bad index from id 0.
        return(STAT_UNKNOWN_STR);
    }
    
    /**
     * Returns the appropriate index location given the strLookingFor
     *
     * @param strLookingFor   - String to search for, ignoring case
     *
     * @return                - an int, representing the index at which 
     *                          strLookingFor was found in strArray. If strLookingFor is not  
     *                          found, returns -1.
     */
    private static int get(String[] strArray, String strLookingFor)
    {
        // Starting at -1 lets this value serve both as the not-found result and as the loop's
        // keep-searching flag.
        int nRC = -1;

        // A null or empty array, or a null or empty search string, skips the scan, and -1 is
        // returned.
        if (strArray != null && strArray.length > 0
                && strLookingFor != null && strLookingFor.length() > 0)
        {
            int nIndex = 0;

            // The nRC == -1 test ends the loop right after the first match, so if two entries
            // matched, the lower index would be returned.
            for (nIndex = 0; nIndex < strArray.length && nRC == -1; nIndex++)
            {
                // equalsIgnoreCase treats "stat_cxn_type" and "STAT_CXN_TYPE" as equal. It is
                // called on the array entry, so every entry has to be non-null; CONF_STAT_TYPES
                // meets this because each element is a String constant.
                if (strArray[nIndex].equalsIgnoreCase(strLookingFor))
                {
                    nRC = nIndex;
                }
            }
        }

        // The result is the first matching position, or -1 when no entry matched or the scan was
        // skipped.
        return(nRC);
    }       
}
