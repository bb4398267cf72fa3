package rallavex.presentation.display;

import java.util.Vector;

import rallavex.util.trace.Trace;

/**
 * State of one video source: type, stream ID, panels, format size, aspect ratio and snapshot
 * flags. Instances are reused: init() resets them instead of creating new objects.
 */
public class VideoSource
{
   private static final boolean DEBUG_OUTPUT				= false;

	// format sizes
	public static final int QCIF						= 0;
	public static final int SIF							= 1;
	public static final int CIF							= 2;
	public static final int QSIF						= 3;
	public static final int TWO_CIF					= 4;
	public static final int TWO_SIF					= 5;
	
	private int m_nFormatSize							= SIF;

	// video aspect ratio
	public static final int ASPECT_RATIO_4X3		= 0;
	public static final int ASPECT_RATIO_16X9		= 1;

	private int m_nAspectRatio						= ASPECT_RATIO_4X3;

	// Constants
	public static final int CONTENT 					= 1;
	public static final int CONTENT_PREVIEW 		= 64;
	public static final int CONT_PRESENCE			= 2;
	public static final int FAR 						= 4;
	public static final int FAR_MP					= 16;
	public static final int NEAR						= 8;
	public static final int NONE						= 0;
	public static final int CONTENT_SPLASH 		= 32;

    private boolean m_enableForDisplay = true;

	private int m_sourceType            = NONE;

   private boolean m_bSourceActive;

	private Vector m_videoPanelList;
	// The stream ID for this VideoSource object
	private String m_videoStreamID       = "vinp";
	
	private boolean m_bSuspendedVideo	= false;
	
	private boolean m_bReceivingSnapshot  = false;
	private boolean m_bSnapshotPosted     = false;

    private boolean m_bFullImage = true;

	/*===========================================================================
	* FUNCTION: VideoSource
	* USE:      Constructor
	* PARAMS:   source - source type
	* RETURNS:  Nothing.
	===========================================================================*/
   public VideoSource(int source)
   {
      // The source type is fixed here; init() and the other setters never change it.
      m_sourceType = source;

		// The panel list must exist before init(), because init() clears it.
		m_videoPanelList = new Vector(4);
		init();
   }
   
	/*===========================================================================
	* FUNCTION: init
	* USE:      Initializes some members for object re-use
	* PARAMS:   None.
	* RETURNS:  Nothing.
	===========================================================================*/
	public void init() 
	{
		// Resets the flags to their defaults and leaves the source inactive. Type and stream ID
		// are kept. Callers must call setSourceActive(true) after init(), not before, or the
		// source stays inactive.
		m_bSuspendedVideo = false;
		m_bReceivingSnapshot = false;
      m_bSnapshotPosted = false;
      m_bSourceActive = false;

      m_nFormatSize = SIF;
		
		m_nAspectRatio = ASPECT_RATIO_4X3;
      m_enableForDisplay = true;
      m_bFullImage = true;

		// Panels registered during an earlier use of this object are dropped.
		if (!m_videoPanelList.isEmpty())
		{
			m_videoPanelList.removeAllElements();
      }
		
	}

	/*===========================================================================
	* FUNCTION: enableForDisplay
	* USE:   Enable this source for display; an inactive source is never enabled
	* PARAMS:   enable - true to enable display
	* RETURNS:  Nothing.
	===========================================================================*/
	public void enableForDisplay(boolean enable)
	{
      // An inactive source cannot be enabled. The request is ignored and the flag is forced false.
      if (m_bSourceActive)
      {
         m_enableForDisplay = enable;
      }
      else
      {
         m_enableForDisplay = false;
      }
	}
   
	/*===========================================================================
	* FUNCTION: isEnabledForDisplay
	* USE:   Check if this source is enabled for display.
	* PARAMS:   Nothing.
	* RETURNS:  boolean
	===========================================================================*/
	public boolean isEnabledForDisplay()
	{
	   // The active check matters: after init() the flag is true while the source is still
	   // inactive, and this must still report false.
	   boolean bEnable = m_bSourceActive ? m_enableForDisplay : false;
		return bEnable;
	}



    /*===========================================================================
    * FUNCTION: getSourceType
    * USE:      Returns the source type constant
    * PARAMS:   None.
    * RETURNS:  int
    ===========================================================================*/
   public int getSourceType()
   {
      return m_sourceType;
   }

    /*===========================================================================
    * FUNCTION: isSourceActive
    * USE:      Returns true if this source is active
    * PARAMS:   None.
    * RETURNS:  boolean
    ===========================================================================*/
   public boolean isSourceActive()
   {
      return m_bSourceActive;
   }

