/*
 * CEEJImage is a java.awt.Image whose pixels live in a native bitmap, identified by an int handle.
 * Offscreen images get that handle from a native Graphics at construction and are drawn through a
 * CEEJGraphics wrapper. Producer-fed images wait until a CEEJImageConsumer calls
 * createNativeBitmap. Status flags accumulate in statusBits and are broadcast to observers wrapped
 * in CEEJImageNotifier objects. Animated images collect frames, then step through them on timed
 * callbacks from DelayedNotifier into handleNotification. Static createImage factories first try a
 * native decode and fall back to the AWT toolkit.
 */
package ceej.awt;

import ceej.cwt.Desktop;
import ceej.cwt.Graphics;
import ceej.cwt.OffscreenWidget;
import ceej.lang.VMSupport;
import ceej.util.DelayedNotification;
import ceej.util.DelayedNotifier;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.ReplicateScaleFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementing DelayedNotification lets doNextAnimation hand this image to DelayedNotifier, so the
 * animation advances in handleNotification.
 */
public class CEEJImage extends Image implements DelayedNotification
{
  // public variables
  public boolean         finished		   = false;		// image done
  /**
   * Set by initAnimation and cleared by handleNotification after the last loop. While it is true,
   * observers stay registered even though the image is finished.
   */
  public boolean         isAnimated    = false;

  /**
   * A value of 0 means no bitmap. Across suspension the handle's content travels in
   * savedImageData.
   */
  int nativeBitmap;				//like the portnum (GrafPort*) embedded in Java GrafPort object.
  ColorModel colorModel;
  CEEJGraphics offscreenGraphics;	//if offscreen: image will be drawn into here.
  /**
   * Stays -1 while unknown. dispose sets it back to -1, and so does the Graphics constructor when
   * its Graphics has no bitmap.
   */
  int width	= -1;				// Width of the bitmap
  int height	= -1;				// Length of the Bitmap
  Hashtable props;
  ImageProducer imageProducer;	//who's painting on the image
  CEEJImageConsumer consumer;		//who's getting the painted image
  boolean started;				// has producer started making this image?
  boolean offscreen		= false;	// offscreen image, drawable through getGraphics()
  boolean goingToStart	= false;	// start has been called (anim.)
  boolean couldBeAnimated	= false;// Is this image animated?
  boolean clearToColor	= true;		// Should be clear image to bkColor before updating bitmap

  Vector                animatedFrames;		// frames of the animation
  /**
   * Counts down in handleNotification each time the last frame is reached, and hitting 0 turns it
   * into -1, which ends the animation. A starting value of 0 is never decremented, so that
   * animation never ends.
   */
  int   loopCount = -1;			//number of anim loops 0=forever
  /**
   * Stays -1 until animationFinished rewinds it to 0.
   */
  int   animationIndex = -1;	// what frame of the anim.are we on
  AnimatedFrame         currentFrame;		// the new animation frame
  /**
   * ImageObserver flags, OR-ed in by status_bitsDrawn. Only flush resets them to 0.
   */
  int                   statusBits;		// posted notification status bits
  /**
   * A Vector of CEEJImageNotifier, created lazily. Code that changes it locks on the Vector
   * itself.
   */
  Vector                observers;		// who's observing this thang
  CEEJImage          parentImage;		// the original image, if this one
                                            // has been extracted with getSubImage();
  int                   imageType;
  /**
   * ARGB of the background colour. The colour constructor uses black when given null.
   */
  int				imageBkColorARGB;
  /**
   * initAnimation sets this to the image itself, and getNativeBitmap then returns this image's
   * bitmap.
   */
  CEEJImage          animationMaster;	// image holding the bitmap of the animation
  long                  lastTime = System.currentTimeMillis();

  private static final boolean DEBUG; // Enter initialisation-time debug if true.
  static {
    // The desktop is fetched at class load, before the debug property is read and before any
    // constructor runs.
    CEEJToolkit.getDesktop();
    DEBUG = VMSupport.getSystemPropertyBool("ceej.awt.ceejimage.debug");
    if (DEBUG) {
      // The debug list exists only when DEBUG is set, and every use of it is guarded by DEBUG.
      sCEEJImageDebugVector = new Vector();
    }
  }

  // image type constants
  public final static int TYPE_ADVANCED = 20; // any transparent image
  /**
   * The advanced constructor treats any type other than TYPE_ADVANCED the same way, giving a
   * default, non-ARGB bitmap.
   */
  public final static int TYPE_BASE = 21;

  /**
   * Non-null only between skel_suspendObject and skel_restoreObject.
   */
  byte[] savedImageData; // will be set in skel_suspendObject()
  
