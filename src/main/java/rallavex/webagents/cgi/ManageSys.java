package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.interfaces.IStatusVarManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;

/** implements the following file based cgis
	void registerGMSURL(PHashtable hashParamValues, boolean bRegister, PrintStream out)
	void sendMessage(PHashtable hashParamValues)
	void provisionSystem(String[] sParams, PHashtable hashParamValues, PrintStream out)
	void getProvisionStatus(PrintStream out)
*/
final class ManageSys extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		boolean bResult = true;

		if (sName.equalsIgnoreCase("addgmsurl.cgi"))
			registerGMSURL(hashParamValues, true, out);
		else if (sName.equalsIgnoreCase("deletegmsurl.cgi"))
			registerGMSURL(hashParamValues, false, out);
		else if (sName.equalsIgnoreCase("sendmessage.cgi") || sName.equalsIgnoreCase("a_sendmessage.cgi"))
			sendMessage(hashParamValues);
		else if (sName.equalsIgnoreCase("a_provisionsystem.cgi"))
			provisionSystem(sParams, hashParamValues, out);
		else if (sName.equalsIgnoreCase("a_getprovisionstatus.cgi"))
			getProvisionStatus(out);
		else
			bResult = false;

		return bResult;
	}


	/**
	 * registers or removes the given URL
	 * @param hashParamValues must include "url" field which will be added or removed; "True" is
	 * written to the output when done
	 */

	void registerGMSURL(PHashtable hashParamValues, boolean bRegister, PrintStream out)
	{
		final String PARAM_URL = "url";
		String sURL = hashParamValues.getString(PARAM_URL, "");
		SysCmdAgent sca = SysCmdAgent.getInstance();
		if (bRegister)
			sca.addGMSURL(sURL);
		else
			sca.removeGMSURL(sURL);
		printResponseHeader(".txt", out, null);
		out.print("True");
	}


	/**
	 * sends a message
	 * @param hashParamValues must include "message" field, and "htmfile" to redirect to (optional. if not present, "/" is used)
	 * when finished
	 */
	void sendMessage(PHashtable hashParamValues)
	{
		final String PARAM_MESSAGE = "message";
		String sMsg = hashParamValues.getString(PARAM_MESSAGE);
		if ((null != sMsg) && (sMsg.length() > 0))
			SysCmdAgent.getInstance().sendMessage(sMsg);
		String sResponse = hashParamValues.getString("htmfile", "/");
		throw new FileRedirectException(sResponse); //go back to main page
	}

	
	/** system provisioning from the supplied file. Sets the provisioning url and requests provisioning,
	 * then redirects to "htmfile" if given, otherwise writes the result ("ERROR_NOT_ALLOWED_DURING_CALL",
	 * "INVALID_DATA" or the current provision status)
	 */
	 void provisionSystem(String[] sParams, PHashtable hashParamValues,
		final PrintStream out)
	{
		String sResult = "PROCESSING";
		final IStatusVarManager statusMgr = (IStatusVarManager)InterfaceStore.getInstance().get("IStatusVarManager");
		final String PARAM_FILE = "file";

		String sCSVFile = hashParamValues.getString(PARAM_FILE);
		String sResponse = hashParamValues.getString("htmfile");
		final ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
		final IConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		
		// Group the reboots until the provisioning is done
		boolean bGroupRebootsOld = objUI.groupReboots(true);
		try
		{
			if (null != statusMgr)
			{
            	boolean bIsInCall = statusMgr.getVarBoolean("isinacall");
            	if (bIsInCall)
            	{
            		printWarning("Provisioning is not allowed when system is in a call");
            		sResult = "ERROR_NOT_ALLOWED_DURING_CALL";                        
            	}
            	else if (null != sCSVFile)
            	{
                    cfgMgr.setConfigVar("provisionurl", sCSVFile, true, objUI);
                    cfgMgr.setConfigVar("doprovision", "True", true, objUI);
                    sResult = getProvisionStatus();
            	} else {
            		printError("Unable to provision system as file is not supplied");
            		sResult = "INVALID_DATA";
            	}
			}
			else
			{
				printError("Provision cgi: Unable to provision as status manager service isn't available");
				sResult = "INVALID_DATA";
            }
            
			if (null != sCSVFile)
				BigBadMama.deleteFile(sCSVFile);

			printInfo("Result of provision cgi: " + sResult);
			if (null != sResponse) //redirect
			{
				throw new FileRedirectException(sResponse);
			}
			printResponseHeader(".txt", out, null);
			out.print(sResult);
		}
		finally
		{
			objUI.groupReboots(bGroupRebootsOld);
		}
	}
	
	/** gets provision status
	 * @return the status, followed by the errors on failure, or "INVALID_DATA" if there is no status
	 */
	String getProvisionStatus()
	{
		final ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
		String sStatus = cfgMgr.getConfigVar("provisionstatus");
		String sResult = sStatus;

		if (sStatus.equals("FAILURE"))
		{
			PVector vecFailedList = cfgMgr.getMultiConfigVar("provisionerrors");
			if (null != vecFailedList)
			{
				sResult += "\r\n";
				sResult += vecFailedList.toListString("\r\n");
			}
		}

		if (sStatus.length() <= 0)
			sResult = "INVALID_DATA";

    	return sResult;
	}	

	void getProvisionStatus(PrintStream out)	
	{
		final String sResult = getProvisionStatus();

		printResponseHeader(".txt", out, null);
		out.print(sResult);
	}
}
