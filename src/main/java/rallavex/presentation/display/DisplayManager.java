/*
 * Decides which video source each video panel shows on up to four outputs, and turns the result
 * into text route commands sent through NativeAccess. Configuration updates, native messages, AWT
 * component events from PVideoComponent, ThreadTimer callbacks and public calls that add or remove
 * sources all change the source container, the panel list or the display devices, and then call
 * updateVideoPanels. That method first builds a pending source for each panel in priority order,
 * then commits the changes in two passes and sends route messages per monitor.
 * suspendDisplayChanges batches several changes into one pass and freezes monitor 1 through
 * lockMon1VideoChanges, while static counters track add-panel commands until they complete so that
 * the freeze, deferred near/far swaps and the content director's completion notices wait for them
 * or for a timer. The single instance must come from getInstance, which runs init to subscribe,
 * build the four devices and create the first panels.
 */
package rallavex.presentation.display;

import com.rallavex.system.Display;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Objects;
import java.util.Vector;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.IDisplayMgr;
import rallavex.control.ImageManager;
import rallavex.control.PPIPPanel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.device.DisplayDevice;
import rallavex.presentation.display.device.MainMonitorDevice;
import rallavex.presentation.display.device.Monitor2Device;
import rallavex.presentation.display.device.Monitor4Device;
import rallavex.presentation.display.device.VCRMonitorDevice;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

