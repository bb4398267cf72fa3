package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores system related data.
 *
 */
public final class SystemSetting {

	/**
	 * All settings are static and shared across the process. Each setter replaces the one value
	 * and every caller reads the latest one; nothing here synchronizes access.
	 */
	private static boolean ms_bIsUIShown = false; // Whether the UI is shown.
	private static boolean ms_playNumberConfirm = false; // Whether to play user input confirmation sound.
	private static String ms_ringingWavFile = "ring.wav"; // Ringing sound to be played
	private static String ms_userAlertWavFile = "ring.wav"; // Bursting tone to be played
	private static boolean ms_formatTime24Hour = true; // Whether to display 24-Hour time format.
													   //  If false, display 12-Hour time format.
	public static final short DATE_MM_DD_YYYY = 200; // USA: 03/12/2003
	public static final short DATE_DD_MM_YYYY = 201; // European: 12/03/2003
	public static final short DATE_YYYY_MM_DD = 202; // International: 2003.03.12
	private static short ms_nDateFormat = DATE_MM_DD_YYYY; // Type of date format to display. 

	private static boolean mb_cameraTrackingStarted = false; // Tracks if camera tracking is in progress.

	///////////////////////////////
	// H320 Parameters
	///////////////////////////////

	private static boolean ms_h320Enabled     = true; // Whether H320 is enabled.
	/**
	 * The index is the slot number, 0 or 1, shared with ms_slotType, ms_slotLineBandWidth and
	 * ms_slotTypeEnum. setInterface keeps all of these in step except the bandwidth rows.
	 */
	private static boolean[] ms_slotActive    = new boolean[] { false, false }; // Array of whether slots are active.
	private static String [] ms_slotType      = new String [] { "NONE", "NONE" }; // Array of slot types.
	/**
	 * Rows are slots and columns are the four lines of a slot. A slot with 64 on two lines totals
	 * 128 in getSlotBandwidth.
	 */
	private static int    [][]ms_slotLineBandWidth = new int [][] { 
																 { 0, 0, 0, 0 },
																{ 0, 0, 0, 0 }
																 }; // 2-D Array of line bandwidths per slot per line
	
	/**
	 * Interface enums use 100..106 and the date formats 200..202, so the two sets never share a
	 * value.
	 */
	public static final short INTERFACE_TYPE_NONE    = 100; // No interface available.
	public static final short INTERFACE_TYPE_UNKNOWN = 101; // Interface type unknown.
	public static final short INTERFACE_TYPE_QBRI    = 102; // QBRI interface
	public static final short INTERFACE_TYPE_T1      = 103; // T1 interface
	public static final short INTERFACE_TYPE_E1      = 104; // E1 interface
	public static final short INTERFACE_TYPE_V35     = 105; // V.35 interface
	public static final short INTERFACE_TYPE_SBRI    = 106;
	/**
	 * Kept in step with ms_slotType by setInterface. canDialH320Voice reads entry 0 directly.
	 */
	private static short     [] ms_slotTypeEnum      = new short [] { INTERFACE_TYPE_NONE, INTERFACE_TYPE_NONE }; // Array of every slot's interface type.

	///////////////////////////////
	// H323 Parameters
	///////////////////////////////

	private static boolean ms_bLANPortActive = false; // Whether the LAN port is active.
	private static boolean ms_bH323Enabled = true; // Whether H323 is enabled.
	private static boolean ms_bSIPEnabled = false; // Whether SIP is enabled.
	/**
	 * Changed only through setDialIPGateway, which forces false while both H323 and H320 are
	 * disabled.
	 */
	private static boolean ms_canDialIPGateway = true;
	private static boolean ms_ipGatewayEnabled = true;
	private static boolean ms_isdnGatewayEnabled = true;
	private static boolean ms_canDialPOTS = false;
	private static boolean ms_connectedToMyLAN = true;
	private static boolean ms_timeServerEnabled = false; // Whether Time server detection is enabled.
	private static boolean ms_timeServerActive = false; // Whether Time server detection is active.
	private static boolean ms_gmsRegistered = false; // Whether the BoundaryLayer is registered with a GMS.
	private static boolean ms_bBluetoothEnabled = false; // Whether Bluetooth is enabled.
	private static boolean ms_bDisplayLastNumber = false; // Whether to display last dialed m_strAddress.
	private static int ms_totalSystemErrors = 0;
	private static int ms_totalSystemAlertsPage1 = 0;
	private static int ms_totalSystemAlertsPage2 = 0;

	private static boolean ms_bMainCameraPresent = true; // Indicates whether a camera is attached to the system.
	
	private static boolean ms_bVTXAttached = false; // Indicates whether VTX is attached to the system.
	private static boolean ms_bVTXOffHook = false; // Indicates whether VTX is currently off hook.
	private static boolean ms_canDialVTX = false; // Indicates whether VTX can dial (even if attached).
	
	private static boolean ms_bSpeakerphoneAttached = false; 
	private static boolean ms_bSpeakerphoneOffHook = false; 
	/**
	 * Indicates whether Speakerphone can be used (even if attached).
	 */
	private static boolean ms_canDialSpeakerphone = false; 
	/**
	 * State of Speakerphone NIC port on new speakerphone.
	 * State should be "up" or "down".
	 */
	private static String ms_speakerphoneNicState_SIP = "up"; 
	/**
	 * Three dashes mean no version is known. setSpeakerphoneVersion restores them for null or
	 * empty input.
	 */
	private static String ms_speakerphoneVersion = "---";
	
	private static boolean ms_bActiveLoudspeakerLocal = true; // Indicates whether the active loudspeaker is local system.
	private static boolean ms_bSpeakerChangeInProgress = false; // Indicates whether an loudspeaker change is currently in progress.
	private static boolean ms_bVolumeUpdateInProgress = false; // Indicates whether a volume change update is currently in progress.
	private static boolean ms_bHeadsetPresent = false; // Indicates whether a headset is present or not.
	
	private static int m_minVolumeLocal = 0; // Minimum volume (0 dB) for local system.
	private static int m_maxVolumeLocal = 50; // Maximum volume (whatever range) for local system.
	private static int m_minVolumeRemote = 0; // Minimum volume (0 dB) for remote system.
	private static int m_maxVolumeRemote = 50; // Maximum volume (whatever range) for remote system.
	/**
	 * -1 means no value has been accepted yet. The setters store only values inside min..max, so
	 * -1 stays until one arrives, unless the minimum is set to -1 or lower.
	 */
	private static int m_currentVolumeLocalRaw = -1; // Current volume (whatever range) for local system for receiving messages
	private static int m_currentVolumeLocalDisplay = -1; // Current volume (whatever range) for local system for sending messages
	private static int m_currentVolumeRemoteRaw = -1; // Current volume (whatever range) for remote systems for receiving messages
	private static int m_currentVolumeRemoteDisplay = -1; // Current volume (whatever range) for remote systems for sending messages
	
	private static int m_maxSliderTics = 50; // max number of tics for volume slider

	private static int ms_totalMicCount = 0; // Count of mics attached to the system.
	private static boolean ms_micConflictError = false; // Whether the mic inputs are in conflict with other peripherals.
	
	private static boolean ms_bAudioMixerAttached = false; // Whether Audio Mixer is attached.
	/**
	 * Audio Mixer Version (App+Bios).  Initialize to three dashes,
	 * setter falls back to three dashes for a null or empty value.
	 */
	private static String ms_audioMixerVersion = "---";
	
	private static boolean m_bLoginScreenEnabled = false; // Whether to show the Login screen.
	private static boolean m_bSecurityBannerEnabled = false; // Whether to show the Security Banner screen (as if Login screen active).
	private static String ms_securityProfile = "Off"; // String representation of current security profile
	
	private static boolean ms_bLoginShowedPWExpiredPopup = false;
	
	public static final int PW_VALID						= 0;
    public static final int PW_INVALID_NULL					= 1;
    public static final int PW_INVALID_UNKNOWN_CHARACTER	= 2;
    public static final int PW_INVALID_MIN_LENGTH			= 3;
    public static final int PW_INVALID_MIN_CHARACTERS_CHANGED	= 4;
    public static final int PW_INVALID_LOWER_CASE_COUNT		= 5;
    public static final int PW_INVALID_UPPER_CASE_COUNT		= 6;
    public static final int PW_INVALID_NUMBER_COUNT			= 7;
    public static final int PW_INVALID_SPECIAL_CHAR_COUNT	= 8;
    public static final int PW_INVALID_CONTAINS_USER_ID		= 9;
    public static final int PW_INVALID_MAX_REPEATED_CHARACTERS	= 10;
    public static final int PW_INVALID_REUSE_COUNT			= 11;
    public static final int PW_INVALID_INCORRECT			= 12;
    public static final int PW_INVALID_MATCHES_IP_ISDN		= 13;
	public static final int MAX_LENGTH_MEETINGPASSWORD		= 32; // Max meeting password length

