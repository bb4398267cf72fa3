/*
 * Runs a status screen that turns status messages and configuration changes into icons, labels and
 * detail popups for network slots, the IP network, microphones and other system rows. init
 * subscribes for messages, builds the widgets for the detected system type and asks the status
 * updater for a first refresh. update routes each message: a status message is stored in
 * m_currentMessage and read by index in the process methods, configuration changes patch scratch
 * fields, and a label message builds lines that a popup method shows. setSelected then focuses the
 * first row whose icon signals a problem.
 */
package rallavex.screens;
import java.awt.Component;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LabelJustification;
import rallavex.constants.StatsConstants;
import rallavex.constants.TaskPreformace;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.BigBadMama;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;
import rallavex.message.ButtonPressed;
import rallavex.message.MessageFactory;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import java.awt.Point;
import java.awt.event.KeyEvent;
import rallavex.control.PButton;
import rallavex.control.PTitle;
import rallavex.widget.WidgetTitle;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;

/**
 * A class containing all System Status elements.
 */
public class SystemStatus extends ContentPanel {
	protected static final boolean DEBUG_OUTPUT = false;
	protected static final boolean DEBUG_PERFORMANCE = false;
	private static final String STR_TAB = "    ";
	private static final boolean TWO_WAN_SLOTS = false;
	
	/* SYSTEM MANAGERS */
	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	/**
	 * Shared configuration source. The field initializers below read it once while the screen
	 * object is built; after that the scratch copies change only through the configuration-change
	 * branch of update, although a few popup branches still read values such as the meeting
	 * password straight from the configuration at the moment the popup is built.
	 */
	private static final ConfigurationManager	CONFIG_MANAGER 			= ConfigurationManager.getInstance();
	/**
	 * Used only by init, which fetches the microphone statistics object from it into
	 * m_micStatsData.
	 */
	private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER	= SystemStatusDataManager.getInstance();

	/* LOCAL MANAGERS */
	private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

	/**
	 * Row component that setSelected gives focus to. It stays null until one of the three
	 * setFocusToFirstDownArrow methods runs, and each of those methods assigns it on every branch
	 * before setSelected reads it, so the value always reflects the icons as they were at the last
	 * selection.
	 */
	private Component m_defaultFocusComp = null;

	/* LAST MESSAGE */
	private Message m_currentMessage = null;

