package rallavex.constants;

/**
 * Ids, limits, and message and command tokens for camera control. Every static final field set
 * from a literal is a compile-time constant that Java copies into the classes using it, so a
 * changed value reaches them only after they are recompiled. The ids read from FeatureSet are the
 * exception.
 */
public class CameraControl
{

    public static final String MOVE_UP = "up";
    public static final String MOVE_DOWN = "down";
    public static final String MOVE_RIGHT = "right";
    public static final String MOVE_LEFT = "left";
    /**
     * The sign character is part of the value, as in "zoom+" and "zoom-".
     */
    public static final String ZOOM_IN = "zoom+";
    public static final String ZOOM_OUT = "zoom-";

    public static final  int DIV_FIELDS = 3;

    /**
     * Equals the largest per-model count below, since ROOSEVELT and HUANGHE have 5. It also
     * matches the five FECC_CAMERA_ ids and the five CAMERA_DETECT_CAMERAnA values, so a model
     * with more cameras needs all of these raised.
     */
    public static final int MAX_NUMBER_OF_CAMERAS = 5;

    public static final int MAX_FAR_PRESETS = 16;
    /**
     * Kept separate from, and larger than, the far-side limit of 16.
     */
    public static final int MAX_NUMBER_OF_PRESETS = 101;

    public static final int NEAR_SIDE = 0;
    public static final int FAR_SIDE = 1;

    public static final int NUM_OF_CAMERAS_IN_SABRE = 3;
    public static final int NUM_OF_CAMERAS_IN_SABREPLUS = 4;
    public static final int NUM_OF_CAMERAS_IN_ANGELFIRE = 3;
    public static final int NUM_OF_CAMERAS_IN_RENO = 2;
    public static final int NUM_OF_CAMERAS_IN_TAHOE = 1;
    public static final int NUM_OF_CAMERAS_IN_MARLEY = 2;
	public static final int NUM_OF_CAMERAS_IN_ANGELMINUS = 3;
	public static final int NUM_OF_CAMERAS_IN_ANGELPLUS = 3;
	public static final int NUM_OF_CAMERAS_IN_SABREMINUS = 2;
	public static final int NUM_OF_CAMERAS_IN_ROOSEVELT = 5;
	public static final int NUM_OF_CAMERAS_IN_TRUMAN = 4;
	public static final int NUM_OF_CAMERAS_IN_IKE = 4;
	public static final int NUM_OF_CAMERAS_IN_REAGAN = 2;
	public static final int NUM_OF_CAMERAS_IN_CHURCHILL =3;
	public static final int NUM_OF_CAMERAS_IN_JFK =2;
	public static final int NUM_OF_CAMERAS_IN_HUANGHE = 5;


    /**
     * Negative, so it cannot collide with any id in the fixed sets here, which all start at 1.
     */
    public static final int UNKNOWN_CAMERA = -1;

    public static final int MAIN_CAMERA = 1;
    
    // camera ids taken from the feature set
    public static int ms_nDOC_CAMERA = FeatureSet.getDocCameraID();
    /**
     * These ids are read from FeatureSet once, when this class is first initialized. Unlike the
     * other fields they are neither final nor compile-time constants, so a later change in
     * FeatureSet is not seen here, while any code can reassign the public fields and the getters
     * below will return the new value.
     */
    public static int ms_nVCR_CAMERA = FeatureSet.getVCRCameraID();
    public static int ms_nAUX_CAMERA = FeatureSet.getAUXCameraID();
    public static int ms_nAUX_CAMERA2 = FeatureSet.getAUX2CameraID();
    public static int ms_nLAN_CAMERA = FeatureSet.getLANCameraID();
    
