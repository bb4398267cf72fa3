package rallavex.constants;

/**
 * Every field here is a public static final String set from a literal, so each one is a
 * compile-time constant. The compiler copies the value into every class that reads it, and a
 * changed value reaches that class only when it is recompiled. Most values are tag keys into
 * language tables, not display text. The quoted English in the trailing notes is never read by
 * code and can differ from what an entry holds. Many values equal their own field name but many do
 * not, so a table entry or lookup must be matched against the value, never the field name.
 */
public final class LanguageTag {

			
		///////////////////////////////////
	// Time Schedule page LANGUAGE TAGS //
	/////////////////////////////////////
	
	public static final String MONTH_ABBREV_JAN = "Jan";
	/**
	 * Together with MONTH_ABBREV_JAN just above, these twelve hold mixed-case three-letter text
	 * such as "Feb" instead of an upper-case tag. They are not the values of the short-month tags
	 * further down ("Feb" against "M_FEB").
	 */
	public static final String MONTH_ABBREV_FEB = "Feb";
	public static final String MONTH_ABBREV_MAR = "Mar";
	public static final String MONTH_ABBREV_APR = "Apr";
	public static final String MONTH_ABBREV_MAY = "May";
	public static final String MONTH_ABBREV_JUN = "Jun";
	public static final String MONTH_ABBREV_JUL = "Jul";
	public static final String MONTH_ABBREV_AUG = "Aug";
	public static final String MONTH_ABBREV_SEP = "Sep";
	public static final String MONTH_ABBREV_OCT = "Oct";
	public static final String MONTH_ABBREV_NOV = "Nov";
	public static final String MONTH_ABBREV_DEC = "Dec";
	/**
	 * Three parallel sets follow for each month: full-name tags here, short tags from M_JAN, and
	 * MCAPS_ tags. Full and short values share the M_ prefix and differ only in the rest of the
	 * word, as in "M_MARCH" against "M_MAR".
	 */
	public static final String MONTH_JAN = "M_JANUARY";
	public static final String MONTH_FEB = "M_FEBRUARY";
	public static final String MONTH_MAR = "M_MARCH";
	public static final String MONTH_APR = "M_APRIL";
	public static final String MONTH_MAY = "M_MAY";
	public static final String MONTH_JUN = "M_JUNE";
	public static final String MONTH_JUL = "M_JULY";
	public static final String MONTH_AUG = "M_AUGUST";
	public static final String MONTH_SEP = "M_SEPTEMBER";
	public static final String MONTH_OCT = "M_OCTOBER";
	public static final String MONTH_NOV = "M_NOVEMBER";
	public static final String MONTH_DEC = "M_DECEMBER";
	public static final String M_JAN = "M_JAN";
	public static final String M_FEB = "M_FEB";
	public static final String M_MAR = "M_MAR";
	public static final String M_APR = "M_APR";
	/**
	 * May is the one month whose short and long tags coincide: M_MAY here and MONTH_MAY above both
	 * hold "M_MAY", while January splits into "M_JAN" and "M_JANUARY". Putting all twenty-four
	 * full and short month fields into a map keyed by value gives twenty-three keys.
	 */
	public static final String M_MAY = "M_MAY";
	public static final String M_JUN = "M_JUN";
	public static final String M_JUL = "M_JUL";
	public static final String M_AUG = "M_AUG";
	public static final String M_SEP = "M_SEP";
	public static final String M_OCT = "M_OCT";
	public static final String M_NOV = "M_NOV";
	public static final String M_DEC = "M_DEC";	
	public static final String MCAPS_JANUARY = "MCAPS_JANUARY"; //JANUARY
	public static final String MCAPS_FEBRUARY = "MCAPS_FEBRUARY"; //FEBRUARY
	public static final String MCAPS_MARCH = "MCAPS_MARCH"; //MARCH
	public static final String MCAPS_APRIL = "MCAPS_APRIL"; //APRIL
	public static final String MCAPS_MAY = "MCAPS_MAY"; //MAY
	public static final String MCAPS_JUNE = "MCAPS_JUNE"; //JUNE
	public static final String MCAPS_JULY = "MCAPS_JULY"; //JULY
	public static final String MCAPS_AUGUST = "MCAPS_AUGUST"; //AUGUST
	public static final String MCAPS_SEPTEMBER = "MCAPS_SEPTEMBER"; //SEPTEMBER
	public static final String MCAPS_OCTOBER = "MCAPS_OCTOBER"; //OCTOBER
	public static final String MCAPS_NOVEMBER = "MCAPS_NOVEMBER"; //NOVEMBER
	public static final String MCAPS_DECEMBER = "MCAPS_DECEMBER"; //DECEMBER

	public static final String D_SUNDAY = "D_SUNDAY";
	public static final String D_MONDAY = "D_MONDAY";
	public static final String D_TUESDAY = "D_TUESDAY";
	public static final String D_WEDNESDAY = "D_WEDNESDAY";
	public static final String D_THURSDAY = "D_THURSDAY";
	public static final String D_FRIDAY = "D_FRIDAY";
	public static final String D_SATURDAY = "D_SATURDAY";

	public static final String D_SUN = "D_SUN";
	public static final String D_MON = "D_MON";
	public static final String D_TUE = "D_TUE";
	public static final String D_WED = "D_WED";
	public static final String D_THU = "D_THU";
	public static final String D_FRI = "D_FRI";
	public static final String D_SAT = "D_SAT";

	//////////////////////////////////////
	// Follows are global language Tags //
	/////////////////////////////////////

	public static final String OFF_STR = "OFF";
	public static final String ON_STR = "ON";
	/**
	 * OK_STR holds "OK_PROMPT", while the tag spelled "OK_STR" is the value of UPNP_SUCCESS_TEXT.
	 * The two fields name different entries even though this field's name matches the other's
	 * value.
	 */
	public static final String OK_STR = "OK_PROMPT";
	public static final String CANCEL_STR = "CANCEL_STR";
	public static final String START_STR = "START";
	public static final String HELP_STR = "HELP_STR";
	public static final String YES =	"YES";
	public static final String NO =		"NO";
	/**
	 * HELP and HELP_STR name different entries ("HELPCONTEXT" and "HELP_STR"), so swapping one for
	 * the other changes which entry is read.
	 */
	public static final String HELP =	"HELPCONTEXT";
	public static final String INFO_STR = "PRIINFO"; //"INFO"
	public static final String SYSTEM =	"SYSTEM";
	public static final String HANGUP =	"ABK_HANGUP"; //"HANGUP"
	public static final String HANGUPALL = "ABK_HANGUP_ALL"; //"HANGUPALL_HH"
	public static final String ENTER_MCU_PW = "MEETINGPSWD"; //"ENTER_MCU_PW_HH"
	public static final String NEXT_STR = "NEXT_STR";
	/**
	 * BACK_STR reads the MENU_STR entry.
	 */
	public static final String BACK_STR = "MENU_STR";
	public static final String DO_NOT_DISTURB = "DO_NOT_DISTURB_STR";
	public static final String CONTINUE_BUTTON = "CONTINUE_STR";
	public static final String AUDIOMETER_FARSITE_LBL = "AUDIO_FAR_SITEC";
	public static final String STEREOSETTINGS = "STEREOSETTINGS";
	public static final String STEREOSETTINGS_LEFT = "STEREOSETTINGS_LEFT";
	public static final String STEREOSETTINGS_RIGHT = "STEREOSETTINGS_RIGHT";
	public static final String ENABLE_KEYNOISEREDU = "ENABLE_KEYNOISEREDU";
	public static final String ENABLE_LIVEMUSDIS = "ENABLE_LIVEMUSDIS";
	public static final String ENABLE_KEYREDUDIS = "ENABLE_KEYREDUDIS";

	
	/**
	 * The fixed page tags are spelled "PAGE", the page, "OF", the total, so page 2 of 4 is
	 * "PAGE2OF4". They cover totals of two, three and four. For a total such as five, PAGE_M_OF_N
	 * takes the numbers instead.
	 */
	public static final String PAGE1OF2 = "PAGE1OF2"; 
	public static final String PAGE2OF2 = "PAGE2OF2"; 
	public static final String PAGE1OF3 = "PAGE1OF3"; //Page 1 of 3
	public static final String PAGE2OF3 = "PAGE2OF3"; //Page 2 of 3 
	public static final String PAGE3OF3 = "PAGE3OF3"; //"Page 3 of 3
	public static final String PAGE1OF4 = "PAGE1OF4"; //Page 1 of 4
	public static final String PAGE2OF4 = "PAGE2OF4"; //Page 2 of 4   
	public static final String PAGE3OF4 = "PAGE3OF4"; //Page 3 of 4    
	public static final String PAGE4OF4 = "PAGE4OF4"; //Page 4 of 4   
	public static final String PAGE_M = "PAGE_NUMBER"; //"Page {0}"   
	/**
	 * The noted text fills {0} with the page and {1} with the total, so arguments 3 and 5 read
	 * "Page 3 of 5". PAGE_M takes only {0}.
	 */
	public static final String PAGE_M_OF_N = "PAGE_MARKER"; //Page {0} of {1}   
	public static final String SPEED = "SPEED"; //"Speed"  
	public static final String CALL_QUALITY = "CALL_QUALITY"; //"Call Quality"
	public static final String HELP_GENERAL = "HELP_GENERAL"; // html page with message


	//Fatal Messagesstatus only
	public static final String H320_CAPS_COLON = "H320C"; //"H.320:"
	public static final String H323_CAPS_COLON = "H323C"; //"H.323:"
	public static final String SECMODE_FEATURENOTSUPPORTED = "SECMODE_INFOPOPUP"; //"This feature has been disabled to secure this endpoint. Goto Secure Mode to change this setting.
	/**
	 * The notes in this class show three placeholder styles: {0} as in PAGE_MARKER, %1 as in
	 * ARP_IP_USEDBYMAC, and bracketed or angled words such as [Level Name] here, <username> and
	 * <<XXX>>. A value put into an entry has to follow the style of that entry's text.
	 */
	public static final String SECPROFILE_FEATURENOTSUPPORTED = "JITC_SECPROF_CANT_CHANGE_POPUP"; //"This option can not be changed while the Security Profile is [Level Name]."

	
	//////////
	// Status shared aka status_data.xml //
	////////////////////////////////////
	public static final String NETSTATS_TITLE_TEXT = "CALLSTATS"; //"Netstats"
	public static final String CONTENTSTATS_TITLE_TEXT = "CONTENT_STATS"; //"Content Transfer"
	/**
	 * These two reuse PAGE1OF3 and PAGE2OF3, so the tags spell a total of three whatever the page
	 * count.
	 */
	public static final String FIRST_PAGE_NUM_TITLE_TEXT = "PAGE1OF3"; //"Page 1 of 3"
	public static final String SECOND_PAGE_NUM_TITLE_TEXT = "PAGE2OF3"; //"Page 2 of 3"
	/**
	 * This field shares "SITE" with the SITE field in the help block, so both read one entry.
	 */
	public static final String MP_SITE_NUM_LABEL_TEXT = "SITE"; //"Site"
	public static final String OF_LABEL_TEXT = "OF_STR"; //"of"
	public static final String FARSITE_NAME_LABEL_TEXT = "FARSITE_NAME"; //"Site Name"
	public static final String FARSITE_NUMBER_LABEL_TEXT = "FARSITE_NUMBER"; //"Site Number:"
	public static final String FARSITE_SYSTEM_LABEL_TEXT = "FARSITE_SYSTEM"; //"System Type:"
	public static final String CALL_TYPE_LABEL_TEXT = "CALLTYPE"; //"Call Type:"
	/**
	 * "H323" and "H320" here are different entries from H323C and H320C above. The notes give "IP"
	 * here and "H.323:" there.
	 */
	public static final String H323_DISPLAY_TEXT = "H323"; //"IP"		//Displayed
	public static final String H320_DISPLAY_TEXT = "H320"; //"ISDN"
	public static final String V35_DISPLAY_TEXT = "SERIAL_STR"; // serialpmn
	public static final String ISDN_VOICE_DISPLAY_TEXT = "ISDN_PHONE"; //"Voice"
	public static final String SIP_DISPLAY_TEXT = "SIP"; //"SIP"
	public static final String POTS_DISPLAY_TEXT = "POTS"; //"POTS"
	/**
	 * Sync state reuses the general PLUS and MINUS tags, noted as "+" and "-", rather than
	 * ISDN-specific ones.
	 */
	public static final String ISDN_SYNC_YES = "PLUS"; //"+"
	public static final String ISDN_SYNC_NO = "MINUS";  //"-"

	public static final String TX_LABEL_TEXT = "TRANSMIT";
	public static final String RX_LABEL_TEXT = "RECEIVE";
	/**
	 * This holds the same value as CALL_SPEED in the HelpCall block.
	 */
	public static final String CALL_SPEED_LABEL_TEXT = "CALL_SPEED"; //"Call Speed:"
	public static final String CALL_SPEED_ENTRY = "CALL_SPEED_ENTRY";
	public static final String B1_CALL_SPEED_LABEL_TEXT = "B1_CALL_SPEED"; //"Call Spd B1:"
	public static final String B2_CALL_SPEED_LABEL_TEXT = "B2_CALL_SPEED"; //"Call Spd B2:"
	public static final String ISDN_ERRORS_LABEL_TEXT = "ERR"; //Languages: "Err:"
	public static final String ISDN_2X_ERRORS_LABEL_TEXT = "ERRB1B2"; //"Err B1/B2:"
	public static final String ISDN_SYNC_LABEL_TEXT = "SYN"; //"Syn:"
	public static final String ISDN_2X_SYNC_LABEL_TEXT = "SYNB1B2"; //"Syn B1/B2:"
	public static final String VID_PROT_ANNEX_LABEL_TEXT = "VIDANNEX"; //"Video Protocol Annex:"
	public static final String TOT_PACKET_LOSS_LABEL_TEXT = "TOTPAC"; //"Tot. Packet Loss%:"
	public static final String PERCENT_PACKET_LOSS_LABEL_TEXT = "PERCENT_PACKET_LOSS"; // "Packet Loss %:""
	public static final String VID_PROT_LABEL_TEXT = "VIDPRO1"; //"Video Protocol:"
	public static final String VID_FORMAT_LABEL_TEXT = "VIDFOR"; //"Video Format:"
	public static final String AUD_PROT_LABEL_TEXT = "AUDPRO1"; //"Audio Protocol:"
	public static final String AUD_RATE_LABEL_TEXT = "AUDIORATE"; //"Audio Rate:"
	public static final String AUD_PACKET_LOSS_LABEL_TEXT = "AUDPAC"; //"Audio Packet Loss%:"
	public static final String AUD_JITTER_LABEL_TEXT = "AUDJIT"; //"Audio Jitter:"
	public static final String VID_RATE_LABEL_TEXT = "VIDEORATE"; //"Video Rate:"
	public static final String VID_RATE_USED_LABEL_TEXT = "VIDEORATEUSED"; //"Video Rate Used:"
	public static final String VID_FRAME_RATE_LABEL_TEXT = "VIDEOFRAMERATE"; // "Video Frame Rate:"
	public static final String VID_PACKET_LOSS_LABEL_TEXT = "VIDPAC"; //"Video Packet Loss%:"
	public static final String VID_JITTER_LABEL_TEXT = "VIDJIT"; //"Video Jitter:"
	public static final String LSD_PROT_LABEL_TEXT = "LSDPROTOCOL"; //"LSD Protocol:"
	public static final String LSD_RATE_LABEL_TEXT = "LSDRATE"; //"LSD Rate:"
	public static final String MLP_PROT_LABEL_TEXT = "MLPPROTOCOL"; // "MLP Protocol:"
	public static final String MLP_RATE_LABEL_TEXT = "MLPRATE"; //"MLP Rate:"
	public static final String VID_FEC_ERRORS_LABEL_TEXT = "VIDEOFECERRORS"; //"Video FEC Errors:"
	public static final String ENCRYPTION_LABEL_TEXT = "ENCRYPTION2"; //"Encryption:"
	public static final String CONTENT_PROT_LABEL_TEXT = "CONTENT_PROTOCOLC"; //"Sending/Receiving"
	public static final String CONTENT_FORMAT_LABEL_TEXT = "CONTENT_FORMATC"; //"RES:"
	public static final String CONTENT_RATE_LABEL_TEXT = "CONTENT_RATEC"; //"Data Rate:"
	public static final String CONTENT_RATE_USED_LABEL_TEXT = "CONTENT_RATE_USEDC"; //"Data Rate Used:"
	public static final String CONTENT_FRAME_RATE_LABEL_TEXT = "CONTENT_FRAME_RATEC"; //"Graphics Frame Rate:"
	public static final String CONTENT_PACKET_LOSS_LABEL_TEXT = "CONTENT_PACKETS_LOSTC"; //"Content Packets Lost %:"
	/**
	 * The speed tags are "LANPORTSPEED_", the rate, then "_MBPS", so 100 gives
	 * "LANPORTSPEED_100_MBPS". Each field adds _TEXT to its value.
	 */
	public static final String LANPORTSPEED_1000_MBPS_TEXT = "LANPORTSPEED_1000_MBPS"; // "1000 Mbps"
	public static final String LANPORTSPEED_100_MBPS_TEXT = "LANPORTSPEED_100_MBPS"; // "100 Mbps"
	public static final String LANPORTSPEED_10_MBPS_TEXT = "LANPORTSPEED_10_MBPS"; // "10 Mbps"
	public static final String LANDUPLEXMODE_FULL_TEXT = "LANDUPLEXMODE_FULL"; //"Full"
	public static final String LANDUPLEXMODE_HALF_TEXT = "LANDUPLEXMODE_HALF"; //"Half"

	/////////////////////////////
	// callhistory.xml //
	///////////////////
			
