/*
 * Drives the network stats updater through one scripted call. A simulated native layer answers
 * three info queries with fixed reply lines, and host notifications, fed in order, build a
 * conference with one connection and one audio channel. The configuration, status and conference
 * singletons are created before notifications are allowed, and the recording screen is subscribed
 * last. After the checks, the same notification path tears the call down again.
 */
package rallavex.conference.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.AsyncEvent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.util.StatsData;

/**
 * The network statistics of the active call are gathered from the host's connection, call and
 * channel info replies and handed to the subscribed screens; without a call they are told there
 * is no conference.
 */
public class NetworkStatsUpdaterTest
{
    /**
     * Temporary dat directory for the whole class, deleted with its files in stop.
     */
    private static File ms_datDir;
    /**
     * Vector is synchronized, so adds from whichever thread delivers updates and the test's reads
     * need no extra lock.
     */
    private static final Vector ms_received = new Vector();
    /**
     * Records every message the updater sends to a subscribed screen.
     */
    private static final IMessageListener SCREEN = new IMessageListener()
    {
        public void update(Message message)
        {
            ms_received.add(message);
        }
    };

    @BeforeClass
    public static void startSystem() throws Exception
    {
        // createTempFile reserves a unique name; deleting the file and calling mkdirs turns that
        // name into a directory.
        ms_datDir = File.createTempFile("netstatdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        // Set before SystemPath.initPaths and ending in a separator, so a file name can be
        // appended directly.
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        // Answers only commands that come with a result holder; the return value is 0 either way.
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                // Null parameters give empty text, which matches none of the three queries;
                // otherwise the first parameter's bytes are the command text.
                String sText = (null == parms) ? "" : new String((byte[]) parms[0]);
                if (results != null)
                {
                    String sReply = "";
                    if (sText.equals("connection info 1"))
                        sReply = "COMM connection info 1 h323 connected 384 384 1 src 5551234 sysid endpoint off none none 0";
                    else if (sText.equals("call info 3"))
                        sReply = "COMM call info 3 h323 connected 384 src 5551234 0 0 0 alias";
                    else if (sText.equals("commChannel info 30"))
                        sReply = "COMM commChannel info 30 audioTx opened G.722.1 --- --- 64 64 --- 0 --- 0 0 0 0 src dest --- 0";
                    // A known query such as "call info 3" gets code 0 and its reply bytes; any
                    // other text, e.g. "call info 4", gets code 1 and empty bytes.
                    results.setResult(sReply.length() > 0 ? 0 : 1, new Object[] { sReply.getBytes() });
                }
                return 0;
            }
        });
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        NativeAccess.allowNotifications();
        // Subscribed only after the updater and its dependencies exist and notifications are
        // allowed.
        NetworkStatsUpdater.getInstance().subscribe(SCREEN);
    }

    @AfterClass
    public static void stop()
    {
        // The updater is shut down before its dat directory is emptied.
        NetworkStatsUpdater.getInstance().shutdown();
        File[] files = ms_datDir.listFiles();
        // listFiles returns null when the path is not a readable directory, so the loop then does
        // nothing.
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    /**
     * Sends each line as a string notification, then queues a marker async event after them and
     * waits for it to run.
     */
    private static void play(String[] script) throws InterruptedException
    {
        for (int i = 0; i < script.length; i++)
        {
            NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { script[i].getBytes() });
        }
        final boolean[] done = { false };
        new AsyncEvent(done)
        {
            public void processAsynchEvent()
            {
                synchronized (done)
                {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        };
        synchronized (done)
        {
            // Waits at most 50 times 100 ms, about five seconds; a timeout does not throw, so a
            // slow run shows up in the later asserts. The done check also covers spurious wakeups.
            for (int i = 0; i < 50 && !done[0]; i++)
            {
                done.wait(100);
            }
        }
    }

    @Test
    public void statsOfTheActiveCall() throws Exception
    {
        // Connection 1 joins conference 0 and gets call 3 at rate 384, then channel 30 is added
        // and opened. These IDs are the ones the simulator's info replies describe.
        play(new String[] {
            "COMM conference connAdded 0 1 h323",
            "COMM call state 3 allocated",
            "COMM connection callAdded 1 3 h323",
            "COMM connection rate 1 384",
            "COMM connection state 1 connected",
            "COMM connection commChanAdded 1 30 audioTx \"\" \"\"",
            "COMM commChannel state 30 opened -1 G.722.1",
        });
        // Cleared so that only the messages caused by the refresh below are counted.
        ms_received.clear();

        // The one row is a String[] that StatsData.setAllValues parses; a result of 0 is what the
        // test expects.
        PVector stats = NetworkStatsUpdater.getInstance().refreshNetworkStats();
        assertEquals(1, stats.size());
        StatsData data = new StatsData();
        assertEquals(0, data.setAllValues((String[]) stats.get(0)));
        assertEquals("0", data.getConferenceID());
        // Index 0 and 1 of the connection snapshot carry the connection ID and type from the
        // script.
        assertEquals("1", data.getCurrentConnectionInfoSnapshot()[0]);
        assertEquals("h323", data.getCurrentConnectionInfoSnapshot()[1]);
        assertEquals("1", data.getCurrentConnectionInfoSnapshot()[5]);
        assertEquals("30", data.getCurrentCommChannelInfoSnapshot()[0][0]);
        // the subscribed screen gets the same data
        assertEquals(1, ms_received.size());
        assertTrue(((Message) ms_received.get(0)).isMatch(14, 62));

        // Channel 30 is deleted, connection 1 disconnects, and it leaves conference 0, so no
        // active call remains for later tests in the same JVM.
        play(new String[] {
            "COMM connection commChanDeleted 1 30",
            "COMM connection state 1 disconnected 16",
            "COMM conference connDeleted 0 1",
        });
    }
}
