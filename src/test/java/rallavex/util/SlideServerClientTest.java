/*
 * Checks that SlideServerClient logs in over a socket and saves a file sent as a length, a
 * semicolon and the data. A thread plays the slide server on a free local port: it greets, reads
 * the login, answers and hands its socket to the test. The test then sends the whole file in one
 * write and closes the connection.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SlideServerClientTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test(timeout = 30000)
    public void fileSentWithItsLengthInOneWriteIsSavedWhole() throws Exception
    {
        // Port 0 lets the system pick a free port, and getLocalPort passes it on to the client.
        ServerSocket server = new ServerSocket(0);
        final Socket[] accepted = new Socket[1];
        Thread slideServer = new Thread()
        {
            public void run()
            {
                try
                {
                    Socket socket = server.accept();
                    OutputStream out = socket.getOutputStream();
                    out.write("Welcome;".getBytes("US-ASCII"));
                    // Reads the login the client sends, up to 64 bytes and unchecked, before
                    // answering, so the Login reply follows it.
                    socket.getInputStream().read(new byte[64]);
                    out.write("Login;".getBytes("US-ASCII"));
                    accepted[0] = socket;
                }
                catch (Exception e)
                {
                }
            }
        };
        slideServer.start();
        SlideServerClient client = SlideServerClient.getInstance();
        assertTrue(client.login("127.0.0.1", server.getLocalPort(), "user", "pw"));
        // join makes the socket stored by the thread visible here before it is used.
        slideServer.join();

        // the length and the data in one segment, then the server closes
        accepted[0].getOutputStream().write("5;hello".getBytes("US-ASCII"));
        accepted[0].close();
        File file = new File(m_tmp.getRoot(), "Slide_0.png");
        // The header 5; and the five bytes arrive together, so saveFile must use the data that
        // came with the length; the file has to hold exactly hello.
        assertTrue(client.saveFile(file.getPath()));
        assertEquals("hello", new String(Files.readAllBytes(file.toPath()), "US-ASCII"));
        server.close();
    }
}
