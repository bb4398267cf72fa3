package rallavex.configuration;

/**
 * On-change handler of the parts of the system telephone number and of the phone number in the
 * room (country code, area code, number): the full number (systemtelephonenumber, phoneinroom)
 * is rebuilt from its three parts.
 */
final class ConfigPOTS extends ConfigDefaultItem
{
	private static final String[] PART_SUFFIXES = { "cc", "ac", "dn" };

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		String sFullVar = sVarName.substring(0, sVarName.length() - 2);
		StringBuffer sbNumber = new StringBuffer(24);

		for (int i = 0; i < PART_SUFFIXES.length; i++)
		{
			String sPartVar = sFullVar + PART_SUFFIXES[i];
			String sPart = sPartVar.equals(sVarName) ? sVarValue : getConfigVar(sPartVar);
			if (null != sPart)
			{
				sbNumber.append(sPart.trim());
			}
		}

		setConfigVar(sFullVar, sbNumber.toString(), true, objUI);
		return true;
	}
}
