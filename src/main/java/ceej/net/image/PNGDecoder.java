package ceej.net.image;

/**
 * Decodes a PNG image.
 */
public class PNGDecoder extends CEEJImageDecoder {

    public PNGDecoder(byte[] data, int offset, int length) {
        super(data, offset, length);
    }
}
