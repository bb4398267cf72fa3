/*
 * Image producer that fetches its URL's content only when first needed and then forwards every
 * call to the producer it got. If the content is not an ImageProducer, the failure is remembered
 * for good. Consumers are then kept in a local list and told that production failed.
 */
package ceej.awt;

import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

public class DelayedImageProducer implements ImageProducer {

    URL url;
    ImageProducer producer;
    Vector consumers = new Vector();
    boolean error;

    public boolean canFastLoadImage() {

        // The "file" scheme is matched regardless of case; "res" must match exactly.
        String scheme = url.getProtocol();
        return scheme.equalsIgnoreCase("file") || scheme.equals("res");
    }

    public DelayedImageProducer(URL url) {
	this.url = url;
    }

    /**
     * Synchronized, so the content is fetched at most once. Any throwable sets error, and later
     * calls return null without retrying.
     */
    public synchronized ImageProducer getProducer() {
	if (error)
	    return null;

        if (producer == null) {
	    try {
		Object o = url.getContent();
		if (o instanceof ImageProducer)
		    producer = (ImageProducer) o;
		else {
		    // Stream content that is not an image producer is closed before failing.
		    if (o instanceof InputStream)
			((InputStream) o).close();
		    throw new Exception();
		}
	    } catch (Throwable thr) {
		error = true;
	    }
        }

        return producer;
    }

    /**
     * Registers an ImageConsumer with the underlying producer, or
     * remembers it if no producer is available.
     *
     * @param ic references ImageConsumer.
     */

    public void addConsumer(ImageConsumer ic) {
	ImageProducer p = getProducer();
        if (p != null)
	    p.addConsumer(ic);
	else if (!consumers.contains(ic))
	    consumers.addElement(ic);
    }


    public boolean isConsumer(ImageConsumer ic) {
	ImageProducer p = getProducer();
        if (p != null)
            return p.isConsumer(ic);
	else
	    return consumers.contains(ic);
    }

    public void removeConsumer(ImageConsumer ic) {
	ImageProducer p = getProducer();
        if (p != null)
            p.removeConsumer(ic);
	else
            consumers.removeElement(ic);
    }

    public void startProduction(ImageConsumer ic) {
	ImageProducer p = getProducer();
        if (p != null) {
            p.startProduction(ic);
        } else {
	    // With no producer, ic joins the waiting list. Every waiting consumer then gets IMAGEERROR
	    // and IMAGEABORTED and is removed. Walking backwards keeps removal from skipping entries.
	    addConsumer(ic);
	    synchronized(consumers) {
                for (int i = consumers.size()-1; i >= 0; i--) {
                    ImageConsumer thisIC = (ImageConsumer) consumers.elementAt(i);
		    thisIC.imageComplete(ImageConsumer.IMAGEERROR);
		    thisIC.imageComplete(ImageConsumer.IMAGEABORTED);
		    consumers.removeElement(thisIC);
		}
	    }
	}
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
	ImageProducer p = getProducer();
	if (p != null) {
	    p.requestTopDownLeftRightResend(ic);
	} else {
	    // Without a producer, a resend falls into the failure path of startProduction.
	    startProduction(ic);
	}
    }
}
