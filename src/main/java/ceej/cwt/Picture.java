package ceej.cwt;

/* A picture records drawing calls for playback via
 * Graphics.drawPicture(Picture, Attribute). The width and height correspond
 * to the observed extent of the recorded drawing commands.
 *
 * <p>
 * <code>Picture</code> functions more or less like a graphic
 * <code>Bitmap</code>. Any overlaying hole drawn on the bitmap as the result
 * of recording, cracking, bordering needs to be considered. All pieces of
 * <code>Picture</code> need to be clipped off before being drawn.
 *
 */
public final class Picture
{
	/**
	 * Native handle, set by create() in the constructor and released by dispose() from finalize.
	 */
	private int __native_delegate__;
	
	/**
	 * Creates an empty picture.
	 */
	public Picture()
	{ create(); }

	/**
	 * Allocate the native picture behind this object.
	 */
	private native void create();

	/**
	 * Private, so releasing the native picture happens only through finalize.
	 */
	private native void dispose();

	/**
	 * Returns the maximum width of the picture, in pixel units.
	 *
	 * @return The picture's width in pixels
	 */
	public native int getWidth();
	
	/**
	 * Returns the maximum height of the picture, in pixel units.
	 *
	 * @return The picture's height in pixels
	 */
	public native int getHeight();
	
	/**
	 * Called by the collector once the picture is unreachable. There is no other path to
	 * dispose().
	 */
	protected void finalize() throws Throwable
	{ dispose(); }
}
