package rallavex.webagents.cgi;

import java.io.IOException;
import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.CGIHandler;
import rallavex.web.SSIExecHandler;

/** Implements the following file based CGI processor.
	public void handleGetValue(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	implements "variable" property
*/
final class GetValue extends CGIHandler
{
	final String VARIABLE = "variable";

	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out) throws IOException
	{
		boolean bResult = true;
		if (sName.equalsIgnoreCase("a_getvalue.cgi"))
			handleGetValue(sName, sParams, hashParamValues, out);
		else
			bResult = false;

		return bResult;
	}

	/** looks up a variable and outputs the value as plain text
	 * @param hashParamValues must include "variable" key that names the variable to evaluate
	 */
	public void handleGetValue(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		String sVariable = hashParamValues.getString(VARIABLE, "");
		String sResult = SSIExecHandler.evalVariable(sVariable, true); //"true" tells it to get raw data if it's there
		printResponseHeader("", out, null);
		out.print(sResult);
	}
}
