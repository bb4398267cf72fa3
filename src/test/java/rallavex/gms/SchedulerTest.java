/*
 * Points the dat folder at a new temporary folder and empties the schedulertask setting before
 * each test. Scheduled calls are added through Scheduler and read back from that setting with
 * ScheduleInfo.fromTaskString. One test checks that a saved call keeps its time, duration and dial
 * text. The other makes two calls due a minute ago, runs checkTasks once and listens for the dial
 * messages posted to type 7, 35.
 */
package rallavex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * Scheduled calls are kept in schedulertask; a call that is due is placed (its dial message
 * posted), then dropped, or moved on when it repeats.
 */
public class SchedulerTest
{
    private static File ms_datDir;

    @BeforeClass
    public static void useTempDat() throws Exception
    {
        ms_datDir = File.createTempFile("scheddat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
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

    @Before
    public void noTasks()
    {
        // Scheduler and ConfigurationManager are singletons shared by both tests, so clearing
        // schedulertask keeps one test's tasks out of the other.
        ConfigurationManager.getInstance().setMultiConfigVar("schedulertask", new PVector());
    }

    private static ScheduleInfo call(String sName, Calendar when, String sRepeat)
    {
        // the dial message SchedulerEdit builds: name~type~server~duration~id~
        Message dial = MessageFactory.getInstance().getMessage(7, 35, new String[] { sName + "~2~---~90~---~" });
        // repeatToInt turns the repeat word (once, daily, weekly here) into the stored code. The
        // 90 appears both in the dial text and as the duration.
        return new ScheduleInfo(sName, dial, when, ScheduleInfo.repeatToInt(sRepeat), 90);
    }

    @Test
    public void scheduledCallIsSavedAndReadBack()
    {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 3);
        // Seconds and milliseconds are zeroed before saving, so the exact equality check below
        // compares whole minutes.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        Scheduler.getInstance().add(call("Lab Room", when, "weekly"));

        PVector tasks = Scheduler.getInstance().getSchedulerTask();
        assertEquals(1, tasks.size());
        ScheduleInfo read = ScheduleInfo.fromTaskString((String) tasks.get(0));
        assertEquals("Lab Room", read.getNumber());
        assertEquals(when.getTime(), read.getCalendar().getTime());
        assertEquals(90, read.getDuration());
        assertEquals("Lab Room~2~---~90~---~", read.getMessage().parameterAt(0));
    }

    @Test
    public void dueCallIsPlacedThenDroppedOrRepeated() throws Exception
    {
        final Vector dialed = new Vector();
        // The listener is subscribed before checkTasks so that both dial messages are caught.
        MessageRegistrar.getInstance().subscribe(7, 35, new IMessageListener()
        {
            public void update(Message message)
            {
                dialed.add(message.parameterAt(0));
            }
        });
        Calendar due = Calendar.getInstance();
        // One minute in the past makes both calls due at once. The daily call gets its own clone,
        // so moving it on does not shift the once call's time.
        due.add(Calendar.MINUTE, -1);
        Scheduler.getInstance().add(call("Once Room", due, "once"));
        Scheduler.getInstance().add(call("Daily Room", (Calendar) due.clone(), "daily"));

        Scheduler.getInstance().checkTasks();

        // The dial messages may arrive on another thread, so the test waits up to two seconds for
        // both.
        for (int i = 0; i < 40 && dialed.size() < 2; i++)
        {
            Thread.sleep(50);
        }
        assertTrue(dialed.toString(), dialed.contains("Once Room~2~---~90~---~"));
        assertTrue(dialed.toString(), dialed.contains("Daily Room~2~---~90~---~"));
        PVector tasks = Scheduler.getInstance().getSchedulerTask();
        // The once call is dropped, and the daily call stays with a time moved past now.
        assertEquals(1, tasks.size());
        ScheduleInfo daily = ScheduleInfo.fromTaskString((String) tasks.get(0));
        assertEquals("Daily Room", daily.getNumber());
        assertTrue(daily.getCalendar().after(Calendar.getInstance()));
    }
}
