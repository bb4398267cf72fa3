package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Utility class for the configuration module. This class handles
 * various validation and operations required as a result of changes to rs232
 * variables.
 */
final class ConfigRS232 extends ConfigDefaultItem {

    /**
     * Full list of port modes, written in this order as the rs232controlpass choice file by
     * SetSerialModes on system types other than 22, 24, 25 and 26.
     */
    final static String sModeChoice[] = { "CONTROL", "Off", "CAMERA_PTZ",
            "CLOSED_CAPTION", "VORTEX_MIXER", "PASS_THRU",
            "POINTMAKER", "SMARTBOARD", "PANASONIC_CAMERA","CONSOLE" };
   /**
    * Mode list used for system types 25 and 26; it has no CONTROL, PANASONIC_CAMERA or CONSOLE
    * entry.
    */
   final static String sModeChoiceChurchill[] = { "VORTEX_MIXER", "Off",
            "CAMERA_PTZ", "CLOSED_CAPTION", "PASS_THRU", "POINTMAKER",
            "SMARTBOARD" };
   /**
    * Mode list used for system types 22 and 24; only pass-through, off and closed caption are
    * offered.
    */
   final static String sModeChoiceReagan[] = { "PASS_THRU", "Off", "CLOSED_CAPTION" };

    // parity values
    final static String SERIAL_PARITY_NONE = "None";
    final static String SERIAL_PARITY_ODD =  "Odd";
    final static String SERIAL_PARITY_EVEN =  "Even";

    // stop bits
    final static String SERIAL_STOPBIT_ONE =  "1";
    final static String SERIAL_STOPBIT_TWO =  "2";

    // flow control values
    final static String SERIAL_FLOWCTL_NONE =  "None";
    final static String SERIAL_FLOWCTL_HW =  "Hardware";
    final static String SERIAL_FLOWCTL_AUTO =  "Auto";

    //Baud rates
    final static int DEBUG_BAUDRATE = 115200;
    final static int CAMERA_BAUDRATE = 9600;
    final static int SMARTBOARD_BAUDRATE = 9600;
    /**
     * The Panasonic camera is the only mode locked to 19200 baud, and the only one whose default
     * parity is not None.
     */
    final static int PANCAM_BAUDRATE = 19200;
    final static int CPS_BAUDRATE = 9600;
    final static int POINTMAKER_BAUDRATE = 9600;
    final static int DEFAULT_CC_BAUDRATE = 9600;
    final static int DEFAULT_CONTROL_BAUDRATE = 9600;
    final static int DEFAULT_VORTEX_BAUDRATE = 9600;
    final static int DEFAULT_PASSTHRU_BAUDRATE = 9600;
    /**
     * CONSOLE mode in onChange takes its settings from the DEBUG constants, which hold the same
     * values as these CONSOLE ones: 115200, None, 1, None.
     */
    final static int DEFAULT_CONSOLE_BAUDRATE = 115200;

     // parity
    final static String DEFAULT_DEBUG_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_CAMERA_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_CONTROL_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_CC_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_VORTEX_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_PASSTHRU_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_POINTMAKER_PARITY = SERIAL_PARITY_NONE;
    final static String DEFAULT_SMARTBOARD_PARITY =  SERIAL_PARITY_NONE;
    final static String DEFAULT_PANCAM_PARITY =  SERIAL_PARITY_EVEN;
    final static String DEFAULT_CONSOLE_PARITY = SERIAL_PARITY_NONE;

    // stop bits
    final static String DEFAULT_DEBUG_STOPBITS =  SERIAL_STOPBIT_ONE;
    final static String DEFAULT_CONTROL_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_CAMERA_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_CC_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_VORTEX_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_PASSTHRU_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_POINTMAKER_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_SMARTBOARD_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_PANCAM_STOPBITS = SERIAL_STOPBIT_ONE;
    final static String DEFAULT_CONSOLE_STOPBITS = SERIAL_STOPBIT_ONE;

   // flow control values
   final static String DEFAULT_DEBUG_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_CONTROL_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_CAMERA_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_CC_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_VORTEX_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_PASSTHRU_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_POINTMAKER_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_SMARTBOARD_FLOWCTL = SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_PANCAM_FLOWCTL =  SERIAL_FLOWCTL_NONE;
   final static String DEFAULT_CONSOLE_FLOWCTL =  SERIAL_FLOWCTL_NONE;

