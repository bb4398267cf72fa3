package rallavex.webagents.ssi;

import rallavex.api.ApiMessageListener;
import rallavex.web.ISSIExprHandler;
import rallavex.webagents.DialAgent;
import rallavex.webagents.NetStatsAgent;
import rallavex.webagents.SysCmdAgent;

/**
 * Call Info agent: handles all the queries relating to call info.
 * <P>
 */
public final class CallInfo implements ISSIExprHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// Unrecognised names return an empty string.
		String sResult = "";

		// Names are matched ignoring case, so the mixed-case names registered in SSIRegistrar
		// still match. This name is reached through the a_getCallType.cgi alias.
		if ( sName.equalsIgnoreCase("callinfo.getcalltype") ) {
			sResult = DialAgent.getInstance().getCallDetails();
		} else if ( sName.equalsIgnoreCase("a_getLastConnectionMsg.cgi") ) {
			sResult = ApiMessageListener.getInstance().getLastMessage();

		} else if ( sName.equalsIgnoreCase("a_isInsufficientBandwidth.cgi") ) {
			// Always answers "True" without querying any agent.
			sResult = "True";
		} else if ( sName.equalsIgnoreCase("a_getconnectionmsg.cgi") ) {
			sResult = SysCmdAgent.getInstance().getConnectionMessage();
		} else if ( sName.equalsIgnoreCase("a_confstatus.cgi") ) {
			sResult = NetStatsAgent.getInstance().getCallStatusXML();
		} else if ( sName.equalsIgnoreCase("a_v35callstatus.cgi") ) {
			sResult = SysCmdAgent.getInstance().getV35CallStatusXML(false, -1);
		}


		return sResult;
	}

}
