package ceej.net.socks;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A SOCKS proxy server; SocksSocket connects through it.
 */
public abstract class Proxy {

    String host;
    int port;
    InetAddress address;

    /**
     * Throws UnknownHostException when the proxy's name cannot be resolved.
     */
    Proxy(String host, int port) throws UnknownHostException {
        this.host = host;
        this.port = port;
        address = InetAddress.getByName(host);
    }
}
