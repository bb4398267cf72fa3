/*
 * Collects the fixed names and numbers the software-update code shares: page file names ending in
 * .htm, handler names ending in .cgi, numeric result codes, error and status strings, bit flags
 * for display outputs and resolutions, and file-system paths under /tmp. The class declares only
 * static final fields, with no methods and no mutable state, so nothing here depends on call
 * order. Every field is a primitive or String set from a constant expression, including the
 * concatenated paths, so Java inlines these values into the classes that use them at compile time,
 * and changing a value means recompiling those classes too.
 */
package rallavex.softupdate;

/**
 * Declared final, so it cannot be subclassed; its fields are used through the class name.
 */
public final class SoftupdateConstants {
	
	// start of  PAGE variables
	public static final String  PAGE_UPLOADPACKAGE       		= "a_softupdaterealupload.htm";
	public static final String  PAGE_CHECKPACKAGE        		= "a_softupdatecheckpackage.htm"; 
	public static final String  PAGE_UPLOADCANCELLED     		= "a_softupdatecancelled.htm";  
	public static final String  PAGE_UPDATETYPE          		= "a_updatetype.htm";           
	public static final String  PAGE_UPDATETASKS         		= "a_updatetasks.htm";          
	public static final String  PAGE_RETAIN              		= "a_retain.htm";               
	public static final String  PAGE_SOFTWAREKEY         		= "a_softwarekey.htm";          
	public static final String  PAGE_OPTIONKEY           		= "a_optionskey.htm";           
	public static final String  PAGE_UPDATESUMMARY       		= "a_updatesummary.htm";        
	public static final String  PAGE_PROGRESS            		= "a_progress.htm";             
	public static final String  PAGE_CUSTOM              		= "a_custom.htm";               
	public static final String  PAGE_LAN                 		= "a_lan.htm";                  
	public static final String  PAGE_DISPLAY             		= "a_display.htm";              
	public static final String  PAGE_UPDATECOMPLETE      		= "a_updatecomplete.htm";       
	public static final String  PAGE_UPDATEFAILED        		= "a_updatefailed.htm";         
	public static final String  PAGE_UPDATECANCELLED     		= "a_updatecancelled.htm"; 
    public static final String  PAGE_CANTUPDATERESTOREIMG 	= "a_cantupdaterestoreimg.htm";
	// end of   PAGE variables
	
	// start of CGI variables
    public static final String  CGI_PING                = "swu_ping.cgi";
	public static final String  CGI_UPLOAD              = "swu_upload.cgi";             
    public static final String  CGI_SOFTUPDATE          = "softupdate.cgi";             
	public static final String  CGI_UPDATETYPE          = "swu_updatetype.cgi";         
	public static final String  CGI_UPDATETASKS         = "swu_updatetasks.cgi";        
	public static final String  CGI_RETAIN              = "swu_retain.cgi";             
	public static final String  CGI_SOFTWAREKEY         = "swu_softwarekey.cgi";        
	public static final String  CGI_OPTIONKEY           = "swu_optionkey.cgi";          
	public static final String  CGI_CUSTOM              = "swu_custom.cgi";             
	public static final String  CGI_LAN                 = "swu_lan.cgi";                
	public static final String  CGI_DISPLAY             = "swu_display.cgi";            
	public static final String  CGI_STARTUPDATE         = "swu_startupdate.cgi";        
	public static final String  CGI_PROGRESS            = "swu_progress.cgi";           
	public static final String  CGI_CANCEL              = "swu_cancel.cgi";  
	public static final String  CGI_UPDATERESTOREIMAGE  = "swu_updaterestoreimage.cgi"; 
	// end of CGI variables
	
