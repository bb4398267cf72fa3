/*
 * Updates camera state when configuration variables change. processConfigurationUpdateMsg reads a
 * message whose first parameter is a variable name and whose second is its new value, matches the
 * name, and passes the work to a private handler or to the shared CameraManager. Serial-port
 * variables update PTZ capabilities through CamUtil, reading the other variable of each port pair
 * from ConfigurationManager. A model change recomputes the camera count and the doc, VCR and AUX
 * camera IDs in CameraControl, and the non-HuangHe aspect-ratio mapping uses whatever IDs the
 * latest model update set. Aspect-ratio changes update the near camera source, and also the
 * ContentDirector when that camera is on screen or feeding content.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.VideoSource;

/** Class performs camera related variable updates from the configuration manager.
 */
public class ConfigurationUpdateHelper
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Cached once when the class loads; every handler goes through this one CameraManager
     * instance.
     */
    private static CameraManager ms_cameraMgr = CameraManager.getInstance();

    /**
     * Every member is static, so the class is used without creating instances.
     */
    protected ConfigurationUpdateHelper() {}

    /**
     * Messages with fewer than two parameters are ignored. The rs232 checks are separate ifs that
     * run before the main if/else chain, so a serial-port variable triggers its handler and then
     * matches nothing in the chain. Every branch from "model" on excludes the others.
     */
    protected static void processConfigurationUpdateMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 2)
        {
            // Get the values from the message.
            String strVariable = aMessage.parameterAt( 0 );
            String strNewValue = aMessage.parameterAt( 1 );

            // Every aspect-ratio branch overwrites this before it is used.
            int cameraNum = 1;

            // Guards the equals calls below; strNewValue is not checked here.
            if( null == strVariable )
            {
                return;
            }

            if( strVariable.equals( "rs232controlpass" ) == true ||
                strVariable.equals( "rs232controlpass1" ) == true )
            {
                handleRS232ControlPass(aMessage);
            }

            if( strVariable.equals( "rs232cameracontrol" ) == true ||
                strVariable.equals( "rs232cameracontrol1" ) == true )
            {
                handleSPCameraControl(aMessage);
            }

            // Ports 2 and 3 are not told apart: any of these four names rescans all of CAMERA3A to
            // CAMERA5A.
            if( strVariable.equals( "rs232controlpass2" ) ||
                strVariable.equals( "rs232controlpass3" ) ||
                strVariable.equals( "rs232cameracontrol2" ) ||
                strVariable.equals( "rs232cameracontrol3" ) )
            {
                handleRS232CameraPTZChange();
            }

            if( strVariable.equals( "model" ) == true )
            {
                // Recomputes the camera IDs that the non-HuangHe aspect-ratio branches below read.
                handleSystemModel(aMessage);
            }

            else if( strVariable.equalsIgnoreCase( "cameraaspectratio" ) == true )
            {
                // Aspect-ratio names are matched ignoring case, unlike the other names. The name
                // without a suffix targets camera 1 on either system type.
                cameraNum = SystemType.isHuangHe() ? 1 : 1;
                handleAspectRatioChange(cameraNum, strNewValue);
            }
            else if( strVariable.equalsIgnoreCase( "cameraaspectratio1" ) == true )
            {
                // On HuangHe systems suffix N maps to camera N+1; on other systems it maps to a
                // role ID. For example, "CameraAspectRatio1" on a non-HuangHe system picks
                // CameraControl.ms_nDOC_CAMERA.
                cameraNum = SystemType.isHuangHe() ? 2 : CameraControl.ms_nDOC_CAMERA;
                handleAspectRatioChange(cameraNum, strNewValue);
            }
            else if( strVariable.equalsIgnoreCase( "cameraaspectratio2" ) == true )
            {
                cameraNum = SystemType.isHuangHe() ? 3 : CameraControl.ms_nVCR_CAMERA;
                handleAspectRatioChange(cameraNum, strNewValue);
            }
            else if( strVariable.equalsIgnoreCase( "cameraaspectratio3" ) == true )
            {
                cameraNum = SystemType.isHuangHe() ? 4 : CameraControl.ms_nAUX_CAMERA;
                handleAspectRatioChange(cameraNum, strNewValue);
            }
            else if( strVariable.equalsIgnoreCase( "cameraaspectratio4" ) == true )
            {
                cameraNum = SystemType.isHuangHe() ? 5 : CameraControl.ms_nAUX_CAMERA2;
                handleAspectRatioChange(cameraNum, strNewValue);
            }
            else if( strVariable.equalsIgnoreCase( "stereoenable" ) == true ||
                     strVariable.equals( "vcraudioinmode" ) == true )
            {
                //nothing to do here
            }
            else if( strVariable.equals ("trackingenabled" ) == true )
            {
              // End the pending tracking query timer before handling the new configuration.
              ms_cameraMgr.endCameraTrackingQueryTimer();

              // Forwards the name and value as a new message rather than acting on them here.
              handleCameraTrackingCapChange(strVariable, strNewValue);
            }
            else if( strVariable.equals ("powerfrequency" ) == true )
            {
              // Only the change is signalled; the new value is not passed along.
              CamUtil.handlePowerFrequenceChange();
            }
            else if (( strVariable.equals ("modelcamera1" ) ) ||
                     ( strVariable.equals ("modelcamera2" ) ) ||
                     ( strVariable.equals ("modelcamera3" ) ) ||
                     ( strVariable.equals ("modelcamera4" ) ) ||
                     ( strVariable.equals ("modelcamera5" ) ) )
            {
                int cameraNumber = 0;

                if( strVariable.equals( "modelcamera1" ) )
                {
                  // Only the main camera's model change refreshes local presets; NearCamPreset
                  // reads modelcamera1 to pick the config variable it stores presets under.
                  cameraNumber = 1;

                  // A model update of the main camera also updates the local presets.
                  ms_cameraMgr.updateLocalPresets();
                }
                else if( strVariable.equals( "modelcamera2" ) )
                {
                  cameraNumber = 2;
                }
                else if( strVariable.equals( "modelcamera3" ) )
                {
                  cameraNumber = 3;
                }
                else if( strVariable.equals( "modelcamera4" ) )
                {
                  cameraNumber = 4;
                }
                else if( strVariable.equals( "modelcamera5" ) )
                {
                  cameraNumber = 5;
                }

                // Passes the variable name along with the model and the camera number, so
                // "modelcamera3" gives camera 3.
                ms_cameraMgr.showSetupCameraMessage(strVariable, strNewValue, cameraNumber);
            }
            else if (( strVariable.equals ("cameracontent1")) ||
                     ( strVariable.equals ("cameracontent2")) ||
                     ( strVariable.equals ("cameracontent3")) ||
                     ( strVariable.equals ("cameracontent4")))
            {
              // Content inputs are offset by one: cameracontent1 maps to camera 2 and
              // cameracontent4 to camera 5.
              int cameraNumber = 2;

              if( strVariable.equals( "cameracontent2" ) )
              {
                  cameraNumber = 3;
              }
              else if( strVariable.equals( "cameracontent3" ) )
              {
                  cameraNumber = 4;
              }
              else if( strVariable.equals( "cameracontent4" ) )
              {
                  cameraNumber = 5;
              }


              // The model is read back from the camera manager instead of being taken from the
              // message value, and the variable name is passed as null.
              String modelName   = ms_cameraMgr.getCameraModel(cameraNumber);
              ms_cameraMgr.showSetupCameraMessage(null, modelName, cameraNumber);

              // EagleEye 1080 and EagleEye View cameras need their display mode set.
              if (modelName.equals("Rallavex EagleEye 1080") || modelName.equals("Rallavex EagleEye View"))
                  ms_cameraMgr.setCameraDisplayMode(cameraNumber);

            }



        }
    }

    /**
     * Posts a message carrying the variable name and value through the MessageRegistrar; nothing
     * is changed locally.
     */
    private static void handleCameraTrackingCapChange(String strVariable, String strNewValue)
    {
        Message msg =null;
        String[] strData = new String[] {strVariable, strNewValue};
        msg = MessageFactory.getInstance().getMessage( 2, 9, strData );
        MessageRegistrar.getInstance().post( msg );
    }


    // Here, we handle the rs232controlpass parameter.
    private static void handleRS232ControlPass(Message aMessage)
    {
    String strVariable = aMessage.parameterAt( 0 );
    String strNewPTZ = aMessage.parameterAt( 1 );

        // One-port hardware ignores which of the two names changed and updates the doc camera,
        // whose ID handleSystemModel set. If neither port feature holds, nothing happens.
        if( FeatureSet.isSupportingOneSerialPortOnly() ) // Only one port is controllable: update doc camera.
        {
            ms_cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nDOC_CAMERA).updateCameraPTZCaps(strNewPTZ);
        }
        else if( FeatureSet.isSupportingTwoSerialPorts() ) // Two ports: update the camera configured for the port.
        {
            // Replaced by the camera configured on the matching port; for example,
            // "rs232controlpass1" reads rs232cameracontrol1.
            String strCamera = "CAMERA1A";

            if( strVariable.equals( "rs232controlpass" ) == true )
            {
                strCamera = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol");
            }
            else if ( strVariable.equals( "rs232controlpass1" ) == true )
            {
                strCamera = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol1");
            }

            // Gives the port's camera the new PTZ value.
            CamUtil.updateCameraCaps(strCamera, strNewPTZ);
        }
    }


    // rs232cameracontrol has been updated.
    // For 2-serial port hardware, update the caps of the new camera with the port's PTZ setting.
    private static void handleSPCameraControl(Message aMessage)
    {
    String strVariable = aMessage.parameterAt( 0 );
    String strNewCamera = aMessage.parameterAt( 1 );

        // The reverse of handleRS232ControlPass: the newly assigned camera gets the PTZ setting
        // already stored for the same port. Single-port hardware does nothing here.
        if( FeatureSet.isSupportingTwoSerialPorts() == true )
        {
            // Replaced by rs232controlpass for the first port or by rs232controlpass1 for the
            // second.
            String strPTZ = "SONY_PTZ";

            if( strVariable.equals( "rs232cameracontrol" ) == true )
            {
                strPTZ = ConfigurationManager.getInstance().getConfigVar("rs232controlpass");
            }
            else if ( strVariable.equals( "rs232cameracontrol1" ) == true )
            {
                strPTZ = ConfigurationManager.getInstance().getConfigVar("rs232controlpass1");
            }

            CamUtil.updateCameraCaps(strNewCamera, strPTZ);
        }
    }

    // Camera control of serial ports 2 or 3 has been updated.
    // Every configured camera among CAMERA3A..CAMERA5A gets PTZ caps.
    private static void handleRS232CameraPTZChange()
    {
        String strCamera = null;

        // Each camera is checked on its own, so one call can update several; a camera without
        // configured control keeps its caps.
        if(ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA3A") == true)
        {
            strCamera = "CAMERA3A";
            CamUtil.updateCameraCaps(strCamera, "PTZ");
        }

        if(ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA4A") == true)
        {
            strCamera = "CAMERA4A";
            CamUtil.updateCameraCaps(strCamera, "PTZ");
        }

        if(ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA5A") == true)
        {
            strCamera = "CAMERA5A";
            CamUtil.updateCameraCaps(strCamera, "PTZ");
        }
    }


    // System type has been updated.
    // Here is where we can calculate max number of cameras and nDOC_CAMERA, nVCR_CAMERA, nAUX_CAMERA.
    private static void handleSystemModel(Message aMessage)
    {
        // Sets the camera count from the feature set before the role IDs are reassigned.
        ms_cameraMgr.getNearCameras().setNumberOfCameras( FeatureSet.getMaxNumberOfCameras() );
        
        // These static IDs are read by processConfigurationUpdateMsg for the aspect-ratio mapping
        // and by handleRS232ControlPass for the doc camera.
        CameraControl.ms_nDOC_CAMERA =  FeatureSet.getDocCameraID();
        CameraControl.ms_nVCR_CAMERA =  FeatureSet.getVCRCameraID();
        CameraControl.ms_nAUX_CAMERA =  FeatureSet.getAUXCameraID();
        CameraControl.ms_nAUX_CAMERA2 =  FeatureSet.getAUX2CameraID();
    
    }



    // Aspect ratio variable has been updated.
    private static void handleAspectRatioChange(int cameraNum, String strNewValue)
    {
    int newAspectRatio = 0;

        // Only "16:9" and "16:9_RPX" give 1; any other string, such as "4:3", gives 0.
        if( strNewValue.equals( "16:9" ) == true || strNewValue.equals( "16:9_RPX" ) == true )
        {
            newAspectRatio = 1;
        }

        // Both the numeric ratio and the raw string are stored; the cast requires the source to be
        // a NearCamSourceInfo.
        ms_cameraMgr.getNearCameras().getCamSource(cameraNum).setAspectRatio(newAspectRatio);
        ((NearCamSourceInfo)ms_cameraMgr.getNearCameras().getCamSource(cameraNum)).setAspectRatioString(strNewValue);

    // Only the camera on screen, or the one feeding content, gets its video path updated; other
    // cameras just keep the stored values.
    if (cameraNum == ms_cameraMgr.getCurrentCamera())
    {
            CamSourceInfo cameraInfo = ms_cameraMgr.getNearCameraInfo(cameraNum);

        // A 1280x720 camera with aspect ratio 0 is forced to 16:9.
        if (cameraInfo.getWidth() == 1280 && cameraInfo.getHeight() == 720 &&
             (newAspectRatio == 0))
        {
                // For example, a 1280x720 current camera set to "4:3" gives 0 above, is raised to
                // 1 here, and that camera's config variable is rewritten as "16:9".
                newAspectRatio = 1;
        ms_cameraMgr.getNearCameras().getCamSource(cameraNum).setAspectRatio(newAspectRatio);

                // Store the forced aspect ratio in the config.
                ConfigurationManager.getInstance().setConfigVar(CamUtil.getAspectRatioFile(cameraNum),"16:9",false);
            }

            // The near video gets the final ratio, which may be the forced one.
            ContentDirector.getInstance().updateAspectRatio(VideoSource.NEAR, newAspectRatio);
            ms_cameraMgr.setCameraDisplayMode(cameraNum);
        }
        else // If we're running content from the camera affected, update the content with the new aspect ratio.
        {
            // This is not the current camera, so check whether it is the camera running content.
            int contentCameraNumber = ContentDirector.getInstance().getCurrentContentRunningCameraNumber();

            if(cameraNum == contentCameraNumber)
            {
                ContentDirector.getInstance().updateAspectRatio(VideoSource.CONTENT, newAspectRatio);
                ms_cameraMgr.setCameraDisplayMode(cameraNum);
            }
        }
    }

}
