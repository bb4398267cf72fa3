/*
 * Runs one HTTP exchange per connection object through a fixed order of calls. connect snapshots
 * the request properties and opens the socket, and openSocket layers SOCKS, an HTTP proxy or
 * CONNECT tunnel, and TLS. getResponse sends the request and reads the response; the stream and
 * header getters all call it first, so the request goes out on the first of those calls. The
 * status line and headers go into two parallel vectors, with the status at index 0 under a null
 * key. A non-null responseKeys marks that the response has been read: it stops a second send, and
 * getOutputStream then refuses.
 */
package ceej.net.http;

import ceej.lang.VMSupport;
import ceej.net.socks.Proxy;
import ceej.net.socks.Socks4Proxy;
import ceej.net.socks.Socks5Proxy;
import ceej.net.socks.SocksSocket;
import ceej.net.socks.UserPasswordAuthentication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP/1.1 client for http and https URLs, one request per socket ("Connection: close"). It
 * connects through SOCKS, an HTTP proxy (a tunnel for https) or directly, reads chunked and
 * length-delimited bodies, sends a request body written to getOutputStream together with the
 * request, and follows up to five redirects of GET and HEAD requests to the same protocol.
 */
public class HttpURLConnection extends java.net.HttpURLConnection {

    /**
     * Compared with >= after each response, so redirect indexes 0 to 4 may follow and index 5
     * stops: at most six requests go out.
     */
    static final int MAX_REDIRECTS = 5;

    /**
     * Replaced by each followed redirect; closed by disconnect.
     */
    Socket socket;
    /**
     * Set by readResponseHeader; handed out by getInputStream below 400 and by getErrorStream from
     * 400 on.
     */
    InputStream body;
    /**
     * Kept parallel with responseValues; a non-null value means the response has been read.
     */
    Vector responseKeys;
    Vector responseValues;
    /**
     * Non-null once getOutputStream has been called, which makes sendRequest add Content-Length
     * and the body.
     */
    ByteArrayOutputStream requestBody;
    /**
     * True only for plain http sent through an HTTP proxy, where the request line must carry the
     * absolute URL; recomputed on every openSocket.
     */
    boolean useProxyServer;
    /** The request properties, taken when connecting (the base class hides them afterwards). */
    Map requestHeaders;

    public HttpURLConnection(URL url) {
        super(url);
    }

    boolean isHttps() {
        return url.getProtocol().equalsIgnoreCase("https");
    }

    int port() {
        int port = url.getPort();
        // An explicit port in the URL wins; -1 means none, so 443 or 80 is used.
        return (port != -1) ? port : (isHttps() ? 443 : 80);
    }

    /**
     * Opens the socket; the request goes out when the response is first asked for.
     */
    public void connect() throws IOException {
        if (connected)
            return;
        requestHeaders = getRequestProperties();
        socket = openSocket(url.getHost(), port());
        connected = true;
    }

    Socket openSocket(String host, int port) throws IOException {
        Socket s = null;
        Proxy proxy = getSocksProxy();
        if (proxy != null) {
            try {
                s = new SocksSocket(proxy, host, port);
            } catch (IOException e) {
                // falls back to an HTTP proxy or a direct socket
                s = null;
            }
        }
        // Cleared before choosing a route, so a redirect that goes direct does not keep an earlier
        // proxy form.
        useProxyServer = false;
        if (s == null) {
            String prefix = isHttps() ? "https." : "http.";
            String proxyHost = VMSupport.getSystemProperty(prefix + "proxyHost");
            int proxyPort = VMSupport.getSystemPropertyInt(prefix + "proxyPort", isHttps() ? 443 : 80);
            // A proxy is used only if proxyHost is set and the target is not listed in
            // http.nonProxyHosts.
            if (proxyHost != null && !isNonProxyHost(host)) {
                s = new Socket(proxyHost, proxyPort);
                if (isHttps()) {
                    try {
                        // An https request through a proxy goes in a CONNECT tunnel, so
                        // useProxyServer stays false and the request line stays relative.
                        openTunnel(s, host, port);
                    } catch (IOException e) {
                        s.close();
                        throw e;
                    }
                } else {
                    useProxyServer = true;
                }
            } else {
                s = new Socket(host, port);
            }
        }
        if (isHttps()) {
            try {
                // TLS is layered on whatever socket was chosen, named with the target host and
                // port; the last argument makes closing the TLS socket close the one below. The
                // handshake runs here, so certificate errors come out of connect.
                SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(s, host, port, true);
                ssl.startHandshake();
                s = ssl;
            } catch (IOException e) {
                s.close();
                throw e;
            }
        }
        return s;
    }

