/*
 * Implements an HTTP/1.0 client over a plain or SOCKS socket, optionally through an HTTP proxy,
 * behind the standard HttpURLConnection API. For GET, HEAD, TRACE and OPTIONS, connect sends the
 * request at once and can follow up to five redirects by calling itself again. A POST only opens
 * the socket and buffers the body in a PostStream; the request and body are written when that
 * stream is closed or getInputStream is called. Both paths fill the same header vectors through
 * parseResponseHeader, and the header getters connect lazily while nothing has been parsed.
 * Request headers live in a per-connection table with case-insensitive keys, copied from a static
 * default table at construction.
 */
package ceej.net.http;

import ceej.lang.VMSupport;
import ceej.net.socks.Proxy;
import ceej.net.socks.Socks4Proxy;
import ceej.net.socks.Socks5Proxy;
import ceej.net.socks.SocksSocket;
import ceej.net.socks.UserPasswordAuthentication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.Vector;

public class HttpURLConnectionOld extends java.net.HttpURLConnection {
    /**
     * Request header keys compare without case, so a caller's "user-agent" replaces the default
     * rather than adding a second header.
     */
    private static final IgnoreCaseString USER_AGENT     = new IgnoreCaseString("User-Agent");
    private static final IgnoreCaseString HOST           = new IgnoreCaseString("Host");
    private static final IgnoreCaseString ACCEPT         = new IgnoreCaseString("Accept");
    private static final IgnoreCaseString CONTENT_TYPE   = new IgnoreCaseString("Content-Type");
    private static final IgnoreCaseString CONTENT_LEN    = new IgnoreCaseString("Content-Length");
    private static final IgnoreCaseString IF_MODIFIED_SINCE = new IgnoreCaseString("If-Modified-Since");
    /**
     * Created lazily by getDateFormatter and only handed out as clones.
     */
    private static DateFormat http_format;
    /**
     * Shared marker key for response lines with no colon; getHeaderFieldKey tests for it by
     * identity, so it must be this exact instance and not just any empty string.
     */
    private static String empty = new String();
    /**
     * Template for each new connection's request table; changes reach only connections constructed
     * afterwards, because the constructor copies it.
     */
    private static Hashtable defaultRequest = new Hashtable();
    static final boolean DISPLAY_GET_REQUEST = VMSupport.getSystemPropertyBool("ceej.debug.displayurl");
    static final String VM_VERSION = VMSupport.getSystemProperty("jvm.version", "");
    static final String DEFAULT_USER_AGENT = "Skelmir/CEE-J "+ VM_VERSION;

    /**
     * Socket to the server, SOCKS proxy or HTTP proxy; it is replaced on each redirect.
     */
    Socket socket;
    /**
     * Parallel vectors: entry i of responseKeys names entry i of responseValues, in arrival order,
     * with the status line normally at entry 0 under the empty key.
     */
    Vector responseValues;
    Vector responseKeys;
    /**
     * Response stream positioned just after the header block once parseResponseHeader has run.
     */
    BufferedInputStream bIn;
    Hashtable requestProperties;
    boolean instanceFollowsRedirects;
    /**
     * Non-null only between connectPOST and finishPOST.
     */
    PostStream postStream;
    /**
     * Proxy settings are read per connection at construction, so later property changes affect
     * only later connections; the bypass list is separated by "|".
     */
    String httpProxy = VMSupport.getSystemProperty("http.proxyHost");
    int httpProxyPort = VMSupport.getSystemPropertyInt("http.proxyPort", 80);
    String httpNonProxyHosts = VMSupport.getSystemProperty("http.nonProxyHosts", "localhost|127.0.0.1");
    /**
     * Set by the connect paths; while false the request line carries only the path.
     */
    boolean useProxyServer;

    /**
     * The redirect flag starts from the class-wide default, and the request table is a copy of the
     * defaults, so per-connection changes do not reach the shared table.
     */
    public HttpURLConnectionOld(URL url) {
        super( url );
        instanceFollowsRedirects = getFollowRedirects();
        requestProperties = (Hashtable) defaultRequest.clone();
    }

