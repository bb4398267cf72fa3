package rallavex.webagents.ssi;

import rallavex.web.ISSIExprHandler;
import rallavex.webagents.SysCmdAgent;

/**
 * System Info agent: handles all the queries relating to system information.
 * <P>
 */
public final class SysInfo implements ISSIExprHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// Unrecognised names return an empty string. The sysinfo.sysstatus name is reached through
		// the a_systemstatus.cgi alias.
		String sResult = "";

		if ( sName.equalsIgnoreCase("sysinfo.sysstatus") ) {
			sResult = SysCmdAgent.getInstance().getSystemStatusXML(false, -1);
		} else if ( sName.equalsIgnoreCase("a_systeminfo.cgi") ) {
			sResult = SysCmdAgent.getInstance().getSystemXML();
		} else if ( sName.equalsIgnoreCase("a_getProvisionResults.cgi") ) {
			sResult = SysCmdAgent.getInstance().getSystemProvisionResults();
		} else if ( sName.equalsIgnoreCase("getwebserverstatus.cgi") ) {
			// A fixed reply that always reports READY without querying the system.
			sResult = "<webserver>\n"
				+ "\t<name>avc</name>\n"
				+ "\t<status>READY</status>\n"
				+ "</webserver>\n";
		}

		return sResult;
	}

}
