/*
 * Each test gets a temporary dat directory holding enablesecureprofile.dat with the profile name,
 * and the out-of-box flag is cleared; tearDown undoes both. onChange is called directly and
 * returns false for a refused value and true for an accepted one.
 */
package rallavex.configuration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;

/**
 * The settings the DoD DSN security profile locks once out-of-box setup is over.
 */
public class ConfigSecurityProfileTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
        Files.write(new File(SystemPath.DAT, "enablesecureprofile.dat").toPath(), "DoD DSN\n".getBytes());
        // Cleared to mark setup as over, since the locks apply only then; tearDown sets it back to
        // true, not to a saved value.
        SystemSetting.setOOBFlag(false);
    }

    @After
    public void tearDown()
    {
        SystemSetting.setOOBFlag(true);
        SystemPath.DAT = m_oldDat;
    }

    @Test
    public void neitherLockoutAttemptsSettingTurnsOff()
    {
        ConfigSecurityProfile profile = new ConfigSecurityProfile();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        assertFalse(profile.onChange("lockoutattemptsadmin", "Off", ui));
        assertFalse(profile.onChange("lockoutattemptsuser0", "Off", ui));
        // A number is still accepted for the same setting.
        assertTrue(profile.onChange("lockoutattemptsuser0", "3", ui));
    }
}
