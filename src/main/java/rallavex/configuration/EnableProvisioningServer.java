/*
 * Reacts to a change of the provisioning-server setting: a value isTrue rejects resets
 * ProvisionUpdater's languages, any other sets its provisioning languages, and the change is
 * always accepted.
 */
package rallavex.configuration;

final class EnableProvisioningServer extends ConfigDefaultItem
{

	/*********************************************************************/

	public final boolean onChange(final String sVarName, final String sVarValue, final IConfigUserFeedback objUI)
	{
		if (!isTrue(sVarValue))
		{
			ProvisionUpdater.getInstance().resetLangs();
		}
		else
		{
			ProvisionUpdater.getInstance().setProvisioningLangs();
		}
		return true;
	}	//	onChange

	/*********************************************************************/
	/*** End of Class */
	/*********************************************************************/
}
