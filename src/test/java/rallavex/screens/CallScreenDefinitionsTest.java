package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.framework.ContentPanel;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * The call status and call progress definitions hold the widgets their classes look up by
 * variable name, of the type the classes take (the other call screens: CallScreensTest).
 */
public class CallScreenDefinitionsTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("callscreens");
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    private static ContentPanel load(String def)
    {
        ContentPanel panel = new ContentPanel();
        panel.loadDefination(ScreenBuilder.getFullPath(def));
        return panel;
    }

    /**
     * CallStatus takes every button of a call-status sub-definition as a ball, in order: the
     * IP-only page starts with the first IP ball.
     */
    @Test
    public void callStatusSubDefinitionsHoldOnlyBalls()
    {
        String[] defs = { "callstatush323only", "callstatush323", "callstatussiponly", "callstatusbrionly" };
        String[] bases = { "CallStatusBallIP", "CallStatusBallIP", "CallStatusBallSIP", "CallStatusBall" };
        for (int d = 0; d < defs.length; d++)
        {
            ContentPanel panel = load(defs[d]);
            PVector widgets = panel.getWidgetVector();
            assertTrue(defs[d], widgets.size() > 0);
            for (int i = 0; i < widgets.size(); i++)
            {
                Widget w = (Widget) widgets.elementAt(i);
                assertEquals(defs[d], 3, w.getType());
                assertEquals(defs[d], bases[d] + i, w.getVariable());
            }
            panel.removeAll();
        }
    }

    /** Connection and CallProgress fill StatusLine<part><conn> and daball<conn>_<call>. */
    @Test
    public void callProgressLayoutsHaveStatusLinesAndBallsPerConnection()
    {
        String[] defs = { "callprogresssingle", "callprogressmutil2", "callprogressmutil3" };
        for (int d = 0; d < defs.length; d++)
        {
            ContentPanel panel = load(defs[d]);
            for (int c = 0; c <= d; c++)
            {
                assertEquals(defs[d], 1, panel.findWidgetVariable("StatusLineTop" + c).getType());
                assertEquals(defs[d], 1, panel.findWidgetVariable("StatusLineMiddle" + c).getType());
                assertEquals(defs[d], 1, panel.findWidgetVariable("StatusLineBottom" + c).getType());
                assertEquals(defs[d], 3, panel.findWidgetVariable("daball" + c + "_0").getType());
            }
            panel.removeAll();
        }
    }
}
