package ceej.cwt;

import ceej.lang.VMSupport;

/**
 * Integer constants below are flag bits for getFlags/setFlags, cap types, join types and transfer
 * modes for setMode, all passed straight to native code.
 */
public class Attribute implements Cloneable {
	public static final int ANTIALIAS = 1;
	public static final int FRAME = 2;
	public static final int FILTERBITMAP = 4;
	public static final int SQUAREPEN = 8;
	public static final int KERNTEXT = 16;
	public static final int SUBPIXELTEXT = 32;
	public static final int LINEARMETRICSTEXT = 64;
	public static final int LINEARCONTOURTEXT = 128;
	public static final int BITMAPBOXTRANSFORM = 256;
	public static final int ANTIALIASTEXT = 512;
	public static final int LCDTEXT = 4096;
	public static final int TVTEXT = 8192;
	/**
	 * Equals 0x31FF: the nine bits ANTIALIAS through BITMAPBOXTRANSFORM (0x1FF) plus LCDTEXT and
	 * TVTEXT.
	 */
	public static final int VALIDFLAGS = 12799;

	public static final int BUTTCAP   = 0;
	public static final int ROUNDCAP  = 1;
	public static final int SQUARECAP = 2;

	public static final int MITERJOIN = 0;
	public static final int ROUNDJOIN = 1;
	public static final int BLUNTJOIN = 2;

	public static final int CLEAR_MODE = 0;
	public static final int SRC_MODE = 1;
	public static final int SRCOVER_MODE = 2;
	public static final int DSTOVER_MODE = 3;
	public static final int SRCIN_MODE = 4;
	public static final int DSTIN_MODE = 5;
	public static final int SRCOUT_MODE = 6;
	public static final int DSTOUT_MODE = 7;
	public static final int SPECIAL_MODE = 8;
	public static final int XOR_MODE = -1;

	static {
	    // A load failure is only printed, so the class still initializes; native methods then
	    // throw UnsatisfiedLinkError when called.
	    try {
            Runtime.getRuntime().loadLibrary("SiegeGUI");
        } catch (Throwable e) {
            System.out.println("Unable to load AWT library [SiegeGUI].");
        }
    }

	private int __native_delegate__;
	private IntRect deviceClip;
	private Path deviceClipPath;

	static {
		// The native handle is listed as transient; skel_restoreObject rebuilds it through
		// realloc.
		String[] ts = {"__native_delegate__"};
		skel_transientFields = ts;
	}

	public Attribute() {
		create();
	}

	public Object clone() {
		return clone(null);
	}

	public native Attribute clone(Attribute attribute);

	/**
	 * Creates a native object only while the handle is 0, so calling this on a live instance does
	 * nothing.
	 */
	public final void realloc() {
		if (__native_delegate__ == 0) {
			create();
		}
	}

	private native void create();

	public native void dispose();

	protected void finalize() {
		dispose();
	}

	/**
	 * Relies on dispose leaving the handle at 0; otherwise realloc keeps the old native object.
	 */
	public void reset() {
		dispose();
		realloc();
	}

	/**
     * Returns the current flags for this style, as a bit-field composed of zero or more of the
     * defined flag bits.
     */
    public final native int getFlags();

    /**
     * Sets the flags for this style, from a bit-field composed of zero or more of the defined flag
     * bits.
     */
    public final native void setFlags(int flags);

	/**
	 * Read-modify-write that keeps all other flag bits; not atomic across threads.
	 */
	public final void setFrameMode() {
		setFlags(getFlags() | FRAME);
	}

	public final void setFillMode() {
		setFlags(getFlags() & ~FRAME);
	}

	public final native int getMode();

	public final native void setMode(int mode, int word1);

	/**
	 * Scales 0..1 to 0..255 and truncates, e.g. 0.5 gives 127; values outside 0..1 are not
	 * clamped, so 2.0 gives 510.
	 */
	public final void setMode(int mode, float realnumber) {
		setMode(mode, (int) (realnumber * 255));
	}

	public final native void setXorMode(int style);

	public final native int getVideoBackgroundARGB();

	public final native void setVideoBackgroundARGB(int argb);

	/**
	 * Each component is masked to 8 bits, so 256 becomes 0 and -1 becomes 255.
	 */
	public final void setVideoBackgroundARGB(int alpha, int red, int green, int blue) {
		int argb = ((alpha & 0xFF) << 24) |
            ((red & 0xFF) << 16) |
            ((green & 0xFF) << 8) |
            (blue & 0xFF);

		setVideoBackgroundARGB(argb);
	}

	public final native int getARGB();

	public final native void setARGB(int argb);

	/**
	 * Each component is masked to 8 bits, e.g. (255, 16, 32, 48) gives 0xFF102030.
	 */
	public final void setARGB(int alpha, int red, int green, int blue) {
		int argb = ((alpha & 0xFF) << 24) |
			((red & 0xFF) << 16) |
			((green & 0xFF) << 8) |
			(blue & 0xFF);

		setARGB(argb);
	}

	/**
	 * Alpha is always forced to 0xFF, whatever the top byte of rgb holds.
	 */
	public final void setRGB(int rgb) {
		setARGB(0xFF000000 | rgb);
	}

	public final void setRGB(int red, int green, int blue) {
		int argb = 0xFF000000 | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

		setARGB(argb);
	}

