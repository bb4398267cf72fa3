package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

public class Security extends ContentPanel implements ActionListener {

	private final String PASSWORD = "password";
	private final String REMOTELABEL = "remotelabel";
	private final String REMOTEPASSWORD = "remotepassword";
	private final String USE_ROOMPASSWORD = "useroompassword";
	private final String MEETINGPASSWORD = "meetingpassword";
	private final String SECURE_MODE = "securemode";

	private final MessageRegistrar REGISTRAR = MessageRegistrar
			.getInstance();

	private WidgetEditBox m_widgetPassword = null;
	private PTextField m_textPasswordField = null;
	private WidgetEditBox m_widgetConfirm = null;
	private PTextField m_textConfirmField = null;

	private WidgetEditBox m_widgetRemotePassword = null;
	private PTextField m_textRemotePasswordField = null;
	private WidgetEditBox m_widgetRemoteConfirm = null;
	private PTextField m_textRemoteConfirmField = null;
	
	private WidgetEditBox m_widgetMeetingPassword = null;
	private PTextField m_textMeetingPasswordField = null;
	
    private PCheckBox m_checkSecureMode = null;
    private WidgetCheckBox m_widgetSecureMode = null;
	
	private PCheckBox m_checkUseRoomPassword = null;
	private WidgetCheckBox m_widgetUseRoomPassword = null;

	private boolean m_bReboot = false;
	private String m_strSecureMode = "False";
	private String m_strUseRoomPassword = "False";
	
	private String m_messageNext = "";
    private String m_messageBack = "";

	/**
	 * Subscriptions are made once per instance. The changes arrive in update() as identifier 19,
	 * with the variable name and the new value.
	 */
	public Security() {
		REGISTRAR.subscribeConfigUpdate("useroompassword", this);
		REGISTRAR.subscribeConfigUpdate("roomsw", this);
		REGISTRAR.subscribeConfigUpdate("sw", this);
		REGISTRAR.subscribeConfigUpdate("meetingpassword", this);
		REGISTRAR.subscribeConfigUpdate("userpassword0", this);
 	}

