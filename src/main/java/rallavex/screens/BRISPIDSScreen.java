package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * The SPIDs of the ISDN lines. With automatic SPIDs on, the SPID fields are read only; SPIDs must
 * be digits like the line numbers.
 */
public class BRISPIDSScreen extends ContentPanel
{
	private static final String[] SPID_VARS = {
		ConfigNames.SPID_NUM1A, ConfigNames.SPID_NUM1B, ConfigNames.SPID_NUM2A, ConfigNames.SPID_NUM2B,
		ConfigNames.SPID_NUM3A, ConfigNames.SPID_NUM3B, ConfigNames.SPID_NUM4A, ConfigNames.SPID_NUM4B,
		ConfigNames.SPID_NUM5A, ConfigNames.SPID_NUM5B, ConfigNames.SPID_NUM6A, ConfigNames.SPID_NUM6B,
		ConfigNames.SPID_NUM7A, ConfigNames.SPID_NUM7B, ConfigNames.SPID_NUM8A, ConfigNames.SPID_NUM8B };

	public void init()
	{
		super.init();
		MessageRegistrar.getInstance().subscribeConfigUpdate(ConfigNames.AUTOSPIDS, this);
		enableSpids(this, !ConfigurationManager.getInstance().getConfigVarBoolean(ConfigNames.AUTOSPIDS));
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 19 && aMessage.parameterCount() > 1
			&& ConfigNames.AUTOSPIDS.equalsIgnoreCase(aMessage.parameterAt(0)))
		{
			enableSpids(this, !rallavex.util.Math.atoiBoolean(aMessage.parameterAt(1)));
		}
		else
		{
			super.update(aMessage);
		}
	}

	public boolean allowScreenChange(String strNewScreen)
	{
		if (!BRINumberScreen.checkDialStrings(this))
		{
			return false;
		}
		return super.allowScreenChange(strNewScreen);
	}

	/**
	 * Makes the SPID fields of a panel editable, or read only (automatic SPIDs).
	 */
	public static void enableSpids(ContentPanel panel, boolean bEnable)
	{
		for (int i = 0; i < SPID_VARS.length; i++)
		{
			Widget w = panel.findWidgetVariable(SPID_VARS[i]);
			if (w != null && w.getType() == WidgetType.EDITBOX)
			{
				w.getComponent().setEnabled(bEnable);
			}
		}
	}
}
