package ceej.cwt;

import ceej.lang.VMSupport;

/**
 * A <code>Graphics</code> encapsulates all state information needed for the
 * basic rendering operations that SiegeGUI supports. All drawings, texts and images
 * are rendered in the context of a <code>Graphics</code>. A graphics can do
 * well enough for most of graphic operations, but it can't give you all of the
 * facilities like AWT's <code>Graphics</code> for the backward compatibility.
 * If you really need them, you must sacrifice Skia throughputs.
 *
 * <p>
 * The <code>Desktop</code> class's <code>createGraphics()</code> method
 * returns a new <code>Graphics</code> instance that can draw into a new
 * off-screen <code>Bitmap</code>.
 * The <code>Component</code> class's <code>getGraphics()</code> method
 * return a <code>Graphics</code> configured so that it renders into the area
 * occupied by the <code>Widget</code>.
 *
 * <h3>Coordinates</h3>
 *
 * All coordinates are integers, as the upper left corner of the area being
 * drawn into is <i>always</i> <code>(0,0)</code>. Otherwise, it won't be
 * able to implement the delegation of drawings into its children component
 * area, and a serious mixture of drawing/locating/cliping coordinates would
 * crush the whole system. That's why we make a simple integer occasion here.
 * Only <code>Component</code>s (except <code>RootContainer</code>) can have
 * an decimal location to offer more accurate layouts.
 *
 * <h3>Transformation Matrix</h3>
 *
 * <code>Graphics</code> can own an optional
 * transformation matrix for coordinates. This is very similar with the idea
 * of coordinate space concept in PostScript or Quartz 2D APIs. There's only
 * one transformation matrix so far, combineing all of view and object
 * coordinates. Any graphic operation with a transformation matrix won't
 * alter other <code>Graphics</code> using them because they are copied when
 * being used.
 *
 * <h3>A presentation with the Skia library</h3>
 *
 * This <code>Graphics</code> is actually a hook-up of the Skia library. The
 * class and method naming is similar with Skia. But it's not entirely the
 * same, since we have referred to other graphic clssses' naming too. Also,
 * we have simplified the structure of Skia and leave the Java app developers
 * with only some common users stuff and drawing methods together with clip
 * regions, vector graphics getters and setters.
 *
 * <p>
 * Skia is a platform for 2D graphics and imaging with full text support. Skia
 * engine mainly works with an off-screen rasterize technology to avoid some
 * troubles in controling low-level PC graphic library. That's why it can save
 * a lot of duplicate resource allocations and release for different platforms.
 * All drawings in Skia are pre-rendered on the backbuffer, no matter if there's
 * any scaling or distorting happenning. Take BREW as an example, every device
 * binds its own screen resource which is very hard to change its size or format.
 * All drawing support would be rendered and streched on the screen pixel by 
 * pixel, the rendering quality is blur, unrefine. Skia has gotten out of this
 * trouble, all drawing operations including bitmaps and text do not rely on a
 * monotonous screen resource anymore.
 *
 * @see Desktop
 */
public final class Graphics
{
	/**
	 * Configuration type: no configuration in particular.
	 */
	public static final int CONFIG_DEFAULT	= 0;

	/**
	 * Configuration type of Graphics that means any indexed color table based
	 * is to be supported.
	 */
	public static final int CONFIG_INDEX8	= 1;
	
	/**
	 * Configuration type of Graphics that means any unindex code of 16 zero or
	 * two byte color table is to be supported.
	 */
	public static final int CONFIG_16		= 2;

	/**
	 * Configuration type of Graphics that means any surface with 24 bits (color
	 * table not used).
	 */
	public static final int CONFIG_RGB		= 3;

	/**
	 * Configuration type of Graphics that means any surface with 32 bits (color
	 * table not used with internal alpha data).
	 */
	public static final int CONFIG_ARGB		 = 4;

	/**
	 * Names the native handle field by its exact string, so renaming the field below means
	 * updating this entry as well.
	 */
	private static final String[] skel_transientFields = {"__native_delegate__"};

	/**
	 * Native handle, filled in by whichever native create call the constructor makes. Java code
	 * here never writes or reads it.
	 */
	private int __native_delegate__;
	/**
	 * Starts null and is never assigned in Java. getTransformMatrix returns this reference as it
	 * is, not a copy, and skel_restoreObject restores it.
	 */
	private Matrix matrix = null;

	static {
		// A failed load is only reported, not rethrown, so the class still initializes. The first
		// native call made afterwards then throws UnsatisfiedLinkError instead.
		try {
			Runtime.getRuntime().loadLibrary("SiegeGUI");
		}
		catch (Throwable ignore) {
			// Catching Throwable also swallows UnsatisfiedLinkError and SecurityException from
			// loadLibrary, so a missing library surfaces only as this message.
			System.out.println("Unable to load AWT library [SiegeGUI].");
		}
	}

	/**
	 * Each static native takes the Graphics to initialize as its first argument, so the native
	 * side attaches its handle to that object. master may be null, as in the private constructor.
	 */
	private static native void create(Graphics g, Graphics master, int dx, int dy, int width, int height, int config, int flags);
	/**
	 * Used by the copy constructor. Only the native state is set up from master; the Java matrix
	 * field of the new object stays null.
	 */
	private static native void createCopy(Graphics g, Graphics master);
	/**
	 * Argument order here is source first and then the rectangle, while the public sub-canvas
	 * constructor takes the rectangle first and master last.
	 */
	private static native void createSubCopy(Graphics g, Graphics src, int x, int y, int width, int height);
	/**
	 * Used when a row layout or flags are supplied. The pixel source is data starting at offset,
	 * with depth, rowBytes and flags describing it.
	 */
	private static native void createFromDevice(Graphics g, int width, int height, int depth, int rowBytes,
								int flags, int[] data, int offset);
	/**
	 * Takes the same argument list as createFromDevice.
	 */
	private static native void refreshFromDevice(Graphics g, int width, int height, int depth, int rowBytes,
								int flags, int[] data, int offset);
	/**
	 * Order is width, height and then dx, dy. The public copyToDevice(x, y, width, height)
	 * reorders its arguments into this order and always passes 0 for offset and len.
	 */
	private static native boolean copyToDevice(Graphics g, int width, int height, int dx, int dy, int offset, int len);
	/**
	 * Static overload behind the public instance setBounder(boolean). The flag is passed through
	 * unchanged as changed.
	 */
	private static final native void setBounder(Graphics g, boolean changed);
	/**
	 * The public hit-test constructor passes its defaultHit argument as doneCache.
	 */
	private static native void createHitTestDevice(Graphics g, int x, int y, int width, int height, boolean doneCache);
	
