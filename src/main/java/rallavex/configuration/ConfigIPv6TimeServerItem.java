package rallavex.configuration;

import rallavex.util.BigBadMama;

/**
 * The validation for this variable needs some special handling. We need
 * to know if this is trying to set an IPv6 link local address for the timeserver
 * and then we need to append the delimiting character (%) and then the interface
 * on which this is valid (eth0).
 */
final class ConfigIPv6TimeServerItem extends ConfigDefaultItem{

	public String get(String sVarName, boolean bDoChecks)
	{
		//get the value for the parameter requested
		if (sVarName.equals("timeserverurl")) {
			String strVarValue = super.get(sVarName, bDoChecks);
			//if we have one of the link local addresses appended with %<interface>
			//remove it before returning the value
			if (strVarValue.endsWith("%eth0")) {
				// Strips the zone suffix that set appends, e.g. stored "fe80::1%eth0" returns
				// "fe80::1".
				return strVarValue.substring(0,strVarValue.length()-"%eth0".length());
			}
			else {
				//if it is one of the other addresses simply return the value
				return strVarValue;
			}
		}
		// use super class to get other non-mapped values
		return super.get(sVarName, bDoChecks);
	}

	public boolean set(String sVarName, String sVarValue)
	{
		if (sVarName.equals("timeserverurl")) {
			//handle the case when the timeserverurl contains a link local ipv6
			//if linklocal append %eth0
			if (BigBadMama.isIPv6LinkLocal(sVarValue, true)) {
				// Only link-local IPv6 values get the suffix; all other values are stored
				// unchanged.
				sVarValue = sVarValue + "%eth0";
			}
		}
		// Writes through Configuration.set directly, not the superclass set, for every variable
		// name.
		return Configuration.set(sVarName, sVarValue);
	}
}
