package rallavex.screens.outofbox;

import rallavex.screens.BRINumberScreen;

/**
 * First-boot page with the SPIDs of the ISDN lines: a SPID that is not digits keeps the wizard on
 * the page (going back is always allowed).
 */
public class OOBBRISPIDSScreen extends OOBBaseContentPanel
{
	public boolean allowScreenChange(String screenName)
	{
		if (!screenName.equalsIgnoreCase("back") && !BRINumberScreen.checkDialStrings(this))
		{
			return false;
		}
		return super.allowScreenChange(screenName);
	}
}
