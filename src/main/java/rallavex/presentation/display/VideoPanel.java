/*
 * Tracks one on-screen video panel: where it sits on a display device, which video source it
 * shows, and the size, position and aspect-ratio operation used to show that source. Callers
 * assign a source with setVideoSource or move the panel with resizePanel. Both paths recompute the
 * video bounds in updateVideoSizeLocation, which starts from the panel rectangle and then runs
 * aspectRatioAdjustment and pixelAlignmentAdjustment. The send helpers then build frame, snapshot,
 * splash or clear-display commands from those bounds, and report each add to the DisplayManager.
 * Which source types a panel accepts is a requested mask ANDed with per-monitor configuration
 * flags. The static flags m_bVideoReady and ms_bFirstTimeHack are shared by every panel.
 */
package rallavex.presentation.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Objects;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.camera.InputSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.device.DisplayDevice;
import rallavex.util.trace.Trace;

/**
 * A video panel on a display device. Tracks the assigned video source and
 * the aspect ratio correction applied to it.
 */
public class VideoPanel
{
    // Video command debug switches
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean PRINT_SYSTEM_COMMANDS = false;
    private static final boolean ENABLE_VIDEO_COMMANDS = true;

    protected static boolean ms_isNTSC = true;

    // VIDEO Limits
    public static final int PAL_MAX_Y = 576;
    public static final int NTSC_MAX_Y = 480;
    /**
     * VIDEO_MAX_X and VIDEO_COMPOSITOR_MAX_X are compared and assigned in setForceUseCompositor.
     */
    public static final int VIDEO_MAX_X = 704;
    public static final int VIDEO_COMPOSITOR_MAX_X = 704;

    /**
     * Static, so it is shared by all panels. Only the add-frame paths set it, always to true, and
     * nothing in this class sets it back to false, so isVideoReady stays true once any panel has
     * added a frame.
     */
    private static boolean m_bVideoReady = false;
    /**
     * Static and shared by all panels. While it is true, updateVideoSizeLocation skips aspect
     * correction on monitor 0 for one call and clears the flag, while panels on other monitors are
     * still corrected. It is cleared at once when SystemType.isHuangHe() is true.
     */
    private static boolean ms_bFirstTimeHack = true;

    // Video Commands sent to Video System
    private static final String VIDEO_FRAME_ADD = "videoframeadd ";
    /**
     * Each command prefix ends in a space so that arguments can be appended directly. The WITH_OP
     * form ends with the m_operation token, while the plain add forms end with the two clip
     * counts.
     */
    private static final String VIDEO_FRAME_ADD_WITH_OP = "videoframeaddwithop ";
    private static final String VIDEO_FRAME_REMOVE = "videoframeremove ";
    private static final String SNAPSHOT_FRAME_ADD = "snapshotframeadd ";
    private static final String SNAPSHOT_FRAME_REMOVE = "videosnapshotremove ";
    private static final String VIDEO_OUTPUT = "videooutput ";
    private static final String CLEAR_DISPLAY = "cleardisplay";

    // Used to fix the side-by-side offset problem
    private static final int DME_SIDE_BY_SIDE_OLD_WIDTH = 760;
    private static final int DME_SIDE_BY_SIDE_OLD_HEIGHT = 632;
    private static final int DME_SIDE_BY_SIDE_OLD_LEFT_PIP_X = 64;
    private static final int DME_SIDE_BY_SIDE_OLD_LEFT_PIP_Y = 224;
    private static final int DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_X = 840;
    private static final int DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_Y = 224;

    /**
     * The replacement side-by-side geometry. The width grows from 760 to 840 and the left picture
     * moves from x 64 to x 0, so the two pictures meet at x 840.
     */
    private static final int DME_SIDE_BY_SIDE_NEW_WIDTH = 840;
    private static final int DME_SIDE_BY_SIDE_NEW_HEIGHT = 656;
    private static final int DME_SIDE_BY_SIDE_NEW_LEFT_PIP_X = 0;
    private static final int DME_SIDE_BY_SIDE_NEW_LEFT_PIP_Y = 208;
    private static final int DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_X = 840;
    private static final int DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_Y = 208;

    /**
     * The old three-picture layout: a 1152x960 large picture, and 336x272 small pictures matched
     * by their y of 48 (top) or 736 (bottom).
     */
    private static final int DME_3PIP_LARGE_OLD_WIDTH = 1152;
    private static final int DME_3PIP_LARGE_OLD_HEIGHT = 960;
    private static final int DME_3PIP_SMALL_OLD_WIDTH = 336;
    private static final int DME_3PIP_SMALL_OLD_HEIGHT = 272;
    private static final int DME_3PIP_SMALL_TOP_OLD_Y = 48;
    private static final int DME_3PIP_SMALL_BOTTOM_OLD_Y = 736;

    /**
     * The replacement three-picture layout. The large picture goes to (0,32) at 1344x992, and the
     * small pictures go to x 1352 at 328x248.
     */
    private static final int DME_3PIP_LARGE_NEW_WIDTH = 1344;
    private static final int DME_3PIP_LARGE_NEW_HEIGHT = 992;
    private static final int DME_3PIP_LARGE_NEW_X = 0;
    private static final int DME_3PIP_LARGE_NEW_Y = 32;

    private static final int DME_3PIP_SMALL_NEW_WIDTH = 328;
    private static final int DME_3PIP_SMALL_NEW_HEIGHT = 248;
    private static final int DME_3PIP_SMALL_TOP_NEW_X = 1352;
    private static final int DME_3PIP_SMALL_TOP_NEW_Y = 32;
    private static final int DME_3PIP_SMALL_BOTTOM_NEW_X = 1352;
    private static final int DME_3PIP_SMALL_BOTTOM_NEW_Y = 778;

    // Panel names
    public static final int MAIN_MONITOR_PANEL = 0;
    public static final int MAIN_MONITOR_PANEL_2 = 1; // a second panel to
    // play any source type on main
    // monitor
    public static final int MONITOR_2_PANEL = 2; // main video panel on second
    // monitor
    public static final int MAIN_PIP_PANEL = 3; // pip panel on main monitor
    /**
     * Panel IDs are indexes into PANEL_NAMES, so they must stay in 0..MAX_NUM_PANELS-1 and match
     * the array order.
     */
    public static final int MAIN_MONITOR_PANEL_3 = 4;
    public static final int MONITOR_4_PANEL = 5; // main content panel on 4th
    // monitor
    public static final int UI_PIP_PANEL = 6; // pip panel used for showing the
    // PE screen
    public static final int MONITOR_3_PANEL = 7; // main video panel on third
    // monitor
    public static final int MAX_NUM_PANELS = 8;

    /**
     * The order must match the panel ID constants. For example, getPanelName(3) returns
     * "MAIN_PIP_PANEL" because MAIN_PIP_PANEL is 3.
     */
    private static final String[] PANEL_NAMES = { "MAIN_MONITOR_PANEL",
            "MAIN_MONITOR_PANEL_2", "MONITOR_2_PANEL", "MAIN_PIP_PANEL",
            "MAIN_MONITOR_PANEL_3", "MONITOR_4_PANEL", "UI_PIP_PANEL",
            "MONITOR_3_PANEL" };

    // Information needed to create/track panel
    private boolean m_videoEnabled = true;
    /**
     * Toggled by enablePIPVideo and disablePIPVideo. A change only triggers a DisplayManager PIP
     * update while a source is assigned.
     */
    private boolean m_videoPIPEnabled = true;
    private VideoPanel m_childPanel = null;
    /**
     * Set by resizePanel while display changes are suspended. It is cleared by
     * sendPanelSizeLocationUpdate, and by setVideoSource when it drops the old stream.
     */
    private boolean m_bPendingResizePanelRequest = false;

    /**
     * Static and shared. It supplies the display-mode and per-monitor restriction settings that
     * are re-read on every adjustment.
     */
    private static final ConfigurationManager m_configMgr = ConfigurationManager
            .getInstance();

    // Video priority information
    // Sources have same priority when priority is 0.
    private int m_videoPriority = 0;

    /**
     * True while a content snapshot, rather than a live frame, is shown. It decides whether
     * disconnect and resize go through the snapshot remove/add commands.
     */
    private boolean m_snapshotDisplayed = false;
    private boolean m_bAllowClearDisplayCmd = true;

    // Assigned info
    private DisplayManager m_displayMgr;
    private DisplayDevice m_displayDevice;
    private ContentSplashManager m_contentSplashMgr = ContentSplashManager
            .getInstance();

    // if present, video is copied to this device and also displayed on this
    // device
    private DisplayDevice m_copyDisplayDevice = null;

    private VideoSource m_videoSource;

    /**
     * m_initialVideoSourceMask keeps the requested mask. m_videoSourceMask is that mask ANDed with
     * the device's configured restrictions, so it can be recomputed whenever the configuration or
     * device changes.
     */
    private int m_initialVideoSourceMask;
    private int m_videoSourceMask;
    /**
     * The panel rectangle as requested by callers. The m_video* fields below hold the adjusted
     * rectangle that is actually sent in commands.
     */
    private Point m_panelLocation;
    private Dimension m_panelDimension;

    /**
     * Appended only to the legacy (non-next-gen) frame and snapshot commands. Both are reset to 0
     * on each recompute, and Zoom sets one of them to 60 or 90.
     */
    private int m_pixelsToClipTopAndBottom = 0;
    private int m_pixelsToClipLeftAndRight = 0;
    /**
     * The aspect-ratio operation token appended to next-gen commands. It is reset to "none" on
     * every updateVideoSizeLocation and then chosen in aspectRatioAdjustment.
     */
    private String m_operation = "none";

    /**
     * Replaced with new objects in updateVideoSizeLocation and mutated in place elsewhere, so
     * references returned earlier by getLocation or getDimension may go stale.
     */
    private Point m_videoLocation;
    private Dimension m_videoDimension;

    private boolean m_graphicsContent;

