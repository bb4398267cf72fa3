package rallavex;

import ceej.cwt.Desktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import rallavex.api.APIManager;
import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.conference.LocalCDRManager;
import rallavex.conference.LocalCallLogManager;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.control.ImageManager;
import rallavex.control.PFrame;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.BackgroundDBPanel;
import rallavex.gms.GMSAgent;
import rallavex.gms.Scheduler;
import rallavex.locale.ChineseSimplified;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.XCOMConnection;
import rallavex.presentation.camera.WeathermanManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.screens.SystemSetup;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.screens.outofbox.OOBBaseContentPanel;
import rallavex.snmp.SNMPAgent;
import rallavex.stats.LoginHistoryHelper;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.webagents.WebAgentMgr;
import rallavex.webagents.WebUIManager;

public class AppMain extends Object
{
  private final static boolean NEW_STATS_ON = false;

  // Define the upper left corner for each of the screens.
  //
  protected static final Point m_pointFrameUpperLeft = new Point( 50, 50 );
  protected static final Point m_pointComponent = ScreenSetting.CONTENT_POINT_NTSC_SAFE;

  // Define the max width/height of each of the screens.
  //
  protected static final Dimension d_dimComponent = ScreenSetting.CONTENT_DIM_NTSC_SAFE;

  // Debugging message sequences.
  //
  static final String[] ms_messageToSendScreenSaver = { "screen request home",
							"pause 1",
							"screen request screensaver",
							"pause 1",
 };

  static final String[] ms_messageToSendScreenChangerSendMessages =
  {
    "screen request datetime",
    "pause 1",
    "screen request datetime2",
    "pause 1",
  };

  static final String[] ms_messageToSendScreenChangerNoSendMessages =
  {
    "screen request generalsetup",
    "screen request globalservices",
    "pause 1",
  };

