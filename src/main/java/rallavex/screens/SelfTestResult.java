package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenVarNames;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Shows the self test that failed (setting selftestresult, written by SystemStatusUpdater from the
 * (3,17) self test report); the reboot button restarts the system to run the tests again.
 */
public class SelfTestResult extends ContentPanel implements ActionListener
{
	private PButton m_rebootButton = null;

	public void init()
	{
		super.init();
		Widget w = findWidgetVariable(ScreenVarNames.SELFTEST_RESULT);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			String result = getConfigVar("selftestresult");
			((WidgetLabel) w).setText((result == null || result.length() == 0) ? "---" : result);
		}
		w = findWidgetVariable(ScreenVarNames.SELFTEST_REBOOT);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_rebootButton = (PButton) w.getComponent();
			m_rebootButton.addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_rebootButton)
		{
			ConfigurationManager.rebootSystem();
		}
	}
}
