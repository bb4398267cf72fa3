/*
 * Shows a serial-port status screen: each port has six LED buttons for its line states and a label
 * for its clock speed. The constructor reads the port settings from configuration. init sets up
 * the widgets, subscribes to messages and asks the system status updater for a refresh. update
 * then handles two kinds of message: configuration changes, which show or hide the port 2 widgets,
 * and status messages, whose indexed parameters are parsed into the fields and widgets. The
 * port-enabled flags are shared state, set in initAllWidgets and update, and they decide whether
 * port 2's status is processed; removeAll ends the status subscription.
 */
package rallavex.screens;

import java.awt.Component;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Displays the status of serial interfaces.
 */
public class V35Status extends ContentPanel {
	protected static final boolean DEBUG_OUTPUT = false;

	protected static final boolean DEBUG_PERFORMANCE = false;

	/**
	 * Image shown on an LED button when the matching status parameter is exactly "on".
	 * STATUS_OFF_IMAGE is used in every other case, including null, and also whenever LEDs are
	 * reset during setup or hiding.
	 */
	public static final String STATUS_ON_IMAGE = "LEDlit.png";

	public static final String STATUS_OFF_IMAGE = "LEDnotlit.png";

	private final boolean m_twoWANslots = false;

	/**
	 * Status source fetched once. init subscribes this panel and requests a refresh, and removeAll
	 * unsubscribes it; the messages it delivers are handled in update.
	 */
	private final SystemStatusUpdater m_sysStatsUpdater;

	private final MessageRegistrar m_registrar;

	/**
	 * Read only in the constructor, to load the initial port settings; later changes arrive as
	 * identifier 19 messages instead.
	 */
	private final ConfigurationManager m_configManager;

	private Component m_defaultFocusComp;

	/**
	 * Status message being processed. update stores it before calling the processSlot methods,
	 * which read every parameter from it, so they must not run before a status message has been
	 * stored.
	 */
	private Message m_currentMessage;

	/**
	 * Raw port selection for the first slot, taken from "v35ports". "1" enables port 1 only, "1+2"
	 * enables both, and any other value, or null, enables neither; each configuration message for
	 * that key replaces it.
	 */
	private String m_tempV35PortsUsedSlot1;

	/**
	 * Raw port selection for the second slot, taken from "v35ports1", with the same mapping onto
	 * the slot 2 flags.
	 */
	private String m_tempV35PortsUsedSlot2;

	/**
	 * Derived from the selection strings in initAllWidgets and update. The slot 1 port 2 flag
	 * decides whether port 2 widgets are shown and whether port 2 status is processed.
	 */
	private boolean m_currentEnabledSlot1Port1;

	private boolean m_currentEnabledSlot1Port2;

	private boolean m_currentEnabledSlot2Port1;

	private boolean m_currentEnabledSlot2Port2;

	/**
	 * Last clock speed parsed for slot 1 port 1. It is 0 before the first status message and
	 * whenever the parameter does not parse as an integer.
	 */
	private int m_clockSpeedSlot1Port1;

	/**
	 * Line states for slot 1 port 1 as received, "---" until the first status message. Only the
	 * exact value "on" lights the LED, and a null parameter is stored as null.
	 */
	private String m_currentSlot1Port1DTRState;

	private String m_currentSlot1Port1RTSState;

	private String m_currentSlot1Port1CTSState;

	private String m_currentSlot1Port1DSRState;

	private String m_currentSlot1Port1DCDState;

	private String m_currentSlot1Port1RIState;

	/**
	 * Slot 1 port 2 values, written only when update finds port 2 enabled, so they can lag behind
	 * while it is disabled.
	 */
	private int m_clockSpeedSlot1Port2;

	private String m_currentSlot1Port2DTRState;

	private String m_currentSlot1Port2RTSState;

	private String m_currentSlot1Port2CTSState;

	private String m_currentSlot1Port2DSRState;

	private String m_currentSlot1Port2DCDState;

	private String m_currentSlot1Port2RIState;

	/**
	 * Slot 2 values, filled only by the slot 2 processing methods and starting at 0 and "---" like
	 * slot 1.
	 */
	private int m_clockSpeedSlot2Port1;

	private String m_currentSlot2Port1DTRState;

	private String m_currentSlot2Port1RTSState;

	private String m_currentSlot2Port1CTSState;

	private String m_currentSlot2Port1DSRState;

	private String m_currentSlot2Port1DCDState;

	private String m_currentSlot2Port1RIState;

	private int m_clockSpeedSlot2Port2;

	private String m_currentSlot2Port2DTRState;

	private String m_currentSlot2Port2RTSState;

	private String m_currentSlot2Port2CTSState;

	private String m_currentSlot2Port2DSRState;

