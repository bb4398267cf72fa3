package ceej.net.socks;

import java.net.UnknownHostException;

/**
 * A SOCKS version 5 proxy (RFC 1928). Without an authentication method the proxy is asked for
 * none; method 2 logs in with user name and password (RFC 1929).
 */
public class Socks5Proxy extends Proxy {

    static final int METHOD_NONE = 0;
    static final int METHOD_USER_PASSWORD = 2;

    int authenticationMethod = METHOD_NONE;
    UserPasswordAuthentication authentication;

    public Socks5Proxy(String host, int port) throws UnknownHostException {
        super(host, port);
    }

    public void setAuthenticationMethod(int method, UserPasswordAuthentication authentication) {
        this.authenticationMethod = method;
        this.authentication = authentication;
    }
}
