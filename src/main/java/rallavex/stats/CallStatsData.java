package rallavex.stats;

import java.util.Enumeration;

import rallavex.constants.StatsConstants;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.StatsHelper;

/**
 * Statistics for one call of a connection, from the host's "call info <id>" reply (fields 3 to
 * 12: ID, type, state, rate, source, destination, error count, sync, alias count, H.323 alias).
 */
public class CallStatsData extends BaseConferenceStatsData {

	// key = statsVarName(String), value = statsVal(String)
	private PHashtable m_statsTable = new PHashtable();

	private ConnectionStatsData m_parentCxn = null;

	public CallStatsData(ConnectionStatsData parentCxn, String callID) {
		super();
		m_statsType = 3;
		m_parentCxn = parentCxn;
		if (parentCxn != null) {
			setConferenceID(parentCxn.getConferenceID());
		}
		setID(callID);
		setRefreshTimestamp();
	}

	/**
	 * Does nothing without an ID, and keeps the old values unless the reply has all 13 fields.
	 */
	public void refresh() {
		if ((m_id == null) || (m_id.length() == 0)) {
			return;
		}
		String[] parsedResults = sendToSystemGetParsedResults(StatsHelper.buildStatsQuery(StatsConstants.CALL_INFO_QUERY, m_id));
		if ((parsedResults == null) || (parsedResults.length < 13)) {
			return;
		}
		for (int i = 4; i <= 12; i++) {
			// fields 4 to 12 are stats 23 (call type) to 31 (H.323 alias)
			setStat(19 + i, parsedResults[i]);
		}
		setStat(32, Integer.toString(ICONF_MGR.getCauseCode(m_parentCxn == null ? null : m_parentCxn.getID())));
		String callNumber = ICONF_MGR.getCallNumber(m_id);
		setStat(199, callNumber);
		// the far site is the number dialed, or the destination address when none is known
		setStat(200, ((callNumber == null) || (callNumber.length() == 0)) ? parsedResults[8] : callNumber);
		setRefreshTimestamp();
	}

	protected String getStat(int statType) {
		if (statType < 0) {
			return null;
		}
		return (String) m_statsTable.get(StatsConstants.asText(statType));
	}

	protected void setStat(int statType, String statVal) {
		if (statType < 0) {
			return;
		}
		m_statsTable.put(StatsConstants.asText(statType), BigBadMama.nullCheck(statVal, "---", false));
	}

	protected synchronized void resetData() {
		m_statsTable.clear();
		m_id = null;
		m_confID = null;
		m_parentCxn = null;
	}

	public void dumpStats() {
		Enumeration e = m_statsTable.keys();
		while (e.hasMoreElements()) {
			String tempKey = (String) e.nextElement();
			rallavex.util.trace.Trace.traceDebug("Call " + m_id + " " + tempKey + " = " + m_statsTable.get(tempKey));
		}
	}
}