	private String m_currentSlot2Port2DCDState;

	private String m_currentSlot2Port2RIState;

	/**
	 * Default constructor - initializes the service references, the configured
	 * V.35 port settings and the default port states.
	 */
	public V35Status() {

		// The three service references are final, so this panel keeps the same updater, registrar
		// and configuration manager for its whole life.
		m_sysStatsUpdater = SystemStatusUpdater.getInstance();
		m_registrar = MessageRegistrar.getInstance();
		m_configManager = ConfigurationManager.getInstance();
		m_defaultFocusComp = null;
		m_currentMessage = null;
		// The settings are read here, before init, so initAllWidgets can derive the enabled flags
		// from them; the flags stay false until then.
		m_tempV35PortsUsedSlot1 = m_configManager.getConfigVar("v35ports");
		m_tempV35PortsUsedSlot2 = m_configManager.getConfigVar("v35ports1");
		m_currentEnabledSlot1Port1 = false;
		m_currentEnabledSlot1Port2 = false;
		m_currentEnabledSlot2Port1 = false;
		m_currentEnabledSlot2Port2 = false;
		m_clockSpeedSlot1Port1 = 0;
		// "---" is the placeholder state until a status message supplies real values. It never
		// equals "on", so it maps to the off image.
		m_currentSlot1Port1DTRState = "---";
		m_currentSlot1Port1RTSState = "---";
		m_currentSlot1Port1CTSState = "---";
		m_currentSlot1Port1DSRState = "---";
		m_currentSlot1Port1DCDState = "---";
		m_currentSlot1Port1RIState = "---";
		m_clockSpeedSlot1Port2 = 0;
		m_currentSlot1Port2DTRState = "---";
		m_currentSlot1Port2RTSState = "---";
		m_currentSlot1Port2CTSState = "---";
		m_currentSlot1Port2DSRState = "---";
		m_currentSlot1Port2DCDState = "---";
		m_currentSlot1Port2RIState = "---";
		m_clockSpeedSlot2Port1 = 0;
		m_currentSlot2Port1DTRState = "---";
		m_currentSlot2Port1RTSState = "---";
		m_currentSlot2Port1CTSState = "---";
		m_currentSlot2Port1DSRState = "---";
		m_currentSlot2Port1DCDState = "---";
		m_currentSlot2Port1RIState = "---";
		m_clockSpeedSlot2Port2 = 0;
		m_currentSlot2Port2DTRState = "---";
		m_currentSlot2Port2RTSState = "---";
		m_currentSlot2Port2CTSState = "---";
		m_currentSlot2Port2DSRState = "---";
		m_currentSlot2Port2DCDState = "---";
		m_currentSlot2Port2RIState = "---";

	} // constructor ()

	/*
	 * (non-Javadoc)
	 * 
	 * @see rallavex.framework.ContentPanel#init()
	 */
	public void init() {

		super.init();
		// Subscribes to identifiers 2, 4 and 19 locally and 14 remotely before any widget is
		// touched. update acts only on identifiers 19, 43 and 62.
		subscribe(2);
		MessageRegistrar.getInstance().subscribe(4, 19, this);
		MessageRegistrar.getInstance().subscribeRemote(14, this);

		// Widgets are set up before the status subscription and refresh, so the first status
		// message finds the LEDs and labels ready and port 2 already shown or hidden.
		initAllWidgets();

		m_sysStatsUpdater.subscribe(this);
		// The refresh is requested only after this panel has subscribed, so the panel is
		// registered to receive what the updater sends.
		m_sysStatsUpdater.refreshSystemStatus(0);
	} // init ()

