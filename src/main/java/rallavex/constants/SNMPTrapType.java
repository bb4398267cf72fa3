/*
 * Maps numeric SNMP trap labels to the subsystem command text for each trap, and holds the
 * login-type and stats-type codes that go with them. The int labels 0 to 35 are positions in the
 * private STR_TRAP_TEXT table, and getTrapText turns a label into its string through the inherited
 * Constant lookup. Label 0 yields the shared prefix "snmp 0 trap " and labels 1 to 35 yield the
 * word for each trap. Labels and table entries are matched only by their order, so a new trap
 * needs a label and a table entry at the same position.
 */
package rallavex.constants;

public final class SNMPTrapType extends Constant
{
    // Labels
    public static final int TRAP_HEADER = 0;
    /**
     * Labels must stay consecutive from 0 because each value is used directly as an index into
     * STR_TRAP_TEXT.
     */
    public static final int TRAP_TYPE_LOGIN_OK = 1;
    public static final int TRAP_TYPE_LOGIN_FAILED = 2;
    public static final int TRAP_TYPE_LOW_BATTERY = 3;
    public static final int TRAP_TYPE_CXN_CONNECTED = 4;
    public static final int TRAP_TYPE_CXN_DISCONNECTED = 5;
    public static final int TRAP_TYPE_CXN_FAILED = 6;
    public static final int TRAP_TYPE_USER_ASSIST = 7;
    public static final int TRAP_TYPE_VISUAL_CONCERT_UP = 8;
    public static final int TRAP_TYPE_VISUAL_CONCERT_OFF = 9;
    public static final int TRAP_TYPE_MIC_CHANGE = 10;
    public static final int TRAP_TYPE_AUTOANSWER_CHANGE = 11;
    public static final int TRAP_TYPE_TIME_SERVER_UP = 12;
    public static final int TRAP_TYPE_TIME_SERVER_DOWN = 13;
    public static final int TRAP_TYPE_TIME_SERVER_ON = 14;
    public static final int TRAP_TYPE_TIME_SERVER_OFF = 15;
    public static final int TRAP_TYPE_GDS_UP = 16;
    public static final int TRAP_TYPE_GDS_DOWN = 17;
    public static final int TRAP_TYPE_GDS_OFF = 18;
    public static final int TRAP_TYPE_GATEKEEPER_REGISTERED = 19;
    public static final int TRAP_TYPE_GATEKEEPER_DOWN = 20;
    public static final int TRAP_TYPE_GATEKEEPER_OFF = 21;
    public static final int TRAP_TYPE_IP_ADDRESS_CHANGE = 22;
    public static final int TRAP_TYPE_INTERFACE_TYPE_CHANGE = 23;
    public static final int TRAP_TYPE_LINE_ENABLED = 24;
    public static final int TRAP_TYPE_LINE_DISABLED = 25;
    public static final int TRAP_TYPE_LINE_UP = 26;
    public static final int TRAP_TYPE_LINE_DOWN = 27;
    public static final int TRAP_TYPE_V35_PORTS_ENABLED = 28;
    public static final int TRAP_TYPE_TOTAL_LINE_COUNT_CHANGE = 29;
    public static final int TRAP_TYPE_MAIN_CAMERA_UP = 30;
    public static final int TRAP_TYPE_MAIN_CAMERA_DOWN = 31;
    public static final int TRAP_TYPE_UPNP_CHANGE = 32;
    public static final int TRAP_TYPE_PERCENT_PACKET_LOSS_EXCESS = 33;
    public static final int TRAP_TYPE_JITTER_EXCESS = 34;
    public static final int TRAP_TYPE_LATENCY_EXCESS = 35;
    
