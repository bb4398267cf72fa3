package rallavex.stats;

import java.util.Enumeration;

import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Statistics of one conference: its connections' statistics (with their calls and communication
 * channels), read by connection ID, call ID and stat code (see StatsConstants).
 */
public class ConferenceStatsData extends BaseConferenceStatsData implements IConferenceStatsData {

	// key = cxnID(String), value = ConnectionStatsData
	private PHashtable m_cxnStatsDataTable = new PHashtable();

	public ConferenceStatsData(String confID) {
		super();
		m_statsType = 1;
		setID(confID);
		setConferenceID(confID);
		setRefreshTimestamp();
	}

	/**
	 * Rebuilds the statistics of every connection the conference has now. Connections that left
	 * the conference are dropped.
	 */
	public void refresh() {
		if ((m_confID == null) || (m_confID.length() == 0)) {
			return;
		}
		PHashtable newTable = new PHashtable();
		String[] cxnIDs = ICONF_MGR.getAllConnectionIDs(m_confID);
		if (cxnIDs != null) {
			for (int i = 0; i < cxnIDs.length; i++) {
				if ((cxnIDs[i] != null) && (cxnIDs[i].length() > 0)) {
					ConnectionStatsData tempCxnStats = new ConnectionStatsData(this, cxnIDs[i]);
					tempCxnStats.refresh();
					newTable.put(cxnIDs[i], tempCxnStats);
				}
			}
		}
		synchronized (this) {
			m_cxnStatsDataTable = newTable;
		}
		setRefreshTimestamp();
	}

	/**
	 * The conference's encryption status as ConferenceStats reports it.
	 */
	public String getConfEncryptStatus() {
		return Integer.toString(ICONF_MGR.getConferenceEncryptStatus(m_confID));
	}

	private synchronized ConnectionStatsData getConnectionStatsData(String cxnID) {
		if ((cxnID == null) || (cxnID.length() == 0)) {
			return null;
		}
		return (ConnectionStatsData) m_cxnStatsDataTable.get(cxnID);
	}

	public String getStat(String cxnID, int statType) {
		ConnectionStatsData tempCxnStats = getConnectionStatsData(cxnID);
		return (tempCxnStats == null) ? null : tempCxnStats.getStat(statType);
	}

	public String getCallStat(String cxnID, String callID, int statType) {
		ConnectionStatsData tempCxnStats = getConnectionStatsData(cxnID);
		return (tempCxnStats == null) ? null : tempCxnStats.getCallStat(callID, statType);
	}

	public PVector getCallIDs(String cxnID) {
		ConnectionStatsData tempCxnStats = getConnectionStatsData(cxnID);
		return (tempCxnStats == null) ? new PVector() : tempCxnStats.getCallIDs();
	}

	protected synchronized void resetData() {
		Enumeration e = m_cxnStatsDataTable.elements();
		while (e.hasMoreElements()) {
			((ConnectionStatsData) e.nextElement()).resetData();
		}
		m_cxnStatsDataTable.clear();
		m_id = null;
		m_confID = null;
	}

	public void dumpStats() {
		Enumeration e = m_cxnStatsDataTable.elements();
		while (e.hasMoreElements()) {
			((ConnectionStatsData) e.nextElement()).dumpStats();
		}
	}
}
