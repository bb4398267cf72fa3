/*
 * Handles the text API commands for the near and far cameras and the content sources, and writes
 * one response per command back to the client. onCommand matches the action string against the
 * command constants and drives the shared ContentDirector. It writes sResponse unless a branch set
 * it to null, because the command was deferred or already answered. Movement commands send "camera
 * <near|far> move <dir>" messages and subscribe this object to ThreadTimer, and update() repeats
 * or stops the move on each tick. The content ("contentop") subcommands run in cameraContent,
 * which returns "True" or "False" for onCommand to turn into "succeeded" or "failed".
 */
package rallavex.api;

import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Singleton: one instance holds all movement state, so near and far moves share the same
 * direction, target camera, timers and step counter.
 */
final class LegacyCameraCmds implements IAPICmdHandler, ITimerListener
{
	private static final boolean		DEBUG_OUTPUT = false;
	
	private static final String NEAR_GET_SOURCE = "getnearsource";
	private static final String NEAR_GET_TYPE = "getneartype";
	private static final String NEAR_SELECT_SOURCE = "selectnearsource";
	private static final String NEAR_MOVE = "nearmove";
	private static final String NEAR_STOP = "nearstop";
	private static final String NEAR_GET_POSITION = "neargetposition";
	private static final String NEAR_SET_POSITION = "nearsetposition";
	private static final String NEAR_TRACKING = "neartracking";
	private static final String NEAR_SET_DISPLAYMODE = "nearsetdisplaymode";
	private static final String NEAR_GETGENCMD = "neargetgencmd";
	private static final String NEAR_SETGENCMD = "nearsetgencmd";
	private static final String CONTENT_MAP       = "map";
	private static final String CONTENT_LIST      = "list";
	private static final String CONTENT_OP       = "contentop";
	private static final String VCBUTTON_PLAY     = "vcbutton play";
	private static final String VCBUTTON_STOP     = "vcbutton stop";
	private static final String VCBUTTON_SORUCE   = "vcbutton source get ";
	private static final String NONE    = "none";  // no active content source
	/**
	 * Preformatted once at class load and written as whole response lines.
	 */
	private static final String NO_PPCIP = APIFormatter.format("error: {0}", "ppcip is not currently attached");
	private static final String SET_CONTENT_PEOPLE_RANGE_MSG = APIFormatter.format("info: {0}", "valid range 2..5");
	private static final String CANT_CHANGE_TO_PEOPLE = APIFormatter.format("error: {0}", "active content source cannot be changed to people");
	private static final String NO_CONTENT_SOURCES = APIFormatter.format("info: {0}", "no content sources defined");
	/**
	 * {0} is the source name, {1} its numeric id and {2} "idle" or "active", as filled in by
	 * listContentSources.
	 */
	private static final String FMT_CONTENT_LIST_ITEM = "content source:{0}:{1}:{2}";

	/**
	 * Indexed by content id minus 2, so ids 2..5 map to entries 0..3. Id 6 or an id below 2 throws
	 * ArrayIndexOutOfBoundsException, which the people/content branches of cameraContent catch and
	 * report as illegal parameters.
	 */
	private static String[] CAM_CONTENT_VARS  =
		{"cameracontent1","cameracontent2","cameracontent3","cameracontent4"};
	
	private static final String FAR_GET_SOURCE = "getfarsource";
	private static final String FAR_SELECT_SOURCE = "selectfarsource";
	private static final String FAR_MOVE = "farmove";
	private static final String FAR_STOP = "farstop";
	private static final String FAR_TRACKING = "fartracking";
	private static final String PRESET_NEAR_GO = "presetneargo";
	private static final String PRESET_NEAR_SET = "presetnearset";
	private static final String PRESET_FAR_GO = "presetfargo";
	private static final String PRESET_FAR_SET = "presetfarset";
	private static final String CONTINUOUS = "continuous";
	private static final String DISCRETE = "discrete";
	private static final String DISPLAYMODE_FULL = "full";
	private static final String DISPLAYMODE_CINEMA = "cinema";
	private static final String DISPLAYMODE_OFF = "off";
	
	/** explicit return values of the content commands */
	private static final String TRUE	= "True";
	private static final String FALSE	= "False";
	
	private static final String GET            = "get";
	private static final String RSP_FORMAT		= "{0} {1}";
	/**
	 * Delay passed to processNowOrDefer by the camera select and preset-go commands.
	 */
	private static final int PRESET_PACE_TIME	= 200; // 200 milliseconds between processing of preset commands
	private static final String FMT_PARAMS3 = "{0} {1} {2}";
	private static final String FMT_PARAMS4 = "{0} {1} {2} {3}";
	private static final String PPCIP = "ppcip";  // PPC-IP content source name
	private static final String IDLE = "idle";
	private static final String ACTIVE = "active";
	
	/**
	 * Also used through charAt(0) as the delimiter when splitting generic command results.
	 */
	private final String SPACE					= " ";
	
	// discrete camera control command stuff
	private static final int CAM_CTRL_UPDATE_TIME	= 150;     // default camera control update period in milliseconds
	/**
	 * Set by the "timer" command and used only as the period of the continuous-move timer. The
	 * discrete timer always uses CAM_CTRL_UPDATE_TIME.
	 */
	private static int m_overrideTimer = CAM_CTRL_UPDATE_TIME; //this is the actual timer used
	
	private static final String ERR_ILLEGAL_PARAMS = "command has illegal parameters";

	/**
	 * Looked up once, when the singleton is built.
	 */
	private ContentDirector ms_contentDir	= ContentDirector.getInstance();

	/**
	 * -1 means no subscription. update() compares each incoming timer ID with these two fields,
	 * and the cleanUp methods put them back to -1 after unsubscribing.
	 */
	private int m_camDiscreteControlTimerID = -1; // discrete control timer ID - (for canceling this timer)
	private int m_camContinuousControlTimerID = -1;// continuous control timer ID - (for canceling this timer)

