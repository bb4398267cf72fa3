/*
 * Process-wide singleton that routes a remote-control button (function 15) to the registered
 * password helpers. Helpers add themselves when constructed and remove themselves in OnClose, and
 * the remote-control subscription exists only while at least one helper is registered. For each
 * matching button message it asks the helpers, in registration order, to handle the parent panel's
 * current widget, and falls back to the widget's own update when none does.
 */
package rallavex.screens;

import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.RemoteControlManager;
import rallavex.util.PVector;
import rallavex.widget.Widget;

final class ConfirmPasswordKeyboardHandler implements IMessageListener {
	private ContentPanel m_parentPanel = null;
	private PVector m_vecPasswordHelpers = new PVector();
	private boolean m_bMultiplePasswords = false;
	private static ConfirmPasswordKeyboardHandler ms_instance = null;
	protected ConfirmPasswordKeyboardHandler() {}
	
	public void setParentPanel(ContentPanel parentPanel) {
		m_parentPanel = parentPanel;
	}
	
	public void setMultiplePasswords(boolean bMultiplePasswords) {
		m_bMultiplePasswords = bMultiplePasswords;
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same one.
	 */
	public static ConfirmPasswordKeyboardHandler getInstance() {
		if (ms_instance == null) {
			ms_instance = new ConfirmPasswordKeyboardHandler();
		}
		return ms_instance;
	}
	
	/**
	 * Subscribes only when the list goes from empty to one entry; remove unsubscribes when it
	 * becomes empty again.
	 */
	public void add(ConfirmPasswordHelper passwordHelper) {
		m_vecPasswordHelpers.addElement(passwordHelper);
		if (m_vecPasswordHelpers.size() == 1) {
			RemoteControlManager.getInstance().subscribe(15, this);
		}
	}
	
	public void remove(ConfirmPasswordHelper passwordHelper) {
		m_vecPasswordHelpers.removeElement(passwordHelper);
		if (m_vecPasswordHelpers.size() == 0) {
			RemoteControlManager.getInstance().unsubscribe(15, this);
		}
	}
	
	
	public void update( Message aMessage ){
		switch( aMessage.getIdentifier() ){
			case 43:
			{
				ButtonPressed button = (ButtonPressed) aMessage.getPayload();
				if (button != null) {
					int buttonType = button.getButtonFunction();
					switch (buttonType) { 
						case 15:	
							updateWidget(aMessage);				
							break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Stops at the first helper that returns true; with no parent panel set, nothing is delivered.
	 */
	private void updateWidget(Message msg) {
		if (m_parentPanel == null) {
	        return;
	    }
		Widget widget = m_parentPanel.getCurrentWidget();
		boolean bHandled = false;
		if (m_vecPasswordHelpers.size() != 0) {
			int nCount = m_vecPasswordHelpers.size();
			ConfirmPasswordHelper passwordHelper = null;
			for (int nIndex = 0; nIndex < nCount && !bHandled; ++nIndex) {
				passwordHelper = (ConfirmPasswordHelper)m_vecPasswordHelpers.elementAt(nIndex);
				bHandled = passwordHelper.update(widget, msg);
			}
		}

		if (!bHandled) {
			if (widget != null) {
				widget.update(msg); 
			}
		}
	}
}
