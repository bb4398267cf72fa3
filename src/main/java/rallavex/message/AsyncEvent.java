package rallavex.message;

import java.util.EventObject;

import rallavex.util.EventThread;

/**
 * Asynchronously process events on a shared background thread named "AsyncEvent", in the order
 * they were created.
 */

public abstract class AsyncEvent extends EventObject {
    /**
     * the static instance of the dispatcher, this is used globally to invoke
     */
    private static AsyncThread ms_dispatcher = new AsyncThread();

    private long m_eventTime;

    /**
     * The thread that made this event; see isConstructing().
     */
    private transient Thread m_creator;

    /**
     * Construct a new event and queue it on the async thread.
     * @param eventdata the event data. Use getSource to fetch it back.
     */

    public AsyncEvent(Object eventdata) {
        super(eventdata);
        // The time of construction and queuing, not of processing.
        m_eventTime = System.currentTimeMillis();
        m_creator = Thread.currentThread();
        ms_dispatcher.add(this);
    }

    /**
     * Construct an event without data; getSource returns a placeholder object (EventObject
     * refuses a null source).
     */
    public AsyncEvent() {
        this(new Object());
    }

    /**
     * process the event; runs on the async thread.
     */
    abstract public void processAsynchEvent();

    /**
     * Start a thread that runs the queued events while the async thread is blocked (a modal
     * popup shown from an event); halt() it when the popup closes.
     */
    public static EventThread startProxy() {
        return ms_dispatcher.startProxy("Proxy AsyncEvent");
    }

    /**
     * The event is queued before a subclass constructor has set its fields (e.g.
     * MessageRegistrar.AsyncEventPost), so it counts as being made while its creator still runs
     * a constructor of its class.
     */
    private boolean isConstructing() {
        if (m_creator != Thread.currentThread()) {
            StackTraceElement[] stack = m_creator.getStackTrace();
            for (int i = 0; i < stack.length; i++) {
                if ("<init>".equals(stack[i].getMethodName())
                        && getClass().getName().equals(stack[i].getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * returns the time this event occurred at
     * @return the timestamp.
     */

    public long eventTime() {
        return (m_eventTime);
    }

    /**
     * The thread that runs the queued events one after the other.
     */

    private final static class AsyncThread extends EventThread {

        AsyncThread() {
            super("AsyncEvent");
        }

        public void processEvent(Object event) {
            // Taken only once the creating thread has left the constructors.
            while (((AsyncEvent) event).isConstructing()) {
                Thread.yield();
            }
            ((AsyncEvent) event).processAsynchEvent();
        }
    }
} // AsyncEvent
