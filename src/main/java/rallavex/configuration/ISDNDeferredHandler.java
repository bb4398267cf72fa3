package rallavex.configuration;

import rallavex.util.BigBadMama;

/**
 * Holds back a reset of the network interface card while a call is up: the reset runs once the
 * system is out of calls.
 */
class ISDNDeferredHandler
{
	private static final int POLL_INTERVAL = 1000;

	private boolean m_bPending = false;

	/**
	 * Resets the card in the slot after the last call hangs up. A reset already waiting covers a
	 * later request.
	 */
	public synchronized void resetOnHangup(final ConfigISDN objHandler, final int nSlot, final IConfigUserFeedback objUI)
	{
		if (!m_bPending)
		{
			m_bPending = true;
			Thread waiter = new Thread("ISDNDeferredReset")
			{
				public void run()
				{
					while (ConfigurationManager.isSystemInCall())
					{
						BigBadMama.sleep(POLL_INTERVAL);
					}
					synchronized (ISDNDeferredHandler.this)
					{
						m_bPending = false;
					}
					objHandler.reconfigNIC(nSlot, objUI);
				}
			};
			waiter.setDaemon(true);
			waiter.start();
		}
	}
}
