package rallavex.configuration;

import rallavex.constants.SystemSetting;

/**
 * Audio settings: validates the loudspeaker volumes (within the local volume limits), bass and
 * treble (numbers) and stereo (needs its option key), and keeps stereo
 * consistent with the microphones attached (checkstereo is raised when the count changes).
 */
final class ConfigAudio extends ConfigDefaultItem
{
	/** Stereo needs at least this many microphones. */
	private static final int STEREO_MIC_COUNT = 2;

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);

		if (bResult)
		{
			if (sVarName.equals("speakervolume") || sVarName.equals("speakervolume1"))
			{
				bResult = isInRange(sVarValue, SystemSetting.getMinVolumeLocal(), SystemSetting.getMaxVolumeLocal());
				if (!bResult)
				{
					objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_SPEAKER_VOL_50");
				}
			}
			else if (sVarName.equals("bass") || sVarName.equals("treble"))
			{
				// the levels offered come from the choice list checked above; a number is required
				bResult = isInRange(sVarValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
				if (!bResult)
				{
					objUI.showMessage(sVarName, sVarValue, sVarName.equals("bass") ? "ERROR_INVALID_BASS" : "ERROR_INVALID_TREBLE");
				}
			}
			else if (sVarName.equals("stereoenable") && isTrue(sVarValue))
			{
				// Stereo needs its option key
				bResult = ConfigurationManager.isStereoKeyValidEnabled();
			}
		}
		return bResult;
	}

	/**
	 * A raised checkstereo turns stereo off when too few microphones are left, and is cleared.
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (sVarName.equals("checkstereo") && isTrue(sVarValue))
		{
			if (getConfigVarBoolean("stereoenable") && SystemSetting.getTotalMicCount() < STEREO_MIC_COUNT)
			{
				setConfigVar("stereoenable", "False", true, objUI);
			}
			Configuration.set("checkstereo", "False");
		}
		return true;
	}

	private static boolean isInRange(String sValue, int nMin, int nMax)
	{
		boolean bResult = false;
		try
		{
			int nValue = Integer.parseInt(sValue.trim());
			bResult = (nValue >= nMin && nValue <= nMax);
		}
		catch (NumberFormatException e)
		{
			bResult = false;
		}
		return bResult;
	}
}
