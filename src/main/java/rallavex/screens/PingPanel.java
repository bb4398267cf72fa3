package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenVarNames;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageFactory;
import rallavex.widget.Widget;

/**
 * Ping screen: tests whether the address entered answers H.323 calls (the call handler's dial test,
 * message (10,48) with connection type and address), prefilled with the last number dialled.
 */
public class PingPanel extends ContentPanel implements ActionListener
{
	private static final String PING_TYPE = "h323";

	private PTextField m_address = null;
	private PButton m_startButton = null;

	public void init()
	{
		super.init();
		Widget w = findWidgetVariable(ScreenVarNames.PING_ADDRESS);
		if (w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_address = (PTextField) w.getComponent();
			m_address.setText(getConfigVar("dialnumber"));
		}
		w = findWidgetVariable(ScreenVarNames.PING_START);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_startButton = (PButton) w.getComponent();
			m_startButton.addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_startButton && m_address != null)
		{
			String address = m_address.getText().trim();
			// the dial test takes addresses longer than three characters
			if (address.length() > 3)
			{
				String[] params = { PING_TYPE, address };
				post(MessageFactory.getInstance().getMessage(10, 48, params));
			}
			else
			{
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CAUSE153SHORT"));
			}
		}
	}
}
