package rallavex.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static rallavex.ProgramInProcess.request;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.StatsConstants;
import rallavex.constants.SystemPath;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.gms.Scheduler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.BaseStats;
import rallavex.screens.utility.ScheduledDataFormatter;
import rallavex.screens.utility.SchedulerList;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetLabel;

/**
 * The administrator's way in, as a user takes it: the home screen's System button, the login
 * screen's Next, the lockout settings of the security screen and the diagnostics screens' buttons;
 * the utilities' Scheduler menu, Schedule a Call and Scheduled Calls screens; V.35 Status.
 */
public class AdminScreensTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("adminscreens");
        ms_program.write("numberofmonitors", "1");
        // an administrator with a room password: admin screens ask for the login
        ms_program.write("adminuserid", "admin");
        ms_program.write("roomsw", "123");
        // both ports of the V.35 card shown on V.35 Status
        ms_program.write("v35ports", "1+2");
        ConfigurationManager.getInstance();
        ms_program.startScreens("admin screens");
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    /**
     * Waits until the named screen is the current one and its panel is shown: the screen manager
     * records the name before it installs the panel.
     */
    private static void awaitScreen(String screen) throws InterruptedException
    {
        ScreenManager manager = ScreenManager.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (!(screen.equals(manager.currentScreen()) && manager.getContentPanel() != null
            && manager.getContentPanel().isSameScreen(screen)) && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertEquals(screen, manager.currentScreen());
        assertTrue(screen + " not shown", manager.getContentPanel().isSameScreen(screen));
    }

    /** Presses the button as the remote's select key does: Enter released on it. */
    private static void press(Widget widget)
    {
        assertNotNull(widget);
        PButton button = (PButton) widget.getComponent();
        button.handleKeyPressed(new KeyEvent(button, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
            KeyEvent.VK_ENTER, '\n'));
    }

    private static ContentPanel load(String definition)
    {
        ContentPanel panel = new ContentPanel();
        panel.loadDefination(SystemPath.SCREEN_DEF + definition + ".txt");
        return panel;
    }

    /** The English language texts by tag, read from the file (the program under test loads no language). */
    private static Properties englishTexts() throws IOException
    {
        Properties english = new Properties();
        FileInputStream in = new FileInputStream("ui/resource/languages/languages_en.properties");
        english.load(in);
        in.close();
        return english;
    }

    /** Chooses the value in the choice box as a user does; waits until the setting holds it. */
    private static void choose(WidgetChoiceBox choice, String value, String setting) throws InterruptedException
    {
        PComboListBox combo = (PComboListBox) choice.getComponent();
        combo.setValue(value);
        choice.actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, value));
        long end = System.currentTimeMillis() + 10000;
        while (!value.equals(ConfigurationManager.getInstance().getConfigVar(setting)) && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertEquals(value, ConfigurationManager.getInstance().getConfigVar(setting));
    }

    @Test
    public void homeSystemButtonOpensTheSystemMenu() throws Exception
    {
        request("makeacall");
        awaitScreen("makeacall");
        press(ScreenManager.getInstance().getContentPanel().findWidgetVariable("MakeACallSystemInfo"));
        awaitScreen("systemsetup");
    }

    @Test
    public void loginNextOpensTheAdminScreenAsked() throws Exception
    {
        // Admin Settings asks for the login first
        request("adminsettings");
        awaitScreen("loginscreen");
        ContentPanel login = ScreenManager.getInstance().getContentPanel();
        ((PTextField) login.findWidgetVariable("loginid").getComponent()).setText("admin");
        ((PTextField) login.findWidgetVariable("loginpassword").getComponent()).setText("123");
        press(login.findWidgetVariable("nextbutton"));
        awaitScreen("adminsettings");
    }

    @Test
    public void securitySettingsSetTheLockoutTheLoginCounts() throws Exception
    {
        ContentPanel panel = load("securitysettings");
        try
        {
            WidgetChoiceBox attempts = null;
            PVector widgets = panel.getWidgetVector();
            for (int i = 0; i < widgets.size(); i++)
            {
                Widget w = (Widget) widgets.elementAt(i);
                if (w instanceof WidgetChoiceBox && "lockoutattemptsadmin".equals(w.getConfiguration()))
                {
                    attempts = (WidgetChoiceBox) w;
                }
            }
            assertNotNull("no choice of lockoutattemptsadmin", attempts);
            choose(attempts, "3", "lockoutattemptsadmin");
        }
        finally
        {
            panel.removeAll();
        }
    }

    /** The buttons' text is their language tag's English string (the language file under run/). */
    @Test
    public void diagnosticsEntriesAreDistinctAndTheirButtonsLabelled() throws Exception
    {
        Properties english = englishTexts();
        String[] screens = {"diagnostics", "generatetone", "generatetonestereo", "stereospeakertest", "ping", "traceroute"};
        for (int s = 0; s < screens.length; s++)
        {
            ContentPanel panel = load(screens[s]);
            try
            {
                Set<String> texts = new HashSet<String>();
                PVector widgets = panel.getWidgetVector();
                for (int i = 0; i < widgets.size(); i++)
                {
                    if (widgets.elementAt(i) instanceof WidgetActionButton)
                    {
                        Widget w = (Widget) widgets.elementAt(i);
                        String text = english.getProperty(String.valueOf(w.getLanguageTag()));
                        assertNotNull(screens[s] + ": " + w.getVariable() + " has no text", text);
                        assertTrue(screens[s] + ": '" + text + "' twice", texts.add(text));
                    }
                }
            }
            finally
            {
                panel.removeAll();
            }
        }
    }

    /** Waits until the host command is among those sent. */
    private static void awaitSent(Vector sent, String command) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while (!sent.contains(command) && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertTrue(command + " not sent: " + sent, sent.contains(command));
    }

    /** Diagnostics' host colour bars: the host is asked to show them while the screen is up. */
    @Test
    public void diagnosticsViewColorBarsTurnsTheHostBarsOnAndOff() throws Exception
    {
        Vector sent = new Vector();
        ProgramInProcess.answerHostCommands(sent);
        try
        {
            request("diagnostics");
            awaitScreen("diagnostics");
            press(ScreenManager.getInstance().getContentPanel().findWidgetVariable("menu_viewcolorbars"));
            awaitScreen("viewcolorbars");
            awaitSent(sent, "colorbar on");
            request("back");
            awaitScreen("diagnostics");
            awaitSent(sent, "colorbar off");
        }
        finally
        {
            NativeAccess.setSimulator(null);
        }
    }

    /** Schedule a Call: today's date, long on some days, has its row to itself, clear of the time and duration boxes. */
    @Test
    public void schedulerTodaysDateHasNoBoxesBesideIt() throws Exception
    {
        request("scheduleredit");
        awaitScreen("scheduleredit");
        ContentPanel panel = ScreenManager.getInstance().getContentPanel();
        Rectangle today = panel.findWidgetVariable("SystemSchedulerTodayIs").getComponent().getBounds();
        PVector widgets = panel.getWidgetVector();
        for (int i = 0; i < widgets.size(); i++)
        {
            if (widgets.elementAt(i) instanceof WidgetChoiceBox)
            {
                Rectangle box = ((Widget) widgets.elementAt(i)).getComponent().getBounds();
                assertFalse(((Widget) widgets.elementAt(i)).getVariable() + " beside today's date",
                    box.y < today.y + today.height && today.y < box.y + box.height);
            }
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** Utilities open the Scheduler menu; its Schedule a Call, left by Back with nothing entered, returns to it. */
    @Test
    public void utilitiesOpenTheSchedulerMenuAndScheduleACallReturnsToIt() throws Exception
    {
        request("utilities");
        awaitScreen("utilities");
        press(ScreenManager.getInstance().getContentPanel().findWidgetVariable("menu_scheduler"));
        awaitScreen("scheduler");
        press(ScreenManager.getInstance().getContentPanel().findWidgetVariable("menu_scheduleredit"));
        awaitScreen("scheduleredit");
        press(ScreenManager.getInstance().getContentPanel().findWidgetVariable("SystemSchedulerBackBtn"));
        awaitScreen("scheduler");
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** Advanced Network Statistics and Content Statistics: each value has a caption on its row, left of it and wide enough for its English text; no labels overlap. */
    @Test
    public void statsValuesHaveTheirCaptions() throws Exception
    {
        Properties english = englishTexts();
        String[] screens = {"advancednetworkstats", "contentstats"};
        String[][] values = {StatsConstants.ADV_NETWORK_STATS_VAR_NAMES, StatsConstants.CONTENT_STATS_VAR_NAMES};
        for (int s = 0; s < screens.length; s++)
        {
            request(screens[s]);
            awaitScreen(screens[s]);
            ProgramInProcess.awaitQueuedAsyncEvents(10000);
            ContentPanel panel = ScreenManager.getInstance().getContentPanel();
            PVector widgets = panel.getWidgetVector();
            for (int i = 0; i < widgets.size(); i++)
            {
                Rectangle r = ((Widget) widgets.elementAt(i)).getComponent().getBounds();
                for (int j = i + 1; j < widgets.size(); j++)
                {
                    assertFalse(screens[s] + ": labels " + i + " and " + j + " overlap", widgets.elementAt(i) instanceof WidgetLabel
                        && widgets.elementAt(j) instanceof WidgetLabel && r.intersects(((Widget) widgets.elementAt(j)).getComponent().getBounds()));
                }
            }
            // the statistics after the far site's and the call type's labels
            for (int v = 5; v < values[s].length; v++)
            {
                Rectangle value = panel.findWidgetVariable(values[s][v]).getComponent().getBounds();
                boolean captioned = false;
                for (int i = 0; i < widgets.size(); i++)
                {
                    if (widgets.elementAt(i) instanceof WidgetLabel
                        && BaseStats.getVarNamesArrayPosition(((Widget) widgets.elementAt(i)).getVariable(), values[s]) < 0)
                    {
                        Component c = ((Widget) widgets.elementAt(i)).getComponent();
                        String text = english.getProperty(((WidgetLabel) widgets.elementAt(i)).getLanguageTag());
                        captioned |= c.getY() == value.y && c.getX() + c.getWidth() <= value.x && c.isVisible()
                            && text != null && c.getFontMetrics(c.getFont()).stringWidth(text) <= c.getWidth();
                    }
                }
                assertTrue(screens[s] + ": " + values[s][v] + " has no caption", captioned);
            }
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** V.35 Status: each port's LEDs have their signal's caption beside them, the clock speed its caption; nothing overlaps. */
    @Test
    public void v35StatusLedsHaveTheirCaptionsBesideThem() throws Exception
    {
        Properties english = englishTexts();
        request("v35status");
        awaitScreen("v35status");
        // the screen is named before its widgets are all laid out
        ProgramInProcess.awaitQueuedAsyncEvents(10000);
        ContentPanel panel = ScreenManager.getInstance().getContentPanel();
        // LEDs 1..6 show DTR, RTS, CTS, DSR, DCD and RI (as V35Status reads them); the clock speed value has a caption too
        String[] shown = {"LEDIcon1", "LEDIcon2", "LEDIcon3", "LEDIcon4", "LEDIcon5", "LEDIcon6", "ClockSpeedDisplayLabel"};
        String[] captions = {"DTR", "RTS", "CTS", "DSR", "DCD", "RI", "ClockSpeed"};
        for (int p = 1; p <= 2; p++)
        {
            Widget heading = panel.findWidgetVariable("port" + p + "Label");
            assertNotNull("port" + p + "Label", heading);
            assertNotNull(english.getProperty(String.valueOf(heading.getLanguageTag())));
            for (int i = 0; i < shown.length; i++)
            {
                Widget caption = panel.findWidgetVariable("port" + p + captions[i] + "Label");
                assertNotNull("port" + p + captions[i] + "Label", caption);
                String text = english.getProperty(String.valueOf(caption.getLanguageTag()));
                assertTrue(caption.getVariable() + ": " + text, i < 6 ? captions[i].equals(text) : text != null);
                Rectangle l = caption.getComponent().getBounds();
                Rectangle c = panel.findWidgetVariable("port" + p + shown[i]).getComponent().getBounds();
                assertTrue("port" + p + shown[i] + " not beside its caption", c.x >= l.x + l.width && c.y < l.y + l.height && l.y < c.y + c.height);
            }
        }
        PVector widgets = panel.getWidgetVector();
        for (int i = 0; i < widgets.size(); i++)
        {
            for (int j = i + 1; j < widgets.size(); j++)
            {
                Widget a = (Widget) widgets.elementAt(i);
                Widget b = (Widget) widgets.elementAt(j);
                assertFalse(a.getVariable() + " over " + b.getVariable(), a.getComponent().isVisible() && b.getComponent().isVisible()
                    && a.getComponent().getBounds().intersects(b.getComponent().getBounds()));
            }
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** V.35 Status: port 2 set to one port and back to both ports shows port 2's captions again beside its LEDs. */
    @Test
    public void v35StatusShowsPort2CaptionsAgainWhenBothPortsAreBackInUse() throws Exception
    {
        request("v35status");
        awaitScreen("v35status");
        ProgramInProcess.awaitQueuedAsyncEvents(10000);
        ContentPanel panel = ScreenManager.getInstance().getContentPanel();
        String[] port2 = {"port2Label", "port2DTRLabel", "port2RILabel", "port2ClockSpeedLabel", "port2LEDIcon1"};
        try
        {
            ConfigurationManager.getInstance().setConfigVar("v35ports", "1", true);
            long end = System.currentTimeMillis() + 10000;
            while (panel.findWidgetVariable("port2Label").getComponent().isVisible() && System.currentTimeMillis() < end)
            {
                Thread.sleep(50);
            }
            assertFalse(panel.findWidgetVariable("port2Label").getComponent().isVisible());

            ConfigurationManager.getInstance().setConfigVar("v35ports", "1+2", true);
            end = System.currentTimeMillis() + 10000;
            while (!panel.findWidgetVariable("port2LEDIcon1").getComponent().isVisible() && System.currentTimeMillis() < end)
            {
                Thread.sleep(50);
            }
            for (int i = 0; i < port2.length; i++)
            {
                assertTrue(port2[i] + " not shown", panel.findWidgetVariable(port2[i]).getComponent().isVisible());
            }
        }
        finally
        {
            ConfigurationManager.getInstance().setConfigVar("v35ports", "1+2", true);
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /**
     * Scheduled Calls: a call's row splits, as the list draws it, into name, date, time and duration, the name whole.
     * A long name leaves the list as wide as its definition makes it, and no other widget (a title is drawn 445 px
     * wide whatever its definition gives) lies over the list, where the rows were left unpainted after a scroll.
     */
    @Test
    public void scheduledCallsRowHasTheNameWholeInItsFourColumns() throws Exception
    {
        String alice = "Alice Lab;2031-03-07 14:05;Once;45;7;35;Alice Lab~2~---~45~---~";
        ms_program.write("schedulertask", alice);
        SchedulerList list = openSchedulerList();
        String[] row = (String[]) ScheduledDataFormatter.getInstance()
            .getRawSchedulerViewData(Scheduler.getInstance().getSchedulerTask()).elementAt(0);
        assertArrayEquals(new String[] {"Alice Lab", row[2], row[3].trim(), "0:45"}, list.parseDelimitedString(list.getText()));
        int width = list.getWidth();
        String name = "Alexandra Montgomery-Smithson Conference Room";
        ms_program.write("schedulertask", alice + "\n" + name + ";2031-03-08 09:30;Once;45;7;35;" + name + "~2~---~45~---~");
        request("makeacall");
        awaitScreen("makeacall");
        list = openSchedulerList();
        assertEquals("list widened by a long name", width, list.getWidth());
        PVector widgets = ScreenManager.getInstance().getContentPanel().getWidgetVector();
        for (int i = 0; i < widgets.size(); i++)
        {
            Widget w = (Widget) widgets.elementAt(i);
            assertFalse(w.getVariable() + " over the list", w.getComponent() != list && w.getComponent().isVisible()
                && w.getComponent().getBounds().intersects(list.getBounds()));
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** Opens Scheduled Calls and gives its list once laid out. */
    private static SchedulerList openSchedulerList() throws Exception
    {
        request("schedulerview");
        awaitScreen("schedulerview");
        ProgramInProcess.awaitQueuedAsyncEvents(10000);
        return (SchedulerList) ScreenManager.getInstance().getContentPanel().findWidgetVariable("SchedulerViewList").getComponent();
    }

    /** The first-boot 802.1X page takes the identity and password and can be left (it saves them on leaving). */
    @Test
    public void provisioning8021xPageTakesTheCredentialsAndIsLeft() throws Exception
    {
        ms_program.write("dot1xenabled", "True");
        request("ooblanprovisioning8021x");
        awaitScreen("ooblanprovisioning8021x");
        ContentPanel page = ScreenManager.getInstance().getContentPanel();
        String[] fields = {"eapidentityText", "eappasswordText"};
        for (int i = 0; i < fields.length; i++)
        {
            Widget w = page.findWidgetVariable(fields[i]);
            assertNotNull(fields[i], w);
            assertTrue(fields[i] + " hidden", w.getComponent().isVisible());
        }
        request("makeacall");
        awaitScreen("makeacall");
    }

    /** The LDAP server page offers the authentication types the directory knows and sets the one chosen. */
    @Test
    public void ldapServerPageSetsTheAuthenticationType() throws Exception
    {
        ContentPanel panel = load("ldapdirectoryserver");
        try
        {
            choose((WidgetChoiceBox) panel.findWidgetVariable("LDAPAuthenticationType"), "BASIC", "ldapauthenticationtype");
        }
        finally
        {
            panel.removeAll();
        }
    }

    /** LDAP server page with BASIC: a new stored password is shown in its password field. */
    @Test
    public void ldapServerPageShowsTheNewBasicPassword() throws Exception
    {
        ConfigurationManager config = ConfigurationManager.getInstance();
        config.setConfigVar("ldapauthenticationtype", "BASIC", false);
        config.setConfigVar("ldapbasicpassword", "first", false);
        ContentPanel panel = ScreenBuilder.getInstance().getContentPanel("ldapdirectoryserver", null);
        try
        {
            panel.init();
            PTextField password = (PTextField) panel.findWidgetVariable("LDAPPassword").getComponent();
            assertEquals("first", password.getText());
            config.setConfigVar("ldapbasicpassword", "second", false);
            long end = System.currentTimeMillis() + 10000;
            while (!"second".equals(password.getText()) && System.currentTimeMillis() < end)
            {
                Thread.sleep(50);
            }
            assertEquals("second", password.getText());
        }
        finally
        {
            panel.removeAll();
        }
    }
}