  // Debug-specific stuff
  private static int sTicket;
  /**
   * Stays 0 unless a DEBUG branch assigns it.
   */
  private int mTicket; // Our personal ticket.
  private static Vector sCEEJImageDebugVector;

  /**
   * Names nativeBitmap, whose native handle is not carried as a value; its pixels travel through
   * savedImageData instead.
   */
  private static final String[] skel_transientFields =
  {
    "nativeBitmap",
  };

  /**
   * Leaves every field at its default. createSubImageInstance_skel and the byte-array createImage
   * fill in the fields themselves.
   */
  public CEEJImage() {
    imageType = 0;
  }
  /**
   * Builds an offscreen image of known size, so WIDTH, HEIGHT and PROPERTIES are reported from the
   * start.
   */
  public CEEJImage( int width, int height, Color bkColor )
  {
    this.width = width;
    this.height = height;
    statusBits = ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.PROPERTIES;
    Color bklColor = bkColor != null ? bkColor : Color.black;
    this.imageBkColorARGB = bklColor.getRGB();
    Graphics gr = new Graphics( null, 0, 0, width, height, 0, this.imageBkColorARGB );
    offscreenGraphics	= new CEEJGraphics( gr, null );
    offscreenGraphics.setBackground( bklColor );
    offscreenGraphics.resetClip( 0, 0, width, height );
    // The image and its graphics share one native bitmap, so drawing through getGraphics changes
    // this image's pixels.
    nativeBitmap	= gr.getHsGBitmap();
    // Marks the image as already started and finished, so getWidth, getHeight and getProperty
    // never call prepareImage, and addObserver ignores observers.
    started		= true;
    offscreen	= true;
    finished	= true;
    goingToStart = true;
    colorModel = ColorModel.getRGBdefault();
    if (DEBUG)
    {
      int rowBytes = gr.getHsGBitmapRowBytes ();
      // Bits per pixel from row bytes, using integer division. For example, 400 row bytes at width
      // 100 gives 4 * 8 = 32.
      int pixelSize = (rowBytes / width) * 8;
      System.out.println ("-----------------------------------------------------------");
      mTicket = ++sTicket; // unique ticket for the debug output
      sCEEJImageDebugVector.addElement (new CEEJImageDebugInfo (mTicket, width, height, rowBytes));
      // The size is reported as rowBytes * height / 1024; for example, 400 * 100 / 1024 prints 39.
      System.out.println ("-> new Image #" + mTicket +
                          "(" + ((rowBytes*height)/1024) + "kBytes)" +
                          " offscreen image width=" + width + ", height=" + height + ", " +
                          pixelSize + "-Bit at: ");
      (new Throwable ()).printStackTrace ();
      System.out.println ("-----------------------------------------------------------");
    }
    // Each constructor tags the image with its own number, 1 to 5. The no-argument constructor
    // leaves 0.
    imageType = 1;
  }

  /**
   * Wraps an existing native Graphics instead of allocating a new one.
   */
  public CEEJImage( Graphics gr )
  {
    width = gr.getWidth();
    height = gr.getHeight();
    statusBits = ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.PROPERTIES;
    offscreenGraphics	= new CEEJGraphics( gr, null );
    nativeBitmap	= gr.getHsGBitmap();
    if (nativeBitmap == 0) {
      // With no bitmap handle the size becomes -1, and the clip below is then reset with -1
      // extents.
      this.width = this.height = -1;
    }
    offscreenGraphics.resetClip( 0, 0, width, height );
    started		= true;
    offscreen	= true;
    finished	= true;
    goingToStart = true;
    colorModel = ColorModel.getRGBdefault();
    imageType = 2;
  }

  // Alternative constructor for off-screen CEEJImage objects
  public CEEJImage (OffscreenWidget widget) {
      // The size is read from the widget's fields, and the bitmap handle from the widget's
      // Graphics.
      width = widget.width;
      height = widget.height;
      statusBits = ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.PROPERTIES;
      Graphics gr = widget.getGraphics();
      offscreenGraphics	= new CEEJGraphics( gr, null );
      offscreenGraphics.resetClip( 0, 0, width, height );
      nativeBitmap	= gr.getHsGBitmap();
      started		= true;
      offscreen	= true;
      finished	= true;
      goingToStart = true;
      colorModel = ColorModel.getRGBdefault();
      imageType = 3;
  }

