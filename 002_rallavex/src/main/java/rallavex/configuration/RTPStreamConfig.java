package rallavex.configuration;

/**
 * Validates audioport and videoport, the RTP ports of streaming: an even port (its RTCP port is
 * the next one) from 1024 to 65534, and not the pair of the other stream.
 */
final class RTPStreamConfig extends ConfigDefaultItem
{
	private static final int MIN_PORT = 1024;
	private static final int MAX_PORT = 65534;

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = false;
		try
		{
			int nPort = Integer.parseInt(sVarValue.trim());
			bResult = (nPort >= MIN_PORT && nPort <= MAX_PORT && (nPort % 2) == 0);

			if (bResult)
			{
				String sOtherVar = sVarName.equals("audioport") ? "videoport" : "audioport";
				String sOtherPort = getConfigVar(sOtherVar);
				if (null != sOtherPort && sOtherPort.trim().length() > 0)
				{
					bResult = (nPort != Integer.parseInt(sOtherPort.trim()));
				}
			}
		}
		catch (NumberFormatException e)
		{
			bResult = false;
		}

		if (!bResult)
		{
			objUI.showMessage(sVarName, sVarValue, "PLEENTPORTNUM");
		}
		return bResult;
	}
}
