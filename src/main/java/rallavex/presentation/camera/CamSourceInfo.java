/*
 * Holds the details of one camera source in plain fields with getters and setters: its number,
 * display and untranslated names, icon, capability letters and aspect ratio, plus the detected
 * video input (signal type, width, height, refresh rate, field, attached flag). setAttached(false)
 * resets the detected-input fields to their unknown values. isPTZ reads the capability string.
 * getSignalType and convertSignalTypeFromVideoToUIFormat translate signal names between the
 * user-setting naming and the video naming.
 */
package rallavex.presentation.camera;

/**
 *  FILENAME:  CamSourceInfo.java
 */
public class CamSourceInfo
{
    //
    // protected data members
    //
    protected int     m_camNumber       = 0;
    /**
     * CommConnectionHelper stores the translated camera name here; the untranslated form is kept
     * separately in m_nameNotTranslated.
     */
    protected String  m_name            = null;
    protected String  m_nameNotTranslated = null;
    protected String  m_icon            = null;
    /**
     * Capability letters; isPTZ only checks whether P, T or Z appears anywhere in this string.
     */
    protected String  m_caps            = null;
    /**
     * CommConnectionHelper writes 0 for 4:3 and 1 for 16:9 into this field.
     */
    protected int     m_aspectRatio     = 0;
    /**
     * Tracks whether setCaps has been called since the last resetCaps, independently of m_caps, so
     * setCaps(null) still reports caps as available.
     */
    protected boolean m_bHaveCaps       = false;
    /**
     * -1 marks width, height and refresh rate as unknown; setAttached(false) puts these values
     * back.
     */
    protected int     m_nWidth          = -1;
    protected int     m_nHeight         = -1;
    protected int     m_nRefreshRate    = -1;
    protected String  m_strField        = null;
    protected boolean m_bAttached       = false;
    protected String  m_detectedSignalType  = null;
    protected String  m_userSettingSignalType  = null;

    //
    // protected methods
    //

    protected
    CamSourceInfo()
    {
    } // end of protected constructor: CamSourceInfo

    protected
    void  setCamNumber( int  camNumber )
    {
        m_camNumber = camNumber;
    } // end of protected method: setCamNumber


    protected
    int  getCamNumber()
    {
        return m_camNumber;
    } // end of protected method: getCamNumber

    protected
    String getNameNotTranslated()
    {
        return m_nameNotTranslated;
    } // end of protected method: getNameNotTranslated

    protected
    void  setNameNotTranslated( String  name )
    {
        m_nameNotTranslated = name;
    } // end of protected method: setNameNotTranslated

    protected
    String  getName()
    {
        return m_name;
    } // end of protected method: getName


    protected
    void  setName( String  name )
    {
        m_name = name;
    } // end of protected method: setName


    protected
    String  getIcon()
    {
        return m_icon;
    } // end of protected method: getIcon

    protected
    void  setIcon( String  icon )
    {
        m_icon = icon;
    } // end of protected method: setIcon

    protected
    int  getAspectRatio()
    {
        return m_aspectRatio;
    } // end of protected method: getAspectRatio

    protected
    void  setAspectRatio( int  aspectRatio )
    {
        m_aspectRatio = aspectRatio;
    } // end of protected method: setAspectRatio

    protected
    void  setCaps( String  caps )
    {
        // The flag is set before the value is checked, so a null caps string still counts as
        // received.
        m_bHaveCaps = true;
        m_caps = caps;
    } // end of protected method: setCaps

    protected
    void  resetCaps()
    {
        m_bHaveCaps = false;
        m_caps = null;
    } // end of protected method: resetCaps

    protected
    boolean  isPTZ()
    {
        boolean  isPTZCam = false;

        if (null != m_caps)
        {
            // The match is case-sensitive and any one letter is enough: "PZ" and "T" give true,
            // "pz" or "F" give false, and null caps give false.
            isPTZCam = ((m_caps.indexOf('P') != -1) ||
                    (m_caps.indexOf('T') != -1) ||
                    (m_caps.indexOf('Z') != -1));
        }

        return isPTZCam;
    } // end of protected method: isPTZ

