package ceej.net.https;

import java.net.URL;

/**
 * The connection of https URLs: the HTTP client over a TLS socket (javax.net.ssl's default
 * socket factory, with its trust store).
 */
public class HttpsURLConnection extends ceej.net.http.HttpURLConnection {

    public HttpsURLConnection(URL url) {
        super(url);
    }
}
