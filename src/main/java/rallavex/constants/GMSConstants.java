/*
 * Holds the shared constants for the GMS code: message-type keys, numeric event sub types with
 * their sa_ event names, parameter keys, component ids, config file names, and index maps into
 * status records and XML tag lists. Nothing here runs. Code that reads these values relies on the
 * integer positions lining up with the arrays and record layouts declared below. The index
 * constants and the tag arrays at the end form parallel tables, so SYS_XML_SERIAL_NUMBER_INDEX (2)
 * selects "serialnumber" from SYSTEM_XML_CONFIG_FILE_ARRAY, and inserting or removing a tag in one
 * table shifts every later position in its partner.
 */
package rallavex.constants;

/*************************************************************************
 Misc Constants		
*************************************************************************/
public final class GMSConstants	{
	/**
	 * Message type keys. Each value is a distinct string, so a receiver can tell them apart with
	 * equals, and five of the six values equal their own constant names.
	 */
	public final static String GMS_MSG_TYPE = "GMS_MSG_TYPE";
	public final static String GMS_STATS_MSG_TYPE = "GMS_STATS_MSG_TYPE";
	/**
	 * The value is "CHECK_URL_MSG_TYPE", not the constant's name, so any code matching on the raw
	 * text has to use that string.
	 */
	public final static String CHECK_URL_LIST_MSG_TYPE = "CHECK_URL_MSG_TYPE";
	public final static String CHECK_SYS_STATE_MSG_TYPE = "CHECK_SYS_STATE_MSG_TYPE";
	public final static String GMS_CXN_STATE_UPDATE = "GMS_CXN_STATE_UPDATE";
	public final static String GMS_CONF_STATE_UPDATE = "GMS_CONF_STATE_UPDATE";
	
	/*************************************************************************
				GMS event type and message name constants
	*************************************************************************/
	public final static int ACCOUNT_CODE_VALID_SUB_TYPE = 1000;
	/**
	 * Sub types run without a gap from 1000 (ACCOUNT_CODE_VALID_SUB_TYPE) to 1012
	 * (LDAP_STATE_SUB_TYPE), so each value is unique and can serve as a switch case label; the
	 * next free value after this run is 1013.
	 */
	public final static int USER_ASSIST_SUB_TYPE = 1001;
	/**
	 * STATUS_SUB_TYPE (1002) is the only sub type with no matching sa_ event-type string in this
	 * class.
	 */
	public final static int STATUS_SUB_TYPE = 1002;
	public final static int SYS_STARTUP_SUB_TYPE = 1003;
	public final static int SYS_SHUTDOWN_SUB_TYPE = 1004;
	public final static int LOW_BATTERY_SUB_TYPE = 1005;
	public final static int LINE_STATE_SUB_TYPE = 1006;
	public final static int IP_CHANGE_SUB_TYPE = 1007;
	public final static int CXN_STATE_SUB_TYPE = 1008;
	public final static int CONFIG_CHANGE_SUB_TYPE = 1009;
	public final static int GATEKEEPER_STATE_SUB_TYPE = 1010;
	public final static int XMPP_STATE_SUB_TYPE = 1011;
	public final static int LDAP_STATE_SUB_TYPE = 1012;
	
	/**
	 * The model codes differ in length: four, four and three characters.
	 */
	public final static String SYSTEM_MODEL_CODE_VSX7000 = "VSX7";
	public final static String SYSTEM_MODEL_CODE_HDX9 = "HDX9";
	public final static String SYSTEM_MODEL_CODE_QDX = "QDX";

