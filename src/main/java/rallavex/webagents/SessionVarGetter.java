package rallavex.webagents;

import rallavex.api.status.StatusVarManager;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 *
 * Java/JNI notifications:
 *
 * Answers the session variable queries (NC_GET_SESSION_VAR) sent from native code: the value of
 * a status variable, as the web pages read it with %%%session.name%%%.
 *
 */
class SessionVarGetter extends CommandHandler
{
	public SessionVarGetter()
	{
		super( NativeAccess.NC_GET_SESSION_VAR );
	}

	/**
	 * parms[0] is the name of the status variable (bytes). The value goes back as text; an
	 * unknown variable, or one that can't be read now, gives an empty text.
	 */
	public void processDefaultEvent(int cmdID, Object[] parms, long time)
	{
		String results = "";

		try
		{
			String sVarName = new String((byte [])parms[0]).trim();
			results = StatusVarManager.getInstance().getVar(sVarName);
		}
		catch (Throwable t)
		{
			Trace.traceError(this, "session variable query failed: " + t.toString());
			results = "";
		}

		setResults(new Object[]{results.getBytes()});
	}
}
