/*
 * Turns internal system messages into text API events and runs a one-second camera poll for linked
 * listeners. A single lazily created instance sizes its dial-string table from feature and
 * configuration limits, captures a baseline of NIC line states, subscribes to the message
 * registrar and publishes itself as the IAPIEventSignal interface. update(Message) then maps
 * configuration changes, content play and stop, connection and channel state changes and network
 * line states to strings passed to dispatch. A hash keyed by a message parameter suppresses
 * repeated channel-state events. A ThreadTimer subscription, started when camera listeners exist
 * at init or when an apicameraregister variable changes, drives doCameraWork, which reports near
 * and far camera changes.
 */
package rallavex.api;

import rallavex.conference.ConferenceManager;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;

public class ApiMessageListener extends APIEvent implements IMessageListener,
        ITimerListener, IAPIEventNotifier, IAPIEventSignal {

    /**
     * Indexed by update for identifier 52: the numeric states 0, 25, 50, 75 and 100 map to indices
     * 0 to 4, and any other value maps to index 5.
     */
    private static final String[] CALL_STATE = {"ALLOCATED", "RINGING",
            "CONNECTED", "BONDING", "COMPLETE", "UNDETERMINED"};

    /**
     * Assigned and initialised only inside createInstance, under the class lock.
     */
    protected static ApiMessageListener ms_instance = null;

    // Set only after init() of ms_instance has completed.
    private static volatile boolean ms_initialised = false;

    private static final boolean DEBUG_OUTPUT = false;

    private static final String CAMERA_TO_SHELL = "sh_camera ";

    private static final String NEAR = "near";
    private static final String FAR = "far";
    private static final String PPCIP = "ppcip";

    /**
     * Allocated by init with m_max rows of two entries each.
     */
    protected String m_gSave_dialstr[][];
    /**
     * Product of the maximum conference count and the maximum endpoints per conference; for
     * example 2 conferences of 4 endpoints give 8 rows.
     */
    protected int m_max;

    // NIC status array as delivered by the SystemStatusUpdater.
    private String[] m_nicStatus = new String[15];

    /**
     * Count of ISDN lines, read from index 2 of the NIC status array; stays -1 until a 15-element
     * array has been read, and bounds every loop over the four-entry ISDN arrays.
     */
    private int m_totalNicLines = -1;

    /**
     * IP network state last reported, taken from NIC status index 14; identifier 54 dispatches
     * only when a new value differs from it, ignoring case.
     */
    private String m_strIPstatus = "";

    /**
     * ISDN line states last reported, one entry per line, copied from NIC status indices 3 onward
     * and compared with m_tempISDNStatus on identifier 55.
     */
    private String[] m_strISDNstatus = {"", "", "", ""};

    private String m_tempIPstatus = "";

    private String[] m_tempISDNStatus = {"", "", "", ""};

    /**
     * Last encryption notification forwarded by SignalEvent; a notification equal to it by
     * reference is not dispatched again.
     */
    private String m_lastEncryptionState;

    /**
     * Last popup info notification forwarded by SignalEvent, compared by reference in the same
     * way.
     */
    private String m_lastPopupNotification;

    /**
     * Near camera read in the current poll; compared with m_near_camera_saved to detect a change.
     */
    private int m_near_camera = 0;

    private int m_far_camera = 0;

    /**
     * Near camera from the previous poll, overwritten at the end of each doCameraWork.
     */
    private int m_near_camera_saved = 0;

    private int m_far_camera_saved = 0;

    /**
     * ThreadTimer subscription id, or -1 while no camera timer is subscribed; update(int) reacts
     * only to this id.
     */
    private int m_timerId = -1;

    /**
     * True until the first poll, which seeds the saved camera values so that poll reports nothing.
     */
    private boolean m_bFirstTime = true;

    /**
     * Most recent identifier 51 message, kept whatever its state was, and read by getLastMessage.
     */
    private Message m_lastMessage = null;

    /**
     * Static and shared: receives camera change strings and any text passed to updateListeners,
     * and its listener count decides whether the camera timer runs.
     */
    private static APIListener ms_cameraListeners = new APIListener();

    /**
     * Last nonzero running content id seen when a content message arrives; a zero result never
     * overwrites it.
     */
    private static int m_cachedRunningContentID = 0;

    public static final int MAX_CALLS = 30;

    /**
     * Maps parameter 2 of identifier 52 messages to the hash code of the last channel-state string
     * dispatched for it.
     */
    private PHashtable m_legacyCallStateHash = new PHashtable(MAX_CALLS);

    /**
     * init() Sizes the dial string storage from the configured maximum
     * conference size, initializes NIC status and camera listening, then
     * registers for message events and publishes this instance as the
     * IAPIEventSignal interface.
     */
    private void init() {
        String value = null;
        // Reads the path navigator setting only when one is available; otherwise null reaches
        // ConfigSet, which picks the endpoint limit from that.
        if (GatekeeperStatus.isPathNavigatorAvailable()) {
            value = ConfigurationManager.getInstance().getConfigVar(
                    "usepathnavigator");
        }

        m_max = FeatureSet.getMaxConference()
                * ConfigSet.getMaxEndpointsPerConference(value);

        m_gSave_dialstr = new String[m_max][2];

        // The NIC baseline is captured before subscribing, so the first identifier 54 or 55
        // message compares against real line states rather than the empty defaults.
        initNicStatus();

        // Starts or stops the camera timer according to whether camera listeners are already
        // linked.
        updateCameraRegistrations();

        MessageRegistrar registrar = MessageRegistrar.getInstance();
        // register with interested categories
        registrar.subscribe(13, this);
        registrar.subscribe(4, this);
        registrar.subscribe(0, 0, this);
        registrar.subscribe(5, 23, this); // content change event

        // Published last, after all registrations are in place.
        InterfaceStore.getInstance().set("IAPIEventSignal", this);
    }

    /**
     * ms_initialised is set only after init returns, so getInstance's unlocked fast path never
     * hands out an instance whose init is still running.
     */
    private static synchronized ApiMessageListener createInstance() {
        if (ms_instance == null) {
            ms_instance = new ApiMessageListener();
            ms_instance.init();
            ms_initialised = true;
        }
        return ms_instance;
    }

    /**
     * The unlocked check avoids the class lock once an instance is initialised; createInstance checks
     * again under the lock, so concurrent first calls create one instance.
     */
    public static ApiMessageListener getInstance() {
        if (!ms_initialised)
            return createInstance();

        return ms_instance;
    }

    /**
     * At least one linked camera listener subscribes the repeating 1000 ms timer; none
     * unsubscribes it.
     */
    private void updateCameraRegistrations() {
        if (ms_cameraListeners.getListenerCount() > 0)
            startTimerListenerThread(true);
        else
            startTimerListenerThread(false);
    }

    private void initNicStatus() {
        int i = 0;
        // Only a 15-element array is used; null or any other length leaves the defaults. Index 2
        // gives the line count, indices 3 onward the line states and index 14 the IP state, so a
        // count of "2" copies indices 3 and 4 into entries 0 and 1.
        m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();
        if (m_nicStatus != null && m_nicStatus.length == 15) {
            m_totalNicLines = rallavex.util.Math.atoi(m_nicStatus[2]);
            m_strIPstatus = m_nicStatus[14];
            for (i = 0; i < m_totalNicLines; i++)
                m_strISDNstatus[i] = m_nicStatus[3 + i];
            m_tempIPstatus = m_nicStatus[14];
            for (i = 0; i < m_totalNicLines; i++)
                m_tempISDNStatus[i] = m_nicStatus[3 + i];
        }
    }

    /*
     * update(): receives the messages subscribed to in init() and dispatches
     * the matching API events.
     */
    public void update(Message aMessage) {
        String out = "";
        String dialstr = "";
        String name = "";
        String addr = "";
        String dialstring = "";
        String speed;
        String type;
        int i = 0;
        int j = 0;

        if (null != aMessage) {
            // Messages arrive only for the categories subscribed in init; identifiers not handled
            // here are ignored.
            switch (aMessage.getIdentifier()) {
            case 19:
                // Speaker volume changes also go out as registervolume, apicameraregister
                // variables re-evaluate the camera timer, and every change is dispatched with each
                // parameter passed through APIUtils.quoteString.
                String sVarName = aMessage.parameterAt(0);

                if (sVarName.equals("speakervolume")
                        || sVarName.equals("speakervolume1")) {
                    String sValue = aMessage.parameterAt(1);
                    dispatch("registervolume", "volume " + sValue);
                } else if (sVarName.startsWith("apicameraregister")) {
                    updateCameraRegistrations();
                }
                // Parameters are forwarded quoted and separated by spaces.
                j = aMessage.parameterCount();
                StringBuffer sBuff = new StringBuffer(80);
                sBuff.append("configchange");
                sBuff.append(": ");
                for (i = 0; i < j; ++i) {
                    sBuff.append(APIUtils.quoteString(aMessage.parameterAt(i)));
                    if (i + 1 < j) // separate params, but not end of set
                        sBuff.append(" ");
                }
                dispatch("registerconfigchange", sBuff.toString());
                break;
            case 23:
                // Parameter 1 is near or far and parameter 3 is play or stop; any value other than
                // "play" is handled as stop.
                if (aMessage.parameterAt(0).equals("content")
                        && aMessage.parameterCount() >= 4) {
                    // Keep the running content id cached in case it is reset.
                    int active_content = LegacyCameraCmds
                            .whichContentIdIsRunning();
                    if (0 != active_content)
                        m_cachedRunningContentID = active_content;

                    String sNearFar = aMessage.parameterAt(1);
                    String sPlayStop = aMessage.parameterAt(3);
                    // {<near|far>, <number>, <name>, <type>}
                    String[] apiVidSourceChange = {sNearFar, null, null, null};

                    if (sPlayStop.equals("play")) {
                        if (sNearFar.equals("near")) {
                        	// The selected source is preferred, then the first playable one; with
                        	// neither, a fixed placeholder name is mapped to an id.
                        	ContentSource csrc = ContentManager.getInstance().getSelectedSourceToPlay();
                        	if(null == csrc)
                        		csrc = ContentManager.getInstance().getFirstPlayableSource();
                        	
                        	String sName = null;
                        	if (null == csrc)
                        	  sName = "anonomous";
                        	else
                        		sName = csrc.getSourceName();
                        	
                        	int id = LegacyCameraCmds.getContentIdFromSourceName(sName);
                            apiVidSourceChange[1] = "" + id; // number
                            // Content id 6 is reported by the ppcip name; other ids take their
                            // near camera name from ContentDirector.
                            apiVidSourceChange[2] = (6 == id) ?
                                    PPCIP : ContentDirector
                                            .getInstance().getNearCameraName(id);
                            apiVidSourceChange[3] = "content"; // type
                        } else {
                            // no far sources for content
                            apiVidSourceChange[1] = "Unknown"
                                    .toLowerCase();
                            apiVidSourceChange[2] = apiVidSourceChange[1];
                            apiVidSourceChange[3] = "content"; // type
                        }
                    } else { // stop
                        apiVidSourceChange[1] = "None"
                                .toLowerCase();
                        apiVidSourceChange[2] = apiVidSourceChange[1];
                        apiVidSourceChange[3] = "content"; // type
                    }
                    // The four-element array is posted as a new message through the registrar
                    // instead of being dispatched directly.
                    Message msg = MessageFactory.getInstance().getMessage(
                                    13,
                                    56,
                                    apiVidSourceChange);
                    MessageRegistrar.getInstance().post(msg);
                }
                break;
            case 51:
                // Parameter 1 is the call index, 3 the state name, 4 the speed, 5 the name, 6 the
                // address and 7 the type.
                String call = aMessage.parameterAt(1);
                String state = aMessage.parameterAt(3); // from ConnectionStatus
                speed = aMessage.parameterAt(4);
                name = aMessage.parameterAt(5);
                addr = aMessage.parameterAt(6);
                type = aMessage.parameterAt(7);
                aMessage.parameterAt(8);

                dialstring = getDialString(name, addr);

                // Connected sends one active event. Incoming first checks that the connection
                // still exists, then sends a ringing event (phone for audio-only) and the incoming
                // string to both registervideo and registercallstate. Disconnected sends cleared,
                // dialstring and ended in that order, then resets the hash for the call.
                switch (ConnectionStatus.asConstant(state)) {
                case ConnectionStatus.CONNECTED:
                    out = "active: call[" + call + "] speed[" + speed + "]";
                    dispatchCallStateEvent(out);

                    break;
                case ConnectionStatus.INCOMING:
                    Connection conn = ConferenceManager.getInstance()
                            .findConnection(call);
                    if (null != conn) { // index still active
                        String event;
                        if (conn.isAudioOnly()) {
                            event = "registervideo";
                            dispatch(event, "listen phone ringing");
                        } else {
                            event = "registervideo";
                            dispatch(event, "listen video ringing");
                        }
                        // A null name falls back to the address, for example name[host] when only
                        // the address is known.
                        out = "incoming: call[" + call + "] name["
                                + (name != null ? name : addr) + "] type["
                                + type + "]";
                        dispatch(event, out);
                        dispatchCallStateEvent(out);
                    }
                    break;
                case ConnectionStatus.DISCONNECTED:
                    out = "cleared: call[" + call + "]";
                    dispatchCallStateEvent(out);

                    out = "dialstring[" + dialstring + "]";
                    dispatchCallStateEvent(out);

                    out = "ended: call[" + call + "]";
                    dispatchCallStateEvent(out);
                    resetApiEventHash(call);
                    break;
                default:
                    break;
                }
                // Kept for every identifier 51 message, including states that dispatch nothing.
                m_lastMessage = aMessage;
                break;
            case 52:
                String conn_index = aMessage.parameterAt(1);
                dialstr = aMessage.parameterAt(5);
                state = aMessage.parameterAt(6);
                String channel = aMessage.parameterAt(4);

                // For example "50" becomes CONNECTED, while "60" matches no case and becomes
                // UNDETERMINED.
                switch (rallavex.util.Math.atoi(state)) {
                case 0:
                    state = CALL_STATE[0]; // ALLOCATED
                    break;
                case 25:
                    state = CALL_STATE[1]; // RINGING
                    break;
                case 50:
                    state = CALL_STATE[2]; // CONNECTED
                    break;
                case 75:
                    state = CALL_STATE[3]; // BONDING
                    break;
                case 100:
                    state = CALL_STATE[4]; // COMPLETE
                    break;
                default:
                    state = CALL_STATE[5]; // UNDETERMINED
                    break;
                }

                out = "cs: call[" + conn_index + "] chan[" + channel
                        + "] dialstr[" + dialstr + "] state[" + state + "]";
                // only dispatch when the state for this key changed
                if (updateApiEventHash(aMessage.parameterAt(2), out.hashCode()))
                    dispatchCallStateEvent(out);

                break;
            case 53:
                aMessage.parameterAt(0);
                aMessage.parameterAt(1);
                name = aMessage.parameterAt(2);
                break;
            case 54:
                // Only the IP state is checked here; a change sends linestate: ipnetwork <state>
                // and becomes the new baseline.
                m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();
                if (m_nicStatus != null && m_nicStatus.length == 15) {
                    m_tempIPstatus = m_nicStatus[14];

                    if (m_tempIPstatus != null
                            && !m_strIPstatus.equalsIgnoreCase(m_tempIPstatus)) {
                        m_strIPstatus = m_nicStatus[14];
                        dispatch("registersysinfo", APIFormatter.format(
                                "{0}: {1}", new String[]{"linestate",
                                        "ipnetwork " + m_tempIPstatus}));
                    }
                }
                break;
            // The line count is reread, new states are copied, each changed line sends an event
            // numbered from 1 (entry 1 gives isdnline[2]), and only then does the baseline take
            // the new states.
            case 55:
                i = 0;
                m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();

                if (m_nicStatus != null && m_nicStatus.length == 15) {
                    m_totalNicLines = rallavex.util.Math
                            .atoi(m_nicStatus[2]);

                    for (i = 0; i < m_totalNicLines; i++)
                        m_tempISDNStatus[i] = m_nicStatus[3 + i];

                    for (i = 0; i < m_totalNicLines; i++) {
                        if (!m_strISDNstatus[i].equalsIgnoreCase(m_tempISDNStatus[i])) {
                            dispatch(
                                    "registersysinfo",
                                    APIFormatter.format(
                                    "{0}: {1}",
                                    new String[]{
                                            "linestate",
                                            "isdnline[" + (i + 1)
                                                    + "] "
                                                    + m_tempISDNStatus[i]}));
                        }
                    }
                    for (i = 0; i < m_totalNicLines; i++)
                        m_strISDNstatus[i] = m_nicStatus[3 + i];
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Each poll reads both cameras; on the first poll the saved values equal the current ones, so
     * nothing is sent. Later a changed side sends a string such as camera near 3.
     */
    private void doCameraWork() {
        m_near_camera = ContentDirector.getInstance().getCurrentCamera();
        m_far_camera = ContentDirector.getInstance()
                .getCurrentFarCamera();

        if (m_bFirstTime) {
            m_near_camera_saved = ContentDirector.getInstance()
                    .getCurrentCamera();
            m_far_camera_saved = ContentDirector.getInstance()
                    .getCurrentFarCamera();
        }

        if (m_near_camera != m_near_camera_saved)
            ms_cameraListeners.update("camera near " + m_near_camera);

        if (m_far_camera != m_far_camera_saved)
            ms_cameraListeners.update("camera far " + m_far_camera);

        m_near_camera_saved = m_near_camera;
        m_far_camera_saved = m_far_camera;
        m_bFirstTime = false;
    }

    /**
     * update(): timer callback registered with
     * ThreadTimer.getInstance().subscribe(<receiver>/'this', <msWait>,
     * <allowRepeat>);
     */
    public boolean update(int id) {
        // Callbacks for other timer ids are ignored.
        if (id == m_timerId)
            doCameraWork();
        return true;
    }

    /**
     * Starting subscribes only when no id is held, so repeated starts do not add timers, and it
     * returns whether an id is held. Stopping clears the id before unsubscribing and returns
     * ThreadTimer's result.
     */
    public boolean startTimerListenerThread(boolean bStart) {
        if (bStart == true) {
            if (m_timerId == -1) {
                m_timerId = ThreadTimer.getInstance().subscribe(
                        this, 1000, true);
            }
        } else {
            m_timerId = -1;
            return ThreadTimer.getInstance().unsubscribe(
                    this);
        }
        return (m_timerId != -1);
    }

    /**
     * Each parameter is followed by "|", so parameters a, b and c give "a|b|c|"; an empty string
     * means no identifier 51 message has arrived yet.
     */
    public String getLastMessage() {
        String sOut = "";

        if (m_lastMessage != null) {
            int count = m_lastMessage.parameterCount();
            int i = 0;
            for (i = 0; i < count; i++)
                sOut += m_lastMessage.parameterAt(i) + "|";
        }

        return sOut;
    }

    /**
     * Combine the pieces of dial string into one. This method omits the "NAME:"
     * or "ADDRESS:" part from the beginning if other part of string is missing.
     * 
     * @param name name part
     * @param addr address part
     * @return String as a whole string.
     */
    public String getDialString(String name, String addr) {
        // A null name or address gives "ADDRESS: NAME:", and when both are empty the result is the
        // empty address.
        String out = "";
        if (name != null && addr != null) {
            if (name.equals(""))
                out = addr;
            else if (addr.equals(""))
                out = name;
            else
                out = "ADDRESS:" + addr + " NAME:" + name;
        } else
            out = "ADDRESS: NAME:";

        return out;
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param msg message to distribute to listeners.
     */
    public void updateListeners(String msg) {
        ms_cameraListeners.update(msg);
    }

    /**
     * Need to get registered listeners by session and handlerKey.
     * 
     * @param sKey is the key used for where the handler is registered.
     * @return found APIHandler if any, else null.
     */
    public APIAsyncSessionHandler findListener(String sKey) {
        return ms_cameraListeners.find(sKey);
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param aSession instance of receiver to register.
     * @return true indicating it could be linked
     */
    public boolean linkListener(APIAsyncSessionHandler aSession) {
        return ms_cameraListeners.link(aSession);
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param aSession non null.
     * @return true indicating it could be unlinked
     */
    public boolean unlinkListener(APIAsyncSessionHandler aSession) {
        return ms_cameraListeners.unlink(aSession);
    }

    /**
     * Popup state is always dispatched as ispopupup plus the lowercased text. Popup info and
     * encryption state are dispatched only when the notification differs by reference from the
     * stored one, and encryption state is renamed to registerencryptionstate. Any other event
     * returns false without dispatching.
     */
    public boolean SignalEvent(String event, String notification) {
        boolean rc = false;

        if (event.equals("registerpopupstate")) {
            notification = "ispopupup: " + notification.toLowerCase();
            rc = true;
        } else if (event.equals("registerpopupinfo")) {
            if (m_lastPopupNotification != notification) {
                m_lastPopupNotification = notification;
                rc = true;
            } else if (event.equals("hangup"))
                rc = true;
        } else if (event.equals("encryptionstate")) {
            if (m_lastEncryptionState != notification) {
                m_lastEncryptionState = notification;
                event = "registerencryptionstate";
                notification = "encryptionstate "
                        + notification.toLowerCase();

                rc = true;
            }
        }

        if (rc)
            dispatch(event, notification);

        return rc;
    }

    protected void dispatchCallStateEvent(String sEvent) {
        dispatch("registercallstate", sEvent);
    }

    /**
     * A null key stores nothing and returns false.
     */
    boolean saveApiEventHash(String key, int value) {
        boolean rc = false;
        if (null != key) {
            m_legacyCallStateHash.put(key, new Integer(
                    value));
            rc = true;
        }
        return rc;
    }

    boolean resetApiEventHash(String key) {
        boolean rc = false;
        if (m_legacyCallStateHash.removeAll(key) >= 0)
            rc = true;
        return rc;
    }

    /**
     * The lookup and the save run under the table's lock, so two updates for one key cannot both
     * see the old value. The result is true for a new key or a changed value.
     */
    boolean updateApiEventHash(String key, int value) {
        boolean rc = false;
        if (null != key) {
            synchronized (m_legacyCallStateHash) {
                Integer current = (Integer) m_legacyCallStateHash.get(key);
                if (null == current || current.intValue() != value) {
                    saveApiEventHash(key, value);
                    rc = true;
                }
            }
        }
        return rc;
    }
}
