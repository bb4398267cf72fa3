package rallavex.message;

import java.util.EventObject;

import rallavex.util.EventThread;

/**
 * Asynchronously process worker events on a shared background thread.
 */

public abstract class WorkerEvent extends EventObject {
    private static final boolean TRACE_ON = false;
    /**
     * the static instance of the dispatcher, this is used globally to invoke
     */
    private static WorkerThread ms_dispatcher = new WorkerThread();

    private long m_eventTime;
    /**
     * Set on the worker thread only after processWorkerEvent returns normally.
     */
    private boolean m_isDispatched = false;

    /**
     * Construct a new worker event and queue it on the
     * worker thread.
     * @param eventdata the event to dispatch. Use getSource to fetch back
     * the parameters passed in this parameter.
     *
     */

    public WorkerEvent(Object eventdata) {
        super(eventdata);
        // The time of construction and queuing, not of processing.
        m_eventTime = System.currentTimeMillis();
        // Queued from this constructor, so the event is on the queue before any subclass
        // constructor finishes.
        ms_dispatcher.add(this);
    }

    public WorkerEvent() {
        this(new Object());
    }

    /**
     * process the incoming event
     */
    abstract public void processWorkerEvent();

    /**
     * Build a human readable description of an event
     * @param preamble text to precede the description
     * @param o the event to convert to text
     */
    public static void dumpEvent(String preamble, WorkerEvent o) {
        String s = new String();

        try {
            s = " " + new String((byte[]) ((Object[]) o.getSource())[0]);
        }
        catch (java.lang.Exception e) {
            return;
        }
        finally {
            s += (" " + (o.m_isDispatched ? " DONE" : " PENDING"));
        }
    }

    /**
     * returns the time this event occurred at
     * @return the timestamp.
     */

    public long eventTime() {
        return (m_eventTime);
    }

    /**
     * debug logging hook; does nothing.
     * @param stage       the current dispatch stage.
     * @param eventdata   the event to process
     */

    private static void log_event(String stage, String eventdata) {
    }

    /**
     * The internal WorkerThread dispatch class.  This creates a background
     * thread sitting and waiting for worker events
     * to be posted.  Overriding processEvent is where the work gets done,
     * but this is generally handled by subclassers.
     *
     */

    private final static class WorkerThread extends EventThread {
        /**
         * constructor just names the thread and sets the generic thread functions in place.
         */

        WorkerThread() {
            super("WorkerEvent");
        }

        /**
         * Override to set priority.
         */

        public void run() {
            // Run at minimum priority so other threads get a chance to run.
            setPriority(MIN_PRIORITY);

            // Let superclass run the thread loop.
            super.run();
        }

        /**
         * Override to handle the asynchronous posted events. In this case,
         * dispatch them by invoking WorkerEvent.processWorkerEvent().
         */

        public void processEvent(Object event) {
            WorkerEvent thisEvent = (WorkerEvent) event;

            // Work runs on this single minimum-priority thread. An exception here leaves
            // m_isDispatched false.
            thisEvent.processWorkerEvent();
            thisEvent.m_isDispatched = true;
        }
    }
} // WorkerEvent
