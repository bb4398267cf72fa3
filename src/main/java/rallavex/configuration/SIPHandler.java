package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Class: SIPHandler
 *
 * Purpose: Validates SIP settings and keeps the dependent settings in step.
 *
 */
final class SIPHandler extends ConfigDefaultItem 
{
	boolean bSIPRestartNeeded = false;
	
	/**
	 * Method: isValid
	 * 
	 * Purpose: To verify if the entered IPv4/IPv6 address or domain name is valid.
	 * 
	 * Inputs: String sVarName - Configuration variable name
	 * 		   String sVarValue - Configuration variable value
	 * 	
	 * Outputs: boolean - false if the value is rejected
	 * 
	 * Notes: 
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		
		// Check the IP address/Domain Name specified is valid
		if ((sVarName.equals("sipregistrarserver") || 
		     sVarName.equals("sipproxyserver")) &&
			 sVarValue.length() > 0 && 
			 !BigBadMama.isDotIPAddress(sVarValue) && 
			 !BigBadMama.isIPv6Global(sVarValue,true) && 
		     !BigBadMama.isIPv6SiteLocal(sVarValue,true) && 
		     !BigBadMama.isIPv6UniqueLocal(sVarValue,true) &&
		     !sVarValue.equals("") &&
		     !sVarValue.equals("0.0.0.0") &&
			 !BigBadMama.isValidDomainName(sVarValue))
		{
			objUI.showMessage(sVarName, sVarValue, "ENTRY_IP_HELP");
			bResult = false;
		}
		
		return bResult;
	}
	/**
	 * Method: onChange
	 * 
	 * Purpose: To update other attributes on change of a SIP value.
	 * 
	 * Inputs: String sVarName - Configuration variable name
	 * 		   String sVarValue - Configuration variable value
	 * 	
	 * Outputs: boolean
	 * 
	 * Notes: 
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		// Set on every change, including a rejected transport change. Leaving the group clears it
		// once SIP is restarted.
		bSIPRestartNeeded = true;
		//Verify if the name is sip user name
		if(sVarName.equals("sipusername") && sVarValue.length() > 0)
		{
			//Get value of Nortel user name
			String sNortelUserName = getConfigVar("nortelusername");
			// The SIP value is copied only into an empty field; an existing value is kept.
			if(sNortelUserName.length() <= 0)
				setConfigVar("nortelusername", sVarValue, true, objUI);
		}
		//Verify if the sip password is changed
		else if(sVarName.equals("sippassword"))
		{
			//Get value of Nortel password
			String sNortelPassword = getConfigVar("norteldirectoryurlsp");
			if(sNortelPassword.length() <= 0)
				setConfigVar("norteldirectoryurlsp", sVarValue, true, objUI);
		}
		// Verify if the registrar server is set
		else if(sVarName.equals("sipregistrarserver") && sVarValue.length() > 0)
		{
			// Get the configuration attribute of nortel directory server 
			String sNortelDirServer = getConfigVar("norteldirectoryserver");
			if(sNortelDirServer.length() <= 0)
				setConfigVar("norteldirectoryserver", sVarValue, true, objUI);
			//Get the SIP proxy server name
			String sSipProxy = getConfigVar("sipproxyserver");
			// A registrar value also fills an empty proxy server.
			if(sSipProxy.length() <= 0)
				setConfigVar("sipproxyserver", sVarValue, true, objUI);
		}
		// sip transport protocol
		else if(sVarName.equals("siptransportprotocol"))
		{
			// The transport protocol can't be changed while the DoD DSN security profile is active
    		String securityProfileType = getConfigVar("enablesecureprofile");
    		// The DoD DSN profile blocks a transport change outside OOB mode. The false return
    		// comes after bSIPRestartNeeded has already been set.
    		if(securityProfileType != null && 
    		   securityProfileType.equals("DoD DSN") && 
    		   !(SystemSetting.isRunningOOB() )) 
    		{
    			String[] arrBtnNames = {"OK_PROMPT"};
    			objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
    			return false;
    		}
		}
		
		return bResult;
	}
	
	public boolean onGroupLeaving(String sGroupName,IConfigUserFeedback objUI)
	{
		Trace.traceInfo("onGroupLeaving ");
		if(bSIPRestartNeeded)
		{
			// Apply the SIP configuration
			updateSIPRegistrarStatus(bSIPRestartNeeded);
			bSIPRestartNeeded = false;
			objUI.showMessage("0", "0", "SIP_SETTINGS_UPDATE");
		}
		
		return true;
	}
	
    /**
	 * Method: updateSIPRegistrarStatus
	 * 
	 * Notes:  Sends the native command to start SIP with the current configuration.
	 *         Action is taken only if bSIPRestartNeeded is true.
	 */
	public void updateSIPRegistrarStatus(boolean bSIPRestartNeeded)
	{		
		// The parameter shadows the field; only the argument decides whether "sip config start" is
		// sent.
		if(bSIPRestartNeeded)
		{
			String strSIPcmd = "sip config start";
			NativeAccess.sendMessage(strSIPcmd);
		}
	}

}
