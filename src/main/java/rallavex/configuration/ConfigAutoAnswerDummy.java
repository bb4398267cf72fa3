package rallavex.configuration;

/**
 * On-get handler put in place of answersinglecall and answermultipointcall while the out-of-box
 * setup runs, so no call is answered automatically during the setup.
 */
final class ConfigAutoAnswerDummy extends ConfigDefaultItem
{
	public String get(String sVarName, boolean bDoChecks)
	{
		return "No";
	}
}
