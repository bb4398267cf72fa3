package rallavex.presentation.camera;

/**
 * The RemoteConnection class represents an active FECC connection to a remote
 * endpoint
 */
public class RemoteConnection
{
    private int m_id;

    /**
     * Stays -1 until setFeccChanID is called.
     */
    private int m_feccChanID = -1;

    private FarCamSourceInfo[]  m_farCamSources;
    private NearCamRemotePreset[]   m_nearCamRemotePresets;   //Near Camera on control end point
    private FarCamPreset[]      m_farCamPresets;
    private FarCamTracking      m_farCamTracking;

    private int m_numOfCameras = 0;
    /**
     * Highest camera ID given caps, and 0 when no camera has caps.
     */
    private int m_maxFarCameraIndex = 0;
    private int m_currentCam = 1;

    private boolean m_bHaveFarCamCaps=false;
    private boolean m_bTxAvailable=false;
    private boolean m_bRxAvailable=false;
    private boolean m_bFeccEnabled = true;

    /**
     * Leaves the arrays and the tracking object null, so on such an instance only the plain field
     * accessors can be used.
     */
    protected RemoteConnection()
    {

    }


    /**
     * Constructor for RemoteConnection. Creates the structures necessary to store
     * all the far camera information.
     * @param connID the connection ID of this connnection
     */
    protected RemoteConnection(int connID)
    {
        this.m_id = connID;

        // Note: in this case, index == camera ID
        m_farCamSources = new FarCamSourceInfo[6];
        // Unlike the near cameras, slot 0 is filled too. getFarCamSource and areCapsAvailable(int)
        // still accept only 1 to 5.
        for (int index=0; index<=5; index++)
        {
            m_farCamSources[index] = new FarCamSourceInfo(index);
        }

        // 16 entries each, indices 0 to 15, matching the 16 mask bits read by setFarCamPresets.
        m_nearCamRemotePresets = new NearCamRemotePreset[16];
        for (int index=0; index<16; index++)
        {
            m_nearCamRemotePresets[index] = new NearCamRemotePreset(index);
        }

        m_farCamPresets = new FarCamPreset[16];
        for (int index=0; index<16; index++)
        {
            m_farCamPresets[index] = new FarCamPreset(index);
        }

        m_farCamTracking = new FarCamTracking(connID);

        this.m_bTxAvailable = false;
        this.m_bRxAvailable = false;
    }

    /**
     * Sets the feccChannelID. FECC channel ID is need for identification
     * of far end cameras
     * @param chanID far camera's channel ID
     */
    protected void setFeccChanID(int chanID)
    {
        this.m_feccChanID = chanID;
    }

    /**
     * Sets the stored state of the far camera presets from a bit mask,
     * one bit per preset starting with the lowest bit.
     * @param presetMask the presetMask which populates this field
     */
    protected void setFarCamPresets(int presetMask)
    {
        boolean farPresetStored = false;
        // Bit n sets preset n, and bits above 15 are ignored. Example: mask 0x5 marks presets 0
        // and 2 stored and clears the other fourteen.
        for (int index=0; index<16; index++)
        {
            farPresetStored = (presetMask & 1) != 0;
            m_farCamPresets[index].setStored(farPresetStored);
            presetMask >>= 1;
        }
    }

    /**
     * Returns the far camera source info for the selected camera
     * @param index the camera index to be returned
     * @return the source info struct for the camera selected
     * NOTE: you may receive a null return!
     */
    protected CamSourceInfo getFarCamSource(int index)
    {
        if ((index > 0) && (index <= 5))
        {
          return m_farCamSources[index];
        }
        return null;
    }

    /**
     * Returns the near camera remote presets for the selected preset
     * @param index the preset index
     * @return the appropriate NearCamRemotePreset object
     */
    protected NearCamPreset getNearCamRemotePreset(int index)
    {
        // Not bounds-checked. index must be 0 to 15.
        return m_nearCamRemotePresets[index];
    }

    /**
     * Returns the far camera presets for the selected preset
     * @param index the preset index
     * @return the appropriate FarCamPreset object
     */
    protected FarCamPreset getFarCamPreset(int index)
    {
        return m_farCamPresets[index];
    }

    /**
     * Returns the far camera tracking object
     * @return the far camera tracking object
     */
    protected FarCamTracking getFarCamTracking()
    {
        return m_farCamTracking;
    }

    /**
     * Returns the connection ID of this remote connection
     * @return connection ID
     */
    protected int getConnectionID()
    {
        return this.m_id;
    }

    /**
     * Returns the far camera's FECC channel ID
     * @return far camera FECC channel ID
     */
    protected int getFeccChanID()
    {
        return this.m_feccChanID;
    }

    /**
     * Returns the number of cameras for this connection
     * @return number of cameras
     */
    protected int getNumberOfCameras()
    {
        return this.m_numOfCameras;
    }

    /**
     * Returns the "maxFarCameraIndex" for this connection : the highest camera index which has been given caps.
     * @return highest far camera index
     */
    protected int getMaxFarCameraIndex()
    {
       return this.m_maxFarCameraIndex;
    }

