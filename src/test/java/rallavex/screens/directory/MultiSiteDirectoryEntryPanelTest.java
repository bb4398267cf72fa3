/*
 * Points the DAT and address-book paths at temporary folders for each test and puts them back
 * afterwards. The test picks one more directory site than DirectoryDialing permits for a
 * conference through MultiSiteDirectoryEntryPanel. It then checks that the current multipoint
 * entry keeps exactly the maximum.
 */
package rallavex.screens.directory;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;

/**
 * A multipoint entry whose sites are picked from the directory holds no more sites than a
 * conference permits (address book in a temporary folder).
 */
public class MultiSiteDirectoryEntryPanelTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;
    private String m_oldAddress;

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        m_oldAddress = SystemPath.ADDRESS;
        // Set before the test starts the configuration and the directory service, so both work in
        // the temporary folders.
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
        SystemPath.ADDRESS = m_tmp.newFolder("addr").getPath() + File.separator;
    }

    @After
    public void tearDown()
    {
        // Restores the paths so that later tests in the same JVM do not use folders the
        // TemporaryFolder rule has deleted.
        SystemPath.DAT = m_oldDat;
        SystemPath.ADDRESS = m_oldAddress;
    }

    @Test
    public void sitesFromTheDirectoryStopAtTheMaximum() throws Exception
    {
        ConfigurationManager.getInstance();
        DirectoryServiceManager.getInstance().initialize();
        // Read only after the configuration and the directory service are up.
        int max = DirectoryDialing.getInstance().getMaxNumEntryPermitted();

        // Called before the picks, so the entry count starts from the reset state.
        MultiSiteDirectoryEntryPanel.reset();
        // one site more than permitted, each chosen in the directory
        for (int i = 0; i <= max; i++)
        {
            // Runs max + 1 times: with a maximum of 3, Site 0 to Site 3 are picked, four in all.
            LocalSingleSiteDirectoryEntry site = new LocalSingleSiteDirectoryEntry("Site " + i);
            site.setLocalSingleSiteEntryInfoValue(new LocalEntryInfo());
            site.setName("Site " + i);
            site.setIPAddress("site" + i + ".example.org");
            MultiSiteDirectoryEntryPanel.setSelectedEntry("Site " + i, site, "h323");
        }

        // The entry must hold exactly max sites, so the last pick is dropped rather than added.
        LocalMultiSiteDirectoryEntry entry = (LocalMultiSiteDirectoryEntry) MultiSiteDirectoryEntryPanel.getCurrentMSEntry();
        assertEquals(max, entry.getNumberOfEntries());
    }
}
