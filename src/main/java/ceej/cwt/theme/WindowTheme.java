/*
 * Builds and caches one theme object per window type and draws the window frame for the document
 * and movable-dialog types. getTheme lazily creates themes on first request and keeps them in two
 * arrays indexed by type, one for ordinary themes and one for naked themes. The constructor and
 * skel_restoreObject build the same shared frame Attribute, emboss filter and title-bar gradients.
 * drawWindow then reuses that single Attribute for every step, resetting its colour, frame width,
 * shader, mask filter, flags and clip before each piece is drawn, so the order of those settings
 * matters.
 */
package ceej.cwt.theme;

import ceej.cwt.Attribute;
import ceej.cwt.Color;
import ceej.cwt.FontList;
import ceej.cwt.Graphics;
import ceej.cwt.Icon;
import ceej.cwt.effects.EmbossMaskFilter;
import ceej.cwt.effects.LinearGradientShader;
import ceej.lang.VMSupport;

public class WindowTheme extends Theme {

    public final static int WINDOWTYPE_DOCUMENT = 0x0;
    public final static int WINDOWTYPE_DIALOG = 0x1;
    public final static int WINDOWTYPE_MOVEABLEDIALOG = 0x2;
    public final static int WINDOWTYPE_ALERT = 0x3;
    public final static int WINDOWTYPE_MOVABLEALERT = 0x4;
    public final static int WINDOWTYPE_PLAINDIALOG = 0x5;
    public final static int WINDOWTYPE_SHADOWDIALOG = 0x6;
    public final static int WINDOWTYPE_POPUP = 0x7;
    public final static int WINDOWTYPE_UTILITY = 0x8;
    public final static int WINDOWTYPE_UTILITYSIDE = 0x9;
    /**
     * Highest valid type; the cache arrays are sized WINDOWTYPE_LAST + 1, which is 10 slots
     * indexed 0 to 9.
     */
    static final int WINDOWTYPE_LAST = 0x9;

    /**
     * Bit flags that are combined with OR; the full-zoom value is 0x8 | 0x10 = 0x18.
     */
    public final static int WINDOW_HASGROWBOX = 0x1;
    public final static int WINDOW_HASHORIZONTALZOOM = 0x8;
    public final static int WINDOW_HASVERTICALZOOM = 0x10;
    public final static int WINDOW_HASFULLZOOM = (WINDOW_HASHORIZONTALZOOM | WINDOW_HASVERTICALZOOM);
    public final static int WINDOW_HASCLOSEBOX = 0x20;
    public final static int WINDOW_HASCOLLAPSEBOX = 0x40;
    public final static int WINDOW_HASTITLETEXT = 0x80;
    public final static int WINDOW_ISCOLLAPSED = 0x100;

    private final static int WINDOW_CLOSEBOX_WIDTH = 9;
    private final static int WINDOW_CLOSEBOX_HEIGHT = 9;

    /**
     * Title font name and size come from system properties, falling back to the given defaults,
     * and are read once when the class initialises.
     */
    private static String systemTitleFont = VMSupport.getSystemProperty("ceej.titlebar.font", "Bitstream Vera Sans Bold");

    private static int systemTitleFontSize = VMSupport.getSystemPropertyInt("ceej.titlebar.fontsize", 11);

    /**
     * The font is resolved to an ID once at class initialisation, and drawWindow reuses that ID on
     * every call.
     */
    private static int systemFontID = FontList.findFont(systemTitleFont);

    /**
     * Set by the constructor and never changed afterwards; it selects both the gradients that are
     * built and the branch that drawWindow draws.
     */
    int windowType;
    public int windowInsetLeft;
    public int windowInsetTop;
    public int windowInsetRight;
    public int windowInsetBottom;

    protected Attribute windowAttribute;
    EmbossMaskFilter embossFilter;

    LinearGradientShader activeTitleGradient;
    LinearGradientShader inactiveTitleGradient;

    /**
     * Per-type caches filled by getTheme, with separate slots so that a naked and an ordinary
     * theme of the same type can both exist.
     */
    static WindowTheme[] themes = new WindowTheme[WINDOWTYPE_LAST + 1];
    static WindowTheme[] naked_themes = new WindowTheme[WINDOWTYPE_LAST + 1];

    WindowTheme() {
    }

    WindowTheme(int windowType, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        this.windowType = windowType;

        Attribute window = new Attribute();

        window.setFlags(Attribute.FRAME | Attribute.SQUAREPEN);
        window.setFrameSize(1.0f);
        this.windowAttribute = window;

        windowInsetLeft = insetLeft;
        windowInsetTop = insetTop;
        windowInsetRight = insetRight;
        windowInsetBottom = insetBottom;

        embossFilter = new EmbossMaskFilter(window.getTextSize());

        // Only these two types draw a title bar, so only they get gradients, and the gradients
        // stay null for every other type.
        if (windowType == WINDOWTYPE_DOCUMENT || windowType == WINDOWTYPE_MOVEABLEDIALOG) {
            activeTitleGradient = new LinearGradientShader();
            activeTitleGradient.setColors(new Color(255, 10, 36, 106), new Color(255, 166, 202, 240));

            inactiveTitleGradient = new LinearGradientShader();
            inactiveTitleGradient.setColors(new Color(255, 128, 128, 128), new Color(255, 192, 192, 192));
        }
    }

