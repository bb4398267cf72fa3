/*
 * Static helpers for the video screen. They map camera selection indexes to camera codes and
 * rescale "AxB" grid strings from 4:3 to 16:9. They also build the no-video message, read the
 * keypad mode setting, check whether camera control is available, send keypad digits as a system
 * message, and pick preset icon names. Camera, video and preset queries all go through one shared
 * ContentDirector instance.
 */
package rallavex.screens.videoscreen;

import java.awt.Dimension;
import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

public class VScreenUtil {

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Obtained once when the class is loaded and shared by every helper below.
	 */
	private static ContentDirector ms_presentationMgr = ContentDirector.getInstance();

	/**
	 * Indexes 1 and 6 map to themselves, and indexes 2 to 5 map to named camera codes. On
	 * two-camera systems, indexes 3 and 4 return the plain numbers 3 and 4, and index 5 falls back
	 * to 1.
	 */
	protected static int convertCameraSelectionIndexToCameraCode(int index) {

		// The default of 1 is also the result for 0, negative or unlisted indexes, and for index 5
		// on two-camera systems.
		int cameraCode = 1;

		if (index == 1) {

			cameraCode = 1;

		} else if (index == 2) {

			// two-camera systems map the second selection to the VCR camera
			if (FeatureSet.isSupportingTwoCameraOnly()) {
				cameraCode = CameraControl.getVCR_CAMERA();
			} else {
				cameraCode = CameraControl.getDOC_CAMERA();
			}

		} else if (index == 3) {

			if (!FeatureSet.isSupportingTwoCameraOnly()) {
				cameraCode = CameraControl.getVCR_CAMERA();
			} else {
				cameraCode = 3;
			}

		} else if (index == 4) {

			if (!FeatureSet.isSupportingTwoCameraOnly()) {
				cameraCode = CameraControl.getAUX_CAMERA();
			} else {
				cameraCode = 4;
			}

		} else if (index == 5) {

			if (!FeatureSet.isSupportingTwoCameraOnly()) {
				cameraCode = CameraControl.getAUX_CAMERA2();
			}

		} else if (index == 6) {

			cameraCode = 6;
		}

		return cameraCode;
	}

	/**
	 * Parses "XxY", scales Y by 4/3 and shifts it by 44/3 using integer division, then keeps X.
	 * For example, "10x20" gives (80 - 44) / 3 = 12, so the result is "10x12".
	 */
	protected static String adjustWidgetPositionTo16x9(String position) {

		Point pointGridLocation = null;
		int newY;
		pointGridLocation = rallavex.util.Math.atoiPoint(position);

		newY = (pointGridLocation.y * 4 - 44) / 3;
		pointGridLocation.y = newY;

		return "" + pointGridLocation.x + "x" + pointGridLocation.y;
	}

	/**
	 * Only the height is scaled, by 4/3 with truncation: "8x6" becomes "8x8" and "5x7" becomes
	 * "5x9".
	 */
	protected static String adjustWidgetSizeTo16x9(String gridSize) {

		Dimension pointGridDim = null;
		int newHeight;
		pointGridDim = rallavex.util.Math.atoiDimension(gridSize);

		newHeight = pointGridDim.height * 4 / 3;
		pointGridDim.height = newHeight;

		return "" + pointGridDim.width + "x" + pointGridDim.height;
	}

	/**
	 * Returns null unless three things hold: camera video is unavailable, a conference is active,
	 * and the video rate in use is 0. Otherwise it fills the translated NOVID_BLUESCREEN format
	 * with a single "N: name" value.
	 */
	protected static String getVideoAvailableText() {
		String msgText = null;
		int cameraNumber = ms_presentationMgr.getCurrentCamera();
		int videoRateUsed = ms_presentationMgr.getVideoRateUsed();
		boolean available = ms_presentationMgr.isCameraVideoAvailable();
		String noVideo = null;
		String cameraNumberStr = null;
		String cameraName = null;
		String cameraRealName = null;
		PrintfFormat pFormat = null;
		String[] substitutionValues = null;
		noVideo = LanguageBuilder.translateTag("NOVID_BLUESCREEN");
		cameraNumberStr = "1: ";
		cameraName = "cam1";
		pFormat = new PrintfFormat(noVideo);
		cameraRealName = ms_presentationMgr.getNearCameraName(cameraNumber);
		if ((available == false) && (ConferenceStats.getInstance().amIConference() > 0)
				&& videoRateUsed == 0) {

			// Camera codes other than 1, the document camera and the VCR camera keep the "1: " and
			// "cam1" defaults set above.
			if (cameraNumber == 1) {

				cameraNumberStr = "1: ";
				cameraName = "cam1";

			} else if (cameraNumber == CameraControl.getDOC_CAMERA()) {

				cameraNumberStr = "2: ";
				cameraName = "cam2";

			} else if (cameraNumber == CameraControl.getVCR_CAMERA()) {

				// two-camera systems show the VCR camera as number 2
				if (FeatureSet.isSupportingTwoCameraOnly()) {
					cameraNumberStr = "2: ";
				} else {
					cameraNumberStr = "3: ";
				}
				cameraName = "cam3";

			}

			// A non-empty real camera name replaces the generic label. For example, the document
			// camera named "Podium" yields "2: Podium".
			if (cameraRealName.length() > 0) {

				cameraNumberStr += cameraRealName;

			} else {

				cameraNumberStr += cameraName;

			}
			substitutionValues = new String[1];
			substitutionValues[0] = cameraNumberStr;
			msgText = pFormat.sprintf(substitutionValues);
		}
		return msgText;
	}

