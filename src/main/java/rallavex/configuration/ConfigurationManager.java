/*
 * Runs the device's configuration variables: reads, validates, writes and announces them, and
 * routes each variable name through handlers from a ConfigHashBuilder (get, validate, set,
 * on-change, group entry and group leave). A write goes through the validation handler, then the
 * set handler, then the on-change handler, which can roll the value back. It then posts a change
 * message, writes a security log line, and reboots if a reboot was requested and reboots are not
 * grouped. The lazily created singleton subscribes in init to several message identifiers; update
 * turns them into flash-space handling, subsystem-reported changes, remote set requests and USB
 * update handling. At boot, doStartupConfig re-applies a fixed variable list with reboots grouped,
 * and doConfigAfterUIReady replays selected variables once the UI is up. Static helpers build
 * speed lists and ISDN switch choices, test feature keys, choose the screen format, and perform
 * factory reset and reboot.
 */
package rallavex.configuration;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import rallavex.constants.ConfigNames;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.ImageManager;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Acts both as a message listener, through update, and as the IConfigManager that init stores in
 * InterfaceStore. Reboot, startup, snapshot and mode flags are instance fields on the singleton,
 * while the current screen, layout, swap, conference-state and content-state fields are static and
 * therefore shared by every caller.
 */
public class ConfigurationManager implements IMessageListener, IConfigManager
{
  private static final boolean DEBUG_OUTPUT = false;
    /**
     * The single instance, created and initialised by getInstance on its first call; every later
     * call returns this same object.
     */
    protected static ConfigurationManager ms_instance = null;

    /**
     * These tokens are compared against lowercased parameters of message identifier 11 in update,
     * so a message matches whatever case the sender used; RECLAIM_START is the literal native
     * command text that reclaim sends.
     */
    public static final String SYS_SYSTEM_FFS     = "ffs";
    public static final String SYS_SYSTEM_RECLAIM = "reclaim";
    public static final String SYS_SYSTEM_REQUEST = "request";
    public static final String SYS_SYSTEM_LOW     = "low";
    public static final String SYS_SYSTEM_FLASH   = "flash";
    public static final String SYS_SYSTEM_WARNING = "warning";
    public static final String RECLAIM_START      = "ffs reclaim start";

    public static final String CONFIG_DEFAULT_LANGUAGE = "englishus";
    /**
     * Milliseconds, so 10 seconds. It is used as the display time of the reset and reboot popups,
     * as the wait before rebooting when not embedded, and as the longest join wait in
     * registerSabre, which also sleeps a tenth of it (1000 ms) after showing an error.
     */
    protected static final int REGISTRATION_TIMEOUT         = 10000;

    /**
     * Only setOOBFlag writes this flag, and it copies the same value into SystemSetting, so the
     * two stay in step as long as nothing else assigns the field.
     */
    protected static boolean ms_bRunningOOB = false;
    /**
     * These static UI-state fields are plain holders for the getter/setter pairs near the end of
     * the class; the conference state starts as "nocall" until setConferencestates is called.
     */
    private static boolean ms_isDefaultLayout=true;
    private static String ms_currentScreen;
    private static boolean m_bSwap=false;
    private static String ms_conferencestates="nocall";
    private static boolean ms_contentChang=true;

    /**
     * When this is null, canChangeGrahicsDisplay allows the change and star code 424636 reports
     * that no interface is registered; setContentStateInterface replaces it.
     */
    private static IGraphicsContentState ms_contentStateInterface=null;
    
    private boolean m_bGDSChangeInProgress = false;

    /**
     * whether current reboot is process by auto vc2 mode
     */
    protected boolean m_bInVC2Mode = false;

    /**
     * security Mode, when boot, will show a banner.
     * we need to set this flag to be true, and let user confirm, then continue boot-up
     */
    private boolean m_bSecurityBootContinue = false;

    /**
     * current call status page is the third page or not.
     */
    private boolean m_bCallStatusNumberEq4 = false;

    /**
     * Screens that count as relocation screens.
     */
    private String [] m_screenlist={"videoscreen",
        "near",
        "far",
        "camera",
        "graphicsbutton",
        "preset",
        "auto"
    };

     /**
      * The general speed list, in ascending rate order. getSpeedSupportedVector stops at the first
      * entry above its limit, so any new entry must keep this order. Entries written as NxM are
      * turned into numbers by rallavex.util.Math.atoiSpeed wherever a comparison is needed.
      */
     private static final String[] SPEED_SUPPORTED = {
        "56", "64", "2x56", "112", "2x64",
        "128", "168", "192", "224", "256",
        "280", "320", "336", "384", "392",
        "7x64", "504", "512", "560", "576",
        "616", "640", "672", "704", "728",
        "768", "784", "832", "840", "14x64",
        "952", "960", "1008", "1024", "1064",
        "1088", "1120", "1152", "1176", "1216",
        "1232", "1280", "1288", "21x64", "1400",
        "1408", "1456", "1472", "1512", "1536",
        "1568", "1600", "1624", "1664", "1680",
        "1728", "1792", "1856", "1920", "1960",
        "1984", "2016", "2048", "2304", "2560",
        "2816", "3072", "3328", "3584", "3840",
        "4096", "4352", "4608", "4864", "5120",
        "5376", "5632", "5888", "6144"
    };

    /**
     * Replaces SPEED_SUPPORTED in getSpeedSupported when SystemType.isHuangHe() is true; it is
     * also ascending, for the same reason.
     */
    private static final String[] SPEED_SUPPORTED_HUANGHE = {
      "64", "128", "192", "256", "320",
      "384", "512", "576", "640", "704",
      "768", "832", "896", "960", "1024",
      "1088", "1152", "1216", "1280", "1344",
      "1408", "1472", "1536", "1600", "1664",
      "1728", "1792", "1856", "1920", "1984",
      "2048", "2304", "2560", "2816", "3072",
      "3328", "3584", "3840", "4096"
  };

    /**
     * The order of this array is the priority order: findWildCards fills its three wildcard slots
     * with the first names, scanning from the start, that have a language property file.
     */
    private static final String[] myWildCards = {
        "Finnish", "Afrikaans", "Albanian", "Basque", "Bulgarian",
        "Catalan", "Croatian", "Czech", "Danish", "Dutch",
        "Estonian", "Faeroese", "Greek", "Icelandic", "Indonesian",
        "Latvian", "Lithuanian", "Macedonian", "Romanian", "Serbian",
        "Slovak", "Slovenian", "Swahili", "Swedish", "Turkish",
        "Ukrainian", "Persian", "Urdu", "Sindhi", "Kurdish",
        "Uighur"
    };

    /**
     * The UI component's version lives in a choice named with an "_ui" suffix;
     * updateSystemSWVersion copies its first entry into the variable with the plain name so the
     * two agree at startup.
     */
    static final String SUB_SYSTEM_SW_VERSION = "systemsoftwareversion";
    static final String UI_SYSTEM_SW_VERSION = SUB_SYSTEM_SW_VERSION + "_ui";

    protected static boolean ms_vgaKeyEnabled = false;
    /**
     * Set through setRebootFlag, which ignores calls while system validation runs, and read by
     * isRebootNeeded after each write; initiateReboot clears it before rebooting.
     */
    protected boolean m_bRebootSystem = false;
    /**
     * Stays true until the last step of doStartupConfig; isStartupConfigDone returns its negation,
     * and update waits for it before starting a flash reclaim.
     */
    protected boolean m_startUpSequence = true;
    /**
     * Supplies the get, validate, set, change and group handlers for every variable name; init
     * fills its tables before the subscriptions are made.
     */
    protected ConfigHashBuilder m_configBuilder = new ConfigHashBuilder();
    protected PHashtable m_cacheVars = new PHashtable();

    /**
     * Initial capacity 6. doPreops adds a snapshot after a software update, dumpSnapshots writes
     * the list out compressed, and resetSnapshots empties it.
     */
    protected PVector m_vecSnapshots = new PVector( 6 );

    /**
     * While this is true, isDoingSystemValidation returns true and setRebootFlag does nothing, so
     * reboot requests raised during the checks are lost rather than queued.
     */
    protected boolean m_bDoingSWUpdateChecks = false;
    protected boolean m_bBatchUpdating = false; // flag to indicate that files are undergoing atomic update

    /**
     * Nothing is set up here; getInstance calls init separately after storing the instance.
     */
    protected ConfigurationManager()
    {
    }

    /**
     * The feedback singletons and handler tables are created before any subscription, so every
     * message delivered to update after subscribing finds the handler lookups ready.
     */
    protected void init()
    {
        ConfigUserFeedback.createInstance();
        WebConfigUserFeedback.createInstance();
        m_configBuilder.initHashes();

        // update switches on the message identifier alone (18, 14, 11, 68, 86) and ignores the
        // group passed first here, so the identifiers subscribed across the two groups must stay
        // distinct.
        MessageRegistrar.getInstance().subscribe( 4, 18, this );

        MessageRegistrar.getInstance().subscribe( 3, 14, this );

        MessageRegistrar.getInstance().subscribe( 3, 11, this );

        MessageRegistrar.getInstance().subscribe( 3, 68, this );

        InterfaceStore.getInstance().set( "IConfigManager", this );

        MessageRegistrar.getInstance().subscribe( 3, 86, this );
    }

    public static synchronized ConfigurationManager getInstance()
    {
        if( ms_instance == null )
        {
            // The instance is stored before init runs, so anything called during init that asks
            // for getInstance receives this partly initialised object instead of starting a second
            // construction.
            ms_instance = new ConfigurationManager();
            ms_instance.init();
        }

        return ms_instance;
    }

    public final void setRebootFlag( boolean bReboot )
    {
        // The flag is left untouched while software-update validation is running, whether the
        // request would set it or clear it.
        if( !isDoingSystemValidation() )
        {
            m_bRebootSystem = bReboot;
            if ( bReboot )
              {
                Trace.traceInfo("System reboot flag is turned on. Below is thread stack");
                // The stack trace identifies which caller asked for the reboot; it is printed only
                // when the flag is turned on.
                Thread.dumpStack();
              }
        }
    }

    public final boolean isRebootNeeded()
    {
        return m_bRebootSystem;
    }

    public final boolean initiateReboot()
    {
        boolean bResult = true;
        // show a msg to user: Please wait while system resets with
        // a progress bar
        PopupFrame pMsgBox = PopupFrame.getInstance();
        // The flag is cleared before the reboot is attempted, so isRebootNeeded reports false from
        // here on even if the reboot does not happen.
        setRebootFlag(false);
        // The reboot is attempted only when a PopupFrame instance exists; without one, nothing
        // else happens but the method still returns true with the flag already cleared.
        if ( null != pMsgBox )
        {
            String sMsg = LanguageBuilder.translateTag("PLEWAIWHISYSRES"); // Please wait while the system resets.
            pMsgBox.showMessage( sMsg, REGISTRATION_TIMEOUT );
            // On a non-embedded run, the message stays up for the full 10 seconds before
            // rebootSystem ends the process, so the user can read it.
            if ( !SystemConstraint.getRunningEmbedded() )
            {
              BigBadMama.sleep(REGISTRATION_TIMEOUT);
            }
            rebootSystem();
        }
        return bResult;
    }

    public void update( Message aMessage )
    {
        String sDbgMsg = null;
        String strValue = null;
        String sVarName = null;
        String sVarValue = null;
        String sVarIndex = null;
        int nIndex = 0;

        // A null message is ignored; otherwise the identifier selects the branch, and identifiers
        // with no case fall through to default and do nothing.
        if ( null != aMessage )
        {
            switch( aMessage.getIdentifier() )
            {
                case 11:
                {
                    // The parameter count picks the message form. With three parameters, "ffs
                    // reclaim request" asks for a flash reclaim. With four or five, "ffs low flash
                    // warning" shows a popup, and a fifth parameter is appended to the translated
                    // text.
                    if(aMessage.parameterCount()==3){
                      strValue = aMessage.parameterAt(0).toLowerCase();
                      if( SYS_SYSTEM_FFS.equals( strValue ))
                      {
                          // this is far from elegant....
                          String param1 = aMessage.parameterAt(1).toLowerCase();
                          String param2 = aMessage.parameterAt(2).toLowerCase();
                          if ( SYS_SYSTEM_RECLAIM.equals( param1 )
                               && SYS_SYSTEM_REQUEST.equals( param2 ))
                          {
                              // The reclaim starts only when the UI is ready, startup
                              // configuration has finished and no conference is active; otherwise
                              // the request is dropped, not deferred.
                              if (SystemSetting.isUIReady() && isStartupConfigDone() && !isSystemInCall())
                              {
                                // Passing true makes the reclaim worker hide its "please wait"
                                // popup when the native command returns.
                                reclaim(true);
                              }
                          }
                      }
                    } else if (aMessage.parameterCount() == 4) {
                      strValue = aMessage.parameterAt(0).toLowerCase();
                      if (SYS_SYSTEM_FFS.equals(strValue)) {
                          String param1 = aMessage.parameterAt(1).toLowerCase();
                          String param2 = aMessage.parameterAt(2).toLowerCase();
                          String param3 = aMessage.parameterAt(3).toLowerCase();
                          if (SYS_SYSTEM_LOW.equals(param1)
                              && SYS_SYSTEM_FLASH.equals(param2)
                              && SYS_SYSTEM_WARNING.equals(param3))
                          {
                              Trace.traceDebug(this, "System is very low on flash and most likely stuck....");
                              String text = LanguageBuilder.translateTag("PCS_FLASHSIZE_MSG");
                              Component comp = new PopupPanel(text);
                              PopupFrame.getInstance().showPopup(comp, null, comp.getPreferredSize(), false, 0L);
                          }
                      }
                    } else if (aMessage.parameterCount() == 5) {
                      strValue = aMessage.parameterAt(0).toLowerCase();
                      if (SYS_SYSTEM_FFS.equals(strValue)) {
                          String param1 = aMessage.parameterAt(1).toLowerCase();
                          String param2 = aMessage.parameterAt(2).toLowerCase();
                          String param3 = aMessage.parameterAt(3).toLowerCase();
                          String param4 = aMessage.parameterAt(4).toLowerCase();
                          if (SYS_SYSTEM_LOW.equals(param1)
                              && SYS_SYSTEM_FLASH.equals(param2)
                              && SYS_SYSTEM_WARNING.equals(param3))
                          {
                              Trace.traceDebug(this, "System is very low on flash and most likely stuck....");
                              // The fifth parameter is appended without a separator and in
                              // lowercase, because all parameters were lowercased above.
                              String text = LanguageBuilder.translateTag("PCS_FLASHSIZE_MSG") + param4;
                              Component comp = new PopupPanel(text);
                              PopupFrame.getInstance().showPopup(comp, null, comp.getPreferredSize(), false, 0L);
                          }
                      }
                    }
                    break;
                }

                case 14:
                    // The parameters are the variable name, a slot index and an optional value
                    // that defaults to the empty string; messages with fewer than two parameters
                    // are ignored.
                    if( aMessage.parameterCount() >= 2 )
                    {
                        sVarName = aMessage.parameterAt( 0 );
                        sVarIndex = aMessage.parameterAt( 1 );
                        nIndex = 0;

                        // A slot index that is empty or starts with '0' becomes slot 0 without
                        // parsing, so "0" and "05" both give 0 while "2" gives 2.
                        if( sVarIndex.length() > 0 && sVarIndex.charAt(0) != '0' )
                        {
                            nIndex = Integer.parseInt( sVarIndex );
                        }

                        if( aMessage.parameterCount() > 2 )
                        {
                            sVarValue = aMessage.parameterAt( 2 );
                        }
                        else
                        {
                            sVarValue = "";
                        }
                        // The subsystem has already changed the value, so this runs the cache
                        // update, on-change handler and change message without passing the value
                        // through the validation or set handler.
                        doDependentChanges( sVarName, nIndex, sVarValue );
                    }
                    break;

                case 18:
                    // A full validated write with notifyOnFailure true, so when the value is
                    // rejected a change message still goes out carrying the value that was kept.
                    setConfigVar(aMessage.parameterAt(0), aMessage.parameterAt(1), true);
                    break;

                case 68:
                {
                    sDbgMsg = "";
                    int nParams = aMessage.parameterCount();

                    for( int i = 0; i < nParams; i++ )
                    {
                        if( i > 0 )
                        {
                            sDbgMsg += " ";
                        }

                        sDbgMsg += aMessage.parameterAt( i );
                    }

                    break;
                }

                case 86:
                  // process usb software update message
                  USBSoftupdate.getInstance().processSoftupdateMsg(aMessage);
                  break;
                default:
                    break;
            }
        }
    }

