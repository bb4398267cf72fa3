package rallavex.configuration;

/**
 * A handler of configuration variables. ConfigHashBuilder registers handlers per variable (or
 * group) name for validation, on-change, on-get and on-set, and for entering and leaving groups.
 * ConfigDefaultItem implements every method with the plain store behaviour.
 */
public interface IConfigSpecialItem
{
	/**
	 * @return false refuses the value; the variable is not written
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI);

	/**
	 * Called after the new value is written; false vetoes it and the old value is written back.
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI);

	public String get(String sVarName, boolean bDoChecks);

	public boolean set(String sVarName, String sVarValue);

	public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI);

	public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI);

	/**
	 * Called from the UI-ready monitor thread once the user interface is up.
	 */
	public void onUIReady();
}
