package rallavex.stats;

import rallavex.constants.StatsConstants;
import rallavex.util.StatsHelper;

/**
 * Statistics for one communication channel of a connection, from the host's
 * "commChannel info <id>" reply (fields 3 to 21: ID, type, state, algorithm, format, annex, rate,
 * used rate, frame rate, error count, encryption algorithm, total packet loss, percent packet
 * loss, jitter, latency, source address and port, destination address and port, error
 * concealment, total packets lost). The values are kept in the parent connection's stat table,
 * under the stat codes of the channel's type, so they are read by connection and stat code.
 */
public class CommChannelStatsData extends BaseConferenceStatsData {

	/**
	 * Channel types with their first stat code. Audio and T.120 channels have no annex and frame
	 * rate stats; the others have all 17.
	 */
	private static final String[] CHANNEL_TYPES = {
		"videoTx", "videoRx", "audioTx", "audioRx", "feccTx", "feccRx",
		"videoDataTx", "videoDataRx", "dataConfTx", "dataConfRx" };
	private static final int[] CHANNEL_FIRST_STAT = {
		33, 50, 67, 82, 97, 114, 131, 148, 165, 182 };

	/**
	 * Reply field of each stat, in stat code order: state, algorithm, format, annex, rate, used
	 * rate, frame rate, errors, encryption algorithm, total packets lost, total packet loss,
	 * percent packet loss, jitter, latency, source, destination, error concealment.
	 */
	private static final int[] FIELDS = { 5, 6, 7, 8, 9, 10, 11, 12, 13, 21, 14, 15, 16, 17, 18, 19, 20 };
	private static final int[] AUDIO_FIELDS = { 5, 6, 7, 9, 10, 12, 13, 21, 14, 15, 16, 17, 18, 19, 20 };

	private ConnectionStatsData m_parentCxn = null;
	private String m_type = null;

	public CommChannelStatsData(ConnectionStatsData parentCxn, String commChanID) {
		super();
		m_statsType = 4;
		m_parentCxn = parentCxn;
		if (parentCxn != null) {
			setConferenceID(parentCxn.getConferenceID());
		}
		setID(commChanID);
		setRefreshTimestamp();
	}

	/**
	 * Does nothing without an ID or a parent, or unless the reply has all 22 fields and a known
	 * channel type.
	 */
	public void refresh() {
		if ((m_id == null) || (m_id.length() == 0) || (m_parentCxn == null)) {
			return;
		}
		String[] parsedResults = sendToSystemGetParsedResults(StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, m_id));
		if ((parsedResults == null) || (parsedResults.length < 22)) {
			return;
		}
		m_type = parsedResults[4];
		int firstStat = -1;
		for (int i = 0; i < CHANNEL_TYPES.length; i++) {
			if (CHANNEL_TYPES[i].equalsIgnoreCase(m_type)) {
				firstStat = CHANNEL_FIRST_STAT[i];
				break;
			}
		}
		if (firstStat < 0) {
			return;
		}
		boolean bAudio = m_type.startsWith("audio") || m_type.startsWith("dataConf");
		int[] fields = bAudio ? AUDIO_FIELDS : FIELDS;
		for (int i = 0; i < fields.length; i++) {
			m_parentCxn.setStat(firstStat + i, parsedResults[fields[i]]);
		}
		setRefreshTimestamp();
	}

	protected synchronized void resetData() {
		m_id = null;
		m_confID = null;
		m_type = null;
		m_parentCxn = null;
	}

	public void dumpStats() {
		rallavex.util.trace.Trace.traceDebug("CommChannel " + m_id + " type " + m_type);
	}
}
