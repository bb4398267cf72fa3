package rallavex.configuration;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * Simple test class to verify DayLightTimeRollover dates.
 */
public class TestTZ 
{
    /**
     * main entry
     * @param args command line argument
     */
    public static void main(String args[])
    {
        //argument #1 = timezone, or "all" 
        //argument #2 = start year, ie 2006
        //argument #3 = end year, ie. 2037

        //default to local timezone
        String sZone = TimeZone.getDefault().getID() ;
        if (args.length >= 1)
            sZone = args[0] ;

        //default start year to current year
        int nYearStart = Calendar.getInstance().get(Calendar.YEAR) ;
        if (args.length >= 2)
            nYearStart = atoi(args[1]) ;

        //default end year
        int nYearEnd  = nYearStart ;
        if (args.length >= 3)
            nYearEnd = atoi(args[2]) ;

        if (sZone.equalsIgnoreCase("all"))
            printPolyDayLightDates(nYearStart, nYearEnd) ;
        else
            printDayLightDates(sZone, nYearStart, nYearEnd) ;

        //done
        System.exit(0) ;
    }

    /**
     * convert string to integer
     * @param sArg string object to convert
     * @returns converted integer, 1 otherwise.
     */
    public static int atoi(String sArg)
    {
        int nResult = 1 ;
        try 
        {
            if (null != sArg)
                nResult = Integer.parseInt(sArg) ;
        }
        catch (Throwable retry) 
        { 
            //ignore.
        }

        return nResult ;
    }

    /**
     * print out suppored timezones
     * @param nYearStart start year
     * @param nYearEnd end year
     */
    public static void printPolyDayLightDates(int nYearStart, int nYearEnd)
    {
        //get all timezone choices and calc daylight time difference.
        NativeAccess.getInstance() ;

        PVector vecChoices = ConfigurationChoice.getChoices("timezone") ;
        if (null == vecChoices)
            return ;

        for (int i = 0; i < vecChoices.size(); i++)
        {
            String sZone = vecChoices.toString(i) ;
            sZone = BigBadMama.replaceString(sZone, "__", " ") ;
            sZone = BigBadMama.replaceString(sZone, "_", "/") ;
            sZone = sZone.replace(' ', '_') ;   // "__" is an underscore in the zone id, as in ConfigTime

            //print
            printDayLightDates(sZone, nYearStart, nYearEnd) ;
        }
    }

    /**
     * calculate and output daylight saved time start and end time for 
     * the timezone
     * @param sZone timezone to check calcalate
     * @param nYearStart start year
     * @param nYearEnd end year
     * @returns true if successful.
     */
    public static boolean printDayLightDates(String sZone, int nYearStart, int nYearEnd)
    {
        boolean bResult = true ;
        TimeZone tz = TimeZone.getTimeZone(sZone) ;
        if (null == tz || (tz.getID().equals("GMT") && !sZone.equals("GMT")))
        {
            System.out.println("error: Unsupported timezone: " + sZone) ;
            return false ;
        }

        if (!tz.useDaylightTime())
        {
            System.out.println(sZone + "|" + nYearStart + "|" + "notapplicable") ;
            return false ;
        }

        //set the default timezone to the current one 
        TimeZone.setDefault(tz) ;

        //find both transitions for each year
        for (int nYear = nYearStart; nYear <= nYearEnd; nYear++)
        {
            Calendar cal = Calendar.getInstance() ;
            Date dtEnd = null ;
            Date dtStart = null ;
            Date dtRollover = null ;

            //set to jan 1st 12:30:05 AM
            cal.set(nYear, Calendar.JANUARY, 1, 0, 30, 5) ;

            //get next daylightsaving rollover date
            dtRollover = getDayLightRolloverDate(cal.getTime(), cal) ;
            if (null == dtRollover)
            {
                System.err.println("Error generating daylight rollover data for zone " + sZone + " for year " + nYear) ;
                continue ;
            }

            //set first transition 
            if (tz.inDaylightTime(cal.getTime()))
                dtStart = dtRollover ; //we are in daylight saving time
            else
                dtEnd = dtRollover ; //we are not in daylight saving tiem

            //get next daylightsaving rollover date
            dtRollover = getDayLightRolloverDate(cal.getTime(), cal) ;
            if (null == dtRollover)
            {
                System.err.println("Error generating daylight rollover data for zone " + sZone + " for year " + nYear) ;
                continue ;
            }

            //set second transition 
            if (tz.inDaylightTime(cal.getTime()))
                dtStart = dtRollover ; //we are in daylight saving time
            else
                dtEnd = dtRollover ; //we are not in daylight saving tiem

            //report
            System.out.println(sZone + "|" + nYear + "|" + dtStart + "|" + dtEnd) ;
        }

        return bResult ;
    }

