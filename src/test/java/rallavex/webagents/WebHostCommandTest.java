/*
 * These tests play the host end of the XCOM link and check that command lines written to it come
 * back as "X:" answers. Before each test, connect() points SystemPath.DAT at a fresh folder, saves
 * the IGMSAgent entry, creates the agent singletons, registers the command handlers once,
 * subscribes to (10,45) messages and opens a localhost server socket for an XCOMConnection to dial
 * into. A daemon thread queues every incoming line that starts with "X", and command() writes one
 * line and takes the next queued answer. disconnect() puts back the saved folder and interface
 * entry and drops the subscription.
 */
package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.api.status.StatusVarManager;
import rallavex.conference.CallHandler;
import rallavex.constants.SystemPath;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.XCOMConnection;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * Commands the host sends for its web pages (XCOM "C: <id> ..." lines) reach the web agents'
 * handlers and are answered with an "X:" line.
 */
public class WebHostCommandTest
{
    /** The handlers WebAgentMgr registers once. */
    private static boolean ms_bRegistered = false;

    /**
     * JUnit gives each test its own temporary folder and deletes it afterwards, so .dat files and
     * profiles from one test never reach another.
     */
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Listening socket that the program's XCOMConnection connects to, which makes this test the
     * host side.
     */
    private ServerSocket m_server;
    private Writer m_toProgram;
    /**
     * Filled by the reader thread and emptied by command(), one answer for each command, in
     * arrival order.
     */
    private final BlockingQueue<String> m_answers = new LinkedBlockingQueue<String>();
    /**
     * Every (10,45) message seen during a test, so a test can wait for a message that is posted
     * after its answer arrives.
     */
    private final BlockingQueue<Message> m_dials = new LinkedBlockingQueue<Message>();
    private final IMessageListener m_dialListener = new IMessageListener()
    {
        public void update(Message msg)
        {
            m_dials.add(msg);
        }
    };

    /**
     * Global state that connect() replaces and disconnect() puts back, so later tests see the
     * values they expect.
     */
    private String m_oldDat;
    private Object m_oldGMSAgent;

    @Before
    public void connect() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        // Configuration files written by commands land in this test's folder;
        // passwordChangeLeavesSecureMode writes securemode.dat there as well.
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
        m_oldGMSAgent = InterfaceStore.getInstance().get("IGMSAgent");
        // The agent singletons are created here, before the connection opens and before any
        // command line is sent.
        DialAgent.getInstance();
        CallHandler.getInstance();
        ChairControlAgent.getInstance();
        NetStatsAgent.getInstance();
        // JUnit makes a new instance for every test method, so only a static flag keeps UICommands
        // and SessionVarGetter from being registered again for each test.
        if (!ms_bRegistered)
        {
            ms_bRegistered = true;
            new UICommands().init();
            NativeAccess.addCommandHandler(new SessionVarGetter());
        }
        // Subscribed anew for each test and removed in disconnect(), so listeners from earlier
        // tests never pile up.
        MessageRegistrar.getInstance().subscribe(10, 45, m_dialListener);

        // Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
        // connection.
        m_server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        new XCOMConnection(null, "localhost", m_server.getLocalPort());
        // Blocks until the XCOMConnection created on the line above has connected.
        Socket sock = m_server.accept();
        m_toProgram = new OutputStreamWriter(sock.getOutputStream());
        final BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
        // Only lines starting with "X" count as answers and every other line is dropped; the loop
        // ends when the stream ends or the socket is closed.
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
        // As a daemon, the reader thread left over from each test cannot keep the JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    @After
    public void disconnect() throws Exception
    {
        SystemPath.DAT = m_oldDat;
        InterfaceStore.getInstance().set("IGMSAgent", m_oldGMSAgent);
        MessageRegistrar.getInstance().unsubscribe(10, 45, m_dialListener);
        m_server.close();
    }

