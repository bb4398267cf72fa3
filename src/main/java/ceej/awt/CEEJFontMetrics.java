/*
 * Font metrics backed by a native Attribute that does the measuring. The constructor sets the
 * attribute's flags and font and caches ascent, descent and leading; for a font made of several
 * physical fonts it takes the largest of each. Width queries on such fonts, or on fonts with
 * right-to-left glyphs, go through charsWidth, which reorders bidi text or splits it into per-font
 * runs. Instances are cached per font, and skel_restoreObject rebuilds the fields that are not
 * kept.
 */
package ceej.awt;

import ceej.cwt.Attribute;
import ceej.cwt.FontList;
import ceej.lang.VMSupport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Hashtable;

public class CEEJFontMetrics extends FontMetrics {

    private int ascent;
    private int descent;
    private int leading;
    private boolean isMulti;
    private boolean isRightLeft;
    private LogicalFont logicalFont;
    private Attribute attr;

    private static Hashtable cache = new Hashtable();

    protected CEEJFontMetrics(Font font) {
	super(font);

	int aaFlag;
	// Fonts smaller than NO_ANTIALIAS_BELOW get the small-text flags instead of the defaults.
	if (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW)
	    aaFlag = CEEJToolkit.DEFAULT_TEXT_FLAGS;
	else
	    aaFlag = CEEJToolkit.SMALL_TEXT_FLAGS;

	attr = new Attribute();
	attr.setFlags(Attribute.FRAME | Attribute.SQUAREPEN | aaFlag);
	attr.setFrameSize(1f);

	CEEJToolkit.applyFont(attr, font);
	ascent = (int) attr.getAscent();
	descent = (int) attr.getDescent();
	leading = (int) attr.getLeading();

	// An ID of -2 marks a font that maps to several physical fonts.
	int fontID = CEEJToolkit.getFontID(font);
	isMulti = (fontID == -2);
	if (isMulti) {
	    isMulti = true;
	    logicalFont = LogicalFont.getLogicalFont(font.getName());
	    PhysicalFont[] fonts = logicalFont.getPhysicalFonts(font.getStyle());
	    // The loop starts at index 1, so the values read before it act as the starting maxima, and
	    // any physical font adds right-to-left handling.
	    for (int i = 1; i < fonts.length; i++) {
		attr.setFontID(fonts[i].getNativeID());
		ascent = Math.max(ascent, (int) attr.getAscent());
		descent = Math.max(descent, (int) attr.getDescent());
		leading = Math.max(leading, (int) attr.getLeading());
		if (!isRightLeft)
		    isRightLeft = fonts[i].hasRightToLeft();
	    }
	    // The loop left attr on the last physical font; this sets it back to the requested font
	    // for later measuring.
	    CEEJToolkit.applyFont(attr, font);
	} else {
	    isRightLeft = FontList.hasRightToLeftGlyphs(fontID);
	}
    }

    public int getFontWidths(int firstChar, int[] widths) {
	return attr.getAWTFontWidths(firstChar, widths);
    }

    public int getAscent() {
	return ascent;
    }

    public int getDescent() {
	return descent;
    }

    public int getLeading() {
	return leading;
    }

    public int bytesWidth(byte[] data, int off, int len) {
	// Invalid ranges and null data give 0 instead of throwing.
	if (data == null || len <= 0 || off < 0 || off + len > data.length)
	    return 0;

	// multi/rightleft fonts: treat everything as per char to handle bidi correctly.
	if (isMulti || isRightLeft) {
	    // Bytes are widened with & 0xff, so each maps to a char from 0 to 255.
	    char[] chars = new char[len];
	    for (int i = len - 1; i >= 0; i--)
		chars[i] = (char) (data[off + i] & 0xff);
	    return charsWidth(chars, 0, len);
	}
	return (int) attr.measureBytes(data, off, len);
    }

    public int charsWidth(char[] data, int off, int len) {
	if (data == null || len <= 0 || off < 0 || off + len > data.length)
	    return 0;

	if (isMulti) {
	    return measureMulti(data, off, len, logicalFont.getPhysicalFonts(font.getStyle()));
	}

	// Right-to-left text is measured in visual order, after CEEJTextLayout reorders it.
	if (CEEJToolkit.AWT_BIDI_SUPPORT
		&& isRightLeft
		&& CEEJTextLayout.isRightToLeft(data, off, len)) {
	    CEEJTextLayout entity = new CEEJTextLayout(data, off, len);
	    data = entity.visualText;
	    off = 0;
	    len = data.length;
	}
	return (int) attr.measureChars(data, off, len);
    }

