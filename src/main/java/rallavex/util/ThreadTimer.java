package rallavex.util;

import rallavex.util.trace.Trace;

/**
 * Timer thread.
 */
public final class ThreadTimer extends Thread
{
    // Member variables
    // ==========================================================================================================
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Returned by subscribe() when the listener is null or no slot is free.
     */
    public static final int INVALID_ID = -1;
    /**
     * Fixed capacity: at most this many subscriptions exist at once, and a timer ID is always in
     * 0..MAX_TIMERS-1.
     */
    public static final int MAX_TIMERS = 28;

    /**
     * Created and started lazily by getInstance(); every caller shares this one thread.
     */
    private static ThreadTimer ms_thread = null;
    /**
     * Slot index equals the timer ID, and a null slot is free. IDs are reused once a slot is
     * freed.
     */
    private TimerInfo[] m_timerInfoArray = new TimerInfo[MAX_TIMERS];
    private TimerInfo m_currentItem = null;
    private int m_nTimerCount = 0;
    private boolean m_bKeepGoing = true;
    /**
     * Reused by checkAndUpdate() as the snapshot buffer, so each pass does not allocate a new
     * array.
     */
    private TimerInfo[] m_updateInfoArray = new TimerInfo[MAX_TIMERS];
    private Object m_objWakeup = new Object();
    /**
     * Set by wakeUp() under m_objWakeup so a wake-up sent before run() waits is not lost.
     */
    private boolean m_bWakeupPending = false;
    /**
     * 0 while timers are being checked, -1 while waiting with no timers, otherwise the last
     * computed sleep in ms. Only dumpStats() reads it.
     */
    private long m_lWaitTime = 0;

    // Constructor
    // ==========================================================================================================
    /**
     * Constructor. Only use getInstance() to make this class.
     */
    private ThreadTimer()
    {
        super("jTIMR");
    }

    // Public functions
    // ==========================================================================================================

    /**
     * Returns current listener timer status.
     */
    public String toString()
    {
        String strRC = "ThreadTimer";
        strRC += " subscribers = " + m_nTimerCount;
        return strRC;
    }

    /**
     * Print out timer status.
     */
    public void dumpStats()
    {
        String padding = "  ";
        // Works on a snapshot of the slots. It is called from subscribe() while the lock is held,
        // which is fine because the monitor is reentrant.
        TimerInfo[] info = cloneListeners(null);
        if (m_lWaitTime == 0)
        {
            Trace.traceInfo(this, "Timer thread is active");
        }
        else
        {
            Trace.traceInfo(this, "Timer thread is waiting with sleep interval of " + m_lWaitTime + "ms");
        }
        for (int index = 0; index < info.length; index++)
        {
            if (info[index] != null)
            {
                Trace.traceInfo(padding + "[" + index + "] = " + info[index].toString());
            }
        }
    }

    /**
     * Static instance created here.
     */
    public synchronized static ThreadTimer getInstance()
    {
        // Synchronized so the thread is constructed and started exactly once.
        if (ms_thread == null)
        {
            ms_thread = new ThreadTimer();
            ms_thread.start();
        }
        return ms_thread;
    }

    /**
     * Force timer to wake up and process setup.
     */
    public void wakeUp()
    {
        // notify() must be called while holding m_objWakeup's monitor. It interrupts the wait in
        // run() so the sleep time is recomputed.
        synchronized (m_objWakeup)
        {
            m_bWakeupPending = true;
            m_objWakeup.notify();
        }
    }

    /**
     * Stop the timer. Only do this when shutting down system.
     */
    public void stopRunning()
    {
        // The flag alone would only be seen after the current wait ends; the wake-up makes the
        // loop exit promptly.
        m_bKeepGoing = false;
        wakeUp();
        Trace.traceDebug(this, "stopRunning");
    }

    /**
     * Wait for a timer to fire and update subscribers.
     */
    public void run()
    {
        long lWaitTime = 0;
        while (m_bKeepGoing)
        {
            try
            {
                // Setup the sleep mask for the timer thread.
                m_lWaitTime = 0;
                checkAndUpdate();
                // -1 means no timers, 0 means a timer is already due, otherwise the ms until the
                // earliest one fires.
                m_lWaitTime = lWaitTime = getSleepTime(); // in ms
                synchronized (m_objWakeup)
                {
                    // With lWaitTime == 0 neither wait runs, and the loop immediately checks
                    // again.
                    if (m_bWakeupPending)
                    {
                        // A wake-up arrived since the last check, so check again at once.
                    }
                    else if (lWaitTime == -1) //no current waiting timers..
                    {
                        m_objWakeup.wait();
                    }
                    else if (lWaitTime > 0)
                    {
                        m_objWakeup.wait(lWaitTime);
                    }
                    m_bWakeupPending = false;
                } // end synchronized
            } // end try
            catch (Throwable e)
            {
            }
        } // end while
    }

