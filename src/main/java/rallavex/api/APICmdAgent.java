/*
 * Answers numbered API system commands with short text replies about screens, calls, cameras,
 * mute, content and configuration. Class loading fills a static table that maps each command id to
 * a public no-argument method, and lookupMethod returns that Method so callers can invoke it on
 * the singleton. The first getInstance call creates the singleton, registers an APICmdHandler with
 * NativeAccess and keeps the ApiMessageListener. Each method either reads state from
 * ConferenceStats, ContentDirector, ScreenManager, ContentManager or ConfigurationManager, or
 * changes it, often by posting a Message through MessageRegistrar. Most action methods return a
 * fixed reply whatever the outcome of the action.
 */
package rallavex.api;

import java.lang.reflect.Method;

import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenNames;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Singleton holding the command handlers; only getInstance creates it, and its static table is
 * shared by all callers.
 */
public class APICmdAgent
{ // class

      // CONSTANTS

      private final static boolean DEBUG_OUTPUT = false;

      // STATIC MEMBER VARIABLES

         private static APICmdAgent ms_instance = null;

      // CONSTANTS

         public final static int APICMD_COMMAND_GETSCREENNAME = 1;
         /**
          * These ids are the keys of ms_methodBindings, but an id resolves to a method only if the
          * static block calls addEntry for it and the method lookup succeeds.
          */
         public final static int APICMD_COMMAND_GETCURRENTWIDGET = 2;
         public final static int APICMD_COMMAND_GETCURRENTWIDGETINFO = 3;
         public final static int APICMD_COMMAND_GETCALLSTATUS = 4;
         public final static int APICMD_COMMAND_SELECTNEARCAMERASOURCE = 5;
         public final static int APICMD_COMMAND_SELECTFARCAMERASOURCE = 6;
         public final static int APICMD_COMMAND_GETNEARCAMERASOURCE = 7;
         public final static int APICMD_COMMAND_GETFARCAMERASOURCE = 8;
         public final static int APICMD_COMMAND_TOGGLEMUTE = 9;
         public final static int APICMD_COMMAND_GETMUTESTATE = 10;
         public final static int APICMD_COMMAND_MUTEON = 11;
         public final static int APICMD_COMMAND_MUTEOFF = 12;
         public final static int APICMD_COMMAND_SETNEARPRESET = 13;
         public final static int APICMD_COMMAND_GOTONEARPRESET = 14;
         public final static int APICMD_COMMAND_SETFARPRESET = 15;
         public final static int APICMD_COMMAND_GOTOFARPRESET = 16;
         public final static int APICMD_COMMAND_TEST = 17;
         public final static int APICMD_COMMAND_WAKE = 18;
         public final static int APICMD_COMMAND_SLEEP = 19;
         public final static int APICMD_COMMAND_GETSCREENNAMESSIZE = 20;
         public final static int APICMD_COMMAND_GETSCREENNAMESSTRING = 21;
         public final static int APICMD_COMMAND_WAITFORCALLCOMPLETE = 22;
         public final static int APICMD_COMMAND_WAITFORSYSTEMREADY = 23;
         public final static int APICMD_COMMAND_GETFARMUTESTATE = 24;         
         public final static int APICMD_COMMAND_COLORBARON = 25;
         public final static int APICMD_COMMAND_COLORBAROFF = 26;
         public final static int APICMD_COMMAND_NEARLOOPON = 27;
         public final static int APICMD_COMMAND_NEARLOOPOFF = 28;
         public final static int APICMD_COMMAND_MUTEIR = 29;
         public final static int APICMD_COMMAND_UNMUTEIR = 30;
         public final static int APICMD_COMMAND_GETMUTEIR = 31;
         public final static int APICMD_COMMAND_CONFIG = 32;
         public final static int APICMD_COMMAND_VCBUTTONPLAY = 33;          
         public final static int APICMD_COMMAND_VCBUTTONSTOP = 34;          
         public final static int APICMD_COMMAND_VCBUTTONPAUSE = 35;         
         public final static int APICMD_COMMAND_VCBUTTONGET = 36;           
         public final static int APICMD_COMMAND_ANSWERVIDEO = 37;
         public final static int APICMD_COMMAND_NEARFARVIDEOSWAP = 38;          
         public final static int APICMD_COMMAND_STARTSTOPTIMERLISTENER = 39;     
         public final static int APICMD_COMMAND_REFRESH_GLOBAL_OR_LOCAL_DIRECTORY = 40;
         public final static int APICMD_COMMAND_GETNEARCAMERAPOSITION = 41;         //  get near camera pan/tilt/zoom coordinate position
         public final static int APICMD_COMMAND_SETNEARCAMERAPOSITION = 42;         //  set near camera pan/tilt/zoom coordinate position
         public final static int APICMD_COMMAND_SETFARCAMERATRACKING = 43;          //  set far camera tracking mode
         public final static int APICMD_COMMAND_GETFARCAMERATRACKING = 44;          //  get far camera tracking mode
         public final static int APICMD_COMMAND_SETNEARCAMERATRACKING = 45;         //  set near camera tracking mode
         public final static int APICMD_COMMAND_TEXTINPUT = 46;
         public final static int APICMD_COMMAND_GETCALLSTATE = 47;          // return call state
         /**
          * vcButtonPlay and vcButtonStop compare their argument with APICMD_COMMAND_VCLAN to pick
          * the content source name, so these ids also act as source selectors.
          */
         public final static int APICMD_COMMAND_VCPOD = 48;
         public final static int APICMD_COMMAND_VCLAN = 49;
         public final static int APICMD_COMMAND_SETCALLORDER = 50;
         public final static int APICMD_COMMAND_GETCONTENTPLAYREQUESTED = 51;  // the name of the pending content source that is requesting to send content
         public final static int APICMD_COMMAND_GETCONTENTACTIVE = 52;		// the name of the content source sending content	
         public final static int APICMD_COMMAND_REBOOT = 53;											// reboot the endpoint
         public final static int APICMD_COMMAND_STARTNEARCAMERATRACKINGON = 54;       // start near camera tracking
         public final static int APICMD_COMMAND_STARTNEARCAMERATRACKINGOFF = 55;      // stop near camera tracking
         
         
      // REPLICATED MEMBER VARIABLES