    /**
     * Rebuilds the Attribute, emboss filter and gradients from the stored windowType, repeating
     * the constructor's setup while leaving windowType and the insets as they are.
     */
    void skel_restoreObject() {
        Attribute window = new Attribute();

        window.setFlags(Attribute.FRAME | Attribute.SQUAREPEN);
        window.setFrameSize(1.0f);
        this.windowAttribute = window;

        embossFilter = new EmbossMaskFilter(window.getTextSize());

        if (windowType == WINDOWTYPE_DOCUMENT || windowType == WINDOWTYPE_MOVEABLEDIALOG) {
            activeTitleGradient = new LinearGradientShader();
            activeTitleGradient.setColors(new Color(255, 10, 36, 106), new Color(255, 166, 202, 240));

            inactiveTitleGradient = new LinearGradientShader();
            inactiveTitleGradient.setColors(new Color(255, 128, 128, 128), new Color(255, 192, 192, 192));
        }
    }

    public final int getType() {
        return windowType;
    }

    static Class cachedWindowThemeClass;

    /**
     * Returns null for a type above WINDOWTYPE_LAST. Slots are read and filled under the class
     * lock, so at most one theme is cached per slot.
     */
    public static synchronized WindowTheme getTheme(int type, boolean naked) {
        WindowTheme theme = null;

        // A negative type passes this check and then indexes the array, which raises
        // ArrayIndexOutOfBoundsException.
        if (type < themes.length) {
            if ((theme = (naked ? naked_themes : themes)[type]) == null) {
                Class cls;
                // cls ends up as WindowTheme's own Class object, which is the monitor this static
                // synchronized method already holds, so the block below re-enters that lock.
                if ((cls = cachedWindowThemeClass) == null) {
                    cls = loadClass("ceej.cwt.theme.WindowTheme");
                    cachedWindowThemeClass = cls;
                }

                synchronized (cls) {

                    if (naked) {
                        WindowTheme nakedTheme;
                        if ((nakedTheme = naked_themes[type]) != null) {
                            return nakedTheme;
                        }

                        if ((theme = new NakedTheme(type, 0, 0, 0, 0)) != null) {
                            naked_themes[type] = theme;
                        }

                        return theme;
                    }

                    // The slot is checked again inside the lock before anything is built, so a
                    // theme that is already stored is returned instead of being replaced.
                    if ((theme = themes[type]) != null) {
                        return theme;
                    }

                    // Document and movable-dialog themes get insets of 4, 20, 4 and 4, where the
                    // 20-pixel top inset holds the title bar; every other listed type gets zero
                    // insets.
                    switch (type) {
                        case WINDOWTYPE_UTILITY:
                        case WINDOWTYPE_UTILITYSIDE:
                        case WINDOWTYPE_DIALOG:
                        case WINDOWTYPE_ALERT:
                        case WINDOWTYPE_PLAINDIALOG:
                        case WINDOWTYPE_POPUP:
                        case WINDOWTYPE_SHADOWDIALOG:
                        case WINDOWTYPE_MOVABLEALERT:
                            theme = new WindowTheme(type, 0, 0, 0, 0);
                            break;
                        case WINDOWTYPE_DOCUMENT:
                        case WINDOWTYPE_MOVEABLEDIALOG:
                            theme = new WindowTheme(type, 4, 20, 4, 4);
                            break;
                    }

                    if (theme != null) {
                        themes[type] = theme;
                    }
                }
            }
        }

        return theme;
    }

