package ceej.applet;

import ceej.awt.CEEJToolkit;
import ceej.cwt.Desktop;
import ceej.lang.VMSupport;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

/**
   The appletviewer main application.
   This program parses an HTML file and loads the 
   applet specified by the HTML file in a native window.
*/
public class Appletviewer
{
  /**
   * The title is printed at startup and set on every applet frame.
   */
  public static final String TITLE = "CEE-J Appletviewer, (c) Example Vendor 2002 - 2008";
  public static final String STATUS = "Visit our website: http://www.vendor.example";
  public static final String VERSION = "1.4";
  public static final String SPLASH_IMG = "images/splash_small.jpg";
  /**
   * Null when the property is not set, in which case the default delay is kept.
   */
  public static String SPLASH_DELAY = VMSupport.getSystemProperty("ceej.applet.appletviewer.splash");
  public static boolean ENABLESAVE = VMSupport.getSystemPropertyBool("ceej.applet.appletviewer.enablesave", false);

  private CEEJAppletContext mCEEJAppletContext;
  
  private Vector mStubs;
  
  /**
   * Zero shows no splash image; on Windows CE a wait cursor is shown instead. This initializer
   * must stay above sAppletviewer, or it would overwrite the value the constructor parses.
   */
  private static long sSplashDelay = 5000;
  private static SplashCanvas sSplash = null;
  /**
   * Created during class initialization, so the constructor runs before main. It relies on
   * SPLASH_DELAY and sSplashDelay being initialized first, which their earlier declaration order
   * guarantees.
   */
  private static Appletviewer sAppletviewer = new Appletviewer();
  static int sLastAppletPosX, sLastAppletPosY;
  static boolean sFirstStartup;
  static final boolean isWindowsCE = CEEJToolkit.isWindowsCE();
  
  
  public Appletviewer()
  {
    System.out.println(TITLE + " - Version " + VERSION);
    mCEEJAppletContext = new CEEJAppletContext();
    mStubs = new Vector(3);
    
    if (SPLASH_DELAY != null) {
      try {
        // A value that is not a base-10 long is ignored, keeping the previous delay.
        sSplashDelay = Long.parseLong(SPLASH_DELAY, 10);
      } catch (NumberFormatException e) { }
    }
  }
  
 
  public static Appletviewer getAppletviewer()
  {
    return sAppletviewer;
  }
  
  public static Vector getStubs()
  {
    return sAppletviewer.mStubs;
  }
  
  public static void main(String args[])
  {
    if (args.length < 1) {
      System.out.println("usage: " + Appletviewer.class.getName() + " <htmlFile | URL>");
      return;
    }
    
    for (int j = 0; j < args.length; j++)
      processHTMLfile(j, args[j]);
  }
  
  
  /**
    Parse the given HTML file and load all the applets it specifies.
    Each applet will be instantiated in its own primary window.

    @param iCurPWidx Current primary window index.
    @param htmlFile The HTML file (or URL).
  */
  private static void processHTMLfile(int iCurPWidx, String htmlFile)
  {
    AppletFrame appletFrame = null;
    
    // Need the screen size to locate windows
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    
    Vector initParams = null;
      
    // The splash is shown only once, even when main passes several HTML files.
    if (!sFirstStartup) {
      sFirstStartup = true;
      startSplash();
    }
    
    // Load up the classname, initial parameters, etc. from the HTML file
    if (htmlFile != null && htmlFile.length() > 0) {
      initParams = sAppletviewer.mCEEJAppletContext.parseHTML(htmlFile);
      if (initParams == null) {
        stopSplash();
        new AlertDialog(new AppletFrame(), "Error:" + htmlFile);
        return;
      }
    }
      
    // There is one slot per stub. A slot stays null when instantiation fails, and the start loop
    // skips it.
    Applet applets[] = new Applet[initParams.size()]; // Created Applet instances
    
    // Loop for all the applets specified in the HTML file
    for (int i = 0; i < initParams.size(); i++) {
      CEEJAppletStub appletStub;
      Applet applet;
      
      // Get invoke parameters for the next applet
      appletStub = (CEEJAppletStub)initParams.elementAt(i);
      
      applets[i] = applet = sAppletviewer.createAppletInstance(appletStub);
      if (applet == null)
        continue;
        
      // Only applets that were created are registered; removeApplet exits the VM once this list
      // empties.
      getStubs().addElement(appletStub);
      
      // Create a primary window for the Applet.
      appletFrame = new AppletFrame();
      appletStub.setFrame(appletFrame);
      
      applet.getAppletInfo();
      appletFrame.setTitle(Appletviewer.TITLE);

      appletFrame.setLayout(new BorderLayout());
      appletFrame.setBackground(Color.lightGray);
      appletFrame.addWindowListener(new AppletWindowListener(appletFrame, applet));

      int appWidth = appletStub.getWidth();
      int appHeight = appletStub.getHeight();
      
      // Add a status line to the applet frame
      Label statusLabel = new Label();
      ((CEEJAppletContext)appletStub.getAppletContext()).setLabel(statusLabel);
      statusLabel.setText(Appletviewer.STATUS);
      if (!Desktop.FULLSCREEN)
        appletFrame.add("South", statusLabel);
      
      // Add applet to the frame and initialize it
      applet.setSize(appWidth, appHeight);
      appletFrame.add("Center", applet);
      // The frame gets its native resources before init runs, so the applet is already inside a
      // realized frame during init.
      appletFrame.addNotify();
      applet.init();
      
      // Size frame slightly larger so we have space for the applet
      Insets ai = appletFrame.getInsets();
      // The frame gets the insets plus 15 extra pixels of height. Example: a 200x100 applet with
      // insets left 4, right 4, top 20, bottom 4 gives a 208x139 frame.
      appletFrame.setSize(new Dimension(appWidth + ai.left + ai.right, appHeight + ai.top + ai.bottom + 15));
      appletFrame.layout();
      statusLabel.repaint();
      appletFrame.repaint();

      // Center the first window, cascade the following ones
      Dimension frameDim = appletFrame.getSize();
      // (0,0) means no window has been placed yet, so the first one is centered. Example: a
      // 640x480 screen and a 208x139 frame give (216,171).
      if (sLastAppletPosX == 0 && sLastAppletPosY == 0) {
        sLastAppletPosX = screen.width / 2 - frameDim.width / 2;
        sLastAppletPosY = screen.height / 2 - frameDim.height / 2;
      } else if (sLastAppletPosX + frameDim.width / 2 >= screen.width ||
          sLastAppletPosY + frameDim.height / 2 >= screen.height) {
        sLastAppletPosX = 10;
        sLastAppletPosY = 10;
      }

      appletFrame.setLocation(sLastAppletPosX, sLastAppletPosY);
      // Each following window is offset 40 pixels right and down.
      sLastAppletPosX += 40;
      sLastAppletPosY += 40;
      // The splash is closed before the first frame appears so it does not cover the frame.
      stopSplash();
      appletFrame.setVisible(true);
    }
    
    // Start the applets
    stopSplash();
    for (int i = 0; i < applets.length; i++) {
      if (applets[i] != null)
        applets[i].start();
    }
  }
  
