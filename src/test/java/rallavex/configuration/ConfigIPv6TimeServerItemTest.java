/*
 * Points SystemPath.DAT at a fresh temporary folder for each test, so the singleton
 * ConfigurationManager writes its .dat files where readDat can read them. The test sets the time
 * server twice and compares the stored first line with what getConfigVar returns.
 */
package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;

/**
 * The time server setting as ConfigHashBuilder routes it: a link local IPv6 address is stored
 * with its interface and read back without it.
 */
public class ConfigIPv6TimeServerItemTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        // The old value is kept and restored in tearDown, so later tests see the usual directory.
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
    }

    @After
    public void tearDown()
    {
        SystemPath.DAT = m_oldDat;
    }

    private String readDat(String name) throws Exception
    {
        // Returns the first line of name.dat; a missing file throws, and an empty one fails at
        // get(0).
        return Files.readAllLines(new File(SystemPath.DAT, name + ".dat").toPath(), StandardCharsets.UTF_8).get(0);
    }

    @Test
    public void linkLocalServerKeepsItsInterfaceOnlyInStore() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        assertTrue(cm.setConfigVar("timeserverurl", "fe80::1", false, ui));
        assertEquals("fe80::1%eth0", readDat("timeserverurl"));
        assertEquals("fe80::1", cm.getConfigVar("timeserverurl"));

        // any other address is stored as given
        assertTrue(cm.setConfigVar("timeserverurl", "2001:db8::5", false, ui));
        assertEquals("2001:db8::5", readDat("timeserverurl"));
        assertEquals("2001:db8::5", cm.getConfigVar("timeserverurl"));
    }
}
