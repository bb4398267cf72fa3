package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

/**
 *
 * Java/JNI notifications:
 *
 * Handles the network statistics commands (50400) sent from native code and returns the results
 * of NetStatsAgent.
 *
 */
class NetStatsHandler extends CommandHandler
{
	private static final boolean DEBUG_OUTPUT = false;

	public NetStatsHandler( int command )
	{
		super( command );
	}

	/**
	 * parms[0] is the Integer subcommand. The queries (network stats, advanced stats, call status
	 * and their delimited string forms) take an optional Integer parms[1]: GETSIZE asks for the
	 * length, caching the text for the fetch that follows within 2 s. TESTXML takes the test code
	 * in parms[1]; the test codes may also come as the subcommand itself.
	 */
	public void processDefaultEvent(int cmdID, Object[] parms, long time)
	{
		int subcmd;
		String results = "";

		try
		{
			if (cmdID == NativeAccess.NC_WEB_NETSTATS_COMMAND)
			{
				try
				{
					Assert.test(parms.length > 0);
				}
				catch (Exception e)
				{}

				subcmd = ((Integer)parms[0]).intValue();
				boolean bSize = (parms.length > 1 && parms[1] instanceof Integer &&
					((Integer)parms[1]).intValue() == NetStatsAgent.NETSTATS_COMMAND_GETSIZE);
				NetStatsAgent agent = NetStatsAgent.getInstance();

				switch (subcmd)
				{
					case NetStatsAgent.NETSTATS_COMMAND_GETNETWORKSTATS:
						results = bSize ? agent.getSizeofNetworkStatsXML() : agent.getNetworkStatsXML();
						break;

					case NetStatsAgent.NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS:
						results = bSize ? agent.getSizeofAdvancedNetworkStatsXML() : agent.getAdvancedNetworkStatsXML();
						break;

					case NetStatsAgent.NETSTATS_COMMAND_GETCALLSTATUS:
						results = bSize ? agent.getSizeofCallStatusXML() : agent.getCallStatusXML();
						break;

					case NetStatsAgent.NETSTATS_COMMAND_GETNETWORKSTATS_STRING:
						results = bSize ? agent.getSizeofNetworkStatsString() : agent.getNetworkStatsString();
						break;

					case NetStatsAgent.NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS_STRING:
						results = bSize ? agent.getSizeofAdvancedNetworkStatsString() : agent.getAdvancedNetworkStatsString();
						break;

					case NetStatsAgent.NETSTATS_COMMAND_TESTXML:
						try
						{
							Assert.test(parms.length > 1);
						}
						catch (Exception e)
						{}
						results = agent.testXML(((Integer)parms[1]).intValue());
						break;

					case NetStatsAgent.NETSTATS_COMMAND_TESTXML_GMSSTATICSTRING:
					case NetStatsAgent.NETSTATS_COMMAND_TESTXML_LOOPCONFSTATUS:
					case NetStatsAgent.NETSTATS_COMMAND_TESTXML_GMSLOOPCONFSTATUS:
					case NetStatsAgent.NETSTATS_COMMAND_TESTXML_LOOPNETSTATS_STRING:
					case NetStatsAgent.NETSTATS_COMMAND_TESTXML_LOOPADVANCEDNETSTATS_STRING:
						results = agent.testXML(subcmd);
						break;

					default:
						Trace.traceError(this, "Unsupported sub-command " + subcmd + " received");
						break;
				}
				Trace.traceDebug(DEBUG_OUTPUT, "Handled net stats sub-command " + subcmd);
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
