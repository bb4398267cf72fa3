/*
 * Screen for the 802.1X login settings that keeps no state of its own: it hands setup, incoming
 * messages, focus events and key events to one LAN8021XHandler. That handler keeps the password,
 * confirm-password and EAP identity fields in sync with the configuration and decides whether the
 * screen may be left.
 */
package rallavex.screens;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.framework.ContentPanel;
import rallavex.message.Message;

public class LAN8021X extends ContentPanel implements KeyListener, FocusListener
{
    private LAN8021XHandler m_LAN8021XHandler = new LAN8021XHandler();

    public void init()
    {
        super.init();
        // Passes this screen so the handler subscribes it to config and remote-button messages and
        // adds it as focus and key listener on the password field.
        m_LAN8021XHandler.init(this);
    }

    public void postPaintInit()
    {
        super.postPaintInit();
        m_LAN8021XHandler.redraw(false, false);
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        // Going to the screensaver skips password validation, so a half-edited password neither
        // blocks it nor brings up the mismatch popup.
        if(strNewScreen.equalsIgnoreCase("screensaver"))
        {
            return true;
        }

        // Fails only when EAP is enabled, the password changed and the visible confirm field
        // differs; the handler then shows a popup and clears the confirm field.
        if (!m_LAN8021XHandler.checkAndUpdateValues())
        {
            return false;
        }

        return true;
    }

    /**
     * Monitors incoming messages to this page and redraws the page when necessary.
     * 
     * @param aMessage The incoming message.
     * @return void
     */
    public void update(Message aMessage)
    {
        m_LAN8021XHandler.update(aMessage);
    }

    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);
        m_LAN8021XHandler.focusGained(e);
    }

    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);
        m_LAN8021XHandler.focusLost(e);
    }

    public void keyTyped(KeyEvent e)
    {
        m_LAN8021XHandler.keyTyped(e);
    }

    public void keyPressed(KeyEvent e)
    {
        // The handler reveals the confirm field on Enter, Backspace or any non-action key typed
        // into the password field.
        m_LAN8021XHandler.keyPressed(e);

    }

    public void keyReleased(KeyEvent e)
    {
    }

}
