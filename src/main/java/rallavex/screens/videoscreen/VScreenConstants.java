/*
 * Holds the fixed values the video screen uses: widget names, image file names, preset points for
 * the bars, icons and keypad, timeouts, numeric mode codes, and one method that chooses the dual
 * monitor emulation frame layout for the current screen format. Layouts are stored as private
 * position and size strings, one group per format, and fifteen public non-final String fields hold
 * the group now in effect. updateDMEWidgetConstants reads the format code from ScreenSetting, the
 * monitor1display and dmeborder configuration values and SystemType.isHuangHe, then copies one
 * complete group into those fields. Until it first runs, the fields hold the DEFAULT_ group, and
 * each call overwrites all fifteen, so readers only see a new format after the method runs again.
 */
package rallavex.screens.videoscreen;

import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;

public class VScreenConstants {
	// Widgets
	public static final String VIDEO_FULL 					= "VideoScreenFull";
	public static final String VIDEO_MONITOR2 				= "VideoMonitor2";
	public static final String VIDEO_MONITOR3 				= "VideoMonitor3";
	public static final String STATUS_ICON_PANEL 			= "StatusIconPanel";
	public static final String PIP_PANEL 					= "PipPanel";
	public static final String CAMERA_ICON_PANEL 			= "CameraIconPanel";
	/**
	 * The value ends in a space, so text appended directly to it is already separated from the
	 * word, e.g. DTMF_COMMAND + "5" gives "DTMF 5".
	 */
	public static final String DTMF_COMMAND 				= "DTMF ";
	public static final String CAMERA_NAME_BACKGROUND 		= "CamSelBG";
	public static final String VIDEO_SCREEN_VIDEO_TEXT		= "videoscreenvideoavailabletext";
	public static final String VIDEO_SCREEN_TEXT 			= "videoscreentext";
	public static final String OTHER_INFO_TEXT 				= "otherinfotext";
	/**
	 * The three caller id line names differ only in their last digit, 1 to 3, so a loop can build
	 * them from one prefix and a counter.
	 */
	public static final String VIDEO_SCREEN_TEXT_LINE1		= "calleridline1";
	public static final String VIDEO_SCREEN_TEXT_LINE2	 	= "calleridline2";
	public static final String VIDEO_SCREEN_TEXT_LINE3	 	= "calleridline3";
	public static final String TIME_IN_CALL_WIGDET	 		= "timeincalltext";
	public static final String CUSTOM 						= "Custom";
	//Location of the Video Screen Status Icon Panel
	public static final int STATUS_PANEL_LEFT_SIDE	= 0;
	public static final int STATUS_PANEL_RIGHT_SIDE	= 1;
	/**
	 * The two status icon points share y 65 and differ only in x, 6 against 39. Each Point is a
	 * mutable object behind a final reference: final fixes which Point is shared, not the x and y
	 * stored in it.
	 */
	public static final Point  STATUS_ICONS_LEFT 	= new Point(6,65) ;
	public static final Point  STATUS_ICONS_RIGHT 	= new Point(39,65);
	
	/**
	 * CAMERA_LEFT and CAMERA_RIGHT share y 7 and differ in x, 6 against 73, while
	 * CAMERA_RIGHT_MIDDLE keeps x 73 and moves down to y 33.
	 */
	public static final Point  CAMERA_LEFT		   	= new  Point(6,7) ;
	public static final Point  CAMERA_RIGHT 		= new  Point(73,7);
	public static final Point  CAMERA_RIGHT_MIDDLE 	= new  Point(73,33);
	//Name the bar definition
	public static final String TVBAR        		=  "TVBar";
	public static final String MINIBAR      		=  "MiniBar";
	public static final String INFOBAR      		=  "InfoBar";
	// DTMF numeric keypad
	public static final Point DTMF_TOP_LEFT  		=  new Point(5,5);
	public static final Point DTMF_TOP_RIGHT 		=  new Point(70,5);
	public static final Point DTMF_BOTTOM_LEFT 		=  new Point(5,60);
	public static final Point DTMF_BOTTOM_RIGHT		=  new Point(70,60);
	
	/**
	 * The 720P corners use x 0 and 60 and y 5 and 55, so both spreads shrink, to 60 across and 50
	 * down, compared with the default set.
	 */
	public static final Point DTMF_TOP_LEFT_720P 		=  new Point(0,5);
	public static final Point DTMF_TOP_RIGHT_720P 		=  new Point(60,5);
	public static final Point DTMF_BOTTOM_LEFT_720P		=  new Point(0,55);
	public static final Point DTMF_BOTTOM_RIGHT_720P 	=  new Point(60,55);
	
	/**
	 * The 1080 corners use x 3 and 65, a spread of 62, and keep the default rows 5 and 60.
	 */
	public static final Point DTMF_TOP_LEFT_1080 			=  new Point(3,5);
	public static final Point DTMF_TOP_RIGHT_1080 			=  new Point(65,5);
	public static final Point DTMF_BOTTOM_LEFT_1080			=  new Point(3,60);
	public static final Point DTMF_BOTTOM_RIGHT_1080 		=  new Point(65,60);
	
	/**
	 * The VGA10X7 corners take the 720P columns 0 and 60 but the default rows 5 and 60.
	 */
	public static final Point DTMF_TOP_LEFT_VGA10X7   		= new Point(  0,  5);
	public static final Point DTMF_TOP_RIGHT_VGA10X7   		= new Point(60,   5);
	public static final Point DTMF_BOTTOM_LEFT_VGA10X7		= new Point(  0, 60);
	public static final Point DTMF_BOTTOM_RIGHT_VGA10X7		= new Point(60, 60);
	
	// The default location of TV Bars presets
	public static final Point TVBAR_BOTTOM_LOC 		= new Point(0,62);
	public static final Point TVBAR_TOP_LOC	   		= new Point(0,0);
	
	/**
	 * PAL moves both presets: the bottom one up from 62 to 61 and the top one down from 0 to 2.
	 */
	public static final Point TVBAR_BOTTOM_LOC_PAL 		= new Point(0,61);
	public static final Point TVBAR_TOP_LOC_PAL	   		= new Point(0,2);
	
	/**
	 * 720P and 1080 carry the same pair, bottom 55 and top 0, as separate Point objects.
	 */
	public static final Point TVBAR_BOTTOM_LOC_720P 		= new Point(0,55);
	public static final Point TVBAR_TOP_LOC_720P	   		= new Point(0,0);
	
	public static final Point TVBAR_BOTTOM_LOC_1080 		= new Point(0,55);
	public static final Point TVBAR_TOP_LOC_1080	   		= new Point(0,0);
	
	/**
	 * Bottom y is 64 for 10X7 and 65 for 8X6, 16X10 and 14X10, all with top 0.
	 */
	public static final Point TVBAR_BOTTOM_LOC_10X7 		= new Point(0,64);
	public static final Point TVBAR_TOP_LOC_10X7	   	= new Point(0,0);
	
