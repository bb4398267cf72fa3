package rallavex.screens;

import rallavex.configuration.USBSoftupdate;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * The software update notice shown while an update starts (softupdatenotify; softupdateusbnotify
 * for a package on USB storage, which is started from here). A (3,86) "error <number>" report is
 * handed to the software update after a short pause (SoftupdateErrorEvent), which tells the user.
 */
public class SoftupdateInit extends ContentPanel
{
	USBSoftupdate m_softupdate = USBSoftupdate.getInstance();

	public void init()
	{
		super.init();
		MessageRegistrar.getInstance().subscribe(3, 86, this);
		if (m_softupdate.startUSBUpdate())
		{
			m_softupdate.start();
		}
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 86 && aMessage.parameterCount() > 1
			&& m_softupdate.ERROR.equals(aMessage.parameterAt(0)))
		{
			new SoftupdateErrorEvent(this, this, aMessage.parameterAt(1));
		}
		else
		{
			super.update(aMessage);
		}
	}

	public boolean addToBack()
	{
		return false;
	}
}
