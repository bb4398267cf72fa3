package ceej.cwt;

/**
 * A widget drawn into its own bitmap instead of the screen; it can stand in for the desktop of a
 * group of windows.
 */
public class OffscreenWidget extends Widget
{
	public OffscreenWidget(int width, int height)
	{
		super(null, 0, 0, width, height, 0);
	}

	/**
	 * Returns a Graphics drawing into the widget's bitmap.
	 */
	public native Graphics getGraphics();
}