    public void connect() throws IOException {
        if ( connected )
            return;
        // Set before any I/O, so a nested call returns at once; cleared again if this attempt throws
        // before a socket is open.
        connected = true;

        try {
            // TRACE and OPTIONS take the same path as GET; any other method, such as PUT, fails
            // before a socket is opened.
            String method = getRequestMethod();
            if (method.equals("POST")) {
                connectPOST(url.getHost(), url.getPort(), method, url.getFile());
            } else if (method.equals("GET") || method.equals("HEAD") || method.equals("TRACE") || method.equals("OPTIONS")) {
                connectGET(url.getHost(), url.getPort(), method, url.getFile(), 0);
            } else {
                throw new ProtocolException("HTTP method " + method + " not supported");
            }
        } catch (IOException e) {
            // A socket that did open, for example before a 404 was read, keeps connected set, so
            // no second request is sent.
            if (socket == null)
                connected = false;
            throw e;
        }
    }

    /**
     * Builds a SOCKS proxy from system properties. It returns null when socksProxyHost is unset or
     * the proxy host cannot be resolved, and the caller then goes direct or through the HTTP
     * proxy.
     */
    private Proxy getSocksProxySetting(){
        Proxy proxy = null;
        String socksHost = VMSupport.getSystemProperty("socksProxyHost");
        if(socksHost != null) {
            String socksUser, socksPass;

            int socksPort = VMSupport.getSystemPropertyInt("socksProxyPort", 1080);
            socksUser = VMSupport.getSystemProperty("java.net.socks.username");
            socksPass = VMSupport.getSystemProperty("java.net.socks.password");
            // user.name fills in a missing SOCKS user, so a password without an explicit user
            // still selects SOCKS 5 with authentication.
            if(socksUser == null) {
                socksUser = VMSupport.getSystemProperty("user.name");
            }

            if(socksHost != null) {
                try {
                    if(socksUser == null) { // No username, try no authentication
                        proxy = new Socks5Proxy(socksHost, socksPort);
                    } else if(socksPass == null) { // No password, try Socks 4
                        proxy = new Socks4Proxy(socksHost, socksPort, socksUser);
                    } else { // Username and password, try Socks 5
                        proxy = new Socks5Proxy(socksHost, socksPort);
                        // Method 2 is the SOCKS 5 username/password method.
                        UserPasswordAuthentication authentication = new UserPasswordAuthentication(socksUser, socksPass);
                        ((Socks5Proxy)proxy).setAuthenticationMethod(2, authentication);
                    }
                } catch (UnknownHostException e) {
                    System.out.println("Failed to connect to proxy server "+ socksHost +" at "+ socksPort +" attempting direct connection.");
                }
            }
        }
        return proxy;
    }

    /**
     * Opens the socket only. The request line, headers and body are written later by finishPOST,
     * because Content-Length depends on the whole buffered body. A SOCKS failure is swallowed, and
     * the HTTP proxy or the direct route is tried instead.
     */
    private void connectPOST(String host, int port, String method, String file) throws IOException {
        if (port == -1) {
            port = 80;
        }
        Proxy proxy = getSocksProxySetting();
        socket = null;
        if (proxy != null) {
            try {
                socket = new SocksSocket(proxy, host, port);
            } catch (IOException e) {
            	socket = null;
                if(DISPLAY_GET_REQUEST) {
                    System.out.println("IOException tring to open SocksSocket");
                }
            }
        }
        useProxyServer = httpProxy != null;
        if (socket == null) {
            if(useProxyServer) {
                if(httpNonProxyHosts != null) {
                    StringTokenizer st = new StringTokenizer(httpNonProxyHosts, "|");
                    try {
                        String toke;
                        do {
                            toke = st.nextToken();
                        } while (!toke.equals(host));
                        useProxyServer = false;
                    } catch (Throwable t) {
                        // no token - not in the array
                    }
                }
            }

            if(useProxyServer) {
                socket = new Socket(httpProxy, httpProxyPort);
            } else {
                socket = new Socket(host, port);
            }
        }
        // Both arguments are this connection; writes to the stream go only to memory until close
        // or getInputStream.
        postStream = new PostStream(this, this);
    }