  /**
   * No size or bitmap exists yet. width and height stay -1 here, and the bitmap appears later
   * through createNativeBitmap.
   */
  public CEEJImage (ImageProducer producer)
  {
    imageProducer = producer;
    // The consumer exists from now on, but consumption begins only in startConsumption, because
    // started is still false.
    consumer	= new CEEJImageConsumer( this, imageProducer );
    if (DEBUG)
    {
      System.out.println ("-----------------------------------------------------------");
      mTicket = ++sTicket;
      sCEEJImageDebugVector.addElement (new CEEJImageDebugInfo (mTicket, width, height, 0));
      System.out.println ("-> new Image #" + mTicket +
                          "(<unknown> kBytes)" +
                          " image");
    }
    imageType = 4;
  }
  // advanced constructor
  public CEEJImage(int width, int height, int type) {
    this.width = width;
    this.height = height;
    statusBits = ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.PROPERTIES;
    colorModel = ColorModel.getRGBdefault();
    int config = Graphics.CONFIG_DEFAULT;
    // Only TYPE_ADVANCED passes CONFIG_ARGB to the native graphics. Any other type value gives a plain
    // bitmap. The background starts transparent.
    if (type == TYPE_ADVANCED) config = Graphics.CONFIG_ARGB;
    Graphics gr = new Graphics( null, 0, 0, width, height, config, 0 );
    offscreenGraphics	= new CEEJGraphics( gr, null );
    // The background starts transparent for both TYPE_ADVANCED and other types.
    offscreenGraphics.setBackground(CEEJColor.transparentColor);
    offscreenGraphics.resetClip( 0, 0, width, height );
    nativeBitmap	= gr.getHsGBitmap();
    started		= true;
    offscreen	= true;
    finished	= true;
    goingToStart = true;
    if (DEBUG)
    {
      int rowBytes = gr.getHsGBitmapRowBytes ();
      int pixelSize = (rowBytes / width) * 8;
      System.out.println ("-----------------------------------------------------------");
      mTicket = ++sTicket; // unique ticket for the debug output
      sCEEJImageDebugVector.addElement (new CEEJImageDebugInfo (mTicket, width, height, rowBytes));
      System.out.println ("-> new Image #" + mTicket +
                          "(" + ((rowBytes*height)/1024) + "kBytes)" +
                          " offscreen image width=" + width + ", height=" + height + ", " +
                          pixelSize + "-Bit at: ");
      (new Throwable ()).printStackTrace ();
      System.out.println ("-----------------------------------------------------------");
    }
    imageType = 5;
  }

  /**
   * Saves the bitmap, including its colour map, into a byte array, passing true for alsoFree.
   * nativeBitmap is left as it is here; skel_restoreObject replaces it.
   */
  void skel_suspendObject()
  {
    if (nativeBitmap != 0) {
      savedImageData = saveNativeBitmap(nativeBitmap, true);
    }
  }

  void skel_restoreObject()
  {
    // The desktop is restored before any native bitmap is recreated.
    VMSupport.ensureObjectRestored( Desktop.getDesktop() );
    if (savedImageData != null) {
      // The handle is rebuilt from the saved bytes, and the bytes are then dropped so a later
      // restore does not repeat the work.
      nativeBitmap = restoreNativeBitmap(savedImageData);
      savedImageData = null;
    }
    if (offscreenGraphics != null) {
      VMSupport.ensureObjectRestored(offscreenGraphics);
      // Points the restored graphics at the new handle, so drawing goes into the restored bitmap
      // and not the old one.
      offscreenGraphics.gr.setHsGBitmap(nativeBitmap, true);
    }
    if (this.animatedFrames != null) {
      for (int i = this.animatedFrames.size()-1; i >= 1; --i) {	// predecessors of first are first as well
        VMSupport.ensureObjectRestored((AnimatedFrame)this.animatedFrames.elementAt(i));
      }
      // Reschedules the current frame's delay. doNextAnimation returns at once unless the image is
      // still animating.
      this.doNextAnimation();
    }
  }

  //
  // Creates a child of this class, but does not initalize any fields
  //
  protected CEEJImage createSubImageInstance_skel()
  {
    // A subclass can override this so that getSubImage returns an instance of that subclass.
    return new CEEJImage();
  }

