package ceej.cwt;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

/**
 * The screen of the device. Screen bounds, resolution and the window layer come from the native
 * engine; the mouse cursor is handled over AWT, so it also works on a desktop JVM. Without a
 * display (headless) the cursor calls only record the request.
 */
public class Desktop
{
	/**
	 * Frames fill the screen and show no status line; set by the property ceej.cwt.fullscreen.
	 */
	public static final boolean FULLSCREEN = Boolean.getBoolean("ceej.cwt.fullscreen");

	/**
	 * Window contents are laid out under the title bar instead of inside the frame; set by the
	 * property ceej.cwt.contentundertitlebar.
	 */
	public static final boolean CWT_CONTENT_UNDER_TITLEBAR = Boolean.getBoolean("ceej.cwt.contentundertitlebar");

	private static Desktop sDesktop;

	private boolean mouseEnabled = true;
	private volatile boolean cursorVisible = true;
	private volatile Cursor blankCursor;
	private AWTEventListener windowOpenedListener;

	public static synchronized Desktop getDesktop()
	{
		if (sDesktop == null) {
			sDesktop = new Desktop();
		}
		return sDesktop;
	}

	/**
	 * The layer holding the document windows, frontmost child first.
	 */
	public static native Widget getDocumentWindowLayer();

	public native IntRect getScreenBounds();

	public native int getScreenResolution();

	/**
	 * Records whether the mouse may be used; a desktop window system delivers mouse input by
	 * itself.
	 */
	public void setMouseEnabled(boolean enabled)
	{
		mouseEnabled = enabled;
	}

	/**
	 * Moves the mouse pointer to the screen position; nothing happens where the pointer cannot be
	 * moved (no display or no robot support).
	 */
	public void setCursorLocation(int x, int y)
	{
		java.awt.Robot robot = Robot.getRobot();
		if (robot != null) {
			robot.mouseMove(x, y);
		}
	}

	/**
	 * Hides the pointer over all windows, including those opened later, or shows it again.
	 */
	public synchronized void setCursorVisible(boolean visible)
	{
		cursorVisible = visible;
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		if (windowOpenedListener == null) {
			blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "blank");
			windowOpenedListener = new AWTEventListener() {
				public void eventDispatched(AWTEvent event)
				{
					if (event.getID() == WindowEvent.WINDOW_OPENED) {
						applyCursor(((WindowEvent) event).getWindow());
					}
				}
			};
			Toolkit.getDefaultToolkit().addAWTEventListener(windowOpenedListener, AWTEvent.WINDOW_EVENT_MASK);
		}
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			applyCursor(windows[i]);
		}
	}

	void applyCursor(Window window)
	{
		window.setCursor(cursorVisible ? null : blankCursor);
	}
}
