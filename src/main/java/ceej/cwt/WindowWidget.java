package ceej.cwt;

import ceej.cwt.theme.WindowTheme;

/**
 * A window of the native window system: the theme draws its frame and the content widget fills
 * it.
 */
public class WindowWidget extends Widget
{
	public WindowTheme theme;
	public String title;
	public boolean active;
	public Icon icon;
	public boolean resizeable;

	public WindowWidget(WindowTheme theme, int x, int y, int width, int height, String title,
		Widget content, boolean resizeable)
	{
		this(null, theme, x, y, width, height, title, content, resizeable);
	}

	/**
	 * A window of the given offscreen desktop; with null it goes to the document window layer.
	 * The theme's insets keep the content inside the frame, unless contents go under the title bar
	 * (the content widget then carries the insets itself).
	 */
	public WindowWidget(OffscreenWidget desktop, WindowTheme theme, int x, int y, int width, int height,
		String title, Widget content, boolean resizeable)
	{
		super(desktop != null ? desktop : Desktop.getDocumentWindowLayer(), x, y, width, height, 0,
			Desktop.CWT_CONTENT_UNDER_TITLEBAR ? 0 : theme.windowInsetLeft,
			Desktop.CWT_CONTENT_UNDER_TITLEBAR ? 0 : theme.windowInsetTop,
			Desktop.CWT_CONTENT_UNDER_TITLEBAR ? 0 : theme.windowInsetRight,
			Desktop.CWT_CONTENT_UNDER_TITLEBAR ? 0 : theme.windowInsetBottom);
		this.theme = theme;
		this.title = title;
		this.resizeable = resizeable;
		setContent(content);
	}

	private native void setContent(Widget content);

	/**
	 * A modal window keeps input from the windows behind it.
	 */
	public native void setModal(boolean modal);

	/**
	 * Called while the user drags the window to the new bounds.
	 */
	public native void dragWidget(int x, int y, int width, int height);

	public native void setBoundsInternal(int x, int y, int width, int height, boolean animate);

	/**
	 * Returns true when the window used the key.
	 */
	public native boolean handleKeyEvent(int id, int keyChar, int keyCode, int stateMask, long when);

	/**
	 * Called when the user asks to close the window; the default closes it.
	 */
	public native void closeRequested();
}
