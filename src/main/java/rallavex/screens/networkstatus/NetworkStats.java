/*
 * Fills the labels of a call network-statistics screen from one of two sources: a StatsData
 * snapshot of string arrays, or an IConferenceStatsData source read by connection ID. Each pass of
 * updateAllLabels walks the inherited widget list and maps each label's variable name to a
 * position in NETWORK_STATS_VAR_NAMES. It then switches on that position, choosing values by
 * connection type (h323/sip versus anything else) and by call count (one, two bonded or unbonded,
 * three or more). The same pass builds a one-line key:value summary that is written to the trace.
 * customizeScreenByCallType sets the fixed captions and the multipoint site combo, and the caption
 * set it picks for a given type and call count matches the form of value the label update writes,
 * such as ERRB1B2 beside an "n / n" error pair. resetAllFields clears the values and hides the
 * combo.
 */
package rallavex.screens.networkstatus;

import java.awt.Color;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
import rallavex.constants.TaskPreformace;
import rallavex.control.PTitle;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Every method here works on state inherited from BaseStats: m_vectorWidget, the far-site fields,
 * the encryption flags and the first-update flags. Both update paths therefore write into one
 * shared set of screen widgets; only where the values come from differs.
 */
public final class NetworkStats extends BaseStats
{
	private int m_timerID;
	
	/**
	 * Only m_timerID is set here, to -1; every other field the methods rely on is inherited.
	 */
	public NetworkStats()
	{
		m_timerID = -1;
	}	
	