	public static final Point TVBAR_BOTTOM_LOC_8X6 		= new Point(0,65);
	public static final Point TVBAR_TOP_LOC_8X6	   	= new Point(0,0);
	
	public static final Point TVBAR_BOTTOM_LOC_16X10 		= new Point(0,65);
	public static final Point TVBAR_TOP_LOC_16X10	   = new Point(0,0);
	
	public static final Point TVBAR_BOTTOM_LOC_14X10 		= new Point(0,65);
	public static final Point TVBAR_TOP_LOC_14X10	   = new Point(0,0);
	
	/**
	 * The _SP variant of 10X7 sits at bottom 61, three above the plain 10X7 bottom of 64.
	 */
	public static final Point TVBAR_BOTTOM_LOC_10X7_SP	= new Point(0,61);
	public static final Point TVBAR_TOP_LOC_10X7_SP		= new Point(0,0);
	
	
	

	// The default location of Mini Bars presets
	public static final Point MINIBAR_BOTTOM_LOC 		= new Point(0,76);
	public static final Point MINIBAR_TOP_LOC	   	= new Point(0,1);
	
	/**
	 * PAL uses bottom 71 and top 2, both differing from the default pair 76 and 1.
	 */
	public static final Point MINIBAR_BOTTOM_LOC_PAL 		= new Point(0,71);
	public static final Point MINIBAR_TOP_LOC_PAL	   	= new Point(0,2);
	
	/**
	 * 720P and 1080 share the pair bottom 70, top -1.
	 */
	public static final Point MINIBAR_BOTTOM_LOC_720P 		= new Point(0,70);
	public static final Point MINIBAR_TOP_LOC_720P	   		= new Point(0,-1);
	
	public static final Point MINIBAR_BOTTOM_LOC_1080 		= new Point(0,70)	;
	public static final Point MINIBAR_TOP_LOC_1080	   		= new Point(0,-1);
	
	/**
	 * 16X10 and 14X10 share the pair bottom 75, top -1.
	 */
	public static final Point MINIBAR_BOTTOM_LOC_16X10 		= new Point(0,75);
	public static final Point MINIBAR_TOP_LOC_16X10	   = new Point(0,-1);
	
	public static final Point MINIBAR_BOTTOM_LOC_14X10 		= new Point(0,75);
	public static final Point MINIBAR_TOP_LOC_14X10	   = new Point(0,-1);

	/**
	 * 10X7 and 8X6 share bottom 72 but their tops differ, -2 against 3.
	 */
	public static final Point  MINIBAR_BOTTOM_LOC_10X7 		= new Point(0,72);
	public static final Point  MINIBAR_TOP_LOC_10X7	   		= new Point(0,-2);
	
	public static final Point  MINIBAR_BOTTOM_LOC_8X6 		= new Point(0,72);
	public static final Point  MINIBAR_TOP_LOC_8X6	   		= new Point(0,3);
	
	/**
	 * The _SP variant uses bottom 69 and top 0, three above the plain 10X7 bottom of 72.
	 */
	public static final Point  MINIBAR_BOTTOM_LOC_10X7_SP	= new Point(0,69);
	public static final Point  MINIBAR_TOP_LOC_10X7_SP		= new Point(0,0);
	
	// The default location of Info Bars presets
	public static final Point INFOBAR_BOTTOM_LOC 		= new Point(0,68);
	public static final Point INFOBAR_TOP_LOC	   		= new Point(0,8);
	public static final Point INFOBAR_BOTTOM_LOC2 		= new Point(0,53);
	public static final Point INFOBAR_TOP_LOC2	   		= new Point(0,21);
	
	/**
	 * PAL suffix-2 pair: bottom 68 to 56 and top 6 to 16.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_PAL 	= new Point(0,68);
	public static final Point INFOBAR_TOP_LOC_PAL	   	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_PAL2 	= new Point(0,56);
	public static final Point INFOBAR_TOP_LOC_PAL2	  	= new Point(0,16);
	
	/**
	 * 720P and 1080 hold the same four values: 61 and 6, then 48 and 20 for the suffix-2 pair.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_720P 	= new Point(0,61);
	public static final Point INFOBAR_TOP_LOC_720P	   	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_720P2 	= new Point(0,48)	;
	public static final Point INFOBAR_TOP_LOC_720P2	   	= new Point(0,20);
	
	public static final Point INFOBAR_BOTTOM_LOC_1080 	= new Point(0,61);
	public static final Point INFOBAR_TOP_LOC_1080	  	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_1080_2 = new Point(0,48);
	public static final Point INFOBAR_TOP_LOC_1080_2	= new Point(0,20);
	
	/**
	 * 16X10 and 14X10 hold the same four values: 68 and 6, then 60 and 20.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_16X10 	= new Point(0,68);
	public static final Point INFOBAR_TOP_LOC_16X10	   	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_16X102 = new Point(0,60);
	public static final Point INFOBAR_TOP_LOC_16X102	= new Point(0,20);
	
	public static final Point INFOBAR_BOTTOM_LOC_14X10 	= new Point(0,68);
	public static final Point INFOBAR_TOP_LOC_14X10	   	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_14X102 = new Point(0,60);
	public static final Point INFOBAR_TOP_LOC_14X102	= new Point(0,20);
	
	/**
	 * 10X7 moves from 64 and 6 to 56 and 13, the smallest shift of the suffix-2 pairs.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_10X7 	= new Point(0,64);
	public static final Point INFOBAR_TOP_LOC_10X7	   	= new Point(0,6);
	public static final Point INFOBAR_BOTTOM_LOC_10X72 	= new Point(0,56)	;
	public static final Point INFOBAR_TOP_LOC_10X72	   	= new Point(0,13);
	
	/**
	 * 8X6 has only the plain pair; no suffix-2 points exist for it in this class.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_8X6 	= new Point(0,61);
	public static final Point INFOBAR_TOP_LOC_8X6	   	= new Point(0,8); 
	
	/**
	 * The _SP set is partial: 720P has only a suffix-2 top at 22, and 10X7 has a bottom 61, a top
	 * 10 and a suffix-2 bottom 53 but no suffix-2 top.
	 */
	public static final Point INFOBAR_TOP_LOC_720P2_SP	            = new Point(0,22);
	public static final Point INFOBAR_BOTTOM_LOC_10X7_SP	    	= new Point(0,61);
	public static final Point INFOBAR_TOP_LOC_10X7_SP		    	= new Point(0,10); 
	public static final Point INFOBAR_BOTTOM_LOC_10X72_SP 			= new Point(0,53);
	
	
	//Setting for determining the TVBar Location
	public static final int TVBAR_BOTTOM			=0;
	public static final int TVBAR_TOP 				=1;
	
	//Setting for determining the MiniBar Location
	public static final int MINIBAR_BOTTOM			=0;
	public static final int MINIBAR_TOP 			=1;
	
