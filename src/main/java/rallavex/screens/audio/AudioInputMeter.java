package rallavex.screens.audio;

import java.awt.Point;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Input-side subset of the audio diagnostics: line in, media in, mic and AEC meters, with the set
 * shown depending on the system type and whether a mixer is attached.
 */
public class AudioInputMeter extends ContentPanel
                             implements ITimerListener
{
	private PAudioMeter m_inputMeterLeft = null;
	private PAudioMeter m_inputMeterRight = null;
	private PAudioMeter m_mediaMeterLeft = null;
	private PAudioMeter m_mediaMeterRight = null;
	private PAudioMeter m_micMeterLeft = null;
	private PAudioMeter m_micMeterRight = null;
	private PAudioMeter m_aecMeterLeft = null;
	private PAudioMeter m_aecMeterRight = null;
	private int m_updateTimerID = -1;

	/**
	 * Constructor
	 */
	public AudioInputMeter()
	{
		m_inputMeterLeft = new PAudioMeter();
		m_inputMeterRight = new PAudioMeter();
		m_mediaMeterLeft = new PAudioMeter();
		m_mediaMeterRight = new PAudioMeter();
		m_micMeterLeft = new PAudioMeter();
		m_micMeterRight = new PAudioMeter();
		m_aecMeterLeft = new PAudioMeter();
		m_aecMeterRight = new PAudioMeter();
		
		// Set ranges for the meters
		m_inputMeterLeft.setRange(-20,20);
		m_inputMeterLeft.setThresholds(0,10);
		m_inputMeterRight.setRange(-20,20);
		m_inputMeterRight.setThresholds(0,10);
		m_mediaMeterLeft.setRange(-20,20);
		m_mediaMeterLeft.setThresholds(0,10);
		m_mediaMeterRight.setRange(-20,20);
		m_mediaMeterRight.setThresholds(0,10);
		m_micMeterLeft.setRange(-20,20);
		m_micMeterLeft.setThresholds(0,10);
		m_micMeterRight.setRange(-20,20);
		m_micMeterRight.setThresholds(0,10);
		m_aecMeterLeft.setRange(-20,20);
		m_aecMeterLeft.setThresholds(0,10);
		m_aecMeterRight.setRange(-20,20);
		m_aecMeterRight.setThresholds(0,10);
	}

	/**
	 * Initialize the controls on the container
	 */
	public void init()
	{
		super.init();

		m_inputMeterLeft.setLevels(-20,-20);
		m_inputMeterRight.setLevels(-20,-20);
		m_mediaMeterLeft.setLevels(-20,-20);
		m_mediaMeterRight.setLevels(-20,-20);
		m_micMeterLeft.setLevels(-20,-20);
		m_micMeterRight.setLevels(-20,-20);
		m_aecMeterLeft.setLevels(-20,-20);
		m_aecMeterRight.setLevels(-20,-20);
		
		// The mixer check comes first on purpose: on HuangHe systems the block below shows line in
		// again whatever this one decided.
		if (SystemSetting.isAudioMixerAttached())
		{
			m_inputMeterLeft.setVisible(false);
			m_inputMeterRight.setVisible(false);
		}
		else
		{
			m_inputMeterLeft.setVisible(true);
			m_inputMeterRight.setVisible(true);
		}
		
		// On other systems the media meters are left in their default visibility, and the mic and
		// AEC meters are hidden.
		if (SystemType.isHuangHe())
		{
			m_inputMeterLeft.setVisible(true);
			m_inputMeterRight.setVisible(true);
			m_mediaMeterLeft.setVisible(false);
			m_mediaMeterRight.setVisible(false);
			m_micMeterLeft.setVisible(true);
			m_micMeterRight.setVisible(true);
			m_aecMeterLeft.setVisible(true);
			m_aecMeterRight.setVisible(true);
		}
		else
		{
			m_micMeterLeft.setVisible(false);
			m_micMeterRight.setVisible(false);
			m_aecMeterLeft.setVisible(false);
			m_aecMeterRight.setVisible(false);
		}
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
		boolean rc = super.allowScreenChange(newScreen);
		if (rc)
		{
			// The timer ID is cleared only when the base class allows the change; after that,
			// ticks from the old subscription are ignored.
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
		if (variable.equals("lineinleft"))
		{
			return new CustomAdapter(m_inputMeterLeft);
		}
		else if (variable.equals("lineinright"))
		{
			return new CustomAdapter(m_inputMeterRight);
		}
		else if (variable.equals("mediainleft"))
		{
			return new CustomAdapter(m_mediaMeterLeft);
		}
		else if (variable.equals("mediainright"))
		{
			return new CustomAdapter(m_mediaMeterRight);
		}
		else if (variable.equals("micpodleft"))
		{
			return new CustomAdapter(m_micMeterLeft);
		}
		else if (variable.equals("micpodright"))
		{
			return new CustomAdapter(m_micMeterRight);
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
	 * Unlike the full meter screen, this refresh runs without locking the screen. Any other
	 * tick returns false, which ends that subscription.
	 */
	public boolean update(int index)
	{
		boolean rc = (index == m_updateTimerID);
		if (index == m_updateTimerID)
		{
			updateMeters();
		}
		return rc;
	}

	public void updateMeters()
	{	
		// Each audio meter has an id that is passed in its level query
		AudioUtil.queryLevel("mic level 2 lineinleft", m_inputMeterLeft);
		AudioUtil.queryLevel("mic level 3 lineinright", m_inputMeterRight);
		AudioUtil.queryLevel("mic level 6 mediainleft", m_mediaMeterLeft);
		AudioUtil.queryLevel("mic level 7 mediainright", m_mediaMeterRight);
		AudioUtil.queryLevel("mic level 0 micleft", m_micMeterLeft);
		AudioUtil.queryLevel("mic level 1 micright", m_micMeterRight);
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
	}
}