    /**
     * Used for values that changed elsewhere. It updates the cache, runs the on-change handler,
     * posts the change message and logs. The set handler is never called, so no .dat file is
     * written here. The return value is false only when the on-change handler refuses; a blank or
     * null name does nothing and returns true.
     */
    protected final boolean doDependentChanges( String sVarName, String sVarValue )
    {
        boolean bResult = true;

        if( null != sVarName && sVarName.length() > 0 )
        {
            // The handler is used without a null check, so a handler must exist for any name
            // passed in.
            IConfigSpecialItem handlerOnChange = m_configBuilder.getOnChangeHandler( sVarName );
            IConfigUserFeedback objUI = ConfigUserFeedback.getInstance();

            // cache it for a sec!
            Configuration.updateCache( sVarName, sVarValue );

            // A refusal only changes the return value; the cache and the change message posted
            // below still carry the new value.
            if( !handlerOnChange.onChange( sVarName, sVarValue, objUI ))
            {
                bResult = false;
            }

            // Post a message
            postVarChangedMsg( sVarName, sVarValue );
            // For protected or password variables only the name is logged, never the value.
            if ( ConfigNames.isProtectedOrPasswordVar( sVarName ) )
            {
                Trace.logSecurityInfoMsg( "ConfigurationManager " + sVarName + ".dat changed." );
            }
            else
            {
                Trace.logSecurityInfoMsg( "ConfigurationManager " + sVarName + ".dat = {" + sVarValue + "} by subsystem" );
            }

            // As in setConfigVar, the reboot happens right away unless the feedback object is
            // grouping reboots, as doStartupConfig does.
            if( !objUI.areRebootsGrouped() && isRebootNeeded() )
            {
                Trace.traceInfo( this, "Initiating reboot of this system" );

                if( initiateReboot() )
                {
                    setRebootFlag( false );
                }
            }
        }

        return bResult;
    }

    protected final boolean doDependentChanges( String sVarName, int nSlot, String sVarValue )
    {
        // The slot is merged into the variable name by Configuration.getNormalizedVarName before
        // delegating, so slot 0 and slot 2 of the same setting are separate variables.
        sVarName = Configuration.getNormalizedVarName( sVarName, nSlot );

        return doDependentChanges( sVarName, sVarValue );
    }

    public final String[] getSpeedSupported()
    {
        int length = SPEED_SUPPORTED.length;
        // The limit is SpeedData's maximum; entries above it are left out.
        int maxSpeed = SpeedData.getInstance().getMaxSpeed();
        String[] rc = null;
        PVector vector = new PVector();
        int index = 0, currentSpeed = 0;
        boolean done = false;
        String[] speedsuppored = null;
      // HuangHe systems choose from their own list, so the result never includes values that
      // appear only in the general list, such as "56".
      if ( SystemType.isHuangHe() ) 
        speedsuppored = SPEED_SUPPORTED_HUANGHE;
      else
        speedsuppored = SPEED_SUPPORTED;

      length = speedsuppored.length;
      // Every entry is tested rather than stopping at the first one that is too fast. For example,
      // with a limit of 384 on the general list, "56" through "384" are kept, together with any
      // NxM entry whose converted rate is at most 384, while "392" and everything larger is
      // dropped.
      while ( index < length  && !done )
        {
          currentSpeed = rallavex.util.Math.atoiSpeed( speedsuppored[index] );
          if ( currentSpeed <= maxSpeed )
            {
              vector.add( speedsuppored[index] );
            }
          ++index;
        }

        // An exact-size array is returned, and it is empty rather than null when no speed fits.
        rc = new String[vector.size()];
        vector.toArray( rc );
        return rc;
    }


    /**
     * This method will remove all speeds higher than the
     * system is currently capable of.
     *
     * @param data PVector to be filtered.
     *
     * @return PVector the PVector filtered.
     */
    private PVector removeExcessiveSpeeds(PVector data)
    {
        // The limit is the larger of the feature-set maximum and SpeedData's maximum; for example,
        // 1024 and 2048 allow entries up to 2048.
        int maxSpeed = FeatureSet.getMaxSpeed();
        maxSpeed = Math.max(maxSpeed, SpeedData.getInstance().getMaxSpeed());
        int length = data.size();
        // A new vector is built, so the caller's vector keeps its entries, and the surviving
        // entries keep their original order and text form.
        PVector rc = new PVector();
        int currentSpeed = 0;

        for (int index = 0; index < length; index++)
        {
            currentSpeed = rallavex.util.Math.atoiSpeed(
                (String) data.get(index));

            if (currentSpeed <= maxSpeed)
            {
                rc.add(data.get(index));
            }
        }

        return rc;
    }

    public final PVector getSpeedSupportedVector()
    {
        String[] speeds = getSpeedSupported();
        // The limit is the larger of the H.323 maximum and the native H.320 maximum, applied on
        // top of the filtering already done by getSpeedSupported.
        int maxSpeed = SpeedData.getInstance().getMaxH323Speed();
        maxSpeed = Math.max(maxSpeed, SpeedData.getInstance().getMaxH320Natively());
        boolean done = false;
        PVector rc = new PVector();
        int convertedSpeed = 0;

        for( int i = 0; i < speeds.length && !done; i++ )
        {
            convertedSpeed = rallavex.util.Math.atoiSpeed( speeds[i] );

            if ( convertedSpeed <= maxSpeed )
            {
                rc.add( speeds[i] );
            }
            else
            {
                // Stopping at the first speed above the limit relies on the ascending tables. With
                // a limit of 768 the result ends at "768" and "784" stops the loop.
                done = true;
            }
        }
        return rc;
    }

    public final boolean handleSpeedChoice( PVector data )
    {
        // The five choice files are regenerated in this order. "speeds" must stay last, because
        // "Auto" and optionally "Custom" are inserted into the shared vector only just before that
        // last file is written.
        String[] fileList =
        {
            "globaladdrmaxh320",
            "globaladdrmaxh320intl",
            "globaladdrmaxh323",
            "ipmaxincoming",
            "speeds"
        };

        boolean bResult = true;
        String sVarName;
        String currentValue;
        int nMaxSpeed = -1;

        // A null input becomes an empty vector, which the next check turns into a single "128"
        // entry.
        if ( null == data )
        {
            data = new PVector();
        }

        // Sanity check on speeds choices.
        if ( data.size() == 0 )
        {
            // Don't want an empty speeds choice file.
            data.add( "128" );
        }
        // Make sure we don't have 0 speed!
        while( data.size() > 0 && rallavex.util.Math.atoiSpeed( (String)data.get( 0 ) ) == 0 )
        {
            data.removeElementAt(0);
        }
        // Filter out speeds we can't actually do.
        data = removeExcessiveSpeeds( data );
        if ( data.size() == 0 )
        {
            // Don't want an empty speeds choice file.
            data.add( "128" );
        }
        // Get Max speeds value.
        nMaxSpeed = rallavex.util.Math.atoiSpeed( (String)data.get( data.size() - 1 ) );
        for( int index = 0; index < fileList.length; index++ )
        {
            sVarName = fileList[index];

            if( index == fileList.length-1 )
            {
                // "Custom" is inserted at the front first and "Auto" after it, so the speeds
                // choice file starts with "Auto", then "Custom", then the rates.
                if ( getConfigVarBoolean( "displaycustom" ) )
                {
                    data.insertElementAt( "Custom", 0 );
                }
                data.insertElementAt( "Auto", 0 );
            }

            // The two H.320 files receive only the speeds that are also ISDN maximum-incoming
            // choices; the others receive the whole vector.
            generateSpeedsForVar( sVarName, data );

            // Only ipmaxincoming uses the highest filtered speed as a fallback default; the other
            // files take their fixed defaults from setDefaultSpeed, and existing values are never
            // overwritten here.
            if ( sVarName.equals( "ipmaxincoming" ) )
            {
                setDefaultSpeed( sVarName, nMaxSpeed, false );
            }
            else
            {
                // If the current value is already set (even e.g.
                // "globaladdrmaxh320" = "Auto"), it is kept.
                setDefaultSpeed( sVarName, -1, false );
            }

            currentValue = getConfigVar( sVarName );

            // A stored value that is no longer one of the regenerated choices has its file
            // deleted, so a rate that has become too high does not survive.
            if ( !Configuration.isValid( sVarName, currentValue ) )
            {
                Configuration.delete( sVarName );
            }
        }

        return bResult;
    }

    /**
     * This method generates a default speed for the given speed file.
     *
     * @param sVarName name of the speed file
     * @param nFallbackValue if no other value is avaiable, then this speed is set
     * @param bOverwrite if false, nothing is set when the config file already exists
     */
    protected void setDefaultSpeed( String sVarName, int nFallbackValue, boolean bOverwrite )
    {
        // If the variable's .dat file already exists and overwriting was not asked for, the user's
        // value stays and nothing is written.
        if ( Configuration.isConfigFileExist( sVarName ) && !bOverwrite )
        {
            return; // Shouldn't be setting the default to something new
        }

        int nSpeed = -1;

        // Defaults: the H.320 maximum is 128 when slot 0 is single BRI and 384 for any other
        // active slot-0 interface, and is left unset when slot 0 is inactive. The international
        // H.320 maximum is 128, the H.323 maximum is 384, and ipmaxincoming takes the fallback
        // only when it is positive. Other names set nothing.
        if ( sVarName.equals( "globaladdrmaxh320" ) )
        {
            // Returning "-1" if slot0 is not active
            if ( SystemSetting.isSlotActive( 0 ) )
            {
                if ( SystemSetting.getInterfaceEnum( 0 ) == SystemSetting.INTERFACE_TYPE_SBRI )
                {
                    nSpeed = 128;
                }
                else
                {
                    nSpeed = 384;
                }
            }
        }
        else if ( sVarName.equals( "globaladdrmaxh320intl" ) )
        {
            nSpeed = 128;
        }
        else if ( sVarName.equals( "globaladdrmaxh323" ) )
        {
            nSpeed = 384;
        }
        else if ( sVarName.equals( "ipmaxincoming" ))
        {
            if ( nFallbackValue > 0 )
            {
                nSpeed = nFallbackValue;
            }
        }

        // The default is written through the full validated setConfigVar with notifyOnFailure
        // true, so choice lists and the UI receive a change message either way.
        if ( nSpeed != -1 )
        {
            // Post message so lists will be updated.
            setConfigVar( sVarName, String.valueOf( nSpeed ), true );
        }
    }

    /**
     * This method generates a set of speeds for the given speed file.
     *
     * @param sVarName name of the speed file
     * @param vecMasterSpeeds vector of the complete speed list
     * @return boolean if the save was successful
     */
    protected boolean generateSpeedsForVar( String sVarName, PVector vecMasterSpeeds )
    {
        boolean bResult = true;
        PVector vecFinalList = null;

        // For the two H.320 files, a master speed is kept only if its converted number, as text,
        // appears in the isdnmaxincoming choices. For example, master ["128", "384", "512"] with
        // choices ["128", "384"] gives ["128", "384"], keeping each entry's original text.
        if ( sVarName.equals( "globaladdrmaxh320" ) ||
             sVarName.equals( "globaladdrmaxh320intl" ))
        {
            // Get a list of max incoming ISDN speeds, as defined system wide, and only
            // use them for these 2 calculations.
            PVector vecMaxIncoming = ConfigurationChoice.getChoices( "isdnmaxincoming" );

            // If either vector is null, the final list stays null and the method returns false
            // without saving anything.
            if ( null != vecMaxIncoming && null != vecMasterSpeeds )
            {
                Enumeration enuSpeeds = vecMasterSpeeds.elements();
                Object objCurrent = null;
                String strSpeed = null;
                vecFinalList = new PVector( vecMaxIncoming.size());

                while( enuSpeeds.hasMoreElements() )
                {
                    objCurrent = enuSpeeds.nextElement();
                    strSpeed = "" + rallavex.util.Math.atoiSpeed( (String) objCurrent );
                    if ( vecMaxIncoming.indexOf( strSpeed ) < 0 )
                    {
                        continue; // Skip this one!
                    }
                    vecFinalList.add( objCurrent );
                }
            }
        }
        else
        {
            vecFinalList = vecMasterSpeeds;
        }

        // false means either no list was built or the choice file could not be saved.
        if ( null == vecFinalList ||
             !ConfigurationChoice.saveChoices( sVarName, vecFinalList ))
        {
            bResult = false;
        }

        return bResult;
    }

    public static final String hasCustomiseLogo( String customerlogo )
    {
        // The image name is converted by ImageManager and resolved in the misc directory. The full
        // path is returned when FileAccess reports a valid file; otherwise the result is null,
        // meaning no custom logo.
        String fullImageName =
            SystemPath.getMiscPath( ImageManager.convertImageName(
                    customerlogo ) );

        if (FileAccess.getInstance().isValidFile(fullImageName))
        {
            return fullImageName;
        }

        return null;
    }

    public boolean isValid( String sVarName, String sVarValue, IConfigUserFeedback objUI )
    {
        // Only the validation handler runs, so nothing is written and no message is posted.
        IConfigSpecialItem itemValidator = m_configBuilder.getValidationHandler( sVarName );
        return itemValidator.isValid( sVarName, sVarValue, objUI );
    }

