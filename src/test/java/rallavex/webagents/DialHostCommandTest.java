package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rallavex.conference.CallHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.XCOMConnection;

/**
 * Dial commands the host sends for its web pages (XCOM "C: 50200 ..." lines) reach DialHandler
 * and are answered with an "X:" line.
 */
public class DialHostCommandTest
{
    private ServerSocket m_server;
    private Writer m_toProgram;
    private final BlockingQueue<String> m_answers = new LinkedBlockingQueue<String>();
    private final BlockingQueue<Message> m_dials = new LinkedBlockingQueue<Message>();
    private final IMessageListener m_dialListener = new IMessageListener()
    {
        public void update(Message msg)
        {
            m_dials.add(msg);
        }
    };

    @Before
    public void connect() throws Exception
    {
        DialAgent.getInstance();
        CallHandler.getInstance();
        MessageRegistrar.getInstance().subscribe(10, 45, m_dialListener);

        m_server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        new XCOMConnection(null, "localhost", m_server.getLocalPort());
        Socket sock = m_server.accept();
        m_toProgram = new OutputStreamWriter(sock.getOutputStream());
        final BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
        Thread reader = new Thread("test-host")
        {
            public void run()
            {
                try
                {
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        if (line.startsWith("X"))
                        {
                            m_answers.add(line);
                        }
                    }
                }
                catch (Exception e)
                {
                    // connection closed
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    @After
    public void disconnect() throws Exception
    {
        MessageRegistrar.getInstance().unsubscribe(10, 45, m_dialListener);
        m_server.close();
    }

    private String command(String line) throws Exception
    {
        m_toProgram.write(line + "\n");
        m_toProgram.flush();
        return m_answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void dialFromHostIsPlacedAndAnswered() throws Exception
    {
        assertEquals("X: True", command("C: 50200 i:1 s:95550100 s: s:384 s: b:false s: s:h323"));

        Message dial = m_dials.poll(10, TimeUnit.SECONDS);
        assertNotNull("no dial request was posted", dial);
        assertNotNull(dial.getPayload());
    }

    @Test
    public void queryWithoutCallAndShortHangupAreAnswered() throws Exception
    {
        assertEquals("X: 0", command("C: 50200 i:5"));
        // a hang up without the connection id fails as a whole
        assertEquals("X: false", command("C: 50200 i:3"));
    }
}
