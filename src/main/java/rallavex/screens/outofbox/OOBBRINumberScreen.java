package rallavex.screens.outofbox;

import rallavex.screens.BRINumberScreen;

/**
 * First-boot page with the ISDN line numbers: as BRINumberScreen, a number that cannot be dialled
 * keeps the wizard on the page (going back is always allowed).
 */
public class OOBBRINumberScreen extends OOBBaseContentPanel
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