	// Constants defining status code of GDS server.
	public static final int GDS_STATE_UNKNOWN             = -1;
	/**
	 * These two carry no GDS prefix but belong to the same status sequence, -1 to 4, that
	 * getGDSRegistrationStatus returns.
	 */
	public static final int STATE_NOT_CONNECTED           = 0;
	public static final int STATE_CONNECTED               = 1;
	public static final int GDS_STATE_VALIDATED           = 2;
	public static final int GDS_STATE_REGISTERED          = 3;
	public static final int GDS_STATE_ENTRY_FETCH_SUCCEED = 4;
	/**
	 * Serves both as the exclusive upper bound for GDS keys and as the initial capacity of the two
	 * GDS tables.
	 */
	public static final int MAX_GDS_SERVER                = 5;

	/**
	 * Keys are Integer client indexes 0..4 and values are address Strings.
	 */
	private static Hashtable ms_htGDSServerAddress = new Hashtable(MAX_GDS_SERVER);
	/**
	 * Keys are Integer client indexes 0..4 and values are Integer status codes.
	 */
	private static Hashtable ms_htGDSServerStatus = new Hashtable(MAX_GDS_SERVER);
	
	private static int ms_yahooDirectoryServerStatus = 0; // Yahoo directory server registration status.
	private static int ms_microsoftLCSDirectoryServerStatus = 0; // Microsoft LCS / OCS directory server registration status.
	private static int ms_xmppDirectoryServerStatus = 0; // XMPP directory server registration status.
	private static int ms_nortelSIPDirectoryServerStatus = 0; // Nortel SIP directory server registration status.
	private static int ms_tmsDirectoryServerStatus = 0; // TMS directory server registration status.
	
	private static boolean ms_canDialH320Voice = true;

	private static boolean ms_bVideoFrameDebug = false;
	// duo video variables
	private static String ms_strMonitorStreamID = null;
	private static String ms_strPIPStreamID = null;
	private static String ms_strPIPColor = null;
	
	// remote software 
	private static boolean ms_allowMPDemo = true;
	
	private static boolean ms_systemIsAsleep = false;
	// user status
	private static String ms_adminUserLoggedIn = "";
	private static String ms_sharedUserLoggedIn = "";

	private static String ms_adminUserType = "None";
	private static String ms_sharedUserType = "None";
	
	private static boolean ms_shutteropen = true;
	private static boolean m_isRunningOOB = true;
	/**
	 * Convenience method that returns whether the Multiple Point demo is enabled or not.
	 * @return <code>true</code> if Multiple Point demo is turned on <code>false</code> otherwise.
	 */
	public static boolean isMPDemoEnabled() {
		return ms_allowMPDemo;
	}

	/**
	 * Enable/Disable the Multiple Point demo mode or not.
	 * @param b
	 */
	public static void setMPDemoEnabled(boolean b) {
		ms_allowMPDemo = b;
	}


	
	/**
	 * Get current total number of system errors and alerts
	 * @return the total number of system errors and alerts.
	 */
	public static int getSystemErrorsAndAlerts() {
		// Adds the error count and both alert page counts, e.g. 2 errors with 3 and 1 alerts give
		// 6. The setters accept any int, so negative counts lower the total.
		return ms_totalSystemErrors + ms_totalSystemAlertsPage1 + ms_totalSystemAlertsPage2;
	}


	/**
	 * Get current total number of system errors
	 * For purpose of reporting/displaying system error count
	 * 
	 * @return the total number of system errors
	 */
	public static int getSystemErrors() {
		return ms_totalSystemErrors;
	}


	/**
	 * Set current total number of system errors
	 * @param totalErrors - the new total number of system errors
	 */
	public static void setSystemErrors(int totalErrors) {
		ms_totalSystemErrors = totalErrors;
	}

	
	/**
	 * Get current total number of system alerts
	 * For purpose of reporting/displaying system alert count
	 * @return the total number of system alerts
	 */
	public static int getSystemAlerts() {
		return ms_totalSystemAlertsPage1 +ms_totalSystemAlertsPage2;
	}
	
	
	/**
	 * Get current total number of system alerts
	 * For purpose of reporting/displaying system alert count
	 * 
	 * @param pageNum - well defined number indicating which page
	 * @return the total number of system alerts
	 */
	public static int getSystemAlerts(int pageNum) {
		// Only pages 1 and 2 exist. Any other pageNum gives 0 rather than an error.
		int rc=0;
				
		if (pageNum==1) rc = ms_totalSystemAlertsPage1;
		else if (pageNum==2) rc = ms_totalSystemAlertsPage2;
		
		return rc;
	}


	/**
	 * Set current total number of system alerts
	 * @param totalAlerts - the new total number of system alerts
	 */
	public static void setSystemAlertsPage1(int totalAlerts) {
		ms_totalSystemAlertsPage1 = totalAlerts;
	}
	
	
	/**
	 * Set current total number of system alerts
	 * @param totalAlerts - the new total number of system alerts
	 */
	public static void setSystemAlertsPage2(int totalAlerts) {
		ms_totalSystemAlertsPage2 = totalAlerts;
	}
	
	/**
	* Returns the number of microphones attached to the local system.
	* @return the total number of local microphones attached to the system.
	*/
	public static int getTotalMicCount() {
		// system types 3 and 12 always report a fixed count of 2
		if(SystemType.getType() == SystemType.VSX3000 || SystemType.getType() == SystemType.VSX3000A) {
			// For these types the count from setTotalMicCount is neither returned nor changed.
			return 2;
		}
		else {
			return ms_totalMicCount;
		}
	}


	/**
	 * Sets the number of microphones attached to the local system.
	 * @param totalMicCount - the new total number of local microphones attached to the system.
	 */
	public static void setTotalMicCount(int totalMicCount) {
		ms_totalMicCount = totalMicCount;
	}

	
	/**
	 * Gets the current mic conflict error state.
	 * @return ture if error is present otherwise false
	 */
	public static boolean getMicConflictError() {
		return ms_micConflictError;
	}


	/**
	 * Sets the mic conflict error state to a new value.
	 * @param micConflictError - the new state of mic conflict (boolean)
	 */
	public static void setMicConflictError(boolean micConflictError) {
		ms_micConflictError = micConflictError;
	}

	
	/**
	 * Convenience method that returns whether a local camera is attached to the system.
	 * @return true if a camera is attached to the system, false otherwise.
	 */
	public static boolean isMainCameraPresent() {
		return ms_bMainCameraPresent;
	}


	/**
	 * Sets whether a local camera is attached to the system.
	 * @param presentFlag - <code>true</code> if a camera is attached to the system, <code>false</code> otherwise.
	 */
	public static void setMainCameraPresent(boolean presentFlag) {
		ms_bMainCameraPresent = presentFlag;
	}


	/**
	 * Convenience method that returns whether the local system has the active Loudspeaker.
	 * @return true if the local system has the active Loudspeaker, false otherwise.
	 */
	public static boolean isActiveLoudspeakerLocal() {
		return ms_bActiveLoudspeakerLocal;
	}


	/**
	 * Sets whether local system has the active Loudspeaker.
	 * @param presentFlag - <code>true</code> if the local system has the active Speaker, <code>false</code> otherwise.
	 */
	public static void setActiveLoudspeakerLocal(boolean presentFlag) {
		ms_bActiveLoudspeakerLocal = presentFlag;
	}


	/**
	 * Convenience method that returns whether a volume change update is in progress or not.
	 * @return <code>true</code> if a volume change update is in progress, <code>false</code> otherwise.
	 */
	public static boolean isVolumeUpdateInProgress() {
		return ms_bVolumeUpdateInProgress;
	}


	/**
	 * Sets whether a volume change update is currently in progress or not.
	 * @param progressFlag - <code>true</code> when a volume change update is in progress, <code>false</code> otherwise.
	 */
	public static void setVolumeUpdateInProgress(boolean progressFlag) {
		ms_bVolumeUpdateInProgress = progressFlag;
	}


	/**
	 * Convenience method that returns whether a loudspeaker change is currently in progress or not.
	 * @return <code>true</code> if a loudspeaker change is currently in progress, <code>false</code> otherwise.
	 */
	public static boolean isSpeakerChangeInProgress() {
		return ms_bSpeakerChangeInProgress;
	}


	/**
	 * Sets whether a loudspeaker change is currently in progress or not.
	 * @param progressFlag - <code>true</code> when an loudspeaker change is currently in progress, <code>false</code> otherwise.
	 */
	public static void setSpeakerChangeInProgress(boolean progressFlag) {
		ms_bSpeakerChangeInProgress = progressFlag;
	}


	/**
	 * Convenience method that returns whether a headset is physically attached or not.
	 * @return <code>true</code> if a headest is physically attached to the system, <code>false</code> otherwise.
	 */
	public static boolean isHeadsetPresent() {
		return ms_bHeadsetPresent;
	}


