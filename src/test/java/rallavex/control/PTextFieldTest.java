/*
 * Runs two checks on PTextField without a window: where the caret of a masked field lies, measured
 * from the width of the echo character, and whether a multi-tap digit fires a text change event.
 */
package rallavex.control;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import org.junit.Test;

/**
 * The edit field: the caret of a masked field and multi-tap input from the digit keys.
 */
public class PTextFieldTest
{
    @Test
    public void maskedFieldPutsTheCaretAfterTheCharactersBeforeIt()
    {
        PTextField field = new PTextField();
        field.setFont(new Font("Dialog", Font.PLAIN, 16));
        field.setEchoChar('*');
        field.setText("secret");
        field.setCaretPosition(2);
        // The caret at 2 sits two echo characters in, plus 5; a '*' width of 9 gives 23.
        assertEquals(field.getTextDim("*").width * 2 + 5, field.getCaretRect().x);
    }

    @Test
    public void multiTapDigitTellsTheTextListeners()
    {
        PTextField field = new PTextField();
        field.useCellPhoneModel(true);
        final int[] changes = {0};
        field.addTextListener(new TextListener()
        {
            public void textValueChanged(TextEvent e)
            {
                changes[0]++;
            }
        });
        // A single press of the 2 key must produce exactly one change event.
        field.handleAsciiKey(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_2, '2'));
        assertEquals(1, changes[0]);
    }
}
