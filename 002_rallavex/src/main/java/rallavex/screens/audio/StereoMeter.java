package rallavex.screens.audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.Point;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Stereo settings page 2: the left and right microphone meters; the StereoMicSwap button swaps
 * the left and right microphones.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class StereoMeter extends ContentPanel
                           implements ITimerListener, ActionListener
{
	PAudioMeter m_micPodMeterLeft = new PAudioMeter();
	PAudioMeter m_micPodMeterRight = new PAudioMeter();

	private int m_updateTimerID = -1;

	public StereoMeter()
	{
		m_micPodMeterLeft.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_micPodMeterLeft.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
		m_micPodMeterRight.setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		m_micPodMeterRight.setThresholds(AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD);
	}

	public void init()
	{
		super.init();
		m_micPodMeterLeft.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);
		m_micPodMeterRight.setLevels(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN);

		Widget button = findWidgetVariable(AudioUtil.MIC_SWAP_BUTTON_VAR);
		if (button != null && button.getType() == 3)
		{
			((PButton) button.getComponent()).addActionListener(this);
		}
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
		if (AudioUtil.MIC_POD_LEFT.equals(variable))
		{
			return new CustomAdapter(m_micPodMeterLeft);
		}
		if (AudioUtil.MIC_POD_RIGHT.equals(variable))
		{
			return new CustomAdapter(m_micPodMeterRight);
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
		AudioUtil.queryLevel(AudioUtil.MIC_LEFT_CMD, m_micPodMeterLeft);
		AudioUtil.queryLevel(AudioUtil.MIC_RIGHT_CMD, m_micPodMeterRight);
	}

	/**
	 * The MIC_SWAP_BUTTON_VAR button: sends "mic swap" to the host, then the meters flash so the user sees which pair changed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Widget w = getWidget((java.awt.Component) e.getSource());
		if (w != null && AudioUtil.MIC_SWAP_BUTTON_VAR.equals(w.getVariable()))
		{
			NativeAccess.sendMessage("mic swap");
			new StereoMeterFlashEvent(this, e.getSource());
		}
	}

	public void removeAll()
	{
		m_updateTimerID = -1;
		super.removeAll();
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter stopped", true);
	}
}
