package rallavex.presentation.content;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/**
 * Helper class for ContentManager that handles its incoming messages.
 */
public class ContentCommConferenceHelper
{
	private static final boolean DEBUG_OUTPUT = false;	
	private static ContentManager ms_contentMgr = ContentManager.getInstance();
	private static ContentDirector ms_presentationDir = ContentDirector.getInstance();
    private static CameraManager   ms_cameraMgr = CameraManager.getInstance();
    private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();

	/**
	 * Constructor
	 */
	protected ContentCommConferenceHelper()
	{
	}//eof consstructor
			
    /**
     * "content" messages need at least 4 parameters. Any second parameter other than "far" is
     * handled as near. "connAdded" needs at least 3. All other messages are ignored.
     */
    protected static void processCommConferenceMsg( Message aMessage )
    {
		//The message should be a comm conference message addressed to content played.
		//We expect this message to have content play command/status 
		//in at least the first three parameters
		if( aMessage.parameterAt(0).equals("content") &&
			aMessage.parameterCount() >= 4 )
		{
			//Near or far
			if( aMessage.parameterAt(1).equals("far") )
			{
			    processCommConferenceContentFarMsg( aMessage );
			}//endif far
			else //near
			{
			    processCommConferenceContentNearMsg( aMessage );
			}//endif near
		}//endif content
		//When new call connected, evict everything so people stream can still be sent
		else if( aMessage.parameterAt(0).equals("connAdded") &&
				 aMessage.parameterCount() >= 3 )
		{
			processCommConferenceConnAddedMsg( aMessage );
		}//endif connAdded
		
    }//eof processCommConferenceMsg()
    
    /**
     * Needs at least 5 parameters. Any fourth parameter other than "play" is handled as a stop.
     */
    protected static void processCommConferenceContentFarMsg( Message aMessage )
    {
		//The message we are receiving should contain 
		//commcontent confid far codecType mediaID
		// or
		//commcontent confid far stop
		//in the first five parameters
		if( aMessage.parameterCount() >= 5 )
		{
			if( aMessage.parameterAt(3).equals("play") )
		    {
				// Monitor 2 is brought out of sleep only when it is reserved for content. Monitor
				// 4 is woken whenever it sleeps.
				if( ms_presentationDir.isMon2ForContentDisplayOnly() &&
					ms_presentationDir.isMon2InSleep() )
	            {
					ms_presentationDir.systemSleep( 1, false );
	            }
				if( ms_presentationDir.isMon4InSleep() )
				{
					ms_presentationDir.systemSleep( 3, false );
				}
				
				// set people stream content state to play.
				String codecStreamID = aMessage.parameterAt(4);
				ms_presentationDir.setPeopleEncoderContentStreamID( codecStreamID );

				// tell the core ContentDirector, that the incoming content stream started.
				ms_presentationDir.farAdditionalStreamStarted( codecStreamID);
				
				// Preview is turned off if either config variable is set. The screen is notified
				// in every case.
				if( ms_configMgr.getConfigVarBoolean( "monitorvgacontent" ) || ms_configMgr.getConfigVarBoolean( "visualconcertcontent" ) )
				{
				    ms_contentMgr.setShowContentPreview( false );
				}
				ms_contentMgr.notifyVideoScreen( "receivingcontent" );
			}
			else//Far Stop
			{
				// Set the people stream content state to none.
				ms_presentationDir.setPeopleEncoderContentStreamID( null );
				//Tell the core Presentation Mode, that the incoming content stream has stopped.	
				ms_presentationDir.farAdditionalStreamStopped();
			}	
		}
    }//eof processCommConferenceContentFarMsg()

    /**
     * At least 7 parameters are required even for stop, so a shorter message is dropped. Anything
     * but "play" or "preview" counts as stop.
     */
    protected static void processCommConferenceContentNearMsg( Message aMessage )
    {
		//The message we are receiving should contain 
		//commcontent confid near codecType content "encoderID" "decoderID"
		// or
		//commcontent confid near camera cameraNumber milliSeconds "encoderID" "decoderID"
		// or
		//commcontent confid near stop 
		//for near, we also must have the encoder streamID and decoder streamID
		if( aMessage.parameterCount() >= 7 )
		{
			if( aMessage.parameterAt(3).equals("play") ||
				aMessage.parameterAt(3).equals("preview" ) )
			{
				processCommConferenceContentNearPlayOrPreviewMsg( aMessage );
			}
			else//Stop
			{
				processCommConferenceContentNearStopMsg( aMessage );
			}//endif stop
		}
    }//eof processCommConferenceContentNearMsg

