/*
 * Writes .dat settings that turn on loading of the TMS directory with a ten-minute refresh and a
 * local server and WSDL location. It then initializes a TMSGlobalDirectory and checks that the
 * directory is subscribed to the shared ThreadTimer.
 */
package rallavex.directory.global;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.util.ThreadTimer;

/**
 * The TMS directory, loaded and set to refresh every ten minutes, starts its refresh timer.
 */
public class TMSGlobalDirectoryTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        File dat = m_tmp.newFolder("dat");
        SystemPath.DAT = dat.getPath() + File.separator;
        setVar(dat, "tmsloaddirectory", "True");
        setVar(dat, "tmsrefresh", "10 min");
        setVar(dat, "tmsserveraddress", "127.0.0.1");
        setVar(dat, "tmswsdluri", "http://127.0.0.1/tms/phonebook.wsdl");
    }

    @After
    public void tearDown()
    {
        SystemPath.DAT = m_oldDat;
    }

    private static void setVar(File dat, String name, String value) throws Exception
    {
        Files.write(new File(dat, name + ".dat").toPath(), (value + "\n").getBytes("UTF-8"));
    }

    @Test
    public void refreshTimerStartsWithTheService()
    {
        ConfigurationManager.getInstance();
        TMSGlobalDirectory tms = new TMSGlobalDirectory();
        tms.initializeService();
        // A true result from unsubscribe is taken as proof that initializeService subscribed tms
        // to the timer. The same call also removes the subscription, so the timer does not keep
        // calling this instance after the test.
        assertTrue("a refresh timer runs", ThreadTimer.getInstance().unsubscribe(tms));
    }
}