    /**
     * Validates camera related port modes before storing the value.
     */
    public boolean set(
        String sVarName,
        String sVarValue)
    {
        boolean bResult = true;
        // Only a port mode change to CAMERA_PTZ or PANASONIC_CAMERA is checked here,
        // case-insensitively; every other variable or value goes straight to the base class.
        if ( sVarName.startsWith( "rs232controlpass" ) )
        {
            if ( sVarValue.equalsIgnoreCase( "CAMERA_PTZ" ) )
            {
                int     nInstance = Configuration.getVarIndex( sVarName );
                bResult = validateCameraPTZSettings( nInstance );
            }
            else if ( sVarValue.equalsIgnoreCase( "PANASONIC_CAMERA" ) )
            {
                int     nInstance = Configuration.getVarIndex( sVarName );
                bResult = validatePanasonicCameraSettings( nInstance );
            }
        }

        // A failed camera check skips super.set, so the requested mode is never stored and false
        // is returned.
        if ( bResult )
        {
            bResult = super.set( sVarName, sVarValue );
        }
        return ( bResult );
    }

    /**
     * Validate the camera settings to ensure a camera is available
     */
    protected boolean validateCameraPTZSettings( int nInstance)
    {
        boolean bResult = true;

        // Port 2 pairs with port 3 and every other instance pairs with port 2. For example, 3
        // gives 2 and 1 gives 2.
        int nOther = nInstance==2?3:2;
        String  sMyCamera     =
            getManager().getConfigVar( "rs232cameracontrol",
                nInstance );
        String  sOtherPortCamera     =
            getManager().getConfigVar( "rs232cameracontrol",
                nOther );
        String  sOtherPortMode     =
            getManager().getConfigVar( "rs232controlpass",
                nOther );

        // other port already controls my camera, change my camera to something else
        if ( sOtherPortMode.equalsIgnoreCase( "CAMERA_PTZ" )
             && sMyCamera.equalsIgnoreCase( sOtherPortCamera ) )
        {
            // Lookup a camera not currently used
            PVector vecSupportedCameras =
                ConfigurationChoice.getChoices(
                    "rs232camerassupported" );
            String sCameraNew = null;
            // Dropping the other port's camera ensures the replacement never clashes with it.
            vecSupportedCameras.removeElement( sOtherPortCamera );
            if ( vecSupportedCameras.size() > 0 )
            {
                // The first remaining supported camera becomes this port's camera.
                sCameraNew = vecSupportedCameras.toString( 0 );
            }
            if ( null != sCameraNew )
            {
                // Reset camera selection
                String  sCameraVar =
                    Configuration.getNormalizedVarName(
                        "rs232cameracontrol",
                        nInstance );
                set( sCameraVar, sCameraNew );
                // Calling set with a camera variable does not loop back here, because only
                // rs232controlpass names are checked. The change message is posted after the
                // store.
                getManager().postVarChangedMsg( sCameraVar, sCameraNew );
            }
            else
            {
                // Can't reset camera selection
                Trace.traceWarning( this, "Camera PTZ shouldn't be allowed " +
                    "on both ports simultaneously as this platform doesn't " +
                    "have 2 or more cameras. Probably this is due to a " +
                    "bug in choice file generation" );
                // False here makes set refuse CAMERA_PTZ, so two ports never drive the same
                // camera.
                bResult = false;
            }
        }

        return ( bResult );
    }

