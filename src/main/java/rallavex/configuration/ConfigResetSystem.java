package rallavex.configuration;

/**
 * On-change handler of resetsystem. Setting it to True resets the system once the serial number
 * typed in serialnumberresetsys matches the system's: the system settings are deleted when
 * deletesystemsettings is True, the directory entries when deletedirectory is True, and the
 * system restarts. A wrong serial number is reported and the change refused.
 */
final class ConfigResetSystem extends ConfigDefaultItem
{
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		if (isTrue(sVarValue))
		{
			// resetsystem is a trigger, it never stays True
			Configuration.set(sVarName, "False");

			String sSerialNumber = getConfigVar("serialnumber");
			if (sSerialNumber.length() == 0 || !sSerialNumber.equalsIgnoreCase(getConfigVar("serialnumberresetsys").trim()))
			{
				objUI.showMessage(sVarName, sVarValue, "WARNING_SYSRESET_INVALID_SERIALNUM");
				bResult = false;
			}
			else
			{
				ConfigurationManager.doSystemReset(getConfigVarBoolean("deletesystemsettings"), getConfigVarBoolean("deletedirectory"));
			}
		}
		return bResult;
	}
}
