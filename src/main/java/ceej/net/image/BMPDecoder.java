package ceej.net.image;

/**
 * Decodes a BMP image.
 */
public class BMPDecoder extends CEEJImageDecoder {

    public BMPDecoder(byte[] data, int offset, int length) {
        super(data, offset, length);
    }
}