    /**
     * Return the current timestamp.
     */
    private static long getCurrentTimeStamp()
    {
        // Wall-clock time, so a change of the system clock moves every due time by the same
        // amount.
        return System.currentTimeMillis(); // ms since Jan 1, 1970
    }

    /**
     * Create a subscription to the timer.
     * 
     * @param listener
     *            the listener.
     * @param nDuration
     *            timer mask in ms.
     * @return timer index which may be used with unsubscribe(), -1 if the listener is null or no slot is free
     */
    public int subscribe(ITimerListener listener, int nDuration, boolean bRepeat)
    {
        // Widens to long and uses the synchronized overload.
        return subscribe(listener, (long) nDuration, bRepeat);
    }

    /**
     * Create a subscription to the timer.
     * 
     * @param listener
     *            the listener.
     * @param nDuration
     *            timer mask in ms.
     * @return timer index which may be used with unsubscribe(), -1 if the listener is null or no slot is free
     */
    public synchronized int subscribe(ITimerListener listener, long nDuration, boolean bRepeat)
    {
        int nRC = INVALID_ID;
        if (listener != null)
        {
            if (m_nTimerCount < MAX_TIMERS)
            {
                TimerInfo infoNew = new TimerInfo(listener, nDuration, bRepeat, getCurrentTimeStamp());
                // Put the new timer into the next available slot
                nRC = 0;
                while (nRC < MAX_TIMERS && infoNew != null)
                {
                    if (m_timerInfoArray[nRC] == null)
                    {
                        infoNew.m_nTimerID = nRC;
                        m_timerInfoArray[nRC] = infoNew;
                        m_nTimerCount++;
                        infoNew = null;
                    }
                    else
                    {
                        nRC++;
                    }
                } // end while

                // No null slot was found even though the count allowed one, so -1 is returned.
                if (infoNew != null)
                {
                    nRC = INVALID_ID;
                }
                else
                // Nudge the timer so it does an update.
                {
                    // The thread may be sleeping toward a later due time; waking it lets the new
                    // timer's due time be taken into account.
                    wakeUp();
                }
            } // end if (m_nTimerCount < MAX_TIMERS)
            else
            {
                // All MAX_TIMERS slots are taken, so the request fails with -1.
                Trace.traceWarning("ThreadTimer.addTimer() Need have more timers in array");
                dumpStats();
            }
        }
        else
        {
            // A null listener always yields INVALID_ID.
            if (ms_thread == null)
            {
                // empty
            }
            else
            {
                // empty
            }
        }
        return nRC;
    }

    /**
     * Modify a subscription. This re-sets the base time to the current time.
     * 
     * @param timerID
     *            the timer.
     * @param nDuration
     *            new timer duration.
     */
    public synchronized void resetTimer(int timerID, long nDuration)
    {
        // Out-of-range IDs are ignored. The thread is woken even when the slot is empty.
        if (timerID >= 0 && timerID < MAX_TIMERS)
        {
            TimerInfo infoNew = m_timerInfoArray[timerID];
            if (infoNew != null)
            {
                // The timer now fires nDuration ms from now. For example, called at t=5000 with
                // 200, it is due at 5200.
                infoNew.resetTimer(nDuration, getCurrentTimeStamp());
            } // end if
            wakeUp();
        } // end if (timerID >= 0 && timerID < MAX_TIMERS)
    }

    /*
     * Reset all the Timer base times.
     */
    public synchronized void resetAllBaseTimes()
    {
        // All timers share one base time, so each one fires its full duration from now.
        if (m_nTimerCount > 0)
        {
            //Get the current time stamp
            long lBaseTime = getCurrentTimeStamp();
            for (int nIndex = 0; nIndex < MAX_TIMERS; nIndex++)
            {
                if (m_timerInfoArray[nIndex] != null)
                {
                    //set new base time.
                    m_timerInfoArray[nIndex].resetBaseTime(lBaseTime);
                }
            }
            //To update the timer changes.
            wakeUp();
        } // end if (m_nTimerCount > 0)
    }

    /**
     * Remove a subscription by passing in a subscriber
     * 
     * @param listener
     *            The subscription to remove.
     */
    public synchronized boolean unsubscribe(ITimerListener listener)
    {
        boolean bRC = false;
        if (m_nTimerCount > 0)
        {
            int nIndex = 0;
            TimerInfo infoNew = null;
            int nBeforeCount = m_nTimerCount;
            for (nIndex = 0; nIndex < MAX_TIMERS && m_nTimerCount > 0; nIndex++)
            {
                infoNew = m_timerInfoArray[nIndex];
                if (infoNew != null)
                {
                    if (infoNew.m_listener == listener)
                    {
                        unsubscribe(listener, nIndex);
                    }
                }
            }
            bRC = (nBeforeCount > m_nTimerCount);
        } // end if (m_nTimerCount > 0)
        return bRC;
    }

