package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageFactory;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * Picks the icon of one camera input. Every button of the screen whose variable is a choice of the
 * camera's icon setting (cameraicon, cameraicon1...) sets that setting and goes back; the current
 * icon's button gets the focus.
 */
public class CameraIconSelect extends ContentPanel implements ActionListener
{
	private String m_iconVar;

	public CameraIconSelect(String iconVar)
	{
		m_iconVar = iconVar;
	}

	public void init()
	{
		super.init();
		PVector choices = ConfigurationChoice.getChoices(m_iconVar);
		String current = getConfigVar(m_iconVar);
		Enumeration widgets = getWidgetVector().elements();
		while (widgets.hasMoreElements())
		{
			Widget w = (Widget) widgets.nextElement();
			if (w != null && w.getType() == WidgetType.ACTIONBTN && choices != null && choices.contains(w.getVariable()))
			{
				((PButton) w.getComponent()).addActionListener(this);
				if (w.getVariable().equals(current))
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
			setConfigVar(m_iconVar, w.getVariable());
			post(MessageFactory.getInstance().getMessage(8, 39, "back"));
		}
	}
}