	/**
	 * This id and every event-type string below it begin with "sa_". The event types pair by name
	 * with the sub types above, for example CXN_STATE_EVENT_TYPE "sa_cxn_state" with
	 * CXN_STATE_SUB_TYPE 1008.
	 */
	public final static String GMS_SYS_ID = "sa_sabre";
	public final static String ACCOUNT_CODE_EVENT_TYPE = "sa_acct_code";
	public final static String USER_ASSIST_EVENT_TYPE = "sa_user_assist";
	public final static String SYS_STARTUP_EVENT_TYPE = "sa_boot";
	public final static String SYS_SHUTDOWN_EVENT_TYPE = "sa_shutdown";
	public final static String LOW_BATTERY_EVENT_TYPE = "sa_low_battery";
	public final static String LINE_STATE_EVENT_TYPE = "sa_line_state";
	public final static String IP_CHANGE_EVENT_TYPE = "sa_ip_change";
	public final static String CONFIG_CHANGE_EVENT_TYPE = "sa_config_change";
	public final static String CXN_STATE_EVENT_TYPE = "sa_cxn_state";
	/**
	 * For the gatekeeper, presence and h350 states, the parameter key is the event name without
	 * its "sa_" prefix; for example "sa_gk_state" goes with GATEKEEPER_STATE_PARAM_TYPE
	 * "gk_state".
	 */
	public final static String GATEKEEPER_STATE_EVENT_TYPE = "sa_gk_state";
	public final static String XMPP_STATE_EVENT_TYPE = "sa_presence_state";

	/**
	 * Parameter key strings. They do not share a common prefix, so each key is matched on its full
	 * text.
	 */
	public final static String ID_PARAM_TYPE = "id";
	public final static String CONF_ID_PARAM_TYPE = "conf_id";
	public final static String CXN_ID_PARAM_TYPE = "cxn_id";
	public final static String EVENT_PARAM_TYPE = "event";
	public final static String SERIAL_NUM_PARAM_TYPE = "serial";
	public final static String MESSAGE_PARAM_TYPE = "message";
	public final static String ACCOUNT_CODE_PARAM_TYPE = "acct_code";
	public final static String IP_ADDRESS_PARAM_TYPE = "ip_addr";
	public final static String OLD_IP_ADDRESS_PARAM_TYPE = "old_ip";
	public final static String NEW_IP_ADDRESS_PARAM_TYPE = "new_ip";
	public final static String CXN_DIRECTION_PARAM_TYPE = "direction";
	public final static String CXN_DISPLAY_NAME_PARAM_TYPE = "display_name";
	public final static String CXN_RATE_PARAM_TYPE = "rate";
	public final static String CXN_NUMBER_PARAM_TYPE = "number";
	public final static String CXN_TYPE_PARAM_TYPE = "cxn_type";
	/**
	 * The key here is just "type", which is distinct from CXN_TYPE_PARAM_TYPE "cxn_type" on the
	 * line above; mixing up the two constants reads a different field.
	 */
	public final static String CXN_STATE_TYPE_PARAM_TYPE = "type";
	public final static String CONFIG_TYPE_PARAM_TYPE = "config_type";
	public final static String CALL_STATE_PARAM_TYPE = "call_state";
	public final static String CXN_HANGUP_TYPE_PARAM_TYPE = "hangup_type";
	public final static String CXN_CAUSE_CODE_PARAM_TYPE = "cause_code";
	public final static String CXN_ROLLOVER_CODE_PARAM_TYPE = "rollover_code";
	public final static String GATEKEEPER_STATE_PARAM_TYPE = "gk_state";
	public final static String XMPP_STATE_PARAM_TYPE = "presence_state";

	public final static String ACCOUNT_CODE_VALIDATOR_ID = "accountCodeValidator";
	public final static String USER_ASSIST_ID = "userAssist";
	/**
	 * The ten listener ids differ only in their trailing digit, 0 to 9, so each equals
	 * "gmsListener" + n for its own n. The count of ten is the same as the number of URL tags in
	 * MANAGEMENT_XML_CONFIG_FILE_ARRAY.
	 */
	public final static String GMS_LISTENER_0_ID = "gmsListener0";
	public final static String GMS_LISTENER_1_ID = "gmsListener1";
	public final static String GMS_LISTENER_2_ID = "gmsListener2";
	public final static String GMS_LISTENER_3_ID = "gmsListener3";
	public final static String GMS_LISTENER_4_ID = "gmsListener4";
	public final static String GMS_LISTENER_5_ID = "gmsListener5";
	public final static String GMS_LISTENER_6_ID = "gmsListener6";
	public final static String GMS_LISTENER_7_ID = "gmsListener7";
	public final static String GMS_LISTENER_8_ID = "gmsListener8";
	public final static String GMS_LISTENER_9_ID = "gmsListener9";

