/*
 * Serves the pixels of a native image to ImageConsumers by reading them back with getRGB and
 * sending them as one finished default-RGB frame.
 */
package ceej.awt;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Vector;

/**
 * Produces the pixels of an image that exists only as a native bitmap (an offscreen image, or one
 * whose producer is gone), as default ARGB.
 */
class CEEJImageProducer implements ImageProducer {

    CEEJImage image;
    Vector consumers = new Vector();

    CEEJImageProducer(CEEJImage image) {
        this.image = image;
    }

    public synchronized void addConsumer(ImageConsumer ic) {
        if (!consumers.contains(ic))
            consumers.addElement(ic);
    }

    public synchronized boolean isConsumer(ImageConsumer ic) {
        return consumers.contains(ic);
    }

    public synchronized void removeConsumer(ImageConsumer ic) {
        consumers.removeElement(ic);
    }

    public void startProduction(ImageConsumer ic) {
        addConsumer(ic);
        // Each production also serves any other consumers already registered; the list is copied
        // under the lock, so delivery runs without it and consumers may add or remove themselves
        // meanwhile.
        ImageConsumer[] targets;
        synchronized (this) {
            targets = new ImageConsumer[consumers.size()];
            consumers.copyInto(targets);
        }
        int w = image.width;
        int h = image.height;
        int[] pixels = null;
        // An image with zero width or height yields no pixels, and every consumer gets IMAGEERROR
        // instead.
        if (w > 0 && h > 0)
            pixels = image.getRGB(0, 0, w, h, new int[w * h], 0, w);
        for (int i = 0; i < targets.length; i++) {
            if (pixels == null) {
                targets[i].imageComplete(ImageConsumer.IMAGEERROR);
            } else {
                targets[i].setDimensions(w, h);
                targets[i].setColorModel(ColorModel.getRGBdefault());
                targets[i].setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
                    | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
                targets[i].setPixels(0, 0, w, h, ColorModel.getRGBdefault(), pixels, 0, w);
                targets[i].imageComplete(ImageConsumer.STATICIMAGEDONE);
            }
            // Consumers are dropped after one delivery, so another frame needs another
            // startProduction.
            removeConsumer(targets[i]);
        }
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
        // The whole image is sent again, which is already in top-down, left-to-right order.
        startProduction(ic);
    }
}
