/*
 * Checks Desktop's cursor control against a real AWT frame. With the mouse enabled and the cursor
 * hidden before any window exists, a frame opened later must get a custom cursor.
 * setCursorLocation must then move the pointer, and showing the cursor again must give the frame
 * the default cursor.
 */
package ceej.cwt;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;

import org.junit.Test;

public class DesktopTest {

    @Test
    public void cursorIsMovedHiddenAndShownAgain() throws Exception {
        Desktop desktop = Desktop.getDesktop();
        // the calls AppMain makes on start-up, before any window exists
        desktop.setMouseEnabled(true);
        desktop.setCursorLocation(0, 0);
        desktop.setCursorVisible(false);

        Frame frame = new Frame();
        try {
            frame.setBounds(0, 0, 100, 80);
            frame.setVisible(true);
            // After the flush, the loop polls up to 50 times 20 ms, which is 1 s, for the cursor
            // change to reach the frame.
            java.awt.Toolkit.getDefaultToolkit().sync();
            // a window opened while hidden gets the blank cursor
            for (int i = 0; i < 50 && frame.getCursor().getType() != Cursor.CUSTOM_CURSOR; i++)
                Thread.sleep(20);
            assertEquals(Cursor.CUSTOM_CURSOR, frame.getCursor().getType());

            desktop.setCursorLocation(30, 40);
            // Waits for the event queue to go idle before the pointer position is read.
            new java.awt.Robot().waitForIdle();
            assertEquals(new Point(30, 40), MouseInfo.getPointerInfo().getLocation());

            desktop.setCursorVisible(true);
            assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        } finally {
            frame.dispose();
        }
    }
}
