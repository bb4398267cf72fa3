package ceej.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.Hashtable;

/**
 * What the viewer knows of one applet tag: class, size, code base, archives and parameters, and
 * once running the applet, its frame and its thread group.
 */
public class CEEJAppletStub implements AppletStub
{
  CEEJAppletContext context;
  URL documentBase;
  URL codeBase;
  String classname;
  String archive;
  int width;
  int height;
  /** Parameters by lower-case name, including the tag's own attributes. */
  Hashtable params;
  AppletFrame frame;
  Applet applet;
  ThreadGroup group;

  CEEJAppletStub(CEEJAppletContext context, URL documentBase, URL codeBase, String classname,
                 String archive, int width, int height, Hashtable params)
  {
    this.context = context;
    this.documentBase = documentBase;
    this.codeBase = codeBase;
    this.classname = classname;
    this.archive = archive;
    this.width = width;
    this.height = height;
    this.params = params;
    group = new ThreadGroup("applet-" + classname);
  }

  public boolean isActive()
  {
    return applet != null && context.getActive();
  }

  public URL getDocumentBase()
  {
    return documentBase;
  }

  public URL getCodeBase()
  {
    return codeBase;
  }

  public String getParameter(String name)
  {
    return (String) params.get(name.toLowerCase());
  }

  public AppletContext getAppletContext()
  {
    return context;
  }

  /**
   * The frame grows or shrinks so the applet gets the asked size.
   */
  public void appletResize(int width, int height)
  {
    this.width = width;
    this.height = height;
    if (frame != null) {
      Insets ai = frame.getInsets();
      Dimension old = frame.getSize();
      Dimension inner = (applet != null) ? applet.getSize() : new Dimension(0, 0);
      frame.setSize(new Dimension(old.width - inner.width + width, old.height - inner.height + height));
      frame.validate();
    }
  }

  public void setFrame(AppletFrame frame)
  {
    this.frame = frame;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public String getClassname()
  {
    return classname;
  }

  public void setApplet(Applet applet)
  {
    this.applet = applet;
  }

  public Applet getApplet()
  {
    return applet;
  }

  public ThreadGroup getGroup()
  {
    return group;
  }
}
