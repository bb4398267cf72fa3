/*
 * Detects the unit's public WAN IP address by querying a detection URL and stores it in the
 * natoutside setting. Each successful lookup is also saved as natoutside's backup value, which is
 * used instead when a later lookup fails. It runs once as a worker event, or repeatedly as a timer
 * listener that keeps asking to retry until a value is found or the attempt limit is passed.
 */
package rallavex.configuration;

import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;

final class IPAddressFinder extends WorkerEvent implements ITimerListener
{
	private static final int NUMBER_RETRY = 5;
	private short m_nAttempts = 0;

	/*********************************************************************/

	public IPAddressFinder(Object evtSource)
	{
		super( evtSource );
	}

	/*********************************************************************/

	protected boolean detectWANIP()
	{
		boolean bResult = false;
		ConfigurationManager myMgr = ConfigurationManager.getInstance();
		String sURL = myMgr.getConfigVar("ipdetectionurl");
		if (sURL.length() <= 0)
		{
			// An empty ipdetectionurl setting falls back to this built-in detection address.
			sURL = "http://wanip.example/whatisip.asp";
		}
		String sIPAddress = BigBadMama.getWANIPAddress(sURL);
		if (null != sIPAddress && sIPAddress.length() > 0)
		{
			String sVarName = Configuration.getBackupVarName("natoutside");
			Configuration.set(sVarName, sIPAddress);
		}
		else
		{
			// Fall back to the last detected value stored as backup.
			sIPAddress = Configuration.getBackupValue("natoutside");
			Trace.traceDebug (this, "Unable to detect WAN IP address. Using previously detected value:" + sIPAddress);
		}
		if (null != sIPAddress && sIPAddress.length() > 0)
		{
			ConfigurationManager.getInstance().setConfigVar("natoutside", sIPAddress, true);
			Trace.traceDebug (this, "The WAN IP address of this unit: " + sIPAddress);
			bResult = true;
		}
		return bResult;
	}	//	detectWANIP

	/*********************************************************************/

	public boolean update(int nTimerID)
	{
		m_nAttempts++;
		boolean bDetectionSuccess = detectWANIP();
		boolean bRetry = true;
		// Retries stop on success or once the count exceeds NUMBER_RETRY: after five failures
		// update has returned true each time, and the sixth failure returns false.
		if (bDetectionSuccess || m_nAttempts > NUMBER_RETRY)
		{
			bRetry = false;
		}
		return bRetry;
	}

	/*********************************************************************/

	public void processWorkerEvent()
	{
		detectWANIP();
	}

}	//	IPAddressFinder