    private int m_name;
    /**
     * A value of -1 means not locked, which is the value the constructor and
     * unlockFromSourceStreamID set.
     */
    private int m_lockedSourceStreamID;
    /**
     * While true, setVideoSource ignores any change to a different source. It still resends
     * geometry when it is handed the current source.
     */
    private boolean m_bPanelLocked = false;

    /**
     * The source expected to replace the current one. setVideoSource compares its stream ID with
     * the current source's to decide whether to keep the decoder connection, and unfreezeDecoder
     * uses its stream ID.
     */
    private VideoSource m_newVideoSource;
    private boolean m_bForceCompositor = false;

    /**
     * Callers must pass a non-null dest whenever source is non-null, because the first geometry
     * computation reads the display device. The zOrder argument is not stored.
     */
    public VideoPanel(final int panelName, final Rectangle rect,
        final VideoSource source, final int sourceMask, final DisplayDevice dest,
        final DisplayDevice copyDestDevice, final int videoPriority,
        final int zOrder)
    {
        m_name = panelName;
        m_videoSource = source;
        m_newVideoSource = null;
        m_displayDevice = dest;
        m_initialVideoSourceMask = sourceMask;
        // m_displayDevice has to be assigned before this line, because the restriction lookup
        // reads its monitor number. With a null device every type is allowed.
        m_videoSourceMask = sourceMask & getVideoPanelRestrictionsForDevice();
        m_graphicsContent = false;
        m_lockedSourceStreamID = -1;

        m_displayMgr = DisplayManager.getInstance();
        m_videoPriority = videoPriority;

        // Only MAIN_PIP_PANEL starts disabled; every other panel starts with video enabled.
        if (m_name == MAIN_PIP_PANEL)
        {
            // The main PIP panel starts with video disabled
            m_videoEnabled = false;
        }
        else
        {
            m_videoEnabled = true;
        }

        m_panelLocation = new Point();
        m_panelDimension = new Dimension();
        m_videoLocation = new Point();
        m_videoDimension = new Dimension();
        // The rect's location and size are copied, so later changes to rect do not affect the
        // panel. This call already computes the video bounds, but it sends nothing.
        setPanelSizeLocation(new Point(rect.getLocation()), new Dimension(rect
            .getSize()));

        m_copyDisplayDevice = copyDestDevice;
    }

    /**
     * Get the assigned display device.
     */
    public DisplayDevice getDisplayDevice()
    {
        return m_displayDevice;
    }

    /**
     * Set the assigned display device
     */
    public void setDisplayDevice(DisplayDevice displayDevice)
    {
        m_displayDevice = displayDevice;
    }

    /**
     * Get the panel's name.
     */
    public int getVideoPanelName()
    {
        return m_name;
    }

    /**
     * Get the panel's mask group ID.
     */
    public int getVideoSourceMask()
    {
        return m_videoSourceMask;
    }

    public int getInitialVideoSourceMask()
    {
        return m_initialVideoSourceMask;
    }

    /**
     * Set the mask group ID.
     */
    public void setVideoSourceMask(int sourceMask)
    {
        // Only 1, 8, 15, 16 and 20 are accepted as given, and any other value becomes 15. For
        // example, 20 ANDed with a restriction mask of 9 (content and near allowed, far not)
        // leaves 0, so the panel then supports none of those bits.
        switch (sourceMask)
        {
        case 1:
        case 8:
        case 15:
        case 16:
        case 20:
            m_initialVideoSourceMask = sourceMask;
            break;
        default:
            m_initialVideoSourceMask = 15;
            break;
        }
        m_videoSourceMask = m_initialVideoSourceMask
                & getVideoPanelRestrictionsForDevice();
    }

    public void updateVideoSourceMask()
    {
        // Reapplies the current configuration restrictions to the stored requested mask. Call this
        // after the monitor settings or the display device change.
        m_videoSourceMask = m_initialVideoSourceMask
                & getVideoPanelRestrictionsForDevice();
    }

    /**
     * Check to see if a particular type of video source is supported by the
     * panel.
     */
    public boolean isSourceTypeSupported(int sourceType)
    {

        // Any shared bit means the type is supported. The one exception is a panel whose mask is
        // exactly 16, which also accepts VideoSource.FAR when the content director reports more
        // than one far video.
        boolean bSupported = false;
        if ((sourceType & m_videoSourceMask) > 0)
        {
            bSupported = true;
        }
        else if (m_videoSourceMask == 16
                && sourceType == VideoSource.FAR
                && ContentDirector.getInstance().getFarVideoCount() > 1)
        {
            // More than one far site: proxy support, set to true
            bSupported = true;
        }
        return bSupported;
    }

    /**
     * Get the panel source.
     */
    public VideoSource getVideoSource()
    {
        return m_videoSource;
    }

    /**
     * Set the video source.
     */
    public void setVideoSource(final VideoSource newSource)
    {
        // Handing over the source already assigned skips all stream work, and only resends
        // commands when the recomputed bounds or operation changed.
        if (newSource == m_videoSource)
        {
            // Same source: only resend if the size or location changed
            if (updateVideoSizeLocation())
                sendPanelSizeLocationUpdate();

            return;
        }

        // remove the last one
        if (!m_bPanelLocked)
        {
            // Set when the incoming content source continues the pending new source's stream. In
            // that case the old decoder connection is kept and no disconnect or reconnect is sent.
            boolean bPreserveStreamConnection = false;

            if (m_videoSource != null)
            {
                // All four conditions are needed. m_newVideoSource must be non-null because
                // unfreezeDecoder reads its stream ID, and the IDs are compared with
                // Objects.equals so that null IDs do not throw.
                if ((newSource != null)
                        && (m_newVideoSource != null)
                        && (newSource.getSourceType() == VideoSource.CONTENT)
                        && Objects.equals(m_videoSource.getVideoStreamID(), m_newVideoSource.getVideoStreamID()))
                {
                    // keep the existing decoder connection across the
                    // transition
                    bPreserveStreamConnection = true;

                    // this source has now transitioned to current source.
                    // allow it to use the unfreeze command
                    unfreezeDecoder();
                }
                else
                {
                    // do not want to resize this panel to catch up with a
                    // double source change....
                    m_bPendingResizePanelRequest = false;

                    // Only an enabled panel has a live stream to tear down; disableVideo has
                    // already disconnected a disabled panel.
                    if (m_videoEnabled)
                    {
                        disconnectStream();
                    }
                }

                // The old source is detached even on the preserved-connection path, so the
                // source-to-panel links always follow m_videoSource.
                m_videoSource.removeVideoPanel(this);
            }

            // A non-content source still receiving a snapshot is not assigned. The method returns
            // before the assignment, and the previous source has already been detached and, if
            // enabled, disconnected.
            if ((newSource != null) && newSource.isReceivingSnapshot()
                    && newSource.getSourceType() != VideoSource.CONTENT)
            {
                // a source that is still receiving a snapshot is not
                // assigned yet
                return;
            }
            // From here on, a null newSource leaves the panel with no source and nothing
            // connected.
            m_videoSource = newSource;

            if (newSource != null)
            {
                m_videoSource.addVideoPanel(this);

                if (!bPreserveStreamConnection)
                {

                    // A content source whose snapshot is already posted is shown as a snapshot
                    // whether or not video is enabled. Other sources connect only when enabled.
                    if (newSource.getSourceType() == VideoSource.CONTENT
                            && newSource.isSnapshotPosted())
                    {
                        addSnapshot();
                    }
                    else if (m_videoEnabled)
                    {
                        // The bounds are recomputed before connecting, because the new source's
                        // aspect ratio and type change the operation and size that the add command
                        // carries.
                        updateVideoSizeLocation();
                        connectStream();
                    }
                }
            }
        }
    }

    /**
     * Disconnect the currently associated stream
     */
    public void disconnectStream()
    {
        // Remove the snapshot if there is one around
        if (m_videoSource.getSourceType() == VideoSource.CONTENT
                && m_snapshotDisplayed)
        {
            // This requires a non-null m_videoSource. A displayed content snapshot is removed with
            // its own command, which also clears the display, while every other case goes through
            // the frame-remove path.
            removeSnapshot();
        }
        else
        {
            // For ordinary sources this only refreshes panels when the panel is the disabled main
            // PIP. For splash sources it removes the splash.
            sendRemovePanelFromFrameCmd();

            // the display is not cleared here
            if ((m_displayDevice.getMonitorNum() != 1) || !m_bAllowClearDisplayCmd)
            {
                if ((m_displayDevice.getMonitorNum() != 2)
                        && (m_displayDevice.getMonitorNum() != 0))
                {
                }
            }
        }
    }

    public void allowClearDisplayCmd(boolean bAllowClear)
    {
        m_bAllowClearDisplayCmd = bAllowClear;
    }

    /**
     * connect the assigned stream
     */
    public void connectStream()
    {
        // It does nothing without a source, so enableVideo and setVideoSource can call it without
        // checking first.
        if (m_videoSource != null)
        {
            sendAddPanelToFrameCmd();
        }
    }

    private void setPanelSizeLocation(final Point loc, final Dimension dim)
    {
        // The values are copied into the existing objects, then the video rectangle is reset to
        // the panel rectangle before the aspect and alignment adjustments are applied.
        m_panelLocation.setLocation(loc);
        m_panelDimension.setSize(dim);

        m_videoLocation.setLocation(m_panelLocation);
        m_videoDimension.setSize(m_panelDimension);

        updateVideoSizeLocation();
    }

    /**
     * Resize the panel, adjust the aspect ratio to compensate for distortions.
     */
    public void resizePanel(final Point loc, final Dimension dim)
    {
        // The bounds are always recomputed at once. Only the command that pushes them out is
        // deferred while the DisplayManager has display changes suspended.
        setPanelSizeLocation(loc, dim);

        // If suspended, the update is sent later
        if (m_displayMgr.areDisplayChangesSuspended())
        {
            // Indicate a resize request is pending
            m_bPendingResizePanelRequest = true;
        }
        else
        {
            sendPanelSizeLocationUpdate();
        }
    }

