/*
 * Keeps one VideoSource each for near, content, content preview, continuous presence and content
 * splash, plus a fixed pool of ten FAR sources that are reused rather than created; a FAR slot
 * counts as taken while its source is active. addVideoSource claims a slot or the fixed source,
 * re-initializes it and activates it, while removeVideoSource deactivates it and, for FAR, keeps
 * the count and the speaker pointers consistent. newSpeaker records which FAR source is the far
 * speaker and whether the current speaker is the near source. Each successful add or remove, each
 * speaker change and each MP mode change ends in updateCPDisplayEnable, which recomputes whether
 * the continuous presence source may be displayed.
 */
package rallavex.presentation.display;

import java.util.Vector;

import rallavex.util.trace.Trace;

/**
 *
 * @see VideoSource
 */

public class VideoSourceContainer
{
   private static final boolean DEBUG_OUTPUT    = false;

   // Maximum number of far video sources kept in the list
   private static final int MAX_NUM_FAR_VIDEO_SITES = 10;

   private VideoSource m_nearSource             = new VideoSource(VideoSource.NEAR);
   private VideoSource m_contentSource          = new VideoSource(VideoSource.CONTENT);
   private VideoSource m_contentPreviewSource   = new VideoSource(VideoSource.CONTENT_PREVIEW);
   private VideoSource m_cpSource               = new VideoSource(VideoSource.CONT_PRESENCE);
   private VideoSource m_contentSplashSource    = new VideoSource(VideoSource.CONTENT_SPLASH);
   /**
    * Filled with ten FAR sources by the constructor; slots are never removed from the list, only
    * switched between active and inactive.
    */
   private Vector m_farSourceList                = null;
   /**
    * Incremented for each FAR slot claimed by addVideoSource and decremented for each FAR source
    * removed; it drives the far speaker choice in both methods.
    */
   private int m_numFarVideoSources             = 0;
   /**
    * Null until the first FAR source is added, when the count goes from 0 to 1, and null again
    * once the last FAR source is removed.
    */
   private VideoSource m_farVideoSpeaker        = null;
   /**
    * Starts as the near source, so before any speaker change the continuous presence check treats
    * the near source as the speaker.
    */
   private VideoSource m_currentVideoSpeaker    = m_nearSource;

    // MP Display Mode
    private int m_mpDisplayMode                 = 0;

   // Constructor
   public VideoSourceContainer()
   {
      // Every slot is allocated up front so the scans below can call elementAt for each index
      // below the maximum without a bounds error.
      m_farSourceList = new Vector(MAX_NUM_FAR_VIDEO_SITES);
      for (int sourceIndex = 0; sourceIndex < MAX_NUM_FAR_VIDEO_SITES;
           sourceIndex++)
      {
         m_farSourceList.addElement(new VideoSource(VideoSource.FAR));
      }
   }

   protected VideoSource getFarVideoSpeaker()
   {
      return m_farVideoSpeaker;
   }

   protected VideoSource getCurrentVideoSpeaker()
   {
      return m_currentVideoSpeaker;
   }

   /**
    * A non-null new ID makes the matching active FAR source both current and far speaker; a null
    * new ID means the near source is speaking and the far speaker moves to the source of
    * lastSpeakerID if one is found.
    */
   public void newSpeaker(String newSpeakerID, String lastSpeakerID)
   {
      if (newSpeakerID != null)
      {
         // If no active FAR source has this stream ID, both speakers become null, so the
         // continuous presence check sees a speaker other than the near source.
         m_currentVideoSpeaker = m_farVideoSpeaker = getVideoSource(VideoSource.FAR, newSpeakerID);
         updateCPDisplayEnable();
      }
      else // this may be self view
      {
         m_currentVideoSpeaker = getVideoSource(VideoSource.NEAR);
         // A null lastSpeakerID matches nothing because String.equals returns false for null,
         // which leaves the far speaker unchanged.
         VideoSource newFarSpeaker = getVideoSource(VideoSource.FAR, lastSpeakerID);
         if (newFarSpeaker == null)
         {
            Trace.traceDebug(this, "newSpeaker(): decoder ID = " + lastSpeakerID + " not found.");
         }
         else
         {
            m_farVideoSpeaker = newFarSpeaker;
         }
         updateCPDisplayEnable();
      }
   }

    protected int getNumFarVideoSources()
    {
       return m_numFarVideoSources;
    }

