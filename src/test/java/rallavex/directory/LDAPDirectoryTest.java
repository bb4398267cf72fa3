/*
 * Runs an in-memory UnboundID LDAP server on a free loopback port, loaded with a base domain, a
 * people unit and two persons. It writes the .dat settings that point the program's LDAP directory
 * at that server with a bind DN and password. Each test starts the directory services through
 * startDirectoryThenShowUI and takes the LDAP service. It then runs a synchronous search and
 * checks the result code, the count of LDAP entries the server returned and the directory entries
 * built from them. tearDown shuts the server down, clears the UI and LAN flags and restores the
 * static paths.
 */
package rallavex.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.message.AsyncEvent;
import rallavex.util.PVector;

/**
 * An LDAP search through LDAPGlobalDirectory against a real (in-memory) LDAP server: the
 * server set in the configuration, bound with a bind DN and password, returns the people whose
 * names match, and they become directory entries.
 */
public class LDAPDirectoryTest
{
    private static final String BASE_DN = "dc=example,dc=com";
    private static final String BIND_DN = "cn=Directory Manager";
    private static final String PASSWORD = "secret";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private InMemoryDirectoryServer m_server;
    private String m_oldDat;
    private String m_oldAddress;

    @Before
    public void setUp() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // Registers BIND_DN with PASSWORD as a valid bind, the pair that the BASIC authentication
        // settings below use.
        config.addAdditionalBindCredentials(BIND_DN, PASSWORD);
        // Port 0 lets the server pick any free port. getListenPort reads the chosen port, which is
        // why the port setting is written only after startListening.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
        m_server = new InMemoryDirectoryServer(config);
        m_server.add("dn: " + BASE_DN, "objectClass: top", "objectClass: domain", "dc: example");
        m_server.add("dn: ou=people," + BASE_DN, "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        // Only this person carries mail and telephoneNumber. None of bjones's names starts with
        // smi, so a search for smi finds Alice Smith alone.
        m_server.add("dn: uid=asmith,ou=people," + BASE_DN, "objectClass: inetOrgPerson", "uid: asmith",
            "cn: Alice Smith", "sn: Smith", "givenName: Alice", "mail: alice@example.com", "telephoneNumber: 5551234");
        m_server.add("dn: uid=bjones,ou=people," + BASE_DN, "objectClass: inetOrgPerson", "uid: bjones",
            "cn: Bob Jones", "sn: Jones", "givenName: Bob");
        m_server.startListening();

        m_oldDat = SystemPath.DAT;
        m_oldAddress = SystemPath.ADDRESS;
        File dat = m_tmp.newFolder("dat");
        SystemPath.DAT = dat.getPath() + File.separator;
        SystemPath.ADDRESS = m_tmp.newFolder("addr").getPath() + File.separator;

        setVar(dat, "enableldapdirectory", "True");
        setVar(dat, "ldapserveraddress", "localhost");
        setVar(dat, "ldapserverport", String.valueOf(m_server.getListenPort()));
        setVar(dat, "ldapbasedn", BASE_DN);
        setVar(dat, "ldapauthenticationtype", "BASIC");
        setVar(dat, "ldapbinddn", BIND_DN);
        setVar(dat, "ldapbasicpassword", PASSWORD);
    }

    @After
    public void tearDown()
    {
        // The true argument also closes existing client connections, so a connection still held by
        // the LDAP thread does not outlive the server.
        m_server.shutDown(true);
        SystemSetting.setUIReadyState(false);
        lanUp(false);
        SystemPath.DAT = m_oldDat;
        SystemPath.ADDRESS = m_oldAddress;
    }

    /**
     * The port-active flag and the LAN connection always change together here.
     */
    private static void lanUp(boolean bUp)
    {
        SystemSetting.setLANPortActiveStatus(bUp);
        SystemSetting.connectToLAN(bUp);
    }

