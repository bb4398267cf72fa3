package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.ConnectionType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.snmp.SNMPAgent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * The  <code> ConnectionCallLogHistory </code> class is a data holder (data history) for
 * connection call log information.
 *
 */
public class ConnectionCallLogHistory
{
    // declare class level variables
    private String m_confID = "---";
    /**
     * Identifiers default to "---" and keep it when the constructor gets null or empty text.
     * Statistics start at 0 and their String forms at "0", except the H320 total, which reads
     * "---" until processData runs.
     */
    private String m_cxnID = "---";
    private String m_cxnType = "---";
    protected int m_totalH320ErrorsInt = 0;
    protected String m_totalH320Errors = "---";
    /**
     * processData reads these per-channel counters and totals and never changes them. It only
     * derives the combined totals from them.
     */
    protected int m_totalQueryCountAudioTx = 0;
    protected int m_totalQueryCountAudioRx = 0;
    protected int m_totalQueryCountVideoTx = 0;
    protected int m_totalQueryCountVideoRx = 0;
    protected int m_totalQueryCountTx = 0;
    protected int m_totalQueryCountRx = 0;
    protected int m_totalQueryCountTxRx = 0;
    protected int m_totalJitterTxRx = 0;
    protected int m_totalJitterTx = 0;
    protected int m_totalJitterRx = 0;
    protected int m_totalLatencyTxRx = 0;
    protected int m_totalLatencyTx = 0;
    protected int m_totalLatencyRx = 0;
    /**
     * The int maxima are the working values. The String fields below are copies that are set only
     * at the end of processData.
     */
    protected int m_maxJitterTxInt = 0;
    protected int m_maxJitterRxInt = 0;
    protected int m_maxLatencyTxInt = 0;
    protected int m_maxLatencyRxInt = 0;
    protected String m_maxJitterTx = "0";
    protected String m_maxJitterRx = "0";
    protected String m_maxLatencyTx = "0";
    protected String m_maxLatencyRx = "0";
    protected String m_avgJitterTxRx = "0";
    protected String m_avgJitterTx = "0";
    protected String m_avgJitterRx = "0";
    protected String m_avgLatencyTxRx = "0";
    protected String m_avgLatencyTx = "0";
    protected String m_avgLatencyRx = "0";
    protected String m_avgPacketLossTxRx = "0";
    protected String m_avgPacketLossTx = "0";
    protected String m_avgPacketLossRx = "0";
    protected String m_avgPercentPacketLossTxRx = "0";
    protected String m_avgPercentPacketLossTx = "0";
    protected String m_avgPercentPacketLossRx = "0";
    protected String m_currentPacketLossAudioTx = "0";
    protected String m_currentPacketLossAudioRx = "0";
    protected String m_currentPercentPacketLossAudioTx = "0";
    protected String m_currentPercentPacketLossAudioRx = "0";
    protected String m_currentPacketLossVideoTx = "0";
    protected String m_currentPacketLossVideoRx = "0";
    protected String m_currentPercentPacketLossVideoTx = "0";
    protected String m_currentPercentPacketLossVideoRx = "0";
    
    // H320 error history vectors keyed by connection ID
    private PHashtable m_historyH320ErrorsHashTable = new PHashtable(8);
    