	public static final String RECENT_CALLS = "CALLHISTORY_TITLE";
	/**
	 * RECENT_CALLS above, this field and CALLHISTORY_TITLE in the webcallstatus block all hold
	 * CALLHISTORY_TITLE. Equal string constants are one interned object, so == and equals both
	 * treat them as the same tag. Two of them used as case labels in one string switch are a
	 * duplicate label and will not compile. The same holds for every shared value noted below.
	 */
	public static final String CALL_HISTORY_TITLE_TEXT = "CALLHISTORY_TITLE";
	public static final String SITE_HDR		= "SITE_SUBTITLE";
	public static final String DATE_HDR		= "DATE_SUBTITLE";
	public static final String TIME_HDR		= "TIME_TITLE";
	/**
	 * The in/out header reads the bare "CALL" tag, the same value as the CALL field in the
	 * SelectAction block.
	 */
	public static final String IN_OUT_HDR	= "CALL";
	public static final String NO_ENTRIES_AVAILABLE = "NO_ENTRIES_AVAILABLE";
	/**
	 * "UNKNOWN" is held by this field, GATEKEEPER_AND_SIP_LABEL_TEXT and UNKNOWN_TEXT. A change to
	 * that entry's text reaches all three, including the H.323/SIP registration label, whose note
	 * gives other wording.
	 */
	public static final String UNKNOWN_CALL_HISTORY_TEXT = "UNKNOWN";
	public static final String RECENT_CALLS_OFF = "RECENT_CALLS_OFF";
	public static final String NUMBERC = "NUMBERC"; 
	public static final String CALLC = "CALLC"; 
	public static final String TIME = "TIME"; 
	public static final String CALL_FAILED = "CALL_FAILED"; 

	public static final String COD_CANNOTDIAL = "COD_CANNOTDIAL"; 
	/**
	 * The RECENTCALLSFILTER_ tags here and the RECENTCALLS_ filter tags below are separate entries
	 * for the same four filters: "RECENTCALLSFILTER_ALL" is not "RECENTCALLS_ALL".
	 */
	public static final String RECENTCALLS_TITLE_ALL = "RECENTCALLSFILTER_ALL";
	public static final String RECENTCALLS_TITLE_DIALED = "RECENTCALLSFILTER_DIALED";
	public static final String RECENTCALLS_TITLE_RECEIVED = "RECENTCALLSFILTER_RECEIVED";
	public static final String RECENTCALLS_TITLE_FAILED = "RECENTCALLSFILTER_FAILED";
	public static final String DATE_TIME = "DATE_TIME";
	public static final String RECENTCALLS_FILTER1_TEXT = "RECENTCALLS_ALL";
	public static final String RECENTCALLS_FILTER2_TEXT = "RECENTCALLS_DIALED";
	public static final String RECENTCALLS_FILTER3_TEXT = "RECENTCALLS_RECEIVED";
	public static final String RECENTCALLS_FILTER4_TEXT = "RECENTCALLS_FAILED";
	public static final String RECENTCALLS_FILTER5_TEXT = "RECENTCALLS_IP";
	public static final String RECENTCALLS_FILTER6_TEXT = "RECENTCALLS_ISDN";
	public static final String RECENTCALLS_FILTER7_TEXT = "RECENTCALLS_DATETIME";
	public static final String RECENTCALLS_FILTER8_TEXT = "RECENTCALLS_SITEGROUP";
	public static final String RECENTCALLS_FILTER9_TEXT = "RECENTCALLS_SAVE";
	public static final String RECENT_CALLS_EMPTY = "RECENT_CALLS_EMPTY"; 
	/**
	 * This reads RECENTCALLS_DATETIME_HH, a different entry from the RECENTCALLS_DATETIME of
	 * FILTER7.
	 */
	public static final String RECENTCALLS_FILTER6and7_TEXT = "RECENTCALLS_DATETIME_HH";

	/**
	 * The title and navigation fields read one entry, SPEAKERTEST.
	 */
	public static final String GENERATE_TONE_TITLE_TEXT = "SPEAKERTEST";
	public static final String GENERATE_TONE_NAV_TEXT = "SPEAKERTEST";

	public static final String GENERATE_TONE_BOTTOM_LABEL1_TEXT = "IFSYSCALLHEAR"; //"Call one site to test room speakers."
	public static final String GENERATE_TONE_BOTTOM_LABEL2_TEXT = "";

	//////////////////////////////
	// Administer.xml //
	//////////////////
		   
	public static final String JITC_PASSEXPIRED_ADMIN_POPUP = "JITC_PASSEXPIRED_ADMIN_POPUP"; //"The current password has expired. Enter a new password to continue to use the administrator account.
	public static final String UP_TAG = "UP_TAG";
	public static final String DOWN_TAG = "DOWN_TAG";
	public static final String DISABLED_TAG = "DISABLEDSTR";
	public static final String ENABLED_TAG = "ENABLEDSTR";

	///////////////////////////////
	// Version Pane; aka status_ver.xml //
	////////////////////////////////
	public static final String ERR_STATUS_TITLE_TEXT = "ERROR_STATUS";
	public static final String SYS_STATUS_TITLE_TEXT = "SYSSTATUS";
	public static final String SYS_STATUS_B_TITLE_TEXT = "SERVER_STATUS";
	public static final String V35_STATUS_TITLE_TEXT = "SERIAL_STATUS"; // "Serial Status"
		/////// Slot/////
	public static final String UNKNOWN_SLOT_LABEL_TEXT = "UNKNOWN_SLOT_LABEL_TEXT";

		
		// ISDN Labels
	public static final String ISDN_BRI_LABEL_TEXT = "ISDN_BRI";// "ISDN BRI"
	/**
	 * The slot label tags in this block hold their own field names, unlike ISDN_BRI_LABEL_TEXT
	 * just above and ISDN_PRI_LABEL_TEXT, which hold "ISDN_BRI" and "ISDN_PRIC".
	 */
	public static final String ISDN_BRI_SLOT1_LABEL_TEXT = "ISDN_BRI_SLOT1_LABEL_TEXT";//"ISDN BRI Slot 1"
	public static final String ISDN_BRI_SLOT2_LABEL_TEXT = "ISDN_BRI_SLOT2_LABEL_TEXT";//"ISDN BRI Slot 2"

	public static final String ISDN_PRI_LABEL_TEXT = "ISDN_PRIC";//"ISDN PRI"
	public static final String ISDN_PRI_SLOT1_LABEL_TEXT = "ISDN_PRI_SLOT1_LABEL_TEXT";//"ISDN PRI Slot 1"
	public static final String ISDN_PRI_SLOT2_LABEL_TEXT = "ISDN_PRI_SLOT2_LABEL_TEXT";//"ISDN PRI Slot 2"
		
	/**
	 * Only the plain V.35 label carries the trailing C ("V35_449_530C"). The slot forms add _SLOT1
	 * and _SLOT2 to the stem without it.
	 */
	public static final String V35_LABEL_TEXT = "V35_449_530C"; //"V.35/DSX-1"
	public static final String V35_SLOT1_LABEL_TEXT = "V35_449_530_SLOT1"; //"V.35/HSSI Slot 1*"
	public static final String V35_SLOT2_LABEL_TEXT = "V35_449_530_SLOT2"; //"V.35/HSSI Slot 2*"	
		
	public static final String IP_NETWORK_LABEL_TEXT = "IPNETWORK"; //"IP Network"
	public static final String SERIAL_NUM_LABEL_TEXT = "SYSSERNUM"; //"System Serial Number"
	public static final String AUTO_ANSWER_LABEL_TEXT = "AUTANS"; //"Auto Answer Point-to-Point Video"
	public static final String TIME_SERVER_LABEL_TEXT = "TIME_SERVER"; //"Time Server"
	public static final String PROVISION_SERVER_LABEL_TEXT = "PROVISION_SERVERC"; //"Provisioning Server"
	public static final String MAIN_CAMERA_LABEL_TEXT = "CAMERA_MAIN"; //"Main Camera"
	public static final String MAIN_CAMERA_DOWN_MSG = "CAMERANOTDETECTED"; //"Camera not detected"
		// System Status Message Labels
	public static final String INACALL_YES_MSG_1 = "INACALL_YES_MSG_1"; //"Yes for which call?"
	public static final String INACALL_YES_MSG_2 = "INACALL_YES_MSG_2"; //"No, not available in a call."
	public static final String INACALL_NO_MSG = "INACALL_NO_MSG";
		
	public static final String SLOT1_MSG_1 = "SLOT1_MSG_1";
	/**
	 * SLOT1_MSG_1 holds its own name, but SLOT2_MSG_1 holds "SLOT2_MSG_2".
	 */
	public static final String SLOT2_MSG_1 = "SLOT2_MSG_2";
	public static final String NET_INTERFACE_TYPE = "NETINTTYP";
	/**
	 * These four are offset by one against their names: SLOT_MSG_2 holds "SLOT_MSG_1", and so on
	 * up to SLOT_MSG_5 holding "SLOT_MSG_4". No field name in this group equals its own value.
	 */
	public static final String SLOT_MSG_2 = "SLOT_MSG_1";
	public static final String SLOT_MSG_3 = "SLOT_MSG_2";
	public static final String SLOT_MSG_4 = "SLOT_MSG_3";
	public static final String SLOT_MSG_5 = "SLOT_MSG_4";
	public static final String NIC_IS_UPLOADED = "NIC_IS_UPLOADED";
	public static final String IP_NETWORK_UP_MSG = "IP_NETWORK_CONNECTED";	// "IP network connected"	
	public static final String SYSSERNUM_VALID_MSG = "SYSSERNUM_VALID"; //"Valid"
	public static final String SYSSERNUM_INVALID_MSG = "SYSSERNUM_INVALID"; //"Invalid"
	/**
	 * The noted text has numbered slots %1 through %6, which is six values in order, unlike the
	 * single message of IP_NETWORK_UP_MSG.
	 */
	public static final String IP_NETWORK_UP_MSG_V6 = "IP_NETWORK_CONNECTED_V6";	// "IP network connected %1,%2,..%6"	
	/**
	 * The value is IP_NETWORK_NOT_CONNECTED. The tag spelled "IP_NETWORK_DOWN_MSG" is held by
	 * IP_NETWORK_ERR_MSG in the error block, so these two fields read different entries.
	 */
	public static final String IP_NETWORK_DOWN_MSG = "IP_NETWORK_NOT_CONNECTED";	// "IP network not connected"
	public static final String IP_NETWORK_DHCP_FAILED_MSG = "DHCP_REG_FAIL";	// "DHCP registration failed."
	public static final String IP_NETWORK_CHECK_CABLE_MSG = "WARNING_LAN_NO_CARRIER";	// "Check LAN cable."
	public static final String IP_NETWORK_OFF_MSG = "LAN_NOT_ENABLED";		// "Not enabled"

	/**
	 * %1 takes the IP address and %2 the UUID. The \n\n in the noted text leaves a blank line
	 * between the message and the first value.
	 */
	public static final String ARP_IP_USEDBYMAC = "ARP_IP_USEDBYMAC"; // "This IP Address is in use by another system.\n\nIP Address:  %1\nUUID:  %2"
	public static final String ARP_MAC_USINGIP = "ARP_MAC_USINGIP"; // "The AV MCU 100 video conferencing endpoint cannot be initialized at the same time as another endpoint is using the AV MCU 100
	public static final String FATAL_IPINUSE ="FATAL_IPINUSE"; //"IP Address in use by another system.


	public static final String GATEKEEPER_UP_MSG_1 =  "GATEKEEPER_UP_MSG_1"; //"Gatekeeper registration ok"
	/**
	 * GATEKEEPER_UP_MSG_2 and GATEKEEPER_ADDRESS_MSG both hold GATEKEEPERIPADDRESS, so the second
	 * "up" message is the address label.
	 */
	public static final String GATEKEEPER_UP_MSG_2 = "GATEKEEPERIPADDRESS"; //"Gatekeeper IP address"
	public static final String GATEKEEPER_ADDRESS_MSG = "GATEKEEPERIPADDRESS"; //"Gatekeeper IP address"

	public static final String GATEKEEPER_DOWN_MSG = "GATEKEEPER_DOWN_MSG";
	public static final String GATEKEEPER_DOWN_MSG_1 = "GATEKEEPER_DOWN_MSG_1";

	public static final String GATEKEEPER_REGISTERED = "GATEKEEPER_REGISTERED"; //"Registered"
	public static final String GATEKEEPER_UNREGISTERED = "GATEKEEPER_UNREGISTERED"; //"Unregistered"
	public static final String GATEKEEPER_DISCOVERING = "GATEKEEPER_DISCOVERING";	//	"Discovering"
	public static final String GATEKEEPER_DISCOVERED= "GATEKEEPER_DISCOVERED";	//	"Discovered"
	public static final String GATEKEEPER_REJECTED = "GATEKEEPER_REJECTED";	//	"Rejected"
	public static final String GATEKEEPER_REGISTERING = "GATEKEEPER_REGISTERING";	//	"Registering"
	public static final String GATEKEEPER_UNREGISTERING = "GATEKEEPER_UNREGISTERING";	//	"Unregistering"

	/**
	 * The SIP registrar values drop the SIP_ of their field names, so SIP_REGISTRAR_UP_MSG_1 holds
	 * "REGISTRAR_UP_MSG_1". SIP_NOT_ENABLED below keeps the prefix.
	 */
	public static final String SIP_REGISTRAR_UP_MSG_1 = "REGISTRAR_UP_MSG_1"; //"SIP registration ok" // "Gatekeeper registration ok"
	public static final String SIP_REGISTRAR_ADDRESS_MSG = "REGISTRARIPADDRESS"; //"SIP registration address" // "Gatekeeper IP address"

		public static final String SIP_REGISTRAR_DOWN_MSG_1= "REGISTRAR_DOWN_MSG_1"; //"SIP registration is not working." // "Gatekeeper registration is not working.""

		public static final String SIP_NOT_ENABLED= "SIP_NOT_ENABLED"; //"SIP registraion is not enabled" // "Gatekeeper registration is not enabled".

	public static final String NTLM_VERSION = "NTLM_VERSION";
	public static final String NTLM_V1 = "NTLMV1";
	public static final String NTLM_V2 = "NTLMV2";

	public static final String H323_NOT_ENABLED = "H323_NOT_ENABLED";
		
	public static final String PING_SIP_REACHABLE = "PING_SIP_REACHABLE";	// "Registrar is reachable"
	public static final String PING_SIP_NOT_REACHABLE = "PING_SIP_NOT_REACHABLE";	// "Registrar is not reachable"
	public static final String PING_H323_NOT_REACHABLE = "PING_H323_NOT_REACHABLE";	// "H323 is not reachable"
	public static final String PING_H323_REACHABLE = "PING_H323_REACHABLE";	// "H323 is reachable"
	public static final String PING_FAILED = "PING_FAILED";	// "Ping Failed: No route to Gatekeeper, or Misconfiguration."
	/**
	 * The registrar state tags mirror the gatekeeper ones with REGISTRAR_ in place of GATEKEEPER_,
	 * so GATEKEEPER_REJECTED pairs with "REGISTRAR_REJECTED". All seven states exist for both.
	 */
	public static final String SIP_REGISTRAR_REGISTERED = "REGISTRAR_REGISTERED"; //"Registered" // "Gatekeeper registration ok"
	public static final String SIP_REGISTRAR_UNREGISTERED = "REGISTRAR_UNREGISTERED"; //"Unregistered" // "Gatekeeper registration ok"

	public static final String SIP_REGISTRAR_DISCOVERING = "REGISTRAR_DISCOVERING"; //"Discovering" // "Gatekeeper registration ok"

	public static final String SIP_REGISTRAR_DISCOVERED = "REGISTRAR_DISCOVERED";	//	"Discovered"
	public static final String SIP_REGISTRAR_REJECTED = "REGISTRAR_REJECTED";	//	"Rejected"
	public static final String SIP_REGISTRAR_REGISTERING = "REGISTRAR_REGISTERING";	//	"Registering"
	public static final String SIP_REGISTRAR_UNREGISTERING = "REGISTRAR_UNREGISTERING";	//	"Unregistering"

	
		///////////////////////////////////
		// Version Strings //
		////////////////////////////////
	public static final String PN_VERSION = "PN_VERSION"; // "Software Version"
	public static final String CMA_VERSION = "CMA_VERSION"; // "Bluetooth Version" - just a label for a list box
	public static final String SE200_VERSION = "SE200_VERSION"; // "SE200 Version:"
	public static final String AVAYA_VERSION = "AVAYA_VERSION"; // "Avaya Adapter Version:"
	public static final String VERSIONC = "VERSIONC"; // "Version:"
	/**
	 * MICROPHONE_VERSION reads VERSIONC, the same entry as VERSIONC above.
	 */
	public static final String MICROPHONE_VERSION = "VERSIONC"; // "Version:"
	public static final String MICROPHONE_INVALID_CONFIG = "CURMICCOUNTINVALID"; //"Invalid microphone connection"

		// Inputs Labels
	public static final String INPUT_TYPE = "INPUT_TYPE"; // type of video feed from input1 or input2
	public static final String VIDEO_PERMISSIONS_OFF = "VIDEO_PERMISSIONS_OFF"; // "Video not permitted" label in video input tab
	public static final String BATTERY_GOOD_MSG = "BATTERY_GOOD_MSG"; // "Ready"
	public static final String BATTERY_LOW_MSG = "BATTERY_LOW_MSG"; // "Low Battery"

	public static final String MIC_COUNT_MSG = "MIC_COUNT_MSG";	// DynamicContent - Set by SystemStatus page
	/**
	 * This field and MIC_COUNT_ERR_MSG in the System Status B block share "MIC_COUNT_0_MSG", so
	 * the zero-count status and its error read one entry.
	 */
	public static final String MIC_COUNT_0_MSG = "MIC_COUNT_0_MSG"; // "0"

	public static final String MICROPHONE = "LINEINTYPE_MICROPHONE"; // "Microphone"
	public static final String MICROPHONE_TABLETOP = "TABLE_MICROPHONE"; // "Tabletop Microphone"
	public static final String MICROPHONE_CEILING	= "CEILING_MICROPHONE"; // "Ceiling Microphone"
	public static final String MICROPHONE_EXTENSION = "EXTENSION_MICROPHONE"; //"Microphone extension"
	public static final String MICROPHONE_AUXILIARY = "AUXILIARY_INPUT"; //"Microphone hookup"
	public static final String MICROPHONE_INTERNAL = "BUILTIN_MICROPHONES";  //Built-in Microphones

	public static final String PHONE1 = "PHONE1"; //"Phone"
	public static final String HEADSET = "AUDIO_HEADPHWMIC"; // "Headset"
	public static final String MICPOD = "MICPOD"; // "Pod"