	/**
	 * Hook the native handle to a native no-op canvas. A copy of
	 * <code>Graphics</code> object is the recommended way since it can
	 * inherit the entire attributes in the origin graphic.
	 *
	 * @param width  width of canvas
	 * @param height height of canvas
	 */
	private Graphics(int width, int height,
					 int depth, int rowBytes,
					 int flags, int[] data, int offset)
	{
		// A zero rowBytes together with zero flags means no device layout was given. A plain
		// canvas is then built from depth alone, and data and offset are ignored. Any non-zero
		// rowBytes or flags wraps the caller's data instead.
		if ( (rowBytes == 0) && (flags == 0) )
		{
			// Example: depth 16 with rowBytes 0 and flags 0 gives a CONFIG_16 canvas of width by
			// height. Any depth other than 8, 16 or 32 keeps CONFIG_DEFAULT.
			int config = Graphics.CONFIG_DEFAULT;
			if (depth == 8)
				config = Graphics.CONFIG_INDEX8;
			else
			if (depth == 16)
				config = Graphics.CONFIG_16;
			else
			if (depth == 32)
				config = Graphics.CONFIG_ARGB;
						
			// A stand-alone canvas: no master, zero offset and no flags.
			Graphics.create(this, null, 0, 0, width, height, config, 0);
		}
		else	
			Graphics.createFromDevice(this, width, height, depth, rowBytes, flags, data, offset);
	}

	/**
	 * Creates a <code>Graphics</code> object representing a bitmap-based
	 * canvas of the specified offset, width and height on the basis of the
	 * specified master.
	 *
	 * @param master master of canvas
	 * @param dx     x offset of canvas
	 * @param dy     y offset of canvas
	 * @param width  width of canvas
	 * @param height height of canvas
	 * @see          #dispose()
	 */
	public Graphics(Graphics master, int dx, int dy, int width, int height)
	{
		// Same as the seven-argument constructor with CONFIG_DEFAULT and flags 0.
		Graphics.create(this, master, dx, dy, width, height, CONFIG_DEFAULT, 0);
	}

	/**
	 * Creates a <code>Graphics</code> object representing a bitmap-based
	 * canvas of the specified offset, width, height and config.
	 *
	 * @param master master of canvas
	 * @param dx     x offset of canvas
	 * @param dy     y offset of canvas
	 * @param width  width of canvas
	 * @param height height of canvas
	 * @param config config of canvas. It will think a default config if there's
	 * no special matches with the config.
	 * @see          #dispose()
	 */
	public Graphics(Graphics master, int dx, int dy, int width, int height, int config)
	{
		// Flags are fixed at 0 here. Use the seven-argument form to pass any.
		Graphics.create(this, master, dx, dy, width, height, config, 0);
	}

	/**
	 * Creates a <code>Graphics</code> object representing a bitmap-based
	 * canvas of the specified offset, width, height, config and flags.
	 *
	 * @param master master of graphics
	 * @param dx     x offset of graphics
	 * @param dy     y offset of graphics
	 * @param width  width of graphics
	 * @param height height of graphics
	 * @param config config of graphics canvas. It will think a default config
	 * if there's no special matches with the config.
	 * @param flags  flags of graphics canvas. Flags can be a un-weight value of
	 * SiegeGUI graphics context, such as FLAG_SRC_ALPHA. These flags could align
	 * together. Note that SiegeGUI will not check if they could match for each
	 * other.
	 * @see          #dispose()
	 */
	public Graphics(Graphics master, int dx, int dy, int width, int height, int config, int flags)
	{
		// All arguments go to the native side unchecked. Per the flags note above, incompatible
		// flag combinations are not detected.
		Graphics.create(this, master, dx, dy, width, height, config, flags);
	}

	/**
	 * Creates a <code>Graphics</code> object representing a hit-testing canvas
	 * of the specified width, height. Hit testing is transparently done by
	 * normal operations on the bitmap.
	 *
	 * <p>
	 * You shall know hit testing states and checking can be used in the
	 * following occasions:
	 * <br>a. Add or remove listeners from ActionEventManager
	 * <br>b. Overlay transparently of a <code>Widget</code>
	 *
	 * @param x x offset of canvas
	 * @param y y offset of canvas
	 * @param width width of canvas
	 * @param height height of canvas.
	 * @param defaultHit default hit value to be set. This is usefull for nothing
	 * higher.
	 * @see #dispose()
	 * @see #setHitTestState(int, int, int, int, boolean)
	 * @see #getHitStatus()
	 * @see #setHitStatus(boolean)
	 */
	public Graphics(int x, int y, int width, int height, boolean defaultHit)
	{
		// defaultHit reaches the native side as its doneCache argument.
		Graphics.createHitTestDevice(this, x, y, width, height, defaultHit);
	}
	
	/**
	 * Create a copy of the specified <code>Graphics</code>. Both will use the
	 * same backing native resource, so do drawings to any one of them, the
	 * other is affected immediately. It is only useful when some immediate
	 * ouput is needed, no operation from the backbuffer. Otherwise, you will
	 * destroy the backbuffer graphic itself and end up with a sudden exit with
	 * the JVM.
	 * 
	 * @param master
	 * @see ceej.cwt.PaintEvent
	 */
	public Graphics(Graphics master)
	{
		// The Java matrix field is not carried over from master, so getTransformMatrix on the copy
		// returns null.
		Graphics.createCopy(this, master);
	}

	/**
	 * Create a subCanvas on the basis of the specified <code>Graphics</code>.
	 *
	 * @param offx   initial x offset of subCanvas
	 * @param offy   initial y offset of subCanvas
	 * @param width  width of subcanvas
	 * @param height height of subcanvas
	 * @param master master of subcanvas
	 * @see          #dispose
	 */
	public Graphics(int offx,
					int offy,
					int width,
					int height,
					Graphics master)
	{
		// Reorders to the native convention of source first; offx and offy are relative to master.
		createSubCopy(this, master, offx, offy, width, height);
	}

