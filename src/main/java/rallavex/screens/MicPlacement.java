/*
 * Shows where to place the microphones. init reads the total microphone count once and uses it
 * twice: in the picture name set on an action button, and as the label text. For example, 3
 * microphones give micplacement3.png and the label "3".
 */
package rallavex.screens;

import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Shows where to place the microphones for the number of microphones connected: the placement
 * picture micplacement<count>.png and the count.
 */
public class MicPlacement extends ContentPanel
{
	private static final String PLACEMENT_IMAGE_VAR = "micplacementimage";
	private static final String PLACEMENT_TEXT_VAR = "micplacementtext";

	public void init()
	{
		super.init();
		int nMics = SystemSetting.getTotalMicCount();

		Widget w = findWidgetVariable(PLACEMENT_IMAGE_VAR);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			PButton image = (PButton) w.getComponent();
			// The picture button is taken out of focus traversal, so keyboard or remote navigation
			// does not stop on it.
			image.setFocusTraversabled(false);
			image.setImage("micplacement" + nMics + ".png");
		}
		w = findWidgetVariable(PLACEMENT_TEXT_VAR);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			((WidgetLabel) w).setText(String.valueOf(nMics));
		}
	}
}
