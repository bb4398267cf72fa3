package ceej.awt;

import ceej.lang.VMSupport;

/**
 * Lets an application decide which native font stands for an AWT font. The resolver is the class
 * named by the property ceej.awt.fontresolver; without it the logical fonts are used.
 */
public abstract class CEEJFontResolver {

    private static CEEJFontResolver sInstance;
    private static boolean sLookedUp;

    /**
     * Returns the installed resolver, or null when none is set or it cannot be created.
     */
    public static synchronized CEEJFontResolver getInstance() {
        if (!sLookedUp) {
            sLookedUp = true;
            String className = VMSupport.getSystemProperty("ceej.awt.fontresolver");
            if (className != null) {
                try {
                    sInstance = (CEEJFontResolver) Class.forName(className).newInstance();
                } catch (Throwable t) {
                    System.out.println("[fonts: cannot create font resolver " + className + "]");
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the native font ID for the name and style, or a negative value to leave the font
     * to the logical fonts.
     */
    public abstract int resolveFont(String name, int style);

    /**
     * Returns the family name of the font, or null when the resolver does not know it.
     */
    public abstract String resolveFamily(String name);

    /**
     * Returns the styles (Font.BOLD, Font.ITALIC) that must be synthesized for the resolved font.
     */
    public abstract int resolveSyntheticFontStyle(String name, int style);
}