  //
  // Returns a new instance of an CEEJImage that represents a subimage
  // of the image thats represented by this instance
  //
  public CEEJImage getSubImage(int x, int y, int w, int h)
  {
    // Only offscreen images can be cut, and the rectangle must lie inside the image. Zero width or
    // height is allowed. For example, on a 100x50 image, x=90 with w=20 gives 110 > 100, so the
    // result is null.
    if (!offscreen || this.offscreenGraphics == null
    || x < 0 || y < 0 || h < 0 || w < 0 || x + w > this.width || y + h > this.height) return null;
    CEEJImage returnImage = createSubImageInstance_skel();
    returnImage.width	= w;
    returnImage.height	= h;
    returnImage.statusBits = ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.PROPERTIES;
    returnImage.colorModel = colorModel;
    // The child keeps a reference to its parent, so the parent stays reachable while the child is
    // alive.
    returnImage.parentImage = this;
    Graphics parentGr = offscreenGraphics.getGraphics();
    // The child's Graphics is built over the parent's at offset x,y, and the child takes its
    // bitmap handle from that Graphics.
    Graphics gr = new Graphics (x, y, w, h, parentGr);
    returnImage.offscreenGraphics = new CEEJGraphics( gr, null );
    returnImage.offscreenGraphics.resetClip(0, 0, w, h);
    returnImage.nativeBitmap = gr.getHsGBitmap();
    returnImage.started = true;
    returnImage.offscreen = true;
    returnImage.finished = true;
    returnImage.goingToStart = true;
    if (DEBUG)
    {
      int rowBytes = gr.getHsGBitmapRowBytes ();
      int pixelSize = (rowBytes / w) * 8;
      System.out.println ("-----------------------------------------------------------");
      mTicket = ++sTicket; // unique ticket for the debug output
      sCEEJImageDebugVector.addElement (new CEEJImageDebugInfo (mTicket, w, h, rowBytes));
      System.out.println ("-> new Image #" + mTicket +
                          "(" + ((rowBytes*h)/1024) + "kBytes)" +
                          " offscreen image width=" + w + ", height=" + h + ", " +
                          pixelSize + "-Bit at: ");
      (new Throwable ()).printStackTrace ();
      System.out.println ("-----------------------------------------------------------");
    }
    return returnImage;
  }

  //
  // Returns the current status of the image encoded into a integer
  //
  public int getStatusBits()
  {
    return statusBits;
  }

  //
  // Returns true if an error has occured while acquiring image data
  //
  public final boolean hasError()
  {
    return (statusBits & ImageObserver.ERROR) != 0;
  }

  /**
   * The check and set happen under the lock, so only the first caller starts the consumer. The
   * consumer call itself runs outside the lock.
   */
  final void startConsumption()
  {
    boolean start = false;
    synchronized( this )
    {
      if( !started )
      {
        start = true;
        started = true;
      }
    }
    if( start ) consumer.startConsumption();
  }

  /**
   * Registers the observer for WIDTH and asks the toolkit to prepare an unstarted image. It
   * returns whatever width holds now, which is -1 while the size is still unknown.
   */
  public int getWidth (ImageObserver iObs)
  {
    if (iObs != null) addObserver( iObs, ImageObserver.WIDTH );

    if( !started )
    {
      CEEJToolkit.getDefaultToolkit().prepareImage( this, -1, -1, null );
    }

    return width;
  }

  public int getHeight (ImageObserver iObs)
  {
    if (iObs != null) addObserver( iObs, ImageObserver.HEIGHT );

    if( !started )
    {
      CEEJToolkit.getDefaultToolkit().prepareImage( this, -1, -1, null );
    }
    return height;
  }

  public ImageProducer getSource()
  {
    // Producer-fed images return their original producer. Bitmap-only images get a new
    // CEEJImageProducer on each call, and null once their bitmap is gone.
    if (imageProducer != null) return imageProducer;
    else if( nativeBitmap != 0 ) return new CEEJImageProducer( this );
    else return null;
  }

  public java.awt.Graphics getGraphics ()
  {
    if (offscreen)
    {
      // Each call gets a new graphics object with the clip reset to the full image.
      CEEJGraphics gr = (CEEJGraphics) offscreenGraphics.create();
      gr.resetClip(0, 0, width, height);
      return gr;
    }
    // Images that are not offscreen have no graphics to draw into, so this is thrown instead.
    throw new IllegalAccessError( "Can only call getGraphics() on an offscreen image" );
  }

  public Object getProperty( String name, ImageObserver observer )
  {
    if( observer != null )
    {
      addObserver( observer, ImageObserver.PROPERTIES );
    }
    if( !started )
    {
      CEEJToolkit.getDefaultToolkit().prepareImage( this, -1, -1, null );
    }
    if( props != null )
    {
      // Missing names, and a null props table, both yield Image.UndefinedProperty.
      Object returnObject = props.get( name );
      if( returnObject != null ) return returnObject;
    }
    return Image.UndefinedProperty;
  }
  
  //
  // Gets rid of the bitmap so it doesn't take up so much space while image not being used
  //
  public void flush()
  {
    // Offscreen images are left untouched. Other images lose their bitmap and all loading and
    // animation state, and clearing started lets startConsumption run again.
    if( !offscreen )
    {
      if( nativeBitmap != 0 )
      {
        lockImage();
        try
        {
          // Checked again under the lock, because another thread may have freed the bitmap between
          // the first test and lockImage.
          if( nativeBitmap != 0 )
          {
            destroyGDev( nativeBitmap );
            nativeBitmap = 0;
          }
        }
        finally { unlockImage(); }
      }
      statusBits	= 0;
      started		= false;
      finished	= false;
      goingToStart	= false;
      couldBeAnimated	= false;
      isAnimated	= false;
      animatedFrames	= null;
      currentFrame	= null;
    }
  }

