/*
 * Parses the trimmed value as an integer and accepts it only inside the bounds below; on refusal,
 * the translated TTL_RANGE text filled with those bounds is shown.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.util.PrintfFormat;

/**
 * Validates numberofrouterhops, the time-to-live of streamed packets: a number from 1 to 127.
 */
final class ConfigStreamingSetup extends ConfigDefaultItem
{
	private static final int MIN_TTL = 1;
	private static final int MAX_TTL = 127;

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = false;
		try
		{
			// " 64 " passes after trimming; empty or non-numeric text throws and is refused.
			int nHops = Integer.parseInt(sVarValue.trim());
			bResult = (nHops >= MIN_TTL && nHops <= MAX_TTL);
		}
		catch (NumberFormatException e)
		{
			bResult = false;
		}

		if (!bResult)
		{
			PrintfFormat pFormat = new PrintfFormat(LanguageBuilder.translateTag("TTL_RANGE"));
			// The bounds come from the constants, so editing them changes the shown range too.
			String[] values = { String.valueOf(MIN_TTL), String.valueOf(MAX_TTL) };
			objUI.showMessage(sVarName, sVarValue, pFormat.sprintf(values), -1, true);
		}
		return bResult;
	}
}
