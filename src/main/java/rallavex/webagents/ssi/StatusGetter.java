package rallavex.webagents.ssi;

import rallavex.web.ISSIExprHandler;

/**
 * Returns the value of a status variable.
 * <P>
 */
class StatusGetter implements ISSIExprHandler {
	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// The expression name is used unchanged as the status variable name, so it must match
		// exactly, e.g. "numconnections".
		return SSIRegistrar.ms_statusMgr.getVar(sName);
	}
}