	/* INITIAL CONFIG */
	private String m_systemSerialNumber	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("serialnumber"));
	/**
	 * Scratch IPv4 address. The configuration-change branch of update replaces it, and both the IP
	 * popup and processIPNetworkStatus test it, rejecting for example the all-zero address or the
	 * ..waiting.. marker before reporting the address as usable.
	 */
	private String m_systemIPAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"));

	/**
	 * The three IPv6 addresses are read only here. The IP popup treats an address equal to "---"
	 * as unknown and shows its IPv6 section only when at least one of the three differs from that
	 * placeholder; processIPNetworkStatus tests the global and site-local ones for validity.
	 */
	private String m_IPv6GlobalAddress		= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
	private String m_IPv6LinkLocalAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
	private String m_IPv6SiteLocalAddress	= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));
	
	/**
	 * Slot 1 NIC type string. It is matched by substring for PRI and V35 and exactly for
	 * ISDN_SINGLE_BRI and ISDN_QUAD_BRI; the popup and icon code test PRI before V35, so a string
	 * containing both is handled as PRI. It may be null, which the label popup guards against
	 * before its substring tests.
	 */
	private String m_currentSlot1Type	= CONFIG_MANAGER.getConfigVar("interface");
    private boolean m_tempEnabledLine1  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    /**
     * Raw V35 port setting for slot 1. setEnabledPortSettings converts it into the two slot 1 port
     * flags, and the icons and popup read those flags rather than this string.
     */
    private String m_tempV35PortsUsedSlot1  	= CONFIG_MANAGER.getConfigVar("v35ports");
    
	/**
	 * When a slot 1 PRI line is not up, this flag makes the popup say NIC_IS_UPLOADED instead of
	 * DOWN_TAG.
	 */
	private boolean m_bSlot1NICIsUploaded = getConfigValBoolean("nicupload");
	
	
	/**
	 * Slot 2 NIC type. Only the label popup and getNicLineDisplayText read it, because the status
	 * branch of update processes slot 1 alone; slot 2 therefore has popup text but its line states
	 * are never refreshed from status messages.
	 */
	private String m_currentSlot2Type	= CONFIG_MANAGER.getConfigVar("interface1");
	
    private boolean m_tempEnabledLine5  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8  = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
	
	
    /**
     * Slot 2 V35 port setting. Nothing converts it at construction, so the slot 2 port flags stay
     * false until update receives a v35ports1 change and calls setEnabledPortSettings with slot 1.
     */
    private String m_tempV35PortsUsedSlot2 	= CONFIG_MANAGER.getConfigVar("v35ports1");
    /**
     * Slot 2 counterpart of the upload flag, consulted by the popup when a slot 2 PRI line is not
     * up.
     */
    private boolean m_bSlot2NICIsUploaded = getConfigValBoolean("nicupload1");
    
	/**
	 * DHCP mode string. When the embedded IP address is unusable, the IP popup shows a
	 * registration-failure line for client or server and a no-carrier warning for off or any other
	 * value.
	 */
	private String  m_ipAddressType = CONFIG_MANAGER.getConfigVar("dhcp_flg");
	
	/* CURRENT VALUES */
	private String m_currentSlot1NicState 		= "---";
	/**
	 * These slot and line strings start as "---" and are overwritten from each status message by
	 * displayNicStatus. Line states are compared with "up", so the placeholder, or any other text,
	 * reads as not up in both the icons and the popup.
	 */
	private String m_currentSlot1TotalLines 	= "---";
	private String m_currentSlot1Line1State 	= "---";
	private String m_currentSlot1Line2State 	= "---";
	private String m_currentSlot1Line3State 	= "---";
	private String m_currentSlot1Line4State 	= "---";
	
	private String m_currentSlot2NicState 		= "---";
	private String m_currentSlot2TotalLines 	= "---";
	private String m_currentSlot2Line1State 	= "---";
	private String m_currentSlot2Line2State 	= "---";
	private String m_currentSlot2Line3State 	= "---";
	private String m_currentSlot2Line4State 	= "---";
	
	
	/**
	 * V35 port enable flags, set only by setEnabledPortSettings. While a flag is false its port
	 * reads as disabled in the icons and the popup, even when the line state is up.
	 */
	private boolean m_currentEnabledSlot1Port1 = false;
	private boolean m_currentEnabledSlot1Port2 = false;
	private boolean m_currentEnabledSlot2Port1 = false;
	private boolean m_currentEnabledSlot2Port2 = false;
	
	/**
	 * Status strings below also start as "---" and are filled by the process methods. The popups
	 * compare them with fixed values, so while a placeholder is present each popup falls to its
	 * default text, for example the no-carrier warning or the low-battery message.
	 */
	private String m_currentIpNetworkStatus 			= "---";
	private String m_currentRemoteBatteryStatus 		= "---";
	private String m_currentLogStatus					= "---";
	private String m_currentLogStorageDeviceStatus		= "---";
	private String m_currentLogThreshold				= "---";
	private String m_currentLogPercentFilled			= "---";
	/**
	 * Only the meeting password age is read from the status message and used by the screen; the
	 * room and remote values keep their placeholders.
	 */
	private String m_currentPWAgeStatusRoom				= "---";
	private String m_currentPWAgeStatusMeeting			= "---";
	private String m_currentPWAgeStatusRemote			= "---";
	/**
	 * Microphone status, starting as "0" so the microphone popup takes its no-microphone branch
	 * before any status arrives. processMicrophoneStatus stores the trimmed status here and
	 * rewrites it to "-1" when a numeric count is unparsable or outside 0 to 5.
	 */
	private String m_currentMicCount					= "0";
	private String[] m_currentMicStatsData1				= null;
	private String[] m_currentMicStatsData2				= null;
	private String[] m_currentMicStatsData3				= null;
	private String[] m_currentMicStatsData4				= null;
	private String[] m_currentMicStatsData5				= null;
	/**
	 * Filled in init from the statistics manager, looked up by the microphone statistics type.
	 */
	private MicrophoneStatsData m_micStatsData			= null;
	/**
	 * Auto-answer state from the status message; both the icon and the popup compare it
	 * case-insensitively with Yes, No and Do_Not_Disturb.
	 */
	private String m_currentAutoAnswerStatus			= "---";
	/**
	 * Set to snvalid or sninvalid by processSerialNumberStatus from a configuration flag rather
	 * than from the status message; the initial placeholder counts as invalid in the serial-number
	 * popup.
	 */
	private String m_currentSeralNumbertatus			= "---";
	
	/**
	 * Read only while the widgets are built, so setShowNextButtonFlag(false) must be called before
	 * init for the next button to be hidden and the back button moved into its place.
	 */
	private boolean m_bShowNext = true;

	/**
	 * Error flags raised while the microphone popup lines are built. The popup dispatch checks
	 * them in VTX, speakerphone, audio mixer order to pick an image layout, and all three are
	 * cleared at the end of every label message.
	 */
	private boolean m_bVTXError 	= false;
	
	private boolean m_bSpeakerphoneError	= false;
	private boolean m_bAudioMixerError	= false;


	/**
	 * Registers for messages, loads the microphone data and builds the widgets before subscribing
	 * to the status updater and requesting a refresh, so the icons and labels that the process
	 * methods look up by name already exist, hidden and preset, when the first status arrives.
	 */
	public void init() {
		
		TaskPreformace taskTimer = null;
		super.init();
		subscribe(2);
		REGISTRAR.subscribe(4, 19,  this);
		REGISTRAR.subscribeRemote(14, this);

		// The cast assumes the manager returns a MicrophoneStatsData for the microphone type.
		m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
		
		initAllWidgets();
		
		// removeAll cancels this subscription before the components are removed.
		m_sysStatsUpdater.subscribe(this);

		// Asks for an immediate status refresh; its reply arrives through update as a status
		// message for the updater target.
		m_sysStatsUpdater.refreshSystemStatus(0);

	}


        /**
         * Dispatches on the message identifier. Each branch first checks a minimum parameter count
         * and breaks out when it is not met; unknown identifiers are ignored.
         */
        public void update(Message aMessage)
        {
            // Read once so every case works from the same identifier and count.
            int tempMsgIdentifier = aMessage.getIdentifier();
            int tempMsgParamCount = aMessage.parameterCount();

            switch (tempMsgIdentifier)
            {
                // Button pressed.
                case 43:
                {
                    // The button itself travels in the payload, not in the parameters;
                    // onButtonPressed unpacks and checks it.
                    if (tempMsgParamCount < 1)
                        break;
                    onButtonPressed(aMessage);
                }
                break;

                // We have a menu change.
                case 62:
                {
                    if (tempMsgParamCount < 1)
                        break;

                    // Both sides are lower-cased, so the updater target name matches in any letter
                    // case; messages aimed at other targets are ignored.
                    String targetName = aMessage.parameterAt(0).toLowerCase();

                    if (!targetName.equals("systemstatusupdater"))
                        break;

                    // Only the status sub-type does work; an errors sub-type and any other value
                    // leave every field unchanged.
                    String messageSubType = aMessage.parameterAt(1).toLowerCase();
                    if (messageSubType.equals("errors"))
                    {
                        // errors are not handled here
                    }
                    else if (messageSubType.equals("status"))
                    {
                        TaskPreformace screenUpdateTaskTimer = null;

                        // Stored before any process call because each process method, and
                        // displayNicStatus under processNicSlotStatus, reads its values from this
                        // message by index. The label popups later use the values those methods
                        // copied into fields, not the message itself.
                        m_currentMessage = aMessage;  //store this for later use
                        // Only slot 1 is processed here, so the slot 2 line fields keep their
                        // placeholders and no slot 2 icons are updated from status.
                        processNicSlotStatus(0);
                        processIPNetworkStatus();

                        processAutoAnswerStatus();
                        processRemoteBatteryStatus();
                        // Where isHuangHe is true the serial-number row is refreshed instead of
                        // the log, password and microphone rows, matching the widgets
                        // initAllWidgetsHuangHe prepares.
                        if(SystemType.isHuangHe())
                            processSerialNumberStatus();
                        else
                        {
                            processLogStatus();
                            processPasswordStatus();
                            processMicrophoneStatus();
                        }
                    }
                }
                break;

                // Configuration change.
                case 19:
                {
                    // A configuration change needs a name and a value. It only updates scratch
                    // fields, which take effect at the next status refresh or label popup, except
                    // the V35 port settings which are converted immediately.
                    if (tempMsgParamCount < 2)
                        break;

                    String settingName = aMessage.parameterAt(0).toLowerCase();
                    String newConfigVal = aMessage.parameterAt(1);

                    // Empty names or values are dropped, so this path never clears a scratch field
                    // to an empty string; the previous value stays in place.
                    if (settingName == null || settingName.length() == 0 ||
                            newConfigVal == null || newConfigVal.length() == 0)
                        break;

                    // Save the configuration in our scratch var.
                    if (settingName.equals("ipaddress"))
                    {
                        m_systemIPAddress = newConfigVal;
                    }
                    else if (settingName.equals("interface"))
                    {
                        m_currentSlot1Type = newConfigVal;
                    }
                    else if (settingName.equals("brilineenable0_0"))
                    {
                        // Each BRI enable flag is converted from its text with the same helper
                        // used for the upload flags below.
                        m_tempEnabledLine1 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_1"))
                    {
                        m_tempEnabledLine2 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_2"))
                    {
                        m_tempEnabledLine3 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_3"))
                    {
                        m_tempEnabledLine4 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("interface1"))
                    {
                        m_currentSlot2Type = newConfigVal;
                    }
                    else if (settingName.equals("brilineenable1_0"))
                    {
                        m_tempEnabledLine5 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_1"))
                    {
                        m_tempEnabledLine6 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_2"))
                    {
                        m_tempEnabledLine7 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_3"))
                    {
                        m_tempEnabledLine8 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("dhcp_flg"))
                    {
                        m_ipAddressType = newConfigVal;
                    }
                    else if (settingName.equals("nicupload"))
                    {
                        m_bSlot1NICIsUploaded = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("nicupload1"))
                    {
                        m_bSlot2NICIsUploaded = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }                    
                    else if (settingName.equals("v35ports"))
                    {
                        // A V35 port change recomputes the slot's port flags at once, because the
                        // icons and popup read the flags rather than this string.
                        m_tempV35PortsUsedSlot1 = newConfigVal;
                        setEnabledPortSettings(0);
                    }
                    else if (settingName.equals("v35ports1"))
                    {
                        m_tempV35PortsUsedSlot2 = newConfigVal;
                        setEnabledPortSettings(1);
                    }
                }
                break;

                // Label update: show the details behind the selected status label.
                case 9:
                {
                    // Label messages carry the widget variable name of the selected row as their
                    // first parameter.
                    if (tempMsgParamCount < 1)
                        break;

                    // Lower-cased and compared with lower-cased literals, so the name may arrive
                    // in any case. A name matching no branch leaves the list empty, and no popup
                    // appears.
                    String labelName = aMessage.parameterAt(0).toLowerCase();

                    // Collects the popup lines in display order; the dispatch after the branches
                    // picks a layout from the list size and the error flags.
                    PVector displayInfo = new PVector();

                    // Slot 1 details come in three forms: all lines disabled when H.320 is off,
                    // per-line states for a recognised NIC, or placeholders when no NIC is
                    // recognised.
                    if( (labelName.equals( "networkSlot1Label".toLowerCase()))){
					// With H.320 disabled every line reads DISABLEDSTR whatever its live state.
					// The number of lines still follows the NIC type, and a null type falls
					// through to the four-line Quad BRI layout.
					if ( !SystemSetting.isH320Enabled() )
					{
						// Inform the user of the type of NIC installed.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
						// Maximum native H.320 speed, followed directly by the KBPS_STR unit with
						// no space between them.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());

						// Before getting the individual line display information, first see whether the current nic
						// is a PRI nic.  If so, display unique information.
						if ( m_currentSlot1Type != null && m_currentSlot1Type.indexOf("PRI") > -1 )
						{ // it's a PRI
							// A PRI card is shown as a single line, V35 as two ports, single BRI
							// as one line and Quad BRI as four.
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
						}
						else if( m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1 )
						{ // it's a V35
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
						}
						else if( m_currentSlot1Type != null && m_currentSlot1Type.equals("ISDN_SINGLE_BRI") )
						{ // it's a Single BRI
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
						}
						else {  // it's a Quad BRI
							// Display Lines 1-4
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 3, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 4, "DISABLEDSTR" ));
						}
					}
					else if (m_sysStatsUpdater.validNicType( m_currentSlot1Type ))
                    {
                        // Inform the user of the type of NIC installed.
                        displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                        displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                        
                        // If the NIC is for upload, mark it, else display the state of the PRI.
                        if ( m_currentSlot1Type.indexOf("PRI") > -1 )
                        {
                            // it's a PRI, Display the state.
							if (m_currentSlot1Line1State.equals("up")) {
                                // UP_TAG is used only for an exact "up" state; otherwise the
                                // upload flag chooses NIC_IS_UPLOADED over DOWN_TAG, so state
                                // "down" with the flag true reports the NIC as uploaded.
                                displayInfo.add( getNicLineDisplayText(0, 1, "UP_TAG") );
                            } else {
                                if ( m_bSlot1NICIsUploaded ){
                                    displayInfo.add( getNicLineDisplayText(0, 1, "NIC_IS_UPLOADED") );
                                } else {
                                    displayInfo.add( getNicLineDisplayText(0, 1, "DOWN_TAG") );
                                }
                            }
                        }
                        else {
                            if ( m_currentSlot1Type.equals("ISDN_SINGLE_BRI") )
                            {  // it's a Single BRI
                                if (m_tempEnabledLine1)
                                {
                                    if (m_currentSlot1Line1State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG" ));
                                }
                                else
                                {
                                    // This line is disabled.
                                    displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
                                }
                            }
                            else if( m_currentSlot1Type.indexOf("V35") > -1 )
                            {
                                // For V35 the port flag from setEnabledPortSettings decides first:
                                // a disabled port reads DISABLEDSTR even when its line is up, and
                                // an enabled port reads UP_TAG or DOWN_TAG. With v35ports set to
                                // "1", port 2 always shows DISABLEDSTR.
                                if( m_currentSlot1Line1State.equals("up")){
                                    if ( m_currentEnabledSlot1Port1 )
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR"));
                                }
                                else
                                {
                                    if ( m_currentEnabledSlot1Port1 )
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR"));
                                }

                                if( m_currentSlot1Line2State.equals("up")){
                                    if ( m_currentEnabledSlot1Port2 )
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "UP_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR"));
                                }
                                else
                                {
                                    if ( m_currentEnabledSlot1Port2 )
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DOWN_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR"));
                                }

                            }
                            else
                            {
                                // it's a Quad BRI
                                // Display Lines 1-4
                                if (m_tempEnabledLine1)
                                {
                                    // Quad BRI lists all four lines, each gated by its own enable
                                    // flag before its stored state is consulted.
                                    if (m_currentSlot1Line1State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG" ));
                                }
                                else
                                {
                                    // This line is disabled.
                                    displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine2)
                                {
                                    if (m_currentSlot1Line2State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine3)
                                {
                                    if (m_currentSlot1Line3State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 3, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 3, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 3, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine4)
                                {
                                    if (m_currentSlot1Line4State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 4, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 4, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 4, "DISABLEDSTR" ));
                                }
                            }
                        }
                    }
                    else
                    {
                        // No recognised NIC: the slot heading and the four line headings are
                        // listed with "---" values, so the popup still shows five lines.
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                    }

                }else if((labelName.equals( "networkSlot2Label".toLowerCase()))){
                    // EAP statistics lead the slot 2 popup whenever the text is longer than one
                    // character, before the H.320 check; the text comes from EAPStatsUpdater and
                    // does not depend on the NIC.
                    String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStats();
                    if (EAPstatsMsg.length() > 1 ){
                        displayInfo.add(new StringBuffer().append("\n").append(EAPstatsMsg).toString());
                    }

					if ( !SystemSetting.isH320Enabled() )
					{
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
						
						// Display whether H.320 calls are supported on this system.
                                                               if ( SystemSetting.canDialH320Natively() )
                                                               {
                                                                   // UP_TAG and DOWN_TAG are reused here to express
                                                                   // whether native H.320 dialling is available.
                                                                   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString() );
                                                               }
                                                               else
                                                               {
                                                                   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString() );
                                                               }

						// Before getting the individual line display information, first see whether the current nic
						// is a PRI nic.  If so, display unique information.
						if ( m_currentSlot2Type != null && m_currentSlot2Type.indexOf("PRI") > -1 )
						{ // it's a PRI
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
						}
						else if( m_currentSlot2Type != null && m_currentSlot2Type.indexOf("V35") > -1 )
						{ // it's a V35
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
						}
						else if( m_currentSlot2Type != null && m_currentSlot2Type.equals("ISDN_SINGLE_BRI") )
						{ // it's a Single BRI
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
						}
						else {  // it's a Quad BRI
							// Display Lines 1-4
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 3, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 4, "DISABLEDSTR" ));
						}
					}
					else if (m_sysStatsUpdater.validNicType( m_currentSlot2Type ))
                    {
						// A recognised slot 2 NIC gets its type and speed lines, then the same
						// H.320 availability line as the disabled case.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
						
						// Display whether H.320 calls are supported on this system.
						if ( SystemSetting.canDialH320Natively() )
						{
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString() );
						}
						else
						{
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString() );
						}
                        
                        // If the NIC is for upload, mark it, else display the state of the PRI.
                        if ( m_currentSlot2Type.indexOf("PRI") > -1 )
                        {
                            // it's a PRI, Display the state.
                            if (m_currentSlot2Line1State.equals("up")) {
                                displayInfo.add( getNicLineDisplayText(1, 1, "UP_TAG") );
                            }
                            else {
                                // Same PRI rule as slot 1, with the slot 2 upload flag deciding
                                // between uploaded and down.
                                if ( m_bSlot2NICIsUploaded ){
                                    displayInfo.add( getNicLineDisplayText(1, 1, "NIC_IS_UPLOADED") );
                                }
                                else {
                                    displayInfo.add( getNicLineDisplayText(1, 1, "DOWN_TAG") );
                                }
                            }
                        }
                        else {
                        // Single BRI in slot 2 is gated by enable flag 5, the first slot 2 line.
                        if ( m_currentSlot2Type.equals("ISDN_SINGLE_BRI") )
                        {  // it's a Single BRI
                            if (m_tempEnabledLine5)
                            {
                                if (m_currentSlot2Line1State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG" ));
                            }
                            else
                            {
                                // This line is disabled.
                                displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
                            }
                        }
                        else if( m_currentSlot2Type.indexOf("V35") > -1 )
                        {
                            // The slot 2 port flags come only from a v35ports1 configuration
                            // change, so before one arrives both slot 2 ports read DISABLEDSTR.
                            if( m_currentSlot2Line1State.equals("up")){
                                if ( m_currentEnabledSlot2Port1)
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR"));
                            }
                            else
                            {
                                if ( m_currentEnabledSlot2Port1)
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR"));
                            }
                            if( m_currentSlot2Line2State.equals("up")){
                                if ( m_currentEnabledSlot2Port2)
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "UP_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR"));
                            }
                            else
                            {
                                if ( m_currentEnabledSlot2Port2)
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DOWN_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR"));
                            }
                        }
                        else
                        {  // it's a Quad BRI
                            // Display Lines 1-4
                            if (m_tempEnabledLine5)
                            {
                                // Quad BRI lines for slot 2 use enable flags 5 to 8 in order
                                // against the four slot 2 line states.
                                if (m_currentSlot2Line1State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG" ));
                            }
                            else
                            {
                                // This line is disabled.
                                displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine6)
                            {
                                if (m_currentSlot2Line2State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine7)
                            {
                                if (m_currentSlot2Line3State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 3, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 3, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 3, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine8)
                            {
                                if (m_currentSlot2Line4State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 4, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 4, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 4, "DISABLEDSTR" ));
                            }
                        }
                    }
                    }
                    else
                    {
                        // Placeholder lines for an unrecognised slot 2 NIC, using the slot 2
                        // heading.
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                    }


                }else if( (labelName.equals( "serialnumLabel".toLowerCase()))){
                      // The valid or invalid tag comes from the last processSerialNumberStatus
                      // call; before one runs, the "---" placeholder yields the invalid text. The
                      // serial number read at construction follows in parentheses.
                      if(m_currentSeralNumbertatus.equals("snvalid"))
                      {
                          displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SYSSERNUM_VALID")).append("(").append(m_systemSerialNumber).append(")").toString());

                      }
                      else
                      {
                          displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SYSSERNUM_INVALID")).append("(").append(m_systemSerialNumber).append(")").toString());

                      }
                }
                    else if( (labelName.equals( "ipNetworkLabel".toLowerCase())))
                    {

                        // Without a LAN connection only LAN_NOT_ENABLED is shown. With one,
                        // optional EAP text comes first and the stored IP status then chooses the
                        // remaining lines.
                        if (SystemSetting.isConnectedToLAN())
                        {

                            //Display the current EAP-Status at front.
                            if (ConfigurationManager.getInstance().getConfigVarBoolean("dot1xenabled"))
                            {
                                // EAP text is fetched only when the dot1x configuration flag is
                                // set, and is added only when longer than one character.
                                String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStats();
                                if (EAPstatsMsg.length() > 1 ){
                                    displayInfo.add(new StringBuffer().append("\n").append(EAPstatsMsg).toString());
                                }

                                // Traces the raw EAP text between quotes, so an empty result is
                                // visible in the trace.
                                Trace.traceDebug(new StringBuffer().append("#### EAPstatsMsg = \"").append(EAPstatsMsg).append("\"").toString());
                            }

                            
                            // A status beginning with ipconflict carries text after the prefix
                            // that becomes the single substitution value of the FATAL_IPINUSE
                            // format; for instance "ipconflictABC" supplies "ABC".
                            if (m_currentIpNetworkStatus.startsWith("ipconflict")){
                                String workingText=LanguageBuilder.translateTag("FATAL_IPINUSE");
                                PrintfFormat pFormat=new PrintfFormat(workingText);
                                String[] substitutionValues={
                                    m_currentIpNetworkStatus.substring("ipconflict".length())
                                };
                                String popupMsgString=pFormat.sprintf(substitutionValues);
                                displayInfo.add(popupMsgString);
                            }
                            else if (m_currentIpNetworkStatus.equals("up"))
                            {

                                // Off the embedded platform an up status is reported with the IPv4
                                // address and no further checks.
                                if (!SystemConstraint.getRunningEmbedded())
                                {

                                    displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                                }
                                else
                                {
                                    // A configuration-level IP conflict wins over the address
                                    // checks; the ARP_IP_USEDBYMAC format receives the IPv4
                                    // address and the configured conflicting MAC, in that order.
                                    if (ConfigurationManager.getInstance().isIPConflict())
                                    {
                                        String conflictmac = ConfigurationManager.getInstance().getConfigVar("conflictmac");

                                        String workingText =LanguageBuilder.translateTag("ARP_IP_USEDBYMAC");
                                        PrintfFormat pFormat=new PrintfFormat(workingText);
                                        String[] substitutionValues={
                                           m_systemIPAddress,
                                           conflictmac
                                        };

                                        String popupMsgString=pFormat.sprintf(substitutionValues);

                                        displayInfo.add(popupMsgString);
                                    }
                                    else
                                    {
                                        // The address must pass BigBadMama.validIPAddress and be
                                        // neither the ..waiting.. marker nor the all-zero address;
                                        // only then is it reported as connected, otherwise the
                                        // DHCP mode chooses the failure text.
                                        if( BigBadMama.validIPAddress(m_systemIPAddress)  &&
                                          ! m_systemIPAddress.equals( "..waiting.." ) &&
                                          !m_systemIPAddress.equals("0.0.0.0")
                                            &&(!m_systemIPAddress.equals("0.0.0.0") || BigBadMama.isIPv6LinkLocal(m_IPv6LinkLocalAddress, false)))

                                        {

                                            // No IPv6 address known: show the IPv4 address only.
                                            if ((m_IPv6GlobalAddress.equals("---")) &&
                                               (m_IPv6LinkLocalAddress.equals("---")) &&
                                               (m_IPv6SiteLocalAddress.equals("---")))
                                            {
                                                // When all three IPv6 addresses still equal "---"
                                                // only the IPv4 line is shown. Otherwise a V6
                                                // header, the IPv4 line, an IPv6 heading and three
                                                // lines indented by four spaces follow, listing each
                                                // address even if it is "---".
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else
                                            {
                                                // The V6 layout always lists link-local, site-local
                                                // and global in that order.
                                                displayInfo.add(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED_V6"));
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IPV6_IPADDRV4")).append(" ").append(m_systemIPAddress).toString());
                                                displayInfo.add(LanguageBuilder.translateTag("IPV6_IPADDRV6"));
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_LINKLOCAL")).append(" ").append(m_IPv6LinkLocalAddress).toString());
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_SITELOCAL")).append(" ").append(m_IPv6SiteLocalAddress).toString());
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_GLOBALADDR")).append(" ").append(m_IPv6GlobalAddress).toString());
                                            }
                                        }
                                        else
                                        {
                                            // The client and server modes give the same
                                            // registration-failure line with the address appended;
                                            // off and any other mode give the no-carrier warning.
                                            if (m_ipAddressType.equals("client"))
                                            {
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else if (m_ipAddressType.equals("server"))
                                            {
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else if (m_ipAddressType.equals("off"))
                                            {
                                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                                            }
                                            else
                                            {
                                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Any status other than an ipconflict prefix or "up", including
                                // the "---" placeholder, reads as no carrier.
                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));

                            }
                        }
                        else
                        {
                            // Shown alone, without EAP text, whenever the system is not connected
                            // to a LAN.
                            displayInfo.add(LanguageBuilder.translateTag("LAN_NOT_ENABLED"));

                        }
                    }

                    // Remote Battery status
                    else if( (labelName.equals( "remoteBatteryLabel".toLowerCase()))){
                        // Only an exact "good" counts as good; any other value, including the
                        // placeholder, shows the low-battery message.
                        if (m_currentRemoteBatteryStatus.equals("good"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("BATTERY_GOOD_MSG"));
                        }
                        else
                        {
                            displayInfo.add(LanguageBuilder.translateTag("BATTERY_LOW_MSG"));
                        }
                    }

                    // Log status
                    else if( (labelName.equals( "logThresholdLabel".toLowerCase()))){
                        // Unavailability of log storage space and Log size exceeded threshold/full
                        if(m_currentLogStorageDeviceStatus.equals("log_storage_space_exceeded")){
                            // A storage problem line, if any, comes first; a storage status
                            // matching neither value adds nothing here.
                            displayInfo.add(LanguageBuilder.translateTag("JITC_INSUFFSPACE"));
                        }
                        else if(m_currentLogStorageDeviceStatus.equals("log_storage_space_not_available")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_NOUSBSTORAGEC"));
                        }
                        // Then at most one line for the log state; threshold_off and unknown
                        // values add none.
                        if(m_currentLogStatus.equals("below_threshold")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_LOGBELOWTHRES"));
                        }
                        else if(m_currentLogStatus.equals("threshold_exceeded")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_WARNINGSYSLOGEX"));
                        }
                        else if(m_currentLogStatus.equals("full")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_LOGFULL"));
                        }else if(m_currentLogStatus.equals("threshold_off")){

                        }
                        // The threshold and fill percentage lines are always added. Example: state
                        // full with storage log_storage_space_below gives three lines,
                        // JITC_LOGFULL, the threshold line and the percentage line.
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("JITC_FILLTHRESC")).append(" ").append(m_currentLogThreshold).toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("JITC_LOGFILLEDPERCENTC")).append(" ").append(m_currentLogPercentFilled).toString());
                    }

                    // Meeting password age status
                    else if((labelName.equals( "pwAgeAlarmLabel".toLowerCase()))){
                        // The meeting password heading is always the first line of this popup.
                        displayInfo.add(LanguageBuilder.translateTag("MEETINGPSWD"));
                        String currentMeetingPW=ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                        // An empty or missing meeting password is reported as invalid without
                        // looking at its age status.
                        if(null==currentMeetingPW ||0==currentMeetingPW.length()){

                            displayInfo.add(LanguageBuilder.translateTag("JITC_MEETINGPASSINVALID"));
                        }
                        else{

                            // Only PW_AGE_WARNING and PW_AGE_EXPIRED have their own text; any
                            // other age status, including the placeholder, reads as valid.
                            if(m_currentPWAgeStatusMeeting.equals("PW_AGE_WARNING")){
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS"));
                            }
                            else if(m_currentPWAgeStatusMeeting.equals("PW_AGE_EXPIRED")){
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSEXPIRED"));

                            }
                            else{
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSWORDAGEVALID"));

                            }
                        }

                    }
                    //Microphone Screen section
                    else if( (labelName.equals("microphoneLabel".toLowerCase()))){
                           // SystemSetting.getTotalMicCount() Give the actual number of mics connected.
                        int totalSystemMicCount=SystemSetting.getTotalMicCount();
                        // Branches are tried in order on the stored microphone status: zero, -1,
                        // VTX attached or error, values ending in a mixer state, speakerphone with
                        // one or fewer or with more microphones, speakerphone error, and finally
                        // plain counts. A value ending in audiomixerattached is therefore taken by
                        // the mixer branch before any speakerphone test sees it.
                        if(m_currentMicCount.equals("0"))
                        {
                            // For the two system types tested here, a present headset or an
                            // enabled built-in microphone is named instead of the no-microphone
                            // message; every other type always gets that message.
                            if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                    displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));

                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }else{
                                        displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                                }
                            }else{
                                displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                            }
                        }
                        else if(m_currentMicCount.equals("-1"))
                        {
                            // The -1 value is written by processMicrophoneStatus when the count
                            // cannot be parsed or is out of range; on types other than the two
                            // tested it shows CURMICCOUNTINVALID.
                            if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                    displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){

                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }else{

                                    displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                                }

                            }else{
                                displayInfo.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID"));
                            }
                        }
                        else if(m_currentMicCount.startsWith("vtxattached"))
                        {
                        	// The headset or built-in line is prefixed for the two tested system
                        	// types, but unlike the zero and -1 branches there is no fallback line
                        	// when neither applies.
                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));

                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){

                                 displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                        	// Display the Detailed MIC information.
                            displayInfo.add(LanguageBuilder.translateTag("VTX_ATTACHED_MSG"));
                            
                            //Display the VTX Teleno and Mic Version.
                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("VTXTELENO")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephoneac")).append(".").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn")).toString());
                            // Version line from configuration, following the attached message and
                            // a phone number built from two configuration values joined by a dot.
                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());

                            
                        }
                        else if(m_currentMicCount.equals("vtxerror"))
                        {
                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            displayInfo.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
                            // Raising this flag makes the dispatch below use the VTX popup, which
                            // shows only the first collected line plus an image.
                            m_bVTXError = true;
                            
                        }
                        else if(m_currentMicCount.endsWith("audiomixerattached"))
                        {

                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }
                    	// With no connected microphones only the mixer message is shown; otherwise
                    	// the mixer takes item one and getMicDisplayInfo numbers the microphones
                    	// from item two.
                    	if(totalSystemMicCount==0){
                            displayInfo.add(LanguageBuilder.translateTag("AUDIOMIXER_ATTACHED_MSG"));
                    	}else{
                     	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                           getMicDisplayInfo(displayInfo,totalSystemMicCount);

                    	}

                        }
                        else if(m_currentMicCount.endsWith("audiomixererror"))
                        {
                            if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }
                            // Raised before the lines are built so the audio mixer popup is
                            // chosen; that popup also shows only the first collected line plus an
                            // image.
                            m_bAudioMixerError = true;
                        	if(totalSystemMicCount==0){
                            displayInfo.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
                    	}else{
                     	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                               getMicDisplayInfo(displayInfo,totalSystemMicCount);
                    	}

                        }
                        else if(m_currentMicCount.startsWith("speakerphoneattached") && totalSystemMicCount<=1)
                        {

                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            // The part after the first colon, if any, names the mixer state;
                            // without a colon the speakerphone is reported alone, with its dial
                            // number when one is configured.
                            int firstColonIndex = -1;

                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);

                                // Mixer attached lists the mixer as item one and the speakerphone
                                // as item two. Mixer error lists the speakerphone, a heading line
                                // and the mixer error as item two, and raises the mixer flag.
                                if(audioMixerStatus.equals("audiomixerattached")){
                               	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                            	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                             	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).toString());
                            	   displayInfo.add(LanguageBuilder.translateTag("SOUNDSTATION_IPC"));
                             	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }
                            }
                            else{                         // Display the Detailed MIC information.
	                            // No mixer suffix: the attached message, then the dial number line
	                            // only when the configured value is non-empty.
	                            displayInfo.add(LanguageBuilder.translateTag("SPEAKERPHONE_ATTACHED_MSG"));
	                            // Get the Dial number from config and display
	                            String tempDialNum = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
	                            if (tempDialNum != null && tempDialNum.length() > 0) {
	                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SPEAKERPHONE_NUMBER")).append(" ").append(tempDialNum).toString());
	                            }
                            }
                        }
                        else if(m_currentMicCount.startsWith("speakerphoneattached") && totalSystemMicCount>1)
                        {
                            // Speaker phone and audio mixer are functioning as multiple mics.
                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            // More than one microphone alongside the speakerphone: a mixer suffix
                            // lists the mixer first and numbers microphones from two through
                            // getMicDisplayInfo; without one, the loop below numbers them from
                            // one.
                            int firstColonIndex = -1;
                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);
                                 if(audioMixerStatus.equals("audiomixerattached")){
                               	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                              	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }

                                getMicDisplayInfo(displayInfo, totalSystemMicCount);
                            }
                            else{
                        	   // Indexes 0 to 4 map to items one to five; any further microphones
                        	   // fall into the default case and are not listed.
                        	   for (int i = 0; i < totalSystemMicCount;i++)
                               {

                                    String tempMicType = MicMeterArbitrary.getMicType(i);
                                    String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
                                    String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                                    // Versions are omitted for extension and auxiliary microphones
                                    // and for a null type; the version string itself is appended
                                    // unchecked.
                                    boolean showVersion = (tempMicType==null||tempMicType.equals("extension")||tempMicType.equals("auxiliary"))?false:true;

                                    switch(i){
                                    case 0:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 1:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 2:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 3:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 4:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    default:
                                        break;
                                    }

                                   }
                            }
                        }

                        else if(m_currentMicCount.startsWith("speakerphoneerror"))
                        {

                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            // The speakerphone error flag outranks the mixer flag in the dispatch,
                            // so this popup shows only its first line plus an image even when a
                            // mixer error is also listed.
                            m_bSpeakerphoneError = true ;
                            int firstColonIndex = -1;

                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);

                                // After a colon the mixer state adds a mixer line as item one and
                                // the speakerphone error as item two; a mixer error also raises
                                // the mixer flag.
                                if(audioMixerStatus.equals("audiomixerattached")){
                                	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                            	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                                	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                              	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }
                            }
                            else{
                            	 // No colon: only the speakerphone error line is added.
                            	 displayInfo.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
                            }

                        }

                        else
                        {
                        	// Fallback for plain numeric counts and any unmatched value: after the
                        	// optional headset or built-in line, each connected microphone is
                        	// listed from item one, up to five, with the same version rule as
                        	// above.
                        	if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                        	   for (int i = 0; i < totalSystemMicCount;i++)
                               {

                                    String tempMicType = MicMeterArbitrary.getMicType(i);
                                    String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
                                    String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                                    boolean showVersion = (tempMicType==null||tempMicType.equals("extension")||tempMicType.equals("auxiliary"))?false:true;

                                    switch(i){
                                    case 0:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 1:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 2:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 3:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 4:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    default:
                                        break;
                                    }

                                   }
                        }

                    }
                    else if( (labelName.equals("doNotDisturbLabel".toLowerCase()))){
                        // Compared case-insensitively; any other value, including the placeholder,
                        // shows "---".
                        if (m_currentAutoAnswerStatus.equalsIgnoreCase("Yes"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_OFF_AA_ON"));
                        }
                        else if (m_currentAutoAnswerStatus.equalsIgnoreCase("No"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_OFF_AA_OFF"));
                        }
                        else if (m_currentAutoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_ON"));
                        }
                        else
                        {
                            displayInfo.add("---");
                        }
                    }

                    // Error flags take precedence over the label, in VTX, speakerphone, mixer
                    // order. A microphone list of exactly two lines uses the two-part layout with
                    // the first line on top; every other case uses the plain popup. Example: a
                    // vtxerror status raises only the VTX flag, so the VTX popup appears.
                    if (displayInfo.size() > 0)
                    {
                        // if there is vtx error, then always pull that error message to the top.
                        if(m_bVTXError)
                        {
                            showVTXPopupMessage(displayInfo);
                        }
                        else if(m_bSpeakerphoneError)
                        {
                            showSpeakerphonePopupMessage(displayInfo);
                        }
                        else if(m_bAudioMixerError)
                        {
                            showAudioMixerPopupMessage(displayInfo);
                        }
                        else if(labelName.equals("microphoneLabel".toLowerCase())){
                            if (displayInfo.size() == 2)
                            {
                                showGatekeeperPopupMessage(displayInfo);
                            }
                            else
                            {
                                showPopupMessage(displayInfo);
                            }
                        }
                        else{
                            showPopupMessage(displayInfo);

                        }


                    }

                    // Cleared after every label message, whether or not a popup appeared, so an
                    // error found for one popup cannot choose the layout of the next.
                    m_bVTXError = false ;
                    m_bSpeakerphoneError = false ;
                    m_bAudioMixerError = false;

                }
                break;
            }
        }

    /**
     * Only one button function value is handled, and it opens entry help for the focused widget;
     * an invalid button, a null payload or any other function does nothing.
     */
    public void onButtonPressed(Message msg)
    {
        // The payload is cast directly, so messages on this path are expected to carry a
        // ButtonPressed object.
        ButtonPressed button = (ButtonPressed) msg.getPayload();

        if (null != button && button.isValid())
        {
            switch (button.getButtonFunction())
            {
                case 14:
                    handleEntryHelpSelection();
                    break;

                default:
                    break;
            }
        }
    }

    // Builds up the display text for each slot/line of the NIC status screen
    private String getNicLineDisplayText(int tempSlotNum, int tempLineNum, String tempLineState)
    {
        // Combines a line label with a state. Slot and line choose the configuration key that may
        // hold that line's directory number and the default tag used when none is configured; an
        // unknown slot or line pair gets "--- :".
        String tempDisplayText = null;
        String tempLabelText = null;

        // A missing state becomes "---", which is appended verbatim rather than translated.
        if (null == tempLineState || tempLineState.length() == 0)
            tempLineState = "---";

        if (0 == tempSlotNum && 1 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_0_0",
                    "SLOT_MSG_1");
        else if (0 == tempSlotNum && 2 == tempLineNum)
        {
            // First check to see what kind of board is installed in the slot.
            if (null != m_currentSlot1Type && m_currentSlot1Type.indexOf("V35") > -1)
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum0_0_1",
                        "SLOT_MSG_2");
            }
            else
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum0_1_0",
                        "SLOT_MSG_2");
            }
        }
        else if (0 == tempSlotNum && 3 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_2_0",
                    "SLOT_MSG_3");
        else if (0 == tempSlotNum && 4 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_3_0",
                    "SLOT_MSG_4");
        else if (1 == tempSlotNum && 1 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_0_0",
                    "SLOT_MSG_1");
        else if (1 == tempSlotNum && 2 == tempLineNum)
        {
            // First check to see what kind of board is installed in the slot.
            if (null != m_currentSlot2Type && m_currentSlot2Type.indexOf("V35") > -1)
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum1_0_1",
                        "SLOT_MSG_2");
            }
            else
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum1_1_0",
                        "SLOT_MSG_2");
            }
        }
        else if (1 == tempSlotNum && 3 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_2_0",
                    "SLOT_MSG_3");
        else if (1 == tempSlotNum && 4 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_3_0",
                    "SLOT_MSG_4");
        else
            tempLabelText = "--- :";
                    
        // A tag state such as UP_TAG is translated. Example: label "1234 :" with UP_TAG gives
        // "1234 :" followed by a space and the translated tag.
        if (tempLineState.equals("---"))
            tempDisplayText = new StringBuffer().append(tempLabelText).
                append(" ").append(tempLineState).toString();
        else
            tempDisplayText = new StringBuffer().append(tempLabelText).
                append(" ").append(LanguageBuilder.translateTag(tempLineState)).toString();

        return tempDisplayText;
    }

    // Determines the appropriate label text for each line of the NIC status screen
    private String getNicLineLabelText(String tempConfigName, String tempDefaultTag)
    {
        // Returns the configured text with " :" appended, or the translated default tag when the
        // configuration holds nothing usable.
        String tempLabelText = null;

        // See if we can get a label based on a config variable.
        if (null != tempConfigName && tempConfigName.length() > 0)
        {
            // The code treats a result of "---" from BigBadMama.nullCheck as no configured label.
            tempLabelText = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar(tempConfigName));
        }
        
        // Example: a configured value "1234" becomes "1234 :", while "---" with default tag
        // SLOT_MSG_2 becomes that tag's translation; with no default tag the result is "--- :".
        if (tempLabelText.equals("---"))
        {
            // No label found.  Get the text from the language file.
            if (null != tempDefaultTag && tempDefaultTag.length() > 0)
                tempLabelText = LanguageBuilder.translateTag(tempDefaultTag);
            else // No default language tag given.  Use the default ---.
                tempLabelText = new StringBuffer().append(tempLabelText).append(" :").toString();
        }
        else
            tempLabelText = new StringBuffer().append(tempLabelText).append(" :").toString();
            
        return tempLabelText;
    }

    private void handleEntryHelpSelection()
    {
        // Entry help applies only when the current widget is an action button; otherwise nothing
        // is posted.
        Widget w = getCurrentWidget();
        String currentWidgetName = null;

        if (null != w && w.getType() == WidgetType.ACTIONBTN)
        {
            // Request the entry help for the current widget.
            currentWidgetName = w.getVariable();

            // The help request carries the widget's variable name as its parameter and is posted
            // through the shared registrar.
            Message helpMessage = MessageFactory.getInstance().
                getMessage(2, 9, currentWidgetName);

            REGISTRAR.post(helpMessage);
        }
    }

    private void processAutoAnswerStatus()
    {
        // Read from the stored status message at the auto-answer index; the popup later reads the
        // same field.
        m_currentAutoAnswerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_AUTO_ANSWER_INDEX);
    
        // Calling Status - Set Icon
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
                           
        // A null status leaves the icon as built, still hidden. Yes gives the up arrow,
        // Do_Not_Disturb the yellow arrow, and No or anything else the grey rectangle; the focus
        // methods treat the yellow arrow as a problem and focus this row.
        if(m_currentAutoAnswerStatus!=null)
        {
            if(m_currentAutoAnswerStatus.equalsIgnoreCase("Yes"))
                requestSetImage(autoAnswerIconWidget, "StatusArrow_Up.png");
            else if(m_currentAutoAnswerStatus.equalsIgnoreCase("No"))
                requestSetImage(autoAnswerIconWidget, "StatusRectangle_Grey.png");
            else if(m_currentAutoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb"))
                requestSetImage(autoAnswerIconWidget, "StatusArrow_Yellow.png");
            else
                requestSetImage(autoAnswerIconWidget, "StatusRectangle_Grey.png");
                
            // Update Component Visibility
            autoAnswerIconWidget.getComponent().setVisible(true);
        }
    }
    
    /**
     * Reads the NIC state for a slot from the stored status message and either hides the slot row
     * or hands off to displayNicStatus; slot numbers other than 0 and 1 return at once.
     */
    private void processNicSlotStatus(int tempSlotNum)
    {
        String tempNicType = null;
        String tempNicState = null;

        // Slot 1
        if (0 == tempSlotNum)
        {
            // Stored so the slot state survives until the next status message.
            m_currentSlot1NicState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_STATE_INDEX);
            tempNicType = m_currentSlot1Type;
            tempNicState = m_currentSlot1NicState;
        }
        else if (1 == tempSlotNum) // Slot 2
        {
            m_currentSlot2NicState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_STATE_INDEX);
            tempNicType = m_currentSlot2Type;
            tempNicState = m_currentSlot2NicState;
        }
        else // Should never happen
            return;

        // Check to see if any form of NIC board is present in the slot.
        if (!m_sysStatsUpdater.validNicType(tempNicType))
        {
            // Hide and disable the slot 1 label and icons.
            WidgetActionButton slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            // No recognised NIC: the slot 1 label and all four slot 1 icons are hidden and
            // disabled, so the row can neither be seen nor reached by focus.
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }
        else // Some form of NIC card is present
        {
            // Display type 0, used when H.320 is disabled, greys every line icon; 2 for an up
            // state and 1 otherwise both go to setNicIcons, which works from per-line states
            // rather than this overall state.
            if (!SystemSetting.isH320Enabled())
                displayNicStatus(tempSlotNum, tempNicType, tempNicState, 0);
            else // H320 is enabled
                if (null != tempNicState && tempNicState.equals("up"))
                    displayNicStatus(tempSlotNum, tempNicType, tempNicState, 2);
                else
                    displayNicStatus(tempSlotNum, tempNicType, tempNicState, 1);
        }

    }
     
    // IP Status
    private void processIPNetworkStatus()
    {
        // IP status for the icon; the IP popup reads the same field later.
        m_currentIpNetworkStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_IP_NETWORK_INDEX);
        
        // IP Network Status - Set Icon Widget
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");

        if (SystemSetting.isConnectedToLAN())
        {
            // A null status returns before the visibility call, so the icon stays hidden as built.
            if (null == m_currentIpNetworkStatus)
            {
                return;
            }
            // A conflict prefix or a failed EAP authentication shows the down arrow before any
            // other check.
            if ((m_currentIpNetworkStatus.startsWith("ipconflict")) ||
                               (EAPStatsUpdater.getInstance().isEAPAuthFailed()))
            {
                         requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }
            else if(ConfigurationManager.getInstance().isIPConflict())
            {   
                // A conflict recorded in configuration also forces the down arrow, and an error
                // trace is written for every status message while it lasts.
                Trace.traceError("IP Conflice now!===========================");
                requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }
            else if(m_currentIpNetworkStatus.equals("up"))
            {   
                // Off the embedded platform an up status always gives the up arrow.
                if(!SystemConstraint.getRunningEmbedded())
                {   
                    requestSetImage(ipNetworkIconWidget, "StatusArrow_Up.png");
                }   
                else
                {   
                    // && binds tighter than ||, so the icon is up when the IPv4 address is dotted
                    // and not all zeros, or when a global or site-local IPv6 address is valid;
                    // otherwise it is yellow. Example: the all-zero IPv4 address with no valid
                    // global or site-local IPv6 address gives yellow.
                    if (!(BigBadMama.isDotIPAddress(m_systemIPAddress) && !m_systemIPAddress.equals("0.0.0.0") || 
                        BigBadMama.isIPv6Global(m_IPv6GlobalAddress, false) || 
                        BigBadMama.isIPv6SiteLocal(m_IPv6SiteLocalAddress, false)))
                    {   
                        requestSetImage(ipNetworkIconWidget, "StatusArrow_Yellow.png");
                    }   
                    else
                    {   
                        requestSetImage(ipNetworkIconWidget, "StatusArrow_Up.png");
                    }   
                }   
            }   
            else
            {   
                // Any other status, including the placeholder, gives the down arrow.
                requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }   
        }
        else
        {
            // IP Network Status - Unused
            requestSetImage(ipNetworkIconWidget, "StatusRectangle_Grey.png");
        }

        // Update Component Visibility
        ipNetworkIconWidget.getComponent().setVisible(true);
    }

    // Serial Number Status
    private void processSerialNumberStatus()
    {
        // Serial Number Status - Set Icon Widget 
        WidgetActionButton serialNumIconWidget = (WidgetActionButton) findWidgetVariable("serialnumIcon");
        
        // Validity comes from a configuration flag; the stored status string records the result
        // for the serial-number popup.
        if(ConfigurationManager.getInstance().getConfigVarBoolean("snvalid"))
        {
            requestSetImage(serialNumIconWidget, "StatusArrow_Up.png");
            m_currentSeralNumbertatus = "snvalid";
        }
        else
        {
            requestSetImage(serialNumIconWidget, "StatusArrow_Down.png");
            m_currentSeralNumbertatus = "sninvalid";
        }
        
        // Update Component Visibility
        serialNumIconWidget.getComponent().setVisible(true);
    }
        
    // Remote Battery Status
    private void processRemoteBatteryStatus()
    {
        // A null battery status leaves the icon untouched and hidden; good gives the up arrow and
        // anything else the down arrow.
        m_currentRemoteBatteryStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_REMOTE_BATTERY_INDEX);
        
        if (null != m_currentRemoteBatteryStatus)
        {
            // Remote Battery Status - Set Icon Widget
            WidgetActionButton batteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
            if(m_currentRemoteBatteryStatus.equals("good"))
                requestSetImage(batteryIconWidget, "StatusArrow_Up.png");
            else // Battery needs to be replaced
                requestSetImage(batteryIconWidget, "StatusArrow_Down.png");

            // Update Component Visibility
            batteryIconWidget.getComponent().setVisible(true);
        }
    }
    
    /**
     * Copies the four log values from the status message for both the icon and the log popup; the
     * icon is updated only when both the log state and the storage state are present.
     */
    private void processLogStatus() {
        // Check the system log status
        m_currentLogStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LOG_STATE_INDEX);
        m_currentLogThreshold = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LOG_THRESHOLD_INDEX);
        m_currentLogPercentFilled = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LOG_PERCENT_FILLED_INDEX);
        m_currentLogStorageDeviceStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LOG_STORAGE_DEVICE_STATE_INDEX);

        // If either value is null the icon keeps its previous image and visibility.
        if (null != m_currentLogStatus && null != m_currentLogStorageDeviceStatus) {
            // Set Icon
            WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");

            // Checked in order, so a warning outranks full: state full with storage
            // log_storage_space_exceeded gives the yellow arrow, not the down arrow. Only
            // below_threshold together with log_storage_space_below gives the up arrow, and
            // unmatched combinations give grey.
            if (m_currentLogStatus.equals("below_threshold") && 
                m_currentLogStorageDeviceStatus.equals("log_storage_space_below"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Up.png");
            else if (m_currentLogStatus.equals("threshold_exceeded") || 
                        m_currentLogStorageDeviceStatus.equals("log_storage_space_exceeded") || 
                        m_currentLogStorageDeviceStatus.equals("log_storage_space_not_available"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Yellow.png");
            else if (m_currentLogStatus.equals("full"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Down.png");
            else
                requestSetImage(logThresholdIconWidget, "StatusRectangle_Grey.png");

            // Update Component visibility
            logThresholdIconWidget.getComponent().setVisible(true);
        }
    }
    

    // Password Status
    private void processPasswordStatus()
    {
        // Check the Meeting Password aging status
        m_currentPWAgeStatusMeeting = m_currentMessage.parameterAt(108);

        // If no meeting password is set, the icon is shown grey.
        String currentMeetingPW = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
        
        // Set Icon Widget 
        WidgetActionButton pwAgeIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        
        // An empty or missing meeting password forces the grey rectangle whatever the age status;
        // otherwise warning is yellow, expired is down, and any other value is up.
        if(currentMeetingPW == null || currentMeetingPW.length() == 0)
        {
            // Set Grey State (Disabled)
            requestSetImage(pwAgeIconWidget, "StatusRectangle_Grey.png");
        }
        else
        {
            if(m_currentPWAgeStatusMeeting.equals("PW_AGE_WARNING"))
                // Set Warning State
                requestSetImage(pwAgeIconWidget, "StatusArrow_Yellow.png");
            else if(m_currentPWAgeStatusMeeting.equals("PW_AGE_EXPIRED"))
                // Set Alarm State - (password expired)
                requestSetImage(pwAgeIconWidget, "StatusArrow_Down.png");
            else
                // Set Up State
                requestSetImage(pwAgeIconWidget, "StatusArrow_Up.png");
        }
        
        // Update Component Visibility
        pwAgeIconWidget.getComponent().setVisible(true);
    }

   // Reads the microphone status from the current message and updates the
   // microphone label and icons to match.
   private void processMicrophoneStatus()
   {
      // The checks below accept a plain count or keyword values such as vtxattached, vtxerror,
      // speakerphoneattached or speakerphoneerror, and read anything after the first colon as the
      // mixer state.
      String  tempMicCount = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_MIC_COUNT_INDEX);
      // Connected-microphone count, used in place of a parsed number when the status carries a
      // speakerphone or mixer keyword.
      int totalSystemMicCount = SystemSetting.getTotalMicCount();
      // Stays "None" when the status has no colon; the icon code treats that as no mixer.
      String audioMixerStatus = "None";
      // Default label tag for plain counts; the fallback branch may replace it. The whole method
      // does nothing where isHuangHe is true or for the three types that initAllWidgets sends to
      // initAllWidgetsTahoeReno, whose layouts set up no microphone row.
      String labelTag3 ="MICS_STR";

      // Some system types don't report microphone status
      if ( !SystemType.isHuangHe() && (SystemType.getType() != SystemType.V500) && ( SystemType.getType() != SystemType.VSX3000 ) && ( SystemType.getType() != SystemType.VSX3000A )  )
      {
         //  Make sure we have a microphone status
         if ( tempMicCount != null &&
              tempMicCount.length() != 0 )
         {
            // the audio mixer status follows the first colon, if any
            int firstColonIndex = -1;
            // Only the first colon splits; the trimmed remainder, such as audiomixererror, becomes
            // the mixer state.
            firstColonIndex = tempMicCount.indexOf( ":" );
            if ( firstColonIndex > -1 )
            {
               audioMixerStatus = tempMicCount.substring( firstColonIndex + 1 ).trim();
            }

            // store the microphone count
            m_currentMicCount = tempMicCount.trim();

            // Branch order matters. With no connected microphones a value ending in a mixer state
            // takes a mixer branch, so "speakerphoneattached:audiomixererror" then shows one down
            // icon under the mixer label; with one connected microphone the same value reaches the
            // speakerphone branch and shows an up icon and a down icon.
            WidgetActionButton micIcon1Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon1" );
            WidgetActionButton micIcon2Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon2" );
            WidgetActionButton micIcon3Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon3" );
            WidgetActionButton micIcon4Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon4" );
            WidgetActionButton micIcon5Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon5" );
            WidgetActionButton micIcon6Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon6" );
            WidgetActionButton micLabelWidget = (WidgetActionButton)findWidgetVariable("microphoneLabel");

            // VTX status: don't display mic counts here.
            if ( m_currentMicCount.startsWith("vtxattached") )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON") );  // static string - attached

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Up.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.equals( "vtxerror" ) )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON") );  // static string - error

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Down.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.endsWith("audiomixerattached") 
                     && totalSystemMicCount == 0 )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTRUCTUREC") ); // static string - Soundstructure

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Up.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.endsWith("audiomixererror") 
                     && totalSystemMicCount == 0 )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTRUCTUREC") ); // static string - Soundstructure

                // modify the icon  
                // indicate there's an error.
                micIcon1Widget.setImage("StatusArrow_Down.png");  

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }   
            else if ( m_currentMicCount.startsWith("speakerphoneattached") &&
                      totalSystemMicCount <= 1
                    )
            {
               // No colon: only the speakerphone, as one up icon. With a colon, icon one is the
               // phone and icon two the mixer; an unrecognised mixer state falls back to a single
               // phone icon.
               if( audioMixerStatus.equals("None") )  
               {
                  // Set the properties
                  micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstations

                  // modify the icons  
                  micIcon1Widget.setImage("StatusArrow_Up.png");

                  // set visibility
                  micIcon1Widget.getComponent().setVisible( true );
                  micIcon2Widget.getComponent().setVisible( false );
                  micIcon3Widget.getComponent().setVisible( false );
                  micIcon4Widget.getComponent().setVisible( false );
                  micIcon5Widget.getComponent().setVisible( false );
                  micIcon6Widget.getComponent().setVisible( false );
               }
               else
               { //conference phone and rallavex mixer are connected
                  // Both devices present share one label, and each device's state drives its own
                  // icon.
                  if( audioMixerStatus.equals("audiomixerattached") )
                  { //conference phone OK, rallavex mixer OK 
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Up.png");
                     micIcon2Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else if( audioMixerStatus.equals("audiomixererror") )
                  { //conference phone ok, rallavex mixer NOT ok
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Up.png");
                     micIcon2Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else
                  { //conference phone OK, rallavex mixer not connected
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT") );   // static string - rallavex mixer not attached

                     // modify the icon  
                     micIcon1Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( false );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
               } 
            }
            else if( m_currentMicCount.startsWith("speakerphoneerror")  &&
                     totalSystemMicCount <= 1
                   )
            {
               // Same layout as the attached case, with the phone icon always down.
               if( audioMixerStatus.equals("None") )  
               {
                   // Set the properties
                   micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstations

                   // modify the icon  
                   micIcon1Widget.setImage("StatusArrow_Down.png");

                   // set visibility
                   micIcon1Widget.getComponent().setVisible( true );
                   micIcon2Widget.getComponent().setVisible( false );
                   micIcon3Widget.getComponent().setVisible( false );
                   micIcon4Widget.getComponent().setVisible( false );
                   micIcon5Widget.getComponent().setVisible( false );
                   micIcon6Widget.getComponent().setVisible( false );
               }
               else
               { //conference phone and rallavex mixer are connected
                  if( audioMixerStatus.equals("audiomixerattached") )
                  { //conference phone NOT ok, rallavex mixer OK 
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Down.png");
                     micIcon2Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else if( audioMixerStatus.equals("audiomixererror") )
                  { //conference phone NOT ok, rallavex mixer NOT ok
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Down.png");
                     micIcon2Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else
                  { //conference phone NOT ok, rallavex mixer not connected
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstation
                     
                     // modify the icon  
                     micIcon1Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( false );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
               
               }
            }
            else
            {
               // Fallback for counts and for speakerphone or mixer values with more microphones:
               // the label tag depends on whether a speakerphone, a mixer or one particular system
               // type is involved; otherwise the default tag stays.
               if( m_currentMicCount.startsWith("speakerphoneattached") ||
                   m_currentMicCount.startsWith("speakerphoneerror")
                 )
               {
                  if( m_currentMicCount.endsWith("audiomixerattached") || 
                      m_currentMicCount.endsWith("audiomixererror")
                     )
                  {
                     labelTag3 = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                  }
                  else
                  {
                     labelTag3 = "SPEAKERPHONE_MICS_LABEL_TEXT";
                  }
               }
               else 
               {
                  if( m_currentMicCount.endsWith("audiomixerattached") || 
                      m_currentMicCount.endsWith("audiomixererror") )
                  {
                     labelTag3 = "RALLAVEX_MIXER_MICROPHONES";
                  }
                  else if (SystemType.getType() == SystemType.HDX6000HD)
                  {
                      labelTag3 = "MICROPHONE_C";
                  }
               }
               // Set the properties
               micLabelWidget.setLabel( LanguageBuilder.translateTag(labelTag3) );

               int tempMicCountInt = 0;

               try
               {
                   // Plain values are parsed as the count; speakerphone or mixer values use the
                   // connected-microphone total instead. Example: "2:audiomixerattached" with two
                   // connected microphones gives count 2 and mixer state audiomixerattached, which
                   // shows three up icons.
                   if (!m_currentMicCount.startsWith("speakerphoneattached")
                       && !m_currentMicCount.startsWith("speakerphoneerror")
                       && !m_currentMicCount.endsWith("audiomixerattached")
                       && !m_currentMicCount.endsWith("audiomixererror")
                      )
                   {
                       tempMicCountInt = Integer.parseInt( m_currentMicCount );
                   }
                   else
                   {
                       tempMicCountInt = totalSystemMicCount;
                   }

                   // Counts outside 0 to 5 become -1, and "-1" is also stored as the status so the
                   // popup takes its -1 branch; for example "7", or a total of 6, ends here.
                   if ( tempMicCountInt < 0 ||
                        tempMicCountInt > 5 )
                   {
                       tempMicCountInt = -1;

                       //store the empty icon. 
                       m_currentMicCount = "-1";

                   }

               }
               catch (NumberFormatException e)
               {
                   // Unparsable text, such as "abc", is handled the same way as an out-of-range
                   // count.
                   tempMicCountInt = -1;

                   //store the empty icon. 
                   m_currentMicCount = "-1";
               }

               // invalid microphone count: show the error icon only
               if ( tempMicCountInt == -1 ) 
               {
                  // set the icons

                  micIcon1Widget.setImage("StatusArrow_Down.png");
                  
                  // turn off the rest
                  micIcon1Widget.getComponent().setVisible( true );
                  micIcon2Widget.getComponent().setVisible( false );
                  micIcon3Widget.getComponent().setVisible( false );
                  micIcon4Widget.getComponent().setVisible( false );
                  micIcon5Widget.getComponent().setVisible( false );
                  micIcon6Widget.getComponent().setVisible( false );
               }
               else
               {
                  // set the icons
                  switch ( tempMicCountInt )
                  {
                     // With a mixer there is one more icon than the count, icon one showing the
                     // mixer state and the rest up; without one, exactly count icons are up.
                     // Example: count 1 with audiomixererror shows a down icon then an up icon.
                     case 1:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( false );
                        }
                        
                        // turn off the rest
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 2:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( false );
                        }
                        // turn off the rest
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 3:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           // turn off the rest
                           micIcon4Widget.getComponent().setVisible( false );
                        }
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 4:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.getComponent().setVisible( true );
                           // turn off the rest
                           micIcon5Widget.getComponent().setVisible( false );
                        }
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     // Five microphones with a mixer use all six icons, the most this row can
                     // show.
                     case 5:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                           micIcon6Widget.setImage("StatusArrow_Up.png");
                           micIcon6Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                           micIcon6Widget.setImage("StatusArrow_Up.png");
                           micIcon6Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.getComponent().setVisible( true );
                           micIcon6Widget.getComponent().setVisible( false );
                        }

                        break;
                     }
                     // Zero microphones: the two tested system types show up or grey from the
                     // built-in microphone setting; other types show down on a microphone conflict
                     // and grey otherwise.
                     case 0:
                     {
                        // these system types show the built-in microphone state
                        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
                        {
                           if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                           {
                              micIcon1Widget.setImage("StatusArrow_Up.png");
                           }
                           else
                           {
                              micIcon1Widget.setImage("StatusRectangle_Grey.png");
                           }
                        }
                        else if( SystemSetting.getMicConflictError() )
                        {
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                        }
                        else 
                        {
                           micIcon1Widget.setImage("StatusRectangle_Grey.png");
                        }

                        // turn off the rest
                        micIcon1Widget.getComponent().setVisible( true );
                        micIcon2Widget.getComponent().setVisible( false );
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     default:
                     {
                        micIcon1Widget.setImage("StatusRectangle_Grey.png");
                        micIcon1Widget.getComponent().setVisible( true );
                        micIcon2Widget.getComponent().setVisible( false );
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                  }
               }
            }
         }
      }
   }

  // --------------------------------------------------------------------------
  private void getMicDisplayInfo(PVector displayInfo, int totalSysMicCount) {
    // Appends one line per connected microphone, numbered from TWOC because the caller has already
    // used item one for the mixer; indexes beyond 4 are skipped, so at most five are listed, up to
    // SIXC. Example: two microphones give a TWOC line and a THREEC line.
    for (int i = 0; i < totalSysMicCount; i++) {
      String tempMicType = MicMeterArbitrary.getMicType(i);
      String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
      String tempMicVersion = MicMeterArbitrary.getMicVersion(i);

      // Extension and auxiliary mics are shown without a version
      boolean printMicVersion =
          (tempMicType != null && !tempMicType.equals("extension") && !tempMicType
              .equals("auxiliary"));

      switch (i) {
        case 0:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("TWOC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("TWOC") + " " + tempMicDisplayText);
          }
          break;
        case 1:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("THREEC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo.add(LanguageBuilder.translateTag("THREEC") + " "
                + tempMicDisplayText);
          }
          break;
        case 2:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("FOURC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("FOURC") + " " + tempMicDisplayText);
          }
          break;
        case 3:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("FIVEC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("FIVEC") + " " + tempMicDisplayText);
          }
          break;
        case 4:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("SIXC") + " "
                + tempMicDisplayText + " "
                + LanguageBuilder.translateTag("VERSIONC") + " " + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("SIXC") + " " + tempMicDisplayText);
          }
          break;
        default:
          // do nothing
      }
    }
  }

  // --------------------------------------------------------------------------
  private void initAllWidgetsHuangHe() {
    // Widget setup for systems where isHuangHe is true: the standard rows minus microphone, log
    // and password, plus a serial-number row. Every icon starts hidden and disabled until status
    // arrives.
    WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
    String titleText = LanguageBuilder.translateTag("SYSSTATUS");

    PTitle titleControl = (PTitle) titleBarWidget.getComponent();
    titleControl.setText(titleText);
    titleControl.repaint();

    WidgetActionButton slot1LabelWidget = null;
    WidgetActionButton slot2LabelWidget = null;

    // A recognised slot 1 NIC gets a left-aligned label and four hidden icons preset by
    // getBRIDownImage, down for enabled lines and grey for disabled ones.
    if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
      // An expansion card is installed
      slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
      ((PButton) slot1LabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
      ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
      slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
      WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
      slot1Icon1Widget.setImage(getBRIDownImage(1));
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
      slot1Icon2Widget.setImage(getBRIDownImage(2));
      slot1Icon2Widget.getComponent().setVisible(false);
      slot1Icon2Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
      slot1Icon3Widget.setImage(getBRIDownImage(3));
      slot1Icon3Widget.getComponent().setVisible(false);
      slot1Icon3Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
      slot1Icon4Widget.setImage(getBRIDownImage(4));
      slot1Icon4Widget.getComponent().setVisible(false);
      slot1Icon4Widget.getComponent().setEnabled(false);

      // A V35 card in slot 1 gets its port settings applied
      if ((m_currentSlot1Type.indexOf("V35")) > -1) {
        // Port flags start false, so a V35 card converts its configured port setting here before
        // any status is shown.
        setEnabledPortSettings(0);
      }
    }
    else {
      // No expansion card installed
      slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
      // Without a NIC the whole slot 1 row is hidden and disabled, and the navigation below does
      // not link to it.
      slot1LabelWidget.getComponent().setVisible(false);
      slot1LabelWidget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);
    }

    // Rows are left-aligned without a drop shadow; their icons start hidden and disabled and are
    // made visible by the process methods.
    final WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
    ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
    ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
    ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
    WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
    ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
    ipNetworkIconWidget.getComponent().setVisible(false);
    ipNetworkIconWidget.getComponent().setEnabled(false);

    final WidgetActionButton serialnumLabelWidget = (WidgetActionButton) findWidgetVariable("serialnumLabel");
    ((PButton) serialnumLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
    ((PButton) serialnumLabelWidget.getComponent()).setDropShadow(false);
    serialnumLabelWidget.setLabel(LanguageBuilder.translateTag("SYSSERNUM"));
    WidgetActionButton serialnumIcon1Widget = (WidgetActionButton) findWidgetVariable("serialnumIcon");
    // The serial-number icon starts as a hidden up arrow; processSerialNumberStatus sets the real
    // image and shows it.
    serialnumIcon1Widget.setImage("StatusArrow_Up.png");
    serialnumIcon1Widget.getComponent().setVisible(false);
    serialnumIcon1Widget.getComponent().setEnabled(false);

    final WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
    ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
    ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
    remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
    WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
    remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
    remoteBatteryIconWidget.getComponent().setVisible(false);
    remoteBatteryIconWidget.getComponent().setEnabled(false);

    final WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
    ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
    ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
    autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
    WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
    autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
    autoAnswerIconWidget.getComponent().setVisible(false);
    autoAnswerIconWidget.getComponent().setEnabled(false);

    ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) remoteBatteryLabelWidget.getComponent());
    ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) autoAnswerLabelWidget.getComponent());

    ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) serialnumLabelWidget.getComponent());
    ((PButton) serialnumLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) remoteBatteryLabelWidget.getComponent());

    ((PButton) serialnumIcon1Widget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) ipNetworkLabelWidget.getComponent());
    ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) serialnumIcon1Widget.getComponent());

    // Up and down keys walk auto-answer, remote battery, serial number and IP network; the step
    // between serial number and IP uses the serial-number icon's component. The slot 1 row joins
    // below IP only when a NIC is recognised, because otherwise it is hidden.
    if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
      ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(
          KeyEvent.VK_DOWN,
          (PButton) slot1LabelWidget.getComponent());
      ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(
          KeyEvent.VK_UP,
          (PButton) ipNetworkLabelWidget.getComponent());

    }

    // When the flag is false the next button is hidden and the back button moves to where next
    // was; a missing button skips the move.
    if (!m_bShowNext) {
      WidgetActionButton btnNext = (WidgetActionButton) findWidgetVariable("nextbutton");

      if (null != btnNext) {
        btnNext.setVisible(false);
        Point ptNextLocation = btnNext.getLocation();

        WidgetActionButton btnBack = (WidgetActionButton) findWidgetVariable("backbutton");
        if (null != btnBack) {
          btnBack.setLocation(ptNextLocation);
        }
      }
    }

  }
    
    /**
     * Initializes all widgets
     *
     */
    private void initAllWidgets()
    {
        // Three system types use the TahoeReno layout and isHuangHe systems their own; every other
        // type gets the full layout below, and each path returns without running the others.
        TaskPreformace taskTimer = null;
        if(SystemType.getType() == SystemType.V500
           || SystemType.getType() == SystemType.VSX3000
           || SystemType.getType() == SystemType.VSX3000A)
        {
            initAllWidgetsTahoeReno();
            return;
        }
        else if (SystemType.isHuangHe())
        {
            initAllWidgetsHuangHe();
            return;
        }

        // The title is set and repainted first, before any row is prepared.
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String titleText = LanguageBuilder.translateTag("SYSSTATUS");
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        WidgetActionButton slot1LabelWidget = null;
        WidgetActionButton slot2LabelWidget = null;

        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            // valid NIC type: set up the slot label and its 4 BRI icons
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) slot1LabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
            ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
            slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.setImage(getBRIDownImage(1));
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.setImage(getBRIDownImage(2));
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.setImage(getBRIDownImage(3));
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.setImage(getBRIDownImage(4));
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
            
            // Converts the slot 1 V35 port setting before any status arrives, because the port
            // flags start false.
            if(m_currentSlot1Type.indexOf("V35") > -1)
            {
                setEnabledPortSettings(0);
            }
        } // no valid NIC type: hide the slot widgets
        else
        {
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }

        // The IP icon starts as a hidden grey rectangle; processIPNetworkStatus chooses the real
        // image.
        WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
        ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
        ipNetworkIconWidget.getComponent().setVisible(false);
        ipNetworkIconWidget.getComponent().setEnabled(false);

        WidgetActionButton micLabelWidget = (WidgetActionButton) findWidgetVariable("microphoneLabel");
        ((PButton) micLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) micLabelWidget.getComponent()).setDropShadow(false);
        
        // One system type starts with the MICROPHONE_C label; processMicrophoneStatus may change
        // the label later for VTX, speakerphone or mixer states.
        if(SystemType.getType() == SystemType.HDX6000HD)
        {
            micLabelWidget.setLabel(LanguageBuilder.translateTag("MICROPHONE_C"));
        }
        else
        {
            micLabelWidget.setLabel(LanguageBuilder.translateTag("MICS_STR"));
        }

        // Six microphone icons start as hidden up arrows; processMicrophoneStatus chooses how many
        // to show and sets their images.
        WidgetActionButton micIcon1Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon1");
        micIcon1Widget.setImage("StatusArrow_Up.png");
        micIcon1Widget.getComponent().setVisible(false);
        micIcon1Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon2Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon2");
        micIcon2Widget.setImage("StatusArrow_Up.png");
        micIcon2Widget.getComponent().setVisible(false);
        micIcon2Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon3Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon3");
        micIcon3Widget.setImage("StatusArrow_Up.png");
        micIcon3Widget.getComponent().setVisible(false);
        micIcon3Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon4Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon4");
        micIcon4Widget.setImage("StatusArrow_Up.png");
        micIcon4Widget.getComponent().setVisible(false);
        micIcon4Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon5Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon5");
        micIcon5Widget.setImage("StatusArrow_Up.png");
        micIcon5Widget.getComponent().setVisible(false);
        micIcon5Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon6Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon6");
        micIcon6Widget.setImage("StatusArrow_Up.png");
        micIcon6Widget.getComponent().setVisible(false);
        micIcon6Widget.getComponent().setEnabled(false);

        WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
        remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
        remoteBatteryIconWidget.getComponent().setVisible(false);
        remoteBatteryIconWidget.getComponent().setEnabled(false);

        // Log and password rows exist only in this layout and the TahoeReno one, matching the
        // status branch of update that skips them where isHuangHe is true.
        WidgetActionButton logThresholdLabelWidget = (WidgetActionButton) findWidgetVariable("logThresholdLabel");
        ((PButton) logThresholdLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) logThresholdLabelWidget.getComponent()).setDropShadow(false);
        logThresholdLabelWidget.setLabel(LanguageBuilder.translateTag("JITC_LOGTHRESC"));
        WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");
        logThresholdIconWidget.setImage("StatusArrow_Up.png");
        logThresholdIconWidget.getComponent().setVisible(false);
        logThresholdIconWidget.getComponent().setEnabled(false);

        // The password icon starts grey, the same image processPasswordStatus uses when no meeting
        // password is set.
        WidgetActionButton pwAgeAlarmLabelWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmLabel");
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setDropShadow(false);
        pwAgeAlarmLabelWidget.setLabel(LanguageBuilder.translateTag("MEETINGPSWD"));
        WidgetActionButton pwAgeAlarmIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        pwAgeAlarmIconWidget.setImage("StatusRectangle_Grey.png");
        pwAgeAlarmIconWidget.getComponent().setVisible(false);
        pwAgeAlarmIconWidget.getComponent().setEnabled(false);

        WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
        autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
        autoAnswerIconWidget.getComponent().setVisible(false);
        autoAnswerIconWidget.getComponent().setEnabled(false);

        // Our own buttons prefer navigation...
        ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) remoteBatteryLabelWidget.getComponent());
        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) autoAnswerLabelWidget.getComponent());

        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) micLabelWidget.getComponent());
        ((PButton) micLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) remoteBatteryLabelWidget.getComponent());

        ((PButton) micLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) ipNetworkLabelWidget.getComponent());        
        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) micLabelWidget.getComponent());

        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) pwAgeAlarmLabelWidget.getComponent());
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) ipNetworkLabelWidget.getComponent());

        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) logThresholdLabelWidget.getComponent());
        ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) pwAgeAlarmLabelWidget.getComponent());
        
        // Keyboard order runs auto-answer, remote battery, microphones, IP network, password age,
        // log threshold, and then slot 1 when a NIC is recognised; each step sets both the down
        // link and the matching up link.
        if(m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) slot1LabelWidget.getComponent());
            ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) logThresholdLabelWidget.getComponent());
        }

        // Same next-button handling as the other layouts.
        if(m_bShowNext == false)
        {
            // hide the next button and move the back button into its place
            WidgetActionButton btnNext = (WidgetActionButton)findWidgetVariable( "nextbutton" );
            if (null != btnNext)
            {
                btnNext.setVisible(false);
                Point ptNextLocation = btnNext.getLocation();
                
                WidgetActionButton btnBack = (WidgetActionButton)findWidgetVariable( "backbutton" );
                if (null != btnBack)
                {
                    btnBack.setLocation(ptNextLocation);
                }
            }
        }
    }

    /**
     * Layout for the three system types that initAllWidgets routes here: like the full layout but
     * with no microphone row, so navigation goes from remote battery straight to IP network.
     */
    private void initAllWidgetsTahoeReno()
    {
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String titleText = LanguageBuilder.translateTag("SYSSTATUS");
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        WidgetActionButton slot1LabelWidget = null;
        WidgetActionButton slot2LabelWidget = null;

        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            // valid NIC type: set up the slot label and its 4 BRI icons
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) slot1LabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
            ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
            slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.setImage(getBRIDownImage(1));
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.setImage(getBRIDownImage(2));
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.setImage(getBRIDownImage(3));
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.setImage(getBRIDownImage(4));
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
            
            // V35 port flags are converted here as in the other layouts.
            if(m_currentSlot1Type.indexOf("V35") > -1)
            {
                setEnabledPortSettings(0);
            }
        } // no valid NIC type: hide the slot widgets
        else
        {
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }

        WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
        ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
        ipNetworkIconWidget.getComponent().setVisible(false);
        ipNetworkIconWidget.getComponent().setEnabled(false);
        
        WidgetActionButton logThresholdLabelWidget = (WidgetActionButton) findWidgetVariable("logThresholdLabel");
        ((PButton) logThresholdLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) logThresholdLabelWidget.getComponent()).setDropShadow(false);
        logThresholdLabelWidget.setLabel(LanguageBuilder.translateTag("JITC_LOGTHRESC"));
        WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");
        logThresholdIconWidget.setImage("StatusArrow_Up.png");
        logThresholdIconWidget.getComponent().setVisible(false);
        logThresholdIconWidget.getComponent().setEnabled(false);

        WidgetActionButton pwAgeAlarmLabelWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmLabel");
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setDropShadow(false);
        pwAgeAlarmLabelWidget.setLabel(LanguageBuilder.translateTag("MEETINGPSWD"));
        WidgetActionButton pwAgeAlarmIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        pwAgeAlarmIconWidget.setImage("StatusRectangle_Grey.png");
        pwAgeAlarmIconWidget.getComponent().setVisible(false);
        pwAgeAlarmIconWidget.getComponent().setEnabled(false);
        
        WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
        remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
        remoteBatteryIconWidget.getComponent().setVisible(false);
        remoteBatteryIconWidget.getComponent().setEnabled(false);
        
        WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
        autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
        autoAnswerIconWidget.getComponent().setVisible(false);
        autoAnswerIconWidget.getComponent().setEnabled(false);
        
        
        
        
        // Our own buttons prefer navigation...
        ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) remoteBatteryLabelWidget.getComponent());
        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) autoAnswerLabelWidget.getComponent());

        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) ipNetworkLabelWidget.getComponent());        
        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) remoteBatteryLabelWidget.getComponent());

        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) pwAgeAlarmLabelWidget.getComponent());
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) ipNetworkLabelWidget.getComponent());

        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) logThresholdLabelWidget.getComponent());
        ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) pwAgeAlarmLabelWidget.getComponent());
        
        // As in the other layouts, the slot 1 row is linked below the log row only when it is
        // visible.
        if(m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) slot1LabelWidget.getComponent());
            ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) logThresholdLabelWidget.getComponent());
        }
        
        if(m_bShowNext == false)
        {
            // hide the next button and move the back button into its place
            WidgetActionButton btnNext = (WidgetActionButton)findWidgetVariable( "nextbutton" );
            if (null != btnNext)
            {
                btnNext.setVisible(false);
                Point ptNextLocation = btnNext.getLocation();
                
                WidgetActionButton btnBack = (WidgetActionButton)findWidgetVariable( "backbutton" );
                if (null != btnBack)
                {
                    btnBack.setLocation(ptNextLocation);
                }
            }
        }
    }

    /**
     * Picks a default focus row with the focus method that matches the system type, then focuses
     * it if the component is valid and focus-traversable; otherwise the base class handles the
     * selection index.
     */
    public boolean setSelected(int nSelectedIndex)
    {
    	if ((SystemType.getType() == SystemType.V500) || (SystemType.getType() == SystemType.VSX3000) || (SystemType.getType() == SystemType.VSX3000A) ) {
    		setFocusToFirstDownArrowTahoeReno();
    	} else {
    		if (SystemType.isHuangHe()) {
    			setFocusToFirstDownArrowHuangHe();
    		} else {
    			setFocusToFirstDownArrow();
    		}
    	}
    	// Each focus method assigns this field on every branch, so it is set by the time it is
    	// read here.
    	Component comp = m_defaultFocusComp;
        if ( comp.isValid() && comp.isFocusTraversable() )
        {
            comp.requestFocus();
            return true;
        }
        return super.setSelected(nSelectedIndex);
    }

    
    /**
     * Reads the current image names of the row icons and picks the first row showing a problem, in
     * the order auto-answer yellow, battery down, serial number down or yellow, IP yellow or down,
     * then slot 1 lines; with no problem the auto-answer label is chosen.
     */
    private void setFocusToFirstDownArrowHuangHe(){
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("serialnumIcon");
        String serialnumIconImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (serialnumIconImage != null && (serialnumIconImage.equals("StatusArrow_Down.png") || serialnumIconImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("serialnumLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    	
    }
    
    /**
     * Full-layout version of the search: after auto-answer and battery it checks the first
     * microphone icon, IP, password age and log threshold, then the slot 1 lines. Example: battery
     * down and IP down together focus the remote battery label, because it is checked first.
     */
    private void setFocusToFirstDownArrow() {
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("logThresholdIcon");
        String logThresholdImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("pwAgeAlarmIcon");
        String pwAgeAlarmImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("microphoneIcon1");
        String micIcon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (micIcon1Image != null && (micIcon1Image.equals("StatusArrow_Down.png") || micIcon1Image.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("microphoneLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (pwAgeAlarmImage != null && (pwAgeAlarmImage.equals("StatusArrow_Down.png") || pwAgeAlarmImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("pwAgeAlarmLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (logThresholdImage != null && (logThresholdImage.equals("StatusArrow_Down.png") || logThresholdImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("logThresholdLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    }
    
    
    /**
     * TahoeReno version, checking only auto-answer, battery, IP and the slot 1 lines; that layout
     * has no microphone row, and its password and log icons are not examined here.
     */
    private void setFocusToFirstDownArrowTahoeReno() {
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    }
    
    

    /**
     * Stops status updates to this screen before the base class removes its components.
     */
    public void removeAll()
    {
        m_sysStatsUpdater.unsubscribe(this);
        super.removeAll();
    }


    /**
     * Three layouts by size: no lines gives a box reading "---"; one line is posted as a popup
     * message with an OK button and the help timeout; more lines become a one-column grid of
     * trimmed labels in a message box.
     */
    private void showPopupMessage(PVector displayInfo) {
    	
    	// A null list is handled here as well as an empty one.
    	if (displayInfo == null || displayInfo.size() <= 0) {
    		PPanel panel = new PPanel();
            panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
            panel.setLayout(new GridLayout(1,1));
            panel.add(new PLabel("---"));
            String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
            PopupFrame.getInstance().showMessageBox(panel, buttonText, null, 
                  PopupFrame.getInstance().getHelpTimeout());
            return;    		
    	}
    	
    	if (displayInfo.size() == 1) {
    		// if there is only one thing to show, just put it in a message panel
            String text = (String) displayInfo.elementAt(0);
            // The popup message carries a showpopup command with the text, while the screen data
            // payload supplies the timeout and button text.
            String[] popupMessage = new String[]{"showpopup", text};
            PopupScreenData data = new PopupScreenData();
            data.setTimeout(PopupFrame.getInstance().getHelpTimeout());
            data.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
            Message msg = MessageFactory.getInstance().getMessage(8, 
                  39, popupMessage);
            msg.setPayload(data);
            MessageRegistrar.getInstance().post(msg);
    	
    	} else {
    	
	        final PPanel panel = new PPanel();
	        panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
	        // One grid row per line, so every line gets an equal share of the height.
	        panel.setLayout(new GridLayout(displayInfo.size(), 1));
	
	        PLabel tempLabel = null;
	        
	        for (int index = 0; index < displayInfo.size(); index++) {
	        	String line = (String) displayInfo.get(index);
	        	// Lines are trimmed, which removes the leading newline the EAP text is given and
	        	// the four-space indent of the IPv6 lines.
	        	tempLabel = new PLabel(line.trim());
	        	tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
	            panel.add(tempLabel);        
	        }
	
	        String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	        PopupFrame.getInstance().showMessageBox(panel, buttonText, null,
	                     PopupFrame.getInstance().getHelpTimeout());
    	}
    }
 
    
    /**
     * Two-part popup used for a two-line microphone list: the first line sits at the top and the
     * remaining lines fill a grid below; zero or one line is passed on to showPopupMessage.
     */
    private void showGatekeeperPopupMessage(PVector tempDisplayInfo) {
    	
    	if (tempDisplayInfo == null || tempDisplayInfo.size() <= 0) {
    		showPopupMessage(tempDisplayInfo);
    		return;
    	}
    	
    	if (tempDisplayInfo.size() == 1) {
    		showPopupMessage(tempDisplayInfo);
    		return;
    	}
    	
    	// Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    mainPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );

	    // Add the primary Gatekeeper label
        String address = (String) tempDisplayInfo.get(0);
        // The first line is trimmed and coloured like the other popup labels.
        PLabel addressLabel = new PLabel(address.trim());
        addressLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        PLabel tempLabel = new PLabel("   ");
        mainPanel.add(addressLabel, BorderLayout.NORTH);
        
        // Add the secondary Gatekeeper label(s)
    	PPanel southPanel = new PPanel();
        southPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        
        String line = null;
        int index =0;
        // Every line after the first goes into the grid; for a two-line list that is a single row.
        int totalRemainingLines = tempDisplayInfo.size() - 1;
        southPanel.setLayout(new GridLayout(totalRemainingLines, 1));

        for (index = 0; index < totalRemainingLines; index++)
		{
			line = (String) tempDisplayInfo.get(index + 1);
			tempLabel = new PLabel(line.trim());
			tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
			southPanel.add(tempLabel);
		}

        mainPanel.add(southPanel, BorderLayout.CENTER);
	    
	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	      PopupFrame.getInstance().getHelpTimeout());
	    
    }    

    /**
     * Shows only the first collected line, indented by a spacer, above an image; the caller
     * reaches it only when at least one line was collected.
     */
    private void showVTXPopupMessage(PVector displayInfo) {

        
        // Setup the top label panel        
        final PPanel topTextPanel = new PPanel();
        topTextPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        topTextPanel.setLayout(new BorderLayout());
        PLabel topTextSpacerLabel = new PLabel("     ");
        topTextPanel.add(topTextSpacerLabel, BorderLayout.WEST);
                
        String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        // Setup the bottom image panel
    	final PPanel bottomImagePanel = new PPanel();
    	bottomImagePanel.setLayout(new BorderLayout());
    	PLabel bottomImageSpacerLabel = new PLabel("    ");
    	bottomImagePanel.add(bottomImageSpacerLabel, BorderLayout.WEST);    

        // Set icon image, depending on system type
        PImage tempVTXImage = null;
        // The three system types tested here get ConfigsAF.png; all others get Configs.png.
        if ((SystemType.getType() != SystemType.VSX8000) && (SystemType.getType() != SystemType.VSX7000e) && (SystemType.getType() != SystemType.VSX8000A))
        {
           tempVTXImage = new PImage("Configs.png");
        }
        else
        {
           tempVTXImage = new PImage("ConfigsAF.png");
        }
        // The image is marked as having alpha so its transparent parts blend with the panel.
        tempVTXImage.setHasAlpha(true);
        tempVTXImage.setVisible(true);
        bottomImagePanel.add(tempVTXImage, BorderLayout.CENTER);
        
        // Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    
	    mainPanel.add(topTextPanel, BorderLayout.NORTH);
	    mainPanel.add(bottomImagePanel, BorderLayout.CENTER);

	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	               PopupFrame.getInstance().getHelpTimeout());
    }
    
    /**
     * Same layout and image choice as the VTX popup.
     */
    private void showSpeakerphonePopupMessage(PVector displayInfo) {

        
        // Setup the top label panel        
        final PPanel topTextPanel = new PPanel();
        topTextPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        topTextPanel.setLayout(new BorderLayout());
        PLabel topTextSpacerLabel = new PLabel("     ");
        topTextPanel.add(topTextSpacerLabel, BorderLayout.WEST);
                
        String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        // Setup the bottom image panel
    	final PPanel bottomImagePanel = new PPanel();
    	bottomImagePanel.setLayout(new BorderLayout());
    	PLabel bottomImageSpacerLabel = new PLabel("    ");
    	bottomImagePanel.add(bottomImageSpacerLabel, BorderLayout.WEST);    

        // Set icon image, depending on system type
        PImage tempSpeakerphoneImage = null;
        if ((SystemType.getType() != SystemType.VSX8000) && (SystemType.getType() != SystemType.VSX7000e) && (SystemType.getType() != SystemType.VSX8000A))
        {
           tempSpeakerphoneImage = new PImage("Configs.png");
        }
        else
        {
           tempSpeakerphoneImage = new PImage("ConfigsAF.png");
        }
        tempSpeakerphoneImage.setHasAlpha(true);
        tempSpeakerphoneImage.setVisible(true);
        bottomImagePanel.add(tempSpeakerphoneImage, BorderLayout.CENTER);
        
        // Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    
	    mainPanel.add(topTextPanel, BorderLayout.NORTH);
	    mainPanel.add(bottomImagePanel, BorderLayout.CENTER);

	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    // This popup stays up three times the default timeout, unlike the VTX popup which uses the
	    // help timeout.
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	               (PopupFrame.getInstance().getDefaultTimeout() * 3));
    }

	/**
	 * Audio mixer version of the image popup: first line only, always Configs.png, and three times
	 * the default timeout.
	 */
	private void showAudioMixerPopupMessage(PVector displayInfo)
	{
		PPanel topTextPanel = new PPanel();
		topTextPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
		topTextPanel.setLayout(new BorderLayout());
		PLabel topTextSpacerLabel = new PLabel("     ");
		topTextPanel.add(topTextSpacerLabel,BorderLayout.WEST); //BorderLayout.WEST
		String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        PPanel bottomImagePanel = new PPanel();
        bottomImagePanel.setLayout(new BorderLayout());
		PLabel bottomImageSpacerLabel = new PLabel("    ");
		bottomImagePanel.add(bottomImageSpacerLabel,BorderLayout.WEST); //BorderLayout.WEST
		
		PImage tempAudioMixerImage = null;
		tempAudioMixerImage = new PImage("Configs.png");
		tempAudioMixerImage.setHasAlpha(true);
		tempAudioMixerImage.setVisible(true);
		bottomImagePanel.add(tempAudioMixerImage, BorderLayout.CENTER);
		
		PPanel mainPanel = new PPanel();
		mainPanel.setLayout(new java.awt.BorderLayout());
		mainPanel.add(topTextPanel, BorderLayout.NORTH);
		mainPanel.add(bottomImagePanel,BorderLayout.CENTER);
		
		String[] buttonText = new String[] { LanguageBuilder.translateTag("OK_PROMPT")};
		PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
		PopupFrame.getInstance().getDefaultTimeout() * 3);		
		
	}

	/**
	 * Refreshes a slot's line icons from the stored message: copies the line count and four line
	 * states into the slot fields used by the popup, updates the label, sets icon images by
	 * display type and makes the needed icons visible. A null or empty type or state returns
	 * before any field is touched.
	 */
	private void displayNicStatus(int tempSlotNum, String tempNicType, String tempNicState, int tempDisplayType)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempNicState == null || tempNicState.length() == 0)
		{
			return;
		}
		
		String[] tempNicLineStateArray = new String[4];
		String[] tempIconVarNameArray = new String[4];
		WidgetActionButton[] tempSlotIconWidgetArray = new WidgetActionButton[4];

		String tempNicLineCount = null;
		int tempNicLineCountInt = 0;
		
		// Slot 0 reads the slot 1 indexes and widget names, slot 1 the slot 2 ones; any other
		// number returns without change.
		if(tempSlotNum == 0)
		{
			m_currentSlot1TotalLines = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_TOTAL_LINES_INDEX);
			m_currentSlot1Line1State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_LINE1_INDEX);
			m_currentSlot1Line2State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_LINE2_INDEX);
			m_currentSlot1Line3State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_LINE3_INDEX);
			m_currentSlot1Line4State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_LINE4_INDEX);

			tempNicLineCount = m_currentSlot1TotalLines;
			tempNicLineStateArray[0] = m_currentSlot1Line1State;
			tempNicLineStateArray[1] = m_currentSlot1Line2State;
			tempNicLineStateArray[2] = m_currentSlot1Line3State;
			tempNicLineStateArray[3] = m_currentSlot1Line4State;
			
			tempIconVarNameArray[0] = "networkSlot1Icon1";
			tempIconVarNameArray[1] = "networkSlot1Icon2";
			tempIconVarNameArray[2] = "networkSlot1Icon3";
			tempIconVarNameArray[3] = "networkSlot1Icon4";
		}
		else if (tempSlotNum == 1)
		{
			m_currentSlot2TotalLines = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_TOTAL_LINES_INDEX);
			m_currentSlot2Line1State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_LINE1_INDEX);
			m_currentSlot2Line2State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_LINE2_INDEX);
			m_currentSlot2Line3State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_LINE3_INDEX);
			m_currentSlot2Line4State = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_LINE4_INDEX);
			
			tempNicLineCount = m_currentSlot2TotalLines;
			tempNicLineStateArray[0] = m_currentSlot2Line1State;
			tempNicLineStateArray[1] = m_currentSlot2Line2State;
			tempNicLineStateArray[2] = m_currentSlot2Line3State;
			tempNicLineStateArray[3] = m_currentSlot2Line4State;
			
			tempIconVarNameArray[0] = "networkSlot2Icon1";
			tempIconVarNameArray[1] = "networkSlot2Icon2";
			tempIconVarNameArray[2] = "networkSlot2Icon3";
			tempIconVarNameArray[3] = "networkSlot2Icon4";
		}
		else
		{
			return;
		}
		
		// Widgets are looked up by name once and passed to the helper methods as an array of four.
		tempSlotIconWidgetArray[0] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[0]);
		tempSlotIconWidgetArray[1] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[1]);
		tempSlotIconWidgetArray[2] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[2]);
		tempSlotIconWidgetArray[3] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[3]);

		// An unparsable or missing line count becomes 0; with H.320 enabled a PRI then shows down,
		// and a V35 card greys both ports and shows no icons.
		try
		{
			tempNicLineCountInt = (Integer.parseInt(tempNicLineCount));
		}
		catch (Exception ex)
		{
			tempNicLineCountInt = 0;
		}
		
		// The label is updated before the icons, independent of display type.
		setNicLabelText(tempSlotNum, tempNicType);

		// Display type 0 greys all four icons regardless of NIC type; any other value sets images
		// from the per-line rules.
		if(tempDisplayType == 0)
		{
			setNicDisabledIcons(tempSlotIconWidgetArray);
		}
		else
		{
			setNicIcons(tempSlotNum, tempNicType, tempNicState, tempNicLineCountInt, tempNicLineStateArray, tempSlotIconWidgetArray);
		}
		// Visibility is applied separately and only turns icons on, so an icon shown earlier stays
		// visible even if the line count later drops.
		showNicIcons(tempNicType, tempNicLineCountInt, tempSlotIconWidgetArray);
	}
	
	/**
	 * Sets the slot label from the NIC type, calling setLabel only when the text differs; a type
	 * containing none of PRI, V35 or BRI keeps the label it had, which at start is
	 * UNKNOWN_SLOT_LABEL_TEXT.
	 */
	private void setNicLabelText(int tempSlotNum, String tempNicType)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		WidgetActionButton tempSlotLabelWidget = null;
		String tempCurrentNicLabelText = null;
		String tempPRISlotTag = null;
		String tempV35SlotTag = null;
		String tempBRISlotTag = null;
	
		if (tempSlotNum == 0)
		{
			tempSlotLabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
			tempPRISlotTag = LanguageBuilder.translateTag("ISDN_PRIC");
			tempV35SlotTag = LanguageBuilder.translateTag("V35_449_530C");
			tempBRISlotTag = LanguageBuilder.translateTag("ISDN_BRI");
		}
		else if(tempSlotNum == 1)
		{
			tempSlotLabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot2Label");
			tempPRISlotTag = LanguageBuilder.translateTag("ISDN_PRI_SLOT2_LABEL_TEXT");
			tempV35SlotTag = LanguageBuilder.translateTag("V35_449_530_SLOT2");
			tempBRISlotTag = LanguageBuilder.translateTag("ISDN_BRI");
		}
		else
		{
			return;
		}
		
		PButton tempSlotLabelButton = (PButton) tempSlotLabelWidget.getComponent();
		tempCurrentNicLabelText = tempSlotLabelButton.getText();
		// The BRI substring test covers both single and quad BRI, which share one label.
		if( tempNicType.indexOf("PRI") > -1)
		{
			if (!tempCurrentNicLabelText.equals(tempPRISlotTag))
			{
				tempSlotLabelWidget.setLabel(tempPRISlotTag);
			}
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			if (!tempCurrentNicLabelText.equals(tempV35SlotTag))
			{
				tempSlotLabelWidget.setLabel(tempV35SlotTag);
			}
		}
		else if (tempNicType.indexOf("BRI") > -1)
		{
			if (!tempCurrentNicLabelText.equals(tempBRISlotTag))
			{
				tempSlotLabelWidget.setLabel(tempBRISlotTag);
			}
		}
	}

	/**
	 * Chooses an image per line from NIC type, enable flags and line states. Numbered names such
	 * as StatusArrow_Down02.png tie an image to its line position, and the focus methods look for
	 * exactly these names. A missing type or state, or arrays shorter than four, return without
	 * change.
	 */
	private void setNicIcons(int tempSlotNum, String tempNicType, String tempNicState, int tempNicLineCount, String[] tempLineStateArray, WidgetActionButton[] tempSlotIconArray)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempNicState == null || tempNicState.length() == 0)
		{
			return;
		}
		
		if (tempLineStateArray == null || tempLineStateArray.length < 4)
		{
			return;
		}
		
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		boolean tempEnabledPort1 = false;
		boolean tempEnabledPort2 = false;
		
		boolean workingTempEnabledLine1 = false;
		boolean workingTempEnabledLine2 = false;
		boolean workingTempEnabledLine3 = false;
		boolean workingTempEnabledLine4 = false;
		
		if (tempSlotNum == 0)
		{
			tempEnabledPort1 = m_currentEnabledSlot1Port1;
			tempEnabledPort2 = m_currentEnabledSlot1Port2;
			workingTempEnabledLine1 = m_tempEnabledLine1;
			workingTempEnabledLine2 = m_tempEnabledLine2;
			workingTempEnabledLine3 = m_tempEnabledLine3;
			workingTempEnabledLine4 = m_tempEnabledLine4;
		}
		else if (tempSlotNum == 1)
		{
			tempEnabledPort1 = m_currentEnabledSlot2Port1;
			tempEnabledPort2 = m_currentEnabledSlot2Port2;
			workingTempEnabledLine1 = m_tempEnabledLine5;
			workingTempEnabledLine2 = m_tempEnabledLine6;
			workingTempEnabledLine3 = m_tempEnabledLine7;
			workingTempEnabledLine4 = m_tempEnabledLine8;
		}
		else
		{
			return;
		}
		
		if (tempNicType.indexOf("PRI") > -1)
		{
			// Check to see if the H.320 stack is enabled
			if (!SystemSetting.isH320Enabled())
			{
				// The H.320 stack is disabled so make the arrow grey
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}
			else
			{
				// The H.320 stack is enabled so check whether the PRI line is up or down.
				if((tempNicLineCount == 1) && tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			// V35 handles one or two ports, each greyed when its port flag is off; any other line
			// count greys both ports, and showNicIcons then shows neither.
			if (tempNicLineCount == 1)
			{
				if (tempEnabledPort1)
				{
					if(tempLineStateArray[0].equals("up"))
					{
						tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
					}
					else
					{
						tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
					}
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				}
			}
			else if(tempNicLineCount == 2)
			{
				if (tempEnabledPort1)
				{
					if(tempLineStateArray[0].equals("up"))
					{
						tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
					}
					else
					{
						tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
					}
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				}

				if (tempEnabledPort2)
				{
					if(tempLineStateArray[1].equals("up"))
					{
						tempSlotIconArray[1].setImage("StatusArrow_Up02.png");
					}
					else
					{
						tempSlotIconArray[1].setImage("StatusArrow_Down02.png");
					}
				}
				else
				{
					tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
				}
			}
			else
			{
				// Any other line count greys out both ports
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
			}
		}
		else if (tempNicType.equals("ISDN_SINGLE_BRI"))
		{
			if (workingTempEnabledLine1)
			{
				if(tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
			else
			{
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}
		}
		else if (tempNicType.equals("ISDN_QUAD_BRI"))
		{
			// Quad BRI: each of the four lines is gated by its own flag, then shown up or down
			// from its state. A type matching none of these branches leaves the icons as they
			// were.
			if (workingTempEnabledLine1)
			{
				if(tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
			else
			{
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}

			if (workingTempEnabledLine2)
			{
				if(tempLineStateArray[1].equals("up"))
				{
					tempSlotIconArray[1].setImage("StatusArrow_Up02.png");
				}
				else
				{
					tempSlotIconArray[1].setImage("StatusArrow_Down02.png");
				}
			}
			else
			{
				tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
			}

			if (workingTempEnabledLine3)
			{
				if(tempLineStateArray[2].equals("up"))
				{
					tempSlotIconArray[2].setImage("StatusArrow_Up03.png");
				}
				else
				{
					tempSlotIconArray[2].setImage("StatusArrow_Down03.png");
				}
			}
			else
			{
				tempSlotIconArray[2].setImage("StatusRectangle_Grey03.png");
			}

			if (workingTempEnabledLine4)
			{
				if(tempLineStateArray[3].equals("up"))
				{
					tempSlotIconArray[3].setImage("StatusArrow_Up04.png");
				}
				else
				{
					tempSlotIconArray[3].setImage("StatusArrow_Down04.png");
				}
			}
			else
			{
				tempSlotIconArray[3].setImage("StatusRectangle_Grey04.png");
			}
		}
	}
	
	/**
	 * Greys all four icons with their numbered grey images; a null array or one shorter than four
	 * is ignored.
	 */
	private void setNicDisabledIcons(WidgetActionButton[] tempSlotIconArray)
	{
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
		tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
		tempSlotIconArray[2].setImage("StatusRectangle_Grey03.png");
		tempSlotIconArray[3].setImage("StatusRectangle_Grey04.png");
	}
	
	/**
	 * Makes visible only the icons the NIC type uses: one for PRI and single BRI, one or two for
	 * V35 by line count, four for quad BRI, and all four for any other type. It never hides icons.
	 */
	private void showNicIcons(String tempNicType, int tempNicLineCount, WidgetActionButton[] tempSlotIconArray)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		if (tempNicType.indexOf("PRI") > -1)
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			if (tempNicLineCount == 1)
			{
				tempSlotIconArray[0].getComponent().setVisible(true);
			}
			else if (tempNicLineCount == 2)
			{
				tempSlotIconArray[0].getComponent().setVisible(true);
				tempSlotIconArray[1].getComponent().setVisible(true);
			}
		}
		else if (tempNicType.equals("ISDN_SINGLE_BRI"))
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
		}
		else if (tempNicType.equals("ISDN_QUAD_BRI"))
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
			tempSlotIconArray[1].getComponent().setVisible(true);
			tempSlotIconArray[2].getComponent().setVisible(true);
			tempSlotIconArray[3].getComponent().setVisible(true);
		}
		else
		{
			// An unknown type shows every icon in the array.
			for(int iconCtr = 0; iconCtr < tempSlotIconArray.length; iconCtr++)
			{
				tempSlotIconArray[iconCtr].getComponent().setVisible(true);
			}
		}
	}
	
	/**
	 * Converts a slot's V35 port string into its two port flags: "1" enables port 1 only, "1+2"
	 * enables both, and null or any other text, such as "2", disables both. Slot numbers other
	 * than 0 and 1 change nothing.
	 */
	private void setEnabledPortSettings(int tempSlotNum)
	{
		if(tempSlotNum == 0)
		{
			if (m_tempV35PortsUsedSlot1 != null)
			{
				if(m_tempV35PortsUsedSlot1.equals("1"))
				{
					m_currentEnabledSlot1Port1 = true;
					m_currentEnabledSlot1Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot1.equals("1+2"))
				{
					m_currentEnabledSlot1Port1 = true;
					m_currentEnabledSlot1Port2 = true;
				}
				else
				{
					// no ports are enabled
					m_currentEnabledSlot1Port1 = false;
					m_currentEnabledSlot1Port2 = false;
				}
			}
			else
			{
				m_currentEnabledSlot1Port1 = false;
				m_currentEnabledSlot1Port2 = false;
			}
		}
		else if(tempSlotNum == 1)
		{
			if (m_tempV35PortsUsedSlot2 != null)
			{
				if(m_tempV35PortsUsedSlot2.equals("1"))
				{
					m_currentEnabledSlot2Port1 = true;
					m_currentEnabledSlot2Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot2.equals("1+2"))
				{
					m_currentEnabledSlot2Port1 = true;
					m_currentEnabledSlot2Port2 = true;
				}
				else
				{
					// no ports are enabled
					m_currentEnabledSlot2Port1 = false;
					m_currentEnabledSlot2Port2 = false;
				}
			}
			else
			{
				m_currentEnabledSlot2Port1 = false;
				m_currentEnabledSlot2Port2 = false;
			}
		}
	}
	
	private String getBRIDownImage(int lineNumber)
	{
		String downImage = null;
		switch (lineNumber)
		{
		case 1:
			if (m_tempEnabledLine1)
			{
				downImage = "StatusArrow_Down01.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey01.png";
			}
			break;
		case 2:
			if (m_tempEnabledLine2)
			{
				downImage = "StatusArrow_Down02.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey02.png";
			}
			break;
		case 3:
			if (m_tempEnabledLine3)
			{
				downImage = "StatusArrow_Down03.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey03.png";
			}
			break;
		case 4:
			if (m_tempEnabledLine4)
			{
				downImage = "StatusArrow_Down04.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey04.png";
			}
			break;
		case 5:
			if (m_tempEnabledLine5)
			{
				downImage = "StatusArrow_Down01.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey01.png";
			}
			break;
		case 6:
			if (m_tempEnabledLine6)
			{
				downImage = "StatusArrow_Down02.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey02.png";
			}
			break;
		case 7:
			if (m_tempEnabledLine7)
			{
				downImage = "StatusArrow_Down03.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey03.png";
			}
			break;
		case 8:
			if (m_tempEnabledLine8)
			{
				downImage = "StatusArrow_Down04.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey04.png";
			}
			break;
		// Any other line number gives the plain, unnumbered down arrow.
		default:
			downImage = "StatusArrow_Down.png";
		}
		
		return downImage;
	}
	
	/**
	 * Maps a NIC type to a language tag and returns its translation; PRI and V35 match by
	 * substring, the two BRI types exactly. A null, empty or unmatched type, such as ISDN_BRI_X,
	 * gives INTERFACETYPE_UNKNOWN.
	 */
	private String translateNicTag(String tempNicType)
	{
		String nicTag = "INTERFACETYPE_UNKNOWN";
		
		if(tempNicType != null && tempNicType.length() > 0)
		{
			if( tempNicType.indexOf("PRI") > -1)
			{
				nicTag = "ISDN_PRI";
			}
			else if(tempNicType.indexOf("V35") > -1 )
			{
				nicTag = "SERIAL_STR";
			}
			else if(tempNicType.equals("ISDN_SINGLE_BRI") )
			{
				nicTag = "BRIISDNSETUP1";
			}
			else if(tempNicType.equals("ISDN_QUAD_BRI") )
			{
				nicTag = "INTERFACETYPE_QBRI";
			}
		}
		
		return LanguageBuilder.translateTag(nicTag);
	}
	
	/**
	 * Must be called before init; the flag is read only while the widgets are built.
	 */
	public void setShowNextButtonFlag(boolean bShow)
	{
		m_bShowNext = bShow;
	}

	/**
	 * Sets an icon image only when it differs from the current one, so repeated identical status
	 * messages do not reset icons; a null widget or an empty image name is ignored. The focus
	 * methods later read these image names back to find problem rows.
	 */
	private void requestSetImage(WidgetActionButton tempIconWidget, String tempImageName)
	{
		if(tempIconWidget == null || tempImageName == null || tempImageName.length() == 0)
		{
			return;
		}
		
		// A null current image always counts as different, so the first request on a fresh icon
		// sets it.
		String currentImage = tempIconWidget.getImageStr();
		if(currentImage == null || !currentImage.equals(tempImageName))
		{
			tempIconWidget.setImage(tempImageName);
		}
	}
}