	public static final String VISUAL_CONCERT_UP_MSG = "VISUAL_CONCERT_UP_MSG"; // "Activsion"
	public static final String VISUAL_CONCERT_DOWN_MSG = "VISUAL_CONCERT_DOWN_MSG"; // "Not Available"
	/**
	 * This holds the same value as VCNXNOKEY in the video input block.
	 */
	public static final String VISUAL_CONCERT_NOKEY_MSG = "VCNXNOKEY"; // "Option Key Required"

	public static final String GDS_UP_MSG_1 = "GDS_UP_MSG_1"; // "Global Directory Server registration ok"	
	public static final String GDS_UP_MSG_2 = "GDS_UP_MSG_2"; // "Global Directory Server address"
	/**
	 * GDS_ADDRESS_MSG repeats the value of GDS_UP_MSG_2.
	 */
	public static final String GDS_ADDRESS_MSG = "GDS_UP_MSG_2"; // "Global Directory Server address"
	/**
	 * Values cross names here. GDS_OFF_MSG holds "GDS_DOWN_MSG", while the field named
	 * GDS_DOWN_MSG holds "GDS_DOWN_MSG_1". The field whose name matches a tag reads the other
	 * entry.
	 */
	public static final String GDS_OFF_MSG = "GDS_DOWN_MSG"; // "Not enabled"
	public static final String GDS_DOWN_MSG = "GDS_DOWN_MSG_1"; // "Global Directory Server registration is not working."

		// Time Server
		public static final String TIME_SERVER_ON_MSG = "TIME_SERVER_ON_MSG"; // "On"
		public static final String TIME_SERVER_OFF_MSG = "TIME_SERVER_OFF_MSG"; // "Off"
	public static final String TIME_SERVER_DOWN_MSG = "TIME_SERVER_DOWN_MSG"; // "Server not available"

	public static final String XMPP_SERVER_LABEL_TEXT = "PRESENCE_SERVICE"; //"Presence Service"

	
		//////////////////////////////////
		// System Error Strings //
		/////////////////////////////////
	public static final String IP_NETWORK_ERR_MSG =  "IP_NETWORK_DOWN_MSG";	// "IP network is down"
	public static final String ISDN_SLOT1_ALL_LINES_ERR_MSG = "ISDN_SLOT1_ALL_LINES_DOWN"; // "ISDN Slot 1: All lines down"
	public static final String ISDN_SLOT1_LINE1_ERR_MSG = "ISDN_SLOT1_LINE1_DOWN"; // "ISDN Slot 1: line 1 down"
	public static final String ISDN_SLOT1_LINE2_ERR_MSG = "ISDN_SLOT1_LINE2_DOWN"; // "ISDN Slot 1: line 2 down"
	public static final String ISDN_SLOT1_LINE3_ERR_MSG = "ISDN_SLOT1_LINE3_DOWN"; // "ISDN Slot 1: line 3 down"
	public static final String ISDN_SLOT1_LINE4_ERR_MSG = "ISDN_SLOT1_LINE4_DOWN"; // "ISDN Slot 1: line 4 down"
	public static final String ISDN_SLOT2_ALL_LINES_ERR_MSG = "ISDN_SLOT2_ALL_LINES_DOWN"; // "ISDN Slot 2: All lines down"
	public static final String ISDN_SLOT2_LINE1_ERR_MSG = "ISDN_SLOT2_LINE1_DOWN"; // "ISDN Slot 2: line 1 down"
	public static final String ISDN_SLOT2_LINE2_ERR_MSG = "ISDN_SLOT2_LINE2_DOWN"; // "ISDN Slot 2: line 2 down"
	public static final String ISDN_SLOT2_LINE3_ERR_MSG = "ISDN_SLOT2_LINE3_DOWN"; // "ISDN Slot 2: line 3 down"
	public static final String ISDN_SLOT2_LINE4_ERR_MSG = "ISDN_SLOT2_LINE4_DOWN"; // "ISDN Slot 2: line 4 down"
	/**
	 * This is the same entry as GATEKEEPER_DOWN_MSG_1 in the status block.
	 */
	public static final String GATEKEEPER_ERR_MSG = "GATEKEEPER_DOWN_MSG_1";	//"H.323 registration is not working.
	/**
	 * This is the same entry as TIME_SERVER_DOWN_MSG.
	 */
	public static final String TIME_SERVER_ERR_MSG = "TIME_SERVER_DOWN_MSG"; // "Server not available"
	public static final String INACALL_LABEL_TEXT = "INACALL"; //"Yes\nfor which call?"
	public static final String GATEKEEPER_LABEL_TEXT = "GATEKEEPERC"; //"H.323 Registration"
	public static final String REGISTRAR_SERVER = "REGISTRAR_SERVER";
	/**
	 * This label reads the shared UNKNOWN entry, not a registration tag of its own.
	 */
	public static final String GATEKEEPER_AND_SIP_LABEL_TEXT = "UNKNOWN"; //"H.323/SIP Registration"
	public static final String MIC_LABEL_TEXT = "MICS_STR"; //"Microphones"
	public static final String SINGLE_MIC_LABEL_TEXT = "MICROPHONE_C"; //"Microphone:"
	public static final String BATTERY_LABEL_TEXT = "REMOTE_BATTERY"; //"Batteries"

	/**
	 * Per the notes, VISUAL_CONCERTC is the form ending in a colon and VCNX is the bare label.
	 * Choose the field by whether the text already ends in a colon.
	 */
	public static final String VISUAL_CONCERT_LABEL_TEXT = "VISUAL_CONCERTC"; //"Visual Concert:"
	public static final String VISUAL_CONCERT_LABEL_TEXT_NO_COLON = "VCNX"; //"Visual Concert"
	public static final String INPUT_RESOLUTION_TEXT = "RESOLUTION_IN"; //"Input Resolution"

	//System Status B
	public static final String AUTO_ANSWER_ON_MSG = "DND_OFF_AA_ON"; // Auto answer on
	/**
	 * The auto-answer states are keyed under DND_ names. On and off read DND_OFF_AA_ON and
	 * DND_OFF_AA_OFF, and AUTO_ANSWER_MSG reads DND_ON.
	 */
	public static final String AUTO_ANSWER_OFF_MSG = "DND_OFF_AA_OFF"; // Auto answer off

	public static final String REMOTE_BATTERY_ERR_MSG = "REMOTE_BATTERY_ERR_MSG"; // "Low Battery"
	public static final String MIC_COUNT_ERR_MSG = "MIC_COUNT_0_MSG"; // 0
	public static final String AUTO_ANSWER_MSG = "DND_ON"; //"On"
	public static final String DND_ON_MAC_MSG = "DND_ON_MAC";

		// Global Directory Server
	public static final String GLOBAL_DIR_LABEL_TEXT = "GLOBAL_DIRS"; // "Enterprise Directory"

	
	/////////////////////////////////
	// Serial Status Labels //
	////////////////////////////
	
	public static final String NONE_STR = "NONE_STR"; //"None"
	public static final String KBPS_STR = "KBPS_STR"; //"kbps"
	public static final String V35_PORT1_LABEL_TEXT = "PORT1_1"; // "Port 1"
	public static final String V35_PORT2_LABEL_TEXT = "PORT2_1"; // "Port 2"
	public static final String V35_PORT1_CLOCK_SPEED_LABEL_TEXT = "CLOCK_SPEED1C"; // "CSU 1 Clock:"
	public static final String V35_PORT2_CLOCK_SPEED_LABEL_TEXT = "CLOCK_SPEED2C"; // "CSU 2 Clock:"
	public static final String DTR_LABEL_TEXT = "DTR_1";
	public static final String RTS_LABEL_TEXT = "RTS_1";
	public static final String CTS_LABEL_TEXT = "CTS_1";
	public static final String DSR_LABEL_TEXT = "DSR_1";
	public static final String DCD_LABEL_TEXT = "DCD_1";
	public static final String RI_LABEL_TEXT = "RI"; // "RI"

	// Interface Types
	public static final String INTERFACETYPE_UNKNOWN = "INTERFACETYPE_UNKNOWN"; // "Unknown"
	public static final String ISDN_PRI = "ISDN_PRI";
	public static final String INTERFACETYPE_QBRI = "INTERFACETYPE_QBRI"; // "Quad BRI"
	
	/**
	 * Single BRI reads BRIISDNSETUP1, outside the INTERFACETYPE_ spelling of its neighbours.
	 */
	public static final String INTERFACETYPE_SBRI = "BRIISDNSETUP1"; // "Single BRI"


	
	//////////////
	// aka encryption_warn.xml //
	////////////////////////////
	public static final String ENCRYPTION_SECURE_YES = "ENCRYPTION_SECURE_YES"; // "Call secure"
	public static final String ENCRYPTION_OFF = "ENCRYPTION_OFF"; // "Call not secure"
	/**
	 * This entry is also read by the four 174 and 229 cause fields in the account block, so a
	 * change to its text reaches those call failure messages too.
	 */
	public static final String ENCRYPTED_CALL_FAILED = "ENCRYPTED_CALL_FAILED";
	public static final String ENCRYPTED_REQUIRED = "ENCRYPTED_REQUIRED";
	public static final String NEGOTIATING_ENCRYPTION = "NEGOTIATING_ENCRYPTION";
	public static final String ANSWER_INCOMINGUNENC_CALL = "ANSWER_INCOMINGUNENC_CALL";
	public static final String FARSITE_REQENCRYPTION	= "FARSITE_REQENCRYPTION";
	public static final String REQENCRYPTION_ALLCALL	= "REQENCRYPTION_ALLCALL"; //flags are on

	//////////
	// InCall //
	//////////
	public static final String VTX_ATTACHED_MSG = "VTX_ATTACHED_MSG"; // "Attached to USB port"
	public static final String VTX_ERROR_MSG = "VTX_ERROR_MSG"; // "Set binary connection for Serial Port to 38400 bps"
	public static final String VTX_LABEL_TEXT_COLON = "VTX_LABEL_TEXT_COLON"; // "VSX VTX Codec"
	public static final String VTX_LABEL_TEXT = "VTX_LABEL_TEXT"; // "VSX VTX Codec"
	public static final String VTX_NUMBER = "VTXTELENO"; // "VTX Telephone Number"
	public static final String SPEAKERPHONE_ATTACHED_MSG = "SPEAKERPHONE_ATTACHED_MSG"; // "Attached to USB port"
	public static final String SPEAKERPHONE_ERROR_MSG = "SPEAKERPHONE_ERROR_MSG"; // "Set binary connection for Serial Port to 38400 bps"
	public static final String SPEAKERPHONE_LABEL_TEXT_COLON = "SPEAKERPHONE_LABEL_TEXT_COLON"; // "VS Speakerphone"
	public static final String SPEAKERPHONE_LABEL_TEXT = "SPEAKERPHONE_LABEL_TEXT"; // "VS Speakerphone"
	public static final String SPEAKERPHONE_NUMBER = "SPEAKERPHONE_NUMBER"; // "Telephone Number"
	public static final String SPEAKERPHONE_MICS_LABEL_TEXT = "SPEAKERPHONE_MICS_LABEL_TEXT"; // "VS Speakerphone Mics"
	public static final String SPEAKERPHONE_AUDIOMIXER_LABEL_TEXT = "CONFERENCE_PHONE_RALLAVEX_MIXER"; // "Rallavex ATI Microphone Mixer"
	public static final String AUDIOMIXER_ATTACHED_MSG = "AUDIOMIXER_ATTACHED_MSG"; // "Attached to USB port"
	public static final String AUDIOMIXER_ERROR_MSG = "AUDIOMIXER_ERROR_MSG"; // "Set binary connection for Serial Port to 38400 bps"
	public static final String SOUNDSTRUCTURE = "SOUNDSTRUCTURE";
	public static final String SOUNDSTRUCTUREC = "SOUNDSTRUCTUREC";
	public static final String SOUNDSTATION_IP = "SOUNDSTATION_IP";
	public static final String SOUNDSTATION_IPC = "SOUNDSTATION_IPC";
	public static final String AUDIOMIXER_LABEL_TEXT_COLON = "RALLAVEX_MIXERC"; // "Conference Phone Status"
	public static final String AUDIOMIXER_LABEL_TEXT = "RALLAVEX_MIXER"; // "Conference Phone Status"
	public static final String AUDIOMIXER_MICS_LABEL_TEXT = "RALLAVEX_MIXER_MICROPHONES"; // "Conference Phone Mics"

	
	//////////////////////////////
	// NetworkUpnpStatus //
	//////////////////////////
	// New Dynamic Content	
	public static final String UPNP_LABEL_TEXT = "UNIVPNP"; // "Universal Plug and Play"	
	public static final String MODEL_COLON_TEXT = "MODEL"; // "Model:"
	public static final String STATUS_CODE_TEXT = "STATUS_CODE"; // "Status Code:"
	public static final String UNKNOWN_TEXT = "UNKNOWN"; // Unknown
	public static final String RALLAVEX_EAGLEYE_TEXT = "RALLAVEX_EAGLE_EYE"; // Rallavex Eagle Eye
	public static final String RALLAVEX_EAGLEYE_SD_TEXT = "RALLAVEX_EAGLE_EYE_SD"; // Rallavex EagleEye Director
	/**
	 * Success reads "OK_STR", which is not the value of the OK_STR field ("OK_PROMPT").
	 */
	public static final String UPNP_SUCCESS_TEXT = "OK_STR"; // success
	public static final String UPNP_ERROR_NOT_FOUND = "ERROR_UPNP_NOT_FOUND"; // 0 not found
	public static final String UPNP_ERROR_MULTIPLE_FOUND = "ERROR_MULTIPLE_UPNP_FOUND"; // 1 multiple devices found
	public static final String UPNP_ERROR_NO_IP_FORWARD = "ERROR_NO_IPFORWARD"; //3 no ip forward service
	public static final String UPNP_ERROR_NO_WAN_ADDRESS = "ERROR_NO_WANADDRESS"; //4  No Wan address
	public static final String UPNP_ERROR_NO_PORT_FORWARD = "ERROR_NO_PORTFORWARD"; //5 no port forward
	public static final String UPNP_ERROR_PORT_CLEARING_FAILED = "ERROR_PORT_CLEARING_FAILED"; // 6 aka UPNP_NOT_STOPPED

	///////////
	// ViewVideoPreview //
	//////////////////////
	public static final String STEREO_ONLY_AVAIL = "STEREO_ONLY_AVAIL"; // Stereo Mode Only available when units at all sites support higher than 720p30 video resolution.

	public static final String SIP_SETTINGS_UPDATE = "SIP_SETTINGS_UPDATE"; // "SIP Settings have been updated to reflect you current network conditions." 
		
	//////////////////////
	// Panropostilt //
	////////////////
	public static final String CAMERA_TRACKING = "CAMERA_TRACKING"; // "CallFinder Head Tracking"
	public static final String CAMERA_TRACKINGC = "CAMERA_TRACKINGC"; // "CallFinder Head Tracking"
	public static final String AUTOCAMTRACK = "AUTOCAMTRACK"; // Select this option to setup and calibrate the advanced head tracking parameters of the Panropostilt.
	public static final String AUTOCAMTRACKOFF = "AUTOCAMTRACKOFF"; // "The Panropostilt is not detected. Check the cable connections to the Camera Input 1 & Camera interface and verify that the Panropostilt has been enabled on the Camera Setup page."
	public static final String AUTOCAMTRACKPRESET = "AUTOCAMTRACKPRESET"; // "Put the speaker back to the preset position after calibration."
	public static final String TO_CALIBRATEC = "TO_CALIBRATEC"; //CalibrateC	To calibrate:
	public static final String CALIBRATE_STEP1 = "CALIBRATE_STEP1";	// "Move the person forward and direct the speaker toward the person. Ensure that both of the speakers face is fully illuminated and visible in the frame with the speaker located in the center of the screen."
	public static final String CALIBRATE_STEP2 = "CALIBRATE_STEP2";	// "Start calibration by clicking the Next button below."
	public static final String CALIBRATE_STEP3 = "CALIBRATE_STEP3";	// "During the 10 second count, keep the speaker in place."
	public static final String CALIBRATE_STEP4 = "CALIBRATE_STEP4";	// "At the end of the 10 Second Count, you have the opportunity to review and save the calibration at the Confirmation page."
	public static final String CALIBRATE_SUCCESS = "CALIBRATE_SUCCESS";	// "Camera Tracking calibration was successful"
	public static final String CALIBRATE_FAIL = "CALIBRATE_FAIL";	// "Camera Tracking auto-calibration was unsuccessful."
	public static final String CALIBRATE_COUNT = "CALIBRATE_COUNT";	// same as AUTO_ANSWER_NUMBER Seconds
	public static final String CALIBRATE_PLEASE = "CAMERA_TRACK_ENABLE";	// "Enable camera head tracking on the Camera Setup page to use calibrate."


	// Additional MAC language tags
	
	
		//////////////////////////////
		// Wel_ipCallTo10.xml to docksearch.xml //
		/////////////////////////////////////////////////
	public static final String MAC_ADD_A_CALL = "ADDVIDEOCALL"; // "Add a Call"
	public static final String PLEASE_ENTER_TO_CALL = "PLEASE_ENTER_TO_CALL"; //Please enter a telephone number to Call
	public static final String MY_IP = "MY_IP"; //"H.323 Address:"
	public static final String MY_ISDN = "MY_ISDN"; //"ISDN Number:"

	public static final String CALL_HANGUP_A = "HANGUPCALL_A";
	public static final String CALL_HANGUP_B = "HANGUPCALL_B";
	public static final String MULTIPOINT = "MULTIPOINT";
	public static final String FOR_VIDEO_HELP_TEXT = "FOR_VIDEO_HELP_TEXT"; // choose the call type and enter the required number to make a call
	public static final String FOR_AUDIO_HELP_TEXT = "FOR_AUDIO_HELP_TEXT"; // choose the call type and enter the required number to make a call
	public static final String TELEPHONE_HELP = "TELEPHONE_HELP"; // Rallavex HDX makes it easy to place and hold two video or two voice calls at the same time
	
