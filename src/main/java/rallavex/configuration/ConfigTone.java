package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.NativeAccess;

/**
 * Alert tones (alertvideotone, alerttelephonetone, alertusertone). A tone choice such as
 * "Tone 3" maps to the sound file named after the variable and the tone number, for example
 * alertusertone3.wav. The ring and user alert tones are taken over at once; once startup is done,
 * the chosen tone is played so the user hears it.
 */
final class ConfigTone extends ConfigDefaultItem
{
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		String sWavFile = getWavFileName(sVarName, sVarValue);

		if (sVarName.equals("alertvideotone"))
		{
			SystemSetting.setRingingTone(sWavFile);
		}
		else if (sVarName.equals("alertusertone"))
		{
			SystemSetting.setUserAlertTone(sWavFile);
		}

		if (getManager().isStartupConfigDone())
		{
			NativeAccess.playSound(sWavFile);
		}
		return true;
	}

	/**
	 * The digits of the value follow the variable name; a value without digits is tone 1.
	 */
	static String getWavFileName(String sVarName, String sVarValue)
	{
		StringBuffer sbNumber = new StringBuffer(2);
		for (int i = 0; i < sVarValue.length(); i++)
		{
			if (Character.isDigit(sVarValue.charAt(i)))
			{
				sbNumber.append(sVarValue.charAt(i));
			}
		}
		if (sbNumber.length() == 0)
		{
			sbNumber.append('1');
		}
		return sVarName + sbNumber.toString() + ".wav";
	}
}