	//Setting for determining the InfoBar Location
	public static final int INFOBAR_BOTTOM			=0;
	public static final int INFOBAR_TOP 			=1;
	// Timing
	public static final int TIMER_UPDATE_MILLIS_SECOND			=1000; 
	public static final int TIMER_UPDATE_FIRST_SECOND			=100;
	public static final int NEAR_FAR_BUTTON_TIMEOUT 			=1500; 
	/**
	 * On the same scale 15000 is fifteen seconds, the second-longest value here after
	 * DTMF_KEYPAD_TIMEOUT at 20000.
	 */
	public static final int ENCRYPTION_TEXT_DISPLAY_TIME		=15000;
	public static final int TIMEOUT_AFTER_CAMERA_SELECTION		=100;
	public static final int TIMEOUT_PRESET_STROED_TEXT			=3000;
	/**
	 * TIMEOUT_PRESET_STROED_TEXT and TIMEOUT_AFTER_SELECTION share 3000 but are separate
	 * constants, so changing one leaves the other as is.
	 */
	public static final int TIMEOUT_AFTER_SELECTION				=3000;
	public static final int TIMEOUT_AFTER_DISPLAY				=10000;
	public static final int TIMEOUT_INSUFFICIENTBANDWIDTH 		=1000;
	/**
	 * DEFAULT_ICON_TIMEOUT is 7000, between the 3000 selection timeouts and the 10000 of
	 * TIMEOUT_AFTER_DISPLAY.
	 */
	public static final int DEFAULT_ICON_TIMEOUT 				=7000;
	public static final int DTMF_KEYPAD_TIMEOUT 				=20000;
	public static final int HIDE_PIP_TIMEOUT					=3000;//3 seconds
	public static final int DTMF_REPEAT_DELAY					=500;//0.5 second
	
	// Video Screen Display Modes
	public static final int PRESET_EVENT_MODE					=0;
	public static final int CAMERA_EVENT_MODE					=1;
	public static final int DTMF_EVENT_MODE						=2;
	// Video Frames Display Modes
	public static final int NORMAL_DISPLAY_MODE					=0;
	public static final int DUAL_MONITOR_EMULATION_MODE			=1;
	public static final int DME_WITH_2_PIPS_MODE				=2;
	public static final int DME_WITH_1_PIP_MODE					=3;
	public static final int DME_FULL_SCREEN 					=4;
	/**
	 * Pip display modes*/
	public static final int PIP_AUTO							=0;
	public static final int PIP_ON								=1;
	public static final int PIP_OFF								=2;
	public static final int PIP_REMOTE							=3;
	
	/**
	 * Source selection options*/
	public static final int SOURCE_SELECTION_1					=1;
	public static final int SOURCE_SELECTION_2					=2;
	public static final int SOURCE_SELECTION_3					=3;
	public static final int SOURCE_SELECTION_4					=4;
	public static final int SOURCE_SELECTION_5					=5;
	public static final int SOURCE_SELECTION_6					=6;
	
	/**
	 * Camera Types*/
	public static final int CAMERA_PEOPLE						=0;
	public static final int CAMERA_CONTENT						=1;
	public static final int VCLAN_CONTENT						=2;
	public static final int VC_CONTENT							=3;
	
	
	/**
	 * Closed Cap*/
	public static final  String  MAX_CLOSED_CAPTION_STR		   = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
	/**
	 * Placement codes are 0 for top and 1 for bottom, the reverse of the bar location codes above,
	 * where 0 means bottom.
	 */
	public static final int CLOSED_CAPTION_ON_TOP		   		=0;
	
	public static final int CLOSED_CAPTION_ON_BOTTOM		   		=1;
	public static final int CC_TEXT_GAP_CONTROLLER	   					=30;
	/**
	 * Disconnected call status*/
	
	public static final  String DISCONNECTED 		  = "disconnected";
	public static final  String NORMAL_FULL_SCREEN_MODE 		  = "Normal Full Screen";
	
	
	// Images
	public static final String ENCRYPTION_LOCK         = "encryption.png";
	public static final String ENCRYPTION_UNLOCK       	= "encryption_off.png";
	public static final String MULTIPOINT_ICON          = "OnVideoMultiPoint.png";
	public static final String AUDIO_ONLY_ICON          = "AudioOnly.png";
	public static final String STREAMING_ICON           = "OnVideoStreaming.png";
	/**
	 * The three laptop icons share the OnVideoLaptop prefix and differ in their endings NearFar,
	 * NearOnly and the receiving-content file.
	 */
	public static final String VISUAL_CONCERT_TX_ICON   = "OnVideoLaptopNearFar.png";
	public static final String VISUAL_CONCERT_PREV_ICON = "OnVideoLaptopNearOnly.png";
	public static final String VISUAL_CONCERT_RX_ICON   = "OnVideoReceivingContent.png";
	public static final String SNAPSHOT_ICON            = "OnVideoSnapshot.png";
	/**
	 * MUTE_ICON and SNAP_MUTE_ICON are different files; the mini bar mute entries below use two
	 * further files.
	 */
	public static final String MUTE_ICON                = "Mute.png";
	public static final String SNAP_MUTE_ICON           = "AudioMute.png";
	public static final String VTX_ICON                 = "OnVideoVTX1000.png";
	public static final String SPEAKERPHONE_ICON        = "OnVideoSpeakerphone.png";
	public static final String PIP_SWAP_ICON_NAME       = "PIPSwap.png";
	public static final String PRESET_STORED            = "Preset_Stored.png";
	public static final String PRESET_EMPTY             = "Preset_Empty.png";
	/**
	 * The two keypad images differ only in a suffix before .png; DTMFPAD below repeats
	 * KEYPADIMAGE's value as its own literal.
	 */
	public static final String KEYPADIMAGE 				= "VidScreen_DialingPad.png";
	public static final String AVAYAKEYPADIMAGE 		= "VidScreen_DialingPad_Avaya.png";
	public static final String CAMERA_SELECTION_OFF		= "CameraSelection_Off.png";
	
