/*
 * Checks that ProvisioningServerStatus reports SUCCESS only once both the server status variable
 * and the server authentication variable read SUCCESS. Values are fed to it through
 * ConfigurationManager and processConfigUpdate. Each test runs with SystemPath.DAT pointed at a
 * fresh temporary folder, so the configuration values it writes land there, and the static path is
 * put back afterwards.
 */
package rallavex.stats;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;

/**
 * The provisioning status the system status shows: SUCCESS only when both the server status and
 * the server authentication succeeded.
 */
public class ProvisioningServerStatusTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;

    @Before
    public void setUp() throws Exception
    {
        // SystemPath.DAT is static and shared by every test in the run, so its old value is kept
        // for tearDown to restore.
        m_oldDat = SystemPath.DAT;
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
    }

    @After
    public void tearDown()
    {
        SystemPath.DAT = m_oldDat;
    }

    @Test
    public void authenticationSucceedingWhileServerIsPendingIsNoSuccess()
    {
        ConfigurationManager.getInstance().setConfigVar("provisionserverstatus", "PENDING", false);
        // Built while the server status is PENDING, so its first reading is FAILURE.
        ProvisioningServerStatus status = new ProvisioningServerStatus();
        assertEquals("FAILURE", status.getStatus());

        // The variable is stored before processConfigUpdate is told of it, so the stored value and
        // the notified one agree.
        ConfigurationManager.getInstance().setConfigVar("provisionserverauth", "SUCCESS", false);
        status.processConfigUpdate("provisionserverauth", "SUCCESS");
        assertEquals("FAILURE", status.getStatus());

        // once the server succeeds too, the status does
        ConfigurationManager.getInstance().setConfigVar("provisionserverstatus", "SUCCESS", false);
        status.processConfigUpdate("provisionserverstatus", "SUCCESS");
        assertEquals("SUCCESS", status.getStatus());
    }
}