	/**
	 * redraw() below dereferences m_widgetUseRoomPassword, so the use-room-password checkbox
	 * widget must exist for this method to complete. super.init() runs only after that redraw.
	 */
	public void init() {
	
		// Get the pointer to the Use Room Password Widget
		// and register it with the control.
		Widget w = findWidgetVariable(USE_ROOMPASSWORD);

		// This is read first because m_strUseRoomPassword picks which config variable fills the
		// remote password field further down.
		if ((w != null) && ((w.getType() == WidgetType.CHECKBOX))) {
			m_checkUseRoomPassword = (PCheckBox) w.getComponent();
			m_checkUseRoomPassword.addActionListener(this);
			
			// force update of m_strUseRoomPassword (if it is provisioned)
			m_strUseRoomPassword = ConfigurationManager.getInstance().getConfigVar(USE_ROOMPASSWORD);
			checkForProvisioned(USE_ROOMPASSWORD, w);
			
			m_widgetUseRoomPassword = (WidgetCheckBox) w;
			// From here on, the checkbox notifies this screen but not the widget. actionPerformed
			// keeps the state in m_strUseRoomPassword, and redraw() pushes it back with
			// updateControl.
			m_checkUseRoomPassword
					.removeActionListener(m_widgetUseRoomPassword);
		}
		
		// Get the pointer to the Password Widget
		w = findWidgetVariable(PASSWORD);

		if ((w != null) && (w.getType() == WidgetType.EDITBOX)) {

			// Get the text editbox
			m_textPasswordField = (PTextField) w.getComponent();
			// Cache the pointer to the widget
			m_widgetPassword = (WidgetEditBox) w;

			// initialize the text in the Editbox
			String strPassword = ConfigurationManager.getInstance()
					.getConfigVar("roomsw");
			m_textPasswordField.setText(strPassword);

			checkForProvisioned("roomsw", w);
			
			// register help text screen with the textbox
			m_widgetPassword.setHelpLanguageTag("SW_HELP");
			m_widgetPassword.setPasswordField(true);
		}
		
		// Get the pointer to the Meeting Password Widget
		w = findWidgetVariable(MEETINGPASSWORD);

		if ((w != null) && (w.getType() == WidgetType.EDITBOX)) {

			// Get the text editbox
			m_textMeetingPasswordField = (PTextField) w.getComponent();
			// Cache the pointer to the widget
			m_widgetMeetingPassword = (WidgetEditBox) w;

			// initialize the text in the Editbox
			String strPassword = ConfigurationManager.getInstance()
					.getConfigVar(MEETINGPASSWORD);
			m_textMeetingPasswordField.setText(strPassword);

			checkForProvisioned(MEETINGPASSWORD, w);
			
			// register help text screen with the textbox
			m_widgetMeetingPassword.setHelpLanguageTag("SW_HELP");
			m_widgetMeetingPassword.setPasswordField(false);
		}
		
		// Config var to use based on checkbox value
		String strConfigVarToUse = null;
		
		// Need to know the state of the Use Room Password
		// in order to determine which value is returned
		boolean bUseRoomPassword = ("True".equalsIgnoreCase(m_strUseRoomPassword));
		// The check ignores case here, so "true" from the configuration counts as set.
		if (bUseRoomPassword) {
			strConfigVarToUse = "roomsw";
		} else {
			strConfigVarToUse = "sw";
		}
		
		// Get the pointer to the Remote Password Widget
		w = findWidgetVariable(REMOTEPASSWORD);

		if ((w != null) && (w.getType() == WidgetType.EDITBOX)) {

			// Get the text editbox
			m_textRemotePasswordField = (PTextField) w.getComponent();
			// Cache the pointer to the widget
			m_widgetRemotePassword = (WidgetEditBox) w;

			// initialize the text in the Editbox
			ConfigurationManager.getInstance()
					.getConfigVar(strConfigVarToUse);
			m_textRemotePasswordField.setText(ConfigurationManager
					.getInstance().getConfigVar(strConfigVarToUse));
			
			// The provisioned check follows whichever variable filled the field.
			checkForProvisioned(strConfigVarToUse, w);
			
			// register help text screen with the textbox
			m_widgetRemotePassword.setHelpLanguageTag("SW_HELP");
			m_widgetRemotePassword.setPasswordField(true);
		}

		w = findWidgetVariable("securemode");
		if ((w != null && (w.getType() == WidgetType.CHECKBOX))) {
			checkForProvisioned("securemode", w);
		}
		
		// redraw the screen to force something to take care of any
		// grayed out situations.
		redraw();
		
		super.init();

	}
	
	public void actionPerformed(ActionEvent e) {
		Object objSource = e.getSource();
		
		if (objSource instanceof PCheckBox){
			// Only flips the pending string between "True" and "False". Nothing reaches the
			// configuration before checkAndUpdateValues.
			if (m_widgetUseRoomPassword != null && m_widgetUseRoomPassword.getComponent().equals(e.getSource())){
				// Toggle
				boolean bUseRoomPassword = ("True".equalsIgnoreCase(m_strUseRoomPassword));
				m_strUseRoomPassword = bUseRoomPassword ? "False":"True";
				redraw();
		    }
		}
	}
	
	/**
	 * The remote label and field are hidden while the room password is used, because the remote
	 * password then takes the local one.
	 */
	public void redraw() {
		// Need to know the state of the Use Room Password
		// in order to determine the visibility of the remote password widgets
		boolean bUseRoomPassword = ("True".equalsIgnoreCase(m_strUseRoomPassword));
		// Update the checkbox
		m_widgetUseRoomPassword.updateControl(m_strUseRoomPassword);  
		
		// Show or Hide Remote Password and label based on Use RoomPassword State
		Widget w = findWidgetVariable(REMOTELABEL);
		if ((w != null && w.getType() == WidgetType.LABEL) && w.isValid()) {
			w.setVisible(!bUseRoomPassword);
		}
		w = findWidgetVariable(REMOTEPASSWORD);
		if ((w != null && w.getType() == WidgetType.EDITBOX) && w.isValid()) {
			w.setVisible(!bUseRoomPassword);
		}
	}

	/******************************************************************
	 * allowScreenChange
	 * 
	 * What should happen when I get the message to change the screen.
	 */
	public boolean allowScreenChange(String strNewScreen) {

		// Returning false keeps this screen. With a reboot pending, the values are saved and a
		// reboot is started, but the change is still refused.
		Message msg = null;

		// The screen should be updated
		if (!checkAndUpdateValues()) {
			return false;
		} else if (m_bReboot) {
			ConfigurationManager.getInstance().initiateReboot();
			return false;
		}

		return true;
	}

