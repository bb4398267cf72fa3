package rallavex.widget;

import rallavex.control.CustomAdapter;
import rallavex.control.PPIPPanel;
import rallavex.util.PVector;

/**
 * Makes the widget for a widget type of a definition line; the widget's create reads the line.
 * Panel (0) and Custom (6) lines are handled by the panel itself.
 */
public final class WidgetBuilder
{
	private WidgetBuilder()
	{
	}

	/**
	 * @return a new widget of the type, or null for a type it does not build
	 */
	public static Widget build(int nType, PVector vectorParams)
	{
		Widget widget = null;
		switch (nType)
		{
			case 1:
				widget = new WidgetLabel();
				break;
			case 2:
				widget = new WidgetEditBox();
				break;
			case 3:
				widget = new WidgetActionButton();
				break;
			case 4:
				widget = new WidgetCheckBox();
				break;
			case 5:
				widget = new WidgetChoiceBox();
				break;
			case 7:
				widget = new WidgetNavigation();
				break;
			case 8:
				widget = new WidgetTitle();
				break;
			case 9:
				widget = new WidgetCustom(new CustomAdapter(new PPIPPanel()), 9);
				break;
			case 10:
				widget = new WidgetActionButton(10);
				break;
			case 11:
				widget = new WidgetPageNumber();
				break;
		}
		return widget;
	}
}