         private APICmdHandler m_apiCmdHandler = null;
         /**
          * Kept from construction so startStopTimerListener can start or stop its timer thread.
          */
         private ApiMessageListener m_apiMessageListener = null;

         /**
          * Maps Integer command ids to Method objects; it is declared before the static block, so
          * it already exists when addEntry stores into it.
          */
         private static PHashtable ms_methodBindings = new PHashtable(97);

         /**
          * Private so that only getInstance builds it, and the command handler is registered with
          * NativeAccess once per instance.
          */
         private APICmdAgent()
         { // ctor
            m_apiCmdHandler = new APICmdHandler(NativeAccess.NC_API_SYSCMD_COMMAND);
            NativeAccess.addCommandHandler(m_apiCmdHandler);
            m_apiMessageListener = ApiMessageListener.getInstance();
         } // ctor

         /**
          * Synchronized so that concurrent first calls cannot build two instances, which would
          * register two command handlers.
          */
         public static synchronized APICmdAgent getInstance()
         { // getInstance
            if(ms_instance == null)
            { // if
               ms_instance = new APICmdAgent();
            } // if
            return ms_instance;
         } // getInstance

         /**
          * Lower-cases the screen name for the reply and returns an empty string when
          * ScreenManager reports no current screen.
          */
         public String getCurrentScreen()
         { // getCurrentScreen
            String sScreen = rallavex.screens.ScreenManager.getInstance().currentScreen();
            if(null != sScreen)
            { // if
               sScreen = sScreen.toLowerCase();
            } // if
            else
            { // else
               sScreen = "";
            } // else
            return sScreen;
         } // getCurrentScreen

         /**
          * Replies with the text form of the focused widget's type, or "none" when no widget has
          * focus.
          */
         public String getCurrentWidget()
         { // getCurrentWidget
            String results = "";
            Widget w = ScreenManager.getInstance().currentWidget();
            if (w != null)
            {
               results = WidgetType.asText(w.getType());
            }
            else
            {
               results = "none";   
            }
            return results;
         } // getCurrentWidget

         /**
          * Same as getCurrentWidget, but replies with the widget's own toString text instead of
          * its type name.
          */
         public String getCurrentWidgetInfo()
         { // getCurrentWidgetInfo
            String results = "";
            Widget w = ScreenManager.getInstance().currentWidget();
            if (w != null)
            {
               results = w.toString();
            }
            else
            {
               results = "none";   
            }
            return results;
         } // getCurrentWidgetInfo

         /**
          * Builds one line per connection of the active conference, or returns "" when nothing is
          * connected. For id "3", rate 384 and address 5551234 the line is two spaces, "03", nine
          * spaces, CM_CALLINFO_CONNECTED, six spaces, "384", six spaces, "5551234" and a newline.
          * A one-character id gets a leading "0". A connection whose profile can't be found adds
          * "Unknown" with no newline.
          */
         public String getCallStatus()
         { // getCallStatus
            String results = "";
            String[] connIDs;
            String confID;
            ConnectionProfile connProfile = null;
            int count, i, numConns;
            String firstDelim = "         ";
            String secondDelim = "      ";
            String preDelim = "  ";
            
            if (ConferenceStats.getInstance().connectedConnnections() > 0)
            {
               confID = ConferenceStats.getInstance().getActiveConference();
               connIDs = ConferenceStats.getInstance().getAllConnectionIDs(confID);
               numConns = connIDs.length;
               for (i = 0; i < numConns; i++)
               {
               } // for
                  
               for (i = 0; i < numConns; i++)
               {
                  // A null entry in the id array is skipped and adds nothing to the reply.
                  if (null == connIDs[i])
                  {
                     
                     continue;
                  }
                  connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
                  // Retry the profile lookup up to two more times
                  count = 0;
                  // The pre-increment lets count reach 1 and 2 before the test fails, so the
                  // profile is looked up at most three times in all.
                  while ((null == connProfile) && (++count <= 2))
                  {
                     connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
                  } // while
                  
                  if (null == connProfile)
                  {
                     results += "Unknown";
                  } // if
                  else
                  {
                     results +=  preDelim + ((connIDs[i].length() == 1) ? "0" : "") + connIDs[i] + firstDelim + "CM_CALLINFO_CONNECTED" + 
                              secondDelim + connProfile.rate() + secondDelim + connProfile.address() + "\n";
                  } // else
               } // for
            }
            
            return results;
         } // getCallStatus
      
