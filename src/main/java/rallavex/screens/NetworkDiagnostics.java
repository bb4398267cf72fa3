package rallavex.screens;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * The network diagnostics menu (ping and trace route when the LAN is up, see NetDiagBuilder): shows
 * the state of the LAN link and the system's IP address.
 */
public class NetworkDiagnostics extends ContentPanel
{
	private static final String LAN_STATUS_VAR = "lanstatus";
	private static final String IP_ADDRESS_VAR = "ipaddressvar";

	public void init()
	{
		super.init();
		boolean bLanUp = SystemSetting.isConnectedToLAN() && SystemSetting.isLANPortActive();
		setLabel(LAN_STATUS_VAR, LanguageBuilder.translateTag(bLanUp ? "UP" : "DOWN"));
		setLabel(IP_ADDRESS_VAR, bLanUp ? getConfigVar("ipaddress") : null);
	}

	private void setLabel(String variable, String text)
	{
		Widget w = findWidgetVariable(variable);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			((WidgetLabel) w).setText((text == null || text.length() == 0) ? "---" : text);
		}
	}
}