	///////////////////////////////
	// MAC InCall, "Call a Site", MAC_InCall.xml //
	/////////////////////////////////////////////
	public static final String HANGUPCALL = "HANGUPCALL";

	//////////////
	// ColorBars.xml //
	//////////////
	public static final String COLOR_BARS_LABEL1_TEXT = "THITESMAYBEUSET"; //"These whites may be used to match the side panels' whites."
	public static final String COLOR_BARS_LABEL2_TEXT = "";

	///////////////////////////////
	//MAC_HelpGuideGroupSite.xml //
	////////////////////////////////

	public static final String MAC_HELP_SITE_COMBO = "MAC_HELP_SITE_COMBO"; //"To search for a site, type the first few letters and scroll for your site."
	public static final String MAC_HELP_SITE_NAVIGATION = "MAC_HELP_SITE_NAVIGATION"; // Use the buttons at the top of the screen to call directly to an additional directory, view recently dialed calls, or access this room's setup and diagnostics.

	
	/////////////////////
	//MAC_HelpGuide.xml //
	/////////////////////////
		
	public static final String ALERT_TAG = "ALERT_TAG_2";
	public static final String MAC_HELP_DIAL_ONENUMBER = "MAC_HELP_DIALONE"; // To call a <b>single site</b>: Type the site number or its IP address and select <b>Call</b>.
	public static final String MAC_HELP_DIAL_TWONUMBERS = "MAC_HELP_DIALTWO"; //To host a multipoint meeting: Type each site's number or its IP address. Separate multiple entries with a semicolon. Select <b>Call Group</b>.
	public static final String MAC_HELP_CALL_EXT = "MAC_HELP_CALL_EXT"; //"<b>Call External</b>, so you can dial any number outside of your network."
	public static final String MAC_HELP_CALL_NETWORK = "MAC_HELP_CALL_NETWORK"; //" <b>Call Network</b>, so you can dial a call that will be routed within your network."
	public static final String MAC_HELP_DIRECTORY = "MAC_HELP_DIRECTORY"; //"<b>Directory</b>, so you can choose a site from the list, or type the name of the user you want to call"
	public static final String MAC_HELP_REC_CALLS = "MAC_HELP_REC_CALLS"; // This room's <b>Setup and Diagnostics</b>, so you can change Call and Network Settings, configure a Camera Preset, or choose Help Menu options.
	public static final String MAC_HELP_MULTISITE = "MAC_HELP_MULTISITE"; // <b>Call Group</b>, so that you may call multiple sites as a group in a multipoint meeting
	public static final String MAC_HELP_SYSTEM = "MAC_HELP_SYSTEM"; // This room's <b>Setup and Diagnostics</b>, so you can change Call and Network Settings, configure a Camera Preset, or choose Help Menu options.
	public static final String MAC_HELP_DND = "MAC_HELP_DND"; // <b>Do Not Disturb</b>, so that you will not be distracted by incoming calls.
	public static final String MAC_HELP_AVAILABILITY = "MAC_HELP_AVAILABILITY"; // "<b>Presence Availability</b>, so you can choose to change your presence availability, such as Available, Busy, and Do Not Disturb"

	///////////////////////////////////
	//MAC_HelpGuideAdvancedDirectory.xml //
	/////////////////////////////////////
	public static final String CANNOT_DIAL_TWICE = "CANNOTDIALSAMENUMBERTWICE"; //"Cannot dial a call for same number twice"
	public static final String ALERT_ALLOWDIRCHAN_DSBLD	= "ALERT_ALLOWDIRCHAN_DSBLD"; //"Show uses disabled".
	public static final String GLOBALDIRECTORYURL_HELP = "GLOBALDIRECTORYURL_HELP"; //"To view attributes that are displayed in the Global Address Book, highlight the entry and press the SEL button. You may perform Search, from here, under System > Additional Directories."
	public static final String GLOBALDIRECTORYURLSP_HELP = "GLOBALDIRECTORYURLSP_HELP"; //"To view attributes that are displayed in the Global Address Book, highlight the entry and click Details. You may Search the the Global Address Book, from the Main Menu page under System > Additional Directories.";
	public static final String KEYBOARD_SPACE_BAR = "KEYBOARD_SPACE_BAR"; //"Search the Global Addressbook"
	public static final String DIR_HELP_SEARCH_V2 = "DIR_HELP_SEARCH_V2";

	///////////////////////////
	// Account, prompt, error and call tags //
	////////////////////////
	public static final String MISSING_FIRST_GMS_URL_MSG1 = "GMSVALIDATEACCOUNT_HELP";
	public static final String ACCOUNT_CODE_ENTER_PROMPT_MSG = "PLEASEENTERACCOUNTNUMBER";
	public static final String ACCOUNT_CODE_VALIDATING_PROMPT_MSG = "ACCOUNT_CODE_VALIDATING_PROMPT_MSG";
	public static final String GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG = "GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG";
	public static final String ACCOUNT_CODE_BLANK_ENTRY_MSG = "ACCOUNT_CODE_BLANK_MSG";
	public static final String VALIDATE_REGISTER_GMS = "VALIDATE_REGISTER_GMS";
	public static final String ACCOUNT_VALIDATION_FAIL = "ACCOUNT_VALIDATION_FAIL";
	public static final String USER_ASSIST_ENTER_PROMPT_MSG = "REQUESTHELP";
	public static final String TECH_SUPPORT_ALERTED_MSG = "HELPHASBEENREQUESTED";
	public static final String USER_ASSIST_BLANK_ENTRY_MSG = "USER_ASSIST_BLANK_ENTRY_MSG";
	public static final String NO_VALID_GMS_PROMPT_MSG = "NO_VALID_GMS_PROMPT_MSG";
	/**
	 * Unlike the tags around it, this field and the next hold literal text with a leading space
	 * and parentheses. Appended to a "Date" header it reads "Date (dd-MM-yyyy)". DAY_MONTH puts
	 * the day first and MONTH_DAY the month.
	 */
	public static final String DAY_MONTH_HDR_TEXT = " (dd-MM-yyyy)";
	public static final String MONTH_DAY_HDR_TEXT = " (MM-dd-yyyy)";
	public static final String CONNECT_ERROR = "CONNECT_ERROR";
	/**
	 * The numbered cause tags are COMM_CAUSE_CODE's "CAUSE" followed by the number, with
	 * COMM_CAUSE_CODE_SHORT's "SHORT" appended for a short form. Code 21 short is "CAUSE21SHORT",
	 * code 180 is "CAUSE180", and COMM_CAUSE_CAUSE2SHORT follows the same spelling for 2.
	 */
	public static final String COMM_CAUSE_CAUSE2SHORT = "CAUSE2SHORT";
	public static final String COMM_CAUSE_CODE = "CAUSE";
	public static final String COMM_CAUSE_CODE_SHORT = "SHORT";
	public static final String COMM_CAUSE_CODE_0 = "CAUSE0";
	public static final String COMM_CAUSE_CODE_3 = "CAUSE3";
	public static final String COMM_CAUSE_CODE_17 = "CAUSE17";
	public static final String COMM_CAUSE_CODE_66 = "CAUSE66";
	public static final String COMM_CAUSE_CODE_21_SHORT = "CAUSE21SHORT";
	public static final String COMM_CAUSE_PLEASE_WAIT = "PLEWAIANDCKLINE";
	public static final String COMM_CAUSE_PLEASE_WAITIP = "PLEWAIANDCKLINEIP";
	public static final String COMM_CAUSE_CODE_180 = "CAUSE180";
	/**
	 * The 174 and 229 fields, long and short, do not use the CAUSE spelling. All four read
	 * ENCRYPTED_CALL_FAILED, the same entry as the field of that name in the encryption block, so
	 * long and short forms give one text for these codes.
	 */
	public static final String COMM_CAUSE_CODE_174 = "ENCRYPTED_CALL_FAILED";
	public static final String COMM_CAUSE_CODE_174_SHORT = "ENCRYPTED_CALL_FAILED";
	public static final String COMM_CAUSE_CODE_229 = "ENCRYPTED_CALL_FAILED";
	public static final String COMM_CAUSE_CODE_229_SHORT = "ENCRYPTED_CALL_FAILED";
	public static final String COMM_CAUSE_CODE_202 = "CAUSE202";
	public static final String SAVE_QUESTION = "SAVE_QUESTION";
	public static final String QUESTION_SAVE_CHANGES = "SAVCHA";
	public static final String MEDIA_MON1_NOT_SUPPORTED = "MEDIA_MON1_NOT_SUPPORTED";
	public static final String MEDIA_MON2_NOT_SUPPORTED = "MEDIA_MON2_NOT_SUPPORTED";
	public static final String NEED_BRUTUST_CARD = "NEED_BRUTUST_CARD";
	public static final String NEED_HDVIDEOIO_KEY = "NEED_HDVIDEOIO_KEY";
	public static final String NEED_PEOPLEPLUSCONTENT_KEY = "NEED_PEOPLEPLUSCONTENT_KEY";
	public static final String NEED_MON2_KEY = "NEED_MON2_KEY";
	public static final String QUESTION_ENABLE_MIDRANGE = "QUESTION_ENABLE_MIDRANGE";
	/**
	 * The room and user password errors share SWU_ERR_INVALIDROOMPASSWORD.
	 */
	public static final String ERROR_PASSWORD_INVALID = "SWU_ERR_INVALIDROOMPASSWORD";
	public static final String ERROR_USERPASSWORD_INVALID = "SWU_ERR_INVALIDROOMPASSWORD";
	public static final String SWU_REMOTEPASSWORD = "SWU_REMOTEPASSWORD";
	/**
	 * The invalid system name error reads SYSNAME_HELP, while the first-character error reads
	 * NAME_FIRST_CHAR.
	 */
	public static final String ERROR_SYSNAME_INVALID = "SYSNAME_HELP";
	public static final String ERROR_VALUE_RANGE = "ERROR_VALUE_RANGE";
	public static final String ERROR_SYSNAME_INVALID_FIRST_CHAR = "NAME_FIRST_CHAR";
	public static final String ERROR_PORTNUMBER_INVALID = "PLEENTPORTNUM";
	public static final String ERROR_SELECT_DAY = "PLESELVALDAY";
	public static final String ERROR_IPPREC_INVALID = "IPPRECEDENCE_INVALID";
	public static final String ERROR_DIFFSERV_INVALID = "DIFFSERV_INVALID";
	public static final String ERROR_OUTBOUND_GK_INVALID = "LANGUAGE_OUTBOUND_GK_INVALID";
	public static final String ERROR_REGISTRATION_MSG = "ERROR_REGISTRATION_MSG";
	/**
	 * These tags spell their range in the name, 1 to 8 and 1 to 12. If a field's accepted range
	 * changes, its tag no longer matches the range it names.
	 */
	public static final String ERROR_VALUE_RANGE_1_8 = "ERROR_VALUE_RANGE_1_8";
	public static final String ERROR_VALUE_RANGE_1_12 = "ERROR_VALUE_RANGE_1_12";
	public static final String ERROR_INVALID_SPEAKER_VOL_50 = "ERROR_INVALID_SPEAKER_VOL_50";
	public static final String ERROR_INVALID_BASS = "ERROR_INVALID_BASS";
	public static final String ERROR_INVALID_IPADDRESS = "ERROR_INVALID_IPADDRESS";
	public static final String ERROR_INVALID_MULTICAST_IPADDRESS = "ERROR_INVALID_MULTICAST_IPADDRESS";
	public static final String ERROR_INVALID_TREBLE = "ERROR_INVALID_TREBLE";
	/**
	 * The pulse errors read range tags, VALUE_0_60 and VALUE_0_5000, not tags named for pulses.
	 * The numbers in each tag are the range its text states.
	 */
	public static final String ERROR_INVALID_TIMEBETWEENPULSES = "VALUE_0_60";
	public static final String ERROR_INVALID_PULSEWIDTH = "VALUE_0_5000";
	public static final String ERROR_GKIP_INVALID = "ERROR_GKIP_INVALID";
	public static final String MP_MAX_REACHED = "MP_MAX_REACHED";
	public static final String WARNING_LAN_NO_CARRIER = "WARNING_LAN_NO_CARRIER";
	public static final String INFO_DETECTED_NEW_IP = "INFO_DETECTED_NEW_IP";
	public static final String WARNING_ENCRYPTION_CHANGE_INVALID = "WARNING_ENCRYPTION_CHANGE_INVALID";
	public static final String WARNING_NO_CALLS = "WARNING_NO_CALLS";
	public static final String WARNING_CNTRYCHANGE_NOT_ALLOWED = "WARNING_CNTRYCHANGE_NOT_ALLOWED";
	public static final String WARNING_MICPODS_DISABLED = "WARNING_MICPODS_DISABLED";
	public static final String LABEL_MANUAL_IP = "IPMANUAL";
	public static final String LABEL_DHCP_IP = "YOUR_IP_ADDR_IS";
	public static final String INFO_REGISTRATION_MSG = "INFO_REGISTRATION_MSG";
	public static final String INFO_SYSRESET_MSG = "PLEWAIWHISYSRES";
	/**
	 * Names and values cross here. INFO_ISDN_RESET holds "NET_INTERFACE_WAIT_UPDATE", and the tag
	 * spelled "INFO_ISDN_RESET" is the value of INFO_SPIDS_IN_PROGRESS further down.
	 */
	public static final String INFO_ISDN_RESET = "NET_INTERFACE_WAIT_UPDATE";
	public static final String INFO_INTERFACE_DETECTED = "NEW_NET_INTERFACE";
	public static final String INFO_LANGUAGE_CHANGE = "INFO_LANGUAGE_CHANGE";
	public static final String INFO_UPLOADING_MICROCODE = "INFO_UPLOADING_MICROCODE";
	public static final String INFO_STILL_UPLOADING_MICROCODE = "INFO_STILL_UPLOADING_MICROCODE";
	public static final String PLEWAITHIPROMAY = "PLEWAITHIPROMAY";
	public static final String PCS_FLASHSIZE_MSG = "PCS_FLASHSIZE_MSG";
	public static final String INFO_SPIDS_IN_PROGRESS = "INFO_ISDN_RESET";
	public static final String INFO_WAIT_NIC_DETECTION = "INFO_WAIT_NIC_DETECTION";
	public static final String INFO_ISDN_UPDATE_SUCCESS = "NET_INTERFACE_UPDATED";
	public static final String INFO_WAIT_DURING_PROVISIONING = "INFO_WAIT_DURING_PROVISIONING";
	public static final String INFO_WAIT_DURING_VALIDATION = "INFO_WAIT_DURING_VALIDATION";
	public static final String ERROR_INVALID_HOUR = "HOUR_INVALID";
	public static final String ERROR_INVALID_MINUTES = "MINUTES_INVALID";
	public static final String ERROR_INVALID_HOSTNAME = "HOSTNAME_INVALID";
	public static final String ERROR_INVALID_DHCP = "DHCP_INVALID";
	public static final String ERROR_INVALID_CALLBYCALL = "CALLBYCALL_INVALID";
	public static final String ERROR_ISDN_UPDATE = "NET_INTERFACE_CANT_UPDATE";
	public static final String ERROR_NO_ISDN_INTERFACE = "ERROR_NO_NET_INTERFACE";
	public static final String WARNING_SYSRESET_INVALID_SERIALNUM = "WARNING_SYSRESET_INVALID_SERIALNUM";
	public static final String WARNING_CANNOT_SAVE_INACALL = "CANNOT_SAVE_INACALL";
	public static final String WARNING_IPPREC_TOOHIGH = "WARNING_IPPREC_TOOHIGH";
	public static final String UPDATE_STR = "UPDATE";
	public static final String INFO_WELCOME = "WELCOME";
	public static final String CONNECTION_DOWNSPEEDING = "CONNECTION_DOWNSPEEDING";
	public static final String INCOMING_VIDEO_CALL = "INVIDEOCALL";
	public static final String ANSWER_INCOMING_CALL = "ANSWER_INCOMING_CALL";
	public static final String INCCALL_ENT_IDPASS = "INCCALL_ENT_IDPASS";
	public static final String INCCALL_NO_IDPASS = "INCCALL_NO_IDPASS";
	public static final String ANSWER = "ANSWER";
	public static final String ANSWER_1 = "ANSWER_1";
	public static final String ACTIVE = "ACTIVE";
	public static final String INACTIVE = "INACTIVE";
	public static final String DISCONNECT_TAG = "DISCONNECTCALLPLEASE";
	public static final String FARSITE_DISCONNECT = "FARSITE_DISCONNECT";
	public static final String AUTODETECT_SPID_COMPLETE = "AUTSPIDETCOM";
	public static final String AUTODETECT_SPID_FAILED = "AUTSPIDETFAI";
	public static final String NOT_AVAIL_INACALL = "NOT_AVAIL_INACALL";
	public static final String TTL_RANGE = "TTL_RANGE";
	public static final String TRACE_ROUTE_FAIL = "TRACE_ROUTE_FAIL";
	public static final String CALLTYPE_H323 = "CALLTYPE_H323";
	public static final String CALLTYPE_SIP = "CALLTYPE_SIP";
	public static final String CALLTYPE_ISDN = "CALLTYPE_ISDN";
	public static final String CALLTYPE_PHONE = "CALLTYPE_PHONE";
	public static final String CALLTYPE_MOBILE = "CALLTYPE_MOBILE";
	public static final String CALLTYPE_EMAIL = "CALLTYPE_EMAIL";

	///////////////////////////
	// cancelledcall.xml //
	////////////////////////
	public static final String CANNOT_ADD_XMPP = "CANNOT_ADD_XMPP"; //"Cannot add new contact. Delete temporary photos in the USB or memory card."


	/////////////////////////////////////
	// Access for Remote Sites V2 //
	//////////////////////////////////
	public static final String VC2_ADDCONTACT = "VC2_ADDCONTACT";

	public static final String DIRECTORY = "DIRECTORY"; //"Directory"
	/**
	 * DIRECTORY_LOOKUP and DIRECTORY read one entry.
	 */
	public static final String DIRECTORY_LOOKUP = "DIRECTORY";
	public static final String MANUAL_CALL = "MANUAL_CALL"; //"Manual Call"
	public static final String HOME = "HOME"; //"Call Control"	

