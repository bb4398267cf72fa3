package rallavex.screens.adminsetting.network;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * Call preference: which kinds of video calls the system places and takes (ISDN H.320, IP H.323,
 * SIP, the gateways). At least one of them must stay on; leaving the screen with all shown ones off
 * is refused.
 */
public class CallPreference extends ContentPanel
{
	/** The video call kinds, as on NetworkPreference. */
	private static final String[] VIDEO_CALL_ENABLES = {"isdnh320enable", "iph323enable", "sipenable", "320gatewayenable", "323gatewayenable"};

	public boolean allowScreenChange(String strNewScreen)
	{
		boolean bAnyShown = false;
		boolean bAnyOn = false;
		for (int i = 0; i < VIDEO_CALL_ENABLES.length; i++)
		{
			Widget w = findWidgetVariable(VIDEO_CALL_ENABLES[i]);
			if (w != null && w.getType() == 4 && w.isVisible())
			{
				bAnyShown = true;
				bAnyOn |= "True".equals(w.getConfigValue());
			}
		}
		if (bAnyShown && !bAnyOn)
		{
			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CALLPREFERENCE_VIDEOCALLREQUIRED"));
			return false;
		}
		return super.allowScreenChange(strNewScreen);
	}
}
