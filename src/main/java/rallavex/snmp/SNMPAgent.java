/*
 * Watches system messages for configuration, login, call and device-status changes, and turns each
 * detected change into an SNMP trap string that it hands to native code. Messages reach
 * processEvent, which sends config updates to processConfigUpdate and everything else to
 * processTrapEvent. Both paths keep the last seen value of each item in fields, compare each new
 * value with it, and call processSNMPTrap only when the two differ. processSNMPTrap checks
 * verifySNMPSystemReady, builds the text from the SNMPTrapType prefix, the type text and the
 * parameters, and sends it through sendToSystem. The status helpers read the shared
 * m_currentMessage, so it must be set before they run.
 */
package rallavex.snmp;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SNMPTrapType;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;

/**
 * Single agent instance, built only by getInstance, that listens for messages and processes them
 * as an EventThread named "SNMPAgent". Status fields start as "---" and the microphone count
 * starts as "0". A first reported value other than these placeholders therefore counts as a change
 * and produces a trap, as long as SNMP is ready.
 */
public final class SNMPAgent extends EventThread implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Holds the one agent. It is read and written only inside the synchronized getInstance, so
     * concurrent first calls cannot build two agents.
     */
    private static SNMPAgent ms_instance = null;

    /**
     * Service objects looked up once, when the class loads. Every later call uses the objects that
     * were present at that time.
     */
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    /**
     * Gives connection numbers, call IDs and cause codes for the connection updates in message 49.
     */
    private static final IConferenceStats CONFERENCE_STATS = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
    /**
     * Checks NIC types and supplies status messages through subscribe and refreshSystemStatus.
     */
    private static final ISystemStatusUpdater STATS_UPDATER_INTERFACE = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
    /**
     * Reads the far-site number out of a ConferenceStatsUpdater payload.
     */
    private static final StatsHelper STATS_HELP = new StatsHelper();

    /**
     * Becomes true only at the end of init. verifySNMPSystemReady requires it, so no trap can be
     * sent before the agent has subscribed and read its settings.
     */
    private static boolean ms_bSNMPInit = false;
    /**
     * Read from config key "snmpenabled" in init, and changed later by config updates for that
     * key. It is static, so every reader sees the same setting.
     */
    private static boolean ms_bSNMPEnabled = false;
    /**
     * Starts as the same placeholder address that verifySNMPSystemReady rejects. Traps therefore
     * stay off until init or a config update stores a real console address.
     */
    private static String ms_strSNMPConsoleIPAddress = "0.0.0.0";

    private static IConferenceStatsData ms_confStatsData = null;

    /**
     * Set from SystemSetting in init, and set to true when a startup-state message reports
     * "startupComplete". No code sets it back to false.
     */
    private boolean m_isUIReady = false;
    /**
     * Starts true, which blocks traps. init and the "outofbox" config key update it, and traps
     * need it to be false.
     */
    private boolean m_isRunningOOB = true;
    /**
     * The status message now being handled. processTrapEvent sets it before calling the status
     * helpers, which read its parameters at fixed positions.
     */
    private Message m_currentMessage = null;

    // VisualConcert values
    private String m_currentVisualConcertStatus = "---";

    // Microphone values
    private String m_currentMicCount = "0";
    /**
     * Last auto answer value, taken from parameter 37 of a status message.
     */
    private String m_currentAutoAnswerStatus = "---";
    /**
     * Current system IP address. It is kept so that an "ipaddress" config change can report the
     * old and the new value together.
     */
    private String m_systemIPAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"), "---");

    // Timeserver values
    private String m_tempTimeServerEnabled = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("timeserver"), "---");
    /**
     * Last time server status (parameter 38) and address (parameter 39). Only a change in the
     * status produces a trap.
     */
    private String m_currentTimeServerStatus = "---";
    private String m_currentTimeServerIPAddress = "---";

    // GDS values
    private String m_currentGDSStatus1 = "---";
    /**
     * Global directory slots 2 to 5. Each slot keeps a status and address pair taken from
     * parameters 27 to 36 in alternating order.
     */
    private String m_currentGDSStatus2 = "---";
    private String m_currentGDSStatus3 = "---";
    private String m_currentGDSStatus4 = "---";
    private String m_currentGDSStatus5 = "---";
    private String m_currentGDSIPAddress1 = "---";
    private String m_currentGDSIPAddress2 = "---";
    private String m_currentGDSIPAddress3 = "---";
    private String m_currentGDSIPAddress4 = "---";
    private String m_currentGDSIPAddress5 = "---";

    // Gatekeeper values
    private String m_currentGatekeeperStatus = "---";
    /**
     * Gatekeeper address, type and version come from parameters 19 to 21 and are refreshed on
     * every status message. Only the status (parameter 18) is compared.
     */
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";

    // MainCamera status
    private String m_currentMainCameraStatus = "---";

    // UPNP status
    private String m_currentUPNPStatus = "---";

    // H.320 config items
    private boolean m_currentH320Enabled = CONFIG_MANAGER.getConfigVarBoolean("isdnh320enable");

    // Slot1 config items
    private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");
    private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    /**
     * V.35 ports in use on slot 1. sendNicStatusTraps and processV35PortEnabledTrap recognise only
     * "1" and "1+2".
     */
    private String m_tempV35PortsUsedSlot1 = CONFIG_MANAGER.getConfigVar("v35ports");

    // Slot2 config items
    private String m_currentSlot2Type = CONFIG_MANAGER.getConfigVar("interface1");
    private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
    /**
     * V.35 ports in use on slot 2, with the same values as slot 1.
     */
    private String m_tempV35PortsUsedSlot2 = CONFIG_MANAGER.getConfigVar("v35ports1");

    // NIC line directory numbers
    private String m_isdnLineNum1a = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");
    private String m_isdnLineNum1b = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");
    private String m_isdnLineNum1c = CONFIG_MANAGER.getConfigVar("directorynum0_1_0");
    private String m_isdnLineNum1e = CONFIG_MANAGER.getConfigVar("directorynum0_2_0");
    private String m_isdnLineNum1g = CONFIG_MANAGER.getConfigVar("directorynum0_3_0");
    private String m_isdnLineNum2a = CONFIG_MANAGER.getConfigVar("directorynum1_0_0");
    private String m_isdnLineNum2b = CONFIG_MANAGER.getConfigVar("directorynum1_0_1");
    private String m_isdnLineNum2c = CONFIG_MANAGER.getConfigVar("directorynum1_1_0");
    private String m_isdnLineNum2e = CONFIG_MANAGER.getConfigVar("directorynum1_2_0");
    private String m_isdnLineNum2g = CONFIG_MANAGER.getConfigVar("directorynum1_3_0");

    // Slot1 NIC status items
    private String m_currentSlot1NicState = "---";
    /**
     * Slot 1 line count and line states from status parameters 5 to 9, kept so the next status can
     * be compared with them. The NIC state comes from parameter 4.
     */
    private String m_currentSlot1TotalLines = "---";
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";

    // Slot2 NIC status items
    private String m_currentSlot2NicState = "---";
    /**
     * Slot 2 line count and line states from status parameters 12 to 16. The NIC state comes from
     * parameter 11.
     */
    private String m_currentSlot2TotalLines = "---";
    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";

    /**
     * Private so that instances come only from getInstance, which also runs init.
     */
    private SNMPAgent() { super("SNMPAgent"); }

    /**
     * Subscribes first and then reads readiness and the SNMP settings. ms_bSNMPInit is set only
     * after subscribing, so any trap attempt that comes earlier is dropped.
     */
    private void init()
    {
        doSubscribing();

        m_isUIReady = SystemSetting.isUIReady();
        m_isRunningOOB = ConfigurationManager.isRunningOOB();

        ms_bSNMPInit = true;
        ms_bSNMPEnabled = CONFIG_MANAGER.getConfigVarBoolean("snmpenabled");
        ms_strSNMPConsoleIPAddress = CONFIG_MANAGER.getConfigVar("snmpconsoleipaddress");
    }

    /**
     * Creates and initialises the agent on first use. Later calls return the same object.
     */
    public static synchronized SNMPAgent getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new SNMPAgent();
            // init runs inside the lock and before the instance is returned, so no caller gets an
            // agent that has not subscribed.
            ms_instance.init();
        }
        return (ms_instance);
    }

    /**
     * Listener entry point. It passes the message to the inherited add and does not handle it
     * here.
     */
    public void update(Message message) { add(message); }

    /**
     * Startup-state (11) and config (19) messages are handled whatever the readiness, because they
     * are what change readiness and the stored settings. All other identifiers go to
     * processTrapEvent, which checks readiness itself.
     */
    public void processEvent(Object event)
    {
        // A null event is ignored. Any other event is cast to Message, so it must be a Message.
        if (event == null) return;
        Message message = (Message)event;
        int tempMsgIdentifier = message.getIdentifier();
        int tempMsgParamCount = message.parameterCount();

        switch (tempMsgIdentifier)
        {
            case 11:         // startup state
                // A startup message with no parameters is dropped. Any first parameter other than
                // "startupComplete" leaves readiness unchanged.
                if (tempMsgParamCount < 1) return;
                String tempUIReady = message.parameterAt(0);
                if (tempUIReady.equals("startupComplete"))
                {
                    m_isUIReady = true;
                }
                break;

            case 19:        // config update
                // Config values are stored even while traps are off. Traps raised along the way
                // are dropped later, in processSNMPTrap.
                processConfigUpdate(message);
                break;

            default:
                // Every other subscribed identifier goes here. An identifier with no case in
                // processTrapEvent does nothing.
                processTrapEvent(message, tempMsgIdentifier);
                break;
        }
    }

    /**
     * True only when all of these hold: UI ready, not out-of-box, init done, SNMP enabled, and a
     * console address that is non-null, not the placeholder and accepted by validIPAddress. For
     * example, SNMP enabled with the placeholder console address still gives false.
     */
    private boolean verifySNMPSystemReady()
    {
        boolean rc = false;
        if (m_isUIReady && !m_isRunningOOB &&
            ms_bSNMPInit && ms_bSNMPEnabled &&
            ms_strSNMPConsoleIPAddress != null &&
            !ms_strSNMPConsoleIPAddress.equals("0.0.0.0") &&
            BigBadMama.validIPAddress(ms_strSNMPConsoleIPAddress))
        {
            rc = true;
        }
        return (rc);
    }

    /**
     * Needs two non-empty parameters: the config key and its new value. One branch handles each
     * known key. The first three keys are compared ignoring case and the rest must match exactly.
     * Unknown keys fall through with no effect.
     */
    private void processConfigUpdate(Message tempMessage)
    {
        if (tempMessage == null) return;

        int tempParamCount = tempMessage.parameterCount();
        if (tempParamCount < 2) return;

        String configType = tempMessage.parameterAt(0);
        String newConfigVal = tempMessage.parameterAt(1);
        if (configType == null || configType.length() == 0 ||
            newConfigVal == null || newConfigVal.length() == 0)
        {
            return;
        }

        // One parameter list for whichever branch runs. Each branch that sends a trap fills it
        // first.
        PVector trapParams = new PVector();

        if (configType.equalsIgnoreCase("snmpenabled"))
        {
            // Changes only the stored flag. No trap is raised for SNMP settings themselves.
            ms_bSNMPEnabled = Math.atoiBoolean(newConfigVal);
        }
        else if (configType.equalsIgnoreCase("snmpconsoleipaddress"))
        {
            ms_strSNMPConsoleIPAddress = BigBadMama.nullCheck(newConfigVal, "0.0.0.0");
        }
        else if (configType.equalsIgnoreCase("outofbox"))
        {
            m_isRunningOOB = Math.atoiBoolean(newConfigVal);
        }
        // Check Timeserver enabled state
        else if (configType.equals("timeserver"))
        {
            // A value of "Off" raises trap 15, which takes no parameters. Any other value raises
            // trap 14 carrying that value. processTimeServerStatus also reads the stored value to
            // choose trap 15.
            m_tempTimeServerEnabled = newConfigVal;
            if (m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
            {
                processSNMPTrap(15);
            }
            else
            {
                trapParams.add(BigBadMama.nullCheck(m_tempTimeServerEnabled));
                processSNMPTrap(14, trapParams);
            }
        }
        // Check System IP Address
        else if (configType.equals("ipaddress"))
        {
            // The old address is kept before it is overwritten, so trap 22 carries the old value
            // and then the new one.
            String previousIPAddress = m_systemIPAddress;
            m_systemIPAddress = newConfigVal;
            trapParams.add(BigBadMama.nullCheck(previousIPAddress, "0.0.0.0"));
            trapParams.add(BigBadMama.nullCheck(m_systemIPAddress, "0.0.0.0"));
            processSNMPTrap(22, trapParams);
        }
        // Check H.320 properties
        else if (configType.equals("interface"))
        {
            // A slot 1 type change is reported only while H.320 is enabled, as trap 23 with the
            // old and the new type.
            if (m_currentH320Enabled)
            {
                String previousSlot1Type = m_currentSlot1Type;
                m_currentSlot1Type = newConfigVal;
                trapParams.add(BigBadMama.nullCheck(previousSlot1Type));
                trapParams.add(BigBadMama.nullCheck(m_currentSlot1Type));
                processSNMPTrap(23, trapParams);
            }
        }
        else if (configType.equals("isdnh320enable"))
        {
            // Toggling H.320 recomputes the slot 1 line-enabled flags for the current card type
            // and then sends one trap 24 or 25 for each affected line. For example, on a quad BRI
            // card, turning H.320 off clears four flags and sends four trap 25s. A null or
            // unmatched card type sends nothing.
            m_currentH320Enabled = Math.atoiBoolean(newConfigVal);
            if (m_currentSlot1Type != null)
            {
                // Any type containing "PRI" matches, and its single line follows the H.320 flag
                // directly.
                if (m_currentSlot1Type.indexOf("PRI") > -1)
                {
                    m_tempEnabledLine1 = m_currentH320Enabled;
                    processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                }
                else if (m_currentSlot1Type.equals("ISDN_SINGLE_BRI"))
                {
                    // When H.320 is on, the flag is read again from config instead of being set to
                    // true, so a line turned off in config stays off.
                    if (!m_currentH320Enabled)
                    {
                        m_tempEnabledLine1 = false;
                    }
                    else
                    {
                        m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                    }
                    processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                }
                else if (m_currentSlot1Type.equals("ISDN_QUAD_BRI"))
                {
                    if (!m_currentH320Enabled)
                    {
                        m_tempEnabledLine1 = false;
                        m_tempEnabledLine2 = false;
                        m_tempEnabledLine3 = false;
                        m_tempEnabledLine4 = false;
                    }
                    else
                    {
                        m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                        m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
                        m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
                        m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
                    }
                    processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                    processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
                    processNicLineEnabledTrap(0, 3, m_tempEnabledLine3);
                    processNicLineEnabledTrap(0, 4, m_tempEnabledLine4);
                }
                else if (m_currentSlot1Type.equals("V35_RS449"))
                {
                    // The V.35 card's two lines reuse the first two brilineenable0 keys.
                    if (!m_currentH320Enabled)
                    {
                        m_tempEnabledLine1 = false;
                        m_tempEnabledLine2 = false;
                    }
                    else
                    {
                        m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                        m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
                    }
                    processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                    processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
                }
            }
        }
        // Check Slot1 line enabled values
        else if (configType.equals("brilineenable0_0"))
        {
            // Each brilineenable key updates one flag and reports it as trap 24 (enabled) or 25
            // (disabled), using the line's directory number.
            m_tempEnabledLine1 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
        }
        else if (configType.equals("brilineenable0_1"))
        {
            m_tempEnabledLine2 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
        }
        else if (configType.equals("brilineenable0_2"))
        {
            m_tempEnabledLine3 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(0, 3, m_tempEnabledLine3);
        }
        else if (configType.equals("brilineenable0_3"))
        {
            m_tempEnabledLine4 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(0, 4, m_tempEnabledLine4);
        }
        // Check 2nd NIC properties
        else if (configType.equals("interface1"))
        {
            // Unlike slot 1, a slot 2 type change is reported without checking H.320.
            String previousSlot2Type = m_currentSlot2Type;
            m_currentSlot2Type = newConfigVal;
            trapParams.add(BigBadMama.nullCheck(previousSlot2Type));
            trapParams.add(BigBadMama.nullCheck(m_currentSlot2Type));
            processSNMPTrap(23, trapParams);
        }
        // Check Slot2 line enabled values
        else if (configType.equals("brilineenable1_0"))
        {
            m_tempEnabledLine5 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(1, 1, m_tempEnabledLine5);
        }
        else if (configType.equals("brilineenable1_1"))
        {
            m_tempEnabledLine6 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(1, 2, m_tempEnabledLine6);
        }
        else if (configType.equals("brilineenable1_2"))
        {
            m_tempEnabledLine7 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(1, 3, m_tempEnabledLine7);
        }
        else if (configType.equals("brilineenable1_3"))
        {
            m_tempEnabledLine8 = Math.atoiBoolean(newConfigVal);
            processNicLineEnabledTrap(1, 4, m_tempEnabledLine8);
        }
        // V.35 Ports Used
        else if (configType.equals("v35ports"))
        {
            // The field is updated first, because processV35PortEnabledTrap reads the stored value
            // and not the message.
            m_tempV35PortsUsedSlot1 = newConfigVal;
            processV35PortEnabledTrap(0);
        }
        else if (configType.equals("v35ports1"))
        {
            m_tempV35PortsUsedSlot2 = newConfigVal;
            processV35PortEnabledTrap(1);
        }
        // NIC Line Directory Numbers
        else if (configType.equals("directorynum0_0_0"))
        {
            // Directory numbers are only stored. They raise no trap, but later line traps use them
            // through getNicLineNumber.
            m_isdnLineNum1a = newConfigVal;
        }
        else if (configType.equals("directorynum0_0_1"))
        {
            m_isdnLineNum1b = newConfigVal;
        }
        else if (configType.equals("directorynum0_1_0"))
        {
            m_isdnLineNum1c = newConfigVal;
        }
        else if (configType.equals("directorynum0_2_0"))
        {
            m_isdnLineNum1e = newConfigVal;
        }
        else if (configType.equals("directorynum0_3_0"))
        {
            m_isdnLineNum1g = newConfigVal;
        }
        else if (configType.equals("directorynum1_0_0"))
        {
            m_isdnLineNum2a = newConfigVal;
        }
        else if (configType.equals("directorynum1_0_1"))
        {
            m_isdnLineNum2b = newConfigVal;
        }
        else if (configType.equals("directorynum1_1_0"))
        {
            m_isdnLineNum2c = newConfigVal;
        }
        else if (configType.equals("directorynum1_2_0"))
        {
            m_isdnLineNum2e = newConfigVal;
        }
        else if (configType.equals("directorynum1_3_0"))
        {
            m_isdnLineNum2g = newConfigVal;
        }
        // All branches end here. Nothing is sent unless a branch called a trap method.
        return;
    }

    private void processTrapEvent(Message tempMessage, int tempMsgIdentifier)
    {
        // The readiness check comes before any field update. While SNMP is not ready, the status
        // fields keep their old values, so the first status after it becomes ready is compared
        // against them.
        if (!verifySNMPSystemReady()) return;

        if (tempMessage == null) return;
        int tempParamCount = tempMessage.parameterCount();
        PVector trapParams = new PVector();

        switch (tempMsgIdentifier)
        {
            // The button value is the second parameter, and "lowbattery" in any letter case raises
            // trap 3.
            case 10:         // button message (low battery)
                if (tempParamCount < 3) return;
                String tempButtonValue = tempMessage.parameterAt(1);
                if (tempButtonValue.equalsIgnoreCase("lowbattery"))
                {
                    processSNMPTrap(3);
                }
                break;

            case 49:         // connection update
                // Parameters are the update type, the connection ID and a numeric state, which
                // chooses among states 2, 5, 100, 101 and 102.
                if (tempParamCount < 3) return;
                String tempUpdateType2 = tempMessage.parameterAt(0);
                String tempID = tempMessage.parameterAt(1);
                int tempState = Integer.parseInt(tempMessage.parameterAt(2));
                // An ID of "-1" is dropped before any lookup.
                if (tempID.equals("-1")) return;
                // Check if a far site connection has been established
                if (tempUpdateType2.equals("connection") && tempState == 2)
                {
                    // State 2 reports the connection number from the conference stats as trap 4.
                    trapParams.add(BigBadMama.nullCheck(CONFERENCE_STATS.getConnectionNumber(tempID)));
                    processSNMPTrap(4, trapParams);
                }
                // Check if a far site connection has been lost
                else if (tempUpdateType2.equals("connection") && tempState == 5)
                {
                    // Ignore this trap if getAllCallIDs() returns an empty list
                    String[] activeCallIDs = CONFERENCE_STATS.getAllCallIDs(tempID);
                    // State 5 is reported only while the ID still has call IDs. An empty or null
                    // list drops it.
                    if (activeCallIDs == null || activeCallIDs.length == 0) return;
                    int causeCode = CONFERENCE_STATS.getCauseCode(tempID);
                    // Cause 16 gives trap 5 with the number alone. Any other cause gives trap 6,
                    // which also carries the cause code.
                    if (causeCode == 16)
                    {
                        trapParams.add(BigBadMama.nullCheck(CONFERENCE_STATS.getConnectionNumber(tempID)));
                        processSNMPTrap(5, trapParams);
                    }
                    else
                    {
                        trapParams.add(BigBadMama.nullCheck(CONFERENCE_STATS.getConnectionNumber(tempID)));
                        trapParams.add(BigBadMama.nullCheck(Integer.toString(causeCode), "---", true));
                        processSNMPTrap(6, trapParams);
                    }
                }
                // Check for call packet loss exceeding the threshold
                else if (tempUpdateType2.equals("connection") && tempState == 100)
                {
                    // States 100, 101 and 102 need a fourth parameter holding the measured value,
                    // and send traps 33, 34 and 35 only when that value is non-empty.
                    if (tempParamCount < 4) return;
                    String pktLossVal = tempMessage.parameterAt(3);
                    if (pktLossVal != null && pktLossVal.length() > 0)
                    {
                        trapParams.add(BigBadMama.nullCheck(pktLossVal));
                        processSNMPTrap(33, trapParams);
                    }
                }
                // Check for call packet jitter exceeding the threshold
                else if (tempUpdateType2.equals("connection") && tempState == 101)
                {
                    if (tempParamCount < 4) return;
                    String jitterVal = tempMessage.parameterAt(3);
                    if (jitterVal != null && jitterVal.length() > 0)
                    {
                        trapParams.add(BigBadMama.nullCheck(jitterVal));
                        processSNMPTrap(34, trapParams);
                    }
                }
                // Check for call packet latency exceeding the threshold
                else if (tempUpdateType2.equals("connection") && tempState == 102)
                {
                    if (tempParamCount < 4) return;
                    String latencyVal = tempMessage.parameterAt(3);
                    if (latencyVal != null && latencyVal.length() > 0)
                    {
                        trapParams.add(BigBadMama.nullCheck(latencyVal));
                        processSNMPTrap(35, trapParams);
                    }
                }
                break;

            case 50:        // GMS UI Message
                if (tempParamCount < 1) return;
                String gmsUpdateType = tempMessage.parameterAt(0);
                // "userAssist" raises trap 7 with the number from config key
                // "userphonetechsupport".
                if (gmsUpdateType.equals("userAssist"))
                {
                    trapParams.add(BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("userphonetechsupport")));
                    processSNMPTrap(7, trapParams);
                }
                break;

            case 62:        // status updater message
                if (tempParamCount < 1) return;
                String messageType2 = tempMessage.parameterAt(0);
                String tempUpdateType = tempMessage.parameterAt(1);
                // The first parameter names the source. For "systemstatusupdater", "errors"
                // refreshes only the camera and "status" refreshes every other tracked item.
                if (messageType2.equals("systemstatusupdater"))
                {
                    if (tempUpdateType.equals("errors"))
                    {
                        // Stored before the helper runs, because the helper reads its parameters
                        // from this field.
                        m_currentMessage = tempMessage;
                        processMainCameraStatus();
                    }
                    else if (tempUpdateType.equals("status"))
                    {
                        m_currentMessage = tempMessage;
                        processAutoAnswerStatus();
                        processMicrophoneStatus();
                        processVisualConcertStatus();
                        processTimeServerStatus();
                        processGlobalDirectoryStatus();
                        processGatekeeperStatus();
                        processUPNPStatus();
                        // Both slots are checked on each status message.
                        processNicSlotStatus(0);
                        // Both NIC slots are refreshed from the same status message. Slot 1 uses
                        // parameters 4 to 9 and slot 2 uses parameters 11 to 16.
                        processNicSlotStatus(1);
                    }
                }
                else if (messageType2.equals("ConferenceStatsUpdater"))
                {
                    // ConferenceStatsUpdater messages carry the ID in parameter 2, the state in
                    // parameter 3 and the stats in the payload. A null payload drops the message.
                    tempID = tempMessage.parameterAt(2);
                    tempState = Integer.parseInt(tempMessage.parameterAt(3));
                    IConferenceStatsData tempConfStatsData = (IConferenceStatsData)tempMessage.getPayload();
                    if (tempConfStatsData == null) return;
                    // Check if a far site connection has been established
                    if (tempUpdateType.equals("connection") && tempState == 2)
                    {
                        // Same rule as in message 49, but the far-site number comes from the
                        // payload through StatsHelper.
                        trapParams.add(BigBadMama.nullCheck(STATS_HELP.getFarSiteNumber(tempConfStatsData, tempID)));
                        processSNMPTrap(4, trapParams);
                    }
                    // Check if a far site connection has been lost
                    else if (tempUpdateType.equals("connection") && tempState == 5)
                    {
                        // Ignore this trap if ConfStatsData.getCallIDs() returns an empty list
                        PVector activeCallIDs = tempConfStatsData.getCallIDs(tempID);
                        // The disconnect is reported only while the payload still lists call IDs
                        // for this connection.
                        if (activeCallIDs == null || activeCallIDs.size() == 0) return;
                        String causeCodeStr = tempConfStatsData.getStat(tempID, 16);
                        // Trap 5 needs a non-empty cause that parses to 16. A missing cause goes
                        // to trap 6, and nullCheck is given "---" for it.
                        if (causeCodeStr != null && causeCodeStr.length() > 0 && Integer.parseInt(causeCodeStr) == 16)
                        {
                            trapParams.add(BigBadMama.nullCheck(STATS_HELP.getFarSiteNumber(tempConfStatsData, tempID)));
                            processSNMPTrap(5, trapParams);
                        }
                        else
                        {
                            trapParams.add(BigBadMama.nullCheck(STATS_HELP.getFarSiteNumber(tempConfStatsData, tempID)));
                            trapParams.add(BigBadMama.nullCheck(causeCodeStr, "---", true));
                            processSNMPTrap(6, trapParams);
                        }
                    }
                }
                break;

            case 65:        // login message
                // Needs five parameters: update type, login type, status, user name and client
                // address. Update types other than "adminlogin" and "userlogin" end the case
                // without a trap.
                if (tempParamCount < 5) return;
                String securityUpdateType = tempMessage.parameterAt(0);
                if (!securityUpdateType.equals("adminlogin") &&
                    !securityUpdateType.equals("userlogin")) break;
                String loginType = tempMessage.parameterAt(1);
                String loginStatus = tempMessage.parameterAt(2);
                String loginUserName = tempMessage.parameterAt(3);
                String loginClientAddress = tempMessage.parameterAt(4);
                // Order matters: cases 1 and 2 of processSNMPTrap read the login type first and
                // the client address second.
                trapParams.add(BigBadMama.nullCheck(loginType));
                trapParams.add(BigBadMama.nullCheck(loginClientAddress));
                // Only "success" counts as a successful login. Any other status raises trap 2.
                if (loginStatus.equals("success"))
                {
                    processSNMPTrap(1, trapParams);
                }
                else // failed login
                {
                    processSNMPTrap(2, trapParams);
                }
                break;
        }

        return;
    }

    /**
     * Reads parameter 2 of an errors message. The value is stored even when null, so the next
     * non-null value then counts as a change. A change to "up" raises trap 30 and any other value
     * raises trap 31; for example, "---" followed by "up" sends trap 30.
     */
    private void processMainCameraStatus()
    {
        String previousMainCameraStatus = m_currentMainCameraStatus;
        m_currentMainCameraStatus = m_currentMessage.parameterAt(2);
        if (m_currentMainCameraStatus != null &&
            !m_currentMainCameraStatus.equals(previousMainCameraStatus))
        {
            // Camera status has changed...send trap
            if (m_currentMainCameraStatus.equals("up"))
            {
                processSNMPTrap(30);
            }
            else
            {
                processSNMPTrap(31);
            }
        }
        return;
    }

    private void processAutoAnswerStatus()
    {
        // A change in parameter 37 raises trap 11 with the new value. A null value is stored but
        // sends nothing.
        String previousAutoAnswerStatus = m_currentAutoAnswerStatus;
        m_currentAutoAnswerStatus = m_currentMessage.parameterAt(37);
        if (m_currentAutoAnswerStatus != null &&
            !m_currentAutoAnswerStatus.equals(previousAutoAnswerStatus))
        {
            // Auto Answer setting has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(m_currentAutoAnswerStatus));
            processSNMPTrap(11, trapParams);
        }
        return;
    }

    private void processUPNPStatus()
    {
        // A change in parameter 92 raises trap 32 with the new value.
        String previousUPNPStatus = m_currentUPNPStatus;
        m_currentUPNPStatus = m_currentMessage.parameterAt(92);
        if (m_currentUPNPStatus != null &&
            !m_currentUPNPStatus.equals(previousUPNPStatus))
        {
            // UPNP status has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(m_currentUPNPStatus));
            processSNMPTrap(32, trapParams);
        }
        return;
    }

    private void processMicrophoneStatus()
    {
        // Reads parameter 25. A null or empty value returns before the stored count is touched, so
        // the last count is kept. The value is trimmed before the comparison, so "0" followed by "
        // 2 " sends trap 10 with "2".
        String previousMicCount = m_currentMicCount;
        String tempMicCount = m_currentMessage.parameterAt(25);
        if (tempMicCount == null || tempMicCount.length() == 0) return;
        m_currentMicCount = tempMicCount.trim();

        if (m_currentMicCount != null &&
            !m_currentMicCount.equals(previousMicCount))
        {
            // Microphone count has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(m_currentMicCount));
            processSNMPTrap(10, trapParams);
        }
        return;
    }

    private void processVisualConcertStatus()
    {
        // A change in parameter 26 raises trap 8 if the new value is "attached" and trap 9
        // otherwise.
        String previousVisualConcertStatus = m_currentVisualConcertStatus;
        m_currentVisualConcertStatus = m_currentMessage.parameterAt(26);
        if (m_currentVisualConcertStatus != null &&
            !m_currentVisualConcertStatus.equals(previousVisualConcertStatus))
        {
            // VisualConcert status has changed...send trap
            if (m_currentVisualConcertStatus.equals("attached"))
            {
                processSNMPTrap(8);
            }
            else
            {
                processSNMPTrap(9);
            }
        }
        return;
    }

    private void processTimeServerStatus()
    {
        // The address is refreshed on every status message. Only a change in status raises a trap:
        // trap 15 if the time server is set "Off" in config, otherwise trap 12 for "insync" and
        // trap 13 for anything else, with the address.
        String previousTimeServerStatus = m_currentTimeServerStatus;
        m_currentTimeServerStatus = m_currentMessage.parameterAt(38);
        m_currentTimeServerIPAddress = m_currentMessage.parameterAt(39);
        if (m_currentTimeServerStatus != null &&
            !m_currentTimeServerStatus.equals(previousTimeServerStatus))
        {
            // Timeserver status has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(m_currentTimeServerIPAddress));
            if (m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
            {
                processSNMPTrap(15);
            }
            else if (m_currentTimeServerStatus.equals("insync"))
            {
                processSNMPTrap(12, trapParams);
            }
            else
            {
                processSNMPTrap(13, trapParams);
            }
        }
        return;
    }

    private void processGlobalDirectoryStatus()
    {
        // All five previous statuses are saved before any is overwritten, so each processGDSTrap
        // call compares a slot's old value with its new one.
        String previousGDSStatus1 = m_currentGDSStatus1;
        String previousGDSStatus2 = m_currentGDSStatus2;
        String previousGDSStatus3 = m_currentGDSStatus3;
        String previousGDSStatus4 = m_currentGDSStatus4;
        String previousGDSStatus5 = m_currentGDSStatus5;

        m_currentGDSStatus1 = m_currentMessage.parameterAt(27);
        m_currentGDSIPAddress1 = m_currentMessage.parameterAt(28);
        m_currentGDSStatus2 = m_currentMessage.parameterAt(29);
        m_currentGDSIPAddress2 = m_currentMessage.parameterAt(30);
        m_currentGDSStatus3 = m_currentMessage.parameterAt(31);
        m_currentGDSIPAddress3 = m_currentMessage.parameterAt(32);
        m_currentGDSStatus4 = m_currentMessage.parameterAt(33);
        m_currentGDSIPAddress4 = m_currentMessage.parameterAt(34);
        m_currentGDSStatus5 = m_currentMessage.parameterAt(35);
        m_currentGDSIPAddress5 = m_currentMessage.parameterAt(36);

        // Send the individual traps
        processGDSTrap(previousGDSStatus1, 1);
        // Slots are checked in order, and each can raise at most one trap.
        processGDSTrap(previousGDSStatus2, 2);
        processGDSTrap(previousGDSStatus3, 3);
        processGDSTrap(previousGDSStatus4, 4);
        processGDSTrap(previousGDSStatus5, 5);

        return;
    }

    /**
     * Reports one directory slot. The slot is skipped if its previous status, current status or
     * current address is null or empty. A changed status of "4" raises trap 16, "-1" raises trap
     * 18 and any other value raises trap 17; for example, "---" followed by "4" with an address
     * sends trap 16.
     */
    private void processGDSTrap(String tempPreviousGDSStatus, int tempGDSKey)
    {
        String tempCurrentGDSStatus = null;
        String tempCurrentGDSIPAddress = null;

        if (tempPreviousGDSStatus == null || tempPreviousGDSStatus.length() == 0) return;
        // A key outside 1 to 5 leaves both values null, and the check below returns.
        switch (tempGDSKey)
        {
            case 1:
                tempCurrentGDSStatus = m_currentGDSStatus1;
                tempCurrentGDSIPAddress = m_currentGDSIPAddress1;
                break;
            case 2:
                tempCurrentGDSStatus = m_currentGDSStatus2;
                tempCurrentGDSIPAddress = m_currentGDSIPAddress2;
                break;
            case 3:
                tempCurrentGDSStatus = m_currentGDSStatus3;
                tempCurrentGDSIPAddress = m_currentGDSIPAddress3;
                break;
            case 4:
                tempCurrentGDSStatus = m_currentGDSStatus4;
                tempCurrentGDSIPAddress = m_currentGDSIPAddress4;
                break;
            case 5:
                tempCurrentGDSStatus = m_currentGDSStatus5;
                tempCurrentGDSIPAddress = m_currentGDSIPAddress5;
                break;
        }
        if (tempCurrentGDSStatus == null || tempCurrentGDSStatus.length() == 0 ||
            tempCurrentGDSIPAddress == null || tempCurrentGDSIPAddress.length() == 0) return;
        // Check if Global Directory status has changed
        if (!tempCurrentGDSStatus.equals(tempPreviousGDSStatus))
        {
            // Global Directory status has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(tempCurrentGDSIPAddress));
            if (tempCurrentGDSStatus.equals(Integer.toString(4)))
            {
                processSNMPTrap(16, trapParams);
            }
            else if (tempCurrentGDSStatus.equals(Integer.toString(-1)))
            {
                processSNMPTrap(18, trapParams);
            }
            else
            {
                processSNMPTrap(17, trapParams);
            }
        }
        return;
    }

    private void processGatekeeperStatus()
    {
        // A change to "registered" raises trap 19 with the address. Any other status raises trap
        // 21, with no parameters, when GatekeeperStatus reports the gatekeeper disabled, and trap
        // 20 with the address otherwise.
        String previousGatekeeperStatus = m_currentGatekeeperStatus;
        m_currentGatekeeperStatus = m_currentMessage.parameterAt(18);
        m_currentGatekeeperIPAddress = m_currentMessage.parameterAt(19);
        m_currentGatekeeperType = m_currentMessage.parameterAt(20);
        m_currentGatekeeperVersion = m_currentMessage.parameterAt(21);
        if (m_currentGatekeeperStatus != null &&
            !m_currentGatekeeperStatus.equals(previousGatekeeperStatus))
        {
            // Gatekeeper status has changed...send trap
            PVector trapParams = new PVector();
            trapParams.add(BigBadMama.nullCheck(m_currentGatekeeperIPAddress));
            if (m_currentGatekeeperStatus.equals("registered"))
            {
                processSNMPTrap(19, trapParams);
            }
            else
            {
                if (!GatekeeperStatus.gatekeeperEnabled())
                {
                    processSNMPTrap(21);
                }
                else
                {
                    processSNMPTrap(20, trapParams);
                }
            }
        }
        return;
    }

    /**
     * Stores the slot's NIC state first, even when a later check returns. Line traps are then
     * raised only if the stored card type passes validNicType and SystemSetting reports H.320
     * enabled. Slot numbers other than 0 and 1 return at once.
     */
    private void processNicSlotStatus(int tempSlotNum)
    {
        String tempNicType = null;
        String tempNicState = null;

        if (tempSlotNum == 0)
        {
            m_currentSlot1NicState = m_currentMessage.parameterAt(4);
            tempNicType = m_currentSlot1Type;
            tempNicState = m_currentSlot1NicState;
        }
        else if (tempSlotNum == 1)
        {
            m_currentSlot2NicState = m_currentMessage.parameterAt(11);
            tempNicType = m_currentSlot2Type;
            tempNicState = m_currentSlot2NicState;
        }
        else return;
        if (!STATS_UPDATER_INTERFACE.validNicType(tempNicType)) return;
        if (!SystemSetting.isH320Enabled()) return;

        processNicStatusTraps(tempSlotNum, tempNicType, tempNicState);
        return;
    }

    /**
     * Copies the stored line count and states as "previous" before overwriting them from the
     * message. It also looks up each line's directory number, then hands everything to
     * sendNicStatusTraps. An empty type or state returns before anything is overwritten.
     */
    private void processNicStatusTraps(int tempSlotNum, String tempNicType, String tempNicState)
    {
        if (tempNicType == null || tempNicType.length() == 0 ||
            tempNicState == null || tempNicState.length() == 0) return;

        String[] tempPreviousNicLineStateArray = new String[4];
        String[] tempNicLineStateArray = new String[4];
        String[] tempNicLineNumArray = new String[4];
        String tempPreviousNicLineCount = null;
        String tempCurrentNicLineCount = null;
        int tempPreviousNicLineCountInt = 0;
        int tempCurrentNicLineCountInt = 0;

        // Get previous NIC status information
        if (tempSlotNum == 0)
        {
            tempPreviousNicLineCount = m_currentSlot1TotalLines;
            tempPreviousNicLineStateArray[0] = m_currentSlot1Line1State;
            tempPreviousNicLineStateArray[1] = m_currentSlot1Line2State;
            tempPreviousNicLineStateArray[2] = m_currentSlot1Line3State;
            tempPreviousNicLineStateArray[3] = m_currentSlot1Line4State;
            m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);
            m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
            m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
            m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
            m_currentSlot1Line4State = m_currentMessage.parameterAt(9);
            tempCurrentNicLineCount = m_currentSlot1TotalLines;
            tempNicLineStateArray[0] = m_currentSlot1Line1State;
            tempNicLineStateArray[1] = m_currentSlot1Line2State;
            tempNicLineStateArray[2] = m_currentSlot1Line3State;
            tempNicLineStateArray[3] = m_currentSlot1Line4State;
            tempNicLineNumArray[0] = getNicLineNumber(0, 1);
            tempNicLineNumArray[1] = getNicLineNumber(0, 2);
            tempNicLineNumArray[2] = getNicLineNumber(0, 3);
            tempNicLineNumArray[3] = getNicLineNumber(0, 4);
        }
        else if (tempSlotNum == 1)
        {
            tempPreviousNicLineCount = m_currentSlot2TotalLines;
            tempPreviousNicLineStateArray[0] = m_currentSlot2Line1State;
            tempPreviousNicLineStateArray[1] = m_currentSlot2Line2State;
            tempPreviousNicLineStateArray[2] = m_currentSlot2Line3State;
            tempPreviousNicLineStateArray[3] = m_currentSlot2Line4State;
            m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);
            m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
            m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
            m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
            m_currentSlot2Line4State = m_currentMessage.parameterAt(16);
            tempCurrentNicLineCount = m_currentSlot2TotalLines;
            tempNicLineStateArray[0] = m_currentSlot2Line1State;
            tempNicLineStateArray[1] = m_currentSlot2Line2State;
            tempNicLineStateArray[2] = m_currentSlot2Line3State;
            tempNicLineStateArray[3] = m_currentSlot2Line4State;
            tempNicLineNumArray[0] = getNicLineNumber(1, 1);
            tempNicLineNumArray[1] = getNicLineNumber(1, 2);
            tempNicLineNumArray[2] = getNicLineNumber(1, 3);
            tempNicLineNumArray[3] = getNicLineNumber(1, 4);
        }
        else return;

        // Set values for line count comparisions
        try { tempPreviousNicLineCountInt = Integer.parseInt(tempPreviousNicLineCount); }
        catch(Exception ex) { tempPreviousNicLineCountInt = 0; }
        // A count that does not parse, such as the starting "---", counts as 0. So the first
        // status reporting "2" lines gives previous 0 and current 2, and trap 29 carries "0 2".
        try { tempCurrentNicLineCountInt = Integer.parseInt(tempCurrentNicLineCount); }
        catch(Exception ex) { tempCurrentNicLineCountInt = 0; }

        sendNicStatusTraps(tempSlotNum, tempNicType, tempNicState,
                           tempPreviousNicLineCountInt, tempCurrentNicLineCountInt,
                           tempPreviousNicLineStateArray, tempNicLineStateArray, tempNicLineNumArray);
        return;
    }

    /**
     * Needs non-empty type and state and three arrays of at least four entries. Line checks
     * compare the current state with the previous one and raise trap 26 for "up" and trap 27 for
     * any other state.
     */
    private void sendNicStatusTraps(int tempSlotNum, String tempNicType, String tempNicState,
                                    int tempPreviousNicLineCount, int tempCurrentNicLineCount,
                                    String[] tempPreviousLineStateArray, String[] tempCurrentLineStateArray,
                                    String[] tempLineNumArray)
    {
        if (tempNicType == null || tempNicType.length() == 0 ||
            tempNicState == null || tempNicState.length() == 0 ||
            tempPreviousLineStateArray == null || tempPreviousLineStateArray.length < 4 ||
            tempCurrentLineStateArray == null || tempCurrentLineStateArray.length < 4 ||
            tempLineNumArray == null || tempLineNumArray.length < 4) return;

        boolean tempEnabledPort1 = false;
        boolean tempEnabledPort2 = false;
        boolean workingTempEnabledLine1 = false;
        boolean workingTempEnabledLine2 = false;
        boolean workingTempEnabledLine3 = false;
        boolean workingTempEnabledLine4 = false;

        if (tempSlotNum == 0)
        {
            // V.35 enabled status, from the ports in use
            tempEnabledPort1 = "1".equals(m_tempV35PortsUsedSlot1) || "1+2".equals(m_tempV35PortsUsedSlot1);
            // V.35 ports: "1" enables port 1 only and "1+2" enables both. Any other value,
            // including null, enables neither, because equals with null is false.
            tempEnabledPort2 = "1+2".equals(m_tempV35PortsUsedSlot1);
            // The slot's four stored line-enabled flags are copied into working values, so that
            // the checks below treat both slots the same way.
            workingTempEnabledLine1 = m_tempEnabledLine1;
            workingTempEnabledLine2 = m_tempEnabledLine2;
            workingTempEnabledLine3 = m_tempEnabledLine3;
            workingTempEnabledLine4 = m_tempEnabledLine4;
        }
        else if (tempSlotNum == 1)
        {
            tempEnabledPort1 = "1".equals(m_tempV35PortsUsedSlot2) || "1+2".equals(m_tempV35PortsUsedSlot2);
            tempEnabledPort2 = "1+2".equals(m_tempV35PortsUsedSlot2);
            workingTempEnabledLine1 = m_tempEnabledLine5;
            workingTempEnabledLine2 = m_tempEnabledLine6;
            workingTempEnabledLine3 = m_tempEnabledLine7;
            workingTempEnabledLine4 = m_tempEnabledLine8;
        }
        else return;

        // Check for change of line count
        if (tempCurrentNicLineCount != tempPreviousNicLineCount)
        {
            PVector trapParamsLineCount = new PVector();
            trapParamsLineCount.add(Integer.toString(tempPreviousNicLineCount));
            trapParamsLineCount.add(Integer.toString(tempCurrentNicLineCount));
            processSNMPTrap(29, trapParamsLineCount);
        }

        PVector trapParams = new PVector();

        // Check status of PRI line
        if (tempNicType.indexOf("PRI") > -1)
        {
            // A PRI card is checked only when it reports exactly one line. Any other count raises
            // no line traps for it.
            if (tempCurrentNicLineCount == 1)
            {
                if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                {
                    trapParams.add(tempLineNumArray[0]);
                    if (tempCurrentLineStateArray[0].equals("up"))
                    {
                        processSNMPTrap(26, trapParams);
                    }
                    else
                    {
                        processSNMPTrap(27, trapParams);
                    }
                }
            }
        }
        // Check status of V.35 line(s)
        else if (tempNicType.indexOf("V35") > -1)
        {
            if (tempCurrentNicLineCount == 1)
            {
                if (tempEnabledPort1)
                {
                    if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                    {
                        trapParams.add(tempLineNumArray[0]);
                        if (tempCurrentLineStateArray[0].equals("up"))
                        {
                            processSNMPTrap(26, trapParams);
                        }
                        else
                        {
                            processSNMPTrap(27, trapParams);
                        }
                    }
                }
            }
            else if (tempCurrentNicLineCount == 2)
            {
                if (tempEnabledPort1)
                {
                    if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                    {
                        trapParams.add(tempLineNumArray[0]);
                        if (tempCurrentLineStateArray[0].equals("up"))
                        {
                            processSNMPTrap(26, trapParams);
                        }
                        else
                        {
                            processSNMPTrap(27, trapParams);
                        }
                    }
                }
                if (tempEnabledPort2)
                {
                    if (!tempCurrentLineStateArray[1].equals(tempPreviousLineStateArray[1]))
                    {
                        trapParams.add(tempLineNumArray[1]);
                        if (tempCurrentLineStateArray[1].equals("up"))
                        {
                            processSNMPTrap(26, trapParams);
                        }
                        else
                        {
                            processSNMPTrap(27, trapParams);
                        }
                    }
                }
            }
        }
        // BRI interface
        else if (tempNicType.equals("ISDN_SINGLE_BRI"))
        {
            if (workingTempEnabledLine1)
            {
                if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                {
                    trapParams.add(tempLineNumArray[0]);
                    if (tempCurrentLineStateArray[0].equals("up"))
                    {
                        processSNMPTrap(26, trapParams);
                    }
                    else
                    {
                        processSNMPTrap(27, trapParams);
                    }
                }
            }
        }
        // Quad BRI interface
        else if (tempNicType.equals("ISDN_QUAD_BRI") || tempNicType.equals("BRI"))
        {
            // For quad BRI or "BRI" types, a count of n checks the first n lines, each only if
            // enabled. Counts outside 1 to 4 check no lines.
            switch (tempCurrentNicLineCount)
            {
                case 1:
                    if (workingTempEnabledLine1)
                    {
                        if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                        {
                            trapParams.add(tempLineNumArray[0]);
                            if (tempCurrentLineStateArray[0].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    break;

                case 2:
                    if (workingTempEnabledLine1)
                    {
                        if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                        {
                            trapParams.add(tempLineNumArray[0]);
                            if (tempCurrentLineStateArray[0].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine2)
                    {
                        if (!tempCurrentLineStateArray[1].equals(tempPreviousLineStateArray[1]))
                        {
                            trapParams.add(tempLineNumArray[1]);
                            if (tempCurrentLineStateArray[1].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    break;

                case 3:
                    if (workingTempEnabledLine1)
                    {
                        if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                        {
                            trapParams.add(tempLineNumArray[0]);
                            if (tempCurrentLineStateArray[0].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine2)
                    {
                        if (!tempCurrentLineStateArray[1].equals(tempPreviousLineStateArray[1]))
                        {
                            trapParams.add(tempLineNumArray[1]);
                            if (tempCurrentLineStateArray[1].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine3)
                    {
                        if (!tempCurrentLineStateArray[2].equals(tempPreviousLineStateArray[2]))
                        {
                            trapParams.add(tempLineNumArray[2]);
                            if (tempCurrentLineStateArray[2].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    break;

                case 4:
                    if (workingTempEnabledLine1)
                    {
                        if (!tempCurrentLineStateArray[0].equals(tempPreviousLineStateArray[0]))
                        {
                            trapParams.add(tempLineNumArray[0]);
                            if (tempCurrentLineStateArray[0].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine2)
                    {
                        if (!tempCurrentLineStateArray[1].equals(tempPreviousLineStateArray[1]))
                        {
                            trapParams.add(tempLineNumArray[1]);
                            if (tempCurrentLineStateArray[1].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine3)
                    {
                        if (!tempCurrentLineStateArray[2].equals(tempPreviousLineStateArray[2]))
                        {
                            trapParams.add(tempLineNumArray[2]);
                            if (tempCurrentLineStateArray[2].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    if (workingTempEnabledLine4)
                    {
                        if (!tempCurrentLineStateArray[3].equals(tempPreviousLineStateArray[3]))
                        {
                            trapParams.add(tempLineNumArray[3]);
                            if (tempCurrentLineStateArray[3].equals("up"))
                            {
                                processSNMPTrap(26, trapParams);
                            }
                            else
                            {
                                processSNMPTrap(27, trapParams);
                            }
                        }
                    }
                    break;
            }
        }
        return;
    }

    /**
     * Sends a trap that takes no parameters. Types that need parameters return at their size check
     * when called this way.
     */
    private void processSNMPTrap(int tempTrapType)
    {
        processSNMPTrap(tempTrapType, null);
        return;
    }

    private void processSNMPTrap(int tempTrapType, PVector tempTrapParams)
    {
        // Checked again here because processConfigUpdate and the NIC-enable path call in without
        // checking first.
        if (!verifySNMPSystemReady()) return;

        // Every trap starts with the type-0 text. The check at the end depends on this start.
        StringBuffer tempTrap = new StringBuffer(SNMPTrapType.getTrapText(0));

        switch (tempTrapType)
        {
            case 1:     // login success
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String loginTypeOK = (String)tempTrapParams.elementAt(0);
                String loginClientAddressOK = (String)tempTrapParams.elementAt(1);
                // Login types are coded as "local" 0, "ftp" 1, any type starting with "telnet" 2,
                // "web" 3, and anything else 0. The appended text is the type text, the code, a
                // space and the client address.
                if (loginTypeOK.equals("local"))
                {
                    loginTypeOK = "0";
                }
                else if (loginTypeOK.equals("ftp"))
                {
                    loginTypeOK = "1";
                }
                else if (loginTypeOK.startsWith("telnet"))
                {
                    loginTypeOK = "2";
                }
                else if (loginTypeOK.equals("web"))
                {
                    loginTypeOK = "3";
                }
                else loginTypeOK = "0";
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + loginTypeOK +
                                " " + loginClientAddressOK);
                break;

            case 2:     // login failed
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String loginTypeFailed = (String)tempTrapParams.elementAt(0);
                String loginClientAddressFailed = (String)tempTrapParams.elementAt(1);
                // Same coding as for a successful login, used with the failed-login trap text.
                if (loginTypeFailed.equals("local"))
                {
                    loginTypeFailed = "0";
                }
                else if (loginTypeFailed.equals("ftp"))
                {
                    loginTypeFailed = "1";
                }
                else if (loginTypeFailed.startsWith("telnet"))
                {
                    loginTypeFailed = "2";
                }
                else if (loginTypeFailed.equals("web"))
                {
                    loginTypeFailed = "3";
                }
                else loginTypeFailed = "0";
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + loginTypeFailed +
                                " " + loginClientAddressFailed);
                break;

            case 3:     // low battery
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 4:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String connectedFarSiteNum = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + connectedFarSiteNum);
                break;

            case 5:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String disconnectedFarSiteNum = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + disconnectedFarSiteNum);
                break;

            case 6:
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String failedFarSiteNum = (String)tempTrapParams.elementAt(0);
                String causeCode = (String)tempTrapParams.elementAt(1);
                // The cause code comes before the far-site number, the reverse of the order in
                // which callers add them.
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + causeCode + " " + failedFarSiteNum);
                break;

            case 7:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String userContactPhoneNum = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + userContactPhoneNum);
                break;

            case 8:     // VisualConcert attached
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 9:     // VisualConcert detached
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 10:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String micData = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + micData);
                break;

            case 11:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String autoAnswerSetting = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + autoAnswerSetting);
                break;

            case 12:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String timeServerAddressUp = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + timeServerAddressUp);
                break;

            case 13:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String timeServerAddressDown = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + timeServerAddressDown);
                break;

            case 14:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String timeServerSetting = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + timeServerSetting);
                break;

            case 15:    // time server off
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 16:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String gdsAddressUp = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + gdsAddressUp);
                break;

            case 17:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String gdsAddressDown = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + gdsAddressDown);
                break;

            case 18:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String gdsAddressOff = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + gdsAddressOff);
                break;

            case 19:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String gkAddressUp = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + gkAddressUp);
                break;

            case 20:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String gkAddressDown = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + gkAddressDown);
                break;

            case 21:    // gatekeeper disabled
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 22:
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String oldIPAddress = (String)tempTrapParams.elementAt(0);
                String newIPAddress = (String)tempTrapParams.elementAt(1);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + oldIPAddress +
                                " " + newIPAddress);
                break;

            case 23:
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String oldNicType = (String)tempTrapParams.elementAt(0);
                String newNicType = (String)tempTrapParams.elementAt(1);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + oldNicType +
                                " " + newNicType);
                break;

            case 24:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String lineNumEnabled = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + lineNumEnabled);
                break;

            case 25:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String lineNumDisabled = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + lineNumDisabled);
                break;

            case 26:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                // Reads the last element, not the first, because sendNicStatusTraps adds several
                // line numbers to one shared list.
                String lineNumUp = (String)tempTrapParams.elementAt(tempTrapParams.size() - 1);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + lineNumUp);
                break;

            case 27:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String lineNumDown = (String)tempTrapParams.elementAt(tempTrapParams.size() - 1);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + lineNumDown);
                break;

            case 28:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String v35PortsUsed = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + v35PortsUsed);
                break;

            case 29:
                if (tempTrapParams == null || tempTrapParams.size() < 2) return;
                String oldLineCount = (String)tempTrapParams.elementAt(0);
                String newLineCount = (String)tempTrapParams.elementAt(1);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + oldLineCount +
                                " " + newLineCount);
                break;

            case 30:    // main camera up
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 31:    // main camera down
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType));
                break;

            case 32:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String upnpStatus = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + upnpStatus);
                break;

            case 33:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String pktLossStat = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + pktLossStat);
                break;

            case 34:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String jitterStat = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + jitterStat);
                break;

            case 35:
                if (tempTrapParams == null || tempTrapParams.size() < 1) return;
                String latencyStat = (String)tempTrapParams.elementAt(0);
                tempTrap.append(SNMPTrapType.getTrapText(tempTrapType) + latencyStat);
                break;

        }  // end of switch

        String tempTrapStr = tempTrap.toString();
        // A type with no case leaves the text equal to the type-0 start, so nothing is sent. The
        // result of sendToSystem is not used here.
        if (tempTrapStr != null && !tempTrapStr.equals(SNMPTrapType.getTrapText(0)))
        {
            sendToSystem(tempTrap.toString());
        }
        return;
    }

    /**
     * Looks up the line's directory number and sends trap 24 if the line is enabled or trap 25 if
     * it is disabled.
     */
    private void processNicLineEnabledTrap(int tempSlotNum, int tempLinePosition, boolean tempEnabledState)
    {
        String lineNumber = getNicLineNumber(tempSlotNum, tempLinePosition);
        PVector trapParams = new PVector();
        trapParams.add(lineNumber);
        if (tempEnabledState)
        {
            processSNMPTrap(24, trapParams);
        }
        else
        {
            processSNMPTrap(25, trapParams);
        }
    }

    private void processV35PortEnabledTrap(int tempSlotNum)
    {
        // Stays null for a slot other than 0 or 1, and in that case no trap is sent.
        String v35PortsStatusText = null;

        if (tempSlotNum == 0)
        {
            // The stored ports value is reduced to "1", "1+2" or "none". A null or unrecognised
            // value becomes "none", so trap 28 is still sent for it.
            if (m_tempV35PortsUsedSlot1 != null)
            {
                if (m_tempV35PortsUsedSlot1.equals("1"))
                {
                    v35PortsStatusText = "1";
                }
                else if (m_tempV35PortsUsedSlot1.equals("1+2"))
                {
                    v35PortsStatusText = "1+2";
                }
                else v35PortsStatusText = "none";
            }
            else v35PortsStatusText = "none";
        }
        else if (tempSlotNum == 1)
        {
            if (m_tempV35PortsUsedSlot2 != null)
            {
                if (m_tempV35PortsUsedSlot2.equals("1"))
                {
                    v35PortsStatusText = "1";
                }
                else if (m_tempV35PortsUsedSlot2.equals("1+2"))
                {
                    v35PortsStatusText = "1+2";
                }
                else v35PortsStatusText = "none";
            }
            else v35PortsStatusText = "none";
        }
        if (v35PortsStatusText != null && v35PortsStatusText.length() > 0)
        {
            PVector trapParams = new PVector();
            trapParams.add(v35PortsStatusText);
            processSNMPTrap(28, trapParams);
        }
    }

    /**
     * Maps a slot and position from 1 to 4 to a stored directory number. Position 2 picks the b
     * field on a card whose type contains "V35" and the c field on any other card. A pair with no
     * mapping passes null to nullCheck.
     */
    private String getNicLineNumber(int tempSlotNum, int tempLinePosition)
    {
        String lineNumber = null;

        if (tempSlotNum == 0 && tempLinePosition == 1)
        {
            lineNumber = m_isdnLineNum1a;
        }
        else if (tempSlotNum == 0 && tempLinePosition == 2)
        {
            if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1)
            {
                lineNumber = m_isdnLineNum1b;
            }
            else lineNumber = m_isdnLineNum1c;
        }
        else if (tempSlotNum == 0 && tempLinePosition == 3)
        {
            lineNumber = m_isdnLineNum1e;
        }
        else if (tempSlotNum == 0 && tempLinePosition == 4)
        {
            lineNumber = m_isdnLineNum1g;
        }
        else if (tempSlotNum == 1 && tempLinePosition == 1)
        {
            lineNumber = m_isdnLineNum2a;
        }
        else if (tempSlotNum == 1 && tempLinePosition == 2)
        {
            if (m_currentSlot2Type != null && m_currentSlot2Type.indexOf("V35") > -1)
            {
                lineNumber = m_isdnLineNum2b;
            }
            else lineNumber = m_isdnLineNum2c;
        }
        else if (tempSlotNum == 1 && tempLinePosition == 3)
        {
            lineNumber = m_isdnLineNum2e;
        }
        else if (tempSlotNum == 1 && tempLinePosition == 4)
        {
            lineNumber = m_isdnLineNum2g;
        }
        return BigBadMama.nullCheck(lineNumber);
    }

    // Sends the trap message to native code.  Returns the result array, or null on failure.
    public static Object[] sendToSystem(String queryMessage)
    {
        // A null or empty message returns null without calling native code.
        Object[] queryResults = null;
        if (queryMessage == null || queryMessage.length() == 0) return (null);
        CmdResult resultObj = new CmdResult();
        int queryResultInt = -1;
        queryResultInt = NativeAccess.sendMessage(queryMessage, resultObj);
        // Success needs all three: a return of 0 from sendMessage, a result code of 0 and a
        // non-null result array. Any other combination returns null.
        if (queryResultInt == 0 && resultObj.resultCode() == 0 && resultObj.result() != null)
        {
            queryResults = resultObj.result();
        }
        return (queryResults);
    }

    private void doSubscribing()
    {
        // The subscriptions are made while holding the registrar's lock.
        synchronized (REGISTRAR)
        {
            REGISTRAR.subscribe(3,
                                this);

            REGISTRAR.subscribe(4, 19,
                                this);

            REGISTRAR.subscribe(12,
                                this);

            REGISTRAR.subscribe(15,
                                this);

            REGISTRAR.subscribe(11, 49,
                                this);

            REGISTRAR.subscribe(14, 62,
                                this);
        }

        // The agent subscribes to the status updater before asking it to refresh, so the status
        // the refresh produces reaches an agent that is already registered.
        STATS_UPDATER_INTERFACE.subscribe(this);
        STATS_UPDATER_INTERFACE.refreshSystemStatus(0);
        return;
    }

    private void doUnsubscribing()
    {
        // Removes the registrar subscriptions and the status updater subscription made in
        // doSubscribing.
        REGISTRAR.unsubscribe(3, this);
        REGISTRAR.unsubscribe(4, 19, this);
        REGISTRAR.unsubscribe(12, this);
        REGISTRAR.unsubscribe(15, this);
        REGISTRAR.unsubscribe(11, this);
        REGISTRAR.unsubscribe(14, this);
        STATS_UPDATER_INTERFACE.unsubscribe(this);
        return;
    }

    /**
     * Stops listening before calling halt, so no new messages are handed to the thread while it is
     * stopping.
     */
    public synchronized void quitWorking()
    {
        doUnsubscribing();
        halt();
        return;
    }

    public void run()
    {
        // Lowest priority, so trap handling gives way to other threads. It is set before the
        // inherited loop starts.
        setPriority(Thread.MIN_PRIORITY);
        super.run();
        return;
    }
}
