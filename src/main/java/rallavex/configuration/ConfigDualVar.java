package rallavex.configuration;

/**
 * A multi-variable with two option variables, for example prilinebuildout with
 * prilinebuildout_feet and prilinebuildout_db.
 */
final class ConfigDualVar extends ConfigMultiVar
{
	public ConfigDualVar(String sMainVar, int nSlot, String sOptionVar0, String sOptionVar1)
	{
		super(sMainVar, nSlot, new String[] { sOptionVar0, sOptionVar1 });
	}
}
