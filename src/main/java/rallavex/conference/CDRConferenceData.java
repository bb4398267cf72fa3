/*
 * Groups the parsed log lines of one conference by connection and by call, then emits one call
 * detail record row per usable connection. The constructor does the grouping. It finds or creates
 * a CDRConnectionData for each connection ID and a CDRCallData for each call ID, in order of first
 * appearance, and routes status lines by channel into per-channel lists. formatCDREntries works
 * only on what the constructor collected. It stamps every kept connection with one shared
 * conference ID and account code, then runs processData and formatCDRData on each one.
 */
package rallavex.conference;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * This object holds the parsed call log lines of one conference and turns them into one call
 * detail record per connection.
 *
 * Line layout (see LocalCallLogManager.formatCallLogEntry): index 0 the time in milliseconds,
 * 1 the entry type (conference, connection, call, status), 2 the action type, 3 the conference
 * ID, 4 the connection ID, 5 onward the parameters. For call lines and "status call" lines,
 * index 5 is the call ID.
 */
public class CDRConferenceData {

    /**
     * Read only in formatCDREntries, to fetch the dialed account code setting.
     */
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    /**
     * The CDRConnectionData objects of this conference, in the order their connections first
     * appear in the log.
     */
    protected PVector m_cxnData = new PVector();

    public CDRConferenceData(PVector parsedConf, PVector history)
    {
        // With null or empty input m_cxnData stays empty, so formatCDREntries returns an empty
        // vector.
        if ((parsedConf == null) || (parsedConf.size() == 0))
        {
            return;
        }

        for (int i = 0; i < parsedConf.size(); i++)
        {
            String[] tempParsedLine = (String[])parsedConf.elementAt(i);
            // Lines with fewer than five columns have no connection ID column and are skipped
            // before any column is read.
            if ((tempParsedLine == null) || (tempParsedLine.length < 5))
            {
                continue;
            }
            String entryType = tempParsedLine[1];
            String actionType = tempParsedLine[2];
            String cxnID = tempParsedLine[4];
            // Conference lines carry no connection ID and give no record of their own.
            if ((entryType == null) || entryType.equalsIgnoreCase("conference") ||
                (cxnID == null) || (cxnID.length() == 0) || cxnID.equals("---"))
            {
                continue;
            }

            // The connection entry is created before the line type is checked. A call line with
            // only five columns, or a status line with a null action type, still adds an entry
            // that holds no lines. formatCDREntries skips such entries because their connection
            // line list is empty.
            CDRConnectionData tempCxnData = findConnectionData(tempParsedLine[3], cxnID, history);

            if (entryType.equalsIgnoreCase("connection"))
            {
                tempCxnData.m_cxnParsedLines.addElement(tempParsedLine);
            }
            else if (entryType.equalsIgnoreCase("call") && (tempParsedLine.length > 5))
            {
                // Call lines are grouped under column 5. A call ID seen for the first time appends
                // a new CDRCallData to this connection.
                findCallData(tempCxnData, tempParsedLine[5]).m_callParsedLines.addElement(tempParsedLine);
            }
            else if (entryType.equalsIgnoreCase("status") && (actionType != null))
            {
                if (actionType.equalsIgnoreCase("call"))
                {
                    if (tempParsedLine.length > 5)
                    {
                        CDRCallData tempCallData = findCallData(tempCxnData, tempParsedLine[5]);
                        // The call status list is created lazily, so it stays null for calls that
                        // never get a status line.
                        if (tempCallData.m_callStatusLines == null)
                        {
                            tempCallData.m_callStatusLines = new PVector();
                        }
                        tempCallData.m_callStatusLines.addElement(tempParsedLine);
                    }
                }
                else
                {
                    // Any other status action is taken as a channel name and is filed by
                    // addStatusLine.
                    addStatusLine(tempCxnData, actionType, tempParsedLine);
                }
            }
        }
    }

    /**
     * Returns one String[] (the columns of the CDR file) per connection of this conference. All
     * connections of the conference share one CDR conference ID and the account code dialed.
     */
    public PVector formatCDREntries()
    {
        PVector rc = new PVector();

        if (m_cxnData.size() == 0)
        {
            return rc;
        }

        // Both values are fetched once per call, so every row returned shares them. If the account
        // code setting is missing, "---" is used.
        String tempConfID = LocalCDRManager.getCDRConferenceID();
        String tempAccountCode = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("cdrdialedaccountnumber"), "---");

        for (int i = 0; i < m_cxnData.size(); i++)
        {
            CDRConnectionData tempCxnData = (CDRConnectionData)m_cxnData.elementAt(i);
            // A connection needs its own lines; a created (connected) connection also needs a call
            // to take its number from.
            if ((tempCxnData.m_cxnParsedLines.size() == 0) ||
                ((tempCxnData.m_cxnCalls.size() == 0) && hasConnectedLine(tempCxnData)))
            {
                // For example, a connection that has lines and no calls is still emitted unless
                // one of its lines has the status matched in hasConnectedLine.
                continue;
            }
            // These values are set on the shared connection object before processData and
            // formatCDRData run for it.
            tempCxnData.m_tempConfID = tempConfID;
            tempCxnData.m_tempAccountCode = tempAccountCode;
            tempCxnData.processData();
            rc.addElement(tempCxnData.formatCDRData());
        }

