package rallavex.configuration;

/**
 * On-get handler of pingipaddress, the address the ping diagnostic sends to: the last address
 * pinged, or the default gateway while none was.
 */
final class ConfigPingDiag extends ConfigDefaultItem
{
	public String get(String sVarName, boolean bDoChecks)
	{
		String rc = super.get(sVarName, bDoChecks);
		if (rc == null || rc.length() == 0)
		{
			rc = Configuration.get("defaultgateway");
		}
		return rc;
	}
}