    // static function to get DOC_CAMERA
    public static int getDOC_CAMERA() {
    	return ms_nDOC_CAMERA;
    }
    // static function to get VCR_CAMERA
    public static int getVCR_CAMERA() {
    	return ms_nVCR_CAMERA;
    }
    // static function to get AUX_CAMERA
    public static int getAUX_CAMERA() {
    	return ms_nAUX_CAMERA;
    }
    // static function to get AUX_CAMERA2
    public static int getAUX_CAMERA2() {
    	return ms_nAUX_CAMERA2;
    }
    // static function to get LAN_CAMERA
    public static int getLAN_CAMERA() {
    	return ms_nLAN_CAMERA;
    }
    
    
    /**
     * Numbering differs from the STANDARD_ set below: 2 is AUX here but DOC there, and 3 is DOC
     * here but VCR there. Each set stays in step with its own strings, e.g. AUX_CAMERA_HUANGHE = 2
     * pairs with AUX_HUANGHE = "cam2".
     */
    public static final int MAIN_CAMERA_HUANGHE = 1;
    public static final int AUX_CAMERA_HUANGHE = 2;
    public static final int DOC_CAMERA_HUANGHE = 3;
    public static final int VCR_CAMERA_HUANGHE = 4;
    public static final int COM_CAMERA_HUANGHE = 5;
    
    /**
     * Each number n matches the string "camn" below, e.g. STANDARD_VCR_CAMERA = 3 and VCR =
     * "cam3". Renumbering one side without the other breaks that pairing.
     */
    public static final int STANDARD_MAIN_CAMERA = 1;
    public static final int STANDARD_DOC_CAMERA = 2;
    public static final int STANDARD_VCR_CAMERA = 3;
    public static final int STANDARD_AUX_CAMERA = 4;
    public static final int STANDARD_AUX_CAMERA2 = 5;
    
    public static final int FECC_CAMERA_1 = 1;   
    public static final int FECC_CAMERA_2 = 2;
    public static final int FECC_CAMERA_3 = 3;
    public static final int FECC_CAMERA_4 = 4;
    public static final int FECC_CAMERA_5 = 5;

    public static final int TRACKING_MODE = 3;
    
    
    public static final String MAIN = "cam1";
    public static final String DOC = "cam2";
    public static final String VCR = "cam3";
    public static final String AUX1 = "cam4";
    public static final String AUX2 = "cam5";
    /**
     * The HUANGHE strings reuse the standard strings with other roles: "cam2" is DOC above but AUX
     * here, and "cam3" is VCR above but DOC here. A source string alone does not give the camera's
     * role; the matching set must be picked first.
     */
    public static final String AUX_HUANGHE = "cam2";
    public static final String DOC_HUANGHE = "cam3";
    public static final String VCR_HUANGHE = "cam4";
    public static final String COM_HUANGHE = "cam5";
    public static final String LAN = "vclan";
    public static final String SNAKE_EYE = "seye";
    
     // MSG names sent to CameraPackage
    public static final String MSG =  "msg";
    
    // Camera connection states
    public static final String CONNECTED = "connected";
    /**
     * Same text as ConnectionStatus.STR_CONNECTING, STR_CONNECTED and STR_DISCONNECTED, so these
     * values match either class.
     */
    public static final String CONNECTING = "connecting";
    public static final String DISCONNECTED = "disconnected";
    
    // camera conection message elements
    public static final String CONNECTION = "connection";
    public static final String CAMERA_NAME = "cameraName";
    public static final String CAMERA_ICON = "cameraIcon";
    public static final String CAMERA_ASPECTRATIO = "cameraAspectRatio";
    public static final String STATE = "state";
    
    // received from snake eye 
    public static final String CONNECTION_MSG =  "connection msg";
    
    // comm channel added message
    public static final String COMM_CHAN_ADDED = "commChanAdded";
    
    //communication channel opened msg
    public static final String OPENED = "opened";
    
    //far ena end opened far end control channel
    public static final String FECCTX = "feccTx";
    
    // FECC tx msg < -- snake eye  infomation the videoSource 
    public static final String FAR_SOURCE = "farsource";
    
