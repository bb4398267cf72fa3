package rallavex.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.AppMain;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PFrame;
import rallavex.control.PopupFrame;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.outofbox.OOBBaseContentPanel;
import rallavex.screens.outofbox.OOBLastScreen;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * The setup wizard of a new system (outofbox True), walked with each page's Next button as a user
 * presses it, reaches its last page.
 */
public class SetupWizardTest
{
    private static File ms_dat;
    private static String ms_savedDat;
    private static PFrame ms_frame;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dat = Files.createTempDirectory("setupwizard").toFile();
        ms_savedDat = SystemPath.DAT;
        System.setProperty("rallavex.datdir", ms_dat.getPath());
        SystemPath.initPaths();
        Writer out = new OutputStreamWriter(new FileOutputStream(new File(ms_dat, "outofbox.dat")), "UTF-8");
        out.write("True\n");
        out.close();
        // a model with the secure (FIPS) password pages, as the host's model makes it
        SystemType.setType(SystemType.HDX9004);
        ConfigurationManager.getInstance();
        OOBBaseContentPanel.setOutOfBox();
        try
        {
            ContentDirector.getInstance();
        }
        catch (RuntimeException e)
        {
            // without a host the display set-up stops part way; screens only need the director
        }
        ms_frame = new PFrame("setup wizard");
        BackgroundDBPanel background = new BackgroundDBPanel();
        AppMain.setupFrame(ms_frame);
        ms_frame.setVisible(true);
        PopupFrame.getInstance().setFrame(ms_frame);
        ScreenManager.getInstance().start(background);
        ms_frame.setLayout(new BorderLayout());
        ms_frame.add(background);
        background.updateBackgroundPanelLocation();
    }

    @AfterClass
    public static void tearDown()
    {
        ScreenManager.getInstance().shutdown();
        ms_frame.dispose();
        System.clearProperty("rallavex.datdir");
        SystemPath.DAT = ms_savedDat;
        File[] files = ms_dat.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_dat.delete();
    }

    /** The page's Next button: the action button with the NEXT_STR tag, as the wizard finds it. */
    private static PButton nextButton(ContentPanel panel)
    {
        PVector widgets = panel.getWidgetVector();
        for (int i = 0; i < widgets.size(); i++)
        {
            Widget w = (Widget) widgets.elementAt(i);
            if (w.getType() == 3 && "NEXT_STR".equals(w.getLanguageTag()))
            {
                return (PButton) w.getComponent();
            }
        }
        return null;
    }

    @Test
    public void nextLeadsThroughEveryPageToTheLast() throws Exception
    {
        ScreenManager manager = ScreenManager.getInstance();
        MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8, 39, "ooblanguage"));
        List<String> pages = new ArrayList<String>();
        ContentPanel panel = null;
        long end = System.currentTimeMillis() + 60000;
        while (!(panel instanceof OOBLastScreen) && System.currentTimeMillis() < end)
        {
            ContentPanel current = manager.getContentPanel();
            if (current == null || current == panel)
            {
                Thread.sleep(50);
                continue;
            }
            panel = current;
            pages.add(manager.currentScreen() + "/" + panel.getDefName());
            if (panel instanceof OOBLastScreen)
            {
                break;
            }
            PButton next = nextButton(panel);
            assertNotNull("no Next on " + pages, next);
            // the remote's select key on the button: Enter released
            next.handleKeyPressed(new KeyEvent(next, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
        }
        assertTrue("stopped after " + pages, panel instanceof OOBLastScreen);
    }
}