  /**
   * Scripted message sequence that is not referenced in this class. Each channel is announced with
   * commChanAdded before its state changes. The disconnect sequence below closes and deletes the
   * channels 18, 19, 21, 22, 23 and 25 and the far cameras 7, 8, 9 and 11 added here, so the two
   * lists must be changed together.
   */
  static final String[] ms_messageToSendISDN512Connecting =
  {
    // identify that we received key for encryption
    "COMM connection encrypt 0 auto dh-512 0001020304050607",

    // identify that we are doing an H.320 call
    "COMM conference connAdded 0 0 h320",

    "Screen request Callprogress",

    // Setup to allow only non-loopback data
    "COMM connection mediaLoopback 19 none",
    "COMM connection mediaLoopback 18 none",
    "COMM connection mediaLoopback 21 none",
    "COMM call state 0 allocated",
    "COMM connection callAdded 0 0 isdn",
    "COMM call state 0 offHook",
    "COMM connection state 0 connecting",
    "COMM call state 0 dialing",
    "COMM call state 0 connected",
    "COMM call address 0 \"\" \"95550100\" \"\"",

    "pause 1",
    "COMM call state 0 bondedStartSession",
    "COMM call state 0 bondedFrameSync",
    "COMM call state 1 allocated",
    "COMM connection callAdded 0 1 isdn",
    "COMM call state 1 offHook",
    "COMM call state 2 allocated",
    "COMM connection callAdded 0 2 isdn",
    "COMM call state 2 offHook",
    "COMM call state 3 allocated",
    "COMM connection callAdded 0 3 isdn",
    "COMM call state 3 offHook",
    "COMM call state 4 allocated",
    "COMM connection callAdded 0 4 isdn",
    "COMM call state 4 offHook",
    "COMM call state 5 allocated",
    "COMM connection callAdded 0 5 isdn",
    "COMM call state 5 offHook",
    "COMM call state 6 allocated",
    "COMM connection callAdded 0 6 isdn",
    "COMM call state 6 offHook",
    "COMM call state 7 allocated",
    "COMM connection callAdded 0 7 isdn",
    "COMM call state 7 offHook",
    "COMM call state 0 bondedNumExchange",
    "COMM call state 6 dialing",
    "COMM call state 4 dialing",
    "COMM call state 2 dialing",
    "COMM call state 1 dialing",
    "COMM call state 7 dialing",
    "COMM call state 5 dialing",
    "COMM call state 3 dialing",
    "COMM call state 7 ringingOut",
    "COMM call address 7 \"\" \"95550103\" \"\"",
    "COMM call state 6 ringingOut",
    "COMM call address 6 \"\" \"95550103\" \"\"",
    "COMM call state 1 connected",
    "COMM call address 1 \"\" \"95550100\" \"\"",
    "COMM call state 2 connected",
    "COMM call address 2 \"\" \"95550101\" \"\"",
    "COMM call state 3 connected",
    "COMM call address 3 \"\" \"95550101\" \"\"",
    "COMM call state 4 connected",
    "COMM call address 4 \"\" \"95550102\" \"\"",
    "COMM call state 5 connected",
    "COMM call address 5 \"\" \"95550102\" \"\"",
    "COMM call state 7 connected",
    "COMM call address 7 \"\" \"95550103\" \"\"",
    "COMM call state 6 connected",
    "COMM call address 6 \"\" \"95550103\" \"\"",

    "pause 1",
    "COMM call state 0 bondedMode1",

    "pause 1",
    "COMM call state 0 h221SingleFrameAlign",
    "COMM call state 0 h221SingleFrameAlign",
    "COMM call state 0 h221MultiFrameAlign",
    "pause 1",

    "COMM connection commChanAdded 0 18 audioRx \"\" \"\"",     // close/open here
    "COMM connection commChanDeleted 0 18",
    "COMM connection commChanAdded 0 18 audioRx \"\" \"\"",
    "COMM connection rate 0 512",
    "COMM connection state 0 connected",
    "COMM connection commChanAdded 0 22 audioTx \"\" \"\"",
    "COMM commChannel state 22 opening -1 G.722.1",
    "COMM commChannel state 22 opened -1 G.722.1",
    "COMM connection commChanAdded 0 23 videoTx \"\" \"\"",
    "COMM commChannel state 23 opening 2098 H.263",
    "COMM commChannel state 23 opened 2098 H.263",
    "COMM commChannel state 18 opening -1 G.722.1",     // only open here
    "COMM commChannel state 18 opened -1 G.722.1",
    "COMM connection commChanAdded 0 25 feccTx \"\" \"\"",
    "COMM connection commChanAdded 0 19 videoRx \"\" \"\"",     // close/open here
    "COMM commChannel state 19 opening 2100 H.263",
    "COMM commChannel state 19 opened 2100 H.263",
    "COMM connection commChanAdded 0 21 feccRx \"\" \"\"",
    "COMM commChannel state 21 opening -1 H.224",
    "COMM commChannel state 21 opened -1 H.224",
    "VID camera near trackingoff",
    "VID camera far indicatePresets 0",
    "COMM connection msg 0 \"FarSiteCallerID Oasis 1.555.5550100 1.555.5550100",
    "VID camera far added 7 1 \"MPTZ\" 0",
    "VID camera far source 7 1 0",
    "VID camera far added 8 2 \"MPTZ\" 0",
    "VID camera far added 9 3 \"M\" 0",
    "VID camera far added 11 5 \"M\" 0",
    "VID camera far source 7 1 0",
  };

  /**
   * This undoes the ISDN512 connecting sequence above: channels are closed, then deleted, then far
   * cameras are removed, then calls 0 to 7 are disconnected before the connection and conference
   * entry are deleted.
   */
  static final String[] ms_messageToSendISDN512DisConnecting =
  {
    "COMM commChannel state 18 closing -1 G.722.1",
    "COMM commChannel state 18 closed -1 G.722.1",
    "COMM connection commChanDeleted 0 18",
    "COMM commChannel state 19 closing 2100 H.263",
    "COMM commChannel state 19 closed 2100 H.263",
    "COMM connection commChanDeleted 0 19",
    "COMM commChannel state 21 closing -1 H.224",
    "COMM commChannel state 21 closed -1 H.224",
    "COMM connection commChanDeleted 0 21",
    "VID camera far deleted 7 1 0",
    "VID camera far deleted 8 2 0",
    "VID camera far deleted 9 3 0",
    "VID camera far deleted 11 5 0",
    "COMM commChannel state 22 closing -1 G.722.1",
    "COMM commChannel state 22 closed -1 G.722.1",
    "COMM connection commChanDeleted 0 22",
    "COMM commChannel state 23 closing 2098 H.263",
    "COMM commChannel state 23 closed 2098 H.263",
    "COMM connection commChanDeleted 0 23",
    "COMM commChannel state 25 closing -1 H.224",
    "COMM commChannel state 25 closed -1 H.224",
    "COMM connection commChanDeleted 0 25",

    // Close the connection
    "COMM call state 0 disconnecting",
    "COMM call state 0 bondedDownspeeding",
    "COMM call state 1 disconnecting",
    "COMM call state 2 disconnecting",
    "COMM call state 3 disconnecting",
    "COMM call state 4 disconnecting",
    "COMM call state 5 disconnecting",
    "COMM call state 6 disconnecting",
    "COMM call state 7 disconnecting",
    "COMM call state 0 disconnecting",
    "COMM connection state 0 disconnecting",
    "COMM call state 0 disconnected 0",
    "COMM call state 6 disconnected 0",
    "COMM call state 2 disconnected 0",
    "COMM call state 4 disconnected 0",
    "COMM call state 1 disconnected 0",
    "COMM call state 7 disconnected 0",
    "COMM call state 5 disconnected 0",
    "COMM call state 3 disconnected 0",
    "COMM connection callDeleted 0 0",
    "COMM connection state 0 disconnected 0",
    "COMM conference connDeleted 0 0",
    "pause 30",
  };