    /**
     * Clearing postStream first makes a second call, such as close followed by getInputStream,
     * return at once instead of sending the request twice.
     */
    private void finishPOST() throws IOException {
        if (postStream == null)
           return;
        byte b[] = postStream.getPostData();
        postStream = null;
        OutputStream sOut = socket.getOutputStream();

        String host = url.getHost();
        int port = url.getPort();
        String file = url.getFile();
        if (file==null || file.length()==0)
            file = "/";
        if (port == -1)
            port = 80;

        if (requestProperties.get(USER_AGENT) == null) {
            requestProperties.put(USER_AGENT, DEFAULT_USER_AGENT);
        }
        if (requestProperties.get(HOST) == null && host != null && host.length() > 0) {
            // The Host header omits the default port: host h on port 80 gives "h", and on port
            // 8080 gives "h:8080".
            requestProperties.put(HOST, host + ((port == 80) ? "" : (":" + port)));
        }
        if (requestProperties.get(ACCEPT) == null) {
            requestProperties.put(ACCEPT,
                                  "text/html, image/gif, image/jpeg, image/png, audio/basic, *; q=.2, */*; q=.2");
        }

        // A caller's Content-Type is kept, but Content-Length is overwritten with the buffered
        // size every time.
        if (requestProperties.get(CONTENT_TYPE) == null) {
            requestProperties.put(CONTENT_TYPE, "application/x-www-form-urlencoded");
        }
        requestProperties.put(CONTENT_LEN, Integer.toString(b.length));

        StringBuffer sb = new StringBuffer(512);
        // method is the request method field inherited from java.net.HttpURLConnection.
        sb.append(method).append(" ");
        if (useProxyServer) {
            sb.append("http://").append(host);
            if (port != 80) {
                sb.append(":").append(port);
            }
        }
        sb.append(file).append(" HTTP/1.0\r\n");

        // Hashtable enumeration order is unspecified, so the order of headers on the wire is not
        // fixed.
        for (Enumeration e = requestProperties.keys(); e.hasMoreElements();) {
            IgnoreCaseString key = (IgnoreCaseString) e.nextElement();
            sb.append(key.toString());
            sb.append(": ");
            sb.append(requestProperties.get(key));
            sb.append("\r\n");
        }
        sb.append("\r\n");
        if(DISPLAY_GET_REQUEST) {
            System.out.println(sb.toString());
        }
        // getBytes encodes the header text with the platform default charset.
        byte req[] = sb.toString().getBytes();
        sOut.write(req, 0, req.length);
        sOut.write(b, 0, b.length);
        sOut.flush();

        // Headers are parsed here so that the stream handed out by getInputStream starts at the
        // body.
        bIn = new BufferedInputStream(socket.getInputStream(), 2048);
        parseResponseHeader();
    }

