/*
 * Turns an HTML page into applet stubs and then serves those applets as their AppletContext.
 * parseHTML reads the page and cuts out each applet tag and its param tags with parseAttributes.
 * It builds one CEEJAppletStub for each tag that names a code class, and then adds the page to the
 * list that saveRememberedFiles writes out. Lookups, start and stop go through the stub list kept
 * by Appletviewer, and status text appears only once setLabel has supplied a label.
 */
package ceej.applet;

import ceej.audio.Player;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The applets' view of the viewer: finds the applets of an HTML page, shows status text in the
 * frame's status line, and starts or stops all applets together. Pages cannot be shown, so
 * showDocument does nothing.
 */
public class CEEJAppletContext implements AppletContext
{
  Label statusLabel;
  /**
   * Starts true, so a first setActive(true) changes nothing.
   */
  boolean active = true;
  /**
   * Streams stored by setStream under their key, shared by every applet of this context.
   */
  Hashtable streams = new Hashtable();
  /** The HTML files whose applets were loaded, in order. */
  Vector rememberedFiles = new Vector();

  /**
   * Returns a stub for each applet tag of the page (a file name or a URL), or null when the page
   * cannot be read.
   */
  public Vector parseHTML(String htmlFile)
  {
    URL documentBase;
    String html;
    // A failure to build the file URL or to read the page lands in the outer catch.
    try {
      try {
        // A string that parses as a URL is used as it is; anything else, such as a plain path,
        // becomes an absolute file URL.
        documentBase = new URL(htmlFile);
      } catch (MalformedURLException e) {
        documentBase = new File(htmlFile).getAbsoluteFile().toURI().toURL();
      }
      html = read(documentBase);
    } catch (IOException e) {
      Appletviewer.dbg("cannot read " + htmlFile + ": " + e.getMessage());
      return null;
    }

    Vector stubs = new Vector();
    // Tags are found case-insensitively in lower, but the pieces are cut from html, so attribute
    // values keep their case.
    String lower = html.toLowerCase();
    int pos = 0;
    while ((pos = lower.indexOf("<applet", pos)) >= 0) {
      int tagEnd = lower.indexOf('>', pos);
      if (tagEnd < 0)
        break;
      // pos + 7 skips the seven characters of <applet; the tag's own attributes (code, width,
      // archive and so on) share one table with the params.
      Hashtable params = parseAttributes(html.substring(pos + 7, tagEnd));
      // Without a closing tag the body runs to the end of the page, so every later param tag goes
      // to this applet.
      int end = lower.indexOf("</applet", tagEnd);
      if (end < 0)
        end = lower.length();
      // <param name=... value=...> inside the tag's body
      for (int p = lower.indexOf("<param", tagEnd); p >= 0 && p < end; p = lower.indexOf("<param", p + 6)) {
        int pEnd = lower.indexOf('>', p);
        if (pEnd < 0)
          break;
        Hashtable attrs = parseAttributes(html.substring(p + 6, pEnd));
        String name = (String) attrs.get("name");
        String value = (String) attrs.get("value");
        // A param whose name matches a tag attribute replaces that attribute, and a param without
        // a value gets an empty string.
        if (name != null)
          params.put(name.toLowerCase(), value != null ? value : "");
      }
      // The next search starts at the closing tag, which "<applet" does not match.
      pos = end;

      String code = (String) params.get("code");
      // A tag without code creates no stub.
      if (code == null)
        continue;
      // For example, code=pkg/Foo.class becomes pkg.Foo.
      if (code.endsWith(".class"))
        code = code.substring(0, code.length() - 6);
      code = code.replace('/', '.');
      String codebase = (String) params.get("codebase");
      URL codeBase;
      try {
        // The code base always ends in / so that it resolves as a directory: codebase=classes on a
        // page in dir gives dir/classes/, and a missing codebase gives the page's own directory.
        codeBase = new URL(documentBase, (codebase != null) ? (codebase.endsWith("/") ? codebase : codebase + "/") : ".");
      } catch (MalformedURLException e) {
        // An unusable codebase falls back to the page URL.
        codeBase = documentBase;
      }
      // A width or height that is missing or not a whole number, such as 50%, becomes 100.
      stubs.addElement(new CEEJAppletStub(this, documentBase, codeBase, code, (String) params.get("archive"),
                                          toInt((String) params.get("width"), 100),
                                          toInt((String) params.get("height"), 100), params));
    }
    // A page is remembered once, even when it is parsed again or holds no applets, but only after
    // it was read.
    if (!rememberedFiles.contains(htmlFile))
      rememberedFiles.addElement(htmlFile);
    return stubs;
  }