	/**
	 * In the standard Java date pattern syntax, HH is the zero-padded hour 00 to 23, mm is minutes
	 * and ss is seconds; 1 hour 5 minutes 9 seconds formats as "01:05:09".
	 */
	public final static String GMS_UPTIME_FORMAT = "HH:mm:ss";
	public final static String CXN_DIRECTION_INCOMING = "incoming";
	public final static String CXN_DIRECTION_OUTGOING = "outgoing";

	/**
	 * Six config file names. Only system.xml, interface.xml and management.xml have tag arrays
	 * declared in this class.
	 */
	public final static String SYSTEM_XML_FILE = "system.xml";
	public final static String INTERFACE_XML_FILE = "interface.xml";
	public final static String CONFSTATUS_XML_FILE = "confstatus.xml";
	public final static String NETWORK_XML_FILE = "network.xml";
	public final static String ADVANCED_XML_FILE = "advanced.xml";
	public final static String MANAGEMENT_XML_FILE = "management.xml";

	/**
	 * The LDAP event and parameter names are declared here, apart from the other event types; by
	 * name they pair with LDAP_STATE_SUB_TYPE (1012) above.
	 */
	public final static String LDAP_STATE_EVENT_TYPE = "sa_h350_state";
	public final static String LDAP_STATE_PARAM_TYPE = "h350_state";

	/**
	 * Layout of a connection-state update: positions 0 through 13 give 14 fields, so
	 * CXN_STATE_UPDATE_LEN is one more than the last position. An array holding the record needs
	 * at least that many elements before CXN_STATE_BALL_STATES_POS (13) can be read.
	 */
	public final static int CXN_STATE_UPDATE_LEN = 14;
	public final static int CXN_STATE_SERIAL_NUM_POS = 0;
	public final static int CXN_STATE_GMS_CONF_ID_POS = 1;
	public final static int CXN_STATE_GMS_CXN_ID_POS = 2;
	public final static int CXN_STATE_DIRECTION_POS = 3;
	public final static int CXN_STATE_DISPLAY_NAME_POS = 4;
	public final static int CXN_STATE_ADDRESS_POS = 5;
	public final static int CXN_STATE_RATE_POS = 6;
	public final static int CXN_STATE_TYPE_POS = 7;
	public final static int CXN_STATE_STATE_POS = 8;
	public final static int CXN_STATE_HANGUP_TYPE_POS = 9;
	public final static int CXN_STATE_CAUSE_CODE_POS = 10;
	public final static int CXN_STATE_ROLLOVER_CODE_POS = 11;
	public final static int CXN_STATE_ACCOUNT_CODE_POS = 12;
	public final static int CXN_STATE_BALL_STATES_POS = 13;

	// vsx_stats1
	public final static int STATS1_TOTAL_STATS_VALS = 26;
	/**
	 * Indices 0 to 25 fill the STATS1_TOTAL_STATS_VALS (26) slots. Slots 0 to 3 name the far site,
	 * its number and system, and the call type. From 4 on, most fields come as TX then RX pairs,
	 * such as TX call speed 4 and RX call speed 5; errors (10, 11) and sync (14, 15) instead pair
	 * a plain field with its B2 field.
	 */
	public final static int STATS1_FARSITE_NAME_INDEX = 0;
	public final static int STATS1_FARSITE_NUMBER_INDEX = 1;
	public final static int STATS1_FARSITE_SYSTEM_INDEX = 2;
	public final static int STATS1_CALL_TYPE_INDEX = 3;
	public final static int STATS1_TX_CALL_SPEED_INDEX = 4;
	public final static int STATS1_RX_CALL_SPEED_INDEX = 5;
	public final static int STATS1_B2_TX_CALL_SPEED_INDEX = 6;
	public final static int STATS1_B2_RX_CALL_SPEED_INDEX = 7;
	public final static int STATS1_TX_TOT_PACKET_LOSS_INDEX = 8;
	public final static int STATS1_RX_TOT_PACKET_LOSS_INDEX = 9;
	public final static int STATS1_ERRORS_INDEX = 10;
	public final static int STATS1_B2_ERRORS_INDEX = 11;
	public final static int STATS1_TX_PERCENT_PACKET_LOSS_INDEX = 12;
	public final static int STATS1_RX_PERCENT_PACKET_LOSS_INDEX = 13;
	public final static int STATS1_SYNC_INDEX = 14;
	public final static int STATS1_B2_SYNC_INDEX = 15;
	public final static int STATS1_TX_VID_PROT_INDEX = 16;
	public final static int STATS1_RX_VID_PROT_INDEX = 17;
	public final static int STATS1_TX_VID_ANNEX_INDEX = 18;
	public final static int STATS1_RX_VID_ANNEX_INDEX = 19;
	public final static int STATS1_TX_VID_FORMAT_INDEX = 20;
	public final static int STATS1_RX_VID_FORMAT_INDEX = 21;
	public final static int STATS1_TX_AUD_PROT_INDEX = 22;
	public final static int STATS1_RX_AUD_PROT_INDEX = 23;
	public final static int STATS1_TX_COM_PROT_INDEX = 24;
	public final static int STATS1_RX_COM_PROT_INDEX = 25;
	
