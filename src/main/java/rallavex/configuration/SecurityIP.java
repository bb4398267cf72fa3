package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.PrintfFormat;

/**
 * Validates enabling of network services, IP precedence and VLAN ID, then asks to confirm the
 * reboot these changes need.
 */
final class SecurityIP extends rallavex.configuration.ConfigDefaultItem
{
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// If the base check fails, the method returns before any prompt is shown.
		boolean rc = super.isValid(sVarName, sVarValue, objUI);

		if (!rc)
			return false;

		// The comparison against "True" is case-sensitive. Web access needs the LAN enabled.
		if (sVarName.equals("webenabled") && sVarValue.equals("True"))
		{
			// JITC: block it while the DoD DSN profile is set, unless running out of box.
			if (getConfigVar("enablesecureprofile").equals("DoD DSN") && !SystemSetting.isRunningOOB()){
				objUI.showMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP");
				return false;
			}//END JITC.
			if (getConfigVar("connecttomylan").equals("False"))
			{   objUI.showMessage(sVarName, sVarValue, "LAN_NOT_ENABLED");
				return false;
			}
		}
		else if (sVarName.equals("snmpenabled") && sVarValue.equals("True"))
		{
			// For SNMP and telnet, secure mode is checked before the LAN, so the secure-mode
			// message takes precedence.
			if (getConfigVar("securemode").equals("True"))
			{  objUI.showMessage(sVarName, sVarValue,"SECMODE_INFOPOPUP");
				return false;
			}
			if (getConfigVar("connecttomylan").equals("False"))
			{   objUI.showMessage(sVarName, sVarValue, "LAN_NOT_ENABLED");
				return false;
			}
		}
		else if (sVarName.equals("telnetenabled") && sVarValue.equals("True"))
		{
			if (getConfigVar("securemode").equals("True"))
			{ objUI.showMessage(sVarName, sVarValue,"SECMODE_INFOPOPUP");
				return false;
			}
			if (getConfigVar("connecttomylan").equals("False"))
			{  objUI.showMessage(sVarName, sVarValue, "LAN_NOT_ENABLED");
				return false;
			}
		}
		// Warn when an IP precedence value of 6 or more is set; reject it unless the user continues.
		else if (sVarName.equals("cosvideo") ||	sVarName.equals("cosaudio") || sVarName.equals("coscontrol"))
		{ int nValue = rallavex.util.Math.atoi(sVarValue);
			if (nValue >= 6)
			{ String[] arrBtnNames = {"CONTINUE_STR", "CANCEL_STR"};
				int nResponse = objUI.showModalMessage(sVarName, sVarValue,"WARNING_IPPREC_TOOHIGH", arrBtnNames);
				// Response 0 is the first button, "continue". Any other answer rejects the value.
				if (nResponse != 0)
					rc= false;
			}
		}// VLAN ID '0' is not allowed, so start checking from '1'
	    else if (sVarName.equals("vlanid"))
	    {int nValue = rallavex.util.Math.atoi(sVarValue);
			// Accepted range is 1 to 4094. The translated format gets "1" and "4094", and the
			// result is passed with translation turned off because it is already translated.
			if (nValue < 1 || nValue > 4094)
			{
				String[] arrBtnNames = {"OK_PROMPT"};
				String messageTag = LanguageBuilder.translateTag("ERROR_VALUE_RANGE");
				PrintfFormat pFormat = new PrintfFormat(messageTag);
				String[] values = {"1", "4094"};
				String displayText = pFormat.sprintf(values);
				objUI.showModalMessage(sVarName, sVarValue, displayText, arrBtnNames,false);
				rc = false;
			}
	    }

		// The reboot prompt appears only outside out-of-box mode, for a value that is still valid,
		// while no reboot is pending yet. Once onChange sets the reboot flag, later changes are
		// not asked again.
		if (!ConfigurationManager.isRunningOOB() && rc && !getManager().isRebootNeeded() && !getManager().isSecurityBootContinue())
		{
			// Gather what it takes to prompt the user. //
			String[] arrBtnNames = {"CONTINUE_STR", "CANCEL_STR"};
			int nSelection = objUI.showModalMessage(sVarName, sVarValue,"IDS_REBOOT_CONFIRM",arrBtnNames);
			// Any answer other than the first button (continue) rejects the change.
			if (nSelection != 0)
				rc = false;
		}
		return rc;
	}

	/**
	 * Flags a reboot for the changed value.
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// Every accepted change turns on reboot grouping and marks a reboot as needed.
		objUI.groupReboots(true);
		getManager().setRebootFlag(true);
		return true;
	}

	public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI)
	{
		// Reboots are grouped while inside a group and released on leaving it.
		objUI.groupReboots(true);
		return true;
	}

	public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
	{
		objUI.groupReboots(false);
		return true;
	}
}
