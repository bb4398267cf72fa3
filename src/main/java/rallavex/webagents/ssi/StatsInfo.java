package rallavex.webagents.ssi;

import rallavex.util.BigBadMama;
import rallavex.web.ISSIExprHandler;
import rallavex.webagents.NetStatsAgent;
import rallavex.webagents.SysCmdAgent;

/**
 * Stats Info agent: handles all the queries relating to call statistics and
 * statistics information.
 * <P>
 */
public final class StatsInfo implements ISSIExprHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// Names not matched give an empty string. Every branch's output, including the empty one,
		// is flattened to one line below, e.g. "<a>\n<b/>" becomes "<a> <b/>".
		String sResult = "";

		// Matching ignores case, so the mixed-case registration of a_getTraceRouteResults.cgi
		// still matches.
		if ( sName.equalsIgnoreCase("a_netstatsstring.cgi") ) {
			sResult = NetStatsAgent.getInstance().getNetworkStatsString();
		} else if ( sName.equalsIgnoreCase("a_advancedstatsstring.cgi") ) {
			sResult = NetStatsAgent.getInstance().getAdvancedNetworkStatsString();
		} else if ( sName.equalsIgnoreCase("a_advancedstats.cgi") ) {
			sResult = NetStatsAgent.getInstance().getAdvancedNetworkStatsXML();
		} else if ( sName.equalsIgnoreCase("a_getTraceRouteResults.cgi") ) {
			sResult = SysCmdAgent.getInstance().getTraceRouteResults();
		} else if ( sName.equalsIgnoreCase("a_interfacestatus.cgi") ) {
			sResult = SysCmdAgent.getInstance().getInterfaceXML();
		} else if ( sName.equalsIgnoreCase("a_netstats.cgi") ) {
			sResult = NetStatsAgent.getInstance().getNetworkStatsXML();
		}

		// replace the new line character with a space
		sResult = BigBadMama.replaceString(sResult, "\n", " ");

		return sResult;
	}

}
