package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

/**
 * On-get and on-set handler of the "u_" variables (u_cameraname, u_sleepmarquee,
 * u_screensavermarquee, ...): each stands for the variable without the prefix, read as a native
 * (UTF-8) string and written back in the stored ASCII form.
 */
final class ConfigDelegator extends ConfigDefaultItem
{
	private static final String PREFIX = "u_";

	public String get(String sVarName, boolean bDoChecks)
	{
		String rc = Configuration.get(getTargetName(sVarName));
		if (rc != null && rc.length() > 0)
		{
			rc = LanguageBuilder.getNativeString(rc);
		}
		return rc;
	}

	public boolean set(String sVarName, String sVarValue)
	{
		return Configuration.set(getTargetName(sVarName), LanguageBuilder.getAsciiString(sVarValue));
	}

	private static String getTargetName(String sVarName)
	{
		return sVarName.startsWith(PREFIX) ? sVarName.substring(PREFIX.length()) : sVarName;
	}
}
