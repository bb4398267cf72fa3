/*
 * Opens a TCP connection to a SOCKS proxy and runs the version 4 or version 5 connect handshake
 * before the constructor returns, so the socket's streams then carry the target host's data. The
 * proxy's class picks the handshake: Socks4Proxy goes to connect4, any other proxy to connect5.
 * Both write a request, flush it and read fixed-size replies with readFully, throwing
 * SocketException on a refusal. A failed handshake closes the socket.
 */
package ceej.net.socks;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * A socket to host:port through a SOCKS proxy. The constructor connects to the proxy and asks it
 * for the connection; once it returns, the streams carry the data to and from the host.
 */
public class SocksSocket extends Socket {

    public SocksSocket(Proxy proxy, String host, int port) throws IOException {
        // The Socket constructor connects to the proxy's resolved address, not to the target host.
        super(proxy.address, proxy.port);
        try {
            if (proxy instanceof Socks4Proxy) {
                connect4((Socks4Proxy) proxy, host, port);
            } else {
                connect5((Socks5Proxy) proxy, host, port);
            }
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    /**
     * SOCKS 4 needs the host's address, so the name is resolved here.
     */
    void connect4(Socks4Proxy proxy, String host, int port) throws IOException {
        byte[] address = InetAddress.getByName(host).getAddress();
        // The request has room for four address bytes only, so an IPv6 result is refused.
        if (address.length != 4)
            throw new SocketException("SOCKS 4 takes IPv4 addresses only");
        OutputStream out = getOutputStream();
        byte[] user = (proxy.user != null) ? proxy.user.getBytes("ISO-8859-1") : new byte[0];
        // Layout is version, command, port high and low byte, four address bytes, user id, then a
        // zero byte; port 8080 gives 0x1F, 0x90, and user "bob" makes a 12-byte request with the
        // zero at index 11.
        byte[] request = new byte[9 + user.length];
        request[0] = 4;
        request[1] = 1; // connect
        request[2] = (byte) (port >> 8);
        request[3] = (byte) port;
        System.arraycopy(address, 0, request, 4, 4);
        System.arraycopy(user, 0, request, 8, user.length);
        request[8 + user.length] = 0;
        out.write(request);
        out.flush();

        byte[] reply = new byte[8];
        // The reply is read as eight bytes, but only its second byte is checked.
        new DataInputStream(getInputStream()).readFully(reply);
        // 90 = request granted
        if (reply[1] != 90)
            throw new SocketException("SOCKS 4 proxy refused the connection (" + (reply[1] & 0xFF) + ")");
    }

    /**
     * SOCKS 5 is given the host's name, so the proxy resolves it.
     */
    void connect5(Socks5Proxy proxy, String host, int port) throws IOException {
        OutputStream out = getOutputStream();
        DataInputStream in = new DataInputStream(getInputStream());
        int method = proxy.authenticationMethod;
        // Exactly one authentication method is offered: the proxy's configured one.
        out.write(new byte[] { 5, 1, (byte) method });
        out.flush();
        byte[] choice = new byte[2];
        in.readFully(choice);
        // The proxy must answer with version 5 and the very method offered; otherwise no login
        // scheme is agreed.
        if (choice[0] != 5 || (choice[1] & 0xFF) != method)
            throw new SocketException("SOCKS 5 proxy accepts no offered authentication");

        if (method == Socks5Proxy.METHOD_USER_PASSWORD) {
            byte[] user = proxy.authentication.user.getBytes("ISO-8859-1");
            byte[] password = proxy.authentication.password.getBytes("ISO-8859-1");
            // Login layout is version 1, user length, user, password length, password; "al" and
            // "pw" give a 7-byte message.
            byte[] login = new byte[3 + user.length + password.length];
            login[0] = 1;
            login[1] = (byte) user.length;
            System.arraycopy(user, 0, login, 2, user.length);
            login[2 + user.length] = (byte) password.length;
            System.arraycopy(password, 0, login, 3 + user.length, password.length);
            out.write(login);
            out.flush();
            byte[] status = new byte[2];
            in.readFully(status);
            // Only the status byte is checked, and zero means accepted.
            if (status[1] != 0)
                throw new SocketException("SOCKS 5 proxy refused the login");
        }

        byte[] name = host.getBytes("ISO-8859-1");
        // Request layout is version, command, reserved zero, address type, name length, name,
        // port; "example.org" (11 bytes) with port 80 gives 18 bytes, holding 0 and 80 at indexes
        // 16 and 17.
        byte[] request = new byte[7 + name.length];
        request[0] = 5;
        request[1] = 1; // connect
        request[2] = 0;
        request[3] = 3; // domain name
        request[4] = (byte) name.length;
        System.arraycopy(name, 0, request, 5, name.length);
        request[5 + name.length] = (byte) (port >> 8);
        request[6 + name.length] = (byte) port;
        out.write(request);
        out.flush();

        byte[] reply = new byte[4];
        in.readFully(reply);
        if (reply[1] != 0)
            throw new SocketException("SOCKS 5 proxy refused the connection (" + (reply[1] & 0xFF) + ")");
        // skip the bound address and port
        int addressLength;
        // The bound address length depends on the type byte: 4 bytes for type 1, 16 for type 4,
        // and for type 3 a length byte read first.
        switch (reply[3]) {
            case 1:
                addressLength = 4;
                break;
            case 4:
                addressLength = 16;
                break;
            case 3:
                addressLength = in.readUnsignedByte();
                break;
            default:
                throw new SocketException("SOCKS 5 proxy sent an unknown address type");
        }
        // Drops the bound address and its two port bytes so the stream starts at the host's data;
        // type 1 consumes 6 more bytes.
        in.readFully(new byte[addressLength + 2]);
    }
}
