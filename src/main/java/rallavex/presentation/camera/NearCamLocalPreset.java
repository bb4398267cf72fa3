package rallavex.presentation.camera;

/** Inherits NearCamPreset.
 *  Class implements preset management for local presets, which are
 *  written to the configuration when cleared or stored.
 */
public class NearCamLocalPreset extends NearCamPreset
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     *  Constructs a local preset based on a preset index.
     *
     *  @param nIndex the index of the preset into the preset array.
     */
    protected NearCamLocalPreset(int nIndex)
    {
        // update via parent
        super(nIndex);
        }


        /** Sets the preset's stored variable to false, resets its position,
     *  and writes it to the configuration.
     */
    protected void clear()
    {
        // The cleared state is written straight away so the config matches the preset.
        super.clear();
        writeToFile();
    }

    /** Sets the preset's stored variable to true.
     */
    protected void store()
    {
        // The stored flag is set even when nothing is written.
        super.store();
        // If there is something in the position, write it out.
        // Otherwise, leave it alone.
        if (m_position.toString().length() != 0)
        {
            writeToFile();
        }
    }

    /** Moves the near-end camera to stored preset position.
     */
    protected void activate()
    {
        super.activate();
    }

        protected void update(int nIndex)
    {
        // Clearing first resets the stored flag and the camera number. Otherwise they would keep
        // old values when the new config entry has no positive camera number.
        super.clear();
                super.update(nIndex);
    }
}