    /**
     * As at system start: the directory starts with the LAN up, its start-up configuration updates
     * run on the async thread, and only then does the UI show. (With the UI already shown, each of
     * those updates queues a connection check on the LDAP thread, which clears the entries and
     * the result code of the test's own search.)
     */
    private static void startDirectoryThenShowUI() throws InterruptedException
    {
        ConfigurationManager.getInstance();
        lanUp(true);
        DirectoryServiceManager.getInstance().initialize();
        // The latch is handed to the AsyncEvent, and its processAsynchEvent counts it down. The
        // test waits at most ten seconds for that before marking the UI ready, and fails instead
        // of hanging if the event never runs.
        final CountDownLatch updated = new CountDownLatch(1);
        new AsyncEvent(updated)
        {
            public void processAsynchEvent()
            {
                updated.countDown();
            }
        };
        assertTrue(updated.await(10, TimeUnit.SECONDS));
        SystemSetting.setUIReadyState(true);
    }

    private static void setVar(File dat, String name, String value) throws Exception
    {
        Files.write(new File(dat, name + ".dat").toPath(), (value + "\n").getBytes("UTF-8"));
    }

    @Test
    public void searchReturnsMatchingPeopleAsEntries() throws Exception
    {
        startDirectoryThenShowUI();
        LDAPGlobalDirectory ldap = (LDAPGlobalDirectory) DirectoryServiceManager.getInstance().getService(4);
        assertNotNull(ldap);

        // a synchronous search started by the API (source 2) for names starting with "smi"
        assertTrue(ldap.performLDAPSearch(0, 1, null, null, "smi", null, null, null, 2, false));
        // 0 is the LDAP success result code. The entry count is how many people the server
        // returned, here one.
        assertEquals(0, ldap.getLDAPResultCode());
        assertEquals(1, ldap.getLDAPEntryCount());

        PVector entries = ldap.getEntries(null, null);
        assertEquals(1, entries.size());
        DirectoryEntry entry = (DirectoryEntry) entries.get(0);
        assertEquals("Alice Smith", entry.getName());
        assertEquals("asmith", entry.getUniqueID());
    }

    @Test
    public void personWithoutUidLendsNoNumberToTheNextPerson() throws Exception
    {
        // a person without a uid gives no entry; his mobile number must not reach the next entry
        m_server.add("dn: cn=Carl Smithers,ou=people," + BASE_DN, "objectClass: inetOrgPerson",
            "cn: Carl Smithers", "sn: Smithers", "mobile: 5559999");
        // The extra person is added before the directory starts, so it is on the server for the
        // first search.
        startDirectoryThenShowUI();
        LDAPGlobalDirectory ldap = (LDAPGlobalDirectory) DirectoryServiceManager.getInstance().getService(4);

        assertTrue(ldap.performLDAPSearch(0, 1, null, null, "smi", null, null, null, 2, false));
        // Both Alice Smith and Carl Smithers match smi, so the server returns 2. Only the person
        // with a uid becomes a directory entry, so the list holds 1.
        assertEquals(2, ldap.getLDAPEntryCount());
        PVector entries = ldap.getEntries(null, null);
        assertEquals(1, entries.size());
        LDAPGlobalDirectoryEntry entry = (LDAPGlobalDirectoryEntry) entries.get(0);
        assertEquals("asmith", entry.getUniqueID());
        // Alice has no mobile attribute, so an empty mobile number shows that Carl's 5559999 was
        // not carried into her entry.
        assertEquals("", entry.getLDAPEntryInfoValue(0).getMobileNumber());
    }

    @Test
    public void wrongPasswordIsReportedAsInvalidCredentials() throws Exception
    {
        // Overwrites the password file after setUp and before the directory starts, so the bind
        // uses the wrong value.
        setVar(new File(SystemPath.DAT), "ldapbasicpassword", "wrong");
        startDirectoryThenShowUI();
        LDAPGlobalDirectory ldap = (LDAPGlobalDirectory) DirectoryServiceManager.getInstance().getService(4);

        ldap.performLDAPSearch(0, 1, null, null, "smi", null, null, null, 2, false);
        // 49 is the LDAP invalidCredentials result code, returned for the failed bind. The
        // search's own return value is not checked.
        assertEquals(49, ldap.getLDAPResultCode());
        PVector entries = ldap.getEntries(null, null);
        // A failed search may leave the entries null or empty, and both count as zero.
        assertEquals(0, null == entries ? 0 : entries.size());
    }
}
