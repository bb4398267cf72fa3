/*
 * Drives the program's conference handling by host notifications alone. A fresh temporary data
 * directory is set up, the singletons are created, and notifications are allowed. play sends each
 * line of an AppMain script as a string notification, skipping pause lines. It then waits for a
 * marker event before the test reads ConferenceStats and ConferenceManager.
 */
package rallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.conference.CommChannel;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * AppMain's scripted 512k ISDN call, fed as host notifications: the conference model goes to a
 * connected call with its eight bonded calls and channels, and back to no conference.
 */
public class AppMainIsdnCallTest
{
    private static File ms_datDir;

    @BeforeClass
    public static void startSystem() throws Exception
    {
        // createTempFile gives a unique name. The file is deleted and a directory made under the
        // same name.
        ms_datDir = File.createTempFile("isdndat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        // The path ends with a separator. It is set before SystemPath.initPaths and the singletons
        // below first run.
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        ProgramInProcess.answerHostCommands(null);
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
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

    /** Sends the script's notifications (pauses left out) and waits until they are handled. */
    private static void play(String[] script) throws InterruptedException
    {
        for (int i = 0; i < script.length; i++)
        {
            // Lines starting with "pause" are timing steps, not notifications, so they are
            // dropped.
            if (!script[i].startsWith("pause"))
            {
                NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { script[i].getBytes() });
            }
        }
        final Object marker = new Object();
        final boolean[] done = { false };
        // Created only after every notification was sent. When it is processed, done is set and
        // the waiting thread woken.
        new rallavex.message.AsyncEvent(marker)
        {
            public void processAsynchEvent()
            {
                synchronized (marker)
                {
                    done[0] = true;
                    marker.notifyAll();
                }
            }
        };
        synchronized (marker)
        {
            // Waits at most 100 times 100 ms, which is 10 s. On timeout it returns without failing
            // and leaves the asserts to report.
            for (int i = 0; i < 100 && !done[0]; i++)
            {
                marker.wait(100);
            }
        }
    }

    @Test
    public void scriptedIsdnCallConnectsAndDisconnects() throws Exception
    {
        ConferenceStats stats = ConferenceStats.getInstance();

        play(AppMain.ms_messageToSendISDN512Connecting);
        assertEquals(1, stats.amIConference());
        assertEquals(2, stats.getConnectionState("0"));
        assertEquals(8, stats.getAllCallIDs("0").length);
        ConnectionStats cxn = (ConnectionStats) stats.getConnectionStats("0");
        assertEquals("512", cxn.getRate());
        assertEquals(8, cxn.getCallStatsVector().size());
        CommChannel videoTx = ConferenceManager.getInstance().findCommChannel("23");
        assertEquals("videoTx", videoTx.getType());
        assertEquals("opened", videoTx.getState());
        assertEquals("0", videoTx.getConnectionID());

        play(AppMain.ms_messageToSendISDN512DisConnecting);
        assertEquals(0, stats.amIConference());
        // After the disconnect the channel still exists, but its connection ID is empty.
        assertTrue(ConferenceManager.getInstance().findCommChannel("23").getConnectionID().length() == 0);
    }
}
