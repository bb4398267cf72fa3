package rallavex.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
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
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("setupwizard");
        ms_program.write("outofbox", "True");
        // a model with the secure (FIPS) password pages, as the host's model makes it
        SystemType.setType(SystemType.HDX9004);
        ConfigurationManager.getInstance();
        OOBBaseContentPanel.setOutOfBox();
        ms_program.startScreens("setup wizard");
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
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
        ProgramInProcess.request("ooblanguage");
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
