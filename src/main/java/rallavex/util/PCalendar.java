/*
 * Builds date and time strings from a Calendar, and turns short month/day/year hour:minute text
 * back into a Calendar. Most string builders have a no-argument form that takes the current time
 * from getCalendar and passes it to the Calendar form. Field order follows the SystemSetting date
 * format and clock style follows its 24-hour flag, both read again on every call. Day and month
 * names come from LanguageBuilder tags. The overloads that take an int code choose a layout from
 * the three constants and fall back to the setting-driven forms for any other code.
 */
package rallavex.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.trace.Trace;

public final class     PCalendar
{
    /*===============================   CONST   ===============================*/
    
    
    public static final String[] LANG_DAY_WEEK =
    {
         "D_SUNDAY"
        ,"D_MONDAY"
        ,"D_TUESDAY"
        ,"D_WEDNESDAY"
        ,"D_THURSDAY"
        ,"D_FRIDAY"
        ,"D_SATURDAY"
    };
    
    /* calenderDate format type */
    public static final int CDR_FORMAT = 0;
    /**
     * Codes for the two-argument getCalenderDate and getCalenderTime; any code other than these
     * three selects the setting-driven layout.
     */
    public static final int CALL_HISTORY_FORMAT = 1;
    public static final int CALENDAR_FORMAT = 2;
   
    /*===============================   public   ===============================*/
    
    /** simple call to Calendar.getInstance() */
    public static final Calendar  getCalendar()
    {
        // Each call returns a new Calendar set to the current time, so a caller may change it
        // without affecting other callers.
        return( Calendar.getInstance( ) );
    }
    
    public static final String  getCalendarString()
    {
        return( getCalendarString( getCalendar() ) );
    }
    
    public static final String  getCalendarString(Calendar cal)
    {
        // Joins the setting-driven date and time with one space, so both settings shape the
        // result.
        return( new StringBuffer().append(PCalendar.getCalenderDate(cal)).append(" ").append( PCalendar.getCalenderTime(cal)).toString() );
    }
    
    public static final String getCalenderDate()
    {
        return( getCalenderDate( getCalendar( ) ) );
    }
    
