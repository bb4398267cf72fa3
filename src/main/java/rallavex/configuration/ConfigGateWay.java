package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Gateway prefixes and suffixes per call speed. gatewayprepostfix is a multi-line variable
 * holding one "speed,prefix,suffix" line per speed; gwprepostfixtranslated is the same list as
 * one line, the lines joined with '~', for the web pages and the API. Setting gatewayprepostfix
 * to one "speed,prefix,suffix" line replaces the line of that speed; setting
 * gwprepostfixtranslated replaces the whole list.
 */
final class ConfigGateWay extends ConfigDefaultItem
{
	private static final String LIST_VAR = "gatewayprepostfix";
	private static final char LINE_DELIM = '~';
	private static final char FIELD_DELIM = ',';

	/**
	 * Nothing is stored here: the list is written as a whole by onChange.
	 */
	public boolean set(String sVarName, String sVarValue)
	{
		return true;
	}

	public String get(String sVarName, boolean bDoChecks)
	{
		StringBuffer sbResult = new StringBuffer(128);
		PVector vecLines = getManager().getMultiConfigVar(LIST_VAR);
		if (null != vecLines)
		{
			for (int i = 0; i < vecLines.size(); i++)
			{
				if (i > 0)
				{
					sbResult.append(LINE_DELIM);
				}
				sbResult.append(vecLines.toString(i));
			}
		}
		return sbResult.toString();
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		PVector vecLines = null;

		if (sVarName.equals(LIST_VAR))
		{
			String[] sNewParts = BigBadMama.split(sVarValue, FIELD_DELIM);
			vecLines = getManager().getMultiConfigVar(LIST_VAR);
			if (null == vecLines)
			{
				vecLines = new PVector();
			}

			boolean bFound = false;
			for (int i = 0; i < vecLines.size() && !bFound; i++)
			{
				String[] sParts = BigBadMama.split(vecLines.toString(i), FIELD_DELIM);
				if (sParts.length > 0 && sParts[0].trim().equals(sNewParts[0].trim()))
				{
					vecLines.setElementAt(sVarValue, i);
					bFound = true;
				}
			}
			if (!bFound)
			{
				vecLines.add(sVarValue);
			}
		}
		else
		{
			vecLines = new PVector();
			String[] sLines = BigBadMama.split(sVarValue, LINE_DELIM);
			for (int i = 0; i < sLines.length; i++)
			{
				if (sLines[i].length() > 0)
				{
					vecLines.add(sLines[i]);
				}
			}
		}

		getManager().setMultiConfigVar(LIST_VAR, vecLines, objUI);
		getManager().postChoiceUpdateMsg(LIST_VAR);
		return bResult;
	}
}
