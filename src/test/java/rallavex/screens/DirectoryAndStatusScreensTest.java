/*
 * A test that runs in two JVMs. In the test's JVM it puts three address-book entries in a copied
 * run folder, starts the host and then the program with this class's main, waits for the program
 * to print "TEST done=", and reads every "TEST key=value" line into a map to assert on. In the
 * program's JVM, main starts the application, waits for the makeacall screen, then opens the
 * directory, system information, audio meter, system status and multi-site entry screens in turn.
 * For each screen it prints texts, focus, bounds and visibility as report lines. Any throwable is
 * reported under "error", so the test fails with everything collected so far instead of timing
 * out.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import rallavex.AppMain;
import rallavex.ProgramInProcess;
import rallavex.ProgramUnderTest;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.screens.directory.DirectoryLookup;
import rallavex.screens.directory.MultiSiteDirectoryEntryPanel;
import rallavex.widget.Widget;

/**
 * The program started against the stand-in host (its own JVM, run-time folder copied, language
 * on its class path as in README "Start"), its screens asked for as their buttons ask: the
 * directory lists the address book's entries by name under buttons with texts and paints; Groups, one
 * row down, select, titles it Contacts; System Information shows the host's address and serial
 * number; the audio meter has its labels; System Status shows each indicator beside its label.
 */
public class DirectoryAndStatusScreensTest
{
    /**
     * The handle on the separately started program; stopProgram stops it after each test.
     */
    private final ProgramUnderTest m_program = new ProgramUnderTest(DirectoryAndStatusScreensTest.class);

    // ---- in the program's JVM ----

    private static PrintStream ms_out;

    /**
     * The test side keeps only lines that start with "TEST " and splits them at the first '=', so
     * a key must not contain '=' but a value may.
     */
    private static void report(String key, Object value)
    {
        ms_out.println("TEST " + key + "=" + value);
    }

