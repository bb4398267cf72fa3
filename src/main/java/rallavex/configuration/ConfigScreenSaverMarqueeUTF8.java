package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

/**
 * On-get handler of screensavermarquee[1,2] and sleepmarquee: the text of the current language
 * wins, the system text is the fallback, and either is returned as a native string (as
 * ConfigUTF8Caption does for the captions).
 */
final class ConfigScreenSaverMarqueeUTF8 extends ConfigDefaultItem
{
	public String get(String sVarName, boolean bDoChecks)
	{
		String rc = Configuration.get(LanguageBuilder.getLocaleFileName(sVarName));

		if (rc == null || rc.length() == 0)
		{
			rc = Configuration.get(sVarName);
		}

		if (rc != null && rc.length() > 0)
		{
			rc = LanguageBuilder.getNativeString(rc);
		}
		return rc;
	}
}