	// Start of In-Page VARIABLES
	public static final String	SSI_LASTERR			      = "swu_getlasterr.cgi";
	public static final String  SSI_UPDATEVER             = "swu_getupdateversion.cgi";		
	public static final String  SSI_UPDATEBUILDDATE       = "swu_getupdatebuilddate.cgi";	
	public static final String  SSI_UPDATETYPE            = "swu_getupdatetype.cgi";		
	public static final String  SSI_UPDATETASKS           = "swu_getupdatetasks.cgi";		
	public static final String  SSI_RETENTIONSETTINGS     = "swu_getretentionsettings.cgi";	
	public static final String  SSI_SOFTWAREKEY           = "swu_getsoftwarekey.cgi";		 
	public static final String  SSI_OPTIONSKEY            = "swu_getoptionskey.cgi";		
	public static final String  SSI_CUSTOMSETTINGS        = "swu_getcustomsettings.cgi";	
	public static final String  SSI_USEDHCP               = "swu_getusedhcp.cgi";		 
	public static final String  SSI_IPADDR                = "swu_getipaddress.cgi";		
	public static final String  SSI_SUBNETMASK            = "swu_getsubnetmask.cgi";		
	public static final String  SSI_GATEWAY               = "swu_getgateway.cgi";		
	public static final String  SSI_IPCHANGED             = "swu_getipchanged.cgi";		
	public static final String  SSI_IPUNKNOWN             = "swu_getipunknown.cgi";		
	public static final String  SSI_VIDEOOUTPUT           = "swu_getvideooutput.cgi";		
	public static final String  SSI_ASPECTRATIO           = "swu_getaspectratio.cgi";		
	public static final String  SSI_RESOLUTION            = "swu_getresolution.cgi";		
	public static final String  SSI_CAMERATYPE            = "swu_getcameratype.cgi";		
	public static final String  SSI_UPDATESUMMARY         = "swu_getupdatesummary.cgi";
	public static final String  SSI_CURRENTPAGE           = "swu_getcurrentpage.cgi";	
	public static final String  SSI_UPDATESTATUS          = "swu_getupdatestatus.cgi";	
	public static final String  SSI_SERIALNUM             = "swu_getserialnumber.cgi";
	public static final String  SSI_ISDNVIDEONUM          = "swu_getisdnvideonumber.cgi";
	public static final String  SSI_DEVBUILD              = "swu_getdevbuild.cgi";
	public static final String  SSI_DEVCONVERT            = "swu_getdevconvert.cgi";
	public static final String  SSI_NFSSERVER             = "swu_getnfsserver.cgi";
	public static final String  SSI_UPDATERESTOREIMAGE    = "swu_getupdaterestoreimg.cgi";
    public static final String  SSI_NUMOFCALLS 	 = "a_getNumberOfCalls.cgi";
    public static final String  SSI_CALLTYPE            = "a_getCallType.cgi";
    public static final String  SSI_ISPATHNAVAVAILABLE  = "a_isPathNavigator.cgi";
    public static final String  SSI_VIDEOOUTPUTCAPS  = "swu_getvideooutputcaps.cgi";
    public static final String  SSI_ISCHANGEABLEPRIMARYDISPLAY = "swu_ischangeableprimarydisplay.cgi";
    public static final String  SSI_CHECKPKGSTATUS  = "swu_getcheckpkgstatus.cgi";
    public static final String  SSI_WEBSERVERSTATUS  = "getwebserverstatus.cgi";
	
    //ssi methods used to obtain display capabilities
    public static final String  SSI_COMPONENTRESOLUTIONCAPS = "swu_getcomponentresolutioncaps.cgi";
    public static final String  SSI_DVIRESOLUTIONCAPS = "swu_getdviresolutioncaps.cgi";
    public static final String  SSI_HDMIRESOLUTIONCAPS = "swu_gethdmiresolutioncaps.cgi";
    public static final String  SSI_VGARESOLUTIONCAPS = "swu_getvgaresolutioncaps.cgi";
    