    public static final String getCalenderDate(Calendar cal)
    {
        // Calendar.MONTH counts from zero, so the +1 gives 1 to 12 before it is formatted to two
        // places.
        String month = Math.formatNumber( cal.get( Calendar.MONTH ) + 1, 2 );
        String day = Math.formatNumber( cal.get( Calendar.DAY_OF_MONTH ), 2 );
        String rc;
        // Any setting value other than the two cases falls to year-month-day, e.g. month 3 and day
        // 5 give "YYYY-03-05".
        switch( SystemSetting.getDateFormat( ) )
        {                
            case SystemSetting.DATE_MM_DD_YYYY:
            {
                rc = new StringBuffer().append(month).append("-").append(day).append("-").append(cal.get(Calendar.YEAR)).toString();
                break;
            }
                
            case SystemSetting.DATE_DD_MM_YYYY:
            {
                rc = new StringBuffer().append(day).append("-").append(month).append("-").append(cal.get(Calendar.YEAR)).toString();
                break;
            }
                
            default:
            {
                rc = new StringBuffer().append(cal.get(Calendar.YEAR)).append("-").append(month).append("-").append(day).toString();
                break;
            }
        }
        return( rc );
    }
    public static final String getCalenderDate(Calendar cal, int format)
    {
        String rc="";
        if (format == CDR_FORMAT) {
            // The CDR layout is always day/month/year, whatever the date setting, with the month
            // text taken from BigBadMama.formatMonth using the true flag.
            String month = BigBadMama.formatMonth(cal.get(Calendar.MONTH), true);
            String day = Math.formatNumber(cal.get(Calendar.DAY_OF_MONTH), 2);
            rc = rc + day + "/" +  month;
            rc= rc + "/" + cal.get(Calendar.YEAR);
        }else if (format == CALL_HISTORY_FORMAT ){
            String month = BigBadMama.formatMonth(cal.get(Calendar.MONTH),true);
            String day = Math.formatNumber(cal.get(Calendar.DAY_OF_MONTH),2);
            switch( SystemSetting.getDateFormat( ) )
            {
                case SystemSetting.DATE_MM_DD_YYYY:
                {
                    rc = new StringBuffer().append(month).append("-").append(day).append("-").append(cal.get(Calendar.YEAR)).toString();
                    break;
                }
                case SystemSetting.DATE_DD_MM_YYYY:
                {
                    rc = new StringBuffer().append(day).append("-").append(month).append("-").append(cal.get(Calendar.YEAR)).toString();
                    break;
                }
                default:
                {
                    rc = new StringBuffer().append(cal.get(Calendar.YEAR)).append("-").append(month).append("-").append(day).toString();
                    break;
                }
            }
        }else if (format == CALENDAR_FORMAT) {
            // Month and weekday become translated names, while the day of the month stays an
            // unpadded number.
            String month = LanguageBuilder.translateTag( BigBadMama.formatMonth(cal.get(Calendar.MONTH), false ) );
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            String day = LanguageBuilder.translateTag( BigBadMama.formatDay(cal.get(Calendar.DAY_OF_WEEK), false ) );
            switch( SystemSetting.getDateFormat( ) )
            {
                case SystemSetting.DATE_MM_DD_YYYY:
                {
                    rc = new StringBuffer().append(day).append(",").append(" ").append(month).append(" ").append(dayOfMonth).append(",").append(" ").append(cal.get(Calendar.YEAR)).toString();
                    break;
                }
                case SystemSetting.DATE_DD_MM_YYYY:
                {
                    rc = new StringBuffer().append(day).append(",").append(" ").append(dayOfMonth).append(" ").append(month).append(",").append(" ").append(cal.get(Calendar.YEAR)).toString();
                    break;
                }
                default:
                {
                    // Puts the year first and the weekday last, separated by spaces and with no
                    // commas.
                    rc = new StringBuffer().append(cal.get(Calendar.YEAR)).append(" ").append(month).append(" ").append(dayOfMonth).append(" ").append(day).toString();
                    break;
                }
            }
        }else {
            // Any other code gives the same result as the one-argument form.
            rc = PCalendar.getCalenderDate(cal);
        }
        return( rc );
    }
    
    public static final String getCalenderTimestamp()
    {
        return( getCalenderTimestamp( getCalendar( ) ) );
    }
    
