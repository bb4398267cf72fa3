/*
 * Consumer that writes a producer's pixels into a CEEJImage's native bitmap. startConsumption
 * hooks it to the producer. setDimensions, setProperties and setHints record size, properties and
 * animation hints on the image. Each setPixels call creates the bitmap on first use under the
 * image lock and converts pixels to a form the native setters take. imageComplete frees the
 * buffers, reports the final status and drives animation.
 */
package ceej.awt;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;

class CEEJImageConsumer implements ImageConsumer {

    CEEJImage image;
    ImageProducer producer;
    ColorModel model;
    byte[] bytePixels;
    int[] intPixels;

    /**
     * Hint bits above the standard ImageConsumer hint flags.
     */
    static final int ANIMATED = 32;
    static final int DISPOSAL_LEAVE = 64;
    static final int DISPOSAL_CLEAR = 128;

    CEEJImageConsumer(CEEJImage ceejImage, ImageProducer prod) {
	image = ceejImage;
	producer = prod;
    }

    /**
     * With no producer, the image completes at once as aborted.
     */
    final void startConsumption() {
	if (producer == null)
	    imageComplete(IMAGEABORTED);
	else
	    producer.startProduction(this);
    }

    public void setDimensions(int w, int h) {
	image.width = w;
	image.height = h;
	image.status_bitsDrawn(ImageObserver.WIDTH | ImageObserver.HEIGHT);
    }

    public void setProperties(Hashtable props) {
	image.props = props;
	image.status_noCoords(ImageObserver.PROPERTIES);
    }

    public void setColorModel(ColorModel m) {
	model = m;
    }

    public void setHints(int hints) {
	if ((hints & ANIMATED) != 0) {
	    // at this time (undecoded single frame) there is no info to decide about,
	    // it could still be static
	    image.couldBeAnimated = true;
	}

	if ((hints & DISPOSAL_CLEAR) != 0) {
	    image.clearToColor = true;
	}

	// Checked after DISPOSAL_CLEAR, so when both bits are set, leaving wins.
	if ((hints & DISPOSAL_LEAVE) != 0) {
	    image.clearToColor = false;
	}
    }

