/*
 * Abstract base for video output devices. The static factory builds one of four concrete devices
 * from a monitor index and then calls init. init reads the device's output-signal config variable
 * to set a format type and asks the subclass for display dimensions. Instance state (size, signal
 * type, refresh rate, field type, display and device stream IDs, allocation flag) is spliced into
 * text commands such as "videoroute set" and "videooutput" that go out through
 * NativeAccess.sendMessage. Static helpers read ConfigurationManager variables and turn signal and
 * resolution settings into sizes, refresh rates, field types, HD/SD labels and an aspect-ratio
 * summary.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.trace.Trace;

/**
 * Subclasses supply calculateNewDeviceDimensions, getNewRefreshRate and setupDevice. Because init
 * consults m_strOutputSignalVar, a subclass must set that field before init runs, or the format
 * falls back to the cameratype setting.
 */
public abstract class DisplayDevice
{

   final static private boolean DEBUG_OUTPUT = false;

   /**
    * Monitor indices 0 to 3 are the values the factory, findFieldType and queryVideoOutputStatus
    * branch on. MAX_NUM_MONITORS is their count. Index 2 is the one the name "mon3" maps to.
    */
   public final static int INVALID_DISPLAY_DEVICE = -1;
   public final static int MAIN_MONITOR = 0;
   public final static int MONITOR_2 = 1;
   public final static int MONITOR_VCR = 2;
   public final static int MONITOR_4 = 3;
   public final static int MAX_NUM_MONITORS = 4;
   /**
    * Format-type codes produced by getConfigurationFormatType and stored in m_nFormatType. DVI and
    * HDMI come only from the signal variable; NTSC and PAL come only from the cameratype fallback.
    */
   public final static int NTSC = 0;
   public final static int PAL = 1;
   public final static int VGA = 2;
   public final static int HDTV = 3;
   public final static int DVI = 4;
   public final static int HDMI = 5;
   public final static int ASPECT_RATIO_4X3 = 0;
   public final static int ASPECT_RATIO_16X9 = 1;
   /**
    * getConfigurationOnOffSetting in this class always returns MONITOR_ON.
    */
   public final static int MONITOR_OFF = 0;
   public final static int MONITOR_ON = 1;

   /**
    * Monitor names spliced into the "videooutput <name> query" message and turned back into
    * indices by convertMonitorNameToNumber.
    */
   public static final String MONITOR1 = "mon1";
   public static final String MONITOR2 = "mon2";
   public static final String MONITOR3 = "mon3";
   public static final String MONITOR4 = "mon4";
   /**
    * Prefix for every videooutput message built here, followed by a space and a display ID or
    * monitor name.
    */
   public static final String VIDEOOUTPUT = "videooutput";
   public static final String SLEEPBLACK = "sleepblack";
   public static final String ALLOC = "alloc";

   public final static String MONITOR_SIGNAL_TYPE_VGA="VGA";
   public final static String MONITOR_SIGNAL_TYPE_NONVGA="nonVGA";

   /**
    * Refresh rates in Hz. findRefreshRate falls back to 30, or to 25 when cameratype is "PAL", and
    * uses 60 when its parse throws NullPointerException.
    */
   public final static int NTSC_REFRESHRATE = 30;
   public final static int PAL_REFRESHRATE = 25;
   public final static int HDMI_REFRESHRATE_NTSC = 60;
   public final static int HDMI_REFRESHRATE_PAL = 50;

   /**
    * Component resolution tokens are written as refresh rate, then "HZ", then width x height.
    * findRefreshRate reads the digits before the 'H', so "50HZ1280x720" yields 50. The token
    * carries no interlaced or progressive marker, and the 1080P and 1080I strings are identical,
    * so the field type comes separately from findFieldType. The _IKE 720p PAL variant carries
    * 60HZ.
    */
   public final static  String RES_COMPONENT_720P_NTSC = "60HZ1280x720";
   public final static  String RES_COMPONENT_720P_PAL = "50HZ1280x720";
   public final static  String RES_COMPONENT_720P_PAL_IKE = "60HZ1280x720";
   public final static  String RES_COMPONENT_480P = "60HZ720x480";
   public final static  String RES_COMPONENT_480I = "30HZ720x480";
   public final static  String RES_COMPONENT_576P = "50HZ720x576";
   public final static  String RES_COMPONENT_576I = "25HZ720x576";
   public final static  String RES_COMPONENT_1080P = "60HZ1920x1080";
   public final static  String RES_COMPONENT_1080I = "60HZ1920x1080";
   public final static  String RES_COMPONENT_1080P_PAL = "50HZ1920x1080";
   public final static  String RES_COMPONENT_1080I_PAL = "50HZ1920x1080";


   /**
    * Shared mutable java.awt.Dimension instances. The calculate helpers return them directly and
    * getDisplayDimensions hands out m_dimDisplaySize, so a caller that changed width or height
    * would change the constant for every device.
    */
   public final static Dimension NTSC_SIZE = new Dimension( 704, 480 );
   public final static Dimension PAL_SIZE = new Dimension( 704, 576 );
   public final static Dimension VGA_6X4_SIZE = new Dimension( 640, 480 );
   public final static Dimension VGA_8X6_SIZE = new Dimension( 800, 600 );
   public final static Dimension VGA_10X7_SIZE = new Dimension( 1024, 768 );
   public final static Dimension VGA_12X10_SIZE = new Dimension( 1280, 1024 );
   public final static Dimension VGA_16X10_SIZE = new Dimension( 1680, 1050 );
   public final static Dimension VGA_14X10_SIZE = new Dimension( 1400, 1050 );
   public final static Dimension HDTV_720P_SIZE = new Dimension( 1280, 720 );
   public final static Dimension HDTV_1080_SIZE = new Dimension( 1920, 1080 );
   public final static Dimension HDTV_480_SIZE = new Dimension( 704, 480 );
   public final static Dimension HDTV_576_SIZE = new Dimension( 704, 576 );


   /**
    * Singletons captured when the class loads and used by every static helper and instance method.
    */
   protected static ConfigurationManager ms_cfgMgr = ConfigurationManager.getInstance();
   protected static DisplayManager ms_displayMgr = DisplayManager.getInstance();

