package rallavex.configuration;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/** 
 * Specialization of the DefaultItem class used for date & time related configurables.
 */
final class ConfigTime extends ConfigDefaultItem
{
    
    /** Determines if a given value is valid for the given key. */
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        // A call in progress rejects the value before any other check, so only the in-call message
        // is shown.
        if( ConfigurationManager.isSystemInCall() )
        {
            objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
            bResult = false;
        }
        else
        {
            String sMsgTag = null;
            
            // The generic check shows a specific message only for hour, minute and day; other
            // names still fail here, just without a message.
            if( !super.isValid(sVarName, sVarValue, objUI) )
            {
                if( sVarName.equals("hour") )
                    sMsgTag = "HOUR_INVALID";
                else if( sVarName.equals("minute") )
                    sMsgTag = "MINUTES_INVALID";    
                else if( sVarName.equals("day") )
                    sMsgTag = "PLESELVALDAY";
                
                if( null != sMsgTag )
                {
                    objUI.showMessage(sVarName, sVarValue, sMsgTag);
                }
                
                bResult = false;
            }

            // Don't allow changing system date/time while in a conference.
            IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
            // This runs even after the generic check failed, so one value can produce two
            // messages.
            if( null != confStats && confStats.amIConference() > 0 )
            {
                sMsgTag = "NOT_AVAIL_INACALL" ;
                objUI.showMessage(sVarName, sVarValue, sMsgTag);
    
                bResult = false;
            }    
        }
        return bResult;
    }

    /**
     * Processes Options.Date & Time related configurable.
     * 
     * @param sVarName  The configurable to process.
     * @return          True, if the configurable should be saved; otherwise, false.
     */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        
        if( sVarName.equals("time1224") )
        {
            bResult = handleTime1224Change(sVarValue, objUI);    
        }
        else if(sVarName.equals("hour"))
        {
            int nValue = Integer.parseInt(sVarValue);    

            // In 12 hour mode the value is placed in Calendar.HOUR (0-11 within the current half
            // day), so AM/PM is kept. In 24 hour mode it replaces the whole hour.
            if(!SystemSetting.is24HourFormatSelected() )
                bResult = handleDateTimeChange(Calendar.HOUR, nValue % 12);
            else
                bResult = handleDateTimeChange(Calendar.HOUR_OF_DAY, nValue);
        }
        else if (sVarName.equals("minute") )
        {
            int nValue = Integer.parseInt(sVarValue);    
            
            bResult = handleDateTimeChange(Calendar.MINUTE, nValue);    
        }
        else if( sVarName.equals("timeampm") )
        {
            // We should be given a new value of AM or PM.
            
            Calendar calNow = PCalendar.getCalendar();
            // AM_PM is 0 for AM and 1 for PM.
            boolean bIsAM = 0 == calNow.get(Calendar.AM_PM);
            
            if( sVarValue.equals("PM") && bIsAM )
            {
                // We are in am now and are switching to PM, so bump the hour by 12.
                
                int nValue = calNow.get(Calendar.HOUR_OF_DAY);
                // For example, 9 AM has HOUR_OF_DAY 9 and becomes 21. The value stays within 0-23,
                // so the date does not change.
                nValue += 12;
                bResult = handleDateTimeChange(Calendar.HOUR_OF_DAY, nValue);    
            }
            else if( sVarValue.equals("AM") && !bIsAM )
            {
                // We switched from PM to AM, so drop the hour by 12.
                int nValue = calNow.get(Calendar.HOUR_OF_DAY);
                // For example, 21 (9 PM) becomes 9.
                nValue -= 12;
                bResult = handleDateTimeChange(Calendar.HOUR_OF_DAY, nValue);    
            }
        }
        else if(sVarName.equals("month"))
        {
            Calendar calNow = PCalendar.getCalendar();
            int nYear = calNow.get(Calendar.YEAR);
            int nValue = Integer.parseInt(sVarValue);
            
            // Days are clamped before the month is set, so the new month never gets a day it does
            // not have. On day 31, choosing month 2 first moves the day to BigBadMama.getMaxDay
            // for that month and year.
            fixupDays(calNow, nValue, nYear);
            // The configurable month is 1-12 but Calendar.MONTH is 0-11, so month 3 is stored as
            // 2.
            bResult = handleDateTimeChange(Calendar.MONTH, nValue-1);    
        }
        else if(sVarName.equals("year"))
        {
            int nValue = Integer.parseInt(sVarValue);
            Calendar calNow = PCalendar.getCalendar();
            // This is converted to 1-12 because fixupDays expects the same numbering the month
            // branch passes it.
            int nMonth = calNow.get(Calendar.MONTH) + 1;
            
            // A new year can shorten February, so the current month is clamped for the new year
            // before the year is set.
            fixupDays(calNow, nMonth, nValue);
            bResult = handleDateTimeChange(Calendar.YEAR, nValue);    
        }
        else if(sVarName.equals("day"))
        {
            int nValue = Integer.parseInt(sVarValue);
            
            bResult = handleDateTimeChange(Calendar.DAY_OF_MONTH, nValue);    
        }
        else if(sVarName.equals("timezone"))
        {
            bResult = handleTimeZoneChange(sVarValue);    
        }
        else if(sVarName.equals("daylightsavingstime"))
        {
            // Daylight savings has no zone of its own; reapplying the current zone makes the flag
            // take effect.
            String sTimeZone = getConfigVar("timezone");
            bResult = handleTimeZoneChange(sTimeZone);    
        }    
        else if(sVarName.equals("date"))
        {
            bResult = handleDate(sVarValue, objUI);
        }
        else if(sVarName.equals("time"))
        {
            bResult = handleTime(sVarValue, objUI);
        }
        else if(sVarName.equals("datetime"))
        {
            bResult = handleDatetimeField(sVarValue, objUI);
        }
        
        return bResult;
    }

    /**
     * Handles the "date" configurable by setting the more specific year, month and day configurables.
     * 
     * @param sVarValue The value to set for the date. Should be in format YYYY/M(M)/D(D).
     * @param objUI     The feedback interface to pass to setConfigVar.
     * 
     * @return          True if everything is ok. False if there is an error.
     */
    public boolean handleDate(String sVarValue, IConfigUserFeedback objUI)
    {
        // Fields are applied as year, then month, then day, and each one moves the system clock.
        // The first failure stops the rest, leaving earlier fields already changed. For example,
        // 2024/2/29 sets 2024, then 2, then 29.
        String[] sValues = BigBadMama.split(sVarValue, '/');
        boolean bResult = true;
        
        if( null != sValues && sValues.length == 3 )
        {
            bResult = setConfigVar("year", sValues[0], true, objUI);

            if( bResult )
            {
                bResult = setConfigVar("month", sValues[1], true, objUI);
            }
            
            if( bResult )
            {
                bResult = setConfigVar("day", sValues[2], true, objUI);
            }
        }
        else
        {
            Trace.traceWarning("Unable to set date field. Passed in value is invalid. Value should be" +
                               " in YYYY/[M]M/[D]D format." + "Passed in value is " + sVarValue);
            bResult = false;
        }
        
        return bResult;
    }

    /**
     * Handles the "time" configurable by setting the hour and the more specific minute configurable.
     * 
     * @param sVarValue The value to set for the time. Should be in format x:y.
     * @param objUI     The feedback interface to pass to setConfigVar.
     * 
     * @return          True if everything is ok. False if there is an error.
     */
    public boolean handleTime(String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        String[] sValues = BigBadMama.split(sVarValue, ':');
        
        if( null != sValues && sValues.length == 2 )
        {
            // The hour is always read as 24 hour and set directly, not through the hour
            // configurable, which follows the 12/24 setting. For example, 20:23 sets hour 20 and
            // minute 23.
            int nHour = rallavex.util.Math.atoi(sValues[0]);
            
            bResult = handleDateTimeChange(Calendar.HOUR_OF_DAY, nHour);

            if( bResult )
            {
                bResult = setConfigVar("minute", sValues[1], true, objUI);
            }
        }
        else
        {
            Trace.traceWarning("Unable to set time field. Passed in value is invalid. Value should be" +
                               " in [H]H:[m]m format (i.e 8:23)." + "Passed in value is " + sVarValue);
            bResult = false;
        }
        
        return bResult;
    }

    /**
     * Handles setting the "datetime" configurable. It is expected that the format will be YYYY/M(M)/D(D) x:y.
     * 
     * @param sVarValue The value to set for the datetime. Should be in format YYYY/M(M)/D(D) x:y.
     * @param objUI     The feedback interface to pass to setConfigVar.
     * 
     * @return True if everything is ok. False if there is an error.
     */
    public boolean handleDatetimeField(String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        String[] sFields = BigBadMama.split(sVarValue, ' ');
        
        if( null != sFields && sFields.length == 2 )
        {
            // The date goes first, so a rejected time still leaves the new date applied.
            bResult = setConfigVar("date", sFields[0], true, objUI);
            
            if( bResult )
            {
                bResult = setConfigVar("time", sFields[1], true, objUI);
            }
        }
        else
        {
            Trace.traceWarning("Unable to set datetime field. Passed in value is invalid. Value should be" +
                               " in YYYY/[M]M/[D]D [H]H:[m]m format." + "Passed in value is " + sVarValue);
            bResult = false;
        }
        
        return bResult;
    }

    
    /**
     * Takes in the number of milli seconds since 1970 for the system's date and time.
     */
    public boolean set(String sVarName, String sVarValue)
    { 
        boolean bReturn = true;

        if( sVarName.equals("datetimeutc") )
        {
            // The value is milliseconds since 1970 UTC; a non-numeric value throws
            // NumberFormatException. Other names are ignored and report success.
            bReturn = setDateTimeUTC(Long.parseLong(sVarValue));
        }
            
        return bReturn;
    }
    
    /** 
     * Returns the value of a variable or an empty string for variables that are not defined.
     */
    public final String get(String sVarName, boolean bDoChecks)
    {
        Calendar dtNow = PCalendar.getCalendar();
        ConfigUserFeedback.getInstance();
        String sResult = "";
        
        if( sVarName.equals("month") )
        {
            
            // N.B. Java defines first month of year as 0.
            sResult = String.valueOf(dtNow.get(Calendar.MONTH) + 1);    
        }
        else if( sVarName.equals("year") )
        {
            sResult = String.valueOf(dtNow.get(Calendar.YEAR));    
        }
        else if( sVarName.equals("day") )
        {
            sResult = String.valueOf(dtNow.get(Calendar.DAY_OF_MONTH));
        }
        else if( sVarName.equals("hour") )
        {
            // This matches onChange: in 12 hour mode the hour comes from Calendar.HOUR, so noon
            // and midnight both read 0.
            if( !SystemSetting.is24HourFormatSelected() )
                sResult = String.valueOf(dtNow.get(Calendar.HOUR));    
            else
                sResult = String.valueOf(dtNow.get(Calendar.HOUR_OF_DAY));    
        }
        else if( sVarName.equals("minute") )
        {
            sResult = String.valueOf(dtNow.get(Calendar.MINUTE));    
        }
        else if( sVarName.equals("timeampm") )
        {
            if( 0 == dtNow.get(Calendar.AM_PM) )
                sResult = "AM";
            else
                sResult = "PM";
        }
        else if( sVarName.equals("date") )
        {
            // There is no zero padding, so 5 March 2024 reads 2024/3/5, which is the form
            // handleDate accepts.
            sResult = new StringBuffer().append(dtNow.get(Calendar.YEAR)).append("/").append(dtNow.get(Calendar.MONTH) + 1).
                append("/").append(dtNow.get(Calendar.DAY_OF_MONTH)).toString();
        }
        else if( sVarName.equals("time") )
        {
            NumberFormat formater = NumberFormat.getInstance();
            // Two minimum digits give 08:05. The hour is always 24 hour, matching what handleTime
            // parses back.
            formater.setMinimumIntegerDigits(2);
            sResult = new StringBuffer().append(formater.format(dtNow.get(Calendar.HOUR_OF_DAY))).append(":").append(
                        formater.format(dtNow.get(Calendar.MINUTE))).toString();
        }
        else if( sVarName.equals("datetime"))
        {
            // The result has the form handleDatetimeField accepts, for example 2024/3/5 08:05.
            sResult = new StringBuffer().append(get("date", true)).append(" ").append(get("time", true)).toString(); 
        }
        else if( sVarName.equals("datetimeutc") )
        {
            // This is milliseconds since 1970, the same unit that set() takes for datetimeutc.
            sResult = Long.toString(dtNow.getTime().getTime());
        }
        
        return sResult;
    }

    /**
     * Toggles time format between 12 and 24 hour, changes hour lists accordingly.
     * 
     * @param sVarValue   The time option.
     * 
     * @return            True if the updated Time Format is valid, false otherwise.
     */
    protected final boolean handleTime1224Change(String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        int nModuloDenominator = 12;
        
        // Anything other than 24_Hour (case ignored) selects 12 hour mode.
        if( sVarValue.equalsIgnoreCase("24_Hour") )
        {
            nModuloDenominator = 24;
            SystemSetting.setFormatTo24Hour(true);
        }
        else
        {
            SystemSetting.setFormatTo24Hour(false);
        }
        
        // Save current hour, set new hour lists and restore the hour.
        String sHours = get("hour", false);
        PVector vecHours = new PVector(24);
        // The 12 hour list runs from 1 to 12.
        int i = 1;
        int nHigh = nModuloDenominator;
        
        // The 24 hour version starts at 0 (midnight) until 23 (11 pm).
        if( 24 == nModuloDenominator )
        {
            i = 0;
            nHigh = 23;
        }
        
        for( ; i <= nHigh; i++ )
        {
            vecHours.add(String.valueOf(i));
        }
        
        if( !ConfigurationChoice.saveChoices("hour", vecHours) )
            bResult = false;
        else
        {
            // The hour is posted only when the new list was saved; a failed save returns false
            // without posting.
            getManager().postVarChangedMsg("hour", sHours);
            boolean bShowAMPM = 12 == nModuloDenominator; 
        }
        
        return bResult;
    }

    /**
     * Handles a change in the day, month year, hour, or minute configurables.
     * 
     * @return  True if the call succeeded, false if there was an error.
     */
    protected final boolean handleDateTimeChange(int nField, int nValue)
    {
        boolean bResult = true;
        Calendar calNow = PCalendar.getCalendar();
        
        // One field is set on a calendar of the current moment, and the whole instant is sent to
        // the system clock. The other fields come from the time of this call.
        calNow.set(nField, nValue); 
        Date dtNew = calNow.getTime();    
        bResult = setDateTimeUTC(dtNew.getTime());        
        
        return bResult;
    }

    /** Sets the system date/time based on the number of milli seconds passed in. */
    protected final boolean setDateTimeUTC(long lMillis)
    {
        boolean bResult = true;

        // We need to use the -u flag because the java time is already adjusted
        // for gmt.
        String sCmd = new StringBuffer().append("date epoch -u -m ").append(String.valueOf(lMillis)).toString();
        // The command has the form "date epoch -u -m <millis>"; a nonzero return counts as an
        // error.
        int nError = NativeAccess.sendMessage(sCmd);
        if( 0 != nError )
        {
            Trace.traceError(this, "Error setting date/time field");
            bResult = false;
        }

        // Setting the date can take some time, flush all thread timers that were based on the old present
        // time and reset the last message time stamp to force any queed messages to be immediately
        // available after the date set.
        BigBadMama.sleep(1000);
        
        // Timers and the message time stamp are reset even when the native call failed.
        ThreadTimer.getInstance().resetAllBaseTimes();
        MessageRegistrar.getInstance().updateLastMessageTimeStamp("");

        return bResult;
    }

    /**
     * Handles a change in the time zone configurable.
     * 
     * @return  True if the call succeeded, false if there was an error.
     */
    protected final boolean handleTimeZoneChange(String sTimeZone)
    {
        boolean bResult = true;

        // Timezones have an ID that is sometimes not the same as the name.
        String sTimeZoneID = "";
        String sDaylightSavings = getConfigVar("daylightsavingstime");

        // But we need to conver the "_" to "/" to make the ID.
        // Separate paris are allowed to get "_" values in the timezone name.  
        for( int index = 0; index < sTimeZone.length(); index++ )
        {
          // A single underscore becomes a slash and a double underscore becomes one underscore.
          // For example, America_Argentina_Buenos__Aires becomes America/Argentina/Buenos_Aires.
          if( sTimeZone.charAt(index) == '_' )
          {
              if( sTimeZone.charAt(index + 1) == '_' )
              {
                  sTimeZoneID = new StringBuffer().append(sTimeZoneID).append('_').toString();
                  index++;
              }
              else
              {
                  sTimeZoneID = new StringBuffer().append(sTimeZoneID).append('/').toString();
              }
          }
          else 
          {
              sTimeZoneID = new StringBuffer().append(sTimeZoneID).append(sTimeZone.charAt(index)).toString();
          }
        }
        
        // TimeZone.getTimeZone returns GMT for an unknown ID, so an unmatched name becomes GMT
        // rather than an error.
        TimeZone tzTimeZone = TimeZone.getTimeZone(sTimeZoneID);
        // Only zones that observe daylight time are replaced. The replacement keeps the raw offset
        // all year, so a UTC-8 zone stays at -8 hours even though it is named GMT.
        if( tzTimeZone.useDaylightTime() && !isTrue(sDaylightSavings) )
        {
            // If we are using the daylight time zones but the option is not on, create a new time zone
            // with the same base offset but no changes.
            tzTimeZone = new SimpleTimeZone(tzTimeZone.getRawOffset(), "GMT");
        }

        Trace.traceInfo("Time zone: " + sTimeZone + ", ID: " + sTimeZoneID + ", tzTimeZone " + tzTimeZone);
        // Make this time zone the default for the tool kit.
        TimeZone.setDefault(tzTimeZone);
        
        // This is read and posted after the default zone changes.
        String sGMTDiff = getConfigVar("gmttimedifference");
        getManager().postVarChangedMsg("gmttimedifference", sGMTDiff);
        
        return bResult;
    }

    /**
     * Checks a change in month/year to see if days have to be adjusted, and refreshes the list
     * of selectable days.
     * 
     * @return      True if the day was changed successfully. False if not.
     */
    protected final boolean fixupDays(Calendar calNow, int nMonth, int nYear)
    {
        boolean bSetDay = false;
        // The method returns true only when the day had to be clamped and that set succeeded;
        // false also covers the case where no change was needed.
        int nMaxDaysInMonth = BigBadMama.getMaxDay(nMonth, nYear);
        
        int nCurDay = calNow.get(Calendar.DAY_OF_MONTH);
        
        // For example, day 31 in a month with 30 days is set to 30.
        if( nCurDay > nMaxDaysInMonth )
        {
            bSetDay = handleDateTimeChange(Calendar.DAY_OF_MONTH, nMaxDaysInMonth);    
        }    

        // The day choices are rebuilt on every call, even without clamping, so they always list 1
        // up to the month's maximum.
        PVector vecDays = new PVector(31);
        for( int i = 1; i <= nMaxDaysInMonth; i++ )
        {
            vecDays.add(String.valueOf(i));    
        }

        if( !ConfigurationChoice.saveChoices("day", vecDays) )
        {
        }
        
        return bSetDay;
    }

    /**
     * Called on entry in to group.
     */
    public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        // groupReboots is set on entering and cleared on leaving, bracketing this group.
        objUI.groupReboots(true);
        
        // Keep the current time server setting so it can be restored when leaving the group.
        Configuration.backupVar("timeserver");

        return bResult;
    }

    /**
     * Called when leaving a group.
     */
    public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        
        // Verify the time server's setting. If it is the manual option, a URL must have been configured.
        char chFirst = getConfigVar("timeserver").charAt(0);
        // Only the first letter is checked; M marks the manual option.
        if( chFirst == 'M' )
        {
            String sServerURL = getConfigVar("timeserverurl");
            if( sServerURL.length() <= 0 )
            {
                // No URL was given, so restore the original setting.
                String sOldValue = Configuration.getBackupValue("timeserver");
                // A backed-up manual value would fail the same URL check, so it is replaced with
                // Auto.
                if( sOldValue.charAt(0) == 'M' )
                    sOldValue = "Auto";
                    
                setConfigVar("timeserver", sOldValue, true, objUI);
            }
        }
        
        objUI.groupReboots(false);

        return bResult;
    }
}