	/**
	 * Only the exact, case-sensitive value "Tones" turns presets off; any other value, including
	 * an empty one, returns true.
	 */
	protected static boolean isRemoteControlKeypadPresets() {

		boolean rc = true;

		String mode = ConfigurationManager.getInstance().getConfigVar(
				"remotecontrolkeypad");

		if (mode.equals("Tones")) {

			rc = false;
		}
		return rc;
	}

	/**
	 * Any argument other than exactly "near" selects the far-end message tag.
	 */
	protected static void showPopupCameraControlNotAvailable(String nearFar) {
		String message = "";
		if (nearFar.compareTo("near") == 0) {
			message = "CAMERACTRL_NEARNOT";
		} else {
			message = "CAMERACTRL_FARNOT";
		}
		BigBadMama.showPopupMessage(message);
	}

	/**
	 * Outside a conference the connection ID stays -1. Inside one, it is the active conference's
	 * incoming speaker connection ID, parsed to an int.
	 */
	protected static boolean isCameraControlAvailable(String nearFar) {
		boolean rc = true;
		int connID = -1;
		if (ConferenceStats.getInstance().amIConference() > 0) {
			String confID = ConferenceStats.getInstance().getActiveConference();
			String speakerConnID = ConferenceStats.getInstance()
					.getIncomingSpeakerConnID(confID);
			connID = rallavex.util.Math.atoi(speakerConnID);
		}

		if (!ms_presentationMgr.isCameraControllable(nearFar, connID)) {
			rc = false;
		}
		return rc;
	}

	/**
	 * Only the first byte is checked. It must be a digit, '#', '*', '.' or '!', and any other byte
	 * is dropped without sending anything.
	 */
	public static void sendDTMFTone(byte[] no) {
		// '0'..'9', '#', '*', '.', '!'
		if ((no[0] >= 0x30 && no[0] <= 0x39) || no[0] == 0x23 || no[0] == 0x2A || no[0] == 0x2E || no[0] == 0x21) {
			char buttonChar = (char) no[0];
			sendDTMFToneToSubSystem(buttonChar);
		}
	}

	public static void sendDTMFToneToSubSystem(byte no) {
		sendDTMFToneToSubSystem((char) no);
	}

	public static void sendDTMFToneToSubSystem(byte[] no) {
		sendDTMFToneToSubSystem((char) no[0]);
	}

	/**
	 * The key goes out as a message built from identifiers 3 and 67 with the parameters
	 * connection, keypad, -1 and the one-character key. The '.' key is rewritten before tracing,
	 * so the trace shows '*'.
	 */
	public static void sendDTMFToneToSubSystem(char buttonChar) {
		// "." is sent as "*"
		if (buttonChar == '.') {
			buttonChar = '*';
		}

		String buttonString = "";
		buttonString += buttonChar;
		Trace
				.traceInfo("sendDTMFToneToSubSystem() : Send H.245 Digit "
						+ buttonChar);
		String[] paramStrings = { "connection", "keypad", "-1", buttonString };
		Message msg = MessageFactory.getInstance().getMessage(
				3, 67,
				paramStrings);
		MessageRegistrar.getInstance().send(msg);
	}

	/**
	 * The near/far argument is not consulted; both sides report the same global tracking flag.
	 */
	protected static boolean isCameraTrackingEnabled(String strNearFar) {
		return SystemSetting.getCameraTrackingStarted();
	}

	/**
	 * The array always has MAX_DISPLAYED_PRESETS entries. Invalid preset indexes are left null,
	 * and valid ones are "Preset_Empty.png" unless a preset is stored there.
	 */
	protected static String[] getPresetIconNames(String nearFarStr) {

		String[] iconNames = new String[VScreenConstants.MAX_DISPLAYED_PRESETS];
		for (int index = 0; index < VScreenConstants.MAX_DISPLAYED_PRESETS; index++) {

			if (ms_presentationMgr
					.isCameraPresetIndexValid(nearFarStr, index)) {

				iconNames[index] = "Preset_Empty.png";

				if (ms_presentationMgr.isPresetStored(nearFarStr, index)) {

					iconNames[index] = "Preset_Stored.png";
				}
			}
		}
		return iconNames;
	}

}
