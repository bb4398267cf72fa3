package ceej.awt;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.peer.MenuBarPeer;
import java.util.Vector;

/**
 * The window system shows no menu bars; this peer only keeps the bar's menus in order.
 */
class CEEJMenuBar implements MenuBarPeer {

    MenuBar target;
    Vector menus = new Vector();
    Menu helpMenu;
    Font font;

    CEEJMenuBar(MenuBar target) {
        this.target = target;
    }

    public void addMenu(Menu m) {
        menus.addElement(m);
    }

    public void delMenu(int index) {
        if (index >= 0 && index < menus.size())
            menus.removeElementAt(index);
    }

    public void addHelpMenu(Menu m) {
        helpMenu = m;
    }

    public void dispose() {
        menus.removeAllElements();
        helpMenu = null;
    }

    public void setFont(Font f) {
        font = f;
    }
}