	// remaining steps of the current discrete movement
	private int m_nDiscreteRemaining = 0;
	/**
	 * Chooses between the timer-repeated continuous path and the counted discrete path in doMove.
	 * It changes only when nearmove or farmove receives "continuous" or "discrete".
	 */
	private boolean cameraMovementContinuous = true;
	/**
	 * Set to "near" or "far" by every move and stop command before it acts. Timer ticks read it
	 * later, so a far command issued during a near move sends the remaining ticks to the far
	 * camera.
	 */
	private String m_whichCamMove = null;
	private String m_camDirection = null;
	/**
	 * Separate locks guard the continuous timer ID and the discrete counter and timer ID.
	 */
	private Object m_lockContinuous = new Object();
	private Object m_lockDiscrete = new Object();
	/**
	 * Content id that "vcbutton play" uses when it is given no parameter. "contentop map" changes
	 * it, and because it is static the mapping persists for all clients.
	 */
	private static int ms_vcbutton_source = 4;

	//
	// singleton implementation
	private static LegacyCameraCmds ms_instance = null;

	/**
	 * Synchronized so that concurrent first calls create exactly one instance, and init runs only
	 * when that instance is created.
	 */
	public static synchronized LegacyCameraCmds getInstance () {
		if ( ms_instance == null ) {
			ms_instance = new LegacyCameraCmds ();
			init ();
		}
		return ms_instance;
	}

	private LegacyCameraCmds ()
	{
	}
	
	private static void init()
	{
		// light weight init stuff goes here
	}
	
