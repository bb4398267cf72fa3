package rallavex.configuration;

/**
 * Live music mode against the audio processing settings. Live music mode and keyboard noise
 * reduction (tap suppression) exclude each other: turning one on asks the user to confirm that
 * the other goes off. While live music mode is on, automatic gain control, noise suppression and
 * noise fill stay off, and the maximum audio rate is used.
 */
final class ConfigLiveMusic extends ConfigDefaultItem
{
	private static final String LIVE_MUSIC = "enablelivemusicmode";
	private static final String TAP_SUPPRESSION = "enabletapsuppression";
	/** The processing that would alter music. */
	private static final String[] MUSIC_PROCESSING = { "enableagc", "enablenoisesuppression", "enablenoisefill" };

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);

		if (bResult && isTrue(sVarValue))
		{
			if (sVarName.equals(LIVE_MUSIC) && !getConfigVarBoolean(LIVE_MUSIC) && getConfigVarBoolean(TAP_SUPPRESSION))
			{
				bResult = confirm(sVarName, sVarValue, "ENABLE_LIVEMUSDIS", objUI);
			}
			else if (sVarName.equals(TAP_SUPPRESSION) && !getConfigVarBoolean(TAP_SUPPRESSION) && getConfigVarBoolean(LIVE_MUSIC))
			{
				bResult = confirm(sVarName, sVarValue, "ENABLE_KEYREDUDIS", objUI);
			}
			else if (isMusicProcessing(sVarName) && getConfigVarBoolean(LIVE_MUSIC))
			{
				bResult = false;
			}
		}
		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bOn = isTrue(sVarValue);

		if (sVarName.equals(LIVE_MUSIC))
		{
			if (bOn)
			{
				setConfigVar(TAP_SUPPRESSION, "False", true, objUI);
				setConfigVar("enablemaxaudiorate", "True", true, objUI);
			}
			for (int i = 0; i < MUSIC_PROCESSING.length; i++)
			{
				setConfigVar(MUSIC_PROCESSING[i], bOn ? "False" : "True", true, objUI);
			}
		}
		else if (sVarName.equals(TAP_SUPPRESSION) && bOn)
		{
			setConfigVar(LIVE_MUSIC, "False", true, objUI);
		}
		return true;
	}

	/**
	 * Cancel (0) refuses the change, Continue (1) accepts it.
	 */
	private static boolean confirm(String sVarName, String sVarValue, String sMsgTag, IConfigUserFeedback objUI)
	{
		String[] arrBtnNames = { "CANCEL_STR", "CONTINUE_STR" };
		return objUI.showModalMessage(sVarName, sVarValue, sMsgTag, arrBtnNames) != 0;
	}

	private static boolean isMusicProcessing(String sVarName)
	{
		for (int i = 0; i < MUSIC_PROCESSING.length; i++)
		{
			if (MUSIC_PROCESSING[i].equals(sVarName))
			{
				return true;
			}
		}
		return false;
	}
}