   /**
    * Defaults in effect until init and the subclass replace them. Size, signal type, refresh rate
    * and field type are all copied into each videoroute command.
    */
   protected Dimension m_dimDisplaySize = NTSC_SIZE;
   protected int m_nRefreshRate = 60;
   protected int m_nFormatType = NTSC;
   protected int m_nAspectRatio = ASPECT_RATIO_4X3;
   protected String m_strFieldType = "progressive";
   protected String m_strSignalType = "Component";
   protected int m_nMonitorNum = MAIN_MONITOR;
   /**
    * Returned unchanged by getDefaultVideoPanelName; nothing in this class reassigns it.
    */
   protected int m_defaultVideoPanelName = 6;

   /**
    * Both flags are set together by the two-argument setDeviceAvailable. The one-argument form
    * leaves m_bSleep as it was.
    */
   protected boolean m_bDeviceAvailable = false;
   protected boolean m_bSleep = false;

   /**
    * Remembers the last freeze request, so freezeVideoDisplay sends a message only when the state
    * actually changes.
    */
   private boolean m_bVideoDisplayFrozen = false;
   /**
    * Stream IDs spliced into videoroute and videooutput commands. The display ID goes back to "0"
    * when the device is released.
    */
   private String m_strDisplayID = "0";
   private String m_strDeviceID = "0";

   /**
    * Gates noSignalonDevice and freeDevice. Both clear it, and this class never sets it to true.
    */
   protected boolean m_bDeviceAllocated = false;
   protected String m_strOutputSignalVar = null; // config variable that holds the signal type

   /**
    * Connection state reported for the output. setAttached(false) wipes the three detected values,
    * and the refresh rate becomes -1.
    */
   protected boolean m_bAttached = false;
   protected String m_strDetectedResolution;
   protected String m_strDetectedSignalType;
   protected int m_nDetectedRefreshRate; // in Hz

   /**
    * The format type is stored before the dimensions are calculated, so a subclass calculation
    * that reads m_nFormatType sees the configured value rather than the NTSC default.
    */
   public void init()
   {
      m_nFormatType = getConfigurationFormatType();
      // update display size for each device depending on the format size and resolution setting in the config file
      m_dimDisplaySize = calculateNewDeviceDimensions();
   }

   /**
    * Maps a monitor index to its subclass; for example, MONITOR_VCR (2) builds a VCRMonitorDevice.
    */
   public static DisplayDevice createDisplayDevice( int deviceIndex )
   {
      DisplayDevice displayDevice = null;

      switch ( deviceIndex )
      {
         case MAIN_MONITOR:
            displayDevice = new MainMonitorDevice();
            break;
         case MONITOR_2:
            displayDevice = new Monitor2Device();
            break;
         case MONITOR_VCR:
            displayDevice = new VCRMonitorDevice();
            break;

         // display device number 3 is monitor 4
         case MONITOR_4:
            displayDevice = new Monitor4Device();
            break;

         default:
            break;
      }
      // init runs after the subclass constructor has finished, so any fields the constructor sets,
      // such as the signal variable name, are already in place.
      displayDevice.init();

      return displayDevice;
   }

   /**
    * returns the default video panel used to launch this monitor's video panel
    */
   public int getDefaultVideoPanelName()
   {
      return m_defaultVideoPanelName;
   }

   public int getMonitorNum()
   {
      return m_nMonitorNum;
   }

   public void setMonitorNum( int monitorNum )
   {
      m_nMonitorNum = monitorNum;
   }

   public boolean isDeviceAvailable()
   {
      return m_bDeviceAvailable;
   }

   public void setDeviceAvailable(boolean bDeviceAvailable)
   {
      m_bDeviceAvailable = bDeviceAvailable;
   }

   /**
    * Unlike the one-argument overload, this also records the sleep state reported by
    * isDeviceInSleepMode.
    */
   public void setDeviceAvailable(boolean bDeviceAvailable, boolean bSleep )
   {
      m_bDeviceAvailable = bDeviceAvailable;
      m_bSleep = bSleep;
   }

   /**
    * The given stream ID becomes the destination of freeze, clear, no-signal and the second
    * free-device command.
    */
   public void setDisplayID( String streamID )
   {
      m_strDisplayID = streamID;
   }

   public String getDisplayID()
   {
      return m_strDisplayID;
   }

   public void setDeviceID( String deviceID )
   {
      m_strDeviceID = deviceID;
   }

   public String getDeviceID()
   {
      return m_strDeviceID;
   }

   public boolean isDeviceInSleepMode()
   {
      return m_bSleep;
   }

   /**
    * Repeated requests for the same state do nothing. With display ID 5, freezing sends
    * "videooutput 5 freeze on" and unfreezing sends "videooutput 5 freeze off".
    */
   public void freezeVideoDisplay( boolean bFreeze )
   {
      // freeze display if currently not already frozen
      if ( bFreeze && !m_bVideoDisplayFrozen )
      {
         // Under software compositing no native message is sent. The flag still flips so that
         // later calls keep pairing freeze with unfreeze.
         if ( !FeatureSet.isSoftwareCompositing() )
         {
            NativeAccess.sendMessage( VIDEOOUTPUT + " " + m_strDisplayID + " freeze on" );
         }
         m_bVideoDisplayFrozen = true;
      }
      // unfreeze display if currently not already unfrozen
      else if ( !bFreeze && m_bVideoDisplayFrozen )
      {
         if ( !FeatureSet.isSoftwareCompositing() )
         {
            NativeAccess.sendMessage( VIDEOOUTPUT + " " + m_strDisplayID + " freeze off" );
         }
         m_bVideoDisplayFrozen = false;
      }
   }

   public void clearDisplay()
   {
      // Sent whether or not the device is allocated, using whatever display ID is current,
      // including "0".
      String clearDisplayStr = VIDEOOUTPUT + " " + m_strDisplayID + " cleardisplay";
      NativeAccess.sendMessage( clearDisplayStr );
   }

   public Dimension getDisplayDimensions()
   {
      return m_dimDisplaySize;
   }

   /**
    * Called by init to replace m_dimDisplaySize; its result becomes the width and height in later
    * commands.
    */
   public abstract Dimension calculateNewDeviceDimensions();

