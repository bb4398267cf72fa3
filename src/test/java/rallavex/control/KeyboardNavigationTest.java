/*
 * Places four focusable controls in a null-layout frame and feeds arrow-key releases from the
 * upper left one to KeyboardNavigation.postProcessKeyEvent. Each control's requestFocus writes a
 * static field, and the test reads that field to see where the focus went. The return value tells
 * whether the key was acted on.
 */
package rallavex.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * Arrow keys move the focus: to the preferred navigation of the focused control when it can take
 * the focus, otherwise to the nearest focusable control in that direction.
 */
public class KeyboardNavigationTest
{
    /**
     * Static so the overridden requestFocus can set it; it is reset to null before the checks that
     * expect no move.
     */
    private static Component ms_focused = null;

    private static class Control extends PComponent
    {
        /**
         * Every control is 40 by 30; the tops-left are (20,20), (20,150), (250,40) and (20,250).
         */
        Control(int x, int y)
        {
            setBounds(x, y, 40, 30);
            setFocusTraversabled(true);
        }

        /**
         * Recording the request instead of calling AWT keeps the result independent of whether the
         * window really gets the focus.
         */
        public void requestFocus()
        {
            ms_focused = this;
        }
    }

    private static KeyEvent arrow(Component source, int keyCode)
    {
        // A key release with no modifiers and no character.
        return new KeyEvent(source, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void preferredNavigationFirstThenNearest()
    {
        Frame frame = new Frame("navigation test");
        frame.setLayout(null);
        frame.setBounds(0, 0, 400, 300);
        Control upperLeft = new Control(20, 20);
        Control below = new Control(20, 150);
        Control right = new Control(250, 40);
        Control farBelow = new Control(20, 250);
        frame.add(upperLeft);
        frame.add(below);
        frame.add(right);
        frame.add(farBelow);
        frame.setVisible(true);
        try
        {
            KeyboardNavigation nav = new KeyboardNavigation(frame);

            // Below (20,20), the control at y=150 is nearer than the one at y=250; the only
            // control to the right is at x=250.
            assertTrue(nav.postProcessKeyEvent(arrow(upperLeft, KeyEvent.VK_DOWN)));
            assertSame(below, ms_focused);
            assertTrue(nav.postProcessKeyEvent(arrow(upperLeft, KeyEvent.VK_RIGHT)));
            assertSame(right, ms_focused);

            // A preferred target wins over the nearer control below.
            upperLeft.setPreferredNavigation(KeyEvent.VK_DOWN, farBelow);
            nav.postProcessKeyEvent(arrow(upperLeft, KeyEvent.VK_DOWN));
            assertSame(farBelow, ms_focused);

            // a preferred control that cannot take the focus is passed over
            farBelow.setVisible(false);
            nav.postProcessKeyEvent(arrow(upperLeft, KeyEvent.VK_DOWN));
            assertSame(below, ms_focused);

            // nothing lies above; a consumed key is left alone
            ms_focused = null;
            // No control lies above y=20, so the key is not acted on and the focus stays null.
            assertFalse(nav.postProcessKeyEvent(arrow(upperLeft, KeyEvent.VK_UP)));
            KeyEvent consumed = arrow(upperLeft, KeyEvent.VK_DOWN);
            consumed.consume();
            assertFalse(nav.postProcessKeyEvent(consumed));
            assertSame(null, ms_focused);
        }
        finally
        {
            frame.dispose();
        }
    }
}