	///////////////////////////////
	// HelpMoreInformation.xml //
	///////////////////////////////
	public static final String SYSSETTINGS = "SYSSETTINGS";

	
	//////////////////
	// HelpCall.xml //
	//////////////////

	public static final String OPTIONSTR = "OPTIONSTR";
	public static final String CALL_SPEED = "CALL_SPEED";
	/**
	 * Auto speed reads AUTO_STR, a different tag from the bare AUTO held by AUTO and
	 * MACCONNECTIONTYPE_AUTO.
	 */
	public static final String SPEEDS_AUTO = "AUTO_STR";
	public static final String NAMEC = "NAMEC";
	public static final String DATE = "DATE";
	public static final String IPADDC = "IPADDC"; //"IP Address:"
	public static final String CALLTYPE = "CALLTYPE";
	public static final String PHONUM = "PHONUM";
	public static final String IP = "IP";
	public static final String ISDN = "ISDN";
	public static final String VOICE = "VOICE";
	public static final String ISDN_NUM = "ISDN_NUM";
	public static final String ADDSTR = "ADDSTR";

	
	///////////////////
	//SelectAction.xml //
	////////////////////
		//Need this for HelpCall.xml
	public static final String NEW_STR = "NEW_STR"; //"New..."
	public static final String CALL = "CALL"; //"Call"
	public static final String EDIT = "EDIT";

	/////////////////////////
	// XmppDirEditEntry.xml //
	/////////////////////////
	public static final String SAVE = "SAVE"; //"Save"
	public static final String DELETE_STR = "DELETE_STR"; //"Delete"
	public static final String ONESITE = "ONESITE";

	///////////////////////////////////
	// Directory_entry.xml, entry2.xml to Entry_Editing.xml //
	//////////////////////////////////////////////////
	public static final String MOBILE = "MOBILE";

	public static final String DIR_SEARCH_HELP = "DIR_SEARCH_HELP"; //"Enter "
	public static final String DIRECTORY_SELECT_CONTACT = "DIRECTORY_SELECT_CONTACT";

	/////////////////////////////////
	// DirectoryServer.xml //
	////////////////////////////////
	//Group Name List
		public static final String GROUP = "GROUP";
	public static final String GROUPC = "GROUPC";
	/**
	 * GROUP_UNDERSCORE is the shared prefix of the group tags below, so "GROUP_" followed by
	 * "LOCAL" gives "GROUP_LOCAL". GROUP_EDIT_CATEGORY does not keep its field's ending
	 * ("GROUP_EDIT_CAT1").
	 */
	public static final String GROUP_UNDERSCORE = "GROUP_";
	public static final String GROUP_ALL = "GROUP_ALL"; //"All Names"
	public static final String GROUP_LOCAL = "GROUP_LOCAL"; //"Local Contacts"
	public static final String GROUP_GLOBAL = "GROUP_GLOBAL"; //"Enterprise Directory"
	public static final String GROUP_EDIT_CATEGORY = "GROUP_EDIT_CAT1"; //"Group list greyed out WITHOUT Directory Servers"
	public static final String	GROUP_RALLAVEX_TEST = "GROUP_RALLAVEX_TEST"; //"Rallavex RA Directory Test"
	public static final String GROUP_CONTACTS = "GROUP_CONTACTS";

	/**
	 * {0} in the noted text takes a directory count, so 4 reads "holds up to 4 directories".
	 */
	public static final String MP_NOGLOBALDIR	= "MP_NOGLOBALDIR"; //"Although no Global Directory Server is currently available, the Additional Directories heading holds up to {0} directories."

	public static final String ABK_SEARCH = "ABK_SEARCH";
	/////////////////
	// DirectoryEntryComplete.xml //
	////////////////////
	public static final String DIRECTORY_SEARCH_STATUS = "DIRECTORY_SEARCH_STATUS"; //These are only the first 200 matches.
		public static final String IPADDRESS = "IPADDRESS";
	public static final String COUNTRYCODE = "COUNTRYCODE";
	public static final String AREACODE = "AREACODE";
	public static final String PRINUM = "PRINUM";
	public static final String EXT = "EXT";
	public static final String MOBILENUM = "MOBILENUM";
	public static final String MOBILENUMC = "MOBILENUMC";

	////////////////////////
	// directoryMultisiteOptionsPull.xml //
	/////////////////////////
	public static final String EMAIL = "EMAIL";
	public static final String XMPPJID = "PRESENCE_IDC";
	public static final String MULTISITE_ADD_MULTISITE = "MULTISITE_ADD_MULTISITE";

	////////////////////////
	// Directory_multisite_edit //
	////////////////////////
	public static final String MEETING_NAME_ENTER = "MEETING_NAME_ENTER";

	/////////////////////
	// DirectoryAddCategoryInCallDoNotAllow.xml //
	///////////////////////////////////
	public static final String CATEGORY_NAME_ENTER_HELP = "CATEGORY_NAME_ENTER_HELP";

	///////////////////////
	// DirectoryDeleteCategory.xml //
	///////////////////////////
	public static final String CATEGORY_DELETE = "CATEGORY_DELETE";

	////////////////////
	// DirectorySelectGroupCatch.xml //
	/////////////////////////////
	public static final String	CATEGORY_NAME_ENTER_NO = "CATEGORY_NAME_ENTER_NO";

	///////////////////////////////////
	//DirectorySelectGroupConfirmDelete.xml //
	/////////////////////////////////////
	public static final String DIRECTORY_DELETE_CONFIRM = "DIRECTORY_DELETE_CONFIRM";

	///////////////////
	// DirectoryNew.xml //
	////////////////////////
	public static final String DIRECTORY_NEW = "DIRECTORY_NEW"; //"Enter name of new User Directory"

	////////////////////
	//DirectoryMultisch.xml //
	///////////////////////////
	public static final String SITE_ADD_SITE = "SITE_ADD_SITE";

	///////////////////////
	//DirectoryMultisiteAddF.xml, DirectoryMpBtnsEdit.xml, and DirectoryMpOptions.xml //
	/////////////////////////////
	public static final String SITE_ADD_SITE2 = "SITE_ADD_SITE2";

		//////////////////////////////
		// Remove sites from the Address Book, mpbtnsedit.xml //
		/////////////////////////////
	//Variable reference is _S/_L for selected site's name and _SM_L for group of sites
	public static final String MULTISITE_ENTRY = "MULTISITE_ENTRY";

	// Site Count Messages
	public static final String DIRECTORY_ENTRIES_TOTALNUM = "ENTRIESC";


	///////////////////////////////////
	// All Continuation Pages for Directory Help Pages //
	//////////////////////////////////////////////////
	public static final String DIR_HELP_DIRECTORY = "DIR_HELP_DIRECTORY"; // "To view the information for a contact, highlight the contact and select <b> Details</b>. Note the following: "
	public static final String DIR_HELP_ADD_DIR = "DIR_HELP_ADD_DIR"; // "<b>Add User Directory</b>:<br> A directory entry that exists  in the Local Address Book, Global Directory Server, or the Lightweight Directory Access Protocol (LDAP). If no additional Network Directories are configured, this option is not available. The Local Address Book is limited to 500 entries. A second directory adds another 500 unless limited by the LDAP server."
	public static final String ERROR_DIRETORY_INVALID = "DIRECTORY_HELP"; // "<b>Local Contacts</b>:<br> If the Global Directory Server is not available or if Directory Servers are not configured, Local Contacts becomes the default User Directory. Other User Directories may be created and edited based on the type of directory service."
	public static final String DIR_HELP_DELETE_MULTISITE = "DIR_HELP_DELETE_MULTISITE"; // "<b>Remove Entry</b>:<br> If more than one site is available, the entry may be removed from the Address Book. If only one entry is in the list, use the <b>Delete</b> option at the parent directory level. Entries from the Global Directory Server are non-deletable. "
	public static final String HOME_HELP_SITES_ADD = "HOME_HELP_SITES_ADD"; // "<b> Add</b>:<br>Configure a Predefined Multipoint (MP) meeting for, only, the site being viewed in the <b> Details</b> page. If entries exist in the Local Address Book and its not full, new sites may be added.  "
	public static final String HOME_HELP_SITES_DELETE = "HOME_HELP_SITES_DELETE"; // "<b>Remove</b>:<br>If more than one site is in the MP meeting, remove this site. If only one entry exists in the meeting, use <b>Delete</b> from the <b>Home</b> page."
	public static final String DIR_HELP_MANUAL = "DIR_HELP_MANUAL"; // "<b>Manual Call</b>:<br>Complete a call using an IP address or telephone number entries, for <b>One</b> site. Do not include country or area codes unless used in <b>System Setup</b>."

	////////////////////
	// Entry screens for LDAP/GDS + Local Sites //
	//////////////////////////////////////
	public static final String DIR_ADD_QUESTION = "DIR_ADD_QUESTION"; // For managing Local and LDAP Directories: Which would you like to add to?
	public static final String CALLTYPE_SELECT = "CALLTYPE_SELECT"; // For managing Local and LDAP Directories: 

	//Local Directory Only (Edit Name)
	public static final String CALL_TYPE_PROMPT = "CALL_TYPE_PROMPT"; // Choose the Call Type and enter the required numbers.

	//Add Multisite (Edit Group Address)
	public static final String CANNOT_ADD_SAME_SITE = "CANNOT_ADD_SAME_SITE";
	public static final String CANNOT_ADD_MEETING_FULL = "CANNOT_ADD_MEETING_FULL";
	public static final String CANNOT_ADD_NO_PATHNAV = "CANNOT_ADD_NO_PATHNAV";

	public static final String CANNOT_DELETE_GLOBAL = "CANNOT_DELETE_GLOBAL";
	public static final String CANNOT_EDIT_GLOBAL = "CANNOT_EDIT_GLOBAL_ENTRY";


	//For managing any Manual Entry
	public static final String MANUAL_ENTRY_INSTRUCT = "MANUAL_ENTRY_INSTRUCT"; // Enter either the site name or its IP address.

	////////////////////////////////////////////////////////
	// All Help Screens //
	////////////////////////////////////////////////////////	
	// Advanced Directory Merge Panes
	public static final String MPNOKEY = "MPNOKEY_HH"; // Go back to Home page? (Note: MP key required to place multiple point calls)
	/**
	 * MPNOKEY and MPNOKEY_HH both hold "MPNOKEY_HH" and read one entry.
	 */
	public static final String MPNOKEY_HH = "MPNOKEY_HH"; // Go back to Home page? (Note: MP key required to place multiple point calls)
	public static final String MAC_HELP_CALL_QUAL = "MAC_HELP_CALL_QUAL"; // To view Call Quality information, select <b>Diagnostics</b>. The most detailed information is avaliable in the Call Statistics page of that Web interface, under the Maintenance tab.
	public static final String NOMIXEDCALLS	=	"NOMIXEDCALLS"; // You can either place IP calls or serial calls at one time.
	public static final String CANNOT_MP_TWICE = "CANNOT_MP_TWICE"; // Cannot add same multiPoint number twice

	// Advanced Directory Merge Panes
	public static final String DIR_HELP_CALL = "DIR_HELP_CALL";						// <b>Call</b>:<br>No call option until active call starts with Address Book entry.
	/**
	 * The noted texts for these help tags carry HTML such as <b>, <br> and the &#39; apostrophe
	 * entity. Shown as plain text, that markup would appear literally.
	 */
	public static final String DIR_HELP_ADD = "DIR_HELP_ADD";							  // <b>Add</b>:<br>Complete this option for each entry you wish to add to the Address Book provided the Local Address Book is not full. Add a directory entry or full address book entry. To add more than one MP call using the same group of sites, use this SiteGroup entry.
	public static final String DIR_HELP_SAVE = "DIR_HELP_SAVE";						//	"<b>Save</b>:<br>During an active call, save current MP meeting sites for future manual or speed dial multiMultipoint calls. The group of sites appear as a single entry named, Site Group, with  add sites added in successive numerical order. Edit, the Site Group name by choosing Site in Progress or by selecting a Speed dial key."
	public static final String DIR_HELP_DELETE = "DIR_HELP_DELETE";					//	"<b>Delete</b>:<br>If an alphanumeric site name is selected, delete the entire entry. The Delete option is available only at the top level Address Book list."
	public static final String DIR_HELP_SEARCH = "DIR_HELP_SEARCH";					//	<b>Search</b>:<br>Type name of site you wish to locate in the Address Book and display the entry. The Local Directory lists all sites in alphabetical order with the first found entry selected. Look at the status line for the entry name. "
	public static final String DIR_HELP_CATEGORY = "DIR_HELP_CATEGORY";				//"<b>Category</b>:<br>Use this option to create/edit categories under which entries may be grouped."
	public static final String DIR_HELP_DELETE_CATEGORY = "DIR_HELP_DELETE_CATEGORY";	//	<b>Delete Category</b>:<br>Select this option to delete the category from the Contacts list. Category containing entries must be completely empty before deleting."
	public static final String DIR_HELP_ADD_CATEGORY = "DIR_HELP_ADD_CATEGORY";		//	"<b>Add Category</b>:<br>Type the new category name to be added to the Contacts list. If no categories exist, use this option to create one. If categories exist, typing the name of one that exists results	in an error. Click OK."
	public static final String DIR_HELP_OK_CATEGORY = "DIR_HELP_OK_CATEGORY";			//"<b>OK</b>:<br>Save the changes for this category. Available only when you are editing or creating a category."
	public static final String DIR_HELP_LIST_CATEGORY = "DIR_HELP_LIST_CATEGORY";		//"To add a category, highlight the Category Listing, then type the name of the category you wish to add and click Add Category"
	public static final String DIR_HELP_ENTRYLIST = "DIR_HELP_ENTRYLIST";				//	"Choose Entry"
	public static final String ENTRY_NAME_HELP = "ENTRY_NAME_HELP";						//	"A name to identify the site in the Address Book is required. For easy access allot the sites into categories. (Required)"
	public static final String ENTRY_IP_HELP = "ENTRY_IP_HELP";							//	"The site&#39;s IP address is required if not using a Global Dialing Server."
	public static final String ENTRY_EMAIL_HELP = "ENTRY_EMAIL_HELP";					//	"Supplying an E-mail ID is optional."
	public static final String MULTISITE_MANUAL_ENTRY_HELP = "MULTISITE_MANUAL_ENTRY_HELP";//	"To complete a multipoint meeting from a Manual Entry, enter the required sites&#39; IP addresses separated by a semicolon."
	public static final String DIRECTORY_BUTTON_HELP = "DIRECTORY_BUTTON_HELP";		//	"Click the sites you wish to place in the multipoint meeting."
	public static final String DIR_HELP_TABS = "DIR_HELP_TABS";						//	"Click "
	public static final String SITE = "SITE"; //Site

		/////////////////
		// call timer //
		/////////////
	public static final String CALLTYPE_ALL_MSG = "CALLTYPE_ALL_MSG";
	public static final String CALLTYPE_IP_MSG = "CALLTYPE_IP_MSG";
	public static final String CALLTYPE_ISDN_MSG = "CALLTYPE_ISDN_MSG";

	public static final String EXPORT_SUCCEED = "EXPORT_SUCCEED"; //File has been exported successfully !
	public static final String EXPORT_FAIL = "EXPORT_FAIL"; //Failed to export file!
	public static final String COD_INPROGRESS = "COD_INPROGRESS"; //You cannot dial a call during an MP call

	public static final String SITES_CANNOTADD = "SITES_CANNOTADD"; //A Single site already exists, you cannot manually add a site.


	public static final String SITE_ADD_SITE3 = "SITE_ADD_SITE3";
	/**
	 * ENTRIESC repeats the value of DIRECTORY_ENTRIES_TOTALNUM above.
	 */
	public static final String ENTRIESC = "ENTRIESC";
	public static final String AVAILABLE = "AVAILABLE"; //available
	public static final String UNAVAILABLE = "PRESENCE_UNAVAILABLE"; //"unavailable"
	public static final String UNRECHABLE = "PRESENCE_UNRECHABLE"; //unrechable

	public static final String GDS_PSWD_INVALID_REENTER = "GDS_PSWD_INVALID_REENTER";//Re-enter password.
	public static final String MAX_LOCAL_ENTRIES	= "MAX_LOCAL_ENTRIES"; // Cannot add additional Directory Entry. The maximum number of entries for the requested Directory has already been reached.

		//////////////////////
		// corresponding dynamic language .xml files //
		/////////////////////////////////
	public static final String REFRESH_STR = "REFRESH_STR"; // Refresh
	public static final String USERSETTINGS_TITLE = "USERSETTINGS_TITLE"; // User Settings

	public static final String VALIDCHAR_PHONE = "VALIDCHAR_PHONE"; //Invalid character
	public static final String ADD_TO_CONTACTS	= "DIR_ADD_TO_CONTACTS"; //Add to Contacts
	public static final String DELETE_CONTACT	= "DIR_DELETE_CONTACT";
	public static final String CATEGORY_CONTACTS	= "CATEGORY_CONTACTS"; //Contacts
	public static final String CONTACTLIST_TWICE	= "DIR_CONTACTLIST_TWICE_MSG"; //<<XXX>> already exists in Contacts

		// For managing presence Entry
	public static final String INVALID_COUNTRYCODE = "INVALID_COUNTRYCODE"; // Invalid Country Code
	public static final String HELP_CONTACTS_MAN_CALL = "HELP_CONTACTS_MAN_CALL"; // "<b>Manual Call</b>:<br>Complete a call using an IP address or telephone number entries, for <b>One</b> site. Do not include country or area codes unless used in <b>System Setup</b>."
	public static final String HELP_CONTACTS_ADD_CONTACT = "HELP_CONTACTS_ADD_CONTACT";
	public static final String HELP_DIRECTORY_GROUP = "HELP_DIRECTORY_GROUP";
	public static final String HELP_DIRECTORY_OPTIONS = "HELP_DIRECTORY_OPTIONS"; //"<b>Options</b>:<br>Use this option to call remote sites or VSX video conferencing Systems not listed in the Directory by telephone/ V.35 number or IP address.<p>If this option is selected from the Directory tab, the resulting call is added to the active Call Control fields; otherwise, a new call is dialed directly.<p>Other options include choosing the Group List options, Add Contact, or to Delete an existing entry."
	public static final String HELP_DIRECTORY_CONTACTS = "HELP_DIRECTORY_CONTACTS"; //"<b>Contacts</b>"
	public static final String HELP_ADDACONTACT_NEWENTRY = "HELP_ADDACONTACT_NEWENTRY"; //"Select Save and add the new entry or Save & Call to call this entry. Selecting Cancel returns you to the previous page without saving any entries"


