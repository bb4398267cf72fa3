package rallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.BindException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import standin.host.XcomHost;

/**
 * The program started as a person starts it: AppMain.main with rallavex.xcom.server=localhost, in
 * its own JVM whose working directory is a copy of the run-time folder (the program writes
 * there), against the stand-in host. The home screen is reached (screen change (13,75) naming
 * "home" or the home screen, makeacall by default: the splash screen asks for it by name), then
 * the remote's down arrow sent by the host moves the focus; a line typed in a telnet session the
 * host opens places a call.
 */
public class AppMainStartTest
{
    private static final long START_TIMEOUT_MS = 30000;

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private XcomHost m_host;
    private Process m_program;
    /** Lines the program printed, in order. */
    private final List<String> m_output = new ArrayList<String>();

    /**
     * The program's JVM: reports screen changes (13,75) and focus owners on its output, then runs
     * AppMain.main.
     */
    public static void main(String[] args)
    {
        // the program's trace takes System.out over
        final PrintStream out = System.out;
        MessageRegistrar.getInstance().subscribe(13, 75, new IMessageListener()
        {
            public void update(Message aMessage)
            {
                // the screen as requested: "home", or the home screen by its name
                String screen = aMessage.parameterAt(0);
                boolean bHome = "home".equals(screen) || ScreenManager.getInstance().getCurrentHomeScreen().equals(screen);
                out.println("TEST " + (bHome ? "home " : "screen ") + screen);
            }
        });
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                Object owner = e.getNewValue();
                if (owner != null)
                {
                    out.println("TEST focus " + owner.getClass().getName() + "@" + System.identityHashCode(owner));
                }
            }
        });
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                if (e.getID() == KeyEvent.KEY_TYPED)
                {
                    out.println("TEST typed " + ((KeyEvent) e).getKeyChar());
                }
            }
        }, AWTEvent.KEY_EVENT_MASK);
        AppMain.main(args);
    }

    @After
    public void stopProgram() throws Exception
    {
        if (m_program != null)
        {
            m_program.destroy();
            m_program.waitFor();
        }
        if (m_host != null)
        {
            m_host.stop();
        }
    }

    private static void copy(final Path from, final Path to) throws IOException
    {
        Files.walkFileTree(from, new SimpleFileVisitor<Path>()
        {
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
            {
                Files.createDirectories(to.resolve(from.relativize(dir)));
                return FileVisitResult.CONTINUE;
            }

            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
            {
                Files.copy(file, to.resolve(from.relativize(file)));
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /** Waits for an output line starting with the prefix, from index 'from' on; null on timeout. */
    private String waitForOutput(String prefix, int from, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (m_output)
        {
            for (;;)
            {
                for (int i = from; i < m_output.size(); i++)
                {
                    if (m_output.get(i).startsWith(prefix))
                    {
                        return m_output.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                {
                    return null;
                }
                m_output.wait(left);
            }
        }
    }

    /** The last 40 lines the program printed. */
    private List<String> outputTail()
    {
        synchronized (m_output)
        {
            return new ArrayList<String>(m_output.subList(Math.max(0, m_output.size() - 40), m_output.size()));
        }
    }

    private String lastOutput(String prefix)
    {
        synchronized (m_output)
        {
            for (int i = m_output.size() - 1; i >= 0; i--)
            {
                if (m_output.get(i).startsWith(prefix))
                {
                    return m_output.get(i);
                }
            }
            return null;
        }
    }

    /** Starts the stand-in host and the program, and waits for the home screen. */
    private File startToHomeScreen() throws Exception
    {
        File runDir = m_tmp.newFolder("run");
        copy(new File("").getAbsoluteFile().toPath(), runDir.toPath());
        // no reboot from the keep-alive watchdog, whatever the host does
        new FileWriter(new File(runDir, "dat/watchdog_disable.dat")).close();
        try
        {
            // NativeAccess connects to port 4121, not settable
            m_host = new XcomHost(runDir).start(XcomHost.DEFAULT_PORT);
        }
        catch (BindException e)
        {
            fail("port " + XcomHost.DEFAULT_PORT + " is taken; the program's host link uses no other: " + e);
        }
        m_host.setStepDelay(10);

        ProcessBuilder builder = new ProcessBuilder(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"),
            "-Drallavex.xcom.server=localhost",
            AppMainStartTest.class.getName());
        builder.directory(runDir);
        builder.redirectErrorStream(true);
        m_program = builder.start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(m_program.getInputStream()));
        Thread reader = new Thread("program output")
        {
            public void run()
            {
                try
                {
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        synchronized (m_output)
                        {
                            m_output.add(line);
                            m_output.notifyAll();
                        }
                    }
                }
                catch (IOException e)
                {
                    // program ended
                }
            }
        };
        reader.setDaemon(true);
        reader.start();

        if (waitForOutput("TEST home ", 0, START_TIMEOUT_MS) == null)
        {
            fail("home screen not reached; program output ends: " + outputTail());
        }
        return runDir;
    }

    /** Waits for a line from the program containing the text; null on timeout. */
    private String waitForReceived(String text, int from, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        do
        {
            List<String> lines = m_host.received();
            for (int i = from; i < lines.size(); i++)
            {
                if (lines.get(i).contains(text))
                {
                    return lines.get(i);
                }
            }
            Thread.sleep(50);
        }
        while (System.currentTimeMillis() < end);
        return null;
    }

    /** The program's reply (X line) to the host command a console line sends; null on timeout. */
    private String hostCommandReply(String consoleLine) throws InterruptedException
    {
        int from = m_host.received().size();
        m_host.console(consoleLine);
        return waitForReceived("X:", from, 10000);
    }

    /** Presses and releases remote buttons through the host. */
    private void press(String... buttons) throws InterruptedException
    {
        for (int i = 0; i < buttons.length; i++)
        {
            m_host.notify("SYS button down " + buttons[i] + " remote");
            m_host.notify("SYS button up remote");
            Thread.sleep(300);
        }
    }

    @Test
    public void startReachesHomeScreenAndRemoteArrowMovesFocus() throws Exception
    {
        startToHomeScreen();
        // let the home screen settle its focus
        Thread.sleep(1000);
        String focusBefore = lastOutput("TEST focus ");
        assertNotNull("nothing has the focus on the home screen", focusBefore);
        int mark;
        synchronized (m_output)
        {
            mark = m_output.size();
        }

        m_host.notify("SYS button down down remote");

        String focusAfter = waitForOutput("TEST focus ", mark, 10000);
        if (focusAfter == null)
        {
            fail("the down arrow moved no focus; program output ends: " + outputTail());
        }
        assertTrue(focusBefore + " -> " + focusAfter, !focusAfter.equals(focusBefore));
    }

    /**
     * The incoming-call question, shown modally while a host notification is dispatched, takes the
     * remote's buttons: Yes answers, hanging up writes the call's CDR row; No refuses.
     */
    @Test
    public void incomingCallIsAnsweredAndRefusedByRemoteButtons() throws Exception
    {
        File runDir = startToHomeScreen();
        m_host.console("incoming h323 5550123");
        assertNotNull("no answer popup", waitForReceived("sh_ispopupup true", 0, 10000));
        int mark = m_host.received().size();
        press("right", "select");
        String answer = waitForReceived(" answer 0 ", mark, 5000);
        assertNotNull("Yes answered nothing; program output ends: " + outputTail(), answer);
        Thread.sleep(1000);
        press("hangup");
        File cdr = new File(runDir, "cdr/localcdr.csv");
        for (int i = 0; i < 100 && !(cdr.exists() && new String(Files.readAllBytes(cdr.toPath())).contains(",5550123,")); i++)
        {
            Thread.sleep(100);
        }
        assertTrue("no CDR row for the answered call", cdr.exists() && new String(Files.readAllBytes(cdr.toPath())).contains(",5550123,"));

        mark = m_host.received().size();
        m_host.console("incoming h323 5550124");
        assertNotNull("no answer popup", waitForReceived("sh_ispopupup true", mark, 10000));
        mark = m_host.received().size();
        press("select");
        String refusal = waitForReceived(" hangup ", mark, 5000);
        assertNotNull("No refused nothing", refusal);
        assertTrue(refusal, refusal.endsWith(" 21"));
    }

    /** Letters from the remote's keyboard arrive as typed, capitals too. */
    @Test
    public void remoteKeyboardLettersArriveAsTyped() throws Exception
    {
        startToHomeScreen();
        int mark;
        synchronized (m_output)
        {
            mark = m_output.size();
        }
        press("B", "o", "b");
        StringBuilder typed = new StringBuilder();
        long end = System.currentTimeMillis() + 5000;
        while (typed.length() < 3 && System.currentTimeMillis() < end)
        {
            typed.setLength(0);
            synchronized (m_output)
            {
                for (int i = mark; i < m_output.size(); i++)
                {
                    if (m_output.get(i).startsWith("TEST typed "))
                    {
                        typed.append(m_output.get(i).substring("TEST typed ".length()));
                    }
                }
            }
            Thread.sleep(100);
        }
        assertEquals("Bob", typed.toString());
    }

    @Test
    public void dialFromATelnetSessionIsPlaced() throws Exception
    {
        startToHomeScreen();
        assertEquals("X: true", hostCommandReply("session create telnet 5"));
        assertEquals("X: dialing manual", hostCommandReply("session route 5 dial manual 384 5550123"));
    }
}