////////////////////////////////////////////////////////////////////////////
//DisplayManager controls the flow of video to all available video panels.
//DisplayManager is a singleton; the single instance can be obtained by
//calling DisplayManager.getInstance().
////////////////////////////////////////////////////////////////////////////
public class DisplayManager
        implements IMessageListener, VideoSourceListener, VideoPanelControl, DisplayDeviceControl, MultiPointControl, ComponentListener, IDisplayMgr,
                   ITimerListener, DefaultListener
{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * The single instance; getInstance assigns it before init runs, so any call reached from init
     * on the same thread that asks getInstance gets this same, partly built object instead of
     * starting another.
     */
    private static DisplayManager ms_instance = null;

    /**
     * Delay handed to ThreadTimer when a snapshot starts arriving; when that timer fires,
     * update(int) re-registers the PIP that onSnapshotRxStart deleted.
     */
    public static final int SNAPSHOT_HIDE_PIP_TIME = 15000;

    /**
     * True from startTrackingVideoCommands until stopTrackingVideoCommands or notifyVideoListener;
     * only while it is set does addPanelCommandSent count into ms_numTrackedPendingFrameAdds.
     */
    private static boolean ms_bTrackingVideoCommands = false;
    /**
     * Add-panel commands sent while tracking and not yet completed; addPanelCommandCompleted
     * counts it down but never below zero, and reaching zero after tracking stopped leads to the
     * listener notification.
     */
    private static int ms_numTrackedPendingFrameAdds = 0;
    /**
     * Default for m_notifyDelay, the time the tracking timer is re-armed to once the last tracked
     * command has completed.
     */
    private static final int DEFAULT_NOTIFY_COMPLETE_DELAY = 50;

    /**
     * Add-panel commands sent while monitor 1 is locked and not yet completed; it is reset to 0
     * when a lock starts and when the freeze is released, and while it is above 0
     * handleNearFarVideoSwap defers the redraw.
     */
    private static int ms_numPendingFrameAdds = 0;
    /**
     * Set by lockMon1VideoChanges; while true, addPanelCommandSent counts into
     * ms_numPendingFrameAdds, and releaseMon1VideoFreeze sets it back to false.
     */
    private static boolean ms_bLockMon1VideoChanges = false;
    /**
     * Set by lockMon2VideoChanges; the second commit pass of updateVideoPanels checks it to unlock
     * the monitor 2 panel once that panel has its source.
     */
    private static boolean ms_bLockMon2VideoChanges = false;
    /**
     * Upper bound handed to ThreadTimer for both the monitor 1 freeze and the tracking timer, so a
     * completion message that never arrives cannot keep monitor 1 frozen or the listener waiting
     * longer than this.
     */
    private static final int MAX_VIDEO_FREEZE_TIME = 2000;

    //the relative priority of the panels.  Earlier entries are searched first
    private static final int[] VIDEO_CP_PRIORITY = { 0, 4, 1 };
    /**
     * Panel names tried in order by findBestAvailGraphicsPanel and returned for CONTENT by
     * getVideoPanelPriority; unlike the other priority tables this one is not declared final.
     */
    private static int[] ms_videoContentPriority = { 0, 6, 3, 1, 4 };

    /**
     * Panel names for far video, used by findBestAvailVideoPanel through getVideoPanelPriority and
     * by numFarVideoPanelsAvailable when counting free far panels.
     */
    private static final int[] VIDEO_FAR_PRIORITY = { 0, 6, 1, 4, 3 };
    /**
     * Panel order for every source type that getVideoPanelPriority does not map to another table,
     * which covers the near source.
     */
    private static final int[] VIDEO_NEAR_PRIORITY = { 0, 1, 6, 2, 4, 3 };

    /**
     * Stream ID recorded by setRemoteVideoSourceStreamID; getRemoteVideoSourceStreamIDOnDisplay
     * does not read it but searches the panels instead.
     */
    private String m_remoteVideoSourceStreamID = null;

    //unique video panels
    private VideoPanel m_vcrVideoPanel = null;
    /**
     * Like the VCR panel above it, this panel is built directly by enableDisplayDevice and is not
     * added to m_videoPanelList, so the assignment passes in updateVideoPanels skip it and
     * updateMon4VideoPanel picks its source separately.
     */
    private VideoPanel m_mon4VideoPanel = null;

    //status information we keep about the sources
    private VideoSource m_priorityFarVideoSource = null;
    /**
     * The registered PIP component; registerPIP and unregisterPIP keep it in step with the main
     * PIP panel, and updateVideoPanels tells it through videoIsAvailable whether that panel has
     * committed video.
     */
    private PPIPPanel m_pipPanel = null;
    /**
     * The panel that received the continuous presence source; it is set or cleared only in the
     * branch of updateVideoPanels that runs when far sources outnumber free far panels, so it
     * keeps its value across calls that skip that branch, and a non-null value makes isPipAllowed
     * return false while the CP source has panels.
     */
    VideoPanel m_continuousPresencePanel = null;

    /**
     * Holds the ThreadTimer ID or -1 when no timer runs; while it is not -1 and monitor1content is
     * on, isPipAllowed returns false, which keeps the PIP panel from being created.
     */
    private int m_snapshotHidePIPTimerID = -1; //set when snapshots force us to have no pips
    private boolean m_bGraphicsOnMonitor1or2 = true;

    //panels that lost their source in removeOldStreamIDFromSource and get it
    //back in addNewStreamIDForSource
    private Vector m_oldVideoPanelList = null;

    /**
     * Source type of the current talker; setCurrentTalker copies the previous value into
     * m_lastFarTalker unless that previous value was NEAR.
     */
    private int m_currentTalker;
    private int m_lastFarTalker;

    /**
     * The display frozen for an incoming snapshot, or null; lockMon1VideoChanges and
     * releaseMon1VideoFreeze skip freezing or unfreezing monitor 1 when it is this device, so the
     * monitor 1 lock and the snapshot freeze do not undo each other.
     */
    private DisplayDevice m_frozenSnapshotDisplay = null;
    /**
     * The applied near/far swap; it follows the pipswapped variable and is changed only in
     * handleNearFarVideoSwap.
     */
    private boolean m_bNearFarSwap = false;
    /**
     * Chooses, through three case-insensitive comparisons in updateVideoPanels, which source the
     * main panel shows in the full-screen swap branch; the initial value None matches none of
     * them.
     */
    private String m_NearFarContentSwap = "None";
    /**
     * Set when a swap was recorded but the panels were not yet redrawn; releaseMon1VideoFreeze
     * then runs updateVideoPanels, whose swap branches clear it again.
     */
    private boolean m_bNearFarSwapPending = false;
    /**
     * Delay used to re-arm the tracking timer after the last tracked completion; a value of 0 or
     * less makes addPanelCommandCompleted notify at once instead of re-arming.
     */
    private int m_notifyDelay = DEFAULT_NOTIFY_COMPLETE_DELAY;

    /**
     * Mode stored by setPresentationMode, which then reruns the panel assignment.
     */
    private int m_multiPointPresentationMode = 0;

    //containers
    private VideoSourceContainer m_videoSourceContainer;
    /**
     * Exactly four devices whose index is the device number used everywhere: positions 0 to 3 are
     * cast to the main monitor, monitor 2, VCR monitor and monitor 4 device classes respectively.
     */
    private PVector m_displayDeviceList;
    /**
     * Panels that updateVideoPanels assigns sources to, kept in the order set by
     * addVideoPanelToPanelList; newVideoPanel refuses a second panel with a name already in it.
     */
    private Vector m_videoPanelList;
    /**
     * While true, updateVideoPanels returns at once; suspendDisplayChanges(false) clears it and
     * runs one full update covering every change made meanwhile.
     */
    private boolean m_bSuspendDisplayChanges;

    //references to managers we need to interact with
    private ContentDirector m_presentationDir;
    private ConfigurationManager m_configMgr;
    /**
     * ThreadTimer ID of the monitor 1 freeze timer, or -1; addPanelCommandCompleted only releases
     * the freeze when this is not -1.
     */
    private int m_videoFreezeTimerID = -1;
    /**
     * ThreadTimer ID of the tracking timer, or -1; stopTrackingVideoCommands arms it,
     * addPanelCommandCompleted may re-arm it and notifyVideoListener sets it back to -1.
     */
    private int m_videoTrackingTimerID = -1;
    /**
     * Recomputed by handleGraphicsDisplayChange; when false, onSnapshotClear also sends a native
     * snapshot removal for the content stream.
     */
    private boolean m_bGraphicsEnabledForMonitor1or2 = true;

    /**
     * Cleared for the length of a resolution or output signal change, so component resize events
     * arriving meanwhile do not create new panels while devices are disabled and re-enabled.
     */
    private boolean m_bUpdateVideoPanelWhenComponentResizing = true;

    /**
     * One-shot flag: when set, systemSleep(0, false) puts monitor 1 to sleep instead of waking it
     * and then clears the flag.
     */
    private boolean m_bSleepOverride = false;

    /**
     * Value reported by getLastNearFarSwap.
     */
    private static boolean ms_bLastNearFarSwap = false;

    //////////////////////////////////////////////////////////////////////////////
    //
    private DisplayManager()
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void init()
    {
        //we need to interact with a few managers
        m_configMgr = ConfigurationManager.getInstance();
        // Both singletons are fetched first because the device setup and the first
        // updateVideoPanels below read the configuration and ask the content director about
        // content and PIP state.
        m_presentationDir = ContentDirector.getInstance();

        // The multipoint mode and both talker fields start at 0 on every init.
        m_multiPointPresentationMode = 0;
        m_currentTalker = 0;
        m_lastFarTalker = 0;

        // Subscriptions
        MessageRegistrar msgRegistar = MessageRegistrar.getInstance();
        // Each identifier subscribed here is dispatched in update(Message): 2 goes to
        // processVidVgaMsg, 80 to processVidVideoOutputMsg and 9 to processVariableUpdateMsg.
        msgRegistar.subscribe(0, 2, this);
        msgRegistar.subscribe(0, 80, this);
        msgRegistar.subscribe(2, 9, this);
        // Changes to these variables are handled by processConfigurationUpdateMsg, which
        // update(Message) calls for identifier 19; a variable handled there needs its subscription
        // here to be delivered.
        msgRegistar.subscribeConfigUpdate("monitor1display", this);
        msgRegistar.subscribeConfigUpdate("monitor2display", this);
        msgRegistar.subscribeConfigUpdate("monitor3display", this);
        msgRegistar.subscribeConfigUpdate("monitor4display", this);
        msgRegistar.subscribeConfigUpdate("monitoroutputsignal", this);
        msgRegistar.subscribeConfigUpdate("monitoroutputsignal1", this);
        msgRegistar.subscribeConfigUpdate("monitoroutputsignal2", this);
        msgRegistar.subscribeConfigUpdate("monitoroutputsignal3", this);
        msgRegistar.subscribeConfigUpdate("monitor1content", this);
        msgRegistar.subscribeConfigUpdate("monitor1near", this);
        msgRegistar.subscribeConfigUpdate("monitor1far", this);
        msgRegistar.subscribeConfigUpdate("monitor2content", this);
        msgRegistar.subscribeConfigUpdate("monitor2near", this);
        msgRegistar.subscribeConfigUpdate("monitor2far", this);
        msgRegistar.subscribeConfigUpdate("monitorvcrcontent", this);
        msgRegistar.subscribeConfigUpdate("monitorvcrnear", this);
        msgRegistar.subscribeConfigUpdate("monitorvcrfar", this);
        msgRegistar.subscribeConfigUpdate("monitor4content", this);
        msgRegistar.subscribeConfigUpdate("monitor3copy", this);
        msgRegistar.subscribeConfigUpdate("vgaresolution", this);
        msgRegistar.subscribeConfigUpdate("vgaresolution1", this);
        msgRegistar.subscribeConfigUpdate("vgaresolution3", this);
        msgRegistar.subscribeConfigUpdate("dviresolution", this);
        msgRegistar.subscribeConfigUpdate("dviresolution1", this);
        msgRegistar.subscribeConfigUpdate("dviresolution3", this);
        msgRegistar.subscribeConfigUpdate("hdmiresolution", this);
        msgRegistar.subscribeConfigUpdate("componentresolution", this);
        msgRegistar.subscribeConfigUpdate("componentresolution1", this);
        msgRegistar.subscribeConfigUpdate("componentresolution3", this);
        msgRegistar.subscribeConfigUpdate("peopledisplaymode", this);
        msgRegistar.subscribeConfigUpdate("contentdisplaymode", this);
        msgRegistar.subscribeConfigUpdate("pipswapped", this);

        // The source container must exist before any panel does, since enableDisplayDevice ends in
        // updateVideoPanels, which reads it.
        m_videoSourceContainer = new VideoSourceContainer();

        // All four devices are created whatever the configuration says; a monitor switched off
        // still has its device object, only without a panel.
        m_displayDeviceList = new PVector(4);
        for (int deviceIndex = 0; deviceIndex < 4; deviceIndex++)
        {
            m_displayDeviceList.addElement(DisplayDevice.createDisplayDevice(deviceIndex));
        }

        //query the video output status to determine if there are any
        //monitors attached
        queryVideoOutputStatus();

        // The panel list is created only now: queryVideoOutputStatus touches devices alone, while
        // the first enableDisplayDevice adds panels and runs updateVideoPanels over this list.
        m_videoPanelList = new Vector(8);

        //setup monitor 1
        enableDisplayDevice(0);

        //setup monitor 2
        if (!m_configMgr.getConfigVar("monitor2display").equals("Off"))
        {
            // Any monitor2display value other than the exact string Off counts as on; monitor 1
            // above is enabled without any check.
            enableDisplayDevice(1);
        }

        //setup monitor 3, as a monitor or VCR out
        if (ConfigSet.getVCROutputStates() == 0)
        {
            // With VCR output states 0, device 2 acts as a third monitor and gets a panel unless
            // monitor3display is Off; with any other state it gets no panel, and the VCR output is
            // configured only on the four system types tested below.
            if (!m_configMgr.getConfigVar("monitor3display").equals("Off"))
            {
                enableDisplayDevice(2);
            }
        }
        else
        {
            //update the VCR output based on the configuration
            if ((SystemType.getType() == SystemType.HDX8000) || (SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
            {
                VCRMonitorDevice.setVCROutputBasedOnConfiguration();
            }
        }

        //setup monitor 4
        if (!m_configMgr.getConfigVar("monitor4display").equals("Off"))
        {
            // Monitor 4 gets its separate panel, held in m_mon4VideoPanel rather than in the panel
            // list.
            enableDisplayDevice(3);
        }

        // Computes the graphics flag and runs updateVideoPanels once the enabled monitors have
        // their panels.
        handleGraphicsDisplayChange();

        //setup the component manager to pass changes directly to us
        //instead of to the AWT subsystem
        PVideoComponent.setComponentListener(this);

        PPIPPanel.setDisplayMgrInterface(this);

        // The multipoint mode string maps Full_Screen to 0 and Discussion to 2; every other value
        // maps to 1, and so does a null one, since the comparisons are made on the literals.
        String strMPMode = m_configMgr.getConfigVar("mpmode");
        if ("Full_Screen".equals(strMPMode))
        {
            updateMPDisplayMode(0);
        }
        else if ("Discussion".equals(strMPMode))
        {
            updateMPDisplayMode(2);
        }
        else
        {
            // All other modes will be mapped to continuous presence
            updateMPDisplayMode(1);
        }

        // A text command to the native side; no reply is read here.
        NativeAccess.sendMessage("vga info");

        // The receive PAR messages are sent once at startup, after the devices are set up, and
        // again whenever a monitor setting changes.
        updateVideoRxPARPeople();
        updateVideoRxPARContent();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public static synchronized DisplayManager getInstance()
    {
        // Synchronized, so only one instance is ever created; init runs inside the lock, so a
        // second thread waits until subscriptions, devices and panels exist.
        if (ms_instance == null)
        {
            // The field is assigned before init runs, so code reached from init on this thread
            // that calls getInstance gets this object instead of building another.
            ms_instance = new DisplayManager();
            ms_instance.init();
        }

        return ms_instance;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void shutdown()
    {
        MessageRegistrar.getInstance().unsubscribe(5, this);

        dumpStat();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void dumpStat()
    {
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void registerPIP(PPIPPanel thePIP)
    {
        // Registering again, even with the same PIP, first unregisters the current one, which
        // deletes panel name 3; the panel is then created afresh below if allowed.
        if (m_pipPanel != null)
        {
            unregisterPIP(m_pipPanel);
        }

        m_pipPanel = thePIP;

        // When the PIP is not allowed, m_pipPanel is still kept, and the panel is created later
        // when the snapshot timer or onSnapshotRxEnd registers it again, or when a resize event
        // for panel type 3 arrives while isPipAllowed holds.
        if (isPipAllowed())
        {
            // the actual position and size are set later when the component is resized
            Rectangle panelPosition = new Rectangle(0, 0, 0, 0);
            // The PIP panel always goes on device 0, the main monitor; its real position comes
            // with the component's first resize.
            int pipDevice = 0;

            // Created with mask 15; newVideoPanel returns null and changes nothing if a panel with
            // this name already exists.
            newVideoPanel(VideoPanel.MAIN_PIP_PANEL, panelPosition, 15, pipDevice);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void unregisterPIP(PPIPPanel thePIP)
    {
        // A PIP other than the registered one is ignored, so an old component cannot remove the
        // current panel.
        if (thePIP == m_pipPanel)
        {
            // Name 3 is also the panel type that componentResized treats as the PIP.
            deleteVideoPanel(3);

            m_pipPanel = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public boolean update(int nTimerID)
    {
        boolean rc = false;

        // Timer callback: each stored timer ID is compared in turn, and rc stays false on every
        // path.
        if (nTimerID == m_snapshotHidePIPTimerID)
        {
            // The ID is cleared before re-registering, so isPipAllowed no longer sees a snapshot
            // in progress and lets the PIP panel be created.
            m_snapshotHidePIPTimerID = -1;

            if (m_pipPanel != null)
            {
                registerPIP(m_pipPanel);
            }

            rc = false;
        }
        else if (nTimerID == m_videoFreezeTimerID)
        {
            // Reached when completions did not arrive in time; the freeze is released regardless
            // of ms_numPendingFrameAdds, which releaseMon1VideoFreeze resets to 0.
            releaseMon1VideoFreeze();
            rc = false;
        }
        else if (nTimerID == m_videoTrackingTimerID)
        {
            // Fires MAX_VIDEO_FREEZE_TIME after tracking stopped, or m_notifyDelay after the last
            // tracked completion re-armed it.
            notifyVideoListener();
            rc = false;
        }

        return rc;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // driven when value of configuration variable changes
    private void processConfigurationUpdateMsg(Message aMessage)
    {

        // Parameter 0 carries the variable name and parameter 1 its new value; names are matched
        // ignoring case and the first matching branch wins.
        String strVariable = aMessage.parameterAt(0);
        String strNewValue = aMessage.parameterAt(1);

        // monitorNdisplay maps to device index N minus 1, so monitor2display targets device 1 and
        // monitor1display device 0.
        if (strVariable.equalsIgnoreCase("monitor2display"))
        {
            handleMonitorChange(1, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitor1display"))
        {
            handleMonitorChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitor3display"))
        {
            handleMonitorChange(2, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitor4display"))
        {
            handleMonitorChange(3, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitoroutputsignal1"))
        {
            // The suffix is the device index and the unsuffixed name is device 0, so
            // monitoroutputsignal2 reaches device 2.
            handleMonitorOutputSignalChange(1, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitoroutputsignal"))
        {
            handleMonitorOutputSignalChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitoroutputsignal2"))
        {
            handleMonitorOutputSignalChange(2, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitoroutputsignal3"))
        {
            handleMonitorOutputSignalChange(3, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("vgaresolution"))
        {
            // Resolution names without a suffix target device 0, suffix 1 device 1 and suffix 3
            // device 3; the VGA, DVI, HDMI and component variants of a device all take the same
            // path, and no variant targets device 2.
            handleResolutionChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("vgaresolution1"))
        {
            handleResolutionChange(1, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("vgaresolution3"))
        {
            handleResolutionChange(3, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("dviresolution"))
        {
            handleResolutionChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("hdmiresolution"))
        {
            handleResolutionChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("dviresolution1"))
        {
            handleResolutionChange(1, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("dviresolution3"))
        {
            handleResolutionChange(3, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("componentresolution"))
        {
            handleResolutionChange(0, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("componentresolution1"))
        {
            handleResolutionChange(1, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("componentresolution3"))
        {
            handleResolutionChange(3, strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("pipswapped"))
        {
            // The handler runs only if the parsed value differs from the applied swap;
            // setNearFarVideoSwap changes the swap by writing this variable, so this branch is
            // where the change takes effect.
            boolean bSwap = rallavex.util.Math.atoiBoolean(strNewValue);
            if (bSwap != m_bNearFarSwap)
            {
                handleNearFarVideoSwap(bSwap);
            }
        }
        // a change of the near/far/content restrictions of a monitor
        // updates the source masks of its panels
        else if (strVariable.equalsIgnoreCase("monitor2near")
                        || strVariable.equalsIgnoreCase("monitor2far")
                        || strVariable.equalsIgnoreCase("monitor2content"))
        {
            // Any of the three restriction variables of a monitor leads to the same recomputation:
            // monitor 2 names target device 1, monitor 1 names device 0.
            handleMonitorVideoRestrictions(1);
        }
        else if (strVariable.equalsIgnoreCase("monitor1near")
                        || strVariable.equalsIgnoreCase("monitor1far")
                        || strVariable.equalsIgnoreCase("monitor1content"))
        {
            handleMonitorVideoRestrictions(0);
        }
        else if (strVariable.equalsIgnoreCase("monitorvcrnear")
                        || strVariable.equalsIgnoreCase("monitorvcrfar")
                        || strVariable.equalsIgnoreCase("monitorvcrcontent"))
        {
            // VCR names target device 2; monitor 4 has only a content restriction, which targets
            // device 3.
            handleMonitorVideoRestrictions(2);
        }
        else if (strVariable.equalsIgnoreCase("monitor4content"))
        {
            handleMonitorVideoRestrictions(3);
        }
        else if (strVariable.equalsIgnoreCase("peopledisplaymode")
                        || strVariable.equalsIgnoreCase("contentdisplaymode"))
        {
            // Both display mode variables lead to the same resize pass over full-screen panels.
            handleVideoZoom(strNewValue);
        }
        else if (strVariable.equalsIgnoreCase("monitor3copy"))
        {
            // Only reconfigures the VCR output; no panel changes follow.
            handleMonitor3Copy();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void processVidVgaMsg(Message aMessage)
    {
        // update(Message) calls this only with at least three parameters; parameter 1 must be out,
        // and any state other than attached in parameter 2 is treated as unplugged.
        if (aMessage.parameterAt(1).equals("out"))
        {
            if (aMessage.parameterAt(2).equals("attached"))
            {
                m_configMgr.setConfigVar("vcnxdisplaypluggedin", "True", false);

                // The output resolution is optional; a message with exactly three parameters marks
                // the display plugged in but leaves the stored resolution unchanged.
                if (aMessage.parameterCount() >= 4)
                {
                    String strOutputResolution = aMessage.parameterAt(3);
                    m_configMgr.setConfigVar("visualconcertoutputresolution", strOutputResolution, false);
                }
            }
            else
            {
                // Unplugging stores False and replaces the stored resolution with an empty string.
                m_configMgr.setConfigVar("vcnxdisplaypluggedin", "False", false);
                m_configMgr.setConfigVar("visualconcertoutputresolution", "", false);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void processVariableUpdateMsg(Message aMessage)
    {

        // Only the updatevideopanels variable, in any letter case, is handled; other variable
        // updates are ignored.
        if ("updatevideopanels".equalsIgnoreCase(aMessage.parameterAt(0)))
        {
            Trace.traceInfo(this, "processVariableUpdateMsg:" + aMessage);

            //we disable updates in this case so that we don't redraw the panels
            //multiple times.

            suspendDisplayChanges(true);
            // While suspended this call returns at once; the one real update runs inside
            // suspendDisplayChanges(false), which also releases the monitor 1 freeze that
            // suspending started.
            updateVideoPanels();
            suspendDisplayChanges(false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void update(Message aMessage)
    {
        if (aMessage == null)
            return; // just in case

        // Identifiers 3 and 5 are add-panel completions, subscribed only while monitor 1 is locked
        // or commands are tracked; 2 and 80 are ignored unless they carry at least three and two
        // parameters, and any other identifier is ignored.
        switch (aMessage.getIdentifier())
        {
        case 2:
            if (aMessage.parameterCount() >= 3)
                processVidVgaMsg(aMessage);
            break;
        case 3:
        case 5:
            addPanelCommandCompleted(aMessage);
            break;
        case 9:
            processVariableUpdateMsg(aMessage);
            break;
        case 19:
            processConfigurationUpdateMsg(aMessage);
            break;
        case 80:
            if (aMessage.parameterCount() >= 2)
                processVidVideoOutputMsg(aMessage);
            break;
        default:
            break;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // See if monitor2 under certain conditions is to display the concert
    private boolean isMonitor2VideoAndContentEnabledForVGAProcOutput()
    {
        // All four conditions must hold, checked left to right and stopping at the first false;
        // handleGraphicsDisplayChange uses the result to turn graphics off, and removeVideoSource
        // to re-create the monitor 2 panel.
        return
            // Check for the system is embedded and content capable
            FeatureSet.isSystemEmbeddedVisualConcertCapable()
            // Check if monitor2 is enabled to be on
            && !m_configMgr.getConfigVar("monitor2display").equals("Off")
            // check for vga proc out
            && m_configMgr.getConfigVar("monitoroutputsignal1").equals("VGA")
            // check for enabled for content
            && m_configMgr.getConfigVarBoolean("monitor2content");
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // See if graphics on monitor1 and/or 2 need to go away
    public void handleGraphicsDisplayChange()
    {
        // By default graphics is enabled, the checks below may disable it
        m_bGraphicsEnabledForMonitor1or2 = true;

        // The flag is first set back to true, so once all three conditions are cleared graphics
        // are enabled again on the next call.
        boolean bGraphicsNotOperational = false;

        // Either content variable or the monitor 2 VGA condition alone is enough to turn graphics
        // off; the panels are reassigned afterwards in every case.
        if (m_configMgr.getConfigVarBoolean("monitorvgacontent")
                        || m_configMgr.getConfigVarBoolean("visualconcertcontent")
                        || isMonitor2VideoAndContentEnabledForVGAProcOutput())
        {
            bGraphicsNotOperational = true;
        }

        if (bGraphicsNotOperational)
        {
            m_bGraphicsEnabledForMonitor1or2 = false;
        }

        // Update the panels
        updateVideoPanels();
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void handleResolutionChange(int device, String newState)
    {
        //resolution change is only supported between calls
        if (ConfigurationManager.isSystemInCall())
        {
            // During a call nothing changes; outside a call the new value is still not read here.
            return;
        }

        // Keeps componentResized from creating panels while the device is disabled and re-enabled;
        // it is set back to true at the end of the method.
        m_bUpdateVideoPanelWhenComponentResizing = false;

        // The index is used without a range check; processConfigurationUpdateMsg passes only 0, 1
        // or 3.
        DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);
        // Proceeds only for format types 2 to 5, and only if the device's on/off setting is not 0
        // or it is monitor number 2 with VCR output active on the four listed system types; a
        // device with format type 1, for example, is left untouched.
        if ((displayDevice.getFormatType() == 2
                        || displayDevice.getFormatType() == 4
                        || displayDevice.getFormatType() == 3
                        || displayDevice.getFormatType() == 5)
                        && (displayDevice.getConfigurationOnOffSetting() != 0 ||
                            (displayDevice.getConfigurationOnOffSetting() == 0 &&
                             (SystemType.getType() == SystemType.HDX8000
                              || SystemType.getType() == SystemType.HDX8000HD
                              || SystemType.getType() == SystemType.HDX7000
                              || SystemType.getType() == SystemType.HDX7000HD) &&
                             displayDevice.getMonitorNum() == 2 &&
                             ConfigSet.getVCROutputStates() != 0)
                            )
                )
        {
            //force disable so we get a clean restart
            if (displayDevice.getMonitorNum() == 0
                        || displayDevice.getMonitorNum() == 1
                        || displayDevice.getMonitorNum() == 3
                        || (displayDevice.getMonitorNum() == 2 &&
                            ConfigSet.getVCROutputStates() == 0))
                {
                    // The disable and enable pair rebuilds the default panel for the new
                    // resolution; monitor number 2 with VCR output states not 0 skips both.
                    disableDisplayDevice(device);
                }

            //if main monitor resolution changed, then we also need to update the main screen format
            if (displayDevice.getMonitorNum() == 0)
            {
                if(NativeAccess.getInstance().HasSubSystem())
                {
                    // The native display subsystem is updated only when NativeAccess reports that
                    // one exists.
                    Display.updateResolution();
                }
                // The screen format is rebuilt first; showing it temporarily runs on its own
                // thread, so this handler continues without waiting for the windows.
                ConfigurationManager.setupScreenFormat();

                //force an early update of the main windows
                new Thread()
                {
                    public void run() {
                        ConfigurationManager.currentScreenFormat().showTemporarily();
                    }
                }.start();

                //reset the image preload for the new screen format
                new WorkerEvent(this)
                {
                    // The image preload is cleared and redone for the new screen format inside a
                    // WorkerEvent instead of on this thread.
                    public void processWorkerEvent() {
                        ImageManager.clearPreLoadImage();
                        boolean bCache = true;
                        ImageManager.preLoadImage((String) null, bCache);
                    }
                };
            }

            if (displayDevice.getMonitorNum() == 0
                        || displayDevice.getMonitorNum() == 1
                        || displayDevice.getMonitorNum() == 3
                        || (displayDevice.getMonitorNum() == 2 &&
                            ConfigSet.getVCROutputStates() == 0))
                {
                    // enableDisplayDevice reads getDisplayDimensions again, so the re-created
                    // panel covers the display at its new size.
                    enableDisplayDevice(device);

                }

            //update the pars
            updateVideoRxPARPeople();
            updateVideoRxPARContent();
            // Runs while m_bUpdateVideoPanelWhenComponentResizing is still false, so sources go
            // only to panels that already exist.
            updateVideoPanels();
            // For devices 0 and 1 this may add or remove the VCR panel on device 2, depending on
            // the VCR output states.
            updateVCROutputUponMonitorConfigurationChange(device);
            //update the VCR output based on the configuration change
            if (ConfigSet.getVCROutputStates() != 0 &&
                 (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD))
                {
                    // The VCR output is reapplied after every other step on the four listed system
                    // types.
                    VCRMonitorDevice.setVCROutputBasedOnConfiguration();
                }
            if (displayDevice.getMonitorNum() == 0)
            {
                // send notification about the PAR of main monitor
                Message msg = MessageFactory.getInstance().getMessage(8, 42, null, null);
                // Posted only for monitor number 0, after every other step, so listeners see the
                // finished change.
                MessageRegistrar.getInstance().post(msg);
            }
        }

        m_bUpdateVideoPanelWhenComponentResizing = true;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // handles near, far and content restrictions per monitor
    private void handleMonitorVideoRestrictions(int nMonitor)
    {
        // Monitors 0 and 1 keep their panels in m_videoPanelList, while devices 2 and 3 each hold
        // one separate panel, hence the three branches.
        if ((nMonitor == 0) || (nMonitor == 1))
        {
            // A sleeping monitor 2 is woken first; systemSleep(1, false) re-enables it and creates
            // its panel, whose mask the loop below then recomputes.
            if (nMonitor == 1 && isMon2InSleep())
            {
                // wake monitor 2 up again
                systemSleep(1, false);
            }

            for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
            {
                VideoPanel videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
                DisplayDevice displayDevice = videoPanel.getDisplayDevice();
                // Only panels whose display device has the given monitor number get a new mask.
                if (displayDevice != null && displayDevice.getMonitorNum() == nMonitor)
                {
                    videoPanel.updateVideoSourceMask(); // compute and store a mask that determines what sources
                    // are allowed for this video panel
                }
            }
        }
        else if (nMonitor == 2)
        {
            if (m_vcrVideoPanel != null)
            {
                m_vcrVideoPanel.updateVideoSourceMask();
            }
        }
        else if (nMonitor == 3)
        {
            if (m_mon4VideoPanel != null)
            {
                m_mon4VideoPanel.updateVideoSourceMask();
            }
        }

        // PAR messages, the content director notice and a full reassignment follow, since changed
        // masks can move sources between panels.
        updateVideoRxPARPeople();
        updateVideoRxPARContent();

        //notify the content director so it can apply the changed restrictions
        m_presentationDir.notifyContentChanged();

        //We also need to rebuild the video panel list
        updateVideoPanels();
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void handleVideoZoom(String newState)
    {
        // newState is not read; each full-screen panel recomputes its geometry and sends an update
        // only when updateVideoSizeLocation reports a change.
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            // only full screen panels are updated
            VideoPanel videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            if (videoPanel != null && videoPanel.isPanelFullScreen())
            {
                if (videoPanel.updateVideoSizeLocation())
                    videoPanel.sendPanelSizeLocationUpdate();
            }
        }

        // The VCR and monitor 4 panels sit outside m_videoPanelList, so they are checked
        // separately.
        if (m_vcrVideoPanel != null && m_vcrVideoPanel.isPanelFullScreen())
        {
            if (m_vcrVideoPanel.updateVideoSizeLocation())
                m_vcrVideoPanel.sendPanelSizeLocationUpdate();
        }

        if (m_mon4VideoPanel != null && m_mon4VideoPanel.isPanelFullScreen())
        {
            if (m_mon4VideoPanel.updateVideoSizeLocation())
                m_mon4VideoPanel.sendPanelSizeLocationUpdate();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // returns false if the device is out of range or the change is not allowed in a call
    private boolean handleMonitorOutputSignalChange(int device, String newState)
    {
        // Returns false for an index outside 0 to 3, and during a call unless
        // SystemType.isHuangHe() is true; otherwise it returns true, also when the device
        // condition below fails and nothing changes.
        if (device < 0 || device >= 4
                || (ConfigurationManager.isSystemInCall() && !SystemType.isHuangHe()))
        {
            return false;
        }
        // Blocks resize-driven panel creation until the end of the method, as in
        // handleResolutionChange.
        m_bUpdateVideoPanelWhenComponentResizing = false;
        DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);

        // The same device condition as for a resolution change, except that the format type is not
        // checked here.
        if (displayDevice != null
                        && (displayDevice.getConfigurationOnOffSetting() != 0 ||
                    (displayDevice.getConfigurationOnOffSetting() == 0 &&
                                (SystemType.getType() == SystemType.HDX8000
                                 || SystemType.getType() == SystemType.HDX8000HD
                                 || SystemType.getType() == SystemType.HDX7000
                                 || SystemType.getType() == SystemType.HDX7000HD) &&
                                displayDevice.getMonitorNum() == 2 &&
                                ConfigSet.getVCROutputStates() != 0)
                       )
                    )
        {
            // As for a resolution change, monitor number 2 with VCR output active is neither
            // disabled nor re-enabled.
            if (displayDevice.getMonitorNum() == 0
                        || displayDevice.getMonitorNum() == 1
                        || displayDevice.getMonitorNum() == 3
                        || (displayDevice.getMonitorNum() == 2 &&
                            ConfigSet.getVCROutputStates() == 0))
                {
                    disableDisplayDevice(device);
                }

            if (displayDevice.getMonitorNum() == 0)
            {
                if(NativeAccess.getInstance().HasSubSystem())
                {
                    Display.updateResolution();
                }
                // The main monitor gets the same screen format rebuild, temporary show and image
                // preload reset as on a resolution change.
                ConfigurationManager.setupScreenFormat();

                //force an early update of the main windows
                new Thread()
                {
                    public void run() {
                        ConfigurationManager.currentScreenFormat().showTemporarily();
                    }
                }.start();

                //reset the image preload for the new screen format
                new WorkerEvent(this)
                {
                    public void processWorkerEvent() {
                        ImageManager.clearPreLoadImage();
                        boolean bCache = true;
                        ImageManager.preLoadImage((String) null, bCache);
                    }
                };

            }

            if (displayDevice.getMonitorNum() == 0
                        || displayDevice.getMonitorNum() == 1
                        || displayDevice.getMonitorNum() == 3
                        || (displayDevice.getMonitorNum() == 2 &&
                            ConfigSet.getVCROutputStates() == 0))
                {
                    enableDisplayDevice(device);
                }

            // Unlike a resolution change, no explicit updateVideoPanels call follows; when the
            // device was re-enabled above, that already ran one through newVideoPanel or directly.
            updateVideoRxPARPeople();
            updateVideoRxPARContent();
            updateVCROutputUponMonitorConfigurationChange(device);
            //update the VCR output based on the configuration change
            if (ConfigSet.getVCROutputStates() != 0 &&
                 (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD))
                {
                    VCRMonitorDevice.setVCROutputBasedOnConfiguration();
                }

            if (displayDevice.getMonitorNum() == 0)
            {
                // send notification about the PAR of main monitor
                Message msg = MessageFactory.getInstance().getMessage(8, 42, null, null);
                // Only a change on the main monitor is announced, after all other steps.
                MessageRegistrar.getInstance().post(msg);
            }
        }
        m_bUpdateVideoPanelWhenComponentResizing = true;
        return true;

    }

    /////////////////////////////////////////////////////////////////////////////
    // when the configuration of monitor1/2 changes, the VCR output on
    // monitor3 is enabled or disabled as needed
    private void updateVCROutputUponMonitorConfigurationChange(int device)
    {
        // Only devices with monitor number 0 or 1 act; any other device returns without effect.
        DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);
        if (displayDevice != null && (displayDevice.getMonitorNum() == 0
                                      || displayDevice.getMonitorNum() == 1))
        {
            int vcrOutputStates = ConfigSet.getVCROutputStates();
            // With VCR output states 0 the VCR panel is created when missing and monitor3display
            // is not Off; with any other state an existing VCR panel is removed, for example when
            // the VCR output is switched on while the panel exists.
            if (vcrOutputStates == 0)
            {
                if (m_vcrVideoPanel != null)
                {
                    Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: do nothing");
                }
                else if (!m_configMgr.getConfigVar("monitor3display").equals("Off"))
                {
                    Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: enable VCR output - full function");
                    enableDisplayDevice(2);
                }
            }
            else
            {
                if (m_vcrVideoPanel != null)
                {
                    Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: disable VCR output - full function");
                    disableDisplayDevice(2);
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private boolean handleMonitorChange(int device, String newState)
    {

        //for Huanghe only, send videooutput command to change the aspect ratio

        if ((device < 0) || (device >= 4))
        {
            // An index outside 0 to 3 is rejected before anything is sent, including the aspect
            // ratio command.
            return false;
        }

        // For the main monitor on systems where SystemType.isHuangHe() is true, the new value is
        // sent to the native side as the output's aspect ratio, whatever else happens below.
        if (SystemType.isHuangHe() && device == 0)
        {
            String displayID = ((DisplayDevice) m_displayDeviceList.get(0)).getDisplayID();
            NativeAccess.sendMessage("videooutput " + displayID + " aspectratio " + newState);
        }

        // Off, in any case, disables the device; on the four listed system types, turning monitor
        // 2 off may also re-create the VCR panel on device 2.
        if (newState.equalsIgnoreCase("Off"))
        {
            disableDisplayDevice(device);
            if (device == 1
                            && (SystemType.getType() == SystemType.HDX8000HD
                                || SystemType.getType() == SystemType.HDX8000
                                || SystemType.getType() == SystemType.HDX7000
                                || SystemType.getType() == SystemType.HDX7000HD))
            {
                updateVCROutputUponMonitorConfigurationChange(device);
                //update the VCR output based on the configuration change
                if (ConfigSet.getVCROutputStates() != 0)
                {
                    VCRMonitorDevice.setVCROutputBasedOnConfiguration();
                }
            }
        }
        else
        {
            // Any other value updates a device that is running in place, or enables one that was
            // unavailable.
            DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);
            if (displayDevice.isDeviceAvailable())
            {
                // A running device only has its aspect ratio and its panels' geometry updated;
                // sources stay where they are.
                displayDevice.updateAspectRatio();
                if (device == 1 || device == 0)
                {
                    // Suspending keeps each geometry update from triggering a reassignment;
                    // suspendDisplayChanges(false) then runs one update and flushes pending resize
                    // requests.
                    suspendDisplayChanges(true);
                    for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
                    {
                        VideoPanel videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
                        DisplayDevice panelDisplayDevice = videoPanel.getDisplayDevice();
                        // Only panels on the changed monitor are resized.
                        if (panelDisplayDevice != null && (panelDisplayDevice.getMonitorNum() == device))
                        {
                            if (videoPanel.updateVideoSizeLocation())
                                videoPanel.sendPanelSizeLocationUpdate();
                        }
                    }
                    suspendDisplayChanges(false);
                }
                else if (device == 2)
                {
                    if (m_vcrVideoPanel != null)
                    {
                        suspendDisplayChanges(true);
                        DisplayDevice panelDisplayDevice = m_vcrVideoPanel.getDisplayDevice();
                        if (panelDisplayDevice != null && (panelDisplayDevice.getMonitorNum() == device))
                        {
                            if (m_vcrVideoPanel.updateVideoSizeLocation())
                                m_vcrVideoPanel.sendPanelSizeLocationUpdate();
                        }
                        suspendDisplayChanges(false);
                    }
                }
                else if (device == 3 && m_mon4VideoPanel != null)
                {
                    suspendDisplayChanges(true);
                    DisplayDevice panelDisplayDevice = m_mon4VideoPanel.getDisplayDevice();
                    if (panelDisplayDevice != null && (panelDisplayDevice.getMonitorNum() == device))
                    {
                        if (m_mon4VideoPanel.updateVideoSizeLocation())
                            m_mon4VideoPanel.sendPanelSizeLocationUpdate();
                    }
                    suspendDisplayChanges(false);
                }

            }
            else //previously off, just re-enable
            {
                // On the listed system types the VCR panel for monitor 2 is handled before monitor
                // 2 gets its panel back.
                if (device == 1
                                && (SystemType.getType() == SystemType.HDX8000HD
                                    || SystemType.getType() == SystemType.HDX8000
                                    || SystemType.getType() == SystemType.HDX7000
                                    || SystemType.getType() == SystemType.HDX7000HD))
                {
                    updateVCROutputUponMonitorConfigurationChange(device);
                }
                enableDisplayDevice(device);

                //update the VCR output based on the configuration change
                if (device == 1 &&
                    (SystemType.getType() == SystemType.HDX8000HD
                     || SystemType.getType() == SystemType.HDX8000
                     || SystemType.getType() == SystemType.HDX7000
                     || SystemType.getType() == SystemType.HDX7000HD) &&
                    ConfigSet.getVCROutputStates() != 0)
                {
                    VCRMonitorDevice.setVCROutputBasedOnConfiguration();
                }
            }
        }
        // Both PAR messages go out on every path past the range check.
        updateVideoRxPARPeople();
        updateVideoRxPARContent();
        return true;

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void setRemoteVideoSourceStreamID(String sourceStreamID)
    {
        m_remoteVideoSourceStreamID = sourceStreamID;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void refreshPanels()
    {
        // Public entry to the full reassignment; it does nothing while display changes are
        // suspended.
        updateVideoPanels();
    }

    /////////////////////////////////////////////////////////////////////////////
    // returns the stream ID of the first displayed far or continuous presence source
    public String getRemoteVideoSourceStreamIDOnDisplay()
    {
        // Searches committed sources in panel list order, so restricted panels at the front are
        // seen first; the VCR and monitor 4 panels are not searched, and null means no far or
        // continuous presence video is shown.
        String remoteVideoSourceStreamID = null;
        VideoPanel videoPanel = null;

        for (int index = 0; index < m_videoPanelList.size(); index++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(index);
            VideoSource videoSource = videoPanel.getVideoSource();
            if (videoSource != null)
            {
                int sourceType = videoSource.getSourceType();
                if (sourceType == VideoSource.CONT_PRESENCE || sourceType == VideoSource.FAR)
                {
                    remoteVideoSourceStreamID = videoSource.getVideoStreamID();
                    break;
                }
            }
        }
        return remoteVideoSourceStreamID;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private synchronized void updateVideoPanels()
    {
        //the suspendDisplayChanges method is called to prevent this method
        //from attempting to set sources while several changes are made.

        if (m_bSuspendDisplayChanges)
            return;

        // Each panel has a pending source, built below, and a committed one that drives the
        // output. All pending sources are cleared, then filled in the order preview and content,
        // priority far, continuous presence or far, near, swap overrides and fallbacks; the
        // finders only take panels whose pending source is still null, so earlier steps win, while
        // steps that pick panels by name override. Two passes then commit the changes and routes
        // go out per monitor.
        VideoPanel videoPanel = null;

        //unassign old video sources
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            if (videoPanel != null)
            {
                // Clearing every pending source makes all panels available to the finders again.
                videoPanel.setNewVideoSource(null);
            }
        }

        VideoPanel farVideoPanel = null;
        VideoPanel nearVideoPanel = null;
        // Counts pending assignments made by the content and far steps; only the best-effort far
        // loop reads it, as its limit.
        int numAssignedPanels = 0;

        VideoSource videoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);

        VideoSource previewVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT_PREVIEW);

        //  we check monitor1 for the preview source
        if (previewVideoSource != null && previewVideoSource.isEnabledForDisplay()
                        && m_configMgr.getConfigVarBoolean("monitor1content") && isInPIP())
        {
            // The preview goes on the first free panel from the content priority table, and only
            // when monitor1content is set and the content director reports PIP.
            videoPanel = findBestAvailGraphicsPanel();

            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(previewVideoSource);
                numAssignedPanels++;
            }
        }

        // we check monitor1 and monitor2 for the content source

        if (videoSource != null && videoSource.isEnabledForDisplay() && videoSource != previewVideoSource)
        {
            // Content is skipped when it is the very object already placed as preview.
            if (m_configMgr.getConfigVarBoolean("monitor1content") && isInPIP())
            {
                videoPanel = findBestAvailGraphicsPanel();
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    numAssignedPanels++;
                }
            }

            // Monitor 2 is taken by name, without the free or available checks the finders apply,
            // so this replaces whatever pending source it already had.
            if (m_configMgr.getConfigVarBoolean("monitor2content"))
            {

                videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    numAssignedPanels++;
                }
            }
        }
        else if (videoSource != null && videoSource.isEnabledForDisplay() == false && isMon2ForContentDisplayOnly())
        {
            // if monitor2 is for content only then we put in a splash source
            // so that it isn't just black
            videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
            if (videoPanel != null)
            {
                VideoSource splashSrc = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT_SPLASH);
                if (splashSrc != null)
                {
                    videoPanel.setNewVideoSource(splashSrc);
                }
            }
        }

        //the priority far video source is a far video source that must be displayed
        if (m_priorityFarVideoSource != null && m_priorityFarVideoSource.isEnabledForDisplay())
        {
            // The priority far source, chosen by showVideoFromDecoderID, is placed before all
            // other far video, so it gets the first suitable panel in the far table.
            videoPanel = findBestAvailVideoPanel(4);
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(m_priorityFarVideoSource);
                farVideoPanel = videoPanel;
                numAssignedPanels++;
            }
        }

        //more far sources than far panels available
        if ((m_videoSourceContainer.getNumFarVideoSources()) > numFarVideoPanelsAvailable())
        {
            // Continuous presence is tried first; if its source is missing or disabled,
            // m_continuousPresencePanel keeps the value from an earlier call.
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONT_PRESENCE);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel = findBestAvailVideoPanel(2);
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    nearVideoPanel = videoPanel;
                    // The CP panel is recorded as nearVideoPanel, which the near step below
                    // replaces if near video finds a panel.
                    m_continuousPresencePanel = videoPanel;

                    numAssignedPanels++;
                }
                else
                {
                    // No free panel for CP clears the field, which re-allows the PIP and lets the
                    // best-effort loop below place the far sources one by one.
                    m_continuousPresencePanel = null;
                }
            }

            //if far wasn't already assigned
            if (farVideoPanel == null)
            {
                // The container's FAR source is placed only when no priority source already took a
                // far panel.
                videoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                if ((videoSource != null) && videoSource.isEnabledForDisplay())
                {
                    videoPanel = findBestAvailVideoPanel(4);
                    if (videoPanel != null)
                    {
                        videoPanel.setNewVideoSource(videoSource);
                        farVideoPanel = videoPanel;

                        numAssignedPanels++;
                    }
                }
            }

            //without a continuous presence panel, make a best effort display of the far sources
            if (m_continuousPresencePanel == null)
            {
                // Best effort without CP: far sources in container order go to free far panels,
                // skipping disabled ones and the source already on farVideoPanel.
                Vector farSourceList = m_videoSourceContainer.getAllFarVideoSources();
                VideoSource farSource = null;

                VideoSource alreadyAssignedFarSource = null;
                if (farVideoPanel != null)
                {
                    alreadyAssignedFarSource = farVideoPanel.getNewVideoSource();
                }

                // The loop stops once numAssignedPanels reaches one less than the number of listed
                // panels; with four panels it stops at three.
                for (int index = 0; index < farSourceList.size()
                                && numAssignedPanels < (m_videoPanelList.size() - 1); index++)
                {
                    farSource = (VideoSource) farSourceList.elementAt(index);
                    if ((farSource != null) && (farSource != alreadyAssignedFarSource)
                                    && farSource.isEnabledForDisplay())
                    {
                        videoPanel = findBestAvailVideoPanel(4);
                        if (videoPanel != null)
                        {
                            videoPanel.setNewVideoSource(farSource);
                            numAssignedPanels++;
                        }
                    }
                }
            }
        }
        else
        {
            //far video sources all get a shot
            Vector farSourceList = m_videoSourceContainer.getAllFarVideoSources();
            // With enough far panels every far source except the priority one goes to the next
            // free far panel, and the first of them becomes farVideoPanel unless the priority
            // source already set it.
            VideoSource farSource = null;

            for (int index = 0; index < farSourceList.size(); index++)
            {
                farSource = (VideoSource) farSourceList.elementAt(index);
                if ((farSource != null) && (farSource != m_priorityFarVideoSource))
                {
                    videoPanel = findBestAvailVideoPanel(4);
                    if (videoPanel != null)
                    {
                        videoPanel.setNewVideoSource(farSource);
                        if (farVideoPanel == null)
                            farVideoPanel = videoPanel;

                        numAssignedPanels++;
                    }
                }
            }
        }

        // Near video comes after all far placement, so it only gets a panel that the far steps
        // left free.
        videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
        if ((videoSource != null) && videoSource.isEnabledForDisplay())
        {
            videoPanel = findBestAvailVideoPanel(8);
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(videoSource);
                nearVideoPanel = videoPanel;
            }
        }

        // no active content but swap is on: content on the main panel
        if (!isContentActive() && m_configMgr.getSwap())
        {
            Trace.traceDebug(this, "Show the content, while contentActive is " + isContentActive()
                            + " and swap is " + m_configMgr.getSwap());
            // No active content with swap on: the main panel shows content, panel 2 far and panel
            // 3 near, overriding the steps above on those named panels whenever the source exists
            // and is enabled.
            VideoPanel mainPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
            if (mainPanel != null)
            {
                VideoSource contentVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
                if (contentVideoSource != null && contentVideoSource.isEnabledForDisplay())
                    mainPanel.setNewVideoSource(contentVideoSource);
            }

            // From here farVideoPanel and nearVideoPanel point at panels 2 and 3, which the swap
            // block further down then uses.
            farVideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_2);
            if (farVideoPanel != null)
            {
                VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                    farVideoPanel.setNewVideoSource(farVideoSource);
            }

            nearVideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_3);
            if (nearVideoPanel != null)
            {
                VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                    nearVideoPanel.setNewVideoSource(nearVideoSource);
            }
        }

        // no active content and no swap: far on the main panel, content in the third panel
        if (!isContentActive() && !m_configMgr.getSwap())
        {
            Trace.traceDebug(this, "Hind the content, while contentActive is " + isContentActive()
                            + " and swap is " + m_configMgr.getSwap());
            // No active content and no swap: the main panel shows far, panel 2 near and panel 3
            // content.
            VideoPanel mainPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
            if (mainPanel != null)
            {
                VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                    mainPanel.setNewVideoSource(farVideoSource);
            }

            farVideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_2);
            if (farVideoPanel != null)
            {
                VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                    farVideoPanel.setNewVideoSource(nearVideoSource);
            }

            nearVideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_3);
            if (nearVideoPanel != null)
            {
                VideoSource contentVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
                if (contentVideoSource != null && contentVideoSource.isEnabledForDisplay())
                    nearVideoPanel.setNewVideoSource(contentVideoSource);
            }

            // An applied near/far swap exchanges the first two, putting near on the main panel and
            // far on panel 2, and clears the pending flag.
            if (getNearFarVideoSwap())
            {
                if (farVideoPanel != null)
                {
                    VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                    if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                        farVideoPanel.setNewVideoSource(farVideoSource);
                }

                if (mainPanel != null)
                {
                    VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                    if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                        mainPanel.setNewVideoSource(nearVideoSource);
                }
                m_bNearFarSwapPending = false;
            }
        }

        // With content active or swap on: without content, the near-side and far-side panels
        // exchange far and near video; with content, the main panel shows far and farVideoPanel
        // shows content. When content is inactive but swap is on, this block and the one above
        // both run, so farVideoPanel here is panel 2.
        if (m_bNearFarSwap && (isContentActive() || m_configMgr.getSwap()))
        {
            if (!hasContent())
            {
                if (nearVideoPanel != null)
                {
                    VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                    if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                        nearVideoPanel.setNewVideoSource(farVideoSource);
                }

                if (farVideoPanel != null)
                {
                    VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                    if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                        farVideoPanel.setNewVideoSource(nearVideoSource);
                }
            }
            else
            {
                VideoPanel mainPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
                if (mainPanel != null)
                {
                    VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                    if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                        mainPanel.setNewVideoSource(farVideoSource);
                }

                if (farVideoPanel != null)
                {
                    VideoSource contentVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
                    if (contentVideoSource != null && contentVideoSource.isEnabledForDisplay())
                        farVideoPanel.setNewVideoSource(contentVideoSource);
                }
            }
            m_bNearFarSwapPending = false;
        }

        // in full screen mode the selected source goes to the main panel
        if (hasContent() && m_configMgr.getSwap()
                        && m_configMgr.getConfigVar("dme3videomode").equalsIgnoreCase("Full_Screen"))
        {
            // Runs only with content present, swap on and dme3videomode Full_Screen; each
            // comparison with getNearFarContentSwap puts one source on the main panel, and a value
            // matching none of them keeps what the earlier steps chose.
            if (getNearFarContentSwap().equalsIgnoreCase("Contetnt"))
            {
                VideoPanel mainvideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
                if (mainvideoPanel != null)
                {
                    VideoSource contentvideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
                    if (contentvideoSource != null && contentvideoSource.isEnabledForDisplay())
                        mainvideoPanel.setNewVideoSource(contentvideoSource);
                }
            }

            if (getNearFarContentSwap().equalsIgnoreCase("Far"))
            {
                VideoPanel mainvideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
                if (mainvideoPanel != null)
                {
                    VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                    if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                        mainvideoPanel.setNewVideoSource(farVideoSource);
                }
            }

            if (getNearFarContentSwap().equalsIgnoreCase("Near"))
            {
                VideoPanel mainvideoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
                if (mainvideoPanel != null)
                {
                    VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                    if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                        mainvideoPanel.setNewVideoSource(nearVideoSource);
                }
            }
        }

        //monitor 2 shows near if it has nothing or far
        videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
        // Monitor 2 replaces a missing or far pending source with near video when the panel
        // accepts near.
        if (videoPanel != null
                        && (videoPanel.getNewVideoSource() == null
                            || videoPanel.getNewVideoSource().getSourceType() == VideoSource.FAR))
        {

            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);

            if (videoSource != null && (videoSource.isEnabledForDisplay()
                            && videoPanel.isSourceTypeSupported(VideoSource.NEAR)))
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        //make sure the main panel shows near if it has nothing
        videoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
        // The main panel, and after it the UI PIP panel, fall back to near video when still empty.
        if (videoPanel != null && videoPanel.getNewVideoSource() == null)
        {
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        videoPanel = findVideoPanelByName(VideoPanel.UI_PIP_PANEL);
        if (videoPanel != null && videoPanel.getNewVideoSource() == null)
        {

            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        // now we take the old sources off the panels that change
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            // get the panel and the current video source
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            // First commit pass: old sources are stopped on every panel whose pending source
            // differs from the committed one.
            VideoSource newVideoSource = videoPanel.getNewVideoSource();
            VideoSource oldVideoSource = videoPanel.getVideoSource();

            // a non-content source receiving a snapshot is not given to the panel
            if (newVideoSource != null && newVideoSource.isReceivingSnapshot()
                            && newVideoSource.getSourceType() != VideoSource.CONTENT)
            {
                // Both the pending field and the local are cleared, so the panel is handled as
                // getting no source; content is exempt, since incoming snapshots are shown as
                // content.
                videoPanel.setNewVideoSource(null);
                newVideoSource = null;
            }

            if (newVideoSource != oldVideoSource)
            {
                // Same stream with the old source finishing a snapshot: the new source is
                // committed straight away without the disable step, so the panel is not cleared in
                // between; Objects.equals also treats two null IDs as the same stream.
                if (newVideoSource != null
                                && oldVideoSource != null
                                && Objects.equals(oldVideoSource.getVideoStreamID(), newVideoSource.getVideoStreamID())
                                && oldVideoSource.isReceivingSnapshot())
                {
                    // then we swap in the new source, but only to the panel
                    videoPanel.setVideoSource(newVideoSource);
                }
                else
                {
                    // a change on the main panel takes the video off the PIP
                    if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL)
                    {
                        // Any change on the main panel also takes the video off the main PIP
                        // panel, which the second pass can then start again.
                        VideoPanel pipPanel = findVideoPanelByName(VideoPanel.MAIN_PIP_PANEL);
                        if (pipPanel != null && pipPanel.getVideoSource() != null)
                        {
                            pipPanel.setVideoSource(null);
                        }
                    }
                    // then we disable the current source with respect to the panel
                    // if there is one
                    if (oldVideoSource != null)
                    {

                        // When monitor 2 moves to another source, clear commands are blocked first
                        // and allowed again once the new source is committed in the second pass.
                        if (videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL && newVideoSource != null)
                        {
                            //  we wait to clear the display
                            lockMon2VideoChanges(videoPanel, true);
                        }

                        // The panel now has no committed source, which is what the second pass
                        // looks for.
                        videoPanel.setVideoSource(null); // disabled
                    }
                }
            }
        }

        // second pass: start the new sources, the PIP is handled last
        VideoPanel pipPanel = null;
        // Second pass: a panel with a pending source and no committed one gets it, while panels
        // whose source did not change still have it committed and are skipped; the main PIP panel
        // is only noted and handled after all others.
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);

            VideoSource newSource = videoPanel.getNewVideoSource();
            if (newSource != null && videoPanel.getVideoSource() == null)
            {
                if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_PIP_PANEL)
                {
                    pipPanel = videoPanel;
                }
                else
                {
                    videoPanel.setVideoSource(newSource); // enables video
                    if (videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL)
                    {
                        lockMon2VideoChanges(videoPanel, false);

                    }
                }
            }
            else if (newSource != null && ms_bLockMon2VideoChanges == true
                            && videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL)
            {
                lockMon2VideoChanges(videoPanel, false);
            }
        }

        // On the two excluded system types the main PIP panel's pending source is not committed
        // and m_pipPanel is not told about video.
        if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
        {
            if (pipPanel != null)
            {
                VideoSource newSource = pipPanel.getNewVideoSource();
                pipPanel.setVideoSource(newSource);
            }

            // tell the registered PIP panel whether it has video
            if (m_pipPanel != null)
            {
                videoPanel = findVideoPanelByName(VideoPanel.MAIN_PIP_PANEL);
                // Video counts as available only with a committed source on the main PIP panel
                // while isPipAllowed holds.
                if (videoPanel != null && videoPanel.getVideoSource() != null && isPipAllowed())
                {
                    m_pipPanel.videoIsAvailable(true);
                }
                else
                {
                    m_pipPanel.videoIsAvailable(false);
                }
            }
        }

        // Route messages go out only after both passes, so each monitor's message carries its
        // final sources.
        updateMonitor1Panel();

        updateMonitor2Panel();

        if (m_vcrVideoPanel != null)
        {
            updateVCRVideoPanel();
        }

        if (m_mon4VideoPanel != null)
        {
            updateMon4VideoPanel();
        }

        // while building continuous presence, tell audio which source is on monitor 1
        if (ContentDirector.getInstance().isBuildingCP())
        {
            sendAudioScreenLayoutNotifyOnMon();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void sendAudioScreenLayoutNotifyOnMon()
    {

        // Names where the main panel's video on monitor 1 comes from: local for near, cp for
        // continuous presence, or the audio decoder ID for far and far multipoint; any other type,
        // or a null decoder ID, sends nothing.
        String videoFrom = null;
        String msg = "screenlayoutnotify mon mon1 ";

        VideoPanel videoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
        if (videoPanel != null)
        {
            VideoSource videoSource = videoPanel.getVideoSource();
            if (videoSource != null)
            {
                if (videoSource.getSourceType() == VideoSource.NEAR)
                {
                    videoFrom = "local";
                }
                else if (videoSource.getSourceType() == VideoSource.CONT_PRESENCE)
                {
                    videoFrom = "cp";
                }
                else if (videoSource.getSourceType() == VideoSource.FAR
                                || videoSource.getSourceType() == VideoSource.FAR_MP)
                {
                    videoFrom = m_presentationDir.getAudioDecoderID(videoSource.getVideoStreamID());
                }

                if (videoFrom != null)
                {
                    // The label is followed by the fixed value 100 in the text command.
                    NativeAccess.sendMessage(msg + videoFrom + " 100 ");
                    Trace.traceDebug("AudioCP: audioCPCmd = " + msg + videoFrom + " 100 ");
                }
            }
        }

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private synchronized void xupdateVideoPanels()
    {
        if (m_bSuspendDisplayChanges)
            return;

        VideoPanel videoPanel = null;

        //unassign old video sources
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(null);
            }
        }

        VideoPanel farVideoPanel = null;
        VideoPanel nearVideoPanel = null;
        int numAssignedPanels = 0;

        VideoSource videoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);

        VideoSource previewVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT_PREVIEW);

        if (previewVideoSource != null && previewVideoSource.isEnabledForDisplay()
                        && m_configMgr.getConfigVarBoolean("monitor1content"))
        {
            videoPanel = findBestAvailGraphicsPanel();
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(previewVideoSource);
                numAssignedPanels++;
            }
        }

        if (videoSource != null && videoSource.isEnabledForDisplay() && videoSource != previewVideoSource)
        {
            if (m_configMgr.getConfigVarBoolean("monitor1content"))
            {
                videoPanel = findBestAvailGraphicsPanel();
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    numAssignedPanels++;
                }
            }

            if (m_configMgr.getConfigVarBoolean("monitor2content"))
            {
                videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    numAssignedPanels++;
                }
            }
        }
        else if (videoSource != null && videoSource.isEnabledForDisplay() == false && isMon2ForContentDisplayOnly())
        {
            videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
            if (videoPanel != null)
            {
                VideoSource splashSrc = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT_SPLASH);
                if (splashSrc != null)
                {
                    videoPanel.setNewVideoSource(splashSrc);
                }
            }
        }

        if (m_priorityFarVideoSource != null && m_priorityFarVideoSource.isEnabledForDisplay())
        {
            videoPanel = findBestAvailVideoPanel(4);
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(m_priorityFarVideoSource);
                farVideoPanel = videoPanel;
                numAssignedPanels++;
            }
        }

        if ((m_videoSourceContainer.getNumFarVideoSources()) > numFarVideoPanelsAvailable())
        {
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONT_PRESENCE);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel = findBestAvailVideoPanel(2);
                if (videoPanel != null)
                {
                    videoPanel.setNewVideoSource(videoSource);
                    nearVideoPanel = videoPanel;
                    m_continuousPresencePanel = videoPanel;

                    numAssignedPanels++;
                }
                else
                {
                    m_continuousPresencePanel = null;
                }
            }

            if (farVideoPanel == null)
            {
                videoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                if ((videoSource != null) && videoSource.isEnabledForDisplay())
                {
                    videoPanel = findBestAvailVideoPanel(4);
                    if (videoPanel != null)
                    {
                        videoPanel.setNewVideoSource(videoSource);
                        farVideoPanel = videoPanel;

                        numAssignedPanels++;
                    }
                }
            }

            if (m_continuousPresencePanel == null)
            {
                Vector farSourceList = m_videoSourceContainer.getAllFarVideoSources();
                VideoSource farSource = null;

                VideoSource alreadyAssignedFarSource = null;
                if (farVideoPanel != null)
                {
                    alreadyAssignedFarSource = farVideoPanel.getNewVideoSource();
                }

                for (int index = 0; index < farSourceList.size()
                                && numAssignedPanels < (m_videoPanelList.size() - 1); index++)
                {
                    farSource = (VideoSource) farSourceList.elementAt(index);
                    if ((farSource != null) && (farSource != alreadyAssignedFarSource)
                                    && farSource.isEnabledForDisplay())
                    {
                        videoPanel = findBestAvailVideoPanel(4);
                        if (videoPanel != null)
                        {
                            videoPanel.setNewVideoSource(farSource);
                            numAssignedPanels++;
                        }
                    }
                }
            }
        }
        else
        {
            Vector farSourceList = m_videoSourceContainer.getAllFarVideoSources();
            VideoSource farSource = null;

            for (int index = 0; index < farSourceList.size(); index++)
            {
                farSource = (VideoSource) farSourceList.elementAt(index);
                if ((farSource != null) && (farSource != m_priorityFarVideoSource))
                {
                    videoPanel = findBestAvailVideoPanel(4);
                    if (videoPanel != null)
                    {
                        videoPanel.setNewVideoSource(farSource);
                        if (farVideoPanel == null)
                            farVideoPanel = videoPanel;

                        numAssignedPanels++;
                    }
                }
            }
        }

        videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
        if ((videoSource != null) && videoSource.isEnabledForDisplay())
        {
            videoPanel = findBestAvailVideoPanel(8);
            if (videoPanel != null)
            {
                videoPanel.setNewVideoSource(videoSource);
                nearVideoPanel = videoPanel;
            }
        }

        if (m_bNearFarSwap)
        {
            if (nearVideoPanel != null)
            {
                VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR);
                if (farVideoSource != null && farVideoSource.isEnabledForDisplay())
                    nearVideoPanel.setNewVideoSource(farVideoSource);
            }

            if (farVideoPanel != null)
            {
                VideoSource nearVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
                if (nearVideoSource != null && nearVideoSource.isEnabledForDisplay())
                    farVideoPanel.setNewVideoSource(nearVideoSource);
            }
            m_bNearFarSwapPending = false;
        }

        videoPanel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);
        if (videoPanel != null && videoPanel.getNewVideoSource() == null)
        {
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);

            if ((videoSource != null) && (videoSource.isEnabledForDisplay())
                            && videoPanel.isSourceTypeSupported(VideoSource.NEAR))
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        videoPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
        if (videoPanel != null && videoPanel.getNewVideoSource() == null)
        {
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        videoPanel = findVideoPanelByName(VideoPanel.UI_PIP_PANEL);
        if (videoPanel != null && videoPanel.getNewVideoSource() == null)
        {
            videoSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
            if ((videoSource != null) && videoSource.isEnabledForDisplay())
            {
                videoPanel.setNewVideoSource(videoSource);
            }
        }

        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            VideoSource newVideoSource = videoPanel.getNewVideoSource();
            VideoSource oldVideoSource = videoPanel.getVideoSource();

            if (newVideoSource != null && newVideoSource.isReceivingSnapshot()
                            && newVideoSource.getSourceType() != VideoSource.CONTENT)
            {
                videoPanel.setNewVideoSource(null);
                newVideoSource = null;
            }

            if (newVideoSource != oldVideoSource)
            {
                if (newVideoSource != null
                                && oldVideoSource != null
                                && oldVideoSource.getVideoStreamID() == newVideoSource.getVideoStreamID()
                                && oldVideoSource.isReceivingSnapshot())
                {
                    videoPanel.setVideoSource(newVideoSource);
                }
                else
                {
                    if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL)
                    {
                        VideoPanel pipPanel = findVideoPanelByName(VideoPanel.MAIN_PIP_PANEL);
                        if (pipPanel != null && pipPanel.getVideoSource() != null)
                        {
                            pipPanel.setVideoSource(null);
                        }
                    }
                    if (oldVideoSource != null)
                    {
                        if (videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL && newVideoSource != null)
                        {
                            lockMon2VideoChanges(videoPanel, true);
                        }

                        videoPanel.setVideoSource(null);
                    }
                }
            }
        }

        VideoPanel pipPanel = null;
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);

            VideoSource newSource = videoPanel.getNewVideoSource();
            if (newSource != null && videoPanel.getVideoSource() == null)
            {
                if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_PIP_PANEL)
                {
                    pipPanel = videoPanel;
                }
                else
                {
                    videoPanel.setVideoSource(newSource);
                    if (videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL)
                    {
                        lockMon2VideoChanges(videoPanel, false);
                    }
                }
            }
            else if (newSource != null && ms_bLockMon2VideoChanges == true
                            && videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL)
            {
                lockMon2VideoChanges(videoPanel, false);
            }
        }

        if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
        {
            if (pipPanel != null)
            {
                VideoSource newSource = pipPanel.getNewVideoSource();
                pipPanel.setVideoSource(newSource);
            }

            if (m_pipPanel != null)
            {
                videoPanel = findVideoPanelByName(VideoPanel.MAIN_PIP_PANEL);
                if (videoPanel != null && videoPanel.getVideoSource() != null && isPipAllowed())
                {
                    m_pipPanel.videoIsAvailable(true);
                }
                else
                {
                    m_pipPanel.videoIsAvailable(false);
                }
            }
        }

        if (m_vcrVideoPanel != null)
        {
            updateVCRVideoPanel();
        }

        if (m_mon4VideoPanel != null)
        {
            updateMon4VideoPanel();
        }

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void xupdateVCRVideoPanel()
    {
        m_vcrVideoPanel.setNewVideoSource(null);
        VideoSource newVCRSrc = getVCRSource();
        VideoSource oldVCRSrc = m_vcrVideoPanel.getVideoSource();

        if (newVCRSrc != null)
        {
            m_vcrVideoPanel.setNewVideoSource(newVCRSrc);
        }

        if (newVCRSrc != oldVCRSrc)
        {
            if (oldVCRSrc != null)
            {
                m_vcrVideoPanel.setVideoSource(null);
            }
            if (newVCRSrc != null && VideoPanel.isVideoReady())
            {
                m_vcrVideoPanel.setVideoSource(newVCRSrc);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void xupdateMon4VideoPanel()
    {
        m_mon4VideoPanel.setNewVideoSource(null);
        VideoSource newMon4Src = getMon4Source();
        VideoSource oldMon4Src = m_mon4VideoPanel.getVideoSource();

        if (newMon4Src != null)
        {
            m_mon4VideoPanel.setNewVideoSource(newMon4Src);
        }
        if (newMon4Src != oldMon4Src)
        {
            if (oldMon4Src != null)
            {
                m_mon4VideoPanel.setVideoSource(null);
            }
            if (newMon4Src != null)
            {
                m_mon4VideoPanel.setVideoSource(newMon4Src);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void updateMonitor1PIPPanel()
    {
        // Considers only the main panel and main monitor panel 2, the latter acting as the PIP,
        // and sends nothing unless both exist.
        Trace.traceDebug(this, "updateMonitor1PIPPanel: entered");
        VideoPanel videoPanel = null;
        VideoPanel pipPanel = null;
        VideoPanel mainMonitorPanel = null;
        MainMonitorDevice mon1Device = (MainMonitorDevice) m_displayDeviceList.elementAt(0);
        int numOfPanelsOnMainMonitor = 0;
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            Trace.traceDebug("monitor 1: video panel index = " + panelIndex);
            Trace.traceDebug("monitor 1: video panel name = " + videoPanel.getPanelName());
            if (videoPanel != null && (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL
                                       || videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_2))
            {
                numOfPanelsOnMainMonitor++;

                if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL)
                {
                    mainMonitorPanel = videoPanel;
                }
                else if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_2)
                    pipPanel = videoPanel;
            }
        }

        Trace.traceDebug("updateMonitor1PIPPanel():number of panels on main monitor = " + numOfPanelsOnMainMonitor);

        if (numOfPanelsOnMainMonitor == 2)
        {
            // Panel 2 with PIP video disabled routes the main panel alone; otherwise panel 2's
            // stream ID is stored for the PIP border and both are routed, panel 2 at z-order 1.
            if ((pipPanel != null) && (!pipPanel.isPIPVideoEnabled()))
            {
                Trace.traceDebug("full screen video with NO pip");
                sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0);
            }
            else
            {
                Trace.traceDebug("full screen video with pip");
                // update PIP stream ID saved in SystemSettings to be used for drawing a PIP border
                if(pipPanel.getVideoSource()!=null)
                {
                    SystemSetting.setPIPStreamID(pipPanel.getVideoSource().getVideoStreamID());
                }
                sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0, pipPanel, 1);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void updateMonitor1Panel()
    {
        // Builds the monitor 1 route from panels found by name: the UI PIP panel wins outright,
        // otherwise the count of the four main-monitor names chooses a one, two or three-panel
        // route.
        Trace.traceDebug(this, "updateMonitor1Panel: entered");
        VideoPanel videoPanel = null;
        VideoPanel pipPanel = null;
        VideoPanel mainMonitorPanel = null;
        VideoPanel mainMonitorPanel2 = null;
        VideoPanel mainMonitorPanel3 = null;
        VideoSource newSource = null;
        MainMonitorDevice mon1Device = (MainMonitorDevice) m_displayDeviceList.elementAt(0);
        int numOfPanelsOnMainMonitor = 0;
        boolean bMainPipPanel = false;
        int panelIndex;
        for (panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);

            //graphics panel found so send it out
            if (videoPanel != null && videoPanel.getVideoPanelName() == VideoPanel.UI_PIP_PANEL)
            {
                //send the graphics out as full screen and we're done here
                sendVideoRouteMsg(mon1Device, videoPanel, 0);

                //reset the panel counters
                numOfPanelsOnMainMonitor=0;
                // Resetting makes the count 0, so the method returns right after the loop and the
                // graphics route is the only one sent; panels counted before the break are
                // discarded.
                bMainPipPanel = false;
                pipPanel=null;
                mainMonitorPanel=null;
                mainMonitorPanel2=null;
                mainMonitorPanel3=null;

                break;
            }

            // Panels are counted by name only, and the main PIP panel counts like the others.
            if (videoPanel != null && (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL
                                       || videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_2
                                       || videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_3
                                       || videoPanel.getVideoPanelName() == VideoPanel.MAIN_PIP_PANEL))
            {
                numOfPanelsOnMainMonitor++;

                if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_PIP_PANEL)
                {
                    bMainPipPanel = true;
                    pipPanel = videoPanel;
                }
                else if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL)
                {
                    mainMonitorPanel = videoPanel;
                }
                else if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_2)
                    mainMonitorPanel2 = videoPanel;
                else if (videoPanel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL_3)
                    mainMonitorPanel3 = videoPanel;
            }
        }

        // nothing to route without panels or with the PIP alone
        if (((numOfPanelsOnMainMonitor == 1) && (pipPanel != null)) || numOfPanelsOnMainMonitor == 0)
        {
            return;
        }

        // A single panel is routed as the main panel; if that one panel is not the main one,
        // mainMonitorPanel is null and sendVideoRouteMsg only traces an error.
        if (numOfPanelsOnMainMonitor == 1)
        {
            sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0);
        }
        else if (numOfPanelsOnMainMonitor == 2)
        {
            if (bMainPipPanel)
            {
                // With the main PIP as the second panel: PIP video disabled routes the main panel
                // alone; otherwise the PIP stream ID is saved for the border and the PIP goes on
                // top at z-order 1.
                if ((pipPanel != null) && (!pipPanel.isVideoEnabled()))
                {
                    sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0);
                }
                else
                {
                    if(pipPanel.getVideoSource()!=null)
                    {
                        // update PIP stream ID saved in SystemSettings to be used for drawing a PIP border
                        SystemSetting.setPIPStreamID(pipPanel.getVideoSource().getVideoStreamID());
                    }
                    sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0, pipPanel, 1);
                }
            }
            else
            {
                // Two panels without a PIP are routed together at z-order 0, the main panel and
                // panel 2.
                sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0, mainMonitorPanel2, 0);
            }
        }
        else if (numOfPanelsOnMainMonitor == 3)
        {
            // Three panels are routed at z-order 0 each; sendVideoRouteMsg drops the whole route
            // if any of them lacks a stream.
            sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0, mainMonitorPanel2, 0, mainMonitorPanel3, 0);
        }
        else //all other cases
        {
            // Four or more, for example the three main panels plus the PIP, route only the main
            // panel.
            sendVideoRouteMsg(mon1Device, mainMonitorPanel, 0);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void updateMonitor2Panel()
    {
        VideoPanel videoPanel = null;
        // The monitor 2 panel is routed with its committed source, or monitor 2 gets a black route
        // when it has none.
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
            if (videoPanel != null && videoPanel.getVideoPanelName() == VideoPanel.MONITOR_2_PANEL)
            {
                Monitor2Device mon2Device = (Monitor2Device) m_displayDeviceList.elementAt(1);
                if (videoPanel.getVideoSource() != null)
                {
                    sendVideoRouteMsg(mon2Device, videoPanel, 0);
                }
                else
                {
                    sendClearVideoRouteMsg(mon2Device);
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void updateVCRVideoPanel()
    {
        Trace.traceDebug(this, "updateVCRVideoPanel: entered");
        // The VCR source is recomputed from scratch on every call through getVCRSource, since this
        // panel takes no part in the main passes.
        m_vcrVideoPanel.setNewVideoSource(null);
        VideoSource newVCRSrc = getVCRSource();
        VideoSource oldVCRSrc = m_vcrVideoPanel.getVideoSource();

        if (newVCRSrc != null)
        {
            m_vcrVideoPanel.setNewVideoSource(newVCRSrc);
        }

        if (newVCRSrc != oldVCRSrc)
        {
            if (oldVCRSrc != null)
            {
                m_vcrVideoPanel.setVideoSource(null);
            }
            // The new source is committed only when VideoPanel reports video ready, but the route
            // below is decided by the new source alone.
            if (newVCRSrc != null && VideoPanel.isVideoReady())
            {
                m_vcrVideoPanel.setVideoSource(newVCRSrc);
            }
        }

        // A black route goes out whenever there is no VCR source.
        VCRMonitorDevice vcrDevice = (VCRMonitorDevice) m_displayDeviceList.elementAt(2);
        if (newVCRSrc != null)
        {
            sendVideoRouteMsg(vcrDevice, m_vcrVideoPanel, 0);
        }
        else
        {
            sendClearVideoRouteMsg(vcrDevice);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void updateMon4VideoPanel()
    {
        Trace.traceDebug(this, "updateMon4VideoPanel: entered");
        m_mon4VideoPanel.setNewVideoSource(null);
        // Monitor 4's source comes from getMon4Source alone and is committed without the
        // video-ready check the VCR panel has.
        VideoSource newMon4Src = getMon4Source();
        VideoSource oldMon4Src = m_mon4VideoPanel.getVideoSource();

        if (newMon4Src != null)
        {
            m_mon4VideoPanel.setNewVideoSource(newMon4Src);
        }
        if (newMon4Src != oldMon4Src)
        {
            if (oldMon4Src != null)
            {
                m_mon4VideoPanel.setVideoSource(null);
            }
            if (newMon4Src != null)
            {
                m_mon4VideoPanel.setVideoSource(newMon4Src);
            }
        }
        // Unlike the VCR panel, monitor 4 is routed only when its source changed, so a call that
        // finds the same source sends nothing.
        Monitor4Device mon4Device = (Monitor4Device) m_displayDeviceList.elementAt(3);
        if (newMon4Src != oldMon4Src)
        {
            if (newMon4Src != null)
            {
                sendVideoRouteMsg(mon4Device, m_mon4VideoPanel, 0);
            }
            else
            {
                sendClearVideoRouteMsg(mon4Device);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean isMon2ForContentDisplayOnly()
    {
        boolean bRC = false;
        // The strings must match exactly: monitor2content True and both monitor2near and
        // monitor2far False, with monitor 2 not Off; a lower-case true fails the test.
        if ((!ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off"))
                        && (ConfigurationManager.getInstance().getConfigVar("monitor2content")
                            .equals("True"))
                        && (ConfigurationManager.getInstance().getConfigVar("monitor2near")
                            .equals("False"))
                        && (ConfigurationManager.getInstance().getConfigVar("monitor2far")
                            .equals("False")))
            bRC = true;
        return bRC;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource getMon4Source()
    {
        VideoSource source = null;

        VideoSource sourceToShow = null;

        // Content wins when enabled and accepted by the panel; otherwise the content splash if
        // enabled; otherwise null, which clears monitor 4.
        source = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
        if ((source != null) && (source.isEnabledForDisplay())
                        && (m_mon4VideoPanel.isSourceTypeSupported(VideoSource.CONTENT)))
        {
            sourceToShow = source;
        }
        else
        {
            source = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT_SPLASH);
            if ((source != null) && (source.isEnabledForDisplay()))
            {
                sourceToShow = source;
            }
        }

        return sourceToShow;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource getVCRSource()
    {
        VideoSource source = null;
        VideoSource MIS = null;

        // Choices in order: content, the priority far source, the speaker, then near; the first
        // that qualifies becomes MIS and is returned.
        source = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
        if ((source.isEnabledForDisplay()) && (m_vcrVideoPanel.isSourceTypeSupported(VideoSource.CONTENT)))
        {
            MIS = source;
        }

        if (MIS == null)
        {
            //   far site video is the next best
            source = m_priorityFarVideoSource;
            // The priority far source must be enabled and of a type the VCR panel accepts.
            if ((source != null) && (source.isEnabledForDisplay())
                            && (m_vcrVideoPanel.isSourceTypeSupported(source.getSourceType())))
            {
                MIS = source;
            }
        }

        if (MIS == null)
        {
            // then the current speaker
            if (m_vcrVideoPanel.isSourceTypeSupported(VideoSource.FAR)
                            && m_vcrVideoPanel.isSourceTypeSupported(VideoSource.NEAR))
            {
                source = getSpeakerVideoSource();
            }
            else if (m_vcrVideoPanel.isSourceTypeSupported(VideoSource.FAR))
            {
                source = m_videoSourceContainer.getFarVideoSpeaker();
            }

            if ((source != null) && (source.isEnabledForDisplay()))
            {
                if (source.getSourceType() == VideoSource.NEAR)
                {}
                MIS = source;
            }
        }

        // The last choice takes the near source whenever the panel accepts near, without the
        // enabled check the other choices make.
        if (MIS == null
                        && m_vcrVideoPanel.isSourceTypeSupported(VideoSource.NEAR))
            MIS = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);

        return MIS;

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private VideoPanel findBestAvailGraphicsPanel()
    {
        VideoPanel videoPanel = null;
        int tableIndex = 0;
        // Returns the first panel in content priority order with no pending source on an available
        // device; unlike findBestAvailVideoPanel it checks neither source type support nor the PIP
        // rule.
        for (tableIndex = 0; tableIndex < ms_videoContentPriority.length; tableIndex++)
        {
            videoPanel = findVideoPanelByName(ms_videoContentPriority[tableIndex]);
            if (videoPanel != null && videoPanel.getNewVideoSource() == null
                            && videoPanel.getDisplayDevice().isDeviceAvailable())
            {
                return videoPanel;
            }
        }

        return null;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private VideoPanel findRestrictedVideoPanel(int videoSourceType)
    {
        VideoPanel videoPanel = null;

        for (int index = 0; index < m_videoPanelList.size(); index++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(index);
            if (videoPanel.getVideoSourceMask() == videoSourceType)
            {
                return videoPanel;
            }
        }
        return null;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private int numFarVideoPanelsAvailable()
    {
        int nFarPanelCount = 0;
        VideoPanel videoPanel = null;

        // Counts panels in the far table that exist, are not the main PIP, sit on an available
        // device, have no pending source yet and accept far video; panels already holding content
        // or the priority source are therefore not counted.
        for (int tableIndex = 0; tableIndex < VIDEO_FAR_PRIORITY.length; tableIndex++)
        {
            int nPanelName = VIDEO_FAR_PRIORITY[tableIndex];
            videoPanel = findVideoPanelByName(VIDEO_FAR_PRIORITY[tableIndex]);
            if (videoPanel != null && (videoPanel.getVideoPanelName() != VideoPanel.MAIN_PIP_PANEL)
                            && videoPanel.getDisplayDevice().isDeviceAvailable()
                            && videoPanel.getNewVideoSource() == null
                            && videoPanel.isSourceTypeSupported(VideoSource.FAR))
            {
                nFarPanelCount++;
            }
        }

        return nFarPanelCount;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private int[] getVideoPanelPriority(int sourceType)
    {
        int[] panelPriority = null;

        // Content, continuous presence and far each have their own table; any other type gets the
        // near table.
        switch (sourceType)
        {
        case VideoSource.CONTENT:
            panelPriority = ms_videoContentPriority;
            break;
        case VideoSource.CONT_PRESENCE:
            panelPriority = VIDEO_CP_PRIORITY;
            break;
        case VideoSource.FAR:
            panelPriority = VIDEO_FAR_PRIORITY;
            break;
        default:
            panelPriority = VIDEO_NEAR_PRIORITY;
            break;
        }
        return panelPriority;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private VideoPanel findBestAvailVideoPanel(int sourceIndex)
    {
        VideoPanel foundVideoPanel = null;
        if (foundVideoPanel == null)
        {
            VideoPanel videoPanel = null;
            // The argument both chooses the priority table and is checked against each panel's
            // supported types.
            int[] panelPriority = getVideoPanelPriority(sourceIndex);

            // Stops at the first panel that exists, has no pending source, sits on an available
            // device and accepts the type; the main PIP panel qualifies only while isPipAllowed
            // holds, and null comes back when nothing qualifies.
            for (int tableIndex = 0; ((foundVideoPanel == null) && (tableIndex < panelPriority.length)); tableIndex++)
            {
                videoPanel = findVideoPanelByName(panelPriority[tableIndex]);
                if ((videoPanel != null) && (videoPanel.getNewVideoSource() == null)
                                && (videoPanel.getDisplayDevice().isDeviceAvailable())
                                && videoPanel.isSourceTypeSupported(sourceIndex)
                                && (videoPanel.getVideoPanelName() != VideoPanel.MAIN_PIP_PANEL || isPipAllowed()))

                {

                    foundVideoPanel = videoPanel;
                }
            }
        }
        // best effort video panel or null
        return foundVideoPanel;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource addVideoSource(int videoSourceType, String streamID)
    {
        // Adds with aspect ratio 0.
        return addVideoSource(videoSourceType, streamID, 0);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource addVideoSource(int videoSourceType, String streamID, int aspectRatio)
    {
        // A null stream ID only prints a stack trace; the source is still added and given the null
        // ID.
        if (streamID == null)
            Thread.dumpStack();

        // The container's result is used without a null check, gets its stream ID and aspect
        // ratio, and only then are panels reassigned.
        VideoSource videoSource = m_videoSourceContainer.addVideoSource(videoSourceType);

        videoSource.setVideoStreamID(streamID);
        videoSource.setAspectRatio(aspectRatio);

        // Every add reassigns all panels unless display changes are suspended.
        updateVideoPanels();

        return videoSource;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean removeVideoSource(int videoSourceType)
    {
        // Removes with a null stream ID, leaving the choice to the container.
        return removeVideoSource(videoSourceType, null);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean removeVideoSource(int videoSourceType, String streamID)
    {

        // The priority far source is dropped when the removed far stream ID matches;
        // Objects.equals makes a null ID match a priority source whose ID is also null.
        if (videoSourceType == VideoSource.FAR && m_priorityFarVideoSource != null
                        && Objects.equals(streamID, m_priorityFarVideoSource.getVideoStreamID()))
        {
            m_priorityFarVideoSource = null;
        }

        // The container decides whether anything was removed; the follow-up below depends on its
        // answer.
        boolean bRC = m_videoSourceContainer.removeVideoSource(videoSourceType, streamID);

        // if the source isn't removed, ignore the follow-up processing
        if (bRC)
        {
            //without far sources the near/far swap is turned off
            if (m_videoSourceContainer.getNumFarVideoSources() == 0 && m_bNearFarSwap)
            {
                setNearFarVideoSwap(false);
            }
            else
            {
                updateVideoPanels();
            }
        }

        //when content is removed, re-create the monitor 2 panel if it is missing
        if ( (videoSourceType == VideoSource.CONTENT) && (isMonitor2VideoAndContentEnabledForVGAProcOutput())
             && (!isVideoPanelCreated(1)))
        {
            enableDisplayDevice(1);
        }

        return bRC;
    }

    // This method checks if a video panel has already been created
    private boolean isVideoPanelCreated( int device )
    {
        boolean bRC = false;

        // Looks up the device's default panel name in m_videoPanelList, so it reports false for
        // the VCR and monitor 4 panels, which are held outside that list.
        DisplayDevice displayDevice = (DisplayDevice)m_displayDeviceList.elementAt( device );
        int panelName = displayDevice.getDefaultVideoPanelName();
        VideoPanel panel = findVideoPanelByName( panelName );

        if ( panel != null )
            bRC = true;

        return bRC;

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void removeOldStreamIDFromSource(int videoSourceType)
    {
        // Paired with addNewStreamIDForSource: this detaches the source from its panels and
        // remembers them, and that call gives them the source back with its new stream ID.
        VideoSource videoSource = m_videoSourceContainer.getVideoSource(videoSourceType);

        Vector panelList = videoSource.getVideoPanelList();
        boolean bMainMonitorPanel = false;
        boolean bUIPipPanel = false;
        boolean bMainPipPanel = false;
        int indexOfUIPipPanel = -1;
        int indexOfMainMonitorPanel = -1;
        VideoPanel panel = null;

        // Scans the source's own panel list for the UI PIP, main and main PIP panels.
        for (int i = 0; i < panelList.size(); i++)
        {
            panel = (VideoPanel) panelList.elementAt(i);
            if (panel.getVideoPanelName() == VideoPanel.UI_PIP_PANEL)
            {
                bUIPipPanel = true;
                indexOfUIPipPanel = i;
            }
            else if (panel.getVideoPanelName() == VideoPanel.MAIN_MONITOR_PANEL)
            {
                bMainMonitorPanel = true;
                indexOfMainMonitorPanel = i;
            }
            else if (panel.getVideoPanelName() == VideoPanel.MAIN_PIP_PANEL)
            {
                bMainPipPanel = true;
            }
        }

        // Main panel with UI PIP drops the UI PIP from the list, main panel with main PIP drops
        // the main panel instead; the removal acts on the source's own list.
        if (bMainMonitorPanel && bUIPipPanel)
        {
            panel = (VideoPanel) panelList.elementAt(indexOfUIPipPanel);
            panelList.removeElement(panel);
        }
        else if (bMainMonitorPanel && bMainPipPanel)
        {
            panel = (VideoPanel) panelList.elementAt(indexOfMainMonitorPanel);
            panelList.removeElement(panel);
        }

        // The remembered panels are a clone, so the saved list does not change along with the
        // source's own list while the panels are cleared.
        m_oldVideoPanelList = (Vector) panelList.clone();

        for (int index = 0; index < m_oldVideoPanelList.size(); index++)
        {
            VideoPanel videoPanel = (VideoPanel) m_oldVideoPanelList.elementAt(index);
            videoPanel.setVideoSource(null);
        }

        // Only a near source loses its stream ID; other types keep theirs until
        // addNewStreamIDForSource sets a new one.
        if(videoSource.getSourceType() == VideoSource.NEAR)
        {
            videoSource.setVideoStreamID(null);
            Trace.traceDebug("removeOldStreamIDFromSource: set near video source stream ID = -1.");
        }

    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void addNewStreamIDForSource(int videoSourceType, String newStreamID, int aspectRatio)
    {
        // A null new ID keeps the old one, but the aspect ratio is applied in every case.
        VideoSource videoSource = m_videoSourceContainer.getVideoSource(videoSourceType);
        //we update the videoSource only when newStreamID is not null.
        if(newStreamID!=null)
        {
            videoSource.setVideoStreamID(newStreamID);
        }
        videoSource.setAspectRatio(aspectRatio);

        // Each remembered panel gets the source back directly, without updateVideoPanels; the list
        // is then dropped, so a second call only traces.
        if (m_oldVideoPanelList != null)
        {
            for (int index = 0; index < m_oldVideoPanelList.size(); index++)
            {
                VideoPanel videoPanel = (VideoPanel) m_oldVideoPanelList.elementAt(index);
                videoPanel.setVideoSource(videoSource);
            }
            m_oldVideoPanelList = null;
        }
        else
        {
            Trace.traceDebug("addNewStreamIDForSource : m_oldVideoPanelList = null");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void setCurrentTalker(int videoSourceType)
    {
        // Moving from a far type to NEAR stores the far type in m_lastFarTalker; moving from NEAR
        // to another type leaves m_lastFarTalker as it was.
        if (m_currentTalker != VideoSource.NEAR)
        {
            m_lastFarTalker = m_currentTalker;
        }
        m_currentTalker = videoSourceType;
    }

    /////////////////////////////////////////////////////////////////////////////
    // pass true to freeze displays and false to release
    public void suspendDisplayChanges(boolean bFreeze)
    {
        //no change
        if (bFreeze != m_bSuspendDisplayChanges)
        {
            // Calls are not counted: a second true does nothing and the first false ends the
            // suspension.
            if (bFreeze)
            {
                m_bSuspendDisplayChanges = true;

                // Suspending also freezes monitor 1 until the matching release.
                lockMon1VideoChanges(true);
            }
            else
            {
                m_bSuspendDisplayChanges = false;

                // render the panels after display changes were suspended
                updateVideoPanels();

                // Resizes requested while suspended are sent now, after the sources were
                // reassigned.
                VideoPanel videoPanel = null;

                for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
                {
                    videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);

                    if (videoPanel.isResizeRequestPending())
                    {
                        videoPanel.sendPanelSizeLocationUpdate();
                    }
                }

                // Unlocking releases the monitor 1 freeze only if the update above left no
                // add-panel commands pending; otherwise the last completion or the freeze timer
                // releases it.
                lockMon1VideoChanges(false);

            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean areDisplayChangesSuspended()
    {
        return m_bSuspendDisplayChanges;
    }

    /////////////////////////////////////////////////////////////////////////////
    // locks or unlocks the monitor 2 panel
    public void suspendMon2Changes(boolean bFreeze)
    {
        // Locks the panel itself through setPanelLocked; this is separate from
        // ms_bLockMon2VideoChanges, which only governs clear-display commands.
        VideoPanel monitor2Panel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);

        if (monitor2Panel != null)
        {
            if (bFreeze == true)
            {
                monitor2Panel.setPanelLocked(true);
            }
            else
            {
                monitor2Panel.setPanelLocked(false);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoPanel newVideoPanel(int panelName, Rectangle rect, int sourceType, int monitorNum)
    {
        // Shorthand with z-order 0 and priority 0.
        return newVideoPanel(panelName, rect, sourceType, monitorNum, 0, 0);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoPanel newVideoPanel(int panelName, Rectangle rect, int sourceType, int monitorNum, int zOrder)
    {
        return newVideoPanel(panelName, rect, sourceType, monitorNum, zOrder, 0);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public synchronized VideoPanel newVideoPanel(int panelName, Rectangle rect, int sourceType, int monitorNum,
                                                 int zOrder, int priority)
    {
        VideoPanel videoPanel;

        //reject a wrong monitor number
        if ((monitorNum < 0) || (monitorNum > 4))
            return null;

        // don't allow dual panel creation
        VideoPanel panel = findVideoPanelByName(panelName);
        // A second panel with the same name is refused, returning null with nothing changed.
        if (panel != null)
        {
            return null;
        }

        DisplayDevice copyDisplayDevice = null;

        //a main monitor panel is copied to monitor 2 if copy is enabled
        if (monitorNum == 0
                        && m_configMgr.getConfigVarBoolean("copymonitor1tomonitor2"))
        {
            // With copymonitor1tomonitor2 set, a main monitor panel also gets monitor 2 as its
            // copy device, and enableDisplayDevice(1) creates no separate panel for monitor 2.
            copyDisplayDevice = (DisplayDevice) m_displayDeviceList.elementAt(1);
        }

        // componentResized passes the component's source mask in sourceType;
        // addVideoPanelToPanelList orders panels by the resulting mask and priority.
        videoPanel = new VideoPanel(panelName, rect, null, sourceType,
                                     (DisplayDevice) m_displayDeviceList.elementAt(monitorNum), copyDisplayDevice,
                                     priority,
                                     zOrder);

        // Ordered insert, then a full reassignment that may give the new panel a source at once.
        addVideoPanelToPanelList(videoPanel);
        updateVideoPanels();
        return videoPanel;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    public synchronized void deleteVideoPanel(VideoPanel panel)
    {
        //we clear video first and then delete it
        panel.setVideoSource(null);
        // Video is stopped while the panel is still listed, then it is removed and all sources are
        // reassigned among the remaining panels; a panel held outside the list, such as the VCR
        // panel, is not found but the update still runs.
        m_videoPanelList.removeElement(panel);

        //the video panel list changed, so all video sources are reassigned
        updateVideoPanels();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public synchronized void deleteVideoPanel(int panelName)
    {
        // Nothing happens when no listed panel has this name.
        VideoPanel videoPanel = findVideoPanelByName(panelName);
        if (videoPanel != null)
        {
            deleteVideoPanel(videoPanel);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void setDisplayDeviceControl(int monitorNum, int displayMode)
    {

    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void setPresentationMode(int mode)
    {
        m_multiPointPresentationMode = mode;

        updateVideoPanels();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public DisplayDevice getDisplayDevice(int device)
    {
        // Valid indexes are 0 to 3; elementAt throws for any other.
        return (DisplayDevice) m_displayDeviceList.elementAt(device);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // disables the PIP video of the second main monitor panel
    public void disableMainPanel2()
    {
        // Only clears the PIP video flag that updateMonitor1PIPPanel reads through
        // isPIPVideoEnabled; no route is sent here.
        VideoPanel main2Panel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_2);
        main2Panel.disablePIPVideo();
    }

    // enables the PIP video of the second main monitor panel
    public void enableMainPanel2()
    {
        VideoPanel main2Panel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL_2);
        main2Panel.enablePIPVideo();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void enableDisplayDevice(int device)
    {
        Trace.traceDebug(this,
                         "DisplayManager.enableDisplayDevice() called for device " + Integer.toString(device) + ".");

        DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);

        // Marked available first, since the finders skip panels whose device is not available.
        displayDevice.setDeviceAvailable(true);

        // this is the standard panel creation process
        int panelName = displayDevice.getDefaultVideoPanelName();

        // The default panel covers the whole display from its top-left corner.
        Rectangle screenSize = new Rectangle(new Point(0, 0), displayDevice.getDisplayDimensions());

        VideoPanel videoPanel = null;
        if (device == 2)
        {
            // The VCR panel is built directly and kept outside m_videoPanelList, then its mask and
            // the whole assignment are updated.
            m_vcrVideoPanel = new VideoPanel(panelName, screenSize, null, 15,
                                             (DisplayDevice) m_displayDeviceList.elementAt(2), null, 0,
                                             0);

            m_vcrVideoPanel.updateVideoSourceMask();
            updateVideoPanels();
        }
        else if (device == 3)
        {
            m_mon4VideoPanel = new VideoPanel(panelName, screenSize, null, 15,
                                              (DisplayDevice) m_displayDeviceList.elementAt(3), null, 0, 0);

            m_mon4VideoPanel.updateVideoSourceMask();
            updateVideoPanels();
        }
        else
        {
            //monitor 2 gets no panel of its own when it copies monitor 1
            if ((device == 1)
                            && (m_configMgr.getConfigVarBoolean("copymonitor1tomonitor2") == true))
            {
                // Copy mode leaves monitor 2 marked available but without a panel of its own.
                return;
            }

            // newVideoPanel returns null for a name already present, in which case no mask is
            // recomputed.
            videoPanel = newVideoPanel(panelName, screenSize, 15, device);

            if (videoPanel != null)
            {
                videoPanel.updateVideoSourceMask();
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////////
    //

    public void disableDisplayDevice(int device)
    {
        // Disables without sleep mode.
        disableDisplayDevice(device, false);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void disableDisplayDevice(int device, boolean bSleep)
    {
        Trace.traceDebug(this,
                         "DisplayManager.disableDisplayDevice() called for device " + device + ".");

        DisplayDevice displayDevice = (DisplayDevice) m_displayDeviceList.elementAt(device);
        // An unavailable device was already disabled, so a repeated Off does nothing.
        if (displayDevice.isDeviceAvailable()) //if already disabled, do not disable again
        {
            int panelName = displayDevice.getDefaultVideoPanelName();
            if (device == 2 && (m_vcrVideoPanel != null))
            {
                VideoPanel vcrPanelToRemove = m_vcrVideoPanel;
                // The field is cleared before deleting, so the update inside deleteVideoPanel no
                // longer routes the VCR panel.
                m_vcrVideoPanel = null;

                deleteVideoPanel(vcrPanelToRemove);
            }
            else if (device == 3 && (m_mon4VideoPanel != null))
            {
                VideoPanel mon4PanelToRemove = m_mon4VideoPanel;
                m_mon4VideoPanel = null;

                deleteVideoPanel(mon4PanelToRemove);
            }
            else
            {
                // Monitors 0 and 1 lose the listed panel with their default name.
                deleteVideoPanel(panelName);
            }
            // The device is marked unavailable only after its panel is gone, and bSleep is passed
            // on to it.
            displayDevice.setDeviceAvailable(false, bSleep);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // full mask panels are kept ordered by video priority, others go first
    private void addVideoPanelToPanelList(VideoPanel newPanel)
    {
        // Mask 15 panels are kept in ascending video priority, a new one going after any equal
        // priorities: existing 0 and 2 with a new 0 give 0, new, 2.
        if (newPanel.getVideoSourceMask() == 15)
        {
            VideoPanel videoPanel = null;
            boolean panelAdded = false;

            for (int index = 0; index < m_videoPanelList.size(); index++)
            {
                videoPanel = (VideoPanel) m_videoPanelList.elementAt(index);
                if (videoPanel.getVideoSourceMask() == 15)
                {
                    if (newPanel.getVideoPriority() < videoPanel.getVideoPriority())
                    {
                        m_videoPanelList.insertElementAt(newPanel, index);
                        panelAdded = true;
                        break;
                    }
                }
            }

            if (!panelAdded)
            {
                m_videoPanelList.addElement(newPanel);
            }

        }
        else
        {
            // Any other mask goes to the front, so the newest restricted panel is the first one
            // every search meets.
            m_videoPanelList.insertElementAt(newPanel, 0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    private VideoPanel findAvailVideoPanel(int videoSourceType)
    {
        VideoPanel videoPanel = null;

        for (int index = 0; index < m_videoPanelList.size(); index++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(index);
            if (videoPanel.isSourceTypeSupported(videoSourceType))
            {
                return videoPanel;
            }
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    private VideoPanel findVideoPanelByName(int videoPanelName)
    {
        VideoPanel videoPanel = null;

        // Linear search of m_videoPanelList returning the first panel with the name; the VCR and
        // monitor 4 panels are not in it.
        for (int index = 0; index < m_videoPanelList.size(); index++)
        {
            videoPanel = (VideoPanel) m_videoPanelList.elementAt(index);
            if (videoPanel.getVideoPanelName() == videoPanelName)
            {
                return videoPanel;
            }
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // resizes the panel; near video shown with a monitor 2 panel also updates the panels
    public void resizePanel(VideoPanel panel, Point loc, Dimension dim)
    {
        if (panel != null)
        {

            // A null panel is skipped.
            panel.resizePanel(loc, dim);
        }

        VideoSource videoSource = (panel != null) ? panel.getVideoSource() : null;
        // Near video resized while a monitor 2 panel exists triggers a full reassignment.
        if (videoSource != null && videoSource.getSourceType() == VideoSource.NEAR
                        && findVideoPanelByName(VideoPanel.MONITOR_2_PANEL) != null)
        {
            updateVideoPanels();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    private boolean isValidLocationSize(Point loc, Dimension dim)
    {
        // A negative coordinate or a zero or negative size is invalid: (0, 0) with 640 by 480
        // passes, (-1, 0) fails.
        boolean bIsValid = true;

        if (loc.x < 0 || loc.y < 0)
        {
            bIsValid = false;
        }

        if (dim.height <= 0 || dim.width <= 0)
        {
            bIsValid = false;
        }

        return bIsValid;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //

    public void componentResized(ComponentEvent e)
    {
        // Events from components other than PVideoComponent are ignored; the component's panel
        // type serves as the panel name.
        Component comp = e.getComponent();
        if (comp instanceof PVideoComponent)
        {

            PVideoComponent pComp = (PVideoComponent) comp;
            int panelType = pComp.getPanelType();
            int sourceMask = pComp.getSourceMask();

            Container parent = pComp.getParent();

            // The screen location is read only when the component and its parent are visible,
            // since getLocationOnScreen throws for a component that is not showing; otherwise the
            // panel is deleted or disabled below.
            if (comp.isVisible() && parent != null && parent.isVisible())
            {
                Point loc = pComp.getLocationOnScreen();
                Dimension dim = pComp.getSize();

                if (isValidLocationSize(loc, dim))
                {
                    //check if the VideoPanel has already been created
                    VideoPanel panel = findVideoPanelByName(panelType);
                    // An existing panel whose initial source mask differs from the component's is
                    // deleted and then created again with the new mask.
                    if (panel != null)
                    {
                        //a changed source mask requires a new panel
                        if (panel.getInitialVideoSourceMask() != sourceMask)
                        {
                            deleteVideoPanel(panel);
                            panel = null;
                        }
                    }

                    if (panel == null)
                    {
                        //only create PIP if allowed
                        if (panelType != 3 || isPipAllowed())
                        {
                            //the component's size is used for the new panel
                            Rectangle panelPosition = new Rectangle(loc, dim);

                            // Panels created from components always go on device 0.
                            int pipDevice = 0;

                            if (panelType != 3)
                            {
                                // Non-PIP components are told video is not ready before their
                                // panel exists.
                                pComp.videoNotReady();

                            }

                            // During a resolution or output change no panel is created here; a
                            // later event for the same component creates it.
                            if (m_bUpdateVideoPanelWhenComponentResizing)
                            {
                                pComp.locationSizeChanged(loc, dim);
                                newVideoPanel(panelType, panelPosition, sourceMask, pipDevice);
                            }
                        }
                    }
                    else
                    {
                        // An existing panel moves only when locationSizeChanged reports a real
                        // change, and panel type 6 is never resized from here.
                        if (pComp.locationSizeChanged(loc, dim))
                        {
                            if (panelType != 3)
                            {
                                pComp.videoNotReady();

                            }
                            if (panelType != 6)
                            {
                                resizePanel(panel, loc, dim);
                            }
                        }

                        //whether or not there are changes, an existing panel is enabled
                        if (panel.isVideoEnabled() == false)
                        {
                            panel.enableVideo();
                        }
                    }
                }
            }
            else
            {
                //the component is not visible
                VideoPanel panel = findVideoPanelByName(panelType);
                if (panel != null)
                {
                    switch (panelType)
                    {
                    case 0:
                    case 1:
                    case 4:
                        deleteVideoPanel(panel);
                        break;
                    case 3:
                        //the PIP panel is kept so it can be reused
                        panel.disableVideo();
                        break;
                    default:
                        break;
                    }
                }

            }

        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void removeVideoPanels()
    {
        // Works on a clone because deleteVideoPanel removes entries from m_videoPanelList.
        Vector clonePanelList = (Vector) m_videoPanelList.clone();

        int numPanelsToClear = clonePanelList.size();
        for (int panelIndex = 0; panelIndex < clonePanelList.size(); panelIndex++)
        {
            VideoPanel videoPanel = (VideoPanel) clonePanelList.elementAt(panelIndex);

            //all panels on the main monitor except the main panel and the PIP are removed
            if ((videoPanel.getVideoPanelName() != VideoPanel.MAIN_MONITOR_PANEL)
                            && (videoPanel.getVideoPanelName() != VideoPanel.MAIN_PIP_PANEL)
                            && videoPanel.getDisplayDevice().getMonitorNum() == 0)
            {
                deleteVideoPanel(videoPanel);
            }
        }

        //without a main panel on monitor 1 the display is cleared
        VideoPanel mainMonPanel = findVideoPanelByName(VideoPanel.MAIN_MONITOR_PANEL);
        // Without a main panel on monitor 0 the display is cleared.
        if (mainMonPanel == null
                        || (mainMonPanel != null && (mainMonPanel).getDisplayDevice().getMonitorNum() != 0))
        {
            DisplayDevice monitor1 = (DisplayDevice) m_displayDeviceList.elementAt(0);
            if (monitor1 != null)
            {
                monitor1.clearDisplay();
            }

        }

    }

    /////////////////////////////////////////////////////////////////////////////
    //

    public void componentMoved(ComponentEvent e)
    {
        // Moves, shows and hides all go through componentResized, which checks visibility and
        // geometry itself.
        componentResized(e);
    }

    /////////////////////////////////////////////////////////////////////////////
    //

    public void componentShown(ComponentEvent e)
    {
        componentResized(e);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void componentHidden(ComponentEvent e)
    {
        componentResized(e);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // not implemented
    void getSourceFromStreamID(int streamID)
    {
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    public void onSnapshotRxStart(String decoderID)
    {
        // On systems where SystemType.isHuangHe() is true nothing is done: no PIP removal, freeze
        // or content change.
        if (SystemType.isHuangHe())
            return;

        // We remove the PIP from the screen and set a timer to put it back
        deleteVideoPanel(3);

        // The first snapshot starts the PIP timer; a snapshot during the countdown restarts it
        // with the full delay.
        if (m_snapshotHidePIPTimerID == -1)
        {
            m_snapshotHidePIPTimerID = ThreadTimer.getInstance().subscribe(this, SNAPSHOT_HIDE_PIP_TIME, false);
        }
        else
        {
            ThreadTimer.getInstance().resetTimer(m_snapshotHidePIPTimerID, SNAPSHOT_HIDE_PIP_TIME);
        }

        // The far source for this decoder; without one, the PIP stays hidden until the timer fires
        // but content is not touched.
        VideoSource farVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR, decoderID);

        // nothing to show without a far source for this decoder
        if (farVideoSource == null)
            return;

        farVideoSource.onReceiveSnapshotStart();

        // freeze the display showing the far source
        if ((m_frozenSnapshotDisplay == null) && (!farVideoSource.getVideoPanelList().isEmpty()))
        {
            // The display of the far source's first panel is frozen, but only if no display is
            // frozen yet.
            VideoPanel panel = (VideoPanel) farVideoSource.getVideoPanelList().firstElement();

            DisplayDevice displayDevice = panel.getDisplayDevice();
            if (displayDevice != null)
            {
                m_frozenSnapshotDisplay = displayDevice;
                displayDevice.freezeVideoDisplay(true);

            }
        }

        // now we add the snapshot
        VideoSource contentSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);

        // Inactive content is flagged as a snapshot and added with the decoder ID as stream ID,
        // which runs the reassignment.
        if (!contentSource.isSourceActive())
        {
            contentSource.onReceiveSnapshotStart(); // sets the snapshot flag only

            addVideoSource(VideoSource.CONTENT, decoderID);
        }
        else
        {
            if (contentSource.isSnapshotPosted())
            {
                // A posted snapshot lets each content panel display the new one; display changes
                // are first resumed when the far source has panels.
                if (!farVideoSource.getVideoPanelList().isEmpty())
                {
                    suspendDisplayChanges(false);

                }

                Vector panelList = contentSource.getVideoPanelList();

                contentSource.onReceiveSnapshotStart();

                // the panels of the posted source show the new snapshot
                for (int index = 0; index < panelList.size(); index++)
                {
                    VideoPanel snapshotPanel = (VideoPanel) panelList.elementAt(index);
                    snapshotPanel.displayNewSnapshot(decoderID);
                }

            }
            else
            {
                // Active content that is not a posted snapshot is removed, flagged and added again
                // for this decoder.
                removeVideoSource(VideoSource.CONTENT);

                contentSource.onReceiveSnapshotStart();

                addVideoSource(VideoSource.CONTENT, decoderID);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    public void postSnapshotRxStart()
    {
        // Unfreezes only when the first content panel sits on the display that the snapshot froze.
        if (m_frozenSnapshotDisplay != null)
        {
            VideoSource contentSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
            if (!contentSource.getVideoPanelList().isEmpty())
            {
                VideoPanel panel = (VideoPanel) contentSource.getVideoPanelList().firstElement();
                DisplayDevice displayDevice = panel.getDisplayDevice();
                if (displayDevice != null)
                {
                    // unfreeze only the display device we froze
                    if (m_frozenSnapshotDisplay == displayDevice)
                    {
                        displayDevice.freezeVideoDisplay(false);
                        m_frozenSnapshotDisplay = null;
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    public void onSnapshotRxCancel()
    {
        // The far source still receiving a snapshot supplies the decoder ID, and the normal end
        // handling runs.
        VideoSource videoSource = m_videoSourceContainer.findFarVideoSourceReceivingASnapshot();
        onSnapshotRxEnd(videoSource.getVideoStreamID());
    }

    ///////////////////////////////////////////////////////////////////////////////
    public void onSnapshotRxEnd(String decoderID)
    {
        VideoSource videoSource;

        VideoSource contentSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);

        // Content ends first, and its panels are told the snapshot is complete.
        contentSource.onReceiveSnapshotEnd();

        Vector panelList = contentSource.getVideoPanelList();
        for (int index = 0; index < panelList.size(); index++)
        {
            VideoPanel snapshotPanel = (VideoPanel) panelList.elementAt(index);
            snapshotPanel.snapshotComplete();

        }

        // The far source ends next; updateVideoPanels withholds non-content sources receiving a
        // snapshot, so this reassignment can put it back on panels.
        videoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR, decoderID);

        if (videoSource != null)
        {
            videoSource.onReceiveSnapshotEnd();

            updateVideoPanels();
        }

        // put the pip back
        if (!m_configMgr.getConfigVarBoolean("monitor1content"))
        {
            // With monitor1content off the PIP is restored now and the timer field set to -1, so
            // when that timer fires its ID no longer matches in update(int); with monitor1content
            // on, the timer restores the PIP.
            if (m_pipPanel != null)
            {
                registerPIP(m_pipPanel);
            }

            // we're done with this timer
            m_snapshotHidePIPTimerID = -1;
        }

        // Any frozen display is unfrozen here whether or not the earlier steps ran.
        if (m_frozenSnapshotDisplay != null)
        {
            m_frozenSnapshotDisplay.freezeVideoDisplay(false);
            m_frozenSnapshotDisplay = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    public void onSnapshotClear()
    {
        // With graphics off on monitors 1 or 2 the native side is also told to remove the snapshot
        // for the content stream ID; content is removed in every case.
        if (!m_bGraphicsEnabledForMonitor1or2)
        {
            VideoSource contentSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
            String snapshotRemoveStr = "videosnapshotremove -1 " + contentSource.getVideoStreamID();
            NativeAccess.sendMessage(snapshotRemoveStr);
        }
        removeVideoSource(VideoSource.CONTENT);
    }

    /////////////////////////////////////////////////////////////////////////////
    // stores the swap in the configuration; the configuration update
    // then calls handleNearFarVideoSwap
    public void setNearFarVideoSwap(boolean bSwap)
    {
        // Writes only on a change, so an equal value causes no configuration update and no redraw.
        boolean bPipSwapped = ConfigurationManager.getInstance().getConfigVarBoolean("pipswapped");
        if (bPipSwapped != bSwap)
        {
            String bSwapStr = bSwap ? "True" : "False";
            ConfigurationManager.getInstance().setConfigVar("pipswapped", bSwapStr, false);
        }
    }

    //Update the video panels for near and far video source display
    public void handleNearFarVideoSwap(boolean bSwap)
    {
        // An unchanged value does nothing.
        if (bSwap == m_bNearFarSwap)
            return;

        //with pending frame adds the swap is deferred
        if (ms_numPendingFrameAdds > 0)
        {
            // The new value is recorded now; releaseMon1VideoFreeze redraws once the pending
            // commands complete or the freeze timer fires.
            m_bNearFarSwap = bSwap;
            m_bNearFarSwapPending = true;
        }
        else
        {
            // The update inside the suspension returns at once; suspendDisplayChanges(false) runs
            // the real one.
            suspendDisplayChanges(true);
            m_bNearFarSwap = bSwap;
            updateVideoPanels();
            suspendDisplayChanges(false);
        }
    }

    // This method answers the current state of Near/Far swap
    public boolean getNearFarVideoSwap()
    {
        return m_bNearFarSwap;
    }

    // Set flag indicating that swap pending.
    public void setNearFarSwapPending(boolean bSwap)
    {
        m_bNearFarSwapPending = bSwap;
    }

    /**
     * Read by updateVideoPanels in the full-screen swap branch.
     */
    public String getNearFarContentSwap()
    {
        return m_NearFarContentSwap;

    }

    /**
     * No redraw happens here; the value takes effect at the next updateVideoPanels.
     */
    public void setNearFarContentSwap(String sSwap)
    {
        m_NearFarContentSwap = sSwap;

    }

    public boolean getLastNearFarSwap()
    {
        return ms_bLastNearFarSwap;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public int getVideoSourceType(int panelType)
    {
        // 0 comes back both for a missing or empty panel and for a source whose type is 0.
        int sourceType = 0;
        VideoPanel panel = findVideoPanelByName(panelType);

        if (panel != null)
        {
            VideoSource videoSource = panel.getVideoSource();
            if (videoSource != null)
            {
                sourceType = videoSource.getSourceType();
            }
        }

        return sourceType;
    }

    //////////////////////////////////////////////////////////////////////////////
    // returns the name of the first panel showing the source
    public int getPanelNameForSourceType(int sourceType)
    {
        // 8 comes back when the source is missing or on no panel; otherwise the name of the first
        // panel in the source's list.
        int panelName = 8;
        VideoSource source = m_videoSourceContainer.getVideoSource(sourceType);

        if (source != null)
        {
            Vector panelList = source.getVideoPanelList();
            if (!panelList.isEmpty())
            {
                VideoPanel panel = (VideoPanel) panelList.firstElement();
                if (panel != null)
                {
                    panelName = panel.getVideoPanelName();
                }
            }
        }

        return panelName;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void newSpeaker(String newSpeakerID, String lastSpeakerID)
    {
        // The container updates speaker state first, then all panels are reassigned, since the VCR
        // source can follow the speaker.
        m_videoSourceContainer.newSpeaker(newSpeakerID, lastSpeakerID);

        updateVideoPanels();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public String getSpeakerStreamID()
    {
        String speakerStreamID = null;
        // null when there is no current speaker.
        VideoSource source = m_videoSourceContainer.getCurrentVideoSpeaker();

        if (source != null)
        {
            speakerStreamID = source.getVideoStreamID();
        }

        return speakerStreamID;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public String getFarSpeakerStreamID()
    {
        String speakerStreamID = null;
        // null when there is no far speaker.
        VideoSource source = m_videoSourceContainer.getFarVideoSpeaker();

        if (source != null)
        {
            speakerStreamID = source.getVideoStreamID();
        }

        return speakerStreamID;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource getSpeakerVideoSource()
    {
        return m_videoSourceContainer.getCurrentVideoSpeaker();
    }

    ///////////////////////////////////////////////////////////////////////////
    public void forceNearVideoOnMonitor2()
    {
        VideoSource nearSource = m_videoSourceContainer.getVideoSource(VideoSource.NEAR);
        VideoPanel monitor2Panel = findVideoPanelByName(VideoPanel.MONITOR_2_PANEL);

        // Commits near video straight to the monitor 2 panel, bypassing the pending assignment and
        // sending no route; the next updateVideoPanels may replace it.
        if (nearSource != null && nearSource.isEnabledForDisplay() && monitor2Panel != null)
        {
            monitor2Panel.setVideoSource(nearSource);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void systemSleep(int device, boolean bSleep)
    {
        switch (device)
        {
        case 0:
            // Monitor 1 ignores its configuration, and the override turns one wake request into a
            // sleep.
            if (bSleep || m_bSleepOverride)
            {
                disableDisplayDevice(0, true);
                m_bSleepOverride = false;

            }
            else
            {
                enableDisplayDevice(0);
            }
            break;
        case 1:
            // Monitors 2 to 4 sleep or wake only when their display variable is not Off, so a
            // switched-off monitor stays off; other indexes are ignored.
            if (m_configMgr.getConfigVar("monitor2display").equals("Off") == false)
            {
                if (bSleep)
                {
                    disableDisplayDevice(1, true);

                }
                else
                {
                    enableDisplayDevice(1);
                }
            }
            break;
        case 2:
            if (m_configMgr.getConfigVar("monitor3display").equals("Off") == false)
            {
                if (bSleep)
                {
                    disableDisplayDevice(2, true);

                }
                else
                {
                    enableDisplayDevice(2);
                }
            }
            break;
        case 3:
            if (m_configMgr.getConfigVar("monitor4display").equals("Off") == false)
            {
                if (bSleep)
                {
                    disableDisplayDevice(3, true);

                }
                else
                {
                    enableDisplayDevice(3);
                }
            }
            break;
        default:
            break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void lockMon1VideoChanges(boolean bLock)
    {

        // Only the first lock acts; locking again while locked changes nothing but the flag.
        if ((bLock == true) && (ms_bLockMon1VideoChanges == false))
        {
            // Counting starts afresh for this lock.
            ms_numPendingFrameAdds = 0;

            // the freeze is released by a timer at the latest
            if (m_videoFreezeTimerID == -1)
            {
                // The timer bounds the freeze at MAX_VIDEO_FREEZE_TIME; a new lock restarts it.
                m_videoFreezeTimerID = ThreadTimer.getInstance().subscribe(this, MAX_VIDEO_FREEZE_TIME, false);
            }
            else
            {
                ThreadTimer.getInstance().resetTimer(m_videoFreezeTimerID, MAX_VIDEO_FREEZE_TIME);
            }

            // freeze the first monitor's display
            DisplayDevice monitor1 = (DisplayDevice) m_displayDeviceList.elementAt(0);
            // Monitor 1 is not frozen again if the snapshot freeze already holds it.
            if (monitor1 != m_frozenSnapshotDisplay)
            {
                monitor1.freezeVideoDisplay(true);

            }

            // Completions with identifiers 3 and 5 now reach update(Message), which counts them
            // down.
            MessageRegistrar.getInstance().subscribe(0, 3,
                                                     this);
            MessageRegistrar.getInstance().subscribe(0, 5,
                                                     this);

        }
        else if (bLock == false) // UNLOCK
        {
            // Unlocking releases at once only when no commands are pending; otherwise
            // addPanelCommandCompleted releases after the last one, or the timer does.
            if (ms_numPendingFrameAdds == 0)
            {
                releaseMon1VideoFreeze();

            }

        }

        // Stored last; after a release it ends up false either way.
        ms_bLockMon1VideoChanges = bLock;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //
    public void lockMon2VideoChanges(VideoPanel videoPanel, boolean bLock)
    {
        // Clear-display commands on the panel are blocked only by the first lock, and any unlock
        // allows them again.
        if ((bLock == true) && (ms_bLockMon2VideoChanges == false))
        {
            videoPanel.allowClearDisplayCmd(false);
        }
        else if (bLock == false) // UNLOCK
        {
            videoPanel.allowClearDisplayCmd(true);
        }
        ms_bLockMon2VideoChanges = bLock;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public void startTrackingVideoCommands()
    {
        startTrackingVideoCommands(DEFAULT_NOTIFY_COMPLETE_DELAY);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void startTrackingVideoCommands(int notifyCompleteDelay)
    {
        // Starts a fresh count and subscribes to identifier 3 only; the notify delay applies when
        // the count returns to zero after tracking stops.
        m_notifyDelay = notifyCompleteDelay;
        ms_bTrackingVideoCommands = true;
        ms_numTrackedPendingFrameAdds = 0;

        MessageRegistrar.getInstance().subscribe(0, 3, this);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void processDefaultEvent(int cmdID, Object[] parms, long time)
    {
        try
        {
            // The first parameter holds raw message bytes; any exception, including a wrong
            // parameter type, is traced and goes no further.
            Message message = Message.buildMessage((byte[]) parms[0]);
            if (message != null)
            {
                // Only completions 3 and 5 are handled, as in update(Message).
                switch (message.getIdentifier())
                {
                case 3:
                case 5:
                    addPanelCommandCompleted(message);
                    break;
                default:
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.traceError(this, "exception " + ex.toString() + " caught processing native message");
            ex.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void stopTrackingVideoCommands()
    {
        // Resuming display changes first sends the pending updates while tracking is still on, so
        // their commands are counted.
        suspendDisplayChanges(false);
        ms_bTrackingVideoCommands = false;
        // With nothing pending the listener is told at once; otherwise the timer waits
        // MAX_VIDEO_FREEZE_TIME and is shortened to m_notifyDelay when the last completion
        // arrives. With two pending commands, for example, the second completion re-arms the timer
        // to 50.
        if (ms_numTrackedPendingFrameAdds == 0)
        {
            notifyVideoListener();
        }
        else if (m_videoTrackingTimerID == -1)
        {
            m_videoTrackingTimerID = ThreadTimer.getInstance().subscribe(this, MAX_VIDEO_FREEZE_TIME, false);
        }
        else
        {
            ThreadTimer.getInstance().resetTimer(m_videoTrackingTimerID, MAX_VIDEO_FREEZE_TIME);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    protected void addPanelCommandSent()
    {
        // A sent command counts into the tracking counter while tracking and into the freeze
        // counter while monitor 1 is locked; one command can count in both.
        if (ms_bTrackingVideoCommands)
            ms_numTrackedPendingFrameAdds++;

        if (ms_bLockMon1VideoChanges)
        {
            ms_numPendingFrameAdds++;
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    protected void addPanelCommandCompleted(Message aMessage)
    {
        // Counters stop at zero, so completions for commands sent before counting began are
        // ignored.
        if (ms_numTrackedPendingFrameAdds > 0)
        {
            ms_numTrackedPendingFrameAdds--;
            // The last tracked completion after tracking stopped re-arms the timer to the notify
            // delay, or notifies at once for a delay of 0 or less.
            if (ms_numTrackedPendingFrameAdds == 0 &&
                            ms_bTrackingVideoCommands == false && m_videoTrackingTimerID != -1)
            {
                if (m_notifyDelay > 0)
                {
                    //we re-arm the timer if we have a delay
                    ThreadTimer
                                    .getInstance()
                                    .resetTimer(m_videoTrackingTimerID, m_notifyDelay);
                }
                else
                {
                    notifyVideoListener();
                }
            }
        }

        //the freeze release is OK anytime
        if (ms_numPendingFrameAdds > 0)
        {
            ms_numPendingFrameAdds--;
            // The last freeze completion releases monitor 1 only after the unlock and while the
            // freeze timer exists.
            if (ms_numPendingFrameAdds == 0 && ms_bLockMon1VideoChanges == false
                            && m_videoFreezeTimerID != -1)
            {
                releaseMon1VideoFreeze();
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void notifyVideoListener()
    {
        // The content director hears of completion only when no monitor 1 frame adds are pending,
        // while the tracking state is reset in every case.
        if (ms_numPendingFrameAdds == 0)
            m_presentationDir.notifyVideoComplete();

        m_videoTrackingTimerID = -1;
        ms_bTrackingVideoCommands = false;
        ms_numTrackedPendingFrameAdds = 0;

        // fire and forget
        new Thread()
        {
            // The swap-complete notice runs on its own thread, so the caller, a timer or message
            // dispatch, does not wait on the content director.
            public void run() {
                Trace.traceDebug(this, "threaded: notifyCompleteOfVideoSwap");
                m_presentationDir.notifyCompleteOfVideoSwap();
            }
        }.start();

        // Tracking is over: stop listening for the add-panel completions that
        // startTrackingVideoCommands subscribed to. Done on the worker thread, as this runs from
        // within the message dispatch.
        new WorkerEvent(this)
        {
            public void processWorkerEvent() {
                IMessageListener ilistener = (IMessageListener) this.getSource();
                MessageRegistrar.getInstance().unsubscribe(0, 3, ilistener);
            }
        };

    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void releaseMon1VideoFreeze()
    {
        DisplayDevice monitor1 = (DisplayDevice) m_displayDeviceList.elementAt(0);
        // Monitor 1 stays frozen when it is the snapshot display; onSnapshotRxEnd or
        // postSnapshotRxStart unfreezes it then.
        if (m_frozenSnapshotDisplay != monitor1)
        {
            monitor1.freezeVideoDisplay(false);

            if (ms_numPendingFrameAdds > 0)
            {

            }
        }

        //notify only if no tracked commands are pending
        if (ms_numTrackedPendingFrameAdds == 0)
        {
            m_presentationDir.notifyVideoComplete();
        }

        if (m_videoFreezeTimerID != -1)
        {
            // The ID is copied and the field cleared before unsubscribing.
            int videoItemID = m_videoFreezeTimerID;
            m_videoFreezeTimerID = -1;
            ThreadTimer.getInstance().unsubscribe(this, videoItemID);
        }
        else
        {
            m_videoFreezeTimerID = -1;
        }

        // Lock and count are reset together, so a later unlock finds nothing pending.
        ms_bLockMon1VideoChanges = false;
        ms_numPendingFrameAdds = 0;

        //if we had a video swap that was deferred we execute it now
        if (m_bNearFarSwapPending)
            updateVideoPanels();

    }

    /////////////////////////////////////////////////////////////////////////////////
    // no PIP while a snapshot comes in on monitor 1 or continuous presence is shown
    private boolean isPipAllowed()
    {
        // A snapshot counts as incoming when monitor1content is on and the PIP timer is running.
        boolean bSnapshotIncomingOnMon1 = m_configMgr.getConfigVarBoolean("monitor1content")
                        && m_snapshotHidePIPTimerID != -1;
        boolean bContinuousPresenceShown = false;

        // CP counts as shown when its source has panels and m_continuousPresencePanel is set;
        // either condition forbids the PIP on its own.
        VideoSource videoSource = m_videoSourceContainer.getVideoSource(VideoSource.CONT_PRESENCE);
        if (videoSource != null && !videoSource.getVideoPanelList().isEmpty())
        {

            if (m_continuousPresencePanel != null)
                bContinuousPresenceShown = true;
        }

        return (bSnapshotIncomingOnMon1 == false && bContinuousPresenceShown == false);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    private void dumpWindowStats()
    {
        for (int panelIndex = 0; panelIndex < m_videoPanelList.size(); panelIndex++)
        {
            VideoPanel videoPanel = (VideoPanel) m_videoPanelList.elementAt(panelIndex);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource getVideoSource(int sourceType)
    {
        return m_videoSourceContainer.getVideoSource(sourceType);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public VideoSource getVideoSource(int sourceType, String streamID)
    {
        return m_videoSourceContainer.getVideoSource(sourceType, streamID);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public int getFarVideoCount()
    {
        return m_videoSourceContainer.getNumFarVideoSources();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public Vector getAllFarVideoSources()
    {
        return m_videoSourceContainer.getAllFarVideoSources();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void updateMPDisplayMode(int newMode)
    {
        // Only a different mode reaches the container and triggers a reassignment.
        if (newMode != m_videoSourceContainer.getMPDisplayMode())
        {
            m_videoSourceContainer.updateMPDisplayMode(newMode);
            updateVideoPanels();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public int getMPDisplayMode()
    {
        return m_videoSourceContainer.getMPDisplayMode();
    }

    //////////////////////////////////////////////////////////////////////////////
    // returns true if the content source is enabled for display
    public boolean isContentAvailable()
    {
        // Reads the container's content source directly.
        VideoSource contentSource = m_videoSourceContainer.getVideoSource(VideoSource.CONTENT);
        return contentSource.isEnabledForDisplay();
    }

    /////////////////////////////////////////////////////////////////////////////
    // gives the far video of this decoder priority
    public void showVideoFromDecoderID(String decoderID)
    {
        if (decoderID != null)
        {
            // The lookup result is stored as returned, and the panels are reassigned below.
            m_priorityFarVideoSource = m_videoSourceContainer.getVideoSource(VideoSource.FAR, decoderID);
        }
        // null removes the priority source
        else
        {
            m_priorityFarVideoSource = null;
        }
        updateVideoPanels();

    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void updateAspectRatio(int videoSourceType, int aspectRatio)
    {
        // Looks up the single source of this type; the three-argument overload selects by stream
        // ID instead.
        VideoSource videoSource = m_videoSourceContainer.getVideoSource(videoSourceType);
        updateAspectRatio(videoSource, aspectRatio);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void updateAspectRatio(int videoSourceType, String streamID, int aspectRatio)
    {
        VideoSource videoSource = m_videoSourceContainer.getVideoSource(videoSourceType, streamID);
        updateAspectRatio(videoSource, aspectRatio);
    }

    //////////////////////////////////////////////////////////////////////////////
    // the panels showing the source get it again with the new aspect ratio
    public void updateAspectRatio(VideoSource videoSource, int aspectRatio)
    {
        if (videoSource != null)
        {
            // Nothing happens when the ratio is unchanged.
            if (videoSource.getAspectRatio() != aspectRatio)
            {
                videoSource.setAspectRatio(aspectRatio);

                Vector panelList = videoSource.getVideoPanelList();
                // The loop works on a copy, so it is unaffected if the source's own list changes
                // while panels are switched off and on.
                Vector panelListCopy = new Vector();
                for (int index = 0; index < panelList.size(); index++)
                {
                    panelListCopy.addElement((VideoPanel) panelList.elementAt(index));
                }

                for (int index = 0; index < panelListCopy.size(); index++)
                {
                    Trace.traceDebug(this, "updateAspectRatio: index = " + index);

                    VideoPanel videoPanel = (VideoPanel) panelListCopy.elementAt(index);

                    Trace.traceDebug(this, "panelName = " + videoPanel.getPanelName());

                    // Switching each panel off and on sends it again with the new ratio; the full
                    // reassignment runs once per panel.
                    videoPanel.setVideoSource(null);
                    videoPanel.setVideoSource(videoSource);
                    updateVideoPanels();
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // the panels showing the source get it again with the new full image flag
    public void updateIsFullImage(VideoSource videoSource, boolean bFullImage)
    {
        if (videoSource != null)
        {
            // Same off-and-on cycle as updateAspectRatio, for the full-image flag.
            if (videoSource.isFullImage() != bFullImage)
            {
                videoSource.setFullImage(bFullImage);

                Vector panelList = videoSource.getVideoPanelList();
                Vector panelListCopy = new Vector();
                for (int index = 0; index < panelList.size(); index++)
                {
                    panelListCopy.addElement((VideoPanel) panelList.elementAt(index));
                }

                for (int index = 0; index < panelListCopy.size(); index++)
                {
                    Trace.traceDebug(this, "updateIsFullImage: index = " + index);

                    VideoPanel videoPanel = (VideoPanel) panelListCopy.elementAt(index);

                    Trace.traceDebug(this, "panelName = " + videoPanel.getPanelName());

                    videoPanel.setVideoSource(null);
                    videoPanel.setVideoSource(videoSource);
                    updateVideoPanels();
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void updateVideoRxPARPeople()
    {
        // The command carries the supported resolution and aspect ratio text from DisplayDevice.
        String msgCmd = "videodisplaypar people ";
        msgCmd += DisplayDevice.getSupportedDisplayResolutionAndAspectRatio();

        NativeAccess.sendMessage(msgCmd);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void updateVideoRxPARContent()
    {
        // Same as the people message, with the content resolution and aspect ratio text.
        String msgCmd = "videodisplaypar content ";
        msgCmd += DisplayDevice.getSupportedContentDisplayResolutionAndAspectRatio();

        NativeAccess.sendMessage(msgCmd);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void queryVideoOutputStatus()
    {
        String strResults = null;

        // Queries outputs 0 up to the feature set's maximum; a result containing attached is
        // handled as attached, one containing detached as detached, and null or other results are
        // skipped.
        int maxNumberOfMonitors = FeatureSet.getMaxNumberOfMonitors();

        for ( int i = 0; i < maxNumberOfMonitors; i++ )
        {
            strResults = DisplayDevice.queryVideoOutputStatus( i );

            if ( strResults != null)
            {
                if ( strResults.indexOf( "attached" ) >= 0 )
                {
                    handleQueryAttached( strResults, i );
                }
                else if ( strResults.indexOf( "detached" ) >= 0 )
                {
                    handleQueryDetached( strResults, i );
                }
            }

        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // the result holds space separated fields: signal type, width, height and refresh rate last
    private void handleQueryAttached( String queryResults, int monitorNumber )
    {
        String signalType = null;
        String width = null;
        String height = null;
        String refreshRate = null;
        String tempStr = queryResults;
        String[] results = new String[4];
        int count = 0;
        // Splits at single spaces: field 0 is skipped, 1 is the signal type, 2 the width, 3 the
        // height, and the text after the last space the refresh rate. A VGA 1024 768 60 gives VGA,
        // 1024x768 and 60.
        int i = tempStr.indexOf( ' ' );

        while ( i >= 0 )
        {
            results[count] = tempStr.substring( 0, i );
            tempStr = tempStr.substring( i + 1, tempStr.length() );
            i = tempStr.indexOf( ' ' );
            count++;
        }

        refreshRate = tempStr;
        signalType = results[1];
        width = results[2];
        height = results[3];

        // The resolution is stored as width, x and height joined into one string.
        String resolution = width + "x" + height;
        int nRefreshRate = rallavex.util.Math.atoi( refreshRate );
        DisplayDevice device = getDisplayDevice( monitorNumber );
        device.setAttached( true );
        device.setDetectedRefreshRate( nRefreshRate );
        device.setDetectedSignalType( signalType );
        device.setDetectedResolution( resolution );
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void handleQueryDetached( String queryResults, int monitorNumber )
    {
        // Only the attached flag is cleared; the detected values stay stored.
        DisplayDevice device = getDisplayDevice( monitorNumber );
        device.setAttached( false );
    }

    //
    private void processVidVideoOutputMsg( Message aMessage )
    {
        // Parameter 0 names the monitor and parameter 1 its state; anything other than attached or
        // detached is ignored.
        if ( aMessage.parameterCount() >= 2 )
        {
            String strCommand = aMessage.parameterAt( 0 );
            String state = aMessage.parameterAt( 1 );
            if ( state.equals( "attached" ) )
            {
                handleVideoOutAttachedMsg( aMessage );
            }
            else if ( state.equals( "detached" ) )
            {
                handleVideoOutputDetachedMsg( aMessage );
            }
        }
    }

    //
    private void handleVideoOutAttachedMsg( Message aMessage )
    {
        // Needs six parameters: monitor name in 0, signal type in 2, width in 3, height in 4,
        // refresh rate in 5; shorter messages are ignored. Width 1280 and height 720 store
        // 1280x720.
        if ( aMessage.parameterCount() >= 6 )
        {
            String strWhichMonitor = aMessage.parameterAt( 0 );
            String strSignalType = aMessage.parameterAt( 2 );
            int width = rallavex.util.Math.atoi( aMessage.parameterAt( 3 ) );
            int height = rallavex.util.Math.atoi( aMessage.parameterAt( 4 ) );
            int refreshRate = rallavex.util.Math.atoi( aMessage.parameterAt( 5 ) );
            String resolution = width + "x" + height;

            // The monitor name is converted to the device index used by getDisplayDevice.
            int monitorNumber = DisplayDevice.convertMonitorNameToNumber( strWhichMonitor );
            DisplayDevice device = getDisplayDevice( monitorNumber );
            device.setAttached( true );
            device.setDetectedSignalType( strSignalType );
            device.setDetectedRefreshRate( refreshRate );
            device.setDetectedResolution( resolution );
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    private void handleVideoOutputDetachedMsg( Message aMessage )
    {
        if ( aMessage.parameterCount() >= 2 )
        {
            String strWhichMonitor = aMessage.parameterAt( 0 );

            int monitorNumber = DisplayDevice.convertMonitorNameToNumber( strWhichMonitor );
            DisplayDevice device = getDisplayDevice( monitorNumber );
            device.setAttached( false );
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean isMon2InSleep()
    {
        boolean bRC = false;

        DisplayDevice mon2Device = (DisplayDevice)m_displayDeviceList.get( 1 );

        // Sleep counts only when monitor 2 is configured on and its device reports sleep mode.
        if ( ! ConfigurationManager.getInstance().getConfigVar( "monitor2display" ).equals("Off") &&
             mon2Device.isDeviceInSleepMode() )
        {
            bRC = true;
        }

        return bRC;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean isMon4InSleep()
    {
        boolean bRC = false;

        DisplayDevice mon4Device = (DisplayDevice)m_displayDeviceList.get( 3 );

        // Same test as for monitor 2, on device 3 with monitor4display.
        if ( ! ConfigurationManager.getInstance().getConfigVar( "monitor4display" ).equals("Off") &&
             mon4Device.isDeviceInSleepMode() )
        {
            bRC = true;
        }

        return bRC;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    private boolean isContentActive()
    {
        return m_presentationDir.isContentActive();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    private boolean hasContent()
    {
        return m_presentationDir.hasContent();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    private boolean isInPIP()
    {
        return m_presentationDir.isInPIP();
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public boolean isMon3InSleep()
    {
        boolean bRC = false;

        DisplayDevice mon3Device = (DisplayDevice)m_displayDeviceList.get( 2 );

        // Same test as for monitor 2, on device 2 with monitor3display.
        if ( ! ConfigurationManager.getInstance().getConfigVar( "monitor3display" ).equals("Off") &&
             mon3Device.isDeviceInSleepMode() )
        {
            bRC = true;
        }

        return bRC;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    public void freezeVideoDisplayNew( boolean bFreeze )
    {

        // Sends the freeze on or off text command for the main display directly; it touches
        // neither m_frozenSnapshotDisplay nor the monitor 1 lock.
        String displayID = ( ( DisplayDevice ) m_displayDeviceList.get( 0 ) ).getDisplayID();

        if ( bFreeze )
        {
            NativeAccess.sendMessage( "videooutput " + displayID + " freeze on" );
        }
        else
        {
            NativeAccess.sendMessage( "videooutput " + displayID + " freeze off" );
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    private void handleMonitor3Copy()
    {
        // Only the four listed system types with VCR output active reapply the VCR output.
        if ( ( SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD ) &&
             ConfigSet.getVCROutputStates() != 0 )
        {
            VCRMonitorDevice.setVCROutputBasedOnConfiguration();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void setSleepOverride( boolean bSleepOverride )
    {
        // One-shot, consumed by the next systemSleep for monitor 1.
        m_bSleepOverride = bSleepOverride;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public boolean getSleepOverride()
    {
        return m_bSleepOverride;
    }



    //////////////////////////////////////////////////////////////////////////////
    // routes black to the whole display
    public void sendClearVideoRouteMsg( DisplayDevice device )
    {
        if (device == null)
        {
            return;
        }

        // Fields: videoroute set, the next command number, display ID, display width and height,
        // signal type, refresh rate, field type, then one black layer at 0 0 over the full display
        // with z-order 0 and aspect operation none; a 1920 by 1080 display ends in black 0 0 1920
        // 1080 0 none.
        String videoRouteMsg = "videoroute set "
                                        + ContentDirector.getInstance().getNextCmdNumber() +" "
                                        + device.getDisplayID() + " "
                                        + device.getDisplayDimensions().width + " "
                                        + device.getDisplayDimensions().height + " "
                                        + device.getSignalType() + " "
                                        + device.getNewRefreshRate() + " "
                                        + device.getFieldType() + " "
                                        + "black" + " "
                                        + "0 0 " + device.getDisplayDimensions().width + " "
                                        + device.getDisplayDimensions().height + " "
                                        + "0 " + "none";

        NativeAccess.sendMessage(videoRouteMsg);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void sendVideoRouteMsg( DisplayDevice device, VideoPanel videoPanel, int zOrder )
    {
        // The literal vinp is sent as stream when the panel has no committed source.
        String streamID = "vinp";
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;
        String ar = "none";


        // A null device or panel only traces an error and sends nothing.
        if ((device==null)||(videoPanel==null))
        {
            Trace.traceError("sendVideoRouteMsg: One sources/routing: null sources aborting route");
            return;
        }

        if (videoPanel!=null)
        {
            if (videoPanel.getVideoSource() != null)
            {
                streamID = videoPanel.getVideoSource().getVideoStreamID();
            }
            x = videoPanel.getLocation().x;
            y = videoPanel.getLocation().y;
            w = videoPanel.getDimension().width;
            h = videoPanel.getDimension().height;
            ar = videoPanel.getAspectRatioOperation();
        }

        // Same header as the clear route, then one layer: stream, panel x, y, width, height,
        // z-order and the panel's aspect operation.
        String videoRouteMsg = "videoroute set "
                                        + ContentDirector.getInstance().getNextCmdNumber() +" "
                                        + device.getDisplayID() + " "
                                        + device.getDisplayDimensions().width + " "
                                        + device.getDisplayDimensions().height + " "
                                        + device.getSignalType() + " "
                                        + device.getNewRefreshRate() + " "
                                        + device.getFieldType() + " "
                                        + streamID + " "
                                        + x + " " + y + " " + w + " " + h + " "
                                        + zOrder + " " + ar;

        NativeAccess.sendMessage(videoRouteMsg);
    }
    //////////////////////////////////////////////////////////////////////////////////////
    // like sendVideoRouteMsg, but addresses the display by its device ID
    public void sendVideoRouteMsgSpecial( DisplayDevice device, VideoPanel videoPanel, int zOrder )
    {
    	// Same as the single-panel route but addressed with getDeviceID instead of getDisplayID; a
    	// null panel gives the vinp stream with zero position and size.
    	String streamID = "vinp";
    	int x = 0;
    	int y = 0;
    	int w = 0;
    	int h = 0;
    	String ar = "none";

    	if (videoPanel!=null)
    	{
    		if (videoPanel.getVideoSource() != null)
    		{
    			streamID = videoPanel.getVideoSource().getVideoStreamID();
    		}
    		x = videoPanel.getLocation().x;
    		y = videoPanel.getLocation().y;
    		w = videoPanel.getDimension().width;
    		h = videoPanel.getDimension().height;
    		ar = videoPanel.getAspectRatioOperation();
    	}

    	String videoRouteMsg = "videoroute set "
    	+ ContentDirector.getInstance().getNextCmdNumber() +" "
    	+ device.getDeviceID() + " "
    	+ device.getDisplayDimensions().width + " "
    	+ device.getDisplayDimensions().height + " "
    	+ device.getSignalType() + " "
    	+ device.getNewRefreshRate() + " "
    	+ device.getFieldType() + " "
    	+ streamID + " "
    	+ x + " " + y + " " + w + " " + h + " "
    	+ zOrder + " " + ar;

    	NativeAccess.sendMessage(videoRouteMsg);
    }
    //////////////////////////////////////////////////////////////////////////////
    // routes two panels; falls back to a single panel route if one is unusable
    public void sendVideoRouteMsg( DisplayDevice device,
    		VideoPanel videoPanel1, int zOrder1,
    		VideoPanel videoPanel2, int zOrder2 )
    {
        // Fallback order: a zero-size panel 1 routes panel 2 alone, a zero-size panel 2 routes
        // panel 1, then panel 2 without a stream routes panel 1, then panel 1 without a stream
        // routes panel 2.
        if ((device==null)||(videoPanel1==null)||(videoPanel2==null))
        {
            Trace.traceError("sendVideoRouteMsg: Two sources/routing: null sources aborting route");
            return;
        }


        if (videoPanel1.getDimension().width == 0 || videoPanel1.getDimension().height == 0)
        {
            Trace.traceError("sendVideoRouteMsg: Two sources/routing: panel1 size == 0 aborting route");
            sendVideoRouteMsg(device,videoPanel2,zOrder2);
            return;
        }

        if (videoPanel2.getDimension().width == 0 || videoPanel2.getDimension().height == 0)
        {
            Trace.traceError("sendVideoRouteMsg: Two sources/routing: panel2 size == 0 aborting route");
            sendVideoRouteMsg(device,videoPanel1,zOrder1);
            return;
        }

        if (videoPanel2.getVideoSource()==null || videoPanel2.getVideoSource().getVideoStreamID()==null)
        {
            Trace.traceError("sendVideoRouteMsg: Two sources/routing: panel2 source == null aborting route");
            sendVideoRouteMsg(device,videoPanel1,zOrder1);
            return;
        }

        if (videoPanel1.getVideoSource()==null || videoPanel1.getVideoSource().getVideoStreamID()==null)
        {
            Trace.traceError("sendVideoRouteMsg: Two sources/routing: panel1 source == null aborting route");
            sendVideoRouteMsg(device,videoPanel2,zOrder2);
            return;
        }

        // Both layers follow the header in order, panel 1 first, each with stream, position, size,
        // z-order and aspect operation.
        String videoRouteMsg = "videoroute set "
                                + ContentDirector.getInstance().getNextCmdNumber() +" "
                                + device.getDisplayID() + " "
                                + device.getDisplayDimensions().width + " "
                                + device.getDisplayDimensions().height + " "
                                + device.getSignalType() + " "
                                + device.getNewRefreshRate() + " "
                                + device.getFieldType() + " "
                                + videoPanel1.getVideoSource().getVideoStreamID() + " "
                                + videoPanel1.getLocation().x + " " + videoPanel1.getLocation().y + " "
                                + videoPanel1.getDimension().width + " " + videoPanel1.getDimension().height + " "
                                + zOrder1 + " " + videoPanel1.getAspectRatioOperation() + " "
                                + videoPanel2.getVideoSource().getVideoStreamID() + " "
                                + videoPanel2.getLocation().x + " " + videoPanel2.getLocation().y + " "
                                + videoPanel2.getDimension().width + " " + videoPanel2.getDimension().height + " "
                                + zOrder2 + " " + videoPanel2.getAspectRatioOperation();

        // The border command follows the route and uses the monitor stream ID, PIP stream ID and
        // colour from SystemSetting, where updateMonitor1Panel stores the PIP stream ID before
        // routing.
        NativeAccess.sendMessage(videoRouteMsg);
        // the PIP gets a border
        if( videoPanel2.getVideoPanelName()==VideoPanel.MAIN_PIP_PANEL )
            NativeAccess.sendMessage("videoborder set "+SystemSetting.getMonitorStreamID()+" "+SystemSetting.getPIPStreamID()+" "+SystemSetting.getPIPColor());
        return;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    public void sendVideoRouteMsg( DisplayDevice device,
                                    VideoPanel videoPanel1, int zOrder1,
                                    VideoPanel videoPanel2, int zOrder2,
                                    VideoPanel videoPanel3, int zOrder3 )
    {
        // Any missing panel or stream drops the whole route with a trace, with no fallback to
        // fewer panels, and panel sizes are not checked.
        if ((device==null)||(videoPanel1==null)||(videoPanel2==null)||(videoPanel3==null))
        {
            Trace.traceError("sendVideoRouteMsg: Three sources/routing: null sources aborting route");
            return;
        }

        if (videoPanel1.getVideoSource()==null || videoPanel1.getVideoSource().getVideoStreamID()==null)
        {
            Trace.traceError("sendVideoRouteMsg: Three sources/routing: panel1 source == null aborting route");
            return;
        }

        if (videoPanel2.getVideoSource()==null || videoPanel2.getVideoSource().getVideoStreamID()==null)
        {
            Trace.traceError("sendVideoRouteMsg: Three sources/routing: panel2 source == null aborting route");
            return;
        }

        if (videoPanel3.getVideoSource()==null || videoPanel3.getVideoSource().getVideoStreamID()==null)
        {
            Trace.traceError("sendVideoRouteMsg: Three sources/routing: panel3 source == null aborting route");
            return;
        }

        // Three layers follow the header in panel order.
        String videoRouteMsg = "videoroute set "
                                        + ContentDirector.getInstance().getNextCmdNumber() +" "
                                        + device.getDisplayID() + " "
                                        + device.getDisplayDimensions().width + " "
                                        + device.getDisplayDimensions().height + " "
                                        + device.getSignalType() + " "
                                        + device.getNewRefreshRate() + " "
                                        + device.getFieldType() + " "
                                        + videoPanel1.getVideoSource().getVideoStreamID() + " "
                                        + videoPanel1.getLocation().x + " " + videoPanel1.getLocation().y + " "
                                        + videoPanel1.getDimension().width + " " + videoPanel1.getDimension().height + " "
                                        + zOrder1 + " " + videoPanel1.getAspectRatioOperation() + " "
                                        + videoPanel2.getVideoSource().getVideoStreamID() + " "
                                        + videoPanel2.getLocation().x + " " + videoPanel2.getLocation().y + " "
                                        + videoPanel2.getDimension().width + " " + videoPanel2.getDimension().height + " "
                                        + zOrder2 + " " + videoPanel2.getAspectRatioOperation() + " "
                                        + videoPanel3.getVideoSource().getVideoStreamID() + " "
                                        + videoPanel3.getLocation().x + " " + videoPanel3.getLocation().y + " "
                                        + videoPanel3.getDimension().width + " " + videoPanel3.getDimension().height + " "
                                        + zOrder3 + " " + videoPanel3.getAspectRatioOperation();

        NativeAccess.sendMessage(videoRouteMsg);
    }
}