    public static final String FAR_TRACKING = "fartracking";
    public static final String NEAR_TRACKING = "neartracking";
    // FECC camera  rx msg for caps
    public static final String FARCAMERACAPS =  "farcameracaps";
   
    
    // responding to the videoInput inforamtion when established a call
    public static final String VIDEOINPUT = "videoinput";
    public static final String ALLOC = "alloc";
    public static final String FREE = "free";
   
    // when dowloaded local presets -- need indicate it 
    public static final String INDICATE_PRESETS = "indicatepresets";
    
   // preset commands
    public static final String GOTO_PRESET = "gotoPreset";
    public static final String SET_PRESET = "setPreset";
    
    public static final String TRACKING = "tracking";
    public static final String OFF = "off";
    public static final String ON = "on";
    
    // when dowloaded local presets -- need indicate it 
    public static final String TO_PRESETS = "to_presets";

    // when voice preset arrived -- need indicate it 
    public static final String VOICE_PRESET =   "voicepreset";
    public static final String SOURCE = "source";
    
    // when camera source change need to indicate it 
    // received from snakeEye
    public static final String INDICATE_SOURCE = "indicatesource";
    
    // received from Snakeye
    public static final String CAMERAREADY = "cameraready";
    // rec from snakeeye after reboot call 
    public static final String CAMERAREBOOT = "camerareboot";
    
    // rec from camera after sleep call 
    public static final String CAMERASLEEP = "camerasleep";
    
    // FECC msg for snakeeye transmit data to remote via far end control channel
    public static final String REMOTE_SEND_PROPRIETARY =   "remoteSendProprietary";
   
    //DTMF command
    public static final String PRESET =  "preset";
    public static final String SET =  "set";
    public static final String GO =  "go";
    public static final String MOVETO = "moveto";
    public static final String MOVE =  "move";
    public static final String POSITION =  "position";
    
    
    // tracking modes
    public static final String TRACKING_AUTO = "voice";
    public static final String TRACKING_PRESETS = "presets";
    /**
     * The choice strings differ from TRACKING_AUTO and TRACKING_PRESETS only in their capital
     * first letter; equals() tells them apart, equalsIgnoreCase() does not.
     */
    public static final String TRACKING_AUTO_CHOICE = "Voice";
    public static final String TRACKING_PRESETS_CHOICE = "Presets";
      
    public static final String INDICATE_TRACKING = "indicatetracking";
    public static final String TRACKING_ENABLED = "trackingenabled";  
    public static final String TRACKING_STARTED = "trackingstarted";
    public static final String TRACKING_STOPPED = "trackingstopped";
  
    public static final String VOICE_PRESET_ORION_NTSC = "voicepresetntscmarley";
    public static final String VOICE_PRESET_ORION_PAL = "voicepresetpalmarley";
    public static final String VOICE_PRESET_BIRDSEYE = "voicepresetreagan";
    public static final String VOICE_PRESET_POWER_CAM = "voicepresetpowercam";
    
    // camera motion capabilities
    public static final String CAMERA_CAPS_MOTION = "M";
    public static final String CAMERA_CAPS_STILL = "S";
    public static final String CAMERA_CAPS_DOCUMENT = "D";  
    public static final String CAMERA_CAPS_PAN = "P";  
    public static final String CAMERA_CAPS_TILT = "T";  
    public static final String CAMERA_CAPS_ZOOM = "Z";  
    public static final String CAMERA_CAPS_FOCUS = "F";
    public static final String CAMERA_CAPS_NONES = "-";
    
    public static final String ENABLE_NEAR_PTZ= "camera near move auto true";  
    public static final String DISABLE_NEAR_PTZ= "camera near move auto false";  
    public static final String ENABLE_FAR_PTZ= "camera far move auto true";  
    public static final String DISABLE_FAR_PTZ= "camera far move auto false";  
    
