/*
 * Describes one local camera input. The constructor maps the camera number to the names of the
 * configuration variables for that input's name, untranslated name, icon, aspect ratio and signal
 * type, reads their current values, sets PTZ caps when camera control is configured for the
 * matching input, and derives the video format from the signal type. It then subscribes to config
 * updates for the name, icon, language and signal-type variables, and update() applies those
 * changes to the inherited fields. On HDX7000 and HDX7000HD systems, cameras 2 and 3 are moved up
 * to inputs 3 and 4.
 */
package rallavex.presentation.camera;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * The NearCamSourceInfo class maintains the information for a local near
 * camera input. It monitors the configurationVar and returns relevant info to
 * the user.
 */
public class NearCamSourceInfo extends CamSourceInfo implements IMessageListener
{

    /**
     * These hold the names of configuration variables, not their values; the constructor's switch
     * picks them and update() compares against them to recognize which change arrived.
     */
    private String m_variableName = null;
    private String m_variableIcon = null;
    private String m_variableAspectRatio = null;
    private String m_variableNameNotTranslated = null;

    /**
     * Signal-type variable name built from the actual input number; update() compares against it
     * ignoring case.
     */
    private String m_variableSignalType = null;

    /**
     * Raw aspect-ratio setting as read at construction, kept next to the numeric m_aspectRatio
     * code so callers can tell which 16:9 variant was configured.
     */
    private String m_strAspectRatio = null;

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Constructor for NearCamSourceInfo. Configures itself based on
     * a supplied source number.
     *
     * @param camNumber source number (1-5).  CAMERA1A=Near Cam; AUX=Cam2 aka CAMERA2A; etc
     */
    protected NearCamSourceInfo(int camNumber)
    {
        // Input number whose signal-type variable is watched; it equals camNumber except on
        // HDX7000/HDX7000HD, where cameras 2 and 3 use inputs 3 and 4.
        int nSourceActual = camNumber;

        m_camNumber = camNumber;

        String strPTZ = null;
        String strPTZ1 = null;

        String strCamera = null;
        String strCamera1 = null;

        strPTZ = ConfigurationManager.getInstance().getConfigVar("rs232controlpass");
        strPTZ1 = ConfigurationManager.getInstance().getConfigVar("rs232controlpass1");

        strCamera = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol");
        strCamera1 = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol1");

        // A camNumber outside 1 to 5 matches no case, so every variable name stays null and the
        // null checks further down skip loading the name, icon and aspect ratio.
        switch (camNumber)
        {
        case 1:
                // Near camera
                m_variableName = "cameraname";
                m_variableNameNotTranslated = "u_cameraname";
                m_variableIcon = "cameraicon";
                m_variableAspectRatio = "cameraaspectratio";
                // This stores the value of the signal-type setting, whereas m_variableSignalType
                // later stores the variable's name.
                m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal");

            // PTZ caps are set only when camera control is configured for the input label this
            // camera number maps to.
            if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA1A"))
                {
                    this.setCaps("PTZ");
                }
                break;
            case 2:
                // typically second local camera, aka CAMERA2A aka AUX; on system types 25 and 26
                // the third input is used for this instead.
                if ((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
                {
                    m_variableName = "cameraname2";
                    m_variableNameNotTranslated = "u_cameraname2";
                    m_variableIcon = "cameraicon2";
                    m_variableAspectRatio = "cameraaspectratio2";
                    nSourceActual = 3; // camera #3 is used
                    m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal2");

                    if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA3A"))
                    {
                        this.setCaps("PTZ");
                    }
                }
                else
                {
                    // On other system types camera 2 uses the suffix-1 variables and input
                    // CAMERA2A, and nSourceActual stays 2.
                    m_variableName = "cameraname1";
                    m_variableNameNotTranslated = "u_cameraname1";
                    m_variableIcon = "cameraicon1";
                    m_variableAspectRatio = "cameraaspectratio1";
                    m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");

                    if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA2A"))
                    {
                        this.setCaps("PTZ");
                    }
                }
                break;
            case 3:
                // on system types 25 and 26 the fourth input is used for this instead.
                if ((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
                {
                    m_variableName = "cameraname3";
                    m_variableNameNotTranslated = "u_cameraname3";
                    m_variableIcon = "cameraicon3";
                    m_variableAspectRatio = "cameraaspectratio3";
                    nSourceActual = 4; // camera #4 is used
                    m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");

                    if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA4A"))
                    {
                        this.setCaps("PTZ");
                    }
                }
                else
                {
                    m_variableName = "cameraname2";
                    m_variableNameNotTranslated = "u_cameraname2";
                    m_variableIcon = "cameraicon2";
                    m_variableAspectRatio = "cameraaspectratio2";
                    m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal2");

                    // Camera 3 reads the suffix-2 variables either way; only the PTZ check
                    // differs, using CAMERA2A on HuangHe systems and CAMERA3A elsewhere.
                    if (SystemType.isHuangHe())
                    {
                        if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA2A"))
                        {
                            this.setCaps("PTZ");
                        }
                    }
                    else
                    {
                        if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA3A"))
                        {
                            this.setCaps("PTZ");
                        }
                    }
                }
                break;
            case 4:
                // Cameras 4 and 5 are not remapped on any system type: they use the suffix-3 and
                // suffix-4 variables with inputs CAMERA4A and CAMERA5A.
                m_variableName = "cameraname3";
                m_variableNameNotTranslated = "u_cameraname3";
                m_variableIcon = "cameraicon3";
                m_variableAspectRatio = "cameraaspectratio3";
                m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");

                if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA4A"))
                {
                    this.setCaps("PTZ");
                }
                break;
            case 5:
                m_variableName = "cameraname4";
                m_variableNameNotTranslated = "u_cameraname4";
                m_variableIcon = "cameraicon4";
                m_variableAspectRatio = "cameraaspectratio4";
                m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");

                if (ConfigurationManager.getInstance().isCameraControlConfigured("CAMERA5A"))
                {
                    this.setCaps("PTZ");
                }
                break;
        }
        
        // set up listening for config updates
        MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
        // The aspect-ratio variable gets no subscription, so its value is read only here in the
        // constructor.
        msgRegistrar.subscribeConfigUpdate(m_variableName, this);
        msgRegistrar.subscribeConfigUpdate(m_variableIcon, this);
        msgRegistrar.subscribeConfigUpdate("language", this);
        // The signal-type name is derived from nSourceActual minus one rather than set in the
        // switch, so it follows the remapped input; for example camera 2 on an HDX7000 passes
        // index 2.
        m_variableSignalType = Configuration.getNormalizedVarName("camerainputsignal", nSourceActual - 1);
        msgRegistrar.subscribeConfigUpdate(m_variableSignalType, this);

        // Populate the source with vars from config file
        if (null != m_variableName)
        {
            this.m_name = ConfigurationManager.getInstance().getConfigVar(m_variableName);

            // The untranslated name is read from its own u_-prefixed variable, while m_name comes
            // from the variable that is re-read on a language change.
            m_nameNotTranslated = ConfigurationManager.getInstance().getConfigVar(m_variableNameNotTranslated);
        }

        if (null != m_variableIcon)
        {
            this.m_icon = ConfigurationManager.getInstance().getConfigVar(m_variableIcon);
        }

        if (null != m_variableAspectRatio)
        {
            String aspectRatio = ConfigurationManager.getInstance().getConfigVar(m_variableAspectRatio);

            // Both "16:9" and "16:9_RPX" give code 1 and every other value gives 0; for example
            // "4:3" yields 0, and the raw string is kept in m_strAspectRatio.
            if (aspectRatio.equals("16:9"))
            {
                this.m_aspectRatio = 1;
            }
            else if (aspectRatio.equals("16:9_RPX"))
            {
                this.m_aspectRatio = 1;
            }
            else
            {
                this.m_aspectRatio = 0;
            }

            this.m_strAspectRatio = aspectRatio;
        }


        // Fills width, height, refresh rate and field type from the signal-type value read in the
        // switch.
        setupResolutionAndRefreshRate(m_userSettingSignalType);

    }


    /**
     * Implements IMessageListener.update(). Handles updates of the
     * configuration variables this source listens to.
     * @param aMessage the configuration update message
     */
    public void update(Message aMessage)
    {
        if (null == aMessage) return;

        // Only identifier 19 is handled; any other message is dropped without effect.
        if (aMessage.getIdentifier() == 19)
        {
            // message contains at least two string parameters
            // parm 1: variable updated
            // parm 2: new value
            String strVariable = aMessage.parameterAt(0);
            String strNewValue = aMessage.parameterAt(1);

            // The branches are tried in order and only the first match applies; a direct name
            // change writes the same new value into both the name and the untranslated name.
            if ((null != m_variableName) && m_variableName.equals(strVariable))
            {
                this.m_name = strNewValue;
                this.m_nameNotTranslated = strNewValue;
            }
            else if ((null != m_variableIcon) && m_variableIcon.equals(strVariable))
            {
                this.m_icon = strNewValue;
            }
            else if (strVariable.equals("language"))
            {
                // Populate the source with vars from config file
                if (null != m_variableName)
                {
                    // A language change carries no name value of its own, so both names are
                    // re-read from configuration.
                    this.m_name = ConfigurationManager.getInstance().getConfigVar(m_variableName);
                    this.m_nameNotTranslated = ConfigurationManager.getInstance().getConfigVar(m_variableNameNotTranslated);
                }
            }
            else if (strVariable.equalsIgnoreCase(m_variableSignalType))
            {
                this.setUserSettingSignalType(strNewValue);
                setupResolutionAndRefreshRate(strNewValue);
            }
        }
    }

    /**
     * Updates the camera caps for this source. Sets PTZ caps for "PTZ" or
     * "CAMERA_PTZ", otherwise resets the caps.
     *
     * @param strCaps Valid values are "PTZ", "CAMERA_PTZ", or empty/blank
     */
    public void updateCameraPTZCaps(String strCaps)
    {
        // Any string other than exactly "PTZ" or "CAMERA_PTZ", including an empty one, resets the
        // caps.
        if (strCaps.equals("PTZ") || strCaps.equals("CAMERA_PTZ"))
        {
            this.setCaps("PTZ");
        }
        else
        {
            this.resetCaps();
        }
    }

    /**
     * Sets the resolution, refresh rate and field type for the given signal type.
     *
     * @param signalType - the signal type.  VALID: S_Video, Composite, Component_YPbPr, DVI and VGA
     */
    public void setupResolutionAndRefreshRate(String signalType)
    {
        // Each branch overwrites all four format fields; a signal type that matches no branch
        // leaves the previous values in place.
        if (signalType.equals("S_Video") ||
            signalType.equals("Composite"))
        {
            // Only a cameratype of exactly "NTSC" gives 704x480 at 30; any other value, null
            // included, falls through to 704x576 at 25.
            if ("NTSC".equals(ConfigurationManager.getInstance().
                              getConfigVar("cameratype")))
            {
                this.m_nWidth = 704;
                this.m_nHeight = 480;
                this.m_nRefreshRate = 30;
                this.m_strField = "interlaced";
            }
            else
            {
                // assume "PAL"
                this.m_nWidth = 704;
                this.m_nHeight = 576;
                this.m_nRefreshRate = 25;
                this.m_strField = "interlaced";
            }
        }
        else if (signalType.equals("Component_YPbPr"))
        {
            if ("PAL".equals(ConfigurationManager.getInstance().
                             getConfigVar("cameratype")) &&
                ((SystemType.getType() == SystemType.HDX4000) ||
                 (SystemType.getType() == SystemType.HDX4000HD) ||
                 (SystemType.getType() == SystemType.HDX8000) ||
                 (SystemType.getType() == SystemType.HDX8000HD)) ||
                (SystemType.getType() == SystemType.HDX7000) ||
                (SystemType.getType() == SystemType.HDX7000HD))
            {
                // Component input is always 1280x720 progressive; the condition only chooses
                // between 50 and 60.
                this.m_nWidth = 1280;
                this.m_nHeight = 720;
                this.m_nRefreshRate = 50;
                this.m_strField = "progressive";
            }
            else
            {
                this.m_nWidth = 1280;
                this.m_nHeight = 720;
                this.m_nRefreshRate = 60;
                this.m_strField = "progressive";
            }
        }
        else if (signalType.equals("DVI"))
        {
            // DVI and VGA both give 1280x720 progressive at 60, with no check of system or camera
            // type.
            this.m_nWidth = 1280;
            this.m_nHeight = 720;
            this.m_nRefreshRate = 60;
            this.m_strField = "progressive";
        }
        else if (signalType.equals("VGA"))
        {

            this.m_nWidth = 1280;
            this.m_nHeight = 720;
            this.m_nRefreshRate = 60;
            this.m_strField = "progressive";
        }
    }

    /**
     * Accessor for m_strAspectRatio.
     * @return value of the m_strAspectRatio field member
     */
    public String getAspectRatioString()
    {
        return m_strAspectRatio;
    }

    /**
     * Mutator for m_strAspectRatio.
     * @param strAspectRatio the new value for this field
     */
    public void setAspectRatioString(String strAspectRatio)
    {
        // This is the only way the string changes after construction, and it leaves the numeric
        // m_aspectRatio code untouched.
        this.m_strAspectRatio = strAspectRatio;
    }
}
