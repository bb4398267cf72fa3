package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * The shipped definitions of the status, information, audio meter and directory screens give the
 * widgets their classes look up what these screens show: indicators beside their labels, the
 * meters' labels, the directory's button texts, information values drawn in a visible colour.
 */
public class StatusMeterDirectoryDefinitionsTest
{
    private static File ms_dat;
    private static String ms_savedDat;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dat = Files.createTempDirectory("statusdefs").toFile();
        ms_savedDat = SystemPath.DAT;
        System.setProperty("rallavex.datdir", ms_dat.getPath());
        SystemPath.initPaths();
    }

    @AfterClass
    public static void tearDown()
    {
        System.clearProperty("rallavex.datdir");
        SystemPath.DAT = ms_savedDat;
        File[] files = ms_dat.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_dat.delete();
    }

    private static ContentPanel load(String name)
    {
        ContentPanel panel = new ContentPanel();
        panel.loadDefination(SystemPath.SCREEN_DEF + name + ".txt");
        return panel;
    }

    /** The cells of the screen grid the widget takes. */
    private static Rectangle cells(Widget w)
    {
        return new Rectangle(w.getLocation(), w.getGridDim());
    }

    /** SystemStatus/SystemStatusB set each xxxIcon[N] image and show it beside its xxxLabel. */
    @Test
    public void statusIndicatorsSitBesideTheirLabelsAndNothingOverlaps()
    {
        String[] names = { "systemstatus", "systemstatusb" };
        for (int n = 0; n < names.length; n++)
        {
            ContentPanel panel = new ContentPanel();
            PVector widgets = panel.loadDefination(SystemPath.SCREEN_DEF + names[n] + ".txt");
            for (int i = 0; i < widgets.size(); i++)
            {
                Widget w = (Widget) widgets.elementAt(i);
                Rectangle r = cells(w);
                String var = w.getVariable();
                if (w.getType() != 3)
                {
                    continue;
                }
                assertTrue(names[n] + ": " + var + " has no size", r.width > 0 && r.height > 0);
                int icon = var.indexOf("Icon");
                if (icon > 0)
                {
                    Widget label = panel.findWidgetVariable(var.substring(0, icon) + "Label");
                    assertNotNull(names[n] + ": no label for " + var, label);
                    Rectangle l = cells(label);
                    assertEquals(names[n] + ": " + var + " not on its label's row", l.y, r.y);
                    assertTrue(names[n] + ": " + var + " not right of its label", r.x >= l.x + l.width);
                }
                for (int j = i + 1; j < widgets.size(); j++)
                {
                    Widget other = (Widget) widgets.elementAt(j);
                    assertTrue(names[n] + ": " + var + " overlaps " + other.getVariable(),
                        other.getType() != 3 || !r.intersects(cells(other)));
                }
            }
            panel.removeAll();
        }
    }

    /** AudioMeter attaches each meter to the label it finds by language tag. */
    @Test
    public void audioMeterHasTheLabelsAudioMeterFinds()
    {
        ContentPanel panel = load("audiometer");
        String[] tags = { "MICPOD", "LINE_INPUT_RED", "LINE_INPUT_WHITE", "VCNX", "AUDIO_FAR_SITEC", "AUXC" };
        for (int i = 0; i < tags.length; i++)
        {
            assertNotNull("no label " + tags[i], panel.findWidgetLangTag(tags[i]));
            assertTrue("no text for " + tags[i], !tags[i].equals(LanguageBuilder.translateTag(tags[i])));
        }
        panel.removeAll();
    }

    /** DirectoryLookup paints and compares the option button's text; the other buttons show theirs. */
    @Test
    public void directoryButtonsHaveText()
    {
        ContentPanel panel = load("directorylookup");
        String[] buttons = { "OptionButton", "GroupsButton", "ManualCallButton" };
        for (int i = 0; i < buttons.length; i++)
        {
            String text = ((PButton) panel.findWidgetVariable(buttons[i]).getComponent()).getText();
            assertTrue(buttons[i] + " has no text", text != null && text.length() > 0);
        }
        panel.removeAll();
    }

    /** A read-only field (IP address under DHCP) paints no background: its text needs a colour of its own. */
    @Test
    public void informationValuesAreDrawnInAColourOfTheirOwn()
    {
        String[][] fields = { { "systeminformation", "ipaddress" }, { "systeminformation", "serialnumber" },
            { "lanproperties", "ipaddress" }, { "ipnetwork", "ipaddress" }, { "systeminformationpage3", "micversion" } };
        for (int i = 0; i < fields.length; i++)
        {
            ContentPanel panel = load(fields[i][0]);
            WidgetEditBox box = (WidgetEditBox) panel.findWidgetConfiguration(fields[i][1]);
            box.setAsReadOnly(true);
            assertNotNull(fields[i][0] + " " + fields[i][1] + " has no colour", box.getComponent().getForeground());
            panel.removeAll();
        }
    }
}
