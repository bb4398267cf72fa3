/*
 * Checks FileAccess against files written to a temporary folder. It covers screen definition files
 * split line by line into comma-separated fields, lookups on missing paths, and images loaded from
 * PNG data written with ImageIO.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAccessTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    private File write(String sName, String sText) throws IOException
    {
        // Writes UTF-8 text under the temporary root and returns the file, so tests can pass its
        // path on.
        File file = new File(m_temp.getRoot(), sName);
        FileOutputStream out = new FileOutputStream(file);
        out.write(sText.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void readsScreenDefinitionLinesIntoFields() throws IOException
    {
        // Four lines including an empty one: the empty line yields no entry, so three field
        // vectors come back.
        File file = write("main.txt",
            "80x82,Panel,_x_,main.png,null,null\n"
            + "\n"
            + "3x70,ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,\n"
            + ",Navigation,1x1,null,SCREEN Request directorylookup,\n");

        PVector vecLines = FileAccess.getInstance().readScreenDefinition(file.getPath());
        assertEquals(3, vecLines.size());

        PVector vecScreen = (PVector) vecLines.elementAt(0);
        // Six comma-separated fields; the literal text null stays a string and is not turned into
        // a missing field.
        assertEquals(6, vecScreen.size());
        assertEquals("80x82", vecScreen.toString(0));
        assertEquals("null", vecScreen.toString(5));

        PVector vecButton = (PVector) vecLines.elementAt(1);
        assertEquals(7, vecButton.size()); // the trailing comma adds no field
        // Spaces inside a field are kept, because the line is split only on commas.
        assertEquals("SCREEN Request back", vecButton.toString(5));

        PVector vecNavigation = (PVector) vecLines.elementAt(2);
        assertEquals("", vecNavigation.toString(0)); // an empty leading field is kept
        assertEquals("Navigation", vecNavigation.toString(1));
    }

    @Test
    public void missingFiles() throws IOException
    {
        String sMissing = new File(m_temp.getRoot(), "none.txt").getPath();
        // A missing file gives null from readTextFile, but an empty vector rather than null from
        // readScreenDefinition.
        assertNull(FileAccess.getInstance().readTextFile(sMissing));
        assertEquals(0, FileAccess.getInstance().readScreenDefinition(sMissing).size());
        assertFalse(FileAccess.getInstance().isValidFile(sMissing));
        assertTrue(FileAccess.getInstance().isValidFile(write("x.txt", "a\n").getPath()));
    }

    @Test
    public void getImageReturnsLoadedImage() throws IOException
    {
        File file = new File(m_temp.getRoot(), "logo.png");
        // A 40 by 30 PNG written with ImageIO, so the dimensions checked below are known in
        // advance.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);

        Image image = FileAccess.getInstance().getImage(file.getPath(), null);
        // loaded synchronously: the size is known at once
        assertEquals(40, image.getWidth(null));
        assertEquals(30, image.getHeight(null));
        assertTrue(FileAccess.getInstance().isValidImage(image, null));

        // A missing image still yields a non-null Image; only isValidImage tells it apart from a
        // loaded one.
        Image missing = FileAccess.getInstance().getImage(new File(m_temp.getRoot(), "none.png").getPath(), null);
        assertNotNull(missing);
        assertFalse(FileAccess.getInstance().isValidImage(missing, null));
    }
}
