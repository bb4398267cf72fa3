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
 * Audio page with the VCR/audio mixer: the VCR input and output level meters, left and right.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class VCRInOutMeter extends ContentPanel
                           implements ITimerListener
{
	private PAudioMeter m_vcrInMeterLeft = new PAudioMeter();
	private PAudioMeter m_vcrInMeterRight = new PAudioMeter();
	private PAudioMeter m_vcrOutMeterLeft = new PAudioMeter();
	private PAudioMeter m_vcrOutMeterRight = new PAudioMeter();

	private int m_updateTimerID = -1;

	public VCRInOutMeter()
	{
		m_vcrInMeterLeft.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_vcrInMeterLeft.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		m_vcrInMeterRight.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_vcrInMeterRight.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		m_vcrOutMeterLeft.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_vcrOutMeterLeft.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		m_vcrOutMeterRight.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_vcrOutMeterRight.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
	}

	public void init()
	{
		super.init();
		m_vcrInMeterLeft.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		m_vcrInMeterRight.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		m_vcrOutMeterLeft.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		m_vcrOutMeterRight.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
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
		if (AudioUtil.VCR_IN_LEFT.equals(variable))
		{
			return new CustomAdapter(m_vcrInMeterLeft);
		}
		if (AudioUtil.VCR_IN_RIGHT.equals(variable))
		{
			return new CustomAdapter(m_vcrInMeterRight);
		}
		if (AudioUtil.VCR_OUT_LEFT.equals(variable))
		{
			return new CustomAdapter(m_vcrOutMeterLeft);
		}
		if (AudioUtil.VCR_OUT_RIGHT.equals(variable))
		{
			return new CustomAdapter(m_vcrOutMeterRight);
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
		AudioUtil.queryLevel(AudioUtil.VCR_IN_LEFT_CMD, m_vcrInMeterLeft);
		AudioUtil.queryLevel(AudioUtil.VCR_IN_RIGHT_CMD, m_vcrInMeterRight);
		AudioUtil.queryLevel(AudioUtil.VCR_OUT_LEFT_CMD, m_vcrOutMeterLeft);
		AudioUtil.queryLevel(AudioUtil.VCR_OUT_RIGHT_CMD, m_vcrOutMeterRight);
	}

	public void removeAll()
	{
		m_updateTimerID = -1;
		super.removeAll();
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter stopped", true);
	}
}
