package rallavex.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;

/**
 * The profile the provisioning server leaves in the provisioning XML file, applied as
 * doprovision asks for it.
 */
public class ProvisionUpdaterTest
{
    private static ProgramInProcess ms_program;
    private static File ms_profile;

    @BeforeClass
    public static void start() throws Exception
    {
        ms_program = new ProgramInProcess("provision");
        ms_profile = File.createTempFile("provision", ".xml");
        ms_program.write("provisionurl", ms_profile.getPath());
        ms_program.write("maxtimeincall", "480");
        ProgramInProcess.answerHostCommands(null);
    }

    @AfterClass
    public static void tearDown()
    {
        ms_profile.delete();
        ms_program.tearDown();
    }

    /** A profile cut off part way is not applied, and the provisioning is not reported a success. */
    @Test
    public void malformedProfileIsNotApplied() throws Exception
    {
        Files.write(ms_profile.toPath(), "<provItems><CONFIG><maxTimeInCall>120</maxTimeInCall><callSettings>".getBytes());
        ProvisionUpdater.getInstance().updateProfile();
        ConfigurationManager config = ConfigurationManager.getInstance();
        assertEquals("480", config.getConfigVar("maxtimeincall"));
        assertEquals("INVALID_DATA", config.getConfigVar("provisionstatus"));
    }
}
