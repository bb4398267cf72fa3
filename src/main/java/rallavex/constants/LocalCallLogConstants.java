package rallavex.constants;

/**
 * All tags used in local logging
 */
public final class LocalCallLogConstants
{
	/**
	 * Declared long; 60000 is one minute when read as milliseconds.
	 */
	public static final long MIN_SLEEP_TIME = 60000L;

	/**
	 * A single space separates fields, so a field value that itself holds a space reads back as
	 * two fields if the line is split on this delimiter.
	 */
	public static final String CALL_LOG_DELIMITER = " ";

	public static final int MAX_STATUS_ENTRIES = 50;
	public static final int MAX_CONF_HISTORY_ENTRIES = 50;

	// entry types
	public static final String CONF_TYPE = "conference";
	public static final String CXN_TYPE = "connection";
	public static final String CALL_TYPE = "call";
	public static final String COMM_CHAN_TYPE = "commchan";
	public static final String STATUS_TYPE = "status";
	public static final String JITTER_TYPE = "jitter";
	public static final String LATENCY_TYPE = "latency";
	public static final String PACKET_LOSS_TYPE = "packetLoss";
	public static final String PERCENT_PACKET_LOSS_TYPE = "percentPacketLoss";

	// action types
	public static final String START_ACTION_TEXT = "start";
	public static final String STOP_ACTION_TEXT = "stop";
	public static final String RING_ACTION_TEXT = "ring";
	public static final String CONNECT_ACTION_TEXT = "connect";
	public static final String DISCONNECT_ACTION_TEXT = "disconnect";
	public static final String STATUS_ACTION_TEXT = "status";
	public static final String SYS_INFO_ACTION_TEXT = "sysinfo";

	// special action types
	public static final String RING_IN_TEXT = "In";
	public static final String RING_OUT_TEXT = "Out";
	public static final String POWER_CYCLE_TEXT = "Power Cycle";
	public static final String FAILED_CALL_ATTEMPT_TEXT = "Failed Attempt";

	// hangup types
	public static final String LOCAL_HANGUP_TYPE = "Local";
	public static final String REMOTE_HANGUP_TYPE = "Remote";

	// communications channel types
	public static final String COMM_CHAN_OPENED = "opened";
	public static final String COMM_CHAN_CLOSED = "closed";

	// default text
	public static final String EMPTY_TIME_TEXT = "0:00:00";

	// constants
	public static final int COMM_CHAN_OPENED_INT = 0;
	public static final int COMM_CHAN_CLOSED_INT = 1;
	/**
	 * Distinct from COMM_CHAN_OPENED_INT and COMM_CHAN_CLOSED_INT, so the three codes never
	 * collide.
	 */
	public static final int SYS_INFO_INT = 999;

	/**
	 * Count of leading fields shared by every entry (time, entry type and action at indices 0 to
	 * 2), so 3 is where CONF_ID_INDEX begins.
	 */
	public static final int HEADER_OFFSET = 3;
	/**
	 * Status entries carry two more leading fields, the conference and connection IDs. Their own
	 * data therefore starts at index 5, as AUDIO_ALGORITHM_INDEX and VIDEO_ALGORITHM_INDEX do.
	 */
	public static final int STATUS_ENTRY_HEADER_OFFSET = 5;

	public static final int SYS_INFO_STATUS_DATA_LEN = 5;
	public static final int CALL_STATUS_DATA_LEN = 5;
	/**
	 * Audio field counts: 3 covers algorithm, rate and used rate (raw 0 to 2). The IP form adds
	 * packet loss, percent loss, jitter and latency for 7 (raw 0 to 6).
	 */
	public static final int AUDIO_STATUS_DATA_LEN = 3;
	public static final int AUDIO_STATUS_DATA_LEN_IP = 7;
	/**
	 * Video counts follow the same pattern: 5 covers algorithm to used rate (raw 0 to 4), and 9
	 * adds the four IP quality fields (raw 0 to 8).
	 */
	public static final int VIDEO_STATUS_DATA_LEN = 5;
	public static final int VIDEO_STATUS_DATA_LEN_IP = 9;
	/**
	 * One field each; for FECC it is the error count at RAW_FECC_NUM_ERRORS_INDEX.
	 */
	public static final int FECC_STATUS_DATA_LEN = 1;
	public static final int DATA_CONF_STATUS_DATA_LEN = 1;