    public int stringWidth(String str) {
	if (str == null)
	    return 0;
	if (isMulti || isRightLeft)
	    return charsWidth(str.toCharArray(), 0, str.length());
	return (int) attr.measureString(str);
    }

    public static FontMetrics getFontMetrics(Font font) {
	if (font == null) {
	    font = CEEJToolkit.getDefaultFont();
	    if (font == null)
		throw new NullPointerException("Font is null");
	}

	// The static cache is checked first. When the font's class has a loader, instances go only
	// into that loader's table and never into the static cache.
	CEEJFontMetrics fontMetrics = (CEEJFontMetrics) cache.get(font);
	if (fontMetrics == null) {
	    ClassLoader loader = VMSupport.getClassLoader(font.getClass());
	    if (loader != null) {
		Hashtable table = (Hashtable) VMSupport.getClassLoaderSpecific(loader, CACHE_KEY);
		if (table == null) {
		    table = new Hashtable();
		    VMSupport.setClassLoaderSpecific(loader, CACHE_KEY, table);
		} else {
		    fontMetrics = (CEEJFontMetrics) table.get(font);
		}
		if (fontMetrics == null) {
		    fontMetrics = new CEEJFontMetrics(font);
		    table.put(font, fontMetrics);
		}
	    } else {
		fontMetrics = new CEEJFontMetrics(font);
		cache.put(font, fontMetrics);
	    }
	}
	return fontMetrics;
    }

    /**
     * Per-font runs are found from map, the physical-font index resolved for each char. Each run
     * is measured with its own font and the widths are summed. With map [0,0,1], chars 0-1 form
     * one run. The mismatch at the last index steps start back, so that index is measured alone as
     * a final one-char run.
     */
    private int measureMulti(char[] data, int off, int len, PhysicalFont[] fonts) {
	// prepare
	if (CEEJToolkit.AWT_BIDI_SUPPORT && CEEJTextLayout.isRightToLeft(data, off, len)) {
	    CEEJTextLayout entity = new CEEJTextLayout(data, off, len);
	    data = entity.visualText;
	    off = 0;
	    len = data.length;
	}

	// resolve fonts
	int[] map = CEEJToolkit.resolveFontChars(data, off, len, fonts);

	// scan, group and measure
	int end = off + len;
	// pos marks the first char of the current run.
	int pos = off;
	int cnt = 0;
	int width = 0;
	for (int start = off; start < end; start++) {
	    if (map[pos] == map[start] && start + 1 != end)
		continue;

	    int chunkEnd = start - 1;
	    if (map[pos] == map[start])
		chunkEnd++;

	    int chunkLen = chunkEnd - pos + 1;

	    // Each run sets attr to its font; the font is applied again after the loop.
	    CEEJToolkit.applyFont(attr, fonts[map[pos]], font.getSize());
	    cnt += chunkLen;
	    width += attr.measureChars(data, pos, chunkLen);

	    if (map[pos] != map[start])
		start--;
	    pos = chunkEnd + 1;
	}

	CEEJToolkit.applyFont(attr, font);
	return width;
    }

    private static final String CACHE_KEY = "ceej.awt.CEEJFontMetrics.cache";
    private static final String[] skel_transientFields = {"cache", "attr"};

    /**
     * Recreates cache and attr, the fields named in skel_transientFields, with the same flags and
     * font the constructor sets.
     */
    void skel_restoreObject() {
	if (cache == null)
	    cache = new Hashtable();

	int aaFlag;
	if (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW)
	    aaFlag = CEEJToolkit.DEFAULT_TEXT_FLAGS;
	else
	    aaFlag = CEEJToolkit.SMALL_TEXT_FLAGS;

	attr = new Attribute();
	attr.setFlags(Attribute.FRAME | Attribute.SQUAREPEN | aaFlag);
	attr.setFrameSize(1f);
	CEEJToolkit.applyFont(attr, font);
    }
}