   public abstract int getNewRefreshRate();

   public int getAspectRatio()
   {
      return m_nAspectRatio;
   }

   public abstract void setupDevice();


   /**
    * Does nothing unless the device is allocated. It then routes the "nosignal" source to the
    * display stream, resets the display ID to "0" and clears the allocation flag, so a second call
    * sends nothing.
    */
   public void noSignalonDevice()
   {
      if(m_bDeviceAllocated)
      {
         // Field order: command number, destination, width, height, signal, refresh, field,
         // source, two zeros, width, height again, "0", "none". With ID "7" at 1280x720 Component
         // 60 progressive it reads "videoroute set N 7 1280 720 Component 60 progressive nosignal
         // 0 0 1280 720 0 none", the same layout getInitMonitorCmd builds.
         String videoOutputCmd = "videoroute set " +
                  ContentDirector.getInstance().getNextCmdNumber() + " " +
        		 getDisplayID() + " " + m_dimDisplaySize.width + " " + m_dimDisplaySize.height + " " +
                  m_strSignalType + " " + m_nRefreshRate + " " + m_strFieldType + " " +
                  "nosignal" + " " + "0" + " " + "0" + " " + m_dimDisplaySize.width + " " +
                  m_dimDisplaySize.height + " " + "0" + " " + "none";
         NativeAccess.sendMessage( videoOutputCmd );
         setDisplayID("0");
         m_bDeviceAllocated = false;
      }
   }

   /**
    * Requires the allocation flag, like noSignalonDevice, but issues two commands in order: the
    * device stream first, then the display stream.
    */
   public void freeDevice()
   {
      // route "nosignal" to the device stream, then reset the display stream route
      if(m_bDeviceAllocated)
      {
         // Addressed to the device ID rather than the display ID, with the same field layout as
         // the no-signal command.
         String videoOutputCmd1 = "videoroute set " +
            ContentDirector.getInstance().getNextCmdNumber() + " " +
            getDeviceID() + " " + m_dimDisplaySize.width + " " + m_dimDisplaySize.height + " " +
            m_strSignalType + " " + m_nRefreshRate + " " + m_strFieldType + " " +
            "nosignal" + " " + "0" + " " + "0" + " " + m_dimDisplaySize.width + " " +
            m_dimDisplaySize.height + " " + "0" + " " + "none";
         NativeAccess.sendMessage( videoOutputCmd1 );

         // Ends after the field type, carrying no source or window fields, and is addressed to the
         // display ID.
         String videoOutputCmd2 = "videoroute set " +
             ContentDirector.getInstance().getNextCmdNumber() + " " +
             getDisplayID() + " " + m_dimDisplaySize.width + " " + m_dimDisplaySize.height + " " +
             m_strSignalType + " " + m_nRefreshRate + " " + m_strFieldType;
             NativeAccess.sendMessage( videoOutputCmd2 );

         // Only the display ID is reset; the device ID keeps its value for a later allocation.
         setDisplayID("0");
         m_bDeviceAllocated = false;
      }
   }

   public int getFormatType()
   {
      return m_nFormatType;
   }

   /**
    * Checks the signal variable's value in order: "VGA", "DVI" and "HDMI" by exact match, then any
    * value containing "Component", such as "Component_YPbPr", gives HDTV. A null variable name, or
    * a value like "S_Video" or "Composite", falls through to cameratype: "PAL" gives PAL and
    * anything else NTSC.
    */
   public int getConfigurationFormatType()
   {
      int nFormatType = NTSC;

      if ( m_strOutputSignalVar != null && ms_cfgMgr.getConfigVar( m_strOutputSignalVar ).equals( "VGA" ) )
      {
         nFormatType = VGA;
      }
      else if ( m_strOutputSignalVar != null && ms_cfgMgr.getConfigVar( m_strOutputSignalVar ).equals( "DVI" ) )
      {
         nFormatType = DVI;
      }
      else if ( m_strOutputSignalVar != null && ms_cfgMgr.getConfigVar( m_strOutputSignalVar ).equals( "HDMI" ) )
      {
         nFormatType = HDMI;
      }
      else if ( m_strOutputSignalVar != null && ms_cfgMgr.getConfigVar( m_strOutputSignalVar ).indexOf("Component") >= 0 )
      {
         nFormatType = HDTV;
      }
      else
      {
         nFormatType = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? PAL : NTSC;
      }
      return nFormatType;
   }

   public int getConfigurationOnOffSetting()
   {
      return MONITOR_ON;
   }

   public boolean isAllocated()
   {
      return m_bDeviceAllocated;
   }

   /**
    * Subclasses needing 16:9 override this; the value is what getAspectRatio returns.
    */
   public void updateAspectRatio()
   {
      // default is 4x3 so override this method if different
      m_nAspectRatio = ASPECT_RATIO_4X3;
   }

   /**
    * Takes the first size pattern found as a substring of the config value. Since no pattern
    * contains another, a value naming one size maps to that size; for example, one containing
    * "1400x1050" gives 1400x1050. Any value with no known size gives 1024x768.
    */
   public static Dimension calculateDeviceVGADimension(String vgaFileName)
   {
      String resolution = null;
      Dimension newDeviceDim;

      resolution = ms_cfgMgr.getConfigVar( vgaFileName );

      if (resolution.indexOf("1024x768") >=0)
      {
         newDeviceDim = VGA_10X7_SIZE;
      }
      else if(resolution.indexOf("1280x1024") >=0)
      {
         newDeviceDim = VGA_12X10_SIZE;
      }
      else if(resolution.indexOf("1680x1050") >=0)
      {
          newDeviceDim = VGA_16X10_SIZE;
      }
      else if(resolution.indexOf("1400x1050") >=0)
      {
          newDeviceDim = VGA_14X10_SIZE;
      }
      else if(resolution.indexOf("640x480")>=0)
      {
         newDeviceDim = VGA_6X4_SIZE;
      }
      else if(resolution.indexOf("800x600") >=0)
      {
         newDeviceDim = VGA_8X6_SIZE;
      }
      else if(resolution.indexOf("1280x720")>=0)
      {
         newDeviceDim = HDTV_720P_SIZE;
      }
      else if(resolution.indexOf("1920x1080") >=0)
      {
         newDeviceDim = HDTV_1080_SIZE;
      }
      else
      {
         //unsupported setting - default to 1024x768
         newDeviceDim = VGA_10X7_SIZE;
      }
      return newDeviceDim;
   }

