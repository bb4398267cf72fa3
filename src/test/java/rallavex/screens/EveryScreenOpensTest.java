package rallavex.screens;

import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.AppMain;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.control.PFrame;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.WeathermanManager;
import rallavex.presentation.director.ContentDirector;

/**
 * Every screen the program can reach, requested with (8,39) as the program requests screens,
 * becomes the panel shown on the background panel instead of being silently refused.
 */
public class EveryScreenOpensTest
{
    /** Names the screen builder resolves without a definition file of their own. */
    private static final String[] BUILDER_NAMES = {
        "directory", "serversetup", "callstatistics", "callprogress", "systemstatuslastpage",
        "callsummarypage5", "callsummary_sysinfo", "near", "camera", "snapshot", "auto",
        "cameraicon1select", "cameraicon2select", "cameraicon3select", "cameraicon4select",
        "cameraicon5select", "farloopback", "nearloopback", "graphicsbutton", "speakerphone_content",
        "sendpcbutton", "preset", "viewpc", "slot1cfgisdnafteroob", "slot2cfgisdnafteroob",
        "softupdateusbnotify", "startcapture", "logout", "far"};

    /**
     * Names that show nothing in this environment, and why. Each is checked to stay not shown, so
     * the list cannot go stale.
     */
    private static final Set<String> NOT_SHOWN_HERE = new HashSet<String>(Arrays.asList(new String[] {
        // the far-end video is allowed only in a conference (ScreenManager.allowScreenChange)
        "far",
        // ISDN set-up after first boot opens the page of the network card in slot 1/2; with no
        // card (no host) the builder resolves to no screen
        "slot1cfgisdnafteroob", "slot2cfgisdnafteroob",
        // not a screen: with a capture server set, the builder starts a capture thread and shows
        // nothing (no captureserver here)
        "startcapture"}));

    private static File ms_dat;
    private static String ms_savedDat;
    private static String ms_savedAddress;
    private static String ms_savedCdr;

    /** Collects the current screens of the (13,60) posts the screen manager makes after a request. */
    private static class ScreenChanged implements IMessageListener
    {
        private final List<String> m_names = new ArrayList<String>();

        public synchronized void update(Message aMessage)
        {
            m_names.add(aMessage.parameterAt(0));
            notifyAll();
        }

        synchronized boolean await(String name, long millis) throws InterruptedException
        {
            long end = System.currentTimeMillis() + millis;
            while (!m_names.contains(name) && System.currentTimeMillis() < end)
            {
                wait(100);
                answerQuestion();
            }
            boolean seen = m_names.contains(name);
            m_names.clear();
            return seen;
        }
    }