	// End of In-Page VARIABLES

	
	// start of  API return variables
	public static final int     SWUP_SUCCESS                          = 0;                    
	public static final int 	SWUP_ERR_VERIFY_PUP_FILE			  = 1;			     
	public static final int 	SWUP_ERR_INVALID_PUP_FILE			  = SWUP_ERR_VERIFY_PUP_FILE+1;	                                                  
	public static final int 	SWUP_ERR_LAUNCH			              = SWUP_ERR_INVALID_PUP_FILE+1;		     
	public static final int 	SWUP_ERR_INVALID_KEY				  = SWUP_ERR_LAUNCH+1;			     
	public static final int 	SWUP_ERR_NO_KEY_R_KEYFILE			  = SWUP_ERR_INVALID_KEY+1;		     
	public static final int 	SWUP_ERR_INTERNALERROR				  = SWUP_ERR_NO_KEY_R_KEYFILE+1;		     
	public static final int 	SWUP_ERR_KEYFILEFORMAT				  = SWUP_ERR_INTERNALERROR+1;		     
	public static final int 	SWUP_ERR_CANTACCESSKEYFILE			  = SWUP_ERR_KEYFILEFORMAT+1;		     
	public static final int 	SWUP_ERR_SN_NOT_N_KEYFILE			  = SWUP_ERR_CANTACCESSKEYFILE+1;		     
	public static final int 	SWUP_ERR_INCOMPATIBLE_SW_HW			  = SWUP_ERR_SN_NOT_N_KEYFILE+1;		     
	public static final int 	SWUP_ERR_CANT_DWNGRADE_N_SECUREMODE   = SWUP_ERR_INCOMPATIBLE_SW_HW+1;
	/**
	 * This code sits apart from the 0 to 11 run, so it does not move when new codes are added to
	 * the end of that sequence.
	 */
	public static final int     SWUP_ERR_UNKNOWN_ERROR                = 255;
	
	
	/**
	 * Each string's value is identical to its field name. These names use the SWU_ prefix, while
	 * the numeric codes above use SWUP_, and sharing a suffix does not by itself tie a string to a
	 * number.
	 */
	public static final String  SWU_ERR_NONE             		= "SWU_ERR_NONE";
	public static final String  SWU_ERR_SELECTPACKAGE    		= "SWU_ERR_SELECTPACKAGE";
	public static final String  SWU_ERR_INVALIDPACKAGE   		= "SWU_ERR_INVALIDPACKAGE";
	public static final String  SWU_ERR_CHKPKGFAILED     		= "SWU_ERR_CHKPKGFAILED";
	public static final String  SWU_ERR_INVALIDIP        		= "SWU_ERR_INVALIDIP";
	public static final String  SWU_ERR_INVALIDSUBNETMASK		= "SWU_ERR_INVALIDSUBNETMASK";
	public static final String  SWU_ERR_INVALIDGATEWAY   		= "SWU_ERR_INVALIDGATEWAY";
	public static final String  SWU_ERR_INVALIDVIDEOOUTPUT		= "SWU_ERR_INVALIDVIDEOOUTPUT";
	public static final String  SWU_ERR_INVALIDASPECTRATIO		= "SWU_ERR_INVALIDASPECTRATIO";
	public static final String  SWU_ERR_INVALIDSOFTWAREKEY		= "SWU_ERR_INVALIDSOFTWAREKEY";
	public static final String  SWU_ERR_INVALIDOPTIONKEY   		= "SWU_ERR_INVALIDOPTIONKEY";
	public static final String  SWU_ERR_FORMERROR        		= "SWU_ERR_FORMERROR";
	public static final String  SWU_ERR_INTERNALERROR    		= "SWU_ERR_INTERNALERROR";
	public static final String  SWU_ERR_LAUNCH           		= "SWU_ERR_LAUNCH";
	public static final String  SWU_ERR_ROOMPASSWORDMISMATCH	= "SWU_ERR_ROOMPASSWORDMISMATCH";
	public static final String  SWU_ERR_REMOTEPASSWORDMISMATCH	= "SWU_ERR_REMOTEPASSWORDMISMATCH";
	public static final String  SWU_ERR_INVALIDROOMPASSWORD		= "SWU_ERR_INVALIDROOMPASSWORD";
	public static final String  SWU_ERR_INVALIDREMOTEPASSWORD	= "SWU_ERR_INVALIDREMOTEPASSWORD";
	
