/*
 * Decides how outgoing calls are placed, answers or rejects incoming calls, and tears calls down.
 * It is a lazily created singleton, and most requests reach it through update(Message). Dial
 * requests carrying DialInfo go to dial(DialInfo[]), which chooses one of four routes: a path
 * navigator COD dial, a SIP COD dial, a transfer, or per-entry dialing. Per-entry dialing walks
 * each DialInfo's call-info list, builds a "dial manual" command in dialManual and sends it
 * natively through sendDialCommand; the connection ID that comes back is used to create and fill
 * in a Connection. The m_changeToCallProgress flag is cleared while a dial is running, so only the
 * final outcome switches screens. The m_runningH323Tester flag is shared with DialTestThread so
 * that only one reachability test runs at a time.
 */
package rallavex.conference;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.H323Finder;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.ITimerListener;
import rallavex.util.NotificationToParse;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * This is the class that is responsible for deciding which type of call to send to
 * get onto the call. This is also responsible for the error handling during call setup.
 * Dial, hangup and related requests arrive through update(Message aMessage).
 */

public final class CallHandler implements IMessageListener, ICallHandler {

    /****************************************************************************************************
    *   Private/Hidden fields
    ****************************************************************************************************/
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Set once by getInstance(). The static sendDialCommand also uses it as the source object for
     * its trace output.
     */
    private static CallHandler   ms_instance  = null;

    private static final String  TO_STRING_ANSWER = "CallHandler";
    /**
     * Each prefix is followed by the active conference ID. Manual dials then append "<speed>
     * <type>:<num1>[,<num2>][##<ext>]", built in dialManual.
     */
    private static final String  DIAL_MANUAL_CMD  = "dial manual ";
    /**
     * For COD dials the speed is followed directly by the concatenated address string that the
     * DialInfo entries supply, with no separator added here.
     */
    private static final String  DIAL_COD_CMD     = "dial cod ";
    private static final String  DIAL_SIP_COD_CMD = "dial sipcod ";

    /****************************************************************************************************
    *   Public constants
    ****************************************************************************************************/

    public final static int NONE             = 0;
    public final static int ANSWER           = 1;
    public final static int HANGUP           = 2;
    public final static int HANGUP_DND_SET   = 3;
    public final static int AUTO_ANSWER_NO   = 4;


    /****************************************************************************************************
    *   Instance fields
    ****************************************************************************************************/

    private IAccountCodeValidator m_validator = null;
    /**
     * Holds the result of the most recent account-code check. A "sip_speakerphone" call type
     * forces it true without asking the validator.
     */
    protected boolean m_validatorAllowDial = false;

    /**
     * True only while dialCOD runs; it is exposed through isSettingUpCODCall().
     */
    private boolean                     m_bSettingUpCODCall = false;
    /**
     * Set to the entry count at the start of every array dial and never lowered there; only
     * resetNumberOfDialingEndpoints() returns it to zero.
     */
    private int                         m_numberOfDialingEndpoints = 0;
    /**
     * Set to 0 when the preference starts with "V" or voice dialing is not possible, otherwise 1.
     * The -1 start value is replaced in the constructor, so callers never see it.
     */
    private int                         m_preferredConnectionType  = -1;
    /**
     * Gate checked by changeToCallProgress(String,int). dial(DialInfo[]) clears it while dialing,
     * so the per-connection calls made inside dialManual are ignored, and sets it again just
     * before making the single final screen decision.
     */
    private boolean                     m_changeToCallProgress     = true;
    /**
     * Volatile because it is set on the message thread in update() and cleared from
     * DialTestThread, either from its run() or from its timer callback.
     */
    private volatile boolean            m_runningH323Tester        = false;

    
    /****************************************************************************************************
    *   Main business
    ****************************************************************************************************/
    
    private CallHandler() {
        // sendDialInfo posts its dial requests with this same first value and identifier 45, which
        // update() routes to dial(DialInfo[]).
        MessageRegistrar.getInstance().subscribe(10,this);

        // Changes to this variable come back through update() as identifier 19, with the variable
        // name as parameter 0 and the new value as parameter 1.
        MessageRegistrar.getInstance().subscribeConfigUpdate("connectionpreference",this);

        String pref = ConfigurationManager.getInstance().getConfigVar("connectionpreference");

        // Without voice dialing the stored preference is ignored and forced to "V", so the result
        // is always 0. The case-19 handler in update() applies the same rule.
        if (!SystemSetting.canDialVoice()) {
            pref = "V";
        }

        if (pref.startsWith("V"))
            m_preferredConnectionType = 0;
        else
            m_preferredConnectionType = 1;
        // Registers in InterfaceStore during construction, so the first getInstance() call both
        // builds the handler and makes it available to components that look it up by the name
        // "ICallHandler".
        InterfaceStore.getInstance().set("ICallHandler",this);
    }
    
    public String toString() {
        return TO_STRING_ANSWER;
    }
    

    public IAccountCodeValidator getAccountCodeValidator() { return m_validator; }
    public void setAccountCodeValidator(IAccountCodeValidator v) { m_validator = v;  }
    
    public int getPreferredConnectionType() { return m_preferredConnectionType; }
    
    public void setPreferredConnectionType(int preferredConnectionType) { 
        m_preferredConnectionType = preferredConnectionType; 
    }
    
    /**
     * Synchronized so that two threads cannot each build an instance. A second instance would
     * subscribe to the registrar twice and replace the InterfaceStore entry.
     */
    public static synchronized CallHandler getInstance() {
        if (ms_instance == null) {
            ms_instance = new CallHandler();
        }
        return ms_instance;
    }
        
    public int getNumberOfDialingEndpoints() { return m_numberOfDialingEndpoints; }

    public void resetNumberOfDialingEndpoints() { m_numberOfDialingEndpoints = 0; }
	
	/**
	 * Any value set here lasts only until the next array dial, which clears and then sets the flag
	 * itself.
	 */
	public void changeToCallProgress(boolean b) { 
        m_changeToCallProgress = b; 
    }
    
    /**
     * Does nothing while the gate is closed. A null or empty ID skips the per-connection check, so
     * the screen always changes in that case. This is the path taken after a successful transfer,
     * where rc stays null.
     */
    public final void changeToCallProgress(String connectionId, int dialSource) 
    {
        if (!m_changeToCallProgress) return;
        
        boolean changeScreen = true;
        if (connectionId != null && connectionId.length() > 0)
        {
            changeScreen = changeToCallProgressScreen(connectionId, dialSource);
        }

        if (changeScreen)
        {
            ISecurityManager securityManager = (ISecurityManager) InterfaceStore.getInstance().get("ISecurityManager");
           
            MessageFactory     factory = MessageFactory.getInstance();
            MessageRegistrar   reg     = MessageRegistrar.getInstance();
            // The type 8 and identifier 39 pair is used throughout this class to request screens
            // and popups. Here a "showpopup" request is posted first and "callprogress" second.
            Message msg = factory.getMessage(8, 39, "showpopup");
            reg.post(msg);
            msg = factory.getMessage(8, 39, "callprogress");
            reg.post(msg);
        }
    }