   /**
    * Same size table as the VGA helper, with 800x600 tested last. For a value containing only one
    * size the order does not change the result, and unknown values also give 1024x768.
    */
   public static Dimension calculateDeviceDVIDimension(String dviFileName)
   {
      String		resolution = null;
      Dimension           newDeviceDim;

      resolution = ms_cfgMgr.getConfigVar( dviFileName );

      if (resolution.indexOf("1024x768") >=0)
      {
         newDeviceDim = VGA_10X7_SIZE;
      }
      else if(resolution.indexOf("1280x1024") >=0)
      {
         newDeviceDim = VGA_12X10_SIZE;
      }
      else if(resolution.indexOf("1680x1050") >=0)
      {
          newDeviceDim = VGA_16X10_SIZE;
      }
      else if(resolution.indexOf("1400x1050") >=0)
      {
          newDeviceDim = VGA_14X10_SIZE;
      }
      else if(resolution.indexOf("640x480")>=0)
      {
         newDeviceDim = VGA_6X4_SIZE;
      }
      else if(resolution.indexOf("1280x720")>=0)
      {
         newDeviceDim = HDTV_720P_SIZE;
      }
      else if(resolution.indexOf("1920x1080") >=0)
      {
         newDeviceDim = HDTV_1080_SIZE;
      }
      else if(resolution.indexOf("800x600") >=0)
      {
         newDeviceDim = VGA_8X6_SIZE;
      }
      else
      {
         //unsupported setting - default to 1024x768
         newDeviceDim = VGA_10X7_SIZE;
      }
      return newDeviceDim;
   }





   /**
    * Matching is case-sensitive and ordered: "720p", then any "1080", then "480", then "576". A
    * value containing "480" gives 704x480, the same width as the NTSC size, and anything
    * unmatched, including "720P", gives 1280x720.
    */
   public static Dimension calculateDeviceHDMIDimension(String hdmiFileName)
   {
      String	resolution = null;
      Dimension newDeviceDim;

      resolution = ms_cfgMgr.getConfigVar( hdmiFileName );

      if(resolution.indexOf("720p")>=0)
      {
         newDeviceDim = HDTV_720P_SIZE;
      }
      else if(resolution.indexOf("1080")>=0)
      {
         newDeviceDim = HDTV_1080_SIZE;
      }
      else if(resolution.indexOf("480") >=0)
      {
         newDeviceDim = HDTV_480_SIZE;
      }
      else if(resolution.indexOf("576") >=0)
      {
         newDeviceDim = HDTV_576_SIZE;
      }
      else
      {
         newDeviceDim = HDTV_720P_SIZE; // default to 720 if unknown value
      }
      return newDeviceDim;
   }

   /**
    * Same rules as the HDMI helper, applied to the component resolution variable.
    */
   public static Dimension calculateDeviceComponentDimension(String componentFileName)
   {
      String	resolution = null;
      Dimension newDeviceDim;

      resolution = ms_cfgMgr.getConfigVar( componentFileName );

      if(resolution.indexOf("720p")>=0)
      {
         newDeviceDim = HDTV_720P_SIZE;
      }
      else if(resolution.indexOf("1080")>=0)
      {
         newDeviceDim = HDTV_1080_SIZE;
      }
      else if(resolution.indexOf("480") >=0)
      {
         newDeviceDim = HDTV_480_SIZE;
      }
      else if(resolution.indexOf("576") >=0)
      {
         newDeviceDim = HDTV_576_SIZE;
      }
      else
      {
         newDeviceDim = HDTV_720P_SIZE; // default to 720 if unknown value
      }
      return newDeviceDim;
   }

   /**
    * Composite and S-Video use the camera standard: 704x576 when cameratype is "PAL", otherwise
    * 704x480.
    */
   public static Dimension calculateDeviceSVideoCompositeDimension()
   {
      return ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? PAL_SIZE : NTSC_SIZE;
   }

   /**
    * Parses the digits before the first uppercase 'H' in a component token. For "25HZ720x576",
    * HzIndex is 2, so "25" becomes 25. A string without 'H', or one starting with 'H', keeps 30. A
    * null argument takes 25 or 30 from cameratype.
    */
   public static int findRefreshRate( String resolution)
   {
      // get default refresh rate
      int nNewRefreshRate = NTSC_REFRESHRATE;

      if ( resolution != null )
      {
         try
         {
            int HzIndex = resolution.indexOf( 'H' );
            if ( HzIndex > 0 )
            {
               String strRefreshRate = resolution.substring( 0, HzIndex );
               // If this parse throws NullPointerException, the catch below substitutes 60.
               nNewRefreshRate = rallavex.util.Math.atoi( strRefreshRate );
            }
         }
         catch ( NullPointerException e )
         {
             // assume DVI/HDMI and set to correct refresh rate for 720p and 1080p
            nNewRefreshRate = HDMI_REFRESHRATE_NTSC;
         }
      }
      else
      {
         nNewRefreshRate = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? PAL_REFRESHRATE : NTSC_REFRESHRATE;
      }

      return nNewRefreshRate;
   }



   /**
    * Translates a stored signal setting into the token used in commands. For example, "VGA" gives
    * "DVIA", "DVI" gives "DVID" and "Component_YPbPr" gives "Component". Any unlisted value gives
    * "Composite".
    */
   public static String getSignalType( String fileName)
   {
      String signalType =  ms_cfgMgr.getConfigVar( fileName );
      String videoCMDSignalType = "Composite";

      if( signalType.equals( "VGA" ))
      {
         videoCMDSignalType = "DVIA";
      }
      else if ( signalType.equals( "DVI" ))
      {
         videoCMDSignalType = "DVID";
      }
      else if ( signalType.equals( "HDMI" ))
      {
         videoCMDSignalType = "HDMI";
      }
      else if( signalType.equals( "Component_YPbPr" ))
      {
         videoCMDSignalType = "Component";
      }
      else if( signalType.equals( "S_Video" ))
      {
         videoCMDSignalType = "SVideo";
      }
      else if ( signalType.equals( "Composite" ))
      {
         videoCMDSignalType = "Composite";
      }
      return videoCMDSignalType;
   }

