package rallavex.configuration;

final class ConfigConnection extends ConfigDefaultItem
{
	/**
	* Validates that the value is an integer.
	*/
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean      bResult    = super.isValid(sVarName, sVarValue, objUI);

		if (bResult)
		{
			// See if it's a valid int
			//
			bResult = false;
			if (sVarName.equalsIgnoreCase("maxtimeincall"))
			{
				try
				{
					// Attempt to parse it
					//
					Integer.parseInt(sVarValue);
					bResult = true;
				}
				catch (NumberFormatException e)
				{
					// Invalid number
					//
					bResult = false;
				}
			}
		}

		return bResult;
	}
	
} // class ConfigConnection