    // history vectors
    protected PVector m_historyJitterAudioTx = new PVector();
    /**
     * There are sixteen buffers, one for each channel (audio or video, Tx or Rx) and each stat
     * type. getHistoryData maps a channel and stat pair to exactly one of them.
     */
    protected PVector m_historyJitterAudioRx = new PVector();
    protected PVector m_historyLatencyAudioTx = new PVector();
    protected PVector m_historyLatencyAudioRx = new PVector();
    protected PVector m_historyPacketLossAudioTx = new PVector();
    protected PVector m_historyPacketLossAudioRx = new PVector();
    protected PVector m_historyPercentPacketLossAudioTx = new PVector();
    protected PVector m_historyPercentPacketLossAudioRx = new PVector();
    protected PVector m_historyJitterVideoTx = new PVector();
    protected PVector m_historyJitterVideoRx = new PVector();
    protected PVector m_historyLatencyVideoTx = new PVector();
    protected PVector m_historyLatencyVideoRx = new PVector();
    protected PVector m_historyPacketLossVideoTx = new PVector();
    protected PVector m_historyPacketLossVideoRx = new PVector();
    protected PVector m_historyPercentPacketLossVideoTx = new PVector();
    protected PVector m_historyPercentPacketLossVideoRx = new PVector();
    
    
    /**
     * This constructor method instantiates a <code> ConnectionCallLogHistory </code> object
     * using the specified data.
     *
     * @param tempConfID - a <code> String </code> specifying the conference ID where
     *                     the <code> Connection </code> exists.
     * @param tempCxnID - a <code> String </code> specifying the <code> Connection
     *                    </code> ID to instantiate the <code> ConnectionCallLogHistory
     *                    </code> object with.
     * @param tempCxnType - a <code> String </code> specifying the <code> Connection
     *                      </code> type to instantiate the <code>
     *                      ConnectionCallLogHistory </code> object with.
     */
    public ConnectionCallLogHistory(String tempConfID, String tempCxnID, String tempCxnType)
    {
        // check if tempConfID is valid and update member variable
        if (tempConfID != null && tempConfID.length() > 0)
        {
            m_confID = tempConfID;
        }
            
        // check if tempCxnID is valid and update member variable
        if (tempCxnID != null && tempCxnID.length() > 0)
        {
            m_cxnID = tempCxnID;
        }
            
        // check if tempCxnType is valid and update member variable
        if (tempCxnType != null && tempCxnType.length() > 0)
        {
            // The type stored here decides whether addH320ErrorVal keeps any history for this
            // object.
            m_cxnType = tempCxnType;
        }
    }
    
    
    /**
     * The <code> getConfID </code> method gets the conf ID which with the 
     * <code> Connection </code> is associated.
     *
     * @return a <code> String </code> specifying the conf ID.
     */
    public String getConfID()
    {
        return m_confID;
    }
    
    
    /**
     * The <code> getCxnID </code> method gets the <code> Connection </code> ID which
     * the <code> ConnectionCallLogHistory </code> object is holding data for.
     *
     * @return a <code> String </code> specifying the <code> Connection </code> ID.
     */
    public String getCxnID()
    {
        return m_cxnID;
    }
    
    
    /**
     * The <code> getCxnType </code> method gets the <code> Connection </code> type
     * which the <code> ConnectionCallLogHistory </code> object is holding data for.
     *
     * @return a <code> String </code> specifying the <code> Connection </code> type.
     */
    public String getCxnType()
    {
        return m_cxnType;
    }
    
    
    /**
     * The <code> calcMaxJitter </code> method determines if the <code> jitterVal 
     * </code> is greater than
     * the value saved by the <code> ConnectionCallLogHistory </code> object for Max Jitter
     * and, if so, stores the <code>
     * jitterVal </code> as the new Max Jitter value. The Max Jitter value is 
     * stored as an integer to represent the total jitter.
     *
     * @param tempCommChanType - a <code> String </code> specifying the communication
     *                           channel type.
     * @param jitterVal - an <code> int </code> specifying the Jitter value.
     */
    protected void calcMaxJitter(String tempCommChanType, int jitterVal)
    {
        // parameter validation
        if (tempCommChanType == null || tempCommChanType.length() == 0 || jitterVal < 0)
        {
            // Negative values and unknown channel types leave both maxima untouched. Because the
            // maxima start at 0, they never go below it. Audio and video share one Tx maximum and
            // one Rx maximum, so a video Tx value can replace an audio Tx one.
            return;
        }
        
        // check if this is a Tx or Rx data
        if (tempCommChanType.equalsIgnoreCase("audioTx") ||
                tempCommChanType.equalsIgnoreCase("videoTx"))
        {
            // check if value should replace current max Jitter value
            if (jitterVal > m_maxJitterTxInt)
            {
                // update max Jitter value
                m_maxJitterTxInt = jitterVal;
            }
            
        }
        else if (tempCommChanType.equalsIgnoreCase("audioRx") ||
                tempCommChanType.equalsIgnoreCase("videoRx"))
        {
            // check if value should replace current max Jitter value
            if (jitterVal > m_maxJitterRxInt)
            {
                // update max Jitter value
                m_maxJitterRxInt = jitterVal;
            }
        }
    }
    
    
    /**
     * The <code> calcMaxLatency </code> method determines if the <code> latencyVal 
     * </code> is greater than
     * the value saved by the <code> ConnectionCallLogHistory </code> object for Max Latency
     * and, if so, stores the <code>
     * latencyVal </code> as the new Max Latency value. The Max Latency value is
     * stored as an integer to represent the total latency.
     *
     * @param tempCommChanType - a <code> String </code> specifying the communication
     *                           channel type.
     * @param latencyVal - an <code> int </code> specifying the Latency value.
     */
    protected void calcMaxLatency(String tempCommChanType, int latencyVal)
    {
        // parameter validation
        if (tempCommChanType == null || tempCommChanType.length() == 0 || latencyVal < 0)
        {
            // The rules match calcMaxJitter: negatives and unknown channels are ignored, and audio
            // and video share one Tx maximum and one Rx maximum.
            return;
        }
        
        // check if this is a Tx or Rx data
        if (tempCommChanType.equalsIgnoreCase("audioTx") ||
                tempCommChanType.equalsIgnoreCase("videoTx"))
        {
            // check if value should replace current max Latency value
            if (latencyVal > m_maxLatencyTxInt)
            {
                // update max Latency value
                m_maxLatencyTxInt = latencyVal;
            }
        }
        else if (tempCommChanType.equalsIgnoreCase("audioRx") ||
                tempCommChanType.equalsIgnoreCase("videoRx"))
        {
            // check if value should replace current max Latency value
            if (latencyVal > m_maxLatencyRxInt)
            {
                // update max Latency value
                m_maxLatencyRxInt = latencyVal;
            }
        }
    }
    
    
    /**
     * The <code> addToHistory </code> method adds the <code> tempVal </code> to the
     * circular buffer of the requested <code> tempCommChanType </code> and <code>
     * statType </code>. So, if the <code> tempCommChanType </code> is <code>
     * "audioTx" </code> the <code> tempVal </code> is added to the audio type 
     * history circular buffer. If the <code> statType </code> is <code>
     * "jitter" </code> then the <code> tempVal </code> is added to the jitter
     * history circular buffer.
     *
     * @param tempCommChanType - a <code> String </code> specifying the communication
     *                           channel type.
     * @param statType - a <code> String </code> specifying the type of data to add to
     *                   circular buffer.
     * @param tempVal - a <code> String </code> specifying the value to add to circular
     *                  buffer.
     */
    protected void addToHistory(String tempCommChanType, String statType, String tempVal)
    {
        // parameter validation
        if (   tempCommChanType == null 
            || tempCommChanType.length() == 0
            || statType == null
            || statType.length() == 0
            || tempVal == null
            || tempVal.length() == 0    )
        {
            // A null or empty argument drops the sample silently; nothing is traced.
            return;
        }
        
        // get the correct stats vector
        PVector tempHistoryVec = getHistoryData(tempCommChanType, statType);
        
        // null for unknown channel or stat types
        if (tempHistoryVec != null)
        {
            // Each buffer is capped at 50 entries. Once it is full, the oldest entry is dropped
            // for each new one, so it holds the latest 50 samples in arrival order. Values are
            // stored as given and never parsed here.
            addToCircularBuffer(tempHistoryVec, tempVal, 50);    
        }                 
    }
    
    
    /**
     * The <code> addH320ErrorVal </code> method adds the specified <code> tempVal </code>
     * to the H320 history hashtable with the key of <code> tempCxnID </code>. If <code>
     * tempCxnID </code> is not yet in the H320 history hashtable then <code> tempVal </code>
     * is added to a new <code> PVector </code> which is put in the hashtable under
     * <code> tempCxnID </code>. Otherwise, <code> tempVal </code>
     * is added to the existing circular buffer. If the vector is not already
     * the maximum size, then the value is added to the back of the list, else, the
     * first element in the list is removed and the new <code> tempVal </code> added to
     * the back of the list. 
     *
     * @param tempCxnID - a <code> String </code> specifying the connection ID that the
     *                    <code> tempVal </code> corresponds to and is used as the hashtable
     *                    key.
     * @param tempVal - a <code> String </code> specifying the value to add to circular
     *                  buffer.
     */
    protected void addH320ErrorVal(String tempCxnID, String tempVal)
    {
        // The value is traced before validation, so null and empty values are logged too. History
        // is kept only when the constructor's connection type equals the text for connection type
        // 109 or "isdn", compared case-sensitively. A connection built without a type keeps "---"
        // and records nothing. Each connection ID key gets its own buffer of up to 50 values. The
        // key can differ from this object's own connection ID.
        Trace.traceDebug("#### ConnectionCallLogHistory.addH320ErrorVal tempVal = " + 
            tempVal);
        
        // parameter validation
        if (   tempCxnID == null
            || tempCxnID.length() == 0
            || tempVal == null
            || tempVal.length() == 0    )
        {
            // Null or empty IDs and values are ignored after the trace above, and no history entry
            // is made.
            return;
        }
        
        // this history is only supported for H320 connections
        if (m_cxnType.equals(ConnectionType.asText(109)) ||
                m_cxnType.equals("isdn"))
        {
            // get a reference to the h320 errors vector
            PVector tempHistoryH320Errors = (PVector) m_historyH320ErrorsHashTable.get(tempCxnID);
            
            // check if the key is already in the hashtable
            if (tempHistoryH320Errors == null)
            {
                // Trace
                Trace.traceDebug("#### tempHistoryH320Errors == null - Now putting tempCxnID " + 
                    tempCxnID + " in history table with val = " + tempVal);
                
                // this connection ID is not already in the table so make a new
                // history vector and then put in table with a key of connection ID
                PVector newHistoryH320Errors = new PVector();
                
                // add val to the new vector
                newHistoryH320Errors.addElement(tempVal);
                
                // put the vector in the hashtable
                m_historyH320ErrorsHashTable.put(tempCxnID, newHistoryH320Errors);
            }
            else
            {
                // Trace
                Trace.traceDebug("#### tempHistoryH320Errors != null - Calling addToCircularBuffer()");
                
                // add to vector
                addToCircularBuffer(tempHistoryH320Errors, tempVal, 50);
            }                 
        }
    }
    
    
    /**
     * The <code> addToCircularBuffer </code> method adds the specified <code> tempVal
     * </code> to the circular buffer specified. If the vector is not already
     * the specified size, then the value is added to the back of the list, else, the
     * first element in the list is removed and the new <code> tempVal </code> added to
     * the back of the list.
     *
     * @param tempBuffer - a <code> PVector </code> specifying the circular buffer to
     *                     add the <code> String </code> to.
     * @param tempVal - a <code> String </code> specifying the value to add to circular
     *                  buffer.
     * @param maxBufferSize - an <code> int </code> specify the max size of the circular
     *                        buffer (i.e. 50)
     */
    private void addToCircularBuffer(PVector tempBuffer, String tempVal, int maxBufferSize)
    {
        // parameter validation
        if (   tempBuffer == null
            || tempVal == null
            || tempVal.length() == 0    )
        {
            // Null or empty values are dropped here as well, so no buffer ever holds one. A full
            // buffer is detected by size equal to maxBufferSize, so the cap holds as long as every
            // append to a buffer goes through this method.
            return;
        }
        
        // check if the vector is the expected size
        if (tempBuffer.size() == maxBufferSize)
        {
            // this is a circular buffer and needs to remove the first element
            // and then add the new element to the end
            tempBuffer.removeElementAt(0);

            // now add the new stat to the back of the vector
            tempBuffer.addElement(tempVal);
        }
        else
        {
            // add the element to the back of the vector
            tempBuffer.addElement(tempVal);    
        }
    }
    
    
    /**
     * The <code> processData </code> method processes Connection call log data to
     * get the total latency and jitter values, the total query count for
     * Tx and Rx data and average latency, jitter and packet loss for each Tx and Rx data.
     */
    protected void processData()
    {
        // total query counts
        m_totalQueryCountTx = m_totalQueryCountAudioTx + m_totalQueryCountVideoTx;
        // Totals are rebuilt from the per-channel counters on each call, and they must come before
        // the averages below, which divide by them. Int sums can wrap past Integer.MAX_VALUE to a
        // negative number, and the "> 0" guards then skip the matching average.
        m_totalQueryCountRx = m_totalQueryCountAudioRx + m_totalQueryCountVideoRx;
        m_totalQueryCountTxRx = m_totalQueryCountTx + m_totalQueryCountRx;
        
        // total jitter values
        m_totalJitterTxRx = m_totalJitterTx + m_totalJitterRx;
        
        // total latency values
        m_totalLatencyTxRx = m_totalLatencyTx + m_totalLatencyRx;
        
        // check if valid values and non-zero divisors
        if (m_totalJitterTx > 0 && m_totalQueryCountTx > 0)
        {
            // calculate avg value
            int workingAvgJitterTx = m_totalJitterTx / m_totalQueryCountTx;
            // The division is on ints, so the remainder is dropped before formatting: a total of
            // 90 over 4 queries gives 22, not 22.5. A zero total or zero count leaves the previous
            // string in place, which is "0" until the first pass that computes a value.
            m_avgJitterTx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgJitterTx);
        }
        
