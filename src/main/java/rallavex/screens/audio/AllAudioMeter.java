/*
 * Shows live audio level meters in left/right pairs for sixteen channels (mic pod, line in, line
 * out, media, VCR in, VCR out, far end and AEC), plus two labels for the far-end pair. The
 * constructor fixes every meter's range and thresholds, and init sets each meter back to the
 * bottom of that range. init also shows the far-end meters and labels only during a conference.
 * postPaintInit subscribes the panel to the shared ThreadTimer, and each tick that carries the
 * stored subscription ID calls updateMeters, which asks AudioUtil for every level.
 * allowScreenChange and removeAll set the stored ID to -1 so later ticks no longer match, and
 * getCustomControl hands each meter or label to the layout by its variable name.
 */
package rallavex.screens.audio;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class AllAudioMeter extends ContentPanel
                           implements ITimerListener
{
	/**
	 * Each meter is reached from two places: getCustomControl puts it on screen under a layout
	 * name, and updateMeters feeds it levels through a matching query string; a new meter needs
	 * both.
	 */
	private PAudioMeter m_micPodMeterLeft = null;
	private PAudioMeter m_micPodMeterRight = null;
	private PAudioMeter m_inputMeterLeft = null;
	private PAudioMeter m_inputMeterRight = null;
	private PAudioMeter m_outputMeterLeft = null;
	private PAudioMeter m_outputMeterRight = null;
	private PAudioMeter m_mediaMeterLeft = null;
	private PAudioMeter m_mediaMeterRight = null;
	private PAudioMeter m_vcrInMeterLeft = null;
	private PAudioMeter m_vcrInMeterRight = null;
	private PAudioMeter m_vcrOutMeterLeft = null;
	private PAudioMeter m_vcrOutMeterRight = null;
	private PAudioMeter m_farEndMeterLeft = null;
	private PAudioMeter m_farEndMeterRight = null;
	/**
	 * These labels are shown and hidden together with the far-end meters in init.
	 */
	private PLabel      m_farLeftLabel = null;
	private PLabel      m_farRightLabel = null;
	
	/**
	 * Holds -1 whenever no subscription is active; update compares each tick's index with this
	 * value, so setting it to -1 makes later ticks fail the match and return false.
	 */
	private int m_updateTimerID = -1;
	private PAudioMeter m_aecMeterLeft = null;
	private PAudioMeter m_aecMeterRight = null;
	
	/**
	 * Constructor
	 */
	public AllAudioMeter()
	{
		m_micPodMeterLeft = new PAudioMeter();
		m_micPodMeterRight = new PAudioMeter();
		m_inputMeterLeft = new PAudioMeter();
		m_inputMeterRight = new PAudioMeter();
		m_outputMeterLeft = new PAudioMeter();
		m_outputMeterRight = new PAudioMeter();
		m_mediaMeterLeft = new PAudioMeter();
		m_mediaMeterRight = new PAudioMeter();
		m_vcrInMeterLeft = new PAudioMeter();
		m_vcrInMeterRight = new PAudioMeter();
		m_vcrOutMeterLeft = new PAudioMeter();
		m_vcrOutMeterRight = new PAudioMeter();
		m_farEndMeterLeft = new PAudioMeter();
		m_farEndMeterRight = new PAudioMeter();
		m_farLeftLabel = new PLabel();
		m_farRightLabel = new PLabel();
		m_aecMeterLeft = new PAudioMeter();
		m_aecMeterRight = new PAudioMeter();
		
		// Set ranges for the meters
		m_micPodMeterLeft.setRange(-20,20);
		// Every meter gets the same range (-20 to 20) and the same thresholds (0 and 10), so a
		// level such as 5 lies between the two thresholds on any channel.
		m_micPodMeterLeft.setThresholds(0,10);
		m_micPodMeterRight.setRange(-20,20);
		m_micPodMeterRight.setThresholds(0,10);
		m_inputMeterLeft.setRange(-20,20);
		m_inputMeterLeft.setThresholds(0,10);
		m_inputMeterRight.setRange(-20,20);
		m_inputMeterRight.setThresholds(0,10);
		m_outputMeterLeft.setRange(-20,20);
		m_outputMeterLeft.setThresholds(0,10);
		m_outputMeterRight.setRange(-20,20);
		m_outputMeterRight.setThresholds(0,10);		
		m_mediaMeterLeft.setRange(-20,20);
		m_mediaMeterLeft.setThresholds(0,10);
		m_mediaMeterRight.setRange(-20,20);
		m_mediaMeterRight.setThresholds(0,10);
		m_vcrInMeterLeft.setRange(-20,20);
		m_vcrInMeterLeft.setThresholds(0,10);
		m_vcrInMeterRight.setRange(-20,20);
		m_vcrInMeterRight.setThresholds(0,10);
		m_vcrOutMeterLeft.setRange(-20,20);
		m_vcrOutMeterLeft.setThresholds(0,10);
		m_vcrOutMeterRight.setRange(-20,20);
		m_vcrOutMeterRight.setThresholds(0,10);
		m_farEndMeterLeft.setRange(-20,20);
		m_farEndMeterLeft.setThresholds(0,10);
		m_farEndMeterRight.setRange(-20,20);
		m_farEndMeterRight.setThresholds(0,10);
		m_aecMeterLeft.setRange(-20,20);
		m_aecMeterLeft.setThresholds(0,10);
		m_aecMeterRight.setRange(-20,20);
		m_aecMeterRight.setThresholds(0,10);
		// init logs this same message again, so one construction followed by one init gives two
		// start entries.
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter started", true);
	}

	/**
	 * Initialize the controls on the container
	 */
	public void init()
	{
		super.init();

		// -20 is the low end of the range set in the constructor, so every meter starts empty
		// until the first timer tick supplies real levels.
		m_micPodMeterLeft.setLevels(-20,-20);
		m_micPodMeterRight.setLevels(-20,-20);
		m_inputMeterLeft.setLevels(-20,-20);
		m_inputMeterRight.setLevels(-20,-20);
		m_outputMeterLeft.setLevels(-20,-20);
		m_outputMeterRight.setLevels(-20,-20);
		m_mediaMeterLeft.setLevels(-20,-20);
		m_mediaMeterRight.setLevels(-20,-20);
		m_vcrInMeterLeft.setLevels(-20,-20);
		m_vcrInMeterRight.setLevels(-20,-20);
		m_vcrOutMeterLeft.setLevels(-20,-20);
		m_vcrOutMeterRight.setLevels(-20,-20);
		m_farEndMeterLeft.setLevels(-20,-20);
		m_farEndMeterRight.setLevels(-20,-20);
		m_aecMeterLeft.setLevels(-20,-20);
		m_aecMeterRight.setLevels(-20,-20);		
		
		// Update the label on the conference far end audio input level
		Widget widgetLabel = findWidgetLangTag("AUDIO_FAR_SITEC");
		m_farLeftLabel.setText(LanguageBuilder.translateTag("STEREOSETTINGS_LEFT"));
		m_farRightLabel.setText(LanguageBuilder.translateTag("STEREOSETTINGS_RIGHT"));
		// Both far-end labels use a font 6 below the baseline size, e.g. 12 if the baseline were
		// 18.
		m_farLeftLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 6));
		m_farRightLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 6));		
		// If no widget carries the AUDIO_FAR_SITEC tag, the far-end meter simply gets no label
		// control; the left/right texts above are still set.
		if (null != widgetLabel)
		{
			m_farEndMeterLeft.setLabelControl(widgetLabel.getComponent());
		}
		// Only show the far end audio meters in a conference
		if (ConferenceStats.getInstance().amIConference()!=0)
		{
			m_farEndMeterLeft.setVisible(true);
			m_farEndMeterRight.setVisible(true);
			m_farLeftLabel.setVisible(true);
			m_farRightLabel.setVisible(true);
		}
		else
		{
			m_farEndMeterLeft.setVisible(false);
			m_farEndMeterRight.setVisible(false);
			m_farLeftLabel.setVisible(false);
			m_farRightLabel.setVisible(false);
		}
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter started", true);
	}

	/**
	 * Performs any tasks needed after the screen has been initialized and is ready to be displayed.
	 */
	public void postPaintInit()
	{
		// Let the base class do its stuff
		super.postPaintInit();
		
		// Init and subscribe to the timer
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this,100,true);

	}

    /**
     * Lets us know if a screen change is coming up.
     * @param newScreen The name of the next screen to go to.
     */
	public boolean allowScreenChange(String newScreen)
	{
		// The subscription ID is cleared only when the base class allows the change; if the change
		// is refused, the meters keep updating.
		boolean rc = super.allowScreenChange(newScreen);
		if (rc)
		{
			m_updateTimerID = -1;
		}
		return rc;
	}
	
	/**
	 * Gets the specified custom control.
	 * @return The custom control, or the base class's result if it isn't one of ours.
	 */
	public ICustom getCustomControl(String variable, Point point)
	{	
		// variable must not be null, because equals is called on it. Each match wraps the meter in
		// a new CustomAdapter, so two lookups of the same name give two adapters around one meter.
		// Names not listed here go to the base class.
		if (variable.equals("micpodleft"))
		{
			return new CustomAdapter(m_micPodMeterLeft);
		}
		else if (variable.equals("micpodright"))
		{
			return new CustomAdapter(m_micPodMeterRight);
		}
		else if (variable.equals("lineinleft"))
		{
			return new CustomAdapter(m_inputMeterLeft);
		}
		else if (variable.equals("lineinright"))
		{
			return new CustomAdapter(m_inputMeterRight);
		}
		else if (variable.equals("lineoutleft"))
		{
			return new CustomAdapter(m_outputMeterLeft);
		}
		else if (variable.equals("lineoutright"))
		{
			return new CustomAdapter(m_outputMeterRight);
		}
		else if (variable.equals("mediainleft"))
		{
			return new CustomAdapter(m_mediaMeterLeft);
		}
		else if (variable.equals("mediainright"))
		{
			return new CustomAdapter(m_mediaMeterRight);
		}
		else if (variable.equals("vcrinleft"))
		{
			return new CustomAdapter(m_vcrInMeterLeft);
		}
		else if (variable.equals("vcrinright"))
		{
			return new CustomAdapter(m_vcrInMeterRight);
		}
		else if (variable.equals("vcroutleft"))
		{
			return new CustomAdapter(m_vcrOutMeterLeft);
		}
		else if (variable.equals("vcroutright"))
		{
			return new CustomAdapter(m_vcrOutMeterRight);
		}
		else if (variable.equals("farendleft"))
		{
			return new CustomAdapter(m_farEndMeterLeft);
		}
		else if (variable.equals("farendright"))
		{
			return new CustomAdapter(m_farEndMeterRight);
		}
		else if (variable.equals("farleftlabel"))
		{
			return new CustomAdapter(m_farLeftLabel);
		}
		else if (variable.equals("farrightlabel"))
		{
			return new CustomAdapter(m_farRightLabel);
		} 
		else if (variable.equals("aecleft"))
		{
			return new CustomAdapter(m_aecMeterLeft);
		}
		else if (variable.equals("aecright"))
		{
			return new CustomAdapter(m_aecMeterRight);
		}
		return super.getCustomControl(variable, point);
	}

	/**
	 * Timer callback. Only ticks carrying this screen's subscription ID refresh the meters; any
	 * other tick returns false, which ends that subscription.
	 */
	public boolean update(int index)
	{
		// A stale index, or any tick after the ID has been reset to -1, gives false here and skips
		// the refresh.
		boolean rc = (index == m_updateTimerID);
		if (index == m_updateTimerID)
		{
			// The whole batch of sixteen queries runs inside one lock/unlock pair. No try/finally
			// is used, so an exception from updateMeters would skip lockScreen(false).
			lockScreen(true);
			updateMeters();
			lockScreen(false);
		}
		return rc;
	}

	/**
	 * The number after "mic level" runs from 0 to 15, one per meter, with left before right in
	 * each pair (14 aecleft, 15 aecright). AudioInputMeter sends the same strings for the channels
	 * it shares with this screen.
	 */
	public void updateMeters()
	{	
		// Each audio meter has an id that is passed in its level query
		AudioUtil.queryLevel("mic level 0 micleft", m_micPodMeterLeft);
		AudioUtil.queryLevel("mic level 1 micright", m_micPodMeterRight);
		AudioUtil.queryLevel("mic level 2 lineinleft", m_inputMeterLeft);
		AudioUtil.queryLevel("mic level 3 lineinright", m_inputMeterRight);
		AudioUtil.queryLevel("mic level 4 lineoutleft", m_outputMeterLeft);
		AudioUtil.queryLevel("mic level 5 lineoutright", m_outputMeterRight);
		AudioUtil.queryLevel("mic level 6 mediainleft", m_mediaMeterLeft);
		AudioUtil.queryLevel("mic level 7 mediainright", m_mediaMeterRight);
		AudioUtil.queryLevel("mic level 8 vcrinleft", m_vcrInMeterLeft);
		AudioUtil.queryLevel("mic level 9 vcrinright", m_vcrInMeterRight);
		AudioUtil.queryLevel("mic level 10 vcroutleft", m_vcrOutMeterLeft);
		AudioUtil.queryLevel("mic level 11 vcroutright", m_vcrOutMeterRight);
		AudioUtil.queryLevel("mic level 12 farendleft", m_farEndMeterLeft);
		AudioUtil.queryLevel("mic level 13 farendright", m_farEndMeterRight);
		AudioUtil.queryLevel("mic level 14 aecleft", m_aecMeterLeft);
		AudioUtil.queryLevel("mic level 15 aecright", m_aecMeterRight);
	}	

	
	
    /**
     * Stops the meter updates and removes the controls.
     */
    public void removeAll()
    {
        // Clear stuff
		m_updateTimerID = -1;
	    
	    // Let base class remove its controls.
	    super.removeAll();
		// The stop message is written only after the base class has removed the controls.
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter stopped", true);
	}
}
