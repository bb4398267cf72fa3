/*
 * Shows a splash image in a centered undecorated window and closes it from its own daemon thread.
 * The constructor waits for the image, sizes and shows the window, and starts the thread. run
 * waits until the delay ends or setStopped wakes it, then disposes the window and its owner frame.
 */
package ceej.applet;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

/**
 * Shows the splash image in a borderless window in the middle of the screen until the delay has
 * passed or setStopped is called, whichever comes first.
 */
public class SplashCanvas extends Canvas implements Runnable
{
  Image image;
  Window window;
  long delay;
  boolean stopped;

  public SplashCanvas(long delay, URL imageURL)
  {
    this.delay = delay;
    image = Toolkit.getDefaultToolkit().getImage(imageURL);
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    } catch (InterruptedException e) {
    }
    // getWidth and getHeight give -1 while the size is unknown, as after a failed load, so the
    // window is at least 1×1.
    int width = Math.max(1, image.getWidth(this));
    int height = Math.max(1, image.getHeight(this));

    window = new Window(new Frame());
    window.add(this);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    window.setBounds((screen.width - width) / 2, (screen.height - height) / 2, width, height);
    window.setVisible(true);

    Thread t = new Thread(this, "Splash");
    // As a daemon, the thread does not keep the VM running.
    t.setDaemon(true);
    t.start();
  }

  public void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, this);
  }

  public synchronized void setStopped()
  {
    stopped = true;
    notifyAll();
  }

  public void run()
  {
    synchronized (this) {
      long end = System.currentTimeMillis() + delay;
      long left;
      // The remaining time is recomputed after each wake-up, so an early return from wait does not
      // shorten the delay.
      while (!stopped && (left = end - System.currentTimeMillis()) > 0) {
        try {
          wait(left);
        } catch (InterruptedException e) {
          break;
        }
      }
    }
    window.setVisible(false);
    window.dispose();
    window.getOwner().dispose();
  }
}