	private static void processCommConferenceContentNearPlayOrPreviewMsg( Message aMessage )
	{
	    Trace.traceDebug( "processCommConferenceContentNearPlayOrPreviewMsg: entered" );
	    
	    // For types 22 and 24, the layout is restored only while the manager is in state 2, and
	    // this runs whether or not the request was granted.
	    if( ( SystemType.getType() == SystemType.HDX4000 ) ||
	        ( SystemType.getType() == SystemType.HDX4000HD ) )
	    {
	    	if( ContentManager.getInstance().getState() == ContentManager.VIEW_TO_SEND )
	    	{
	    		ContentManager.getInstance().restoreDME2PipsLayout();
	    	}
	    }
	    
		//The message we are receiving should contain 
		//commcontent confid near play granted encoderStreamID displayStreamID
		//in the first seven parameters
		if( aMessage.parameterAt(4).equals("granted"))
		{
			String decoderID = aMessage.parameterAt(6);
			String encoderID = aMessage.parameterAt(5);
			
            ContentSource source = ms_contentMgr.getPlayRequestedSource();
			// The source state and dual-stream flags change only for "play". A granted "preview"
			// leaves them untouched.
			if( source != null && (aMessage.parameterAt(3).equals("play")) )
			{				
				ms_contentMgr.setSendDualStreams( true );
				ms_contentMgr.setShowContentPreview( false );
                source.setState( ContentConstants.LIGHT_GREEN );
                ms_contentMgr.notifyVideoScreen( "sendingpc" );
            }
            // Returning here skips opening any input and switching screens.
            if( null == source )
            {
                //when sending play command or preview command, the play request source is no longer available
            	Trace.traceDebug( "processCommConferenceContentNearPlayOrPreviewMsg: no content play was requested" );
            	return;
            }
            
            String srcName = source.getSourceName();
            
            int cameraCode = CamUtil.convertContentSourceNameToNumber( srcName );
            
            if( ms_presentationDir.isMon2ForContentDisplayOnly() &&
                ms_presentationDir.isMon2InSleep() )
            {
                ms_presentationDir.systemSleep( 1, false );
            }
            if( ms_presentationDir.isMon4InSleep() )
            {
                ms_presentationDir.systemSleep( 3, false );
            }
            
            // Code 1 outside HuangHe reuses the decoder stream directly. Every other code opens a
            // camera input.
            if( cameraCode == 1 && 
            	!SystemType.isHuangHe() )
            {
            	ms_contentMgr.setContentStreamID( decoderID );
        		// set people stream content state to play.
        		ms_presentationDir.setPeopleEncoderContentStreamID( decoderID );
        		
        		// tell the core ContentDirector, that the incoming content stream started.
    			ms_presentationDir.nearAdditionalStreamStarted( decoderID );
            }
            else
            {
				boolean bRC = false;
            	String cameraStreamID = null;

        		// Types 22, 24 and 29 also route content audio when a camera input is used.
        		if( SystemType.getType() == SystemType.HDX4000HD ||
        			SystemType.getType() == SystemType.HDX4000 ||
        			SystemType.getType() == SystemType.HDX6000HD )
        		{
        		    // Enable Audio input on the content connector
        		    ms_cameraMgr.enableSharingContentAudioInput( true );
        		    ms_cameraMgr.enableContentAudioInput( true );
        		}
                
                //call the PresentationDirector to open the video input for the given camera number
    			cameraStreamID = ms_presentationDir.openVideoInput( cameraCode );
				int aspectRatio = ms_cameraMgr.getNearCameraAspectRatio( cameraCode );
				// If the camera input cannot be opened, nothing is recorded and the screen stays
				// as it is.
				if( cameraStreamID == null )
				{
                    Trace.traceDebug( "VOC: content near play granted: open camera io streamID = -1" );
                    return;
				}
				
        		//set the streamID in the ContentManager
        		ms_presentationDir.setCameraContentStreamID( cameraStreamID );
        		ms_contentMgr.setContentStreamID( cameraStreamID );

        		// set people stream content state to play.
        		ms_presentationDir.setPeopleEncoderContentStreamID( cameraStreamID );

        		// test if the display device stream IDs are none
        		// if so, don't associate streams to proper display device
        		if( decoderID.equals( "none" ) && encoderID.equals( "none" ) )
        		{
        		    Trace.traceDebug( "Content near play granted with none none, which is graphics display on monitor, for VOC" );
        		    Trace.traceDebug( "UI needs to place the camera content in the right place" );
        		    
        			// tell the core ContentDirector, that the incoming content stream started.
        			ms_presentationDir.nearAdditionalStreamStarted( cameraStreamID, aspectRatio );
        		}
            	else
            	{
        			// tell the core ContentDirector, that the incoming content stream started.
	    			ms_presentationDir.nearAdditionalStreamStarted( cameraStreamID, aspectRatio );
            		
                    //now associate the camera to the image_encoder
                	bRC = ms_presentationDir.attachContentStreamToContentEncoder( encoderID );
            	    if( bRC == false )
            	    {
            	        Trace.traceDebug( "VOC: content near play granted: attach camera IO to encoder failed" );
            	    }
            	    else
            	    {
                        Trace.traceDebug( "VOC: content near play granted: streamID attached to proper display device" );
            	    }
            	}
            }
        	// A granted request leaves the screensaver or logout screen by posting a "home"
        	// message.
        	IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get( "IScreenManager" );
        	if( iScreenManager != null && 
				( iScreenManager.currentScreen().equalsIgnoreCase( "screensaver" ) || 
				  iScreenManager.currentScreen().equalsIgnoreCase( "logout" ) ) )
        	{
        		Message msg = MessageFactory.getInstance().getMessage( 8, 39, "home" );
        		MessageRegistrar.getInstance().post( msg );
        	}
		}
		else //different status other than "granted" is indicating the request is denied.
		{
		    Trace.traceInfo( "near PLAY request denied" );
            ContentSource source = ms_contentMgr.getPlayRequestedSource();
            if( source != null )
            {
                // A denied play clears the stream ID and flags and returns the source to state 0.
                ms_contentMgr.setContentStreamID( null );
                ms_contentMgr.setSendDualStreams( false );
                ms_contentMgr.setShowContentPreview( false );
                source.setState( ContentConstants.LIGHT_OFF );
            }
		}
	}//eof processCommConferenceContentNearPlayOrPreviewMsg()

