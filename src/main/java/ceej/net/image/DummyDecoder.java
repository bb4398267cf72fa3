package ceej.net.image;

import java.awt.image.ImageConsumer;

/**
 * The producer of a placeholder image, for data that could not be recognized: every consumer is
 * told at once that the image failed.
 */
public class DummyDecoder extends CEEJImageDecoder {

    public DummyDecoder() {
        super(null, 0, 0);
    }

    boolean produce(ImageConsumer[] targets) {
        return false;
    }
}
