package rallavex.configuration;

/**
 * Quality of service. tosfield chooses how the type-of-service values are given: as an IP
 * precedence (0 to 7; 6 and 7 are reserved for network control and need the user's consent) or
 * as a DiffServ code point (0 to 63). tosvideo, tosaudio and tosfecc are validated for the chosen
 * form; the DiffServ values are kept apart in diffservvideo, diffservaudio and diffservfecc and
 * become the type-of-service values while DiffServ is chosen. mtusize must be a packet size the
 * network accepts (576 to 1500 bytes).
 */
final class ConfigQOS extends ConfigDefaultItem
{
	private static final String[] TOS_VARS = { "tosvideo", "tosaudio", "tosfecc" };
	private static final String[] DIFFSERV_VARS = { "diffservvideo", "diffservaudio", "diffservfecc" };

	private static final int MAX_IP_PRECEDENCE = 7;
	private static final int HIGH_IP_PRECEDENCE = 6;
	private static final int MAX_DIFFSERV = 63;
	private static final int MIN_MTU = 576;
	private static final int MAX_MTU = 1500;

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		if (sVarName.equals("mtusize"))
		{
			int nSize = toInt(sVarValue);
			bResult = (nSize >= MIN_MTU && nSize <= MAX_MTU);
		}
		else if (isDiffServ())
		{
			int nValue = toInt(sVarValue);
			bResult = (nValue >= 0 && nValue <= MAX_DIFFSERV);
			if (!bResult)
			{
				objUI.showMessage(sVarName, sVarValue, "DIFFSERV_INVALID");
			}
		}
		else
		{
			int nValue = toInt(sVarValue);
			bResult = (nValue >= 0 && nValue <= MAX_IP_PRECEDENCE);
			if (!bResult)
			{
				objUI.showMessage(sVarName, sVarValue, "IPPRECEDENCE_INVALID");
			}
			else if (nValue >= HIGH_IP_PRECEDENCE)
			{
				String[] arrBtnNames = { "CONTINUE_STR", "CANCEL_STR" };
				int nResponse = objUI.showModalMessage(sVarName, sVarValue, "WARNING_IPPREC_TOOHIGH", arrBtnNames);
				bResult = (nResponse <= 0);
			}
		}
		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (sVarName.equals("tosfield"))
		{
			// the values of the other form don't fit: take the stored DiffServ values, or the
			// defaults of the IP precedence
			for (int i = 0; i < TOS_VARS.length; i++)
			{
				String sValue = isDiffServ() ? getConfigVar(DIFFSERV_VARS[i]) : Configuration.getDefault(TOS_VARS[i]);
				if (null != sValue && sValue.length() > 0)
				{
					setConfigVar(TOS_VARS[i], sValue, true, objUI);
				}
			}
		}
		else
		{
			for (int i = 0; i < DIFFSERV_VARS.length; i++)
			{
				if (DIFFSERV_VARS[i].equals(sVarName) && isDiffServ())
				{
					setConfigVar(TOS_VARS[i], sVarValue, true, objUI);
				}
			}
		}
		return true;
	}

	private static boolean isDiffServ()
	{
		return getConfigVar("tosfield").toLowerCase().startsWith("diffserv");
	}

	private static int toInt(String sValue)
	{
		try
		{
			return Integer.parseInt(sValue.trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}
}