    /**
     * get next daylight savin date
     * when daylight saving(summer) time changes
     * @param dtCurrent current date
     * @param calFrom base calendar where everything is based.
     * @return Date object representing when next daylight saving rollover date is. null on error/not applicable
     */
    public static Date getDayLightRolloverDate(Date dtCurrent, Calendar calFrom)
    {
        //narrow down the rollover by stepping through
        //progressively smaller calendar fields.
        Date dtResult = dtCurrent ;

        //collect daylight savings info by month
        dtResult = getDayLightRolloverDate(Calendar.MONTH, 12, dtResult, calFrom) ;

        //collect daylight savings info by day
        dtResult = getDayLightRolloverDate(Calendar.DAY_OF_MONTH, 31, dtResult, calFrom) ;

        //collect daylight savings info by hour
        dtResult = getDayLightRolloverDate(Calendar.HOUR, 24, dtResult, calFrom) ;

        //collect daylight savings info by minute
        dtResult = getDayLightRolloverDate(Calendar.MINUTE, 120, dtResult, calFrom) ;

        //collect daylight savings info by second
        dtResult = getDayLightRolloverDate(Calendar.SECOND, 180, dtResult, calFrom) ;

        return dtResult ;
    }

    /**
     * get next daylight savin date
     * when daylight saving(summer) time changes
     * @param nField Calendar field constant. see Calendar class
     * @param nMaxValue max value for nField.
     * @param dtFrom base date which we want to collect for
     * @param calFrom base calendar where everything is based.
     * @return Date object representing when next daylight saving rollover date is. null on error/not applicable
     */
    public static Date getDayLightRolloverDate(int nField, int nMaxValue, Date dtFrom, Calendar calFrom)
    {
        if (null == dtFrom)
            return null ;

        //check field
        switch (nField)
        {
            //change through fields
            case Calendar.MONTH :
            case Calendar.DAY_OF_MONTH :
            case Calendar.HOUR :
            case Calendar.MINUTE :
            case Calendar.SECOND :
                break ;

            default :
                return null ;
        }

        //collect info up to max value for the field
        calFrom.setTime(dtFrom) ;

        //save current info.
        Date dtBefore = calFrom.getTime() ;
        Date dtResult = dtBefore ;
        TimeZone tz = TimeZone.getDefault() ;

        //if no max value, get largest value of field
        if (nMaxValue < 0)
            nMaxValue = Calendar.getInstance().getMaximum(nField) ;

        boolean bDaylightOn = false ;

        //go thru until where we are same or 
        //nMaxValue matches.
        for (int i = 0; i <= nMaxValue; i++)
        {
            //inc calendar field
            bDaylightOn = tz.inDaylightTime(dtBefore) ;
            calFrom.add(nField, 1) ;

            //save current info.
            if (tz.inDaylightTime(calFrom.getTime()) != bDaylightOn)
            {
                //found daylight saving rollover date.
                dtResult = dtBefore ;
                break  ;
            }

            dtBefore = calFrom.getTime() ;
        }

        return dtResult ;
    }
}