    /**
     * This function will perform custom side-effects after changing RS232
     * parameters
     * <p>
     * Current side-effects include:
     * <ul>
     * <li> Set the read-only state of baudrates, parity, stop bits and flow
     * control, which changes according to port mode.
     * <li> Maintain the port mode choices when the console is enabled or
     * disabled
     * </ul>
     * </p>
     * <p>
     * This function does not handle the change variable action.
     * </p>
     * <p>
     * If invalid configuration has occurred, this method will override the
     * variables to correct the problem.
     * </p>
     * @param   sVarName        name of variable being set (rs232controlpass1
     * is the example currently
     * @param   sVarValue       requested value being set
     * @param   objUI           Interface to GUI communications
     * @return  true if successful, false otherwise
     */
    public boolean onChange(
        String sVarName,
        String sVarValue,
        IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        // The port comes from the last character of the name, 1 to 4. Any other ending gives 0.
        int        nInstance     = portInstance( sVarName );

        // Branches below select on the port mode stored in the configuration, not on sVarValue, so
        // a baud, parity, stop bit or flow control change rebuilds the same mode's choices.
        String sMyPortMode = getManager().getConfigVar("rs232controlpass", nInstance);

        getControllableCameras();

        Trace.traceDebug( "ConfigRS232 onChange : "+sVarName+" "+sVarValue+" "+nInstance);

        if(  sVarName.startsWith( "rs232controlpass" ) )
        {
            String securityProfileType = getConfigVar("enablesecureprofile");

            // Under the DoD DSN profile, outside OOB, port mode changes are refused with a popup
            // before any side effect runs. A null profile is treated as not DoD DSN.
            if ((securityProfileType != null) && (securityProfileType.equals( "DoD DSN" )) && !SystemSetting.isRunningOOB()) {
                String[] arrBtnNames = { "OK_PROMPT" };
                objUI.showModalMessage( sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames );
                return false;
            }
        }

        //////////////////////////
        // HANDLE CONSOLE ENABLED
        // only "enabled" if set TO enabled
        if (sVarName.equalsIgnoreCase( "rs232consoleenabled" ))
        {//begin if console enabled

            // This list is saved under the plain rs232controlpass name, without a port index. It
            // replaces the per-port list that SetSerialModes writes.
            PVector vecChoices =  new PVector();
            vecChoices.add( "PASS_THRU" );
            vecChoices.add( "CONTROL" );
            vecChoices.add( "CAMERA_PTZ" );
            vecChoices.add( "Off" );

            // Offer the console choice only when enabled
            if (sVarValue.equalsIgnoreCase( "True" ))
            {//begin setting choice to enabled
                 // CONSOLE is appended last and only when the value is "True", ignoring case. Any
                 // other value leaves it out.
                 vecChoices.add( "CONSOLE" );
            }//end setting choice to enabled
            // Move off the console mode when the console is disabled
            else if ( getConfigVar( "rs232controlpass" ).equalsIgnoreCase( "CONSOLE" ) )
            {//begin moving off console as active choice
                // This runs before the choices are saved, so the port leaves CONSOLE before that
                // choice disappears.
                setConfigVar( "rs232controlpass", "PASS_THRU", false, objUI );
            }//end moving off console as active choice

            ConfigurationChoice.saveChoices("rs232controlpass", vecChoices );

        }// end handle console enabled
        //////////////////////////

        else if ( sVarName.startsWith( "rs232controlpass" )
                || sVarName.startsWith( "rs232baudrate" )
                || sVarName.startsWith( "rs232parity" )
                || sVarName.startsWith( "rs232flowcontrol" )
                || sVarName.startsWith( "rs232stopbit" ) )
        {
            String     sChoiceName   = Configuration.getNormalizedVarName("rs232baudrate",nInstance);
            PVector    vecChoices    = null;
            String     sTempVar      = sChoiceName;
            
            // Any port mode other than console disables the console
            if (sVarName.startsWith( "rs232controlpass")  &&  !sVarValue.equalsIgnoreCase( "CONSOLE" ) )
            {
                // Choosing any mode but CONSOLE turns the console flag off, which keeps the two
                // settings consistent.
                setConfigVar( "rs232consoleenabled", "False", false, objUI );
            }

            // modeof is a case-insensitive prefix test. A mode that matches no branch, such as
            // Off, leaves the line settings untouched, but the camera mapping below is still
            // rewritten.
            if(modeof( sMyPortMode,"CONTROL" ) )  // port mode CONTROL
            {
                // BAUD RATES
                // Modify choices and known values
                vecChoices   = new PVector( 6 );
                vecChoices.add( String.valueOf( 9600 ) );
                vecChoices.add( String.valueOf( 19200 ) );
                vecChoices.add( String.valueOf( 38400 ) );
                vecChoices.add( String.valueOf( 57600 ) );
                vecChoices.add( String.valueOf( 115200 ) );
                setBaudRate(sVarName, nInstance, vecChoices, DEFAULT_CONTROL_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance, this.DEFAULT_CONTROL_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance, this.DEFAULT_CONTROL_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance, this.DEFAULT_CONTROL_FLOWCTL, objUI);
           
            }
            else if ( modeof( sMyPortMode,
                "CLOSED_CAPTION" ) )  // port mode CC
            {//begin if cc
                // BAUD RATES
                // Modify choices and known values
                vecChoices   = new PVector( 6 );
                vecChoices.add( String.valueOf( 9600 ) );
                vecChoices.add( String.valueOf( 19200 ) );
                vecChoices.add( String.valueOf( 38400 ) );
                vecChoices.add( String.valueOf( 57600 ) );
                vecChoices.add( String.valueOf( 115200 ) );
                setBaudRate(sVarName, nInstance, vecChoices, DEFAULT_CC_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance, this.DEFAULT_CC_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance, this.DEFAULT_CC_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance, this.DEFAULT_CC_FLOWCTL, objUI);
            }//end if cc
            else if ( modeof( sMyPortMode, "VORTEX_MIXER" ) )  // port mode Vortex
            {//begin if vortex mixer
                // BAUD RATES
                // Modify choices and known values
                vecChoices   = new PVector( 3 );
                // Vortex mixer baud rates stop at 38400, unlike the five-rate lists used by
                // CONTROL, closed caption and pass-through.
                vecChoices.add( String.valueOf( 9600 ) );
                vecChoices.add( String.valueOf( 19200 ) );
                vecChoices.add( String.valueOf( 38400 ) );
                setBaudRate(sVarName, nInstance, vecChoices, DEFAULT_VORTEX_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance, this.DEFAULT_VORTEX_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance, this.DEFAULT_VORTEX_STOPBITS, objUI);

                //Flow control
                vecChoices   = new PVector( 2 );
                // Vortex is the only mode with selectable flow control, either None or Hardware.
                // The default is None.
                vecChoices.add( SERIAL_FLOWCTL_NONE );
                vecChoices.add( SERIAL_FLOWCTL_HW );
                setFlowControl(sVarName, nInstance, vecChoices, 
                               DEFAULT_VORTEX_FLOWCTL, objUI);
            }//end if vortex mixer
            //If port mode is Pass Through
            else if ( modeof( sMyPortMode, "PASS_THRU" ) )  // port mode PASS_THRU
            {//begin if pass thru
                // BAUD RATES
                // Modify choices and known values
                vecChoices   = new PVector( 6 );
                vecChoices.add( String.valueOf( 9600 ) );
                vecChoices.add( String.valueOf( 19200 ) );
                vecChoices.add( String.valueOf( 38400 ) );
                vecChoices.add( String.valueOf( 57600 ) );
                vecChoices.add( String.valueOf( 115200 ) );
                setBaudRate(sVarName, nInstance, vecChoices,
                            DEFAULT_PASSTHRU_BAUDRATE, objUI);

                //PARITY
                vecChoices   = new PVector( 3 );
                // Pass-through is the only mode where parity and stop bits are user choices. Its
                // flow control stays locked to None.
                vecChoices.add( SERIAL_PARITY_NONE );
                vecChoices.add( SERIAL_PARITY_ODD );
                vecChoices.add( SERIAL_PARITY_EVEN );
                setParity(sVarName, nInstance, vecChoices,
                          DEFAULT_PASSTHRU_PARITY, objUI);

                // Stop bits
                vecChoices   = new PVector( 2 );
                vecChoices.add( SERIAL_STOPBIT_ONE );
                vecChoices.add( SERIAL_STOPBIT_TWO );
                setStopBits(sVarName, nInstance, vecChoices,
                            DEFAULT_PASSTHRU_STOPBITS, objUI);

                //Flow control
                // Make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance, 
                                       this.DEFAULT_PASSTHRU_FLOWCTL, objUI);

            }// end if pass thru
            else if ( modeof( sMyPortMode,
                "POINTMAKER" ) )  // port mode PointMaker
            {//begin if pointmaker
                // BAUD RATES
                // make this read-only for the customer
                setReadOnlyBaudRate(sVarName, nInstance,
                                    this.POINTMAKER_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance,
                                  this.DEFAULT_POINTMAKER_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance,
                                    this.DEFAULT_POINTMAKER_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance,
                                       this.DEFAULT_POINTMAKER_FLOWCTL, objUI);

            }// end if pointmaker
            else if ( modeof( sMyPortMode,
                "SMARTBOARD" ) )  // port mode SmartBoard
            {//begin if smartboard
                // BAUD RATES
                // make this read-only for the customer
                setReadOnlyBaudRate(sVarName, nInstance,
                                    this.SMARTBOARD_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance,
                                  this.DEFAULT_SMARTBOARD_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance,
                                    this.DEFAULT_SMARTBOARD_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance,
                                       this.DEFAULT_SMARTBOARD_FLOWCTL, objUI);

            }// end if smartboard
            else if ( modeof( sMyPortMode,
                "PANASONIC_CAMERA" ) )  // port mode Camera
            {//begin if panasonic camera
                // BAUD RATES
                // make this read-only for the customer
                setReadOnlyBaudRate(sVarName, nInstance,
                                    this.PANCAM_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance,
                                  this.DEFAULT_PANCAM_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance,
                                    this.DEFAULT_PANCAM_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance,
                                       this.DEFAULT_PANCAM_FLOWCTL, objUI);

            }// end if panasonic camera
            else if ( modeof( sMyPortMode,
                "CAMERA_PTZ" ) )  // port mode CAMERA_PTZ
            {//begin if camera
                // BAUD RATES
                // make this read-only for the customer
                setReadOnlyBaudRate(sVarName, nInstance,
                                    this.CAMERA_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyCameraParity(sVarName, nInstance,
                                        this.DEFAULT_CAMERA_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance,
                                    this.DEFAULT_CAMERA_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance,
                                       this.DEFAULT_CAMERA_FLOWCTL, objUI);

            }// end if camera            
            else if ( modeof( sMyPortMode,
                "CONSOLE" ) )  // port mode for non-viewable console
            {//begin console settings
                // BAUD RATES
                // make this read-only for the customer
                setReadOnlyBaudRate(sVarName, nInstance, DEBUG_BAUDRATE, objUI);

                //PARITY
                // make this read-only for the customer
                setReadOnlyParity(sVarName, nInstance, DEFAULT_DEBUG_PARITY, objUI);

                // Stop bits
                // make this read-only for the customer
                setReadOnlyStopBits(sVarName, nInstance, DEFAULT_DEBUG_STOPBITS, objUI);

                //Flow control
                // make this read-only for the customer
                setReadOnlyFlowControl(sVarName, nInstance, DEFAULT_DEBUG_FLOWCTL, objUI);
            }//end console settings

            // Re-apply the current camera mapping of this port
            sTempVar   = Configuration.getNormalizedVarName(
                                            "rs232cameracontrol",
                                            nInstance);
            // The port's current camera value is written back unchanged after every mode or
            // line-setting change. This is the only write in onChange with true as the third
            // argument.
            String sCamMapping = getConfigVar(sTempVar);
            setConfigVar(sTempVar, sCamMapping, true, objUI);

        }
        return bResult;
    }
    
