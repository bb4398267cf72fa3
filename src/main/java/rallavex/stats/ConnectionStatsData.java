/*
 * Holds statistics for one connection inside a conference stats tree. refresh() sends a
 * connection-info query and rebuilds one CallStatsData and one CommChannelStatsData child for each
 * ID the manager reports, storing them by ID. It then calls setData(), which fills the fields from
 * the parsed reply and manager calls. setData() hands off to setStatsTable(), which copies the
 * fields into a string table read by getStat(). resetData() clears the fields and cascades the
 * reset to every child before dropping the tables.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.StatsConstants;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;

public class ConnectionStatsData extends BaseConferenceStatsData {

	// key = statsVarName(String)
	// value = statsVal(String)
	private PHashtable m_statsTable = new PHashtable();

	// key = callID(String)
	// value = CallStatsData
	private PHashtable m_callStatsDataTable = new PHashtable();

	// key = commID(String)
	// value = CommChannelStatsData
	private PHashtable m_commChanStatsDataTable = new PHashtable();

	// parent conf stats data
	private ConferenceStatsData m_parentConf = null;

	// conn data
	private String m_cxnType = null;
	private String m_cxnState = null;
	private String m_cxnNumber = null;
	private String m_cxnReceiveRate = null;
	private String m_cxnTransmitRate = null;
	private String m_cxnSourceAddress = null;
	private String m_cxnDestinationAddress = null;
	private String m_cxnRemoteTransportAddress = null;
	private String m_cxnRemoteSysName = null;
	private String m_cxnRemoteSysID = null;
	private String m_cxnRemoteEndpointType = null;
	private String m_cxnRemoteContentCapability = null;
	private String m_cxnHangupType = null;
	private String m_cxnCauseCode = null;
	private String m_encryptionAlg = null;
	private String m_keyExchangeAlg = null;
	private String m_keyExchangeCheckcode = null;
	private String m_cxnDirection = null;
	private String m_cxnBallStates = null;
	/**
	 * Boolean("False") parses to false, so these flags read "false" until setData runs.
	 */
	private Boolean m_cxnHaveOneDial = new Boolean("False");
	private Boolean m_cxnEncryptEnabled = new Boolean("False");
	private Boolean m_cxnVideoMuted = new Boolean("False");
	private Boolean m_cxnBonded = new Boolean("False");
	private String m_cxnNumErrors = null;

	/**
	 * Sets stats type 2, then the parent (which also copies its conference ID), the ID and the
	 * timestamp. It does not query anything; refresh() must be called to load data.
	 */
	public ConnectionStatsData(ConferenceStatsData parentConf, String cxnID) {
		super();
		m_statsType = 2;
		setParentConf(parentConf);
		setID(cxnID);
		setRefreshTimestamp();
	}

	/**
	 * Returns without changes if there is no ID, no query string, or fewer than 17 parsed fields.
	 * Children are then rebuilt, and only after that are this object's own fields set, because
	 * setData needs at least one stored call.
	 */
	public void refresh() {
		String[] parsedCxnInfoResults = null;

		if ((m_id == null) || (m_id.length() == 0)) {
			return;
		}

		// Step #1. get cxn ICONF_MGR query (always) to refresh member variables
		String connectionInfoQuery = StatsHelper.buildStatsQuery(
				StatsConstants.CONN_INFO_QUERY, m_id);
		if ((connectionInfoQuery != null) && (connectionInfoQuery.length() > 0)) {
			parsedCxnInfoResults = sendToSystemGetParsedResults(connectionInfoQuery);
		}

		// A reply with 16 or fewer fields stops the refresh before any child is built.
		if ((parsedCxnInfoResults == null) || (parsedCxnInfoResults.length < 17)) {
			// we need a full set of 17 and only got less, so return
			return;
		}

		// Step #2. get subobj ICONF_MGR queries (always) to refresh subobj member variables
		String currentCallIDs[] = ICONF_MGR.getAllCallIDs(m_id);
		if ((currentCallIDs != null) && (currentCallIDs.length > 0)) {
			String tempCallID = null;
			for (int callCtr = 0; callCtr < currentCallIDs.length; callCtr++) {
				tempCallID = currentCallIDs[callCtr];
				if ((tempCallID != null) && (tempCallID.length() > 0)) {
					// Each child is refreshed before it is hashed, so its conference ID and ID are
					// set when addToHash checks them. put() replaces any entry with the same ID,
					// but entries for IDs no longer reported stay in the table.
					CallStatsData tempCallStats = new CallStatsData(this, tempCallID);
					tempCallStats.refresh();
					addToHash(3, tempCallStats);
				}
			}
		}

		String currentCommChannelIDs[] = ICONF_MGR.getAllCommChannelIDs(m_id);
		if ((currentCommChannelIDs != null) && (currentCommChannelIDs.length > 0)) {
			String tempCommChanID = null;
			for (int commChanCtr = 0; commChanCtr < currentCommChannelIDs.length; commChanCtr++) {
				tempCommChanID = currentCommChannelIDs[commChanCtr];
				if ((tempCommChanID != null) && (tempCommChanID.length() > 0)) {
					CommChannelStatsData tempCommChanStats = new CommChannelStatsData(this,
							tempCommChanID);
					tempCommChanStats.refresh();
					addToHash(4, tempCommChanStats);
				}
			}
		}

		// Step #3. update this cxn obj's member vars
		setData(parsedCxnInfoResults);

		return;
	}

	/**
	 * Stores the child only if its conference ID is non-empty and not "-1" and its own ID is
	 * non-empty. Hash types other than 3 and 4 are ignored.
	 */
	protected void addToHash(int hashType, BaseConferenceStatsData tempStatsData) {

		if (tempStatsData == null) {
			return;
		}

		String tempConfID = tempStatsData.getConferenceID();
		String tempID = tempStatsData.getID();

		if ((tempConfID != null) && (tempConfID.length() > 0) && !tempConfID.equals("-1")
				&& (tempID != null) && (tempID.length() > 0)) {
			// 3 = call, 4 = communication channel
			if (hashType == 3) {

				m_callStatsDataTable.put(tempID, tempStatsData);

			} else if (hashType == 4) {

				m_commChanStatsDataTable.put(tempID, tempStatsData);
			}
		}
	}

	/**
	 * With no call stored, this returns at once. The fields then keep their earlier values and the
	 * stats table is not rewritten.
	 */
	protected void setData(String[] tempParsedResults) {

		if ((m_callStatsDataTable.size() == 0) || (tempParsedResults == null)
				|| (tempParsedResults.length < 17)) {
			// just incase the parsedResults didnt catch some error
			return;
		}

		String tempRemoteSysName = ICONF_MGR.getDisplayName(m_id, false);
		// Commas in the display name become spaces before the name is stored.
		m_cxnRemoteSysName = BigBadMama.nullCheck((tempRemoteSysName == null) ? null
				: tempRemoteSysName.replace(',', ' '), "---", false);
		m_cxnType = ConnectionType.asText(ICONF_MGR.getConnectionType(m_id));
		m_cxnState = ConnectionStatus.asText(ICONF_MGR.getConnectionState(m_id));
		m_cxnNumber = ICONF_MGR.getConnectionNumber(m_id);

		m_encryptionAlg = ICONF_MGR.getConnectionEncryptAlg(m_id);
		m_keyExchangeAlg = ICONF_MGR.getConnectionKeyExchangeAlg(m_id);
		m_keyExchangeCheckcode = ICONF_MGR.getConnectionKeyExchangeCheckcode(m_id);

		// check if connection is incoming or outgoing
		if (ICONF_MGR.getConnectionIncoming(m_id) == true) {
			m_cxnDirection = "incoming";
		} else {
			m_cxnDirection = "outgoing";
		}

		// get ball states
		PVector daballStates = ICONF_MGR.getConnectionBallStates(m_id);
		// Joins the ball states with commas and drops the final comma, so ["1","4"] becomes "1,4".
		// A null or empty vector yields "0".
		StringBuffer ballStateStringBuff = new StringBuffer();
		if (daballStates != null && daballStates.size() > 0) {
			for (int i = 0; i < daballStates.size(); i++) {
				ballStateStringBuff.append((String) daballStates.elementAt(i));
				ballStateStringBuff.append(",");
			}
			String ballStateString = ballStateStringBuff.toString();
			m_cxnBallStates = ballStateString.substring(0, ballStateString.length() - 1);
		} else {
			m_cxnBallStates = "0";
		}

		// check if one dial
		m_cxnHaveOneDial = new Boolean(ICONF_MGR.getConnectionHaveOneDial(m_id));

		// check if encrypted
		m_cxnEncryptEnabled = new Boolean(ICONF_MGR.getEncryptionEnabled(m_id));

		// check if video muted
		m_cxnVideoMuted = new Boolean(ICONF_MGR.getConnectionVideoMuted(m_id));

		// check if bonded
		m_cxnBonded = new Boolean(ICONF_MGR.getBondedStatus(m_id));

		// parsed results
		String tempStat = null;

		// The position in the reply decides the field; positions above 16 match no case and are
		// ignored. Field 10 sets both the destination address and the remote transport address.
		for (int i = 0; i < tempParsedResults.length; i++) {
			tempStat = BigBadMama.nullCheck(tempParsedResults[i], "---",
					false);
			switch (i) {
				case 0: // success
					break;
				case 1: // status
					break;
				case 2: // conferenceID
					break;
				case 3: // ConnectionID
					setID(tempStat);
					break;
				case 4: // ConnectionUniqueID
					break;
				case 5: // PresentationSourceConnID
					break;
				case 6: // connection ReceivingProtocolRate
					m_cxnReceiveRate = tempStat;
					break;
				case 7: // TransmittingProtocolRate
					m_cxnTransmitRate = tempStat;
					break;
				case 8: // activePresentation
					break;
				case 9: // connection NetworkSourceAddress
					m_cxnSourceAddress = tempStat;
					break;
				case 10: // connection NetworkDestinationAddress
					m_cxnDestinationAddress = tempStat;
					m_cxnRemoteTransportAddress = m_cxnDestinationAddress;
					break;
				case 11: // RemoteSystemID
					m_cxnRemoteSysID = tempStat;
					break;
				case 12: // EndpointManufacturerAndModelNum
					m_cxnRemoteEndpointType = tempStat;
					break;
				case 13: // HangupAccessCode
					break;
				case 14: // CauseCode
					break;
				case 15: // remote content capability
					m_cxnRemoteContentCapability = tempStat;
					break;
				case 16: // NumErrors
					m_cxnNumErrors = tempStat;
					break;
			}
		}

		// hangup details only for disconnected (state 5) connections
		if ((m_cxnState != null) && (m_cxnState.equals(ConnectionStatus
				.asText(5)))) {
			m_cxnHangupType = ICONF_MGR.getConnectionHangupType(m_id);
			m_cxnCauseCode = Integer.toString(ICONF_MGR.getCauseCode(m_id));
		}

		// add members variables to Hash
		setStatsTable();
		return;
	}

	/**
	 * Reads the parent's encryption status, so a parent must have been set through setParentConf.
	 * Every value goes through setStat, which keys it by the text form of its stat type.
	 */
	protected void setStatsTable() {

		setStat(1, m_parentConf.getConfEncryptStatus());
		setStat(2, Integer.toString(m_callStatsDataTable.size()));
		setStat(3, Integer.toString(m_commChanStatsDataTable
				.size()));
		setStat(4, m_cxnType);
		setStat(5, m_cxnState);
		setStat(6, m_cxnNumber);
		setStat(7, m_cxnReceiveRate);
		setStat(8, m_cxnTransmitRate);
		setStat(9, m_cxnSourceAddress);
		setStat(10, m_cxnDestinationAddress);
		setStat(11,
				m_cxnRemoteTransportAddress);
		setStat(12, m_cxnRemoteSysName);
		setStat(13, m_cxnRemoteSysID);
		setStat(14, m_cxnRemoteEndpointType);
		setStat(15, m_cxnHangupType);
		setStat(16, m_cxnCauseCode);
		// The Boolean fields are stored as "true" or "false".
		setStat(17, m_cxnEncryptEnabled.toString());

		setStat(18, m_encryptionAlg);
		setStat(19, m_keyExchangeAlg);
		setStat(20, m_keyExchangeCheckcode);
		setStat(21, m_cxnDirection);
		setStat(203, m_cxnBallStates);
		setStat(22, m_cxnHaveOneDial.toString());
		setStat(201, m_cxnVideoMuted.toString());
		setStat(202, m_cxnBonded.toString());
		setStat(204, m_cxnNumErrors);
		setStat(15,
				m_cxnRemoteContentCapability.toString());

		return;
	}

	/**
	 * Children are reset while their tables still exist, because the enumerations read those
	 * tables; the tables are nulled only afterwards.
	 */
	protected synchronized void resetData() {
		// nullify Hashtables
		m_statsTable = null;

		m_confID = null;
		m_id = null;
		m_cxnType = null;
		m_cxnState = null;
		m_cxnNumber = null;
		m_cxnReceiveRate = null;
		m_cxnTransmitRate = null;
		m_cxnSourceAddress = null;
		m_cxnDestinationAddress = null;
		m_cxnRemoteTransportAddress = null;
		m_cxnRemoteSysName = null;
		m_cxnRemoteSysID = null;
		m_cxnRemoteEndpointType = null;
		m_cxnHangupType = null;
		m_cxnCauseCode = null;
		m_encryptionAlg = null;
		m_keyExchangeAlg = null;
		m_keyExchangeCheckcode = null;
		m_cxnDirection = null;
		m_cxnBallStates = null;
		m_cxnHaveOneDial = null;
		m_cxnEncryptEnabled = null;
		m_cxnVideoMuted = null;
		m_cxnBonded = null;

		// then their data
		Enumeration e = m_callStatsDataTable.elements();
		while (e.hasMoreElements()) {
			CallStatsData tempStatsData = (CallStatsData) e.nextElement();
			if (tempStatsData != null) {
				tempStatsData.resetData();
			}
		}

		Enumeration commChanElements = m_commChanStatsDataTable.elements();
		while (commChanElements.hasMoreElements()) {
			CommChannelStatsData tempCommChanStatsData = (CommChannelStatsData) commChanElements
					.nextElement();
			if (tempCommChanStatsData != null) {
				tempCommChanStatsData.resetData();
			}
		}

		// finally, nullify Hashtables
		m_callStatsDataTable = null;
		m_commChanStatsDataTable = null;
		return;
	}

	// universal get/setter
	protected String getStat(int searchStatType) {
		String rc = null;
		if (searchStatType < 0) {
			return null;
		}
		rc = (String) m_statsTable.get(StatsConstants.asText(searchStatType));
		return rc;
	}

	/**
	 * Negative types are ignored.
	 */
	protected void setStat(int statType, String statVal) {
		if (statType < 0) {
			return;
		}
		m_statsTable.put(StatsConstants.asText(statType),
				BigBadMama.nullCheck(statVal, "---", false));
		return;
	}

	/**
	 * Returns the IDs of the stored calls in the table's enumeration order, or an empty vector
	 * when none are stored.
	 */
	protected PVector getCallIDs() {
		PVector rc = new PVector();
		Enumeration e = m_callStatsDataTable.elements();

		// loop thru the CallObjs and touch each one
		while (e.hasMoreElements()) {
			CallStatsData tempStatsData = (CallStatsData) e.nextElement();
			if (tempStatsData != null) {
				rc.addElement(tempStatsData.getID());
			}
		}
		return rc;
	}

	/**
	 * Returns null for an empty ID, an unknown call ID, or whatever the call's own getStat
	 * returns.
	 */
	public String getCallStat(String tempCallID, int statType) {
		String rc = null;
		if ((tempCallID == null) || (tempCallID.length() == 0)) {
			return null;
		}
		CallStatsData tempStatsData = (CallStatsData) m_callStatsDataTable.get(tempCallID);
		if (tempStatsData != null) {
			rc = tempStatsData.getStat(statType);
		}
		return rc;
	}

	// getter/setter
	public synchronized ConferenceStatsData getParentConf() {
		return m_parentConf;
	}

	/**
	 * A null parent is ignored and the previous parent and conference ID are kept.
	 */
	public synchronized void setParentConf(ConferenceStatsData tempConf) {
		if (tempConf != null) {
			m_parentConf = tempConf;
			setConferenceID(tempConf.getConferenceID());
		}
		return;
	}

	public void dumpStatsTable() {
		Enumeration e = m_statsTable.keys();
		while (e.hasMoreElements()) {
			String tempHashKey = (String) e.nextElement();
			String tempHashVal = (String) m_statsTable.get(tempHashKey);
		}
	}

	/**
	 * Calls dumpStats on every stored call and then on every stored communication channel.
	 */
	public void dumpStats() {
		Enumeration e = m_callStatsDataTable.elements();
		if (e != null) {
			while (e.hasMoreElements()) {
				CallStatsData tempStatsData = (CallStatsData) e.nextElement();
				if (tempStatsData != null) {
					tempStatsData.dumpStats();
				}
			}
		}

		Enumeration commChanElements = m_commChanStatsDataTable.elements();
		if (commChanElements != null) {
			while (commChanElements.hasMoreElements()) {
				CommChannelStatsData tempCommChanStatsData = (CommChannelStatsData) commChanElements
						.nextElement();
				if (tempCommChanStatsData != null) {
					tempCommChanStatsData.dumpStats();
				}
			}
		}

	}

}
