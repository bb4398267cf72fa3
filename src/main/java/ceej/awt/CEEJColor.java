/*
 * Color subclass that keeps alpha in the top byte of the packed ARGB int, so translucent colors
 * survive construction, brightening, darkening and decoding.
 */
package ceej.awt;

import java.awt.Color;

public class CEEJColor extends Color {

    /**
     * Packed value 0, so alpha and every channel are zero.
     */
    static final CEEJColor transparentColor = new CEEJColor(0);

    public CEEJColor(int alpha, int r, int g, int b) {
	super(toRGB(alpha, r, g, b));
    }

    public CEEJColor(int rgb) {
	super(rgb);
    }

    public CEEJColor(float alpha, float r, float g, float b) {
	super(toRGB(alpha, r, g, b));
    }

    public CEEJColor(int alpha, Color c) {
	super((c.getRGB() & 0xffffff) | ((alpha & 0xff) << 24));
    }

    /**
     * Each channel is masked to its low 8 bits, so out-of-range input wraps rather than clamps;
     * r=256 becomes 0 and r=-1 becomes 255.
     */
    static final int toRGB(int alpha, int r, int g, int b) {
        return ((alpha & 0xff) << 24) | ((r & 0xff) << 16) |
                ((g & 0xff) << 8) | (b & 0xff);
    }

    // assume our rgb is always packed ...
    static final int toRGB(float alpha, float r, float g, float b) {
	// Each float is scaled by 255 and truncated, so 1.0 gives 255 and 0.5 gives 127; values above
	// 1.0 wrap through the mask.
	return (((int) (255 * alpha) & 0xff) << 24)
	    | (((int) (255 * r) & 0xff) << 16)
	    | (((int) (255 * g) & 0xff) << 8)
	    | (((int) (255 * b) & 0xff));
    }

    public int getAlpha() {
	// important, otherwise we get negative alphas
	return (getRGB() >> 24) & 0xff;
    }

    public Color brighter() {
	return new CEEJColor(brighterARGB(this));
    }

    public Color darker() {
	return new CEEJColor(darkerARGB(this));
    }

    /**
     * Alpha is kept as is. Pure black maps straight to 3,3,3, and other channels below 3 are
     * raised to 3 before scaling, because zero stays zero when multiplied. The result is clamped
     * at 255, so r=100 gives 142 and r=200 gives 255.
     */
    public static int brighterARGB(Color color) {
	int alpha = color.getRGB() >> 24 & 0xff;
	int r = color.getRed();
	int g = color.getGreen();
	int b = color.getBlue();

	int minChannel = 3;

	if (r == 0 && g == 0 && b == 0)  {
	    return alpha << 24 | minChannel << 16 | minChannel << 8 | minChannel;
	}

	if (r < minChannel) r = minChannel;
	if (g < minChannel) g = minChannel;
	if (b < minChannel) b = minChannel;

	return alpha << 24
	    | (Math.min((int)(r * 1.42857), 255) << 16)
	    | (Math.min((int)(g * 1.42857), 255) << 8)
	    | (Math.min((int)(b * 1.42857), 255));
    }

    /**
     * Alpha is kept and each channel is multiplied by 0.7 and truncated, so 200 becomes 140 and 1
     * becomes 0.
     */
    public static int darkerARGB(Color color) {
	int rgb = color.getRGB();
	int alpha = (rgb >> 24) & 0xff;
	int red = (rgb >> 16) & 0xff;
	int green = (rgb >> 8) & 0xff;
	int blue = (rgb >> 0) & 0xff;

	return (alpha << 24)
	    | (((int)(red * 0.7)) << 16)
	    | (((int)(green * 0.7)) << 8)
	    | (((int)(blue * 0.7)));
    }

    public String toString() {
	return getClass().getName() + "[a=" + getAlpha() + "r=" + getRed() +
	    ",g=" + getGreen() + ",b=" + getBlue() + "]";
    }

    /**
     * Partially toolkit aware implementation of Color.decode which
     * properly handles ARGB hex values
     */
    public static Color decode(String nm) throws NumberFormatException {
        // A 10-character string is read as a two-character prefix and eight ARGB hex digits. It is
        // parsed as a long because values at or above 80000000 overflow an int parse; "0x80ff0000"
        // gives alpha 128 and red 255. Other lengths go through Integer.decode into a plain Color,
        // which is opaque.
        if (nm.length() == 10) {
            return new CEEJColor((int) Long.parseLong(nm.substring(2), 16));
        }
        return new Color(Integer.decode(nm).intValue());
    }
}