	// vsx_stats2
	public final static int STATS2_TOTAL_STATS_VALS = 31;
	/**
	 * The first four indices name the same fields as in stats1, so those fields read from the same
	 * slots in both layouts.
	 */
	public final static int STATS2_FARSITE_NAME_INDEX = 0;
	public final static int STATS2_FARSITE_NUMBER_INDEX = 1;
	public final static int STATS2_FARSITE_SYSTEM_INDEX = 2;
	public final static int STATS2_CALL_TYPE_INDEX = 3;
	/**
	 * From 4 through 27, fields come in TX then RX pairs, such as TX video rate 6 and RX video
	 * rate 7. Slots 28 to 30 are single fields, giving the 31 slots counted by
	 * STATS2_TOTAL_STATS_VALS.
	 */
	public final static int STATS2_TX_AUD_RATE_INDEX = 4;
	public final static int STATS2_RX_AUD_RATE_INDEX = 5;
	public final static int STATS2_TX_VID_RATE_INDEX = 6;
	public final static int STATS2_RX_VID_RATE_INDEX = 7;
	public final static int STATS2_TX_VID_RATE_USED_INDEX = 8;
	public final static int STATS2_RX_VID_RATE_USED_INDEX = 9;
	public final static int STATS2_TX_VID_FRAME_RATE_INDEX = 10;
	public final static int STATS2_RX_VID_FRAME_RATE_INDEX = 11;
	public final static int STATS2_TX_VID_PACKET_LOSS_INDEX = 12;
	public final static int STATS2_RX_VID_PACKET_LOSS_INDEX = 13;
	public final static int STATS2_TX_VID_JITTER_INDEX = 14;
	public final static int STATS2_RX_VID_JITTER_INDEX = 15;
	public final static int STATS2_TX_AUD_PACKET_LOSS_INDEX = 16;
	public final static int STATS2_RX_AUD_PACKET_LOSS_INDEX = 17;
	public final static int STATS2_TX_AUD_JITTER_INDEX = 18;
	public final static int STATS2_RX_AUD_JITTER_INDEX = 19;
	public final static int STATS2_TX_LSD_PROTOCOL_INDEX = 20;
	public final static int STATS2_RX_LSD_PROTOCOL_INDEX = 21;
	public final static int STATS2_TX_LSD_RATE_INDEX = 22;
	public final static int STATS2_RX_LSD_RATE_INDEX = 23;
	public final static int STATS2_TX_MLP_PROTOCOL_INDEX = 24;
	public final static int STATS2_RX_MLP_PROTOCOL_INDEX = 25;
	public final static int STATS2_TX_MLP_RATE_INDEX = 26;
	public final static int STATS2_RX_MLP_RATE_INDEX = 27;
	public final static int STATS2_VID_FEC_ERRORS_INDEX = 28;
	public final static int STATS2_ENCRYPTION_INDEX = 29;
	/**
	 * This constant lacks the _INDEX suffix but is an index like the others: 30, the last of 31
	 * slots.
	 */
	public final static int STATS2_CONTENT_CAPS = 30;
	
