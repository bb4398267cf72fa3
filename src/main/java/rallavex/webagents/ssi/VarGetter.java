package rallavex.webagents.ssi;

import rallavex.web.ISSIExprHandler;
import rallavex.web.SSIExecHandler;

/**
 * Returns the value of a variable.
 * <P>
 */
class VarGetter implements ISSIExprHandler {
	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// The whole lookup is delegated to SSIExecHandler, and the name is passed unchanged.
		return SSIExecHandler.evalVariable(sName, true);
	}
}
