package rallavex.presentation.display;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.presentation.director.ContentDirector;

/**
 * The continuous presence layout sent to the host for the far sites of a multipoint call.
 */
public class CPLayoutTest
{
    private static ProgramInProcess ms_program;
    private static final Vector ms_sent = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        ms_program = new ProgramInProcess("cpdat");
        ProgramInProcess.answerHostCommands(ms_sent);
        ProgramInProcess.startContentDirector();
    }

    @AfterClass
    public static void stop()
    {
        ms_program.tearDown();
    }

    @Test
    public void layoutUsesTheSourceLimitOfItsOwnMode()
    {
        ContentDirector director = ContentDirector.getInstance();
        for (int i = 1; i <= 5; i++)
        {
            director.newFarVideoSource("vd0" + i, 0);
        }
        // the limit an HD encoder left; without outgoing streams the layout is for an SD encoder
        director.setMaxNumberVideoSourcesInCP(8);
        ms_sent.clear();
        director.newFarVideoSource("vd06", 0);

        // the near site and the three latest far sites, as many as the SD layout takes
        assertTrue(ms_sent.contains("screenlayoutnotify cp 4 0 -1 right 1 -1 left 2 -1 right 3 -1 left "));
    }
}