    public static final String DISABLEVCRAUDIOCMD= "audioinput vcr off";
    public static final String ENABLEVCRAUDIOCMD= "audioinput vcr on";
    
    public static final String DISABLECONTENTAUDIOCMD= "audioinput content off";
    public static final String ENABLECONTENTAUDIOCMD= "audioinput content on";
    public static final String ENABLESHARINGCONTENTAUDIOCMD= "audioinput share on";
    public static final String DISABLESHARINGCONTENTAUDIOCMD= "audioinput share off";
    public static final String R2D2_ON = "audioinput r2d2 on";
    public static final String R2D2_OFF = "audioinput r2d2 off";
    
    /**
     * Four space-separated fields; as a whole string it equals only text with the same single
     * spacing.
     */
    public static final String PRESET_NOT_STORED =  "0 0 0 -1";
    
    public static final String DEFAULT_FAR_CAMERA_ICON = "CameraSelection_Mainlg.png";
           
    /**
     * These pieces build commands in the same form as the ones above. For example, CAMERA + SPACE
     * + NEAR gives "camera near", the start of ENABLE_NEAR_PTZ.
     */
    public static final String CAMERA =  "camera";
    public static final String NEAR =  "near";
    public static final String FAR =  "far";
    public static final String SPACE = " "; 
    /**
     * Same text as SOURCE, so either constant matches the same token.
     */
    public static final String CAMERA_SOURCE = "source";
    
    
    public static final String CAMERA_ADDED = "added";
    public static final String CAMERA_DELETED = "deleted";
    /**
     * Differs from INDICATE_PRESETS ("indicatepresets") only by the capital P, so a case-sensitive
     * match treats them as two different tokens.
     */
    public static final String CAMERA_INDICATE_PRESETS = "indicatePresets";
    
    public static final String PRESET_CHANGE_NOTIFY = "PresetChangeNotify";
    /**
     * The value ends in a space, which an exact match must include.
     */
    public static final String PRESET_CLEAR_NOTIFY = "PresetClearNotify ";
    
    public static final String CAMERA_TRACKING = "ctrack";      // "camera tracking"
    public static final String CAMERA_TRACKING_MODE = "cameratrackingmode";                 // "cameratrackingmode"
    public static final String CAM_CALIBRATION = "CamCalibration";      // Rallavex us calibration
    public static final String CALIBRATION_FILE = "snakeeyepantiltoffset";    // tcs fle name to calibrate rallavex.bin
    public static final String CALIBRATION_FILE_EMPTY = "0 0";    // calibration file when it is empty
    public static final String CAMERAVIDEOONOFF="cameravideoonoff";

    public static final String VIDEORATEUSED="videorateused"; // rate at which the video is 
                    // used that is the bit rate or the 
                    // H320, H323, H315 ONE SPLIT
                    
    public static final  String SONY_PTZ= "SONY_PTZ";
    public static final  String PTZ = "PTZ";
    
    public static final String SHELL_PRESET_NOTIFY = "sh_preset";
    
    
    public static final String BLUE_SCREEN = "bluescreen";
    
    public static final String DIRECTION_STOP = "stop";
    
    public static final String PEOPLE = "people" ;
    
    // command to send to near Camera to set the diaplay mode of the sony camera
    public static final String CAMREA_DISPLAY_MODE_SONY =	"camera near displaymode";
    public static final String CAMERA_DISPLAY_SONY_CMD_FULL =	"full"  ; // full display of 16by9 when 16by9 is picked
    public static final String CAMERA_DISPLAY_SONY_CMD_OFF =	"off"  ; // 4by3 when 16by9 is picked
    
