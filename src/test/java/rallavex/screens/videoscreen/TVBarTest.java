/*
 * Checks that a TVBar built with the screen format set to 800x600 gets at least one component,
 * then passes back the value read before.
 */
package rallavex.screens.videoscreen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rallavex.constants.ScreenSetting;

public class TVBarTest
{
    @Test
    public void aBarFirstBuiltOnAnSvgaScreenHasItsWidgets()
    {
        int format = ScreenSetting.getCurrentVideoScreenFormat();
        ScreenSetting.setScreenFormat(ScreenSetting.SCREEN_VGA800X600);
        try
        {
            TVBar bar = new TVBar((VideoScreenManager) null);
            assertTrue(bar.getComponentCount() > 0);
        }
        finally
        {
            ScreenSetting.setScreenFormat(format);
        }
    }
}
