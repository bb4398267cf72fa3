/*
 * Builds network statistics reports for each connection in two forms: an XML fragment and a
 * pipe-delimited line. getXML and getDelimitedString each pull a fresh vector of raw records from
 * the updater held in InterfaceStore, hand every record to the inherited processStatsData, then
 * copy out the matching output buffer. generateXML fills the shared 40-slot array
 * m_networkStatsValues for one connection, then calls writeXML and writeDelimitedString, which
 * read that array back into m_xml_Output and m_delim_Output. Because the array is reused for every
 * connection, both writers must run after the fill loop and before the next connection overwrites
 * it. Transmit values sit in even slots with the matching receive value in the next odd slot,
 * while slots 10, 11, 14 and 15 carry error and sync values reported outside both direction
 * groups.
 */
package rallavex.gms;

import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;

/**
 * Relies on GMSBaseStats for the far-site fields, the helper m_statsHelp, the conference manager,
 * the update counter and both output buffers.
 */
public final class GMSNetworkStats extends GMSBaseStats {

	/**
	 * One string per report field for the connection being processed. The index is the field id
	 * used by every switch below, so adding a field means raising the size and adding matching
	 * cases in generateXML, writeXML and writeDelimitedString. Null or empty entries are left out
	 * of both outputs.
	 */
	private String[] m_networkStatsValues = new String[40];
	/**
	 * Looked up once, when the object is built, under the key "INetworkStatsUpdater". Both public
	 * getters call refreshNetworkStats on it each time a report is requested.
	 */
	private INetworkStatsUpdater m_networkStatsUpdaterInterface = (INetworkStatsUpdater) InterfaceStore.getInstance()
			.get("INetworkStatsUpdater");

