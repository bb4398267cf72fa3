/*
 * Restarts the system after the user confirms. init makes this screen the listener of the
 * rebootbutton action button. Pressing it opens a modal YES/NO box and reboots only on the first
 * choice. The constructor ignores its payload.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * Restarts the system once the user confirms (REBOOT_CONFIRMATION).
 */
public class GroupReboot extends ContentPanel implements ActionListener
{
	private static final String REBOOT_BUTTON = "rebootbutton";

	private PButton m_rebootButton = null;

	public GroupReboot(Object payload)
	{
	}

	public void init()
	{
		super.init();
		Widget w = findWidgetVariable(REBOOT_BUTTON);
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
			String[] buttons = { LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO") };
			// A result of 0 is the first entry of buttons, YES. NO or any other result leaves the
			// system running.
			if (PopupFrame.getInstance().showModalMessageBox(
				LanguageBuilder.translateTag("REBOOT_CONFIRMATION"), buttons) == 0)
			{
				ConfigurationManager.rebootSystem();
			}
		}
	}
}