   /**
    * Picks the monitor's signal variable by index, then decides interlaced or progressive. An
    * index outside 0 to 3 keeps the main monitor's variable. Composite and S-Video are interlaced
    * and VGA is progressive. An unknown signal, or one with no matching resolution, stays
    * progressive.
    */
   public static String findFieldType( int nMonitorNum )
   {
      String signalTypeFile = "monitoroutputsignal";
      String resolutionFileName = null;
      String signalType = null;
      String ret ="progressive";

      if ( nMonitorNum == MAIN_MONITOR )
      {
         signalTypeFile = "monitoroutputsignal";
      }
      else if ( nMonitorNum == MONITOR_2 )
      {
         signalTypeFile = "monitoroutputsignal1";
      }
      else if ( nMonitorNum == MONITOR_VCR )
      {
         signalTypeFile = "monitoroutputsignal2";
      }
      else if ( nMonitorNum == MONITOR_4 )
      {
         signalTypeFile = "monitoroutputsignal3";
      }

      // get signal that is being displayed for the monitor
      signalType = ms_cfgMgr.getConfigVar( signalTypeFile );

      // get file that contains the resolution that is being displayed for the monitor
      resolutionFileName = getResolutionFile( signalTypeFile );

      if ( signalType.equals( "Composite" ))
      {
         ret = "interlaced";
      }
      else if ( signalType.equals( "S_Video" ) )
      {
         ret = "interlaced";
      }
      else if ( signalType.equals( "DVI" ))
      {
         String resolution = null;

         resolution = ms_cfgMgr.getConfigVar( resolutionFileName );

         // Matching here is case-sensitive: the DVI branch tests uppercase "1080P"/"1080I", while
         // the HDMI and component branches below test lowercase.
         if( resolution.indexOf("1080P")>=0)
         {
            ret = "progressive";
         }
         else if( resolution.indexOf("1080I")>=0)
         {
            ret = "interlaced";
         }
         else // default to progressive
         {
            ret = "progressive";
         }
      }
      else if ( signalType.equals( "HDMI" ))
      {
         String resolution = ms_cfgMgr.getConfigVar( resolutionFileName );

         if(resolution.indexOf("1080p") >= 0)
         {
            ret = "progressive";
         }
         else if(resolution.indexOf("1080i") >= 0)
         {
            ret = "interlaced";
         }
         else if ( resolution.indexOf("720p") >= 0)
         {
            ret = "progressive";
         }
         else //default to progressive if unknown resolution
         {
            ret = "progressive";
         }
      }
      else if ( signalType.equals( "Component_YPbPr" ))
      {
         String resolution = null;

         resolution = ms_cfgMgr.getConfigVar( resolutionFileName );


         // Only a lowercase "1080i" gives interlaced; 1080p, 720p and unmatched values keep the
         // "progressive" default.
         if(resolution.indexOf("1080p") >= 0)
         {
            ret = "progressive";
         }
         else if(resolution.indexOf("1080i") >= 0)
         {
            ret = "interlaced";
         }
         else if ( resolution.indexOf("720p") >= 0)
         {
            ret = "progressive";
         }
      }
      else if ( signalType.equals( "VGA" ))
      {
         ret = "progressive";
      }
      return ret;
   }

   public String getSignalType()
   {
      return m_strSignalType;
   }

   public String getFieldType()
   {
      return m_strFieldType;
   }




   /**
    * Builds "videooutput <name> query", for example "videooutput mon2 query" for MONITOR_2, and
    * returns the reply text. For an index outside 0 to 3, neither a name nor "query" is appended.
    */
   public static String queryVideoOutputStatus( int monNumber )
   {
      String cmd = VIDEOOUTPUT + " ";
      String name = null;
      String strRC = null;

      //get the monitor name
      if ( monNumber == MAIN_MONITOR )
      {
         name = MONITOR1;
      }
      else if ( monNumber == MONITOR_2 )
      {
         name = MONITOR2;
      }
      else if ( monNumber == MONITOR_VCR )
      {
         name = MONITOR3;
      }
      else if ( monNumber == MONITOR_4 )
      {
         name = MONITOR4;
      }


      if ( name != null )
      {
         cmd += name + " " + "query";
      }

      CmdResult resultObj = new CmdResult();

      int result = NativeAccess.sendMessage( cmd, resultObj);

      // A non-zero return from sendMessage is treated as failure: the command and code are traced
      // and the caller gets null instead of the reply.
      if ( result != 0 )
      {
         Trace.traceDebug( "subsystem could not process the message: " );
         Trace.traceDebug( "    " + cmd );
         Trace.traceDebug( "NativeAccess.sendMessage() returned: " + result );
         strRC = null;
      }
      else
      {
         strRC = resultObj.resultString();
      }
      return strRC;
   }

   /**
    * Detaching clears the detected resolution, signal type and refresh rate (to -1). Attaching
    * leaves the previous values, so callers set them afterwards.
    */
   public void setAttached(boolean bAttached)
   {
      m_bAttached = bAttached;

      if ( !m_bAttached ) // if not attached then clear connection info
      {
         m_strDetectedResolution = null;
         m_strDetectedSignalType = null;
         m_nDetectedRefreshRate = -1;
      }
   }

   public boolean isAttached()
   {
      return m_bAttached;
   }

   public void setDetectedResolution(String detectedResolution)
   {
      m_strDetectedResolution = detectedResolution;
   }

   public String getDetectedResolution()
   {
      return m_strDetectedResolution;
   }

   public void setDetectedSignalType( String strDetectedSignalType )
   {
      m_strDetectedSignalType = strDetectedSignalType;
   }

   public String getDetectedSignalType()
   {
      return m_strDetectedSignalType;
   }

   public void setDetectedRefreshRate( int refreshRate )
   {
      m_nDetectedRefreshRate = refreshRate;
   }