    /**
     * The flush is needed because OutputStreamWriter buffers, and the program would not see the
     * line without it. Returns null when no answer arrives within 10 seconds, and the assertion
     * then fails showing null.
     */
    private String command(String line) throws Exception
    {
        m_toProgram.write(line + "\n");
        m_toProgram.flush();
        return m_answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void dialFromHostIsPlacedAndAnswered() throws Exception
    {
        // The answer line comes back first; the dial message may be posted later, so it gets its
        // own wait.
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

    @Test
    public void chairStateIsAnswered() throws Exception
    {
        // no conference, so this system does not hold the chair
        assertEquals("X: False", command("C: 50900 i:4"));
    }

    @Test
    public void netStatsSizeThenTheSameText() throws Exception
    {
        // A one-element array lets the anonymous handler count calls to getNetworkStatsXML; each
        // call returns a new text, n="1", then n="2", and so on.
        final int[] calls = new int[1];
        InterfaceStore.getInstance().set("IGMSAgent", Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IGMSAgent.class }, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    if (method.getName().equals("getNetworkStatsXML"))
                    {
                        return "<netstats n=\"" + (++calls[0]) + "\"/>";
                    }
                    // The stub IGMSAgent returns null from every method except getNetworkStatsXML.
                    return null;
                }
            }));

        // The expected answer is the length of the first text: <netstats n="1"/> has 17
        // characters, so the answer must be "X: 17".
        assertEquals("X: " + "<netstats n=\"1\"/>".length(), command("C: 50400 i:1 i:4"));
        // the text fetched right after its size is the one measured
        assertEquals("X: <netstats n=\"1\"/>", command("C: 50400 i:1"));
        // A count of 1 shows the text was fetched once, for the size, and then reused for the text
        // request.
        assertEquals(1, calls[0]);
    }

    @Test
    public void sessionVariableIsAnswered() throws Exception
    {
        String value = StatusVarManager.getInstance().getVar("numconnections");
        // The trim means an empty value gives an expected answer of "X:" with no trailing space.
        assertEquals(("X: " + value).trim(), command("C: 50901 s:numconnections"));
    }

    @Test
    public void configVariableSetThenRead() throws Exception
    {
        assertEquals("X: True", command("C: 50500 i:2 s:pingipaddress s:localhost"));
        assertEquals("X: localhost", command("C: 50500 i:1 s:pingipaddress"));
    }

    @Test
    public void provisionResultIsTheLastLoads() throws Exception
    {
        // The SysCmdAgent singleton is created only in the tests that send its commands.
        SysCmdAgent.getInstance();
        File profile = m_tmp.newFile("room.profile");
        writeProfile(profile, "model", "Other Model");
        // The answer to this load is not checked, but command() still takes it from the queue so
        // the following answer stays paired with its own command.
        command("C: 50700 i:45 s:" + profile.getPath());
        // 2: a profile of another model
        assertEquals("X: 2", command("C: 50700 i:61"));
        // The file is rewritten with a sysname entry and a checksum that matches, so this load
        // succeeds and the result code falls back to 0.
        writeProfile(profile, "sysname", "Lobby");
        assertEquals("X: True", command("C: 50700 i:45 s:" + profile.getPath()));
        assertEquals("X: 0", command("C: 50700 i:61"));
    }

    @Test
    public void passwordChangeLeavesSecureMode() throws Exception
    {
        SysCmdAgent.getInstance();
        // With "True" in securemode.dat in this test's DAT folder, the first read confirms secure
        // mode is on before the password change.
        Writer dat = new FileWriter(new File(SystemPath.DAT, "securemode.dat"));
        dat.write("True\n");
        dat.close();
        assertEquals("X: True", command("C: 50500 i:1 s:securemode"));
        // the password page, after the set-up, asks for secure mode off
        command("C: 50700 i:60 i:0 i:0 s:room1 s:web1 s: s:room i:0");
        assertEquals("X: False", command("C: 50500 i:1 s:securemode"));
    }

    /**
     * Overwrites the file with one "name,value" line and a "profilechecksum" line. The checksum is
     * computed by BigBadMama.getCheckSum over a table that holds only that one pair.
     */
    private static void writeProfile(File profile, String sName, String sValue) throws Exception
    {
        PHashtable hash = new PHashtable();
        hash.put(sName, sValue);
        Writer writer = new FileWriter(profile);
        writer.write(sName + "," + sValue + "\nprofilechecksum," + BigBadMama.getCheckSum(hash) + "\n");
        writer.close();
    }
}
