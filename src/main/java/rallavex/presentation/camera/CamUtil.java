/*
 * Translates between the camera numberings used by the UI, the camera manager, config keys and the
 * native layer, and builds the text commands that drive cameras, video routing and presets through
 * NativeAccess. Commands go either fire-and-forget through NativeAccess.sendMessage or through
 * sendCommand, which hands back the native result string, or null on a nonzero status. Near-end
 * commands pass the UI number through translateUIToH281CameraID, and far-end ones use the separate
 * far tables. On isHuangHe systems every table keeps slots 1 to 3 and swaps slots 4 and 5 unless
 * the peer matches isPeerPCTCSystem. No lookup caches anything, so each result follows the system
 * type and configuration current at the call.
 */
package rallavex.presentation.camera;

import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/**
 * The class provides some utilities for Camera Management
 *
 */
public class CamUtil {
    /**
     * Turn on/off inner debug output
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * CamUtil constructor.
     */
    protected CamUtil() {
    }

    /**
     * Send a string to the native code via Java Native Interface.
     */
    protected static String sendCommand(String cmd) {
        // The native side fills this holder with its reply; it is read only when the status is 0.
        CmdResult resultObj = new CmdResult();

        int resl = NativeAccess.sendMessage(cmd, resultObj);

        // Any nonzero status, positive or negative, is reported as null, so callers cannot tell
        // failure kinds apart or see a partial reply.
        if (resl != 0) {
            return null;
        }

        return resultObj.resultString();
    }

    /**
     * Query a specific string to the system layer
     */
    protected static String querySystem(String cmd) {
        // The reply must start with the exact command text (case-sensitive); that echoed prefix is
        // cut off and the rest returned as is, so cmd "abc" with reply "abc 12" gives " 12" with
        // its leading space. A failed call or a reply without the echo gives null.
        String response = sendCommand(cmd);
        if (response != null && response.startsWith(cmd))
            return response.substring(cmd.length());
        return null;
    }

