package rallavex.presentation.camera;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ICamControlListener;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Provides camera management.
 *
 * Provides the capability to open and close people and content cameras.
 *
 */
public class CameraManager
    implements IMessageListener, ITimerListener,ICamControlListener,IPeople
{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Repeat interval in ms for a held PTZ move. Plus 120 it also gives the 300 ms minimum gap
     * between sent starts.
     */
    private static final int CAM_CTRL_UPDATE_TIME = 180;

    //  Part of singleton pattern
    private static CameraManager       ms_instance = null;


    // camera stream id
    private String m_cameraStream = null;

    private ConfigurationManager m_configMgr;
    private int m_cameraInfoWaitTimerID = -1;
    private PVector m_remoteConnectionVector;
    /**
     * Connections still waiting for this side's camera info. They are emptied when the wait timer
     * expires.
     */
    private PVector m_newRemoteConnectionVector;
    private int m_camTrackingQueryTimerID = -1;
    private InputSource m_vinpSource;
    private InputSource m_vincSource;

    public static synchronized CameraManager getInstance ()
    {
        // The instance is stored before init runs. Any getInstance call made from inside init on
        // this thread then gets this object instead of building a second one.
        if ( ms_instance == null )
        {
            ms_instance  = new CameraManager();
            ms_instance.init();
        }

        return ( ms_instance );
    }


    /**
     * Wait in ms for a reply to the near tracking query.
     */
    private static final int CAM_TRACK_QUERY_TIME = 5000;


    public void init ()
    {
        // Collections and sources are created before the subscriptions, since the message handlers
        // use them.
        m_configMgr                 = ConfigurationManager.getInstance();
        m_nearCameras               = new NearCameras();
        m_remoteConnectionVector    = new PVector();
        m_newRemoteConnectionVector = new PVector();
        m_vinpSource = new InputSource();
        m_vincSource =  new InputSource();

        MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
        msgRegistrar.subscribe ( 0, 0,   this );
        msgRegistrar.subscribe ( 0, 79,  this );
        msgRegistrar.subscribe ( 5, 24,  this );
        msgRegistrar.subscribe ( 5, 26,  this );
        msgRegistrar.subscribe ( 6, 31,  this );
        msgRegistrar.subscribe ( 14, 62, this );

        //Register for configuration messages
        msgRegistrar.subscribeConfigUpdate("rs232controlpass",         this);
        msgRegistrar.subscribeConfigUpdate("rs232controlpass1",        this);
        msgRegistrar.subscribeConfigUpdate("rs232cameracontrol",       this);
        msgRegistrar.subscribeConfigUpdate("rs232cameracontrol1",      this);
        msgRegistrar.subscribeConfigUpdate("rs232controlpass2",        this);
        msgRegistrar.subscribeConfigUpdate("rs232controlpass3",        this);
        msgRegistrar.subscribeConfigUpdate("rs232cameracontrol2",      this);
        msgRegistrar.subscribeConfigUpdate("rs232cameracontrol3",      this);
        msgRegistrar.subscribeConfigUpdate("model",                    this);
        msgRegistrar.subscribeConfigUpdate("cameraaspectratio",        this);
        msgRegistrar.subscribeConfigUpdate("cameraaspectratio1",       this);
        msgRegistrar.subscribeConfigUpdate("cameraaspectratio2",       this);
        msgRegistrar.subscribeConfigUpdate("cameraaspectratio3",       this);
        msgRegistrar.subscribeConfigUpdate("cameraaspectratio4",       this);
        msgRegistrar.subscribeConfigUpdate("modelcamera1",             this);
        msgRegistrar.subscribeConfigUpdate("modelcamera2",             this);
        msgRegistrar.subscribeConfigUpdate("modelcamera3",             this);
        msgRegistrar.subscribeConfigUpdate("modelcamera4",             this);
        msgRegistrar.subscribeConfigUpdate("modelcamera5",             this);
        msgRegistrar.subscribeConfigUpdate("cameracontent1",           this);
        msgRegistrar.subscribeConfigUpdate("cameracontent2",           this);
        msgRegistrar.subscribeConfigUpdate("cameracontent3",           this);
        msgRegistrar.subscribeConfigUpdate("cameracontent4",           this);
        msgRegistrar.subscribeConfigUpdate("stereoenable",             this);
        msgRegistrar.subscribeConfigUpdate("cameratrackingmode",       this);
        msgRegistrar.subscribeConfigUpdate("powerfrequency",           this);

        if (FeatureSet.needToMonitorVisualConcertAudioInputOption())
            msgRegistrar.subscribeConfigUpdate("vcraudioinmode",       this);

        if (FeatureSet.isCameraTrackingCapable())
            msgRegistrar.subscribeConfigUpdate("trackingenabled",      this);

        // Content audio and sharing start off. They are switched on only when a content-type
        // camera is opened.
        enableContentAudioInput(false);
        enableSharingContentAudioInput(false);
        m_tpxCamera = new TpxCamera();
        PVideoComponent.setCamControlListener(this);

        InterfaceStore.getInstance().set("IPeople",this);

        // Attached and detached state is read for every camera before a detect is sent to all
        // cameras.
        queryVideoInputStatus();

        CamUtil.sendCmdToDetectCamera("ALL");
    }

    public void activateCameraToHomePosition(int camera_num)
    {
        // The move is sent only when the camera is ready. Otherwise the not-ready popup is shown
        // and no command is sent.
        if (getInstance().verifyIsCameraReady(camera_num))
        {
            String strMoveCam = "camera near moveto " + camera_num
                + " " + 1000
                + " " + 116
                + " " + 64;
            NativeAccess.sendMessage(strMoveCam);
        }
    }

    /**
     * Identifies and returns the far remote connection identified by the connID.
     *
     * @param connID - specifies the far remote connection to return.
     *
     * @return the identified far remote connection.
     */
    protected RemoteConnection findFarConnection ( int connID )
    {
        RemoteConnection farConnection     = null;
        RemoteConnection farConnEnumElement = null;
        Enumeration      e                  = m_remoteConnectionVector.elements();

        // Scans the whole vector, so if two entries share a connection ID the last one wins.
        // Returns null when none matches.
        while ( e.hasMoreElements() )
        {
            farConnEnumElement = (RemoteConnection)e.nextElement();

            if ( farConnEnumElement.getConnectionID() == connID )
            {
                farConnection = farConnEnumElement;
            }
        }

        return ( farConnection );
    }

    public int getConnectionID()
    {
        return CamUtil.getCurrentSpeakerConnID();
    }

    /**
     * Identifies and returns the far remote connection identified by the feccChan.
     *
     * @param feccChanID - specifies the FECC channel of the far remote connection to return.
     *
     * @return the identified far remote connection.
     */
    protected RemoteConnection findFarFeccChan ( int feccChanID )
    {
        RemoteConnection farConnection     = null;

        // Returns the first connection on that FECC channel, or null.
        for (Enumeration e = m_remoteConnectionVector.elements() ; e.hasMoreElements() ;)
        {
            farConnection = (RemoteConnection) e.nextElement();
            if (farConnection.getFeccChanID() == feccChanID)
            {
                return farConnection;
            }
        }

        return null;
    }

    /**
     * Returns the name of the camera identified by the camNumber for the stream
     * specified by the connID.
     *
     * @param connID   - specifies the stream id for the camera.
     * @param camNumber - specifies the camera number of the camera.
     *
     * @return the name of the camera.
     */
    public String getFarCameraName ( int connID, int camNumber )
    {
        String         cameraName = null;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            cameraName = farConnection.getFarCamSource ( camNumber ).getName();
        }

        return ( cameraName );
    }

    /**
     * Returns the name of the camera identified by the camNumber.
     *
     * @param camNumber - specifies the camera number of the camera.
     *
     * @return the name of the camera.
     */
    protected String getFarCameraName ( int camNumber )
    {
        return getFarCameraName ( CamUtil.getCurrentSpeakerConnID(), camNumber );
    }




    /**
     * Returns the name of the camera identified by the camNumber (not translated)
     *
     * @param camNumber - specifies the camera number of the camera.
     *
     * @return the name of the camera.
     */
    private String getNearCameraNameNotTranslated ( int camNumber )
    {
        // Only cameras 1 to 5 have a source. Other numbers give null.
        if ((camNumber > 0) && (camNumber <= 5))
        {
            return (m_nearCameras.getCamSource(camNumber).getNameNotTranslated());
        }
        return null;

    }

    /**
     * Returns the name of the camera identified by the camNumber.
     *
     * @param camNumber - specifies the camera number of the camera.
     *
     * @return the name of the camera.
     */
    public String getNearCameraName ( int camNumber )
    {
        if ((camNumber > 0) && (camNumber <= 5))
        {

            return (m_nearCameras.getCamSource(camNumber).getName());
        }

        return ( null );
    }


    /**
     * Returns the name of the camera identified by the camera quadrant and camera
     * number.
     *
     * @param nearFar   - specifies the quadrant for the near or far camera.
     * @param camNumber - specifies the camera number of the camera.
     *
     * @return the name of the camera.
     */
    protected String getCameraName ( int nearFar, int camNumber )
    {
        String camName = "";

        // 0 means near. Any other value is looked up for the current speaker's connection.
        if ( nearFar == 0 )
        {
            camName = getNearCameraName ( camNumber );
        }
        else
        {
            camName = getFarCameraName ( camNumber );
        }

        return ( camName );
    }

    public String getNearCameraIcon ( int camNumber )
    {
        if ((camNumber > 0) && (camNumber <= 5))
        {
            return m_nearCameras.getCamSource(camNumber).getIcon();
        }
        else
        {
            return null;
        }
    }

    public String getFarCameraIcon ( int connID, int camNumber )
    {
        String         cameraIcon = null;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            cameraIcon = farConnection.getFarCamSource ( camNumber ).getIcon();
        }

        return ( cameraIcon );
    }

    /**
     *
     * @param connID - stream ID
    */
    public int getNumFarCameras ( int connID )
    {
        // With no matching connection the count is 5. A reported count of 0 or less also becomes
        // 5, and counts above 5 are clamped to 5. For example, 0 gives 5, 7 gives 5 and 3 gives 3.
        int numCameras = 5;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            numCameras = farConnection.getNumberOfCameras();
            if ( numCameras <= 0 )
            {
                numCameras = 5;
            }
            else if ( numCameras > 5 )
            {
                numCameras = 5;
            }
        }

        return ( numCameras );
    }

    /**
     *
     * @param connID - stream ID
     *
     * @return max camera index from the far site
     */
    public int getMaxFarCameraIndex ( int connID )
    {
        // Same bounds as getNumFarCameras: missing, non-positive or oversized values give 5.
        int numCameras = 5;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            numCameras = farConnection.getMaxFarCameraIndex();
            if ( numCameras <= 0 )
            {
                numCameras = 5;
            }
            else if ( numCameras > 5 )
            {
                numCameras = 5;
            }
        }

        return ( numCameras );
    }

    /**
     * Provides the number of cameras connected locally.
     */
    public int getNumNearCameras ( )
    {
        return m_nearCameras.getNumberOfCameras();
    }

    public boolean areCameraCapsAvail ( int connID )
    {
        boolean        bCapsAvail     = false;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            bCapsAvail = farConnection.areCapsAvailable();
        }

        return ( bCapsAvail );
    }

    public boolean areCameraCapsAvail ( int connID, int farCamNumber )
    {
        boolean        bCapsAvail     = false;
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            bCapsAvail = farConnection.areCapsAvailable ( farCamNumber );
        }

        return ( bCapsAvail );
    }

    /**
     * These values index m_strCameraState, so their order must match that array.
     */
    private int CAMERA_READY    = 0;
    private int CAMERA_BOOTING  = 1;
    private int CAMERA_SLEEPING = 2;
    private int CAMERA_WAKING   = 3;
    private String[] m_strCameraState = {"ready", "booting", "sleeping", "waking"};
    /**
     * One slot per camera, indexed by camera number minus one, so camera numbers run 1 to 5.
     * FeatureSet.getMaxNumberOfCameras() must not exceed 5 for the loops below.
     */
    private int[]  m_nCameraStates   = {   CAMERA_READY
                                         , CAMERA_READY
                                         , CAMERA_READY
                                         , CAMERA_READY
                                         , CAMERA_READY };

    /**
     * determine if camera is ready
     * @param camNumber - 0  for checking ALL cameras, 1-5 for a specific camera
     * @return true if ready
     */
    public boolean isCameraReady(int camNumber)
    {
        return checkCameraState(camNumber, CAMERA_READY);
    }

    public boolean isCameraBooting(int camNumber)
    {
        return checkCameraState(camNumber, CAMERA_BOOTING);
    }

    public boolean isCameraSleeping(int camNumber)
    {
        return checkCameraState(camNumber, CAMERA_SLEEPING);
    }

    public boolean isCameraWaking(int camNumber)
    {
        return checkCameraState(camNumber, CAMERA_WAKING);
    }

    public int getCameraState(int camNumber)
    {
        // No range check: camNumber must be 1 to 5, otherwise an ArrayIndexOutOfBoundsException is
        // thrown.
        return m_nCameraStates[camNumber-1];
    }

    public String getCameraStates()
    {
        return (m_strCameraState[m_nCameraStates[0]])+"|"+
               (m_strCameraState[m_nCameraStates[1]])+"|"+
               (m_strCameraState[m_nCameraStates[2]])+"|"+
               (m_strCameraState[m_nCameraStates[3]])+"|"+
               (m_strCameraState[m_nCameraStates[4]]);
    }

    /**
     * camNumber 0 is true only when every camera up to the feature limit is in the given state. A
     * number above that limit, or a negative one, yields false.
     */
    private boolean checkCameraState(int camNumber, int state)
    {
        int maxCamera = FeatureSet.getMaxNumberOfCameras();
        if (0 == camNumber)
        {
            for(int index = 0; index < maxCamera; index++)
            {
                if (m_nCameraStates[index] != state)
                {
                    return false;
                }
            }
            return true;
        }
        else if (camNumber > 0 && camNumber <= maxCamera)
        {
            return (m_nCameraStates[camNumber-1] == state);
        }

        return false;
    }

    /**
     *
     * @param camNumber - the camera number to check
     * @return true if the camera is ready, or  false if not
     */
    public boolean verifyIsCameraReady(int camNumber)
    {
        // Shows a 5 s CAMERA_NOT_READY popup as a side effect. Callers that only need the state
        // should use isCameraReady.
        boolean bIsCameraReady = isCameraReady(camNumber);
        if(!bIsCameraReady)
        {
            String text = LanguageBuilder.translateTag("CAMERA_NOT_READY");
            PopupFrame.getInstance().showMessage(text, 5000);
        }
        return bIsCameraReady;

    }

    /**
     *
     * @param camNumber - the camera number to check
     * @return true if the camera is not booting, or  false if it is
     */
    public boolean verifyCameraNotBooting(int camNumber)
    {
        // Uses the same not-ready text as verifyIsCameraReady. Sleeping and waking cameras pass
        // this check.
        boolean bIsCameraBooting = isCameraBooting(camNumber);
        if(bIsCameraBooting)
        {
            String text = LanguageBuilder.translateTag("CAMERA_NOT_READY");
            PopupFrame.getInstance().showMessage(text, 5000);
        }
        return !bIsCameraBooting;

    }

    /**
     * camNumber 0 sets every camera up to the feature limit. Numbers out of range change nothing.
     */
    private void setCameraState(int camNumber, int state)
    {
        int maxCamera = FeatureSet.getMaxNumberOfCameras();
        if (0 == camNumber)
        {
            for(int index = 0; index < maxCamera; index++)
                m_nCameraStates[index] = state;
            camNumber = 1;
        }
        else if (camNumber > 0 && camNumber <= maxCamera)
        {
          m_nCameraStates[camNumber-1] = state;
        }
    }

    public void setCameraReady(int camNumber)
    {
        //  For the camera that just became ready, set the flag to true.
        String modelName = null;

        setCameraState(camNumber, CAMERA_READY);

        //  If the model of the near camera is yet to be set, send it a "detect"
        //  command.
        modelName = getCameraModel(camNumber);
        // After a camera becomes ready, it is detected again unless a known model is configured.
        // For camNumber 0 the model lookup reads camera 1's setting.
        if( modelName == null
            || modelName.length() == 0
            || modelName.equals("UNKNOWN CAMERA MODEL") )
        {
            CamUtil.sendCmdToDetectCamera(camNumber);
        }
    }

    public void setCameraSleeping(int camNumber)
    {
        setCameraState(camNumber, CAMERA_SLEEPING);
    }

    /**
     * Only a sleeping camera moves to waking. Ready, booting and waking cameras keep their state.
     */
    public void setCameraWaking(int camNumber)
    {
        int maxCamera = FeatureSet.getMaxNumberOfCameras();

        if (0 == camNumber)
        {
            for(int index = 0; index < maxCamera; index++)
            {
                if (m_nCameraStates[index] == CAMERA_SLEEPING)
                {
                    m_nCameraStates[index] = CAMERA_WAKING;
                }
            }
            camNumber = 1;
        }
        else if (camNumber > 0 && camNumber <= maxCamera)
        {
            if (m_nCameraStates[camNumber-1] == CAMERA_SLEEPING)
            {
                m_nCameraStates[camNumber-1] = CAMERA_WAKING;
            }
        }
    }

    public void setCameraBooting(int camNumber)
    {
        setCameraState(camNumber, CAMERA_BOOTING);
    }

    private boolean m_bNearCameraPTZEnabled = false;
    private boolean m_bFarCameraPTZEnabled = false;

    public void enableCameraPTZ ( String nearFar )
    {
        // Any value other than "near" or "far" is ignored.
        if ( nearFar.equals ( "near" ) )
        {
            NativeAccess.sendMessage ( "camera near move auto true" );
            m_bNearCameraPTZEnabled = true;
        }
        else if ( nearFar.equals ( "far" ) )
        {
            NativeAccess.sendMessage ( "camera far move auto true" );
            m_bFarCameraPTZEnabled = true;
        }
    }

    public void disableCameraPTZ ( String nearFar )
    {
        if ( nearFar.equals ( "near" ) )
        {
            NativeAccess.sendMessage ( "camera near move auto false" );
            m_bNearCameraPTZEnabled = false;
        }
        else if ( nearFar.equals ( "far" ) )
        {
            NativeAccess.sendMessage ( "camera far move auto false" );
            m_bFarCameraPTZEnabled = false;
        }
    }

    public boolean isCameraPTZEnabled ( String nearFar )
    {
        boolean rc = false;

        if ( nearFar.equals ( "near" ) )
        {
            rc = m_bNearCameraPTZEnabled;
        }
        else if ( nearFar.equals ( "far" ) )
        {
            rc = m_bFarCameraPTZEnabled;
        }

        return rc;
    }

    private boolean m_bVCRAudioInEnabled     = false;

    private boolean m_bContentAudioInEnabled = false;

    /* This method is used to turn on or turn off VCR audio input line */
    public void enableVCRAudioInput ( boolean bAudioOn )
    {
        if ( bAudioOn == true )
        {
            NativeAccess.sendMessage ( "audioinput vcr on" );
            m_bVCRAudioInEnabled = true;
        }
        else
        {
            NativeAccess.sendMessage ( "audioinput vcr off" );
            m_bVCRAudioInEnabled = false;
        }
    }

    public void enableContentAudioInput ( boolean bAudioOn )
    {
        if ( bAudioOn == true )
        {
            NativeAccess.sendMessage ( "audioinput content on" );
            m_bContentAudioInEnabled = true;
        }
        else
        {
            NativeAccess.sendMessage ( "audioinput content off" );
            m_bContentAudioInEnabled = false;
        }
    }

    /**
     * Enable audio sharing on the input associated with content
     *
     * @param bAudioOn enables audio sharing if true, disables if false
     */
    public void enableSharingContentAudioInput ( boolean bAudioOn )
    {
        if ( bAudioOn == true )
        {
            NativeAccess.sendMessage ( "audioinput share on" );
        }
        else
        {
            NativeAccess.sendMessage ( "audioinput share off" );
        }
    }

    public boolean isContentAudioInputEnabled()
    {
        return ( m_bContentAudioInEnabled );
    }

    /**
     * @return  true if the VCR (Visual Concert) audio input line is active 
     */
    public boolean isVCRAudioInputEnabled()
    {
        return ( m_bVCRAudioInEnabled );
    }


    public String getCurrentCameraStreamID()
    {
        return m_cameraStream;
    }

    public void setCurrentCameraStreamID(String streamID)
    {
        m_cameraStream = streamID;
    }
    private static boolean first_start=true;

 
    /**
     *
     * Enables a camera for use.
     *
     * Enabling a previously enabled camera will cause it to reconnect.
     *
     * @param camNumber - specifies the number of the nearCamera source to open.
     * @return the stream ID of the enabled camera.
     */
    public String enableCamera ( int camNumber )
    {
        boolean bValidCamera = CamUtil.isValidCamera ( camNumber );

        if ( bValidCamera == true )
        {
            if ( camNumber == CameraControl.ms_nVCR_CAMERA )
            {
                // vcr (visual concert) audio is enabled when vcr is selected
                enableVCRAudioInput(true);
                enableSharingContentAudioInput(true);
            }
            else if ( camNumber == CameraControl.ms_nAUX_CAMERA )
            {
                // aux audio is enabled when aux is selected
                enableContentAudioInput(true);
                enableSharingContentAudioInput(true);
            }
            else if ( camNumber == CameraControl.ms_nDOC_CAMERA )
            {
                // The doc camera's content audio is switched on only for system types 24, 22 and
                // 29.
                if (  (SystemType.getType() == SystemType.HDX4000)
                    || (SystemType.getType() == SystemType.HDX4000HD)
                    || (SystemType.getType() == SystemType.HDX6000HD) )
                {
                    // aux audio is enabled when doc is selected
                    enableContentAudioInput(true);
                    enableSharingContentAudioInput(true);
                }
            }
            // HuangHe
            if (SystemType.isHuangHe())
            {
            	String cameraStr = CamUtil.convertCameraNumberToNameString(camNumber);
            	ConfigurationManager.getInstance().setConfigVar("peoplesource", cameraStr, false);
            }

            // Opens the camera as people, so DVI inputs go through the live status query in
            // allocateCamera. Calling this again for an open camera allocates again.
            m_cameraStream = allocateCamera( camNumber, true);

            // The current camera must be set before the indicates and the display mode.
            // sendSourceIndicate and sendCameraFarIndicateSource read getCurrentCamera.
            setCurrentCamera ( camNumber );
            sendSourceIndicate();
            sendCameraFarIndicateSource();
            setCameraDisplayMode(camNumber);
        }

        // For an invalid camera number nothing changes and the previously held stream ID is
        // returned.
        return m_cameraStream;
    }

    /**
     * Given the camera number, determine the name of the model config
     * that needs to be used.
     */
    public String getCameraModelConfigName( int camNumber )
    {
            String configName = "modelcamera1";
            switch(camNumber)
            {
                // Cameras 2 and 3 are crossed over: camera 2 reads modelcamera3 and camera 3 reads
                // modelcamera2. Camera 1, 0 and any number out of range all read modelcamera1.
                case 2:                 configName = "modelcamera3"; break;
                case 3:                 configName = "modelcamera2"; break;
                case 4:                 configName = "modelcamera4"; break;
                case 5:                 configName = "modelcamera5"; break;
                default:                break;
            }

        return configName;
    }

    /**
     *   Given a camera number, get the index suffix of the config name
     *   associated with that camera ("" for camera 1).
     */
    public String getConfigFileIndex( int camNumber )
    {
        String index = "";

        // The suffix is the camera number minus one. For example, camera 3 gives "2", and camera
        // 1, 0 or negative numbers give "".
        if( camNumber > 1 )
        {
            index += camNumber-1;
        }
        return index;
    }

    /**
     * Given the camera number, determine the name of the video output
     * config that needs to be used.
     */
    public String getCurrentCameraOutSettingsName( int camNumber )
    {
            // Unlike the other config names, the suffix is the camera number itself. Camera 1
            // gives "cameravideooutput1".
            String configName =          "cameravideooutput"+camNumber;

        return configName;
    }

    /**
     * Given the near camera number, determine the name of the aspect ratio
     * config that needs to be used.
     */
    public String getAspectRatioConfigName( int camNumber)
    {

            String configName = "cameraaspectratio";
            // Camera n from 2 to 5 uses suffix n-1, and every other number uses the unsuffixed
            // name.
            switch(camNumber)
            {
                case 2:           configName = "cameraaspectratio1"; break;
                case 3:           configName = "cameraaspectratio2"; break;
                case 4:           configName = "cameraaspectratio3"; break;
                case 5:           configName = "cameraaspectratio4"; break;
            }

        return configName;
    }


    /**
     * Given the camera number, determine the name of the input signal config
     * that needs to be used.
     */
    public String getInputSignalConfigName( int camNumber )
    {
        String configName = "camerainputsignal";
        switch(camNumber)
        {
            case 2:    configName     = "camerainputsignal1"; break;
            case 3:    configName     = "camerainputsignal2"; break;
            case 4:    configName     = "camerainputsignal3"; break;
            case 5:    configName     = "camerainputsignal4"; break;
        }

        return configName;
    }

    /**
     * Given the near camera number, this method returns the model string for the camera.
     *
     * @param camNumber - specifies which near camera to query.
     *
     * @return the model string for the camera.
     */
    public String getCameraModel ( int camNumber )
    {
        String modelFileName = getCameraModelConfigName( camNumber );
        return ( m_configMgr.getConfigVar( modelFileName ) );
    }

    /**
     * Given the near camera number, this method returns the aspect ratio for the camera.
     *
     * @param camNumber - specifies which near camera to query.
     *
     * @return the configured aspect ratio for the camera.
     *
     */
    public String getAspectRatio ( int camNumber)
    {
        return( m_configMgr.getConfigVar(getAspectRatioConfigName(camNumber)));
    }

    /**
     * Determine whether the resolution should be 1080i or 720p for
     * component cameras. 1080i is used for 1080i capable cameras.
     *
     */
    public String getComponentCameraResolution( int camNumber )
    {
        String resolution;

        //check if the camera is 1080i capable
        if( is1080Camera(camNumber) == true )
        {
            resolution = "1080i";
        }
        else
        {
            resolution = "720p";
        }

        return ( resolution );
    }

    public String getCameraInputSignal ( int camNumber)
    {
        return( m_configMgr.getConfigVar(getInputSignalConfigName(camNumber)));
    }

    public String getCurrentCameraOutSettings ( int camNumber)
    {
        return( m_configMgr.getConfigVar(getCurrentCameraOutSettingsName(camNumber)));
    }

    public int getRefreshRate( int camNumber )
    {
            CamSourceInfo cameraInfo = getNearCameraInfo(camNumber);
            // The LAN camera reports 8, matching the virtual camera format. A camera without info
            // reports 0.
            if ( camNumber == CameraControl.ms_nLAN_CAMERA)
            {
                return 8;
            }
            else if (cameraInfo == null)
            {
                return 0;
            }
            return cameraInfo.getRefreshRate();
    }

    public String getField( int camNumber )
    {
            CamSourceInfo cameraInfo = getNearCameraInfo(camNumber);
            return cameraInfo.getField();
     }

     private String getFrameRateMessage( )
     {
        // refresh rate
        String cameraType = m_configMgr.getConfigVar( "cameratype" );

        // Anything other than NTSC is treated as PAL.
        return (  cameraType.equals("NTSC") ? "60"
                                            : "50" );
     }
    /**
     * Sets the display mode of the camera. For component cameras, it is set based on
     * the SystemType and the aspect ratio. For S-Video cameras: PowerCam,
     * PowerCam Plus and Sony cameras, the display mode is set based on the aspect ratio.
     */

    public void setCameraDisplayMode( int camNumber)
    {

        String aspectRatio = getAspectRatio( camNumber );
        String modelName = getCameraModel( camNumber );
        String displayCMD = "";
        String currentDisplaySettings =  getCurrentCameraOutSettings( camNumber );
        String newDispalySettings = null;

        //check the model of the camera.
        if( modelName.equals( "Rallavex Eagle Eye" )
            ||modelName.equals( "Rallavex Eagle Eye SD" )
            ||modelName.equals( "Rallavex Eagle Eye III" )
            || modelName.equals( "Rallavex EagleEye 1080" )
            || modelName.equals ( "Rallavex EagleEye View" )
            || modelName.equals ( "Sony EVI-HD1" )
            || modelName.equals ( "Sony BRC-H700" )
            || modelName.equals ( "Rallavex Bird Eye" )
            || ( SystemType.getType() == SystemType.HDX4000 )
            || ( SystemType.getType() == SystemType.HDX4000HD )
            )
        {
            if (SystemType.isHuangHe())
            {
                // This branch derives the mode from the camera type and model, not the resolution.
                // Eagle Eye, SD and III at 16:9 get a 16by9 mode. EagleEye View always gets its
                // 16by9 SD mode. Every other model gets 4by3.
                if (ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC"))
                {
                    if ((modelName.equals("Rallavex Eagle Eye")
                            || modelName.equals("Rallavex Eagle Eye SD") || modelName
                            .equals("Rallavex Eagle Eye III"))
                            && aspectRatio.equals("16:9"))
                    {
                        newDispalySettings = "16by9ntsc";
                    }
                    else
                    {
                        if (modelName.equals("Rallavex EagleEye View"))
                        {
                            newDispalySettings = "16by9sd60i";
                        }
                        else
                        {
                            newDispalySettings = "4by3ntsc";
                        }
                    }
                }
                else
                {
                    if ((modelName.equals("Rallavex Eagle Eye")
                            || modelName.equals("Rallavex Eagle Eye SD") || modelName
                            .equals("Rallavex Eagle Eye III"))
                            && aspectRatio.equals("16:9"))
                    {
                        newDispalySettings = "16by9pal";
                    }
                    else
                    {
                        if (modelName.equals("Rallavex EagleEye View"))
                        {
                            newDispalySettings = "16by9sd50i";
                        }
                        else
                        {
                            newDispalySettings = "4by3pal";
                        }
                    }
                }
            }
            else
            {
                // For example, a 1080-capable camera on NTSC gives "1080i60", and any other camera
                // on PAL gives "720p50".
                newDispalySettings =
                    getComponentCameraResolution( camNumber ) +
                    getFrameRateMessage( );
            }

            // first_start is static. Only the first call for camera 3 in the life of the class
            // adds the CAMERA2A target, and every later call sends the command without one.
            if(camNumber==3&&first_start)
            {
                   displayCMD =
                "camera near videooutputmode " + newDispalySettings + " " + "CAMERA2A";
               
                  first_start=false;
            }
            else
            {
                   displayCMD =
                "camera near videooutputmode " + newDispalySettings + " " ;
          
            }
            
            // check if camera needs to reboot when the display settings change
            // EagleEye 1080 needs to reboot
            boolean bRebootCam = modelName.equals( "Rallavex EagleEye 1080" )
                                 && !newDispalySettings.equals( currentDisplaySettings );

            if ( bRebootCam )
            {
                displayCMD = displayCMD + " "
                           + CamUtil.getCameraControlNumbering(camNumber);

                // Marked as booting before the command goes out, so isCameraReady and
                // verifyCameraNotBooting refuse this camera until it reports ready again.
                setCameraBooting(camNumber);
            }

            NativeAccess.sendMessage ( displayCMD );

            // show restarting camera message
            if (bRebootCam & !ConfigurationManager.isRunningOOB())
            {
                String text = LanguageBuilder.translateTag("CAMERA_RESTARTING_WAIT");
                PopupFrame.getInstance().showMessage(text, 15000);
            }

            // send HDMI selection command for specific eagle eye cameras
            if( ( modelName.equals( "Rallavex Eagle Eye" )
                 ||modelName.equals( "Rallavex Eagle Eye SD" )
                 ||modelName.equals( "Rallavex Eagle Eye III" ) ) )
            {
                // The RGB HDMI output is selected for cameras 4 and 5 always, and for camera 1
                // only when its input signal is configured as DVI.
                if(  ( camNumber == 4 || camNumber == 5 ) ||
                	( camNumber == 1 && getCameraInputSignal( 1 ).equals("DVI") ) )
                {
                   NativeAccess.sendMessage ( "camera near hdmioutput rgb" );
                }
            }
        }
        else if( modelName.equals( "Sony EVI-D100" )
            || modelName.equals( "Sony BRC-300" )
            || modelName.equals( "Rallavex PowerCam" )
            || modelName.equals( "Rallavex PowerCamPlus" ) )
        {
            displayCMD = "camera near displaymode ";
            if (  aspectRatio.equals( "16:9" ) )
            {
                displayCMD = displayCMD + "full";
            }
            else if( aspectRatio.equals( "4:3" ) )
            {
                displayCMD = displayCMD + "off";
            }
            NativeAccess.sendMessage ( displayCMD );
        }

        //send display settings command for specific sony models
        if ( modelName.equals( "Sony BRC-H700" ) )
        {
            displayCMD = "camera near vgamode ";
            displayCMD = displayCMD + "4by3XGA";
            NativeAccess.sendMessage ( displayCMD );
        }

        //set the camera shutter speed for the model
        CamUtil.setCameraShutterSpeed( modelName);
    }

    /**
     * Returns the following values depending on the near camera aspect ratio:
     * 0 for 4:3 mode
     * 1 for 16:9 mode.
     *
     * @param camNumber - specifies which near camera to query for aspect ratio.
     *
     * @return See above.
     */
    public int getNearCameraAspectRatio ( int camNumber )
    {
        boolean bValidCamera = CamUtil.isValidCamera ( camNumber );
        int     aspectRatio  = 0;

        // The LAN camera is always reported as 4:3, before the validity check.
        if (camNumber == CameraControl.ms_nLAN_CAMERA)
        {
            return 0;
        }

        if ( bValidCamera == true )
        {
            aspectRatio = getNearCameraInfo ( camNumber ).getAspectRatio();
        }

        return ( aspectRatio );
    }

    public int getCurrentCamera()
    {
        return ( m_nearCameras.getCurrentNearCamera() );
    }

    protected void setCurrentCamera ( int cameraNumber )
    {
        m_nearCameras.setCurrentNearCamera ( cameraNumber );
    }

    public int getCurrentFarCamera()
    {
        // Defaults to camera 1 when there is no current speaker or no connection for it.
        int        cameraNumber   = 1;
        int        connID         = CamUtil.getCurrentSpeakerConnID();

        if ( connID != -1 )
        {
            RemoteConnection farConnection     = findFarConnection ( connID );

            if ( farConnection != null )
            {
                cameraNumber = farConnection.getCurrentFarCamera();
            }
        }

        return ( cameraNumber );
    }

    protected int getFarCamIDWithUIIndex ( int nIndex )
    {
        int nResult = nIndex;

        int nConnID    = getConnectionID();
        RemoteConnection farConn = findFarConnection ( nConnID );
        if ( null != farConn )
        {
            nResult = farConn.getCamIDWithUIIndex ( nIndex );
        }

        return nResult;
    }

    public int getCurrentFarCameraUIIndex ( )
    {
        int nConnID    = getConnectionID();
        RemoteConnection farConn = findFarConnection ( nConnID );
        // -1 when the current speaker has no known connection.
        int nResult = -1;

        if ( null != farConn )
        {
            int nCurrentCamID = farConn.getCurrentFarCamera();
            nResult = farConn.getUIIndexOfCamID ( nCurrentCamID );
        }

        return nResult;
    }

    public void selectFarCameraWithIndex ( int nUIIndex )
    {
        int nCamID = nUIIndex;

        int nConnID    = getConnectionID();
        RemoteConnection farConn = findFarConnection ( nConnID );

        // Without a connection for the speaker, nothing is sent, not even the raw index.
        if ( null != farConn )
        {
            nCamID = farConn.getCamIDWithUIIndex(nUIIndex);
            selectFarCamera ( nCamID );
        }
    }
    protected void setCurrentFarCamera ( int newCamera, int connID )
    {
        RemoteConnection farConnection = findFarConnection ( connID );

        if ( farConnection != null )
        {
            farConnection.setCurrentFarCamera ( newCamera );

        }
    }

    /**
     * Selects the far camera for the current speaker connection.
     */
    public void selectFarCamera ( int cameraID )
    {
        // The select is always sent. The local record is updated only when the speaker's
        // connection is known.
        CamUtil.selectFarCamera(cameraID);

        int        connID         = CamUtil.getCurrentSpeakerConnID();
        if ( connID != -1 )
        {
            RemoteConnection farConnection = findFarConnection ( connID );
            if ( farConnection != null )
            {
                setCurrentFarCamera ( cameraID,  connID );
            }
        }
    }

    /**
     * Disables the camera associated with the video stream identifier.
     * @param camera - stream ID of the camera.
    */
    public void disableCamera ( String camera )
    {
        // While weatherman is enabled, nothing is closed and no audio line is changed.
        if( !WeathermanManager.getInstance().isWeathermanEnabled() )
        {
            boolean bVCRAudioOff  = false;
            boolean bAuxAudioOff  = false;
            boolean bDocAudioOff  = false;

            // check current source and only turn off audio for the source being turned off
            if ( (getCurrentCamera() == CameraControl.ms_nVCR_CAMERA) &&
                 (camera.equalsIgnoreCase(getCurrentCameraStreamID())) )
            {
                bVCRAudioOff = true;
            }
            else if ( (getCurrentCamera() == CameraControl.ms_nAUX_CAMERA) &&
                      (camera.equalsIgnoreCase(getCurrentCameraStreamID())) )
            {
                bAuxAudioOff = true;
            }
            else if ( (getCurrentCamera() == CameraControl.ms_nDOC_CAMERA) &&
                      (camera.equalsIgnoreCase(getCurrentCameraStreamID())) &&
                      ( (SystemType.getType() == SystemType.HDX6000HD)
                        || (SystemType.getType() == SystemType.HDX4000)
                        || (SystemType.getType() == SystemType.HDX4000HD) )   )
            {
                bDocAudioOff = true;
            }

            // The audio flags above must be computed before m_cameraStream is cleared, because
            // getCurrentCameraStreamID returns this field and is compared against the stream being
            // closed.
            if(camera.equals(m_cameraStream))
            {
                m_cameraStream = null;
            }
            CamUtil.disableCamera ( camera );

            // turn off audio if needed
            if ( bVCRAudioOff == true )
            {
                // turn off audio if vcr audio was on
                enableVCRAudioInput(false);
                enableSharingContentAudioInput(false);
            }
            else if ( (bAuxAudioOff == true) || (bDocAudioOff == true) )
            {
                // turn off audio if aux or doc audio was on
                enableContentAudioInput(false);
                enableSharingContentAudioInput(false);
            }
        }
    }

    /**
     * Sets the source of the camera as the indicate source.
     */
    public void sendSourceIndicate()
    {
        CamUtil.sendSourceIndicate(getCurrentCamera());
    }

    protected void sendIndicatePresets()
    {
        int presetMask = 0;

        // Builds the mask from preset 15 down to 0, shifting before each OR, so preset n ends in
        // bit n. For example, with presets 0 and 3 stored the mask is 9. Only presets 0 to 15 are
        // reported, even though near presets go up to 101.
        for (int index = 15; index >= 0; index--)
        {
            presetMask <<= 1;
            if (m_nearCameras.getLocalPreset(index).isStored())
            {
                presetMask = presetMask | 1;
            }
        }

        CamUtil.sendIndicatePresets(presetMask);
    }


    protected void sendIndicateTracking ()
    {
        int connID = CamUtil.getCurrentSpeakerConnID ();
        if ( connID != -1 )
        {
            m_nearCameras.getNearCamTracking().sendIndicateTracking(connID);
        }
    }

    protected void sendIndicateTracking (String mode)
    {
        int connID = CamUtil.getCurrentSpeakerConnID ();
        if ( connID != -1 )
        {
            m_nearCameras.getNearCamTracking().sendIndicateTracking(connID, mode);
        }
    }

    /**
     * Sets the far source of the video as the source of the current camera.
     */
    protected void sendCameraFarIndicateSource()
    {
        CamUtil.sendCameraFarIndicateSource(getCurrentCamera());
    }

    /**
     * Gets the specific camera information of the near camera.
     * @param camNumber of the camera to identify.
     * @return the CamSourceInfo of the camera.
     */
    protected CamSourceInfo getNearCameraInfo ( int camNumber )
    {
        return m_nearCameras.getCamSource ( camNumber );
    }

    //////////////////////////////////////////////////////////////////////////////
    ////  Implementation of IMessageListener
    //////////////////////////////////////////////////////////////////////////////
    /** update
     * The method accepts the message received via the MessageRegistrar.
     * The CameraManager checks the identifier of the message and call the corresponding helper method.
     *
     * @param aMessage Message
     */
    public void update(Message aMessage)
    {
        //Retrieve the Internal Identifier
        if ( aMessage == null )
        {
            return;
        }

        //Switch on the possible values of the internal identifier.
        int        internalMessageID    =    aMessage.getIdentifier();

        switch (internalMessageID)
        {
            //Base Messages
            case 0:
            {
                VidCameraHelper.processVidCameraMsg(aMessage);

                break;
            }

            //Configuration Messages
            case 19:
            {
                ConfigurationUpdateHelper.processConfigurationUpdateMsg(aMessage);
                break;
            }

            //Communication Connection Messages
            case 24:
            {
                CommConnectionHelper.processCommConnectionMsg ( aMessage );
                break;
            }
            case 26:
            {
                //Distribute the received message to the appropriate helper classes.
                CommChannelHelper.processCommChannelMsg(aMessage);

                // State 1 starts a one-shot 3000 ms wait and state 2 restarts it, so a burst of
                // channel messages delays the camera info until 3 s after the last one. The state
                // is reset to -1 so a later message does not act on the same state again.
                if ( CommChannelHelper.getCameraInfoTimerState() == 1 )
                {
                    m_cameraInfoWaitTimerID =
                        ThreadTimer.getInstance().subscribe(this, 3000, false);
                }
                else if ( CommChannelHelper.getCameraInfoTimerState() == 2 )
                {
                    ThreadTimer
                    .getInstance()
                    .resetTimer( m_cameraInfoWaitTimerID, 3000L);
                }

                CommChannelHelper.setCameraInfoTimerState(-1);

                break;
            }

            //Media Stats Messages
            case 62:
            {
                CamStatsUpdateHelper.processStatsUpdateMsg(aMessage);
                break;
            }
            case 79:
            {
               //Distribute the received message to the appropriate helper classes.
               VidVideoInputHelper.processVidVideoInputMsg(aMessage);
               break;
            }

            default:
                break;
        }
    }


    //////////////////////////////////////////////////////////////////////////////
    ////  Implementation of ITimerListner
    //////////////////////////////////////////////////////////////////////////////

    /*
     *   Called when a subscribed timer expires.
     */
    public boolean update (int aTimerID )
    {

        //if the timer has expired, send the proprietary camera info to the new connections
        if ( aTimerID == m_cameraInfoWaitTimerID )
        {
            // The ID is cleared first so that a later channel message starts a new timer. Every
            // connection queued while waiting gets the camera info once, and the queue is then
            // emptied.
            m_cameraInfoWaitTimerID = -1;
            RemoteConnection farConnEnumElement = null;

            Enumeration e = m_newRemoteConnectionVector.elements();
            while ( e.hasMoreElements() )
            {
                farConnEnumElement = ( RemoteConnection )e.nextElement();
                sendProprietaryCameraInfo(farConnEnumElement.getConnectionID());
             }
            m_newRemoteConnectionVector.removeAllElements();

            // The camera info wait returns false. All other timers return true.
            return false;
        }

        if ( aTimerID == m_camControlTimerID )
        {
            CamUtil.startPTZ ( m_whichCamMove, m_camDirection );
        }
        else if(aTimerID == m_camTrackingQueryTimerID)
        {
            // The tracking query timer is subscribed as repeating, so it is unsubscribed on its
            // first expiry. It only bounds the wait for the query reply.
            ThreadTimer.getInstance().unsubscribe(this, m_camTrackingQueryTimerID);
            m_camTrackingQueryTimerID = -1;
        }

        return true;
    }


    public void sendProprietaryCameraInfo ( int connID )
    {
    	String strAspectRatio = "4:3";
	    int    numNearCameras = m_nearCameras.getNumberOfCameras();

	    if(SystemType.isHuangHe())
	    {
		    boolean isPeerRallavex = ConfigurationManager.getInstance().isPeerRallavex();
		    boolean isPeerHuanghe = ConfigurationManager.getInstance().isPeerHuangHe();
		    int index = 1;

			if (true != isPeerRallavex)
			{
				return;
			}

		   // HuangHe sends info only to Rallavex peers. The reported slot i stays 1 to 5, but the
		   // camera behind it is remapped. For a HuangHe peer the mapping is one to one. For other
		   // peers slot 2 carries camera 3, slot 3 carries camera 4, and slot 4 carries camera 2.
		   for (int i = 1; i <= numNearCameras; i++)
		   {
		    	switch(i)
		    	{
		    	case 1:
		    		index = 1;
		    		break;
		    	case 2:
		    		index = isPeerHuanghe ? 2 : 3;
		    		break;
		    	case 3:
		    		index = isPeerHuanghe ? 3 : 4;
		    		break;
		    	case 4:
		    		index = isPeerHuanghe ? 4 : 2;
		    		break;
		    	case 5:
		    		index = 5;
		    		break;
		    	}
				// Names are sent untranslated, so the far end receives the raw configured name and
				// not the local UI language. An aspect ratio value of 1 is sent as "16:9", and
				// anything else as "4:3".
				String cameraName  = getNearCameraNameNotTranslated(index);
				String cameraIcon  = getNearCameraIcon(index);
				int    aspectRatio = getNearCameraAspectRatio(index);

				if ( aspectRatio == 1 )
				{
					strAspectRatio = "16:9";
				}
				else
				{
					strAspectRatio = "4:3";
				}

				CamUtil.sendProprietaryCameraInfo(connID, i, cameraName, cameraIcon, strAspectRatio);
		    }
	    }
    	else
    	{
		    for (int i = 1; i <= numNearCameras; i++)
		    {
			    String cameraName  = getNearCameraNameNotTranslated(i);
			    String cameraIcon  = getNearCameraIcon(i);
			    int    aspectRatio = getNearCameraAspectRatio(i);

			    if ( aspectRatio == 1 )
			    {
				    strAspectRatio = "16:9";
			    }
			    else strAspectRatio = "4:3";

			    CamUtil.sendProprietaryCameraInfo(connID, i, cameraName, cameraIcon, strAspectRatio);
		    }
    	}
	}


    /**
     * For use by the FECC to convert its (H.281) camera index to the UI index.
     */
    public int convertFECCCamIndexToUICamIndex ( int index )
    {
        return( CamUtil.translateH281ToUICameraID(index) );
    }

    public boolean isCameraPresetIndexValid(String nearFar, int presetIndex)
    {
        boolean rc = true;
        if (nearFar.equals("near"))
        {
            // Bounds are inclusive: near presets 0 to 101, far presets 0 to 16. Any site other
            // than "near" uses the far range.
            if ( (presetIndex < 0) || (presetIndex > 101) )
            {
                rc = false;
            }
        }
        else if ((presetIndex < 0) || (presetIndex > 16))
        {
            rc = false;
        }
        return rc;
    }

    public boolean setPreset(String nearFar, int presetIndex)
    {

        boolean    rc              = true;

        // First check at a high level if the allow camera presets setup is allowed, and if not, exit.
        boolean allowSetupCameraPreset = m_configMgr.getConfigVarBoolean("allowcamerapresetssetup");
        if (!allowSetupCameraPreset)
        {
            return false;
        }
        if ( (presetIndex < 0) ||
                ((presetIndex > 101) && (nearFar.equals("near"))) ||
                ((presetIndex > 16) && (nearFar.equals("far"))) )
        {
            rc = false;
        }
        else
        {
            // Anything other than "far" is handled as a near preset.
            if ( nearFar.equals ( "far" ) )
            {
                int connID = CamUtil.getCurrentSpeakerConnID();
                RemoteConnection farConnection = findFarConnection ( connID );
                if ( farConnection != null )
                {
                    farConnection.getFarCamPreset(presetIndex).store();
                }
            }
            else
            {
                NearCamPreset nearCamPreset = m_nearCameras.getLocalPreset(presetIndex);
                if( nearCamPreset != null )
                {
                    int camNumber = getCurrentCamera();

                    // The preset takes the current camera and its live position before it is
                    // stored, and audio is told the same camera and position.
                    nearCamPreset.setCamNumber(camNumber);
                    nearCamPreset.updatePosition ();

                    nearCamPreset.store();

                    CamPosition position = nearCamPreset.getPosition();

                    CamUtil.notifyAudioSetPreset(camNumber, presetIndex, position);
                }
            }

            // Notified whenever the index passes the range check, even when no far connection was
            // found.
            CamUtil.notifyShellSetGoPreset(nearFar, "set", presetIndex);
        }

        return rc;
    }

    public boolean activatePreset(String nearFar, int presetIndex)
    {
        boolean    rc = true;
        if ( (presetIndex < 0) ||
                ((presetIndex > 101) && (nearFar.equals("near"))) ||
                ((presetIndex > 16) && (nearFar.equals("far"))) )
        {
            rc = false;
        }
        else
        {
            if ( nearFar.equals ( "far" ) )
            {
                int connID = CamUtil.getCurrentSpeakerConnID();
                RemoteConnection farConnection = findFarConnection ( connID );
                if ( farConnection != null )
                {
                    farConnection.getFarCamPreset(presetIndex).activate();
                }
            }
            else
            {
                NearCamPreset nearCamPreset = m_nearCameras.getLocalPreset(presetIndex);
                if( nearCamPreset != null )
                {
                    int camNumber = nearCamPreset.getCamNumber();

                    // The preset's camera is made the people source first. The camera then moves
                    // only if the preset is stored and that camera is PTZ.
                    if (camNumber != getCurrentCamera())
                    {
                        ContentDirector.getInstance().selectNearCameraAsPeople( camNumber, false);
                    }
                    if (nearCamPreset.isStored())
                    {
                      if (m_nearCameras.getCamSource(camNumber).isPTZ())
                        nearCamPreset.activate();
                    }
                }
            }

            CamUtil.notifyShellSetGoPreset(nearFar, "go", presetIndex);
        }

        return rc;
    }

    protected void updateLocalPresets()
    {
        m_nearCameras.updateLocalPresets();
    }

    public boolean clearAllPresets(String nearFar)
    {
        boolean rc = true;
        int    presetIndex;

        // First check at a high level if the allow camera presets setup is allowed, and if not, exit.
        boolean allowSetupCameraPreset = m_configMgr.getConfigVarBoolean("allowcamerapresetssetup");
        if (!allowSetupCameraPreset)
        {
            return false;
        }

        if (nearFar.equals("far"))
        {
            // Clears far presets 0 to 15 and near presets 0 to 99. Audio is told only when near
            // presets were cleared.
            for ( presetIndex = 0; presetIndex < 16; presetIndex++)
            {
                int connID = CamUtil.getCurrentSpeakerConnID ();
                RemoteConnection farConnection = findFarConnection ( connID );
                if ( farConnection != null )
                {
                    farConnection.getFarCamPreset(presetIndex).clear();
                }
            }
        }
        else
        {
            for ( presetIndex = 0; presetIndex < 100; presetIndex++)
            {
                m_nearCameras.getLocalPreset(presetIndex).clear();
            }
        }

        if (nearFar.equals("near")) CamUtil.notifyAudioClearPresets();

        return rc;

    }

    public boolean isPresetStored(String strNearFar, int presetIndex)
    {
        boolean bPresetStored = false;

        if (strNearFar.equals("near"))
        {
            bPresetStored = m_nearCameras.getLocalPreset(presetIndex).isStored();
        }
        else
        {
            int connID = CamUtil.getCurrentSpeakerConnID();
            RemoteConnection farConnection = findFarConnection ( connID );
            if ( farConnection != null )
            {
                bPresetStored = farConnection.getFarCamPreset(presetIndex).isStored();
            }
        }

        return bPresetStored;
    }

    public int getPresetCameraNumber(String strNearFar, int presetIndex)
    {
        int nPresetCameraNumber = -1;

        // Far presets carry no camera number, so -1 is returned.
        if (strNearFar.equals("near"))
        {
            nPresetCameraNumber = m_nearCameras.getLocalPreset(presetIndex).getCamNumber();
        }
        // else -1 for far

        return nPresetCameraNumber;
    }

    protected PVector getRemoteConnectionVector ()
    {
        return ( m_remoteConnectionVector );
    }

    protected PVector getNewRemoteConnectionVector ()
    {
        return ( m_newRemoteConnectionVector );
    }

    protected int getCameraInfoWaitTimerID()
    {
        return (m_cameraInfoWaitTimerID);
    }

    protected void setCameraInfoWaitTimerID(int timerID)
    {
        m_cameraInfoWaitTimerID = timerID;
    }


    private NearCameras m_nearCameras;

    protected NearCameras getNearCameras()
    {
        return ( m_nearCameras );
    }

    /**
     * Returns the camera tracking mode for the local or far site.
     *
     * @param strNearFar - specifies near or far site query.
     *
     * @return the camera tracking mode for the near or far site.
     */
    public String getCameraTrackingMode ( String strNearFar )
    {
        String mode = "off";

        if ( strNearFar.equals ( "near" ) )
        {
            mode = m_nearCameras.getNearCamTracking().getTrackingMode();
        }
        else
        {
            int connID = CamUtil.getCurrentSpeakerConnID ();
            RemoteConnection farConnection = findFarConnection ( connID );
            if ( farConnection != null )
            {
                mode = farConnection.getFarCamTracking().getTrackingMode();
            }
        }

        return ( mode );
    }

    public boolean isCameraTrackingSupported(String strNearFar)
    {
       int cameraNumber;
       if(strNearFar.equals("near"))
       {
          cameraNumber = getCurrentCamera();
       }
       else
       {
          cameraNumber = getCurrentFarCamera();
       }

       return ( CamUtil.isCameraTrackingSupported(strNearFar, cameraNumber) );
    }

    public boolean isCameraTrackingActive(String strNearFar)
    {
       // Returns the system-wide started flag for either site.
       return ( SystemSetting.getCameraTrackingStarted() );
    }

    /**
     * Toggles to the next camera tracking mode for the local or remote location.
     *
     * @param strNearFar - specifies camera for local or far site.
     */
    public void goToNextCameraTrackingMode ( String strNearFar )
    {
        if ( strNearFar.equals ( "near" ) )
        {
            m_nearCameras.getNearCamTracking().goToNextCameraTrackingMode();
            sendIndicateTracking ();
        }
        else
        {
            int connID = CamUtil.getCurrentSpeakerConnID();
            RemoteConnection farConnection = findFarConnection ( connID );

            if ( farConnection != null )
            {
                farConnection.getFarCamTracking().goToNextCameraTrackingMode();
            }
        }
    }

    public void goToNextFarCameraTrackingMode( )
    {
        int connID = CamUtil.getCurrentSpeakerConnID();
        RemoteConnection farConnection = findFarConnection( connID );

        if ( farConnection != null )
        {
            farConnection.getFarCamTracking().goToNextCameraTrackingMode();
        }
    }

    public void setCameraTracking ( String strNearFar, String mode )
    {
        // Defaults: start tracking, no calibration popup, persist the mode.
        setCameraTracking ( strNearFar, mode, true, false, true );
    }

    /**
     * Sets the camera tracking mode for the local or remote location.
     *
     * @param strNearFar - specifies camera for local or far site.
     * @param mode - the tracking mode.
     */
    public void setCameraTracking(String strNearFar, String mode, boolean beginTracking, boolean showCalibrationPopup, boolean writeToDat)
    {
        if ( strNearFar.equals ( "near" ) )
        {
            // The mode is written only when it is non-empty and writeToDat is set. Tracking still
            // starts when beginTracking is set, using the mode as given.
            if(mode != null  &&  mode.length() > 0 && writeToDat)
            {
                m_nearCameras.getNearCamTracking().setCameraTracking(mode, showCalibrationPopup);
            }

            if (beginTracking)
            {
                m_nearCameras.getNearCamTracking().startCameraTracking(mode);
                sendIndicateTracking (mode);
            }
        }
        else
        {
            int connID = CamUtil.getCurrentSpeakerConnID ();
            RemoteConnection farConnection = findFarConnection ( connID );
            if ( farConnection != null )
            {
                farConnection.getFarCamTracking().setCameraTracking(mode);
            }
        }
    }

    /**
     * Queries the system for the current camera position.
     *
     * @return the current camera position.
     */
    public String getCameraPosition()
    {
        return ( CamUtil.getCameraPosition(getCurrentCamera()) );
    }

    public boolean isCurrentFarCameraControllable()
    {
        boolean rc = false;
        int cameraNumber = 1;
        int connID =  CamUtil.getCurrentSpeakerConnID();

        if ( connID != -1 )
        {
            RemoteConnection farConnection = findFarConnection ( connID );
            if ( farConnection != null )
            {
                cameraNumber = farConnection.getCurrentFarCamera();
                if (farConnection.getFarCamSource(cameraNumber).isPTZ())
                {
                    rc = true;
                }
            }
        }

        return rc;
    }

    /**
     * Sets the camera postition for the current camera. BE AWARE: This call
     * will NOT  verify whether the camera supports the position string, that
     * validation needs to be done by the caller.
     *
     * @param strPosition - specifies the position for the camera.
     */
    public void setCameraPosition(String strPosition)
    {
        CamUtil.setCameraPosition(getCurrentCamera(), strPosition);
    }

    public boolean isCameraControllable(String strNearFar, int connID)
    {
        boolean rc = false;
        int i = 1;
        int numberOfCamera = 5;

        // The connection ID is not used for the near side.
        if (strNearFar.compareTo("near") == 0)
        {
            numberOfCamera = getNumNearCameras();

            for (i = 1; i <= numberOfCamera; i++)
            {
                if (m_nearCameras.getCamSource(i).isPTZ())
                {
                    rc = true;
                    break;
                }
            }
        }
        else
        {
            RemoteConnection farConnection = findFarConnection(connID);

            if (farConnection != null)
            {
                // A far site with FECC disabled is never controllable. Otherwise it is
                // controllable if any of cameras 1 to 5 is PTZ, or, failing that, if transmit
                // capability is available without receive.
                if (!farConnection.getFeccEnabled())
                {
                    return false;
                }

                    //determine is any of the cameras are PTZ
                for (i = 1; i <= 5; i++)
                {
                    if (farConnection.getFarCamSource(i).isPTZ())
                    {
                        rc = true;
                        break;
                    }
                }

                //verify against capabilities
                if (rc == false)
                {
                    if (farConnection.isTxAvailable())
                    {
                        if (farConnection.isRxAvailable())
                        {
                            //do nothing
                        }
                        else
                        {
                            rc = true;
                        }
                    }
                }
            }
        }

        return rc;
    }

    private boolean m_bVideoAvailable = true;

    /**
     * Sets whether the camera video is available.
     *
     * @param available true if camera video is  available
     */
    public void setCameraVideoAvailable (boolean available)
    {
        m_bVideoAvailable = available;
    }

    public boolean isCameraVideoAvailable ()
    {
        return ( m_bVideoAvailable );
    }

    private int m_videoRateUsed = 1;

    public void setVideoRateUsed (int videoRateUsed)
    {
        m_videoRateUsed = videoRateUsed;
    }

    public int getVideoRateUsed ()
    {
        return ( m_videoRateUsed );
    }

    // This method returns a valid unique streamID that the weatherman video
    // content module can use as its video source.  It should not be used
    // to open the cameras for other purposes besides weatherman video
    // content.
    //
    // This method returns null if the camera specified is invalid.
    public String openCameraAsWeatherman ( int camNumber)
    {
        boolean bValidCamera = CamUtil.isValidCamera ( camNumber );
        String  cameraStreamID = null;

        if ( bValidCamera == true )
        {
            // Create Weatherman streamID
            if ( camNumber == CameraControl.ms_nVCR_CAMERA )
            {
                // Every camera other than VCR switches on the content audio line here, doc and
                // main included.
                enableVCRAudioInput(true);

            }
            else
            {
                enableContentAudioInput(true);
            }
            enableSharingContentAudioInput(true);


            cameraStreamID = allocateCamera( camNumber );
        }

        return( cameraStreamID );
    }


    // This method returns a valid unique streamID that can be used as a
    // content video source.  If weatherman is enabled, the weatherman
    // background stream ID is returned instead.
    //
    // This method returns null if the camera specified is invalid.
    public String openCameraAsContent ( int camNumber)
    {
        boolean bValidCamera = CamUtil.isValidCamera ( camNumber );
        String  cameraStreamID = null;

        if ( bValidCamera == true )
        {
            if ( camNumber == CameraControl.ms_nVCR_CAMERA )
            {
                enableVCRAudioInput(true);
                enableSharingContentAudioInput(true);
            }
            else if ( camNumber == CameraControl.ms_nAUX_CAMERA )
            {
                enableContentAudioInput(true);
                enableSharingContentAudioInput(true);
            }
            else if ( camNumber == CameraControl.ms_nDOC_CAMERA )
            {
                if ( (SystemType.getType() == SystemType.HDX6000HD) )
                {
                	enableContentAudioInput(true);
                    enableSharingContentAudioInput(true);
                }
                else if ( (SystemType.getType() != SystemType.HDX4000HD) &&
                      (SystemType.getType() == SystemType.HDX4000) )
                {
                    // do nothing
                }
            }
            // HuangHe temporary config
            if (SystemType.isHuangHe())
            {
            	String cameraStr = CamUtil.convertCameraNumberToNameString(camNumber);
            	ConfigurationManager.getInstance().setConfigVar("contentsource", cameraStr, false);
            }

            // With weatherman on, the weatherman background stream is returned instead. The audio
            // lines and the HuangHe content source have already been switched above either way.
            if( ! WeathermanManager.getInstance().isWeathermanEnabled())
            {
                cameraStreamID = allocateCamera( camNumber );
            }
            else
            {
                cameraStreamID = WeathermanManager.getInstance().getWeathermanBackgroundID();
            }
        }

        return( cameraStreamID );
    }

    /**
     * Holds the time of the last sent PTZ start, used for the 300 ms throttle.
     */
    private long getLastCamCtrlTimeStamp() { return m_lastCamCtrlTimeStamp; }
    private void setCamCtrlTimeStamp( long curTime ) { m_lastCamCtrlTimeStamp = curTime; }

    private String m_whichCamMove = null;
    private String m_camDirection = null;

    private int m_camControlTimerID = -1;

    /**
     * Allows the program to directly command a PTZ function. If the panel is
     * the PiP panel, the PiP swap setting is toggled instead of moving a camera.
     *
     * @param panelType - panel type
     * @param direction - the direction of the PTZ effort desired
     * @param startMoving - start or stop moving
     */
    public void camControlPTZ(Object src, int panelType, String direction, boolean startMoving )
    {
        boolean  doMove = false;
        String      whichCam = "near";

        int srcType = ContentDirector.getInstance().getVideoSourceType(panelType);

        // Any running repeat is cancelled first, so a stop, a PiP tap or an uncontrollable source
        // always ends the previous movement repeat.
        if ( m_camControlTimerID != -1 )
        {
            ThreadTimer.getInstance().unsubscribe(this, m_camControlTimerID);
            m_camControlTimerID = -1;
        }

        if ( panelType == 3 )
        {
            // The swap toggles on release only, so one press and release flips pipswapped exactly
            // once.
            if ( !startMoving )
            {
                if ( m_configMgr.getConfigVarBoolean("pipswapped") )
                {
                    m_configMgr.setConfigVar("pipswapped", "False", false);
                }
                else
                {
                    m_configMgr.setConfigVar("pipswapped", "True", false);
                }
            }
            doMove = false;

        }
        else if ( panelType == 6 )
        {
            // do nothing.
            doMove = false;
        }
        else if ( srcType == 8 )
        {
            int currentCameraId = getCurrentCamera();
            if ( m_nearCameras.getCamSource(currentCameraId).isPTZ() == true )
            {
                doMove = true;
                whichCam = "near";

            }
        }
        else if ( srcType == 4 )
        {
            // When the call is a multipoint conference, no far-end PTZ is issued, even if the
            // speaker's camera is controllable.
            if ( ConferenceStats.getInstance().amIConference() > 1 )
            {
                // if videocomponent is a conference, then don't issue commands
                doMove = false;
            }
            else if ( isCurrentFarCameraControllable() == true )
            {
                doMove = true;
                whichCam = "far";
            }
        }

        // The GUI gets "show" on a sent start and "remove" on a stop.
        if ( doMove == true )
        {
            String variableName = "";
            boolean sendMag = true;

            if ( startMoving == true )
            {
                m_whichCamMove = whichCam;
                m_camDirection = direction;

                // issue the command to start moving the camera NOW if at least
                // 300 msecs have passed since the last command
                long nDiff = System.currentTimeMillis() - getLastCamCtrlTimeStamp();
                Trace.traceDebug ( "## direction = " + direction + "; curTime = " + System.currentTimeMillis() + "; nDiff = " + nDiff );

                // Starts are throttled to one per CAM_CTRL_UPDATE_TIME + 120 = 300 ms. A start
                // inside that window sends no move and no GUI message. The repeat timer was
                // already cancelled above, so none is running until a later start gets through.
                // The stored camera and direction are still updated.
                if ( nDiff < CAM_CTRL_UPDATE_TIME + 120 )
                {
                    Trace.traceDebug ( "##### skip sending move command!!" );

                    sendMag = false;
                }
                else
                {
                    // Only sent starts update the timestamp, so stops are never throttled and a
                    // dropped start does not extend the window.
                    setCamCtrlTimeStamp( System.currentTimeMillis() );

                    CamUtil.startPTZ ( m_whichCamMove, m_camDirection );

                    // Repeating timer. Each 180 ms expiry re-sends startPTZ with the stored camera
                    // and direction, until the next call to this method cancels it.
                    m_camControlTimerID =
                        ThreadTimer.getInstance().subscribe(this, CAM_CTRL_UPDATE_TIME, true);

                    variableName = "camControlHelperGrid:show";
                }
            }
            else
            {
                variableName = "camControlHelperGrid:remove";

                CamUtil.stopPTZ ( whichCam );
            }

            if ( sendMag == true )
            {
                //send the variable message to the GUI
                Message msg =
                    MessageFactory
                    .getInstance()
                    .getMessage( 2,
                                 9,
                                 variableName);
                MessageRegistrar.getInstance().send(msg);
            }
        }
    }

    private long m_lastCamCtrlTimeStamp = 0L;

    private TpxCamera	m_tpxCamera = null;

    public boolean isMainCurrentlyRunningAsPeople ()
    {
        boolean bRC = false;

        // Camera 1 is the Main camera.
        if ( getCurrentCamera () == 1 )
        {
            bRC = true;
        }

        return ( bRC );
    }


    public boolean isDocCurrentlyRunningAsPeople ()
    {
        boolean bRC = false;

        if ( getCurrentCamera () == CameraControl.getDOC_CAMERA() )
        {
            bRC = true;
        }

        return ( bRC );
    }


    public boolean isVcrCurrentlyRunningAsPeople ()
    {
        boolean bRC = false;

        if ( getCurrentCamera () == CameraControl.getVCR_CAMERA() )
        {
            bRC = true;
        }

        return ( bRC );
    }

    public boolean isAux1CurrentlyRunningAsPeople ()
    {
        boolean bRC = false;

        if ( getCurrentCamera () == CameraControl.getAUX_CAMERA() )
        {
            bRC = true;
        }

        return ( bRC );
    }

    public boolean isAux2CurrentlyRunningAsPeople ()
    {
        boolean bRC = false;

        if ( getCurrentCamera () == CameraControl.getAUX_CAMERA2() )
        {
            bRC = true;
        }

        return ( bRC );
    }

    public void notifyApiVidSourceChange(String strNearFar)
    {
        // The payload holds, in order: the site, the camera's UI index, the camera name and
        // "people". For the near side the camera number is used as the UI index.
        String[] apiVidSourceChange = {null, null, null, null};
        int cameraID   = 1;
        int camUIIndex = 1;
        int nearFar    = 0;

        apiVidSourceChange[0] = strNearFar;

        if ( strNearFar.equals ( "near" ) )
        {
           nearFar = 0;
           cameraID = getCurrentCamera();
           camUIIndex = cameraID;

        }
        else
        {
           nearFar = 1;
           cameraID = getCurrentFarCamera();
           camUIIndex = getCurrentFarCameraUIIndex();
        }

        apiVidSourceChange[1] = "" + camUIIndex;
        apiVidSourceChange[2] = getCameraName(nearFar, cameraID);
        apiVidSourceChange[3] = "people";

        //post the video source change notification
        Message msg = MessageFactory.getInstance().getMessage(
                                                   13,
                                                   56,
                                                   apiVidSourceChange);
        MessageRegistrar.getInstance().post(msg);
    }

    public void attemptNextNearCameraTrackingMode()
    {
        String strPresetTracking = "camera near tracking query";

        NativeAccess.sendMessage(strPresetTracking);

        // Repeating 5000 ms timer. Its first expiry in update(int) unsubscribes it, and
        // endCameraTrackingQueryTimer can cancel it earlier.
        m_camTrackingQueryTimerID = ThreadTimer.getInstance().subscribe(this, CAM_TRACK_QUERY_TIME, true);
    }

    /**
     * end a timer for camera tracking query (for tracking)
     */
    public void endCameraTrackingQueryTimer()
    {
        ThreadTimer.getInstance().unsubscribe(this, m_camTrackingQueryTimerID);
        m_camTrackingQueryTimerID = -1;
    }


    /* ===================video input status==========================*/
    /* queryVideoInputStatus(  )
     * this method queries the status of all cameras
     *  queryVideoInputStatus( int cameraNumber )
     * this method queries a specific camera.
     *  handleQueryAttached()
     * this method is called when the query command returns attached
     * it then updates the information in the camera info classes
     *
     *  handleQueryDetached()
     * this method is called when the query command returns detached
     * it then updates the information in the camera info classes
     */
    public void queryVideoInputStatus()
    {
        String queryResults = null;
        int maxNumberOfCameras = FeatureSet.getMaxNumberOfCameras();
        // query all cameras
        for(int i = 1; i <= maxNumberOfCameras; i++)
        {
            queryResults = CamUtil.queryVideoInputStatus(i);
            if(queryResults != null)
            {
                if(queryResults.indexOf("attached") >= 0)
                {
                    handleQueryAttached(queryResults, i);
                }
                else if(queryResults.indexOf("detached") >= 0)
                {
                    handleQueryDetached(queryResults, i);
                }
            }
        }
    }
    /* ================queryVideoInputStatus( int cameraNumber )====================*/

    public String queryVideoInputStatus(int cameraNumber)
    {
        String queryResults = null;
        // query the camera specified
        queryResults = CamUtil.queryVideoInputStatus( cameraNumber );
        if(queryResults != null)
        {
            if(queryResults.indexOf("attached") >= 0)
            {
                handleQueryAttached(queryResults,cameraNumber);
            }
            else if(queryResults.indexOf("detached") >= 0)
            {
                handleQueryDetached(queryResults,cameraNumber);
            }
        }
        return queryResults;
    }

    /* ================handleQueryAttached()=========================*/
    /*
     * handleQueryAttached() is called if the status query says the camera is attached
     *  it parses the status string and updates the camera information
     */

     private void handleQueryAttached(String queryResults, int cameraNumber)
     {

        int i = 0;
        int count = 0;
        String tempStr = queryResults;
        String[] results = new String[5];
        String signalType = null;
        String width = null;
        String height = null;
        String refreshRate = null;
        String field = null;

        // Splits the status on single spaces. The first token is never used. Tokens 1 to 4 are the
        // signal type, width, height and refresh rate, and whatever follows the last space becomes
        // the field. The results array has five slots, so the string may hold at most five spaces.
        i = tempStr.indexOf(' ');
        while(i >= 0)
        {
            results[count] = tempStr.substring(0, i);
            tempStr = tempStr.substring(i + 1, tempStr.length());
            i = tempStr.indexOf(' ');
            count++;
        }
        field = tempStr;
        signalType = results[1];
        width = results[2];
        height = results[3];
        refreshRate = results[4];


        int nWidth = rallavex.util.Math.atoi(width);
        int nHeight = rallavex.util.Math.atoi(height);
        int nRefreshRate = rallavex.util.Math.atoi(refreshRate);

        //convert to the video screen camera indexing
        cameraNumber = CamUtil.convertCameraManagerIndexingToVideoScreenCameraIndexing(cameraNumber);

        //real information for the state of the camera is stored in the CamSourceInfo class
        CamSourceInfo cameraInfo = getNearCameraInfo(cameraNumber);

        cameraInfo.setAttached(true);   // set the boolean value to indicate that the camera is attached
        cameraInfo.setDetectedSignalType(signalType);   // take a note of the signal type of the camera.


        /*******************************************************************/
        //
        //    For these camera and system type combinations, update the auto
        //    setting information from the detected input.
        //
        /*******************************************************************/
        if(   cameraNumber == 4 || cameraNumber == 5 || (cameraNumber == 2 && (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX6000HD )) ||  (cameraNumber == 3 && ( SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD )))
        {
            // Integer ratio scaled by 1000, compared with 1555. For example 1280x720 gives 1777
            // and sets 16:9, 720x480 gives 1500 and sets 4:3, and 640x480 gives 1333 and sets 4:3.
            // nHeight must be non-zero here.
            int nComputedAR = nWidth * 1000 / nHeight;

            Trace.traceDebug("getAspectRatio: computed " + nComputedAR);
            // <= 1.555 => 4x3, otherwise 16x9
            if(nComputedAR <= 1555)
            {
                cameraInfo.setAspectRatio(0);
            }
            else
            {
                cameraInfo.setAspectRatio(1);
            }

            cameraInfo.setUserSettingSignalType(cameraInfo.convertSignalTypeFromVideoToUIFormat(signalType));
            cameraInfo.setWidth(nWidth);
            cameraInfo.setHeight(nHeight);
            cameraInfo.setRefreshRate(nRefreshRate);
            cameraInfo.setField(field);
        }
        // Runs as well as the auto block above. When the detected signal matches the configured
        // one, the detected size, rate and field overwrite the stored values, so a matching camera
        // takes its live format without the auto cases.
        if(signalType.equals(cameraInfo.getSignalType()))
        {
            cameraInfo.setWidth(nWidth);
            cameraInfo.setHeight(nHeight);
            cameraInfo.setRefreshRate(nRefreshRate);
            cameraInfo.setField(field);
        }
    }

    /*
     *  The methhod handleQueryDetached() just sets the isAttached flag to false
     */
    private void handleQueryDetached(String queryResults,int cameraNumber)
    {
        //real information for the state of the camera is stored in the CamSourceInfo class

        CamSourceInfo cameraInfo = getNearCameraInfo(cameraNumber);

        //set the boolean value of isAttached to false
        cameraInfo.setAttached(false);

    }


    /*
     * Allocates the camera stream, using the virtual camera for the LAN camera.
     */

    private String allocateCamera(int camNumber)
    {
        // Only the LAN camera uses the virtual camera. All others open as non-people, so the DVI
        // status query is skipped.
        if(camNumber == CameraControl.ms_nLAN_CAMERA)
           return allocPPCIPVirtualCam();
        else return allocateCamera(camNumber, false);
    }

    /**
      * Allocates PPC IP Virtual Camera by default with following values
     * signalType = Component
     * refreshRate = 8
     * height = 768
     * width = 1024
     * field = Progressive
     */

    private String allocPPCIPVirtualCam()
    {
        String cameraStr = "vclan0";
        int cameraStreamID = -1;
        String strCameraID = null;
        String signalType = "Component";
        String field = "Progressive";
        int width = 1024;
        int height = 768;
        int refreshRate = 8;

        strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate,
                field, false);
        return strCameraID;
    }

    /*
     * Allocates the camera stream based on the camera information.
     */
    private String allocateCamera(int camNumber,  boolean bPeople)
    {
        //determine the conversion to the index of the parameter array associated
        //with the vectors;
        String cameraStr = CamUtil.convertCameraNumberToNameString(camNumber);
        int cameraStreamID = -1;
        String strCameraID = null;
        boolean bShowPopup =false;

        //get the specific camera information
        CamSourceInfo cameraInfo = getNearCameraInfo(camNumber);

        String signalType = cameraInfo.getSignalType();
        int width = cameraInfo.getWidth();
        int height = cameraInfo.getHeight();
        int refreshRate = cameraInfo.getRefreshRate();
        String field = cameraInfo.getField();
        String queryResults = null;

        // For a people camera on DVI (not HuangHe), the input is queried live. The query runs
        // handleQueryAttached, which rewrites cameraInfo, so the values are read again afterwards.
        // Unknown or detached inputs are opened at 1280x720 at 60 Hz with the "bluescreen" option.
        if ( bPeople == true && !SystemType.isHuangHe() && ( signalType.equals("DVIA") || signalType.equals("DVID") ) )
        {
            queryResults = queryVideoInputStatus( camNumber );
            // If the query returns null, or text with neither "attached" nor "detached", no camera
            // is enabled and the method returns null.
            if ( queryResults != null )
            {
                Trace.traceDebug ( this, "CameraManager: allocateCamera: queryResults = " + queryResults );

                if ( queryResults.indexOf("attached") >= 0 )
                {
                    if ( queryResults.indexOf("unknown") >= 0 )
                    {
                        bShowPopup = true;

                        if ( signalType.equals("DVIA") )
                        {
                            width = 1280;
                            height = 720;
                            refreshRate = 60;
                        }
                        else
                        {
                            width = 1280;
                            height = 720;
                            refreshRate = 60;
                        }

                        strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate, field, "bluescreen", bPeople);
                    }
                    else // if resolution not supported, default to 1280 x 720 @ 60Hz
                    {
                        cameraInfo = getNearCameraInfo(camNumber);
                        signalType = cameraInfo.getSignalType();
                        width = cameraInfo.getWidth();
                        height = cameraInfo.getHeight();
                        refreshRate = cameraInfo.getRefreshRate();
                        field = cameraInfo.getField();
                        // The key has the form rate, "HZ", width, "x", height. For example,
                        // 1920x1080 at 60 Hz becomes "60HZ1920x1080".
                        String resolutionRefreshRate = ""+refreshRate+"HZ" + width + "x" + height;
                        if ( !CamUtil.isVInResolutionRefreshRateSupported(resolutionRefreshRate) ||
                             (bPeople && !CamUtil.isPeopleResolutionSupported(camNumber, width, height, refreshRate, field)) )
                        {
                            bShowPopup = true;

                            if ( signalType.equals("DVIA") )
                            {
                                width = 1280;
                                height = 720;
                                refreshRate = 60;
                            }
                            else
                            {
                                width = 1280;
                                height = 720;
                                refreshRate = 60;
                            }

                            strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate, field, "bluescreen", bPeople);
                        }
                        else
                        {
                            bShowPopup = false;
                            strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate, field, bPeople);
                        }
                    }
                }
                else if ( queryResults.indexOf("detached") >= 0 )
                {
                    // show the popup if the camera is not Main
                    if ( camNumber != 1 ) bShowPopup = true;

                    if ( signalType.equals("DVIA") )
                    {
                        width = 1280;
                        height = 720;
                        refreshRate = 60;
                    }
                    else
                    {
                        width = 1280;
                        height = 720;
                        refreshRate = 60;
                    }

                    strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate, field, "bluescreen", bPeople);
                }
            }
        }
        else
        {
            bShowPopup = false;

            // All three values at -1 mean no format has been set yet. Defaults are filled in from
            // the UI form of the signal type. This requires cameraInfo to be a NearCamSourceInfo.
            if ( width == -1 && height == -1 && refreshRate == -1 )
            {
                NearCamSourceInfo nearCameraInfo = (NearCamSourceInfo) cameraInfo;

                String uiSignalType = nearCameraInfo.convertSignalTypeFromVideoToUIFormat(signalType);

                nearCameraInfo.setupResolutionAndRefreshRate( uiSignalType );

                width = cameraInfo.getWidth();
                height = cameraInfo.getHeight();
                refreshRate = cameraInfo.getRefreshRate();
                field = cameraInfo.getField();
            }

            strCameraID = CamUtil.enableCamera(cameraStr, signalType, width, height, refreshRate, field, bPeople);
        }

        if ( bShowPopup == true )
        {
            showResolutionOrRefreshRateNotSupported();
        }

        // set aspect ratio for auto-detect dvi components and missing component
        int aspectRatio = cameraInfo.getAspectRatio();
        // A 1280x720 stream, including every fallback above, forces 16:9 on a camera set to 4:3.
        // The setting is saved only when a live query reported the input attached, and only the
        // DVI people path sets queryResults.
        if ( width == 1280 && height == 720 && aspectRatio == 0 )
        {
            cameraInfo.setAspectRatio(1);

            // if auto detect, then update aspect ratio setting
            if ( queryResults != null && queryResults.indexOf("attached") >= 0 )
            {
                m_configMgr.setConfigVar(CamUtil.getAspectRatioFile(camNumber), "16:9", false);
            }
        }
        return strCameraID;
    }

    /**
     * Presents the "Resolution or Refresh rate not supported" Dialog. Indicates to
     * the user only AFTER the startup configuration is done.
     */
    public int showResolutionOrRefreshRateNotSupported ( )
    {
        int nResult      = -1;

        // Nothing is shown before startup configuration is done. -1 is returned when no dialog was
        // shown.
        if ( m_configMgr.isStartupConfigDone() == true )
        {
            PopupFrame pFrame = PopupFrame.getInstance ();
            if ( null != pFrame )
            {
                String sMsg = LanguageBuilder.translateTag("VGA_IN_INVALID");
                String sBtnNames[] = { LanguageBuilder.translateTag("OK_PROMPT") };
                nResult = pFrame.showModalMessageBox(sMsg, sBtnNames);
            }
        }

        return ( nResult );
    }

    /**
     * wake up the near camera
     */
    public void wakeupCamera()
    {
      NativeAccess.sendMessage( "camera near exithibernate" );
    }

    public boolean is1080Camera(int camNumber)
    {
        boolean bResults = false;

        if( camNumber <=2 )
        {

            // check camera model
            String modelName = getCameraModel( camNumber );
            // Only cameras 2 and below are checked. The camera must be 1080-capable by feature
            // set, currently a people camera, and one of the listed models.
            bResults = ((FeatureSet.is1080Capable())
                          &&(ContentDirector.getInstance().isPeopleCamera(camNumber))
                          &&(modelName.equals( "Sony BRC-H700" )
                              ||modelName.equals( "Rallavex EagleEye 1080" )
                              ||modelName.equals( "Rallavex EagleEye View" )
                              ||modelName.equals( "Sony EVI-HD1" )
                            ));
        }
        return(bResults);
    }

    /**
     * Checks whether the content video input of the camera is present and
     * its resolution is supported.
     */
    public String isContentVideoInputResolutionSupported(int camNumber)
    {
        // Returns "device_supported", "device_not_supported" or "device_not_present". An input of
        // unknown format or a failed query both count as not supported.
        String   strRC        = "device_not_supported";
        CamSourceInfo cameraInfo = getNearCameraInfo(camNumber);
        int      width      = cameraInfo.getWidth();
        int      height     = cameraInfo.getHeight();
        int      refreshRate = cameraInfo.getRefreshRate();
        String  queryResults = null;

        queryResults = queryVideoInputStatus( camNumber );
        if ( queryResults != null )
        {
            Trace.traceDebug ( this, "allocateCamera: queryResults = " + queryResults );
            if ( queryResults.indexOf("attached") >= 0 )
            {
                if ( queryResults.indexOf("unknown") >= 0 )
                {
                    Trace.traceDebug ( this, "isVideoInputResolutionSupported: query unknown" );
                    strRC = "device_not_supported";
                }
                else
                {
                    cameraInfo = getNearCameraInfo(camNumber);
                    width = cameraInfo.getWidth();
                    height = cameraInfo.getHeight();
                    refreshRate = cameraInfo.getRefreshRate();

                    // HD res
                    if ( height > 576 )
                    {
                        String resolutionRefreshRate = ""+refreshRate+"HZ" + width + "x" + height;
                        if ( !CamUtil.isVInResolutionRefreshRateSupported(resolutionRefreshRate) )
                        {
                            Trace.traceDebug ( this, "isVideoInputResolutionSupported: not supported" );
                            strRC = "device_not_supported";
                        }
                        else
                        {
                            Trace.traceDebug ( this, "isVideoInputResolutionSupported: supported resolution" );
                            strRC = "device_supported";
                        }
                    }
                    // SD res
                    else
                    {
                          strRC = "device_supported";
                    }
                }
            }
            else if ( queryResults.indexOf("detached") >= 0 )
            {
               Trace.traceDebug ( this, "isVideoInputResolutionSupported: query detached" );
               strRC = "device_not_present";
            }
        }
        else
        {
            Trace.traceDebug ( this, "isVideoInputResolutionSupported: query null" );
            strRC = "device_not_supported";
        }
        return(strRC);
    }

    public String getNearCameraAspectRatioString ( String streamID )
    {
        // Returns "" when the stream is not the current camera's stream or the current camera
        // number is invalid.
        String strAspectRatio = "";
        // verify the the specified stream ID matches the selected camera.  Return empty string
        // if not a match or not aspect ratio not defined.
           String streamCameraID = getCurrentCameraStreamID();

        if ( streamID == streamCameraID || ( streamID != null && streamID.equals ( streamCameraID ) ) )
        {
            int    cameraNumber   = getCurrentCamera();

            if ( CamUtil.isValidCamera ( cameraNumber ) == true )
            {
                strAspectRatio =
                    ((NearCamSourceInfo) getNearCameraInfo(cameraNumber)).getAspectRatioString();
            }
        }
        else
        {
            Trace.traceDebug ( this, "getNearCameraAspectRatioString - streamID " + streamID + " is not the selected camera");
        }

        return ( strAspectRatio );
    }

    public boolean isNearCameraEagleEye ()
    {
        boolean isCameraEagleEye = false;

        String cameraControlNumbering =
                   CamUtil.getCameraControlNumbering( getCurrentCamera() );

        // The model setting is chosen through the camera's detect name, not through
        // getCameraModelConfigName.
        String model =
            m_configMgr.getConfigVar
                ( CamUtil.getCameraModelFileBasedOnDetectName( cameraControlNumbering ) );

        if ( model == null || model.length() == 0 )
        {
            isCameraEagleEye = false;
        }
        else if ( model.equals("Rallavex Eagle Eye") ||
             model.equals("Rallavex Eagle Eye SD") ||
             model.equals("Rallavex Eagle Eye III")  )
        {
            isCameraEagleEye = true;
        }

        return(isCameraEagleEye);
    }


    /**
     * Send a generic curly brace string command to a near-side camera through
     * the underlying app.
     * @param cmd is expected to be "camera near [get|set]gencmd ..." or
     * otherwise behave like a blocking, curly brace string command
     * @return true if cmd was sent successfully, false if improperly formed or
     * sending failed
     */
    public boolean sendGenericCommand(String cmd) { return sendGenericCommand(cmd, null); }
    public boolean sendGenericCommand(String cmd, StringBuffer result)
    {
        if(!cmd.startsWith("camera near getgencmd") && !cmd.startsWith("camera near setgencmd"))
        {
            return false;
        }

        // Expected layout: "camera near getgencmd|setgencmd <camera> <count> <count args>". For
        // example, "camera near setgencmd 2 3 a b c" passes (3 equals 8 minus 5) and is sent as
        // "camera near setgencmd CAMERA2A 3 a b c". The count stays in the forwarded command.
        String[] args = BigBadMama.split(cmd, ' ');
        if(args.length < 6)
        {
            return false;
        }

        int cameraNumber = rallavex.util.Math.atoi(args[3]);
        if(!CamUtil.isValidCamera(cameraNumber))
        {
            return false;
        }

        int cmdSize = rallavex.util.Math.atoi(args[4]);
        if(cmdSize != args.length - 5)
        {
            return false;
        }

        String command = args[0] + " " + args[1] + " " + args[2];
        command += " CAMERA" + cameraNumber + "A";
        for(int i = 4; i < args.length; i++)
        {
            command += " " + args[i];
        }

        if(null == result)
        {
            // true only when the native layer returns 0. With a result buffer, the call waits for
            // the reply text.
            return NativeAccess.sendMessage(command) == 0;
        }
        else
        {
            return NativeAccess.sendMsgWithResponse(command, result) == 0;
        }
    }

    public void showSetupCameraMessage(String sVarName, String sVarValue, int cameraNo)
    {
        // Only the two Sony HD models get this prompt. The message's placeholder is filled with
        // "1080i" or "720p" for this camera.
        if (sVarValue.equals("Sony EVI-HD1") || sVarValue.equals("Sony BRC-H700"))
        {
            String message = LanguageBuilder.translateTag("CAMERA_DIAL_RSLN");

            PrintfFormat pFormat = new PrintfFormat(message);
            String[] values = new String[1];
            values[0] = is1080Camera(cameraNo)?"1080i":"720p";
            String displayText = pFormat.sprintf(values);
            PopupFrame.getInstance().showMessageBox(displayText);
        }
    }
    /**
     * Set the video input source..
     * @param sourceType main vinp or aux vinc
     */
    public void setInputSource(String sourceType, String camName, String SignalType, int width, int height)
    {
        if("vinp".equals(sourceType))
        {
            m_vinpSource.updateInputSource(camName, SignalType, width, height);
        }
        else
        {
            m_vincSource.updateInputSource(camName, SignalType, width, height);
        }
    }

    /**
     * Get the video input source..
     * @param sourceType main vinp or aux vinc
     */
    public InputSource getInputSource(String sourceType)
    {
        InputSource ret = null;
        if("vinp".equals(sourceType))
        {
            ret = m_vinpSource;
        }
        else if("vinc".equals(sourceType))
        {
            ret = m_vincSource;
        }
        return ret;
    }


}
