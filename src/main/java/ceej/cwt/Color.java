package ceej.cwt;

/**
 * An ARGB colour as the native engine takes it: alpha in the top byte, then red, green and blue.
 */
public class Color
{
	private int argb;

	public Color(int argb)
	{
		this.argb = argb;
	}

	/**
	 * Each component is masked to 8 bits, e.g. (255, 10, 36, 106) gives 0xFF0A246A.
	 */
	public Color(int alpha, int red, int green, int blue)
	{
		this((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public int getARGB()
	{
		return argb;
	}
}
