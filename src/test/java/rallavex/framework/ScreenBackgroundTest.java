package rallavex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.SystemPath;
import rallavex.screens.ScreenBuilder;

/**
 * A screen change paints the new screen over the old one only where the new screen has
 * widgets; the rest of the old screen goes only when the background panel fills its area, which
 * it does when the screen's definition names a background color (or image) it can use.
 */
public class ScreenBackgroundTest
{
    @Test
    public void everyScreenDefinitionNamesAUsableBackground() throws Exception
    {
        File[] files = new File("ui/resource/screendef").listFiles();
        assertNotNull(files);
        List<String> bad = new ArrayList<String>();
        for (int i = 0; i < files.length; i++)
        {
            String name = files[i].getName();
            if (!name.endsWith(".txt") || name.startsWith("screenmappings"))
            {
                continue;
            }
            BufferedReader in = new BufferedReader(new FileReader(files[i]));
            String[] fields = in.readLine().split(",");
            in.close();
            String background = fields.length > 3 ? fields[3] : "";
            if (!background.endsWith(".png") && GUIColor.asConstant(background) == null)
            {
                bad.add(name + ": " + background);
            }
        }
        assertTrue("backgrounds the background panel cannot fill: " + bad, bad.isEmpty());
    }

    @Test
    public void aScreenShownOnTheBackgroundPanelClearsWhatItDoesNotCover() throws Exception
    {
        File dat = Files.createTempDirectory("screenbg").toFile();
        System.setProperty("rallavex.datdir", dat.getPath());
        SystemPath.initPaths();
        ConfigurationManager.getInstance();

        ContentPanel panel = ScreenBuilder.getInstance().getContentPanel("recentcalls", null);
        assertNotNull(panel);
        BackgroundDBPanel background = new BackgroundDBPanel();
        background.setSize(704, 480);
        background.setContentPanel(panel);
        try
        {
            // a point of the content area that no widget covers
            Point free = null;
            for (int y = 5; y < 480 && free == null; y += 10)
            {
                for (int x = 5; x < 704 && free == null; x += 10)
                {
                    Component c = panel.getComponentAt(x - panel.getX(), y - panel.getY());
                    if (c == panel)
                    {
                        free = new Point(x, y);
                    }
                }
            }
            assertNotNull(free);

            // what the previous screen left in the frame
            BufferedImage image = new BufferedImage(704, 480, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 704, 480);
            background.paint(g);
            g.dispose();

            assertEquals(GUIColor.asConstant("NoVideoBleed").getRGB() & 0xFFFFFF,
                         image.getRGB(free.x, free.y) & 0xFFFFFF);
        }
        finally
        {
            background.setContentPanel(null);
        }
    }
}
