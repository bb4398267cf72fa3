package rallavex.presentation.camera;

import rallavex.nativeaccess.NativeAccess;

/** Tracking of a far site's camera, controlled through far-end camera control on its
 *  connection. The far site reports its mode ("camera far indicatetracking"), which is kept here.
 */
public class FarCamTracking
{
    private static final String[] MODES = { "off", "voice", "presets" };

    private int m_connID;
    private String m_mode = MODES[0];

    protected FarCamTracking(int connID)
    {
        m_connID = connID;
    }

    protected String getTrackingMode()
    {
        return m_mode;
    }

    /** The mode the far site reported. */
    protected void setTrackingMode(String mode)
    {
        if (mode != null && mode.length() > 0)
        {
            m_mode = mode;
        }
    }

    /** Asks the far site to track in the mode; its indication then updates the mode. */
    protected void setCameraTracking(String mode)
    {
        NativeAccess.sendMessage(new StringBuffer().append("camera far tracking ").append(mode)
            .append(" ").append(m_connID).toString());
    }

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
        setCameraTracking(next);
    }
}
