package ceej.applet;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Loads an applet's classes from its archives and its code base.
 */
public class AppletClassLoader extends URLClassLoader
{
  public AppletClassLoader(CEEJAppletStub stub)
  {
    super(searchPath(stub));
  }

  /**
   * The archives (comma-separated, relative to the code base) come first, then the code base.
   */
  static URL[] searchPath(CEEJAppletStub stub)
  {
    Vector urls = new Vector();
    URL codeBase = stub.getCodeBase();
    String archive = stub.archive;
    if (archive != null) {
      StringTokenizer st = new StringTokenizer(archive, ",");
      while (st.hasMoreTokens()) {
        try {
          urls.addElement(new URL(codeBase, st.nextToken().trim()));
        } catch (MalformedURLException e) {
          Appletviewer.dbg("bad archive: " + e.getMessage());
        }
      }
    }
    urls.addElement(codeBase);
    URL[] path = new URL[urls.size()];
    urls.copyInto(path);
    return path;
  }

  public Class loadClass(String name, boolean resolve) throws ClassNotFoundException
  {
    return super.loadClass(name, resolve);
  }
}