	/**
	 * Fills every slot for one connection, then appends that connection to both output buffers.
	 * Each slot is computed in its own try, so one failing field blanks only the slots that its
	 * case writes.
	 */
	protected void generateXML(String tempCxnType, int totalCxns, int totalCalls, 
							int totalCommChannels, StatsData tempStatsData) {

		// The code reads connection field 0 as the connection ID, fields 4 and 3 as transmit and
		// receive rates, and field 13 as errors. In each call row it reads column 3 as the call
		// rate and column 7 as sync status.
		String[] tempCxnInfo = tempStatsData.getCurrentConnectionInfoSnapshot();
		String[][] tempCallInfo = tempStatsData.getCurrentCallInfoSnapshot();
		tempStatsData.getCurrentCommChannelInfoSnapshot();

		String currentConnectionID = tempCxnInfo[0];
        // For two-call connections, bonded status decides whether speeds come from the combined
        // connection fields or from each call separately. It also decides whether second-channel
        // slots 6, 7, 11 and 15 get a value.
        boolean cxnBonded = m_conferenceMgr.getBondedStatus(currentConnectionID);
							
		// build up parameter values using a switch on parameter indices
		for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {
			// Reset on every pass, so a case whose conditions all fail stores nullCheck(null)
			// rather than a value left from an earlier field.
			String newVal = null;
			try {
				// An index with no case passes through untouched. Slots 10, 11, 14, 15, 18 and 19
				// are instead filled as partners by cases 8, 12, 16 and 17.
				switch (varIndex) {
					case 0: // far site name
						m_networkStatsValues[0] = BigBadMama.nullCheck(m_farSiteName);
						break;
					case 1: // far site number
						m_networkStatsValues[1] = BigBadMama.nullCheck(m_farSiteNumber);
						break;
					case 2: // far site system type
						m_networkStatsValues[2] = BigBadMama.nullCheck(m_farSiteSystemType);
						break;
					case 3: // call type
						m_networkStatsValues[3] = BigBadMama.nullCheck(
								getConnectionTypeDisplay(tempCxnType, tempCallInfo));
						break;
					case 4: // transmit call speed
						// With one call, or two bonded calls, the connection transmit rate is
						// used. With two separate calls, the first call's rate is used and the
						// second goes to slot 6. With three or more, the rate from
						// detectCommonLineRate is used when it finds one, otherwise the connection
						// rate. Every chosen value gets a " K" suffix.
						if (totalCalls == 1) {
							newVal = tempCxnInfo[4];
							newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
							newVal = newVal + " K";
						} else {
							if (totalCalls == 2) {
								if (cxnBonded) {
									newVal = tempCxnInfo[4];
									newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
									newVal = newVal + " K";
								} else {
									newVal = tempCallInfo[0][3];
									newVal = m_statsHelp.stripTrailingFormatting(newVal, "k") ;
									newVal = newVal + " K";
								}
							} else {
								// With three or more calls the helper sees all snapshots; a null
								// result means no common rate was found, so the connection-level
								// value is used instead.
								String currentTxLineRate = m_statsHelp.detectCommonLineRate(totalCalls, tempCxnInfo, tempCallInfo);
								if(currentTxLineRate != null){
									newVal = currentTxLineRate + " K";
								}
								else{
									newVal = tempCxnInfo[4];
									newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
									newVal = newVal + " K";	
								}
							}
						}
						m_networkStatsValues[4] = BigBadMama.nullCheck(newVal);
						break;
					case 5: // receive call speed
						// Same selection as slot 4, but the connection-level branches read
						// connection field 3.
						if (totalCalls == 1) {
							newVal = tempCxnInfo[3];
							newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
							newVal = newVal + " K";
						} else {
							if (totalCalls == 2) {
								if (cxnBonded) {
									newVal = tempCxnInfo[3];
									newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
									newVal = newVal + " K";
								} else {
									newVal = tempCallInfo[0][3];
									newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
									newVal = newVal + " K";
								}
							} else {
								String currentRxLineRate = m_statsHelp.detectCommonLineRate(totalCalls, tempCxnInfo, tempCallInfo);
								if(currentRxLineRate != null){
									newVal = currentRxLineRate + " K";
								}
								else{
										newVal = tempCxnInfo[3];
										newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
										newVal = newVal + " K";
								}	
							}
						}
						m_networkStatsValues[5] = BigBadMama.nullCheck(newVal);
						break;
					case 6: // transmit second B channel call speed
						// Filled only for two unbonded calls; in every other case newVal stays
						// null and the slot is cleared.
						if (totalCalls == 2) {
							if (!cxnBonded) {
								newVal = tempCallInfo[1][3];
								newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
								newVal = newVal + " K";
							}
						}
						m_networkStatsValues[6] = BigBadMama.nullCheck(newVal);
						break;
					case 7: // receive second B channel call speed
						if (totalCalls == 2) {
							if (!cxnBonded) {
								newVal = tempCallInfo[1][3];
								newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
								newVal = newVal + " K";
							}
						}
						m_networkStatsValues[7] = BigBadMama.nullCheck(newVal);
						break;
					case 8: { // transmit total packet loss, errors
						String newErrorsVal = null;
						String newB2ErrorsVal = null;
						// Packet-loss totals apply only to a single h323 or sip call. For h320,
						// and for any other combination, connection field 13 goes to slot 10 as
						// errors instead, and slot 11 is filled only for two unbonded h320 calls.
						// A null tempCxnType throws in equalsIgnoreCase, and the catch then blanks
						// slots 8, 10 and 11 together.
						if (totalCalls == 1 && 
								(tempCxnType.equalsIgnoreCase("h323") || (tempCxnType.equalsIgnoreCase("sip")))) {
							String txTotalPacketLoss = m_statsHelp.calcTotalPacketLoss("TX", tempStatsData);
							newVal = txTotalPacketLoss;
						} else if (totalCalls == 1 && tempCxnType.equalsIgnoreCase("h320")) {
							newErrorsVal = tempCxnInfo[13];
						} else if (totalCalls == 2 && tempCxnType.equalsIgnoreCase("h320")) {
							if (cxnBonded) {
								newErrorsVal = tempCxnInfo[13];
							} else {
								newErrorsVal = tempCxnInfo[13];
								newB2ErrorsVal = tempCxnInfo[13];
							}
						} else {
							newErrorsVal = tempCxnInfo[13];
						}
						// All three slots are written on each successful pass, so values from a
						// previously processed connection do not carry over.
						m_networkStatsValues[8] = BigBadMama.nullCheck(newVal);
						m_networkStatsValues[10] = BigBadMama.nullCheck(newErrorsVal);
						m_networkStatsValues[11] = BigBadMama.nullCheck(newB2ErrorsVal);
						break;
					}
					case 9: // receive total packet loss
						if (totalCalls == 1 && 
								(tempCxnType.equalsIgnoreCase("h323") || (tempCxnType.equalsIgnoreCase("sip")))) {
							String rxTotalPacketLoss = m_statsHelp.calcTotalPacketLoss("RX", tempStatsData);
							newVal = rxTotalPacketLoss;
						}
						m_networkStatsValues[9] = BigBadMama.nullCheck(newVal);
						break;
					case 12: { // transmit percent packet loss, sync
						String newSyncVal = null;
						String newB2SyncVal = null;
						// Percent loss applies to a single h323 or sip call: a helper result of
						// 2.5 becomes "2.5 %", while an empty result leaves the slot blank. For
						// h320 calls, the sync status maps to "+" when it equals "Sync" in any
						// letter case and to "-" otherwise.
						if (totalCalls == 1 && 
								(tempCxnType.equalsIgnoreCase("h323") || (tempCxnType.equalsIgnoreCase("sip")))) {
							String averagePercentPacketLoss = m_statsHelp.calcAveragePercentPacketLoss("TX", tempStatsData);
							if ((averagePercentPacketLoss != null) && (averagePercentPacketLoss.length() > 0)) {
								newVal = averagePercentPacketLoss + " %";
							}
						} else if (totalCalls == 1 && tempCxnType.equalsIgnoreCase("h320")) {
							// A missing or empty status on a single h320 call leaves newSyncVal
							// null, so no SYNC value is reported.
							String line1Sync = tempCallInfo[0][7];
							if ((line1Sync != null) && (line1Sync.length() > 0)) {
								if (line1Sync.equalsIgnoreCase("Sync")) {
									line1Sync = "+";
								} else {
									line1Sync = "-";
								}
								newSyncVal = line1Sync;
							}
						} else if (totalCalls == 2 && tempCxnType.equalsIgnoreCase("h320")) {
							// Two bonded h320 calls are treated like one call, reading only the
							// first row's status.
							if (cxnBonded) {
								String line1Sync = tempCallInfo[0][7];
								if ((line1Sync != null) && (line1Sync.length() > 0)) {
									if (line1Sync.equalsIgnoreCase("Sync")) {
										line1Sync = "+";
									} else {
										line1Sync = "-";
									}
									newSyncVal = line1Sync;
								}
							} else {
								// Two unbonded h320 calls report each channel separately, and here
								// a missing or empty status becomes "---" rather than null, so
								// both SYNC and B2SYNC appear. For example, statuses "SYNC" and ""
								// give "+" and "---".
								String line1Sync = tempCallInfo[0][7];
								if ((line1Sync != null) && (line1Sync.length() > 0)) {
									if (line1Sync.equalsIgnoreCase("Sync")) {
										line1Sync = "+";
									} else {
										line1Sync = "-";
									}
								} else {
									line1Sync = "---";
								}
								String line2Sync = tempCallInfo[1][7];
								if ((line2Sync != null) && (line2Sync.length() > 0)) {
									if (line2Sync.equalsIgnoreCase("Sync")) {
										line2Sync = "+";
									} else {
										line2Sync = "-";
									}
								} else {
									line2Sync = "---";
								}
								newSyncVal = line1Sync;
								newB2SyncVal = line2Sync;
							}
						} else if (totalCalls > 2 && tempCxnType.equalsIgnoreCase("h320")) {
							String line1Sync = tempCallInfo[0][7];
							if ((line1Sync != null) && (line1Sync.length() > 0)) {
								if (line1Sync.equalsIgnoreCase("Sync")) {
									line1Sync = "+";
								} else {
									line1Sync = "-";
								}
								newSyncVal = line1Sync;
							}
						}
						m_networkStatsValues[12] = BigBadMama.nullCheck(newVal);
						m_networkStatsValues[14] = BigBadMama.nullCheck(newSyncVal);
						m_networkStatsValues[15] = BigBadMama.nullCheck(newB2SyncVal);
						break;
					}
					case 13: // receive percent packet loss
						if (totalCalls == 1 && 
								(tempCxnType.equalsIgnoreCase("h323") || (tempCxnType.equalsIgnoreCase("sip")))) {
							String averagePercentPacketLoss = m_statsHelp.calcAveragePercentPacketLoss("RX", tempStatsData);
							if ((averagePercentPacketLoss != null) && (averagePercentPacketLoss.length() > 0)) {
								newVal = averagePercentPacketLoss + " %";
							}
						}
						m_networkStatsValues[13] = BigBadMama.nullCheck(newVal);
						break;
					case 16: { // transmit video protocol and annex
						String videoTxProtocol = null;
						String videoTxAnnex = null;
						// Column 3 of the videoTx channel is read as the protocol and column 5 as
						// the annex.
						videoTxProtocol = tempStatsData.findCommChanValue("videoTx", 3);
						videoTxAnnex = tempStatsData.findCommChanValue("videoTx", 5);
						// A protocol that is empty or exactly "---" is dropped, while the annex in
						// slot 18 is stored as found.
						if ((videoTxProtocol != null) && (videoTxProtocol.length() > 0) && (!videoTxProtocol.equals("---"))) {
							newVal = videoTxProtocol;
						}
						m_networkStatsValues[16] = BigBadMama.nullCheck(newVal);
						m_networkStatsValues[18] = BigBadMama.nullCheck(videoTxAnnex);
						break;
					}
					case 17: { // receive video protocol and annex
						String videoRxProtocol = null;
						String videoRxAnnex = null;
						// Mirrors case 16 for the videoRx channel, writing slots 17 and 19.
						videoRxProtocol = tempStatsData.findCommChanValue("videoRx", 3);
						videoRxAnnex = tempStatsData.findCommChanValue("videoRx", 5);
						if ((videoRxProtocol != null) && (videoRxProtocol.length() > 0) && (!videoRxProtocol.equals("---"))) {
							newVal = videoRxProtocol;
						}
						m_networkStatsValues[17] = BigBadMama.nullCheck(newVal);
						m_networkStatsValues[19] = BigBadMama.nullCheck(videoRxAnnex);
						break;
					}
					case 20: { // transmit video format
						// Cases 20 to 39 copy one column of a named channel straight into the
						// slot: column 4 is the format, 6 the rate, 7 the rate used, 8 the frame
						// rate and 9 packets lost. Each reads the Tx or Rx channel that matches
						// the slot's direction.
						String videoTxFormat = tempStatsData.findCommChanValue("videoTx", 4);
						newVal = videoTxFormat;
						m_networkStatsValues[20] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 21: { // receive video format
						String videoRxFormat = tempStatsData.findCommChanValue("videoRx", 4);
						newVal = videoRxFormat;
						m_networkStatsValues[21] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 22: { // transmit audio protocol
						String audioTxProtocol = tempStatsData.findCommChanValue("audioTx", 3);
						newVal = audioTxProtocol;
						m_networkStatsValues[22] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 23: { // receive audio protocol
						String audioRxProtocol = tempStatsData.findCommChanValue("audioRx", 3);
						newVal = audioRxProtocol;
						m_networkStatsValues[23] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 26: { // transmit content protocol
						// videoDataTx and videoDataRx are the channels read for all content
						// fields, cases 26 to 39.
						String contentTxProtocol = tempStatsData.findCommChanValue("videoDataTx", 3);
						newVal = contentTxProtocol;
						m_networkStatsValues[26] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 27: { // receive content protocol
						String contentRxProtocol = tempStatsData.findCommChanValue("videoDataRx", 3);
						newVal = contentRxProtocol;
						m_networkStatsValues[27] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 28: { // transmit content protocol annex
						String contentTxProtocolAnnex = tempStatsData.findCommChanValue("videoDataTx", 5);
						// A null value or "---" is reported as "---"; any other value gets a "+" prefix.
						newVal = (contentTxProtocolAnnex == null || "---".equals(contentTxProtocolAnnex))
								? "---" : "+" + contentTxProtocolAnnex;
						m_networkStatsValues[28] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 29: { // receive content protocol annex
						String contentRxProtocolAnnex = tempStatsData.findCommChanValue("videoDataRx", 5);
						// The receive annex goes through replaceString with a space and an empty
						// string before testing.
						contentRxProtocolAnnex = BigBadMama.replaceString(contentRxProtocolAnnex, " ", "");
						// Unlike the transmit side, this tests for the text "null" and "---"
						// rather than a null reference: "---" yields "---", and any other value
						// such as "X" yields "+X".
						newVal = !"---".equals(contentRxProtocolAnnex) && !"null".equals(contentRxProtocolAnnex) 
																										? "+" + contentRxProtocolAnnex : "---";
						m_networkStatsValues[29] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 30: { // transmit content format
						String contentTxFormat = tempStatsData.findCommChanValue("videoDataTx", 4);
						newVal = contentTxFormat;
						m_networkStatsValues[30] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 31: { // receive content format
						String contentRxFormat = tempStatsData.findCommChanValue("videoDataRx", 4);
						newVal = contentRxFormat;
						m_networkStatsValues[31] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 32: { // transmit content rate
						String contentTxRate = tempStatsData.findCommChanValue("videoDataTx", 6);
						newVal = contentTxRate;
						m_networkStatsValues[32] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 33: { // receive content rate
						String contentRxRate = tempStatsData.findCommChanValue("videoDataRx", 6);
						newVal = contentRxRate;
						m_networkStatsValues[33] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 34: { // transmit content rate used
						String contentTxRateUsed = tempStatsData.findCommChanValue("videoDataTx", 7);
						newVal = contentTxRateUsed;
						m_networkStatsValues[34] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 35: { // receive content rate used
						String contentRxRateUsed = tempStatsData.findCommChanValue("videoDataRx", 7);
						newVal = contentRxRateUsed;
						m_networkStatsValues[35] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 36: { // transmit content frame rate
						String contentTxFrameRate = tempStatsData.findCommChanValue("videoDataTx", 8);
						newVal = contentTxFrameRate;
						m_networkStatsValues[36] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 37: { // receive content frame rate
						String contentRxFrameRate = tempStatsData.findCommChanValue("videoDataRx", 8);
						newVal = contentRxFrameRate;
						m_networkStatsValues[37] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 38: { // transmit content packets lost
						String contentTxPacketsLost = tempStatsData.findCommChanValue("videoDataTx", 9);
						newVal = contentTxPacketsLost;
						m_networkStatsValues[38] = BigBadMama.nullCheck(newVal);
						break;
					}
					case 39: { // receive content packets lost
						String contentRxPacketsLost = tempStatsData.findCommChanValue("videoDataRx", 9);
						newVal = contentRxPacketsLost;
						m_networkStatsValues[39] = BigBadMama.nullCheck(newVal);
						break;
					}
				}
			} catch (Exception e) {
				// blind exception catch - the current parameter cannot be retrieved
				m_networkStatsValues[varIndex] = BigBadMama.nullCheck(null);
				// A failure in case 8 or 12 may come before its partner slots are written, so they
				// are blanked here too; otherwise they could keep the previous connection's
				// values.
				if (varIndex == 8) {
					m_networkStatsValues[10] = BigBadMama.nullCheck(null);
					m_networkStatsValues[11] = BigBadMama.nullCheck(null);
				} else if (varIndex == 12) {
					m_networkStatsValues[14] = BigBadMama.nullCheck(null);
					m_networkStatsValues[15] = BigBadMama.nullCheck(null);
				}
			}
		}
		
		// Counted once per connection, after the slot array is complete and before it is
		// serialized.
		m_totalUpdates++;
		
		// write XML to m_xml_Output
		writeXML(currentConnectionID);
		// write delimited string to m_delim_Output
		writeDelimitedString();
	}

	// escape characters that would break the XML markup
	private static String escapeXml(String value) {
		// Replaces &, <, > and double quotes with entities, so A&B <x> becomes A&amp;B &lt;x&gt;;
		// all other characters pass through. Callers check for null first, since value.length()
		// would throw on null.
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}

	/**
	 * Writes one CONNECTION element in this order: far-site tags from slots 0 to 3, a TRANSMIT
	 * group, a RECEIVE group, then ERRORS, B2ERRORS, SYNC and B2SYNC. Each group is a full pass
	 * over the array that picks out its own indices, so element order within a group follows slot
	 * order. TRANSMIT and RECEIVE tags are written even when no value falls inside them.
	 */
	protected void writeXML(String currentCxnID) {

		try {
			// The id attribute holds the ID that GMSAgent maps from the raw connection ID, not the
			// raw ID itself.
			m_xml_Output.append("<CONNECTION id=\"" + BigBadMama.nullCheck(
									GMSAgent.getInstance().getGMSConnectionID(currentCxnID)) + "\">");
										
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				// Escaping comes after the blank check, so escapeXml never receives null from this
				// loop.
				tempDataVal = escapeXml(tempDataVal);
				
				String tempLine = null;
				
				switch (varIndex) {
					
					// far site name, number, system and call type
					case 0 : 
						tempLine = "<FARSITENAME>" + tempDataVal + "</FARSITENAME>";
						break;
					case 1 : 
						tempLine = "<FARSITENUMBER>" + tempDataVal + "</FARSITENUMBER>";
						break;
					case 2 : 
						tempLine = "<FARSITESYSTEM>" + tempDataVal + "</FARSITESYSTEM>";
						break;
					case 3 : 
						tempLine = "<CALLTYPE>" + tempDataVal + "</CALLTYPE>";
						break;
						
					default : 
						break;
						
					}
				if (tempLine != null) {
					m_xml_Output.append(tempLine);
					}		
				}
				
			// parse out, append transmit stats
			m_xml_Output.append("<TRANSMIT>");
			// Transmit pass: the direction pairs' even slots, for example slot 8 for packet loss.
			// The errors in slot 10 appear only in the last pass.
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				tempDataVal = escapeXml(tempDataVal);
				
				String tempLine = null;
				
				switch (varIndex) {
					// transmit stats
					case 4 : 
						tempLine = "<CALLSPEED>" + tempDataVal + "</CALLSPEED>";
						break;
					case 6 : 
						tempLine = "<B2CALLSPEED>" + tempDataVal + "</B2CALLSPEED>";
						break;
					case 8 : 
						tempLine = "<TOTPACKETLOSS>" + tempDataVal + "</TOTPACKETLOSS>";
						break;
					case 12 : 
						tempLine = "<PERCENTPACKETLOSS>" + tempDataVal + "</PERCENTPACKETLOSS>";
						break;
					case 16 : 
						tempLine = "<VIDEOPROTOCOL>" + tempDataVal + "</VIDEOPROTOCOL>";
						break;
					case 18 : 
						tempLine = "<VIDEOANNEX>" + tempDataVal + "</VIDEOANNEX>";
						break;
					case 20 : 
						tempLine = "<VIDEOFORMAT>" + tempDataVal + "</VIDEOFORMAT>";
						break;
					case 22 : 
						tempLine = "<AUDIOPROTOCOL>" + tempDataVal + "</AUDIOPROTOCOL>";
						break;
					case 26 : 
						tempLine = "<CONTENTPROTOCOL>" + tempDataVal + "</CONTENTPROTOCOL>";
						break;
					case 28 : 
						tempLine = "<CONTENTPROTOCOLANNEX>" + tempDataVal + "</CONTENTPROTOCOLANNEX>";
						break;
					case 30 : 
						tempLine = "<CONTENTFORMAT>" + tempDataVal + "</CONTENTFORMAT>";
						break;
					case 32 : 
						tempLine = "<CONTENTRATE>" + tempDataVal + "</CONTENTRATE>";
						break;
					case 34 : 
						tempLine = "<CONTENTRATEUSED>" + tempDataVal + "</CONTENTRATEUSED>";
						break;
					case 36 : 
						tempLine = "<CONTENTFRAMERATE>" + tempDataVal + "</CONTENTFRAMERATE>";
						break;
					case 38 : 
						tempLine = "<CONTENTPACKETSLOST>" + tempDataVal + "</CONTENTPACKETSLOST>";
						break;
						
					default : 
						break;
					
					}
				if (tempLine != null) {
					m_xml_Output.append(tempLine);
					}		
				}
			m_xml_Output.append("</TRANSMIT>");
			
			// parse out, append receive stats
			m_xml_Output.append("<RECEIVE>");
			// Receive pass: the odd partner of each transmit slot, using the same tag names as the
			// transmit group.
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				tempDataVal = escapeXml(tempDataVal);
				
				String tempLine = null;
				
				switch (varIndex) {
					// receive stats
					case 5 : 
						tempLine = "<CALLSPEED>" + tempDataVal + "</CALLSPEED>";
						break;
					case 7 : 
						tempLine = "<B2CALLSPEED>" + tempDataVal + "</B2CALLSPEED>";
						break;
					case 9 : 
						tempLine = "<TOTPACKETLOSS>" + tempDataVal + "</TOTPACKETLOSS>";
						break;
					case 13 : 
						tempLine = "<PERCENTPACKETLOSS>" + tempDataVal + "</PERCENTPACKETLOSS>";
						break;
					case 17 : 
						tempLine = "<VIDEOPROTOCOL>" + tempDataVal + "</VIDEOPROTOCOL>";
						break;
					case 19 : 
						tempLine = "<VIDEOANNEX>" + tempDataVal + "</VIDEOANNEX>";
						break;
					case 21 : 
						tempLine = "<VIDEOFORMAT>" + tempDataVal + "</VIDEOFORMAT>";
						break;
					case 23 : 
						tempLine = "<AUDIOPROTOCOL>" + tempDataVal + "</AUDIOPROTOCOL>";
						break;
					case 27 : 
						tempLine = "<CONTENTPROTOCOL>" + tempDataVal + "</CONTENTPROTOCOL>";
						break;
					case 29 : 
						tempLine = "<CONTENTPROTOCOLANNEX>" + tempDataVal + "</CONTENTPROTOCOLANNEX>";
						break;
					case 31 : 
						tempLine = "<CONTENTFORMAT>" + tempDataVal + "</CONTENTFORMAT>";
						break;
					case 33 : 
						tempLine = "<CONTENTRATE>" + tempDataVal + "</CONTENTRATE>";
						break;
					case 35 : 
						tempLine = "<CONTENTRATEUSED>" + tempDataVal + "</CONTENTRATEUSED>";
						break;
					case 37 : 
						tempLine = "<CONTENTFRAMERATE>" + tempDataVal + "</CONTENTFRAMERATE>";
						break;
					case 39 : 
						tempLine = "<CONTENTPACKETSLOST>" + tempDataVal + "</CONTENTPACKETSLOST>";
						break;

					default : 
						break;
					
					}
				if (tempLine != null) {
					m_xml_Output.append(tempLine);
					}		
				}
			m_xml_Output.append("</RECEIVE>");
			
			// parse out, append other stats
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				// This last pass emits the error and sync slots, placed after RECEIVE and outside
				// both direction groups.
				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				tempDataVal = escapeXml(tempDataVal);
				
				String tempLine = null;
				
				switch (varIndex) {
					// other stats
					case 10 : 
						tempLine = "<ERRORS>" + tempDataVal + "</ERRORS>";
						break;
					case 11 : 
						tempLine = "<B2ERRORS>" + tempDataVal + "</B2ERRORS>";
						break;
					case 14 : 
						tempLine = "<SYNC>" + tempDataVal + "</SYNC>"; 
						break;
					case 15 : 
						tempLine = "<B2SYNC>" + tempDataVal + "</B2SYNC>"; 
						break;

					default : 
						break;
					
					}
				if (tempLine != null) {
					m_xml_Output.append(tempLine);
					}		
				}

			m_xml_Output.append("</CONNECTION>");
			
		} catch (Exception e) {
			// blind exception catch
		}

	}

	/**
	 * Appends the same values in the same group order as writeXML. Each value passes through
	 * addQuotesForEmbeddedDelimChar with "|" and is followed by "|", with no XML escaping. A blank
	 * slot adds nothing, not even an empty field, so a value's position in the line depends on
	 * which earlier slots were filled.
	 */
	protected void writeDelimitedString() {

		try {
			// parse out, append far site stats
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				
				String tempLine = null;
				
				switch (varIndex) {
					
					// far site stats
					case 0 :
					case 1 :
					case 2 :
					case 3 :
						tempLine = tempDataVal;
						break;
						
					default : 
						break;
						
					}
				if (tempLine != null) {
					String workingTempLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
					m_delim_Output.append(workingTempLine + "|");
					}		
				}

			// parse out, append transmit stats
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				// Transmit pass, using the same index set as the TRANSMIT group in writeXML.
				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				
				String tempLine = null;
				
				switch (varIndex) {
					// transmit stats
					case 4 :
					case 6 :
					case 8 :
					case 12 :
					case 16 :
					case 18 :
					case 20 :
					case 22 :
					case 26 :
					case 28 :
					case 30 :
					case 32 :
					case 34 :
					case 36 :
					case 38 :
						tempLine = tempDataVal;
						break;
						
					default : 
						break;
						
					}
				if (tempLine != null) {
					String workingTempLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
					m_delim_Output.append(workingTempLine + "|");
					}		
				}
			
			// parse out, append receive stats
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				// Receive pass, using the same index set as the RECEIVE group in writeXML.
				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				
				String tempLine = null;
				
				switch (varIndex) {
					// receive stats
					case 5 :
					case 7 :
					case 9 :
					case 13 :
					case 17 :
					case 19 :
					case 21 :
					case 23 :
					case 27 :
					case 29 :
					case 31 :
					case 33 :
					case 35 :
					case 37 :
					case 39 :
						tempLine = tempDataVal;
						break;
					
					default : 
						break;
					
					}
				if (tempLine != null) {
					String workingTempLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
					m_delim_Output.append(workingTempLine + "|");
					}		
				}

			// parse out, append other stats
			for (int varIndex = 0; varIndex < m_networkStatsValues.length; varIndex++) {

				// Error and sync values come last, matching their place after RECEIVE in the XML.
				String tempDataVal = m_networkStatsValues[varIndex];
				// skip (don't report) data items not requested or blank items
				if ((tempDataVal == null) || (tempDataVal.length() <= 0)) {
					continue;
				}
				
				String tempLine = null;
				
				switch (varIndex) {
					// other stats
					case 10 :
					case 11 :
					case 14 :
					case 15 :
						tempLine = tempDataVal; 
						break;

					default : 
						break;
						
					}
				if (tempLine != null) {
					String workingTempLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
					m_delim_Output.append(workingTempLine + "|");
					}		
				}

		} catch (Exception e) {
			// blind exception catch
		}

	}

	/**
	 * Always returns a NETWORK element. When the vector is null or empty, or when
	 * refreshNetworkStats throws, the result is just "<NETWORK></NETWORK>". The self-closed
	 * CONFERENCE element is added only when records exist, ahead of the connection content.
	 */
	public String getXML() {

		StringBuffer xmlResult = new StringBuffer();
		xmlResult.append("<NETWORK>");
		
		try {

			// get the raw data from the network stats updater
			PVector statsDataArray = m_networkStatsUpdaterInterface.refreshNetworkStats();
			
			if ((statsDataArray != null) && (statsDataArray.size() > 0)) {
				xmlResult.append("<CONFERENCE id=\"" + BigBadMama.nullCheck(GMSAgent.getInstance().getGMSConferenceID()) + "\"/>");

				for (int i = 0; i < statsDataArray.size(); i++) {
					// Each record must be a String[]; any other element type throws
					// ClassCastException, which the catch below absorbs, so no connection content
					// is appended.
					processStatsData((String[]) statsDataArray.elementAt(i));
				}
				// generate XML string
				xmlResult.append(m_xml_Output.toString());
			}
			
		} catch (Exception e) {
		}

		xmlResult.append("</NETWORK>");
		return xmlResult.toString();

	}

	/**
	 * Same flow as getXML, but it returns m_delim_Output with no wrapper, or an empty string when
	 * there are no records or the refresh throws. Each call refreshes the stats and processes the
	 * records again, independently of getXML.
	 */
	public String getDelimitedString() {

		StringBuffer delimResult = new StringBuffer();
		
		try {

			// get the raw data from the network stats updater
			PVector statsDataArray = m_networkStatsUpdaterInterface.refreshNetworkStats();
			
			if ((statsDataArray != null) && (statsDataArray.size() > 0)) {
				// Every record is processed before the buffer is read, so the line holds the
				// values of all connections in vector order.
				for (int i = 0; i < statsDataArray.size(); i++) {
					processStatsData((String[]) statsDataArray.elementAt(i));
				}
				// generate delimited output string
				delimResult.append(m_delim_Output.toString());
			}
			
		} catch (Exception e) {
		}

		return delimResult.toString();

	}

}
