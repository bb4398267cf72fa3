package ceej.cwt;

/**
 * A native path of lines and curves, filled by Attribute.getStringPath/getCharsPath and drawn by
 * Graphics.drawPath.
 */
public class Path
{
	/**
	 * Native handle, set by create() in the constructor and released by dispose() from finalize.
	 */
	private int __native_delegate__;

	public Path()
	{
		create();
	}

	private native void create();

	private native void dispose();

	/**
	 * Removes every contour, so the path can be filled again.
	 */
	public native void reset();

	protected void finalize()
	{
		dispose();
	}
}