	// general data indices (i.e. that are common to all refined log entries)
	public static final int ENTRY_TIME_INDEX = 0;
	public static final int ENTRY_TYPE_INDEX = 1;
	public static final int ACTION_TYPE_INDEX = 2;
	public static final int CONF_ID_INDEX = 3;
	public static final int CXN_ID_INDEX = 4;
	/**
	 * Index 5 is shared. Connection and status entries place their own first field there instead
	 * of a call ID, while call entries keep the call ID at 5 and start their data at 6.
	 */
	public static final int CALL_ID_INDEX = 5;

	// conference refined data indices
	public static final int RAW_CALL_ID_INDEX = 0;  // in raw data, not for use with refined data

	// connection refined data indices
	public static final int CXN_REMOTE_SYS_NAME_INDEX = 5;
	public static final int CXN_REMOTE_SYS_ID_INDEX = 6;
	public static final int CXN_REMOTE_SYS_TYPE_INDEX = 7;
	public static final int CXN_REMOTE_TRANSPORT_ADDRESS_INDEX = 8;
	public static final int CXN_NUM_ERRORS_INDEX = 9;

	// connection raw data indices
	public static final int RAW_CXN_REMOTE_SYS_NAME_INDEX = 0;
	public static final int RAW_CXN_REMOTE_SYS_ID_INDEX = 1;
	public static final int RAW_CXN_REMOTE_SYS_TYPE_INDEX = 2;
	public static final int RAW_CXN_REMOTE_TRANSPORT_ADDRESS_INDEX = 3;
	/**
	 * Refined index is raw plus 5, e.g. RAW_CXN_NUM_ERRORS_INDEX 4 maps to CXN_NUM_ERRORS_INDEX 9.
	 */
	public static final int RAW_CXN_NUM_ERRORS_INDEX = 4;

	// connection open refined data indices
	public static final int CXN_DIRECTION_INDEX = 5;
	/**
	 * Index 5 holds the remote system name, direction, address or disconnect name depending on the
	 * action, so check ACTION_TYPE_INDEX before reading it.
	 */
	public static final int CXN_TRANSPORT_TYPE_INDEX = 6;

	// connection open raw data indices (offset by CXN_DIRECTION_INDEX)
	public static final int RAW_CXN_DIRECTION_INDEX = 0;
	public static final int RAW_CXN_TRANSPORT_TYPE_INDEX = 1;

	// connection ring refined data indices
	public static final int CXN_ADDRESS_INDEX = 5;
	public static final int CXN_RATE_INDEX = 6;

	// connection ring raw data indices (offset by CXN_ADDRESS_INDEX)
	public static final int RAW_CXN_ADDRESS_INDEX = 0;
	public static final int RAW_CXN_RATE_INDEX = 1;

	// connection disconnect refined data indices
	public static final int CXN_DISCONNECT_REMOTE_SYS_NAME_INDEX = 5;
	public static final int CXN_DISCONNECT_ADDRESS_INDEX = 6;
	public static final int CXN_HANGUP_TYPE_INDEX = 7;
	public static final int CXN_DISCONNECT_REASON_INDEX = 8;
	public static final int CXN_CAUSE_CODE_INDEX = 9;
	public static final int CXN_CAUSE_CODE_TEXT_INDEX = 10;

	// connection disconnect raw data indices (offset by CXN_DISCONNECT_REMOTE_SYS_NAME_INDEX)
	public static final int RAW_CXN_DISCONNECT_REMOTE_SYS_NAME_INDEX = 0;
	public static final int RAW_CXN_DISCONNECT_ADDRESS_INDEX = 1;
	public static final int RAW_CXN_HANGUP_TYPE_INDEX = 2;
	public static final int RAW_CXN_DISCONNECT_REASON_INDEX = 3;
	public static final int RAW_CXN_CAUSE_CODE_INDEX = 4;
	/**
	 * Same plus-5 shift: raw 0 to 5 land at refined 5 to 10.
	 */
	public static final int RAW_CXN_CAUSE_CODE_TEXT_INDEX = 5;

