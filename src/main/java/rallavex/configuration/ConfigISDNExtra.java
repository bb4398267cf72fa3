package rallavex.configuration;

/**
 * On-change handler of the PRI CSU and line buildout settings and of every variable listed in
 * the NIC choice mappings: hands each change to the ISDN handler it was built with.
 */
final class ConfigISDNExtra extends ConfigDefaultItem
{
	private final ConfigISDN m_isdnHandler;

	public ConfigISDNExtra(ConfigISDN isdnHandler)
	{
		m_isdnHandler = isdnHandler;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		// "pri_csu1" and "prilinebuildout1" belong to the card in the second slot
		int nSlot = sVarName.endsWith("1") ? 1 : 0;

		if (sVarName.startsWith("pri_csu"))
		{
			bResult = m_isdnHandler.handleCSUChange(sVarName, nSlot, sVarValue);
		}
		else if (sVarName.startsWith("prilinebuildout"))
		{
			bResult = m_isdnHandler.handleBuildoutChange(sVarName, nSlot, sVarValue);
		}
		else
		{
			bResult = m_isdnHandler.handleMappedVarChange(sVarName, sVarValue, objUI);
		}
		return bResult;
	}
}