   public int getDetectedRefreshRate()
   {
      return m_nDetectedRefreshRate;
   }

   /**
    * Sets all four connection values at once without the clearing rule of setAttached, so detached
    * can be recorded together with non-null details.
    */
   public void setVideoOutputInfo(String signalType, String resolution, int refreshRate, boolean bAttached)
   {
      m_strDetectedSignalType = signalType;
      m_nDetectedRefreshRate = refreshRate;
      m_strDetectedResolution = resolution;
      m_bAttached = bAttached;
   }

   /**
    * Inverse of the names used in queryVideoOutputStatus: "mon3" gives MONITOR_VCR (2), and any
    * unknown name gives MAIN_MONITOR. The name must be non-null because equals is called on it.
    */
   public static int convertMonitorNameToNumber( String name )
   {
      int monitorNumber = DisplayDevice.MAIN_MONITOR;

      if ( name.equals( DisplayDevice.MONITOR1 ))
      {
         monitorNumber = DisplayDevice.MAIN_MONITOR;
      }
      else if ( name.equals( DisplayDevice.MONITOR2 ))
      {
         monitorNumber = DisplayDevice.MONITOR_2;
      }
      else if ( name.equals( DisplayDevice.MONITOR3 ))
      {
         monitorNumber = DisplayDevice.MONITOR_VCR;
      }
      else if ( name.equals( DisplayDevice.MONITOR4 ))
      {
         monitorNumber = DisplayDevice.MONITOR_4;
      }

      return monitorNumber;
   }

   /**
    * Chooses the monitor's signal variable by name, reads its resolution, and labels the output.
    * Composite, S-Video and unknown signals are "SD". Component is "HD" only when the resolution
    * contains "720p". DVI, HDMI and VGA are "HD" unless the resolution contains "800x600".
    */
   public static String calculateMonitorHDorSD( String monitorName )
   {
      String type = "SD";
      String signalTypeFile = "monitoroutputsignal";
      String resolutionFileName = null;
      String signalType = null;
      String resolution = null;

      if ( monitorName.equals( MONITOR1 ) )
      {
         signalTypeFile = "monitoroutputsignal";
      }
      else if ( monitorName.equals( MONITOR2 ) )
      {
         signalTypeFile = "monitoroutputsignal1";
      }
      else if ( monitorName.equals( MONITOR3 ) )
      {
         signalTypeFile = "monitoroutputsignal2";
      }
      else if ( monitorName.equals( MONITOR4 ) )
      {
         signalTypeFile = "monitoroutputsignal3";
      }

      // get signal that is being displayed for the monitor
      signalType = ms_cfgMgr.getConfigVar( signalTypeFile );

      // get file that contains the resolution that is being displayed for the monitor
      resolutionFileName = getResolutionFile( signalTypeFile );

      // Composite and S-Video have no resolution variable, so resolution stays null; their
      // branches never read it.
      if ( resolutionFileName != null )
      {
         resolution = ms_cfgMgr.getConfigVar( resolutionFileName );
      }

      if ( signalType.equals( "Composite" ))
      {
         type = "SD";
      }
      else if ( signalType.equals( "S_Video" ) )
      {
         type = "SD";
      }
      else if ( signalType.equals( "Component_YPbPr" ) )
      {
         if ( resolution.indexOf("720p") >= 0)
         {
            type =  "HD";
         }
         else
         {
            type =  "SD";
         }
      }
      else if ( signalType.equals( "DVI" ) )
      {
         if (resolution.indexOf("800x600") >=0)
         {
            type =  "SD";
         }
         else
         {
            type =  "HD";
         }
      }
      else if ( signalType.equals( "HDMI" ) )
      {
         // anything other than 800x600 is HD
         if (resolution.indexOf("800x600") >=0)
         {
            type =  "SD";
         }
         else
         {
            type =  "HD";
         }
      }
      else if ( signalType.equals( "VGA" ) )
      {
         if (resolution.indexOf("800x600") >=0)
         {
            type =  "SD";
         }
         else
         {
            type =  "HD";
         }
      }

      return type;
   }

   /**
    * Maps a monitor signal variable and its current value to the variable holding that output's
    * resolution. The main monitor uses unsuffixed names, monitor 2 a "1" suffix and monitor 4 a
    * "3" suffix. HDMI is mapped only for the main monitor, and the VCR output maps nothing.
    * Composite, S-Video, unmapped values and unknown variable names all give null.
    */
   public static String getResolutionFile( String signalTypeFile )
   {
      String resolutionFileName = null;
      String signalTypeValue = ms_cfgMgr.getConfigVar( signalTypeFile );

      if ( signalTypeFile.equals( "monitoroutputsignal" ) ) // main monitor
      {
         if( signalTypeValue.equals( "Composite" ))
         {
            resolutionFileName = null;
         }
         else if( signalTypeValue.equals( "S_Video" ) )
         {
            resolutionFileName = null;
         }
         else if ( signalTypeValue.equals( "DVI" ) )
         {
            resolutionFileName = "dviresolution";
         }
         else if ( signalTypeValue.equals( "HDMI" ) )
         {
            resolutionFileName = "hdmiresolution";
         }
         else if ( signalTypeValue.equals( "VGA" ) )
         {
            resolutionFileName = "vgaresolution";
         }
         else if( signalTypeValue.equals( "Component_YPbPr" ))
         {
            resolutionFileName = "componentresolution";
         }
      }
      else if ( signalTypeFile.equals( "monitoroutputsignal1" ) ) // monitor 2
      {
         if( signalTypeValue.equals( "Composite" ))
         {
            resolutionFileName = null;
         }
         else if( signalTypeValue.equals( "S_Video" ) )
         {
            resolutionFileName = null;
         }
         else if ( signalTypeValue.equals( "DVI" ) )
         {
            resolutionFileName = "dviresolution1";
         }
         else if ( signalTypeValue.equals( "VGA" ) )
         {
            resolutionFileName = "vgaresolution1";
         }
         else if( signalTypeValue.equals( "Component_YPbPr" ))
         {
            resolutionFileName = "componentresolution1";
         }
      }
      else if ( signalTypeFile.equals( "monitoroutputsignal2" ) ) //VCR
      {
         if( signalTypeValue.equals( "Composite" ))
         {
            resolutionFileName = null;
         }
         else if( signalTypeValue.equals( "S_Video" ) )
         {
            resolutionFileName = null;
         }
      }
      else if ( signalTypeFile.equals( "monitoroutputsignal3" ) ) //monitor 4
      {
         if( signalTypeValue.equals( "Composite" ))
         {
            resolutionFileName = null;
         }
         else if( signalTypeValue.equals( "S_Video" ) )
         {
            resolutionFileName = null;
         }
         else if ( signalTypeValue.equals( "DVI" ) )
         {
            resolutionFileName = "dviresolution3";
         }
         else if( signalTypeValue.equals( "Component_YPbPr" ))
         {
            resolutionFileName = "componentresolution3";
         }
         else if ( signalTypeValue.equals( "VGA" ) )
         {
            resolutionFileName = "vgaresolution3";
         }
      }
      return resolutionFileName;

   }