    /**
     * Lets the DisplayManager find the panels whose resize was held back during suspension, so it
     * can call sendPanelSizeLocationUpdate on them later.
     */
    public boolean isResizeRequestPending()
    {
        return m_bPendingResizePanelRequest;
    }

    public void sendPanelSizeLocationUpdate()
    {
        // The pending flag is cleared first, even when nothing is resent, so a disabled or empty
        // panel does not stay marked as pending.
        m_bPendingResizePanelRequest = false;

        // Only resend if enabled and a source is assigned
        if (m_videoEnabled && (m_videoSource != null))
        {
            // A snapshot is resized by removing and re-adding it, because snapshots have their own
            // commands. removeSnapshot also sends a clear-display command before the add.
            if (m_snapshotDisplayed)
            {
                // remove the snapshot and add panel again...
                removeSnapshot();
                addSnapshot();
            }
            else
            {
                // The order matters: the frame is removed and then added again with the bounds
                // computed most recently.
                sendRemovePanelFromFrameCmd();
                sendAddPanelToFrameCmd();
            }
        }
    }

    /**
     * Enable the panel.
     */
    public void enableVideo()
    {
        // A panel whose video width is still 0 cannot be enabled, because there is no area to
        // connect a stream into.
        if (!m_videoEnabled && (m_videoDimension.width != 0))
        {
            m_videoEnabled = true;
            if (m_videoSource != null)
            {
                connectStream();
            }
        }
    }

    /**
     * Disable the panel.
     */
    public void disableVideo()
    {
        // The flag is cleared before disconnecting, so sendRemovePanelFromFrameCmd sees a disabled
        // panel and refreshes panels when this is MAIN_PIP_PANEL.
        if (m_videoEnabled)
        {
            m_videoEnabled = false;
            if (m_videoSource != null)
            {
                disconnectStream();
            }
        }
    }

    /**
     * Check to see if the panel is enabled.
     */
    public boolean isVideoEnabled()
    {
        return m_videoEnabled;
    }

    /**
     * Enable the PIP feature on the panel.
     */
    public void enablePIPVideo()
    {
        // This has the same zero-width guard as enableVideo. The DisplayManager recomputes the
        // monitor-1 PIP panel rather than this panel connecting a stream itself.
        if (!m_videoPIPEnabled && (m_videoDimension.width != 0))
        {
            m_videoPIPEnabled = true;
            if (m_videoSource != null)
            {
                m_displayMgr.updateMonitor1PIPPanel();
            }
        }
    }

    /**
     * Disable the PIP feature on the panel.
     */
    public void disablePIPVideo()
    {
        // The DisplayManager is only asked to update when a source is assigned, so disabling an
        // empty panel just flips the flag.
        if (m_videoPIPEnabled)
        {
            m_videoPIPEnabled = false;
            if (m_videoSource != null)
            {
                m_displayMgr.updateMonitor1PIPPanel();
            }
        }
    }

    /**
     * Check to see if the PIP feature is enabled.
     */
    public boolean isPIPVideoEnabled()
    {
        return m_videoPIPEnabled;
    }

    /**
     * Lock to a source stream.
     */
    public void lockToSourceStreamID(int streamID)
    {
        // Stores the stream ID for callers to read through getLockedSourceStreamID; this class
        // does not otherwise read it.
        m_lockedSourceStreamID = streamID;
    }

    /**
     * Unlock from source stream.
     */
    public void unlockFromSourceStreamID()
    {
        m_lockedSourceStreamID = -1;
    }

    /**
     * Get the locked source stream ID.
     */
    public int getLockedSourceStreamID()
    {
        return m_lockedSourceStreamID;
    }

    /**
     * Get the panel's z order.
     */
    public int getZOrder()
    {
        return 0;
    }

    /**
     * Set the panel's z order
     */
    public void setZOrder(int zOrder)
    {

    }

    /**
     * Gets the priority for this panel
     */
    public int getVideoPriority()
    {
        return m_videoPriority;
    }

    /**
     * Sets the priority for this panel
     */
    public void setVideoPriority(final int m_videoPriority)
    {
        this.m_videoPriority = m_videoPriority;
    }

    /**
     * Set the graphics content flag
     */
    public void setGraphicsContentEnabled(boolean m_graphicsContent)
    {
        this.m_graphicsContent = m_graphicsContent;
    }

    /**
     * Get the graphics content flag.
     */
    public boolean isGraphicsContentEnabled()
    {
        return m_graphicsContent;
    }

    public void setPanelLocked(boolean bLocked)
    {
        // While locked, setVideoSource ignores any different source, so the current stream stays
        // in place until this is set back to false.
        m_bPanelLocked = bLocked;
    }

    public boolean isPanelLocked(boolean bLocked)
    {
        return m_bPanelLocked;
    }

    /**
     * Get the panel name string.
     */
    public String getPanelName()
    {
        return getPanelName(m_name);
    }

    /**
     * Get the panel name string.
     */
    public static String getPanelName(int panelName)
    {
        // The range check keeps the array index safe. For example, 8 or -1 both return "UNKNOWN".
        if (panelName >= 0 && panelName < MAX_NUM_PANELS)
        {
            return PANEL_NAMES[panelName];
        }

        return "UNKNOWN";
    }

    public void removeSnapshot()
    {
        // The order is remove, mark as not displayed, then clear. The clear goes out as a
        // videoroute command with the full display size, plus a cleardisplay output command to the
        // copy device if there is one.
        sendRemoveSnapshotCmd();
        m_snapshotDisplayed = false;

        sendClearDisplayCommand();
    }

    public void displayNewSnapshot(String decoderID)
    {
        // Removes any snapshot and points the current source at the given decoder ID, then adds a
        // live frame for it. The flag is reset even if no snapshot was showing.
        sendRemoveSnapshotCmd();
        
        m_snapshotDisplayed = false; // might already be false but still need to
                                     // send
        m_videoSource.setVideoStreamID(decoderID);
        sendAddPanelToFrameCmd();
    }

    public void snapshotComplete()
    {
        // When a snapshot is ready, the live frame is removed and the snapshot is added in its
        // place. This leaves m_snapshotDisplayed true.
        sendRemovePanelFromFrameCmd();
        addSnapshot();
    }

    private void addSnapshot()
    {
        // The flag is set even when sendAddSnapshotCmd skipped the native send because the size
        // was zero.
        sendAddSnapshotCmd();
        m_snapshotDisplayed = true;
    }

    public void unfreezeDecoder()
    {
        // This reads m_newVideoSource, so it must not be called before setNewVideoSource has been
        // given a non-null source. The command names the incoming stream, not the current one.
        String unfreezeCommand = new StringBuffer().append(
                "videodecoderunfreeze ").append(
            m_newVideoSource.getVideoStreamID()).toString();

        NativeAccess.sendMessage(unfreezeCommand);
    }

    public void setForceUseCompositor()
    {
        m_bForceCompositor = true;
        if (m_panelDimension.width == VIDEO_MAX_X)
        {
            m_panelDimension.width = VIDEO_COMPOSITOR_MAX_X;
        }
    }

    public void setNewVideoSource(VideoSource source)
    {
        // Only stores the source. setVideoSource later compares it with the current source to
        // decide whether to keep the decoder connection.
        m_newVideoSource = source;
    }

    public VideoSource getNewVideoSource()
    {
        return m_newVideoSource;
    }

    public void setChildPanel(VideoPanel panel)
    {
        m_childPanel = panel;
    }

    public VideoPanel getChildPanel()
    {
        return (m_childPanel);
    }

    // convenience method
    public boolean isPanelFullScreen()
    {
        // squishy way to answer this question
        return (m_panelDimension.height >= m_displayDevice.getDisplayDimensions().height
                || m_panelDimension.width >= m_displayDevice
                        .getDisplayDimensions().width);
    }

    /**
     * Get the String representation of the PANEL
     */
    public String toString()
    {
        // The fallback text is used whenever either the device or the source is null. Otherwise
        // the output lists name, monitor number and panel (not video) bounds, for example
        // "MAIN_MONITOR_PANEL 0 0 0 1280 720 name".
        String panelDumpStr = new StringBuffer().append("Panel ").append(
            getPanelName()).append(" not connected").toString();
        if ((m_displayDevice != null) && (m_videoSource != null))
        {
            panelDumpStr = new StringBuffer().append(getPanelName()).append(" ")
                    .append(m_displayDevice.getMonitorNum()).append(" ").append(
                            Integer.toString(m_panelLocation.x)).append(" ")
                    .append(Integer.toString(m_panelLocation.y)).append(" ")
                    .append(Integer.toString(m_panelDimension.width)).append(
                            " ").append(
                            Integer.toString(m_panelDimension.height)).append(
                            " ").append(m_videoSource.getSourceName()).toString();

        }
        return panelDumpStr;
    }

    private Dimension getCorrectVideoSize(Dimension videoDimension)
    {

        // Changes the argument in place and returns the same object. Nothing changes unless the
        // reduced UI size is active and the video screen format differs from the UI screen format.
        if (SystemSetting.isReducedUISize()
                && ScreenSetting.getCurrentVideoScreenFormat() != ScreenSetting
                        .getCurrentScreenFormat())
        {
            // These two system types always get 1680x1050, whatever monitor or format is in use.
            if ((SystemType.getType() == SystemType.HDX4000HD)
                    || (SystemType.getType() == SystemType.HDX4000))
            {
                videoDimension.width = 1680;
                videoDimension.height = 1050;
            }
            else
            {
                // On the other system types, only monitor 0 is resized; panels on other monitors
                // keep their size.
                if (m_displayDevice.getMonitorNum() != 0)
                    return videoDimension;

                // Maps the video screen format code to a full output size, with 1280x720 for any
                // code not listed.
                switch (ScreenSetting.getCurrentVideoScreenFormat())
                {
                case 0:
                    videoDimension.width = 704;
                    videoDimension.height = 480;
                    break;

                case 1:
                    videoDimension.width = 704;
                    videoDimension.height = 576;
                    break;

                case 4:
                    videoDimension.width = 1024;
                    videoDimension.height = 768;
                    break;

                case 10:
                    videoDimension.width = 1920;
                    videoDimension.height = 1080;
                    break;

                case 11:
                    videoDimension.width = 1400;
                    videoDimension.height = 1050;
                    break;

                default:
                    videoDimension.width = 1280;
                    videoDimension.height = 720;
                    break;
                }

                CustomVideoOut customVideo = null;
                // For the main monitor panel, a valid custom video-out setting overrides the
                // format size with the custom size, rounded.
                if ((m_name == VideoPanel.MAIN_MONITOR_PANEL)
                        && ((customVideo = getMonitorVideoOutConfig()) != null))
                {
                    if (SystemType.getType() == SystemType.HDX8000HD)
                    {
                        // Width is rounded to the nearest multiple of 4 and height truncated to
                        // even. For example, 1366x767 becomes 1368x766.
                        videoDimension.width = (customVideo.getWidth() + 2) & ~3;
                        videoDimension.height = customVideo.getHeight() & ~1;
                    }
                    else
                    {
                        // Width is rounded to the nearest multiple of 8, with ties going up, and
                        // height is rounded with ties going down. For example, 1366x766 becomes
                        // 1368x768, and a height of 764 becomes 760.
                        videoDimension.width = (customVideo.getWidth() + 4) & ~7;
                        videoDimension.height = (customVideo.getHeight() + 3) & ~7;
                    }
                }
            }
        }
        return videoDimension;
    }

