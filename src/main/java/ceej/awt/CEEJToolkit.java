/*
 * Binds java.awt's Toolkit to the ceej.cwt desktop. Class initialisation reads system properties
 * into rendering and AWT flags, builds the default and small-text flag masks, loads the font list,
 * creates the default font and starts the configured number of event dispatch threads on one
 * shared EventQueue. Fonts are resolved first through a CEEJFontResolver when one exists, then
 * through LogicalFont's physical-font lists, and last through FontList by name. Images are built
 * either by sniffing leading bytes to pick a decoder or through a DelayedImageProducer for URLs;
 * getImage results are held in a soft-reference cache keyed by path or URL text. Window lifecycle
 * callbacks keep the active window in the static curActive and post WindowEvents to the shared
 * queue.
 */
package ceej.awt;

import ceej.cwt.Attribute;
import ceej.cwt.Desktop;
import ceej.cwt.FontList;
import ceej.cwt.IntRect;
import ceej.cwt.OffscreenWidget;
import ceej.cwt.Widget;
import ceej.lang.VMSupport;
import ceej.net.image.BMPDecoder;
import ceej.net.image.CEEJImageDecoder;
import ceej.net.image.DummyDecoder;
import ceej.net.image.GifDecoder;
import ceej.net.image.JPEGDecoder;
import ceej.net.image.PNGDecoder;
import ceej.util.ThreadPool;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.peer.ButtonPeer;
import java.awt.peer.CanvasPeer;
import java.awt.peer.CheckboxMenuItemPeer;
import java.awt.peer.CheckboxPeer;
import java.awt.peer.ChoicePeer;
import java.awt.peer.DesktopPeer;
import java.awt.peer.DialogPeer;
import java.awt.peer.FileDialogPeer;
import java.awt.peer.FontPeer;
import java.awt.peer.FramePeer;
import java.awt.peer.LabelPeer;
import java.awt.peer.ListPeer;
import java.awt.peer.MenuBarPeer;
import java.awt.peer.MenuItemPeer;
import java.awt.peer.MenuPeer;
import java.awt.peer.PanelPeer;
import java.awt.peer.PopupMenuPeer;
import java.awt.peer.ScrollPanePeer;
import java.awt.peer.ScrollbarPeer;
import java.awt.peer.TextAreaPeer;
import java.awt.peer.TextFieldPeer;
import java.awt.peer.WindowPeer;
import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The binding between the AWT and our System.
 */
public class CEEJToolkit extends Toolkit {

	// graphic rendering options...
	public static final boolean ENABLE_TEXT_ANTIALIASING;
	/**
	 * Set by awt.font.tvtext; when true it is the only text mode bit in both masks, beating LCD
	 * text and antialiasing.
	 */
	public static final boolean ENABLE_TEXT_TVTEXT;
	/**
	 * Set by awt.font.lcdtext; used only when TV text is off, and then it replaces antialiasing in
	 * the default mask.
	 */
	public static final boolean ENABLE_TEXT_LCDTEXT;
	/**
	 * Set by awt.font.linearmetrics; its bit is added to both masks regardless of the chosen text
	 * mode.
	 */
	public static final boolean ENABLE_TEXT_LINEARMETRICS;
	public static final boolean ENABLE_ANTIALIASING;
	/**
	 * When set, prepareImage decodes every CEEJImageDecoder producer on the calling thread instead
	 * of the loader pool, unless DISABLE_LOCAL_IMAGELOAD is also set.
	 */
	public static final boolean ENABLE_IMAGES_FASTLOAD;
	/**
	 * Turns off every synchronous shortcut: immediate decoding of file and res URLs in
	 * getImage(URL) and createImage(URL), and the fast-load branch of prepareImage.
	 */
	public static final boolean DISABLE_LOCAL_IMAGELOAD;
	/**
	 * Attribute bit mask built in the static block; with no text properties set it holds only
	 * ANTIALIASTEXT.
	 */
	public static final int DEFAULT_TEXT_FLAGS;
	/**
	 * Same mask as DEFAULT_TEXT_FLAGS minus the antialias bit, so with no text properties set it
	 * is 0.
	 */
	public static final int SMALL_TEXT_FLAGS;
	/**
	 * Point size read from awt.font.antialias.pointsize, 9 when the property is absent.
	 */
	public static final int NO_ANTIALIAS_BELOW;
	public static final boolean ENABLE_BITMAP_BOXTRANSFORM;

	// AWT settings...
	public static final int AWT_REPAINT_TIMER;
	public static final boolean AWT_WIDGET_NOERASE;
	public static final boolean AWT_COMPONENT_NOERASE;
	public static final boolean AWT_TRACE_REPAINT;
	public static final boolean AWT_LOCK_SCREEN;
	/**
	 * Number of EventDispatchThreads started by the static block, default 1; a value of 0 or below
	 * starts none.
	 */
	public static final int AWT_EVENT_THREAD_DISPATCHER_COUNT;
	/**
	 * When true, getNativeFontID returns -2 for a logical font if any of its physical fonts for
	 * the style reports right-to-left support, even if it has just one physical font.
	 */
	public static final boolean AWT_BIDI_SUPPORT;

	/**
	 * Controls whether a failure in initFontList prints a message and stack trace; failures are
	 * swallowed either way.
	 */
	static final boolean VERBOSE_FONTS;

	static final int DEFAULT_MAX_IMAGE_THREADPOOL = 4;
	/**
	 * Size of the image loader ThreadPool; the ceej.awt.toolkit.maximagethreadpool property
	 * overrides DEFAULT_MAX_IMAGE_THREADPOOL.
	 */
	static final int MAX_IMAGE_THREADPOOL;
	/**
	 * Maps ThreadGroup keys to OffscreenWidget values; stays null until the first assign call
	 * creates it.
	 */
	static Hashtable windowOffscreenAssoc;
	/**
	 * True unless ceej.awt.toolkit.noimagecache is set; when false cacheImage stores nothing, so
	 * getCachedImage finds no table and returns null.
	 */
	static final boolean USE_IMAGECACHE;
	static final boolean IMAGECACHE_DEBUG;

	/**
	 * Filled once by getFontList and then returned unchanged on later calls.
	 */
	static String[] fontList;
	/**
	 * Returned by getFontList when LogicalFont has no entries.
	 */
	static String[] defaultFontList = { "Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput" };
	static Font defaultFont;

	/**
	 * Loader pool for prepareImage; its size comes from MAX_IMAGE_THREADPOOL at construction time.
	 */
	ThreadPool imageThreadPool = new ThreadPool(MAX_IMAGE_THREADPOOL);
	/**
	 * Created lazily by getSystemClipboard under this toolkit's lock.
	 */
	Clipboard systemClipboard;

	/**
	 * Shared by every dispatcher thread started here and by every WindowEvent this class posts.
	 */
	private static EventQueue eventQueue;
	private static Desktop desktop;
	private static Component desktopComponent;

	/** the currently active window */
	static Window curActive;

	/**
	 * Either a Cursor type constant or -1 for a custom image cursor; while it is -1,
	 * setCursor(Cursor, Component) ignores requests until setCursorDefault resets it.
	 */
	static int cursorType;
	/**
	 * Indexed by Cursor type; slots start null and are filled by initCursor the first time a type
	 * is requested.
	 */
	static CEEJImage[] cursors;
	/**
	 * Hotspot per Cursor type, parallel to cursors; setCursorNative reads x and y from the slot,
	 * so it must be filled before that call.
	 */
	static Point[] hotspots;

	/** listener for focus change process defined for the package. */
	static CEEJFocusListener sCEEJFocusListener;

	/**
	 * Class objects loaded on demand and cached; they serve as monitors for lazy font-list and
	 * cursor initialisation.
	 */
	static Class toolkitClass;
	static Class desktopClass;