	// The Icons for the TVbar
	public static final String VISUAL_CONCERT       	= "OnVideoLaptop.png";
	public static final String VCLAN_APP          		= "OnVideoLaptop.png";
	public static final String CALENDAR                 = "Calendar.png";
	public static final String RECENTCALLS            	= "CallHistory.png";
	public static final String SYSINFO           		= "System.png";
	public static final String DTMFPAD                 	= "VidScreen_DialingPad.png";
	public static final String CAMERA_BAR_NEAR        	= "Camera.png";
	public static final String CAMERA_BAR_FAR        	= "CameraFar.png";
	//Presets
	public static final String CAMERA_BAR_NEAR_PRESET 	= "cameraNearTrackPreset1.png";
	public static final String CAMERA_BAR_NEAR_AUTO   	= "cameraNearTrack1.png";
	public static final String CAMERA_BAR_FAR_PRESET  	= "cameraFarTrackPreset1.png";
	public static final String CAMERA_BAR_FAR_AUTO    	= "cameraFarTrack1.png";
	//---------------------------------------------------------------
	public static final String MEDIA_BAR              	= "Media.png";
	public static final String PHONE_BAR               	= "AnalogPhone.png";
	public static final String VIDEO_BAR                = "Video.png";
	//The Icons for the Minibars
	public static final String ENCRYPT_ON_MINI 			=ENCRYPTION_LOCK;
	public static final String ENCRYPT_OFF_MINI 		= ENCRYPTION_UNLOCK;
	public static final String MEDIA_MINI 				= MEDIA_BAR;
	/**
	 * MUTE_MINI and SNAP_MUTE_MINI are their own literals, not aliases of MUTE_ICON and
	 * SNAP_MUTE_ICON, so the bar and mini versions can differ.
	 */
	public static final String MUTE_MINI 				= "OnVideoMute.png";
	public static final String SNAP_MUTE_MINI 			= "OnAudioMute.png";
	//----------------------------------------------------------------------------
	public static final String NEAR_CAM_MINI 			=CAMERA_BAR_NEAR;
	public static final String FAR_CAM_MINI 				= CAMERA_BAR_FAR;
	//Presets
	public static final String NEAR_PRESET_CAM_MINI 		= CAMERA_BAR_NEAR_PRESET;
	public static final String NEAR_AUTO_CAM_MINI 		= CAMERA_BAR_NEAR_AUTO;
	public static final String FAR_PRESET_CAM_MINI		= CAMERA_BAR_FAR_PRESET;
	public static final String FAR_AUTO_CAM_MINI 			= CAMERA_BAR_FAR_AUTO;
	//-----------------------------------------------------------------------------
	
	//Camera bar
	public static final  int MAX_NO_CAMERA						=5;
	public static final  int CAMERA_PRESSED					=10;
	/**
	 * Both offsets are 0, so adding them to a position leaves it unchanged.
	 */
	public static final  int CAMERA_NUMBER_X_OFFSET	=0;
	public static final  int CAMERA_NUMBER_Y_OFFSET	=0;
	
	/**
	 * MAX_DISPLAYED_PRESETS is 10, while each preset image array below holds 5 names.
	 */
	public static final int MAX_DISPLAYED_PRESETS				=10;
	public static final int MAX_CALLER_ID_LENGTH				=20;
	public static final int CAMERA_ICON_SPACING					=20;
	/**
	 *  Max Number of all Sourcess*/
	public static final int MAX_NUM_SOURCE						=6;
	
	/**
	 *  Max Number of all Content Sourcess*/
	public static final int MAX_NUM_CONTENT_SOURCE						=6;
	
	/**
	 *  Max Number of Options Keys*/
	public static final int MAX_NUM_OPTIONS_KEYS						=5;


	// Dual Monitor Emulation
	// Simple Full Screen DME Display
	
	private static final String DEFAULT_FULL_SCREEN_POSITION                   = "0x0";
	private static final String DEFAULT_FULL_SCREEN_SIZE                       = "88x88";
	
	// Dual Monitor Emulation Standard Definition side by Side vars
	private static final String DEFAULT_DME_SIDE_BY_SIDE_LEFT_POSITION         = "6x24";
	private static final String DEFAULT_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "45x24";
	private static final String DEFAULT_DME_SIDE_BY_SIDE_SIZE                  = "38x38";
	
	// Dual Monitor Emulation Standard Definition 1 PIP vars
	private static final String DEFAULT_DME_1_PIP_MAIN_POSITION               = "6x15";
	private static final String DEFAULT_DME_1_PIP_MAIN_SIZE                   = "60x60";
	private static final String DEFAULT_DME_1_PIP_SMALL_POSITION              = "67x15";
	private static final String DEFAULT_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// Dual Monitor Emulation Standard Definition 2 PIP vars
	private static final String DEFAULT_DME_2_PIP_MAIN_POSITION                = "6x15";
	private static final String DEFAULT_DME_2_PIP_MAIN_SIZE                    = "60x60";
	private static final String DEFAULT_DME_2_PIP_RIGHT_BOT_POSITION           = "67x59";
	private static final String DEFAULT_DME_2_PIP_RIGHT_BOT_SIZE               = "16x16";
	private static final String DEFAULT_DME_2_PIP_RIGHT_TOP_POSITION           = "67x15";
	private static final String DEFAULT_DME_2_PIP_RIGHT_TOP_SIZE               = "16x16";
	
	// ##########################################
	// PAL Setttings
	// PAL Full Screen
	private static final String PAL_FULL_SCREEN_POSITION                   = "0x0";
	private static final String PAL_FULL_SCREEN_SIZE                       = "88x88";
	
	// PAL DME side by side
	private static final String PAL_DME_SIDE_BY_SIDE_LEFT_POSITION               = "5x24";
	private static final String PAL_DME_SIDE_BY_SIDE_RIGHT_POSITION              = "41x24";
	private static final String PAL_DME_SIDE_BY_SIDE_SIZE                        = "36x36";
	
	// PAL DME 1 PIP
	private static final String PAL_DME_1_PIP_MAIN_POSITION               = "5x10";
	private static final String PAL_DME_1_PIP_MAIN_SIZE                   = "57x57";
	private static final String PAL_DME_1_PIP_SMALL_POSITION              = "63x10";
	private static final String PAL_DME_1_PIP_SMALL_SIZE                  = "13x13";
	
	// PAL DME 2 PIP
	private static final String PAL_DME_2_PIP_MAIN_POSITION        = "5x10";
	private static final String PAL_DME_2_PIP_MAIN_SIZE            = "57x57";
	private static final String PAL_DME_2_PIP_RIGHT_BOT_POSITION   = "63x54";
	private static final String PAL_DME_2_PIP_RIGHT_BOT_SIZE       = "13x13";
	private static final String PAL_DME_2_PIP_RIGHT_TOP_POSITION   = "63x10";
	private static final String PAL_DME_2_PIP_RIGHT_TOP_SIZE       = "13x13";
	
	// /############################################
	// VGA 8x6 Setttings
	// Full Screen
	private static final String VGA_8X6_FULL_SCREEN_POSITION                   = "0x0";
	private static final String VGA_8X6_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String VGA_8X6_DME_SIDE_BY_SIDE_LEFT_POSITION         = "1x23";
	private static final String VGA_8X6_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "41x23";
	private static final String VGA_8X6_DME_SIDE_BY_SIDE_SIZE                  = "39x39";
	
	// DME 1 PIP
	private static final String VGA_8X6_DME_1_PIP_MAIN_POSITION               = "1x10";
	private static final String VGA_8X6_DME_1_PIP_MAIN_SIZE                   = "60x60";
	private static final String VGA_8X6_DME_1_PIP_SMALL_POSITION              = "63x10";
	private static final String VGA_8X6_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// DME 2 PIP
	private static final String VGA_8X6_DME_2_PIP_MAIN_POSITION               = "1x10";
	private static final String VGA_8X6_DME_2_PIP_MAIN_SIZE                   = "60x60";
	private static final String VGA_8X6_DME_2_PIP_RIGHT_BOT_POSITION          = "63x54";
	private static final String VGA_8X6_DME_2_PIP_RIGHT_BOT_SIZE              = "16x16";
	private static final String VGA_8X6_DME_2_PIP_RIGHT_TOP_POSITION          = "63x10";
	private static final String VGA_8X6_DME_2_PIP_RIGHT_TOP_SIZE              = "16x16";
	
	
	// ##########################################
	// DVI 10X7 Setttings
	// Full Screen
	private static final String DVI_10x7_FULL_SCREEN_POSITION                   = "0x0";
	private static final String DVI_10x7_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String DVI_10x7_DME_SIDE_BY_SIDE_LEFT_POSITION         = "4x23";
	private static final String DVI_10x7_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "40x23";
	private static final String DVI_10x7_DME_SIDE_BY_SIDE_SIZE                  = "36x36";
	