	/**
	 * Hintly release native resources.
	 */
	public native void dispose();
	
	/**
	 * Call dispose() when this object is being collected.
	 * Beware: Since this method is called by the GC thread so all resources
	 *         release must be here before returning.
	 */
	protected void finalize()
	{
		// Runs on the finalizer thread once the object is unreachable, including after an explicit
		// dispose(), so the native dispose is entered a second time in that case.
		dispose();
	}

	/**
	 * Set the hit test state of the specified hit rect and update the hit test
	 * activity. When a hit is indicated as true, any overrided setting of the
	 * hit value will take affect until it is released. Hit testing is always
	 * needed when any drawing on any hit testing instance would move
	 * <code>Graphics</code> hit area. In usually, it sets the hit state or calls
	 * any drawing related to hit test area as the setting of rect is a clued
	 * pair. It also can repaint the hitting rectangle, maybe change the
	 * cached bitmap or square region as a whole. So care about the difference
	 * from <code>DISCARD_CACHE</code> and <code>ENABLE_CACHE</code>. The first
	 * one will make full and ugly repainting (maybe you can make a DOOM game
	 * here!) but it's suggested to leave <code>Graphics</code> in hit
	 * testing mode. The second one limit the majority of repainting job but
	 * leave a 'pregnant' widget.
	 * The state option is a triple value <code>DEFAULT FORE BACK</code>.
	 *
	 * @param x sx offset
	 * @param y sy offset
	 * @param width rect widht
	 * @param height rect height
	 * @param clear if clear the old hit rect
	 */
	public final native void setHitTestState(int x, int y,
		int width, int height, boolean clear);

	/**
	 * Check if the hit status. In Skia <code>Graphics</code>, hit value is an
	 * underlayer thing, no confict no effect.
	 *
	 * @return current hit value
	 */
	public final native boolean getHitStatus();
									   
	/**
	 * Explicitly set the hit value. Calling this method would do
	 * halfway invalidating cached bitmap. All non-transparent areas on the cached
	 * bitmap must be re-calculated as the whole if and only if the hit value has
	 * suddenly changed as it persists original hit state when <code>ENABLE_CACHE</code>.
	 * It is used most in graphics overlaying splitage.
	 *
	 * @param handled set status
	 */
	public final native void setHitStatus(boolean handled);

	/**
	 * Return the current overlays count of this <code>Graphics</code>.
	 * Graphics overlaying is a recommended graphic architecture which if permits any
	 * graphic bordering on any graphic. All overlays of it is arranged to be
	 * fronted and will not rewritten by any backboard draw on the graphic.
	 *
	 * @return overlays count of this graphic
	 */
	public final native int getOverlayCount();

	/**
	 * Create a overlay on current overlay pool with the specified index.
	 * Note that the offset of overlay is <i>position</i> based if it is a
	 * top-layer <code>Graphics</code>(i.e. <code>Widget</code>'s property) or
	 * <i>offset</i> based if it is a backboard <code>Graphics</code> when the
	 * overlay is drawn. Overlays are sensitively scheduled by the caret position
	 * attached to the backboard <code>Graphics</code> which contain it. Once a
	 * real overlaying action has happened, the overlay will capture draw
	 * operations as if they come from the real surface. When a overlay is still
	 * exposed without dispatching any event, it is free. It will lose its
	 * identity when got attached to another <code>Graphics</code> after release.
	 *
	 * <p>
	 * Generally, there are these recommended overlay types:<br>
	 * <br>Overlay as checkbox and toggle button when it's overlaying on a clock
	 * <br>Overlay as testing rectangles when overlaying on HITTEST <code>Graphics</code>
	 * <br>Overlay as a block to be hit and swept out (e.g. Sweeping the glitters in PSP)
	 * <br>Overlay as the non-rectangle region syncronized with certain bitmap
	 * <br>Overlay as a proprietary text tooltip when dragging in menu/list widget
	 *
	 * @param index index of overlay
	 * @return the according overlay found on current overlay pool
	 */
	public final native Graphics getOverlay(int index);

	/**
	 * Bound the <code>Graphics</code> with the graphics rectangles lower defined.
	 * It is a basic dirty bound <code>Graphics</code> mechanism that represents
	 * those rectangles changed in the bundle of rectangles got crashed by
	 * current rectangle. So a more refined frame updating scheme, such as PARTIAL_UPDATE
	 * in <code>Desktop.setFlags()</code> can be supported.
	 *
	 * @param bound the dirty bounding mode
	 */
	public final void setBounder(boolean bound)
	{ Graphics.setBounder(this, bound); }

	/**
	 * Update a block of the <code>Graphics</code> to a real hardware resource.
	 * This pushes a image resource of reference type AWT.Image. In fact, any
	 * graphic intormation currently held in memory, either dynamically allocated
	 * or statical, can be regarded by the AWT as 'Image'. This method pushes
	 * image region from SiegeGUI memory to hardware data buffer (On a PC, that
	 * is the widget's surface in the operating system).
	 *
	 * @param x x offset
	 * @param y y offset
	 * @param width width of block
	 * @param height height of block
	 * @return if operation success
	 * @see #getOverlay(int)
	 */
	public final boolean copyToDevice(int x, int y, int width, int height)
	{ return Graphics.copyToDevice(this, width, height, x, y, 0, 0); }

	/**
	 * Return the depth of the <code>Graphics</code>.
	 *
	 * @return depth of the graphics
	 */
	public final native int getDepth();

	/**
	 * Return the x offset of current <code>Graphics</code>.
	 *
	 * @return x offset of current graphics
	 */
	public final native int getLocX();

	/**
	 * Return the y offset of current <code>Graphics</code>.
	 *
	 * @return y offset of current graphics
	 */
	public final native int getLocY();

	/**
	 * Return the width of the <code>Graphics</code>.
	 *
	 * @return width of the graphics
	 */
	public final native int getWidth();

