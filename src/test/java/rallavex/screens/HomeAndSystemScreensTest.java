package rallavex.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.control.PLabel;
import rallavex.framework.BackgroundDBPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.widget.Widget;

/**
 * The home screen, the System screen and the camera calibration screen as their users reach
 * them: settings changed as the API changes them, screens requested with (8,39), remote buttons
 * sent by the host as notifications; what the program sends the host is recorded.
 */
public class HomeAndSystemScreensTest
{
    private static ProgramInProcess ms_program;
    private static final Vector ms_sent = new Vector();
    /** The screens shown, in order ((13,75) posts). */
    private static final Vector ms_screens = new Vector();

    @BeforeClass
    public static void startSystem() throws Exception
    {
        ms_program = new ProgramInProcess("homesystemscreens");
        ms_program.write("numberofmonitors", "1");
        ms_program.write("displaysysname", "True");
        ProgramInProcess.answerHostCommands(ms_sent);
        // a model with camera tracking
        SystemType.setType(SystemType.VSX9000);
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        // button presses are delivered once the splash screen is done
        RemoteControlManager.getInstance().enable(true);
        ProgramInProcess.startContentDirector();
        MessageRegistrar.getInstance().subscribe(13, 75, new IMessageListener()
        {
            public void update(Message aMessage)
            {
                synchronized (ms_screens)
                {
                    ms_screens.add(aMessage.parameterAt(0));
                    ms_screens.notifyAll();
                }
            }
        });
        ScreenManager.getInstance().start(new BackgroundDBPanel());
        NativeAccess.allowNotifications();
    }

    @AfterClass
    public static void tearDown() throws InterruptedException
    {
        // after the screen changes still queued on their thread (the new system name redraws the
        // home screen): the two at once remove the same widgets
        ProgramInProcess.awaitQueuedAsyncEvents(10000);
        ScreenManager.getInstance().shutdown();
        ms_program.tearDown();
    }

    private static void notifyHost(String text)
    {
        NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { text.getBytes() });
    }

    /** Requests the screen and waits until it is shown. */
    private static void show(String screen) throws InterruptedException
    {
        int from = ms_screens.size();
        ProgramInProcess.request(screen);
        assertTrue("not shown: " + screen + ", shown " + ms_screens, waitForScreen(screen, from, 10000));
    }

    /** Waits for the screen to be shown, from index 'from' of the screens shown on. */
    private static boolean waitForScreen(String screen, int from, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        synchronized (ms_screens)
        {
            for (;;)
            {
                for (int i = from; i < ms_screens.size(); i++)
                {
                    if (screen.equalsIgnoreCase((String) ms_screens.get(i)))
                    {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                {
                    return false;
                }
                ms_screens.wait(left);
            }
        }
    }

    @Test
    public void calibrationScreenOpensOncePerTrackingChange() throws Exception
    {
        show("makeacall");
        int from = ms_screens.size();
        // the setting turned on as the API turns it on
        ConfigurationManager.getInstance().setConfigVar("cameratrackingmode", "voice", true);
        assertTrue("shown " + ms_screens, waitForScreen("AutoCameraTrack", from, 10000));
        show("makeacall");
        // leaving the calibration screen does not open it again
        boolean bReopened = waitForScreen("AutoCameraTrack", ms_screens.size(), 3000);
        assertFalse("shown " + ms_screens, bReopened);
        ConfigurationManager.getInstance().setConfigVar("cameratrackingmode", "off", true);
    }

    @Test
    public void starHashCodeOnTheSystemScreenGoesToTheCall() throws Exception
    {
        int from = ms_screens.size();
        notifyHost("COMM conference connAdded 0 5 h323");
        notifyHost("COMM connection state 5 connected");
        // the call connected shows the near video first
        assertTrue("shown " + ms_screens, waitForScreen("near", from, 10000));
        show("systemsetup");
        String[] buttons = { "*", "#", "1", "2", "3", "*" };
        for (int i = 0; i < buttons.length; i++)
        {
            // a press arriving while the one before still waits is dropped: pressed again, as a
            // user does, until taken (the registrar records the press taken)
            MessageRegistrar.getInstance().updateLastMessageTimeStamp((String) null);
            for (int j = 0; j < 50 && MessageRegistrar.getInstance().getLastMessageString() == null; j++)
            {
                notifyHost("SYS button down " + buttons[i] + " remote");
                notifyHost("SYS button up remote");
                Thread.sleep(100);
            }
        }
        for (int i = 0; i < 100 && !ms_sent.contains("connection msg 5 \"Debug 123\" "); i++)
        {
            Thread.sleep(50);
        }
        assertTrue("sent " + ms_sent, ms_sent.contains("connection msg 5 \"Debug 123\" "));
    }

    @Test
    public void networkAuthenticationReportedDisabledReadsDisabled() throws Exception
    {
        EAPStatsUpdater eap = EAPStatsUpdater.getInstance();
        // the host reports the 802.1X state as it reports it to the System Status screen
        notifyHost("SYS eap Disabled");
        for (int i = 0; i < 100 && eap.getEAPCurrStatsLangTag().length() == 0; i++)
        {
            Thread.sleep(50);
        }
        // the status line's language tag (this program has no language strings on its class path)
        assertTrue(eap.getEAPCurrStatsLangTag(), "EAP_DISABLED".equals(eap.getEAPCurrStatsLangTag()));
    }

    @Test
    public void homeScreenShowsTheNewSystemName() throws Exception
    {
        show("makeacall");
        // set as the API's "systemname set" sets it
        ConfigurationManager.getInstance().setConfigVar("sysname", "Blue Room", true);
        String text = "";
        for (int i = 0; i < 100 && !text.startsWith("Blue Room"); i++)
        {
            Thread.sleep(50);
            Widget info = ScreenManager.getInstance().getContentPanel().findWidgetVariable("SystemInfo");
            text = (info == null) ? "" : ((PLabel) info.getComponent()).getText();
        }
        assertTrue(text, text.startsWith("Blue Room"));
    }
}
