/*
 * Reads slide server connection details from the screen's edit boxes and logs in through the
 * shared SlideServerClient instance when the login button fires. Success posts a message that
 * opens the slide server viewer; failure shows the client's last response, with a translated text
 * supplied as fallback.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageFactory;
import rallavex.util.BigBadMama;
import rallavex.util.SlideServerClient;
import rallavex.widget.Widget;

/**
 * Logs in to a slide server (address, port, user name, password); on success shows the slide
 * server viewer, otherwise the server's answer.
 */
public class SlideServerLogin extends ContentPanel implements ActionListener
{
	private static final String ADDRESS_VAR = "slideserveraddress";
	private static final String PORT_VAR = "slideserverport";
	private static final String USER_VAR = "slideserveruser";
	private static final String PASSWORD_VAR = "slideserverpassword";
	private static final String LOGIN_BUTTON = "slideserverloginbutton";

	private PButton m_loginButton = null;

	public void init()
	{
		super.init();
		// Without an action button bound to this variable, no listener is registered and login
		// never runs.
		Widget w = findWidgetVariable(LOGIN_BUTTON);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_loginButton = (PButton) w.getComponent();
			m_loginButton.addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_loginButton)
		{
			onLogin();
		}
	}

	private void onLogin()
	{
		String address = getText(ADDRESS_VAR);
		// The port text is not validated here before reaching login.
		int port = rallavex.util.Math.atoi(getText(PORT_VAR));
		SlideServerClient client = SlideServerClient.getInstance();
		if (client.login(address, port, getText(USER_VAR), getText(PASSWORD_VAR)))
		{
			post(MessageFactory.getInstance().getMessage(8, 39, "slideserverviewer"));
		}
		else
		{
			PopupFrame.getInstance().showMessageBox(
				BigBadMama.nullCheck(client.getLastResponse(), LanguageBuilder.translateTag("CAUSE153SHORT")));
		}
	}

	private String getText(String variable)
	{
		Widget w = findWidgetVariable(variable);
		if (w != null && w.getType() == WidgetType.EDITBOX)
		{
			// Trimming drops stray spaces, including around the password.
			return ((PTextField) w.getComponent()).getText().trim();
		}
		// A missing or non-edit-box widget gives an empty string, so login is still attempted with
		// that field empty.
		return "";
	}
}
