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
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.screens.ScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.net.TraceRoute;
import rallavex.util.trace.Trace;

/**
 * Answers the system commands that the web agents send through the native
 * command handler: system, interface, time and dialing-speed queries among others.
 */
public class SysCmdAgent implements IMessageListener {

    private static final boolean DEBUG_OUTPUT = false;
    private static int ms_index = 0;

    private final static String PROFILE_MAGIC_KEY = "PROFILE_KEY_PLACEHOLDER";

    private static int ms_maxVowRequestTimeout = -1;
    private final static int MAX_VOW_REQUEST_TIMEOUT = -1;
    private final static int DEFAULT_VOW_REQUEST_TIMEOUT = 30; 

    private final static int WEB_SNAPSHOT_TIMER_MULTIPLIER = 3;

    private static SysCmdAgent ms_instance = null;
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
    private final static String STR_24HOUR_CLOCK          = "24";
    private final static String STR_12HOUR_CLOCK          = "12";

    private final static String STR_ERROR_CODE_SUCCESS = "Success";
    private final static String STR_ERROR_CODE_FAILURE = "Failure";
    private final static String STR_ERROR_CODE_PROMPT  = "Prompt";
    private final static String STR_ERROR_CODE_INFO    = "Info";

    /**
     * Two characters, a backslash and "n", not a newline.
     */
    private final static String STR_NL  = "\\n";
    private final static String STR_TAB = "    ";

    private SysCmdHandler m_sysCmdHandler = null;
    private WebSystemStatus m_webStats = null;

    private String m_strSystemXML;
    private String m_strInterfaceXML;
    private String m_strDialingSpeeds;
    private String m_strGatwaySfxPfx;
    private String m_strSystemStatusXML;
    private String m_strV35CallStatusXML;

    private String m_sProvisionResult = "0"; 
    private long m_systemTimeStamp = 0;
    private long m_interfaceTimeStamp = 0;
    private long m_dialingSpeedsTimeStamp = 0;
    private long m_systemStatusTimeStamp  = 0;
    private boolean m_bSystemReq = false;
    private boolean m_bInterfaceReq = false;
    private boolean m_bDialingSpeedsReq = false;
    private boolean m_bSystemStatusReq = false;

    private TraceRoute m_traceRoute = null;
    private final static int RESTART_TIME = 5000;
    private boolean m_bVOWallocd = false;
    private boolean m_bVOWrequested = false;

    /**
     * Runs once through getInstance. It registers the command handler with NativeAccess and
     * subscribes this listener to the five display settings below.
     */
    private SysCmdAgent()
    {
        m_sysCmdHandler = new SysCmdHandler(50700);
        NativeAccess.addCommandHandler(m_sysCmdHandler);
        m_webStats = new WebSystemStatus();
        m_traceRoute = TraceRoute.getInstance();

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
        m_strSystemXML = getSystemXML();
        m_bSystemReq = true;
        m_systemTimeStamp = System.currentTimeMillis();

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

            String[] data = {"showpopup", text};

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

        str += ConfigurationManager.getInstance().getConfigVar("minute") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("hour") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("day") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("month") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("year") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("timeampm") + delim;
        str += ConfigurationManager.getInstance().getConfigVar("daylightsavingstime") + delim;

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


    public String isMpEnabled()
    {
        String sResult = "0"; 
        if( true == ConfigurationManager.getInstance().isFeatureEnabled("mpenabled"))  
        {
            sResult = "1";
        }
        return sResult;
    }

    public String isVGAINEnabled()
    {
        String sResult = "0"; 
        if( true == ConfigurationManager.isVGAINEnabled())  
        {
            sResult = "1";
        }
        return sResult;
    }

    public String getIsLoudspeakerLocal()
    {
        if(SystemSetting.isActiveLoudspeakerLocal())
            return "True";
        else
            return "False";
    }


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
            dialingSpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector(); 

        }

        // The output is the count, then each speed, each followed by "|". Example: speeds 384 and
        // 768 give "2|384|768|", and an empty vector gives "0|".
        int i = 0;
        String strDialingSpeeds = "";
        String delim = "|";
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

        return new Integer(m_strDialingSpeeds.length()).toString();
    }

}
