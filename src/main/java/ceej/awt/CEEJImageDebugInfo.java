/*
 * Holds the size of one image for the image memory report: the ticket stays fixed while update
 * replaces width, height and bytes per row.
 */
package ceej.awt;

/**
 * Size of one image, kept for the image memory report of ceej.awt.ceejimage.debug.
 */
class CEEJImageDebugInfo {

    private int ticket;
    private int width;
    private int height;
    private int rowBytes;

    CEEJImageDebugInfo(int ticket, int width, int height, int rowBytes) {
        this.ticket = ticket;
        update(width, height, rowBytes);
    }

    void update(int width, int height, int rowBytes) {
        this.width = width;
        this.height = height;
        this.rowBytes = rowBytes;
    }

    int getTicket() {
        return ticket;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getRowBytes() {
        return rowBytes;
    }
}