    // command to send to near Camera to set the diaplay mode of the near camera
    public static final String CAMREA_DISPLAY_MODE =	"camera near videooutputmode";
    public static final String CAMERA_DISPLAY_RES_CMD_720P =	"720p"  ;
    public static final String CAMERA_DISPLAY_RES_CMD_1080I =	"1080i"  ; // full display of 1080I when 1080I is picked
    public static final String CAMERA_DISPLAY_FRAME_RATE_CMD_60 =	"60"  ;
    public static final String CAMERA_DISPLAY_FRAME_RATE_CMD_50 =	"50"  ;

    
    // command to send to near Camera to set the hdmioutput mode of the near camera
    public static final String CAMERA_HDMI_OUTPUT =	"camera near hdmioutput";
    public static final String CAMERA_HDMI_RGB =	"rgb"  ;
    public static final String CAMERA_HDMI_YCBCR =	"ycbcr"  ;
    
    

    // the aspectratio comming from near camera
    public static final String CAMERA_DISPLAY_RES_CMD_16BY9NTSC =    "16by9ntsc";
    public static final String CAMERA_DISPLAY_RES_CMD_4BY3NTSC =    "4by3ntsc";
    public static final String CAMERA_DISPLAY_RES_CMD_16BY9PAL =    "16by9pal";
    public static final String CAMERA_DISPLAY_RES_CMD_4BY3PAL =    "4by3pal";
    public static final String CAMERA_DISPLAY_RES_CMD_4BY3SD60I =    "4by3sd60i"; // one of the 4by3 NTSC aspect ratio
    public static final String CAMERA_DISPLAY_RES_CMD_4BY3SD50I =    "4by3sd50i"; // one of the 4by3 PAL aspect ratio
    public static final String CAMERA_DISPLAY_RES_CMD_16BY9SD60I =    "16by9sd60i"; // one of the 16by9 NTSC aspect ratio
    public static final String CAMERA_DISPLAY_RES_CMD_16BY9SD50I =    "16by9sd50i"; // one of the 16by9 PAL aspect ratio
   
    // vga mode command for the near camera
    public static final String CAMREA_DISPLAY_MODE_VGA =	"camera near vgamode";
    
    public static final String CAMERA_DISPLAY_CMD_16X9XGA =	    "16by9XGA"  ;
    public static final String CAMERA_DISPLAY_CMD_4X3XGA =	        "4by3XGA"  ;
    
    
    // Re_detectall cameras command
    public static final String CAMERA_NEAR_REDETECT = "camera near redetectcamera";
    
    // values in the cmd to detect all or a particular one
    public static final String CAMERA_DETECT_ALL  = 	    "ALL";
    public static final String CAMERA_DETECT_CAMERA1A =	    "CAMERA1A"  ;
    public static final String CAMERA_DETECT_CAMERA2A =	    "CAMERA2A"  ;
    public static final String CAMERA_DETECT_CAMERA3A =	    "CAMERA3A"  ;
    public static final String CAMERA_DETECT_CAMERA4A =	    "CAMERA4A"  ;
    public static final String CAMERA_DETECT_CAMERA5A =	    "CAMERA5A"  ;
    
