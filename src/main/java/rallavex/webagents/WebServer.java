package rallavex.webagents;

import rallavex.constants.SystemConstraint;
import rallavex.nativeaccess.NativeAccess;

/**
 * WebServer class.  This class stops/starts/restarts the
 * web server and queries its status.
 */
class WebServer
{
	//
	// 	Commands sent to the native layer to control the web server.
	//
	public static final String START_CMD	= "webui webserver start";
	public static final String STOP_CMD		= "webui webserver stop";
	public static final String RESTART_CMD	= "webui webserver restart";
	public static final String STATUS_CMD	= "webui webserver status";

	/**
	 * While true, status() answers true without querying the native layer. It is set only by start
	 * and restart.
	 */
	private static boolean m_bStarting = false;

	/**
	 * Start the server up.
	 * 
	 * @return true, if start server was successful
	 */
	public static boolean start()
	{
		StringBuffer sResponse = new StringBuffer();

		boolean bResult = true;
		// Set before the embedded check, so off-embedded the flag stays true after the early
		// return. status() returns true there anyway.
		m_bStarting = true;

		if (!SystemConstraint.getRunningEmbedded())
		{
			return true;
		}

		NativeAccess.getInstance();
		// Any nonzero return code counts as failure. Only the code decides the result.
		if (0 != NativeAccess.sendMsgWithResponse(START_CMD, sResponse))
		{
			bResult = false;
		}
		// Cleared only after the native call returns, so status checks made during a start are
		// answered true.
		m_bStarting = false;

		return bResult;
	}

	/**
	 * Stop the server.
	 * 
	 * @return true, if stop server was successful
	 */
	public static boolean stop()
	{
		StringBuffer sResponse = new StringBuffer();

		boolean bResult = true;

		if (!SystemConstraint.getRunningEmbedded())
		{
			return true;
		}

		NativeAccess.getInstance();
		if (0 != NativeAccess.sendMsgWithResponse(STOP_CMD, sResponse))
		{
			bResult = false;
		}

		return bResult;
	}

	/**
	 * Restart the server.
	 * 
	 * @return true, if restart server was successful
	 */
	public static boolean restart()
	{
		StringBuffer sResponse = new StringBuffer();

		boolean bResult = true;
		m_bStarting = true;

		if (!SystemConstraint.getRunningEmbedded())
		{
			return true;
		}
		
		NativeAccess.getInstance();
		if (0 != NativeAccess.sendMsgWithResponse(RESTART_CMD, sResponse))
		{
			bResult = false;
		}
		// Same as start: status() is short-circuited until the restart call returns.
		m_bStarting = false;

		return bResult;
	}

	/**
	 * Gets the status of the server.
	 * 
	 * @return true, if status was ok
	 */
	public static boolean status()
	{
		StringBuffer sResponse = new StringBuffer();

		boolean bResult = true;

		// Don't block on the status check while the server is still starting.
		if (m_bStarting || !SystemConstraint.getRunningEmbedded())
		{
			return true;
		}

		NativeAccess.getInstance();
		// Not guarded by a start in progress once the flag clears. A nonzero code reports the
		// server as down.
		if (0 != NativeAccess.sendMsgWithResponse(STATUS_CMD, sResponse))
		{
			bResult = false;
		}

		return bResult;
	}
}
