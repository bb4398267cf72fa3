package rallavex.configuration;

/**
 * Runs construct() on a thread of its own, so lengthy work does not hold up the caller (the
 * user-interface thread).
 */
abstract class SwingWorker
{
	public abstract Object construct();

	public void start()
	{
		Thread worker = new Thread("SwingWorker")
		{
			public void run()
			{
				construct();
			}
		};
		worker.start();
	}
}