	/**
	 * These strings follow the same rule, with the value equal to the field name.
	 * SWU_ERR_INCOMPATIBLE_SW_HW and SWU_ERR_CANT_DWNGRADE_N_SECUREMODE share their suffixes with
	 * SWUP_ codes 10 and 11.
	 */
	public static final String  SWU_ERR_CANT_FIND_KEY			  = "SWU_ERR_CANT_FIND_KEY";
	public static final String  SWU_ERR_SNNOTFNDINKEYFILE		  = "SWU_ERR_SNNOTFNDINKEYFILE";
	public static final String  SWU_ERR_KEY_CHECK			      = "SWU_ERR_KEY_CHECK";
	public static final String  SWU_ERR_INVALID_SIG				  = "SWU_ERR_INVALID_SIG";
	public static final String  SWU_ERR_INCOMPATIBLE_SW_HW	      = "SWU_ERR_INCOMPATIBLE_SW_HW";
	public static final String  SWU_ERR_CANT_DWNGRADE_N_SECUREMODE  = "SWU_ERR_CANT_DWNGRADE_N_SECUREMODE";

	
	
	/**
	 * There are three package-check states. The checking value is CHECKINGPKG, and unlike the
	 * other two it does not match its field suffix.
	 */
	public static final String CHKPKGSTATUS_CHKING                        = "CHECKINGPKG";
	public static final String CHKPKGSTATUS_PASSED						  = "PASSED";
	public static final String CHKPKGSTATUS_FAILED						  = "FAILED";
	
	//end of API return values
	
	//start of Display Type (Video Output)
	public static final int       DISPLAY_COMPONENT              = 1;
	public static final int       DISPLAY_SVIDEO                 = 2;
	public static final int       DISPLAY_COMPOSITE              = 4;
	public static final int       DISPLAY_DVI                    = 8;
	public static final int		  DISPLAY_VGA					 = 16;
	public static final int		  DISPLAY_HDMI				     = 32;
	
	//Start of Aspect Ratios
	public static final int       DISPLAY_16X9                   = 0;
	public static final int       DISPLAY_4X3                    = 1;

	//Start of General Resolutions
	
	public static final String    RESOLUTION_720P                = "720p";
	public static final String    RESOLUTION_1080I               = "1080i";
	public static final String    RESOLUTION_1080P               = "1080p";
	
	//Start of DVI and VGA resolutions
	public static final String    RESOLUTION_70HZ10X7			 = "70HZ1024x768";
	public static final String    RESOLUTION_75HZ10X7			 = "75HZ1024x768";
	public static final String    RESOLUTION_60HZ10X7 			 = "60HZ1024x768";
	public static final String    RESOLUTION_60HZ12X7 			 = "60HZ1280x720";
	public static final String    RESOLUTION_50HZ12X7 			 = "50HZ1280x720";
	public static final String    RESOLUTION_60HZ1920X1080I 	 = "60HZ1920x1080I"; 
	public static final String    RESOLUTION_60HZ1920X1080P 	 = "60HZ1920x1080P"; 
	public static final String    RESOLUTION_50HZ1920X1080I 	 = "50HZ1920x1080I";
	public static final String    RESOLUTION_50HZ1920X1080P 	 = "50HZ1920x1080P";
	
	/**
	 * The component resolution flags 1, 2 and 4 hold the same numbers as the HDMI flags 1 << 0 to
	 * 1 << 2, so a mask value alone does not show which output it belongs to.
	 */
	public static final int       DISPLAY_COMPONENT_720P		 = 1;
	public static final int       DISPLAY_COMPONENT_1080I		 = 2;    
	public static final int       DISPLAY_COMPONENT_1080P		 = 4;    
	
