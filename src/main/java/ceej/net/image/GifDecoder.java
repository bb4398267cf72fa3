/*
 * Turns a multi-frame GIF held in a byte range into ImageConsumer calls. Single-frame images, and
 * runtimes without an ImageIO GIF reader, are left to the superclass's produce. produce sizes
 * every target to the logical screen and sets the first frame's colour model. It then pushes
 * properties, hints and pixels for each frame in order, ends each frame with SINGLEFRAMEDONE and
 * finishes with STATICIMAGEDONE. The helpers child, attr and intAttr walk the ImageIO metadata
 * trees and turn absent nodes, attributes or bad numbers into null or a default, so a GIF with
 * sparse metadata still decodes.
 */
package ceej.net.image;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Decodes a GIF image. An animated GIF is delivered frame by frame in its palette colours: each
 * frame at its place on the logical screen, with the properties "delay" (milliseconds) and
 * "loopCount" (0 = forever) and the disposal hint, followed by SINGLEFRAMEDONE; the end is
 * STATICIMAGEDONE.
 */
public class GifDecoder extends CEEJImageDecoder {

    /** Hints of CEEJImageConsumer beyond the standard ones. */
    static final int ANIMATED = 32;
    /**
     * DISPOSAL_LEAVE and DISPOSAL_CLEAR are separate bits, so produce ORs exactly one of them with
     * ANIMATED into each frame's hints.
     */
    static final int DISPOSAL_LEAVE = 64;
    static final int DISPOSAL_CLEAR = 128;

    /**
     * Tree formats passed to getAsTree: the image one gives per-frame descriptors and extensions,
     * the stream one gives the logical screen.
     */
    static final String IMAGE_FORMAT = "javax_imageio_gif_image_1.0";
    static final String STREAM_FORMAT = "javax_imageio_gif_stream_1.0";

    public GifDecoder(byte[] data, int offset, int length) {
        super(data, offset, length);
    }