	// failed connection attempt refined data indices
	public static final int CXN_REMOTE_SYS_NAME_FAILED_INDEX = 5;
	public static final int CXN_ADDRESS_FAILED_INDEX = 6;
	public static final int CXN_TRANSPORT_TYPE_FAILED_INDEX = 7;
	public static final int CXN_DIRECTION_FAILED_INDEX = 8;
	public static final int CXN_RATE_FAILED_INDEX = 9;
	public static final int CXN_HANGUP_TYPE_FAILED_INDEX = 10;
	public static final int CXN_DISCONNECT_REASON_FAILED_INDEX = 11;
	public static final int CXN_CAUSE_CODE_FAILED_INDEX = 12;
	public static final int CXN_CAUSE_CODE_TEXT_FAILED_INDEX = 13;

	// failed connection attempt raw data indices
	public static final int RAW_CXN_REMOTE_SYS_NAME_FAILED_INDEX = 0;
	public static final int RAW_CXN_ADDRESS_FAILED_INDEX = 1;
	public static final int RAW_CXN_TRANSPORT_TYPE_FAILED_INDEX = 2;
	public static final int RAW_CXN_DIRECTION_FAILED_INDEX = 3;
	public static final int RAW_CXN_RATE_FAILED_INDEX = 4;
	public static final int RAW_CXN_HANGUP_TYPE_FAILED_INDEX = 5;
	public static final int RAW_CXN_DISCONNECT_REASON_FAILED_INDEX = 6;
	public static final int RAW_CXN_CAUSE_CODE_FAILED_INDEX = 7;
	/**
	 * Same plus-5 shift: raw 0 to 8 become refined 5 to 13, e.g. cause code text 8 becomes 13.
	 */
	public static final int RAW_CXN_CAUSE_CODE_TEXT_FAILED_INDEX = 8;

	// call refined data indices
	public static final int CALL_DIRECTION_INDEX = 6;

	// call raw data indices
	public static final int RAW_CALL_DIRECTION_INDEX = 1;

	// call answer refined data indices
	public static final int CALL_TYPE_INDEX = 6;
	public static final int CALL_FAR_SITE_ADDRESS_INDEX = 7;

	// call answer raw data indices
	public static final int RAW_CALL_TYPE_INDEX = 1;
	public static final int RAW_CALL_FAR_SITE_ADDRESS_INDEX = 2;

	// call disconnect refined data indices
	public static final int CALL_HANGUP_TYPE_INDEX = 6;
	public static final int CALL_DISCONNECT_REASON_INDEX = 7;
	public static final int CALL_CAUSE_CODE_INDEX = 8;
	public static final int CALL_CAUSE_CODE_TEXT_INDEX = 9;

	// call disconnect raw data indices
	public static final int RAW_CALL_HANGUP_TYPE_INDEX = 1;
	public static final int RAW_CALL_DISCONNECT_REASON_INDEX = 2;
	public static final int RAW_CALL_CAUSE_CODE_INDEX = 3;
	public static final int RAW_CALL_CAUSE_CODE_TEXT_INDEX = 4;

	// call setup refined data indices
	public static final int CALL_RATE_INDEX = 6;
	public static final int CALL_NUM_ERRORS_INDEX = 7;
	public static final int CALL_ENDPOINT_ALIAS_INDEX = 8;
	public static final int CALL_H323_ALIAS_INDEX = 9;

	// call setup raw data indices
	public static final int RAW_CALL_RATE_INDEX = 1;
	/**
	 * Call raw indices start at 1 because raw slot 0 is RAW_CALL_ID_INDEX. Adding 5 gives the
	 * refined index, e.g. raw 4 becomes CALL_H323_ALIAS_INDEX 9.
	 */
	public static final int RAW_CALL_NUM_ERRORS_INDEX = 2;
	public static final int RAW_CALL_ENDPOINT_ALIAS_INDEX = 3;
	public static final int RAW_CALL_H323_ALIAS_INDEX = 4;

