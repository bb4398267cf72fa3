/*
 * Exposes gmttimedifference as a value derived from the stored timezone variable, using the
 * timezone and gmttimedifference choice lists as parallel tables matched by index. get finds the
 * timezone's position and returns the offset at the same position. set does the reverse and stores
 * only the timezone.
 */
package rallavex.configuration;

import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Synchronizes the GMTtimedifference variable to the timezone variable
 *
 */
final class ConfigGMTTimeDifference extends ConfigDefaultItem
{
	public String get(String sVarName,boolean bDoChecks)
	{
		// This default is returned for other variable names and when the lookup fails.
		String sValue = "+00:00";
		String sTimeZone = "";
		if (sVarName.equalsIgnoreCase("gmttimedifference"))
		{
			sTimeZone = getConfigVar("timezone");
			int nIndex = -1;
			PVector vecTimeZone = ConfigurationChoice.getChoices("timezone");

			PVector vecGMTTimeDiff = ConfigurationChoice.getChoices("gmttimedifference");
			// For example, a timezone found at index 5 returns the sixth entry of the
			// gmttimedifference choices; an index beyond the offset list falls back to the
			// default.
			nIndex = (null != vecTimeZone) ? vecTimeZone.indexOf(sTimeZone) : -1;
			if ((null != vecTimeZone) && (nIndex >=0) && (nIndex < vecGMTTimeDiff.size()))
			{
				sValue = (String) vecGMTTimeDiff.get(nIndex);
			}
			else
				Trace.traceError("Unable to find gmt offset for timezone "+ sTimeZone + ". Make sure gmttimedifference.choice has same number of lines as timezone.choice");
		}
		return sValue;
	}
	public boolean set(String sVarName, String sVarValue)
	{
		boolean bResult = true; // assume success
		// This timezone is stored when the offset cannot be matched.
		String sValue = "Europe_London";

		if (sVarName.equalsIgnoreCase("gmttimedifference"))
		{
			PVector vecTimeZone = ConfigurationChoice.getChoices("timezone");
			PVector vecGMTTimeDiff = ConfigurationChoice.getChoices("gmttimedifference");
			if ((null != vecGMTTimeDiff) && (null != vecTimeZone) && (vecGMTTimeDiff.indexOf(sVarValue) >= 0)
				&& (vecGMTTimeDiff.indexOf(sVarValue) < vecTimeZone.size()))
			{
				// indexOf returns the first match, so several timezones sharing one offset all map
				// back to the earliest of them in the list.
				sValue = (String)vecTimeZone.get(vecGMTTimeDiff.indexOf(sVarValue));
			}
			
			// Store the matching timezone value instead
			bResult = super.set("timezone", sValue);	
			// The change is posted under timezone, the variable actually stored; other variable
			// names return true without storing anything.
			getManager().postVarChangedMsg("timezone", sValue);
		}
		return bResult;
	}
}
