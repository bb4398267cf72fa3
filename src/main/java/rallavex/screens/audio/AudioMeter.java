package rallavex.screens.audio;

import java.awt.Point;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Panel of audio level meters. Which meters are shown, labelled and polled depends on the system
 * type, which is read once at construction.
 */
public class AudioMeter extends ContentPanel implements ITimerListener, IMessageListener {
	private final int m_nSystemType = SystemType.getType();

	// No Yellow threshold is 0 dB.
	private final int m_nYellowThreshold = 0;

	// Red threshold is 10 dB + No Yellow threshold
	private final int m_nRedThreshold = m_nYellowThreshold + 10;

	// Meter range in dB.
	private final int m_nRangeMin = -20;
	private final int m_nRangeMax = 20;

	// Config Manager
	private final ConfigurationManager m_mgrConfig = ConfigurationManager
			.getInstance();

	// Meters
	private PAudioMeter m_micPodMeter;
	private PAudioMeter m_vcnxMeter;
	private PAudioMeter m_lineInRedMeter;
	private PAudioMeter m_lineInWhiteMeter;
	private PAudioMeter m_incomingMeter;
	private PAudioMeter m_auxMeter;

	/**
	 * -1 means no timer subscription is held.
	 */
	private int m_threadTimerIndex = -1;

	private boolean m_bVCEnabled = false;

	// Native access commands for getting audio levels
	private final String AUDIO_LEVEL_AUX = "aux";
	private final String AUDIO_LEVEL_LINEINRED = "lineinred";
	private final String AUDIO_LEVEL_LINEINWHITE = "lineinwhite";
	private final String AUDIO_LEVEL_BALANCEDIN = "balancedin";
	private final String AUDIO_LEVEL_R2D2 = "r2d2";
	private final String AUDIO_LEVEL_FARIN = "farin";
	private final String AUDIO_LEVEL_MIC = "micpod";
	private final String AUDIO_LEVEL_VCR = "vcr";
	/**
	 * This is the source polled into the red meter on system type 7, and it defaults to "aux".
	 */
	private String m_sAudLevelMsg = AUDIO_LEVEL_AUX;

	/**
	 * Default constructor for audio meter.
	 */
	public AudioMeter() {
		// Mic Pod Meter
		m_micPodMeter = new PAudioMeter();
		// VCNX Meter
		m_vcnxMeter = new PAudioMeter();
		// Line In Red Meter
		m_lineInRedMeter = new PAudioMeter();
		// Line In White Meter
		m_lineInWhiteMeter = new PAudioMeter();
		// Incoming Meter
		m_incomingMeter = new PAudioMeter();
		// Aux Meter
		m_auxMeter = new PAudioMeter();
		
		//
		// Default values for controls
		//
		m_micPodMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_micPodMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);

