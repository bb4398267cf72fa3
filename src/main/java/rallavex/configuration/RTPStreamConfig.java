package rallavex.configuration;

/**
 * Validates audioport and videoport, the RTP ports of streaming: a port from 1024 to 65534
 * whose pair (the RTP port and the RTCP port after it) does not overlap the other stream's pair.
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
			bResult = (nPort >= MIN_PORT && nPort <= MAX_PORT);

			if (bResult)
			{
				String sOtherVar = sVarName.equals("audioport") ? "videoport" : "audioport";
				String sOtherPort = getConfigVar(sOtherVar);
				if (null != sOtherPort && sOtherPort.trim().length() > 0)
				{
					int nOtherPort = Integer.parseInt(sOtherPort.trim());
					bResult = (nPort + 1 < nOtherPort || nOtherPort + 1 < nPort);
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
