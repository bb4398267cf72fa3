package rallavex.stats;

import rallavex.conference.ConferenceStats;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.util.StatsData;

/**
 * Base of the conference statistics tree: a conference holds connections, a connection holds its
 * calls and communication channels. Each level refreshes itself from the host's info queries and
 * the conference model.
 */
public abstract class BaseConferenceStatsData {

	// the conference model the stats are read from
	protected static final ConferenceStats ICONF_MGR = ConferenceStats.getInstance();

	// 1 = conference, 2 = connection, 3 = call, 4 = communication channel
	protected int m_statsType = 0;
	protected String m_id = null;
	protected String m_confID = null;
	protected long m_refreshTimestamp = 0L;

	protected BaseConferenceStatsData() {
	}

	public abstract void refresh();

	protected abstract void resetData();

	public abstract void dumpStats();

	public synchronized String getID() {
		return m_id;
	}

	public synchronized void setID(String tempID) {
		m_id = tempID;
	}

	public synchronized String getConferenceID() {
		return m_confID;
	}

	public synchronized void setConferenceID(String tempConfID) {
		m_confID = tempConfID;
	}

	public synchronized void setRefreshTimestamp() {
		m_refreshTimestamp = System.currentTimeMillis();
	}

	/**
	 * Sends an info query to the host and returns its reply split into fields, or null when the
	 * query failed.
	 */
	protected String[] sendToSystemGetParsedResults(String queryString) {
		Object[] rawResults = NetworkStatsUpdater.sendToSystem(queryString);
		if ((rawResults == null) || (rawResults.length == 0)) {
			return null;
		}
		return StatsData.parseQueryResults(rawResults);
	}
}
