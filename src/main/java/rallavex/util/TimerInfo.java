package rallavex.util;

/**
 * Contains all the data and can calculate expiration for a timer.
 * <p>
 */
public final class TimerInfo
{

    protected ITimerListener m_listener = null;
    /**
     * Set to the slot index by ThreadTimer.subscribe().
     */
    protected int m_nTimerID = ThreadTimer.INVALID_ID;
    protected long m_nDuration = 0;
    protected boolean m_bRepeat = true;
    protected long m_lBaseTime = 0;

    /**
     * Constructor
     */
    public TimerInfo(ITimerListener listener, long nDuration, boolean bRepeat, long lBaseTime)
    {
        m_listener = listener;
        m_nTimerID = ThreadTimer.INVALID_ID;
        m_nDuration = nDuration;
        m_bRepeat = bRepeat;
        m_lBaseTime = lBaseTime;
    } // end constructor

    /**
     * Compute next time when this timer will fire
     * 
     * @return in ms
     */
    public long getNextTime()
    {
        // Absolute due time in wall-clock ms. Base 10000 with duration 500 gives 10500.
        return m_lBaseTime + m_nDuration;
    } // end getNextTime

    /**
     * Compute time left for this timer
     * 
     * @return time remaining in ms
     */
    public long getRemainingTime()
    {
        // Negative when the timer is overdue.
        return getNextTime() - System.currentTimeMillis();
    } // end getRemainingTime

    /**
     * Return string of this timer
     * 
     * @return string showing details of this timer
     */
    public String toString()
    {
        String rc = (m_listener != null) ? m_listener.toString() : "null";
        rc += ", Dur = " + m_nDuration;
        rc += ", Remaining time to fire(ms): " + getRemainingTime();
        rc += ", Repeat = " + m_bRepeat;
        return rc;
    } // end toString()

    /**
     * Free the listener for gc from the timer internal data structure.
     */
    public void removeAll()
    {
        // A null listener marks this entry as removed.
        m_listener = null;
    }

    /**
     * Change the timer duration and base time(which is when this is called)
     * 
     * @param nDuration
     *            how long the timer is
     * @param lBaseTime
     *            start time of this timer
     */
    public void resetTimer(long nDuration, long lBaseTime)
    {
        m_nDuration = nDuration;
        m_lBaseTime = lBaseTime;
    } // end resetTimer

    /**
     * Reset base time.
     */
    public void resetBaseTime(long lBaseTime)
    {
        m_lBaseTime = lBaseTime;
    }

} // end class
