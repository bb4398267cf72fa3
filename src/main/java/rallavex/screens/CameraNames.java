package rallavex.screens;

import rallavex.constants.ConfigNames;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * The names of the camera inputs. A name may not be empty, and no two inputs may share one
 * (ignoring case); such a name is refused when leaving the screen.
 */
public class CameraNames extends ContentPanel
{
	private static final String[] NAME_VARS = {
		ConfigNames.CAMERA_NAME_1, ConfigNames.CAMERA_NAME_2, ConfigNames.CAMERA_NAME_3,
		ConfigNames.CAMERA_NAME_4, ConfigNames.CAMERA_NAME_5 };

	public boolean allowScreenChange(String strNewScreen)
	{
		String[] names = new String[NAME_VARS.length];
		for (int i = 0; i < NAME_VARS.length; i++)
		{
			Widget w = findWidgetVariable(NAME_VARS[i]);
			if (w == null || w.getType() != WidgetType.EDITBOX)
			{
				continue;
			}
			names[i] = ((PTextField) w.getComponent()).getText().trim();
			boolean bBad = names[i].length() == 0;
			for (int j = 0; j < i && !bBad; j++)
			{
				bBad = names[i].equalsIgnoreCase(names[j]);
			}
			if (bBad)
			{
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("NAME_INVALID"));
				setSelected(w);
				return false;
			}
		}
		return super.allowScreenChange(strNewScreen);
	}
}