	/**
	 * Return the height of the <code>Graphics</code>.
	 *
	 * @return height of the graphics
	 */
	public final native int getHeight();

	/**
	 * Return the visibility value of the <code>Graphics</code>.
	 *
	 * @return visibility value of the graphics
	 */
	public final native int getVisible();

	/**
	 * Change visibility of the <code>Graphics</code>.
	 *
	 * @param visible value of changing to
	 */
	public final native void setVisible(int visible);
	
	/**
	 * Mark the graphic to be cached. It is only useful when this graphic is
	 * on hittest mode.
	 *
	 * @see Graphics#Graphics(int, int, int, int, boolean)
	 */
	public final native void enableCache();

	/**
	 * Decache current graphic so it has no non-transparent area. It is only useful when
	 * this graphic is on hittest mode.
	 *
	 * @see Graphics#Graphics(int, int, int, int, boolean)
	 */
	public final native void disableCache();

	/**
	 * Makes the graphic out of date. It is only useful when this graphic is
	 * on hittest mode.
	 *
	 * @see Graphics#Graphics(int, int, int, int, boolean)
	 */
	public final native void invalCache();

	/**
	 * Lock the screen to be read-only.
	 */
	public final native void lockScreen();

	/**
	 * Unlock the screen. Every changed bitmap will get burst onto the screen
	 * immediately if PARTIAL_UPDATE ins <code>Desktop.setFlags()</code> is not set.
	 */
	public final native void unlockScreen();

	/**
	 * Return current total saves count for this <code>Graphics</code>.
	 * 
	 * @return saves count of current <code>Graphics</code>
	 * @see #restore()
	 */
	public final native int getSaveCount();

	/**
	 * Save off all attributes including matrix and clip region to the
	 * Graphics's save stack. Note that Graphics does not support record/playback
	 * functionality so that every inverse transform operation is invalid.
	 * Getting a overall copy of matrix through getTotalMatrix() is imperative
	 * if you want to do some ugly stuff like a calculation.
	 *
	 * @see #restore()
	 */
	public final native void save();

	/**
	 * This behaves the same as save(), but in addition it allocates an
	 * off-screen bitmap. All drawing is then directed into this bitmap, and
	 * only when restore() is called is this bitmap drawn into the layer
	 * beneath, using the specified paint's alpha, xfermode, and colorfilter
	 * for the draw. If paint is null, then all of these can be considered to
	 * be at their default value.
	 *
	 * @param bounds Rect
	 * @param attr Attribute
	 * @param alpha alpha multiplier that this layer will be blended when
	 * restoring.
	 * @see #restore()
	 */
	public final native void saveLayer(Rect bounds, Attribute attr, float alpha);

	/**
	 * This behaves the same as save(), but in addition it allocates an
	 * off-screen bitmap. All drawing is then directed into this bitmap, and
	 * only when restore() is called is this bitmap drawn into the layer
	 * beneath, using the specified paint's alpha, xfermode, and colorfilter
	 * for the draw. If paint is null, then all of these can be considered to
	 * be at their default value.
	 *
	 * @param left left
	 * @param top top
	 * @param right right
	 * @param bottom bottom
	 * @param attr Attribute
	 * @param alpha alpha multiplier that this layer will be blended when
	 * restoring.
	 * @see #restore()
	 */
	public final native void saveLayer(float left, float top, float right,
		float bottom, Attribute attr, float alpha);

	/**
	 * Restore state to its state before the related save() was called. State
	 * includes changes made to the matrix, clip, and color filter.
	 * 
	 * @see #save()
	 */
	public final native void restore();

	/**
	 * Concats the supplied matrix with the current transform matrix.
	 */
	public final native void concatMatrix(Matrix matrix);

	/**
	 * Translate the current transform matrix. Since this didn't consider the
	 * precise values dimension, an integer translating without transformation
	 * or scaling is a fast way to follow.
	 *
	 * @param dx horizontal changes to be translated
	 * @param dy vertical changes to be translated
	 */
	public final native void translateMatrix(int dx, int dy);

	/**
	 * Scale the current transform matrix.
	 *
	 * @param sx horizontal changes to be scaled
	 * @param sy vertical changes to be scaled
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void scaleMatrix(int sx, int sy,
		int px, int py);

	/**
	 * Rotate the current transform matrix.
	 *
	 * @param degree degrees to be rotated
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void rotateMatrix(int degree,
		int px, int py);

	/**
	 * Skew the current transform matrix.
	 *
	 * @param kx skew distance of x direction  (-1.0, +1.0)
	 * @param ky skew distance of y direction  (-1.0, +1.0)
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void skewMatrix(int kx, int ky,
		int px, int py);

	/**
	 * Replace clip with the intersection or difference of the current clip and
	 * the specified.
	 * Note that because the resulting clip is also anti-aliased, if you turn off
	 * antialiasing in your paint, that may have no effect on clipped
	 * drawing of <code>Graphics</code>. Clipping math is <b>int</b> for all
	 * canvas systems and anti-alias will really reduce your drawing performance.
	 *
	 * @param left left
	 * @param top top
	 * @param right right
	 * @param bottom bottom
	 */
	public final native void clipRect(int left, int top,
		int right, int bottom);

	/**
	 * Translate the current transform matrix.
	 *
	 * @param dx horizontal changes to be translated
	 * @param dy vertical changes to be translated
	 */
	public final native void translateMatrix(float dx, float dy);

	/**
	 * Scale the current transform matrix.
	 *
	 * @param sx horizontal changes to be scaled
	 * @param sy vertical changes to be scaled
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void scaleMatrix(float sx, float sy,
		float px, float py);

	/**
	 * Rotate the current transform matrix.
	 *
	 * @param degree degrees to be rotated
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void rotateMatrix(float degree,
		float px, float py);

	/**
	 * Skew the current transform matrix. The original s component is
	 * change to (lastX, lastY), for the pivot point rect. And the following
	 * pivot rect's s component is change to (x, y) appear on destination surface.
	 * You should keep t component unchanged in interpolations with color/alpha.
	 *
	 * @param kx skew distance of x direction  (-1.0, +1.0)
	 * @param ky skew distance of y direction  (-1.0, +1.0)
	 * @param px x pivot point
	 * @param py y pivot point
	 */
	public final native void skewMatrix(float kx, float ky,
										float px, float py);

