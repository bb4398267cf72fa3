package ceej.net.image;

/**
 * Decodes a JPEG image.
 */
public class JPEGDecoder extends CEEJImageDecoder {

    public JPEGDecoder(byte[] data, int offset, int length) {
        super(data, offset, length);
    }
}
