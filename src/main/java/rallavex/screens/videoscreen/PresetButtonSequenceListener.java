package rallavex.screens.videoscreen;

import java.awt.event.KeyEvent;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.ButtonSequenceHandler;

/**
 * Waits for the key sequence the preset popup's user is typing (ButtonSequenceHandler, one
 * sequence): one or two digits pick a preset (held: store it, pressed: go to it); the delete key
 * held removes all presets.
 */
public class PresetButtonSequenceListener implements IMessageListener
{
	private final PresetIconPanel m_panel;

	public PresetButtonSequenceListener(PresetIconPanel panel)
	{
		m_panel = panel;
		ButtonSequenceHandler.getInstance().register(this);
	}

	/**
	 * SYS buttonsequence (12): the number typed and "long" or "short".
	 */
	public void update(Message aMessage)
	{
		if (aMessage == null || aMessage.getIdentifier() != 12 || aMessage.parameterCount() < 2)
		{
			return;
		}
		int number = rallavex.util.Math.atoi(aMessage.parameterAt(0));
		boolean bLong = ButtonSequenceHandler.LONG.equals(aMessage.parameterAt(1));
		if (number == KeyEvent.VK_DELETE)
		{
			if (bLong)
			{
				m_panel.deletePresets(true);
			}
		}
		else if (number >= 0 && number <= 99)
		{
			if (bLong)
			{
				m_panel.storePreset(number);
			}
			else
			{
				m_panel.activatePreset(number);
			}
		}
	}
}
