package rallavex.widget;

/**
 * Dynamic UI: shows, hides, locks or relabels widgets by their variable name, according to
 * configuration values. Each variable belongs to the handler that sets attributes for it; when a
 * configuration variable a widget watches changes, the widget gets its attributes again.
 */
public final class WidgetVarManager
{
	private static WidgetVarManager ms_instance = null;

	private static boolean ms_bDynamicUIEnabled = true;

	private final DefaultVarHandler[] m_handlers =
	{
		new COSVarHandler(),
		new CallSettingVarHandler(),
		new CameraAspecRatioHandler(),
		new CameraSpeedHandler(),
		new CaptionVars(),
		new DialVarHandler(),
		new LanVarHandler(),
		new LogVarHandler(),
		new MonitorVarHandler(),
		new MonitorVars(),
		new OptionVarHandler(),
		new PWConfigHandler(),
		new PageNumHandler(),
		new RS232VarHandler(),
		new SecurityVarHandler(),
		new SysInfoVarHandler(),
	};

	private WidgetVarManager()
	{
	}

	public static synchronized WidgetVarManager getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new WidgetVarManager();
		}
		return ms_instance;
	}

	public static boolean isDynamicUIEnabled()
	{
		return ms_bDynamicUIEnabled;
	}

	/**
	 * @return the attributes the variable's handler sets, or attributes with nothing set when no
	 *         handler knows the variable
	 */
	public WidgetVarAttributes getAttributes(String sVarName)
	{
		if (sVarName != null && !sVarName.equals("null"))
		{
			for (int index = 0; index < m_handlers.length; index++)
			{
				WidgetVarAttributes attr = m_handlers[index].get(sVarName);
				if (attr != null && attr.getMask() != 0)
				{
					return attr;
				}
			}
		}
		return new WidgetVarAttributes();
	}

	/**
	 * Has the widget watch the configuration variables its variable depends on. Each handler acts
	 * only on the names it knows.
	 */
	public boolean register(Widget widget, String sVarName)
	{
		boolean rc = false;
		if (widget != null && sVarName != null && !sVarName.equals("null"))
		{
			for (int index = 0; index < m_handlers.length; index++)
			{
				rc |= m_handlers[index].register(widget, sVarName);
			}
		}
		return rc;
	}

	/**
	 * A configuration variable the widget watches has changed: apply the widget's attributes again.
	 */
	public void onConfigVarChange(Widget widget, String sCfgVar, String sValue)
	{
		if (widget != null && widget.isValid())
		{
			widget.setVarAttributes(getAttributes(widget.getVariable()));
		}
	}
}
