/*
 * Handles a_authprovisioning.cgi by saving the provisioning server and credential settings and,
 * when no conference is active, authenticating against the provisioning server. After a validated
 * authentication outside OOB mode, if the system did not start in VC2 mode or a reboot is needed,
 * it serves the reboot meter page and schedules a reboot on a worker event. A failed
 * authentication redirects to the error page with a results query of failed or incall.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.WorkerEvent;
import rallavex.screens.utility.ProvisioningServer;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.FileRedirectException;

/** implements the following file based cgis
	public boolean execCGI(String sName, String[] sParams, PHashtable  hashParamValues, PrintStream out)
*/
final class ProvisioningHandler extends BaseCGIHandler
{

    /**
     * Obtained once per handler instance and used for every request it serves.
     */
    ProvisioningServer provisioningServer = ProvisioningServer.instance();

    public boolean execCGI(String sName, String[] sParams, PHashtable  hashParamValues, PrintStream out)
    {
        boolean bReturn = true;
        final IConferenceStats confStats    = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
    	String RESULTS = "?results=";
    	String FAILED     = "failed";
    	String INCALL   = "incall";
    	// Any positive amIConference() value counts as being in a call, which skips authentication
    	// and marks the error page result as incall.
    	boolean notInCall = (confStats.amIConference() > 0)? false: true;
        final ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

    	Trace.traceDebug(this, "WEBUI:ProvisioningHandler: Enter");

        if (sName.equalsIgnoreCase( "a_authprovisioning.cgi" ))
        {
        	hashParamValues.getBoolean("enableprovisioning", true);
        	boolean bSystemRebooting	  = false;
            final String[] saveList = {"provisionserveraddress", "ldapuserid", "dummyldappassword", "userdomain"};
            PHashtable hashSaveFields = (PHashtable) hashParamValues.clone();                      //save from a copy of the parameters

            ConfigSystem.saveSettings(sName, saveList, hashSaveFields, null);
            String sResponseFile = hashParamValues.getString("htmfile");
            String sErrorFile = hashParamValues.getString("errorhtmfile");
            if(sErrorFile != null)
            {
                // For example, an errorhtmfile of err.htm becomes err.htm?results=failed, or
                // err.htm?results=incall during a call.
                sErrorFile += RESULTS;
                sErrorFile += (notInCall)?FAILED:INCALL;                    
            }

        	boolean bIsValidated = false;
        	// Captured before authenticate runs, so the reboot check uses the mode the system was
        	// in when the request arrived.
        	boolean bStartedInVC2Mode = provisioningServer.inVC2mode();
        	if(notInCall )
        	{
        		bIsValidated = provisioningServer.authenticate();
        	}

        	if(!ConfigurationManager.isRunningOOB())
			{
				if(bIsValidated)
				{	if (!bStartedInVC2Mode || cfgMgr.isRebootNeeded())
					{
						bSystemRebooting = true;
						sResponseFile =   "a_rebootmeter.htm";
                        // reboot shortly, after the reboot meter page has been served
                        new WorkerEvent(this)
                        {
                            public void processWorkerEvent()
                            {
                                BigBadMama.sleep(3000);
                                ConfigurationManager.getInstance().initiateReboot();
                            }
                        };
                    }
                }
            }
            
        	Trace.traceDebug(this, "WEBUI:ProvisioningHandler: bIsValidated = " + bIsValidated);
        	Trace.traceDebug(this, "WEBUI:ProvisioningHandler: sErrorFile = " + sErrorFile);
        	Trace.traceDebug(this, "WEBUI:ProvisioningHandler: sResponseFile = " + sResponseFile);
        	Trace.traceDebug(this, "WEBUI:ProvisioningHandler: bSystemRebooting = " + bSystemRebooting);
            // A missing errorhtmfile falls back to the response file even on failure. A validated
            // request that scheduled a reboot goes to a_rebootmeter.htm.
            throw new FileRedirectException((!bIsValidated && sErrorFile != null)?sErrorFile:sResponseFile);
        }
        else
            bReturn = false;
        
        return bReturn;
    }

	
}
