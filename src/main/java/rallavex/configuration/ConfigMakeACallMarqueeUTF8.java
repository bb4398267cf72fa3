/*
 * Stores the marquee text converted to ASCII and returns a translated "WELCOME" when the stored
 * text is missing or empty. For any other variable name, get() returns null.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

final class ConfigMakeACallMarqueeUTF8 extends ConfigDefaultItem {

	public String get(String sVarName, boolean bDoChecks) {
		String rc = null;
		if (sVarName.equals("marqueedisplaytext")) {
			rc = Configuration.get("marqueedisplaytext");
			if (rc == null || rc.length() <= 0) {
				rc = LanguageBuilder.translateTag("WELCOME");
			}
		}
		return rc;
	}

	public boolean set(String sVarName, String sVarValue) {
		String asciiStr = LanguageBuilder.getAsciiString(sVarValue);
		if (sVarName.equals("marqueedisplaytext")) {
			// The value is stored only for "marqueedisplaytext". set() returns true for any name.
			Configuration.set(sVarName, asciiStr);
		}
		return true;
	}
}