    /**
     * Requests the screen, then polls every 100 ms for up to 20 s until the current panel's string
     * form names the definition. The IllegalStateException thrown on timeout ends main's checks
     * and is reported as "error".
     */
    private static ContentPanel show(String screen, String definition) throws Exception
    {
        ProgramInProcess.request(screen);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            ContentPanel panel = ScreenManager.getInstance().getContentPanel();
            // The commas around the name stop a longer name from matching: ",systemstatus," is not
            // found in ",systemstatuslastpage,". Because the test is > 0, a match at position 0
            // does not count.
            if (panel != null && String.valueOf(panel).indexOf("," + definition + ",") > 0)
            {
                // the screen's own start-up events
                Thread.sleep(1000);
                // invokeAndWait with an empty runnable returns only after every event queued
                // before it has been dispatched.
                EventQueue.invokeAndWait(new Runnable() { public void run() { } });
                return panel;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException(screen + " not shown");
    }

    /**
     * Returns the text of a PButton, PTextField or PLabel. It returns null for a missing widget or
     * any other component, and that null shows as "null" in a report.
     */
    private static String text(ContentPanel panel, String variable)
    {
        Widget w = panel.findWidgetVariable(variable);
        Component c = (w == null) ? null : w.getComponent();
        return (c instanceof PButton) ? ((PButton) c).getText() : (c instanceof PTextField) ? ((PTextField) c).getText()
            : (c instanceof PLabel) ? ((PLabel) c).getText() : null;
    }

    /**
     * Only a key release is posted, with no press. The flush afterwards lets the next step see its
     * effect.
     */
    private static void release(Component target, int keyCode) throws Exception
    {
        java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Paints the whole panel into an offscreen image on the event thread and returns "ok" or the
     * text of what was thrown. A panel of width or height 0 makes the BufferedImage constructor
     * throw, which is reported the same way.
     */
    private static String paints(final Component panel) throws Exception
    {
        // A one-element array, because the anonymous runnable can only write its result through a
        // final reference.
        final String[] thrown = { "ok" };
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    panel.printAll(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
                }
                catch (Throwable t)
                {
                    thrown[0] = t.toString();
                }
            }
        });
        return thrown[0];
    }

    public static void main(String[] args) throws Exception
    {
        ms_out = System.out;
        AppMain.main(args);
        // Waits up to 30 s for the home screen and then goes on regardless. If it never came, the
        // first show times out instead.
        long end = System.currentTimeMillis() + 30000;
        while (!"makeacall".equals(ScreenManager.getInstance().currentScreen()) && System.currentTimeMillis() < end)
        {
            Thread.sleep(200);
        }
        try
        {
            final DirectoryLookup directory = (DirectoryLookup) show("directory", "directorylookup");
            report("count", text(directory, "CountLabel"));
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < directory.getEntryList().getList().size(); i++)
            {
                names.append(((DirectoryEntry) directory.getEntryList().getList().get(i)).getName()).append('|');
            }
            report("names", names);
            report("buttons", text(directory, "GroupsButton") + "|" + text(directory, "OptionButton") + "|" + text(directory, "ManualCallButton"));
            report("paint", paints(directory));
            report("title", text(directory, "DirectoryLabel"));
            // The Groups handler is called on the event thread, as a button press would call it.
            EventQueue.invokeAndWait(new Runnable() { public void run() { directory.onGroupsButton(null, false); } });
            Component list = null;
            // Polls for up to 5 s (50 × 100 ms) until the focus owner is the groups list.
            for (int i = 0; i < 50 && !(list instanceof PListBox); i++)
            {
                Thread.sleep(100);
                list = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            }
            report("groupsfocus", list == null ? null : list.getClass().getName());
            if (list instanceof PListBox)
            {
                // Down then Enter picks the row below the preselected one. The expected result is
                // the title "Directory - Contacts".
                release(list, KeyEvent.VK_DOWN);
                release(list, KeyEvent.VK_ENTER);
            }
            // Waits up to 5 s while the title still ends in "All", that is, until choosing the
            // group has retitled the screen. String.valueOf keeps a null text from throwing.
            for (int i = 0; i < 50 && String.valueOf(text(directory, "DirectoryLabel")).endsWith("All"); i++)
            {
                Thread.sleep(100);
            }
            report("grouptitle", text(directory, "DirectoryLabel"));

            ContentPanel info = show("systeminformation", "systeminformation");
            report("ip", text(info, "ipaddress"));
            report("serial", text(info, "serialnumber"));

            ContentPanel meter = show("audiometer", "audiometer");
            // Language tags of the meter's labels. A tag with no widget adds "-", so a missing
            // label shifts no other entry.
            String[] tags = { "MICPOD", "LINE_INPUT_RED", "LINE_INPUT_WHITE", "VCNX", "AUDIO_FAR_SITEC", "AUXC" };
            StringBuffer labels = new StringBuffer();
            for (int i = 0; i < tags.length; i++)
            {
                Widget w = meter.findWidgetLangTag(tags[i]);
                labels.append(w == null ? "-" : ((PLabel) w.getComponent()).getText()).append('|');
            }
            report("meterlabels", labels);

            ContentPanel status = show("systemstatus", "systemstatus");
            String[] indicators = { "doNotDisturb", "remoteBattery", "microphone", "ipNetwork", "serialnum", "logThreshold" };
            StringBuffer beside = new StringBuffer();
            for (int i = 0; i < indicators.length; i++)
            {
                // An icon is looked up as "Icon" and then as "Icon1". If the label or both icons
                // are missing, the NullPointerException is reported under "error".
                Widget label = status.findWidgetVariable(indicators[i] + "Label");
                Widget icon = status.findWidgetVariable(indicators[i] + "Icon");
                if (icon == null)
                {
                    icon = status.findWidgetVariable(indicators[i] + "Icon1");
                }
                Rectangle l = label.getComponent().getBounds();
                Rectangle c = icon.getComponent().getBounds();
                // Beside means the icon has a width, does not overlap the label, starts at or past
                // the label's right edge, and overlaps it vertically. Example: label x=10, y=20,
                // 100×20 ends at x=110; icon x=115, y=22, height 16 passes, since 115 ≥ 110, 22 <
                // 40 and 20 < 38. On failure both rectangles are appended instead.
                boolean bBeside = c.width > 0 && !l.intersects(c) && c.x >= l.x + l.width && c.y < l.y + l.height && l.y < c.y + c.height;
                beside.append(indicators[i]).append(bBeside ? ":beside|" : ":" + l + c + "|");
            }
            report("indicators", beside);

            final MultiSiteDirectoryEntryPanel multi = (MultiSiteDirectoryEntryPanel) show("multisitedirectoryentrypanel", "multisitedirectoryentrypanel");
            final PComboListBox types = (PComboListBox) multi.findWidgetVariable("callType").getComponent();
            final StringBuffer typeList = new StringBuffer();
            // Selects indices 0 to 3 on the event thread and records each value, which leaves
            // index 3 selected. The call-type handler then runs for that last type, and the IP
            // field's visibility is read afterwards.
            EventQueue.invokeAndWait(new Runnable() { public void run() {
                for (int i = 0; i < 4; i++)
                {
                    types.setSelectedIndex(i);
                    typeList.append(types.getValue()).append('|');
                }
                multi.onCallTypeSelection(null);
            } });
            report("multisitetypes", typeList + String.valueOf(multi.findWidgetVariable("DS_Entry_IPH323").getComponent().isVisible()));
        }
        catch (Throwable t)
        {
            report("error", t);
        }
        report("done", "");
    }

    // ---- in the test's JVM ----

    @After
    public void stopProgram() throws Exception
    {
        // Stops the program after each test, whether it passed or failed.
        m_program.stop();
    }

    private static void write(File file, String text) throws IOException
    {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /**
     * Writes one .abk address file with the given file name, display name and H.323 address, in
     * the CONTACTS category.
     */
    private static void entry(File addr, String file, String name, String address) throws IOException
    {
        write(new File(addr, file), "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<address filename=\"" + file
            + "\" langid=\"\" displayname=\"\" name=\"" + name + "\">\n\t<h323 address=\"" + address
            + "\" speed=\"Auto\"/>\n\t<category category=\"CONTACTS\"/>\n</address>\n");
    }

    @Test
    public void directoryInformationMeterAndStatusScreensShowWhatTheyLookUp() throws Exception
    {
        // The entries go into the copied run folder's addr directory before the host and the
        // program start, so the directory finds them when it loads.
        File addr = new File(m_program.copyRunDir(), "addr");
        addr.mkdirs();
        entry(addr, "1001.abk", "Alice Smith", "alice.example.org");
        entry(addr, "1002.abk", "Bob Jones", "bob.example.org");
        entry(addr, "1003.abk", "Carol Old", "carol.example.org");
        m_program.startHost();
        m_program.startProgram(true);
        // Reads output from its start and waits up to 120 s for the done line.
        m_program.waitForOutput("TEST done=", 0, 120000);
        Map<String, String> results = new HashMap<String, String>();
        List<String> lines = m_program.outputSince(0);
        for (int i = 0; i < lines.size(); i++)
        {
            String line = lines.get(i);
            if (line.startsWith("TEST ") && line.indexOf('=') > 0)
            {
                // The key is the text between "TEST " (5 characters) and the first '='. A later
                // line with the same key overwrites an earlier one.
                results.put(line.substring(5, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
        }
        // "done" is missing when the program did not reach the end of main within the wait.
        assertTrue("program did not finish its checks: " + results, results.containsKey("done"));
        // The message carries every result, so a reported error is shown together with the values
        // gathered before it.
        assertEquals(results.toString(), null, results.get("error"));
        // the directory: the entries by name (not in the folder's order), labelled buttons, painted; Groups -> Contacts
        assertEquals("1 of 3", results.get("count"));
        assertEquals("Alice Smith|Bob Jones|Carol Old|", results.get("names"));
        assertEquals("Groups|Call|Manual Call", results.get("buttons"));
        assertEquals("ok", results.get("paint"));
        assertEquals("Directory - All", results.get("title"));
        assertEquals("Directory - Contacts", results.get("grouptitle"));
        // the information screen: the host's address and serial number
        assertEquals("127.0.0.1", results.get("ip"));
        assertEquals("SN0001", results.get("serial"));
        // the multi-site entry: the call types in the panel's order; POTS, the last, hides the H.323 address
        assertEquals("H323|SIP|ISDN|POTS|false", results.get("multisitetypes"));
        assertEquals("Microphone|Line input (red)|Line input (white)|VCNX:|Far site:|Aux:|", results.get("meterlabels"));
        assertEquals("doNotDisturb:beside|remoteBattery:beside|microphone:beside|ipNetwork:beside|serialnum:beside|logThreshold:beside|",
            results.get("indicators"));
    }
}