	// For '0' Border setting
	private static final String DVI_10x7_DME_NB_SIDE_BY_SIDE_LEFT_POSITION         = "0x23";
	private static final String DVI_10x7_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION        = "40x23";
    private static final String DVI_10x7_DME_NB_SIDE_BY_SIDE_SIZE                  = "40x36";
	
	// DVI_10x7 DME 1 PIP
	private static final String DVI_10x7_DME_1_PIP_MAIN_POSITION               = "4x10";
	private static final String DVI_10x7_DME_1_PIP_MAIN_SIZE                   = "57x57";
	private static final String DVI_10x7_DME_1_PIP_SMALL_POSITION              = "63x10";
	private static final String DVI_10x7_DME_1_PIP_SMALL_SIZE                  = "13x13";
	
	// DVI_10x7 DME 2 PIP
	private static final String DVI_10x7_DME_2_PIP_MAIN_POSITION               = "4x10";
	private static final String DVI_10x7_DME_2_PIP_MAIN_SIZE                   = "57x57";
	private static final String DVI_10x7_DME_2_PIP_RIGHT_BOT_POSITION          = "63x54";
	private static final String DVI_10x7_DME_2_PIP_RIGHT_BOT_SIZE              = "13x13";
	private static final String DVI_10x7_DME_2_PIP_RIGHT_TOP_POSITION          = "63x10";
	private static final String DVI_10x7_DME_2_PIP_RIGHT_TOP_SIZE              = "13x13";
				
	
	// ##########################################
	// 720P Setttings
	// Full Screen
	private static final String HDTV_720P_FULL_SCREEN_POSITION                   = "0x0";
	private static final String HDTV_720P_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION         = "3x24";
	private static final String HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
	private static final String HDTV_720P_DME_SIDE_BY_SIDE_SIZE                  = "36x36";
	
	// For '0' Border setting
	private static final String HDTV_720P_DME_NB_SIDE_BY_SIDE_LEFT_POSITION         = "0x24";
	private static final String HDTV_720P_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
    private static final String HDTV_720P_DME_NB_SIDE_BY_SIDE_SIZE                  = "40x36";
	
	// HDTV_720P DME 1 PIP
	private static final String HDTV_720P_DME_1_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_720P_DME_1_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_720P_DME_1_PIP_SMALL_POSITION              = "60x14";
	private static final String HDTV_720P_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// HDTV_720P DME 2 PIP
	private static final String HDTV_720P_DME_2_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_720P_DME_2_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION          = "60x52";
	private static final String HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE              = "16x16";
	private static final String HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION          = "60x14";
	private static final String HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE              = "16x16";
				
	
	// ##########################################
	// 1080 Setttings
	// Full Screen
	private static final String HDTV_1080_FULL_SCREEN_POSITION                   = "0x0";
	private static final String HDTV_1080_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String HDTV_1080_DME_SIDE_BY_SIDE_LEFT_POSITION         = "3x24";
	private static final String HDTV_1080_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
	private static final String HDTV_1080_DME_SIDE_BY_SIDE_SIZE                  = "36x36";
	
	// For '0' Border setting
	private static final String HDTV_1080_DME_NB_SIDE_BY_SIDE_LEFT_POSITION         = "0x24";
	private static final String HDTV_1080_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
    private static final String HDTV_1080_DME_NB_SIDE_BY_SIDE_SIZE                  = "40x36";
	
	// HDTV_1080 DME 1 PIP
	private static final String HDTV_1080_DME_1_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_1080_DME_1_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_1080_DME_1_PIP_SMALL_POSITION              = "60x14";
	private static final String HDTV_1080_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// HDTV_1080 DME 2 PIP
	private static final String HDTV_1080_DME_2_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_1080_DME_2_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_1080_DME_2_PIP_RIGHT_BOT_POSITION          = "60x52";
	private static final String HDTV_1080_DME_2_PIP_RIGHT_BOT_SIZE              = "16x16";
	private static final String HDTV_1080_DME_2_PIP_RIGHT_TOP_POSITION          = "60x14";
	private static final String HDTV_1080_DME_2_PIP_RIGHT_TOP_SIZE              = "16x16";
	
	// ##########################################
	// HDTV_VGA1680x1050 Setttings
	// Full Screen
	private static final String HDTV_VGA1680x1050_FULL_SCREEN_POSITION                   = "0x0";
	private static final String HDTV_VGA1680x1050_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_LEFT_POSITION         = "3x24";
	private static final String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
	private static final String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_SIZE                  = "36x36";
	
	// For '0' Border setting
	private static final String HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_LEFT_POSITION         = "0x24";
	private static final String HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
    private static final String HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_SIZE                  = "40x36";
	
	// HDTV_VGA1680x1050 DME 1 PIP
	private static final String HDTV_VGA1680x1050_DME_1_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_VGA1680x1050_DME_1_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_VGA1680x1050_DME_1_PIP_SMALL_POSITION              = "60x14";
	private static final String HDTV_VGA1680x1050_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// HDTV_VGA1680x1050 DME 2 PIP
	private static final String HDTV_VGA1680x1050_DME_2_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_VGA1680x1050_DME_2_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_POSITION          = "60x53";
	private static final String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_SIZE              = "16x16";
	private static final String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_POSITION          = "60x14";
	private static final String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_SIZE              = "16x16";
	
	// ##########################################
	// HDTV_VGA1400x1050 Setttings
	// Full Screen
	private static final String HDTV_VGA1400x1050_FULL_SCREEN_POSITION                   = "0x0";
	private static final String HDTV_VGA1400x1050_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_LEFT_POSITION         = "3x24";
	private static final String HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
	private static final String HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_SIZE                  = "36x36";
	
	// ##########################################
	// HUANGHE_HDTV_720P Setttings
	// Full Screen
	private static final String HUANGHE_HDTV_720P_FULL_SCREEN_POSITION                   = "0x0";
	private static final String HUANGHE_HDTV_720P_FULL_SCREEN_SIZE                       = "88x88";
	