	/**
	 * IAPICmdHandler interface implement
	 *
	 * @param processor
	 * @param cmdInfo
	 * @param objClient
	 *
	 * @return boolean true/error free, false/has error
	 */
	public boolean onCommand ( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
	{
		String sEvent		= cmdInfo.getActionString();
		String sArg			= cmdInfo.getParamString();
	    // The response starts as the command's template. Branches append to it, replace it with an
	    // error, or null it when no reply should be written here.
	    String sResponse	= cmdInfo.getResponse();

		ApiScreenListener listener = ApiScreenListener.getInstance();
		// The screen name is compared with "callprogress" so that camera selection and preset-go
		// commands are rejected during call setup.
		String sCurrentScreen = listener.getScreenInfo();
		StringBuffer result = new StringBuffer();
		String [] params = null;
		
		boolean bResult = true;

		if ( sEvent.equals ( NEAR_GET_SOURCE ) )
		{
			sResponse = sResponse + SPACE + String.valueOf ( ms_contentDir.getCurrentCamera () );
		}
		else if ( sEvent.equals ( NEAR_GET_TYPE ) )
		{
			// Sets the camera role rather than reporting it. In a call, argument 0 gives
			// "Content", argument 1 gives "People" and any other value (for example 2) changes
			// nothing. Outside a call the role is always set to "People". Only the template is
			// written back.
			if(ConfigurationManager.isSystemInCall() && (rallavex.util.Math.atoi(sArg) != 1))
			{
				if(ConfigurationManager.isSystemInCall() && (rallavex.util.Math.atoi(sArg) == 0))
				{
					ConfigurationManager.getInstance().setConfigVar("camerarole", "Content", true);
				}
			}
			else
			{
				ConfigurationManager.getInstance().setConfigVar("camerarole", "People", true);
			}
		}
		else if ( sEvent.equals ( NEAR_SELECT_SOURCE ) )
		{
			// The argument must lie in 1..getNumNearCameras(). With three near cameras, for
			// example, "4" gets the illegal-parameters reply.
			if ( rallavex.util.Math.atoi ( sArg ) > 0 && rallavex.util.Math.atoi ( sArg ) <= ms_contentDir.getNumNearCameras () )
			{
				if ( sCurrentScreen.equals ( "callprogress" ) )
				{
					return reportCommandNotValidNow ( processor, cmdInfo, objClient );
				}
				else if ( ! processor.processNowOrDefer ( objClient, cmdInfo, PRESET_PACE_TIME ) ) // defer to prevent racing timer
				{
					if ( null != objClient.getLastCmdRequest() )  // evaluated at reponse time
					{
						// wake up if necessary before making a camera selection
						listener = ApiScreenListener.getInstance();
						if ( listener.isAsleep() )
						{
							listener = ApiScreenListener.getInstance();
							listener.wake ();
						}
						
						// Source 6 plays the vclan source only while the LAN is available.
						// Otherwise 6 falls into the camera path like any other number.
						int camSource = rallavex.util.Math.atoi(sArg);
						// source 6 selects PPC IP as content source
						if((camSource == 6) && (ContentManager.getInstance().isVCLanAvailable() == true))
						{
							ContentDirector.getInstance().onButtonPlay("vclan");
						}
						else
						{
							PopupFrame pop = null;
							pop = PopupFrame.getInstance();
							if ( pop.isShowing() )
							{
								pop.dismiss();
							}
							// On the two excluded system types no camera is selected, yet the
							// argument is still echoed as if the selection had worked.
							if ((SystemType.getType() != SystemType.HDX4000) && (SystemType.getType() != SystemType.HDX4000HD))
							{
								// In a call the camera is selected with selectNearCamera. Outside
								// a call selectNearCameraAsPeople(camSource, false) is used
								// instead.
								if(ConfigurationManager.isSystemInCall())
								{
									ContentDirector.getInstance().selectNearCamera(camSource);
								}
								else
								{
									ContentDirector.getInstance().selectNearCameraAsPeople(camSource, false);
								}
							}
						}
						sResponse = sResponse + SPACE + sArg;
					}
					else
					{
						// response was handled elsewhere
						sResponse = null;
					}
				}
				else // was deferred - no response here
				{
					sResponse = null;
				}
			}
			else
			{
				sResponse = ERR_ILLEGAL_PARAMS;
			}
		}
		else if ( sEvent.equals ( NEAR_GET_POSITION ) )
		{
			short x = 0, y = 0, z = 0;
			// Expects three space-separated numbers. If a token is missing, the exception is
			// swallowed. Coordinates not yet read stay 0 and those already read stay unscaled,
			// because scaling runs only after all three reads.
			StringTokenizer st = new StringTokenizer ( ms_contentDir.getCameraPosition() );
			try
			{
				x = (short)rallavex.util.Math.atoi(st.nextToken());
				y = (short)rallavex.util.Math.atoi(st.nextToken());
				z = (short)rallavex.util.Math.atoi(st.nextToken());
				if(ms_contentDir.isNearCameraEagleEye())
				{
					// This is the inverse of the nearsetposition mapping, rounded through
					// float2short. A raw pan of 1114, for example, gives (1114-1000)/1.1363636 ≈
					// 100.3, which becomes 100.
					x = float2short((x - EAGLEEYE_PAN_OFFSET) / EAGLEEYE_PAN_RATIO);
					y = float2short((y - EAGLEEYE_TILT_OFFSET) / EAGLEEYE_TILT_RATIO);
					z = float2short((z - EAGLEEYE_ZOOM_OFFSET) / EAGLEEYE_ZOOM_RATIO);
				}
				else
				{
					// reverse of the scaling used by nearsetposition
					x = (short)(int)(x / 1.63);
					y = (short)(int)(y / 1.09);
					z = (short)(int)(z / 18.68);
				}
			}
			catch ( Exception e ) { /* ingore */ }
			sResponse = sResponse + SPACE + x + SPACE + y + SPACE + z;
		}
		else if ( sEvent.equals ( NEAR_SET_POSITION ) )
		{
			short x, y, z;
			StringTokenizer st = new StringTokenizer ( sArg );
			// accepted ranges
			final int STD_PAN_LEFT = -883, STD_PAN_RIGHT = 883;
			final int STD_TILT_DOWN = -330, STD_TILT_UP = 330 ;
			final int STD_ZOOM_MAX = 1023, STD_ZOOM_MIN = 0;
			
			// Exactly three tokens (pan, tilt, zoom) are required; any other count is rejected
			// without moving the camera.
			if ( st.countTokens() != 3 )
			{
				sResponse = ERR_ILLEGAL_PARAMS;
			}
			else
			{
				x = (short)rallavex.util.Math.atoi(st.nextToken());
				y = (short)rallavex.util.Math.atoi(st.nextToken());
				z = (short)rallavex.util.Math.atoi(st.nextToken());
				// The range check applies to the API units before scaling, so the camera never
				// receives values scaled from outside these bounds.
				if ( (x <= STD_PAN_RIGHT && x >= STD_PAN_LEFT) && (y <= STD_TILT_UP && y >= STD_TILT_DOWN)
											&& (z <= STD_ZOOM_MAX && z >= STD_ZOOM_MIN) )
				{
					if((ms_contentDir.isNearCameraEagleEye()))
					{
						// Example: pan 100, tilt 0, zoom 0 become round(1113.64)=1114, 250 and 64.
						x = float2short((x * EAGLEEYE_PAN_RATIO) + EAGLEEYE_PAN_OFFSET);
						y = float2short((y * EAGLEEYE_TILT_RATIO) + EAGLEEYE_TILT_OFFSET);
						z = float2short((z * EAGLEEYE_ZOOM_RATIO) + EAGLEEYE_ZOOM_OFFSET);
					}
					else
					{
						// scale to the camera's own position range
						x = (short) (1.63 * x);
						y = (short) (1.09 * y);
						z = (short) (18.68 * z);
					}

					listener = ApiScreenListener.getInstance();
					if ( listener.isAsleep() )
					{
						listener = ApiScreenListener.getInstance();
						listener.wake ();
					}

					// Sent as " x y z", with a leading space, in the scaled camera units.
					ms_contentDir.setCameraPosition(" " + x + " " + y + " " + z );
					// The reply echoes the caller's original API values, not the scaled ones.
					sResponse = sResponse + SPACE + sArg;
				}
				else
				{
					sArg = "pan [" + STD_PAN_LEFT + ", " + STD_PAN_RIGHT + "], tilt [" + STD_TILT_DOWN + ", " + STD_TILT_UP + "]," +
																" and zoom [" + STD_ZOOM_MIN + ", " + STD_ZOOM_MAX + "]";
					sResponse = ERR_ILLEGAL_PARAMS + " " + sArg;
				}
			}
		}
		else if ( sEvent.equals ( NEAR_TRACKING ) )
		{
			String mode = null;
			if ( sArg.equals ( "off" ) ||
						(sArg.equals ( "on" ) ||
							sArg.equals ( "to_presets" ) ||
							sArg.equals ( GET ) ) )
			{
				// "on" maps to "voice" and "to_presets" to "presets". "off" is passed to
				// setCameraTracking unchanged, and "get" reads the mode and reports it in those API
				// words. The reply has no space before the argument.
				if ( sArg.equals ( GET ) )
				{
					mode = ms_contentDir.getCameraTrackingMode ( "near" );
					// Example: a stored mode of "voice" is reported as "on" and "presets" as
					// "to_presets". Any other mode string passes through unchanged.
					sArg = mode.equals ( "voice" ) ? "on" : ( mode.equals ( "presets" ) ? "to_presets" : mode );
				}
				else
				{
					if ( sArg.equals ( "on" ) )
					{
						mode = "voice";
					}
					else if ( sArg.equals ( "to_presets" ) )
					{
						mode = "presets";
					}
					else
					{
						mode = sArg;
					}
					ms_contentDir.setCameraTracking ( "near", mode );
				}
				sResponse = sResponse + sArg;
			}
			else
			{
				sResponse = "error: command not found";
			}
		}
		else if ( sEvent.equals ( NEAR_MOVE ) )
		{
			// The target is set before moving because doMove and the later timer ticks read
			// m_whichCamMove.
			m_whichCamMove = "near";
			sResponse = moveCameraNearFar(sArg, sResponse);
		}
		else if ( sEvent.equals ( NEAR_STOP ) )
		{
			m_whichCamMove = "near";
			// Both timers are cancelled before the stop message so that no pending tick sends a
			// fresh move after the stop. Only the bare template is written back.
			cleanUpContinuousOp();
			cleanUpDiscreteOp();
			LegacyCameraCmds.stopPTZ(m_whichCamMove);
		}
		else if ( sEvent.equals ( NEAR_GETGENCMD ) )
		{
			String command = cmdInfo.getCommand() + " " + sArg;
			if(ms_contentDir.sendGenericCommand(command, result))
			{
				// The template is filled from the parameters before the result tokens are
				// appended.
				sResponse = APIFormatter.format ( sResponse, cmdInfo.getParamsArray() );
				// The first token is a count n, and the loop appends tokens 0..n, so the count is
				// echoed too. Example: a result of "2 a b" appends " 2 a b".
				params = BigBadMama.split( result.toString(), SPACE.charAt(0));
				// build response by tokens
				for(int i=0; i<=rallavex.util.Math.atoi(params[0]); i++)
					sResponse = sResponse + SPACE + params[i];
			}
			else
				sResponse = ERR_ILLEGAL_PARAMS;
		}
		else if ( sEvent.equals ( NEAR_SETGENCMD ) )
		{
			String command = cmdInfo.getCommand() + " " + sArg;
			// On success the bare template is the reply. On failure the reply is the
			// illegal-parameters text.
			if(!ms_contentDir.sendGenericCommand(command))
				sResponse = ERR_ILLEGAL_PARAMS;
		}
		else if ( sEvent.equals ( FAR_GET_SOURCE ) )
		{
			sResponse = sResponse + SPACE + ms_contentDir.getCurrentFarCameraUIIndex();
		}
		else if ( sEvent.equals ( FAR_SELECT_SOURCE ) )
		{
			int camera = rallavex.util.Math.atoi ( sArg );
			// The valid range is 1 to the highest far camera index for the current connection.
			// Unlike nearselect, the error text here carries an "error: " prefix.
			if ( camera > 0 && camera <= ms_contentDir.getMaxFarCameraIndex (ms_contentDir.getConnectionID()) )
			{
				if ( sCurrentScreen.equals ( "callprogress" ) )
				{
					return reportCommandNotValidNow ( processor, cmdInfo, objClient );
				}
				else if ( ! processor.processNowOrDefer ( objClient, cmdInfo, PRESET_PACE_TIME ) ) // defer to prevent racing timer
				{
					if ( null != objClient.getLastCmdRequest() )  // evaluated at reponse time
					{
						ms_contentDir.selectFarCameraWithIndex ( camera );
						sResponse = sResponse + SPACE + camera;
					}
					else
					{
						// response was handled elsewhere
						sResponse = null;
					}
				}
				else // was deferred - no response here
				{
					sResponse = null;
				}
			}
			else
				sResponse = "error: " + ERR_ILLEGAL_PARAMS;
		}
		else if ( sEvent.equals ( FAR_TRACKING ) )
		{
			String mode = null;
			if ( sArg.equals ( "off" ) ||
						( sArg.equals ( "on" ) ||
							sArg.equals ( "to_presets" ) ||
							sArg.equals ( GET ) ) )
			{
				if ( sArg.equals ( GET ) )
				{
					mode = ms_contentDir.getCameraTrackingMode ( "far" );
					
					if ( mode.equals ( "voice" ) )
					{
						// Unlike neartracking, the far replies put a space before the mode word.
						sResponse = sResponse + SPACE + "on";
					}
					else if ( mode.equals ( "presets" ) )
					{
						sResponse = sResponse + SPACE + "to_presets";
					}
					else
					{
						sResponse = sResponse + SPACE + mode;
					}
				}
				else
				{
					if ( sArg.equals ( "on" ) )
					{
						mode = "voice";
					}
					else if ( sArg.equals ( "to_presets" ) )
					{
						mode = "presets";
					}
					else
					{
						mode = sArg;
					}
					ms_contentDir.setCameraTracking ( "far", mode );
					sResponse = sResponse + SPACE + sArg;
				}
			}
			else
			{
				sResponse = "error: command not found";
			}
		}
		else if ( sEvent.equals ( FAR_MOVE ) )
		{
			m_whichCamMove = "far";
			sResponse = moveCameraNearFar ( sArg, sResponse );
		}
		else if ( sEvent.equals ( FAR_STOP ) )
		{
			m_whichCamMove = "far";
			cleanUpContinuousOp();
			cleanUpDiscreteOp();
			LegacyCameraCmds.stopPTZ(m_whichCamMove);
		}
		else if ( sEvent.equals ( PRESET_NEAR_GO ) )
		{
			// An out-of-range preset skips the whole branch, so the unchanged template is written.
			if ( -1 != validatePreset( sArg ) )
			{
				if ( sCurrentScreen.equals ( "callprogress" ) )
				{
					return reportCommandNotValidNow ( processor, cmdInfo, objClient );
				}
				else if ( ! processor.processNowOrDefer ( objClient, cmdInfo, PRESET_PACE_TIME ) ) // defer to prevent racing timer
				{
					if ( null != objClient.getLastCmdRequest() )  // evaluated at reponse time
					{
						sResponse = validateAndDoPresetAction ( "near", sArg, "go", sResponse );
					}
					else
					{
						// response was handled elsewhere
						sResponse = null;
					}
					
				}
				else // was deferred - no response here
				{
					sResponse = null;
				}
			}
		}
		else if ( sEvent.equals ( PRESET_NEAR_SET ) )
		{
			// Preset set runs immediately, with no screen check or deferral.
			sResponse = validateAndDoPresetAction ( "near", sArg, "set", sResponse );
		}
		else if ( sEvent.equals ( PRESET_FAR_GO ) )
		{
			if ( -1 != validatePreset( sArg ) )
			{
				if ( sCurrentScreen.equals ( "callprogress" ) )
				{
					return reportCommandNotValidNow ( processor, cmdInfo, objClient );
				}
				else if ( ! processor.processNowOrDefer ( objClient, cmdInfo, PRESET_PACE_TIME ) ) // defer to prevent racing timer
				{
					if ( null != objClient.getLastCmdRequest() )  // evaluated at reponse time
					{
						sResponse = validateAndDoPresetAction ( "far", sArg, "go", sResponse );
					}
					else
					{
						// response was handled elsewhere
						sResponse = null;
					}
				}
				else // was deferred - no response here
				{
					sResponse = null;
				}
			}
		}
		else if ( sEvent.equals ( PRESET_FAR_SET ) )
		{
			sResponse = validateAndDoPresetAction ( "far", sArg, "set", sResponse );
		} 
		else if (sEvent.equals("timer"))
		{
			try
			{
				// A non-numeric argument resets the period to 150 ms. The new period applies from
				// the next continuous move command, because camControlPTZ subscribes afresh on
				// each call.
				m_overrideTimer = Integer.parseInt(sArg);
				sResponse = "Set camera timer timer to " + sArg + " milliseconds";
			}
			catch (Exception e)
			{
				m_overrideTimer = CAM_CTRL_UPDATE_TIME;
				sResponse = "Resetting camera timer to default value: "
						+ CAM_CTRL_UPDATE_TIME;
			}
		} 
		else if (sEvent.startsWith ( CONTENT_OP))
		{
			// tokenizeInput splits the action string; cameraContent drops its first token and uses
			// the second as the subcommand. Every path of cameraContent returns TRUE or FALSE.
			sResponse = cameraContent ( processor, cmdInfo, objClient, APICommandTable.tokenizeInput ( sEvent ) );
			if ( sResponse.equals ( TRUE ) )
			{
				sResponse = APIFormatter.format ( RSP_FORMAT, cmdInfo.getCommand(), "succeeded" );
			}
			else if ( sResponse.equals ( FALSE ) )
			{
				sResponse = APIFormatter.format ( RSP_FORMAT, cmdInfo.getCommand(), "failed" );
			}
		}
		
	    // check for NUL command response - indicates no action needed by API
	    if ( null != sResponse )
	    {
	        objClient.writeResponse ( cmdInfo, sResponse );
	    }

		// bResult is never changed, so onCommand returns true on every path, including errors and
		// rejected commands.
		return bResult;
	}
	
	/**
	 * Accepts 0..99 and returns -1 for anything else. For example, "100" returns -1.
	 */
	private int validatePreset ( String strPreset )
	{
		int rc = -1;
		int preset = rallavex.util.Math.atoi ( strPreset );
		if ( preset >= 0 && preset < 100 )
		{
			rc = preset;
		}
		return rc;
	}
	
	/**
	 * "go" wakes the screen before activating the preset. Any other action calls setPreset. A
	 * valid preset gives the template plus the preset text, and an invalid one gives the
	 * illegal-parameters text.
	 */
	private String validateAndDoPresetAction ( String nearFar, String strPreset, String action, String sResponse )
	{
		String rc = null;
		int preset = validatePreset( strPreset );
		if ( -1 != preset )
		{
			if ( action.equals ( "go" ) )
			{
				ApiScreenListener listener = ApiScreenListener.getInstance();
				if ( listener.isAsleep() )
				{
					listener = ApiScreenListener.getInstance();
					listener.wake ();
				}
				ms_contentDir.activatePreset ( nearFar, preset );
			}
			else
			{
				ms_contentDir.setPreset ( nearFar, preset );
			}
			rc = sResponse + SPACE + strPreset;
		}
		else
		{
			sResponse = ERR_ILLEGAL_PARAMS;
			rc = ERR_ILLEGAL_PARAMS;
		}
		return rc;
	}
	
	/**
	 * startMoving is used only on the continuous path. When the camera cannot be controlled the
	 * template is replaced by a single space, so moveCameraNearFar returns "  left" for "left".
	 */
	private String doMove(String direction, boolean startMoving, String sResult) {

		final String ZOOM_PLUS     = "zoom+";
		final String ZOOM_MINUS    = "zoom-";
    	final String NEAR          = "near";

		// Controllability is checked for the camera named in m_whichCamMove on the current
		// connection.
		if ( ms_contentDir.isCameraControllable ( m_whichCamMove, ms_contentDir.getConnectionID() ) )
		{
			ApiScreenListener listener = ApiScreenListener.getInstance();
			listener.wake ();
	
			if(cameraMovementContinuous)
				camControlPTZ(direction, startMoving);
			else
			{
				// discrete movement
				if(!m_whichCamMove.equalsIgnoreCase(NEAR))
					updateDiscreteCount(true, 0);
	
				// then set current discrete value
				if (direction.equalsIgnoreCase(ZOOM_PLUS) || direction.equalsIgnoreCase(ZOOM_MINUS))
					updateDiscreteCount(true, 1);
				else
					updateDiscreteCount(true, 6);
	
				m_camDirection = direction;
				startPTZ(m_whichCamMove, m_camDirection);
	
				// A running discrete timer is reused, so a new discrete command during a move only
				// resets the counter and the direction.
				if(m_camDiscreteControlTimerID == -1)
					m_camDiscreteControlTimerID = ThreadTimer.getInstance().subscribe(this, CAM_CTRL_UPDATE_TIME, true);
	    	}
		} else {
			sResult = SPACE;
	    }
		return sResult;
	}
	
	/**
	 * bSet replaces the count; otherwise nValue is added, and update() passes -1 to count down.
	 */
	private void updateDiscreteCount(boolean bSet, int nValue)
	{
		synchronized(m_lockDiscrete)
		{
			if(bSet)
				m_nDiscreteRemaining = nValue;
			else
				m_nDiscreteRemaining += nValue;
		}
	}
	
	/**
	 * Example message: "camera near move left".
	 */
	private void startPTZ(String nearFar, String direction)
	{
		String strMoveCam = "camera " + nearFar + " " + "move" + " " + direction;
		NativeAccess.sendMessage(strMoveCam);
	}
	
	/**
	 * Static, so other code in this package can stop a camera without holding the instance.
	 */
	protected static void stopPTZ(String nearFar)
	{
		String strStopCam = "camera " + nearFar + " " + "move" + " " + "stop";
		NativeAccess.sendMessage(strStopCam);
	}

	/**
	 * ThreadTimer callback. Discrete ticks resend the move while steps remain, and at zero cancel
	 * both timers and send stop. Continuous ticks keep resending the move until the screen sleeps,
	 * and every continuous tick also cancels any discrete timer.
	 */
	public boolean update ( int nTimerId )
	{
		if(nTimerId == m_camDiscreteControlTimerID)
		{
			if(m_nDiscreteRemaining > 0)
			{
				startPTZ(m_whichCamMove, m_camDirection);
				updateDiscreteCount(false, -1);
			}
			else // cleanup discrete op
			{
				cleanUpDiscreteOp();
				stopPTZ(m_whichCamMove);
				cleanUpContinuousOp();
			}
		}
		else if(nTimerId == m_camContinuousControlTimerID)
		{
			// While the screen is awake the move is resent on every tick, so a continuous move
			// lasts until a stop command or until the screen sleeps.
			ApiScreenListener listener = ApiScreenListener.getInstance();
			if(!listener.isAsleep())
			{
				startPTZ(m_whichCamMove, m_camDirection);
			} else{ // cleanup continuous op
				cleanUpContinuousOp();
				stopPTZ(m_whichCamMove);
			}
			cleanUpDiscreteOp();
		}
		return true;
	}

	/**
	 * Near moves require a controllable camera and switch voice or preset tracking off first, so
	 * that tracking does not fight the manual drive. Far moves require only that the current far
	 * camera is controllable.
	 */
	public void camControlPTZ(String direction, boolean startMoving) {
		
		boolean doMove = false;
		if ( m_whichCamMove  == "near" )
		{
			if ( ms_contentDir.isCameraControllable ( m_whichCamMove, ms_contentDir.getConnectionID() ) )
			{
				doMove = true;
				
				//if we are tracking, disable it so we can manually drive the camera
				String mode   = ms_contentDir.getCameraTrackingMode ( "near" );
			
				if ( ! mode.equals ( "off" ) )
				{
					ms_contentDir.setCameraTracking("near", "off");
				}
			}
		}
		else if ( m_whichCamMove  == "far" )
		{
			if ( ms_contentDir.isCurrentFarCameraControllable() )
			{
				doMove = true;
			}
		}
				
		if(doMove)
		{
			// each call up here resets the timer
			if(m_camContinuousControlTimerID != -1)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_camContinuousControlTimerID);
				stopPTZ(m_whichCamMove);
			}
			
			if(startMoving)
			{
				m_camDirection = direction;
				startPTZ(m_whichCamMove, m_camDirection);
			
				// load the continuous timer
				m_camContinuousControlTimerID = ThreadTimer.getInstance().subscribe(this, m_overrideTimer, true);
			}
			else
			{
				stopPTZ(m_whichCamMove);
			}
		}
	}

	// __private class methods
	private boolean reportCommandNotValidNow ( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
	{
		// Returning true makes onCommand exit at once, so the command's own response is not also
		// written.
		processor.reportCmdNotValidOnThisScreen ( cmdInfo, objClient );
		return true;
	}

	/**
	 * "continuous" and "discrete" switch mode and cancel pending ticks without moving, "stop"
	 * cancels and stops, and any other argument is treated as a direction. The argument is always
	 * appended; "left" gives the template plus " left".
	 */
	private String moveCameraNearFar(String sArg, String sResponse) {
		if(sArg.equalsIgnoreCase(CONTINUOUS))
		{
			cleanUpDiscreteOp();
			cleanUpContinuousOp();
			cameraMovementContinuous = true;
		}
		else if(sArg.equalsIgnoreCase(DISCRETE))
		{
			cleanUpDiscreteOp();
			cleanUpContinuousOp();
			cameraMovementContinuous = false;
		}
		else if (sArg.equalsIgnoreCase("stop"))
		{
			cleanUpContinuousOp();
			cleanUpDiscreteOp();
			stopPTZ(m_whichCamMove);
		}
		else
		{
			// do the camera movement here
			sResponse = doMove(sArg, true, sResponse);
		}
		sResponse = sResponse + SPACE + sArg;
		return sResponse;
	}
	
	private void cleanUpDiscreteOp()
	{
		// The counter is zeroed before unsubscribing, so a tick arriving in between takes
		// update()'s stop branch instead of sending another move.
		updateDiscreteCount(true, 0);
		//Any ongoing discrete operation with timer ID...
		synchronized(m_lockDiscrete)
		{
			if(-1 != m_camDiscreteControlTimerID)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_camDiscreteControlTimerID);
				m_camDiscreteControlTimerID = -1;
			}
		}
	}
	
	private void cleanUpContinuousOp()
	{
		synchronized(m_lockContinuous)
		{
			if(-1 != m_camContinuousControlTimerID)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_camContinuousControlTimerID);
				m_camContinuousControlTimerID = -1;
			}
		}
	}
	
    /**
     * Valid ids are 2..6. Id 6 is accepted without further checks, and others are rejected if they
     * are people cameras. The error line is written here, so callers only return FALSE.
     */
    private boolean isContentIDValid(int id, CommandInfo cmdInfo, IAPIClient client)
    {
        if (id < 2 || id > 6) {
            client.writeResponse ( cmdInfo, "error: invalid value! (valid range 2..6)" );
            return false;
        }
        if(id == 6) 
           return true;
        
        if(!ContentDirector.getInstance().isPeopleCamera(id))
           return true;
           
        StringBuffer sb = new StringBuffer();
        sb.append("error: input ");
        sb.append(id);
        sb.append(" is not a content source");
        client.writeResponse(cmdInfo, sb.toString());
        return false;
    }
    
    /**
     * Returns NO_PPCIP if PPCIP content ID selected as active one,
     * but the connection is down. Otherwise returns null.
     */
	private String checkPPCIP ( int id )
	{
		String rc = null;

		if ( id == 6 && !ContentManager.getInstance().isVCLanAvailable() )
		{
			rc = NO_PPCIP;
		}

		return rc;
	}

	/**
	 * Returns the integer content source ID based on the input string.
	 * If the asrc is null or does not match any content source names, returns 0.
	 * @param asrc content source name
	 * @return integer CS ID
	 */
	public static int getContentIdFromSourceName(String asrc)
	{
		// The mapping depends on the system type. On the two types tested here "vcr" maps to 2 and
		// "aux1" to 3; elsewhere they map to 3 and 4. Any name starting with "vclan" gives 6, and
		// unknown names give 0.
		int rc = 0;
		if (asrc != null)
		{
			if (asrc.equals("doc"))
			{
				rc = 2;
			}
			else if (asrc.equals("vcr"))
			{
				if(SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD)
					rc = 2;
				else
					rc = 3;
			}
			else if (asrc.equals("aux1"))
			{
				if(SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD)
					rc = 3;
				else
					rc = 4;
			}
			else if (asrc.equals("aux2"))
			{
				rc = 5;
			}
			else if (asrc.startsWith ( "vclan" ))
			{
				rc = 6;
			}
		}
		return rc;
	}
	
	/**
	 * @return ID of the content source that is currently running,
	 *         or 0 if there isn't one running.
	 */
	public static int whichContentIdIsRunning ( )
	{
		int rc = 0;  // zero means none running
		
		// With no active source this returns 0, the value that cameraContent treats as "nothing
		// running".
		ContentSource asrc = ContentManager.getInstance().getActiveSource();
		if (null != asrc) 
		{
			rc = getContentIdFromSourceName(asrc.getSourceName());
		}
		return rc;
	}

	/**
	 * Id 6 toggles the vclan source according to whether it is running, not according to bPlay.
	 * Other ids select the near camera unless it is a people camera. The method then polls for the
	 * expected running state.
	 */
	private boolean selectContent(boolean bPlay, int vcbutton_source)
	{
		Trace.traceDebug(this, "selectContent (" + bPlay + ", " + vcbutton_source + ")");

        if (vcbutton_source == 6)
        {
        	if (ContentManager.getInstance().isSourceRunning("vclan"))
        	{
        		ContentDirector.getInstance().onButtonStop("vclan");
            }
        	else
        	{
                ContentDirector.getInstance().onButtonPlay("vclan");
        	}
        }
        else
        {
    		if ((SystemType.getType() != SystemType.HDX4000) && (SystemType.getType() != SystemType.HDX4000HD))
    		{
                ContentDirector presentationDirector = ContentDirector.getInstance();
                // only select the camera if it is not a people camera
                if(!presentationDirector.isPeopleCamera(vcbutton_source))
                {
                	presentationDirector.selectNearCamera(vcbutton_source);
                }
    		}
        }

        long lStart = System.currentTimeMillis();
        boolean bResult = false;
        // Checks about every 100 ms for up to 1.5 s, blocking the calling thread. If the state
        // never matches, the result is false.
        while (System.currentTimeMillis() - lStart < 1500)  // wait as much as 1.5 second
        {
            if (bPlay)
            {
                bResult = whichContentIdIsRunning() == vcbutton_source;
            }
            else
            {
                bResult =  whichContentIdIsRunning() != vcbutton_source;
            }
            if (bResult)
            {
                break;
            }
            BigBadMama.sleep(100);
        }
        return bResult;
	}
	
	/**
	 * Writes one line per source, or a single "no content sources" info line when the vector is
	 * empty.
	 */
	private void listContentSources(CommandInfo cmdInfo, IAPIClient client, int active_content)
	{
		ContentManager cmgr = ContentManager.getInstance();
		PVector srcs = cmgr.getContentSourceVector();
		if (!srcs.isEmpty())
		{
			final String[] sParams = {null, null, null};
			int i = 0;
			for (i = 0; i < srcs.size(); i++)
			{
				ContentSource csrc = (ContentSource) srcs.elementAt(i);
				String name = csrc.getSourceName();
				int num = getContentIdFromSourceName(name);               
				if (name.startsWith("vclan"))
				{
					// PPC IP is listed under its own name, after the cameras
					name = PPCIP;
					// The vclan source is listed with getMaxNumberOfCameras()+1 as its number. Its
					// status reads active only when that number equals active_content.
					num = FeatureSet.getMaxNumberOfCameras() + 1;
				}
				sParams[0] = name;
				sParams[1] = "" + num;
				sParams[2] = IDLE;
				if (num == active_content)
				{
					sParams[2] = ACTIVE;
				}
				client.writeResponse(cmdInfo, APIFormatter.format(FMT_CONTENT_LIST_ITEM,
						sParams));
			}
		}
		else
		{
			client.writeResponse(cmdInfo, NO_CONTENT_SOURCES);
		}
	}
	
	private String cameraContent(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient client, PVector vCmd)
	{
		String rc = FALSE;
		// Removes the "contentop" token, so element 0 becomes the subcommand. Any exception below,
		// such as a missing parameter, is swallowed and leaves rc as FALSE.
		vCmd.removeElementAt(0);

		try
		{
			String sCmd = (String) vCmd.elementAt(0);

			ContentManager cmgr = ContentManager.getInstance ();
			int active_content = whichContentIdIsRunning();
			
			if (sCmd.equals("play"))
			{
		          // With no parameters or an empty first parameter, the mapped ms_vcbutton_source
		          // is played instead.
		          boolean hasParms = ! (cmdInfo.getParamsArray().length == 0 ||  cmdInfo.getParamsArray()[0].length() == 0);
		          int vcbutton_source = !hasParms ? ms_vcbutton_source : rallavex.util.Math.atoi(cmdInfo.getParamsArray()[0]);
                if(!isContentIDValid(vcbutton_source, cmdInfo, client)) return FALSE;
                    
                // PPC IP check for play command
                if ( vcbutton_source == 6  &&
                      !cmgr.isVCLanAvailable() )
                {
                  client.writeResponse(cmdInfo, NO_PPCIP);
                  return FALSE;
                }
                
                ApiScreenListener listener = ApiScreenListener.getInstance();
                if ( listener.isAsleep() )
                {
                  listener.wake ();
                }

                Trace.traceDebug(this, "vcbutton play : active_content = " + active_content + " vcbutton_source = " + vcbutton_source);

				if (active_content == vcbutton_source)
				{
					client.writeResponse(cmdInfo, "info:already active");
					rc = TRUE;
					return rc;
				}
                  else if (active_content != 0 && !hasParms)
                  {
                    client.writeResponse(cmdInfo, "info: a content source other than the vcbutton mapped one is currently active" );
                    rc = FALSE;
                  }
                  else if (selectContent(true, vcbutton_source))
				{
                      client.writeResponse(cmdInfo, VCBUTTON_PLAY + (hasParms ? " " + vcbutton_source : ""));
					rc = TRUE;
				}
			}
			else if (sCmd.equals("stop"))
			{
				// Stop acts on whichever source is currently active, not on the mapped one.
				if (0 == active_content)
				{
					client.writeResponse(cmdInfo, "info:already stopped");
					rc = TRUE;
				}
				else if (selectContent(false, active_content))
				{
					client.writeResponse(cmdInfo, VCBUTTON_STOP);
					rc = TRUE;
				}
			}
			else if (sCmd.equals(CONTENT_MAP)) 
			{
			    // A missing parameter throws here and ends as FALSE through the outer catch.
			    String sParam = cmdInfo.getParamsArray()[ 0 ];
			    if ( sParam.equals ( GET ) )
			    {
	                client.writeResponse ( cmdInfo, "vcbutton mapped to content source " + ms_vcbutton_source );
	                rc = TRUE;
			    }
			    else
			    {
			        int new_index = rallavex.util.Math.atoi ( sParam );

	                if (isContentIDValid(new_index, cmdInfo, client))
	                {
	                		// If mapping to PPC-IP and PPC-IP is down, warn, but still allow
	                		// the mapping so it can be used once the connection comes up.
	                    String sWarning = checkPPCIP(new_index);
	                    if ( sWarning != null)
	                    {
	                    		client.writeResponse(cmdInfo, sWarning);
	                    }

	                    ms_vcbutton_source = new_index;
	                    rc = TRUE;
	                }
	                else
	                {
	                  rc = FALSE;
	                }
	              }
			}
			else if (sCmd.equals(GET)) 
			{
			      // Reports "play" only when the mapped source is the one running.
			      if ( active_content == ms_vcbutton_source )
			      {
			        client.writeResponse ( cmdInfo, VCBUTTON_PLAY );
			      }
			      else
			      {
			        client.writeResponse(cmdInfo, VCBUTTON_STOP);
			      }
		          rc = TRUE;
			}
			else if (sCmd.equals("source"))
			{
			    if (active_content != 0 ){
			        client.writeResponse(cmdInfo, VCBUTTON_SORUCE + Integer.toString(active_content));
			    }
			    else {
			        client.writeResponse(cmdInfo, VCBUTTON_SORUCE + NONE);
			    }
                rc = TRUE;
			}
			else if (sCmd.equals("People".toLowerCase()))
			{

                try
                {
                    int new_index = rallavex.util.Math.atoi ( cmdInfo.getParamsArray()[ 0 ] );
                
                    // can't set an active content source
                    if (active_content == new_index)
                    {
                        client.writeResponse(cmdInfo, CANT_CHANGE_TO_PEOPLE);
                        rc = FALSE;
                    }
                    else
                    {
	                    // For example, id 3 writes "cameracontent2", while id 6 throws and is
	                    // reported as out of range.
	                    ConfigurationManager.getInstance().setConfigVar ( CAM_CONTENT_VARS[new_index- 2], "People", false );
	                    rc = TRUE;
                    }
                }
                catch (Exception e)
                {
                    // missing parameter or index out of range
					client.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
          
                    client.writeResponse ( cmdInfo, SET_CONTENT_PEOPLE_RANGE_MSG );
                    rc = FALSE;
                }				
			}
	        else if (sCmd.equals("Content".toLowerCase()))
            {
                try
                {
                    int new_index = rallavex.util.Math.atoi ( cmdInfo.getParamsArray()[ 0 ] );
                    // Unlike the people branch, this does not check whether the source is active.
                    ConfigurationManager.getInstance().setConfigVar ( CAM_CONTENT_VARS[new_index- 2], "Content", false );
                    rc = TRUE;
                }
                catch (Exception e)
                {
                    // missing parameter or index out of range
					client.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
			
                    client.writeResponse ( cmdInfo, SET_CONTENT_PEOPLE_RANGE_MSG );
                    rc = FALSE;
                }               
            }
	        else if (sCmd.equals(CONTENT_LIST))
	        {
	        		listContentSources(cmdInfo, client, active_content);
	        		rc = TRUE;
	        }
	        else if ( sCmd.equals ( PPCIP.toLowerCase () ) )
	        {
	        		// Toggles the vclan source: it plays it when stopped and stops it when
	        		// running.
	        		if ( cmgr.isVCLanAvailable () )
	        		{
	        			if ( cmgr.isVCLanRunning() == false )
	        			{
	        				ContentDirector.getInstance().onButtonPlay ( "vclan" );
	        			}
	        			else
	        			{	
	        				ContentDirector.getInstance().onButtonStop ( "vclan" ); 
	        			}
	        			rc = TRUE;
	        		}
	        		else
	        		{
	        			client.writeResponse ( cmdInfo, NO_PPCIP );
	        			rc = FALSE;
	        		}
	        }
		}
		catch ( Exception e )
		{
		}
		
		// ensure we have the parts we captured here hit the wire
		// since subsequent read calls may have to wait till the next
		// sweep of the heart beat
		client.flush(cmdInfo);
		
		return rc;
	}
	
	// EagleEye camera position scaling
	private static float EAGLEEYE_PAN_RATIO  = 1.1363636F;
	private static float EAGLEEYE_PAN_OFFSET = 1000.0F;
	private static float EAGLEEYE_TILT_RATIO  = 0.8333333F;
	private static float EAGLEEYE_TILT_OFFSET = 250.0F;
	private static float EAGLEEYE_ZOOM_RATIO  = 2.1163244F;
	private static float EAGLEEYE_ZOOM_OFFSET = 64.0F;

	// rounds to the nearest short
	short float2short(float pos)  
	{                                           
		// Rounds half away from zero. For example, 2.5 becomes 3 and -2.5 becomes -3. Zero becomes
		// -0.5, which the cast truncates back to 0.
		if( pos > 0) pos  += 0.5;  
		else         pos  -= 0.5;
		return  (short)pos;         
	}                                           

}