	/**
	 * Sets whether a headset is physically attached or not.
	 * @param presentFlag - <code>true</code> if a headset is present and attached, <code>false</code> otherwise.
	 */
	public static void setHeadsetPresent(boolean presentFlag) {
		ms_bHeadsetPresent = presentFlag;
	}


	/**
	 * Convenience method that returns the range of audio volume level values from minVolume to maxVolume for the local system.
	 * @return the range of audio volume level values from minVolume to maxVolume (whatever range - not in decibel levels!)
	 */
	public static int getVolumeRangeLocal() {
		// The range is max minus min, e.g. 50 - 0 = 50. A negative range, as after setting min 60
		// with max 50, falls back to 50. Equal bounds give 0, which is kept.
		int tempRangeLocal = m_maxVolumeLocal - m_minVolumeLocal; 
		if (tempRangeLocal < 0) { // if volume range for some reason has not been set correctly
			tempRangeLocal = 50;
		}
		
		return tempRangeLocal;
	}
	
	/**
	 * Convenience method that returns the range of audio volume level values from minVolume to maxVolume for the remote systems.
	 * @return the range of audio volume level values from minVolume to maxVolume (whatever range - not in decibel levels!)
	 */
	public static int getVolumeRangeRemote() {
		// Same rule as the local range: negative falls back to 50 and zero is kept.
		int tempRangeRemote = m_maxVolumeRemote - m_minVolumeRemote;
		if (tempRangeRemote < 0) { // if volume range for some reason has not been set correctly
			tempRangeRemote = 50;
		}
		
		return tempRangeRemote;
	}


	/**
	 * Returns the minimum level for the volume of the local system.
	 * @return the minimum level for the volume of the local system (as an int)
	 */
	public static int getMinVolumeLocal() {
		return m_minVolumeLocal;
	}