    /**
     * Sends one request without a body and reads its response header; redirect counts the hops
     * already followed. The path defaults to "/" and the port to 80 before anything else uses
     * them.
     */
    private void connectGET(String host, int port, String method, String file, int redirect) throws IOException {
        if(file==null || file.length()==0)
            file = "/";
        if (port == -1)
            port = 80;
        if(DISPLAY_GET_REQUEST) {
            System.out.println("HttpURLConnection "+ method +" "+ host +":"+ port +" "+ file);
        }

        Proxy proxy = getSocksProxySetting();
        socket = null;
        if (proxy != null) {
            try {
                socket = new SocksSocket(proxy, host, port);
            } catch (IOException e) {
            	socket = null;
            }
        }
       
        if (socket == null) {
            // The HTTP proxy is considered only when no SOCKS socket could be opened; the bypass
            // check works as in connectPOST.
            useProxyServer = httpProxy != null;
            if(useProxyServer) {
                if(httpNonProxyHosts != null) {
                    StringTokenizer st = new StringTokenizer(httpNonProxyHosts, "|");
                    try {
                        String toke;
                        do {
                            toke = st.nextToken();
                        } while (!toke.equals(host));
                        useProxyServer = false;
                    } catch (Throwable t) {
                        // no token - not in the array
                    }
                }
            }

            if(useProxyServer) {
                socket = new Socket(httpProxy, httpProxyPort);
            } else {
                socket = new Socket(host, port);
            }
        }

        BufferedOutputStream bOut = new BufferedOutputStream(socket.getOutputStream());
        // writeBytes sends the low byte of each char, so the request text must be Latin-1 to
        // arrive intact.
        DataOutputStream sOut = new DataOutputStream(bOut);

        if (requestProperties.get(USER_AGENT) == null) {
            requestProperties.put(USER_AGENT, DEFAULT_USER_AGENT);
        }
        if (requestProperties.get(HOST) == null && host != null && host.length() > 0) {
            requestProperties.put(HOST, host + ((port == 80) ? "" : (":" + port)));
        }
        if (requestProperties.get(ACCEPT) == null) {
            requestProperties.put(ACCEPT,
                                  "text/html, image/gif, image/jpeg, image/png, audio/basic, *; q=.2, */*; q=.2");
        }
        // If-Modified-Since is added only for a nonzero ifModifiedSince and only when the caller
        // has not set the header.
        if (ifModifiedSince != 0  && requestProperties.get(IF_MODIFIED_SINCE) == null) {
            requestProperties.put(IF_MODIFIED_SINCE, getDateFormatter().format(new Date(ifModifiedSince)));
        }

        // This stays empty for a direct connection. A redirect then builds its base from the host
        // and port.
        String urlHost = "";
        StringBuffer sb = new StringBuffer(512);
        sb.append(method).append(" ");
        if (useProxyServer) {
            urlHost = "http://" + host;
            if (port != 80) {
                urlHost += ":" + port;
            }
            sb.append(urlHost);
        }
        sb.append(file).append(" HTTP/1.0\r\n");

        for (Enumeration e = requestProperties.keys(); e.hasMoreElements();) {
            IgnoreCaseString key = (IgnoreCaseString) e.nextElement();
            sb.append(key.toString());
            sb.append(": ");
            sb.append(requestProperties.get(key));
            sb.append("\r\n");
        }
        sb.append("\r\n");

        if(DISPLAY_GET_REQUEST) {
            System.out.println(sb.toString());
        }
        sOut.writeBytes(sb.toString());
        sOut.flush();

        socket.getInputStream();
        // parseResponseHeader relies on the mark/reset support of this buffered stream.
        bIn = new BufferedInputStream(socket.getInputStream(), 2048);
        parseResponseHeader();

        // The base class's getResponseCode parses the status line stored as header entry 0.
        int respCode = getResponseCode();
        // A 404 ends the attempt after the socket is open, with the URL as the message.
        if(respCode==HTTP_NOT_FOUND) {
            throw new IOException(url.toString());
        } else if(respCode >= HTTP_MOVED_PERM && respCode <= HTTP_SEE_OTHER) {
            // Five hops is the limit: calls with redirect 0 to 4 may recurse, and the call with
            // redirect 5 returns its 3xx response as received.
            if (redirect < 5  && getInstanceFollowRedirects()) {
                // do we honour autocirect
                if(method.equals("GET") || method.equals("HEAD")
                   || (method.equals("POST") && !getAllowUserInteraction())) {
                    // Only GET and HEAD from connect reach this point, so TRACE and OPTIONS
                    // redirects are not followed.
                    String dest = getHeaderField("Location");
                    if (dest == null) {
                        // Without a Location header, the 3xx response is returned as received.
                        return;
                    }
                    if (!dest.startsWith("/")) {
                        urlHost = "";
                    } else if (urlHost.length()==0) {
                        urlHost = "http://" + host + ((port == 80) ? "" : (":" + port));
                    }
                    // Replacing the url field makes later URL lookups and a later 404 message
                    // report the new location.
                    this.url = new URL(urlHost + dest);
                    String nHost = this.url.getHost();
                    String nfile = this.url.getFile();
                    int nPort = this.url.getPort();
                    if (nPort == -1)
                        nPort = 80;
                    // A redirect to the same host, port and file stops here and leaves the 3xx
                    // response in place.
                    if (!nHost.equals(host) || nPort != port || !nfile.equals(file)) {
                        // The new Host header uses the port of the new location.
                        requestProperties.put(HOST, nHost + ((nPort == 80) ? "" : (":" + nPort)));
                        if(DISPLAY_GET_REQUEST) {
                            System.out.println("------------------------------");
                            System.out.println("redirect from: host=" + host +
                                               ", file=" + file);
                            System.out.println("redirect   to: host=" + nHost +
                                               ", file=" + nfile);
                            System.out.println("------------------------------");
                        }
                        socket.close();
                        // Resetting the cached code makes the base class parse the next status
                        // line instead of returning the old 3xx.
                        responseCode = -1;
                        // The recursive call replaces socket, bIn and the header vectors with
                        // those of the new response.
                        connectGET(nHost, nPort, method, nfile, redirect + 1);
                    } else {
                        // Danger - Circular redirect
                    }
                }
            }
        }
    }