    public boolean setConfigVar( String sVarName, String sVarValue, boolean bNotifyOnFailure, IConfigUserFeedback objUI )
    {
        boolean bResult = false;
        // The old value is read, without dependency checks, before anything changes. It is used
        // for rollback and as the value announced when the write fails.
        String sOldValue = getConfigVar( sVarName, false );

        // The literal variable name "null" is rejected before any handler lookup, feedback or
        // reboot check.
        if( "null".equals( sVarName ) )
        {
            return false;
        }

        // Without a caller-supplied feedback object, the shared ConfigUserFeedback instance
        // receives validation messages and decides whether reboots are grouped.
        if( null == objUI )
        {
            objUI = ConfigUserFeedback.getInstance();
        }

        IConfigSpecialItem itemValidator = m_configBuilder.getValidationHandler( sVarName );

        // If provisioning server is enabled, then this individual variable may be under
        // control of the server and you should not be able to change it!
        if( !objUI.isProvsioningUpdater() && getConfigVarBoolean( "enableprovisioning" )  &&
              ProvisionInfo.getInstance().isProvisioned( sVarName ))
        {
            // only show an error when the UI is attempting to set a value, not UI updates
            // of other values auto-caused by an API/DVCS operation
            if (ProvisionInfo.getInstance().isProvisioned(sVarName))
            {
                // A user-visible denial appears only for API-originated configuration, but every
                // denied attempt is traced with a stack dump.
                if( objUI.isAPIConfiguration() )
                {
                    objUI.showMessage( sVarName, sVarValue, "VC2_PROVISION_SERVER_DENY_SETTING" );
                }

                Trace.traceError("ConfigurationManager: " + sVarName + ":" + sVarValue +
                        " is controlled by a provisioning service and cannot be changed.");
                Thread.dumpStack();
            }

            sVarValue = sOldValue;
        }
        else
        {
            // The value must pass validation, then be stored by the set handler, then be accepted
            // by the on-change handler; a failure at any step leaves bResult false and sVarValue
            // at the old value.
            if( itemValidator.isValid( sVarName, sVarValue, objUI ) )
            {
                IConfigSpecialItem itemSetter = m_configBuilder.getOnSetHandler( sVarName );

                if( itemSetter.set( sVarName, sVarValue ) )
                {
                    IConfigSpecialItem handlerOnChange = m_configBuilder.getOnChangeHandler( sVarName );

                    if( !handlerOnChange.onChange( sVarName, sVarValue, objUI ))
                    {
                        // value change is not allowed.  Revert to original value!
                        itemSetter.set( sVarName, sOldValue );
                        sVarValue = sOldValue;
                    }
                    else
                    {
                        // value is different and everything else went ok
                        // so we return true.
                        bResult = true;
                    }
                }
                else
                {
                    // unable to update the .dat file
                    sVarValue = sOldValue;
                }
            }
            else
            {
                // invalid value
                sVarValue = sOldValue;
            }
        }

        // On failure, a message goes out only when notifyOnFailure is true. For example, if "abc"
        // is rejected for a variable holding "384", the message carries "384", so listeners show
        // the value actually stored.
        if( bResult || bNotifyOnFailure )
        {
            postVarChangedMsg( sVarName, sVarValue );

            if ( ConfigNames.isProtectedOrPasswordVar( sVarName ) )
            {
                // protected and password values are not logged
                Trace.logSecurityInfoMsg( "ConfigurationManager " + sVarName + ".dat changed." );
            }
            else
            {
                Trace.logSecurityInfoMsg( "ConfigurationManager " + sVarName + ".dat = {" + sVarValue + "}" );
            }
        }
        // The reboot check runs after failed writes too. While reboots are grouped, the flag is
        // left set for whoever ungroups them.
        if( !objUI.areRebootsGrouped() && isRebootNeeded() )
        {
            Trace.traceInfo( this, "Initiating reboot of this system" );

            if( initiateReboot() )
            {
                setRebootFlag( false );
            }
        }

        return bResult;
    }

    public boolean setIfDifferent( String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        String sOldValue = getConfigVar( sVarName);

        // An equal value returns true without running any handler, message or log. A different
        // value goes through the full validated write with notifyOnFailure false.
        if( sOldValue.equals( sVarValue ) )
            return true;
        else
            return setConfigVar ( sVarName, sVarValue, false, objUI);
    }

    // the difference between this function and setConfigVar():
    // this function does not do the validation, whereas the other one does
    public boolean setConfigVarWithoutValidation( String sVarName, String sVarValue, boolean bNotifyOnFailure, IConfigUserFeedback objUI )
    {
        boolean bResult = false;
        String sOldValue = getConfigVar( sVarName, false );

        if( "null".equals( sVarName ) )
        {
            return false;
        }

        if( null == objUI )
        {
            objUI = ConfigUserFeedback.getInstance();
        }

        IConfigSpecialItem itemSetter = m_configBuilder.getOnSetHandler( sVarName );

        // The same set, change and rollback sequence as setConfigVar: the old value is restored
        // through the setter when the on-change handler refuses.
        if( itemSetter.set( sVarName, sVarValue ) )
        {
            IConfigSpecialItem handlerOnChange = m_configBuilder.getOnChangeHandler( sVarName );

            if( !handlerOnChange.onChange( sVarName, sVarValue, objUI ))
            {
                // value change is not allowed.  Revert to original value!
                itemSetter.set( sVarName, sOldValue );
                sVarValue = sOldValue;
            }
            else
            {
                // value is different and everything else went ok
                // so we return true.
                bResult = true;
            }
        }
        else
        {
            // unable to update the .dat file
            sVarValue = sOldValue;
        }
        if( bResult || bNotifyOnFailure )
        {
            postVarChangedMsg( sVarName, sVarValue );

            if ( !SystemConstraint.getRunningEmbedded() )
            {
                Trace.traceDebug(this, "ConfigurationManager " + sVarName + ".dat = {" + sVarValue + "}" );
            }
        }

        if( !objUI.areRebootsGrouped() && isRebootNeeded() )
        {
            Trace.traceInfo( this, "Initiating reboot of this system" );
            if( initiateReboot() )
            {
                setRebootFlag( false );
            }
        }

        return bResult;
    }
    public final boolean setConfigVar( String sVarName, String sVarValue, boolean bNotifyOnFailure )
    {
        // A null feedback object makes the four-argument setConfigVar fall back to
        // ConfigUserFeedback.
        return setConfigVar( sVarName, sVarValue, bNotifyOnFailure, null );
    }

    public final boolean setConfigVar( String sVarName, int nInstance, String sVarValue, boolean bNotifyOnFailure )
    {
        // The instance number becomes part of the variable name through
        // Configuration.getNormalizedVarName, the same normalisation that getConfigVar(name,
        // instance) uses.
        sVarName = Configuration.getNormalizedVarName( sVarName, nInstance );
        return setConfigVar( sVarName, sVarValue, bNotifyOnFailure, null );
    }

    public final boolean setConfigVar( String sVarName, int nInstance, String sVarValue, boolean bNotifyOnFailure, IConfigUserFeedback objUI )
    {
        sVarName = Configuration.getNormalizedVarName( sVarName, nInstance );
        return setConfigVar( sVarName, sVarValue, bNotifyOnFailure, objUI );
    }

    // this is only for multi-line dat files.
    public final boolean setMultiConfigVar( String sVarName, PVector vecValues )
    {
        // Uses the shared ConfigUserFeedback instance; the feedback argument is not read by the
        // overload below.
        return setMultiConfigVar( sVarName, vecValues, ConfigUserFeedback.getInstance() );
    }

    public final boolean setMultiConfigVar( String sVarName, PVector vecValues, IConfigUserFeedback objUI )
    {
        boolean bResult = false;

        // A null vector, a null name or the literal name "null" returns false. No handler,
        // validation or reboot check runs for multi-line files.
        if( null != sVarName && !sVarName.equals( "null") && null != vecValues )
        {
            PVector currentValue = ConfigurationChoice.getChoiceFromDat( sVarName );

            // The file name is lowercased just before writing; the change message keeps the name
            // as passed in.
            String sFileName = SystemPath.DAT + sVarName + ".dat";

            // When the new lines equal the current file contents, nothing is written and false is
            // returned, so false means either unchanged or failed.
            if( !vecValues.equalTo( currentValue ) )
            {
                // new values needs to be saved in file
                // kill the existing file and save the new file
                PVector writeVector = new PVector();

                // An empty vector is written as a single space line so that the file is not left
                // empty.
                if( vecValues.size() == 0 )
                {
                    writeVector.add( " " );
                }
                else
                {
                    writeVector.addCollection( vecValues );
                }

                sFileName = sFileName.toLowerCase();

                bResult = BigBadMama.generateFile( sFileName, writeVector );

                if( bResult )
                {
                    // The change message is posted only after the file was generated, with the
                    // vector rendered by toString(0) as its value.
                    postVarChangedMsg( sVarName, writeVector.toString(0) );
                }
                else
                  Trace.traceDebug( this, "Unable to create multi line dat file: " + sFileName );
            }
        }
        return bResult;

    }

    public final PVector getMultiConfigVar( String sVarName )
    {
        return ConfigurationChoice.getChoiceFromDat( sVarName );
    }

    public final boolean getConfigVarBoolean( String sVarName )
    {
        // The stored text is interpreted by rallavex.util.Math.atoiBoolean.
        return rallavex.util.Math.atoiBoolean( getConfigVar( sVarName ) );
    }

    public final void setConfigVarBoolean( String sVarName, boolean bValue )
    {
        // Writes the literal text "True" or "False" with notifyOnFailure false, so a rejected
        // write posts no message.
        setConfigVar( sVarName, (bValue ? "True" : "False"), false );
    }

    public final int getConfigVarInt( String sVarName )
    {
        String sValue = getConfigVar( sVarName );
        // The stored text is converted with rallavex.util.Math.atoi.
        return rallavex.util.Math.atoi( sValue );
    }

    public final String getConfigVar( String sVarName )
    {
        // Reads without dependency checks; preProcessMessage is the caller in this class that asks
        // for them.
        return getConfigVar( sVarName, false );
    }

    public final String getConfigVar( String sVarName, int nInstance )
    {
        sVarName = Configuration.getNormalizedVarName( sVarName, nInstance );
        return getConfigVar( sVarName, false );
    }

    protected final static boolean initiateWANAddressFind()
    {
        boolean bResult = true;
        // The finder is built on every call, but it is handed to ThreadTimer with a 25000 ms delay
        // only while the LAN port is inactive and startup configuration is unfinished. The result
        // is always true.
        IPAddressFinder objIgnored = new IPAddressFinder( getInstance() );

        if( !SystemSetting.isLANPortActive() && !getInstance().isStartupConfigDone() )
        {
            ThreadTimer.getInstance().subscribe( objIgnored, 25000, true );
        }
        return bResult;
    }

    public final static PVector getPRIProtocols( String sCountryCode, String sInterface )
    {
        String sTemp = null;
        String sData = null;
        String sToken = null;
        String sProtocol = null;
        String sPRIType = null;
        PVector priProtocols = null;
        StringTokenizer tokens = null;
        StringTokenizer protocols= null;
        ConfigurationChoice priExceptionsFile  = null;
        boolean bIsT1 = false;

        // A null country code, or a null or empty interface, returns null instead of a list.
        if( null != sCountryCode && null != sInterface && sInterface.length() > 0 )
        {
            // Any interface other than "ISDN_PRI_T1" is treated as E1.
            bIsT1= sInterface.equals( "ISDN_PRI_T1" );

            sPRIType = bIsT1 ? "T1" : "E1";
            priProtocols = new PVector( 10 );

            // first check if this country has any exceptional switches
            priExceptionsFile = new ConfigurationChoice( "priswitchcountryexceptions" );
            sData = priExceptionsFile.getFirst();

            // The semicolon is part of the match prefix, so country code "1" does not match a line
            // starting with "12;".
            sTemp = sCountryCode + ";";

            // look for an exception table first
            while( null != sData )
            {
                // Lines are scanned until the first one for this country; only that line is used,
                // because the loop breaks after handling it.
                if( !sData.startsWith( sTemp ) )
                {
                    sData = priExceptionsFile.getNext();
                    continue;
                }

                // else we found it!
                tokens = new StringTokenizer( sData, ";" );

                // get rid of country code
                tokens.nextToken();

                while ( tokens.hasMoreElements() )
                {
                    sToken = tokens.nextToken();
                    sToken = sToken.trim();

                    // if it starts with T1 or E1, then generate a vector
                    if( sToken.startsWith( sPRIType ) )
                    {
                        protocols = new StringTokenizer( sToken.substring( sPRIType.length() + 1 ), "," );

                        while( protocols.hasMoreElements() )
                        {
                            sProtocol = protocols.nextToken();
                            sProtocol = sProtocol.trim();
                            priProtocols.add( sProtocol );
                        }
                    }
                }

                break;
            }

            priExceptionsFile = null;

            // if that fails, then get from the defaults file which already exists!
            if( priProtocols.size() <= 0 )
            {
                String sChoiceName = null;
                if ( bIsT1 )
                    sChoiceName = "isdnpridefaultswitchest1";
                else
                    sChoiceName = "isdnpridefaultswitchese1";
                priProtocols = ConfigurationChoice.getChoices( sChoiceName );
            }
            return priProtocols;
        }
        return null;
    }