	/**
	 * Sets the minimum level for the volume of the local system.
	 * @param newVal - minimum level for the volume of the local system (as a String)
	 */
	public static void setMinVolumeLocal(String newVal) {
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// and each case resets the minimum to 0. Nothing compares it with the maximum, so min
			// can end up above max.
			m_minVolumeLocal = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			m_minVolumeLocal = 0;
		}
	}


	/**
	 * Returns the maximum level for the volume of the local system.
	 * @return the maximum level for the volume of the local system (as an int)
	 */
	public static int getMaxVolumeLocal() {
		return m_maxVolumeLocal;
	}


	/**
	 * Sets the maximum level for the volume of the local system.
	 * @param newVal - maximum level for the volume of the local system (as a String)
	 */
	public static void setMaxVolumeLocal(String newVal) {
		try {
			// Unparseable text resets the maximum to 50, the field default.
			m_maxVolumeLocal = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			m_maxVolumeLocal = 50;
		}
	}

	
	/**
	 * Returns the current level for the audio volume of the local system (for receiving messages).
	 * @return the current level for the audio volume of the local system (as an int)
	 */
	public static int getCurrentVolumeLocalRaw() {
		return m_currentVolumeLocalRaw;
	}


	/**
	 * Sets the current level for the volume of the local system for receiving messages.
	 * @param newVal - current volume level of the local system for receiving messages (as a String)
	 */
	public static void setCurrentVolumeLocalRaw(String newVal) {
		// Unparseable text becomes 0 and then faces the same range check. With the default bounds
		// 0..50, "abc" stores 0, while "60" is dropped and the previous value stays.
		int tempVolume = 0;
		try {
			tempVolume = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			tempVolume = 0;
		}
		
		// only set volume if value is within min/max range
		if ( tempVolume >= getMinVolumeLocal() && tempVolume <= getMaxVolumeLocal() ) {
			// The bounds are read only at this moment. A stored value is not rechecked when min or
			// max change later, so it can end up outside the range.
			m_currentVolumeLocalRaw = tempVolume;
		}
	}

	
	/**
	 * Returns the current level for the audio volume of the local system for sending messages.
	 * @return the current level for the audio volume of the local system (as an int)
	 */
	public static int getCurrentVolumeLocalDisplay() {
		return m_currentVolumeLocalDisplay;
	}


	/**
	 * Sets the current level for the volume of the local system for sending messages.
	 * @param newVal - current volume level of the local system for sending messages (as a String)
	 */
	public static void setCurrentVolumeLocalDisplay(String newVal) {
		// Same rules as setCurrentVolumeLocalRaw. Reading the fields directly gives the same
		// bounds as the getters.
		int tempVolume = 0;
		try {
			tempVolume = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			tempVolume = 0;
		}
		
		// only set volume if value is within min/max range
		if ( tempVolume >= m_minVolumeLocal && tempVolume <= m_maxVolumeLocal ) {
			m_currentVolumeLocalDisplay = tempVolume;
		}
	}


	/**
	 * Returns the minimum level for the volume of the remote systems.
	 * @return the minimum level for the volume of the remote systems (as an int)
	 */
	public static int getMinVolumeRemote() {
		return m_minVolumeRemote;
	}


	/**
	 * <p>Sets the minimum level for the volume of the remote systems.</p>
	 * <p><strong>Note:</strong> A non-numeric String for newVal resets the minimum level to 0.</p>
	 * @param newVal - minimum level for the volume of the remote systems (as a String)
	 */
	public static void setMinVolumeRemote(String newVal) {
		try {
			// Unparseable text resets the remote minimum to 0. Nothing compares it with the remote
			// maximum.
			m_minVolumeRemote = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			m_minVolumeRemote = 0;
		}
	}


	/**
	 * Returns the maximum level for the volume of the remote systems.
	 * @return the maximum level for the volume of the remote systems (as an int)
	 */
	public static int getMaxVolumeRemote() {
		return m_maxVolumeRemote;
	}


	/**
	 * Sets the maximum level for the volume of the remote systems.
	 * @param newVal - maximum level for the volume of the remote systems (as a String)
	 */
	public static void setMaxVolumeRemote(String newVal) {
		try {
			// Unparseable text resets the remote maximum to 50, the field default.
			m_maxVolumeRemote = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			m_maxVolumeRemote = 50;
		}
	}

	
	/**
	 * Returns the current level for the audio volume of the remote systems (for receiving messages).
	 * @return the current level for the audio volume of the remote systems (as an int)
	 */
	public static int getCurrentVolumeRemoteRaw() {
		return m_currentVolumeRemoteRaw;
	}


	/**
	 * Sets the current level for the volume of the remote systems (for receiving messages).
	 * @param newVal - current volume level of the remote systems (for receiving messages) (as a String)
	 */
	public static void setCurrentVolumeRemoteRaw(String newVal) {
		// Remote values follow the local rules: default bounds 0..50, unparseable text becomes 0,
		// and an out-of-range value leaves the previous one.
		int tempVolume = 0;
		try {
			tempVolume = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			tempVolume = 0;
		}
		
		// only set volume if value is within min/max range
		if ( tempVolume >= getMinVolumeRemote() && tempVolume <= getMaxVolumeRemote() ) {
			m_currentVolumeRemoteRaw = tempVolume;
		}
	}

	
	/**
	 * Returns the current level for the audio volume of the remote systems (for sending messages).
	 * @return the current level for the audio volume of the remote systems (as an int)
	 */
	public static int getCurrentVolumeRemoteDisplay() {
		return m_currentVolumeRemoteDisplay;
	}


	/**
	 * <p>Sets the current level for the volume of the remote systems (for sending messages).</p>
	 * @param newVal - current volume level of the remote systems (for sending messages) (as a String)
	 */
	public static void setCurrentVolumeRemoteDisplay(String newVal) {
		// Same rules as setCurrentVolumeRemoteRaw, with the bounds read straight from the fields.
		int tempVolume = 0;
		try {
			tempVolume = Integer.parseInt(newVal);
		}
		catch ( NumberFormatException e ) {
			tempVolume = 0;
		}
		
		// only set volume if value is within min/max range
		if ( tempVolume >= m_minVolumeRemote && tempVolume <= m_maxVolumeRemote ) {
			m_currentVolumeRemoteDisplay = tempVolume;
		}
	}


	/**
	 * <p>Returns the max value for the number of tics controlling volume on the UI's volume slider.</p>
	 * @return the max value for the number of tics controlling volume on the UI's volume slider (as an int).
	 */
	public static int getMaxSliderTics() {
		return m_maxSliderTics;
	}


	/**
	 * <p>Sets the max value for the number of tics controlling volume on the UI's volume slider.</p>
	 * @param newVal specified max slider value.
	 */
	public static void setMaxSliderTics(int newVal) {
		// Zero or a negative value resets to 50 rather than keeping the previous value, e.g.
		// setMaxSliderTics(-5) gives 50.
		if ( newVal > 0 ) {
			m_maxSliderTics = newVal;
		}
		else {
			// by default, set to 50
			m_maxSliderTics = 50;
		}
	}


	/**
	 * Convenience method that returns whether VTX is attached to the system.
	 * @return true if VTX is attached to the system, false otherwise.
	 */
	public static boolean isVTXAttached() {
		return ms_bVTXAttached;
	}


	/**
	 * Sets whether VTX is attached to the system.
	 * @param presentFlag - <code>true</code> if VTX is attached to the system, <code>false</code> otherwise.
	 */
	public static void setVTXAttached(boolean presentFlag) {
		ms_bVTXAttached = presentFlag;
	}
	
	
	/**
	 * Convenience method that returns whether VTX is currently off hook.
	 * @return true if VTX is currently off hook, false otherwise.
	 */
	public static boolean isVTXOffHook() {
		return ms_bVTXOffHook;
	}


	/**
	 * Sets whether VTX is currently off hook.
	 * @param presentFlag - <code>true</code> if VTX is currently off hook, <code>false</code> otherwise.
	 */
	public static void setVTXOffHook(boolean presentFlag) {
		ms_bVTXOffHook = presentFlag;
	}
	
	
	/**
	 * Convenience method that returns whether VTX can dial (and is attached).
	 * @return true if VTX can dial (and is attached), false otherwise.
	 */
	public static boolean canDialVTX() {
		// A true stored by setCanDialVTX has no effect until VTX is attached. Detaching hides it
		// without clearing it, so reattaching restores the earlier answer.
		if ( isVTXAttached() ) {
			return ms_canDialVTX;
		} else {
			return false;
		}
	}


	/**
	 * Convenience method that returns whether Speakerphone is attached to the system.
	 * @return true if Speakerphone is attached to the system, false otherwise.
	 */
	public static boolean isSpeakerphoneAttached() {
		return ms_bSpeakerphoneAttached;
	}

	public static void setLoginShowedPWExpiredPopup(boolean bShowed ){
		ms_bLoginShowedPWExpiredPopup = bShowed;
	}
	public static boolean getLoginShowedPWExpiredPopup(){
		return ms_bLoginShowedPWExpiredPopup;
	}

	/**
	 * Sets whether Speakerphone is attached to the system.
	 * @param presentFlag - <code>true</code> if Speakerphone is attached to the system, <code>false</code> otherwise.
	 */
	public static void setSpeakerphoneAttached(boolean presentFlag) {
		ms_bSpeakerphoneAttached = presentFlag;
	}


	/** 
	 * Gets the current Speakerphone Version.  Note that app and bios
	 * version are contained within single String.
	 * 
	 * @return Current Speakerphone Version. 
	 */
	public static String getSpeakerphoneVersion() {
		return ms_speakerphoneVersion;
	}


	/** 
	 * Sets the current Speakerphone Version.
	 * A null or empty value resets the version to three dashes.
	 * 
	 * @param tempVersion New Speakerphone Version.
	 */
	public static void setSpeakerphoneVersion(String tempVersion) {
		if ((tempVersion != null) && (tempVersion.length() > 0)) {
			ms_speakerphoneVersion = tempVersion;
		}
		else {
			ms_speakerphoneVersion = "---";
		}
	}


	/**
	 * Get NIC State of current Speakerphone on SIP.
	 * @return NIC state as a String instance ("up" or "down").
	 */
	public static String getSpeakerphoneNicStateSIP() {
		return ms_speakerphoneNicState_SIP;
	}


	/**
	 * Update current state of current Speakerphone on SIP.
	 * @param nicState The new NIC state to set (use "up" or "down").
	 */
	public static void setSpeakerphoneNicStateSIP(String nicState) {
		// Stored as given, including null or values other than "up" and "down".
		ms_speakerphoneNicState_SIP = nicState;
	}


	/**
	 * Convenience method that returns whether Speakerphone is currently off hook.
	 * @return true if Speakerphone is currently off hook, false otherwise.
	 */
	public static boolean isSpeakerphoneOffHook() {
		return ms_bSpeakerphoneOffHook;
	}


	/**
	 * Sets whether Speakerphone is currently off hook.
	 * @param presentFlag - <code>true</code> if Speakerphone is currently off hook, <code>false</code> otherwise.
	 */
	public static void setSpeakerphoneOffHook(boolean presentFlag) {
		ms_bSpeakerphoneOffHook = presentFlag;
	}


	/**
	 * Indicates whether camera tracking has started.
	 * @return true means camera tracking has started otherwise false.
	 */
	public static boolean getCameraTrackingStarted() {
		
		return mb_cameraTrackingStarted;
	}


	/**
	 * Sets whether camera tracking has started or not.
	 * @param isStarted true means camera tracking has started otherwise false.
	 */
	public static void setCameraTrackingStarted(boolean isStarted) {
		
		mb_cameraTrackingStarted = isStarted;
	}


	/**
	 * Convenience method that returns whether Speakerphone can dial (and is attached).
	 * @return true if Speakerphone can dial (and is attached), false otherwise.
	 */
	public static boolean canDialSpeakerphone() {
		// Same rule as canDialVTX: the stored flag counts only while the Speakerphone is attached,
		// and it survives detaching.
		if ( isSpeakerphoneAttached() ) {
			return ms_canDialSpeakerphone;
		} else {
			return false;
		}
	}


	/**
	 * Convenience method that returns whether Audio Mixer is attached to the system.
	 * @return true if Audio Mixer is attached to the system, false otherwise.
	 */
	public static boolean isAudioMixerAttached() {
		return ms_bAudioMixerAttached;
	}


	/**
	 * Sets whether Audio Mixer is attached to the system.
	 * @param presentFlag - <code>true</code> if Audio Mixer is attached to the system, <code>false</code> otherwise.
	 */
	public static void setAudioMixerAttached(boolean presentFlag) {
		ms_bAudioMixerAttached = presentFlag;
	}


	/** 
	 * Gets the current Audio Mixer Version.  Note that app and bios
	 * version are contained within single String.
	 * 
	 * @return Current Audio Mixer Version. 
	 */
	public static String getAudioMixerVersion() {
		return ms_audioMixerVersion;
	}


	/** 
	 * Sets the current Audio Mixer Version.
	 * A null or empty value resets the version to three dashes.
	 * 
	 * @param tempVersion New Audio Mixer Version.
	 */
	public static void setAudioMixerVersion(String tempVersion) {
		if ((tempVersion != null) && (tempVersion.length() > 0)) {
			ms_audioMixerVersion = tempVersion;
		}
		else {
			ms_audioMixerVersion = "---";
		}
	}


	/**
	 * Convenience method that returns whether any Voice accessories can dial (and is attached).
	 * Note 1: This method does not include needing to be off hook.
	 * Note 2: It should respond to local system ability only, not connection/ party status.
	 * @return true if any voice accessories can dial (and is attached), false otherwise.
	 */
	public static boolean canDialVoice() {

		// Evaluated left to right with short-circuit. canDialVTX and canDialSpeakerphone each need
		// their device attached; canDialPOTS and canDialH320Voice do not.
		if ( canDialVTX() || canDialSpeakerphone() || canDialPOTS() || canDialH320Voice() ) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Convenience method that returns whether any Voice over H320 is enabled.
	 * @return <code>true</code>  if Voice over H320 is enabled.
	 */
	public static boolean canDialH320Voice() {

	    // Only slot 0 is examined, so a V.35 interface in slot 1 does not block H320 voice. With
	    // the defaults (flag true, H320 enabled, slot 0 NONE) this returns true, so canDialVoice
	    // is true on a fresh start.
	    boolean canCall = false;
	    
	    // no H320 voice when the first slot holds a V.35 interface
	    if(getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35) {
	    	canCall = false;
	    	
	    } else {
	        canCall = (ms_canDialH320Voice && isH320Enabled());
	    }
		
		return canCall; 
	}


	/**
	 * This method sets the capability of the H320 interface to dial.
	 * Sets whether H320 interface can dial (and is attached).
	 * @param b dialing capability on H320 interface.
	 */
	public static void setCanDialH320Voice(boolean b) {
		 ms_canDialH320Voice = b;
	}

	
	/**
	 * Sets whether VTX can dial (and is attached).
	 * @param b true if VTX can dial or false otherwise.
	 */
	public static void setCanDialVTX(boolean b) {
		 ms_canDialVTX = b;
	}


	/**
	 * Sets whether Speakerphone can dial (and is attached).
	 * @param b true if Speakerphone can dial or false otherwise.
	 */
	public static void setCanDialSpeakerphone(boolean b) {
		 ms_canDialSpeakerphone = b;
	}


	/**
	 * This method gets the capability of the POTS interface to dial.
	 * @return <code>true</code> if dialing to POTS else <code>false</code>.
	 */
	public static boolean canDialPOTS() {
		return ms_canDialPOTS;
	}


	/**
	 * This method sets the capability of the POTS interface to dial.
	 * @param b <code>true</code> if dial to POTS else <code>false</code>.
	 */
	public static void setDialPOTS(boolean b) {
		ms_canDialPOTS = b;
	}


	/*******************************************************************************************
    Methods for access to all H323 System Parameters.
  ******************************************************************************************** */
	/**
	 * This method gets the current state of the capability to use H323IP.
	 * @return <b>true</b> to indicate that H323IP can be used else <b>false</b>.
	 */
	public static boolean canDialH323() {

		// Outside embedded mode isLANPortActive is always true, so there this comes down to the
		// H323 flag alone.
		boolean rc = isH323Enabled() && isLANPortActive();

		return rc;
	}


	/**
	 * This method sets the capability to use IPGateway.
	 * It is only enabled when H323 or H320 is enabled.
	 * @param b <b>true</b> to allow dialing over IPGateway else <b>false</b>.
	 */
	public static void setDialIPGateway(boolean b) {
		// A true request is stored only if H323 or H320 is enabled at the time of the call.
		// Enabling either protocol later does not restore it; setDialIPGateway must be called
		// again after enableH323 or enableH320.
		if ((!isH323Enabled() && !isH320Enabled()) || !b) {
			ms_canDialIPGateway = false;
		}
		else {
			ms_canDialIPGateway = b;
		}
	}


	/**
	 * This method gets the current state of the capability to use IPGateway.
	 * @return <b>true</b> to indicate that IPGateway can be used else <b>false</b>.
	 */
	public static boolean canDialIPGateway() {
		// Both the dial flag and the enableIPGateway flag must be true; both default to true.
		return (ms_canDialIPGateway && ms_ipGatewayEnabled);
	}


	/**
	 * This method gets the current state of the capability to use outbound @E164.
	 * @return       Possible return values:
	 * <ul><li><b>true</b> to indicate that outbound @E164 dialing can be used.
	 * <li><b>false</b> otherwise. */
	public static boolean canDialE164() {

		// The gatekeeper is queried last, only after H323 is enabled and the LAN port is active.
		boolean rc = isH323Enabled() && isLANPortActive() && GatekeeperStatus.isGatekeeperDetected();

		return rc;
	}


	/**
	 * This method gets the current state of the capability to use SIP.
	 * @return      Possible return values:
	 * <ul><li><b>true</b> to indicate that SIP can be used
	 * <li><b>false</b> otherwise. 
	 */
	public static boolean canDialSIP() {
		// SIP availability comes from SIPRegistrarStatus, combined with the LAN port check.
		boolean rc = SIPRegistrarStatus.isSIPEnabled() && isLANPortActive();

		return rc;
	}


	/**
	 * This method gets the current state of the Time/Daytime Server detection flag.
	 * @return      Possible return values:
	 * <ul><li><b>true</b> to indicate that Time/Daytime Server detection is enabled
	 * <li><b>false</b> otherwise.
	 */
	public static boolean timeServerEnabled() {
		return ms_timeServerEnabled;
	}


	/**
	 * This method sets the current Time/Daytime Server detection flag to the given value.
	 * @param bEnable Time Server detection is enabled if <b>true</b> else it is disabled.
	 */
	public static void enableTimeServer(boolean bEnable) {
		ms_timeServerEnabled = bEnable;
	}

	
	/**
	 * This method gets the detection state of the Time/Daytime Server.
	 * @return      Possible return values:
	 * <ul><li><b>true</b> to indicate that the Time/Daytime Server is detected
	 * <li><b>false</b> otherwise.
	 */
	public static boolean isTimeServerDetected() {
		return ms_timeServerActive;
	}


	/**
	 * This method sets the current state of Time/Daytime Server detection to the given value.
	 * @param bDetected Time Server is detected if <b>true</b> else it is not detected.
	 */
	public static void setTimeServerStatus(boolean bDetected) {
		ms_timeServerActive = bDetected;
	}

	
	/**
	 * This method returns whether the system can access its Time/Daytime Server.
	 * @return      Possible return values:
	 * <ul><li><b>true</b> if the system can access its Time/Daytime Server
	 * <li><b>false</b> otherwise.
	 */
	public static boolean canAccessTimeServer() {
		// System has a LAN connection which is active
		// Time/Daytime Server Detection is enabled
		// Time/Daytime Server is detected

		boolean rc = isConnectedToLAN() && isLANPortActive() && timeServerEnabled() && isTimeServerDetected();

		// All four conditions must hold. Outside embedded mode both LAN checks are always true, so
		// only the two time server flags matter.
		return rc;
	}


	/**
	 * This method returns whether the system can access its assigned Global Management System (GMS).
	 * @return      Possible return values:
	 * <ul><li><b>true</b> if the system can access its Global Management System (GMS)
	 * <li><b>false</b> otherwise.
	 */
	public static boolean canAccessGMS() {
		// System has a LAN connection which is active
		// It has been successfully registered

		boolean rc = isConnectedToLAN() && isLANPortActive() && isGMSRegistered();

		// Outside embedded mode both LAN checks are always true, so this reduces to the GMS
		// registration flag.
		return rc;
	}


	/**
	 * This method gets the flag indicating whether to display the login screen.
	 * @return true means they will see it otherwise not.
	 */
	public static boolean getLoginScreenEnabled() {
		return m_bLoginScreenEnabled;
	}


	/**
	 * This method sets the flag to display the login screen.
	 * @param bEnabled true means to display the login screen otherwise not.
	 */
	public static void setLoginScreenEnabled(boolean bEnabled) {
		m_bLoginScreenEnabled = bEnabled;
	}

	
	/**
	 * This method gets the flag indicating whether to display the security banner screen.
	 * @return true means they will see it otherwise not.
	 */
	public static boolean getSecurityBannerEnabled() {
		return m_bSecurityBannerEnabled;
	}


	/**
	 * This method sets the flag to display the security banner screen.
	 * @param bEnabled true means to display the security banner screen otherwise not.
	 */
	public static void setSecurityBannerEnabled(boolean bEnabled) {
		m_bSecurityBannerEnabled = bEnabled;
	}


	/**
	 * This method gets the flag indicating whether to display any of the Login/Security/Banner screens.
	 * @return true means they will see it otherwise not.
	 */
	public static boolean getShowLoginScreen() {
		// True when either the banner or the login screen is enabled; both default to false.
		boolean rc = false;
		if (m_bSecurityBannerEnabled || m_bLoginScreenEnabled) {
			rc = true;
		}
		return rc;
	}
	
	
	/**
	 * This method returns whether the system is registered with its assigned Global Management System (GMS).
	 * @return      Possible return values:
	 * <ul><li><b>true</b> if the system is registered with its Global Management System (GMS)
	 * <li><b>false</b> otherwise.
	 */
	public static boolean isGMSRegistered() {
		return ms_gmsRegistered;
	}


	/**
	 * This method sets the current GMS Registration status to the given value.
	 * @param bDetected GMS is registered if <b>true</b> else it is not.
	 */
	public static void setGMSRegisteredStatus(boolean bDetected) {
		ms_gmsRegistered = bDetected;
	}

	
	/**
	 * This method returns whether the system can dial out through its H.320 gateway.
	 * @return      canDialH320Gateway:
	 * <ul><li><b>true</b> if there is an ISDN gateway present.
	 * <li><b>false</b> otherwise.
	 */
	public static boolean canDialH320Gateway() {
		// there is an ISDNGateway present
		boolean rc = isISDNGatewayEnabled() && isLANPortActive() && GatekeeperStatus.isGatekeeperDetected();

		// Gateway dialing needs the ISDN gateway flag, an active LAN port and a detected
		// gatekeeper. The gatekeeper check runs last, so it is skipped when either earlier
		// condition fails.
		return rc;
	}


	/**
	 * This method returns whether the system can dial out over H.320.
	 * It could be using either an ISDN gateway or its own interfaces if available.
	 * @return  <b>true</b> if the system can dial out over H.320,
	 *          <b>false</b> otherwise.
	 */
	public static boolean canDialH320() {

		// True when either path is available. The gateway path needs no local slot and ignores the
		// H320 enabled flag.
		boolean rc = canDialH320Natively() || canDialH320Gateway();
		return rc;
	}


	/**
	 * This method checks if the system can dial out natively over H.320
	 * @return  <b>true</b> if the system is having H.320 supported devices and can dial
	 *          <b>false</b> otherwise
	 */
	public static boolean canDialH320Natively() {
		boolean rc = false;
		// system type 29 and HuangHe systems never dial H.320 natively
		if( (SystemType.getType() == SystemType.HDX6000HD) || SystemType.isHuangHe() ) {
			return false;
		}
		else {

			// With H320 disabled the result is false whatever bandwidth the slots hold.
			if (isH320Enabled()) {

				// Stops at the first active slot with a positive total. A slot that is active but
				// has every line at 0 does not count.
				for (int slot = 0; slot < ms_slotActive.length && !rc; slot++) {
					if (getSlotBandwidth(slot) > 0) {
						rc = true;
					}
				}
			}
			return rc;
		}
	}


	/**
	 * This method returns the maximum H.320 connect rate in Kbps over all H320 supported lines of all slots of the system.
	 * i.e. How much H.320 native bandwidth is available to connect both:
	 * H.320 video and H.320 audio.
	 * @return      Maximum H320 connect rate in Kbps for all the lines. Possible values:
	 * <ul><li>H320 connect rate in Kbps
	 *     <li><b>0</b> if this system cannot dial H.320 natively.
	 */
	public static int getMaxH320Natively() {
		int rc = 0;
		// Adds the per-slot maxima. Slot 0 active with lines 64, 64, 0, 0 and slot 1 inactive give
		// 128 + 0 = 128. The sum is 0 whenever native H.320 dialing is unavailable.
		for (int slot = 0; slot < ms_slotType.length; slot++) {
			rc += getMaxH320Natively(slot);
		}

		return rc;
	}


	/**
	 * This method returns the maximum H.320 connect rate in Kbps over all H320 supported lines of given slot of the system.
	 * i.e. How much H.320 native bandwidth is available to connect both:
	 * H.320 video and H.320 audio.
	 * @param slot   Specifies the slot to be checked.
	 * @return       H320 connect rate in Kbps for the given slot. Possible values:
	 * <ul><li>H320 connect rate in Kbps for the given slot
	 *     <li><b>0</b> if this system cannot dial H.320 natively.
	 */
	public static int getMaxH320Natively(int slot) {
		int rc = 0;

		// The system-type test is repeated so excluded types return 0 without scanning the slots.
		if ((SystemType.getType() == SystemType.HDX6000HD) || SystemType.isHuangHe()) {
			return 0;
		}
		else {
			// The gate covers the whole system. Once any slot can dial natively, each active slot
			// reports its own total, while with H320 disabled every slot reports 0.
			if (canDialH320Natively()) {
				rc = getSlotBandwidth(slot);
			}

			return rc;
		}
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the System State
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the current state regarding whether the UI Screen is shown or not.
	 * @return <code>true</code> if the UI is shown, <code>false</code> otherwise.
	 */
	public static boolean isUIReady() { return ms_bIsUIShown; }


	/**
	 * Sets the current state whether the UI is shown or not.
	 * @param bUIShown <code>true</code> if the UI is shown, <code>false</code> otherwise.
	 */
	public static void setUIReadyState(boolean bUIShown) { ms_bIsUIShown = bUIShown; }

	
	/**
	 * This method gets the state of the audio confirmation upon digit press.
	 * @return   <b>true</b> if audio confirmation is enabled, else otherwise.
	 */
	public static boolean canPlayAudioConfirmation() {
		return ms_playNumberConfirm;
	}


	/**
	 * This method sets the current state of the audio confirmation to the given value.
	 * @param bPlay Audio confirmation will be played if <b>true</b> else it will not.
	 */
	public static void setAudioConfirmationState(boolean bPlay) {
		ms_playNumberConfirm = bPlay;
	}


	/**
	 * This method gets the name of the WAV file which will be used for ringer.
	 * @return  The name of the WAV file which will be used for ringer.
	 */
	public static String getRingingTone() {
		return ms_ringingWavFile;
	}


	/**
	 * This method sets the name of the WAV file which will be used for ringer.
	 * @param sNewWavFile   Name of the new WAV file for ringer.
	 */
	public static void setRingingTone(String sNewWavFile) {
		// Stored as given, with no null or empty fallback, unlike the version setters.
		ms_ringingWavFile = sNewWavFile;
	}


	/**
	 * This method gets the name of the WAV file which will be used for user alert.
	 * @return  The name of the WAV file which will be used for user alert.
	 */
	public static String getUserAlertTone() {
		return ms_userAlertWavFile;
	}


	/**
	 * This method sets the name of the WAV file which will be used for user alert.
	 * @param sNewTone   Name of the new WAV file for user alert.
	 */
	public static void setUserAlertTone(String sNewTone) {
		// Stored as given, like the ringing tone. Both tones start as the same file.
		ms_userAlertWavFile = sNewTone;
	}


	/**
	 * This method checks whether 24 hour format is selected (or 12 hour otherwise).
	 * @return  <b>true</b> if 24 hour format is selected, <b>false</b> otherwise.
	 */
	public static boolean is24HourFormatSelected() {
		return ms_formatTime24Hour;
	}


	/**
	 * This method sets the time format to 24 Hour or not.
	 * @param bIs24H <b>true</b> if 24 hour format is desired, <b>false</b> for 12 hour format.
	 */
	public static void setFormatTo24Hour(boolean bIs24H) {
		ms_formatTime24Hour = bIs24H;
	}


	/**
	 * This method gets the type of date format as desired by user.
	 * @return  DATE_MM_DD_YYYY, DATE_DD_MM_YYYY, or DATE_YYYY_MM_DD for the current date format
	 *          set in the system.
	 */
	public static short getDateFormat() {
		return ms_nDateFormat;
	}


	/**
	 * This method sets the type of date format to be displayed.
	 * @param nFormat Type of date format desired by user.
	 *        (DATE_MM_DD_YYYY, DATE_DD_MM_YYYY, DATE_YYYY_MM_DD)
	 */
	public static void setDateFormat(short nFormat) {
		// Any short is stored and later returned unchanged, even one outside 200, 201 and 202.
		ms_nDateFormat = nFormat;
	}


	/**
	 * This method gets the current state of the capability to use H320.
	 * @return <b>true</b> to indicate that H320 can be used else <b>false</b>.
	 */
	public static boolean isH320Enabled() { return ms_h320Enabled; }


	/**
	 * This method is used to enable/disable the ISDN gateway connectivity.
	 * @param bEnable ISDN Gateway can be used if <b>true</b> else it cannot be used.
	 */
	public static void enableISDNGateway(boolean bEnable) {
		ms_isdnGatewayEnabled = bEnable;
	}


	/**
	 * This method returns the current state of the ISDN Gateway.
	 * @return The current state of the ISDN Gateway
	 */
	public static boolean isISDNGatewayEnabled() {
		return ms_isdnGatewayEnabled;
	}


	/**
	 * This method is used to enable/disable the IP gateway connectivity.
	 * @param bEnable IP Gateway can be used if <b>true</b> else it cannot be used.
	 */
	public static void enableIPGateway(boolean bEnable) {
		ms_ipGatewayEnabled = bEnable;
	}


	/**
	 * This method returns the current state of the IP Gateway.
	 * @return The current state of the IP Gateway
	 */
	public static boolean isIPGatewayEnabled() {
		return ms_ipGatewayEnabled;
	}


	/**
	 * This method is used to enable/disable H320.
	 * @param bEnable H320 can be enabled if <b>true</b> else it is disabled.
	 */
	public static void enableH320(boolean bEnable) {
		ms_h320Enabled = bEnable;
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////
// Methods related to Reading/Writing the System Network Interface States
////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method gets the number of slots supported by this system.
	 * @return The number of slots supported by this system.
	 */
	public static int getMaxSlotsSupported() {
		// All four per-slot arrays start with two entries and must stay the same length. Loops in
		// this class bound themselves by ms_slotActive.length or ms_slotType.length
		// interchangeably.
		return ms_slotActive.length;
	}


	/**
	 * This method gets the activity status of each network interface.
	 * @return True if any network interface is active, false otherwise.
	 */
	public static final boolean isSlotActive() {
		boolean rc = false;
		// True as soon as any slot is active; the scan stops there.
		for (int index = 0; index < ms_slotActive.length && !rc; index++) {
			rc = isSlotActive(index);
		}

		return rc;
	}


	/**
	 * This method gets the activity status of a particular network interface.
	 * @param  nIndex  Index of the particular network interface.
	 * @return <b>true</b> if interface is active, <b>false</b> otherwise.
	 */
	public static boolean isSlotActive(int nIndex) {
		// Out-of-range indexes, negatives included, report inactive instead of throwing. This is
		// what makes getLineBandwidth and getSlotBandwidth return 0 for them.
		if (nIndex >= 0 && nIndex < ms_slotActive.length) {
			return ms_slotActive[nIndex];
		}
		else {
			return false;
		}
	}


	/**
	 * This method gets the interface type in a particular slot.
	 * @pre         The interface has been initialized.
	 * @param nSlot Index of the slot. 
	 * @return      Type of the interface in the specified slot.
	 */
	public static String getInterfaceInSlot(int nSlot) {
		// No range check: nSlot must be 0 or 1. Until setInterface runs, every slot reads "NONE".
		return ms_slotType[nSlot];
	}


	/**
	 * This method gets the enum for the given interface type.
	 * @param nSlot index of the interface whose enum is desired.
	 * @return the enum for the given interface type.
	 */
	public static short getInterfaceEnum(int nSlot) {
		// Same bounds as getInterfaceInSlot. A slot never set reads INTERFACE_TYPE_NONE.
		return ms_slotTypeEnum[nSlot];
	}


	/**
	 * This method initializes the interface type in a particular slot of the system.
	 * @param  nSlot       Index of the slot of system whose interface type is to be set.
	 * @param  sInterface  Name of the network interface to be set.
	 * @return             Enum representing the interface.
	 */
	public static short setInterface(int nSlot, String sInterface) {
		// An nSlot outside 0..ms_slotType.length-1 returns INTERFACE_TYPE_NONE without touching
		// any array. A caller cannot tell this from a valid slot set to a name starting with 'N'.
		short nSlotType = INTERFACE_TYPE_NONE;
		if (nSlot < 0 || nSlot >= ms_slotType.length) {
			return nSlotType;
		}

		else {
			// sInterface must be non-empty. charAt(0) throws StringIndexOutOfBoundsException on ""
			// and NullPointerException on null, and both happen before any array is written, so
			// the slot keeps its previous state.
			char chTemp = sInterface.charAt(0);

			// The raw name is stored as given, so getInterfaceInSlot returns this exact string,
			// while the enum below comes from only a few of its characters.
			ms_slotType[nSlot] = sInterface;
			// Any name not starting with 'N' marks the slot active, including names starting with
			// 'U' that map to INTERFACE_TYPE_UNKNOWN. Matching is case-sensitive, so a lowercase
			// "n" counts as active.
			ms_slotActive[nSlot] = (chTemp != 'N');
			if (chTemp == 'N') {
				ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_NONE;
			}
			else {
				if (chTemp == 'U') {
					ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_UNKNOWN;
				}
				else {
					// A name reaching the checks below needs at least 6 characters, and at least
					// 10 when position 5 is neither 'Q' nor 'S'. A shorter one throws
					// StringIndexOutOfBoundsException after ms_slotType and ms_slotActive have
					// already been updated.
					if (chTemp == 'V') {
						ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_V35;
					}
					else {
						// The remaining interface types are told apart by the
						//  characters at positions 5 and 9, position 5 taking precedence.
						if (sInterface.charAt(5) == 'Q') {
							ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_QBRI;
						}
						else if (sInterface.charAt(5) == 'S') {
							ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_SBRI;
						}
						else if (sInterface.charAt(9) == 'T') {
							ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_T1;
						}
						else if (sInterface.charAt(9) == 'E') {
							ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_E1;
						}
					}
				}
			}
	
			// If the name matched none of the checked characters, the slot's previous enum is kept
			// and returned. For example, a 10-character name with 'X' at positions 5 and 9 on a
			// fresh slot marks it active yet returns INTERFACE_TYPE_NONE.
			nSlotType = ms_slotTypeEnum[nSlot];
			return nSlotType;
		}
	}


	/**
	 * This method gets the bandwidth on a single network interface line.
	 * @param  nSlot       Slot for the desired interface.
	 * @param  nLine       Line for the desired interface.
	 * @return             Bandwidth for the indicated network interface line.
	 */
	public static int getLineBandwidth(int nSlot, int nLine) {
		int nResult = 0;
		if (isSlotActive(nSlot)) {
			// An out-of-range nSlot gives 0 through isSlotActive, but an nLine outside 0 to 3
			// throws ArrayIndexOutOfBoundsException when the slot is active. An inactive slot
			// gives 0 even if bandwidth was stored for it.
			nResult = ms_slotLineBandWidth[nSlot][nLine];
		}

		return nResult;
	}


	/**
	 * This method sets the bandwidth of a particular network interface line.
	 * @param  nSlot            Slot for the desired interface.
	 * @param  nLine            Line for the desired interface.
	 * @param  nBandwidth       The new Bandwidth.
	 */
	public static void setLineBandwidth(int nSlot, int nLine, int nBandwidth) {
		// There is no bounds or activity check here: nSlot must be 0 or 1 and nLine 0 to 3. Values
		// stored for an inactive slot stay hidden from the getters until setInterface marks the
		// slot active. Negative values are stored and lower the slot total.
		ms_slotLineBandWidth[nSlot][nLine] = nBandwidth;
	}


	/**
	 * This method returns the total bandwidth available on a particular slot interface.
	 * @param  nSlot       Slot having the interface whose bandwidth is desired.
	 * @return             Total bandwidth available on the indicated network interface.
	 */
	public static int getSlotBandwidth(int nSlot) {
		// Adds all four lines of an active slot, e.g. lines 64, 64, 0, 0 give 128. An inactive or
		// out-of-range slot gives 0.
		int nTotal = 0;
		if (isSlotActive(nSlot)) {
			int nSize = ms_slotLineBandWidth[nSlot].length;
			for (short i = 0; i < nSize; i++) {
				nTotal += ms_slotLineBandWidth[nSlot][i];
			}
		}

		return nTotal;
	}


	/**
	 * This method sets the bandwidth of each line of a particular network interface to zero.
	 * @param  nSlot       Slot for the desired interface whose bandwidth is to be reset.
	 */
	public static void resetSlotBandwidth(int nSlot) {
		// nSlot must be 0 or 1. Unlike getSlotBandwidth there is no range check, so other values
		// throw ArrayIndexOutOfBoundsException. The lines are cleared whether or not the slot is
		// active.
		int nSize = ms_slotLineBandWidth[nSlot].length;
		for (short i = 0; i < nSize; i++) {
			ms_slotLineBandWidth[nSlot][i] = 0;
		}
	}


	/**
	 * Returns if this system is connected to a network and connection is already setup.
	 * @return boolean representing LAN connection status.
	 */
	public static boolean isConnectedToLAN() {
		boolean rc = false;
		// When not running embedded the stored flag is ignored and this reports connected.
		// connectToLAN only has an effect in embedded mode.
		if( !SystemConstraint.getRunningEmbedded()) {
			rc = true;
		}
		else {
			rc = ms_connectedToMyLAN;
		}

		return rc;
	}


	/**
	 * Controls whether or not this system is connected to a network or not.
	 * @param bConnect true if it is connected to a network
	 */
	public static void connectToLAN(boolean bConnect) {
		ms_connectedToMyLAN = bConnect;
	}


	/**
	 * This method returns if H.323 is enabled for use on this system.
	 * @return The current state of H.323.
	 */
	public static boolean isH323Enabled() {
		return ms_bH323Enabled;
	}


	/**
	 * This method is used to enable/disable H.323 for use on this system.
	 * @param bEnable H.323 can be used if <b>true</b> else it can't be used.
	*/
	public static void enableH323(boolean bEnable) {
		ms_bH323Enabled = bEnable;
	}


	/**
	 * This method returns whether the LAN port is active.
	 * @return              <b>true</b> if the LAN port is active, <b>false</b> otherwise.
	 */
	public static boolean isLANPortActive() {
		boolean rc = false;

		// Same rule for the LAN port: setLANPortActiveStatus matters only in embedded mode. There
		// the default false makes every LAN-dependent check false until it is set.
		if( !SystemConstraint.getRunningEmbedded()) {
			rc = true;
		}
		else {
			rc = ms_bLANPortActive;
		}

		return rc;
	}


	/**
	 * This method sets the active status of the LAN port.
	 * @param bActive    <b>true</b> to indicate that the LAN port is active, <b>false</b> otherwise.
	 */
	public static void setLANPortActiveStatus(boolean bActive) {
		ms_bLANPortActive = bActive;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the System Bluetooth Status
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method checks whether Bluetooth is enabled or not.
	 * @return  Bluetooth state which is <b>true</b> if Bluetooth is enabled else it is <b>false</b>.
	 */
	public static boolean isBluetoothEnabled() {
		return ms_bBluetoothEnabled;
	}


	/**
	 * This method enables or disables Bluetooth.
	 * @param   bEnable the new state of Bluetooth.
	 */
	public static void enableBluetooth(boolean bEnable) {
		ms_bBluetoothEnabled = bEnable;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the state of the software
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static boolean isVideoFrameDebugEnabled() {
		return ms_bVideoFrameDebug;
	}


	public static void enableDebugVideoFrames(boolean bEnable) {
		ms_bVideoFrameDebug = bEnable;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the state of Dual Monitor
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void setMonitorStreamID(String monitorID) {
		ms_strMonitorStreamID = monitorID;
	}


	public static String getMonitorStreamID() {
		return ms_strMonitorStreamID;
	}


	public static String getPIPStreamID() {
		return ms_strPIPStreamID;
	}


	public static void setPIPStreamID(String pipID) {
		ms_strPIPStreamID = pipID;
	}


	public static String getPIPColor() {
		return ms_strPIPColor;
	}


	public static void setPIPColor(String color) {
		ms_strPIPColor = color;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the GDS Server Address of this system.
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method sets the GDS Server address to the specified value.
	 * @param key - Unique client index key for the client looking up the GDS server
	 *              key starts from 0.
	 * @param  serverAddress a String representing the GDS Server Address.
	 */
	public static void setGDSServerAddress(int key, String serverAddress) {
		// Keys outside 0..MAX_GDS_SERVER-1, that is 0..4, are ignored without notice. Hashtable
		// rejects null values, so a null serverAddress throws NullPointerException. A repeated key
		// replaces the earlier address.
		if ((key >= 0) && (key < MAX_GDS_SERVER)) {
			ms_htGDSServerAddress.put(new Integer(key), serverAddress);
		}
	}


	/**
	 * This method returns the GDS server address.
	 * @param  key - Unique index key for the client which looked up the GDS server, key starts from 0.
	 * @return a String representing the GDS Server Address, null otherwise.
	 */
	public static String getGDSServerAddress(int key) {
		Integer keyInt;
		String clientAddress = null;

		keyInt = new Integer(key);
		// Returns null for an out-of-range key or one never set.
		if ((key >= 0) && (key < MAX_GDS_SERVER)
			&& ms_htGDSServerAddress.containsKey(keyInt)) {
			clientAddress = (String)ms_htGDSServerAddress.get(keyInt);
		}

		return clientAddress;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the GDS Registration Status i.e. Enabled/Disabled of this system.
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method sets registration status of this system with the GDS server.
	 * @param key - unique index key for the client which looked up the GDS server.
	 * @param statusValue - specifies the status of this system with the GDS server.
	 */
	public static void setGDSRegistrationStatus(int key, int statusValue) {
		if ((key >= 0) && (key < MAX_GDS_SERVER)) {
			// Out-of-range keys are ignored, and a later call for the same key overwrites the
			// status.
			ms_htGDSServerStatus.put(new Integer(key), new Integer(statusValue));
		}
	}


	/**
	 * This method returns registration status of this system with the GDS server.
	 * @param key - unique index key for the client key starts from 0.
	 * @return Integer value representing the registration status of the system
	 *         with the GDS server. Otherwise, couldn't fund the specified key for
	 *         client that request the GDS server look up.
	 */
	public static int getGDSRegistrationStatus(int key) {
		// Gives GDS_STATE_UNKNOWN (-1) for an out-of-range or unset key, so a caller cannot tell
		// that from a key explicitly set to -1.
		int rtrnVal = GDS_STATE_UNKNOWN;
		Integer keyInt;
		Integer rtrnInt;

		keyInt = new Integer(key);
		if ((key >= 0) && (key < MAX_GDS_SERVER)
			&& ms_htGDSServerStatus.containsKey(keyInt)) {
			rtrnInt = (Integer)ms_htGDSServerStatus.get(keyInt);
			rtrnVal = rtrnInt.intValue();
		}

		return rtrnVal;
	}


	public static Hashtable getAllGDSRegistrationStatus() {
		// The live table is returned, not a copy. Changes made through it alter what the other GDS
		// methods report and bypass the key range check.
		return ms_htGDSServerStatus;
	}


	public static boolean anySuccessfulGDSRegistration() {

		boolean bRC = false;
		Enumeration varList = null;
		Integer key, value;
		if (ms_htGDSServerStatus != null) {

			varList = ms_htGDSServerStatus.keys();
    	
			// Only GDS_STATE_ENTRY_FETCH_SUCCEED (4) counts; a key at GDS_STATE_REGISTERED (3)
			// does not. The loop ends at the first match, so enumeration order does not affect the
			// result.
			while ((varList.hasMoreElements()) && (!bRC)) {
				key = (Integer)varList.nextElement();
				value = (Integer)ms_htGDSServerStatus.get(key);
				if (value.intValue() == GDS_STATE_ENTRY_FETCH_SUCCEED) {
					// Break from the loop
					bRC = !bRC;
				}
			}
		}

		return bRC;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the YWC Directory Server Registration Status.
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	public static int getYahooDirectoryRegistrationStatus() {
		return ms_yahooDirectoryServerStatus;
	}


	public static void setYahooDirectoryRegistrationStatus(int status) {
		ms_yahooDirectoryServerStatus = status;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the LCS/OCS Directory Server Registration Status.
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	public static int getMicrosoftLCSDirectoryRegistrationStatus() {
		return ms_microsoftLCSDirectoryServerStatus;
	}


	public static void setMicrosoftLCSDirectoryRegistrationStatus(int status) {
		ms_microsoftLCSDirectoryServerStatus = status;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the XMPP Directory Server Registration Status.
	//////////////////////////////////////////////////////////////////////////////////////////////////////

	public static int getXMPPDirectoryRegistrationStatus() {
		return ms_xmppDirectoryServerStatus;
	}


	public static void setXMPPDirectoryRegistrationStatus(int status) {
		ms_xmppDirectoryServerStatus = status;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the SIP Directory Server Registration Status.
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static int getNortelSIPDirectoryRegistrationStatus() {
		return ms_nortelSIPDirectoryServerStatus;
	}

	
	public static void setNortelSIPDirectoryRegistrationStatus(int status) {
		ms_nortelSIPDirectoryServerStatus = status;
	}

	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods related to Reading/Writing the TMS Directory Server Registration Status.
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static int getTMSDirectoryRegistrationStatus() {
		return ms_tmsDirectoryServerStatus;
	}
	
	
	public static void setTMSDirectoryRegistrationStatus(int status) {
		ms_tmsDirectoryServerStatus = status;
	}
	
	public static boolean isSystemAsleep() {
		return ms_systemIsAsleep;
	}
	
	public static void setSystemToSleep( boolean bSleep ) {
		
		ms_systemIsAsleep = bSleep;
		
		// Every call writes one line to standard output, even when the state does not change.
		if ( bSleep ) {
			System.out.println("SECURITY: SESSION_TIMEOUT");			
		} else {
			System.out.println("SECURITY: SYSTEM_WAKEUP");				
		}
		
	}

	public static String getCurrentLocalUserLoggedIn() {
		
		// An admin login takes precedence, so with both set the admin ID is returned. With neither
		// set the literal "user" comes back, never an empty string.
		if ( ms_adminUserLoggedIn != null && ms_adminUserLoggedIn.length() > 0 ) {
			return getLocalAdminUserLoggedIn();
		}
		
		if ( ms_sharedUserLoggedIn != null && ms_sharedUserLoggedIn.length() > 0 ) {
			return getLocalSharedUserLoggedIn();
		}
		
		return "user";
	}
	
	public static void setSecurityProfile(String profileType) {
		
		// Null or empty resets the profile to "Off", the field default.
		if ( profileType != null && profileType.length() > 0 ) {
			ms_securityProfile = profileType;
		} else {
			ms_securityProfile = "Off";
		}		
	}
	
	public static String getSecurityProfile() {
		return ms_securityProfile;
	}
	
	public static void setLocalAdminUserLoggedIn(String adminID) {
		
		// Null and empty both clear the admin login to "", which getCurrentLocalUserLoggedIn
		// treats as no admin.
		if ( adminID != null && adminID.length() > 0 ) {
			ms_adminUserLoggedIn = adminID;
		} else {
			ms_adminUserLoggedIn = "";
		}
		
	}

	public static String getLocalAdminUserLoggedIn() {
		return ms_adminUserLoggedIn;
	}

	public static void setLocalSharedUserLoggedIn(String userID) {
		
		// Null and empty both clear the shared login to "", the state getCurrentLocalUserLoggedIn
		// treats as no shared user.
		if ( userID != null && userID.length() > 0 ) {
			ms_sharedUserLoggedIn = userID;
		} else {
			ms_sharedUserLoggedIn = "";
		}
		
	}

	public static String getLocalSharedUserLoggedIn() {
		return ms_sharedUserLoggedIn;
	}
	
	public static boolean isReducedUISize() {
		return SystemType.getReducedUI();
	}
	
	public static boolean isUIPending() {
		return SystemType.getUIPending();
	}
	
     public static final boolean IsFIPSSupported()
     {
   	   boolean bReturn = true;
   	
   	   // Encryption status is checked first; when it is false the system type is never consulted.
   	   if(!SystemType.getEncryptionStatus()) {
   		   return false;
   	   }

   	   // Types 0, 2, 3 and 9 never report FIPS support. Every other type does, once encryption
   	   // status is true.
   	   switch( SystemType.getType())
   	   {
   		   case SystemType.VSX7000:
   		   case SystemType.V500:
   		   case SystemType.VSX3000:
   		   case SystemType.VSX6000:
   			   bReturn = false;
   			   break;
   		   default:
   			   bReturn = true;
   			   break;
   	   };

   	return bReturn;
     }
   
     public static void setReaganShutter(boolean state) {
    	 ms_shutteropen = state;
     }
     
     public static boolean getReaganShutter() {
    	 return ms_shutteropen;
     }

     private static boolean m_bback = false;
     public static boolean getBack(){
    	 return m_bback;
     }
     public static void setBack(boolean back){
    	 m_bback = back;
     }
     private static boolean m_bWakeUpToVideo = false;
     public static void setWakeUpToVideo(boolean wakeUpToVideoFlag){
    	 m_bWakeUpToVideo = wakeUpToVideoFlag;
     }
     public static boolean getWakeUpToVideo(){
    	 return m_bWakeUpToVideo;
     }
     
     public static void setOOBFlag(boolean state){
    	 m_isRunningOOB = state;
     }
     
     public static boolean isRunningOOB(){
    	 return m_isRunningOOB;
     }
     
}