    // Sub System Commands
    public static final String TRAP_SUBSYS_CMD_HEADER = "snmp 0 trap ";
    /**
     * Most subcommands end in a space, but lowbattery, visualconcertup, visualconcertoff,
     * timeserveroff, gatekeeperoff, maincameraup and maincameradown do not. getTrapText returns
     * each string exactly as stored, so text appended after a subcommand is separated only where
     * that space is present.
     */
    public static final String TRAP_SUBSYS_CMD_LOGIN_OK = "authok ";
    public static final String TRAP_SUBSYS_CMD_LOGIN_FAILED = "authfail ";
    public static final String TRAP_SUBSYS_CMD_LOW_BATTERY = "lowbattery";
    public static final String TRAP_SUBSYS_CMD_CXN_CONNECTED = "callup ";
    public static final String TRAP_SUBSYS_CMD_CXN_DISCONNECTED = "calldown ";
    public static final String TRAP_SUBSYS_CMD_CXN_FAILED = "callfail ";
    public static final String TRAP_SUBSYS_CMD_USER_ASSIST = "userassist ";
    public static final String TRAP_SUBSYS_CMD_VISUAL_CONCERT_UP = "visualconcertup";
    public static final String TRAP_SUBSYS_CMD_VISUAL_CONCERT_OFF = "visualconcertoff";
    public static final String TRAP_SUBSYS_CMD_MIC_CHANGE = "micchange ";
    public static final String TRAP_SUBSYS_CMD_AUTOANSWER_CHANGE = "autoanswerchange ";
    public static final String TRAP_SUBSYS_CMD_TIME_SERVER_UP = "timeserverup ";
    public static final String TRAP_SUBSYS_CMD_TIME_SERVER_DOWN = "timeserverdown ";
    public static final String TRAP_SUBSYS_CMD_TIME_SERVER_ON = "timeserveron ";
    public static final String TRAP_SUBSYS_CMD_TIME_SERVER_OFF = "timeserveroff";
    public static final String TRAP_SUBSYS_CMD_GDS_UP = "gdsup ";
    public static final String TRAP_SUBSYS_CMD_GDS_DOWN = "gdsdown ";
    public static final String TRAP_SUBSYS_CMD_GDS_OFF = "gdsoff ";
    public static final String TRAP_SUBSYS_CMD_GATEKEEPER_REGISTERED = "gatekeeperreg ";
    public static final String TRAP_SUBSYS_CMD_GATEKEEPER_DOWN = "gatekeeperdown ";
    public static final String TRAP_SUBSYS_CMD_GATEKEEPER_OFF = "gatekeeperoff";
    public static final String TRAP_SUBSYS_CMD_IP_ADDRESS_CHANGE = "ipaddresschange ";
    public static final String TRAP_SUBSYS_CMD_INTERFACE_TYPE_CHANGE = "interfacetypechange ";
    public static final String TRAP_SUBSYS_CMD_LINE_ENABLED = "lineenabled ";
    public static final String TRAP_SUBSYS_CMD_LINE_DISABLED = "linedisabled ";
    public static final String TRAP_SUBSYS_CMD_LINE_UP = "lineup ";
    public static final String TRAP_SUBSYS_CMD_LINE_DOWN = "linedown ";
    public static final String TRAP_SUBSYS_CMD_V35_PORTS_ENABLED = "v35portsenabled ";
    public static final String TRAP_SUBSYS_CMD_TOTAL_LINE_COUNT_CHANGE = "linecountchange ";
    public static final String TRAP_SUBSYS_CMD_MAIN_CAMERA_UP = "maincameraup";
    public static final String TRAP_SUBSYS_CMD_MAIN_CAMERA_DOWN = "maincameradown";
    public static final String TRAP_SUBSYS_CMD_UPNP_CHANGE = "upnpchange ";
    public static final String TRAP_SUBSYS_CMD_PERCENT_PACKET_LOSS_EXCESS = "percentpacketlossexcessive ";
    public static final String TRAP_SUBSYS_CMD_JITTER_EXCESS = "jitterexcessive ";
    public static final String TRAP_SUBSYS_CMD_LATENCY_EXCESS = "latencyexcessive ";
    
    // Login Types
    public static final String LOGIN_LOCAL = "0";
    /**
     * Login types are the digit strings "0" to "3", not ints, so they concatenate onto command
     * text as they are.
     */
    public static final String LOGIN_FTP = "1";
    public static final String LOGIN_TELNET = "2";
    public static final String LOGIN_WEB = "3";
    