    /**
     * sMode must not be null. A stored mode only needs to begin with sThisMode to match.
     */
    private boolean modeof( String sMode, String sThisMode )
    {
        if ( sMode.toUpperCase().startsWith( sThisMode.toUpperCase() ) )
        {
            return true;
        }
        return false;
    }

    /**
     * The rate is listed twice so that the choice list holds exactly one distinct value, which
     * makes the field effectively read-only. The other read-only helpers and
     * ResetCameraControlChoices follow the same two-entry pattern.
     */
    private boolean setReadOnlyBaudRate(String sVarName, int nInstance,
                                        int nDefaultBaudRate,
                                        IConfigUserFeedback objUI)
    {
        PVector    vecOneOnly;
        vecOneOnly  = new PVector( 2 );
        vecOneOnly.add( String.valueOf(nDefaultBaudRate) );
        vecOneOnly.add( String.valueOf(nDefaultBaudRate) );
        setBaudRate(sVarName, nInstance, vecOneOnly, nDefaultBaudRate, objUI);
        return true;
    }

    private boolean setReadOnlyCameraParity(String sVarName, int nInstance, 
                                      String sDefaultParity,
                                      IConfigUserFeedback objUI)
    {
        // The port's own current parity becomes the only choice, so CAMERA_PTZ keeps whatever
        // parity the port already has instead of resetting to sDefaultParity.
        String sParityFromSubsystem = getCameraParityFmType(nInstance);
        PVector    vecOneOnly;
        vecOneOnly  = new PVector( 2 );
        vecOneOnly.add( sParityFromSubsystem );
        vecOneOnly.add( sParityFromSubsystem );
        setParity(sVarName, nInstance, vecOneOnly, sParityFromSubsystem, objUI);
        return true;
    }
    
