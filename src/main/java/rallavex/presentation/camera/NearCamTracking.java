package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.SystemSetting;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;

/** Tracking of the near (main) camera: "off", "voice" (the camera follows the talker) or
 *  "presets" (it goes to the preset of the talker's position). The chosen mode is kept in
 *  config variable cameratrackingmode; the camera is told with "ctrack <mode>".
 */
public class NearCamTracking
{
    private static final String[] MODES = { "off", "voice", "presets" };

    private String m_mode;

    protected NearCamTracking()
    {
        m_mode = ConfigurationManager.getInstance().getConfigVar(CameraControl.CAMERA_TRACKING_MODE);
        if (m_mode == null || m_mode.length() == 0)
        {
            m_mode = MODES[0];
        }
    }

    protected String getTrackingMode()
    {
        return m_mode;
    }

    /** off, voice, presets, then off again. The new mode is saved and started. */
    protected void goToNextCameraTrackingMode()
    {
        String next = MODES[0];
        for (int i = 0; i < MODES.length; i++)
        {
            if (MODES[i].equals(m_mode))
            {
                next = MODES[(i + 1) % MODES.length];
                break;
            }
        }
        setCameraTracking(next, false);
        startCameraTracking(next);
    }

    /** Saves the mode. A mode other than off with showCalibrationPopup asks for the camera
     *  calibration screen.
     */
    protected void setCameraTracking(String mode, boolean showCalibrationPopup)
    {
        m_mode = mode;
        ConfigurationManager.getInstance().setConfigVar(CameraControl.CAMERA_TRACKING_MODE, mode, true);
        if (showCalibrationPopup && !mode.equals(MODES[0]))
        {
            MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8, 39, "AutoCameraTrack"));
        }
    }

    /** Tells the camera to track in the mode (or to stop, for "off"). */
    protected void startCameraTracking(String mode)
    {
        if (mode == null || mode.length() == 0)
        {
            return;
        }
        NativeAccess.sendMessage(CameraControl.CAMERA_TRACKING + " " + mode);
        SystemSetting.setCameraTrackingStarted(!mode.equals(MODES[0]));
    }

    /** Tracking asked for by the far site: started without changing the saved mode. */
    protected void enableAutoTracking()
    {
        m_mode = MODES[1];
        startCameraTracking(m_mode);
    }

    protected void enablePresetsTracking()
    {
        m_mode = MODES[2];
        startCameraTracking(m_mode);
    }

    protected void disableTracking()
    {
        m_mode = MODES[0];
        startCameraTracking(m_mode);
    }

    /** Tells the far site on the connection which tracking mode our camera is in. */
    protected void sendIndicateTracking(int connID)
    {
        sendIndicateTracking(connID, m_mode);
    }

    protected void sendIndicateTracking(int connID, String mode)
    {
        NativeAccess.sendMessage(new StringBuffer().append("camera far indicatetracking ").append(mode)
            .append(" ").append(connID).toString());
    }
}