	// DME side by side
	private static final String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION         = "2x24";
	private static final String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION        = "41x24";
	private static final String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_SIZE                  = "38x38";
		// HUANGHE_HDTV_720P DME 1 PIP
	private static final String HUANGHE_HDTV_720P_DME_1_PIP_MAIN_POSITION               = "2x14";
	private static final String HUANGHE_HDTV_720P_DME_1_PIP_MAIN_SIZE                   = "58x56";
	private static final String HUANGHE_HDTV_720P_DME_1_PIP_SMALL_POSITION              = "61x14";
	private static final String HUANGHE_HDTV_720P_DME_1_PIP_SMALL_SIZE                  = "18x18";
	
	// HUANGHE_HDTV_720P DME 2 PIP
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_MAIN_POSITION               = "2x14";
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_MAIN_SIZE                   = "58x56";
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION          = "61x51";
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE              = "18x18";
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION          = "61x14";
	private static final String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE              = "18x18";
	
	// For '0' Border setting
	private static final String HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_LEFT_POSITION         = "0x24";
	private static final String HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION        = "40x24";
    private static final String HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_SIZE                  = "40x36";
	
	// HDTV_VGA1400x1050 DME 1 PIP
	private static final String HDTV_VGA1400x1050_DME_1_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_VGA1400x1050_DME_1_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_VGA1400x1050_DME_1_PIP_SMALL_POSITION              = "60x14";
	private static final String HDTV_VGA1400x1050_DME_1_PIP_SMALL_SIZE                  = "16x16";
	
	// HDTV_VGA1400x1050 DME 2 PIP
	private static final String HDTV_VGA1400x1050_DME_2_PIP_MAIN_POSITION               = "4x14";
	private static final String HDTV_VGA1400x1050_DME_2_PIP_MAIN_SIZE                   = "55x55";
	private static final String HDTV_VGA1400x1050_DME_2_PIP_RIGHT_BOT_POSITION          = "60x53";
	private static final String HDTV_VGA1400x1050_DME_2_PIP_RIGHT_BOT_SIZE              = "16x16";
	private static final String HDTV_VGA1400x1050_DME_2_PIP_RIGHT_TOP_POSITION          = "60x14";
	private static final String HDTV_VGA1400x1050_DME_2_PIP_RIGHT_TOP_SIZE              = "16x16";
	
	/**
	 * DME Size Position, set for the current screen format by updateDMEWidgetConstants*/
	
	public static String FULL_SCREEN_POSITION                   = DEFAULT_FULL_SCREEN_POSITION;
	public static String FULL_SCREEN_SIZE                       = DEFAULT_FULL_SCREEN_SIZE;
	public static String DME_SIDE_BY_SIDE_LEFT_POSITION         = DEFAULT_DME_SIDE_BY_SIDE_LEFT_POSITION;
	public static String DME_SIDE_BY_SIDE_RIGHT_POSITION        = DEFAULT_DME_SIDE_BY_SIDE_RIGHT_POSITION;
	public static String DME_SIDE_BY_SIDE_SIZE                  = DEFAULT_DME_SIDE_BY_SIDE_SIZE;
	public static String DME_1_PIP_MAIN_POSITION               = DEFAULT_DME_1_PIP_MAIN_POSITION;
	public static String DME_1_PIP_MAIN_SIZE                   = DEFAULT_DME_1_PIP_MAIN_SIZE;
	public static String DME_1_PIP_SMALL_POSITION              = DEFAULT_DME_1_PIP_SMALL_POSITION;
	public static String DME_1_PIP_SMALL_SIZE                  = DEFAULT_DME_1_PIP_SMALL_SIZE;
	public static String DME_2_PIP_MAIN_POSITION                = DEFAULT_DME_2_PIP_MAIN_POSITION;
	public static String DME_2_PIP_MAIN_SIZE                    = DEFAULT_DME_2_PIP_MAIN_SIZE;
	public static String DME_2_PIP_RIGHT_BOT_POSITION           = DEFAULT_DME_2_PIP_RIGHT_BOT_POSITION;
	public static String DME_2_PIP_RIGHT_BOT_SIZE               = DEFAULT_DME_2_PIP_RIGHT_BOT_SIZE;
	public static String DME_2_PIP_RIGHT_TOP_POSITION           = DEFAULT_DME_2_PIP_RIGHT_TOP_POSITION;
	public static String DME_2_PIP_RIGHT_TOP_SIZE               = DEFAULT_DME_2_PIP_RIGHT_TOP_SIZE;
	
