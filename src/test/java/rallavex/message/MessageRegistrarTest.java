/*
 * Checks delivery through MessageRegistrar and MessageDispatcher. Recorder listeners append
 * "<name>:<message>" to one shared Vector, so the log shows who got each message and in what
 * order. The registrar test subscribes by category and by category plus identifier, sends,
 * unsubscribes and sends again. Its finally block unsubscribes all three, because the registrar is
 * the shared instance from getInstance and keeps them otherwise. The dispatcher test checks
 * priority order and that a listener subscribed twice is called once.
 */
package rallavex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class MessageRegistrarTest {

    /** Records each delivery as "<name>:<message text>". */
    private static class Recorder implements IMessageListener {
        private final String m_name;
        private final Vector m_log;

        Recorder(String name, Vector log) {
            m_name = name;
            m_log = log;
        }

        public void update(Message aMessage) {
            // The message text comes from toString, e.g. "SCREEN request home" for category 8,
            // identifier 39.
            m_log.addElement(m_name + ":" + aMessage);
        }
    }

    @Test
    public void sendReachesIdentifierAndCategorySubscribers() {
        MessageRegistrar registrar = MessageRegistrar.getInstance();
        Vector log = new Vector();
        Recorder byId = new Recorder("id", log);
        Recorder byCategory = new Recorder("cat", log);
        Recorder other = new Recorder("other", log);
        registrar.subscribe(8, 39, byId);
        registrar.subscribe(8, byCategory);
        // Same category, other identifier: it must not receive the (8,39) message.
        registrar.subscribe(8, 42, other);
        try {
            Message msg = MessageFactory.getInstance().getMessage(8, 39, "home");
            registrar.send(msg);
            // category subscribers first, then identifier subscribers; (8,42) is not reached
            assertEquals(2, log.size());
            assertEquals("cat:SCREEN request home", log.elementAt(0));
            assertEquals("id:SCREEN request home", log.elementAt(1));

            // Only the identifier subscription is dropped, so the category subscriber still gets
            // the single delivery.
            registrar.unsubscribe(byId);
            log.removeAllElements();
            registrar.send(msg);
            assertEquals(1, log.size());
            assertEquals("cat:SCREEN request home", log.elementAt(0));
        }
        finally {
            registrar.unsubscribe(byId);
            registrar.unsubscribe(byCategory);
            registrar.unsubscribe(other);
        }
    }

    @Test
    public void highPrioritySubscribersComeFirst() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Vector log = new Vector();
        Recorder low = new Recorder("low", log);
        Recorder high = new Recorder("high", log);
        // The second argument is true for the low-priority listener and false for the high one;
        // low subscribes first yet is called second.
        dispatcher.subscribe(low, true);
        dispatcher.subscribe(high, false);
        // Subscribing the same listener again adds no second delivery, so the log holds two lines.
        dispatcher.subscribe(high, false);
        // The log Vector doubles as the payload, and the next line checks that by identity.
        Message msg = MessageFactory.getInstance().getMessage(4, 19, new String[] {"a", "b"}, log);
        assertSame(log, msg.getPayload());
        dispatcher.dispatch(msg);
        assertEquals(2, log.size());
        assertEquals("high:CONFIG update a b", log.elementAt(0));
        assertEquals("low:CONFIG update a b", log.elementAt(1));
    }
}
