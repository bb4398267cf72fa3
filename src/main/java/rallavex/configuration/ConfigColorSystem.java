package rallavex.configuration;

import rallavex.constants.SystemType;

/**
 * On Huang He systems, colorsystem is mirrored into cameratype.
 */
public class ConfigColorSystem extends ConfigDefaultItem
{
	public boolean set(String sVarName, String sVarValue)
	{
		boolean      bResult    = true;
	
		// Always perform the actual set.
		//
		bResult = super.set(sVarName, sVarValue);	
	
		if ((bResult == true) && (SystemType.isHuangHe() == true))
		{
			// Do the same cameratype as colorsystem
			//
			bResult = getManager().setConfigVar("cameratype", sVarValue, true);	
		}
	
		return bResult;
	}
	
	/**
	* Validates the value and, where needed, asks for a reboot.
	*/
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
	
		bResult = Configuration.isValid(sVarName, sVarValue);
		if (bResult == true)
		{
			// No reboot prompt is shown while running OOB. Cancelling the prompt makes the value
			// invalid.
			if ((SystemType.isHuangHe() == true) && sVarName.equals("colorsystem") && (ConfigurationManager.isRunningOOB() == false))
			{
				// Huang He updates PAL/NTSC via a reboot.
				//
				if (ConfigConfirmReboot.confirmReboot(sVarName, sVarValue, objUI) == true)
				{
					getManager().setRebootFlag(true);
				}
				else
				{
					// The user cancelled the reboot.
					//
					bResult = false;
				}
			}
		}
	
		return bResult;
	}
	
} // class ConfigColorSystem