    /**
     * This field shadows the base class's per-instance flag; connectGET reads it before following
     * a 3xx.
     */
    public void setInstanceFollowRedirects(boolean redir) {
        instanceFollowsRedirects = redir;
    }

    public boolean getInstanceFollowRedirects() {
        return instanceFollowsRedirects;
    }

    /**
     * Reads bytes up to a line feed, drops carriage returns and casts each byte to a char. It
     * returns null both at end of stream with nothing read and for an empty line, so the blank
     * line after the headers ends the caller's loop.
     */
    private String readLine(InputStream is) throws IOException {
        StringBuffer line = new StringBuffer();
        int c = is.read();
        while (c >= 0 && c != 10) {
            if(c!=13) {
                line.append((char)c);
            }
            c = is.read();
        }
        return line.length()!=0 ? line.toString() : null;
    }

    /**
     * Fills the header vectors from bIn. Any I/O failure keeps whatever was parsed so far and is
     * otherwise ignored.
     */
    private void parseResponseHeader() {
        responseKeys = new Vector();
        responseValues = new Vector();
        try {
            // Marking before the peek lets the five bytes be pushed back; the limit of 20 covers
            // them.
            bIn.mark(20);
            byte header[] = new byte[5];
            int read = bIn.read(header);
            if (read == -1) {
                return;
            }
            // A short first read is topped up until five bytes arrive or the stream ends; missing
            // bytes stay zero and fail the test below.
            if(read<5) {
                //** Read to the end of the header
                do {
                   int r = bIn.read(header, read, header.length - read);
                   if (r == -1)break;
                   read += r;
                } while (read < 5);
            }
            if (header[0] == (byte)'H' && header[1] == (byte)'T'
                && header[2] == (byte)'T' && header[3] == (byte)'P'
                && header[4] == (byte)'/') {

                // Rewinding makes the status line the first entry; a line without a colon, such as
                // HTTP/1.0 200 OK, is stored whole under the empty key.
                bIn.reset();
                String line = readLine(bIn);
                while(line != null && line.length() > 0) {
                    int keyEnd = line.indexOf(':');
                    if(keyEnd==-1) {
                        responseValues.addElement(line);
                        responseKeys.addElement(empty);
                    } else {
                        // The value starts after the colon, with surrounding spaces removed.
                        responseValues.addElement(line.substring(keyEnd+1).trim());
                        // The key keeps its original case, e.g. "Content-Length: 12" gives the key
                        // Content-Length and the value 12.
                        responseKeys.addElement(line.substring(0, keyEnd));
                    }
                    line = readLine(bIn);
                }
            } else {
                // A response not starting with HTTP/ has no headers; rewinding leaves all of its
                // bytes as body.
                bIn.reset();
            }
        } catch(IOException ioe) {
            //** if anything happens here treat it as if the response has not header
        }
    }