    /*===========================================================================
    * FUNCTION: setSourceActive
    * USE:      Sets whether this source is active
    * PARAMS:   boolean
    * RETURNS:  None
    ===========================================================================*/
   public void setSourceActive(boolean sourceActive)
   {
      // Activating also sets display enable to the same value. This overrides an earlier
      // enableForDisplay(false).
      m_bSourceActive = sourceActive;
      m_enableForDisplay = sourceActive;

      // On deactivation the snapshot state is cleared, so a reused source starts with no snapshot
      // in progress or posted.
      if (!sourceActive)
      {
         m_bSnapshotPosted = false;
         m_bReceivingSnapshot = false;
      }
   }

	/*===========================================================================
	* FUNCTION: getVideoPanelList
	* USE:	Returns a list of VideoPanel objects associated with the stream
	* PARAMS:	None
	* RETURNS:  Vector
	===========================================================================*/
	public Vector getVideoPanelList()
	{
		// Returns the live list, not a copy, so changes made by the caller affect this source.
		return m_videoPanelList;
	}

	/*===========================================================================
	* FUNCTION: addVideoPanel
	* USE:	Adds a VideoPanel object to the list
	* PARAMS:	VideoPanel
	* RETURNS: Nothing
	===========================================================================*/
	public void addVideoPanel(VideoPanel videoPanel)
	{
		// Duplicates are not checked; the same panel can be added twice.
		m_videoPanelList.addElement(videoPanel);
	}   

	/*===========================================================================
	* FUNCTION: removeVideoPanel
	* USE:	Removes a VideoPanel object from the list
	* PARAMS:	VideoPanel
	* RETURNS: Nothing
	===========================================================================*/
	public void removeVideoPanel(VideoPanel videoPanel)
	{
		// Removes only the first matching entry. Nothing happens if the panel is not in the list.
		m_videoPanelList.removeElement(videoPanel);
	}   

	/*===========================================================================
	* FUNCTION: getVideoStreamID
	* USE:	Returns the video stream ID for this object
	* PARAMS:	None
	* RETURNS: String
	===========================================================================*/
	public String getVideoStreamID()
	{
		return m_videoStreamID;
	}   

	/*===========================================================================
	* FUNCTION: setVideoStreamID
	* USE:	Sets the video stream ID for this object
	* PARAMS:	String
	* RETURNS: Nothing
	===========================================================================*/
	public void setVideoStreamID(String streamID)
	{
		Trace.traceDebug(this, "setVideoStreamID:" +
                         "streamID=" + streamID);
		// A stream ID of "none", in any case, is still stored; it is only traced with a stack
		// dump. Null is accepted and stored as well.
		if ((streamID != null) && (streamID.equalsIgnoreCase("none")))
		{
         Trace.traceDebug(this, "Warning!!! streamID is NONE!");
         Thread.dumpStack();
		}
		m_videoStreamID = streamID;
	}   

	/*===========================================================================
	* FUNCTION: getSourceName
	* USE:      Returns the name of this source's type
	* PARAMS:   None.
	* RETURNS:  String
	===========================================================================*/
   public String getSourceName()
   {
      return getSourceName(m_sourceType);
   }

	/*===========================================================================
	* FUNCTION: getSourceName
	* USE:      Returns the name of the given source type
	* PARAMS:   int
	* RETURNS:  String
	===========================================================================*/
   public static String getSourceName(int type)
   {
      String sourceName = null;
      // Only these five types have names. FAR_MP, CONTENT_PREVIEW and CONTENT_SPLASH give
      // "UNKNOWN".
      switch(type)
      {
         case CONTENT:            sourceName = "CONTENT"; break;
         case FAR:                sourceName = "FAR"; break;
         case NEAR:               sourceName = "NEAR"; break;
         case CONT_PRESENCE:      sourceName = "CONT_PRESENCE"; break;
         case NONE:               sourceName = "NONE"; break;
         default:                 sourceName = "UNKNOWN"; break;
      }
      return sourceName;
   }

	/*===========================================================================
	* FUNCTION: onReceiveSnapshotStart
	* USE:      
	* PARAMS:   None.
	* RETURNS:  None
	===========================================================================*/
   public void onReceiveSnapshotStart()
   {
      // Cleared again by onReceiveSnapshotEnd(), setSourceActive(false) or init().
      m_bReceivingSnapshot = true;
   }

	/*===========================================================================
	* FUNCTION: onReceiveSnapshotEnd
	* USE:      
	* PARAMS:   None.
	* RETURNS:  None
	===========================================================================*/
   public void onReceiveSnapshotEnd()
   {
      m_bReceivingSnapshot = false;
      // Only a CONTENT source records a posted snapshot; other types only drop the receiving flag.
      // The posted flag stays set until setSourceActive(false) or init().
      if (m_sourceType == CONTENT)
      {
         m_bSnapshotPosted = true;
      }
   }

	/*===========================================================================
	* FUNCTION: isReceivingSnapshot
	* USE:      
	* PARAMS:   None.
	* RETURNS:  boolean
	===========================================================================*/
   public boolean isReceivingSnapshot()
   {
      return m_bReceivingSnapshot;
   }

