/*
 * Plays a queue of command strings one entry at a time. start() stops any running script and then
 * consumes entries from the front of the given vector, sending each through
 * CameraManager.sendGenericCommand. A "sleep <ms>" entry arms a ThreadTimer and pauses; when that
 * timer fires, update() resumes run() at the next entry. stop() cancels a pending timer and
 * discards the remaining entries.
 */
package rallavex.presentation.camera;

import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

class Script implements ITimerListener
{
    public static final int MAX_CONFIG_ENTRIES = 20;

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * -1 means no timer is pending; a fired timer resets it before resuming, so a later sleep
     * subscribes afresh.
     */
    private int m_timerID = -1;
    private PVector m_entries = null;

    protected Script()
    {
    }

    public void start(PVector entries)
    {
        this.stop();

        m_entries = entries;
        if (m_entries != null && m_entries.size() > 0)
        {
            this.run();
        }
    }

    public void stop()
    {
        if (m_entries != null && m_entries.size() > 0)
        {
            if (m_timerID != -1)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_timerID);
                m_timerID = -1;
            }

            m_entries.removeAllElements();
        }
    }

    public boolean update(int nTimerID)
    {
        boolean bUnsubscribe = true;

        if (nTimerID == m_timerID)
        {
            m_timerID = -1;
            bUnsubscribe = false;

            this.run();
        }

        // Returns false for this script's own timer and true for any other ID.
        return bUnsubscribe;
    }

    // Runs entries until the script ends or a "sleep <ms>" entry starts the timer.
    private void run()
    {
        boolean bContinue = true;

        while (m_entries.size() > 0 && bContinue)
        {
            String strEntry = (String)m_entries.elementAt(0);
            // Entries are removed as they run, so the vector handed to start() is emptied over
            // time; null and empty entries are skipped.
            m_entries.removeElementAt(0);

            if (strEntry != null && strEntry.length() > 0)
            {
                if (strEntry.startsWith("sleep"))
                {
                    String[] strParams = BigBadMama.split(strEntry, ' ');
                    // A sleep entry is honoured only when it splits into exactly two
                    // space-separated parts, such as "sleep 500"; otherwise it is dropped without
                    // being sent and execution continues.
                    if ((strParams.length) == 2)
                    {
                        if (m_timerID == -1)
                        {
                            m_timerID = ThreadTimer.getInstance().subscribe(this, rallavex.util.Math.atoi(strParams[1]), false);
                        }
                        else
                        {
                            // A timer that is still pending is reused with the new delay instead
                            // of being subscribed again.
                            ThreadTimer.getInstance().resetTimer(m_timerID, rallavex.util.Math.atoi(strParams[1]));
                        }
                        bContinue = false;
                    }
                }
                else
                {
                    CameraManager.getInstance().sendGenericCommand(strEntry);
                }
            }
        }

        if (bContinue && m_entries.size() == 0)
        {
            // script complete
        }
    }
}
