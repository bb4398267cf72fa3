/*
 * Starts an XcomHost in a temporary run folder that holds a callspeed choice file, then talks to
 * it over one XCOMConnection shared by all tests, sending text commands and checking their replies
 * and result codes. Notifications arrive by a separate path: the NativeAccess immediate listener
 * copies each NC_NOTIFY_STR payload into ms_notes, where waitForNote looks for an exact line. The
 * host, the link and the note list are static, so state that one test leaves behind, such as the
 * notes it received, is seen by the tests that run after it.
 */
package standin.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.XCOMConnection;
import rallavex.util.NotificationToParse;

/**
 * The stand-in host driven by the program's own host link (XCOMConnection) and notification
 * path (NativeAccess).
 */
public class XcomHostTest
{
    @ClassRule
    public static TemporaryFolder ms_runDir = new TemporaryFolder();

    private static XcomHost ms_host;
    private static XCOMConnection ms_link;
    /** Notifications as the program's immediate listeners see them. */
    private static final List<String> ms_notes = new ArrayList<String>();
    /**
     * NativeAccess may call this on another thread; the lock on ms_notes and the notifyAll pair
     * with the wait in waitForNote, so a waiting test wakes as soon as a note is added.
     */
    private static final DefaultListener ms_listener = new DefaultListener()
    {
        public void processDefaultEvent(int id, Object[] parms, long time)
        {
            if (id == NativeAccess.NC_NOTIFY_STR)
            {
                synchronized (ms_notes)
                {
                    ms_notes.add(new String((byte[]) parms[0]));
                    ms_notes.notifyAll();
                }
            }
        }
    };

    @BeforeClass
    public static void connect() throws Exception
    {
        // The choice file is written before the host is started; its first value, 384, is what
        // configSetThenGetGivesTheValueAfterTheEcho expects the first read of callspeed 0 to give.
        File choice = ms_runDir.newFolder("choice");
        FileWriter w = new FileWriter(new File(choice, "callspeed.choice"));
        w.write("384\n512\n");
        w.close();
        ms_host = new XcomHost(ms_runDir.getRoot()).start(0);
        ms_host.setStepDelay(10);
        NativeAccess.allowNotifications();
        NativeAccess.addListener_immed(ms_listener);
        ms_link = new XCOMConnection(null, "localhost", ms_host.getPort());
    }

    @AfterClass
    public static void disconnect()
    {
        NativeAccess.removeListener_immed(ms_listener);
        // the link's keep-alive thread goes on writing to the host, so the host stays up
    }

    /**
     * Sends one text command as message 20000 and fails the test unless the send returns 0 and the
     * reply is already in the result when sendMessage returns.
     */
    private static CmdResult sync(String text)
    {
        CmdResult result = new CmdResult();
        assertEquals(0, ms_link.sendMessage(20000, new Object[] { text.getBytes() }, result));
        assertNotNull("no reply to " + text, result.result());
        return result;
    }

    private static String waitForNote(String note) throws InterruptedException
    {
        // Polls for up to 5 seconds; wait(100) caps each sleep so the deadline is checked even
        // when no note comes, and a time-out gives null for assertNotNull to report. The list is
        // never cleared, so any note received since connect matches.
        long end = System.currentTimeMillis() + 5000;
        synchronized (ms_notes)
        {
            while (!ms_notes.contains(note) && System.currentTimeMillis() < end)
            {
                ms_notes.wait(100);
            }
            return ms_notes.contains(note) ? note : null;
        }
    }

    @Test
    public void configSetThenGetGivesTheValueAfterTheEcho()
    {
        assertEquals("config callspeed 0 384", sync("config callspeed 0").resultString());

        // The value is sent with its quotes, and the read that follows must give it back quoted,
        // exactly as it was set.
        CmdResult set = sync("config callspeed 0 \"768 kbps\"");
        CmdResult get = sync("config callspeed 0");

        assertEquals(0, set.resultCode());
        assertEquals("config callspeed 0 \"768 kbps\"", get.resultString());
    }

    @Test
    public void optionKeysAreRefused()
    {
        // Result code 1 means the set was refused, and the read afterwards shows mpenabled still
        // at 0.
        CmdResult set = sync("sconfig mpenabled 0 1");

        assertEquals(1, set.resultCode());
        assertEquals("sconfig mpenabled 0 0", sync("sconfig mpenabled 0").resultString());
    }

    @Test
    public void dialGivesConnectionIdThenCallNotificationsAndHangupEndsIt() throws Exception
    {
        CmdResult dial = sync("dial manual 0 384 h323:192.0.2.5##12");

        // CallHandler.sendDialCommand takes the connection id from the fourth item
        String[] items = new NotificationToParse(dial.resultString().getBytes()).getArray();
        assertEquals("dial", items[0]);
        String id = items[3];
        assertTrue(Integer.parseInt(id) > 0);
        assertNotNull(waitForNote("COMM conference connAdded 0 " + id + " h323"));
        assertNotNull(waitForNote("COMM connection state " + id + " connected"));
        assertEquals(0, sync("connection info " + id).resultCode());

        // No result object is passed, so nothing waits for a reply to the hangup; the end of the
        // call is checked only through the notifications below.
        ms_link.sendMessage(20000, new Object[] { ("hangup " + id).getBytes() }, null);

        assertNotNull(waitForNote("COMM connection state " + id + " disconnected 16"));
        assertNotNull(waitForNote("COMM conference connDeleted 0 " + id));
        // Once the disconnected and connDeleted notes have come, connection info on the ended id
        // gives code 1 instead of the 0 it gave during the call.
        assertEquals(1, sync("connection info " + id).resultCode());
    }

    @Test
    public void keepAliveIsAnswered()
    {
        CmdResult result = new CmdResult();

        // Message 20001 carries no parameters; the test passes when it is answered with result
        // code 0.
        assertEquals(0, ms_link.sendMessage(20001, null, result));

        assertNotNull(result.result());
        assertEquals(0, result.resultCode());
    }
}
