package rallavex.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Looks whether a far end answers on its call signalling port.
 */
public final class H323Finder
{
    private static final int CONNECT_TIMEOUT = 3000; // ms

    private H323Finder()
    {
    }

    /**
     * True when a TCP connection to the host and port can be made.
     */
    public static boolean isPortOpen(String sHost, int nPort)
    {
        boolean bOpen = false;
        Socket socket = new Socket();
        try
        {
            socket.connect(new InetSocketAddress(sHost, nPort), CONNECT_TIMEOUT);
            bOpen = true;
        }
        catch (Exception e)
        {
            bOpen = false;
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
            }
        }
        return bOpen;
    }
}
