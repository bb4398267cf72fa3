package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

/**
 * On-get and on-set handler of sysnameutf8, the system name as a native (UTF-8) string. It is
 * stored in its ASCII form; while it was never set, the plain system name stands for it.
 */
final class ConfigUTF8 extends ConfigDefaultItem
{
	public String get(String sVarName, boolean bDoChecks)
	{
		String rc = Configuration.get(sVarName);
		if (rc == null || rc.length() == 0)
		{
			rc = Configuration.get("sysname");
		}
		if (rc != null && rc.length() > 0)
		{
			rc = LanguageBuilder.getNativeString(rc);
		}
		return rc;
	}

	public boolean set(String sVarName, String sVarValue)
	{
		return Configuration.set(sVarName, LanguageBuilder.getAsciiString(sVarValue));
	}
}
