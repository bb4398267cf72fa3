package rallavex.presentation.camera;

import rallavex.nativeaccess.NativeAccess;

/** A camera preset of the far site (0 to 15), set and recalled through far-end camera control
 *  on the current speaker's connection. The far site tells which presets it has stored
 *  ("camera far indicatepresets"), see RemoteConnection.setFarCamPresets.
 */
public class FarCamPreset
{
    protected int m_index;
    protected boolean m_bStored = false;

    protected FarCamPreset(int index)
    {
        m_index = index;
    }

    protected void setStored(boolean isStored)
    {
        m_bStored = isStored;
    }

    protected boolean isStored()
    {
        return m_bStored;
    }

    /** Asks the far site to store its camera's position under this preset. */
    protected void store()
    {
        sendPresetCommand("set");
        m_bStored = true;
    }

    /** Asks the far site to move its camera to this preset. */
    protected void activate()
    {
        sendPresetCommand("go");
    }

    protected void clear()
    {
        m_bStored = false;
    }

    private void sendPresetCommand(String action)
    {
        String cmd = new StringBuffer().append("camera far preset ").append(m_index).append(" ")
            .append(action).append(" ").append(CamUtil.getCurrentSpeakerConnID()).toString();
        NativeAccess.sendMessage(cmd);
    }
}
