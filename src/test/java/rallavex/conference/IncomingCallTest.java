/*
 * Checks how an incoming H.323 call is handled under the answersinglecall setting. The class setup
 * points the program at a temporary dat folder and has ProgramInProcess answer host commands and
 * record them in ms_sent. It then starts the managers, marks H.323, the LAN port and the UI ready,
 * and allows notifications last. Each test rings a connection with two host notifications and
 * polls ms_sent for the answer or hangup command it expects. The two tests share ms_sent but use
 * different connection ids, 7 and 8, so commands from one cannot satisfy the other.
 */
package rallavex.conference;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryServiceInterface;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * An incoming H.323 call (host notifications) is answered or refused by the answersinglecall
 * setting.
 */
public class IncomingCallTest
{
    private static File ms_datDir;
    private static final Vector ms_sent = new Vector();

    @BeforeClass
    public static void startSystem() throws Exception
    {
        ms_datDir = File.createTempFile("incomingdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        // Every command the program sends the host is appended to ms_sent, which ringAndWaitFor
        // polls.
        ProgramInProcess.answerHostCommands(ms_sent);
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        DirectoryServiceInterface.getInstance();
        SystemSetting.enableH323(true);
        SystemSetting.setLANPortActiveStatus(true);
        SystemSetting.setUIReadyState(true);
        // Notifications are allowed only after the managers and settings above are in place.
        NativeAccess.allowNotifications();
    }

    @AfterClass
    public static void removeDatDir()
    {
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    /**
     * Rings with an "incoming" state followed by the connection joining a conference, then checks
     * up to 100 times at 50 ms, about 5 s, for an exact command string; it returns false on
     * timeout so the assertion can print what was sent.
     */
    private static boolean ringAndWaitFor(String sConnID, String sCommand) throws InterruptedException
    {
        NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR,
            new Object[] { ("COMM connection state " + sConnID + " incoming").getBytes() });
        NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR,
            new Object[] { ("COMM conference connAdded -1 " + sConnID + " h323").getBytes() });
        for (int i = 0; i < 100; i++)
        {
            if (ms_sent.contains(sCommand))
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void autoAnswerAnswersTheCall() throws Exception
    {
        // Both answer settings are set before ringing, since the call is answered into the active
        // conference.
        ConfigurationManager.getInstance().setConfigVar("answersinglecall", "Yes", false);
        ConfigurationManager.getInstance().setConfigVar("answermultipointcall", "Yes", false);
        // answered into the active conference
        boolean bAnswered = ringAndWaitFor("7", "answer 0 7");
        assertTrue("sent " + ms_sent, bAnswered);
    }

    @Test
    public void doNotDisturbRefusesTheCall() throws Exception
    {
        ConfigurationManager.getInstance().setConfigVar("answersinglecall", "Do_Not_Disturb", false);
        ConfigurationManager.getInstance().setConfigVar("answermultipointcall", "Do_Not_Disturb", false);
        boolean bRefused = ringAndWaitFor("8", "hangup 8 21");
        assertTrue("sent " + ms_sent, bRefused);
        // A refused call must not also have been answered.
        assertTrue("sent " + ms_sent, !ms_sent.contains("answer 0 8"));
    }
}
