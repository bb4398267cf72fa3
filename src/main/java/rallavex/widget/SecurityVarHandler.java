/*
 * Shows or hides security-related widgets from the securemode and useroompassword configuration
 * flags and from the system's encryption status. register asks the owning widget to monitor the
 * flag that each name depends on, and returns true for every name.
 */
package rallavex.widget;

import rallavex.constants.SystemType;

final class SecurityVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String sVarName)
	{
		WidgetVarAttributes result = new WidgetVarAttributes();

		// Visibility depends only on SystemType's encryption status, not on any configuration
		// variable.
		if (sVarName.equals("enableAESEncryption"))
		{
			boolean bShow = false;
			if (SystemType.getEncryptionStatus())
				bShow = true;
			result.setVisible(bShow);
		}
		else if (sVarName.equals("hideifsecuremode"))
		{
			// hideifsecuremode and hideifnonsecuremode are complementary, as are labelwebhttp and
			// labelwebhttps: for any securemode value, exactly one widget of each pair is visible.
			boolean bShow = true;
			if (getConfigVarBoolean("securemode"))
				bShow = false;
			result.setVisible(bShow);
		}
		else if (sVarName.equals("hideifnonsecuremode"))
		{
			boolean bShow = false;
			if (getConfigVarBoolean("securemode"))
				bShow = true;
			result.setVisible(bShow);
		}
		else if (sVarName.equals("labelwebhttp"))
		{
			boolean bShow = true;
			if (getConfigVarBoolean("securemode"))
				bShow = false;
			result.setVisible(bShow);
		}
		else if (sVarName.equals("labelwebhttps"))
		{
			boolean bShow = false;
			if (getConfigVarBoolean("securemode"))
				bShow = true;
			result.setVisible(bShow);
		}
		else if ((sVarName.equals("labelremotesw")) || (sVarName.equals("remotesw")))
		{
			// Both remote-software widgets are hidden whenever the room password is in use.
			boolean bShow = true;
			if (getConfigVarBoolean("useroompassword"))
				bShow = false;
			result.setVisible(bShow);
		}

		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName)
	{
		if ((sVarName.equals("hideifsecuremode")) || (sVarName.equals("hideifnonsecuremode"))
				|| (sVarName.equals("labelwebhttp")) || (sVarName.equals("labelwebhttps")))
		{
			ctrlOwner.monitorConfigVar("securemode");
		}
		else if ((sVarName.equals("labelremotesw")) || (sVarName.equals("remotesw")))
		{
			ctrlOwner.monitorConfigVar("useroompassword");
		}

		return true;
	}
}
