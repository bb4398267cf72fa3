package rallavex.configuration;

import rallavex.constants.FeatureSet;

/**
 * Validates cameratrackingmode: a tracking mode other than "Off" is only allowed on systems
 * with camera tracking hardware.
 */
final class ConfigCameraTracking extends ConfigDefaultItem
{
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);

		if (bResult && !sVarValue.equalsIgnoreCase("Off"))
		{
			bResult = FeatureSet.isCameraTrackingCapable();
		}
		return bResult;
	}
}