	// vsx_deliverystats
	public final static int DELIM_TOTAL_STATS_VALS = 31;
	/**
	 * The fields are the same 31 as in stats2 but grouped by direction: every TX field is in 4 to
	 * 15 and every RX field is in 16 to 27, in the same order within each group.
	 */
	public final static int DELIM_FARSITE_NAME_INDEX = 0;
	public final static int DELIM_FARSITE_NUMBER_INDEX = 1;
	public final static int DELIM_FARSITE_SYSTEM_INDEX = 2;
	public final static int DELIM_CALL_TYPE_INDEX = 3;
	public final static int DELIM_TX_AUD_RATE_INDEX = 4;
	public final static int DELIM_TX_VID_RATE_INDEX = 5;
	public final static int DELIM_TX_VID_RATE_USED_INDEX = 6;
	public final static int DELIM_TX_VID_FRAME_RATE_INDEX = 7;
	public final static int DELIM_TX_VID_PACKET_LOSS_INDEX = 8;
	/**
	 * The regrouping moves fields. TX video jitter is index 14 in stats2 but 9 here, and RX video
	 * jitter moves from 15 to 21, so STATS2 and DELIM indices cannot be used on each other's data.
	 */
	public final static int DELIM_TX_VID_JITTER_INDEX = 9;
	public final static int DELIM_TX_AUD_PACKET_LOSS_INDEX = 10;
	public final static int DELIM_TX_AUD_JITTER_INDEX = 11;
	public final static int DELIM_TX_LSD_PROTOCOL_INDEX = 12;
	public final static int DELIM_TX_LSD_RATE_INDEX = 13;
	public final static int DELIM_TX_MLP_PROTOCOL_INDEX = 14;
	public final static int DELIM_TX_MLP_RATE_INDEX = 15;
	/**
	 * Each RX index is its TX counterpart plus 12; for example TX audio rate is 4 and RX audio
	 * rate is 16.
	 */
	public final static int DELIM_RX_AUD_RATE_INDEX = 16;
	public final static int DELIM_RX_VID_RATE_INDEX = 17;
	public final static int DELIM_RX_VID_RATE_USED_INDEX = 18;
	public final static int DELIM_RX_VID_FRAME_RATE_INDEX = 19;
	public final static int DELIM_RX_VID_PACKET_LOSS_INDEX = 20;
	public final static int DELIM_RX_VID_JITTER_INDEX = 21;
	public final static int DELIM_RX_AUD_PACKET_LOSS_INDEX = 22;
	public final static int DELIM_RX_AUD_JITTER_INDEX = 23;
	public final static int DELIM_RX_LSD_PROTOCOL_INDEX = 24;
	public final static int DELIM_RX_LSD_RATE_INDEX = 25;
	public final static int DELIM_RX_MLP_PROTOCOL_INDEX = 26;
	public final static int DELIM_RX_MLP_RATE_INDEX = 27;
	/**
	 * Slots 28 to 30 keep the same positions as in stats2. DELIM_CONTENT_CAPS, like its stats2
	 * twin, has no _INDEX suffix.
	 */
	public final static int DELIM_VID_FEC_ERRORS_INDEX = 28;
	public final static int DELIM_ENCRYPTION_INDEX = 29;
	public final static int DELIM_CONTENT_CAPS = 30;
	
