package rallavex.screens;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rallavex.AppMain;
import rallavex.ProgramInProcess;
import rallavex.ProgramUnderTest;
import rallavex.control.PImage;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * The call screens as their user sees them: the program started as a person starts it (as in
 * AppMainStartTest, its own JVM in a copy of the run-time folder, against the stand-in host), calls
 * placed and buttons pressed through the host's remote notifications, and the shown screen read
 * back: recent calls, network statistics in a call, the in-call bar's mute, the device icon on the
 * video screen, a scheduled call. Each test starts its own program and host, so no call of one test is still up in
 * the next.
 */
public class CallScreensTest
{
    private static final long TIMEOUT_MS = 30000;

    private static ProgramUnderTest ms_program;

    /**
     * The program's JVM: reports screen changes (13,75) and, on the line "dump" from its input,
     * the widgets of the screen shown (variable and text) and every text and image showing; "screen
     * name" requests a screen as a widget action does. Then runs AppMain.main.
     */
    public static void main(String[] args)
    {
        final PrintStream out = System.out;
        MessageRegistrar.getInstance().subscribe(13, 75, new IMessageListener()
        {
            public void update(Message aMessage)
            {
                out.println("TEST screen " + aMessage.parameterAt(0));
            }
        });
        Thread commands = new Thread("test commands")
        {
            public void run()
            {
                try
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        if (line.startsWith("screen "))
                        {
                            ProgramInProcess.request(line.substring(7));
                        }
                        else if (line.equals("dump"))
                        {
                            EventQueue.invokeAndWait(new Runnable()
                            {
                                public void run()
                                {
                                    dump(out);
                                }
                            });
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace(out);
                }
            }
        };
        commands.setDaemon(true);
        commands.start();
        AppMain.main(args);
    }