	//////////////////////
	// New JITC TAGS //
	/////////////////////////////
	public static final String JITC_HELP_SECSETP2_SYSACCESS = "JITC_HELP_SECSETP2_SYSACCESS";
	public static final String JITC_HELP_SECSETP2_UID = "JITC_HELP_SECSETP2_UID";
	public static final String JITC_HELP_SECSETP2_UPWD = "JITC_HELP_SECSETP2_UPWD";
	public static final String JITC_HELP_SECSETP4_SECBANNER = "JITC_HELP_SECSETP4_SECBANNER";
	public static final String JITC_HELP_ACCTMNG_FAIL_LOGINS = "JITC_HELP_ACCTMNG_FAIL_LOGINS";
	public static final String JITC_HELP_ACCTMNG_LOCK_DUR = "JITC_HELP_ACCTMNG_LOCK_DUR";
	public static final String JITC_HELP_PWDSET_MIN_LENG = "JITC_HELP_PWDSET_MIN_LENG";
	public static final String JITC_HELP_PWDSET_ID_REVERSE = "JITC_HELP_PWDSET_ID_REVERSE";
	public static final String JITC_HELP_PWDSET_LOWERCASE = "JITC_HELP_PWDSET_LOWERCASE";
	public static final String JITC_HELP_PWDSET_UPPERCASE = "JITC_HELP_PWDSET_UPPERCASE";
	public static final String JITC_HELP_PWDSET_NUMBERS = "JITC_HELP_PWDSET_NUMBERS";
	public static final String JITC_HELP_PWDSET_SPEC_CHARS = "JITC_HELP_PWDSET_SPEC_CHARS";
	public static final String JITC_HELP_PWDSET_PREVPWDS = "JITC_HELP_PWDSET_PREVPWDS";
	public static final String JITC_HELP_PWDSET_MINPASS_AGE = "JITC_HELP_PWDSET_MINPASS_AGE";
	public static final String JITC_HELP_PWDSET_MAXPASS_AGE = "JITC_HELP_PWDSET_MAXPASS_AGE";
	public static final String JITC_HELP_PWDSET_EXPIRE_WARN = "JITC_HELP_PWDSET_EXPIRE_WARN";
	public static final String JITC_HELP_PWDSET_MINCHNG_CHARS = "JITC_HELP_PWDSET_MINCHNG_CHARS";
	public static final String JITC_HELP_PWDSET_MAX_REPCHARS = "JITC_HELP_PWDSET_MAX_REPCHARS";
	public static final String JITC_HELP_LOGMNG_CUR_FILLED = "JITC_HELP_LOGMNG_CUR_FILLED";
	public static final String JITC_HELP_LOGMNG_PER_FILL = "JITC_HELP_LOGMNG_PER_FILL";
	public static final String JITC_HELP_LOGMNG_FOLDERNAME = "JITC_HELP_LOGMNG_FOLDERNAME";
	public static final String JITC_HELP_LOGMNG_STORTYPE = "JITC_HELP_LOGMNG_STORTYPE";
	public static final String JITC_HELP_LOGMNG_TFREQ = "JITC_HELP_LOGMNG_TFREQ";
	public static final String JITC_HELP_LOGMNG_TRASFER = "JITC_HELP_LOGMNG_TRASFER";

	public static final String BUSY = "BUSY"; //busy

	public static final String CALLINFO_NORETRIEVE = "CALLINFO_NORETRIEVE"; // Participant Information is unable to retrieve from endpoint. Enter participant name in the Custom layout Mode?
	public static final String NAME_INVALID	= "NAME_INVALID"; //Invalid entry

	///////////////////
	//MAC_Contact_Menu.xml //
	//////////////////////////
	public static final String PRESENCEC = "PRESENCEC";

	//////////////////
	//MAC_Improve Presence Green.xml //
	//////////////////////////
	public static final String PLEASE_ADD_CONTACTS = "PLEASE_ADD_CONTACTS"; //  "Go back to Home Screen and add contact(s) to your Contacts list"
	public static final String PLEASE_SELECT_TO_CALL = "PLEASE_SELECT_TO_CALL"; //  "Please select a contact to call"
	public static final String BUDDY_OFFLINE = "BUDDY_OFFLINE"; // "Contact is Offline"
	public static final String BUDDY_UNREACH = "BUDDY_UNREACH"; // "Contact is Unreachable"


	/////////////////
	//MAC_Prompt_1b.xml //
	//////////////////////
	public static final String INVALID_NAME = "INVALID_NAME"; // "Name can only contain alphanumeric characters"

	/////////////////
	//MAC_Prompt_2.xml //
	//////////////////////
	public static final String PSWD_INVALID_REENTER = "PSWD_INVALID_REENTER"; // "Invalid code. Re-enter code."

	
	/////////////////
	//MAC_Prompt_4a.xml //
	//////////////////////
	public static final String JITC_REENTROOMPASS = "JITC_REENTPASS"; // "Re-enter ROOM password"
	/**
	 * The room, meeting, remote access and user re-entry fields all hold JITC_REENTPASS. The four
	 * reach one entry, so its text is the same for all four whatever the notes beside them say.
	 * Which password is meant cannot be told from the tag.
	 */
	public static final String JITC_REENTMEETINGPASS = "JITC_REENTPASS"; // "Re-enter MEETING password"
	public static final String JITC_REENTREMOTEPASS = "JITC_REENTPASS"; // "Re-enter REMOTE ACCESS password"
	public static final String JITC_REENTUSERPASS = "JITC_REENTPASS"; // "Re-enter USER ROOM password"

	/**
	 * The four confirm fields and CONFIRM_PSWD below all hold "CONFIRM_PSWD" and so read one
	 * entry.
	 */
	public static final String JITC_CONFIRMMEETINGPASS = "CONFIRM_PSWD"; // "Confirm MEETING password"
	public static final String JITC_CONFIRMREMOTEPASS = "CONFIRM_PSWD"; // "Confirm REMOTE ACCESS password"
	public static final String JITC_CONFIRMROOMPASS = "CONFIRM_PSWD"; // "Confirm ROOM password"
	public static final String JITC_CONFIRMUSERPASS = "CONFIRM_PSWD"; // "Confirm USER ROOM password"
	public static final String CONFIRM_PSWD = "CONFIRM_PSWD"; //"Confirm Password"

	/////////////////
	//MAC_Prompt_4b.xml - MAC_Prompt_27.xml //
	//////////////////////
	public static final String JITC_ENTERFOLDERNAME	= "JITC_ENTERFOLDERNAME";
	public static final String JITC_ENABLENUMERICPASS = "JITC_ENABLENUMERICPASS"; //"Must be numeric
	/**
	 * The empty-folder message reads JITC_ENTERFOLDERNAME, the same entry as the folder name
	 * prompt above.
	 */
	public static final String JITC_CUSTOM_LOG_FOLDER_EMPTY = "JITC_ENTERFOLDERNAME"; //"Folder name cannot be blank"
	public static final String JITC_FOLDER_ALREADY_EXISTS = "JITC_FOLDER_ALREADY_EXISTS"; //"Folder name already exists on USB"
	public static final String PROCESSING_WAIT = "PROCESSING_WAIT"; // Processing. Please wait
	public static final String INVALID_FOLDER_NAME	= "INVALID_FOLDER_NAME"; //"Folder name entered is not a valid Windows Folder Name"

	/////////////////
	//MAC_Prompt_9.xml //
	//////////////////////
	public static final String REG_ALREADY_SUCCESSFUL = "REG_ALREADY_SUCCESSFUL"; //"Registration already successful"
	public static final String GDS_DUPLICATE_SERVER	= "GDS_DUPLICATE_SERVER"; //"Duplicate Server"

	/////////////////
	//MAC_Prompt_18.xml //
	//////////////////////
	public static final String CONTACT_AVAILABLE = "CONTACT_AVAILABLE"; // "<username> is Available"
	/**
	 * The <username> in these notes marks where the contact name goes.
	 */
	public static final String CONTACT_MPAVAILABLE = "CONTACT_MPAVAILABLE"; // "<username> is MP Available"
	public static final String CONTACT_OFFLINE 	= "CONTACT_OFFLINE"; // "<username> is Offiline"
	public static final String CONTACT_BUSY = "CONTACT_BUSY"; // "<username> is Busy. Do you want to call them?"
	public static final String CONTACT_UNREACH = "CONTACT_UNREACH"; // "<username> is Unreachable. Do you want to call them?"
	public static final String CONTACT_UNKNOWN = "CONTACT_UNKNOWN"; // "<username> status is Unknown"
	public static final String CONTACT_BUSY_TRY_AGAIN = "CONTACT_BUSY_TRY_AGAIN"; // "<username> is Busy. Please try again later."
	public static final String CONTACT_OFFLINE_TRY_AGAIN = "CONTACT_OFFLINE_TRY_AGAIN"; // "<username> is Offline. Do you want to call them?"

	///////////////////////
	//MAC_Prompt_Waves Prompt 4.xml //
	/////////////////////////////////
	public static final String UPDATED_SUCCESSFULLY = "UPDATED_SUCCESSFULLY"; // "Updated Successfully"

	
	/////////////////
	//MAC_ViewVideoInputSelected.xml //
	//////////////////////
	public static final String VCNX_LABEL = "VCNX"; //"Visual Concert"
	public static final String AUX_LABEL = "AUXC"; //"Auxiliary"
	public static final String VCRDVDIN_LABEL = "VCRDVDIN"; //"VCR/DVD"
	public static final String AUDIO_INPUT_LEVEL_LABEL = "AUDIO_INPUT_LEVEL"; //"Audio Input Level"
	public static final String BALANCEDIN_LABEL = "BALANCEDIN"; //"Balanced In"
	public static final String LINE_INPUT_RED_LABEL = "LINE_INPUT_RED"; //"Red"
	public static final String LINE_INPUT_WHITE_LABEL = "LINE_INPUT_WHITE";  //"White"


	/////////////////
	//MAC_Vidoe 1 or 2 Waves //
	//////////////////////
	public static final String FARSYS_NOTCAPABLE_GRAPHICS = "FARSYS_NOT_CAP_GRAPHICS"; // "at least one site does not support Graphics Sends"
	public static final String VC_DISCONNECTED = "VC_DISCONNECTED"; //Disconnected
	public static final String VGA_SIGNAL_NONE = "VGA_SIGNAL_NONE"; //No VGA Signal
	public static final String VGA_IN_INVALID = "VGA_IN_INVALID"; // <name> is connected to the VGA In 1 Video Input B.
	public static final String VCNXNOKEY = "VCNXNOKEY"; //Option key required
	public static final String PREFIX = "PREFIX1"; //Prefix1:
	public static final String SUFFIX = "SUFFIX"; //Suffix


	/////////////////
	//MAC_ControlViewMue.xml //
	//////////////////////
	public static final String FEATURE_NOT_SUPPORTED = "FEATURE_NOT_SUPPORTED"; // featured not supported
	public static final String WAITING_FOR_VIDEO = "WAITING_FOR_VIDEO";
	public static final String CONNECT_ED = "CONNECTED"; // "CONNECTED"
	public static final String NEAR_STR = "NEAR_STR"; // "Near"
	public static final String FAR_STR = "FAR_STR"; // "Far"
	public static final String KEYPAD = "KEYPAD"; //"Keypad"

	
	/////////////////
	//MAC_Preset_Help.xml //
	//////////////////////
	public static final String PRESET_HELP_TEXT = "PRESET_HELP_TEXT"; // "The active camera settings can be stored. Enter a preset name and then press <b>Store</b>. To display a list of saved presets and remove undesirable presets, select the <b>Presets</b> tab."
	/**
	 * PRESET_STORED holds "PRESETSTORED" with no underscore, a different tag from
	 * POC_PRESET_STORED.
	 */
	public static final String PRESET_STORED = "PRESETSTORED"; //"Preset stored"
	public static final String PRESET_NOT_STORED = "PRESET_NOT_STORED"; //"Preset not stored"
	public static final String PRESET = "PRESET"; //"Preset"
	public static final String PRESETS_REMOVED = "PRESETS_REMOVED"; //"Presets removed"

	/////////////////
	//View_Encryption.xml //
	//////////////////////
	public static final String CAMERA_STR = "CAMERA_STR"; //"Camera"
	public static final String STEREO_NOCAMERA = "STEREO_NOCAMERA"; //"No camera has been selected for Stereo Mode. Goto Camera Control screen and select all cameras that should be used for Stereo mode."
	public static final String H239_LOCAL_UNAVAILABLE = "H239_LOCAL_UNAVAILABLE";
	public static final String H239_PEER_UNAVAILABLE = "H239_PEER_UNAVAILABLE";

	
	/////////////////
	//MAC_Ping.xml //
	//////////////////////
	public static final String PING_AVERAGE_TIMES = "PING_AVERAGE_TIMES"; //"<h1>Average Response Time (ms):</h1>"
	public static final String PING_ENABLED = "PING_ENABLED"; //"Click Start to begin the ISDN Ping"
	public static final String PING_START = "PING_START"; //"Click Start to begin"
	public static final String PING_NOT_ENABLED = "PING_NOT_ENABLED"; //" not enabled"
	public static final String MILLISECONDS_STR = "MILLISECONDS_STR"; //  "in milliseconds"

	
	/////////////////
	//QuickSetup/</WizardLanguageTags> //
	//////////////////////
	public static final String ONE	= "ONE"; //"One"
	public static final String TWO = "TWO"; //"Two"
	public static final String THREE = "THREE"; //  "Three"
	public static final String FOUR = "FOUR"; //"Four"
	public static final String FIVE	= "FIVE"; //"Five"
	public static final String SIX = "SIX"; //  "Six"
	public static final String SEVEN = "SEVEN"; //"Seven"
	public static final String EIGHT = "EIGHT"; //"Eight"
	public static final String NINE = "NINE"; //"Nine"
	public static final String TEN = "TEN"; //"Ten"

		//BRI Variable List
	public static final String ONEC = "ONEC"; // "One:"
	/**
	 * Colon forms exist for one through six only. SEVEN to TEN have only the plain form.
	 */
	public static final String TWOC = "TWOC"; //"Two:"
	public static final String THREEC = "THREEC";
	public static final String FOURC = "FOURC";
	public static final String FIVEC = "FIVEC";
	public static final String SIXC = "SIXC";

	

		///////////////////
		//FirstDayOfWeek.xml //
		/////////////////////////
		public static final String FIRSTDAYOFWEEK_SUNDAY = "FIRSTDAYOFWEEK_SUNDAY";
		public static final String FIRSTDAYOFWEEK_MONDAY = "FIRSTDAYOFWEEK_MONDAY";
		public static final String FIRSTDAYOFWEEK_TUESDAY = "FIRSTDAYOFWEEK_TUESDAY";
		public static final String FIRSTDAYOFWEEK_WEDNESDAY = "FIRSTDAYOFWEEK_WEDNESDAY";
		public static final String FIRSTDAYOFWEEK_THURSDAY = "FIRSTDAYOFWEEK_THURSDAY";
		public static final String FIRSTDAYOFWEEK_FRIDAY = "FIRSTDAYOFWEEK_FRIDAY";
		public static final String FIRSTDAYOFWEEK_SATURDAY = "FIRSTDAYOFWEEK_SATURDAY";

		public static final String TODAYIS = "TODAYIS"; //"Today is:"
		public static final String FIRSTDAYWEEK	= "FIRSTDAYWEEK"; //"First day of week:"
		public static final String CALL_DURATIONC = "CALL_DURATIONC"; //"Call Duration:"
		public static final String START_TIME = "START_TIME"; //"Start Time:"
		public static final String START_DATE = "START_DATE"; //"Start Date:"
		public static final String REPEATC = "REPEATC"; //"Repeat:"

	public static final String TIMEAMPM_AM = "TIMEAMPM_AM"; //AM
	public static final String TIMEAMPM_PM = "TIMEAMPM_PM";	//PM

	public static final String CHOOSE_DIRENTRY = "CHOOSE_DIRENTRY"; //Choose Directory Entry
	public static final String CHOOSE_CALLDURATION = "CHOOSE_CALLDURATION"; //Choose Duration:
	public static final String CHOOSE_STARTDATE = "CHOOSE_STARTDATE"; //Choose Start Date
	public static final String CHOOSE_TIMEFUTURE = "CHOOSE_TIMEFUTURE"; //"Start Time must be a future time!"

	////////////
	// MAC_Ins_CallSched.xml //
	//////////////////////////
	public static final String CALLSCHED_DUPE = "CALLSCHED_DUPE";
	public static final String CALLSCHEDULER = "CALLSCHEDULER";
	public static final String DIR_CONTACTLIST_DELETE	= "DIR_CONTACTLIST_DELETE"; //"You are about to delete a contact.

	//////////
	// CallSchedHelp.xml //
	///////////////////////////////////
	public static final String CALLSCHED_NEW_ENTRY = "CALLSCHED_NEW_ENTRY"; //"To add a <b>Call Scheduler</b> entry, select <b>New Entry</b>."
	public static final String CALLSCHED_EDIT_ENTRY = "CALLSCHED_EDIT_ENTRY"; //"To edit an existing <b>Call Scheduler</b> entry, select the entry. Make the desired changes, then select <b>Edit Entry</b>."
	public static final String CALLSCHED_VIEW_ENTRIES = "CALLSCHED_VIEW_ENTRIES"; //"To view the <b>Call Scheduler</b> entries, select <b>View Entries</b>. A list of saved entries are displayed."
	public static final String NEW_ENTRY = "NEW_ENTRY"; //"New Entry"

	
	///////////////
	// MAC_CameraControl.xml //
	/////////////////////////
	public static final String CAMERACTRL_NEARNOT = "CAMERACTRL_NEARNOT";
	public static final String CAMERACTRL_FARNOT = "CAMERACTRL_FARNOT";
	public static final String NOVID_BLUESCREEN	= "NOVID_BLUESCREEN";
	public static final String CAMERAINPUT_NOT_SUPPORTED = "CAMERAINPUT_NOT_SUPPORTED";
	public static final String CAMERATOCONTENT3 = "CAMERATOCONTENT3";
	public static final String CAMERATOPEOPLE3	= "CAMERATOPEOPLE3";
	public static final String CAMERATOCONTENT2 = "CAMERATOCONTENT2";
	public static final String CAMERATOPEOPLE2	= "CAMERATOPEOPLE2";
	public static final String CAMERA_NOT_SUPPORTED = "CAMERA_NOT_SUPPORTED"; //Camera not supported

