package ceej.awt;

import ceej.cwt.Attribute;
import ceej.cwt.Desktop;
import ceej.cwt.FontList;
import ceej.cwt.IntRect;
import ceej.cwt.Path;
import ceej.cwt.Picture;
import ceej.lang.VMSupport;
import ceej.net.image.CEEJImageDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;

public class CEEJGraphics extends Graphics {

	ceej.cwt.Graphics gr;
	private Attribute attr;

	/**
	 * <code>true</code> if device context has been disposed and
	 * is no longer in use, <code>false</code> otherwise.
	 */
	private boolean disposed;

	private Component comp;

	private Color fg, bg;
	private Font   font;
	
	private int dx, dy; // (dx,dy)-bias for drawing
	
	/**
	 * Used for clipping: (x,y)-(x+width,y+height) is clipping window.
	 * All further clipping must be an intersection with maxClip.
	 */
	private int maxClipX, maxClipY, maxClipW, maxClipH;
	

	/**
	 * A backup of the attribute being disposed, reused by realloc.
	 */
	private Attribute disposedAttribute;
	
	private static Attribute emptyAttribute;
	
	/**
	 * Stores a logical font matching this graphics's font
	 * if it is a multi-font, null otherwise.
	 */
	private LogicalFont logicalFont;

	private static final Color sClearColor = CEEJColor.decode(VMSupport.getSystemProperty("awt.clearcolor"));

	protected CEEJGraphics() {
		super();
	}

	public CEEJGraphics(ceej.cwt.Graphics gr_, Component comp_) {
		this();
		gr = gr_;
		fg = Color.black;
		comp = comp_;
		maxClipH = 0;
		maxClipW = 0;
		maxClipY = 0;
		maxClipX = 0;
		// Without a component, the background falls back to the awt.clearcolor property.
		bg = comp != null ? comp.getBackground() : sClearColor;
		attr = new Attribute();
		attr.setFlags(Attribute.FRAME
			  |Attribute.SQUAREPEN
			  |(CEEJToolkit.ENABLE_ANTIALIASING ? Attribute.ANTIALIAS : 0)
			  |(CEEJToolkit.ENABLE_BITMAP_BOXTRANSFORM ? Attribute.BITMAPBOXTRANSFORM : 0)
			  );
		attr.setFrameSize(1.0f);
		setFont(CEEJToolkit.getDefaultFont());
	}
	
	/**
	 * The copy starts from constructor defaults and then takes this context's font, color,
	 * background, translation and clip bounds. The device clip is already in device coordinates,
	 * so it is copied without adding dx and dy.
	 */
	public synchronized Graphics create() {
		CEEJGraphics gfx = new CEEJGraphics(gr, comp);
		gfx.setFont(font);
		gfx.setColor(fg);
		gfx.bg = bg;
		gfx.dx = dx;
		gfx.dy = dy;
		gfx.maxClipX = maxClipX;
		gfx.maxClipY = maxClipY;
		gfx.maxClipW = maxClipW;
		gfx.maxClipH = maxClipH;
		{
			IntRect rect = attr.getDeviceClip();
			if (rect != null)
				gfx.attr.changeDeviceClip(maxClipX, maxClipY, maxClipW, maxClipH, rect.x, rect.y, rect.width, rect.height, true);
		}
		return gfx;
	}

	public final int getTranslateX() {
		return dx;
	}
	
	public final int getTranslateY() {
		return dy;
	}

	/**
	 * Reuses the attribute kept by dispose when there is one. Translation goes back to (0,0), but
	 * the maxClip bounds are kept. The flags set here match those the constructor sets.
	 */
	public final synchronized void realloc() {
		dy = 0;
		dx = 0;
		bg = comp != null ? comp.getBackground() : Color.black;
		if (disposedAttribute != null) {
			disposedAttribute.realloc();
			attr = disposedAttribute;
			disposedAttribute = null;
		} else
			attr.realloc();
		attr.setFlags(Attribute.FRAME
				  |Attribute.SQUAREPEN
				  |(CEEJToolkit.ENABLE_ANTIALIASING ? Attribute.ANTIALIAS : 0)
				  |(CEEJToolkit.ENABLE_BITMAP_BOXTRANSFORM ? Attribute.BITMAPBOXTRANSFORM : 0)
				  );
		disposed = false;
	}

