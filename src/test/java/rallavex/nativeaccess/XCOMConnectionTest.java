/*
 * Runs XCOMConnection against a fake host on a free local port. startHost accepts one connection
 * on a daemon thread and first writes any host command lines queued in m_toSend. It then reads
 * each client line into m_received and answers K and S lines with an R line keyed by their
 * sequence number. The synchronous tests check that sendMessage returns the host's code and text
 * in a CmdResult. The host-command tests queue C lines before connecting and poll m_received for
 * the client's X answers.
 */
package rallavex.nativeaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Synchronous commands over the XCOM line protocol, against a small host on a local server socket.
 */
public class XCOMConnectionTest
{
    /**
     * Bound to port 0 so the system picks a free port, with backlog 1 on localhost; tests read the
     * chosen port back from it.
     */
    private ServerSocket m_server;
    /**
     * The host thread writes it while the test thread reads it, so it is synchronized; iteration
     * still needs the explicit lock on the list.
     */
    private final List<String> m_received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * It must be filled before a connection is opened, because the host thread sends its lines
     * once, right after accept.
     */
    private final List<String> m_toSend = new ArrayList<String>();

    @Before
    public void startHost() throws Exception
    {
        m_server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        Thread host = new Thread("test-host")
        {
            public void run()
            {
                try
                {
                    Socket s = m_server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    Writer out = new OutputStreamWriter(s.getOutputStream());
                    for (String command : m_toSend)
                    {
                        out.write(command + "\n");
                    }
                    out.flush();
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        m_received.add(line);
                        // X lines are the client's answers to host commands; they are recorded but
                        // get no reply.
                        if (line.charAt(0) == 'X')
                        {
                            continue;
                        }
                        // Characters 1 to 4 are the sequence number to echo: "S00ab: 20000 config
                        // sysname 0" gives 00ab. The first blank from index 7 falls after 20000,
                        // so text is "config sysname 0".
                        String seq = line.substring(1, 5);
                        String text = line.substring(line.indexOf(' ', 7) + 1);
                        if (line.charAt(0) == 'K')
                        {
                            // Reply form is R<seq>: <code>: <text>, here code 0 and text ok.
                            out.write("R" + seq + ": 0: ok\n");
                        }
                        else if (line.charAt(0) == 'S' && text.startsWith("config sysname 0"))
                        {
                            out.write("R" + seq + ": 0: config sysname 0 Lab\n");
                        }
                        else if (line.charAt(0) == 'S')
                        {
                            // Any other S command gets code 7 with text unknown, which
                            // errorCodeOfReplyReachesCaller expects.
                            out.write("R" + seq + ": 7: unknown\n");
                        }
                        out.flush();
                    }
                }
                catch (Exception e)
                {
                    // connection closed
                }
            }
        };
        // Daemon, so a host still blocked in accept or readLine cannot keep the JVM running.
        host.setDaemon(true);
        host.start();
    }

    @After
    public void stopHost() throws Exception
    {
        // Closing the server socket makes a host still waiting in accept throw, and its catch
        // swallows that.
        m_server.close();
    }

    @Test
    public void syncCommandGetsItsReply()
    {
        XCOMConnection conn = new XCOMConnection(null, "localhost", m_server.getLocalPort());
        CmdResult result = new CmdResult();

        // 20000 is the command id written after the sequence number, as the pattern below expects.
        int rc = conn.sendMessage(20000, new Object[] { "config sysname 0".getBytes() }, result);

        assertEquals(0, rc);
        assertEquals(0, result.resultCode());
        assertEquals("config sysname 0 Lab", result.resultString());
        boolean bSeen = false;
        synchronized (m_received)
        {
            for (String line : m_received)
            {
                // The sequence number must be four lower-case hex digits, then ": 20000" and the
                // command text.
                bSeen |= line.matches("S[0-9a-f]{4}: 20000 config sysname 0");
            }
        }
        assertTrue(bSeen);
    }

    @Test
    public void errorCodeOfReplyReachesCaller()
    {
        XCOMConnection conn = new XCOMConnection(null, "localhost", m_server.getLocalPort());
        CmdResult result = new CmdResult();

        // The return code is not checked here; the result object carries code 7 and text unknown.
        conn.sendMessage(20000, new Object[] { "bogus".getBytes() }, result);

        assertNotNull(result.result());
        assertEquals(7, result.resultCode());
        assertEquals("unknown", result.resultString());
    }

    @Test
    public void hostCommandsAreAnsweredInOrder() throws Exception
    {
        List<String> answers = answersTo("C: 50000 s:hello", "C: 12345 i:1");
        // the GUI command echoes its parameters; an id without a handler gets NCF
        assertEquals(2, answers.size());
        assertEquals("X: hello", answers.get(0));
        assertEquals("X: NCF", answers.get(1));
    }

    @Test
    public void hostCommandWithoutResultStillGetsItsAnswer() throws Exception
    {
        // the GUI command without parameters leaves no result to send
        List<String> answers = answersTo("C: 50000", "C: 12345 i:1");
        // Both answers are NCF; the second still arrives after the first command left no result to
        // send.
        assertEquals("[X: NCF, X: NCF]", answers.toString());
    }

    /** Sends the host command lines to a new connection and waits up to 5 s for an X answer to each. */
    private List<String> answersTo(String... commands) throws Exception
    {
        // Queued before the connection exists, so the host sends them as soon as it accepts.
        for (String command : commands)
        {
            m_toSend.add(command);
        }
        new XCOMConnection(null, "localhost", m_server.getLocalPort());

        List<String> answers = new ArrayList<String>();
        // Polls every 50 ms and after 5 s returns the X lines that arrived, possibly fewer than
        // asked, leaving the size assertion to fail.
        long end = System.currentTimeMillis() + 5000;
        while (answers.size() < commands.length && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
            // Rebuilt from the whole log on each pass, so no answer is counted twice.
            answers.clear();
            synchronized (m_received)
            {
                for (String line : m_received)
                {
                    if (line.startsWith("X"))
                    {
                        answers.add(line);
                    }
                }
            }
        }
        return answers;
    }
}
