package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/** This is the base class for camera preset storage and retrieval.
 *  Subclasses exist for sub-types such as local presets.
 */
public class NearCamPreset
{
    private static final boolean DEBUG_OUTPUT = false;
    /** The preset index. */
    protected int m_index;
    /**
     * Stays 1 until a config entry with a positive camera number is read.
     */
    protected int m_camNumber = 1;
    /** The stored flag. */
        protected boolean m_bStored = false;
        /**
         * Null until update() or setPosition() runs. activate(), writeToFile() and
         * updatePosition() need it set.
         */
        protected CamPosition m_position;

    /** Default protected constructor. For this to be used correctly,
     *  update() should be called and passed an index. Alternatively, 
     *  setCamNumber(), setStored(), and setPosition() should be called.
     */
    protected NearCamPreset()
    {
    }

    // Returns the config variable holding the preset for the given index,
    // depending on the main camera type.
    private String GetPresetFilename(int index)
    {
        // Index 0 gives the base name and other indexes add a suffix. For example, index 3 on a
        // Birdseye system gives "voicepresetreagan3".
        String presetFileName = null;

        if( FeatureSet.hasBirdseyeCamera() )
        {
            presetFileName = "voicepresetreagan";
        }
        else if( FeatureSet.hasOrionCamera() )
        {
            ConfigurationManager ms_cfgMgr = ConfigurationManager.getInstance();

            // Any camera type other than "PAL" uses the NTSC variable.
            if( ms_cfgMgr.getConfigVar( "cameratype" ).equals( "PAL" ) )
            {
                presetFileName = "voicepresetpalmarley";
            }
            else
            {
                presetFileName = "voicepresetntscmarley";
            }
        }
        else
        {
            String cameraModel = ConfigurationManager.getInstance().getConfigVar( "modelcamera1" );

            // The powercam variable is used only for indexes below 10 and models other than the
            // Eagle Eye ones. The model must also be known, or the system must be a default 1080
            // one.
            if( index < 10 &&
                !cameraModel.equals( "Rallavex Eagle Eye" ) &&
                !cameraModel.equals( "Rallavex Eagle Eye SD" ) &&
                !cameraModel.equals( "Rallavex Eagle Eye III" ) &&
                ( isDefaultCamera1080() ||
                  ( !cameraModel.equals( "" ) && !cameraModel.equals( "UNKNOWN CAMERA MODEL" ) ) ) )
            {
                presetFileName = "voicepresetpowercam";
            }
            else
            {
                presetFileName = "voicepreset";
            }
        }

        if( index > 0 )
        {
            presetFileName = new StringBuffer().append( presetFileName ).append( index ).toString();
        }

        return presetFileName;
    }

    /** Constructs a preset based on a preset index.
     *
     *  @param index the index of the preset.
     */
    protected NearCamPreset(int index)
    {
        update(index);
    }

    /** Reads the preset for the given index from the configuration.
     */
    protected void update(int index)
    {
        m_index = index;

        String presetFileName = GetPresetFilename(index);
        String camPreset = ConfigurationManager.getInstance().getConfigVar( presetFileName );
        // The camera number is the fourth token of the stored preset.
        String camNumber = BigBadMama.getToken( camPreset, " ", 3 );

        // An existing position object is reused rather than replaced, so anyone holding a
        // reference sees the new values.
        if( m_position == null )
        {
            m_position = new CamPosition( camPreset );
        }
        else
        {
            m_position.setPosition( camPreset );
        }

        // When the fourth token is missing or not positive, the stored flag and camera number keep
        // their earlier values.
        if( null != camNumber )
        {
            int nCamNumber = rallavex.util.Math.atoi( camNumber );

            if( 0 < nCamNumber )
            {
                m_bStored = true;
                m_camNumber = nCamNumber;
            }
        }
    }

    protected void setIndex(int index)
    {
        m_index = index;
    }

    protected int getIndex()
    {
        return m_index;
    }

    protected void setStored(boolean isStored)
    {
        m_bStored = isStored;
    }

    protected boolean isStored()
    {
        return m_bStored;
    }

    protected int getCamNumber()
    {
        return m_camNumber;
    }

    protected void setCamNumber(int camNumber)
    {
        m_camNumber = camNumber;
    }

    protected void setPosition(CamPosition camPosition)
    {
        m_position = camPosition;
    }

    protected CamPosition getPosition()
    {
        return m_position;
    }

    /** Sets the preset's stored variable to false and resets its position.
     */
    protected void clear()
    {
        m_bStored = false;

        if( m_position != null )
        {
            m_position.setPosition( 0, 0, 0 );
        }

        // -1 marks a cleared preset. writeToFile() deletes preset 0 when it sees this value.
        m_camNumber = -1;
    }

    /** Sets the preset's stored variable to true.
     */
    protected void store()
    {
        m_bStored = true;
    }

    /** Moves the near-end camera to stored preset position.
     */
    protected void activate()
    {
        // The UI camera number is translated to the H.281 ID used in the native command. If that
        // camera is not ready, nothing is sent.
        int feccCamNumber = CamUtil.translateUIToH281CameraID( m_camNumber );

        if( CameraManager.getInstance().verifyIsCameraReady( feccCamNumber ) )
        {
            String strMoveCam = new StringBuffer().append( "camera near moveto " ).append( feccCamNumber ).append( " " )
                    .append( m_position.toString() ).toString();
            NativeAccess.sendMessage( strMoveCam );
        }
    }

    /** Writes the preset to the configuration; a cleared preset 0 is deleted.
     */
    protected void writeToFile()
    {
        String filename = GetPresetFilename( m_index );
        // The position is followed by the camera number, which update() reads back as the fourth
        // token. For example, "10 20 30" with camera 2 is stored as "10 20 30 2".
        String preset = new StringBuffer().append( m_position.toString() ).append( " " ).append( m_camNumber ).toString();

        // Only a cleared preset 0 is deleted. Other cleared presets are written out with camera
        // number -1.
        if( m_index == 0 && m_camNumber == -1 )
        {
            ConfigurationManager.getInstance().deleteConfigVar( filename );
        }
        else
        {
            ConfigurationManager.getInstance().setConfigVar( filename, preset, false );
        }
    }

    /** Asks the camera for its current position.
     */
    protected void updatePosition()
    {
        int feccCamNumber = CamUtil.translateUIToH281CameraID( m_camNumber );
        String cmd = new StringBuffer().append( "camera near position " ).append( feccCamNumber ).toString();
        // The reply is stored as the new position without any check.
        String strPosition = CamUtil.sendCommand( cmd );
        m_position.setPosition( strPosition );
    }

    private boolean isDefaultCamera1080()
    {
        boolean rc = false;
        String hdAcc = ConfigurationManager.getInstance().getConfigVar( "hdaccelerator" );

        // Both the system type test and the "BrutusDI" accelerator value must match.
        if( ( SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD ) && hdAcc.equals( "BrutusDI" ) )
        {
            rc = true;
        }

        return rc;
    }
}