        // check if valid values and non-zero divisors
        if (m_totalJitterRx > 0 && m_totalQueryCountRx > 0)
        {
            // calculate avg value
            int workingAvgJitterRx = m_totalJitterRx / m_totalQueryCountRx;
            // The Rx jitter average follows the same integer truncation and stale-value rule as
            // the Tx average.
            m_avgJitterRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgJitterRx);
        }
        
        // check if valid values and non-zero divisors
        if (m_totalJitterTxRx > 0 && m_totalQueryCountTxRx > 0)
        {
            // calculate avg value
            int workingAvgJitterTxRx = m_totalJitterTxRx / m_totalQueryCountTxRx;
            
            // check if it exceeded the max
            if (workingAvgJitterTxRx >= 35)
            {
                // send SNMP trap
                sendSNMPUpdate("connection", 
                    "---", 101,
                    Integer.toString(workingAvgJitterTxRx));
            }
            
            // The Tx+Rx jitter is pooled, total over total count, not the mean of the Tx and Rx
            // averages. Tx 90 over 3 and Rx 10 over 1 give 100 / 4 = 25, where the mean of 30 and
            // 10 would be 20. Nothing records that a trap was already sent, so an average of 35 or
            // more sends one on every call to processData. The string is stored after the trap is
            // sent.
            m_avgJitterTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgJitterTxRx);
        }
        
        // check if valid values and non-zero divisors
        if (m_totalLatencyTx > 0 && m_totalQueryCountTx > 0)
        {
            // calculate avg value
            int workingAvgLatencyTx = m_totalLatencyTx / m_totalQueryCountTx;
            // Latency averages follow the same integer truncation and stale-value rule as jitter.
            m_avgLatencyTx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgLatencyTx);
        }
        
        // check if valid values and non-zero divisors
        if (m_totalLatencyRx > 0 && m_totalQueryCountRx > 0)
        {
            // calculate avg value
            int workingAvgLatencyRx = m_totalLatencyRx / m_totalQueryCountRx;
            m_avgLatencyRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgLatencyRx);
        }
        
        // check if valid values and non-zero divisors
        if (m_totalLatencyTxRx > 0 && m_totalQueryCountTxRx > 0)
        {
            // calculate avg value
            int workingAvgLatencyTxRx =  m_totalLatencyTxRx / m_totalQueryCountTxRx;
            
            // check if it exceeded the max
            if (workingAvgLatencyTxRx >= 150)
            {
                // send SNMP trap
                sendSNMPUpdate("connection", 
                    "---", 102,
                    Integer.toString(workingAvgLatencyTxRx));
            }
            
            // This uses the same pooling as Tx+Rx jitter. A pooled latency of 150 or more sends a
            // trap on each call, before the string is stored.
            m_avgLatencyTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgLatencyTxRx);
        }
        
        // process packet loss values
        // average packet loss in TX direction (average for audio and video)
        double workingAvgPacketLossTx = 0;
        
        // calculate the average for audio and video
        try
        {
            // Packet loss averages use only the current per-channel strings, not the history
            // buffers. Double.valueOf throws on null or non-numeric text such as "---", and the
            // catch then stores 0 for this average. Audio 2 and video 1 give 1.5.
            workingAvgPacketLossTx = (Double.valueOf(m_currentPacketLossAudioTx).doubleValue() 
                + Double.valueOf(m_currentPacketLossVideoTx).doubleValue()) 
                / 2.0;
        }
        catch (Exception e)
        {
            workingAvgPacketLossTx = 0;
        }
        
        // format for two decimal places
        m_avgPacketLossTx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPacketLossTx);
        
        // average packet loss in RX direction (average for audio and video)
        double workingAvgPacketLossRx = 0;
        
        // calculate the average for audio and video
        try
        {
            // The Rx average uses the same parse and fallback rule as Tx: a failed parse stores 0.
            workingAvgPacketLossRx = (Double.valueOf(m_currentPacketLossAudioRx).doubleValue() 
                + Double.valueOf(m_currentPacketLossVideoRx).doubleValue()) 
                / 2.0;
        }
        catch (Exception e)
        {
            workingAvgPacketLossRx = 0;
        }
        
        // format for two decimal places
        m_avgPacketLossRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPacketLossRx);
        
        // calculate average packet loss in TXRx direction (average for audio and video) - sum 
        // up all numbers and take the average
        double workingAvgPacketLossTxRx = 0;
        
        // calculate the average for audio and video
        try
        {
            // All four values weigh equally. Audio Tx 3, video Tx 1, audio Rx 0 and video Rx 0
            // give 1.0 here, while the Tx average is 2.0.
            workingAvgPacketLossTxRx = (Double.valueOf(m_currentPacketLossAudioTx).doubleValue() 
                + Double.valueOf(m_currentPacketLossVideoTx).doubleValue() 
                + Double.valueOf(m_currentPacketLossAudioRx).doubleValue() 
                + Double.valueOf(m_currentPacketLossVideoRx).doubleValue()) 
                / 4.0;
        }
        catch (Exception e)
        {
            workingAvgPacketLossTxRx = 0;
        }
        
        // format for two decimal places
        m_avgPacketLossTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPacketLossTxRx);
        
        
        // process percent packet loss values
        // average percent packet loss in TX direction (average for audio and video)
        double workingAvgPercentPacketLossTx = 0;
        
        // calculate the average for audio and video
        try
        {
            // Percent averages follow the same parse and fallback rule as packet loss: a failed
            // parse stores 0 for that average only.
            workingAvgPercentPacketLossTx = (Double.valueOf(m_currentPercentPacketLossAudioTx).doubleValue() 
                + Double.valueOf(m_currentPercentPacketLossVideoTx).doubleValue()) 
                / 2.0;
        }
        catch (Exception e)
        {
            workingAvgPercentPacketLossTx = 0;
        }
        
        // format for two decimal places
        m_avgPercentPacketLossTx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPercentPacketLossTx);
        
        // average percent packet loss in RX direction (average for audio and video)
        double workingAvgPercentPacketLossRx = 0;
        
        // calculate the average for audio and video
        try
        {
            workingAvgPercentPacketLossRx = (Double.valueOf(m_currentPercentPacketLossAudioRx).doubleValue() 
                + Double.valueOf(m_currentPercentPacketLossVideoRx).doubleValue()) 
                / 2.0;
        }
        catch (Exception e)
        {
            workingAvgPercentPacketLossRx = 0;
        }
        
        // format for two decimal places
        m_avgPercentPacketLossRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPercentPacketLossRx);
        
        // calculate average percent packet loss in TXRx direction (average for audio and video) - sum 
        // up all numbers and take the average
        double workingAvgPercentPacketLossTxRx = 0;
        
        // calculate the average for audio and video
        try
        {
            // The trap check sits inside the try, so if any of the four percent strings fails to
            // parse, no trap is sent and the stored average falls back to 0. With percents of 1,
            // 0, 2 and 1 the average is 4 / 4 = 1.0, which meets the limit. The trap then carries
            // "1.0", the Double.toString form, not the two-place format.
            workingAvgPercentPacketLossTxRx = (Double.valueOf(m_currentPercentPacketLossAudioTx).doubleValue() 
                + Double.valueOf(m_currentPercentPacketLossVideoTx).doubleValue() 
                + Double.valueOf(m_currentPercentPacketLossAudioRx).doubleValue() 
                + Double.valueOf(m_currentPercentPacketLossVideoRx).doubleValue()) 
                / 4.0;
                
            // now check if average percent loss is equal to or exceeding
            // the one percent packet loss limit
            if (workingAvgPercentPacketLossTxRx >= 1.0)
            {
                // get string representation for SNMP trap
                String avgPercentPacketLossTxRx = Double.toString(workingAvgPercentPacketLossTxRx);
                
                // send SNMP trap
                sendSNMPUpdate("connection", 
                    "---", 100,
                    avgPercentPacketLossTxRx);
            }
        }
        catch (Exception e)
        {
            workingAvgPercentPacketLossTxRx = 0;
        }
        
        // format for two decimal places
        m_avgPercentPacketLossTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(workingAvgPercentPacketLossTxRx);
        
        // copy the internal variables to the string versions for access by
        // scripting
        m_totalH320Errors = Integer.toString(m_totalH320ErrorsInt);
        // The int results reach these string fields only here. The String max and H320 total
        // fields therefore lag their int counterparts until processData runs.
        m_maxJitterTx = Integer.toString(m_maxJitterTxInt);
        m_maxJitterRx = Integer.toString(m_maxJitterRxInt);
        m_maxLatencyTx = Integer.toString(m_maxLatencyTxInt);
        m_maxLatencyRx = Integer.toString(m_maxLatencyRxInt);
    }
    
    
    /**
     * The <code> sendSNMPUpdate </code> method sends an SNMP update using the 
     * specified parameters.
     *
     * @param updateType - a <code> String </code> specifying the type of update
     *                     to send (i.e. "alert")
     * @param blankID - a <code> String </code> specifying a ID value to append to
     *                  the updateType.  For example, if the updateType is 
     *                  "alert_BLANK" and the blankID is "sample" then the
     *                  fully qualified SNMP update would be, "alert_sample".
     * @param tempState - an <code> int </code> specifying the state for this 
     *                    update.  For example.,  if the "alert_BLANK" update
     *                    is sending an alert for a low disk space, then the
     *                    state could be specified as "102".
     * @param statVal - a <code> String </code> specifying the stat value to
     *                  include that corresponds to, and qualifies, what the
     *                  state is.  For example, if the tempState is "102" then
     *                  the state value would specify the current disk space
     *                  available as "75658920".
     */
    private void sendSNMPUpdate(String updateType, String blankID, int tempState, String statVal)
    {
        // parameter validation
        if (   updateType == null || updateType.length() <= 0
            || blankID == null || blankID.length() <= 0
            || statVal == null || statVal.length() <= 0
            || tempState <= -1)
        {
            // invalid parameter
            return;
        }
        
        // create a string array and populate with the parameters
        String[] strData = new String[4];
        // Empty fields and negative states are rejected above. The "---" ID that processData
        // passes is non-empty, so it is accepted.
        Message msg = null;
         
        // populate string array fields
        strData[0] = updateType;
        // The four fields go to the message factory in this fixed order: update type, ID, state as
        // text, value. A null message from the factory is dropped without a trace, so no update is
        // sent.
        strData[1] = blankID;
        strData[2] = Integer.toString(tempState);
        strData[3] = statVal;         
        
        // get a valid SNMP message from the message factory
        msg = MessageFactory.getInstance().getMessage(11,
            49, strData);
        
        // make sure message is valid
        if (msg != null)
        {
            // now send out the SNMP update
            SNMPAgent.getInstance().update(msg);
        }
    }


    /**
     * The <code> getHistoryData </code> method gets the correct history data vector
     * corresponding to the <code> tempCommChanType </code> and <code> historyType
     * </code> parameters. So, if the <code> tempCommChanType </code> specified is
     * <code> "audioTx" </code> and <code> historyType </code> is <code> "jitter"
     * </code> then the return value will be <code> m_historyJitterAudioTx </code>.
     *
     * @param tempCommChanType - a <code> String </code> specifying the communication
     *                           channel type to get approriate data for.
     * @param historyType - a <code> String </code> specifying the type of stat
     *                      to look for (i.e. "jitter")
     * @return <code> PVector </code> specifying the correct history data to return
     *         based on the <code> tempCommChanType </code> and <code> historyType
     *         </code> parameters.
     */
    private PVector getHistoryData(String tempCommChanType, String historyType)
    {
        // setup return value
        PVector historyArray = null;
        
        // The channel type is matched ignoring case, but the stat type must be exactly "jitter",
        // "latency", "packetLoss" or "percentPacketLoss". Any other pair returns null, and
        // addToHistory then drops the value.
        if (   tempCommChanType == null 
            || tempCommChanType.length() == 0
            || historyType == null
            || historyType.length() == 0    )
        {
            return historyArray;
        }
        
        // The live field is returned, not a copy, so additions through the result change this
        // object's history.
        if (tempCommChanType.equalsIgnoreCase("audioTx") && historyType.equals ("jitter"))
        {
            historyArray = m_historyJitterAudioTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioRx") && historyType.equals ("jitter"))
        {
            historyArray = m_historyJitterAudioRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoTx") && historyType.equals ("jitter"))
        {
            historyArray = m_historyJitterVideoTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoRx") && historyType.equals ("jitter"))
        {
            historyArray = m_historyJitterVideoRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioTx") && historyType.equals ("latency"))
        {
            historyArray = m_historyLatencyAudioTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioRx") && historyType.equals ("latency"))
        {
            historyArray = m_historyLatencyAudioRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoTx") && historyType.equals ("latency"))
        {
            historyArray = m_historyLatencyVideoTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoRx") && historyType.equals ("latency"))
        {
            historyArray = m_historyLatencyVideoRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioTx") && historyType.equals ("packetLoss"))
        {
            historyArray = m_historyPacketLossAudioTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioRx") && historyType.equals ("packetLoss"))
        {
            historyArray = m_historyPacketLossAudioRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoTx") && historyType.equals ("packetLoss"))
        {
            historyArray = m_historyPacketLossVideoTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoRx") && historyType.equals ("packetLoss"))
        {
            historyArray = m_historyPacketLossVideoRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioTx") && historyType.equals ("percentPacketLoss"))
        {
            historyArray = m_historyPercentPacketLossAudioTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("audioRx") && historyType.equals ("percentPacketLoss"))
        {
            historyArray = m_historyPercentPacketLossAudioRx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoTx") && historyType.equals ("percentPacketLoss"))
        {
            historyArray = m_historyPercentPacketLossVideoTx;
        }
        else if(tempCommChanType.equalsIgnoreCase("videoRx") && historyType.equals ("percentPacketLoss"))
        {
            historyArray = m_historyPercentPacketLossVideoRx;
        }
        
        // return history vector, null if no match
        return historyArray;
    }
    

    /**
     * The <code> dumpStats </code> method walks through all stored stats.
     */

    public void dumpStats()
    {
        int temp = 0;

        String tempVal = null;

        // walk H320 Errors
        PVector tempH320ErrorsVector = null;
        Enumeration e = m_historyH320ErrorsHashTable.elements();
        
        while (e.hasMoreElements()) 
        {
            tempH320ErrorsVector = (PVector) e.nextElement();

            // check that the error history vector contains at least one value
            if (   tempH320ErrorsVector!= null    
                && tempH320ErrorsVector.size() > 0)
            {
                // loop over the error values
                for(temp=0; temp < tempH320ErrorsVector.size(); temp++) 
                {
                    // get the current value
                    tempVal = (String) tempH320ErrorsVector.elementAt(temp);
                }
            }
        }

        // walk audio stats
        for(temp=0; temp < m_historyJitterAudioTx.size(); temp++) 
        {
            tempVal = (String) m_historyJitterAudioTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyJitterAudioRx.size(); temp++) 
        {
            tempVal = (String) m_historyJitterAudioRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyLatencyAudioTx.size(); temp++) 
        {
            tempVal = (String) m_historyLatencyAudioTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyLatencyAudioRx.size(); temp++) 
        {
            tempVal = (String) m_historyLatencyAudioRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPacketLossAudioTx.size(); temp++) 
        {
            tempVal = (String) m_historyPacketLossAudioTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPacketLossAudioRx.size(); temp++) 
        {
            tempVal = (String) m_historyPacketLossAudioRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPercentPacketLossAudioTx.size(); temp++) 
        {
            tempVal = (String) m_historyPercentPacketLossAudioTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPercentPacketLossAudioRx.size(); temp++) 
        {
            tempVal = (String) m_historyPercentPacketLossAudioRx.elementAt(temp);
        }
        
        // walk video stats
        for(temp=0; temp < m_historyJitterVideoTx.size(); temp++) 
        {
            tempVal = (String) m_historyJitterVideoTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyJitterVideoRx.size(); temp++) 
        {
            tempVal = (String) m_historyJitterVideoRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyLatencyVideoTx.size(); temp++) 
        {
            tempVal = (String) m_historyLatencyVideoTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyLatencyVideoRx.size(); temp++) 
        {
            tempVal = (String) m_historyLatencyVideoRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPacketLossVideoTx.size(); temp++) 
        {
            tempVal = (String) m_historyPacketLossVideoTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPacketLossVideoRx.size(); temp++) 
        {
            tempVal = (String) m_historyPacketLossVideoRx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPercentPacketLossVideoTx.size(); temp++) 
        {
            tempVal = (String) m_historyPercentPacketLossVideoTx.elementAt(temp);
        }
        for(temp=0; temp < m_historyPercentPacketLossVideoRx.size(); temp++) 
        {
            tempVal = (String) m_historyPercentPacketLossVideoRx.elementAt(temp);
        }
    }
}
