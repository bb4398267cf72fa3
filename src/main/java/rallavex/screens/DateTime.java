/*
 * Publishes the current minute, AM/PM, hour, day, month and year as configuration variables
 * through ConfigurationManager. init posts all six once and starts a repeating one-second timer.
 * Each tick compares the fields with the previous reading and posts only those that changed. The
 * ticks are also counted, a message (3, 10) resets the count, and allowScreenChange refuses the
 * screensaver or logout screen until the count, taken as elapsed time, reaches the configured
 * sleeptime in minutes.
 */
package rallavex.screens;

import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * <p/>
 * This class keeps the date and time variables up to date.
 * It just calls the configuration manager to post the changes.
 * <p/>
 */
public class DateTime extends ContentPanel implements ITimerListener

{

    protected static final int TIMER_UPDATE_MILLIS_SECOND = 1000;


    protected Calendar m_calPrevTime;
    /**
     * Calendar fields checked on every tick; updateField names the variable each one is posted
     * under.
     */
    protected final int[] m_nTimeFields =
    {
        Calendar.MINUTE, Calendar.AM_PM, Calendar.HOUR_OF_DAY, Calendar.DATE, Calendar.MONTH, Calendar.YEAR
    };
    protected final String[] m_sTimeFieldDescr =
    {
        "Minute", "AM/PM", "HOUR", "DAY", "MONTH", "YEAR"
    };

    protected ConfigurationManager m_mgrConfig;

    /**
     * Timer ticks since init or since the last message (3, 10); each tick is treated as one
     * second.
     */
    private long m_timerUpdateCount = 0;

    public final void init()
    {
        super.init();
        // The manager must be set before the loop below, because updateField posts through it.
        m_mgrConfig = ConfigurationManager.getInstance();
        m_calPrevTime = Calendar.getInstance();
        for ( int i = 0; i < m_nTimeFields.length; i++ )
        {
            updateField( m_calPrevTime, m_nTimeFields[i] );
        }

        ThreadTimer.getInstance().subscribe(this, TIMER_UPDATE_MILLIS_SECOND, true);

        MessageRegistrar.getInstance().subscribe(3, 10, this);
    }

    /**
     * Resets the count of timer updates spent on this screen.
     *
     * @param msg the received message
     */
    public void update( Message msg )
    {
        m_timerUpdateCount = 0;
    }

    /**
     * this method is called when a time event has occurred and the date,
     * time, and other date/time related values need to be updated.
     *
     * @param id
     * @return boolean
     */
    public final boolean update( int id )
    {
        Calendar calNow = Calendar.getInstance();
        for ( int i = 0; i < m_nTimeFields.length; i++ )
        {
            int nField = m_nTimeFields[i];
            // Only changed fields are posted, so a minute rollover from 10:59 to 11:00 posts both
            // minute and hour.
            if ( calNow.get( nField ) != m_calPrevTime.get( nField ) )
            {
                updateField( calNow, nField );
            }
        }
        m_calPrevTime = calNow;

        m_timerUpdateCount++;
        return true;
    }

    /**
     * Converts one field to its display text and posts it. MONTH is 0-based, so January becomes
     * "1". HOUR_OF_DAY 0 in 12-hour mode gives 0 % 12 = 0 and shows as 12, and 13 gives 1; in
     * 24-hour mode 0 stays 0. Minutes below 10 get a leading zero, for example "05". Any other
     * field returns false and posts nothing.
     */
    protected final boolean updateField( Calendar calTime, int nField )
    {
        boolean bResult = true;
        //A convenient check if the user is on 24-hour format:
        int nTimeFormat = (SystemSetting.is24HourFormatSelected())? 24 : 12;
        int nValue = calTime.get( nField );
        String sValue = String.valueOf( nValue );
        String sVarName;
        switch ( nField )
        {
            case Calendar.AM_PM:
                if ( Calendar.AM == nValue )
                {
                    sValue = "AM";
                }
                else
                {
                    sValue = "PM";
                }
                sVarName = "timeampm";
                break;
            case Calendar.MONTH:
                nValue += 1;
                sValue = String.valueOf( nValue );
                sVarName = "month";
                break;
            case Calendar.HOUR_OF_DAY:
                nValue = nValue%nTimeFormat;
                /**
                This is done so as to display the hours in 12 hour format as 1..12
                instead of 0..11.
                 */
                if (nValue == 0 && nTimeFormat == 12)
                {
                    nValue = nTimeFormat;
                }
                sValue = String.valueOf( nValue );
                sVarName = "hour";
                break;
            case Calendar.MINUTE:
                sVarName = "minute";
                if ( nValue < 10 )
                {
                    sValue = "0" + sValue;
                }
                break;
            case Calendar.DATE:
                sVarName = "day";
                break;
            case Calendar.YEAR:
                sVarName = "year";
                break;
            default:
                sVarName = null;
                bResult = false;
        }
        if ( null != sVarName )
        {
            m_mgrConfig.postVarChangedMsg( sVarName, sValue );
        }
        return bResult;
    }

    public boolean allowScreenChange( String strNewScreen )
    {
        boolean rc = super.allowScreenChange( strNewScreen );
        if ( rc )
        {
            // Only the screensaver and logout screens are checked. The tick count times 1000 is
            // converted with convertMillisToMin, so, for example, a result of 10 against a
            // sleeptime of 15 refuses the change. A sleeptime of 0 or less never refuses.
            if ( "screensaver".equals( strNewScreen ) || "logout".equals( strNewScreen ) )
            {
                long timeOnScreenReally = rallavex.util.Math.convertMillisToMin( m_timerUpdateCount * 1000 );
                int sleepTime = rallavex.util.Math.atoi( getConfigVar( "sleeptime" ) );
                if ( sleepTime > 0 && timeOnScreenReally < sleepTime )
                {
                    rc = false;
                }
            }
        }
        return rc;
    }
}