	////////////
	// RemoteWaves.xml //
	///////////////////////////////
	public static final String REMOTE_CALL	= "REMOTE_CALL";
	public static final String REMOTE_HANGUP = "REMOTE_HANGUP";
	public static final String REMOTE_HOME = "REMOTE_HOME";
	public static final String REMOTE_MUTE	= "REMOTE_MUTE";
	public static final String REMOTE_VOLUME = "REMOTE_VOLUME";
	public static final String REMOTE_NEAR = "REMOTE_NEAR";
	public static final String REMOTE_FAR	= "REMOTE_FAR";
	public static final String REMOTE_PRESET = "REMOTE_PRESET";
	public static final String REMOTE_PIP = "REMOTE_PIP";
	public static final String REMOTE_CAMERA = "REMOTE_CAMERA";

	////////////////////////////////////////
	// reboot_admin_resetpasswd.xml File Description //
	//////////////////////////////////////////////////
	public static final String ADMIN_PASSWORD_1 = "JITC_ADMIN_ROOM_PW_SERIAL"; //"Admin password:"
	public static final String ADMIN_PASSWORD_SECURE_1	= "ADMIN_PASSWORD_SECURE_1";
	public static final String ADMIN_PASSWORD_3 = "ADMIN_PASSWORD_3";
	public static final String ADMIN_PASSWORD_SECURE_3 = "ADMIN_PASSWORD_SECURE_3";
	public static final String ADMIN_PASSWORD_SECURE_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";
	/**
	 * USER_PASSWORD_SECURE_1, USER_PASSWORD_3 and the user _SECURE_ fields hold the ADMIN_ tags,
	 * so admin and user screens share those entries. Only USER_PASSWORD_1 has a tag of its own.
	 */
	public static final String USER_PASSWORD_SECURE_1 = "ADMIN_PASSWORD_SECURE_1";
	public static final String USER_PASSWORD_1 = "JITC_USER_ROOM_PW_SERIAL"; //"Admin password:"
	public static final String USER_PASSWORD_3 = "ADMIN_PASSWORD_3";
	public static final String USER_PASSWORD_SECURE_3 = "ADMIN_PASSWORD_SECURE_3";
	public static final String USER_PASSWORD_SECURE_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";

	public static final String SECURE_REBOOT_CONFIRMATION = "SECURE_REBOOT_CONFIRMATION";
	public static final String WARNING_SECURITYENABLE = "WARNING_SECURITYENABLE";
	public static final String JITC_MINPASSAGE_POPUP = "JITC_MINPASSAGE_POPUP";
	public static final String WARNING_SECURITYDISABLE=	"WARNING_SECURITYDISABLE";
	public static final String WARNING_SAVEDEFAULTPASS = "WARNING_SAVEDEFAULTPASS";

		////////////////////////
		// system_admin_reset_password_enterPW1 //
		//////////////////////////////////
	public static final String SW_HELP = "SW_HELP";

		//////////////////////////////////////////////////
		// SysWiz_AdminPW_Confirm.xml and SysWiz_UserPW_Confirm.xml //
		/////////////////////////////////////////////////////////
	public static final String SW_CONFIRM_HELP = "SW_CONFIRM_HELP";

	/**
	 * ROOM_PASSWORD_1 reads the same JITC_ADMIN_ROOM_PW_SERIAL entry as ADMIN_PASSWORD_1.
	 */
	public static final String ROOM_PASSWORD_1 = "JITC_ADMIN_ROOM_PW_SERIAL"; //"Admin password:"
	public static final String ROOM_PASSWORD_3 = "ROOM_PASSWORD_3"; 				//Incorrect password format.
	public static final String ROOM_REMOTE_PSWD_CHANGE	= "ROOM_REMOTE_PSWD_CHANGE"; //Remote Access Password changed.
	public static final String ROOM_PSWD_CHANGE = "JITC_ADMIN_ROOM_PW_CHANGE";
	/**
	 * ROOMPSWD_MATCH, REMOTEPSWD_MATCH, USERPSWD_MATCH, REMOTEACCESS_MATCH, JITC_MEETINGPASSMATCH
	 * and both _SECURE_MATCH fields all hold ADMIN_PASSWORD_SECURE_MATCH.
	 * SWU_ADMIN_PASSWORD_SECURE_MATCH is a separate entry despite the similar name.
	 */
	public static final String ROOMPSWD_MATCH	= "ADMIN_PASSWORD_SECURE_MATCH";
	public static final String REMOTEPSWD_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";


	public static final String USER_PSWD_CHANGE = "JITC_USER_ROOM_PW_CHANGE";
	public static final String USERPSWD_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";
	public static final String REMOTEACCESS_CHANGE = "REMOTEACCESS_CHANGE";
	public static final String REMOTEACCESS_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";
	public static final String REMOTE_PSWD_CHANGE = "REMOTE_PSWD_CHANGE"; //Remote access password changed.
	public static final String SWU_ADMIN_PASSWORD_SECURE_MATCH = "SWU_ADMIN_PASSWORD_SECURE_MATCH";

	public static final String ROOM_PSWD_C = "SWU_ROOMPASSWORD";
	public static final String USER_PSWD = "USERPSWD_TITLE"; //User Room Password
	public static final String USER_PSWD_C = "USERPSWD"; //User Room Password

	public static final String USERPASSWORD_HELP = "USERPASSWORD_HELP";

	public static final String MEETINGPSWD = "MEETINGPSWD"; //Meeting Password
	public static final String MEETINGPASSWORD_HELP	= "MEETINGPASSWORD_HELP";

	public static final String JITC_MEETINGPASSINVALID = "JITC_MEETINGPASSINVALID"; //"Invalid Meeting Password."

	public static final String PLEENTVALIDCHARS = "PLEENTVALIDCHARS";
		
	public static final String ENTER_ADMIN_NAME	= "JITC_SCREENNEEDADMIN";
	public static final String ADMIN_NAME_C = "JITC_ADMINUSERID_C";
	public static final String USER_NAME_C = "JITC_USERID_C";
	public static final String SW_HELP_ADMIN_NAME = "JITC_ENTERADMINUSER";
	public static final String SW_HELP_USER_NAME = "JITC_ENTERUSER";
	/**
	 * SW_HELP_LOGIN_ID and PLEENT_ID read one entry, whose note has a [User Type] slot.
	 */
	public static final String SW_HELP_LOGIN_ID = "PLEENT_ID"; // Enter [User Type] Id

	///////////
	// JitcID_Login.xml //
	//////////////////////
	public static final String JITC_SYSTEMLOCKED = "JITC_SYSTEMLOCKED";
	public static final String ENIGMA_WELCOME	= "ENIGMA_WELCOME";
	public static final String JITC_ID = "JITC_IDC";
	public static final String REQLOGIN_FOR_SYSACCESS	= "REQLOGIN_FOR_SYSACCESS";

	public static final String PLEENT_ID = "PLEENT_ID";

	/**
	 * The name-change and confirm-help fields pair up on one tag each: ADMIN_NAME_CHANGE with
	 * SW_CONFIRM_HELP_ADMIN_NAME, and USER_NAME_CHANGE with SW_CONFIRM_HELP_USER_NAME.
	 */
	public static final String ADMIN_NAME_CHANGE = "JITC_ENTERVERIFYADMIN";
	public static final String SW_CONFIRM_HELP_ADMIN_NAME = "JITC_ENTERVERIFYADMIN";
	public static final String USER_NAME_CHANGE = "JITC_ENTERVERIFYUSER";
	public static final String SW_CONFIRM_HELP_USER_NAME = "JITC_ENTERVERIFYUSER";
	public static final String JITC_ADMINUSERID	= "JITC_ADMINUSERID"; //Cannot be one of the default user names {admin, user, snmpagent}
	public static final String JITC_USERID = "JITC_USERID";
	public static final String JITC_DATETIMESUC = "JITC_DATETIMESUC"; //Time and date changed successfully.
	public static final String JITC_USERIDINVALID = "JITC_USERIDINVALID"; //Invalid ID, Password, or Date/Time
	public static final String JITC_ENABLESECBANNERC = "JITC_ENABLESECBANNERC";
	public static final String ADMIN_ID_MUST_CHANGE = "ADMIN_ID_MUST_CHANGE";
	public static final String USER_ID_MUST_CHANGE = "USER_ID_MUST_CHANGE";
	/**
	 * Names and values cross here. JITC_MUSTASSIGNID holds "JITC_MUSTASSIGNADMINID", and the tag
	 * spelled "JITC_MUSTASSIGNID" is what JITC_MUSTASSIGNUSERID on the next line holds.
	 */
	public static final String JITC_MUSTASSIGNID = "JITC_MUSTASSIGNADMINID";
	public static final String JITC_MUSTASSIGNUSERID = "JITC_MUSTASSIGNID";
	public static final String LOGIN_FAILED = "JITC_LOGINFAIL";
	public static final String JITC_ENTERROOMPASS = "JITC_ENTERADMINROOMPASS";
	public static final String	JITC_ENTERMEETINGPASS = "JITC_ENTERMEETINGPASS";
	public static final String	JITC_ENTERUSERPASS = "JITC_ENTERUSERPASS";
	public static final String	JITC_ENTERREMOTEACCESSPASS = "JITC_ENTERREMOTEACCESSPASS";
	public static final String	JITC_TOCHANGE_ENTERADMINPASS = "JITC_TOCHANGE_ENTERADMINPASS";
	public static final String	JITC_TOCHANGE_ENTERUSERPASS = "JITC_TOCHANGE_ENTERUSERPASS";
		
	public static final String JITC_PASSRESETTODEF_SECMODEOFF = "JITC_PASSRESETTODEF"; //All passwords reset to default factory values. Reboot now required.
	/**
	 * Both security-mode states read JITC_PASSRESETTODEF, so the reset notice is the same entry
	 * for each.
	 */
	public static final String JITC_PASSRESETTODEF_SECMODEON = "JITC_PASSRESETTODEF"; 
	public static final String JITC_ENCFAILED = "JITC_ENCFAILED"; //Just details for encryption_failed.xml Javascript
	 
	////////////////
	//HelpReboot.xml //
	//////////////////
	public static final String JITC_SHOWKEYFORPASSC = "JITC_SHOWKEYFORPASSC"; //Show key for changing passwords
	 
	/////////////////
	//HelpReboot_2.xml //
	//////////////////////
	public static final String JITC_PASSCONFLICT = "JITC_PASSCONFLICT";
	public static final String JITC_MINCHARCHANGEC = "JITC_MINCHARCHANGEC";
	public static final String JITC_MINCONSECCHARC = "JITC_MINCONSECCHARC";
	/**
	 * This is the same entry as JITC_MINCONSECCHARC above.
	 */
	public static final String JITC_NOCONSECCHARC = "JITC_MINCONSECCHARC"; //-1 has no Consecutive Char
	/**
	 * JITC_CANNOTCONTAINUSERID and JITC_PASSNOTCONTAINUSERID both read JITC_CANNOTCONTAINID.
	 * JITC_CONTAINUSERIDC is the separate JITC_CANCONTAINID.
	 */
	public static final String JITC_CANNOTCONTAINUSERID = "JITC_CANNOTCONTAINID";
	public static final String JITC_CONTAINUSERIDC = "JITC_CANCONTAINID"; //Is user ID allowed for use in passwords 
	public static final String JITC_PASSNOTCONTAINUSERID = "JITC_CANNOTCONTAINID";
		        	 
	/////////////////
	//HelpSysStatus_2.xml //
	//////////////////////
	public static final String JITC_AGEALARMTIMEC = "JITC_AGEALARMTIMEC";
	public static final String JITC_AUTOSYSRESTARTC = "JITC_AUTOSYSRESTARTC";
	public static final String JITC_AUTOSYSSHUTDOWNC = "JITC_AUTOSYSSHUTDOWNC";
	public static final String JITC_AUTOUSERLOGOUTC = "JITC_AUTOUSERLOGOUTC";
	        	 
	/////////////////
	//HelpSysStatus_1.xml //
	//////////////////////
	public static final String JITC_LOGINLOCKC = "JITC_LOGINLOCKC";
	public static final String JITC_LOGINLOCKCOUNTC	= "JITC_LOGINLOCKCOUNTC";
	public static final String JITC_LOGINLOCKTIMEC = "JITC_LOGINLOCKTIMEC";
	public static final String JITC_MAXPASSAGEC = "JITC_MAXPASSAGEC";
	public static final String JITC_NUMLOGINFAIL = "JITC_NUMLOGINFAIL";
	public static final String JITC_PASSCONFIG = "JITC_PASSCONFIG"; //Password Configuration Criteria
		        	 
	public static final String JITC_ROOMPASSCONFIG	 = "JITC_ROOMPASSCONFIG";
	public static final String JITC_USERPASSCONFIG = "JITC_ROOMPASSCONFIG"; //Just redirect to the other
	public static final String JITC_REMOTEPASSCONFIG	 = "JITC_REMOTEPASSCONFIG";
	public static final String JITC_MEETINGPASSCONFIG = "JITC_MEETINGPASSCONFIG";
		        	 
	/////////////////
	//HelpSysStatus_3.xml //
	//////////////////////
	public static final String JITC_MEETINGPASSEXPIRED = "JITC_PASSEXPIRED"; //"Meeting Password Expired"
	/**
	 * All four password kinds share JITC_PASSEXPIRED and JITC_PASSEXPIREDAYS, so the per-kind
	 * field names do not select different entries.
	 */
	public static final String JITC_MEETINGPASSEXPIREDAYS = "JITC_PASSEXPIREDAYS";
	public static final String JITC_REMOTEPASSEXPIRED = "JITC_PASSEXPIRED";
	public static final String JITC_REMOTEPASSEXPIREDAYS = "JITC_PASSEXPIREDAYS";
	public static final String JITC_ROOMPASSEXPIRED	= "JITC_PASSEXPIRED";
	public static final String JITC_ROOMPASSEXPIREDAYS = "JITC_PASSEXPIREDAYS";
	public static final String JITC_USERPASSEXPIRED	= "JITC_PASSEXPIRED";
	public static final String JITC_USERPASSEXPIREDAYS = "JITC_PASSEXPIREDAYS";
	public static final String JITC_PASSWORDAGEVALID = "JITC_PASSWORDAGEVALID";
	/**
	 * The password length field reads JITC_MINLENGTHC, not a tag spelled from its own name.
	 */
	public static final String JITC_PASSLENGTHC	= "JITC_MINLENGTHC";
	public static final String JITC_PASSREUSEC = "JITC_PASSREUSEC";
	public static final String JITC_PASSWORDAGEALARMC = "JITC_PASSWORDAGEALARMC";
	 
	/////////////////
	//HelpSysStatus_4.xml //
	//////////////////////
	public static final String JITC_REQLOWERCASEC = "JITC_REQLOWERCASEC";
	public static final String JITC_REQNUMBERSC	= "JITC_REQNUMBERSC";
	public static final String JITC_REQSPECIALCHARC	= "JITC_REQSPECIALCHARC";
	public static final String JITC_REQUPPERCASEC	= "JITC_REQUPPERCASEC";
	/**
	 * The NOC fields read the tag without its trailing C. JITC_REQUPPERCASENOC holds
	 * "JITC_REQUPPERCASE" beside JITC_REQUPPERCASEC's "JITC_REQUPPERCASEC", and adding or dropping
	 * that C switches to the other entry.
	 */
	public static final String JITC_REQUPPERCASENOC	= "JITC_REQUPPERCASE"; // - -1 no uppercase
	public static final String JITC_REQLOWERCASENOC	= "JITC_REQLOWERCASE";
	public static final String JITC_REQNUMBERSNOC	= "JITC_REQNUMBERS";
	public static final String JITC_REQSPECIALCHARNOC	= "JITC_REQSPECIALCHAR";
	 
	/////////////////
	//Sec_RoomPwd.xml //
	//////////////////////
	public static final String JITC_ROOMPASSCRITERIAC = "JITC_ROOMPASSCRITERIAC";
	/**
	 * The user criteria field reads SWU_ERR_INVALIDUSERPASSWORD rather than a JITC_ criteria tag
	 * like its neighbours.
	 */
	public static final String JITC_USERPASSCRITERIAC = "SWU_ERR_INVALIDUSERPASSWORD";
	public static final String JITC_REMOTEPASSCRITERIAC	= "JITC_REMOTEPASSCRITERIAC";
	public static final String JITC_MEETINGPASSCRITERIAC = "JITC_MEETINGPASSCRITERIAC";
		        	 
	/////////////////
	//Sec_RoomPwd_1.xml //
	//////////////////////
	public static final String JITC_PASSINVALIDREUSE	= "JITC_PASSINVALIDREUSE"; //Password contains previous used sequence.
		        	 
	/////////////////
	//Sec_RoomPwd_2.xml //
	//////////////////////
	public static final String JITC_CUSTOMSECTEXTC = "JITC_CUSTOMSECTEXTC"; // Customized security text
	          	 
