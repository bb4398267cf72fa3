package ceej.awt;

import ceej.lang.VMSupport;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A font name of the AWT that stands for a list of native fonts, tried in order for each char.
 * The list comes from Libraries/font.properties under java.home, for example:
 * <pre>
 * Dialog.plain.0=Bitstream Vera Sans
 * Dialog.bold.0=Bitstream Vera Sans Bold
 * Dialog.plain.1=Some Arabic Font
 * exclusion.Dialog.plain.1=0000-00ff,2000-206f
 * </pre>
 * Styles are plain, bold, italic and bolditalic; a style without entries uses the plain fonts,
 * synthesized in that style. Names are matched ignoring case.
 */
public class LogicalFont {

    /** The logical fonts, keyed by lower-case name. */
    public static Hashtable sFonts = new Hashtable();

    static final String[] STYLE_NAMES = { "plain", "bold", "italic", "bolditalic" };

    String name;
    /** Indexed by the AWT style (Font.PLAIN, BOLD, ITALIC, BOLD|ITALIC). */
    PhysicalFont[][] physicalFonts = new PhysicalFont[4][];

    LogicalFont(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PhysicalFont[] getPhysicalFonts(int style) {
        return physicalFonts[style & (Font.BOLD | Font.ITALIC)];
    }

    public static LogicalFont getLogicalFont(String name) {
        if (name == null)
            return null;
        return (LogicalFont) sFonts.get(name.toLowerCase());
    }

    /**
     * Reads the font list; a missing file leaves no logical fonts. The list is built aside and
     * then takes the place of the old one.
     */
    public static synchronized void initFontList() throws IOException {
        String javaHome = VMSupport.getSystemProperty("java.home");
        if (javaHome == null)
            javaHome = ".";
        File file = new File(javaHome + File.separator + "Libraries" + File.separator + "font.properties");
        if (!file.exists())
            return;

        Properties props = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            props.load(in);
        } finally {
            in.close();
        }

        // logical name -> style -> index -> physical name
        Hashtable names = new Hashtable();
        for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("exclusion."))
                continue;
            int lastDot = key.lastIndexOf('.');
            int styleDot = key.lastIndexOf('.', lastDot - 1);
            if (styleDot <= 0)
                continue;
            int style = styleIndex(key.substring(styleDot + 1, lastDot));
            int index;
            try {
                index = Integer.parseInt(key.substring(lastDot + 1));
            } catch (NumberFormatException ex) {
                continue;
            }
            if (style < 0 || index < 0)
                continue;
            String logicalName = key.substring(0, styleDot);
            LogicalFont lf = (LogicalFont) names.get(logicalName.toLowerCase());
            if (lf == null) {
                lf = new LogicalFont(logicalName);
                names.put(logicalName.toLowerCase(), lf);
            }
            PhysicalFont[] fonts = lf.physicalFonts[style];
            if (fonts == null || fonts.length <= index) {
                PhysicalFont[] grown = new PhysicalFont[index + 1];
                if (fonts != null)
                    System.arraycopy(fonts, 0, grown, 0, fonts.length);
                fonts = lf.physicalFonts[style] = grown;
            }
            String exclusion = props.getProperty("exclusion." + key);
            fonts[index] = new PhysicalFont(props.getProperty(key).trim(), 0, parseRanges(exclusion));
        }

        for (Enumeration e = names.elements(); e.hasMoreElements();) {
            LogicalFont lf = (LogicalFont) e.nextElement();
            for (int style = 0; style < 4; style++) {
                lf.physicalFonts[style] = compact(lf.physicalFonts[style]);
            }
            if (lf.physicalFonts[Font.PLAIN] == null) {
                // without plain fonts there is nothing to synthesize from; take any style
                for (int style = 1; style < 4 && lf.physicalFonts[Font.PLAIN] == null; style++)
                    lf.physicalFonts[Font.PLAIN] = lf.physicalFonts[style];
            }
            for (int style = 1; style < 4; style++) {
                if (lf.physicalFonts[style] == null) {
                    PhysicalFont[] plain = lf.physicalFonts[Font.PLAIN];
                    PhysicalFont[] synthetic = new PhysicalFont[plain.length];
                    for (int i = 0; i < plain.length; i++)
                        synthetic[i] = new PhysicalFont(plain[i].name, style, plain[i].exclusionRanges);
                    lf.physicalFonts[style] = synthetic;
                }
            }
        }
        sFonts = names;
    }

    static int styleIndex(String styleName) {
        for (int i = 0; i < STYLE_NAMES.length; i++) {
            if (STYLE_NAMES[i].equalsIgnoreCase(styleName))
                return i;
        }
        return -1;
    }

    /** Drops the holes left by missing indexes; an empty list becomes null. */
    static PhysicalFont[] compact(PhysicalFont[] fonts) {
        if (fonts == null)
            return null;
        Vector v = new Vector();
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i] != null)
                v.addElement(fonts[i]);
        }
        if (v.size() == 0)
            return null;
        PhysicalFont[] result = new PhysicalFont[v.size()];
        v.copyInto(result);
        return result;
    }

    /** "0000-00ff,0590-05ff" gives {0x0000, 0x00ff, 0x0590, 0x05ff}; a single code is a range of one. */
    static char[] parseRanges(String ranges) {
        if (ranges == null || ranges.trim().length() == 0)
            return null;
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(ranges, ",");
        while (st.hasMoreTokens()) {
            String range = st.nextToken().trim();
            int dash = range.indexOf('-');
            String first = dash < 0 ? range : range.substring(0, dash);
            String last = dash < 0 ? range : range.substring(dash + 1);
            v.addElement(new Character((char) Integer.parseInt(first.trim(), 16)));
            v.addElement(new Character((char) Integer.parseInt(last.trim(), 16)));
        }
        char[] result = new char[v.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Character) v.elementAt(i)).charValue();
        return result;
    }
}
