package rallavex.webagents.ssi;

import rallavex.constants.SIPRegistrarStatus;
import rallavex.directory.SiteInfoList;
import rallavex.web.SSIBaseHandler;
import rallavex.webagents.SysCmdAgent;

/**
 * Directory Info agent: handles all the queries relating to directory
 * information.
 * <P>
 */
public final class DirectoryInfo extends SSIBaseHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		String sResult = "";
		//	a_getDirectoryServiceState.cgi
		//	a_getselectedsites.cgi

		if ( sName.equalsIgnoreCase("a_getDirectoryServiceState.cgi") ) {
			final String SERVER = "server";
			String sValue = getValue(SERVER, sParams, sValues);
			// A missing or empty server parameter leaves the result empty.
			if ( sValue.length() > 0 ) {
				// Only the first character is checked. A leading digit selects a numeric server.
				// Any other value except "LCS", matched in any case, returns an empty string.
				if ( Character.isDigit(sValue.charAt(0)) ) {
					int nServer = rallavex.util.Math.atoi(sValue);
					sResult = SysCmdAgent.getInstance().getDirectoryServiceState(
					nServer);
				} else if ( sValue.equalsIgnoreCase("LCS") ) {
					sResult = SIPRegistrarStatus.isMicrosoftLCSAvailable() ? "True" : "False";
				}
			}
		} else if ( sName.equalsIgnoreCase("a_getselectedsites.cgi") ) {
			sResult = SiteInfoList.getInstance().getListForWeb().toString();
		}

		return sResult;
	}

}
