/*
 * Answers the web interface's system commands with text replies. Most public methods return "True"
 * or "False", a "|"-delimited list, a length written as text, or an XML fragment. A single
 * instance, built through getInstance, registers a SysCmdHandler with NativeAccess and listens for
 * five display settings, plus trace-route data while a trace runs. Several queries work in two
 * steps: a getSize... call builds the text, stores it and stamps the time, and the matching fetch
 * within 2000 ms returns that stored text once. Both status XML builders read fixed positions of
 * the array from WebSystemStatus.toStringArray and wrap each translatable tag with webTranslateTag
 * so the page can translate it.
 */
package rallavex.webagents;

import java.util.StringTokenizer;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.screens.ScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.net.TraceRoute;
import rallavex.util.trace.Trace;
import rallavex.constants.FeatureSet;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemType;
import rallavex.device.DeviceManager;
import rallavex.device.SIPRegistrarDevice;
import rallavex.directory.DirectoryConstList;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ProvisionSupport;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.device.VisualConcertDevice;
import rallavex.directory.SiteInfoList;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.PHashtable;
import rallavex.util.Ping;
import rallavex.directory.DirectoryServiceManager;
import rallavex.nativeaccess.CmdResult;

/**
 * Answers the system commands that the web agents send through the native
 * command handler: system, interface, time and dialing-speed queries among others.
 */
public class SysCmdAgent implements IMessageListener {

    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Static position counter used by setV35GatewayPfxSfx while it splits its input. That method
     * resets it to 0 after its loop. Because it is static rather than a local, every caller of
     * that method uses the same counter.
     */
    private static int ms_index = 0;

    private final static String PROFILE_MAGIC_KEY = "PROFILE_KEY_PLACEHOLDER";

    private static int ms_maxVowRequestTimeout = -1;
    private final static int MAX_VOW_REQUEST_TIMEOUT = -1;
    private final static int DEFAULT_VOW_REQUEST_TIMEOUT = 30; 

    private final static int WEB_SNAPSHOT_TIMER_MULTIPLIER = 3;

    /**
     * Holds the one instance built by getInstance. It is null until the first call and is never
     * reset afterwards.
     */
    private static SysCmdAgent ms_instance = null;
    /**
     * Public length limit for message text. sendMessage applies its own literal of the same size
     * instead of reading this constant.
     */
    public final static int SYSCMD_SENDMESSAGE_MAX_LEN = 200;

    /**
     * Codes 18 to 23 are not assigned here.
     */
    public final static int SYSCMD_COMMAND_SENDMESSAGE          = 1; 
    public final static int SYSCMD_COMMAND_ADDGMSURL            = 2; 
    public final static int SYSCMD_COMMAND_REMOVEGMSURL         = 3; 
    public final static int SYSCMD_COMMAND_GETSYSTEMINFO        = 4; 
    public final static int SYSCMD_COMMAND_GETINTERFACESTATUS   = 5; 
    public final static int SYSCMD_COMMAND_GETSIZE              = 6; 
    public final static int SYSCMD_COMMAND_TESTCMD              = 7; 
    public final static int SYSCMD_COMMAND_TESTCMD_SENDMESSAGE	= 8; 
    public final static int SYSCMD_COMMAND_TOGGLECOLORBAR       = 9; 
    public final static int SYSCMD_COMMAND_QUERY_TIME           = 10; 
    public final static int SYSCMD_COMMAND_UPDATETIME           = 11; 
    public final static int SYSCMD_COMMAND_QUERY_ISMPENABLED    = 12; 
    public final static int SYSCMD_COMMAND_TOGGLENEARENDLOOP    = 13; 
    public final static int SYSCMD_COMMAND_GET_POSSIBLE_DIALINGSPEEDS = 14; 
    public final static int SYSCMD_COMMAND_SET_DIALINGSPEEDS    = 15; 
    public final static int SYSCMD_COMMAND_GET_SYSTEMSTATUS_XML = 16; 
    public final static int SYSCMD_COMMAND_GET_SYSTEMSTATUSTEST_XML = 17; 
    public final static int SYSCMD_COMMAND_QUERY_ISSYSTEMMUTED  = 24; 
    public final static int SYSCMD_COMMAND_WRITE_CLOSEDCAPTION  = 25; 
    public final static int SYSCMD_COMMAND_GET_CLOSEDCAPTION    = 26; 
    public final static int SYSCMD_COMMAND_CONFIGWRITE          = 27; 
    public final static int SYSCMD_COMMAND_GET_GATEWAY_PREFIX_SUFFIX = 28;
    public final static int SYSCMD_COMMAND_SET_GATEWAY_PREFIX_SUFFIX = 29;
    public final static int SYSCMD_COMMAND_REGISTER_SYSTEM      = 30; 
    public final static int SYSCMD_COMMAND_CONFIG_GROUPENTER    = 31; 
    public final static int SYSCMD_COMMAND_CONFIG_GROUPLEAVE    = 32; 
    public final static int SYSCMD_COMMAND_QUERY_ISVGAINENABLED = 33; 
    public final static int SYSCMD_COMMAND_GET_V35CALLSTATUS_XML = 34; 
    public final static int SYSCMD_COMMAND_GET_V35CALLSTATUSTEST_XML = 35; 
    public final static int SYSCMD_COMMAND_QUERY_ISENCRYPTIONENABLED = 36; 
    public final static int SYSCMD_COMMAND_QUERY_ISPATHNAVIGATOR = 37; 
    public final static int SYSCMD_COMMAND_GET_V35GATEWAY_PREFIX_SUFFIX = 38;
    public final static int SYSCMD_COMMAND_SET_V35GATEWAY_PREFIX_SUFFIX = 39;
    public final static int SYSCMD_COMMAND_SET_V35GATEWAY_PROFILE = 40;
    public final static int SYSCMD_COMMAND_PING                 = 41; 
    public final static int SYSCMD_COMMAND_PING_RESULTS         = 42; 
    public final static int SYSCMD_COMMAND_GET_CURRENT_SCREEN_NAME  = 43; 
    public final static int SYSCMD_COMMAND_GET_VTX_STATE        = 44;
    public final static int SYSCMD_COMMAND_PARSE_DAT_INFO_FROM_CSV  = 45; 
    public final static int SYSCMD_COMMAND_START_VIDEO_ON_WEB   = 46; 
    public final static int SYSCMD_COMMAND_IS_WEB_STREAMING     = 47; 
    public final static int SYSCMD_COMMAND_REQUEST_HELP         = 48; 
    public final static int SYSCMD_COMMAND_GET_LAST_CONNECTION_MSG  = 49; 
    public final static int SYSCMD_COMMAND_GET_DIRECTORY_SERVICE_STATE   = 50; 
    public final static int SYSCMD_COMMAND_TRACEROUTE_START     = 51;
    public final static int SYSCMD_COMMAND_TRACEROUTE_STOP      = 52;
    public final static int SYSCMD_COMMAND_TRACEROUTE_RESULTS   = 53;
    public final static int SYSCMD_COMMAND_CREATE_PROFILE_CENTER_FILE = 54;
    public final static int SYSCMD_COMMAND_QUERY_ISFARSYSTEMMUTED = 55; 
    public final static int SYSCMD_COMMAND_ISVISUALCONCERTENABLED = 56;
    public final static int SYSCMD_COMMAND_QUERY_ISOPTIONENABLED = 57; 
    public final static int SYSCMD_COMMAND_SEND_DTMF                = 58; 
    public final static int SYSCMD_COMMAND_UPDATE_SECURITY       = 59;      
    public final static int SYSCMD_COMMAND_UPDATE_PASSWORD       = 60;      
    public final static int SYSCMD_COMMAND_GET_PROVISION_RESULTS = 61; 
    public final static int SYSCMD_COMMAND_STOP_VIDEO_ON_WEB = 62; 
    public final static int SYSCMD_COMMAND_IS_DEFAULTPASSWORD = 63; 
    public final static int SYSCMD_COMMAND_START_CAMERA_DETECT = 64; 
    public final static int SYSCMD_COMMAND_GET_SPEAKERPHONE_STATE = 65; 
    public final static int SYSCMD_COMMAND_GETSELECTEDSITES = 66; 
    public final static int SYSCMD_COMMAND_UPDATE_SITES = 67;  
    public final static int SYSCMD_COMMAND_GET_CONNECTION_MSG = 68; 
    public final static int SYSCMD_COMMAND_QUERY_ISLOUDSPEAKERLOCAL = 69; 
    public final static int SYSCMD_COMMAND_GET_PANASONIC_CAMERA_SETTINGS = 70; 
    /**
     * The two clock-format values that queryCurrentTime appends as its last field, chosen from the
     * time1224 setting.
     */
    private final static String STR_24HOUR_CLOCK          = "24";
    private final static String STR_12HOUR_CLOCK          = "12";

    /**
     * Result words. configWrite, configGroupEnter and configGroupLeave spell the first three as
     * literals instead of using these constants, so changing a constant here does not change their
     * replies.
     */
    private final static String STR_ERROR_CODE_SUCCESS = "Success";
    private final static String STR_ERROR_CODE_FAILURE = "Failure";
    private final static String STR_ERROR_CODE_PROMPT  = "Prompt";
    private final static String STR_ERROR_CODE_INFO    = "Info";

    /**
     * Two characters, a backslash and "n", not a newline.
     */
    private final static String STR_NL  = "\\n";
    /**
     * Four-space indent. The IPv6 address lines in getSystemStatusXML write the same four spaces
     * and the same two-character line break as literals, not through these constants.
     */
    private final static String STR_TAB = "    ";

    /**
     * Handler for the web syscmd notification. It is created and registered with NativeAccess
     * once, in the private constructor.
     */
    private SysCmdHandler m_sysCmdHandler = null;
    /**
     * Source of the fixed-position status array. getSystemStatusXML, getV35CallStatusXML and
     * getDirectoryServiceState each call toStringArray on it, so every call works from a fresh
     * snapshot.
     */
    private WebSystemStatus m_webStats = null;

    /**
     * Texts stored by the getSize... methods for the matching fetch. The gateway prefix and suffix
     * text is stored by getSizeOfPossibleGatwaySfxPfx and has no fetch method that reads it back.
     */
    private String m_strSystemXML;
    private String m_strInterfaceXML;
    private String m_strDialingSpeeds;
    private String m_strGatwaySfxPfx;
    private String m_strSystemStatusXML;
    private String m_strV35CallStatusXML;

    /**
     * Result code returned by getSystemProvisionResults. provisionSystemFromCSV sets it to "0" at
     * the start of each run, "4" when the checksum fails, "2" when the model differs and "3" when
     * the serial number differs.
     */
    private String m_sProvisionResult = "0"; 
    /**
     * Times in System.currentTimeMillis units, recorded by each getSize... call. A fetch reuses
     * the stored text only while the difference from the current time is below 2000.
     */
    private long m_systemTimeStamp = 0;
    private long m_interfaceTimeStamp = 0;
    private long m_dialingSpeedsTimeStamp = 0;
    private long m_systemStatusTimeStamp  = 0;
    /**
     * One-shot flags set by each getSize... call. The fetch that hands out the stored text clears
     * its flag, so a second fetch builds the text again.
     */
    private boolean m_bSystemReq = false;
    private boolean m_bInterfaceReq = false;
    private boolean m_bDialingSpeedsReq = false;
    private boolean m_bSystemStatusReq = false;
    private boolean m_bV35CallStatusReq = false;
    private long m_v35CallStatusTimeStamp = 0;

    /**
     * Trace-route engine taken from TraceRoute.getInstance in the constructor. Start, stop,
     * results and incoming trace data all act on this one object.
     */
    private TraceRoute m_traceRoute = null;
    private final static int RESTART_TIME = 5000;
    /**
     * Set once the JPEG encoder chains have been allocated for web video. requestVideoOnWeb
     * allocates only while this is false, and no method of this class sets it back to false.
     */
    private boolean m_bVOWallocd = false;
    /**
     * Whether the web side wants video, set through setRequestVOW. When one of the five display
     * settings changes, update reads it to decide whether to request web video again.
     */
    private boolean m_bVOWrequested = false;

    /**
     * Runs once through getInstance. It registers the command handler with NativeAccess and
     * subscribes this listener to the five display settings below.
     */
    private SysCmdAgent()
    {
        // The handler is created and added inside the private constructor, and getInstance makes
        // only one instance, so only one handler for this code is added by this class.
        m_sysCmdHandler = new SysCmdHandler(NativeAccess.NC_WEB_SYSCMD_COMMAND);
        NativeAccess.addCommandHandler(m_sysCmdHandler);
        m_webStats = new WebSystemStatus();
        // Stored here so that startTraceRoute, stopTraceRoute, getTraceRouteResults and
        // onTraceDataUpdate all share the same engine.
        m_traceRoute = TraceRoute.getInstance();

        // update handles changes to these settings in its case 19 branch, which tests for the same
        // five names before acting. A setting added here must also be added to that test.
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitoroutputsignal1", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2display", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor3display", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("dviresolution1", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("vgaresolution1", this);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances, each registering its
     * own command handler.
     */
    public synchronized static SysCmdAgent getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new SysCmdAgent();
        }