    private static void dump(PrintStream out)
    {
        ContentPanel panel = ScreenManager.getInstance().getContentPanel();
        if (panel != null)
        {
            PVector widgets = panel.getWidgetVector();
            for (int i = 0; i < widgets.size(); i++)
            {
                Widget w = (Widget) widgets.elementAt(i);
                out.println("TEST widget " + w.getVariable() + "=" + textOf(w.getComponent()));
            }
        }
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        out.println("TEST focus " + (focus == null ? null : focus.getClass().getSimpleName() + " " + textOf(focus)));
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            dumpShowing(frames[i], out);
        }
        out.println("TEST dump end");
    }

    private static void dumpShowing(Container c, PrintStream out)
    {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            Component child = children[i];
            if (!child.isShowing())
            {
                continue;
            }
            String where = c.getClass().getSimpleName() + "/" + child.getClass().getSimpleName();
            String text = textOf(child);
            if (text != null)
            {
                out.println("TEST text " + where + " " + text);
            }
            else if (child instanceof PImage)
            {
                out.println("TEST image " + where);
            }
            if (child instanceof Container)
            {
                dumpShowing((Container) child, out);
            }
        }
    }

    private static String textOf(Object comp)
    {
        try
        {
            Method m = comp.getClass().getMethod("getText");
            Object text = m.invoke(comp);
            return text == null ? null : text.toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //
    // the test side
    //

    @Before
    public void startProgram() throws Exception
    {
        ms_program = new ProgramUnderTest(CallScreensTest.class);
        File runDir = ms_program.copyRunDir();
        // a directory entry for the scheduled call
        Files.write(new File(runDir, "addr/5550777.abk").toPath(),
            "<address name=\"Lab Room\" displayname=\"Lab Room\"><h323 address=\"5550777\" speed=\"384\"/></address>".getBytes());
        ms_program.startHost().setStepDelay(10);
        ms_program.startProgram(false);
        waitForScreen("makeacall", 0);
    }

    @After
    public void stopProgram() throws Exception
    {
        ms_program.stop();
    }

    private static void waitForScreen(String name, int from) throws InterruptedException
    {
        if (ms_program.waitForOutput("TEST screen " + name, from, TIMEOUT_MS) == null)
        {
            fail("screen " + name + " not shown; program output ends: " + ms_program.outputTail());
        }
    }

    /**
     * The screen shown and what shows on it, one "widget ...", "focus ...", "text ..." or "image
     * ..." a line.
     */
    private static List<String> dump() throws Exception
    {
        int from = ms_program.mark();
        ms_program.toProgram("dump");
        assertTrue("no dump", ms_program.waitForOutput("TEST dump end", from, TIMEOUT_MS) != null);
        List<String> output = ms_program.outputSince(from);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < output.size() && !output.get(i).equals("TEST dump end"); i++)
        {
            if (output.get(i).startsWith("TEST "))
            {
                lines.add(output.get(i).substring(5));
            }
        }
        return lines;
    }

    /** Waits until the dump holds the line (checked every half second). */
    private static List<String> waitForDump(String line) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> lines = dump();
        while (!lines.contains(line) && System.currentTimeMillis() < end)
        {
            Thread.sleep(500);
            lines = dump();
        }
        assertTrue(line + " not in " + lines, lines.contains(line));
        return lines;
    }

    /** Waits until a text shows (checked every tenth of a second). */
    private static void waitForText(String text) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> lines = dump();
        while (!shows(lines, "text ", text) && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
            lines = dump();
        }
        assertTrue(text + " not shown in " + lines, shows(lines, "text ", text));
    }

    /** A line of the dump ends with the text shown. */
    private static boolean shows(List<String> lines, String prefix, String text)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            String line = lines.get(i);
            if (line.startsWith(prefix) && line.endsWith(" " + text))
            {
                return true;
            }
        }
        return false;
    }

    private static int count(List<String> lines, String line)
    {
        int n = 0;
        for (int i = 0; i < lines.size(); i++)
        {
            n += lines.get(i).equals(line) ? 1 : 0;
        }
        return n;
    }

    /** Waits until the host has received a line holding both words, after line 'from'. */
    private static boolean hostReceived(int from, String word1, String word2) throws InterruptedException
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end)
        {
            List<String> received = ms_program.host().received();
            for (int i = from; i < received.size(); i++)
            {
                if (received.get(i).indexOf(word1) >= 0 && received.get(i).indexOf(word2) >= 0)
                {
                    return true;
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    private static String widgetText(List<String> lines, String variable)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            if (lines.get(i).startsWith("widget " + variable + "="))
            {
                return lines.get(i).substring(("widget " + variable + "=").length());
            }
        }
        return null;
    }

    @Test
    public void aRecentCallsListsTheCallsAndSelectRedials() throws Exception
    {
        call("5550123");
        hangUp();
        call("5550456");
        hangUp();
        // the list is read as the screen opens (not again while it is up): open it from home
        // until the last call's record is written
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> lines;
        int from;
        for (;;)
        {
            from = ms_program.mark();
            ms_program.toProgram("screen recentcalls");
            waitForScreen("recentcalls", from);
            lines = dump();
            if (shows(lines, "text ", "5550456") || System.currentTimeMillis() > end)
            {
                break;
            }
            from = ms_program.mark();
            ms_program.toProgram("screen home");
            waitForScreen("home", from);
            Thread.sleep(500);
        }
        assertTrue(lines.toString(), shows(lines, "text ", "5550456") && shows(lines, "text ", "5550123"));

        // the latest call has the focus; select dials it again
        int received = ms_program.host().received().size();
        from = ms_program.mark();
        ms_program.press("select");
        assertTrue("no redial; host received " + ms_program.host().received(), hostReceived(received, "dial", "5550456"));
        ms_program.press("hangup");
    }

    @Test
    public void bNetworkStatsFillsItsValuesInACall() throws Exception
    {
        call("5550321");
        int from = ms_program.mark();
        ms_program.toProgram("screen networkstats");
        waitForScreen("networkstats", from);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        String speed = widgetText(dump(), "txCallSpeedVar");
        while ((speed == null || speed.length() == 0) && System.currentTimeMillis() < end)
        {
            Thread.sleep(500);
            speed = widgetText(dump(), "txCallSpeedVar");
        }
        assertTrue("call speed " + speed, speed != null && speed.length() > 0);
        hangUp();
    }

    @Test
    public void cInCallBarShowsMuteAfterMute() throws Exception
    {
        call("5550654");
        // the bar's camera label reads Near; the near mute label shows while muted
        String near = "text TVBar/PLabel Near";
        assertTrue(dump().toString(), count(waitForDump(near), near) == 1);
        ms_program.press("mute");
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> lines = dump();
        while (count(lines, near) != 2 && System.currentTimeMillis() < end)
        {
            Thread.sleep(500);
            lines = dump();
        }
        assertTrue(lines.toString(), count(lines, near) == 2);
        ms_program.press("mute");
        ms_program.press("hangup");
    }

    @Test
    public void dDeviceOffHookShowsItsIconOnTheVideoScreen() throws Exception
    {
        int from = ms_program.mark();
        ms_program.toProgram("screen near");
        waitForScreen("near", from);
        String icon = "image VideoScreenManager/PImage";
        ms_program.host().notify("SYS device state vtx0 attached vtx 1.0");
        assertTrue(count(dump(), icon) == 0);
        ms_program.host().notify("SYS device state vtx0 status vtx 1");
        waitForDump(icon);
        ms_program.host().notify("SYS device state vtx0 status vtx 0");
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> lines = dump();
        while (lines.contains(icon) && System.currentTimeMillis() < end)
        {
            Thread.sleep(500);
            lines = dump();
        }
        assertTrue("icon still shown on hook", !lines.contains(icon));
    }

    @Test
    public void eScheduledCallIsSavedWithTheEntryTheCalendarDayAndTheTime() throws Exception
    {
        int from = ms_program.mark();
        ms_program.toProgram("screen scheduleredit");
        waitForScreen("scheduleredit", from);
        List<String> lines = waitForDump("focus PButton Directory");
        // the time and duration boxes hold their values: the next hour, one hour long
        String hour = widgetText(lines, "scheduleHour");
        assertTrue(lines.toString(), hour != null && hour.length() > 0);
        assertTrue(lines.toString(), "1".equals(widgetText(lines, "scheduleDurationHour")));
        assertTrue(lines.toString(), "".equals(widgetText(lines, "SystemSchedulerDateInfo")));

        // Directory (it has the focus), select the entry (it has the focus there)
        from = ms_program.mark();
        ms_program.press("select");
        waitForScreen("directorylookup", from);
        waitForDump("focus PCustomLabel Lab Room");
        from = ms_program.mark();
        ms_program.press("select");
        waitForScreen("scheduleredit", from);
        waitForDump("widget SystemSchedulerDirEntry=Lab Room");

        // Calendar (below Directory), the next day, select: back on the scheduler, and only
        // there, with that day picked
        waitForDump("focus PButton Directory");
        ms_program.press("down");
        waitForDump("focus PButton Calendar");
        from = ms_program.mark();
        ms_program.press("select");
        waitForScreen("calendar", from);
        waitForDump("focus MonthView null");
        ms_program.press("right");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        from = ms_program.mark();
        ms_program.press("select");
        waitForScreen("back", from);
        lines = waitForDump("focus PButton Directory");
        String date = widgetText(lines, "SystemSchedulerDateInfo");
        assertTrue("date " + date + " in " + lines, date != null && date.endsWith(" " + day.get(Calendar.DATE) + ", " + day.get(Calendar.YEAR)));

        // Save (two below Directory) stores the call as the scheduler is left
        ms_program.press("down");
        waitForDump("focus PButton Calendar");
        ms_program.press("down");
        lines = waitForDump("focus PButton Save");
        int h = Integer.parseInt(hour) % 12 + ("PM".equals(widgetText(lines, "scheduleAmPm")) ? 12 : 0);
        String when = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())
            + String.format(" %02d:%02d;", h, Integer.parseInt(widgetText(lines, "scheduleMinute")));
        ms_program.press("select");
        File tasks = new File(ms_program.runDir(), "dat/schedulertask.dat");
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!(tasks.exists() && new String(Files.readAllBytes(tasks.toPath())).contains("Lab Room;")) && System.currentTimeMillis() < end)
        {
            Thread.sleep(200);
        }
        String saved = tasks.exists() ? new String(Files.readAllBytes(tasks.toPath())) : null;
        assertTrue(saved + " holds no " + when, saved != null && saved.startsWith("Lab Room;" + when));
    }

    /** Types the number on the home screen and presses call; waits for the video screen. */
    private static void call(String number) throws Exception
    {
        int from = ms_program.mark();
        ms_program.toProgram("screen makeacall");
        waitForScreen("makeacall", from);
        // a press while the last one is still being handled is dropped: one digit at a time
        for (int i = 0; i < number.length(); i++)
        {
            ms_program.press(number.substring(i, i + 1));
            waitForText(number.substring(0, i + 1));
        }
        from = ms_program.mark();
        ms_program.press("call");
        waitForScreen("near", from);
    }

    private static void hangUp() throws Exception
    {
        int from = ms_program.mark();
        ms_program.press("hangup");
        waitForScreen("home", from);
    }
}