	/*****************************************
	 * checkAndUpdateValues
	 * 
	 */
	public final boolean checkAndUpdateValues() {

		// Compares each configured value with the screen and writes only those that differ.
		// Password comparisons are case-sensitive, so a change only in case is saved. All writes
		// share one feedback object, and use-room-password is written first.
		boolean rc = true;

		// Save off the current ones
		String szCurrentPassword = getConfigValue("roomsw");
		String szNewPassword = m_textPasswordField.getText();

		boolean bHadSecureMode = getConfigValue(SECURE_MODE).equalsIgnoreCase("True");
		
		String szCurrentRemotePassword = getConfigValue("sw");
		String szNewRemotePassword = m_textRemotePasswordField.getText();

		boolean bCurrentUseRoomPassword = getConfigValue(USE_ROOMPASSWORD).equalsIgnoreCase("True");
		
		String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
		String szNewMeetingPassword = m_textMeetingPasswordField.getText();

		// Start with no reboot.
		m_bReboot = false;
		
			if (rc) {
				
				SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();
				boolean bReturn = true;
				
				//////
				// Use Room Password
				/////
				if (bCurrentUseRoomPassword != m_strUseRoomPassword.equalsIgnoreCase("True")){
					ConfigurationManager.getInstance().setConfigVar(USE_ROOMPASSWORD, m_strUseRoomPassword, false, objUI);
				}
				//////
				// Local Password
				/////
				if( ! szNewPassword.equals(szCurrentPassword) )
				{
					ConfigurationManager.getInstance().setConfigVar("roomsw", m_textPasswordField.getText(), false, objUI);
				}
				
				//////
				// Meeting Password
				/////
				if( ! szNewMeetingPassword.equals(szCurrentMeetingPassword) )
				{
					ConfigurationManager.getInstance().setConfigVar(MEETINGPASSWORD, szNewMeetingPassword, false, objUI);
				}
				
				//////
				// Remote Password
				// 	- Takes the local password when the room password is used.
				/////
				if (m_strUseRoomPassword.equalsIgnoreCase("True")) {
					// The new local password is compared with the current remote one. So the
					// remote password follows the local field even when the local password itself
					// is unchanged.
					if( ! szNewPassword.equals(szCurrentRemotePassword) )
					{
						ConfigurationManager.getInstance().setConfigVar("sw", m_textPasswordField.getText(), false, objUI);
					}
				} else if( ! szNewRemotePassword.equals(szCurrentRemotePassword) ) {
					ConfigurationManager.getInstance().setConfigVar("sw", m_textRemotePasswordField.getText(), false, objUI);
				}
			}
		
		return rc;
	}

	public void update(Message aMessage) {

		int messId;

		messId = aMessage.getIdentifier();

		switch (messId) {
		case 19:
			String messageType;
			String newConfigVal;

			// update text
			messageType = aMessage.parameterAt(0);
			newConfigVal = aMessage.parameterAt(1);

			// Messages without a name or with a null value are dropped.
			if ((messageType == null) || (messageType.length() == 0)
					|| (newConfigVal == null)) {
				return;
			}

			boolean bRedraw = false;

			if (messageType.equalsIgnoreCase(USE_ROOMPASSWORD)) {
				// An empty value leaves the flag as it was and causes no redraw.
				if (newConfigVal.length() != 0) {
					m_strUseRoomPassword = newConfigVal;
					bRedraw = true;
				}
			} else if (messageType.equalsIgnoreCase("roomsw")) {
				m_widgetPassword.setValue(newConfigVal);
			} else if (messageType.equalsIgnoreCase("sw")) {
				m_widgetRemotePassword.setValue(newConfigVal);
			} else if (messageType.equalsIgnoreCase(MEETINGPASSWORD)) {
				m_widgetMeetingPassword.setValue(newConfigVal);
			}
			
			if (bRedraw){
				redraw();
			}

			break;
		}
	}
	
	/**
	 * The key being present is enough, whatever value it holds. Nothing here enables the component
	 * again.
	 */
	public void checkForProvisioned(String configVar, Widget aWidget){
		Hashtable provisionedInfo = ProvisionInfo.getInstance().getProvisionedInfo();
		if (provisionedInfo.get(configVar) != null){
			aWidget.getComponent().setEnabled(false);
		}
	}

}
