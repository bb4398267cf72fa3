/*
 * Declares helpers for call detail records: raw and header-free data, quoting, name formatting,
 * and entry date and time into Calendar.
 */
package rallavex.interfaces;

import java.util.Calendar;
import rallavex.util.PVector;

/**
 * The local call detail records. Registered as "ILocalCDRManager".
 */
public interface ILocalCDRManager
{
    String addQuotesForEmbeddedSpaces(String rawString);
    String formatDisplaySysName(String rawSysName);
    Calendar getCalendarFromEntry(String rawEntryDate, String rawEntryTime);
    PVector getRawCallHistoryData();
    PVector readCDRDataWithoutHeaders();
}