	/**
	 * Positions into SYSTEM_XML_CONFIG_FILE_ARRAY, 0 to 25, one for each of its 26 tags; for
	 * example SYS_XML_HOSTNAME_INDEX (10) selects "hostname".
	 */
	public final static int SYS_XML_SYSNAME_INDEX = 0;
	public final static int SYS_XML_SYS_MODEL_INDEX = 1;
	public final static int SYS_XML_SERIAL_NUMBER_INDEX = 2;
	public final static int SYS_XML_SOFTWARE_VERSION_INDEX = 3;
	public final static int SYS_XML_BOOT_VERSION_INDEX = 4;
	public final static int SYS_XML_COUNTRY_INDEX = 5;
	public final static int SYS_XML_LANGUAGE_INDEX = 6;
	public final static int SYS_XML_COUNTRYCODE_INDEX = 7;
	/**
	 * AREACODE1 (8) and ISDN_NUMBER1A (9) select "areacode0_0" and "directorynum0_0_0". These are
	 * the same tags that INTERFACE_XML_AREACODE1_INDEX (11) and INTERFACE_XML_ISDN_NUMBER1A_INDEX
	 * (19) select in the interface array.
	 */
	public final static int SYS_XML_AREACODE1_INDEX = 8;
	public final static int SYS_XML_ISDN_NUMBER1A_INDEX = 9;
	public final static int SYS_XML_HOSTNAME_INDEX = 10;
	/**
	 * Indices 11 through 17, from contact person to city, all select tags beginning with
	 * "globalmanage".
	 */
	public final static int SYS_XML_GMS_CONTACT_INDEX = 11;
	public final static int SYS_XML_GMS_CONTACT_NUMBER_INDEX = 12;
	public final static int SYS_XML_GMS_EMAIL_INDEX = 13;
	public final static int SYS_XML_GMS_FAX_INDEX = 14;
	public final static int SYS_XML_GMS_TECH_SUPPORT_PHONE_INDEX = 15;
	public final static int SYS_XML_GMS_STATE_INDEX = 16;
	public final static int SYS_XML_GMS_CITY_INDEX = 17;
	public final static int SYS_XML_GMT_TIME_DIFFERENCE_INDEX = 18;
	public final static int SYS_XML_DAYLIGHT_SAVINGS_INDEX = 19;
	public final static int SYS_XML_REQUIRE_ACCOUNT_NUM_INDEX = 20;
	public final static int SYS_XML_VALIDATE_ACCOUNT_NUM_INDEX = 21;
	public final static int SYS_XML_SYS_TOTAL_CALLS_INDEX = 22;
	public final static int SYS_XML_SYS_TOTAL_TIME_IN_CALLS_INDEX = 23;
	/**
	 * ALLOW_GMS_MONITOR (24) selects "allowglobalwebman" and ENCRYPTION (25) selects
	 * "encryptionenable", the last tag. No count constant is declared for this array, so its
	 * length of 26 is the bound.
	 */
	public final static int SYS_XML_ALLOW_GMS_MONITOR_INDEX = 24;
	public final static int SYS_XML_ENCRYPTION_INDEX = 25;