    private boolean setReadOnlyParity(String sVarName, int nInstance, 
                                      String sDefaultParity,
                                      IConfigUserFeedback objUI)
    {
        PVector    vecOneOnly;
        vecOneOnly  = new PVector( 2 );
        vecOneOnly.add( sDefaultParity );
        vecOneOnly.add( sDefaultParity );
        setParity(sVarName, nInstance, vecOneOnly, sDefaultParity, objUI);
        return true;
    }

    private boolean setReadOnlyStopBits(String sVarName, int nInstance, 
                                        String sDefaultStopBits,
                                        IConfigUserFeedback objUI)
    {
        PVector    vecOneOnly;
        vecOneOnly  = new PVector( 2 );
        vecOneOnly.add( sDefaultStopBits );
        vecOneOnly.add( sDefaultStopBits );
        setStopBits(sVarName, nInstance, vecOneOnly, sDefaultStopBits, objUI);
        return true;
    }

    private boolean setReadOnlyFlowControl(String sVarName, int nInstance,
                                      String sDefaultFlowControl,
                                      IConfigUserFeedback objUI)
    {
        PVector    vecOneOnly;
        vecOneOnly  = new PVector( 2 );
        vecOneOnly.add( sDefaultFlowControl );
        vecOneOnly.add( sDefaultFlowControl );
        setFlowControl(sVarName, nInstance, vecOneOnly, 
                       sDefaultFlowControl, objUI);
        return true;
    }

    
    /**
     * The new choices are saved first, and the stored value is then checked against them. If it is
     * not among them, it falls back to nDefaultBaudRate. For example, moving from pass-through at
     * 115200 to Vortex resets the rate to 9600.
     */
    private boolean setBaudRate(String  sVarName, int   nInstance,
                                PVector vecValidChoices, 
                                int nDefaultBaudRate,
                                IConfigUserFeedback objUI)
    {
      
        String     sChoiceName   = Configuration.getNormalizedVarName(
                                        "rs232baudrate",
                                        nInstance);

       
        // If saving fails, the current value is left as it is and false is returned.
        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError("Error generating baudrate choice file: " +
                             sChoiceName);
            return false;
        }

