package rallavex.configuration;

/**
 * Validation handler of variables that can't be set from the UI or the API
 * (rs232flowcontrol, rs232flowcontrol1): every value is refused.
 */
final class DummyNotValid extends ConfigDefaultItem
{
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		return false;
	}
}
