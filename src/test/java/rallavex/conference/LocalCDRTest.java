/*
 * Runs the call log and CDR managers against temporary dat and cdr folders, with usecalllog set to
 * True, and checks the rows written to cdr/localcdr.csv. Each test plays scripted host
 * notifications for a call, then polls the file for rows holding that call's number. Because play
 * only waits for a marker event to run, waitForRows keeps reading the file until a row appears.
 * Each test uses its own numbers and connection ids, so rows left by other tests in the same file
 * are filtered out by number.
 */
package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * With the call log on, an IP call that connects and ends (host notifications) leaves one call
 * detail record row in cdr/localcdr.csv (in a temporary folder).
 */
public class LocalCDRTest
{
    private static File ms_dir;

    /**
     * Connection 1 joins conference 0 with call 3, gets its address and a rate of 384, connects,
     * and opens audio channel 30; HANGUP tears down these same ids, so the two scripts must run in
     * this order.
     */
    private static final String[] CALL = {
        "COMM conference connAdded 0 1 h323",
        "COMM call state 3 allocated",
        "COMM connection callAdded 1 3 h323",
        "COMM connection address 1 \"\" \"5551234\"",
        "COMM connection state 1 connecting",
        "COMM call state 3 connected",
        "COMM call address 3 \"\" \"5551234\" \"\"",
        "COMM connection rate 1 384",
        "COMM connection state 1 connected",
        "COMM connection commChanAdded 1 30 audioTx \"\" \"\"",
        "COMM commChannel state 30 opened -1 G.722.1",
    };

    private static final String[] HANGUP = {
        "COMM commChannel state 30 closed -1 G.722.1",
        "COMM connection commChanDeleted 1 30",
        "COMM call state 3 disconnected 16",
        "COMM connection state 1 disconnected 16",
        "COMM conference connDeleted 0 1",
    };

    @BeforeClass
    public static void startSystem() throws Exception
    {
        // The temporary name becomes a folder with dat and cdr subfolders; both properties are set
        // before SystemPath.initPaths runs.
        ms_dir = File.createTempFile("cdrtest", "");
        ms_dir.delete();
        new File(ms_dir, "dat").mkdirs();
        new File(ms_dir, "cdr").mkdirs();
        System.setProperty("rallavex.datdir", new File(ms_dir, "dat").getPath() + File.separator);
        System.setProperty("rallavex.cdrdir", new File(ms_dir, "cdr").getPath() + File.separator);
        SystemPath.initPaths();
        // The call log switch is written before the managers are started below.
        FileWriter dat = new FileWriter(new File(ms_dir, "dat/usecalllog.dat"));
        dat.write("True\n");
        dat.close();

        // Host commands get answers here, but none are recorded.
        ProgramInProcess.answerHostCommands(null);
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        LocalCallLogManager.getInstance();
        LocalCDRManager.getInstance();
        NativeAccess.allowNotifications();
    }

    @AfterClass
    public static void removeFolder()
    {
        delete(ms_dir);
    }

