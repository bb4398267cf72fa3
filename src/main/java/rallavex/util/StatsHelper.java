/*
 * StatsHelper turns conference statistics into display strings and handles speaker volume setting
 * changes. The packet-loss methods read audio and video channel values, either from a StatsData by
 * channel name and field or from an IConferenceStatsData by connection ID and stat index. They
 * strip a "%" with stripTrailingFormatting and then average or add the two values. The far-site
 * number and line-rate helpers read call-info tables, where column 0 is the call ID and column 3
 * the rate. The volume methods convert between slider display values and raw values through
 * SystemSetting, write raw config vars, and share one static timer whose callback, update(),
 * clears the in-progress flag.
 */
package rallavex.util;

import rallavex.constants.StatsConstants;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

public class StatsHelper
    implements ITimerListener
{
    /**
     * Static, so every StatsHelper instance shares it; INVALID_ID means no reset timer is pending,
     * and update() puts it back to that value.
     */
    private static int m_resetVolumeUpdateTimerID = ThreadTimer.INVALID_ID;
    /**
     * Timeout passed to ThreadTimer.subscribe when the reset timer is started.
     */
    private static final int RESET_VOLUME_UPDATE_TIMEOUT = 1000;
    
    public StatsHelper()
    {
        
    }
    
    /*------------------------------*/
    /* STATS-related helper methods */
    /*------------------------------*/

    public String calcAveragePercentPacketLoss( String txRxType, StatsData tempStatsData ) throws Exception
    {
        // Reads field 12 of the audio and video channels for the chosen direction, strips a "%"
        // and averages them. A channel that is absent or empty counts as 0.0 and the sum is still
        // halved, so audio "3.0%" with no video value gives 1.5 before it is formatted with
        // BigBadMama.ONE_DECIMAL_PLACE. txRxType is matched ignoring case, and any other value
        // returns null. A null txRxType throws NullPointerException, and a non-numeric value makes
        // Double.valueOf throw NumberFormatException.
        String averagePercentPacketLossStr = null;
        
        // "TX" reads the audioTx and videoTx channels; the "RX" branch below reads audioRx and
        // videoRx.
        if( txRxType.equalsIgnoreCase( "TX" ) )
        {
            double audioTxDouble = 0.0;
            double videoTxDouble = 0.0;
            String audioTxPercentPktLoss = tempStatsData.findCommChanValue( "audioTx", 12 );
            if( audioTxPercentPktLoss != null && audioTxPercentPktLoss.length() > 0 )
            {
                // Only the text before the first "%" is parsed; a value made only of spaces
                // becomes "" here, and then Double.valueOf throws.
                audioTxPercentPktLoss = stripTrailingFormatting( audioTxPercentPktLoss, "%" );
                audioTxDouble = Double.valueOf( audioTxPercentPktLoss ).doubleValue();
            }
            String videoTxPercentPktLoss = tempStatsData.findCommChanValue( "videoTx", 12 );
            if( videoTxPercentPktLoss != null && videoTxPercentPktLoss.length() > 0 )
            {
                videoTxPercentPktLoss = stripTrailingFormatting( videoTxPercentPktLoss, "%" );
                videoTxDouble = Double.valueOf( videoTxPercentPktLoss ).doubleValue();  
            }

            // Dividing by 2.0 keeps the result in floating point, so 1.0 and 2.0 give 1.5 rather
            // than 1.
            double averageTxPercentPacketLoss = (audioTxDouble + videoTxDouble) / 2.0;
            averagePercentPacketLossStr = BigBadMama.ONE_DECIMAL_PLACE.format( averageTxPercentPacketLoss );            
        }
        else if( txRxType.equalsIgnoreCase( "RX" ) )
        {
            double audioRxDouble = 0.0;
            double videoRxDouble = 0.0;
            String audioRxPercentPktLoss = tempStatsData.findCommChanValue( "audioRx", 12 );
            if( audioRxPercentPktLoss != null && audioRxPercentPktLoss.length() > 0 )
            {
                audioRxPercentPktLoss = stripTrailingFormatting( audioRxPercentPktLoss, "%" );
                audioRxDouble = Double.valueOf( audioRxPercentPktLoss ).doubleValue();
            }
            String videoRxPercentPktLoss = tempStatsData.findCommChanValue( "videoRx", 12 );
            if( videoRxPercentPktLoss != null && videoRxPercentPktLoss.length() > 0 )
            {
                videoRxPercentPktLoss = stripTrailingFormatting( videoRxPercentPktLoss, "%" );
                videoRxDouble = Double.valueOf( videoRxPercentPktLoss ).doubleValue();  
            }

            double averageRxPercentPacketLoss = (audioRxDouble + videoRxDouble) / 2.0;
            averagePercentPacketLossStr = BigBadMama.ONE_DECIMAL_PLACE.format( averageRxPercentPacketLoss );
        }

        return averagePercentPacketLossStr;
    }
    
    /**
     * Uses the same averaging as the StatsData overload, but takes its values from the
     * connection's stats: indices 76 and 44 for TX, 91 and 61 for RX. A null stats object or a
     * null or empty connection ID returns null before txRxType is looked at.
     */
    public String calcAveragePercentPacketLoss( String txRxType, IConferenceStatsData tempConfStatsData,
        String tempCxnID ) throws Exception
    {
        String averagePercentPacketLossStr = null;

        if( tempConfStatsData == null || tempCxnID == null || tempCxnID.length() == 0 )
            return null;
        
        if( txRxType.equalsIgnoreCase( "TX" ) )
        {
            double audioTxDouble = 0.0;
            double videoTxDouble = 0.0;
            String audioTxPercentPktLoss = tempConfStatsData.getStat( tempCxnID, 76 );
            if( audioTxPercentPktLoss != null && audioTxPercentPktLoss.length() > 0 )
            {
                audioTxPercentPktLoss = stripTrailingFormatting( audioTxPercentPktLoss, "%" );
                audioTxDouble = Double.valueOf( audioTxPercentPktLoss ).doubleValue();
            }
            String videoTxPercentPktLoss = tempConfStatsData.getStat( tempCxnID, 44 );
            if( videoTxPercentPktLoss != null && videoTxPercentPktLoss.length() > 0 )
            {
                videoTxPercentPktLoss = stripTrailingFormatting( videoTxPercentPktLoss, "%" );
                videoTxDouble = Double.valueOf( videoTxPercentPktLoss ).doubleValue();  
            }
            
            double averageTxPercentPacketLoss = (audioTxDouble + videoTxDouble) / 2.0;
            averagePercentPacketLossStr = BigBadMama.ONE_DECIMAL_PLACE.format( averageTxPercentPacketLoss );         
        }
        else if( txRxType.equalsIgnoreCase( "RX" ) )
        {
            double audioRxDouble = 0.0;
            double videoRxDouble = 0.0;
            String audioRxPercentPktLoss = tempConfStatsData.getStat( tempCxnID, 91 );
            if( audioRxPercentPktLoss != null && audioRxPercentPktLoss.length() > 0 )
            {
                audioRxPercentPktLoss = stripTrailingFormatting( audioRxPercentPktLoss, "%" );
                audioRxDouble = Double.valueOf( audioRxPercentPktLoss ).doubleValue();
            }
            String videoRxPercentPktLoss = tempConfStatsData.getStat( tempCxnID, 61 );
            if( videoRxPercentPktLoss != null && videoRxPercentPktLoss.length() > 0 )
            {
                videoRxPercentPktLoss = stripTrailingFormatting( videoRxPercentPktLoss, "%" );
                videoRxDouble = Double.valueOf( videoRxPercentPktLoss ).doubleValue();  
            }
            
            double averageRxPercentPacketLoss = (audioRxDouble + videoRxDouble) / 2.0;
            averagePercentPacketLossStr = BigBadMama.ONE_DECIMAL_PLACE.format( averageRxPercentPacketLoss );
        }
        
        return averagePercentPacketLossStr;
    }
    
    /**
     * Adds field 11 of the audio and video channels for the direction, so audio "7" and video "5"
     * give "12"; a missing or empty value counts as 0. Values go straight to Integer.parseInt
     * without stripping, so a suffix or surrounding spaces throw NumberFormatException. An unknown
     * direction returns null.
     */
    public String calcTotalPacketLoss( String txRxType, StatsData tempStatsData ) throws Exception
    {
        String totalPacketLossStr = null;

        if( txRxType.equalsIgnoreCase( "TX" ) )
        {
            int audioTxInt = 0;
            int videoTxInt = 0;
            String audioTxTotPktLoss = tempStatsData.findCommChanValue( "audioTx", 11 );
            if( audioTxTotPktLoss != null && audioTxTotPktLoss.length() > 0 )
                audioTxInt = Integer.parseInt( audioTxTotPktLoss );
            String videoTxTotPktLoss = tempStatsData.findCommChanValue( "videoTx", 11 );
            if( videoTxTotPktLoss != null && videoTxTotPktLoss.length() > 0 )
                videoTxInt = Integer.parseInt( videoTxTotPktLoss );

            int totalTxPacketLoss = audioTxInt + videoTxInt;
            totalPacketLossStr = Integer.toString( totalTxPacketLoss );
        }
        else if( txRxType.equalsIgnoreCase( "RX" ) )
        {
            int audioRxInt = 0;
            int videoRxInt = 0;
            String audioRxTotPktLoss = tempStatsData.findCommChanValue( "audioRx", 11 );
            if( audioRxTotPktLoss != null && audioRxTotPktLoss.length() > 0 )
                audioRxInt = Integer.parseInt( audioRxTotPktLoss );
            String videoRxTotPktLoss = tempStatsData.findCommChanValue( "videoRx", 11 );
            if( videoRxTotPktLoss != null && videoRxTotPktLoss.length() > 0 )
                videoRxInt = Integer.parseInt( videoRxTotPktLoss );

            int totalRxPacketLoss = audioRxInt + videoRxInt;
            totalPacketLossStr = Integer.toString( totalRxPacketLoss );
        }

        return totalPacketLossStr;
    }

    /**
     * Connection-stats version of calcTotalPacketLoss, reading indices 75 and 43 for TX and 90 and
     * 60 for RX. Null stats or a null or empty connection ID returns null.
     */
    public String calcTotalPacketLoss( String txRxType, IConferenceStatsData tempConfStatsData,
        String tempCxnID ) throws Exception
    {
        String totalPacketLossStr = null;
        
        if( tempConfStatsData == null || tempCxnID == null || tempCxnID.length() == 0 )
            return null;
    
        if( txRxType.equalsIgnoreCase( "TX" ) )
        {
            int audioTxInt = 0;
            int videoTxInt = 0;
            String audioTxTotPktLoss = tempConfStatsData.getStat( tempCxnID, 75 );
            if( audioTxTotPktLoss != null && audioTxTotPktLoss.length() > 0 )
                audioTxInt = Integer.parseInt( audioTxTotPktLoss );
            String videoTxTotPktLoss = tempConfStatsData.getStat( tempCxnID, 43 );
            if( videoTxTotPktLoss != null && videoTxTotPktLoss.length() > 0 )
                videoTxInt = Integer.parseInt( videoTxTotPktLoss );

            int totalTxPacketLoss = audioTxInt + videoTxInt;
            totalPacketLossStr = Integer.toString( totalTxPacketLoss );
        }
        else if( txRxType.equalsIgnoreCase( "RX" ) )
        {
            int audioRxInt = 0;
            int videoRxInt = 0;
            String audioRxTotPktLoss = tempConfStatsData.getStat( tempCxnID, 90 );
            if( audioRxTotPktLoss != null && audioRxTotPktLoss.length() > 0 )
                audioRxInt = Integer.parseInt( audioRxTotPktLoss );
            String videoRxTotPktLoss = tempConfStatsData.getStat( tempCxnID, 60 );
            if( videoRxTotPktLoss != null && videoRxTotPktLoss.length() > 0 )
                videoRxInt = Integer.parseInt( videoRxTotPktLoss );

            int totalRxPacketLoss = audioRxInt + videoRxInt;
            totalPacketLossStr = Integer.toString( totalRxPacketLoss );
        }

        return totalPacketLossStr;
    }
    
    /**
     * Cuts the trimmed string at the first place formatting appears, not only at its end: " 2.5% "
     * gives "2.5", "64k" gives "64" and "%5" gives "". If formatting is not found, the trimmed
     * string is returned. A null or empty base or formatting returns null. The packet-loss and
     * line-rate methods call this before they parse numbers.
     */
    public String stripTrailingFormatting( String baseString, String formatting )
    {
        String strippedString = null;
        int formattingIndex = -1;
        
        if( baseString != null && baseString.length() > 0 &&
            formatting != null && formatting.length() > 0 )
        {
            //...trim spaces before searching for the formatting
            baseString = baseString.trim();
            // indexOf finds the first match, so "1%2%" becomes "1".
            formattingIndex = baseString.indexOf( formatting );
            if( formattingIndex != -1 )
                strippedString = baseString.substring( 0, formattingIndex );
            else
                strippedString = baseString;
        }
        return strippedString;
    }

    /**
     * Builds the far-site dial string from the call-info table. A connection of type "h320" with
     * exactly two calls shows both call numbers joined by " / "; every other case uses the
     * connection number. A null or empty type or ID, zero calls or a null table returns null. The
     * conference manager is fetched from InterfaceStore before these checks.
     */
    public String getFarSiteNumber( String tempCxnType, int tempTotalCalls, String tempCxnID,
        String[][] tempCallInfo )
    {
		IConferenceStats conferenceMgr = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
        String tempFarSiteNumber = null;
        
        if( tempCxnType == null || tempCxnType.length() == 0 
         || tempCxnID == null || tempCxnID.length() == 0
         || tempTotalCalls == 0 || tempCallInfo == null ) 
            return null;
        
        // equals is exact and case-sensitive, so "H320", or "h320" with any call count other than
        // 2, takes the connection-number branch.
        if( tempCxnType.equals( "h320" ) && tempTotalCalls == 2 )
        {
            //...get individual call numbers
            String line1CallID = tempCallInfo[0][0];
            String line1CallNumber = null;
            if( line1CallID != null && line1CallID.length() > 0 )
                line1CallNumber = conferenceMgr.getCallNumber( line1CallID );

            String line2CallID = tempCallInfo[1][0];
            String line2CallNumber = null;
            if( line2CallID != null && line2CallID.length() > 0 )
                line2CallNumber = conferenceMgr.getCallNumber( line2CallID );

            // If either line's number is missing, this branch leaves the result null; it does not
            // fall back to the connection number.
            if( line1CallNumber != null && line1CallNumber.length() > 0 && 
                line2CallNumber != null && line2CallNumber.length() > 0 )
            {            
                //...compare call numbers without their last digit
                String tempLine1 = line1CallNumber.substring( 0, line1CallNumber.length() - 1 );
                String tempLine2 = line2CallNumber.substring( 0, line2CallNumber.length() - 1 );

                //...assemble dialstring
                if( tempLine1.equals( tempLine2 ) )
                {
                    // Numbers that differ only in their last digit are shortened to the second
                    // number's last digit: "5551234" and "5551235" give "5551234 / 5". The two
                    // appends build the same string that one chain would.
                    tempFarSiteNumber = new StringBuffer().append( line1CallNumber ).
                        append( " " ).append( "/" ).
                        append( " " ).toString();

                    tempFarSiteNumber = new StringBuffer().append( tempFarSiteNumber ).
                        append( line2CallNumber.charAt( line2CallNumber.length() - 1 ) ).toString();
                }
                else
                {
                    // Otherwise both full numbers are shown, for example "5551234 / 6667777".
                    tempFarSiteNumber = new StringBuffer().append( line1CallNumber ).
                        append( " " ).append( "/" ).append( " " ).
                        append( line2CallNumber ).toString();
                }
            }                        
        }
        else //...all other connections
        {
		    //...use the connection number
		    tempFarSiteNumber = conferenceMgr.getConnectionNumber( tempCxnID );				
		
		    //...if invalid or empty, use first call's number
		    if( tempFarSiteNumber == null || tempFarSiteNumber.length() == 0 
			    || tempFarSiteNumber.equals( "-" ) || tempFarSiteNumber.equals( "---" ) )
		    {
                // The first call's number replaces a connection number that is null, empty, "-" or
                // "---"; if the first call ID is empty too, the invalid value is returned as it
                // is.
                String tempCallID = tempCallInfo[0][0];
                if( tempCallID != null && tempCallID.length() > 0 )
				    tempFarSiteNumber = conferenceMgr.getCallNumber( tempCallID );
            }
        }
        
        return tempFarSiteNumber;
    }

    /**
     * Returns the connection type unchanged unless it is exactly "voice" and a table is given; in
     * that case it returns column 1 of the first row, which can be null. Null or empty types also
     * come back unchanged.
     */
    public static String getVoiceCallType( String tempCxnType, String[][] tempCallInfo )
    {
        String tempVoiceCallType = null;
        if( tempCxnType == null || tempCxnType.length() == 0 || !tempCxnType.equals( "voice" )
         || tempCallInfo == null )
            return tempCxnType;
            
        tempVoiceCallType = tempCallInfo[0][1];
        return tempVoiceCallType;
    }
    
    /**
     * Builds the far-site string from connection stats alone, without InterfaceStore. Missing
     * inputs return "---", but a connection whose stat 4 is empty, whose stat 2 is not positive,
     * or that has no call IDs returns null, so callers can receive two different empty results.
     * Stat 4 is compared with "h323" and "h320", and stat 6 is returned for every case except
     * two-call "h320".
     */
    public String getFarSiteNumber( IConferenceStatsData tempConfStatsData, String tempCxnID )
    {
        //...init
        String tempFarSiteNumber = null;
        
        if( tempConfStatsData == null || tempCxnID == null || tempCxnID.length() == 0 )
            return "---";
            
        String tempCxnType = tempConfStatsData.getStat( tempCxnID, 4 );
        // -1 remains when the count is absent, and the check below treats that the same as zero
        // calls.
        int tempTotalCalls = -1;
        // A missing call count gives null below; a non-numeric one throws NumberFormatException,
        // which this method does not catch.
        String tempTotalCallsStr = tempConfStatsData.getStat( tempCxnID, 2 );
        if( tempTotalCallsStr != null && tempTotalCallsStr.length() > 0 )
            tempTotalCalls = Integer.parseInt( tempTotalCallsStr );
        PVector tempCallIDs = tempConfStatsData.getCallIDs( tempCxnID );
        
        if( tempCxnType == null || tempCxnType.length() <= 0 || tempTotalCalls <= 0
         || tempCallIDs == null || tempCallIDs.size() <= 0 )
            return tempFarSiteNumber;
        
        // "h323" and the final else both read stat 6; only the two-call "h320" case builds a
        // combined string.
        if( tempCxnType.equals( "h323" ) )
        {
            //...use the remote number of the connection
            tempFarSiteNumber = tempConfStatsData.getStat( tempCxnID, 6 );
		}
        else if( tempCxnType.equals( "h320" ) && tempTotalCalls == 2 )
        {
            //...get individual call numbers
            String line1CallID = (String)tempCallIDs.get( 0 );
            // Each line's number is call stat 199 for that call ID, and it is joined by the same
            // rule as the table-based overload.
            String line1CallNumber = null;
            if( line1CallID != null && line1CallID.length() > 0 )
                line1CallNumber = tempConfStatsData.getCallStat( tempCxnID, line1CallID, 199 );

            String line2CallID = (String)tempCallIDs.get( 1 );
            String line2CallNumber = null;
            if( line2CallID != null && line2CallID.length() > 0 )
                line2CallNumber = tempConfStatsData.getCallStat( tempCxnID, line2CallID, 199 );

            if( line1CallNumber != null && line1CallNumber.length() > 0 && 
                line2CallNumber != null && line2CallNumber.length() > 0 )
            {            
                //...compare call numbers without their last digit
                String tempLine1 = line1CallNumber.substring( 0, line1CallNumber.length() - 1 );
                String tempLine2 = line2CallNumber.substring( 0, line2CallNumber.length() - 1 );

                //...assemble dialstring
                if( tempLine1.equals( tempLine2 ) )
                {
                    // Same shortening rule: numbers equal except for the last digit keep only the
                    // second number's last digit, for example "5551234 / 5".
                    tempFarSiteNumber = new StringBuffer().append( line1CallNumber ).
                        append( " " ).append( "/" ).append( " " ).toString();

                    tempFarSiteNumber = new StringBuffer().append( tempFarSiteNumber ).
                    append( line2CallNumber.charAt( line2CallNumber.length() - 1 ) ).toString();
                }
                else
                {
                    tempFarSiteNumber = new StringBuffer().append( line1CallNumber ).
                    append( " " ).append( "/" ).append( " " ).
                    append( line2CallNumber ).toString();
                }
            }                        
        }
        else //...non-ISDN or non-bonded calls
        {
            tempFarSiteNumber = tempConfStatsData.getStat( tempCxnID, 6 );
        }
        
        return tempFarSiteNumber;
    }

    /**
     * Maps the total call count to a bonded-rate label when every call runs at the expected rate:
     * 7, 14 and 21 calls need 64, while 8, 16 and 24 need 56. For example, 14 calls that all
     * report "64k" give "14x64". Any other count, or a call at a different rate, returns null. A
     * rate string that does not parse throws NumberFormatException out of this method.
     */
    public String detectCommonLineRate( int tempTotalCalls, String[] tempCxnInfo,
        String[][] tempCallInfo ) throws Exception
    {
        String displayRate = null;
        
        int currentCallInfoLen = 19;
        String currentCxnType = tempCxnInfo[1];
        if( currentCxnType != null && currentCxnType.length() <= 0 )
        {
        }
        
        // Only the counts listed in these cases can produce a label; the default leaves
        // displayRate null.
        switch( tempTotalCalls )
        {
            case 7: //...ISDN case
            if( confirmSameRateForAllCalls( 64, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "7x64";
            }
            break;
            case 8: //...ISDN case
            if( confirmSameRateForAllCalls( 56, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "8x56";
            }
            break;
            case 14: //...ISDN case
            if( confirmSameRateForAllCalls( 64, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "14x64";
            }
            break;
            case 16: //...ISDN case
            if( confirmSameRateForAllCalls( 56, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "16x56";
            }
            break;
            case 21: //...ISDN case 
            if( confirmSameRateForAllCalls( 64, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "21x64";
            }
            break;
            case 24: //...ISDN case
            if( confirmSameRateForAllCalls( 56, tempTotalCalls, tempCallInfo ) )
            {
                displayRate = "24x56";
            }
            break;
            default:
            break;
        }
        
        return displayRate;
    }

    /**
     * Returns true unless some row's column 3, after "k" is stripped, parses to a rate other than
     * searchRate, and it stops at the first such row. A null or empty table returns true, and null
     * or empty rows or rate strings are skipped, so they never give false. Example: searchRate 64
     * with rates "64k", "", "56k" returns false at the third row.
     */
    public boolean confirmSameRateForAllCalls( int searchRate, int totalCalls, 
        String[][] tempCallInfo )
    {
        //...init
        boolean allRatesSame = true;
        
        if( tempCallInfo == null || tempCallInfo.length <= 0 )
            return allRatesSame;
        
        // Loops over totalCalls rows, not tempCallInfo.length, so the table needs at least
        // totalCalls rows or the index throws ArrayIndexOutOfBoundsException.
        for( int callCtr=0; callCtr<totalCalls; callCtr++ )
        {
            if( tempCallInfo[callCtr] == null || tempCallInfo[callCtr].length <= 0 )
                continue;
            
            // Column 3 holds the rate text, such as "64k", and parseInt throws
            // NumberFormatException if any other text is left after stripping.
            String tempCallRateStr = tempCallInfo[callCtr][3];
            if( tempCallRateStr != null && tempCallRateStr.length() > 0 )
            {
                tempCallRateStr = stripTrailingFormatting( tempCallRateStr, "k" );
                int tempCallRate = Integer.parseInt( tempCallRateStr );
                //...if all calls at the rate we're looking for, then return true, else false
                if( tempCallRate != searchRate )
                {
                    allRatesSame = false;
                    break;
                }
            }
        }
    
        return allRatesSame;
    }

    /**
     * Prefixes tempID with text chosen by the query type, so CALL_INFO_QUERY with "3" gives "call
     * info 3". The system-info text has no trailing space, so any ID is joined directly onto it.
     * An unknown type returns null, and StringBuffer.append writes a null tempID as "null".
     */
    public static String buildStatsQuery( int tempQueryType, String tempID )
    {
        String queryTypeMessage = null;
        String statsQuery = null;

        switch( tempQueryType )
        {
            case StatsConstants.CONN_INFO_QUERY:
            queryTypeMessage = "connection info ";
            break;
            case StatsConstants.CALL_INFO_QUERY:
            queryTypeMessage = "call info ";
            break;
            case StatsConstants.COMM_CHANNEL_INFO_QUERY:
            queryTypeMessage = "commChannel info ";
            break;
            case StatsConstants.SYS_INFO_QUERY:
            queryTypeMessage = "system info";
            break;
            default:
            break;
        }

        if( queryTypeMessage != null && queryTypeMessage.length() > 0 )
            statsQuery = new StringBuffer().append( queryTypeMessage ).append( tempID ).toString();

        return statsQuery;
    }
    
    /**
     * Handles a change to a speaker volume display setting: "speakervolume1" drives the remote
     * loudspeaker, and any other name drives the local one. It records the display value and
     * converts it to a raw value. If that raw value differs from the stored one, it writes
     * "speakervolumeraw1" or "speakervolumeraw0", sets the volume-update-in-progress flag and
     * starts the reset timer. An empty name or value, or no IConfigManager, returns without
     * changing anything.
     */
    public void processVolumeConfigUpdate( String configVarName, String newConfigVal )
    {
        // A local constant set to false, so both trace blocks stay off unless this line is edited.
        boolean DEBUG_OUTPUT = false;
        if( DEBUG_OUTPUT )
            Trace.traceDebug( new StringBuffer().append( "#### processVolumeConfigUpdate() with " ).
                append( "configVarName = " ).append( configVarName ).
                append( " newConfigVal = " ).append( newConfigVal ).toString() );
        
        IConfigManager m_configMgr = (IConfigManager)InterfaceStore.getInstance().get( "IConfigManager" );
        int tempCurrentVolumeRaw = -1;
        
        //...get current volume display value
        String tempCurrentVolumeDisplay = newConfigVal;
        if( configVarName == null || configVarName.length() == 0 ||
            tempCurrentVolumeDisplay == null || tempCurrentVolumeDisplay.length() == 0 ||
            m_configMgr == null )
            return;
        
        // Math here is not java.lang.Math, which has no atoi; it resolves to a Math class in this
        // package.
        int currentVolumeDisplayInt = Math.atoi( tempCurrentVolumeDisplay );
        if( configVarName.equals( "speakervolume1" ) )
        {
            //...explicitly mark the remote loudspeaker as active
            SystemSetting.setActiveLoudspeakerLocal( false );
            
            // The active speaker is set just above because calcNormalizedRawVolume chooses the
            // local or remote range from it; in the other order the conversion would use the other
            // speaker's range.
            if( currentVolumeDisplayInt != SystemSetting.getCurrentVolumeRemoteDisplay() )
                SystemSetting.setCurrentVolumeRemoteDisplay( tempCurrentVolumeDisplay );
            
            // While a speaker change is in progress, the stored raw value is reused, so the
            // comparison below finds no difference and nothing is written.
            if( !SystemSetting.isSpeakerChangeInProgress() )
            {
                // Example: display 5 with 10 slider ticks and a range of 100 gives raw 50.
                tempCurrentVolumeRaw = calcNormalizedRawVolume( currentVolumeDisplayInt );
                SystemSetting.setSpeakerChangeInProgress( false );
            }
            else
                tempCurrentVolumeRaw = SystemSetting.getCurrentVolumeRemoteRaw();
        
            // Only a real change sets the flag, starts the timer and writes config, so an
            // unchanged raw value is never written again.
            if( tempCurrentVolumeRaw != SystemSetting.getCurrentVolumeRemoteRaw() )
            {
                //...flag the volume update as in progress
                SystemSetting.setVolumeUpdateInProgress( true );                                        
                //...start a timer that clears the in-progress flag
			    if( m_resetVolumeUpdateTimerID == ThreadTimer.INVALID_ID )
			    {
			        // The static ID is shared, so a second change inside the timeout reuses the
			        // pending timer instead of subscribing again; update() resets the ID when the
			        // timer fires.
			        m_resetVolumeUpdateTimerID = ThreadTimer.getInstance().subscribe( this, 
			        RESET_VOLUME_UPDATE_TIMEOUT, true );
			    }					
                
                // The raw value is stored as a decimal string, for example "50".
                m_configMgr.setConfigVar( "speakervolumeraw1", Integer.toString( tempCurrentVolumeRaw ), false );
            }
        }
        else
        {
            //...explicitly mark the local loudspeaker as active
            SystemSetting.setActiveLoudspeakerLocal( true );
            
            // The local branch works like the remote one, using the local display and raw values
            // and writing "speakervolumeraw0".
            if( currentVolumeDisplayInt != SystemSetting.getCurrentVolumeLocalDisplay() )
                SystemSetting.setCurrentVolumeLocalDisplay( tempCurrentVolumeDisplay );
            
            if( !SystemSetting.isSpeakerChangeInProgress() )
            {
                tempCurrentVolumeRaw = calcNormalizedRawVolume( currentVolumeDisplayInt );
                SystemSetting.setSpeakerChangeInProgress( false );
            }
            else
                tempCurrentVolumeRaw = SystemSetting.getCurrentVolumeLocalRaw();
        
            if( tempCurrentVolumeRaw != SystemSetting.getCurrentVolumeLocalRaw() )
            {
                //...flag the volume update as in progress
                SystemSetting.setVolumeUpdateInProgress( true );		                    
                //...start a timer that clears the in-progress flag
			    if( m_resetVolumeUpdateTimerID == ThreadTimer.INVALID_ID )
			    {
			        m_resetVolumeUpdateTimerID = ThreadTimer.getInstance().subscribe( this, 
			        RESET_VOLUME_UPDATE_TIMEOUT, true );
			    }					
                
                m_configMgr.setConfigVar( "speakervolumeraw0", Integer.toString( tempCurrentVolumeRaw ), false );
            }
        }

        // The trace reads the config vars back and picks remote or local from the active
        // loudspeaker flag set above.
        if( DEBUG_OUTPUT )
        {
            //...display new volume value
			if( SystemSetting.isActiveLoudspeakerLocal() == false )
			{
    			Trace.traceInfo( new StringBuffer().append( "#### " ).append( "CONFIG_UPDATE: " ).
                append( "currentVolumeRemoteRaw = [" ).
                append( m_configMgr.getConfigVar( "speakervolumeraw1" ) ).append( "]" ).toString() );

			    Trace.traceInfo( new StringBuffer().append( "#### " ).append( "CONFIG_UPDATE: " ).
                append( "currentVolumeRemoteDisplay = [" ).
                append( m_configMgr.getConfigVar( "speakervolume1" ) ).append( "]" ).toString() );
            }
            else
            {
     		    Trace.traceInfo( new StringBuffer().append( "#### " ).append( "CONFIG_UPDATE: " ).
                append( "currentVolumeLocalRaw = [" ).
                append( m_configMgr.getConfigVar( "speakervolumeraw0" ) ).append( "]" ).toString() );

			    Trace.traceInfo( new StringBuffer().append( "#### " ).append( "CONFIG_UPDATE: " ).
                append( "currentVolumeLocalDisplay = [" ).
                append( m_configMgr.getConfigVar( "speakervolume" ) ).append( "]" ).toString() );
            }
        }
    }
    
    /**
     * Converts a raw volume to slider ticks as raw * ticks / range, using integer division and the
     * active loudspeaker's range. Example: raw 55 with 10 ticks and a range of 100 gives 5.
     * Negative input, or a tick count or range that is not positive, returns 0. A negative
     * product, which only overflow can produce here, also leaves 0.
     */
    public static int calcNormalizedDisplayVolume( int tempVolumeRaw )
    {
        //...init
        int maxTickMarks;
        int volumeRange = -1;
        int normalizedDisplayVolume = 0;
        int tempDisplayVolumeInt = -1;
        if( tempVolumeRaw < 0 )
            return 0; 

        //...get current max slider tick configuration
        maxTickMarks = SystemSetting.getMaxSliderTics();
        if( SystemSetting.isActiveLoudspeakerLocal() )
            volumeRange = SystemSetting.getVolumeRangeLocal();
        else
            volumeRange = SystemSetting.getVolumeRangeRemote();

        //...normalize each slider tick to a useable int value
		if( (maxTickMarks > 0) && (volumeRange > 0) )
		{
		    tempDisplayVolumeInt = (tempVolumeRaw * maxTickMarks)/volumeRange;
            if ( tempDisplayVolumeInt >=0 )
                normalizedDisplayVolume = tempDisplayVolumeInt;
        }
        return normalizedDisplayVolume;
    }

    /**
     * The inverse of calcNormalizedDisplayVolume, computed as display * range / ticks and
     * truncated. Display 5 with a range of 100 and 10 ticks gives 50, so raw 55 comes back as 50
     * after a round trip. It returns the same 0 for negative input or for ticks or range that are
     * not positive. The range depends on SystemSetting.isActiveLoudspeakerLocal at the moment of
     * the call.
     */
    public static int calcNormalizedRawVolume( int tempVolumeDisplay )
    {
        //...init
        int maxTickMarks;
        int volumeRange = -1;
        int normalizedRawVolume = 0;
        int tempRawVolumeInt = -1;
        if( tempVolumeDisplay < 0 )
            return 0; 

        //...get current max slider tick configuration
        maxTickMarks = SystemSetting.getMaxSliderTics();
        if( SystemSetting.isActiveLoudspeakerLocal() )
            volumeRange = SystemSetting.getVolumeRangeLocal();
        else
            volumeRange = SystemSetting.getVolumeRangeRemote();

        //...normalize each slider tick to a useable int value
		if( (maxTickMarks > 0) && (volumeRange > 0) )
		{
		    tempRawVolumeInt = (tempVolumeDisplay * volumeRange)/maxTickMarks;
            if ( tempRawVolumeInt >=0 )
                normalizedRawVolume = tempRawVolumeInt;
        }
        return normalizedRawVolume;
    }	

	/*------------------------*/
	/*...ITimerListener methods */
	/*------------------------*/

	public boolean update( int nTimerID )
	{
		// Timer callback that acts only for the reset timer and only while the in-progress flag is
		// set. It clears the flag, unsubscribes and resets the shared ID so the next volume change
		// can start a new timer. It returns true for every timer ID.
		if( nTimerID == m_resetVolumeUpdateTimerID && SystemSetting.isVolumeUpdateInProgress() )
		{
			//...reset flag
			SystemSetting.setVolumeUpdateInProgress( false );
			//...kill timer
			ThreadTimer.getInstance().unsubscribe( this, m_resetVolumeUpdateTimerID );
			//...operation complete, nullify ID
			m_resetVolumeUpdateTimerID = ThreadTimer.INVALID_ID;
		}
		return true;
	}	
    
}