	/**
	 * Chooses one layout group by screen format code and writes all fifteen public fields. Every
	 * branch assigns each of the fifteen, so no value from a previous format survives a call. Two
	 * inputs besides the format steer the choice: the HuangHe 4:3 flag for codes 1 and 6 and the
	 * default branch, and dmeborder for codes 4, 9 and 11.
	 */
	public static void updateDMEWidgetConstants()
	{
		// The flag is true only when monitor1display equals "4:3" ignoring case and
		// SystemType.isHuangHe() returns true. With && the configuration is checked first, so
		// isHuangHe is not called when the display setting is something else.
		boolean isHuangHeSystem4X3Monitor = false;
		if((ConfigurationManager.getInstance().getConfigVar("monitor1display").equalsIgnoreCase("4:3"))
				&& SystemType.isHuangHe())
		{
			isHuangHeSystem4X3Monitor = true;
		}
		
		// Cases are screen format codes returned by ScreenSetting
		switch(ScreenSetting.getCurrentScreenFormat())
		{
			// Code 1: with the flag set, literal strings below are used; otherwise the whole PAL_
			// group.
			case 1:
			{
				if(isHuangHeSystem4X3Monitor)
				{
					
					// Only the two full-screen fields come from the HUANGHE_ group on this path;
					// the other thirteen are literals written here.
					FULL_SCREEN_POSITION                   = HUANGHE_HDTV_720P_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HUANGHE_HDTV_720P_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = "5x24";
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = "42x24";
					DME_SIDE_BY_SIDE_SIZE                   = "36x36";
					// DME 1 PIP
					DME_1_PIP_MAIN_POSITION               = "0x0";
					DME_1_PIP_MAIN_SIZE                    = "88x88";
					DME_1_PIP_SMALL_POSITION              = "63x56";
					DME_1_PIP_SMALL_SIZE                   = "13x13";
					
					// DME 2 PIP
					DME_2_PIP_MAIN_POSITION        = "6x12";
					DME_2_PIP_MAIN_SIZE            = "57x57";
					DME_2_PIP_RIGHT_BOT_POSITION   = "64x56";
					DME_2_PIP_RIGHT_BOT_SIZE       = "13x13";
					DME_2_PIP_RIGHT_TOP_POSITION   = "64x12";
					DME_2_PIP_RIGHT_TOP_SIZE       = "13x13";
				}
				else
				{
					
					// Without the flag, code 1 uses the PAL_ group with no dmeborder check.
					FULL_SCREEN_POSITION                   = PAL_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = PAL_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = PAL_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = PAL_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = PAL_DME_SIDE_BY_SIDE_SIZE;
					DME_1_PIP_MAIN_POSITION               = PAL_DME_1_PIP_MAIN_POSITION;
					DME_1_PIP_MAIN_SIZE                   = PAL_DME_1_PIP_MAIN_SIZE;
					DME_1_PIP_SMALL_POSITION              = PAL_DME_1_PIP_SMALL_POSITION;
					DME_1_PIP_SMALL_SIZE                  = PAL_DME_1_PIP_SMALL_SIZE;
					DME_2_PIP_MAIN_POSITION                = PAL_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = PAL_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = PAL_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = PAL_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = PAL_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = PAL_DME_2_PIP_RIGHT_TOP_SIZE;
					
				}
				
				break;
			}
				
			// Code 9 writes the bordered side-by-side values first and then overwrites just those
			// three fields when dmeborder is "False".
			case 9:
			{
					FULL_SCREEN_POSITION                   = HDTV_VGA1400x1050_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HDTV_VGA1400x1050_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = HDTV_VGA1400x1050_DME_SIDE_BY_SIDE_SIZE;
					
					DME_1_PIP_MAIN_POSITION               = HDTV_VGA1400x1050_DME_1_PIP_MAIN_POSITION;
					DME_1_PIP_MAIN_SIZE                   = HDTV_VGA1400x1050_DME_1_PIP_MAIN_SIZE;
					DME_1_PIP_SMALL_POSITION              = HDTV_VGA1400x1050_DME_1_PIP_SMALL_POSITION;
					DME_1_PIP_SMALL_SIZE                  = HDTV_VGA1400x1050_DME_1_PIP_SMALL_SIZE;
					
					DME_2_PIP_MAIN_POSITION                = HDTV_VGA1400x1050_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = HDTV_VGA1400x1050_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = HDTV_VGA1400x1050_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = HDTV_VGA1400x1050_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = HDTV_VGA1400x1050_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = HDTV_VGA1400x1050_DME_2_PIP_RIGHT_TOP_SIZE;	
					
					// equals is case-sensitive, so only the exact text "False" picks the
					// borderless values; "false" or "FALSE" keep the bordered ones.
					if(ConfigurationManager.getInstance().getConfigVar("dmeborder").equals("False"))
					{
						DME_SIDE_BY_SIDE_LEFT_POSITION         = HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_LEFT_POSITION;
						DME_SIDE_BY_SIDE_RIGHT_POSITION        = HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION;
						DME_SIDE_BY_SIDE_SIZE                  = HDTV_VGA1400x1050_DME_NB_SIDE_BY_SIDE_SIZE;
					}
				break;
				
			}
				
			// Code 6: both branches use the HUANGHE_ group for full screen, side by side and 2
			// PIP, and differ only in the four 1 PIP fields.
			case 6:
			{
			   if(isHuangHeSystem4X3Monitor)
			   {    
				
				    FULL_SCREEN_POSITION                   = HUANGHE_HDTV_720P_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HUANGHE_HDTV_720P_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_SIZE;
					
					// With the flag the 1 PIP main frame is full screen, and the small frame at
					// 60x14 plus 16 spans 60 to 76 in the first number, inside it.
					DME_1_PIP_MAIN_POSITION               = "0x0";
					DME_1_PIP_MAIN_SIZE                   = "88x88";
					DME_1_PIP_SMALL_POSITION              = "60x14";
					DME_1_PIP_SMALL_SIZE                  = "16x16";
					
					DME_2_PIP_MAIN_POSITION                = HUANGHE_HDTV_720P_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = HUANGHE_HDTV_720P_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE;	
			   }
			   else
			   {
					// Without the flag code 6 still uses the HUANGHE_ group, including its 1 PIP
					// values, so a system that is not HuangHe also gets these layouts for this
					// code.
					FULL_SCREEN_POSITION                   = HUANGHE_HDTV_720P_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HUANGHE_HDTV_720P_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_SIZE;
					
					DME_1_PIP_MAIN_POSITION               = HUANGHE_HDTV_720P_DME_1_PIP_MAIN_POSITION;
					DME_1_PIP_MAIN_SIZE                   = HUANGHE_HDTV_720P_DME_1_PIP_MAIN_SIZE;
					DME_1_PIP_SMALL_POSITION              = HUANGHE_HDTV_720P_DME_1_PIP_SMALL_POSITION;
					DME_1_PIP_SMALL_SIZE                  = HUANGHE_HDTV_720P_DME_1_PIP_SMALL_SIZE;
					
					DME_2_PIP_MAIN_POSITION                = HUANGHE_HDTV_720P_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = HUANGHE_HDTV_720P_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE;	
					
			   }
				
				break;
			}

			// Code 11 repeats the code 9 steps with the 1680x1050 group.
			case 11:
			{
					FULL_SCREEN_POSITION                   = HDTV_VGA1680x1050_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HDTV_VGA1680x1050_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_SIZE;
					
					DME_1_PIP_MAIN_POSITION               = HDTV_VGA1680x1050_DME_1_PIP_MAIN_POSITION;
					DME_1_PIP_MAIN_SIZE                   = HDTV_VGA1680x1050_DME_1_PIP_MAIN_SIZE;
					DME_1_PIP_SMALL_POSITION              = HDTV_VGA1680x1050_DME_1_PIP_SMALL_POSITION;
					DME_1_PIP_SMALL_SIZE                  = HDTV_VGA1680x1050_DME_1_PIP_SMALL_SIZE;
					
					DME_2_PIP_MAIN_POSITION                = HDTV_VGA1680x1050_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = HDTV_VGA1680x1050_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_SIZE;	
					
					// Same exact, case-sensitive "False" test as code 9.
					if(ConfigurationManager.getInstance().getConfigVar("dmeborder").equals("False"))
					{
						DME_SIDE_BY_SIDE_LEFT_POSITION         = HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_LEFT_POSITION;
						DME_SIDE_BY_SIDE_RIGHT_POSITION        = HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION;
						DME_SIDE_BY_SIDE_SIZE                  = HDTV_VGA1680x1050_DME_NB_SIDE_BY_SIDE_SIZE;
					}
				break;
			}
				
			// Code 4, unlike 9 and 11, decides on the border first and assigns the side-by-side
			// fields once.
			case 4:
			{
				// isDMEBorder is true for any dmeborder value other than the exact text "False".
				boolean isDMEBorder = !ConfigurationManager.getInstance().getConfigVar("dmeborder").equals("False") ;
				FULL_SCREEN_POSITION                   = DVI_10x7_FULL_SCREEN_POSITION;
				FULL_SCREEN_SIZE                       = DVI_10x7_FULL_SCREEN_SIZE;
                if(!isDMEBorder){                    
				   DME_SIDE_BY_SIDE_LEFT_POSITION         = DVI_10x7_DME_NB_SIDE_BY_SIDE_LEFT_POSITION;
				   DME_SIDE_BY_SIDE_RIGHT_POSITION        = DVI_10x7_DME_NB_SIDE_BY_SIDE_RIGHT_POSITION;
				   DME_SIDE_BY_SIDE_SIZE                  = DVI_10x7_DME_NB_SIDE_BY_SIDE_SIZE;
                }
                else{       
                	DME_SIDE_BY_SIDE_LEFT_POSITION         = DVI_10x7_DME_SIDE_BY_SIDE_LEFT_POSITION;
    				DME_SIDE_BY_SIDE_RIGHT_POSITION        = DVI_10x7_DME_SIDE_BY_SIDE_RIGHT_POSITION;
    				DME_SIDE_BY_SIDE_SIZE                  = DVI_10x7_DME_SIDE_BY_SIDE_SIZE;
    				
                }
					
				// The PIP fields come from the DVI 10x7 group whatever the border setting.
				DME_1_PIP_MAIN_POSITION               = DVI_10x7_DME_1_PIP_MAIN_POSITION;
				DME_1_PIP_MAIN_SIZE                   = DVI_10x7_DME_1_PIP_MAIN_SIZE;
				DME_1_PIP_SMALL_POSITION              = DVI_10x7_DME_1_PIP_SMALL_POSITION;
				DME_1_PIP_SMALL_SIZE                  = DVI_10x7_DME_1_PIP_SMALL_SIZE;
				
				DME_2_PIP_MAIN_POSITION                = DVI_10x7_DME_2_PIP_MAIN_POSITION;
				DME_2_PIP_MAIN_SIZE                    = DVI_10x7_DME_2_PIP_MAIN_SIZE;
				DME_2_PIP_RIGHT_BOT_POSITION           = DVI_10x7_DME_2_PIP_RIGHT_BOT_POSITION;
				DME_2_PIP_RIGHT_BOT_SIZE               = DVI_10x7_DME_2_PIP_RIGHT_BOT_SIZE;
				DME_2_PIP_RIGHT_TOP_POSITION           = DVI_10x7_DME_2_PIP_RIGHT_TOP_POSITION;
				DME_2_PIP_RIGHT_TOP_SIZE               = DVI_10x7_DME_2_PIP_RIGHT_TOP_SIZE;	
				
			}
			// The break stands after the case's braces; since nothing follows inside the case, it
			// ends code 4 just as a break inside the braces would.
			break;
		
			// Every format code other than 1, 4, 6, 9 and 11 lands here.
			default:
			{	
				if(isHuangHeSystem4X3Monitor)
				{    
					
					FULL_SCREEN_POSITION                   = HUANGHE_HDTV_720P_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = HUANGHE_HDTV_720P_FULL_SCREEN_SIZE;
					
					// Side by side with the flag: 5 plus 40 gives 45, one short of the right frame
					// at 46.
					DME_SIDE_BY_SIDE_LEFT_POSITION         = "5x24";
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = "46x24";
					DME_SIDE_BY_SIDE_SIZE                   = "40x40";
					// DME 1 PIP
					DME_1_PIP_MAIN_POSITION               = "0x0";
					DME_1_PIP_MAIN_SIZE                    = "88x88";
					DME_1_PIP_SMALL_POSITION              = "67x59";
					DME_1_PIP_SMALL_SIZE                   = "16x16";
					
					// DME 2 PIP
					DME_2_PIP_MAIN_POSITION        = "7x17";
					DME_2_PIP_MAIN_SIZE            = "60x60";
					DME_2_PIP_RIGHT_BOT_POSITION   = "68x61";
					DME_2_PIP_RIGHT_BOT_SIZE       = "16x16";
					DME_2_PIP_RIGHT_TOP_POSITION   = "68x17";
					DME_2_PIP_RIGHT_TOP_SIZE       = "16x16";		        
					
				}
				else
				{
					
					// These are the fields' starting values, so on this path a call restores the
					// layout the class loaded with.
					FULL_SCREEN_POSITION                   = DEFAULT_FULL_SCREEN_POSITION;
					FULL_SCREEN_SIZE                       = DEFAULT_FULL_SCREEN_SIZE;
					DME_SIDE_BY_SIDE_LEFT_POSITION         = DEFAULT_DME_SIDE_BY_SIDE_LEFT_POSITION;
					DME_SIDE_BY_SIDE_RIGHT_POSITION        = DEFAULT_DME_SIDE_BY_SIDE_RIGHT_POSITION;
					DME_SIDE_BY_SIDE_SIZE                  = DEFAULT_DME_SIDE_BY_SIDE_SIZE;
					DME_1_PIP_MAIN_POSITION               = DEFAULT_DME_1_PIP_MAIN_POSITION;
					DME_1_PIP_MAIN_SIZE                   = DEFAULT_DME_1_PIP_MAIN_SIZE;
					DME_1_PIP_SMALL_POSITION              = DEFAULT_DME_1_PIP_SMALL_POSITION;
					DME_1_PIP_SMALL_SIZE                  = DEFAULT_DME_1_PIP_SMALL_SIZE;
					DME_2_PIP_MAIN_POSITION                = DEFAULT_DME_2_PIP_MAIN_POSITION;
					DME_2_PIP_MAIN_SIZE                    = DEFAULT_DME_2_PIP_MAIN_SIZE;
					DME_2_PIP_RIGHT_BOT_POSITION           = DEFAULT_DME_2_PIP_RIGHT_BOT_POSITION;
					DME_2_PIP_RIGHT_BOT_SIZE               = DEFAULT_DME_2_PIP_RIGHT_BOT_SIZE;
					DME_2_PIP_RIGHT_TOP_POSITION           = DEFAULT_DME_2_PIP_RIGHT_TOP_POSITION;
					DME_2_PIP_RIGHT_TOP_SIZE               = DEFAULT_DME_2_PIP_RIGHT_TOP_SIZE;
					
				}	
			}
			break;
		}
	}	
	
	
	/**
	 * Five names per array, matching MAX_NO_CAMERA. Entry k holds the name ending in k plus 1, so
	 * index 4 is the preset 5 file. final fixes the array reference only; single entries can still
	 * be replaced.
	 */
	public static final String[] NEAR_TRACK_PRESETS 	={"cameraNearTrackPreset1.png","cameraNearTrackPreset2.png","cameraNearTrackPreset3.png",
														"cameraNearTrackPreset4.png","cameraNearTrackPreset5.png"};
	public static final String[] FAR_TRACK_PRESETS 		= {"cameraFarTrackPreset1.png","cameraFarTrackPreset2.png","cameraFarTrackPreset3.png",
														  "cameraFarTrackPreset4.png","cameraFarTrackPreset5.png"};
	
	/**
	 * Same pattern for tracking images: index 0 of NEAR_TRACKING and FAR_TRACKING equals
	 * CAMERA_BAR_NEAR_AUTO and CAMERA_BAR_FAR_AUTO.
	 */
	public static final String[] NEAR_TRACKING			={"cameraNearTrack1.png","cameraNearTrack2.png","cameraNearTrack3.png",
														"cameraNearTrack4.png","cameraNearTrack5.png"};
	
	public static final String[] FAR_TRACKING			={"cameraFarTrack1.png","cameraFarTrack2.png","cameraFarTrack3.png",
															"cameraFarTrack4.png","cameraFarTrack5.png"};
	
	
}
