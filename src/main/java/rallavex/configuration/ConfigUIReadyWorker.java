package rallavex.configuration;

import rallavex.message.AsyncEvent;

/**
 * Posted by the configuration manager when the first ui is ready. Runs the
 * configuration work that has to wait for the ui.
 */
final class ConfigUIReadyWorker extends AsyncEvent
{
    public ConfigUIReadyWorker(Object evtSource)
    {
        super(evtSource);
    }
	    
	public void processAsynchEvent()
	{
		// The work runs when this event is processed, not when it is posted.
		ConfigurationManager.getInstance().doConfigAfterUIReady(false);
	}
}
