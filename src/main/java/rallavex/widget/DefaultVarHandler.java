package rallavex.widget;

import rallavex.configuration.ConfigurationManager;

/**
 * Base of the dynamic UI handlers. A handler works out the attributes of the widget variables it
 * knows from configuration values, and has the widgets watch the configuration variables those
 * attributes depend on. Names it does not know get attributes with nothing set.
 */
class DefaultVarHandler
{
	protected static ConfigurationManager ms_mgrConfig = ConfigurationManager.getInstance();

	/**
	 * @return the attributes of the widget variable; none set for an unknown name
	 */
	public WidgetVarAttributes get(String sVarName)
	{
		return new WidgetVarAttributes();
	}

	/**
	 * Has the widget watch the configuration variables its attributes depend on.
	 */
	public boolean register(Widget ctrlOwner, String sVarName)
	{
		return true;
	}

	protected static String getConfigVar(String sVarName)
	{
		return ms_mgrConfig.getConfigVar(sVarName);
	}

	protected static boolean getConfigVarBoolean(String sVarName)
	{
		return ms_mgrConfig.getConfigVarBoolean(sVarName);
	}
}
