package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * On-get and on-set handler of v35pfxsfx, the V.35 dialing prefixes and suffixes of every
 * speed as one line: the "speed,prefix,suffix" entries of the profile named by "profiles"
 * (see ConfigV35) joined with '~'. Setting it writes the entries back to that profile.
 */
final class ConfigV35Profiles extends ConfigDefaultItem
{
	private static final char LINE_DELIM = '~';

	public String get(String sVarName, boolean bDoChecks)
	{
		StringBuffer sbResult = new StringBuffer(128);
		String sProfile = getConfigVar("profiles");
		if (null != sProfile && sProfile.length() > 0)
		{
			PVector vecEntries = ConfigurationChoice.getChoiceFromDat(sProfile);
			if (null != vecEntries)
			{
				for (int i = 0; i < vecEntries.size(); i++)
				{
					if (i > 0)
					{
						sbResult.append(LINE_DELIM);
					}
					sbResult.append(vecEntries.toString(i));
				}
			}
		}
		return sbResult.toString();
	}

	public boolean set(String sVarName, String sVarValue)
	{
		boolean bResult = false;
		String sProfile = getConfigVar("profiles");
		if (null != sProfile && sProfile.length() > 0)
		{
			PVector vecEntries = new PVector();
			String[] sEntries = BigBadMama.split(sVarValue, LINE_DELIM);
			for (int i = 0; i < sEntries.length; i++)
			{
				if (sEntries[i].length() > 0)
				{
					vecEntries.add(sEntries[i]);
				}
			}
			// an unchanged list is not written again
			bResult = getManager().setMultiConfigVar(sProfile, vecEntries)
				|| vecEntries.equalTo(ConfigurationChoice.getChoiceFromDat(sProfile));
		}
		return bResult;
	}
}
