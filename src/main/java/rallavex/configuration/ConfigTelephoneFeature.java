package rallavex.configuration;

/**
 * Call forwarding and coverage of H.323 and SIP. A forward or coverage can only be enabled with
 * its number set, and emptying the number disables it. Numbers hold dialable characters; the
 * feature access codes digits, '*' and '#' only.
 */
final class ConfigTelephoneFeature extends ConfigDefaultItem
{
	/** Each enable variable and the number variable it needs. */
	private static final String[][] ENABLE_NUMBER =
	{
		{ "enableh323forwardallcalls",   "h323forwardallcallsnumber" },
		{ "enableh323forwardonnoanswer", "h323forwardonnoanswernumber" },
		{ "enableh323forwardwhenbusy",   "h323forwardwhenbusynumber" },
		{ "enableh323coverage",          "h323coveragenumber" },
		{ "enablesipforwardallcalls",    "sipforwardallcallsnumber" },
		{ "enablesipforwardonnoanswer",  "sipforwardonnoanswernumber" },
		{ "enablesipforwardwhenbusy",    "sipforwardwhenbusynumber" }
	};

	private static final String ACCESS_CODE_CHARS = "0123456789*#";
	private static final String H323_NUMBER_CHARS = "0123456789*#.";

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);

		if (bResult)
		{
			if (sVarName.startsWith("enable"))
			{
				String sNumberVar = getNumberVar(sVarName);
				if (isTrue(sVarValue) && null != sNumberVar)
				{
					bResult = getConfigVar(sNumberVar).trim().length() > 0;
				}
			}
			else if (sVarName.endsWith("access"))
			{
				bResult = hasOnly(sVarValue, ACCESS_CODE_CHARS);
			}
			else if (sVarName.startsWith("h323"))
			{
				// H.323 numbers are E.164 digits or an IP address; SIP numbers are URIs
				bResult = hasOnly(sVarValue, H323_NUMBER_CHARS);
			}
			else
			{
				bResult = sVarValue.indexOf(' ') < 0;
			}
		}
		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (sVarValue.trim().length() == 0)
		{
			String sEnableVar = getEnableVar(sVarName);
			if (null != sEnableVar && getConfigVarBoolean(sEnableVar))
			{
				setConfigVar(sEnableVar, "False", true, objUI);
			}
		}
		return true;
	}

	private static String getNumberVar(String sEnableVar)
	{
		for (int i = 0; i < ENABLE_NUMBER.length; i++)
		{
			if (ENABLE_NUMBER[i][0].equals(sEnableVar))
			{
				return ENABLE_NUMBER[i][1];
			}
		}
		return null;
	}

	private static String getEnableVar(String sNumberVar)
	{
		for (int i = 0; i < ENABLE_NUMBER.length; i++)
		{
			if (ENABLE_NUMBER[i][1].equals(sNumberVar))
			{
				return ENABLE_NUMBER[i][0];
			}
		}
		return null;
	}

	private static boolean hasOnly(String sValue, String sAllowed)
	{
		for (int i = 0; i < sValue.length(); i++)
		{
			if (sAllowed.indexOf(sValue.charAt(i)) < 0)
			{
				return false;
			}
		}
		return true;
	}
}
