/*
 * Starts a GDS server on its default port with a shared password, writes .dat settings that point
 * this system's global directory at that server, and registers a second site over a plain socket.
 * The test then brings up the directory services and polls the global directory until that site
 * appears. setUp swaps the static SystemPath.DAT and SystemPath.ADDRESS for temporary folders.
 * tearDown puts both paths back, closes the server and clears the UI-ready and LAN flags the test
 * set, so later tests in the same JVM start from the same static state.
 */
package rallavex.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.util.PVector;
import standin.GDSServer;

/**
 * The GDS global directory: the sites registered with the (stand-in) GDS server are fetched by
 * the program's GDS thread and listed by RallavexGlobalDirectory.
 */
public class GDSDirectoryTest
{
    /**
     * The server checks this password on the PVAL line of registerSite, and the same value is
     * written to globaldirectoryurlsp for the program's own GDS connection.
     */
    private static final String PASSWORD = "gdspass";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private GDSServer m_server;
    private String m_oldDat;
    private String m_oldAddress;

    @Before
    public void setUp() throws Exception
    {
        m_server = new GDSServer(GDSServer.DEFAULT_PORT, PASSWORD);
        m_server.start();

        // SystemPath fields are static and shared across the JVM, so they are saved here and
        // restored in tearDown; otherwise later tests would keep pointing at deleted temporary
        // folders.
        m_oldDat = SystemPath.DAT;
        m_oldAddress = SystemPath.ADDRESS;
        File dat = m_tmp.newFolder("dat");
        SystemPath.DAT = dat.getPath() + File.separator;
        SystemPath.ADDRESS = m_tmp.newFolder("addr").getPath() + File.separator;

        setVar(dat, "enablegdsdirectory", "True");
        setVar(dat, "globaldirectoryenabled", "True");
        setVar(dat, "globaldirectoryurl", "localhost");
        setVar(dat, "globaldirectoryurlsp", PASSWORD);
        setVar(dat, "displayglobaladdress", "True");
        setVar(dat, "sysname", "Test Room");
    }

    @After
    public void tearDown() throws Exception
    {
        m_server.close();
        SystemSetting.setUIReadyState(false);
        SystemSetting.setLANPortActiveStatus(false);
        SystemSetting.connectToLAN(false);
        SystemPath.DAT = m_oldDat;
        SystemPath.ADDRESS = m_oldAddress;
    }

    /**
     * One file per setting, named after it with a .dat suffix and holding the value plus a
     * newline; for example, sysname.dat holds "Test Room\n".
     */
    private static void setVar(File dat, String name, String value) throws Exception
    {
        Files.write(new File(dat, name + ".dat").toPath(), (value + "\n").getBytes("UTF-8"));
    }

    /**
     * Another site registers itself with the server, as an endpoint does.
     */
    private void registerSite(String name) throws Exception
    {
        Socket socket = new Socket("localhost", m_server.getPort());
        try
        {
            OutputStream out = socket.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            // The server answers each line with one line: AUTHORIZED after the password and
            // REGCONFIRM/2 after the registration. Checking both makes a refused login fail here
            // rather than as a timeout in the test.
            out.write(("PVAL " + PASSWORD + "\n").getBytes("ISO-8859-1"));
            assertEquals("AUTHORIZED", in.readLine());
            out.write(("SITEREG " + name + "\\\\site-b\\44\\20\\5551234\\\\\\SN-B\\\n").getBytes("ISO-8859-1"));
            assertEquals("REGCONFIRM/2", in.readLine());
        }
        finally
        {
            socket.close();
        }
    }

    /**
     * Linear scan by exact, case-sensitive name. It returns null when entries is null, empty or
     * has no match.
     */
    private static DirectoryEntry find(PVector entries, String name)
    {
        for (int i = 0; null != entries && i < entries.size(); i++)
        {
            DirectoryEntry de = (DirectoryEntry) entries.get(i);
            if (name.equals(de.getName()))
            {
                return de;
            }
        }
        return null;
    }

    @Test
    public void registeredSitesAreFetchedFromTheServer() throws Exception
    {
        registerSite("Far Room");

        // Start-up order: configuration first, then the UI and LAN flags, then the directory
        // services.
        ConfigurationManager.getInstance();
        SystemSetting.setUIReadyState(true);
        SystemSetting.setLANPortActiveStatus(true);
        SystemSetting.connectToLAN(true);
        DirectoryServiceManager.getInstance().initialize();
        RallavexGlobalDirectory gds = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService(3);

        DirectoryEntry far = null;
        // The entries are filled by a background thread, so the list is polled every 250 ms for up
        // to 40 s. far stays null on timeout, and the next assertion reports that.
        long end = System.currentTimeMillis() + 40000;
        while (null == far && System.currentTimeMillis() < end)
        {
            Thread.sleep(250);
            far = find(gds.getEntries(null, null), "Far Room");
        }
        assertTrue("the site registered with the server is listed", null != far);
        // The server address is expected to be the host written to globaldirectoryurl in setUp.
        assertEquals("localhost", far.getServerAddress());
        // this system registered itself too
        assertTrue(null != find(gds.getEntries(null, null), "Test Room"));
    }
}