    /**
     * Close the connection.
     *
     */
    public void disconnect() {
        // connected is left set, so a later connect on this object returns without opening a new
        // socket.
        if(connected == false) return;
        // Cleared so the base class does not return a cached code.
        responseCode = -1;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch(IOException ioe) {
        }
        socket = null;
    }

    /**
     * Does this HTTP connection use a proxy server?
     *
     * @return true, if the this HTTP connection currently uses a proxy server.
     *
     */
    public boolean usingProxy() {
        // Reflects the most recent connect path; false before any connection.
        return useProxyServer;
    }

    /**
     * Synchronized so concurrent header getters do not run connect at the same time; any
     * IOException becomes false.
     */
    private synchronized boolean tryConnect() {
        if(connected) {
            return true;
        }
        try {
           connect();
        } catch(IOException ioe) {
            return false;
        }
        return connected;
    }

    /**
     * Returns the key for the <code>n<sup>th</sup></code> header
     * field. Some implementations may treat the <code>0<sup>th</sup></code>
     * header field as special, i.e. as the status line returned by the HTTP
     * server. In this case, <code>getHeaderField(0)</code> returns the status
     * line, but <code>getHeaderFieldKey(0)</code> returns null.
     *
     * @param n  an index, where <code>n>=0</code>
     * @return the key for the <code>n<sup>th</sup></code> header field,
     *		or <code>null</code> if the key does not exist.
     */
    public String getHeaderFieldKey(int n) {
        // Connects lazily only while nothing has been parsed; once the vectors exist, even after a
        // failed attempt such as a 404, the stored headers are served.
        if (responseValues == null && !tryConnect()) {
            return null;
        }
        if(n >= 0 && n < responseValues.size()) {
            String key = (String) responseKeys.elementAt(n);
            // Identity test against the shared marker: lines stored without a colon, including the
            // status line, report a null key.
            if(key != empty) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns the value for the <code>n<sup>th</sup></code> header field.
     * It returns <code>null</code> if there are fewer than
     * <code>n+1</code>fields.
     * <p>
     * This method can be used in conjunction with the
     * <code>getHeaderFieldKey</code> method to iterate through all
     * the headers in the message.
     *
     */
    public String getHeaderField(int n) {
        if (responseValues == null && !tryConnect()) {
            return null;
        }
        if(n >= 0 && n < responseValues.size()) {
            return (String) responseValues.elementAt(n);
        }
        return null;
    }

    /**
     * Returns the value of the named header field.
     * <p>
     * If called on a connection that sets the same header multiple times
     * with possibly different values, only the first value is returned.
     *
     */
    public String getHeaderField(String name) {
        if (responseValues == null && !tryConnect()) {
            return null;
        }
        // Matching ignores case and returns the first entry; an empty name matches the first line
        // stored without a colon.
        String name_lw = name.toLowerCase();
        for(int i=0; i<responseKeys.size(); i++) {
            if(name_lw.equals(((String) responseKeys.elementAt(i)).toLowerCase())) {
                return (String) responseValues.elementAt(i);
            }
        }
        return null;
    }

    /**
     *
     * Sets the general request property.
     *
     * @param field the keyword by which the request is known
     * 		(e.g., "<code>Accept</code>").
     * @param newValue the value associated with it.
     */
    public void setRequestProperty(String field, String newValue) {
        // Replaces any value stored under the same name in a different case; a null value throws
        // NullPointerException from Hashtable.
        requestProperties.put(new IgnoreCaseString(field), newValue);
    }

    /**
     * Returns the value of the named general request property for this
     * connection.
     *
     * @param field the keyword by which the request is known (e.g.,
     *               "<code>Accept</code>").
     * @return the value of the named general request property for this
     *             connection.
     */
    public String getRequestProperty(String field) {
        return (String) requestProperties.get(new IgnoreCaseString(field));
    }

    /**
     * Sets the default value of a general request property. When a
     * <code>HttpURLConnection</code> is created, it is initialized
     * with these properties.
     *
     * @param field the keyword by which the request is known
     * 		(e.g., "<code>Accept</code>").
     * @param newValue the value associated with it.
     */
    public static void setDefaultRequestProperty(String field, String newValue) {
        // Affects only connections constructed after this call.
        defaultRequest.put(new IgnoreCaseString(field), newValue);
    }

    /**
     * Returns the default value of a general request property. When a
     * <code>HttpURLConnection</code> is created, it is initialized
     * with these properties.
     *
     * @param field the keyword by which the request is known (e.g., "<code>Accept</code>").
     * @return the default value of a general request property for this connection.
     */
    public static String getDefaultRequestProperty(String field) {
        return (String) defaultRequest.get(new IgnoreCaseString(field));
    }

    public int getContentLength() {
        // Returns -1 when the header is missing; the base class also falls back to -1 when the
        // value is not a number.
        return getHeaderFieldInt("Content-Length", -1);
    }

    /**
     * With doOutput set, this sends the buffered POST body and parses the response header. The
     * stream returned is bIn, or the raw socket stream when no header was read.
     */
    public InputStream getInputStream() throws IOException {
        if (!getDoInput())
            throw new ProtocolException("doOutput is false");

        if (!connected) {
            connect();
        }

        if (getDoOutput()) {
            finishPOST();
        }
        if (bIn == null)
            return socket.getInputStream();
        else
            return bIn;
    }

    /**
     * Only a POST connection whose body has not been sent has a stream to give; after finishPOST,
     * or for a GET, this throws.
     */
    public OutputStream getOutputStream() throws IOException {
        if (!getDoOutput())
            throw new ProtocolException("doOutput is false");

        if (!connected)
            connect();

        if (postStream != null)
            return postStream;

        throw new IOException("cannot post more data");
    }

    public void setDoOutput(boolean doOutput) {
        getDoOutput();
        super.setDoOutput(doOutput);
    }

    /**
     * Formats dates in the RFC 1123 style in GMT. Creation is synchronized, and each caller gets
     * its own clone because a SimpleDateFormat must not be shared between threads while
     * formatting.
     */
    private static final synchronized DateFormat getDateFormatter() {
        if (http_format == null) {
            http_format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http_format.setTimeZone(new SimpleTimeZone(0, "GMT"));
        }
        return (DateFormat) http_format.clone();
    }

    /*
      POST data is cached here until the stream is closed or
      getInputStream is called.
    */
    static class PostStream extends OutputStream {
        /**
         * Receives finishPOST when this stream is closed.
         */
        HttpURLConnectionOld conn;
        /**
         * Unbounded in-memory buffer; the whole body is held until it is sent.
         */
        ByteArrayOutputStream out;
        private final HttpURLConnectionOld owner;
        
        PostStream(HttpURLConnectionOld owner, HttpURLConnectionOld c) {
            this.owner = owner;
            conn = c;
            out = new ByteArrayOutputStream();
        }

        public void write(int b) throws IOException {
            out.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        /**
         * Returns a copy of everything written so far.
         */
        byte[] getPostData() {
            return out.toByteArray();
        }

        /**
         * Closing sends the request; a later getInputStream finds postStream cleared and does not
         * send it again.
         */
        public void close() throws IOException {
            out.close();
            conn.finishPOST();
        }
    }


    /**
     * Hashtable key wrapper: equals ignores case and hashCode hashes the lower-cased form, so
     * equal keys share a bucket, while toString keeps the spelling written into the headers.
     */
    static class IgnoreCaseString {
	private String mString;
        private String mLower;
	
	public IgnoreCaseString(String s) {
	    mString = s;
	    mLower = mString.toLowerCase();
	}
		
	public boolean equals(Object obj) {
	    if(!(obj instanceof IgnoreCaseString)) {
		return false;
	    }
	    IgnoreCaseString other = (IgnoreCaseString) obj;
	    return mString.equalsIgnoreCase(other.mString);
	}

        public int hashCode() {
            return mLower.hashCode();
        }
		
	public String toString() {
	    return mString;
	}
    }
}
