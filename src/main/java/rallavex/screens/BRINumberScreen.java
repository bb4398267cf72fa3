package rallavex.screens;

import java.util.Enumeration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * The ISDN line numbers of a slot. A number holding anything but digits, '*' and '#' is refused
 * when leaving the screen, and the field is given the focus.
 */
public class BRINumberScreen extends ContentPanel
{
	public boolean allowScreenChange(String strNewScreen)
	{
		if (!checkDialStrings(this))
		{
			return false;
		}
		return super.allowScreenChange(strNewScreen);
	}

	/**
	 * @return false (after telling the user) when an edit field of the panel holds a character
	 *         that cannot be dialled
	 */
	public static boolean checkDialStrings(ContentPanel panel)
	{
		Enumeration widgets = panel.getWidgetVector().elements();
		while (widgets.hasMoreElements())
		{
			Widget w = (Widget) widgets.nextElement();
			if (w != null && w.getType() == WidgetType.EDITBOX && w.isVisible()
				&& !GatewaySetup.isDialString(((PTextField) w.getComponent()).getText().trim()))
			{
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CAUSE28SHORT"));
				panel.setSelected(w);
				return false;
			}
		}
		return true;
	}
}