	/**
	 * The DVI resolutions take bits 0 to 8, so a mask with every DVI resolution set is 2^9 - 1 =
	 * 511.
	 */
	public static final int       DISPLAY_DVI_1024X768_60HZ 	 	 = (1 << 0);
	public static final int       DISPLAY_DVI_1024X768_70HZ 	 	 = (1 << 1);
	public static final int       DISPLAY_DVI_1024X768_75HZ 	 	 = (1 << 2);
	public static final int       DISPLAY_DVI_1280X720_60HZ 	 	 = (1 << 3);
	public static final int       DISPLAY_DVI_1280X720_50HZ 	 	 = (1 << 4);
	public static final int       DISPLAY_DVI_1920X1080I_60HZ 	 = (1 << 5);
	public static final int       DISPLAY_DVI_1920X1080P_60HZ 	 = (1 << 6);
	public static final int       DISPLAY_DVI_1920X1080I_50HZ 	 = (1 << 7);
	public static final int		  DISPLAY_DVI_1920X1080P_50HZ 	 = (1 << 8);
	
	/**
	 * The HDMI flags cover the three general resolutions in the same order as RESOLUTION_720P,
	 * RESOLUTION_1080I and RESOLUTION_1080P.
	 */
	public static final int       DISPLAY_HDMI_720P			 = (1 << 0);
	public static final int       DISPLAY_HDMI_1080I		     = (1 << 1);
	public static final int       DISPLAY_HDMI_1080P		     = (1 << 2);
	
	/**
	 * The VGA resolutions take bits 0 to 6 and have no interlaced 1080 entries, so the same bit
	 * means different things per output. For example, 1 << 5 is 1920x1080P at 60 Hz for VGA but
	 * 1920x1080I at 60 Hz for DVI.
	 */
	public static final int       DISPLAY_VGA_1024X768_60HZ 	 	 = (1 << 0);
	public static final int       DISPLAY_VGA_1024X768_70HZ 	 	 = (1 << 1);
	public static final int       DISPLAY_VGA_1024X768_75HZ 	 	 = (1 << 2);
	public static final int       DISPLAY_VGA_1280X720_60HZ 	 	 = (1 << 3);
	public static final int       DISPLAY_VGA_1280X720_50HZ 	 	 = (1 << 4);
	public static final int       DISPLAY_VGA_1920X1080P_60HZ 	 = (1 << 5);
	public static final int       DISPLAY_VGA_1920X1080P_50HZ 	 = (1 << 6);
	
	/**
	 * The update statuses run from 0 to 3 as plain values rather than flags, so a status is
	 * compared for equality instead of being masked.
	 */
	public static final int 	  UPDATE_STATUS_STARTING   = 0;
	public static final int       UPDATE_STATUS_RUNNING	   = 1;	
	public static final int	      UPDATE_STATUS_ERROR      = 2;
	public static final int	      UPDATE_STATUS_COMPLETE   = 3;

	// end of  API return variables
	public static final String  UPDATE_PKG_BIN_DIR   = "/tmp/softupdate_unpack/rallavex_swupdate";	
	public static final String  UPDATE_CFG_DIR       = "/tmp/suconfig";
	public static final String  UNATTENDED_ARGS_FILE = UPDATE_CFG_DIR + "/unattended_args";
	public static final String  RETENTION_SETTINGS_FILE=UPDATE_CFG_DIR+"/retention_settings";
	/**
	 * Resolves to "/tmp/softupdate_unpack/rallavex_swupdate/updater.sh". It follows
	 * UPDATE_PKG_BIN_DIR.
	 */
	public static final String  UPDATER_SCRIPT = UPDATE_PKG_BIN_DIR+"/updater.sh";
	/**
	 * These are literal text prefixes. The progress and percentdone prefixes end with an opening
	 * bracket only, so the closing bracket is not part of any constant, and the error prefix ends
	 * with a colon and a space.
	 */
	public static final String  UPDATER_PROGRESS_MSG = "progress: [";
	public static final String  UPDATER_ERROR_MSG = "CRITICAL ERROR: ";
	public static final String  UPDATER_PERCENTDONE_MSG = "percentdone: [";
	
	// constants for the update types
	public static final String UPDATE_TYPE_TYPICAL  = "typical";
	public static final String UPDATE_TYPE_CUSTOM   = "custom";
}
