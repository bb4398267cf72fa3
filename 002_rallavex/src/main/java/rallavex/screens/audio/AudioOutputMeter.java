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
 * Audio page 3: the line output level meters, left and right.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class AudioOutputMeter extends ContentPanel
                           implements ITimerListener
{
	private PAudioMeter m_outputMeterLeft = new PAudioMeter();
	private PAudioMeter m_outputMeterRight = new PAudioMeter();

	private int m_updateTimerID = -1;

	public AudioOutputMeter()
	{
		m_outputMeterLeft.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_outputMeterLeft.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		m_outputMeterRight.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_outputMeterRight.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
	}

	public void init()
	{
		super.init();
		m_outputMeterLeft.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		m_outputMeterRight.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter started", true);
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
		if (AudioUtil.LINE_OUT_LEFT.equals(variable))
		{
			return new CustomAdapter(m_outputMeterLeft);
		}
		if (AudioUtil.LINE_OUT_RIGHT.equals(variable))
		{
			return new CustomAdapter(m_outputMeterRight);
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
		return true;
	}

	private void updateMeters()
	{
		AudioUtil.queryLevel(AudioUtil.LINE_OUT_LEFT_CMD, m_outputMeterLeft);
		AudioUtil.queryLevel(AudioUtil.LINE_OUT_RIGHT_CMD, m_outputMeterRight);
	}

	public void removeAll()
	{
		m_updateTimerID = -1;
		super.removeAll();
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter stopped", true);
	}
}
