package rallavex.configuration;

import rallavex.control.PLabel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * The bottom line of the automatic SPID detection popup: while the popup shows, each SPID
 * found (spid0_0_0, spid0_0_1 set by the system) is shown as it arrives.
 */
final class PSpidStatusLabel extends PLabel implements IMessageListener
{
	private static final String[] SPID_VARS = { "spid0_0_0", "spid0_0_1" };

	public PSpidStatusLabel()
	{
		super("", 1, 0);
	}

	public void addNotify()
	{
		super.addNotify();
		for (int i = 0; i < SPID_VARS.length; i++)
		{
			MessageRegistrar.getInstance().subscribeConfigUpdate(SPID_VARS[i], this);
		}
	}

	public void removeNotify()
	{
		MessageRegistrar.getInstance().unsubscribeConfigUpdate(this);
		super.removeNotify();
	}

	/**
	 * (4,19) "name value": shows the SPIDs found so far.
	 */
	public void update(Message aMessage)
	{
		if (aMessage.parameterCount() >= 2)
		{
			StringBuffer sbText = new StringBuffer(32);
			for (int i = 0; i < SPID_VARS.length; i++)
			{
				String sSpid = SPID_VARS[i].equals(aMessage.parameterAt(0)) ? aMessage.parameterAt(1) : ConfigurationManager.getInstance().getConfigVar(SPID_VARS[i]);
				if (null != sSpid && sSpid.length() > 0)
				{
					if (sbText.length() > 0)
					{
						sbText.append("  ");
					}
					sbText.append(sSpid);
				}
			}
			setText(sbText.toString());
			repaint();
		}
	}
}
