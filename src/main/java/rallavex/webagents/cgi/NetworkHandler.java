/*
 * Runs ping, traceroute start and stop, and the near-end loop request through SysCmdAgent, then
 * redirects to the page named by "htmfile" by throwing FileRedirectException. Ping stores the
 * address and its result as config variables so the target page can read them. Unknown CGI names
 * return false without redirecting.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;

/** Implements the ping, traceroute and near end loop cgis
	implements "pingipaddress", "htmfile", "pingresults", "command", "tracerouteaddress" properties
*/
final class NetworkHandler extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues,PrintStream out)
	{
	    boolean bReturn = true;
	    if (sName.equalsIgnoreCase("a_ping.cgi"))
	    {
	        final String PARAM_ADDRESS = "pingipaddress";
	        String sAddress = hashParamValues.getString(PARAM_ADDRESS);
			// Addresses must be 1 to 255 characters long. An empty or longer one skips the ping
			// but still redirects.
			if ((sAddress != null) && (sAddress.length() > 0)&& (sAddress.length() < 256))
			{
                String PARAM_RESULTS = "pingresults";
                setConfigVar(PARAM_ADDRESS, sAddress, false);
			    String sResponse = SysCmdAgent.getInstance().ping(sAddress);
			    setConfigVar(PARAM_RESULTS, sResponse, false);
            }
            // The redirect is thrown whether or not the ping ran, so execCGI never returns
            // normally for this name.
            throw new FileRedirectException(hashParamValues.getString("htmfile"));//success

		}
		else if (sName.equalsIgnoreCase("a_traceroute.cgi"))
        {
			String PARAM_COMMAND = "command";
            String sCommand = hashParamValues.getString(PARAM_COMMAND);
            if ((sCommand != null) && (sCommand.length() > 0))
            {
				// Commands are compared ignoring case. Anything other than start or stop does
				// nothing before the redirect.
				if (sCommand.equalsIgnoreCase("start"))
				{
                    String sAddress = (String) hashParamValues.get("tracerouteaddress");
                	if ((sAddress != null) && (sAddress.length() > 0) && (sAddress.length() < 256))
                    	SysCmdAgent.getInstance().startTraceRoute(sAddress);
                    else
                        bReturn = false;
                }
				else if (sCommand.equalsIgnoreCase("stop"))
					SysCmdAgent.getInstance().stopTraceRoute();
				else
					bReturn = false;
			}
            throw new FileRedirectException(hashParamValues.getString("htmfile"));//success
        }
        else if (sName.equalsIgnoreCase("a_nearendloop.cgi"))
        {
			// No parameter other than "htmfile" is read for this request.
			SysCmdAgent.getInstance().toggleNearEndLoop();
            throw new FileRedirectException(hashParamValues.getString("htmfile"));//success
		}
		else
			bReturn = false;

		return bReturn;
	}
}
