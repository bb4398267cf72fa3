/*
 * Clicks through the package's Robot at (50, 60), inside a 200×150 frame placed at the origin. It
 * waits up to 3 s for the frame's mouseReleased listener to count the click.
 */
package ceej.cwt;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class RobotTest {

    @Test
    public void mouseMoveDownUpAsTheApiSendsThem() throws Exception {
        // A one-element array, so the anonymous listener can change the count; it is also the lock
        // and the wait object.
        final int[] clicks = new int[1];
        Frame frame = new Frame();
        try {
            frame.setBounds(0, 0, 200, 150);
            frame.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    synchronized (clicks) {
                        clicks[0]++;
                        clicks.notifyAll();
                    }
                }
            });
            frame.setVisible(true);
            // The frame must be shown before the press, or the click has no window to reach.
            new java.awt.Robot().waitForIdle();

            // "mouse down 50 60" then "mouse up 50 60", with button 1 as mask 16
            short x = 50, y = 60;
            Robot.mouseMove(x, y);
            Robot.mousePress(16);
            Robot.mouseRelease(16);
            // The count is tested under the lock before waiting, so a release that came earlier is
            // not missed. The wait ends on notifyAll or after 3000 ms.
            synchronized (clicks) {
                if (clicks[0] == 0)
                    clicks.wait(3000);
            }
            assertTrue("the frame saw the button released", clicks[0] > 0);
        } finally {
            frame.dispose();
        }
    }
}
