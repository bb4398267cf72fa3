package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.StatsConstants;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;
import rallavex.util.trace.Trace;

public class LocalCallLogManager extends Thread implements IMessageListener {

	private static boolean NEW_STATS_ON			= false;

	private static boolean ms_callLogOn			= false;

	private static final boolean DEBUG_OUTPUT			= false;
	
	private static final boolean PERFORMANCE			= false;
	
	protected static final boolean HARDCODE_DATE_TIME	= false;
	
	private static final MessageRegistrar REGISTRAR 	= MessageRegistrar.getInstance();

	private static LocalCallLogManager ms_instance		= null;
	
	private static boolean ms_bSNMPEnabled    = false;
	
	private static long ms_sleepTime					= 60000; 
	
	private final ConferenceStats m_conferenceStats		= ConferenceStats.getInstance();

	private final ConferenceManager m_conferenceMgr		= ConferenceManager.getInstance();

	private final ConfigurationManager m_configManager	= ConfigurationManager.getInstance();
	
	private PVector m_messageQueue						= new PVector();
	
	private PVector m_cachedConfData					= new PVector();
	
	private PVector m_cachedCallStatusData				= new PVector();
	
	private PVector m_cachedCommChannelStatusData		= new PVector();
	
	private PVector m_cachedCxnCallLogHistory			= new PVector();
	
	private boolean m_keepWorking						= true;
	
	private boolean m_activeCxnsExist					= false;
	
	private String m_currentConfID						= null;
	
	/**
	 * Held while messages are processed, so the worker's batch and a message handled on the
	 * caller's thread (processMessageInOrder) never run at the same time.
	 */
	private final Object m_processLock					= new Object();
	
	/**
	 * The constructor is private, so instances come only from getInstance().
	 */
	private LocalCallLogManager() {
		
		super("LOGM");
		
		// The initial flags come from configuration. Later changes reach update() through the
		// subscriptions below.
		ms_callLogOn = m_configManager.getConfigVarBoolean("usecalllog");
		ms_bSNMPEnabled      = m_configManager.getConfigVarBoolean("snmpenabled");
		// Status polling and log writing run below normal priority.
		setPriority(Thread.MIN_PRIORITY);
		REGISTRAR.subscribeConfigUpdate("usecalllog", this);
		REGISTRAR.subscribeConfigUpdate("snmpenabled", this);
		// start() comes last, so every field and subscription is set before run() can read them.
		// The worker starts on the first getInstance() call.
		start();
		
	}//end constructor LocalCallLogManager()
	
	
	
	/**
	 * This is synchronized so that concurrent first calls cannot create and start two worker
	 * threads.
	 */
	public static synchronized LocalCallLogManager getInstance() {
		
		if(ms_instance == null) {
			ms_instance = new LocalCallLogManager();
		}
		return ms_instance;
		
	}//end getInstance()
	
	
	
	
	/**
	 * Returns the text "True" or "False", not a boolean.
	 */
	public static String getCallLogOn() {
		return ( ms_callLogOn ? "True" : "False" );
	}

	
	
	/**
	 * This runs on the posting thread, not the worker. It only updates the two flags or queues
	 * work, and it shares the lock with the drain in doProcessing(). Config updates are handled
	 * here directly. Messages matching (14, 63, 1) are dropped without being queued.
	 */
	public synchronized void update(Message tempMessage) {
 
		/**
		 * A config update message carries param1 = name of the config var
		 * and param2 = its new value.
		 */
		if( 	tempMessage.isMatch(4, 
									19, 
									1) ) {
			
			String messageType = tempMessage.parameterAt(0);
			String newConfigVal = tempMessage.parameterAt(1);
			
			if( (messageType != null) && (messageType.length() > 0) &&
				(newConfigVal != null) && (newConfigVal.length() > 0) ) {
		        
				if( messageType.equalsIgnoreCase("usecalllog") ) {
					 
					// The new value applies to messages arriving from now on. Messages already
					// queued are still processed.
					ms_callLogOn = rallavex.util.Math.atoiBoolean(newConfigVal);
					
				}
				else if( messageType.equalsIgnoreCase("snmpenabled"))
				{ 
					ms_bSNMPEnabled =  rallavex.util.Math.atoiBoolean(newConfigVal);
				}

				        
			}//end if params not null
			
		}
		else if (!tempMessage.isMatch(14, 63, 1)) {
			
			/**
			 * We are allowing all other messages, but when ms_callLogOn is off, we won't
			 * do any processing of these messages.
			 */
			if(ms_callLogOn) {
	 

				/** 
				 * Queue the message for the worker thread.
				 */
				m_messageQueue.addElement(tempMessage);
				
				/*
				 * Notify this thread that there is work to be done.
				 */
				notify();
						
			}
		 
			else {
				
				// While logging is off, every incoming message also discards whatever was queued
				// earlier. Nothing queued while logging was on is processed later.
				if(m_messageQueue.size() > 0) {
					 
					m_messageQueue.removeAllElements();
					
				}
			}

		}
	 
	}//end update()
	
	
	
