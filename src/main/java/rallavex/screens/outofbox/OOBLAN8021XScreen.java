/*
 * LAN 802.1X setup step of the wizard, which hands its work to a LAN8021XHandler. init binds the
 * handler to this panel, postPaintInit redraws it, and key, focus and configuration messages are
 * forwarded to it.
 */
package rallavex.screens.outofbox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.message.Message;
import rallavex.screens.LAN8021XHandler;

public class OOBLAN8021XScreen extends OOBBaseContentPanel implements KeyListener, FocusListener {
    private LAN8021XHandler m_LAN8021XHandler = new LAN8021XHandler();

    public void init() {
        super.init();
        m_LAN8021XHandler.init(this);
    }

    public void postPaintInit() {
        super.postPaintInit();
        m_LAN8021XHandler.redraw(false, false);
    }

    public boolean allowScreenChange(String strNewScreen) {
        // Short-circuits: the handler validates and stores values only if the wizard's navigation
        // rule allows leaving.
        return super.allowScreenChange(strNewScreen)
                && m_LAN8021XHandler.checkAndUpdateValues();
    }

    /**
     * Messages go only to the handler, so the base panel's "outofbox" recheck does not run on this
     * screen.
     */
    public void update(Message aMessage) {
        m_LAN8021XHandler.update(aMessage);
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        m_LAN8021XHandler.focusGained(e);
    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        m_LAN8021XHandler.focusLost(e);
    }

    public void keyTyped(KeyEvent e) {
        m_LAN8021XHandler.keyTyped(e);
    }

    public void keyPressed(KeyEvent e) {
        m_LAN8021XHandler.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
    }
}