	public final Color getColor() {
		return new Color(getARGB());
	}

	/**
	 * A null color throws NullPointerException.
	 */
	public final void setColor(Color color) {
		setARGB(color.getARGB());
	}

	/**
	 * Produces an opaque gray; gray is masked to 8 bits like each RGB component.
	 */
	public final void setGray(int gray) {
	    setRGB(gray, gray, gray);
	}

    public final native float getFrameSize();

    public final native int getCapType();
    public final native int getJoinType();
    public final native float getMiterLimit();

	public final native void setFrameSize(float size);

	public final native void setCapType(int type);
    public final native void setJoinType(int type);
	public final native void setMiterLimit(float limit);

	public final native void setMinWidth(float minWidth);

	/**
     * Returns the current font ID.
     *
     * @return int
     */
	public final native int getFontID();

	/**
     * Sets the current font to the specified font ID.
     *
     * @param id <B>int</B> The font ID.
     */
	public final native void setFontID(int id);

	/**
     * Returns the applied scalar to text glyph sizes.
     *
     * @return float
     */
	public final native float getTextSize();

	/**
     * Sets the scalar applied to text glyph sizes.
     *
     * @param textsize <B>float</B> The text size, specified as a floating point decimal.
     */
	public final native void setTextSize(float textsize);

	public final native float getTextAlignment();
	public final native void setTextAlignment(float newval);

	public final native void resetTextFace();

	/**
     * Scales the text width and height.
     *
     * @param width scalar to change current text width
     * @param height scalar to change current text height
     */
    public final native void setTextFace(float width, float height);

    public final native void setFont(Font font);

    public final native void setFontName(String font);

	/**
     * Returns the recommended spacing between lines of text, for the current set of parameters
     * (font style, size, density, and so on).
     *
     * @return float
     */
	public final native float getLeading();

    /**
     * Returns the recommended maximum ascent for the current set of text style parameters (font
     * style, size, density, and so on).
     *
     * @return float
     */
    public final native float getAscent();

    /**
     * Returns the recommended maximum descent for the current set of text style parameters (font
     * style, size, density, and so on).
     *
     * @return float
     */
    public final native float getDescent();
	/**
     * Calculates and returns the total advance width of the specified string, using the current
     * text parameters.
     *
     * @param str <B>String</B> The string to be measured.
     * @return float
     */
	public final native float measureString(String str);

	/**
     * Calculates and returns the total advance width for the specified array of 16-bit characters,
     * using the current text parameters.
     *
     * @param text <B>char[]</B> The array of 16-bit characters to be measured.
     * @param start <B>int</B> The zero-relative index of the first character in the array to be
     *            measured.
     * @param count <B>int</B> The number of total characters to be measured in the array.
     * @return float
     */
	public final native float measureChars(char text[], int start, int count);

	/**
     * Calculates and returns the total advance width for the specified array of bytes, using the
     * current text parameters.
     *
     * @param text <B>byte[]</B> The array of bytes to be measured.
     * @param start <B>int</B> The zero-relative index of the first byte in the array to be
     *            measured.
     * @param count <B>int</B> The number of total bytes to be measured in the array.
     * @return float
     */
	public final native float measureBytes(byte text[], int start, int count);

    /**
     * Returns the advance width of a specified character, using the current text parameters.
     *
     * @param character <B>char</B> The 16-bit character to be measured.
     * @return float
     */
    public final native float measureChar(char character);

    /*
     * Reads the widths of the font at the given index into the supplied array 'widths'.
     */
	public final native int getAWTFontWidths(int index, int[] widths);

	public final native void getCharsPath(char chars[], int start, int count, Path path);

	public final native void getStringPath(String s, Path path);

	public final native void applyMaskFilter(MaskFilter maskfilter);

	public final native void applyShader(Shader shader);

	public final native void applyXferMode(XferMode xfermode);

	public final native void applyPathEffect(PathEffect patheffect);

	public final native void applyRasterizer(Rasterizer rasterizer);

    /**
     * Returns the live field, not a copy, so changes to the result change this clip.
     */
    public IntRect getDeviceClip() {
        return deviceClip;
    }

    public void removeDeviceClip() {
        deviceClip = null;
        deviceClipPath = null;
    }

    /**
     * Leaves deviceClip as it is.
     */
    public void changeDeviceClip(Path path) {
        deviceClipPath = path;
    }

    /**
     * Any stored clip path is dropped. With no clip yet, replaceClip is ignored.
     */
    public void changeDeviceClip(int left, int top, int right, int bottom, int newLeft, int newTop, int newRight, int newBottom, boolean replaceClip) {
        deviceClipPath = null;
        if (deviceClip == null) {
            deviceClip = new IntRect(newLeft, newTop, newRight, newBottom);
        } else if (replaceClip) {
            deviceClip.set(newLeft, newTop, newRight, newBottom);
        } else {
            deviceClip.intersection(newLeft, newTop, newRight, newBottom);
        }
        // Every branch ends clipped to (left, top, right, bottom).
        deviceClip.intersection(left, top, right, bottom);
    }
    
    private static final String[] skel_transientFields;

	/**
	 * Desktop and the clip path are restored before the native object is recreated.
	 */
	void skel_restoreObject() {
		VMSupport.ensureObjectRestored(Desktop.getDesktop());
        VMSupport.ensureObjectRestored(deviceClipPath);

		realloc();
	}
}
