package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;

/**
 * Worker event that reboots the system after provisioning.
 */
class ProvisionRebootEvent extends WorkerEvent
{
	/** The owner. */
	private final ProvisionCommands owner;

	/**
	 * Instantiates a new provision reboot event.
	 */
	ProvisionRebootEvent(ProvisionCommands _owner, Object _source)
	{
		super(_source);
		owner = _owner;
	}

	/**
	 * Waits 5 seconds, then initiates a reboot.
	 */
	public void processWorkerEvent()
	{
        // Blocks this worker thread for 5000 ms before asking ConfigurationManager to reboot.
        BigBadMama.sleep(5000);
        ConfigurationManager.getInstance().initiateReboot();
	}
}