	static {
		// don't change the order of initialization

		// (load desktop early)
		getDesktop();

		// initialize the static event queue for this VM...
		eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

		// Each property is read once here into a final field, so changing a property after class
		// initialisation has no effect on these flags.
		USE_IMAGECACHE = !VMSupport.getSystemPropertyBool("ceej.awt.toolkit.noimagecache");
		IMAGECACHE_DEBUG = VMSupport.getSystemPropertyBool("ceej.awt.toolkit.imagecache.debug");
		VERBOSE_FONTS = VMSupport.getSystemPropertyBool("ceej.font.verbose");
		MAX_IMAGE_THREADPOOL = VMSupport.getSystemPropertyInt("ceej.awt.toolkit.maximagethreadpool",
				DEFAULT_MAX_IMAGE_THREADPOOL);
		// Read with default 0 when awt.repaint.timer is absent.
		AWT_REPAINT_TIMER = VMSupport.getSystemPropertyInt("awt.repaint.timer", 0);
		AWT_WIDGET_NOERASE = VMSupport.getSystemPropertyBool("awt.noerase");
		AWT_COMPONENT_NOERASE = VMSupport.getSystemPropertyBool("awt.component.noerase");
		AWT_TRACE_REPAINT = VMSupport.getSystemPropertyBool("awt.trace.repaint");
		AWT_LOCK_SCREEN = VMSupport.getSystemPropertyBool("ceej.screenlock");
		NO_ANTIALIAS_BELOW = VMSupport.getSystemPropertyInt("awt.font.antialias.pointsize", 9);
		AWT_EVENT_THREAD_DISPATCHER_COUNT = VMSupport.getSystemPropertyInt("awt.thread.dispatcher.count", 1);
		AWT_BIDI_SUPPORT = VMSupport.getSystemPropertyBool("ceej.awt.bidi");
		DISABLE_LOCAL_IMAGELOAD = VMSupport.getSystemPropertyBool("awt.images.noloadlocal");
		ENABLE_IMAGES_FASTLOAD = VMSupport.getSystemPropertyBool("awt.images.fastload");
		ENABLE_ANTIALIASING = VMSupport.getSystemPropertyBool("awt.antialias");
		// Text antialiasing is on by default and only awt.font.noantialias turns it off, unlike
		// the other flags which default to off.
		ENABLE_TEXT_ANTIALIASING = !VMSupport.getSystemPropertyBool("awt.font.noantialias");
		ENABLE_TEXT_TVTEXT = VMSupport.getSystemPropertyBool("awt.font.tvtext");
		ENABLE_TEXT_LCDTEXT = VMSupport.getSystemPropertyBool("awt.font.lcdtext");
		ENABLE_TEXT_LINEARMETRICS = VMSupport.getSystemPropertyBool("awt.font.linearmetrics");
		ENABLE_BITMAP_BOXTRANSFORM = VMSupport.getSystemPropertyBool("awt.bitmap.boxtransform");

		// initialize the default graphic rendering options...
		int flags = 0;
		// Linear metrics combine with whichever text mode is chosen below.
		if (ENABLE_TEXT_LINEARMETRICS) {
			flags |= Attribute.LINEARMETRICSTEXT; // linear metrics
		}
		// The three modes are exclusive: TV text wins over LCD text, LCD over antialiasing.
		// Example: with both tvtext and lcdtext set the mask gets TVTEXT only.
		if (ENABLE_TEXT_TVTEXT) {
			flags |= Attribute.TVTEXT; // tv text
		} else if (ENABLE_TEXT_LCDTEXT) {
			flags |= Attribute.LCDTEXT; // lcd text
		} else if (ENABLE_TEXT_ANTIALIASING) {
			flags |= Attribute.ANTIALIASTEXT; // antialiasing
		}
		// Example: linearmetrics set, other text properties absent gives LINEARMETRICSTEXT plus
		// ANTIALIASTEXT.
		DEFAULT_TEXT_FLAGS = flags;

		// flags for small text (never antialiased)...
		flags = 0;
		// Same chain as above without the antialias branch, so small text can carry TV or LCD bits
		// but never ANTIALIASTEXT.
		if (ENABLE_TEXT_LINEARMETRICS) {
			flags |= Attribute.LINEARMETRICSTEXT;
		}
		if (ENABLE_TEXT_TVTEXT) {
			flags |= Attribute.TVTEXT;
		} else if (ENABLE_TEXT_LCDTEXT) {
			flags |= Attribute.LCDTEXT;
		}
		SMALL_TEXT_FLAGS = flags;

		// initFontList catches every Throwable, so a broken font configuration does not stop class
		// initialisation.
		initFontList();

		// create a default font...
		getDefaultFont();

		// Each dispatcher pulls from the same eventQueue and is not tied to a window.
		for (int i = 0; i < AWT_EVENT_THREAD_DISPATCHER_COUNT; i++) {
			startNewEventDispatcher(null);
		}

		cursorType = Cursor.DEFAULT_CURSOR;
		// 14 slots cover the standard Cursor types 0 to 13 handled by initCursor.
		cursors = new CEEJImage[14];
		hotspots = new Point[14];
	}

	/**
	 * Returns the widget of the first key, in Hashtable enumeration order, that is tg itself or
	 * one of its ancestors, since ThreadGroup.parentOf is true for the group itself. If nested
	 * groups are both assigned, which widget is returned depends on that enumeration order.
	 */
	public static OffscreenWidget getAssignedOffscreenWidgetForThreadGroup(ThreadGroup tg) {
		if (windowOffscreenAssoc == null) {
			return null;
		}
		Enumeration<ThreadGroup> enu = windowOffscreenAssoc.keys();
		while (enu.hasMoreElements()) {
			ThreadGroup key = enu.nextElement();
			if (key.parentOf(tg)) {
				return (OffscreenWidget) windowOffscreenAssoc.get(key);
			}
		}
		return null;
	}

	/**
	 * Creates the table lazily; assigning a group twice replaces its earlier widget.
	 */
	public static void assignOffscreenWidgetToThreadGroup(ThreadGroup tg, OffscreenWidget ow) {
		if (windowOffscreenAssoc == null) {
			windowOffscreenAssoc = new Hashtable();
		}
		windowOffscreenAssoc.put(tg, ow);
	}

	/**
	 * Removing a group that was never assigned, or before any assignment, does nothing.
	 */
	public static void unassignOffscreenWidgetFromThreadGroup(ThreadGroup tg) {
		if (windowOffscreenAssoc == null) {
			return;
		}
		windowOffscreenAssoc.remove(tg);
	}

	public native void beep();

	/**
	 * Threads inside an assigned thread group see the offscreen widget's size, for example
	 * 320x240, instead of the desktop's screen bounds.
	 */
	public Dimension getScreenSize() {
		OffscreenWidget ow;
		ow = getAssignedOffscreenWidgetForThreadGroup(Thread.currentThread().getThreadGroup());
		if (ow != null) {
			return (new Dimension(ow.width, ow.height));
		}
		IntRect r = desktop.getScreenBounds();
		return (new Dimension(r.width, r.height));
	}

	public int getScreenResolution() {
		return (desktop.getScreenResolution());
	}

	/**
	 * The same default RGB model is returned regardless of the screen or desktop.
	 */
	public ColorModel getColorModel() {
		return (ColorModel.getRGBdefault());
	}

	public static native boolean checkIsShowing(Class win, java.awt.Component comp);