        return rc;
    }

    private boolean hasConnectedLine(CDRConnectionData cxnData)
    {
        for (int i = 0; i < cxnData.m_cxnParsedLines.size(); i++)
        {
            String[] tempParsedLine = (String[])cxnData.m_cxnParsedLines.elementAt(i);
            // The comparison uses column 2, the action type, and ignores case. Every stored line
            // has at least five columns, so the index is in range.
            if (ConnectionStatus.asText(2).equalsIgnoreCase(tempParsedLine[2]))
            {
                return true;
            }
        }
        return false;
    }

    private CDRConnectionData findConnectionData(String confID, String cxnID, PVector history)
    {
        for (int i = 0; i < m_cxnData.size(); i++)
        {
            CDRConnectionData tempCxnData = (CDRConnectionData)m_cxnData.elementAt(i);
            // The match uses the connection ID alone, so lines with equal connection IDs but
            // different conference IDs share one entry.
            if (cxnID.equals(tempCxnData.m_originalCxnID))
            {
                return tempCxnData;
            }
        }

        CDRConnectionData tempCxnData = new CDRConnectionData();
        tempCxnData.m_originalConfID = confID;
        tempCxnData.m_originalCxnID = cxnID;

        // Every matching history entry overwrites the previous one, so the last match wins. A null
        // confID matches history from any conference.
        if (history != null)
        {
            for (int i = 0; i < history.size(); i++)
            {
                ConnectionCallLogHistory tempHistory = (ConnectionCallLogHistory)history.elementAt(i);
                if ((tempHistory != null) && cxnID.equals(tempHistory.getCxnID()) &&
                    ((confID == null) || confID.equals(tempHistory.getConfID())))
                {
                    tempCxnData.m_tempCxnHistory = tempHistory;
                }
            }
        }

        // Appending keeps m_cxnData in order of first appearance, which is the row order of
        // formatCDREntries.
        m_cxnData.addElement(tempCxnData);
        return tempCxnData;
    }

    private CDRCallData findCallData(CDRConnectionData cxnData, String callID)
    {
        for (int i = 0; i < cxnData.m_cxnCalls.size(); i++)
        {
            CDRCallData tempCallData = (CDRCallData)cxnData.m_cxnCalls.elementAt(i);
            // Call IDs are compared exactly, including case, unlike the entry types.
            if (callID.equals(tempCallData.m_originalCallID))
            {
                return tempCallData;
            }
        }

        CDRCallData tempCallData = new CDRCallData();
        tempCallData.m_originalCallID = callID;
        cxnData.m_cxnCalls.addElement(tempCallData);
        return tempCallData;
    }

    private void addStatusLine(CDRConnectionData cxnData, String channelType, String[] parsedLine)
    {
        // Channel names are compared without regard to case. An unknown channel name drops the
        // line without any error.
        if (channelType.equalsIgnoreCase("audioTx"))
        {
            cxnData.m_cxnAudioTxStatusParsedLines = addLine(cxnData.m_cxnAudioTxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("audioRx"))
        {
            cxnData.m_cxnAudioRxStatusParsedLines = addLine(cxnData.m_cxnAudioRxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("videoTx"))
        {
            cxnData.m_cxnVideoTxStatusParsedLines = addLine(cxnData.m_cxnVideoTxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("videoRx"))
        {
            cxnData.m_cxnVideoRxStatusParsedLines = addLine(cxnData.m_cxnVideoRxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("feccTx"))
        {
            cxnData.m_cxnFeccTxStatusParsedLines = addLine(cxnData.m_cxnFeccTxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("feccRx"))
        {
            cxnData.m_cxnFeccRxStatusParsedLines = addLine(cxnData.m_cxnFeccRxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("videoDataTx"))
        {
            cxnData.m_cxnVideoDataTxStatusParsedLines = addLine(cxnData.m_cxnVideoDataTxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("videoDataRx"))
        {
            cxnData.m_cxnVideoDataRxStatusParsedLines = addLine(cxnData.m_cxnVideoDataRxStatusParsedLines, parsedLine);
        }
        else if (channelType.equalsIgnoreCase("dataConf"))
        {
            cxnData.m_cxnDataConfStatusParsedLines = addLine(cxnData.m_cxnDataConfStatusParsedLines, parsedLine);
        }
    }

    /**
     * The list is returned so that callers can store a list that was created here. For example,
     * passing null gives back a new one-element list.
     */
    private PVector addLine(PVector lines, String[] parsedLine)
    {
        if (lines == null)
        {
            lines = new PVector();
        }
        lines.addElement(parsedLine);
        return lines;
    }
}
