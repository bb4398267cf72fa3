/*
 * Opens connections for https URLs and turns them back into text. Two flags, read from system
 * properties once when the class loads, choose which connection class is returned. toExternalForm
 * rebuilds the string from the URL's parsed parts.
 */
package ceej.net.https;

import ceej.lang.VMSupport;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    /**
     * Both flags are fixed when the class is initialized, so setting either property later does
     * not change what openConnection returns.
     */
    static final boolean USE_1_1_HTTPCLIENT = VMSupport.getSystemPropertyBool("ceej.net.httpclient.1.1");
    static final boolean USE_1_0_HTTPCLIENT = VMSupport.getSystemPropertyBool("ceej.net.httpclient.1.0");

    /**
     * Returns an HTTP/1.1 client connection when "ceej.net.httpclient.1.1" is set and
     * "ceej.net.httpclient.1.0" is not; otherwise an <code>HttpsURLConnection</code>.
     */
    public URLConnection openConnection(URL url) throws IOException {
        // If both flags are set, the 1.0 flag wins and the HTTPS connection is returned.
        if (ceej.net.https.Handler.USE_1_1_HTTPCLIENT && (!ceej.net.https.Handler.USE_1_0_HTTPCLIENT)) {
            return new ceej.net.http.HttpURLConnection(url);
        } else {
            return new ceej.net.https.HttpsURLConnection(url);
        }
    }

    /**
     * Builds protocol://host[:port]file[#ref], writing a file of "/" as empty.
     */
    protected String toExternalForm(java.net.URL url) {
        String s = null;
        String file = url.getFile();

        if (file.equals("/")) {
            file = "";
        } else if (!file.startsWith("/")) {
        }

        if (url.getPort() != -1) {
            s = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + file;
        } else {
            s = url.getProtocol() + "://" + url.getHost() + file;
        }

        if (url.getRef() != null)
            s += "#" + url.getRef();

        return s;
    }
}
