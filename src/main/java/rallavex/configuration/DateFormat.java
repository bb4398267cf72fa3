package rallavex.configuration;

import rallavex.constants.SystemSetting;

/**
 * On-change handler of dateformat: "dd_mm_yyyy" and "yyyy_mm_dd" select the European and the
 * international format, any other value the US format ("mm_dd_yyyy"). Dates shown from now on
 * use it.
 */
final class DateFormat extends ConfigDefaultItem
{
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		short nFormat = SystemSetting.DATE_MM_DD_YYYY;
		if (sVarValue.equalsIgnoreCase("dd_mm_yyyy"))
		{
			nFormat = SystemSetting.DATE_DD_MM_YYYY;
		}
		else if (sVarValue.equalsIgnoreCase("yyyy_mm_dd"))
		{
			nFormat = SystemSetting.DATE_YYYY_MM_DD;
		}
		SystemSetting.setDateFormat(nFormat);
		return true;
	}
}
