package rallavex.screens;

import rallavex.constants.ConfigNames;
import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * The help desk screen (HELPCONTEXT on the help popup, shown with a management server): the
 * contact person, contact number and technical support number the management server provided.
 * The number the user entered for technical support is shown when the server gave none.
 */
public class MainHelp extends ContentPanel
{
	private static final String CONTACT_VAR = "helpcontactperson";
	private static final String CONTACT_NUMBER_VAR = "helpcontactnumber";
	private static final String TECH_SUPPORT_VAR = "helptechsupport";

	public MainHelp()
	{
	}

	public void init()
	{
		super.init();
		setLabel(CONTACT_VAR, getConfigVar(ConfigNames.GMS_CONTACT));
		setLabel(CONTACT_NUMBER_VAR, getConfigVar(ConfigNames.GMS_CONTACT_NUMBER));
		String techSupport = getConfigVar(ConfigNames.GMS_TECH_SUPPORT_PHONE);
		if (techSupport == null || techSupport.trim().length() == 0)
		{
			techSupport = getConfigVar(ConfigNames.GMS_TECH_SUPPORT_USER_PHONE);
		}
		setLabel(TECH_SUPPORT_VAR, techSupport);
	}

	private void setLabel(String variable, String text)
	{
		Widget w = findWidgetVariable(variable);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			((WidgetLabel) w).setText((text == null || text.trim().length() == 0) ? "---" : text);
		}
	}
}
