/*
 * Checks how host lines and script words become Message objects. Message.buildMessage turns the
 * raw bytes of a host line into a message; isMatch checks its category, identifier and, as the
 * third argument, its parameter count. MessageBuilder.parseMessage reads the word form, whatever
 * the keyword case, and its parameters keep their case. A message's toString must parse back to
 * the same message, even with a parameter holding a blank. Unknown or incomplete words give null.
 */
package rallavex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageTextTest {

    /**
     * Lines of AppMain's scripted ISDN call (ms_messageToSendISDN512Connecting and
     * ...DisConnecting), one of each kind.
     */
    private static final String[] ISDN_CALL = {
        "COMM connection encrypt 0 auto dh-512 0001020304050607",
        "COMM conference connAdded 0 0 h320",
        "COMM connection mediaLoopback 19 none",
        "COMM call state 0 allocated",
        "COMM connection callAdded 0 0 isdn",
        "COMM connection state 0 connecting",
        "COMM call address 0 \"\" \"95550100\" \"\"",
        "COMM call state 0 bondedStartSession",
        "COMM connection commChanAdded 0 18 audioRx \"\" \"\"",
        "COMM connection commChanDeleted 0 18",
        "COMM connection rate 0 512",
        "COMM commChannel state 22 opening -1 G.722.1",
        "COMM commChannel state 19 closed 2100 H.263",
        "COMM call state 0 disconnected 0",
        "COMM connection callDeleted 0 0",
        "COMM connection state 0 disconnected 0",
        "COMM conference connDeleted 0 0",
    };

    /** The identifiers ConferenceManager's switch gives to each line above. */
    private static final int[] ISDN_IDENTIFIERS = {
        24, 23, 24, 25, 24, 24, 25, 25, 24, 24, 24, 26, 26, 25, 24, 24, 23,
    };

    @Test
    public void scriptedIsdnCallLinesBecomeCommMessages() {
        // Each line must parse and match category 5 with the identifier at the same index, so both
        // arrays must keep the same length and order.
        for (int i = 0; i < ISDN_CALL.length; i++) {
            Message msg = Message.buildMessage(ISDN_CALL[i].getBytes());
            assertNotNull(ISDN_CALL[i], msg);
            assertTrue(ISDN_CALL[i], msg.isMatch(5, ISDN_IDENTIFIERS[i]));
        }
        // Index 6 is the call address line, with three quoted fields whose first and third are
        // empty.
        Message address = Message.buildMessage(ISDN_CALL[6].getBytes());
        // The five parameters are address, 0, then the three quoted strings; an empty pair of
        // quotes still counts as one parameter.
        assertEquals(5, address.parameterCount());
        assertEquals("address", address.parameterAt(0));
        assertEquals("", address.parameterAt(2));
        assertEquals("95550100", address.parameterAt(3));
        // Index 5 is past the end and gives null, not an exception.
        assertNull(address.parameterAt(5));

        Message camera = Message.buildMessage("VID camera far added 7 1 \"MPTZ\" 0".getBytes());
        // After "VID camera" the line has six words (far, added, 7, 1, MPTZ, 0), so a count of 6
        // matches and 7 does not.
        assertTrue(camera.isMatch(0, 0, 6));
        assertFalse(camera.isMatch(0, 0, 7));
    }

    @Test
    public void screenRequestParsesAndRoundTrips() {
        // Lower-case "screen request" maps to category 8, identifier 39; the remaining word is the
        // parameter.
        Message msg = MessageBuilder.parseMessage("screen request splashscreen");
        assertEquals(8, msg.getCategory());
        assertEquals(39, msg.getIdentifier());
        assertEquals(1, msg.parameterCount());
        assertEquals("splashscreen", msg.parameterAt(0));

        // The toString output is fed back to check that it parses to the same category, identifier
        // and parameter.
        Message again = MessageBuilder.parseMessage(msg.toString());
        assertTrue(again.isMatch(8, 39, 1));
        assertEquals("splashscreen", again.parameterAt(0));

        // definition-file form, any case, parameter case kept
        Message widget = MessageBuilder.parseMessage("SCREEN Request MakeACall");
        assertTrue(widget.isMatch(8, 39));
        assertEquals("MakeACall", widget.parameterAt(0));

        // a quoted parameter holding a blank survives the round trip
        Message site = MessageFactory.getInstance().getMessage(2, 8, new String[] {"MACSiteDial", "a b"});
        // The blank in "a b" has to be quoted by toString, or the parameter would come back split
        // in two.
        Message siteAgain = MessageBuilder.parseMessage(site.toString());
        assertTrue(siteAgain.isMatch(2, 8, 2));
        assertEquals("a b", siteAgain.parameterAt(1));
    }

    @Test
    public void unknownWordsGiveNull() {
        // Cases: an unknown first word, a category with no identifier, an identifier the category
        // lacks, and null input.
        assertNull(MessageBuilder.parseMessage("pause 1"));
        assertNull(MessageBuilder.parseMessage("SCREEN"));
        assertNull(MessageBuilder.parseMessage("SCREEN button home"));
        assertNull(MessageBuilder.parseMessage(null));
    }
}
