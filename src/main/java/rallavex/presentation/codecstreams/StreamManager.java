/*
 * Tracks the media channels that native code reports and decides which video source feeds each
 * encoder, as a single shared instance. Native messages reach update(), which hands connection
 * messages (channel added, video format, dual-stream support, disconnect) and channel-state
 * messages (opening, opened, closing) to handlers. These handlers create, fill and remove
 * IncomingStream and OutgoingStream records in six vectors, found by comm channel, connection,
 * encoder or decoder ID. When a people encoder appears or goes away, or a view request arrives,
 * updatePeopleEncoderRouting compares the encoder-source connectivity table with the outgoing
 * streams and sends "videoroute set" commands through NativeAccess. The per-connection format and
 * dual-stream tables shape those commands, and the JPEG and RTP encoders get their own routing
 * from ContentDirector state.
 */
package rallavex.presentation.codecstreams;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/**
 * This helper class manages communication and encoding streams
 */

public class StreamManager implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;               // set to false to disable debug output
    private static final boolean PRINT_SYSTEM_COMMANDS = false;     // set to true to print the commands to stdout

    // -------------------------------------------------------------------------------------------------------------
    // private static member data
    
    private static StreamManager ms_instance = null;        // singleton
    
    // -----------------------------------------------------------------------------------------------------------
    // Constants that define events recognized by updatePeopleEncoderRouting()
    
    public static final int EVENT_NEW_ENCODER = 0;
    public static final int EVENT_SPEAKER_CHANGE = 1;
    /**
     * Only EVENT_CAMERA_CLOSE changes the path taken by updatePeopleEncoderRouting,
     * updateJpegEncoderRouting and updateRTPEncoderRouting; every other value runs their full
     * re-evaluation.
     */
    public static final int EVENT_CAMERA_CLOSE = 2;
    public static final int EVENT_CAMERA_OPEN = 3;

    public static final int EVENT_MPMODE_CHANGE = 4;

    public static final int EVENT_REMOVE_ENCODER = 5;
    public static final int EVENT_REMOVE_MP = 6;
    public static final int EVENT_FORCE_FULL_SCREEN = 7;

    public static final int EVENT_VIEW_REQUEST = 8;
    public static final int EVENT_VIEW_CANCEL_REQUEST = 9;

    public static final int EVENT_CONTENT_NEAR_PLAY         = 10;
    public static final int EVENT_CONTENT_NEAR_STOP         = 11;
    public static final int EVENT_CONTENT_FAR_PLAY          = 12;
    public static final int EVENT_CONTENT_FAR_STOP          = 13;
    public static final int EVENT_NEWRES_MSG 		        = 14;		// new screennails
    public static final int EVENT_VIDEOFMT_MSG 		        = 15;		// Video Codec Res changes
    
    // JPEG types
    public static final int JPEG_TYPE_LOCAL  = 0;
    /**
     * updateJpegEncoderRouting selects m_remoteVideoJpegEncoder for this value and the local
     * encoder for any other value.
     */
    public static final int JPEG_TYPE_REMOTE = 1;

    // Strings returned by rallavex.nativeaccess.NativeAccess
    // constant strings below are keywords found in the messages from native access
    private static final String AUDIO_RX            = "audioRx";
    /**
     * The channel-type keywords from AUDIO_RX through FECC_TX are compared case-insensitively with
     * the fourth parameter of a commChanAdded message. The match decides which vector the new
     * record joins.
     */
    private static final String VIDEO_RX            = "videoRx";
    private static final String VIDEO_TX            = "videoTX";
    private static final String VIDEO_DATA_RX       = "videoDataRx";
    private static final String VIDEO_DATA_TX       = "videoDataTx";
    private static final String FECC_TX             = "feccTx";
    /**
     * State words compared case-insensitively with the third parameter of a channel state message.
     */
    private static final String OPENING             = "opening";
    private static final String OPENED              = "opened";
    private static final String CLOSING             = "closing";
    private static final String STATE               = "state";
    /**
     * Compared, like VIDEO_FORMAT, DUAL_STREAM_SUPPORT and STATE, with the first parameter of a
     * connection message to pick its handler.
     */
    private static final String COMM_CHAN_ADDED     = "commChanAdded";
    /**
     * A complete command, sent unchanged by showPreviewStream.
     */
    private static final String START_PREVIEW       = "conference content near 0 preview";
    private static final String VIDEO_FORMAT        = "videoFmt";
    private static final String DUAL_STREAM_SUPPORT = "dualStreamsSupport";
    private static final String VIDEO_ENCODE_ADD    = "videoencodeadd";
    private static final String VIDEO_ENCODE_REMOVE = "videoencoderemove";
        
    // -------------------------------------------------------------------------------------------------------------
    // private member data
    
    // Vector of streams which are communicating with other CODECs
    private Vector m_incomingAudioStreamVector;
    /**
     * Each vector holds the records for one channel kind. Records are appended when a channel is
     * added and removed when it closes. Lookups scan in insertion order, so when an ID repeats,
     * the oldest record wins.
     */
    private Vector m_incomingStreamVector;
    private Vector m_incomingContentStreamVector;
    private Vector m_outgoingStreamVector;
    private Vector m_outgoingContentStreamVector ;
    private Vector m_outgoingFeccStreamVector;
    
    /**
     * Set in init; every routing decision below reads camera, CP, speaker and mode state from it.
     */
    private ContentDirector m_presentationDirector;
    
    /**
     * The source that the no-argument sendVideoSource and stopSendingVideoSource pair with the
     * first encoder. It starts as the director's current camera.
     */
    private String m_encodeCameraStreamID;
    private boolean m_bVideoEncoded = false; 

    // Encoders of non-RTP JPEG streams for VOW
    private VideoJpegEncoder m_localVideoJpegEncoder;
    /**
     * Fed with the far talker or the CP compositor, as chosen by determineRemoteJpegSource.
     */
    private VideoJpegEncoder m_remoteVideoJpegEncoder;
    /**
     * Carries the web stream. Its encoder ID being non-null is what isWebStreaming reports.
     */
    private VideoRTPEncoder m_videoRTPEncoder;

    /**
     * The camera source used by the attach and detach methods for the content encoder. It is null
     * until setCameraContentStreamID is called, and while it is null the add and remove commands
     * send nothing.
     */
    private String m_cameraContentStreamID = null;
    /**
     * Only stored and returned here.
     */
    private String m_cameraContentPreviewingStreamID = null;
    /**
     * When non-null, determineProperEncoderSource sends this stream to people encoders whose
     * connection lacks dual-stream support.
     */
    private String m_peopleEncoderContentStreamID = null;
    	
    // encoder - source (camera/line capture) connectivity table
    private Vector m_encodeConnectivityVector;
    
    // Hashtable(whoEncoderID, whatStreamID) -- requested view when chair control
    private Hashtable m_chairControlTable = null;
    
    // Hashtable<Integer, VideoFormat>, store the video format, key is connectionID 
    private Hashtable m_peopleVideoFormatTable = null;
    // Hashtable<Integer, VideoFormat>, store the video format, key is connectionID 
    private Hashtable m_contentVideoFormatTable = null;
    
    // Hashtable<Integer, string>, store dual stream support
    private Hashtable m_connectionDualStreamTable = null;
       
    /**
     * Set by sendJPEGEncoderChains when both JPEG encoders have IDs, and cleared by
     * stopJPEGEncoderChains. While it is true, a newly registered far decoder re-evaluates the
     * remote JPEG source.
     */
    private boolean m_VOWRunning = false;
    
    // -------------------------------------------------------------------------------------------------------------
    // Methods

    // -------------------------------------------------------------------------------------------------------------

    /**
     * Method getInstance
     * @return StreamManager the singleton instance
     */
    public static synchronized StreamManager getInstance() {
        // The instance is created lazily under the class lock, and init runs before it is
        // returned, so the first caller gets filled tables. Later calls return the same object.
        // init is public, and calling it again replaces every table and subscribes once more.
        if (ms_instance == null) {
            // create singleton instance
            ms_instance = new StreamManager();
            ms_instance.init();
        }
        return ms_instance;
    }
    
    // -------------------------------------------------------------------------------------------------------------

    /**
     * Creates the stream tables and encoders and subscribes to the native access messages.
     */
    public void init() {
    	String usePathNavValue = null;

    	if (GatekeeperStatus.isPathNavigatorAvailable()) {
    		usePathNavValue = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
    	}
                
    	// This sets the initial capacity of each vector: ten slots per allowed conference. For
    	// example, a maximum of 4 conferences gives capacity 40. The vectors still grow beyond it.
    	int numberConnection = FeatureSet.getMaxConference() * 10;

    	m_incomingAudioStreamVector = new Vector(numberConnection);
    	m_incomingStreamVector = new Vector(numberConnection);
    	m_outgoingStreamVector = new Vector(numberConnection);
    	m_incomingContentStreamVector = new Vector(numberConnection);
    	m_outgoingContentStreamVector = new Vector(numberConnection);
        m_outgoingFeccStreamVector = new Vector(numberConnection);

    	m_encodeConnectivityVector = new Vector(numberConnection);
    	m_chairControlTable = new Hashtable();
    	m_peopleVideoFormatTable = new Hashtable();
    	m_contentVideoFormatTable = new Hashtable();
    	m_connectionDualStreamTable = new Hashtable();
        // The director is fetched before the camera stream ID is read from it below; reversing the
        // two steps would dereference a null field.
        m_presentationDirector = ContentDirector.getInstance();
    	m_localVideoJpegEncoder = new VideoJpegEncoder();
    	m_remoteVideoJpegEncoder = new VideoJpegEncoder();    
        m_videoRTPEncoder = new VideoRTPEncoder();

    	// This is the initial encode source; setEncodeCameraStreamID replaces it later.
    	m_encodeCameraStreamID = m_presentationDirector.getCurrentCameraStreamID();
    	
    	// Register this object for communication with native access
        MessageRegistrar msgRegistar = MessageRegistrar.getInstance();
        // The second argument of each subscription matches one case of the switch in update (24,
        // 26 and 66). Without these calls, update receives nothing.
        msgRegistar.subscribe( 5, 24, this);
        msgRegistar.subscribe( 5, 26, this);
        msgRegistar.subscribe( 0, 66, this);

    }
    
    public boolean isVideoEncoded() {
    	return m_bVideoEncoded;
    }

    // -------------------------------------------------------------------------------------------------------------

    /**
     * Connects the encode camera to an encoder. Returns false if an encoder already streams.
     * @return boolean
     */
    public boolean sendVideoSource() {
     	
        // getValidEncoderID scans the outgoing people streams in order and returns the first
        // non-null encoder ID, or null when none has one.
        String encoderID = getValidEncoderID(m_outgoingStreamVector);
        if (null != encoderID) {
        	return false;
        }
    	
    	sendVideoSource(encoderID, m_encodeCameraStreamID);
        return true;
    }

    /**
     * Sends the add command and records the encoder-source pair. When either ID is null, nothing
     * is sent or recorded, but true is still returned.
     */
    private boolean sendVideoSource(String destID, String srcID)
    {
        if ((null != destID) && (null != srcID)) {
        	sendVideoEncodeAddCmd(destID, srcID);
            // add the entry to encoder connectivity table
            EncodeConnectivity encConnect = new EncodeConnectivity();
            encConnect.setSourceID(srcID);
            encConnect.setDestinationID(destID);
            // The pair is appended whatever sendVideoEncodeAddCmd returned. A false result
            // happens, for example, when no outgoing record carries this encoder ID. The table
            // therefore lists the pairs requested through this method.
            m_encodeConnectivityVector.addElement(encConnect);
        }
      
        // debug
        for (int i = 0; i < m_encodeConnectivityVector.size(); i ++) {
        	EncodeConnectivity tempEncConnect = (EncodeConnectivity)m_encodeConnectivityVector.elementAt(i);
        }
        
        return true;
    }
    
    // -------------------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------------------
   
    /**
     * Stops sending video to encoder and removes it from encoder list.
     * @return void
     */
    public void stopSendingVideoSource()
    {
    	// Pairs the first encoder ID with the encode camera. With no encoder ID present, the null
    	// destination makes the two-argument method do nothing.
    	stopSendingVideoSource(getValidEncoderID(m_outgoingStreamVector), m_encodeCameraStreamID );
    }

    /**
     * Stops sending video to encoder and removes it from encoder list.
     * @param destID The encoder's ID
     * @param srcID  The source. Usually a source ID, e.g. "vinx".
     * @return void
     */
    public void stopSendingVideoSource(String destID, String srcID){
        // The remove command goes out before the table is searched, so native code is told even
        // when no matching pair is recorded.
        if ((null != destID) && ( null != srcID )) {
        	sendVideoEncodeRemoveCmd(destID, srcID);
        	
            // The loop iterates a copy because the match is removed from
            // m_encodeConnectivityVector inside it; removing from the vector being enumerated
            // would shift the remaining elements under the enumeration.
            Vector connSnap = getDuplicateConnectivityTable();
            for (Enumeration e = connSnap.elements(); e.hasMoreElements();) {
                EncodeConnectivity encConnect = (EncodeConnectivity)e.nextElement();
                // remove the entry from the encoder - source connectivity table
                if (encConnect.getDestinationID().equals(destID) && encConnect.getSourceID().equals(srcID)){
                    // Only the first matching pair is removed. If the same pair was recorded
                    // twice, one copy stays in the table.
                    m_encodeConnectivityVector.removeElement(encConnect);
                    break;
                } else {
                	// This trace fires for each entry that does not match, including entries ahead
                	// of a later match.
                	Trace.traceDebug(this, "StreamManager: cannot find the encoder/source cam: " + srcID + " enc: " + destID);
                }
            }
        }
        
        // debug
        for (int i = 0; i < m_encodeConnectivityVector.size(); i ++) {
        	EncodeConnectivity tempEncConnect = (EncodeConnectivity)m_encodeConnectivityVector.elementAt(i);
        }
        
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * FUNCTION:  Process the response data sent back from COMM CONNECTION command
     */
  
    private void processCommConnectionMsg( Message aMessage )
    {
        // Parameter 0 selects the sub-message. The other parameters are positional. For
        // commChanAdded they are the connection ID, the channel ID and the channel type.
        if ( aMessage.parameterAt(0).equalsIgnoreCase( COMM_CHAN_ADDED ) )
        {
            // no enough parameter
            if ( aMessage.parameterCount() < 4 )
            {
                // With fewer than four parameters the channel type is missing, so the message is
                // dropped without a trace.
                return;
            }
            
            // commChanAdded command, connect to D-channel
            int connectionID = Integer.parseInt( aMessage.parameterAt( 1 ) );
            String commChanID = aMessage.parameterAt( 2 );
            String commChanType = aMessage.parameterAt( 3 );
                        
            // Audio RX records take the decoder ID later, from the opening message, and
            // findAudioDecoderStreamIDFromConnectionID reads it.
            if ( commChanType.equalsIgnoreCase( AUDIO_RX ) )
            {
                // audio D-channel, add the channel ID to the list
                IncomingStream incomingStream = new IncomingStream();
                incomingStream.setCommChannel( Integer.parseInt( commChanID ) );
                incomingStream.setConnectionID( connectionID );
                m_incomingAudioStreamVector.addElement( incomingStream );
            }
            else if ( commChanType.equalsIgnoreCase( VIDEO_RX ) )
            {
                //remove the incoming video source if the connection already exists
                IncomingStream currentStream = (IncomingStream) findConnectionID( m_incomingStreamVector, connectionID );
                // A second video RX on the same connection first detaches the earlier record's
                // decoder from the director. The earlier record stays in the vector, ahead of the
                // new one, so findConnectionID still returns it.
                if ( currentStream != null )
                {
                    String decoderStreamID = currentStream.getDecoderStreamID();
                    if ( decoderStreamID != null )
                    {
                        m_presentationDirector.removeFarVideoSource( decoderStreamID );
                    }
                }

                // The new record has no decoder yet; the opening message for this channel supplies
                // it and registers the far source.
                IncomingStream incomingStream = new IncomingStream();
                incomingStream.setCommChannel( Integer.parseInt( commChanID ) );
                incomingStream.setConnectionID( connectionID );
                m_incomingStreamVector.addElement( incomingStream );						
            }
            else if ( commChanType.equalsIgnoreCase( VIDEO_TX ) )
            {
                OutgoingStream outgoingStream = new OutgoingStream();
                outgoingStream.setCommChannel( Integer.parseInt( commChanID ) );
                outgoingStream.setConnectionID( connectionID );
                // This tag later decides which format table setEncoderTypeAndFarVideoPAR and
                // getVideoFormat read.
                outgoingStream.setEncoderTypePeopleOrContent("people");
                m_outgoingStreamVector.addElement( outgoingStream );						
            }
            else if ( commChanType.equalsIgnoreCase( VIDEO_DATA_RX ) )
            {
                // Content RX records get only the channel ID; nothing here sets a connection ID.
                // FECC records below are built the same way.
                IncomingStream incomingContentStream = new IncomingStream();
                incomingContentStream.setCommChannel( Integer.parseInt( commChanID ) );
                m_incomingContentStreamVector.addElement( incomingContentStream );						
            }
            else if ( commChanType.equalsIgnoreCase( VIDEO_DATA_TX ) )
            {
                OutgoingStream outgoingContentStream = new OutgoingStream();
                outgoingContentStream.setCommChannel( Integer.parseInt( commChanID ) );
                outgoingContentStream.setConnectionID( connectionID );
                outgoingContentStream.setEncoderTypePeopleOrContent("content");
                m_outgoingContentStreamVector.addElement( outgoingContentStream );
            }
            else if ( commChanType.equalsIgnoreCase( FECC_TX ) )
            {
                // FECC records matter only when the channel opens (camera source indication) and
                // when it closes (removal).
                OutgoingStream outgoingFeccStream = new OutgoingStream();
                outgoingFeccStream.setCommChannel( Integer.parseInt( commChanID ) );
                m_outgoingFeccStreamVector.addElement( outgoingFeccStream );
            }
        }

        else if ( aMessage.parameterAt(0).equalsIgnoreCase( VIDEO_FORMAT ) )
        {
        	// Both handlers check their own parameter counts.
        	processCommConnectionVideoFormat(aMessage);
        }
        else if ( aMessage.parameterAt(0).equalsIgnoreCase( DUAL_STREAM_SUPPORT ) )
        {
        	processCommConnectionDualStreamSupport(aMessage);
        }
        else if ( aMessage.parameterAt(0).equalsIgnoreCase( STATE ) )
        {
        	// A state message needs the connection ID at position 1 and the state word at position
        	// 2.
        	if ( aMessage.parameterCount() < 3 ){
        		return;
        	}
               
        	String connState = aMessage.parameterAt( 2 );
        	// The comparison is case-sensitive, unlike the keyword checks above. Only
        	// "disconnected" is acted on.
        	if ( connState.equals( "disconnected" ) ) {
        		processCommConnectionStateDisconnectedMsg( aMessage );
        	}
        }
    }
  
    // -------------------------------------------------------------------------------------------------------------
    
    private void processCommConnectionStateDisconnectedMsg( Message aMessage )
    {
    	// Dropping the three per-connection entries makes later lookups fall back. Route commands
    	// for this connection then carry width and height 0. isDualStreamSupported treats the
    	// connection as unsupported once any other entry exists. The stream records themselves are
    	// removed only by channel closing messages.
    	int connID = Integer.parseInt(aMessage.parameterAt( 1 ));
    	m_peopleVideoFormatTable.remove(new Integer(connID));
    	m_contentVideoFormatTable.remove(new Integer(connID));
    	m_connectionDualStreamTable.remove(new Integer(connID));
	}

    // -------------------------------------------------------------------------------------------------------------
    
    private void processCommConnectionVideoFormat( Message msg )
    {
        // Eight parameters are required: connection ID at 1, "people" or "content" at 2, encoder
        // type at 4, pixel aspect text at 5, width at 6 and height at 7. Parameter 3 is not read.
        // Shorter messages are ignored.
        if ( msg.parameterCount() >= 8 )
        {
        	int connID = Integer.parseInt(msg.parameterAt( 1 )); 
        	String peopleContent = msg.parameterAt(2);
        	String encoderType = msg.parameterAt(4);
        	String videoPAR = msg.parameterAt(5);
        	int width = Integer.parseInt(msg.parameterAt(6));
        	int height = Integer.parseInt(msg.parameterAt(7));
        
        	if (true == peopleContent.equals("people")) {
        		
        		// when the far end changes its video format, the encoder is re-routed below
        		OutgoingStream outgoingStream = findOutgoingStreamFromConnID(connID);
        		VideoFormat videoFmt = null;
        		videoFmt = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connID));
        		
        		if (null != m_peopleVideoFormatTable.get(new Integer(connID))) {
        			m_peopleVideoFormatTable.remove(new Integer(connID));
        		}
        		// The entry is stored before updateMaxNumberVideoSourcesInCP runs. That method
        		// reads the first outgoing stream's format, so it may see this new value.
        		m_peopleVideoFormatTable.put(new Integer(connID), new VideoFormat(encoderType, videoPAR, width, height));
        		
        		// update the maximum number of video sources in CP
        		updateMaxNumberVideoSourcesInCP();
        		
                // cp state need to be changed, send CP state event
                Message sendmsg = MessageFactory.getInstance().getMessage(2, 9, "videoFmt");
                // This notification is sent on every people format message, whether the format
                // changed or not.
                MessageRegistrar.getInstance().send(sendmsg);
                
        		// Rerouting needs an earlier format and any difference in type, aspect text, width
        		// or height. For example, 704x576 followed by 1280x720 reroutes, while a repeat of
        		// the same four values does not. A connection's first format message never
        		// reroutes.
        		if (videoFmt != null && outgoingStream != null) {
        			if (!videoFmt.getEncoderType().equals(encoderType)
        					|| !videoFmt.getFarVideoPAR().equals(videoPAR)
        					|| videoFmt.getWidth() != width
        					|| videoFmt.getHeight() != height) {        				
        				
        				// The source comes from the connectivity table, so an encoder with no
        				// recorded pair is not rerouted.
        				String encoderID = outgoingStream.getEncoderStreamID();
                        EncodeConnectivity encConn = findEncodeConnectivity(encoderID);
                        if (encConn != null) {
                            String sourceID = encConn.getSourceID();
                            
                			// Sending remove and then add makes native code rebuild the route. The
                			// add command reads the width and height from the table entry just
                			// replaced, so the new size takes effect.
                			sendVideoEncodeRemoveCmd(encoderID, sourceID);
                			sendVideoEncodeAddCmd(encoderID, sourceID);
        				}
        			}
        		}
        		
        	} else if (true == peopleContent.equals("content")){
         		// Content formats are stored per connection in their own table, apart from the
         		// people formats.
         		VideoFormat videoFmt = null;
        		videoFmt = (VideoFormat)m_contentVideoFormatTable.get(new Integer(connID));
        		
        		if (null != m_contentVideoFormatTable.get(new Integer(connID))) {
        			m_contentVideoFormatTable.remove(new Integer(connID));
        		}
        		m_contentVideoFormatTable.put(new Integer(connID), new VideoFormat(encoderType, videoPAR, width, height));
        		
        		// Only a change of width or height counts here. A changed encoder type or aspect
        		// text alone does not rebuild the content route.
        		if (videoFmt != null) {
        			if (videoFmt.getWidth() != width
        					|| videoFmt.getHeight() != height) {        				
        				// The content route is rebuilt with these fixed source and encoder IDs
        				// rather than from a table lookup.
        				String sourceID = "vinc";
                        String encoderID = "ce01";
                        
                        sendVideoEncodeRemoveCmd(encoderID, sourceID);
                        sendVideoEncodeAddCmd(encoderID, sourceID);
        			}
        		}
                
        	}
        }
	}

    // -------------------------------------------------------------------------------------------------------------
    
    private void processCommConnectionDualStreamSupport( Message msg )
    {
        // The value at position 2 is stored as given, and a repeat for the same connection
        // replaces it. isDualStreamSupported later compares it case-insensitively with True and
        // False.
        if ( msg.parameterCount() >= 3 )
        {
        	int connID = Integer.parseInt(msg.parameterAt( 1 )); 
        	String dualStreamSupport = msg.parameterAt(2);
        	m_connectionDualStreamTable.put(new Integer(connID), dualStreamSupport);
        }
	}

    // -------------------------------------------------------------------------------------------------------------
    /**
     * FUNCTION:  Process the response data sent back from COMM CHANNEL command
     * COMM CHANNEL COMMAND
     * There are four steps to get full connection:
     * 1. <channelID> <state> <opening>
     * 2. <channelID> <state> <opened>
     * 3. <channelID> <parameter> <encoder>/<decoder> <id>
     * 4. <channelID> <media> <active>
     */
    private void processCommChannelMsg( Message aMessage )
    {
        // The three state checks are separate ifs, but a single state word matches at most one of
        // them. Any other sub-type or state is ignored.
        String subType = aMessage.parameterAt(0);
        if ( subType.equalsIgnoreCase( STATE ) )
        {
            // no enough parameter
            if ( aMessage.parameterCount() < 3 )
            {
                return;
            }
              
            // For example, "state 17 opening ..." carries the channel ID 17 at position 1 and the
            // state at position 2.
            String commChanState = aMessage.parameterAt( 2 );
            if ( commChanState.equalsIgnoreCase( OPENING ) )
            {
                processCommChannelStateOpeningMsg( aMessage );
            }
			
            if ( commChanState.equalsIgnoreCase( OPENED ) )
            {
                processCommChannelStateOpenedMsg( aMessage );
            }
			
            if ( commChanState.equalsIgnoreCase( CLOSING ) )
            {
                processCommChannelStateClosingMsg( aMessage );
            }
        }
    }

 
  
    // -------------------------------------------------------------------------------------------------------------
    /**
     * process COMM CHANNEL state opening message
     */
    private void processCommChannelStateOpeningMsg( Message aMessage )
    {
        // no enough parameter
        if ( aMessage.parameterCount() < 4 )
        {
            // Four parameters are needed: the channel ID at 1 and the encoder or decoder ID at 3.
            // An optional codec name at 4 is read only when present.
            return;
        }
        
        String commChanIDStr = aMessage.parameterAt( 1 );
        int commChanID = Integer.parseInt( commChanIDStr );
        // messageHandled stops the search at the first vector holding this channel ID, in the
        // order audio RX, video RX, video TX, content RX, content TX. The FECC vector is not
        // searched on opening.
        boolean messageHandled = false;
        
        // check if there is audio D-channel
        IncomingStream incomingAudioStream = (IncomingStream)findChanIdInVector( m_incomingAudioStreamVector, commChanID ); 
        if ( incomingAudioStream != null )
        {
            messageHandled = true;
            String decoderIDStr = aMessage.parameterAt( 3 );
            // "none" means no decoder is attached. The record then keeps its previous decoder ID
            // and codec name.
            if ( decoderIDStr.equalsIgnoreCase( "none" ) )
            {
                decoderIDStr = null;
            }
            
            // default aspect ratio is 4x3
            int aspectRatio = 0;
            
            if ( decoderIDStr != null )
            {
                incomingAudioStream.setDecoderStreamID( decoderIDStr );
                if ( aMessage.parameterCount() >= 5 )
                {
                    String chanAlgStr = aMessage.parameterAt( 4 );
                    incomingAudioStream.setCommChanAlg( chanAlgStr );
                }
            }
        }
        
        if ( !messageHandled )
        {
            // check if there is video D-channel
            IncomingStream incomingStream = (IncomingStream)findChanIdInVector( m_incomingStreamVector, commChanID ); 
            if ( incomingStream != null )
            {
                messageHandled = true;
                String decoderIDStr = aMessage.parameterAt( 3 );
                if ( decoderIDStr.equalsIgnoreCase( "none" ) )
                {
                    decoderIDStr = null;
                }
            
                // default aspect ratio is 16x9
                int aspectRatio = 1;
                // newFarVideoSource gets aspect ratio 1 unless the director reports model 1 for
                // this connection, in which case it gets 0.
                if(m_presentationDirector.getRemoteTelepresenceModel(incomingStream.getConnectionID()) == 1)
                {
                	// 4x3 for this telepresence model
                	aspectRatio = 0;
                }
                
                // A conference snapshot that is present is cleared for any non-null decoder ID,
                // whether the ID is new or already known.
                if ( decoderIDStr != null )
                {
                    // there could be multiple decoders connect to one RTP for example
                    // we only want to add one decoderID for each far stream
                    // for example, decoder 0 and decoder 1 for one RTP

					// IF we are in snapshot mode, clear the snapshot
					if (true == m_presentationDirector.isSnapshotPresent()) {
						m_presentationDirector.onClearConferenceSnapshot();
					} 

                    // The director hears of a decoder only when no video RX record already holds
                    // it, because several channels can share one decoder. In either case this
                    // record takes the ID.
                    if ( findDecoderStreamID( m_incomingStreamVector, decoderIDStr ) == null )
                    {
                        incomingStream.setDecoderStreamID( decoderIDStr );
                        m_presentationDirector.newFarVideoSource( decoderIDStr, aspectRatio );
                        // With the JPEG chains running, a newly registered far source may change
                        // the remote JPEG encoder's source.
                        if (isVOWRunning()) { updateJpegEncoderRouting(EVENT_NEW_ENCODER,JPEG_TYPE_REMOTE);}
                    }
                    else
                    {
                        incomingStream.setDecoderStreamID( decoderIDStr );
                    }
          
                    // The codec name is stored only when a decoder is attached.
                    // isContentStreamAllowed and the other codec checks further down read it.
                    if ( aMessage.parameterCount() >= 5 )
                    {
                        // Set the codec type for this message
                        String chanAlgStr = aMessage.parameterAt( 4 );
                        incomingStream.setCommChanAlg( chanAlgStr );
                    }
                }
            }
        }
        
        if ( !messageHandled )
        {
            // check if there is video TX
            OutgoingStream outgoingStream = (OutgoingStream)findChanIdInVector( m_outgoingStreamVector, commChanID ); 
            if ( outgoingStream != null )
            {
                messageHandled = true;
                // "none" becomes null. That clears the record's encoder ID, and the branch below
                // only logs an error instead of routing.
                String encoderIDStr = aMessage.parameterAt( 3 );
                if ( encoderIDStr.equalsIgnoreCase( "none" ) ) {                	
                    encoderIDStr = null;
                }
                if ( aMessage.parameterCount() >= 5 )
                {
                    // Set the codec type for this message
                    String chanAlgStr = aMessage.parameterAt( 4 );
                    outgoingStream.setCommChanAlg( chanAlgStr );
                }
                String encoderID = encoderIDStr;
                getValidEncoderID(m_outgoingStreamVector);
                // The encoder ID is stored before routing so that the full re-evaluation finds
                // this encoder among the outgoing streams and gives it a source.
                outgoingStream.setEncoderStreamID( encoderID );
                                
                // An encoder that already has a recorded pair is left alone and a warning is
                // traced. Only an unpaired, non-null encoder triggers routing.
                EncodeConnectivity encConn = findEncodeConnectivity(encoderID);
                
                if (null == encConn) {
                
                	if (null != encoderID){
                         // new encoder: route a source to it
                         updatePeopleEncoderRouting( EVENT_NEW_ENCODER );
                    } else {
                         Trace.traceError(this, "not valid encoderID = " + encoderID);
                    }
         		
                }  else {
                	Trace.traceWarning(this, "encoder = " + encoderID + " already in the table");
                }
                
            }
        }
        
        if ( !messageHandled )
        {
            // check if there is video data RX
            IncomingStream incomingContentStream = (IncomingStream)findChanIdInVector( m_incomingContentStreamVector, commChanID ); 
            if ( incomingContentStream != null )
            {
                messageHandled = true;
                // Unlike the video branches, "none" is not translated to null here. Whatever text
                // arrives at position 3 is stored.
                String decoderID = aMessage.parameterAt( 3 );
                if ( decoderID != null )
                {
                    incomingContentStream.setDecoderStreamID( decoderID );
                }
            }
        }
        if ( !messageHandled )
        {
            // check if there is video data TX
            OutgoingStream outgoingContentStream = (OutgoingStream)findChanIdInVector( m_outgoingContentStreamVector, commChanID ); 
            if ( outgoingContentStream != null )
            {
                messageHandled = true;
                // This is stored as given. The attach and detach methods for the camera content
                // encoder later overwrite the first content record's ID.
                String encoderID = aMessage.parameterAt( 3 );
                outgoingContentStream.setEncoderStreamID( encoderID );
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * process COMM CHANNEL state opened message
     */
    private void processCommChannelStateOpenedMsg( Message aMessage )
    {
        // There is no parameter-count check here; the channel ID is read straight from position 1.
        String commChanIDStr = aMessage.parameterAt( 1 );
        int commChanID = Integer.parseInt( commChanIDStr );

        // an opened FECC channel gets the camera source indication
        OutgoingStream outgoingFeccStream = (OutgoingStream)findChanIdInVector( m_outgoingFeccStreamVector, commChanID );
        // Only an FECC channel reacts to the opened state. Opened messages for other channel kinds
        // change nothing.
        if ( outgoingFeccStream != null )
        {
            CameraManager.getInstance().sendSourceIndicate();
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * process COMM CHANNEL state closing message
     */
    private void processCommChannelStateClosingMsg( Message aMessage )
    {
        // Four parameters are required, although only the channel ID at position 1 is read below.
        if ( aMessage.parameterCount() < 4 )
        {
        	Trace.traceError(this, "Expected at least 4 parameters to \"COMM commChannel state <ID> closing <streamID>\" message" );
            return;
        }
        
        String commChanIDStr = aMessage.parameterAt( 1 );
        int commChanID = Integer.parseInt( commChanIDStr );

        boolean messageHandled = false;
        
        // The vectors are searched in the order audio RX, video RX, video TX, content RX, content
        // TX, FECC TX, and the first vector holding the channel wins.
        IncomingStream incomingAudioStream = (IncomingStream)findChanIdInVector( m_incomingAudioStreamVector, commChanID ); 
        if ( incomingAudioStream != null )
        {
            messageHandled = true;
            String decoderID = incomingAudioStream.getDecoderStreamID();
            // The stream is disabled before it is dropped from the vector, so no record of a
            // closed audio channel is left to look up.
            incomingAudioStream.disableStream();
            m_incomingAudioStreamVector.removeElement( incomingAudioStream );   
        }
        
        // check if there is video D-channel
        if ( !messageHandled )
        {
            IncomingStream incomingStream = (IncomingStream)findChanIdInVector( m_incomingStreamVector, commChanID ); 
            // A closing video RX channel clears any present conference snapshot before its decoder
            // is released.
            if ( incomingStream != null )
		{
			// IF we are in snapshot mode, clear the snapshot
			if (true == m_presentationDirector.isSnapshotPresent()) {
				m_presentationDirector.onClearConferenceSnapshot();
			}
		}

		
            if ( incomingStream != null )
            {
                messageHandled = true;
                String decoderID = incomingStream.getDecoderStreamID();

		incomingStream.disableStream();

                // The record is removed before the shared-decoder check, so the search below sees
                // only the channels still open.
                m_incomingStreamVector.removeElement( incomingStream );   
            
                // disconnect from decoder if appropriate
                if ( decoderID != null )
                {
                    // The far source is dropped only when no remaining channel uses the same
                    // decoder. For example, with two channels on one decoder, closing the first
                    // keeps it and closing the second removes it.
                    IncomingStream anotherStream = (IncomingStream)findDecoderStreamID( m_incomingStreamVector, decoderID );
                    if ( anotherStream == null )
                    {
                        m_presentationDirector.removeFarVideoSource( decoderID );
                    }
                    else
                    {                     
                        Trace.traceWarning(this, "Do not disconnect from decoder " + decoderID + " because commChan " + anotherStream.getCommChannel() + " is still using it." );
                    }
                }
            }
        }
        
        // check if there is video TX
        if ( !messageHandled )
        {
            OutgoingStream outgoingStream = (OutgoingStream)findChanIdInVector( m_outgoingStreamVector, commChanID ); 
            if ( outgoingStream != null )
            {
                messageHandled = true;
                String encoderID = outgoingStream.getEncoderStreamID();
                // Removing the record first lets updatePeopleEncoderRouting find this encoder's
                // pair with no outgoing stream and disconnect it in its first pass.
                m_outgoingStreamVector.removeElement( outgoingStream );              
                updatePeopleEncoderRouting(EVENT_REMOVE_ENCODER);                
            }
        }

        if ( !messageHandled )
        {
            // check if there is video data RX
            IncomingStream incomingContentStream = (IncomingStream)findChanIdInVector( m_incomingContentStreamVector, commChanID ); 
            if ( incomingContentStream != null )
            {
                messageHandled = true;
                m_incomingContentStreamVector.removeElement( incomingContentStream );  
            }
        }
        
        if ( !messageHandled )
        {
            // check if there is video data TX
            OutgoingStream outgoingContentStream = (OutgoingStream)findChanIdInVector( m_outgoingContentStreamVector, commChanID ); 
            if ( outgoingContentStream != null )
            {
                messageHandled = true;
                m_outgoingContentStreamVector.removeElement( outgoingContentStream );  
            }
        }
        
        if ( !messageHandled )
        {
            // check if there is FECC TX
            OutgoingStream outgoingFeccStream = (OutgoingStream)findChanIdInVector( m_outgoingFeccStreamVector, commChanID ); 
            if ( outgoingFeccStream != null )
            {
                messageHandled = true;
                m_outgoingFeccStreamVector.removeElement( outgoingFeccStream );									
            }
        }
    }

    public void processCommConferenceStreamMsg( Message aMessage )
    {
        // Five parameters are needed. Only "start" at position 2 together with "granted" at
        // position 3 acts; other replies change nothing.
        if (aMessage.parameterCount() >= 5) {
        	if ((aMessage.parameterAt(2).equals("start")
        			&& aMessage.parameterAt(3).equals("granted"))) {
                // Parameter 4 becomes the RTP encoder's ID, and routing then connects the source
                // chosen by determineRTPStreamingSource.
                String strWebStreamID = aMessage.parameterAt(4);
                m_videoRTPEncoder.setEncoderID(strWebStreamID);
                updateRTPEncoderRouting(StreamManager.EVENT_NEW_ENCODER);
            }
        }
    }

    
    //------------------------------------------------------------------------------------------
    /**
     * process COMM CONFERENCE viewrequest message
     */
    public void processCommConferenceViewRequestMsg( Message aMessage )
    {
    	// Parameter 3 is the requesting connection and parameter 4 the connection whose stream is
    	// wanted. The value -1 maps to the near camera. A non-numeric value throws
    	// NumberFormatException before anything changes.
    	int srcConnID = Integer.parseInt(aMessage.parameterAt( 3 ));		// who is requesting
    	int destConnID = Integer.parseInt(aMessage.parameterAt(4));			// what stream ID is requested
    	String whoEncoderID = getEncoderIDFromConnID(srcConnID);
    	String whatStreamID = getStreamIDFromConnID(destConnID);

    	// A request is ignored when it comes from a connection without an outgoing people encoder,
    	// or asks for a connection without a far decoder.
    	if (whoEncoderID != null && whatStreamID != null) {
    		// The table is keyed by encoder ID, so a second request from the same encoder replaces
    		// the first.
    		m_chairControlTable.put(new String(whoEncoderID), new String(whatStreamID));
    		updatePeopleEncoderRouting(EVENT_VIEW_REQUEST);
        }
    }

    //------------------------------------------------------------------------------------------
    /**
     * process COMM CONFERENCE view cancel request message
     */
    public void processCommConferenceViewCancelRequestMsg( Message aMessage )
    {
    	int srcConnID = Integer.parseInt(aMessage.parameterAt( 3 ));		// who is requesting
    	// The target is still parsed, so a non-numeric value throws before the entry is removed.
    	Integer.parseInt(aMessage.parameterAt(4));			// what stream ID is requested (ignored)
    	String whoEncoderID = getEncoderIDFromConnID(srcConnID);
    	
    	if (whoEncoderID != null ) {
    		m_chairControlTable.remove(new String(whoEncoderID));
    		updatePeopleEncoderRouting(EVENT_VIEW_CANCEL_REQUEST);
        }
    }

    private void processVidStreamingMsg( Message aMessage )
    {
    	// Any first parameter other than "start" stops the web stream.
    	if (aMessage.parameterAt(0).equals("start")) {
    		m_videoRTPEncoder.startWebStream();
    	} else {
    		m_videoRTPEncoder.stopWebStream();
    	}

    }
    
    public void update( Message aMessage )
    {
        // A null message is ignored. Identifiers other than the three subscribed ones fall through
        // the default case.
        if ( aMessage == null )
        {
            return;
        }
        
        switch ( aMessage.getIdentifier() )
        {
        case 24:
            processCommConnectionMsg( aMessage );
            break;
            
        case 26:
            processCommChannelMsg( aMessage );
            break;
            
        case 66:
        	processVidStreamingMsg( aMessage );
        	break;
            
        default: break;
        }
    }

    public void prepareForCallHangup()
    {
        // Prints the calling thread's stack trace to standard error and changes no stream state.
        Thread.dumpStack();
    }
    
    // -------------------------------------------------------------------------------------------------------------
    
    public void setEncodeCameraStreamID( String streamID )
    {
        m_encodeCameraStreamID = streamID;
        // The new ID is only stored unless m_bVideoEncoded is set.
        if ( m_bVideoEncoded )
        {
            sendVideoSource();
        }
    }
    
    // -------------------------------------------------------------------------------------------------------------
    
    public String getEncodeCameraStreamID( )
    {
        return m_encodeCameraStreamID;
    }
    
    //---------------------------------------------------------------------
    /**
     * Send Content Stream. Asks native code to play the near content in conference 0.
     * @return void
     */
	public void sendContentStream()
	{
		// The conference index is fixed at "0" here, as it is in the stop methods below.
		String strConference =  "0";

		NativeAccess.sendMessage("conference content near " + strConference + " play");
	}

    //---------------------------------------------------------------------
    /**
     * Send Preview Content Stream. This will send the preview of the content command after connectivity
     * is established. 
     * @return void
     */
	public void showPreviewStream()
	{
		// The preview command is sent unchanged; stopPreviewContentStream sends its counterpart.
		NativeAccess.sendMessage(START_PREVIEW);
	}

	
    //---------------------------------------------------------------------
    /**
     * Stop Sending Content Capture to encoder. Call this method to stop capturing and sending .
     * @return void
     */
	public void stopSendingContentStream()
	{
		String strConference =  "0";
		
		NativeAccess.sendMessage("conference content near " + strConference + " stop");
	
	}

   
    //---------------------------------------------------------------------
    /**
     * Stop Sending Preview Content Capture to encoder. Call this method to stop the preview.
     * @return void
     */
	public void stopPreviewContentStream()
	{
		
		String strConference =  "0";
		
		NativeAccess.sendMessage("conference content near " + strConference + " previewstop");
	
	}
   
    
    //---------------------------------------------------------------------
    /**
     * Is Conference Content Allowed. Call this method to find out if content is allowed.
     * @return boolean
     */
	public boolean isContentStreamAllowed()
	{
		// Returns true as soon as any content TX record has a channel ID above zero, or any
		// outgoing people stream uses one of four codec names. Otherwise it returns false, which
		// includes the case with no channels at all.
		for( Enumeration e = m_outgoingContentStreamVector.elements(); e.hasMoreElements();) {		
			Stream stream = (Stream)e.nextElement();
			if(stream.getCommChannel() > 0) {
				return true;
			}
		}
		
		// outgoing video streams
		for( Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements();) {		
			Stream stream = (Stream)e.nextElement();
				String commChanAlg = stream.getCommChanAlg();
				// These are exact, case-sensitive matches. This list includes H.263+, which the
				// check below does not.
				if ((commChanAlg.equals("H.263")) || (commChanAlg.equals("H.261")) || (commChanAlg.equals("H.264")) || (commChanAlg.equals("H.263+")) ) {
					return true;
				}
		}
		
		return false;
	
	}
  

	//---------------------------------------------------------------------
    /**
     * Is Avaya VOIP call present. 
     * True when Avaya is available and no H.261/H.263/H.264 video stream is active.
     */
	public boolean isAvayaVOIPPresent()
	{
		// Both people vectors are scanned for H.261, H.263 or H.264. The answer is true only when
		// the gatekeeper availability check passes and neither vector matched.
		boolean bVideoStreamActive = false;
		
		// any video streams ?
		for( Enumeration e = m_incomingStreamVector.elements(); e.hasMoreElements();) {		
			Stream stream = (Stream)e.nextElement();
				String commChanAlg = stream.getCommChanAlg();
				if ((commChanAlg.equals("H.263")) || (commChanAlg.equals("H.261")) || (commChanAlg.equals("H.264")))  {
					bVideoStreamActive = true;
				}
		}
		
		// outgoing video streams
		for( Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements();) {		
			Stream stream = (Stream)e.nextElement();
				String commChanAlg = stream.getCommChanAlg();
				if ((commChanAlg.equals("H.263")) || (commChanAlg.equals("H.261")) || (commChanAlg.equals("H.264")))  {
					bVideoStreamActive = true;
				}
		}
		
		// return false if we have a video call
		if (GatekeeperStatus.isAvayaAvailable()) { 					
			// With no matching video stream and availability reported, true is returned; every
			// other combination gives false.
			if (bVideoStreamActive == false) { 		
				return true;
			}
		}
		
		return false;
	
	}
    
	//---------------------------------------------------------------------
    /**
     * Finds the commchannel ID in the stream Vector. Use when searching for a stream using the commchannel
     * @param streamVector The Vector to look into (m_incomingStreamVector, m_outgoingStreamVector, etc.)
     * @param chanId The Comm Channel ID to find
     * @return Stream The stream object found with the commchannel ID.
     */
    Stream findChanIdInVector( Vector streamVector, int chanId )
    {
        // This linear scan works for any Stream vector. It returns the first record with the
        // channel ID, or null.
        for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )
        {
            Stream stream = (Stream)e.nextElement();
            if ( stream.getCommChannel() == chanId )
            {
                // found it
                return stream;
            }
        }
        
        // cannot find it
        return null;
    }
    // -------------------------------------------------------------------------------------------------------------
    
   
    //---------------------------------------------------------------------
    /**
     * Finds the decoder ID in the stream Vector. Use when searching for a stream using the decoder ID
     * @param streamVector The Vector to look into (m_incomingStreamVector, m_outgoingStreamVector, etc.)
     * @param streamId The stream ID to find
     * @return Stream The stream object found with the stream ID (null if not found).
     */
    Stream findDecoderStreamID( Vector streamVector, String streamId )
    {
    	// Each element is treated as an IncomingStream. The first record holding the given decoder
    	// ID is returned, or null.
    	for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )
		{
    		IncomingStream incomingStream = (IncomingStream)e.nextElement();
    		if ( incomingStream.getDecoderStreamID() == streamId )
    		{
    			// found the match
    			return incomingStream;
    		}
		}
    	// cannot find it
    	return null;
    }

    // -------------------------------------------------------------------------------------------------------------

    private String findDecoderStreamIDFromConnectionID( int connID )
    {
        // Returns the decoder of the first video RX record for the connection. The result is null
        // when there is no such record, or when the record has no decoder yet.
        String decoderStreamID = null;
        IncomingStream incomingStream = null;
        
        for ( Enumeration e = m_incomingStreamVector.elements(); e.hasMoreElements(); )
        {
            incomingStream = (IncomingStream)e.nextElement();
            if ( incomingStream.getConnectionID() == connID )
            {
                // found the match
                decoderStreamID = incomingStream.getDecoderStreamID();
                break;
            }
        }
        
        return decoderStreamID;
    }
    
    // -------------------------------------------------------------------------------------------------------------
    /**
     * Finds the stream with the given connection ID in the stream Vector.
     */    
    Stream findConnectionID( Vector streamVector, int connectionID )
    {
        // Works for any vector whose records carry a connection ID, and returns the first match or
        // null.
        for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )
        {
            Stream stream = (Stream)e.nextElement();
            if ( stream.getConnectionID() == connectionID )
            {
                // found it
                return stream;
            }
        }
        
        // cannot find it
        return null;
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * Using a connectionID, get the decoder stream ID for remote people(main channel) video
     */
    public String getPeopleDecoderStreamID( int connectionID )
    {
        String decoderStreamID = null;
        
        // A connection with two video RX records resolves to the older one.
        IncomingStream stream = (IncomingStream)findConnectionID( m_incomingStreamVector, connectionID );
        if ( stream != null )
        {
            decoderStreamID = stream.getDecoderStreamID();
        }
        
        return decoderStreamID;
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * Returns the first non-null encoder stream ID of the given outgoing stream Vector.
     * @param streamVector The Stream Vector to search. Send m_outgoingStreamVector to get the encoder stream ID used in outgoing streams.
     * @return String the encoder stream ID, or null if none
     */
    String getValidEncoderID( Vector streamVector )
    {
        String encoderID = null;
    	// Records whose encoder ID is still null, because the opening message has not arrived or
    	// it said "none", are skipped.
    	for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )
        {
    	    OutgoingStream outgoingStream = (OutgoingStream)e.nextElement();
            encoderID = outgoingStream.getEncoderStreamID();
            if (encoderID != null){
            	return encoderID;
            }
        }        
        return null;
    }
    
    // -------------------------------------------------------------------------------------------------------

    String getValidDecoderID( Vector streamVector )    {
        // This is the decoder counterpart: it returns the first non-null decoder ID in an incoming
        // vector.
        String decoderID = null;
        for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )     {
            IncomingStream incomingStream = (IncomingStream)e.nextElement();
            decoderID = incomingStream.getDecoderStreamID();
            if (decoderID != null){
                return decoderID;
            }
        }        
        return null;
    }
    
    // -------------------------------------------------------------------------------------------------------------
 
    Stream findEncoderStreamID( Vector streamVector, String streamId )    {
        for ( Enumeration e = streamVector.elements(); e.hasMoreElements(); )
        {
            OutgoingStream outgoingStream = (OutgoingStream)e.nextElement();
            if ( outgoingStream.getEncoderStreamID().equals( streamId ) ) {
                // found the match
                return outgoingStream;
            }
        }
        // cannot find it
        return null;
    }
    
    // -------------------------------------------------------------------------------------------------------------
    /**
     *  Uses the connection ID to find the encoder stream ID of the outgoing people stream
     */

    private String findEncoderStreamIDFromConnID( int connID )
    {
        String encoderID = null;
        OutgoingStream outgoingStream = null;
        
        // Only the people TX vector is searched. The first record for the connection decides, even
        // when its encoder ID is null.
        for ( Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements(); )   {
            outgoingStream = (OutgoingStream)e.nextElement();
            if ( outgoingStream.getConnectionID() == connID )  {
                // found the match
                encoderID = outgoingStream.getEncoderStreamID();
                break;
            }
        }                
        return encoderID;
    }

    // -------------------------------------------------------------------------------------------------------------
    
    public void startWebStream( )
    {
        m_videoRTPEncoder.startWebStream();
    }
    
    public void stopWebStream()
    {
        m_videoRTPEncoder.stopWebStream();
    }

    public boolean isWebStreaming()
    {
        // isWebStreaming reports whether the RTP encoder has an encoder ID.
        // processCommConferenceStreamMsg sets that ID on a granted start.
        return m_videoRTPEncoder.getEncoderID() != null;
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * True while both VOW JPEG encoder chains are running.
     */

	public boolean isVOWRunning() {
		return m_VOWRunning;
	}

    // -------------------------------------------------------------------------------------------------------------
    /**
     * new version of VOW support.
     * Opens the near and far JPEG encoders.
     */

    public String allocJPEGEncoderChains()
    {
        Trace.traceDebug(this, "allocJPEGEncoderChains: entered");
        
        String encoderStreamID1 = null;
        String encoderStreamID2 = null;
        
        // The near encoder is opened before the far one.
        encoderStreamID1 = m_localVideoJpegEncoder.openJpegEncoder("near");
        encoderStreamID2 = m_remoteVideoJpegEncoder.openJpegEncoder("far");
        // return a list of encoder IDs separated by commas (local, remote)
        String streamIDs = encoderStreamID1+','+encoderStreamID2;
        
        // The two IDs are joined with a comma. An encoder that returned null appears as the text
        // null, for example "a,null".
        return streamIDs;
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * new version of VOW support.
     * Connects the current camera and the far talker to the JPEG encoders.
     */

    public String sendJPEGEncoderChains()
    {
        Trace.traceDebug(this, "sendJPEGEncoderChains: entered");
    	
        String encoderStreamID1 = null;
        String encoderStreamID2 = null;
        
        // The local source comes from CameraManager here, whereas the routing update later uses
        // the director's current camera.
        String cameraStreamID = CameraManager.getInstance().getCurrentCameraStreamID();
        
        encoderStreamID1 = m_localVideoJpegEncoder.getEncoderStreamID();
        if ( encoderStreamID1 != null && cameraStreamID != null)  {
            m_localVideoJpegEncoder.sendVideoSource(cameraStreamID);
        } 

        String decoderStreamID = null;
        // A far source is sought only while ConferenceStats reports a value above 0. Otherwise the
        // remote encoder stays unfed.
        if ( ConferenceStats.getInstance().amIConference() > 0 )  {
   			decoderStreamID = m_presentationDirector.getFarTalkerStreamID();
  		} 
        
        encoderStreamID2 = m_remoteVideoJpegEncoder.getEncoderStreamID();
        if ( encoderStreamID2 != null && decoderStreamID != null ) {
        	m_remoteVideoJpegEncoder.sendVideoSource(decoderStreamID);
        } 

        // Running requires both encoders to have IDs, even if one of them received no source.
        m_VOWRunning = (encoderStreamID1 != null) && (encoderStreamID2 != null);
        
        // return a list of encoder IDs separated by commas (local, remote)
        String streamIDs = encoderStreamID1+','+encoderStreamID2;
        
        return streamIDs;
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * new version of VOW support.
     * Stops the JPEG encoder chains.
     */

    public String stopJPEGEncoderChains()
    {
        Trace.traceDebug(this, "stopJPEGEncoderChains: entered");
        // stop the current chains

       	m_VOWRunning = false;
        // The flag is cleared first. Each encoder is stopped only when it has both an encoder ID
        // and a source ID.
        if (m_localVideoJpegEncoder.getEncoderStreamID() != null && m_localVideoJpegEncoder.getSourceStreamID() != null)  {
            m_localVideoJpegEncoder.stopVideoSource();
        } 
        if (m_remoteVideoJpegEncoder.getEncoderStreamID() != null && m_remoteVideoJpegEncoder.getSourceStreamID() != null)   {
            m_remoteVideoJpegEncoder.stopVideoSource();
        } 
        // The returned text is fixed and does not reflect what was stopped.
        return "-1,-1";
    } 
  
    // -------------------------------------------------------------------------------------------------------------
    
    public boolean attachCameraContentStreamToContentEncoder(String encoderID)
    {
    	// The first content TX record, if any, takes the encoder ID so that sendVideoEncodeAddCmd
    	// finds it in the content vector and reads its format. With no content record, the add
    	// command returns false and sends nothing.
    	if (m_outgoingContentStreamVector.size() != 0) {
	        OutgoingStream contentStream = (OutgoingStream)m_outgoingContentStreamVector.elementAt(0);
	        contentStream.setEncoderStreamID(encoderID);
       }
  
       	// A null camera content stream ID makes this return false without sending.
       	return sendVideoEncodeAddCmd(encoderID, m_cameraContentStreamID);

    }

    public boolean detachCameraContentStreamFromContentEncoder(String encoderID)
    {
    	// The first content record's encoder ID is cleared before the remove command. The remove
    	// command looks up no records, so the order has no effect on it.
    	if (m_outgoingContentStreamVector.size() != 0) {
  		OutgoingStream contentStream = (OutgoingStream)m_outgoingContentStreamVector.elementAt(0);
            contentStream.setEncoderStreamID(null);
        }
       	
        return sendVideoEncodeRemoveCmd( encoderID, m_cameraContentStreamID );

    }

    // -------------------------------------------------------------------------------------------------------------
    
    public void setCameraContentStreamID( String streamID )
    {
        m_cameraContentStreamID = streamID;
    }
    
    // -------------------------------------------------------------------------------------------------------------
    
    public String getCameraContentStreamID( )
    {
        return m_cameraContentStreamID;
    }

    public void setCameraContentPreviewingStreamID( String streamID )
    {
        m_cameraContentPreviewingStreamID = streamID;
    }
    
    // -------------------------------------------------------------------------------------------------------------
    
    public String getCameraContentPreviewingStreamID()
    {
        return m_cameraContentPreviewingStreamID;
    }


    // -------------------------------------------------------------------------------------------------------------

    public boolean sendJPGEncodeAddCmd(String encoderID, String sourceID)
    {
        // Builds a route for a JPEG encoder from fixed values rather than from the format tables.
        // It returns false only when either ID is null.
        boolean bRC = true;
              
        if (null != encoderID && null != sourceID) {

            String operation = getVideoEncodeAddOperation(encoderID, sourceID);
            int aspectRatio = getPictureAspectRatio(sourceID);
            String parX = "4";
            String parY = "3";
            if (aspectRatio == 1) {
                parX = "16";
                parY = "9";
            }
             
            // for dejagger, 352x288
            int width = 352;
            // Default size 352x288; a configured override applies only to the "jpgn" encoder.
            int height = 288;

            // field, pass a dummy value
            String field = null;
            
            // The refresh value is fixed at 30 instead of coming from getRefreshRate.
            int refresh = 30;
            
            // resolution override for the near-end JPEG encoder, given as <width>x<height>
            if (encoderID.equals("jpgn")) {
            	
            	// Any value other than "default" is parsed as <width>x<height>.
            	String neRes = ConfigurationManager.getInstance().getConfigVar("nejpegresolution");
            	if (! neRes.equals("default")){
            		// For "640x480" the 'x' is at index 3, giving width 640 and height 480. If the
            		// 'x' is absent or first, the 352x288 default stays.
            		int i = neRes.indexOf('x');
            		if (i>0) {
            			width = rallavex.util.Math.atoi(neRes.substring(0, i));
            			height = rallavex.util.Math.atoi(neRes.substring(i+1));
            		}
            	}
            	
            }

            // The fields are: command number, encoder, width, height, "na", refresh, "na", source,
            // two zeros, width and height again, a zero, and a fixed clipleftright operation.
            String jpeg_command = "videoroute set "+ ContentDirector.getInstance().getNextCmdNumber() + " " + 
                                encoderID + " " + width + " " + height + " " + "na" + " " + refresh +
                                " " + "na" + " " + sourceID +  " " + "0" + " " +"0" + " " + width +
                                " " + height + " " + "0" + " " + "clipleftright";
            
            NativeAccess.sendMessage(jpeg_command);
        }
        else {
            bRC = false;
        }
        
        return bRC;

    	
    }
    
    /**
     * FUNCTION:  sends the video route command that connects a source to an encoder,
     * sized after the video format of the encoder's connection.
     */
    public boolean sendVideoEncodeAddCmd( String encoderID,
		String sourceID )
    {
        boolean bRC = true;
              
        if (null != encoderID && null != sourceID) {

            // Computing the operation also refreshes the outgoing record's HD and anamorphic flags
            // from the format tables.
            String operation = getVideoEncodeAddOperation(encoderID, sourceID);
            int aspectRatio = getPictureAspectRatio(sourceID);
            String parX = "4";
            String parY = "3";
            if (aspectRatio == 1) {
                parX = "16";
                parY = "9";
            }
                  
            boolean bContent = false;
            OutgoingStream outgoingStream = null;
            int connID = -1;
            VideoFormat videoFmt = null;
              
            // An encoder ID starting with 'c' is treated as content and looked up in the content
            // vector and content format table. Any other ID uses the people ones. An empty ID
            // throws from charAt.
            if (encoderID.charAt(0) == 'c') {
                bContent = true;   
            } 
            
            if (bContent) {
                // find the outgoing stream based on encoder id
                outgoingStream = (OutgoingStream)findEncoderStreamID(m_outgoingContentStreamVector, encoderID); 
                if (null != outgoingStream){
                    // find connection id, then video format based on connection id
                    connID = outgoingStream.getConnectionID();
                    videoFmt = (VideoFormat)m_contentVideoFormatTable.get(new Integer(connID));
                }
            } else {
                // find the outgoing stream based on encoder id
                outgoingStream = (OutgoingStream)findEncoderStreamID(m_outgoingStreamVector, encoderID); 
                if (null != outgoingStream){
                    // find connection id, then video format based on connection id
                    connID = outgoingStream.getConnectionID();
                    videoFmt = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connID));
                }            
            }
            
            // With no outgoing record for the encoder, no command is sent and false is returned.
            if (outgoingStream == null) {
                bRC = false;
                return bRC;
            }

            int width = 0;
            int height = 0;

            // field, pass a dummy value
            String field = null;
            
            // Only camera and content sources get a non-zero refresh rate; see getRefreshRate.
            int refresh = getRefreshRate(sourceID);
            
            // Without a format entry for the connection, width and height stay 0 and the command
            // still goes out with those zeros.
            if (null != videoFmt) {
                width = videoFmt.getWidth();
                height = videoFmt.getHeight();
            } // if null, use default width/height

            // For example, a 1280x720 format, refresh 30 and operation none give "videoroute set
            // <n> <enc> 1280 720 none 30 progressive <src> 0 0 1280 720 0 none".
            String encodeAddMsg	= "videoroute set "+ ContentDirector.getInstance().getNextCmdNumber()  + " " +
        										encoderID + " " + width + " " + height + " " + "none" + " " +
        										refresh + " " + "progressive" + " " + sourceID +  " " +
        										"0" + " " +"0" + " " + width + " " + height + " " + "0" +
        										" " + operation;
            
            NativeAccess.sendMessage(encodeAddMsg);
            
            // While the director reports that CP is being built, every successful add is followed
            // by the layout notice.
            if (ContentDirector.getInstance().isBuildingCP()) {
            	sendAudioScreenLayoutNotifyOnEncoder(encoderID, sourceID);
            }
        	      
        }
        else {
            bRC = false;
        }
        
        return bRC;
    }
    
    /**
     * Tells native code whether the encoder is fed by the CP composite or by the local camera.
     */    
    private void sendAudioScreenLayoutNotifyOnEncoder(String encoderID, String sourceID) {
        String sourceFrom = null;
        String msg  = "screenlayoutnotify encoder ";

        // Only "hs01", sent as cp, and "vinp", sent as local, produce a notice. Any other source
        // sends nothing.
        if (sourceID.equals("hs01")) {
            sourceFrom = "cp";
        } else if (sourceID.equals("vinp")) {
            sourceFrom = "local";
        }
        
        if (sourceFrom != null) {
            NativeAccess.sendMessage(msg + sourceFrom);
            Trace.traceDebug("AudioCP: audioCPCmd = " + msg + sourceFrom);
        }	
    }
    
    /**
     * FUNCTION:  
     * sends the video route command that disconnects the source from an encoder
     */
    public boolean sendVideoEncodeRemoveCmd( String encoderID,
		String sourceID )
    {
        boolean bRC = true;
        
        if (null != encoderID && null != sourceID) {
         
        	// An encoder ID of "none" still gets the remove command, after the stack trace is
        	// printed.
        	if (encoderID.equalsIgnoreCase("none")) {
                Thread.dumpStack();
            }
             
            String encoderRemoveMsg = null;
            
            	// The remove command zeroes the width, height and refresh for the encoder. The
            	// source must be non-null but is not part of the command.
            	encoderRemoveMsg =
            		"videoroute set "+ ContentDirector.getInstance().getNextCmdNumber() + " " + encoderID + " " + "0" + " " + "0" + " " + "none" + " " + "0" + " " + "progressive";

            NativeAccess.sendMessage(encoderRemoveMsg);
            
        } 
        else {
            bRC = false;
        }
        
        return bRC;
    }

    // -------------------------------------------------------------------------------------------------------------

    private int getPictureAspectRatio( String sourceID )
    {
        // Companion function to getRefreshRate - determine PAR portion of video routing message
        int aspectRatio = 0;      

        String selectedCameraStreamID = m_presentationDirector.getCurrentCameraStreamID();
        String CPStreamID = m_presentationDirector.getCPCompositorStreamID();
        String contentStreamID = m_presentationDirector.getContentStreamID();

        // The source is matched against the current camera, the CP compositor and the content
        // stream, in that order. The selector numbers are passed to the director as given. A null
        // source gives 0.
        if (sourceID != null) {
            if (sourceID.equals(selectedCameraStreamID) )  {
                aspectRatio = m_presentationDirector.getPictureAspectRatio(8, sourceID);
            } else if (sourceID.equals(CPStreamID)) {
                aspectRatio =  m_presentationDirector.getCurrentCPAspectRatio();
            } else if (sourceID.equals(contentStreamID)) {
                aspectRatio = m_presentationDirector.getPictureAspectRatio(1, sourceID);    
            } else {
                aspectRatio = m_presentationDirector.getPictureAspectRatio(4, sourceID);
            }
         }
        
        return aspectRatio;
    }
        
    private int getRefreshRate( String sourceID )
    {
        // Companion function to getPictureAspectRatio - determine refresh rate portion of video routing message
        int refreshRate = 0;      

        String selectedCameraStreamID = m_presentationDirector.getCurrentCameraStreamID();
        String CPStreamID = m_presentationDirector.getCPCompositorStreamID();
        String contentStreamID = m_presentationDirector.getContentStreamID();

        // Camera and content sources take the director's refresh rate for their camera number. The
        // CP compositor, any other source and null give 0.
        if (sourceID != null) {
            if (sourceID.equals(selectedCameraStreamID) )  {
                int camNumber = m_presentationDirector.getCurrentCamera();
                refreshRate = m_presentationDirector.getRefreshRate(camNumber);
            } else if (sourceID.equals(CPStreamID)) {
                refreshRate =  0;
            } else if (sourceID.equals(contentStreamID)) {
		int camNumber = m_presentationDirector.getCurrentContentRunningCameraNumber();
		refreshRate = m_presentationDirector.getRefreshRate(camNumber);
	    } else {
                refreshRate = 0;
            }
        }
        
        return refreshRate;
    }
        
 // -------------------------------------------------------------------------------------------------------------

    public OutgoingStream findOutgoingStream( String encoderID )
    {
    	// Matches by encoder ID in the people vector only; findOutgoingContentStream does the same
    	// for the content vector.
    	for ( Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements(); )
		{
    		OutgoingStream outgoingStream = (OutgoingStream)e.nextElement();
    		if (outgoingStream.getEncoderStreamID().equals(encoderID)) {
    			// found the match
    			return outgoingStream;
    		}
		}
    	// cannot find it
    	return null;
    }

    public OutgoingStream findOutgoingContentStream( String encoderID )
    {
    	for ( Enumeration e = m_outgoingContentStreamVector.elements(); e.hasMoreElements(); )
		{
    		OutgoingStream outgoingContentStream = (OutgoingStream)e.nextElement();
    		if (outgoingContentStream.getEncoderStreamID().equals(encoderID)) {
    			// found the match
    			return outgoingContentStream;
    		}
		}
    	// cannot find it
    	return null;
    }
   
    public EncodeConnectivity findEncodeConnectivity( String encoderID )
    {
    	// Returns the first pair whose destination is the encoder; when a pair repeats, the later
    	// copies are not seen.
    	for ( Enumeration e = m_encodeConnectivityVector.elements(); e.hasMoreElements(); )
		{
    		EncodeConnectivity encConnect = (EncodeConnectivity)e.nextElement();
    		if (encConnect.getDestinationID().equals(encoderID)) {
    			// found the match
    			return encConnect;
    		}	
		}
    	// cannot find it
    	return null;
    }

   // true when the outgoing streams use more than one encoder
   private boolean isMPTranscoding()
   {
	    boolean bRC = false;
	    
	   // An empty vector gives false.
	   if ( m_outgoingStreamVector.size () >= 1 )
	    {
	         OutgoingStream outgoingStream = (OutgoingStream)m_outgoingStreamVector.elementAt( 0 );
	         String encoderID = outgoingStream.getEncoderStreamID();

	         // Each record's encoder ID is compared with the first record's. For example, IDs A,
	         // A, B give true, while A, null, A give false. If the first ID is null, any later
	         // non-null ID gives true.
	         for ( Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements(); ){
		   	 outgoingStream = (OutgoingStream)e.nextElement();
			 if ((outgoingStream.getEncoderStreamID() != null) 
				&& (!outgoingStream.getEncoderStreamID().equals(encoderID))) {
				 bRC = true;
				 break;
			}
		}
	     }
	   return bRC;
   }

    public boolean isTranscodingEnabled()
    {
    	return ConfigurationManager.isTranscodingEnabled();
    }   

    private void removeEncodersFromSelectedCamera()
    {
        // The loop walks a copy because stopSendingVideoSource removes entries from the live
        // table.
        Vector connSnap = getDuplicateConnectivityTable();

        String encID = null;
        String sourceID = null;
        for ( int i = 0; i < connSnap.size(); i++ )
        {
            EncodeConnectivity encConn = (EncodeConnectivity)connSnap.elementAt( i );
            encID = encConn.getDestinationID();
            sourceID = encConn.getSourceID();
            // Each pair fed by the director's current camera is disconnected and removed; pairs
            // fed by other sources stay.
            if (sourceID == m_presentationDirector.getCurrentCameraStreamID())  {
                stopSendingVideoSource(encID, sourceID);	
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    /**
     * updatePeopleEncoderRouting
     * Re-evaluates the encoder - source routing of the people encoders.
     * EVENT_CAMERA_CLOSE only disconnects the encoders fed by the selected camera. Otherwise:
     *
     *	STEP1: each encoder - source connection whose encoder is no longer in the outgoing streams is removed.
     *  STEP2: each outgoing encoder without a connection gets its proper source.
     *  STEP3: each connection whose proper source has changed, or whose CP must be retransmitted,
     *         is disconnected and connected again.
     */
	public void updatePeopleEncoderRouting( int event )
	{
	    // The copy is taken before any change. The first and third passes iterate the entries as
	    // they were on entry, while the second pass reads the live table.
	    Vector connSnap = getDuplicateConnectivityTable();
	    // Every other event value, including EVENT_NEW_ENCODER and EVENT_REMOVE_ENCODER, takes
	    // the same full re-evaluation below.
	    if (event == EVENT_CAMERA_CLOSE){
	        // Camera close skips all three passes.
	        removeEncodersFromSelectedCamera();			
	    } else {
		for ( Enumeration e = connSnap.elements(); e.hasMoreElements(); )
		{
		    // A pair is kept only if some outgoing people stream carries its encoder ID; otherwise
		    // its route is removed.
		    boolean bRemoveEncoder = true;
		    EncodeConnectivity encConn = (EncodeConnectivity)e.nextElement();
	    	     for (int i = 0; i < m_outgoingStreamVector.size(); i ++){
		 	 OutgoingStream outStream = (OutgoingStream)m_outgoingStreamVector.elementAt(i);
		         if (outStream.getEncoderStreamID() == encConn.getDestinationID()) {
		              bRemoveEncoder = false;
		         }
		     }
		     if (bRemoveEncoder ==  true) {
		    	 stopSendingVideoSource( encConn.getDestinationID(), encConn.getSourceID() );
		     }
		 }
			
		 // Each outgoing stream whose encoder has no pair in the live table gets the source chosen
		 // by determineProperEncoderSource. A null encoder or null source sends and records
		 // nothing.
		 for (int i = 0; i < m_outgoingStreamVector.size(); i ++){
		     OutgoingStream outStream = (OutgoingStream)m_outgoingStreamVector.elementAt(i);
		     boolean bEncoderConnected = false;
		     String encID = outStream.getEncoderStreamID();
		     for ( int j = 0; j < m_encodeConnectivityVector.size(); j++)
		     {
			   EncodeConnectivity encConn = (EncodeConnectivity)m_encodeConnectivityVector.elementAt( j );
	               if (encConn.getDestinationID().equals(encID)) {	                   
	                   bEncoderConnected = true;
	               }	           
		      }
			
		      // Encoders already paired are left to the third pass, which checks whether their
		      // source is still the right one.
		      if (bEncoderConnected == false){
			   String sourceID = determineProperEncoderSource(encID);
	                   sendVideoSource( encID, sourceID );
		      }
		 }
		 
		// For each pair in the copy, the current choice of source is compared with the recorded
		// one.
		for ( int i = 0; i < connSnap.size(); i++ )
		{
		        EncodeConnectivity encConn = (EncodeConnectivity)connSnap.elementAt( i );
	    		String encID = encConn.getDestinationID();
	    		
	    		// check the right selection of the sources
	    		String sourceID = determineProperEncoderSource(encID);
                   Trace.traceDebug(this,"step3: encID " + encID + " determined source ID " + sourceID);

	    		// A differing, non-null choice swaps the source: disconnect, then connect. The
	    		// pair is removed from the table and appended again at its end.
	    		if (sourceID != null && (sourceID.equals(encConn.getSourceID())) == false) {
	    			   stopSendingVideoSource( encID, encConn.getSourceID() );
	     			   sendVideoSource( encID, sourceID );
	                } else {

	                        // check if CP needs to retransmit
	                        String cpStreamID = m_presentationDirector.getCPCompositorStreamID();
	            	        // When the choice is unchanged, a present CP compositor that asks for
	            	        // retransmission forces the same disconnect and reconnect.
	            	        if (cpStreamID != null) {
	                            if (m_presentationDirector.getCPRetransmit()) {
	                                Trace.traceDebug("force to disconnect encoder due to CP AP changes");
					stopSendingVideoSource( encID, encConn.getSourceID());
	            		        sendVideoSource( encID, sourceID );
                                    }
        	            } 
	                }
		}
	  } 
    } 

    private Vector getDuplicateConnectivityTable()
	{		
		// This is a shallow copy: the EncodeConnectivity objects are shared and only the list is
		// new, so callers can remove from the live vector while iterating.
		int size = m_encodeConnectivityVector.size();
		Vector vector = new Vector(size);
		
		for (int i = 0; i < size; i ++){		
			vector.addElement(m_encodeConnectivityVector.elementAt(i));
		}
		
		return vector;
	}

    
    // -------------------------------------------------------------------------------------------------------------
    /**
     * updateJpegEncoderRouting
     * Connects, reconnects or disconnects the source of the local or remote JPEG encoder
     * so it matches the source it should currently encode.
     */


    public void updateJpegEncoderRouting(int event, int jpegType)
    {
        Trace.traceDebug(this, "updateJpegEncoderRouting(" + event + ", " + jpegType + ")");
    	
    	VideoJpegEncoder jpegEncocder = m_localVideoJpegEncoder;
    	if (jpegType == JPEG_TYPE_REMOTE) {
    		jpegEncocder = m_remoteVideoJpegEncoder;
    	}
   	
    	// Nothing happens until the chosen JPEG encoder has an encoder ID, which
    	// allocJPEGEncoderChains obtains.
    	if (jpegEncocder.getEncoderStreamID() != null) {
    		if (event == EVENT_CAMERA_CLOSE) {
    			if (jpegEncocder.getSourceStreamID() != null) {
    				jpegEncocder.stopVideoSource();
    			}
    		} else {
    			String newSrcID = null;
    			if (jpegType == JPEG_TYPE_LOCAL) {
    				newSrcID = determineLocalJpegSource();
    			} else {
    				newSrcID = determineRemoteJpegSource();
    			}
    			String currSrcID = jpegEncocder.getSourceStreamID();
    			
    			Trace.traceDebug(this, "updateJpegEncoderRouting: currSrcID = " + currSrcID + ", newSrcID = " + newSrcID);
    			
    			// There are four cases. No source to some source connects; some to none
    			// disconnects; one to another disconnects and then connects (for example a to b);
    			// equal IDs or both null leave the route unchanged.
    			if (currSrcID == null && newSrcID != null) {
    				jpegEncocder.sendVideoSource(newSrcID);
    			}
    			else if (currSrcID != null && newSrcID == null) {
    				jpegEncocder.stopVideoSource();
    			}
    			else if (currSrcID != null && newSrcID != null && !newSrcID.equals(currSrcID)) {
    				jpegEncocder.stopVideoSource();
    				jpegEncocder.sendVideoSource(newSrcID);
    			}				
    		}
    	} 

    }

    private String determineLocalJpegSource()
    {
    	return m_presentationDirector.getCurrentCameraStreamID();
    }
    
    private String determineRemoteJpegSource()
    {
    	String rc = null;
    	
    	String farSpeakerStreamID = m_presentationDirector.getFarTalkerStreamID();
    	
        // With exactly one outgoing people stream the far talker is used; otherwise the effective
        // MP mode decides.
        if (m_outgoingStreamVector.size () == 1) {
        	rc = farSpeakerStreamID;
        } else {	        
	        String cpCompositorStreamID = m_presentationDirector.getCPCompositorStreamID();
	        
	        int speakerConnID = m_presentationDirector.getSpeakerConnID();
	        int mpMode = m_presentationDirector.getCurrentEffectiveMPMode();
	        	        	        
	        // Mode 0 gives the far talker and mode 2 the CP compositor. Mode 1 gives the
	        // compositor while the speaker connection is -1, and the far talker otherwise. Any
	        // other mode gives null, which disconnects.
	        if (mpMode == 0) {
	             rc  = farSpeakerStreamID;
	        } else if (mpMode == 2) {
	             rc = cpCompositorStreamID;
	        } else if (mpMode == 1) {	        	
	        	if (speakerConnID == -1)  {
	                rc = cpCompositorStreamID; 	                    
	            }  else {
	                rc = farSpeakerStreamID;
	            }
	        }
        }
        
        return rc;
    }
    
    public void updateRTPEncoderRouting(int event)
    {
     	// This mirrors updateJpegEncoderRouting for the web stream encoder, but without first
     	// checking that the encoder has an ID.
     	if (event == EVENT_CAMERA_CLOSE)  {
    		if ( m_videoRTPEncoder.getSourceStreamID() != null ) {
    			m_videoRTPEncoder.stopVideoSource();
      		}
    	} else {
    		// With no outgoing people stream, or a speaker connection of -1, the near camera is
    		// streamed; otherwise the far speaker stream is.
    		String newSrcID = determineRTPStreamingSource();
    		String currSrcID = m_videoRTPEncoder.getSourceStreamID();
    				
    		if ( currSrcID == null && newSrcID  != null ) {
    			m_videoRTPEncoder.sendVideoSource( newSrcID );
    		} else if (currSrcID != null && newSrcID == null) {
    			m_videoRTPEncoder.stopVideoSource();
    		} else if (currSrcID != null && newSrcID != null && newSrcID != currSrcID) {
    			m_videoRTPEncoder.stopVideoSource();
    			m_videoRTPEncoder.sendVideoSource( newSrcID );
    		} 
    	}

    }
    
    private String determineRTPStreamingSource()
    {
    	String rc = null;
    	
    	if (m_outgoingStreamVector.size () == 0) {
    		// no outgoing stream yet: stream the near camera
    		rc = m_presentationDirector.getCurrentCameraStreamID();
    	} else {    	
    		if (m_presentationDirector.getSpeakerConnID() == -1) {
    			rc = m_presentationDirector.getCurrentCameraStreamID();
    		} else {
    			rc = m_presentationDirector.getFarSpeakerStreamID();
    		}
    	}
    	
    	return rc;
    }
    

    // -------------------------------------------------------------------------------------------------------------
    /**
     * conversion utilities for the controlTable table and other indexed vector tables
     */

    private String getEncoderIDFromConnID(int connID)
    {
    	return findEncoderStreamIDFromConnID( connID );
    }
    
    // -------------------------------------------------------------------------------------------------------------
    
    private String getStreamIDFromConnID(int connID)
    {
    	 String streamID = null;

    	 // -1 is all, get the current camera ID
    	if (connID == -1) {
    		streamID = m_presentationDirector.getCurrentCameraStreamID();
    	} else {
    		// Any other connection maps to the decoder of its first video RX record, which may be
    		// null.
    		streamID = findDecoderStreamIDFromConnectionID( connID );
    	}
    	 return streamID;
    }
    
    private String findWhatStreamIDFromChairControlTable(String encoderID)
    {
    	 String RC = null;

    	 // Returns null when the encoder made no view request or its request was cancelled.
    	 String value = (String) m_chairControlTable.get(encoderID);
    	 if (null != value) {
    		 RC = value;
          }

   	 	 return RC;
    }
    
    private boolean isValidChairControlStreamID( String streamID )
    {
    	boolean bRC = false;

    	// The stream is valid when it is the current camera or the decoder ID of some video RX
    	// record. streamID must be non-null, because equals is called on it.
    	if (streamID.equals(m_presentationDirector.getCurrentCameraStreamID())) {	
    		bRC = true;
    	} else {
    		for ( Enumeration e = m_incomingStreamVector.elements(); e.hasMoreElements(); )
    		{
    			IncomingStream incomingStream = (IncomingStream)e.nextElement();
    			if ( incomingStream.getDecoderStreamID() == streamID )
    			{
    				// found the match
    				bRC =  true;
    			}
    		}
    	}

    	return bRC;
    }
    
    private OutgoingStream findOutgoingStreamFromConnID(int connID)
    {
    	for (Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements();) {
    		OutgoingStream outgoingStream = (OutgoingStream) e.nextElement();
    		if (outgoingStream.getConnectionID() == connID) {
    			return outgoingStream;
    		}
    	}
    	return null;

    }

    private void setEncoderTypeAndFarVideoPAR(String encoderID)
    {
    	// The people vector is searched first, then the content vector. The record's people or
    	// content tag decides which format table is read.
    	OutgoingStream outstream = findOutgoingStream(encoderID);
    	if (outstream == null) {
    		outstream = findOutgoingContentStream(encoderID);
    	}
    	
    	if (outstream != null) {
    		int connID = outstream.getConnectionID();
        	VideoFormat videoFmt = null;
    		if (outstream.getEncoderTypePeopleOrContent().equals("content")) {
    		    videoFmt = (VideoFormat)m_contentVideoFormatTable.get(new Integer(connID));      		
    		} else if (outstream.getEncoderTypePeopleOrContent().equals("people")) {
			    videoFmt = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connID));     		
    		}
    		// The HD flag is set when the encoder type contains "hd", and the anamorphic flag when
    		// the aspect text contains "16:9". For example, "hd720" with "16:9" sets both. Without
    		// a format entry, the flags keep their previous values.
    		if (videoFmt != null) {
            	
            	String encoderResolution = videoFmt.getEncoderType();
            	String farVideoPAR = videoFmt.getFarVideoPAR();
            	
            	boolean bHDEncoder = false;
            	boolean bFarCapableOfAnamorphic = false;
            	
            	if (encoderResolution.indexOf("hd") >=0) {
            		bHDEncoder = true;
            	}
            	
            	if (farVideoPAR.indexOf("16:9") >=0) {
            		bFarCapableOfAnamorphic = true;
            	}
            	
            	outstream.setEncoderType(bHDEncoder);
            	outstream.setFarCapableOfAnamorphic(bFarCapableOfAnamorphic);
            	
            }
    	}
    }

    private String getVideoEncodeAddOperation(String encoderID, String sourceID)
    {
    	String operation = "none";
    	
    	// 0 means a 4:3 source and 1 a 16:9 source, as the parX and parY choice in the add
    	// commands shows.
    	int aspectRatio = getPictureAspectRatio(sourceID);

    	// override aspect ratio for panoramic camera
    	String strAspectRatioOverride = CameraManager.getInstance().getNearCameraAspectRatioString(sourceID);
    	boolean bHDCodec = false;
    	boolean bFarCapableOfAnamorphic = false;
    	boolean bContent = false;
  	    	    	
    	int arOverride = aspectRatio;
    	String opOverride = "none";
    	
    	// A near camera reported as "16:9_RPX" is handled as 4:3 with clipleftright, but only in
    	// the 16:9 SD branch below.
    	if (strAspectRatioOverride.equalsIgnoreCase("16:9_RPX")) {
    		arOverride = 0; // force it to 4:3
    		opOverride = "clipleftright";
    	}
    	
    	if (arOverride != aspectRatio) {
    		Trace.traceDebug(this, "getVideoEncodeAddOperation: arOverride = " + arOverride + " opOverride = " + opOverride);
    	}
    	
		// The flags are refreshed from the format tables before they are read, so a format that
		// changed since the last route is used.
		setEncoderTypeAndFarVideoPAR(encoderID);

    	OutgoingStream outstream = findOutgoingStream(encoderID);
    	if (outstream == null) {
    		outstream = findOutgoingContentStream(encoderID);
    		if (outstream != null) {
    			bContent = true;
    		}
    	} else {
    		bContent = false;
    	}   	
    	
    	// An encoder found in neither vector is treated as an SD people encoder that cannot take
    	// anamorphic video.
    	if (outstream != null) {
    		bHDCodec = outstream.isHDEncoder();
    		bFarCapableOfAnamorphic = outstream.isFarCapableOfAnamorphic();
    	}
    	    	
    	// For a 4:3 source, an SD encoder gets none; an HD encoder gets Zoom cliptopbottom, Normal
    	// pillarbox or Stretch none. For a 16:9 source, an SD encoder gets the override, none if
    	// the far end takes anamorphic, or Zoom clipleftright, Normal letterbox or Stretch none;
    	// an HD encoder always gets none.
    	String peopleOperation =  ConfigurationManager.getInstance().getConfigVar("peopledisplaymode");
    	// Content encoders follow contentdisplaymode and people encoders peopledisplaymode,
    	// compared case-sensitively. Any other value leaves "none". For example, a 4:3 camera into
    	// an HD people encoder with Normal gives pillarbox.
    	String contentOperation =  ConfigurationManager.getInstance().getConfigVar("contentdisplaymode");

    	// the operation depends on the source aspect ratio, the encoder (SD/HD) and the display mode setting
    	
    	if (aspectRatio == 0 && bHDCodec == false) {    		
    		operation = "none"; // 4:3 source, SD encoder
    	}
    	else if (aspectRatio == 0 && bHDCodec == true) { // 4:3 source, HD encoder
    		if (bContent) {
    			if (contentOperation.equals("Zoom")) {
    				operation = "cliptopbottom";
    			} else if (contentOperation.equals("Normal")) {
    				operation = "pillarbox";
    			} else if (contentOperation.equals("Stretch")) {
    				operation = "none";
    			}
    		} else {
    			if (peopleOperation.equals("Zoom")) {
    				operation = "cliptopbottom";
    			} else if (peopleOperation.equals("Normal")) {
    				operation = "pillarbox";
    			} else if (peopleOperation.equals("Stretch")) {
    				operation = "none";
    			}
    		}
    	}
    	else if (aspectRatio == 1 && bHDCodec == false) { // 16:9 source, SD encoder
    		// The panoramic override wins over the anamorphic and display-mode choices.
    		if (arOverride == 0) { // Panoramic
    			operation = opOverride; // special opOverride If panoramic
    		} else if (bFarCapableOfAnamorphic) { // only do this if far can handle anamorphic
    			operation = "none";
    		} else if (bContent) {
    			if (contentOperation.equals("Zoom")) {
    				operation = "clipleftright";
    			} else if (contentOperation.equals("Normal")) {
    				operation = "letterbox";
    			} else if (contentOperation.equals("Stretch")) {
    				operation = "none";
    			}
    		} else {    			
    			if (peopleOperation.equals("Zoom")) {
    				operation = "clipleftright";
    			} else if (peopleOperation.equals("Normal")) {
    				operation = "letterbox";
    			} else if (peopleOperation.equals("Stretch")) {
    				operation = "none";
    			}
   			}
    	}
    	else if (aspectRatio == 1 && bHDCodec == true) { // 16:9 source, HD encoder
    		if (arOverride == 0) { // Panoramic
    			Trace.traceDebug(this, "getVideoEncodeAddOperation: encoder AR should be 4x3!");
    		}
    		// On an HD encoder a panoramic override is only traced; the operation stays none.
    		operation = "none";
    	} 
    	
        return operation;
    }
    
    private boolean isDualStreamSupported( int connID )
    {
    	boolean bRC = false;
    	
    	// An empty table means no connection has reported, so support is assumed. Once any entry
    	// exists, a connection without one, or with a value other than True or False, counts as
    	// unsupported. For example, with table {3: "True"}, connection 3 gives true and connection
    	// 4 gives false.
    	if (m_connectionDualStreamTable.size() == 0) {
    		bRC = true;
       	} else {
    
    		String dualStreamSupport = (String)m_connectionDualStreamTable.get(new Integer(connID));
    		
    		
    		if (null != dualStreamSupport) {
    			if (dualStreamSupport.equalsIgnoreCase("True")) {
    				bRC = true;
    			} else if (dualStreamSupport.equalsIgnoreCase("False")) {
    				bRC = false;
    			}
    		}
    	}
    	
    	return bRC;
    }
    
    private String determineProperEncoderSource(String encID)
    {
    	String ret = null;
    	
    	String selectedCameraStreamID = m_presentationDirector.getCurrentCameraStreamID();

    	// With a single outgoing people stream, the encoder gets the selected camera. It gets the
    	// people-encoder content stream instead when its connection lacks dual-stream support and
    	// that stream is set.
    	if (m_outgoingStreamVector.size() == 1) {
    		OutgoingStream outStream = (OutgoingStream)m_outgoingStreamVector.elementAt(0);
    		int encConnectionID = outStream.getConnectionID();
    		
    		if ( isDualStreamSupported(encConnectionID) == false) {
    			// content is being viewed, return content's view
    			String contentStreamID = getPeopleEncoderContentStreamID();
    			if (contentStreamID != null) {    				
    				ret = contentStreamID;
    				return ret;
    			}
    		}
    		ret = selectedCameraStreamID;
    	}
    	else {

    		String cpCompositorStreamID = m_presentationDirector.getCPCompositorStreamID();
    		String speakerStreamID      = m_presentationDirector.getSpeakerStreamID();
    		int    speakerConnID        = m_presentationDirector.getSpeakerConnID();
    		
    		// Without a CP compositor, the selected camera stands in for it in every branch below.
    		if (cpCompositorStreamID == null) {
    			cpCompositorStreamID = selectedCameraStreamID;
    		}
    		
    		int mpMode = m_presentationDirector.getCurrentEffectiveMPMode();
    		
    		String whatStreamID = null;

    		// With one shared encoder for all outgoing streams, the mode decides; with several
    		// encoders, each encoder's connection decides.
    		if (isMPTranscoding() == false) {
    			int encConnectionID = -1;
    			boolean bDualStreamSupport= true;
    			// Dual-stream support turns false if any outgoing record carrying this encoder has
    			// a connection lacking it.
    			for (int i = 0; i < m_outgoingStreamVector.size(); i++) {
    				OutgoingStream outStream = (OutgoingStream) m_outgoingStreamVector.elementAt(i);				
    				if (outStream.getEncoderStreamID() != null && outStream.getEncoderStreamID().equals(encID)) {
    					encConnectionID = outStream.getConnectionID();
    					if (encConnectionID != -1) {
    						if (isDualStreamSupported(encConnectionID) == false) {
    							bDualStreamSupport = false;
    						}
    					}
    				}
    			}
    			
    			String contentStreamID = getPeopleEncoderContentStreamID();
    			if (contentStreamID != null && bDualStreamSupport == false) {    				
    				ret = contentStreamID;
    				return ret;
    			}

    			// Mode 0 gives the camera and mode 2 the compositor. Mode 1 gives the camera while
    			// the speaker connection is -1, and the compositor otherwise. Any other mode
    			// returns null, which leaves the routing passes unchanged.
    			if (mpMode == 0) {
    				ret = selectedCameraStreamID;
    			} else if (mpMode == 2) {
    				ret = cpCompositorStreamID;
    			} else if (mpMode == 1) {		
    				if (speakerConnID == -1) {
    					ret = selectedCameraStreamID;
    				} else {
    					ret = cpCompositorStreamID;
    				}
    			}
    		} else {
    			int speakerConnectionID = m_presentationDirector.getSpeakerConnID();
                String lastTalkerStreamID = m_presentationDirector.getLastSpeakerStreamID();
    			int encConnectionID = -1;
    			// When several records carry the encoder ID, the last one's connection is used.
    			for (int i = 0; i < m_outgoingStreamVector.size(); i++) {
    				OutgoingStream outStream = (OutgoingStream) m_outgoingStreamVector.elementAt(i);				
    				if (outStream.getEncoderStreamID() != null && outStream.getEncoderStreamID().equals(encID)) {
    					encConnectionID = outStream.getConnectionID();
    				}
    		    }
             	 		    
    			// An encoder that no outgoing record carries gets null.
    			if (encConnectionID != -1) { 		
    				if (isDualStreamSupported(encConnectionID) == false) {
    					String contentStreamID = getPeopleEncoderContentStreamID();			
    					if (contentStreamID != null) {    				
    						ret = contentStreamID;
    						return ret;
    					}
    				}

    				if (mpMode == 0) {				
    					// In mode 0, a valid chair-control request wins. Without one, the speaking
    					// connection's encoder gets the last talker stream, and every other
    					// encoder the speaker stream.
    					whatStreamID = findWhatStreamIDFromChairControlTable(encID);
    					if (whatStreamID != null) {
    						// if the stream ID is valid, change to it
    						if (isValidChairControlStreamID(whatStreamID)) {
    							ret = whatStreamID;
    						} else {    						
    							if (encConnectionID == speakerConnectionID) {
    								ret = lastTalkerStreamID;
    							} else {
    								ret = speakerStreamID;
    							}
    						}
    					} else {
    						// no chair control stream requested
    						if (encConnectionID == speakerConnectionID) {
    							ret = lastTalkerStreamID;
    						} else {
    							ret = speakerStreamID;
    						}
    					}
    				} else if (mpMode == 2) {
    					// In mode 2, every encoder gets the compositor.
    					ret = cpCompositorStreamID;
    				} else if (mpMode == 1) {	
    					// In mode 1, the speaking connection's encoder gets the compositor, and
    					// every other encoder the speaker stream.
    					if (encConnectionID == speakerConnectionID) {
    						ret = cpCompositorStreamID;
    					} else {
    						ret = speakerStreamID;
    					}
    				}
    			}
    		}
    	}
    	
    	return ret;
    }
    
      

    public int findConnectionIDFromDecoderStreamID(String decoderID)
    {
    	
		// Search the m_incomingStreamVector vector which holds decoder stream ids and return the connection id if a match is found
		IncomingStream stream = (IncomingStream)findDecoderStreamID( m_incomingStreamVector, decoderID );
    	
    	// Returns -1 when no video RX record holds the decoder.
    	if (null != stream) {
    		return stream.getConnectionID();
    	}
    	
    	return -1;
    }

    
    public String getPeopleEncoderContentStreamID()
    {
    	return m_peopleEncoderContentStreamID;
    }
    
    public void setPeopleEncoderContentStreamID(String streamID)
    {
    	m_peopleEncoderContentStreamID = streamID;
    }

    private VideoFormat getVideoFormat(String encoderID)
    {
    	VideoFormat videoFmt = null;
    	// A format is returned only for people records. Content encoders and unknown IDs give
    	// null.
    	OutgoingStream outstream = findOutgoingStream(encoderID);

        if (outstream != null) {	
        	int connID = outstream.getConnectionID();	

        	if (outstream.getEncoderTypePeopleOrContent().equals("people")) {
        		videoFmt = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connID));      		
        	} 
        }
    	
    	return videoFmt;

    }
    

    public String getCPEncoderType()
    {
    	String type = null;
        
        // With transcoding enabled the answer is null. Otherwise it is the format type of the
        // first outgoing people stream, or null if that stream has no format; with no outgoing
        // stream it is "sd".
        if ( ConfigurationManager.isTranscodingEnabled() ) {
        	type = null;
        } else if ( m_outgoingStreamVector.size() >= 1 ) {
            // non-transcoding
            OutgoingStream outStream = ( OutgoingStream )m_outgoingStreamVector.elementAt( 0 );
            String encoderID = outStream.getEncoderStreamID();
            VideoFormat videoFmt = getVideoFormat(encoderID);
            if (null != videoFmt) {
                type = videoFmt.getEncoderType();
            }
        } else {
        	// no outgoing stream, SD
        	type = "sd";
        } 
           

    	return type;
    }
    
    
    public int getCPEncoderWidth()
    {
    	int width = 0;
    	
        // Same decision as getCPEncoderType, giving the width, or 0 when transcoding, when there
        // is no format or when there is no stream.
        if ( ConfigurationManager.isTranscodingEnabled() ) {
            width = 0;
        } else if ( m_outgoingStreamVector.size () >= 1 )  {
            // non-transcoding
            OutgoingStream outStream = ( OutgoingStream )m_outgoingStreamVector.elementAt( 0 );
            String encoderID = outStream.getEncoderStreamID();
            VideoFormat videoFmt = getVideoFormat(encoderID);
            if (null != videoFmt) {
            	width = videoFmt.getWidth();
            }
        }  else {
        	// no outgoing stream
        	width = 0;
        }
        
    	
    	return width;
    }
    
    public int getCPEncoderHeight()
    {
    	int height = 0;
       
        // Same decision again, giving the height with the same 0 fallbacks.
        if ( ConfigurationManager.isTranscodingEnabled() ) {
        	height = 0;
        } else if ( m_outgoingStreamVector.size() >= 1 ) {
        	// non-transcoding
        	OutgoingStream outStream = ( OutgoingStream )m_outgoingStreamVector.elementAt( 0 );
        	String encoderID = outStream.getEncoderStreamID();
        	VideoFormat videoFmt = getVideoFormat(encoderID);
        	if (null != videoFmt) {
        		height = videoFmt.getHeight();
            }
        } else  {
        	// no outgoing stream
        	height = 0;
        }
        
    	
    	return height;
    }
     
    public int getHSAspectRatioBasedOnCPEncoderAR( )
    {
	 int ar = 0;

        // Transcoding, no outgoing stream or no format gives 0.
        if ( ConfigurationManager.isTranscodingEnabled() ) {
	 	ar = 0;
        } else if ( m_outgoingStreamVector.size() >= 1 ) {        	
        	OutgoingStream outStream = ( OutgoingStream )m_outgoingStreamVector.elementAt( 0 );
        	String encoderID = outStream.getEncoderStreamID();
        	VideoFormat videoFmt = getVideoFormat(encoderID);
        	if (null != videoFmt) {
        		// Aspect text containing "16:9" gives 1 and anything else 0. For example, "16:9
        		// anamorphic" gives 1.
        		if (videoFmt.getFarVideoPAR().indexOf("16:9") >=0) {   		
        			ar = 1; 
        		} else {
        		    ar = 0;
        		}
            }
        } else {
        	ar = 0;
        }
        
        return ar;     
    }
    

    private void updateMaxNumberVideoSourcesInCP()
    {
        // Four sources is the default, kept for transcoding, an SD type or a null type.
        int number = 4;
    	
        if ( ConfigurationManager.isTranscodingEnabled() ) {
        	number = 4;
        	Trace.traceDebug( "HDSD_CP updateMaxNumberVideoSourcesInCP: transcoding = " + number);

        } else {
        	// An encoder type containing "hd" raises the limit to 8; for example, "hd720" gives 8
        	// and "sd" gives 4.
        	String encoderType = getCPEncoderType();
        	
        	if (encoderType != null) {
        		if (encoderType.indexOf("hd") >=0) {
        			number = 8;
        			Trace.traceDebug( "HDSD_CP updateMaxNumberVideoSourcesInCP: nontranscoding = " + number);
        		} else {
        			number = 4;
        			Trace.traceDebug( "HDSD_CP updateMaxNumberVideoSourcesInCP: nontranscoding = " + number); 			
        		}
        	}     
        	
        }
        // The result is pushed to the director on every call, even when it is unchanged.
        m_presentationDirector.setMaxNumberVideoSourcesInCP(number);
	
    }

    /**
	* Finds the audio decoder stream ID corresponding to the given video decoder stream ID passed in. 
	* Finds by first finding the connection ID corresponding to the video Decoder stream ID passed in, 
	* then using that connection ID to find the audio decoder stream ID.
     * @param videoDecoderID The video decoder ID to find audio decoder ID for
     * @return String The audio decoder stream ID for this video decoder stream ID.  null if none found.
     */
	public String findAudioDecoderStreamIDFromVideoDecoderID( String videoDecoderID )
	{
		String audioDecoderID = null;
		// The video decoder gives a connection ID, and that connection's first audio RX record
		// gives the decoder. An unknown video decoder skips the audio lookup and returns null.
		int connID = findConnectionIDFromDecoderStreamID(videoDecoderID);
		if (connID != -1) {
			audioDecoderID = findAudioDecoderStreamIDFromConnectionID(connID);
			if (audioDecoderID == null) {
				Trace.traceDebug("findADecIDFromVDecID: no Audio Dec, stream: " + m_incomingAudioStreamVector.toString());
			}
		}
		Trace.traceDebug("findAudioDecoderStreamIDFromVideoDecoderID : audioDecoderID = " + audioDecoderID);
		return audioDecoderID;

	}

    /**
     * Using a connectionID, get the decoder stream ID for remote people(main channel) audio
     * @param connectionID The connection ID to find audio decoder ID for
     * @return String The audio decoder stream ID for this connection ID.  null if none found.
     */    
    public String findAudioDecoderStreamIDFromConnectionID( int connectionID )
    {
        String decoderStreamID = null;
        IncomingStream incomingStream = null;

	    // Returns the decoder of the first audio RX record for the connection. The result is null
	    // when there is no such record, or when its opening message said "none".
	    for( Enumeration e = m_incomingAudioStreamVector.elements(); e.hasMoreElements(); )
	    {
	        incomingStream = (IncomingStream)e.nextElement();
	        if ( incomingStream.getConnectionID() == connectionID )
		  {
	            decoderStreamID = incomingStream.getDecoderStreamID();
	            break;
	        }
	    }
	    
	    return decoderStreamID;
    }


}