  static String read(URL url) throws IOException
  {
    InputStream in = url.openStream();
    try {
      StringBuffer sb = new StringBuffer();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0)
        sb.append(new String(buf, 0, n, "ISO-8859-1"));
      return sb.toString();
    } finally {
      in.close();
    }
  }

  /**
   * name=value pairs of a tag; values may be quoted with " or '. Names are lower case.
   */
  static Hashtable parseAttributes(String tag)
  {
    Hashtable attrs = new Hashtable();
    int i = 0;
    int n = tag.length();
    // Each pass reads one name with an optional value; for example, code=A.class width = '200'
    // gives code→A.class and width→200.
    while (i < n) {
      while (i < n && Character.isWhitespace(tag.charAt(i)))
        i++;
      int nameStart = i;
      while (i < n && tag.charAt(i) != '=' && !Character.isWhitespace(tag.charAt(i)))
        i++;
      String name = tag.substring(nameStart, i).toLowerCase();
      while (i < n && Character.isWhitespace(tag.charAt(i)))
        i++;
      // A name without = gets an empty value.
      String value = "";
      if (i < n && tag.charAt(i) == '=') {
        i++;
        while (i < n && Character.isWhitespace(tag.charAt(i)))
          i++;
        if (i < n && (tag.charAt(i) == '"' || tag.charAt(i) == '\'')) {
          char quote = tag.charAt(i++);
          int valueStart = i;
          // An unclosed quote takes the rest of the tag; the i++ below then moves past n and ends
          // the outer loop.
          while (i < n && tag.charAt(i) != quote)
            i++;
          value = tag.substring(valueStart, i);
          i++;
        } else {
          int valueStart = i;
          while (i < n && !Character.isWhitespace(tag.charAt(i)))
            i++;
          value = tag.substring(valueStart, i);
        }
      }
      // Empty names are dropped, and so is a lone / as in <param ... />.
      if (name.length() > 0 && !name.equals("/"))
        attrs.put(name, value);
    }
    return attrs;
  }

  static int toInt(String s, int defVal)
  {
    try {
      // Surrounding spaces are allowed; null or non-numeric text gives defVal.
      return (s != null) ? Integer.parseInt(s.trim()) : defVal;
    } catch (NumberFormatException e) {
      return defVal;
    }
  }

  public void setLabel(Label label)
  {
    statusLabel = label;
  }

  /**
   * Writes the remembered HTML files, one per line, to the named file.
   */
  public void saveRememberedFiles(String fileName)
  {
    try {
      PrintWriter out = new PrintWriter(new FileWriter(fileName));
      for (int i = 0; i < rememberedFiles.size(); i++)
        out.println(rememberedFiles.elementAt(i));
      out.close();
    } catch (IOException e) {
      Appletviewer.dbg("cannot save " + fileName + ": " + e.getMessage());
    }
  }

  /**
   * Starts all applets when made active, stops them when made inactive.
   */
  public void setActive(boolean active)
  {
    // Repeated calls with the same state are ignored, so no applet is started or stopped twice in
    // a row.
    if (this.active == active)
      return;
    this.active = active;
    // Every stub the viewer holds is affected, not only this context's; stubs with no applet yet
    // are skipped.
    Vector stubs = Appletviewer.getStubs();
    for (int i = 0; i < stubs.size(); i++) {
      Applet applet = ((CEEJAppletStub) stubs.elementAt(i)).getApplet();
      if (applet == null)
        continue;
      if (active)
        applet.start();
      else
        applet.stop();
    }
  }

  public boolean getActive()
  {
    return active;
  }

  public AudioClip getAudioClip(final URL url)
  {
    return new AudioClip() {
      // 0 means this clip has no sound playing.
      int playerID;

      public void play()
      {
        // Each clip plays one sound at a time, so play and loop stop the previous one first.
        stop();
        playerID = Player.play(url, false);
      }

      public void loop()
      {
        stop();
        playerID = Player.play(url, true);
      }

      public void stop()
      {
        if (playerID != 0)
          Player.stop(playerID);
        playerID = 0;
      }
    };
  }

  public Image getImage(URL url)
  {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  /**
   * Finds a running applet by its name parameter.
   */
  public Applet getApplet(String name)
  {
    Vector stubs = Appletviewer.getStubs();
    for (int i = 0; i < stubs.size(); i++) {
      CEEJAppletStub stub = (CEEJAppletStub) stubs.elementAt(i);
      // Only stubs of this context match, with the name compared regardless of case; the result is
      // the stub's applet, which may still be null, or null when nothing matches.
      if (stub.context == this && name.equalsIgnoreCase(stub.getParameter("name")))
        return stub.getApplet();
    }
    return null;
  }

  public Enumeration getApplets()
  {
    Vector applets = new Vector();
    Vector stubs = Appletviewer.getStubs();
    for (int i = 0; i < stubs.size(); i++) {
      CEEJAppletStub stub = (CEEJAppletStub) stubs.elementAt(i);
      if (stub.context == this && stub.getApplet() != null)
        applets.addElement(stub.getApplet());
    }
    return applets.elements();
  }

  public void showDocument(URL url)
  {
  }

  public void showDocument(URL url, String target)
  {
  }

  public void showStatus(String status)
  {
    // Does nothing until setLabel has been called.
    if (statusLabel != null)
      statusLabel.setText(status);
  }

  public void setStream(String key, InputStream stream) throws IOException
  {
    // A null stream removes the key.
    if (stream == null)
      streams.remove(key);
    else
      streams.put(key, stream);
  }

  public InputStream getStream(String key)
  {
    return (InputStream) streams.get(key);
  }

  public Iterator getStreamKeys()
  {
    return streams.keySet().iterator();
  }
}
