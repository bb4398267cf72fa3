package ceej.cwt;

/**
 * A native icon image, such as the one in a window's title bar.
 */
public class Icon
{
	private int __native_delegate__;

	public native int getWidth();

	/**
	 * Draws the icon scaled into the rectangle.
	 */
	public native void draw(Graphics g, int x, int y, int width, int height, Attribute attr);
}