  public void dispose()
  {
    // On offscreen images flush does nothing, so only the size is reset and the bitmap is kept.
    flush();
    height = width = -1;
  }
  
  public ColorModel getColorModel() { return colorModel; }

  public native int getRGB( int x, int y );

  public void setRGB( int x, int y, int iRGB )
  {
    // The consumer is created lazily with no producer. A pixel is read with the image's model only
    // if that model is a DirectColorModel; otherwise the default ARGB model is used. For example,
    // 0xFFFF0000 is opaque red.
    if (consumer == null) consumer = new CEEJImageConsumer( this, null );
    consumer.setPixel( x, y, (colorModel instanceof DirectColorModel) ?
                       colorModel : ColorModel.getRGBdefault(), iRGB );
  }
  public native int[] getRGB (int startX, int startY, int width, int height, int[] rgbArray, int offset, int scansize);
  
  public void setRGB (int startX, int startY, int width, int height, int[] rgbArray, int offset, int scansize)
  {
    if (consumer == null) consumer = new CEEJImageConsumer( this, null );
	// Unlike the single-pixel setRGB, this passes the image's colour model unchanged, whatever its
	// kind.
	consumer.setPixels( startX, startY, width, height, colorModel, rgbArray, offset, scansize );
  }

  //
  // Called by consumer or animator to indicate that data is now ready for drawing
  //
  final void status_bitsDrawn( int flags )
  {
    // Reports the whole image rectangle, from 0,0 to width x height.
    status_bitsDrawn( flags, 0, 0, width, height );
  }

  //
  // bitsDrawn got a status change. Status all observers about the drawing of the bits
  //
  final void status_bitsDrawn( int flags, int x, int y, int w, int h )
  {
    // Flags are merged before any notification, so getStatusBits shows them even when there are no
    // observers.
    statusBits |= flags;
    if( observers != null )
    {
      CEEJImageNotifier singleObserver = null;
      CEEJImageNotifier[] observerArray = null;
      synchronized( observers )
      {
        // Observers are copied while the lock is held and notified after it is released, so
        // callbacks run without holding the observers lock.
        if( observers.size() == 1 )	//optomizes for the single observer case
        {
          singleObserver = (CEEJImageNotifier) observers.elementAt(0);
        }
        else if( observers.size() > 1 )
        {
          observerArray = new CEEJImageNotifier[ observers.size() ];
          observers.copyInto( observerArray );
        }
        // Once the image is finished and not animating, the list is emptied, so this is each
        // observer's last notification.
        if (finished && !isAnimated) {
          observers.removeAllElements();
        }
      }
      if( singleObserver != null )
      {
        // An observer whose doNotify returns false is removed from the list.
        if( !singleObserver.doNotify( flags, x, y, w, h ) )
        {
          observers.removeElement( singleObserver );
        }
      }
      else if( observerArray != null )
      {
        for( int observer = 0; observer < observerArray.length; observer++ )
        {
          if( !observerArray[observer].doNotify( flags, x, y, w, h ) )
          {
            observers.removeElement( observerArray[observer] );
          }
        }
      }
    }
  }

  //
  // Use bitsDrawn for status that doesn't involve a coordinate system
  //
  final void status_noCoords( int flags )
  {
    // ABORT is reported with a -1 rectangle; all other flags are reported with a zero-size
    // rectangle.
    if( (flags & ImageObserver.ABORT) != 0 )
    {
      status_bitsDrawn( flags, -1, -1, -1, -1 );
    }
    else
    {
      status_bitsDrawn( flags, 0, 0, 0, 0 );
    }
  }

  //
  // Adds an observer to the image.
  //
  final void addObserver( ImageObserver iObs, int flags )
  {
    // A finished, non-animated image registers nothing. The test is repeated under the lock
    // because the state can change before the lock is taken.
    if( finished && !isAnimated ) return; //animations require observer to be around even after finished
    if( observers == null ) observers = new Vector( 2 );
    CEEJImageNotifier notifier = null;
    synchronized( observers )
    {
      if( finished && !isAnimated ) return;
      for( int count = observers.size()-1; count >= 0; count-- )
      {
        notifier = (CEEJImageNotifier) observers.elementAt( count );
        if( notifier.observer == iObs )
        {
          // A flags value of 0 stays 0 once set; otherwise the bits are merged. For example, WIDTH
          // followed by HEIGHT gives WIDTH|HEIGHT.
          if( flags == 0 || notifier.flags == 0 ) notifier.flags = 0;
          else notifier.flags |= flags;
          return;
        }
      }
      //observer not in list, so add it
      notifier = new CEEJImageNotifier( this, iObs, flags );
      observers.addElement( notifier );
    }
  }

