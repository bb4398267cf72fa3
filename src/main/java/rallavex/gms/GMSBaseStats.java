package rallavex.gms;

import rallavex.conference.ConferenceStats;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.util.BigBadMama;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;

/**
 * The screen-free counterpart of the network statistics screens (screens.networkstatus.BaseStats)
 * for the management server: each StatsData array of the network stats updater (one connection)
 * is checked and its far-site and encryption details looked up, then the subclass appends the
 * connection to the XML and the '|'-delimited output.
 */
public abstract class GMSBaseStats {

	protected StatsHelper			m_statsHelp				= new StatsHelper();
	protected ConferenceStats		m_conferenceMgr			= ConferenceStats.getInstance();

	protected StringBuffer			m_xml_Output			= new StringBuffer();
	protected StringBuffer			m_delim_Output			= new StringBuffer();
	protected int					m_totalUpdates			= 0;

	protected boolean				m_includeDataConfFieldsSim	= false;
	protected String				m_farSiteName			= null;
	protected String				m_farSiteNumber			= null;
	protected String				m_farSiteSystemType		= null;
	protected boolean				m_encryptionEnabled		= false;
	protected boolean				m_conferenceSecure		= false;
	protected String				m_encryptionAlg			= "---";
	protected String				m_keyExchangeAlg		= "---";
	protected String				m_keyExchangeCheckcode	= "---";

	/**
	 * Appends one connection (its values gathered from the stats data) to both outputs.
	 */
	protected abstract void generateXML(String tempCxnType, int totalCxns, int totalCalls,
										int totalCommChannels, StatsData tempStatsData);

	/**
	 * Reads one StatsData array ("StatsDataUpdate", conference ID, comm channel count, connection
	 * info, call info, comm channel info). Arrays that do not parse, or whose connection has no
	 * type, call or comm channel, add nothing.
	 */
	protected void processStatsData(String[] statsData) {
		StatsData tempStatsData = new StatsData();
		if (tempStatsData.setAllValues(statsData) != 0) {
			return;
		}

		String[] tempCxnInfo = tempStatsData.getCurrentConnectionInfoSnapshot();
		String[][] tempCallInfo = tempStatsData.getCurrentCallInfoSnapshot();
		if ((tempCxnInfo == null) || (tempCxnInfo.length < 9)) {
			return;
		}

		String confID = tempStatsData.getConferenceID();
		String cxnID = tempCxnInfo[0];
		String tempCxnType = tempCxnInfo[1];
		String[] allCxns = m_conferenceMgr.getAllConnectionIDs(confID);
		int totalCxns = (allCxns == null) ? 0 : allCxns.length;
		int totalCalls = rallavex.util.Math.atoi(tempCxnInfo[5]);
		int totalCommChannels = rallavex.util.Math.atoi(statsData[2]);

		if ((cxnID == null) || (tempCxnType == null) || (totalCalls == 0) || (totalCommChannels == 0)) {
			return;
		}

		m_farSiteName = m_conferenceMgr.getConnectionName(cxnID);
		if (m_conferenceMgr.getEncryptionEnabled(cxnID)) {
			m_encryptionEnabled = true;
			m_encryptionAlg = BigBadMama.nullCheck(m_conferenceMgr.getConnectionEncryptAlg(cxnID), "---");
			m_keyExchangeAlg = BigBadMama.nullCheck(m_conferenceMgr.getConnectionKeyExchangeAlg(cxnID), "---");
			m_keyExchangeCheckcode = BigBadMama.nullCheck(m_conferenceMgr.getConnectionKeyExchangeCheckcode(cxnID), "---");
			m_conferenceSecure = (m_conferenceMgr.getConferenceEncryptStatus(confID) == m_conferenceMgr.getConnectionTypeSecure());
		} else {
			m_encryptionEnabled = false;
			m_conferenceSecure = false;
			m_encryptionAlg = "---";
			m_keyExchangeAlg = "---";
			m_keyExchangeCheckcode = "---";
		}
		m_farSiteNumber = m_statsHelp.getFarSiteNumber(tempCxnType, totalCalls, cxnID, tempCallInfo);
		m_farSiteSystemType = tempCxnInfo[8];

		generateXML(tempCxnType, totalCxns, totalCalls, totalCommChannels, tempStatsData);
	}

	/**
	 * A value holding the delimiter (or a quote) is put in double quotes, inner quotes doubled, so
	 * it reads as one field: a|b gives "a|b".
	 */
	protected String addQuotesForEmbeddedDelimChar(String value, String delim) {
		if ((value == null) || (delim == null) || (delim.length() == 0)) {
			return value;
		}
		if ((value.indexOf(delim) < 0) && (value.indexOf('"') < 0)) {
			return value;
		}
		StringBuffer quoted = new StringBuffer("\"");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"') {
				quoted.append('"');
			}
			quoted.append(c);
		}
		return quoted.append('"').toString();
	}

	/**
	 * The translated name of the connection type, refined by the first call's type (a "v35" call
	 * is shown as serial), as the network statistics screens show it.
	 */
	public static String getConnectionTypeDisplay(String tempCxnType, String[][] tempCallInfo) {
		String newLabelText = StatsHelper.getVoiceCallType(tempCxnType, tempCallInfo);

		if (newLabelText != null && newLabelText.length() > 0) {
			if (newLabelText.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H323))) {
				newLabelText = LanguageBuilder.translateTag("H323");
			} else if (newLabelText.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H320))) {
				newLabelText = LanguageBuilder.translateTag("H320");
				if ((tempCallInfo != null) && (tempCallInfo.length > 0)) {
					String tempCallType = tempCallInfo[0][1];
					if ((tempCallType != null) && tempCallType.equals("v35")) {
						newLabelText = LanguageBuilder.translateTag("SERIAL_STR");
					}
				}
			} else if (newLabelText.equalsIgnoreCase(CallType.asText(CallType.ISDN_PHONE))) {
				newLabelText = LanguageBuilder.translateTag("ISDN_PHONE");
			} else if (newLabelText.equalsIgnoreCase(CallType.asText(CallType.SIP))) {
				newLabelText = LanguageBuilder.translateTag("SIP");
			} else if (newLabelText.equalsIgnoreCase(CallType.asText(CallType.POTS))) {
				newLabelText = LanguageBuilder.translateTag("POTS");
			} else if (newLabelText.equalsIgnoreCase(CallType.asText(CallType.VTX))) {
				newLabelText = LanguageBuilder.translateTag("VTX_LABEL_TEXT");
			} else if (newLabelText.equalsIgnoreCase(CallType.asText(CallType.SIP_SPEAKERPHONE))) {
				newLabelText = LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT");
			}
		}
		return newLabelText;
	}
}
