package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Waits until the user interface is up, then calls onUIReady() of every handler registered
 * with it (ConfigDefaultItem.registerUIReadyHandler), each once. Handlers registered while it
 * runs are served too; once none is left, the thread ends and the next registration starts a
 * new one.
 */
final class UIReadyMonitor implements Runnable
{
	private static final int POLL_INTERVAL = 500;

	private static UIReadyMonitor ms_instance = null;

	private final PVector m_vecHandlers = new PVector();

	private UIReadyMonitor()
	{
	}

	public static synchronized UIReadyMonitor getInstance()
	{
		if (null == ms_instance)
		{
			ms_instance = new UIReadyMonitor();
		}
		return ms_instance;
	}

	public synchronized void addUIReadyHandler(IConfigSpecialItem handler)
	{
		m_vecHandlers.addElement(handler);
	}

	public void run()
	{
		while (!SystemSetting.isUIReady())
		{
			BigBadMama.sleep(POLL_INTERVAL);
		}

		while (true)
		{
			IConfigSpecialItem handler = null;
			synchronized (this)
			{
				if (m_vecHandlers.isEmpty())
				{
					ConfigDefaultItem.setUIReadyFlag(false);
					return;
				}
				handler = (IConfigSpecialItem) m_vecHandlers.elementAt(0);
				m_vecHandlers.removeElementAt(0);
			}
			try
			{
				handler.onUIReady();
			}
			catch (RuntimeException e)
			{
				// one failing handler does not keep the others from running
				rallavex.util.trace.Trace.traceError(this, "run() : " + e.toString());
			}
		}
	}
}