   /**
    * Returns "<SD|HD> <aspect>", defaulting to "SD 4:3". It looks only at monitors that are on and
    * selected for content, in the fixed order 1, 2, 4. The first one whose display format is
    * "16:9" stops the scan and supplies both aspect and resolution. If none is wide, the last
    * selected monitor supplies the resolution.
    */
   public static String getSupportedContentDisplayResolutionAndAspectRatio()
   {
      String par = "4:3";
      String resolution = "SD";

      // find which monitors are on using monitor2display and monitor4display

      boolean bMonitor2On = false;
      // A display setting of "Off" disables the monitor. Any other value is both "on" and its
      // format, compared with "16:9" below.
      if (!ms_cfgMgr.getConfigVar("monitor2display").equals("Off"))
         bMonitor2On = true;

      boolean bMonitor4On = false;
      if (!ms_cfgMgr.getConfigVar("monitor4display").equals("Off"))
        bMonitor4On = true;

      // get default content source
      boolean bMonitor1ContentChecked = ms_cfgMgr.getConfigVar("monitor1content").equals("True");
      boolean bMonitor2ContentChecked = ms_cfgMgr.getConfigVar("monitor2content").equals("True");
      boolean bMonitor4ContentChecked = ms_cfgMgr.getConfigVar("monitor4content").equals("True");

      String monitor1Format = ms_cfgMgr.getConfigVar("monitor1display");
      String monitor2Format = ms_cfgMgr.getConfigVar("monitor2display");
      String monitor4Format = ms_cfgMgr.getConfigVar("monitor4display");

      // Only monitor 1 is on; if it is not selected for content, the default "SD 4:3" is returned.
      if (!bMonitor2On && !bMonitor4On)
      {
         if ( bMonitor1ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
         }
      }
      else if (bMonitor2On && !bMonitor4On)
      {
         // For example, with monitor 4 off, both selected, monitor 1 at "4:3" and monitor 2 at
         // "16:9", the aspect becomes 16:9 and the resolution comes from "mon2".
         if ( bMonitor1ContentChecked && bMonitor2ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
            if (!par.equals("16:9"))
            {
               if (monitor2Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR2);
            }
         }
         else  if ( bMonitor1ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
         }
         else  if ( bMonitor2ContentChecked )
         {
            if (monitor2Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR2);
         }
      }
      else if (!bMonitor2On && bMonitor4On)
      {
         if ( bMonitor1ContentChecked && bMonitor4ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
            if (!par.equals("16:9"))
            {
               if (monitor4Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR4);
            }
         }
         else  if ( bMonitor1ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
         }
         else  if ( bMonitor4ContentChecked )
         {
            if (monitor4Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR4);
         }
      }
      else
      {
         // All three monitors are on. Each combination of selections runs the same ordered scan
         // over just the selected monitors, and the last three branches cover a single selection.
         if ( bMonitor1ContentChecked && bMonitor2ContentChecked && bMonitor4ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
            if (!par.equals("16:9"))
            {
               if (monitor2Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR2);
            }
            if (!par.equals("16:9"))
            {
               if (monitor4Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR4);
            }
         }
         else  if ( bMonitor1ContentChecked && bMonitor2ContentChecked && !bMonitor4ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
            if (!par.equals("16:9"))
            {
               if (monitor2Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR2);
            }
         }
         else  if ( bMonitor1ContentChecked && !bMonitor2ContentChecked && bMonitor4ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
            if (!par.equals("16:9"))
            {
               if (monitor4Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR4);
            }
         }
         else  if ( !bMonitor1ContentChecked && bMonitor2ContentChecked && bMonitor4ContentChecked )
         {
            if (monitor2Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR2);
            if (!par.equals("16:9"))
            {
               if (monitor4Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR4);
            }
         }
         else if ( bMonitor1ContentChecked )
         {
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
         }
         else if ( bMonitor2ContentChecked )
         {
            if (monitor2Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR2);
         }
         else if ( bMonitor4ContentChecked )
         {
            if (monitor4Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR4);
         }
      }

      return resolution + " " + par;
   }

