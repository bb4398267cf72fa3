package rallavex.configuration;

/**
 * NAT and fixed H.323 ports. fixedh323portstcp and fixedh323portsudp hold the first port of the
 * fixed TCP and UDP port ranges: a number from 1024 whose range ends by 49150. Choosing "Auto"
 * NAT (usenataddress), or a new LAN address while it is chosen, starts the search for the WAN
 * address, which is then stored in natoutside.
 */
final class ConfigNAT extends ConfigDefaultItem
{
	private static final int MIN_PORT = 1024;
	private static final int MAX_PORT = 49150;
	/** The fixed ranges hold 6 TCP ports and 24 UDP ports after the first one given. */
	private static final int TCP_RANGE = 5;
	private static final int UDP_RANGE = 23;

	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		if (sVarName.equals("fixedh323portstcp"))
		{
			bResult = isValidFixedPortRange(sVarName, sVarValue, true, objUI);
		}
		else if (sVarName.equals("fixedh323portsudp"))
		{
			bResult = isValidFixedPortRange(sVarName, sVarValue, false, objUI);
		}
		else
		{
			bResult = super.isValid(sVarName, sVarValue, objUI);
		}
		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if ((sVarName.equals("usenataddress") && sVarValue.equalsIgnoreCase("Auto"))
			|| (sVarName.equals("ipaddress") && getConfigVar("usenataddress").equalsIgnoreCase("Auto")))
		{
			ConfigurationManager.initiateWANAddressFind();
		}
		return true;
	}

	protected boolean isValidFixedPortRange(String sVarName, String sNewPort, boolean bIsTCPPortRange, IConfigUserFeedback objUI)
	{
		boolean bResult = false;
		try
		{
			int nPort = Integer.parseInt(sNewPort.trim());
			int nLast = nPort + (bIsTCPPortRange ? TCP_RANGE : UDP_RANGE);
			bResult = (nPort >= MIN_PORT && nLast <= MAX_PORT);
		}
		catch (NumberFormatException e)
		{
			bResult = false;
		}

		if (!bResult)
		{
			objUI.showMessage(sVarName, sNewPort, "PLEENTPORTNUM");
		}
		return bResult;
	}
}