    // Stats Types
    public static final int PERCENT_PACKET_LOSS_STATS = 100;
    /**
     * Stats types run from 100 to 102, outside the 0 to 35 trap label range, so they are not valid
     * indexes into STR_TRAP_TEXT.
     */
    public static final int JITTER_STATS = 101;
    public static final int LATENCY_STATS = 102;
    
    /**
     * Position n holds the command text for label n, so the entry order is the mapping itself. It
     * has 36 entries, one for each label from 0 to 35. Inserting an entry anywhere except the end
     * shifts every later label onto the wrong text.
     */
    private static final String[] STR_TRAP_TEXT = new String [] {TRAP_SUBSYS_CMD_HEADER, 	// 0
        														TRAP_SUBSYS_CMD_LOGIN_OK, 	// 1
        														TRAP_SUBSYS_CMD_LOGIN_FAILED, 	// 2
        														TRAP_SUBSYS_CMD_LOW_BATTERY, 	// 3
        														TRAP_SUBSYS_CMD_CXN_CONNECTED, 	// 4
        														TRAP_SUBSYS_CMD_CXN_DISCONNECTED, // 5
        														TRAP_SUBSYS_CMD_CXN_FAILED, 	// 6
        														TRAP_SUBSYS_CMD_USER_ASSIST, 	// 7
        														TRAP_SUBSYS_CMD_VISUAL_CONCERT_UP, 	//  8
        														TRAP_SUBSYS_CMD_VISUAL_CONCERT_OFF, // 9
        														TRAP_SUBSYS_CMD_MIC_CHANGE, 	// 10
        														TRAP_SUBSYS_CMD_AUTOANSWER_CHANGE, 	// 11 
        														TRAP_SUBSYS_CMD_TIME_SERVER_UP, 	// 12
        														TRAP_SUBSYS_CMD_TIME_SERVER_DOWN, 	// 13
        														TRAP_SUBSYS_CMD_TIME_SERVER_ON, 	// 14
        														TRAP_SUBSYS_CMD_TIME_SERVER_OFF, 	// 15
        														TRAP_SUBSYS_CMD_GDS_UP, 	 	// 16
        														TRAP_SUBSYS_CMD_GDS_DOWN, 	// 17
        														TRAP_SUBSYS_CMD_GDS_OFF, 	// 18
        														TRAP_SUBSYS_CMD_GATEKEEPER_REGISTERED, // 19
        														TRAP_SUBSYS_CMD_GATEKEEPER_DOWN, // 20
        														TRAP_SUBSYS_CMD_GATEKEEPER_OFF, //21
        														TRAP_SUBSYS_CMD_IP_ADDRESS_CHANGE, //22
        														TRAP_SUBSYS_CMD_INTERFACE_TYPE_CHANGE, //23
        														TRAP_SUBSYS_CMD_LINE_ENABLED, //24
        														TRAP_SUBSYS_CMD_LINE_DISABLED, // 25
        														TRAP_SUBSYS_CMD_LINE_UP, // 26
        														TRAP_SUBSYS_CMD_LINE_DOWN, // 27
        														TRAP_SUBSYS_CMD_V35_PORTS_ENABLED, // 28
        														TRAP_SUBSYS_CMD_TOTAL_LINE_COUNT_CHANGE, // 29
        														TRAP_SUBSYS_CMD_MAIN_CAMERA_UP,	// 30
        														TRAP_SUBSYS_CMD_MAIN_CAMERA_DOWN, // 31
        														TRAP_SUBSYS_CMD_UPNP_CHANGE, 	// 32
        														TRAP_SUBSYS_CMD_PERCENT_PACKET_LOSS_EXCESS,	// 33
        														TRAP_SUBSYS_CMD_JITTER_EXCESS, // 34
        														TRAP_SUBSYS_CMD_LATENCY_EXCESS // 35
        														}; 
    
    
    /**
     * Looks nIndex up in STR_TRAP_TEXT through the inherited Constant.get. For example,
     * TRAP_TYPE_CXN_CONNECTED (4) gives "callup " and TRAP_HEADER (0) gives "snmp 0 trap ".
     * Constant.get decides what comes back for an index outside 0 to 35.
     */
    public static String getTrapText(int nIndex)
    {
        return get(STR_TRAP_TEXT, nIndex);
    }
}




// End of SNMPTrapType.java