    // RSS GUI Calls
    public static final String CAMERA_INFO 	= "info";
    public static final String DETECTING 		= "detecting";
    public static final String DETECTED 		= "detected";

    
    // Names for various cameras detected by RSS
    public static final String CAM_MODEL_SONY_EVI_D30 		= 	"Sony EVI-D30";
    public static final String CAM_MODEL_SONY_EVI_D31 		= 	"Sony EVI-D31";
    public static final String CAM_MODEL_SONY_EVI_D70 		= 	"Sony EVI-D70";
    public static final String CAM_MODEL_SONY_EVI_D100 		= 	"Sony EVI-D100";
    public static final String CAM_MODEL_SONY_EVI_HD1 		= 	"Sony EVI-HD1";
    public static final String CAM_MODEL_SONY_BRC_300 		= 	"Sony BRC-300";
    public static final String CAM_MODEL_SONY_BRC_H700 		= 	"Sony BRC-H700";
    public static final String CAM_MODEL_RALLAVEX_SKX_1286	=	"Rallavex EagleEye 1080";
    public static final String CAM_MODEL_SONY_POWER_CAM 	= 	"Rallavex PowerCam";
    public static final String CAM_MODEL_SONY_POWER_CAMPLUS	=	"Rallavex PowerCamPlus";
    public static final String CAM_MODEL_ELMO_PTC_100S 		= 	"Elmo PTC-100S";
    public static final String CAM_MODEL_ELMO_PTC_110R 		= 	"Elmo PTC-110R";
    public static final String CAM_MODEL_ELMO_PTC_150S 		= 	"Elmo PTC-150S";
    public static final String CAM_MODEL_EAGLE_EYE 			= 	"Rallavex Eagle Eye";
    public static final String CAM_MODEL_EAGLE_EYE_SD 		= 	"Rallavex Eagle Eye SD";
    public static final String CAM_MODEL_BIRD_EYE 			= 	"Rallavex Bird Eye";
    public static final String CAM_MODEL_HAWK_EYE	 		= 	"Rallavex EagleEye View";
    public static final String CAM_MODEL_UNKNOWN 			= 	"UNKNOWN CAMERA MODEL";
    
    // command to send to the sony  current near camera to exit hypernate mode
    public static final String CAM_EXIT_HYPERNATE = "camera near exithibernate";
    
    
    // sony shutterspeed commands
    public static final String CAMERA_MANUAL_SHUTTER_SPEED = "camera near manualshutterspeed";
    
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_60 = "1_60";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_50 = "1_50";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_100 = "1_100";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_120 = "1_120";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_250 = "1_250";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_500 = "1_500";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_1000 = "1_1000";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_2000 = "1_2000";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_4000 = "1_4000";
    public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_10000 = "1_10000";



    // Resolution before videoStart:
    public static final int NTSC_WIDTH = 704;
    public static final int NTSC_HEIGHT = 480;
    public static final int NTSC_REFRESHRATE = 30;
    
    public static final int PAL_WIDTH = 704;
    public static final int PAL_HEIGHT = 576;
    public static final int PAL_REFRESHRATE = 25;
    
    /**
     * Component, DVID and DVIA all use 1280x720 at 60; only component has a separate PAL rate of
     * 50.
     */
    public static final int COMPONENT_WIDTH = 1280;
    public static final int COMPONENT_HEIGHT = 720;
    public static final int COMPONENT_REFRESHRATE = 60;
    public static final int COMPONENT_REFRESHRATE_PAL = 50;

    public static final int DVID_WIDTH = 1280;
    public static final int DVID_HEIGHT = 720;
    public static final int DVID_REFRESHRATE = 60;
    
    public static final int DVIA_WIDTH = 1280;
    public static final int DVIA_HEIGHT = 720;
    public static final int DVIA_REFRESHRATE = 60;

    /**
     * 1280x1024 has a 5:4 shape, unlike the 16:9 of 1280x720 and of the 1920x1080 limit below.
     */
    public static final int PEOPLE_RESOLUTION_NOT_SUPPORTED_WIDTH = 1280;
    public static final int PEOPLE_RESOLUTION_NOT_SUPPORTED_HEIGHT = 1024;
    
    public static final int IKE_PEOPLE_RESOLUTION_MAX_SUPPORTED_WIDTH 	= 	1920;
    public static final int IKE_PEOPLE_RESOLUTION_MAX_SUPPORTED_HEIGHT 	= 	1080;
    
    public static final int PEOPLE_REFRESH_NOT_SUPPORTED = 60;
    
    // ASPECT RATIO NEEDED TO DEAL WITH 16by9 RPX MODE
    
    public static final String ASPECT_RATIO_RPX = "16:9_RPX";
    
    
    // Home postion values 
	public static final int HOMEPOSITION_PAN 					= 	1000;
	public static final int HOMEPOSITION_tilt 					= 	116;
	public static final int HOMEPOSITION_zoom 					= 	64;
}
