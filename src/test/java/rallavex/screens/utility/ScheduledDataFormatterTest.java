package rallavex.screens.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.message.MessageFactory;
import rallavex.util.PVector;

/**
 * A scheduled call as the scheduler view lists it, found again as a duplicate, and removed from the
 * edit record the view builds of a listed row.
 */
public class ScheduledDataFormatterTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("schedulertest");
        // day first dates, 12 hour clock
        ms_program.write("dateformat", "dd_mm_yyyy");
        ms_program.write("time1224", "12");
        ConfigurationManager.getInstance();
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    @Test
    public void scheduledCallListedFoundAndRemoved()
    {
        Calendar when = Calendar.getInstance();
        when.set(2031, Calendar.MARCH, 7, 14, 5, 0);
        String site = "Lobby~2~---~90~---~";
        ScheduleInfo info = new ScheduleInfo("Lobby", MessageFactory.getInstance().getMessage(7, 35, new String[] { site }),
            when, ScheduleInfo.repeatToInt("weekly"), 90);
        Scheduler.getInstance().add(info);

        ScheduledDataFormatter formatter = ScheduledDataFormatter.getInstance();
        assertTrue(formatter.isAlreadyScheduled(info));

        PVector rows = formatter.getRawSchedulerViewData(Scheduler.getInstance().getSchedulerTask());
        assertEquals(1, rows.size());
        String[] row = (String[]) rows.elementAt(0);
        // site name, repeat, date, time, site to dial, duration
        assertEquals("Lobby", row[0]);
        assertEquals("weekly", row[1].toLowerCase());
        String month = LanguageBuilder.translateTag("M_MAR");
        assertEquals("07-" + month + "-2031", row[2]);
        assertEquals(site, row[4]);
        assertEquals("90", row[5]);

        // the edit record SchedulerView builds of the row: day, month, year, hour, minute, am/pm,
        // duration hours and minutes, repeat, site
        String[] time = row[3].trim().split(":");
        PVector record = new PVector();
        record.add("Lobby");
        record.add("07");
        record.add(month);
        record.add("2031");
        record.add(time[0]);
        record.add(time[1].substring(0, 2));
        record.add(time[1].substring(2).trim());
        record.add("1");
        record.add("30");
        record.add("weekly");
        record.add(site);
        formatter.removeScheduledTask(record);

        assertEquals(0, Scheduler.getInstance().getSchedulerTask().size());
        assertFalse(formatter.isAlreadyScheduled(info));
    }
}