    /**
     * Only FAR lookups use the stream ID; other types ignore it and resolve to their fixed source.
     */
    protected VideoSource getVideoSource(int sourceType, String streamID)
    {
        VideoSource videoSource = null;
        if (sourceType == VideoSource.FAR)
        {
            VideoSource tempSource = null;
            // Inactive slots are skipped even when their stream ID matches, and the match is
            // case-sensitive; with two active sources sharing an ID, the lower index wins.
            for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES) &&
                        (videoSource == null); index++)
            {
                tempSource = (VideoSource)m_farSourceList.elementAt(index);
                if ((tempSource != null) && (tempSource.isSourceActive()))
                {
                    if (tempSource.getVideoStreamID().equals(streamID))
                    {
                        videoSource = tempSource;
                    }
                }
            }
        }
        else
        {
            videoSource = getVideoSource(sourceType);
        }
        return videoSource;
    }

	/*===========================================================================
	* FUNCTION: getVideoSource
	* USE:	
	* PARAMS: int
	* RETURNS: VideoSource
	===========================================================================*/
   protected VideoSource getVideoSource(int sourceType)
   {
      VideoSource videoSource = null;
      // FAR resolves to the current far speaker rather than to a pool scan, and a type with no
      // case here, such as FAR_MP, yields null.
      switch (sourceType)
      {
         case VideoSource.NEAR:
            videoSource = m_nearSource;
            break;
         case VideoSource.CONT_PRESENCE:
            videoSource = m_cpSource;
            break;
		 case VideoSource.CONTENT:
			videoSource = m_contentSource;
			if (m_contentSource == null)
			{
				videoSource = m_contentPreviewSource;
			}
			break;
		case VideoSource.CONTENT_PREVIEW:
			videoSource = m_contentPreviewSource;
			break;
         case VideoSource.CONTENT_SPLASH:
         	videoSource = m_contentSplashSource;
         	break;
         case VideoSource.FAR:
            videoSource = m_farVideoSpeaker;
            break;
      }
      return videoSource;
   }

	/*===========================================================================
	* FUNCTION: addVideoSource
	* USE:	
	* PARAMS: int
	* RETURNS: VideoSource
	===========================================================================*/
   protected VideoSource addVideoSource(int sourceType)
   {
      VideoSource videoSource = null;
      // A FAR add claims the lowest-index inactive slot; with all ten slots active nothing is
      // claimed and null is returned after the trace below.
      if (sourceType == VideoSource.FAR)
      {
         VideoSource tempSource = null;
         for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES) &&
                     (videoSource == null); index++)
         {
            tempSource = (VideoSource)m_farSourceList.elementAt(index);
            if ((tempSource != null) && !tempSource.isSourceActive())
            {
               videoSource = tempSource;
               m_numFarVideoSources++;
               // The first FAR source added becomes the far speaker; later ones leave the speaker
               // unchanged.
               if (m_numFarVideoSources == 1)
               {
                  m_farVideoSpeaker = videoSource;
               }
            }
         }
      }
      else
      {
         // A fixed source is handed back even when it is already active, and the init call below
         // then clears its panel list.
         videoSource = getVideoSource(sourceType);
      }
      if (videoSource != null)
      {
         // init resets the active and display flags, so setSourceActive must follow it; the CP
         // update comes last because enableForDisplay forces display off while a source is
         // inactive.
         videoSource.init();
         videoSource.setSourceActive(true);
         updateCPDisplayEnable();
      }
      else if (videoSource == null)
      {
         Trace.traceDebug(this, "addVideoSource() failed for type " +
                          VideoSource.getSourceName(sourceType));
      }
      return videoSource;
   }

	/*===========================================================================
	* FUNCTION: removeVideoSource
	* USE:	
	* PARAMS: int
	* RETURNS: true if a source was found and removed
	===========================================================================*/
   protected boolean removeVideoSource(int sourceType)
   {
      // For FAR this removes whichever source is currently the far speaker.
      VideoSource videoSource = getVideoSource(sourceType);
      return removeVideoSource(videoSource);
   }

   protected boolean removeVideoSource(int sourceType, String streamID)
   {
      VideoSource videoSource = getVideoSource(sourceType, streamID);
      return removeVideoSource(videoSource);
   }

   private boolean removeVideoSource(VideoSource videoSource)
   {
      boolean bRC = false;
      if (videoSource != null)
      {
         // Deactivating first keeps the replacement scan below from choosing the source being
         // removed, and it also clears its snapshot flags and display enable.
         videoSource.setSourceActive(false);
			if (videoSource.getSourceType() == VideoSource.FAR)
			{
				m_numFarVideoSources--;
				// Example: slots 0 and 2 active with slot 0 as far speaker; removing slot 0 leaves
				// a count of 1, so the scan below makes slot 2 the far speaker.
				if (m_numFarVideoSources == 0)
				{
					m_farVideoSpeaker = null;
               m_currentVideoSpeaker = m_nearSource;
				}
				else if (m_farVideoSpeaker == videoSource)
				{
					VideoSource tempSource  = null;
					m_farVideoSpeaker       = null;
               m_currentVideoSpeaker   = m_nearSource;
               
					// Move the video speaker to the first remaining FAR
					// source
					for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES) &&
									(m_farVideoSpeaker == null); index++)
					{
						tempSource = (VideoSource)m_farSourceList.elementAt(index);
						if ((tempSource != null) && (tempSource.isSourceActive()))
						{
							m_farVideoSpeaker = tempSource;
                     if (m_currentVideoSpeaker == videoSource)
                     {
                        m_currentVideoSpeaker = m_farVideoSpeaker;
                     }
						}
					}
				}
			}
			updateCPDisplayEnable();
			bRC = true;
      }
      return bRC;
   }

   protected VideoSource findFarVideoSourceReceivingASnapshot()
   {
      VideoSource videoSource = null;
      VideoSource tempSource  = null;
      // Returns the lowest-index active FAR source whose snapshot reception has started and not
      // yet ended, or null when none is.
      for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES) &&
                  (videoSource == null); index++)
      {
         tempSource = (VideoSource)m_farSourceList.elementAt(index);
         if ((tempSource != null) && tempSource.isSourceActive())
         {
            if (tempSource.isReceivingSnapshot())
            {
               videoSource = tempSource;
            }
         }
      }
      return videoSource;
   }

	/*===========================================================================
	* FUNCTION: getAllFarVideoSources()
	* USE:      Collects all active FAR sources
	* PARAMS:   None
	* RETURNS:  Vector
	===========================================================================*/
   protected Vector getAllFarVideoSources()
   {
      // A new Vector is built on each call in slot order, so callers may change the list without
      // touching the pool, though the sources inside are shared.
      Vector sourceList = new Vector();
      VideoSource tempSource = null;
      for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES);
            index++)
      {
         tempSource = (VideoSource)m_farSourceList.elementAt(index);
         if ((tempSource != null) && tempSource.isSourceActive())
         {
            sourceList.addElement(tempSource);
         }
      }
      return sourceList;
   }

	/*===========================================================================
	* FUNCTION: updateMPDisplayMode()
	* USE:  Update the MP Display Mode, enable CP display if necessary
	*		Called when the MP Display mode changes
	* PARAMS:   newMode - new MP display mode
	* RETURNS:  Nothing
	===========================================================================*/
   public void updateMPDisplayMode(int newMode) 
   {
      m_mpDisplayMode = newMode;
      // Recomputed immediately so a mode change takes effect without waiting for the next speaker
      // change.
      updateCPDisplayEnable();
   }
    
	/*===========================================================================
	* FUNCTION: getMPDisplayMode()
	* USE:  Get the MP Display Mode.
	* PARAMS:   None
	* RETURNS:  int MP Display Mode
	===========================================================================*/
	public int getMPDisplayMode()
	{
		return m_mpDisplayMode;
	}

   /* 
    * Enable CP display only if we are in 
    * continuous presence mode (in which 
    * case we always display CP)
    * -- or --
    * we are in Voice Activated Mode (CP selected) and the current
    * speaker is the Self View
    */
   private void updateCPDisplayEnable()
   {
      // An inactive CP source is left alone, since enableForDisplay would force it off anyway.
      if (m_cpSource.isSourceActive())
      {
         // Example: in mode 1 a call to newSpeaker with a null ID makes the near source current
         // and enables display, while a later call with a far ID disables it; any mode other than
         // 1 or 2 disables it.
         boolean bEnableCPDisplay = (m_mpDisplayMode == 2 ||
               (m_mpDisplayMode == 1 &&
                m_currentVideoSpeaker == m_nearSource)
               );
         
         m_cpSource.enableForDisplay(bEnableCPDisplay);
      }
   }

	/*===========================================================================
	* FUNCTION: dump
	* USE:      
	* PARAMS:   None.
	* RETURNS:  None
	===========================================================================*/
   public void dump()
   {
      // Each line relies on VideoSource.toString, which prints the source type name, stream ID,
      // activity, display enable and snapshot state.
      Trace.traceDebug("VideoSourceContainer:");
      Trace.traceDebug("   m_nearSource = " + m_nearSource);
      Trace.traceDebug("   m_contentSource = " + m_contentSource);
      Trace.traceDebug("   m_cpSource = " + m_cpSource);
      Trace.traceDebug("   m_farVideoSpeaker = " + m_farVideoSpeaker);
      VideoSource tempSource = null;
      for (int index = 0; (index < MAX_NUM_FAR_VIDEO_SITES); index++)
      {
         tempSource = (VideoSource)m_farSourceList.elementAt(index);
         Trace.traceDebug("   Far source " + index + " = " + tempSource);
      }
   }
}
