package rallavex.configuration;

final class ConfigConfirmSave extends ConfigDefaultItem
{
	/**
	 * Defaults to false, so the prompt is shown even during OOB until this flag is set.
	 */
	private boolean m_bDontPromptDuringOOB = false;
	
	/**
	* Validates the value and asks the user to confirm saving it.
	*/
	public final boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean      bResult    = super.isValid(sVarName, sVarValue, objUI);

		if (bResult)
		{
			//
			// Check state of the flag that drives the m_bDontPromptDuringOOB field.
			//
			bResult = true;	// Assume true until we prompt the user.
		
			boolean bPromptUser = true;
		
			// The prompt is skipped only when both the flag is set and OOB is running.
			if (m_bDontPromptDuringOOB && ConfigurationManager.isRunningOOB())		// Check if we don't want to show popup here.
			{
				bPromptUser = false;
			}
		
			if (bPromptUser)
			{		// Conditionally prompt the user for permission to take any other action
				String	   []arrBtnNames       = { "YES", "NO" };
				int		   nSelection           = objUI.showModalMessage(sVarName, sVarValue, "SAVCHA", arrBtnNames);
						
				// Index 0 is "YES"; any other return value rejects the change.
				if (nSelection != 0)
				{
					// User must have pressed "NO" or "CANCEL"
					//
					bResult = false;
				}
			}
		}

		return bResult;
	}

	public final void setDontPromptDuringOOBFlag(boolean bDontPrompt)
	{
		m_bDontPromptDuringOOB = bDontPrompt;
	}
		
} // class ConfigConfirmSave