    /**
     * Generates the switch protocol choices for a slot.
     *
     * @param nSlot the slot to use
     * @param sInterface the interface of the slot
     * @param sCountryCode the country code to use
     *
     * @return the status (0 successful, -1 error, 1 slot-active (requiring bind)
     */
    protected final short generateSwitchChoices( int nSlot, String sInterface, String sCountryCode )
    {
        // The result is 0 on success, -1 when the interface has no switch protocol or the choice
        // file could not be saved, and 1 when an existing protocol was replaced.
        short nResult = 0; // optimism!
        PVector switchProtocols = null;
        String sVarName = null;
        String sDefaultSwitchProtocol = null;
        String sCurrentProtocol = null;

        // An empty interface, or one starting with 'N' or 'U' such as "NONE", returns -1 before
        // any file is touched.
        if( sInterface.length() <= 0 ||
            sInterface.charAt(0) == 'N' || sInterface.charAt(0) == 'U' )
        {
            return -1;
        }

        // get switch protocol and choices
        sVarName = Configuration.getNormalizedVarName( "switchprotocol", nSlot );
        // The protocol stored before this call is kept so the end of the method can tell whether
        // it changed.
        sCurrentProtocol = Configuration.get( sVarName ); // save it for later

        if( sInterface.equals( "ISDN_PRI_T1" ) )
        {
            switchProtocols = getPRIProtocols( sCountryCode, sInterface );
            sDefaultSwitchProtocol = getConfigVar( "t1switchprotocol", nSlot );
        }
        else if ( sInterface.equals( "ISDN_PRI_E1" ))
        {
            switchProtocols = getPRIProtocols( sCountryCode, sInterface );
            sDefaultSwitchProtocol = getConfigVar( "e1switchprotocol", nSlot );
        }
        else if ( sInterface.equals( "ISDN_QUAD_BRI" ))
        {
            switchProtocols = ConfigurationChoice.getChoices( "isdnbriavailableswitches" );
            sDefaultSwitchProtocol =  getConfigVar( "qbriswitchprotocol", nSlot );
            // When no per-slot BRI protocol is stored, country code "1" defaults to "NI-1" and
            // every other country to "Standard ETSI Euro-ISDN".
            if ( sDefaultSwitchProtocol.length() <= 0 )
            {
                if( sCountryCode.equals( "1" ) )
                {
                    sDefaultSwitchProtocol = "NI-1";
                }
                else
                {
                    sDefaultSwitchProtocol = "Standard ETSI Euro-ISDN";
                }
            }
        }
        else if ( sInterface.equals( "ISDN_SINGLE_BRI" ))
        {
            switchProtocols = ConfigurationChoice.getChoices( "isdnbriavailableswitches" );
            sDefaultSwitchProtocol =  getConfigVar( "sbriswitchprotocol", nSlot );
            if ( sDefaultSwitchProtocol.length() <= 0 )
            {
                if( sCountryCode.equals( "1" ) )
                {
                    sDefaultSwitchProtocol = "NI-1";
                }
                else
                {
                    sDefaultSwitchProtocol = "Standard ETSI Euro-ISDN";
                }
            }
        }
        else
        {
            // Other interfaces, for example "V35_RS449", get no list and no default, so an empty
            // choice file is saved below.
            sDefaultSwitchProtocol = "";
        }

        // A null list becomes an empty one so that the choice file is still written.
        if( null == switchProtocols )
        {
            // null value indicating an error!
            switchProtocols = new PVector( 1 );
        }

        if( switchProtocols.size() <= 0 )
        {
            Trace.traceWarning( "No switch protocols available for the country with code: " + sCountryCode );
        }

        if( !ConfigurationChoice.saveChoices( "switchprotocol", nSlot, switchProtocols ) )
        {
            nResult = -1;
        }
        else
        {
            // only change the variable if there is a valid switch protocol and its part of the list
            if( sDefaultSwitchProtocol.length() > 0 && switchProtocols.indexOf( sDefaultSwitchProtocol ) >= 0 )
            {
                Configuration.set( sVarName, sDefaultSwitchProtocol );
            }
            else
            {
                // remove it from the .dat file so that the first element of the choices list will be picked up
                Configuration.delete( "switchprotocol", nSlot );

                sDefaultSwitchProtocol = Configuration.get( sVarName );
                Configuration.set( sVarName, sDefaultSwitchProtocol ); // to update cache!
            }

            // if we are changing interface and there is an existing switch protocol then
            // return state = 1 indicating that switch protocol was changed and NFAS has to be cleared
            // during binding time
            if(  !sCurrentProtocol.equals( Configuration.get( sVarName )) && sCurrentProtocol.length() > 0)
            {
                nResult = 1; // return state indicating, switch protocol was changed
            }
        }
        return nResult;
    }

    public static final void preProcessMessage( Message Msg )
    {
        String strConfig = null;
        String strValue = null;

        if ( null != Msg )
        {
            String[] strMsgArray = Msg.getParameters();

            if ( null != strMsgArray )
            {
                int nIndex = 0;

                for ( nIndex = 0; nIndex < strMsgArray.length; nIndex++ )
                {
                    // Any parameter starting with '%' is treated as a variable reference; every
                    // '%' becomes a space and the result is trimmed, so "%language%" looks up
                    // "language". The value is read with dependency checks.
                    if ( null != strMsgArray[nIndex] &&
                         strMsgArray[nIndex].length() > 0 &&
                         strMsgArray[nIndex].charAt(0) == '%' )
                    {
                        strConfig = strMsgArray[nIndex].replace( '%', ' ' );
                        strValue = ConfigurationManager.getInstance().getConfigVar( strConfig.trim(), true );

                        // A missing or empty value becomes "", and the result is written back into
                        // the array that getParameters returned.
                        if ( null == strValue || strValue.length() == 0 )
                        {
                            strValue = "";
                        }

                        strMsgArray[nIndex]  = strValue;
                    }
                }
            }
        }
    }

    protected void addSnapshot( SysSnapshot snapshot )
    {
        // Null snapshots are ignored, so dumpSnapshots never receives null entries.
        if( null != snapshot )
        {
            m_vecSnapshots.add( snapshot );
        }
    }

    protected void resetSnapshots()
    {
        m_vecSnapshots.removeAllElements();
    }

    // diff the snapshots and write them to a compressed file
    protected void dumpSnapshots()
    {
        // With no snapshots, no file is created; otherwise "upgradelog.txt.gz" in the .dat
        // directory is replaced each time.
        if( m_vecSnapshots.size() <= 0 )
        {
            return;
        }

        GZIPOutputStream out = null;
        FileOutputStream fileStream = null;

        try
        {
            SysSnapshot snapBegin = null;
            SysSnapshot snapEnd = null;

            fileStream = new FileOutputStream( SystemPath.DAT + "upgradelog.txt.gz" );
            // The GZIP stream uses a 5120-byte buffer over the file stream.
            out = new GZIPOutputStream( fileStream, 5120 );
            for( int i = 0; i < m_vecSnapshots.size(); i++ )
            {
                SysSnapshot snapshot = (SysSnapshot)m_vecSnapshots.elementAt( i );
                snapshot.dump( out );

                if( i == 0 )
                {
                    snapBegin = snapshot;
                }

                if( i == (m_vecSnapshots.size()-1) )
                {
                    snapEnd = snapshot;
                }
            }

            // A diff is written only when at least two snapshots exist, with the last snapshot
            // passed before the first.
            if( snapBegin != null && snapEnd != null && snapBegin != snapEnd )
            {
                SysSnapshot.diff( out, snapEnd, snapBegin );
            }
            // The GZIP stream is closed before the file stream so that the compressed trailer
            // reaches the file.
            out.close();
            fileStream.close();
        }
        catch( IOException ioerr )
        {
            Trace.traceError( "Error dumping snapshot information: " + ioerr.getMessage() );
        }
    }

    /**
     * This method finds out which wildcard languages are supported.
     * @param objUI Config user feedback interface
     */
    private void findWildCards( IConfigUserFeedback objUI )
    {
        String[] wcs = new String[3];
        int counter = 0;

        for ( int i = 0; i < myWildCards.length; i++ )
        {
            // At most three languages are taken, in array order. For example, if only Finnish and
            // Danish have property files, wildcard1 becomes Finnish, wildcard2 Danish and
            // wildcard3 "none".
            if ( LanguageBuilder.isPropertyfileAvailable( myWildCards[i] ) && counter < 3 )
            {
                wcs[counter] = myWildCards[i];
                counter++;
            }
        }
        //In case no wildcard language is available
        if ( null == wcs[0] || wcs[0].length() < 1 )
        {
            wcs[0] = "none";
        }
        if ( null == wcs[1] || wcs[1].length() < 1 )
        {
            wcs[1] = "none";
        }
        if ( null == wcs[2] || wcs[2].length() < 1 )
        {
            wcs[2] = "none";
        }
        // Each slot is written through the full validated setConfigVar with notifyOnFailure false.
        setConfigVar ( "wildcard1", wcs[0], false, objUI );
        setConfigVar ( "wildcard2", wcs[1], false, objUI );
        setConfigVar ( "wildcard3", wcs[2], false, objUI );
    }

    private void doPreops()
    {
        // A snapshot is taken only when the softupdated variable is true, so upgrade logging
        // happens only after a software update.
        if( getConfigVarBoolean( "softupdated" ) )
        {
            SysSnapshot snapshot = new SysSnapshot();
            snapshot.takeSnapshot(); // take a sampling of *Before UPdate Snapshot
            addSnapshot( snapshot );  // add it to the list of system snapshots
        }
    }
    public String createProfileCenterFile( String sFileName )
    {
        // The current serial number and model replace whatever the settings table held for those
        // keys.
        PHashtable hashAllSettings = ProvisionSupport.getAllSysSettings();
        String sResult = "False";

        // just to make sure they are non-zero values
        hashAllSettings.put( "serialnumber", getConfigVar( "serialnumber" ) );
        hashAllSettings.put( "model", getConfigVar( "model" ) );

        // A bare file name, one without a path separator, is placed in the web data directory.
        if( sFileName.indexOf( File.separatorChar ) < 0 )
        {
            sFileName = SystemPath.getWebDataPath( sFileName );
        }
        try
        {
            PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter( sFileName ) ) );

            if( null != hashAllSettings )
            {
                Enumeration enumVars = hashAllSettings.keys();

                while( enumVars.hasMoreElements() )
                {
                    String sVarName = (String)enumVars.nextElement();
                    String sVarValue = (String)hashAllSettings.get( sVarName );

                    // empty values are written as '""'
                    if( sVarValue.length() <= 0 || sVarValue.trim().length() <= 0 )
                    {
                        sVarValue = "\"\"";
                        hashAllSettings.put( sVarName, sVarValue );
                    }

                    // One "name,value" line is written per setting.
                    out.print( sVarName + ',' + sVarValue + '\n' );
                }

                long lChecksum = BigBadMama.getCheckSum( hashAllSettings );

                // A checksum of -1 is written as a fixed marker value instead of a number.
                if( -1 == lChecksum )
                {
                    out.print( "profilechecksum,POLYCOMROCKS\n" );
                }
                else
                {
                    out.print( "profilechecksum," + String.valueOf( lChecksum ) + '\n' );
                }
            }

