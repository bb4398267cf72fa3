/*
 * Drives the on-screen keyboard with no user. The test builds a KeyboardPanel for a PTextField and
 * finds its PKeyPanel among the keyboard's children. It fires an ActionEvent from each letter key
 * in turn, then from Enter, and checks what the field holds. findKey and press find a key by its
 * m_keyCode and turn a missing key into an assertion failure. The default locale is set to English
 * and put back in finally, and the frame is disposed there, so neither change outlives the test.
 */
package rallavex.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.control.PFrame;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;

/**
 * Typing a word on the on-screen keyboard writes it into the field the keyboard was opened for.
 */
public class KeyboardPanelTest
{
    /**
     * Linear search over the panel's direct children only. It returns null when no PKey carries
     * the code, and press reports that.
     */
    private static PKey findKey(PKeyPanel panel, int keyCode)
    {
        Component[] comps = panel.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] instanceof PKey && ((PKey) comps[i]).m_keyCode == keyCode)
            {
                return (PKey) comps[i];
            }
        }
        return null;
    }

    private static void press(PKeyPanel panel, int keyCode)
    {
        PKey key = findKey(panel, keyCode);
        assertNotNull("no key " + KeyEvent.getKeyText(keyCode), key);
        // The key itself is the event source, so the panel can tell which key fired; the command
        // string is left empty.
        panel.actionPerformed(new ActionEvent(key, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void typingAWordFillsTheField() throws Exception
    {
        Locale saved = Locale.getDefault();
        // The expected text assumes the English locale; the saved locale is restored in finally
        // even if an assertion fails.
        Locale.setDefault(Locale.ENGLISH);
        PFrame frame = new PFrame("keyboard test");
        try
        {
            ConfigurationManager.getInstance(); // registers IConfigManager
            // Gives PopupFrame the test's frame before the KeyboardPanel is constructed.
            PopupFrame.getInstance().setFrame(frame);
            PTextField field = new PTextField();
            KeyboardPanel keyboard = new KeyboardPanel(field, "Enter the name");

            PKeyPanel keys = null;
            Component[] comps = keyboard.getComponents();
            for (int i = 0; i < comps.length; i++)
            {
                // If several PKeyPanel children exist, the last one found is kept.
                if (comps[i] instanceof PKeyPanel) keys = (PKeyPanel) comps[i];
            }
            assertNotNull(keys);

            // the field is empty, so the first letter comes out as a capital
            press(keys, KeyEvent.VK_H);
            press(keys, KeyEvent.VK_E);
            press(keys, KeyEvent.VK_L);
            press(keys, KeyEvent.VK_L);
            press(keys, KeyEvent.VK_O);
            // Enter ends the entry; only after it is the field's text checked.
            press(keys, KeyEvent.VK_ENTER);

            // Only the first letter is a capital: VK_H gives 'H', then VK_E gives 'e', and so on.
            assertEquals("Hello", field.getText());
        }
        finally
        {
            Locale.setDefault(saved);
            frame.dispose();
        }
    }
}
