package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/**
 * Follows the configuration of a network interface card started with "nic config N start":
 * asks the system for the card's state ("nic info N") until it reports the configuration
 * complete or failed, or the time is up, then lets the ISDN handler tell the user the outcome.
 */
final class NICConfigListener implements Runnable
{
	private static final int POLL_INTERVAL = 500;

	private final ConfigISDN m_objHandler;
	private final int m_nSlot;
	private final PopupPanel m_msgPanel;
	private final int m_nTimeout;
	private final IConfigUserFeedback m_objUI;

	public NICConfigListener(ConfigISDN objHandler, int nSlot, PopupPanel msgPanel, int nTimeoutMillis, IConfigUserFeedback objUI)
	{
		m_objHandler = objHandler;
		m_nSlot = nSlot;
		m_msgPanel = msgPanel;
		m_nTimeout = nTimeoutMillis;
		m_objUI = objUI;
	}

	public void run()
	{
		String sResponse = "timeout";
		long lEnd = System.currentTimeMillis() + m_nTimeout;

		while (System.currentTimeMillis() < lEnd)
		{
			BigBadMama.sleep(POLL_INTERVAL);
			StringBuffer sbInfo = new StringBuffer(64);
			if (0 == NativeAccess.sendMsgWithResponse("nic info " + m_nSlot, sbInfo))
			{
				String sInfo = sbInfo.toString().toLowerCase();
				if (sInfo.indexOf("complete") >= 0)
				{
					sResponse = "complete";
					break;
				}
				if (sInfo.indexOf("fail") >= 0 || sInfo.indexOf("error") >= 0)
				{
					sResponse = sInfo.trim();
					break;
				}
			}
		}
		m_objHandler.doNICConfigPostActions(m_msgPanel, m_nSlot, sResponse, m_objUI);
	}
}