	/////////////////
	//Sec_RoomPwd_3.xml //
	//////////////////////
	public static final String JITC_MINWAITC = "JITC_MINWAITC";
	public static final String JITC_WAITTOCHANGEPASS = "JITC_WAITTOCHANGEPASS";
	public static final String JITC_DISRESETPASS = "JITC_DISRESETPASS"; //Disable Reset Password
	public static final String	JITC_MEETINGPASSMATCH = "ADMIN_PASSWORD_SECURE_MATCH"; //Meeting Password changed.
	public static final String JITC_SECMODECHANGEMEETINGPASS	= "JITC_SECMODECHANGEMEETINGPASS"; //"Security Mode is on. . . you can not change the MP passwords here. Please goto the Multipoint Conference > Meeting Password page.";
	public static final String	JITC_SECMODEREMOTEPASS = "JITC_SECMODEREMOTEPASS"; //"Security Mode is on. . . you can not change the Remote Access password here. Please goto the Security > Admin Management.";
	public static final String JITC_SECMODEROOMPASS	= "JITC_SECMODEROOMPASS"; //"Security Mode is on. . . you can not change the Admin Room Password here. Please goto the Security > Admin Management.";
	public static final String	JITC_SECMODEUSERPASS = "JITC_SECMODEUSERROOMPASS"; //"Security Mode is on. . . you can not change the User Room Password here. Please goto the Security > User Management.";
	public static final String	JITC_SECMODEUSERREMOTEPASS = "JITC_SECMODEUSERREMOTEPASS"; //"Security Mode is on. . . you cannot change the User Remote Access Password here. Please goto the Security > User Management."

	/////////////////
	//Sec_UserMan_1.xml //
	//////////////////////
	public static final String JITC_MATCHES_IP_ISDN	= "JITC_CANNOTCONTAIN_IP_ISDN";
	 
	//////////////////		        	 
	//JITC Log TAGS (LogAutomaticBackup.xml) //
	////////////////
	public static final String JITC_AUTOLOGBACKUPC = "JITC_AUTOLOGBACKUPC";
	public static final String JITC_BACKUPFREQC = "JITC_BACKUPFREQC";
	/**
	 * Several log fields hold tags spelled apart from their names: this one holds
	 * "JITC_LOGTHRESC", and JITC_CURRENTLOGFILLEDC holds "JITC_LOGFILLEDPERCENTC".
	 */
	public static final String	JITC_LOGTHRESHOLDC = "JITC_LOGTHRESC";
	public static final String	JITC_FILLTHRESC = "JITC_FILLTHRESC";
	public static final String	JITC_CURRENTLOGFILLEDC = "JITC_LOGFILLEDPERCENTC";
	public static final String	JITC_LOGFILENAMEC = "JITC_LOGFILENAMEC";
	public static final String	JITC_LOGUPLOADC = "JITC_LOGUPLOADC";
	public static final String JITC_LOGUPLOADSTART = "JITC_LOGUPLOADSTART";	//START Log Upload (Upload log to the server when its fill -threshold > thresHold).
	/**
	 * STORAGEDEVICE_NOTAVAILABLE reads JITC_NOUSBSTORAGEC.
	 */
	public static final String STORAGEDEVICE_NOTAVAILABLE = "JITC_NOUSBSTORAGEC";
	public static final String JITC_USB = "JITC_USB";
	 
	//////////////////		        	 
	//InformationPopUp.xml //
	////////////////
	public static final String JITC_LOGOK = "JITC_LOGBELOWTHRES";
	public static final String JITC_WARNINGSYSLOGEX	= "JITC_WARNINGSYSLOGEX";
	public static final String JITC_ERRORSYSLOGFULL = "JITC_LOGFULL";
	public static final String	INSUFFICIENT_SPACE = "JITC_INSUFFSPACE";
	public static final String	JITC_UPLOADTODEVFAIL = "JITC_UPLOADTODEVFAIL";
	public static final String	LOG_MANAGEMENT = "JITC_LOG_MANAGEMENT";
	        	 
	//////////////////		        	 
	//LOG Upload Descriptive Strings //
	////////////////
	public static final String FAILED_TO_UPLOAD	= "JITC_FAILED_TO_UPLOAD";
	public static final String JITC_LOGUPLOADSUC = "JITC_LOGUPLOADSUC";
		        	 
	//////////////////		        	 
	//ExitSecureModeWarning //
	////////////////
	public static final String JITC_LOG_OVERWRITE_CONFIRMATION = "JITC_ALRDYFOLDEROVERWRITE";	        	 

	        	

	///////////////////////////////
	// JITC Login Process TAGS /
	//////////////////////////

	public static final String LOGIN = "LOGIN";
	public static final String LOGOUT	= "LOGOUT";
	public static final String GOTO_SLEEP = "GOTO_SLEEP";

	// Modifications to the Security Profile back to Unrestricted Level will reset all passwords back to system defaults.
	public static final String WARNING_SECURITYENABLE_ROOM_1	= "WARNING_SECURITYENABLE_ROOM_1"; // Room Admin Pass BUTTON
	/**
	 * The user button reads the room tag WARNING_SECURITYENABLE_ROOM_1, so both buttons share one
	 * warning.
	 */
	public static final String WARNING_SECURITYENABLE_USER_1	= "WARNING_SECURITYENABLE_ROOM_1";	// User Pass BUTTON
	public static final String WARNING_SECURITYENABLE_1	= "WARNING_SECURITYENABLE_1";	// MP BUTTON
	        	

	///////////////////////////////
	// JITC Main Admin Profile TAGS for secure users /
	//////////////////////////
	        	 
	 	 
	public static final String INVALID_PARAMETERS = "INVALID_PARAMETERS";
	 	 
	// System Status Strings
	public static final String EAP_AUTHENTICATED = "EAP_AUTHENTICATED";
	public static final String EAP_AUTHENTICATING = "EAP_AUTHENTICATING";
	public static final String EAP_ENABLED = "EAP_ENABLED";
	public static final String EAP_DISABLED	= "EAP_DISABLED";
	public static final String EAP_FAILED = "EAP_FAILED";

		        	
	/////////////
	// webcallstatus files //
	//////////////////
	public static final String MACCONNECTIONTYPE_IP_H323 = "MACCONNECTIONTYPE_IP_H323";
	public static final String MACCONNECTIONTYPE_ISDN = "MACCONNECTIONTYPE_ISDN";
	public static final String MACCONNECTIONTYPE_POTS = "MACCONNECTIONTYPE_POTS";
	public static final String MACCONNECTIONTYPE_SIP = "MACCONNECTIONTYPE_SIP";
	public static final String MACCONNECTIONTYPE_IP_GATEWAY	= "MACCONNECTIONTYPE_IP_GATEWAY";
	public static final String MACCONNECTIONTYPE_GATEWAY320	= "MACCONNECTIONTYPE_GATEWAY320";
	public static final String MACCONNECTIONTYPE_V35 = "MACCONNECTIONTYPE_V35";
	public static final String MACCONNECTIONTYPE_ISDN_PHONE	= "MACCONNECTIONTYPE_ISDN_PHONE";
	public static final String MACCONNECTIONTYPE_VTX = "MACCONNECTIONTYPE_VTX";
	public static final String MACCONNECTIONTYPE_SPEAKERPHONE = "MACCONNECTIONTYPE_SPEAKERPHONE";
	/**
	 * This is the same "AUTO" entry as the AUTO field below. SPEEDS_AUTO is a different tag.
	 */
	public static final String MACCONNECTIONTYPE_AUTO	= "AUTO";
	public static final String MACCONNECTIONTYPE_VOICE	= "MACCONNECTIONTYPE_VOICE";
	public static final String MACCONNECTIONTYPE_VIDEO	= "MACCONNECTIONTYPE_VIDEO";
	public static final String CALENDAR	= "CALENDAR";
	/**
	 * This is the third field holding CALLHISTORY_TITLE, along with RECENT_CALLS and
	 * CALL_HISTORY_TITLE_TEXT.
	 */
	public static final String CALLHISTORY_TITLE = "CALLHISTORY_TITLE";
	public static final String SYSINFMN = "SYSINFMN";
	public static final String DTMF_STR = "DTMF_STR";
	public static final String TOUCH_TONES = "TOUCH_TONES";
	public static final String SWU_SOFTUPDATE = "SWU_SOFTUPDATE";
	public static final String PHONE = "PHONE";
	public static final String MOBILE1 = "MOBILE1";
	public static final String VIDEO = "VIDEO_TITLE";
	public static final String MEDIA	= "REMOTE_MEDIA";
	       

	/**
	 * NEAR and FAR read REMOTE_NEAR and REMOTE_FAR, the same entries as the remote-control fields
	 * of those names. They differ from NEAR_STR and FAR_STR.
	 */
	public static final String NEAR	= "REMOTE_NEAR";
	public static final String FAR	= "REMOTE_FAR";
	public static final String AUTO	= "AUTO";
	public static final String PRESETS = "CAMERATRACKINGMODE_PRESETS";
	public static final String CONTENT = "CONTENT_STR";
	
	public static final String RESOLUTION_NOT_SUPPORTED = "RESOLUTION_NOT_SUPPORTED";
	public static final String DETECTING_CAMERA	= "DETECTING_CAMERA";

	public static final String CAMERA1 = "CAMERA1";
	public static final String CAMERA2 = "CAMERA2";
	public static final String CAMERA3 = "CAMERA3";
	public static final String CAMERA4 = "CAMERA4";
	public static final String CAMERA5 = "CAMERA5";

	public static final String POC_PRESET_STORED = "POC_PRESET_STORED";	
	public static final String CAMERA_RESTARTING_WAIT = "CAMERA_RESTARTING_WAIT";
	public static final String CAMERA_NOT_READY = "CAMERA_NOT_READY";
	public static final String CAMERA_DIAL_RSLN	= "CAMERA_DIAL_RSLN";
	
	public static final String AES = "AES_STR";

	public static final String WEATHERMAN = "WEATHERMAN_TITLE";
	public static final String MONITOR_1_2VGADIS = "MONITOR_1_2VGADIS";
	public static final String MONITOR_1_2VGADISPOP = "MONITOR_1_2VGADISPOP";

	public static final String VCRDVD_RECSOURCE = "VCRDVD_RECSOURCE";
	public static final String VCRRECSOURCE1 = "VCRRECSOURCE1";

	public static final String POC_BACKGROUND_CONTENT = "POC_BACKGROUND_CONTENT";
	public static final String POC_CALIBRATE_CAMERA = "POC_CALIBRATE_CAMERA";

	public static final String REMOTE_SEND = "REMOTE_SEND";		
	public static final String REMOTE_VIEW = "REMOTE_VIEW";
	public static final String REMOTE_RECEIVE = "REMOTE_RECEIVE";
	public static final String REMOTE_LAYOUT = "REMOTE_LAYOUT";

	public static final String VIDEO_INSUFFICIENT_BANDWIDTH = "VIDEO_INSUFFICIENT_BANDWIDTH";
	   
	
	 
	/////////////
	//MCU returnCodes and other SWU found tags //
	///////////////
	public static final String SWU_ERR_CHKPKGFAILED	= "SWU_ERR_CHKPKGFAILED";
	public static final String SWU_ERR_INVALID_SIG	= "SWU_ERR_INVALID_SIG";
	public static final String SWU_ERR_LAUNCH = "SWU_ERR_LAUNCH";
	public static final String SWU_ERR_INVALIDSOFTWAREKEY = "SWU_ERR_INVALIDSOFTWAREKEY";
	public static final String SWU_ERR_KEY_CHECK = "SWU_ERR_KEY_CHECK";
	public static final String SOFTUPDATE_AVAIL = "SOFTUPDATE_AVAIL";
	public static final String SWU_ERR_INTERNALERROR = "SWU_ERR_INTERNALERROR";
	public static final String SWU_ERR_SNNOTFNDINKEYFILE = "SWU_ERR_SNNOTFNDINKEYFILE";
	public static final String SWU_ERR_INCOMPATIBLE_SW_HW	= "SWU_ERR_INCOMPATIBLE_SW_HW";
	public static final String SWU_ERR_CANT_DWNGRADE_N_SECUREMODE = "SWU_ERR_CANT_DWNGRADE_N_SECUREMODE";
	        
	/////////////
	// XML strings for back end //
	//////////////////
	public static final String IPV6_IPADDRV4 = "IPV6_IPADDRV4";
	public static final String IPV6_IPADDRV6 = "IPV6_IPADDRV6";
	public static final String IPV6_LINKLOCAL = "IPV6_LINKLOCAL";
	public static final String IPV6_SITELOCAL = "IPV6_SITELOCAL";
	public static final String IPV6_GLOBALADDR = "IPV6_GLOBALADDR";
	
	/////////////
	// LDAP Tags //
	//////////////////////
	public static final String IN_STR = "IN_STR";
	public static final String OUT_STR = "OUT_STR";
	public static final String LDAP_MAX_MATCH = "LDAP_MAX_MATCH";
	public static final String LDAP_NO_MATCH = "LDAP_NO_MATCH";
	public static final String LDAP_AUTH_FAILURE = "LDAP_AUTH_FAILURE";
	public static final String LDAP_OPERATION_ERROR = "LDAP_OPERATION_ERROR";
	public static final String LDAP_PROTOCOL_ERROR = "LDAP_PROTOCOL_ERROR";

	public static final String LDAP_UNWILLING_TO_PERFORM_ERROR = "LDAP_UNWILLING_TO_PERFORM_ERROR";
	public static final String LDAP_SEARCH_ERROR = "LDAP_SEARCH_ERROR";

	public static final String LDAP_BIND_ERROR	= "LDAP_BIND_ERROR";
	public static final String LDAP_UNADEQUATE_INFO_ERROR = "LDAP_UNADEQUATE_INFO_ERROR";
	public static final String LDAP_UNAVAILABLE_ERROR = "LDAP_UNAVAILABLE_ERROR";
	public static final String LDAP_INVALID_DN_SYNTAX_ERROR = "LDAP_INVALID_DN_SYNTAX_ERROR";
	public static final String LDAP_NO_SUCH_OBJECT_ERROR = "LDAP_NO_SUCH_OBJECT_ERROR";
	public static final String DIR_SERVER_UNABLE = "DIR_SERVER_UNABLE"; //Unable to contact Directory server, do want to configure settings manually?
	        	
	/////////////
	// Provisioning Tags //
	//////////////////////
	public static final String USERNAM = "USERNAM"; //Username
	public static final String LDAP_BIND_DN	= "LDAP_BIND_DN";
	public static final String	LDAP_PROVISIONING_DOMAIN_N_POPUP = "LDAP_PROVISIONING_DOMAIN_N_POPUP";
	public static final String LDAP_SERVER_C = "LDAP_SERVER_C";
	public static final String LDAP_SUCCEED = "LDAP_SUCCEED";
	public static final String LDAP_DEFAULT_FAILURE = "LDAP_DEFAULT_FAILURE";
	public static final String LDAP_IN_PROGRESS	= "LDAP_IN_PROGRESS";
	public static final String PROVISION_SUCCEED = "PROVISION_SUCCEED";
	/**
	 * Provisioning failure reads LDAP_AUTH_FAILURE, the same entry as the LDAP field of that name,
	 * so a change to that text reaches both messages.
	 */
	public static final String PROVISION_FAILED	= "LDAP_AUTH_FAILURE"; //Authentication failed. Invalid username/password
	public static final String REBOOT_CONFIRMATION = "REBOOT_CONFIRMATION"; //Reboot confirmation
	public static final String SOFTUPDATE_ERROR	= "SOFTUPDATE_ERROR";   	// Software update error
	public static final String SOFTUPDATE_ERROR_REBOOT = "SOFTUPDATE_ERROR_REBOOT"; // Reboot when the updater completes

	//////////////////////
	// XMPP Provisioning Tags //
	/////////////////////////
	public static final String XMPP_SUCCEED = "PRESENCE_SERVICE_STATUS_GOOD"; //Registration successful
	/**
	 * The XMPP outcomes read presence-service tags, so XMPP_SUCCEED holds
	 * PRESENCE_SERVICE_STATUS_GOOD.
	 */
	public static final String XMPP_AUTH_FAILURE = "PRESENCE_SERVICE_STATUS_BAD"; //Authentication failed. Invalid username/password
	/**
	 * This shares REG_PROV_SRVC with the field of that name in the VC300 block.
	 */
	public static final String XMPP_IN_PROGRESS	= "REG_PROV_SRVC"; //Registering with the Provisioning Service

	///////////////////////////
	// Add New Directory Entry for XMPP Provisioning Tags //
	//////////////////////////////	
	public static final String CONTACT_ADDED_SUCCESS_POPUP	= "CONTACT_ADDED_SUCCESS_POPUP";
	public static final String MAX_NUM_CONTACTS_POPUP	= "MAX_NUM_CONTACTS_POPUP";
	       
	//////////////////////////
	// VC200 Provisioning Tags ///
	/////////////////////
	public static final String VC2_PROVISIONING_SERVICE	= "VC2_PROVISIONING_SERVICE";
	public static final String VC2_PROVISIONING_SERVICEC	= "VC2_PROVISIONING_SERVICEC";
	public static final String VC2_ENTER_INFO_TO_REG ="VC2_ENTER_INFO_TO_REG";
	public static final String VC2_REG_FAILED	= "VC2_REG_FAILED";
	public static final String VC2_REG_SUCCESS	= "VC2_REG_SUCCESS";
	public static final String VC2_STATUS_INFO_GOOD = "VC2_STATUS_INFO_GOOD";
	public static final String VC2_STATUS_INFO_BAD = "VC2_STATUS_INFO_BAD";
	public static final String VC2_STATUS_INFO_BADSERVER = "VC2_STATUS_INFO_BADSERVER";
	public static final String VC2_STATUS_INFO_BADCRED = "VC2_STATUS_INFO_BADCRED";
	public static final String VC2_PROVISION_SERVER_DENY_SETTING = "VC2_PROVISION_SERVER_DENY_SETTING";
	        	
	//////////////////////////////
	// VC200 Registration Strings ///
	//////////////////////////////////
	public static final String VC2_NTWK_DELAY = "VC2_NTWK_DELAY";
		        	
	/////////////
	// VC300 Registration Strings //
	/////////////////////////////
	public static final String PROVISIONING_NEXT_REGISTER	= "PROVISIONING_NEXT_REGISTER";
	public static final String FINDING_NTWK = "FINDING_NTWK";
	/**
	 * XMPP_IN_PROGRESS also reads this entry.
	 */
	public static final String REG_PROV_SRVC = "REG_PROV_SRVC";
	public static final String VC2_MODE_WARNING	= 	"VC2_MODE_WARNING"; 
	        	
	//////////////////////		        	
	// USB //
	//////////////////////
	public static final String USB_INFO_ERROR = "USB_INFO_ERROR";
	public static final String DENIED =	"DENIED"; //denied
	
}
