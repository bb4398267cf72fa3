package rallavex.presentation.display;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * CPCompositor creates a composite of the video sources and decides which of them
 * are to be used.
 */

public class CPCompositor {
    /* Utility variables */
    private static final boolean DEBUG_OUTPUT = false;

    /* Member Fields */
    private CPLayout m_cpLayout;
    /**
     * m_sourceList holds the last selection made by getCPSourceList. m_possibleSourceList keeps
     * insertion order, with a type 8 source first. m_sortedPossibleSourceList holds the same
     * elements ordered by recency, with the most recent speaker last.
     */
    private PVector m_sourceList;
    private PVector m_sortedPossibleSourceList;
    private PVector m_possibleSourceList;
    private String m_strCPStreamID = null;
    /**
     * Static, so it is shared by all compositors; each constructor resets it to 4, replacing any
     * earlier setMaxNumberVideoSources value.
     */
    private static int ms_nMaxNumberVideoSources = 4;

    /* Constructors */
    public CPCompositor() {
        m_strCPStreamID = "hs01";
        m_cpLayout = new CPLayout(0, m_strCPStreamID);

        // Containers to hold VideoSources
        m_sourceList = new PVector();
        m_sortedPossibleSourceList = new PVector();
        m_possibleSourceList = new PVector();

        ms_nMaxNumberVideoSources = 4;
    }

    /* Methods */

    public void addVideoSource(VideoSource source) {
        // A source already present is ignored, so each source appears at most once in each list.
        if (!m_possibleSourceList.contains(source)) {
            // A type 8 source added to a non-empty compositor is placed at index 0 of both lists
            // by rebuilding them. Added to an empty one, it is appended, which also puts it first.
            if (source.getSourceType() == VideoSource.NEAR
                && m_possibleSourceList.size() != 0) {
                // If a CP is added to some sources already existing in the Compositor
                // it MUST be the left-most member of the layout, so add it on the bottom of the stack
                // (everything moves up one)

                // Save a copy
                PVector possibleList = getDuplicateVector(m_possibleSourceList);
                PVector sortedPossibleList = getDuplicateVector(m_sortedPossibleSourceList);

                // Empty existing arrays
                m_possibleSourceList.removeAllElements();
                m_sortedPossibleSourceList.removeAllElements();

                // Get back the previous list, but add the CP to the start of the list
                m_possibleSourceList.addElement(source);
                m_sortedPossibleSourceList.addElement(source);

                // Both copies have the same size because the two lists always hold the same
                // elements, so index i is valid in each.
                for (int i = 0; i < possibleList.size(); i++) {
                    VideoSource possibleSource = (VideoSource) possibleList.elementAt(i);
                    m_possibleSourceList.addElement(possibleSource);

                    VideoSource sortedPossibleSource = (VideoSource) sortedPossibleList.elementAt(i);
                    m_sortedPossibleSourceList.addElement(sortedPossibleSource);
                }
            } // end if CP source
            else {
                // Everything else is added to the top
                m_possibleSourceList.addElement(source);
                m_sortedPossibleSourceList.addElement(source);
            }
        } // end if not already contained within PVector
    } // end addVideoSource()

    public void removeVideoSource(VideoSource source) {
        m_possibleSourceList.removeElement(source);
        m_sortedPossibleSourceList.removeElement(source);
    }

    /**
     * Removes the first source whose stream ID equals streamID, skipping null entries. Nothing
     * happens when none matches.
     */
    public void removeVideoSource(String streamID) {
        VideoSource source = null;
        // First have to find the actual object
        VideoSource tempSource = null;
        for (int index = 0; index < m_possibleSourceList.size() && source == null; index++) {
            tempSource = (VideoSource) m_possibleSourceList.elementAt(index);
            if (tempSource != null && tempSource.getVideoStreamID().equals(streamID)) {
                source = tempSource;
            }
        }

        // If we found it, remove
        if (source != null) {
            m_possibleSourceList.removeElement(source);
            m_sortedPossibleSourceList.removeElement(source);
        }
    } // end removeVideoSource( String )

    public void doLayout() {
        m_cpLayout.layoutCompositor();
    }

    public int getCurrentCPAspectRatio() {
        return m_cpLayout.getCurrentCPAspectRatio();
    }

    public String getStreamID() {
        return m_strCPStreamID;
    }

    public void setCurrentSpeaker(VideoSource speakerSource) {
        // CPs can not be moved
        if (speakerSource.getSourceType() != VideoSource.NEAR) {
            // Put the speaker at the top of the stack - that way it is included
            m_sortedPossibleSourceList.removeElement(speakerSource);
            m_sortedPossibleSourceList.addElement(speakerSource);
        }

        // Only sources in the current composite get border colours. For any other speaker a
        // layout is forced, so it gets selected.
        if (m_sourceList.contains(speakerSource)) {

            // All borders are set first and the speaker's border is then overridden; in the
            // reverse order the highlight would be lost.
            String message = "videoborder set " + m_strCPStreamID + " all " + "67 166 91";
            NativeAccess.sendMessage(message);

            String speakerColor = "videoborder set " + m_strCPStreamID
                + " " + speakerSource.getVideoStreamID()
                + " " + "152 72 160";

            NativeAccess.sendMessage(speakerColor);
        } else { // sourceList is NOT containing speakerSource
            // Force a layout update
            doLayout();
        }
    } // setCurrentSpeaker

