package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

/**
 *
 * Java/JNI notifications:
 *
 * Handles the chair control commands (50900) sent from native code for the web pages and returns
 * the results of ChairControlAgent.
 *
 */
class ChairControlHandler extends CommandHandler
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * A second Integer parameter with this value asks for the length of the terminal list instead
	 * of the list, as the size queries of the system commands do.
	 */
	private static final int CHAIRCONTROL_COMMAND_GETSIZE = SysCmdAgent.SYSCMD_COMMAND_GETSIZE;

	public ChairControlHandler( int command )
	{
		super( command );
	}

	/**
	 * parms[0] is the Integer subcommand. Set function: parms[1] the function name bytes
	 * (AcquireChair, ViewSite...), parms[2] the terminal number bytes (may be missing). Terminal
	 * list: optional Integer parms[1], the size query. Status list and chair state take nothing.
	 */
	public void processDefaultEvent(int cmdID, Object[] parms, long time)
	{
		int subcmd;
		String results = "";

		try
		{
			if (cmdID == NativeAccess.NC_WEB_CHAIRCONTROL_COMMAND)
			{
				try
				{
					Assert.test(parms.length > 0);
				}
				catch (Exception e)
				{}

				subcmd = ((Integer)parms[0]).intValue();

				if (subcmd == ChairControlAgent.CHAIRCONTROL_COMMAND_SETFUNCTION)
				{
					try
					{
						Assert.test(parms.length > 1);
					}
					catch (Exception e)
					{}

					String function = new String((byte [])parms[1]);
					String termNum = "";
					if (parms.length > 2)
					{
						termNum = new String((byte [])parms[2]);
					}
					results = ChairControlAgent.getInstance().setFunction(function, termNum);
				}
				else if (subcmd == ChairControlAgent.CHAIRCONTROL_COMMAND_GETTERMINALLIST)
				{
					if (parms.length > 1 && ((Integer)parms[1]).intValue() == CHAIRCONTROL_COMMAND_GETSIZE)
					{
						results = ChairControlAgent.getInstance().getSizeofList();
					}
					else
					{
						results = ChairControlAgent.getInstance().getList();
					}
				}
				else if (subcmd == ChairControlAgent.CHAIRCONTROL_COMMAND_GETSTATUSLIST)
				{
					results = ChairControlAgent.getInstance().getCommandResponseList();
				}
				else if (subcmd == ChairControlAgent.CHAIRCONTROL_COMMAND_ISSYSTEMCHAIR)
				{
					results = ChairControlAgent.getInstance().getChairState();
				}
				Trace.traceDebug(DEBUG_OUTPUT, "Handled chair control sub-command " + subcmd + ": " + results);
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			results = (new Boolean(false)).toString();
		}

		// A missing answer (no GMS agent, no conference) goes back as an empty text
		if (null == results)
		{
			results = "";
		}
		setResults(new Object[]{results.getBytes()});
	}
}
