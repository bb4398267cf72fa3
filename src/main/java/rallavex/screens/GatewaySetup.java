package rallavex.screens;

import rallavex.constants.ConfigNames;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * Gateway setup: the prefix/suffix and the gateway number. A prefix or number holding anything
 * but digits, '*' and '#' is refused when leaving the screen.
 */
public class GatewaySetup extends ContentPanel
{
	private static final String[] DIAL_STRING_VARS = {
		ConfigNames.GATEWAY_SINGLE_PREFIX, ConfigNames.GATEWAY_DIRECTORY_NUMBER,
		ConfigNames.GATEWAYNUMBERAREACODE, ConfigNames.GATEWAY_NUMBER_COUNTRYCODE };

	public boolean allowScreenChange(String strNewScreen)
	{
		for (int i = 0; i < DIAL_STRING_VARS.length; i++)
		{
			Widget w = findWidgetVariable(DIAL_STRING_VARS[i]);
			if (w != null && w.getType() == WidgetType.EDITBOX
				&& !isDialString(((PTextField) w.getComponent()).getText()))
			{
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CAUSE28SHORT"));
				return false;
			}
		}
		return super.allowScreenChange(strNewScreen);
	}

	/** @return true for digits, '*' and '#' only (or nothing) */
	static boolean isDialString(String text)
	{
		for (int i = 0; text != null && i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!Character.isDigit(c) && c != '*' && c != '#')
			{
				return false;
			}
		}
		return true;
	}
}