  /**
   * Ignored once production has started. Each call wraps the current producer in another
   * ReplicateScaleFilter.
   */
  final void setScaling( int width, int height )
  {
    if( started ) return;
    ReplicateScaleFilter filter = new ReplicateScaleFilter( width, height );
    imageProducer = new FilteredImageSource( imageProducer, filter );
  }

  //
  // Called by CEEJImageConsumer to create the bitmap after we know how big to make it
  //
  final void createNativeBitmap( ColorModel colorModel )
  {
    this.colorModel = colorModel;
    // Uses the width and height already set on the image. The colour model is passed on only when
    // it is indexed.
    nativeBitmap = createGDev( width, height, (colorModel instanceof IndexColorModel) ?
                               colorModel : null, -1 );
    if (DEBUG)
    {
      // Replaces the zero row-bytes value that the producer constructor recorded with the real
      // size.
      int rowBytes = getGDevRowBytes (nativeBitmap);
      int pixelSize = (rowBytes / width) * 8;
      System.out.println ("-> set Image #" + mTicket +
                          "(" + ((rowBytes*height)/1024) + "kBytes)" +
                          " image width=" + width + ", height=" + height + ", " +
                          pixelSize + "-Bit at: ");
      // Now we'll probably want to update the CEEJImageDebugInfo object with the *real* data.
      int num = sCEEJImageDebugVector.size ();
      for (int i = 0; i < num; ++i)
      {
        CEEJImageDebugInfo info = (CEEJImageDebugInfo) sCEEJImageDebugVector.elementAt (i);
        if (info.getTicket () == mTicket)
        {
          info.update (width, height, rowBytes);
          break;
        }
      }
      (new Throwable ()).printStackTrace ();
      System.out.println ("-----------------------------------------------------------");
    }
  }

  /**
   * After the optional debug report, flush frees the native bitmap, but only for images that are
   * not offscreen.
   */
  protected final void finalize() {
    if( DEBUG )
    {
      int rowBytes = 0;
      if (nativeBitmap != 0) rowBytes = getGDevRowBytes (nativeBitmap);
      System.out.println ("-----------------------------------------------------------");
      System.out.println ("-> DELETE CEEJImage #" + mTicket + " (" + ((rowBytes*height)/1024) + " kBytes)");

      int total = 0;
      // Pass along all images and check which ones stay on the heap.
      // Also display the actual total memory usage for images.
      int num = sCEEJImageDebugVector.size ();
      // One is subtracted because this image's own entry is still in the list.
      System.out.println ("   " + (num - 1) + " Images in use:");
      CEEJImageDebugInfo del = null;
      for (int i = 0; i < num; ++i)
      {
        CEEJImageDebugInfo info = (CEEJImageDebugInfo) sCEEJImageDebugVector.elementAt (i);
        if (info.getTicket () == mTicket)
        {
          // This image is already disposed.
          del = info;
        }
        else
        {
          info.getWidth ();
          int iHeight = info.getHeight ();
          int size = info.getRowBytes () * iHeight;
          total += size;
          // Entries over 10240 bytes are printed in kilobytes, so 20480 shows as 20 kBytes;
          // smaller ones are printed in bytes.
          if (size > 10240)
          {
            System.out.println ("\tImage #" + info.getTicket () + "\t" + (size / 1024) + " kBytes");
          }
          else
          {
            System.out.println ("\tImage #" + info.getTicket () + "\t" + (size) + " Bytes");
          }
        }
      }
      if (del != null) sCEEJImageDebugVector.removeElement (del);
      System.out.println ("---> " + (total / 1024) + " KBytes used for images.");
      System.out.println ("-----------------------------------------------------------");
    }
    flush();
  }

  /**
   * Makes this image the animation master and records the first frame. The loop count defaults to
   * 1, and a "loopCount" property, which must be an Integer, overrides it.
   */
  final synchronized void initAnimation()
  {
    isAnimated		= true;
    animatedFrames	= new Vector();
    animationMaster = this;
    captureNextFrame();
    loopCount	= 1;
    if( props != null && props.get("loopCount") != null )
    {
      loopCount	= ((Integer)props.get("loopCount")).intValue();
    }
  }

  final synchronized void captureNextFrame()
  {
    // Each call appends one frame built from this image and the animation master.
    animatedFrames.addElement( new AnimatedFrame( this, animationMaster ) );
  }

