package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.nativeaccess.NativeAccess;
import standin.host.XcomHost;

/**
 * Configuration with the embedded subsystem: values kept in the store of the stand-in host.
 */
public class ConfigurationHostStoreTest
{
    @ClassRule
    public static TemporaryFolder ms_runDir = new TemporaryFolder();

    @BeforeClass
    public static void connect() throws Exception
    {
        // the host link keeps writing to the host, so it stays up until the JVM ends
        new XcomHost(ms_runDir.getRoot()).start(XcomHost.DEFAULT_PORT);
        System.setProperty("rallavex.xcom.server", "localhost");
        assertTrue(NativeAccess.getInstance().HasSubSystem());
    }

    @Test
    public void backupInTheHostStoreIsRestored()
    {
        assertNull(Configuration.getBackupValue("timeserver"));

        Configuration.set("timeserver", "Auto");
        assertTrue(Configuration.backupVar("timeserver"));
        Configuration.set("timeserver", "Manual");
        assertEquals("Auto", Configuration.getBackupValue("timeserver"));
        assertTrue(Configuration.restoreVar("timeserver"));
        assertEquals("Auto", Configuration.get("timeserver"));
    }
}