    public void setPixels(int cx, int cy, int cw, int ch, ColorModel cm, byte[] pixels, int offset, int scanSize) {
	// The bitmap is checked again under the lock, so it is created only once. It is built from the
	// model given to setColorModel, not from cm.
	if (image.nativeBitmap == 0) {
	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap == 0) {
		    image.createNativeBitmap(model);
		}
	    } finally {
		CEEJImage.unlockImage();
	    }
	}

	// A null cm falls back to the model from setColorModel.
	if (cm == null)
	    cm = model;

	if (cm instanceof IndexColorModel) {
	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0) {
		    setPixelsIndexed(cx, cy, cw, ch, cm, pixels, offset, scanSize);
		}
	    } finally {
		CEEJImage.unlockImage();
	    }
	} else {
	    // we support it by converting if not to big and having some buffers that expand
	    if (intPixels == null || intPixels.length < pixels.length)
		intPixels = new int[pixels.length];

	    // The whole array is converted, not just the rectangle, so offset and scanSize still index
	    // the converted buffer. The buffer is reused and grows only when it is too small.
	    for (int i = pixels.length - 1; i >= 0; i--) {
		intPixels[i] = cm.getRGB(pixels[i] & 0xff);
	    }

	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0) {
		    setPixelsDirect(cx, cy, cw, ch, cm, intPixels, offset, scanSize);
		}
	    } finally {
		CEEJImage.unlockImage();
	    }
	}

	image.status_bitsDrawn(ImageObserver.SOMEBITS, cx, cy, cw, ch);
    }


    /**
     * The single pixel goes through the shared int buffer with offset 0, so only its first element
     * is read.
     */
    public void setPixel(int px, int py, ColorModel cm, int pixel) {
	if (intPixels == null)
	    intPixels = new int[1];
	intPixels[0] = pixel;
	setPixels(px, py, 1, 1, cm, intPixels, 0, image.width);
    }

    public void setPixels(int cx, int cy, int cw, int ch, ColorModel cm, int[] pixels, int offset, int scanSize) {
	if (image.nativeBitmap == 0) {
	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap == 0)
		    image.createNativeBitmap(model);
	    } finally {
		CEEJImage.unlockImage();
	    }
	}

	if (cm == null)
	    cm = model;

	boolean passThrough = false;
	// Only 24- or 32-bit models with standard RGB masks are passed to the native setter
	// unconverted.
	if (cm instanceof DirectColorModel) {
	    DirectColorModel dcm = (DirectColorModel) cm;
	    int bits = dcm.getPixelSize();
	    if (bits == 32 || bits == 24) {
		if (dcm.getRedMask() == 0x00ff0000
		    && dcm.getGreenMask() == 0x0000ff00
		    && dcm.getBlueMask() == 0x000000ff) {
		    passThrough = true;
		}
	    }
	}

	if (passThrough) {
	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0)
		    setPixelsDirect(cx, cy, cw, ch, cm, pixels, offset, scanSize);
	    } finally {
		CEEJImage.unlockImage();
	    }
	} else if (cm instanceof IndexColorModel) {
	    if (bytePixels != null && bytePixels.length < pixels.length) {
	    }

	    // Indexed int pixels are narrowed to their low 8 bits, the palette index.
	    bytePixels = new byte[pixels.length];

	    for (int i = bytePixels.length - 1; i >= 0; i--) {
		bytePixels[i] = (byte) pixels[i];
	    }

	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0) {
		    setPixelsIndexed(cx, cy, cw, ch, cm, bytePixels, offset, scanSize);
		}
	    } finally {
		CEEJImage.unlockImage();
	    }
	} else {
	    // we support it by converting if not to big and having some buffers that expand
	    if (intPixels == null || intPixels.length < pixels.length)
		intPixels = new int[pixels.length];

	    // Any other model is expanded to ARGB per pixel through cm.getRGB.
	    for (int i = pixels.length - 1; i >= 0; i--) {
		intPixels[i] = cm.getRGB(pixels[i]);
	    }

	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0) {
		    setPixelsDirect(cx, cy, cw, ch, cm, intPixels, offset, scanSize);
		}
	    } finally {
		CEEJImage.unlockImage();
	    }
	}

	image.status_bitsDrawn(ImageObserver.SOMEBITS, cx, cy, cw, ch);
    }

    /**
     * Only animated images use the disposal hint; all other images always clear to color.
     */
    final void setPixelsIndexed(int x, int y, int w, int h, ColorModel cm, byte[] pixels, int offset, int scanSize) {
	boolean clearToColor = true;
	if (image.isAnimated)
	    clearToColor = image.clearToColor;

	if (image.nativeBitmap != 0) {
	    CEEJImage.lockImage();
	    try {
		if (image.nativeBitmap != 0)
		    setPixelsIndexed(x, y, w, h, cm, pixels, offset, scanSize, clearToColor);
	    } finally {
		CEEJImage.unlockImage();
	    }
	}
    }

    final native void setPixelsIndexed(int x, int y, int w, int h, ColorModel cm, byte[] pixels, int offset, int scanSize, boolean clearToColor);

    final native void setPixelsDirect(int x, int y, int w, int h, ColorModel cm, int[] pixels, int offset, int scanSize);

    /**
     * Buffers are dropped at each completion, so the next frame allocates fresh ones.
     */
    public void imageComplete(int status) {
	bytePixels = null;
	intPixels = null;

	if (status == IMAGEERROR) {
	    image.status_noCoords(ImageObserver.ERROR);
	} else if (status == IMAGEABORTED) {
	    image.finished = true;
	    image.status_noCoords(ImageObserver.ERROR | ImageObserver.ABORT);

	    if (null != producer)
		producer.removeConsumer(this);
	    if (image.isAnimated)
		image.animationFinished(true);
	} else if (status == STATICIMAGEDONE) {
	    // this status does not say anything about the image being animated
	    // or not, so check the decoder information.
	    image.finished = true;
	    // A static image gets ALLBITS and detaches from the producer. An animated one gets
	    // FRAMEBITS and ends its animation normally.
	    if (!image.isAnimated) {
		image.status_bitsDrawn(ImageObserver.ALLBITS);
		producer.removeConsumer(this);
	    } else if (image.isAnimated) {
		image.status_bitsDrawn(ImageObserver.FRAMEBITS);
		image.animationFinished(false);
	    }
	} else if (status == SINGLEFRAMEDONE && image.isAnimated) {
	    image.captureNextFrame();
	} else if (status == SINGLEFRAMEDONE) {
	    // here it can be either static until finished, for single image,
	    // or a first frame for an animated one ...
	    image.status_bitsDrawn(ImageObserver.FRAMEBITS);

	    // Animation starts only when the ANIMATED hint was seen and the model is indexed.
	    if (image.couldBeAnimated
		&& model instanceof IndexColorModel) {
		image.initAnimation();
	    } // else a static image
	}
    }
}