	public Graphics create(int x, int y, int width, int height) {
		Graphics graphics = create();
		graphics.translate(x, y);
		graphics.clipRect(0, 0, width, height);
		return graphics;
	}
	
	/**
	 * This implementation will return a valid <code>FontMetrics</code> object, 
	 * property implementations of Graphics should have a valid implementation
	 * of this method.
	 */
	public FontMetrics	getFontMetrics(Font f) {
		return CEEJFontMetrics.getFontMetrics(f);
	}
	
	public final ceej.cwt.Graphics getGraphics() {
		return gr;
	}
	
	public final Attribute getAttribute() {
		return attr;
	}
	
	/**
	 * Sets only the bounds used by later clip changes. The current device clip is not changed.
	 */
	public final void resetClip(int x, int y, int width, int height) {
		maxClipX = x;
		maxClipY = y;
		maxClipW = width;
		maxClipH = height;
	}
	
	/**
	 * Translates the current graphics context by the specified amount from 
	 * the old origin (x, y).
	 */
	public void translate(int x, int y) {
		// Translations accumulate, so translate(5,5) twice gives (10,10).
		dx += x;
		dy += y;
	}
	
	public Color getColor() {
		return fg;
	}
	
	public Font getFont() {
		return font;
	}
	
	/**
	 * Sets the current color to the given color.
	 */
	public void setColor(Color c) {
		if (disposed || c == null) return;
		fg = c;
		attr.setARGB(fg.getRGB());
	}
	
	public void setRGBA(float r, float g, float b, float a) {
		if (disposed) return;
		// Each component is expected in 0..1 and is scaled to 0..255. For a=1, r=1, g=0.5, b=0 the
		// result is 0xFFFF7F00, since 127.5 truncates to 127. A value above 1 spills into the next
		// byte.
		attr.setARGB((int)(255.0f*a)<<24|(int)(255.0f*r)<<16|(int)(255.0f*g)<<8|(int)(255.0f*b));
	}

	public void setBackground(Color c) {
		bg = c;
	}
	
	/**
	 * Sets the font pointed to by this graphics context.
	 */
	public void setFont(Font f) {
		// Setting the same font object again is a no-op and keeps the cached logical font.
		if (disposed || f == null || font == f) return;
		font = f;
		CEEJToolkit.applyFont(attr, font);

		// drawMultiFont relies on logicalFont, which is set whenever the font is a multi-font.
		if (font != null && isMultiFont()) {
			logicalFont = LogicalFont.getLogicalFont(font.getName());
		} else {
			logicalFont = null;
		}
	}
	
	public void setPaintMode() {
		if (disposed) return;
		attr.setMode(Attribute.SRCOVER_MODE, 0xFF);
	}
	
	public void setSrcMode() {
		if (disposed) return;
		attr.setMode(Attribute.SRC_MODE, 0xFF);
	}
	
	public void setSrcOverMode() {
		if (disposed) return;
		attr.setMode(Attribute.SRCOVER_MODE, 0xFF);
	}
	
	/**
	 * Sets the paint mode to alternate between the current color and 
	 * given new color.
	 */
	public void setXORMode(Color c1) {
		setXORMode_skel(c1);
	}

	protected void setXORMode_skel(Color c1) {
		if (disposed) return;
		attr.setXorMode(c1.getRGB());
	}
	
	/**
	 * Returns a rectangle of the current clipping area.
	 */
	public Rectangle getClipBounds() {
		// The device clip includes the translation, so it is removed here. After translate(10,20),
		// a device clip at (15,25) reads back as (5,5).
		if (disposed) return null;
		IntRect r = attr.getDeviceClip();
		if (r != null) {
			Rectangle rectangle = new Rectangle();
			rectangle.x = r.x - dx;
			rectangle.y = r.y - dy;
			rectangle.width = r.width;
			rectangle.height = r.height;
			return rectangle;
		}
		return null;
	}
	
	/**
	 * Gets the current clipping area.
	 */
	public Shape getClip() {
		return getClipBounds();
	}

	/**
	 * [int x, int y, int width, int height]
	 * Sets the current clip to the rectangle specified by the given coordinates.
	 */
	public void setClip(int x, int y, int width, int height) {
		if (disposed) return;
		// Coordinates are shifted into device space. The final true replaces the clip, whereas
		// clipRect passes false. Either way the result is bounded by the maxClip rectangle.
		attr.changeDeviceClip(maxClipX, maxClipY, maxClipW, maxClipH, 
			x += dx,
			y += dy,
			width,
			height,
			true
			);
	}
	
