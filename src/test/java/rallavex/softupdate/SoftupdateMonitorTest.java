package rallavex.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update program in "monitoronly" mode, started as its own program (its splash and language
 * resources from the working directory, on its class path): its full-screen frame's
 * progress bar follows the numbers written to /tmp/softupdate/monitor.fifo, one writer after
 * another (the monitor reopens the fifo when a writer closes it), and its texts come from the
 * language file.
 */
public class SoftupdateMonitorTest
{
    private static final File FIFO = new File("/tmp/softupdate/monitor.fifo");

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private Process m_program;
    private boolean m_bMadeFifo;

    /**
     * The program's JVM: reports the texts of the progress screen's labels on its output whenever
     * they change, as "TEST labels |text|text|...|", and runs the program as its main does.
     */
    public static void main(String[] args) throws Exception
    {
        // the program's trace takes System.out over
        PrintStream out = System.out;
        SoftupdateManager.getInstance();
        // an address learnt after the start, given by the test
        String sAddress = System.getProperty("test.ipaddress", "");
        if (sAddress.length() > 0)
        {
            ((SoftupdateFrame) Frame.getFrames()[0]).setIPAddress(sAddress);
        }
        String sLast = "";
        for (;;)
        {
            StringBuilder texts = new StringBuilder("|");
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++)
            {
                addLabels(frames[i], texts);
            }
            if (!texts.toString().equals(sLast))
            {
                sLast = texts.toString();
                out.println("TEST labels " + sLast);
            }
            Thread.sleep(100);
        }
    }

    private static void addLabels(Container container, StringBuilder texts)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof Label)
            {
                texts.append(((Label) components[i]).getText()).append('|');
            }
            else if (components[i] instanceof Container)
            {
                addLabels((Container) components[i], texts);
            }
        }
    }

    /** Starts the program for a board (rallavex.boardid), giving it sAddress once it runs. */
    private void startProgram(String sBoardId, String sAddress) throws Exception
    {
        if (!FIFO.exists())
        {
            FIFO.getParentFile().mkdirs();
            assertEquals(0, new ProcessBuilder("mkfifo", FIFO.getPath()).start().waitFor());
            m_bMadeFifo = true;
        }
        ProcessBuilder builder = new ProcessBuilder(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path") + File.pathSeparator + new File("").getAbsolutePath(),
            "-Drallavex.launchmode=monitoronly",
            "-Drallavex.boardid=" + sBoardId,
            "-Drallavex.language=EnglishUS",
            "-Drallavex.serialnum=SN0001",
            "-Drallavex.buildstring=4.0.1",
            "-Dtest.ipaddress=" + sAddress,
            SoftupdateMonitorTest.class.getName());
        builder.directory(m_tmp.getRoot());
        builder.redirectErrorStream(true);
        builder.redirectOutput(m_tmp.newFile("program.log"));
        m_program = builder.start();
    }

    @After
    public void stopProgram()
    {
        if (null != m_program)
        {
            m_program.destroy();
        }
        if (m_bMadeFifo)
        {
            FIFO.delete();
        }
    }

    @Test
    public void barFollowsTheNumbersWrittenToTheFifo() throws Exception
    {
        startProgram("HDX", "");
        write("0\n");
        int nEmpty = barPixels(-1);
        write("40\n");
        int nForty = barPixels(nEmpty);
        write("80\n");
        int nEighty = barPixels(nForty);

        assertEquals(0, nEmpty);
        assertTrue(nForty + " pixels at 40%", nForty > 0);
        assertTrue(nForty + " pixels at 40%, " + nEighty + " at 80%", nEighty > nForty * 3 / 2);
    }

    @Test
    public void screenTextsComeFromTheLanguageFile() throws Exception
    {
        // this board shows every text of the screen
        startProgram("BUSH", "");
        String sStart = waitForLabels("please wait");
        write("100\n");
        String sDone = waitForLabels("has completed");

        // a text missing from the language file shows its fallback, marked with a leading *
        assertTrue(sStart, sStart.indexOf("|*") < 0);
        assertTrue(sDone, sDone.indexOf("|*") < 0);
    }

    @Test
    public void addressGivenAfterAStartWithoutOneIsShown() throws Exception
    {
        // no rallavex.ipaddress at start-up
        startProgram("HDX", "203.0.113.1");
        waitForLabels("|203.0.113.1|");
    }

    /** The program's last report of its labels once it holds the text; fails after a time. */
    private String waitForLabels(String sText) throws Exception
    {
        File log = new File(m_tmp.getRoot(), "program.log");
        String sLabels = null;
        for (int i = 0; i < 300; i++)
        {
            List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.ISO_8859_1);
            for (int j = lines.size() - 1; j >= 0; j--)
            {
                if (lines.get(j).startsWith("TEST labels "))
                {
                    sLabels = lines.get(j);
                    break;
                }
            }
            if (null != sLabels && sLabels.indexOf(sText) >= 0)
            {
                return sLabels;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no label holds \"" + sText + "\"; last reported: " + sLabels);
    }

    /** Writes to the fifo as the updater script does (opening blocks until the monitor reads). */
    private void write(final String sText) throws Exception
    {
        final Exception[] failure = new Exception[1];
        Thread writer = new Thread()
        {
            public void run()
            {
                try
                {
                    OutputStream out = new FileOutputStream(FIFO);
                    out.write(sText.getBytes("US-ASCII"));
                    out.close();
                }
                catch (Exception e)
                {
                    failure[0] = e;
                }
            }
        };
        writer.setDaemon(true);
        writer.start();
        writer.join(30000);
        assertTrue("the monitor does not read " + FIFO, !writer.isAlive() && null == failure[0]);
    }

    /** The number of the bar's green pixels on the screen, once it differs from nBefore. */
    private int barPixels(int nBefore) throws Exception
    {
        Robot robot = new Robot();
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        int nCount = 0;
        for (int i = 0; i < 50; i++)
        {
            Thread.sleep(100);
            BufferedImage image = robot.createScreenCapture(screen);
            nCount = 0;
            for (int y = 0; y < image.getHeight(); y++)
            {
                for (int x = 0; x < image.getWidth(); x++)
                {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff;
                    int g = (rgb >> 8) & 0xff;
                    int b = rgb & 0xff;
                    if (g > 100 && r < 80 && b < 80)
                    {
                        nCount++;
                    }
                }
            }
            if (nCount != nBefore && (nBefore >= 0 || i >= 5))
            {
                break;
            }
        }
        return nCount;
    }
}
