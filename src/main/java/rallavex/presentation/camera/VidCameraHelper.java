package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;

/**
 * Class to handle processing of vidCamera messages.
 */
public class VidCameraHelper
{
    /**
     * These singletons are captured once when the class is initialized; code using the fields
     * keeps those instances.
     */
    private static final boolean DEBUG_OUTPUT = false;
    private static CameraManager ms_cameraManager = CameraManager.getInstance();
    private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();  
    private static ContentDirector ms_presentationDir = ContentDirector.getInstance();  
    
    /**
     * Only static methods are used; the constructor is protected so the class is not created from
     * outside the package, except by subclasses.
     */
    protected VidCameraHelper()
    {
        // Hide constructor
    }
    
    /**
     * Tasking to process all vidCamera msgs. 
     * This method disects the message to determine which indivigual helper function to use. 
     * @param aMessage The incomming vidCamera message.
     */
    protected static void processVidCameraMsg(Message aMessage)
    {
        String strFirstCmd = aMessage.parameterAt(0);       //<Level>
        String strSubCommand = aMessage.parameterAt(1);     //<Function>
                
        // Dispatch is by parameter count first, then by the first two parameters. "near" camera
        // state messages arrive with three parameters when a camera is named and with two when it
        // is not, so both branches route them to handleVidCameraStateMsgs.
        if (aMessage.parameterCount() == 3)
        {
            if (strFirstCmd.equals("near"))
            {
                // handleVidCameraNearTrackingMsg() => vidcamera near tracking <TrackingMode>
                // handleVidCameraNearRemoteSendProprietaryMsg() => vidcamera near remoteSendProprietary <ConnId>
                if (strSubCommand.equals("tracking"))
                    handleVidCameraNearTrackingMsg(aMessage);
                else if (strSubCommand.equals("remoteSendProprietary"))
                    handleVidCameraNearRemoteSendProprietaryMsg(aMessage);
                else if (strSubCommand.equals("camerareboot") || strSubCommand.equals("camerasleep") || strSubCommand.equals("cameraready"))
                    handleVidCameraStateMsgs(aMessage);
            }
            else if (strFirstCmd.equals("info"))
            {
                // handleVidCameraDetectingMsg() => vidcamera info detecting <WhichCamera>
                if (strSubCommand.equals("detecting"))
                    handleVidCameraDetectingMsg(aMessage);
            }            
        }
        else if (aMessage.parameterCount() >= 4)
        {
            if (strFirstCmd.equals("near"))
            {                
                // handleVidCameraNearSourceMsg() => vidcamera near source <Mode> <CamNumber>
                if (strSubCommand.equals("source"))
                    handleVidCameraNearSourceMsg(aMessage);
            }
            else if (strFirstCmd.equals("far"))
            {
                if (strSubCommand.equals("source"))
                    handleVidCameraFarSourceMsg(aMessage);
                else if (strSubCommand.equals("added"))
                    handleVidCameraFarAddedMsg(aMessage);
                else if (strSubCommand.equals("deleted"))
                    handleVidCameraFarDeleteMsg(aMessage);
                // handleVidCameraFarIndicatePresetsMsg() => vidcamera far indicatepresets <PresetMask> <ConnId>
                else if (strSubCommand.equals("indicatepresets"))
                    handleVidCameraFarIndicatePresetsMsg(aMessage);                
                else if (strSubCommand.equals("preset")) 
                {
                    // In preset messages the preset number is parameter 2 and "set" or "go" is
                    // parameter 3, so the connection ID is parameter 4.
                    String strSetOrGo = aMessage.parameterAt(3);
                    // handleVidCameraFarPresetSetMsg() => vidcamera far preset <PresetNum> set <ConnID>
                    if (strSetOrGo.equals("set")) 
                        handleVidCameraFarPresetSetMsg(aMessage);
                    else if (strSetOrGo.equals("go"))
                        // handleVidCameraFarPresetGoMsg() => vidcamera far preset <PresetNum> go <ConnId>
                        handleVidCameraFarPresetGoMsg(aMessage);                  
                }
                // handleVidCameraFarIndicatetrackingMsg() => vidcamera far indicatetracking <Tracking Mode> <ConnID>
                else if (strSubCommand.equals("indicatetracking"))
                    handleVidCameraFarIndicatetrackingMsg(aMessage);                    
                // handleVidCameraFarIndicateSourceMsg() => vidcamera far indicatesource <Mode> <Cam Num> <Conn ID>
                else if (strSubCommand.equals("indicatesource"))
                    handleVidCameraFarIndicateSourceMsg(aMessage);                    
            }            
        }
        else if (aMessage.parameterCount() == 2) 
        {    
            if (strFirstCmd.equals("info"))
            {
                // handleVidCameraDetectedMsg() => vidcamera info detected
                if (strSubCommand.equals("detected"))
                    handleVidCameraDetectedMsg(aMessage);
            }
            else if (strFirstCmd.equals("near")) 
            {
                // handleVidCameraStateMsgs() => vidcamera near <State> (<WhichCamera> = 0)
                if (strSubCommand.equals("camerareboot") || strSubCommand.equals("camerasleep") || strSubCommand.equals("cameraready"))
                    handleVidCameraStateMsgs(aMessage);
            }
            else
                // handleVidCameraOnOffMsg() => vidcamera <WhichCamera> <OnOff>
                handleVidCameraOnOffMsg(aMessage);
        }
    }
    