    public void disable() {
        m_cpLayout.disable();
    }

    /**
     * Counts the last selection, not the possible sources.
     */
    public boolean isCompositorFull() {
        return (m_sourceList.size() >= ms_nMaxNumberVideoSources);
    }

    public int numVideoSources() {
        return m_sourceList.size();
    }

    public void setLayoutNotCenter(boolean b) {
        m_cpLayout.setForceNotCenterLayout(b);
    }

    /**
     * getHSAspectRatioBasedOnDecoderFormat - aspect ratio of the composite derived from its sources:
     * - if any source has aspect ratio 0, the composite is 0,
     * - if no source has aspect ratio 0, the composite is 1,
     * - with two or fewer sources the composite is 0 regardless of the sources.
     * @return int - Aspect Ratio as Int
     */
    public int getHSAspectRatioBasedOnDecoderFormat() {
        // Example: three sources with ratios 1, 1, 0 give 0; three with 1, 1, 1 give 1; any two
        // sources give 0.
        int aspectRatio = VideoSource.ASPECT_RATIO_4X3;
        boolean bFourByThree = false;
        int countFourByThree = 0;
        for (int i = 0; i < m_sourceList.size(); i++) {
            VideoSource videoSrc = (VideoSource) m_sourceList.elementAt(i);
            if (videoSrc.getAspectRatio() == VideoSource.ASPECT_RATIO_4X3) {
                ++countFourByThree;
            }
        }

        if (countFourByThree >= 1) {
            bFourByThree = true;
        } else {
            bFourByThree = false;
        }

        if (bFourByThree == false) {
            aspectRatio = VideoSource.ASPECT_RATIO_16X9;
        }
        if (m_sourceList.size() <= 2) {
            aspectRatio = VideoSource.ASPECT_RATIO_4X3;
        }
        return aspectRatio;
    }

    /**
     * Affects every compositor from its next getCPSourceList call.
     */
    public static void setMaxNumberVideoSources(int number) {
        ms_nMaxNumberVideoSources = number;
        Trace.traceDebug("CPCompositor: setMaxNumberVideoSources = " + number);
    }

    public static int getMaxNumberVideoSources() {
        return ms_nMaxNumberVideoSources;
    }

    /**
     * getCPSourceList
     *
     * This method is the heart of the compositor layout-building engine
     * It is responsible for knowing what sources are to be a part of
     * the composite given the current number of possible sources and
     * the ability of the compositor to hold sources
     *
     */
    public PVector getCPSourceList() {
        PVector vector = new PVector();
        int size = m_possibleSourceList.size();
        int i = 0;

        // Example with max 4 and 6 sources: if sorted index 0 is type 8, the result is index 0
        // plus indices 3 to 5; otherwise it is indices 2 to 5, the four most recent.
        if (size <= ms_nMaxNumberVideoSources) {
            // We got them all if everything can fit in a single CP
            for (i = 0; i < size; i++) {
                vector.addElement(m_possibleSourceList.elementAt(i));
            }
        } else {
            // There are too many sources to fit into a single CP
            // We will need to eliminate some, so use the sorted list
            VideoSource source = (VideoSource) m_sortedPossibleSourceList.elementAt(0);
            if (source.getSourceType() == VideoSource.NEAR) {
                // If CP is part of list, then it MUST be at the
                // leftmost position, so keep it and the most recent sources
                vector.addElement(m_sortedPossibleSourceList.elementAt(0));
                for (i = size - ms_nMaxNumberVideoSources + 1; i < size; i++) {
                    vector.addElement(m_sortedPossibleSourceList.elementAt(i));
                }
            } else {
                // No CP, take the last N off the top of the stack
                for (i = size - ms_nMaxNumberVideoSources; i < size; i++) {
                    vector.addElement(m_sortedPossibleSourceList.elementAt(i));
                }
            }
        } // end if-else

        // We need to update our internal lists
        // m_sourceList keeps its own copy of the selection
        if (m_sourceList.size() != 0) {
            m_sourceList.removeAllElements();
        }
        for (i = 0; i < vector.size(); i++) {
            m_sourceList.addElement(vector.elementAt(i));
        }

        return vector;
    } // end getCPSourceList()

    /**
     * getDuplicateVector - helper method to return a shallow copy of a list
     * instead of a reference to the list itself
     *
     * @param :	PVector - originalVector
     * @return : PVector - copy of originalVector
     */
    private PVector getDuplicateVector(PVector originalVector) {
        // Only the list is copied; the elements are shared with the original.
        int size = originalVector.size();
        PVector vector = new PVector(size);

        for (int i = 0; i < size; i++) {
            vector.addElement(originalVector.elementAt(i));
        }
        return vector;
    }
} // end class CPCompositor
