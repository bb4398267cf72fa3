/*
 * Subscribes to two message feeds while "registerpreset" listeners exist. It reports preset
 * variable changes, and far-end preset store or recall feedback, as "registerpreset" events.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/*
 * LegacyPresetEventDispatcher turns preset command feedback and preset
 * variable changes into "registerpreset" API events.
 */

final class LegacyPresetEventDispatcher extends APIEvent implements IMessageListener
{
	private boolean	   m_bInitialized		  = false;
	private ContentDirector ms_presentationDir = 
							ContentDirector.getInstance();

	/**
	 * Subscribes once; the flag guards against double subscription.
	 */
	protected synchronized void init(boolean bHasListeners)
	{
		if (bHasListeners)
		{
			if (!m_bInitialized)
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.subscribe(0, 0, 
					this);
				msgRegistrar.subscribe(
					13,
					89, this);
				m_bInitialized = true;
			}
		}
		else
		{
			// Unsubscribes both feeds only when no registerpreset listener is left.
			if (0 >= getListenerCount("registerpreset"))
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.unsubscribe(
					0, 0, this);
				msgRegistrar.unsubscribe(
					13,
					89, this);
				m_bInitialized = false;
			}
		}
	}

	public void update(Message msg)
	{
		switch (msg.getIdentifier())
		{
		case 89:
				{
					Trace.traceInfo(this, msg.parameterAt(0) + 
							" preset var changed");
					String [] presetInfo = msg.getParameters();
					// Passes the first three parameters through, giving "preset A B C".
					String presetMsg = "preset " + presetInfo[0] +
							" " + presetInfo[1] + " " + presetInfo[2];
					dispatchPresetEvent(presetMsg);
					break;
				}
		case 0:
				{
					// Feedback that is not a far-side preset request is ignored.
					String [] cmdFeedback = msg.getParameters();
					String  sCamEvent = "";
					
					// is a preset request
					if(cmdFeedback[0].equals("far") && 
							cmdFeedback[1].indexOf("preset") > -1)
					{
						String action = "";
						// The action comes from parameter 3 and the preset number from parameter
						// 2, so {far, preset, 4, go} becomes "preset fecc: activate_preset 4".
						if(cmdFeedback[3].indexOf("go") > -1)
							action = "activate_preset ";
						else if (cmdFeedback[3].indexOf("set") > -1)
							action = "store_preset ";
						if (cmdFeedback[2].equals("65535") && action.equals(""))
							// do nothing for invalid presets and 'don't care'
							// actions
							return;
						// Feedback whose parameter 3 contains neither go nor set sends nothing.
						if(!action.equals(""))
						{
							sCamEvent = "preset fecc: " + action + cmdFeedback[2];
							dispatchPresetEvent(sCamEvent);
						}
					}
					break;
				}
		}
	}
	
	protected void dispatchPresetEvent(String sCamEvent)
	{
		dispatch("registerpreset", sCamEvent);
	}
}
