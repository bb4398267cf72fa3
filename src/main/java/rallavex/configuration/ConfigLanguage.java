package rallavex.configuration;

import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * Handles the "language" and "langwithcntry" variables. isValid is expected to run before
 * onChange, so m_sLangCodeOld holds the language code that was in effect before the change.
 */
final class ConfigLanguage extends ConfigDefaultItem
{
	/**
	 * Only the language part of the locale is kept. A new value with the same language code is
	 * treated as no change.
	 */
	private String m_sLangCodeOld;

	/**
	 * Override ConfigDefaultItem's isValid() to record the current language code before a change.
	 * Note that the variable "language" can never be set to an invalid value.
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// The old code is recorded only when the base check passes. The result is true either way,
		// and a failed base check leaves the previously recorded code in place.
		boolean rc = super.isValid(sVarName, sVarValue, objUI);
		if (rc) {
			String sOldLanguage = getConfigVar("language");
			Locale locale = LanguageBuilder.getLocale(sOldLanguage);
			m_sLangCodeOld = locale.getLanguage();
		}

		return true;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		if (sVarName.equals("language"))
			bResult = handleLangChange(sVarValue, objUI);
		else if (sVarName.equals("langwithcntry"))
			bResult = handleLangWithCntryChange(sVarValue, objUI);

		return bResult;
	}

	/**
	 * Called in response to the 'language' variable changing to handle any side-effects.  If the language code
	 * differs from the previous one:
	 *  - show the language change message and notify the native layer
	 *  - make the new locale the default
	 *  - post the messages that re-read table sizes (not when running out of box) and fonts
	 *  - refresh closed captions where supported
	 * Otherwise only the default locale is updated.
	 */
	protected boolean handleLangChange(String strNewLanguage, IConfigUserFeedback objUI)
	{
		boolean bRC = true;
		Locale locale = LanguageBuilder.getLocale(strNewLanguage);
		String sLangCode = locale.getLanguage();

		// If isValid never ran, m_sLangCodeOld is null and any new language counts as changed.
		if (!sLangCode.equals(m_sLangCodeOld)) {
			ConfigurationManager.getInstance().getConfigVar("language");
			objUI.showMessage("language", strNewLanguage, "INFO_LANGUAGE_CHANGE", 15000);
			// Tell the native layer that the translation changed.
			NativeAccess.sendMessage(20600);
                	LanguageBuilder.setDefault(locale);

			if (!ConfigurationManager.isRunningOOB()) {
                		Message msg = MessageFactory.getInstance().getMessage(8, 42, null, null);
				MessageRegistrar.getInstance().post(msg);
			}

			Message msg = MessageFactory.getInstance().getMessage(8, 39, "showpopup");
			MessageRegistrar.getInstance().post(msg);

			// Refresh closed captions for the new language.
			if (SystemType.isHuangHe())
				CaptionUtil.sendCaptionMessage();

		} else {
                	// The default locale is updated on both branches, so it follows the new value
                	// even when the language code is unchanged.
                	LanguageBuilder.setDefault(locale);
		}

		return bRC;
	}

	/**
	 * handle the multi-variable 'langwithcntry' event, a value of the form "language/countrycode".
	 * Sets 'language' and, when running out of box, 'country'.
	 */
	protected boolean handleLangWithCntryChange(String sLangWithCntry, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		// see if we have a slash. If not, cannot resolve into language and country.
		int nIndex = sLangWithCntry.indexOf('/');
		// A value with nothing before the slash is rejected. A value with nothing after it gives
		// an empty country code.
		if (nIndex > 0) {

			String sLanguage = sLangWithCntry.substring(0, nIndex);
			String sCntryCode = sLangWithCntry.substring(nIndex+1);

			// Wildcard tokens are resolved only out of box. The language comes from the variable
			// of the same name, the country code is derived from that language's locale, and
			// langwithcntry is rewritten with the resolved pair.
			if (ConfigurationManager.isRunningOOB() && sLanguage != null) {
				if (sLanguage.equals("wildcard1")) {
					sLanguage = getConfigVar("wildcard1");
					sCntryCode = LanguageBuilder.getLocaleExtra(LanguageBuilder.getLocale(sLanguage));
					setConfigVar("langwithcntry", sLanguage + "/" + sCntryCode, false, objUI);
				}
				else if (sLanguage.equals("wildcard2")) {
					sLanguage = getConfigVar("wildcard2");
					sCntryCode = LanguageBuilder.getLocaleExtra(LanguageBuilder.getLocale(sLanguage));
					setConfigVar("langwithcntry", sLanguage + "/" + sCntryCode, false, objUI);
				}
				else if (sLanguage.equals("wildcard3")) {
					sLanguage = getConfigVar("wildcard3");
					sCntryCode = LanguageBuilder.getLocaleExtra(LanguageBuilder.getLocale(sLanguage));
					setConfigVar("langwithcntry", sLanguage + "/" + sCntryCode, false, objUI);
				}
			}

			// Set 'language' just from the token prior to the slash.
			if (setConfigVar("language", sLanguage, true, objUI)) {
				if (ConfigurationManager.isRunningOOB()) {
					// Now map the country code to the country name.
					String sFileName = SystemPath.resolveChoicePath("langtocountrymap");
					// The map is read from a comma-separated file keyed by country code. A missing
					// map or an unknown code leaves 'country' unchanged.
					PHashtable langToCntryMap = BigBadMama.buildHashFromFile(sFileName, ',', false, null);
					if (null != langToCntryMap) {
						final String sCountryName = (String)langToCntryMap.get(sCntryCode);

						if (null != sCountryName) {
							// Set 'country' from a worker event rather than from this thread.
							new WorkerEvent(objUI) {
								public void processWorkerEvent() {
									BigBadMama.sleep(200);
									IConfigUserFeedback objUILocal = (IConfigUserFeedback)getSource();
									while (sCountryName == null) {
										BigBadMama.sleep(10);
									}
									setConfigVar("country", sCountryName, true, objUILocal);
								}
							};
						}
					}
				}
			} else {
				bResult = false;
			}
		} else {
			bResult = false;
		}

		return bResult;
	}
}