	/**
	 * initFontList runs on every call, but the list is built only once, under the CEEJToolkit
	 * class lock with a second null check so concurrent callers do not build it twice.
	 */
	public String[] getFontList() {
		initFontList();
		if (fontList == null) {
			// initialize the fontlist lazily...
			Class clazz = toolkitClass;
			if (toolkitClass == null) {
				clazz = loadClass("ceej.awt.CEEJToolkit");
				toolkitClass = clazz;
			}
			synchronized (clazz) {
				if (fontList == null) {
					// No logical fonts means the five default names; otherwise names come from the
					// sFonts values, in Hashtable enumeration order.
					if (LogicalFont.sFonts.size() == 0) {
						fontList = defaultFontList;
					} else {
						Vector v = new Vector();
						Enumeration e = LogicalFont.sFonts.keys();
						while (e.hasMoreElements()) {
							v.addElement(((LogicalFont) LogicalFont.sFonts.get(e.nextElement())).getName());
						}
						fontList = new String[v.size()];
						v.copyInto(fontList);
					}
				}
			}
		}
		return fontList;
	}

	/**
	 * creates/gets a CEEJFontMetrics for the given font.
	 * 
	 * @param font
	 */
	public FontMetrics getFontMetrics(Font font) {
		return CEEJFontMetrics.getFontMetrics(font);
	}

	/**
	 * Any Throwable from LogicalFont is caught here and reported only when VERBOSE_FONTS is set.
	 */
	private static void initFontList() {
		try {
			LogicalFont.initFontList();
		} catch (Throwable t) {
			if (VERBOSE_FONTS) {
				System.out.println("[fonts: error parsing Libraries/font.properties]");
				t.printStackTrace();
			}
		}
	}

	/**
	 * Resolves the native font id for the given name and style; returns -2 if the font needs more than one
	 * physical font.
	 */
	public static int getNativeFontID(String name, int style) {
		// Example: resolver absent, logical font with two physical fonts for the style gives -2;
		// one physical font without right-to-left gives its native id; an unknown name falls
		// through to FontList.findFont.
		int nativeID;

		// check the FontResolve-API first, then use the default
		// way to resolve fonts...
		CEEJFontResolver fontResolver = CEEJFontResolver.getInstance();
		if (fontResolver != null) {
			// A negative result from the resolver means it could not resolve the font, so the
			// lookup continues below.
			if ((nativeID = fontResolver.resolveFont(name, style)) >= 0) {
				return (nativeID);
			}
		}

		boolean hasRightToLeft = false;
		LogicalFont logicalFont = LogicalFont.getLogicalFont(name);
		if (logicalFont != null) {
			PhysicalFont[] physicalFonts = logicalFont.getPhysicalFonts(style);
			// The scan stops at the first physical font with right-to-left support.
			if (AWT_BIDI_SUPPORT) {
				for (int i = 0; !hasRightToLeft && i < physicalFonts.length; i++) {
					hasRightToLeft |= physicalFonts[i].hasRightToLeft();
				}
			}
			// A single physical font without right-to-left use maps directly; anything else needs
			// per-character resolution, signalled by -2.
			if (!hasRightToLeft && physicalFonts.length == 1) {
				return (physicalFonts[0].getNativeID());
			}
			return (-2);
		}
		return (FontList.findFont(name));
	}

	/**
	 * return the family-name for the given font (if it has a physical font)
	 */
	public static String getFamilyNameForFont(String name) {
		// check the FontResolve-API first, then use the default
		// way to resolve fonts...
		CEEJFontResolver fontResolver = CEEJFontResolver.getInstance();
		// A null family from the resolver falls through to the logical font lookup.
		if (fontResolver != null) {
			String familyName = fontResolver.resolveFamily(name);
			if (familyName != null) {
				return (familyName);
			}
		}

		// Names that are not logical fonts are returned unchanged.
		LogicalFont logicalFont = LogicalFont.getLogicalFont(name);
		if (logicalFont == null) {
			return name;
		}
		// Only the first physical font of the plain style is consulted. At most one suffix is
		// removed, and " Bold Italic" is tested before " Italic" so both words go. Example: "Foo
		// Bold Italic" has length 15, minus 12 gives "Foo".
		name = logicalFont.getPhysicalFonts(Font.PLAIN)[0].getPhysicalName();
		if (name.endsWith(" Bold Italic")) {
			name = name.substring(0, name.length() - 12);
		} else if (name.endsWith(" Bold")) {
			name = name.substring(0, name.length() - 5);
		} else if (name.endsWith(" Italic")) {
			name = name.substring(0, name.length() - 7);
		}
		return name;
	}

	/**
	 * Sets font id, size and face on the attribute. Synthetic bold widens glyphs by 1.15 and
	 * synthetic italic shifts by -0.25; example: a resolver reporting BOLD|ITALIC gives
	 * setTextFace(1.15f, -0.25f).
	 */
	public static void applyFont(Attribute at, Font font) {
		String name = font.getName();
		int style = font.getStyle();
		int size = font.getSize();

		// check the FontResolve-API first, then
		// use the default way to resolve fonts...
		CEEJFontResolver fontResolver = CEEJFontResolver.getInstance();
		if (fontResolver != null) {
			int nativeID = -1;
			int syntheticStyle = 0;
			float textFactor = 1.0f;
			float textShift = 0;
			if ((nativeID = fontResolver.resolveFont(name, style)) >= 0) {
				syntheticStyle = fontResolver.resolveSyntheticFontStyle(name, style);
				at.setFontID(nativeID);
				at.setTextSize(size);
				if ((syntheticStyle & Font.BOLD) != 0) {
					textFactor = 1.15f;
				}
				if ((syntheticStyle & Font.ITALIC) != 0) {
					textShift = -0.25f;
				}
				at.setTextFace(textFactor, textShift);
				return;
			}
		}

		// Only the first physical font for the style is applied here; names without a logical font
		// use the native getFontID for the whole Font.
		LogicalFont lf = LogicalFont.getLogicalFont(name);
		if (lf != null) {
			applyFont(at, lf.getPhysicalFonts(style)[0], size);
		} else {
			at.setFontID(getFontID(font));
			at.setTextSize(size);
			at.setTextFace(1.f, 0);
		}
	}

	/**
	 * Same resolution order as applyFont(Attribute, Font), but the last fallback looks the name up
	 * with FontList.findFont instead of the native getFontID.
	 */
	public static void applyFont(Attribute at, String name, int style, int size) {
		// check the FontResolve-API first, then
		// use the default way to resolve fonts...
		CEEJFontResolver fontResolver = CEEJFontResolver.getInstance();
		if (fontResolver != null) {
			int nativeID = -1;
			int syntheticStyle = 0;
			float textFactor = 1.0f;
			float textShift = 0;
			if ((nativeID = fontResolver.resolveFont(name, style)) >= 0) {
				syntheticStyle = fontResolver.resolveSyntheticFontStyle(name, style);
				at.setFontID(nativeID);
				at.setTextSize(size);
				if ((syntheticStyle & Font.BOLD) != 0) {
					textFactor = 1.15f;
				}
				if ((syntheticStyle & Font.ITALIC) != 0) {
					textShift = -0.25f;
				}
				// only bold and italic are synthesized...
				at.setTextFace(textFactor, textShift);
				return;
			}
		}

		LogicalFont lf = LogicalFont.getLogicalFont(name);
		if (lf != null) {
			applyFont(at, lf.getPhysicalFonts(style)[0], size);
		} else {
			at.setFontID(FontList.findFont(name));
			at.setTextSize(size);
			at.setTextFace(1.f, 0);
		}
	}

	/**
	 * Face settings come only from the physical font's synthetic attributes; without any, the face
	 * is reset to factor 1 and shift 0.
	 */
	static void applyFont(Attribute at, PhysicalFont fnt, int size) {
		at.setFontID(fnt.getNativeID());
		at.setTextSize(size);
		if (fnt.getSyntheticAttribs() != 0) {
			float textFactor = 1.0f;
			float textShift = 0;
			int synthetic = fnt.getSyntheticAttribs();
			if ((synthetic & Font.BOLD) != 0) {
				textFactor = 1.15f;
			}
			if ((synthetic & Font.ITALIC) != 0) {
				textShift = -0.25f; // quarter of cell
			}
			// only bold and italic are synthesized...
			at.setTextFace(textFactor, textShift);
		} else {
			at.setTextFace(1.f, 0);
		}
	}