    private Point getCorrectVideoLocation(Point videoLocation)
    {

        // Changes the argument in place under the same conditions as getCorrectVideoSize. The
        // video starts at the origin unless a custom output is centred.
        if (SystemSetting.isReducedUISize()
                && ScreenSetting.getCurrentVideoScreenFormat() != ScreenSetting
                        .getCurrentScreenFormat())
        {
            videoLocation.x = 0;
            videoLocation.y = 0;

            CustomVideoOut customVideo = null;
            if ((m_name == VideoPanel.MAIN_MONITOR_PANEL)
                    && ((customVideo = getMonitorVideoOutConfig()) != null))
            {
                Dimension displayDim = m_displayDevice.getDisplayDimensions();
                if (SystemType.getType() == SystemType.HDX8000HD)
                {
                    // The custom picture is centred. For example, on 1920x1080 with 1022x767, x =
                    // (449+2)&~3 = 448 and y = 156&~1 = 156.
                    videoLocation.x = ((displayDim.width - customVideo
                            .getWidth()) / 2 + 2) & ~3;
                    videoLocation.y = ((displayDim.height - customVideo
                            .getHeight()) / 2) & ~1;
                }
                else
                {
                    // The same centring with 8-pixel alignment. For example, on 1920x1080 with
                    // 1024x768, x = (448+4)&~7 = 448 and y = (156+3)&~7 = 152.
                    videoLocation.x = ((displayDim.width - customVideo
                            .getWidth()) / 2 + 4) & ~7;
                    videoLocation.y = ((displayDim.height - customVideo
                            .getHeight()) / 2 + 3) & ~7;
                }
            }
        }
        return videoLocation;
    }

