/*
 * Coordinates near camera video, far-site video, content streams, slide snapshots and
 * continuous-presence (CP) compositing for the display, camera and stream managers. The singleton
 * subscribes to message, remote-control and configuration events in init(). update(Message)
 * dispatches those events by identifier, and update(int) handles its three timers. Shared state
 * includes the snapshot flags, the CP compositor (non-null only while a CP layout is built), the
 * MP-mode fields and two operation-lock flags guarded by m_syncObject. Display changes are
 * bracketed by suspendDisplayChanges(true/false), and sometimes by a display freeze, so listeners
 * and monitors see each change as one step.
 */
package rallavex.presentation.director;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.VisualConcertDevice;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IContentListener;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.display.CPCompositor;
import rallavex.presentation.display.ContentSplashManager;
import rallavex.presentation.display.DisplayManager;
import rallavex.presentation.display.VideoSource;
import rallavex.presentation.display.VideoSourceListener;
import rallavex.presentation.display.device.DisplayDevice;
import rallavex.util.ITimerListener;
import rallavex.util.NotificationToParse;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Registered in InterfaceStore under "IGraphicsContentState" and "IChairControl" by init(), so
 * other components reach this object through those names as well as through getInstance().
 */
public class ContentDirector implements IMessageListener, ITimerListener,
		IGraphicsContentState, IChairControl {
	final static boolean DEBUG_OUTPUT = false;
	/**
	 * Created and initialised once by getInstance(); every other method assumes init() has already
	 * filled the manager fields.
	 */
	private static ContentDirector ms_instance = null;

	/**
	 * Non-null only while a CP layout is being built. It is created by newFarVideoSource or
	 * updateMPMode when a second far site arrives in a non-zero MP mode, and it is disabled and
	 * set to null when one far site remains or the MP mode drops to 0. Code that reads it checks
	 * for null first.
	 */
	private CPCompositor m_cpCompositor = null;

	/**
	 * Last multipoint mode asked for by a comm "mpmode" message: 0 full screen, 2 discussion, 1
	 * for any other value. It is stored even while comm changes are blocked, so
	 * allowContinuousPresence(true) can apply it later.
	 */
	private int m_lastMPModeFromComm = 0;
	/**
	 * Mode used for encoding. forceFullScreenEncode sets it to 0 for a while and restores it from
	 * m_lastEffectiveMPMode; updateMPMode sets it and m_lastEffectiveMPMode to the same value.
	 */
	private int m_currentEffectiveMPMode = 0;
	private int m_lastEffectiveMPMode = 0;
	/**
	 * Gate for comm-driven MP mode changes; only allowContinuousPresence flips it, and each flip
	 * applies a mode at once.
	 */
	private boolean m_bAllowMPModeChangeFromComm = true;
	private boolean m_bForceToPresentationMode = false;

	/**
	 * Delay passed to ThreadTimer for the automatic snapshot clear, which is armed only when the
	 * "snapshottimeout" option is on.
	 */
	private static final long SNAPSHOT_TIMEOUT = 270000;
	/**
	 * Delays for the two start-up camera timers armed in init() and handled in update(int).
	 */
	private static final int EAGLEEYE_DISPLAYMODE_TIMEOUT = 11500;
	private static final int EAGLEEYE_PRESET_TIMEOUT = 15000;
	private static final int PC_STREAM_TIMEOUT = 4000;
	/**
	 * Values compared against parameter 2 of a comm "mpmode" message; only the full-screen and
	 * discussion strings are tested, so the presentation string and any unknown value both end up
	 * as mode 1.
	 */
	private static final String COMM_MP_FULLSCREEN = "full_screen";
	private static final String COMM_MP_DISCUSSION = "discussion";
	private static final String COMM_MP_PRESENTATION = "presentation";
	/**
	 * Timer IDs; -1 means no timer is armed. Each is set from ThreadTimer.subscribe and set back
	 * to -1 when its callback is handled in update(int) (the snapshot one also in
	 * onClearSnapshot).
	 */
	private int m_clearSnapshotTimerID = -1;
	private int m_eagleEyeDisplayModeTimerID = -1;
	private int m_eagleEyePresetTimerID = -1;
	private boolean m_bVCAudioInOn = false;

	private VideoSourceListener m_lnkVideoSourceListener;
	private ConfigurationManager m_configMgr;
	private CameraManager m_cameraMgr;
	private DisplayManager m_displayMgr;
	private StreamManager m_streamMgr;
	private ContentManager m_contentMgr;

	/**
	 * Snapshot state: m_bSnapshotIncoming is true while a slide is being received, and
	 * m_bSnapshotDisplayed is true once it is complete and on screen. The clear and cancel paths
	 * set both to false; while it is being received only the incoming flag is set.
	 */
	private boolean m_bSnapshotDisplayed;
	private boolean m_bSnapshotIncoming;

	/**
	 * IContentListener objects told of content and video changes; addContentListener keeps out
	 * nulls and duplicates.
	 */
	private PVector m_contentListeners = new PVector();

	private Frame m_frame = null;

	/**
	 * Connection IDs from the latest comm speaker message; -1/0 are the values before any speaker
	 * message, and getLastSpeakerStreamID treats 0 or less as "no far speaker".
	 */
	private int m_lastSpeakerConnID = 0;
	private int m_currentSpeakerConnID = -1;
	
	private ContentSplashManager m_contentSplashMgr = null;

    /**
     * Set by updateCPRetransmit to true when the CP aspect ratio changed across the latest
     * relayout, false when it did not; read through getCPRetransmit.
     */
    private boolean m_bCPRetransmit = false;
	/**
	 * Monitor for the two operation-lock flags below; created in init() before any lock is taken.
	 */
	private Object m_syncObject = null;
	/**
	 * Try-locks: a caller checks and sets a flag inside synchronized(m_syncObject), does its work
	 * outside the monitor and clears the flag afterwards; a second caller finding it set logs and
	 * returns instead of waiting.
	 */
	private boolean m_bCameraOperationLock = false;
	private boolean m_bViewSendPCOperationLock = false;

	/**
	 * Must run once before any other method (getInstance does this); it fetches every manager,
	 * enables the boot camera, registers both display sources and all subscriptions, then starts
	 * homing or display-mode timers.
	 */
	public void init() {
		// Registered first so that lookups of these interfaces made while the managers below start
		// can already find this object.
		InterfaceStore.getInstance().set("IGraphicsContentState", this);
		InterfaceStore.getInstance().set("IChairControl", this);

		m_configMgr = ConfigurationManager.getInstance();
		if (m_syncObject == null) {
			m_syncObject = new Object();
		}
		String primaryCamera = m_configMgr.getConfigVar("primarycamera");
		// The "primarycamera" setting is parsed with atoi; the resulting number picks the camera
		// woken and enabled here and is checked against camera models below.
		int bootupCamera = rallavex.util.Math.atoi(primaryCamera);

		m_cameraMgr = CameraManager.getInstance();
		String cameraID = null;
		int aspectRatio = 0;

		// The camera is woken before it is enabled; enableCamera returns the stream ID and its
		// aspect ratio feeds the NEAR video source added below.
		m_cameraMgr.wakeupCamera();
		cameraID = m_cameraMgr.enableCamera(bootupCamera);
		CamUtil.forceCameraAsPeople(bootupCamera);
		aspectRatio = m_cameraMgr.getNearCameraAspectRatio(bootupCamera);

		String rs232model = m_configMgr.getConfigVar("rs232controlpass");
		// With RS-232 passthrough set to camera PTZ and a known model configured for the second
		// camera, the camera display mode is set to 3.
		if (rs232model.equalsIgnoreCase("CAMERA_PTZ")) {
			String cameramodel2 = m_configMgr.getConfigVar("modelcamera2");
			if (cameramodel2.equalsIgnoreCase("UNKNOWN CAMERA MODEL") == false)
				m_cameraMgr
						.setCameraDisplayMode(3);
		}

		m_displayMgr = DisplayManager.getInstance();
		m_contentSplashMgr = ContentSplashManager.getInstance();
		// The NEAR source must exist before forceNearVideoOnMonitor2 can place it, and before the
		// splash source is added.
		m_displayMgr.addVideoSource(VideoSource.NEAR, cameraID,
				aspectRatio);
		m_displayMgr.forceNearVideoOnMonitor2();
		m_streamMgr = StreamManager.getInstance();
		m_contentMgr = ContentManager.getInstance();
		m_displayMgr.addVideoSource(VideoSource.CONTENT_SPLASH,
				m_contentSplashMgr.getStreamID(), 0); // by default this is
												// 4:3
		RemoteControlManager.getInstance().subscribe(28, this);
		RemoteControlManager.getInstance().subscribe(29, this);

		m_bSnapshotDisplayed = false;
		m_bSnapshotIncoming = false;

		MessageRegistrar msgRegistar = MessageRegistrar.getInstance();
		// These registrations feed update(Message), which acts on identifiers 1, 9, 19, 23, 24 and
		// 43; messages with other identifiers are dropped there.
		msgRegistar.subscribe(2, this);
		msgRegistar.subscribe(0, 1, this);
		msgRegistar.subscribe(0, 2, this);
		msgRegistar.subscribe(5, 23, this);
		msgRegistar.subscribe(5, 24, this);
		// Each configuration variable named here produces an update message;
		// processConfigurationUpdateMsg acts on the streaming settings and on the five camera
		// input-signal names.
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"visualconcertenabled", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("allowstreaming",
				this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("mpmode", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"startwebstreaming", this);
		MessageRegistrar.getInstance().subscribe(9, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"camerainputsignal", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"camerainputsignal1", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"camerainputsignal2", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"camerainputsignal3", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"camerainputsignal4", this);

		// Created before any comm connection message can arrive, because processCommConnectionMsg
		// and updateIncomingVideoSourceTelepresence use it without a null check.
		m_remoteTeleModelTable = new Hashtable();

		// Only these three system types watch "vcraudioinmode"; the current value is applied at
		// once so start-up matches the stored setting.
		if (SystemType.getType() == SystemType.VSX8000
				|| SystemType.getType() == SystemType.VSX7000e
				|| SystemType.getType() == SystemType.VSX8000A) {
			MessageRegistrar.getInstance().subscribeConfigUpdate(
					"vcraudioinmode", this);
			updateVisualConcertAudioInputState();
		}

		m_configMgr.setContentStateInterface(this);

		// If the boot camera is not the model checked by isBootupCameraEagleEye, it goes to home
		// preset 0, but only when that preset is valid, stored and belongs to the boot camera.
		// Otherwise timers set the display mode and home the cameras later.
		if (!isBootupCameraEagleEye(bootupCamera)) { // don't want to goto
														// preset 0 for eagle
														// eye
			// go to home preset
			if (m_cameraMgr.isCameraPresetIndexValid("near", 0) &&
				m_cameraMgr.isPresetStored("near", 0) && 
				m_cameraMgr.getPresetCameraNumber("near", 0) == bootupCamera) {
		    	m_cameraMgr.activatePreset("near", 0);
			}
			// Cameras 1 and 3 are checked separately, but the "== -1" test arms at most one preset
			// timer. Example: boot camera 2 with cameras 1 and 3 both matching gives one timer,
			// and update(int) then homes both.
			if (bootupCamera != 1  && isBootupCameraEagleEye(1) && m_eagleEyePresetTimerID == -1){
				m_eagleEyePresetTimerID = ThreadTimer.getInstance().subscribe(this,EAGLEEYE_PRESET_TIMEOUT,false);
			}
			if (bootupCamera != 3  && isBootupCameraEagleEye(3) && m_eagleEyePresetTimerID == -1){
				m_eagleEyePresetTimerID = ThreadTimer.getInstance().subscribe(this,EAGLEEYE_PRESET_TIMEOUT,false);
			}
		} else {
			// go to DisplayMode when the primary camera is an Eagle Eye
			if (m_eagleEyeDisplayModeTimerID == -1){
				 // A repeated init() finds the timers already armed and only restarts their delays
				 // instead of creating second timers.
				 m_eagleEyeDisplayModeTimerID = ThreadTimer.getInstance().subscribe(this,EAGLEEYE_DISPLAYMODE_TIMEOUT,false);
			}else{
				ThreadTimer.getInstance().resetTimer(m_eagleEyeDisplayModeTimerID, EAGLEEYE_DISPLAYMODE_TIMEOUT);					
			}
			
			if (m_eagleEyePresetTimerID == -1){
				 m_eagleEyePresetTimerID = ThreadTimer.getInstance().subscribe(this,EAGLEEYE_PRESET_TIMEOUT,false);
			}else{
				ThreadTimer.getInstance().resetTimer(m_eagleEyePresetTimerID, EAGLEEYE_PRESET_TIMEOUT);
			}
		}
	}

	/**
	 * Maps a camera number to the model configuration variable it reads and returns true when that
	 * model string contains the fixed model text. Camera 2 reads "modelcamera3" and camera 3 reads
	 * "modelcamera2"; numbers outside 1..5 leave the model null and return false.
	 */
	private boolean isBootupCameraEagleEye(int bootupCamera) {
		String model = null;
		boolean bRC = false;
		
		if (bootupCamera == 1){
			model = m_configMgr.getConfigVar("modelcamera1");	
		} else if (bootupCamera == 2){ 	 
			model = m_configMgr.getConfigVar("modelcamera3");		
		} else if (bootupCamera ==3){
			model = m_configMgr.getConfigVar("modelcamera2");
		} else if (bootupCamera == 4){ 	 
			model = m_configMgr.getConfigVar("modelcamera4");		
		} else if (bootupCamera == 5){ 	 
			model = m_configMgr.getConfigVar("modelcamera5");		
		}
		
		if (model != null && model.indexOf("Rallavex Eagle Eye")>=0){
			bRC = true;
		}				
		
		return bRC;
	}
	
	/**
	 * Synchronized so only one instance is created. ms_instance is assigned before init() runs, so
	 * a re-entrant call from the same thread during init() returns the instance while its fields
	 * are still being set.
	 */
	public static synchronized ContentDirector getInstance() {
		if (ms_instance == null) {
			ms_instance = new ContentDirector();
			ms_instance.init();
		}
		return ms_instance;
	}

	public Object getSyncObject() {
		return m_syncObject;
	}

	/**
	 * Drops the message-class-5 and remote-control 28/29 subscriptions made in init(); other
	 * subscriptions stay in place.
	 */
	public void shutdown() {
		m_configMgr.setContentStateInterface(this);
		MessageRegistrar.getInstance().unsubscribe(5, this);
		RemoteControlManager.getInstance().unsubscribe(28);
		RemoteControlManager.getInstance().unsubscribe(29);
		dumpStat();
	}

	public void dumpStat() {
	}

	/**
	 * Called when a far decoder stream appears. A far count of 1 checked before the add means this
	 * is the second far site: if MP mode is non-zero and no compositor exists, one is built from
	 * the NEAR source and the existing far source before the new one joins.
	 */
	public void newFarVideoSource(String streamID, int aspectRatio) {
		if (m_displayMgr.getFarVideoCount() == 1 && m_cpCompositor == null
				&& m_displayMgr.getMPDisplayMode() != 0) {
			// create the CP layout for the first time and add the near and 1st
			// far source
			m_cpCompositor = new CPCompositor();
			m_cpCompositor.addVideoSource(m_displayMgr
					.getVideoSource(VideoSource.NEAR));
			m_cpCompositor.addVideoSource(m_displayMgr
					.getVideoSource(VideoSource.FAR));
		}

		// The new FAR source and its full-image flag are set while display changes are suspended,
		// so the display applies both together.
		m_displayMgr.suspendDisplayChanges(true);
		VideoSource newFarSource = m_displayMgr.addVideoSource(
				VideoSource.FAR, streamID, aspectRatio);
		updateIncomingVideoSourceTelepresence(newFarSource, aspectRatio);
		m_displayMgr.suspendDisplayChanges(false);

		// Example: with one far site and MP mode 1, the compositor is built, the second far source
		// is added (count 2), the layout is redone and the CP display source is created. A third
		// far site only updates the CP source's aspect ratio.
		if (m_cpCompositor != null) {
			if (m_displayMgr.getFarVideoCount() > 1) {
				m_cpCompositor.addVideoSource(newFarSource);
				// The CP aspect ratio from before doLayout is compared with the one computed after
				// it, and the retransmit flag records whether they differ.
				int currCPAr = getCurrentCPAspectRatio();
				m_cpCompositor.doLayout();
				int newCPAr  = getCPAspectRatio();
				updateCPRetransmit(currCPAr, newCPAr);
			}

			if (m_displayMgr.getFarVideoCount() == 2) {
				m_displayMgr
						.addVideoSource(VideoSource.CONT_PRESENCE,
								m_cpCompositor.getStreamID(),
								getCurrentCPAspectRatio());
				m_streamMgr
						.updatePeopleEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE);
			} else if (m_displayMgr.getFarVideoCount() > 2) {
				VideoSource cpVideoSource = m_displayMgr.getVideoSource(
						2,
						m_cpCompositor.getStreamID());
				m_displayMgr.updateAspectRatio(cpVideoSource,
						getCurrentCPAspectRatio());
				m_streamMgr
						.updatePeopleEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE);
			}
		}

		notifyContentChanged();
	}

	/**
	 * Mirrors newFarVideoSource. When only one far site remains, the CP display source and the
	 * compositor are discarded and the people encoder is told the multipoint view is gone. With
	 * two or more left, the compositor is refilled from NEAR plus every remaining far source and
	 * laid out again.
	 */
	public void removeFarVideoSource(String streamID) {
		m_displayMgr.removeVideoSource(VideoSource.FAR, streamID);
		if (m_cpCompositor != null) {
			m_cpCompositor.removeVideoSource(streamID);
			if (m_displayMgr.getFarVideoCount() == 1) {
				m_displayMgr.removeVideoSource(VideoSource.CONT_PRESENCE,
						m_cpCompositor.getStreamID());
				m_cpCompositor.disable();
				m_cpCompositor = null;
				m_streamMgr
						.updatePeopleEncoderRouting(StreamManager.EVENT_REMOVE_MP);
			}
		}

		// Reached only while at least two far sites remain. Example: three far sites with one
		// removed leaves two, so the compositor stays and is rebuilt from NEAR plus those two.
		if (m_cpCompositor != null) {
			m_cpCompositor.addVideoSource(m_displayMgr
					.getVideoSource(VideoSource.NEAR));
			Vector farSourceList = m_displayMgr.getAllFarVideoSources();
			for (int index = 0; index < farSourceList.size(); index++) {
				m_cpCompositor.addVideoSource((VideoSource) farSourceList
						.elementAt(index));
			}
			int currCPAr = getCurrentCPAspectRatio();
			m_cpCompositor.doLayout();
			int newCPAr = getCPAspectRatio();
			updateCPRetransmit(currCPAr, newCPAr);
			VideoSource cpVideoSource = m_displayMgr.getVideoSource(
					2, m_cpCompositor
							.getStreamID());
			m_displayMgr.updateAspectRatio(cpVideoSource,
					getCurrentCPAspectRatio());
			m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_REMOVE_MP);
		}

		notifyContentChanged();
	}

	/**
	 * On HuangHe systems the single "camerarole" setting decides for every camera code. Elsewhere
	 * the document, VCR and two auxiliary camera codes each read their own "cameracontentN"
	 * setting. Only the exact value "Content" gives false; any other value or any other camera
	 * code gives true.
	 */
	public boolean isPeopleCamera(int cameraCode) {
		String contentString = null;
		if (SystemType.isHuangHe()) {
			contentString = m_configMgr.getConfigVar("camerarole");
			if (contentString.equals("Content")) {
				return false;
			}
			return true;
		}
		if (cameraCode == CameraControl.getDOC_CAMERA()) {
			contentString = m_configMgr.getConfigVar("cameracontent1");
			if (contentString.equals("Content")) {
				return false;
			}
		} else if (cameraCode == CameraControl.getVCR_CAMERA()) {
			contentString = m_configMgr.getConfigVar("cameracontent2");
			if (contentString.equals("Content")) {
				return false;
			}
		} else if (cameraCode == CameraControl.getAUX_CAMERA()) {
			contentString = m_configMgr.getConfigVar("cameracontent3");
			if (contentString.equals("Content")) {
				return false;
			}
		} else if (cameraCode == CameraControl.getAUX_CAMERA2()) {
			contentString = m_configMgr.getConfigVar("cameracontent4");
			if (contentString.equals("Content")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Camera 1 and the four special camera codes are routed by isPeopleCamera to people or content
	 * handling; every other code goes to selectOtherContentSource.
	 */
	public void selectNearCamera(int cameraCode) {
		if (cameraCode == 1
				|| cameraCode == CameraControl.getDOC_CAMERA()
				|| cameraCode == CameraControl.getVCR_CAMERA()
				|| cameraCode == CameraControl.getAUX_CAMERA()
				|| cameraCode == CameraControl.getAUX_CAMERA2()) {
			if (isPeopleCamera(cameraCode)) {
				selectNearCameraAsPeople(cameraCode);
			} else {
				selectNearCameraAsContent(cameraCode);
			}
		} else {
			selectOtherContentSource(cameraCode);
		}
	}

	public void selectFarCamera(int cameraID) {
		m_cameraMgr.selectFarCamera(cameraID);
	}

	/**
	 * Parameter 0 is the button name and parameter 1, when present, its source, which defaults to
	 * "ir". Play and stop from the VGA device are relabelled as coming from the Visual Concert
	 * before ContentManager sees them; other VGA-device buttons keep their source, so help still
	 * passes onButtonHelp's check.
	 */
	private void processRemoteButtonPressMsg(Message aMessage) {
		String strButtonText = aMessage.parameterAt(0);
		String strButtonSrc = "ir";
		if (aMessage.parameterCount() > 1)
			strButtonSrc = aMessage.parameterAt(1);

		// play/stop pressed on the VGA device are reported as coming from
		// the Visual Concert
		if (strButtonSrc.equals("VGADevice")) {
			if (strButtonText.equals("play") || strButtonText.equals("stop")) {
				strButtonSrc = "Visual Concert";
			} else if (strButtonText.equals("graphics")) {
			}
		}

		if (strButtonText == null) {
			return;
		}

		// Only play, stop, help and preview are acted on; preview opens the content preview
		// whatever the source.
		if ("play".equals(strButtonText)) {
			onButtonPlay(strButtonSrc);
		} else if ("stop".equals(strButtonText)) {
			onButtonStop(strButtonSrc);
		} else if ("help".equals(strButtonText)) {
			onButtonHelp(strButtonSrc);
		} else if ("preview".equals(strButtonText)) {
			onButtonViewPCContent();
		}
	}

	/**
	 * Parameter 0 is the sub-command and parameter 1 the decoder ID; update() has already required
	 * at least two parameters.
	 */
	private void processVidViddecMsg(Message aMessage) {
		String strSubCmd = aMessage.parameterAt(0);
		String strDecoderID = aMessage.parameterAt(1);
		String decoderID = strDecoderID;

		if (strSubCmd == null) {
			return;
		}

		if ("vidSnapshotRecvStart".equals(strSubCmd)) {
			onSnapshotRxStart(decoderID);
		} else if ("vidSnapshotRecvEnd".equals(strSubCmd)) {
			onSnapshotRxEnd(decoderID);
		} else if ("newres".equals(strSubCmd) && aMessage.parameterCount() >= 3) {

			String PARX4 = "4";
			String PARY3 = "3";

			String PARX16 = "16";
			String PARY9 = "9";

			String strFormat = aMessage.parameterAt(2);
			String strPARx = PARX4, strPARy = PARY3;
			if (aMessage.parameterCount() >= 7){
				strPARx = aMessage.parameterAt(5);
	
				strPARy = aMessage.parameterAt(6);
			}
			int intAspectRatio = 0;
			// Only the exact pair "16"/"9" gives 1; every other pair, including other wide ratios,
			// is treated as 0.
			if (strPARx.equals(PARX16) && strPARy.equals(PARY9)) {
				intAspectRatio = 1;
			}

			processDecoderFormatUpdate(decoderID, strFormat, intAspectRatio);
		}
	}

	/**
	 * Parameter 0 is the variable name and parameter 1 the new value; the string comparisons are
	 * exact and case-sensitive.
	 */
	private void processConfigurationUpdateMsg(Message aMessage) {
		String strVarName = aMessage.parameterAt(0);
		String strNewValue = aMessage.parameterAt(1);
		if (strVarName.equals("linein1mode")
				|| strVarName.equals("vcraudioinmode")) {
			updateVisualConcertAudioInputState();
		} else if (strVarName.equals("allowstreaming")) {
			// Disabling "allowstreaming" stops a running web stream only for the exact value
			// "False"; enabling it starts nothing.
			if (m_streamMgr.isWebStreaming() == true
					&& strNewValue.equals("False")) {
				m_streamMgr.stopWebStream();
			}
		} else if (strVarName.equals("startwebstreaming")) {
			// Exactly "True" starts web streaming; any other value, including "true", stops it.
			if (strNewValue.equals("True")) {
				m_streamMgr.startWebStream();
			} else {
				m_streamMgr.stopWebStream();
			}
		} else if (strVarName.equals("camerainputsignal")) {
			handleCameraSignalTypeChanged("camerainputsignal");
		} else if (strVarName.equals("camerainputsignal1")) {
			handleCameraSignalTypeChanged("camerainputsignal1");
		} else if (strVarName.equals("camerainputsignal2")) {
			handleCameraSignalTypeChanged("camerainputsignal2");
		} else if (strVarName.equals("camerainputsignal3")) {
			handleCameraSignalTypeChanged("camerainputsignal3");
		} else if (strVarName.equals("camerainputsignal4")) {
			handleCameraSignalTypeChanged("camerainputsignal4");
		}
	}

	/**
	 * Dispatches on parameter 0. update() guarantees at least three parameters, and some branches
	 * require four or five before they act.
	 */
	private void processCommConferenceMsg(Message aMessage) {
		if (aMessage.parameterAt(0).equals("content")
				&& aMessage.parameterCount() >= 4) {
		} else if (aMessage.parameterAt(0).equals("speaker")
				&& aMessage.parameterCount() >= 5) {
			processCommConferenceSpeakerMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("viewRequest")
				&& aMessage.parameterCount() >= 5) {
			m_streamMgr.processCommConferenceViewRequestMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("viewCancelRequest")
				&& aMessage.parameterCount() >= 5) {
			m_streamMgr.processCommConferenceViewCancelRequestMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("connDeleted")) {
			processCommConferenceConnDeletedMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("connAdded")) {
		} else if (aMessage.parameterAt(0).equals("stream")) {
			m_streamMgr.processCommConferenceStreamMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("mpmode")) {
			processCommConferenceMPModeMsg(aMessage);
		} else if (aMessage.parameterAt(0).equals("people")) {
			processCommConferencePeopleMsg(aMessage);
		}
	}

	/**
	 * Only "people" speaker messages are handled. Parameters 3 and 4 are the current and previous
	 * speaker connection IDs, and Integer.parseInt throws NumberFormatException out of update()
	 * for non-numeric values.
	 */
	private void processCommConferenceSpeakerMsg(Message aMessage) {
		Trace.traceDebug(this,
				"processCommConferenceSpeakerMsg: msg = " + aMessage.toString());
		if (aMessage.parameterAt(1).equals("people")) {
			int connID = Integer.parseInt(aMessage.parameterAt(3));
			int lastSpeakerConnID = Integer.parseInt(aMessage.parameterAt(4));
			String speakerID = null;
			String lastSpeakerID = null;

			m_currentSpeakerConnID = connID;
			m_lastSpeakerConnID = lastSpeakerConnID;

			// A negative connection ID leaves its stream ID null, so DisplayManager.newSpeaker is
			// told there is no current or no previous speaker.
			if (connID >= 0) {
				speakerID = m_streamMgr.getPeopleDecoderStreamID(connID);
			}
			if (lastSpeakerConnID >= 0) {
				lastSpeakerID = m_streamMgr
						.getPeopleDecoderStreamID(lastSpeakerConnID);
			}

			m_displayMgr.newSpeaker(speakerID, lastSpeakerID);
			// Changing the CP speaker can change the CP aspect ratio, so the ratio before and
			// after setCurrentSpeaker feeds the retransmit flag and the CP display source is
			// updated.
			if (m_cpCompositor != null) {
				int currCPAr = getCurrentCPAspectRatio();
				m_cpCompositor
						.setCurrentSpeaker(m_displayMgr.getSpeakerVideoSource());
				int newCPAr = getCPAspectRatio();
				updateCPRetransmit(currCPAr, newCPAr);
				VideoSource cpVideoSource = m_displayMgr.getVideoSource(
						2, m_cpCompositor
								.getStreamID());
				m_displayMgr.updateAspectRatio(cpVideoSource,
						getCurrentCPAspectRatio());
			}
			m_streamMgr
					.updatePeopleEncoderRouting(StreamManager.EVENT_SPEAKER_CHANGE);
	        // Web-stream and JPEG encoder routing follow the speaker only while those services are
	        // running.
	        if(m_streamMgr.isWebStreaming())
	        	m_streamMgr.updateRTPEncoderRouting(StreamManager.EVENT_SPEAKER_CHANGE);
	        if(m_streamMgr.isVOWRunning())
	        	m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_SPEAKER_CHANGE, StreamManager.JPEG_TYPE_REMOTE);
		}

		Trace.traceDebug(this, "process conference speaker done");
	}

	/**
	 * When amIConference() reports no remaining conference, the end-of-call cleanup runs: a
	 * content preview is ended through onPlay(null), or a received content stream is torn down,
	 * any snapshot is cleared, and "pipstate" is reset from "piptimer".
	 */
	private void processCommConferenceConnDeletedMsg(Message aMessage) {
		ConferenceStats.getInstance().amIConference();
		if (ConferenceStats.getInstance().amIConference() == 0) {
			if (m_contentMgr.isShowingContentPreview() == true) {
				m_contentMgr.onPlay(null);
			} else if (m_contentMgr.isReceivingDualStreams() == true) {
				farAdditionalStreamStopped();
			}

			if (m_bSnapshotDisplayed == true || m_bSnapshotIncoming == true) {
				onClearSnapshot();
			}
			// in case pip was turned on, reset it to its original state after
			// the call ends
			String pipSetting = m_configMgr.getConfigVar("piptimer");
			m_configMgr.setConfigVar("pipstate", pipSetting, false);
		}

		// Parameter 1 is parsed with atoi as the conference ID; the web-stream encoder is removed
		// only for conference 0, while JPEG routing is updated on every deletion while that
		// service runs.
		int confID = rallavex.util.Math.atoi(aMessage.parameterAt(1));
		if (m_streamMgr.isWebStreaming() && confID == 0) {
			m_streamMgr.updateRTPEncoderRouting(StreamManager.EVENT_REMOVE_ENCODER);
		}
		if(m_streamMgr.isVOWRunning())
			m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_REMOVE_ENCODER, StreamManager.JPEG_TYPE_REMOTE);
	}

	/**
	 * Parameter 2 holds the mode string. Example: "discussion" gives 2, "full_screen" 0, and
	 * "presentation" or any unknown string 1. The value is always stored but applied only while
	 * comm changes are allowed.
	 */
	private void processCommConferenceMPModeMsg(Message aMessage) {
		String strNewValue = aMessage.parameterAt(2);
		if (strNewValue.equals(COMM_MP_FULLSCREEN)) {
			m_lastMPModeFromComm = 0;
		} else {
			if (strNewValue.equals(COMM_MP_DISCUSSION)) {
				m_lastMPModeFromComm = 2;
			} else {
				m_lastMPModeFromComm = 1;
			}
		}
		if (m_bAllowMPModeChangeFromComm == true) {
			updateMPMode(m_lastMPModeFromComm);
		}
	}

	/**
	 * The decoder is first looked up as source type 4. When found, its full-image flag, format and
	 * aspect ratio are set with display changes suspended, and a built CP is laid out again. When
	 * not found, a type-1 source with that ID gets only its format and aspect ratio.
	 */
	private void processDecoderFormatUpdate(String decoderID, String strFormat,
			int aspectRatio) {

		VideoSource decoderSource = m_displayMgr.getVideoSource(
				4, decoderID);
		if (decoderSource != null) {
			m_displayMgr.suspendDisplayChanges(true);
			updateIncomingVideoSourceTelepresence(decoderSource, aspectRatio);
			decoderSource.setVideoFormatSize(strFormat);
			m_displayMgr.updateAspectRatio(decoderSource, aspectRatio);
			m_displayMgr.suspendDisplayChanges(false);

			if (m_cpCompositor != null) {
				int currCPAr  = getCurrentCPAspectRatio();
				m_cpCompositor.doLayout();
				int newCPAr = getCPAspectRatio();
				updateCPRetransmit(currCPAr, newCPAr);
				VideoSource cpVideoSource = m_displayMgr.getVideoSource(
						2, m_cpCompositor
								.getStreamID());
				m_displayMgr.updateAspectRatio(cpVideoSource,
						getCurrentCPAspectRatio());
				m_streamMgr
						.updatePeopleEncoderRouting(StreamManager.EVENT_NEWRES_MSG);
			}
		} else {
			VideoSource contentDecoderSource = m_displayMgr.getVideoSource(
					1, decoderID);
			if (contentDecoderSource != null) {
				contentDecoderSource.setVideoFormatSize(strFormat);
				m_displayMgr.updateAspectRatio(contentDecoderSource,
						aspectRatio);
			}
		}
	}

	/**
	 * Null messages and identifiers not listed are ignored; each listed case checks the minimum
	 * parameter count its handler reads, except 9 and 19, whose handlers read parameters without a
	 * count check here.
	 */
	public void update(Message aMessage) {
		if (aMessage == null)
			return;

		switch (aMessage.getIdentifier()) {
		case 1:
			if (aMessage.parameterCount() >= 2) {
				processVidViddecMsg(aMessage);
			}
			break;
		case 9:
			processVideoFmtMessage(aMessage);
			break;
		case 19:
			processConfigurationUpdateMsg(aMessage);
			break;
		case 23:
			if (aMessage.parameterCount() >= 3) {
				processCommConferenceMsg(aMessage);
			}
			break;
		case 24:
			if (aMessage.parameterCount() >= 3) {
				processCommConnectionMsg(aMessage);
			}
			break;
		case 43:
			if (aMessage.parameterCount() >= 1) {
				processRemoteButtonPressMsg(aMessage);
			}
			break;
		}
	}

	/**
	 * Matches the fired timer against the three stored IDs and clears the matching ID to -1 after
	 * handling. It returns true for every ID; an ID that no longer matches any field falls through
	 * with no action.
	 */
	public boolean update(int nTimerID) {
		boolean bContinueUpdates = true;
		if (nTimerID == m_clearSnapshotTimerID) {
			onClearConferenceSnapshot();
		} else if (nTimerID == m_eagleEyeDisplayModeTimerID){
			// "primarycamera" is read again when the timer fires, so a change made since init()
			// decides which camera gets its display mode.
			String primaryCamera = ConfigurationManager.getInstance().getConfigVar("primarycamera");
			int bootupCamera = rallavex.util.Math.atoi(primaryCamera);			
			m_cameraMgr.setCameraDisplayMode(bootupCamera);
			m_eagleEyeDisplayModeTimerID = -1;			
		} else if (nTimerID == m_eagleEyePresetTimerID){
			// Cameras 1 and 3 are each homed when their model matches, whichever camera was the
			// boot camera.
			if (isBootupCameraEagleEye(1)){
				m_cameraMgr.activateCameraToHomePosition(1);
			}
			
			if (isBootupCameraEagleEye(3)){
				m_cameraMgr.activateCameraToHomePosition(3);
			}
			
			m_eagleEyePresetTimerID = -1;
		}

		return bContinueUpdates;
	}

	public String getSelectedNearCamera() {
		return m_cameraMgr.getCurrentCameraStreamID();
	}

	/**
	 * An incoming slide replaces any live content: a near content source being sent is stopped and
	 * its stream torn down; otherwise a received far content stream is torn down.
	 */
	public void onSnapshotRxStart(String decoderID) {
		if (m_contentMgr.isSendingDualStreams() == true) {
			ContentSource activeSource = m_contentMgr.getActiveSource();
			if (activeSource != null) {
				activeSource.stop();
			}
			nearAdditionalStreamStopped();
		} else if (m_contentMgr.isReceivingDualStreams() == true) {
			farAdditionalStreamStopped();
		}

		// With received content routed to the Visual Concert or VGA monitor, the content preview
		// is turned off so it does not compete with the slide.
		if (m_configMgr.getConfigVarBoolean("visualconcertcontent")
				|| m_configMgr.getConfigVarBoolean("monitorvgacontent")) {
			m_contentMgr.setShowContentPreview(false);
		}

		m_displayMgr.suspendDisplayChanges(true);

		// Flags change while display changes are suspended so listeners notified below see the
		// incoming state; postSnapshotRxStart runs only after display changes resume.
		m_bSnapshotIncoming = true;
		m_bSnapshotDisplayed = false;
		m_displayMgr.onSnapshotRxStart(decoderID);
		notifyContentChanged();
		m_displayMgr.suspendDisplayChanges(false);
		m_displayMgr.postSnapshotRxStart();

		// only apply snapshot time out if configured to do so
		if (m_configMgr.getConfigVarBoolean("snapshottimeout") == true) {
			// A timer already armed by an earlier slide is restarted, so the timeout counts from
			// the latest slide start rather than the first.
			if (m_clearSnapshotTimerID == -1) {
				m_clearSnapshotTimerID = ThreadTimer.getInstance().subscribe(
						this, SNAPSHOT_TIMEOUT, false);
			} else {
				ThreadTimer.getInstance().resetTimer(m_clearSnapshotTimerID,
						SNAPSHOT_TIMEOUT);
			}
		}
	}

	/**
	 * An end without a matching start is ignored, so a stray end message cannot mark a slide as
	 * displayed.
	 */
	public void onSnapshotRxEnd(String decoderID) {
		if (m_bSnapshotIncoming == true) {
			m_bSnapshotDisplayed = true;
			m_bSnapshotIncoming = false;
			m_displayMgr.onSnapshotRxEnd(decoderID);
		}
	}

	/**
	 * A slide still arriving is cancelled and marked displayed, so the second block clears it too;
	 * afterwards both flags are false and the stored timer ID is forgotten even if its timer is
	 * still armed, so a later callback with that ID no longer matches in update(int).
	 */
	public void onClearSnapshot() {
		if (m_bSnapshotIncoming == true) {
			m_displayMgr.onSnapshotRxCancel();
			m_bSnapshotIncoming = false;
			m_bSnapshotDisplayed = true;
		}

		if (m_bSnapshotDisplayed == true) {
			m_displayMgr.suspendDisplayChanges(true);
			m_displayMgr.onSnapshotClear();
			m_bSnapshotIncoming = false;
			m_bSnapshotDisplayed = false;

			notifyContentChanged();
			m_displayMgr.suspendDisplayChanges(false);
		}
		m_clearSnapshotTimerID = -1;
	}

	/**
	 * Clears the slide and then has the camera manager announce the current video source again.
	 */
	public void onClearConferenceSnapshot() {
		onClearSnapshot();
		m_cameraMgr.sendSourceIndicate();
	}
	
	/**
	 * Only on the three listed system types: "VCNX" enables the VCR audio input; any other
	 * non-null value disables it, but only while near content is not being sent and the input is
	 * enabled. A null setting changes nothing.
	 */
	private void updateVisualConcertAudioInputState() {
		switch (SystemType.getType()) {
		case SystemType.VSX8000:
		case SystemType.VSX7000e:
		case SystemType.VSX8000A:
			if (m_configMgr.getConfigVar("vcraudioinmode") != null) {
				if (m_configMgr.getConfigVar("vcraudioinmode").equals("VCNX")) {
					// enable VCR audio input
					m_cameraMgr.enableVCRAudioInput(true);
				} else {
					// disable VCR audio input on VC/NX only when it is not
					// sending the content
					if (!m_contentMgr.isSendingDualStreams()
							&& m_cameraMgr.isVCRAudioInputEnabled()) {
						m_cameraMgr.enableVCRAudioInput(false);
					}
				}
			}
			break;
		}
	}

	/**
	 * Uses aspect ratio 0 when the caller gives none.
	 */
	public void nearAdditionalStreamStarted(String streamID) {
		nearAdditionalStreamStarted(streamID, 0);
	}

	/**
	 * Adds the near content source with display changes suspended and unfreezes the display only
	 * if this call froze it. It then updates the audio input (sending is now true, so the VCR
	 * input is kept) and the people encoder routing.
	 */
	public void nearAdditionalStreamStarted(String streamID, int aspectRatio) {
		boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
		m_displayMgr.suspendDisplayChanges(true);
		m_displayMgr.addVideoSource(VideoSource.CONTENT, streamID,
				aspectRatio);
		m_displayMgr.suspendDisplayChanges(false);
		if (bVideoFreezeSent) {
			m_displayMgr.freezeVideoDisplayNew(false);
		}
		notifyContentChanged();

		updateVisualConcertAudioInputState();
		m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CONTENT_NEAR_PLAY);
	}

	/**
	 * Teardown runs only while near content is being sent. The sending flag is cleared before
	 * updateVisualConcertAudioInputState, so that call may now disable the VCR audio input;
	 * routing is updated in every case.
	 */
	public void nearAdditionalStreamStopped() {
		if (m_contentMgr.isSendingDualStreams()) {
			boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
			m_displayMgr.suspendDisplayChanges(true);
			m_contentMgr.setSendDualStreams(false);
			m_contentMgr.setContentStreamID(null);

			m_displayMgr.removeVideoSource(VideoSource.CONTENT);
			notifyContentChanged();

			m_displayMgr.suspendDisplayChanges(false);
			if (bVideoFreezeSent) {
				m_displayMgr.freezeVideoDisplayNew(false);
			}
		}

		updateVisualConcertAudioInputState();
		m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CONTENT_NEAR_STOP);
	}

	public void nearAdditionalPreviewStreamStarted(String streamID) {
		nearAdditionalPreviewStreamStarted(streamID,
				0);
	}

	/**
	 * Same freeze and suspend bracketing as for live content, but for the CONTENT_PREVIEW source,
	 * with no audio or encoder routing change.
	 */
	public void nearAdditionalPreviewStreamStarted(String streamID,
			int aspectRatio)

	{
		Trace.traceDebug(this,
				"ContentDirector.nearAdditionalPreviewStreamStarted(): streamID = "
						+ streamID);
		Trace
				.traceDebug(this,
						"ContentDirector.nearAdditionalPreviewStreamStarted(): aspectRatio = "
								+ aspectRatio);

		boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
		m_displayMgr.suspendDisplayChanges(true);
		m_displayMgr.addVideoSource(VideoSource.CONTENT_PREVIEW,
				streamID, aspectRatio);
		m_displayMgr.suspendDisplayChanges(false);
		if(bVideoFreezeSent){
			m_displayMgr.freezeVideoDisplayNew(false);
		}

		notifyContentChanged();
	}

	/**
	 * Removes the preview source; listeners are notified while changes are still suspended, then
	 * the display resumes and is unfrozen if it was frozen here.
	 */
	public void nearAdditionalPreviewStreamStopped() {
		boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
		m_displayMgr.suspendDisplayChanges(true);
		m_displayMgr.removeVideoSource(VideoSource.CONTENT_PREVIEW);
		notifyContentChanged();
		m_displayMgr.suspendDisplayChanges(false);
		if(bVideoFreezeSent){
			m_displayMgr.freezeVideoDisplayNew(false);
		}
	}

	/**
	 * The receiving flag and content stream ID are set before any display work, so listeners and
	 * isReceivedContentShownOnVCVGA already report received content.
	 */
	public void farAdditionalStreamStarted(String streamID) {
		m_contentMgr.setReceivingDualStreams(true);
		m_contentMgr.setContentStreamID(streamID);

		// A slide still arriving is cancelled and marked displayed so the next block clears it
		// through onClearConferenceSnapshot, making room for the received stream.
		if (m_bSnapshotIncoming == true) {
			Trace.traceDebug(this,
					"We are receiving dual streams while a snapshot is being received.");
			Trace
					.traceDebug(this,
							"UI will simulate the snapshot end and then clear it to display the new stream.");
			m_displayMgr.onSnapshotRxCancel();

			m_bSnapshotIncoming = false;
			m_bSnapshotDisplayed = true;
		}

		if (m_bSnapshotDisplayed == true) {
			Trace.traceDebug(this, "Clearing snapshot.");
			onClearConferenceSnapshot();
		}

		boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
		m_displayMgr.suspendDisplayChanges(true);
		m_displayMgr.addVideoSource(VideoSource.CONTENT, streamID);

		notifyContentChanged();
		m_displayMgr.suspendDisplayChanges(false);
		if(bVideoFreezeSent){
			m_displayMgr.freezeVideoDisplayNew(false);
		}
		
		// The people encoder is told about far content only while transcoding is on.
		if (m_streamMgr.isTranscodingEnabled()) {
			m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CONTENT_FAR_PLAY);
		}

	}

	/**
	 * Display teardown happens only while receiving, but the transcoding routing update runs on
	 * every call.
	 */
	public void farAdditionalStreamStopped() {
		if (m_contentMgr.isReceivingDualStreams() == true) {
			m_contentMgr.setReceivingDualStreams(false);
			m_contentMgr.setContentStreamID(null);

			boolean bVideoFreezeSent = freezeVideoDisplayOnContentChange();
			m_displayMgr.suspendDisplayChanges(true);
			m_displayMgr.removeVideoSource(VideoSource.CONTENT);
			notifyContentChanged();
			m_displayMgr.suspendDisplayChanges(false);
			if(bVideoFreezeSent){
				m_displayMgr.freezeVideoDisplayNew(false);
			}
		}

		
		if (m_streamMgr.isTranscodingEnabled()) {
			m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CONTENT_FAR_STOP);
		}
	}

	public void onButtonPlay(String strSource) {
		m_contentMgr.onPlay(strSource);
	}

	/**
	 * While VC LAN content runs, its "vinc" camera stream is closed before ContentManager stops
	 * the content.
	 */
	public void onButtonStop(String strSource) {
		// release the VC LAN video input before stopping the content
        if(m_contentMgr.isVCLanRunning()){
			closeVideoInput("vinc");				
        }
		
		m_contentMgr.onStop(strSource);
	}

	public void onButtonPause() {
		m_contentMgr.onPause();
	}

	/**
	 * Acts only for buttons from "VGADevice". It posts a request for "networkstats" while in a
	 * conference and "systemstatus" otherwise.
	 */
	public void onButtonHelp(String strSource) {
		// only handled for buttons pressed on the VGA device
		if (!strSource.equals("VGADevice")) {
			return;
		}

		Message msg = null;

		if (ConferenceStats.getInstance().amIConference() > 0) {
			msg = MessageFactory.getInstance().getMessage(
					8,
					39, "networkstats");
		} else {
			msg = MessageFactory.getInstance().getMessage(
					8,
					39, "systemstatus");
		}
		MessageRegistrar.getInstance().post(msg);
	}

	/**
	 * Try-lock on the view/send flag shared with onButtonViewPC, so only one of the two runs at a
	 * time. A running VC LAN session is stopped first; outside a video call nothing else happens.
	 */
	public void onButtonSendPC() {
		boolean bObtainedLock = false;
		synchronized (getSyncObject()) {
			if (getViewSendPCOperationLock() == false) {
				setViewSendPCOperationLock(true);
				bObtainedLock = true;
			}
		}

		if (bObtainedLock == true) {
			String cam2Config = ConfigurationManager.getInstance()
					.getConfigVar("cameracontent1");

			// if this button had been pressed when doing vclan then
			// stop vclan
			if (m_contentMgr.isVCLanRunning() == true) {
				onButtonStop("vclan");
			}

			// if not in a call then do nothing
			if (ConferenceStats.getInstance().amIVideoConference() <= 0) {
				Trace.traceDebug("button SendPC pressed, do nothing out of a call");
			} else {
				// The popup check returns early, so the lock flag is cleared here as well as at
				// the normal end.
				if (showPopupWhenOptionKeyforPPCIPContentNotEnabled() == true) {
					Trace
							.traceDebug("onButtonSendPC: required P+C key to enable the feature");
					synchronized (getSyncObject()) {
						setViewSendPCOperationLock(false);
					}
					return;
				}
				// "cameracontent1" decides whether the PC input is sent as content or as the
				// people camera; any other value sends nothing.
				if (cam2Config.equals("Content")) {
					onButtonSendPCContent();
				} else if (cam2Config.equals("People")) {
					onButtonSendPCPeople();
				}
			}

			synchronized (getSyncObject()) {
				setViewSendPCOperationLock(false);
			}
		} else {
			Trace.traceDebug("onButtonSendPC: not able to obtain the lock"); 
		}
	}

	/**
	 * Same try-lock as onButtonSendPC; the "cameracontent1" role chooses between the content
	 * preview and the people-camera preview, and other values do nothing.
	 */
	public void onButtonViewPC() {
		boolean bObtainedLock = false;
		synchronized (getSyncObject()) {
			if (getViewSendPCOperationLock() == false) {
				setViewSendPCOperationLock(true);
				bObtainedLock = true;
			}
		}

		if (bObtainedLock == true) {
			String cam2Config = ConfigurationManager.getInstance()
					.getConfigVar("cameracontent1");
			if (cam2Config.equals("Content")) {
				onButtonViewPCContent();
			} else if (cam2Config.equals("People")) {
				onButtonViewPCPeople();
			}

			synchronized (getSyncObject()) {
				setViewSendPCOperationLock(false);
			}
		} else {
			Trace.traceDebug("onButtonViewPC: not able to obtain the lock"); 
		}
	}

	/**
	 * Shows the option-key popup and stops when the key is missing. A slide still arriving blocks
	 * the button, a displayed slide is cleared, and otherwise ContentManager toggles graphics.
	 */
	public void onButtonGraphics() {
		if (showPopupWhenOptionKeyforPPCIPContentNotEnabled() == true) {
			Trace.traceDebug("onButtonGraphics: required P+C key to enable the feature");
			return;
		}
		if (m_bSnapshotIncoming == true) {
			Trace.traceDebug(this, "Ignoring graphics button due to incoming slide.");
		}
		else if (m_bSnapshotDisplayed == true) {
			Trace.traceDebug(this, "Clearing snapshot."); 
			onClearConferenceSnapshot();
		}
		else {
			m_contentMgr.onGraphics();
		}
	}

	/**
	 * Toggles the "doc" content source. With VC LAN running it starts "doc", if "doc" is already
	 * running it stops it, and otherwise it starts only when ContentManager is ready to play or is
	 * previewing.
	 */
	public void onButtonSendPCContent() {
		Trace.traceDebug(this,"onButtoSendPCContent:started.");
		
		if (m_contentMgr.isVCLanRunning()) {
			onButtonPlay("doc");
		} else {
			if (ContentManager.getInstance().isSourceRunning("doc")) {
				onButtonStop("doc");
			} else {
				if (!ContentManager.getInstance().isReadyToPlayContent() &&
				    !ContentManager.getInstance().isPreviewing()) {
					Trace.traceDebug("Not ready to play content");
					return;
				}
				onButtonPlay("doc");
			}	
		}
	}

	/**
	 * Three cases. If the document camera is already the people camera, camera 1 is reselected and
	 * both keypad indicators are turned off. If a preview is active, it is stopped first and the
	 * document camera becomes the people camera. Otherwise the document camera is selected
	 * directly; both latter cases turn the indicators on.
	 */
	public void onButtonSendPCPeople() {

		Trace.traceDebug(this,"onButtonSendPCPeople:started.");
		int cameraCode = 1; //CAM1
		
		ContentSource activePreviewSource = m_contentMgr.getActivePreviewSource();

		if (getCurrentCameraNumber() == CameraControl.getDOC_CAMERA()) {
			Trace.traceDebug("onButtonSendPCPeople: stop sending cam2 as people, switch to cam1");
			selectNearCameraAsPeople(cameraCode);
			NativeAccess.sendMessage("reagan reagankeypad bluesend off");		
			NativeAccess.sendMessage("reagan reagankeypad blueview off");
		} else if (activePreviewSource != null){
			Trace.traceDebug("onButtonSendPCPeople: stop previewing cam2, start sending cam2 as people");
			m_contentMgr.stopPreview(activePreviewSource);
			cameraCode = CameraControl.getDOC_CAMERA();
			selectNearCameraAsPeople(cameraCode);
			NativeAccess.sendMessage("reagan reagankeypad bluesend on");		
			NativeAccess.sendMessage("reagan reagankeypad blueview on");			
		}else{
			Trace.traceDebug("onButtonSendPCPeople: start sending cam2 as people");
			cameraCode = CameraControl.getDOC_CAMERA();
			selectNearCameraAsPeople(cameraCode);	
			NativeAccess.sendMessage("reagan reagankeypad bluesend on");		
			NativeAccess.sendMessage("reagan reagankeypad blueview on");
		}
	}

	/**
	 * If the document camera is the people camera, camera 1 is restored and the keypad indicators
	 * are turned off; otherwise the preview is toggled through ContentManager.
	 */
	public void onButtonViewPCPeople() {
		
		Trace.traceDebug(this,"onButtonViewPCPeople:started.");
		int cameraCode = 1;
		
		if (getCurrentCameraNumber() == CameraControl.getDOC_CAMERA()){
			Trace.traceDebug("onButtonViewPCPeople: stop sending cam2 as people, switch to cam1");
			selectNearCameraAsPeople(cameraCode);
			NativeAccess.sendMessage("reagan reagankeypad bluesend off");		
			NativeAccess.sendMessage("reagan reagankeypad blueview off");
		} else{		
			Trace.traceDebug("onButtonViewPCPeople: previewing cam2 function");
			m_contentMgr.onPreview();
		}
	}

	public void onButtonViewPCContent() {
		m_contentMgr.onPreview();
	}

	public boolean isSendingDualStreams() {
		return m_contentMgr.isSendingDualStreams();
	}

	public boolean isShowingContentPreview() {
		return m_contentMgr.isShowingContentPreview();
	}

	public boolean isReceivingingDualStreams() {
		return m_contentMgr.isReceivingDualStreams();
	}

	public boolean isSnapshotPresent() {
		return (m_bSnapshotDisplayed == true || m_bSnapshotIncoming == true);
	}

	public void setNearFarVideoSwap(boolean bSwap) {
		m_displayMgr.setNearFarVideoSwap(bSwap);
	}

	public boolean getNearFarVideoSwap() {
		return m_displayMgr.getNearFarVideoSwap();
	}

	public String getNearFarContentSwap() {
		return m_displayMgr.getNearFarContentSwap();
	}

	public void setNearFarContentSwap(String sSwap) {
		m_displayMgr.setNearFarContentSwap(sSwap);
	}

	public void setNearFarSwapPending(boolean bSwap) {
		m_displayMgr.setNearFarSwapPending(bSwap);
	}

	public int getVideoSourceType(int panelType) {
		return m_displayMgr.getVideoSourceType(panelType);
	}

	public int getPanelNameForSourceType(int sourceType) {
		return m_displayMgr.getPanelNameForSourceType(sourceType);
	}

	/**
	 * True when a slide is arriving or shown, or content is being received, sent or previewed.
	 */
	public boolean isGraphicsContentAvailable() {
		return isSnapshotPresent()
				|| m_contentMgr.isReceivingDualStreams()
				|| m_contentMgr.isSendingDualStreams()
				|| m_contentMgr.isPreviewing();
	}

	public int getFarVideoCount() {
		return m_displayMgr.getFarVideoCount();
	}

	public void selectFarCameraWithIndex(int nUIIndex) {
		m_cameraMgr.selectFarCameraWithIndex(nUIIndex);
	}

	public int getCurrentFarCameraUIIndex() {
		return m_cameraMgr.getCurrentFarCameraUIIndex();
	}

	/**
	 * Walks the list by index and skips null entries.
	 */
	public void notifyContentChanged() {
		IContentListener listener = null;
		for (int nIndex = 0; nIndex < m_contentListeners.size(); nIndex++) {
			listener = (IContentListener) m_contentListeners.elementAt(nIndex);
			if (listener != null) {
				listener.contentStateChanged();
			}
		}
	}
	
	public void removeVideoPanels()
	{
		m_displayMgr.removeVideoPanels();
	}

	/**
	 * Called (on its own thread) once the video commands of a screen change have completed: the
	 * listeners re-read the content state, now that the new video is in place.
	 */
	public void notifyCompleteOfVideoSwap() {
		notifyContentChanged();
	}

	public void notifyVideoComplete() {
		IContentListener listener = null;
		for (int nIndex = 0; nIndex < m_contentListeners.size(); nIndex++) {
			listener = (IContentListener) m_contentListeners.elementAt(nIndex);
			if (listener != null) {
				listener.videoComplete();
			}
		}
	}

	/**
	 * Duplicate and null registrations are ignored, so each listener is called at most once per
	 * notification.
	 */
	public void addContentListener(IContentListener listener) {
		if (listener != null && !m_contentListeners.contains(listener)) {
			m_contentListeners.addElement(listener);
		}
	}

	/**
	 * removeAll drops every occurrence of the listener; null is ignored.
	 */
	public void removeContentListener(IContentListener listener) {
		if (listener != null) {
			m_contentListeners.removeAll(listener);
		}
	}

	/**
	 * Returns false only in a conference while receiving content with device 1 present; in every
	 * other case the graphics display may change.
	 */
	public boolean allowGraphicsDisplayChange() {
		boolean bResult = true;
		if (ConferenceStats.getInstance().amIConference() != 0
				&& m_contentMgr.isReceivingDualStreams()) {
			VisualConcertDevice vcDevice = (VisualConcertDevice) DeviceManager
					.getInstance().getDevice(1);
			if (vcDevice == null) {
				bResult = true;
			}
			else {
				bResult = false;
			}
		}
		return bResult;
	}

	public void startTrackingVideoCommands() {
			m_displayMgr.startTrackingVideoCommands();
	}

	public void startTrackingVideoCommands(int delay) {
		m_displayMgr.startTrackingVideoCommands(delay);
	}
	
	public void stopTrackingVideoCommands() {
			m_displayMgr.stopTrackingVideoCommands();
	}

	/**
	 * Acts only on a change of state. Allowing again applies the last comm-requested mode;
	 * disallowing forces full screen (0) but keeps m_lastMPModeFromComm for later.
	 */
	public void allowContinuousPresence(boolean bAllowed) {
		if ((m_bAllowMPModeChangeFromComm == false) && (bAllowed == true)) {
			m_bAllowMPModeChangeFromComm = true;
			updateMPMode(m_lastMPModeFromComm);
		} else if ((m_bAllowMPModeChangeFromComm == true)
				&& (bAllowed == false)) {
			m_bAllowMPModeChangeFromComm = false;
			updateMPMode(0);
		}
	}

	/**
	 * Sets both effective-mode fields, so a mode saved by forceFullScreenEncode is overwritten.
	 * Mode 0 removes the CP source and compositor; mode 2 gives display mode 2 and every other
	 * non-zero value display mode 1.
	 */
	private void updateMPMode(int newMPMode) {
		m_lastEffectiveMPMode = newMPMode;
		m_currentEffectiveMPMode = newMPMode;
		if (newMPMode == 0) {
			m_displayMgr.updateMPDisplayMode(0);

			if (m_cpCompositor != null) {
				m_displayMgr
						.removeVideoSource(VideoSource.CONT_PRESENCE,
								m_cpCompositor.getStreamID());
				m_cpCompositor.disable();
				m_cpCompositor = null;
			}
			m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE);
	        m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE, StreamManager.JPEG_TYPE_REMOTE);
		} else {
			if (newMPMode == 2) {
				m_displayMgr.updateMPDisplayMode(2);
			} else {
				m_displayMgr.updateMPDisplayMode(1);
			}

			// A compositor is built only with more than one far site and none already present; it
			// takes NEAR plus every far source and is laid out before its display source is added.
			if (m_displayMgr.getFarVideoCount() > 1 && m_cpCompositor == null) {
				m_cpCompositor = new CPCompositor();
				m_cpCompositor.addVideoSource(m_displayMgr
						.getVideoSource(VideoSource.NEAR));
				Vector farSourceList = m_displayMgr.getAllFarVideoSources();
				for (int index = 0; index < farSourceList.size(); index++) {
					m_cpCompositor.addVideoSource((VideoSource) farSourceList
							.elementAt(index));
				}
				m_cpCompositor.doLayout();

				m_displayMgr
						.addVideoSource(VideoSource.CONT_PRESENCE,
								m_cpCompositor.getStreamID(),
								getCurrentCPAspectRatio());
			}
			m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE);
	        m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_MPMODE_CHANGE, StreamManager.JPEG_TYPE_REMOTE);
		}
	}

	/**
	 * Example: with mode 2, forcing saves 2 and sets 0, and releasing restores 2. Forcing twice in
	 * a row saves 0 the second time, so a later release restores 0.
	 */
	public void forceFullScreenEncode(boolean bForceFullScreenEncode) {
		if (bForceFullScreenEncode == true) {
			m_lastEffectiveMPMode = m_currentEffectiveMPMode;
			m_currentEffectiveMPMode = 0;
		} else {
			m_currentEffectiveMPMode = m_lastEffectiveMPMode;
		}
		m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_FORCE_FULL_SCREEN);
	}

	public String getSpeakerStreamID() {
		return m_displayMgr.getSpeakerStreamID();
	}

	public String allocJPEGEncoderChains() {
		return m_streamMgr.allocJPEGEncoderChains();
	}

	public String sendJPEGEncoderChains() {
		return m_streamMgr.sendJPEGEncoderChains();
	}

	public String stopJPEGEncoderChains() {
		return m_streamMgr.stopJPEGEncoderChains();
	}

	/**
	 * Besides returning the remote stream ID on display, stores it back into DisplayManager.
	 */
	public String getRemoteVideoSourceStreamIDOnDisplay() {
		String sourceStreamID = m_displayMgr
				.getRemoteVideoSourceStreamIDOnDisplay();
		m_displayMgr.setRemoteVideoSourceStreamID(sourceStreamID);
		return sourceStreamID;
	}

	public void setFrame(Frame frame) {
		m_frame = frame;
	}

	public Frame getFrame() {
		return m_frame;
	}

	public boolean isWebStreaming() {
		return m_streamMgr.isWebStreaming();
	}

	/**
	 * Needs at least four parameters with "far" in parameter 1. "play" with a decoder ID in
	 * parameter 4 shows that decoder; any other action clears the selection with null, and "play"
	 * with only four parameters changes nothing.
	 */
	private void processCommConferencePeopleMsg(Message aMessage) {
		if (aMessage.parameterCount() >= 4) {

			if (aMessage.parameterAt(1).equals("far")) {

				if (aMessage.parameterAt(3).equals("play")) {

					if (aMessage.parameterCount() >= 5) {
						String decoderID = aMessage.parameterAt(4);
						if (decoderID != null) {
							m_displayMgr.showVideoFromDecoderID(decoderID);
						}
					}
				} else {
					m_displayMgr.showVideoFromDecoderID(null);
				}
			}
		}
	}

	/**
	 * Maps the connection ID to its people decoder stream and shows it; a cancel passes null to
	 * return to normal selection.
	 */
	public void mcuSelectSiteToView(int connectionId) {
		String decoderID = m_streamMgr.getPeopleDecoderStreamID(connectionId);
		m_displayMgr.showVideoFromDecoderID(decoderID);
	}

	public void mcuCancelSelectSiteToView() {
		m_displayMgr.showVideoFromDecoderID(null);
	}

	public void selectBroadcaster(String confID, String termNumber) {

	}

	public void releaseChair() {

	}

	public void cancelSelectBroadcaster(String confID) {

	}

	public void requestFloor(String confID) {

	}

	public String getFarTalkerStreamID() {
		return m_displayMgr.getFarSpeakerStreamID();
	}

	/**
	 * True when received content (a slide arriving or shown, or a received stream) exists and
	 * content is routed to the Visual Concert or VGA monitor.
	 */
	public boolean isReceivedContentShownOnVCVGA() {
		boolean bRxContentOnVCVGA = ((m_bSnapshotIncoming == true
				|| m_contentMgr.isReceivingDualStreams() == true || m_bSnapshotDisplayed == true) && (m_configMgr
				.getConfigVarBoolean("visualconcertcontent") || m_configMgr
				.getConfigVarBoolean("monitorvgacontent")));
		return bRxContentOnVCVGA;
	}

	public void handleGraphicsDisplayChange() {
		m_displayMgr.handleGraphicsDisplayChange();
	}

	public void stopPreviewContentStream() {
		m_streamMgr.stopPreviewContentStream();
	}

	public boolean isContentStreamAllowed() {
		return m_streamMgr.isContentStreamAllowed();
	}

	public boolean isSnapshotDisplayed() {
		return m_bSnapshotDisplayed;
	}

	public boolean isSnapshotIncoming() {
		return m_bSnapshotIncoming;
	}

	public boolean getNearPIP2WayDME() {
		return m_bIsNearPIP;
	}

	public void setNearPIP2WayDME(boolean isNearPIP) {
		m_bIsNearPIP = isNearPIP;
	}

	public void selectNearCameraAsPeople(int cameraCode) {
		selectNearCameraAsPeople(cameraCode, false);
	}

	/**
	 * Checks run in order: camera 2 without the HD video I/O key shows a popup; numbers outside
	 * 1..number of near cameras are ignored; reselecting the current camera is ignored unless
	 * allowed. Then the camera try-lock is taken, and a busy lock only logs.
	 */
	public void selectNearCameraAsPeople(int cameraCode, boolean bAllowReselect) {

		// warn about the need for the HD video I/O option key
		if (cameraCode == 2
				&& FeatureSet.isOptionKeyRequiredForHDVideoIO() == true
				&& ConfigurationManager.isHDVideoIOEnabled() == false) {
			String sMsg = null;

			sMsg = LanguageBuilder.translateTag("NEED_HDVIDEOIO_KEY");
			PopupFrame.getInstance().showModalMessageBox(sMsg, null,
					PopupFrame.getInstance().getDefaultTimeout());
			return;
		}

		if (cameraCode > m_cameraMgr.getNumNearCameras() || cameraCode <= 0) {
			return;
		}

		if (!bAllowReselect) {
			if (m_cameraMgr.getCurrentCamera() == cameraCode) {
				return;
			}		
		}

		boolean bObtainLock = false;
		synchronized (m_syncObject) {
			if (getCameraOperationLock() == false) {
				setCameraOperationLock(true);
				bObtainLock = true;
			}
		}

		if (bObtainLock == true) {
			try {
				IWeathermanManager iWeathermanManager = (IWeathermanManager) InterfaceStore
						.getInstance().get("IWeathermanManager");

				// The weatherman feature is turned off before the camera changes, and near
				// tracking is switched off when moving away from camera 1.
				if (iWeathermanManager.isWeathermanEnabled()) {
					iWeathermanManager.DisableWeatherman();
				}

				// disable CAMERA tracking if the new camera is not camera 1
				if ((cameraCode != 1)
						&& (m_cameraMgr.isCameraTrackingActive("near"))) {
					Message msg = MessageFactory.getInstance().getMessage(
							2,
							9,
							"neartracking");
					MessageRegistrar.getInstance().send(msg);
				}

				Trace
						.traceDebug("selectNearCameraAsPeople: about to close previously selected camera");
				// Close must come before open: the old stream leaves encoders, CP and the NEAR
				// display source before the new camera is enabled. Any exception is logged and
				// finally still releases the lock.
				handleCameraClose(cameraCode);
				handleCameraOpen(cameraCode);
			} catch (Exception ex) {
				Trace.traceError(this,
						"selectNearCameraAsPeople: handler exception "
								+ ex.toString());
				ex.printStackTrace();
			} finally {
				Trace
						.traceDebug("selectNearCameraAsPeople: done with opening a new camera");
				synchronized (m_syncObject) {
					setCameraOperationLock(false);
				}
			}
		} else {
			Trace.traceDebug("selectNearCameraAsPeople: SelectNearCamera: no lock on the object: cam = "
					+ cameraCode + ", sync object =" + m_syncObject);
		}
	}

	/**
	 * Takes the current near camera out of the people encoder, the CP layout, the NEAR display
	 * source and the JPEG and web-stream routing, and disables it last, so no consumer is still
	 * attached when it stops.
	 */
	public void handleCameraClose(int cameraCode) {
		String oldCameraStreamID = m_cameraMgr.getCurrentCameraStreamID();
		m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CAMERA_CLOSE); // in order to close near source
		if (m_cpCompositor != null) {
			m_cpCompositor.removeVideoSource(m_displayMgr
					.getVideoSource(VideoSource.NEAR));
			m_cpCompositor.doLayout();
		}

		m_displayMgr.removeOldStreamIDFromSource(VideoSource.NEAR);
		oldCameraStreamID = null;
		if(m_streamMgr.isVOWRunning()){
			m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_CAMERA_CLOSE, StreamManager.JPEG_TYPE_LOCAL);
		}

		if(m_streamMgr.isWebStreaming()){
			m_streamMgr.updateRTPEncoderRouting(StreamManager.EVENT_CAMERA_CLOSE);
		}
		int cameraStreamID=0;
		m_cameraMgr.disableCamera(m_cameraMgr.getCurrentCameraStreamID());
	}

	/**
	 * Enables the new camera and attaches its stream and aspect ratio to the NEAR source. CP,
	 * people, JPEG and web-stream routing are then rebuilt, a "nearsource" message is sent and API
	 * clients are told the near source changed.
	 */
	public void handleCameraOpen(int cameraCode) {
		String cameraStreamID = m_cameraMgr.enableCamera(cameraCode);
		
		m_displayMgr.addNewStreamIDForSource(VideoSource.NEAR,
				cameraStreamID, m_cameraMgr.getNearCameraAspectRatio(cameraCode));
		
		if(m_streamMgr.isWebStreaming()){
			m_streamMgr.updateRTPEncoderRouting(StreamManager.EVENT_CAMERA_OPEN);
		}

		if (m_cpCompositor != null) {
			m_cpCompositor.addVideoSource(m_displayMgr
					.getVideoSource(VideoSource.NEAR));
			m_cpCompositor.doLayout();

			m_displayMgr.updateAspectRatio(VideoSource.CONT_PRESENCE,
					m_cpCompositor.getStreamID(), getCurrentCPAspectRatio());
		}
		m_streamMgr.updatePeopleEncoderRouting(StreamManager.EVENT_CAMERA_OPEN);
		if(m_streamMgr.isVOWRunning())
			m_streamMgr.updateJpegEncoderRouting(StreamManager.EVENT_CAMERA_OPEN, StreamManager.JPEG_TYPE_LOCAL);
		
		Message msg = MessageFactory.getInstance().getMessage(
				2,
				9, "nearsource");
		MessageRegistrar.getInstance().send(msg);

		m_cameraMgr.notifyApiVidSourceChange("near");
	}

	/**
	 * Shows the people-plus-content key popup when that key is missing. On system types 23 and 21,
	 * camera 2 also needs the HD video I/O key; otherwise the camera is started or stopped as
	 * content.
	 */
	private void selectNearCameraAsContent(int cameraCode) {
		if (showPopupWhenOptionKeyforPPCIPContentNotEnabled() == true) {
			return;
		}
		// on these system types camera 2 needs the HD video I/O option key
		if ((SystemType.getType() == 23 || SystemType
				.getType() == 21)
				&& cameraCode == 2
				&& FeatureSet.isOptionKeyRequiredForHDVideoIO() == true
				&& ConfigurationManager.isHDVideoIOEnabled() == false) {
			String sMsg = null;

			sMsg = LanguageBuilder.translateTag("NEED_HDVIDEOIO_KEY");
			PopupFrame.getInstance().showModalMessageBox(sMsg, null,
					PopupFrame.getInstance().getDefaultTimeout());
			return;
		}

		runCameraAsContent(cameraCode);
	}
	
	/**
	 * Returns true, after showing a modal popup, when the people-plus-content option key is
	 * required and not enabled; callers abort on true, so each check may show the popup.
	 */
	public boolean showPopupWhenOptionKeyforPPCIPContentNotEnabled(){
		boolean bRC = false;
		if (FeatureSet.isOptionKeyRequiredForPPCIPContent() == true
				&& ConfigurationManager.isPPCIPContentEnabled() == false) {
			String sMsg = null;

			sMsg = LanguageBuilder.translateTag("NEED_PEOPLEPLUSCONTENT_KEY");
			PopupFrame.getInstance().showModalMessageBox(sMsg, null,
					PopupFrame.getInstance().getDefaultTimeout());
			bRC = true;
		}
		return bRC;
	}

	/**
	 * Maps the camera name to a content source name that depends on system type, then toggles that
	 * source: stop it if running, otherwise play it when ContentManager is ready. Example: "cam3"
	 * on a non-HuangHe system gives "vcr", and "cam4" on the three listed types gives "doc".
	 */
	private void runCameraAsContent(int cameraCode) {

		String name = CamUtil.convertCameraNumberToNameString(cameraCode);
		String sourceName = null;

		if (name.equals("cam2")) {
			sourceName = (SystemType.isHuangHe() ? "aux" : "doc");
		} else if (name.equals("cam3")) {
			sourceName = (SystemType.isHuangHe() ? "doc" : "vcr");
		} else if (name.equals("cam4")) {
			sourceName = (SystemType.isHuangHe() ? "vcr" : "aux1");
			if (SystemType.getType() == SystemType.HDX4000
					|| SystemType.getType() == SystemType.HDX4000HD
					|| SystemType.getType() == SystemType.HDX6000HD) {
				sourceName = "doc";
			}
		} else if (name.equals("cam5")) {
			sourceName = (SystemType.isHuangHe() ? "com" : "aux2");
		} else if (name.equals("cam1")) {
			// "cam1" has a content source only on HuangHe; elsewhere, and for any unlisted name,
			// the source stays null and nothing happens.
			sourceName = (SystemType.isHuangHe() ? "main" : null);
		}

		if (sourceName != null) {
			if (ContentManager.getInstance().isSourceRunning(sourceName)) {
				onButtonStop(sourceName);
			} else {
				if (ContentManager.getInstance().isReadyToPlayContent()) {
					onButtonPlay(sourceName);
				}
			}
		}
	}

	private void selectOtherContentSource(int code) {
	}

	public String openVideoInput(int cameraNumber) {
		return m_cameraMgr.openCameraAsContent(cameraNumber);
	}

	public void closeVideoInput(String cameraStreamID) {
		m_cameraMgr.disableCamera(cameraStreamID);
	}

	public String getCurrentCameraStreamID() {
		return m_cameraMgr.getCurrentCameraStreamID();
	}

	public boolean attachContentStreamToContentEncoder(String encoderID) {
		return m_streamMgr.attachCameraContentStreamToContentEncoder(encoderID);
	}

	public boolean detachContentStreamFromContentEncoder(String encoderID) {
		return m_streamMgr
				.detachCameraContentStreamFromContentEncoder(encoderID);
	}

	public void setCameraContentStreamID(String streamID) {
		m_streamMgr.setCameraContentStreamID(streamID);
	}

	public String getCameraContentStreamID() {
		return m_streamMgr.getCameraContentStreamID();
	}

	public void setCameraContentPreviewingStreamID(String streamID) {
		m_streamMgr.setCameraContentPreviewingStreamID(streamID);
	}

	public String getCameraContentPreviewingStreamID() {
		return m_streamMgr.getCameraContentPreviewingStreamID();
	}

	/**
	 * Any built CP source also gets its aspect ratio refreshed, since a member source's ratio can
	 * change the CP ratio.
	 */
	public void updateAspectRatio(int source, int aspectRatio) {
		m_displayMgr.updateAspectRatio(source, aspectRatio);
		if (m_cpCompositor != null) {
			m_displayMgr.updateAspectRatio(
					VideoSource.CONT_PRESENCE, m_cpCompositor
							.getStreamID(), getCurrentCPAspectRatio());
		}
	}

	/**
	 * Same as the two-argument form, with the stream found from the connection's people decoder.
	 */
	public void updateAspectRatio(int source, int connID, int aspectRatio) {
		String streamID = m_streamMgr.getPeopleDecoderStreamID(connID);
		m_displayMgr.updateAspectRatio(source, streamID, aspectRatio);
		if (m_cpCompositor != null) {
			m_displayMgr.updateAspectRatio(
					VideoSource.CONT_PRESENCE, m_cpCompositor
							.getStreamID(), getCurrentCPAspectRatio());
		}
	}

	public void notifyAudioR2D2Status(boolean bOn) {
		if (bOn == true) {
			NativeAccess.sendMessage("audioinput r2d2 on");
		} else {
			NativeAccess.sendMessage("audioinput r2d2 off");
		}
	}

	public boolean isAvayaVOIPPresent() {
		return m_streamMgr.isAvayaVOIPPresent();
	}

	public void suspendMon2Changes(boolean bFreeze) {
		m_displayMgr.suspendMon2Changes(bFreeze);
	}

	/**
	 * Returns 0 when no source of that type and stream ID exists.
	 */
	public int getPictureAspectRatio(int type, String streamID) {
		int aspectRatio = 0;
		VideoSource videoSource = null;
		videoSource = m_displayMgr.getVideoSource(type, streamID);

		if (videoSource != null) {
			aspectRatio = videoSource.getAspectRatio();
		}
		return aspectRatio;
	}

	public String getFarSpeakerStreamID() {
		return m_displayMgr.getFarSpeakerStreamID();
	}

	/**
	 * Connection IDs of 0 or less, including the initial 0 before any speaker message, fall back
	 * to the local camera stream.
	 */
	public String getLastSpeakerStreamID() {
		if (m_lastSpeakerConnID > 0) {
			return m_streamMgr.getPeopleDecoderStreamID(m_lastSpeakerConnID);
		} else {
			return getCurrentCameraStreamID();
		}
	}

	public VideoSource getSpeakerVideoSource() {
		return m_displayMgr.getSpeakerVideoSource();
	}

	public int getSpeakerConnID() {
		return m_currentSpeakerConnID;
	}

	public int getLastSpeakerConnID() {
		return m_lastSpeakerConnID;
	}

	/**
	 * Null when no CP is being built; processVideoFmtMessage uses this as its CP-present test.
	 */
	public String getCPCompositorStreamID() {
		String id = null;
		if (m_cpCompositor != null) {
			id = m_cpCompositor.getStreamID();
		}

		return id;
	}

	public int getCurrentEffectiveMPMode() {
		return m_currentEffectiveMPMode;
	}

	/**
	 * Restarts a camera whose input-signal setting changed in the role it currently has: close and
	 * reopen as people, run as content, or reopen the preview, in that order of priority.
	 * "camerainputsignal3" and "camerainputsignal4" fall through with every role false, so nothing
	 * restarts.
	 */
	private void handleCameraSignalTypeChanged(String strVariable) {
		int cameraNumber = 1;
		boolean bCurrentRunningAsPeople = false;
		boolean bCurrentRunningAsContent = false;
		boolean bCurrentRunningAsPreview = false;

		if (strVariable.equals("camerainputsignal")) {
			cameraNumber = 1;
			bCurrentRunningAsPeople = m_cameraMgr.isMainCurrentlyRunningAsPeople();
		} else if (strVariable.equals("camerainputsignal1")) {
			// On these three system types the document-camera variable leaves every role false, so
			// nothing restarts.
			if (SystemType.getType() == SystemType.HDX4000
					|| SystemType.getType() == SystemType.HDX4000HD
					|| SystemType.getType() == SystemType.HDX6000HD) {
				// nothing to restart on these system types
			} else {
				cameraNumber = CameraControl.ms_nDOC_CAMERA;
				bCurrentRunningAsPeople = m_cameraMgr
						.isDocCurrentlyRunningAsPeople();
				bCurrentRunningAsContent = m_contentMgr.isVCCameraDocRunning();
				bCurrentRunningAsPreview = m_contentMgr.isPreviewing();
			}
		} else if (strVariable.equals("camerainputsignal2")) {
			cameraNumber = CameraControl.ms_nVCR_CAMERA;
			bCurrentRunningAsPeople = m_cameraMgr
					.isVcrCurrentlyRunningAsPeople();
			bCurrentRunningAsContent = m_contentMgr.isVCCameraVcrRunning();
		} 

		// close/open near camera if it is currently running as people,
		// otherwise restart it as content or preview
		if (bCurrentRunningAsPeople) {
			handleCameraClose(cameraNumber);
			handleCameraOpen(cameraNumber);
		} else if (bCurrentRunningAsContent) {
			// runCameraAsContent stops the mapped source if ContentManager reports it running,
			// otherwise plays it when ready.
			runCameraAsContent(cameraNumber);
		} else if (bCurrentRunningAsPreview) {
			m_contentMgr.onPreview();
		}
	}

	public String getPoepleEncoderContentStreamID() {
		return m_streamMgr.getPeopleEncoderContentStreamID();
	}

	public void setPeopleEncoderContentStreamID(String streamID) {
		m_streamMgr.setPeopleEncoderContentStreamID(streamID);
	}

	public boolean isMon2InSleep() {
		return m_displayMgr.isMon2InSleep();
	}

	public boolean isMon3InSleep() {
		return m_displayMgr.isMon3InSleep();
	}

	public boolean isMon4InSleep() {
		return m_displayMgr.isMon4InSleep();
	}

	public boolean isMon2ForContentDisplayOnly() {
		return m_displayMgr.isMon2ForContentDisplayOnly();
	}

	public void systemSleep(int monitor, boolean bSleep) {
		m_displayMgr.systemSleep(monitor, bSleep);
	}

	public String getContentStreamID() {
		return m_contentMgr.getContentStreamID();
	}

	public String getCPEncoderType() {
		return m_streamMgr.getCPEncoderType();
	}

	public int getCPEncoderWidth() {
		return m_streamMgr.getCPEncoderWidth();
	}

	public void freezeVideoDisplayNew(boolean bFreeze) {
		m_displayMgr.freezeVideoDisplayNew(bFreeze);
	}

	public int getCPEncoderHeight() {
		return m_streamMgr.getCPEncoderHeight();
	}

	/**
	 * With transcoding on, the ratio comes from the compositor's decoder formats (0 when none is
	 * built); otherwise from the stream manager's CP encoder ratio.
	 */
	public int getCPAspectRatio() {
		if (ConfigurationManager.isTranscodingEnabled() == true) {
			int ar = 0;
			if (m_cpCompositor != null) {
				ar = m_cpCompositor.getHSAspectRatioBasedOnDecoderFormat();
			}
			return ar;
		} else {
			return m_streamMgr.getHSAspectRatioBasedOnCPEncoderAR();
		}
	}

	/**
	 * The caller must check that a compositor exists; with none, this call throws
	 * NullPointerException.
	 */
	public int getCurrentCPAspectRatio() {
		return m_cpCompositor.getCurrentCPAspectRatio();
	}

	public void setMaxNumberVideoSourcesInCP(int number) {
		CPCompositor.setMaxNumberVideoSources(number);
	}

	public int getMaxNumberVideoSourcesInCP() {
		return CPCompositor.getMaxNumberVideoSources();
	}
	
	public boolean isPreviewingContent() {
		return m_contentMgr.isPreviewing();
	}
	public boolean getCPRetransmit()
	{
		return m_bCPRetransmit;
	}
	public void setCPRetransmit(boolean changed)
	{
		m_bCPRetransmit = changed;
	}

	/**
	 * Acts only on "videoFmt" while a CP is built and transcoding is off. The retransmit flag is
	 * updated every time, but relayout and routing happen only when the ratio changed.
	 */
	private void processVideoFmtMessage(Message aMessage) {
		if (aMessage.parameterCount() >= 1) {
			String strVarName = aMessage.parameterAt(0);
			if (strVarName.equals("videoFmt") && getCPCompositorStreamID() != null &&
				!ConfigurationManager.isTranscodingEnabled()) {
				int currCPAr = getCurrentCPAspectRatio();
				int newCPAr = getCPAspectRatio();
				updateCPRetransmit(currCPAr, newCPAr);
				if (newCPAr != currCPAr) {
					m_cpCompositor.doLayout();
					VideoSource cpVideoSource = m_displayMgr.getVideoSource(
							2, m_cpCompositor
									.getStreamID());
					m_displayMgr.updateAspectRatio(cpVideoSource,
							getCurrentCPAspectRatio());
					m_streamMgr
							.updatePeopleEncoderRouting(StreamManager.EVENT_VIDEOFMT_MSG);
				}
			}
		}
	}
	
	public int getCurrentCameraNumber() {
		return m_cameraMgr.getCurrentCamera();
	}
	
	/**
	 * Example: a current ratio of 0 and a new ratio of 1 sets the flag true; equal ratios set it
	 * false, so the flag reflects only the latest comparison.
	 */
	private void updateCPRetransmit(int currCPAr, int newCPAr)
	{
		if (currCPAr != newCPAr) {
			setCPRetransmit(true);
		} else {
			setCPRetransmit(false);
		}		
	}
	
	/**
	 * Like getCurrentCPAspectRatio, requires a built compositor.
	 */
	public PVector getCPSourceList()
	{
		return m_cpCompositor.getCPSourceList();
	}

	/**
	 * Not synchronized; callers read and set the flag inside synchronized(m_syncObject) so that
	 * checking and taking it happen as one step.
	 */
	public boolean getCameraOperationLock() {
		return m_bCameraOperationLock;
	}


    public void setCameraOperationLock(boolean bLock) {
		m_bCameraOperationLock = bLock;
	}


	public boolean getViewSendPCOperationLock() {
		return m_bViewSendPCOperationLock;
	}

	public void setViewSendPCOperationLock(boolean bLock) {
		m_bViewSendPCOperationLock = bLock;
	}

	/**
	 * Upper-cases "telepresence", so "rpx" and "Flex" also match; empty, "NONE" and any other
	 * value give false.
	 */
	public boolean isTelepresence() {
		String strModel = ConfigurationManager.getInstance().getConfigVar(
				"telepresence");
		strModel = strModel.toUpperCase();

		if ((strModel.length() == 0) || (strModel.equals("NONE"))) {
			return false;
		} else if (strModel.equals("RPX") || strModel.equals("FLEX")) {
			return true;
		}
		return false;
	}

	// remote telepresence model per connection ID
	private Hashtable m_remoteTeleModelTable = null;
	/**
	 * Model codes stored per connection and returned by getRemoteTelepresenceModel; MODEL_NONE (0)
	 * means no telepresence handling.
	 */
	public static final int MODEL_NONE = 0;
	public static final int MODEL_RPX = 1;
	public static final int MODEL_FLEX = 2;

	private boolean m_bIsNearPIP = false;

	/**
	 * On "connected", the model is queried once and cached under the parsed connection ID; on
	 * "disconnected" it is removed. Other states and message kinds are ignored.
	 */
	private void processCommConnectionMsg(Message aMessage) {
		if (aMessage.parameterAt(0).equalsIgnoreCase("state")
				&& aMessage.parameterCount() >= 3) {
			int connID = Integer.parseInt(aMessage.parameterAt(1));
			String connState = aMessage.parameterAt(2);

			if (connState.equals("connected")) {
				int model = getRemoteTelepresenceModel(connID);
				m_remoteTeleModelTable.put(new Integer(connID), new Integer(
						model));
			} else if (connState.equals("disconnected")) {
				m_remoteTeleModelTable.remove(new Integer(connID));
			}
		}
	}

	// get model id but not needing to query the system
	public int getRemoteTelepresenceModel(String remoteSysID) {
		final String[] strModel = { "RPX", "FLEX" };
		final int[] model = { MODEL_RPX, MODEL_FLEX };
		final int modelCount = 2;
		int result = MODEL_NONE;
		int len = remoteSysID.length();

		if (len > 0 && (remoteSysID.indexOf("Rallavex") == 0)) {
			for (int i = 0; (i < modelCount) && (result == MODEL_NONE); i++) {
				if (remoteSysID.endsWith(strModel[i])) {
					result = model[i];
				}
			}
		}
		return result;
	}

	/**
	 * Only positive connection IDs are queried; the native reply is tokenised and token 11 is read
	 * as the remote system ID. A failed query or fewer than 12 tokens gives MODEL_NONE.
	 */
	public int getRemoteTelepresenceModel(int connectionID) {
		int model = MODEL_NONE;
		if (connectionID > 0) { // only verify model per far site

			// send the message for the current query
			String strMsg = "connection info  " + connectionID;

			StringBuffer strResp = new StringBuffer();
			if (NativeAccess.sendMsgWithResponse(strMsg, strResp) == 0) {
				NotificationToParse parse = new NotificationToParse(strResp
						.toString().getBytes());
				String[] strToken = parse.getArray();

				if ((null != strToken) && (strToken.length >= 12)) {
					model = getRemoteTelepresenceModel(strToken[11]);
				}
			}
		}
		return model;
	}

	/**
	 * Marks an incoming source as showing a partial image when the sender's model and ratio
	 * require it: an RPX sender at ratio 0 or a FLEX sender at ratio 1. Sources without a positive
	 * connection ID are left untouched; a connection with no cached model gets full image.
	 */
	void updateIncomingVideoSourceTelepresence(VideoSource incomingSource,
			int aspectRatio) {
		boolean bFullImage = true;
		if (incomingSource != null) {
			int connID = m_streamMgr
					.findConnectionIDFromDecoderStreamID(incomingSource
							.getVideoStreamID());
			if (connID > 0) {
				Integer remoteModel = (Integer) m_remoteTeleModelTable
						.get(new Integer(connID));
				if (remoteModel != null) {
					if (remoteModel.intValue() == MODEL_RPX) {
						if (aspectRatio == 0) { // 4:3 aspect ratio
							bFullImage = false;
						}
					} else if (remoteModel.intValue() == MODEL_FLEX) {
						if (aspectRatio == 1) { // 16:9 aspect ratio
							bFullImage = false;
						}
					}
				} else {
					Trace
							.traceDebug(this,
									"updateIncomingVideoSourceTelepresence() remote model not found for connection "
											+ connID);
				}
				m_displayMgr.updateIsFullImage(incomingSource, bFullImage);
			}
		}
	}

	/**
	 * Freezes the display only when content is routed to monitor 1 or 2, and reports whether it
	 * did, so callers unfreeze only what they froze.
	 */
	private boolean freezeVideoDisplayOnContentChange() {
		if (m_configMgr.getConfigVarBoolean("monitor1content")
				|| m_configMgr.getConfigVarBoolean("monitor2content")) {
			m_displayMgr.freezeVideoDisplayNew(true);
			return true;
		}
		return false;
	}

	public DisplayDevice getDisplayDevice(int device) {
		return m_displayMgr.getDisplayDevice(device);
	}

	public void enableDisplayDevice(int device) {
		m_displayMgr.enableDisplayDevice(device);
	}

	public void enableMainPanel2() {
		m_displayMgr.enableMainPanel2();
	}

	public void disableMainPanel2() {
		m_displayMgr.disableMainPanel2();
	}

	public void disableDisplayDevice(int device, boolean bSleep) {
		m_displayMgr.disableDisplayDevice(device, bSleep);
	}

	public void suspendDisplayChanges(boolean bFreeze) {
		m_displayMgr.suspendDisplayChanges(bFreeze);
	}

	public boolean areDisplayChangesSuspended() {
		return m_displayMgr.areDisplayChangesSuspended();
	}

	public void setSleepOverride(boolean bSleepOverride) {
		m_displayMgr.setSleepOverride(bSleepOverride);
	}

	public boolean getSleepOverride() {
		return m_displayMgr.getSleepOverride();
	}

	private int m_cmdNumber = 0;

	/**
	 * Returns 0 on the first call, then 1, 2 and so on; not synchronized, and Java int arithmetic
	 * wraps to Integer.MIN_VALUE after Integer.MAX_VALUE.
	 */
	public int getNextCmdNumber() {
		return m_cmdNumber++;
	}

	public String getCameraTrackingMode(String strNearFar) {
		return m_cameraMgr.getCameraTrackingMode(strNearFar);
	}

	public void setCameraTracking(String strNearFar, String mode) {
		m_cameraMgr.setCameraTracking(strNearFar, mode);
	}

	public void setCameraTracking(String strNearFar, String mode,
			boolean beginTracking, boolean showCalibrationPopup,
			boolean writeToDat) {
		m_cameraMgr.setCameraTracking(strNearFar, mode, beginTracking,
				showCalibrationPopup, writeToDat);
	}

	public boolean setPreset(String nearFar, int presetIndex) {
		return m_cameraMgr.setPreset(nearFar, presetIndex);
	}

	public boolean isCameraPresetIndexValid(String nearFar, int presetIndex) {
		return m_cameraMgr.isCameraPresetIndexValid(nearFar, presetIndex);
	}

	public boolean isPresetStored(String strNearFar, int presetIndex) {
		return m_cameraMgr.isPresetStored(strNearFar, presetIndex);
	}

	public boolean activatePreset(String nearFar, int presetIndex) {
		return m_cameraMgr.activatePreset(nearFar, presetIndex);
	}

	public boolean clearAllPresets(String nearFar) {
		return m_cameraMgr.clearAllPresets(nearFar);
	}

	public int getCurrentCamera() {
		return m_cameraMgr.getCurrentCamera();
	}

	public int getCurrentFarCamera() {
		return m_cameraMgr.getCurrentFarCamera();
	}

	public int getNumNearCameras() {
		return m_cameraMgr.getNumNearCameras();
	}

	public int getNumFarCameras(int connID) {
		return m_cameraMgr.getNumFarCameras(connID);
	}

	public boolean isCameraControllable(String strNearFar, int connID) {
		return m_cameraMgr.isCameraControllable(strNearFar, connID);
	}

	public int getVideoRateUsed() {
		return m_cameraMgr.getVideoRateUsed();
	}

	public boolean isCameraVideoAvailable() {
		return m_cameraMgr.isCameraVideoAvailable();
	}

	public String getNearCameraName(int camNumber) {
		return m_cameraMgr.getNearCameraName(camNumber);
	}

	public String getFarCameraName(int connID, int camNumber) {
		return m_cameraMgr.getFarCameraName(connID, camNumber);
	}

	public String getNearCameraIcon(int camNumber) {
		return m_cameraMgr.getNearCameraIcon(camNumber);
	}

	public String getFarCameraIcon(int connID, int camNumber) {
		return m_cameraMgr.getFarCameraIcon(connID, camNumber);
	}

	public boolean areCameraCapsAvail(int connID) {
		return m_cameraMgr.areCameraCapsAvail(connID);
	}

	public boolean areCameraCapsAvail(int connID, int farCamNumber) {
		return m_cameraMgr.areCameraCapsAvail(connID, farCamNumber);
	}

	public void enableCameraPTZ(String nearFar) {
		m_cameraMgr.enableCameraPTZ(nearFar);
	}

	public void disableCameraPTZ(String nearFar) {
		m_cameraMgr.disableCameraPTZ(nearFar);
	}

	public boolean isCameraPTZEnabled(String nearFar) {
		return m_cameraMgr.isCameraPTZEnabled(nearFar);
	}

	public void goToNextFarCameraTrackingMode() {
		m_cameraMgr.goToNextFarCameraTrackingMode();
	}

	public String getCameraPosition() {
		return m_cameraMgr.getCameraPosition();
	}

	public void setCameraPosition(String strPosition) {
		m_cameraMgr.setCameraPosition(strPosition);
	}

	public boolean isNearCameraEagleEye() {
		return m_cameraMgr.isNearCameraEagleEye();
	}

	public int getMaxFarCameraIndex(int connID) {
		return m_cameraMgr.getMaxFarCameraIndex(connID);
	}

	public int getConnectionID() {
		return m_cameraMgr.getConnectionID();
	}

	public boolean isCurrentFarCameraControllable() {
		return m_cameraMgr.isCurrentFarCameraControllable();
	}

	public int convertFECCCamIndexToUICamIndex(int index) {
		return m_cameraMgr.convertFECCCamIndexToUICamIndex(index);
	}
	public int getRefreshRate(int camNumber){
		return m_cameraMgr.getRefreshRate(camNumber);
	}
	public int getCurrentContentRunningCameraNumber(){
		return m_contentMgr.getCurrentContentRunningCameraNumber();
	}
	public String getField(int camNumber){
		return m_cameraMgr.getField(camNumber);
	}
		
	/**
	 * True exactly while a compositor exists, which newFarVideoSource and updateMPMode create and
	 * removeFarVideoSource and updateMPMode discard.
	 */
	public boolean isBuildingCP(){
		boolean bRC = false;
		if (m_cpCompositor!=null){
			bRC=true;
		}
		
		return bRC;
	}

	public String getAudioDecoderID(String videoDecoder) {
		return m_streamMgr.findAudioDecoderStreamIDFromVideoDecoderID(videoDecoder);
	}
	
	public boolean sendGenericCommand(String cmd, StringBuffer result)
	{
		return m_cameraMgr.sendGenericCommand(cmd,result);
	}
	
	public boolean sendGenericCommand(String cmd)
	{
		return m_cameraMgr.sendGenericCommand(cmd);
	}

	//this checks to see that i do wake up the camera by verifying that
	//the camera is not booting
	public boolean verifyCameraNotBooting(int cameraNum)
	{
		return m_cameraMgr.verifyCameraNotBooting(cameraNum);
	}
	
	public boolean verifyIsCameraReady(int cameraNum)
	{
		return m_cameraMgr.verifyIsCameraReady(cameraNum);
	}
	
	/**
	 * On waking, the camera manager is marked waking before the native layer is told, so camera
	 * state is set before wake handling begins.
	 */
	public void setSystemToSleep(boolean bSleep) {
		if (bSleep == false) { // system is waking
			m_cameraMgr.setCameraWaking(0);
		}
		NativeAccess.setSystemToSleep(bSleep);
	}

	/**
	 * False only with more than one monitor while content is present. Example: "numberofmonitors"
	 * "2" during a call with content gives false; "1" gives true. A non-numeric value throws
	 * NumberFormatException.
	 */
	public boolean isContentActive()
	{
		int numberOfMonitor = Integer.parseInt(m_configMgr
				.getConfigVar("numberofmonitors"));
		if (numberOfMonitor > 1 && hasContent()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Content counts only during a video call; outside one this is false even with a local
	 * preview.
	 */
	public boolean hasContent()
	{
		boolean bContentAvailable = false;
		
		int numVideoConnections = ConferenceStats.getInstance().amIVideoConference();

		if (numVideoConnections > 0)
		{
			bContentAvailable = isGraphicsContentAvailable();
		}
		
		return bContentAvailable;
	}
	
	/**
	 * Always true on non-HuangHe systems. On HuangHe with VC LAN running outside a video call,
	 * true only with one monitor; otherwise true when the current screen is in m_screenlist. The
	 * monitor count is parsed before the system check, so a bad value throws on every system.
	 */
	public boolean isInPIP()
	{
		int numVideoConnections = ConferenceStats.getInstance().amIVideoConference();
		int numberOfMonitor = Integer.parseInt(m_configMgr
				.getConfigVar("numberofmonitors"));
		if (!SystemType.isHuangHe() )
			return true;

		if( numVideoConnections == 0 && ContentManager.getInstance().isVCLanRunning()){
			if ( numberOfMonitor == 1 )
				return true;
			else
				return false;
		}
		
	    for( int i = 0; i< m_screenlist.length; i++){
	        if( m_screenlist[i].equalsIgnoreCase(m_configMgr.getCurrentScreen()) )
	            return true;
	    }
	    return false;
	}

	/**
	 * Screen names, compared case-insensitively in isInPIP, for which video is treated as
	 * picture-in-picture.
	 */
	private String[] m_screenlist = { "videoscreen", "near", "far", "camera", "graphicsbutton", "preset", "auto" };
}
