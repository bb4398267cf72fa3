package rallavex.configuration;

import rallavex.util.trace.Trace;

//
// Special handling of setting config values received from the web or OOB wizard.
// with/without reboot controls.
//

class ConfigWebOOB extends ConfigDefaultItem
{
	/**
	 * Called to see whether a group of config items is about to be entered.
	 *
	 * @param sGroupName - name of config item group being entered
	 * @param objUI - user feedback helper
	 * @return success
	 */
	public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI)
	{
		Trace.traceDebug(this, "onGroupEntering(" + sGroupName + ")");

		// Only the exact "web-oob-start" group during OOB switches the UI to reboot mode.
		if(ConfigurationManager.isRunningOOB() && sGroupName.equals("web-oob-start"))
		{
			//Callback to system UI to alter it's behavior, should show summary screen and not advance.
			//
			objUI.groupReboots(true);
		}
		return true;
	}

	/**
	 * Called to see whether a group of config items is really about to be left.
	 *
	 * @param sGroupName - name of config item group being left
	 * @param objUI - user feedback helper
	 * @return success
	 */
	public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
	{
		Trace.traceDebug(this, "onGroupLeaving(" + sGroupName + ")");

		// Order: register first, then clear "outofbox", then set "firstbootafteroob", then turn
		// off reboot mode. Only the exact "web-oob-end" group during OOB triggers this.
		if(ConfigurationManager.isRunningOOB() && sGroupName.equals("web-oob-end"))
		{
			// For OOB wizard, register if "registersystem" is set to True
			//
			if (getConfigVarBoolean("registersystem"))
			{
				ConfigurationManager.registerSabre(true);
			}

			// Mark end of OOB boot sequence - power cycles no longer need to trigger wizard
			setConfigVar("outofbox","False",true,objUI);

			// Mark that we are now waiting for first boot sequence after OOB - power
			// cycles don't trigger wizard yet
			setConfigVar("firstbootafteroob","True",true,objUI);

			//Callback to system UI to alter it's behavior, should reset to normal no reboot.
			//
			objUI.groupReboots(false);
		}
		// Leaving never fails, so the group can always be left.
		return true;
	}
	
   
}
