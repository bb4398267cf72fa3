package ceej.applet;

import java.awt.Frame;

/**
 * The primary window of one applet (or of an alert of the appletviewer).
 */
public class AppletFrame extends Frame
{
}