	/**
	 * Positions into INTERFACE_XML_CONFIG_FILE_ARRAY, 0 to 59, one for each of its 60 tags.
	 */
	public final static int INTERFACE_XML_INTERFACE_INDEX = 0;
	public final static int INTERFACE_XML_INTERFACE_1_INDEX = 1;
	public final static int INTERFACE_XML_ISDNPRI_ENABLE_INDEX = 2;
	public final static int INTERFACE_XML_ISDNBRI_LINE1_ENABLE_INDEX = 3;
	public final static int INTERFACE_XML_ISDNBRI_LINE2_ENABLE_INDEX = 4;
	public final static int INTERFACE_XML_ISDNBRI_LINE3_ENABLE_INDEX = 5;
	public final static int INTERFACE_XML_ISDNBRI_LINE4_ENABLE_INDEX = 6;
	public final static int INTERFACE_XML_ISDNBRI_LINE5_ENABLE_INDEX = 7;
	public final static int INTERFACE_XML_ISDNBRI_LINE6_ENABLE_INDEX = 8;
	public final static int INTERFACE_XML_ISDNBRI_LINE7_ENABLE_INDEX = 9;
	public final static int INTERFACE_XML_ISDNBRI_LINE8_ENABLE_INDEX = 10;
	/**
	 * Area codes 1 to 8 (11 to 18) follow the same split: areacode0_0 through 0_3, then
	 * areacode1_0 through 1_3.
	 */
	public final static int INTERFACE_XML_AREACODE1_INDEX = 11;
	public final static int INTERFACE_XML_AREACODE2_INDEX = 12;
	public final static int INTERFACE_XML_AREACODE3_INDEX = 13;
	public final static int INTERFACE_XML_AREACODE4_INDEX = 14;
	public final static int INTERFACE_XML_AREACODE5_INDEX = 15;
	public final static int INTERFACE_XML_AREACODE6_INDEX = 16;
	public final static int INTERFACE_XML_AREACODE7_INDEX = 17;
	public final static int INTERFACE_XML_AREACODE8_INDEX = 18;
	/**
	 * ISDN numbers 1A to 1H (19 to 26) select directorynum0_x_y, where x is a group from 0 to 3
	 * and y is 0 or 1. So 1A is directorynum0_0_0, 1B is directorynum0_0_1 and 1C is
	 * directorynum0_1_0. Numbers 2A to 2H (27 to 34) repeat this pattern under directorynum1.
	 */
	public final static int INTERFACE_XML_ISDN_NUMBER1A_INDEX = 19;
	public final static int INTERFACE_XML_ISDN_NUMBER1B_INDEX = 20;
	public final static int INTERFACE_XML_ISDN_NUMBER1C_INDEX = 21;
	public final static int INTERFACE_XML_ISDN_NUMBER1D_INDEX = 22;
	public final static int INTERFACE_XML_ISDN_NUMBER1E_INDEX = 23;
	public final static int INTERFACE_XML_ISDN_NUMBER1F_INDEX = 24;
	public final static int INTERFACE_XML_ISDN_NUMBER1G_INDEX = 25;
	public final static int INTERFACE_XML_ISDN_NUMBER1H_INDEX = 26;
	public final static int INTERFACE_XML_ISDN_NUMBER2A_INDEX = 27;
	public final static int INTERFACE_XML_ISDN_NUMBER2B_INDEX = 28;
	public final static int INTERFACE_XML_ISDN_NUMBER2C_INDEX = 29;
	public final static int INTERFACE_XML_ISDN_NUMBER2D_INDEX = 30;
	public final static int INTERFACE_XML_ISDN_NUMBER2E_INDEX = 31;
	public final static int INTERFACE_XML_ISDN_NUMBER2F_INDEX = 32;
	public final static int INTERFACE_XML_ISDN_NUMBER2G_INDEX = 33;
	public final static int INTERFACE_XML_ISDN_NUMBER2H_INDEX = 34;
	/**
	 * Private-network area code 1 (35) selects "privnetareacode" with no digit, and area code 2
	 * (36) selects "privnetareacode1".
	 */
	public final static int INTERFACE_XML_PRIVNETAREACODE1_INDEX = 35;
	public final static int INTERFACE_XML_PRIVNETAREACODE2_INDEX = 36;
	/**
	 * Private-network numbers 1A to 1H (37 to 44) select privnetdirectorynum0_0 through 0_7, and
	 * 2A to 2H (45 to 52) select 1_0 through 1_7. These use a single running suffix rather than
	 * the paired suffixes used for the ISDN numbers.
	 */
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1A_INDEX = 37;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1B_INDEX = 38;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1C_INDEX = 39;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1D_INDEX = 40;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1E_INDEX = 41;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1F_INDEX = 42;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1G_INDEX = 43;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM1H_INDEX = 44;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2A_INDEX = 45;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2B_INDEX = 46;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2C_INDEX = 47;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2D_INDEX = 48;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2E_INDEX = 49;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2F_INDEX = 50;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2G_INDEX = 51;
	public final static int INTERFACE_XML_PRIVNETDIRECTORYNUM2H_INDEX = 52;
	public final static int INTERFACE_XML_IPNETWORK_ENABLE_INDEX = 53;
	public final static int INTERFACE_XML_H323NAME_INDEX = 54;
	public final static int INTERFACE_XML_H323EXTENSION_INDEX = 55;
	/**
	 * HOSTNAME is 56 here, while the same "hostname" tag sits at 10 in the system array, so each
	 * index constant works only with its own array.
	 */
	public final static int INTERFACE_XML_HOSTNAME_INDEX = 56;
	/**
	 * As with interface (0) and interface1 (1), the first tag of the pair has no digit: v35ports
	 * is 57 and v35ports1 is 58.
	 */
	public final static int INTERFACE_XML_V35PORTSUSED_INDEX = 57;
	public final static int INTERFACE_XML_V35PORTSUSED_1_INDEX = 58;
	public final static int INTERFACE_XML_H320_ENABLE_INDEX = 59;
	
