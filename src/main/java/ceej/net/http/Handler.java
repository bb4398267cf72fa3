/*
 * Chooses the HTTP connection class for http URLs from two boolean system properties read once
 * when the class loads. It also rebuilds a URL's text as protocol, host, an optional port, the
 * file and an optional reference.
 */
package ceej.net.http;

import ceej.lang.VMSupport;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    // The 1.1 client is used only when requested and the 1.0 client is not forced
    static final boolean USE_1_1_HTTPCLIENT = VMSupport.getSystemPropertyBool("ceej.net.httpclient.1.1");
    static final boolean USE_1_0_HTTPCLIENT = VMSupport.getSystemPropertyBool("ceej.net.httpclient.1.0");

    public URLConnection openConnection(URL url) throws IOException {
        if(USE_1_1_HTTPCLIENT && !USE_1_0_HTTPCLIENT) {
            return new HttpURLConnection(url);
        } else {
            return new HttpURLConnectionOld(url);
        }
    }

    protected String toExternalForm(URL url) {
		String rest = null;
        String rawFile = url.getFile();
		if ( rawFile.equals("/")) {
			rawFile = "";
		} else if ( !rawFile.startsWith("/") ) {
        }
        // A port of -1 means none was given, so no ":port" is written.
        if (url.getPort() != -1) {
            rest = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + rawFile;
		} else {
            rest = url.getProtocol() + "://" + url.getHost() + rawFile;
        }
        if (url.getRef() != null) {
            return rest + "#" + url.getRef();
        } else {
            return rest;
        }
   }
}