	/**
	 * Set the current transform matrix to the specified one. Note that Graphics
	 * class store the Matrix internally so any of calling functions like
	 * translateMatrix can affect. It also invalidate the total matrix of this Graphics,
	 * which will effect the original matrix. Note that setting to a null matrix may just
	 * fail.
	 *
	 * @param matrix matrix to set
	 */
	public final native void setTransformMatrix(Matrix matrix);

	/**
	 * Get currrent u component of transform matrix. Note that Graphics does not
	 * copy the matrix and return it to users, so any changes to the return
	 * reference will affect.
	 *
	 * @return the user matrix
	 */
	public final Matrix getTransformMatrix()
	{ return matrix; }

	/**
	 * Get currrent total transform matrix of the Graphics, such as
	 * a conversion from local coordinate space to full canvas and surface
	 * coordinate space. Such as a coordinate from 'real' plane to 'view'
	 * plane.
	 *
	 * @param matrix matrix to set
	 * @return the total matrix
	 */
	public final native Matrix getTotalMatrix(Matrix matrix);

	/**
	 * Replace clip with the intersection or difference of the current clip and
	 * the specified.
	 *
	 * @param left left
	 * @param top top
	 * @param right right
	 * @param bottom bottom
	 * @see #clipRect(int, int, int, int)
	 */
	public final native void clipRect(float left, float top,
									  float right, float bottom);

	/**
	 * Replace clip with the intersection or difference of the current clip and
	 * the specified rectangle.
	 *
	 * @param rect rect to replace.
	 * @see #clipRect(int, int, int, int)
	 */
	public final void clipRect(Rect rect)
	{
		clipRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
	}

	
	/**
	 * Replaces clip with the intersection of the current clip with the shape
	 * specified by the Path.
	 *
	 * @param path The Path to what shape to clip
	 * @see #clipRect(int, int, int, int)
	 */
	public final native void clipPath(Path path);

	/**
	 * Fill the entire canvas' surface with the current background
	 * color and clip.
	 *
	 * @see Graphics#clipRect(float, float, float, float)
	 * @see Graphics#clipRect(int, int, int, int)
	 */
	public final native void clipBackground();
	
	/**
	 * Returns the bounds of the current clip (in local coordinates) in the
	 * bounds parameter. This can be
	 * useful in a way similar to quickReject, in that it tells you that drawing
	 * outside of these bounds will not affect the canvas.
	 *
	 * @param bounds rect to be locate.
	 * @return the clip bounds
	 */
	public final native Rect getClipBounds(Rect bounds);

	/**
	 * Pixels inside the given region are filled with the given color and also
	 * their alpha are cleared to this color's one.
	 *
	 * @param x x offset
	 * @param y y offset
	 * @param width rect width
	 * @param height rect height
	 * @param argb intended ARGB color
	 */
	public final native void clearRect(int x, int y, int width, int height,
									   int argb);
	/**
	 * Pixels inside the given region are filled with the given color and also
	 * their alpha are cleared to this color's one.
	 *
	 * @param x x offset
	 * @param y y offset
	 * @param width rect width
	 * @param height rect height
	 * @param argb intended ARGB color
	 */
	public final void clearRect(int x, int y, int width, int height,
								Color argb)
	{ clearRect(x, y, width, height, argb.getARGB()); }

	/**
	 * All pixels are filled with the given color and also
	 * their alpha are cleared to this color's one.
	 *
	 * @param argb intended ARGB color
	 */
	public final native void erase(int argb);
	
	/**
	 * All pixels are filled with the given color and also
	 * their alpha are cleared to this color's one.
	 */
	public final void erase()
	{ erase(0x00); }

	/**
	 * All pixels are filled with the given color and also
	 * their alpha are cleared to this color's one.
	 *
	 * @param argb intended ARGB color
	 */
	public final void erase(Color argb)
	{ erase(argb.getARGB()); }

