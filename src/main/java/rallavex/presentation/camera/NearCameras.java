package rallavex.presentation.camera;

import rallavex.constants.FeatureSet;

/**
 * The NearCameras class represents the data structures which maintain the near camera information
 */
public class NearCameras
{
    private NearCamSourceInfo[] m_sources;
    private NearCamLocalPreset[] m_localPresets;
    private NearCamTracking     m_nearCamTracking;

    private int m_numOfCameras;
    private int m_currentCam = 1;

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Constructor for NearCameras. Creates the structures necessary to store
     * all the local camera information.
     */
    protected NearCameras()
    {
        // Size 6 so that camera IDs 1 to 5 index the array directly. Slot 0 stays null, which is
        // why getCamSource rejects 0.
        m_sources = new NearCamSourceInfo[6];
        
        // Note: in this case, index == camera ID
        for (int index=1; index<=5; ++index)
        {
            m_sources[index] = new NearCamSourceInfo(index);
        }

        // Presets cover indices 0 to 100 inclusive. updateLocalPresets and getLocalPreset rely on
        // the same 101.
        m_localPresets = new NearCamLocalPreset[101];
        for (int index=0; index<101; index++)
        {
            m_localPresets[index] = new NearCamLocalPreset(index);
        }

        m_nearCamTracking = new NearCamTracking();
        
        // The count comes from the feature set and is separate from the five sources, which are
        // always created.
        m_numOfCameras = FeatureSet.getMaxNumberOfCameras();
    }

    /**
     * Method is called in order to update the local presets
     */
    public void updateLocalPresets()
    {
        for (int index=0; index<101; index++)
        {
            m_localPresets[index].update(index);
        }
    }

    /**
     * Returns the near camera source info for the selected camera
     * @param index the camera index to be returned
     * @return the source info struct for the camera selected
     * NOTE: you may receive a null return!
     */
    protected CamSourceInfo getCamSource(int index)
    {
        if ((index > 0) && (index <= 5))
        {
          return m_sources[index];
        }
        return null;
    }

    /**
     * Returns the near camera local presets for the selected preset
     * @param index the preset index
     * @return the appropriate NearCamPreset object
     */
    protected NearCamPreset getLocalPreset(int index)
    {
        // Not bounds-checked. index must be 0 to 100, or an ArrayIndexOutOfBoundsException is
        // thrown.
        return m_localPresets[index];
    }

    /**
     * Returns the near camera tracking object
     * @return the near camera tracking object
     */
    protected NearCamTracking getNearCamTracking()
    {
        return m_nearCamTracking;
    }

    /**
     * Returns the number of local cameras
     * @return the number of cameras attached to the local system
     */
    protected int getNumberOfCameras()
    {
        return m_numOfCameras;
    }

    /**
     * Sets the number of local cameras.
     * @param numOfCameras the new value for the number of local cameras
     */
    protected void setNumberOfCameras(int numOfCameras)
    {
        m_numOfCameras = numOfCameras;
    }

    /**
     * Returns the current near camera
     * @return current selected near camera
     */
    protected int getCurrentNearCamera()
    {
        return this.m_currentCam;
    }

    /**
     * Sets the current near camera.
     * @param cameraNumber the new value for the near camera
     */
    protected void setCurrentNearCamera(int cameraNumber)
    {
        // Not checked against the 1 to 5 range that getCamSource accepts.
        this.m_currentCam = cameraNumber;
    }

}