	/**
	 * Each tag sits at the slot held by its SYS_XML_*_INDEX constant, as the trailing comments
	 * show, so a lookup is SYSTEM_XML_CONFIG_FILE_ARRAY[SYS_XML_..._INDEX].
	 */
	public final static String[] SYSTEM_XML_CONFIG_FILE_ARRAY = {
		"sysname",	// 0
		"model",	// 1
		"serialnumber",	// 2
		"systemsoftwareversion",	// 3
		"bootui",	// 4
		"country",	// 5
		"language",	// 6
		"countrycode",	// 7
		"areacode0_0",	// 8
		"directorynum0_0_0",	// 9
		"hostname",	//10
		"globalmanagecontactperson",	// 11
		"globalmanagecontactnumber",	// 12
		"globalmanageemail",	// 13
		"globalmanagefax",	// 14
		"globalmanagetechsupport",	// 15
		"globalmanagestate",	// 16
		"globalmanagecity",	// 17
		"gmttimedifference",	// 18
		"daylightsavingstime",	// 19
		"requireaccountnumber",	// 20
		"validateaccountnumber",	// 21
		"totalnumberofcalls",	// 22
		"totaltimeincalls",	// 23
		"allowglobalwebman",	// 24
		"encryptionenable"	// 25
		};
		
	/**
	 * There are 60 tags, each at the slot held by its INTERFACE_XML_*_INDEX constant; several
	 * tags, such as areacode0_0 and hostname, also appear in the system array at different slots.
	 */
	public final static String[] INTERFACE_XML_CONFIG_FILE_ARRAY = {
		"interface",	// 0
		"interface1",	// 1
		"priline1enable",	// 2
		"brilineenable0_0",	// 3
		"brilineenable0_1",	// 4
		"brilineenable0_2",	// 5
		"brilineenable0_3",	// 6
		"brilineenable1_0",	// 7
		"brilineenable1_1",	// 8
		"brilineenable1_2",	// 9
		"brilineenable1_3",	// 10
		"areacode0_0",	// 11
		"areacode0_1",	// 12
		"areacode0_2",	// 13
		"areacode0_3",	// 14
		"areacode1_0",	// 15
		"areacode1_1",	// 16
		"areacode1_2",	// 17
		"areacode1_3",	// 18
		"directorynum0_0_0",	// 19
		"directorynum0_0_1",	// 20
		"directorynum0_1_0",	// 21
		"directorynum0_1_1",	// 22
		"directorynum0_2_0",	// 23
		"directorynum0_2_1",	// 24
		"directorynum0_3_0",	// 25
		"directorynum0_3_1",	// 26
		"directorynum1_0_0",	// 27
		"directorynum1_0_1",	// 28
		"directorynum1_1_0",	// 29
		"directorynum1_1_1",	// 30
		"directorynum1_2_0",	// 31
		"directorynum1_2_1",	// 32
		"directorynum1_3_0",	// 33
		"directorynum1_3_1",	// 34
		"privnetareacode",	// 35
		"privnetareacode1",	// 36
		"privnetdirectorynum0_0",	// 37
		"privnetdirectorynum0_1",	// 38
		"privnetdirectorynum0_2",	// 39
		"privnetdirectorynum0_3",	// 40
		"privnetdirectorynum0_4",	// 41
		"privnetdirectorynum0_5",	// 42
		"privnetdirectorynum0_6",	// 43
		"privnetdirectorynum0_7",	// 44
		"privnetdirectorynum1_0",	// 45
		"privnetdirectorynum1_1",	// 46
		"privnetdirectorynum1_2",	// 47
		"privnetdirectorynum1_3",	// 48
		"privnetdirectorynum1_4",	// 49
		"privnetdirectorynum1_5",	// 50
		"privnetdirectorynum1_6",	// 51
		"privnetdirectorynum1_7",	// 52
		"iph323enable",	// 53
		"h323name",	// 54
		"h323extension",	// 55
		"hostname",	// 56
		"v35ports",	// 57
		"v35ports1",	// 58
		"isdnh320enable"	// 59
		};

	/**
	 * Ten tags: "globalmanurl", then globalmanurl1 through globalmanurl9. Unlike the other two
	 * arrays, this one has no index constants declared for it, so an entry is reached by its
	 * position from 0 to 9.
	 */
	public static final String[] MANAGEMENT_XML_CONFIG_FILE_ARRAY = {
		"globalmanurl",	// 0
		"globalmanurl1",	// 1
		"globalmanurl2",	// 2
		"globalmanurl3",	// 3
		"globalmanurl4",	// 4
		"globalmanurl5",	// 5
		"globalmanurl6",	// 6
		"globalmanurl7",	// 7
		"globalmanurl8",	// 8
		"globalmanurl9"	// 9
		};
}
