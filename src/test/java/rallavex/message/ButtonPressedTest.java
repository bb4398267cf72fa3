/*
 * Checks how ButtonPressed parses a host text line passed as bytes in the first payload element.
 * The line holds a direction word (down or up), an optional button name and the source device.
 * Digits expose numeric and key-code values, named buttons don't, and lines it can't read are
 * flagged invalid.
 */
package rallavex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ButtonPressedTest {

    /**
     * Wraps the text as bytes in a one-element array, the form the constructor reads.
     */
    private static ButtonPressed button(String text) {
        return new ButtonPressed(new Object[] {text.getBytes()});
    }

    @Test
    public void pressParsesNameAndSource() {
        ButtonPressed b = button("SYS button down select remote");
        assertTrue(b.isValid());
        assertFalse(b.isReleased());
        assertFalse(b.isRepeated());
        // select maps to function 0 and has no number, so getButtonNumeric throws
        // ASCIIKeyAccessException.
        assertEquals(0, b.getButtonFunction());
        assertEquals("select", b.getButtonText());
        assertEquals("remote", b.getSourceDevice());
        try {
            b.getButtonNumeric();
            fail("select has no numeric value");
        }
        catch (ButtonPressed.ASCIIKeyAccessException e) {
        }
    }

    @Test
    public void keysReleasesAndOtherText() {
        ButtonPressed digit = button("SYS button down 5 ir");
        // Digit 5 maps to function 43; its number is 5 and its key code is the character '5'.
        assertEquals(43, digit.getButtonFunction());
        assertEquals(5, digit.getButtonNumeric());
        assertEquals('5', digit.getKeyCode());
        assertTrue(digit.isFromIR());

        ButtonPressed release = button("SYS button up telnet");
        assertTrue(release.isValid());
        assertTrue(release.isReleased());
        // An up line carries no button name, so the text is null while the device is still read.
        assertNull(release.getButtonText());
        assertEquals("telnet", release.getSourceDevice());

        assertFalse(button("SYS button down nosuchbutton ir").isValid());
        assertFalse(button("COMM call state 0 allocated").isValid());
        // A String in place of byte[] gives an invalid object rather than an exception.
        assertFalse(new ButtonPressed(new Object[] {"not bytes"}).isValid());
    }
}
