package rallavex.control;

import static org.junit.Assert.assertEquals;

import java.awt.Font;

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
        assertEquals(field.getTextDim("*").width * 2 + 5, field.getCaretRect().x);
    }
}