    boolean produce(ImageConsumer[] targets) throws IOException {
        // Only the first registered GIF reader is used; with none, the superclass decodes the
        // image.
        Iterator readers = ImageIO.getImageReadersByFormatName("gif");
        if (!readers.hasNext())
            return super.produce(targets);
        ImageReader reader = (ImageReader) readers.next();
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data, offset, length));
        try {
            // Metadata is not ignored, because the screen size, frame positions, delays and loop
            // count all come from it.
            reader.setInput(in, false, false);
            int frames = reader.getNumImages(true);
            // A single frame goes the superclass's static path, and the finally block still
            // disposes the reader and closes the stream.
            if (frames <= 1) {
                return super.produce(targets);
            }

            Node screen = child(reader.getStreamMetadata().getAsTree(STREAM_FORMAT), "LogicalScreenDescriptor");
            int width = intAttr(screen, "logicalScreenWidth", 0);
            int height = intAttr(screen, "logicalScreenHeight", 0);
            // The loop count is read only from frame 0's metadata, and the same Integer goes into
            // every frame's properties.
            Integer loopCount = new Integer(loopCount(reader.getImageMetadata(0).getAsTree(IMAGE_FORMAT)));

            BufferedImage first = reader.read(0);
            // A missing or zero screen size falls back to the first frame's size; for example, no
            // descriptor gives 0 x 0, so a 120 x 80 first frame sizes the targets to 120 x 80.
            if (width <= 0 || height <= 0) {
                width = first.getWidth();
                height = first.getHeight();
            }
            for (int t = 0; t < targets.length; t++) {
                targets[t].setDimensions(width, height);
                // The colour model is set once from frame 0, before any pixels; later frames pass
                // their own model with setPixels.
                targets[t].setColorModel(first.getColorModel());
            }

            for (int i = 0; i < frames; i++) {
                BufferedImage frame = (i == 0) ? first : reader.read(i);
                Node tree = reader.getImageMetadata(i).getAsTree(IMAGE_FORMAT);
                Node descriptor = child(tree, "ImageDescriptor");
                Node control = child(tree, "GraphicControlExtension");
                // Each frame is placed at its offset on the logical screen with its own width and
                // height, so a smaller frame covers only its rectangle.
                int x = intAttr(descriptor, "imageLeftPosition", 0);
                int y = intAttr(descriptor, "imageTopPosition", 0);
                int w = frame.getWidth();
                int h = frame.getHeight();
                // GIF delays are in hundredths of a second
                int delay = intAttr(control, "delayTime", 10) * 10;
                // very short delays are taken as the usual 0.1 s, so a frame is never rushed
                if (delay < 20)
                    delay = 100;
                // With the delay now fixed: delayTime 5 gives 50 ms, delayTime 1 gives 10 ms
                // raised to 100, and a missing control extension gives the default 10, that is 100
                // ms, and also a null disposal.
                String disposal = attr(control, "disposalMethod");
                // Only restoreToBackgroundColor clears; every other method, and a null one, is
                // sent as leave.
                int hints = ANIMATED | ("restoreToBackgroundColor".equals(disposal) ? DISPOSAL_CLEAR : DISPOSAL_LEAVE);

                // A new table is made per frame and shared by all targets for that frame.
                Hashtable props = new Hashtable();
                props.put("delay", new Integer(delay));
                props.put("loopCount", loopCount);

                ColorModel model = frame.getColorModel();
                Raster raster = frame.getRaster();
                // Band 0 holds palette indices for an indexed image; the samples are fetched once
                // per frame, outside the target loop.
                int[] samples = raster.getSamples(0, 0, w, h, 0, (int[]) null);
                for (int t = 0; t < targets.length; t++) {
                    targets[t].setProperties(props);
                    targets[t].setHints(hints);
                    // Indexed frames keep their palette, with each index narrowed to a byte, since
                    // a GIF palette has at most 256 entries; other models are converted to default
                    // ARGB ints.
                    if (model instanceof IndexColorModel) {
                        byte[] pixels = new byte[samples.length];
                        for (int p = 0; p < pixels.length; p++)
                            pixels[p] = (byte) samples[p];
                        targets[t].setPixels(x, y, w, h, model, pixels, 0, w);
                    } else {
                        targets[t].setPixels(x, y, w, h, ColorModel.getRGBdefault(),
                            frame.getRGB(0, 0, w, h, null, 0, w), 0, w);
                    }
                    // Properties and hints go out before the pixels, so each target has the delay
                    // and disposal before the frame completes.
                    targets[t].imageComplete(ImageConsumer.SINGLEFRAMEDONE);
                }
            }
            // STATICIMAGEDONE is sent once, after the last frame to every target.
            for (int t = 0; t < targets.length; t++)
                targets[t].imageComplete(ImageConsumer.STATICIMAGEDONE);
            return true;
        } finally {
            reader.dispose();
            in.close();
        }
    }

    /**
     * The repeat count of the NETSCAPE2.0 extension; without it the animation plays once.
     */
    static int loopCount(Node tree) {
        // Scans the ApplicationExtensions children for a NETSCAPE entry whose user object has at
        // least three bytes; bytes 1 and 2 form a little-endian count, so {1, 0x2C, 0x01} gives
        // 300 and {1, 0, 0} gives 0, meaning forever.
        Node extensions = child(tree, "ApplicationExtensions");
        for (Node n = (extensions != null) ? extensions.getFirstChild() : null; n != null; n = n.getNextSibling()) {
            if ("NETSCAPE".equals(attr(n, "applicationID"))) {
                Object user = (n instanceof javax.imageio.metadata.IIOMetadataNode)
                    ? ((javax.imageio.metadata.IIOMetadataNode) n).getUserObject() : null;
                if (user instanceof byte[] && ((byte[]) user).length >= 3) {
                    byte[] b = (byte[]) user;
                    return (b[1] & 0xFF) | ((b[2] & 0xFF) << 8);
                }
            }
        }
        // No such extension, or one with too few bytes, means one play.
        return 1;
    }

    /**
     * Returns the first direct child with that node name, or null, including for a null parent.
     */
    static Node child(Node parent, String name) {
        for (Node n = (parent != null) ? parent.getFirstChild() : null; n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName()))
                return n;
        }
        return null;
    }

    /**
     * A null node, a node without attributes or a missing attribute all give null.
     */
    static String attr(Node node, String name) {
        if (node == null)
            return null;
        NamedNodeMap attrs = node.getAttributes();
        Node a = (attrs != null) ? attrs.getNamedItem(name) : null;
        return (a != null) ? a.getNodeValue() : null;
    }

    /**
     * Absent or non-numeric values give defVal: "12" gives 12, while "x" or null gives defVal.
     */
    static int intAttr(Node node, String name, int defVal) {
        String value = attr(node, name);
        try {
            return (value != null) ? Integer.parseInt(value) : defVal;
        } catch (NumberFormatException e) {
            return defVal;
        }
    }
}
