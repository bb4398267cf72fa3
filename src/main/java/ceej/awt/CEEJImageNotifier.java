package ceej.awt;

import java.awt.image.ImageObserver;

/**
 * One observer of a CEEJImage and the status flags it asked for; flags 0 means all of them.
 * Errors and aborts are always reported.
 */
class CEEJImageNotifier {

    CEEJImage image;
    ImageObserver observer;
    int flags;

    CEEJImageNotifier(CEEJImage image, ImageObserver observer, int flags) {
        this.image = image;
        this.observer = observer;
        this.flags = flags;
    }

    /**
     * Returns false when the observer wants no further updates.
     */
    boolean doNotify(int flags, int x, int y, int w, int h) {
        int wanted = this.flags == 0 ? -1 : this.flags | ImageObserver.ERROR | ImageObserver.ABORT;
        if ((flags & wanted) == 0)
            return true;
        return observer.imageUpdate(image, flags, x, y, w, h);
    }
}