    public static final String getCalenderTimestamp(Calendar cal)
    {
        // The last field of the timestamp records the clock mode, 24 or 12; it is not a time
        // value.
        int nTimeFormat = SystemSetting.is24HourFormatSelected( ) ? 24 : 12;
        
        // Fields are joined by spaces in the order year, month, day, hour, minute, second, mode.
        // The hour comes from HOUR_OF_DAY, so it is 0 to 23 whatever the clock setting.
        String rc = String.valueOf( cal.get( Calendar.YEAR ) );
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( cal.get( Calendar.MONTH ) + 1, 2)).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( cal.get( Calendar.DAY_OF_MONTH ), 2)).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( cal.get( Calendar.HOUR_OF_DAY ), 2)).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( cal.get( Calendar.MINUTE ), 2)).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( cal.get( Calendar.SECOND ), 2)).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Math.formatNumber( nTimeFormat, 2)).toString();
        
        return( rc );
    }
    
    public static final String getCalenderTime()
    {
        return( getCalenderTime( getCalendar( ) ) );
    }
    
    public static final String getCalenderTime(Calendar cal)
    {
        String rc;
        String min = Math.formatNumber( cal.get(Calendar.MINUTE), 2 );
        
        int nTimeFormat = SystemSetting.is24HourFormatSelected( ) ? 24 : 12;
        // Worked values: in 24-hour mode hour 13 stays 13. In 12-hour mode 13 becomes 1, and both
        // 0 and 12 give 0, which the next check turns into 12.
        int nHour = cal.get( Calendar.HOUR_OF_DAY ) % nTimeFormat;
        if( 0 == nHour && 12 == nTimeFormat )
        {
            nHour = 12;
        }
        
        if( 24 == nTimeFormat )
        {
            rc = Math.formatNumber( nHour, 2 );
        }
        else
        {
            // In 12-hour mode the hour is unpadded and follows a space, e.g. " 1:05PM", so the
            // width of the string varies.
            rc = new StringBuffer().append(" ").append(nHour).toString();
        }
        rc = new StringBuffer().append(rc).append(":").append(min).toString();
        if( 12 == nTimeFormat )
        {
            // The marker comes from the AM_PM field and is added with no space before it.
            rc = new StringBuffer().append(rc).append(Calendar.PM == cal.get(Calendar.AM_PM) ? "PM" : "AM").toString();
        }
        return( rc );
    }
    public static final String getCalenderTime(Calendar cal, int format)
    {
        String rc = "";
        if (format == CDR_FORMAT) {
            String min = Math.formatNumber(cal.get(Calendar.MINUTE), 2);
            String sec = Math.formatNumber(cal.get(Calendar.SECOND), 2);
            // CDR time is always 24-hour with seconds, whatever the setting: hour 9, minute 5 and
            // second 7 give "09:05:07".
            int hour = cal.get(Calendar.HOUR_OF_DAY) % 24;
            rc = Math.formatNumber(hour,2);
            rc = rc + ":" + min;
            rc = rc + ":" + sec;
        }else {
            rc = PCalendar.getCalenderTime(cal);
        }
        return( rc );
    }
    
    /**
     * Uses the current time. The result is true only on a weekday when the hour is in [startDay24,
     * stopDay24), so 9 and 17 accept 9:00 through 16:59. If startDay24 is not below stopDay24 the
     * result is always false.
     */
    public static final boolean isBusinessHours(int startDay24, int stopDay24)
    {
        boolean rc = false;
        Calendar cal = getCalendar();
        int nWeekDay = cal.get( Calendar.DAY_OF_WEEK   );
        cal.get( Calendar.AM_PM );
        int nTime24  = cal.get( Calendar.HOUR_OF_DAY   );
        
        switch( nWeekDay )
        {
        case Calendar.SATURDAY:
        case Calendar.SUNDAY:
            {
                rc = false;
                break;
            }
            
        case Calendar.MONDAY:    
        case Calendar.TUESDAY:
        case Calendar.WEDNESDAY:
        case Calendar.THURSDAY:
        case Calendar.FRIDAY:
        default:
            {
                if (nTime24 >= startDay24 && nTime24 < stopDay24) {
                    rc = true;
                }else {
                    rc = false;
                }
                break;
            }
        }

        return rc;
    }
    
    /**
     * Any value not matched by the other cases gets the Saturday tag.
     */
    public static final String getDayOfWeekText(Calendar cal)
    {
        String rc = null;
        switch (cal.get(Calendar.DAY_OF_WEEK))
        {
        case Calendar.SUNDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[0] );
                break;
            }
        case Calendar.MONDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[1] );
                break;
            }
        case Calendar.TUESDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[2] );
                break;
            }
        case Calendar.WEDNESDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[3] );
                break;
            }
        case Calendar.THURSDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[4] );
                break;
            }
        case Calendar.FRIDAY:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[5] );
                break;
            }
        case Calendar.SATURDAY:
        default:
            {
                rc = LanguageBuilder.translateTag( LANG_DAY_WEEK[6] );
                break;
            }
        }
        return rc;
    }
    
    private static final DateFormat  getDateFormater()
    {
        // Uses the US locale with the SHORT style so the output shape does not depend on the
        // default locale. A new formatter is made on each call.
        return( DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, Locale.US ) );
    }
    
    public static final String  getFormatString(Calendar cal)
    {
        // When the current language name equals "russian", ignoring case, the Russian builder is
        // used instead of the formatter.
        String language = LanguageBuilder.getLangauge( LanguageBuilder.getLanguageIndex( ) );
        if( language.equalsIgnoreCase( "russian" ) )
        {
            return( getRussianString( cal ) );
        }
        
        String rc = null;
        // A null cal dumps a stack trace and returns null. A formatting exception also leaves the
        // result null.
        if( null != cal )
        {
            try
            {
                rc = getDateFormater().format( cal.getTime() );
            }
            catch( Exception ex )
            {
                // Dont care about this exception!!!
            }
        }
        else
        {
            Thread.dumpStack( );
        }
        return ( rc );
    }
    
    public static final String getRussianString(Calendar cal)
    {
        String min = Math.formatNumber( cal.get(Calendar.MINUTE), 2 );
        // The hour is taken modulo 12, so both midnight and noon show as 0 here.
        int nHour = cal.get( Calendar.HOUR_OF_DAY ) % 12;
        String month = Math.formatNumber( cal.get( Calendar.MONTH ) + 1, 2 );
        String day = Math.formatNumber( cal.get( Calendar.DAY_OF_MONTH ), 2 );
        String year =  String.valueOf( cal.get( Calendar.YEAR ) );
        // Produces month/day/two-digit-year hour:minute followed by AM or PM, the same shape that
        // parse reads. substring(2, 4) keeps the last two digits of a four-digit year.
        String rc = new StringBuffer().append(month).append("/").append(day).append("/").append(year.substring( 2, 4 )).toString();
        rc = new StringBuffer().append(rc).append(" ").append(nHour).append(":").append(min).toString();
        rc = new StringBuffer().append(rc).append(" ").append(Calendar.PM == cal.get(Calendar.AM_PM) ? "PM" : "AM").toString();
        Trace.traceInfo( new StringBuffer().append("getRussianString() rc=").append(rc).toString() );
        return( rc );
    }
    
    public static final Calendar  getCalendar(String dateFormat)
    {
        Calendar rc = null;
        Date date = null;
        try
        {
            date = getDateFormater().parse( dateFormat );
            if( null != date )
            {
                rc = getCalendar( );
                rc.setTime( date );
            }
        }
        catch( Exception ex )
        {
            rc = null;
        }
        // The Calendar returned is always the one from parse(dateFormat), so parse's rules decide
        // the result.
        rc = PCalendar.parse(dateFormat);
        return( rc );
    }
    
    /**
     * Splits the trimmed text at '/', ':' or a space into values: month, day, two-digit year,
     * hour, minute. A field is stored only when a separator follows it, so the minute needs the
     * space before AM or PM. A sixth separator goes past the five-slot array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Calendar parse(String dateFormat)
    {
        Calendar rc = getCalendar();
        byte[] parseByte = dateFormat.trim().getBytes();
        int[] values = {0,0,0,0,0};
        int index = 0;
        int valueIndex = 0;
        String value = "";
        
        for(index = 0; index < parseByte.length; index++){
            switch(parseByte[index]){
                case '/' :
                case ':' :
                case ' ' :
                    values[valueIndex++] = Math.atoi(value);
                    value = "";
                    break;
                // Worked example: "03/05/24 1:07 PM" stores 3, 5, 24, 1, 7, and then 'P' raises
                // the hour to 13. The case falls through into 'A', where the test on 'A' makes it
                // do nothing for PM.
                case 'P': //PM
                    if( values[3]<12 )
                        values[3] += 12;
                case 'A': //AM
                    // 12 AM becomes hour 0. Setting the index to the length ends the scan, so any
                    // text after the marker is ignored.
                    if( parseByte[index] == 'A' && values[3] == 12 )
                        values[3] = 0;
                    index = parseByte.length;
                    break;
                default:
                    value = new StringBuffer().append(value).append((char)parseByte[index]).toString();
                    break;
            }
        }
        // clear() resets every field first, so seconds and milliseconds are zero and nothing from
        // the current time remains. The year then gets 2000 added and the month is made
        // zero-based.
        rc.clear();
        rc.set(values[2]+2000, values[0]-1, values[1], values[3], values[4]);
        return rc;
    }
}
