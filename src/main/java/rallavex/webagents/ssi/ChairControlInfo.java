package rallavex.webagents.ssi;

import rallavex.web.ISSIExprHandler;
import rallavex.webagents.ChairControlAgent;

/**
 * ChairControl Info agent: handles all the queries relating to chair control.
 * <P>
 */
public final class ChairControlInfo implements ISSIExprHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// Names not matched below return an empty string. Matching ignores case, so registered
		// names match in any case.
		String sResult = "";

		if ( sName.equalsIgnoreCase("a_getstatuslist.cgi") ) {
			sResult = ChairControlAgent.getInstance().getCommandResponseList();
		} else if ( sName.equalsIgnoreCase("a_getterminallist.cgi") ) {
			sResult = ChairControlAgent.getInstance().getList();
		}

		return sResult;
	}

}