    /**
     * Decides whether dialing the given connection should switch the UI to the
     * call progress screen. Voice calls placed from an attached speakerphone or
     * VTX keep the current screen.
     */
    public boolean changeToCallProgressScreen(String connectionId, int dialSource)
    {
        // Defaults to true, so an unknown connection, any dial source in the codec list, or any
        // call type not handled below switches to the call progress screen.
        boolean rc = true;

        if (connectionId != null && connectionId.length() > 0)
        {
            Connection conn = ConferenceManager.getInstance().findConnection(connectionId);
            if (conn != null)
            {
                int callType       = conn.getCallType();
                int connectionType = conn.getConnectionType();
                boolean sourceIsCodec = false;

                // Sources 0–6 and 9 always switch screens. Only other sources, such as the
                // speakerphone sub-sources 7 and 8 passed through dialManual, reach the device
                // checks.
                switch (dialSource)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                        sourceIsCodec = true;
                        break;

                    default:
                        break;
                }

                if (sourceIsCodec)
                    return rc;

                // Any running video conference, or a connection that is not voice based, switches
                // screens regardless of which devices are attached.
                if (ConferenceStats.getInstance().amIVideoConference() > 0 ||
                    !ConnectionType.isVoiceBased(connectionType))
                    return rc;

                // Call types -1, 100 and 101 are treated as unspecified, and the decision then
                // falls back to the connection type 105 branch below.
                if ((callType != -1) && (callType != 100) && (callType != 101))
                {
                    switch (callType)
                    {
                        // For call types 6, 7 and 10 an attached speakerphone keeps the current
                        // screen, except on the two system types tested here. Example: call type 6
                        // from source 7, no video conference, speakerphone attached, on another
                        // system type → false.
                        case 6:
                        case 7:
                        case 10:
                            if (SystemSetting.isSpeakerphoneAttached())
                            {
                                if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
                                    rc = false;
                                else
                                    rc = true;
                            }
                            else
                                rc = true;
                            break;

                        // With a VTX attached, being off hook or having already dialed from the
                        // VTX pad keeps the current screen. Either way the dial-pad flag is left
                        // set to true afterwards. Without a VTX attached, rc stays true.
                        case 8:
                            if (SystemSetting.isVTXAttached())
                            {
                                VTXDevice vtxDevice = (VTXDevice) DeviceManager.getInstance().getDevice(2);
                                if (VTXDevice.getOffHookState() || vtxDevice.isDialedFromVTXDialPad())
                                {
                                    if (SystemSetting.isVTXOffHook() && vtxDevice != null)
                                        vtxDevice.setDialedFromVTXDialPad(true);
                                    rc = false;
                                }
                                if (!vtxDevice.isDialedFromVTXDialPad())
                                    vtxDevice.setDialedFromVTXDialPad(true);
                            }
                            break;

                        default:
                            break;
                    }
                }
                else if (connectionType == 105)
                {
                    // The VTX check wins and returns immediately, so the speakerphone rule below
                    // applies only when no VTX is attached.
                    if (SystemSetting.isVTXAttached())
                    {
                        VTXDevice vtxDevice = (VTXDevice) DeviceManager.getInstance().getDevice(2);
                        if (VTXDevice.getOffHookState() || vtxDevice.isDialedFromVTXDialPad())
                        {
                            if (SystemSetting.isVTXOffHook() && vtxDevice != null)
                                vtxDevice.setDialedFromVTXDialPad(true);
                            rc = false;
                        }
                        if (!vtxDevice.isDialedFromVTXDialPad())
                            vtxDevice.setDialedFromVTXDialPad(true);
                        return rc;
                    }

                    if (SystemSetting.isSpeakerphoneAttached())
                    {
                        if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
                            rc = false;
                        else
                            rc = true;
                    }
                    else
                        rc = true;
                }
            }
        }
        return rc;
    }
    
    /**
     * Returns true if a ring tone should be played for a call of the given type.
     */
    public boolean playRingTone(int callType) 
    {
    	// Call types -1, 100 and 101 never ring. Every other type reaches the single default
    	// branch of the switch.
    	boolean rc = false;
    	
    	
    	if ((callType != -1) && (callType != 100) && (callType != 101)) 
    	{
    		switch (callType) 
        	{
        		default:
		    		// A running video conference always rings. Otherwise an attached speakerphone
		    		// never rings, an attached VTX rings for every type except 8, and with neither
		    		// device the call rings. Example: type 8 with a VTX attached and no video
		    		// conference → false.
		    		if (ConferenceStats.getInstance().amIVideoConference() > 0) 
		    		{
		            	rc = true; 
		            	
		    		} else 
		    		{
			    		if (SystemSetting.isSpeakerphoneAttached()) 
			    		{
			    			// no ring tone while a speakerphone is attached
			            } else  // VTX/GUI/....
			            {
			            	if (SystemSetting.isVTXAttached()) // for VTX
			            	{
			                    if (callType != 8) rc = true;
			            	}
			                else
			                	rc = true;
			            }
		    		}
        	}
    	}
    	
    	return rc;
    }
    
    /**
     * Routes on the message identifier. Identifiers other than the ones handled below are ignored.
     */
    public void update(Message aMessage) {
        int    msgType   =  aMessage.getIdentifier();
        
        switch (msgType) {
            case 19:
                // Both the variable name and its new value are required. A message with a single
                // parameter is dropped.
                if (aMessage.parameterCount() > 1) {
                    
                    String messageType   = aMessage.parameterAt(0);
                    String messageParam1 = aMessage.parameterAt(1);

                    // Uses the same mapping as the constructor: a value starting with "V" gives 0,
                    // anything else, including an empty value, gives 1, and without voice dialing
                    // the result is always 0.
                    if ((messageType != null) && (messageType.equalsIgnoreCase("connectionpreference"))) {
                        if (!SystemSetting.canDialVoice()) {
                            m_preferredConnectionType = 0;
                        } else {

                            if ((messageParam1 != null) && (messageParam1.length() > 0) &&
                                (messageParam1.startsWith("V"))) 
                            {
                                m_preferredConnectionType = 0;
                            } else {
                                m_preferredConnectionType = 1;
                            }
                        }

                        
                    }
                }
                break;
                
            /**
             * Manual dial
             */
            case 44 : {
                onDialManual(aMessage);
                break;
            }
            
            /**
             * Dial one or more DialInfo entries carried as payload
             */
            case 45 : {
                // A single DialInfo payload is wrapped in a one-element array, so dial(DialInfo[])
                // always receives an array. A null payload does nothing.
                Object payload = aMessage.getPayload();
                                
                if (payload != null)
                {
    	            if (payload instanceof DialInfo[]) 
    	            {
    	                DialInfo[] entry = ((DialInfo[]) payload);
    	                dial(entry);
    	            } else 
    	            {
    	                DialInfo entry[] = {(DialInfo) payload};
    	                dial(entry);
    	            }
                }
                break;
                
            }
            
            /**
             * Hangup, optionally for a given connection
             */
            case 46 : {
                // Determine the connection that needs to be terminated.
                // The hangup message may not carry a connection ID.
                if (aMessage.parameterCount()>0) {
                	// The values "vtx" and "speakerphone" put the attached devices on hook. Any
                	// other value goes to hangup(String), where it is tried first as a connection
                	// ID and then as a 1-based position.
                	String what = aMessage.parameterAt(0);
                	
                	// If there is a device (VTX/Speakerphone) dialing,
                	// hang up the device.
                	if (what!=null && (what.equals("vtx") || 
                						what.equals("speakerphone"))) {
                		hangupSpeakerphone();
                	}
                	else
                		hangup(what); 
                }
                else
                	hangup(); // No parameters present, just a "hangup" message sent
                break;
            }

            /** Command used to test whether an address accepts H.323/SIP calls. */
            case 48: {  //sends popup
				// Only one test runs at a time. DialTestThread clears the flag when its run ends
				// or when its 60-second timer fires, whichever comes first. The thread starts
				// itself from its constructor.
				if (!m_runningH323Tester) {
					m_runningH323Tester = true;
					new DialTestThread(aMessage);
				} else {
					// Play sound indicating unable to run feature
					NativeAccess.playUserAlertTone();
				}
            	break;
            }
            
            case 69:{
                // Parameter 0 is parsed by atoiBoolean. Without an active conference the message
                // has no effect.
                onHold(aMessage);
                break;
            }
            case 70:{
                onTransfer(aMessage);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Put the near end of the active conference on hold.
     * 
     * @param msg
     */
    protected void onHold(Message msg) {
        // The request is silently ignored when there is no active conference.
        Conference conf = ConferenceManager.getInstance().getActiveConf();
        if (conf != null) {
            boolean holdValue = rallavex.util.Math.atoiBoolean(msg.parameterAt(0));
            conf.setHold(holdValue);
        }
    }

    /**
     * Set the transferring state of the active conference.
     * 
     * @param msg
     */
    protected void onTransfer(Message msg) {
        Conference conf = ConferenceManager.getInstance().getActiveConf();
        if (conf != null) {
            // Parameter 0 is parsed by atoiBoolean and passed to setTransferring. That state is
            // later read by dial(DialInfo[]) through ConferenceStats.isTransferring() to send
            // calls down the transfer route.
            boolean holdValue = rallavex.util.Math.atoiBoolean(msg.parameterAt(0));
            conf.setTransferring(holdValue);
        }
    }

    /**
     * Hangup the speakerphone.
     */
    public void hangupSpeakerphone() {
    	// Check off hook on speakerphone, then check off hook on
    	// VTX.
    	if (SystemSetting.isSpeakerphoneOffHook()) {
    		// Device 2 is always cast to VTXDevice and device 7 to SpeakerphoneDevice in this
    		// class. The two hook states are checked independently, so both devices can be put on
    		// hook by one call.
    		SpeakerphoneDevice speakerPhone = (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(7);
    		if (speakerPhone != null)
    	        speakerPhone.onHook();    		
    	}
    	// If was dialed from VTX then make VTX onhook.
    	if (SystemSetting.isVTXOffHook()) {
    		VTXDevice vtxDevice = (VTXDevice) DeviceManager.getInstance().getDevice(2);
    		if (vtxDevice != null) vtxDevice.onHook();
    	}
    }
    
    /**
     * Hangs up the connections of the active conference for the given
     * connection type (105 or 104). IP and H.320 type connections are only
     * hung up for type 104.
     *
     * @param connType
     */
    public void hangup(int connType) {
    	// Any other connType leaves every connection up. Both accepted values hang up every
    	// connection of the active conference, except types 107–111, which are hung up only for
    	// 104. Example: connType 105 with one type 105 and one type 108 connection → only the type
    	// 105 connection is hung up.
    	if (connType == 105 || 
    		connType == 104) {
    	    ConferenceManager confMang = ConferenceManager.getInstance();
    	    ConferenceStats stats = ConferenceStats.getInstance();
    	    String conferenceID = stats.getActiveConference();
    	    String [] connectionIDs = stats.getAllConnectionIDs(conferenceID);
    	    if (connectionIDs != null) {
    	    	Connection conn  = null;
    	        for (int index=0; index<connectionIDs.length;index++) {
    	        	// Empty slots in the ID list are skipped rather than looked up.
    	        	if (connectionIDs[index] == null) continue;
	        	    conn   = confMang.findConnection(connectionIDs[index]);
	                if (conn != null) {
	                    switch (conn.getConnectionType()) {
	                        case 105:
	                        	// A type 105 connection carrying call type 8 first clears the VTX
	                        	// dial-pad flag, so the next dial decision does not treat the VTX
	                        	// as still dialing.
	                        	if (conn.getCallType() == 8) {
	                                // reset the VTX dialing flag
		    	                VTXDevice vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice(2);
		                        if (vtxDevice != null)
		                        	vtxDevice.setDialedFromVTXDialPad(false);
	                        	}
		                        conn.hangup();
	                            break;
	                        
	                        case 107:                    
	                        case 108:         
	                        case 109:
	                        case 110:
	                        case 111:
	                        	if (connType == 104)
	                                conn.hangup();
	                            break;

	                        default:
	                            conn.hangup();
	                    }
	                }
    	        }
    	    }
    	}
    }
    
    /**
     * Hangup without a specific connection ID.
     */
    public void hangup() {
    	// Delegates with a null ID. How that null is matched is decided inside hangup(String).
    	hangup(null);
    }
    
    /**
     * @param id (an int string) of the connection that is to be disconnected
     */
    public void hangup(String id) {
        ConferenceManager confMang = ConferenceManager.getInstance();
        // First tries the value as a real connection ID.
        Connection conn   = confMang.findConnection(id);
        	        		        		
        if (conn == null) {
        	ConferenceStats stats = ConferenceStats.getInstance();
        	String conferenceID = stats.getActiveConference();
        	String [] connectionIDs = stats.getAllConnectionIDs(conferenceID);

        	// Get relative index of call based on conferenceID.
        	// If a connection corresponding to this relative
        	// index exists, call the hangup() on that connection.
        	if (connectionIDs != null) {
        		// Falls back to treating the value as a 1-based position in the active
        		// conference's ID list. Example: "2" gives index 1, the second connection.
        		// Out-of-range results leave conn null.
        		int index = rallavex.util.Math.atoi(id)-1;
        		if (index >= 0 && index < connectionIDs.length)
        		    conn = confMang.findConnection(connectionIDs[index]);
        	}
        }

        if (conn != null) {
           Conference conf = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
            // If dialed from VTX reset the VTX dialing flag.
            if (conf.containsCallsOfType(conn.getID(), 8)) {
            	VTXDevice vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice(2);
                if (vtxDevice != null)
                	vtxDevice.setDialedFromVTXDialPad(false);
            }            	
            conn.hangup();
        }
        else {
        	ConferenceStats stats = ConferenceStats.getInstance();
    		String conferenceID = stats.getActiveConference();
    		String [] connectionIDs = stats.getAllConnectionIDs(conferenceID);
    		// With no single match, every connection of the active conference is hung up. When the
    		// list is empty, the static Connection.hangup(null, -1) is called instead. In both
    		// cases the attached devices are put on hook afterwards.
    		if (connectionIDs != null && connectionIDs.length > 0) {
    			for (int index=0;index<connectionIDs.length;index++) {
    				conn = confMang.findConnection(connectionIDs[index]);
    				if (conn !=null) {
    	                conn.hangup();
    				}
    			}
    		}
    		else
    		    Connection.hangup(null, -1);
    		
    		hangupSpeakerphone();
        }
    }

    
    protected String onDialManual(Message aMessage) {
    	String rc = null;
    	
		return rc;
    }
    

    /**
     * Used when an incoming connection is present, decides whether to answer it,
     * ask the conference/UI to answer it, or reject it.
     */
    public void onIncoming(Connection conn) 
    {
        // Only attempt to answer an incoming call if it is active. Happens
        // if endpoint hangsup before the call is answered.
        if (conn != null && conn.isActive())
        {
            // numberConnections is the size of the active conference's connection list, or 0 when
            // there is none. It decides both whether the call may be answered without the MCU
            // check and which auto-answer setting applies.
            ConferenceStats stats = ConferenceStats.getInstance();
            String currentConn[] = stats.getAllConnectionIDs(stats.getActiveConference());
            int numberConnections = currentConn != null ? currentConn.length : 0;

            // The ErrorHandler verdict selects the action: 0 does nothing, 2 and 3 reject the
            // call, 1 answers it, and 4 asks the conference. Any other value also does nothing.
            int allowedToAnswer = ErrorHandler.getInstance().allowedToAddIncomingConnection(conn);

            switch (allowedToAnswer)
            {
                case 0:
                {
                    return;
                }

                case 2:
                case 3:
                {
                    // Send a hangup with specified cause
                    conn.hangup(21);

                    IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
                    if (iScreenManager != null)
                    {
                        if (SystemSetting.getLoginScreenEnabled())
                        {
                            // On the login screen, a rejected call also posts
                            // "login_hide_call_text" with type 2 and identifier 9, so that screen
                            // is told to hide its call text.
                            if (iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
                            {
                                String data = "login_hide_call_text";
                                Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
                                MessageRegistrar.getInstance().post(messageNew);
                            }
                        }
                    }
                    break;
                }

                case 1:
                {
                    // Without login screen or security banner the call is answered directly,
                    // otherwise the conference is asked to answer while the user is logged out.
                    IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
                    String currentScreen = null;
                    String currentBackScreen = null;
                    if (iScreenManager != null)
                    {
                        currentScreen = iScreenManager.currentScreen();
                        currentBackScreen = iScreenManager.getBackScreen(false);
                    }

                    // With neither a login screen nor a security banner enabled, the call is
                    // answered at once. A ring tone is started first when playRingTone allows it.
                    if (!(SystemSetting.getLoginScreenEnabled()) && !(SystemSetting.getSecurityBannerEnabled()))
                    {
                        // automatically answer the call
                        if(playRingTone(conn.getCallType())) {
                    		NativeAccess.playRingTone(true);
                            }

                        // The first call is always answered. Later calls are answered only when
                        // ErrorHandler.allowConnectionInMCUCall accepts them; otherwise they are
                        // left unanswered here.
                        if (numberConnections == 0 || ErrorHandler.getInstance().allowConnectionInMCUCall(conn))
                            conn.answer();

                        String autoAnswer = ConfigurationManager.getInstance().getConfigVar("answersinglecall").toLowerCase();
                        String autoAnswerMP = ConfigurationManager.getInstance().getConfigVar("answermultipointcall").toLowerCase();
                                
                        //
                        // If this is 1st arriving call, and answersinglecall is enabled
                        // then mute the near side depending on muteautoanswer switch
                        //
                        if (numberConnections == 0 && "Yes".equalsIgnoreCase(autoAnswer))
                        {
                            if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
                            {
                                ConferenceManager.getInstance().muteNear(true);
                            }
                        }
                        else
                        if (numberConnections > 0 && "Yes".equalsIgnoreCase(autoAnswerMP))
                        {
                            if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
                            {
                                ConferenceManager.getInstance().muteNear(true);
                            }        
                        }
                    }
                    else
                    {
                        // Both screen names must be known. A logged-out state, meaning a
                        // screensaver, the logout screen, or the login screen in front or behind,
                        // hands the call to the conference. Without a screen manager, the else
                        // branch answers directly.
                        if ((currentScreen != null) && (currentBackScreen != null) &&
                           (currentScreen.equalsIgnoreCase("screensaver") || 
                            currentScreen.equalsIgnoreCase("logout") ||
                            currentScreen.equalsIgnoreCase("loginscreen") ||
                            currentBackScreen.equalsIgnoreCase("loginscreen")
                           )
                         )
                        {
                            // ask conference to answer the call
                            conn.askConferenceToAnswer();
                        }
                        else
                        {   
                            // ONLY PLAY RINGTONE FOR NON-LOGGED OUT SYSTEM HERE !!
                            if(playRingTone(conn.getCallType()))
                                NativeAccess.playRingTone(true);
                            
                            // Same answer and mute rules as the branch above. The ring tone here
                            // is reached only when the system is not in one of the logged-out
                            // states.
                            if (numberConnections == 0 || ErrorHandler.getInstance().allowConnectionInMCUCall(conn))
                                conn.answer();

                            String autoAnswer = ConfigurationManager.getInstance().getConfigVar("answersinglecall").toLowerCase();
                            String autoAnswerMP = ConfigurationManager.getInstance().getConfigVar("answermultipointcall").toLowerCase();
                            //
                            // If this is 1st arriving call, and answersinglecall is enabled
                            // then mute the near side depending on muteautoanswer switch
                            //
                            if ( (numberConnections == 0) && ("Yes".equalsIgnoreCase(autoAnswer)))
                            {                            
                                if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
                                {
                                    ConferenceManager.getInstance().muteNear(true);
                                }
                            }
                            else
                               if ((numberConnections > 0) && "Yes".equalsIgnoreCase(autoAnswerMP))
                                  { 
                                  if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
                                  { 
                                      ConferenceManager.getInstance().muteNear(true);
                                  }
                                }
                        }

                    }

                    break;
                }

                case 4:
                {
                    // Ask user if they want to answer a call
                    conn.askConferenceToAnswer();
                    break;
                }

                default:
                    break;
            }
        }
        else if (conn != null)
        {
            // Send a hangup with specified cause
            conn.hangup(21);
        }
    }
    
    /**
     * Indicate the use for path navigation
     */
    public boolean usePathNavigator (int entryCount)
    {
        // Returns false unless the gatekeeper reports a path navigator and "usepathnavigator" has
        // a value.
        boolean rc = false;


        if (GatekeeperStatus.isPathNavigatorAvailable()) {
            String whenToUseCOD = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");

            if(whenToUseCOD != null && whenToUseCOD.length() > 0) {
                // Only the first letter of the setting counts. 'D' or 'd' needs at least the
                // conference's maximum number of endpoints; 'A' or 'a' needs more than one entry.
                // Example: a value starting with 'a' and 2 entries → true, 1 entry → false.
                switch(whenToUseCOD.charAt(0))
                {
                    case 'D':
                    case 'd':
                        if (entryCount >= ConfigSet.getMaxEndpointsPerConference(null)) {
                            rc = true;
                
                        }
                        break;

                    case 'A':
                    case 'a':
                        if (entryCount > 1) {
                            rc = true;
                         
                        }
                        break;

                    default:
                        rc = false;
                        break;
                }
            }
        }

        return rc;
    }

    
    private boolean usingSIPCod (int entryCount)
    {
        // Returns false unless the SIP registrar availability check passes.
        boolean rc = false;

        if (SIPRegistrarStatus.isNortelAvailable()) {
            String whenToUseCOD = ConfigurationManager.getInstance().getConfigVar("usesipcod").toLowerCase();

            if(whenToUseCOD != null && whenToUseCOD.length() > 0) {
                // The setting is lower-cased first, so only 'f' and 'a' are tested. 'f' needs more
                // than three entries and 'a' needs at least one. Example: 'f' with 4 entries →
                // true, with 3 → false.
                switch(whenToUseCOD.charAt(0))
                {
                    case 'f':
                        if (entryCount > 3) {
                            rc = true;

                        }
                        break;
                    case 'a':
                        if (entryCount > 0) {
                            rc = true;
                           
                        }
                        break;

                    default:
                        rc = false;
                        break;
                }
            }
        }

        return rc;
    }
    
    /**
     * This function updates the UI memory of last called address/alias/speed/etc
     * when a dial command is issued.
     */
    public final void updateDialnumber(String num1, String num2, String ext, String type)
    {
        boolean showLastNumber = true;

        if (showLastNumber) {
            ConfigurationManager configMgr = ConfigurationManager.getInstance();
            // One two-element array is reused for each name and value pair written below.
            String         []        data = {"","",};

            data[0] = "dialnumber";
            data[1] = num1;
            configMgr.setConfigVar(data[0], data[1], true);

            data[0] = "dialnumber1";
            // A missing second number or extension is stored as an empty string, so values from an
            // earlier call are always overwritten.
            data[1] = (num2 != null && num2.length() > 0)?num2:"";
            
            configMgr.setConfigVar(data[0], data[1], true);

            data[0] = "dialnumberext";

            if (ext != null && ext.length() > 0) {
                data[1] = ext;
            }
            else {
                data[1] = "";
            }
            configMgr.setConfigVar(data[0], data[1], true);

            // If manual dial save type of connection for last call dialled
            if (type != null && type.length()>0 &&
                ConfigurationManager.getInstance().getConfigVar("dialingmethod").equalsIgnoreCase("Manual")) {
            	
                data[0] = "macconnectiontype";
                data[1] = type;
                configMgr.setConfigVar(data[0], data[1], true);
            }
        }
    }

    /**
     * Determine the dialing method.
     * Uses a COD dial when path navigator applies, a SIP COD dial when SIP COD
     * applies, a transfer while transferring, and otherwise dials the entries
     * one by one with manual dial commands.
     */
    private String dial(DialInfo[] dialInfo)
    {
        // rc is the connection ID of the dial that was placed. It stays null on failure, after a
        // transfer, and for COD routes that get no ID.
        String rc = null;

        int numberConnectionsAdded = 0;
        
        if (dialInfo != null && BigBadMama.arrayCount(dialInfo) > 0) 
        {
        	int entryCount = BigBadMama.arrayCount(dialInfo);
        	
        	// Closed here so that the changeToCallProgress calls made inside dialManual have no
        	// effect. The gate is reopened below, just before the single screen decision.
        	m_changeToCallProgress = false;
        	
        	m_numberOfDialingEndpoints = entryCount;
        	
        	
            // The routes are tried in a fixed order: path navigator COD, then SIP COD, then
            // transfer, then per-entry dialing. Only the first route whose test passes is used.
            if (usePathNavigator(entryCount))
            {
                //Dial a COD call
                rc = dialCOD(dialInfo);
                if (rc != null) numberConnectionsAdded++;
            }
            else
            if (usingSIPCod (entryCount))
            {
                //Dial a SIP COD 
                rc = dialSIPCOD (dialInfo);
                if (rc != null) numberConnectionsAdded++;
            }
            else
            if (ConferenceStats.getInstance().isTransferring()) {
                // Verify if the transfer address is valid
                String forwardAddress = null;
                int index = 0;
                // A transfer succeeds only when ErrorHandler finds a forward address and
                // ConferenceStats.transfer accepts it. It counts as one added connection while rc
                // stays null.
                forwardAddress =  ErrorHandler.getInstance().getForwardAddress(dialInfo);

                if (forwardAddress != null) {
                    if (ConferenceStats.getInstance().transfer(forwardAddress))
                        numberConnectionsAdded++;
                }        
            }
            else
            {
                // Each entry is validated. Accepted entries get their call info and are chained
                // with setNested in array order; rejected entries are skipped. Example: entries A,
                // B and C with B rejected → A is nested to C, and only dial(A) is called here. If
                // none pass, firstOne stays null.
                if (entryCount > 1) {
                	DialInfo prev = null;
                	DialInfo firstOne = null;
                	PVector validCallInfo = null;
                    //  Test number to see that we are allowed to make a call
                    for (int i = 0; i < entryCount; i++) 
                    {
                    	validCallInfo = ErrorHandler.getInstance().allowedToAddConnection(dialInfo[i]);
                       	if ((validCallInfo != null) && (validCallInfo.size() > 0))
                    	{
                    	    dialInfo[i].setCallInfoList(validCallInfo);

                    		if (firstOne == null)
                    		{
                    			// We've found our first connection.
                    			firstOne = dialInfo[i];
                    		}
                    		
                    		if (prev != null)
                    		{
                    			// link last connection to this one
                    			prev.setNested(dialInfo[i]);
                    		}
                    		
                    		prev = dialInfo[i];
                    	}
                    }
                    
                    
                    rc = dial(firstOne);
                    
                    if (rc != null) numberConnectionsAdded++;
                }
                else {
                    int index = 0;
                    PVector validCallInfo = null;
                    // If we already have call info,  don't check again.
                    // Only check the error handler if no call info already set.
                    if (dialInfo[0].getCallInfoList() == null) {
                        validCallInfo = ErrorHandler.getInstance().allowedToAddConnection(dialInfo[0]);
                    }
                    else {
                        validCallInfo = dialInfo[0].getCallInfoList();
                    }
     
                    if ((validCallInfo != null) && (validCallInfo.size() > 0)) {
                        dialInfo[0].setCallInfoList(validCallInfo);

                    	rc = dial(dialInfo[0]);
                        if (rc != null) numberConnectionsAdded++;
                    }
                    else {
                        // Keeps here the part about speakerphone connection, which cannot make 
                        // any connection , and may need to reset the hook status
                        if (dialInfo[0] != null) {
                        	// When no call info is valid, the speakerphone-specific error report
                        	// may be sent before the failure outcome is chosen below.
                        	handleErrorForSpeakerPhoneInitiatedCall(dialInfo[0]);
                        }
                        numberConnectionsAdded = 0;
                    }
                }
            }

            // Determine if we need to change to the call progress screen, based
            // on whether a connection exists and has completed entering its dial string
            // or if there are no connections.
            boolean isLoginScreen = false;
            // On the login screen every popup and screen change below is suppressed.
            IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get("IScreenManager");
            if (iScreenManager != null)
            {
                if (iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
                {
                    isLoginScreen = true;
                }
            }
            m_changeToCallProgress = true;
            // A successful dial switches to call progress for the new connection ID.
            if (numberConnectionsAdded > 0)
            {            	
                changeToCallProgress(rc, dialInfo[0].getSubSourceType());
            }
            else
            if (ErrorHandler.getInstance().getLastErrorLangTag() == null &&
                (numberConnectionsAdded != 0 || ConferenceStats.getInstance().amIConference() <= 0))
            {
                if ( (dialInfo[0] == null) || (dialInfo[0] != null && dialInfo[0].getCallInfoListSize() > 0))
                {
                    if (!isLoginScreen) 
                    {
                        String[] data = {"showpopup", ":CAUSE2SHORT"};
                        Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
                        MessageRegistrar.getInstance().post(msg);
                    }
                }
            }
            else
            if (ErrorHandler.getInstance().getLastErrorLangTag() != null)
            {
                // A pending error tag sends the UI home and shows the translated tag. The tag is
                // cleared only when this popup is actually posted, so on the login screen it stays
                // pending.
                if (!isLoginScreen) 
                {
                    Message msg = MessageFactory.getInstance().getMessage(8, 39, "home");
                    MessageRegistrar.getInstance().post(msg);
                    String[] data = {"showpopup", LanguageBuilder.translateTag(ErrorHandler.getInstance().getLastErrorLangTag())};
                    Message errorMsg = MessageFactory.getInstance().getMessage(8, 39, data);
                    ErrorHandler.getInstance().setLastErrorLangTag(null);
                    MessageRegistrar.getInstance().post(errorMsg);
                }
            }
            else
            if (!isLoginScreen) 
            {
                // With nothing added, no error tag and a conference already running, the screen
                // request "far" is posted.
                Message msg = MessageFactory.getInstance().getMessage(8, 39, "far");
                MessageRegistrar.getInstance().post(msg);
            }
        }

        // If no connection was added and we are not in a conference, reset the
        // validation of the account code.
        if(m_validator != null && ConferenceStats.getInstance().amIConference() == 0 && numberConnectionsAdded == 0)
        {
                m_validator.resetValidFlag();
        }      
        
        return rc;
    }
    
    private void showPupMessage() 
    {
    	Message	msg = null;

    	// Tells the user that no dial is possible: a translated message with one translated OK
    	// button and a 5000 ms timeout, posted as a type 8, identifier 39 popup.
    	String message = LanguageBuilder.translateTag("MPNOKEY_HH");
        String[] popupMessage = {"showpopup",message};
        	 
        PopupScreenData popupData = new PopupScreenData();
        popupData.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
        popupData.setTimeout(5000);
        
        msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
        msg.setPayload(popupData);
        MessageRegistrar.getInstance().post(msg);    
    }

    /**
     * Dial the first call info of the given DialInfo, trying the next one if that fails.
     */    
    public String dial(DialInfo dialInfo)
    {
    	// rcInt keeps the numeric form of the returned ID, so negative results can be told apart
    	// from real connection IDs.
    	String   rc = null;
    	int      rcInt  = -1;

        /**
         * HuangHe: show a popup instead of dialing while already in a conference.
         */
        if (ConferenceStats.getInstance().amIConference() > 0 && 
        	SystemType.isHuangHe())
        {
        	// On the system type checked by isHuangHe, dialing while a conference is running only
        	// shows a popup and returns null.
        	showPupMessage();
        	return rc;
        }

        // check if dialing speaker phone
        
        if (dialInfo != null && 
            !handleErrorForSpeakerPhoneInitiatedCall(dialInfo)) 
        {
    	    int      connectionType   =   dialInfo.getConnectionType();
    	    boolean  partOfMultisite  =   dialInfo.isPartOfMultisite();
    	    PVector  callInfoList     =   dialInfo.getCallInfoList();
    	    
	    	if(callInfoList != null && callInfoList.size() > 0) {
	            // Only the first entry of the call-info list is dialed. A failure retries through
	            // the recursive call below.
	            CallInfo callInfo = (CallInfo) callInfoList.get(0);
	        	
	        	if(callInfo != null) {
	        	    boolean tryNext = false;
	        	    String ext       =  callInfo.getExtension();
		            String speed     =  callInfo.getSpeed();
		            String callType  =  callInfo.getCallTypeString();
		            PVector numbers =  callInfo.getNumbers();
		            PVector originalNumbers = callInfo.getOriginalNumbers();
		            String number1 = null;
		            String number2 = null;
		            
		            if (numbers != null)
		            {
		                // The count of numbers picks number1 and number2. Counts other than 0, 1
		                // and 2 leave both null.
		                switch(numbers.size())
		                {
		                    case 0:
		                        // With no numbers and no extension, a dial that is not from
		                        // sub-source 7 or 8, on an interface other than 105, returns null
		                        // immediately. No retry is made.
		                        if (dialInfo.getSubSourceType() != 7 &&
		                            dialInfo.getSubSourceType() != 8 &&
		                            (ext == null || ext.length() == 0) &&
		                            105 != SystemSetting.getInterfaceEnum(0)) {
		                            tryNext = true;
		                            break;
		                        }
		                            
		                        // A "direct" speed that ErrorHandler classifies as V.35 direct
		                        // connect is dialed as call type "v35" with a single space as the
		                        // number.
		                        if (("direct".equals(speed)) &&
		                            (ErrorHandler.getInstance().isV35DirectConnect(number1, connectionType, CallType.asConstant(callType)))) 
		                        {
		                            callType="v35";
                                    number1 = " ";
		                            break;
		                        }
		                        number1 = "" ; // always dial the extension
		                        break;
		                    case 2:
		                        number1 = (String)numbers.get(0);
		                        number2 = (String)numbers.get(1);

		                        break;
		                    case 1:
		                        number1 = (String)numbers.get(0);
		                        break;
			            }
	                }
	                
	                if (tryNext)
	                    return null;
	                
	                // next() is called before dialing, so the recursive retry below works with
	                // whatever next() has left at the front of the list.
	                dialInfo.next();
	                Trace.traceDebug(this, "#### UI sending dial(dialInfo) : speed =" + speed + ", callType = " + callType + ", number1 = " + number1 + ", ext = " + ext );
	                
	                rc = dial(speed, connectionType, callType, originalNumbers, number1, number2, ext, partOfMultisite, 
	                		callInfo.isPBXPrefixAdded(), dialInfo.getCallInfoListSize(), dialInfo.getNativeName(), 
	                		dialInfo.getEnglishName(), dialInfo.getSubSourceType(), dialInfo.shouldValidateAccount());
	                // If account code validation fails rc == null and dialInfo remains with the same.
	                rcInt=rallavex.util.Math.atoi(rc);
	                // A non-negative ID is attached to an existing or a newly created Connection,
	                // which receives this DialInfo and refreshes its progress lines. If the
	                // Connection cannot be created, the result becomes null. A negative numeric ID
	                // is kept as it is.
	                if(rc != null) {
	                	if (rcInt > -1) {
		                    Connection conn = ConferenceManager.getInstance().findConnection(rc);
		                    if (conn == null) 
		                        conn = ConferenceManager.getInstance().createConnection(rc);
		                         
		                    if (conn!=null) {
		                        conn.add(dialInfo);
			                    conn.updateCallProgressLines();
		                    }
		                    else rc = null;
	                	}
	                }
	                else if(ErrorHandler.getInstance().getLastErrorLangTag() == null) {
	                    // A null result retries the next call info, but only while no error tag is
	                    // pending. An error tag stops the retries so the tag can be shown.
	                    rc = dial(dialInfo);
	                 }
	
	                // Records the final ID on the DialInfo, null when every attempt failed.
	                dialInfo.setConnectionID(rc);
	            }
	        }
        }
        return rc;
    }

    
    /** 
    * Builds and sends a single manual dial command and sets up the resulting connection.
    */
    protected synchronized String dial(String  speed, 
                                       int     connectionType, 
                                       String  callType, 
                                       PVector orginalNumbers,
                                       String  num1,
                                       String  num2,
                                       String  ext,
                                       boolean partOfMultisite,
                                       boolean pbxPrefixAdded, 
                                       int callInfoListSize,
                            		   String  dialName,
                            		   String  englishDialName,
                            		   int     subSourceType,
                            		   boolean bDoValidation)
    {
        int            slot     = 0;
        String         rc = null;
        String         orgExt   = ext;
        String         orgNum1   = "";
        String         orgNum2   = "";
        String         orgType  = callType;
        String         orgSpeed = speed;

        // Account validation runs only when it is requested and a validator is set. A failed check
        // returns null with no popup.
        if(bDoValidation && ( m_validator != null)) {
        		if(callType != null && callType.equals("sip_speakerphone")) {
        			m_validatorAllowDial = true;
        		}
        		else {
        		    m_validatorAllowDial = m_validator.validateAccountCode();
        		}
        		
                if(!m_validatorAllowDial) {
                    return rc;
                }
        }
            // An empty first number is allowed only for sub-sources 7 and 8, for call type 2 on
            // interface 105, for call type 3, or with an extension. Example: num1 "" and ext ""
            // from sub-source 0 with call type 0 → null.
            if ((num1 == null || num1.length() == 0))
            {
            	int type = CallType.asConstant(callType);
            	if (subSourceType != 7 &&
            		subSourceType != 8 &&
            		!(type == 2 && 
                      105 == SystemSetting.getInterfaceEnum(0)) &&
                    type != 3 &&
            		(ext == null || ext.length() == 0))
                    return null;
            	}

	        // For a non-multisite dial with a single call-info choice, a pending error tag is
	        // shown as a popup and cleared instead of dialing. The tag "-unknown-" is replaced by
	        // the translated PLEWAIANDCKLINE text.
	        if (partOfMultisite == false)
	        {
	            String errorMessage = ErrorHandler.getInstance().getLastErrorLangTag();
	            if (errorMessage != null && errorMessage.length() > 0 &&
	                                        callInfoListSize == 1)
	            {
	            	String[] data   = {"showpopup", errorMessage};
					Message  pleaseWait = MessageFactory.getInstance().getMessage(
					        8, 39,
					        data);
					if(errorMessage.equals("-unknown-")) {
						data[1] = LanguageBuilder.translateTag("PLEWAIANDCKLINE");
					}
					ErrorHandler.getInstance().setLastErrorLangTag(null);
					MessageRegistrar.getInstance().post(pleaseWait);
	                return null;
	            }
	         }
	        
        ConferenceManager confer = ConferenceManager.getInstance();
        // Locks the ConferenceManager singleton, the same lock dialCOD and dialSIPCOD take, so
        // creating and filling in connections does not interleave between dial paths.
        synchronized(confer) 
        {
            // The dial command is sent first. Everything after this line only records on the new
            // Connection what was dialed.
            rc = dialManual(speed, connectionType, callType, num1, num2, ext, null, subSourceType);
       
            boolean bSpeakerphoneCallFromDialPad = false;
        	// A list of 2 or 6 original numbers supplies both originals, 1 supplies the first.
        	// Other sizes leave the empty-string defaults.
        	if(orginalNumbers != null)
	        	switch(orginalNumbers.size()) {
			    	case 6:
			    	case 2:
			    		orgNum1 = (String)orginalNumbers.get(0);
			    		orgNum2 = (String)orginalNumbers.get(1);
			    		break;
			    	case 1:
			    		orgNum1 = (String)orginalNumbers.get(0);
			    		break; 
			    	default:
			    		break;
        	}
		
            // For sub-sources 7 and 8 the stored number gets the same "direct" rewrite dialManual
            // applied. For the four voice-style call types, "direct <number>" is cut back to the
            // number. Example: "direct 123" → offset 7 → "123". Other call types clear every
            // stored number.
            if (subSourceType == 8 || 
            	subSourceType == 7) {
            	num1 = getSpeakerPhoneSpecificNumber(num1, subSourceType, CallType.asConstant(callType));
            	bSpeakerphoneCallFromDialPad = true;
                if ((num1 != null) && (num1.startsWith("direct")) &&
                    (callType != null) && (callType.length() > 0))
                {
                    if ((callType.equalsIgnoreCase("vtx")) ||
                        (callType.equalsIgnoreCase("pots")) ||
                        (callType.equalsIgnoreCase("isdn_phone")) ||
                        (callType.equalsIgnoreCase("sip_speakerphone")))
                    {
                        // If the length of the number is greater than the
                        // fixed word "direct" then strip the word "direct"
                        // before the number
                        if (num1.length() > ("direct".length()))
                        {
                            int offset = ("direct".length()) + 1;
                            int end    = num1.length();
                            num1       = num1.substring(offset, end);
                            orgNum1    = num1;
                        }
                        else
                        {
                            // END PART for direct dialing
                            num1 = "";
                            orgNum1 = "";
                        }

                        num2 = "";
                        orgNum2 = "";
                    }
                    else
                    {
                        // Do not dial the call.
                        num1 = "";
                        num2 = "";
                        orgNum1 = "";
                        orgNum2 = "";
                    }
                }
            }

        
            // A non-empty ID creates the Connection. The last-dialed numbers are saved unless the
            // dial counts as V.35 direct connect.
            if (rc!=null && rc.length()>0) 
            {
    	        Connection conn = confer.createConnection(rc);
    	       
    	        if (!ErrorHandler.getInstance().isV35DirectConnect(num1, connectionType, CallType.asConstant(callType)))
                    updateDialnumber(orgNum1, orgNum2, orgExt, callType);
    	    
    		    if (conn!=null) 
    		    {
                    // For connection types 102, 104, 105 and 106 the type is refined from the
                    // original call type: H.323 and gateway types become 107, "sip" becomes 108,
                    // H.320 becomes 109 and voice becomes 105. Only the "connAdded" message text
                    // uses this refined value.
                    switch (connectionType) 
                    {
                        case 102:
                        case 104:
                        case 105:
                        case 106:            
                            if (ConnectionType.isIPBased(CallType.asConstant(orgType))) 
                            {
            	                if (orgType != null) 
            	                {
            		                if (orgType.equalsIgnoreCase("h323") || 
                                        orgType.equalsIgnoreCase("gateway320") ||
                                        orgType.equalsIgnoreCase("gateway323")) 
                                    {
                                        connectionType = 107;
            		                }
            		                else if (orgType.equalsIgnoreCase("sip")) 
                                    {
            			                connectionType = 108;
            		                }
            	                }
                            }
            	            else
            	            if (ConnectionType.isH320Based(CallType.asConstant(orgType))) {
            		            connectionType = 109;
            	            }
                            else if (ConnectionType.isVoiceBased(CallType.asConstant(orgType)))
                            {
                                connectionType = 105;
                            }
                            break;

                        default:
                            break;
                    }
    	            
    	            String confID = conn.m_strConferenceID;
    	            // publish that the connection was added, with ConnID & ConfID
    	            Message msgConnAdded = MessageFactory.getInstance().getMessage(
    	                    5,
    	                    23,
    	                    new String[]{
    	                        "connAdded",
    	                        confer.getActiveConference(),
    	                        rc,
    	                        ConnectionType.asText(connectionType),
    	                        "tester"
    	                    }
    	                );
    	                    
    	            // init(true) runs before the ConferenceManager handles the "connAdded"
    	            // message, and the state is set afterwards, so the published add sees an
    	            // initialised connection.
    	            conn.init(true);
                    confer.update(msgConnAdded);
                    conn.setState(ConnectionStatus.asText(7));

                    if (dialName != null) {
                        conn.m_directoryName        = dialName;
                        conn.m_englishDirectoryName = englishDialName;
                    }
                    else conn.m_directoryName = null;
                    
                    // The display number is the original when a PBX prefix was added, otherwise
                    // the number as dialed. A distinct extension is appended after "##". Example:
                    // original "100", extension "22", no prefix → "100##22", with "100" as the
                    // complete number.
                    if (orgNum1 != null && orgNum1.length() > 0) 
                    {
                        if (pbxPrefixAdded)
	                        conn.m_dialNumber1               = orgNum1;
                        else
                            conn.m_dialNumber1               = num1;
                        
                        if (orgExt != null && orgExt.length() > 0 && !orgNum1.equalsIgnoreCase(orgExt)) 
                        {
                            StringBuffer numberBuffer = new StringBuffer();
                            numberBuffer.append(conn.m_dialNumber1);
                            numberBuffer.append("##");
                            numberBuffer.append(orgExt);
                            conn.m_dialNumber1 = numberBuffer.toString();
                        }

                        conn.m_dialNumber1_complete      = num1;
                    }
                    else 
                    {
                        conn.m_dialNumber1_complete      = null;
                        conn.m_dialNumber1               = null;
                    }

                    if (orgNum2 != null && orgNum2.length() > 0)
                    {
                        if (pbxPrefixAdded)
                            conn.m_dialNumber2 = orgNum2;
                        else
                            conn.m_dialNumber2 = num2;
                            
                        conn.m_dialNumber2_complete = num2;
                    }
                    else 
                    {
                        conn.m_dialNumber2_complete      = null;
                        conn.m_dialNumber2               = null;
                    }
    	                
                    if (orgExt != null && orgExt.length() > 0) 
                    {
                        conn.m_dialExtension             = orgExt;
                        conn.m_profile.m_strExtension    = orgExt;
                        // With an extension but no number, the extension serves as the complete
                        // dial string.
                        if (orgNum1 == null || orgNum1.length() == 0) 
                        {
                            conn.m_dialNumber1_complete      = orgExt;
                        }
                    }

                    conn.m_profile.m_strRate        = speed;
                    conn.m_profile.m_connectionType = ConnectionType.asConstant(orgType);
                    conn.m_profile.m_callType 		= CallType.asConstant(orgType);

                    // The profile types come from the original call type string, not from the
                    // refined connection type above.
                    conn.setDialType(conn.m_profile.m_connectionType, orgType);
    		    }
            } 
            else if (!bSpeakerphoneCallFromDialPad) // no for speakerphone call
            {
                // A failed dial shows a popup only for a single call-info choice and not for a
                // speakerphone dial-pad call. Without an error tag it falls back to "CAUSE66". The
                // tag is not cleared here.
                if (callInfoListSize == 1)
                {
                    String errorMessage = ErrorHandler.getInstance().getLastErrorLangTag();
                    if (errorMessage == null || errorMessage.length() == 0)
                        errorMessage = "CAUSE66";
                    String[] data = {"showpopup", ":" +errorMessage};
                    Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
                    MessageRegistrar.getInstance().post(msg);
                }
            }
        }
                
        return rc;
    }
    
    private final synchronized String dialManual(String  speed, int connectionType, String callType, String num1, String num2, String ext, String dialName, int subSourceType)
    {
        String rc = null;
        int    numberChannels = 0;
        
        boolean quoteString = false;
    
        String command = DIAL_MANUAL_CMD + ConferenceManager.getInstance().getActiveConference() + " ";
    
        // check of end point is from POTS/VTX and "REQENCRYPTION_ALLCALL"
        if ((callType.equalsIgnoreCase("vtx")) ||
            (callType.equalsIgnoreCase("pots")) ||
            (callType.equalsIgnoreCase("isdn_phone")))
        {
            // voice calls cannot be dialed when encryption is required for all calls
            if ((ConfigurationManager.getInstance().getConfigVar("encryptionenable")).equals("Required_All"))
            {
                String errorMessage = LanguageBuilder.translateTag("REQENCRYPTION_ALLCALL");
                String[]  data   = {"showpopup", errorMessage};
                Message  pleaseWait = MessageFactory.getInstance().getMessage(8, 39, data);
                MessageRegistrar.getInstance().post(pleaseWait);
                return null;
            }
        }
    
        // Inside a conference, the speed is matched to the conference unless transcoding is
        // enabled. It is then snapped to the closest valid speed, except for a "direct" speed that
        // ErrorHandler classifies as V.35 direct connect.
        if (ConferenceStats.getInstance().amIConference() > 0) 
        {
            if (!ConfigurationManager.isTranscodingEnabled()) 
                speed = matchSpeedToConference(callType, speed);
            
            if (!SpeedData.getInstance().validSpeed(speed) && (!"direct".equals(speed) || 
            	(!ErrorHandler.getInstance().isV35DirectConnect(num1, connectionType, CallType.asConstant(callType))))) 
               speed = SpeedData.closestValidSpeed(speed);
        }
    
        numberChannels = getNumberChannels(speed);

        // Whether to quote is decided from num1 before the speakerphone rewrite below changes it.
        if (num1 != null && num1.indexOf(" ") != -1) 
        {    	
        	quoteString = true;
        }

        if (subSourceType == 8 ||
	        	subSourceType == 7) {
            num1 = getSpeakerPhoneSpecificNumber(num1, subSourceType, CallType.asConstant(callType));
	    }

        // "2x64" gives two channels at speed "64", and the second number defaults to the first and
        // is quoted if it has spaces. Any other count is folded into a total rate, and the channel
        // count is reset to 0. Example: "3x64" → "192".
        if (numberChannels > 0) 
        {
            speed = BigBadMama.getToken(speed,"x",1);
            switch (numberChannels) 
            {
                case 2:
                    if (num2 == null || num2.length() == 0) 
                    {
                        num2 = num1;
                    }
                    if (num2.indexOf(" ") != -1) 
                    {    	
                        num2 = "\"" + num2 + "\"";
                    }	
                    break;

                default:
                    // convert the channel count to total bit rate
                    speed = String.valueOf(rallavex.util.Math.atoi(speed) * numberChannels);
                    numberChannels = 0;
                    break;
            }
        }

        command += (speed + " ");
    	
        // The call type is normalised by getRightCallType before it is written into the command as
        // the "<type>:" prefix.
        callType = getRightCallType(num1, connectionType, callType, subSourceType);
        if (quoteString) 
        {
            command += ("\"" + callType + ":" + num1 + "\"");	
        }
        else 
        {
            command += (callType + ":" + num1);
        }

        // Only the two-channel case still has a count above 1 here, so only it adds ",<num2>".
        if (numberChannels > 1) 
        {
            command += ("," + num2);
        }


        if ((ext != null) && (ext.length() > 0)) 
        {
            // The extension follows "##" when a number was given. Otherwise it stands alone as the
            // address.
            if (num1 != null && num1.length() > 0)
                command += ("##" + ext);
            else
                command += ext;
        }

        rc = sendDialCommand(command);
        // The screen change goes through the gate, so during an array dial it is ignored until
        // dial(DialInfo[]) decides.
        if (rc!=null)
            changeToCallProgress(rc,subSourceType);
        
    	return rc;
    }

    
    private final synchronized String dialSIPCOD(DialInfo dialInfo[])
    {
    	    String  rc = null;

            if (dialInfo != null)
            {
                // The whole selection is dialed as one SIP COD command, and at most one Connection
                // is created for it.
                String dialCmd = DIAL_SIP_COD_CMD + ConferenceStats.getInstance().getActiveConference();
                String addresses = "";
                String speed = null;
                DialInfo info = null;

                int dialInfoCount = BigBadMama.arrayCount(dialInfo);
                for (int i=0; i<dialInfoCount; i++)
                {

                    info = dialInfo[i];

                    if (info != null)
                    {
                        // Addresses from every non-null entry are concatenated in array order. The
                        // speed comes from the first entry that has a non-empty SIP COD speed.
                        addresses += info.getSIPCODAddresses();
                        if ((speed == null) || (speed.length() == 0))
                        {
                            speed = info.getSIPCODSpeed();
                        }
                    }
                }

                // Only construct the command is the address string's length is
                // greater than 0.

                if ((addresses != null) && (addresses.length() > 0))
                {
                    dialCmd = dialCmd + " " + speed + addresses;
                    rc = sendDialCommand(dialCmd.trim());
                    // Only a non-negative ID creates a Connection. It is marked
                    // conference-on-demand, named "COD", and stores the whole address string as
                    // its number.
                    if (rc !=null && rallavex.util.Math.atoi(rc) >=0) { 
                     
                       ConferenceManager confer = ConferenceManager.getInstance();

                        synchronized(confer) 
                        {
                           Connection conn = confer.createConnection(rc);

                           if (conn!=null)
                           {
                               String confID = conn.m_strConferenceID;

                               conn.init(true);
                               
                               // The conference ID read at creation is put back after init(true),
                               // so the connection keeps the conference it was created in.
                               conn.m_strConferenceID = confID;
                               conn.setState(ConnectionStatus.asText(7));
                               conn.setConferenceOnDemand(true);
                               conn.m_dialNumber1_complete      = addresses;
                               conn.m_dialNumber1               = addresses;
                               conn.m_directoryName = "COD";
                           }
                        }    
                    }
                }
            }
        return rc;
    }

 	private final synchronized String dialCOD(DialInfo dialInfo[])
    {
        String rc = null;
 	   
        if (dialInfo != null)
        {
            // The COD flag is set for the duration of this call and cleared at the end, even when
            // dialInfo is null.
            settingUpCODCall(true);
            String dialCmd = DIAL_COD_CMD + ConferenceStats.getInstance().getActiveConference();
            String addresses = "";
            String speed = null;
            DialInfo info = null;

            int dialInfoCount = BigBadMama.arrayCount(dialInfo);
            for (int i=0; i<dialInfoCount; i++)
            {
                info = dialInfo[i];

                if (info != null)
                {
                    // Same assembly as dialSIPCOD, but using each entry's COD addresses and COD
                    // speed.
                    addresses += info.getCODAddresses();

                    if ((speed == null) || (speed.length() == 0))
                    {
                        speed = info.getCODSpeed();
                    }
                }
            }

            // Only construct the command is the address string's length is
            // greater than 0.
            if ((addresses != null) && (addresses.length() > 0))
            {

                dialCmd  = dialCmd + " " + speed + addresses;
                rc = sendDialCommand(dialCmd.trim());
            	
                // Same Connection setup as the SIP COD path: only for a non-negative ID, and
                // marked "COD".
                if (rc !=null && rallavex.util.Math.atoi(rc) >=0)
                { 
               	
                    ConferenceManager confer = ConferenceManager.getInstance();

                    synchronized(confer) 
                    {
                        Connection conn = confer.createConnection(rc);

                        if (conn!=null)
                        {
                            String confID = conn.m_strConferenceID;

                            conn.init(true);
                            
                            conn.m_strConferenceID = confID;
                            conn.setState(ConnectionStatus.asText(7));
                            conn.setConferenceOnDemand(true);
                            conn.m_dialNumber1_complete      = addresses;
                            conn.m_dialNumber1               = addresses;
                            conn.m_directoryName = "COD";
                       }
                    }    
                }
            }
        }
        
        settingUpCODCall(false);
        
        return rc;
    }
 	
 	private final static String sendDialCommand(String command)
	{
 		String rc = null;

		// Creates a conference when none exists, so any dial command has a conference to join.
		int conferenced = ConferenceStats.getInstance().amIConference();
		
		// initialize a conference if not one exists
        if (conferenced == 0)
        { 
            ConferenceManager.getInstance().init();
        }

		try 
		{
	        PopupFrame.getInstance().hide(true);
			
			CmdResult results = new CmdResult();

			// Sends the command and waits for a result. Only result code 0 is parsed. Any other
			// code, or a missing native library (UnsatisfiedLinkError), returns null.
			NativeAccess.sendMessage(command, results);

	        // If the command was executed successfully, parse
	        // the result string
	        if (results != null && results.resultCode() == 0)
	        {	 
	            String returnCommand = results.resultString();
	            NotificationToParse n = new NotificationToParse(
	                    returnCommand.getBytes());
	            String[] params = n.getArray();
       
	            // Return null if the connection was not created
	            if(params != null && params.length > 3 && !"null".equals(params[3]))
                {
                	int callType = -1;
                	Trace.traceInfo(ms_instance,"sendDialCommand: command = [" +command+"]");

                	// The call type is read from the command text. Example: a command containing
                	// "pots:direct" → type 7, so the audio mix is set to "voice", and the ring
                	// tone is stopped if playRingTone(7) allows it.
                	if (command.indexOf("vtx:") != -1) 
                	{
                		callType = 8;
                		
                	}
                	else if (command.indexOf("pots:") != -1) 
                	{
                		callType = 7;
                	}
                	else if (command.indexOf("voice:") != -1) 
                	{
                		callType = 6;
                	}
                	else if (command.indexOf("sip_speakerphone:") != -1) 
                	{
                		callType = 10;
                	}
   	            	
                	switch (callType) {
	                	case 6:
	                	case 7:
	                	case 8:
	                	case 10:
	                        // Update AudioMux - Audio i.e VOIP or POTS or VTX call
	                		ConferenceManager.getInstance().sendAudioCallMixUpdate("voice");
	                    	if(command.indexOf("direct")!=-1 && getInstance().playRingTone(callType)) {
	                    		NativeAccess.playRingTone(false);
	                            }
	                		break;
	                		
	                	// Any other command, such as the loopback command, sets the audio mix to
	                	// "video" and always stops the ring tone.
	                	default:
                            // Update AudioMux - Videocall
	                		ConferenceManager.getInstance().sendAudioCallMixUpdate("video");
	                		// Always stop ringtone if not an audio call
	                		NativeAccess.playRingTone(false);
	                		break;
                	}
            		rc = params[3];
         
                }
                else
                {
                    rc = null;
                }
	        }
	        else 
	        {
            	rc = null;
	        }
		} 
		catch (UnsatisfiedLinkError ex)
		{			
			Trace.traceError("CallHandler.sendDialCommand() could not send "+command);
			rc = null;
		}

		return rc;
	}
	 
    /**
     * Rewrites the number only for sub-sources 7 and 8. Types 6 and 7 keep a non-empty number and
     * otherwise get "direct". Type 8 gets a "direct " prefix, for example "123" → "direct 123".
     * Type 10 always becomes "direct".
     */
    private String getSpeakerPhoneSpecificNumber(String num1, int subSourceType, int callType) {
	 	    String rc = num1;

	 	    switch (subSourceType) {
		 	    	case 7:
		 	    	case 8:
		 	      		switch (callType) {
	 			        	case 7:
	 			        	case 6:
                                if (num1 != null && num1.length() > 0)
	 			        		    rc = num1;
	 			        	    else
	 			        	        rc = "direct";
	 			        		break;
	 			        	case 8:
	 			        	    if (num1 != null && num1.length() > 0)
	 			        		    rc = "direct" + " " + num1;
	 			        	    else
	 			        	        rc = "direct";
	 			        		break;
	 			        		
	 			        	case 10:
	 			        		rc = "direct";
	 			        		
	 			        	default:
	 			        		 break;
	 			        }
	 		        	break;
	 		        	
		 	    	default:
		 	    		break;
	 	    }
	 	    return rc;
	}

    public String getRightCallType(String num1, int connectionType, String callType, int subSourceType) 
    {
        if(callType != null && callType.length() > 0)
       	{
            // "gateway323" becomes "h320" when ErrorHandler accepts the number as H.320, otherwise
            // "h323". Example: a number that is not valid H.320 → "h323".
            if (callType.equals("gateway323"))
            {
            	if (ErrorHandler.getInstance().isValidH320Number(num1))
	            	callType = "h320";
	            else
	            	callType = "h323";
            }
            else if(callType.equals("gateway320"))
            {
            	callType = "h323";
            }
            else if (callType.equals("isdn_phone")) {
            	callType = "voice"; 
        	}
            else if(callType.equals("v35"))
            {
            	callType = "h320";
            }
            
            else switch (connectionType) 
            {
                case 102:
                case 106:
                    if(callType.equals("isdn") || callType.equals("v35"))
                    {
                        callType = "h320";
                    }
            	    break;
            
                case 104:
                    if (callType.equals("isdn")) 
                    {
        	            callType = "h320";
                    }
            	    break;

                case 105:
                    if (callType.equalsIgnoreCase("isdn_phone")) 
                    {
                        callType = "voice";
                    }
                    break;

                default:  
            	    break;
            }
        }

        return callType;
    }
    
    /**
     * Returns the speed to dial for the given call type, never above the
     * existing conference rate.
     * @param callType
     * @param requestSpeed
     * @return
     */
    public final String matchSpeedToConference(String callType, String requestSpeed)
    {
    	// get the number of videocalls and audio callse in this conference
    	int videoCount = ConferenceStats.getInstance().amIConference();
    	// The two counts come from amIConference and amIAudioConference. When they are equal, the
    	// requested speed replaces the conference rate as the upper limit.
    	int audioCount = ConferenceStats.getInstance().amIAudioConference();
    	
    	// get the speed of the existing conference
    	String confSpeed = ConferenceStats.getInstance()
    	        .getConferenceRate(ConferenceStats.getInstance().getActiveConference());
    	
    	String rc = confSpeed;

    	if (videoCount == audioCount) 
    	{
    		confSpeed = requestSpeed;
    	}
    		
    	// Type 0 starts from the maximum H.323 speed, type 2 from the maximum native H.320 speed,
    	// and the voice types 6, 7, 8 and 10 from "64". Any other type uses the upper limit
    	// itself.
    	switch (CallType.asConstant(callType))
        {                
        	case 0:
                rc = String.valueOf(SpeedData.getInstance().getMaxH323Speed());
                break;
            	
            case 2:
                rc = String.valueOf(SpeedData.getInstance().getMaxH320Natively());
                break;

            case 6:
            case 7:
            case 8:
            case 10:
                rc = "64";
                break;

        	default:
        	    rc = confSpeed;
        	    break;
        }
        
        // Ensure that speed is less than or equal to existing conference rate
    	if (rallavex.util.Math.atoiSpeed(rc) > rallavex.util.Math.atoiSpeed(confSpeed)) 
    	{
    		rc = confSpeed;
    	}
    	
    	return rc;
    }

    public static int getNumberChannels(String strSpeed)
    {
        // The channel count is the number before the first 'x' in either case. Example: "2x64" →
        // 2, while "384" has no 'x' and gives 0.
        int nXOffset = strSpeed.toLowerCase().indexOf("x".charAt(0));
        int rc = 0;

        if (nXOffset >= 0)
        {   // indication that there are multiple B channels (2x64, 2x56, 3x64, etc)
            rc = rallavex.util.Math.atoi(strSpeed.substring(0, nXOffset));
            if ((rc < 1) && (rc > 2))
                rc = 0;
        }

        return rc;
    }

       
    /* For Testing Loopback calls */
    public String loopback() 
    {
    	// Dials a manual command at speed 1920 with the token "loopback" in place of a
    	// "<type>:<number>" address. Because it goes through sendDialCommand, a conference is
    	// created first when none exists.
    	String command = DIAL_MANUAL_CMD + ConferenceManager.getInstance().getActiveConference() + " " + "1920";
    	command += " loopback";
    	
    	return sendDialCommand(command);
    }
    
    protected void onDialTest(Message msg)
    { 
       boolean showInvalidIP = true;

 	   // Parameter 0 names the connection type and parameter 1 the address. A missing address, or
 	   // one of three characters or fewer, shows the invalid address popup.
 	   if( msg != null && msg.parameterCount() >= 2) {
 		   String address = msg.parameterAt(1);

 		   if(address != null && address.length() > 3) {
 		       String workData[] = {"showpopup",":PING_START"};
 		       int connection   = ConnectionType.asConstant(msg.parameterAt(0));
 		       PopupScreenData popupDate = new PopupScreenData();
			   Message rcMsg = (Message)msg.getPayload();
			   Message normalMsg = null;
			   
			   popupDate.setButtonText(null);
			   popupDate.setButtonMsg(null);
			   popupDate.setTimeout(10*1000);	
			   // Once the address passes, the invalid address popup is never shown, even for
			   // connection types this test does not handle.
			   showInvalidIP = false;
			   
 		       switch (connection) {
 		           case 107: 
 		           case 108: {
 		               String data[] = {"showpopup", address +" "+ LanguageBuilder.translateTag("PING_ENABLED")};
 		        	   // The "PING_START" popup's data is replaced with a PopupScreenData whose
 		        	   // timeout is -1 before it is posted. The port check then runs on this
 		        	   // thread.
 		        	   Message statusMsg = MessageFactory.getInstance().getMessage(8,39, workData,popupDate);
 		        	   
 		        	   PopupScreenData popupData = new PopupScreenData();
			    		
			    	   popupData.setTimeout(-1);
 		        	   statusMsg.setPayload(popupData);
 		        	   MessageRegistrar.getInstance().post(statusMsg);
 		        	   
 		               // Type 107 checks TCP port 1720, the H.323 call signalling port; type 108
 		               // checks 5060, the SIP port. A closed port changes the result text to the
 		               // translated "PING_NOT_ENABLED".
 		               if(!H323Finder.isPortOpen(address,(connection==107)?1720:5060)) {
 		                   data[1] = address +" "+ LanguageBuilder.translateTag("PING_NOT_ENABLED");
 		               }
 			       
 		        	   normalMsg = MessageFactory.getInstance().getMessage(8, 39, data);

 		        	   break;
 		           }
 		           default:
 		               break;
 		       }
 		       
 		       // A Message carried as the request payload is posted in place of the result popup.
 		       // Connection types other than 107 and 108 therefore post at most that payload.
 		       if (rcMsg != null) {
 		    	   MessageRegistrar.getInstance().post(rcMsg);
 		       } else if (normalMsg != null) {
 		           MessageRegistrar.getInstance().post(normalMsg);
 		       }

 		   }
 	   }

 	   if (showInvalidIP) {
	       PopupScreenData popupDate = new PopupScreenData();

	       popupDate.setButtonText(null);
           popupDate.setButtonMsg(null);
	       popupDate.setTimeout(10*1000);

	        String data[] = {"showpopup"," "+LanguageBuilder.translateTag("ERROR_INVALID_IPADDRESS")};
	        Message statusMsg = MessageFactory.getInstance().getMessage(8,39, data, popupDate);

    		PopupScreenData popupData = new PopupScreenData();
    		statusMsg.setPayload(popupData);
    		MessageRegistrar.getInstance().post(statusMsg);
 	   }
    }
        

    public Object createDialInfo(String englishName, String nativeName, String langId,
    							int source, int subsource) {
    	
        // A missing English name defaults to the display text of call type 8 for sub-source 7 and
        // of call type 10 for sub-source 8.
        if(englishName == null ) {
    		switch(subsource) {
        		case 7:
        			englishName = CallType.asDisplayText(8);
        			break;
        	
        		case 8:
        			englishName = CallType.asDisplayText(10);
        			break;

        		default:
        			break;
        	}
    	}
       
    	return new DialInfo(englishName, nativeName, langId, source, subsource);
    } 

    public void addDialInfo(Object dialInfo, String   speed, int connectionType, int specifiedCallType, 
    						PVector numbers, String   ext,    boolean partOfMultisite) {    	
        if (dialInfo != null) {
        	
        	boolean exist = false;
        	// Without numbers the duplicate check is skipped, so the call info is always added.
        	if( numbers != null && numbers.size() > 0 ) {
        		exist = ((DialInfo)dialInfo).exists(specifiedCallType, (String)numbers.get(0));
        	}
        	
        	// An entry whose call type and first number are already present is not added again.
        	if( exist == false ) {
     	       Trace.traceInfo(this,"addDialInfo() : connectionType    = " + ConnectionType.asText(connectionType));
	           Trace.traceInfo(this,"addDialInfo() : specifiedCallType = " + CallType.asText(specifiedCallType));

        		((DialInfo)dialInfo).setPartOfMultisite(partOfMultisite);
    	    	((DialInfo)dialInfo).setConnectionType(connectionType);
    	    	((DialInfo)dialInfo).setSpecifiedCallType(specifiedCallType);
    	    	((DialInfo)dialInfo).setSpecifiedCallInfo(speed, connectionType, specifiedCallType, numbers, ext);
        	}
        }
    }

    private boolean handleErrorForSpeakerPhoneInitiatedCall(DialInfo dialInfo) {
    	boolean rc = false;
    	
    	// Returns true only after sending a native "error ui dial" report, which makes the dialers
    	// skip the call. Only sub-source 8 is checked.
    	if (dialInfo == null) return rc;
    	
    	// if sourcetype is speakerphone and no dial preference allows
    	// the call, report a dial error
        if (dialInfo.getSubSourceType() == 8) { 

            String command = null;

            switch (dialInfo.getConnectionType()) {
                case 102:  
                {
                	// Connection type 102 needs an entry in either the video or the voice dial
                	// preference list; type 104 needs one in the video list.
                	PVector preference = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
                	preference.addCollection(ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference"));
                    if (preference != null && preference.size() > 0)
                        return rc;

                    rc = true;
                	command = "error ui dial 6 CAUSE6SHORT";
                    NativeAccess.sendMessage(command, null);
                    break;
                }
                case 104:  
                {
        	    	PVector preference = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
                    if (preference != null && preference.size() > 0)
                        return rc;

                    rc = true;
                    command = "error ui dial 6 CAUSE6SHORT";
                    NativeAccess.sendMessage(command, null);
                    break;
                }
                case 105: 
                {
        	    	PVector preference = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");

                    if (preference != null && preference.size() > 0)
                    {
                        int potsIndex = -1;
                        int isdnVoiceIndex = -1;
                        String callType = null;
                        
                        // Records where "pots" and "isdn_phone" appear in the voice preference
                        // list. If neither appears, cause 6 is reported.
                        for (int index=0;index<preference.size();index++)
                        {
                            callType = preference.toString(index);
                            if (callType != null && callType.length() > 0)
                            {
                                if (callType.equalsIgnoreCase("pots"))
                                {
                                    potsIndex = index;
                                }
                                
                                if (callType.equalsIgnoreCase("isdn_phone")) 
                                {
                                    isdnVoiceIndex = index;
                                }
                            }
                        }
                        
                        if (isdnVoiceIndex == -1 && potsIndex == -1 )
                        {
                            rc = true;
                            command = "error ui dial 6 CAUSE6SHORT";
                            NativeAccess.sendMessage(command, null);
                        }
                        else if (isdnVoiceIndex > -1 && isdnVoiceIndex < potsIndex)
                        {

                            boolean offhookDial = true;
                            PVector callInfoList = dialInfo.getCallInfoList();
                            if(callInfoList != null && callInfoList.size() > 0) {
                                CallInfo callInfo = (CallInfo) callInfoList.get(0);

                                if(callInfo != null) 
                                {
                                    PVector numbers =  callInfo.getNumbers();
                                                        
                                    if(numbers != null && numbers.size() > 0) 
                                    {
                                        String number1 = (String)numbers.get(0);
                                        if (number1 != null)
                                            offhookDial = false;
                                    }
                                }
                            }
                            if (offhookDial) {
                                rc = true;
                                command = "error ui dial 96 CAUSE96SHORT";
                                NativeAccess.sendMessage(command, null);
                            }
                        }  
                    }
                    else    // no voice dial preference
                    {
                        rc = true;
                        command = "error ui dial 6 CAUSE6SHORT";
                        NativeAccess.sendMessage(command, null);
                    
                    }

                    break;
                }
                case 106: 
                {
                	PVector preference = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");
                    if (preference != null && preference.size() > 0)
                    {
                    	// With a voice preference present, a specified call type of 100 or 101
                    	// still reports cause 6.
                    	switch (dialInfo.getSpecifiedCallType()) {
                    		case 100:
                    		case 101:
                    			rc = true;
                    			command = "error ui dial 6 CAUSE6SHORT";
                    			NativeAccess.sendMessage(command, null);
                    			break;
                    		default:
                    			break;
                    		}
                 	}
                    else {
                        rc = true;
                        command = "error ui dial 6 CAUSE6SHORT";
                        NativeAccess.sendMessage(command, null);
                    }
                	break;
                }
                default: 
                    break;
            }
        }
    	return rc;
    }
    
    /**
     * Builds a DialInfo for the given address and posts it as a dial request.
     * @param sourceType
     * @param subSourceType
     * @param speed
     * @param connectionType
     * @param callType
     * @param numbers
     * @param extension
     * @param password
     */
    public void sendDialInfo(int sourceType, int subSourceType, String speed, int connectionType, int callType, PVector numbers, String extension, String password) 
    {
		// An empty or placeholder speed ("---", "-" or "any") is replaced by "Auto".
		if( speed == null || speed.length() == 0 || speed.equals("---")
			|| speed.equals("-") || speed.equalsIgnoreCase("any")) {
			
			speed = "Auto";
		}

		// Null names let createDialInfo fill in the default English name for sub-sources 7 and 8.
		DialInfo dialInfo = (DialInfo)createDialInfo(null, null,null,  sourceType, subSourceType);
		addDialInfo(dialInfo, speed, connectionType, callType, numbers, extension, false);
		// Posted with 10 and 45, the same values the constructor subscribes to and update() routes
		// to dial(DialInfo[]).
		Message  dialMsg  = MessageFactory.getInstance().getMessage(10, 
																    45, null, dialInfo);
		MessageRegistrar.getInstance().post(dialMsg);
	}
    
    
    /**
     * Runs onDialTest on its own thread with a 60 second ThreadTimer watchdog. The test thread
     * finishing and the timer firing both try to clear m_runningH323Tester, and release() lets
     * only the first of them do it.
     */
    public static class DialTestThread extends Thread implements ITimerListener 
    {
        private Message     m_msg                 = null;
        private final int   DIAL_TEST_TIMEOUT     = 60*1000;

        /**
         * Volatile because run() writes it and the timer callback reads it on a different thread.
         */
        private volatile int m_timerID = -1;
        private boolean m_released = false;

        /**
         * Synchronized, so exactly one caller gets true and clears the running flag.
         */
        private synchronized boolean release() {
            if (m_released) return false;
            m_released = true;
            return true;
        }
        
        public DialTestThread(Message msg) {
            super("DialTest");
            
            m_msg = msg;
            // Starting inside the constructor means creating the object launches the test.
            start();
        }
        
        public void run() {
            m_timerID = ThreadTimer.getInstance().subscribe(this,DIAL_TEST_TIMEOUT,true);
            CallHandler.getInstance().onDialTest(m_msg);
            // Unsubscribed as soon as the test returns, so a finished test does not trigger a
            // timeout popup later.
            ThreadTimer.getInstance().unsubscribe(this,m_timerID);
            if (release())
                CallHandler.getInstance().m_runningH323Tester = false;
        }

        public boolean update(int nTimerID) {
            if(nTimerID == m_timerID) {
                if(isAlive()) {
                    // Interrupts a test still running at the 60 second mark and releases the
                    // running flag.
                    this.interrupt();
                    
                    if (release())
                        CallHandler.getInstance().m_runningH323Tester = false;
                    // The "PING_NOT_ENABLED" popup for the address in parameter 1 is posted only
                    // while the thread's interrupt flag is still set when it is checked.
                    if (isInterrupted()) {
                        
                           PopupScreenData popupDate = new PopupScreenData();

                           popupDate.setButtonText(null);
                           popupDate.setButtonMsg(null);
                           popupDate.setTimeout(10*1000); 
            
                         
                           String data[] = {"showpopup",m_msg.parameterAt(1)+" "+ LanguageBuilder.translateTag("PING_NOT_ENABLED")};
                           Message statusMsg = MessageFactory.getInstance().getMessage(8,39, data, popupDate);
                
                           
                           PopupScreenData popupData = new PopupScreenData();
                           
                           statusMsg.setPayload(popupData);
                           MessageRegistrar.getInstance().post(statusMsg);
    
                        ThreadTimer.getInstance().unsubscribe(this,m_timerID);
                    }
                }
            }
            return true;
        }
     }
     
    /**
     * Written by dialCOD around each COD dial and readable through isSettingUpCODCall().
     */
    protected void settingUpCODCall(boolean val) { m_bSettingUpCODCall = val; } 
	protected boolean isSettingUpCODCall() { return m_bSettingUpCODCall; }

}
