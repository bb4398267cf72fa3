package rallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import rallavex.control.PTextField;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import standin.host.XcomHost;

/**
 * The program started as a person starts it: AppMain.main with rallavex.xcom.server=localhost, in
 * its own JVM whose working directory is a copy of the run-time folder (the program writes
 * there), against the stand-in host. The home screen is reached (screen change (13,75) naming
 * "home" or the home screen, makeacall by default: the splash screen asks for it by name), then
 * the remote's down arrow sent by the host moves the focus; a line typed in a telnet session the
 * host opens places a call.
 */
public class AppMainStartTest
{
    private static final long START_TIMEOUT_MS = 30000;

    private final ProgramUnderTest m_program = new ProgramUnderTest(AppMainStartTest.class);
    private XcomHost m_host;

    /**
     * The program's JVM: reports screen changes (13,75) and focus owners on its output, then runs
     * AppMain.main.
     */
    public static void main(String[] args)
    {
        // the program's trace takes System.out over
        final PrintStream out = System.out;
        MessageRegistrar.getInstance().subscribe(13, 75, new IMessageListener()
        {
            public void update(Message aMessage)
            {
                // the screen as requested: "home", or the home screen by its name
                String screen = aMessage.parameterAt(0);
                boolean bHome = "home".equals(screen) || ScreenManager.getInstance().getCurrentHomeScreen().equals(screen);
                out.println("TEST " + (bHome ? "home " : "screen ") + screen);
            }
        });
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                Object owner = e.getNewValue();
                if (owner != null)
                {
                    out.println("TEST focus " + owner.getClass().getName() + "@" + System.identityHashCode(owner));
                }
            }
        });
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                if (e.getID() == KeyEvent.KEY_TYPED)
                {
                    out.println("TEST typed " + ((KeyEvent) e).getKeyChar());
                }
            }
        }, AWTEvent.KEY_EVENT_MASK);
        // each line on the input asks for the texts of the text fields shown
        Thread probe = new Thread("test probe")
        {
            public void run()
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                try
                {
                    while (in.readLine() != null)
                    {
                        Window[] windows = Window.getWindows();
                        for (int i = 0; i < windows.length; i++)
                        {
                            printFields(out, windows[i]);
                        }
                        out.println("TEST fields end");
                    }
                }
                catch (IOException e)
                {
                    // the test has gone
                }
            }
        };
        probe.setDaemon(true);
        probe.start();
        AppMain.main(args);
    }

    private static void printFields(PrintStream out, Component c)
    {
        if (c instanceof PTextField && c.isShowing())
        {
            out.println("TEST field " + escape(((PTextField) c).getText()));
        }
        if (c instanceof Container)
        {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
            {
                printFields(out, children[i]);
            }
        }
    }

    /** The text with every character past ASCII written as its Java escape, whatever the output's encoding. */
    private static String escape(String text)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++)
        {
            char c = text.charAt(i);
            b.append(c < 127 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    @After
    public void stopProgram() throws Exception
    {
        m_program.stop();
    }

    /**
     * Starts the stand-in host and the program, and waits for the home screen. Settings given as
     * name=value are the device's before the start.
     */
    private File startToHomeScreen(String... settings) throws Exception
    {
        File runDir = m_program.copyRunDir();
        for (int i = 0; i < settings.length; i++)
        {
            String[] setting = settings[i].split("=", 2);
            Files.write(new File(runDir, "dat/" + setting[0] + ".dat").toPath(), (setting[1] + "\n").getBytes("UTF-8"));
        }
        m_host = m_program.startHost();
        m_host.setStepDelay(10);
        m_program.startProgram(false);
        if (m_program.waitForOutput("TEST home ", 0, START_TIMEOUT_MS) == null)
        {
            fail("home screen not reached; program output ends: " + m_program.outputTail());
        }
        return runDir;
    }

    /** Whether a text field shown by the program holds the text, asked until the timeout. */
    private boolean fieldShows(String text, long timeoutMs) throws Exception
    {
        String line = "TEST field " + escape(text);
        long end = System.currentTimeMillis() + timeoutMs;
        do
        {
            int mark = m_program.mark();
            m_program.toProgram("");
            if (m_program.waitForOutput("TEST fields end", mark, 5000) != null && m_program.outputSince(mark).contains(line))
            {
                return true;
            }
            Thread.sleep(200);
        }
        while (System.currentTimeMillis() < end);
        return false;
    }

    @Test
    public void startReachesHomeScreenAndRemoteArrowMovesFocus() throws Exception
    {
        startToHomeScreen();
        // let the home screen settle its focus
        Thread.sleep(1000);
        String focusBefore = m_program.lastOutput("TEST focus ");
        assertNotNull("nothing has the focus on the home screen", focusBefore);
        int mark = m_program.mark();

        m_host.notify("SYS button down down remote");

        String focusAfter = m_program.waitForOutput("TEST focus ", mark, 10000);
        if (focusAfter == null)
        {
            fail("the down arrow moved no focus; program output ends: " + m_program.outputTail());
        }
        assertTrue(focusBefore + " -> " + focusAfter, !focusAfter.equals(focusBefore));
    }

    /** Presses the buttons; waits until the screen is shown after the output's mark, and settles. */
    private void pressToScreen(String screen, int mark, String... buttons) throws InterruptedException
    {
        m_program.press(buttons);
        assertNotNull("no screen " + screen, m_program.waitForOutput("TEST screen " + screen, mark, 10000));
        Thread.sleep(1000);
    }

    /**
     * Waits until a question popup is up (the host is told) and its buttons have the key focus, as
     * a person waits to see it before pressing: keys sent before the focus arrives are lost.
     */
    private void awaitQuestion(String what, int hostMark, int outputMark) throws InterruptedException
    {
        assertNotNull("no " + what, m_program.waitForReceived("sh_ispopupup true", hostMark, 10000));
        assertNotNull(what + " took no key focus", m_program.waitForOutput("TEST focus rallavex.control.PopupButton", outputMark, 10000));
    }

    /**
     * The incoming-call question, shown modally while a host notification is dispatched, takes the
     * remote's buttons: Yes answers, hanging up writes the call's CDR row; No refuses.
     */
    @Test
    public void incomingCallIsAnsweredAndRefusedByRemoteButtons() throws Exception
    {
        File runDir = startToHomeScreen();
        int shown = m_program.mark();
        m_host.console("incoming h323 5550123");
        awaitQuestion("answer popup", 0, shown);
        int mark = m_host.received().size();
        m_program.press("right", "select");
        String answer = m_program.waitForReceived(" answer 0 ", mark, 5000);
        assertNotNull("Yes answered nothing; program output ends: " + m_program.outputTail(), answer);
        Thread.sleep(1000);
        m_program.press("hangup");
        File cdr = new File(runDir, "cdr/localcdr.csv");
        assertTrue("no CDR row for the answered call", waitForFile(cdr, ",5550123,", true).contains(",5550123,"));

        mark = m_host.received().size();
        shown = m_program.mark();
        m_host.console("incoming h323 5550124");
        awaitQuestion("answer popup", mark, shown);
        mark = m_host.received().size();
        m_program.press("select");
        String refusal = m_program.waitForReceived(" hangup ", mark, 5000);
        assertNotNull("No refused nothing", refusal);
        assertTrue(refusal, refusal.endsWith(" 21"));
    }

    /** Letters from the remote's keyboard arrive as typed, capitals too. */
    @Test
    public void remoteKeyboardLettersArriveAsTyped() throws Exception
    {
        startToHomeScreen();
        int mark = m_program.mark();
        m_program.press("B", "o", "b");
        StringBuilder typed = new StringBuilder();
        long end = System.currentTimeMillis() + 5000;
        while (typed.length() < 3 && System.currentTimeMillis() < end)
        {
            typed.setLength(0);
            List<String> lines = m_program.outputSince(mark);
            for (int i = 0; i < lines.size(); i++)
            {
                if (lines.get(i).startsWith("TEST typed "))
                {
                    typed.append(lines.get(i).substring("TEST typed ".length()));
                }
            }
            Thread.sleep(100);
        }
        assertEquals("Bob", typed.toString());
    }

    @Test
    public void dialFromATelnetSessionIsPlaced() throws Exception
    {
        startToHomeScreen();
        assertEquals("X: true", m_program.hostCommandReply("session create telnet 5"));
        assertEquals("X: dialing manual", m_program.hostCommandReply("session route 5 dial manual 384 5550123"));
    }

    /**
     * Starts with the language setting and opens the on-screen keyboard by the remote's keyboard
     * button in the directory's search field.
     */
    private void startToOnScreenKeyboard(String language) throws Exception
    {
        startToHomeScreen("language=" + language);
        pressToScreen("directory", 0, "directory");
        m_program.press("keyboard");
        assertNotNull("no keyboard", m_program.waitForReceived("sh_ispopupup true", 0, 10000));
    }

    /**
     * The on-screen keyboard opened by the remote's keyboard button in the directory's search
     * field is laid out for the language setting and typed on by the remote's arrows and select.
     */
    @Test
    public void germanLetterTypedOnOnScreenKeyboard() throws Exception
    {
        startToOnScreenKeyboard("german");
        // from the Done key: up to the end of the third row (QWERTZ), left to sharp s
        m_program.press("up", "left", "select");
        assertTrue("\u00df not typed; program output ends: " + m_program.outputTail(), fieldShows("\u00df", 5000));
    }

    @Test
    public void chinesePinyinCharacterTypedOnOnScreenKeyboard() throws Exception
    {
        startToOnScreenKeyboard("chinese");
        // from the Done key: up to the end of the third row, left to n; then up to the
        // candidates and left to the first of them for "n"
        m_program.press("up", "left", "left", "select");
        assertTrue("n not in the pinyin field", fieldShows("n", 5000));
        m_program.press("up", "up", "up", "left", "left", "left", "left", "select");
        assertTrue("\u5514 not typed; program output ends: " + m_program.outputTail(), fieldShows("\u5514", 5000));
    }

    /** The account number asked before a call (GMS account codes) takes digits and Continue. */
    @Test
    public void accountPromptTakesDigitsAndContinue() throws Exception
    {
        File runDir = startToHomeScreen("requireaccountnumber=True", "validateaccountnumber=False");
        Thread.sleep(1000);
        m_program.press("5", "5", "5", "0", "1", "0", "0", "call");
        assertNotNull("no account prompt", m_program.waitForReceived("sh_ispopupup true", 0, 10000));
        int mark = m_host.received().size();
        m_program.press("up", "1", "2", "3", "4", "down", "select");
        // a blank account number dials nothing
        assertNotNull("no call dialled; program output ends: " + m_program.outputTail(), m_program.waitForReceived("dial manual", mark, 5000));
        Thread.sleep(1000);
        m_program.press("hangup");
        File cdr = new File(runDir, "cdr/localcdr.csv");
        String row = waitForFile(cdr, "5550100", true);
        assertTrue("no CDR row for the call", cdr.exists());
        assertTrue(row, row.contains(",1234,"));
    }

    /** A software package found on a USB stick is offered; Start opens the update screen. */
    @Test
    public void usbUpdatePopupStartOpensUpdateScreen() throws Exception
    {
        // the default administrator, with no room password, needs no login
        startToHomeScreen("adminuserid=admin");
        int shown = m_program.mark();
        m_host.notify("SYS hotplug add storage /mnt/usb");
        m_host.notify("SYS softupdate available /mnt/usb/update.pkg 9.9.9");
        awaitQuestion("update popup", 0, shown);
        int mark = m_program.mark();
        m_program.press("right", "select");
        assertNotNull("Start opened no update screen; program output ends: " + m_program.outputTail(),
            m_program.waitForOutput("TEST screen softupdateusbnotify", mark, 5000));
    }

    /** The text of the directory entry files the program keeps, joined. */
    private static String addressBook(File runDir) throws IOException
    {
        StringBuilder b = new StringBuilder();
        File[] files = new File(runDir, "addr").listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].getName().endsWith(".abk"))
            {
                b.append(new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
            }
        }
        return b.toString();
    }

    /** The file's text ("" while it is missing), asked for up to 10 s until it holds the text, or no longer does. */
    private static String waitForFile(File file, String text, boolean bPresent) throws Exception
    {
        String content = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        for (int i = 0; i < 100 && content.contains(text) != bPresent; i++)
        {
            Thread.sleep(100);
            content = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        }
        return content;
    }

    private String waitForAddressBook(File runDir, String text, boolean bPresent) throws Exception
    {
        String book = addressBook(runDir);
        for (int i = 0; i < 100 && book.contains(text) != bPresent; i++)
        {
            Thread.sleep(100);
            book = addressBook(runDir);
        }
        return book;
    }

    /**
     * From the directory's Options list an entry is added (number on the keypad, name typed on the
     * on-screen keyboard Save asks with), edited and deleted, each seen in the entry files.
     */
    @Test
    public void directoryEntryAddedEditedAndDeletedFromOptionsList() throws Exception
    {
        File runDir = startToHomeScreen("allowaddrebkedit=True");
        pressToScreen("directory", 0, "directory");
        // from the search field down the keyboard and Groups to Options: New Entry, One site
        int mark = m_host.received().size();
        m_program.press("down", "down", "down", "down", "down", "down", "down", "select");
        assertNotNull("no Options list", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        mark = m_host.received().size();
        m_program.press("select");
        assertNotNull("no new entry question", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        int out = m_program.mark();
        pressToScreen("directorysingleentry", out, "right", "select");
        // the name left empty: down past the call type to the number, then Add and Save
        mark = m_host.received().size();
        m_program.press("down", "down", "2", "3", "4", "5", "6", "7", "8", "down", "down", "select", "down", "down", "select");
        // Save asks for the name on the on-screen keyboard: M, o from the remote, Done
        assertNotNull("no keyboard", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        m_program.press("M", "o", "select");
        String book = waitForAddressBook(runDir, " name=\"Mo\"", true);
        assertTrue("no entry added: " + book, book.contains(" name=\"Mo\"") && book.contains("address=\"2345678\""));

        // the new entry is selected: left to the keyboard and down to Options, Edit Entry
        Thread.sleep(1000);
        mark = m_host.received().size();
        m_program.press("left", "down", "down", "down", "down", "down", "down", "select");
        assertNotNull("no Options list", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        out = m_program.mark();
        pressToScreen("directorysingleentry", out, "down", "down", "down", "down", "select");
        // from Save down to the name, an e added on the keyboard, down to Save
        mark = m_host.received().size();
        m_program.press("down", "down", "keyboard");
        assertNotNull("no keyboard", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        m_program.press("up", "up", "up", "left", "left", "left", "left", "left", "left", "left", "select",
            "right", "right", "right", "right", "right", "right", "down", "down", "down", "right", "right", "right", "select");
        Thread.sleep(1000);
        m_program.press("down", "down", "down", "down", "down", "down", "select");
        book = waitForAddressBook(runDir, "displayname=\"Moe\"", true);
        assertTrue("entry not edited: " + book, book.contains("displayname=\"Moe\""));

        Thread.sleep(1000);
        mark = m_host.received().size();
        m_program.press("left", "down", "down", "down", "down", "down", "down", "select");
        assertNotNull("no Options list", m_program.waitForReceived("sh_ispopupup true", mark, 10000));
        mark = m_host.received().size();
        m_program.press("down", "down", "down", "select");
        book = waitForAddressBook(runDir, "displayname", false);
        assertEquals("entry not deleted", "", book);
        assertNotNull("the Options list stayed up", m_program.waitForReceived("sh_ispopupup false", mark, 5000));
    }

    /**
     * A fresh run folder, whose date format no country has chosen yet: from System, Utilities,
     * Scheduled Calls, the help key on a call shows its details, and the popup's Delete removes
     * that call alone.
     */
    @Test
    public void scheduledCallDeletedFromItsDetailsPopup() throws Exception
    {
        String first = "Alice Lab;2031-03-07 09:30;Once;30;7;35;Alice Lab~2~---~30~---~";
        String second = "Bob Office;2031-03-08 12:50;Daily;45;7;35;Bob Office~2~---~45~---~";
        File runDir = startToHomeScreen("schedulertask=" + first + "\n" + second);
        pressToScreen("systemsetup", 0, "down", "down", "down", "select");
        pressToScreen("utilities", 0, "down", "down", "down", "down", "select");
        pressToScreen("schedulerview", 0, "down", "select");
        int mark = m_host.received().size();
        int out = m_program.mark();
        m_program.press("down", "help");
        awaitQuestion("details of the second call", mark, out);
        // Edit, Delete, Cancel: right to Delete
        m_program.press("right", "select");
        assertEquals(first, waitForFile(new File(runDir, "dat/schedulertask.dat"), second, false).trim());
    }

    /**
     * Ping from System, Diagnostics: each result popup, which replaces the ping start popup, keeps
     * the key focus on its OK button, and select closes it (it does not ping again from Start).
     */
    @Test
    public void pingResultPopupsTakeTheKeyFocus() throws Exception
    {
        startToHomeScreen();
        pressToScreen("systemsetup", 0, "down", "down", "down", "select");
        pressToScreen("diagnostics", 0, "down", "select");
        pressToScreen("ping", 0, "down", "down", "down", "down", "down", "select");
        m_program.press("1", "2", "7", ".", "0", ".", "0", ".", "1", "down");
        for (int i = 0; i < 10; i++)
        {
            int out = m_program.mark();
            m_program.press("select");
            assertNotNull("ping " + i + " showed no result popup with the focus", m_program.waitForOutput("TEST focus rallavex.control.PopupButton", out, 10000));
            Thread.sleep(1000);
            String focus = m_program.lastOutput("TEST focus ");
            assertTrue("ping " + i + ": the result popup lost the focus to " + focus, focus.startsWith("TEST focus rallavex.control.PopupButton"));
            out = m_program.mark();
            m_program.press("select");
            assertNotNull("ping " + i + ": select did not close the result popup", m_program.waitForOutput("TEST focus rallavex.control.PButton", out, 5000));
        }
    }
}
