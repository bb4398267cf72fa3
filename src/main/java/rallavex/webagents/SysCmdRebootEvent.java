package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;

/**
 * Worker event that reboots the system.
 */
class SysCmdRebootEvent extends WorkerEvent
{
	/** The owner. */
	private final SysCmdAgent owner;

	/**
	 * Instantiates a new sys cmd reboot event.
	 */
	SysCmdRebootEvent(SysCmdAgent _owner, Object _source)
	{
		super(_source);
		owner = _owner;
	}

	/**
	 * Waits 3 seconds, then initiates a reboot.
	 */
	public void processWorkerEvent()
	{
        // Blocks this worker thread for 3000 ms, shorter than the provisioning reboot, before
        // rebooting.
        BigBadMama.sleep(3000);
        ConfigurationManager.getInstance().initiateReboot();
	}
}
