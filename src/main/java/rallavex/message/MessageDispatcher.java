package rallavex.message;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * The subscribers of one key of the MessageRegistrar (a category, an identifier, or the config
 * updates), and the delivery of a message to them. High priority subscribers come first, in the
 * order they subscribed, then the low priority ones.
 */
public class MessageDispatcher {

    /**
     * The subscribers in delivery order. The registrar edits this vector directly while holding
     * this dispatcher's lock.
     */
    PVector m_subscribers = new PVector();

    /**
     * The subscribers that asked for low priority.
     */
    private PVector m_lowPriority = new PVector();

    /**
     * Add a subscriber; one already subscribed is left where it is.
     *
     * @param listener the subscriber
     * @param bLowPriority true to be called after the high priority subscribers
     */
    public synchronized void subscribe(IMessageListener listener, boolean bLowPriority) {
        if (listener != null && !m_subscribers.contains(listener)) {
            // forget low priority entries the registrar removed directly
            m_lowPriority.retainAll(m_subscribers);
            if (bLowPriority) {
                m_lowPriority.addElement(listener);
                m_subscribers.addElement(listener);
            } else {
                // in front of the first low priority subscriber
                int index = 0;
                while (index < m_subscribers.size()
                        && !m_lowPriority.contains(m_subscribers.elementAt(index))) {
                    index++;
                }
                m_subscribers.insertElementAt(listener, index);
            }
        }
    }

    /**
     * Remove a subscriber.
     */
    public synchronized void unsubscribe(IMessageListener listener) {
        while (m_subscribers.removeElement(listener)) {
        }
        while (m_lowPriority.removeElement(listener)) {
        }
    }

    /**
     * @return a copy of the subscribers in delivery order
     */
    public synchronized PVector cloneSubscribers() {
        return ((PVector) m_subscribers.clone());
    }

    /**
     * Deliver a message to the current subscribers.
     */
    public void dispatch(Message message) {
        dispatch(message, cloneSubscribers());
    }

    /**
     * Deliver a message to the given subscribers, in order. A subscriber that throws is traced
     * and the next one is still called.
     *
     * @param message the message
     * @param subscribers a copy of the subscribers, taken by cloneSubscribers
     */
    public void dispatch(Message message, PVector subscribers) {
        for (int index = 0; index < subscribers.size(); index++) {
            IMessageListener listener = (IMessageListener) subscribers.elementAt(index);
            if (listener != null) {
                try {
                    listener.update(message);
                }
                catch (RuntimeException e) {
                    Trace.traceError(this, "exception " + e + " delivering " + message + " to " + listener);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Trace the subscribers, one a line.
     *
     * @param prefix text in front of each line
     */
    public synchronized void dumpStats(String prefix) {
        for (int index = 0; index < m_subscribers.size(); index++) {
            Trace.traceInfo(prefix + m_subscribers.elementAt(index)
                    + (m_lowPriority.contains(m_subscribers.elementAt(index)) ? " (low priority)" : ""));
        }
    }

} // MessageDispatcher
