package rallavex;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.BindException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TemporaryFolder;

import standin.host.XcomHost;

/**
 * The program started as a person starts it, for the tests that drive it from outside: a test
 * class's main (its reporters, "TEST ..." lines on the output, then AppMain.main) with
 * rallavex.xcom.server=localhost, in its own JVM whose working directory is a copy of the run-time
 * folder (the program writes there), against the stand-in host. The lines the program prints are
 * kept in order; lines written to it go to its input. stop() ends both and drops the copy.
 */
public class ProgramUnderTest
{
    private final Class<?> m_main;
    private final TemporaryFolder m_tmp = new TemporaryFolder();
    private File m_runDir;
    private XcomHost m_host;
    private Process m_program;
    private Writer m_toProgram;
    private Thread m_reader;
    /** Lines the program printed, in order. */
    private final List<String> m_output = new ArrayList<String>();

    /** The program to be started by the main of the class. */
    public ProgramUnderTest(Class<?> main)
    {
        m_main = main;
    }

    /**
     * Copies the run-time folder (the working directory) to a temp folder, with the keep-alive
     * watchdog off; the copy is the program's working directory.
     */
    public File copyRunDir() throws IOException
    {
        m_tmp.create();
        m_runDir = m_tmp.newFolder("run");
        copy(new File("").getAbsoluteFile().toPath(), m_runDir.toPath());
        // no reboot from the keep-alive watchdog, whatever the host does
        new FileWriter(new File(m_runDir, "dat/watchdog_disable.dat")).close();
        return m_runDir;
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

    /** Starts the stand-in host on the copy of the run-time folder. */
    public XcomHost startHost() throws IOException
    {
        try
        {
            // NativeAccess connects to port 4121, not settable
            m_host = new XcomHost(m_runDir).start(XcomHost.DEFAULT_PORT);
        }
        catch (BindException e)
        {
            fail("port " + XcomHost.DEFAULT_PORT + " is taken; the program's host link uses no other: " + e);
        }
        return m_host;
    }

    /**
     * Starts the program's JVM and reads its output. With bRunDirOnClassPath the working directory
     * comes first on its class path, as in README "Start".
     */
    public void startProgram(boolean bRunDirOnClassPath) throws IOException
    {
        ProcessBuilder builder = new ProcessBuilder(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", (bRunDirOnClassPath ? "." + File.pathSeparator : "") + System.getProperty("java.class.path"),
            "-Drallavex.xcom.server=localhost",
            m_main.getName());
        builder.directory(m_runDir);
        builder.redirectErrorStream(true);
        m_program = builder.start();
        m_toProgram = new OutputStreamWriter(m_program.getOutputStream());
        final BufferedReader in = new BufferedReader(new InputStreamReader(m_program.getInputStream()));
        m_reader = new Thread("program output")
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
        m_reader.setDaemon(true);
        m_reader.start();
    }

    /** Ends the program and the host, and drops the copy of the run-time folder. */
    public void stop() throws Exception
    {
        if (m_program != null)
        {
            m_program.destroy();
            m_program.waitFor();
            // the last lines of the program are read
            m_reader.join(30000);
        }
        if (m_host != null)
        {
            m_host.stop();
        }
        m_tmp.delete();
    }

    public File runDir()
    {
        return m_runDir;
    }

    public XcomHost host()
    {
        return m_host;
    }

    /** Sends a line to the program's input. */
    public void toProgram(String line) throws IOException
    {
        m_toProgram.write(line + "\n");
        m_toProgram.flush();
    }

    /** The number of lines the program has printed so far. */
    public int mark()
    {
        synchronized (m_output)
        {
            return m_output.size();
        }
    }

    /** The lines the program printed from index 'from' on. */
    public List<String> outputSince(int from)
    {
        synchronized (m_output)
        {
            return new ArrayList<String>(m_output.subList(from, m_output.size()));
        }
    }

    /** Waits for an output line starting with the prefix, from index 'from' on; null on timeout. */
    public String waitForOutput(String prefix, int from, long timeoutMs) throws InterruptedException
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
    public List<String> outputTail()
    {
        synchronized (m_output)
        {
            return new ArrayList<String>(m_output.subList(Math.max(0, m_output.size() - 40), m_output.size()));
        }
    }

    /** The last output line starting with the prefix; null if none. */
    public String lastOutput(String prefix)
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

    /** Waits for a line from the program to the host containing the text; null on timeout. */
    public String waitForReceived(String text, int from, long timeoutMs) throws InterruptedException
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
    public String hostCommandReply(String consoleLine) throws InterruptedException
    {
        int from = m_host.received().size();
        m_host.console(consoleLine);
        return waitForReceived("X:", from, 10000);
    }

    /**
     * Presses and releases remote buttons through the host, a person's pause apart (a press while
     * one waits is dropped).
     */
    public void press(String... buttons) throws InterruptedException
    {
        for (int i = 0; i < buttons.length; i++)
        {
            m_host.notify("SYS button down " + buttons[i] + " remote");
            m_host.notify("SYS button up remote");
            Thread.sleep(300);
        }
    }
}
