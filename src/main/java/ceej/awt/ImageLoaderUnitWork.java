package ceej.awt;

/**
 * Loads one image on a thread of the toolkit's image pool. The scaling to width and height was
 * already set on the image; -1 means unscaled.
 */
class ImageLoaderUnitWork implements Runnable {

    CEEJImage image;
    int width;
    int height;

    ImageLoaderUnitWork(CEEJImage image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public void run() {
        image.startConsumption();
    }
}
