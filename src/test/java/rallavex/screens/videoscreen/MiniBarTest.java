/*
 * Checks that a MiniBar built while the screen format is 800x600 keeps every child's right edge
 * within 800 pixels, then restores the earlier format.
 */
package rallavex.screens.videoscreen;

import static org.junit.Assert.assertTrue;

import java.awt.Component;

import org.junit.Test;

import rallavex.constants.ScreenSetting;

public class MiniBarTest
{
    @Test
    public void aBarFirstBuiltOnAnSvgaScreenFitsItsWidth()
    {
        int format = ScreenSetting.getCurrentScreenFormat();
        ScreenSetting.setScreenFormatSpecial(ScreenSetting.SCREEN_VGA800X600);
        try
        {
            MiniBar bar = new MiniBar(null);
            Component[] widgets = bar.getComponents();
            for (int i = 0; i < widgets.length; i++)
            {
                // x plus width is the right edge; exactly 800 still fits.
                assertTrue(widgets[i].toString(), widgets[i].getX() + widgets[i].getWidth() <= 800);
            }
        }
        finally
        {
            ScreenSetting.setScreenFormatSpecial(format);
        }
    }
}
