/*
 * Checks how ConfigurationChoice reads choice lists and dat values from files, and how a generated
 * list in the choice.gen folder overrides the shipped one until it is rolled back. Before each
 * test the three path properties name folders under a temporary root, and SystemPath.initPaths
 * rereads them. After each test the default values are set, the paths are rebuilt and the
 * properties are cleared, so later tests see the default layout again.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;

public class ConfigurationChoiceTest
{
    /**
     * PROPERTIES and DEFAULTS are read index by index: each default belongs to the property at the
     * same position.
     */
    private static final String[] PROPERTIES = { "rallavex.choicedir", "rallavex.choicegendir", "rallavex.datdir" };
    private static final String[] DEFAULTS = { "choice/", "choice.gen/", "dat/" };

    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    private File m_choiceDir;
    private File m_choiceGenDir;
    private File m_datDir;

    @Before
    public void pointPathsAtTempDir() throws IOException
    {
        m_choiceDir = m_temp.newFolder("choice");
        m_choiceGenDir = new File(m_temp.getRoot(), "choice.gen"); // made when a list is saved
        m_datDir = m_temp.newFolder("dat");
        System.setProperty(PROPERTIES[0], m_choiceDir.getPath());
        System.setProperty(PROPERTIES[1], m_choiceGenDir.getPath());
        System.setProperty(PROPERTIES[2], m_datDir.getPath());
        // SystemPath takes the new folders only when initPaths runs after the properties are set.
        SystemPath.initPaths();
    }

    @After
    public void restorePaths()
    {
        // The defaults are set explicitly before initPaths, so the rebuilt paths are those
        // defaults; the properties are cleared only after the paths are rebuilt.
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            System.setProperty(PROPERTIES[i], DEFAULTS[i]);
        }
        SystemPath.initPaths();
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            System.clearProperty(PROPERTIES[i]);
        }
    }

    private static void write(File file, String sText) throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        out.write(sText.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void readsChoiceFileLineByLine() throws IOException
    {
        // The file mixes a CRLF ending, an empty line and a value padded with spaces. The choices
        // read back as 128, 384 and 768, so line endings and padding are dropped and the empty
        // line is skipped. getMaxChoiceValue then gives 768, the largest of them.
        write(new File(m_choiceDir, "speeds.choice"), "128\r\n384\n\n  768 \n");

        ConfigurationChoice choice = new ConfigurationChoice("speeds");
        assertEquals(3, choice.getNumChoices());
        assertEquals("128", choice.getFirst());
        assertEquals("384", choice.getNext());
        assertEquals("768", choice.getNext());
        assertNull(choice.getNext());
        assertEquals(768, ConfigurationChoice.getMaxChoiceValue("speeds"));
    }

    @Test
    public void generatedListOverridesUntilRolledBack() throws IOException
    {
        write(new File(m_choiceDir, "language.choice"), "English\nFrench\n");
        write(new File(m_choiceDir, "language_smode.choice"), "German\n");

        // copyChoices writes the single entry of language_smode as language.choice under
        // choice.gen, so the list read for language becomes German. rollbackChoices deletes that
        // file, and the shipped two-entry list is read again.
        assertTrue(ConfigurationChoice.copyChoices("language", "language_smode"));
        assertTrue(new File(m_choiceGenDir, "language.choice").isFile());
        assertEquals("German", new ConfigurationChoice("language").getFirst());

        assertTrue(ConfigurationChoice.rollbackChoices("language"));
        assertFalse(new File(m_choiceGenDir, "language.choice").exists());
        assertEquals(2, ConfigurationChoice.getChoices("language").size());
    }

    @Test
    public void slotIsPartOfTheSavedName() throws IOException
    {
        PVector vecChoices = new PVector(new String[] { "PeopleOnly" });
        // The slot number is appended to the name, giving cameracontent1.choice, so a read of
        // plain cameracontent finds no file and returns an empty list.
        assertTrue(ConfigurationChoice.saveChoices("cameracontent", 1, vecChoices));
        assertTrue(new File(m_choiceGenDir, "cameracontent1.choice").isFile());
        assertEquals(0, ConfigurationChoice.getChoices("cameracontent").size());
    }

    @Test
    public void datValuesAndMissingFiles() throws IOException
    {
        // Each dat line is one value, commas included, so index 1 is the whole second line, 128,8.
        write(new File(m_datDir, "gatewayprepostfix.dat"), "384,9,#\n128,8\n");
        write(new File(m_datDir, "emptylist.dat"), " \n");

        PVector vecValues = ConfigurationChoice.getChoiceFromDat("gatewayprepostfix");
        assertEquals(2, vecValues.size());
        assertEquals("128,8", vecValues.toString(1));
        // the single " " line ConfigurationManager writes for an empty list reads back empty
        assertEquals(0, ConfigurationChoice.getChoiceFromDat("emptylist").size());
        // A missing list gives an empty vector from getChoices and null from getFirst, not an
        // exception.
        assertEquals(0, ConfigurationChoice.getChoices("nosuchvar").size());
        assertNull(new ConfigurationChoice("nosuchvar").getFirst());
    }
}
