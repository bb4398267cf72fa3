/*
 * Turns Do Not Disturb on twice and then off through ScreenUtility. While it is on, the
 * single-call answer mode must read Do_Not_Disturb; once it is off, both answer modes written at
 * setup must read back unchanged.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;

/**
 * Do Not Disturb as the home screen turns it on and off: the answer modes it replaces come back.
 */
public class ScreenUtilityTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("screenutilitytest");
        // Written before ConfigurationManager starts, so it begins with these answer modes:
        // single-call No, multipoint Yes.
        ms_program.write("answersinglecall", "No");
        ms_program.write("answermultipointcall", "Yes");
        ConfigurationManager.getInstance();
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    @Test
    public void doNotDisturbTurnedOnTwiceThenOffRestoresTheAnswerModes()
    {
        ScreenUtility.userSettingSystemDND(true);
        // The second on, with Do Not Disturb already on, must not replace the modes to restore;
        // the off below then expects No and Yes back.
        ScreenUtility.userSettingSystemDND(true);
        ConfigurationManager config = ConfigurationManager.getInstance();
        assertEquals("Do_Not_Disturb", config.getConfigVar("answersinglecall"));

        ScreenUtility.userSettingSystemDND(false);
        assertEquals("No", config.getConfigVar("answersinglecall"));
        assertEquals("Yes", config.getConfigVar("answermultipointcall"));
    }
}
