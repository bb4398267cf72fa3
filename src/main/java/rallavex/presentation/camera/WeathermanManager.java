/*
 * Runs a single shared mode in which the near camera is composited over a background camera
 * source. Control goes out as text commands through NativeAccess.sendMessage. EnableWeatherman
 * checks the configured background source and stored preset 100, optionally moves the camera to
 * that preset, and picks its background stream. It either reuses the stream of content that is
 * already running or opens the camera itself, then sends one "videoroute" command.
 * DisableWeatherman turns the foreground off, may release the background camera, returns cam1 to
 * passthrough and restores tracking from configuration. m_bWeathermanEnabled gates the alpha and
 * background setters, and m_bNeedDelayedStart tells callers that an enable attempt stopped other
 * content and returned false.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class WeathermanManager implements IWeathermanManager {

    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Created lazily by getInstance; there is no other assignment, so the first instance lives for
     * the rest of the run.
     */
    private static WeathermanManager ms_instance = null;
    
    private boolean                           m_bWeathermanEnabled = false;
    /**
     * These three statics are resolved when the class is initialised, so the camera, content and
     * stream managers' getInstance calls run before any method here.
     */
    private static CameraManager              ms_cameraMgr         = CameraManager.getInstance();
    private static ContentManager             ms_contentMgr        = ContentManager.getInstance();
    private static StreamManager              ms_streamMgr         = StreamManager.getInstance();
    
    private static final String CHROMA = "videochromakey";
    private static final String ENABLE = "enable";
    private static final String DISABLE = "disable";
    private static final String ALPHARATIO = "alpharatio";
    private static final String AUX1 = "aux1";
    private static final String AUX2 = "aux2";
    private static final String ADDBG = "addbg";
    private static final String REMOVEBG = "removebg";
    /**
     * Prefix for "camera near poc" commands; its trailing space lets the verb follow directly, as
     * in enableFGCamera and DisableWeatherman.
     */
    private final String CAMERA_POC = "camera near poc ";
    
    private String            m_weathermanFgID     = null;
    private String            m_weathermanBgID     = null;
    /**
     * -1 until the first enable attempt. Afterwards it holds a camera number from
     * ConvertSourceName, 0 after RemoveBackgroundSource, or whatever SetBackgroundSource was
     * given.
     */
    private int               m_currentBGSource    = -1;
    /**
     * Set only when EnableWeatherman finds different content running and stops it; cleared when an
     * enable succeeds. Read through isWeathermanDelayedStart.
     */
    private boolean m_bNeedDelayedStart = false;
    
    /**
     * Synchronized so concurrent first calls still create a single instance; init then publishes
     * it in InterfaceStore under "IWeathermanManager".
     */
    public static synchronized WeathermanManager getInstance()
    {
        if (ms_instance == null) {
            ms_instance = new WeathermanManager();
            ms_instance.init();
        }
        return ms_instance;
    }
    
    public void init()
    {
        InterfaceStore.getInstance().set( "IWeathermanManager", this );
    }
    
    public String getWeathermanForegroundID()
    {
        return m_weathermanFgID;
    }
    
    public String getWeathermanBackgroundID()
    {
        return m_weathermanBgID;
    }
    
    public int getWeathermanBGSource()
    {
        return m_currentBGSource;
    }
    
    public boolean isWeathermanEnabled()
    {
        return m_bWeathermanEnabled;
    }

    //-----------------------------------------------------------------------------------
    private void enableFGCamera()
    {
        // Produces "camera near poc enable CAMERA1A"; DisableWeatherman sends the matching disable
        // string.
        String strEnableMsg = CAMERA_POC + ENABLE + " " + "CAMERA1A";
        NativeAccess.sendMessage(strEnableMsg);
        
    }
    
    //-----------------------------------------------------------------------------------
    public boolean EnableWeatherman(boolean bGotoPreset)
    {
        // Returns true both on success and when the mode is already on, where nothing is sent.
        // Returns false for an invalid background, a missing preset 100, or a delayed start, and
        // m_bWeathermanEnabled stays false in those cases.
        int width = 0;
        int height = 0;
        int refreshrate = 60; // default
        
        Trace.traceDebug("WeathermanManager:EnableWeatherman Enter");
        if (m_bWeathermanEnabled == false)
        {
            if(SystemSetting.getCameraTrackingStarted())
            {
                // stop auto panning
                Trace.traceDebug("#### Now turning off tracking but not changing dat");
                // Tracking is switched off only if it had been started; DisableWeatherman later
                // re-applies the mode stored in "cameratrackingmode".
                ms_cameraMgr.setCameraTracking("near","off", true, false, false);
            }      
            
            
            // get bg source
            String szBgSource = ConfigurationManager.getInstance().getConfigVar( "weathermanmediasource" );
            String szBgMessage = null;
            
            // convert to source ID
            m_currentBGSource = ConvertSourceName(szBgSource);
            
            // Only sources 2 to 5 can pass, so "Camera1" or any unknown name, which both convert
            // to 1, fail here with the bgfail message.
            if(!validBGsourceCheck(m_currentBGSource))
            {
                Trace.traceDebug(this, "WeathermanManager:The BG source is not Content!");
                Message msg = MessageFactory.getInstance().getMessage(2,
                                            9, 
                                            "Weatherman:bgfail");
                MessageRegistrar.getInstance().send(msg);

                return false;
            }            
            
            // The preset must be stored on the near camera even when bGotoPreset is false, in
            // which case the camera is simply not moved.
            int nPreset = 100;
                if( !ms_cameraMgr.isPresetStored( "near", nPreset ) )
                {
                    Trace.traceDebug(this, "WeathermanManager:EnableWeatherman - failed - no preset ");
                    
                    Message msg = MessageFactory.getInstance().getMessage(2,
                                                9, 
                                                "Weatherman:presetfail");
                    MessageRegistrar.getInstance().send(msg);
                    
                    return false;
                }
            if (bGotoPreset)
                ms_cameraMgr.activatePreset( "near", nPreset );
            
            // check if current content is same as background
            if( isContentActive() > 0 )
            {
                Trace.traceDebug( "WeathermanManager:EnableWeatherman - Content is already active" );
                
                int nContentSource = getCurrentContentSource();
                // getCurrentContentSource numbers Doc 2, VCR 3, Aux1 4, Aux2 5. Example:
                // configured "Camera2" gives 2, but if the VCR runs the result is 3. The mismatch
                // stops the active source, flags a delayed start and returns false.
                if( nContentSource != ConvertSourceName(szBgSource) )
                {
                    Trace.traceDebug(this, "WeathermanManager:EnableWeatherman - failed - current content is not the same as bg - going for delayed start");            
                    // start delayed if content is not same as current
                    ContentSource activeSource = ms_contentMgr.getActiveSource();   
                    if( activeSource != null )
                            activeSource.stop();
                    m_bNeedDelayedStart = true;
                    return false;
                }
                
                Trace.traceDebug( "WeathermanManager:EnableWeatherman - Content is same as BG" );
                ContentManager.getInstance();
                ms_cameraMgr.getCurrentCameraStreamID();
                enableFGCamera();
                // The content path already carries the background camera, so its existing stream
                // ID is reused instead of opening the camera again.
                m_weathermanBgID = ms_streamMgr.getCameraContentStreamID();
                CamSourceInfo cameraInfo = ms_cameraMgr.getNearCameraInfo(1);      
                width = cameraInfo.getWidth();
                height = cameraInfo.getHeight();
                refreshrate = cameraInfo.getRefreshRate();
                
                // check if 1920x1080 -> change res to 1280x720
                if( width == 1920 && height == 1080 )
                {
                    width = 1280;
                    height = 720;
                    if( cameraInfo.getRefreshRate() == 25 )
                            refreshrate = 50;
                    else if( cameraInfo.getRefreshRate() == 30 )
                            refreshrate = 60;
                }
                
                // Format: "videoroute set <cmd#> vinp w h signal rate field cam1 0 0 w h 1 none
                // vinc 0 0 w h 0 <ratio>". Each call takes the next command number from
                // ContentDirector, and the ratio word comes from bgAspectRatio.
                String msg =    "videoroute set " + ContentDirector.getInstance().getNextCmdNumber() + " " +
                        "vinp " + width + " " + height + " " + cameraInfo.getSignalType() + " " + refreshrate + " " + cameraInfo.getField() + " " + "cam1" + " " + "0 0 " + width + " " + height+ " " + "1 " +
                        "none vinc 0 0 " + width + " " + height + " 0 " + bgAspectRatio(ms_cameraMgr.getCurrentCamera(), m_currentBGSource);
                
                Trace.traceDebug( "WeathermanManager:EnableWeatherman - msg=" + msg );
                NativeAccess.sendMessage( msg );
            }
            else
            {
                Trace.traceDebug( "WeathermanManager:EnableWeatherman - Content is off... just start WM" );
                           
                    ContentManager.getInstance();
                    ms_cameraMgr.getCurrentCameraStreamID();
                    enableFGCamera();
                    // Opens the configured camera as the background and keeps its ID so
                    // DisableWeatherman can release it.
                    m_weathermanBgID = ms_cameraMgr.openCameraAsWeatherman(m_currentBGSource);
                    CamSourceInfo cameraInfo = ms_cameraMgr.getNearCameraInfo(1);    
                    width = cameraInfo.getWidth();
                    height = cameraInfo.getHeight();
                    refreshrate = cameraInfo.getRefreshRate();
                    if( width == 1920 && height == 1080 )
                    {
                        width = 1280;
                        height = 720;
                        if( cameraInfo.getRefreshRate() == 25 )
                            refreshrate = 50;
                        else if( cameraInfo.getRefreshRate() == 30 )
                            refreshrate = 60;
                    } 
                    
                    String msg =    "videoroute set " + ContentDirector.getInstance().getNextCmdNumber() + " " +
                    "vinp " + width + " " + height + " " + cameraInfo.getSignalType() + " " + refreshrate + " " + cameraInfo.getField() + " " + "cam1" + " " + "0 0 " + width + " " + height+ " " + "1 " +
                    "none vinc 0 0 " + width + " " + height + " 0 " + bgAspectRatio(ms_cameraMgr.getCurrentCamera(), m_currentBGSource);
                    
                    Trace.traceDebug( "WeathermanManager:EnableWeatherman - msg=" + msg );
                    NativeAccess.sendMessage(msg);                
            }
            
            // Reached only on success in either branch.
            m_bNeedDelayedStart = false;
            m_bWeathermanEnabled = true;
        }
            
        return true;
    }

    //-----------------------------------------------------------------------------------
    public boolean DisableWeatherman()
    {
        Trace.traceDebug( this, "WeathermanManager:DisableWeatherman - Enter" );
        boolean ret = true;
        if (m_bWeathermanEnabled)
        {
            ms_cameraMgr.getCurrentCameraStreamID();
            m_bWeathermanEnabled = false;
            
	        // A result of 0 means no Doc, VCR or Aux camera content is running, so the background
	        // camera belongs only to this mode and is released. Otherwise the content still uses
	        // that stream and it is left open.
	        if( getCurrentContentSource() == 0 )
	        {
	            Trace.traceDebug( this, "DisableWeatherman - Weatherman thinks content is off so going release the camera" );
                ms_cameraMgr.disableCamera(m_weathermanBgID);
		        m_weathermanBgID = null;      
		        
		        // Disable VCR audio input
		        if (getWeathermanBGSource() == CameraControl.ms_nVCR_CAMERA)
		        {
		            ms_cameraMgr.enableVCRAudioInput(false);
		        }
	        }
	        else
	        {
	            Trace.traceDebug( this,"DisableWeatherman - Weatherman thinks content is on leaving the camera alone" );
	        }
    
            String strDisableMsg = CAMERA_POC + DISABLE + " " + "CAMERA1A";
            Trace.traceDebug( false, this, "WeathermanManager:DisableWeatherman - send " + strDisableMsg );
            NativeAccess.sendMessage(strDisableMsg);
            
	        // get camera info
			CamSourceInfo cameraInfo = ms_cameraMgr.getNearCameraInfo(1);  
	        
	        // send camera into passthrough
	        CamUtil.enableCamera("cam1", cameraInfo.getSignalType(),cameraInfo.getWidth(),
	                cameraInfo.getHeight(),cameraInfo.getRefreshRate(),cameraInfo.getField(), true );
	       
            // Restore the tracking state, e.g. when turning OFF WM causes ctrack ON to not work.
	        String cameraTrackingMode = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");				
			// A missing or empty setting leaves tracking as EnableWeatherman left it, which is off
			// if it had been running.
			if( cameraTrackingMode != null && cameraTrackingMode.length() > 0 &&  ms_cameraMgr != null )
			{
   	         Trace.traceDebug( "#### Now sending current ctrack command as found in .dat file" );
   	         ms_cameraMgr.setCameraTracking("near",cameraTrackingMode, true, false, false);
			}
        }
        
        return true;
    }

    /**
     * Maps source 2 to 5 onto "cameracontent1" to "cameracontent4" and passes only when that
     * setting equals "Content" exactly. Example: "Camera3" gives 3, which checks "cameracontent2".
     * Any other number returns false.
     */
    private boolean validBGsourceCheck(int bgSource) {
    	boolean ret = false;
    	String szCamera1;
    	if(bgSource == 2)
    	{
    		szCamera1 = ConfigurationManager.getInstance().getConfigVar( "cameracontent1" );
    		if(szCamera1.equals("Content"))
    			ret = true;
    	}
     	else if(bgSource == 3)
    	{
    		szCamera1 = ConfigurationManager.getInstance().getConfigVar( "cameracontent2" );
    		if(szCamera1.equals("Content"))
    			ret = true;
    	}
     	else if(bgSource == 4)
    	{
    		szCamera1 = ConfigurationManager.getInstance().getConfigVar( "cameracontent3" );
    		if(szCamera1.equals("Content"))
    			ret = true;
    	}
     	else if(bgSource == 5)
    	{
    		szCamera1 = ConfigurationManager.getInstance().getConfigVar( "cameracontent4" );
    		if(szCamera1.equals("Content"))
    			ret = true;
    	}    	
			
		return ret;
	}

	/**
	 * Sends "videochromakey alpharatio vin <n>" only while the mode is on and n is at most 16.
	 * Otherwise it returns false and sends nothing.
	 */
	public boolean SetWeathermanAlphaRatio(int nAlphaRatio)
    {
        boolean ret = true;
        if( m_bWeathermanEnabled == true && nAlphaRatio <= 16 )
        {
            String strDisableMsg = CHROMA + " " + ALPHARATIO + " " + "vin" + " " + nAlphaRatio;
            NativeAccess.sendMessage(strDisableMsg);
        }
        else
        {
            ret = false;
        }
        
        return ret;
    }
    
    //-----------------------------------------------------------------------------------
    public boolean RemoveBackgroundSource(int bgSourc)
    {
        boolean ret = false;
        if (m_bWeathermanEnabled)
        {
            m_currentBGSource = 0;
            String szBgMessage = null;
            String szCamStreamID = ms_cameraMgr.getCurrentCameraStreamID();
            
                szBgMessage = CHROMA + " " + REMOVEBG + " " + szCamStreamID + " " +bgSourc;
                NativeAccess.sendMessage(szBgMessage);
                ret = true;
            
        }
        
        return ret;
    }
    
    //-----------------------------------------------------------------------------------
    public boolean SetBackgroundSource(int bgSource)
    {
        boolean ret = false;
        if (m_bWeathermanEnabled)
        {
            m_currentBGSource = bgSource;
            String szBgMessage = null;
            String szCamStreamID = ms_cameraMgr.getCurrentCameraStreamID();

            szBgMessage = CHROMA + " " + ADDBG + " " + szCamStreamID + " " +m_currentBGSource; 
            NativeAccess.sendMessage(szBgMessage);
            ret = true;
        }
        
        return ret;
    }

    //-----------------------------------------------------------------------------------
    private int ConvertSourceName(String camName)
    {
        // source is Camera2..5
        int nCamNumber = 1; //most likely we won't get camera1 as weatherman setting but default to it anyway
        if(camName.equals("Camera1"))
        {
            nCamNumber = 1;
        }
        else if(camName.equals("Camera2"))
        {
            nCamNumber = 2;
        }
        else if(camName.equals("Camera3"))
        {
            nCamNumber = 3;
        }
        else if(camName.equals("Camera4"))
        {
            nCamNumber = 4;
        }
        else if(camName.equals("Camera5"))
        {
            nCamNumber = 5;
        }
        return nCamNumber;
    }

    /**
     * Checks in fixed priority VCR, Doc, Aux1, Aux2 and returns the first one running, or 0 when
     * none is.
     */
    private int getCurrentContentSource()
    {
        int nContentSource = 0;
        
        // check VCR
        if(ms_contentMgr.isVCCameraVcrRunning())
            nContentSource = 3;
        else if(ms_contentMgr.isVCCameraDocRunning())
            nContentSource = 2;
        else if(ms_contentMgr.isVCCameraAux1Running())
            nContentSource = 4;
        else if(ms_contentMgr.isVCCameraAux2Running())
            nContentSource = 5;
        
        return nContentSource;
    }
    // The function bgAspectRatio outputs one of "pillarbox", "letterbox", "clipleftright", "cliptopbottom", "none" 
    private String bgAspectRatio(int FgSource, int BgSource) 
    {
    	String szRatio = "none"; // return-type variable
    	boolean bZoomToFit = false;
    	String contentOperation = ConfigurationManager.getInstance().getConfigVar("contentdisplaymode"); // Content Display Mode operation
        
        // This gets the aspect ratios of the input cameras/content as integers.
        // if ratio==1 then aspect-ratio is 16:9,
        if( ms_cameraMgr.getNearCameraAspectRatio(FgSource) == 0 ) //aspect ratio is 4:3
    	{
    		if( ms_cameraMgr.getNearCameraAspectRatio(BgSource) == 1 ) //aspect ratio is 16:9
    		{
    			if ( contentOperation.equals("Zoom") ) // zoom and clip (left and right)
    			{
    				szRatio = "clipleftright";
    			} 
    			else if ( contentOperation.equals("Normal") ) // fit -> letterbox
    			{
    				szRatio = "letterbox";
    			}
    			else if  ( contentOperation.equals("Stretch") ) // stretch
    			{
    				szRatio = "none";
    			}
    		} 
    		else //aspect ratio is 4:3
    		{
    			szRatio = "none"; // no change necessary
    		}
    	}
    	else // foreground aspect 16:9
    	{
     		if(ms_cameraMgr.getNearCameraAspectRatio(BgSource) == 0) //aspect ratio is 4:3
    		{
    			if ( contentOperation.equals("Zoom") ) // zoom and clip (top and bottom)
    			{
    				szRatio = "cliptopbottom";
    			} 
    			else if ( contentOperation.equals("Normal") ) // fit -> pillarbox
    			{
    				szRatio = "pillarbox";
    			}
    			else if  ( contentOperation.equals("Stretch") ) // stretch
    			{
    				szRatio = "none";
    			}
    		} 
    		else //aspect ratio is 16:9
    		{
    			szRatio = "none"; // no change necessary
    		}
    	}
    	
    	return szRatio;
    }
    /**
     * Reads the installed option from configuration and does not depend on whether the mode is
     * currently on.
     */
    public boolean isWeathermanOptionInstalled() {

        boolean bFeatureOn =  ConfigurationManager.isWeathermanEnabled();
        
        return bFeatureOn;
    }

    public boolean isWeathermanDelayedStart() 
    {
        return m_bNeedDelayedStart;
    }

    // is any content currently active, does not include lan content
    private int isContentActive()
    {
        int nContentSource = -1;
        
        ContentSource cs_activesource = ms_contentMgr.getActiveSource();
        if( cs_activesource != null )
        {
            if( cs_activesource.getSourceName().startsWith("vclan") )
                nContentSource = 0;
            else
                nContentSource = 1;
        }
        else
        {
            nContentSource = -1;
        }
        
        return nContentSource;
    }

}