    /**
     * http.nonProxyHosts is a '|'-separated list of host names, each may start or end with '*'.
     */
    static boolean isNonProxyHost(String host) {
        String list = VMSupport.getSystemProperty("http.nonProxyHosts", "localhost|127.0.0.1");
        StringTokenizer st = new StringTokenizer(list, "|");
        while (st.hasMoreTokens()) {
            String pattern = st.nextToken().trim();
            if (pattern.startsWith("*") ? host.endsWith(pattern.substring(1))
                : pattern.endsWith("*") ? host.startsWith(pattern.substring(0, pattern.length() - 1))
                : host.equalsIgnoreCase(pattern))
                return true;
        }
        return false;
    }

    void openTunnel(Socket s, String host, int port) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(("CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n\r\n").getBytes("ISO-8859-1"));
        out.flush();
        InputStream in = s.getInputStream();
        // readLine takes single bytes from the raw stream, so nothing after the proxy's blank line
        // is consumed before the TLS handshake.
        String status = readLine(in);
        // A status such as "HTTP/1.1 200 Connection established" passes; any other code closes the
        // socket.
        if (status == null || status.indexOf(" 200") < 0) {
            s.close();
            throw new IOException("proxy refused the tunnel: " + status);
        }
        while (true) {
            String line = readLine(in);
            if (line == null || line.length() == 0)
                break;
        }
    }

    /**
     * Same settings as the HTTP/1.0 client: socksProxyHost, socksProxyPort and the user and
     * password of java.net.socks.
     */
    Proxy getSocksProxy() {
        String socksHost = VMSupport.getSystemProperty("socksProxyHost");
        if (socksHost == null)
            return null;
        int socksPort = VMSupport.getSystemPropertyInt("socksProxyPort", 1080);
        String user = VMSupport.getSystemProperty("java.net.socks.username");
        String password = VMSupport.getSystemProperty("java.net.socks.password");
        // user.name fills in a missing user, so SOCKS5 without authentication is used only when
        // both properties are unset.
        if (user == null)
            user = VMSupport.getSystemProperty("user.name");
        try {
            // No user gives SOCKS5, a user without a password gives SOCKS4 with that user id, and
            // both give SOCKS5 with method 2, user and password.
            if (user == null) {
                return new Socks5Proxy(socksHost, socksPort);
            } else if (password == null) {
                return new Socks4Proxy(socksHost, socksPort, user);
            }
            Socks5Proxy proxy = new Socks5Proxy(socksHost, socksPort);
            proxy.setAuthenticationMethod(2, new UserPasswordAuthentication(user, password));
            return proxy;
        } catch (UnknownHostException e) {
            // An unresolvable SOCKS host is ignored and the connection goes through an HTTP proxy
            // or directly.
            return null;
        }
    }

    /**
     * Sends the request and reads the response header, following redirects.
     */
    synchronized void getResponse() throws IOException {
        // Synchronized with this check, so concurrent header reads send the request only once.
        if (responseKeys != null)
            return;
        connect();
        for (int redirect = 0; ; redirect++) {
            sendRequest();
            readResponseHeader();
            int code = responseCode;
            // readResponseHeader has already set responseKeys, so this lookup does not send the
            // request again.
            String location = getHeaderField("Location");
            // 301, 302, 303 and 307 count as redirects.
            boolean redirected = (code == HTTP_MOVED_PERM || code == HTTP_MOVED_TEMP || code == HTTP_SEE_OTHER || code == 307);
            if (!redirected || location == null || redirect >= MAX_REDIRECTS || !getInstanceFollowRedirects()
                || !(method.equals("GET") || method.equals("HEAD")))
                break;
            // A relative Location is resolved against the current URL.
            URL target = new URL(url, location);
            // A change of protocol ends the loop, and the redirect response itself is returned.
            if (!target.getProtocol().equalsIgnoreCase(url.getProtocol()))
                break;
            // The old socket is closed before the next request, which is consistent with
            // Connection: close; openSocket picks the route again for the new host.
            socket.close();
            url = target;
            socket = openSocket(url.getHost(), port());
        }
    }

    void sendRequest() throws IOException {
        String host = url.getHost();
        int port = port();
        String file = url.getFile();
        if (file == null || file.length() == 0)
            file = "/";
        StringBuffer sb = new StringBuffer(512);
        sb.append(method).append(' ');
        if (useProxyServer)
            sb.append(url.getProtocol()).append("://").append(host).append(url.getPort() != -1 ? ":" + port : "");
        sb.append(file).append(" HTTP/1.1\r\n");

        Map properties = requestHeaders;
        // Presence is checked ignoring case, so a default header is added only when the caller set
        // none; the caller's own values are written by the loop below.
        if (requestHeader("Host") == null)
            sb.append("Host: ").append(host).append(url.getPort() != -1 ? ":" + port : "").append("\r\n");
        if (requestHeader("User-Agent") == null)
            sb.append("User-Agent: ").append(HttpURLConnectionOld.DEFAULT_USER_AGENT).append("\r\n");
        if (requestHeader("Accept") == null)
            sb.append("Accept: text/html, image/gif, image/jpeg, image/png, *; q=.2, */*; q=.2\r\n");
        if (ifModifiedSince != 0 && requestHeader("If-Modified-Since") == null) {
            // RFC 1123 date form in GMT; Locale.US keeps the day and month names English.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(new SimpleTimeZone(0, "GMT"));
            sb.append("If-Modified-Since: ").append(format.format(new Date(ifModifiedSince))).append("\r\n");
        }
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            // Connection and Content-Length set by the caller are skipped because this method
            // writes both itself.
            if (key == null || key.equalsIgnoreCase("Connection") || key.equalsIgnoreCase("Content-Length"))
                continue;
            // A property with several values gives one header line per value.
            for (Iterator values = ((List) entry.getValue()).iterator(); values.hasNext();)
                sb.append(key).append(": ").append(values.next()).append("\r\n");
        }
        byte[] data = null;
        if (requestBody != null) {
            data = requestBody.toByteArray();
            if (requestHeader("Content-Type") == null)
                sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
            // Taken from the buffered bytes: a body "a=1&b=hello" gives "Content-Length: 11".
            sb.append("Content-Length: ").append(data.length).append("\r\n");
        }
        // The server then closes after the response, which a body without a length relies on to
        // end.
        sb.append("Connection: close\r\n\r\n");

        OutputStream out = socket.getOutputStream();
        // ISO-8859-1 maps each char up to 0xFF to one byte; others become '?'.
        out.write(sb.toString().getBytes("ISO-8859-1"));
        if (data != null)
            out.write(data);
        out.flush();
    }

    /** Returns the request property of that name, matched ignoring case, or null. */
    String requestHeader(String name) {
        // Returns the stored key spelling rather than a value; the callers here only test it
        // against null.
        for (Iterator it = requestHeaders.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (name.equalsIgnoreCase(key))
                return key;
        }
        return null;
    }

    void readResponseHeader() throws IOException {
        // The body stream reads from this same buffer, so bytes buffered past the header are not
        // lost.
        InputStream in = new BufferedInputStream(socket.getInputStream());
        responseKeys = new Vector();
        responseValues = new Vector();
        String status;
        // 1xx answers are interim; the real status follows
        do {
            status = readLine(in);
            if (status == null)
                throw new IOException("no response from " + url.getHost());
            // Each interim 1xx response drops its headers: after "HTTP/1.1 100 Continue" and its
            // blank line, the next status line is read.
            responseKeys.removeAllElements();
            responseValues.removeAllElements();
            // Index 0 holds the status line under a null key, as getHeaderField(0) expects.
            responseKeys.addElement(null);
            responseValues.addElement(status);
            readHeaderLines(in);
            parseStatus(status);
        } while (responseCode >= 100 && responseCode < 200);

        String encoding = getHeaderField("Transfer-Encoding");
        int length = getHeaderFieldInt("Content-Length", -1);
        // HEAD, 204 and 304 have no body, so an empty stream is given whatever the headers say.
        if (method.equals("HEAD") || responseCode == HTTP_NO_CONTENT || responseCode == HTTP_NOT_MODIFIED) {
            body = new ByteArrayInputStream(new byte[0]);
        } else if (encoding != null && encoding.toLowerCase().indexOf("chunked") >= 0) {
            body = new BodyStream(in, -1, true);
        } else {
            // Without Content-Length the length is -1 and the body runs to the end of the stream.
            body = new BodyStream(in, length, false);
        }
    }

    void readHeaderLines(InputStream in) throws IOException {
        while (true) {
            String line = readLine(in);
            if (line == null || line.length() == 0)
                return;
            // The size check keeps the status line at index 0 from being extended by a leading
            // space.
            if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && responseValues.size() > 1) {
                // folded line: continues the value before
                int last = responseValues.size() - 1;
                responseValues.setElementAt(responseValues.elementAt(last) + " " + line.trim(), last);
                continue;
            }
            int colon = line.indexOf(':');
            // Lines without a colon are dropped.
            if (colon < 0)
                continue;
            responseKeys.addElement(line.substring(0, colon).trim());
            responseValues.addElement(line.substring(colon + 1).trim());
        }
    }

    /** "HTTP/1.1 404 Not Found" gives 404 and "Not Found". */
    void parseStatus(String status) throws IOException {
        StringTokenizer st = new StringTokenizer(status, " ");
        try {
            if (!st.nextToken().startsWith("HTTP/"))
                throw new IOException("not an HTTP response: " + status);
            responseCode = Integer.parseInt(st.nextToken());
        } catch (RuntimeException e) {
            throw new IOException("bad HTTP status line: " + status);
        }
        // nextToken("") makes the rest of the line one token, so a reason of several words such as
        // "Not Found" is kept whole.
        responseMessage = st.hasMoreTokens() ? st.nextToken("").trim() : "";
    }

    /**
     * Reads up to LF, drops CR; returns null at the end of the stream.
     */
    static String readLine(InputStream in) throws IOException {
        StringBuffer sb = new StringBuffer();
        int c = in.read();
        // A blank line returns "", and null comes only when the stream ends before the first byte;
        // a last line without LF is still returned.
        if (c < 0)
            return null;
        while (c >= 0 && c != '\n') {
            if (c != '\r')
                sb.append((char) c);
            c = in.read();
        }
        return sb.toString();
    }

    /**
     * Throws FileNotFoundException for 404 and 410 and IOException for other codes from 400 on;
     * the body of such an answer is then in getErrorStream.
     */
    public InputStream getInputStream() throws IOException {
        if (!getDoInput())
            throw new ProtocolException("doInput is false");
        getResponse();
        if (responseCode == HTTP_NOT_FOUND || responseCode == HTTP_GONE)
            throw new FileNotFoundException(url.toString());
        if (responseCode >= 400)
            throw new IOException("HTTP " + responseCode + " for " + url);
        return body;
    }

    /**
     * Never sends the request; it returns null until a response has been read.
     */
    public InputStream getErrorStream() {
        return (responseKeys != null && responseCode >= 400) ? body : null;
    }

    /**
     * The body is kept until the request is sent; a GET with output becomes a POST.
     */
    public OutputStream getOutputStream() throws IOException {
        if (!getDoOutput())
            throw new ProtocolException("doOutput is false");
        // Once the response has been read the request has gone out, so no body can be added.
        if (responseKeys != null)
            throw new ProtocolException("request already sent");
        if (method.equals("GET"))
            method = "POST";
        // Repeated calls return the same buffer, so writes add up.
        if (requestBody == null)
            requestBody = new ByteArrayOutputStream();
        return requestBody;
    }

    /**
     * Turns failures into false, so the header getters return null instead of throwing.
     */
    boolean tryResponse() {
        try {
            getResponse();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getHeaderFieldKey(int n) {
        if (!tryResponse() || n < 0 || n >= responseKeys.size())
            return null;
        return (String) responseKeys.elementAt(n);
    }

    public String getHeaderField(int n) {
        if (!tryResponse() || n < 0 || n >= responseValues.size())
            return null;
        return (String) responseValues.elementAt(n);
    }

    /**
     * Names match ignoring case; of repeated headers the last one is returned.
     */
    public String getHeaderField(String name) {
        if (!tryResponse())
            return null;
        // Scans backwards so the last repeat wins, and stops at 1 to skip the status line's null
        // key.
        for (int i = responseKeys.size() - 1; i >= 1; i--) {
            if (name.equalsIgnoreCase((String) responseKeys.elementAt(i)))
                return (String) responseValues.elementAt(i);
        }
        return null;
    }

    public void disconnect() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
        // A body stream still reading from the old socket then fails.
        socket = null;
    }

    public boolean usingProxy() {
        // False for SOCKS and for the https tunnel, since neither uses the absolute-URL request
        // form.
        return useProxyServer;
    }

    /**
     * The response body: chunked, limited to a length, or up to the end of the stream (length -1).
     */
    static class BodyStream extends FilterInputStream {
        /**
         * Bytes left in the current chunk or fixed body; -1 means an unknown length.
         */
        long remaining;
        boolean chunked;
        /**
         * Once set, every later read returns -1 at once.
         */
        boolean eof;

        BodyStream(InputStream in, long length, boolean chunked) {
            super(in);
            this.remaining = length;
            this.chunked = chunked;
            if (chunked)
                remaining = 0;
            else if (length == 0)
                eof = true;
        }

        /** Reads the next chunk size line; a size of 0 ends the body (trailers are skipped). */
        boolean nextChunk() throws IOException {
            String line = readLine(in);
            // After a chunk's data its CRLF is still unread and shows up as an empty line, so the
            // size follows on the next line.
            if (line != null && line.length() == 0)
                line = readLine(in); // CRLF after the previous chunk
            if (line == null)
                return false;
            int semicolon = line.indexOf(';');
            try {
                // The size is hex and anything after ';' is ignored: "1a;x=y" gives 26.
                remaining = Long.parseLong((semicolon >= 0 ? line.substring(0, semicolon) : line).trim(), 16);
            } catch (NumberFormatException e) {
                throw new IOException("bad chunk size: " + line);
            }
            if (remaining == 0) {
                String trailer;
                // Trailer lines are read and dropped up to the blank line, leaving the stream
                // after the body.
                do {
                    trailer = readLine(in);
                } while (trailer != null && trailer.length() > 0);
                return false;
            }
            return true;
        }

        public int read() throws IOException {
            byte[] b = new byte[1];
            int n = read(b, 0, 1);
            return (n <= 0) ? -1 : (b[0] & 0xFF);
        }

        public int read(byte[] b, int off, int len) throws IOException {
            if (eof)
                return -1;
            // A chunk that is used up leads to reading the next size line before any data.
            if (chunked && remaining == 0 && !nextChunk()) {
                eof = true;
                return -1;
            }
            // Only a known remainder caps the read: with 10 left, read(b, 0, 64) asks for 10.
            if (remaining > 0)
                len = (int) Math.min(len, remaining);
            int n = in.read(b, off, len);
            if (n < 0) {
                eof = true;
                return -1;
            }
            if (remaining > 0) {
                remaining -= n;
                // A chunk running out does not end a chunked body; the next read goes on to the
                // next chunk.
                if (remaining == 0 && !chunked)
                    eof = true;
            }
            return n;
        }

        public int available() throws IOException {
            if (eof)
                return 0;
            int n = in.available();
            // Between chunks 0 is reported, since the next bytes are framing and not data.
            return (remaining > 0) ? (int) Math.min(n, remaining) : (chunked ? 0 : n);
        }
    }
}
