package rallavex.configuration;

final class ConfigDirectory extends ConfigDefaultItem
{
	/**
	 * Values can't be set to 'True' while 'allowaddrebkedit' is disabled.
	 */
	public final boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);
		if (bResult)
		{
			// The gate keyword itself is always valid, so it can be switched back on.
			if (sVarName.equalsIgnoreCase("allowaddrebkedit")) return true;
			if (!getConfigVarBoolean("allowaddrebkedit") && sVarValue.equalsIgnoreCase("True"))
			{
				objUI.showMessage(sVarName, sVarValue, "DIRECTORY_HELP");
				return false;
			}
		}
		return bResult;
	}

	/**
	 * When the value is set to 'False', 'addressbookaddconfirm' and
	 * 'addressbookdeleteconfirm' are forced to 'False'.
	 */
	public final boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// This applies to every keyword this handler owns, including allowaddrebkedit itself.
		if (sVarValue.equalsIgnoreCase("False"))
		{
			setConfigVar("addressbookaddconfirm", "False", true, objUI);
			setConfigVar("addressbookdeleteconfirm", "False", true, objUI);
		}
		return true;
	}

}
