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
     * Construct a new event and queue it on the async thread.
     * @param eventdata the event data. Use getSource to fetch it back.
     */

    public AsyncEvent(Object eventdata) {
        super(eventdata);
        // The time of construction and queuing, not of processing.
        m_eventTime = System.currentTimeMillis();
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
            ((AsyncEvent) event).processAsynchEvent();
        }
    }
} // AsyncEvent