	public static native int getFontID(java.awt.Font font);

	/**
	 * An id of -2 means the font needs several physical fonts, so the char is mapped across them;
	 * any other id is checked directly, with glyph index 0 meaning the glyph is missing.
	 */
	public static boolean isGlyphAvailable(java.awt.Font f, char unicode) {
		boolean retval = false;
		int fontID = getFontID(f);
		if (fontID == -2) {
			// composed of several physical fonts
			PhysicalFont[] physicalFonts = LogicalFont.getLogicalFont(f.getName()).getPhysicalFonts(f.getStyle());
			char[] tmp = { unicode };
			// storeDefaultIndex is false so an unresolved char stays -1 instead of being forced to
			// font 0.
			int[] mapArray = resolveFontChars(tmp, 0, 1, physicalFonts, false);
			if (mapArray != null) {
				for (int i = 0; i < mapArray.length; i++) {
					if (mapArray[i] != -1) {
						retval = true;
						break;
					}
				}
			}
		} else {
			retval = (FontList.getGlyphIndex(fontID, unicode) != 0);
		}
		return (retval);
	}

	/**
	 * for a given u-String, fill the specified physicalFonts with all (in priority order) phys fonts with a simple font.
	 * If one char can be resolved with a font, then the corresponding index will be filled in the intArray, else the
	 * default entry (0) will stay. Returns the mapping for chars->physicalFontCombination.
	 */
	public static int[] resolveFontChars(char[] chars, int offset, int len, PhysicalFont[] physicalFonts) {
		// Unresolved chars are reported as index 0, the first physical font.
		return (resolveFontChars(chars, offset, len, physicalFonts, true));
	}

	public static int[] resolveFontChars(char[] chars, int offset, int len, PhysicalFont[] physicalFonts,
			boolean storeDefaultIndex) {
		// The arrays are sized to the whole chars array so indexes match char positions; slots
		// outside offset to offset+len stay 0.
		int[] result = new int[chars.length];
		int[] glyphindex = new int[chars.length];

		// setup array...
		int endAt = offset + len;
		// -1 marks a char not yet resolved to any physical font.
		for (int i = offset; i < endAt; i++) {
			result[i] = -1;
		}

		// retrieve the glyph-indexes for the default font...
		FontList.getGlyphIndexes(physicalFonts[0].nativeID, chars, offset, len, glyphindex);
		int foundCount = 0;
		// Excluded chars are not assigned to the first font even when it has a glyph for them.
		if (physicalFonts[0].hasExclusion()) {
			for (int i = offset; i < endAt; i++) {
				if (glyphindex[i] != 0 && !physicalFonts[0].excluded(chars[i])) {
					result[i] = 0;
					foundCount++;
				}
			}
		} else {
			for (int i = offset; i < endAt; i++) {
				if (glyphindex[i] != 0) {
					result[i] = 0;
					foundCount++;
				}
			}
		}

		// search for more chars, if not all were found in the default font
		if (foundCount != len) {
			// search for the glyphs in all other fonts...
			for (int row = 1; row < physicalFonts.length; row++) {
				// if we found everything, then we can stop....
				if (foundCount == chars.length) {
					break;
				}

				// for each unresolved char, check if it can be matched on the current entry...
				if (!physicalFonts[row].hasExclusion()) {
					// simple search for all chars
					for (int i = offset; i < endAt; i++) {
						// Only chars still at -1 are tried, so earlier fonts in the list win.
						// Example: "ab" with font 0 having only a and font 1 having b gives [0,
						// 1].
						if (result[i] == -1) {
							int glyph = FontList.getGlyphIndex(physicalFonts[row].nativeID, chars[i]);
							if (glyph != 0) {
								result[i] = row;
								foundCount++;
							}
						}
					}
				} else {
					// search for the chars which are not excluded
					for (int i = offset; i < endAt; i++) {
						if (result[i] == -1 && !physicalFonts[row].excluded(chars[i])) {
							int glyph = FontList.getGlyphIndex(physicalFonts[row].nativeID, chars[i]);
							if (glyph != 0) {
								result[i] = row;
								foundCount++;
							}
						}
					}
				}

			} // loop of physical fonts
		}

		// With storeDefaultIndex false, unresolved chars keep -1; example: if no font has b, "ab"
		// gives [0, -1] instead of [0, 0].
		if (storeDefaultIndex) {
			for (int i = offset; i < endAt; i++) {
				if (result[i] == -1) {
					result[i] = 0;
				}
			}
		}

		return (result);
	}

