package ceej.awt;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.peer.MenuPeer;
import java.util.Vector;

/**
 * The window system shows no menus; this peer only keeps the menu's items in order (null for a
 * separator), its label and whether it is enabled.
 */
class CEEJMenuPeer implements MenuPeer {

    Menu target;
    Vector items = new Vector();
    String label;
    boolean enabled;
    Font font;

    CEEJMenuPeer(Menu target) {
        this.target = target;
        label = target.getLabel();
        enabled = target.isEnabled();
    }

    public void addSeparator() {
        items.addElement(null);
    }

    public void addItem(MenuItem item) {
        items.addElement(item);
    }

    public void delItem(int index) {
        if (index >= 0 && index < items.size())
            items.removeElementAt(index);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispose() {
        items.removeAllElements();
    }

    public void setFont(Font f) {
        font = f;
    }
}
