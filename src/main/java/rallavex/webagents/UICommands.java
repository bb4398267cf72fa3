package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

/**
 * The configuration commands the native side sends for the web interface (NC_WEB_CONFIG_COMMAND):
 * read and write a configuration variable of the UI. init() registers the handler.
 */
public class UICommands
{
	static final int UI_COMMAND_GETCONFIG = 1;
	static final int UI_COMMAND_SETCONFIG = 2;

	private CommandHandler m_configHandler = null;

	/**
	 * Registers the command handler with NativeAccess; a second call does nothing.
	 */
	public void init()
	{
		if (null != m_configHandler)
		{
			return;
		}

		m_configHandler = new CommandHandler(NativeAccess.NC_WEB_CONFIG_COMMAND)
		{
			/**
			 * parms[0] is the Integer subcommand. Get: parms[1] the variable name (bytes), answers
			 * its value. Set: parms[1] the name, parms[2] the value (bytes), answers True or False.
			 */
			public void processDefaultEvent(int cmdID, Object[] parms, long time)
			{
				String results = "";

				try
				{
					try
					{
						Assert.test(parms.length > 1);
					}
					catch (Exception e)
					{}

					int subcmd = ((Integer)parms[0]).intValue();
					String sVarName = new String((byte [])parms[1]).trim();

					if (subcmd == UI_COMMAND_GETCONFIG)
					{
						results = ConfigurationManager.getInstance().getConfigVar(sVarName);
					}
					else if (subcmd == UI_COMMAND_SETCONFIG)
					{
						String sVarValue = new String((byte [])parms[2]);
						boolean bSet = ConfigurationManager.getInstance().setConfigVar(sVarName, sVarValue, false);
						results = bSet ? "True" : "False";
					}
					else
					{
						Trace.traceError(this, "Unsupported sub-command " + subcmd + " received");
					}
				}
				catch (Throwable t)
				{
					t.printStackTrace();
					results = (new Boolean(false)).toString();
				}

				if (null == results)
				{
					results = "";
				}
				setResults(new Object[]{results.getBytes()});
			}
		};

		NativeAccess.addCommandHandler(m_configHandler);
	}
}