    /**
     * True when the configured peer product id matches either of the two listed ids, ignoring
     * case, or when the configuration reports a HuangHe peer. It decides whether slots 4 and 5 are
     * swapped in the isHuangHe tables.
     */
    private static boolean isPeerPCTCSystem() {
        String remoteId = ConfigurationManager.getInstance().getConfigVar("peerproductid");
        boolean isPeerHuanghe = ConfigurationManager.getInstance().isPeerHuangHe();
        if (remoteId.equalsIgnoreCase("KYLIN-60") || remoteId.equalsIgnoreCase("B5") || isPeerHuanghe) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isPeerRallavexSystem() {
        // A HuangHe peer is excluded even if it also reports itself as Rallavex.
        boolean isPeerRallavex = ConfigurationManager.getInstance().isPeerRallavex();
        boolean isPeerHuanghe = ConfigurationManager.getInstance().isPeerHuangHe();
        if (isPeerRallavex && !isPeerHuanghe) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives the near-end number used in camera commands. On isHuangHe systems numbers 1 to 3 pass
     * through and 4 and 5 keep their value only for a peer matching isPeerPCTCSystem; otherwise
     * they trade places, so 4 becomes 5. Elsewhere the CameraControl constants are matched in
     * order and each maps to a fixed slot. Any unmatched input falls back to 1, so an invalid
     * camera silently addresses the main camera.
     */
    protected static int translateUIToH281CameraID(int camera) {
        int feccCameraNum = 1;
        if (SystemType.isHuangHe()) {
            if (camera == 1) {
                feccCameraNum = 1;
            } else if (camera == 2) {
                feccCameraNum = 2;
            } else if (camera == 3) {
                feccCameraNum = 3;
            } else if (camera == 4) {
                feccCameraNum = isPeerPCTCSystem() ? 4 : 5;
            } else if (camera == 5) {
                feccCameraNum = isPeerPCTCSystem() ? 5 : 4;
            } else {
                feccCameraNum = 1;
            }
            return feccCameraNum;
        }

        // The comparisons run in this order, so if two CameraControl constants ever shared a
        // value, the earlier branch would win.
        if (camera == 1) { // cam1
            feccCameraNum = 1;
        } else if (camera == CameraControl.ms_nAUX_CAMERA) // cam2
        {
            feccCameraNum = 2;
        } else if (camera == CameraControl.ms_nDOC_CAMERA) // cam3
        {
            feccCameraNum = 3;
        } else if (camera == CameraControl.ms_nAUX_CAMERA2) { // cam4
            feccCameraNum = 4;
        } else if (camera == CameraControl.ms_nVCR_CAMERA) // cam5
        {
            feccCameraNum = 5;
        } else {
            feccCameraNum = 1;
        }

        return feccCameraNum;
    }

    /**
     * Inverse of translateUIToH281CameraID for incoming numbers, using the same isHuangHe swap of
     * 4 and 5 for non-matching peers. Unlike the forward direction, an unknown number gives -1
     * rather than 1, so callers must check for it before using the result as a camera.
     */
    protected static int translateH281ToUICameraID(int feccCameraNum) {
        int uiCameraNum = -1;

        if (SystemType.isHuangHe()) { // huanghe
            switch (feccCameraNum) {
            case 1: // cam1
                uiCameraNum = 1;
                break;
            case 2: // cam2
                uiCameraNum = 2;
                break;
            case 3: // cam3
                uiCameraNum = 3;
                break;
            case 4: // cam4
                uiCameraNum = isPeerPCTCSystem() ? 4 : 5;
                break;
            case 5: // cam5
                uiCameraNum = isPeerPCTCSystem() ? 5 : 4;
                break;
            default:
                uiCameraNum = -1;
                break;
            }
            return uiCameraNum;
        }

        switch (feccCameraNum) {
        case 1: // cam1
            uiCameraNum = 1;
            break;
        case 2: // cam2
            uiCameraNum = CameraControl.ms_nAUX_CAMERA;
            break;
        case 3: // cam3
            uiCameraNum = CameraControl.ms_nDOC_CAMERA;
            break;
        case 4: // cam4
            uiCameraNum = CameraControl.ms_nAUX_CAMERA2;
            break;
        case 5: // cam5
            uiCameraNum = CameraControl.ms_nVCR_CAMERA;
            break;
        default:
            uiCameraNum = -1;
            break;
        }

        return uiCameraNum;
    }

    /**
     * Maps a far-end number from the wire to the UI's far-camera slot. Outside isHuangHe the table
     * is fixed: 2 gives 4, 3 gives 2, 4 gives 5 and 5 gives 3. It is the exact inverse of the
     * non-HuangHe table in translateUICamIDForFarToH281, so 2 goes to 3 and back to 2. Unknown
     * numbers give -1.
     */
    protected static int translateH281ToUICamIDForFar(int feccCameraNum) {
        int uiCameraNum = -1;
        // This branch tests only isHuangHe, while the reverse mapping also requires a non-Rallavex
        // peer, so on an isHuangHe system talking to such a peer the two directions use different
        // tables.
        if (SystemType.isHuangHe()) {
            switch (feccCameraNum) {
            case 1: // cam1
                uiCameraNum = 1;
                break;
            case 2: // cam2
                uiCameraNum = 2;
                break;
            case 3: // cam3
                uiCameraNum = 3;
                break;
            case 4: // cam4
                uiCameraNum = isPeerPCTCSystem() ? 4 : 5;
                break;
            case 5: // cam5
                uiCameraNum = isPeerPCTCSystem() ? 5 : 4;
                break;
            default:
                uiCameraNum = -1;
                break;
            }
            return uiCameraNum;
        }
        switch (feccCameraNum) {
        case 1: // cam1
            uiCameraNum = 1;
            break;
        case 2: // cam2
            uiCameraNum = 4;
            break;
        case 3: // cam3
            uiCameraNum = 2;
            break;
        case 4: // cam4
            uiCameraNum = 5;
            break;
        case 5: // cam5
            uiCameraNum = 3;
            break;
        default:
            uiCameraNum = -1;
            break;
        }

        return uiCameraNum;
    }

    /**
     * Turns a UI far-camera slot into the number sent in far-end commands; selectFarCamera is the
     * caller here. Outside the isHuangHe branch, slot 2 becomes 3, 3 becomes 5, 4 becomes 2 and 5
     * becomes 4. Any other slot falls back to 1.
     */
    protected static int translateUICamIDForFarToH281(int camera) {
        int feccCameraNum = 1;
        // The HuangHe table is used only when the peer is not a Rallavex system as judged by
        // isPeerRallavexSystem, where a HuangHe peer counts as non-Rallavex.
        if (SystemType.isHuangHe() && !isPeerRallavexSystem()) {
            switch (camera) {
            case 1: // cam1
                feccCameraNum = 1;
                break;
            case 2: // cam2
                feccCameraNum = 2;
                break;
            case 3: // cam3
                feccCameraNum = 3;
                break;
            case 4: // cam4
                feccCameraNum = isPeerPCTCSystem() ? 4 : 5;
                break;
            case 5: // cam5
                feccCameraNum = isPeerPCTCSystem() ? 5 : 4;
                break;
            default:
                feccCameraNum = 1;
                break;
            }
            return feccCameraNum;
        }
        switch (camera) {
        case 1: // cam1
            feccCameraNum = 1;
            break;
        case 2: // cam2
            feccCameraNum = 3;
            break;
        case 3: // cam3
            feccCameraNum = 5;
            break;
        case 4: // cam4
            feccCameraNum = 2;
            break;
        case 5: // cam5
            feccCameraNum = 4;
            break;
        default:
            feccCameraNum = 1;
            break;
        }
        return feccCameraNum;
    }

    /**
     * Maps a camera-manager number to the native input name used in videoinput commands, such as
     * "cam2". The answer depends on the system type: the doc camera is "cam3" on isHuangHe, "cam4"
     * on the three types checked below and "cam2" otherwise. The LAN camera maps to "vclan".
     * Numbers matching no constant give null.
     */
    public static String convertCameraNumberToNameString(int camNumber) {
        String cameraStr = null;
        if (camNumber == 1) {
            cameraStr = "cam1";
        } else if (camNumber == CameraControl.ms_nDOC_CAMERA) {
            cameraStr = SystemType.isHuangHe() ? "cam3" : "cam2";
            // This check runs after the ternary, so on those three types "cam4" wins whatever
            // isHuangHe returned.
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000
                    || SystemType.getType() == SystemType.HDX6000HD) {
                cameraStr = "cam4";
            }
        } else if (camNumber == CameraControl.ms_nVCR_CAMERA) {
            cameraStr = SystemType.isHuangHe() ? "cam4" : "cam3";
        } else if (camNumber == CameraControl.ms_nAUX_CAMERA) {
            cameraStr = SystemType.isHuangHe() ? "cam2" : "cam4";
        } else if (camNumber == CameraControl.ms_nAUX_CAMERA2) {
            cameraStr = SystemType.isHuangHe() ? "cam5" : "cam5";
        } else if (camNumber == CameraControl.ms_nLAN_CAMERA) {
            cameraStr = "vclan";
        } else {
            cameraStr = null;
        }

        return cameraStr;
    }

    /**
     * Reverse of convertCameraNumberToNameString for the cam1 to cam5 names. Any other name leaves
     * the default of 1, and a null name throws NullPointerException. On isHuangHe the number is
     * simply the digit in the name; elsewhere each name maps to a CameraControl constant.
     */
    public static int convertCameraNameToNumber(String cameraName) {
        int cameraNumber = 1;
        if (SystemType.isHuangHe()) {
            if (cameraName.equals("cam1")) {
                cameraNumber = 1;
            } else if (cameraName.equals("cam2")) {
                cameraNumber = 2; // aux
            } else if (cameraName.equals("cam3")) {
                cameraNumber = 3; // doc
            } else if (cameraName.equals("cam4")) {
                cameraNumber = 4;
            } else if (cameraName.equals("cam5")) {
                cameraNumber = 5; // aux2
            }
        } else {
            if (cameraName.equals("cam1")) {
                cameraNumber = 1;
            } else if (cameraName.equals("cam2")) {
                cameraNumber = CameraControl.ms_nDOC_CAMERA;
            } else if (cameraName.equals("cam3")) {
                cameraNumber = CameraControl.ms_nVCR_CAMERA;
            } else if (cameraName.equals("cam4")) {
                cameraNumber = CameraControl.ms_nAUX_CAMERA;
                // Keeps this direction consistent with convertCameraNumberToNameString, which
                // names the doc camera "cam4" on these three types, so "cam4" round-trips to the
                // doc camera there.
                if (SystemType.getType() == SystemType.HDX4000HD
                        || SystemType.getType() == SystemType.HDX4000
                        || SystemType.getType() == SystemType.HDX6000HD) {
                    cameraNumber = CameraControl.ms_nDOC_CAMERA;
                }
            } else if (cameraName.equals("cam5")) {
                cameraNumber = CameraControl.ms_nAUX_CAMERA2;
            }
        }
        return cameraNumber;
    }

    /**
     * Maps a content-source name from configuration to a camera code, using the CameraControl
     * getters rather than the static fields. "aux" and "com" are accepted only on isHuangHe
     * systems, as aliases for "aux1" and "aux2". Any name starting with "vclan" maps to the LAN
     * camera, and unknown names fall back to 1.
     */
    public static int convertContentSourceNameToNumber(String srcName) {
        int cameraCode = 1;

        if (srcName.equals("doc")) {
            cameraCode = CameraControl.getDOC_CAMERA();
        } else if (srcName.equals("vcr")) {
            cameraCode = CameraControl.getVCR_CAMERA();
        } else if (srcName.equals("aux1") || (SystemType.isHuangHe() && srcName.equals("aux"))) {
            cameraCode = CameraControl.getAUX_CAMERA();
            // On these three types the aux1 source is redirected to the doc camera code, the same
            // substitution used for "cam4" in convertCameraNameToNumber.
            if (SystemType.getType() == SystemType.HDX4000HD
                    || SystemType.getType() == SystemType.HDX4000
                    || SystemType.getType() == SystemType.HDX6000HD) {
                cameraCode = CameraControl.getDOC_CAMERA();
            }
        } else if (srcName.equals("aux2") || (SystemType.isHuangHe() && srcName.equals("com"))) {
            cameraCode = CameraControl.getAUX_CAMERA2();
        } else if (srcName.startsWith("vclan")) {
            cameraCode = CameraControl.getLAN_CAMERA();
        }

        return cameraCode;
    }

    /**
     * Only 1 and the five CameraControl source constants (doc, VCR, aux, aux2, LAN) count as
     * valid; every other number, including 0 and negatives, is rejected.
     */
    protected static boolean isValidCamera(int camNumber) {
        boolean bValidCamera = false;

        if ((camNumber == 1) || (camNumber == CameraControl.ms_nDOC_CAMERA)
                || (camNumber == CameraControl.ms_nVCR_CAMERA) || (camNumber == CameraControl.ms_nAUX_CAMERA)
                || (camNumber == CameraControl.ms_nAUX_CAMERA2) || (camNumber == CameraControl.ms_nLAN_CAMERA)) {
            bValidCamera = true;
        }

        return bValidCamera;
    }

    /**
     * Returns the index-th whitespace-separated token, counting from 1, or null when there are
     * fewer tokens. For "a b c" with index 2 the loop skips "a" once and returns "b". An index of
     * 1 or less returns the first token, and an empty string gives null.
     */
    protected String getStringToken(String info, int index) {
        StringTokenizer tokens = new StringTokenizer(info);
        int i = index;
        while (tokens.hasMoreTokens() && i > 1) {
            tokens.nextToken();
            i--;
        }
        if (tokens.hasMoreTokens()) {
            return tokens.nextToken();
        }
        return null;
    }

    protected static void sendMessage(String strCamMsg) {
        // Wraps the camera text in a message from the factory and sends it through the registrar
        // singleton; the two numeric arguments are passed unchanged to the factory.
        Message msg = MessageFactory.getInstance().getMessage(2, 9, strCamMsg);
        MessageRegistrar.getInstance().send(msg);
    }

    /**
     * Looks up the incoming speaker's connection id for the active conference and converts it with
     * atoi; the result is appended to the far-end commands built below.
     */
    protected static int getCurrentSpeakerConnID() {
        int connID = -1;

        ConferenceStats confStat = ConferenceStats.getInstance();
        String confID = confStat.getActiveConference();

        String speakerConnID = confStat.getIncomingSpeakerConnID(confID);
        connID = rallavex.util.Math.atoi(speakerConnID);

        return connID;
    }

    /**
     * The trailing space is part of the literal and is sent as is.
     */
    protected static void notifyAudioClearPresets() {
        String audioClearPresetsMsg = "PresetClearNotify ";

        NativeAccess.sendMessage(audioClearPresetsMsg);
    }

    /**
     * Builds "PresetChangeNotify <cam> <index> <pan> <tilt> <zoom>" from the stored position, so
     * camera 1, preset 3, pan 10, tilt -5, zoom 0 gives "PresetChangeNotify 1 3 10 -5 0".
     * camNumber is sent as given, without translation.
     */
    protected static void notifyAudioSetPreset(int camNumber, int index, CamPosition position) {
        int pan = position.getPan();
        int tilt = position.getTilt();
        int zoom = position.getZoom();

        String audioSetPresetMsg = new StringBuffer().append("PresetChangeNotify ").append(camNumber).append(" ")
                .append(index).append(" ").append(pan).append(" ").append(tilt).append(" ").append(zoom).toString();

        NativeAccess.sendMessage(audioSetPresetMsg);
    }

    /**
     * Returns the native reply to "camera near position N" unchanged, or null on failure; unlike
     * querySystem, any echoed command prefix is not stripped.
     */
    protected static String getCameraPosition(int cameraNumber) {
        int feccCamNumber = translateUIToH281CameraID(cameraNumber);

        String cmd = new StringBuffer().append("camera near position ").append(feccCamNumber).toString();

        String strPosition = sendCommand(cmd);

        return strPosition;
    }

    /**
     * strPosition is appended verbatim after the translated camera number; this overload of
     * sendMessage returns no status, so a failed move is not reported.
     */
    protected static void setCameraPosition(int cameraNumber, String strPosition) {
        int feccCamNumber = translateUIToH281CameraID(cameraNumber);

        String strMoveCam = new StringBuffer().append("camera near moveto ").append(feccCamNumber).append(" ").append(
                strPosition).toString();

        NativeAccess.sendMessage(strMoveCam);
    }

    /**
     * The command carries both the translated camera number and the current speaker's connection
     * id, so it targets the active incoming speaker.
     */
    protected static void sendCameraFarIndicateSource(int cameraNumber) {
        int feccCamNumber = translateUIToH281CameraID(cameraNumber);

        String indicateSource = new StringBuffer().append("camera far indicatesource  ").append(feccCamNumber).append(
                " ").append(getCurrentSpeakerConnID()).toString();

        NativeAccess.sendMessage(indicateSource);
    }

    /**
     * Sends two messages on the given connection, one carrying the name and one the icon, each
     * wrapped in double quotes. The quote opens in baseMsg and is closed at the end of each
     * message. For example, connection 7 and view index 2 on an HDX7000 give camera number 3, so
     * the first message reads connection msg 7 "cameraName 3 Front" for the name Front.
     */
    protected static void sendProprietaryCameraInfo(int connID, int index, String cameraName, String cameraIcon,
            String aspectRatio) {
        String baseMsg = new StringBuffer().append("connection msg ").append(connID).append(" \"").toString();

        int cameraNumber = convertVideoScreenCameraIndexingToCameraManagerIndexing(index);
        String proprietaryCameraNameMsg = new StringBuffer().append(baseMsg).append("cameraName").append(" ").append(
                cameraNumber).append(" ").append(cameraName).append("\"").toString();

        NativeAccess.sendMessage(proprietaryCameraNameMsg);

        String proprietaryCameraIconMsg = new StringBuffer().append(baseMsg).append("cameraIcon").append(" ").append(
                cameraNumber).append(" ").append(cameraIcon).append("\"").toString();

        NativeAccess.sendMessage(proprietaryCameraIconMsg);
    }

    /**
     * This method maps CameraView index to CameraManager index based on system type.
     */
    private static int convertVideoScreenCameraIndexingToCameraManagerIndexing(int index) {
        // Converts a video-screen index to a camera-manager index. On systems supporting only two
        // cameras, the VCR index becomes 3. Otherwise, on SystemType.HDX7000 and HDX7000HD,
        // indexes 2 and 3 move up by one to 3 and 4; every other index and system passes through
        // unchanged.
        int rc = 1;

        if (FeatureSet.isSupportingTwoCameraOnly() && index == CameraControl.ms_nVCR_CAMERA) {
            rc = 3;
        } else {
            // The index parameter itself is changed in the switch and then copied into rc.
            switch (index) {
            case 2:
                // FALL THROUGH
            case 3:
                if (SystemType.getType() == SystemType.HDX7000
                        || SystemType.getType() == SystemType.HDX7000HD) {
                    index++;
                }
                break;

            default:
                /*
                 * Default case just leave as is.
                 */
            }
            rc = index;
        }
        return rc;
    }

    /**
     * This method maps CameraManager index to CameraView index based on system type.
     */
    public static int convertCameraManagerIndexingToVideoScreenCameraIndexing(int index) {
        // Converts a camera-manager index back to a video-screen index: on SystemType.HDX7000 and
        // HDX7000HD, 3 becomes 2 and 4 becomes 3, reversing the shift in the method above. This
        // direction has no branch for two-camera-only systems.
        int rc = 1;

        switch (index) {
        case 3:
        case 4:
            if (SystemType.getType() == SystemType.HDX7000
                    || SystemType.getType() == SystemType.HDX7000HD) {
                index--;
            }
            break;

        default:
            /*
             * Default case just leave as is.
             */
        }
        rc = index;

        return rc;
    }

    protected static void sendSourceIndicate(int cameraNumber) {
        int feccCamNumber = translateUIToH281CameraID(cameraNumber);

        // Announces the selected near camera as the source, using the near numbering from
        // translateUIToH281CameraID.
        String sourceIndicateCmd = new StringBuffer().append("camera near source ").append(feccCamNumber).toString();

        NativeAccess.sendMessage(sourceIndicateCmd);
    }

    /**
     * The mask goes out as a decimal integer, followed by the current speaker's connection id.
     */
    protected static void sendIndicatePresets(int presetMask) {
        // Distribute the preset mask to the far end
        String indicatePresetsCmd = new StringBuffer().append("camera far indicatepresets ").append(presetMask).append(
                " ").append(getCurrentSpeakerConnID()).toString();

        NativeAccess.sendMessage(indicatePresetsCmd);
    }

    protected static void selectFarCamera(int cameraID) {
        // Uses the far table rather than the near one, so UI slot 2 is sent as 3 outside the
        // isHuangHe branch; the reply from sendCommand is discarded.
        String cmd = new StringBuffer().append("camera far source ").append(
                translateUICamIDForFarToH281(cameraID)).append(" ").append(
                getCurrentSpeakerConnID()).toString();
        sendCommand(cmd);
    }

    /**
     * Only "vinc" is acted on; any other name, in any case, does nothing. Each call takes the next
     * number from ContentDirector, so every route command gets its own sequence number.
     */
    protected static void disableCamera(String camera) {
        if (camera.equalsIgnoreCase("vinc")) {
            String videoOutputCmd = new StringBuffer().append("videoroute set ").append(ContentDirector.getInstance().getNextCmdNumber()).append(" ").append(camera).append(" ").append(
                    "1").append(" ").append("1").append(" ").append("na").append(" ").append(
                    "60").append(" ").append("na").toString();

            sendCommand(videoOutputCmd);
        }
    }

    /**
     * Asks the native layer to allocate the named input as "videoinput <name> alloc <signal> <w>
     * <h> <rate>". It returns the native reply, or null when the command fails.
     */
    protected static String xenableCamera(String cameraStr, String signalType, int width, int height, int refreshRate) {
        String cmd = new StringBuffer().append("videoinput ").append(cameraStr).append(" ").append("alloc").append(" ").append(signalType).append(" ").append(
                width).append(" ").append(height).append(" ").append(refreshRate).toString();

        String strCameraID = sendCommand(cmd);

        return strCameraID;
    }

    /**
     * Same allocate command as the five-argument version, with blueScreen appended as a last
     * field.
     */
    protected static String xenableCamera(String cameraStr, String signalType, int width, int height, int refreshRate,
            String blueScreen) {
        String cmd = new StringBuffer().append("videoinput ").append(cameraStr).append(" ").append("alloc").append(" ").append(signalType).append(" ").append(
                width).append(" ").append(height).append(" ").append(refreshRate).append(" ").append(blueScreen)
                .toString();

        String strCameraID = sendCommand(cmd);

        return strCameraID;
    }

    /**
     * bPeople selects the "vinp" route, and false selects "vinc". The returned id names the route
     * used so the caller can refer to it later.
     */
    protected static String enableCamera(String cameraStr, String signalType, int width, int height, int refreshRate,
            String field, boolean bPeople) {
        String strID = null;

        if (bPeople) {
            strID = "vinp";
        } else {
            strID = "vinc";
        }
        // Update CameraManager before sending the route command
        CameraManager.getInstance().setInputSource(strID, cameraStr, signalType, width, height);

        // The route places the source at offset 0 0 with the full width and height, so the source
        // is shown at its own size. A fresh ContentDirector number is taken for every call.
        String videoOutputCmd = new StringBuffer().append("videoroute set ").append(ContentDirector.getInstance().getNextCmdNumber()).append(" ").append(strID).append(" ").append(
                width).append(" ").append(height).append(" ").append(signalType).append(" ").append(refreshRate).append(
                " ").append(field).append(" ").append(cameraStr).append(" ").append("0 0 ").append(width).append(" ")
                .append(height).append(" ").append("0 ").append("none").toString();

        Trace.traceDebug("CamUtil.enableCamera()1: videoOutputCmd=" + videoOutputCmd);

        sendCommand(videoOutputCmd);

        return strID;
    }

    /**
     * Like the overload above, this chooses the route from bPeople, records the input in
     * CameraManager, then sends the route command and returns the route id.
     */
    protected static String enableCamera(String cameraStr, String signalType, int width, int height, int refreshRate,
            String field, String blueScreen, boolean bPeople) {
        String strID = null;
        if (bPeople) {
            strID = "vinp";
        } else {
            strID = "vinc";
        }

        // Update CameraManager before sending the route command
        CameraManager.getInstance().setInputSource(strID, cameraStr, signalType, width, height);

        String videoOutputCmd = new StringBuffer().append("videoroute set ").append(ContentDirector.getInstance().getNextCmdNumber()).append(" ").append(strID).append(" ").append(
                width).append(" ").append(height).append(" ").append(signalType).append(" ").append(refreshRate).append(
                " ").append(field).append(" ").append(cameraStr).append(" ").append("0 0 ").append(width).append(" ")
                .append(height).append(" ").append("0 ").append("none").toString();

        Trace.traceDebug("CamUtil.enableCamera()2: videoOutputCmd=" + videoOutputCmd);

        sendCommand(videoOutputCmd);

        return strID;
    }

    /**
     * Tracking counts as supported for camera 1 only. The near end also requires the FeatureSet
     * tracking capability; any other value of strNearFar is treated as far and checks camera 1
     * alone. A null strNearFar throws NullPointerException.
     */
    public static boolean isCameraTrackingSupported(String strNearFar, int cameraNumber) {
        boolean rc = true;

        if (strNearFar.equals("near")) {
            if (cameraNumber != 1 || !FeatureSet.isCameraTrackingCapable()) {
                rc = false;
            }
        } else {
            if (cameraNumber != 1) {
                rc = false;
            }
        }
        return rc;
    }

    public static boolean isInDoubleBytesLanguage() {
        boolean bRC = false;
        String RUSSIAN = "Russian";
        String CHINESE_S = "Chinese";
        String CHINESE_T = "ChineseT";
        String JAPANESE = "Japanese";
        String KOREAN = "Korean";
        String NORWEGIAN = "Norwegian";

        // The configured language must equal one of the six names exactly, with case mattering;
        // any other value, including an empty one, gives false.
        String language = ConfigurationManager.getInstance().getConfigVar("language");

        if (language.equals(RUSSIAN) || language.equals(CHINESE_S) || language.equals(CHINESE_T)
                || language.equals(JAPANESE) || language.equals(KOREAN) || language.equals(NORWEGIAN)) {
            bRC = true;
        }
        return bRC;
    }

    /**
     * Each known camera constant has its own translation key, from "cameraname" for camera 1 to
     * "cameraname4" for aux2. For a number that matches none, the name is returned untranslated.
     */
    public static String getTranslatedCameraName(String cameraName, int cameraNumber) {
        String nameTranslated = cameraName;

        if (cameraNumber == 1) {
            nameTranslated = LanguageBuilder.translateChoice("cameraname", cameraName);
        } else if (cameraNumber == CameraControl.ms_nDOC_CAMERA) {
            nameTranslated = LanguageBuilder.translateChoice("cameraname1", cameraName);
        } else if (cameraNumber == CameraControl.ms_nVCR_CAMERA) {
            nameTranslated = LanguageBuilder.translateChoice("cameraname2", cameraName);
        } else if (cameraNumber == CameraControl.ms_nAUX_CAMERA) {
            nameTranslated = LanguageBuilder.translateChoice("cameraname3", cameraName);
        } else if (cameraNumber == CameraControl.ms_nAUX_CAMERA2) {
            nameTranslated = LanguageBuilder.translateChoice("cameraname4", cameraName);
        }

        return nameTranslated;
    }

    /**
     * Takes detect names of the form CAMERAnA. CAMERA2A updates the doc camera and CAMERA3A the
     * VCR camera, matching getCameraControlNumbering. Unknown names are ignored, and the caps
     * string is passed through unparsed.
     */
    protected static void updateCameraCaps(String cameraName, String caps) {
        CameraManager cameraMgr = CameraManager.getInstance();

        if (cameraName.equals("CAMERA1A")) {
            cameraMgr.getNearCameras().getCamSource(1).updateCameraPTZCaps(caps);
        } else if (cameraName.equals("CAMERA2A")) {
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nDOC_CAMERA).updateCameraPTZCaps(caps);
        } else if (cameraName.equals("CAMERA3A")) {
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nVCR_CAMERA).updateCameraPTZCaps(caps);
        } else if (cameraName.equals("CAMERA4A")) {
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nAUX_CAMERA).updateCameraPTZCaps(caps);
        } else if (cameraName.equals("CAMERA5A")) {
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nAUX_CAMERA2).updateCameraPTZCaps(caps);
        }
    }

    /**
     * Reports a preset action two ways: a "sh_preset" line to the native layer, and a message
     * whose three string arguments repeat nearFar, setGo and the preset index in decimal. The
     * message is posted to the registrar rather than sent through send as in sendMessage.
     */
    protected static void notifyShellSetGoPreset(String nearFar, String setGo, int presetIndex) {
        String msg = new StringBuffer().append("sh_preset ").append(nearFar).append(" ").append(setGo).append(" ").append(
                presetIndex).toString();

        NativeAccess.sendMessage(msg);

        String[] args = new String[3];
        args[0] = nearFar;
        args[1] = setGo;
        args[2] = new StringBuffer().append("").append(presetIndex).toString();

        Message presetSetMessage = MessageFactory.getInstance().getMessage(13, 89, args);
        MessageRegistrar.instance().post(presetSetMessage);
    }

    /**
     * Builds "camera <nearFar> move <direction>", for example "camera near move left". The
     * movement continues until stopPTZ sends the matching stop.
     */
    protected static void startPTZ(String nearFar, String direction) {
        String strMoveCam = new StringBuffer().append("camera ").append(nearFar).append(" ").append("move").append(" ").append(
                direction).toString();

        NativeAccess.sendMessage(strMoveCam);
    }

    /**
     * Stopping is the same move command with "stop" as its direction, so nearFar must match the
     * value given to startPTZ.
     */
    protected static void stopPTZ(String nearFar) {
        String strStopCam = new StringBuffer().append("camera ").append(nearFar).append(" ").append("move").append(" ").append(
                "stop").toString();

        NativeAccess.sendMessage(strStopCam);
    }

    /**
     * On isHuangHe systems, the number is ignored: the content source is set to None, the role to
     * People, and the method returns. Elsewhere, numbers 2 to 5 select the config keys
     * cameracontent1 to cameracontent4, which are rewritten only when they read exactly "Content".
     * Number 1 and out-of-range numbers change nothing.
     */
    public static void forceCameraAsPeople(int number) {
        // If camera has been assigned to content, make it as people
        String peopleOrContent = null;
        if (SystemType.isHuangHe()) {
            ConfigurationManager.getInstance().setConfigVar("contentsource", "None", false);
            ConfigurationManager.getInstance().setConfigVar("camerarole", "People", false);
            return;
        }
        if (number == 2) {
            peopleOrContent = ConfigurationManager.getInstance().getConfigVar("cameracontent1");
            if (peopleOrContent.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent1", "People", false);
            }
        } else if (number == 3) {
            peopleOrContent = ConfigurationManager.getInstance().getConfigVar("cameracontent2");
            if (peopleOrContent.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent2", "People", false);
            }
        } else if (number == 4) {
            peopleOrContent = ConfigurationManager.getInstance().getConfigVar("cameracontent3");
            if (peopleOrContent.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent3", "People", false);
            }
        } else if (number == 5) {
            peopleOrContent = ConfigurationManager.getInstance().getConfigVar("cameracontent4");
            if (peopleOrContent.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent4", "People", false);
            }
        }
    }

    /**
     * Unlike convertCameraNumberToNameString, this compares plain numbers 1 to 5 rather than
     * CameraControl constants. It sends "videoinput <name> query" and returns the raw reply.
     * Numbers outside 1 to 5 give null without any native call.
     */
    public static String queryVideoInputStatus(int cameraNumber) {
        String cmd = "videoinput ";

        String name = null;
        String strRC = null;

        if (cameraNumber == 1) {
            name = "cam1";
        } else if (cameraNumber == 2) {
            name = SystemType.isHuangHe() ? "cam3" : "cam2";
            // The checks run in order, so a later match overrides an earlier one. For camera 2 on
            // SystemType.HDX7000 the name ends as "cam3", giving "videoinput cam3 query".
            if (SystemType.getType() == SystemType.HDX4000
                    || SystemType.getType() == SystemType.HDX4000HD
                    || SystemType.getType() == SystemType.HDX6000HD) {
                name = "cam4";
            }
            if (SystemType.getType() == SystemType.HDX7000
                    || SystemType.getType() == SystemType.HDX7000HD) {
                name = "cam3";
            }
        } else if (cameraNumber == 3) {
            name = SystemType.isHuangHe() ? "cam4" : "cam3";
            if (SystemType.getType() == SystemType.HDX7000
                    || SystemType.getType() == SystemType.HDX7000HD) {
                name = "cam4";
            }
        } else if (cameraNumber == 4) {
            name = SystemType.isHuangHe() ? "cam2" : "cam4";
        } else if (cameraNumber == 5) {
            name = SystemType.isHuangHe() ? "cam5" : "cam5";
        }

        if (name != null) {
            cmd = new StringBuffer().append(cmd).append(name).append(" ").append("query").toString();

            strRC = sendCommand(cmd);
        } else {
            strRC = null;
        }

        return strRC;
    }

    /**
     * The number goes through getCameraControlNumbering first, so camera 1 becomes "CAMERA1A", and
     * a number that matches no constant also falls back to "CAMERA1A".
     */
    public static void sendCmdToDetectCamera(int whichCamera) {
        sendCmdToDetectCamera(CamUtil.getCameraControlNumbering(whichCamera));
    }

    public static void sendCmdToDetectCamera(String whichCamera) {
        String cmd = new StringBuffer().append("camera near redetectcamera ").append(whichCamera).toString();
        NativeAccess.sendMessage(cmd);
    }

    /**
     * Gives the config key holding a camera's aspect ratio: 1 uses the base name, and 2 to 5 add
     * the suffixes 1 to 4. Any other number falls back to the base name, the same as camera 1.
     */
    public static String getAspectRatioFile(int camNumber) {
        String aspectRatioFile = "cameraaspectratio";

        if (camNumber == 1) {
            aspectRatioFile = "cameraaspectratio";
        } else if (camNumber == 2)
        {
            aspectRatioFile = "cameraaspectratio1";
        } else if (camNumber == 3)
        {
            aspectRatioFile = "cameraaspectratio2";
        } else if (camNumber == 4)
        {
            aspectRatioFile = "cameraaspectratio3";
        } else if (camNumber == 5)
        {
            aspectRatioFile = "cameraaspectratio4";
        }

        return aspectRatioFile;
    }

    /**
     * Maps a detect name CAMERAnA to its model key modelcameran, digit for digit; other names give
     * null. getCameraNumberingFromModelFileName is the exact reverse.
     */
    public static String getCameraModelFileBasedOnDetectName(String camera) {
        String file = null;
        if (camera.equals("CAMERA1A")) {
            file = "modelcamera1";
        } else if (camera.equals("CAMERA2A")) {
            file = "modelcamera2";
        } else if (camera.equals("CAMERA3A")) {
            file = "modelcamera3";
        } else if (camera.equals("CAMERA4A")) {
            file = "modelcamera4";
        } else if (camera.equals("CAMERA5A")) {
            file = "modelcamera5";
        }
        return file;
    }

    /**
     * Unlike isCameraTrackingSupported, this checks only the capability flag, not a camera number
     * or side.
     */
    public static boolean isCameraTrackingAvailable() {
        boolean ret = false;
        if (FeatureSet.isCameraTrackingCapable()) {
            ret = true;
        }
        return ret;
    }

    public static String getCameraNumberingFromModelFileName(String modelFileName) {
        String cameraNumbering = null;

        if (modelFileName.equals("modelcamera1")) {
            cameraNumbering = "CAMERA1A";
        } else if (modelFileName.equals("modelcamera2")) {
            cameraNumbering = "CAMERA2A";
        } else if (modelFileName.equals("modelcamera3")) {
            cameraNumbering = "CAMERA3A";
        } else if (modelFileName.equals("modelcamera4")) {
            cameraNumbering = "CAMERA4A";
        } else if (modelFileName.equals("modelcamera5")) {
            cameraNumbering = "CAMERA5A";
        }

        return cameraNumbering;
    }

    /**
     * CAMERA2A gives 3 and CAMERA3A gives 2, and unknown names give 0. getCameraModelConfigName
     * swaps 2 and 3 back, so CAMERA2A leads through 3 to "modelcamera2", the key that
     * getCameraModelFileBasedOnDetectName also returns for it.
     */
    public static int getCameraNumberFromConrolName(String name) {
        int cameraNumbering = 0;

        if (name.equals("CAMERA1A")) {
            cameraNumbering = 1;
        } else if (name.equals("CAMERA2A")) {
            cameraNumbering = 3;
        } else if (name.equals("CAMERA3A")) {
            cameraNumbering = 2;
        } else if (name.equals("CAMERA4A")) {
            cameraNumbering = 4;
        } else if (name.equals("CAMERA5A")) {
            cameraNumbering = 5;
        }

        return cameraNumbering;
    }

    /**
     * Unknown numbers fall back to "CAMERA1A", so callers cannot tell an invalid camera from
     * camera 1.
     */
    public static String getCameraControlNumbering(int camNumber) {
        String cameraNumbering = "CAMERA1A";

        if (camNumber == 1) {
            cameraNumbering = "CAMERA1A";
        } else if (camNumber == CameraControl.ms_nDOC_CAMERA) {
            cameraNumbering = "CAMERA2A";
        } else if (camNumber == CameraControl.ms_nVCR_CAMERA) {
            cameraNumbering = "CAMERA3A";
        } else if (camNumber == CameraControl.ms_nAUX_CAMERA) {
            cameraNumbering = "CAMERA4A";
        } else if (camNumber == CameraControl.ms_nAUX_CAMERA2) {
            cameraNumbering = "CAMERA5A";
        }
        return cameraNumbering;
    }

    /**
     * The input only has to contain one of the listed rate-and-size tokens somewhere, since
     * matching uses indexOf, so extra text around it is allowed. The seven listed system types
     * accept three more modes, "60HZ1280x960", "75HZ1280x1024" and "60HZ1680x1050", which other
     * systems reject.
     */
    public static boolean isVInResolutionRefreshRateSupported(String resolutionRefreshRate) {
        boolean rc = false;

        if (SystemType.getType() == SystemType.HDX8000HD
                || SystemType.getType() == SystemType.HDX8000
                || SystemType.getType() == SystemType.HDX4000HD
                || SystemType.getType() == SystemType.HDX4000
                || SystemType.getType() == SystemType.HDX7000
                || SystemType.getType() == SystemType.HDX7000HD
                || SystemType.getType() == SystemType.HDX6000HD) {
            String[] supported = { "60HZ640x480", "72HZ640x480", "75HZ640x480", "85HZ640x480", "60HZ800x600",
                    "72HZ800x600", "75HZ800x600", "60HZ1024x768", "70HZ1024x768", "75HZ1024x768", "60HZ1280x960",
                    "60HZ1280x720", "50HZ1280x720", "60HZ1280x1024", "75HZ1280x1024", "60HZ1680x1050" };

            for (int index = 0; index < supported.length; index++) {
                if (resolutionRefreshRate.indexOf(supported[index]) >= 0) {
                    rc = true;
                    break;
                }
            }
        } else {
            String[] supported = { "60HZ640x480", "72HZ640x480", "75HZ640x480", "85HZ640x480", "60HZ800x600",
                    "72HZ800x600", "75HZ800x600", "60HZ1024x768", "70HZ1024x768", "75HZ1024x768", "60HZ1280x1024",
                    "60HZ1280x720", "50HZ1280x720" };

            for (int index = 0; index < supported.length; index++) {
                if (resolutionRefreshRate.indexOf(supported[index]) >= 0) {
                    rc = true;
                    break;
                }
            }
        }

        Trace.traceDebug("isVInResolutionRefreshRateSupported: rc = " + rc);

        return rc;

    }

    /**
     * Re-applies the display mode of the current camera when its model is on the list or the
     * system is SystemType.HDX4000 or HDX4000HD. For any other model nothing is changed.
     */
    public static void handlePowerFrequenceChange() {
        CameraManager cameraManager = CameraManager.getInstance();
        int currentCamera = cameraManager.getCurrentCamera();

        String modelName = CameraManager.getInstance().getCameraModel(currentCamera);
        if (modelName.equals("Rallavex Eagle Eye")
                || modelName.equals("Rallavex Eagle Eye SD")
                || modelName.equals("Rallavex Eagle Eye III")
                || modelName.equals("Rallavex Bird Eye")
                || SystemType.getType() == SystemType.HDX4000
                || SystemType.getType() == SystemType.HDX4000HD
                || modelName.equals("Rallavex EagleEye 1080")
                || modelName.equals("Rallavex EagleEye View")
                || modelName.equals("Sony EVI-HD1") || modelName.equals("Sony BRC-H700")) {
            cameraManager.setCameraDisplayMode(currentCamera);
        }
    }

    /**
     * Picks a manual shutter setting from three inputs: the model group, whether cameratype is
     * "NTSC", and whether powerfrequency is 60. For example, a model in the first group with NTSC
     * at 50 sends "camera near manualshutterspeed 1_100". Any value other than 60, including one
     * atoi could not parse, takes the non-60 branch.
     */
    public static void setCameraShutterSpeed(String cameraModel) {
        int powerFreq = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("powerfrequency"));
        String shutterSpeed = "camera near manualshutterspeed ";
        boolean bSendMessage = true;

        if (cameraModel.equals("Rallavex Eagle Eye") || cameraModel.equals("Rallavex Eagle Eye SD")
                || cameraModel.equals("Rallavex Eagle Eye III")) {
            if (ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC")) {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_60").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_100").toString();
                }
            } else {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_120").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_50").toString();
                }
            }
        } else if (cameraModel.equals("Rallavex Bird Eye")
                || SystemType.getType() == SystemType.HDX4000
                || SystemType.getType() == SystemType.HDX4000HD) {
            if (ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC")) {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("auto").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_50").toString();
                }
            } else {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_60").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("auto").toString();
                }
            }
        } else if (cameraModel.equals("Sony BRC-H700") || cameraModel.equals("Sony EVI-HD1")
                || cameraModel.equals("Rallavex EagleEye 1080")
                || cameraModel.equals("Rallavex EagleEye View")) {
            if (ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC")) {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("auto").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_100").toString();
                }
            } else {
                if (powerFreq == 60) {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("1_120").toString();
                } else {
                    shutterSpeed = new StringBuffer().append(shutterSpeed).append("auto").toString();
                }
            }
        } else {
            // Unlisted models on other systems get no command, so their shutter setting is left
            // unchanged.
            bSendMessage = false;
        }
        if (bSendMessage) {
            NativeAccess.sendMessage(shutterSpeed);
        }
    }

    /**
     * Only two cases are rejected; everything else returns true. Cameras 4 and 5 are refused on
     * the HDX900x types at 1280x1024 or larger, so HDX9002 camera 4 at 1280x1024 gives false while
     * camera 3 gives true. 1920x1080 at 60 progressive is refused on the 8000 and 7000 types, and
     * strField matters only for that second rule.
     */
    public static boolean isPeopleResolutionSupported(int camNumber, int w, int h, int r, String strField) {
        boolean bRC = true;

        int systemType = SystemType.getType();

        if ((systemType == SystemType.HDX9004 || systemType == SystemType.HDX9003
                || systemType == SystemType.HDX9002 || systemType == SystemType.HDX9001)
                && (camNumber == 4 || camNumber == 5) && w >= 1280 && h >= 1024) {
            bRC = false;
        } else if ((systemType == SystemType.HDX8000HD || systemType == SystemType.HDX8000
                || systemType == SystemType.HDX7000HD || systemType == SystemType.HDX7000)
                && w == 1920 && h == 1080 && r == 60 && strField.equalsIgnoreCase("progressive")) {
            bRC = false;
        }

        return bRC;
    }

    public static String getModelValue(String modelFileName) {
        String modelValue = null;
        // The stored model string is replaced by a translation tag only for the four exact values
        // checked; any other value is returned raw, and a missing value stays null.
        modelValue = ConfigurationManager.getInstance().getConfigVar(modelFileName);
        if (modelValue != null) {
            if (modelValue.equals("UNKNOWN CAMERA MODEL")) {
                modelValue = LanguageBuilder.translateTag("UNKNOWN");
            } else if (modelValue.equals("Rallavex Eagle Eye")) {
                modelValue = LanguageBuilder.translateTag("RALLAVEX_EAGLE_EYE");
            } else if (modelValue.equals("Rallavex Eagle Eye SD")) {
                modelValue = LanguageBuilder.translateTag("RALLAVEX_EAGLE_EYE_SD");
            } else if (modelValue.equals("Rallavex Eagle Eye III")) {
                modelValue = LanguageBuilder.translateTag("RALLAVEX_EAGLE_EYE_III");
            }
        }
        return modelValue;
    }

    /**
     * Camera 2 maps to "modelcamera3" and camera 3 to "modelcamera2", the reverse of the swap in
     * getCameraNumberFromConrolName. Camera 1 and any number outside 1 to 5 keep "modelcamera1".
     */
    public static String getCameraModelConfigName(int camNumber) {
        String configName = "modelcamera1";
        switch (camNumber) {
        case 1:
            // cam1
            break;

        case 2:
            configName = "modelcamera3";
            break;
        case 3:
            configName = "modelcamera2";
            break;

        case 4:
            configName = "modelcamera4";
            break;
        case 5:
            configName = "modelcamera5";
            break;
        default:
            break;
        }

        return configName;
    }
}
