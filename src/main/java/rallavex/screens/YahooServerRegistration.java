package rallavex.screens;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.widget.Widget;

/**
 * Yahoo directory status screen: shows whether the Yahoo directory is registered, following the
 * "yahoodirectoryregistered" setting while the screen is up (same status button as the Nortel and
 * Microsoft LCS screens).
 */
public class YahooServerRegistration extends ContentPanel
{
	private static final String BUTTON_STATUS = "DirectorySeviceRegStatus";
	private static final String REGISTERED_VAR = "yahoodirectoryregistered";

	public static final String STATUS_ENABLED_IMG = "optionkey_enabled.png";
	public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";

	private PButton m_statusBtn = null;

	public void init()
	{
		super.init();

		Widget w = findWidgetVariable(BUTTON_STATUS);
		if ((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn = (PButton) w.getComponent();
			m_statusBtn.setFocusTraversabled(false);
			m_statusBtn.setEnabled(true);
			onStatusChange(getConfigVarBoolean(REGISTERED_VAR) ? 1 : 0);
		}
		rallavex.message.MessageRegistrar.getInstance().subscribeConfigUpdate(REGISTERED_VAR, this);
	}

	public void update(Message aMessage)
	{
		// config update: parameter 0 the name, parameter 1 the value
		if (aMessage.getIdentifier() == 19 && aMessage.parameterCount() > 1
			&& REGISTERED_VAR.equalsIgnoreCase(aMessage.parameterAt(0)))
		{
			onStatusChange(rallavex.util.Math.atoiBoolean(aMessage.parameterAt(1)) ? 1 : 0);
		}
		else
		{
			super.update(aMessage);
		}
	}

	/**
	 * 0 shows the disabled image, 1 the enabled one.
	 */
	private void onStatusChange(int newStatus)
	{
		if (m_statusBtn == null)
		{
			return;
		}
		switch (newStatus)
		{
		case 0:
			m_statusBtn.setImage(STATUS_DISABLED_IMG);
			break;
		case 1:
			m_statusBtn.setImage(STATUS_ENABLED_IMG);
			break;
		default:
			break;
		}
		m_statusBtn.repaint();
	}
}
