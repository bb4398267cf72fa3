/*
 * VTXDevice drives an attached speakerphone-style "vtx" device. It tracks whether the device is
 * attached and its hook state, turns the device's button reports into dial, answer, hang-up, mute
 * and key events, and sends the system's local and remote video numbers back to it as text
 * commands through NativeAccess. Lifecycle messages arrive through onDeviceAttached,
 * onDeviceStatus, onDeviceError and onDeviceDetached, and button reports arrive through
 * processVTXButtonUpdate. The attached state and hook state are static and shared by every
 * instance, while the remote numbers and the two call-origin flags belong to each instance.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**********************
 * VTXDevice : see Device.java class
 */
public class VTXDevice extends SpeakerphoneDevice implements IMessageListener {
    private static final boolean DEBUG_OUTPUT = false;

    //^^^^^^^^^^
    //Private Members
    
    /** normally "vtx0"  */
    public static final String  VTX_DEVICE_ID = "vtx0";
    
    /** attached state of the VTX device */
    private static String ms_attachedState    = "vtxdetached";
    
    /** current hook state, -1 if unknown */
    private static int ms_hookState = -1;

    // TRUE if the last call was dialed with the VTX add-video soft button.
    private boolean m_dialedFromVTXAddVideoSoftBtn = false;

    /**
     * Set by a switchhook or redial press. Cleared by onHook, dial-video, hangup and detach. A
     * switchhook press made while this flag is already true only clears it and starts no call.
     */
    private boolean m_placedCallFromSpeakerphoneDialPad = false;
    
    /**
     * Button names as they appear in the device's button message. processVTXButtonUpdate compares
     * parameter 0 with VTX_BUTTON_DOWN and parameter 1 with the rest.
     */
    static final String VTX_BUTTON_DOWN          = "down";
    static final String VTX_BUTTON_DOWNARROW     = "down";
    static final String VTX_BUTTON_UPARROW       = "up";
    static final String VTX_BUTTON_SELECTARROW   = "select";
    static final String VTX_BUTTON_ADDVIDEO      = "addvideo";
    static final String VTX_BUTTON_DIALVIDEO     = "dialvideo";
    static final String VTX_BUTTON_REMOTENUM     = "remotenum";
    static final String VTX_BUTTON_HANGUP        = "hangup";
    static final String VTX_BUTTON_SWITCHHOOK    = "switchhook";
    static final String VTX_BUTTON_REDIAL        = "dialpots";
    
    /**
     * Local number and version come from the attach message and are reset to null on detach.
     */
    private String m_localNumber      = null;
    private String m_version          = null;
    /**
     * Filled by updateRemoteEndpointVideoNumber. ISDN A takes the first 'a' entry, ISDN B the last
     * of any later 'a' entries, and the IP number the last 'v' entry.
     */
    private String m_remoteh323Number = null;
    private String m_remoteh320NumberA= null;
    private String m_remoteh320NumberB= null;
    /**
     * When true, up, down and select presses that match no earlier button name are posted as key
     * events. postArrowButtons sets it, and detach clears it.
     */
    private boolean m_postArrowButtonPresses = false;

    private ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get( "ISystemStatusUpdater" );
    /**
     * Looked up once at construction, when it may still be null, so every dial path fetches it
     * again from InterfaceStore if needed.
     */
    private ICallHandler m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get( "ICallHandler" );

    
    public VTXDevice() {
        // Device type 2 is the same code this class passes to Device.getDeviceTypeText and to the
        // video screen listener.
        m_deviceType = 2;

        // Registers for changes to the gabipaddress config var, so update() runs when that address
        // changes and can resend the local numbers.
        MessageRegistrar.getInstance().subscribeConfigUpdate( "gabipaddress", this );
    }

    public String toString() {
        // Multi-line dump of the shared attached and hook state plus this instance's remote
        // numbers. Null numbers print as "null".
        String rc="VTX Device\n";
        rc+="  Attached  = "+ms_attachedState+"\n";
        rc+="  Hookstate = "+getHookStateText()+"\n";
        rc+="  RemoteEnd :\n";
        rc+="  ISDN A = "+m_remoteh320NumberA+"\n";
        rc+="  ISDN B = "+m_remoteh320NumberB+"\n";
        rc+="  IP     = "+m_remoteh323Number+"\n";
        return rc;
    }

    
    //^^^^^^^^^^
    // Public Methods   
    