	/*===========================================================================
	* FUNCTION: isSnapshotPosted
	* USE:      
	* PARAMS:   None.
	* RETURNS:  boolean
	===========================================================================*/
   public boolean isSnapshotPosted()
   {
      return m_bSnapshotPosted;
   }

	/*===========================================================================
	* FUNCTION: toString
	* USE:      
	* PARAMS:   None.
	* RETURNS:  String
	===========================================================================*/
   public String toString()
   {
      // Example for an active, enabled FAR source with stream ID v1: "FAR; stream ID = v1 is
      // enabled for display ." The space before the period comes from the fixed text.
      String sourceStr = getSourceName();

      if (isSourceActive())
      {
         sourceStr += "; stream ID = " + getVideoStreamID();
         if (m_enableForDisplay)
            sourceStr += " is enabled for display ";
         else
            sourceStr += " is not enabled for display ";
      }
      else
      {
         sourceStr += "; source is not active";
      }
      if (m_bReceivingSnapshot)
      {
         sourceStr += " and is receiving a snapshot";
      }
      if (m_bSnapshotPosted)
      {
         sourceStr += " and has posted a snapshot";
      }

      sourceStr += ".";
      
      return sourceStr;
   }

    /*===========================================================================
    * FUNCTION: setVideoFormatSize
    * USE:      
    * PARAMS:   int
    * RETURNS:  None
    ===========================================================================*/
    public void setVideoFormatSize( int nFormat )
    {
        // An unknown code is traced and the previous size is kept.
        switch ( nFormat )
        {
        case QCIF:
        case SIF:
        case CIF:
        case QSIF:
        case TWO_CIF:
        case TWO_SIF:
			m_nFormatSize = nFormat;
            break;
        default:
            Trace.traceDebug(this, "video format size not supported: " + nFormat);
            break;
		}
    }

    /*===========================================================================
    * FUNCTION: setVideoFormatSize
    * USE:      
    * PARAMS:   String
    * RETURNS:  None
    ===========================================================================*/
    public void setVideoFormatSize( String strFormat )
    {
		// Names are matched case-insensitively, and "2CIF" and "2SIF" map to the TWO_ constants.
		// For null or any other text, equalsIgnoreCase returns false and the size is unchanged.
		if ( "QCIF".equalsIgnoreCase( strFormat ) )
		{
			m_nFormatSize = QCIF;
		}
		else if ( "QSIF".equalsIgnoreCase( strFormat ) )
		{
			m_nFormatSize = QSIF;
		}
		else if ( "CIF".equalsIgnoreCase( strFormat ) )
        {
            m_nFormatSize = CIF;
        } 
        else if ( "SIF".equalsIgnoreCase( strFormat ) )
        {
            m_nFormatSize = SIF;
        }
		else if ( "2CIF".equalsIgnoreCase( strFormat ) )
		{
			m_nFormatSize = TWO_CIF;
		}
		else if ( "2SIF".equalsIgnoreCase( strFormat ) )
		{
			m_nFormatSize = TWO_SIF;
		}
        else
        {
            Trace.traceDebug(this, "video format size not supported: " + strFormat);
        }
    }

    /*===========================================================================
    * FUNCTION: getVideoFormatSize
    * USE:      
    * PARAMS:   None
    * RETURNS:  int
    ===========================================================================*/
    public int getVideoFormatSize( )
    {
        return m_nFormatSize;
    }

    /*===========================================================================
    * FUNCTION: setAspectRatio
    * USE:      
    * PARAMS:   int
    * RETURNS:  None
    ===========================================================================*/
    public void setAspectRatio( int nAspectRatio )
    {
		// Unlike the format size, an unknown ratio does not keep the old value; it falls back to
		// 4x3.
		switch ( nAspectRatio )
		{
		case ASPECT_RATIO_4X3:
		case ASPECT_RATIO_16X9:
			m_nAspectRatio = nAspectRatio;
			break;
		default:
			m_nAspectRatio = ASPECT_RATIO_4X3;
			break;
		}
    }

    /*===========================================================================
    * FUNCTION: getAspectRatio
    * USE:      
    * PARAMS:   None
    * RETURNS:  int
    ===========================================================================*/
    public int getAspectRatio( )
    {
        return m_nAspectRatio;
    }

	/*===========================================================================
	* FUNCTION: setFullImage
	* USE:      
	* PARAMS:   boolean
	* RETURNS:  None
	===========================================================================*/
	public void setFullImage( boolean bFullImage )
	{
		// Reset to true by init().
		m_bFullImage = bFullImage;
	}

	/*===========================================================================
	* FUNCTION: isFullImage
	* USE:      
	* PARAMS:   none
	* RETURNS:  boolean
	===========================================================================*/
	public boolean isFullImage()
	{
		return m_bFullImage;
	}

}  // class VideoSource
