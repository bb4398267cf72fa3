package rallavex.configuration;

/**
 * On-set handler of values that are only kept while a control variable allows it (the last
 * numbers dialed, kept only while displaylastnumberdialed is True). Otherwise the default value
 * is stored in their place.
 */
final class ConfigSaveValue extends ConfigDefaultItem
{
	private final String m_sControlVar;
	private final String m_sDefaultValue;

	public ConfigSaveValue(String sControlVar, String sDefaultValue)
	{
		m_sControlVar = sControlVar;
		m_sDefaultValue = sDefaultValue;
	}

	public boolean allowSave()
	{
		return getConfigVarBoolean(m_sControlVar);
	}

	public String getDefaultValue()
	{
		return m_sDefaultValue;
	}

	public boolean set(String sVarName, String sVarValue)
	{
		return super.set(sVarName, allowSave() ? sVarValue : m_sDefaultValue);
	}
}
