/*
 * Points the dat and address folders at temporary folders, brings up the directory services and
 * takes the local directory. One test adds, finds, edits and deletes an entry, checking the .abk
 * files in the address folder after each step. A second LocalDirectory, initialized on its own,
 * reads the same folder, which shows that entries survive in the files and not only in memory. Two
 * smaller tests call DirectoryServiceManager helpers directly: one splits a comma-separated record
 * with a quoted field, and one formats a name under the SCREEN_VGA800X600 screen format.
 */
package rallavex.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemPath;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.util.PVector;

/**
 * The local address book: an entry added (its .abk written), found by search, read back from
 * its file, edited and deleted (its .abk removed), as DirectoryServiceManager sets it up.
 */
public class LocalDirectoryTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;
    private String m_oldAddress;
    private File m_addr;

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        m_oldAddress = SystemPath.ADDRESS;
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
        m_addr = m_tmp.newFolder("addr");
        SystemPath.ADDRESS = m_addr.getPath() + File.separator;
    }

    @After
    public void tearDown()
    {
        SystemPath.DAT = m_oldDat;
        SystemPath.ADDRESS = m_oldAddress;
    }

    /**
     * Counts only files ending in .abk. listFiles returns null if the folder is missing, which
     * would fail the length checks instead of giving zero.
     */
    private File[] abkFiles()
    {
        return m_addr.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return name.endsWith(".abk");
            }
        });
    }

    @Test
    public void entryIsAddedFoundEditedAndDeleted() throws Exception
    {
        // the program sets up its configuration before the directories
        ConfigurationManager.getInstance();
        DirectoryServiceManager.getInstance().initialize();
        LocalDirectory local = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);

        LocalSingleSiteDirectoryEntry entry = new LocalSingleSiteDirectoryEntry("Alice Smith");
        entry.setLocalSingleSiteEntryInfoValue(new LocalEntryInfo());
        entry.setName("Alice Smith");
        entry.setIPAddress("alice.example.org");
        entry.setCategory("CONTACTS");
        // One file per entry: after adding, the folder holds exactly one .abk whose text contains
        // both the name and the address.
        assertTrue(local.addEntry(entry, true, false));

        File[] files = abkFiles();
        assertEquals(1, files.length);
        String xml = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.indexOf("Alice Smith") > 0);
        assertTrue(xml, xml.indexOf("alice.example.org") > 0);

        // a word of the name finds it, another name does not
        PVector found = local.getEntries("smi", null);
        assertEquals(1, found.size());
        assertEquals("Alice Smith", ((DirectoryEntry) found.get(0)).getName());
        assertEquals(0, local.getEntries("bob", null).size());

        // the file reads back into an entry with the same name and address
        LocalDirectory reread = new LocalDirectory();
        // initializeService loads entries from the address folder; nothing is added to this
        // instance directly.
        reread.initializeService();
        PVector all = reread.getEntries(null, null);
        assertEquals(1, all.size());
        DirectoryEntry read = (DirectoryEntry) all.get(0);
        assertEquals("Alice Smith", read.getName());
        assertEquals("alice.example.org", read.getIPAddress());

        entry.setIPAddress("alice2.example.org");
        // Updating rewrites the entry's file: there is still one .abk, now holding the new
        // address.
        assertTrue(local.updateEntry(entry, false));
        files = abkFiles();
        assertEquals(1, files.length);
        xml = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.indexOf("alice2.example.org") > 0);

        // files still holds the array read after the update, so files[0].exists() below confirms
        // that this same file was removed.
        assertTrue(local.deleteEntry(entry));
        assertEquals(0, abkFiles().length);
        assertEquals(0, local.getEntries("smi", null).size());
        assertFalse(files[0].exists());
    }

    @Test
    public void nameWithAmpersandAndQuoteReadsBack() throws Exception
    {
        ConfigurationManager.getInstance();
        DirectoryServiceManager.getInstance().initialize();
        LocalDirectory local = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);

        // The ampersand and quotes have to survive being written to the .abk XML and read back, so
        // the name is compared exactly after a fresh load.
        LocalSingleSiteDirectoryEntry entry = new LocalSingleSiteDirectoryEntry("Tom & \"Jerry\"");
        entry.setLocalSingleSiteEntryInfoValue(new LocalEntryInfo());
        entry.setName("Tom & \"Jerry\"");
        entry.setIPAddress("tom.example.org");
        entry.setCategory("CONTACTS");
        assertTrue(local.addEntry(entry, true, false));

        LocalDirectory reread = new LocalDirectory();
        reread.initializeService();
        PVector all = reread.getEntries(null, null);
        assertEquals(1, all.size());
        assertEquals("Tom & \"Jerry\"", ((DirectoryEntry) all.get(0)).getName());
    }

    @Test
    public void csvRecordWithQuotedFieldAfterPlainFieldsKeepsEveryField()
    {
        // The third field is quoted and contains the separator. It comes back as one token without
        // quotes, giving four tokens: Alice, 5551234, "Sales, East" and CONTACTS.
        PVector tokens = DirectoryServiceManager.getInstance().getTokenVector("Alice,5551234,\"Sales, East\",CONTACTS", ",");
        assertEquals(4, tokens.size());
        assertEquals("Alice", tokens.get(0));
        assertEquals("5551234", tokens.get(1));
        assertEquals("Sales, East", tokens.get(2));
        assertEquals("CONTACTS", tokens.get(3));
    }

    @Test
    public void nameIsFormattedOnAnSvgaScreen()
    {
        // The screen format is static state, so the finally block sets SCREEN_NTSC again for later
        // tests.
        ScreenSetting.setScreenFormatSpecial(ScreenSetting.SCREEN_VGA800X600);
        try
        {
            // Under this format the first letter is raised and the rest is kept: "alice smith"
            // becomes "Alice smith".
            assertEquals("Alice smith", DirectoryServiceManager.getInstance().formatName("alice smith"));
        }
        finally
        {
            ScreenSetting.setScreenFormatSpecial(ScreenSetting.SCREEN_NTSC);
        }
    }
}