        // We've got new choices, so make sure our known values
        // conform to the new choices.

        // Make sure the current value is valid
        String     sBaudRate   = getConfigVar(sChoiceName);
        if (!isValid(sChoiceName, sBaudRate, objUI))
        {
            setConfigVar(sChoiceName, 
                                     String.valueOf(nDefaultBaudRate), 
                                     false, objUI);
        }

        return true;
    }

    /**
     * This works like setBaudRate: save the choices, then replace an invalid stored parity with
     * sDefaultParity.
     */
    private boolean setParity(String sVarName, int nInstance,
                              PVector vecValidChoices, 
                              String sDefaultParity,
                              IConfigUserFeedback objUI)
    {
        String     sChoiceName   = Configuration.getNormalizedVarName(
                                         "rs232parity",
                                         nInstance);
        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError("Error generating parity choice file: " +
                             sChoiceName);
            return false;
        }

        // We've got new choices, so make sure our known values
        // conform to the new choices.

        // Make sure the current value is valid
        String     sParity   = getConfigVar(sChoiceName);
        if (!isValid(sChoiceName, sParity, objUI))
        {
            setConfigVar(sChoiceName, 
                                     sDefaultParity, 
                                     false, objUI);
        }

        return true;
    }


    /**
     * The mode choice file is rewritten only when its size is wrong. For types 22, 24, 25 and 26
     * any mismatch triggers a rewrite; for other types, only a file with fewer entries than the
     * full list does.
     */
    private boolean SetSerialModes(int nInstance)
    {
                //MODES
        String     sChoiceName   = Configuration.getNormalizedVarName("rs232controlpass",nInstance);
        ConfigurationChoice SerialPortChoices = new  ConfigurationChoice(sChoiceName);
        if( (SystemType.getType() == SystemType.HDX4000 ) || (SystemType.getType() == SystemType.HDX4000HD ) )
        {
            if (sModeChoiceReagan.length != SerialPortChoices.getNumChoices())
                SetSerialModes(nInstance, "");
        }
        else if( (SystemType.getType() == SystemType.HDX7000 ) || (SystemType.getType() == SystemType.HDX7000HD ) )
        {
            if (sModeChoiceChurchill.length != SerialPortChoices.getNumChoices())
                SetSerialModes(nInstance, "");
        }
        else if (sModeChoice.length > SerialPortChoices.getNumChoices() )
        {
            // The full list, including PANASONIC_CAMERA, is written only when telepresence is RPX.
            // Otherwise that mode is left out, giving nine entries.
            if ( validatePanasonicCameraSettings( nInstance ) )
            {
            // Due to changes in the number of selections (due to panasonic support on panasonic systems)
            // re-write the file
            SetSerialModes(nInstance, "");                
            }
            else // on a non-panasonic system - be sure that panasonic camera doesn't show up
            {
            SetSerialModes(nInstance, "PANASONIC_CAMERA");
            }
        }

        return true;
    }
    /**
     * sModeToOmit must not be null, because equals is called on it. The match is exact and
     * case-sensitive, so at most that one entry is dropped.
     */
    private boolean SetSerialModes(int nInstance, String sModeToOmit)
    {
      String     sChoiceName   = Configuration.getNormalizedVarName("rs232controlpass",nInstance);
      PVector vecValidChoices = null;
        if( (SystemType.getType() == SystemType.HDX4000 ) || (SystemType.getType() == SystemType.HDX4000HD ) )
        {
            vecValidChoices        =   new PVector( sModeChoiceReagan.length );
            Trace.traceInfo("Serial Port Mode Choice file: '" + sChoiceName + ".choice' re-written");           
            for (int i = 0; i < sModeChoiceReagan.length ; i++)
                if (!sModeToOmit.equals(sModeChoiceReagan[i]))
                    vecValidChoices.add( sModeChoiceReagan[i] );
        }
        else if( (SystemType.getType() == SystemType.HDX7000 ) || (SystemType.getType() == SystemType.HDX7000HD ) )
        {
            vecValidChoices        =   new PVector( sModeChoiceChurchill.length );
            Trace.traceInfo("Serial Port Mode Choice file: '" + sChoiceName + ".choice' re-written");           
            for (int i = 0; i < sModeChoiceChurchill.length ; i++)
                if (!sModeToOmit.equals(sModeChoiceChurchill[i]))
                    vecValidChoices.add( sModeChoiceChurchill[i] );
        }else
        {
            
            vecValidChoices        =   new PVector( sModeChoice.length );
            Trace.traceInfo("Serial Port Mode Choice file: '" + sChoiceName + ".choice' re-written");
            for (int i = 0; i < sModeChoice.length ; i++)
            {
                // Kept entries retain the order of the source array.
                if (!sModeToOmit.equals(sModeChoice[i]))
                    vecValidChoices.add( sModeChoice[i] );
            }
          
        }

        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError("Error generating Serial Ports modes (controlpass) choice file: " +
                             sChoiceName);
            return false;
        }
            
        return true;
    }

    /**
     * cameraChoice must hold at least one entry, because its first element is the fallback when
     * the stored camera is no longer valid.
     */
    private boolean ResetCameraControlChoices(int nInstance, String   []cameraChoice, IConfigUserFeedback objUI)
    {
        String     sChoiceName   = Configuration.getNormalizedVarName("rs232cameracontrol",nInstance);
        PVector vecValidChoices = null;
        vecValidChoices        =   new PVector( cameraChoice.length );
        for (int i = 0; i < cameraChoice.length ; i++)
                vecValidChoices.add( cameraChoice[i] );

        // A single camera is listed twice, matching the read-only pattern used for the line
        // settings.
        if (cameraChoice.length == 1 )
          vecValidChoices.add( cameraChoice[0] );

        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError("Error generating Camera Control choice file: " +
                             sChoiceName);
            return false;
        }

        // We've got new choices, so make sure our known values
        // conform to the new choices.

        // Make sure the current value is valid
        String     sCameraChoice   = getConfigVar(sChoiceName);
        if (!isValid(sChoiceName, sCameraChoice, objUI))
        {
            // This runs only after the new choices are saved, so validity is judged against the
            // new list.
            setConfigVar(sChoiceName, cameraChoice[0], false, objUI);
        }

        return true;
    }

    private boolean setStopBits(String sVarName, int nInstance,
                                PVector vecValidChoices, 
                                String sDefaultStopBits,
                                IConfigUserFeedback objUI)
    {
        String     sChoiceName   = Configuration.getNormalizedVarName(
                                           "rs232stopbit",
                                           nInstance);
        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError("Error generating Stop Bits choice file: " +
                             sChoiceName);
            return false;
        }

        // We've got new choices, so make sure our known values
        // conform to the new choices.

        // Make sure the current stop bits value are valid
        String     sStopBits  = getConfigVar(sChoiceName);
        if (!isValid(sChoiceName, sStopBits, objUI))
        {
            setConfigVar(sChoiceName, sDefaultStopBits, false, objUI);
        }

        return true;
    }

    private boolean setFlowControl(String sVarName, int nInstance,
                                   PVector vecValidChoices, 
                                   String sDefaultFlowControl,
                                   IConfigUserFeedback objUI)
    {
        String     sChoiceName   = Configuration.getNormalizedVarName(
                                      "rs232flowcontrol",
                                      nInstance);
        if (!ConfigurationChoice.saveChoices(sChoiceName, vecValidChoices))
        {
            Trace.traceError(
                "Error generating Flow Control choice file: " +
                sChoiceName);
            return false;
        }

        // We've got new choices, so make sure our known values
        // conform to the new choices.

        // Make sure the current Flow Control value are valid
        String     sFlowControl  = getConfigVar(sChoiceName);
        if (!isValid(sChoiceName, sFlowControl, objUI))
        {
            setConfigVar(sChoiceName, 
                                     sDefaultFlowControl, 
                                     false, objUI);
        }

        return true;
    }

    private String[] getControllableCameras() {
        PVector vecCameras = ConfigurationChoice.getChoices( 
                                 "rs232camerassupported" );
        return vecCameras.toStringArray();
    }

    /**
     * This returns the parity already stored for this port. It is the only value offered while the
     * port is in CAMERA_PTZ.
     */
    private String getCameraParityFmType(int nInstance) {
        // There's only one choice for parity - the one configured
        // for the port that has camera selected.
        String sParityName = Configuration.getNormalizedVarName(
                     "rs232parity",
                     nInstance);
        return getConfigVar(sParityName);
    }

    /**
     * Only the final character counts. For example, "rs232parity12" gives 2, and a name ending in
     * 5 or in a letter gives 0.
     */
    private int portInstance( String sVar ) 
    {
        sVar.charAt(sVar.length() - 1);
        // if the last char is a 1 return serial port one, etc
        if ( sVar.endsWith( "1" ) )
        {
            return 1;
        }
        if ( sVar.endsWith( "2" ) )
        {
            return 2;
        }
        if ( sVar.endsWith( "3" ) )
        {
            return 3;
        }
        if ( sVar.endsWith( "4" ) )
        {
            return 4;
        }
        return 0;
    }
    
    /**
    * Validate that a Panasonic camera exists
    */
    protected boolean validatePanasonicCameraSettings( int nInstance)
   {  
            String MODEL_RPX  = "RPX";
            boolean                   bPanasonicConfig = false;
            
            String sTelepresence = getManager().getConfigVar("telepresence");               
            // The result depends only on the telepresence setting, not on nInstance. It is true
            // only when that setting equals RPX, ignoring case.
            if ( !sTelepresence.equalsIgnoreCase( MODEL_RPX ))
            {
                 return false;   
            }
            return true;
    }

}