    private void sendAddPanelToFrameCmd()
    {
        // Requires a non-null m_videoSource. Splash sources go to the ContentSplashManager, and
        // every other source gets a frame-add command built from the current video bounds.
        if (m_videoSource.getSourceType() != VideoSource.CONTENT_SPLASH)
        {
            String frameAdded = null;

            if (!FeatureSet.isNextGenSystem())
            {
                // The legacy form carries the two clip counts instead of an operation token.
                frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD).append(
                        m_displayDevice.getDisplayID()).append(" ").append(
                        m_videoSource.getVideoStreamID()).append(" ").append(
                        Integer.toString(m_videoLocation.x)).append(" ").append(
                        Integer.toString(m_videoLocation.y)).append(" ").append(
                        Integer.toString(m_videoDimension.width)).append(" ")
                        .append(Integer.toString(m_videoDimension.height))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipTopAndBottom))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipLeftAndRight))
                        .toString();
            }
            else
            {
                // Adjust size and location for the reduced UI size
                m_videoDimension = getCorrectVideoSize(m_videoDimension);
                // The corrected size and location are written back into the fields, so the debug
                // border and the copy-device command below use the same corrected values.
                m_videoLocation = getCorrectVideoLocation(m_videoLocation);

                // filter put for 1680x1048 content display bug.
                if (m_videoDimension.width == 1680
                        && m_videoDimension.height == 1048)
                {
                    // A 1680x1048 video is sent as a full 1680x1050 frame at the origin, keeping
                    // the current operation.
                    int x = 0;
                    int y = 0;
                    int w = 1680;
                    int h = 1050;
                    String operation = m_operation;
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(x)).append(" ")
                            .append(Integer.toString(y)).append(" ")
                            .append(Integer.toString(w)).append(" ")
                            .append(Integer.toString(h)).append(" ").append(
                                    operation).toString();

                }
                else if ((SystemType.getType() == SystemType.HDX4000)
                        || (SystemType.getType() == SystemType.HDX4000HD))
                {
                    // On these two system types, known older layout geometries are remapped to
                    // replacement values. Any other geometry passes through unchanged.
                    int xx = m_videoLocation.x;
                    int yy = m_videoLocation.y;
                    int ww = m_videoDimension.width;
                    int hh = m_videoDimension.height;

                    // The size is remapped for any 760x632 picture, but the location only when x
                    // is exactly 64 or 840. For example, (64,224) becomes (0,208) at 840x656.
                    if ((m_videoDimension.width == DME_SIDE_BY_SIDE_OLD_WIDTH)
                            && (m_videoDimension.height == DME_SIDE_BY_SIDE_OLD_HEIGHT))
                    {

                        ww = DME_SIDE_BY_SIDE_NEW_WIDTH;
                        hh = DME_SIDE_BY_SIDE_NEW_HEIGHT;

                        if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_LEFT_PIP_X)
                        {
                            xx = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_X;
                            yy = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_Y;
                        }
                        else if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_X)
                        {
                            xx = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_X;
                            yy = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_Y;
                        }
                    }
                    else if ((m_videoDimension.width == DME_3PIP_LARGE_OLD_WIDTH)
                            && (m_videoDimension.height == DME_3PIP_LARGE_OLD_HEIGHT))
                    {
                        // A 1152x960 picture is always moved to (0,32) at 1344x992, whatever its
                        // old position.
                        ww = DME_3PIP_LARGE_NEW_WIDTH;
                        hh = DME_3PIP_LARGE_NEW_HEIGHT;
                        xx = DME_3PIP_LARGE_NEW_X;
                        yy = DME_3PIP_LARGE_NEW_Y;
                    }
                    else if ((m_videoDimension.width == DME_3PIP_SMALL_OLD_WIDTH)
                            && (m_videoDimension.height == DME_3PIP_SMALL_OLD_HEIGHT))
                    {
                        // Small pictures are matched by y alone. A 336x272 picture at any other y
                        // keeps its size and position.
                        if (yy == DME_3PIP_SMALL_TOP_OLD_Y)
                        {
                            ww = DME_3PIP_SMALL_NEW_WIDTH;
                            hh = DME_3PIP_SMALL_NEW_HEIGHT;
                            xx = DME_3PIP_SMALL_TOP_NEW_X;
                            yy = DME_3PIP_SMALL_TOP_NEW_Y;
                        }
                        else if (yy == DME_3PIP_SMALL_BOTTOM_OLD_Y)
                        {
                            ww = DME_3PIP_SMALL_NEW_WIDTH;
                            hh = DME_3PIP_SMALL_NEW_HEIGHT;
                            xx = DME_3PIP_SMALL_BOTTOM_NEW_X;
                            yy = DME_3PIP_SMALL_BOTTOM_NEW_Y;
                        }
                    }

                    // The command is built from the remapped locals, not the fields.
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(xx)).append(" ").append(
                                    Integer.toString(yy)).append(" ").append(
                                    Integer.toString(ww)).append(" ").append(
                                    Integer.toString(hh)).append(" ").append(
                                    m_operation).toString();

                    // Writing the values back lets the debug border and the copy command match
                    // what was sent. A later updateVideoSizeLocation starts again from the panel
                    // rectangle, so the remap is applied again each time.
                    m_videoLocation.x = xx;
                    m_videoLocation.y = yy;
                    m_videoDimension.width = ww;
                    m_videoDimension.height = hh;

                }
                else
                {
                    // Any other next-gen system sends the corrected bounds with the current
                    // operation token.
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y)).append(
                                    " ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(m_operation).toString();
                }
            }

            // Each add is reported to the DisplayManager, followed by a panel refresh.
            m_displayMgr.addPanelCommandSent();
            m_displayMgr.refreshPanels();
            // Set on every non-splash add; see the field for how it is shared.
            m_bVideoReady = true;

            // this is for adding panel border
            if (SystemSetting.isVideoFrameDebugEnabled())
            {
                // The outline is only drawn when frame debugging is enabled, and then only if a
                // main frame and its graphics context exist.
                Frame frame = ContentDirector.getInstance().getFrame();

                // The main window may be missing
                if (frame != null)
                {
                    Graphics graphics = frame.getGraphics();
                    if (graphics != null)
                    {
                        // The previous colour is saved and restored, so drawing the red outline
                        // leaves the shared graphics state as it was.
                        Color colorPrev = graphics.getColor();
                        graphics.setColor(Color.red);
                        graphics.drawRect(m_videoLocation.x, m_videoLocation.y,
                                m_videoDimension.width, m_videoDimension.height);
                        graphics.setColor(colorPrev);
                    }
                    else
                    {
                        Trace.traceDebug(this, "graphics = null");
                    }
                }
            }

            // The copy device gets the same bounds and stream. It does not get the remap or the
            // 1680x1048 substitution as a separate step, but it does use the written-back fields.
            if (m_copyDisplayDevice != null)
            {
                if (!FeatureSet.isNextGenSystem())
                {
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD).append(
                            m_copyDisplayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(
                                    Integer.toString(m_pixelsToClipTopAndBottom))
                            .append(" ").append(
                                    Integer
                                            .toString(m_pixelsToClipLeftAndRight))
                            .toString();
                }
                else
                {
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_copyDisplayDevice.getDisplayID()).append(
                                    " ").append(
                                    m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y)).append(
                                    " ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(m_operation).toString();
                }
                m_displayMgr.addPanelCommandSent();
                m_displayMgr.refreshPanels();
            }
        }
        else
        {
            // Splash sources get no frame command and no add count. The display ID is passed as
            // the raw string here, while removal parses it with atoi.
            m_contentSplashMgr.addSplash(m_displayDevice.getDisplayID(),
                    m_videoSource.getVideoStreamID());
        }
    }

    private void sendRemovePanelFromFrameCmd()
    {
        // Only splash sources and the disabled main PIP panel get any action here. Other panels
        // are left for the refresh and DisplayManager paths to handle.
        if (m_videoSource.getSourceType() == VideoSource.CONTENT_SPLASH)
        {
            // Removal takes the display ID as a number, so it is parsed from the device's string
            // ID.
            int displayID = rallavex.util.Math.atoi(m_displayDevice.getDisplayID());
            m_contentSplashMgr.removeSplash(displayID, m_videoSource
                    .getVideoStreamID());
        }
        // Runs only after disableVideo has cleared the flag, so the DisplayManager can redraw
        // without the main PIP.
        if (m_name == MAIN_PIP_PANEL && !m_videoEnabled)
        {
            m_displayMgr.refreshPanels();
        }
    }

    private void xsendAddPanelToFrameCmd()
    {
        // Builds the same command as sendAddPanelToFrameCmd, but sends it directly through
        // NativeAccess with a trace, and starts splash sources with a "splashstart" message.
        if (m_videoSource.getSourceType() != VideoSource.CONTENT_SPLASH)
        {
            String frameAdded = null;

            if (!FeatureSet.isNextGenSystem())
            {
                frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD).append(
                        m_displayDevice.getDisplayID()).append(" ").append(
                        m_videoSource.getVideoStreamID()).append(" ").append(
                        Integer.toString(m_videoLocation.x)).append(" ").append(
                        Integer.toString(m_videoLocation.y)).append(" ").append(
                        Integer.toString(m_videoDimension.width)).append(" ")
                        .append(Integer.toString(m_videoDimension.height))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipTopAndBottom))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipLeftAndRight))
                        .toString();
            }
            else
            {
                // Adjust size and location for the reduced UI size
                m_videoDimension = getCorrectVideoSize(m_videoDimension);
                // As in sendAddPanelToFrameCmd, the reduced-UI correction is written back into the
                // fields before the command is built.
                m_videoLocation = getCorrectVideoLocation(m_videoLocation);
                if (m_videoDimension.width == 1680
                        && m_videoDimension.height == 1048)
                {
                    int x = 0;
                    int y = 0;
                    int w = 1680;
                    int h = 1050;
                    String operation = m_operation;
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(x)).append(" ")
                            .append(Integer.toString(y)).append(" ")
                            .append(Integer.toString(w)).append(" ")
                            .append(Integer.toString(h)).append(" ").append(
                                    operation).toString();

                }
                else if ((SystemType.getType() == SystemType.HDX4000)
                        || (SystemType.getType() == SystemType.HDX4000HD))
                {
                    int xx = m_videoLocation.x;
                    int yy = m_videoLocation.y;
                    int ww = m_videoDimension.width;
                    int hh = m_videoDimension.height;

                    if ((m_videoDimension.width == DME_SIDE_BY_SIDE_OLD_WIDTH)
                            && (m_videoDimension.height == DME_SIDE_BY_SIDE_OLD_HEIGHT))
                    {

                        ww = DME_SIDE_BY_SIDE_NEW_WIDTH;
                        hh = DME_SIDE_BY_SIDE_NEW_HEIGHT;

                        if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_LEFT_PIP_X)
                        {
                            xx = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_X;
                            yy = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_Y;
                        }
                        else if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_X)
                        {
                            xx = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_X;
                            yy = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_Y;
                        }
                    }
                    else if ((m_videoDimension.width == DME_3PIP_LARGE_OLD_WIDTH)
                            && (m_videoDimension.height == DME_3PIP_LARGE_OLD_HEIGHT))
                    {
                        ww = DME_3PIP_LARGE_NEW_WIDTH;
                        hh = DME_3PIP_LARGE_NEW_HEIGHT;
                        xx = DME_3PIP_LARGE_NEW_X;
                        yy = DME_3PIP_LARGE_NEW_Y;
                    }
                    else if ((m_videoDimension.width == DME_3PIP_SMALL_OLD_WIDTH)
                            && (m_videoDimension.height == DME_3PIP_SMALL_OLD_HEIGHT))
                    {
                        if (yy == DME_3PIP_SMALL_TOP_OLD_Y)
                        {
                            ww = DME_3PIP_SMALL_NEW_WIDTH;
                            hh = DME_3PIP_SMALL_NEW_HEIGHT;
                            xx = DME_3PIP_SMALL_TOP_NEW_X;
                            yy = DME_3PIP_SMALL_TOP_NEW_Y;
                        }
                        else if (yy == DME_3PIP_SMALL_BOTTOM_OLD_Y)
                        {
                            ww = DME_3PIP_SMALL_NEW_WIDTH;
                            hh = DME_3PIP_SMALL_NEW_HEIGHT;
                            xx = DME_3PIP_SMALL_BOTTOM_NEW_X;
                            yy = DME_3PIP_SMALL_BOTTOM_NEW_Y;
                        }
                    }

                    // Here the remapped values are only used in the command string. The fields
                    // keep the pre-remap bounds, so the debug border and the copy command below
                    // use those.
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(xx)).append(" ").append(
                                    Integer.toString(yy)).append(" ").append(
                                    Integer.toString(ww)).append(" ").append(
                                    Integer.toString(hh)).append(" ").append(
                                    m_operation).toString();

                }
                else
                {
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_displayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y)).append(
                                    " ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(m_operation).toString();
                }
            }

            // The add is counted before the native send, and this path does not ask the
            // DisplayManager to refresh panels.
            m_displayMgr.addPanelCommandSent();

            Trace.traceDebug(this, frameAdded);
            NativeAccess.sendMessage(frameAdded);
            m_bVideoReady = true;

            // this is for adding panel border
            if (SystemSetting.isVideoFrameDebugEnabled())
            {
                Frame frame = ContentDirector.getInstance().getFrame();

                // The main window may be missing
                if (frame != null)
                {
                    Graphics graphics = frame.getGraphics();
                    if (graphics != null)
                    {
                        Color colorPrev = graphics.getColor();
                        graphics.setColor(Color.red);
                        graphics.drawRect(m_videoLocation.x, m_videoLocation.y,
                                m_videoDimension.width, m_videoDimension.height);
                        graphics.setColor(colorPrev);
                    }
                    else
                    {
                        Trace.traceDebug(this, "graphics = null");
                    }
                }
            }

            if (m_copyDisplayDevice != null)
            {
                if (!FeatureSet.isNextGenSystem())
                {
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD).append(
                            m_copyDisplayDevice.getDisplayID()).append(" ")
                            .append(m_videoSource.getVideoStreamID()).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(
                                    Integer.toString(m_pixelsToClipTopAndBottom))
                            .append(" ").append(
                                    Integer
                                            .toString(m_pixelsToClipLeftAndRight))
                            .toString();
                }
                else
                {
                    frameAdded = new StringBuffer().append(VIDEO_FRAME_ADD_WITH_OP)
                            .append(m_copyDisplayDevice.getDisplayID()).append(
                                    " ").append(
                                    m_videoSource.getVideoStreamID()).append(" ")
                            .append(Integer.toString(m_videoLocation.x)).append(
                                    " ").append(
                                    Integer.toString(m_videoLocation.y)).append(
                                    " ").append(
                                    Integer.toString(m_videoDimension.width))
                            .append(" ").append(
                                    Integer.toString(m_videoDimension.height))
                            .append(" ").append(m_operation).toString();
                }

                m_displayMgr.addPanelCommandSent();

                NativeAccess.sendMessage(frameAdded);
            }
        }
        else
        {
            m_contentSplashMgr.addSplash(m_displayDevice.getDisplayID(),
                    m_videoSource.getVideoStreamID());

            // Splash start and end are announced through sendMessage, the message registrar route,
            // rather than NativeAccess.
            sendMessage("splashstart");
        }
    }

    private void xsendRemovePanelFromFrameCmd()
    {
        // The counterpart of xsendAddPanelToFrameCmd. It removes the frame from the main and copy
        // devices by stream ID, or for splash sources removes the splash and sends "splashend".
        if (m_videoSource.getSourceType() != VideoSource.CONTENT_SPLASH)
        {
            String frameRemove = new StringBuffer().append(VIDEO_FRAME_REMOVE)
                    .append(m_displayDevice.getDisplayID()).append(" ").append(
                            m_videoSource.getVideoStreamID()).toString();
            NativeAccess.sendMessage(frameRemove);

            // The copy device needs its own remove command, because the add path placed a separate
            // frame there.
            if (m_copyDisplayDevice != null)
            {
                frameRemove = new StringBuffer().append(VIDEO_FRAME_REMOVE).append(
                        m_copyDisplayDevice.getDisplayID()).append(" ").append(
                        m_videoSource.getVideoStreamID()).toString();
                NativeAccess.sendMessage(frameRemove);
            }
        }
        else
        {
            // The display ID is parsed to a number, matching what removeSplash expects.
            int displayID = rallavex.util.Math.atoi(m_displayDevice.getDisplayID());
            m_contentSplashMgr.removeSplash(displayID, m_videoSource
                    .getVideoStreamID());
            sendMessage("splashend");
        }
    }

    private void sendAddSnapshotCmd()
    {
        // Requires m_videoSource and m_displayDevice to be non-null. Legacy commands carry the
        // clip counts, and next-gen commands carry the operation token.
        String snapshotAddStr = null;

        if (!FeatureSet.isNextGenSystem())
        {
            snapshotAddStr = new StringBuffer().append(SNAPSHOT_FRAME_ADD).append(
                    m_displayDevice.getDisplayID()).append(" ").append(
                    m_videoSource.getVideoStreamID()).append(" ").append(
                    Integer.toString(m_videoLocation.x)).append(" ").append(
                    Integer.toString(m_videoLocation.y)).append(" ").append(
                    Integer.toString(m_videoDimension.width)).append(" ")
                    .append(Integer.toString(m_videoDimension.height))
                    .append(" ").append(
                            Integer.toString(m_pixelsToClipTopAndBottom))
                    .append(" ").append(
                            Integer.toString(m_pixelsToClipLeftAndRight))
                    .toString();
        }
        else
        {
            snapshotAddStr = new StringBuffer().append(SNAPSHOT_FRAME_ADD).append(
                    m_displayDevice.getDisplayID()).append(" ").append(
                    m_videoSource.getVideoStreamID()).append(" ").append(
                    Integer.toString(m_videoLocation.x)).append(" ").append(
                    Integer.toString(m_videoLocation.y)).append(" ").append(
                    Integer.toString(m_videoDimension.width)).append(" ")
                    .append(Integer.toString(m_videoDimension.height))
                    .append(" ").append(m_operation).toString();
        }

        m_displayMgr.addPanelCommandSent();
        // The add is counted even when the send is skipped. A zero width or height, for example
        // from a panel not yet sized, only produces a trace line.
        if (m_videoDimension.width != 0 && m_videoDimension.height != 0)
        {
            NativeAccess.sendMessage(snapshotAddStr);
        }
        else
        {
            Trace.traceDebug(this, new StringBuffer().append(
                "sendAddSnapshotCmd: width = ").append(
                m_videoDimension.width).append(": height = ").append(
                m_videoDimension.height).toString());
        }

        // The copy device repeats the same build, count and zero-size guard with its own display
        // ID.
        if (m_copyDisplayDevice != null)
        {
            if (!FeatureSet.isNextGenSystem())
            {
                snapshotAddStr = new StringBuffer().append(SNAPSHOT_FRAME_ADD)
                        .append(m_copyDisplayDevice.getDisplayID()).append(" ")
                        .append(m_videoSource.getVideoStreamID()).append(" ")
                        .append(Integer.toString(m_videoLocation.x)).append(" ")
                        .append(Integer.toString(m_videoLocation.y)).append(" ")
                        .append(Integer.toString(m_videoDimension.width))
                        .append(" ").append(
                                Integer.toString(m_videoDimension.height))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipTopAndBottom))
                        .append(" ").append(
                                Integer.toString(m_pixelsToClipLeftAndRight))
                        .toString();
            }
            else
            {
                snapshotAddStr = new StringBuffer().append(SNAPSHOT_FRAME_ADD)
                        .append(m_copyDisplayDevice.getDisplayID()).append(" ")
                        .append(m_videoSource.getVideoStreamID()).append(" ")
                        .append(Integer.toString(m_videoLocation.x)).append(" ")
                        .append(Integer.toString(m_videoLocation.y)).append(" ")
                        .append(Integer.toString(m_videoDimension.width))
                        .append(" ").append(
                                Integer.toString(m_videoDimension.height))
                        .append(" ").append(m_operation).toString();
            }

            m_displayMgr.addPanelCommandSent();
            if (m_videoDimension.width != 0 && m_videoDimension.height != 0)
            {
                NativeAccess.sendMessage(snapshotAddStr);
            }
            else
            {
                Trace.traceDebug(this, new StringBuffer().append(
                    "sendAddSnapshotCmd: width = ").append(
                    m_videoDimension.width).append(": height = ").append(
                    m_videoDimension.height).toString());
            }
        }
    }

    private void sendRemoveSnapshotCmd()
    {
        // Snapshots are removed by display and stream ID only, so the current bounds do not matter
        // here.
        String snapshotRemoveStr = new StringBuffer().append(
                SNAPSHOT_FRAME_REMOVE).append(m_displayDevice.getDisplayID())
                .append(" ").append(m_videoSource.getVideoStreamID()).toString();

        NativeAccess.sendMessage(snapshotRemoveStr);

        // The copy device holds its own snapshot, so it needs its own remove command.
        if (m_copyDisplayDevice != null)
        {
            snapshotRemoveStr = new StringBuffer().append(SNAPSHOT_FRAME_REMOVE)
                    .append(m_copyDisplayDevice.getDisplayID()).append(" ")
                    .append(m_videoSource.getVideoStreamID()).toString();

            NativeAccess.sendMessage(snapshotRemoveStr);
        }
    }

    private void sendClearDisplayCommand()
    {
        // The main display is cleared by re-routing it at its full current size. Each command
        // takes a fresh number from ContentDirector.getNextCmdNumber.
        Dimension dim = m_displayDevice.getDisplayDimensions();

        // the main display is cleared with a videoroute command
        String clearDisplayStr = new StringBuffer().append("videoroute set ")
                .append(ContentDirector.getInstance().getNextCmdNumber())
                .append(" ").append(m_displayDevice.getDeviceID()).append(" ")
                .append(dim.width).append(" ").append(dim.height).append(" ")
                .append("na").append(" ").append("60").append(" ")
                .append("na").toString();

        NativeAccess.sendMessage(clearDisplayStr);

        if (m_copyDisplayDevice != null)
        {
            // The copy device is cleared with a videooutput cleardisplay command instead of a
            // videoroute.
            clearDisplayStr = new StringBuffer().append(VIDEO_OUTPUT).append(
                    m_copyDisplayDevice.getDisplayID()).append(" ").append(
                    CLEAR_DISPLAY).toString();

            NativeAccess.sendMessage(clearDisplayStr);
        }
    }

    public boolean updateVideoSizeLocation()
    {
        // Returns true only if location, size or operation differ from their values before the
        // call. With no source, nothing is touched and the result is false, which stops
        // setVideoSource from resending.
        boolean bNewBounds = false;

        Point oldVideoLocation = new Point(m_videoLocation);
        Dimension oldVideoDimension = new Dimension(m_videoDimension);
        String oldOperation = m_operation;

        // Update video size and location with aspect ratio correction
        if (m_videoSource != null)
        {
            // Fresh objects are made here, so any Point or Dimension handed out earlier by
            // getLocation or getDimension keeps the old values.
            m_videoLocation = new Point(m_panelLocation);
            m_videoDimension = new Dimension(m_panelDimension);

            // Clipping and operation are reset each time, so modes chosen earlier never carry over
            // into the new aspect decision.
            m_pixelsToClipTopAndBottom = 0;
            m_pixelsToClipLeftAndRight = 0;
            m_operation = "none";

            // Huang He systems skip the first-time handling
            if (SystemType.isHuangHe())
            {
                ms_bFirstTimeHack = false;
            }

            if (ms_bFirstTimeHack)
            {

                // While the shared flag is set, monitor 0 clears it and skips correction on this
                // call, and other monitors are corrected as usual. Every later call on any panel
                // is corrected.
                if (m_displayDevice.getMonitorNum() == 0)
                {
                    ms_bFirstTimeHack = false;
                }
                else
                {
                    aspectRatioAdjustment();
                }
            }
            else
            {
                aspectRatioAdjustment();
            }

            // Align locations and dimensions to block boundaries and keep
            // the video on the screen
            pixelAlignmentAdjustment();

            // Point, Dimension and String equality compare values, so rebuilding identical bounds
            // still gives false.
            bNewBounds = !oldVideoLocation.equals(m_videoLocation)
                    || !oldVideoDimension.equals(m_videoDimension)
                    || !oldOperation.equals(m_operation);
        }

        return bNewBounds;
    }

    private void aspectRatioAdjustment()
    {
        // Only called from updateVideoSizeLocation when a source is set, which keeps the later
        // getSourceType calls off null even on the UI PIP path.
        String contentOperation = m_configMgr
                .getConfigVar("contentdisplaymode");
        String peopleOperation = m_configMgr.getConfigVar("peopledisplaymode");
        int displayAspectRatio = m_displayDevice.getAspectRatio();

        // Other panels need a source; the UI PIP panel is only adjusted on
        // some system types
        if (((m_name != UI_PIP_PANEL) && (m_videoSource != null))
                || (((SystemType.getType() == SystemType.HDX4000)
                        || (SystemType.getType() == SystemType.HDX4000HD) || SystemType.isHuangHe())
                        && m_name == UI_PIP_PANEL))
        {
            // The display size is copied because the custom-output branch narrows its width
            // locally and must not change the device's own object.
            Dimension displayDim = new Dimension(m_displayDevice.getDisplayDimensions());

            // A panel more than 8 pixels narrower than the display is treated as windowed. For
            // example, 1000 wide on a 1280 display is windowed, while 1275 wide counts as full
            // width.
            if (m_videoDimension.width < displayDim.width - 8
                    && (m_name != UI_PIP_PANEL))
            {
                // Panel smaller than the screen

                if (m_videoSource.getAspectRatio() == VideoSource.ASPECT_RATIO_16X9)
                {
                    if (m_name == MAIN_PIP_PANEL)
                    {
                        // the main pip panel is not clipped
                        Trace.traceDebug(this, "main pip panel, don't clipp it");
                        // The PIP height follows its width at 4:3 instead of clipping. For
                        // example, a 320-wide PIP becomes 240 high.
                        m_videoDimension.height = m_panelDimension.width * 3 / 4;
                    }
                    else if ((m_videoSource.getSourceType() == VideoSource.CONTENT)
                            || (m_videoSource.getSourceType() == VideoSource.CONTENT_PREVIEW))
                    {
                        // The content display-mode setting picks the operation. Zoom clips 90
                        // pixels left and right, Normal letterboxes, and any unlisted value leaves
                        // the operation at "none".
                        if (contentOperation.equals("Zoom"))
                        {
                            m_pixelsToClipLeftAndRight = 90;
                            m_operation = "clipleftright";
                        }
                        else if (contentOperation.equals("Normal"))
                        {
                            m_operation = "letterbox";
                        }
                        else if (contentOperation.equals("Stretch"))
                        {
                            m_operation = "none";
                        }
                    }
                    else
                    {
                        // People sources use the peopledisplaymode setting with the same three
                        // values and the same effects.
                        if (peopleOperation.equals("Zoom"))
                        {
                            m_pixelsToClipLeftAndRight = 90;
                            m_operation = "clipleftright";
                        }
                        else if (peopleOperation.equals("Normal"))
                        {
                            m_operation = "letterbox";
                        }
                        else if (peopleOperation.equals("Stretch"))
                        {
                            m_operation = "none";
                        }

                    }
                }
                else if (m_videoSource.getAspectRatio() == VideoSource.ASPECT_RATIO_4X3
                        && (m_name == MAIN_PIP_PANEL))
                {
                    // keep the PIP at 4:3 height
                    m_videoDimension.height = m_panelDimension.width * 3 / 4;
                }
            }
            else
            {
                // This branch covers full-width panels, and the UI PIP on the system types allowed
                // in the entry condition.
                CustomVideoOut customVideo = null;
                boolean bCustomVideoOut = false;
                int xOffset = 0;
                int yOffset = 0;
                // Content and content-preview sources never use a custom video-out size.
                if (m_videoSource.getSourceType() != VideoSource.CONTENT
                        && m_videoSource.getSourceType() != VideoSource.CONTENT_PREVIEW)
                {
                    // Custom videoout is not applied to these source types
                    customVideo = getMonitorVideoOutConfig();
                    if (customVideo != null)
                    {
                        bCustomVideoOut = true;
                        // With a custom output and display aspect value 1, the display is treated
                        // as aspect 0 within a centred 3/4-width region. For example, 1920 wide
                        // gives an xOffset of 240 and a region 1440 wide.
                        if (displayAspectRatio == 1)
                        {
                            displayAspectRatio = 0;
                            xOffset = displayDim.width / 8;
                            displayDim.width = displayDim.width * 3 / 4;
                        }
                    }
                }

                // No operation is chosen when the source's aspect value already equals the
                // possibly overridden display value.
                if (m_videoSource.getAspectRatio() != displayAspectRatio)
                {

                    if ((m_videoSource.getSourceType() == VideoSource.CONTENT)
                            || (m_videoSource.getSourceType() == VideoSource.CONTENT_PREVIEW))
                    {
                        if (contentOperation.equals("Zoom"))
                        {
                            // The content branch reads the device's aspect ratio directly. That
                            // matches the local value, because the custom-output override above is
                            // never applied to content.
                            if ((m_displayDevice.getAspectRatio() == 1))
                            {
                                m_pixelsToClipTopAndBottom = 60;
                                m_operation = "cliptopbottom";
                            }
                            else
                            {
                                m_pixelsToClipLeftAndRight = 90;
                                // Clip at 16x10 only on these system types
                                if ((SystemType.getType() == SystemType.HDX4000)
                                        || (SystemType.getType() == SystemType.HDX4000HD))
                                    m_operation = "clipleftright16x10";
                                else
                                    m_operation = "clipleftright";
                            }
                        }
                        else if (contentOperation.equals("Normal"))
                        {
                            if ((m_displayDevice.getAspectRatio() == 1))
                            {
                                m_operation = "pillarbox";
                            }
                            else
                            {
                                if ((SystemType.getType() == SystemType.HDX4000)
                                        || (SystemType.getType() == SystemType.HDX4000HD))
                                    m_operation = "letterbox16x10";
                                else
                                    m_operation = "letterbox";
                            }
                        }
                        else if (contentOperation.equals("Stretch"))
                        {
                            m_operation = "none";
                        }
                    }
                    else
                    {
                        // For people sources the local displayAspectRatio is used, so a custom
                        // output can turn a value-1 display into the value-0 case.
                        boolean bContinue = true;

                        // Far video in telepresence picks its own operation and skips the
                        // display-mode setting. The exception is a full image on a display whose
                        // value is not 0, which falls through to the usual handling.
                        if (ContentDirector.getInstance().isTelepresence()
                                && (m_videoSource.getSourceType() == VideoSource.FAR))
                        {
                            if (displayAspectRatio == 0)
                            {
                                // 16:9 source
                                m_operation = "letterbox";
                                bContinue = false;
                            }
                            else
                            {
                                if (!m_videoSource.isFullImage())
                                {
                                    // clip only one top and one bottom
                                    // strip for 5:1 images
                                    m_operation = "cliptopbottom5to1";
                                    bContinue = false;
                                }

                            }
                        }

                        if (bContinue)
                        {
                            if (peopleOperation.equals("Zoom"))
                            {
                                if (displayAspectRatio == 1)
                                {
                                    m_pixelsToClipTopAndBottom = 60;
                                    m_operation = "cliptopbottom";
                                }
                                else
                                {
                                    m_pixelsToClipLeftAndRight = 90;
                                    // Clip at 16x10 only on these system types
                                    if ((SystemType.getType() == SystemType.HDX4000)
                                            || (SystemType.getType() == SystemType.HDX4000HD))
                                        m_operation = "clipleftright16x10";
                                    else
                                        m_operation = "clipleftright";
                                }
                            }
                            else if (peopleOperation.equals("Normal"))
                            {
                                if (displayAspectRatio == 1)
                                {
                                    m_operation = "pillarbox";
                                }
                                else
                                {
                                    if ((SystemType.getType() == SystemType.HDX4000)
                                            || (SystemType.getType() == SystemType.HDX4000HD))
                                        m_operation = "letterbox16x10";
                                    else
                                        m_operation = "letterbox";
                                }
                            }
                            else if (peopleOperation.equals("Stretch"))
                            {
                                m_operation = "none";
                            }
                        }
                    }
                }

                // Center custom videoOut if used
                if (bCustomVideoOut)
                {
                    // The custom size replaces the video size and is centred within the possibly
                    // narrowed region. For example, 1024 wide in the 1440 region starting at
                    // offset 240 gives x += 240 + 208 = 448.
                    m_videoDimension.width = customVideo.getWidth();
                    m_videoDimension.height = customVideo.getHeight();
                    m_videoLocation.x += xOffset
                            + (displayDim.width - m_videoDimension.width) / 2;
                    m_videoLocation.y += yOffset
                            + (displayDim.height - m_videoDimension.height) / 2;
                }
            }
        }
    }

    /**
     * Align video location and dimensions to pixel boundaries and keep the
     * video on the screen.
     */
    private void pixelAlignmentAdjustment()
    {

        // The UI PIP is aligned outward, so the aligned rectangle covers the whole panel. x and y
        // are floored to multiples of 8, and the width is rounded up to a multiple of 16.
        if (m_name == UI_PIP_PANEL)
        {
            String configValue = m_configMgr.getConfigVar("monitor1display");
            if (configValue.equals("16:9"))
            {
                // In 16:9 mode the top is raised by an eighth of the height and the height becomes
                // 4/3 of the panel height. For example, y=100 and h=240 give adj=70, y=64 and
                // height ((30+320-1)&~7)+8 = 352.
                int adjPanelYLoc = m_panelLocation.y - (m_panelDimension.height >> 3);
                m_videoLocation.y = (adjPanelYLoc & (~7));
                m_videoLocation.x = (m_panelLocation.x & (~7));
                m_videoDimension.width = (((m_panelLocation.x - m_videoLocation.x +
                        m_panelDimension.width - 1) & ~15) + 16);
                m_videoDimension.height = ((m_panelLocation.y - adjPanelYLoc +
                        ((m_panelDimension.height << 2) / 3) - 1) & ~7) + 8;

            }
            else
            {
                // For example, x=13 and width 100 give x=8 and width ((5+99)&~15)+16 = 112, which
                // covers columns 13 to 112.
                m_videoLocation.x = (m_panelLocation.x & (~7));
                m_videoLocation.y = (m_panelLocation.y & (~7));
                m_videoDimension.width = (((m_panelLocation.x - m_videoLocation.x +
                        m_panelDimension.width - 1) & ~15) + 16);
                m_videoDimension.height = ((m_panelLocation.y - m_videoLocation.y +
                        m_panelDimension.height - 1) & ~7) + 8;
            }
        }
        else if ((m_name == MAIN_MONITOR_PANEL) && (getMonitorVideoOutConfig() != null)
                && (SystemType.getType() == SystemType.HDX8000HD))
        {
            // With a custom output on this system type, values are aligned to 4 and 2 pixels,
            // matching getCorrectVideoSize and getCorrectVideoLocation. For example, x=13 gives 12
            // and width 1022 gives 1024.
            m_videoLocation.x = (m_videoLocation.x + 2) & ~3;
            m_videoLocation.y = m_videoLocation.y & ~1;
            m_videoDimension.width = (m_videoDimension.width + 2) & ~3;
            m_videoDimension.height = m_videoDimension.height & ~1;
        }
        else
        {
            // All other panels are rounded to the nearest multiple of 8. For example, (13,13) at
            // 350x262 becomes (16,16) at 352x264; y uses +3 and the sizes +4, so y ties round
            // down.
            m_videoLocation.x = (m_videoLocation.x + 4) & ~7;
            m_videoLocation.y = (m_videoLocation.y + 3) & ~7;

            m_videoDimension.width = (m_videoDimension.width + 4) & ~7;
            m_videoDimension.height = (m_videoDimension.height + 4) & ~7;
        }


        // Applied after alignment, so the final rectangle stays on screen even if rounding moved
        // it past an edge.
        Dimension displayDim = m_displayDevice.getDisplayDimensions();

        if (m_videoLocation.x < 0)
        {
            m_videoLocation.x = 0;
        }
        if (m_videoLocation.y < 0)
        {
            m_videoLocation.y = 0;
        }

        // Overhang is trimmed from the size, not the position. For example, x=1200 with width 160
        // on a 1280 display leaves width 80; the trimmed size may no longer be 8-aligned.
        if (m_videoDimension.width + m_videoLocation.x > displayDim.width)
        {
            m_videoDimension.width = (displayDim.width - m_videoLocation.x);
        }
        if (m_videoDimension.height + m_videoLocation.y > displayDim.height)
        {
            m_videoDimension.height = (displayDim.height - m_videoLocation.y);
        }
    }

    /**
     * Get whether video is ready ..
     */
    public static boolean isVideoReady()
    {
        // Reports the shared static flag, not the state of any one panel.
        return m_bVideoReady;
    }

    /**
     * Source type mask allowed on this panel's monitor by the configuration.
     */
    private int getVideoPanelRestrictionsForDevice()
    {
        // Every type starts allowed, so a null device, or a config key not read for its monitor,
        // adds no restriction.
        boolean bAllowNear = true;
        boolean bAllowFar = true;
        boolean bAllowContent = true;
        if (m_displayDevice != null)
            switch (m_displayDevice.getMonitorNum())
            {
            case 1:
                bAllowNear = m_configMgr
                        .getConfigVar("monitor2near").equals("True");
                bAllowFar = m_configMgr.getConfigVar("monitor2far")
                        .equals("True");
                bAllowContent = m_configMgr
                        .getConfigVar("monitor2content").equals("True");
                break;
            case 2:
                bAllowNear = m_configMgr
                        .getConfigVar("monitorvcrnear").equals("True");
                bAllowFar = m_configMgr.getConfigVar("monitorvcrfar")
                        .equals("True");
                bAllowContent = m_configMgr
                        .getConfigVar("monitorvcrcontent").equals("True");
                break;
            // Monitor number 3 only has a content setting, so near and far stay allowed there.
            case 3:
                bAllowContent = m_configMgr
                        .getConfigVar("monitor4content").equals("True");
                break;
            // Monitor 0, and any number not listed, uses the monitor1 settings.
            default:
                bAllowNear = m_configMgr.getConfigVar("monitor1near")
                        .equals("True");
                bAllowFar = m_configMgr.getConfigVar("monitor1far")
                        .equals("True");
                bAllowContent = m_configMgr
                        .getConfigVar("monitor1content").equals("True");
                break;
            }

        // Content adds bit 1, far adds 0x14, near adds 8, and near together with far adds 2. For
        // example, all allowed gives 0x1F (31), and near plus content gives 9.
        int sourceMask = 0;
        if (bAllowContent)
            sourceMask |= 1;
        if (bAllowFar)
            sourceMask |= 0x14;
        if (bAllowNear)
            sourceMask |= 8;
        if (bAllowNear && bAllowFar)
            sourceMask |= 2;

        return sourceMask;
    }

    protected static void sendMessage(final String strCamMsg)
    {
        // Wraps the text in a factory Message and hands it to the MessageRegistrar, instead of
        // sending it through NativeAccess.
        final Message msg = MessageFactory.getInstance().getMessage(
            2, 9, strCamMsg);
        MessageRegistrar.getInstance().send(msg);
    }

    /**
     * Get the Dimension of the source video
     */
    public Dimension getDimension()
    {
        // Returns the live field object, not a copy, so changes made by a caller alter the panel's
        // video size until the next recompute replaces it.
        return m_videoDimension;
    }

    /**
     * Get the display Location of the source video
     */
    public Point getLocation()
    {
        // Also the live object. It is replaced on each updateVideoSizeLocation and may be changed
        // in place by the send paths.
        return m_videoLocation;
    }

    private String overscanAdjustment(String operation)
    {
        // Maps "none", "pillarbox" and "pillarbox16x10" to their overscan forms, ignoring case.
        // Any other operation is returned unchanged.
        String ret = operation;

        if (operation.equalsIgnoreCase("none"))
            ret = "overscan";
        else if (operation.equalsIgnoreCase("pillarbox"))
            ret = "pillarboxwithoverscan";
        else if (operation.equalsIgnoreCase("pillarbox16x10"))
            ret = "pillarboxwithoverscan16x10";

        return ret;
    }

    public String getAspectRatioOperation()
    {
        String ret = m_operation;

        // Overscan is only considered when the video exactly fills the display; otherwise the
        // stored operation is returned unchanged.
        if (getDimension().width == m_displayDevice.getDisplayDimensions().width
                && getDimension().height == m_displayDevice
                        .getDisplayDimensions().height)
        {
            // Signal types other than Component, Composite and SVideo get overscan only over DVIA,
            // DVID or HDMI at 1280x720 or 1920x1080, and only for stream ID "vinc" or "cd01" (case
            // ignored).
            if (!m_displayDevice.getSignalType().equalsIgnoreCase("Component")
                    && !m_displayDevice.getSignalType().equalsIgnoreCase(
                        "Composite")
                    && !m_displayDevice.getSignalType()
                            .equalsIgnoreCase("SVideo"))
            {
                if (m_displayDevice.getSignalType().equalsIgnoreCase("DVIA")
                        || m_displayDevice.getSignalType().equalsIgnoreCase(
                            "DVID")
                        || m_displayDevice.getSignalType().equalsIgnoreCase(
                            "HDMI"))
                {
                    if ((m_displayDevice.getDisplayDimensions().width == 1280 && m_displayDevice
                            .getDisplayDimensions().height == 720)
                            || (m_displayDevice.getDisplayDimensions().width == 1920 && m_displayDevice
                                    .getDisplayDimensions().height == 1080))
                    {
                        // 720p or 1080p connection

                        VideoSource m_source = getVideoSource();
                        if (m_source != null
                                && (m_source.getVideoStreamID()
                                        .equalsIgnoreCase("vinc") || m_source
                                        .getVideoStreamID().equalsIgnoreCase(
                                            "cd01")))
                        {
                            ret = overscanAdjustment(m_operation);
                        }
                    }
                }
            }
            else
            {
                // Apply overscan for near end video which has non matching
                // source and display resolution.
                VideoSource m_source = getVideoSource();
                // On Component, Composite or SVideo outputs, the input source found by the current
                // stream ID decides whether overscan applies.
                if (m_source != null)
                {
                    InputSource currentInputSource = CameraManager.getInstance()
                            .getInputSource(m_source.getVideoStreamID());
                    // DVI inputs, and cameras whose name starts with "vclan", qualify when their
                    // "WxH" resolution is in the list. For example, a 1280x1024 input gives
                    // "1280x1024", which matches.
                    if (currentInputSource != null
                            && ("DVIA".equals(currentInputSource.getSignalType())
                                    || "DVID".equals(currentInputSource.getSignalType()) || currentInputSource
                                    .getCamName().startsWith("vclan")))
                    {
                        String resolution = new StringBuffer().append(
                            currentInputSource.getWidth()).append("x").append(
                            currentInputSource.getHeight()).toString();

                        String[] supported = { "640x480", "800x600",
                                "1024x768", "1280x1024", "1680x1050",
                                "1280x800", "1280x960", "1344x840",
                                "1600x1000", "1400x1050", "1600x1200" };

                        // The loop has no break, but every match assigns the same value, so
                        // several matches give the same result.
                        for (int index = 0; index < supported.length; index++)
                        {
                            // Substring match, so the resolution may carry
                            // extra text around it
                            if (resolution.indexOf(supported[index]) >= 0)
                            {
                                ret = overscanAdjustment(m_operation);
                            }

                        }
                    }
                    else if (m_source.getVideoStreamID().equalsIgnoreCase(
                        "cd01"))
                    {
                        // Stream "cd01" without a qualifying input source still gets overscan on
                        // these outputs.
                        ret = overscanAdjustment(m_operation);
                    }
                }
            }
        }

        return ret;
    }

    private CustomVideoOut getMonitorVideoOutConfig()
    {
        // Returns null unless the monitor's videoout setting has the form "4:3_WxH" and fits the
        // display. For example, "4:3_640x480" on a 1280x720 display gives aspect 0 at 640x480.
        String configValue = "default";
        String configItem;

        // Get videoOut value based on monitor
        switch (m_displayDevice.getMonitorNum())
        {
        // Monitor numbers 0 to 3 map to config keys monitor1videoout to monitor4videoout; any
        // other number gives null.
        case 0:
            configItem = "monitor1videoout";
            break;
        case 1:
            configItem = "monitor2videoout";
            break;
        case 2:
            configItem = "monitor3videoout";
            break;
        case 3:
            configItem = "monitor4videoout";
            break;
        default: // Should not happen
            return null;
        }

        configValue = m_configMgr.getConfigVar(configItem);

        // A missing setting or the literal "default" means no custom output.
        if (configValue == null)
            return null;
        // Default
        if (configValue.equals("default"))
            return null;

        // Parse out aspect ratio and size values from configuration
        int i = configValue.indexOf('_');
        // The aspect part comes before the first underscore and the size part after it; a value
        // without an underscore gives null.
        if (i < 0)
        {
            return null;
        }
        String strAspectRatio = configValue.substring(0, i);
        String strSize = configValue.substring(i + 1);

        // Retrieve analogVideoOut aspect ratio
        int aspectRatio = -1;
        int width = 0;
        int height = 0;
        // "4:3" maps to 0 and "16:9" to 1. Any other aspect text gives null.
        if (strAspectRatio.equals("4:3"))
        {
            aspectRatio = 0;
        }
        else if (strAspectRatio.equals("16:9"))
        {
            aspectRatio = 1;
        }
        else
        {
            return null;
        }

        // Retrieve analogVideoOut dimensions
        i = strSize.indexOf('x');
        if (i < 0)
        {
            return null;
        }
        // The size is split at the first 'x' into width and height, and each is parsed with atoi.
        width = rallavex.util.Math.atoi(strSize.substring(0, i));
        height = rallavex.util.Math.atoi(strSize.substring(i + 1));

        // Only 4:3 sizes that fit on the display are used
        if (!(aspectRatio == 0
                && width <= m_displayDevice.getDisplayDimensions().width && height <= m_displayDevice
                .getDisplayDimensions().height))
            return null;

        // Reaching this line means the aspect was 4:3 and both dimensions fit the display. A
        // "16:9_..." value parses but is turned into null by the check just above.
        return new CustomVideoOut(aspectRatio, width, height);
    }

}
