package rallavex.presentation.camera;

/** Inherits NearCamPreset.
 *  A preset of the near camera set by a far site through far-end camera control. It is kept for
 *  the length of the connection only and never written to the configuration.
 */
public class NearCamRemotePreset extends NearCamPreset
{
    protected NearCamRemotePreset(int nIndex)
    {
        super();
        setIndex(nIndex);
        setPosition(new CamPosition(""));
    }

    /** Takes the current camera and its live position, then marks the preset stored.
     */
    protected void store()
    {
        setCamNumber(CameraManager.getInstance().getCurrentCamera());
        updatePosition();
        super.store();
    }
}
