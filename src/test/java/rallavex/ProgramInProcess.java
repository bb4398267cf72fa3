package rallavex;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.List;

import rallavex.constants.SystemPath;
import rallavex.control.PFrame;
import rallavex.control.PopupFrame;
import rallavex.framework.BackgroundDBPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;

/**
 * The program's settings and screens set up in the test's own JVM: resources from the working
 * directory run/, settings read and written in a temp folder as the dat folder (rallavex.datdir);
 * the screens, if started, in a frame as AppMain sets them up. tearDown() puts the dat folder back
 * and drops the temp folder.
 */
public class ProgramInProcess
{
    private final File m_dat;
    private final String m_savedDat;
    private PFrame m_frame;

    /** A temp folder, named from the prefix, as the dat folder. */
    public ProgramInProcess(String prefix) throws IOException
    {
        m_dat = Files.createTempDirectory(prefix).toFile();
        m_savedDat = SystemPath.DAT;
        System.setProperty("rallavex.datdir", m_dat.getPath());
        SystemPath.initPaths();
    }

    /** Writes the setting's value as a line of its .dat file. */
    public void write(String name, String value) throws IOException
    {
        Writer out = new OutputStreamWriter(new FileOutputStream(new File(m_dat, name + ".dat")), "UTF-8");
        out.write(value + "\n");
        out.close();
    }

    /**
     * Stands in for the host link: every host command is answered with no data, and its text is
     * added to 'sent' when one is given.
     */
    public static void answerHostCommands(final List sent)
    {
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                if (sent != null)
                {
                    sent.add((null == parms) ? "" : new String((byte[]) parms[0]));
                }
                if (results != null)
                {
                    results.setResult(1, new Object[] { new byte[0] });
                }
                return 0;
            }
        });
    }

    /** Starts the content director as far as it gets without a host. */
    public static void startContentDirector()
    {
        try
        {
            ContentDirector.getInstance();
        }
        catch (RuntimeException e)
        {
            // without a host the display set-up stops part way; screens only need the director
        }
    }

    /** Starts the screen manager in a shown frame with the title. */
    public void startScreens(String title)
    {
        startContentDirector();
        m_frame = new PFrame(title);
        BackgroundDBPanel background = new BackgroundDBPanel();
        AppMain.setupFrame(m_frame);
        m_frame.setVisible(true);
        PopupFrame.getInstance().setFrame(m_frame);
        ScreenManager.getInstance().start(background);
        m_frame.setLayout(new BorderLayout());
        m_frame.add(background);
        background.updateBackgroundPanelLocation();
    }

    /** Shuts the screens started down, puts the dat folder back and drops the temp folder. */
    public void tearDown()
    {
        if (m_frame != null)
        {
            ScreenManager.getInstance().shutdown();
            m_frame.dispose();
        }
        System.clearProperty("rallavex.datdir");
        SystemPath.DAT = m_savedDat;
        File[] files = m_dat.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        m_dat.delete();
    }

    /** Waits, up to the timeout, until the events queued on the async thread before this call have run. */
    public static void awaitQueuedAsyncEvents(long timeoutMs) throws InterruptedException
    {
        final boolean[] drained = {false};
        new AsyncEvent()
        {
            public void processAsynchEvent()
            {
                synchronized (drained)
                {
                    drained[0] = true;
                    drained.notifyAll();
                }
            }
        };
        synchronized (drained)
        {
            long end = System.currentTimeMillis() + timeoutMs;
            while (!drained[0] && System.currentTimeMillis() < end)
            {
                drained.wait(end - System.currentTimeMillis());
            }
        }
    }

    /** Requests the screen as a widget action does ((8,39)). */
    public static void request(String screen)
    {
        MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8, 39, screen));
    }
}