  /**
   * Unless dispose is true or no frames were captured, rewinds to frame 0, shows it and schedules
   * the next step.
   */
  final synchronized void animationFinished(  boolean dispose )
  {
    if( !dispose && animatedFrames != null && animatedFrames.size() > 0 )
    {
      animationIndex	= 0;
      currentFrame  = (AnimatedFrame)animatedFrames.elementAt(animationIndex);
      currentFrame.applyFrame();
      doNextAnimation();
    }
  }

  final synchronized void doNextAnimation()
  {
    // Stops when the image is not animating or the index is past the last frame. Otherwise it
    // hands the current frame and its delay, in milliseconds as a long, to DelayedNotifier.
    if( !isAnimated || animatedFrames == null || animatedFrames.size() <= animationIndex ) return;
    long delayTime = ((long)currentFrame.delay);
    DelayedNotifier.doNotification( this, currentFrame, delayTime );
  }

  public void handleNotification( Object obj, long when )
  {
    synchronized( this )
    {
      Vector frames = animatedFrames;
      if( !isAnimated || frames == null ) return;
      // The index wraps around. With 3 frames and loopCount 1, landing on index 2 drops loopCount
      // to 0 and then -1, so playback stops on the last frame.
      animationIndex = (animationIndex + 1) % frames.size();
      if( animationIndex >= frames.size()-1 && loopCount >= 0 && loopCount != 0 )
      {
        loopCount--;
        if( loopCount == 0 ) loopCount = -1;
      }
      currentFrame = (AnimatedFrame)frames.elementAt(animationIndex);
      currentFrame.applyFrame();
      // A negative loop count ends the animation: the frames are dropped and ALLBITS is sent.
      // Because isAnimated is now false, status_bitsDrawn also clears the observers.
      if( loopCount < 0 )
      {
        isAnimated = false;
        animatedFrames = null;
        status_bitsDrawn( ImageObserver.ALLBITS );
      } else {
        status_bitsDrawn( ImageObserver.FRAMEBITS );
        doNextAnimation();
      }
    }
  }

  final void setPixelsIndexed( byte[] bitmap )
  {
    // Replaces the whole image, one row of width bytes per line. It needs a consumer to exist
    // already.
    consumer.setPixelsIndexed( 0, 0, width, height, colorModel, bitmap, 0, width, true );
  }

  public final int getNativeBitmap()
  {
    try
    {
      // Returns the animation master's bitmap when there is one; otherwise the image's own.
      if (animationMaster != null) return animationMaster.nativeBitmap;
    }
    catch (NullPointerException e)
    {
      return nativeBitmap;
    }
    return nativeBitmap;
  }

  public final void setNativeBitmap(int newNativeBitmap)
  {
    // The native lock covers both freeing the old bitmap and storing the new one. The image takes
    // ownership of the new handle and destroys the one it replaces.
    lockImage();
    try
    {
      // While animating, the current frame's bitmap is the one replaced, not the image's own.
      if( currentFrame != null )
      {
        if( currentFrame.nativeBitmap != 0 )
        {
          destroyGDev( currentFrame.nativeBitmap );
        }
        currentFrame.nativeBitmap = newNativeBitmap;
      } else {
        if( nativeBitmap != 0 )
        {
          destroyGDev( nativeBitmap );
        }
        nativeBitmap = newNativeBitmap;
      }
    }
    finally { unlockImage(); }
  }

  //
  // Creates a CEEJImage and passed the (gif, jpg) byte[] to it.
  //
  public static CEEJImage createImage( byte[] src )
  {
    // Decodes the whole array.
    return createImage( src, 0, src.length );
  }
  
  public static CEEJImage createImage (byte[] src, java.awt.image.ColorModel cm) {
    return createImage (src, 0, src.length, cm);
  }
  
  public static CEEJImage createImage (byte[] src, int offset, int length, java.awt.image.ColorModel cm) {
    CEEJImage image = new CEEJImage();
    image.colorModel = cm;
    image.started = true;
    image.offscreen = false;
    image.finished = true;
    image.goingToStart = true;
    // On failure, the ERROR bit is set on the bare instance, which is then discarded; the
    // toolkit's image is returned instead.
    if (!fastPathDecode(image, src, offset, length)) {
        image.statusBits |= ImageObserver.ERROR;
        image = (CEEJImage)Toolkit.getDefaultToolkit().createImage(src, offset, length);
    } else if (image.colorModel == null) {
        image.colorModel = ColorModel.getRGBdefault();
    }
    return image;
  }

  public static CEEJImage createImage( byte[] src, int offset, int length )
  {
    return createImage (src, offset, length, null);
  }

  //
  // PUBLIC INTERNAL API
  //

  private static native boolean fastPathDecode (CEEJImage image, byte[] src, int offset, int length);
  
