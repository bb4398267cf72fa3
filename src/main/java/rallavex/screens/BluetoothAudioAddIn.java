/*
 * Shows and changes the Bluetooth phone paired with the system. init finds the pair and unpair
 * action buttons, makes this screen their listener, and fills the phone label from the
 * BLUETOOTH_PHONE setting. Pair only sends a native "bluetooth pair" command. Unpair sends
 * "bluetooth unpair", clears the setting and refreshes the label.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.ConfigNames;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * The system as a Bluetooth audio add-in of a phone: shows the paired phone (setting btphone) and
 * pairs with a phone or forgets the paired one.
 */
public class BluetoothAudioAddIn extends ContentPanel implements ActionListener
{
	private static final String PHONE_VAR = "btphonename";
	private static final String PAIR_BUTTON = "btpair";
	private static final String UNPAIR_BUTTON = "btunpair";

	private PButton m_pairButton = null;
	private PButton m_unpairButton = null;

	public void init()
	{
		super.init();
		m_pairButton = getButton(PAIR_BUTTON);
		m_unpairButton = getButton(UNPAIR_BUTTON);
		showPhone();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_pairButton)
		{
			NativeAccess.sendMessage("bluetooth pair");
		}
		else if (e.getSource() == m_unpairButton)
		{
			NativeAccess.sendMessage("bluetooth unpair");
			// The setting is cleared before showPhone, so the label reads "---" straight away.
			setConfigVar(ConfigNames.BLUETOOTH_PHONE, "");
			showPhone();
		}
	}

	private void showPhone()
	{
		Widget w = findWidgetVariable(PHONE_VAR);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			String phone = getConfigVar(ConfigNames.BLUETOOTH_PHONE);
			((WidgetLabel) w).setText((phone == null || phone.length() == 0) ? "---" : phone);
		}
	}

	/**
	 * Returns null when the widget is missing or is not an action button. The matching branch in
	 * actionPerformed then never fires.
	 */
	private PButton getButton(String variable)
	{
		Widget w = findWidgetVariable(variable);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			PButton button = (PButton) w.getComponent();
			button.addActionListener(this);
			return button;
		}
		return null;
	}
}
