/*
 * Checks ThreadTimer's repeating subscriptions through a counting listener. A subscription ends
 * when update returns false or throws, and a subscription that has ended can no longer be
 * unsubscribed. The listener's counter is guarded by its own monitor, and the notifyAll in update
 * wakes waitForCalls.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadTimerTest
{
    /** Counts its calls; returns false (or throws) on call number m_nStopAt. */
    private static final class CountingListener implements ITimerListener
    {
        private final int m_nStopAt;
        private final boolean m_bThrow;
        private int m_nCalls = 0;
        /**
         * -2 is never an id that subscribe hands out, since the tests require ids of 0 or more.
         */
        private int m_nLastId = -2;

        CountingListener(int nStopAt, boolean bThrow)
        {
            m_nStopAt = nStopAt;
            m_bThrow = bThrow;
        }

        public synchronized boolean update(int timerId)
        {
            m_nCalls++;
            m_nLastId = timerId;
            notifyAll();
            if (m_nCalls >= m_nStopAt && m_bThrow)
            {
                throw new IllegalStateException("listener failure (expected by the test)");
            }
            // With m_nStopAt 3, the calls return true, true, then false.
            return m_nCalls < m_nStopAt;
        }

        synchronized int waitForCalls(int nCalls, long lTimeout) throws InterruptedException
        {
            long lEnd = System.currentTimeMillis() + lTimeout;
            // Waits in steps of at most 50 ms until enough calls have come or the deadline passes;
            // with lTimeout 0 it returns the current count at once.
            while (m_nCalls < nCalls && System.currentTimeMillis() < lEnd)
            {
                wait(50);
            }
            return m_nCalls;
        }
    }

    @Test
    public void repeatingTimerCallsListenerUntilUpdateReturnsFalse() throws Exception
    {
        CountingListener listener = new CountingListener(3, false);
        // A repeating subscription with a 20 ms period.
        int nId = ThreadTimer.getInstance().subscribe(listener, 20, true);
        assertTrue(nId >= 0);

        assertEquals(3, listener.waitForCalls(3, 5000));
        assertEquals(nId, listener.m_nLastId);
        // 200 ms is ten periods, which is time enough for further calls had the subscription lived
        // on.
        Thread.sleep(200);
        // returning false ended the subscription: no more calls, and the slot is free
        assertEquals(3, listener.waitForCalls(4, 0));
        // false, because the subscription was already removed when update returned false.
        assertFalse(ThreadTimer.getInstance().unsubscribe(listener, nId));
    }

    @Test
    public void listenerThatThrowsIsUnsubscribed() throws Exception
    {
        CountingListener listener = new CountingListener(1, true);
        int nId = ThreadTimer.getInstance().subscribe(listener, 10, true);
        assertTrue(nId >= 0);

        assertEquals(1, listener.waitForCalls(1, 5000));
        // After the throw on the first call, 150 ms gives the 10 ms timer room to call again if it
        // still held the listener.
        Thread.sleep(150);
        assertEquals(1, listener.waitForCalls(2, 0));
        assertFalse(ThreadTimer.getInstance().unsubscribe(listener, nId));
    }
}