  public static CEEJImage createImage (java.io.File file) throws java.io.IOException {
      java.io.FileInputStream in = new java.io.FileInputStream(file);
      try {
          // The buffer is sized from the file length, and the stream is always closed.
          return createImageIO (in, (int)file.length());
      } finally {
          in.close();
      }
  }
  
  public static CEEJImage createImage (java.net.URLConnection c) throws java.io.IOException {
      java.net.URL url = c.getURL();
      String protocol = url.getProtocol();
      // Only file and res URLs are read here; other URLs go to the toolkit.
      if (protocol.equalsIgnoreCase("file") || protocol.equalsIgnoreCase("res")) {
          java.io.InputStream in = c.getInputStream();
          try {
              int contentLength = c.getContentLength();
              // The first buffer is the largest of available(), 4096 and the content length. For
              // example, 100 available with a content length of -1 gives 4096.
              return createImageIO (in, Math.max(Math.max(in.available(), 4096), contentLength));
          } finally {
              in.close();
          }
      } else {
        return (CEEJImage)Toolkit.getDefaultToolkit().getImage(url);
      }
  }
  
  public static CEEJImage createImage (java.io.InputStream in) throws java.io.IOException {
      // available() is only a starting guess, because createImageIO grows the buffer as needed.
      return createImageIO (in, Math.max(in.available(), 4096));
  }
  
  private static CEEJImage createImageIO (java.io.InputStream in, int length) throws java.io.IOException {
      // Reads until read returns 0 or less. The buffer doubles whenever fewer than 10 bytes are
      // free. For example, with length 4096 the buffer is 4116, and after 4110 bytes it grows to
      // 8232.
      byte[] buf = new byte[length + 20];
      int index = 0;
      while (true) {
          int c = in.read(buf, index, buf.length-index);
          if (c <= 0) break;
          index += c;
          if (buf.length < index + 10) {
              byte[] grown = new byte[buf.length * 2];
              System.arraycopy(buf, 0, grown, 0, index);
              buf = grown;
          }
      }
      
      // Only the bytes actually read are decoded, not the unused tail of the buffer.
      return createImage(buf, 0, index);
  }
  
  public void setIndexColorModel (java.awt.image.IndexColorModel cm) {
    // The colour model may only be swapped when the image already uses an IndexColorModel. The new
    // table is then pushed to the native bitmap.
    if (!(this.colorModel instanceof IndexColorModel)) {
        throw new IllegalArgumentException("can't change colormodel");
    }
    this.colorModel = cm;
    setColortable( cm );
  }

  public static CEEJImage createImageFromResource( String s )
  throws
    IOException
  {
    byte[] data = VMSupport.getSystemResourceAsArray(s);
    // Returns null when the resource cannot be loaded.
    if( data != null ) return createImage (data, 0, data.length);
    return null;
  }

  /**
   * A single static lock, which flush and setNativeBitmap hold while they free or replace bitmaps.
   */
  public static native void lockImage();

  public static native void unlockImage();

  private native void setColortable( IndexColorModel model );

  static native int createGDev( int w, int h, ColorModel cm, int bitmap );

  static native void destroyGDev( int dev );

  static native void copyBitmap( int dst, int dstX, int dstY, int src, int srcX, int srcY, int w, int h );

  static native int getGDevRowBytes( int gDev );

  static native int getGDevPixelSize( int gDev );

  //
  // Saves the image contents (device and colormap) into a byte array
  //
  static native byte[] saveNativeBitmap( int device, boolean alsoFree );

  //
  // Restores an image from a byte array (device and colormap)
  //
  static native int restoreNativeBitmap( byte[] data );
  
  
  public native int[] getImageData();
  
  public native byte[] getIndexedImageData();

  public native void setIndexedImageData(byte[] data);
  
  public native int colorToIndex (int rgb);

  // Encoding native method
  public native boolean encodeImage(OutputStream out, int type, int x_cutout, int y_cutout, int w_cutout, int h_cutout, int compression);

  /**
   * The type code that the encodePNG methods pass to encodeImage.
   */
  public static final int IMG_PNG = 1;
  
  public boolean encodePNG(OutputStream out) {
      // Encodes the whole image with compression 0 and returns the native call's result.
      return encodeImage(out, IMG_PNG, 0, 0, width, height, 0);
  }

  public boolean encodePNG(OutputStream out, int x_cutout, int y_cutout, int w_cutout, int h_cutout) {
      return encodeImage(out, IMG_PNG, x_cutout, y_cutout, w_cutout, h_cutout, 0);
  }

  public boolean encodePNG(OutputStream out, int x_cutout, int y_cutout, int w_cutout, int h_cutout, int compression) {
      // Passes the cut-out rectangle and compression level through unchanged.
      return encodeImage(out, IMG_PNG, x_cutout, y_cutout, w_cutout, h_cutout, compression);
  }

}
