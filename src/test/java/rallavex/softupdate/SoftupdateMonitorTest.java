package rallavex.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update program in "monitoronly" mode, started as its own program (its splash and language
 * resources from the working directory, on its class path): its full-screen frame's
 * progress bar follows the numbers written to /tmp/softupdate/monitor.fifo, one writer after
 * another (the monitor reopens the fifo when a writer closes it).
 */
public class SoftupdateMonitorTest
{
    private static final File FIFO = new File("/tmp/softupdate/monitor.fifo");

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private Process m_program;
    private boolean m_bMadeFifo;

    @Before
    public void startProgram() throws Exception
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
            "-Drallavex.boardid=HDX",
            "-Drallavex.language=EnglishUS",
            "-Drallavex.serialnum=SN0001",
            "-Drallavex.buildstring=4.0.1",
            "rallavex.softupdate.SoftupdateManager");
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