    /**
     * A screen that asks before it is left (e.g. whether to save a new directory entry) waits for
     * the answer; the test answers as a user declining: the last button (No).
     */
    private static void answerQuestion()
    {
        PopupFrame popup = PopupFrame.getInstance();
        String[] answers = popup.getPossibleAnswers();
        if (popup.isShowingModalMessage() && answers != null && answers.length > 0)
        {
            popup.answer(answers.length - 1);
        }
    }

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dat = Files.createTempDirectory("everyscreen").toFile();
        ms_savedDat = SystemPath.DAT;
        ms_savedAddress = SystemPath.ADDRESS;
        ms_savedCdr = SystemPath.CDR_FOLDER;
        // settings, the directory and call records are written in a temp folder, not under run/
        System.setProperty("rallavex.datdir", ms_dat.getPath());
        System.setProperty("rallavex.abkdir", mkdir("addr"));
        System.setProperty("rallavex.cdrdir", mkdir("cdr"));
        SystemPath.initPaths();
        write(new File(ms_dat, "numberofmonitors.dat"), "1\n");
        // the administrator with no room password yet: admin screens open without the login screen
        write(new File(ms_dat, "adminuserid.dat"), "admin\n");
        write(new File(ms_dat, "roomsw.dat"), "");
        // the camera names screen lets the user leave only with distinct names
        write(new File(ms_dat, "cameraname.dat"), "Main\n");
        for (int i = 1; i <= 4; i++)
        {
            write(new File(ms_dat, "cameraname" + i + ".dat"), "Camera " + i + "\n");
        }
        // as at startup: the configuration, then the directories, then the director
        ConfigurationManager.getInstance();
        DirectoryServiceManager.getInstance().initialize();
        WeathermanManager.getInstance();
        try
        {
            ContentDirector.getInstance();
        }
        catch (RuntimeException e)
        {
            // without a host the display set-up stops part way; screens only need the director
        }
    }

    private static String mkdir(String name)
    {
        File dir = new File(ms_dat, name);
        dir.mkdirs();
        return dir.getPath();
    }

    private static void write(File file, String text) throws Exception
    {
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        out.write(text);
        out.close();
    }

    @AfterClass
    public static void tearDown()
    {
        ScreenManager.getInstance().shutdown();
        System.clearProperty("rallavex.datdir");
        System.clearProperty("rallavex.abkdir");
        System.clearProperty("rallavex.cdrdir");
        SystemPath.DAT = ms_savedDat;
        SystemPath.ADDRESS = ms_savedAddress;
        SystemPath.CDR_FOLDER = ms_savedCdr;
        deleteTree(ms_dat);
    }

    private static void deleteTree(File file)
    {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            deleteTree(children[i]);
        }
        file.delete();
    }

    /** The definition files' names (screen mapping files aside) and the builder-only names. */
    private static List<String> reachableNames()
    {
        TreeSet<String> names = new TreeSet<String>(Arrays.asList(BUILDER_NAMES));
        String[] files = new File(SystemPath.SCREEN_DEF).list();
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].endsWith(".txt") && !files[i].startsWith("screenmappings"))
            {
                names.add(files[i].substring(0, files[i].length() - 4));
            }
        }
        return new ArrayList<String>(names);
    }

    @Test
    public void everyReachableScreenIsShown() throws Exception
    {
        // the frame and background panel as AppMain sets them up: popups (questions) need the frame
        PFrame frame = new PFrame("every screen");
        BackgroundDBPanel background = new BackgroundDBPanel();
        AppMain.setupFrame(frame);
        frame.setVisible(true);
        PopupFrame.getInstance().setFrame(frame);
        ScreenManager manager = ScreenManager.getInstance();
        manager.start(background);
        frame.setLayout(new BorderLayout());
        frame.add(background);
        background.updateBackgroundPanelLocation();
        ScreenChanged changed = new ScreenChanged();
        MessageRegistrar.getInstance().subscribe(13, 60, changed);
        List<String> refused = new ArrayList<String>();
        List<String> names = reachableNames();
        try
        {
            for (int i = 0; i < names.size(); i++)
            {
                String name = names.get(i);
                ContentPanel before = manager.getContentPanel();
                boolean shown = false;
                boolean answered = false;
                ContentPanel after = null;
                // a screen that, when left, returns to the one it came from (loopback, directory
                // entries) takes the request after that: a user presses again
                for (int attempt = 0; attempt < 2 && !shown; attempt++)
                {
                    MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8, 39, name));
                    answered = changed.await(name, 8000);
                    after = background.getContentPanel();
                    // became the current screen on a new panel (the splash screen moves on by itself)
                    shown = answered && after != null && after != before;
                }
                if (!shown && !NOT_SHOWN_HERE.contains(name))
                {
                    refused.add(name + " (current " + manager.currentScreen() + ")");
                }
                else if (shown && NOT_SHOWN_HERE.contains(name))
                {
                    refused.add(name + " (listed as not shown here, but shown)");
                }
            }
        }
        finally
        {
            MessageRegistrar.getInstance().unsubscribe(changed);
            frame.dispose();
        }
        assertTrue("not shown: " + refused, refused.isEmpty());
    }
}