	/**
	 * Synchronized so only one default font is created; the name comes from awt.font (default
	 * "Dialog") and the size from awt.font.size (default 12).
	 */
	public static synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			// create a default font...
			setDefaultFont(VMSupport.getSystemProperty("awt.font", "Dialog"),
					VMSupport.getSystemPropertyInt("awt.font.size", 12));
		}
		return defaultFont;
	}

	/**
	 * Replaces the default font, always with PLAIN style; getDefaultFont then returns it without
	 * rereading the properties.
	 */
	public static synchronized void setDefaultFont(String fontname, int size) {
		defaultFont = new Font(fontname, Font.PLAIN, size);
	}

	/**
	 * Looks in the cache first, then reads the name as a system resource, then as a file path; the
	 * result is cached under the name.
	 */
	public java.awt.Image getImage(String name) {
		Image i;
		if ((i = getCachedImage(name)) != null) {
			return (i);
		}

		byte[] imageBlob = null;

		// first, read from systems resource...
		if (name != null) {
			imageBlob = VMSupport.getSystemResourceAsArray(name);
		}

		if (imageBlob != null) {
			// Resource bytes go through createImage(byte[], int, int), which picks a decoder from
			// the leading bytes.
			i = Toolkit.getDefaultToolkit().createImage(imageBlob, 0, imageBlob.length);
		} else {
			// Only an existing file becomes a file URL; a missing path leaves i null for the
			// placeholder below.
			if ((new File(name)).exists()) {
				try {
					i = getImage(new URL("file", null, 0, name));
				} catch (MalformedURLException e) {
				}
			}
		}

		// A failed lookup yields a DummyDecoder image rather than null.
		if (i == null) {
			i = createImage(new DummyDecoder());
		}

		// The placeholder is cached too, so repeated calls with the same name return it while its
		// soft reference lives.
		cacheImage(name, i);
		return (i);
	}

	/**
	 * A null URL gets a fresh uncached placeholder; otherwise the URL's external form is the cache
	 * key and loading is deferred through a DelayedImageProducer.
	 */
	public Image getImage(URL url) {
		Image i;
		if (url == null) {
			return (createImage(new DummyDecoder()));
		}
		String name = url.toExternalForm();
		if ((i = getCachedImage(name)) != null) {
			return (i);
		}
		String protocol = url.getProtocol();
		i = createImage(new DelayedImageProducer(url));

		// file and res URLs are decoded right away, so the image is usable without waiting for
		// prepareImage.
		if (!DISABLE_LOCAL_IMAGELOAD) {
			// for files and from resources, we can skip this
			// waiting mechanism and create the Image directly...
			if (protocol.equals("file") || protocol.equals("res")) {
				((CEEJImage) i).startConsumption();
			}
		}

		cacheImage(name, i);
		return (i);
	}

	/**
	 * Prepare an image for use.
	 * 
	 * @param image
	 *            The image to prepare.
	 * @return boolean True if the image is ready for use.
	 * @see java.awt.Toolkit#prepareImage
	 */
	public boolean prepareImage(java.awt.Image image, int width, int height, ImageObserver observer) {
		// Zero width or height, null, or an image not made by this toolkit is rejected at once
		// with false.
		if (width == 0 || height == 0 || image == null || !(image instanceof CEEJImage)) {
			return (false);
		}

		CEEJImage img = (CEEJImage) image;
		boolean startIt = false; // assume we're already loading

		// An image that already failed is reported to the observer with ERROR and ABORT and
		// coordinates of -1.
		if (img.hasError()) {
			if (observer != null) {
				observer.imageUpdate(image, (ImageObserver.ERROR | ImageObserver.ABORT), -1, -1, -1, -1);
			}
			return (false);
		}

		// Locking the image lets exactly one caller set goingToStart; others see started or
		// goingToStart and do not queue a second load.
		synchronized (img) {
			if (observer != null) {
				// The observer is registered before the finished check, so it is kept even when
				// the image is already complete.
				img.addObserver(observer, 0);
			}

			if (img.finished == true) {
				return (true);
			}

			if (!img.started && !img.goingToStart) {
				boolean isMemorySource = false;
				if (img.getSource() instanceof MemoryImageSource) {
					isMemorySource = true;
				}
				// -1 means natural size; any other value requests scaling, for example (32, -1)
				// calls setScaling(32, -1).
				if (width != -1 || height != -1) { // scaling??
					img.setScaling(width, height);
				}

				// Memory sources decode synchronously here and the method returns whether that
				// finished.
				if (isMemorySource == true) { // no threading for memory sources, as they are already there...
					img.startConsumption();
					return (img.finished);
				}
				startIt = true;
				img.goingToStart = true;
			}
		}

		// The rest runs outside the image lock; only the caller that set goingToStart gets here.
		if (startIt == true) {
			// Now, if we're not already loading...
			ImageProducer prod = img.getSource();
			if (!DISABLE_LOCAL_IMAGELOAD) {
				// images that can be fast-loaded skip the loader threads
				boolean fastload = ((prod instanceof DelayedImageProducer) && ((DelayedImageProducer) prod)
						.canFastLoadImage());
				if (!fastload && (prod instanceof CEEJImageDecoder)) {
					CEEJImageDecoder decoder = (CEEJImageDecoder) prod;
					if (ENABLE_IMAGES_FASTLOAD || decoder.canFastLoadImage()) {
						fastload = true;
					}
				}
				if (fastload) {
					img.startConsumption();
					return (img.finished);
				}
			}

			// go and start the loader-thread...
			ImageLoaderUnitWork iluw = new ImageLoaderUnitWork(img, width, height);

			// The pool is recreated lazily under this toolkit's lock if it is null.
			if (imageThreadPool == null) {
				synchronized (this) {
					if (imageThreadPool == null) {
						imageThreadPool = new ThreadPool(MAX_IMAGE_THREADPOOL);
					}
				}
			}
			imageThreadPool.addUnitOfWork(iluw);
		}

		// Reflects state at return; after work is queued this is true only if the loader already
		// finished without error.
		return (img.finished && !img.hasError());
	}

	/**
	 * A null image reports ALLBITS; otherwise the observer is registered with ALLBITS and the
	 * image's current status bits are returned.
	 */
	public int checkImage(java.awt.Image image, int width, int height, ImageObserver observer) {
		if (image == null) {
			return (ImageObserver.ALLBITS);
		}

		CEEJImage img = (CEEJImage) image;
		if (observer != null) {
			img.addObserver(observer, ImageObserver.ALLBITS);
		}

		if (img.finished == true) {
			return (img.statusBits);
		}

		return (img.statusBits);
	}

	/**
	 * Allocate an image to be filled.
	 * 
	 * @param producer
	 *            The producer of the image.
	 * @return Image The new image.
	 * @see java.awt.Toolkit#createImage
	 */
	public java.awt.Image createImage(ImageProducer producer) {
		return (new CEEJImage(producer));
	}

	/**
	 * Same resource-then-file order as getImage(String), but the result is not cached and the file
	 * is not checked for existence first.
	 */
	public java.awt.Image createImage(String fileName) {
		byte blob[] = VMSupport.getSystemResourceAsArray(fileName);
		if (blob != null) {
			return (Toolkit.getDefaultToolkit().createImage(blob, 0, blob.length));
		}
		try {
			return (createImage(new URL("file", null, 0, fileName)));
		} catch (MalformedURLException e) {
			return (createImage(new DummyDecoder()));
		}
	}

	/**
	 * Not cached; like getImage(URL) but exceptions from immediate decoding of file and res URLs
	 * are swallowed, leaving a partly loaded image.
	 */
	public java.awt.Image createImage(java.net.URL url) {
		String protocol = url.getProtocol();
		java.awt.Image i = createImage(new DelayedImageProducer(url));

		if (!DISABLE_LOCAL_IMAGELOAD) {
			// for files and from resources, we can skip this
			// waiting mechanism and create the Image directly...
			if (protocol.equals("file") || protocol.equals("res")) {
				try {
					((CEEJImage) i).startConsumption();
				} catch (Exception e) {
				}
			}
		}

		return (i);
	}

	/**
	 * Chooses a decoder from the first ten bytes. Data of 10 bytes or fewer, or an unrecognised
	 * header, gives a DummyDecoder image; an exception while reading, for example an offset past
	 * the array end, returns null.
	 */
	public java.awt.Image createImage(byte imageData[], int imageOffset, int imageLength) {
		ImageProducer producer;

		String type = null;
		try {
			// The first match in the else-if chain wins, so later branches are not tested once an
			// earlier header test matches.
			if (imageLength > 10) {
				int n0 = imageData[imageOffset + 0] & 0xFF;
				int n1 = imageData[imageOffset + 1] & 0xFF;
				int n2 = imageData[imageOffset + 2] & 0xFF;
				int n3 = imageData[imageOffset + 3] & 0xFF;
				int n4 = imageData[imageOffset + 4] & 0xFF;
				int n5 = imageData[imageOffset + 5] & 0xFF;
				int n6 = imageData[imageOffset + 6] & 0xFF;
				int n7 = imageData[imageOffset + 7] & 0xFF;
				int n8 = imageData[imageOffset + 8] & 0xFF;
				int n9 = imageData[imageOffset + 9] & 0xFF;

				// mime-magic detection; the first match wins
				if (n0 == 0x50 && n1 == 0x36 && n2 == 0x0a) {
					// PPM
					type = "image/ppm";
				} else if (n0 == 0x47 && n1 == 0x49 && n2 == 0x46 && n3 == 0x38 && n5 == 0x61) {
					// GIF
					if (n4 == 0x37 || n4 == 0x39) {
						// A GIF prefix with any other byte at index 4 leaves type null, and the
						// later branches are not tried because the chain already matched.
						type = "image/gif";
					}
				} else if (n0 == 0x89 && n1 == 0x50 && n2 == 0x4e && n3 == 0x47 && n4 == 0x0d && n5 == 0x0a
						&& n6 == 0x1a && n7 == 0x0a) {
					// PNG
					type = "image/png";
				} else if (n0 == 0xFF && n1 == 0xD8 && n2 == 0xFF && n3 == 0xDB) {
					// JPEG/EXIF
					type = "image/jpeg";
				} else if (n0 == 0xFF && n1 == 0xD8 && n2 == 0xFF && n3 == 0xE0) {
					// These JPEG branches differ only in the byte at index 3.
					type = "image/jpeg";
				} else if (n0 == 0xFF && n1 == 0xD8 && n2 == 0xFF && n3 == 0xFE) {
					type = "image/jpeg";
				} else if (n0 == 0xFF && n1 == 0xD8 && n2 == 0xFF && n3 == 0xEE) {
					type = "image/jpeg";
				} else if (n6 == 0x4A && n7 == 0x46 && n8 == 0x49 && n9 == 0x46) {
					// These two branches test bytes 6 to 9 and run only when the first bytes
					// matched none of the branches above.
					type = "image/jpeg";
				} else if (n6 == 0x45 && n7 == 0x78 && n8 == 0x69 && n9 == 0x66) {
					type = "image/jpeg";
				} else if (n0 == 0x50 && n1 == 0x36 && n2 == 0x0a) {
					// PPM
					type = "image/ppm";
				} else if (n0 == 0x42 && n1 == 0x4d) {
					// BMP
					type = "image/bmp";
				}
			}
			// null type gives a placeholder image, not null.
			if (type == null) {
				producer = new DummyDecoder();
			} else if (type.equals("image/gif")) {
				producer = new GifDecoder(imageData, imageOffset, imageLength);
			} else if (type.equals("image/jpeg")) {
				producer = new JPEGDecoder(imageData, imageOffset, imageLength);
			} else if (type.equals("image/png")) {
				producer = new PNGDecoder(imageData, imageOffset, imageLength);
			} else if (type.equals("image/bmp")) {
				producer = new BMPDecoder(imageData, imageOffset, imageLength);
			} else {
				// Recognised PPM data reaches this branch, so PPM bytes make this method return
				// null.
				producer = null;
			}

			if (producer == null) {
				return (null);
			}
			return (createImage(producer));
		} catch (Exception e) {
			return (null);
		}
	}

	/**
	 * get a PrintJob instance based on the parameters
	 * 
	 * @param frame
	 * @param jobtitle
	 * @param props
	 * @return PrintJob
	 */
	public PrintJob getPrintJob(Frame frame, String jobtitle, Properties props) {
		// security check...
		if (System.getSecurityManager() != null) {
			// The installed SecurityManager, if any, may throw here before any dialog appears.
			System.getSecurityManager().checkPrintJobAccess();
		}

		// Only on Linux is a print dialog shown; every other platform gets null.
		if (CEEJToolkit.isLinux()) {
			CEEJPSPrintDialog psPrintDialog = new CEEJPSPrintDialog(frame, jobtitle, props);
			psPrintDialog.show();
			return (psPrintDialog.getPrintJob());
		} else {
			// do nothing, then...
			return (null);
		}
	}

	/**
	 * get the system clipboard
	 * 
	 * @return Clipboard
	 */
	public Clipboard getSystemClipboard() {
		// security check...
		if (System.getSecurityManager() != null) {
			System.getSecurityManager().checkSystemClipboardAccess();
		}
		// Double-checked under this toolkit's lock so one Clipboard is shared by all callers.
		if (systemClipboard == null) {
			synchronized (this) {
				if (systemClipboard == null) {
					systemClipboard = new Clipboard("system");
				}
			}
		}
		return (systemClipboard);
	}

	/**
	 * Returns the shared static queue, creating it only if the static block did not set it.
	 */
	protected EventQueue getSystemEventQueueImpl() {
		// security check...
		if (System.getSecurityManager() != null) {
			System.getSecurityManager().checkAwtEventQueueAccess();
		}
		if (null == eventQueue) {
			eventQueue = new EventQueue();
		}

		return eventQueue;
	}

	public void sync() {
		// nothing to do
	}

	/** placeholder container representing the desktop */
	static class DesktopComponent extends Container {
	}

	/**
	 * Created lazily on first call and then shared.
	 */
	public static Component getDesktopComponent() {
		if (desktopComponent == null) {
			desktopComponent = new DesktopComponent();
		}
		return (desktopComponent);
	}

	/**
	 * Cached after the first Desktop.getDesktop() call; the static block calls this before
	 * anything else.
	 */
	public static Desktop getDesktop() {
		if (desktop == null) {
			desktop = Desktop.getDesktop();
		}
		return (desktop);
	}

	/**
	 * The new thread reads from the shared eventQueue; win may be null, as in the static block.
	 */
	public static void startNewEventDispatcher(Window win) {
		EventDispatchThread dispatchThread = new EventDispatchThread(eventQueue, win);
		dispatchThread.start();
	}

	/*----------------------------------------------------------------------------------
	 * eventhandling stuff, dispatched into the according windows...
	 *----------------------------------------------------------------------------------
	 */

	// lets the given window handle a key event
	static native void callWindowHandleKeyEvent(Window w, KeyEvent event);

	// window bounds changed: keep the AWT window in sync
	final void handleWindowResized(Window w, int status, long timeStamp, int parentRelX, int parentRelY, int width,
			int height) {
		// setBounds is called only when a coordinate or size differs, so an unchanged report
		// causes no bounds update.
		Rectangle bounds = w.getBounds();
		if (bounds.x != parentRelX || bounds.y != parentRelY || bounds.width != width || bounds.height != height) {
			w.setBounds(parentRelX, parentRelY, width, height);
		}
	}

	final void handleWindowEvent(Window w, int type, int units, long modifiers) {
		// Closing is posted as a WindowEvent; activation is applied only if the window is not
		// already the front window.
		if (type == WindowEvent.WINDOW_CLOSING) {
			eventQueue.postEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		} else if (type == WindowEvent.WINDOW_ACTIVATED) {
			if (getFrontWindow() != w) {
				activateWindow(w);
			}
		} else {
			System.out.println("// TODO:");
		}
	}

	/**
	 * Walks the document window layer from front to back and takes the first AWTWindow; if that
	 * one is not showing the result is null, even when a showing AWTWindow lies behind it.
	 */
	public static Window getFrontWindow() {
		AWTWindow awtWindow = null;
		Widget w;
		for (w = Desktop.getDocumentWindowLayer().getFrontmostChild(); w != null; w = w.getHindSibling()) {
			if (w instanceof AWTWindow) {
				awtWindow = (AWTWindow) w;
				break;
			}
		}
		return (awtWindow != null && awtWindow.isShowing() ? awtWindow.awtWindow : null);
	}

	/**
	 * Events are posted to the shared queue, not dispatched on the calling thread.
	 */
	static void sendWindowEvent(Window w, int eventID) {
		eventQueue.postEvent(new WindowEvent(w, eventID));
	}

	public static void windowCreated(Window w) {
	}

	/**
	 * After WINDOW_CLOSED, activation moves to the current front window, or to null, which only
	 * deactivates.
	 */
	public static void windowDisposed(Window w) {
		sendWindowEvent(w, WindowEvent.WINDOW_CLOSED);
		activateWindow(getFrontWindow());
	}

	public static void windowOpened(Window w) {
		sendWindowEvent(w, WindowEvent.WINDOW_OPENED);
	}

	static native void setFocusedComponent(Window window, Component component);

	/**
	 * A repeated call for the current window does nothing. The old window is deactivated natively,
	 * sent WINDOW_DEACTIVATED and its focus cleared before curActive changes; a null argument
	 * stops after that step.
	 */
	static void activateWindow(Window w) {
		if (curActive == w) {
			return;
		}
		if (curActive != null) {
			callWindowDeactivated(curActive);
			sendWindowEvent(curActive, WindowEvent.WINDOW_DEACTIVATED);
			setFocusedComponent(curActive, null);
		}
		curActive = w;
		if (curActive != null) {
			callWindowActivated(curActive);
			sendWindowEvent(curActive, WindowEvent.WINDOW_ACTIVATED);
			// Focus goes to the window itself, not to a child component.
			setFocusedComponent(curActive, curActive);
		}
	}

	/**
	 * make the specified window the new active window.
	 */
	public static void windowShown(Window w) {
		activateWindow(w);
	}

	public static void windowHidden(Window w) {
		// Activation passes to whatever window is now frontmost and showing.
		activateWindow(getFrontWindow());
	}

	private static native void callWindowActivated(Window w);

	private static native void callWindowDeactivated(Window w);

	private static native void setCursorNative(int type, CEEJImage image, int hotX, int hotY);

	/** set to custom-cursor... */
	public static void setCursor(CEEJImage image, int hotX, int hotY) {
		// -1 marks a custom cursor, which makes setCursor(Cursor, Component) ignore requests until
		// setCursorDefault runs.
		cursorType = -1;
		setCursorNative(cursorType, image, hotX, hotY);
	}

	public static void setCursorDefault() {
		cursorType = Cursor.DEFAULT_CURSOR;
		// hotspots[DEFAULT_CURSOR] gets the default hotspot (1, 1) here unless setCursor(Cursor,
		// Component) or initCursor already filled it.
		if (hotspots[Cursor.DEFAULT_CURSOR] == null) {
			hotspots[Cursor.DEFAULT_CURSOR] = new Point(1, 1);
		}
		setCursorNative(cursorType, cursors[cursorType], hotspots[cursorType].x, hotspots[cursorType].y);
	}

	/** sets one of the standard cursors, loading it on first use */
	public void setCursor(Cursor cursor, java.awt.Component comp) {
		if (cursorType == -1) {
			return; // currently custom user-cursor - don't re-load the standard cursors...
		}
		if (cursor.getType() == cursorType) {
			return; // already set to right cursor type?
		}

		// Types outside 0 to 13 are ignored and cursorType stays as it was.
		if (cursor.getType() < 0 || cursor.getType() >= cursors.length) {
			return;
		}

		// cursorType is updated before the image is loaded, so the slot below is indexed by the
		// new type.
		cursorType = cursor.getType();

		// Non-default cursors are loaded once, under the Desktop class lock with a second null
		// check against concurrent loads.
		if (cursorType != Cursor.DEFAULT_CURSOR && cursors[cursorType] == null) {
			Class clazz = desktopClass;
			if (desktopClass == null) {
				clazz = loadClass("ceej.cwt.Desktop");
				desktopClass = clazz;
			}
			synchronized (clazz) {
				// has not yet been loaded...
				if (cursors[cursorType] == null) {
					initCursor(cursorType, comp);
				}
			}
		} else if (cursorType == Cursor.DEFAULT_CURSOR && hotspots[Cursor.DEFAULT_CURSOR] == null) {
			// default hotspot for the default cursor
			hotspots[Cursor.DEFAULT_CURSOR] = new Point(1, 1);
		}
		setCursorNative(cursorType, cursors[cursorType], hotspots[cursorType].x, hotspots[cursorType].y);
	}

	/** loads the icon and hotspot of a standard cursor */
	static void initCursor(int type, Component comp) {
		// The 1, 1 hotspot is kept only for a type with no case below; each of the types 0 to 13
		// has one.
		int hotX = 1, hotY = 1;
		String path = null;
		switch (type) {
		case Cursor.DEFAULT_CURSOR:
			path = "cur_default.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.CROSSHAIR_CURSOR:
			path = "cur_crosshair.png";
			hotX = 4;
			hotY = 4;
			break;
		case Cursor.TEXT_CURSOR:
			path = "cur_text.png";
			hotX = 8;
			hotY = 4;
			break;
		case Cursor.WAIT_CURSOR:
			path = "cur_wait.png";
			hotX = 8;
			hotY = 8;
			break;
		// Opposite diagonal and straight directions share one image each, for example SW and NE
		// both use the NE resize image.
		case Cursor.SW_RESIZE_CURSOR:
		case Cursor.NE_RESIZE_CURSOR:
			path = "cur_resize_ne.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.SE_RESIZE_CURSOR:
		case Cursor.NW_RESIZE_CURSOR:
			path = "cur_resize_nw.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.N_RESIZE_CURSOR:
		case Cursor.S_RESIZE_CURSOR:
			path = "cur_resize_ns.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.W_RESIZE_CURSOR:
		case Cursor.E_RESIZE_CURSOR:
			path = "cur_resize_ew.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.MOVE_CURSOR:
			path = "cur_move.png";
			hotX = 8;
			hotY = 8;
			break;
		case Cursor.HAND_CURSOR:
			path = "cur_hand.png";
			hotX = 8;
			hotY = 8;
			break;
		}
		// A missing resource stores null here, so a later request for the same type tries to load
		// it again.
		cursors[type] = (CEEJImage) loadImage(path, comp);
		hotspots[type] = new Point(hotX, hotY);
	}

	/** loads an image from the images resource folder */
	static Image loadImage(String path, Component comp) {
		// Resolves the path under images/ next to this class and loads it through getImage(URL),
		// so cursor images share the image cache.
		Class clazz = toolkitClass;
		if (toolkitClass == null) {
			clazz = loadClass("ceej.awt.CEEJToolkit");
			toolkitClass = clazz;
		}
		java.net.URL url = clazz.getResource("images/" + path);
		if (url != null) {
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			comp.prepareImage(image, comp);
			return (image);
		}
		return (null);
	}

	/**
	 * Walks up the parent chain and returns the first Window, or null if c is not inside one.
	 */
	Window getParentWindow(Component c) {
		while (c != null) {
			if (c instanceof Window) {
				return ((Window) c);
			}
			c = c.getParent();
		}
		return (null);
	}

	/**
	 * Returns no peer, as do the other factory methods here except createMenuBar and createMenu.
	 */
	public ButtonPeer createButton(Button target) {
		return null;
	}

	public TextFieldPeer createTextField(TextField target) {
		return null;
	}

	public LabelPeer createLabel(Label target) {
		return null;
	}

	public ListPeer createList(List target) {
		return null;
	}

	public CheckboxPeer createCheckbox(Checkbox target) {
		return null;
	}

	public ScrollbarPeer createScrollbar(Scrollbar target) {
		return null;
	}

	public ScrollPanePeer createScrollPane(ScrollPane target) {
		return null;
	}

	public TextAreaPeer createTextArea(TextArea target) {
		return null;
	}

	public ChoicePeer createChoice(Choice target) {
		return null;
	}

	public FramePeer createFrame(Frame target) {
		return null;
	}

	public CanvasPeer createCanvas(Canvas target) {
		return null;
	}

	public PanelPeer createPanel(Panel target) {
		return null;
	}

	public WindowPeer createWindow(Window target) {
		return null;
	}

	public DialogPeer createDialog(Dialog target) {
		return null;
	}

	public MenuBarPeer createMenuBar(MenuBar target) {
		return new CEEJMenuBar(target);
	}

	public MenuPeer createMenu(Menu target) {
		return new CEEJMenuPeer(target);
	}

	public MenuItemPeer createMenuItem(MenuItem target) {
		return null;
	}

	public PopupMenuPeer createPopupMenu(PopupMenu target) {
		return null;
	}

	public CheckboxMenuItemPeer createCheckboxMenuItem(CheckboxMenuItem target) {
		return null;
	}

	public FileDialogPeer createFileDialog(FileDialog target) {
		return null;
	}

	public FontPeer getFontPeer(String name, int style) {
		return null;
	}

	/**
	 * Each OS check compares VMSupport.getOSType() with one OST_ constant.
	 */
	public static final boolean isLinux() {
		return (VMSupport.getOSType() == VMSupport.OST_LINUX);
	}

	public static final boolean isWindows() {
		return (VMSupport.getOSType() == VMSupport.OST_WINDOWS);
	}

	public static final boolean isWindowsCE() {
		return (VMSupport.getOSType() == VMSupport.OST_WINDOWS_CE);
	}

	public static final boolean isMacOS() {
		return (VMSupport.getOSType() == VMSupport.OST_MACOS);
	}

	public static final boolean isSolaris() {
		return (VMSupport.getOSType() == VMSupport.OST_SOLARIS);
	}

	public static final boolean isNucleus() {
		return (VMSupport.getOSType() == VMSupport.OST_NUCLEUS);
	}

	/**
	 * Fills all 26 SystemColor indexes with fixed 0xRRGGBB values; no alpha byte is set.
	 */
	protected void loadSystemColors(int systemColors[]) {
		systemColors[SystemColor.DESKTOP] = 0x005C5C;
		systemColors[SystemColor.ACTIVE_CAPTION] = 0x000080;
		systemColors[SystemColor.ACTIVE_CAPTION_TEXT] = 0xFFFFFF;
		systemColors[SystemColor.ACTIVE_CAPTION_BORDER] = 0xC0C0C0;
		systemColors[SystemColor.INACTIVE_CAPTION] = 0x808080;
		systemColors[SystemColor.INACTIVE_CAPTION_TEXT] = 0xC0C0C0;
		systemColors[SystemColor.INACTIVE_CAPTION_BORDER] = 0xC0C0C0;
		systemColors[SystemColor.WINDOW] = 0xFFFFFF;
		systemColors[SystemColor.WINDOW_BORDER] = 0x000000;
		systemColors[SystemColor.WINDOW_TEXT] = 0x000000;
		systemColors[SystemColor.MENU] = 0xC0C0C0;
		systemColors[SystemColor.MENU_TEXT] = 0x000000;
		systemColors[SystemColor.TEXT] = 0xC0C0C0;
		systemColors[SystemColor.TEXT_TEXT] = 0x000000;
		systemColors[SystemColor.TEXT_HIGHLIGHT] = 0x000080;
		systemColors[SystemColor.TEXT_HIGHLIGHT_TEXT] = 0xFFFFFF;
		systemColors[SystemColor.TEXT_INACTIVE_TEXT] = 0x808080;
		systemColors[SystemColor.CONTROL] = 0xC0C0C0;
		systemColors[SystemColor.CONTROL_TEXT] = 0x000000;
		systemColors[SystemColor.CONTROL_HIGHLIGHT] = 0xFFFFFF;
		systemColors[SystemColor.CONTROL_LT_HIGHLIGHT] = 0xE0E0E0;
		systemColors[SystemColor.CONTROL_SHADOW] = 0x808080;
		systemColors[SystemColor.CONTROL_DK_SHADOW] = 0x000000;
		systemColors[SystemColor.SCROLLBAR] = 0xC0C0C0;
		systemColors[SystemColor.INFO] = 0xE0E000;
		systemColors[SystemColor.INFO_TEXT] = 0x000000;
	}

	/*-----------------------------------------------------------------------------*/
	/* CODE FOR CACHING OF IMAGES.
	 * 
	 * Loaded images are shared per path. The cache entries are held through soft references,
	 * so the VM can reclaim them when memory gets low; cleared references are removed from
	 * the table when the reference queue is polled.
	 *-----------------------------------------------------------------------------*/
	private Hashtable imageHT;
	/**
	 * Receives each SoftReference once the VM clears it, so pollImageHT can drop the stale entry.
	 */
	private ReferenceQueue refQueueHT;

	/**
	 * Null paths or images are never stored. Caching the same path again replaces the earlier
	 * reference, and every insert also drains cleared references.
	 */
	private void cacheImage(String path, Image image) {
		if (image == null || path == null) {
			return; // do not allow NULL images
		}
		if (USE_IMAGECACHE) {
			if (imageHT == null) {
				imageHT = new Hashtable();
			}
			if (refQueueHT == null) {
				refQueueHT = new ReferenceQueue();
			}

			SoftReference img = new SoftReference(image, refQueueHT);
			imageHT.put(path, img);
			if (IMAGECACHE_DEBUG) {
				debugHT("added to imagecache: '" + path + "' clazz=" + path.getClass());
			}
			pollImageHT();
		}
	}

	/**
	 * Misses happen in three ways: no entry, a reference the VM cleared, or an image whose native
	 * bitmap was already released.
	 */
	private Image getCachedImage(String path) {
		if (path == null) {
			return (null);
		}

		Image img = null;
		if (imageHT != null) {
			SoftReference ref = (SoftReference) imageHT.get(path);
			if (ref != null) {
				img = (Image) ref.get();
				if (img != null) {
					// check if the native resource is already dead...
					if (((CEEJImage) img).getNativeBitmap() == 0) {
						if (IMAGECACHE_DEBUG) {
							debugHT("cached image (" + path + ") was flushed - remove it from cache.");
						}
						imageHT.remove(path);
						img = null;
					}
				} else {
					if (IMAGECACHE_DEBUG) {
						debugHT("ref.get() returned NULL (softreference was deleted)");
					}
				}
				if (img != null) {
					if (IMAGECACHE_DEBUG) {
						debugHT("return cached image: " + path.toString());
					}
				}
			} else {
				if (IMAGECACHE_DEBUG) {
					debugHT("getCachedImage(" + path + ") returning NULL (imageHT.get did not find image).");
				}
			}
			// Cleared entries are dropped on lookups as well as on inserts.
			pollImageHT();
		} else {
			if (IMAGECACHE_DEBUG) {
				debugHT("getCachedImage(" + path + ") return null - image cache was set to NULL.");
			}
		}
		return (img);
	}

	/**
	 * refQueueHT is created together with imageHT in cacheImage, so it is set whenever this runs.
	 */
	private void pollImageHT() {
		Reference ref;
		while ((ref = refQueueHT.poll()) != null) {
			// the table is keyed by path, so drop the entry holding the cleared reference
			if (IMAGECACHE_DEBUG) {
				debugHT("removed ht entry: " + ref);
			}
			// The queue yields the reference, not the path, so the entry is removed by value; if
			// the path was re-cached with a new reference, the old one is gone and nothing
			// changes.
			imageHT.values().remove(ref);
		}
	}

	private void debugHT(String str) {
		System.out.println("image hashtable: " + str);
	}

	/**
	 * Sets the CEEJFocusListener, which listens on focus changes.
	 */
	public static void setCEEJFocusListener(CEEJFocusListener ofocusListener) {
		// Replaces any earlier listener; null disables the notification in focusListener.
		sCEEJFocusListener = ofocusListener;
	}

	public static void focusListener(Component source, Component oldFocusedComponent) {
		if (null != sCEEJFocusListener) {
			sCEEJFocusListener.focusGranted(source, oldFocusedComponent);
		}
	}

	/**
	 * Turns a missing class into an Error, so callers need no checked-exception handling.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}

	/**
	 * Drag and drop is rejected with an exception rather than a null peer.
	 */
	public java.awt.dnd.peer.DragSourceContextPeer createDragSourceContextPeer(java.awt.dnd.DragGestureEvent dge) {
		throw new java.awt.dnd.InvalidDnDOperationException("drag and drop is not supported");
	}

	/**
	 * Only modeless and application-modal dialogs are reported as supported.
	 */
	public boolean isModalityTypeSupported(Dialog.ModalityType modalityType) {
		// A modal window blocks all windows behind it.
		return modalityType == Dialog.ModalityType.MODELESS || modalityType == Dialog.ModalityType.APPLICATION_MODAL;
	}

	/**
	 * Only NO_EXCLUDE is supported, so no window can be exempted from modal blocking.
	 */
	public boolean isModalExclusionTypeSupported(Dialog.ModalExclusionType modalExclusionType) {
		return modalExclusionType == Dialog.ModalExclusionType.NO_EXCLUDE;
	}

	public java.util.Map<java.awt.font.TextAttribute, ?> mapInputMethodHighlight(java.awt.im.InputMethodHighlight highlight) {
		return null;
	}

	/**
	 * Creating a java.awt.Desktop peer throws AbstractMethodError, so desktop integration through
	 * java.awt.Desktop is unavailable on this toolkit.
	 */
	@Override
	protected DesktopPeer createDesktopPeer(java.awt.Desktop target) {
		throw new AbstractMethodError();
	}
}