    private static void handleVidCameraOnOffMsg(Message aMessage)
    {
        // vidcamera <WhichCamera> <OnOff>
        
        String strWhichCamera = aMessage.parameterAt(0);
        String strValue = aMessage.parameterAt(1);
        final String strOn = "on";
        final String strOff = "off";

        // Camera available off
        if (strValue.equals(strOff.trim())) 
        {
            // Only cam1 updates the main-camera-present setting; every camera name toggles video
            // availability.
            if (strWhichCamera.equals("cam1")) 
                SystemSetting.setMainCameraPresent(false);

            ms_cameraManager.setCameraVideoAvailable(false);
        }
        // Camera available on
        else if (strValue.equals(strOn.trim()))  
        {
            if (strWhichCamera.equals("cam1")) 
                SystemSetting.setMainCameraPresent(true);

            ms_cameraManager.setCameraVideoAvailable(true);
        }

        CamUtil.sendMessage("cameravideoonoff");
    }
    
    // Changes the near camera tracking mode (auto tracking, presets tracking, off).
    private static void handleVidCameraNearTrackingMsg(Message aMessage)
    {
        // Only acts when the system can track, farfecc is on and camera 1 is current; otherwise
        // the request is dropped and no tracking indication is sent.
        if (FeatureSet.isCameraTrackingCapable() && ms_configMgr.getConfigVarBoolean("farfecc")
                && (ms_cameraManager.getCurrentCamera() == 1))  
        {
            // vidcamera near tracking <TrackingMode>
            // vidcamera near tracking voice
            String mode = aMessage.parameterAt(2);          

            NearCamTracking nearCamTracking = ms_cameraManager.getNearCameras().getNearCamTracking();
        
            // Set tracking mode
            if (mode.equals("off")) {                
                // Only disable if auto-tracking or preset tracking is currently enabled
                String currentMode = ms_cameraManager.getCameraTrackingMode("near");                
                // A null current mode is treated as already off, so disable is skipped. A mode
                // other than off, voice or presets disables tracking unconditionally.
                if ((currentMode != null) && !currentMode.equals("off"))
                    nearCamTracking.disableTracking();
            }
            else if (mode.equals("voice"))
                // Enable auto-tracking
                nearCamTracking.enableAutoTracking();            
            else if (mode.equals("presets"))
                // Enable preset tracking
                nearCamTracking.enablePresetsTracking();
            else
                nearCamTracking.disableTracking();
          
            // The tracking indication goes out before the UI message, in both the off and on
            // cases.
            ms_cameraManager.sendIndicateTracking();
            CamUtil.sendMessage("fartracking");
        }
    }
    
    private static void handleVidCameraFarIndicatetrackingMsg(Message aMessage)
    {
        int connID = rallavex.util.Math.atoi(aMessage.parameterAt(3));
        String mode = aMessage.parameterAt(2);        
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);
        if (farConnection != null)
            farConnection.getFarCamTracking().setTrackingMode(mode);

