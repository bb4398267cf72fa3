package rallavex.screens.audio;

import java.awt.Point;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Audio screen of level meters: each meter is the custom control of its variable and shows the level
 * its host query returns.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public abstract class AudioLevelMeter extends ContentPanel
                           implements ITimerListener
{
	/** the meters, in the order of their variables and level queries */
	final PAudioMeter[] m_meters;
	private final String[] m_meterVariables;
	private final String[] m_meterCommands;

	private int m_updateTimerID = -1;

	protected AudioLevelMeter(String[] meterVariables, String[] meterCommands)
	{
		m_meterVariables = meterVariables;
		m_meterCommands = meterCommands;
		m_meters = new PAudioMeter[meterVariables.length];
		for (int i = 0; i < m_meters.length; i++)
		{
			m_meters[i] = new PAudioMeter();
			m_meters[i].setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
			m_meters[i].setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		}
	}

	public void init()
	{
		super.init();
		for (int i = 0; i < m_meters.length; i++)
		{
			m_meters[i].setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		}
		initControls();
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter started", true);
	}

	/** Hooks up the screen's own controls once the meters are reset; none by default. */
	protected void initControls()
	{
	}

	public void postPaintInit()
	{
		super.postPaintInit();
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, AudioUtil.TIMEOUT, true);
	}

	public boolean allowScreenChange(String newScreen)
	{
		boolean rc = super.allowScreenChange(newScreen);
		if (rc)
		{
			m_updateTimerID = -1;
		}
		return rc;
	}

	public ICustom getCustomControl(String variable, Point point)
	{
		for (int i = 0; i < m_meters.length; i++)
		{
			if (m_meterVariables[i].equals(variable))
			{
				return new CustomAdapter(m_meters[i]);
			}
		}
		return super.getCustomControl(variable, point);
	}

	/**
	 * Timer callback: only this screen's subscription refreshes the meters.
	 */
	public boolean update(int index)
	{
		if (index == m_updateTimerID)
		{
			lockScreen(true);
			updateMeters();
			lockScreen(false);
		}
		return index == m_updateTimerID;
	}

	private void updateMeters()
	{
		for (int i = 0; i < m_meters.length; i++)
		{
			AudioUtil.queryLevel(m_meterCommands[i], m_meters[i]);
		}
	}

	public void removeAll()
	{
		m_updateTimerID = -1;
		super.removeAll();
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter stopped", true);
	}
}