         /**
          * Replies with one "cs: call[id] speed[rate] dialstr[number] state[text]" line per active
          * connection, followed by padding lines. After the loops, i equals the number of
          * connection ids, or 0 when there is no conference. Lines "cs: call[j] inactive" are then
          * added for j from i to 2. With one connection that adds lines for 1 and 2. With none it
          * adds lines for 0, 1 and 2. With three or more it adds nothing.
          */
         public String getCallState()
	{ // getCallState
		int i = 0;
		String results = "";
		String[] connIDs;
		String farNumber;
		ConnectionProfile connProfile = null;

		int count, numConns;
		String firstDelim = "] speed[";
		String secondDelim = "] dialstr[";
		String thirdDelim = "] state[";
		String preDelim  = "cs: call[";
		String inactiveDelim = "] inactive\n";
		
		if (ConferenceStats.getInstance().amIConference() > 0)
		{
			connIDs = ConferenceStats.getInstance().getAllActiveConnectionIDs();
			if ( null != connIDs )
			{
				numConns = connIDs.length;
				for (i = 0; i < numConns; i++)
				{
				} // for
			
				farNumber = "";
			
				for (i = 0; i < numConns; i++)
				{
					if (null == connIDs[i])
					{ 
						continue; 
					} // if
					
					{
						connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
						// Retry the profile lookup up to two more times
						count = 0;
						// The post-increment passes for count 0 and 1, giving two retries, the
						// same three lookups in all as getCallStatus.
						while ((null == connProfile) && (count++ < 2))
						{
							connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
						} // while
				
						if (null == connProfile)
						{
							results += "Unknown";
						} // if
						else
						{
							// For IP-based connections the dial string shown is the far end's IP
							// address; for other types it is the profile's address.
							if (ConnectionType.isIPBased(connProfile.getType()))
							{
								farNumber = connProfile.getFarIPAddress();
							}
							else
							{
								farNumber = connProfile.address();
							}
					
							results += preDelim + connIDs[i] + firstDelim + connProfile.rate() + secondDelim + farNumber + thirdDelim + ConnectionStatus.asText(connProfile.state()) + "]\n";
						} // else
					}
				} // for
			} // if
		} // if
		// The padding index j continues from the array length, not from the last connection id, so
		// a null entry still takes up a slot.
		for ( int j = i; j < 3; j++ )
		{
			results += preDelim + j + inactiveDelim;			
		}
		return results;
	} // getCallState

         /**
          * Wraps the camera number as the text source of a WorkerEvent. Its processWorkerEvent
          * parses the number back and selects that near camera, except on the HDX4000 and
          * HDX4000HD system types. The reply "camera near N" is built at once and does not depend
          * on whether the selection runs.
          */
         public String selectNearCameraSource(final int camSource)
         { 
            WorkerEvent worker = new WorkerEvent(String.valueOf(camSource))
            {
               public void processWorkerEvent()
               {
               
                  if (((rallavex.constants.SystemType.getType() != rallavex.constants.SystemType.HDX4000) &&
                       (rallavex.constants.SystemType.getType() != rallavex.constants.SystemType.HDX4000HD)) )
                  {
                     // The source was stored with String.valueOf, so parsing it back yields the
                     // same int, for example "2" gives 2.
                     int camSource = (Integer.parseInt((String)(this.getSource())));
                     rallavex.presentation.director.ContentDirector.getInstance().selectNearCamera(camSource);
                  } 
               }
            };
            return "camera near "+camSource;
         } // selectNearCameraSource

         /**
          * Selects the far camera directly and echoes the number, for example "camera far 1".
          */
         public String selectFarCameraSource(int camSource)
         { 
            ContentDirector.getInstance().selectFarCamera(camSource);
            return "camera far "+camSource;
         } // selectFarCameraSource

         /**
          * Replies with ContentDirector's current near camera number in decimal text.
          */
         public String getNearCameraSource()
         {
	    int i = ContentDirector.getInstance().getCurrentCamera();
            return String.valueOf(i);
         } // getNearCameraSource

         /**
          * Replies with ContentDirector's current far camera number in decimal text.
          */
         public String getFarCameraSource()
         { 
	    int i = ContentDirector.getInstance().getCurrentFarCamera();
            return String.valueOf(i);
         } // getFarCameraSource

         /**
          * The position text comes back from ContentDirector unchanged; its format is whatever
          * ContentDirector produces.
          */
         public String getNearCameraPosition()
         { 
            return ContentDirector.getInstance().getCameraPosition();
         } // getNearCameraPosition

         /**
          * The position text is passed through unparsed, and the reply is "True" whatever
          * ContentDirector does with it.
          */
         public String setNearCameraPosition(String strPosition)
         {
            ContentDirector.getInstance().setCameraPosition(strPosition);
	        return "True";
         } // setNearCameraPosition

         /**
          * Sets tracking for the "near" selector; the mode text is passed through and the reply is
          * always "True".
          */
         public String setNearCameraTracking(String mode)
         { 
            ContentDirector.getInstance().setCameraTracking( "near", mode );
            return "True";
         } // setNearCameraTracking

         /**
          * Same as setNearCameraTracking but with the "far" selector.
          */
         public String setFarCameraTracking(String mode)
         { 
            ContentDirector.getInstance().setCameraTracking( "far", mode );
            return "True";
         } // setFarCameraTracking

         /**
          * Replies with ContentDirector's tracking mode text for the far camera.
          */
         public String getFarCameraTracking()
         { 
            return ContentDirector.getInstance().getCameraTrackingMode( "far" );
         } // getFarCameraTracking

