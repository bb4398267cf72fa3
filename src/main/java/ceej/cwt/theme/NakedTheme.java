package ceej.cwt.theme;

import ceej.cwt.Graphics;
import ceej.cwt.Icon;

/**
 * A window theme that draws no frame at all, whatever the window type.
 */
public class NakedTheme extends WindowTheme {

    NakedTheme(int windowType, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(windowType, insetLeft, insetTop, insetRight, insetBottom);
    }

    public void drawWindow(Graphics g, int x, int y, int width, int height, String name, boolean active, boolean growBox, int theWindowFlags, Icon icon, boolean hasGrowBox) {
    }
}
