package rallavex.screens.adminsetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * The site map: a menu of icon buttons, each opening an admin screen (their actions are in the
 * definition). The icon last chosen gets the focus again when the menu is shown again.
 */
public class IconMenu extends ContentPanel implements ActionListener
{
	/** Variable of the icon chosen last, kept from one visit to the next. */
	private static String ms_lastIcon = null;

	public void init()
	{
		super.init();
		Enumeration widgets = getWidgetVector().elements();
		while (widgets.hasMoreElements())
		{
			Widget w = (Widget) widgets.nextElement();
			if (w != null && w.getType() == 3)
			{
				((PButton) w.getComponent()).addActionListener(this);
				if (ms_lastIcon != null && ms_lastIcon.equals(w.getVariable()))
				{
					setDefaultfocus(w);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Widget w = getWidget((java.awt.Component) e.getSource());
		if (w != null)
		{
			ms_lastIcon = w.getVariable();
		}
	}
}