    /**
     * This returns true if the connection has far camera capabilities
     * @return a boolean indicating whether the connection has far camera ability
     */
    protected boolean areCapsAvailable()
    {
        return this.m_bHaveFarCamCaps;
    }
  /**
     * This returns true if the connection has far camera capabilities for the specified camera ID
     * @param camNumber camera ID
     * @return a boolean indicating whether the connection has far camera ability
     */
    protected boolean areCapsAvailable(int camNumber)
    {
        if((camNumber <= 0) ||
           (camNumber > 5))
        {
            return false;
        }
        return m_farCamSources[camNumber].areCapsAvailable();
    }
    /**
     * This increments the number of cameras
     * and sets capabilities of the specified camera.
     * @param camNumber sets a camera cap
     * @param strCaps capabilities of camera camNumber
     */
    protected void addCameraCaps(int camNumber, String strCaps)
    {
        if ((camNumber > 0) && (camNumber <= 5))
        {
            // The count rises only when a camera goes from no caps to caps, so adding caps again
            // to the same camera does not count it twice. The check must stay before setCaps.
            if (!m_farCamSources[camNumber].areCapsAvailable())
            {
                m_numOfCameras++;
            }
            if(camNumber > this.m_maxFarCameraIndex)
            {
               this.m_maxFarCameraIndex  = camNumber;
            }
            m_farCamSources[camNumber].setCaps(strCaps);
            this.m_bHaveFarCamCaps = true;
        }
    }

    /**
     * This deletes(resets) the capabilities of a specified camera ID, and decrements the total
     * number of cameras.
     * @param camNumber camera ID
     */
    protected void deleteCameraCaps(int camNumber)
    {
        if ((camNumber > 0) && (camNumber <= 5))
        {
            // Mirrors addCameraCaps: the count drops only if the camera had caps, so deleting it
            // twice does not count down twice.
            if (m_farCamSources[camNumber].areCapsAvailable())
            {
                m_numOfCameras--;
            }
            m_farCamSources[camNumber].resetCaps();

            // Decrement the maximum ID when the highest camera is removed.
            if(camNumber == this.m_maxFarCameraIndex)
            {
                this.m_maxFarCameraIndex = this.m_maxFarCameraIndex - 1;
            }
            // Removing the last camera resets the max to 0 and clears the overall caps flag.
            if(m_numOfCameras == 0)
            {
                this.m_maxFarCameraIndex = 0;
                this.m_bHaveFarCamCaps = false;
            }
        }
    }

    /**
     * Sets if far camera TX is available on this connection
     * @param toggle a boolean indicating whether far TX camera is available for this conn
     */
    protected void setTxAvailable(boolean toggle)
    {
        this.m_bTxAvailable = toggle;
    }

    /**
     * Sets if far camera RX is available on this connection
     * @param toggle a boolean indicating whether far RX camera is available for this conn
     */
    protected void setRxAvailable(boolean toggle)
    {
        this.m_bRxAvailable = toggle;
    }

    /**
     * returns a boolean indicating whether Far Camera Tx is available
     * @return m_bTxAvailable true if Far Camera Tx is available
     */
    protected boolean isTxAvailable()
    {
        return this.m_bTxAvailable;
    }

    /**
     * returns a boolean indicating whether Far Camera Rx is available
     * @return m_bRxAvailable true if Far Camera Rx is available
     */
    protected boolean isRxAvailable()
    {
        return this.m_bRxAvailable;
    }

    /**
     * Returns the currently selected far camera ID
     * @return currently selected camera for this connection
     */
    protected int getCurrentFarCamera()
    {
        return this.m_currentCam;
    }

    /**
     * Sets the current far camera
     * @param cameraNumber the new value for this far camera
     */
    protected void setCurrentFarCamera(int cameraNumber)
    {
        this.m_currentCam = cameraNumber;
    }

    /**
     * Return the Camera ID for the camera number as it appears on the UI.  The user sees the cameras
     * in increasing order, but there may be gaps in the index of cameras.
     *
     * @param nIndex the UI index
     */
    public int getCamIDWithUIIndex(int nIndex)
    {
        // Example: caps on cameras 1 and 3 (max 3). UI index 1 gives ID 1 and UI index 2 gives ID
        // 3. An index of 0 or less, or above the number of cameras found, is returned unchanged.
        int MAX_ID = 1;
        int nResult = nIndex; // default (i.e. camID == index)
        int nFound = 0;
        int nID = 0;

        if (nIndex > 0)
        {
            MAX_ID = getMaxFarCameraIndex();

            // start at 1, not 0 to exclude near camera
            for( nID = 1; nID <= MAX_ID; nID++)
            {
                // check to see if this connection has a camera at offset 'nID'
                if (this.areCapsAvailable(nID))
                {
                    ++nFound; // increase to equal UI index
                }

                if (nFound == nIndex)
                {
                    nResult = nID;
                    break;
                }
            }
        }
        return nResult;

    }

    /**
     * Indicates if the feccEnabled setting is true or false.
     * @return boolean value of feccEnabled
     */
    public boolean getFeccEnabled()
    {
        return m_bFeccEnabled;
    }

    /**
     * Set feccEnabled value.
     * @param feccEnabled value to set.
     */
    public void setFeccEnabled(boolean feccEnabled)
    {
        m_bFeccEnabled = feccEnabled;
    }

     /**
     * Return the UI index of that camera.  The user sees the cameras
     * in increasing order, but there may be gaps in the index of cameras.
     *
     * @param nCamID the camera ID
     */
    public int getUIIndexOfCamID(int nCamID)
    {
        // Example: caps on cameras 1 and 3. ID 3 gives UI index 2. ID 2, which has no caps, gives
        // 1, the count of cameras at or below it. An ID of 0 or less, or above the max, is
        // returned unchanged.
        int MAX_ID = 1;
        int nResult = nCamID; // default (i.e. camID == index)
        int nFound = 0;
        int nID = 0;

        if (nCamID > 0)
        {
            MAX_ID = getMaxFarCameraIndex();

            // start at 1, not 0 to exclude near camera
            for( nID = 1; nID <= MAX_ID; nID++)
            {
                // check to see if this connection has a camera at offset 'nID'
                if (this.areCapsAvailable(nID))
                {
                    ++nFound; // increase to equal UI index
                }

                if (nID == nCamID)
                {
                    nResult = nFound;
                    break;
                }
            }
        }
        return nResult;

    }

}