         /**
          * Reads the near mute flag, writes its inverse, then reads the flag again through
          * getMuteState, so the reply reflects the state after the change.
          */
         public String toggleMute()
         { // toggleMute
            String results = "";
            boolean bIsMuted = ConferenceStats.getInstance().amIMuted();
            ConferenceStats.getInstance().setNearMute(!bIsMuted);
            results = getMuteState();
            return results;
         } // toggleMute

         /**
          * Maps ConferenceStats' near mute flag to "on" or "off".
          */
         public String getMuteState()
         { // getMuteState
            return (ConferenceStats.getInstance().amIMuted() ? "on" : "off");
         } // getMuteState

         /**
          * Reports the far mute state only when amIConference returns exactly 1, and uses the
          * first connection of the active conference. It replies "failed" when that conference has
          * no connection ids, and "no call connected" otherwise.
          */
         public String getFarMuteState()
         { // getFarMuteState
            String[] id;
            String ret = "";
            if (ConferenceStats.getInstance().amIConference() == 1)
            {
               id = ConferenceStats.getInstance().getAllConnectionIDs(ConferenceStats.getInstance().getActiveConference());
               if ((id != null) && (id.length > 0)) 
               {
                  ret = (ConferenceStats.getInstance().areTheyMuted(id[0]) ? "on" : "off");
               }
               else
               {
                  ret = "failed";
               }
            }
            else
            {
               ret = "no call connected";
            }
            return ret;
         } // getFarMuteState

         /**
          * Shared by muteOn and muteOff; the reply is "True" without reading the state back.
          */
         public String setMuteState(boolean bOn)
         { // setMuteState
            ConferenceStats.getInstance().setNearMute(bOn);
            return "True";
         } // setMuteState

         public String muteOn()
         { // muteOn
            return setMuteState(true);
         } // muteOn

         public String muteOff()
         { // muteOff
            return setMuteState(false);
         } // muteOff

         /**
          * Stores preset number preset for the near camera and echoes it, for example "preset near
          * set 3".
          */
         public String setNearPreset(int preset)
         { // setNearPreset
            ContentDirector.getInstance().setPreset("near", preset);
            return "preset near set "+preset;
         } // setNearPreset

         /**
          * Recalls near preset number preset and echoes it, for example "preset near go 3".
          */
         public String gotoNearPreset(int preset)
         { // gotoNearPreset
            ContentDirector.getInstance().activatePreset("near", preset);
            return "preset near go "+preset;
         } // gotoNearPreset

         /**
          * Far-camera counterpart of setNearPreset.
          */
         public String setFarPreset(int preset)
         { // setFarPreset
            ContentDirector.getInstance().setPreset("far", preset);
            return "preset far set "+preset;
         } // setFarPreset

         /**
          * Far-camera counterpart of gotoNearPreset.
          */
         public String gotoFarPreset(int preset)
         { // gotoFarPreset
            ContentDirector.getInstance().activatePreset("far", preset);
            return "preset far go "+preset;
         } // gotoFarPreset

         /**
          * Computes the length of the text getScreenNamesString builds, so the two must change
          * together. It starts at 1 for the leading tab, adds each name's length plus 2 for ", ",
          * and adds 2 after every fourth name for "\n\t". For names "a" and "bb": 1 + 3 + 4 = 8,
          * matching "\ta, bb, ".
          */
         public String getScreenNamesSize()
         { // getScreenNamesSize
            int i = 0, j = 1; // 1 for the leading tab
            try
            { // try
               // The loop stops at the first null element. Reading past the end of the array
               // throws, and the empty catch ends the count there.
               while((ScreenNames.ALL_SCREENS[i] != null) && 
                     (!ScreenNames.ALL_SCREENS[i].equals(null)))
               { // while
                  j += ScreenNames.ALL_SCREENS[i].length() + 2; // 2 for comma and space
                  i++;
                  if((i % 4) == 0)
                  { // if
                     j += 2; // add 2 for extra tab + return char
                  } // if
               } // while
            } // try
            catch(ArrayIndexOutOfBoundsException e) {}
            return String.valueOf(j);
         } // getScreenNamesSize

         /**
          * Lists screen names after a tab, each followed by ", ", four per row with "\n\t" between
          * rows; a fourth name also leaves a trailing "\n\t".
          */
         public String getScreenNamesString()
         { // getScreenNamesString
            int i = 0;
            StringBuffer out = new StringBuffer("\t");
            try
            { // try
               while((ScreenNames.ALL_SCREENS[i] != null) && 
                     (!ScreenNames.ALL_SCREENS[i].equals(null)))
               { // while
                  out.append(rallavex.constants.ScreenNames.ALL_SCREENS[i]+ ", ");
                  i++;
                  if((i % 4) == 0)
                  {
                     out.append("\n\t");
                  }
               } // while
            } // try
            catch(ArrayIndexOutOfBoundsException e) {}
            return out.toString();
         } // getScreenNamesString

         /**
          * Each enabled protocol must also be usable: H.320 needs dialing capability and H.323
          * needs an active LAN port. With neither enabled the reply is "True".
          */
         public String getSystemReadyStatus()
         { // getSystemReadyStatus
            boolean bOut = true;
            if(rallavex.constants.SystemSetting.isH320Enabled() == true)
            { // if
               bOut &= rallavex.constants.SystemSetting.canDialH320();
            } // if
            if(rallavex.constants.SystemSetting.isH323Enabled() == true)
            { // if
               bOut &= rallavex.constants.SystemSetting.isLANPortActive();
            } // if
            if(bOut == true)
            {
               return "True";
            } // if
            return "False";
         } // getSystemReadyStatus

