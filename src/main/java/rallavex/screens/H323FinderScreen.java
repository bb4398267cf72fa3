/*
 * Checks whether an address answers calls. init caches the address edit box and makes this screen
 * the find button's listener. Each press probes the trimmed address on port 1720 and then 5060
 * through H323Finder.isPortOpen. It then writes one translated reachable or not-reachable line per
 * protocol into two labels.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.util.H323Finder;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Finds whether a far site takes calls: tries the H.323 (1720) and SIP (5060) ports of the address
 * entered and shows whether each is reachable.
 */
public class H323FinderScreen extends ContentPanel implements ActionListener
{
	private static final String ADDRESS_VAR = "finderaddress";
	private static final String FIND_BUTTON = "finderstart";
	private static final String H323_RESULT_VAR = "finderh323result";
	private static final String SIP_RESULT_VAR = "findersipresult";

	private static final int H323_PORT = 1720;
	private static final int SIP_PORT = 5060;

	private PTextField m_address = null;
	private PButton m_findButton = null;

	public void init()
	{
		super.init();
		Widget w = findWidgetVariable(ADDRESS_VAR);
		if (w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_address = (PTextField) w.getComponent();
		}
		w = findWidgetVariable(FIND_BUTTON);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_findButton = (PButton) w.getComponent();
			m_findButton.addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// Without an address box the button does nothing. This check also guards address(), which
		// setLabel calls.
		if (e.getSource() == m_findButton && m_address != null)
		{
			String address = m_address.getText().trim();
			// Both probes run one after the other inside the event handler, so neither label
			// changes until both return.
			boolean bH323 = H323Finder.isPortOpen(address, H323_PORT);
			boolean bSip = H323Finder.isPortOpen(address, SIP_PORT);
			setLabel(H323_RESULT_VAR, bH323 ? "PING_H323_REACHABLE" : "PING_H323_NOT_REACHABLE");
			setLabel(SIP_RESULT_VAR, bSip ? "PING_SIP_REACHABLE" : "PING_SIP_NOT_REACHABLE");
		}
	}

	private void setLabel(String variable, String tag)
	{
		Widget w = findWidgetVariable(variable);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			((WidgetLabel) w).setText(address() + " " + LanguageBuilder.translateTag(tag));
		}
	}

	private String address()
	{
		// Dereferences m_address without a check. It is only reached after actionPerformed has
		// checked it for null.
		return m_address.getText().trim();
	}
}