	private void doProcessing() {
 
		/**
		 * Copy all elements in our instance message queue to a block local 
		 * PVector copy, then clear the original.  We do this within a 
		 * synchronized block to ensure that our method that fills this 
		 * queue, update(), does not interfere while we are in the middle
		 * of emptying it.
		 */
		PVector localMessageQueue;
		
		synchronized (this) {
			
			localMessageQueue = (PVector) m_messageQueue.clone();
			m_messageQueue.removeAllElements();
			
		}//end synchronized block
		
		/**
		 * Process each element from the local queue.  Each message should be one
		 * of the types which updates the local call log based on a change in some
		 * call/connection/conference state.
		 */ 		
		Enumeration e = localMessageQueue.elements();
		Message tempMessage;
		
		while(e.hasMoreElements()) {
		
			tempMessage = (Message) e.nextElement();
			
			/**
			 * Process the message.
			 */
			processMessage(tempMessage);	
			
			// After quitWorking(), the rest of the batch and the status poll are skipped.
			if(!m_keepWorking) {
				
				return;
				
			}
			
		}//end while messages remain in the local queue
		
		
		/**
		 * After all of the messages, process status data for any active calls and
		 * comm channels.
		 */
		if( (getActiveCxnsExist()) ) {	
    			
			// The status poll runs once per pass, after the batch. With the timed wait this gives
			// one reading per connected connection per period, plus one after each batch.
			String[] tempActiveCxnIDs = checkForActiveConnections();
			
	    	if( (tempActiveCxnIDs != null) && (tempActiveCxnIDs.length > 0)) {
	    	
				for(int cxnCtr = 0; cxnCtr < tempActiveCxnIDs.length; cxnCtr++) {	
				
					String tempCxnID = tempActiveCxnIDs[cxnCtr];
					
					if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
		
						Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);		
						
						if(tempCxn != null) {
							 
							String m_tempConfID = m_currentConfID;
							int cxnState = tempCxn.getState();
							
					       // Only connections in state 2 are polled. Others are passed over this
					       // time but stay in the active list.
					       if(	(cxnState == 2) ) {
					       	   
					           /**
					            * Gather the call status and comm channel status data
					            * of this connected connection.
					            */
					           processActiveCalls(tempCxn);
							   
							   processActiveCommChannels(tempCxn);
								
							}//end if connection is connected
		
						}//end if connection is not null
		
					}//end if ID of connection is not null
		
				}//end for each active connection
				 
	    	}//end if there are active connections
	    	else {
	    		
	    		// Without an active conference, clearing m_currentConfID stops every write method,
	    		// since they all require it. Clearing the flag sends run() back to the untimed
	    		// wait.
	    		m_currentConfID = null;
	    		setActiveCxnsExist(false);
	    		
	    	}
    	
		}//end if there are active connections

		
	}//end doProcessing()
	

	
	/**
	 * Posts GMS_CXN_STATE_UPDATE only when GMS access is allowed, conn is not null, the state is
	 * not -1, and both a current conference ID and a connection ID exist. Otherwise nothing is
	 * sent.
	 */
	protected void sendGMSUpdate(Connection conn, int connectionState) 
	{

		 if( SystemSetting.canAccessGMS() && (conn != null) && (connectionState != -1)) {
		 	
		 	String[]							strData = null;
					
			Message							msg = null;
			
			PVector	daballStates					= m_conferenceMgr.getBallStates(conn);
		                           
							  
			String confID					    	= m_currentConfID;
			String cxnID					    	= conn.getID();
		                           
			if( (confID != null) && (confID.length() != 0) && 										
				(cxnID != null) && (cxnID.length() != 0) ) {
				
				 String cxnDirection 				= null;
				
				 if(conn.getIncoming()) {
					 cxnDirection = "incoming";
				 }
				 else {
					 cxnDirection = "outgoing";
				 }
				 
				 String cxnAddress					= m_conferenceStats.getConnectionNumber(conn);
		 		 
				 String farSiteDisplayName			= m_conferenceStats.getDisplayName(conn, false);  
				 
				 String cxnRate						= conn.getRate();
 
				 String cxnType						= null;
				 
				 // The type mapping: 105 uses the connection's own call type, 109 always uses
				 // CallType.asText(2), and anything else uses the connection type text. Ring
				 // entries, disconnect entries and history labels use the same mapping.
				 switch( conn.getConnectionType() ) {
				 	
					 case 105: 			cxnType = CallType.asText(conn.getCallType()); 	
				 											 		break;
				 
				 case 109: 			cxnType = CallType.asText(2);				
					 										 	break;
				 											 		
					 default: 						 			cxnType = ConnectionType.asText(conn.getConnectionType());	 
				 										 		break;
				 }//end switch

				 /**
				  * The hangup type, cause code and rollover code are only filled
				  * in for the CLOSING state.
				  */				 
				 String cxnHangupType 				= "---";
				 
				 String cxnCauseCode				= "---";
				 
				 String cxnRolloverCode				= "---";
				 
				 if(connectionState == 5) {
					 
					 cxnHangupType = getHangupType(conn.locallyHungup());
					 cxnCauseCode = Integer.toString(conn.getCauseCode());
					 cxnRolloverCode = getRolloverCode(conn.haveDialInfo());
					 
				 }
				 
				 if( (daballStates != null) && (daballStates.size() > 0) ) {
				 	
				 	// The array holds 12 fixed fields (indexes 0 to 11) followed by one field per
				 	// ball state. For 3 ball states it has 15 elements.
				 	strData = new String[daballStates.size() + 12];
				 	strData[0] = "GMS_CXN_STATE_UPDATE";
				 	strData[1] = Integer.toString(connectionState);
				 	strData[2] = BigBadMama.nullCheck(confID);
				 	strData[3] = BigBadMama.nullCheck(cxnID);			
				 	strData[4] = BigBadMama.nullCheck(cxnDirection);	
				 	strData[5] = BigBadMama.nullCheck(farSiteDisplayName);
				 	strData[6] = BigBadMama.nullCheck(cxnAddress);
				 	strData[7] = BigBadMama.nullCheck(cxnRate);
				 	strData[8] = BigBadMama.nullCheck(cxnType);	
				 	// The value is lowercased, so the hangup field reads "local", "remote" or
				 	// "---".
				 	strData[9] = BigBadMama.nullCheck(cxnHangupType.toLowerCase());	
				 	strData[10] = BigBadMama.nullCheck(cxnCauseCode);	
				 	strData[11] = BigBadMama.nullCheck(cxnRolloverCode);		
	
					for(int i = 0; i < daballStates.size(); i++) {
						
						strData[i + 12] = (String) daballStates.elementAt(i);
						
					}
					
				}
				else {
					
				 	// Without ball states, a single "0" fills index 12, so the message always has
				 	// at least 13 fields.
				 	strData = new String[13];
				 	strData[0] = "GMS_CXN_STATE_UPDATE";
				 	strData[1] = Integer.toString(connectionState);
				 	strData[2] = BigBadMama.nullCheck(confID);
				 	strData[3] = BigBadMama.nullCheck(cxnID);			
				 	strData[4] = BigBadMama.nullCheck(cxnDirection);	
				 	strData[5] = BigBadMama.nullCheck(farSiteDisplayName);
				 	strData[6] = BigBadMama.nullCheck(cxnAddress);
				 	strData[7] = BigBadMama.nullCheck(cxnRate);
				 	strData[8] = BigBadMama.nullCheck(cxnType);	
				 	strData[9] = BigBadMama.nullCheck(cxnHangupType.toLowerCase());	
				 	strData[10] = BigBadMama.nullCheck(cxnCauseCode);	
				 	strData[11] = BigBadMama.nullCheck(cxnRolloverCode);	
				 	strData[12] = "0";
					
				}
				
				msg = MessageFactory.getInstance().getMessage(	12, 
	        													50, 
	        													strData);
				
			    MessageRegistrar.getInstance().post( msg);
    			
			}//end if confID and cxnID are not null
 
		} //end if canAccessGMS

		
	}//end sendGMSUpdate()

	/**
	  * Sends a conference up/down state update to GMS.
	  */
	protected void sendGMSConferenceUpdate(String m_tempConfID, int connectionState) {

		 // The message has three fields: tag, conference ID and state. Nothing is sent for an
		 // empty ID or a state of -1.
		 if( (SystemSetting.canAccessGMS() ) &&
			 (m_tempConfID != null) && (m_tempConfID.length() != 0) && 	
			 											(connectionState != -1) ) 
		 {
		 	
			Message	msg = null;

			String[] strData = new String[3];
			strData[0] = "GMS_CONF_STATE_UPDATE";
			strData[1] = m_tempConfID;
			strData[2] = Integer.toString(connectionState);
			
			msg = MessageFactory.getInstance().getMessage(	12, 
        													50, 
        													strData);	  
	        MessageRegistrar.getInstance().post(msg);

		}//end if canAccessGMS

	}//end sendGMSConferenceUpdate()

 

	/**
	 * Handles a message on the caller's thread after the messages queued before it, so it never
	 * overtakes the conference and connection updates it follows.
	 */
	protected void processMessageInOrder(Message tempMessage) {
		synchronized (m_processLock) {
			doProcessing();
			processMessage(tempMessage);
		}
	}

	/**
	 * This method handles a call state changed message; other messages are
	 * ignored.
	 * 
	 * @param tempMessage 
	 */
	protected void processMessage(Message tempMessage) {
	
		// Only category 11, identifier 49 with exactly three parameters is handled. The parameters
		// are object type, ID and state.
		if( (tempMessage.getCategory() == 11) &&
			(tempMessage.getIdentifier() == 49) && 
			(tempMessage.parameterCount() == 3) ) {
			
			/**
			 * Find the ID and state of the updated object, whether it is a conference,
			 * a connection, or a call.
			 */
			String tempUpdateType = tempMessage.parameterAt(0);
			String tempID = tempMessage.parameterAt(1);
			// A non-numeric state throws NumberFormatException, which ends the whole batch in
			// run().
			int tempState = Integer.parseInt(tempMessage.parameterAt(2));
			
			/**
			 * If the updated object is a conference and the state is 'up', write
			 * a log entry and remember the current conference ID.
			 */
			if(!tempID.equalsIgnoreCase("-1")) {
				
				// An ID of "-1" is ignored for every object type. Type names are compared
				// case-insensitively.
				if( (tempUpdateType.equalsIgnoreCase("conference")) && 
					(tempState == 2) ) {
								
					// This is set before writeConfEntry because every write method reads
					// m_currentConfID.
					m_currentConfID = tempID;
					
					writeConfEntry(tempID, tempState);
					
					if(!NEW_STATS_ON) {
						sendGMSConferenceUpdate(tempID, 2);
					}
	 	
				}//end if this is a 'conference up' message
				else if( (tempUpdateType.equalsIgnoreCase("conference")) && 
						(tempState == 5) ) {
					/**
					 * Set the active connection flag to false and write a log entry.
					 */
					m_currentConfID = null;
					// The flag is cleared before the caches are copied, so the worker stops
					// polling the finished conference. writeConfEntry still receives the ID
					// through its argument.
					setActiveCxnsExist(false);
					writeConfEntry(tempID, tempState);
					
					if(!NEW_STATS_ON) {
						sendGMSConferenceUpdate(tempID, 5);
					}
		
					/**
					 * Take a copy of the cached data of this conference and clear
					 * the caches.
					 */
					PVector mostRecentConfData = null;
					PVector mostRecentCxnCallLogHistory = null;
					
					// The copy and the clears happen under the same lock writeRawCallLogEntry
					// uses. No line can be added between the copy and the clear.
					synchronized(this) {
						
						mostRecentConfData = 
							(PVector) m_cachedConfData.clone();
						
						mostRecentCxnCallLogHistory = 
							(PVector) m_cachedCxnCallLogHistory.clone();
						
						m_cachedConfData.removeAllElements();
						m_cachedCxnCallLogHistory.removeAllElements();
						m_cachedCallStatusData.removeAllElements();
						m_cachedCommChannelStatusData.removeAllElements();
						
					}//end synch block
					
					
					/**
					 * Parse the raw strings for this conference.
					 */
					PVector mostRecentParsedConfData = 
								parseCachedConfCallLogData(mostRecentConfData);
					/**
					 * Create CDR's for each connection in this conference.
					 */
					if( (mostRecentParsedConfData != null) && 
						(mostRecentParsedConfData.size() > 0) &&
						ms_callLogOn) {
						
						// CDRs are created only if logging is still on when the conference goes
						// down. The caches are cleared either way.
						LocalCDRManager.getInstance().
									createCDREntries(	mostRecentParsedConfData, 
														mostRecentCxnCallLogHistory);
										
					}//end if there is parsed log data to use		
					
				}//end if this is a 'conference disconnected' message
				else if( (tempUpdateType.equalsIgnoreCase("connection")) &&
						(tempState == 1) ) {
		
					PVector mostRecentConfData = 
							parseCachedConfCallLogData(m_cachedConfData);
					
					String[] cxnConnectingEntry = null;
					
					if( (mostRecentConfData != null) && 
						(mostRecentConfData.size() > 0) ) {
						// The duplicate check uses m_currentConfID, so a state 1 line filed under
						// another conference ID does not block this one.
						cxnConnectingEntry = 
									findEntry(	"connection", 
												1, 
												m_currentConfID, 
												tempID, 
												null, 
												mostRecentConfData);
					}
					
					/**
					 * If we find a CONNECTING entry for this connection, we do not
					 * write a new log string in order to avoid having multiple
					 * CONNECTING entries for the same connection.
					 */
					if(cxnConnectingEntry != null) {
		
						return;
						
					}//end if we found a CONNECTING entry for this connectionID
					else {		
						/**
						 * Write the sysinfo and ring log entries.  Remote site
						 * display name may still be null at this point.
						 */
						writeConnectionSysInfoEntry(tempID);
						
						writeConnectionRingEntry(tempID);
						
						Connection conn = m_conferenceMgr.findConnection(tempID);
						if(!NEW_STATS_ON) {
							sendGMSUpdate(conn, 1);
						}
						
					}//end if no CONNECTING entry was found
					
				}//end if this is a 'connection ringing' message
				else if( (tempUpdateType.equalsIgnoreCase("connection")) &&
						(tempState == 2) ) {
					
					PVector mostRecentConfData = 
									parseCachedConfCallLogData(m_cachedConfData);
					
					String[] cxnConnectedEntry = null;
					
					if( (mostRecentConfData != null) && 
							(mostRecentConfData.size() > 0) ) {
							
						cxnConnectedEntry = 
									findEntry(	"connection", 
												2, 
												m_currentConfID, 
												tempID, 
												null, 
												mostRecentConfData);	
						
					}//end if there exists any cached data to search
					
					/**
					 * If we find a CONNECTED entry for this connection, we do not write
					 * a new log string in order to avoid having multiple CONNECTED
					 * entries for the same connection.
					 */		
					if(cxnConnectedEntry != null) {
						Trace.traceDebug("LocalCallLogManager " +
											"CONNECTED entry already exists for Cxn ID " +
											tempID);
						return;
					}
					else {
						
						// The flag is set before the entry is written, so run() switches to the
						// timed wait and starts polling this connection.
						setActiveCxnsExist(true);
						
						/**
						 * Write the connect log entry.  
						 */
						writeConnectionConnectEntry(tempID);
						
						/** call GMS interface CS to update
						  * if we're not using the new stats method
						  */
						Connection conn = m_conferenceMgr.findConnection(tempID);
						if(!NEW_STATS_ON) {
							sendGMSUpdate(conn, 2);
						}					
						
					}//end if we did not find a CONNECTED entry for this connectionID
					
				}//end if this is a 'connection connected' message
				else if( (tempUpdateType.equalsIgnoreCase("connection")) &&
						(tempState == 5) ) {
					
					PVector mostRecentConfData = 
								parseCachedConfCallLogData(m_cachedConfData);
					
					String[] cxnDisconnectedEntry = null;
					
					if( (mostRecentConfData != null) && 
							(mostRecentConfData.size() > 0) ) {
						
								cxnDisconnectedEntry = 
										findEntry(	"connection", 
													5, 
													m_currentConfID, 
													tempID, 
													null, 
													mostRecentConfData);
					}
					
					/**
					 * If we find a DISCONNECTED entry for this connection, we do not 
					 * write a new log string in order to avoid having multiple 
					 * DISCONNECTED entries for the same connection.
					 */		
					if(cxnDisconnectedEntry != null) {
						return;
					}	
					else {
						/**
						 * Write the disconnect log entry. 
						 */
						writeConnectionDisconnectEntry(tempID);
						
						Connection conn = m_conferenceMgr.findConnection(tempID);
						if(!NEW_STATS_ON) {
							/**
							 * Only report the disconnect to GMS if a CONNECTED entry
							 * exists, i.e. the connection was 'up' at some point.
							 */
							String[] cxnConnectedEntry = null;
							
							// This search uses the data parsed before the disconnect line was
							// written. A connection that never reached state 2 sends no GMS
							// disconnect update.
							if( (mostRecentConfData != null) && 
									(mostRecentConfData.size() > 0) ) {
									
								cxnConnectedEntry = 
									findEntry(	"connection", 
												2, 
												m_currentConfID, 
												tempID, 
												null, 
												mostRecentConfData);	
						
							}//end if there exists any cached data to search
							
							if( cxnConnectedEntry == null ) {
								
								return;
								
							}//end if no CONNECTED entry is found
							else {
												
								/** call GMS interface CS to update
								  */
								sendGMSUpdate(conn, 5);
								
							}//end if a CONNECTED entry is found
						}//end if !NEW_STATS_ON
					
					}//end if we did not find a DISCONNECTED entry for this connectionID
					
				}//end if this is a 'connection disconnected' message
				else if( ( tempUpdateType.equalsIgnoreCase("call") ) &&
						(tempState == 1) ) {
					/**
					 * Write the call ring log entry.
					 */
					writeCallRingEntry(tempID);
					
				}//end if this is a 'call ring' message
				else if( (tempUpdateType.equalsIgnoreCase("call")) && 
						(tempState == 2) ) {
					/**
					 * Write the call connect log entry.
					 */
					writeCallConnectEntry(tempID);
					
				}//end if this is a 'call connected' message
				else if( (tempUpdateType.equalsIgnoreCase("call")) && 
						(tempState == 5) ) {
					/**
					 * Write the call disconnect log entry.
					 */
					writeCallDisconnectEntry(tempID);
					
				}//end if this is a 'call disconnected' message
				else if( (tempUpdateType.equalsIgnoreCase("commchan")) && 
						(tempState == 7) ) {
					/**
					 * Do nothing - all further writing of comm channel data will
					 * take place on a connection disconnected message.
					 */
				}//end if this is a comm channel message with state 7
				
			}//end if the ID of the updated object is not "-1"
			
		}//end if this is a call state changed message
		
	}//end processMessage()
	
	
	
	/**
	 * This method constructs a status packet for every call currently transferring
	 * data, and creates and caches a log entry for it in the raw string array
	 * holding unwritten log data from the current conference.
	 */
	private void processActiveCalls(Connection tempCxn) {
	
		/**
		 * Verify that the current connection is not null.
		 */
		if( tempCxn != null ) {
		 
			String m_tempConfID = m_currentConfID;
			String tempCxnID = tempCxn.getID();
			
			/**
			 * Get the IDs of all of the calls currently being serviced by this
			 * connection.
			 */
			String[] tempActiveCallIDs = tempCxn.getCallID();
			
			/**
			 * Verify that the current connection ID and conference ID are not null,
			 * and then loop through all calls associated with this connection
			 * and create and write a status log entry for those calls that have not
			 * yet reached the 'disconnected' state.
			 */
			if( (m_tempConfID != null) && (m_tempConfID.length() > 0) &&
				(tempCxnID != null) && (tempCxnID.length() > 0) &&
				(tempActiveCallIDs != null) && (tempActiveCallIDs.length > 0) ) {
				
				for(int callCtr = 0; callCtr < tempActiveCallIDs.length; callCtr++) {
					
					String tempCallID = tempActiveCallIDs[callCtr];
					
					if( (tempCallID != null) && (tempCallID.length() > 0) ) {
						
						Call tempCall = m_conferenceMgr.findCall(tempCallID);
						
						if(tempCall != null) {
							
							String tempCallState = tempCall.getState();
							
							// Calls whose state text equals ConnectionStatus.asText(5) get no new
							// status line. Their last reading stays cached.
							if( !tempCallState.equalsIgnoreCase(
										ConnectionStatus.asText(5)) ) {
								
								processSingleCall(m_tempConfID, tempCxn, tempCall);
								
							}//end if the current call is not disconnected
							
						}//end if the current call is not null
					
					}//end if the current call ID is not null
					
				}//end for each call associated with the current connection
			
			}//end if conference ID and ConnID are not null
			
		}//end if current connection is not null

		
	}//end processActiveCalls()
	
	
	
	private void processSingleCall(String m_tempConfID, Connection tempCxn, Call tempCall) {
		
		if( (m_tempConfID != null) && (m_tempConfID.length() > 0) && 
			(tempCxn != null) &&
			(tempCall != null) ) {
			
			int tempCxnType = tempCxn.getConnectionType();
			String tempCxnID = tempCxn.getID();
			String tempCallID = tempCall.getID();
			
			/**
			 * Gather call data and create a status packet for this call.
			 */	 
			String[] statusParams = 
						getCallStatusData(tempCxnType, m_tempConfID, tempCxnID, tempCallID);
			/**
			 * Verify that the status packet created is valid, then cache it.
			 */
			if( (statusParams != null) && (statusParams.length > 0) ) {
		
				writeCallStatusEntry(m_tempConfID, tempCxn, tempCall, statusParams);
								
			}//end if the current status packet is not null

		}//end if neither the conference ID nor the current Cxn are null
		
	}//end processSingleCall()
	
	
	
	/**
	 * Returns null when any argument is empty or negative, or when the query gives no result.
	 */
	private String[] getCallStatusData(	int tempCxnType,
											String m_tempConfID,
											String tempCxnID,
											String tempCallID) {

		String[] callStatusData = null;
		
		if( (tempCxnType > -1) &&
			(m_tempConfID != null) && (m_tempConfID.length() > 0) &&
			(tempCxnID != null) && (tempCxnID.length() > 0) &&
			(tempCallID != null) && (tempCallID.length() > 0) ) {
			
			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.CALL_INFO_QUERY, tempCallID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0) ) {
						
						// The result has five fields: call ID, result tokens 6 and 9, then tokens
						// 11 and 12 for type 107 or "---" otherwise. The reply must hold at least
						// 13 tokens; a shorter one throws out of the batch.
						callStatusData = new String[5];
				
						callStatusData[0] = tempCallID;						
						callStatusData[1] = BigBadMama.nullCheck(parsedStatusResults[6], 
														"---");
						String tempNumErrors =
									BigBadMama.nullCheck(parsedStatusResults[9], 
																"---");
						callStatusData[2] = tempNumErrors;
						
						if( (tempCxnType == 107) ) {	
							callStatusData[3] = BigBadMama.nullCheck(parsedStatusResults[11], 
																"---");
							callStatusData[4] = BigBadMama.nullCheck(parsedStatusResults[12], 
																"---");
						}
						else {
							callStatusData[3] = BigBadMama.nullCheck(null, "---");
							callStatusData[4] = BigBadMama.nullCheck(null, "---");	
						}
					
					}//end if stats QueryResults come back non-null
							
				}//end if stats querying the system comes back non-null
		
			}//end if the Call query String is non-null
		
		}//end if the params are valid
		
		return callStatusData;
		
	}//end getCallStatusData()
	
	
	
	private void writeCallStatusEntry(	String m_tempConfID, 
										Connection tempCxn,
										Call tempCall,
										String[] statusParams) {

		if( (m_tempConfID != null) && (m_tempConfID.length() > 0) && 
			(tempCxn != null) && 
			(tempCall != null) ) {
 
			/**
			 * If the parameter array passed in is null or empty, make it
			 * an array length one with the value (not null) "".  
			 */
			if( (statusParams == null) || (statusParams.length <= 0) ) {
			
				statusParams = new String[1];
				statusParams[0] = "";
			
			}//end if the parameter array passed in is null or zero in length
			
			if( Integer.parseInt(m_tempConfID) > -1 ) {
				
				String formattedCallLogEntry = formatCallLogEntry(	"status", 
																	"call",
																	m_tempConfID,
																	tempCxn.getID(),
																	statusParams);
	
				if( (formattedCallLogEntry != null) && (formattedCallLogEntry.length() != 0) ) {
								
					String tempCallID = statusParams[0];
							
					PVector mostRecentCallStatusData = 
										parseCachedConfCallLogData(m_cachedCallStatusData);
												
					if( m_cachedCallStatusData != null ) {
													
						if( (mostRecentCallStatusData != null) && 
							(mostRecentCallStatusData.size() > 0) ) {
											
							int entryPos = -1;
		
							entryPos = 
									findStatusEntryPosition("call", 
															m_tempConfID, 
															tempCxn.getID(), 
															tempCallID,
															mostRecentCallStatusData);	
													
							if( (entryPos > -1) && (entryPos < m_cachedCallStatusData.size()) ) {
							
								// An existing line is replaced in place, so there is at most one
								// status line per conference, connection and call. Each poll
								// overwrites the previous reading instead of adding to it.
								m_cachedCallStatusData.setElementAt(formattedCallLogEntry, entryPos);
											
							}//end if a valid position was found for a matching status log entry
							else {
								
								m_cachedCallStatusData.addElement(formattedCallLogEntry);
								
							}//end if an existing entry was not found
											
						}//end if the array of cached conf log data is not null nor empty
						else {
							
							m_cachedCallStatusData.addElement(formattedCallLogEntry);
								
						}
					
					}//end if the array of cached conf log data is not null
								
				}//end if the formatted entry is not null
				
			}//end if the conference ID is not negative
		
		}//end if the current connection or conference are not null
	
	}//end writeCallStatusEntry()	


	
	/**
	 * This method constructs a status packet for every comm channel currently 
	 * transferring data, and creates and caches a log entry for it in the raw
	 * string array holding unwritten log data from the current conference.
	 */
	private void processActiveCommChannels(Connection tempCxn) {
 
		/**
		 * Verify that the current Connection is not null.
		 */
		if( tempCxn != null ) {
			String m_tempConfID = m_currentConfID;
			
			/**
			 * Find out the ID of this connection.
			 */
			String tempCxnID = tempCxn.getID();
			
			/**
			 * Get the IDs of all of the comm channels currently being serviced by this
			 * connection.
			 */
			String[] tempActiveCommChannelIDs = tempCxn.getCommChannelID();
			
			/**
			 * Verify that the current connection ID and conference ID are not null,
			 * and the array of comm channel IDs associated with this connection is
			 * not null.
			 */
			if( (m_tempConfID != null) && (m_tempConfID.length() > 0) &&
				(tempCxnID != null) && (tempCxnID.length() > 0) &&
				(tempActiveCommChannelIDs != null) && (tempActiveCommChannelIDs.length > 0) ) {
				
				for(int commChanCtr = 0; 
						commChanCtr < tempActiveCommChannelIDs.length;
						commChanCtr++) {

					String tempCommChannelID = tempActiveCommChannelIDs[commChanCtr];
					
					if( (tempCommChannelID != null) && (tempCommChannelID.length() > 0) ) {
						
						CommChannel tempCommChannel = m_conferenceMgr.findCommChannel(tempCommChannelID);
					
						if(tempCommChannel != null) {
							
							String tempCommChannelID2 = tempCommChannel.getID();
							String tempCommChannelType2 = tempCommChannel.getType();
							String tempCommChannelState2 = tempCommChannel.getState();
							
							// Channels with an empty ID or type, or in the state
							// ConnectionStatus.asText(8), are skipped.
							if( (tempCommChannelID2 != null) && (tempCommChannelID2.length() > 0 &&
									(tempCommChannelType2 != null) && (tempCommChannelType2.length() > 0) &&
									!tempCommChannelState2.equalsIgnoreCase(
											ConnectionStatus.asText(8))) ) {
								
								processSingleCommChannel(m_tempConfID, tempCxn, tempCommChannel);
							
							}//end if the current comm channel ID and type are valid
							
						}//end if the current comm channel is not null
				   
					}//end if the current comm channel ID is not null
					
				}//end for each comm channel associated with the current connection
			
			}//end if conference ID, ConnID and the comm channel array are not null
			
		}//end if current connection is not null

		
	}//end processActiveCommChannels()

	
	
	private void processSingleCommChannel(	String m_tempConfID, 
											Connection tempCxn,
											CommChannel tempCommChannel) {
		
		
		if( (m_tempConfID != null) && (m_tempConfID.length() > 0) && 
			(tempCxn != null) && 
			(tempCommChannel != null) ) {
			
			int tempCxnType = tempCxn.getConnectionType();
			String tempCxnID = tempCxn.getID();
			String tempCommChannelType = tempCommChannel.getType();
			String tempCommChannelID = tempCommChannel.getID();
			
			/**
			 * Verify that the comm channel's type and ID are not null, and if
			 * so, query for the stats of the comm channel and create and 
			 * cache an entry in the call log for it.
			 */
			String[] statusParams = null;
			
			if( (	tempCxnType > -1) && 
				(tempCxnID != null) && (tempCxnID.length() > 0) &&
				(tempCommChannelID != null) && (tempCommChannelID.length() > 0) &&
				(tempCommChannelType != null) && (tempCommChannelType.length() > 0) ) {
		
				// Channel types are compared case-insensitively. A type outside the listed pairs
				// gets no status line.
				if( (tempCommChannelType.equalsIgnoreCase("audioTx")) ||
					(tempCommChannelType.equalsIgnoreCase("audioRx")) ) {
		
					statusParams = getAudioStatusData(	tempCxnType, tempCommChannelType, 
														m_tempConfID, tempCxnID, tempCommChannelID);						
		
				}//end if the current comm channel is an audio comm channel
				else if( (tempCommChannelType.equalsIgnoreCase("videoTx")) ||
						(tempCommChannelType.equalsIgnoreCase("videoRx")) ) {
		
					statusParams = getVideoStatusData(	tempCxnType, tempCommChannelType, 
														m_tempConfID, tempCxnID, tempCommChannelID);	
		
				}//end if the current comm channel is a video comm channel
				else if( (tempCommChannelType.equalsIgnoreCase("feccTx")) ||
						(tempCommChannelType.equalsIgnoreCase("feccRx")) ) {
					/**
					 * FECC status is not queried for type 107 connections.
					 */
					if( (tempCxnType != 107) ) {
								
						statusParams = getFeccStatusData(	tempCxnType, 
															tempCommChannelType,
															tempCommChannelID);	
						
					}//end if this is not a type 107 connection
		
				}//end if the current comm channel is an FECC comm channel
				else if( (tempCommChannelType.equalsIgnoreCase("videoDataTx")) ||
						(tempCommChannelType.equalsIgnoreCase("videoDataRx")) ||
						(tempCommChannelType.equalsIgnoreCase("dataConf")) ) {
					/**
					 * VideoData status is not queried for type 107 connections.
					 */
					if( (tempCxnType != 107) ) {
										
						statusParams = getDataConfStatusData(	tempCxnType, 
																tempCommChannelType,															
																tempCommChannelID);									
						
					}//end if this is not a type 107 connection
		
				}//end if the current comm channel is a VideoData comm channel
		
				if( (statusParams != null) && (statusParams.length > 0) ) {
		
					writeStatusEntry(m_tempConfID, tempCxn, tempCommChannel, statusParams);	
		
				}//end if the current status packet is not null
						
			}//end if IDs of the connection and comm channel are not null
			
		}//end if neither the conference ID nor the current Cxn are null
		
	}//end processSingleCommChannel()


	
	private String[] getRemoteSysInfoData(Connection tempCxn) {

		String[] sysInfoData = null;
	
		if( tempCxn != null ) {
	
			String tempCxnID = tempCxn.getID();
			
			int tempCxnType = tempCxn.getConnectionType();
	 
			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.CONN_INFO_QUERY, tempCxnID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0)) {
						
						// The result has five fields: the display name with commas turned into
						// spaces ("---" when empty), then result tokens 11, 12, 10 and 16. Token
						// 16, the last field, is the error count.
						sysInfoData = new String[5];
						sysInfoData[0] = m_conferenceStats.getDisplayName(tempCxnID,false);
						
						if( (sysInfoData[0] != null) && (sysInfoData[0].length() > 0) ) {
							
							sysInfoData[0] = 
								BigBadMama.nullCheck(sysInfoData[0].replace(',',' '),
												"---");
						}
						else {
							sysInfoData[0] = "---";
						}
										
						sysInfoData[1] = BigBadMama.nullCheck(parsedStatusResults[11], 
															"---");
		
						if( sysInfoData[1].equalsIgnoreCase("Rallavex") ) {
						}
						
						sysInfoData[2] =
										BigBadMama.nullCheck(parsedStatusResults[12], 
															"---");
						sysInfoData[3] =
										BigBadMama.nullCheck(parsedStatusResults[10], 
															"---");
						
						sysInfoData[4] =
										BigBadMama.nullCheck(parsedStatusResults[16], 
															"---");
	
						String tempNumErrors = sysInfoData[4];
						
						/**
						 * Add the current error count to the cached history so that
						 * it can be used later for the throughput calc. 
						 */
						if( (tempCxnType == 109) &&
							!tempNumErrors.equals("---")) {
							
							// The history is looked up under the current conference ID.
							ConnectionCallLogHistory m_tempCxnHistory = 
								findCxnCallLogHistory(	m_currentConfID, tempCxnID);	
							
							if(m_tempCxnHistory != null) {
								
								m_tempCxnHistory.addH320ErrorVal(tempCxnID, tempNumErrors);
								
							}//end if the current Connection Call Log History was found
								
						}//end if this is a type 109 connection and the errors were not empty
									
					}//end if stats QueryResults come back non-null
							
				}//end if stats querying the system comes back non-null
	
			}//end if the Conn query String is non-null
	
		}//end if the connection is not null
	
		return sysInfoData;
	
	}//end getRemoteSysInfoData()
	
	
	
	private String[] getAudioStatusData(	int tempCxnType, 
											String tempCommChannelType,
											String m_tempConfID, 
											String tempCxnID, 
											String tempCommChannelID) {

		String[] audioStatusData = null;
		
		/**
		 * Query the system for the status of this audio comm channel.
		 */
		if( (tempCxnType > -1) &&
			(tempCommChannelType != null) && (tempCommChannelType.length() > 0) &&
			(m_tempConfID != null) && (m_tempConfID.length() > 0) &&
			(tempCxnID != null) && (tempCxnID.length() > 0) &&
			(tempCommChannelID != null) && (tempCommChannelID.length() > 0) ) {
		
			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, tempCommChannelID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0) ) {
						
						/**
						 * Type 107 connections carry extra packet loss, jitter and
						 * latency fields.
						 */			
						if( 	(tempCxnType == 107) ) {
							
							// Type 107 yields 7 fields and other types 3. calcH323CxnHistory
							// requires length 7, so only the 107 layout feeds the history. Fields
							// 0 to 2 come from tokens 6, 9 and 10; for type 107, fields 3 to 6
							// come from tokens 14 to 17.
							audioStatusData = new String[7];
							audioStatusData[3] = BigBadMama.nullCheck(parsedStatusResults[14], 
																	"---");
							audioStatusData[4] = BigBadMama.nullCheck(parsedStatusResults[15], 
																	"---");	
														
							/**
							 * Trim this double value to one decimal place.
							 */
							if( !audioStatusData[4].equals("---") ) {
								
								// A value that is neither "---" nor a number throws
								// NumberFormatException here.
								double tempDouble = Double.valueOf(audioStatusData[4]).doubleValue();
								audioStatusData[4] = BigBadMama.ONE_DECIMAL_PLACE.format(tempDouble);	
								
							}
							
							audioStatusData[5] = BigBadMama.nullCheck(parsedStatusResults[16], 
																	"---");
							audioStatusData[6] = BigBadMama.nullCheck(parsedStatusResults[17], 
																	"---");
						}
						else {
							
							audioStatusData = new String[3];			
							
						}
			
						audioStatusData[0] = BigBadMama.nullCheck(parsedStatusResults[6], 
																	"---");
						audioStatusData[1] = BigBadMama.nullCheck(parsedStatusResults[9], 
																	"---");
						audioStatusData[2] = BigBadMama.nullCheck(parsedStatusResults[10], 
																	"---");
						
						/**
						 * Accumulate the throughput history for this connection.
						 */
						calcH323CxnHistory(	tempCxnType, tempCommChannelType,
											m_tempConfID, tempCxnID, 
											audioStatusData);
							
					}//end if the parsed status data is non-null
					
				}///end if the status results are non-null

			}//end if the query is not empty

		}//end if IDs of the conference, connection, and comm channels are not null

		return audioStatusData;
		
	}//end getAudioStatusData()
	
	
	
	/**
	 * Acts only for type 107 with an existing history for this conference and connection. Audio
	 * arrays must have 7 fields and video arrays 9, which are the 107 layouts built by the status
	 * getters.
	 */
	private void calcH323CxnHistory(	int tempCxnType, 
										String tempCommChannelType,
										String m_tempConfID, 
										String tempCxnID,
										String[] tempStatusData) {
		
		/**
		 * Verify that the current connection type is 107 and the other 
		 * cached data is not null.
		 */
		if( (tempCxnType > -1) && 
			(tempCxnType == 107) &&
			(tempCommChannelType != null) && (tempCommChannelType.length() != 0) &&
			(m_tempConfID != null) && (m_tempConfID.length() != 0) &&
			(tempCxnID != null) && (tempCxnID.length() != 0) &&
			(tempStatusData != null) && (tempStatusData.length != 0) ) {
	
			ConnectionCallLogHistory m_tempCxnHistory = 
							findCxnCallLogHistory(m_tempConfID, tempCxnID);
			
			if(m_tempCxnHistory == null) {
				
				return;
				
			}//end if the Connection History is not found
			
			if( (tempCommChannelType.equalsIgnoreCase("audioTx")) ||
				(tempCommChannelType.equalsIgnoreCase("audioRx")) ) {
			
				/**
				 * Audio status data must have the audio array length.
				 */
				if(tempStatusData.length != 7) {
					
					return;
					
				}//end if the array of audio status data is an invalid length
				
				int tempPacketLossInt = 0;
				int tempLatencyInt = 0;
				
				String tempPacketLoss = null;
				String tempPercentPacketLoss = null;
				
				// If the first parse succeeds and the second fails, the first value is kept and
				// only the second stays 0.
				try {
					tempPacketLossInt = Integer.parseInt(tempStatusData[5]);	
					tempLatencyInt = Integer.parseInt(tempStatusData[6]);
				}
				catch(NumberFormatException e) {
					/**
					  * Do nothing - the temp int values will remain zero.
					  */					
				}
	
				tempPacketLoss = tempStatusData[3];
				tempPercentPacketLoss = tempStatusData[4];
														
				if(tempCommChannelType.equalsIgnoreCase("audioTx")) {
			 		m_tempCxnHistory.m_totalQueryCountAudioTx++;
			 		m_tempCxnHistory.m_totalJitterTx += tempPacketLossInt;
			 		m_tempCxnHistory.m_totalLatencyTx += tempLatencyInt;
					m_tempCxnHistory.m_currentPacketLossAudioTx = tempPacketLoss;
					m_tempCxnHistory.m_currentPercentPacketLossAudioTx = tempPercentPacketLoss;
			 		
					m_tempCxnHistory.calcMaxJitter("audioTx", tempPacketLossInt);
					m_tempCxnHistory.calcMaxLatency("audioTx", tempLatencyInt);
					m_tempCxnHistory.addToHistory(	"audioTx", 
													"jitter", 
													Integer.toString(tempPacketLossInt));
					m_tempCxnHistory.addToHistory(	"audioTx", 
													"latency", 
													Integer.toString(tempLatencyInt));														
					m_tempCxnHistory.addToHistory(	"audioTx", 
													"packetLoss", 
													tempPacketLoss);
					m_tempCxnHistory.addToHistory(	"audioTx", 
													"percentPacketLoss", 
													tempPercentPacketLoss);	
				}//end if this is an audio Tx comm channel
				else if(tempCommChannelType.equalsIgnoreCase("audioRx")) {
					m_tempCxnHistory.m_totalQueryCountAudioRx++;
			 		m_tempCxnHistory.m_totalJitterRx += tempPacketLossInt;
			 		m_tempCxnHistory.m_totalLatencyRx += tempLatencyInt;
					m_tempCxnHistory.m_currentPacketLossAudioRx = tempPacketLoss;
					m_tempCxnHistory.m_currentPercentPacketLossAudioRx = tempPercentPacketLoss;
					
	  				m_tempCxnHistory.calcMaxJitter("audioRx", tempPacketLossInt);
					m_tempCxnHistory.calcMaxLatency("audioRx", tempLatencyInt);
					m_tempCxnHistory.addToHistory(	"audioRx", 
													"jitter", 
													Integer.toString(tempPacketLossInt));	
					m_tempCxnHistory.addToHistory(	"audioRx", 
													"latency", 
													Integer.toString(tempLatencyInt));					
					m_tempCxnHistory.addToHistory(	"audioRx", 
													"packetLoss", 
													tempPacketLoss);
					m_tempCxnHistory.addToHistory(	"audioRx", 
													"percentPacketLoss", 
													tempPercentPacketLoss);
				}//end if this is an audio Rx comm channel
				
			}//end if the commChannel type is audio, rx or tx
			else if( (tempCommChannelType.equalsIgnoreCase("videoTx")) ||
					(tempCommChannelType.equalsIgnoreCase("videoRx")) ) {
			
				/**
				 * Video status data must have the video array length.
				 */
				if(tempStatusData.length != 9) {
					
					return;
					
				}//end if the array of video status data is an invalid length
				
				if(tempCommChannelType.equalsIgnoreCase("videoTx")) {
					
					// Only videoTx reports the used video rate, taken from field 4 (result token
					// 10). sendStatsUpdateMsg turns "---" into "0".
					sendStatsUpdateMsg("videorateused", tempStatusData[4]);
					
				}
				  
				int tempPacketLossInt = 0;
				int tempLatencyInt = 0;
				
				String tempPacketLoss = null;
				String tempPercentPacketLoss = null;
				
				try {
					tempPacketLossInt = Integer.parseInt(tempStatusData[7]);	
					tempLatencyInt = Integer.parseInt(tempStatusData[8]);
				}
				catch(NumberFormatException e) {
					/**
					  * Do nothing - the temp int values will remain zero.
					  */					
				}	
							
				tempPacketLoss = tempStatusData[5];
				tempPercentPacketLoss = tempStatusData[6];
				
				if(tempCommChannelType.equalsIgnoreCase("videoTx")) {
					
					m_tempCxnHistory.m_totalQueryCountVideoTx++;
			 	 	m_tempCxnHistory.m_totalJitterTx += tempPacketLossInt;
			 		m_tempCxnHistory.m_totalLatencyTx += tempLatencyInt;
					m_tempCxnHistory.m_currentPacketLossVideoTx = tempPacketLoss;
					m_tempCxnHistory.m_currentPercentPacketLossVideoTx = tempPercentPacketLoss;
			 			
					m_tempCxnHistory.calcMaxJitter("videoTx", tempPacketLossInt);
					m_tempCxnHistory.calcMaxLatency("videoTx", tempLatencyInt);
					m_tempCxnHistory.addToHistory(	"videoTx", 
													"jitter", 
													Integer.toString(tempPacketLossInt));
					m_tempCxnHistory.addToHistory(	"videoTx", 
													"latency", 
													Integer.toString(tempLatencyInt));						
					m_tempCxnHistory.addToHistory(	"videoTx", 
													"packetLoss", 
													tempPacketLoss);	
					m_tempCxnHistory.addToHistory(	"videoTx", 
													"percentPacketLoss", 
													tempPercentPacketLoss);
				}//end if this is a video Tx comm channel
				else if(tempCommChannelType.equalsIgnoreCase("videoRx")) {
					
					m_tempCxnHistory.m_totalQueryCountVideoRx++;
			 	 	m_tempCxnHistory.m_totalJitterRx += tempPacketLossInt;
			 		m_tempCxnHistory.m_totalLatencyRx += tempLatencyInt;
					m_tempCxnHistory.m_currentPacketLossVideoRx = tempPacketLoss;
					m_tempCxnHistory.m_currentPercentPacketLossVideoRx = tempPercentPacketLoss;
			
					m_tempCxnHistory.calcMaxJitter("videoRx", tempPacketLossInt);
					m_tempCxnHistory.calcMaxLatency("videoRx", tempLatencyInt);
					m_tempCxnHistory.addToHistory(	"videoRx", 
													"jitter", 
													Integer.toString(tempPacketLossInt));
					m_tempCxnHistory.addToHistory(	"videoRx", 
													"latency", 
													Integer.toString(tempLatencyInt));								
					m_tempCxnHistory.addToHistory(	"videoRx", 
													"packetLoss", 
													tempPacketLoss);
					m_tempCxnHistory.addToHistory(	"videoRx", 
													"percentPacketLoss", 
													tempPercentPacketLoss);
				}//end if this is a video Rx commchannel
				
			}//end if this is a video comm channel
	
			/**
			 * If SNMP is enabled, process the history data here.
			 */
			if(ms_bSNMPEnabled) {
				
				// With SNMP on, the history is processed after every reading. Otherwise that
				// happens only at disconnect, in processCxnHistory.
				m_tempCxnHistory.processData();	
				
			}//end if SNMP is enabled
			
		}//end if the current connection type is 107 and the other vars are not null

	}//end calcH323CxnHistory()
	
	
	
	private String[] getVideoStatusData(	int tempCxnType, 
											String tempCommChannelType,
											String m_tempConfID, 
											String tempCxnID, 
											String tempCommChannelID) {

		String[] videoStatusData = null;
		
		/**
		 * Query the system for the status of this video comm channel.
		 */
		if( (tempCxnType > -1) &&
			(tempCommChannelType != null) && (tempCommChannelType.length() > 0) &&
			(m_tempConfID != null) && (m_tempConfID.length() > 0) &&
			(tempCxnID != null) && (tempCxnID.length() > 0) &&
			(tempCommChannelID != null) && (tempCommChannelID.length() > 0) ) {
			
			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, tempCommChannelID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0) ) {
						/**
						 * Type 107 connections carry extra packet loss, jitter and
						 * latency fields.
						 */			
						if( (tempCxnType == 107) ) {
			
							// Type 107 yields 9 fields and other types 5. Fields 0 to 4 come from
							// tokens 6 to 10; for type 107, fields 5 to 8 come from tokens 14 to
							// 17.
							videoStatusData = new String[9];				
							videoStatusData[5] = BigBadMama.nullCheck(parsedStatusResults[14], 
																	"---");			
							videoStatusData[6] = BigBadMama.nullCheck(parsedStatusResults[15], 
																	"---");
							
							/**
							 * Trim this double value to one decimal place.
							 */
							if( !videoStatusData[6].equals("---") ) {
								
								double tempDouble = Double.valueOf(videoStatusData[6]).doubleValue();
								videoStatusData[6] = BigBadMama.ONE_DECIMAL_PLACE.format(tempDouble);	
								
							}

							videoStatusData[7] = BigBadMama.nullCheck(parsedStatusResults[16], 
																	"---");
							videoStatusData[8] = BigBadMama.nullCheck(parsedStatusResults[17], 
																	"---");
						}
						else {
			
							videoStatusData = new String[5];				
			
						}
			
						videoStatusData[0] = BigBadMama.nullCheck(parsedStatusResults[6], 
																	"---");
						videoStatusData[1] = BigBadMama.nullCheck(parsedStatusResults[7], 
																	"---");
						videoStatusData[2] = BigBadMama.nullCheck(parsedStatusResults[8], 
																	"---");
						videoStatusData[3] = BigBadMama.nullCheck(parsedStatusResults[9], 
																	"---");
						String videoUsedRate = BigBadMama.nullCheck(parsedStatusResults[10], 
															"---");
						videoStatusData[4] = videoUsedRate;
	
						/**
						 * Accumulate the throughput history for this connection.
						 */
						calcH323CxnHistory(	tempCxnType, tempCommChannelType,
											m_tempConfID, tempCxnID, 
											videoStatusData);	
						
					}//end if the parsed status data is non-null
					
				}//end if the status results are non-null
			
			}//end if the query is not empty
	
		}//end if IDs of the conference, connection, and comm channels are not null

		return videoStatusData;
		
	}//end getVideoStatusData()
	
	
	
	/**
	 * Only "videorateused" is handled. Any other type, or an empty value, posts nothing.
	 */
	private void sendStatsUpdateMsg(String statsType, String statsVal) {
		if( (statsType != null) && (statsType.length() != 0) &&
			(statsVal != null) && (statsVal.length() != 0) ) {
			
			if(statsType.equals("videorateused")) {
				String[]		strData = new String[2];				
				Message			msg = null;

				strData[0] = "videorateused";
				if(statsVal.equals("---")) {
	 				strData[1] = "0";
				}
				else {

					strData[1] = statsVal;
					
				}
				msg = MessageFactory.getInstance().getMessage(	14, 
																62, 
																strData);
				
				/**
				 * Post this message with our registrar.
				 */
				REGISTRAR.post(msg);	
				
			}//end if the stats Update message is a bandwidth update
			
		}//end if the two params are not null/empty
		
	}//end sendStatsUpdateMsg()	



	private String[] getFeccStatusData(	int tempCxnType, 
										String tempCommChannelType,
										String tempCommChannelID) {

		String[] feccStatusData = null;
		
		/**
		 * Query the system for the status of this FECC comm channel.
		 */
		if( (tempCxnType > -1) &&
			(tempCommChannelType != null) && (tempCommChannelType.length() > 0) &&
			(tempCommChannelID != null) && (tempCommChannelID.length() > 0) ) {
	
			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, tempCommChannelID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0) ) {
						
						feccStatusData = new String[1];			
										
						feccStatusData[0] = BigBadMama.nullCheck(parsedStatusResults[12], 
																	"---");
	
					}//end if the parsed status data is non-null
					
				}//end if the status results are non-null

			}//end if the query is not empty

		}//end if the comm channel type and ID are not null

		return feccStatusData;
		
	}//end getFeccStatusData()

		
		
	/**
	 * Reads a single field from result token 12. Unlike getFeccStatusData, it does not check the
	 * connection type.
	 */
	private String[] getDataConfStatusData(	int tempCxnType, 
												String tempCommChannelType,
												String tempCommChannelID) {

		String[] dataConfStatusData = null;
	
		/**
		 * Query the system for the status of this data conferencing comm channel.
		 */
		if( (tempCommChannelType != null) && (tempCommChannelType.length() > 0) &&
			(tempCommChannelID != null) && (tempCommChannelID.length() > 0) ) {

			String statusQuery = StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, tempCommChannelID);
			 
			if( (statusQuery != null) && (statusQuery.length() > 0) ) {
				
				Object[] statusResults = sendToSystem(statusQuery);
		
				if( (statusResults != null) && (statusResults.length > 0) ) {
		
					String[] parsedStatusResults = StatsData.parseQueryResults(statusResults);
					
					if( (parsedStatusResults != null) && (parsedStatusResults.length > 0) ) {
						
						dataConfStatusData = new String[1];			
										
						dataConfStatusData[0] = BigBadMama.nullCheck(parsedStatusResults[12], 
																	"---");
	
					}//end if the parsed status data is non-null
					
				}//end if the status results are non-null

			}//end if the query is not empty

		}//end if the comm channel type and ID are not null

		return dataConfStatusData;
		
	}//end getDataConfStatusData()
	
	
	

	/**
	 * Updates a config var through the ConfigurationManager.
	 * 
	 * @param configVarName
	 * @param configVarValue
	 */
	public static void setNewConfigValue(	String configVarName,
											String configVarValue) {
 
		/**
		 * Only fire the configuration change request if both the config var
		 * name and value are non-null and non-empty.
		 */
		if( (configVarName != null) && (configVarName.length() > 0) &&
			(configVarValue != null) && (configVarValue.length() > 0) ) {
			
			ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
	 	
		}//end if the config var name/value params are not null/empty

	}//end setNewConfigValue()
	
	
	
	private void writeRawCallLogEntry(	String entryType,
										String actionType,
										String confID,
										String cxnID,
										String[] callLogParams) {
		
		/**
		 * Verify the conference ID.
		 */
		if( (confID != null) && (confID.length() > 0) ) {
			
			// The conference ID must parse as an integer. A negative ID writes nothing, and a
			// non-numeric one throws.
			if( Integer.parseInt(confID) > -1 ) {
				
				String formattedCallLogEntry = formatCallLogEntry(	entryType, 
																		actionType, 
																		confID, 
																		cxnID, 
																		callLogParams);
				
				if( (m_cachedConfData != null) && 
					(formattedCallLogEntry != null) && (formattedCallLogEntry.length() > 0) ) {
								
					// Locked because the conference-down path copies and clears m_cachedConfData
					// under the same lock.
					synchronized(this) {
						
						m_cachedConfData.addElement(formattedCallLogEntry);
						
					}
									
				}//end if the formatted call log entry is not null
					
			}//end if the conference ID is not negative
		
		}//end if the conferenceID is not null
	
	}//end writeRawCallLogEntry()
	
	
	
	/**
	 * Returns null when the entry type, action or conference ID is empty. Missing params become a
	 * single "".
	 */
	private String formatCallLogEntry(	String entryType,
										String actionType,
										String confID,
										String cxnID,
										String[] callLogParams) {

		String newCallLogEntry = null;
		
		if( (entryType != null) && (entryType.length() > 0) &&
			(actionType != null) && (actionType.length() > 0) &&
			(confID != null) && (confID.length() > 0) ) {
			
			/**
			 * Some entries will not necessarily hold a connection ID, such
			 * as a conference entry.
			 */
			if( (cxnID == null) || (cxnID.length() <= 0) ) {
				
				cxnID = "";
									
			}
			
			/**
			 * If the parameter array passed in is null or empty, make it
			 * an array length one with the value (not null) "".  
			 */
			if( (callLogParams == null) || (callLogParams.length <= 0) ) {
			
				callLogParams = new String[1];
				callLogParams[0] = "";
			
			}//end if the parameter array passed in is null or zero in length
			
			/**
			 * Create the call log entry string to be written out.
			 */
			int i = 0;
			StringBuffer newCallLogEntryBuff = new StringBuffer();
						
			/**
			 * Prefix the entry with the current time in milliseconds.
			 */
			String entryDateTime = null;

			Long realDateTime = new Long(System.currentTimeMillis());
			entryDateTime = realDateTime.toString();
			
			// Line layout: token 0 is the time in milliseconds, then entry type, action type,
			// conference ID and connection ID (tokens 1 to 4), then one token per parameter. For a
			// call entry with params {"12", "In"}, the call ID "12" lands at token 5. findEntry
			// and findStatusEntryPosition read it there.
			newCallLogEntryBuff.append(entryDateTime + " ");
			newCallLogEntryBuff.append(entryType + " ");
			newCallLogEntryBuff.append(actionType + " ");
			newCallLogEntryBuff.append(confID + " ");
			newCallLogEntryBuff.append(cxnID + " ");

			// Every parameter is followed by a space. The trim below removes the last one. An
			// empty cxnID leaves two spaces in a row after the conference ID.
			for(i = 0; i < callLogParams.length; i++) {
		
				newCallLogEntryBuff.append(callLogParams[i] + " ");
									
			}
			/**
			 * Clean up the entry to get rid of trailing and leading whitespace.
			 */
			newCallLogEntry = newCallLogEntryBuff.toString().trim();
							
		}//end if params are not null/empty			
		
		return newCallLogEntry;
		
	}//end formatCallLogEntry()
	
	
	
	/**
	 * State 2 always writes. State 5 writes only if a state 2 line exists for the same conference,
	 * so a conference that was never up gets no down line. Any other state writes nothing.
	 */
	private void writeConfEntry(String m_tempConfID, int actionType) {
		/**
		 * Verify that the current conference ID is not null.
		 */
		if( (m_tempConfID != null) && (m_tempConfID.length() > 0) && 
													(actionType != -1) ) {
			
			/**
			 * If we are writing a 'connected' entry, write it and make
			 * no assumptions (in particular, leave the active connection
			 * flag alone).
			 */
			if(actionType == 2) {
				
				writeRawCallLogEntry(	"conference", 
										ConnectionStatus.asText(actionType),
										m_tempConfID,
										null, 
										null);
										
			}
			else if(actionType == 5) {
				/**
				 * Only write this entry if we have a CONNECTED entry for
				 * this conference.
				 */
				PVector mostRecentConfData = 
									parseCachedConfCallLogData(m_cachedConfData);
		
				if( (mostRecentConfData != null) && 
					(mostRecentConfData.size() > 0) ) {
																							
					String[] confConnectEntry = 	findEntry(	"conference", 
																2, 
																m_tempConfID, 
																null,
																null, 
																mostRecentConfData);
					
					if(confConnectEntry != null) {
											
						writeRawCallLogEntry(	"conference", 
												ConnectionStatus.asText(actionType),
												m_tempConfID,
												null, 
												null);
							
					}//end if the cached log data has a CONNECTED entry for this confID
						
				}//end if the array of cached conf log data is not null nor empty
			
			}//end if we are writing a 'disconnect' entry
			
		}//end if the current conference ID is not null

	}//end writeConfEntry()



	private void writeConnectionSysInfoEntry(String tempCxnID) { 
		/**
		 * Verify that the connection ID is not null.
		 */
		if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {

			Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
		
			if( tempCxn != null ) {
			 
				String m_tempConfID = m_currentConfID;
					
				/**
				 * Verify that we have an active conference.
				 */ 
				if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
					
					String[] statusParams = 
						getRemoteSysInfoData(tempCxn);
						
					if( (statusParams != null) && (statusParams.length > 0) ) {
	
						writeRawCallLogEntry(	"connection", 
												"sysinfo",
												m_tempConfID,
												tempCxnID,
												statusParams);
	
					}//end if the current status packet is not null
					
				}//end if the current conf ID is not null
					
			}//end if current connection is not null
		
		}//end if the connection ID is not null

	}//end writeConnectionSysInfoEntry()
	
	
	
	private void writeConnectionRingEntry(String tempCxnID) {
		  
		/**
		 * Verify that the connection ID is not null.
		 */
		if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {

			Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
	  
			if( tempCxn != null ) {
			 
				String m_tempConfID = m_currentConfID;
					
				/**
				 * Verify that we have an active conference.
				 */ 
				if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
						
					String[] ringParams = new String[2];
	 
					if(tempCxn.getIncoming()) {
						ringParams[0] = "In";
					}
					else {
						ringParams[0] = "Out";
					}

					switch(tempCxn.getConnectionType()) {
								 	
						case 105: 	
							
							ringParams[1] = BigBadMama.nullCheck(CallType.asText(tempCxn.getCallType()), 
														"---");					
							break;
					 
						case 109: 	
						
							ringParams[1] = BigBadMama.nullCheck(CallType.asText(2), 
														"---");							
							break;
												 											 		
					 	default: 						 		
					 		
					 		ringParams[1] = BigBadMama.nullCheck(ConnectionType.asText(tempCxn.getConnectionType()),
					 							"---");	 
					 		break;
					 														 
					}//end switch
			
					writeRawCallLogEntry(	"connection", 
											ConnectionStatus.asText(1),
											m_tempConfID,
											tempCxnID,
											ringParams);				
					
				}//end if the current conf ID is not null
					
			}//end if current connection is not null
		
		}//end if the connection ID is not null

	}//end writeConnectionRingEntry()
	
	
	
	private void writeConnectionConnectEntry(String tempCxnID) {
		
		/**
		 * Verify that the connection ID is not null.
		 */
		if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {

			Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
		
			if( tempCxn != null ) {
			 
				String m_tempConfID = m_currentConfID;
					
				/**
				 * Verify that we have an active conference.
				 */ 
				if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
						
					// The address has any trailing port stripped, and the rate its non-numeric
					// suffix.
					String[] connectParams = new String[2];
					/**
					 * Strip any trailing :port number from the address.
					 */
					connectParams[0] = BigBadMama.stripTrailingPortNumber(getCompleteNumber(tempCxn));
					
					/**
					 * Strip the non-numeric suffix from the rate.
					 */
					connectParams[1] = BigBadMama.stripNonNumericRate(tempCxn.getRate());
					
					writeRawCallLogEntry(	"connection", 
											ConnectionStatus.asText(2), 
											m_tempConfID,
											tempCxnID, 
											connectParams);
						
					// There is one history per conference and connection. It must exist before
					// calcH323CxnHistory can add readings to it.
					ConnectionCallLogHistory m_tempCxnHistory = 
						findCxnCallLogHistory(m_tempConfID, tempCxnID);
					
					/**
					 * Create a history for this connection if none exists yet.
					 */
					if(m_tempCxnHistory == null) {
						
						ConnectionCallLogHistory newCxnHistory = null;
	
						switch(tempCxn.getConnectionType()) {
						 	
							case 105: 	
								
								newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
																				tempCxnID,
																				CallType.asText(tempCxn.getCallType()));					
							
								break;
						 
							case 109: 	
							
								newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
																				tempCxnID,
																				CallType.asText(2));						
								
								break;
						 
						 											 		
						 	default: 						 		
						 		
						 		newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
						 														tempCxnID,
						 														ConnectionType.asText(tempCxn.getConnectionType()));
								
						 		break;
						 														 
						}//end switch
	
						m_cachedCxnCallLogHistory.addElement(newCxnHistory);										
							
					}//end if the history for this connection has not been created
	
					
				}//end if the current conf ID is not null
					
			}//end if current connection is not null
		
		}//end if the connection ID is not null

	}//end writeConnectionConnectEntry()
	
	
	
	private void writeConnectionDisconnectEntry(String tempCxnID) {
		/**
		 * Verify that the connection ID is not null.
		 */
		if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {

			Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
		
			if( tempCxn != null ) {
			 
				String m_tempConfID = m_currentConfID;
					
				/**
				 * Verify that we have an active conference.
				 */ 
				if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
		
					/**
					 * A connection which never reached the CONNECTED state
					 * gets a 'disconnected without connecting' entry instead.
					 */
					PVector mostRecentConfData = 
										parseCachedConfCallLogData(m_cachedConfData);
		
					// If the cache is empty or cannot be parsed, nothing is written, even for a
					// connection that never connected.
					if( (mostRecentConfData != null) && 
						(mostRecentConfData.size() > 0) ) {
																							
						String[] cxnConnectEntry = 	findEntry(	"connection", 
																				2, 
																				m_tempConfID, 
																				tempCxnID, 
																				null, 
																				mostRecentConfData);
						
						if(cxnConnectEntry != null) {
				
							String[] cxnDisconnectEntry = 
									findEntry(	"connection", 
												5, 
												m_tempConfID, 
												tempCxnID, 
												null, 
												mostRecentConfData);
							
							/**
							 * If we find a DISCONNECTED entry for this connection, we
							 * do not write a new log string in order to avoid 
							 * having multiple DISCONNECTED entries for the same 
							 * connection.
							 */		
							if(cxnDisconnectEntry != null) {
	
								return;
								
							}//end if we found a DISCONNECTED entry for this connectionID	
							else {
	 									
								// The six params are: display name, address or "COD", hangup type,
								// quoted reason text, numeric cause code, and "---".
								String[] disconnectParams = new String[6];
							 	
								disconnectParams[0] = m_conferenceStats.getDisplayName(tempCxn.getID(),false);
								
								if((disconnectParams[0] != null) && (disconnectParams[0].length() > 0) ) {
									
									disconnectParams[0] = 
										BigBadMama.nullCheck(disconnectParams[0].replace(',',' '),
														"---");
								}
								else {
									disconnectParams[0] = "---";
								}
								
								/**
								 * Strip the port number when it is part of the address.
								 */
								if(tempCxn.getConferenceOnDemand()) {	
									
									disconnectParams[1] = "COD";	
									
								}//end if this connection is part of a Conference On Demand
								else {
	
									disconnectParams[1] = 
										BigBadMama.nullCheck(BigBadMama.stripTrailingPortNumber(getCompleteNumber(tempCxn)), 
													"---");	 
								}
								         
								disconnectParams[2] = 
											BigBadMama.nullCheck(	getHangupType(tempCxn.locallyHungup()),
															"---");
								String disconnectReasonText = getCauseCodeTextNoQuotes(tempCxn.getCauseCode());
							 	
								if((disconnectReasonText != null) && 
								   (disconnectReasonText.length() > 0) && 
								    tempCxn.haveDialInfo()) {
									
									// For reason text "T" with dial info and a local hangup, the
									// result is "T; Rolling Over.; Local user initiated hangup.".
									// It is quoted below because it contains spaces.
									disconnectReasonText += "; Rolling Over.";															 
								}
								
								if((disconnectReasonText != null) && 
								   (disconnectReasonText.length() > 0) && 
								   disconnectParams[2].equals("Local")) {
									
									// This compares against the exact "Local" returned by
									// getHangupType. Changing that label also changes this suffix.
									disconnectReasonText += "; Local user initiated hangup.";															 
								}
								
								disconnectParams[3] = BigBadMama.nullCheck(addQuotesForEmbeddedSpaces(disconnectReasonText));
								disconnectParams[4] = BigBadMama.nullCheck(Integer.toString(tempCxn.getCauseCode()), 
																						"---");
								disconnectParams[5] = BigBadMama.nullCheck(null, "---");
								
								// The disconnect is filed under the conference ID stored in the
								// CONNECTED line (token 3), not m_currentConfID, so it stays with
								// the conference the connection joined. Order matters here. The
								// history is aggregated first. The cached comm channel lines are
								// then copied into the conference data and removed from the status
								// caches. Only after that is the disconnect line appended, so the
								// status lines come before it in the log. Clearing before copying
								// would lose them.
								String disconnectEntryConfID = cxnConnectEntry[3];
								
								/**
								 * Aggregate the history data of this connection.
								 */
								processCxnHistory(disconnectEntryConfID, tempCxnID);
								
								writeCachedStatusEntries(	"commchan", disconnectEntryConfID, tempCxnID, 
															disconnectParams);
								clearCachedStatusEntries(disconnectEntryConfID, tempCxnID);
								
								writeRawCallLogEntry(	"connection", 
														ConnectionStatus.asText(5), 
														disconnectEntryConfID,
														tempCxnID, 
														disconnectParams);					
								
							}//end if we did not find a DISCONNECTED entry for this connectionID
													
						}//end if the cached log data has a CONNECTED entry for this cxnID
						else {
							/**
							 * Only write an entry if the connection belongs to a
							 * conference and has no call time.
							 */

							String workingConfID = tempCxn.getConferenceID();
							// Only a connection in a real conference (ID not "-1") with zero call
							// time gets the state 9 line. One with call time but no CONNECTED line
							// gets nothing.
							long currentTotalCallTime = tempCxn.getProfile().getCurrentCallTimeMillis();
		 					       
							if( (	!workingConfID.equals("-1")) &&
							 	(currentTotalCallTime == 0) ) {
		
								// The nine params are: name, address or "COD", transport type,
								// "In"/"Out", rate, hangup type, quoted reason, cause code, and
								// "---".
								String[] disconnectParams = new String[9];
							
								/**
								 * Get UserName from Connection.
								 */
								disconnectParams[0] = 
											BigBadMama.nullCheck(	tempCxn.getName(false),
															"---");
								
								/**
								 * Strip the port number when it is part of the address.
								 */
								if(tempCxn.getConferenceOnDemand()) {	
									
									disconnectParams[1] = "COD";	
									
								}//end if this connection is part of a Conference On Demand
								else {
	
									disconnectParams[1] = 
										BigBadMama.nullCheck(BigBadMama.stripTrailingPortNumber(getCompleteNumber(tempCxn)), 
													"---");	 
								}
								         
								/**
								 * Get TransportType.
								 */
								String workingTransportType = null;
								
								int workingCxnType = tempCxn.getConnectionType();
								
						    	switch(workingCxnType) {
						    		
									case 105: 	
						    											
						    									workingTransportType = BigBadMama.nullCheck(CallType.asText(tempCxn.getCallType()),
						    															"---");
						    									break;
							    									
									case 109: 	
							    	
							    									workingTransportType = BigBadMama.nullCheck(CallType.asText(2),
							    															"---");
									    							break;
						    								
									default: 						 		
							 		
							 										workingTransportType = BigBadMama.nullCheck(ConnectionType.asText(workingCxnType),
							 															"---");	
							 										break;
						    								
						    	}//end switch
						    	
						    	disconnectParams[2] = BigBadMama.nullCheck(workingTransportType,
						    										"---");
						    	
						    	String tempIncomingStr = null;
						    	
								if(tempCxn.getIncoming()) {
									tempIncomingStr = "In";
								}
								else {
									tempIncomingStr = "Out";
								}
						    	
						    	disconnectParams[3] = BigBadMama.nullCheck(tempIncomingStr,
						    										"---");
				
				
						    	disconnectParams[4] = BigBadMama.nullCheck(tempCxn.getRate(),
						    														"---");
						    	
								disconnectParams[5] = 
											BigBadMama.nullCheck(	getHangupType(tempCxn.locallyHungup()),
															"---");
								String disconnectReasonText = getCauseCodeTextNoQuotes(tempCxn.getCauseCode());
							 	
								if((disconnectReasonText != null) && 
									   (disconnectReasonText.length() > 0) && 
									    tempCxn.haveDialInfo()) {
										
										disconnectReasonText += "; Rolling Over.";															 
									}
									
									if((disconnectReasonText != null) && 
									   (disconnectReasonText.length() > 0) && 
									   disconnectParams[5].equals("Local")) {
										
										disconnectReasonText += "; Local user initiated hangup.";															 
									}
									
								disconnectParams[6] = BigBadMama.nullCheck(addQuotesForEmbeddedSpaces(disconnectReasonText));
									
								disconnectParams[7] = BigBadMama.nullCheck(Integer.toString(tempCxn.getCauseCode()), 
																						"---");
								disconnectParams[8] = BigBadMama.nullCheck(null, "---");
						
								// There is no CONNECTED line to take a conference ID from, so the
								// current one is used.
								String disconnectEntryConfID = m_currentConfID;
								
								// The history is created here so that a connection which failed
								// before connecting still has one when the CDRs are built.
								ConnectionCallLogHistory m_tempCxnHistory = 
									findCxnCallLogHistory(m_tempConfID, tempCxnID);
								
								if(m_tempCxnHistory == null) {
									
									ConnectionCallLogHistory newCxnHistory = null;
		
									switch(tempCxn.getConnectionType()) {
									 	                                                                                                                                                                 
										case 105: 	
											
											newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
																							tempCxnID,
																							CallType.asText(tempCxn.getCallType()));					
										
											break;
									 
										case 109: 	
										
											newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
																							tempCxnID,
																							CallType.asText(2));						
											
											break;
									 
									 											 		
									 	default: 						 		
									 		
									 		newCxnHistory = new ConnectionCallLogHistory(	m_tempConfID, 
									 														tempCxnID,
									 														ConnectionType.asText(tempCxn.getConnectionType()));
											
									 		break;
									 														 
									}//end switch
							
									m_cachedCxnCallLogHistory.addElement(newCxnHistory);										
				  				
								}//end if the history for this connection does not already exist
								
								writeRawCallLogEntry(	"connection", 
												ConnectionStatus.asText(9), 
												disconnectEntryConfID,
												tempCxnID, 
												disconnectParams);
						
							}//end if the connection belongs to a conference and has no call time
							
						}//end if the cached log data has no CONNECTED entry for this cxnID
											
					}//end if the array of cached conf log data is not null nor empty
					
				}//end if the current conference ID is not null
					
			}//end if current connection is not null
		
		}//end if the connection ID is not null

	}//end writeConnectionDisconnectEntry()
	
	

	/**
	 * Wraps the text in double quotes when a space appears after index 0. A lone leading space
	 * does not trigger quoting. Null or empty returns "---". For example, "Call rejected" becomes
	 * "\"Call rejected\"".
	 */
	private String addQuotesForEmbeddedSpaces(String rawString) {
		String quotedString = null;
		
		if( (rawString != null) && (rawString.length() > 0) ) {
			
			int embedSpace = rawString.indexOf(" ");
			
			if(embedSpace > 0) {
										
				quotedString = "\"" + rawString + "\"";
			}
			else {
				quotedString = rawString;
				
			}
			
		}//end if the input string is valid
		else {
			quotedString = "---";
		}
		
		return quotedString;
		
	}//end addQuotesForEmbeddedSpaces()
	
	
	
	/**
	 * This method should be called after all status entries for this
	 * connection have been cached but before they are written out.
	 */
	private void processCxnHistory(String m_tempConfID, String tempCxnID) {
		
		if( (m_tempConfID != null) && (m_tempConfID.length() != 0) &&
			(tempCxnID != null) && (tempCxnID.length() != 0) ) {
		
			ConnectionCallLogHistory m_tempCxnHistory = 
					findCxnCallLogHistory(m_tempConfID, tempCxnID);	
		
			if(m_tempCxnHistory == null) {
				
				return;
				
			}//end if the Connection Call Log History was not found
		 	
			// Only histories labelled ConnectionType.asText(109) or "isdn" add the error count.
			// processData runs for every history that is found.
			if( (m_tempCxnHistory.getCxnType().equals(ConnectionType.asText(109))) ||
				(m_tempCxnHistory.getCxnType().equals("isdn")) ) {
				
				/**
				 * Get all of the parsed call status information.	
				 */
				PVector mostRecentCallStatusData = 
										parseCachedConfCallLogData(m_cachedConfData);
				if( (mostRecentCallStatusData == null) || 
					(mostRecentCallStatusData.size() == 0) ) {

					return;
					
				}//end if the parsed call log data could not be found
				
				String[] cxnSysInfoEntry = 
							findEntry(	"connection", 
										999, 
										m_tempConfID, 
										tempCxnID, 
										null,
										mostRecentCallStatusData);
				
				if( (cxnSysInfoEntry != null) && (cxnSysInfoEntry.length > 0) ) {
								
					try {
						// Token 9 is the fifth parameter after the five fixed tokens. In a sysinfo
						// line that is sysInfoData[4], the error count. A non-numeric value such
						// as "---" is skipped.
						int tempNumErrors = Integer.parseInt(cxnSysInfoEntry[9]);
						m_tempCxnHistory.m_totalH320ErrorsInt += tempNumErrors;
					}
					catch(NumberFormatException e) {
						/**
						  * Do nothing - a non-numeric error count is ignored.
						  */					
					}
					
				}//end if the current 'sys info' log entry has non-empty data	
								
			}//end if this is a type 109 or ISDN connection
		
			m_tempCxnHistory.processData();
		 	
		}//end if the current connection and conference IDs are not null
	
	}//end processCxnHistory()
	
	
	
	private void clearCachedStatusEntries(String m_tempConfID, String tempCxnID) {
		
		if( (m_tempConfID != null) && (m_tempConfID.length() != 0) &&
			(tempCxnID != null) && (tempCxnID.length() != 0) ) {
			
			PVector mostRecentCallStatusData = 
				parseCachedConfCallLogData(m_cachedCallStatusData);
					
			if( (mostRecentCallStatusData != null) && 
				(mostRecentCallStatusData.size() > 0) ) {
							
				// Positions found in the parsed copy are used as indexes into the raw
				// m_cachedCallStatusData. This holds because parsing keeps line order, and it
				// returns null rather than a shorter list when any line fails.
				PVector entryPosVector = findAllStatusEntryPositions(	m_tempConfID, tempCxnID,
																		mostRecentCallStatusData);
						
				if( (entryPosVector != null) && (entryPosVector.size() > 0) ) {
					
					// findAllStatusEntryPositions returns positions highest first. Each removal
					// therefore never shifts a position still waiting to be removed. With an
					// ascending list, later removals would hit the wrong entries.
					for(int tempCtr = 0; tempCtr < entryPosVector.size(); tempCtr++) {
						
						int tempEntryPos = ((Integer) entryPosVector.elementAt(tempCtr)).intValue();
						
						if( (tempEntryPos > -1) && 
							(tempEntryPos < m_cachedCallStatusData.size()) ) {				
							
							m_cachedCallStatusData.removeElementAt(tempEntryPos);	
							
						}//end if a valid position was found for a matching status log entry
						
					}//end for all positions which matched our search pattern
								
				}//end if an existing entry was found		
								
			}//end if the array of cached conf log data is not null nor empty
			
			/**
			 * This time, search through the comm chan status array for data to clear out.
			 */
			PVector mostRecentCommChannelStatusData = 
				parseCachedConfCallLogData(m_cachedCommChannelStatusData);
					
			if( (mostRecentCommChannelStatusData != null) && 
				(mostRecentCommChannelStatusData.size() > 0) ) {
							
				PVector entryPosVector = findAllStatusEntryPositions(	m_tempConfID, tempCxnID,
																		mostRecentCommChannelStatusData);
						
				if( (entryPosVector != null) && (entryPosVector.size() > 0) ) {
					
					for(int tempCtr = 0; tempCtr < entryPosVector.size(); tempCtr++) {
						
						int tempEntryPos = ((Integer) entryPosVector.elementAt(tempCtr)).intValue();
						
						if( (tempEntryPos > -1) && 
							(tempEntryPos < m_cachedCommChannelStatusData.size()) ) {				
							
							m_cachedCommChannelStatusData.removeElementAt(tempEntryPos);	
							
						}//end if a valid position was found for a matching status log entry
						
					}//end for all positions which matched our search pattern
								
				}//end if an existing entry was found		
								
			}//end if the array of cached conf log data is not null nor empty
				
		}//end if the current conf/cxn IDs are not null
	
	}//end clearCachedStatusEntries()
	
	
	
	private void writeCallRingEntry(String tempCallID) {
		
		/**
		 * Verify that the current call ID is not null.
		 */
		if( (tempCallID != null) && (tempCallID.length() > 0) ) {

			Call tempCall = m_conferenceMgr.findCall(tempCallID);
		
			if( tempCall != null ) {
			 
				String tempCxnID = tempCall.getConnectionID();
				
				/**
				 * Verify that the current connection ID is not null.
				 */
				if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
		
					Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
					
					if( tempCxn != null ) {
						
						String m_tempConfID = m_currentConfID;
							
						/**
						 * Verify that we have an active conference.
						 */ 
						if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
							
							String[] ringParams = new String[2];
							ringParams[0] = tempCallID;
							
							if(tempCall.getIncoming()) {
								ringParams[1] = "In";
							}
							else {
								ringParams[1] = "Out";
							}
							
							writeRawCallLogEntry(	"call", 
													ConnectionStatus.asText(1),
													m_tempConfID,
													tempCxnID,
													ringParams);				
							
						}//end if the current conf ID is not null
									
					}//end if the current connection is not null
				
				}//end if the current connection ID is not null
					
			}//end if the current call is not null
		
		}//end if the current call ID is not null
		
	}//end writeCallRingEntry()
	

	
	private void writeCallConnectEntry(String tempCallID) {
		
		/**
		 * Verify that the current call ID is not null.
		 */
		if( (tempCallID != null) && (tempCallID.length() > 0) ) {

			Call tempCall = m_conferenceMgr.findCall(tempCallID);
			
			if( tempCall != null ) {
				
				String tempCxnID = tempCall.getConnectionID();
				
				/**
				 * Verify that the current connection ID is not null.
				 */
				if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
		
					Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
						
					if( tempCxn != null ) {
						
						String m_tempConfID = m_currentConfID;
							
						/**
						 * Verify that we have an active conference.
						 */ 
						if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
							
							String[] connectParams = new String[3];
							
							connectParams[0] = tempCallID;
							connectParams[1] = CallType.asText(tempCall.getType());
							
							/***
							 * For a two-call 2x64 or 2x56 connection, take the address
							 * belonging to this call's ball index.
							 */
							if( (tempCxn.m_call.size() == 2) &&
								(tempCxn.getRate().equals("2x64") ||							
								 tempCxn.getRate().equals("2x56")) ) {
								
								connectParams[2] = 
									BigBadMama.stripTrailingPortNumber(tempCxn.getAddress(tempCall.getBallIndex()));	
							}
							else {
							
								/**
								 * Strip any trailing :port number from the address.
								 */
								connectParams[2] = 
									BigBadMama.
										stripTrailingPortNumber(tempCall.getFarSiteAddress());
							
							}
							writeRawCallLogEntry(	"call", 
													ConnectionStatus.asText(2),
													m_tempConfID,
													tempCxnID,
													connectParams);				
							
						}//end if the current conf ID is not null
									
					}//end if the current connection is not null
				 
				}//end if the current connection ID is not null
					
			}//end if the current call is not null
		
		}//end if the current call ID is not null
		
	}//end writeCallConnectEntry()
	
	
	
	private void writeCallDisconnectEntry(String tempCallID) {
		
		/**
		 * Verify that the current call ID is not null.
		 */
		if( (tempCallID != null) && (tempCallID.length() > 0) ) {

			Call tempCall = m_conferenceMgr.findCall(tempCallID);
		
			if( tempCall != null ) {
				
				String tempCxnID = tempCall.getConnectionID();
				
				/**
				 * Verify that the current connection ID is not null.
				 */
				if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
		
					Connection tempCxn = m_conferenceMgr.findConnection(tempCxnID);
						
					if( tempCxn != null ) {
						
						String m_tempConfID = m_currentConfID;
							
						/**
						 * Verify that we have an active conference.
						 */ 
						if( (m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
							
							/**
							 * Get all of the parsed information for this conference.	
							 */
							PVector mostRecentConfData = 
												parseCachedConfCallLogData(m_cachedConfData);
							// A call disconnect is written only when a call CONNECTED line exists
							// with the same connection and call IDs.
							if( (mostRecentConfData == null) || 
								(mostRecentConfData.size() == 0) ) {
			
								return;
								
							}//end if the parsed call log data could not be found
			
							String[] callConnectEntry = 
									findEntry(	"call", 
												2, 
												m_tempConfID, 
												tempCxnID, 
												tempCallID,
												mostRecentConfData);
							
							if( callConnectEntry != null ) {
														
								String[] disconnectParams = new String[5];
								disconnectParams[0] = tempCall.getID();
								disconnectParams[1] = 
											BigBadMama.nullCheck(	getHangupType(tempCxn.locallyHungup()),
															"---");
								/**
								 * The cause code of the call may not be numeric.
								 */
								try {
									// getCauseCode() returns a string. A non-numeric value gives
									// "---" for the text, while the raw value still goes into
									// field 3.
									disconnectParams[2] = 
										BigBadMama.nullCheck(	getCauseCodeText(Integer.parseInt(tempCall.getCauseCode())),
														"---");
								}
								catch(java.lang.NumberFormatException e) {
									//Do nothing - we will only post "---".
									disconnectParams[2] = BigBadMama.nullCheck(null, "---");
								}
								
								disconnectParams[3] = BigBadMama.nullCheck(tempCall.getCauseCode(), "---");							
								disconnectParams[4] = BigBadMama.nullCheck(null, "---");
								String disconnectEntryConfID = callConnectEntry[3];
												
								// The call's cached status line is copied into the conference data
								// before the disconnect line, so it comes first in the log.
								writeCachedStatusEntries(	"call", 																										 
															disconnectEntryConfID, 
															tempCxnID, 
															disconnectParams);
								
								writeRawCallLogEntry(	"call", 
														ConnectionStatus.asText(5),
														disconnectEntryConfID,
														tempCxnID,
														disconnectParams);				
								
							}//end if the CONNECTED entry is not null										
							
						}//end if the current conf ID is not null
									
					}//end if the current connection is not null
				
				}//end if the current connection ID is not null
	 			
			}//end if the current call is not null
		
		}//end if the current call ID is not null
		
	}//end writeCallDisconnectEntry()
	
	
	
	private void writeCachedStatusEntries(	String typeToWrite, 
											String confID, 
											String cxnID,
											String[] callLogParams) {

		if( (typeToWrite != null) && (typeToWrite.length() != 0) &&
			(confID != null) && (confID.length() != 0) &&
			(cxnID != null || cxnID.length() != 0) &&
			(callLogParams != null) && (callLogParams.length != 0) ) {
			
			if(typeToWrite.equals("call")) {
						
				PVector mostRecentCallStatusData = 
										parseCachedConfCallLogData(m_cachedCallStatusData);
				if( (mostRecentCallStatusData != null) && 
					(mostRecentCallStatusData.size() > 0) ) {
								
					// callLogParams[0] is read as the call ID. Callers must put the call ID first,
					// as writeCallDisconnectEntry does.
					String callID = callLogParams[0];
					int entryPos = -1;
			
					entryPos = 
							findStatusEntryPosition("call", 
													confID, 
													cxnID, 
													callID,
													mostRecentCallStatusData);	
											
					if( (entryPos > -1) && (entryPos < m_cachedCallStatusData.size()) ) {
									
						String currentCallStatusEntry = (String) m_cachedCallStatusData.elementAt(entryPos);
										
						if( (currentCallStatusEntry != null) && (currentCallStatusEntry.length() > 0) ) {
													
							// The status line is copied, not moved. It stays in
							// m_cachedCallStatusData until clearCachedStatusEntries runs or the
							// conference goes down.
							m_cachedConfData.addElement(currentCallStatusEntry);	
								
						}//end if the status entry is not empty
					
					}//end if a valid position was found for a matching status log entry
								
				}//end if the array of cached conf log data is not null nor empty
				
				
			}//end if this is a call status type entry 
			else if(typeToWrite.equals("commchan")) {
				
				PVector mostRecentCommChannelStatusData = 
										parseCachedConfCallLogData(m_cachedCommChannelStatusData);
				if( (mostRecentCommChannelStatusData != null) && 
					(mostRecentCommChannelStatusData.size() > 0) ) {
								
					PVector entryPosVector = findAllStatusEntryPositions(	confID, cxnID,
																			mostRecentCommChannelStatusData);
						
					if( (entryPosVector != null) && (entryPosVector.size() > 0) ) {
					
						for(int tempCtr = 0; tempCtr < entryPosVector.size(); tempCtr++) {
						
							int tempEntryPos = ((Integer) entryPosVector.elementAt(tempCtr)).intValue();
						
							if( (tempEntryPos > -1) && 
								(tempEntryPos < m_cachedCommChannelStatusData.size()) ) {	
													
								String currentCommChannelStatusEntry = 
										(String) m_cachedCommChannelStatusData.elementAt(tempEntryPos);
								
								if( (currentCommChannelStatusEntry != null) && 
									(currentCommChannelStatusEntry.length() > 0) ) {								
	
									m_cachedConfData.addElement(currentCommChannelStatusEntry);	
																
								}//end if the status entry is not empty
							
							}//end if a valid position was found for a matching status log entry
							
						}//end for all status entries for this connection
						
					}//end if the entry vector is non-null and non-empty
								
				}//end if the array of cached conf log data is not null nor empty
				
			}//end if this is a comm channel status type entry
			
		}//end if the params are not null/empty
		
	}//end writeCachedStatusEntries()
	
	
	
	private void writeStatusEntry(	String m_tempConfID, 
									Connection tempCxn,
									CommChannel tempCommChannel,
									String[] statusParams) {
		
		
		if( (m_tempConfID != null) && (m_tempConfID.length() > 0) && 
			(tempCxn != null) && 
			(tempCommChannel != null) ) {
			
			/**
			 * If the parameter array passed in is null or empty, make it
			 * an array length one with the value (not null) "".  
			 */
			if( (statusParams == null) || (statusParams.length <= 0) ) {
			
				statusParams = new String[1];
				statusParams[0] = "";
			
			}//end if the parameter array passed in is null or zero in length
					
			if( Integer.parseInt(m_tempConfID) > -1 ) {
				
				String tempCommChannelType = tempCommChannel.getType();
				
				if( (tempCommChannelType == null) || (tempCommChannelType.length() == 0) ) {
					
					return;
										
				}
				
				String formattedCallLogEntry = formatCallLogEntry(	"status", 
																	tempCommChannelType,
																	m_tempConfID,
																	tempCxn.getID(),
																	statusParams);
	
				if( (formattedCallLogEntry == null) || (formattedCallLogEntry.length() == 0) ) {
							
					return;	
						
				}//end if the formatted entry is null
				
				PVector mostRecentCommChannelStatusData = 
										parseCachedConfCallLogData(m_cachedCommChannelStatusData);
												
				if( m_cachedCommChannelStatusData != null ) {
										
					if( (mostRecentCommChannelStatusData != null) && 
						(mostRecentCommChannelStatusData.size() > 0) ) {
										
						int entryPos = -1;
		
						entryPos = 
								findStatusEntryPosition(tempCommChannel.getType(), 
														m_tempConfID, 
														tempCxn.getID(), 
														null, 
														mostRecentCommChannelStatusData);	
												
						if( (entryPos > -1) && (entryPos < m_cachedCommChannelStatusData.size()) ) {
										
							// This is the same replace-or-append as for calls, keyed on channel
							// type, conference and connection. searchCallID plays no part for
							// non-call types, so a connection keeps one line per channel type, for
							// example one audioTx and one audioRx.
							m_cachedCommChannelStatusData.setElementAt(formattedCallLogEntry, entryPos);
											
						}//end if a valid position was found for a matching status log entry
						else {
								
							m_cachedCommChannelStatusData.addElement(formattedCallLogEntry);	
							
						}
											
					}//end if the array of cached conf log data is not null nor empty
					else {
							
						m_cachedCommChannelStatusData.addElement(formattedCallLogEntry);	
							
					}
											
				}//end if the array of cached conf log data is not null
				
			}//end if the conference ID is not negative
				
		}//end if neither the conference ID nor the current Cxn are null
		
	}//end writeStatusEntry()
	
	
	
	/**
	 * Returns null when there is no active conference or it is not found. doProcessing() then
	 * clears the active state.
	 */
	private String[] checkForActiveConnections() {

		String[] tempActiveCxnIDs = null;
		
		String activeConferenceID = m_conferenceStats.getActiveConference();
		
	    if( (activeConferenceID != null) && (activeConferenceID.length() > 0) ) {
	    
	        Conference tempConf = m_conferenceMgr.findConference(activeConferenceID);
	        
	        if(tempConf != null) {
	        	
	    		tempActiveCxnIDs = 
	    			m_conferenceStats.getAllConnectionIDs(activeConferenceID);
	    		
	        }//end if the current active conference is not null
	        
	    }//end if the activeConferenceID is not null	
	    
		return tempActiveCxnIDs;
	    
	}//end checkForActiveConnections()
	

	
	protected static String[] findEntry(	String searchType, 
									int searchStatus, 
									String searchConfID, 
									String searchCxnID, 
									String searchCallID, 
									PVector mostRecentConfData) {
		
		// The backward search returns the newest matching line.
		String[] foundEntry = null;
		
		if( (searchType != null) && (searchType.length() > 0) && 
			(searchStatus > -1) &&
			(searchConfID != null) && (searchConfID.length() > 0) &&
			(mostRecentConfData != null) && (mostRecentConfData.size() > 0) ) {
			/**
			 * Search backwards from the end of the PVector so we get the
			 * latest entry.
			 */
			for(int j = (mostRecentConfData.size() - 1); j > -1; j--) {
				
				String[] tempParsedLine = (String[]) mostRecentConfData.elementAt(j);
	  			 
	            StringBuffer tempBuff = new StringBuffer();
	            
	            for(int i = 0; i < tempParsedLine.length; i++) {
	            	
	            	tempBuff.append(tempParsedLine[i] + " ");
	            	
	            }//end for each element in the current temp String array
		  			 
	            // Token positions follow the layout built in formatCallLogEntry: 1 type, 2 action,
	            // 3 conference, 4 connection, 5 first parameter.
	            String entryType = tempParsedLine[1];
	            String actionType = tempParsedLine[2];
	            String m_tempConfID = tempParsedLine[3];
	              
	  			if( (entryType != null) && (entryType.length() > 0) &&
	  				(actionType != null) && (actionType.length() > 0) &&
	  				(m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
				
	  				/**
	  				 * Check if the entry type matches our search pattern.
	  				 */
					if( (searchType.equalsIgnoreCase("conference")) && 
						(entryType.equalsIgnoreCase("conference")) ) {
						
						/**
						 * Match on the conference status and ID.
						 */
						if( (actionType.equalsIgnoreCase(ConnectionStatus.asText(searchStatus))) && 
							(m_tempConfID.equals(searchConfID)) ) {
							
							foundEntry = tempParsedLine;	
							
							return foundEntry;
							
						}//end if the current action type matches the desired status
						
					}//end if the current entry is a conference entry
					else if( (searchType.equalsIgnoreCase("connection")) && 
							(entryType.equalsIgnoreCase("connection")) ) {
							
							String tempCxnID = tempParsedLine[4];
							
							// The search code 999 matches the "sysinfo" action. Every other code
							// is compared against ConnectionStatus.asText(searchStatus). Writers
							// must therefore use that same text for a state to be found by the
							// duplicate checks.
							if( (searchCxnID != null) && (searchCxnID.length() > 0) &&
								(tempCxnID != null) && (tempCxnID.length() > 0)  ) {
								
								/**
								 * Only look for a SYSINFO entry if we are searching for 999; 
								 * otherwise match on a valid connection status.
								 */
								if( (searchStatus == 999) && 
									(actionType.equalsIgnoreCase("sysinfo")) &&
									(tempCxnID.equals(searchCxnID)) ) {
									
									foundEntry = tempParsedLine;	
									
									return foundEntry;
								
								}//end if we are searching for a SYSINFO entry type
								else if( (actionType.equalsIgnoreCase(ConnectionStatus.asText(searchStatus))) && 
										(tempCxnID.equals(searchCxnID)) ) {
									
									foundEntry = tempParsedLine;	
									
									return foundEntry;
									
								}//end if the current action type matches the desired status
								
							}//end if the connection IDs are not null/empty
										
					}//end if the current entry is a connection entry
					else if( (searchType.equalsIgnoreCase("call")) && 
								(entryType.equalsIgnoreCase("call")) &&
								(searchCallID != null) && (searchCallID.length() > 0) ) {
									
						// Call lines are only compared when a non-empty searchCallID is given.
						// With a null or empty one, no call line can match.
						String tempCxnID = tempParsedLine[4];
						String tempCallID = tempParsedLine[5];
		
						if( (tempCxnID != null) && (tempCxnID.length() > 0) &&
							(tempCallID != null) && (tempCallID.length() > 0) &&
							(actionType.equalsIgnoreCase(ConnectionStatus.asText(searchStatus))) && 
							(tempCxnID.equals(searchCxnID)) &&
							(tempCallID.equals(searchCallID)) ) {							
							
							foundEntry = tempParsedLine;	
							
							return foundEntry;
							
						}//end if the current action type matches the desired call status
							
					}//end if the current entry is a call entry
					
				}//end if the current entry does not have any null values
				
			}//end for each unique entry in the log string vector
		
		}//end if the input parameters are not null/empty
		
		return foundEntry;
	
	}//end findEntry()
	
	
	
	protected static int findStatusEntryPosition(	String searchStatusType, 
													String searchConfID, 
													String searchCxnID, 
													String searchCallID, 
													PVector mostRecentConfData) {
		
		// The forward search returns the first match. Writers replace an existing key instead of
		// appending, so that is normally the only match.
		int foundEntryPosition = -1;
		
		if( 	(searchStatusType != null) && (searchStatusType.length() > 0) && 
				(searchConfID != null) && (searchConfID.length() > 0) &&
				(searchCxnID != null) && (searchCxnID.length() > 0) &&
				(mostRecentConfData != null) && (mostRecentConfData.size() > 0) ) {
			
			/**
			 * Start searching forward from 0 so that we find the first unique 
			 * status entry for this transaction.
			 */
			for(int j = 0; j < mostRecentConfData.size(); j++) {
				
				String[] tempParsedLine = (String[]) mostRecentConfData.elementAt(j);
	  			 
	            String entryType = tempParsedLine[1];
	            String actionType = tempParsedLine[2];
	            String m_tempConfID = tempParsedLine[3];
	              
	  			if( (entryType != null) && (entryType.length() > 0) &&
	  				(actionType != null) && (actionType.length() > 0) &&
	  				(m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
				
					if( (entryType.equalsIgnoreCase("status")) ) {
						
						String tempCxnID = tempParsedLine[4];
						
						if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
							
							if( (searchStatusType.equalsIgnoreCase("call")) && 
									(actionType.equalsIgnoreCase("call")) ) {
							
									String tempCallID = tempParsedLine[5];
							
									if( (m_tempConfID.equals(searchConfID)) &&
										(tempCxnID.equals(searchCxnID)) &&
										(tempCallID.equals(searchCallID))) {
										
										foundEntryPosition = j;
										
										return foundEntryPosition;				
									
									}//end if the current entry matches the desired call
								
								}//end if the current status type is call
								else if( !searchStatusType.equalsIgnoreCase("call") &&
										 actionType.equalsIgnoreCase(searchStatusType) && 
										 (m_tempConfID.equals(searchConfID)) &&
										 (tempCxnID.equals(searchCxnID)) ) {
									
									foundEntryPosition = j;
								
									return foundEntryPosition;
									
								}//end if the current status type is a comm channel type
							
						}//end if the current connection ID is non-null
					
					}//end if the current entry is a status entry 
					
				}//end if the current entry does not have any null values
				
			}//end for each unique entry in the log string vector
		
		}//end if the input parameters are not null/empty
		
		return foundEntryPosition;
	
	}//end findStatusEntryPosition()
	
		
							
	protected static PVector findAllStatusEntryPositions(	String searchConfID, 
									 						String searchCxnID, 
									 						PVector mostRecentConfData) {
			
		// The walk runs from the end, so positions are added highest first.
		// clearCachedStatusEntries depends on that order to delete by index without shifting the
		// entries it still has to delete.
		PVector foundEntryPositions = new PVector();
		
		if( 	(searchConfID != null) && (searchConfID.length() > 0) &&
				(searchCxnID != null) && (searchCxnID.length() > 0) &&
				(mostRecentConfData != null) && (mostRecentConfData.size() > 0) ) {
			
			/**
			 * Search backwards from the end of the PVector so we get the
			 * latest entries first.
			 */
			for(int j = (mostRecentConfData.size() - 1); j > -1; j--) {
				
				String[] tempParsedLine = (String[]) mostRecentConfData.elementAt(j);
	  			 
	            String entryType = tempParsedLine[1];
	            String actionType = tempParsedLine[2];
	            String m_tempConfID = tempParsedLine[3];
	              
	  			if( (entryType != null) && (entryType.length() > 0) &&
	  				(actionType != null) && (actionType.length() > 0) &&
	  				(m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
				
					if( (entryType.equalsIgnoreCase("status")) ) {
						
						String tempCxnID = tempParsedLine[4];
						
						if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
							
							if( 	(m_tempConfID.equals(searchConfID)) &&
									(tempCxnID.equals(searchCxnID))) {
									
									foundEntryPositions.addElement(new Integer(j));
																									
								}//end if the current entry matches both the current conf and cxn IDs
	
						}//end if the current connection ID is non-null
					
					}//end if a status entry is found
					
				}//end if the current entry does not have any null values
				
			}//end for each unique entry in the log string vector
		
		}//end if the input parameters are not null/empty
		
		return foundEntryPositions;
	
	}//end findAllStatusEntryPositions()
	
	
	protected static PVector findAllStatusEntries(	String searchStatusType, 
													String searchConfID, 
													String searchCxnID, 
													String searchCallID, 
													PVector mostRecentConfData) {
		
		PVector foundEntries = new PVector();
		
		if( 	(searchStatusType != null) && (searchStatusType.length() > 0) && 
				(searchConfID != null) && (searchConfID.length() > 0) &&
				(searchCxnID != null) && (searchCxnID.length() > 0) &&
				(mostRecentConfData != null) && (mostRecentConfData.size() > 0) ) {
			
			/**
			 * Search backwards from the end of the PVector so we get the
			 * latest entries first.
			 */
			for(int j = (mostRecentConfData.size() - 1); j > -1; j--) {
				
				String[] tempParsedLine = (String[]) mostRecentConfData.elementAt(j);
	  			 
	            String entryType = tempParsedLine[1];
	            String actionType = tempParsedLine[2];
	            String m_tempConfID = tempParsedLine[3];
	              
	  			if( (entryType != null) && (entryType.length() > 0) &&
	  				(actionType != null) && (actionType.length() > 0) &&
	  				(m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
				
					if( (entryType.equalsIgnoreCase("status")) ) {
						
						String tempCxnID = tempParsedLine[4];
						
						if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
							
							if( (searchStatusType.equalsIgnoreCase("call")) && 
									(actionType.equalsIgnoreCase("call")) ) {
							
									String tempCallID = tempParsedLine[5];
							
									if( (m_tempConfID.equals(searchConfID)) &&
										(tempCxnID.equals(searchCxnID)) &&
										(tempCallID.equals(searchCallID))) {
										
										foundEntries.addElement(tempParsedLine);
										
									}//end if the current entry matches the desired call
								
								}//end if the current status type is call
								else if( !searchStatusType.equalsIgnoreCase("call") &&
										 	actionType.equalsIgnoreCase(searchStatusType) && 
										 	(m_tempConfID.equals(searchConfID)) &&
										 	(tempCxnID.equals(searchCxnID)) ) {
									
									foundEntries.addElement(tempParsedLine);
								
								}//end if the current status type is a comm channel type
							
						}//end if the current connection ID is non-null
					
					}//end if a status entry is found
					
				}//end if the current entry does not have any null values
				
			}//end for each unique entry in the log string vector
		
		}//end if the input parameters are not null/empty
		
		return foundEntries;
	
	}//end findAllStatusEntries()
	
	

	protected static PVector findAllCallStatusEntries(	String searchConfID, 
														String searchCxnID, 
														PVector mostRecentConfData) {
				
		PVector foundEntries = new PVector();
		
		if( 	(searchConfID != null) && (searchConfID.length() > 0) &&
				(searchCxnID != null) && (searchCxnID.length() > 0) &&
				(mostRecentConfData != null) && (mostRecentConfData.size() > 0) ) {
			
			/**
			 * Search backwards from the end of the PVector so we get the
			 * latest entries first.
			 */
			for(int j = (mostRecentConfData.size() - 1); j > -1; j--) {
				
				String[] tempParsedLine = (String[]) mostRecentConfData.elementAt(j);
	  			 
	            String entryType = tempParsedLine[1];
	            String actionType = tempParsedLine[2];
	            String m_tempConfID = tempParsedLine[3];
	              
	  			if( (entryType != null) && (entryType.length() > 0) &&
	  				(actionType != null) && (actionType.length() > 0) &&
	  				(m_tempConfID != null) && (m_tempConfID.length() > 0) ) {
				
					if( (entryType.equalsIgnoreCase("status")) ) {
						
						String tempCxnID = tempParsedLine[4];
						
						if( (tempCxnID != null) && (tempCxnID.length() > 0) ) {
							
								if( 	(m_tempConfID.equals(searchConfID)) &&
										(tempCxnID.equals(searchCxnID))) {
										
										foundEntries.addElement(tempParsedLine);
										
									}//end if the current entry matches both the current conf and cxn IDs
	
						}//end if the current connection ID is non-null
					
					}//end if a status entry is found
					
				}//end if the current entry does not have any null values
				
			}//end for each unique entry in the log string vector
		
		}//end if the input parameters are not null/empty
		
		return foundEntries;
	
	}//end findAllCallStatusEntries()
	
	

	private PVector parseCachedConfCallLogData(PVector tempConfData) {
		
		PVector parsedConfData = new PVector();
		
		if( (tempConfData != null) && (tempConfData.size() > 0) ) {
			
			for(int i = 0; i < tempConfData.size(); i++) {
				
				String[] parsedLine = null;
				
				/**
				 * Create and load a temp array holding the bytes of the
				 * cached line.
				 */
				Object[] tempObjArray = new Object[1];
				byte[]  fileContentsByteArray = ((String) tempConfData.elementAt(i)).getBytes();
				tempObjArray[0] = fileContentsByteArray;
				
				parsedLine = StatsData.parseQueryResults(tempObjArray);
		
				// One line with fewer than three tokens throws away the whole result. So in a
				// non-null result, parsed index i is always raw line i, and callers rely on that
				// to edit the raw caches by position. Callers treat null the same as an empty
				// cache.
				if( (parsedLine == null) || (parsedLine.length < 3) ) {
										
					return null;
					
				}
				 
				/**
				 * Each line becomes a string array of its tokens, with null
				 * tokens replaced by "---".
				 */				
				for(int temp = 0; temp < parsedLine.length; temp++) {
									  					 	   	
					parsedLine[temp] = BigBadMama.nullCheck(parsedLine[temp], "---");									
				  					  	 
				}//end for each element in the current temp String array
						
				parsedConfData.addElement(parsedLine);														
				
			}//end for each cached line of conf call log data
			
			return parsedConfData;
			
		}//end if the input vector is not null
		
		return null;
		
	}//end parseCachedConfCallLogData()
		

	
	public synchronized long getSleepTime() {
		
		return this.ms_sleepTime;
		
	}//end getSleepTime()
	
	
	
	/**
	 * Values of 60000 or less are ignored, so the poll period can only be set longer than the
	 * default. The field is static and shared by all instances.
	 */
	public synchronized void setSleepTime(long setVal) {
		
		if(setVal > 60000) {
			
			this.ms_sleepTime = setVal;
			
		}
		
	}//end setSleepTime()



	public synchronized boolean getActiveCxnsExist() {
		
		return m_activeCxnsExist;
		
	}//end getActiveCxnsExist()
	
	
	public synchronized void setActiveCxnsExist(boolean setVal) {
		
		this.m_activeCxnsExist = setVal;
		
	}//end setActiveCxnsExist()
	
	
	/**
	 * Sets the flag and notifies under the lock. The worker stops after its current message, or as
	 * soon as it wakes from a wait.
	 */
	public void quitWorking() {
	
		synchronized (this) {
			
			REGISTRAR.unsubscribeConfigUpdate("usecalllog", this);
			REGISTRAR.unsubscribeConfigUpdate("snmpenabled", this);
			m_keepWorking = false;		
			
			notify();
			
		}//end synchronized block
		
	}//end quitWorking()
	


	/** 
	 * This method is a generic send-query method for the LocalCallLogManager.
	 */
	public Object[] sendToSystem(String queryMessage) {

		/***
		 * Wallclock timer for the length of time it takes to send a
		 * query and return a result.
		 */
		long sendStartTimer = System.currentTimeMillis();
		
		// Stays null unless the send returns 0, the result code is 0 and a result is present.
		// Callers treat null as no reading.
		Object[] queryResults = null;
 
		/**
		 * If the query String passed in is non-null, issue the query and store
		 * the results which are sent back in the CmdResult.
		 */
		if( (queryMessage != null) && (queryMessage.length() > 0) ) {

            /**
			 * Both the send result and the result code of the command result
			 * must be zero, and the result must be non-null.
			 */  
            CmdResult resultObj = new CmdResult();
            int queryResultInt = -1;
		 
            queryResultInt = NativeAccess.sendMessage(	queryMessage, resultObj);
     				 
			if( (queryResultInt == 0) &&
				(resultObj.resultCode() == 0) &&
				(resultObj.result() != null) ) {
							
				queryResults = resultObj.result();

			}//end if the result of the query sent to the system is successful

		}//end if the current query String is non-null
		
		long sendEndTimer = System.currentTimeMillis();
		long sendTotalTime = sendEndTimer - sendStartTimer;
		
		return queryResults;
			
	}//end sendToSystem()	
	


	/**
	 * A negative code returns null, which callers turn into "---". Text containing spaces comes
	 * back quoted.
	 */
	private String getCauseCodeText(int causeCode) {
				
		String causeCodeText = null;
		
		if( causeCode > -1 ) {
			
			causeCodeText = 
				addQuotesForEmbeddedSpaces(LanguageBuilder.getCauseCodeTextEnglish(causeCode));
			
		}//end if we have a valid cause code int
		
		return causeCodeText;
		
	}//end getCauseCodeText()
	
	
	
	private String getCauseCodeTextNoQuotes(int causeCode) {

		String causeCodeText = null;
		
		if( causeCode > -1 ) {
			
			causeCodeText = 
				LanguageBuilder.getCauseCodeTextEnglish(causeCode);
			
		}//end if we have a valid cause code int
		
		return causeCodeText;
		
	}//end getCauseCodeTextNoQuotes()
	
	
	
	/**
	 * The "Local" text is compared in writeConnectionDisconnectEntry.
	 */
	private String getHangupType(boolean rawVal) {
	
		String m_tempHangupType = null;
		
		if(rawVal) {
			
			m_tempHangupType = "Local";
			
		}
		else {
			
			m_tempHangupType = "Remote";
			
		}
		
		return m_tempHangupType;
		
	}//end getHangupType()
	
	
	
	/**
	 * Returns "0" when dial info exists and "-1" otherwise.
	 */
	private String getRolloverCode(boolean rawVal) {
		String tempRolloverCode = null;
		
		if(rawVal) {
			tempRolloverCode = "0";
		}
		else {
			tempRolloverCode = "-1";
		}
		
		return tempRolloverCode;
		
	}//end getRolloverCode()
	
	
	
	public void run() {
					
		/**
		 * Wrap the processing with a try-catch block so that a problem
		 * during doProcessing() does not stop this thread.
		 */
		try {
			
			// The outer catch is reached only when wait() is interrupted or an error escapes
			// outside doProcessing(). The thread then ends, and nothing in this class starts it
			// again.
			while(true) {
 
			 	/** 
			 	 * Exit if flag becomes false.
			 	 */
				if(!m_keepWorking) {
					
					
					break;
					
				} 			 	

					try {
						
						// Any Throwable from one batch is dropped, for example a
						// NumberFormatException from a non-numeric state or conference ID. The
						// messages left in that batch's local copy are not processed again.
						synchronized (m_processLock) {
							doProcessing();
						}
						
					}//end try
					catch(Throwable e1) {
						/**
						 * Ignore the exception so that message processing goes on.
						 */
					}//end catch
					
				if(!getActiveCxnsExist()) {
					
					// The queue check and the wait share the lock with update(). A message added
					// after doProcessing() returned is either seen here, or its notify() arrives
					// once wait() has released the lock, so no wake-up is lost.
					synchronized(this) {
						
						//Without active connections, wait until a message comes in.
						if(m_messageQueue.isEmpty()) {
							
							// With no active connections there is nothing to poll. The thread
							// sleeps without a timeout until update() or quitWorking() calls
							// notify().
							wait();
						
						}//end if the message queue is empty
						
						// continue goes straight back to the m_keepWorking check, so the loop ends
						// right after a wake-up from quitWorking().
						continue;
						
					}//end synch block
								
				}//end if there are not active connections 
				
				synchronized(this) {
					
					if(m_messageQueue.isEmpty()) {
					
						// With active connections the wait is timed. doProcessing() then polls
						// status every ms_sleepTime ms (60000 by default) even when no message
						// arrives.
						wait(ms_sleepTime);		
					
					}//end if the message queue is empty
					
				}//end synch block
				
			}//end while keep working 

		}//end try
		catch(Throwable e) {
			/**
			 * Print out the exception name and call stack.  If this block is ever
			 * executed it indicates that a crash has occurred to leave this thread.
			 */
			 e.printStackTrace(); 
		}
		
	}//end run()
	


	private ConnectionCallLogHistory findCxnCallLogHistory(	String searchConfID, 
															String searchCxnID) {
		
		return findCxnCallLogHistory(	searchConfID, 
										searchCxnID, 
										m_cachedCxnCallLogHistory);
		
	}//end findCxnCallLogHistory()
	
	
	
	/**
	 * Matches on an exact conference and connection ID, and the first match wins.
	 */
	protected static ConnectionCallLogHistory findCxnCallLogHistory(	String searchConfID, 
																		String searchCxnID, 
																		PVector tempHistoryCache) {
		
		if( 	(searchConfID != null) && (searchConfID.length() != 0) &&
				(searchCxnID != null) && (searchCxnID.length() != 0) &&
				((tempHistoryCache != null) || (tempHistoryCache.size() != 0)) ) {
			
			ConnectionCallLogHistory m_tempCxnHistory = null;
			
			for(int i = 0; i < tempHistoryCache.size(); i++) {
				/**
				 * Get each Connection call log history entry from the input vector 
				 * and check if it matches both the current conference ID and the current
				 * connection IDs passed into this method.
				 */
				m_tempCxnHistory = (ConnectionCallLogHistory) tempHistoryCache.elementAt(i);
				
				if( (m_tempCxnHistory != null) && 
					(searchConfID.equals(m_tempCxnHistory.getConfID())) &&
					(searchCxnID.equals(m_tempCxnHistory.getCxnID())) ) {
									
					return m_tempCxnHistory;
					
				}//end if the current Connection History instance's conference and connection IDs match both passed in
							
			}//end lookup for each Connection Call Log History object in our cache
			
			return null;
						
		}//end if the input parameters are not null/empty
		else {
			
			return null;
			
		}//end else there is input error
				
	}//end findCxnCallLogHistory()
	
	
	  /**
     *  Obtain the number of a connection, which is currently its address.
     *  
     *  @return The address of the connection, or null.
     */
    private String getCompleteNumber(Connection conn) {
    	
        // Returns conn.getAddress() unchanged, or null for a null connection.
        String number    = null;
        String pbxPrefix = null;
        
        if (conn != null)
        {
            number = conn.getAddress();
            
            boolean proceed = true;

            switch(conn.getConnectionType())
            {
        	case 107:
        		
        		if (BigBadMama.isDotIPAddress(number))
        		{
        			proceed = false;
        		}
        		
                break;
                
            default:
                break;
            }
       }
        
        return number;
        
    }

}//end LocalCallLogManager