         /**
          * Posts a message carrying the argument "colorbars"; the reply does not wait for the
          * screen to change.
          */
         public String colorBarOn()
         { // colorBarOn
            Message msg = MessageFactory.getInstance().getMessage(
               8, 
               39, "colorbars");
            MessageRegistrar.getInstance().post(msg);
            return "colorbar on";
         } // colorBarOn

         public String colorBarOff()
         { // colorBarOff
            // Posts "back" only when the current screen is exactly "colorbars" (case-sensitive);
            // the reply is the same either way.
            if("colorbars".equals(ScreenManager.getInstance().currentScreen()))
            {
               Message msg = MessageFactory.getInstance().getMessage(
                  8, 
                  39, "back");
               MessageRegistrar.getInstance().post(msg);
            }
            return "colorbar off";
         } // colorBarOff

         /**
          * Acts only when tracking has not started yet. It sends the mode stored in the
          * "cameratrackingmode" configuration variable to the near camera through the
          * ISystemStatusUpdater interface. Nothing is sent when that value is null or empty or the
          * interface is not registered. The reply is fixed.
          */
         public String startNearCameraTrackingOn()
         { // startNearCameraTrackingOn
            if(	rallavex.constants.SystemSetting.getCameraTrackingStarted()==false)
            {
            	ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater) rallavex.interfaces.InterfaceStore.getInstance().get("ISystemStatusUpdater");		
            	String cameraTrackingMode = rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");
            	if (cameraTrackingMode != null && cameraTrackingMode.length() > 0 && m_statsUpdaterInterface != null)
            	{
            		Trace.traceDebug("#### Now sending current ctrack command as found in cameratrackingmode.dat file");
            		m_statsUpdaterInterface.setCameraTracking("near", cameraTrackingMode, true, false, false);
            	}
            }
            return "startnearcameratracking on";
         } // startNearCameraTrackingOn
         
         /**
          * Acts only when tracking has started, sending mode "off" to the near camera without
          * touching the stored cameratrackingmode value; the reply is fixed.
          */
         public String startNearCameraTrackingOff()
         { // startNearCameraTrackingOff
            if(	rallavex.constants.SystemSetting.getCameraTrackingStarted()==true )
            {   
            	ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater) rallavex.interfaces.InterfaceStore.getInstance().get("ISystemStatusUpdater");                                 	
            	Trace.traceDebug("#### Now turning off tracking but not changing cameratrackingmode.dat");
            	m_statsUpdaterInterface.setCameraTracking("near", "off", true, false, false);            	
            }   
            return "startnearcameratracking off";
         } // startNearCameraTrackingOff         

         /**
          * Posts a message carrying "nearloopback"; the reply does not depend on the result.
          */
         public String nearLoopOn()
         { // nearLoopOn
            Message msg = MessageFactory.getInstance( ).getMessage( 
               8, 
               39, "nearloopback");
            MessageRegistrar.getInstance( ).post( msg );
            return "nearloop on";
         } // nearLoopOn

         public String nearLoopOff()
         { // nearLoopOff
            // "back" is posted only when the near loopback screen is current, so calling this
            // elsewhere leaves the screen alone.
            if("nearloopback".equals(ScreenManager.getInstance().currentScreen()))
            { // if
               Message msg = MessageFactory.getInstance( ).getMessage( 
                  8, 
                  39, "back");
               MessageRegistrar.getInstance( ).post( msg );
            } // if
            return "nearloop off";
         } // nearLoopOff
      
         /**
          * Sets the IR mute status to true and always replies "yes".
          */
         public String muteIR()
         { // muteIR
				String sOut = "yes";
				NativeAccess.setIRMuteStatus( true, true ); 
				sOut = "yes";
				return sOut;
         } // muteIR
         
         /**
          * Sets the IR mute status to false and always replies "no".
          */
         public String unMuteIR()
         { // unMuteIR
				String sOut = "no"; 
				NativeAccess.setIRMuteStatus( false, true ); // unmute IR
				return sOut;
         } // unMuteIR
         
         /**
          * Maps NativeAccess' IR mute status to "yes" or "no", the same words muteIR and unMuteIR
          * reply with.
          */
         public String getMuteIR()
         { // getMuteIR
            if (NativeAccess.getIRMuteStatus( ) == true)
            { // if
				return "yes";   
            } // if
            return "no";
         } // getMuteIR
         
			/**
			 * An argument equal to APICMD_COMMAND_VCLAN (49) selects source "vclan0"; any other
			 * value selects the other named source. System types 24 and 22 skip the play call, and
			 * the reply is always "True".
			 */
			public String vcButtonPlay(int lan_or_pod)
         { // vcButtonPlay
				String source;
				if ( lan_or_pod == APICMD_COMMAND_VCLAN )
				{
					source = "vclan0";
				}
				else
				{
					source = "Visual Concert";
				}
            int type = rallavex.constants.SystemType.getType();
            if ((type == 24) || 
                (type == 22)) {
               //do nothing
            }
            else
				{
               ContentDirector.getInstance().onButtonPlay(source);
				}
            return "True";
         } // vcButtonPlay

			/**
			 * Same source selection and system-type check as vcButtonPlay, but forwards a stop.
			 */
			public String vcButtonStop(int lan_or_pod)
         { // vcButtonStop
				String source;
				if ( lan_or_pod == APICMD_COMMAND_VCLAN )
				{
					source = "vclan0";
				}
				else
				{
					source = "Visual Concert";
				}
            int type = rallavex.constants.SystemType.getType();
            if ((type == 24) || 
                (type == 22)) {
               //do nothing
            }
            else
				{
               ContentDirector.getInstance().onButtonStop(source);
				}
            return "True";
         } // vcButtonStop

         /**
          * Forwards a pause with no source name, skipped for system types 24 and 22; always
          * replies "True".
          */
         public String vcButtonPause()
         { // vcButtonPause
            int type = rallavex.constants.SystemType.getType();
            if ((type == 24) || 
                (type == 22))
            {
               //do nothing
            }
            else
            {
               ContentDirector.getInstance().onButtonPause();
            }
            return "True";
         } // vcButtonPause

         /**
          * Replies "True" only while ContentDirector reports dual streams being sent.
          */
         public String vcButtonGet()
         { // vcButtonGet
            String resultString = "False";

            if(ContentDirector.getInstance().isSendingDualStreams())
            { // sending dual streams
               resultString = "True";
            } // sending dual streams
            return resultString;
         } // vcButtonGet

         /**
          * The no-argument overload, used by the reflective binding for
          * APICMD_COMMAND_ANSWERVIDEO; it passes a null connection id.
          */
         public String answerVideo()
         { // answerVideo
            return answerVideo(null);
         } // answerVideo

         /**
          * When a question is pending and matches the incoming-call prompt, it answers with the
          * first choice that starts with the translated YES and replies "True". When no question
          * is pending, no local admin or shared user is logged in, and a connection id is given,
          * it answers that connection directly if the connection is answerable. That path still
          * replies "False".
          */
         public String answerVideo(String strConnID)
         { // answerVideo
            IUserQuestion questionInterface = (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion"); 
            if (questionInterface != null)
            { // if
               String question = questionInterface.getQuestion();
               // Only the fixed text before the "%s" placeholder is compared. If the translation
               // were "Answer call from %s?", len would be 17, and any question starting with
               // "Answer call from " would match.
               int len = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL").indexOf("%s");
               String displayed = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
               if ((question != null) && (question.length() > 0))
               { // question != null && has length
                  if (question.regionMatches(0,displayed,0,len))
                  { // match
                     String[] answers = questionInterface.getPossibleAnswers();
                     if (answers != null && answers.length > 0)
                     { // answers != null && has length
                        for (int cnt=0;cnt < answers.length;cnt++)
                        { // count
                           if (answers[cnt].startsWith(LanguageBuilder.translateTag("YES")))
                           { // yes
                              questionInterface.answer(cnt);
                              return "True";
                           } // yes
                        } // count
                     } // answers != null && has length
                  } // match
               } // question != null && has length
               else
               { // act as if there was a question
                  String adminID = rallavex.constants.SystemSetting.getLocalAdminUserLoggedIn();
                  String userID = rallavex.constants.SystemSetting.getLocalSharedUserLoggedIn();
                  // Both the admin and the shared user id must be null or empty before a direct
                  // answer is tried.
                  if (((adminID == null) || (adminID.length()==0)) && ((userID == null) || (userID.length()==0)))
                  { // no user logged in
                     if ((strConnID != null) && (strConnID.length() > 0))
                     { // conn ID != null && has length
                        rallavex.conference.Connection conn = ConferenceManager.getInstance().findConnection(strConnID);
                        if ((conn != null) && conn.isAnswerable())
                        { // answerable
                           conn.answer();
                        } // answerable
                     } // conn ID != null && has length
                  } // no user logged in
               } // act as if there was a question
            } // if
            return "False";
         }  // answerVideo
         
			/**
			 * Writes a configuration variable, collecting any failure message in the
			 * APIConfigUserFeedback singleton. On failure the reply is that message, or "False"
			 * when the message is empty.
			 */
			public String configWrite(String file, String value)
         { // configWrite
				String sResults = "";
				APIConfigUserFeedback apiUI = APIConfigUserFeedback.getInstance();
				boolean bSuccess = ConfigurationManager.getInstance().setConfigVar(file, value, true, apiUI); 
				if ( bSuccess )
				{
					sResults = "True";
				}
				else
				{
					sResults = apiUI.getCurrentMessage();
					if ( "".equals(sResults) )
					{
						sResults = "False"; 	
					}
				}
				return sResults;
         } // configWrite

         /**
          * Reads the current near/far swap flag and writes its inverse, so each call flips the
          * swap.
          */
         public String nearFarVideoSwap(boolean bSwap)
         { // nearFarVideoSwap
            boolean bBefore = ContentDirector.getInstance().getNearFarVideoSwap();
					ContentDirector.getInstance().setNearFarVideoSwap(!bBefore);
            return "True";
         } // nearFarVideoSwap
         
			/**
			 * Replies "True" or "False" according to what the listener reports for the start or
			 * stop request.
			 */
			public String startStopTimerListener(boolean bStart)
         { // startStopTimerListener
				if ( m_apiMessageListener.startTimerListenerThread(bStart) )
				{
					return "True";
				}
				return "False";
         } // startStopTimerListener
			
			/**
			 * Posts the refresh message for the chosen directory and replies "True" without
			 * waiting for the refresh.
			 */
			public String refreshDirectory(boolean bGlobal)
         { // refreshDirectory
					
				Message msg;
				if ( bGlobal )
				{
					// Refresh global directory
					msg = MessageFactory.getInstance().getMessage(
					7, 34, "");
				}
				else
				{
					//Refresh  Local directory
					msg = MessageFactory.getInstance().getMessage(
					7, 33, "");	
				}
				MessageRegistrar.getInstance( ).post( msg );
									
				return "True";
				
         } // refreshDirectory   
         
         /**
          * Writes text into the focused field only when the current screen is not "screensaver" or
          * "logout" (ignoring case) and the focused widget is an edit box or custom widget. The
          * panel's current component must be a PTextField for the cast to succeed. The reply is
          * "True" after the text is set, otherwise "False".
          */
         public String textInput(String text)
         { // textInput
		 	String ret = "False";
		 	if (("screensaver".equalsIgnoreCase(ScreenManager.getInstance().currentScreen()) == false) &&
			    ("logout".equalsIgnoreCase(ScreenManager.getInstance().currentScreen()) == false))
			{
				Widget w = ScreenManager.getInstance().currentWidget();
			 	if ((w != null) && ((w.getType() == WidgetType.EDITBOX) || (w.getType() == WidgetType.CUSTOM)))
			 	{
					ContentPanel panel = ScreenManager.getInstance().getContentPanel();
					if (panel != null)
					{
				 		PTextField comp = (PTextField)panel.getCurrentComponent();
				 		comp.setText(text);
				 		ret = "True";
					}
			  	}
			}
		  	return ret;
         } // textInput

		 /**
		  * Clears dialnumber entries 0 and 1 and replies "True" if both read back empty. When the
		  * make-a-call screen is current, a "near" message is posted before the clearing and a
		  * "makeacall" message after it, so that screen is shown again afterwards.
		  */
		 public String phoneClear()
		 { // phoneClear
		 	boolean bMakeACall = false;
		 	if ("makeacall".equalsIgnoreCase(ScreenManager.getInstance().currentScreen()))
		 	{
				bMakeACall = true;
				Message msg = MessageFactory.getInstance().getMessage(
					8, 39,
					"near");
				MessageRegistrar.getInstance().post(msg);
		 	}
		 
		 	// The last argument false is passed to both writes here, unlike configWrite, which
		 	// passes true.
		 	ConfigurationManager.getInstance().setConfigVar(
				"dialnumber", 0, "", false);
		 	ConfigurationManager.getInstance().setConfigVar(
				"dialnumber", 1, "", false);
		 
		 	if (bMakeACall)
		 	{
				Message msg = MessageFactory.getInstance().getMessage(
					8, 39,
					"makeacall");
				MessageRegistrar.getInstance().post(msg);
		 	}
		 
		 	// The result is checked by reading both entries back, so the reply reflects the stored
		 	// values rather than the write calls.
		 	if (ConfigurationManager.getInstance().getConfigVar(
				"dialnumber", 0).equalsIgnoreCase("") &&
				ConfigurationManager.getInstance().getConfigVar(
				"dialnumber", 1).equalsIgnoreCase(""))
		 	{
		 		return "True";
		 	}
		 	return "False";
		} // phoneClear 
         
				 /**
				  * Replies with the name of the source waiting to send content, or "" when none is
				  * waiting.
				  */
				 public String getContentPlayRequested()
         { // getContentPlayRequested
				String result = "";
				ContentSource source = ContentManager.getInstance().getPlayRequestedSource(); 
				if ( source != null )
				{
					result = source.getSourceName();	
				}				
				return result;				
         } // getContentPlayRequested
         
				 /**
				  * Replies with the name of the source currently sending content, or "" when none
				  * is.
				  */
				 public String getContentActiveSource()
         { // getContentActiveSource
				String result = "";
				ContentSource source = ContentManager.getInstance().getActiveSource(); 
				if ( source != null )
				{
					result = source.getSourceName();	
				}
				return result;				
         } // getContentActiveSource
         
			/**
			 * Runs at class load and binds command ids to method names. Both
			 * APICMD_COMMAND_GETCALLSTATUS and APICMD_COMMAND_GETCALLSTATE bind to getCallState.
			 * Ids with no entry here, such as APICMD_COMMAND_TEST, APICMD_COMMAND_CONFIG and
			 * APICMD_COMMAND_TEXTINPUT, get no binding, and lookupMethod returns null for them.
			 */
			static 
			{ // static
					addEntry( APICMD_COMMAND_GETSCREENNAME,  		"getCurrentScreen" );
					addEntry( APICMD_COMMAND_GETCURRENTWIDGET, 		"getCurrentWidget" );
					addEntry( APICMD_COMMAND_GETCURRENTWIDGETINFO,  		"getCurrentWidgetInfo" );
					addEntry( APICMD_COMMAND_GETCALLSTATUS,  		"getCallState" );
					addEntry( APICMD_COMMAND_SELECTNEARCAMERASOURCE, 		"selectNearCameraSource" );
					addEntry( APICMD_COMMAND_SELECTFARCAMERASOURCE, 		"selectFarCameraSource" );
					addEntry( APICMD_COMMAND_GETNEARCAMERASOURCE, 		"getNearCameraSource" );
					addEntry( APICMD_COMMAND_GETFARCAMERASOURCE, 		"getFarCameraSource" );
					addEntry( APICMD_COMMAND_TOGGLEMUTE, 		"toggleMute" );
					addEntry( APICMD_COMMAND_GETMUTESTATE, 		"getMuteState" );
					addEntry( APICMD_COMMAND_MUTEON, 		"muteOn" );
					addEntry( APICMD_COMMAND_MUTEOFF, 		"muteOff" );
					addEntry( APICMD_COMMAND_SETNEARPRESET, 		"setNearPreset" );
					addEntry( APICMD_COMMAND_GOTONEARPRESET, 		"gotoNearPreset" );
					addEntry( APICMD_COMMAND_SETFARPRESET, 		"setFarPreset" );
					addEntry( APICMD_COMMAND_GOTOFARPRESET, 		"gotoFarPreset" );
					addEntry( APICMD_COMMAND_WAKE, 		"wake" );
					addEntry( APICMD_COMMAND_SLEEP, 		"sleep" );
					addEntry( APICMD_COMMAND_GETSCREENNAMESSIZE, 		"getScreenNamesSize" );
					addEntry( APICMD_COMMAND_GETSCREENNAMESSTRING, 		"getScreenNamesString" );
					addEntry( APICMD_COMMAND_WAITFORCALLCOMPLETE, 		"connectionsPending" );
					addEntry( APICMD_COMMAND_WAITFORSYSTEMREADY, 		"getSystemReadyStatus" );
					addEntry( APICMD_COMMAND_GETFARMUTESTATE, 		"getFarMuteState" );
					addEntry( APICMD_COMMAND_COLORBARON, 		"colorBarOn" );
					addEntry( APICMD_COMMAND_COLORBAROFF, 		"colorBarOff" );
					addEntry( APICMD_COMMAND_NEARLOOPON, 		"nearLoopOn" );
					addEntry( APICMD_COMMAND_NEARLOOPOFF, 		"nearLoopOff" );
					addEntry( APICMD_COMMAND_MUTEIR, 		"muteIR" );
					addEntry( APICMD_COMMAND_UNMUTEIR, 		"unMuteIR" );
					addEntry( APICMD_COMMAND_GETMUTEIR, 		"getMuteIR" );
					addEntry( APICMD_COMMAND_VCBUTTONPAUSE, 		"vcButtonPause" );
					addEntry( APICMD_COMMAND_VCBUTTONGET, 		"vcButtonGet" );
					addEntry( APICMD_COMMAND_ANSWERVIDEO, 		"answerVideo" );
					addEntry( APICMD_COMMAND_NEARFARVIDEOSWAP, 		"nearFarVideoSwap" );
					addEntry( APICMD_COMMAND_GETCALLSTATE, 		"getCallState" );
					addEntry( APICMD_COMMAND_GETCONTENTPLAYREQUESTED, 	"getContentPlayRequested" );
					addEntry( APICMD_COMMAND_GETCONTENTACTIVE, 		"getContentActiveSource" );
					addEntry( APICMD_COMMAND_REBOOT, 		"reboot" );
					addEntry( APICMD_COMMAND_STARTNEARCAMERATRACKINGON, 		"startNearCameraTrackingOn" );
					addEntry( APICMD_COMMAND_STARTNEARCAMERATRACKINGOFF, 		"startNearCameraTrackingOff" );					
			} // static

			/**
			 * Loads and caches the Class on first use, then looks up a public method by name. The
			 * null parameter-type array means only a no-argument method can match. Any exception
			 * from the lookup is swallowed, which leaves the id unbound. An Error thrown by
			 * classForName is not an Exception, so it passes through the catch and fails class
			 * initialization.
			 */
			private static void addEntry(int nCmdId, String methodName)
					{ // addEntry
							try 
									{ // try
											ms_methodBindings.put(new Integer(nCmdId), 
										 	((apiCmdAgentClass == null) ? 
												(apiCmdAgentClass = classForName("rallavex.api.APICmdAgent"))
												:  apiCmdAgentClass).getMethod(methodName, null));
									} // try
							catch(Exception e) {} // ignore failures
					} // addEntry

				/**
				 * Boxes the id to match the Integer keys stored by addEntry. A missing binding is
				 * traced and returned as null, so callers must check for null before invoking.
				 */
				public static Method lookupMethod(int nCmdId)
						{ // lookupMethod
							Method rc = (Method) ms_methodBindings.get(new Integer(nCmdId));
							if(null == rc)
									{ // if
										Trace.traceDebug("error: lookupMethod(" + nCmdId + ") doesn't find a match!");
									} // if
							return rc;
						} // lookupMethod
      
        		 /**
        		  * Asks ConfigurationManager to start a reboot and replies with an empty string.
        		  */
        		 public String reboot()
         	{ 
					String result = "";
						ConfigurationManager.getInstance().initiateReboot();		  
					return result;
         	} 
         	
			/**
			 * Has no initializer, so the value the static block stores here is not reset when this
			 * declaration is reached later in class initialization.
			 */
			static Class apiCmdAgentClass;
			/**
			 * Turns ClassNotFoundException into NoClassDefFoundError, keeping the original
			 * message.
			 */
			static Class classForName(String className)
			{ // classForName
				try 
				{ // try
					return Class.forName(className);
				} // try
				catch(ClassNotFoundException e) 
				{ // catch
					throw new NoClassDefFoundError(e.getMessage());
				} // catch
			} // classForName
   } // class