  /**
   *
   *  AppMain.java
   *
   */
  public AppMain()
  {
    // Any Throwable raised during startup, including errors, ends the process through
    // exceptionWasThrown.
    try
    {
      // The default locale is set to English first, so everything created afterwards sees it.
      Locale.setDefault( new Locale( "en", "" ) );
      NativeAccess.getInstance();

      // On embedded hardware the cursor is parked at 0,0 and hidden for the whole of startup.
      if( SystemConstraint.checkRunningEmbedded() )
      {
	Desktop.getDesktop().setMouseEnabled( true );
	Desktop.getDesktop().setCursorLocation( 0, 0 );
	Desktop.getDesktop().setCursorVisible( false );
      }

      startRallavex();
      // replays the message list choice/<rallavex.testlist>.choice; no list, no thread
      new JavaTestMainFrame( System.getProperty( "rallavex.testlist", "" ) );

      // The cursor is shown again, at the frame's location, only when mousevisible is set and the
      // system is embedded.
      if( ConfigurationManager.getInstance().getConfigVarBoolean("mousevisible")
	  && SystemConstraint.checkRunningEmbedded() )
      {
	Point p = ScreenSetting.getFrameLocation();
	Desktop.getDesktop().setCursorLocation( p.x, p.y );
	Desktop.getDesktop().setCursorVisible( true );
      }
    }
    catch ( Throwable e )
    {
      exceptionWasThrown( e );
    }
  }

  /**
   *
   *  main
   *
   */
  public static void main( String[] args )
  {
    /*
     *  Add custom colors
     */

    GUIColor.setupCustomColor();

    /*
     *  Run that application
     */

    new AppMain();
  }

  /**
   * Applies font, location, size and background to a frame. startRallavex calls it both before and
   * after startUpSystem.
   */
  public static void setupFrame( java.awt.Frame frame )
  {
    String os[] = null;

    if( os != null && os.length > 0 )
    {
      for( int i=0; i < os.length; i++ )
      {
      }
    }

    // Set window Font, Location and Size.
    frame.setFont( GUIFont.getFontMedium() );
    // Location and size come from ScreenSetting, so every frame set up here occupies the same
    // area.
    frame.setLocation( ScreenSetting.getFrameLocation() );
    frame.setSize( ScreenSetting.getFrameSize() );

    // Set the frame background color.
    frame.setBackground( GUIColor.asConstant( "VideoBleed" ) );
  }

