package ceej.cwt;

/**
 * A native region of the 2D engine, such as the part of a widget that needs repainting.
 */
public final class Region
{
	private int __native_delegate__;

	/**
	 * Stores the bounds of the region in rect.
	 */
	public native void getRect(IntRect rect);
}