	/*
	 * (non-Javadoc)
	 * 
	 * @see rallavex.framework.ContentPanel#update(rallavex.message.Message)
	 */
	public void update(Message aMessage) {
		// Dispatches on the message identifier; any identifier other than 19, 43 or 62 passes
		// through the switch with no effect.
		int tempMsgIdentifier = aMessage.getIdentifier();
		int tempMsgParamCount = aMessage.parameterCount();

		switch (tempMsgIdentifier) {
		case 19:
			// Configuration messages need a key at index 0 and a new value at index 1. With fewer
			// parameters, or a null or empty key or value, the flags and the display stay
			// unchanged.
			if (tempMsgParamCount < 2) {
				return;
			}

			String messageType = aMessage.parameterAt(0);
			String newConfigVal = aMessage.parameterAt(1);

			if ((messageType == null) || (messageType.length() == 0) || (newConfigVal == null)
					|| (newConfigVal.length() == 0)) {
				return;
			}

			// We only want to display the values for ports that are
			// relevant to the current system configuration/setup.

			if (messageType.equalsIgnoreCase("v35ports")) {
				// Keys are compared case-insensitively, but the values "1" and "1+2" must match
				// exactly. For example, "1+2" sets both slot 1 flags true, while "2" or "1 + 2"
				// clears both.
				m_tempV35PortsUsedSlot1 = newConfigVal;
				if (m_tempV35PortsUsedSlot1 != null) {
					if (m_tempV35PortsUsedSlot1.equals("1")) {
						m_currentEnabledSlot1Port1 = true;
						m_currentEnabledSlot1Port2 = false;
					}
					else if (m_tempV35PortsUsedSlot1.equals("1+2")) {
						m_currentEnabledSlot1Port1 = true;
						m_currentEnabledSlot1Port2 = true;
					}
					else {
						m_currentEnabledSlot1Port1 = false;
						m_currentEnabledSlot1Port2 = false;
					}
				}
				else {
					m_currentEnabledSlot1Port1 = false;
					m_currentEnabledSlot1Port2 = false;
				}
				// Shows or hides port 2 at once, so the screen follows the new setting before the
				// next status message. Enabling also resets port 2's LEDs to off and its clock to
				// "0".
				displayPort2Widgets("0", m_currentEnabledSlot1Port2);
			}
			else if (messageType.equalsIgnoreCase("v35ports1")) {
				m_tempV35PortsUsedSlot2 = newConfigVal;
				if (m_tempV35PortsUsedSlot2 != null) {
					if (m_tempV35PortsUsedSlot2.equals("1")) {
						m_currentEnabledSlot2Port1 = true;
						m_currentEnabledSlot2Port2 = false;
					}
					else if (m_tempV35PortsUsedSlot2.equals("1+2")) {
						m_currentEnabledSlot2Port1 = true;
						m_currentEnabledSlot2Port2 = true;
					}
					else {
						m_currentEnabledSlot2Port1 = false;
						m_currentEnabledSlot2Port2 = false;
					}
				}
				else {
					m_currentEnabledSlot2Port1 = false;
					m_currentEnabledSlot2Port2 = false;
				}
				// Slot "1" is passed here, and displayPort2Widgets changes widgets only for slot
				// "0". A change to the second slot's setting therefore updates the flags but
				// leaves the screen as it is.
				displayPort2Widgets("1", m_currentEnabledSlot2Port2);
			}
			break;
		case 43:
			// Button messages need at least one parameter; onButtonPressed reads the button itself
			// from the payload, not from the parameters.
			if (tempMsgParamCount < 1) {
				return;
			}
			onButtonPressed(aMessage);
			break;
		case 62:
			if (tempMsgParamCount < 1) {
				return;
			}

			// Status messages are accepted only when index 0 is "systemstatusupdater" and index 1
			// is "status", both compared case-insensitively. Anything else returns before
			// m_currentMessage changes.
			String messageType2 = aMessage.parameterAt(0);

			if (!(messageType2.equalsIgnoreCase("systemstatusupdater"))) {
				return;
			}

			String messageSubType = aMessage.parameterAt(1);
			if (!(messageSubType.equalsIgnoreCase("status"))) {
				return;
			}

			// Stored before processing because the processSlot methods take all their parameters
			// from this field, not from an argument.
			m_currentMessage = aMessage;

			// Slot 1 port 1 is refreshed on every accepted status message, whatever the slot 1
			// setting; port 2 is refreshed only while its flag is set.
			processSlot1Port1Status();

			// Process the other port only if it is enabled.
			if (m_currentEnabledSlot1Port2)
				processSlot1Port2Status();
			break;
		} // switch
	} // update ()

	/**
	 * Extracts all of the appropriate chunks of data for setting the state and
	 * numerical information for a single slot's (WAN card) port 1 from the
	 * information that's passed in as part of the current message.
	 */
	private void processSlot1Port1Status() {
		// get port 1 slot 1's LED icon widgets
		WidgetActionButton port1DTRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon1");
		// LED buttons 1 to 6 map in order to DTR, RTS, CTS, DSR, DCD and RI. The lookup is by
		// name, so these strings must match the names used in initAllWidgets.
		WidgetActionButton port1RTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon2");
		WidgetActionButton port1CTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon3");
		WidgetActionButton port1DSRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon4");
		WidgetActionButton port1DCDIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon5");
		WidgetActionButton port1RIIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon6");

		// get clock display label widget
		WidgetLabel port1ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port1ClockSpeedDisplayLabel");

		// determine clock speed
		try {
			// Each parameter index comes from StatsConstants, which defines the message layout.
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// and the catch turns that into 0; for example "2048" shows as 2048, while "2048k"
			// shows as 0.
			m_clockSpeedSlot1Port1 = Integer.parseInt(m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX));
		}
		catch (NumberFormatException nfe) {
			m_clockSpeedSlot1Port1 = 0;
		}

