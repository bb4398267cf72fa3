package ceej.cwt;

import java.awt.Component;

/**
 * A rectangular element of the native window system. Widgets form a tree; the native engine keeps
 * the tree, the stacking order and the global position (gx, gy), and calls update to paint and
 * handleMouseEvent to deliver input.
 */
public class Widget
{
	private int __native_delegate__;

	/** Global position of the widget's corner, kept by the native engine. */
	public int gx;
	public int gy;
	public int width;
	public int height;

	/** The part that needs repainting during update, or null for the whole widget. */
	public Region updateRegion;

	public Widget(Widget parent, int x, int y, int width, int height, int flags)
	{
		this(parent, x, y, width, height, flags, 0, 0, 0, 0);
	}

	/**
	 * The insets keep the children clear of the widget's edges.
	 */
	public Widget(Widget parent, int x, int y, int width, int height, int flags,
		int leftInset, int topInset, int rightInset, int bottomInset)
	{
		this.width = width;
		this.height = height;
		create(parent, x, y, width, height, flags, leftInset, topInset, rightInset, bottomInset);
	}

	private native void create(Widget parent, int x, int y, int width, int height, int flags,
		int leftInset, int topInset, int rightInset, int bottomInset);

	public native void dispose();

	public native void setVisible(boolean visible);

	public native boolean isShowing();

	public native Widget getFrontmostChild();

	public native Widget getHindSibling();

	/**
	 * Returns true when the widget used the event.
	 */
	public native boolean handleMouseEvent(int type, int x, int y, int stateMask, long when);

	/**
	 * Paints the widget, or the frame of its animation.
	 */
	public native void update(Graphics g);

	public native boolean animatorSupport();

	public native void loadAnimation(String animationID, Component component);

	public native void addAnimateEventListener(AnimateEventListener listener);

	public native boolean isAnimated();
}