    /**
     * Children are deleted first, because File.delete does not remove a directory that still has
     * entries.
     */
    private static void delete(File f)
    {
        File[] files = f.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            delete(files[i]);
        }
        f.delete();
    }

    private static void play(String[] script) throws InterruptedException
    {
        for (int i = 0; i < script.length; i++)
        {
            NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { script[i].getBytes() });
        }
        // A one-element array serves as the flag, since the anonymous event can only reach a final
        // local; it also serves as the lock.
        final boolean[] done = { false };
        // Posted after the notifications, this event gives the test a point to wait for before it
        // reads the file.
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
            // Each wait is bounded to 100 ms and the flag is checked again, so at most about 10 s
            // pass if the event never runs.
            for (int i = 0; i < 100 && !done[0]; i++)
            {
                done.wait(100);
            }
        }
    }

    /**
     * A missing file gives an empty vector; a line counts when the number appears anywhere in it.
     */
    private static Vector readRows(File file, String sNumber) throws Exception
    {
        Vector rows = new Vector();
        if (file.exists())
        {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null)
            {
                if (line.indexOf(sNumber) >= 0)
                {
                    rows.add(line);
                }
            }
            in.close();
        }
        return rows;
    }

    private static Vector waitForRows(File cdr, String sNumber) throws Exception
    {
        Vector rows = readRows(cdr, sNumber);
        // Reads again every 100 ms, up to 100 times, and stops at the first read that finds a row.
        for (int i = 0; i < 100 && rows.size() == 0; i++)
        {
            Thread.sleep(100);
            rows = readRows(cdr, sNumber);
        }
        return rows;
    }

    @Test
    public void callThatNeverConnectsIsWrittenAsFailedAttempt() throws Exception
    {
        File cdr = new File(ms_dir, "cdr/localcdr.csv");
        // Connection 2 goes from connecting straight to disconnected and never reaches connected,
        // which the row must record as "Failed Attempt".
        play(new String[] {
            "COMM conference connAdded 0 2 h323",
            "COMM connection address 2 \"5550000\" \"\"",
            "COMM connection state 2 connecting",
            "COMM connection state 2 disconnected 17",
            "COMM conference connDeleted 0 2",
        });
        Vector rows = waitForRows(cdr, "5550000");
        // Exactly one row is expected for the number, not one per notification.
        assertEquals("rows of " + cdr, 1, rows.size());
        String row = (String) rows.get(0);
        assertTrue(row, row.indexOf("Failed Attempt") >= 0);
    }

    @Test
    public void endedCallIsWrittenAsOneCdrRow() throws Exception
    {
        File cdr = new File(ms_dir, "cdr/localcdr.csv");
        play(CALL);
        Thread.sleep(500);
        play(HANGUP);
        Vector rows = waitForRows(cdr, "5551234");
        assertEquals("rows of " + cdr, 1, rows.size());
        String row = (String) rows.get(0);
        // number, transport, rate and direction columns
        assertTrue(row, row.indexOf(",5551234,---,h323,384Kbps,") >= 0);
        // The row records the call as outgoing.
        assertTrue(row, row.indexOf(",Out,") >= 0);
    }

    @Test
    public void connectionsOfOneConferenceGetTheirOwnRowIDs() throws Exception
    {
        File cdr = new File(ms_dir, "cdr/localcdr.csv");
        // Two connections, 4 and 5, join the same conference 0, each with its own call, 6 and 7,
        // and different numbers.
        play(new String[] {
            "COMM conference connAdded 0 4 h323",
            "COMM call state 6 allocated",
            "COMM connection callAdded 4 6 h323",
            "COMM connection address 4 \"\" \"5554001\"",
            "COMM connection state 4 connecting",
            "COMM call state 6 connected",
            "COMM call address 6 \"\" \"5554001\" \"\"",
            "COMM connection rate 4 384",
            "COMM connection state 4 connected",
            "COMM conference connAdded 0 5 h323",
            "COMM call state 7 allocated",
            "COMM connection callAdded 5 7 h323",
            "COMM connection address 5 \"\" \"5554002\"",
            "COMM connection state 5 connecting",
            "COMM call state 7 connected",
            "COMM call address 7 \"\" \"5554002\" \"\"",
            "COMM connection rate 5 384",
            "COMM connection state 5 connected",
        });
        Thread.sleep(500);
        play(new String[] {
            "COMM call state 6 disconnected 16",
            "COMM connection state 4 disconnected 16",
            "COMM conference connDeleted 0 4",
            "COMM call state 7 disconnected 16",
            "COMM connection state 5 disconnected 16",
            "COMM conference connDeleted 0 5",
        });
        Vector rows = waitForRows(cdr, "5554001");
        // Each number must yield one row, so two rows in all.
        rows.addAll(waitForRows(cdr, "5554002"));
        assertEquals("rows of " + cdr, 2, rows.size());
        // the first column is the row ID
        String first = (String) rows.get(0);
        String second = (String) rows.get(1);
        // Compares the text up to the first comma, the row ID, of the two rows.
        assertFalse(first + "\n" + second,
            first.substring(0, first.indexOf(',')).equals(second.substring(0, second.indexOf(','))));
    }
}
