package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * Handles dialing keywords: call type pairing, call log options, account number validation, H.239
 * and MP demo mode.
 */
final class ConfigDial extends ConfigDefaultItem
{

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);
		if (bResult)
		{
			if (sVarName.equals("validateaccountnumber"))
			{
				// The account checks apply only to user changes. During system validation, the
				// value passes after the base check.
				if (!getManager().isDoingSystemValidation())
				{
					boolean bRequireAcctNum = getConfigVarBoolean("requireaccountnumber");
					if (!bRequireAcctNum)
					{
						Trace.traceDebug(this, new StringBuffer().append(sVarName)
							.append(" can't be changed when requireaccountnum is unchecked").toString());
						bResult = false;
					}
					else if (isTrue(sVarValue))
					{
						// This functionality will only be here when user is trying to 
						// use this feature from UI and not be called by system.

						// An empty or "---" server URL means no server is set
						String sGMSURL = getConfigVar("globalmanurl");
						if (sGMSURL.length() <= 0 || sGMSURL.equals("---"))
						{
							objUI.showMessage(sVarName, sVarValue, "GMSVALIDATEACCOUNT_HELP", 
								-1);
							bResult = false;
						}
					}
				}
			}
			else if (sVarName.equals("h239enable"))
			{
				if (ConfigurationManager.isSystemInCall())
				{
					objUI.showMessage(sVarName, sVarValue, "CANNOT_SAVE_INACALL", 
						-1);
					bResult = false;
				}
			}
		}

		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		if (sVarName.equals("primarycalltype"))
		{
			String sSecondary = getConfigVar("secondarycalltype");
			bResult = handleCallTypeChange(sVarValue, sSecondary, true); // primary changed
		}
		else if (sVarName.equals("secondarycalltype"))
		{
			String sPrimary = getConfigVar("primarycalltype");
			bResult = handleCallTypeChange(sPrimary, sVarValue, false); //primary not changed
		}
		else if (sVarName.equals("usecalllog"))
		{
			// For JITC/Secure profile set Recent Calls should be disabled
			String securityProfileType = getConfigVar("enablesecureprofile");
			if (securityProfileType != null && securityProfileType.equals("DoD DSN") && !SystemSetting.isRunningOOB())
			{
				String[] arrBtnNames = {"OK_PROMPT"};
				objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
				return false;//The true value entered is needed to be rolled back
			}

			// Automatically disable 'main screen call history' if 'use call log' is disabled
			if (!isTrue(sVarValue))
			{
				setConfigVar("mainscreencallhistory", "False", true, objUI);

				//also unset the snap button if call log goes away
				if ("recentcalls".equalsIgnoreCase(getManager().getConfigVar("snapbuttonoption")))
				{
					getManager().setConfigVar("snapbuttonoption", "Off", true, objUI);
				}
			}
		}
		else if (sVarName.equals("mainscreencallhistory"))
		{
			// For JITC/Secure profile set Main screen call history should be disabled
			String securityProfileType = getConfigVar("enablesecureprofile");
			if (securityProfileType != null && securityProfileType.equals("DoD DSN") && !SystemSetting.isRunningOOB())
			{
				String[] arrBtnNames = {"OK_PROMPT"};
				objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
				return false;//Value rolled back
			}

			// Automatically enable 'use call log' if 'main screen call log' is enabled
			if (isTrue(sVarValue))
			{
				String sVal = Configuration.get("usecalllog");
				if (!isTrue(sVal))
				{
					setConfigVar("usecalllog", "True", true, objUI);
				}
			}
		}

		else if (sVarName.equals("requireaccountnumber"))
		{
			if (!isTrue(sVarValue)) 
			{
				// If requireaccountnumber (GMS) is disabled, disable 'validateaccountnumber' also
				// and DO NOT prompt the user about this, just disable it if it is enabled.
				set("validateaccountnumber", "False");
				getManager().postVarChangedMsg("validateaccountnumber", "False");
			}
		}
		else if (sVarName.equals("enablempdemo"))
		{
			boolean value = rallavex.util.Math.atoiBoolean(sVarValue);
			// Turning the demo off while the MP key is valid posts a keyword-changed message with
			// enablempdemo set to "True". The local setting still takes the new value.
			if (!value && ConfigurationManager.isMPKeyValid())
			{
				String[] data = {"enablempdemo", "True"};
				
				// Post a keyword-changed message
				Message msg = MessageFactory.getInstance().getMessage(4, 
					18, data, null);
				MessageRegistrar.getInstance().post(msg);
			}
			SystemSetting.setMPDemoEnabled(value);
		}

		return bResult;
	}

	/**
	 * Keeps the primary and secondary call types distinct. A primary starting with 'M' clears the
	 * secondary unless the secondary already starts with 'N', as "None" does. Always returns true.
	 */
	public boolean handleCallTypeChange(String sPrimaryCallPref
		, String sSecondaryCallPref, boolean bPrimaryChanged)
	{
		if (sPrimaryCallPref.equals(sSecondaryCallPref))
		{
			// Reset the call type that did not change
			if (bPrimaryChanged)
			{
				Configuration.set("secondarycalltype", "None");
				getManager().postVarChangedMsg("secondarycalltype", "None");
			}
				
			else
			{				
				// The primary is derived from the second character of the secondary value: 'P'
				// gives ISDN, anything else gives IP. The secondary value must be at least two
				// characters long.
				char chIface = sSecondaryCallPref.charAt(1);
				sPrimaryCallPref = "IP";
				if (chIface == 'P') sPrimaryCallPref = "ISDN";
				Configuration.set("primarycalltype", sPrimaryCallPref);
				getManager().postVarChangedMsg("primarycalltype", sPrimaryCallPref);
			}
		}

		else if (sPrimaryCallPref.charAt(0) == 'M' && sSecondaryCallPref.charAt(0) != 'N')
		{
			// Reset the call type that did not change
			if (bPrimaryChanged)
			{
			// MCUs can't be secondary
			Configuration.set("secondarycalltype", "None");
			getManager().postVarChangedMsg("secondarycalltype", "None");
		}
			
			else
			{				
				char chIface = sSecondaryCallPref.charAt(1);
				sPrimaryCallPref = "IP";
				if (chIface == 'P') sPrimaryCallPref = "ISDN";
				Configuration.set("primarycalltype", sPrimaryCallPref);
				getManager().postVarChangedMsg("primarycalltype", sPrimaryCallPref);
			}
		}
		return true;
	}

}
