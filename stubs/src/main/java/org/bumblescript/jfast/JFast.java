/*
 * Stand-in for the outside FastCGI library org.bumblescript.jfast (JFast: the listening side of a
 * FastCGI application; no package registry serves it). It listens on a TCP port for the front web
 * server's FastCGI connections and hands out one JFastRequest per connection, after reading the
 * request's FCGI_BEGIN_REQUEST record and its FCGI_PARAMS stream (FastCGI 1.0). Management records
 * (request id 0) met on the way are answered (FCGI_GET_VALUES -> FCGI_GET_VALUES_RESULT, others
 * FCGI_UNKNOWN_TYPE). Only the members the program calls are here.
 */
package org.bumblescript.jfast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class JFast
{
    private ServerSocket m_serverSocket = null;

    /**
     * Opens the listening socket.
     * @param nPort - the TCP port the front web server connects to
     */
    public JFast(int nPort) throws IOException
    {
        m_serverSocket = new ServerSocket(nPort);
    }

    public ServerSocket getListeningSocket()
    {
        return m_serverSocket;
    }

    /**
     * Blocks until a connection brings a complete request head (begin request and parameters).
     * A connection that ends or breaks the protocol before that is closed and the next one waited
     * for; only a failure of the listening socket itself is thrown (a SocketException once it is
     * closed).
     */
    public JFastRequest acceptRequest() throws IOException
    {
        while (true)
        {
            Socket sock = m_serverSocket.accept();
            try
            {
                return new JFastRequest(sock);
            }
            catch (IOException expProtocol)
            {
                System.err.println("jfast: dropped connection: " + expProtocol.getMessage());
                try
                {
                    sock.close();
                }
                catch (IOException expIgnored) {}
            }
        }
    }
}
