package rallavex.configuration;

import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;

/**
 * Configuration item that keeps its values in an in-memory cache. Note that this implementation
 * does not persist the values.
 */ 
final class ConfigCachedItem extends ConfigDefaultItem
{
	/**
	 * Static, so all instances share one cache keyed by var name.
	 */
	protected static PHashtable ms_cacheVars = new PHashtable();

	/**
	* Gets the selected config var, taking a flag indicating whether or not to run error checking.
	* This implementation does not do any error checking, so the flag is ignored.
	* @param sVarName	The name of the variable whose value we want to get
	* @param bDoChecks	Whether or not to run various checks/ validations
	* @return			The contents of the var (or an empty string if there is no value)
	*/
	public String get(String sVarName, boolean bDoChecks)
	{
		String sResult = (String) ms_cacheVars.get(sVarName);
		// On the first read, the first choice or "" is cached. Later reads return that cached
		// value without consulting the choices again.
		if (null == sResult)
		{
			// The var is not in the cache - we have to get it (and valid choices will give us a default or empty string)
			ConfigurationChoice varChoices = new ConfigurationChoice(sVarName);

			// Get the default value from the choices
			sResult = varChoices.getFirst();
			if (null == sResult)
			{
				// Set an empty string rather than null
				sResult = "";
			}

			this.set(sVarName, sResult);
		}

		return sResult;
	}

	/**
	* Stores the value in the cache
	*/
	public boolean set(String sVarName, String sVarValue)
	{
		ms_cacheVars.put(sVarName, sVarValue);
		// Always succeeds; the value is stored without any check.
		return true;
	}
} // class ConfigCachedItem