	/**
	 * Snapshot path: the connection row, the call rows and the StatsData helpers feed the labels.
	 * Call rows are read by position, so an array with fewer rows than the chosen branch expects
	 * throws inside that widget's try and only that label is reset.
	 */
	protected void updateAllLabels(String tempCxnType, int totalCxns, int totalCalls, int totalCommChannels, StatsData tempStatsData)
	{		
		TaskPreformace updateAllLabelsTaskTimer = null;
		
		// The arrays are fetched once before the loop, so every label in this pass reads the same
		// arrays instead of querying the StatsData per widget.
		String [] tempCxnInfo = tempStatsData.getCurrentConnectionInfoSnapshot();
		// Row i holds call i; the cases below read column 3 of a row for a per-call rate and
		// column 7 for line sync.
		String [][] tempCallInfo = tempStatsData.getCurrentCallInfoSnapshot();
		tempStatsData.getCurrentCommChannelInfoSnapshot();
		// Element 0 is used as the connection ID. A null or empty array fails here, outside every
		// try block, so the exception leaves the method before any label changes.
		String currentConnectionID = tempCxnInfo[0];

		// Bonded status is looked up once per pass and steers the two-call branches of cases 5 to
		// 9 and 11.
		boolean cxnBonded = CONFERENCE_MGR.getBondedStatus(currentConnectionID);
	
		// Fields are appended in the order the widgets are enumerated, not in a fixed order, e.g.
		// "call:7 txrate:384 K rxrate:384 K tvp:... tcp:h320 rcp:h320". The line is only traced at
		// the end.
		StringBuffer telnetNetStats = new StringBuffer();
		telnetNetStats.append("call:" + BigBadMama.nullCheck(currentConnectionID) + " ");
		
		// Every widget is visited. Non-label types are skipped, and a label whose position has no
		// case below keeps its current text.
		Enumeration tempEnum = m_vectorWidget.elements();

		while (tempEnum.hasMoreElements())
		{
			Widget tempWidget = (Widget)tempEnum.nextElement();

			if (tempWidget != null)
			{
				//Only label widgets are updated
				if (tempWidget.getType() == 1)
				{
					String labelVarName = tempWidget.getVariable();
					// The position, not the name, selects the case, so reordering
					// NETWORK_STATS_VAR_NAMES changes which value lands in which label.
					int labelVarIndex = this.getVarNamesArrayPosition(labelVarName,StatsConstants.NETWORK_STATS_VAR_NAMES);
					// Starts null for every widget. A case whose branches all miss leaves it null,
					// and the label then receives null with the text given as the third argument.
					String newLabelText = null;
				
					// Each widget is updated in its own try, so a bad cast or a missing call row
					// affects only that label and the loop moves on.
					try
					{
						switch(labelVarIndex)
						{
						case 1: //Far site name
							// Far-site values come from inherited fields, not from the snapshot,
							// and they are not added to the trace line.
							this.updateStatusText((WidgetLabel)tempWidget,m_farSiteName,"---"); 
							break;
						
						case 2: //Far site number
							this.updateStatusText((WidgetLabel)tempWidget ,m_farSiteNumber,"---");
							break;
						
						case 3: //Far site system type
							this.updateStatusText((WidgetLabel)tempWidget, m_farSiteSystemType,"---");
							break;
							
						case 4: //Connection type
							// The display text is derived from the connection type together with
							// the call rows.
							this.updateStatusText((WidgetLabel)tempWidget, getConnectionTypeDisplay(tempCxnType,tempCallInfo),"---");
							break;
						
						// Rule by call count: one call, or two bonded calls, show the connection
						// figure in tempCxnInfo[4]. Two unbonded calls show call row 0. Three or
						// more prefer detectCommonLineRate's result. In every branch a stripped
						// value such as "384" becomes "384 K".
						case 5: //Transmit line rate
							//One call - show total Tx for connection
							if (totalCalls == 1)
							{
								newLabelText = tempCxnInfo[4];
								// The raw value goes through stripTrailingFormatting with "k"
								// before " K" is appended, so whatever that step returns, e.g.
								// "384", is shown as "384 K".
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							//Two calls - If bonded, show total Tx for connection
							//            If not bonded, show the rate of the first call
							else if (totalCalls == 2)
							{
								if (cxnBonded)
								{
									newLabelText = tempCxnInfo[4];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								else
								{
									newLabelText = tempCallInfo[0][3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}															
							}
							//Three or more calls
							else
							{
								// For three or more calls a non-null common rate is used as
								// returned, without the strip step. A null result falls back to
								// the connection figure in element 4.
								String currentTxLineRate = detectCommonLineRate(totalCalls,tempCxnInfo,tempCallInfo);
								
								if (currentTxLineRate != null)
								{
									newLabelText = currentTxLineRate + " " + "K";
								}
								else
								{
									newLabelText = tempCxnInfo[4];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
							}
							// The trace gets the same text the label receives, passed through
							// nullCheck first.
							telnetNetStats.append("txrate:" + BigBadMama.nullCheck(newLabelText) + " ");
							
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						
							break;
						
						// Mirrors case 5, with element 3 of the connection row as the
						// connection-level figure. The unbonded two-call branch and the 3+
						// common-rate path use the same calls as case 5.
						case 6: //Receive line rate
							//One call - show total Rx for connection
							if (totalCalls == 1)
							{
								newLabelText = tempCxnInfo[3];
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							//Two calls - If bonded, show total Rx for connection
							//            If not bonded, show the rate of the first call
							else if (totalCalls == 2)
							{
								if (cxnBonded)
								{
									newLabelText = tempCxnInfo[3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								else
								{
									newLabelText = tempCallInfo[0][3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								
							}
							//Three or more calls
							else
							{
								// Same helper as the transmit case; a null result again falls back
								// to the connection figure, here element 3.
								String currentRxLineRate = detectCommonLineRate(totalCalls,tempCxnInfo,tempCallInfo);
								
								if (currentRxLineRate != null)
								{
									newLabelText = currentRxLineRate + " " + "K";
								}
								else
								{
									newLabelText = tempCxnInfo[3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
							}
							telnetNetStats.append("rxrate:" + BigBadMama.nullCheck(newLabelText) + " ");
							
							
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						
						
							break;

						// Only an unbonded two-call connection fills this second-line slot, from
						// call row 1. A bonded pair passes null with "---". Any other call count
						// passes null with " ", which matches the blank second-line caption
						// customizeScreenByCallType sets outside the two-call case.
						case 7: //Second call transmit line rate
							//Two calls - If bonded, show nothing
							//            If not bonded, show the rate of the second call
							if (totalCalls == 2)
							{
								if (!cxnBonded)
								{
									// Row 1 exists only when the snapshot returned at least two
									// call rows; a shorter array throws, and the catch resets this
									// label.
									newLabelText = tempCallInfo[1][3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");	
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget,newLabelText," "); 
							}
							break;

						// Same visibility rule as case 7, reading the same column of call row 1.
						case 8: //Second call receive line rate
							//Two calls - If bonded, show nothing
							//            If not bonded, show the rate of the second call
							if (totalCalls == 2)
							{
								if (!cxnBonded)
								{
									newLabelText = tempCallInfo[1][3];
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");	
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget,newLabelText," "); 
							}
								
							break;

						// A single h323 or sip call shows computed transmit packet loss. Every
						// other combination shows the error figure in tempCxnInfo[13]. The type
						// tests in these branches ignore case.
						case 9: //Total packet loss or ISDN errors
							//ETHERNET OR H323
							if ((totalCalls == 1) && (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")))
							{
								// The packet-loss helper reads the whole StatsData rather than the
								// local arrays.
								String txTotalPacketLoss = this.calcTotalPacketLoss("TX",tempStatsData);
								
								newLabelText = txTotalPacketLoss;
							}
							//ISDN
							else if ((totalCalls == 1) && tempCxnType.equalsIgnoreCase("h320"))
							{
								newLabelText = tempCxnInfo[13];
							}		
							//ISDN Confs
							else if ((totalCalls == 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								//Bonded
								if (cxnBonded)
								{
									newLabelText = tempCxnInfo[13];
								}
								//Unbonded
								else
								{
									String tempNumErrors = tempCxnInfo[13];
									// Unbonded two-call h320 puts the one connection-level count
									// on both sides, e.g. 5 becomes "5 / 5", to fit the two-part
									// ERRB1B2 caption.
									newLabelText = tempNumErrors + " / " + tempNumErrors;
								}
							}	
							else
							{
								newLabelText = tempCxnInfo[13];
							}
							
							String telnetType1 = null;
							
							// The trace prefix is chosen by exact lowercase match: "h323" or "sip"
							// give "pktloss:", and any other type string, including "H323", gives
							// "isdnerrors:".
							if (tempCxnType.equals("h323") ||tempCxnType.equals("sip"))
							{
								telnetType1 = "pktloss:";
							}
							else
							{
								telnetType1 = "isdnerrors:";
							}
							
							
							telnetNetStats.append(telnetType1 + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						// Receive-side loss exists only for a single h323 or sip call. Otherwise
						// the label is blanked with " " and nothing is appended to the trace.
						case 10: //Receive total packet loss
							if((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String rxTotalPacketLoss = this.calcTotalPacketLoss("RX",tempStatsData);
								
								newLabelText = rxTotalPacketLoss;
								
								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
							}
							
							break;
							
						// Gives transmit percent loss for one h323 or sip call, and a sync
						// indicator for h320. A sync value equal to "Sync" in any case maps to the
						// PLUS tag, and any other non-empty value maps to MINUS. h323 or sip with
						// more than one call matches no branch, so the text stays null.
						case 11: //Transmit percent packet loss or line sync
							//ETHERNET OR H323
							if ((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String averagePercentPacketLoss = this.calcAveragePercentPacketLoss("TX",tempStatsData);
								
								// An empty or null average leaves the text null, so the label gets
								// null with "---" instead of a lone " %".
								if (averagePercentPacketLoss != null && averagePercentPacketLoss.length() > 0)
								{
									newLabelText = averagePercentPacketLoss + " " + "%";
								}
							}
							//ISDN         
							else if ((totalCalls == 1) && tempCxnType.equalsIgnoreCase("h320"))
							{
								String line1Sync = tempCallInfo[0][7];
								if (line1Sync != null && line1Sync.length() > 0)
								{
									if (line1Sync.equalsIgnoreCase("Sync"))
									{
										line1Sync = LanguageBuilder.translateTag("PLUS");
									}
									else
									{
										line1Sync = LanguageBuilder.translateTag("MINUS");
									}
									
									newLabelText = line1Sync; 
								}
							}
							//ISDN Conf
							else if ((totalCalls == 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								if (cxnBonded)
								{
									String line1Sync = tempCallInfo[0][7];
									if (line1Sync != null && line1Sync.length() > 0)
									{
										if (line1Sync.equalsIgnoreCase("Sync"))
										{
											line1Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line1Sync = LanguageBuilder.translateTag("MINUS");
										}
										
										newLabelText = line1Sync; 
									}
								}
								else
								{
									// In the unbonded pair each line is mapped on its own, and a
									// missing value becomes "---". One absent line therefore still
									// yields a pair such as "<PLUS text> / ---".
									String line1Sync = tempCallInfo[0][7];
									if (line1Sync != null && line1Sync.length() > 0)
									{
										if (line1Sync.equalsIgnoreCase("Sync"))
										{
											line1Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line1Sync = LanguageBuilder.translateTag("MINUS");
										}
									}
									else
									{
										line1Sync = "---";
									}
									
									String line2Sync = tempCallInfo[1][7];
									if (line2Sync != null && line2Sync.length() > 0)
									{
										if (line2Sync.equalsIgnoreCase("Sync"))
										{
											line2Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line2Sync = LanguageBuilder.translateTag("MINUS");
										}
									}
									else
									{
										line2Sync = "---";
									}
									
									newLabelText = line1Sync + " / " + line2Sync; 						
								}
							}
							//ISDN Conf 3+stats
							else if ((totalCalls > 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								// With three or more h320 calls only the first line's sync is
								// reported.
								String line1Sync = tempCallInfo[0][7];
								if (line1Sync != null && line1Sync.length() > 0)
								{
									if (line1Sync.equalsIgnoreCase("Sync"))
									{
										line1Sync = LanguageBuilder.translateTag("PLUS");
									}
									else
									{
										line1Sync = LanguageBuilder.translateTag("MINUS");
									}
									
									newLabelText = line1Sync; 
								}
							}		
							
							String telnetType = null;
							
							// Same exact-lowercase test as the packet-loss prefix: "%pktloss:" for
							// h323 or sip, "sync:" for anything else.
							if (tempCxnType.equals("h323") ||tempCxnType.equals("sip"))
							{
								telnetType = "%pktloss:";
							}
							else
							{
								telnetType = "sync:";
							}
					
					
							telnetNetStats.append(telnetType + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						// Only a single h323 or sip call computes a value. When the average is
						// empty, the text is still null in the inner else, so the label gets null
						// with "---". Any other case blanks the label with " ".
						case 12: //Receive percent packet loss
							if((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String averagePercentPacketLoss = this.calcAveragePercentPacketLoss("RX",tempStatsData);
							
								if (averagePercentPacketLoss != null && averagePercentPacketLoss.length() > 0)
								{
									newLabelText = averagePercentPacketLoss + " " + "%";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
								
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
							} 
							
							break;
							
						// Fills two labels: the protocol in this widget and the annex in
						// txVidProAnnexVar, which is found by name. The protocol, annex and
						// concealment values are videoTx channel fields 3, 5 and 17.
						case 13: //Transmit video protocol
							String videoTxProtocol = null;
							String videoTxAnnex = null;
							String videoTxErrConceal = null;
							
							videoTxProtocol = tempStatsData.findCommChanValue("videoTx",3);
							videoTxAnnex = tempStatsData.findCommChanValue("videoTx",5);
							videoTxErrConceal = tempStatsData.findCommChanValue("videoTx",17);
							// A missing or "---" protocol skips both the text and the colour
							// change. The label then gets null with "---" and keeps whatever
							// colour an earlier pass set.
							if (videoTxProtocol != null && videoTxProtocol.length() > 0 && !videoTxProtocol.equals("---"))
							{
								newLabelText = videoTxProtocol;
								
								//Highlight the protocol when error concealment is active
								if (videoTxErrConceal != null && videoTxErrConceal.length() > 0 && !videoTxErrConceal.equalsIgnoreCase("none") && !videoTxErrConceal.equalsIgnoreCase("off"))
								{
									// Any concealment value other than empty, null, "none" or
									// "off" (case ignored) turns the text dark green; every other
									// value restores the InputText colour.
									tempWidget.getComponent().setForeground(Color.green.darker());
								}
								else
								{
									tempWidget.getComponent().setForeground(GUIColor.asConstant("InputText"));
								}
								
								tempWidget.getComponent().repaint();
							}
							
							// A present annex gets a "+" prefix, e.g. "X" becomes "+X". Otherwise
							// the raw value (null, empty or "---") goes to the annex label
							// unchanged.
							if (videoTxAnnex != null && videoTxAnnex.length() > 0 && !videoTxAnnex.equals("---"))
							{
								videoTxAnnex = "+" + videoTxAnnex;
								Widget txAnnexVarWidget = this.findWidgetVariable("txVidProAnnexVar");
								this.updateStatusText((WidgetLabel)txAnnexVarWidget,videoTxAnnex, "---");
							}
							else
							{
								Widget txAnnexVarWidget = this.findWidgetVariable("txVidProAnnexVar");
								this.updateStatusText((WidgetLabel)txAnnexVarWidget,videoTxAnnex, "---");
							}		
							
							telnetNetStats.append("tvp:" + BigBadMama.nullCheck(newLabelText) + " ");
							// Any non-null annex is appended to the trace, so a raw "---" or empty
							// annex also appears there, after the protocol field.
							if (videoTxAnnex != null)
							{
								telnetNetStats.append(videoTxAnnex + " ");
							}
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							break;
							
						// Receive counterpart of case 13: it reads the videoRx channel and writes
						// the annex to rxVidProAnnexVar.
						case 14: //Receive video protocol
							String videoRxProtocol = null;
							String videoRxAnnex = null;
							String videoRxErrConceal = null;
							
							videoRxProtocol = tempStatsData.findCommChanValue("videoRx",3);
							videoRxAnnex = tempStatsData.findCommChanValue("videoRx",5);
							videoRxErrConceal = tempStatsData.findCommChanValue("videoRx",17);
							
							if (videoRxProtocol != null && videoRxProtocol.length() > 0 && !videoRxProtocol.equals("---"))
							{
								newLabelText = videoRxProtocol;
								
								//Highlight the protocol when error concealment is active
								if (videoRxErrConceal != null && videoRxErrConceal.length() > 0 && !videoRxErrConceal.equalsIgnoreCase("none") && !videoRxErrConceal.equalsIgnoreCase("off"))
								{
									tempWidget.getComponent().setForeground(Color.green.darker());
									
								}
								else
								{
									tempWidget.getComponent().setForeground(GUIColor.asConstant("InputText"));
								}
								
								tempWidget.getComponent().repaint();
							}
							
							if (videoRxAnnex != null && videoRxAnnex.length() > 0 && !videoRxAnnex.equals("---"))
							{
								videoRxAnnex = "+" + videoRxAnnex;
								Widget rxAnnexVarWidget = this.findWidgetVariable("rxVidProAnnexVar");
								this.updateStatusText((WidgetLabel)rxAnnexVarWidget,videoRxAnnex, "---");
							}
							else
							{
								Widget rxAnnexVarWidget = this.findWidgetVariable("rxVidProAnnexVar");
								this.updateStatusText((WidgetLabel)rxAnnexVarWidget,videoRxAnnex, "---");
							}
							
							telnetNetStats.append("rvp:" + BigBadMama.nullCheck(newLabelText) + " ");
							if (videoRxAnnex != null)
							{
								telnetNetStats.append(videoRxAnnex + " ");
							}
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							break;
							
						// The format and audio-protocol cases copy one channel field (field 4 for
						// format, field 3 for audio) straight to the label and the trace, with no
						// branching on type or call count.
						case 17: //Transmit video format
							String videoTxFormat = tempStatsData.findCommChanValue("videoTx",4);
							newLabelText = videoTxFormat; 
						
							telnetNetStats.append("tvf:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;
			
						case 18: //Receive video format
							String videoRxFormat = tempStatsData.findCommChanValue("videoRx",4);
							newLabelText = videoRxFormat; 
							
							telnetNetStats.append("rvf:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						case 19: //Transmit audio protocol
							String audioTxProtocol = tempStatsData.findCommChanValue("audioTx",3);
							newLabelText = audioTxProtocol; 
				
							telnetNetStats.append("tap:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
							
							break;

						case 20: //Receive audio protocol
							String audioRxProtocol = tempStatsData.findCommChanValue("audioRx",3);
							newLabelText = audioRxProtocol; 
		
							telnetNetStats.append("rap:" + BigBadMama.nullCheck(newLabelText) + " ");						
							this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
							
							break;

						// This case also drives the separate encryptionLabel caption. If
						// encryption is enabled and a formatted string exists, that string is
						// shown under ENCRYPTION2. If encryption is enabled with nothing to format
						// but a multipoint site is encrypted, the ENCRYPTION_OFF text is shown. In
						// every other case both the caption and the value are blanked with " ".
						case 23: //Encryption data
	
							boolean LOCAL_DEBUG = false;
							
							Widget encryptionLabelWidget = this.findWidgetVariable("encryptionLabel");
												
							if(m_encryptionEnabled)   
							{
								String displayEncryptString = formatEncryptionData();
								if (displayEncryptString != null && displayEncryptString.length() > 0)
								{
									// Only this branch appends an encrypt: field to the trace.
									telnetNetStats.append("encrypt:" + displayEncryptString + " ");
				
									this.updateLanguageTag((WidgetLabel)encryptionLabelWidget,"ENCRYPTION2");
									this.updateStatusText((WidgetLabel)tempWidget, displayEncryptString ,"---");
								}
								else if (m_mpIsAnySiteEncrypted)
								{
									this.updateLanguageTag((WidgetLabel)encryptionLabelWidget,"ENCRYPTION2");
									this.updateStatusText((WidgetLabel)tempWidget,LanguageBuilder.translateTag("ENCRYPTION_OFF"),"---");
								}
								else
								{
									this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
									this.updateStatusText((WidgetLabel)tempWidget, null ," ");
								}
							}
							else
							{
								this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
								this.updateStatusText((WidgetLabel)tempWidget, null ," ");
							}
								
							break;
						}
					}
					catch (Exception e)
					{
						// Whatever failed, the label is set to null with "---" and the stack trace
						// is printed. Widgets handled earlier keep their new text, and the trace
						// line keeps everything already appended.
						this.updateStatusText((WidgetLabel)tempWidget, null ,"---");
						e.printStackTrace();
					}
				}
			}
		}
		
		//Transmit and receive connection type
		telnetNetStats.append("tcp:" + tempCxnType + " ");
		// The connection type is appended twice, as the transmit and the receive field, by plain
		// concatenation, so a null type prints as "null".
		telnetNetStats.append("rcp:" + tempCxnType);
		
		// The summary is only traced; this class neither returns nor stores it.
		Trace.traceInfo("#### CURRENT NETSTATS ####");
		Trace.traceInfo(telnetNetStats.toString());
		
	}

	/**
	 * Source-by-ID path: the same label scheme and branch rules, with values read through getStat
	 * and getCallStat by numeric index. A null ID or a null source returns at once and leaves
	 * every label as it was.
	 */
	protected void updateAllLabels(String tempCxnID,String tempCxnType,int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData)
	{		
		if (tempCxnID == null || tempConfStatsData == null)
		{
			return;
		}

		String currentConnectionID = tempCxnID;
		String tempCallID0 = null;
		String tempCallID1 = null;
		// The bonded flag comes from connection stat 202 through atoiBoolean, not from
		// CONFERENCE_MGR as in the snapshot path.
		boolean cxnBonded = rallavex.util.Math.atoiBoolean(tempConfStatsData.getStat(tempCxnID, 202));	
		
		//Get the call IDs associated with the conn ID.
		PVector tempCallIDs = tempConfStatsData.getCallIDs(tempCxnID);
		
		// Only the first two call IDs are kept. With one call tempCallID1 stays null, and with
		// none both stay null; those nulls are passed to getCallStat as they are.
		if(tempCallIDs != null && tempCallIDs.size()>0)
		{
			tempCallID0 = (String)tempCallIDs.get(0);
			if(tempCallIDs.size()>1)
			{
				tempCallID1 = (String)tempCallIDs.get(1);
			}		
		}

		// Built exactly as in the snapshot path and traced after the loop.
		StringBuffer telnetNetStats = new StringBuffer();
		telnetNetStats.append("call:" + BigBadMama.nullCheck(currentConnectionID) + " ");

		Enumeration tempEnum = m_vectorWidget.elements();

		while (tempEnum.hasMoreElements())
		{
			Widget tempWidget = (Widget)tempEnum.nextElement();

			if (tempWidget != null)
			{
				//Only label widgets are updated
				if (tempWidget.getType() == 1)
				{
					String labelVarName = tempWidget.getVariable();
					// Same position lookup as the snapshot path, so both overloads share one
					// mapping from variable names to cases.
					int labelVarIndex = this.getVarNamesArrayPosition(labelVarName,StatsConstants.NETWORK_STATS_VAR_NAMES);
					String newLabelText = null;

					try
					{
						switch(labelVarIndex)
						{
						case 1: //Far site name
							this.updateStatusText((WidgetLabel)tempWidget,m_farSiteName,"---"); 
							break;

						case 2: //Far site number
							this.updateStatusText((WidgetLabel)tempWidget ,m_farSiteNumber,"---");
							break;

						case 3: //Far site system type
							this.updateStatusText((WidgetLabel)tempWidget, m_farSiteSystemType,"---");
							break;
							
						case 4: //Connection type
							this.updateStatusText((WidgetLabel)tempWidget, getConnectionTypeDisplay(tempConfStatsData,tempCxnID),"---");
							break;

						// Same rule as the snapshot path, except that three or more calls always
						// show the connection figure from stat 8; this path does no common-rate
						// detection.
						case 5: //Transmit line rate
							//One call - show total Tx for connection
							if (totalCalls == 1)
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,8);
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							//Two calls - If bonded, show total Tx for connection
							//            If not bonded, show the rate of the first call
							else if (totalCalls == 2)
							{
								if (cxnBonded)
								{
									newLabelText = tempConfStatsData.getStat(tempCxnID,8);
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								else
								{
									// The per-call rate is call stat 25 of the first call ID,
									// passed through the same strip-and-" K" step.
									newLabelText = tempConfStatsData.getCallStat(tempCxnID, tempCallID0,25);
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}															
							}
							//Three or more calls
							else
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,8);
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							telnetNetStats.append("txrate:" + BigBadMama.nullCheck(newLabelText) + " ");
							
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");

							break;

						// The connection figure here is stat 7; the unbonded branch reads call
						// stat 25 of the first call, as in case 5.
						case 6: //Receive line rate
							//One call - show total Rx for connection
							if (totalCalls == 1)
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,7);
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							//Two calls - If bonded, show total Rx for connection
							//            If not bonded, show the rate of the first call
							else if (totalCalls == 2)
							{
								if (cxnBonded)
								{
									newLabelText = tempConfStatsData.getStat(tempCxnID,7);
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								else
								{
									newLabelText = tempConfStatsData.getCallStat(tempCxnID,tempCallID0,25);
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
								}
								
							}
							//Three or more calls
							else
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,7);
								newLabelText = this.stripTrailingFormatting(newLabelText,"k");
								newLabelText = newLabelText + " " + "K";
							}
							telnetNetStats.append("rxrate:" + BigBadMama.nullCheck(newLabelText) + " ");

							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							break;
							
						// Second-call rate from call stat 25 of tempCallID1. Same visibility rule
						// as the snapshot path: filled only when two calls are unbonded.
						case 7: //Second call transmit line rate
							//Two calls - If bonded, show nothing
							//            If not bonded, show the rate of the second call
							if (totalCalls == 2)
							{
								if (!cxnBonded)
								{
									newLabelText = tempConfStatsData.getCallStat(tempCxnID,tempCallID1,25);
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");	
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget,newLabelText," "); 
							}
							break;
												
						case 8: //Second call receive line rate
							//Two calls - If bonded, show nothing
							//            If not bonded, show the rate of the second call
							if (totalCalls == 2)
							{
								if (!cxnBonded)
								{
									newLabelText = tempConfStatsData.getCallStat(tempCxnID,tempCallID1,25); 
									newLabelText = this.stripTrailingFormatting(newLabelText,"k");
									newLabelText = newLabelText + " " + "K";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");	
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget,newLabelText," "); 
							}
							break;

						// The error figure is connection stat 204. The packet-loss helpers receive
						// the source and the connection ID instead of a StatsData.
						case 9: //Total packet loss or ISDN errors
							//ETHERNET OR H323
							if ((totalCalls == 1) && (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")))
							{
								String txTotalPacketLoss = this.calcTotalPacketLoss("TX",tempConfStatsData, tempCxnID);
								
								newLabelText = txTotalPacketLoss;
							}
							//ISDN
							else if ((totalCalls == 1) && tempCxnType.equalsIgnoreCase("h320"))
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,204);
							}		
							//ISDN Confs
							else if ((totalCalls == 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								//Bonded
								if (cxnBonded)
								{
									newLabelText = tempConfStatsData.getStat(tempCxnID,204);
								}
								//Unbonded
								else
								{
									// As in the snapshot path, one connection-level count fills
									// both halves, e.g. "5 / 5".
									String tempNumErrors = tempConfStatsData.getStat(tempCxnID,204);
									newLabelText = tempNumErrors + " / " + tempNumErrors;
								}
							}	
							else
							{
								newLabelText = tempConfStatsData.getStat(tempCxnID,204);
							}
							
							String telnetType1 = null;
							
							if (tempCxnType.equals("h323") ||tempCxnType.equals("sip"))
							{
								telnetType1 = "pktloss:";
							}
							else
							{
								telnetType1 = "isdnerrors:";
							}
							
							
							telnetNetStats.append(telnetType1 + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						case 10: //Receive total packet loss
							if((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String rxTotalPacketLoss = this.calcTotalPacketLoss("RX",tempConfStatsData, tempCxnID);
								newLabelText = rxTotalPacketLoss;

								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
							}
							
							break;
							
						// The sync value is call stat 29. When fewer calls exist, a null call ID
						// is passed along, and a null or empty result leaves the text null, or
						// becomes "---" inside an unbonded pair.
						case 11: //Transmit percent packet loss or line sync
							//ETHERNET OR H323
							if ((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String averagePercentPacketLoss = this.calcAveragePercentPacketLoss("TX",tempConfStatsData, tempCxnID);
								
								if (averagePercentPacketLoss != null && averagePercentPacketLoss.length() > 0)
								{
									newLabelText = averagePercentPacketLoss + " " + "%";
								}
							}
							//ISDN         
							else if ((totalCalls == 1) && tempCxnType.equalsIgnoreCase("h320"))
							{
								String line1Sync = tempConfStatsData.getCallStat(tempCxnID,tempCallID0,29);
								if (line1Sync != null && line1Sync.length() > 0)
								{
									if (line1Sync.equalsIgnoreCase("Sync"))
									{
										line1Sync = LanguageBuilder.translateTag("PLUS");
									}
									else
									{
										line1Sync = LanguageBuilder.translateTag("MINUS");
									}
									
									newLabelText = line1Sync; 
								}
							}
							//ISDN Conf
							else if ((totalCalls == 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								if (cxnBonded)
								{
									String line1Sync = tempConfStatsData.getCallStat(tempCxnID,tempCallID0,29);
									if (line1Sync != null && line1Sync.length() > 0)
									{
										if (line1Sync.equalsIgnoreCase("Sync"))
										{
											line1Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line1Sync = LanguageBuilder.translateTag("MINUS");
										}
										
										newLabelText = line1Sync; 
									}
								}
								else
								{
									String line1Sync = tempConfStatsData.getCallStat(tempCxnID,tempCallID0,29);
									if (line1Sync != null && line1Sync.length() > 0)
									{
										if (line1Sync.equalsIgnoreCase("Sync"))
										{
											line1Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line1Sync = LanguageBuilder.translateTag("MINUS");
										}
									}
									else
									{
										line1Sync = "---";
									}
									
									String line2Sync = tempConfStatsData.getCallStat(tempCxnID,tempCallID1,29);
									if (line2Sync != null && line2Sync.length() > 0)
									{
										if (line2Sync.equalsIgnoreCase("Sync"))
										{
											line2Sync = LanguageBuilder.translateTag("PLUS");
										}
										else
										{
											line2Sync = LanguageBuilder.translateTag("MINUS");
										}
									}
									else
									{
										line2Sync = "---";
									}
									
									newLabelText = line1Sync + " / " + line2Sync; 						
								}
							}
							//ISDN Conf 3+stats
							else if ((totalCalls > 2) && tempCxnType.equalsIgnoreCase("h320"))
							{
								String line1Sync = tempConfStatsData.getCallStat(tempCxnID,tempCallID0,29);
								if (line1Sync != null && line1Sync.length() > 0)
								{
									if (line1Sync.equalsIgnoreCase("Sync"))
									{
										line1Sync = LanguageBuilder.translateTag("PLUS");
									}
									else
									{
										line1Sync = LanguageBuilder.translateTag("MINUS");
									}
									
									newLabelText = line1Sync; 
								}
							}		
							
							String telnetType = null;
							
							if (tempCxnType.equals("h323") ||tempCxnType.equals("sip"))
							{
								telnetType = "%pktloss:";
							}
							else
							{
								telnetType = "sync:";
							}
					
					
							telnetNetStats.append(telnetType + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						case 12: //Receive percent packet loss
							if((totalCalls == 1) && (tempCxnType.equals("h323") || tempCxnType.equals("sip")))
							{
								String averagePercentPacketLoss = this.calcAveragePercentPacketLoss("RX",tempConfStatsData, tempCxnID);
							
								if (averagePercentPacketLoss != null && averagePercentPacketLoss.length() > 0)
								{
									newLabelText = averagePercentPacketLoss + " " + "%";
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
								else
								{
									this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
								}
								
							}
							else
							{
								this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
							} 
							
							break;
							
						// Protocol, annex and concealment are connection stats 34, 36 and 49; the
						// receive case uses 51, 53 and 66. The annex prefix and colour rules match
						// the snapshot path.
						case 13: //Transmit video protocol
							String videoTxProtocol = null;
							String videoTxAnnex = null;
							String videoTxErrConceal = null;
							
							videoTxProtocol = tempConfStatsData.getStat(tempCxnID,34);
							videoTxAnnex = tempConfStatsData.getStat(tempCxnID,36);
							videoTxErrConceal = tempConfStatsData.getStat(tempCxnID,49);
							if (videoTxProtocol != null && videoTxProtocol.length() > 0 && !videoTxProtocol.equals("---"))
							{
								newLabelText = videoTxProtocol;
								
								//Highlight the protocol when error concealment is active
								if (videoTxErrConceal != null && videoTxErrConceal.length() > 0 && !videoTxErrConceal.equalsIgnoreCase("none") && !videoTxErrConceal.equalsIgnoreCase("off"))
								{
									tempWidget.getComponent().setForeground(Color.green.darker());
								}
								else
								{
									tempWidget.getComponent().setForeground(GUIColor.asConstant("InputText"));
								}
								
								tempWidget.getComponent().repaint();
							}								
							
							if (videoTxAnnex != null && videoTxAnnex.length() > 0 && !videoTxAnnex.equals("---"))
							{
								videoTxAnnex = "+" + videoTxAnnex;
								Widget txAnnexVarWidget = this.findWidgetVariable("txVidProAnnexVar");
								this.updateStatusText((WidgetLabel)txAnnexVarWidget,videoTxAnnex, "---");
							}
							else
							{
								Widget txAnnexVarWidget = this.findWidgetVariable("txVidProAnnexVar");
								this.updateStatusText((WidgetLabel)txAnnexVarWidget,videoTxAnnex, "---");
							}									
							
							telnetNetStats.append("tvp:" + BigBadMama.nullCheck(newLabelText) + " ");

							if (videoTxAnnex != null)
							{
								telnetNetStats.append(videoTxAnnex + " ");
							}
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							break;
							
						case 14: //Receive video protocol
							String videoRxProtocol = null;
							String videoRxAnnex = null;
							String videoRxErrConceal = null;
							
							videoRxProtocol = tempConfStatsData.getStat(tempCxnID,51);
							videoRxAnnex = tempConfStatsData.getStat(tempCxnID,53);
							videoRxErrConceal = tempConfStatsData.getStat(tempCxnID,66);
							
							if (videoRxProtocol != null && videoRxProtocol.length() > 0 && !videoRxProtocol.equals("---"))
							{
								newLabelText = videoRxProtocol;
								
								//Highlight the protocol when error concealment is active
								if (videoRxErrConceal != null && videoRxErrConceal.length() > 0 && !videoRxErrConceal.equalsIgnoreCase("none") && !videoRxErrConceal.equalsIgnoreCase("off"))
								{
									tempWidget.getComponent().setForeground(Color.green.darker());
								}
								else
								{
									tempWidget.getComponent().setForeground(GUIColor.asConstant("InputText"));
								}
							}
							
							if (videoRxAnnex != null && videoRxAnnex.length() > 0 && !videoRxAnnex.equals("---"))
							{
								videoRxAnnex = "+" + videoRxAnnex;
								Widget rxAnnexVarWidget = this.findWidgetVariable("rxVidProAnnexVar");
								this.updateStatusText((WidgetLabel)rxAnnexVarWidget,videoRxAnnex, "---");
							}
							else
							{
								Widget rxAnnexVarWidget = this.findWidgetVariable("rxVidProAnnexVar");
								this.updateStatusText((WidgetLabel)rxAnnexVarWidget,videoRxAnnex, "---");
							}
							
							telnetNetStats.append("rvp:" + BigBadMama.nullCheck(newLabelText) + " ");
							if (videoRxAnnex != null)
							{
								telnetNetStats.append(videoRxAnnex + " ");
							}
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							break;
							
						// Formats and audio protocols are connection stats 35, 52, 68 and 83, each
						// copied straight to the label and the trace.
						case 17: //Transmit video format
							String videoTxFormat = tempConfStatsData.getStat(tempCxnID,35);
							newLabelText = videoTxFormat; 

							telnetNetStats.append("tvf:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						case 18: //Receive video format
							String videoRxFormat = tempConfStatsData.getStat(tempCxnID,52);
							newLabelText = videoRxFormat; 


							telnetNetStats.append("rvf:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
							
							break;

						case 19: //Transmit audio protocol
							String audioTxProtocol = tempConfStatsData.getStat(tempCxnID,68);
							newLabelText = audioTxProtocol; 

							telnetNetStats.append("tap:" + BigBadMama.nullCheck(newLabelText) + " ");
							this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
		
							break;

						case 20: //Receive audio protocol
							String audioRxProtocol = tempConfStatsData.getStat(tempCxnID,83);
							newLabelText = audioRxProtocol; 

							telnetNetStats.append("rap:" + BigBadMama.nullCheck(newLabelText) + " ");

							this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
							
							break;

						// This path also checks m_conferenceSecure. Enabled but not secure shows
						// ENCRYPTION_OFF under ENCRYPTION2. Secure with a formatted string shows
						// that string. Secure with nothing to format blanks both labels.
						// m_mpIsAnySiteEncrypted plays no part here.
						case 23: //Encryption data
	
							boolean LOCAL_DEBUG = false;
							
							Widget encryptionLabelWidget = this.findWidgetVariable("encryptionLabel");
							
							if(m_encryptionEnabled)   
							{
								Trace.traceDebug("#### ENCRYPTION ENABLED");
								
						  		if (m_conferenceSecure)
								{							 		
							 		Trace.traceDebug("#### CONFERENCE SECURE");
									String displayEncryptString = formatEncryptionData();
									Trace.traceDebug("#### displayEncryptString = " + displayEncryptString);
									if (displayEncryptString != null && displayEncryptString.length() > 0)
									{

										// As in the snapshot path, only a non-empty formatted
										// string reaches the trace.
										telnetNetStats.append("encrypt:" + displayEncryptString + " ");
					
										this.updateLanguageTag((WidgetLabel)encryptionLabelWidget,"ENCRYPTION2");
										this.updateStatusText((WidgetLabel)tempWidget, displayEncryptString ,"---");
					
									}
									else
									{
										this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
										this.updateStatusText((WidgetLabel)tempWidget, null ," ");
									}
						  		}
					  			else
					  			{
					   				this.updateLanguageTag((WidgetLabel)encryptionLabelWidget,"ENCRYPTION2");
					 				this.updateStatusText((WidgetLabel)tempWidget,LanguageBuilder.translateTag("ENCRYPTION_OFF"),"---");
					  			}
							}
							else
							{
								this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
								this.updateStatusText((WidgetLabel)tempWidget, null ," ");
							}
							
							break;
						}
					}
					catch (Exception e)
					{
						this.updateStatusText((WidgetLabel)tempWidget, null ,"---");
						e.printStackTrace();
					}
				}
			}
		}

		//Transmit and receive connection type
		telnetNetStats.append("tcp:" + tempCxnType + " ");
		telnetNetStats.append("rcp:" + tempCxnType);

		Trace.traceInfo("#### CURRENT NETSTATS ####");
		Trace.traceInfo(telnetNetStats.toString());
		
	}
	
	/**
	 * Builds the encryption text from three inherited fields. It stays null unless the algorithm
	 * is something other than "---" or "none". In that case it is the upper-cased algorithm,
	 * followed by the upper-cased key exchange and the checkcode as stored, each joined by "  |  "
	 * when present. E.g. "aes", "dh", "12ab" give "AES  |  DH  |  12ab", and "aes", "none", "12ab"
	 * give "AES  |  12ab".
	 */
	private String formatEncryptionData()
	{
		String rc = null;
		// After nullCheck with "---", a "---" value, or "none" in any case, counts as absent.
		String tempEncryptionAlg = BigBadMama.nullCheck(m_encryptionAlg,"---");
		String tempKeyExchangeAlg = BigBadMama.nullCheck(m_keyExchangeAlg,"---");
		String tempKeyExchangeCheckcode = BigBadMama.nullCheck(m_keyExchangeCheckcode,"---");
		
		if(!tempEncryptionAlg.equals("---") && !tempEncryptionAlg.equalsIgnoreCase("none"))
		{
			rc = tempEncryptionAlg.toUpperCase();		
			// A key exchange or checkcode is added only after an algorithm is present; neither one
			// alone produces any text.
			if (!tempKeyExchangeAlg.equals("---") && !tempKeyExchangeAlg.equalsIgnoreCase("none"))
			{
				rc  = rc + "  |  ";
				rc = rc + tempKeyExchangeAlg.toUpperCase();
			}
			if (!tempKeyExchangeCheckcode.equals("---") && !tempKeyExchangeCheckcode.equalsIgnoreCase("none"))
			{
				rc  = rc + "  |  ";
				rc = rc + tempKeyExchangeCheckcode;
			}
		}
		
		return rc;	
	}
	
	/**
	 * Sets the captions that do not change with live values, the call-type text and the multipoint
	 * site combo. The final branch picks the caption set that matches the label rules: h323 or sip
	 * get packet-loss captions, a two-call connection of any other type gets B1/B2 captions, and
	 * everything else gets single-line ERR/SYN captions.
	 */
	protected void customizeScreenByCallType(String tempCxnType,int tempTotalCxns,int tempTotalCalls,String [][] tempCallInfo)
	{
		TaskPreformace customizeScreenTaskTimer = null;
		
		//Set the title text
		WidgetTitle titleBarWidget = (WidgetTitle)this.findWidgetVariable("titleBar");
		
		// The title is the CALLSTATS tag whatever the call type, and it is re-translated on every
		// call.
		String titleText = (LanguageBuilder.translateTag("CALLSTATS"));
		PTitle titleControl = (PTitle)titleBarWidget.getComponent();
		titleControl.setText(titleText);
				
		titleControl.repaint();
		  
		ConferenceStats.getInstance().amIConference();
		
		Widget callTypeVarWidget = this.findWidgetVariable("callTypeVar");
		// Uses the same display helper as case 4 of the label update, but passes " " instead of
		// "---".
		this.updateStatusText((WidgetLabel)callTypeVarWidget,getConnectionTypeDisplay(tempCxnType,tempCallInfo)," ");
		 
		// Direction and section captions are translated again on every call rather than once.
		Widget txLabelWidget = this.findWidgetVariable("txLabel");
		this.updateLanguageTag((WidgetLabel)txLabelWidget,"TRANSMIT");
			 
		Widget rxLabelWidget = this.findWidgetVariable("rxLabel");
		this.updateLanguageTag((WidgetLabel)rxLabelWidget,"RECEIVE");
		
		Widget vidProLabelWidget = this.findWidgetVariable("vidProtLabel");
		this.updateLanguageTag((WidgetLabel)vidProLabelWidget,"VIDPRO1");

		Widget vidAnnexLabelWidget = this.findWidgetVariable("vidProtAnnexLabel");
		this.updateLanguageTag((WidgetLabel)vidAnnexLabelWidget,"VIDANNEX");
		
		Widget vidFormatLabelWidget = this.findWidgetVariable("vidFormatLabel");
		this.updateLanguageTag((WidgetLabel)vidFormatLabelWidget,"VIDFOR");
		
		Widget audProLabelWidget = this.findWidgetVariable("audProtLabel");
		this.updateLanguageTag((WidgetLabel)audProLabelWidget,"AUDPRO1");
		
		// While m_firstUpdate is set, the encryption caption is blanked; otherwise it is left for
		// case 23 of the label update to set.
		if(this.m_firstUpdate)
		{
			Widget encryptionLabelWidget = this.findWidgetVariable("encryptionLabel");
			this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
		}
		
		//Update mp site list combo 
		
		if(tempTotalCxns>1)
		{
			// With more than one connection the combo list is refreshed on every call.
			// m_firstMPUpdate is passed as true exactly once and then cleared, so later refreshes
			// pass false.
			if(this.m_firstMPUpdate)
			{			
				Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");			   
				setComboList(this.m_firstMPUpdate ,mpSiteComboWidget ,tempTotalCxns ,m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else
			{
				Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");			   
				setComboList(this.m_firstMPUpdate ,mpSiteComboWidget ,tempTotalCxns ,m_mpSiteNumToDisplay);
			}		
	   	} 
		else
		{
			// One connection, or none, hides the combo.
			Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");
			mpSiteComboWidget.getComponent().setVisible(false);
		}
		
		// The type test is null-checked and ignores case. A null, empty or any non-IP type falls
		// to the remaining branches by elimination.
		if (tempCxnType != null && tempCxnType.length()>0 && (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")))
		{
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateStatusText((WidgetLabel)line2CallSpeedLabelWidget,null," ");

			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"TOTPAC");
			
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"PERCENT_PACKET_LOSS");
		}
		//H320
		else if (tempTotalCalls == 2)
		{
			// Two calls of a non-IP type get per-line captions, matching the "a / b" pairs that
			// cases 9 and 11 write when the pair is unbonded.
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"B1_CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateLanguageTag((WidgetLabel)line2CallSpeedLabelWidget,"B2_CALL_SPEED");
			
			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"ERRB1B2");
						
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"SYNB1B2");			
		}
		//H320, other call counts
		else
		{
			// Any other call count of a non-IP type uses single-line captions and blanks the
			// second-line speed caption, as cases 7 and 8 do with " ".
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateStatusText((WidgetLabel)line2CallSpeedLabelWidget,null," ");
			
			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"ERR");
			
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"SYN");			
		}		
	}

	/**
	 * Same captions and combo handling as the snapshot overload, with the call-type text read from
	 * the stats source by connection ID.
	 */
	protected void customizeScreenByCallType(String tempCxnID ,String tempCxnType,int tempTotalCxns,int tempTotalCalls,IConferenceStatsData tempConfStatsData)
	{
		//Set the title text
		WidgetTitle titleBarWidget = (WidgetTitle)this.findWidgetVariable("titleBar");
		
		String titleText = (LanguageBuilder.translateTag("CALLSTATS"));
		PTitle titleControl = (PTitle)titleBarWidget.getComponent();
		titleControl.setText(titleText);
				
		titleControl.repaint();
		  
		Widget callTypeVarWidget = this.findWidgetVariable("callTypeVar");
		this.updateStatusText((WidgetLabel)callTypeVarWidget,getConnectionTypeDisplay(tempConfStatsData,tempCxnID)," ");
		 
		Widget txLabelWidget = this.findWidgetVariable("txLabel");
		this.updateLanguageTag((WidgetLabel)txLabelWidget,"TRANSMIT");
			 
		Widget rxLabelWidget = this.findWidgetVariable("rxLabel");
		this.updateLanguageTag((WidgetLabel)rxLabelWidget,"RECEIVE");
		
		Widget vidProLabelWidget = this.findWidgetVariable("vidProtLabel");
		this.updateLanguageTag((WidgetLabel)vidProLabelWidget,"VIDPRO1");
		
		Widget vidAnnexLabelWidget = this.findWidgetVariable("vidProtAnnexLabel");
		this.updateLanguageTag((WidgetLabel)vidAnnexLabelWidget,"VIDANNEX");
		
		Widget vidFormatLabelWidget = this.findWidgetVariable("vidFormatLabel");
		this.updateLanguageTag((WidgetLabel)vidFormatLabelWidget,"VIDFOR");
		
		Widget audProLabelWidget = this.findWidgetVariable("audProtLabel");
		this.updateLanguageTag((WidgetLabel)audProLabelWidget,"AUDPRO1");
		
		if(this.m_firstUpdate)
		{
			Widget encryptionLabelWidget = this.findWidgetVariable("encryptionLabel");
			this.updateStatusText((WidgetLabel)encryptionLabelWidget ,null," ");
		}
		
		//Update mp site list combo 
		
		if(tempTotalCxns>1)
		{
			if(this.m_firstMPUpdate)
			{			
				Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");			   
				setComboList(this.m_firstMPUpdate ,mpSiteComboWidget ,tempTotalCxns ,m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else
			{
				Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");			   
				setComboList(this.m_firstMPUpdate ,mpSiteComboWidget ,tempTotalCxns ,m_mpSiteNumToDisplay);
			}		
	   	} 
		else
		{
			Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");
			mpSiteComboWidget.getComponent().setVisible(false);
		}
		
		if (tempCxnType != null && tempCxnType.length()>0 && (tempCxnType.equalsIgnoreCase("h323") ||tempCxnType.equalsIgnoreCase("sip")))
		{
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateStatusText((WidgetLabel)line2CallSpeedLabelWidget,null," ");

			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"TOTPAC");
			
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"PERCENT_PACKET_LOSS");
		}
		//H320
		else if (tempTotalCalls == 2)
		{
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"B1_CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateLanguageTag((WidgetLabel)line2CallSpeedLabelWidget,"B2_CALL_SPEED");
			
			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"ERRB1B2");
						
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"SYNB1B2");			
		}
		//H320, other call counts
		else
		{
			Widget callSpeedLabelWidget = this.findWidgetVariable("callSpeedLabel");
			this.updateLanguageTag((WidgetLabel)callSpeedLabelWidget,"CALL_SPEED");
			
			Widget line2CallSpeedLabelWidget = this.findWidgetVariable("line2CallSpeedLabel");
			this.updateStatusText((WidgetLabel)line2CallSpeedLabelWidget,null," ");
			
			Widget totalPacketLossLabelWidget = this.findWidgetVariable("totalPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)totalPacketLossLabelWidget,"ERR");
			
			Widget percentPacketLossLabelWidget = this.findWidgetVariable("percentPacketLossLabel");
			this.updateLanguageTag((WidgetLabel)percentPacketLossLabelWidget,"SYN");			
		}		
	}
	
	/**
	 * Returns the screen to its idle state: the multipoint site setting goes back to "1", the
	 * combo is hidden and the value labels are cleared. m_currentMPSiteNum must be non-null, since
	 * equals is called on it.
	 */
	protected void resetAllFields()
	{
		// Always null, so the text passed as the third argument to each update decides what each
		// label shows.
		String newLabelText = null;

		if (!this.m_currentMPSiteNum.equals("1"))
		{
			// The setting is written only when it differs, so a reset while already on site 1
			// leaves the configuration untouched.
			this.setNewConfigValue("mpsitenumstats","1");	
		} 

		Enumeration tempEnum = m_vectorWidget.elements();

		while (tempEnum.hasMoreElements())
		{
			Widget tempWidget = (Widget)tempEnum.nextElement();

			//Combo widget
			if (tempWidget != null && tempWidget.getType() == 5)
			{
				// Any combo-type widget in the list leads to mpSiteCombo being looked up by name
				// and hidden, whichever combo was enumerated; several combos simply repeat the
				// same hide.
				Widget mpSiteComboWidget = this.findWidgetVariable("mpSiteCombo");	
				mpSiteComboWidget.getComponent().setVisible(false);
			}
			else
			{
				//Label widget
				if (tempWidget != null && tempWidget.getType() == 1)
				{
					String labelVarName = tempWidget.getVariable();
					// Same position mapping as the update passes, so cases here line up with the
					// cases there.
					int labelVarIndex = this.getVarNamesArrayPosition(labelVarName,StatsConstants.NETWORK_STATS_VAR_NAMES);
			
					// Positions with no case here, such as 21 and 22, keep their current
					// text. The second-line rates and encryption are blanked with " ", and the
					// rest show "---".
					switch(labelVarIndex)
					{
					case 1: //Far site name
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;
					
					case 2: //Far site number
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;
					
					case 3: //Far site system type
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;
						
					case 4: //Connection type
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");						
						break;
					
					case 5: //Transmit line rate
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;
					
					case 6: //Receive line rate
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");	
						break;

					case 7: //Second call transmit line rate
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
						break;

					case 8: //Second call receive line rate
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, " ");
						break;

					case 9: //Total packet loss or ISDN errors
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;

					case 10: //Receive total packet loss
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;

					case 11: //Transmit percent packet loss or line sync
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;

					case 12: //Receive percent packet loss
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;
						
					case 13: //Transmit video protocol
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;
						
					case 14: //Receive video protocol
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;
						
					case 15:
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;
						
					case 16:
						this.updateStatusText((WidgetLabel)tempWidget,newLabelText, "---"); 
						break;
						
					case 17: //Transmit video format
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;
		
					case 18: //Receive video format
						this.updateStatusText((WidgetLabel)tempWidget, newLabelText, "---");
						break;

					case 19: //Transmit audio protocol
						this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
						break;

					case 20: //Receive audio protocol
						this.updateStatusText((WidgetLabel)tempWidget ,newLabelText ,"---");
						break;

					case 23: //Encryption data
						this.updateStatusText((WidgetLabel)tempWidget ,null ," ");
						break;
					}
				}
			}

		}
	}
}
