package ceej.net.socks;

import java.net.UnknownHostException;

/**
 * A SOCKS version 4 proxy; the user id is sent with each connect request.
 */
public class Socks4Proxy extends Proxy {

    String user;

    public Socks4Proxy(String host, int port, String user) throws UnknownHostException {
        super(host, port);
        this.user = user;
    }
}
