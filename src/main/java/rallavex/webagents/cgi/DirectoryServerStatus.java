/*
 * Answers a_getDirectoryServiceStatus.cgi with one text line. The line holds the states of
 * directory services 1 to 5, each followed by "|", then "up" or "off" for LCS availability. Any
 * other name gets an empty body, and the method still returns true.
 */
package rallavex.webagents.cgi;

import java.io.IOException;
import java.io.PrintStream;

import rallavex.constants.SIPRegistrarStatus;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.webagents.SysCmdAgent;

final class DirectoryServerStatus extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable  hashParamValues, PrintStream out)
	{
		String sResult = "";
		Response response= new Response(out);
		if (sName.equalsIgnoreCase("a_getDirectoryServiceStatus.cgi"))
		{
			// "|" separated states of directory services 1..5, followed by the LCS availability
			for (int i=1; i<6; i++)
				sResult += SysCmdAgent.getInstance().getDirectoryServiceState(i)+"|";
			sResult += (SIPRegistrarStatus.isMicrosoftLCSAvailable()?"up":"off");
		}

		response.addData(sResult);

		// A failed flush is only traced, and the request is still reported as handled.
		try {
			response.flush();
		} catch(IOException ex)
        {
			Trace.traceInfo(this, "handler the excption "+ex.toString());
		}

		return true;
	}
}
