package rallavex.conference;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LocalCDRConstants;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;

/**
 * This object will contain the parsed data for a single Connection object.
 *
 */
public class CDRConnectionData {

    private static final boolean DEBUG_OUTPUT = false;
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    
    /**
     * Each element is a String[] holding one parsed connection log line.
     */
    protected PVector m_cxnParsedLines = new PVector();
    /**
     * Each element is a CDRCallData. Created lines read the first one, and the second one as well
     * for bonded calls.
     */
    protected PVector m_cxnCalls = new PVector();
    /**
     * Status vectors may stay null; every reader treats null and empty the same.
     */
    protected PVector m_cxnAudioTxStatusParsedLines = null;
    protected PVector m_cxnAudioRxStatusParsedLines = null;
    protected PVector m_cxnVideoTxStatusParsedLines = null;
    protected PVector m_cxnVideoRxStatusParsedLines = null;
    protected PVector m_cxnFeccTxStatusParsedLines = null;
    protected PVector m_cxnFeccRxStatusParsedLines = null;
    protected PVector m_cxnVideoDataTxStatusParsedLines = null;
    protected PVector m_cxnVideoDataRxStatusParsedLines = null;
    protected PVector m_cxnDataConfStatusParsedLines = null;
    protected ConnectionCallLogHistory m_tempCxnHistory = null;

    protected String m_originalConfID = null;
    protected String m_originalCxnID = null;

    // instance variables to hold the working data we get parsed
    // from actionlog...
    protected String m_tempStartDate = null;
    protected String m_tempStartTime = null;
    protected String m_tempEndDate = null;
    protected String m_tempEndTime = null;
    protected String m_tempCallDuration = null;
    protected String m_tempAccountCode = null;
    protected String m_tempRemoteSysName = null;
    protected String m_tempCallNum1 = null;
    protected String m_tempCallNum2 = null;
    protected String m_tempTransportType = null;
    protected String m_tempRate = null;
    protected String m_tempRemoteSysID = null;
    protected String m_tempDirection = null;
    protected String m_tempConfID = null;
    protected String m_tempH320ChannelsUsed = null;
    protected String m_tempEndpointAlias = null;
    protected String m_tempEndpointAdditionalAlias = null;
    protected String m_tempEndpointType = null;
    protected String m_tempCurrentUserLoggedIn = null;
    protected String m_tempEndpointTransportAddress = null;
    protected String m_tempHangupType = null;
    protected String m_tempDisconnectReason = null;
    protected String m_tempQ850CauseCode = null;
    protected String m_tempAudioTxProtocol = null;
    protected String m_tempAudioRxProtocol = null;
    protected String m_tempVideoTxProtocol = null;
    protected String m_tempVideoRxProtocol = null;
    protected String m_tempVideoTxFormat = null;
    protected String m_tempVideoRxFormat = null;
    protected String m_tempNumErrors = null;
    protected String m_tempH320Errors = null;

    // these come from statuslog...
    protected String m_tempAvgPercentPacketLossTx = null;
    protected String m_tempAvgPercentPacketLossRx = null;
    protected String m_tempAvgPacketLossTx = null;
    protected String m_tempAvgPacketLossRx = null;
    protected String m_tempAvgLatencyTx = null;
    protected String m_tempAvgLatencyRx = null;
    protected String m_tempMaxLatencyTx = null;
    protected String m_tempMaxLatencyRx = null;
    protected String m_tempAvgJitterTx = null;
    protected String m_tempAvgJitterRx = null;
    protected String m_tempMaxJitterTx = null;
    protected String m_tempMaxJitterRx = null;

    /**
     * Kept as Date rather than text so the duration can be computed once all lines have been read.
     */
    private Date m_workingStartTimeDate = null;
    private Date m_workingEndTimeDate = null;

    /**
	 * This method processes all CDRCallData objects.
	 */
	private void processCallData()
	{
		if ((m_cxnCalls != null) && (m_cxnCalls.size() > 0))
		{
			for (int i = 0; i < m_cxnCalls.size(); i++)
			{
				CDRCallData tempCDRCallData = (CDRCallData)m_cxnCalls.elementAt(i);
				tempCDRCallData.processData();
			}	// End for (i < n)
		}	// End if
	}	// End of processCallData() method
	