	/**
	 * Draw line with the specified attribute.
	 *
	 * @param x0 start x  coordinate
	 * @param y0 start y  coordinate
	 * @param x1 end x  coordinate
	 * @param y1 end y  coordinate
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final native void drawLine(int x0, int y0, int x1, int y1,
									  Attribute attr);

	/**
	 * Draw rectangle with the specified attribute.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final native void drawRect(int x, int y, int width,
									  int height, Attribute attr);

	/**
	 * Draw rectangle with the specified attribute.
	 *
	 * @param rect naked rect
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final void drawRect(IntRect rect, Attribute attr)
	{ drawRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out line rectangle with the specified stroke color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawRect(int, int, int, int, Attribute)
	 */
	public final void frameRect(int x, int y, int width, int height,
								Attribute attr)
	{	
		// Saves the caller's whole flag word, forces frame mode for this one draw, then writes the
		// saved word back. This way the shared Attribute comes back unchanged after a normal
		// return. Example: a fill-mode attr still fills on its next drawRect.
		int flag = attr.getFlags();
		attr.setFrameMode();
		drawRect(x, y, width, height, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out line rectangle with the specified stroke color.
	 * @param rect naked rect
	 * @param attr draw attribute
	 * @see #drawRect(IntRect, Attribute)
	 */
	public final void frameRect(IntRect rect, Attribute attr)
	{ frameRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out squre rectangle with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawRect(int, int, int, int, Attribute)
	 */	
	public final void fillRect(int x, int y, int width, int height,
							   Attribute attr)
	{	
		// Same save, override and restore pattern as frameRect, with fill mode forced. The draw
		// call goes to the int overload.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawRect(x, y, width, height, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out squre rectangle with the specified color.
	 * @param rect naked rect
	 * @param attr draw attribute
	 * @see #drawRect(IntRect, Attribute)
	 */
	public final void fillRect(IntRect rect, Attribute attr)
	{ fillRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw round rectangle with the specified attribute.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawRRect(int x, int y, int width, int height,
									   int rx, int ry, Attribute attr);
	
	/**
	 * Draw round rectangle with the specified attribute.
	 *
	 * @param rect naked rect
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final void drawRRect(IntRect rect, int rx, int ry, Attribute attr)
	{ drawRRect(rect.x, rect.y, rect.width, rect.height, rx, ry, attr); }

	/**
	 * Draw out circle rectangle with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see #drawRRect(int, int, int, int, int, int, Attribute)
	 */	
	public final void fillRRect(int x, int y, int width, int height,
								int rx, int ry, Attribute attr)
	{	
		// Fill-mode twin of drawRRect. Restoring the saved word undoes whatever bits setFillMode
		// changed.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawRRect(x, y, width, height, rx, ry, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out squre rectangle with the specified color.
	 * @param rect naked rect
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see #drawRRect(int, int, int, int, int, int, Attribute)
	 */
	public final void fillRRect(IntRect rect, int rx, int ry, Attribute attr)
	{ fillRRect(rect.x, rect.y, rect.width, rect.height, rx, ry, attr); }

	/**
	 * Draw oval with the specified attribute
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawOval(int x, int y, int width,
									  int height, Attribute attr);

	/**
	 * Draw oval with the specified attribute
	 *
	 * @param rect naked rect
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final void drawOval(IntRect rect, Attribute attr)
	{ drawOval(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out oval with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawOval(int, int, int, int, Attribute)
	 */	
	public final void fillOval(int x, int y, int width, int height,
							   Attribute attr)
	{	
		// Flags saved before setFillMode and written back after the draw, so attr keeps its
		// previous mode.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawOval(x, y, width, height, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out oval with the specified color.
	 * @param rect naked rect
	 * @param attr draw attribute
	 * @see #drawOval(IntRect, Attribute)
	 */
	public final void fillOval(IntRect rect, Attribute attr)
	{ fillOval(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw the picture into this this canvas.
	 *
	 * @param picture The picture to be drawn into the canvas.
	 * @param attr draw attribute
	 */
	public final native void drawPicture(Picture picture, Attribute attr);

	/**
	 * Draw arc with specified attribute
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param start the starting angle (in degrees) where the arc begins
	 * @param sweep the sweep angle (in degrees) measured clockwise, treated
	 *        mod 360
	 * @param useCenter If true, include the center of the oval in the arc, and
	 *        close it if it is being stroked. This will draw a wedge
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawArc(int x, int y, int width, int height,
									 int start, int sweep, boolean useCenter,
									 Attribute attr);
	/**
	 * Draw out arc with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param start the starting angle (in degrees) where the arc begins
	 * @param sweep the sweep angle (in degrees) measured clockwise, treated
	 *        mod 360
	 * @param useCenter If true, include the center of the oval in the arc, and
	 *        close it if it is being stroked. This will draw a wedge
	 * @param attr draw attribute
	 * @see #drawArc(int, int, int, int, int, int, boolean, Attribute)
	 */	
	public final void fillArc(int x, int y, int width, int height,
							  int start, int sweep, boolean useCenter,
							  Attribute attr)
	{	
		// Same flag handling. useCenter still decides whether the filled shape is a wedge or a
		// chord-closed arc.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawArc(x, y, width, height, start, sweep, useCenter, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw line with the specified attribute.
	 *
	 * @param x0 start x  coordinate
	 * @param y0 start y  coordinate
	 * @param x1 end x  coordinate
	 * @param y1 end y  coordinate
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final native void drawLine(float x0, float y0,
									  float x1, float y1,
									  Attribute attr);
	
	/**
	 * Draw rectangle with the specified attribute.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final native void drawRect(float x, float y,
									  float width, float height,
									  Attribute attr);
	
	/**
	 * Draw rectangle with the specified attribute.
	 *
	 * @param rect rect
	 * @param attr draw attribute
	 * @see      Rect
	 */
	public final void drawRect(Rect rect, Attribute attr)
	{ drawRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out line rectangle with the specified stroke color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawRect(Rect, Attribute)
	 */
	public final void frameRect(float x, float y,
								float width, float height,
								Attribute attr)
	{	
		// Float version of frameRect. Because the arguments are floats, drawRect resolves to the
		// float native overload.
		int flag = attr.getFlags();
		attr.setFrameMode();
		drawRect(x, y, width, height, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out line rectangle with the specified stroke color.
	 * @param rect rect
	 * @param attr draw attribute
	 * @see #drawRect(Rect, Attribute)
	 */
	public final void frameRect(Rect rect, Attribute attr)
	{ frameRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out filled squre rectangle with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawRect(float, float, float, float, Attribute)
	 */
	public final void fillRect(float x, float y,
							   float width, float height,
							   Attribute attr)
	{	
		// Float version of fillRect. The saved word is written back in full after drawing.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawRect(x, y, width, height, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out squre rectangle with the specified color.
	 * @param rect rect
	 * @param attr draw attribute
	 * @see #drawRect(float, float, float, float, Attribute)
	 */
	public final void fillRect(Rect rect, Attribute attr)
	{ fillRect(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw round rectangle with the specified attribute.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawRRect(float x, float y,
									   float width, float height,
									   float rx, float ry,
									   Attribute attr);
	
	/**
	 * Draw round rectangle with the specified attribute.
	 *
	 * @param rect rect
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final void drawRRect(Rect rect, float rx, float ry,Attribute attr)
	{ drawRRect(rect.x, rect.y, rect.width, rect.height, rx, ry, attr); }

	/**
	 * Draw out circle rectangle with the specified color.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see #drawRRect(float, float, float, float, float, float, Attribute)
	 */	
	public final void fillRRect(float x, float y,
								float width, float height,
								float rx, float ry, Attribute attr)
	{	
		// Same save, force fill and restore sequence as the int fillRRect, routed to the float
		// drawRRect.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawRRect(x, y, width, height, rx, ry, attr);
		attr.setFlags(flag);
	}

	/**
	 * Draw out squre rectangle with the specified color.
	 * @param rect rect
	 * @param rx rx corner
	 * @param ry ry corner
	 * @param attr draw attribute
	 * @see #drawRRect(Rect, float, float, Attribute)
	 */
	public final void fillRRect(Rect rect, float rx, float ry, Attribute attr)
	{ fillRRect(rect.x, rect.y, rect.width, rect.height, rx, ry, attr); }

	/**
	 * Draw oval with the specified attribute
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawOval(float x, float y,
									  float width, float height,
									  Attribute attr);
	
	/**
	 * Draw oval with the specified attribute
	 *
	 * @param rect rect
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final void drawOval(Rect rect, Attribute attr)
	{ drawOval(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw out oval with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param attr draw attribute
	 * @see #drawOval(float, float, float, float, Attribute)
	 */	
	public final void fillOval(float x, float y,
							   float width, float height,
							   Attribute attr)
	{	
		// Float twin of fillOval. attr ends with the flags it had on entry.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawOval(x, y, width, height, attr);
		attr.setFlags(flag);
	}
	
	/**
	 * Draw out oval with the specified color.
	 * @param rect rect
	 * @param attr draw attribute
	 * @see #drawOval(Rect, Attribute)
	 */
	public final void fillOval(Rect rect, Attribute attr)
	{ fillOval(rect.x, rect.y, rect.width, rect.height, attr); }

	/**
	 * Draw arc with specified attribute
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param start the starting angle (in degrees) where the arc begins
	 * @param sweep the sweep angle (in degrees) measured clockwise, treated
	 *        mod 360
	 * @param useCenter If true, include the center of the oval in the arc, and
	 *        close it if it is being stroked. This will draw a wedge
	 * @param attr draw attribute
	 * @see Rect
	 */
	public final native void drawArc(float x, float y, float width, float height,
									 float start, float sweep,
									 boolean useCenter, Attribute attr);
	/**
	 * Draw out arc with the specified color.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width rect width
	 * @param height rect height
	 * @param start the starting angle (in degrees) where the arc begins
	 * @param sweep the sweep angle (in degrees) measured clockwise, treated
	 *        mod 360
	 * @param useCenter If true, include the center of the oval in the arc, and
	 *        close it if it is being stroked. This will draw a wedge
	 * @param attr draw attribute
	 * @see #drawArc(float, float, float, float, float, float, boolean, Attribute)
	 */	
	public final void fillArc(float x, float y, float width, float height,
							  float start, float sweep,
							  boolean useCenter, Attribute attr)
	{	
		// Float twin of fillArc. Angles stay in degrees, with sweep treated mod 360.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawArc(x, y, width, height, start, sweep, useCenter, attr);
		attr.setFlags(flag);
	}
	
	/**
	 * Render the path with current <code>Graphics</code>. Note that if there're
	 * <i>fill</i> flags in the Attribute, the nearest closed path will end with
	 * a line even if there have been no dots to draw.
	 *
	 * @see		#clipRect(int, int, int, int)
	 */
	public final native void drawPath(Path path, Attribute attr);

	/**
	 * Render and fill the path with current <code>Graphics</code>.
	 *
	 * @see		#drawPath(Path, Attribute)
	 * @see		#clipRect(int, int, int, int)
	 */
	public final void fillPath(Path path, Attribute attr)
	{
		// drawPath receives attr in fill mode, so per its note the open contour is closed with a
		// line. The caller's flags are restored afterwards.
		int flag = attr.getFlags();
		attr.setFillMode();
		drawPath(path, attr);
		attr.setFlags(flag);
	}
	
	/**
	 * Draw a bitmap with the specified attribute.
	 *
	 * @param bitmap bitmap to draw
	 * @param left upper-left left of bitmap on this <code>Graphics</code>
	 * @param top upper-left top of bitmap on this <code>Graphics</code>
	 * @param attr draw attribute
	 */
	public final native void drawBitmap(Bitmap bitmap, int left, int top,
										Attribute attr);
	/**
	 * Draw a SiegeGUI bitmap onto this <code>Graphics</code>.
	 *
	 * @param bitmap SiegeGUI bitmap handle
	 * @param left upper-left left on this <code>Graphics</code>
	 * @param top upper-left top on this <code>Graphics</code>
	 * @param width bitmap width
	 * @param height bitmap height
	 * @param attr draw attribute
	 */
	public final native void drawHsGBitmap(int bitmap, float left, float top,
										   int width, int height,
										   Attribute attr);

	/**
	 * Draw the text. If input string is <code>null</code>, the result is
	 * unknown.
	 *
	 * @param str text to draw
	 * @param x x coordinate of the text
	 * @param y y coordinate of the text
	 * @param attr draw attribute
	 */
	public final native void drawString(String str, int x, int y, Attribute attr);
	
	/**
	 * Draws chars[offset] through chars[offset + len - 1] at (x, y), matching the offset and len
	 * meaning in drawCharsPath.
	 */
	public final native void drawChars(char[] chars, int offset, int len,
		int x, int y, Attribute attr);
	
	/**
	 * Byte-array counterpart of drawChars: draws len bytes starting at offset at (x, y).
	 */
	public final native void drawBytes(byte[] bytes, int offset, int len,
		int x, int y, Attribute attr);
	
	/**
	 * Draw a bitmap with the specified attribute.
	 *
	 * @param bitmap bitmap to draw
	 * @param left upper-left left of bitmap on this <code>Graphics</code>
	 * @param top upper-left top of bitmap on this <code>Graphics</code>
	 * @param attr draw attribute
	 */
	public final native void drawBitmap(Bitmap bitmap,
										float left, float top,
										Attribute attr);
	/**
	 * Draw a SiegeGUI bitmap onto this <code>Graphics</code>.
	 *
	 * @param bitmap SiegeGUI bitmap handle
	 * @param left upper-left left on this <code>Graphics</code>
	 * @param top upper-left top on this <code>Graphics</code>
	 * @param width bitmap width
	 * @param height bitmap height
	 * @param attr draw attribute
	 */
	public final native void drawHsGBitmap(int bitmap, int left, int top,
										   int width, int height,
										   Attribute attr);
	/**
	 * Draw the text. If input string is <code>null</code>, the result is
	 * unknown.
	 *
	 * @param str text to draw
	 * @param x x coordinate of the text
	 * @param y y coordinate of the text
	 * @param attr draw attribute
	 */
	public final native void drawString(String str, float x, float y,
		Attribute attr);
	
	/**
	 * Float-coordinate overload of drawChars. The offset and len rules are the same.
	 */
	public final native void drawChars(char[] chars, int offset, int len,
		float x, float y, Attribute attr);
	
	/**
	 * Float-coordinate overload of drawBytes.
	 */
	public final native void drawBytes(byte[] bytes, int offset, int len,
		float x, float y, Attribute attr);

	/**
	* Draw the text using the specified attribute along the
	* specified path.
	*
	* @param str The text to be drawn
	* @param hOffset The distance along the path to add to x
	* @param path The path the text should follow for its baseline
	* @param rightToLeft the text direction
	* @param attr draw attribute
	*/
	public final native void drawStringPath(String str,
											float hOffset, Path path,  
											boolean rightToLeft,
											Attribute attr);
	/**
	* Draw the text using the specified attribute along the
	* specified path.
	*
	* @param chars The text to be drawn
	* @param offset The index of the first character in text to draw
	* @param len The number of characters to draw
	* @param hOffset The distance along the path to add to x
	* @param path The path the text should follow for its baseline
	* @param rightToLeft the text direction
	* @param attr draw attribute
	*/
	public final native void drawCharsPath(char[] chars, int offset, int len,
										   float hOffset, Path path,  
										   boolean rightToLeft,
										   Attribute attr);

	/**
	* Draw the text using the specified attribute along the
	* specified path.
	*
	* @param bytes The text to be drawn
	* @param offset The index of the first byte in text to draw
	* @param len The number of bytes to draw
	* @param hOffset The distance along the path to add to x
	* @param path The path the text should follow for its baseline
	* @param rightToLeft the text direction
	* @param attr draw attribute
	*/
	public final native void drawBytesPath(byte[] bytes, int offset, int len,
										   float hOffset, Path path,  
										   boolean rightToLeft,
										   Attribute attr);

	/**
	* Copy a sub block from one bitmap to another bitmap. This is a symmetric
	* operation.
	*
	* @param srcBitmap source bitmap to be blended
	* @param dstBitmap destination bitmap
	* @param srcLeft left
	* @param srcTop top
	* @param width right
	* @param height bottom
	* @param dstLeft left - destination offset
	* @param dstTop top - destination offset
	* @param flags Special flags to be used. For now, only FLAG_MASK_METHOD
	* defines how to treat the mask as its ill-formation works by default.
	* @param mask Mask pixel data in a specified image, it makes transparent a
	* certain pattern on the mask instead so the whole blending result can
	* reflect the pattern in it.
	* @param reserved further value passed to the native side
	* @param attr Attribute structure
	*/
	public final native void drawHsGSubImage(int srcBitmap, int dstBitmap,
											 int srcLeft, int srcTop,
											 int width, int height,
											 int dstLeft, int dstTop,
											 int flags, int mask,
											 int reserved,
											 Attribute attr);

	/**
	 * Get native handle of <code>Graphics</code>'s SiegeGUI bmp.
	 *
	 * @return SiegeGUI bitmap pointer address
	 */
	public final native int getHsGBitmap();

	/**
	 * Get base address of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return base address pointer (on native heap, of course)
	 */
	public final native int getHsGBitmapBaseAddr();

	/**
	 * Get width of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return width
	 */
	public final native int getHsGBitmapWidth();

	/**
	 * Get height of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return height
	 */
	public final native int getHsGBitmapHeight();

	/**
	 * Get row bytes of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return row bytes
	 */
	public final native int getHsGBitmapRowBytes();

	/**
	 * Get pixel bytes of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return pixel size
	 */
	public final native int getHsGBitmapPixelSize();

	/**
	 * Get config of SiegeGUI bitmap from backing <code>Graphics</code>.
	 *
	 * @return config
	 */
	public final native int getHsGBitmapConfig();

	/**
	 * Set this <code>Graphics</code> as a special one binded to a SiegeGUI bitmap
	 * of user's apps. Note that SiegeGUI will neither free nor re-alloc bitmap for
	 * this <code>Graphics</code>. The user must make sure the bitmap is still
	 * available for <code>Graphics</code> to work. As this is independent of
	 * reference counting mechanism, the user must pay great attention to free the
	 * bitmap after finally disposing the <code>Graphics</code>. Bitmap copied with this
	 * graphic or the ARGB data is still their own, so it's good to not release
	 * them. However, ARGB data in uncompressed bitmap is backing but not
	 * compressed one. So the address, rowbyte, config(in case of any possible state
	 * change), pixel size, width, and height is still validated.
	 *
	 * @param bitmap bitmap pointer data
	 * @param hasAlpha hasAlpha of bitmap
	 */
	public native void setHsGBitmap(int bitmap, boolean hasAlpha);

	/**
	 * Return widget it belongs to as its backing surface.
	 *
	 * @return widget owner
	 */
	public native Widget getWidget();

	/**
	 * Copy the area that begins at (x, y) and has the given width and height to
	 * the location given by (x+dx, y+dy).  The source and destination areas may
	 * overlap.
	 *
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width width of hte rectangle to copy
	 * @param height height of the rectangle to copy
	 * @param dx horizontal distance to copy
	 * @param dy vertical distance to copy
	 * @param attr attribute for src and dst alpha blending
	 */
	public final native void copyArea(int x, int y, int width, int height,
									  int dx, int dy, Attribute attr);

	/**
	 * Draw the points in the poly with attribute info.
	 *
	 * @param x0 x offset of this graphic
	 * @param y0 y offset of this graphic
	 * @param xpoints x coordinates of the points
	 * @param ypoints y coordinates of the points
	 * @param npoints total number of points
	 * @param hbout close the border or fill with the point
	 * @param attr draw attribute
	 */
	public final native void drawAWTPolygon(int x0, int y0, int[] xpoints,
											int[] ypoints, int npoints,
											boolean hbout, Attribute attr);

	/**
	 * Static, so the setting applies to the native library as a whole rather than to one Graphics.
	 */
	public static native void setDebugState(boolean debug);

	/**
	 * Package-private. Restores the objects this Graphics depends on, the Desktop singleton and
	 * then its own matrix, before the object is used again.
	 */
	void skel_restoreObject()
	{
		VMSupport.ensureObjectRestored(Desktop.getDesktop());
		VMSupport.ensureObjectRestored(this.matrix);
	}
}