	public void setClip(Path path) {
		if (disposed) return;
		attr.changeDeviceClip(path);
	}
	
	/**
	 * [int x, int y, int width, int height]
	 * Intersects the current clip with the specified rectangle. 
	 */
	public void clipRect(int x, int y, int width, int height) {
		if (disposed) return;
		attr.changeDeviceClip(maxClipX, maxClipY, maxClipW, maxClipH, x += dx, y += dy, width, height, false);
	}
	
	/**
	 * [java.awt.Shape]
	 * Sets the current clipping area to an arbitrary clip shape.
	 */
	public void setClip(Shape clip) {
		if (disposed) return;

		if (clip != null) {
			// A non-rectangular shape is reduced to its bounding box. A null clip removes the
			// device clip entirely instead of restoring maxClip.
			Rectangle rectangle = clip instanceof Rectangle ? (Rectangle)clip : clip.getBounds();
			attr.changeDeviceClip(maxClipX, maxClipY, maxClipW, maxClipH, rectangle.x+dx, rectangle.y+dy, rectangle.width, rectangle.height, true);
		} else {
			attr.removeDeviceClip();
		}
	}
	
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		if (disposed) return;
		// Only the source origin is translated. The dx and dy parameters are the copy distance and
		// hide the fields, hence this.dx.
		gr.copyArea(
			x + this.dx, 
			y + this.dy, 
			width, height, dx, dy, 
			attr
		);
	}

	/**
	 * [int x1, int y1, int x2, int y2]
	 *  Draws a line between the point specified by (x1, y1) and the 
	 *  point specified by (x2, y2).
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (disposed) return;
		gr.drawLine(
		  x1 + dx,
		  y1 + dy,
		  x2 + dx,
		  y2 + dy,
		  attr
		);
	}

	public void save() {
		if (disposed)
			return;
		gr.save();
	}
	public void saveLayer(float l, float t, float r, float b, float alpha) {
		if (disposed)
			return;
		gr.saveLayer(l, t, r, b, null, alpha);
	}
	public void saveLayer(float alpha) {
		if (disposed)
			return;
		gr.saveLayer(null, null, alpha);
	}
	public void restore() {
		if (disposed)
			return;
		gr.restore();
	}

	
	/**
	 * [int x, int y, int width, int height]
	 * Draws the outline of the specified rectangle (reusing frameRect).
	 **/
	public void drawRect(int x, int y, int width, int height) {
		if(disposed) return;
		// Negative sizes draw nothing. A zero size draws a line instead, so width 0 and height 5
		// gives a vertical line of length 5.
		if(width < 0 || height < 0) return;
		if (height == 0 || width == 0) {
			drawLine(x, y, x + width, y + height);
			return;
		}

		gr.frameRect(
			x + dx,
			y + dy,
			width,
			height,
			attr
		);
	}
	
	/**
	 * [int x, int y, int width, int height]
	 * Fills the specified rectangle.
	 */

	public void fillRect(int x, int y, int width, int height) {
		if (disposed) return;
		gr.fillRect(
			x + dx, 
			y + dy, 
			width, height,
			attr
		);
	}
	
	/**
	 * [int x, int y, int width, int height]
	 * Clears the specified rectangle by filling it with the 
	 * background color of the current drawing surface.
	 */
	public void	clearRect(int x, int y, int width, int height)	{
		if (disposed) return;
		// With no background color the area is left untouched.
		if (bg != null)
			gr.clearRect(x + dx, y + dy, width, height, bg.getRGB());
	}

	/**
	 * [int x, int y, int width, int height, int arcWidth, int arcHeight]
	 * Draws an outlined round-cornered rectangle using this graphics context's
	 * current color.
	 */
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (disposed) return;
		// The AWT arc sizes are halved before passing, so 10 becomes 5 and an odd 7 becomes 3.
		gr.drawRRect(x + dx, y + dy, width, height, arcWidth/2, arcHeight/2, attr);
	}
	
	/**
	 * [int x, int y, int width, int height, int arcWidth, int arcHeight]
	 * Fills the specified round-cornered rectangle with
	 * the current color.
	 */
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (disposed) return;
		gr.fillRRect(x + dx, y + dy, width, height, arcWidth/2, arcHeight/2, attr);
	}
	
	public void drawOval(int x, int y, int width, int height) {
		if (disposed) return;
		gr.drawOval(x + dx, y + dy, width, height, attr);
	}
	
	/**
	 * [int x, int y, int width, int height]
	 * Fills an oval bounded by the specified rectangle with
	 * the current color.
	 */
	public void fillOval(int x, int y, int width, int height) {
		if (disposed) return;
		gr.fillOval(x + dx, y + dy, width, height, attr);
	}
	
	/**
	 * [x, y, width, height, startAngle, arcAngle]
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (disposed) return;
		// AWT angles are converted before passing. For example, startAngle 30 and arcAngle 60 are
		// passed as 60 and -60.
		gr.drawArc(
			x + dx,
			y + dy,
			width,
			height,
			90-startAngle, // int startAngle (in degrees) from north clockwise
			-arcAngle, // sweep angle (in degrees) counterclockwise
			false, // boolean closurePath
			attr
		);
	}
	
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (disposed) return;
		gr.fillArc(
			x + dx,
			y + dy,
			width,
			height,
			90-startAngle, // int startAngle (in degrees) from north clockwise
			-arcAngle, // sweep angle (in degrees) counterclockwise
			true,
			attr
			);
	}
	
	public void drawPicture(Picture picture, float xscale, float yscale) {
		if (disposed) return;

		// save/restore discards the translate and scale. Scaling is about (0,0) after translating,
		// so the picture grows from (dx,dy).
		gr.save();
		if (dx != 0 || dy != 0)
			gr.translateMatrix(dx, dy);
		if (xscale != 1 || yscale != 1)
			gr.scaleMatrix(xscale, yscale, 0, 0);
		gr.drawPicture(picture, attr); 
		gr.restore();
	}

	/**
	 * Draws a sequence of connected lines defined by
	 * arrays of x and y coordinates.
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		gr.drawAWTPolygon(dx, dy, xPoints, yPoints, nPoints, false, attr); // closed == false
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		gr.drawAWTPolygon(dx, dy, xPoints, yPoints, nPoints, true, attr); // closed == true
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		int flags = attr.getFlags();
		// The fill mode applies only to this call. The saved flags are restored so later polygons
		// are drawn as outlines.
		attr.setFillMode();
		gr.drawAWTPolygon(dx, dy, xPoints, yPoints, nPoints, true, attr); // closed == true
		attr.setFlags(flags);
	}
	
	/**
	 * Draws a CWT Path.
	 */
	public void drawCWTPath(Path path) {
		if (disposed) return;

		// The path stays in user space, and the translation is applied to the matrix and then
		// undone.
		if (dx != 0 || dy != 0)
			gr.translateMatrix(dx, dy);
		gr.drawPath(path, attr);
		if (dx != 0 || dy != 0)
			gr.translateMatrix(-dx, -dy);
	}

	/**
	 * fillCWTPath
	 * Fills path assuming path is in user space.
	 */
	public void fillCWTPath(Path path) {
		if (disposed) return;

		// add nothing to the path, apply translation on Graphics matrix
		if (dx != 0 || dy != 0)
			gr.translateMatrix(dx, dy);
		gr.fillPath(path, attr);
		if (dx != 0 || dy != 0)
			gr.translateMatrix(-dx, -dy);
	}
	
	/**
	 * @return true if the current font is a multi-font (font id -2).
	 */
	private final boolean isMultiFont() {
		if (font != null && CEEJToolkit.getFontID(font) == -2)
			return true;
		return false;
	}
	
	public void drawString(String string, int x, int y) {
		if (disposed || string == null || string.length() == 0) return;
		
		// multi-fonts and right-to-left fonts are drawn through drawChars
		int fontID = 0;
		// fontID stays 0 when there is no font, and that 0 is then checked for
		// right-to-left glyphs.
		if ((font != null && (fontID = CEEJToolkit.getFontID(font)) == -2)
			|| FontList.hasRightToLeftGlyphs(fontID)) {
			drawChars(string.toCharArray(), 0, string.length(), x, y);
		} else {
			// The text flags are added only for this call and the previous flags are restored
			// afterwards, so they do not carry over to later shape drawing.
			int flags = attr.getFlags();
			attr.setFlags(flags | (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW ?
											CEEJToolkit.DEFAULT_TEXT_FLAGS :
											CEEJToolkit.SMALL_TEXT_FLAGS
											));
			gr.drawString(string, x + dx, y + dy, attr);
			attr.setFlags(flags);
		}
	}
	
	public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y) {
		// Only the text is drawn, in the current font and color; the attributes are not applied.
		StringBuffer sb = new StringBuffer(iterator.getEndIndex() - iterator.getBeginIndex());
		for (char c = iterator.first(); c != java.text.CharacterIterator.DONE; c = iterator.next())
			sb.append(c);
		drawString(sb.toString(), x, y);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y) {
		if (disposed || data == null || length == 0) return;

		int fontID=0;
		if(font != null && (fontID = CEEJToolkit.getFontID(font)) == -2) {
			// need to turn off anti-aliasing for small text
			int flags = attr.getFlags();
			attr.setFlags(flags | (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW ?
				CEEJToolkit.DEFAULT_TEXT_FLAGS :
				CEEJToolkit.SMALL_TEXT_FLAGS
				));
			// drawMultiFont expects device coordinates, so the translation is added here.
			drawMultiFont(data, offset, length, x + dx, y + dy);
			attr.setFlags(flags);
		} else {
			// reorder right-to-left text into visual order
			if (FontList.hasRightToLeftGlyphs(fontID)) {
				// After reordering, data is the layout's visual buffer starting at index 0.
				if (CEEJToolkit.AWT_BIDI_SUPPORT && CEEJTextLayout.isRightToLeft(data, offset, length)) {
					CEEJTextLayout bidiLayout = new CEEJTextLayout(data, offset, length);
					data   = bidiLayout.visualText;
					offset = 0;
					length = bidiLayout.visualTextLength;
				}
			}

			// need to turn off anti-aliasing for small text
			int flags = attr.getFlags();
			attr.setFlags(flags | (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW ?
				CEEJToolkit.DEFAULT_TEXT_FLAGS :
				CEEJToolkit.SMALL_TEXT_FLAGS
				));
			gr.drawChars(
				data,
				offset,
				length,
				x + dx,
				y + dy,
				attr
			);
			attr.setFlags(flags);
		}
	}

	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		if (disposed || data == null || length == 0) return;
		
		// multi-fonts and right-to-left fonts are drawn through drawChars
		int fontID = 0;
		if ((font != null && (fontID = CEEJToolkit.getFontID(font)) == -2)
			|| FontList.hasRightToLeftGlyphs(fontID)) {

			// & 0xFF widens bytes as unsigned, so byte -1 becomes char 255, not 0xFFFF.
			char charBytes[] = new char[length];
			// expand bytes into char values
			for (int i = length - 1; i >= 0; --i)
				charBytes[i] = (char)(data[i + offset] & 0xFF);
			drawChars(charBytes, 0, length, x, y);
		} else {
			int flags = attr.getFlags();
			attr.setFlags(flags | (font.getSize() >= CEEJToolkit.NO_ANTIALIAS_BELOW ?
				CEEJToolkit.DEFAULT_TEXT_FLAGS :
				CEEJToolkit.SMALL_TEXT_FLAGS
				));
			gr.drawBytes(data, offset, length,x + dx, y + dy, attr);
			attr.setFlags(flags);
		}
	}	
	
	/**
	 * Draws text with the logical multi-font, one run per physical font.
	 */
	void drawMultiFont(char[] data, int offset, int length, int x, int y) {
		if (CEEJToolkit.AWT_BIDI_SUPPORT && CEEJTextLayout.isRightToLeft(data, offset, length)) {
			CEEJTextLayout bidiLayout = new CEEJTextLayout(data, offset, length);
			data   = bidiLayout.visualText;
			offset = 0;
			length = bidiLayout.visualTextLength;
		}

		// find the physical font index for each character
		PhysicalFont[] physicalFonts = logicalFont.getPhysicalFonts(font.getStyle());
		int[] fontIndexes = CEEJToolkit.resolveFontChars(data, offset, length, physicalFonts);

		int charLength  = offset + length, // the final index
			start       = offset,
			lastLength  = 0;
		int atX = x;

		// scan character segments using font id (either end of array or mismatching chars)
		for (int i = offset; i < charLength; ++i) {
			// A run ends at the first char whose font differs from the run's start, or at the last
			// char of the text.
			if (fontIndexes[start] != fontIndexes[i] || i + 1 == charLength) {
				int last = i - 1;
				// at the end without a font change the current char belongs to the segment
				if (fontIndexes[start] == fontIndexes[i])
					++last;

				int segmentLength = (last - start) + 1; // adds 1 to include the current char
				
				// draw the segment with its physical font
				CEEJToolkit.applyFont(attr, physicalFonts[fontIndexes[start]], font.getSize());
				gr.drawChars(
					data,
					start,
					segmentLength,
					atX,
					y,
					attr
				);

				// lastLength counts the chars drawn so far. Once it reaches length, nothing is
				// left, so the width of the final run is never measured.
				lastLength += segmentLength;
				// advance the text drawing point if there is more to come
				if (lastLength < length)
					atX = (int)(atX + attr.measureChars(data, start, segmentLength));

				// revisit the char that started a new font run
				if (fontIndexes[start] != fontIndexes[i])
					--i;

				start = ++last;
			}
		}
	}


	/**
	 * Draw an image on this graphics context at (dstX,dstY).
	 */
	public boolean drawImage(Image img, int dstX, int dstY, ImageObserver observer, Attribute imgAttr_) {
		Attribute imgAttr = imgAttr_ != null ? imgAttr_ : attr;
		if(disposed || img == null)
			return(false);
		CEEJImage cImg = (CEEJImage)img;
		handleImagePreperationAndObserver(cImg, observer);
		// The handle is tested again once the image lock is held, so a bitmap cleared in between
		// is not drawn.
		if (cImg.nativeBitmap != 0) {
			CEEJImage.lockImage();
			try {
				// Copy the native bitmap to the HsG context:
				if (cImg.nativeBitmap != 0)
				gr.drawHsGBitmap(
					cImg.getNativeBitmap(),
					dstX+dx,
					dstY+dy,
					cImg.width,
					cImg.height,
					imgAttr
				);
			} finally {
				CEEJImage.unlockImage();
			}
		}
		// Stays false while the image is still loading. The observer was registered above to hear
		// about later progress.
		return(cImg.finished);
	}

	public boolean drawImage(Image img, int dstX, int dstY, ImageObserver observer) {
		return drawImage(img, dstX, dstY, observer, attr);
	}
	public boolean drawImage(Image img, int dstX, int dstY, Color bgcolor, ImageObserver observer) {
		if(disposed || img == null)
			return(false);
		CEEJImage cImg = (CEEJImage)img;
		handleImagePreperationAndObserver(cImg, observer);
		if (cImg.nativeBitmap != 0) {
			CEEJImage.lockImage();
			try {
				// Copy the native bitmap to the HsG context:
				if (cImg.nativeBitmap != 0)
				gr.drawHsGBitmap(
					cImg.getNativeBitmap(),
					dstX+dx,
					dstY+dy,
					cImg.width,
					cImg.height,
					attr
				);
			} finally {
				CEEJImage.unlockImage();
			}
		}
		return(cImg.finished);
	}
	
	public boolean drawImage(Image img, int dstLeft, int dstTop, int dstWidth, int dstHeight, ImageObserver observer) {
		return drawImage(img, dstLeft, dstTop, dstWidth, dstHeight, null, observer);
	}
	
	/**
	 * Stretch or shrink this bitmap into the specified destination rect
	 * @param dstLeft destination left x-coordinate
	 * @param dstTop destination top y-coordinate
	 */
	public boolean drawImage(Image image, int dstLeft, int dstTop, int dstWidth, int dstHeight, Color bgcolor, ImageObserver observer) {
		if(disposed || image == null)
			return(false);
		CEEJImage cImg = (CEEJImage)image;
		handleImagePreperationAndObserver(cImg, observer);
		// -1 for both sizes, or an exact match with the known image size, draws unscaled.
		if ((dstWidth ==-1 && dstHeight    == -1) || 
		    (dstWidth == cImg.width  && cImg.width != -1  && dstHeight   == cImg.height && cImg.height != -1)) {
			drawImage_skel(cImg, dstLeft, dstTop, bgcolor);
		} else {
			// A single -1 size keeps the aspect ratio. A 200x100 image with dstHeight 50 gets
			// dstWidth 100, with truncating division.
			if (dstWidth  == -1) dstWidth  = (cImg.width  * dstHeight)/cImg.height;
			else if (dstHeight == -1) dstHeight = (cImg.height * dstWidth )/cImg.width;
			// Nothing is drawn while the image size is still unknown (-1).
			if (cImg.width != -1 && cImg.height != -1)
				drawImageScaled_skel(cImg, dstLeft, dstTop, dstWidth, dstHeight, (Color)null);
		}
		return(cImg.finished);
	}
	
	/**
	 * Same as the second form of drawImage() except a crop frame can be specified.
	 */
	public boolean drawImage(Image img, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, ImageObserver observer) {
		return drawImage(img, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, (Color)null, observer);
	}

	/**
	 * Same as the second form of drawImage() except a crop frame can be specified.
	 */
	public boolean drawImage(Image img, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, Color bgcolor, ImageObserver observer) {
		if(disposed || img == null)
			return(false);
		CEEJImage cImg = (CEEJImage)img;
		handleImagePreperationAndObserver(cImg, observer);
		int w = cImg.width, h = cImg.height;
		if (w >= 0 && h >= 0)
			drawSubImage_skel(cImg, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, bgcolor);
		return(cImg.finished);
	}

	void handleImagePreperationAndObserver(CEEJImage cImg, ImageObserver observer) {
		// The observer is added only while loading is unfinished or the image is animated, because
		// a finished still image sends no further updates.
		if (observer != null && (!cImg.finished || cImg.isAnimated))
			cImg.addObserver(observer, 0);
		if (!cImg.started) {
			ImageProducer imgProducer = cImg.getSource();
			boolean fastLoad = imgProducer instanceof MemoryImageSource;
			if (!fastLoad && !CEEJToolkit.DISABLE_LOCAL_IMAGELOAD) {
				if (imgProducer instanceof CEEJImageDecoder) {
					CEEJImageDecoder imgDecoder = (CEEJImageDecoder)imgProducer;
					if (CEEJToolkit.ENABLE_IMAGES_FASTLOAD || imgDecoder.canFastLoadImage())
						fastLoad = true;
				} else if (imgProducer instanceof DelayedImageProducer) {
					DelayedImageProducer delayedImgProducer = (DelayedImageProducer)imgProducer;
					if (CEEJToolkit.ENABLE_IMAGES_FASTLOAD || delayedImgProducer.canFastLoadImage())
						fastLoad = true;
				}
			}
			// Fast loading decodes right away and ignores any failure. Otherwise the toolkit
			// prepares the image at its natural size (-1,-1).
			if (fastLoad)
				try {
					cImg.startConsumption();
				} catch (Throwable t) {
				}
			else
				Toolkit.getDefaultToolkit().prepareImage(cImg, -1, -1, observer);
		}
	}

	void drawImage_skel(CEEJImage cImg, int dstX, int dstY, Color bgcolor) {
		if (disposed || cImg == null || cImg.nativeBitmap == 0)
			return;
		gr.drawHsGBitmap(
			cImg.getNativeBitmap(),
			dstX+dx,
			dstY+dy,
			cImg.width,
			cImg.height,
			attr
		);
	}

	void drawImageScaled_skel(CEEJImage cImg, int dstLeft, int dstTop, int dstWidth, int dstHeight, Color bgcolor) {
		if (disposed || cImg == null || cImg.nativeBitmap == 0)
			return;
		gr.drawHsGBitmap(
			cImg.getNativeBitmap(),
			dstLeft+dx,
			dstTop+dy,
			dstWidth,
			dstHeight,
			attr
		);
	}

	/**
	 * dstWidth and dstHeight here receive the caller's dstX2 and dstY2 corners, not sizes.
	 */
	void drawSubImage_skel(CEEJImage cImg, int dstLeft, int dstTop, int dstWidth, int dstHeight, int srcX1, int srcY1, int srcX2, int srcY2, Color bgcolor) {
		if (disposed || cImg == null || cImg.nativeBitmap == 0)
			return;
		CEEJImage.lockImage();
		try {
			if (cImg.nativeBitmap != 0) {
				// source and destination rects match the whole image: plain copy
				if (dstLeft == srcX1 && dstTop == srcY1 && dstWidth == srcX2 && dstHeight == srcY2 &&
					cImg.width == dstWidth-dstLeft && cImg.height == dstHeight-dstTop) {
					gr.drawHsGBitmap(
						cImg.getNativeBitmap(),
						dstLeft+dx,
						dstTop+dy,
						cImg.width,
						cImg.height,
						attr
					);
					return;
				}
				// whole image scaled into the destination
				if (dstLeft == 0 && dstTop == 0 && srcX1 == 0 && srcY1 == 0 && srcX2 == cImg.width && srcY2 == cImg.height) {
					gr.drawHsGBitmap(
						cImg.getNativeBitmap(),
						dx, dy,
						dstWidth, dstHeight,
						attr
					);
					return;
				}
				gr.drawHsGSubImage(
					cImg.getNativeBitmap(),
					dx, dy,
					dstLeft, dstTop, dstWidth, dstHeight,
					srcX1, srcY1, srcX2, srcY2,
					attr
				);
			}
		} finally {
			CEEJImage.unlockImage();
		}
	}


	/**
	 * attr is switched to the shared emptyAttribute before the old one is disposed, so attr never
	 * refers to a disposed attribute. realloc brings the saved one back.
	 */
	public synchronized void dispose() {
		if (!disposed) {
			disposed = true;
			if (emptyAttribute == null)
				emptyAttribute = new Attribute();
			disposedAttribute = attr;
			attr = emptyAttribute;
			disposedAttribute.dispose();
		}
		// if the graphics are already disposed of, ignore this call
	}

	@Override
	public Rectangle getClipRect() {
		return getClipBounds();
	}

	public void setPointSampleBitmaps(boolean setPoint) {}

	public static CEEJGraphics getExtendedGraphics(Graphics gfx) {
		return (CEEJGraphics)gfx;
	}

	/*
	 * @see Graphics#draw3DRect
	 **/
	@Override
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		if (disposed || width < 0 || height < 0) return;
			// Like drawRect, the edges span width+1 by height+1 pixels. The final step restores
			// the current color.
			int dark  = CEEJColor.darkerARGB(fg),
				light = CEEJColor.brighterARGB(fg);
			x += dx;
			y += dy;
			attr.setARGB(raised ? light : dark);
			gr.drawLine(x, y, x, y + height, attr);
			gr.drawLine(x + 1, y, x + width - 1, y, attr);
			attr.setARGB(raised ? dark : light);
			gr.drawLine(x + 1, y + height, x + width, y + height, attr);
			gr.drawLine(x + width, y, x + width, y + height - 1, attr);
			attr.setARGB(fg.getRGB());
	}

	/*
	 * @see Graphics#fill3DRect
	 **/
	@Override
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		if (disposed || width < 0 || height < 0) return;
		int    dark  = CEEJColor.darkerARGB(fg),
			   light = CEEJColor.brighterARGB(fg),
			   dx2   = dx,
			   dy2   = dy;
		x     += dx2;
		y     += dy2;
		if (!raised)
			attr.setARGB(dark);
		// The interior is inset by one pixel on each side, so width 10 fills 8. A raised rectangle
		// keeps the current color inside.
		gr.fillRect(x + 1, y + 1, width - 2, height - 2, attr);
		attr.setARGB(raised ? light : dark);
		gr.drawLine(x, y, x, y + height - 1, attr);
		gr.drawLine(x + 1, y, x + width - 2, y, attr);
		attr.setARGB(raised ? dark : light);
		gr.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1, attr);
		gr.drawLine(x + width - 1, y, x + width - 1, y + height - 2, attr);
		attr.setARGB(fg.getRGB());
	}

	/**
	 * emptyAttribute is static but is restored together with this instance's own references.
	 */
	void skel_restoreObject() {
		VMSupport.ensureObjectRestored(Desktop.getDesktop());
		VMSupport.ensureObjectRestored(gr);
		VMSupport.ensureObjectRestored(attr);
		VMSupport.ensureObjectRestored(comp);
		VMSupport.ensureObjectRestored(font);
		VMSupport.ensureObjectRestored(disposedAttribute);
		VMSupport.ensureObjectRestored(emptyAttribute);
		VMSupport.ensureObjectRestored(logicalFont);
	}
}
