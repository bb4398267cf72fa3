package rallavex.screens;

import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * Shows the colour bars on the video output (the host draws them) while the screen is up; any
 * remote key but home ends the test and goes back, as on ColorBars.
 */
public class ViewColorBars extends ContentPanel
{
	static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

	private static final String COLORBAR_ON = "colorbar on";
	private static final String COLORBAR_OFF = "colorbar off";

	public ViewColorBars()
	{
	}

	public void init()
	{
		super.init();
		RemoteControlManager.getInstance().subscribe(this);
		NativeAccess.sendMessage(COLORBAR_ON);
		Trace.logSecurityInfoMsg("Video Diagnostics: View Color Bar started", true);
	}

	public void update(Message aMessage)
	{
		switch (aMessage.getIdentifier())
		{
		case 43 :
			{
				ButtonPressed button = (ButtonPressed) aMessage.getPayload();
				// Button function 13 (home), or a null button, keeps the bars up.
				if (button != null && button.getButtonFunction() != 13)
				{
					String[] msgVals = {"back"};
					REGISTRAR.post(MessageFactory.getInstance().getMessage(8, 39, msgVals));
				}
				else
				{
					REGISTRAR.post(aMessage);
				}
			}
			break;
		default:
			super.update(aMessage);
			break;
		}
	}

	public void removeAll()
	{
		NativeAccess.sendMessage(COLORBAR_OFF);
		RemoteControlManager.getInstance().unsubscribe(this);
		Trace.logSecurityInfoMsg("Video Diagnostics: View Color Bar finished", true);
		super.removeAll();
	}
}
