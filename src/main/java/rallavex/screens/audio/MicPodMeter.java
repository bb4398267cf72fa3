package rallavex.screens.audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.PAudioMeter;
import rallavex.control.PButton;
import rallavex.nativeaccess.NativeAccess;
import rallavex.widget.Widget;

/**
 * Audio screen with the left and right meters of the microphone pods and one button: pressing it
 * sends its command to the host, then the meters flash so the user sees which pair changed.
 */
public abstract class MicPodMeter extends AudioLevelMeter
                           implements ActionListener
{
	PAudioMeter m_micPodMeterLeft = m_meters[0];
	PAudioMeter m_micPodMeterRight = m_meters[1];

	private final String m_buttonVariable;
	private final String m_buttonMessage;

	protected MicPodMeter(String buttonVariable, String buttonMessage)
	{
		super(new String[] { AudioUtil.MIC_POD_LEFT, AudioUtil.MIC_POD_RIGHT },
			new String[] { AudioUtil.MIC_LEFT_CMD, AudioUtil.MIC_RIGHT_CMD });
		m_buttonVariable = buttonVariable;
		m_buttonMessage = buttonMessage;
	}

	protected void initControls()
	{
		Widget button = findWidgetVariable(m_buttonVariable);
		if (button != null && button.getType() == 3)
		{
			((PButton) button.getComponent()).addActionListener(this);
		}
	}

	/** Starts the flash of the meters after the button's command was sent. */
	protected abstract void flashMeters(Object source);

	public void actionPerformed(ActionEvent e)
	{
		Widget w = getWidget((java.awt.Component) e.getSource());
		if (w != null && m_buttonVariable.equals(w.getVariable()))
		{
			NativeAccess.sendMessage(m_buttonMessage);
			flashMeters(e.getSource());
		}
	}
}