    /**
     * tell native access that the VTX device is on hook
     */
    public void onHook() {
        // Going on hook ends any call the dial pad started. The next switchhook press then places
        // a new call instead of being read as the second half of a toggle.
        m_placedCallFromSpeakerphoneDialPad = false;
        NativeAccess.sendMessage("vtx onhook");
    }
    
    /**
     * tell native access that the VTX device is off hook
     */
    public void offHook() {
    	
        NativeAccess.sendMessage("vtx offhook");

    }
    
    
    /**
     * the IP changed, so update the video numbers for this device. We get the ipaddress from the config so there's not even a message to parse
     */
    public void update( Message message ) {
        // Ignored while not attached. The new address is read from config by
        // updateLocalVideoNumbers, not from the message.
        if ( isAttached() && message.isMatch( 4, 19, 2 /*setconfig*/ ) ) {
            updateLocalVideoNumbers();
        }
    }
  
    public void onSystemReady() {
        // Sends the local video numbers when the system reports ready, using whatever config holds
        // at that point.
        updateLocalVideoNumbers();
    }
    
    /**
     * process the vtx button update, and take the appropriate action
     * 
     * message example: 
     * CodeMessage:  vtx - vtx down addvideo 0 a:<number> v:<address>
     * CodeMessage:  vtx - vtx down mute
     * CodeMessage:  vtx - vtx down down vtx
     * CodeMessage:  vtx - vtx down up vtx
     */
    public void processVTXButtonUpdate(Message msg) {
        // Parameter 0 is the press direction, 1 the button name and 2 the source. Only "down"
        // presses whose source is "vtx" are handled, so any other message has no effect.
        String down     = msg.parameterAt(0);
        String souce    = msg.parameterAt(2);
        
        if (down.equals(VTX_BUTTON_DOWN) && souce.equals("vtx")) {
            String button   = msg.parameterAt(1);
            
            Trace.traceInfo("processVTXButtonUpdate(1) : VTX device got " + msg.toString() + ", button = " + button );
                    
            
            // Mute toggles: it reads the current near-end mute status and sets the opposite. It
            // does nothing when no IConferenceStats is registered.
            if (button.equals("mute")){
            	if (InterfaceStore.getInstance().get("IConferenceStats")!=null) {
            	
	            	IConferenceStats stat=(IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
	            	boolean muteStatus = stat.getMuteStatus();            	
	            	stat.muteNear(!muteStatus);
            	}
            }
            else if (button.equals(VTX_BUTTON_ADDVIDEO)) {
                // With at least six parameters the message carries remote addresses, which replace
                // the stored ones before the dial check. A shorter message dials whatever numbers
                // were stored earlier.
                if (msg.parameterCount() >= 6) {
                    updateRemoteEndpointVideoNumber( msg.getParameters(3) );
                }    
                if (canDialRemote()) {
                	Trace.traceInfo( this, " processVTXButtonUpdate(VTX_BUTTON_ADDVIDEO) :() : setting  m_dialedFromVTXAddVideoSoftBtn to true" );
                    m_dialedFromVTXAddVideoSoftBtn = true; 
                    Trace.traceInfo( this, "processVTXButtonUpdate(VTX_BUTTON_ADDVIDEO) : m_remoteh320NumberA = " + m_remoteh320NumberA + ", m_remoteh320NumberB = " + m_remoteh320NumberB + ", m_remoteh323Number = " + m_remoteh323Number );
                    // Dial payload order is ISDN A, ISDN B, IP, a null fourth slot, then the "vtx"
                    // source tag. Null numbers are passed as they are.
                    String[] data   = {m_remoteh320NumberA, m_remoteh320NumberB, m_remoteh323Number, null, "vtx"};
                    Message dialMsg = MessageFactory.getInstance().getMessage( 7, 36, data, null);       
                    MessageRegistrar.getInstance().post(dialMsg);
                    // Clearing the stored numbers after posting makes canDialRemote false.
                    // updateRemoteEndpointVideoNumber therefore also removes the add-video button
                    // until new numbers arrive.
                    updateRemoteEndpointVideoNumber(null);
                }
            }
            else if (button.equals(VTX_BUTTON_DIALVIDEO)) {
            	Trace.traceInfo( this, " processVTXButtonUpdate(VTX_BUTTON_DIALVIDEO) : setting  m_placedCallFromSpeakerphoneDialPad to false." );
                // A dial-pad video call clears both call-origin flags, so the later switchhook and
                // add-video logic treats the call as neither.
                m_placedCallFromSpeakerphoneDialPad = false;
                m_dialedFromVTXAddVideoSoftBtn = false;
            
	            if (msg.parameterCount() >= 4) {
	                int pos=-1;
	                String number         = null;
	                String extension      = null;
	                PVector numbers       = null;
	                // Parameter 3 is the dialed string, handled in three forms. A string
	                // containing "**" goes through BigBadMama.replaceString and skips the '*' to
	                // '.' conversion. In "12*34##99" the first '#' is at index 5, so the extension
	                // starts at index 7 ("99") and the number becomes "12.34". Plain "12*34"
	                // becomes "12.34". For a trailing lone '#', as in "123#", pos is 3 and the
	                // start is min(5,4)=4, so the extension is "".
	                number = msg.parameterAt(3);
	                
	                // Check for "**" as the user could be trying to dial a video number
	                if ( number.indexOf( "**" ) > -1 ) {
	                    number = BigBadMama.replaceString(number,"**","*");
	                    
	                // Check for the "##" divider; a lone '#' at the end gives an empty extension
	                } else if ( (pos=number.indexOf("#")) > -1 ) {
	                    extension = number.substring( Math.min( pos + 2, number.length() ), number.length() );
	                    number    = number.substring( 0, pos );
	                    number    = number.replace('*', '.');
	                } else {
	                    number = number.replace('*', '.');
	                }
	    
	                // Only one number is dialed. The extension travels separately and is null when
	                // no '#' was found.
	                numbers = new PVector(2);
	                numbers.add( number );
	
	                if (m_callHandlerInterface == null) {
	                    m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get( "ICallHandler" );
	                }
	                m_callHandlerInterface.sendDialInfo(3, 7, "Auto", 104, 100,
	                                                    numbers, extension, null );
	            }
            }
            else if (button.equals(VTX_BUTTON_REMOTENUM)) {
                if (msg.parameterCount() > 0) {
                    updateRemoteEndpointVideoNumber( msg.getParameters(3) );
                } else {
                    updateRemoteEndpointVideoNumber(null);
                }
            }
            else if (button.equals(VTX_BUTTON_HANGUP)) {
            	Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_HANGUP) : setting m_placedCallFromSpeakerphoneDialPad to false");
                // Inherited flag marking that the speakerphone is sending the hangup. It is set
                // before the remote-control hangup runs, so it is already true while that hangup
                // is processed.
                m_speakerPhoneSendingHangupVideoCommand = true;
                m_placedCallFromSpeakerphoneDialPad     = false;
                m_dialedFromVTXAddVideoSoftBtn          = false;
                
                // Hangup reuses the remote control's "hangup" button action. It runs only when
                // RemoteControlManager returns a valid button for that name.
                ButtonPressed buttonPressed = RemoteControlManager.getInstance().getButtonPressed("hangup");
                if (buttonPressed!=null && buttonPressed.isValid()) RemoteControlManager.getInstance().onButtonPressed(buttonPressed);
            }
            else if (button.equals(VTX_BUTTON_SWITCHHOOK)) {
                Trace.traceInfo("processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : m_placedCallFromSpeakerphoneDialPad = " + m_placedCallFromSpeakerphoneDialPad + ", m_dialedFromVTXAddVideoSoftBtn = " + m_dialedFromVTXAddVideoSoftBtn + ", ms_hookState = " + ms_hookState );
            	
                // Switchhook acts as a toggle on m_placedCallFromSpeakerphoneDialPad: the first
                // press sets it, then dials or answers, and the next press only clears it. The
                // flag is set even when neither dialing nor answering happens, so that press still
                // counts as the first half.
                m_dialedFromVTXAddVideoSoftBtn = false;

                // Only initiate a call when there is not one in process/connected
            	if (!m_placedCallFromSpeakerphoneDialPad) {
	                m_placedCallFromSpeakerphoneDialPad = true;

	                // Don't allow calls to be started from the speakerphone during certain call states
	                if (allowVTXDialing()) {
	                    Trace.traceInfo( this, "processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : calling..." );
	                    PVector numbers       = null;
	        
	                    if (m_callHandlerInterface == null) {
	                        m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");
	                    }
	                    // Passes a null number list, unlike the dial-video and redial paths, which
	                    // each pass one number.
	                    m_callHandlerInterface.sendDialInfo(3, 7, "Auto", 106, 8,
	                                                        numbers, null, null );
	
	                // Answer call by using the handset if it is ringing in
	                } else if (ms_hookState == SPEAKERPHONE_HOOK_STATE_RINGING_IN ) {
	                	Trace.traceInfo( this, "processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : VTX_HOOK_STATE_RINGING_IN" );
	                    IConferenceStats stats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
	                    // Needs a non-empty VTX connection list. With none, this press does not
	                    // answer the ringing call.
	                    if ( (stats.getVTXConnectionList() != null) && (stats.getVTXConnectionList().size() > 0) ) {
	                    	Trace.traceInfo( this, "processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : VTX_HOOK_STATE_RINGING_IN: size = " + stats.getVTXConnectionList().size()  );
	                    	// Answer the top of the list
	                        stats.answerVTXConnection(0);
	                    }     
	                    // The pending connection list is cleared whether or not a connection was
	                    // answered.
	                    stats.setVTXConnectionList(null);
	                }
            	} else {
            		Trace.traceInfo(this, " processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : setting  m_placedCallFromSpeakerphoneDialPad to false." );
            	    // Second switchhook press: nothing is sent, and the flag is only reset so the
            	    // following press can dial again.
            	    m_placedCallFromSpeakerphoneDialPad = false;
            	}
            } else if (button.equals(VTX_BUTTON_REDIAL)) {
                Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_REDIAL) : ms_hookState = " + ms_hookState );
                
                // Don't allow calls to be started from the speakerphone during certain call states
                if (allowVTXDialing()) {
	                // Parameter 3 is the number to redial. With three or fewer parameters, an
	                // empty string is dialed instead.
	                String number         = "";
	                PVector numbers       = null;
	
	                if (msg.parameterCount() > 3) {
	                    number = msg.parameterAt(3);
	                }
	                Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_REDIAL) : calling  " + number );
	                // Marks the call as placed from the dial pad, so the next switchhook press
	                // clears this flag instead of dialing.
	                m_placedCallFromSpeakerphoneDialPad = true;
	    
	                numbers = new PVector(2);
	                numbers.add( number );
	
	                if (m_callHandlerInterface == null) {
	                    m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");
	                }
	                m_callHandlerInterface.sendDialInfo(3, 7, "Auto", 105, 8,
	                                                    numbers, null, null );
                }
            }
            else if (m_postArrowButtonPresses) {
                if (button.equals(VTX_BUTTON_DOWNARROW)) {
                    NativeAccess.getInstance().postKeyPressedEvent(40, 0);
                } else if (button.equals(VTX_BUTTON_UPARROW)) {
                    NativeAccess.getInstance().postKeyPressedEvent(38, 0);
                } else if (button.equals(VTX_BUTTON_SELECTARROW)) {
                    NativeAccess.getInstance().postKeyPressedEvent(10, 0);   
                }
                
            }
        }
    }

    public void postArrowButtons(boolean value) {
        // Turns on or off the posting of up, down and select presses as key events.
        // onDeviceDetached resets it to false.
        m_postArrowButtonPresses = value;
    }
    
    public boolean isSameAddress(String address) {
        // True only when remote numbers are stored and the non-empty address exactly equals ISDN
        // A, ISDN B or the IP number. A null or empty address always gives false.
        boolean rc = false;
        
        if (canDialRemote() && address != null && address.length() > 0) {
            if ( address.equals(m_remoteh320NumberA) ) rc = true;
            else if (address.equals(m_remoteh320NumberB)) rc = true;
            else if (address.equals(m_remoteh323Number)) rc = true;
        }
        return rc;
    }
    
    private boolean canDialRemote() {
        // ISDN B alone never makes the remote dialable. updateRemoteEndpointVideoNumber sets B
        // only after A, so a stored B always comes with a stored A.
        if (m_remoteh320NumberA==null && m_remoteh323Number==null) return false;
        return true;
    }

    /**
     * Update the remote endpoint's video number from an array of formatted string containing the video address
     *     addr_num = <type>:<address>
     * Where    type:   id for the gateway protocol type desired
     *          address:  the video address
     * types:
     *          a - h320 address
     *          d - dial string and password, separated by ':'
     *          v - h323 address
     */
    public void updateRemoteEndpointVideoNumber(String[] numbers) {
        // Every call starts from no remote numbers. Passing null or an empty array therefore
        // clears them and hides the add-video button.
        m_remoteh320NumberA = null;
        m_remoteh320NumberB = null;
        m_remoteh323Number  = null;
        
        if (numbers != null && numbers.length > 0) {
            for (int index=0;index<numbers.length;index++) {
                String number = numbers[index];
                
                // Entries of five characters or fewer are skipped. substring(2) drops the type
                // letter and its separator, so "a:1234" is stored as "1234".
                if (number!=null && number.length() > 5) {
                    // Check the first char to see what type this is
                    switch (number.charAt(0)) {
                    case 'a':
                        if (m_remoteh320NumberA==null) {
                            m_remoteh320NumberA=number.substring(2);
                        } else {
                            m_remoteh320NumberB=number.substring(2);
                        }
                        break;
                    case 'v':
                        m_remoteh323Number=number.substring(2);
                        break;
                    case 'd':
                        // A 'd' entry is dialed at once, not stored. "d:1234:pw:0" splits on ':'
                        // into tokens, where the first is the number (added only if non-empty) and
                        // the second the password. With fewer than three tokens nothing is dialed.
                        String[] remoteInfo = BigBadMama.getTokens(number.substring(2), ":");
                        if (remoteInfo!=null && remoteInfo.length>=3) {
                            PVector nums = new PVector(2);
                            if (remoteInfo[0]!=null && remoteInfo[0].length()>0) nums.add(remoteInfo[0]);
                            String password = remoteInfo[1];
                            if (m_callHandlerInterface == null) {
                                m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get( "ICallHandler" );
                            }
                            m_callHandlerInterface.sendDialInfo(3, 7, "Auto", 104, 100,
                                                                nums, null, password );
                        }
                        break;
                    default:break;
                    }
                }
            }
        }
        
        // Show the add-video button only when there is a remote number to dial
        if (canDialRemote()) {
            // The add-video button follows canDialRemote after every update, including one where a
            // 'd' entry stored nothing.
            NativeAccess.sendMessage("vtx addbutton 0 addvideo");
        } else {
            NativeAccess.sendMessage("vtx deletebutton 0 addvideo");
        }
    }

    /**
     * Show or hide the hangup button
     */
    public void addHangupButton(boolean value) {
        if (value) {
            NativeAccess.sendMessage("vtx addbutton 0 hangup");
        } else {
            NativeAccess.sendMessage("vtx deletebutton 0 hangup");
        }
    }
    
    /**
     * process the device attached message  
     */
    public void onDeviceAttached(Message deviceAttachedMessage) {
        String strConnectState; //seems like parameter 2
        
        if (deviceAttachedMessage == null)
            return;
        
        // Parameter 2 carries the connect state. An attach whose state is "error" changes nothing
        // here.
        strConnectState = deviceAttachedMessage.parameterAt(2);
        if (!strConnectState.equals("error")) {
            // The control API hears of the attach only on a change of state, so a repeated attach
            // message does not repeat the update.
            if (!ms_attachedState.equals("vtxattached")) {
                // put this on control api
                sendAPIUpdate( Device.getDeviceTypeText( 2 ), "vtxattached" );
            }
            ms_attachedState = "vtxattached";
            // Reset to "" so that a short attach message leaves empty strings, not values from an
            // earlier attach, for the config var and phone number below.
            m_localNumber = "";
            m_version     = "";    
            //vtx - vtx boot 2 "attached" "E" <version> "none" <local number>
            switch (deviceAttachedMessage.parameterCount()) {
            case 6:
                m_localNumber = deviceAttachedMessage.parameterAt(5);    
            case 5:
                m_version = deviceAttachedMessage.parameterAt(4);
                break;
            default:break;
            }
            
            ConfigurationManager.getInstance().setConfigVar("micversion", m_version,true);
			        
            // An empty local number clears the cc, ac and dn config vars through
            // updateSystemTelephoneNumber.
            updateSystemTelephoneNumber( m_localNumber );
            refreshSystemStatusUpdater();
            // Runs after ms_attachedState is set, so later update() calls, which check isAttached,
            // also resend the numbers.
            updateLocalVideoNumbers();     
            ConfigurationManager.getInstance().setConfigVar( "vtxvoiceenable", "True", true);
        }
    }
    
    /**
     * This will take the formated number and update the system's phone number configuration vars
     * @param newNumber like: cc.ac.dn
     */
    protected void updateSystemTelephoneNumber( String newNumber ) {
        // Each row pairs a config var suffix with its value, and all values start empty, so a null
        // or empty number clears every var. "1.23.456" sets cc 1, ac 23 and dn 456. "23.456" sets
        // ac 23 and dn 456 and leaves cc empty. "456", or any other token count, puts the whole
        // string in dn.
        String configInfo[][] = { {"cc",""}, {"ac",""}, {"dn",""} };    
        int i;
        
        // Split into country code, area code, and directory#
        String[] vars;    
 
        if (newNumber != null && newNumber.length() > 0 ) {
            vars = BigBadMama.getTokens(newNumber,".");
            configInfo[2][1] = newNumber;
            if (vars != null) {
                switch (vars.length) {
                case 3:
                    configInfo[0][1] = vars[0];
                    configInfo[1][1] = vars[1];
                    configInfo[2][1] = vars[2];
                    break;
                case 2:
                    configInfo[1][1] = vars[0];
                    configInfo[2][1] = vars[1];
                    break;
                default:break;
                }
            }
        }
        
        // Now force the system/pcp vars based on the above values, notifying any listeners of the change
        for (i=0;i<configInfo.length;i++) {
        	// Systems without POTS also get the system telephone number
            if ( !FeatureSet.isPOTSCapable() ) {
            	// The systemtelephonenumber vars are written only on systems without POTS. The
            	// conference-phone vars below are written in every case.
            	ConfigurationManager.getInstance().setConfigVar("systemtelephonenumber" + configInfo[i][0], configInfo[i][1], true );        	
        	}
        	 
            ConfigurationManager.getInstance().setConfigVar("polycomconferencephone" + configInfo[i][0], configInfo[i][1], true );
        }    
    }
    
    /**
     * Send the system's local ISDN and IP video numbers to the VTX device.
     */
    public void updateLocalVideoNumbers() {
        ConfigurationManager configMan = ConfigurationManager.getInstance();
        // Builds a command like vtx localnum 0 "isdn:1.23.456 ip:<gabipaddress> ", with a space
        // before the closing quote. With neither number it is vtx localnum 0 "", which is still
        // sent.
        String msg                     = "vtx localnum 0 \"";
        String isdnA                   = null;
        String isdnB                   = null;
        String ip                      = null;
                
        // H320
        if (SystemSetting.canDialH320Natively()) {
            // Native H.320 uses the first active line of the first active slot. The two
            // getSlotNumber calls differ only in their boolean flag.
            int slot = configMan.getFirstActiveSlot();
            int line = configMan.getFirstActiveLine(slot);
            
            isdnA = "isdn:" + configMan.getSlotNumber( slot, line, true );
            isdnB = "isdn:" + configMan.getSlotNumber( slot, line, false );
        } else if (SystemSetting.canDialIPGateway()) {
            // Gateway dialing joins the three gateway config vars with '.', in the form cc.ac.dn.
            isdnA = "isdn:" + configMan.getConfigVar( "gatewaynumbercountrycode" ) + "." + configMan.getConfigVar( "gatewaynumberareacode" ) + "." +  configMan.getConfigVar( "gatewaydirectorynumber" );
        }

        // H323
        if (SystemSetting.canDialH323()) {
           ip = "ip:" + ConfigurationManager.getInstance().getConfigVar( "gabipaddress" );
        }

        // isdnA is sent only when it is longer than six characters, which means at least two
        // characters after "isdn:".
        if (isdnA != null && isdnA.length()>6) {
            msg += isdnA + " ";
        }
 
        // The IP entry is sent whenever H.323 dialing is possible, whatever gabipaddress holds.
        if (ip!=null) {
            msg+= ip + " ";
        }

        msg+="\"";
        NativeAccess.sendMessage(msg);
    }
    
    
    /**
     * @return true if the device is attached
     */
    public boolean isAttached() {
        return ms_attachedState == "vtxattached";
    }

    /**
     * process the device is detached
     */
    public void onDeviceDetached() {
        // As with attach, the control API hears of a detach only on a change of state.
        if (!ms_attachedState.equals("vtxdetached")) {
            sendAPIUpdate( Device.getDeviceTypeText( 2 ), "vtxdetached" );
        }
        
        ms_attachedState             = "vtxdetached";
        // Detach resets the shared hook state to -1 and every per-instance number and flag. It
        // then clears the phone number config vars and turns vtxvoiceenable off.
        ms_hookState                 = -1;
        m_localNumber                = null;
        m_version                    = null;
        m_remoteh323Number           = null;
        m_remoteh320NumberA          = null;
        m_remoteh320NumberB          = null;
        m_postArrowButtonPresses     = false;    
        m_placedCallFromSpeakerphoneDialPad = false;
        m_dialedFromVTXAddVideoSoftBtn = false;
                
        refreshSystemStatusUpdater();
		
        updateSystemTelephoneNumber(null);
        ConfigurationManager.getInstance().setConfigVar(   "vtxvoiceenable", "False", true);
    }
    
    /**
     * process device error
     */
    public void onDeviceError(Message deviceErrorMessage) {
        String strConnectState; //seems like parameter 2
        String strErrorType;    //seems like parameter 4  
        
        if (deviceErrorMessage == null)
            return;
        
        // Only messages whose parameter 2 is "error" are handled. The error type is parameter 4,
        // read only when more than four parameters exist.
        strConnectState = deviceErrorMessage.parameterAt(2);
        if (strConnectState != null && strConnectState.equals("error") == true) {
            // note: we get a further error: 'vtx boot 2 error "vtx-mic_conflict" "Power-saving mode detected..."
            strErrorType = (deviceErrorMessage.parameterCount() > 4) ? deviceErrorMessage.parameterAt(4) : null;
            if (strErrorType != null && strErrorType.length() != 0) {
                if (strErrorType.equals("vtx-mic_conflict")) {
                    // A mic conflict moves the shared state to "vtxerror", for which isAttached
                    // returns false. The control API is notified only on the first such error.
                    if (!ms_attachedState.equals("vtxerror")) {
                        // put this on control api
                        sendAPIUpdate( Device.getDeviceTypeText( 2 ), "vtx-mic_conflict" );
                    }
                    ms_attachedState = "vtxerror";
                    refreshSystemStatusUpdater();
                } else if (strErrorType.equals("vtx-mic_conflict-cleared")) {
                    // Clearing posts a "state", device ID, "detached", "vtx" message and does not
                    // change ms_attachedState directly. The control API is notified unless the
                    // state is already "vtxdetached".
                    if (!ms_attachedState.equals("vtxdetached")) {
                        // put this on control api
                        sendAPIUpdate( Device.getDeviceTypeText( 2 ), "vtx-mic_conflict-cleared" );                        
                    }                    
                    
                    // Once the conflict is cleared, post a 'detached' state message for this device
                    String[] detachedValues = new String[4];
                    detachedValues[0] = "state";
                    detachedValues[1] = m_strDeviceID;
                    detachedValues[2] = "detached";
                    detachedValues[3] = "vtx";   
                    Message newDetachedMsg = MessageFactory.getInstance().getMessage( 3, 13, detachedValues );
                    MessageRegistrar.getInstance().post(newDetachedMsg);                    
                }
            }
        }
    }
    
    /**
     * update the hook state from the device status
     */
    public void onDeviceStatus(String strStatusType) {
        // getOffHookState runs before the status is checked, even when the status is empty.
        getOffHookState();
        Trace.traceInfo("onDeviceStatus() : VTX device status (ID = " + m_strDeviceID + ") : strStatusType = " + strStatusType);
        if (strStatusType == null || strStatusType.length() == 0) {
            return;
        }
        try {
            // A numeric status becomes the shared hook state, and non-numeric text sets -1, which
            // getHookStateText reports as unknown. A null or empty status returns earlier without
            // changing the state or notifying anyone.
            ms_hookState = Integer.parseInt(strStatusType);
        } catch (NumberFormatException e) {
            ms_hookState = -1;
        }
        // The status updater and video screen are notified after every status that gets past the
        // empty check, even when the value did not change.
        refreshSystemStatusUpdater();
        updateVideoScreenStatus();
    }

    /**
     * intialize this device
     */
    public static void initDefault() {
        // Resets only the shared attached state; ms_hookState keeps its value.
        ms_attachedState = "vtxdetached";
    }

    /**
     * notify the video screen of the current hook state
     */
    private void updateVideoScreenStatus() {
    	IVideoScreenDeviceListener videoScreenInterface;
    	// No notification is sent when no video screen listener is registered.
    	videoScreenInterface = (IVideoScreenDeviceListener)InterfaceStore.getInstance().get( "IVideoScreenDeviceListener" );
    	
    	if (videoScreenInterface != null) {
    		videoScreenInterface.deviceStatusNotification(2, ms_hookState);
    	}
    }
    
    //^^^^^^^^^^
    // Static Methods
    
    public static String getHookStateText() {
        // Maps the shared hook state to a label. -1, and any value outside the listed constants,
        // gives VTX_HOOK_STATE_UNKNOWN.
        String rc = null;
        
        switch (ms_hookState) {
            case SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK: rc="VTX_HOOK_STATE_IDLE_ONHOOK"; break;
            case SPEAKERPHONE_HOOK_STATE_OFFHOOK: rc="VTX_HOOK_STATE_OFFHOOK";break;
            case SPEAKERPHONE_HOOK_STATE_DIALING_OUT: rc="VTX_HOOK_STATE_DIALING_OUT";break;
            case SPEAKERPHONE_HOOK_STATE_RINGING_IN: rc="VTX_HOOK_STATE_RINGING_IN";break;
            case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY: rc="VTX_HOOK_STATE_CALLACTIVE_AUDIO_ONLY";break;
            case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED: rc="VTX_HOOK_STATE_CALLACTIVE_BRIDGED";break;
            case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY: rc="VTX_HOOK_STATE_CALLACTIVE_VIDEO_ONLY";break;
            case SPEAKERPHONE_HOOK_STATE_VORTEX_MODE: rc="VTX_HOOK_STATE_VORTEX_MODE";break;
            default      :  rc="VTX_HOOK_STATE_UNKNOWN";
        }
        return rc;
    }

    /**
     * @return the overall state of the MIC
     */
    public String getAttachedState() {
        // Returns "vtxattached", "vtxdetached" or "vtxerror", the three values this class assigns.
        return ms_attachedState;
    }
        
    //-----
    // getters and Setters
    
    public boolean isDialedFromVTXDialPad() {
        return m_placedCallFromSpeakerphoneDialPad;
    }

    public void setDialedFromVTXDialPad(boolean val) {
        // Lets other code mark or unmark a call as placed from the dial pad, which changes how the
        // next switchhook press behaves.
        m_placedCallFromSpeakerphoneDialPad = val;
    }
    
    public boolean isDialedFromVTXAddVideoSoftBtn() {
        return m_dialedFromVTXAddVideoSoftBtn;
    }

    public void setDialedFromVTXAddVideoSoftBtn(boolean val) {
    	Trace.traceInfo( this, " setDialedFromVTXAddVideoSoftBtn() : setting  m_dialedFromVTXAddVideoSoftBtn to " + val );
        m_dialedFromVTXAddVideoSoftBtn = val;
    }
    
    /**
     * Used to determine if calls can be started from the speakerphone given the current call state
     * @return true if dialing is allowed
     */
    private boolean allowVTXDialing() {
    	boolean rc        = false;
    	// Dialing is allowed when the hook state is unknown (-1) or idle on hook. It is also
    	// allowed when a call is active (audio only, bridged or video only) and amIVTXConference()
    	// returns 0 or less. Every other state, such as dialing out or ringing in, blocks dialing;
    	// the switchhook handler answers a ringing call in its other branch.
    	IConferenceStats stats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
        boolean bInAVTXCall    = stats.amIVTXConference() > 0;
    	
    	Trace.traceInfo(this, "allowVTXDialing() : bInAVTXCall = " + bInAVTXCall + ", ms_hookState = " + ms_hookState );
    
    	// idle/unknown, or an active call that is not a VTX conference
    	if ( (ms_hookState == -1) || 
    	     (ms_hookState == SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK) ||
    	     (
    	      !bInAVTXCall &&
    	      ( (ms_hookState == SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY) ||
    	        (ms_hookState == SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED) ||
    	        (ms_hookState == SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY) ) )
    	   ) {
    		rc = true;
    	}

    	return rc;
    }
}
