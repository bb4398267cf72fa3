package ceej.net.image;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Produces an image from its encoded bytes, held in memory. Each startProduction decodes the
 * bytes and delivers the pixels to all registered consumers, which are then dropped.
 */
public abstract class CEEJImageDecoder implements ImageProducer {

    /** Encoded images up to this size are decoded on the caller's thread. */
    static final int FASTLOAD_LIMIT = 16 * 1024;

    byte[] data;
    int offset;
    int length;
    Vector consumers = new Vector();

    CEEJImageDecoder(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    /**
     * True when decoding is quick enough to skip the loader threads.
     */
    public boolean canFastLoadImage() {
        return length <= FASTLOAD_LIMIT;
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
        ImageConsumer[] targets;
        synchronized (this) {
            targets = new ImageConsumer[consumers.size()];
            consumers.copyInto(targets);
            consumers.removeAllElements();
        }
        boolean done;
        try {
            done = produce(targets);
        } catch (IOException e) {
            done = false;
        } catch (RuntimeException e) {
            done = false;
        }
        if (!done) {
            for (int i = 0; i < targets.length; i++) {
                targets[i].imageComplete(ImageConsumer.IMAGEERROR);
                targets[i].imageComplete(ImageConsumer.IMAGEABORTED);
            }
        }
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
        startProduction(ic);
    }

    /**
     * Decodes the bytes and delivers the image; returns false when they hold no image.
     */
    boolean produce(ImageConsumer[] targets) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, length));
        if (image == null)
            return false;
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        ColorModel model = ColorModel.getRGBdefault();
        for (int i = 0; i < targets.length; i++) {
            targets[i].setDimensions(w, h);
            targets[i].setColorModel(model);
            targets[i].setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
                | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
            targets[i].setPixels(0, 0, w, h, model, pixels, 0, w);
            targets[i].imageComplete(ImageConsumer.STATICIMAGEDONE);
        }
        return true;
    }
}
