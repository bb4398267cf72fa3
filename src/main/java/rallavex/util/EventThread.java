package rallavex.util;

import java.util.LinkedList;

/**
 * A thread that handles queued events one at a time, first in first out. The thread starts
 * itself when it is made; subclasses handle each event in processEvent().
 */
public abstract class EventThread extends Thread
{
    private final LinkedList m_listEvents;
    private volatile boolean m_bKeepGoing = true;

    /**
     * Make and start the thread.
     *
     * @param sName the thread name
     */
    public EventThread(String sName)
    {
        this(sName, new LinkedList());
    }

    private EventThread(String sName, LinkedList listEvents)
    {
        super(sName);
        m_listEvents = listEvents;
        start();
    }

    /**
     * Start a thread that handles the events of this queue, in the same order, while this thread
     * is blocked (e.g. in a modal popup); halt() it once this thread goes on.
     */
    public EventThread startProxy(String sName)
    {
        return new EventThread(sName, m_listEvents)
        {
            public void processEvent(Object event)
            {
                EventThread.this.processEvent(event);
            }
        };
    }

    /**
     * Handle one event on this thread.
     */
    public abstract void processEvent(Object event);

    /**
     * Queue an event.
     */
    public void add(Object event)
    {
        synchronized (m_listEvents)
        {
            m_listEvents.addLast(event);
            m_listEvents.notify();
        }
    }

    /**
     * Number of events waiting.
     */
    public int size()
    {
        synchronized (m_listEvents)
        {
            return m_listEvents.size();
        }
    }

    /**
     * Drop every waiting event.
     */
    public void clearEvents()
    {
        synchronized (m_listEvents)
        {
            m_listEvents.clear();
        }
    }

    /**
     * End the thread; events still waiting are not handled.
     */
    public void halt()
    {
        m_bKeepGoing = false;
        synchronized (m_listEvents)
        {
            m_listEvents.notifyAll();
        }
    }

    public void run()
    {
        while (m_bKeepGoing)
        {
            Object event = null;
            synchronized (m_listEvents)
            {
                while (m_bKeepGoing && m_listEvents.isEmpty())
                {
                    try
                    {
                        m_listEvents.wait();
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
                if (m_bKeepGoing)
                {
                    event = m_listEvents.removeFirst();
                }
            }
            if (event != null)
            {
                try
                {
                    processEvent(event);
                }
                catch (Throwable e)
                {
                    // One failing event must not end the thread.
                    e.printStackTrace();
                }
            }
        }
    }
}