    /**
     * Remove a subscription by passing in a timer identifier.
     * 
     * @param nId
     *            Timer index to remove.
     */
    public synchronized boolean unsubscribe(ITimerListener listener, int nId)
    {
        boolean bRC = false;
        if (nId < MAX_TIMERS && nId != INVALID_ID && m_nTimerCount > 0)
        {
            // If found
            if (listener != null)
            {
                if ((m_timerInfoArray[nId] != null) && (m_timerInfoArray[nId].m_listener == listener))
                {
                    // verified it was a match, now remove
                    m_timerInfoArray[nId].removeAll();
                    m_timerInfoArray[nId] = null;
                    m_nTimerCount--;
                    wakeUp();
                    bRC = true;
                }
                else
                {
                    if (m_timerInfoArray[nId] != null)
                    {
                        // empty
                    }
                    else
                    {
                        // empty
                    }
                }
            } // end if (listener != null)
        } // end if (nId < MAX_TIMERS && nId != INVALID_ID && m_nTimerCount > 0)
        return bRC;
    } // end unsubscribe

    // Private functions
    // ==========================================================================================================

    /**
     * Clone an array of listeners.
     */
    synchronized private TimerInfo[] cloneListeners(TimerInfo[] infoArray)
    {
        int nIndex = 0;
        // The caller's array is reused when its length matches. Only references are copied, so
        // both arrays share the same TimerInfo objects.
        if (infoArray == null || infoArray.length != m_timerInfoArray.length)
        {
            infoArray = new TimerInfo[MAX_TIMERS];
        }
        for (nIndex = 0; nIndex < MAX_TIMERS; nIndex++)
        {
            infoArray[nIndex] = m_timerInfoArray[nIndex];
        }
        return infoArray;
    } // end cloneListeners

    /**
     * Do a check and update.
     */
    private void checkAndUpdate()
    {
        int nIndex = 0;
        long nDiff = 0;
        // Iterating a snapshot lets listeners run without holding this object's lock. Subscribing
        // or unsubscribing from inside update() then does not disturb the loop.
        TimerInfo[] infoArray = cloneListeners(m_updateInfoArray);
        try
        {
            if (m_nTimerCount > 0)
            {
                boolean bKeepUpdate = true;
                //Loop through to find the timer which has expired.
                for (nIndex = 0; (nIndex < MAX_TIMERS && m_nTimerCount > 0); nIndex++)
                {
                    TimerInfo info = infoArray[nIndex];
                    if (info != null)
                    {
                        //Check whether time for this timer has been reached.
                        if (info.m_listener != null)
                        {
                            // Due once now >= base time + duration.
                            nDiff = info.getNextTime() - getCurrentTimeStamp();
                            if (nDiff <= 0)
                            {
                                //flag for debugging and traps
                                m_currentItem = info;
                                try
                                {
                                    // Returning false ends the subscription, and an exception is
                                    // treated the same way.
                                    bKeepUpdate = info.m_listener.update(info.m_nTimerID);
                                }
                                catch (Throwable e)
                                {
                                    e.printStackTrace();
                                    bKeepUpdate = false;
                                }
                                m_currentItem = null;
                                if (info.m_bRepeat && bKeepUpdate)
                                {
                                    // The next period is measured from the end of the callback.
                                    // With a 1000 ms duration and a 50 ms callback, firings are
                                    // about 1050 ms apart.
                                    info.m_lBaseTime = getCurrentTimeStamp();
                                }
                                else
                                {
                                    // Remove the subscription index
                                    unsubscribe(info.m_listener, nIndex);
                                }
                            }
                            // set info back to null for merciless garbage collection in case we're looping
                            info = null;
                        } // end if (info.m_listener != null)
                    } // end if
                } // end for loop
            } // end if (m_nTimerCount > 0)
        }
        catch (Exception e)
        {
        }
        finally
        {
            infoArray = null;
        }
    }

    /**
     * Get the sleep time
     */
    synchronized private long getSleepTime()
    {
        long lRC = 0;
        if (m_nTimerCount > 0)
        {
            int nIndex = 0;
            long lNextUpdate = 0;
            // Caps a single wait at Integer.MAX_VALUE ms (about 24.8 days). A timer further out is
            // rechecked after that wait.
            lRC = Integer.MAX_VALUE;
            // find the shortest sleep time to waken up the next timer
            for (nIndex = 0; nIndex < m_timerInfoArray.length && lRC > 0; nIndex++)
            {
                if (m_timerInfoArray[nIndex] != null)
                {
                    lNextUpdate = m_timerInfoArray[nIndex].getNextTime() - getCurrentTimeStamp();
                    if (lNextUpdate > 0)
                    {
                        lRC = java.lang.Math.min(lRC, lNextUpdate);
                    }
                    else
                    {
                        lRC = 0;
                    }
                }
            }
        } // end if (m_nTimerCount > 0)
        else
        {
            lRC = -1; //empty
        }
        return lRC;
    }

} // end class
