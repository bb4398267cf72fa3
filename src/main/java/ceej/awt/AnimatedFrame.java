package ceej.awt;

import java.awt.image.IndexColorModel;

/**
 * One frame of an animated image: a copy of the master bitmap taken when the frame was complete,
 * and how long it stays. applyFrame copies it back into the master, which is what gets drawn.
 */
class AnimatedFrame {

    /** Used when the decoder gives no "delay" property (milliseconds). */
    static final int DEFAULT_DELAY = 100;

    int nativeBitmap;
    int delay;
    CEEJImage master;
    int width;
    int height;

    AnimatedFrame(CEEJImage image, CEEJImage master) {
        this.master = master;
        width = image.width;
        height = image.height;

        Object d = (image.props != null) ? image.props.get("delay") : null;
        delay = (d instanceof Integer) ? ((Integer) d).intValue() : DEFAULT_DELAY;

        CEEJImage.lockImage();
        try {
            if (master.nativeBitmap != 0) {
                nativeBitmap = CEEJImage.createGDev(width, height,
                    (image.colorModel instanceof IndexColorModel) ? image.colorModel : null, -1);
                if (nativeBitmap != 0)
                    CEEJImage.copyBitmap(nativeBitmap, 0, 0, master.nativeBitmap, 0, 0, width, height);
            }
        } finally {
            CEEJImage.unlockImage();
        }
    }

    void applyFrame() {
        CEEJImage.lockImage();
        try {
            if (nativeBitmap != 0 && master.nativeBitmap != 0)
                CEEJImage.copyBitmap(master.nativeBitmap, 0, 0, nativeBitmap, 0, 0, width, height);
        } finally {
            CEEJImage.unlockImage();
        }
    }
}