		m_vcnxMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_vcnxMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);

		m_lineInRedMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_lineInRedMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);

		m_lineInWhiteMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_lineInWhiteMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);

		m_incomingMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_incomingMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);

		m_auxMeter.setRange(m_nRangeMin, m_nRangeMax);
		m_auxMeter.setThresholds(m_nYellowThreshold, m_nRedThreshold);
	}

	/**
	 * Initialize the display
	 */
	public void init() {
		super.init();

		Widget widgetLabel = null;

		//
		// Audio Level - Mic Pod Label
		//
		m_micPodMeter.setLevels(m_nRangeMin, m_nRangeMin); // initial value
		widgetLabel = findWidgetLangTag("MICPOD");
		if (null != widgetLabel) {
			m_micPodMeter.setLabelControl(widgetLabel.getComponent());
		}

		//
		// Audio Level - VCNX Label
		//
		m_vcnxMeter.setLevels(m_nRangeMin, m_nRangeMin); // initial value
		widgetLabel = findWidgetLangTag("VCNX");
		if (null != widgetLabel) {
			// Relabel when the VCR audio input is in VCNX mode
			String audioInput = getConfigVar("vcraudioinmode");
			m_vcnxMeter.setLabelControl(widgetLabel.getComponent());
			if (audioInput.equalsIgnoreCase("vcnx")) {
				widgetLabel.setLanguageTag("VISUAL_CONCERTC");
			}
		}

		//
		// Audio Level - Line Input Red Label
		//
		m_lineInRedMeter.setLevels(m_nRangeMin, m_nRangeMin); // initial value

		// On type 7 the red meter is labelled AUDIO_INPUT_LEVEL, and the switch below may relabel
		// it to VCNX.
		if (m_nSystemType == 7) {
			widgetLabel = findWidgetLangTag("AUDIO_INPUT_LEVEL");
		} else {
			widgetLabel = findWidgetLangTag("LINE_INPUT_RED");
		}
		if (null != widgetLabel) {
			m_lineInRedMeter.setLabelControl(widgetLabel.getComponent());
		}

		//
		// Audio Level - Line Input White Label
		//
		m_lineInWhiteMeter.setLevels(m_nRangeMin, m_nRangeMin); // initial value
		widgetLabel = findWidgetLangTag("LINE_INPUT_WHITE");
		if (null != widgetLabel) {
			m_lineInWhiteMeter.setLabelControl(widgetLabel.getComponent());
		}

		//
		// Audio Level - Incoming (Far End )Label
		//
		m_incomingMeter.setLevels(m_nRangeMin, m_nRangeMin); // initial value
		widgetLabel = findWidgetLangTag("AUDIO_FAR_SITEC");
		if (null != widgetLabel) {
			m_incomingMeter.setLabelControl(widgetLabel.getComponent());
		}

		//
		// Audio Level - AUX Label
		//
		widgetLabel = findWidgetLangTag("AUXC");
		if (null != widgetLabel) {
			m_auxMeter.setLabelControl(widgetLabel.getComponent());
		}

		// Set up meters based on system type
		switch (m_nSystemType) {
		case 0:
		case 2:
		case 3:
		case 9:
		case 12:
 
			// Types 0, 2, 3, 9 and 12 show the VC meter only when vcenabled is set, and the
			// subscription below keeps it in sync.
			m_bVCEnabled = m_mgrConfig.getConfigVarBoolean("vcenabled");

			// Subscribe to configuration update
			MessageRegistrar.getInstance().subscribeConfigUpdate("vcenabled",
					this);

			// No Aux Meter
			m_auxMeter.setVisible(false);

			// Hide red and white meters for this system type
			if (m_nSystemType == 2) {
				m_lineInRedMeter.setVisible(false);
				m_lineInWhiteMeter.setVisible(false);
			}

			break;

		case 1:
			m_bVCEnabled = true;

			WidgetLabel lblVCNX = (WidgetLabel) findWidgetLangTag("VCNX");
			if (lblVCNX != null) {
				lblVCNX.setLanguageTag("VCRDVDIN");
			}

                WidgetLabel lblLineIn = (WidgetLabel) findWidgetLangTag("LINE_INPUT_RED");
			if (lblLineIn != null) {
                  lblLineIn.setLanguageTag("AUDIO_INPUT_LEVEL");
			}

                WidgetLabel lblBalancedIn = (WidgetLabel) findWidgetLangTag("LINE_INPUT_WHITE");
			if (lblBalancedIn != null) {
                  lblBalancedIn.setLanguageTag("BALANCEDIN");
			}

			break;

		case 4:
		case 8:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			m_bVCEnabled = true;

			WidgetLabel lblVCNX2 = (WidgetLabel) findWidgetLangTag("VCNX");
			if (lblVCNX2 != null) {
				lblVCNX2.setLanguageTag("VCRDVDIN");
			}

                WidgetLabel lblBalancedIn2 = (WidgetLabel) findWidgetLangTag("LINE_INPUT_WHITE");
			if (lblBalancedIn2 != null) {
                  lblBalancedIn2.setLanguageTag("BALANCEDIN");
			}
			break;

		case 7:
			// Type 7 has no VC meter. It subscribes to linein1mode so that update() can switch the
			// red meter's source.
			m_bVCEnabled = false;

			MessageRegistrar.getInstance().subscribeConfigUpdate("linein1mode",	this);

			WidgetLabel tempLabel = (WidgetLabel) findWidgetLangTag("AUDIO_INPUT_LEVEL");

			if (tempLabel != null) {
				// The VCNX label and the r2d2 source are used only when VGA input is enabled.
				// Otherwise the input is read from "aux" whatever the mode.
				if (ConfigurationManager.isVGAINEnabled()) {
					String sLineInMode = m_mgrConfig.getConfigVar("linein1mode");
					if (sLineInMode.equals("VCNX")) {
						tempLabel.setLanguageTag("VCNX");
						m_sAudLevelMsg = AUDIO_LEVEL_R2D2;
					} else {
						tempLabel.setLanguageTag("AUDIO_INPUT_LEVEL");
						m_sAudLevelMsg = AUDIO_LEVEL_AUX;
					}
				} else {

					tempLabel.setLanguageTag("AUDIO_INPUT_LEVEL");
					m_sAudLevelMsg = AUDIO_LEVEL_AUX;
				}
			}

			tempLabel = (WidgetLabel) findWidgetLangTag("LINE_INPUT_WHITE");
			if (tempLabel != null) {
				tempLabel.setLanguageTag("VCRDVDIN");
			}

			break;

		case 11:
			m_bVCEnabled = true;
			MessageRegistrar.getInstance().subscribeConfigUpdate("vcenabled", this);
			MessageRegistrar.getInstance().subscribeConfigUpdate("linein1level", this);

			WidgetLabel tempLabel2 = (WidgetLabel) findWidgetLangTag("AUDIO_INPUT_LEVEL");

			if (tempLabel2 != null) {
				tempLabel2.setLanguageTag("AUDIO_INPUT_LEVEL");
			}

			tempLabel2 = (WidgetLabel) findWidgetLangTag("LINE_INPUT_WHITE");
			if (tempLabel2 != null) {
				tempLabel2.setLanguageTag("VCRDVDIN");
			}

			break;

		default:
			break;
		}

		//
		// Make VCNX label invisible if not configured
		//
		if (!m_bVCEnabled) {
			m_vcnxMeter.setVisible(false);
		}

		//
		// Show the Incoming (Far End) meter only while in a conference.
		//
		if (ConferenceStats.getInstance().amIConference() != 0) {
			m_incomingMeter.setVisible(true);
		} else {
			m_incomingMeter.setVisible(false);
		}
	}

	/**
	 * Handle post paint initialization
	 */
	public void postPaintInit() {
		super.postPaintInit();

		//
		// Subscribe to update timer
		//
		m_threadTimerIndex = ThreadTimer.getInstance().subscribe(this,
				100, true);
	}

	/**
	 * Update this panel in response to config update
	 */
	public void update(Message msgConfigUpdate) {
		// VC enabled
		if (m_nSystemType != 7) {
			m_bVCEnabled = m_mgrConfig.getConfigVarBoolean("vcenabled");
			m_vcnxMeter.setVisible(m_bVCEnabled);
		}

		// Line input mode change
        WidgetLabel lblLineIn = (WidgetLabel) findWidgetLangTag("AUDIO_INPUT_LEVEL");
        if (lblLineIn != null) {
              String sLineInMode = m_mgrConfig.getConfigVar("linein1mode");
              if (ConfigurationManager.isVGAINEnabled() && sLineInMode.equals("VCNX")) {
                  lblLineIn.setLanguageTag("VCNX");
                  m_sAudLevelMsg = AUDIO_LEVEL_R2D2;
              } else {
                  lblLineIn.setLanguageTag("AUDIO_INPUT_LEVEL");
                  m_sAudLevelMsg = AUDIO_LEVEL_AUX;
              }
        }
	}

	/**
	 * Explicit access to controls off of display.
	 */
	public ICustom getCustomControl(String variable, Point point) {
		ICustom rc = null;

		//
		// Handle meter controls here
		//
		if (variable.equals("MicPodLevel")) {
			return new CustomAdapter(m_micPodMeter);
		}

		else if (variable.equals("LineInRedLevel")) {
			switch (m_nSystemType) {
			case 0:
			case 3:
			case 9:
			case 12:
 
				return new CustomAdapter(m_lineInRedMeter);
			case 1:
			case 4:
			case 8:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				// For these system types the LineInRedLevel slot is bound to the aux meter, and
				// updateValues polls "aux" into that meter.
				return new CustomAdapter(m_auxMeter);
			default:
				return new CustomAdapter(m_lineInRedMeter);
			}
		}

		else if (variable.equals("LineInWhiteLevel")) {
			return new CustomAdapter(m_lineInWhiteMeter);
		}

		else if (variable.equals("IncomingLevel")) {
			return new CustomAdapter(m_incomingMeter);
		}

		else if (variable.equals("VCNXLevel")) {
			return new CustomAdapter(m_vcnxMeter);
		}

		else if (variable.equals("Aux")) {
			return new CustomAdapter(m_auxMeter);
		}

		else if (variable.equals("BalancedInput")) {
			return new CustomAdapter(m_lineInWhiteMeter);
       }

       return super.getCustomControl(variable, point);
	}

	/**
	 * Query the current audio level from the subsystem.
	 */
	private void queryLevel(String source, PAudioMeter meter) {
		if (NativeAccess.getInstance().HasSubSystem()) {
			
			// Show the mic pod as silent while muted.
			if (ConferenceStats.getInstance().amIMuted() && source.equals(AUDIO_LEVEL_MIC)) {
				m_micPodMeter.setLevels(m_nRangeMin, m_nRangeMin);
			}
			else {
				CmdResult result = new CmdResult();
				
				String query = "mic level " + source;
				int resultInt = NativeAccess.sendMessage(query, result);
				if (resultInt == 0 && result.resultCode() == 0) {
					if(result.result() != null)
					{
						Object[] queryResults = result.result();			
						int nLen = queryResults.length;
						
						// If multiple results, ignore all but the first
						if (nLen > 0) {
							// Only the first result is used. Its bytes are decoded with the
							// platform default charset.
							String strRC = new String((byte[])queryResults[0]);
							if(strRC.length() > 0)
							{
								// Toss the query string and assign the level.
								strRC = strRC.substring(query.length() + 1);
							
								StringTokenizer st = new StringTokenizer(strRC);
								if (st.countTokens() >= 2) 
								{
									// Both tokens must be decimal integers, or parseInt throws
									// NumberFormatException.
									int currentLevel = Integer.parseInt(st.nextToken());
									int peakLevel = Integer.parseInt(st.nextToken());
								
									meter.setLevels(currentLevel, peakLevel);
								}
							}
						}
					}					
				}
			}
		}

		else {
			// With no subsystem, the levels are random. (int)(random*40) gives 0..39, and
			// subtracting |-20| gives -20..19, which stays inside the meter range.
			meter.setLevels((int) (Math.random() * 40) - Math.abs(m_nRangeMin), (int) (Math.random() * 40)
					- Math.abs(m_nRangeMin));
		}
	}

	/**
	 * Continuously update audio levels while screen is visible.
	 */
	public boolean update(int index) {
		boolean rc = true;
		// Only ticks from this panel's own subscription poll the meters, and other indices return
		// false. Once removeAll sets the index to -1, no tick matches.
		if (index == m_threadTimerIndex) {
			updateValues();
		}

		else {
			rc = false;
		}
		return rc;
	}

	/**
	 * Get the current audio level from the subsystem and update the meter.
	 */
	public void updateValues() {
		// Skip polling while the screen is hidden
		if (!isVisible()) {
			return;
		}

		// Always update these:
		// Microphone pod
		queryLevel(AUDIO_LEVEL_MIC, m_micPodMeter);

		// Incoming - Far end, only while in a conference
		if (ConferenceStats.getInstance().amIConference() != 0) {
			queryLevel(AUDIO_LEVEL_FARIN, m_incomingMeter);
		}

		// Call update logic based on system
		switch (m_nSystemType) {
		case 0:
		case 3:
		case 9:
		case 12:
 
			queryLevel(AUDIO_LEVEL_LINEINRED, m_lineInRedMeter);
			queryLevel(AUDIO_LEVEL_LINEINWHITE, m_lineInWhiteMeter);
			if (m_bVCEnabled)
			{
				queryLevel(AUDIO_LEVEL_R2D2, m_vcnxMeter);
			}
			break;
		case 1:
		case 4:
		case 8:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			queryLevel(AUDIO_LEVEL_BALANCEDIN, m_lineInWhiteMeter);
			queryLevel(AUDIO_LEVEL_VCR, m_vcnxMeter);
			queryLevel(AUDIO_LEVEL_AUX, m_auxMeter);
			break;
		case 7:
			queryLevel(AUDIO_LEVEL_VCR, m_lineInWhiteMeter);
			// Type 7 reads the red meter from m_sAudLevelMsg, which follows linein1mode: "r2d2"
			// when the mode is VCNX, otherwise "aux".
			queryLevel(m_sAudLevelMsg, m_lineInRedMeter);
			break;

		case 11:
			queryLevel(AUDIO_LEVEL_VCR, m_lineInWhiteMeter);
			queryLevel(AUDIO_LEVEL_AUX, m_lineInRedMeter);
			if (m_bVCEnabled) {
				queryLevel(AUDIO_LEVEL_R2D2, m_vcnxMeter);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Unsubscribe timers etc..
	 */
	public void removeAll() {
		// Kill the timer
		m_threadTimerIndex = -1;

		super.removeAll();
	}
}