	private static void processCommConferenceContentNearStopMsg( Message aMessage )
	{
	    // These run before the grant check, so even a denied stop clears the people content stream
	    // and reports the stop.
	    ms_presentationDir.setPeopleEncoderContentStreamID( null );
	    
	    if( ( SystemType.getType() == SystemType.HDX4000 ) ||
	        ( SystemType.getType() == SystemType.HDX4000HD ) )
	    {
	    	//It should be DME2
	    	ContentManager.getInstance().forceDME2PipsFullScreen( ContentManager.SEND_TO_VIEW );
	    }
	    
		// tell the core ContentDirector, that the incoming content stream ended.
		ms_presentationDir.nearAdditionalStreamStopped();
	    
		if( aMessage.parameterAt(4).equals("granted"))
		{
		    // request was to stop our own content, so update our source tracking state
		    
		    ContentSource source = ms_contentMgr.getStopRequestedSource();
		    // Sources are tried in order: stop-requested, then active, then play-requested. The
		    // first non-null one goes to state 0.
		    if( source != null )
		    {
                source.setState( ContentConstants.LIGHT_OFF );
                ms_contentMgr.notifyVideoScreen( "sendpcstopped" );
		    }
		    else
		    {
		    	//If we couldn't find the stopping requested source, let's try getActiveSource()
		    	source = ms_contentMgr.getActiveSource();
		    	if( source != null )
		    	{
	                source.setState( ContentConstants.LIGHT_OFF );
	                ms_contentMgr.notifyVideoScreen( "sendpcstopped" );		    		
		    	}
		    	else
		    	{
		    		source = ms_contentMgr.getPlayRequestedSource();
		    		if( source != null )
		    		{
		                source.setState( ContentConstants.LIGHT_OFF );
		                ms_contentMgr.notifyVideoScreen( "sendpcstopped" );		    			
		    		}
		    	}
		    }

			// Only these sources have a camera input to detach and close.
			if( source != null && 			
				( source.getSourceName().equals( "doc" ) ||
			      source.getSourceName().equals( "vcr" )   ||
				  source.getSourceName().equals( "aux1" ) ||
				  source.getSourceName().equals( "aux2" ) ||
				  source.getSourceName().startsWith( "vclan" ) ||
			      ( SystemType.isHuangHe() && source.getSourceName().equals( "main" ) ) ||
			      ( SystemType.isHuangHe() && source.getSourceName().equals( "aux" ) ) ||
			      ( SystemType.isHuangHe() && source.getSourceName().equals( "com" ) ) ) )
			{
				Trace.traceDebug( "VOC: content near stop granted: cam source: " + source.getSourceName() );
				
				String decoderID = aMessage.parameterAt(6);
				String encoderID = aMessage.parameterAt(5);
				
				String cameraStreamID = ms_presentationDir.getCurrentCameraStreamID();
				
                // if encoder is not none, disassociate camera from local displays
				if( encoderID.equalsIgnoreCase( "none" ) == false )
				{
					boolean bRC = ms_presentationDir.detachContentStreamFromContentEncoder( encoderID );
	            	if( bRC )
	            	{
	                    Trace.traceDebug( "VOC: content near stop granted: detach camera from enc success" );
	            	}
				}
				
            	// call the PresentationDirector to close the video input for our camera
				Trace.traceDebug( "VOC: content near stop granted: close camera io as content - id: " + ms_presentationDir.getCameraContentStreamID() );
				// Closes the input recorded at play time, not the current camera stream ID.
				ms_presentationDir.closeVideoInput( ms_presentationDir.getCameraContentStreamID() );

				IWeathermanManager iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get( "IWeathermanManager" );

				// IWeathermanManager is used without a null check. While weatherman is enabled,
				// audio inputs stay on.
				if( !iWeathermanManager.isWeathermanEnabled() )
				{
					if( source.getSourceName().equals( "vcr" ) )
					{
						ms_cameraMgr.enableVCRAudioInput( false );
						ms_cameraMgr.enableSharingContentAudioInput( false );
					}
					else if( source.getSourceName().equals( "aux1" ) )
					{
						ms_cameraMgr.enableContentAudioInput( false );
						ms_cameraMgr.enableSharingContentAudioInput( false );
					}
					else if( source.getSourceName().equals( "doc" ) &&
							 ( (SystemType.getType() == SystemType.HDX4000HD) ||
							   (SystemType.getType() == SystemType.HDX4000) ||
							   (SystemType.getType() == SystemType.HDX6000HD) ) )
					{
						ms_cameraMgr.enableContentAudioInput( false );
						ms_cameraMgr.enableSharingContentAudioInput( false );
					}
					
					// VisualConcert: reset the content source name to none
					if( SystemType.isHuangHe() )
						ConfigurationManager.getInstance().setConfigVar( "contentsource", "None", false );
				}
			}
			
			//Reset the stop to play flag
			if( ms_contentMgr.isStopToPlay() )
			{
				ms_contentMgr.onVCPlay();
				ms_contentMgr.setStopToPlay( false );
			}
			
			IWeathermanManager iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get( "IWeathermanManager" );
			// A delayed weatherman start is enabled only after a granted stop.
			if( iWeathermanManager.isWeathermanDelayedStart() )
				iWeathermanManager.EnableWeatherman( true );
		}
		else //different status other than "granted" indicates the request is denied.
		{
		    Trace.traceInfo( "near STOP request denied" );
            ContentSource source = ms_contentMgr.getStopRequestedSource();
            if( source != null )
            {
                // A denied stop returns the source to state 2 and restores the "sendingpc" screen.
                source.setState( ContentConstants.LIGHT_GREEN );
                ms_contentMgr.notifyVideoScreen( "sendingpc" );
            }
		}
	}//eof processCommConferenceContentNearStopMsg()
	
	private static void processCommConferenceConnAddedMsg( Message aMessage )
	{
	    // Only a second parameter of exactly "0" evicts the active content. Other connections
	    // leave it running.
	    if( aMessage.parameterCount() >= 2 &&
	        "0".equals( aMessage.parameterAt(1) ) )
	    {
	    	//This should be a new call. We evict whatever content is in progress to ensure
	    	//the incoming (likely people only) stream can be delivered.
	    	ContentSource activeSource = ms_contentMgr.getActiveSource();
	    	if( activeSource != null )
	    	{
	    		activeSource.stop();
	    	}
	    }
	}//eof processCommConferenceConnAddedMsg()

}//eof class ContentCommConferenceHelper