  /**
   *
   *  startRallavex
   *
   */
  public static void startRallavex()
  {
    Frame frame = null;
    BackgroundDBPanel panelBackground = null;

    /*
     *  Create the frame
     */

    frame = new PFrame("Rallavex");

    /*
     *  Create the background panel for the entire application
     */

    panelBackground = new BackgroundDBPanel();

    /*
     *  Setup our Frame
     */

    setupFrame( frame );

    /*
     *  Setup our System
     */

    frame.setVisible( true );
    // startUpSystem gets the frame after it is already visible. ContentDirector, PopupFrame and
    // the image preload worker all receive it, and FileAccess and ScreenManager receive
    // panelBackground before it is added to the frame.
    startUpSystem( frame, panelBackground );

    /*
     *  Setup the frame
     */

    setupFrame( frame );
    // The layout is set and the background panel added only after startUpSystem has started
    // ScreenManager on that panel. setupFrame is applied a second time just before this.
    frame.setLayout(new BorderLayout());
    frame.add( panelBackground );
    panelBackground.updateBackgroundPanelLocation();

    /*
     *  Go to the Entry Screen
     */

    Message msg = MessageFactory.getInstance().getMessage(
			8, 39,
			"splashscreen");
    // The first screen request is posted only after ScreenManager was started in startUpSystem.
    MessageRegistrar.getInstance().post( msg );

    /*
     *  Set the frame visible
     */

    frame.setVisible( true );
    // Focus is requested once the frame is shown for the second time, after the splash screen
    // request has been posted.
    frame.requestFocus();

    /*
     *  Add a listener for when the frame window is closed
     */
    frame.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
	// Closing the window only runs stopSystem; this handler neither disposes the frame nor exits.
	stopSystem();
      }
    } );

    /*
     *  Save the main frame with nativeaccess
     */

    NativeAccess.setMainFrame( frame );
  }

  /**
   *
   *  exceptionWasThrown
   *
   */
  public static final void exceptionWasThrown( Throwable e )
  {
    // This method never returns normally: after tracing and printing the stack it pauses with
    // BigBadMama.sleep(2000), then exits with status 1. Any statement after a call to it is not
    // reached.
    Trace.traceCritical( "Startup exception: " + e.toString() );
    e.printStackTrace();
    BigBadMama.sleep( 2000 );
    System.exit( 1 );
  }

  /**
   *
   *  startUpSystem
   *
   */
  public static final void startUpSystem( Frame frame,
					  BackgroundDBPanel panelDB )
  {
    /*
     * Setup our custom colors
     */

    try
    {
      // Custom colors are set up again here, even though main already did so.
      GUIColor.setupCustomColor();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Tell the FileAccess object what the parent container is for
     *   screens of various types.
     */

    try
    {
      // FileAccess gets panelDB as the parent container before ScreenManager or any screen is
      // started.
      FileAccess.getInstance().setParent( panelDB );

    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }


    /*
     *  Create a Message Registrar
     */

    try
    {
      MessageRegistrar.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Get a handle to the MessageFactory
     */

    try
    {
      MessageFactory.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Get a handle to the ThreadTimer so it gets initialized
     *   before we need to use it.
     */

    try
    {
      ThreadTimer.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Load the configuration.
     */

    try
    {
      // Only this step catches Throwable and carries on. A failed startup configuration is logged
      // and printed, and every later step runs on whatever configuration was loaded.
      ConfigurationManager.getInstance().doStartupConfig();
    }
    catch ( Throwable e )
    {
      Trace.traceError(
		"Exception during start configuration: " + e.getMessage() );
      e.printStackTrace();
    }

    // This reads uimsgtrace after doStartupConfig, so the trace flag comes from the startup
    // configuration.
    XCOMConnection.enableMessageTrace(
      ConfigurationManager.getInstance().getConfigVarBoolean( "uimsgtrace" ) );

    /*
     * Setup a system we need to control remotely.
     */

    try
    {
      RemoteControlManager.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Play the jingle sound
     */

    NativeAccess.playSound( "splash.wav" );

    /*
     * Initialize the API Manager
     */

    APIManager.InitializeSubsystem();

    /*
     *  Attempt to get the provisioning file, which also will check for
     *    new software.
     */

    try
    {
      // Provisioning is skipped while running out of box.
      if( !ConfigurationManager.isRunningOOB() )
      {
        boolean bProvisioningServerEnabled =
          ConfigurationManager.getInstance().getConfigVarBoolean (
					"enableprovisioning" );
        String auth = ConfigurationManager.getInstance().getConfigVar (
					"provisionserverauth");
        // Provisioning and the software update check start only when enableprovisioning is true
        // and provisionserverauth is not "FAILURE" in any letter case. While running out of box,
        // both are skipped.
        if (bProvisioningServerEnabled && !auth.equalsIgnoreCase ("FAILURE"))
        {
            ProvisionUpdater.getInstance().startProfileRetrieve();
            ProvisionUpdater.getInstance().initializeSoftwareUpdate();
        }
      }
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
      e.printStackTrace();
    }

    /*
     * Start up the conference stats.
     */

    try
    {
      ConferenceStats.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Set up the account code validator for the call handler.
     */

    try
    {
      // CallHandler is given the account code validator once ConferenceStats is up.
      CallHandler.getInstance().setAccountCodeValidator( AccountCodeValidator.getInstance() );
      // registers itself as "IErrorHandler", which the API's dial command looks up
      ErrorHandler.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start our device interface manager
     */

    try
    {
      DeviceManager.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Setup our video window controller
     */

    try
    {
      ContentDirector.getInstance().setFrame( frame );
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Setup our input parse for modifying mappings
     * for the Chinese character keyboard.
     */

    try
    {
      ChineseSimplified.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Setup our ScreenManager.
     */

    try
    {
      // Screens are built on panelDB, the same panel that startRallavex later adds to the frame.
      ScreenManager.getInstance().start( panelDB );
    }
    catch (Exception e)
    {
      exceptionWasThrown( e );
    }

    /*
     * Validate our security requirements.
     */

    try
    {
      rallavex.screens.SecurityManager.getInstance();
      // Password age rules are checked only after ScreenManager has started.
      rallavex.screens.SecurityManager.getInstance().validateMaxPasswordAge();
      rallavex.screens.SecurityManager.getInstance();
      rallavex.screens.SecurityManager.validateMinPasswordAge();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Load the Contact Directory 
     */

    DirectoryServiceManager.getInstance().initialize(); 

    /*
     *  Start the EAP Stats Manager
     */

    try
    {
      EAPStatsUpdater.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start our network stats manager
     */

    try
    {
      NetworkStatsUpdater.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start our system status manager.
     */

    try
    {
      // First get our data manager up and running.
      SystemStatusDataManager.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    try
    {
      // Now we fire up the system data updater.
      SystemStatusUpdater.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start our network stats manager
     */

    try
    {
      NetworkStatsUpdater.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Setup our message forwarder
     */

    try
    {
      PopupFrame.getInstance().setFrame( frame );
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Fetch our weather cities.
     */

    try
    {
      WeathermanManager.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  System code ...
     *    Disable the near side PTZ at startup, it must be manually enabled.
     */

    ContentDirector.getInstance().disableCameraPTZ( "near" );

    /*
     *  All parts have been started, if we get a notification that the
     *   system needs configuration we will run the first time dialog.
     */

    OOBBaseContentPanel.setOutOfBox();

    /*
     *  Start the web interface
     */

    try
    {
      WebAgentMgr.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start our web login manager.
     */

    try
    {
      // This step catches Throwable rather than Exception, so errors raised by WebUIManager also
      // end startup.
      WebUIManager.getInstance();
    }
    catch ( Throwable e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start the internal call log
     */

    try
    {
      LocalCallLogManager.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start the cdr processing.
     */

    try
    {
      LocalCDRManager.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start the gms agent
     */

    try
    {
      GMSAgent.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start the snmp agent
     */

    try
    {
      SNMPAgent.getInstance();
    }
    catch ( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     *  Start the scheduler
     */

    try
    {
      // The scheduler is started only after the GMS and SNMP agents exist.
      Scheduler.getInstance().start();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

    /*
     * Set up the connection history information
     */

    try
    {
      LoginHistoryHelper.getInstance();
    }
    catch( Exception e )
    {
      exceptionWasThrown( e );
    }

	// Notifications are allowed only after every subsystem above has been started.
	NativeAccess.allowNotifications();

    /*
     * Preload the images.
     */

    new WorkerEvent( frame )
    {
      // This runs as a worker event whose source is the main frame. Images are preloaded with
      // caching on, and any exception is printed without stopping the application.
      public void processWorkerEvent()
      {
	try
	{
	  Frame frameLocal = (Frame) getSource();
	  boolean bCache = true;

	  ImageManager.preLoadImage( frameLocal, bCache );
	}
	catch ( Exception e)
	{
	    System.out.println(e.toString());
	}
      }
    };
  }

  /*
   * stopSystem
   */

  public static final void stopSystem()
  {
    // All shutdown steps share one try block, so the first exception skips every step after it.
    try
    {
      // The status dump is taken before any subsystem is shut down.
      SystemSetup.dumpStatus();

      ScreenManager.getInstance().shutdown();

      // Stop the network status manager
      NetworkStatsUpdater.getInstance().shutdown();

      // Stop the EAP stats manager
      EAPStatsUpdater.getInstance().shutdown();

      ContentDirector.getInstance().shutdown();
      DeviceManager.getInstance().shutdown();

      // Stop preloading images.
      ImageManager.shutDown();

      // Shut down the provisioning polling routine.
      ProvisionUpdater.getInstance().shutdown();
    }
    catch( Exception e )
    {
      System.err.println( e.toString() );
    }
  }

  /**
   *
   *  startNativeAccessFrame (private)
   *
   */
  private void startNativeAccessFrame()
  {
    Frame frame = new NativeAccessTestFrame();
    setupFrame( frame );
    frame.setVisible( true );
  }

  /**
   *
   *  startVideoWindowTest (private)
   *
   */
  private void startVideoWindowTest()
  {
    VideoTestFrame frame = new VideoTestFrame();
    setupFrame( frame );
    frame.setVisible( true );
  }
}
