package rallavex.util;

import java.util.StringTokenizer;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

/**
 * StatsData object.   Aggregates all connection & commChannel stats from current conference
 * onto one object.  Used for broadcast notifications to components that require this info.
 */
public class StatsData {

    private final static boolean DEBUG_OUTPUT = false;

    // Fields to hold raw stats data from IConferenceStats component
    // Connection Info: index 1 holds the connection type, index 5 the total call count.
    // Call Info: index 0 holds the call ID, index 1 the call type.
    // Comm Channel Info: index 0 holds the comm channel ID, index 1 the comm channel type.
    private String m_currentConferenceID = null;
    /**
     * Holds 14 entries once set: the connection info without the 3-entry query prefix.
     */
    private String[] m_currentConnectionInfoSnapshot = null;
    private String[][] m_currentCallInfoSnapshot = null;
    private String[][] m_currentCommChannelInfoSnapshot = null;
    /**
     * Set only by setAllValues; setConnectionInfoResults takes the count as a parameter and leaves
     * this field alone.
     */
    private int m_totalCalls = 0;
    /**
     * Set by setAllValues and setCommChannelInfoResults. findCommChanValue loops over this many
     * rows.
     */
    private int m_totalCommChannels = 0;
    
    
    /**
     * Sets all appropriate values when provided with entire StatsData as a String array.
     * 
     * @param statsDataDef
     * @return 0 on success, -1 otherwise
     */
    public int setAllValues(String[] statsDataDef){
        // Stays -1 unless every step below completes. Any exception is printed, and the method
        // still returns -1.
        int successCode = -1;
        
        try{
            // First sanity check
            if((statsDataDef != null) && (statsDataDef.length > 0)){
                // Arrays with fewer than 9 entries throw on the fixed reads of indices 1, 2 and 8
                // below and end in the catch, returning -1.
                String defType = statsDataDef[0];
                if((defType != null) && (defType.length() > 0)){
                    if(defType.equalsIgnoreCase("StatsDataUpdate")){
						// First set conference ID
						m_currentConferenceID = statsDataDef[1];
						// Total calls sits inside the connection info block (connection info index 5)
						String totalCallsStr = statsDataDef[8];
						String totalCommChannelsStr = statsDataDef[2];
						// The conference ID is already stored here and the totals are stored next,
						// ahead of the length and connection type checks. A call that returns -1
						// later can therefore leave these fields, and the connection snapshot,
						// changed.
						if((m_currentConferenceID != null) && 
						   (totalCallsStr != null) &&
						   (totalCommChannelsStr != null)){

						// Update internal total calls and total comm channels fields
						m_totalCalls = Integer.parseInt(totalCallsStr);
						// A non-numeric total throws NumberFormatException, which is caught below
						// and gives -1.
						m_totalCommChannels = Integer.parseInt(totalCommChannelsStr);

							// The minimum counts 17 header and connection slots, 8 per call and 11
							// per comm channel, which is fewer than the 10-per-call or
							// 19-per-channel layouts read below. Slots past the end of the array
							// are filled with "---" by the copy loops instead. Example: 2 calls
							// and 1 comm channel need at least 17 + 16 + 11 = 44 entries.
							int minimumValidDefLen = 17 + (m_totalCalls * 8) + (m_totalCommChannels * 11);
							
							if(statsDataDef.length >= minimumValidDefLen){
								// Next parse connection info -- should be at position 3 now since first 3 positions are occupied above -- then update m_currentConnectionInfoSnapshot which should be set to size 14.
								m_currentConnectionInfoSnapshot = new String[14];
								int cxnInfoStartPos = 3;
								int tempCtr = 0;
								int dataCtr = cxnInfoStartPos;
								while(tempCtr < m_currentConnectionInfoSnapshot.length){
									try{
										// Reads past the end of statsDataDef land in the catch and
										// become "---", so a short array still yields a full
										// 14-entry snapshot.
										m_currentConnectionInfoSnapshot[tempCtr] = statsDataDef[dataCtr];
									}
									catch(Exception e){
										
										m_currentConnectionInfoSnapshot[tempCtr] = "---";
									}	

									tempCtr ++;
									dataCtr ++;
								}
								
								// Before parsing call info, grab current connection type
								int currentConnectionType = ConnectionType.asConstant(m_currentConnectionInfoSnapshot[1]);

						// Next parse call info -- should be directly after cxn info -- then update m_currentCallInfoSnapshot
						// Set callInfoLen according to connection type -- type 107 has 10 parameters, the others have 8
								String[] tempCallInfo = null;
								// Call data starts right after the 3 header entries and the 14
								// connection entries, at position 17.
								int callInfoStartPos = 3 + m_currentConnectionInfoSnapshot.length;
								int callInfoLen = 0;
								
								// Before determining various info lengths based on connection type,
								// check to see if this is a unit that's transmitting all of those parameters.
								// If not, throw an exception
								if(currentConnectionType == -1){
									throw new Exception("StatsData.setAllValues() failed due to invalid connection type " + ConnectionType.asText(currentConnectionType));
								}
								
								// The per-call entry count depends on the connection type read
								// from connection info index 1, so the connection block must be
								// copied before this point. Any type other than the four listed
								// fails the whole update.
								if(currentConnectionType == ConnectionType.H323){
									callInfoLen = 10;
								}
								else if((currentConnectionType == ConnectionType.H320) || 
										(currentConnectionType == ConnectionType.SIP) ||
										(currentConnectionType == ConnectionType.VOICE)){
									
									callInfoLen = 8;
								}
								else{
									throw new Exception("StatsData.setAllValues() unknown connection type " + ConnectionType.asText(currentConnectionType) + " when setting callInfoLen");
								}
								
								// Zero calls gives an empty buffer and an empty call snapshot,
								// which still counts as success.
								tempCallInfo = new String[m_totalCalls * callInfoLen];
								tempCtr = 0;
								dataCtr = callInfoStartPos;
								while(tempCtr < tempCallInfo.length){
									try{	
										tempCallInfo[tempCtr] = statsDataDef[dataCtr];
									}
									catch(Exception e){
										tempCallInfo[tempCtr] = "---";
									}
										
									tempCtr++;
									dataCtr++;
								}
								
								m_currentCallInfoSnapshot = new String[m_totalCalls][];
								for(int callCtr = 0; callCtr < m_totalCalls; callCtr++){
									m_currentCallInfoSnapshot[callCtr] = new String[callInfoLen];
									// Call k takes buffer entries k*len up to (k+1)*len. With len
									// 8, call 1 gets entries 8 to 15.
									int callSnapEndPos = (callCtr+1) * callInfoLen;
									int callSnapStartPos = callSnapEndPos - callInfoLen;
									int callSnapInsertPos = 0;
									for(int dataCtr2 = callSnapStartPos; dataCtr2 < callSnapEndPos; dataCtr2++){
										m_currentCallInfoSnapshot[callCtr][callSnapInsertPos] = tempCallInfo[dataCtr2];
										callSnapInsertPos++;
									}
								}
								
								// Next parse comm ch info -- should be directly after call info -- then update m_currentCommChannelInfoSnapshot
								// Set commChanInfoLen according to connection type -- all known types have 19
								String[] tempCommChanInfo = null;
								// Example: connection type 107 with 2 calls puts the first comm
								// channel entry at 3 + 20 + 14 = 37.
								int commChanInfoStartPos = 3 + tempCallInfo.length + m_currentConnectionInfoSnapshot.length;
								int commChanInfoLen = 0;
								
								// Determine various info lengths based on connection type --per above callInfo
								if(currentConnectionType == -1){
									throw new Exception("StatsData.setAllValues() failed due to invalid connection type " + ConnectionType.asText(currentConnectionType));
								}
								
								// Every accepted type uses 19 entries per comm channel here.
								// findCommChanValue searches only rows of that same per-type
								// length.
								if((currentConnectionType == ConnectionType.H323) || (currentConnectionType == ConnectionType.SIP)){
									commChanInfoLen = 19;
								}
								else if((currentConnectionType == ConnectionType.H320) || (currentConnectionType == ConnectionType.VOICE)){
									commChanInfoLen = 19;
								}
								else{
									throw new Exception("StatsData.setAllValues() unknown connection type " + ConnectionType.asText(currentConnectionType) + " when setting commChanInfoLen");
								}
								
								tempCommChanInfo = new String[m_totalCommChannels * commChanInfoLen];
								tempCtr = 0;
								dataCtr = commChanInfoStartPos;
								while(tempCtr < tempCommChanInfo.length){
									try{
										tempCommChanInfo[tempCtr] = statsDataDef[dataCtr];
									}
									catch(Exception e){
										
										tempCommChanInfo[tempCtr] = "---";
									}

									tempCtr++;
									dataCtr++;
								}
								
								m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
								for(int commChanCtr = 0; commChanCtr < m_totalCommChannels; commChanCtr++){
									m_currentCommChannelInfoSnapshot[commChanCtr] = new String[commChanInfoLen];
									int commChanSnapEndPos = (commChanCtr+1) * commChanInfoLen;
									int commChanSnapStartPos = commChanSnapEndPos - commChanInfoLen;
									int commChanSnapInsertPos = 0;
									for(int dataCtr3 = commChanSnapStartPos; dataCtr3 < commChanSnapEndPos; dataCtr3++){
										m_currentCommChannelInfoSnapshot[commChanCtr][commChanSnapInsertPos] = tempCommChanInfo[dataCtr3];
										commChanSnapInsertPos++;
									}
								}								
								
								// Success is reported only after all three snapshots have been
								// rebuilt.
								successCode = 0;
							}
						}
					}
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        
        return successCode;
    }
    
    
    /**
     * Returns this object's stats data as a String array.
     * @return the stats data, or null if any snapshot is missing
     */
    public String[] toStringArray(){
        
        String[] currentStatsData = null;
        
        // Returns null until all three snapshots exist. Otherwise the output follows the layout
        // setAllValues reads: marker, conference ID, comm channel total, 14 connection entries,
        // then calls and comm channels row by row.
        if((m_currentConnectionInfoSnapshot != null) &&
           (m_currentCallInfoSnapshot != null) &&
           (m_currentCommChannelInfoSnapshot != null)){
               
            PVector currentStatsDataVec = new PVector();
            currentStatsDataVec.addElement("StatsDataUpdate");
            currentStatsDataVec.addElement(m_currentConferenceID);
            // Position 2 is the comm channel total. The call total is not written on its own; it
            // travels as connection info index 5, which lands at position 8 where setAllValues
            // reads it.
            currentStatsDataVec.addElement(Integer.toString(m_totalCommChannels));
            
            // Now add connection info
            for(int cxnInfoCtr = 0; cxnInfoCtr < m_currentConnectionInfoSnapshot.length; cxnInfoCtr++){
                currentStatsDataVec.addElement(m_currentConnectionInfoSnapshot[cxnInfoCtr]);
            }
            
            // Now add call info
            for(int callCtr = 0; callCtr < m_currentCallInfoSnapshot.length; callCtr++){
                for(int callInfoCtr = 0; callInfoCtr < m_currentCallInfoSnapshot[callCtr].length; callInfoCtr++){
                    currentStatsDataVec.addElement(m_currentCallInfoSnapshot[callCtr][callInfoCtr]);
                }
            }
            
            // Last add comm channel info
            for(int commChanCtr = 0; commChanCtr < m_currentCommChannelInfoSnapshot.length; commChanCtr++){
                for(int commChanInfoCtr = 0; commChanInfoCtr < m_currentCommChannelInfoSnapshot[commChanCtr].length; commChanInfoCtr++){            
                    currentStatsDataVec.addElement(m_currentCommChannelInfoSnapshot[commChanCtr][commChanInfoCtr]);
                }
            }
            
            currentStatsData = new String[currentStatsDataVec.size()];
            for(int vecCtr = 0; vecCtr < currentStatsDataVec.size(); vecCtr++){
                currentStatsData[vecCtr] = (String)currentStatsDataVec.elementAt(vecCtr);
            }
        }
        
        return currentStatsData;
    }
	
	
	/**
	 * Sets the conference ID
	 * @param tempConferenceID
	 */
	public void setConferenceID(String tempConferenceID){
		m_currentConferenceID = tempConferenceID;
	}
	
	
    /**
     * Sets the current connection info snapshot.
     * @param m_totalCalls
     * @param connectionInfoResults
     */
    public void setConnectionInfoResults(int m_totalCalls, Object[] connectionInfoResults){
        
        String[] tempParsedResults = null;

        // The parameter m_totalCalls shadows the field, so the field keeps its value and the count
        // reaches only snapshot index 5. Zero or negative counts leave the snapshot untouched, as
        // do results with fewer than 17 parsed entries.
        if(m_totalCalls > 0){
            if((connectionInfoResults != null) && (connectionInfoResults.length > 0)){
                // First parse raw IConferenceStats query results
                tempParsedResults = parseQueryResults(connectionInfoResults);
    
                // At least 17 parsed values are needed to fill the snapshot
                if((tempParsedResults != null) && (tempParsedResults.length >= 17)){
                    
                    // Starting at tempParsedResults index 3, we insert that index value into the conInfo
                    // output String array.  There are 14 items in that array
                    m_currentConnectionInfoSnapshot = new String[14];
                    // Parsed entries 3 to 16 map to snapshot indices 0 to 13. Entries 0 to 2 and
                    // anything past 16 are dropped, and empty or null entries become "---" first.
                    for(int i = 0; i < tempParsedResults.length; i++){
                        if((tempParsedResults[i] == null) || (tempParsedResults[i].length() <= 0)){
                            tempParsedResults[i] = "---";
                        }
                      
                        // The first 3 params of the basic query response are not needed in this class
                        switch(i){
                            case 3:
                                m_currentConnectionInfoSnapshot[0] = tempParsedResults[i];
                                break;
                            case 4:
                                m_currentConnectionInfoSnapshot[1] = tempParsedResults[i];
                                break;
                            case 5:
                                m_currentConnectionInfoSnapshot[2] = tempParsedResults[i];
                                break;
                            case 6:
                                m_currentConnectionInfoSnapshot[3] = tempParsedResults[i];
                                break;
                            case 7:
                                m_currentConnectionInfoSnapshot[4] = tempParsedResults[i];
                                break;
                            case 8:
                                // Parsed entry 8 is replaced by the supplied call count, because
                                // setAllValues reads the call total from this slot.
                                m_currentConnectionInfoSnapshot[5] = Integer.toString(m_totalCalls);
                                break;
                            case 9:
                                m_currentConnectionInfoSnapshot[6] = tempParsedResults[i];
                                break;
                            case 10:
                                m_currentConnectionInfoSnapshot[7] = tempParsedResults[i];
                                break;
                            case 11:
                            	m_currentConnectionInfoSnapshot[8] = tempParsedResults[i];
                            	break;
                            case 12:
                            	m_currentConnectionInfoSnapshot[9] = tempParsedResults[i];
                            	break;
                            case 13:
                            	m_currentConnectionInfoSnapshot[10] = tempParsedResults[i];
                            	break;
                            case 14:
                            	m_currentConnectionInfoSnapshot[11] = tempParsedResults[i];
                            	break;
                            case 15:
                            	m_currentConnectionInfoSnapshot[12] = tempParsedResults[i];
                            	break;
                            case 16:
                            	m_currentConnectionInfoSnapshot[13] = tempParsedResults[i];
                            	break;
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Sets the current call info snapshot.
     * @param callInfoResults (Note: there may be more than one row returned here.)
     */
    public void setCallInfoResults(Object[][] callInfoResults){
        
        String[] tempParsedResults = null;
        
        if((callInfoResults != null) && (callInfoResults.length > 0)){
            
            // Set current call info snapshot values size
            m_currentCallInfoSnapshot = new String[callInfoResults.length][];
            
            // First parse raw IConferenceStats query results
            // callCtr is the value which will be associated with which call this call info is related to
            for(int callCtr = 0; callCtr < callInfoResults.length; callCtr++){
                // tempParsedResults will therefore be the internal call info object itself
                tempParsedResults = null;
                // A row whose results can't be parsed stays null in the snapshot.
                tempParsedResults = parseQueryResults(callInfoResults[callCtr]);
                if((tempParsedResults != null) && (tempParsedResults.length > 0)){
                    
                    // Starting at tempParsedResults index 3, we insert that index value into the call info
                    // output String array.
                    m_currentCallInfoSnapshot[callCtr] = new String[tempParsedResults.length - 3];
                    // Rows get the parsed length minus 3 entries, but only indices 0 to 9 are
                    // filled, from parsed entries 3 to 12. A longer row keeps nulls past index 9.
                    for(int i = 0; i < tempParsedResults.length; i++){
                        if((tempParsedResults[i] == null) || (tempParsedResults[i].length() <= 0)){
                            tempParsedResults[i] = "---";
                        }
                    
                        // The first 3 params of the basic query response are not needed in this class
                        switch(i){
                            case 3:
                                m_currentCallInfoSnapshot[callCtr][0] = tempParsedResults[i];
                                break;
                            // This case relies on case 3 having already stored the call ID in
                            // index 0, since i runs in ascending order.
                            case 4:
                            	// Switch cases by connection type
                            	// For connection type 105 the value here is "isdn", "pots" or something else
                            	IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
                            	
                            	if(confStats != null){
	                            	// Call confStats method to determine call type
	                            	String callType = confStats.getCallType(m_currentCallInfoSnapshot[callCtr][0]);
	                            	
	                            	// A null or empty call type leaves index 1 null.
	                            	if(callType != null && callType.length() > 0){
	                            	    
	                            		// Determine connection type first
	                            		switch(confStats.getParentConnectionType(m_currentCallInfoSnapshot[callCtr][0])){
	                            		    case ConnectionType.VOICE:
	                            		    	if(tempParsedResults[i].equalsIgnoreCase("isdn")){
	                            		    		m_currentCallInfoSnapshot[callCtr][1] = CallType.asDisplayText(CallType.ISDN_PHONE);
	                            		    	}
	                            		    	else if(tempParsedResults[i].equalsIgnoreCase("pots")){
	                            		    		m_currentCallInfoSnapshot[callCtr][1] = CallType.asDisplayText(CallType.POTS);
	                            		    	}
	                            		    	else{
	                            		    		m_currentCallInfoSnapshot[callCtr][1] = ConnectionType.asDisplayText(ConnectionType.VOICE);
	                            		    	}
	                            		    	break;
	                            		    default:
	                            		    	// Other parent connection types map the raw token
	                            		    	// through CallType to display text.
	                            		    	m_currentCallInfoSnapshot[callCtr][1] = CallType.asDisplayText(CallType.asConstant(tempParsedResults[i]));
	                            		    	break;
	                            		}
	                            	}
                            	}
                            	else{
                                    // Without a registered IConferenceStats, the raw token is kept
                                    // as the call type.
                                    m_currentCallInfoSnapshot[callCtr][1] = tempParsedResults[i];
                            	}
                                break;
                            case 5:
                                m_currentCallInfoSnapshot[callCtr][2] = tempParsedResults[i];
                                break;
                            case 6:
                                m_currentCallInfoSnapshot[callCtr][3] = tempParsedResults[i];
                                break;
                            case 7:
                                m_currentCallInfoSnapshot[callCtr][4] = tempParsedResults[i];
                                break;
                            case 8:
                                m_currentCallInfoSnapshot[callCtr][5] = tempParsedResults[i];
                                break;
                            case 9:
                                m_currentCallInfoSnapshot[callCtr][6] = tempParsedResults[i];
                                break;
                            case 10:
                            	m_currentCallInfoSnapshot[callCtr][7] = tempParsedResults[i];
                            	break;
                            case 11:
                            	m_currentCallInfoSnapshot[callCtr][8] = tempParsedResults[i];
                            	break;
                            case 12:
                            	m_currentCallInfoSnapshot[callCtr][9] = tempParsedResults[i];
                            	break;
                            // If switchcase default, will be ignored here since not all calls will 
                            // have all 3 of these params
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Sets the current comm channel info snapshot.
     * @param cxnType
     * @param commChannelInfoResults
     */
    public void setCommChannelInfoResults(String cxnType, Object[][] commChannelInfoResults){
        
        String[] tempParsedResults = null;
        
        if((commChannelInfoResults == null) ||
           (commChannelInfoResults.length == 0)){
            // check to see if this is a special case--VTX connections
            // If so, we'll need to hard code the VTX parameters here.
            
            // VTX/voice cases
            if((cxnType != null) && (cxnType.length() > 0) && 
               ((cxnType.equalsIgnoreCase("voice")) || 
			    (cxnType.equalsIgnoreCase("vtx")))){
				   
				// "voice" is treated as VTX
				Trace.traceInfo("#### HARDCODE TO VTX TYPE.  THIS SHOULD NOT APPEAR FOR ONYX.");
				// Rewriting cxnType to "vtx" sends both channels through hardcodeVTXQueryResults
				// below. It also gives them the 11-entry layout, since "vtx" matches none of the
				// 19-entry types.
				cxnType = "vtx";
				
            	m_totalCommChannels = 2;  // For VTX, there will always be 2 comm channels
            	m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
            }
            else{
            	m_totalCommChannels = 0;
            	m_currentCommChannelInfoSnapshot = null;
            }
        }
        else{
            // Set total comm channels
            m_totalCommChannels = commChannelInfoResults.length;
            m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
        }
        
        
        for(int commChanCtr = 0; commChanCtr < m_totalCommChannels; commChanCtr++){
            // First parse raw IConferenceStats query results
            tempParsedResults = null;
            
            if("vtx".equalsIgnoreCase(cxnType)){
                tempParsedResults = hardcodeVTXQueryResults(commChanCtr);
            }
            else{
                tempParsedResults = parseQueryResults(commChannelInfoResults[commChanCtr]);
            }
            
            // Starting at index 3, we insert that index value into the comm channel info
            // output String array.
            if((tempParsedResults != null) && (tempParsedResults.length > 0)){
				int validSnapshotLen = -1;
                
				// The first 3 results hold the basic query response prefix
				if(("H323".equalsIgnoreCase(cxnType)) || ("SIP".equalsIgnoreCase(cxnType))){
					validSnapshotLen = 19;
				}
				else if(("H320".equalsIgnoreCase(cxnType)) || ("voice".equalsIgnoreCase(cxnType))){
					validSnapshotLen = 19;
				}
				else{
					validSnapshotLen = 11;
				}

				// The working array holds the 3 prefix entries plus the snapshot length: 22 for
				// the 19-entry types, 14 otherwise. Example: an H323 result with 15 entries gets 7
				// "---" pads, and a 25-entry VTX result is cut to 14.
				String[] workingParsedResults = new String[validSnapshotLen + 3];
				
				// Pad short query results with "---" so that all comm channel parameters are resolved
				// and later comm channel value look-ups don't run out of bounds.
				if(tempParsedResults.length < workingParsedResults.length){
					for(int validCtr = 0; validCtr < workingParsedResults.length; validCtr++){
						String tempResult = null;
                        
						if(validCtr < tempParsedResults.length){
							tempResult = tempParsedResults[validCtr];
						}
						else{
							tempResult = "---";
						}
                        
						workingParsedResults[validCtr] = tempResult;
					}
				}
				else if(tempParsedResults.length >= workingParsedResults.length){
					for(int validCtr = 0; validCtr < workingParsedResults.length; validCtr++){
						workingParsedResults[validCtr] = tempParsedResults[validCtr];
					}
				}
                
                m_currentCommChannelInfoSnapshot[commChanCtr] = new String[validSnapshotLen];
                // Working entry i fills snapshot index i - 3, and entries 0 to 2 are dropped.
                // Empty or null entries become "---" before they are copied.
                for(int i = 0; i < workingParsedResults.length; i++){
                    if((workingParsedResults[i] == null) || (workingParsedResults[i].length() <= 0)){
                        workingParsedResults[i] = "---";
                    }
                
                    // The first 3 params of the basic query response are not needed in this class
                    switch(i){
                        case 3:
                            m_currentCommChannelInfoSnapshot[commChanCtr][0] = workingParsedResults[i];
                            break;
                        case 4:
                            m_currentCommChannelInfoSnapshot[commChanCtr][1] = workingParsedResults[i];
                            break;
                        case 5:
                            m_currentCommChannelInfoSnapshot[commChanCtr][2] = workingParsedResults[i];
                            break;
                        case 6:
                            m_currentCommChannelInfoSnapshot[commChanCtr][3] = workingParsedResults[i];
                            break;
						case 7:
							m_currentCommChannelInfoSnapshot[commChanCtr][4] = workingParsedResults[i];
							break;
						case 8:
                            m_currentCommChannelInfoSnapshot[commChanCtr][5] = workingParsedResults[i];
                            break;
                        case 9:
                            m_currentCommChannelInfoSnapshot[commChanCtr][6] = workingParsedResults[i];
                            break;
                        case 10:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][7] = workingParsedResults[i];
                        	break;
                        case 11:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][8] = workingParsedResults[i];
                        	break;
                        case 12:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][9] = workingParsedResults[i];
                        	break;
                        case 13:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][10] = workingParsedResults[i];
                        	break;
                        case 14:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][11] = workingParsedResults[i];
                        	break;
                        case 15:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][12] = workingParsedResults[i];
                        	break;
                        case 16:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][13] = workingParsedResults[i];
                        	break;
                        case 17:
                            m_currentCommChannelInfoSnapshot[commChanCtr][14] = workingParsedResults[i];
                            break;
                        case 18:
                            m_currentCommChannelInfoSnapshot[commChanCtr][15] = workingParsedResults[i];
                            break;
                        case 19:
                            m_currentCommChannelInfoSnapshot[commChanCtr][16] = workingParsedResults[i];
                            break;
                        case 20:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][17] = workingParsedResults[i];
                        	break;
                        case 21:
                        	m_currentCommChannelInfoSnapshot[commChanCtr][18] = workingParsedResults[i];
                        	break;
                    }
                }
			}
        }
    }
    
    /**
     * Helper method to parse helix query results from the C helix code.
     * Query results are returned as a byte[] array.
     * @return the parsed results, or null if they could not be parsed
     */
    public static String[] parseQueryResults(Object[] rawQueryResultsArray){
        
        String[] parsedResultsArray = null;
        String rawResultString = null;
        
        try{
			// First get the raw String results
            if((rawQueryResultsArray != null) && (rawQueryResultsArray.length > 0)){
                // Only the first element is read, and it must be a byte[]. It is decoded with the
                // platform default charset. A null or empty array leaves the string null, so the
                // trim below throws into the catch and the method returns null.
                rawResultString = new String((byte[])rawQueryResultsArray[0]);
            }
            
            // Now trim it and tokenize it
            rawResultString = rawResultString.trim();
            if((rawResultString != null) && (rawResultString.length() > 0)){
                // Consecutive spaces count as one separator, so no empty tokens are produced.
                StringTokenizer tokenizer = new StringTokenizer(rawResultString, " ");
                int tokenCount = tokenizer.countTokens();
                String tempToken = null;
                PVector tempResults = new PVector();
                
                int tokensUsed = 0;
                for(int i = 0; i < tokenCount; i++){
                    // i counts loop passes, while tokensUsed counts tokens consumed, including
                    // those swallowed by a quoted value. The loop ends once every token is used.
                    if(tokensUsed == tokenCount){
                        break;
                    }
                    else{
                        tempToken = tokenizer.nextToken();
                        tokensUsed++;
                        // Quoted parameters may span several tokens
                        if(tempToken.startsWith("\"")){
                            int beginQuotedParamPos = -1;
                            String quotedParam = null;
                            beginQuotedParamPos = i;
                            
                            // Example: the tokens a, "b, c" and d yield a, b c and d. Inner tokens
                            // are rejoined with single spaces.
                            if(tempToken.endsWith("\"")){
                                //strip off ""
                                quotedParam = tempToken.substring(1, tempToken.length() - 1);
                                tempResults.addElement(quotedParam);
                            }
                            else{ 
                                quotedParam = tempToken.substring(1, tempToken.length()) + " ";
                                for(int j = (beginQuotedParamPos + 1); j < tokenCount + 1; j++){
									// A quote that never closes runs out of tokens here, and the
									// exception makes the whole result null.
									tempToken = tokenizer.nextToken();
									tokensUsed++;
                                    // strip off end quotes
                                    if(tempToken.endsWith("\"")){
                                        quotedParam += tempToken.substring(0, tempToken.length() - 1);
                                        break;
                                    }
                                    else{
                                        quotedParam += tempToken.substring(0, tempToken.length()) + " ";
                                    }
                                }
                                tempResults.addElement(quotedParam);                             
                            }
                        }
                        else{
                            tempResults.addElement(tempToken);
                        }
                    }
                }
                
                // Finally build output array
                parsedResultsArray = new String[tempResults.size()];
                for(int resultsCtr = 0; resultsCtr < tempResults.size(); resultsCtr++){
                    parsedResultsArray[resultsCtr] = (String)tempResults.elementAt(resultsCtr);
                }                
            }
            else{
                throw new Exception("StatsData.parseQueryResults(): Raw result string from NativeAccess was null.");
            }
        }
        catch(Exception e){
            // Unparsable results yield null
        }
        
        return parsedResultsArray;
    }

	/**
	 * Builds the fixed audio comm channel query results used for VTX connections:
	 * an audio transmit channel for the first comm channel, an audio receive channel otherwise.
	 */
	private static String[] hardcodeVTXQueryResults(int commChanCtr){

		String[] parsedResultsArray = null;

		// The first 3 entries fill the query response prefix that the setters drop. Entry 3
		// becomes the comm channel ID, and entry 4 becomes the type that findCommChanValue matches
		// on.
		String[] parsedResultsArrayAudioTx = {"COMM", "commChannel", "info", "98", "audioTx",
				"---", "---", "---", "---", "---", "---", "---", "---", "---", "---",
				"---", "---", "---", "---", "---", "---", "---", "---", "---", "---"};

		String[] parsedResultsArrayAudioRx = {"COMM", "commChannel", "info", "99", "audioRx",
				"---", "---", "---", "---", "---", "---", "---", "---", "---", "---",
				"---", "---", "---", "---", "---", "---", "---", "---", "---", "---"};

		// Channel 0 gets the transmit channel and every other index the receive channel. Both
		// arrays are built anew on each call, so changing a returned array doesn't affect later
		// calls.
		if(commChanCtr == 0){
			parsedResultsArray = parsedResultsArrayAudioTx;
		}
		else{
			parsedResultsArray = parsedResultsArrayAudioRx;
		}

		return parsedResultsArray;
	}
    
    
    /**
     * Logic to find a specific commChan parameter value based on comm channel type.
     * @param searchCommChanType
     * @param commChanValue
     * @return the value, or null if not found
     * @throws Exception if the connection type is invalid or unknown
     */
    public String findCommChanValue(String searchCommChanType, int commChanValue) throws Exception{
        
        String searchVal = null;
        
        if((searchCommChanType != null) && 
           (searchCommChanType.length() > 0) && 
           (commChanValue >= 0)){
            
            // Requires a connection snapshot; the connection type comes from its index 1.
            int currentConnectionType = ConnectionType.asConstant(this.m_currentConnectionInfoSnapshot[1]);
            int currentCommChanInfoSnapshotLen = -1;
            
            if(currentConnectionType == -1){
                throw new Exception("findCommChanValue() failed due to null connection type for StatsData.");
            }
            else if((currentConnectionType == ConnectionType.H323) || (currentConnectionType == ConnectionType.SIP)){
                currentCommChanInfoSnapshotLen = 19;
            }
            else if((currentConnectionType == ConnectionType.H320) || (currentConnectionType == ConnectionType.VOICE)){
                currentCommChanInfoSnapshotLen = 19;
            }
            else{
                throw new Exception("Unknown connection type " + currentConnectionType + " detected while attempting to execute StatsData.findCommChanValue()");
            }
            
            // Loops m_totalCommChannels times, so that count must not exceed the comm channel
            // snapshot's row count.
            for(int commChanCtr = 0; commChanCtr < m_totalCommChannels; commChanCtr++){
                for(int commChanInfoCtr = 0; commChanInfoCtr < currentCommChanInfoSnapshotLen; commChanInfoCtr++){

                    // Only rows whose length equals the type's 19-entry length are searched, so
                    // 11-entry rows such as the VTX ones never match. When several rows share the
                    // searched type, the last one wins.
                    if(this.m_currentCommChannelInfoSnapshot[commChanCtr] != null &&
                       (this.m_currentCommChannelInfoSnapshot[commChanCtr].length == currentCommChanInfoSnapshotLen)){
                        String tempCommChanType = this.m_currentCommChannelInfoSnapshot[commChanCtr][1];
                        if(tempCommChanType.equalsIgnoreCase(searchCommChanType)){
                            // commChanValue is a snapshot index, so it must be below the row
                            // length of 19.
                            searchVal = this.m_currentCommChannelInfoSnapshot[commChanCtr][commChanValue];
                        }
                    }
                }
            }
        }
        
        return searchVal;
    }
	
	
	/**
	 * Returns the current conference ID
	 */
	public String getConferenceID(){
		return m_currentConferenceID;
	}
    
    
    /**
     * Getter for current connection info snapshot array
     */
    public String[] getCurrentConnectionInfoSnapshot(){
        // Returns the internal array itself, as do the two getters below, so changes made by the
        // caller change this object.
        return m_currentConnectionInfoSnapshot;
    }
    

    /**
     * Getter for current call info snapshot array
     */
    public String[][] getCurrentCallInfoSnapshot(){
        return m_currentCallInfoSnapshot;
    }
    
    
    /**
     * Getter for current comm channel info snapshot array
     */
    public String[][] getCurrentCommChannelInfoSnapshot(){
        return m_currentCommChannelInfoSnapshot;
    }    
}