        // Sent even when no connection matches the ID.
        CamUtil.sendMessage("indicatetracking");
    }
    
    private static void handleVidCameraFarSourceMsg(Message aMessage)
    {
        // Not handled.
    }
    
    private static void handleVidCameraFarIndicateSourceMsg(Message aMessage)
    {
         // The camera number in the message uses H.281 numbering; translate it to the UI far camera ID.
         int feccCamNumber = rallavex.util.Math.atoi(aMessage.parameterAt(3));
         int camID = CamUtil.translateH281ToUICamIDForFar(feccCamNumber);
                  
         int connID = rallavex.util.Math.atoi(aMessage.parameterAt(4));
         
         // Only the UI camera ID is compared, not the connection, so the same ID arriving from a
         // different connection counts as unchanged here and only clears the snapshot, with no
         // farsource message or API notification.
         if( ms_cameraManager.getCurrentFarCamera() == camID )
         {
             ContentDirector.getInstance().onClearSnapshot();
         }
         else
         {
             // The current far camera is updated before the farsource message and the API
             // notification are sent.
             ms_cameraManager.setCurrentFarCamera(camID, connID);   

             RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);            
             if (farConnection != null) 
                 farConnection.getFarCamSource(camID);

             CamUtil.sendMessage("farsource");
             
             ms_cameraManager.notifyApiVidSourceChange("far");
         }
    }
    
    // Selects the near camera reported in the message.
    private static void handleVidCameraNearSourceMsg(Message aMessage)
    {       
        // The people role is set before the farfecc check, so it changes even when the camera
        // selection is skipped.
        ConfigurationManager.getInstance().setConfigVar("camerarole", "People", false);

        if (ms_configMgr.getConfigVarBoolean("farfecc")) 
        {
            // vidcamera near source <Mode> <CamNumber>
            // CAUTION: the camera number uses H.281 numbering, not the standard UI IDs.
            String strCameraNum = aMessage.parameterAt(3);
            // Integer.parseInt throws NumberFormatException on a non-numeric value, which leaves
            // processVidCameraMsg without selecting a camera.
            int feccCameraNum = Integer.parseInt(strCameraNum);
            int newNearCamera = 1;
            newNearCamera = CamUtil.translateH281ToUICameraID(feccCameraNum);
            ContentDirector.getInstance().selectNearCamera(newNearCamera);
        }
    }
        
    // A far camera has been added.
    private static void handleVidCameraFarAddedMsg(Message aMessage)
    {
        String strCameraNum = aMessage.parameterAt(3);
        String strCameraCaps = aMessage.parameterAt(4);
        String strConnID = aMessage.parameterAt(5);
        boolean bFeccEnabled = Integer.parseInt(aMessage.parameterAt(6)) == 1;
        
        // All three values go through Integer.parseInt, so any non-numeric one throws before the
        // connection is looked up.
        int feccCameraNum = Integer.parseInt(strCameraNum);
        int farCameraNum = CamUtil.translateH281ToUICamIDForFar(feccCameraNum);
        int connID = Integer.parseInt(strConnID);
        
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);

        if (farConnection != null) 
        {
            // The FECC flag is stored for either kind of entry. Parameter 6 counts as enabled only
            // when it parses to exactly 1.
            farConnection.setFeccEnabled(bFeccEnabled);

            // A camera number with no far UI ID (-1) marks the remote TX.
            if (farCameraNum != -1) 
            {
                farConnection.setRxAvailable(true);
                farConnection.addCameraCaps(farCameraNum, strCameraCaps);
                CamUtil.sendMessage("farcameracaps");
            }
            else
                farConnection.setTxAvailable(true);

        }
    }
        
    // The far cam has been deleted.
    private static void handleVidCameraFarDeleteMsg(Message aMessage)
    {
        String strCameraNum = aMessage.parameterAt(3);
        String strConnID = aMessage.parameterAt(4);  
                
        int feccCameraNum = Integer.parseInt(strCameraNum);
        int farCamNumber = CamUtil.translateH281ToUICamIDForFar(feccCameraNum);
        int connID = Integer.parseInt(strConnID);
        
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);

        if (farConnection != null) 
        {
            // A real camera removal clears RX availability only when no far camera caps are left
            // on the connection. Caps are deleted and farcameracaps sent before RX is updated.
            if (farCamNumber != -1) 
            {
                farConnection.deleteCameraCaps(farCamNumber);
                CamUtil.sendMessage("farcameracaps");
                farConnection.setRxAvailable(farConnection.areCapsAvailable());
            }
            else
            {
                farConnection.setTxAvailable(false);
            }
        }
    }
    
    private static void handleVidCameraFarIndicatePresetsMsg(Message aMessage)
    {
        // vidcamera far indicatepresets <PresetMask> <ConnId>
        int farPresetMask = rallavex.util.Math.atoi(aMessage.parameterAt(2));
        int connID = rallavex.util.Math.atoi(aMessage.parameterAt(3));
        
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);
        // An unknown connection ID drops the mask silently.
        if (farConnection != null) 
        {
            farConnection.setFarCamPresets(farPresetMask);
        }
    }
    
    private static void handleVidCameraFarPresetSetMsg(Message aMessage)
    {        
        // vidcamera far preset <PresetNum> set <ConnID>
        // The far end stores a preset on the near camera.
        
        if (ms_configMgr.getConfigVarBoolean("farfecc"))
        {
            int connID = rallavex.util.Math.atoi(aMessage.parameterAt(4));
            int index = rallavex.util.Math.atoi(aMessage.parameterAt(2));
            RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);
            
            if (farConnection != null && ms_cameraManager.isCameraPresetIndexValid("near", index)) 
            {   
                NearCamPreset nearCamPreset  = farConnection.getNearCamRemotePreset(index);
                if (nearCamPreset != null) 
                {
                    // The current camera number is recorded with the preset because Go reads it
                    // back to switch to that camera before moving.
                    nearCamPreset.setCamNumber(ms_cameraManager.getCurrentCamera());
                    nearCamPreset.updatePosition();
                    nearCamPreset.store();
                }
            }
        }
    }

    private static void handleVidCameraFarPresetGoMsg(Message aMessage)
    {
        int connID;
        int index;
        
        if (ms_configMgr.getConfigVarBoolean("farfecc")) 
        {
            // vidcamera far preset <PresetNum> go <ConnId>
            connID = rallavex.util.Math.atoi(aMessage.parameterAt(4));
            index = rallavex.util.Math.atoi(aMessage.parameterAt(2));            

            RemoteConnection farConnection = ms_cameraManager.findFarConnection(connID);
            // The people role is set even when the connection is unknown or the preset index is
            // invalid.
            ConfigurationManager.getInstance().setConfigVar("camerarole", "People", false);
            
            if (farConnection != null && ms_cameraManager.isCameraPresetIndexValid("near", index)) 
            {   
                NearCamPreset nearCamPreset  = farConnection.getNearCamRemotePreset(index);
                
                if (nearCamPreset != null) 
                {
                    int camNumber = nearCamPreset.getCamNumber();
                    
                    // Switch to the camera the preset was stored for
                    if (camNumber != ms_cameraManager.getCurrentCamera()) 
                    {
                        // The camera is switched before activation so the stored position is
                        // applied to the camera it was stored for.
                        ContentDirector.getInstance().selectNearCamera(camNumber);
                    }
                    
                    // Only PTZ cameras can move to a stored preset
                    if (nearCamPreset.isStored() && ms_cameraManager.getNearCameras().getCamSource(camNumber).isPTZ() )
                        nearCamPreset.activate();
                }
            }
        }
    }

    private static void handleVidCameraStateMsgs(Message aMessage)
    {
        // Updates the state of an individual camera; camera 0 when none is given.
        int cameraNumber = 0;
        final String strSubCommand = aMessage.parameterAt(1);
                
        if (aMessage.parameterCount() > 2)
            cameraNumber = CamUtil.getCameraNumberFromConrolName(aMessage.parameterAt(2));
        
        if (strSubCommand.equals("camerareboot"))
        {
            // vidcamera near camerareboot cam3
            ms_cameraManager.setCameraBooting(cameraNumber);
        }
        else if (strSubCommand.equals("camerasleep"))
        {
            // vidcamera near camerasleep cam3
            ms_cameraManager.setCameraSleeping(cameraNumber);
        }
        else if (strSubCommand.equals("cameraready"))
        {
            // vidcamera near cameraready cam1
            ms_cameraManager.setCameraReady(cameraNumber);
        }
    }
    
    private static void handleVidCameraNearRemoteSendProprietaryMsg(Message aMessage)
    {
        // vidcamera near remoteSendProprietary <ConnId>
        int connID = rallavex.util.Math.atoi(aMessage.parameterAt(2));
        ms_cameraManager.sendProprietaryCameraInfo(connID); 
    }
    
    // vidcamera info detecting <WhichCamera>  
    // vidcamera info detecting cam3
    private static void handleVidCameraDetectingMsg(Message aMessage)
    {
        // Not handled.
    }
    
    // vidcamera info detected
    // Reselects the current near camera as the people camera.
    private static void handleVidCameraDetectedMsg(Message aMessage)
    {
	    // The current near camera is selected again as the people camera once detection finishes.
	    int camNumber = ms_cameraManager.getCurrentCamera();
	        
        ms_presentationDir.selectNearCameraAsPeople(camNumber, true);        
    }
}