    protected
    boolean  areCapsAvailable()
    {
        return m_bHaveCaps;
    }

    protected
    void
    updateCameraPTZCaps( String strCaps )
    {
    }


    public
    void
    setField( String  field )
    {
        m_strField = field;
    }

    public
    String
    getField()
    {
        return m_strField;
    }

    public
    void
    setWidth( int  width )
    {
        m_nWidth = width;
    }

    public
    int
    getWidth()
    {
        return  m_nWidth;
    }

    public
    void
    setHeight( int  height )
    {
        m_nHeight = height;
    }

    public
    int
    getHeight()
    {
        return  m_nHeight;
    }

    public
    void
    setRefreshRate( int  refreshRate )
    {
        m_nRefreshRate = refreshRate;
    }

    public
    int
    getRefreshRate()
    {
        return  m_nRefreshRate;
    }


    public
    void
    setAttached(boolean bAttached)
    {
        m_bAttached = bAttached;

        // Only detaching clears the detected signal type, size, refresh rate and field; attaching
        // keeps whatever values were already stored.
        if (m_bAttached == false)
        {
            setDetectedSignalType(null);
            setWidth(-1);
            setHeight(-1);
            setRefreshRate(-1);
            setField(null);
        }
    }

    public
    boolean
    isAttached()
    {
        return  m_bAttached;
    }

    public
    void
    setDetectedSignalType(String  signalType)
    {
        m_detectedSignalType = signalType;
    }

    public
    String
    getDetectedSignalType()
    {
        return  m_detectedSignalType;
    }



    public
    String
    getUserSettingSignalType()
    {
        return  m_userSettingSignalType;
    }


    public
    String
    getSignalType()
    {
        String  strRC = null;

        // Maps the user-setting name to the video name, e.g. "VGA" gives "DVIA" and "S_Video"
        // gives "SVideo"; a null setting or an unlisted name returns null.
        if (m_userSettingSignalType != null)
        {
            if (m_userSettingSignalType.equals("VGA"))
            {
                strRC = "DVIA";
            }
            else
            if (m_userSettingSignalType.equals("DVI"))
            {
                strRC = "DVID";
            }
            else
            if (m_userSettingSignalType.equals("HDMI"))
            {
                strRC = "HDMI";
            }
            else
            if (m_userSettingSignalType.equals("Component_YPbPr"))
            {
                strRC = "Component";
            }
            else
            if (m_userSettingSignalType.equals("S_Video"))
            {
                strRC = "SVideo";
            }
            else
            if (m_userSettingSignalType.equals("Composite"))
            {
                strRC = "Composite";
            }
        }
        return strRC;
    }


    public
    String
    convertSignalTypeFromVideoToUIFormat(String videoFormat)
    {
        String  strRC = null;

        // Inverse of getSignalType, e.g. "DVID" gives "DVI" and "Component" gives
        // "Component_YPbPr"; null or unknown input returns null.
        if (videoFormat != null)
        {
            if (videoFormat.equals("DVIA"))
            {
                strRC = "VGA";
            }
            else
            if (videoFormat.equals("DVID"))
            {
                strRC = "DVI";
            }
            else
            if (videoFormat.equals("HDMI"))
            {
                strRC = "HDMI";
            }
            else
            if (videoFormat.equals("Component"))
            {
                strRC = "Component_YPbPr";
            }
            else
            if (videoFormat.equals("SVideo"))
            {
                strRC = "S_Video";
            }
            else
            if (videoFormat.equals("Composite"))
            {
                strRC = "Composite";
            }
        }
        return strRC;
    }


    public
    void
    setUserSettingSignalType(String  signalType)
    {
        m_userSettingSignalType = signalType;
    }

    public void setVideoInputInfo(String  signalType,
                                  int width,
                                  int height,
                                  int refreshRate,
                                  boolean bAttached)
    {
        // Writes the fields directly, so passing bAttached false here does not clear the other
        // values the way setAttached(false) does.
        m_detectedSignalType = signalType;
        m_nWidth = width;
        m_nHeight = height;
        m_nRefreshRate = refreshRate;
        m_bAttached = bAttached;
    }

}