  /**
   * Returns null after showing an alert if the class cannot be loaded or instantiated. On success,
   * the stub and the applet reference each other.
   */
  Applet createAppletInstance(CEEJAppletStub appletStub)
  {
    Class classOfApplet;
    Applet applet = null;
    
    String classname = appletStub.getClassname();
    try {
      // Create an instance of the applet
      classOfApplet = (new AppletClassLoader(appletStub)).loadClass(classname, true);
      applet = (Applet)classOfApplet.newInstance();
    } catch (Throwable e) {
      stopSplash();
      new AlertDialog(new AppletFrame(), "Invoke error: " + classname);
      return null;
    }

    applet.setStub(appletStub);
    appletStub.setApplet(applet);
    
    return applet;
  }
  
  /**
   * Matches the applet by identity, stops its stub's thread group and unregisters it. The VM exits
   * when no registered applets remain.
   */
  protected static void removeApplet(Applet applet)
  {
    Vector stubs = Appletviewer.getStubs();
    if (stubs != null) {
      for (int i = 0; i < stubs.size(); i++) {
        CEEJAppletStub stub = (CEEJAppletStub)stubs.elementAt(i);
        if (stub.getApplet() == applet) {
          stub.getGroup().stop();
          stubs.removeElementAt(i);
          break;
        }
      }
    }
    
    if (stubs == null || stubs.size() == 0) {
      try {
        System.exit(0);
      } catch (Exception ee) {
        // Ignore
      }
    }
  }
  
  protected void save()
  {
    mCEEJAppletContext.saveRememberedFiles("SAVED_APPLETS");
  }
  
  protected void startstop()
  {
    mCEEJAppletContext.setActive(!mCEEJAppletContext.getActive());
  }
  
  
  /**
   Starts the splash screen, if any.
  */
  public static void startSplash()
  {
    // When frames are maximized or the delay is zero, no splash image is shown. The Windows CE
    // cursor helper is reached by reflection, and any failure is ignored.
    if (VMSupport.getSystemPropertyBool("device.maximize.frames") || sSplashDelay == 0) {
      // Show a waitcursor (if we can) for the duration of the initial loading
      if (isWindowsCE) {
        try {
          Class WinCEAPIs = Class.forName("ceej.win.pocketpc.Utility");
          WinCEAPIs.getMethod("showWaitCursor", (Class[])null).invoke(null, (Object[])null);
        } catch (Exception ee) { }
      }
    } else {
      // The class lookup is cached. The splash appears only if the image resource is found.
      URL splashURL = ((appletviewerClass == null) ? (appletviewerClass=classForName("ceej.applet.Appletviewer")) : appletviewerClass).getResource(Appletviewer.SPLASH_IMG);
      if (splashURL != null) {
        sSplash = new SplashCanvas(sSplashDelay, splashURL);
      }
    }
  }
  
  /**
   Stops the splash screen, if any.
  */
  public static void stopSplash()
  {
    // Remove splash window (if there is one)
    if (sSplash != null) {
      // Tell splash canvas to stop waiting and close immediately.
      sSplash.setStopped();
      // Cleared so that later calls do not signal the same splash again.
      sSplash = null;
    }else if(isWindowsCE){
      // Hide wait cursor
      try {
        Class WinCEAPIs = Class.forName("ceej.win.pocketpc.Utility");
        WinCEAPIs.getMethod("hideWaitCursor", (Class[])null).invoke(null, (Object[])null);
      } catch (Exception ee) { }
    }
  }

  public static void dbg(String msg)
  {
   if (VMSupport.DEBUG)
     System.err.println("DBG>" + msg);
  }

  static void verbose(String msg)
  {
    if (VMSupport.VERBOSE)
      System.out.println(msg);
  }
  
  // Cached class used for the splash image resource lookup
  static Class appletviewerClass;
  
  /**
   * Turns the checked exception into an Error so the lookup can be used inside an expression.
   */
  static Class classForName(String classname)
  {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
  
} // class Appletviewer