            out.flush();
            out.close();
            // Success and failure are returned as the strings "True" and "False"; an IOException
            // leaves "False".
            sResult = "True";

        }
        catch( IOException ioerror )
        {
            Trace.traceWarning( "Error saving profile to " + sFileName + "; Description: " + ioerror.getMessage() );
            ioerror.printStackTrace();
        }

        return sResult;
    }

    public final void doStartupConfig()
    {
        IConfigUserFeedback objUI = ConfigUserFeedback.getInstance();
        long nStart = System.currentTimeMillis();

        // The pre-update snapshot is taken before any variable is re-applied, so it records the
        // state from before startup changed anything.
        doPreops();

        // language MUST be set AFTER wildcard because of setLanguage();
        String sCurrentLanguage = getConfigVar( "language" );
        findWildCards ( objUI );

        // if language is no longer available in the choice files, reset it
        if ( !Configuration.isValid( "language", sCurrentLanguage ) )
        {
          if ( !Configuration.isValid( "languagewithwc", sCurrentLanguage ) ||
               (getConfigVar( "wildcard1" ).equals( sCurrentLanguage ) == false &&
                getConfigVar( "wildcard2" ).equals( sCurrentLanguage ) == false &&
                getConfigVar( "wildcard3" ).equals( sCurrentLanguage ) == false) )
          {
            deleteConfigVar( "language" );
          }
        }

        StringBuffer szEncryptionStatus = new StringBuffer( 10 );
        // Encryption is switched off only when the native query succeeds (result 0) and reports
        // false; a failed query leaves the status as it was.
        int nResult = NativeAccess.sendMsgWithResponse( "getencryptionstatus", szEncryptionStatus );
        if( 0 == nResult && !rallavex.util.Math.atoiBoolean( szEncryptionStatus.toString() ) )
        {
            SystemType.setEncryptionStatus( false );
        }

        SystemSetting.setMinVolumeLocal( SystemConstraint.getDefaultMinVolumeLocal() );
        SystemSetting.setMaxVolumeLocal( SystemConstraint.getDefaultMaxVolumeLocal() );

        // set all variables which must be set eagerly at startup time
        String[] arrayConfig = new String[] {
            // These variables are set in case of OOB too, but are
            // needed without an OOB configuration as well,
            // so we set them NO MATTER what.
            "model", "screentheme", "outofbox",
            "cameratype", "interface", "interface1", "language", // first part of OOB

            "fixedh323portstcp", "fixedh323portsudp",
            "usenataddress", "gabaddressdisplayed",

            "timeserver", "timezone", "month", // second part of OOB
            "alertvideotone", "alertusertone",

            "dateformat", "time1224", "tosfield", // third part of OOB
            "allowdhcp",  "iph323enable", "sipenable",
            "isdnh320enable", "320gatewayenable", "323gatewayenable", "voiceenable",// fourth part of OOB
            "gatekeeperenable",
            "piptimer", "mpenabled", "displaylastnumberdialed",

            "potsenable", "rs232controlpass2", "rs232controlpass3",
            "monitoroutputsignal", "monitor2display",
            "monitoroutputsignal1", "monitoroutputsignal3",
            "enablempdemo", "monitor1content", "hdaccelerator","weathermanmediasource", // fifth part of OOB
            "monitor2far","dme3wayenable",

            "wildcard1", "wildcard2", "wildcard3",
            "colorsystem"

        };

        int configCount = arrayConfig.length;

        // Reboots are grouped for the whole re-apply loop, so setConfigVar leaves the reboot flag
        // set instead of rebooting in the middle of the list.
        ConfigUserFeedback.getInstance().groupReboots( true );

        for( int index = 0; index < configCount; index++ )
        {
            String config = arrayConfig[index];
            // Each variable is written back with its own current value, which runs its validation,
            // set and change handlers. The list order is the order the handlers run in.
            String value = getConfigVar( config );

            try
            {
                // An exception or a false result on one variable is logged and the loop continues
                // with the next.
                if ( !setConfigVar( config, value, true ) )
                {
                    Trace.traceWarning( "Setting " + config + " to " + value + " has no effect. Please remove it from startup list" );
                }
            }
            catch( Throwable ex )
            {
                Trace.traceDebug( this, "doStartupConfig() failed on " + config );
                Trace.traceDebug( this, "doStartupConfig() error message:" + ex );
                ex.printStackTrace();
            }
        }

        // handle the speeds choice once more
        PVector selectedSpeed = ConfigurationChoice.getChoices( "speeds" );
        handleSpeedChoice( selectedSpeed );

        //set default multicast IP address
        String sDefaultMultiIP = getConfigVar( "ipmulticastaddress" );
        // An empty multicast address is filled with the value getDefaultMulticastIP derives from
        // the MAC address.
        if( sDefaultMultiIP.length() <= 0 )
        {
            setConfigVar( "ipmulticastaddress", getDefaultMulticastIP(), true );
        }

        // make sure System Software version is same as UI version
        updateSystemSWVersion();

        // Check if we enabled or disabled the secuirity
        if( getConfigVarBoolean( "securemode" ) &&
            (getConfigVarBoolean( "userlogin" ) || !getConfigVar( "enablesecuritybanner" ).equals( "Off" ))  )
        {
            setConfigVarBoolean( "securityactive", true );
        }
        else
        {
            setConfigVarBoolean( "securityactive", false );
        }

        // make sure audio input is not muted at boot
        setConfigVarBoolean( "audioinputmute", false );
        NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", objUI);
        NetworkPreferenceConfig.updateUserNetworkPreference("networkvoicedialpreference", objUI);

        // The screen format is chosen after the loop, so the monitor and resolution variables it
        // reads have already been re-applied.
        setupScreenFormat();

        // If the time server is off and the clock year is 1969, set a sane year
        String currentTimeServerSetting = getConfigVar("timeserver");
        // Only these two system types, with the time server set to "Off", check the clock; the
        // year variable is rewritten only when the clock's year text equals the literal tested
        // below.
        if ( SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD )
        {
          Trace.traceDebug("#### SystemType == HDX8000");
          if ( currentTimeServerSetting != null && currentTimeServerSetting.equalsIgnoreCase("Off") )
          {
            Trace.traceDebug("#### currentTimeServerSetting = Off");
            Calendar tempCal = Calendar.getInstance();
            if (tempCal != null)
            {
                int systemClockYear = tempCal.get(Calendar.YEAR);
                String systemClockYearStr = String.valueOf (systemClockYear);
                String currentYearDatValue = getConfigVar ("year");

                Trace.traceDebug("#### systemClockYearStr = " + systemClockYearStr);
                Trace.traceDebug("#### currentYearDatValue = " + currentYearDatValue);

                if (systemClockYearStr != null && currentYearDatValue != null)
                {
                  if (systemClockYearStr.equals("1969"))
                  {
                    // this will setup the year to be not
                    // that earlier.
                    setConfigVar("year", "2003", false );
                  }
                }
            }
          }
        }

        // HuangHe systems also write a fixed aspect-ratio choice for camera 1 and set the
        // multicast source defaults. Camera 2 gets 16:9 or 4:3 depending on which list its model
        // name is in, compared case-insensitively; any other model leaves its choice file
        // untouched.
        if( SystemType.isHuangHe() )
        {
          CaptionUtil.sendCaptionMessage( );
          handleCameraAspectRatio( );
          
          // for HuangHe, multicastsource's default value requires the farsourceenabled's value
          // , but farsourceenabled's value will be assigned firstboot.dat when setting composition layout,
          // but the work(setting composition layout) is worked after calling doStartupConfig().
          // for consolidating code, use InitiateMulticastVideoSourceType() instead of FirstBootUtil::initiateVideoSourceForMulticast().
          InitiateMulticastVideoSourceType( );
          
          String cameramodel2 = getConfigVar( "modelcamera2" );
          if ( "Rallavex Eagle Eye".equalsIgnoreCase( cameramodel2 ) ||
               "Rallavex Eagle Eye SD".equalsIgnoreCase( cameramodel2 ) ||
               "Rallavex Eagle Eye III".equalsIgnoreCase( cameramodel2 ) ||
               "Rallavex EagleEye View".equalsIgnoreCase( cameramodel2 ))
          {
            handlePtzCameraAspectRatio("16:9");
          }
          else if ( "Sony EVI-D30".equalsIgnoreCase( cameramodel2 ) ||
              "Sony EVI-D31".equalsIgnoreCase( cameramodel2 ) ||
              "Sony EVI-D70".equalsIgnoreCase( cameramodel2 ) ||
              "Elmo PTC-100S".equalsIgnoreCase( cameramodel2 ) ||
              "Elmo PTC-110R".equalsIgnoreCase( cameramodel2 ) ||
              "Elmo PTC-150S".equalsIgnoreCase( cameramodel2 ) ||
              "Sony EVI-D100".equalsIgnoreCase( cameramodel2 ) ||
              "Sony BRC-300".equalsIgnoreCase( cameramodel2 ))
          {
            handlePtzCameraAspectRatio("4:3");  
          }            
        }

        // VC2 mode mirrors the enableprovisioning setting at startup.
        setInVC2Mode(getConfigVarBoolean( "enableprovisioning" ));

        // Reboot requests raised during startup are discarded before reboots are ungrouped, so
        // ungrouping cannot trigger one.
        setRebootFlag( false );
        ConfigUserFeedback.getInstance().groupReboots( false );
        // From here on isStartupConfigDone returns true, which allows flash reclaim requests in
        // update.
        m_startUpSequence = false;

        Trace.traceInfo( "Startup config took " + (System.currentTimeMillis() - nStart) + "ms" );
    }

    private void InitiateMulticastVideoSourceType( )
    {
      // The near source is always enabled; the source becomes "Remote" when multicastfarsource is
      // true and "Local" otherwise.
      boolean farenabled = getConfigVarBoolean( "multicastfarsource" );
          
      setConfigVar( "multicastnearsource", "True", true );
          
      if( farenabled )
      {
        setConfigVar( "multicastsource", "Remote", true );
      }
      else
      {
        setConfigVar( "multicastsource", "Local", true );
      }
    }
    
    private void handleCameraAspectRatio()
    {
        // The choice file holds one choice: the label "16:9" followed by the value "16:9".
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add( "16:9" ); // label for display
        vecAspectChoices.add( "16:9" ); // value to be read

        if ( !ConfigurationChoice.saveChoices( "cameraaspectratio", vecAspectChoices ) )
        {
            Trace.traceError( "Error generating choice file: cameraaspectratio" );
        }
    }

    private void handlePtzCameraAspectRatio(String sAspectRatio)
    {
        PVector vecAspectChoices = new PVector();
        
        // Any value other than "16:9", compared case-insensitively, writes the 4:3 pair.
        if ( "16:9".equalsIgnoreCase( sAspectRatio ) )
        {            
          vecAspectChoices.add( "16:9" ); // label for display
          vecAspectChoices.add( "16:9" ); // value to be read
        }
        else
        {
          vecAspectChoices.add( "4:3" ); // label for display
          vecAspectChoices.add( "4:3" ); // value to be read          
        }

        if ( !ConfigurationChoice.saveChoices( "cameraaspectratio2", vecAspectChoices ) )
        {
            Trace.traceError( "Error generating choice file: cameraaspectratio" );
        }
    }
    
    /**
     * Check whether the reboot is by VC2 autodetect mode.
     */
    public boolean isInVC2Mode()
    {
        return m_bInVC2Mode;
    }

    /**
     * Set whether the reboot is by VC2 autodetect mode.
     */
    private void setInVC2Mode(boolean inVC2Mode)
    {
        m_bInVC2Mode = inVC2Mode;
    }

    public void doConfigAfterUIReady( boolean bUseSeparateThread )
    {
        if( bUseSeparateThread )
        {
            // The worker receives this manager; when this path is taken, nothing below runs in the
            // calling thread.
            new ConfigUIReadyWorker( this );
        }
        else
        {
            String[] sVars = null;
            int nSize = 0;
            // The first-boot flag is read before it is cleared below, and it decides both the
            // volume reset and whether modelcamera1 is replayed.
            boolean isFirstBootAfterOOB = getConfigVarBoolean( "firstbootafteroob" );

            // When it is not the first boot, the modelcamera1 slot is null and the loop skips it.
            sVars = new String[]
            {
                "cameratype", "softupdated","doprovision", "telepresence",
                isFirstBootAfterOOB ? "modelcamera1" : null
            };

            if (isFirstBootAfterOOB)
            {
                String currentLocalVolume = getConfigVar("speakervolume");
                String currentLocalVolumeRaw = getConfigVar("speakervolumeraw0");

                // The volume is reset to the default unless both speakervolume and
                // speakervolumeraw0 already hold it.
                if (currentLocalVolume == null ||
                    currentLocalVolume.length() == 0 ||
                    !currentLocalVolume.equals(SystemConstraint.getDefaultVolume()) ||
                    currentLocalVolumeRaw == null ||
                    currentLocalVolumeRaw.length() == 0 ||
                    !currentLocalVolumeRaw.equals(SystemConstraint.getDefaultVolume()))
                {
                  setConfigVar("speakervolume", SystemConstraint.getDefaultVolume(), false);
                }
            }

            if( isFirstBootAfterOOB )
            {
                // Cleared so that the next boot is not treated as the first one after the
                // out-of-box setup.
                setConfigVar( "firstbootafteroob", "False", false );
            }

            nSize = sVars.length;

            for( int i = 0; i < nSize; i++ )
            {
                if( sVars[i] != null )
                {
                    try
                    {
                        String sValue = getConfigVar( sVars[i] );
                        if( null != sValue )
                        {
                            // Each listed variable's current value is replayed through
                            // doDependentChanges; exceptions are caught per variable so the others
                            // still run.
                            doDependentChanges( sVars[i], sValue );
                        }
                        else
                        {
                            Trace.traceWarning(this, "Config variable " + sVars[i] + " has null value! Ignoring");
                        }
                    }
                    catch( Throwable expErr )
                    {
                        Trace.traceError( "Exception in config validation for variable: " + sVars[i] + ", reason: " + expErr.getMessage() );
                        expErr.printStackTrace();
                    }
                }
            }

            // The startupComplete message has one parameter, so the identifier-11 branch in
            // update, which acts only on three to five parameters, ignores it.
            Message readMsg = MessageFactory.getInstance().getMessage( 3, 11, "startupComplete" );
            MessageRegistrar.getInstance().post( readMsg );

            // mark startup as complete by forcing dirtybootcount to zero.
            setConfigVar( "dirtyrebootcount", "0", false );
        }
    }

    /*
     * Compare UI version with system software version and update one to be the same as system software version
     */
    private void updateSystemSWVersion( )
    {
        // the system compoment's version 
        ConfigurationChoice choice = new ConfigurationChoice( UI_SYSTEM_SW_VERSION );
        if( ( null != choice ))
        {
            String ui = choice.getFirst();
            // The UI version is copied only when it is longer than two characters, so an empty or
            // two-character entry leaves the stored version alone.
            if( null != ui && ui.length() > 2 )
            {
                setConfigVar( SUB_SYSTEM_SW_VERSION, ui, false );
            }
        }
    }

    public final boolean isStartupConfigDone()
    {
        return !m_startUpSequence;
    }

    public final boolean isFeatureEnabled( String sFeature )
    {
        boolean bResult = true;
        // The secure variable is converted with rallavex.util.Math.atoi, and any non-zero result
        // counts as enabled; "1" enables and "0" disables.
        bResult = (0 !=  rallavex.util.Math.atoi( Configuration.getSecureVar( sFeature ) ) );

        return bResult;
    }

    public static final boolean doSystemResetIgnored(boolean bDeleteSysSettings, boolean bDeleteAddrEntries)
    {
      boolean bResult = true;
      String sMsg = LanguageBuilder.translateTag("PLEWAIWHISYSRES");
      PopupPanel msgPanel = null;
      final String COMMAND_SYS_RESET = "sysrestoreconfig";

      // The popup panel is kept so that it can be hidden just before the reboot.
      msgPanel = PopupFrame.getInstance().showMessage(sMsg, REGISTRATION_TIMEOUT);
      PVector vecSavedList = ConfigurationChoice.getChoices("keepduringuireset");
      // Only address book files are removed here, and .dat files are not deleted; system settings
      // are reset by the native restore command instead.
      if (bDeleteAddrEntries)
      {
          String[] sABKFiles = BigBadMama.getFilesOfFolder( ".abk", SystemPath.ADDRESS );

          if (null != sABKFiles && sABKFiles.length > 0)
          {
              for (int i = 0; i < sABKFiles.length; i++)
              {
                  boolean bDelete = true;
                  String sFileName = sABKFiles[i].toLowerCase();
                  // Files are compared in lowercase against the keep-list, so keep-list entries
                  // must be lowercase names with their extension.
                  if (null != vecSavedList && vecSavedList.contains(sFileName))
                  {
                      bDelete = false;
                  }
                  if (bDelete)
                  {
                      File fileABK = new File(SystemPath.ADDRESS, sFileName);
                      if (!fileABK.delete())
                      {
                          Trace.traceError("ConfigurationManager.doSystemReset: Unable to delete " + sFileName);
                      }
                  }
              }
              // The address-book refresh message is posted only when there were address files to
              // go through.
              Message messageNew = MessageFactory.getInstance().getMessage( 7, 33, "" );
              MessageRegistrar.getInstance().post( messageNew );
          }
      }

      if (bDeleteSysSettings)
      {
          StringBuffer sResponse = new StringBuffer( 64 );
          // The response to the native restore command is not examined.
          NativeAccess.sendMsgWithResponse(COMMAND_SYS_RESET, sResponse);
      }

      PopupFrame.getInstance().hideMessage(msgPanel);
      rebootSystem();
      return bResult;
     }

    public static final boolean doSystemReset( boolean bDeleteSysSettings, boolean bDeleteAddrEntries )
    {
        boolean bResult = true;
        String  sMsg    = LanguageBuilder.translateTag( "PLEWAIWHISYSRES" );
        PopupPanel msgPanel = null;

        msgPanel = PopupFrame.getInstance().showMessage( sMsg, REGISTRATION_TIMEOUT );
        PVector vecSavedList = ConfigurationChoice.getChoices( "keepduringuireset" );

        // Files listed by USBOOBInfo are added to the keep-list, so they survive the reset as
        // well.
        PVector vecUSBConfigItems = USBOOBInfo.getInstance().getFileList();
        vecSavedList.addCollection( vecUSBConfigItems );

        if( bDeleteSysSettings )
        {
            // Delete the .dat files that are not to be kept.
            String[] sDATFiles = BigBadMama.getFilesOfFolder( ".dat", SystemPath.DAT );

            if( null != sDATFiles )
            {
                for( int i = 0; i < sDATFiles.length; i++ )
                {
                    boolean bDelete = true;
                    String sFileName = sDATFiles[i].toLowerCase();
                    if ( null != vecSavedList &&
                         vecSavedList.contains( sFileName ) )
                    {
                        bDelete = false;
                    }

                    if ( bDelete )
                    {
                        // The ".dat" extension is stripped to get the variable name, so
                        // "language.dat" becomes "language". A failed delete makes the result
                        // false, but the loop goes on.
                        String sVarName = sFileName.substring( 0, sFileName.length() - 4 );
                        if( !Configuration.delete( sVarName ) )
                        {
                            Trace.traceError( "ConfigurationManager: Unable to delete " + sFileName );
                            bResult = false;
                        }
                    }
                }

                if( sDATFiles.length <= 0 )
                {
                }
            }

            // Remove log files
            String[] callLogs = { "localcdr.csv",
                          "localcdr_archive.csv",
                          "localcalldetail.log",
                          "localcalldetail_archive.log" };


            for ( int j = 0; j < callLogs.length; j++ )
              {
                // The call log files live in the CDR folder; a file that cannot be deleted is only
                // traced.
                File callLogFile = new File( SystemPath.CDR_FOLDER, callLogs[j]);
                if ( !callLogFile.delete() )
                {
                  Trace.traceDebug("Unable to delete " + callLogs[j]);
                }
              }

            // Roll back the generated .choice files too.
            String[] sChoiceFiles = BigBadMama.getFilesOfFolder( ".choice",
                    SystemPath.getChoiceGenPath( "" ));

            if( null != sChoiceFiles )
            {
                int nLengthSuffix = ".choice".length();

                for( int i = 0; i < sChoiceFiles.length; i++ )
                {
                    // The ".choice" suffix is stripped, and each generated choice is rolled back
                    // through ConfigurationChoice.
                    String sChoiceName = sChoiceFiles[i].substring( 0, sChoiceFiles[i].length() - nLengthSuffix );
                    if( !ConfigurationChoice.rollbackChoices( sChoiceName ) )
                    {
                        Trace.traceError( "Unable to rollback " + sChoiceName );
                    }
                }

                if( sChoiceFiles.length <= 0 )
                {
                }
            }
        }

        if( bDeleteAddrEntries )
        {
            // delete the address book entries (*.abk) too
            String[] sABKFiles = BigBadMama.getFilesOfFolder( ".abk", SystemPath.ADDRESS );

            // Address book files are deleted with the same lowercase keep-list check as in
            // doSystemResetIgnored.
            if( null != sABKFiles && sABKFiles.length > 0 )
            {
                for( int i = 0; i < sABKFiles.length; i++ )
                {
                    boolean bDelete = true;
                    String sFileName = sABKFiles[i].toLowerCase();
                    if ( null != vecSavedList &&
                         vecSavedList.contains( sFileName ) )
                    {
                        bDelete = false;
                    }

                    if ( bDelete )
                    {
                        File fileABK = new File( SystemPath.ADDRESS, sFileName );
                        if( !fileABK.delete() )
                        {
                            Trace.traceError( "Unable to delete " + sFileName );
                        }
                    }
                }
                Message messageNew = MessageFactory.getInstance().getMessage( 7, 33, "" );
                MessageRegistrar.getInstance().post( messageNew );
            }
        }

        // Delete the profile file
        File profileFile = new File( SystemPath.DAT, "Profile.xml" );
        // Profile.xml is deleted whenever it exists, even when neither settings nor address
        // entries were chosen.
        if ( null != profileFile && profileFile.exists() )
        {
            if( !profileFile.delete() )
            {
                Trace.traceError("Unable to delete Profile.xml");
            }
        }
        rebootSystem();
        // On the embedded target, the caller then waits 10 seconds; off target, rebootSystem has
        // already ended the process.
        BigBadMama.sleep(REGISTRATION_TIMEOUT);
        return bResult;
    }

    public static void rebootSystem()
    {
        final String JOB_REBOOT = "reboot y";
        NativeAccess.getInstance();
        // The reboot command is sent to the native layer as the literal text "reboot y".
        NativeAccess.sendMessage( JOB_REBOOT );

        // Off the embedded target there is no native reboot to wait for, so the JVM exits with
        // status 0.
        if ( !SystemConstraint.getRunningEmbedded() )
        {
            // hack.
            System.exit( 0 );
        }
    }

    public static final boolean isMPEnabled()
    {
        // True only when the system is multipoint capable and either the multipoint demo is on or
        // a 4-port or 8-port key passes isMPKeyValid.
        boolean rc = FeatureSet.isMultiPointCapable();

        if ( rc )
        {
            rc = SystemSetting.isMPDemoEnabled();

            if ( !rc )
            {
                rc = isMPKeyValid ();
            }
        }

        return rc;
    }

    public static final boolean is4PortMPEnabled()
    {
        // True only when the system is multipoint capable and either the demo is on or 4-port
        // multipoint is supported and its key is enabled.
        boolean rc = FeatureSet.isMultiPointCapable();

        if ( rc )
        {
            rc = SystemSetting.isMPDemoEnabled();

            if ( !rc && FeatureSet.support4PortMP() )
            {
                rc = getInstance().isFeatureEnabled( "mp4enabled" );
            }
        }

        return rc;
    }

    public static final boolean is8PortMPEnabled()
    {
        boolean rc = FeatureSet.isMultiPointCapable();

        if ( rc && FeatureSet.support8PortMP() )
        {
            rc = getInstance().isFeatureEnabled( "mp8enabled" );
        }

        return rc;
    }

    public static final boolean is4MegOptionEnabled()
    {
        boolean rc = false;

        // Every case first requires support4MegOption. System types 15 to 17 are always on, types
        // 18, 19 and 21 to 26 need the fourmbpsenabled key, and all other types are off.
        if( FeatureSet.support4MegOption() )
        {
            switch( SystemType.getType() )
            {
                case 15:           // Always enabled
                case 16:
                case 17:
                    rc = true;
                    break;
                case 18:
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    rc = getInstance().isFeatureEnabled( "fourmbpsenabled" );
                    break;
                default:
                    break;
            }
        }

        return rc;
    }

    public static final boolean is6MegOptionEnabled()
    {
        boolean rc = false;

        // requires 4MegKey as well!
        if ( FeatureSet.support6MegOption() && getInstance().isFeatureEnabled( "fourmbpsenabled" )
             && getInstance().getConfigVar("hdaccelerator").equals("BrutusDI") )
        {
            rc = getInstance().isFeatureEnabled( "sixmbpsenabled" );
        }

        return rc;
    }

    public static final boolean is8MegOptionEnabled()
    {
        boolean rc = false;

        // Returns the eightmbpsenabled key when the 8 Mbps option is supported, and false
        // otherwise.
        if ( FeatureSet.support8MegOption() )
        {
            rc = getInstance().isFeatureEnabled( "eightmbpsenabled" );
        }

        return rc;
    }


  public static final boolean isTranscodingEnabled()
  {
        boolean rc = false;

        // The user setting must be on and the feature set must support transcoding.
        if ( getInstance().getConfigVarBoolean("transcodingenabled") )
        {
            rc = FeatureSet.isTranscodingSupported();
        }

        return rc;
  }


    /*
    *  This method is to check if the specified camera is configuraed with a control port.
    *
    *
    *  consts:  CAMERA1A, CAMERA2A, CAMERA3A, CAMERA4A, CAMERA5A
    */
  public static final boolean isCameraControlConfigured( String camera )
  {
    // CAMERA1A always counts as configured. CAMERA2A does too, except on HuangHe, where
    // rs232controlpass must be CAMERA_PTZ with rs232cameracontrol set to CAMERA2A. CAMERA3A and
    // CAMERA4A need serial port 2 or 3 in CAMERA_PTZ mode with that port's camera control naming
    // them. CAMERA5A also needs five video inputs, and any other name is false.
    boolean bRC = false;

    if( camera.equals( "CAMERA1A" ) )
        {
            bRC = true;
        }
        else if( camera.equals( "CAMERA2A" ) )
        {
            if(SystemType.isHuangHe())
            {
                if(getInstance().getConfigVar( "rs232controlpass" ).equals( "CAMERA_PTZ" ) &&
                   getInstance().getConfigVar( "rs232cameracontrol" ).equals( "CAMERA2A" ))
              {
                bRC = true;
              }
            }
            else
            {
              bRC = true;
            }
        }
        else if( camera.equals( "CAMERA3A" ) )
        {
            if( getInstance().getConfigVar( "rs232controlpass2" ).equals( "CAMERA_PTZ" ) &&
                getInstance().getConfigVar( "rs232cameracontrol2" ).equals( "CAMERA3A" ) )
            {
                  bRC = true;
            }
            else
            if( getInstance().getConfigVar( "rs232controlpass3" ).equals( "CAMERA_PTZ" ) &&
                getInstance().getConfigVar( "rs232cameracontrol3" ).equals( "CAMERA3A" ) )
            {
                bRC = true;
            }
            else
            {
                bRC = false;
            }
        }
        else if( camera.equals( "CAMERA4A" ) )
        {
            if( getInstance().getConfigVar( "rs232controlpass2" ).equals( "CAMERA_PTZ" ) &&
                getInstance().getConfigVar( "rs232cameracontrol2" ).equals( "CAMERA4A" ) )
            {
                  bRC = true;
            }
            else
            if( getInstance().getConfigVar( "rs232controlpass3" ).equals( "CAMERA_PTZ" ) &&
                getInstance().getConfigVar( "rs232cameracontrol3" ).equals( "CAMERA4A" ) )
            {
                bRC = true;
            }
            else
            {
                bRC = false;
            }
        }
        else if( camera.equals( "CAMERA5A" ) )
        {
            if( FeatureSet.isFiveVideoInputsCapable() )
            {
                if( getInstance().getConfigVar( "rs232controlpass2" ).equals( "CAMERA_PTZ" ) &&
                    getInstance().getConfigVar( "rs232cameracontrol2" ).equals( "CAMERA5A" ) )
                {
                    bRC = true;
                }
                else
                if( getInstance().getConfigVar( "rs232controlpass3" ).equals( "CAMERA_PTZ" ) &&
                    getInstance().getConfigVar( "rs232cameracontrol3" ).equals( "CAMERA5A" ) )
                {
                    bRC = true;
                }
                else
                {
                    bRC = false;
                }
            }
            else
            {
                bRC = false;
            }
        }

    return bRC;
  }



    /*
    *  return a vector of configured camera string identifiers
    *
    *  consts returned:  CAMERA1A, CAMERA2A, CAMERA3A, CAMERA4A, CAMERA5A
    */
  public static final Vector getDetectableCameraVector()
  {
    // The cameras are tested in the fixed order 1A to 5A, so the result keeps that order.
    Vector vector = new Vector();
      int index = 0;
    int length;
      String[] cameraArray =new String[] { "CAMERA1A", "CAMERA2A", "CAMERA3A", "CAMERA4A", "CAMERA5A" };
      length = cameraArray.length;
        for( index = 0;
            index < length;
            index++ )
        {
            if( isCameraControlConfigured( cameraArray[index] ))
            {
              vector.addElement( new String( cameraArray[index] ));
            }

        }

    return vector;

  }


    public static final boolean isMPKeyValid ()
    {
        // True when multipoint is supported and either the 4-port or the 8-port key is enabled.
        if ( FeatureSet.isMultiPointCapable() )
        {
            return (getInstance().isFeatureEnabled( "mp4enabled" ) ||
              getInstance().isFeatureEnabled( "mp8enabled" ));
        }

        return false;
    }

    public static final boolean isVGAINEnabled()
    {
        // Only system type 7 needs the vgainenabled key; every other type returns true.
        if ( SystemType.getType() == 7 )
        {
            return getInstance().isFeatureEnabled("vgainenabled");
        }
        else
        {
            return true;
        }
    }

    /**
     * This method checks if current configuration supports the use of touch screens.
     * I.e. either on-screen mouse widgets are enabled through the API, or
     * RS232 ports are configured for POINTMAKER or SMARTBOARD.
     *
     * @return touch screen is supprted or not
     */
    public boolean isUsingTouchscreen()
    {
        // On-screen mouse widgets enabled through the API are enough by themselves.
        boolean rc = getConfigVarBoolean("apimouseonscreenwidgetsenable");
        if ( rc )
        {
          return rc;
        }

        int numPorts = 0;

        // For these system types, only serial ports 2 and 3 are checked for POINTMAKER or
        // SMARTBOARD mode, compared case-insensitively.
        if ( SystemType.getType() == 15 ||
             SystemType.getType() == 16 ||
             SystemType.getType() == 17 || SystemType.getType() == 18 ||
             SystemType.getType() == 19 ||
             SystemType.getType() == 21 || SystemType.getType() == 22 ||
             SystemType.getType() == 23 ||
             SystemType.getType() == 24 ||
             SystemType.getType() == 25 ||
             SystemType.getType() == 26 )
        {
            int port = 2;
            String portName = Configuration.getNormalizedVarName( "rs232controlpass", port );
            String sMode = getConfigVar( portName, false );

            if( sMode.equalsIgnoreCase( "POINTMAKER" ) || sMode.equalsIgnoreCase( "SMARTBOARD" ) )
            {
                rc = true;
                return rc;
            }

            port = 3;
            portName = Configuration.getNormalizedVarName( "rs232controlpass", port );
            sMode = getConfigVar( portName, false );

            if( sMode.equalsIgnoreCase( "POINTMAKER" ) || sMode.equalsIgnoreCase( "SMARTBOARD" ) )
            {
                rc = true;
                return rc;
            }

            return rc;
        }
        else
        {
            // normal Rallavex systems
            if( FeatureSet.isSupportingOneSerialPortOnly() )
            {
                numPorts = 1;
            }
            else if( FeatureSet.isSupportingTwoSerialPorts() )
              {
                numPorts = 2;
              }

            for( int port = 0; port < numPorts; port++ )
              {
                String portName = Configuration.getNormalizedVarName( "rs232controlpass", port );
                String sMode = getConfigVar( portName, false );

                if( sMode.equalsIgnoreCase( "POINTMAKER" ) || sMode.equalsIgnoreCase( "SMARTBOARD" ) )
                  {
                    rc = true;
                    break;
                  }
              }
        }

    return rc;
    }

    public static final boolean isWeathermanEnabled()
    {
        // The weathermanenabled key is consulted only when the feature set supports it.
        if( FeatureSet.isWeathermanSupported() )
        {
            return getInstance().isFeatureEnabled( "weathermanenabled" );
        }

        return false;
    }

    public static final boolean isAvayaEnabled()
    {
        // Reads the avayaenabled secure variable through isFeatureEnabled, with no feature-set
        // check.
        return getInstance().isFeatureEnabled( "avayaenabled" );
    }

    // isAvayaActive() is looking for state change not just config setting
    public final boolean isAvayaActive()
    {
        boolean ret = false;
        String sGKSetting = getConfigVar( "gatekeeperenable" );

        GatekeeperDevice device = (GatekeeperDevice)DeviceManager.getInstance().getDevice( 3 );

        // check: avaya enabled, local gk mode, local gk state
        if( device != null && isAvayaEnabled() &&
            sGKSetting.equalsIgnoreCase( "pinspecify" ) &&
            device.getGatekeeperState().equalsIgnoreCase( "registered" ) )
        {
            ret = true;
        }

        return ret;
    }

    public static final boolean isSecondMonitorEnabled()
    {
        boolean rc = true;

        // These option checks follow one pattern: the result is true unless the feature set
        // requires an option key for the feature and that key is not enabled.
        if ( FeatureSet.shouldSecondMonitorRequireOptionKey() &&
             !getInstance().isFeatureEnabled( "secondmonitorenabled" ) )
        {
            rc = false;
        }

        return rc;
    }

    public static final boolean isPPCIPEnabled()
    {
        boolean rc = true;

        if ( FeatureSet.isOptionKeyRequiredForPPCIP() &&
             !getInstance().isFeatureEnabled( "vcpclanvsxenabled" ) )
        {
            rc = false;
        }

        return rc;
    }

    public static final boolean isEncryptionKeyValidEnabled()
    {
        return true;
    }

    public static final boolean isStereoKeyValidEnabled()
    {
        // Depends only on stereo capability, with no option-key check.
        return FeatureSet.isStereoCapable();
    }

    public static final boolean isVCPCLanEnabled()
    {
        // Reads the vcpclanvsxenabled key directly, without asking the feature set whether one is
        // required.
        return getInstance().isFeatureEnabled( "vcpclanvsxenabled" );
    }

    public static final boolean isHDVideoIOEnabled()
    {
        boolean rc = true;

        if ( FeatureSet.isOptionKeyRequiredForHDVideoIO() &&
             !getInstance().isFeatureEnabled( "hdvideoioenabled" ) )
        {
            rc = false;
        }

        return rc;
    }

    public static final boolean isPPCIPContentEnabled()
    {
        boolean rc = true;

        if ( FeatureSet.isOptionKeyRequiredForPPCIPContent() &&
             !getInstance().isFeatureEnabled( "ppcipcontentenabled" ) )
        {
            rc = false;
        }

        return rc;
    }

    public static void setupScreenFormat()
    {
        int screenFormat = 0;
        String sCamType = getInstance().getConfigVar( "cameratype" );
        String sUIMonitorType = getInstance().getConfigVar( "monitoroutputsignal" );

        // Reduced UI is cleared first and set again only for the large formats below, so a
        // previous setting does not carry over.
        SystemType.setReducedUI(false);

        // For VGA the resolution text is matched by substring in this order, and anything
        // unmatched becomes 1024x768. For example, "1400x1050" gives SXGA+ and turns on reduced
        // UI, as do 1680x1050 and 1920x1080.
        if ( "VGA".equals(sUIMonitorType) )
        {
            screenFormat = ScreenSetting.SCREEN_VGA1024X768; /* XGA - 1024x768 */

            String vgaResolution = getInstance().getConfigVar( "vgaresolution" );

            if ( vgaResolution.indexOf( "640x480" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA640X480; // VGA
            }
            else if ( vgaResolution.indexOf( "800x600" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA800X600; // SVGA
            }
            else if ( vgaResolution.indexOf( "1024x768" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1024X768; // XGA
            }
            else if ( vgaResolution.indexOf( "1280x720" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_HDTV_720P; // 720p
            }
            else if ( vgaResolution.indexOf( "1280x1024" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1280X1024; // SXGA
            }
            else if ( vgaResolution.indexOf( "1400x1050" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1400X1050; // SXGA+
                SystemType.setReducedUI(true);
            }
            else if ( vgaResolution.indexOf("1680x1050") >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1680X1050;
                SystemType.setReducedUI(true);
            }
            else if ( vgaResolution.indexOf("1920x1080") >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_HDTV_1080; // 1080p;
                SystemType.setReducedUI(true);
            }
            else
            {
                screenFormat = ScreenSetting.SCREEN_VGA1024X768; // XGA
            }
        }
        else if ( "DVI".equals(sUIMonitorType) )
        {
            // DVI has no 640x480 case, so that resolution falls through to the 1024x768 default.
            String dviResolution = getInstance().getConfigVar( "dviresolution" );

            if ( dviResolution.indexOf( "800x600" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA800X600; // SVGA
            }
            else if ( dviResolution.indexOf( "1024x768" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1024X768; // XGA
            }
            else if ( dviResolution.indexOf( "1280x720" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_HDTV_720P; // 720p
            }
            else if ( dviResolution.indexOf( "1920x1080" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_HDTV_1080; // 1080p
                SystemType.setReducedUI(true);
            }
            else if ( dviResolution.indexOf( "1280x1024" ) >= 0 )
            {
                screenFormat = ScreenSetting.SCREEN_VGA1280X1024; // SXGA
            }
            else if ( dviResolution.indexOf("1680x1050") >= 0 )
            {
                    screenFormat = ScreenSetting.SCREEN_VGA1680X1050;
                    SystemType.setReducedUI(true);
            }
            else if ( dviResolution.indexOf("1400x1050") >= 0 )
            {
                    screenFormat = ScreenSetting.SCREEN_VGA1400X1050;
                    SystemType.setReducedUI(true);
            }
            else
            {
               screenFormat = ScreenSetting.SCREEN_VGA1024X768; // XGA
            }
        }
        else if ( "HDMI".equals(sUIMonitorType) )
        {
             // For HDMI, "720p" gives 720p; anything else, matched or not, gives 1080 with reduced
             // UI.
             String hdmiResolution = getInstance().getConfigVar( "hdmiresolution" );

             if ( hdmiResolution.indexOf( "720p" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_HDTV_720P; // 720p
             }
             else if ( hdmiResolution.indexOf( "1080" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_HDTV_1080; // 1080p
                 SystemType.setReducedUI(true);
             }
             else
             {
            	 screenFormat = ScreenSetting.SCREEN_HDTV_1080;
                 SystemType.setReducedUI(true);
             }
        }
        else if ( "Component_YPbPr".equals(sUIMonitorType) )
        {
             // For component output, "720p" gives 720p, "1080" gives 1080 with reduced UI, then
             // "480" and "576" follow, and anything else becomes 720p.
             String componentResolution = getInstance().getConfigVar( "componentresolution" );

             if ( componentResolution.indexOf( "720p" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_HDTV_720P; // 720p
             }
             else if ( componentResolution.indexOf( "1080" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_HDTV_1080; // 1080p
                 SystemType.setReducedUI(true);
             }
             else if ( componentResolution.indexOf( "480" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_COMPONENT_480; // 480p
             }
             else if ( componentResolution.indexOf( "576" ) >= 0 )
             {
                 screenFormat = ScreenSetting.SCREEN_COMPONENT_576; // 576p/i
             }
             else
             {
                 screenFormat = ScreenSetting.SCREEN_HDTV_720P;
             }
        }
        else
        {
            // Other monitor signals use PAL when cameratype is exactly "PAL" and NTSC otherwise.
            screenFormat = (sCamType.equals( "PAL" ) ? ScreenSetting.SCREEN_PAL : ScreenSetting.SCREEN_NTSC );    // PAL, NTSC
        }

        // The UI is marked pending before the format is applied, and images are initialised only
        // after the format is set.
        SystemType.setUIPending(true);

        ScreenSetting.setScreenFormat( screenFormat );

        ImageManager.init();
    }

    /**
     * The screen format setupScreenFormat chose, for the display manager to apply at once.
     */
    public static ScreenFormat currentScreenFormat()
    {
        // The returned object has no fields; showTemporarily reads ScreenSetting when it is
        // called.
        return new ScreenFormat();
    }

    /**
     * A stateless handle whose single method applies ScreenSetting's current frame location and
     * size to the main window.
     */
    public static final class ScreenFormat
    {
        /**
         * Lays the main window out in the current format until the next screen change settles it.
         */
        public void showTemporarily()
        {
            // Without a frame nothing happens. Otherwise the bounds come from ScreenSetting, and
            // the frame is validated before it is repainted so the new layout is drawn.
            Component frame = PopupFrame.getInstance().getFrame();
            if( null != frame )
            {
                frame.setBounds( new java.awt.Rectangle( ScreenSetting.getFrameLocation(), ScreenSetting.getFrameSize() ) );
                frame.validate();
                frame.repaint();
            }
        }
    }


    public int getFirstActiveSlot()
    {
        int rc = -1;
        int maxSlotCount = SystemSetting.getMaxSlotsSupported();

        // The loop stops at the lowest-numbered active slot; -1 means no slot is active.
        for ( int index = 0; index < maxSlotCount && rc == -1; index++ )
        {
            if ( SystemSetting.isSlotActive( index ) )
            {
                rc = index;
            }
        }
        return rc;
    }


    /**
     * This method finds out the first active line to be used for an active interface
     *
     * @param slot slot of interest
     *
     * @return line number; -1 if line not found
     */
    public int getFirstActiveLine( int slot )
    {
        int rc = -1;

        if ( SystemSetting.getInterfaceEnum( slot ) == SystemSetting.INTERFACE_TYPE_QBRI )
            {
                int maxLinePerSlot = 4;

                for ( int index = 0; index < maxLinePerSlot && rc == -1; index++ )
                {
                    if ( getInstance().getConfigVarBoolean( "brilineenable" + slot + "_" + index ) )
                    {
                        rc = index;
                    }
                }
        }
        else
        {
            rc = 0;
        }

        return rc;
    }


    public String getSlotNumber( int slot, int line )
    {
        return getSlotNumber( slot, line, true );
    }


    public String getSlotNumber( int slot, int line, boolean bPrimaryDirectory )
    {
        String rc = "";

        if ( slot == 0 )
        {
            switch ( line )
            {
                case 0:
                    rc = getConfigVar( "countrycode" ) + "." +
                         getConfigVar( "areacode0_0" ) + "." +
                         getConfigVar( bPrimaryDirectory ? "directorynum0_0_0" : "directorynum0_0_1" );
                    break;
                case 1:
                    rc = getConfigVar( "countrycode" ) + "." +
                         getConfigVar( "areacode0_1" ) + "." +
                         getConfigVar( bPrimaryDirectory ? "directorynum0_1_0" : "directorynum0_1_1" );
                    break;
                case 2:
                    rc = getConfigVar( "countrycode" ) + "." +
                         getConfigVar( "areacode0_2" ) + "." +
                         getConfigVar( bPrimaryDirectory ? "directorynum0_2_0" : "directorynum0_2_1" );
                    break;
                case 3:
                    rc = getConfigVar( "countrycode" ) + "." +
                         getConfigVar( "areacode0_3" ) + "." +
                         getConfigVar( bPrimaryDirectory ? "directorynum0_3_0" : "directorynum0_3_1" );
                    break;
            }
        }
        return rc;
    }

    protected static void setOOBFlag( boolean bRunningOOB )
    {
        // The static flag and SystemSetting's copy are updated together.
        ms_bRunningOOB = bRunningOOB;
        SystemSetting.setOOBFlag( ms_bRunningOOB );
    }

    protected void setSWUpdateCheckFlag( boolean bDoingSWUpdateChecks )
    {
        m_bDoingSWUpdateChecks = bDoingSWUpdateChecks;
    }

    public boolean isDoingSystemValidation()
    {
        return m_bDoingSWUpdateChecks;
    }

    public void setBatchUpdateFlag( boolean bBatchUpdating )
    {
        m_bBatchUpdating = bBatchUpdating;
    }

    public boolean isBatchUpdateInProgress()
    {
        return m_bBatchUpdating;
    }

    public static boolean isRunningOOB()
    {
        return ms_bRunningOOB;
    }

    public String getConfigVar( String sVarName, boolean bDoDependencyChecks )
    {
        IConfigSpecialItem itemHandler = null;
        String rc = null;

        // The literal name "null" returns null without a handler lookup; any other name goes to
        // its get handler with the dependency-check flag passed through.
        if ( "null".equals( sVarName ) )
        {
            return rc;
        }

        itemHandler = m_configBuilder.getOnGetHandler( sVarName );
        rc = itemHandler.get( sVarName, bDoDependencyChecks );

        return rc;
    }

    public boolean deleteConfigVar( String sVarName )
    {
        boolean bResult = false;

        // A null or empty name returns false without touching Configuration.
        if( null != sVarName && sVarName.length() > 0 )
        {
            bResult = Configuration.delete( sVarName );
        }

        return bResult;
    }

    public boolean enterGroup( String sGroupName, IConfigUserFeedback objUI )
    {
        // The group handlers come from the same builder that supplies the variable handlers; the
        // result is whatever the handler returns for entering or leaving the group.
        ConfigHashBuilder builder = getConfigHash();
        IConfigSpecialItem handler = builder.getOnGroupEntryHandler( sGroupName );

        return handler.onGroupEntering( sGroupName, objUI );
    }

    public boolean leaveGroup( String sGroupName, IConfigUserFeedback objUI )
    {
        ConfigHashBuilder builder = getConfigHash();
        IConfigSpecialItem handler = builder.getOnGroupLeaveHandler( sGroupName );

        return handler.onGroupLeaving( sGroupName, objUI );
    }

    public final boolean postConfigMessage( int nMessage, String sVarName, String sValue )
    {
        boolean bResult = true;
        // Every configuration message is posted in group 4 with the variable name and value as its
        // two parameters; false means the factory returned no message.
        String[] strValues = new String[] { sVarName, sValue };
        Message messageNew = MessageFactory.getInstance().getMessage( 4, nMessage, strValues );

        if( null != messageNew )
        {
            MessageRegistrar.getInstance().post( messageNew );
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }

    public final void postChoiceUpdateMsg( String sChoiceName )
    {
        ConfigurationChoice.postChoiceUpdateMsg( sChoiceName );
    }

    public final boolean postShowFieldMsg( String sVarName, boolean bShow )
    {
        // Booleans travel as the text "True" or "False", like the other configuration values.
        String sShow = (bShow ? "True": "False");
        return postConfigMessage( 20, sVarName, sShow );
    }

    public final boolean postVarChangedMsg( String sVarName, String sVarValue )
    {
        // Every successful write in this class, and every failed one that asks for notification,
        // ends up here.
        return postConfigMessage( 19, sVarName, sVarValue );
    }

    public final boolean postVarEnabledMsg( String sVarName, boolean bIsReadOnly )
    {
        String sIsReadOnly = (bIsReadOnly ? "True": "False");
        return postConfigMessage( 21, sVarName, sIsReadOnly );
    }

    public final static boolean areSPIDSApplicable( int nSlot )
    {
        boolean bResult = true;
        ConfigurationManager myMgr = ConfigurationManager.getInstance();
        String sSwitchProtocol = myMgr.getConfigVar( "switchprotocol", nSlot );

        // All these protocols do not support Service Profiles!
        if( sSwitchProtocol.length() <= 0 ||
            sSwitchProtocol.equalsIgnoreCase( "AT&T 5ESS Pt-to-Pt" ) ||
            sSwitchProtocol.equalsIgnoreCase( "Standard ETSI Euro-ISDN" ) ||
            sSwitchProtocol.equalsIgnoreCase( "TS-031" ) ||
            sSwitchProtocol.equalsIgnoreCase( "NTT INS-64" ) )
        {
            bResult = false;
        }
        return bResult;
    }

    public final static boolean registerSabre( boolean bOnSeparateThread )
    {
        boolean bResult = true;
        SabreRegistrationWorker worker = new SabreRegistrationWorker();

        //
        // No need to register Sabre in Huang He system.
        //
        if ( SystemType.isHuangHe() )
        {
          Trace.traceInfo( "ConfigurationManager", "It's no need to register sbara in rallavex database for HuangHe system!" );
          return bResult;
        }
        if( bOnSeparateThread )
        {
            Thread thdWorker = new Thread( worker, "Registration Worker" );

            try
            {
                thdWorker.start();
                // The caller waits at most 10 seconds. When the worker reports no success and has
                // shown no error, the thread is interrupted, an error box is shown, and 1000 ms
                // more are slept.
                thdWorker.join( REGISTRATION_TIMEOUT );

                if( !worker.getStatus() && !worker.isErrMsgShown() )
                {
                    thdWorker.interrupt();
                    ConfigDefaultItem.showModalMessageBox( "ERROR_REGISTRATION_MSG", null );
                    // a little delay, so that configuration message is not overwritten
                    BigBadMama.sleep( REGISTRATION_TIMEOUT/10 );
                }
            }
            catch( Throwable expErr )
            {
                // On the threaded path, the result stays true even when registration failed; only
                // an exception makes it false.
                bResult = false;
            }
        }
        else
        {
            // The synchronous path runs the worker in the caller's thread and returns the worker's
            // own status.
            worker.run();
            bResult = worker.getStatus();
        }

        return bResult;
    }

    public boolean isPeerHuangHe()
    {
      String peerID = this.getConfigVar("peerproductid");
      Vector huangHeModel = SystemType.getSpecialModel("HuangHe");
      // True when the peer product id appears in SystemType's "HuangHe" model list.
      return huangHeModel != null && huangHeModel.contains( peerID );
    }

    public boolean isPeerRallavex()
    {
      String peerID = getConfigVar("peerproductid");
      // A product id that SystemType does not know means the peer is not a Rallavex system.
      return ( SystemType.getIndexByName( peerID ) != -1 );
    }

    protected final ConfigHashBuilder getConfigHash()
    {
        return m_configBuilder;
    }

    public String getCurrentScreen()
    {
        return ms_currentScreen;
    }

    public void setCurrentScreen(String sScreen)
    {
        ms_currentScreen=sScreen;
    }

    public boolean getLayoutFlag()
    {
        return ms_isDefaultLayout;
    }

    public void setLayoutFlag( boolean bDefaultLayout )
    {
        ms_isDefaultLayout=bDefaultLayout;
    }

    public boolean getSwap()
    {
        return m_bSwap;
    }

    public void setSwap( boolean bSwap )
    {
        m_bSwap=bSwap;
    }

    public void setConferencestates(String conference)
    {
        ms_conferencestates=conference;
    }

    public String getConferencestates()
    {
        return ms_conferencestates ;
    }

    public boolean isIPConflict()
    {
        boolean rc = false;
        String conflictmac = ConfigurationManager.getInstance().getConfigVar( "conflictmac" );
        // An empty conflictmac or "0", in any case, means no conflict; any other value means one
        // was detected.
        if ( !"".equals( conflictmac ) && !"0".equalsIgnoreCase(conflictmac) )
        {
            rc = true;
        }

        return rc;
    }

     /**
      * Checks whether the current screen is one of the relocation screens.
      */
      public boolean isRelocation()
        {
          // Screen names are compared ignoring case, and a null current screen matches nothing, so
          // the result is false.
          for ( int i = 0; i < m_screenlist.length; i++ )
            {
              if( m_screenlist[i].equalsIgnoreCase( getCurrentScreen() ))
                  {
                    return true;
                  }
            }
          return false;
        }

    public final String onStarCommand( int starCode )
    {
        // The return value is the text to show, or null for nothing. The interface cases only set
        // sInterface and bISDNSimulation, which the block after the switch acts on.
        boolean bISDNSimulation = false;
        String rc = "";
        String sInterface = "NONE";

        switch ( starCode )
        {
            case 43:
                setConfigVar( "widescreenvideo", "False", true );
                rc = "Full screen video enabled.";
                break;

            case 169:
                setConfigVar( "widescreenvideo", "True", true );
                rc = "Widescreen video enabled.";
                break;

            case 274:
                rc = "BRI";
                sInterface = "ISDN_QUAD_BRI";
                bISDNSimulation = true;
                break;

            // Model codes report a model through doDependentChanges, which updates the cache and
            // runs the change handler without writing through the set handler.
            case 453:
                rc = SystemType.asText( 21 );
                doDependentChanges( "model", SystemType.asText( 21 ));
                break;

            case 535:
                rc = SystemType.asText( 29 );
                doDependentChanges( "model", SystemType.asText( 29 ));
                break;

            case 662: {
              // An empty or missing software version returns null at once. A version containing
              // neither "Release" nor "HF" marks the system out-of-box and reboots; otherwise
              // nothing happens.
              String strVersion = ConfigurationManager.getInstance().getConfigVar("systemsoftwareversion");

              if ( null == strVersion || strVersion.length() == 0 )
              {
                return null;
              }

              //search the build info field
              int releasePos = strVersion.indexOf ( "Release" );
              int hfPos = strVersion.indexOf ( "HF" );
              if ( releasePos < 0 && hfPos < 0 )
              {
                // Store a value to indicate that the system is in original state
                setConfigVar("outofbox", "True", true);
                rc = LanguageBuilder.translateTag( "PLEWAIWHISYSRES" );
                rebootSystem();
              }

              break;
            }

            case 774:
            case 77481:
                rc = "PRI T1";
                sInterface = "ISDN_PRI_T1";
                bISDNSimulation = true;
                break;

            case 835:
                rc = "V35";
                sInterface = "V35_RS449";
                bISDNSimulation = true;
                break;

            case 911:
                rc = LanguageBuilder.translateTag( "PLEWAIWHISYSRES" );
                rebootSystem();
                break;

            case 2583:
                SystemSetting.enableBluetooth(true);
                rc = "Bluetooth enabled.";
                break;

            case 3867: {
              // Codes like this post a message with identifier 8,39 carrying a screen name, and
              // return null so no text is shown.
              String[] data = new String[] { "fileview" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post(msg);
              rc = null;
              break;
            }

            case 4322: {
              String[] data = new String[] { "dbasettings1" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post(msg);
              rc = null;
              break;
            }

            case 7274:
                rc = "Single BRI";
                sInterface = "ISDN_SINGLE_BRI";
                bISDNSimulation = true;
                break;

            case 7366:
                rc = SystemType.asText( 3 );
                doDependentChanges( "model", SystemType.asText( 3 ));
                break;

            case 9226: {
              String[] data = new String[] { "presetconfig" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post(msg);
              rc = null;
              break;
            }

            case 24325: {
                // The posted message is handled by update's identifier-14 branch, which replays
                // softupdated as "True" for slot 0 through doDependentChanges.
                String[] paramStrings = new String[ 3 ];
                paramStrings[0] = "softupdated";
                paramStrings[1] = "0";
                paramStrings[2] = "True";

                Message msg = MessageFactory.getInstance().getMessage( 3, 14, paramStrings );
                MessageRegistrar.getInstance().post( msg );
                break;
            }

            case 26435:
                rc = SystemType.asText( 4 );
                doDependentChanges( "model", SystemType.asText( 4 ));
                break;

            case 27587:
                rc = SystemType.asText( 8 );
                doDependentChanges( "model", SystemType.asText( 8 ));
                break;

            case 28292: {
              GatekeeperDevice m_gatekeeperDevice = null;
              m_gatekeeperDevice = (GatekeeperDevice)DeviceManager
                                       .getInstance()
                                       .getDevice( 3 );
              m_gatekeeperDevice.setAvayaEmulation();
              rc = "Avaya enabled.";
              break;
            }

            case 28346: {
              Message msg = null;
              // While an audio mixer is attached, a popup text is posted instead of opening the
              // audio screen.
              if (SystemSetting.isAudioMixerAttached())
              {
                String[] data =
                    new String[] { "showpopup", "This feature is not available when Rallavex mixer is connected." };
                msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              }
              else
              {
                String[] data = new String[] { "audioconfig" };
                msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              }
              MessageRegistrar.getInstance().post(msg);
              rc = null;
              break;
            }

            case 72273:
                rc = SystemType.asText( 0 );
                doDependentChanges( "model", SystemType.asText( 0 ));
                break;

            case 73662:
                rc = SystemType.asText( 12 );
                doDependentChanges( "model", SystemType.asText( 12 ));
                break;

            case 75433: {
              String[] data = new String[] { "slideserverlogin" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post(msg);
              rc = null;
              break;
            }

            case 77431:
                rc = "PRI E1";
                sInterface = "ISDN_PRI_E1";
                bISDNSimulation = true;
                break;

            case 77587:
                rc = SystemType.asText( 1 );
                doDependentChanges( "model", SystemType.asText( 1 ));
                break;

            case 82463:
                rc = SystemType.asText( 2 );
                doDependentChanges( "model", SystemType.asText( 2 ));
                break;

            case 248724:
                rc = SystemType.asText( 26 );
                doDependentChanges( "model", SystemType.asText( 26 ));
                break;

            case 264687:
                rc = SystemType.asText( 7 );
                doDependentChanges( "model", SystemType.asText( 7 ));
                break;

            case 424636: {
              if( ms_contentStateInterface != null )
              {
                if( ms_contentStateInterface.allowGraphicsDisplayChange() )
                {
                  rc = "OK to change graphics display device.";
                }
                else
                {
                  rc = "Do not allow graphics display device change.";
                }
              }
              else
              {
                rc = "Oops! No content state interface.";
              }
              break;
            }

            case 627539:
                rc = SystemType.asText( 6 );
                doDependentChanges( "model", SystemType.asText( 6 ));
                break;

            case 664736:
                rc = "No ISDN";
                sInterface = "NONE";
                bISDNSimulation = true;
                break;

            case 667895: {
              SIPRegistrarDevice m_sipRegistrarDevice = null;
              m_sipRegistrarDevice = (SIPRegistrarDevice)DeviceManager
                                         .getInstance()
                                         .getDevice( 6 );
              m_sipRegistrarDevice.setNortelEmulation();
              rc = "Nortel enabled.";
              break;
            }

            case 674636: {
              if (InterfaceStore.getInstance().get("IConferenceStats")
                  != null) {
                IConferenceStats stat = (IConferenceStats)InterfaceStore
                                            .getInstance()
                                            .get("IConferenceStats");
                rc = "Number of conferences: " + stat.amIConference();
              }
              break;
            }

            case 732426:
                rc = SystemType.asText( 22 );
                doDependentChanges( "model", SystemType.asText( 22 ));
                break;

            case 764687:
                rc = SystemType.asText( 9 );
                doDependentChanges( "model", SystemType.asText( 9 ));
                break;

            case 843324: {
              // Each use of this code flips the video-frame debug setting and reports the new
              // state.
              boolean bEnableDebug = (false == SystemSetting.isVideoFrameDebugEnabled());
              SystemSetting.enableDebugVideoFrames(bEnableDebug);
              rc = "Video frame debug mode";
              if (bEnableDebug) {
                rc += " enabled.";
              } else {
                rc += " diabled.";
              }
              break;
            }

            case 928453: {
              String[] data = new String[] { "showpopup", "UI Build info is not avaialble" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post(msg);
              break;
            }

            case 2427537:
                rc = SystemType.asText( 11 );
                doDependentChanges( "model", SystemType.asText( 11 ));
                break;

            case 2464687:
                rc = SystemType.asText( 10 );
                doDependentChanges( "model", SystemType.asText( 10 ));
                break;

            case 4736238: {
              String[] data = new String[] { "advancedisdn" };
              Message msg = MessageFactory.getInstance().getMessage( 8, 39, data );
              MessageRegistrar.getInstance().post( msg );
              rc = null;
              break;
            }

            case 72779673:
                rc = null;
                setConfigVar( "sw", "", true );
                break;

            default:
                rc = null;
                break;
        }

        // The simulation block runs only for the interface codes; when the requested interface
        // matches the real one, simulation is switched off but the interface message is still
        // posted.
        if ( bISDNSimulation )
        {
            String sRealInterface = getConfigVar( "interface" );

            if ( sRealInterface.equals( sInterface ) )
            {
                rc = "Dude! The interface " + sInterface + " exists on ur board.\n" +
                     "No need to emulate!";
                bISDNSimulation = false;
            }

            // The change handler registered for "interface" is cast to ConfigISDN, and simulation
            // is set for slot 0 only.
            ConfigISDN objISDN = (ConfigISDN)m_configBuilder.getOnChangeHandler( "interface" );

            if ( null != objISDN )
            {
                objISDN.enableSimulation( 0, bISDNSimulation );
            }

            String[] paramStrings = new String[ 3 ];
            paramStrings[0] = "interface";
            paramStrings[1] = "0";
            paramStrings[2] = sInterface;

            // The interface is applied by posting an identifier-14 message for slot 0, so update
            // runs doDependentChanges for it.
            Message msg = MessageFactory.getInstance().getMessage( 3, 14, paramStrings );
            MessageRegistrar.getInstance().post( msg );

            // Every interface except "NONE" returns null, so the no-emulation text is returned
            // only for "NONE".
            if ( !sInterface.equals( "NONE" ) )
            {
                rc = null;
            }
        }

        return rc;
    }


    public void reclaim( final boolean hidePopup )
    {
        String text = LanguageBuilder.translateTag("PLEWAITHIPROMAY"); //"Please wait this might take few minutes.";
        Component comp = new PopupPanel( text );
        // The wait popup is shown at once, before the worker starts.
        PopupFrame.getInstance().showPopup( comp, null, comp.getPreferredSize(), false, 0L );
        new SwingWorker()
        {
            public Object construct()
            {
              boolean bResult = true;

              try
                  {
                      StringBuffer sResponse = new StringBuffer( 16 );
                      // Success requires native result 0 and a response that atoiBoolean reads as
                      // true; any exception counts as failure.
                      int nResult = NativeAccess.sendMsgWithResponse( RECLAIM_START, sResponse );
                      if( 0 == nResult && rallavex.util.Math.atoiBoolean( sResponse.toString() ) )
                      {
                          bResult = true;
                      }
                      else
                      {
                          bResult = false;
                      }
                 }
                 catch( Throwable expErr )
                 {
                     bResult = false;
                 }

              // The popup is hidden only when hidePopup was requested; the result is only traced
              // and never returned.
              if ( hidePopup )
                {
                  if ( bResult )
                    {
                      Trace.traceDebug("ConfigurationManager.reclaim:occured=" + bResult);
                    }
                  PopupFrame.getInstance().hidePopup();
                }
              return null;
            }
        }
        .start();
    }


    public static final boolean isSystemInCall()
    {
          boolean bResult = false;

          // Without a registered conference-statistics interface the system counts as not in a
          // call; otherwise any positive conference count means in a call.
          if (null != InterfaceStore.getInstance().get("IConferenceStats"))
        bResult = ((IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats")).amIConference() > 0;

          return bResult;
    }

    protected final static boolean canChangeGrahicsDisplay()
    {
        boolean bResult = true;

        // A change is refused only when a content-state interface is registered and it says no.
        if ( null != ms_contentStateInterface && !ms_contentStateInterface.allowGraphicsDisplayChange() )
        {
            bResult = false;
        }

        return bResult;
    }

    public final static void setContentStateInterface( IGraphicsContentState contentStateInferface )
    {
        ms_contentStateInterface = contentStateInferface;
    }

    /**
    * this method retrieves the default multicast IP address derived from MAC address
    * @return default multicast IP address
    */
    public static String getDefaultMulticastIP( )
    {
        String sResult = "231.1.1.1";
        String sMacAddr = Configuration.get( "macaddress" );

        if ( sMacAddr.length() >= 8 )
        {
            try
            {
              int nOffset = 9;
                // The hex pairs at offsets 9, 12 and 15 become the last three parts; for example,
                // the pairs 1b, 2c and 3d give 27, 44 and 61 after the fixed first part 231.
                int nByte1 = Integer.parseInt( sMacAddr.substring(nOffset, nOffset + 2 ), 16 );
                int nByte2 = Integer.parseInt( sMacAddr.substring(nOffset + 3, nOffset + 5 ), 16 );
                int nByte3 = Integer.parseInt( sMacAddr.substring(nOffset + 6), 16 );

                sResult = String.valueOf( 231 ) + "." + nByte1 + "." + nByte2 + "." + nByte3;
            }
            catch ( NumberFormatException ignored )
            {
            }
        }

        return sResult;
    }

    public void setOtherGDSChangeInProgress( boolean bInProgress )
    {
        m_bGDSChangeInProgress = bInProgress;
    }

    public boolean isOtherGDSChangeInProgress()
    {
        return m_bGDSChangeInProgress;
    }

    public boolean isSecurityBootContinue()
    {
        return m_bSecurityBootContinue;
    }

    public void setSecurityBootContinue( boolean bContinue )
    {
        m_bSecurityBootContinue = bContinue;
    }

    public void setCallStatusPageNumberTo4(boolean bEq4)
    {
       m_bCallStatusNumberEq4 = bEq4;
    }

    public boolean isCallStatusPageNumberEq4()
    {
       return m_bCallStatusNumberEq4;
    }

}
