package ceej.applet;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing an applet's frame stops and destroys the applet and removes it from the viewer, which
 * exits after the last one.
 */
public class AppletWindowListener extends WindowAdapter
{
  AppletFrame frame;
  Applet applet;

  public AppletWindowListener(AppletFrame frame, Applet applet)
  {
    this.frame = frame;
    this.applet = applet;
  }

  public void windowClosing(WindowEvent e)
  {
    applet.stop();
    applet.destroy();
    frame.setVisible(false);
    frame.dispose();
    Appletviewer.removeApplet(applet);
  }
}
