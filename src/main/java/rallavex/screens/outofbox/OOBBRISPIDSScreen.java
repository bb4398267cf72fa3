package rallavex.screens.outofbox;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.BRINumberScreen;
import rallavex.screens.BRISPIDSScreen;

/**
 * First-boot page with the SPIDs of the ISDN lines, as BRISPIDSScreen: read only with automatic
 * SPIDs, and a SPID that is not digits keeps the wizard on the page (going back is always allowed).
 */
public class OOBBRISPIDSScreen extends OOBBaseContentPanel
{
	public void init()
	{
		super.init();
		MessageRegistrar.getInstance().subscribeConfigUpdate(ConfigNames.AUTOSPIDS, this);
		BRISPIDSScreen.enableSpids(this, !ConfigurationManager.getInstance().getConfigVarBoolean(ConfigNames.AUTOSPIDS));
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 19 && aMessage.parameterCount() > 1
			&& ConfigNames.AUTOSPIDS.equalsIgnoreCase(aMessage.parameterAt(0)))
		{
			BRISPIDSScreen.enableSpids(this, !rallavex.util.Math.atoiBoolean(aMessage.parameterAt(1)));
		}
		else
		{
			super.update(aMessage);
		}
	}

	public boolean allowScreenChange(String screenName)
	{
		if (!screenName.equalsIgnoreCase("back") && !BRINumberScreen.checkDialStrings(this))
		{
			return false;
		}
		return super.allowScreenChange(screenName);
	}
}
