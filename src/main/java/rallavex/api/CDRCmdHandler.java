/*
 * Answers call-detail API commands by reading records from the ILocalCDRManager held in the
 * InterfaceStore and writing them back to the client one line at a time. onCommand picks a handler
 * from the custom command name. The retrieve handler either dumps every record that splits into 39
 * fields with a readable date and time, or prints one record chosen by its 1-based number. An
 * out-of-range number gets the list of valid numbers instead. The range handler only reports how
 * many records exist, and the recent-calls handler turns call history into tab-separated summary
 * lines.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

final
class CDRCmdHandler
implements IAPICmdHandler 
{
    final ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
    
    public
    boolean
    onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean bResult = true;
        
        // Matching is exact and case-sensitive; any other name makes onCommand return false.
        String sCmd = cmdInfo.getCustomCommand();
        
        if( sCmd.equals("calldetailretrieve"))
        {
            bResult = handleCallDetailRetrieve(processor, cmdInfo, objClient);
            
        } else if( sCmd.equals("calldetailrange"))
        {
            bResult = handleCallDetailRange(processor, cmdInfo, objClient);
            
        } else if( sCmd.equals("recentcallsretrieve"))
        {
            bResult = handleRecentCallsRetrieve(processor, cmdInfo, objClient);
            
        } else
        {
            bResult = false;
        }
        
        return bResult;
    }
    
    
    public
    boolean
    handleCallDetailRetrieve(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean rc = false;
        
        String [] sParams = cmdInfo.getParamsArray();
        
        // Only the first parameter is used and any extra ones are ignored; a missing or empty one
        // returns false before the record store is touched.
        String rowToRetrieve = sParams.length > 0 ? sParams[0] : null;

        if ( rowToRetrieve == null || rowToRetrieve.length() == 0 )
        {
            return rc;
        }
        
        ILocalCDRManager m_localCDRManagerInterface =
            (ILocalCDRManager)InterfaceStore.getInstance().get( "ILocalCDRManager" );
        
        // Rows come back as raw CSV strings without header lines, and both branches below work
        // from this one snapshot.
        PVector rawCDRData = m_localCDRManagerInterface.readCDRDataWithoutHeaders();
        
        // Any value other than "all" is treated as a row number and checked inside
        // printCallDetailRow; both branches report success.
        if ( rowToRetrieve.equals("all") )
        {
            printCallDetailRecords( cmdInfo, objClient, m_localCDRManagerInterface, rawCDRData );
            rc = true;
        }
        else
        {
            printCallDetailRow( cmdInfo, objClient, rawCDRData, rowToRetrieve );
            rc = true;
        }
        return rc;
    }
    
    public
    boolean
    handleRecentCallsRetrieve(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean rc = true;
        
        String displaySysName = "---";
        String displayStartDate = "---";
        String displayStartTime = "---";
        String displayCallDirection = "---";

        ILocalCDRManager m_localCDRManagerInterface =
            (ILocalCDRManager)InterfaceStore.getInstance().get( "ILocalCDRManager" );
        
        // Each element is cast to an already split String[] record; elements with fewer than 39
        // fields are skipped without any message.
        PVector m_unfilteredFormattedListData = m_localCDRManagerInterface.getRawCallHistoryData();

        for ( int i = 0; i < m_unfilteredFormattedListData.size(); i++ )
        {
            String[] entry = (String[]) m_unfilteredFormattedListData.elementAt( i );

            if ( entry != null && entry.length >= 39 )
            {
                // Fields 7, 1, 2 and 13 supply the system name, start date, start time and call
                // direction; the default "---" values are replaced before every line that is
                // written.
                displaySysName = m_localCDRManagerInterface.formatDisplaySysName( entry[7] );

                displayStartDate = entry[1];
                displayStartDate = m_localCDRManagerInterface.addQuotesForEmbeddedSpaces( displayStartDate );

                displayStartTime = entry[2];
                displayStartTime = m_localCDRManagerInterface.addQuotesForEmbeddedSpaces( displayStartTime );

                displayCallDirection = entry[13];
                displayCallDirection = m_localCDRManagerInterface.addQuotesForEmbeddedSpaces( displayCallDirection );
                
                final String TAB_STRING = "\t";

                String newEntry = "";
                
                newEntry = newEntry + displaySysName + TAB_STRING;
                newEntry = newEntry + displayStartDate + TAB_STRING;
                newEntry = newEntry + displayStartTime + TAB_STRING;
                newEntry = newEntry + displayCallDirection;
                
                objClient.writeResponse(cmdInfo, newEntry);
            }
        }
        // Returns true even when the history is empty and nothing was written.
        return rc;
    }
    
    private
    void
    printCallDetailRecords( 
                           CommandInfo cmdInfo, IAPIClient objClient, 
  ILocalCDRManager iface, PVector rawCDRData )
    {
        // An empty store gets the same generic error text that the other printers use.
        if ( rawCDRData == null || rawCDRData.size() == 0 )
        {
            objClient.writeResponse(cmdInfo, "error: command not found" );                            
            return;
        }
        
        for ( int i = 0; i < rawCDRData.size(); i++ )
        {
            String tempCDREntry = (String)rawCDRData.elementAt(i);
            if ( tempCDREntry != null && tempCDREntry.length() > 0 )
            {
                String [] parsedCDREntry = BigBadMama.parseCSVEntry( tempCDREntry );
                // Rows that do not split into exactly 39 CSV fields are dropped silently.
                if ( parsedCDREntry != null && parsedCDREntry.length == 39 )
                {
                    try
                    {
                        // The result is discarded, so this call only checks that fields 1 and 2
                        // convert to a calendar; a row that throws is skipped rather than ending
                        // the dump.
                        iface.getCalendarFromEntry( parsedCDREntry[1], parsedCDREntry[2] );
                                              
                            objClient.writeResponse(cmdInfo, tempCDREntry );
                    }
                    catch ( Throwable error )
                    {
                        // If it fails to convert the calendar, then the data is invalid.
                    }
                }
            }
        }
    }
    
    private
    PVector printCallDetailRow( CommandInfo cmdInfo, IAPIClient objClient,
                               PVector rawCDRData, String rowToRetrieve )
    {
        // This is never assigned, so every path returns null; handleCallDetailRetrieve ignores the
        // result.
        PVector tempCDRRow = null;
        
        if ( rawCDRData == null || rawCDRData.size() == 0 ||
                rowToRetrieve == null || rowToRetrieve.length() == 0 )
        {
            objClient.writeResponse(cmdInfo, "error: command not found");
            return null;
        }
        
        // The row number is 1-based: with 5 rows, "3" passes the range check, becomes index 2
        // after the decrement and writes element 2, while "0" or "6" prints the list of valid
        // numbers.
        int rowToRetrieveInt = rallavex.util.Math.atoi( rowToRetrieve );
        if ( rowToRetrieveInt <= 0 || rowToRetrieveInt > rawCDRData.size() )
        {
            printValidSubCommands( cmdInfo, objClient, rawCDRData );
            return tempCDRRow;
        }
        
        // Decrement because it needs to retrieve the correct row, starting at 0.
        rowToRetrieveInt--;
        
        for ( int i = 0; i <= rawCDRData.size(); i++ )
        {        
            // Only the matching index writes output; an empty row at that position falls back to
            // the valid-number list.
            if ( i == rowToRetrieveInt )
            {
                String tempCDREntry = (String)rawCDRData.elementAt(i);
                if ( tempCDREntry != null && tempCDREntry.length() > 0 )
                {
                    objClient.writeResponse(cmdInfo, tempCDREntry );
                }
                else
                {
                    printValidSubCommands(  cmdInfo, objClient, rawCDRData );
                }
            }
        }
        return tempCDRRow;
    }
    
    private
    void printValidSubCommands( CommandInfo cmdInfo, IAPIClient objClient,
                                  PVector rawCDRData )
    {
        final int STRINGS_PER_LINE = 4;
        
        if ( rawCDRData == null || rawCDRData.size() == 0 )
        {
            objClient.writeResponse(cmdInfo, "error: command not found" );                            
            return;
        }
        
        objClient.writeResponse(cmdInfo, "Valid subcommands:\n\t" );
        
        String validSubCmds = "";
        
        // Numbers are comma-separated, with a line break and tab after every fourth, and "all" is
        // appended at the end; 6 rows give "1, 2, 3, 4,\n\t5, 6, all".
        for ( int i = 1; i <= rawCDRData.size(); i++ )
        {
            validSubCmds = validSubCmds + i;
            if ( i != rawCDRData.size() )
            {
                if ( i % STRINGS_PER_LINE != 0 )
                {
                    validSubCmds = validSubCmds + ", ";
                }
                else
                {
                    validSubCmds = validSubCmds + ",\n\t";
                }
            }
        }
        validSubCmds = validSubCmds + ", all";
        objClient.writeResponse(cmdInfo, validSubCmds );
    }
    
    private
    boolean
    handleCallDetailRange( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean rc = false;
        
        ILocalCDRManager m_localCDRManagerInterface =
            (ILocalCDRManager)InterfaceStore.getInstance().get( "ILocalCDRManager" );
        
        PVector rawCDRData = m_localCDRManagerInterface.readCDRDataWithoutHeaders();
        
        // An empty store writes an error line but still returns true, so the command counts as
        // handled.
        if ( rawCDRData == null || rawCDRData.size() == 0 )
        {
            objClient.writeResponse(cmdInfo, "error: call detail record is empty" );
            return true;
        }
        
        // Only the span of valid row numbers is reported and no records are sent; for example, 12
        // rows give "calldetail range 1..12".
        objClient.writeResponse(cmdInfo, "calldetail range 1.." + rawCDRData.size() );
        rc = true;
        
        return rc;
    }
}
