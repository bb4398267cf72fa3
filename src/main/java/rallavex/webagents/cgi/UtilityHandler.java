package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;

/**
 * Handles a_colorbar.cgi: shows the colour bars on the TV, or leaves them when they are shown.
 */
final class UtilityHandler extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		boolean bReturn = true;

		if (sName.equalsIgnoreCase("a_colorbar.cgi"))
		{
			SysCmdAgent.getInstance().toggleColorBar();
			throw new FileRedirectException(hashParamValues.getString("htmfile"));
		}
		else
			bReturn = false;

		return bReturn;
	}
}