		// determine on/off state
		m_currentSlot1Port1DTRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_DTR_STATE_INDEX);
		// States are stored as received, even when null, and overwrite the "---" placeholder.
		m_currentSlot1Port1RTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_RTS_STATE_INDEX);
		m_currentSlot1Port1CTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_CTS_STATE_INDEX);
		m_currentSlot1Port1DSRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_DSR_STATE_INDEX);
		m_currentSlot1Port1DCDState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_DCD_STATE_INDEX);
		m_currentSlot1Port1RIState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT1_V35_RI_STATE_INDEX);

		// The match is case-sensitive: "on" lights the LED, while "On", "off", null and "---" all
		// show the off image.
		if ((m_currentSlot1Port1DTRState != null) && (m_currentSlot1Port1DTRState.equals("on"))) {
			port1DTRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DTRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port1RTSState != null) && (m_currentSlot1Port1RTSState.equals("on"))) {
			port1RTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1RTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port1CTSState != null) && (m_currentSlot1Port1CTSState.equals("on"))) {
			port1CTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1CTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port1DSRState != null) && (m_currentSlot1Port1DSRState.equals("on"))) {
			port1DSRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DSRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port1DCDState != null) && (m_currentSlot1Port1DCDState.equals("on"))) {
			port1DCDIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DCDIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port1RIState != null) && (m_currentSlot1Port1RIState.equals("on"))) {
			port1RIIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1RIIconWidget.setImage(STATUS_OFF_IMAGE);
		}

		// update widgets
		port1ClockSpeedDisplayLabelWidget.setText(Integer.toString(m_clockSpeedSlot1Port1));

		// display all widgets
		port1DTRIconWidget.getComponent().setVisible(true);
		// Every port 1 widget is made visible again on each status message, so these widgets
		// appear even if something else hid them.
		port1RTSIconWidget.getComponent().setVisible(true);
		port1CTSIconWidget.getComponent().setVisible(true);
		port1DSRIconWidget.getComponent().setVisible(true);
		port1DCDIconWidget.getComponent().setVisible(true);
		port1RIIconWidget.getComponent().setVisible(true);
		port1ClockSpeedDisplayLabelWidget.getComponent().setVisible(true);
	} // processSlot1Port1Status()

	/**
	 * Extracts all of the appropriate chunks of data for setting the state and
	 * numerical information for a single slot's (WAN card) port 2 from the
	 * information that's passed in as part of the current message.
	 */
	private void processSlot1Port2Status() {
		// get port 2 LED widgets
		WidgetActionButton port2DTRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon1");
		WidgetActionButton port2RTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon2");
		WidgetActionButton port2CTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon3");
		WidgetActionButton port2DSRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon4");
		WidgetActionButton port2DCDIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon5");
		WidgetActionButton port2RIIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon6");

		// get port 2 clock display label widget
		WidgetLabel port2ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port2ClockSpeedDisplayLabel");

		// determine clock speed
		try {
			// Same parsing as for port 1, but using the slot 1 port 2 indices; a non-numeric clock
			// value is shown as "0".
			m_clockSpeedSlot1Port2 = Integer.parseInt(m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX));
		}
		catch (NumberFormatException nfe) {
			m_clockSpeedSlot1Port2 = 0;
		}

		// determine on/off state
		m_currentSlot1Port2DTRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_DTR_STATE_INDEX);
		m_currentSlot1Port2RTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_RTS_STATE_INDEX);
		m_currentSlot1Port2CTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_CTS_STATE_INDEX);
		m_currentSlot1Port2DSRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_DSR_STATE_INDEX);
		m_currentSlot1Port2DCDState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_DCD_STATE_INDEX);
		m_currentSlot1Port2RIState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT1_PORT2_V35_RI_STATE_INDEX);

		// Lights each port 2 LED only on the exact string "on". update calls this method only
		// while port 2 is enabled, and at that point displayPort2Widgets has already shown these
		// widgets.
		if ((m_currentSlot1Port2DTRState != null) && (m_currentSlot1Port2DTRState.equals("on"))) {
			port2DTRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DTRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port2RTSState != null) && (m_currentSlot1Port2RTSState.equals("on"))) {
			port2RTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2RTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port2CTSState != null) && (m_currentSlot1Port2CTSState.equals("on"))) {
			port2CTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2CTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port2DSRState != null) && (m_currentSlot1Port2DSRState.equals("on"))) {
			port2DSRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DSRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port2DCDState != null) && (m_currentSlot1Port2DCDState.equals("on"))) {
			port2DCDIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DCDIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot1Port2RIState != null) && (m_currentSlot1Port2RIState.equals("on"))) {
			port2RIIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2RIIconWidget.setImage(STATUS_OFF_IMAGE);
		}

		// update widgets
		port2ClockSpeedDisplayLabelWidget.setText(Integer.toString(m_clockSpeedSlot1Port2));

		// display all widgets
		port2DTRIconWidget.getComponent().setVisible(true);
		// These visibility calls keep port 2 on screen after each status message. A disabled port
		// is never reached here through update, so it stays hidden.
		port2RTSIconWidget.getComponent().setVisible(true);
		port2CTSIconWidget.getComponent().setVisible(true);
		port2DSRIconWidget.getComponent().setVisible(true);
		port2DCDIconWidget.getComponent().setVisible(true);
		port2RIIconWidget.getComponent().setVisible(true);
		port2ClockSpeedDisplayLabelWidget.getComponent().setVisible(true);
	} // processSlot1Port2Status()

	/**
	 * Extracts all of the appropriate chunks of data for setting the state and
	 * numerical information for a second slot's (WAN card) port 1 from the
	 * information that's passed in as part of the current message.
	 */
	private void processSlot2Port1Status() {
		// get port 1 LED icon widgets
		WidgetActionButton port1DTRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon1");
		// These are the same widget names as in processSlot1Port1Status, so slot 2 port 1 values
		// are drawn onto the port 1 LEDs and clock label, replacing whatever slot 1 put there.
		WidgetActionButton port1RTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon2");
		WidgetActionButton port1CTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon3");
		WidgetActionButton port1DSRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon4");
		WidgetActionButton port1DCDIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon5");
		WidgetActionButton port1RIIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon6");

		// get clock display label widget
		WidgetLabel port1ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port1ClockSpeedDisplayLabel");

		// determine clock speed
		try {
			// Reads the slot 2 port 1 indices from m_currentMessage, which must already hold a
			// status message; clock text that does not parse becomes 0.
			m_clockSpeedSlot2Port1 = Integer.parseInt(m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX));
		}
		catch (NumberFormatException nfe) {
			m_clockSpeedSlot2Port1 = 0;
		}

		// determine on/off state
		m_currentSlot2Port1DTRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_DTR_STATE_INDEX);
		m_currentSlot2Port1RTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_RTS_STATE_INDEX);
		m_currentSlot2Port1CTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_CTS_STATE_INDEX);
		m_currentSlot2Port1DSRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_DSR_STATE_INDEX);
		m_currentSlot2Port1DCDState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_DCD_STATE_INDEX);
		m_currentSlot2Port1RIState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT1_V35_RI_STATE_INDEX);

		// Same exact "on" rule as for slot 1; a null or differently cased state shows the off
		// image.
		if ((m_currentSlot2Port1DTRState != null) && (m_currentSlot2Port1DTRState.equals("on"))) {
			port1DTRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DTRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port1RTSState != null) && (m_currentSlot2Port1RTSState.equals("on"))) {
			port1RTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1RTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port1CTSState != null) && (m_currentSlot2Port1CTSState.equals("on"))) {
			port1CTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1CTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port1DSRState != null) && (m_currentSlot2Port1DSRState.equals("on"))) {
			port1DSRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DSRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port1DCDState != null) && (m_currentSlot2Port1DCDState.equals("on"))) {
			port1DCDIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1DCDIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port1RIState != null) && (m_currentSlot2Port1RIState.equals("on"))) {
			port1RIIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port1RIIconWidget.setImage(STATUS_OFF_IMAGE);
		}

		// update widgets
		port1ClockSpeedDisplayLabelWidget.setText(Integer.toString(m_clockSpeedSlot2Port1));

		// display all widgets
		port1DTRIconWidget.getComponent().setVisible(true);
		port1RTSIconWidget.getComponent().setVisible(true);
		port1CTSIconWidget.getComponent().setVisible(true);
		port1DSRIconWidget.getComponent().setVisible(true);
		port1DCDIconWidget.getComponent().setVisible(true);
		port1RIIconWidget.getComponent().setVisible(true);
		port1ClockSpeedDisplayLabelWidget.getComponent().setVisible(true);
	} // processSlot2Port1Status()

	/**
	 * Extracts all of the appropriate chunks of data for setting the state and
	 * numerical information for a second slot's (WAN card) port 2 from the
	 * information that's passed in as part of the current message.
	 */
	private void processSlot2Port2Status() {
		// get port 2 LED widgets
		WidgetActionButton port2DTRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon1");
		// Uses the same port 2 widget names as processSlot1Port2Status, so its output replaces
		// slot 1's port 2 display.
		WidgetActionButton port2RTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon2");
		WidgetActionButton port2CTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon3");
		WidgetActionButton port2DSRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon4");
		WidgetActionButton port2DCDIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon5");
		WidgetActionButton port2RIIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon6");

		// get port 2 clock display label widget
		WidgetLabel port2ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port2ClockSpeedDisplayLabel");

		// determine clock speed
		try {
			// Reads the clock from the slot 2 port 2 index; a null or non-numeric value is shown
			// as 0.
			m_clockSpeedSlot2Port2 = Integer.parseInt(m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX));
		}
		catch (NumberFormatException nfe) {
			m_clockSpeedSlot2Port2 = 0;
		}

		// determine on/off state
		m_currentSlot2Port2DTRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_DTR_STATE_INDEX);
		m_currentSlot2Port2RTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_RTS_STATE_INDEX);
		m_currentSlot2Port2CTSState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_CTS_STATE_INDEX);
		m_currentSlot2Port2DSRState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_DSR_STATE_INDEX);
		m_currentSlot2Port2DCDState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_DCD_STATE_INDEX);
		m_currentSlot2Port2RIState = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SLOT2_PORT2_V35_RI_STATE_INDEX);

		if ((m_currentSlot2Port2DTRState != null) && (m_currentSlot2Port2DTRState.equals("on"))) {
			port2DTRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DTRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port2RTSState != null) && (m_currentSlot2Port2RTSState.equals("on"))) {
			port2RTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2RTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port2CTSState != null) && (m_currentSlot2Port2CTSState.equals("on"))) {
			port2CTSIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2CTSIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port2DSRState != null) && (m_currentSlot2Port2DSRState.equals("on"))) {
			port2DSRIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DSRIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port2DCDState != null) && (m_currentSlot2Port2DCDState.equals("on"))) {
			port2DCDIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2DCDIconWidget.setImage(STATUS_OFF_IMAGE);
		}
		if ((m_currentSlot2Port2RIState != null) && (m_currentSlot2Port2RIState.equals("on"))) {
			port2RIIconWidget.setImage(STATUS_ON_IMAGE);
		}
		else {
			port2RIIconWidget.setImage(STATUS_OFF_IMAGE);
		}

		// update widgets
		port2ClockSpeedDisplayLabelWidget.setText(Integer.toString(m_clockSpeedSlot2Port2));

		// display all widgets
		port2DTRIconWidget.getComponent().setVisible(true);
		// Makes the port 2 widgets visible without checking any enabled flag; only the caller can
		// keep a disabled port hidden.
		port2RTSIconWidget.getComponent().setVisible(true);
		port2CTSIconWidget.getComponent().setVisible(true);
		port2DSRIconWidget.getComponent().setVisible(true);
		port2DCDIconWidget.getComponent().setVisible(true);
		port2RIIconWidget.getComponent().setVisible(true);
		port2ClockSpeedDisplayLabelWidget.getComponent().setVisible(true);
	} // processSlot2Port2Status()

	/**
	 * INITIALLY set displayed contents for every widget.
	 */
	private void initAllWidgets() {

		// The title comes from the translated "SERIAL_STATUS" tag. repaint makes the new text show
		// without waiting for another layout change.
		WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
		String titleText = LanguageBuilder.translateTag("SERIAL_STATUS");
		PTitle titleControl = (PTitle) (titleBarWidget.getComponent());
		titleControl.setText(titleText);
		titleControl.repaint();

		// determine which WAN ports are enabled/used
		if (m_tempV35PortsUsedSlot1 != null) {
			// Same mapping as in update: "1" enables port 1 only, "1+2" enables both, and any
			// other value, or a missing setting, enables neither. It runs on the values read in
			// the constructor.
			if (m_tempV35PortsUsedSlot1.equals("1")) {
				m_currentEnabledSlot1Port1 = true;
				m_currentEnabledSlot1Port2 = false;
			}
			else if (m_tempV35PortsUsedSlot1.equals("1+2")) {
				m_currentEnabledSlot1Port1 = true;
				m_currentEnabledSlot1Port2 = true;
			}
			else {
				m_currentEnabledSlot1Port1 = false;
				m_currentEnabledSlot1Port2 = false;
			}
		}
		else {
			m_currentEnabledSlot1Port1 = false;
			m_currentEnabledSlot1Port2 = false;
		}

		if (m_tempV35PortsUsedSlot2 != null) {
			// Slot 2 uses the same mapping on its own setting and writes the slot 2 flags.
			if (m_tempV35PortsUsedSlot2.equals("1")) {
				m_currentEnabledSlot2Port1 = true;
				m_currentEnabledSlot2Port2 = false;
			}
			else if (m_tempV35PortsUsedSlot2.equals("1+2")) {
				m_currentEnabledSlot2Port1 = true;
				m_currentEnabledSlot2Port2 = true;
			}
			else {
				m_currentEnabledSlot2Port1 = false;
				m_currentEnabledSlot2Port2 = false;
			}
		}
		else {
			m_currentEnabledSlot2Port1 = false;
			m_currentEnabledSlot2Port2 = false;
		}

		// Initialize the port 1 slot 1 widgets

		WidgetActionButton port1DTRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon1");
		// Port 1 LEDs start off, visible and disabled, whatever the slot 1 setting. Being
		// disabled, the buttons take no input, and only their image changes afterwards.
		port1DTRIconWidget.setImage(STATUS_OFF_IMAGE);
		port1DTRIconWidget.getComponent().setVisible(true);
		port1DTRIconWidget.getComponent().setEnabled(false);

		WidgetActionButton port1RTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon2");
		port1RTSIconWidget.setImage(STATUS_OFF_IMAGE);
		port1RTSIconWidget.getComponent().setVisible(true);
		port1RTSIconWidget.getComponent().setEnabled(false);

		WidgetActionButton port1CTSIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon3");
		port1CTSIconWidget.setImage(STATUS_OFF_IMAGE);
		port1CTSIconWidget.getComponent().setVisible(true);
		port1CTSIconWidget.getComponent().setEnabled(false);

		WidgetActionButton port1DSRIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon4");
		port1DSRIconWidget.setImage(STATUS_OFF_IMAGE);
		port1DSRIconWidget.getComponent().setVisible(true);
		port1DSRIconWidget.getComponent().setEnabled(false);

		WidgetActionButton port1DCDIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon5");
		port1DCDIconWidget.setImage(STATUS_OFF_IMAGE);
		port1DCDIconWidget.getComponent().setVisible(true);
		port1DCDIconWidget.getComponent().setEnabled(false);

		WidgetActionButton port1RIIconWidget = (WidgetActionButton) findWidgetVariable("port1LEDIcon6");
		port1RIIconWidget.setImage(STATUS_OFF_IMAGE);
		port1RIIconWidget.getComponent().setVisible(true);
		port1RIIconWidget.getComponent().setEnabled(false);

		// Initialize the clock widget for port 1 slot 1
		WidgetLabel port1ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port1ClockSpeedDisplayLabel");
		// The clock shows "0" until the first status message replaces it with the parsed speed.
		port1ClockSpeedDisplayLabelWidget.setText("0");
		// Port 2 is set up next by displayPort2Widgets, which reads the slot 1 port 2 flag
		// computed above, so the flag block must stay before that call.
		port1ClockSpeedDisplayLabelWidget.setVisible(true);

		// Initialize the port 2 slot 1 widgets

		displayPort2Widgets("0", m_currentEnabledSlot1Port2);
	} // initAllWidgets()

	/**
	 * Shows or hides the Port 2 display widgets.
	 * 
	 * @param slotNum
	 *            the slot number (range from (0) to (1)) that the ports are for
	 * @param port2Enabled
	 *            the new state of the port 2 configuration variable;
	 *            <code>true</code> if the port 2 is enabled, otherwise
	 *            <code>false</code>
	 */
	private void displayPort2Widgets(String slotNum, boolean port2Enabled) {
		// Initialize the port 2 slot 1 widgets

		if ((slotNum != null) && (slotNum.equals("0"))) {
			// Only slot "0" is handled; any other slotNum, including "1" and null, returns without
			// touching a widget. When port 2 is enabled, its eight text labels are shown, and each
			// LED is reset to the off image, made visible and disabled.
			if (port2Enabled) {
				((WidgetLabel) findWidgetVariable("port2Label")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2DTRLabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2RTSLabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2CTSLabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2DSRLabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2DCDLabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2RILabel")).setVisible(true);
				((WidgetLabel) findWidgetVariable("port2ClockSpeedLabel")).setVisible(true);

				// LEDs are reset rather than left in their last state. After re-enabling, port 2
				// shows all off and a clock of "0" until processSlot1Port2Status runs on the next
				// status message.
				WidgetActionButton port2DTRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon1");
				port2DTRIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DTRIconWidget.getComponent().setVisible(true);
				port2DTRIconWidget.getComponent().setEnabled(false);

				WidgetActionButton port2RTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon2");
				port2RTSIconWidget.setImage(STATUS_OFF_IMAGE);
				port2RTSIconWidget.getComponent().setVisible(true);
				port2RTSIconWidget.getComponent().setEnabled(false);

				WidgetActionButton port2CTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon3");
				port2CTSIconWidget.setImage(STATUS_OFF_IMAGE);
				port2CTSIconWidget.getComponent().setVisible(true);
				port2CTSIconWidget.getComponent().setEnabled(false);

				WidgetActionButton port2DSRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon4");
				port2DSRIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DSRIconWidget.getComponent().setVisible(true);
				port2DSRIconWidget.getComponent().setEnabled(false);

				WidgetActionButton port2DCDIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon5");
				port2DCDIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DCDIconWidget.getComponent().setVisible(true);
				port2DCDIconWidget.getComponent().setEnabled(false);

				WidgetActionButton port2RIIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon6");
				port2RIIconWidget.setImage(STATUS_OFF_IMAGE);
				port2RIIconWidget.getComponent().setVisible(true);
				port2RIIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port2ClockSpeedDisplayLabel");
				port2ClockSpeedDisplayLabelWidget.setText("0");
				port2ClockSpeedDisplayLabelWidget.setVisible(true);
			}
			else {
				// Hiding branch: the eight labels, the six LEDs and the clock display are all
				// hidden. The LEDs are still set to the off image and the clock text to "0".
				WidgetLabel port2LabelWidget = (WidgetLabel) findWidgetVariable("port2Label");
				port2LabelWidget.setVisible(false);

				WidgetLabel port2DTRLabelWidget = (WidgetLabel) findWidgetVariable("port2DTRLabel");
				port2DTRLabelWidget.setVisible(false);

				WidgetActionButton port2DTRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon1");
				port2DTRIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DTRIconWidget.getComponent().setVisible(false);
				port2DTRIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2RTSLabelWidget = (WidgetLabel) findWidgetVariable("port2RTSLabel");
				port2RTSLabelWidget.setVisible(false);

				WidgetActionButton port2RTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon2");
				port2RTSIconWidget.setImage(STATUS_OFF_IMAGE);
				port2RTSIconWidget.getComponent().setVisible(false);
				port2RTSIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2CTSLabelWidget = (WidgetLabel) findWidgetVariable("port2CTSLabel");
				port2CTSLabelWidget.setVisible(false);

				WidgetActionButton port2CTSIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon3");
				port2CTSIconWidget.setImage(STATUS_OFF_IMAGE);
				port2CTSIconWidget.getComponent().setVisible(false);
				port2CTSIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2DSRLabelWidget = (WidgetLabel) findWidgetVariable("port2DSRLabel");
				port2DSRLabelWidget.setVisible(false);

				WidgetActionButton port2DSRIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon4");
				port2DSRIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DSRIconWidget.getComponent().setVisible(false);
				port2DSRIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2DCDLabelWidget = (WidgetLabel) findWidgetVariable("port2DCDLabel");
				port2DCDLabelWidget.setVisible(false);

				WidgetActionButton port2DCDIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon5");
				port2DCDIconWidget.setImage(STATUS_OFF_IMAGE);
				port2DCDIconWidget.getComponent().setVisible(false);
				port2DCDIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2RILabelWidget = (WidgetLabel) findWidgetVariable("port2RILabel");
				port2RILabelWidget.setVisible(false);

				WidgetActionButton port2RIIconWidget = (WidgetActionButton) findWidgetVariable("port2LEDIcon6");
				port2RIIconWidget.setImage(STATUS_OFF_IMAGE);
				port2RIIconWidget.getComponent().setVisible(false);
				port2RIIconWidget.getComponent().setEnabled(false);

				WidgetLabel port2ClockSpeedLabelWidget = (WidgetLabel) findWidgetVariable("port2ClockSpeedLabel");
				port2ClockSpeedLabelWidget.setVisible(false);

				WidgetLabel port2ClockSpeedDisplayLabelWidget = (WidgetLabel) findWidgetVariable("port2ClockSpeedDisplayLabel");
				// For example, changing "v35ports" from "1+2" to "1" hides all of port 2 here, and
				// changing it back shows port 2 through the branch above with every LED off.
				port2ClockSpeedDisplayLabelWidget.setText("0");
				port2ClockSpeedDisplayLabelWidget.setVisible(false);
			}
		}
	} // displayPort2Widgets()

	/**
	 * Reached from update for identifier 43, and the payload must be a ButtonPressed. A null
	 * payload, or one that reports itself invalid, is ignored, and only button function 14 is
	 * dispatched.
	 */
	public void onButtonPressed(Message msg) {
		ButtonPressed button = (ButtonPressed) msg.getPayload();
		if (button == null) {
			return;
		}

		if (!button.isValid()) {
			return;
		}

		switch (button.getButtonFunction()) {
		case 14:
			handleEntryHelpSelection();
			break;
		} // switch
	} // onButtonPressed

	private void handleEntryHelpSelection() {
	} // handleEntryHelpSelection

	public void removeAll() {
		// The panel unsubscribes before the parent removes the widgets, so no later status message
		// is processed against widgets that are being removed.
		m_sysStatsUpdater.unsubscribe(this);
		super.removeAll();
	}

} // V35Status class