    public void drawWindow(Graphics g, int x, int y, int width, int height, String name, boolean active, boolean growBox, int theWindowFlags, Icon icon, boolean hasGrowBox) {
        Attribute window;

        window = this.windowAttribute;

        // Only the document and movable-dialog types are drawn; any other type falls through the
        // switch and draws nothing.
        switch (windowType) {
            case WINDOWTYPE_DOCUMENT:
            case WINDOWTYPE_MOVEABLEDIALOG:
                window.changeDeviceClip(x, y, width, height, x, y, width, height, true);

                // draw the shadow
                window.setARGB(255, 192, 192, 192);
                g.drawLine(x, y + height - 2, x, y, window);
                g.drawLine(x, y, x + width - 2, y, window);

                window.setARGB(255, 0, 0, 0);
                g.drawLine(x + width - 1, y, x + width - 1, y + height - 1, window);
                g.drawLine(x + width - 1, y + height - 1, x, y + height - 1, window);

                window.setARGB(255, 128, 128, 128);
                g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2, window);
                g.drawLine(x + width - 2, y + height - 2, x + 1, y + height - 2, window);

                window.setARGB(255, 255, 255, 255);
                g.drawLine(x + 1, y + height - 2, x + 1, y + 1, window);
                g.drawLine(x + 1, y + 1, x + width - 3, y + 1, window);

                window.setARGB(255, 192, 192, 192);
                window.setFrameSize(2.0f);
                // A 2-pixel light-grey border inset by 3 pixels sits between the bevel and the
                // content area.
                g.drawRect(x + 3, y + 3, width - 6, height - 6, window);

                // draw the title bar seperator
                window.setFrameSize(1.0f);
                // With the default top inset of 20, the separator lies at y + 19, just below the
                // title fill, which runs from y + 4 and is 20 - 5 = 15 pixels high.
                g.drawLine(x + 3, y + windowInsetTop - 1, x + width - 5, y + windowInsetTop - 1, window);

                // draw the title bar
                if (active) {
                    window.setARGB(255, 0, 0, 192);

                    // Gradients are used only when the surface has more than 8 bits of depth;
                    // otherwise the flat colour set just above fills the bar. For a width of 200,
                    // the gradient spans 0 to 192, matching the 200 - 8 fill width.
                    if (activeTitleGradient != null && g.getDepth() > 8) {
                        activeTitleGradient.setPoints(0f, 0f, (width - 8), 0f);
                        window.applyShader(activeTitleGradient);
                    }
                } else {
                    window.setARGB(255, 176, 176, 176);
                    if (activeTitleGradient != null && g.getDepth() > 8) {
                        inactiveTitleGradient.setPoints(0f, 0f, (width - 8), 0f);

                        window.applyShader(inactiveTitleGradient);
                    }
                }

                g.fillRect(x + 4, y + 4, width - 8, windowInsetTop - 5, window);

                // The shader is cleared after the fill so that the grow box, close box and text
                // that follow are drawn in flat colours.
                if (activeTitleGradient != null || inactiveTitleGradient != null) {
                    window.applyShader(null);
                }

                if (hasGrowBox) {
                    window.setARGB(255, 0, 0, 0);
                    g.drawLine(x + width - 5, y + height - 16, x + width - 1, y + height - 16, window);
                    g.drawLine(x + width - 16, y + height - 5, x + width - 16, y + height - 1, window);
                    g.drawLine(x + 1, y + height - 16, x + 5, y + height - 16, window);
                    g.drawLine(x + 16, y + height - 5, x + 16, y + height - 1, window);
                }

                // draw the close box
                int closeX = x + 4 + (width - 8) - WINDOW_CLOSEBOX_WIDTH - 3;
                int closeY = y + 6;

                // The emboss filter applies only to the close-box oval and is removed right after,
                // together with the 3.0 frame width.
                window.applyMaskFilter(embossFilter);
                window.setARGB(255, 166, 202, 240);

                window.setFrameSize(3.0f);
                g.fillOval(closeX, closeY, WINDOW_CLOSEBOX_WIDTH, WINDOW_CLOSEBOX_HEIGHT, window);
                window.setFrameSize(1.0f);

                window.applyMaskFilter(null);
                window.setARGB(255, 128, 128, 128);

                int textX = x + 5;
                int textY = y + 5;

                // draw the icon
                if (icon != null) {
                    icon.getWidth();
                    // The icon is always drawn at 12 by 11 pixels at the text origin, and the
                    // title text is then moved right by 14 pixels.
                    int iconWidth = 12;
                    int iconHeight = 11;

                    icon.draw(g, textX, textY, iconWidth, iconHeight, window);

                    textX += (iconWidth + 2);
                }

                // draw the text
                if (name != null) {
                    if (active) {
                        window.setARGB(255, 255, 255, 255);
                    } else {
                        window.setARGB(255, 208, 208, 208);
                    }

                    window.setFontID(systemFontID);
                    window.setTextSize(systemTitleFontSize);

                    int oldFlags = window.getFlags();
                    window.setFlags(oldFlags | Attribute.ANTIALIAS);

                    // Moves the text origin from the top of the bar down to the baseline: y + 5 +
                    // ascent - 1.
                    textY += (int) window.getAscent() - 1;

                    // The clip is narrowed to end at closeX, so a long title is cut off before the
                    // close box instead of running under it.
                    window.changeDeviceClip(x, y, (closeX - x), height, x, y, (closeX - x), height, true);
                    g.drawString(name, textX, textY, window);

                    int textWidth = (int) window.measureString(name);
                    textX += textWidth;

                    // Restores the flags saved before ANTIALIAS was added, so the flag applies
                    // only to the title text.
                    window.setFlags(oldFlags);
                }

                break;
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers need no
     * throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
