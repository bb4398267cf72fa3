package rallavex.configuration;

import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * On-change handler of mainscreencallquality: asks the screen on display to reload, so the
 * call-quality indicator on the main screen is shown or hidden at once.
 */
final class ConfigMACquality extends ConfigDefaultItem
{
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (getManager().isStartupConfigDone())
		{
			Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
			MessageRegistrar.getInstance().post(msg);
		}
		return true;
	}
}