	// audio status refined data indices
	public static final int AUDIO_ALGORITHM_INDEX = 5;
	public static final int AUDIO_RATE_INDEX = 6;
	public static final int AUDIO_USED_RATE_INDEX = 7;
	public static final int AUDIO_TOTAL_PACKET_LOSS_INDEX = 8;
	public static final int AUDIO_PERCENT_PACKET_LOSS_INDEX = 9;
	public static final int AUDIO_JITTER_INDEX = 10;
	public static final int AUDIO_LATENCY_INDEX = 11;

	// audio status raw data indices (offset by AUDIO_ALGORITHM_INDEX)
	public static final int RAW_AUDIO_ALGORITHM_INDEX = 0;
	public static final int RAW_AUDIO_RATE_INDEX = 1;
	public static final int RAW_AUDIO_USED_RATE_INDEX = 2;
	public static final int RAW_AUDIO_TOTAL_PACKET_LOSS_INDEX = 3;
	public static final int RAW_AUDIO_PERCENT_PACKET_LOSS_INDEX = 4;
	public static final int RAW_AUDIO_JITTER_INDEX = 5;
	/**
	 * Raw plus AUDIO_ALGORITHM_INDEX gives the refined index, e.g. latency 6 + 5 =
	 * AUDIO_LATENCY_INDEX 11.
	 */
	public static final int RAW_AUDIO_LATENCY_INDEX = 6;

	// video status refined data indices
	public static final int VIDEO_ALGORITHM_INDEX = 5;
	public static final int VIDEO_FORMAT_INDEX = 6;
	public static final int VIDEO_ANNEX_INDEX = 7;
	public static final int VIDEO_RATE_INDEX = 8;
	public static final int VIDEO_USED_RATE_INDEX = 9;
	public static final int VIDEO_TOTAL_PACKET_LOSS_INDEX = 10;
	public static final int VIDEO_PERCENT_PACKET_LOSS_INDEX = 11;
	public static final int VIDEO_JITTER_INDEX = 12;
	public static final int VIDEO_LATENCY_INDEX = 13;

	// video status raw data indices  (offset by VIDEO_ALGORITHM_INDEX)
	public static final int RAW_VIDEO_ALGORITHM_INDEX = 0;
	/**
	 * Raw plus VIDEO_ALGORITHM_INDEX gives the refined index, e.g. jitter 7 + 5 =
	 * VIDEO_JITTER_INDEX 12.
	 */
	public static final int RAW_VIDEO_FORMAT_INDEX = 1;
	public static final int RAW_VIDEO_ANNEX_INDEX = 2;
	public static final int RAW_VIDEO_RATE_INDEX = 3;
	public static final int RAW_VIDEO_USED_RATE_INDEX = 4;
	public static final int RAW_VIDEO_TOTAL_PACKET_LOSS_INDEX = 5;
	public static final int RAW_VIDEO_PERCENT_PACKET_LOSS_INDEX = 6;
	public static final int RAW_VIDEO_JITTER_INDEX = 7;
	public static final int RAW_VIDEO_LATENCY_INDEX = 8;

	// FECC status refined data indices
	public static final int FECC_NUM_ERRORS_INDEX = 5;

	// FECC status raw data indices (offset by FECC_NUM_ERRORS_INDEX)
	public static final int RAW_FECC_NUM_ERRORS_INDEX = 0;

	// SNMP trap and other subscription thresholds
	public static final int SNMP_TRAP_JITTER_THRESHOLD = 35;
	/**
	 * Integer thresholds, so a finer limit such as half a percent loss cannot be expressed here.
	 */
	public static final int SNMP_TRAP_LATENCY_THRESHOLD = 150;
	public static final int SNMP_TRAP_PERCENT_PACKET_LOSS_THRESHOLD = 1;

}