        return ms_instance;
    }

    public String getSystemXML()
    {
         // Serves the text cached by getSizeofSystemXML once only, and only within 2000 ms of that
         // size query, so a size query followed by a fetch sees the same text. The flag is cleared
         // here, so a second fetch goes back to the agent. Returns null when no IGMSAgent is
         // registered.
         if ((true == m_bSystemReq) && (System.currentTimeMillis() - m_systemTimeStamp < 2000)) 
        {
            m_bSystemReq = false;
            return m_strSystemXML;
        }
        else
        {
            // Taken from the InterfaceStore on each uncached call, so the result depends on which
            // IGMSAgent is registered at that moment.
            IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get( "IGMSAgent" );
            if(gmsAgentInterface!=null) 
            {
                return gmsAgentInterface.getSystemXML();
            }
            else 
            {
                return null;
            }
        }
    }

    public String startCameraDetect(String whichCamera)
    {
        // Sleep state is read before waking. A system woken by this call defers detection to
        // SyscmdDelayeHelper instead of sending it at once.
        boolean bSleep = SystemSetting.isSystemAsleep();
        BigBadMama.wakeSystem();
        // Polls every 500 ms with no timeout. The calling thread blocks for as long as the system
        // stays asleep.
        while(SystemSetting.isSystemAsleep())
        { 
            BigBadMama.sleep(500);
        }
        if(true == bSleep)
            SyscmdDelayeHelper.getInstance().subcribeDetectCamera(whichCamera);
        else
            CamUtil.sendCmdToDetectCamera(whichCamera);
        // Returns "True" whether detection was sent or deferred.
        return "True";
    }

    /**
     * Fetches and caches the system XML and arms the one-shot cache read by getSystemXML. Example:
     * a 1500-character XML gives "1500", and a fetch within 2 s returns that same text. Gives "0"
     * when the agent is absent.
     */
    public String getSizeofSystemXML()
    {
        // getSystemXML runs before the flag is set. If an earlier size call armed the cache less
        // than 2000 ms ago, this call receives that earlier text and stores it again instead of
        // fetching a new one.
        m_strSystemXML = getSystemXML();
        m_bSystemReq = true;
        m_systemTimeStamp = System.currentTimeMillis();

        // The length is counted in Java characters, not encoded bytes. For example, "<a/>" gives
        // "4".
        if ( null != m_strSystemXML) return new Integer(m_strSystemXML.length()).toString();
        else return "0";
    }

    public String getInterfaceXML()
    {
         // Same one-shot, 2000 ms cache rule as getSystemXML, filled by getSizeofInterfaceXML.
         if ((true == m_bInterfaceReq) && (System.currentTimeMillis() - m_interfaceTimeStamp < 2000)) 
        {
            m_bInterfaceReq = false;
            return m_strInterfaceXML;
        }
        else 
        {
            // Same lookup as in getSystemXML. A missing agent gives null, which
            // getSizeofInterfaceXML reports as "0".
            IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get( "IGMSAgent" );
            if(gmsAgentInterface!=null) 
            {
                return gmsAgentInterface.getInterfaceXML();
            }
            else 
            {
                return null;
            }
        }
    }

    /**
     * Caches the interface XML for the next getInterfaceXML call and returns its length in
     * characters, or "0" when there is no agent.
     */
    public String getSizeofInterfaceXML()
    {
        // As in getSizeofSystemXML, a second size call within 2000 ms of the first stores the
        // earlier text again rather than asking the agent.
        m_strInterfaceXML = getInterfaceXML();
        m_bInterfaceReq = true;
        m_interfaceTimeStamp = System.currentTimeMillis();

        if ( null != m_strInterfaceXML) return  new Integer(m_strInterfaceXML.length()).toString();
        else return "0";
    }

    /**
     * Returns "False" when no IGMSAgent is registered or when the agent rejects the URL.
     */
    public String addGMSURL(String url)
    {
        boolean b = false;
        IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get( "IGMSAgent" );
        if(gmsAgentInterface!=null) 
        {
            // The agent's boolean alone decides the reply. The url is passed on exactly as
            // received, null included.
            b = gmsAgentInterface.addGMSURL(url);
        }
        if (b) return "True";
        else   return "False";
    }

    /**
     * Returns "False" when no IGMSAgent is registered or when the agent rejects the removal.
     */
    public String removeGMSURL(String url)
    {
        boolean b = false;
        IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get( "IGMSAgent" );
        if(gmsAgentInterface!=null) 
        {
            b = gmsAgentInterface.removeGMSURL(url);
        }
        if (b) return "True";
        else   return "False";
    }

    public String sendMessage(String str)
    {
        boolean b = false;
        // Same value as SYSCMD_SENDMESSAGE_MAX_LEN but not tied to it. Texts of 200 characters or
        // more are cut to the first 200, so a 250-character text shows only its first 200.
        final int messageLenMax = 200;
        // Null returns "False". An empty string is still posted and returns "True".
        if ( null == str) b = false;
        else
        {
            String text = null;

            if (str.length() >= messageLenMax ) text = str.substring(0, messageLenMax );
            else text = str;

            // The first element names the popup action and the second carries the shortened text.
            // Both go to MessageFactory as the message parameters.
            String[] data = {"showpopup", text};

            // Message type 8 with identifier 39 is the same pair that toggleColorBar and
            // toggleNearEndLoop use to post their screen names.
            Message msgPost = MessageFactory.getInstance().getMessage(8, 39, data);
            MessageRegistrar.getInstance().post(msgPost);

            // The alert tone follows the posted popup.
            NativeAccess.playUserAlertTone();
            b = true;
        }

        if (b) return "True";
        else   return "False";
    }

    public String toggleColorBar()
    {
        Message msg;
        // Leaving the color-bar screen posts "makeacall". Entering it posts "viewcolorbars" and
        // then "colorbars", in that order. Both transitions are written to the security trace.
        if (ScreenManager.getInstance().currentScreen().equals("colorbars"))
        {
            msg = MessageFactory.getInstance().getMessage(
                    8,
                    39, 
                    "makeacall"); 
            MessageRegistrar.getInstance().post( msg );

            Trace.logSecurityInfoMsg("Video Diagnostics: Color Bar finished", true);

        }
        else
        {
            msg = MessageFactory.getInstance().getMessage(
                8,
                39, 
                "viewcolorbars");
            MessageRegistrar.getInstance().post( msg );

            msg = MessageFactory.getInstance().getMessage(
                    8,
                    39, 
                    "colorbars"); 
            MessageRegistrar.getInstance().post( msg );

            Trace.logSecurityInfoMsg("Video Diagnostics: Color Bar started", true);
        }
        return "True";
    }

    public String toggleNearEndLoop()
    {
        Message msgPost;
        // Posts "back" when already on the near-end loopback screen, otherwise opens it. Always
        // returns "True".
        if (ScreenManager.getInstance().currentScreen().equals("nearloopback"))
        {
            msgPost = MessageFactory.getInstance().getMessage(
                8,
                39, 
                "back");
            MessageRegistrar.getInstance().post(msgPost);
        }
        else
        {
            msgPost = MessageFactory.getInstance().getMessage(
                8,
                39, 
                "nearloopback");
            MessageRegistrar.getInstance().post(msgPost);
        }

        return "True";
    }

    public String queryCurrentTime()
    {
        // Fields are minute, hour, day, month, year, timeampm, daylightsavingstime and clock, each
        // followed by "|". The clock is "24" only when time1224 equals "24_Hour" ignoring case,
        // otherwise "12".
        String str = "";
        String delim = "|";

        // Each getConfigVar result is joined by string concatenation, so a null value appears as
        // the four letters "null" in its field.
        str += ConfigurationManager.getInstance().getConfigVar("minute") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("hour") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("day") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("month") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("year") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("timeampm") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("daylightsavingstime") + delim;

        // equalsIgnoreCase is called on the returned setting, so a null time1224 throws here and
        // no string is returned.
        if (ConfigurationManager.getInstance().getConfigVar("time1224").equalsIgnoreCase("24_Hour"))
            str += STR_24HOUR_CLOCK + delim;
        else
            str += STR_12HOUR_CLOCK + delim;

        return str;
    }

    public String updateCurrentTime(String strTime)
    {
        // Null or empty input returns "False" without touching any setting.
        if ((null == strTime) || (0 == strTime.length()))
        {
            return "False";
        }
        else
        {
            String timeElem = "";
            String delim = "|";
            // StringTokenizer drops empty fields, so "srv||5" yields two tokens and 5 is taken as
            // the minute. Every field must be non-empty to keep its position. Tokens after the
            // thirteenth are ignored.
            StringTokenizer tokens = new StringTokenizer(strTime, delim);
            int counter = 0;
            // Only data[1] is filled and read. It holds the token currently being matched to a
            // setting.
            String[] data = new String[2];

            String strValue = null;

            WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
            // Clears the feedback object passed to every setConfigVar call below before this batch
            // of writes.
            objUI.resetData();
            // Tokens come in a fixed order; the counter selects the setting each one updates.
            while (tokens.hasMoreTokens())
            {
                boolean bSkipThisToken = false;
                data[1] = tokens.nextToken();
                switch (counter)
                {
                 // Position order is timeserver, minute, hour, day, month, year, timeampm,
                 // time1224, daylightsavingstime, timeelapsed, dateformat, timezone,
                 // timeserverurl. This is not the order queryCurrentTime writes.
                 case 0:
                    // The current value is compared with equals, so a null current setting throws
                    // NullPointerException before that field is written. Any fields already
                    // written earlier in the loop stay written.
                    strValue = ConfigurationManager.getInstance().getConfigVar("timeserver");
                    // Only values that differ from the current setting are written, so resending
                    // the current values causes no writes.
                    if (!strValue.equals(data[1]))
                    {
                        ConfigurationManager.getInstance().setConfigVar("timeserver", data[1], true, objUI);
                    }
                    break;
                 case 1 : strValue = ConfigurationManager.getInstance().getConfigVar("minute");
                          if (! strValue.equals(data[1])) {
                                ConfigurationManager.getInstance().setConfigVar("minute", data[1], true, objUI);
                          }
                          break;
                 case 2 : strValue = ConfigurationManager.getInstance().getConfigVar("hour");
                          if (! strValue.equals(data[1])) {
                                ConfigurationManager.getInstance().setConfigVar("hour", data[1], true, objUI);
                          }
                          break;
                 case 3 : strValue = ConfigurationManager.getInstance().getConfigVar("day");
                          if (! strValue.equals(data[1])) {
                                ConfigurationManager.getInstance().setConfigVar("day", data[1], true, objUI);
                          }
                          break;
                 case 4 : strValue = ConfigurationManager.getInstance().getConfigVar("month");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("month", data[1], true, objUI);
                          }
                          break;
                 case 5 : strValue = ConfigurationManager.getInstance().getConfigVar("year");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("year", data[1], true, objUI);
                          }
                          break;
                 case 6 : strValue = ConfigurationManager.getInstance().getConfigVar("timeampm");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("timeampm", data[1], true, objUI);
                          }
                          break;
                 case 7 : strValue = ConfigurationManager.getInstance().getConfigVar("time1224");
                          if (! strValue.equals(data[1])) {
                              ConfigurationManager.getInstance().setConfigVar("time1224", data[1], true, objUI);
                          }
                          break;
                 case 8 : strValue = ConfigurationManager.getInstance().getConfigVar("daylightsavingstime");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("daylightsavingstime", data[1], true, objUI);
                          }
                          break;
                 case 9 : strValue = ConfigurationManager.getInstance().getConfigVar("timeelapsed");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("timeelapsed", data[1], true, objUI);
                          }
                          break;
                 case 10: strValue = ConfigurationManager.getInstance().getConfigVar("dateformat");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("dateformat", data[1], true, objUI);
                          }
                          break;
                 case 11: strValue = ConfigurationManager.getInstance().getConfigVar("timezone");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("timezone", data[1], true, objUI);
                          }
                          break;
                 case 12: strValue = ConfigurationManager.getInstance().getConfigVar("timeserverurl");
                          if (! strValue.equals(data[1])) {
                               ConfigurationManager.getInstance().setConfigVar("timeserverurl", data[1], true, objUI);
                          }

                          break;
                 default:
                          break;
                }

                counter++;
            }
            // Returns "True" even when fewer than thirteen fields were supplied.
            return "True";
        }
    }

    public String isOptionEnabled(String strFeature)
    {
        // Returns "1" when the named feature is enabled, otherwise "0".
        String sResult = "0"; 
        if( true == ConfigurationManager.getInstance().isFeatureEnabled(strFeature) )  
        {
            sResult = "1";
        }
        return sResult;
    }


    /**
     * Same "1" or "0" encoding as isOptionEnabled, fixed to the mpenabled feature.
     */
    public String isMpEnabled()
    {
        String sResult = "0"; 
        if( true == ConfigurationManager.getInstance().isFeatureEnabled("mpenabled"))  
        {
            sResult = "1";
        }
        return sResult;
    }

    /**
     * Asks the static ConfigurationManager.isVGAINEnabled check instead of a feature lookup, and
     * gives the same "1" or "0" reply.
     */
    public String isVGAINEnabled()
    {
        String sResult = "0"; 
        if( true == ConfigurationManager.isVGAINEnabled())  
        {
            sResult = "1";
        }
        return sResult;
    }

    /**
     * Replies in the "True" or "False" form, unlike the "1" or "0" feature queries above it.
     */
    public String getIsLoudspeakerLocal()
    {
        if(SystemSetting.isActiveLoudspeakerLocal())
            return "True";
        else
            return "False";
    }


    /**
     * Switch for the fixed nine-entry speed list in getPossibleDialingSpeeds. It is declared here,
     * next to the method that reads it.
     */
    private boolean m_debugTest = false;
    public String getPossibleDialingSpeeds()
    {
        // Same one-shot, 2000 ms cache rule, filled by getSizeOfPossibleDialingSpeeds.
        if ((true == m_bDialingSpeedsReq) && (System.currentTimeMillis() - m_dialingSpeedsTimeStamp < 2000)) 
        {
            m_bDialingSpeedsReq = false;
            return m_strDialingSpeeds;
        }
        else 
        {

        PVector dialingSpeeds;
        // m_debugTest is only ever false in this class, so the speeds come from the configuration.
        // The fixed list 1 to 9 is used only when it is true.
        final boolean debugTest = m_debugTest;
        if (debugTest)
        {
            dialingSpeeds = new PVector();
            dialingSpeeds.add("1");
            dialingSpeeds.add("2");
            dialingSpeeds.add("3");
            dialingSpeeds.add("4");
            dialingSpeeds.add("5");
            dialingSpeeds.add("6");
            dialingSpeeds.add("7");
            dialingSpeeds.add("8");
            dialingSpeeds.add("9");
        }
        else
        {
            // The supported speeds come from the configuration's speed vector, and the output
            // keeps that vector's element order.
            dialingSpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector(); 

        }

        // The output is the count, then each speed, each followed by "|". Example: speeds 384 and
        // 768 give "2|384|768|", and an empty vector gives "0|".
        int i = 0;
        String strDialingSpeeds = "";
        String delim = "|";
        // The count comes first, so a reader can split on "|" and know how many speed fields
        // follow.
        strDialingSpeeds += dialingSpeeds.size() + delim;

        for (i = 0; i < dialingSpeeds.size(); i++)
        {
            strDialingSpeeds += dialingSpeeds.elementAt(i) + delim;
        }

        return strDialingSpeeds;
        }
    }

    /**
     * getPossibleDialingSpeeds never returns null here. It either builds a string or returns the
     * one stored by an earlier call of this method.
     */
    public String getSizeOfPossibleDialingSpeeds()
    {
        m_strDialingSpeeds = getPossibleDialingSpeeds();
        m_bDialingSpeedsReq = true;
        m_dialingSpeedsTimeStamp = System.currentTimeMillis();

        // The length is in characters. For example, "2|384|768|" gives "10".
        return new Integer(m_strDialingSpeeds.length()).toString();
    }

    
  
    /**
     * Builds the same count-then-items list as getPossibleDialingSpeeds, from the same
     * supported-speed vector from the configuration. It has no cache and no timestamp.
     */
    public  String getPossibleGatewaySfxPfx()
    {
    	
       PVector gatewaySpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector();
       String strGatewaySpeeds="" ;
       String delim = "|";
       
       // For example, an empty vector gives "0|", and speeds 64 and 128 give "2|64|128|".
       strGatewaySpeeds = strGatewaySpeeds + gatewaySpeeds.size()+delim;
   		
       for(int i=0; i< gatewaySpeeds.size();i++)
	   		strGatewaySpeeds=strGatewaySpeeds + gatewaySpeeds.elementAt(i) +delim;
    
       return strGatewaySpeeds;
    }
    
 
    /**
     * Stores the list and returns its length. Unlike the other size methods, it sets no flag and
     * no timestamp.
     */
    public  String getSizeOfPossibleGatwaySfxPfx()
    {
    	m_strGatwaySfxPfx = getPossibleGatewaySfxPfx();
    	return new Integer(m_strGatwaySfxPfx.length()).toString();
    }
    /**
     * Splits the "|"-separated selection into a vector and passes it to handleSpeedChoice.
     * StringTokenizer drops empty fields, so "384||768" gives two speeds, and an empty string
     * gives an empty vector.
     */
    public String setDialingSpeeds(String strSelectedDialingSpeeds)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedDialingSpeeds,delim);

    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		speeds.add(speed);
    	}
    	
    	// The reply reflects only handleSpeedChoice's boolean. No check is made here that a token
    	// is numeric.
    	boolean bSuccess = ConfigurationManager.getInstance().handleSpeedChoice(speeds);
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
    }

    
    /**
     * Same splitting as setDialingSpeeds. The pieces are written in order as the values of the
     * multi-value setting gatewayprepostfix.
     */
    public String setGatewayPfxSfx(String strSelectedGatewayPfxSfx)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedGatewayPfxSfx,delim);

    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		speeds.add(speed);
    	}
    	
    	boolean bSuccess = ConfigurationManager.getInstance().setMultiConfigVar("gatewayprepostfix", speeds);
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
    }


    public String setV35GatewayProfile(String strSelectedGatewayProfile)
    {
    	
    	// The profile text is passed to setConfigVar as given, without splitting, along with the
    	// false argument.
    	boolean bSuccess = ConfigurationManager.getInstance().setConfigVar("profiles", strSelectedGatewayProfile, false);
    	
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
    }

    public String setV35GatewayPfxSfx(String strSelectedGatewayPfxSfx)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedGatewayPfxSfx,delim);

    	// Both strings stay "" when too few tokens arrive. For example, a single token becomes the
    	// PBX prefix, and setMultiConfigVar is then called with an empty setting name and an empty
    	// vector.
    	String strV35GatewayProfile = "";
    	String strV35PBXPrefix = "";
    	
    	// first token is the PBX prefix, second the gateway profile, the rest are prefixes/suffixes
    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		
    		// ms_index is the static counter, not a local variable. The positions line up only
    		// when it is 0 on entry, and the reset after the loop returns it to 0 for the next
    		// call.
    		if(ms_index==0)
    			strV35PBXPrefix = speed;
    		else
    		if(ms_index ==1)
    			strV35GatewayProfile = speed;
    		else
    			speeds.add(speed);
    		ms_index++;
    	}
    	
    	// The PBX prefix is written first, and its result does not affect the reply. Only the
    	// multi-value write decides "True" or "False".
    	ConfigurationManager.getInstance().setConfigVar("pbxprefix", strV35PBXPrefix, false);
    	boolean bSuccess = ConfigurationManager.getInstance().setMultiConfigVar(strV35GatewayProfile, speeds);
    	ms_index = 0;
    	
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
 
    }
    
    /**
     * Builds the V35 status text, or the debug filler when bTest is true. It stores the text for
     * the next getV35CallStatusXML call within 2000 ms and returns the length as text.
     */
    public  String getSizeOfV35CallStatusXML(boolean bTest , int iRep)
    {
    	// getV35CallStatusXML checks its one-shot flag first. A flag left set by a size call less
    	// than 2000 ms ago therefore makes this call store the old text again.
    	m_strV35CallStatusXML = getV35CallStatusXML(bTest,iRep);
    	
		m_bV35CallStatusReq = true;
		m_v35CallStatusTimeStamp = System.currentTimeMillis();

		return new Integer(m_strV35CallStatusXML.length()).toString();
    }
    public  String getV35CallStatusXML(boolean bTest, int testRepCount)
    {
    	boolean debug = bTest;

    	// reuse the XML built by the preceding size request if it is recent
    	if(true == m_bV35CallStatusReq)
    	{
    		long current = System.currentTimeMillis();
    		if(current-m_v35CallStatusTimeStamp <2000)
    		{
    			m_bV35CallStatusReq = false;
        		return m_strV35CallStatusXML;
    		}
    	}
    	
    	// Debug output returns before the status array is read. Called through the size method, it
    	// still becomes the stored text.
    	if (debug)
    	{
    		String debugStr = "";
    		debugStr += "<V35CALLSTATUS>";
    		// Counts over 1000 and below 0 both become 1000. For example, a count of 3 gives
    		// DEBUGTAG entries 0, 1 and 2, and a count of 0 gives only the empty root element.
    		if (testRepCount > 1000)
    			testRepCount = 1000;
    		else if (testRepCount < 0)
    			testRepCount = 1000;
    		for (int i = 0; i < testRepCount; ++i)
    		{
    			debugStr += "<DEBUGTAG>";
    			debugStr += " Debug text ";
    			debugStr += Integer.toString(i);
    			debugStr += "</DEBUGTAG>";
    		}
    		debugStr += "</V35CALLSTATUS>";
    		
    		return debugStr;
    	}
    	
    	String strV35CallStatus = "";

    	try
    	{
    	 
    		// Positions 52 to 93 of this array feed the section. An array that is too short, or a
    		// null entry, throws and ends in the fallback below.
    		String strArrStatus[] = m_webStats.toStringArray();
    		
	    	//////start v35 call status
	    	{
	    		strV35CallStatus = "<V35CALLSTATUS>";
	    	

	    		
	    		// Port 1 is always written. Its PORT, CLOCKSPEED and CLOCKSPEED VALUE entries
	    		// carry the fixed state "off", while the signal entries copy their states from the
	    		// array.
	    		strV35CallStatus += "<PORT1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[52]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</PORT1>";
	    		
	    		// Label and state indexes are not paired by a fixed offset. DTR uses label 56 with
	    		// state 72, RTS uses 57 with 73, CTS uses 58 with 75, DSR uses 59 with 77, DCD
	    		// uses 60 with 76 and RI uses 61 with 81.
	    		strV35CallStatus += "<DTR1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[56]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[72];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DTR1>";	    		
	    		
	    		strV35CallStatus += "<RTS1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[57]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[73];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</RTS1>";	    		
	    		
	    		strV35CallStatus += "<CTS1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[58]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[75];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CTS1>";	  
	    		
	    		strV35CallStatus += "<DSR1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[59]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[77];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DSR1>";	
	    		
	    		strV35CallStatus += "<DCD1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[60]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[76];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DCD1>";	 	    		
	    		   		
	    		strV35CallStatus += "<RI1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[61]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[81];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</RI1>";	 	 	   		
	    		
	    		strV35CallStatus += "<CLOCKSPEED1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[53]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CLOCKSPEED1>";    
	    		
	    		strV35CallStatus += "<CLOCKSPEED1VALUE>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[66]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CLOCKSPEED1VALUE>"; 
	    								
	    	}
	    	

	    	
	    	{
	    		// Port 2 is added only when position 63 equals "True" exactly. It reuses the port
	    		// 1 labels 56 to 61, with states 84, 85, 87, 89, 88 and 93 in the same signal
	    		// order.
	    		if("True".equals(strArrStatus[63]))
	    		{
		    		strV35CallStatus += "<PORT2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[54]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</PORT2>";
		    		
		    		strV35CallStatus += "<DTR2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[56]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[84];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DTR2>";	    		
		    		
		    		strV35CallStatus += "<RTS2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[57]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[85];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</RTS2>";	    		
		    		
		    		strV35CallStatus += "<CTS2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[58]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[87];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CTS2>";	  
		    		
		    		strV35CallStatus += "<DSR2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[59]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[89];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DSR2>";	
		    		
		    		strV35CallStatus += "<DCD2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[60]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[88];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DCD2>";	 	    		
		    		   		
		    		strV35CallStatus += "<RI2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[61]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[93];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</RI2>";	 	 	   		
		    		
		    		strV35CallStatus += "<CLOCKSPEED2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[55]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CLOCKSPEED2>";    	
		    		
		    		strV35CallStatus += "<CLOCKSPEED2VALUE>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[67]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CLOCKSPEED2VALUE>";
	    		}
	    	}
	    	
	    	//////end v35 call status
	    	
	    	strV35CallStatus += "</V35CALLSTATUS>";
    	}
	    catch (Throwable t)
			{
				// On any failure the whole text becomes the root element holding a single space.
				// getSizeOfV35CallStatusXML stores and measures this fallback like any other
				// result.
				t.printStackTrace();
			
		    	strV35CallStatus = "<V35CALLSTATUS> ";
		    	strV35CallStatus += "</V35CALLSTATUS>";
			}    	
    	return strV35CallStatus;
    	
    }
    /**
     * Builds the system status XML, arms the one-shot cache read by getSystemStatusXML, and
     * returns the character count as text.
     */
    public  String getSizeOfSystemStatusXML(boolean bTest , int iRep)
    {
    	// bTest selects the DEBUGTAG filler and iRep sets how many tags it holds, following the
    	// rules in getSystemStatusXML.
    	m_strSystemStatusXML = getSystemStatusXML(bTest,iRep);
    	
		m_bSystemStatusReq = true;
		m_systemStatusTimeStamp = System.currentTimeMillis();

		return new Integer(m_strSystemStatusXML.length()).toString();
    }
	
    /**
     * Builds the system status page as an XML string with a SYSTEMSTATUS root. Each child section
     * holds a translated LABEL, zero or more translated HELPLINE entries and raw STATE values
     * copied from the status array. The layout and number of STATE elements differ by section, so
     * a client reading STATE by position depends on the exact order below. With debug true it
     * returns only filler DEBUGTAG elements.
     */
    public String getSystemStatusXML(boolean debug, int testRepCount)
    {
        // Read before the cache check, so the mic total is queried on every call, including calls
        // that return stored or debug text.
        int totalSystemMicCount = SystemSetting.getTotalMicCount();
        
        // The cached string is served only while m_bSystemStatusReq is set and fewer than 2000 ms
        // have passed since m_systemStatusTimeStamp. The flag is cleared on that return, so one
        // set serves one call, and the next call rebuilds. This check comes before the debug
        // branch, so a debug request inside the window also gets the cached string.
        if ((true == m_bSystemStatusReq) && (System.currentTimeMillis() - m_systemStatusTimeStamp < 2000)) {
            m_bSystemStatusReq = false;
            return m_strSystemStatusXML;
        }

        // Created For Debugging Only!!!
        // return one DEBUGTAG per index, at most 1000 of them
        if (true == debug) {
            String debugStr = "";
            debugStr += "<SYSTEMSTATUS>";

            // Both over-limit and negative counts become 1000. A value of -5 therefore yields 1000
            // tags, not zero. A count of 0 gives an empty SYSTEMSTATUS element, and 3 gives tags
            // numbered 0, 1 and 2.
            if ((testRepCount > 1000) || (testRepCount < 0)) {
                testRepCount = 1000;
            }
            for (int i=0; i<testRepCount; i++) {
                debugStr += "<DEBUGTAG> Debug text ";
                debugStr += Integer.toString(i);
                debugStr += "</DEBUGTAG>";
            }

            debugStr += "</SYSTEMSTATUS>";
            
            return debugStr;
        }

        String  strSystemStatus = "";
        try{
            // Every section below reads fixed positions of this array, up to index 154, so it must
            // hold at least 155 entries. A null m_webStats, a short array or a null entry compared
            // with equals() throws. The outer catch then swaps the whole result for the empty
            // fallback, not just the failing section.
            String[] strArrStatus = m_webStats.toStringArray();

            // Sections are written in a fixed order: in-call, auto answer, battery, microphones,
            // visual concert, time server, serial number, global directory, IP network,
            // gatekeeper, SIP registrar, LDAP, log threshold, meeting password, provisioning,
            // XMPP, UPnP, NIC slot and camera. Several of them are conditional.
            strSystemStatus = "<SYSTEMSTATUS>";

            // IN-CALL
            strSystemStatus += "<INACALL>";

            strSystemStatus += "<LABEL>";
            // Section labels come from array entries and are wrapped for translation. Help texts
            // use fixed tag names, and STATE values are copied raw without wrapping.
            strSystemStatus += webTranslateTag(strArrStatus[0]);
            strSystemStatus += "</LABEL>";
            // "encrypted" adds a secure line between the two in-call lines. STATE carries the raw
            // value, so a client can tell it apart from "up".
            if (strArrStatus[1].equals("up"))
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_1") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_2") + "</HELPLINE>";
            }
            else if (strArrStatus[1].equals("encrypted"))
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_1") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("ENCRYPTION_SECURE_YES") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_2") + "</HELPLINE>";
            }
            else
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_NO_MSG")  + "</HELPLINE>";
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[1];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</INACALL>";

            // DO Not Disturb / Auto Answer
            strSystemStatus += "<AUTOANSWER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[36]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // "warning" means do-not-disturb is on. "off" and any unlisted value both show the
            // DND-off, auto-answer-off text.
            if (strArrStatus[37].equals("up"))
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_ON");
            }
            else if (strArrStatus[37].equals("off"))
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_OFF");
            }
            else if (strArrStatus[37].equals("warning"))
            {
                strSystemStatus += webTranslateTag("DND_ON");
            }
            else
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_OFF");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[37];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</AUTOANSWER>";

            // Battery
            strSystemStatus += "<REMOTEBATTERY>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[26]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // Any state other than "up", including an empty one, is reported as low battery.
            if (strArrStatus[27].equals("up"))
            {
                strSystemStatus += webTranslateTag("BATTERY_GOOD_MSG");
            }
            else
            {
                strSystemStatus += webTranslateTag("BATTERY_LOW_MSG");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[27];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</REMOTEBATTERY>";

            // MICROPHONES
            if ((!SystemType.isHuangHe())   &&
                (SystemType.getType() != SystemType.VSX3000) &&
                (SystemType.getType() != SystemType.VSX3000A) &&
                (SystemType.getType() != SystemType.V500))
            {

                // The microphone section is skipped on HuangHe and on system types 3, 12 and 2.
                strSystemStatus += "<MICROPHONES>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[28]);
                strSystemStatus += "</LABEL>";

                // SysCmdAgent needs to compose a string that indicates the mic and version
                // count as well as if a speaker phone is attached
                String currentMicCount = strArrStatus[29];

                // Text after the first colon, if any, holds the audio mixer state.
                String audioMixerStatus = "None";
                // audioMixerStatus keeps the sentinel "None" when there is no colon, and the STATE
                // section below tests for that sentinel. Example: "speakerphoneattached:
                // audiomixererror" gives "audiomixererror" after the trim.
                int firstColonIndex = -1;
                firstColonIndex = currentMicCount.indexOf(":");
                if (firstColonIndex > -1)
                {
                    audioMixerStatus = currentMicCount.substring(firstColonIndex+1).trim();
                }

                // The order of these tests decides which branch a value lands in. Exact "0" and
                // "-1" come first, then the vtx prefixes, then the audiomixer suffixes, then the
                // speakerphone prefixes. A value such as "speakerphoneattached:audiomixerattached"
                // ends with the mixer suffix, so the mixer branch below takes it ahead of the
                // speakerphone branches. A value matching none of them falls to the last branch as
                // a plain mic count.
                if (currentMicCount.equals("0"))
                {
                    // On types 22 and 24 a headset takes priority, then built-in mics if enabled.
                    // Every other type, or 22/24 with neither, shows the no-microphones text.
                    strSystemStatus += "<HELPLINE>";
                    // Show No Microphones Attached unless the system type has a headset or builtin mics in use
                    if (((SystemType.getType() != SystemType.HDX4000HD) &&
                         (SystemType.getType() != SystemType.HDX4000)) ||
                        (!SystemSetting.isHeadsetPresent()))
                    {
                        if(((SystemType.getType() == SystemType.HDX4000HD) ||
                            (SystemType.getType() == SystemType.HDX4000)) &&
                           (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            // not headset, but builtin microphones.
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                        }
                        else
                        {
                            strSystemStatus += webTranslateTag("MIC_COUNT_0_MSG");
                        }
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                    }
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.equals("-1"))
                {                                               	 
                    // A count of "-1" gives only the invalid-count text. No headset or built-in
                    // microphone line is added in this branch.
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("CURMICCOUNTINVALID");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.startsWith("vtxattached"))
                { // The VoiceTrix is attached!
                	// Each device branch starts with the same 22/24 check. A headset takes
                	// priority over built-in mics, and with neither nothing is added before the
                	// device line.
                	if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                	
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("VTX_ATTACHED_MSG");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.equals("vtxerror"))
                { // The VoiceTrix reports an error
                	if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                	
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("VTX_ERROR_MSG");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.endsWith("audiomixerattached"))
                { // The AudioMixer is attached!
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    
                    // With no system mics only the mixer message is shown. Otherwise the mixer is
                    // listed as item one, and getMicDisplayInfo adds a further line for the
                    // counted mics.
                    if(totalSystemMicCount == 0)
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("AUDIOMIXER_ATTACHED_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                        strSystemStatus += "</HELPLINE>";
                        strSystemStatus += "<HELPLINE>";
                        // getMicDisplayInfo returns every mic entry joined into this single
                        // HELPLINE, with no separator or line break between the entries.
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else if (currentMicCount.endsWith("audiomixererror"))
                { // The AudioMixer reports an error
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    
                    // The error case uses the same layout as the attached case, with the error
                    // text in place of the mixer name.
                    if(totalSystemMicCount == 0)
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("AUDIOMIXER_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                        strSystemStatus += "<HELPLINE>";
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount <= 1))
                { // The speaker phone is attached! and we have 0 or 1 number of mic/speaker units in the system
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    int firstColonIndex2 = -1;
                    firstColonIndex2 = currentMicCount.indexOf(":");
                    if(firstColonIndex2 > -1)
                    {
                        // Unlike the first parse, this one does not trim. The text after the colon
                        // must equal the mixer keyword exactly, or neither sub-branch adds a line.
                        // It also overwrites audioMixerStatus, which the STATE section reads
                        // later.
                        audioMixerStatus = currentMicCount.substring(firstColonIndex2+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            // With a mixer attached, the mixer is item one and the speakerphone is
                            // item two.
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	// In the mixer-error case the speakerphone is item one, a separate
                        	// line follows, and the mixer error is item two.
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("SOUNDSTATION_IPC");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	// Without a colon, the plain attached text is shown, followed by the
                    	// dial-in line only when one is configured.
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("SPEAKERPHONE_ATTACHED_MSG");
                        strSystemStatus += "</HELPLINE>";

                        // The dial-in line is added only when this config value is present and
                        // non-empty.
                        String tempDialNum1 = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
                        if ((tempDialNum1 != null) && (tempDialNum1.length() > 0))
                        {
                            // "Conference phone Dial-in number:"
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("SPEAKERPHONE_NUMBER") + " " + tempDialNum1;
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount > 1))
                { // The SoundStation is attached! and we have more than 1 mic in the system
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    // Same untrimmed parse as the single-mic speakerphone branch. It also
                    // overwrites audioMixerStatus, which the STATE section reads later.
                    int firstColonIndex3 = -1;
                    firstColonIndex3 = currentMicCount.indexOf(":");
                    if(firstColonIndex3 > -1)
                    {
                        audioMixerStatus = currentMicCount.substring(firstColonIndex3+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                        
                        // The mic list line is written whenever a colon is present, even when the
                        // text after it matches neither mixer keyword.
                        strSystemStatus += "<HELPLINE>";
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                        // The loop runs over every system mic, but the switch has cases only for 0
                        // to 4. Mics after the fifth add nothing.
                        for (int i = 0; i < totalSystemMicCount; i++)
                        {
                        	String tempMicType = MicMeterArbitrary.getMicType(i);
                        	
                            String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));

                            String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                            // The version is hidden for mics with no type and for the "extension"
                            // and "auxiliary" types.
                            boolean showVersion = (tempMicType != null) &&
                            	 !tempMicType.equals("extension") && !tempMicType.equals("auxiliary");
                            
                            switch ( i ) {
                                case 0:
                                    strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        // Numbering starts at ONEC here because no mixer line
                                        // comes before this list. getMicDisplayInfo starts at TWOC
                                        // instead, to follow a mixer line.
                                        strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 1:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 2:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 3:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 4:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                            }
                        }
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneerror"))
                { // The speaker phone reports an error
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    // Mirrors the attached branch. With a colon, the mixer line comes first and
                    // the speakerphone error second. Without a colon, only the speakerphone error
                    // text is shown.
                    int firstColonIndex4 = -1;
                    firstColonIndex4 = currentMicCount.indexOf(":");
                    if(firstColonIndex4 > -1)
                    {
                        audioMixerStatus = currentMicCount.substring(firstColonIndex4+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else
                { // One or more mics attached
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    // The same five-entry limit applies here. A mic string that is a plain count
                    // is listed from totalSystemMicCount, not from the parsed string.
                    for (int i = 0; i < totalSystemMicCount; i++)
                    {
                    	String tempMicType = MicMeterArbitrary.getMicType(i);
                    	
                        String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));

                        String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                        boolean showVersion = (tempMicType != null) &&
                        	 !tempMicType.equals("extension") && !tempMicType.equals("auxiliary");
                        
                        switch ( i ) {
                            case 0:
                                strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 1:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 2:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 3:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 4:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                        }
                    }
                }

                boolean isVTXOffHook = false;
                boolean isSpeakerphoneOffHook = false;
                // Only the exact on-hook and off-hook spellings, or "vtxerror", get the single VTX
                // state here. Any other value starting with "vtxattached" fails the integer parse
                // in the last branch and also ends with one STATE from index 30.
                if (currentMicCount.equals("vtxattachedoffhook"))
                { // The VoiceTrix is attached!
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                    isVTXOffHook = true;
                }
                else if (currentMicCount.equals("vtxattachedonhook") ||
                         currentMicCount.equals("vtxerror"))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                    isVTXOffHook = false;
                }
                else if(currentMicCount.endsWith("audiomixerattached") && (totalSystemMicCount == 0))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                }
                else if(currentMicCount.equals("audiomixererror") && (totalSystemMicCount == 0))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount <= 1))
                {
                    // In this branch audioMixerStatus comes from the untrimmed re-parse above, or
                    // stays "None" without a colon. The attached and error statuses both add index
                    // 31 after 30, and anything else gives 30 alone.
                    if (!audioMixerStatus.equals("None"))
                    {
                        if (audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else if (audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneerror") && (totalSystemMicCount <= 1))
                {
                    // Same mixer-dependent STATE count as the speakerphone-attached branch above.
                    // audioMixerStatus here comes from the untrimmed parse in the
                    // speakerphone-error help section.
                    if (!audioMixerStatus.equals("None"))
                    {
                        if (audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else if (audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                }
                else
                {
                    // This is the generic path. Speakerphone and mixer strings that reach it take
                    // their count from totalSystemMicCount, and anything else must parse as an
                    // integer. A count outside 0..5 or a non-numeric string becomes -1, which
                    // emits a single STATE from index 30. Example: "speakerphoneerror" with 7
                    // system mics gives one STATE, not seven.
                    int tempMicCountInt = 0;
                    try
                    {
                        if (currentMicCount.startsWith("speakerphoneattached") ||
                            currentMicCount.startsWith("speakerphoneerror") ||
                            currentMicCount.endsWith("audiomixerattached") ||
                            currentMicCount.endsWith("audiomixererror"))
                        {
                            tempMicCountInt = totalSystemMicCount;
                        }
                        else
                        {
                            tempMicCountInt = Integer.parseInt(currentMicCount);
                        }
                        if ((tempMicCountInt < 0) ||
                            (tempMicCountInt > 5))
                        {
                            tempMicCountInt = -1;
                            currentMicCount = "-1";
                        }
                    }
                    catch(NumberFormatException e)
                    {
                        tempMicCountInt = -1;
                        currentMicCount = "-1";
                    }

                    if (tempMicCountInt == -1)
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                    else
                    {
                        // The number of STATE elements follows the mic count. A count n from 1 to
                        // 5 gives n states, or n+1 when a mixer is attached or in error, and a
                        // count of 0 always gives one. The indexes run 30, 31, 32, 33 and then
                        // jump to 134 and 135. Example: count 4 with a mixer attached emits 30,
                        // 31, 32, 33 and 134.
                        switch (tempMicCountInt){
                        case 0:
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                            break;

                        case 1:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 2:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 3:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 4:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	// The fifth and sixth mic state slots are at 134 and 135, not at
                            	// 34 and 35. Those lower positions hold the VISUALCONCERT label
                            	// and state.
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 5:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[135];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[135];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        default:
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                            break;
                        }
                    }
                }

                strSystemStatus += "</MICROPHONES>";
            }
            
            // VISUALCONCERT is written only on systems without media ports. Anything but "up"
            // gives the down message.
            if (!FeatureSet.hasMediaPorts())
            {
                // VideoConcert
                strSystemStatus += "<VISUALCONCERT>";

                strSystemStatus += "<LABEL>";
                // Visual concert uses label 34 and state 35, the slots between the mic states at
                // 30 to 33 and the auto answer entries at 36 and 37.
                strSystemStatus += webTranslateTag(strArrStatus[34]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // check for videoconcert trigger for description & state
                if (strArrStatus[35].equals("up"))
                {
                    strSystemStatus += webTranslateTag("VISUAL_CONCERT_UP_MSG");
                }
                else
                {
                    strSystemStatus += webTranslateTag("VISUAL_CONCERT_DOWN_MSG");
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[35];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</VISUALCONCERT>";
            }

            // TIMESERVER
            strSystemStatus += "<TIMESERVER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[38]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // States other than up, down or off leave the HELPLINE empty, while STATE still echoes
            // the raw value.
            if (strArrStatus[39].equals("up"))
            {
                strSystemStatus += webTranslateTag("TIME_SERVER_ON_MSG");
            }
            else if(strArrStatus[39].equals("down"))
            {
                strSystemStatus +=  webTranslateTag("TIME_SERVER_DOWN_MSG");
            }
            else if(strArrStatus[39].equals("off"))
            {
                strSystemStatus += webTranslateTag("TIME_SERVER_OFF_MSG");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[39];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</TIMESERVER>";
            
            // The serial number section appears only on HuangHe.
            if (SystemType.isHuangHe())
            {
            	// SYSTEM SERIAL NUMBER INFORMATION
                strSystemStatus += "<SERIALNUMBER>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[147]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Only "up" and "down" add text, each with the serial from index 149 in
                // parentheses. Other states leave the HELPLINE empty.
                if (strArrStatus[148].equals("up"))
                {
                    strSystemStatus += webTranslateTag("SYSSERNUM_VALID") + "(" + strArrStatus[149] + ")";
                }
                else if(strArrStatus[148].equals("down"))
                {
                    strSystemStatus +=  webTranslateTag("SYSSERNUM_INVALID") + "(" + strArrStatus[149] + ")";
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[148];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</SERIALNUMBER>";
            }

            // GLOBAL DIRECTORY
            strSystemStatus += "<GLOBALDIRECTORY>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[41]);
            strSystemStatus += "</LABEL>";

            // Index pairs 42/43, 44/45, 46/47, 48/49 and 50/51 each give a status and a display
            // value. Every state other than "up" or "off" is shown as down. The five STATE
            // elements below follow the same pair order.
            if (strArrStatus[42].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            else if (strArrStatus[42].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            if (strArrStatus[44].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            else if (strArrStatus[44].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            if (strArrStatus[46].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            else if (strArrStatus[46].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            if (strArrStatus[48].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            else if (strArrStatus[48].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            if (strArrStatus[50].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[51] + "</HELPLINE>";
            }
            else if (strArrStatus[50].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[51] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[51] + "</HELPLINE>";
            }

            // STATE values are the raw entries 42, 44, 46, 48 and 50. getDirectoryServiceState
            // reads these same positions by service number 1 to 5.
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[42];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[44];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[46];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[48];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[50];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</GLOBALDIRECTORY>";

            // IP NETWORK
            strSystemStatus += "<IPNETWORK>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[16]);   //IP network value translate
            strSystemStatus += "</LABEL>";

            // The EAP line is added only when dot1xenabled is true, and it comes before the link
            // help line.
            if(ConfigurationManager.getInstance().getConfigVarBoolean("dot1xenabled"))
            {
                String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStatsLangTag();
                // Only a tag longer than one character is shown, so an empty or one-character tag
                // adds no HELPLINE.
                if(EAPstatsMsg.length() > 1)
                {
                    strSystemStatus += "<HELPLINE>" + webTranslateTag(EAPstatsMsg) + "</HELPLINE>";
                }
                // The tag is traced on every request made while dot1xenabled is set, whether or
                // not a line was shown.
                Trace.traceDebug("#### EAPstatsMsgt = \"" + EAPstatsMsg + "\"");
            }
            
            strSystemStatus += "<HELPLINE>";
            if (strArrStatus[17].equals("up")) //if link is up
            {
            	// "---" in all three IPv6 slots (131 to 133) gives the IPv4 one-line message. A
            	// value in any one slot switches to the multi-line layout, which lists all three.
            	if(strArrStatus[131].equals("---") && strArrStatus[132].equals("---") && strArrStatus[133].equals("---"))
            	{
    		        // The IPv4 address from index 18 is appended directly after the translated
    		        // text, with no separator between them.
    		        strSystemStatus += webTranslateTag("IP_NETWORK_CONNECTED") + strArrStatus[18];
            	}
            	else
            	{
            		// Line breaks are written as the two characters "\n"
                	strSystemStatus += webTranslateTag("IP_NETWORK_CONNECTED_V6") + "\\n" +
                			           webTranslateTag("IPV6_IPADDRV4") + "\\n" +
                			           "    " + strArrStatus[18] + "\\n" +
                			           webTranslateTag("IPV6_IPADDRV6") + "\\n" + 
                			           "    " + webTranslateTag("IPV6_LINKLOCAL") + " " + strArrStatus[132] + "\\n" +
                			           "    " + webTranslateTag("IPV6_SITELOCAL") + " " + strArrStatus[133] + "\\n" +
            			               "    " + webTranslateTag("IPV6_GLOBALADDR") + " " + strArrStatus[131];
            	}
            } 
            else // link is down or ip address is in conflict
            {
            	// When the link is not up, an IP conflict takes priority over the plain
            	// not-connected text. The conflicting MAC is appended as read from configuration.
            	if(ConfigurationManager.getInstance().isIPConflict())
            	{
            		String conflictmac = ConfigurationManager.getInstance().getConfigVar("conflictmac");
            		strSystemStatus += webTranslateTag("ARP_MAC_USINGIP") + " " + conflictmac;
            	}
            	else
            	{
            		strSystemStatus += webTranslateTag("IP_NETWORK_NOT_CONNECTED");
            	}
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[17];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</IPNETWORK>";

            // GATEKEEPER
            strSystemStatus += "<GATEKEEPER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[19]);
            strSystemStatus += "</LABEL>";

            // "up" shows the address and a version line chosen by the version prefix and vendor.
            // "warning" adds lines only for avaya. "off" shows the down message. Any other state
            // shows the address and index 22, which is passed on as a translation tag.
            if (strArrStatus[20].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPER_UP_MSG_1")  + "</HELPLINE>";
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPERIPADDRESS") + strArrStatus[21] + "</HELPLINE>";
                if(strArrStatus[23].equals("pathnavigator"))
                {
                    // The version prefixes "7.0", "3.0" and "4.0" pick the version label. Any
                    // other prefix uses PN_VERSION, the same as "7.0".
                    if (strArrStatus[24].startsWith("7.0"))
                    {
                        strSystemStatus += "<HELPLINE>" + webTranslateTag("PN_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else if (strArrStatus[24].startsWith("3.0"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SE200_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else if (strArrStatus[24].startsWith("4.0"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("CMA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("PN_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                }
                else if(strArrStatus[23].equals("avaya"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("AVAYA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                }
            }
            else if(strArrStatus[20].equals("warning"))
            {
                if(strArrStatus[23].equals("avaya"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("AVAYA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("VIDEO_PERMISSIONS_OFF") + "</HELPLINE>";
                }
            }
            else if(strArrStatus[20].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPER_DOWN_MSG") + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPERIPADDRESS") + strArrStatus[21] + "</HELPLINE>";
            	strSystemStatus += "<HELPLINE>" + webTranslateTag(strArrStatus[22]) + "</HELPLINE>" ;
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[20];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</GATEKEEPER>";

            // SIP Registrar
            strSystemStatus += "<SIP_REGISTER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[125]);
            strSystemStatus += "</LABEL>";

            // When SIP is not enabled only one HELPLINE is written, but STATE still echoes index
            // 126.
            if(SIPRegistrarStatus.isSIPEnabled())
            {
                // When the registrar is up, the address line comes first, then the up message,
                // then a server line only for the two vendor names tested below.
                if(strArrStatus[126].equals("up"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_UP_MSG_1") + "</HELPLINE>";
                    // The vendor name in index 128 is matched without regard to case, but the
                    // output always uses the fixed spelling. Other vendors add no server line.
                    if(strArrStatus[128].equalsIgnoreCase("Nortel"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") + " " + "Nortel" + "</HELPLINE>";
                    }
                    else if(strArrStatus[128].equalsIgnoreCase("Microsoft"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") + " " + "Microsoft" + "</HELPLINE>";
                    }
                }
                else
                {
                    // Device 6 is cast to SIPRegistrarDevice. Any other type there throws
                    // ClassCastException, which ends in the whole-output fallback.
                    SIPRegistrarDevice sipDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(6);
                    // A null device still writes the address line and the generic down message,
                    // through the last else below.
                    if (sipDevice != null)
                    {
                        String sState = sipDevice.getSIPRegistrarState();
                        String sipRegistrarRejectReasonTag = null;
                        if(null != sState)
                        {
                            // A reason tag is looked up only for a non-null registrar state. A
                            // null or empty tag falls back to the generic down message, and the
                            // address line is written in every case.
                            sipRegistrarRejectReasonTag = SIPRegistrarDevice.getReasonCodeLanguageTag(sState);
                        }
                        if((sipRegistrarRejectReasonTag != null)&&(sipRegistrarRejectReasonTag.length() > 0))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>" + webTranslateTag(sipRegistrarRejectReasonTag) + "</HELPLINE>";
                        }
                        else
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_DOWN_MSG_1") + "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_DOWN_MSG_1") + "</HELPLINE>";
                    }
                }
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("SIP_NOT_ENABLED") + "</HELPLINE>";
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[126];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</SIP_REGISTER>";
            
            // LDAP Server
            if(!strArrStatus[150].equals("unknown"))
            {
	            // The LDAP section is left out entirely when index 150 is "unknown". States other
	            // than up or down show the in-progress text.
	            strSystemStatus += "<LDAPSERVER>";
	            
	            strSystemStatus += "<LABEL>";
	            strSystemStatus += webTranslateTag(strArrStatus[151]);
	            strSystemStatus += "</LABEL>";
	            
	            strSystemStatus += "<HELPLINE>";
	            if(strArrStatus[150].equals("up"))
	            {
	            	strSystemStatus += webTranslateTag("LDAP_SUCCEED");
	            	String authProtocol = strArrStatus[152];
	            	String authProtocolVersion = strArrStatus[153];
	            	// The protocol and version are matched without regard to case. Only NTLM V1 or
	            	// V2 adds a version line, and other values add nothing after the success text.
	            	if(authProtocol.equalsIgnoreCase("NTLM"))
	            	{
	            		if(authProtocolVersion.equalsIgnoreCase("V1"))
		            	{
		            		// The open HELPLINE is closed and a new one opened, so the NTLM
		            		// version appears as a separate line. The shared close after the
		            		// if/else then balances the tags. Any edit here must keep one close
		            		// for every open.
		            		strSystemStatus += "</HELPLINE>";
		            		strSystemStatus += "<HELPLINE>";
		            		strSystemStatus += webTranslateTag("NTLM_VERSION") + " " + webTranslateTag("NTLMV1"); 
		            	}
		            	else if(authProtocolVersion.equalsIgnoreCase("V2"))
		            	{
		            		strSystemStatus += "</HELPLINE>";
		            		strSystemStatus += "<HELPLINE>";
		            		strSystemStatus += webTranslateTag("NTLM_VERSION") + " " + webTranslateTag("NTLMV2"); 
		            	}
	            	}
	            }
	            else if(strArrStatus[150].equals("down"))
	            {
	            	int reasonCode = rallavex.util.Math.atoi(strArrStatus[154]);
	            	if(reasonCode != 0)
	            	{
	            		// A non-zero reason code leaves an empty HELPLINE before the one holding
	            		// the reason text. A zero code, including what atoi returns for unparsable
	            		// text, leaves just the one empty HELPLINE.
	            		strSystemStatus += "</HELPLINE>";
	            		strSystemStatus += "<HELPLINE>";
	            		// result codes that have their own message text
	            		switch(reasonCode)
	            		{
	            		    // Only these result codes get their own text from
	            		    // getLDAPResultCodeString(code, 1), and every other non-zero code
	            		    // shows the generic failure. To give a new code its own text, add it
	            		    // to this list.
	            		    case DirectoryConstList.LDAP_CONNECTION_ERROR:
	            		    case DirectoryConstList.LDAP_OPERATIONS_ERROR:
	            		    case DirectoryConstList.LDAP_PROTOCOL_ERROR:
	            		    case DirectoryConstList.LDAP_AUTH_METHOD_NOT_SUPPORTED_ERROR:
	            		    case DirectoryConstList.LDAP_STRONG_AUTH_REQUIRED_ERROR:
	            		    case DirectoryConstList.LDAP_CONFIDENTIALITY_REQUIRED_ERROR:
	            		    case DirectoryConstList.LDAP_NO_SUCH_OBJECT_ERROR:
	            		    case DirectoryConstList.LDAP_INVALID_DN_SYNTAX_ERROR:
	            		    case DirectoryConstList.LDAP_INAPPROPRIATE_AUTH_ERROR:
	            		    case DirectoryConstList.LDAP_INVALID_CREDENTIALS_ERROR:
	            		    case DirectoryConstList.LDAP_BUSY_ERROR:
	            		    case DirectoryConstList.LDAP_UNAVAILABLE_ERROR:
	            		    case DirectoryConstList.LDAP_UNWILLING_TO_PERFORM_ERROR:
	            		    case DirectoryConstList.LDAP_RALLAVEX_DEFINED_GENERIC_ERROR:
	            		    case DirectoryConstList.LDAP_RALLAVEX_DEFINED_BIND_ERROR:
	            		    case DirectoryConstList.LDAP_RALLAVEX_DEFINED_NEED_MORE_INFO_ERROR:
	            		    case DirectoryConstList.LDAP_LAN_NOT_ENABLED:
	            		    	strSystemStatus += webTranslateTag(DirectoryConstList.getLDAPResultCodeString(reasonCode, 1)); 
	            		    	break;
	            		    default:
	            		    	strSystemStatus += webTranslateTag("LDAP_DEFAULT_FAILURE");
	            		    	break; 
	            		}
	            	}
	            } 
	            else
	            {
	            	strSystemStatus += webTranslateTag("LDAP_IN_PROGRESS"); 
	            }
	            strSystemStatus += "</HELPLINE>";
	            
	            strSystemStatus += "<STATE>";
	            strSystemStatus += strArrStatus[150];
	            strSystemStatus += "</STATE>";
	            
	            strSystemStatus += "</LDAPSERVER>";
            }
            
            // These sections are left out on HuangHe: log threshold, meeting password,
            // provisioning and XMPP.
            if (!SystemType.isHuangHe())   // Not for HuangHe
            {
                strSystemStatus += "<LOGTHRESHOLD>";

                strSystemStatus += "<LABEL>";
                // Log threshold uses label 140, state 141, fill threshold 142, fill percent 143
                // and storage state 144.
                strSystemStatus += webTranslateTag(strArrStatus[140]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Storage states other than these two leave this first HELPLINE empty, and the
                // same holds for other log states below.
                if(strArrStatus[144].equals("log_storage_space_exceeded"))
                {
                    strSystemStatus += webTranslateTag("JITC_INSUFFSPACE");        //"JITC_INSUFFSPACE"
                }
                else if(strArrStatus[144].equals("log_storage_space_not_available"))
                {
                    strSystemStatus += webTranslateTag("JITC_NOUSBSTORAGEC");        //"JITC_NOUSBSTORAGEC"
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                if(strArrStatus[141].equals("up"))
                {
                    strSystemStatus += webTranslateTag("JITC_LOGBELOWTHRES");        //"JITC_LOGBELOWTHRES"
                }
                else if(strArrStatus[141].equals("warning"))
                {
                    strSystemStatus += webTranslateTag("JITC_WARNINGSYSLOGEX");        //"JITC_WARNINGSYSLOGEX"
                }
                else if(strArrStatus[141].equals("down"))
                {
                    strSystemStatus += webTranslateTag("JITC_LOGFULL");        //"JITC_LOGFULL"
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                // The threshold and fill percent values are appended raw after their translated
                // labels, each in its own HELPLINE.
                strSystemStatus += webTranslateTag("JITC_FILLTHRESC") + " "+ strArrStatus[142] ;
                strSystemStatus += "</HELPLINE>";
                strSystemStatus += "<HELPLINE>";
                strSystemStatus += webTranslateTag("JITC_LOGFILLEDPERCENTC") + " "+ strArrStatus[143] ;
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[141];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</LOGTHRESHOLD>";

                strSystemStatus += "<MEETINGPW>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[145]);
                strSystemStatus += "</LABEL>";
                strSystemStatus += "<HELPLINE>";

                String currentMeetingPW = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                // A missing or empty meeting password shows the invalid message whatever the
                // expiry state is. STATE still echoes index 146 either way.
                if((currentMeetingPW != null)&&(currentMeetingPW.length() != 0))
                {
                    if(strArrStatus[146].equals("warning"))
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSEXPIREDAYS");        //"JITC_PASSEXPIREDAYS"
                    }
                    else if(strArrStatus[146].equals("down"))
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSEXPIRED");        //"JITC_PASSEXPIRED"
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSWORDAGEVALID");        // "JITC_PASSWORDAGEVALID"
                    }
                }
                else
                {
                    strSystemStatus += webTranslateTag("JITC_MEETINGPASSINVALID");
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[146];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</MEETINGPW>";

                String enableProvisioningServer = ConfigurationManager.getInstance().getConfigVar("enableprovisioning");

                // The provisioning and XMPP sections appear only when enableprovisioning equals
                // "True" in any case. A missing value or any other text leaves both out.
                if(enableProvisioningServer != null && enableProvisioningServer.equalsIgnoreCase("True"))
                {
                    // A null provisionserverauth throws at the first comparison that reads it.
                    // That happens in every case except index 136 equal to "down", and the outer
                    // catch then replaces the whole output.
                    String provServerAuth = ConfigurationManager.getInstance().getConfigVar("provisionserverauth");

                    strSystemStatus += "<PROVISIONINGSERVER>";

                    // The provisioning label is a fixed tag, unlike most sections, which take
                    // their label from the array.
                    strSystemStatus += "<LABEL>";
                    strSystemStatus += webTranslateTag("VC2_PROVISIONING_SERVICEC");  //"VC2_PROVISIONING_SERVICEC"
                    strSystemStatus += "</LABEL>";
                    strSystemStatus += "<HELPLINE>";

                    // The first test needs both an "up" state and a "success" auth. A "down" state
                    // and a "failure" auth both show the bad status. Any other mix, such as "up"
                    // with another auth value, shows REG_PROV_SRVC.
                    if(strArrStatus[136].equals("up") && provServerAuth.equalsIgnoreCase("success") )
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_GOOD");        //"VC2_STATUS_INFO_GOOD"
                    }
                    else if(strArrStatus[136].equals("down"))
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_BAD");        // "VC2_STATUS_INFO_BAD"
                    }
                    else if(provServerAuth.equalsIgnoreCase("failure"))
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_BAD");
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("REG_PROV_SRVC");
                    }
                    strSystemStatus += "</HELPLINE>";

                    strSystemStatus += "<STATE>";
                    strSystemStatus += strArrStatus[136];
                    strSystemStatus += "</STATE>";

                    strSystemStatus += "</PROVISIONINGSERVER>";

                    // XMPP is nested under provisioning. It shows only when provisioning is
                    // enabled and index 138 is not "unknown".
                    if(!strArrStatus[138].equals("unknown"))
                    {
                        //Xmpp server status
                        strSystemStatus += "<XMPPSERVER>";

                        strSystemStatus += "<LABEL>";
                        strSystemStatus += webTranslateTag(strArrStatus[139]);
                        strSystemStatus += "</LABEL>";
                        strSystemStatus += "<HELPLINE>";

                        if(strArrStatus[138].equals("up"))
                        {
                            strSystemStatus += webTranslateTag("PRESENCE_SERVICE_STATUS_GOOD");        //"PRESENCE_SERVICE_STATUS_GOOD"
                        }
                        else if(strArrStatus[138].equals("down"))
                        {
                            strSystemStatus += webTranslateTag("PRESENCE_SERVICE_STATUS_BAD");
                        }
                        else
                        {
                            strSystemStatus += webTranslateTag("REG_PROV_SRVC");
                        }
                        strSystemStatus += "</HELPLINE>";

                        strSystemStatus += "<STATE>";
                        strSystemStatus += strArrStatus[138];
                        strSystemStatus += "</STATE>";

                        strSystemStatus += "</XMPPSERVER>";
                    }
                }
            } // if (!SystemType.isHuangHe())   // Not for HuangHe

            // The UPnP section depends only on the feature set, not on the system type checks used
            // for other sections.
            if(FeatureSet.isUNPNSupported())
            {
                // UPnP Setting
                strSystemStatus += "<UPNP>";
                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[120]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Three fields from 122 to 124 are joined with "/" and end with a trailing "/".
                strSystemStatus += webTranslateTag("MODEL") + strArrStatus[122] + "/" + strArrStatus[123] + "/" + strArrStatus[124] + "/";
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                strSystemStatus += webTranslateTag("STATUS_CODE") + strArrStatus[121];
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[121];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</UPNP>";
            }

            // The NIC section is left out when the slot type is null or "NONE" in any case. Index
            // 4 must hold the number of NIC lines, and indexes 5 to 8 hold the state of each line.
            if ((strArrStatus[3] != null)&&(!strArrStatus[3].equalsIgnoreCase("NONE")))
            {
                // Starts at -1 and is always replaced, either by the parsed count or by 4 in the
                // catch below.
                int  nSlot1Lines = -1;
                // NIC
                strSystemStatus += "<NICSLOT>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[2]);
                strSystemStatus += "</LABEL>";

                // For an empty or UNKNOWN card type, all four slot lines show "---" placeholders.
                // The STATE elements below are still driven separately by index 4.
                if(strArrStatus[3].equalsIgnoreCase("") || strArrStatus[3].equalsIgnoreCase("UNKNOWN")) // default string.
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT1_MSG_1") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + "---" + "</HELPLINE>";
                }
                else
                {
                	// The card type from index 3 is shown raw after the slot label. NIC 1 always
                	// gets a line, and NIC 2 to 4 depend on index 4.
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT1_MSG_1") + strArrStatus[3] + "</HELPLINE>";

                    if(strArrStatus[5].equalsIgnoreCase("up"))  // status of NIC 1
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                    }
                    else if(strArrStatus[5].equalsIgnoreCase("off"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";

                    }
                    else // status is down
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                    }

                    // Only the exact text "1" limits the display to NIC 1. Any other value,
                    // including "2" or "3", adds the lines for NIC 2 to 4.
                    if(!strArrStatus[4].equalsIgnoreCase("1")) // more than one NIC line
                    {
                        if(strArrStatus[6].equalsIgnoreCase("up"))  // status of NIC 2
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[6].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }

                        if(strArrStatus[7].equalsIgnoreCase("up"))  // status of NIC 3
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[7].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }

                        if(strArrStatus[8].equalsIgnoreCase("up"))  // status of NIC 4
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[8].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }
                    }
                }
                
                // This is true only when the line count cannot be parsed. It switches the states
                // to four fixed "off" values.
                boolean bAllNicsOff = false;
                try {
                    // Parsing the NIC line count may throw on empty or non-numeric text, and
                    // Throwable catches that. In that case four "off" states are written whatever
                    // the slot lines above showed. Example: an empty count string yields four off
                    // STATE elements.
                    nSlot1Lines = new Integer(strArrStatus[4]);
                } 
                catch(Throwable t)   // we might get garbage.
                {
                	t.printStackTrace();
                	nSlot1Lines = 4;   // for this case assume 4 nics present
                	bAllNicsOff   = true;
                }
                
                if (bAllNicsOff) {
                	for (int i=0; i<nSlot1Lines; i++)
                		strSystemStatus += "<STATE>off</STATE>";
                }
                else
                for (int i=1; i<=nSlot1Lines; i++)
                {
                	strSystemStatus += "<STATE>";
                    // The STATE count always equals the parsed line count. Lines past 4 hit
                    // default and produce empty STATE elements, and a count of 0 or below produces
                    // none.
                    switch ( i ) {
                        case 1:
                        	strSystemStatus += strArrStatus[5];
                            break;
                        case 2:
                        	strSystemStatus += strArrStatus[6];
                            break;
                        case 3:
                        	strSystemStatus += strArrStatus[7];
                            break;
                        case 4:
                        	strSystemStatus += strArrStatus[8];
                            break;
                        default:
                            break;
                    }
                    strSystemStatus += "</STATE>";
                }

                strSystemStatus += "</NICSLOT>";
            }

            // The camera section is left out when its state is "off". A help line is added only
            // for "down".
            if (!strArrStatus[119].equals("off"))
            {
	            // CAMERA available
	            strSystemStatus += "<CAMERA>";
	
	            strSystemStatus += "<LABEL>";
	            // The camera section uses label 118 and state 119.
	            strSystemStatus += webTranslateTag(strArrStatus[118]);
	            strSystemStatus += "</LABEL>";
	            if(strArrStatus[119].equals("down"))
	            {
	            	strSystemStatus += "<HELPLINE>" + webTranslateTag("CAMERANOTDETECTED") + "</HELPLINE>";
	            }
	            strSystemStatus += "<STATE>";
	            strSystemStatus += strArrStatus[119];
	            strSystemStatus += "</STATE>";
	
	            strSystemStatus += "</CAMERA>";
            }

            // Close SystemStatus
            strSystemStatus += "</SYSTEMSTATUS>";
        } catch (Throwable t) {
            // Any Throwable throws away everything built so far, including sections that were
            // already complete. The method then returns an element holding only one space. This
            // result is returned directly and is not stored in m_strSystemStatusXML.
            t.printStackTrace();
            strSystemStatus = "<SYSTEMSTATUS> </SYSTEMSTATUS>";
        }

        return strSystemStatus;
    }
	/**
	 * Builds one string of mic entries for positions 0 to 4, numbered TWOC to SIXC so that they
	 * follow an item-one line the caller writes first. Entries are joined with no separator, and
	 * mics after the fifth add nothing. A count of 0 or below gives "". For example, two mics give
	 * the TWOC entry followed directly by the THREEC entry.
	 */
	private String getMicDisplayInfo(int totalSystemMicCount)
	{
		String strSystemStatus="";
		
		//System Microphones
		for(int i = 0; i < totalSystemMicCount; i++)
		{
			String tempMicType = MicMeterArbitrary.getMicType(i);
			String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));
			String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
			// The version is left off for a null type and for the extension and auxiliary types,
			// the same rule the status builder applies.
			boolean showVersion = (tempMicType!= null) && !(tempMicType.equals("extension")) && !(tempMicType.equals("auxiliary"));
			switch (i)
			{
				case 0: //Mic 2
					if(showVersion)
						strSystemStatus += (webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("TWOC") + " " + tempMicDisplayText);
					break;
					
				case 1: //Mic 3
					if(showVersion)
						strSystemStatus += (webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("THREEC") + " " + tempMicDisplayText);
					break;
					
				case 2:	//Mic 4
					if(showVersion)
						strSystemStatus += (webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("FOURC") + " " + tempMicDisplayText);
					break;
						
				case 3: //Mic 5
					if(showVersion)
						strSystemStatus += (webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("FIVEC") + " " + tempMicDisplayText);
					break;
						
				case 4: //Mic 6
					if(showVersion)
						strSystemStatus += (webTranslateTag("SIXC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("SIXC") + " " + tempMicDisplayText);
					break;
			}
		}
		return strSystemStatus;
	
	}
	
	/**
	 * Inserts the tag text unchanged between the TRANSLATE markers. A null tag becomes the text
	 * "null", and a raw value passed in, such as an address, is wrapped as if it were a tag.
	 */
	private String webTranslateTag(String tagString)
	{
		return ("<TRANSLATE>"+tagString+"</TRANSLATE>");
	}

	/**
	 * Sends the caption to native code inside the quoted argument of a "conference cc 0
	 * web_telnet" command. Every double quote is replaced first, so none remains inside the
	 * quotes. The reply is "True" only when NativeAccess.sendMessage returns 0.
	 */
	public String writeClosedCaption(String text)
	{
	
		String cmdStr = "";
		// Null text comes back as null and is written into the command as the word "null".
		text = replaceQuotesWithUnicodeValue(text);
		cmdStr = "conference cc 0 web_telnet " + "\"" + text + "\"";
		// Only a return value of 0 counts as success. Any other value gives "False".
		boolean bResult = (NativeAccess.sendMessage(cmdStr) == 0);
		if(bResult)
		{
			return "True";
		}
		else
		{
			return "False";
		}
	}


	/**
	 * Replaces every double quote with the six characters "/u0022", searching again from the start
	 * after each replacement. For example, the input a"b"c becomes a/u0022b/u0022c. Null and empty
	 * input are returned unchanged.
	 */
	private String replaceQuotesWithUnicodeValue(String text)
	{
		if (text != null && text.length() > 0)
		{
			String str = null;
			int pos = text.indexOf('"');
			// The loop ends because the inserted text contains no double quote, so each pass
			// removes one quote until indexOf returns -1.
			while (pos > -1)
			{
				if (pos == text.length())
				{
					break;
				}
				else
				{
					str = text.substring(0, pos);
					// now write quote char as /u0022
					text = str + "/u0022" +
						text.substring(pos + 1, text.length());
					pos = text.indexOf('"');
				}
			}
		} // end text has data
		return text;
	}

	public String getClosedCaption()
	{
		// Always return true
		return "True";
	}

	/**
	 * Writes one configuration variable and replies "Success", "Prompt" or "Failure". When the
	 * feedback object recorded a message tag, a space and that tag follow. For example, a rejected
	 * write that prompted the user with tag T gives "Prompt T".
	 */
	public String configWrite(String varName, String varValue)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		// The feedback object is reset first, so the tag and prompt flag read afterwards belong to
		// this write only.
		objUI.resetData();
		boolean bResult = ConfigurationManager.getInstance().setConfigVar(varName, varValue, false, objUI);
		String sTag = objUI.getLastMsgTag();
		// "Prompt" replaces "Failure" only when the write failed and the feedback object shows
		// that the user was prompted.
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		// The tag is appended on success too, so a successful write can reply "Success" followed
		// by a tag.
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	/**
	 * Same reply format as configWrite. The result comes from the feedback object's group-entering
	 * check instead of a variable write.
	 */
	public String configGroupEnter(String groupName)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		objUI.resetData();
		boolean bResult = objUI.onGroupEntering(groupName);
		String sTag = objUI.getLastMsgTag();
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	/**
	 * Counterpart of configGroupEnter for leaving a group, with the same reset-then-read order and
	 * the same reply format.
	 */
	public String configGroupLeave(String groupName)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		objUI.resetData();
		boolean bResult = objUI.onGroupLeaving(groupName);
		String sTag = objUI.getLastMsgTag();
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	/**
	 * Type 8 returns an empty string. Any other type returns "Did no testing".
	 */
	public String testCmd(int cmdType)
	{
		String results = "";
		String str = "";

		switch (cmdType)
		{

		case 8: // TEST_CMD_TYPE_DIRECTOR
			break;

		default:
			results = "Did no testing";
			break;
		}

		return results;
	}

	/**
	 * Registration runs only when registersystem equals "True", in any case. Otherwise, or when
	 * registration fails, the reply is "False".
	 */
	public String registerSabre()
	{
		boolean bResult = false;

		// equalsIgnoreCase is called on the returned value, so a null setting throws here.
		String sShouldRegister = ConfigurationManager.getInstance().getConfigVar("registersystem");
		if (sShouldRegister.equalsIgnoreCase("True"))
		{
			bResult = ConfigurationManager.getInstance().registerSabre(false);
		}

		if (bResult)
			return "True";
		else
			return "False";
	}

	/**
	 * Replies "True" when the configuration reports a valid, enabled encryption key, and "False"
	 * otherwise.
	 */
	public String getIsEncryptionEnabled()
	{
		if (ConfigurationManager.getInstance().isEncryptionKeyValidEnabled())
			return "True";
		else
			return "False";
	}

	/**
	 * "True" or "False" from the gatekeeper status check.
	 */
	public String getIsPathNavigator()
	{
		if (GatekeeperStatus.isPathNavigatorAvailable())
			return "True";
		else
			return "False";
	}

	/**
	 * Same form as getIsPathNavigator, for the other gatekeeper vendor check in GatekeeperStatus.
	 */
	public String getIsAvaya()
	{
		if (GatekeeperStatus.isAvayaAvailable())
			return "True";
		else
			return "False";
	}

	/**
	 * Runs Ping.doPing(true) for the given address on the calling thread and returns its text
	 * unchanged.
	 */
	public String ping(String address)
	{
		String sPingResponse = "";
		Ping ping = new Ping(address);
		sPingResponse = ping.doPing (true);
		return sPingResponse;
	}

	/**
	 * Reads device 2 as a VTXDevice. A missing device, or a null or empty attached state, gives
	 * "False". Otherwise the raw state text is returned.
	 */
	public String getVtxState()
	{
		String out = "False";
		VTXDevice vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice (2);
		if (vtxDevice != null)
		{
			String tempAttachedState = vtxDevice.getAttachedState();
			if ((tempAttachedState != null) && (tempAttachedState.length() > 0))
			{
				out = tempAttachedState;
			}
		}
		return out;
	}

	/**
	 * Same rule as getVtxState, for device 7 read as a SpeakerphoneDevice.
	 */
	public String getSpeakerphoneState()
	{
		String out = "False";
		SpeakerphoneDevice speakerphoneDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice (7);
		if (speakerphoneDevice != null)
		{
			String tempAttachedState = speakerphoneDevice.getAttachedState();
			if ((tempAttachedState != null) && (tempAttachedState.length() > 0))
			{
				out = tempAttachedState;
			}
		}
		return out;
	}

	/**
	 * Passes when the table is null or empty. Otherwise it removes profilechecksum and checks it:
	 * a missing value fails, the fixed token in the comparison below passes in any case, and any
	 * other value must equal the checksum of the remaining entries. A computed -1 passes any
	 * value.
	 */
	protected boolean validateChecksum(PHashtable hashData)
	{
		boolean bResult = false;
		if (null != hashData && hashData.size() > 0) {
			// remove changes the caller's table, so the checksum entry is gone before
			// provisionSystemFromCSV applies the settings and is never written as a setting.
			String sChecksum = (String) hashData.remove("profilechecksum");
			//*** If it's not there, just fail the checksum quickly
			if (null != sChecksum) {
				//*** If it's polycomrocks - then it passes regardless
				if (sChecksum.equalsIgnoreCase("POLYCOMROCKS"))
					bResult = true;
				else {
					// The checksum is computed on the table after the removal. This matches
					// createProfileCenterFile, which computes it from the written entries before
					// adding the checksum line.
					long lChecksum = BigBadMama.getCheckSum(hashData);
					//*** We generated one of our own, so the checksum must match ours
					if (lChecksum == -1 || sChecksum.equals(String.valueOf(lChecksum)))
						bResult = true;
				} //end if it's not the generic polycomrocks checksum
			} //end if checksum found
		} //end empty data
		else
			bResult = true;
		return bResult;
	}
	/**
	 * Loads comma-separated name and value pairs from the file, checks the checksum, model and
	 * serial number, then applies the settings. A model mismatch stops with "False" and code "2".
	 * A serial mismatch only sets "3", and provisioning continues. Otherwise the reply is the
	 * result of ProvisionSupport.setConfigVars.
	 */
	public String provisionSystemFromCSV(String sFileName)
	{
		boolean bResult = true;
		// Reset on each run, so a code from an earlier run is never reported after this one
		// starts.
		m_sProvisionResult = "0";
		PHashtable hashVarTable = BigBadMama.buildHashFromFile(sFileName, ',', false, null);
		//*** Make sure checksum is okay before continuing
		if (!validateChecksum(hashVarTable)) {
			// A failed checksum sets code "4" and skips every write. The method then replies
			// "False".
			m_sProvisionResult = "4";
			bResult = false;
		}
		else {
			// The model and serial checks below are skipped when the file has no entry of that
			// name. Each comparison is an exact match with the current setting.
			ConfigurationManager myMgr = ConfigurationManager.getInstance();
			//*** Verify model
			if (null != hashVarTable.get("model") && !hashVarTable.get("model").equals(myMgr.getConfigVar("model"))) {
				//*** Wrong model !
				m_sProvisionResult = "2";
				// Returns before any setting is applied, so a profile for another model changes
				// nothing.
				return "False";
			}
			//*** Verify Serial Number
			if (null != hashVarTable.get("serialnumber") && !hashVarTable.get("serialnumber").equals(myMgr.getConfigVar("serialnumber"))) {
				//*** Wrong serial number !
				m_sProvisionResult = "3";
			}
			// Failures for individual variables are collected here and each is written to the
			// error trace. They do not change the reply.
			PHashtable hashErrors = new PHashtable();
			bResult = ProvisionSupport.setConfigVars(hashVarTable, null, false, false, true, hashErrors);
			Enumeration errors = hashErrors.keys();
			while (errors.hasMoreElements()) {
				String sVarName = (String) errors.nextElement();
				String sMsg = (String) hashErrors.get(sVarName);
				Trace.traceError("Web provisioning error: Unable to set " + sVarName + ", Error: " + sMsg);
			}

			// A reboot notice is queued only when reboots are not grouped and a change needs a
			// reboot. Exceptions from the notice are caught and ignored.
			boolean bAreRebootsGrouped = ConfigUserFeedback.getInstance().areRebootsGrouped();
			if (!bAreRebootsGrouped && myMgr.isRebootNeeded()) {
				// The notice runs as a worker event. Its last argument is 60 * 1000, passed to
				// sysMessage.
				new WorkerEvent(this) {
					public void processWorkerEvent() {
						try {

							BigBadMama.sysMessage(LanguageBuilder.translateTag("TITLE_REBOOT_FOR_PROVISION_CHANGE"),
										LanguageBuilder.translateTag("MESSAGE_ALERT"), "", false, false, 60 * 1000);
						}
						catch (Exception e) {
						}

					}
				};
			}
		}
		return bResult ? "True" : "False";
	}

	/**
	 * Returns the code recorded by the latest provisionSystemFromCSV call, or "0" before any call.
	 */
	public String getSystemProvisionResults()
	{
		return m_sProvisionResult;
	}


	/**
	 * Returns true in this class. Because it is protected, a subclass can override it to restrict
	 * web video, and both requestVideoOnWeb and update consult it.
	 */
	protected boolean canHaveVOW()
	{
		return true;
	}

	/**
	 * When canHaveVOW is false, the reply stays "False,-1,-1".
	 */
	public String requestVideoOnWeb()
	{
		String sResult = "False,-1,-1";
		if (canHaveVOW())
		{
			// The encoder chains are allocated on the first request only. Every request, the first
			// included, then sends the chains and replies "True," followed by the text from
			// sendJPEGEncoderChains.
			if (!m_bVOWallocd)
			{
				ContentDirector.getInstance().allocJPEGEncoderChains();
				m_bVOWallocd = true;
			}
			String sIDs = ContentDirector.getInstance().sendJPEGEncoderChains();
			sResult = "True," + sIDs;
		}
		return sResult;
	}

	/**
	 * Stores the flag that update reads after a display setting change.
	 */
	public void setRequestVOW(boolean bRequest)
	{
		m_bVOWrequested = bRequest;
	}

	/**
	 * Queues a worker event that stops the web stream and creates a SysCmdJpegStopEvent. The reply
	 * is the fixed "True,-1,-1" whatever those do.
	 */
	public String stopVideoOnWeb()
	{
			new WorkerEvent(this)
			{
				public void processWorkerEvent()
				{
					StreamManager.getInstance().stopWebStream();
				}
			};
			new SysCmdJpegStopEvent(this, this);

		return "True,-1,-1";
	}

    /**
     * Dispatches on the message identifier. 15 passes trace data to the trace route, 19 reacts to
     * the display settings subscribed in the constructor, and any other identifier is ignored.
     */
    public void update(Message message)
    {
        if (message == null)
        {
            return ;
        }

        int tempMsgIdentifier = message.getIdentifier();

        switch (tempMsgIdentifier)
        {
		case 15:
			onTraceDataUpdate(message);
            break;

            case 19:
            {
                String sVarName = message.parameterAt(0);
                // The name test repeats the subscription list, so a case 19 message for any other
                // setting does nothing.
                if (sVarName.equalsIgnoreCase("monitor2display")
                    || sVarName.equalsIgnoreCase("monitor3display")
                    || sVarName.equalsIgnoreCase("dviresolution1")
                    || sVarName.equalsIgnoreCase("vgaresolution1")
                    || sVarName.equalsIgnoreCase("monitoroutputsignal1"))
                {
                    Trace.traceDebug(this, "CONFIGURATION_UPDATE m_bVOWrequested=" + m_bVOWrequested);
                    // When web video is not allowed it is stopped. When it is allowed, it is
                    // requested again only if it was wanted and StreamManager reports that it is
                    // no longer running.
                    if (!canHaveVOW())
                    {
                    	Trace.traceDebug(this, " - - VOW - Compute Restriction - VOW turning off");
                    	stopVideoOnWeb();
                    }
                    else if (m_bVOWrequested)
                    {
                    	if(!StreamManager.getInstance().isVOWRunning())
                    	{
                    		Trace.traceDebug(this, " - - VOW - Need to realloc since we want VOW");
                    		requestVideoOnWeb();
                    	}
                    }
                }
                break;
            }
        }

    }

    /**
     * "True" or "False" from StreamManager.isWebStreaming.
     */
    public String isWebStreaming()
    {
    	if (StreamManager.getInstance().isWebStreaming())
    		return "True";
    	else
    		return "False";
    }

	/**
	 * Posts a message of type 12 with identifier 50 that carries "userAssist", and always replies
	 * "True".
	 */
	public String requestHelp()
	{
		String[] helpMsg = new String[1];
		helpMsg[0] = "userAssist";

		Message m =
			MessageFactory.getInstance().getMessage(
				12,
				50,
				helpMsg);

		MessageRegistrar.getInstance().post(m);
		return "True";
	}

	/**
	 * Maps service number i to status index 2 * (i - 1) + 42. For example, 1 gives 42, 3 gives 46
	 * and 5 gives 50, the positions the global directory section uses. A value of 0 reads index
	 * 40, and a value low enough to give a negative index throws.
	 */
	public String getDirectoryServiceState(int i)
	{
		// 2 * (i - 1) + 42
		int which = 2 * (i-1) + 42;
		String[] strArrStatus = m_webStats.toStringArray();
		return strArrStatus[which];
	}
	/**
	 * Shuts down the engine and replies "True" whatever shutdown returns. Unsubscribing from trace
	 * data happens in getTraceRouteResults, once it sees a finished trace.
	 */
	public String stopTraceRoute()
	{
		// issue shutdown
		Trace.traceDebug(this, "stopTraceRoute ()");
		m_traceRoute.shutdown();
		return "True";
	}
	/**
	 * Starts a new trace only when shutting down any earlier trace returns true. It then
	 * subscribes this listener to trace data with type 3 and identifier 15, initializes the engine
	 * for the address and, if the engine reports complete status, returns doTraceRoute's text. Any
	 * false step replies "False".
	 */
	public String startTraceRoute(String address)
	{
		String rc = "True";
		Trace.traceDebug(this, "startTraceRoute (" + address + ")");

		if (m_traceRoute.shutdown() == true)
		{
			MessageRegistrar.getInstance().subscribe(3, 15, this);
			m_traceRoute.init(address);
			// The complete status is tested right after init. doTraceRoute runs only when that
			// status is true.
			if (m_traceRoute.getTraceRouteCompleteStatus())
			{
				rc = m_traceRoute.doTraceRoute ();

			}
			else
			{
				rc = "False";
			}
		}
		else
		{
			rc = "False";
		}
		return rc;
	}

	/**
	 * Formats the hops collected so far as "|"-separated fields: IP, host name, hop number, then
	 * the hop time, or "*" when the IP is "*". Once the trace is done, it may add a failure text,
	 * adds four more "|", shuts down the engine and drops the subscription. An empty result
	 * becomes "...please wait...".
	 */
	public String getTraceRouteResults()
	{
		String out = "";
		int i = 0;
		int current_hop = 0;
		if (m_traceRoute == null)
		{
			return "False";
		}
		boolean traceDone = m_traceRoute.getTraceRouteCompleteStatus();
		int entries = m_traceRoute.getTraceRouteTotalEntries();

		for (i = 0; i < entries; i++)
		{
			// Only the first entry of each new hop number is listed, and entries with hop -1 are
			// skipped. current_hop starts at 0, so an entry numbered 0 is skipped too. For
			// example, hops 1, 1, 2 list hop 1 once and hop 2 once.
			if ((m_traceRoute.getHopNumber(i) != current_hop) && (m_traceRoute.getHopNumber(i) != -1))
			{
				current_hop = m_traceRoute.getHopNumber(i);
				out += m_traceRoute.getIP(i) +  "|";
				out += m_traceRoute.getHostName(i) + "|";
				out += m_traceRoute.getHopNumber(i) + "|";
				if (m_traceRoute.getIP(i).equalsIgnoreCase("*"))
				{
					out += "*|";
				}
				else
				{
					out += m_traceRoute.getHopTime(i) + "|";
				}
			}
		}
        // The failure text is added only when the trace finished by reaching the maximum hop
        // count. An extra "|" goes before it.
        if (traceDone && m_traceRoute.getMaximumHopReached())
        {
			out += "|" + LanguageBuilder.translateTag("TRACE_ROUTE_FAIL");
        }

        if (traceDone)
        {
        	out += "|";
			out += "|";
			out += "|";
			out += "|"; // give html an additional hit since there is a gremlin
			            // on the first entry if there is only one hop
			            // empty hops always need to be *
        }
        if (traceDone)
        {
			// The shutdown and unsubscribe happen on the first results call that sees the trace
			// done. Later calls start with a shut-down engine.
			m_traceRoute.shutdown();
			MessageRegistrar.getInstance().unsubscribe(3, 15, this);
        }
		if (out.equalsIgnoreCase(""))
		{
			out = "...please wait...";
		}
		return out;
	}
	/**
	 * Passes a trace data message to the engine. A null message or a null engine is ignored.
	 */
	private void onTraceDataUpdate(Message aMessage)
	{
		if (aMessage == null || m_traceRoute == null)
		{
			return ;
		}
		m_traceRoute.update(aMessage);

		return ;
	}
	//Function to save system settings to file
	public String createProfileCenterFile(String sFileName)
	{
		// Exports every system setting, plus serialnumber and model, as "name,value" lines
		// followed by a profilechecksum line. This is the format provisionSystemFromCSV reads and
		// checks.
		PHashtable hashAllSettings = ProvisionSupport.getAllSysSettings();
		String sResult = "False";
		ConfigurationManager myMgr = ConfigurationManager.getInstance();
		hashAllSettings.put("serialnumber",myMgr.getConfigVar("serialnumber"));
		hashAllSettings.put("model",myMgr.getConfigVar("model"));
		// A name with no path separator is placed under the web data path. A name that contains
		// one is used as given.
		if (sFileName.indexOf(File.separatorChar) < 0)
		{
			sFileName = SystemPath.getWebDataPath(sFileName);
		}
		try
		{
			PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter( sFileName ) ) );
			String sVarName = "";
			String sVarValue = "";

			if (null != hashAllSettings)
			{
				 	Enumeration enumVars = hashAllSettings.keys ();

					while ( enumVars.hasMoreElements ())
					{
						 sVarName  =  (String) enumVars.nextElement ();
						 sVarValue = (String) hashAllSettings.get (sVarName);
						 // Blank or all-space values are written as two double-quote characters
						 // and are also stored that way in the table. The checksum computed below
						 // therefore covers the values as written.
						 if (sVarValue.length() <= 0 || sVarValue.trim().length() <= 0)
						 {
							sVarValue = "\"\"";
							hashAllSettings.put(sVarName, sVarValue);
						 }
						 out.print(sVarName + ',' + sVarValue + '\n');
					}
					//*** Write out our data checksum
					long lChecksum = BigBadMama.getCheckSum(hashAllSettings);
					// When the computed checksum is -1, the fixed token that validateChecksum
					// accepts without computing is written instead of a number.
					if (lChecksum == -1)
						out.print("profilechecksum,POLYCOMROCKS\n");  //*** this line makes the checksum always pass
					else
						out.print("profilechecksum," + String.valueOf(lChecksum) + '\n');
			}
			out.flush();
			out.close();
			sResult = "True";

		} catch ( IOException ioerror)
		{
			// An I/O failure is traced with the file name and leaves the reply "False".
			Trace.traceWarning("Error saving profile to " + sFileName + "; Description: " + ioerror.getMessage());
			ioerror.printStackTrace();
		}

		return sResult;
	}

/**
	 * Checks to see if the Visual Concert FX device is enabled and returns
	 * that value as a string
	 * @return True if the device is enabled
	 * @return False if the device is not enabled
	 */
	public String isVisualConcertDeviceEnabled()
	{
		// Device 1 is read as a VisualConcertDevice. A missing device gives "False".
		VisualConcertDevice vcDevice = (VisualConcertDevice)(DeviceManager.getInstance().getDevice(1));
		if (vcDevice != null)
		{
			// The answer comes from readyToPlay, so a device that is present but not ready gives
			// "False".
			if ((vcDevice.readyToPlay()))
				return "True";
		}
		return "False";
	}

	/**
	 * Sends DTMF tone out to a connection.
	 */
	public String sendDTMFTone(byte[] tone)
	{
		// Passes the raw tone bytes to ScreenManager and always replies "True".
		String rc = "True";
		// Concatenating the byte array writes the array's default object text to the trace, not
		// the tone digits.
		Trace.traceDebug(this, "sendDTMFTone (" + tone + ")");
		ScreenManager.getInstance().sendDTMFTone(tone);
		return rc;
	}

 /*
	   * return true if web password is default which is same as serial
	   * number.
	   */
		public String isDefaultPassword()
		{
			// Compares the roomsw setting with the serial number using exact, case-sensitive
			// equality.
			String strPassword = ConfigurationManager.getInstance().getConfigVar( "roomsw" );
			String strSerialNumber = ConfigurationManager.getInstance().getConfigVar( "serialnumber");
			if (strPassword.equals(strSerialNumber))
			{
				return "True";
			}
			return "False";
		}

		public String getSelectedSites()
		{
			// Returns the site list in its web form, as built by SiteInfoList.getListForWeb.
			SiteInfoList  siteList = SiteInfoList.getInstance();
			String strSelectedSites = siteList.getListForWeb();

			return strSelectedSites.toString();
		}

	    /**
	     * Get all active connectionIDs, their connectionTypes
	     *
	     * @return String - all active connectionIDs and their
	     * connectionTypes
	     */
	public String getConnectionMessage()
	{
		// Builds "id|type" pairs joined by "~" for each active connection that ConferenceManager
		// can find. For example, ids A and B give "A|typeA~B|typeB". When nothing is added, a
		// single space is returned instead of an empty string.
		ConferenceStats confStats  = ConferenceStats.getInstance();
		ConferenceManager confMgr  = ConferenceManager.getInstance();
		Connection con = null;

	    String [] strConnections = confStats.getAllActiveConnectionIDs();
		StringBuffer strBufConnections = new StringBuffer( "" );
	   int i;

	   if( strConnections != null )
		 {
			 for( i = 0; i < strConnections.length; i++ )
			 {
				con = confMgr.findConnection( strConnections[i] );
				if(con != null)
				{
					strBufConnections.append( strConnections[i] );
					strBufConnections.append( "|" );
					strBufConnections.append( ConnectionType.asText( con.getCallType() ) );
					
					// The "~" test uses the position in the id array. When the last id has no
					// connection, the output therefore ends with a trailing "~".
					if( i != (strConnections.length - 1) )
					{
						strBufConnections.append( "~" );
					}
				}	
			 }
		 }
		 if (strBufConnections.length() == 0)
		 {
			 strBufConnections.append(" ");
		 }
	   return strBufConnections.toString();
	}

	/** updateSites
	 * Rebuilds the site list from a '|'-separated list of sites whose fields
	 * are separated by "/~>".
	 */
	public String updateSites(String strSites) {

		// Splits the input on "|" into site entries. Each entry's fields are separated by "/~>" in
		// this order: name, type, number, URL, unique id, device id, English name, language id and
		// H350 base DN.
		PVector vecSites = new PVector(BigBadMama.getTokens(strSites, "|"));
		SiteInfoList siteList = SiteInfoList.getInstance();
		// The list is cleared before parsing. When addEntry rejects an entry, the method returns
		// "False" with the earlier entries already added and without calling update.
		siteList.resetList();
		String strUniqueId = "";
		String strSiteName = "";
		String strSiteType = "";
		String strSiteNumber = "";
		String strDeviceId = "";
		String strGDSURL = "";
		String strEnglishName = null;
		String strLanguageId = null;
		String strH350BaseDN = null;
		boolean bSkipThisEntry = false;
		int currentIndex;
		int nextIndex;
		int siteType = 0;
		for (int i = 0; i < vecSites.size(); i++)
		{
			bSkipThisEntry = false;
			currentIndex = 0;
			nextIndex = 0;
			String item = (String)vecSites.elementAt(i);
			Trace.traceDebug(this, "updateSites(): item: " + item);
			// This pre-check requires four "/~>" separators in sequence. An entry with fewer is
			// skipped without error, and later entries are still processed.
			for (int j = 0; j < 4; j++)
			{
				nextIndex = item.indexOf("/~>", currentIndex);
				if (nextIndex == -1)
				{
					bSkipThisEntry = true;
				}
				currentIndex = nextIndex + "/~>".length();
			}
			if (bSkipThisEntry == false)
			{
				currentIndex = 0;
				nextIndex = 0;
				nextIndex = item.indexOf("/~>", currentIndex);
				// nextIndex can be 0 only when the separator is at the very start, which happens
				// only for the first field. For later fields, an empty value comes from substring
				// with equal start and end indexes.
				if (nextIndex == 0)
				{
					strSiteName = "";
				}
				else
				{
					strSiteName = item.substring(currentIndex, nextIndex);
				}
				// The site name is converted by BigBadMama.getNativeString before it is stored.
				strSiteName = BigBadMama.getNativeString(strSiteName);
				currentIndex = nextIndex + "/~>".length();
				nextIndex = item.indexOf("/~>", currentIndex);
				if (nextIndex == 0)
				{
					strSiteType = "";
				}
				else
				{
					strSiteType = item.substring(currentIndex, nextIndex);
					try
					{
						// The type field may be a number or a directory service name. A name is
						// looked up first as a type and then as a subtype, and -1 from both skips
						// the entry.
						siteType = Integer.parseInt(strSiteType);
					}
					catch(NumberFormatException ex)
					{
						siteType = DirectoryConstList.directoryServiceTypeAsConstant(strSiteType);
						if (siteType == -1)
						{
							siteType = DirectoryConstList.directoryServiceSubTypeAsConstant(strSiteType);
						}
						bSkipThisEntry = (siteType == -1);
					}
				}
				if (bSkipThisEntry == false)
				{
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strSiteNumber = "";
					}
					else
					{
						strSiteNumber = item.substring(currentIndex, nextIndex);
					}
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strGDSURL = "";
					}
					else
					{
						strGDSURL = item.substring(currentIndex, nextIndex);
					}
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					// From the unique id on, a missing separator means the field runs to the end
					// of the entry. Later fields then start at the end, read as empty, and become
					// "" or null.
					if (nextIndex == 0)
					{
						strUniqueId = "";
					}
					else if (nextIndex == -1)
					{
						strUniqueId = item.substring(currentIndex);
					}
					else
					{
						strUniqueId = item.substring(currentIndex, nextIndex);
					}
					currentIndex = (nextIndex == -1) ? item.length() : nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strDeviceId = "";
					}
					else if (nextIndex == -1)
					{
						strDeviceId = item.substring(currentIndex);
					}
					else
					{
						strDeviceId = item.substring(currentIndex, nextIndex);
					}
					// No device id given: derive unique and device ids from the site type
					if (strDeviceId == null || strDeviceId.length() == 0)
					{
						// we need to construct these values
						int subEntryType = siteType;
						// Type 1 takes its subtype from DirectoryServiceManager using the URL. Any
						// other type uses siteType as it is.
						if (subEntryType == 1)
						{
							subEntryType = DirectoryServiceManager.getInstance().getGlobalSubEntryType(strGDSURL);
						}
						// Keeps the unique id read from the entry, because the next line
						// overwrites strUniqueId and the device id must be built from the original
						// value.
						String id = strUniqueId;
						strUniqueId = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(strUniqueId, subEntryType);
						strDeviceId = DirectoryServiceManager.getInstance().getDeviceUniqueId(id, subEntryType);
					}

					currentIndex = (nextIndex == -1) ? item.length() : nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strEnglishName = null;
					}
					else if (nextIndex == -1)
					{
						strEnglishName = item.substring(currentIndex).trim();
					}
					else
					{
						strEnglishName = item.substring(currentIndex, nextIndex).trim();
					}
					// Blank optional fields become null rather than empty strings. The language id
					// and base DN below follow the same rule.
					if (strEnglishName != null && strEnglishName.length() == 0)
						strEnglishName = null;
					currentIndex = (nextIndex == -1) ? item.length() : nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strLanguageId = null;
					}
					else if (nextIndex == -1)
					{
						strLanguageId = item.substring(currentIndex).trim();
					}
					else
					{
						strLanguageId = item.substring(currentIndex, nextIndex).trim();
					}
					if (strLanguageId != null && strLanguageId.length() == 0)
						strLanguageId = null;
					currentIndex = (nextIndex == -1) ? item.length() : nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strH350BaseDN = null;
					}
					else if (nextIndex == -1)
					{
						strH350BaseDN = item.substring(currentIndex).trim();
					}
					else
					{
						strH350BaseDN = item.substring(currentIndex, nextIndex).trim();
					}
					if (strH350BaseDN != null && strH350BaseDN.length() == 0)
						strH350BaseDN = null;
					if (siteList.addEntry(strSiteName, siteType, strSiteNumber, strGDSURL, strUniqueId, strDeviceId, strEnglishName, strLanguageId, strH350BaseDN) == false)
					{
						return "False";
					}
				}
			}
		}
		siteList.update();
		return "True";
	}


	////////////////////////////////////////////////
	// panasonic camera settings calls
	//

	private String toHexString(int num, int width)
	{
		// Produces uppercase hex, left-padded with zeros to the given width. Longer values are
		// kept whole. For example, 32 with width 4 gives "0020".
		String sOut = Integer.toHexString(num).toUpperCase();
		while (sOut.length() < width) // Pad with zeros
		{
			sOut = '0' + sOut;
		}
		return sOut;

	}

	/** getPanasonicCameraSettings
	 * Reads the camera memory in blocks and writes each byte as two hex
	 * characters per line to the given file.
	 */
	public String getPanasonicCameraSettings(int instance, String sFileName)
	{
		// Reads camera memory in 16-byte blocks while the address is below 1023. That makes 64
		// reads, covering addresses 0 to 1023, and each byte's two hex characters go on their own
		// CRLF line. A file name with no separator is placed under the web data path.
		String sResult = "False";
		if (sFileName.indexOf(File.separatorChar) < 0)
		{
			sFileName = SystemPath.getWebDataPath(sFileName);
		}
		try
		{
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sFileName)));
			int bytesToRead = 16;
			for (int addr = 0; addr < 1023; addr += bytesToRead)
			{
				CmdResult objResult = new CmdResult();
				// The command is "pancamread", the instance, the four-digit hex address and the
				// byte count. For example, instance 1 at address 32 sends "pancamread 1 0020 16".
				String sCmd = "pancamread " + instance + " " + toHexString(addr, 4) + " " + bytesToRead;
				NativeAccess.sendMessage(sCmd, objResult);
				String sResponse = objResult.resultString();
				String[] sParams = BigBadMama.split(sResponse, ' ');
				// The data is the third space-separated field of the reply and must be exactly 32
				// hex characters. Otherwise an error line is written and reading stops, but the
				// file is still closed and the reply is "True".
				String value = sParams[2];
				if (value.length() != bytesToRead * 2)
				{
					out.print("Error reading camera data: " + sResponse + "\r\n");
					Trace.traceWarning("Error reading camera data: " + sResponse + "\r\n");
					break;
				}
				for (int i = 0; i < bytesToRead; i++)
				{
					String twoChar = value.substring(i * 2, i * 2 + 2);
					out.print(twoChar + "\r\n");
				}
			}
			out.flush();
			out.close();
			sResult = "True";
			return sResult;
		}
		catch (IOException ioerror)
		{
			Trace.traceWarning("Error saving panasonic camera settings to " + sFileName + "; Description: " + ioerror.getMessage());
			ioerror.printStackTrace();
		}
		return sResult;
	}
}