	/**
	 * This method processes the connection data  for the object
	 */
	protected void processConnectionData()
	{
    	if ((m_cxnParsedLines == null) || (m_cxnParsedLines.size() == 0))
        {
            return;
        }	// End if 
    	// Lines are applied in vector order and a later line overwrites fields set by an earlier
    	// one. So sysinfo and Allocated lines must come before Created and Disconnected lines for
    	// their endpoint type, error count and transport to be used there.
    	for (int i = 0; i < m_cxnParsedLines.size(); i++)
        {
            // Index 0 holds the timestamp in milliseconds, 1 the entry type and 2 the action type.
            // The meaning of index 5 onward depends on the action type.
            String[] tempParsedLine = (String[])m_cxnParsedLines.elementAt(i);
            String entryType = tempParsedLine[1];
            String actionType = tempParsedLine[2];

            if ((entryType != null) && (entryType.length() > 0) &&
                (entryType.equalsIgnoreCase("connection")) &&
                (actionType != null) && (actionType.length() > 0))
            {
                if (actionType.equalsIgnoreCase("sysinfo"))
                {
                	// System Info
                	m_tempRemoteSysName = tempParsedLine[5];
                    m_tempRemoteSysID = tempParsedLine[6];
                    m_tempEndpointType = tempParsedLine[7];
                    m_tempEndpointTransportAddress = tempParsedLine[8];
                    m_tempNumErrors = tempParsedLine[9];
                }
                else if (actionType.equalsIgnoreCase(ConnectionStatus.asText(1)))
                {
                	// Allocated
                	m_tempDirection = tempParsedLine[5];
                    m_tempTransportType = tempParsedLine[6];
                    // Names matching the ConnectionType texts for 107, 108 and 109, plus the
                    // literal "isdn", are folded to "h323", "sip" and "h320" so later checks can
                    // compare against those literals. Any other value is kept as logged.
                    if ((m_tempTransportType != null) && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(107)))
                    {
                        m_tempTransportType = "h323";
                    }
                    else if ((m_tempTransportType != null) && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(108)))
                    {
                        m_tempTransportType = "sip";
                    }
                    else if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(109)) ||
                                                     m_tempTransportType.equalsIgnoreCase("isdn")))
                    {
                        m_tempTransportType = "h320";
                    }	// End if
                }
                else if (actionType.equalsIgnoreCase(ConnectionStatus.asText(2)))
                {
                	// Created
                	String formattedStartDate = null;
                    String formattedStartTime = null;
                    String workingStartTimeStr = tempParsedLine[0];
                    if ((workingStartTimeStr != null) && (workingStartTimeStr.length() > 0))
                    {
                        try
                        {
                            long workingStartTime = Long.parseLong(workingStartTimeStr);
                            m_workingStartTimeDate = new Date(workingStartTime);
                            Calendar workingStartCal = Calendar.getInstance();
                            workingStartCal.setTime(m_workingStartTimeDate);
                            formattedStartDate = PCalendar.getCalenderDate(workingStartCal, 0);
                            formattedStartTime = PCalendar.getCalenderTime(workingStartCal, 0);
                        }
                        catch (NumberFormatException e)
                        {
                        }	// End try{} - catch{}
                    }	// End if
                    m_tempStartDate = BigBadMama.nullCheck(formattedStartDate, "---");
                    m_tempStartTime = BigBadMama.nullCheck(formattedStartTime, "---");
                    m_tempRate = tempParsedLine[6];
                    // For example "384" becomes "384Kbps", while "---" and a value already ending
                    // in "k" are kept as they are.
                    if (!m_tempRate.equals("---") && !m_tempRate.endsWith("k"))
                    {
                        m_tempRate += "Kbps";
                    }
                    // The channel count is the number of calls only when history exists and the
                    // transport, as normalised by an earlier Allocated line, is "h320". Otherwise
                    // both fields are "---".
                    if ((m_tempCxnHistory != null) && (m_tempTransportType != null) &&
                        m_tempTransportType.equalsIgnoreCase("h320"))
                    {
                        m_tempH320ChannelsUsed = Integer.toString(m_cxnCalls.size());
                        m_tempH320Errors = m_tempNumErrors;
                    }
                    else
                    {
                        m_tempH320ChannelsUsed = "---";
                        m_tempH320Errors = "---";
                    }	// end if

                    // The rate has already had "Kbps" appended, so the startsWith test still
                    // matches "2x64Kbps". Only exactly two calls at a 2x64 or 2x56 rate take both
                    // numbers from the call objects.
                    if ((m_cxnCalls.size() == 2) &&
                           (m_tempRate.startsWith("2x64") || m_tempRate.startsWith("2x56")))
                    {
                        // Two calls bonded at 2x64 or 2x56...
                        CDRCallData callData1 =
                            (CDRCallData)m_cxnCalls.elementAt(0);
                        CDRCallData callData2 =
                            (CDRCallData)m_cxnCalls.elementAt(1);
                        m_tempCallNum1 = callData1.m_tempFarSiteAddress;
                        m_tempCallNum2 = callData2.m_tempFarSiteAddress;
                        m_tempEndpointAlias = callData1.m_tempEndpointAlias;
                        m_tempEndpointAdditionalAlias = callData1.m_tempEndpointAdditionalAlias;
                        // A first call of type "v35" overrides the transport set by the Allocated
                        // line with "serial".
                        if (callData1.m_tempCallType.equals("v35"))
                        {
                            m_tempTransportType = "serial";
                        }
                    }
                    else
                    {
                        // The line's own number wins unless it is "-" or "---", in which case the
                        // first call's far-site address is used instead.
                        CDRCallData callData1 = (CDRCallData)m_cxnCalls.elementAt(0);
                        String workingCallNum1 = tempParsedLine[5];
                        if (workingCallNum1.equalsIgnoreCase("-") || workingCallNum1.equalsIgnoreCase("---"))
                        {
                            m_tempCallNum1 = callData1.m_tempFarSiteAddress;
                        }
                        else
                        {
                            m_tempCallNum1 = workingCallNum1;
                        }	// End if
                        m_tempEndpointAlias = callData1.m_tempEndpointAlias;
                        m_tempEndpointAdditionalAlias = callData1.m_tempEndpointAdditionalAlias;
                        if (callData1.m_tempCallType.equals("v35"))
                        {
                            m_tempTransportType = "serial";
                        }	// End if
                    }	// End if
                }
                else if (actionType.equalsIgnoreCase(ConnectionStatus.asText(5)))
                {
                	// Disconnected
                	String formattedEndDate = null;
                    String formattedEndTime = null;
                    String workingEndTimeStr = tempParsedLine[0];
                    if ((workingEndTimeStr != null) && (workingEndTimeStr.length() > 0))
                    {
                        try
                        {
                            long workingEndTime = Long.parseLong(workingEndTimeStr);

                            m_workingEndTimeDate = new Date(workingEndTime);
                            Calendar workingEndCal = Calendar.getInstance();
                            workingEndCal.setTime(m_workingEndTimeDate);
                            formattedEndDate = PCalendar.getCalenderDate(workingEndCal, 0);
                            formattedEndTime = PCalendar.getCalenderTime(workingEndCal, 0);
                        }
                        catch (NumberFormatException e)
                        {
                        }	// End try{} - catch{}
                    }	// End if
                    m_tempEndDate = BigBadMama.nullCheck(formattedEndDate, "---");
                    m_tempEndTime = BigBadMama.nullCheck(formattedEndTime, "---");
                    String tempDisconnectRemoteSysName = tempParsedLine[5];
                    String tempDisconnectCallNum1 = tempParsedLine[6];
                    // The disconnect line replaces the remote name and number only when it carries
                    // a real value. An empty, "-" or "---" field keeps what sysinfo or Created
                    // recorded.
                    if ((tempDisconnectRemoteSysName != null) && (tempDisconnectRemoteSysName.length() > 0) &&
                        !tempDisconnectRemoteSysName.equals("---"))
                    {
                        // There won't always be a valid disconnect remote sys name
                        // because there may never have been a connection established.
                        //
                        if ((m_tempRemoteSysName == null) || !m_tempRemoteSysName.equals(tempDisconnectRemoteSysName))
                        {
                            m_tempRemoteSysName = tempDisconnectRemoteSysName;
                        }	// End if
                    }	// End if
                    
                    if ((tempDisconnectCallNum1 != null) && (tempDisconnectCallNum1.length() > 0) &&
                        !tempDisconnectCallNum1.equals("-") && !tempDisconnectCallNum1.equals("---"))
                    {
                        // There won't always be a valid disconnect call num 1
                        // because there may never have been a connection established.
                        //
                        if ((m_tempCallNum1 == null) || !m_tempCallNum1.equals(tempDisconnectCallNum1))
                        {
                            m_tempCallNum1 = tempDisconnectCallNum1;
                        }	// End if
                    }	// End if
                    m_tempHangupType = tempParsedLine[7];
                    m_tempDisconnectReason = tempParsedLine[8];
                    m_tempCurrentUserLoggedIn = SystemSetting.getCurrentLocalUserLoggedIn();
                    // Prefix the endpoint type with the logged in user
                    String workingEndpointType = m_tempCurrentUserLoggedIn +  ":" +
                        BigBadMama.nullCheck(m_tempEndpointType, "---");
                    m_tempEndpointType = workingEndpointType;
                    m_tempQ850CauseCode = tempParsedLine[9];
                }
                else if (actionType.equalsIgnoreCase(ConnectionStatus.asText(9)))
                {
                	// Failed Attempt
                	String formattedStartDate = null;
                    String formattedStartTime = null;
                    String workingStartTimeStr = tempParsedLine[0];
                    if ((workingStartTimeStr != null) && (workingStartTimeStr.length() > 0))
                    {
                        try
                        {
                            long workingStartTime = Long.parseLong(workingStartTimeStr);
                            m_workingStartTimeDate = new Date(workingStartTime);
                            Calendar workingStartCal = Calendar.getInstance();
                            workingStartCal.setTime(m_workingStartTimeDate);
                            formattedStartDate = PCalendar.getCalenderDate(workingStartCal, 0);
                            formattedStartTime = PCalendar.getCalenderTime(workingStartCal, 0);
                        }
                        catch (NumberFormatException e)
                        {
                        }	// End try{} - catch{}
                    }	// End if
                    m_tempStartDate = BigBadMama.nullCheck(formattedStartDate, "---");
                    m_tempStartTime = BigBadMama.nullCheck(formattedStartTime, "---");
                    // A failed attempt takes its end from the same timestamp field as its start.
                    // When that field parses, both dates match and the duration comes out as
                    // "0:00:00".
                    String formattedEndDate = null;
                    String formattedEndTime = null;
                    String workingEndTimeStr = tempParsedLine[0];
                    if ((workingEndTimeStr != null) && (workingEndTimeStr.length() > 0))
                    {
                        try
                        {
                            long workingEndTime = Long.parseLong(workingEndTimeStr);

                            m_workingEndTimeDate = new Date(workingEndTime);
                            Calendar workingEndCal = Calendar.getInstance();
                            workingEndCal.setTime(m_workingEndTimeDate);
                            formattedEndDate = PCalendar.getCalenderDate(workingEndCal, 0);
                            formattedEndTime = PCalendar.getCalenderTime(workingEndCal, 0);
                        }
                        catch (NumberFormatException e)
                        {
                        }	// End try{} - catch{}
                    }	// End if
                    m_tempEndDate = BigBadMama.nullCheck(formattedEndDate, "---");
                    m_tempEndTime = BigBadMama.nullCheck(formattedEndTime, "---");
                    // Failed Attempt lines carry name, number, transport, direction, rate, hangup
                    // type, reason and cause in fields 5 to 12, a different layout from
                    // Disconnected lines.
                    m_tempRemoteSysName = tempParsedLine[5];
                    m_tempCallNum1 = tempParsedLine[6];
                    m_tempTransportType = tempParsedLine[7];
                    // Same folding as for Allocated lines; only this branch also turns the
                    // CallType text for 3 into "serial".
                    if ((m_tempTransportType != null) && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(107)))
                    {
                        m_tempTransportType = "h323";
                    }
                    else if ((m_tempTransportType != null) && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(108)))
                    {
                        m_tempTransportType = "sip";
                    }
                    else if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(109)) ||
                                                     m_tempTransportType.equalsIgnoreCase("isdn")))
                    {
                        m_tempTransportType = "h320";
                    }
                    else if ((m_tempTransportType != null) && m_tempTransportType.equalsIgnoreCase(CallType.asText(3)))
                    {
                        m_tempTransportType = "serial";
                    }	// End if
                    m_tempDirection = tempParsedLine[8];
                    m_tempRate = tempParsedLine[9];
                    if (!m_tempRate.equals("---") && !m_tempRate.endsWith("k"))
                    {
                        m_tempRate += "Kbps";
                    }
                    m_tempHangupType = tempParsedLine[10];
                    // Let the user know that this is a connection that was not
                    // created...
                    m_tempDisconnectReason = "Failed Attempt; " + tempParsedLine[11];
                    m_tempCurrentUserLoggedIn = SystemSetting.getCurrentLocalUserLoggedIn();
                    // Prefix the endpoint type with the logged in user
                    String workingEndpointType = m_tempCurrentUserLoggedIn +  ":" +
                        BigBadMama.nullCheck(m_tempEndpointType, "---");
                    m_tempEndpointType = workingEndpointType;
                    m_tempQ850CauseCode = tempParsedLine[12];
                    // A cause code of "0" is shown as "---" and the logged reason text is dropped,
                    // leaving only "Failed Attempt" plus a note when the hangup type is exactly
                    // "Local", compared case-sensitively.
                    if (m_tempQ850CauseCode.equals("0"))
                    {
                        m_tempQ850CauseCode = "---"; 
                        m_tempDisconnectReason = "Failed Attempt";
                        if (m_tempHangupType.equals("Local"))
                        {
                            m_tempDisconnectReason += "; Local user initiated hangup.";
                        }	// End if
                    }	// End if
                }	// End if
            }	// End if
    	}	// End for (i < n)
		
		// Create the duration of the call as a text field
        m_tempCallDuration = calcTimeDifference(m_workingStartTimeDate, m_workingEndTimeDate);
    }	// End of processConnectionData() method
	
	/**
	 * This method extracts the protocol data of the comm channels and the
	 * jitter/latency/packet loss values from the connection history.
	 */
    private void processStatusData()
	{
		// Determine how many audio/video channels we have...
		int totalCommChannels = calcTotalCommChannels(); 
		// With no channel lines at all, every protocol and network statistic stays null here.
		// formatCDRData later passes each of them through nullCheck with "---".
		if (totalCommChannels == 0)
		{
			return;
		}	// End if
		
		// Only audio and video channels are read for protocols. fecc, videoData and dataConf count
		// toward the total above but supply no values.
		getCommChannelProtocolData("audioTx");
		getCommChannelProtocolData("audioRx");
		getCommChannelProtocolData("videoTx");
		getCommChannelProtocolData("videoRx");
		
		// Depends on m_tempTransportType as normalised by processConnectionData, so it must run
		// after that. Only h323 and sip connections with a history take the jitter, latency and
		// loss figures.
		if ((m_tempCxnHistory != null) &&
			(m_tempTransportType != null) &&
			(m_tempTransportType.equalsIgnoreCase("h323") ||
			 m_tempTransportType.equalsIgnoreCase("sip")))
		{
			m_tempAvgJitterTx = m_tempCxnHistory.m_avgJitterTx;
			m_tempMaxJitterTx = m_tempCxnHistory.m_maxJitterTx;
			m_tempAvgJitterRx = m_tempCxnHistory.m_avgJitterRx;
			m_tempMaxJitterRx = m_tempCxnHistory.m_maxJitterRx;
			m_tempAvgLatencyTx = m_tempCxnHistory.m_avgLatencyTx;
			m_tempMaxLatencyTx = m_tempCxnHistory.m_maxLatencyTx;
			m_tempAvgLatencyRx = m_tempCxnHistory.m_avgLatencyRx;
			m_tempMaxLatencyRx = m_tempCxnHistory.m_maxLatencyRx;
			m_tempAvgPacketLossTx = m_tempCxnHistory.m_avgPacketLossTx;
			m_tempAvgPacketLossRx = m_tempCxnHistory.m_avgPacketLossRx;
			m_tempAvgPercentPacketLossTx = m_tempCxnHistory.m_avgPercentPacketLossTx;
			m_tempAvgPercentPacketLossRx = m_tempCxnHistory.m_avgPercentPacketLossRx;
		}
		else
		{
			// We don't have any values for these,
			// so mark them as unknown
			m_tempAvgJitterTx = "---";
			m_tempMaxJitterTx = "---";
			m_tempAvgJitterRx = "---";
			m_tempMaxJitterRx = "---";
			m_tempAvgLatencyTx = "---";
			m_tempMaxLatencyTx = "---";
			m_tempAvgLatencyRx = "---";
			m_tempMaxLatencyRx = "---";
			m_tempAvgPacketLossTx = "---";
			m_tempAvgPacketLossRx = "---";
			m_tempAvgPercentPacketLossTx = "---";
			m_tempAvgPercentPacketLossRx = "---";
		}	// End if
		
	}	// End of processStatusData() method
	
	/**
	 * This method extracts the protocol (and for video the format) from the
	 * last status line of the given comm channel.
	 * @param dataType the type of data that we are looking to parse - one of the following strings:
	 * audioTx, audioRx, videoTx, videoRx, feccTx, feccRx, videoDataTx, videoDataRx or dataConf
	 */
	private void getCommChannelProtocolData(String dataType)
	{	
		if ((dataType == null) || (dataType.length() == 0))
		{
			return;
		}	// End if
		
		PVector workingPVector = null;
		// Identify which one of the following vectors
		// we are to parse for values
		if (dataType.equalsIgnoreCase("audioTx"))
		{
			workingPVector = m_cxnAudioTxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("audioRx"))
		{
			workingPVector = m_cxnAudioRxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("videoTx"))
		{
			workingPVector = m_cxnVideoTxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("videoRx"))
		{
			workingPVector = m_cxnVideoRxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("feccTx"))
		{
			workingPVector = m_cxnFeccTxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("feccRx"))
		{
			workingPVector = m_cxnFeccRxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("videoDataTx"))
		{
			workingPVector = m_cxnVideoDataTxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("videoDataRx"))
		{
			workingPVector = m_cxnVideoDataRxStatusParsedLines;
		}
		else if (dataType.equalsIgnoreCase("dataConf"))
		{
			workingPVector = m_cxnDataConfStatusParsedLines;
		}	// End if
		
		// An unrecognised dataType leaves the vector null and returns here without changing
		// anything.
		if ((workingPVector == null) || (workingPVector.size() == 0))
		{
			return;
		}	// End if
    	for (int i = 0; i < workingPVector.size(); i++)
        {
            String[] tempParsedLine = (String[])workingPVector.elementAt(i);
            String entryType = tempParsedLine[1];
            String actionType = tempParsedLine[2];
			if ((entryType != null) && (entryType.length() > 0) &&
                (entryType.equalsIgnoreCase("status")) &&
                (actionType != null) && (actionType.length() > 0))
            {
				// The field written follows the line's own action type, not dataType. A line filed
				// under one channel but labelled with another would set the other channel's
				// fields.
				if (actionType.equalsIgnoreCase("audioTx"))
				{
					// Only the final line of the vector counts, and only if that line is itself a
					// status line. If the last line fails the checks, no protocol is set even when
					// earlier lines matched.
					if (i == workingPVector.size() - 1)
					{
						// Only grab the last status string
						m_tempAudioTxProtocol = tempParsedLine[5];
					}	// End if
				}
				else if (actionType.equalsIgnoreCase("audioRx"))
				{
					if (i == workingPVector.size() - 1)
					{
						// Only grab the last status string
						m_tempAudioRxProtocol = tempParsedLine[5];
					}	// End if
				}
				else if (actionType.equalsIgnoreCase("videoTx"))
				{
					if (i == workingPVector.size() - 1)
					{
						// Only grab the last status string
						m_tempVideoTxProtocol = tempParsedLine[5];
						// Video Tx Format
						m_tempVideoTxFormat = tempParsedLine[6];
					}	// End if
				}
				else if (actionType.equalsIgnoreCase("videoRx"))
				{
					if (i == workingPVector.size() - 1)
					{
						// Only grab the last status string
						m_tempVideoRxProtocol  = tempParsedLine[5];
						// Video Rx Format
						m_tempVideoRxFormat = tempParsedLine[6];
					}	// End if
				}	// End if
			}	// End if
		}	// End for (i < n)
		
		return;
	}	// End of getCommChannelProtocolData() method
	
	/**
	 * This method takes a look through the individual comm channels
	 * in this Connection object and determines how many channels we have.
	 * @return the number of comm channels that have status data
	 */
	private int calcTotalCommChannels()
	{
		// Counts channels with at least one status line, so the result ranges from 0 to 9. A null
		// vector and an empty one count the same.
		int totalCommChans = 0;
		
		if ((m_cxnAudioTxStatusParsedLines != null) && (m_cxnAudioTxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnAudioRxStatusParsedLines != null) && (m_cxnAudioRxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnVideoTxStatusParsedLines != null) && (m_cxnVideoTxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnVideoRxStatusParsedLines != null) && (m_cxnVideoRxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnFeccTxStatusParsedLines != null) && (m_cxnFeccTxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnFeccRxStatusParsedLines != null) && (m_cxnFeccRxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnVideoDataTxStatusParsedLines != null) && (m_cxnVideoDataTxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnVideoDataRxStatusParsedLines != null) && (m_cxnVideoDataRxStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}
		
		if ((m_cxnDataConfStatusParsedLines != null) && (m_cxnDataConfStatusParsedLines.size() > 0))
		{
			totalCommChans++;
		}	// End if
		
		return totalCommChans;
	}	// End of calcTotalCommChannels() method
	
	/**
	 * This method processes the call, connection and status data
	 * for this CDRConnectionData object.
	 */
	protected void processData()
    {
		// Process the call object first,
		// then the cxn object...
		processCallData();
		processConnectionData();
		processStatusData();		
    }	// End of processData() method
	
	/**
	 * This method formats the CDR data we've captured in this object
	 * to an array for the cdr log file.
	 * @return the CDR data as a string array
	 */
	protected String[] formatCDRData()
    {
        // The header array must have at least 39 entries, since slots 0 to 38 are all written. Any
        // slot beyond 38 stays null.
        String[] tempCDREntry = new String[LocalCDRConstants.CDR_HEADER_ARRAY1.length];
        // 0 - conf name
        tempCDREntry[0] = BigBadMama.nullCheck(null, "---");
        // 1 - call start date
        tempCDREntry[1] =  BigBadMama.nullCheck(m_tempStartDate, "---");
        // 2 - call start time
        tempCDREntry[2] =  BigBadMama.nullCheck(m_tempStartTime, "---");
        // 3 - call end date
        tempCDREntry[3] =  BigBadMama.nullCheck(m_tempEndDate, "---");
        // 4 - call end time
        tempCDREntry[4] =  BigBadMama.nullCheck(m_tempEndTime, "---");
        // 5 - call duration
        tempCDREntry[5] =  BigBadMama.nullCheck(m_tempCallDuration, "---");
        // 6 - accountCode
        tempCDREntry[6] =  BigBadMama.nullCheck(m_tempAccountCode, "---");
        // 7 - remote sys name
        tempCDREntry[7] =  BigBadMama.nullCheck(m_tempRemoteSysName, "---");
        // 8 - call number 1
        tempCDREntry[8] =  BigBadMama.nullCheck(m_tempCallNum1, "---");
        // 9 - call number 2
        tempCDREntry[9] =  BigBadMama.nullCheck(m_tempCallNum2, "---");
        // 10 - type (h320, etc.)
        tempCDREntry[10] =  BigBadMama.nullCheck(m_tempTransportType, "---");
        // 11 - rate
        tempCDREntry[11] =  BigBadMama.nullCheck(m_tempRate, "---");
        // 12 remote sys id
        tempCDREntry[12] =  BigBadMama.nullCheck(m_tempRemoteSysID, "---");
        // 13 - direction
        tempCDREntry[13] =  BigBadMama.nullCheck(m_tempDirection, "---");
        // 14 the confID
        tempCDREntry[14] =  BigBadMama.nullCheck(m_tempConfID, "---");
        // 15 number of connection channels
        tempCDREntry[15] =  BigBadMama.nullCheck(null, "---");
        // 16 endpoint alias
        tempCDREntry[16] =  BigBadMama.nullCheck(m_tempEndpointAlias, "---");
        // 17 endpoint additional alias
        tempCDREntry[17] =  BigBadMama.nullCheck(m_tempEndpointAdditionalAlias, "---");
        // 18 endpoint type
        tempCDREntry[18] =  BigBadMama.nullCheck(m_tempEndpointType, "---");
        // 19 endpoint transport address
        tempCDREntry[19] =  BigBadMama.nullCheck(m_tempEndpointTransportAddress, "---");
        // 26 Disconnect Reason	
        tempCDREntry[26] =  BigBadMama.nullCheck(m_tempDisconnectReason, "---");
		
        // used from status data
        m_tempAudioTxProtocol =  BigBadMama.nullCheck(m_tempAudioTxProtocol, "---");
        m_tempAudioRxProtocol =  BigBadMama.nullCheck(m_tempAudioRxProtocol, "---");
        m_tempVideoTxProtocol =  BigBadMama.nullCheck(m_tempVideoTxProtocol, "---");
        m_tempVideoRxProtocol =  BigBadMama.nullCheck(m_tempVideoRxProtocol, "---");
        m_tempVideoTxFormat =  BigBadMama.nullCheck(m_tempVideoTxFormat, "---");
        m_tempVideoRxFormat =  BigBadMama.nullCheck(m_tempVideoRxFormat, "---");
		
        m_tempAvgPercentPacketLossTx =  BigBadMama.nullCheck(m_tempAvgPercentPacketLossTx, "---");
        m_tempAvgPercentPacketLossRx =  BigBadMama.nullCheck(m_tempAvgPercentPacketLossRx, "---");
        m_tempAvgPacketLossTx =  BigBadMama.nullCheck(m_tempAvgPacketLossTx, "---");
        m_tempAvgPacketLossRx =  BigBadMama.nullCheck(m_tempAvgPacketLossRx, "---");
        m_tempAvgLatencyTx =  BigBadMama.nullCheck(m_tempAvgLatencyTx, "---");
        m_tempAvgLatencyRx =  BigBadMama.nullCheck(m_tempAvgLatencyRx, "---");
        m_tempMaxLatencyTx =  BigBadMama.nullCheck(m_tempMaxLatencyTx, "---");
        m_tempMaxLatencyRx =  BigBadMama.nullCheck(m_tempMaxLatencyRx, "---");
        m_tempAvgJitterTx =  BigBadMama.nullCheck(m_tempAvgJitterTx, "---");
        m_tempAvgJitterRx =  BigBadMama.nullCheck(m_tempAvgJitterRx, "---");
        m_tempMaxJitterTx =  BigBadMama.nullCheck(m_tempMaxJitterTx, "---");
        m_tempMaxJitterRx =  BigBadMama.nullCheck(m_tempMaxJitterRx, "---");
        
        // 20 transmit audio Protocol
        tempCDREntry[20] =  m_tempAudioTxProtocol;
        // 21 receive audio Protocol
        tempCDREntry[21] =  m_tempAudioRxProtocol;
        // 22 Transmit Video Protocol
        tempCDREntry[22] =  m_tempVideoTxProtocol;
        // 23 Receive Video Protocol
        tempCDREntry[23] =  m_tempVideoRxProtocol;
        // 24 Transmit Video Format
        tempCDREntry[24] =  m_tempVideoTxFormat;
        // 25 Receive Video Format
        tempCDREntry[25] = m_tempVideoRxFormat;
        // 27
        tempCDREntry[27] =  m_tempAvgPercentPacketLossTx;
        // 28
        tempCDREntry[28] =  m_tempAvgPercentPacketLossRx;
        // 29
        tempCDREntry[29] =  m_tempAvgPacketLossTx;
        // 30
        tempCDREntry[30] =  m_tempAvgPacketLossRx;
        // 31
        tempCDREntry[31] =  m_tempAvgLatencyTx;
        // 32
        tempCDREntry[32] =  m_tempAvgLatencyRx;
        // 33
        tempCDREntry[33] =  m_tempMaxLatencyTx;
        // 34
        tempCDREntry[34] =  m_tempMaxLatencyRx;
        // 35
        tempCDREntry[35] =  m_tempAvgJitterTx;
        // 36
        tempCDREntry[36] =  m_tempAvgJitterRx;
        // 37
        tempCDREntry[37] =  m_tempMaxJitterTx;
        // 38
        tempCDREntry[38] =  m_tempMaxJitterRx;
		
		return tempCDREntry;
    }	// End formatCDRData() method	
	
	/**
	 * This method walks the raw parsed data for this Connection and its calls.
	 */
	public void dumpRawParsedData()
	{
		// Each section skips a null or empty vector. Call lines are handled by each CDRCallData's
		// own dumpRawParsedData.
		if (m_cxnParsedLines != null && m_cxnParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnCalls != null && m_cxnCalls.size() > 0)
		{
			for (int k = 0; k < m_cxnCalls.size(); k++)
			{
				CDRCallData tempCallData = (CDRCallData) m_cxnCalls.elementAt(k);
				tempCallData.dumpRawParsedData();
			}	// End for (k < cxnCalls)
		}	// End if
		
		if (m_cxnAudioTxStatusParsedLines != null && m_cxnAudioTxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnAudioTxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnAudioTxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnAudioRxStatusParsedLines != null && m_cxnAudioRxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnAudioRxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnAudioRxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnVideoTxStatusParsedLines != null && m_cxnVideoTxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnVideoTxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnVideoTxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnVideoRxStatusParsedLines != null && m_cxnVideoRxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnVideoRxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnVideoRxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnFeccTxStatusParsedLines != null && m_cxnFeccTxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnFeccTxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnFeccTxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnFeccRxStatusParsedLines != null && m_cxnFeccRxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnFeccRxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnFeccRxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
		if (m_cxnVideoDataTxStatusParsedLines != null && m_cxnVideoDataTxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnVideoDataTxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnVideoDataTxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if

		if (m_cxnVideoDataRxStatusParsedLines != null && m_cxnVideoDataRxStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnVideoDataRxStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnVideoDataRxStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if		

		if (m_cxnDataConfStatusParsedLines != null && m_cxnDataConfStatusParsedLines.size() > 0)
		{
			for (int i = 0; i < m_cxnDataConfStatusParsedLines.size(); i++)
			{
				String[] parsedLine = (String[]) m_cxnDataConfStatusParsedLines.elementAt(i);
				StringBuffer cxnBuff = new StringBuffer();
				for (int j = 0; j < parsedLine.length; j++)
				{
					cxnBuff.append(parsedLine[j] + " ");
				}	// End for (j < n)
			}	// End for (i < n)
		}	// End if
		
	}	// End of dumpRawParsedData() method
	
	/**
	 * This method takes in two Date objects and returns the time
	 * difference in HH:MM:SS format.
	 * @return a string value in HH:MM:SS format of the time difference of the start
	 * and end time passed in.
	 */
	private String calcTimeDifference(Date tempStartDateTime, Date tempEndDateTime)
	{
		String tempTimeDiff = null;
		long diffHours = 0;
		long diffMinutes = 0;
		long diffSeconds = 0;
		
		if ((tempStartDateTime != null) && (tempEndDateTime != null))
		{
			Calendar tempStartTimeCal = new GregorianCalendar();
			tempStartTimeCal.setTime(tempStartDateTime);
			Calendar tempEndTimeCal = new GregorianCalendar();
			tempEndTimeCal.setTime(tempEndDateTime);
			// Each unit is an integer division of the same millisecond span, and minutes and
			// seconds are then wrapped by 60 below. For 3,725,000 ms that gives 1 hour, 62 % 60 =
			// 2 minutes and 3725 % 60 = 5 seconds, so "1:02:05".
			diffHours = (tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / (60 * 60 * 1000);
			diffMinutes = (tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / (60 * 1000);
			diffSeconds = (tempEndTimeCal.getTime().getTime() - tempStartTimeCal.getTime().getTime()) / 1000;
			diffMinutes = diffMinutes % 60;
			diffSeconds = diffSeconds % 60;
			
			// Hours are neither padded nor wrapped, so 100 hours gives "100:00:00" while a 5
			// second span gives "0:00:05". Only minutes and seconds are padded to two digits.
			tempTimeDiff = Long.toString(diffHours) +
				":" + leftPadWithZero(Long.toString(diffMinutes), 2) +
				":" + leftPadWithZero(Long.toString(diffSeconds), 2);
		}
		else
		{
			// With either date missing the text is "00:00:00", which has a two-digit hour unlike a
			// computed zero span.
			tempTimeDiff = "00:00:00";
		}	// End if
		
		return tempTimeDiff;
	}	// End of calcTimeDifference() method

	/**
	 * Pad the string with zeros on the left of the string.
	 *
	 * @param      value a String.
	 * @param      length an Integer.
	 * @return     a String padded with zeros. 
	 */
	private String leftPadWithZero(String value, int length)
	{
		// value must not be null. A value already at or past length is returned unchanged, and "5"
		// with length 2 becomes "05".
		String zero = "0";

		while(value.length() < length) 
		{
			value = zero.concat(value);
		}	// End while
		return value;
	}	// End of leftPadWithZero() method
	
}	// End of CDRConnectionData class