   /**
    * Chooses which of monitors 1 and 2 describes the far-end view using the near/far selections,
    * then builds "<SD|HD> <aspect>". Unlike the content variant, an HD result always forces 16:9,
    * so monitor 1 alone at HD returns "HD 16:9" even if its format is "4:3".
    */
   public static String getSupportedDisplayResolutionAndAspectRatio()
   {
      String par = "4:3";
      String resolution = "SD";

      boolean bMonitor2On = false;
      if (!ms_cfgMgr.getConfigVar("monitor2display").equals("Off"))
         bMonitor2On = true;

      boolean bMonitor1NearChecked = ms_cfgMgr.getConfigVar("monitor1near").equals("True");
      boolean bMonitor2NearChecked = ms_cfgMgr.getConfigVar("monitor2near").equals("True");
      boolean bMonitor1FarChecked = ms_cfgMgr.getConfigVar("monitor1far").equals("True");
      boolean bMonitor2FarChecked = ms_cfgMgr.getConfigVar("monitor2far").equals("True");

      String monitor1Format = ms_cfgMgr.getConfigVar("monitor1display");
      String monitor2Format = ms_cfgMgr.getConfigVar("monitor2display");

      ms_cfgMgr.getConfigVar("monitoroutputsignal");
      ms_cfgMgr.getConfigVar("monitoroutputsignal1");

      // With monitor 2 off, monitor 1 always supplies the resolution, but it is wide only if it is
      // also selected for far and its format is "16:9".
      if (!bMonitor2On)
      {
         if (bMonitor1FarChecked && monitor1Format.equals("16:9"))
            par = "16:9";
         resolution = calculateMonitorHDorSD(MONITOR1);

      }
      else
      {
         // Monitor 2 on
         if(!bMonitor1FarChecked && !bMonitor2FarChecked)
         {
            par = "4:3";
            resolution = "SD";
         }
         else if(!bMonitor1FarChecked && bMonitor2FarChecked)
         {
            // check monitor 2
            if (monitor2Format.equals("16:9"))
            {
               par = "16:9";
            }

            resolution = calculateMonitorHDorSD(MONITOR2);
         }
         else if(bMonitor1FarChecked && !bMonitor2FarChecked)
         {
            // check monitor 1
            if (monitor1Format.equals("16:9"))
               par = "16:9";
            resolution = calculateMonitorHDorSD(MONITOR1);
         }
         else if(bMonitor1FarChecked && bMonitor2FarChecked)
         {
            // far - far
            if (!bMonitor1NearChecked && !bMonitor2NearChecked)
            {
               if (monitor1Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR1);
            }
            // far - near
            else if (!bMonitor1NearChecked && bMonitor2NearChecked)
            {
               // if main is 16:9 then set to wide
               if (monitor1Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR1);
            }
            // near - far
            else if (bMonitor1NearChecked && !bMonitor2NearChecked)
            {
               // if monitor 2 is 16:9 then set to wide
               if (monitor2Format.equals("16:9"))
               {
                  par = "16:9";
               }

               resolution = calculateMonitorHDorSD(MONITOR2);
            }
            // near - near
            else
            {
               // use main monitor
               if (monitor1Format.equals("16:9"))
                  par = "16:9";
               resolution = calculateMonitorHDorSD(MONITOR1);
            }
         }
      }

      // an HD resolution is always wide
      if(resolution.equals("HD"))
         par = "16:9";

      return resolution + " " + par;
   }


   /**
    * Turns a component resolution setting into a refresh-rate-prefixed token, testing 720p, 480i,
    * 480p, 576i, 576p, 1080p and 1080i in that order. For example, "576i" gives "25HZ720x576",
    * which findRefreshRate reads as 25. Unmatched values give the NTSC 720p token.
    */
   public String getComponentResolution(String resFileName)
   {
      String res = null;
      String tempRes = ms_cfgMgr.getConfigVar(resFileName);

      if  (tempRes.indexOf("720p")>=0)
      {
         // get refresh
         if (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD ||
             SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD )
         {
            res = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? RES_COMPONENT_720P_PAL_IKE :
               RES_COMPONENT_720P_NTSC;
         }
         else
         {
            res = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? RES_COMPONENT_720P_PAL :
               RES_COMPONENT_720P_NTSC;
         }
      }
      else if (tempRes.indexOf("480i") >=0)
      {
         res = RES_COMPONENT_480I;
      }
      else if (tempRes.indexOf("480p")>=0)
      {
         res = RES_COMPONENT_480P;
      }
      else if(tempRes.indexOf("576i")>=0)
      {
         res = RES_COMPONENT_576I;
      }
      else if(tempRes.indexOf("576p") >=0)
      {
         res = RES_COMPONENT_576P;
      }
      else if(tempRes.indexOf("1080p")>=0)
      {
         // For 1080p and 1080i, cameratype "PAL" selects the 50HZ token and anything else the 60HZ
         // token.
         res = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ? RES_COMPONENT_1080P_PAL : RES_COMPONENT_1080P;
      }
      else if(tempRes.indexOf("1080i") >=0)
      {
         res = ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) ?  RES_COMPONENT_1080I_PAL : RES_COMPONENT_1080I;
      }
      else
      {
         res = RES_COMPONENT_720P_NTSC;
      }
      return res;
   }

   /**
    * Routes the "black" source to the given display ID using this device's size, signal, refresh
    * and field, with the no-signal command's layout. It is sent without checking allocation and
    * changes no state.
    */
   public void sendSleepBlackCmd( String displayID )
   {
      String videoOutputCmd = "videoroute set " +
             ContentDirector.getInstance().getNextCmdNumber() + " " +
             displayID + " " + m_dimDisplaySize.width + " " + m_dimDisplaySize.height + " " +
             m_strSignalType + " " + m_nRefreshRate + " " + m_strFieldType + " " +
             "black" + " " + "0" + " " + "0" + " " + m_dimDisplaySize.width + " " +
             m_dimDisplaySize.height + " " + "0" + " " + "none";
      NativeAccess.sendMessage( videoOutputCmd );
   }

   public String getDeviceSignalFileName()
   {
       // The config variable name that getConfigurationFormatType reads; it is null unless a
       // subclass sets it.
       return m_strOutputSignalVar;
   }

   /**
    * Returns the reply text from NativeAccess, or null when sendMessage returns non-zero. Unlike
    * queryVideoOutputStatus, it traces nothing on failure.
    */
   protected static String sendCommand(String command)
   {
      CmdResult resultObj = new CmdResult();

      int resl = NativeAccess.sendMessage(command, resultObj);
      if (resl != 0)
      {
          return null;
      }
      return resultObj.resultString();
   }
   /**
    * Builds, but does not send, a full-window route of srcStreamID onto destStreamID with the same
    * field layout as the no-signal and black commands. It calls getNextCmdNumber each time it
    * builds a string.
    */
   public String getInitMonitorCmd(String destStreamID, String srcStreamID, int width, int height, String signalType, int refreshRate, String field)
   {
      String cmd = "videoroute set " +  ContentDirector.getInstance().getNextCmdNumber() + " " +
         destStreamID + " " + width + " " + height + " " + signalType + " " + refreshRate + " " + field + " " + srcStreamID + " " +"0"+ " " + "0"
        +" " + width + " " + height + " " + "0" + " " + "none";
      return cmd;
   }
}
