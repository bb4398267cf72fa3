package rallavex.control;

import java.awt.ActiveEvent;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;

/**
 * Keeps the event queue moving while the AWT event thread is blocked in a modal popup: takes each
 * event off the queue and dispatches it, until stopDispatching is called.
 */
public class ProxyEventDispatchThread extends Thread
{
    private final EventQueue m_queue;
    private volatile boolean m_bDispatching = true;

    public ProxyEventDispatchThread(String name, EventQueue queue)
    {
        super(name);
        m_queue = queue;
        setDaemon(true);
    }

    public void stopDispatching()
    {
        m_bDispatching = false;
        // wake the thread if it waits for an event
        interrupt();
    }

    public void run()
    {
        while (m_bDispatching)
        {
            try
            {
                AWTEvent event = m_queue.getNextEvent();
                dispatch(event);
            }
            catch (InterruptedException exp)
            {
                // stopDispatching
            }
            catch (Throwable exp)
            {
                exp.printStackTrace(System.out);
            }
        }
    }

    private static void dispatch(AWTEvent event)
    {
        Object src = event.getSource();
        if (event instanceof ActiveEvent)
        {
            ((ActiveEvent) event).dispatch();
        }
        else if (src instanceof Component)
        {
            ((Component) src).dispatchEvent(event);
        }
        else if (src instanceof MenuComponent)
        {
            ((MenuComponent) src).dispatchEvent(event);
        }
    }
}
